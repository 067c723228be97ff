package land.dict.dictionary.free;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * Holds the colour resources of the theme that settings.themeId names (1 to 25, in
 * the order of the ThemeSelect listeners) and paints screens, pages and the ad banner with them.
 * Themes 1 to 7 are dark. An id outside 1..25 falls back to 17, the default of AppPreferences.
 */
public class ThemeHelper {

    static final int[] accentColors = {
            R.color.theme_black, R.color.theme_darkblue, R.color.theme_oldgreen, R.color.theme_grey,
            R.color.theme_oldorange, R.color.theme_oldpink, R.color.theme_darkpurple, R.color.theme_white,
            R.color.theme_amber, R.color.theme_blue, R.color.theme_bluegrey, R.color.theme_brown,
            R.color.theme_cyan, R.color.theme_deeporange, R.color.theme_deeppurple, R.color.theme_green,
            R.color.theme_indigo, R.color.theme_lightblue, R.color.theme_lightgreen, R.color.theme_lime,
            R.color.theme_pink, R.color.theme_purple, R.color.theme_red, R.color.theme_teal, R.color.theme_yellow
    };

    AppPreferences settings;
    public Boolean darkTheme = false;
    public int accentColor;
    public int backgroundRes;
    public int textColor;
    public int secondaryColor;
    public int numberColor = R.color.theme_number;
    public int exampleColor = R.color.theme_example;
    public int directionColor = R.color.theme_direction;
    public int rowBackground;
    public int highlightBackground;

    public ThemeHelper(AppPreferences settings) {
        this.settings = settings;
        load();
    }

    /** Reads the theme id again, so a theme saved in the settings screen takes effect. */
    void load() {
        int themeId = settings.themeId;
        if (themeId < 1 || themeId > accentColors.length) {
            themeId = 17;
        }
        darkTheme = themeId <= 7;
        accentColor = accentColors[themeId - 1];
        backgroundRes = darkTheme ? R.color.theme_background_dark : R.color.theme_background_light;
        textColor = darkTheme ? R.color.theme_text_dark : R.color.theme_text_light;
        secondaryColor = darkTheme ? R.color.theme_secondary_dark : R.color.theme_secondary_light;
        rowBackground = darkTheme ? R.color.theme_row_dark : R.color.theme_row_light;
        highlightBackground = darkTheme ? R.color.theme_highlight_dark : R.color.theme_highlight_light;
    }

    private int color(Activity activity, int res) {
        return activity.getResources().getColor(res);
    }

    public void apply(MainActivity activity) {
        load();
        activity.topLayout.setBackgroundColor(color(activity, accentColor));
        activity.bottomToolLayout.setBackgroundColor(color(activity, accentColor));
        activity.motherLayout.setBackgroundColor(color(activity, backgroundRes));
        activity.leftMenuList.setBackgroundColor(color(activity, rowBackground));
        activity.rightMenuList.setBackgroundColor(color(activity, rowBackground));
    }

    /** Gives each theme button its own theme colour, then paints the screen. */
    public void init(SettingsActivity activity) {
        Button[] themeButtons = {
                activity.themeBlackButton, activity.themeDarkblueButton, activity.themeOldgreenButton,
                activity.themeGreyButton, activity.themeOldorangeButton, activity.themeOldpinkButton,
                activity.themeDarkpurpleButton, activity.themeWhiteButton, activity.themeAmberButton,
                activity.themeBlueButton, activity.themeBluegreyButton, activity.themeBrownButton,
                activity.themeCyanButton, activity.themeDeeporangeButton, activity.themeDeeppurpleButton,
                activity.themeGreenButton, activity.themeIndigoButton, activity.themeLightblueButton,
                activity.themeLightgreenButton, activity.themeLimeButton, activity.themePinkButton,
                activity.themePurpleButton, activity.themeRedButton, activity.themeTealButton, activity.themeYellowButton
        };
        for (int i = 0; i < themeButtons.length; i++) {
            themeButtons[i].setBackgroundColor(color(activity, accentColors[i]));
            themeButtons[i].setTextColor(Color.WHITE);
        }
        apply(activity);
    }

    public void apply(SettingsActivity activity) {
        load();
        activity.topLayout.setBackgroundColor(color(activity, accentColor));
        activity.headerTextView.setTextColor(Color.WHITE);
        activity.motherLayout.setBackgroundColor(color(activity, backgroundRes));
        int text = color(activity, textColor);
        activity.fontSizeTitleTextView.setTextColor(text);
        activity.fontSizeSampleTextView.setTextColor(text);
        activity.themeTitleTextView.setTextColor(text);
        activity.widgetDirTextView.setTextColor(text);
        activity.cotextSearchCheckBox.setTextColor(text);
        activity.embFontCheckBox.setTextColor(text);
        activity.articleNearListCheckBox.setTextColor(text);
        activity.widgetRadioButtonBoth.setTextColor(text);
        activity.widgetRadioButton1.setTextColor(text);
        activity.widgetRadioButton2.setTextColor(text);
    }

    public void applyHeaderTheme(MainActivity activity, HeaderLayout header) {
        header.searchAndPathLayout.setBackgroundColor(color(activity, accentColor));
        header.pathTextView.setTextColor(Color.WHITE);
        header.dir1Text.setTextColor(Color.WHITE);
        header.dir2Text.setTextColor(Color.WHITE);
    }

    public void applyListTheme(MainActivity activity, ListLayout list) {
        list.setBackgroundColor(color(activity, backgroundRes));
        list.appName.setTextColor(color(activity, textColor));
        list.emptyText.setTextColor(color(activity, secondaryColor));
    }

    public void applyTheme(MainActivity activity, ArticleLayout article) {
        article.setBackgroundColor(color(activity, backgroundRes));
        article.wordToolLayout.setBackgroundColor(color(activity, backgroundRes));
        article.wordLocateLayout.setBackgroundColor(color(activity, accentColor));
        article.wordLocateText.setTextColor(Color.WHITE);
        article.voteTextView.setTextColor(color(activity, textColor));
    }

    public void applyTo(MainActivity activity, WebLayout web, HeaderLayout header) {
        web.setBackgroundColor(color(activity, backgroundRes));
        applyHeaderTheme(activity, header);
    }

    /** The ad banner's view takes the theme colour behind its content. */
    public void setView(View banner) {
        banner.setBackgroundColor(banner.getResources().getColor(accentColor));
    }
}
