package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 14 and saves it before the theme helper applies it.
 */
class ThemeSelect14Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect14Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 14;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
