/*
 * Add-article button that closes every page menu and, once access is granted, opens a new pager
 * page on the add-article URL for the configured project.
 */
package land.dict.dictionary.free;

import android.net.Uri;
import android.view.View;

class MainAddArticleClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainAddArticleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAllPageMenus();
        // With true passed, isAccessAllowed may itself act when access is denied, and in that case
        // no page is added.
        if (activity.isAccessAllowed(true)) {
            String proj = Uri.encode(activity.getString(R.string.evoprojectid));
            // Same encoded project id as the other pages, but sent as &id= and with no badge
            // reset.
            String url = activity.app.getString(R.string.urladdnewarticle) + "&id=" + proj;
            activity.pagerAdapter.addLayout(4, 0, activity.getString(R.string.addnewarticle),
                    url, activity.pagerAdapter.currentPosition, 0);
        }
    }
}
