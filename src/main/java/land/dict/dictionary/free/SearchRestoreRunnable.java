/*
 * Restores the pager after a resume: it returns to the saved level, drops later pages, refreshes,
 * then puts the saved search text back into the first level's search field.
 */
package land.dict.dictionary.free;

import android.util.Log;

class SearchRestoreRunnable implements Runnable {

    final MainActivity activity;

    SearchRestoreRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Position is restored and the pages past pageCount - 1 dropped before layoutChanged.
        activity.pagerAdapter.goToLevel(activity.savedPosition);
        activity.pagerAdapter.clearForward(activity.pageCount - 1);
        activity.pagerAdapter.layoutChanged();
        Log.i("EVOSEARCH", "MainActivity Resume - setting srch to " + activity.settings.searchString);
        // Runs after the refresh and always writes into level 0's header, whichever page is
        // current.
        activity.pagerAdapter.levels.get(0).listLayout.header.searchEdit.setText(activity.settings.searchString);
    }
}
