// Stand-in for the iSpeech text-to-speech SDK's engine (not served by any registry here): only the
// members SpeechPlayer calls. The speaking is handed on to Android's own TextToSpeech.
package org.ispeech;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class s implements TextToSpeech.OnInitListener {
    private final TextToSpeech engine;
    private ai listener;
    private boolean ready = false;
    private String pending;
    String voice = "";

    private s(Activity activity) {
        engine = new TextToSpeech(activity, this);
    }

    /** Creates an engine for the activity. */
    public static s a(Activity activity) throws org.ispeech.b.c {
        return new s(activity);
    }

    /** Sets the listener that hears when speech starts, ends, stops or fails. */
    public void a(ai speechListener) {
        listener = speechListener;
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override public void onStart(String id) { listener.c(); }
            @Override public void onDone(String id) { listener.a(); }
            @Override public void onStop(String id, boolean interrupted) { listener.b(); }
            @Override public void onError(String id) { listener.a(new Exception("speech failed: " + id)); }
        });
    }

    /** Chooses the voice by its name. */
    public void b(String voiceName) {
        voice = voiceName;
    }

    /** Speaks the text, or keeps it until the engine is ready; busy while another text plays. */
    public void a(String text) throws org.ispeech.b.b, org.ispeech.b.d {
        if (ready && engine.isSpeaking()) {
            throw new org.ispeech.b.b();
        }
        if (ready) {
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, voice);
        } else {
            pending = text;
        }
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (!ready && listener != null) {
            listener.a(new Exception("speech engine not available"));
        } else if (pending != null) {
            engine.speak(pending, TextToSpeech.QUEUE_FLUSH, null, voice);
            pending = null;
        }
    }
}
