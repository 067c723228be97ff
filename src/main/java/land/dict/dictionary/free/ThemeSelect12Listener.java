package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 12 and saves it before the theme helper applies it.
 */
class ThemeSelect12Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect12Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 12;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
