/*
 * Ends one pulse of the speech button. Once the fade back to full opacity finishes, it starts a
 * new cycle while speech is still playing.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Last pulse step: restarts the cycle with fadeOutButton while playing, so the button pulses until
 * playback stops.
 */
class SpeechFadeDoneListener extends AnimatorListenerAdapter {
    final SpeechFadeInListener owner;

    SpeechFadeDoneListener(SpeechFadeInListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha is set to 1.0 even if the animation was cut short, so the button never stays
        // faded.
        owner.owner.owner.button.setAlpha(1.0f);
        if(owner.owner.owner.playing){
            owner.owner.owner.fadeOutButton();
        }
    }
}
