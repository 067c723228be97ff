/*
 * Receives the result of an in-app inventory query. When the owner's price views exist, it shows
 * either the product price with the purchase view or an error message, and hides the progress view
 * in each case. The owner's refreshState runs afterwards on success and on failure, even when
 * there are no views.
 */
package land.dict.dictionary.free;

import android.view.View;

class PriceResultHandler implements QueryInventoryFinishedListener{
    final InAppManager owner;

    PriceResultHandler(InAppManager ownerArg){
        owner = ownerArg;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result,
                                         Inventory inventory) {

        if (result.isSuccess()) {
            if(owner.priceViews!= null){
                // Success alone is not enough, because the inventory may lack details for
                // app.inAppId. In that case a fixed error text is shown instead of a price.
                if(inventory.getSkuDetails(owner.app.inAppId) != null){
                    owner.priceViews.priceText.setText(inventory.getSkuDetails(owner.app.inAppId).getPrice());
                    owner.priceViews.priceText.setVisibility(View.VISIBLE);
                    owner.priceViews.errorText.setVisibility(View.GONE);
                    owner.priceViews.purchaseView.setVisibility(View.VISIBLE);
                    owner.priceViews.errorView.setVisibility(View.GONE);
                    owner.priceViews.progressView.setVisibility(View.GONE);
                } else {
                    owner.priceViews.priceText.setVisibility(View.GONE);
                    owner.priceViews.errorText.setVisibility(View.VISIBLE);
                    owner.priceViews.errorText.setText("Error getting price for in-app purchase.");
                    owner.priceViews.purchaseView.setVisibility(View.GONE);
                    owner.priceViews.errorView.setVisibility(View.VISIBLE);
                    owner.priceViews.progressView.setVisibility(View.GONE);
                }
            }
            owner.refreshState();
        } else {
            if(owner.priceViews!= null){
                owner.priceViews.priceText.setVisibility(View.GONE);
                owner.priceViews.errorText.setVisibility(View.VISIBLE);
                // On failure, the query result's own text is shown as the error message.
                owner.priceViews.errorText.setText(result.toString());
                owner.priceViews.purchaseView.setVisibility(View.GONE);
                owner.priceViews.errorView.setVisibility(View.VISIBLE);
                owner.priceViews.progressView.setVisibility(View.GONE);
            }
            owner.refreshState();
        }
    }
}
