/*
 * Opens the user's images page as a new type 4 pager layout, after page menus are closed and
 * isAccessAllowed(true) passes.
 */
package land.dict.dictionary.free;

import android.view.View;

class MyImagesClickListener implements View.OnClickListener {

    final MainActivity activity;

    MyImagesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAllPageMenus();
        if (activity.isAccessAllowed(true)) {
            // The new layout is added relative to the pager's current position.
            activity.pagerAdapter.addLayout(4, 0, activity.getString(R.string.myimages),
                    activity.app.getString(R.string.urlmyimages), activity.pagerAdapter.currentPosition, 0);
        }
    }
}
