/*
 * Handles a search tap using the layout's last query. An exact word match opens that word as a new
 * pager page. Otherwise characters are dropped from the end until some word starts with what is
 * left, and that prefix is shown from the home page. If nothing matches, a not-found toast
 * appears.
 */
package land.dict.dictionary.free;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {

    final ArticleLayout layout;

    SearchClickListener(ArticleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        String queryString = layout.lastQuery.toLowerCase().trim();
        // The exact lookup uses the lowercased but untrimmed query, and a positive id counts as a
        // match.
        Integer wId = layout.getWordId(layout.lastQuery.toLowerCase());
        if (wId > 0) {
            layout.hideLocateLayout();
            layout.pagerAdapter.addLayout(3, wId, queryString, "", layout.pagerAdapter.currentPosition, 0);
        } else {
            Boolean wasFound = false;
            // Shorten the query until some prefix matches a dictionary entry
            while (!wasFound && queryString.length() > 1) {
                Cursor cursor = layout.app.database.wordsStartingWith(queryString, 0);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        wasFound = true;
                    } else {
                        queryString = queryString.substring(0, queryString.length() - 1);
                    }
                    cursor.close();
                } else {
                    // A null cursor is treated the same as an empty result.
                    queryString = queryString.substring(0, queryString.length() - 1);
                }
            }
            if (wasFound) {
                layout.pagerAdapter.goHome(queryString);
            } else {
                Toast.makeText(layout.app, layout.app.getText(R.string.nothingfound), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
