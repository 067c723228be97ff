/*
 * Clicking the path text returns the pager to its home search page, with an empty string passed to
 * goHome.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * The path text leads back to the search page.
 */
class PathTextListener implements View.OnClickListener {
    final HeaderLayout header;

    PathTextListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.pagerAdapter.goHome("");
    }
}
