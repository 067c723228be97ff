package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 22 and saves it before the theme helper applies it.
 */
class ThemeSelect22Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect22Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 22;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
