/*
 * Drives the remove-ads purchase. start binds the purchase screen's views and queries the store
 * for the product's details and purchase state, then passes the result to a PriceResultHandler.
 * purchase launches the store flow and queries again. refreshState turns off the free flag once
 * the saved inventory lists the product.
 */
package land.dict.dictionary.free;

import android.view.View;
import android.widget.TextView;

import billing.StoreBilling;

/**
 * Remove-ads purchase of free builds. start asks the store for the product's price and for a
 * purchase; a recorded purchase turns the free flag off through the "isFree" preference that
 * MyApplication reads.
 */
public class InAppManager {
    MyApplication app;
    StoreBilling billingHelper;
    PriceViews priceViews;
    /**
     * Set only after a query completes without an exception, so a failed query leaves the previous
     * inventory in place.
     */
    Inventory inventory;

    /** The purchase screen's views that show the price, an error or the progress. */
    static class PriceViews {
        TextView priceText;
        TextView errorText;
        View purchaseView;
        View errorView;
        View progressView;
    }

    public InAppManager(MyApplication app) {
        this.app = app;
        billingHelper = new StoreBilling(app);
    }

    public void start(InAppActivity activity) {
        priceViews = new PriceViews();
        priceViews.priceText = activity.priceTextView;
        priceViews.errorText = activity.statusTextView;
        priceViews.purchaseView = activity.purchaseButton;
        priceViews.errorView = activity.retryButton;
        priceViews.progressView = activity.progressBar;
        // The views must be bound before the query, because the handler may update them when the
        // result arrives.
        queryInventory(new PriceResultHandler(this));
    }

    void queryInventory(QueryInventoryFinishedListener listener) {
        // A new Inventory is built on each query, so purchases seen earlier are not carried over.
        Inventory inventory = new Inventory();
        try {
            inventory.addSkuDetails(new SkuDetails(app.inAppId, billingHelper.skuDetails(app.inAppId)));
            if (billingHelper.isPurchased(app.inAppId)) {
                inventory.addPurchase(new Purchase("inapp", app.inAppId));
            }
            this.inventory = inventory;
            listener.onQueryInventoryFinished(new IabResult(0, "OK"), inventory);
        } catch (Exception e) {
            // Code 6 marks a failure, and the partly filled inventory is still passed to the
            // listener.
            listener.onQueryInventoryFinished(new IabResult(6, "Error querying the store: " + e.getMessage()), inventory);
        }
    }

    /** Turns the free flag off once the store reports the purchase. */
    void refreshState() {
        // getPurchases("inapp") is treated as holding SKU strings, so the check matches
        // app.inAppId directly.
        if (inventory != null && inventory.getPurchases("inapp").contains(app.inAppId)) {
            // commit writes synchronously so the isFree preference is saved before the in-memory
            // flag changes.
            app.prefs.edit().putBoolean("isFree", false).commit();
            app.isFreeBuild = false;
            if (priceViews != null) {
                priceViews.purchaseView.setVisibility(View.GONE);
            }
        }
    }

    void purchase(InAppActivity activity) {
        boolean paid = billingHelper.launchPurchase(activity, app.inAppId);
        // The store is queried again whether or not the purchase went through, so the shown price
        // and state come from fresh data.
        queryInventory(new PriceResultHandler(this));
        if (!paid) {
            activity.statusTextView.setText("Purchase not completed.");
            activity.statusTextView.setVisibility(View.VISIBLE);
        }
    }
}
