/*
 * Callback that receives a billing result together with the inventory queried.
 */
package land.dict.dictionary.free;

/**
 * Hears the end of an inventory query.
 */
public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
