/*
 * Turns a double tap on the article into toggling the article list, but only when the setting to
 * show articles near the list is on.
 */
package land.dict.dictionary.free;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final ArticleLayout layout;

    GestureListener(ArticleLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (layout.mainActivity.settings.showArticleNearList) {
            layout.fragment.toggleArticleList();
        }
        // The tap counts as handled even when the setting is off.
        return true;
    }

}
