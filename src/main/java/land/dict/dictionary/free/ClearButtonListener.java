/*
 * Empties the header's search box. Setting the text fires SearchTextWatcher, which stores the
 * empty search and reloads the list, so nothing else is done here.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Empties the search field; the text watcher then updates the list.
 */
class ClearButtonListener implements View.OnClickListener {
    final HeaderLayout header;

    ClearButtonListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.searchEdit.setText("");
    }
}
