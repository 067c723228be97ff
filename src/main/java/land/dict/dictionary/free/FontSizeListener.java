/*
 * Maps seek bar progress onto a font size between the settings' minimum and maximum, previews it
 * on the sample text and saves it on every change.
 */
package land.dict.dictionary.free;

import android.widget.SeekBar;

class FontSizeListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity settings;

    FontSizeListener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress/100 is used as the fraction, so a bar whose maximum is 100 spans exactly min to
        // max.
        Float percent = Float.valueOf(progress/100f);
        Float newsize = settings.minFontSize + percent*(settings.maxFontSize-settings.minFontSize);
        // Example: with min 12 and max 32, progress 50 gives 12 + 0.5 × 20 = 22. The size is
        // rounded to a whole number, and that rounded value is what gets stored.
        Integer newsizeInt = Math.round(newsize);
        settings.fontSizeSampleTextView.setText(settings.getString(R.string.sampletext)+" - "+newsizeInt.toString());
        settings.prefs.fontSize = (float)newsizeInt;
        settings.fontSizeSampleTextView.setTextSize(settings.prefs.fontSize);
        // fromUser is not checked, so changes made in code also overwrite the stored size.
        settings.prefs.save();
    }
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
