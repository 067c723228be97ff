/*
 * Handles a click on the about screen by starting the system text-to-speech settings screen. The
 * screen is named by an action string, and the intent carries no data or extras.
 */
package land.dict.dictionary.free;

import android.content.Intent;
import android.view.View;

/**
 * Opens the device's text-to-speech settings, the engine that speaks the words.
 */
class AboutPoweredByClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutPoweredByClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If no installed activity handles this action, startActivity throws
        // ActivityNotFoundException, and nothing here catches it.
        activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
    }
}
