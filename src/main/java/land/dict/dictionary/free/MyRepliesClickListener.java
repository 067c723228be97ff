/*
 * Closes page menus and, when isAccessAllowed(true) passes, zeroes the replies counter, rebuilds
 * the left menu and badges so they show no count, then opens the replies page in a new pager
 * layout.
 */
package land.dict.dictionary.free;

import android.view.View;

class MyRepliesClickListener implements View.OnClickListener {

	final MainActivity activity;

	MyRepliesClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View _view) {
		activity.closeAllPageMenus();
		if (activity.isAccessAllowed(true)) {
			activity.badgeCounter.myRepliesCount = 0;
			activity.leftMenuHelper.rebuildMenu();
			activity.updateBadges();
			activity.pagerAdapter.addLayout(4, 0, activity.getString(R.string.myreplies), activity.app.getString(R.string.urlmyreplies), activity.pagerAdapter.currentPosition, 0);
		}
	}
}
