/*
 * Second stage of the alert bar swap: once the bar has slid out and faded, it puts the newest
 * message in the bar and runs a 100 ms slide-back and fade-in, handing off to
 * AlertResetAnimationListener.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Alert animation handling class instance.
 */

class AlertHideAnimationListener extends AnimatorListenerAdapter
{
    final AlertWebChromeClient parent;

    AlertHideAnimationListener(AlertWebChromeClient owner)
    {
        parent = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Reads lastQuery when the hide ends, not when the alert arrived, so if alerts overlap the
        // latest message is the one shown.
        parent.layout.wordLocateText.setText(parent.layout.lastQuery);
        parent.layout.wordLocateLayout.animate().translationX(0).alpha(1).setDuration(100).setListener(new AlertResetAnimationListener(this));
    }
}
