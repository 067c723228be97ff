package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 21 and saves it before the theme helper applies it.
 */
class ThemeSelect21Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect21Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 21;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
