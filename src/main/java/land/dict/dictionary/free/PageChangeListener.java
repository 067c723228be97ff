package land.dict.dictionary.free;

public class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

    final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    // Remembers the newly selected page and refreshes the pages
    @Override
    public void onPageSelected(int position) {
        // Position is stored before layoutChanged so the refresh sees the new current page.
        activity.pagerAdapter.currentPosition = position;
        activity.pagerAdapter.layoutChanged();
    }
}
