/*
 * Resets the main screen on a Home click: closes whichever side drawer is open, closes all page
 * menus, clears the shared search text and hides the article on the first pager level.
 */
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
		// The search text is cleared and the first fragment's article hidden.
		activity.pagerAdapter.setSearchText("");
		activity.pagerAdapter.levels.get(0).hideArticle();
	}
}
