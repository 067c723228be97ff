/*
 * Closes every page menu, then opens the left drawer from its start edge when the view is clicked.
 */
package land.dict.dictionary.free;

import android.view.Gravity;
import android.view.View;

class DrawerOpenListener implements View.OnClickListener {

    final MainActivity activity;

    DrawerOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeAllPageMenus();
        activity.leftDrawer.openDrawer(Gravity.START);
    }
}
