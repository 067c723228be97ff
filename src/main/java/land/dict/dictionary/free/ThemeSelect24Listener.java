package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 24 and saves it before the theme helper applies it.
 */
class ThemeSelect24Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect24Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 24;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
