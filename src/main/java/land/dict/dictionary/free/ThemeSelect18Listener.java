package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 18 and saves it before the theme helper applies it.
 */
class ThemeSelect18Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect18Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 18;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
