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
		if (layout.activity.isAccessAllowed(false)) {
			// The counter is cleared before the badges and side menu redraw, so neither shows a
			// stale comments badge.
			layout.activity.badgeCounter.commentsCount = 0;
			layout.activity.updateBadges();
			layout.activity.leftMenuHelper.refresh();
			// The encoded id goes after "&", so urlprojectcomments must already hold a query.
			String projectid = Uri.encode(layout.app.getString(R.string.evoprojectid));
			layout.activity.pagerAdapter.openPage(4, 0, layout.activity.getString(R.string.comments), layout.app.getString(R.string.urlprojectcomments).concat("&projectid=").concat(projectid), layout.activity.pagerAdapter.currentPage, 0);
		}
	}
}
