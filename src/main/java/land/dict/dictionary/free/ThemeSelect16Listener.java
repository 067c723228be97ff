package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 16 and saves it before the theme helper applies it.
 */
class ThemeSelect16Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect16Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 16;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
