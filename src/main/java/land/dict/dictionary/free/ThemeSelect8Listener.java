package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 8 and saves it before the theme helper applies it.
 */
class ThemeSelect8Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect8Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 8;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
