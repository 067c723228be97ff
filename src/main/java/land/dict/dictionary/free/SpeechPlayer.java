/*
 * Reads text aloud through the iSpeech library and pulses the tapped button while it does so.
 * speak ignores calls while playing, starts the fade loop, checks the network, picks a voice for
 * the direction with voiceFor, builds a fresh engine with initEngine and passes it the text.
 * playing is shared with SpeechListener and FadeOutListener: it is set true at the start and
 * cleared on every failure path here or by the listener, and the fade loop stops once it is false.
 */
package land.dict.dictionary.free;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.Toast;

public class SpeechPlayer {

    private org.ispeech.s ttsEngine;
    private Activity activity;
    private NetworkHelper networkHelper;
    MyApplication application;
    ImageButton button;

    /**
     * True from the start of speak until the engine listener or an error path clears it; while
     * true, further speak calls do nothing.
     */
    Boolean playing = false;
    private Boolean enabled = true;

    public SpeechPlayer(MyApplication application, Activity activity, NetworkHelper networkHelper){
        this.application = application;
        this.activity = activity;
        this.networkHelper = networkHelper;
    }

    /**
     * Fades the stored button to 0.4 over 220 ms; FadeOutListener continues the loop while playing
     * stays true.
     */
    final void fadeOutButton(){
        button.animate().alpha(0.4f).setDuration(220).setListener(new FadeOutListener(this));
    }

    /**
     * Picks a voice through the direction's locale string resource: direction 1 reads
     * direction1locale and any other value reads direction2locale. A locale of "FR" returns
     * "eurfrenchfemale"; an unlisted code, or a reference build, returns "none". The codes are all
     * distinct, so at most one branch assigns.
     */
    public String voiceFor(int direction){

        String ispeechVoice = "none";
        if(!application.isReferenceBuild){
            String locale;
            if(direction == 1){
                locale = application.getString(R.string.direction1locale);
            }
            else{
                locale = application.getString(R.string.direction2locale);
            }

            if(locale.equals("EN")){ispeechVoice = "ukenglishfemale";}
            if(locale.equals("ES")){ispeechVoice = "eurspanishfemale";}
            if(locale.equals("ZH")){ispeechVoice = "chchinesefemale";}
            if(locale.equals("CN")){ispeechVoice = "chchinesefemale";}
            if(locale.equals("HK")){ispeechVoice = "hkchinesefemale";}
            if(locale.equals("TW")){ispeechVoice = "twchinesefemale";}
            if(locale.equals("JP")){ispeechVoice = "jpjapanesefemale";}
            if(locale.equals("JA")){ispeechVoice = "jpjapanesefemale";}
            if(locale.equals("KO")){ispeechVoice = "krkoreanfemale";}
            if(locale.equals("HU")){ispeechVoice = "huhungarianfemale";}
            if(locale.equals("PT")){ispeechVoice = "eurportuguesefemale";}
            if(locale.equals("BR")){ispeechVoice = "brportuguesefemale";}
            if(locale.equals("CZ")){ispeechVoice = "eurczechfemale";}
            if(locale.equals("CS")){ispeechVoice = "eurczechfemale";}
            if(locale.equals("DA")){ispeechVoice = "eurdanishfemale";}
            if(locale.equals("FI")){ispeechVoice = "eurfinnishfemale";}
            if(locale.equals("FR")){ispeechVoice = "eurfrenchfemale";}
            if(locale.equals("NO")){ispeechVoice = "eurnorwegianfemale";}
            if(locale.equals("PL")){ispeechVoice = "eurpolishfemale";}
            if(locale.equals("NL")){ispeechVoice = "eurdutchfemale";}
            if(locale.equals("IT")){ispeechVoice = "euritalianfemale";}
            if(locale.equals("EL")){ispeechVoice = "eurgreekfemale";}
            if(locale.equals("TR")){ispeechVoice = "eurturkishfemale";}
            if(locale.equals("DE")){ispeechVoice = "eurgermanfemale";}
            if(locale.equals("RU")){ispeechVoice = "rurussianfemale";}
            if(locale.equals("AR")){ispeechVoice = "arabicmale";}
            if(locale.equals("SV")){ispeechVoice = "swswedishfemale";}
            if(locale.equals("CA")){ispeechVoice = "eurcatalanfemale";}
        }
        return ispeechVoice;
    }

    /**
     * Builds a new engine on each call and registers a SpeechListener bound to this player before
     * passing the voice. If org.ispeech.b.c is thrown, a toast reports an invalid API key and
     * playing is cleared; ttsEngine keeps its earlier value, which is null until one build has
     * succeeded.
     */
    public void initEngine(String ispeechVoice){
        try {
            ttsEngine = org.ispeech.s.a(activity);
            ttsEngine.a(new SpeechListener(this));
            ttsEngine.b(ispeechVoice);
        }
        catch (org.ispeech.b.c e) {
            Toast.makeText(application, application.getString(R.string.invalidapikey), Toast.LENGTH_SHORT).show();
            playing = false;
        }
    }

    public void speak(String text, Integer direction, ImageButton button, Boolean enabled){
        // A call made while playing is ignored entirely, including its button and enabled
        // arguments, so the running fade is left alone.
        if(playing == false){
            playing = true;
            this.button = button;
            this.enabled = enabled;
            fadeOutButton();

            // Each failure branch below shows a toast and clears playing, which ends the fade loop
            // and lets the next tap try again.
            if(networkHelper.isOnline(application)){

				/* get voice for current language */
                String ispeechVoice = this.voiceFor(direction);

				/* construct iSpeech engine */
                initEngine(ispeechVoice);

                if (ttsEngine != null) {
                    try {
                        ttsEngine.a(text);
                    }
                    catch (org.ispeech.b.b e) {
                        e.printStackTrace();
                        Toast.makeText(application, application.getString(R.string.err_sdkbusy), Toast.LENGTH_SHORT).show();
                        playing = false;
                    } catch (org.ispeech.b.d e) {
                        Toast.makeText(application, application.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        playing = false;
                    }
                }
                else{
                    Toast.makeText(application, application.getString(R.string.ttsnotinit), Toast.LENGTH_SHORT).show();
                    playing = false;
                }
            }
            else{
                Toast.makeText(application, application.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                playing = false;
            }
        }
    }
}
