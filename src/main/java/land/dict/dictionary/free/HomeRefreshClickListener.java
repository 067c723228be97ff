package land.dict.dictionary.free;

import android.view.Gravity;
import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {

	final MainActivity activity;

	HomeRefreshClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		if (activity.rightDrawer.h(Gravity.END)) {
			activity.rightDrawer.f(Gravity.END);
		}
		if (activity.leftDrawer.h(Gravity.START)) {
			activity.leftDrawer.f(Gravity.START);
		}
		// Unlike HomeClickListener, page menus are not closed here, and first page comments show
		// after the reset. fragments.get(0) must be a ContentFragment.
		activity.pagerAdapter.setSearchText("");
		((ContentFragment) activity.pagerAdapter.fragments.get(0)).hideArticle();
		activity.showFirstPageComments();
	}
}
