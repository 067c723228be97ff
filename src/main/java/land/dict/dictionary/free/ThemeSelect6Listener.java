package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 6 and saves it before the theme helper applies it.
 */
class ThemeSelect6Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect6Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 6;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
