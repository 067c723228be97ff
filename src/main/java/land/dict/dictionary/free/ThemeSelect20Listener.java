package land.dict.dictionary.free;

import android.view.View;

/**
 * Stores theme id 20 and saves it before the theme helper applies it.
 */
class ThemeSelect20Listener implements View.OnClickListener {
    final SettingsActivity settings;

    ThemeSelect20Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.themeId = 20;
        settings.prefs.save();
        settings.themeHelper.apply(settings);
    }
}
