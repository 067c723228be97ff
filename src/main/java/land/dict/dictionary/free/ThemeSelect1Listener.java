package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 1 and saves it before the theme helper applies it.
 */
class ThemeSelect1Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect1Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 1;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
