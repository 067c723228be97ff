package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 15 and saves it before the theme helper applies it.
 */
class ThemeSelect15Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect15Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 15;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
