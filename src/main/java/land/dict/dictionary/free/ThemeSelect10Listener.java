package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 10 and saves it before the theme helper applies it.
 */
class ThemeSelect10Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect10Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 10;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
