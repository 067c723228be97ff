/*
 * Clears either the favorites or the history, chosen by the header entry's mode. It then flags the
 * matching pager refresh and rebuilds this fragment's list at once when a list layout exists.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Empties the favorites (mode 1) or the history (mode 2) and shows the emptied list.
 */
class ClearFavHistButtonListener implements View.OnClickListener {
    final HeaderLayout header;

    ClearFavHistButtonListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // equals compares the boxed mode with Integer 1; every other value, not just 2, clears the
        // history, and a null mode throws.
        if (header.entry.mode.equals(1)) {
            header.application.database.clearFavorites();
            header.pagerAdapter.setFavoritesRefreshRequired();
        } else {
            header.application.database.clearHistory();
            header.pagerAdapter.setHistoryRefreshRequired();
        }
        // Without a list layout on this fragment, only the pager flag set above records the
        // change.
        if (header.fragment.listLayout != null) {
            header.fragment.listLayout.updateList();
        }
    }
}
