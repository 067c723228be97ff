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
		if (activity.rightDrawer.h(Gravity.END)) {
			activity.rightDrawer.f(Gravity.END);
		}
		if (activity.leftDrawer.h(Gravity.START)) {
			activity.leftDrawer.f(Gravity.START);
		}
		// The check is made with false here, as in ProjectCommentsClickListener.
		if (activity.isAccessAllowed(false)) {
			// The count is cleared before the badges and menu redraw, so neither shows a stale
			// comments badge.
			activity.badgeCounter.commentsCount = 0;
			activity.updateBadges();
			activity.leftMenuHelper.refresh();
			// The id is URL-encoded and added with "&", so the comments URL resource must already
			// contain a query.
			String projectid = Uri.encode(activity.app.getString(R.string.evoprojectid));
			activity.pagerAdapter.openPage(4, 0, activity.getString(R.string.comments), activity.app.getString(R.string.urlprojectcomments).concat("&projectid=").concat(projectid), activity.pagerAdapter.currentPage, 0);
		}
	}
}
