package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 23 and saves it before the theme helper applies it.
 */
class ThemeSelect23Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect23Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 23;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
