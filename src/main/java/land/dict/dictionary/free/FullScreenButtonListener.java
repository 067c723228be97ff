/*
 * Click handler that only starts the header's button animation; the actual toggle waits for that
 * animation to end.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Shrinks the full screen button; FullScreenAnimationListener then toggles the list beside the article.
 */
class FullScreenButtonListener implements View.OnClickListener {
    final HeaderLayout header;

    FullScreenButtonListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.animateFullScreenButton();
    }
}
