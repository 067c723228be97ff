/*
 * Closes the settings screen by finishing its activity; nothing is saved here.
 */
package land.dict.dictionary.free;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SettingsActivity settings;

    CloseClickListener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.finish();
    }
}
