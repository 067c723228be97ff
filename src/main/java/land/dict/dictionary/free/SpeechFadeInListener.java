/*
 * Runs after the speech button's fade-out ends. While speech plays it fades the button back to
 * full opacity over 220 ms and chains SpeechFadeDoneListener; otherwise it snaps the button to
 * full opacity.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Second pulse step: climbs from 0.7 to 1.0 while playing, otherwise ends the pulse at full
 * opacity.
 */
class SpeechFadeInListener extends AnimatorListenerAdapter {
    final FadeOutListener owner;

    SpeechFadeInListener(FadeOutListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(owner.owner.playing){
            // Setting a new listener on the view's animator replaces the previous one, so each
            // step of the pulse keeps exactly one listener.
            owner.owner.button.animate().alpha(1.0f).setDuration(220).setListener(new SpeechFadeDoneListener(this));
        }
        else{
            owner.owner.button.setAlpha(1.0f);
        }
    }
}
