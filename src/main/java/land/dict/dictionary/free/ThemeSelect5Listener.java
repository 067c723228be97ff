package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 5 and saves it before the theme helper applies it.
 */
class ThemeSelect5Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect5Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 5;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
