// Stand-in for Google Play billing (not rebuilt): the owned purchases; it lets the app's code run.
package levis.app.purchase.util;

import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = purchases;
    }

    // Null when the SKU is not owned.
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
