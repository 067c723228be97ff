/*
 * Ends the hide animation of the word-locate panel by removing the panel from the layout.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {

    final ArticleLayout layout;

    HideAnimatorListener(ArticleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.wordLocateLayout.setVisibility(View.GONE);
        // Resetting the offset and the alpha means the next showing appears in place and fully
        // opaque.
        layout.wordLocateLayout.setTranslationX(0);
        layout.wordLocateLayout.setAlpha(1.0f);
    }
}
