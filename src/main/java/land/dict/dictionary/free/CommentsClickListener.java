/*
 * Opens the project comments page as a new pager layout after an access check, first zeroing the
 * comments badge and rebuilding the menu so the count disappears.
 */
package land.dict.dictionary.free;

import android.net.Uri;
import android.view.View;

class CommentsClickListener implements View.OnClickListener {

    final MainActivity activity;

    CommentsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAllPageMenus();
        if (activity.isAccessAllowed(false)) {
            activity.badgeCounter.projectCommentsCount = 0;
            activity.leftMenuHelper.rebuildMenu();
            activity.updateBadges();
            // Uri.encode escapes the project id so reserved characters cannot break the query
            // string it is joined to.
            String proj = Uri.encode(activity.getString(R.string.evoprojectid));
            String url = activity.app.getString(R.string.urlprojectcomments) + "&projectid=" + proj;
            activity.pagerAdapter.addLayout(4, 0, activity.getString(R.string.comments),
                    url, activity.pagerAdapter.currentPosition, 0);
        }
    }
}
