package land.dict.dictionary.free;

import android.view.Gravity;
import android.view.View;

class HomeClickListener implements View.OnClickListener {

	final MainActivity activity;

	HomeClickListener(MainActivity ref) {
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
		activity.closeAllPageMenus();
		// Goes home, keeping the search text, and hides the first fragment's article. levels.get(0)
		// must be a ContentFragment, or the cast throws.
		activity.pagerAdapter.goHome("");
		((ContentFragment) activity.pagerAdapter.levels.get(0)).hideArticle();
	}
}
