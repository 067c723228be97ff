/*
 * Drives the speak button's pulse while speech plays: after each fade to 0.4 it fades back to 0.7
 * while owner.playing holds, and otherwise restores full opacity.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeOutListener extends AnimatorListenerAdapter {
    final SpeechPlayer owner;

    FadeOutListener(SpeechPlayer tts) {
        super();
        owner = tts;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(owner.playing){
            owner.button.animate().alpha(0.7f).setDuration(220).setListener(new SpeechFadeInListener(this));
        }
        else{
            owner.button.setAlpha(1.0f);
        }
    }
}
