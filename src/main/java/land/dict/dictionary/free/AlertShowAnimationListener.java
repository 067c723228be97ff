/*
 * Ends the first-show animation of the alert bar by setting translation 0 and alpha 1 outright, so
 * the bar rests in place and fully visible even if the animation was cut short.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Alert animation handling class instance.
 */

class AlertShowAnimationListener extends AnimatorListenerAdapter
{
    final AlertWebChromeClient parent;

    AlertShowAnimationListener(AlertWebChromeClient owner)
    {
        parent = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        parent.layout.wordLocateLayout.setTranslationX(0);
        parent.layout.wordLocateLayout.setAlpha(1);
    }
}
