package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 11 and saves it before the theme helper applies it.
 */
class ThemeSelect11Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect11Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 11;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
