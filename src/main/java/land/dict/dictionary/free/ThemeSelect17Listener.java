package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 17 and saves it before the theme helper applies it.
 */
class ThemeSelect17Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect17Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 17;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
