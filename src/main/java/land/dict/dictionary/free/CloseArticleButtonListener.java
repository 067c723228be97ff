/*
 * Close button on the header that hands the work to the fragment's hideArticle.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Closes the article shown beside the list.
 */
class CloseArticleButtonListener implements View.OnClickListener {
    final HeaderLayout header;

    CloseArticleButtonListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.fragment.hideArticle();
    }
}
