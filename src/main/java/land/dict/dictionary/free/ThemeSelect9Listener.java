package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 9 and saves it before the theme helper applies it.
 */
class ThemeSelect9Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect9Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 9;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
