package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 4 and saves it before the theme helper applies it.
 */
class ThemeSelect4Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect4Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 4;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
