/*
 * Settings screen that copies stored preferences into its controls and hands every later change to
 * separate listener classes. onCreate does all the work in order: it sets up the window and
 * layout, looks up each view, and builds the preferences and theme helper. It then shows the
 * current font size, font, search, article and widget-direction choices, and attaches the
 * listeners last. Each listener receives this activity, so it can reach the fields below, such as
 * prefs and the sample text view. Reference builds hide the context-search checkbox and the
 * widget-direction block.
 */
package land.dict.dictionary.free;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SettingsActivity extends Activity {

	RelativeLayout topLayout;
	LinearLayout mainLayout;
	LinearLayout contentLayout;
	RelativeLayout motherLayout;
	View shadowView;
	TextView headerTextView;
	TextView fontSizeTitleTextView;
	TextView fontSizeSampleTextView;
	TextView themeTitleTextView;
	/**
	 * Checkbox for context word search; in reference builds it is hidden and its checked state is
	 * never set from prefs.
	 */
	CheckBox cotextSearchCheckBox;
	CheckBox embFontCheckBox;
	CheckBox articleNearListCheckBox;
	SeekBar fontSizeSeekBar;
	ImageButton backButton;
	/**
	 * Container for the widget direction choice; shown only in non-reference builds.
	 */
	LinearLayout widgetDirLayout;
	TextView widgetDirTextView;
	/**
	 * The Both button is also the fallback selection for any stored direction other than 1 or 2.
	 */
	RadioButton widgetRadioButtonBoth;
	RadioButton widgetRadioButton1;
	RadioButton widgetRadioButton2;
	
	/**
	 * One button per theme; onCreate gives each its own numbered ThemeSelect listener, 1 to 25 in
	 * the order declared here.
	 */
	Button themeBlackButton;
	Button themeDarkblueButton;
	Button themeOldgreenButton;
	Button themeGreyButton;
	Button themeOldorangeButton;
	Button themeOldpinkButton;
	Button themeDarkpurpleButton;
	Button themeWhiteButton;
	Button themeAmberButton;
	Button themeBlueButton;
	Button themeBluegreyButton;
	Button themeBrownButton;
	Button themeCyanButton;
	Button themeDeeporangeButton;
	Button themeDeeppurpleButton;
	Button themeGreenButton;
	Button themeIndigoButton;
	Button themeLightblueButton;
	Button themeLightgreenButton;
	Button themeLimeButton;
	Button themePinkButton;
	Button themePurpleButton;
	Button themeRedButton;
	Button themeTealButton;
	Button themeYellowButton;
	
	/**
	 * Embedded font loaded once from assets and applied to the sample text only when the
	 * embedded-font preference is on.
	 */
	Typeface typeface;
	
	/**
	 * Stored settings built from the application in onCreate; every control's starting state is
	 * read from its fields.
	 */
	AppPreferences prefs;
	MyApplication app;
	
	ThemeHelper themeHelper;
	
	/**
	 * Font size bounds mapped linearly onto the seek bar's 0 to 100 progress: 10 maps to 0 and 40
	 * to 100.
	 */
	Float minFontSize = 10F;
	Float maxFontSize = 40F;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		
		typeface = Typeface.createFromAsset(getAssets(), "fonts/unifont-8.0.01.ttf");
		
		// Each lookup casts to the widget type the layout is expected to hold; a mismatch fails
		// here with a ClassCastException.
		themeBlackButton = (Button) findViewById(R.id.settings_themeButtonBlack);
		themeDarkblueButton = (Button) findViewById(R.id.settings_themeButtonDarkblue);
		themeOldgreenButton = (Button) findViewById(R.id.settings_themeButtonOldgreen);
		themeGreyButton = (Button) findViewById(R.id.settings_themeButtonGrey);
		themeOldorangeButton = (Button) findViewById(R.id.settings_themeButtonOldorange);
		themeOldpinkButton = (Button) findViewById(R.id.settings_themeButtonOldpink);
		themeDarkpurpleButton = (Button) findViewById(R.id.settings_themeButtonDarkpurple);
		themeWhiteButton = (Button) findViewById(R.id.settings_themeButtonWhite);
		themeAmberButton = (Button) findViewById(R.id.settings_themeButtonAmber);
		themeBlueButton = (Button) findViewById(R.id.settings_themeButtonBlue);
		themeBluegreyButton = (Button) findViewById(R.id.settings_themeButtonBluegrey);
		themeBrownButton = (Button) findViewById(R.id.settings_themeButtonBrown);
		themeCyanButton = (Button) findViewById(R.id.settings_themeButtonCyan);
		themeDeeporangeButton = (Button) findViewById(R.id.settings_themeButtonDeeporange);
		themeDeeppurpleButton = (Button) findViewById(R.id.settings_themeButtonDeeppurple);
		themeGreenButton = (Button) findViewById(R.id.settings_themeButtonGreen);
		themeIndigoButton = (Button) findViewById(R.id.settings_themeButtonIndigo);
		themeLightblueButton = (Button) findViewById(R.id.settings_themeButtonLightblue);
		themeLightgreenButton = (Button) findViewById(R.id.settings_themeButtonLightgreen);
		themeLimeButton = (Button) findViewById(R.id.settings_themeButtonLime);
		themePinkButton = (Button) findViewById(R.id.settings_themeButtonPink);
		themePurpleButton = (Button) findViewById(R.id.settings_themeButtonPurple);
		themeRedButton = (Button) findViewById(R.id.settings_themeButtonRed);
		themeTealButton = (Button) findViewById(R.id.settings_themeButtonTeal);
		themeYellowButton = (Button) findViewById(R.id.settings_themeButtonYellow);
		
		topLayout = (RelativeLayout) findViewById(R.id.settings_topLayout);
		mainLayout = (LinearLayout) findViewById(R.id.settings_mainLayout);
		contentLayout = (LinearLayout) findViewById(R.id.settings_contentLayout);
		motherLayout = (RelativeLayout) findViewById(R.id.settings_motherLayout);
		shadowView = findViewById(R.id.settings_shadowView);
		headerTextView = (TextView) findViewById(R.id.settings_headerTextView);
		fontSizeTitleTextView = (TextView) findViewById(R.id.settings_fontSizeTitleTextView);
		fontSizeSampleTextView = (TextView) findViewById(R.id.settings_fontSizeSampleTextView);
		themeTitleTextView = (TextView) findViewById(R.id.settings_themeTitleTextView);
		cotextSearchCheckBox = (CheckBox) findViewById(R.id.settings_cotextSearchCheckBox);
		embFontCheckBox = (CheckBox) findViewById(R.id.settings_embFontCheckBox);
		articleNearListCheckBox = (CheckBox) findViewById(R.id.settings_articleNearListCheckBox);
		fontSizeSeekBar = (SeekBar) findViewById(R.id.settings_fontSizeSeekBar);
		backButton = (ImageButton) findViewById(R.id.settings_backButton);
		widgetDirLayout = (LinearLayout) findViewById(R.id.settings_widgetDirLayout);
		widgetDirTextView = (TextView) findViewById(R.id.settings_widgetDirTextView);
		widgetRadioButtonBoth = (RadioButton) findViewById(R.id.settings_widgetRadioButtonBoth);
		widgetRadioButton1 = (RadioButton) findViewById(R.id.settings_widgetRadioButton1);
		widgetRadioButton2 = (RadioButton) findViewById(R.id.settings_widgetRadioButton2);
		
		// The cast requires the application object to be a MyApplication.
		app = (MyApplication) getApplicationContext();
		
		prefs = new AppPreferences(app);
		// The theme helper takes the same prefs instance the screen reads from, and init needs
		// this activity.
		themeHelper = new ThemeHelper(prefs);
		themeHelper.init(this);

		// The sample is drawn at the stored size, so it matches the seek bar position set below.
		fontSizeSampleTextView.setTextSize(prefs.fontSize);
		
		// The label shows the size rounded to a whole number, e.g. 16.6 appends " - 17" to the
		// sampletext string.
		Integer roundedFontSize = Math.round(prefs.fontSize);
		fontSizeSampleTextView.setText(getString(R.string.sampletext).concat(" - ").concat(roundedFontSize.toString()));
		
		// Map the font size range onto the 0..100 seek bar scale
		Float fontSizeRelative = prefs.fontSize - minFontSize;
		Float fontSizeRelativeTotal = maxFontSize - minFontSize;
		// A stored size of 25 gives (25 - 10) / 30 * 100 = 50; sizes outside 10 to 40 give values
		// below 0 or above 100.
		Integer fontSizePercentage = Math.round((fontSizeRelative / fontSizeRelativeTotal) * 100);
		
		fontSizeSeekBar.setProgress(fontSizePercentage);
		
		embFontCheckBox.setChecked(prefs.useEmbeddedFont);
		
		if (app.isReferenceBuild) {
			cotextSearchCheckBox.setVisibility(LinearLayout.GONE);
		} else {
			cotextSearchCheckBox.setVisibility(LinearLayout.VISIBLE);
			cotextSearchCheckBox.setChecked(prefs.contextWordSearch);
		}
		
		articleNearListCheckBox.setChecked(prefs.showArticleNearList);
		
		// Typeface follows the same useEmbeddedFont value that set embFontCheckBox, so the preview
		// and the checkbox start in agreement.
		if (prefs.useEmbeddedFont) {
			fontSizeSampleTextView.setTypeface(typeface);
		} else {
			fontSizeSampleTextView.setTypeface(Typeface.DEFAULT);
		}
		
		if (app.isReferenceBuild) {
			widgetDirLayout.setVisibility(LinearLayout.GONE);
		} else {
			widgetDirLayout.setVisibility(LinearLayout.VISIBLE);
			// Option 1 reads direction1 - direction2 and option 2 the reverse, matching the
			// widgetDirection values 1 and 2 checked below.
			widgetRadioButton1.setText(getString(R.string.direction1locale) + " - " + getString(R.string.direction2locale));
			widgetRadioButton2.setText(getString(R.string.direction2locale) + " - " + getString(R.string.direction1locale));
			
			// Any other stored value, such as 0, checks the Both button.
			if (prefs.widgetDirection.equals(1)) {
				widgetRadioButton1.setChecked(true);
			} else if (prefs.widgetDirection.equals(2)) {
				widgetRadioButton2.setChecked(true);
			} else {
				widgetRadioButtonBoth.setChecked(true);
			}
		}
		
		// The seek bar listener is attached after setProgress above, so that initial progress does
		// not reach it.
		fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		
		// Each radio button gets its own listener class, numbered 0 for Both and 1 and 2 for the
		// two directions.
		widgetRadioButtonBoth.setOnClickListener(new DirectionSelect0Listener(this));
		widgetRadioButton1.setOnClickListener(new DirectionSelect1Listener(this));
		widgetRadioButton2.setOnClickListener(new DirectionSelect2Listener(this));
		
		// Checkboxes use click listeners, which fire on user taps but not on the setChecked calls
		// above.
		articleNearListCheckBox.setOnClickListener(new ArticleNearListToggleListener(this));
		cotextSearchCheckBox.setOnClickListener(new ContextWordSearchToggleListener(this));
		embFontCheckBox.setOnClickListener(new EmbeddedFontToggleListener(this));
		
		// Listener numbers follow the button order of the field declarations, from 1 for black to
		// 25 for yellow.
		themeBlackButton.setOnClickListener(new ThemeSelect1Listener(this));
		themeDarkblueButton.setOnClickListener(new ThemeSelect2Listener(this));
		themeOldgreenButton.setOnClickListener(new ThemeSelect3Listener(this));
		themeGreyButton.setOnClickListener(new ThemeSelect4Listener(this));
		themeOldorangeButton.setOnClickListener(new ThemeSelect5Listener(this));
		themeOldpinkButton.setOnClickListener(new ThemeSelect6Listener(this));
		themeDarkpurpleButton.setOnClickListener(new ThemeSelect7Listener(this));
		themeWhiteButton.setOnClickListener(new ThemeSelect8Listener(this));
		themeAmberButton.setOnClickListener(new ThemeSelect9Listener(this));
		themeBlueButton.setOnClickListener(new ThemeSelect10Listener(this));
		themeBluegreyButton.setOnClickListener(new ThemeSelect11Listener(this));
		themeBrownButton.setOnClickListener(new ThemeSelect12Listener(this));
		themeCyanButton.setOnClickListener(new ThemeSelect13Listener(this));
		themeDeeporangeButton.setOnClickListener(new ThemeSelect14Listener(this));
		themeDeeppurpleButton.setOnClickListener(new ThemeSelect15Listener(this));
		themeGreenButton.setOnClickListener(new ThemeSelect16Listener(this));
		themeIndigoButton.setOnClickListener(new ThemeSelect17Listener(this));
		themeLightblueButton.setOnClickListener(new ThemeSelect18Listener(this));
		themeLightgreenButton.setOnClickListener(new ThemeSelect19Listener(this));
		themeLimeButton.setOnClickListener(new ThemeSelect20Listener(this));
		themePinkButton.setOnClickListener(new ThemeSelect21Listener(this));
		themePurpleButton.setOnClickListener(new ThemeSelect22Listener(this));
		themeRedButton.setOnClickListener(new ThemeSelect23Listener(this));
		themeTealButton.setOnClickListener(new ThemeSelect24Listener(this));
		themeYellowButton.setOnClickListener(new ThemeSelect25Listener(this));
	}
	
}
