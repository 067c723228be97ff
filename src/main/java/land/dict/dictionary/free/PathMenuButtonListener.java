/*
 * Path menu button that opens the activity's right drawer from the end edge, which follows layout
 * direction.
 */
package land.dict.dictionary.free;

import android.view.Gravity;
import android.view.View;

/**
 * Opens the breadcrumb drawer at the right edge; it fills as it opens.
 */
class PathMenuButtonListener implements View.OnClickListener {
    final HeaderLayout header;

    PathMenuButtonListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.activity.rightDrawer.openDrawer(Gravity.END);
    }
}
