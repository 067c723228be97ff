/*
 * Unchecks the other two direction buttons by hand so only the clicked one stays checked, then
 * stores widget direction 0 and saves.
 */
package land.dict.dictionary.free;

import android.view.View;

class DirectionSelect0Listener implements View.OnClickListener {
    final SettingsActivity settings;

    DirectionSelect0Listener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.widgetRadioButton1.setChecked(false);
        settings.widgetRadioButton2.setChecked(false);
        settings.prefs.widgetDirection = 0;
        settings.prefs.save();
    }
}
