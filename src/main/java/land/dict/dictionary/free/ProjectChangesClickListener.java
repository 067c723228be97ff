/*
 * Opens the project changes history after an access check, first clearing sandboxCount and
 * refreshing the menu and badges so the badge shows zero.
 */
package land.dict.dictionary.free;

import android.net.Uri;
import android.view.View;

class ProjectChangesClickListener implements View.OnClickListener {

    final MainActivity activity;

    ProjectChangesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAllPageMenus();
        if (activity.isAccessAllowed(true)) {
            activity.badgeCounter.sandboxCount = 0;
            activity.leftMenuHelper.rebuildMenu();
            activity.updateBadges();
            // The encoded project id is appended to the history URL as the projectid parameter.
            String proj = Uri.encode(activity.getString(R.string.evoprojectid));
            String url = activity.app.getString(R.string.urlprojectchangeshistory) + "&projectid=" + proj;
            activity.pagerAdapter.addLayout(4, 0, activity.getString(R.string.projectchanges),
                    url, activity.pagerAdapter.currentPosition, 0);
        }
    }
}
