/*
 * Toggles an entry's favorite state. It checks the database by entry id, then either removes the
 * entry or adds the whole entry, redraws this header's star, and flags every page's favorites for
 * refresh.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Adds the entry to the favorites or removes it, then refreshes the favorite icons of all pages. This header's icon is set here, so its next refresh is skipped.
 */
class AddToFavButtonListener implements View.OnClickListener {
    final HeaderLayout header;

    AddToFavButtonListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        Database database = header.application.database;
        if (database.isFavorite(header.entry.entryId)) {
            database.removeFavorite(header.entry.entryId);
        } else {
            // Adding needs the full entry and the application, while removing needs only the id.
            database.addFavorite(header.entry, header.application);
        }
        header.updateFavButton();
        header.suppressRefresh = true;
        // Runs after suppressRefresh is set, so the refresh it triggers finds the flag already in
        // place.
        header.pagerAdapter.setFavoritesRefreshRequired();
    }
}
