/*
 * Tests of SettingsActivity and AboutActivity and of the defaults read by AppPreferences and
 * ThemeHelper. The settings test opens SettingsActivity from MainActivity's menu, checks that each
 * control writes its preference, then pauses and resumes MainActivity to check that the theme,
 * font size and typeface are applied. The last test reads the defaults with nothing stored and
 * maps the seek bar to font sizes.
 */
package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Resolves a color resource to its packed ARGB value, so it can be compared with
     * ColorDrawable.getColor.
     */
    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    /**
     * Returns the intent at once, with no idle, because the menu click queues the start right
     * away.
     */
    private static Intent openFromMenu(MainActivity activity, int index) {
        activity.leftMenuList.performItemClick(null, index, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsStoreEachChoiceAndTheMainScreenTakesThemOnResume() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // The dictionary is installed after the controller is built but before setup, so the
        // activity's creation already finds it.
        TestSite.installDictionary(RuntimeEnvironment.getApplication());
        main.setup();
        TestSite.idle(300);
        MainActivity activity = main.get();
        TestSite.search(activity, "cat");
        Intent intent = openFromMenu(activity, activity.leftMenuHelper.settingsIndex);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settings.themeRedButton.performClick();
        // The red theme is stored as the string "23" and recolors the top bar at once.
        assertEquals("23", activity.app.prefs.getString("themeid", ""));
        assertEquals(color(R.color.theme_red), ((ColorDrawable) settings.topLayout.getBackground()).getColor());
        // Progress 50 on the 10 to 40 range gives 10 + 0.5 × 30 = 25, stored as "25.0".
        settings.fontSizeSeekBar.setProgress(50);
        assertEquals("25.0", activity.app.prefs.getString("fontsize", ""));
        assertEquals("Sample text - 25", settings.fontSizeSampleTextView.getText().toString());
        settings.cotextSearchCheckBox.performClick();
        settings.embFontCheckBox.performClick();
        settings.articleNearListCheckBox.performClick();
        // Each check box turns its boolean preference from false to true, and the second radio
        // button stores widget direction 2.
        settings.widgetRadioButton2.performClick();
        assertTrue(activity.app.prefs.getBoolean("contextWordSearch", false));
        assertTrue(activity.app.prefs.getBoolean("useEmbeddedFont", false));
        assertTrue(activity.app.prefs.getBoolean("showArticleNearList", false));
        assertEquals(2, activity.app.prefs.getInt("widgetDirectionInt", 0));
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());

        // Pausing and resuming makes MainActivity reread the stored choices.
        main.pause().resume();
        TestSite.idle(300);
        assertEquals(R.color.theme_red, activity.themeHelper.accentColor);
        assertEquals(color(R.color.theme_red), ((ColorDrawable) activity.topLayout.getBackground()).getColor());
        ListLayout list = activity.pagerAdapter.levels.get(0).listLayout;
        TextView row = (TextView) list.adapter.getView(0, null, list.listView).findViewById(R.id.row_rowlabel);
        // Dividing the pixel size by scaledDensity turns it back into sp, so the list row shows
        // 25.
        assertEquals(25f, row.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(activity.customTypeface, row.getTypeface());
    }

    @Test
    public void aboutScreenOpensFromTheMenuAndItsControlsAct() throws Exception {
        MainActivity activity = TestSite.startMain();
        Intent intent = openFromMenu(activity, activity.leftMenuHelper.aboutIndex);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        about.websiteView.performClick();
        // The website link opens linktofull as data, and "powered by" opens the text-to-speech
        // settings.
        assertEquals(activity.getString(R.string.linktofull), shadowOf(about).getNextStartedActivity().getDataString());
        about.poweredByView.performClick();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(about).getNextStartedActivity().getAction());
        about.backButton.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void fontSizeMappingAndThemeDefaults() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Nothing stored: theme 17 and font size 18, which sits at 27 % of the 10..40 bar.
        AppPreferences prefs = new AppPreferences(app);
        assertEquals(17, (int) prefs.themeId);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // (18 − 10) / 30 is 26.7 %, which shows as 27, so the position is rounded rather than
        // truncated.
        assertEquals(27, settings.fontSizeSeekBar.getProgress());
        settings.fontSizeSeekBar.setProgress(0);
        // The ends of the bar map exactly to 10 and 40.
        assertEquals(10f, settings.prefs.fontSize, 0f);
        settings.fontSizeSeekBar.setProgress(100);
        assertEquals(40f, settings.prefs.fontSize, 0f);
        // Themes 1 to 7 are dark; an id out of range falls back to theme 17.
        prefs.themeId = 7;
        assertTrue(new ThemeHelper(prefs).darkTheme);
        prefs.themeId = 99;
        ThemeHelper fallback = new ThemeHelper(prefs);
        // The fallback takes theme 17's indigo accent and is not dark.
        assertEquals(R.color.theme_indigo, fallback.accentColor);
        assertEquals(false, fallback.darkTheme);
    }
}
