/*
 * Click handler that only dismisses the article layout's locate panel.
 */
package land.dict.dictionary.free;

import android.view.View;

class CancelLocateClickListener implements View.OnClickListener {

    final ArticleLayout layout;

    CancelLocateClickListener(ArticleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the locate panel; no article is opened.
        layout.hideLocateLayout();
    }
}
