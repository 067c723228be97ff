/*
 * Closes page menus and, when isAccessAllowed(true) passes, opens the user's comments page in a
 * new pager layout; unlike the replies click, no badge is reset.
 */
package land.dict.dictionary.free;

import android.view.View;

class MyCommentsClickListener implements View.OnClickListener {

	final MainActivity activity;

	MyCommentsClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View _view) {
		activity.closeAllPageMenus();
		if (activity.isAccessAllowed(true)) {
			activity.pagerAdapter.addLayout(4, 0, activity.getString(R.string.mycomments), activity.app.getString(R.string.urlmycomments), activity.pagerAdapter.currentPosition, 0);
		}
	}
}
