package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 7 and saves it before the theme helper applies it.
 */
class ThemeSelect7Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect7Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 7;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
