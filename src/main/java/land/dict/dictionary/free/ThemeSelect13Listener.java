package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 13 and saves it before the theme helper applies it.
 */
class ThemeSelect13Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect13Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 13;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
