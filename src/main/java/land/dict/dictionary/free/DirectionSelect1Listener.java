/*
 * Unchecks the "both" and second direction buttons so only the clicked one stays checked, then
 * stores widget direction 1 and saves.
 */
package land.dict.dictionary.free;

import android.view.View;

class DirectionSelect1Listener implements View.OnClickListener {
    final SettingsActivity settings;

    DirectionSelect1Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.widgetRadioButtonBoth.setChecked(false);
        settings.widgetRadioButton2.setChecked(false);
        settings.prefs.widgetDirection = 1;
        settings.prefs.save();
    }
}
