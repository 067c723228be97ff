/*
 * Unchecks the "both" and first direction buttons so only the clicked one stays checked, then
 * stores widget direction 2 and saves.
 */
package land.dict.dictionary.free;

import android.view.View;

class DirectionSelect2Listener implements View.OnClickListener {
    final SettingsActivity settings;

    DirectionSelect2Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.widgetRadioButtonBoth.setChecked(false);
        settings.widgetRadioButton1.setChecked(false);
        settings.prefs.widgetDirection = 2;
        settings.prefs.save();
    }
}
