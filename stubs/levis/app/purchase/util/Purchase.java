// Stand-in for Google Play billing (not rebuilt): an owned purchase; it lets the app's code run.
package levis.app.purchase.util;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
