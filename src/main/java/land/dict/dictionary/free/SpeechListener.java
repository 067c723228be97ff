/*
 * Keeps owner.playing in step with the listener that SpeechPlayer.initEngine registers on the
 * engine: c() sets it true and every other override sets it false, which also ends the button's
 * fade loop; a(Exception) additionally shows a playback-failed toast.
 */
package land.dict.dictionary.free;

import android.widget.Toast;

class SpeechListener extends org.ispeech.ai {
    final SpeechPlayer owner;
    SpeechListener(SpeechPlayer player) {
        super();
        owner = player;
    }

    @Override
    public void a() {
        owner.playing = false;
    }

    @Override
    public void a(Exception exception) {
        owner.playing = false;
        Toast.makeText(this.owner.application, this.owner.application.getString(R.string.playfailed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b() {
        owner.playing = false;
    }

    @Override
    public void c() {
        owner.playing = true;
    }

    @Override
    public void d() {
        owner.playing = false;
    }
}
