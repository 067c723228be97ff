/*
 * Handles touches on the article: each touch first closes any open page menus. Only when the
 * showArticleNearList setting is on does the gesture detector get the event; otherwise false
 * leaves the touch to the view.
 */
package land.dict.dictionary.free;

import android.view.MotionEvent;
import android.view.View;

/**
 * Implements touch listener for Article tab.
 */

class ArticleTouchListener implements View.OnTouchListener
{
    final ArticleLayout layout;

    ArticleTouchListener(ArticleLayout parent)
    {
        layout = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        layout.mainActivity.closeAllPageMenus();

        if (layout.mainActivity.settings.showArticleNearList)
        {
            return layout.gestureDetector.onTouchEvent(event);
        }

        return false;
    }
}
