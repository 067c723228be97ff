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
		if (activity.rightDrawer.isDrawerVisible(Gravity.END)) {
			activity.rightDrawer.closeDrawer(Gravity.END);
		}
		if (activity.leftDrawer.isDrawerVisible(Gravity.START)) {
			activity.leftDrawer.closeDrawer(Gravity.START);
		}
		// Unlike HomeClickListener, page menus are not closed here, and the first page's search
		// field gets the keyboard after the reset.
		activity.pagerAdapter.setSearchText("");
		activity.pagerAdapter.levels.get(0).hideArticle();
		activity.showFirstPageKeyboard();
	}
}
