package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 2 and saves it before the theme helper applies it.
 */
class ThemeSelect2Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect2Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 2;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
