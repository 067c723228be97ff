/*
 * Wraps one product's details parsed from a JSON string, keeping the raw text for toString().
 */
package land.dict.dictionary.free;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    String json;
    String sku;
    String type;
    String price;
    String title;
    String description;
    String productId;
    /**
     * Malformed JSON makes the constructor throw JSONException; any missing key becomes an empty
     * string through optString.
     */
    public SkuDetails(String sku, String json) throws JSONException{
        this.sku = sku;
        this.json = json;
        JSONObject o = new JSONObject(this.json);
        // productId comes from the JSON and is kept apart from the sku argument, which is stored
        // as given.
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }
    public String getProductId() {
        return productId;
    }
    public String getPrice() {
        return price;
    }
    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
