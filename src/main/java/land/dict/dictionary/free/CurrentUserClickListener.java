/*
 * Opens the signed-in user's page, titled with the online username, after clearing the user
 * notification badge. Nothing happens when isAccessAllowed(true) refuses.
 */
package land.dict.dictionary.free;

import android.view.View;

class CurrentUserClickListener implements View.OnClickListener {

    final MainActivity activity;

    CurrentUserClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAllPageMenus();
        if (activity.isAccessAllowed(true)) {
            // The count is zeroed before rebuildMenu and updateBadges so both show the cleared
            // badge.
            activity.badgeCounter.userNotificationCount = 0;
            activity.leftMenuHelper.rebuildMenu();
            activity.updateBadges();
            activity.pagerAdapter.addLayout(4, 0, activity.app.onlineManager.username,
                    activity.app.getString(R.string.urlcurrentuser), activity.pagerAdapter.currentPosition, 0);
        }
    }
}
