/*
 * Runs when the full screen button's shrink animation ends. It toggles the article list, restores
 * the button to full scale, and lets the header choose the button's new icon.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the full screen button has shrunk, slides the list away or back and shows the button
 * again with the matching icon.
 */
class FullScreenAnimationListener extends AnimatorListenerAdapter {
    final HeaderLayout header;

    FullScreenAnimationListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        header.fragment.toggleArticleList();
        // The shrink leaves the button scaled down, so both axes are reset before it is shown
        // again.
        header.fullScreenButton.setScaleX(1);
        header.fullScreenButton.setScaleY(1);
        header.updateFullScreenButton();
    }
}
