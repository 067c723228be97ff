package land.dict.dictionary.free;

import android.util.Log;

class SearchRestoreRunnable implements Runnable {

    final MainActivity activity;

    SearchRestoreRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Position is restored and the last page (pageCount - 1) selected before refreshPages;
        // page 0 must be a ContentFragment for the cast below.
        activity.pagerAdapter.restorePosition(activity.savedPosition);
        activity.pagerAdapter.selectPage(activity.pageCount - 1);
        activity.pagerAdapter.refreshPages();
        Log.i("EVOSEARCH", "MainActivity Resume - setting srch to " + activity.settings.searchText);
        ((ContentFragment) activity.pagerAdapter.pages.get(0)).listLayout.searchHeader.searchField.setText(activity.settings.searchText);
    }
}
