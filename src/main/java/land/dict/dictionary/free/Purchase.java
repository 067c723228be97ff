/*
 * A bought product stored as its item type and SKU, both fixed by the constructor.
 */
package land.dict.dictionary.free;

/**
 * One bought product, as Inventory keeps it.
 */
public class Purchase {
    String itemType;
    String sku;

    public Purchase(String itemType, String sku) {
        this.itemType = itemType;
        this.sku = sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }
}
