/*
 * Speech button that passes the entry's word, its direction and this button to the activity's
 * speech player.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Speaks the entry's word in the language of its direction.
 */
class SpeechButtonListener implements View.OnClickListener {
    final HeaderLayout header;

    SpeechButtonListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // Passing the button lets the player animate it while speaking; the final true is passed
        // through as the player expects.
        header.activity.speechPlayer.speak(header.entry.caseWord, header.entry.direction, header.speechButton, true);
    }
}
