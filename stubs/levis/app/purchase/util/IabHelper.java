// Stand-in for Google Play billing (not rebuilt): the billing helper, which answers unpaid; it lets the app's code run.
package levis.app.purchase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {
    // SKUs recorded as bought; only recordPurchase adds to it.
    private static final Set<String> purchasedSkus = new HashSet<String>();

    public IabHelper(Context context, String licenseKey) {
    }

    // Test hook: only tests call this, to record that the SKU was bought.
    public static void recordPurchase(String sku) {
        purchasedSkus.add(sku);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    // Answers the recorded purchases among the asked SKUs.
    public void queryInventoryAsync(List<String> skus, QueryInventoryFinishedListener listener) {
        Map<String, Purchase> owned = new HashMap<String, Purchase>();
        for (String sku : skus) {
            if (purchasedSkus.contains(sku)) {
                owned.put(sku, new Purchase(sku));
            }
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
    }

    // Never a payment: 7 (item already owned) for a recorded SKU, else 1 (user cancelled).
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, OnIabPurchaseFinishedListener listener, String payload) {
        if (purchasedSkus.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(7, "Item already owned: " + sku), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(1, "User cancelled: " + sku), null);
        }
    }

    public void flagEndAsync() {
    }

    // No purchase activity is started, so no request code is ours.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
    }
}
