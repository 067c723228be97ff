package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 19 and saves it before the theme helper applies it.
 */
class ThemeSelect19Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect19Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 19;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
