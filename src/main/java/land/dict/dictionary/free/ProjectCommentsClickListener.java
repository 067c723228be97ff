/*
 * Runs the same flow as the main screen's project comments button, started from a list layout and
 * without closing drawers: when isAccessAllowed(false) passes, the comments badge is cleared and
 * redrawn, then the comments page opens.
 */
package land.dict.dictionary.free;

import android.net.Uri;
import android.view.View;

class ProjectCommentsClickListener implements View.OnClickListener {

	final ListLayout layout;

	ProjectCommentsClickListener(ListLayout ref) {
		layout = ref;
	}

	@Override
	public void onClick(View v) {
		if (layout.mainActivity.isAccessAllowed(false)) {
			layout.mainActivity.badgeCounter.projectCommentsCount = 0;
			layout.mainActivity.updateBadges();
			layout.mainActivity.leftMenuHelper.rebuildMenu();
			// The escaped id is added as the projectid query parameter.
			String projectid = Uri.encode(layout.mainApp.getString(R.string.evoprojectid));
			layout.mainActivity.pagerAdapter.addLayout(4, 0, layout.mainActivity.getString(R.string.comments), layout.mainApp.getString(R.string.urlprojectcomments).concat("&projectid=").concat(projectid), layout.mainActivity.pagerAdapter.currentPosition, 0);
		}
	}
}
