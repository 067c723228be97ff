/*
 * Stores the embedded-font checkbox state, saves it, then restyles the sample text so the preview
 * matches the new choice.
 */
package land.dict.dictionary.free;

import android.graphics.Typeface;
import android.view.View;

class EmbeddedFontToggleListener implements View.OnClickListener {
    final SettingsActivity settings;
    EmbeddedFontToggleListener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.useEmbeddedFont = settings.embFontCheckBox.isChecked();
        settings.prefs.save();
        // Checked shows the sample in settings.typeface; unchecked returns it to the platform
        // default typeface.
        if(settings.prefs.useEmbeddedFont) {
            settings.fontSizeSampleTextView.setTypeface(settings.typeface);
        }else{
            settings.fontSizeSampleTextView.setTypeface(Typeface.DEFAULT);
        }
    }
}
