/*
 * Retry button that runs InAppManager.start again, which rebinds this screen's views and queries
 * the store anew.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Asks the store for the price again.
 */
class InAppRetryButtonListener implements View.OnClickListener {
    final InAppActivity activity;

    InAppRetryButtonListener(InAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.application.inAppManager.start(activity);
    }
}
