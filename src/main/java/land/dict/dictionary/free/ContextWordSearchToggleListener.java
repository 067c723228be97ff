/*
 * When the box is clicked, copies the cotextSearchCheckBox state into contextWordSearch and saves
 * every setting immediately.
 */
package land.dict.dictionary.free;

import android.view.View;

class ContextWordSearchToggleListener implements View.OnClickListener {
    final SettingsActivity settings;
    ContextWordSearchToggleListener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.contextWordSearch = settings.cotextSearchCheckBox.isChecked();
        settings.prefs.save();
    }
}
