/*
 * Keeps in-app product details and purchases in two maps keyed by product id. The package-private
 * add methods fill the maps, and getSkuDetails and getPurchases read them.
 */
package land.dict.dictionary.free;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a block of information about in-app items.
 */
public class Inventory {
    Map skus = new HashMap();
    Map purchases = new HashMap();

    Inventory() { }

    /** Returns the listing details for an in-app product. */
    public SkuDetails getSkuDetails(String sku) {
        return (SkuDetails) skus.get(sku);
    }

    void addPurchase(Purchase p) {
        // A second purchase with the same SKU replaces the first one.
        purchases.put(p.getSku(), p);
    }

    void addSkuDetails(SkuDetails d) {
        skus.put(d.getProductId(), d);
    }

    /**
     * Returns SKU strings rather than Purchase objects, for the purchases whose item type equals
     * the given type. The list is empty if none match.
     */
    List getPurchases(String type) {
        List result = new ArrayList();
        for (Object value : purchases.values()) {
            Purchase purchase = (Purchase) value;
            if (purchase.getItemType().equals(type)) result.add(purchase.getSku());
        }
        return result;
    }
}
