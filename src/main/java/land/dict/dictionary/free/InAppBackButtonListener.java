/*
 * Back button on the purchase screen that finishes the activity.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Leaves the purchase screen.
 */
class InAppBackButtonListener implements View.OnClickListener {
    final InAppActivity activity;

    InAppBackButtonListener(InAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
