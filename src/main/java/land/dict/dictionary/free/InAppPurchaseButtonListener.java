/*
 * Purchase button that asks the application's InAppManager to start buying the remove-ads product.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Asks the store to buy the remove-ads product.
 */
class InAppPurchaseButtonListener implements View.OnClickListener {
    final InAppActivity activity;

    InAppPurchaseButtonListener(InAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.application.inAppManager.purchase(activity);
    }
}
