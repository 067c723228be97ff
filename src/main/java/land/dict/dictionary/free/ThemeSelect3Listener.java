package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 3 and saves it before the theme helper applies it.
 */
class ThemeSelect3Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect3Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 3;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
