/*
 * When access is allowed, opens an article editor page by adding a pager layout titled with the
 * edit string. Its address is the add-article URL with the current article's siteId appended; for
 * siteId abc it ends in &id=abc.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Click listener for edit article action.
 */

class EditArticleClickListener implements View.OnClickListener
{
    final ArticleLayout layout;

    EditArticleClickListener(ArticleLayout parent)
    {
        layout = parent;
    }

    @Override
    public void onClick(View v)
    {
        if (layout.mainActivity.isAccessAllowed(true))
        {
            layout.pagerAdapter.addLayout(4, 0,
                    layout.mainActivity.getString(R.string.editarticle),
                    layout.app.getString(R.string.urladdnewarticle).concat("&id=").concat(layout.article.siteId),
                    layout.pagerAdapter.currentPosition, 0);
        }
    }
}
