// Stand-in for the iSpeech text-to-speech SDK's engine (not served by any registry here): only the
// members SpeechPlayer calls. The speaking is handed on to Android's own TextToSpeech.
package org.ispeech;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public class s implements TextToSpeech.OnInitListener {
    private final TextToSpeech engine;
    private ai listener;
    private boolean ready = false;
    private String pending;
    String voice = "";
    /** The voice's language, handed to the engine before each text; null keeps its default. */
    private Locale locale;

    /** The languages the voice names spell out, each with its code. */
    private static final String[] LANGUAGES = {"english", "en", "spanish", "es", "chinese", "zh", "japanese", "ja",
            "korean", "ko", "hungarian", "hu", "portuguese", "pt", "czech", "cs", "danish", "da", "finnish", "fi",
            "french", "fr", "norwegian", "no", "polish", "pl", "dutch", "nl", "italian", "it", "greek", "el",
            "turkish", "tr", "german", "de", "russian", "ru", "arabic", "ar", "swedish", "sv", "catalan", "ca"};
    /** The country prefixes of the voice names, each with its country code; "eur" names none. */
    private static final String[] COUNTRIES = {"uk", "GB", "ch", "CN", "hk", "HK", "tw", "TW", "jp", "JP",
            "kr", "KR", "hu", "HU", "br", "BR", "ru", "RU", "sw", "SE"};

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

    /**
     * Chooses the voice by its name, which carries a country and a language: "ukenglishfemale" is
     * English of Great Britain, "eurspanishfemale" Spanish. A name with no language ("none") keeps
     * the engine's default.
     */
    public void b(String voiceName) {
        voice = voiceName;
        for (int i = 0; i < LANGUAGES.length; i += 2) {
            int at = voiceName.indexOf(LANGUAGES[i]);
            if (at < 0) continue;
            String country = "";
            for (int j = 0; j < COUNTRIES.length; j += 2) {
                if (voiceName.substring(0, at).equals(COUNTRIES[j])) country = COUNTRIES[j + 1];
            }
            locale = new Locale(LANGUAGES[i + 1], country);
        }
    }

    private void speak(String text) {
        if (locale != null) engine.setLanguage(locale);
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, voice);
    }

    /** Speaks the text, or keeps it until the engine is ready; busy while another text plays. */
    public void a(String text) throws org.ispeech.b.b, org.ispeech.b.d {
        if (ready && engine.isSpeaking()) {
            throw new org.ispeech.b.b();
        }
        if (ready) {
            speak(text);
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
            speak(pending);
            pending = null;
        }
    }
}
