// Stand-in for the app store's billing service (billing is not rebuilt): it knows the one product's
// price and answers every purchase as unpaid. Only a test's own call to recordPurchase sets a purchase.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class StoreBilling {
    private static final Set<String> purchased = new HashSet<String>();

    public StoreBilling(Context context) {
    }

    /** Product details as the store's JSON. */
    public String skuDetails(String sku) {
        return "{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"$1.99\",\"title\":\"Remove ads\",\"description\":\"\"}";
    }

    public boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    /** A purchase is never completed here: the answer is always unpaid. */
    public boolean launchPurchase(Activity activity, String sku) {
        return false;
    }

    /** No store screen is ever started, so no result belongs to it. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** For tests only: the store reports the product as bought. */
    public static void recordPurchase(String sku) {
        purchased.add(sku);
    }

    public static void clearPurchases() {
        purchased.clear();
    }
}
