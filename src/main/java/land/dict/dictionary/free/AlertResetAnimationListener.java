/*
 * Last stage of the alert bar swap: when the slide-back ends it sets the bar to translation 0 and
 * alpha 1 outright, so an interrupted animation cannot leave it part-way.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Alert animation handling class instance.
 */

class AlertResetAnimationListener extends AnimatorListenerAdapter
{
    final AlertHideAnimationListener parent;

    AlertResetAnimationListener(AlertHideAnimationListener owner)
    {
        parent = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        parent.parent.layout.wordLocateLayout.setTranslationX(0);
        parent.parent.layout.wordLocateLayout.setAlpha(1);
    }
}
