package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 25 and saves it before the theme helper applies it.
 */
class ThemeSelect25Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect25Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 25;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
