/*
 * From the main activity, closes any open drawer and, when isAccessAllowed(false) passes, clears
 * the project-comments badge, redraws the badges and left menu, then opens the project comments
 * page in a new pager layout.
 */
package land.dict.dictionary.free;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;

class MainProjectCommentsClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainProjectCommentsClickListener(MainActivity ref) {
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
		if (activity.isAccessAllowed(false)) {
			// The count is zeroed before updateBadges and rebuildMenu, so both redraw without a
			// comments badge.
			activity.badgeCounter.projectCommentsCount = 0;
			activity.updateBadges();
			activity.leftMenuHelper.rebuildMenu();
			String projectid = Uri.encode(activity.app.getString(R.string.evoprojectid));
			activity.pagerAdapter.addLayout(4, 0, activity.getString(R.string.comments), activity.app.getString(R.string.urlprojectcomments).concat("&projectid=").concat(projectid), activity.pagerAdapter.currentPosition, 0);
		}
	}
}
