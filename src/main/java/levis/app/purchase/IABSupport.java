/*
 * Keeps one lazily created IABSupport that wraps an IabHelper billing session and tracks which
 * paid effects are owned. init must run first. It collects the non-free effects, starts helper
 * setup and restores owned effects from SharedPreferences at once. When setup succeeds, an
 * asynchronous inventory query replaces that list with the live one. Purchase results arrive in
 * purchaseListener after the Activity forwards its result to handleActivityResult. Each change to
 * the owned list is saved as JSON.
 */
package levis.app.purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import levis.app.factory.AppEffectFactory;
import levis.app.factory.Effect;
import levis.app.purchase.util.IABCallback;
import levis.app.purchase.util.IabHelper;
import levis.app.purchase.util.IabResult;
import levis.app.purchase.util.Inventory;
import levis.app.purchase.util.Purchase;
import levis.app.utils.AppController;
import levis.app.utils.LevisApplication;

public class IABSupport {

    private static IABSupport instance;
    protected String logTag = IABSupport.class.getSimpleName();

    private static String licenseKey = null;
    private IabHelper iabHelper;
    private IABSupportCallback callback;
    private Inventory inventory;

    protected static String prefsName = "Levis.App";

    private PurchasableEffect[] purchasableEffects;
    private Gson gson = new Gson();

    private List<PurchasableEffect> ownedEffects = new ArrayList<PurchasableEffect>();
    private IABCallback setupCallback = null;

    private boolean initialized = false;

    private IABSupport() { }

    public static IABSupport getInstance() {
        if (instance == null) {
            instance = new IABSupport();
        }

        return instance;
    }

    public final void init() {
        new StringBuilder("TAG: ").append(logTag);
        licenseKey = AppController.getLicenseKey();
        iabHelper = new IabHelper(LevisApplication.getInstance(), licenseKey);
        // From here on, preferences use a file named after the package plus .iab, e.g. a.b.iab for
        // package a.b.
        prefsName = new StringBuilder(String.valueOf(LevisApplication.getInstance().getPackageName())).append(".iab").toString();

        Effect[] effects = AppEffectFactory.getEffects();
        List<PurchasableEffect> purchasables = new ArrayList<PurchasableEffect>();

        for (Effect e : effects) {
            // Each non-free effect must be a PurchasableEffect, or the cast throws and init fails.
            if (!e.isFree()) {
                purchasables.add((PurchasableEffect)e);
            }
        }

        purchasableEffects = new PurchasableEffect[purchasables.size()];
        purchasables.toArray(purchasableEffects);

        // On success, setup queries the SKUs that AppController lists, and queryInventoryListener
        // then rebuilds ownedEffects. A null SKU array skips the query.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public final void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    new StringBuilder("Problem setting up in-app billing: ").append(result);
                } else {
                    if (iabHelper == null) {
                        return;
                    }

                    List<String> additionalSkuList = new ArrayList<String>();
                    String[] skus = AppController.getSkus();

                    if (skus == null) { return; }

                    for (String sku : skus) {
                        additionalSkuList.add(sku);
                    }

                    iabHelper.queryInventoryAsync(additionalSkuList, queryInventoryListener);
                }
            }
        });

        // Restore owned effects from the saved inventory
        loadInventory();

        // purchase refuses to run until this flag is set.
        initialized = true;

    }

    private static String getInventoryKey() {
        return new StringBuilder(String.valueOf(prefsName)).append(".INVENTORY").toString();
    }

    /**
     * Writes the owned objects as JSON, or JSON null for a null list, and commits synchronously.
     * It then reloads, so ownedEffects is rebuilt from the stored text.
     */
    private void saveInventory() {
        SharedPreferences.Editor ed = LevisApplication.getInstance().getSharedPreferences(prefsName, Activity.MODE_PRIVATE).edit();
        String key = getInventoryKey();
        String inventoryJson;

        if (ownedEffects == null) {
            StringWriter writer = new StringWriter();
            gson.toJson(JsonNull.INSTANCE, writer);
            inventoryJson = writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            gson.toJson(ownedEffects, ownedEffects.getClass(), writer);
            inventoryJson = writer.toString();
        }

        ed.putString(key, inventoryJson);
        ed.commit();

        loadInventory();
    }

    /**
     * Reads only each saved entry's sku and collects the matching purchasable effects, marking
     * each one purchased. When nothing is stored, ownedEffects is left as it was. Matching uses
     * purchasableEffects, so init must have filled that array.
     */
    private void loadInventory() {
        String inventoryJson = LevisApplication.getInstance().getSharedPreferences(prefsName, Activity.MODE_PRIVATE).getString(getInventoryKey(), null);

        if (inventoryJson != null) {
            SavedPurchase[] purchases = gson.fromJson(inventoryJson, (new SavedPurchase[0]).getClass());

            ownedEffects = new ArrayList<PurchasableEffect>();

            for (SavedPurchase p : purchases) {
                for (PurchasableEffect e : purchasableEffects) {
                    if (e.getSKU().equals(p.sku)) {
                        e.markPurchased();
                        ownedEffects.add(e);
                    }
                }
            }
        }
    }

    /**
     * Stores the callback for purchaseListener, replacing any earlier one. A free effect's getSKU
     * throws FreeEffectException, which propagates. An IllegalStateException from the helper shows
     * a retry toast and calls flagEndAsync to clear the helper's in-progress state.
     */
    public final void purchase(final Activity activity, Effect effect, IABSupportCallback callback) throws Exception {
        if (!initialized) {
            throw new Exception("IAB not initialized");
        }

        this.callback = callback;
        String sku = effect.getSKU();
        if (iabHelper == null) {
            return;
        }

        try {
            iabHelper.launchPurchaseFlow(activity, sku, "inapp", purchaseListener, "");
        } catch (IllegalStateException ex) {
            Toast.makeText(activity, "There is some problem, Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
            iabHelper.flagEndAsync();
        }
    }

    /**
     * Activities pass their onActivityResult here so the helper can finish a purchase flow. With
     * no helper it returns true.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return iabHelper == null ? true : iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Searches ownedEffects in order and returns the position of the matching SKU, or -1.
     */
    private int indexOfOwnedEffect(String sku) {
        int index = 0;

        for (PurchasableEffect e : ownedEffects) {
            if (e.getSKU().equals(sku)) {
                return index;
            }
            index++;
        }

        return -1;
    }

    /**
     * On success, ownedEffects becomes every purchasable effect the inventory holds a purchase
     * for, and is then saved. A failed query keeps the list that init loaded.
     */
    private IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public final void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (iabHelper == null) { return; }

            if (result.isFailure()) {
                new StringBuilder("Failed to query inventory: ").append(result);
                if (setupCallback != null) {
                }
            } else {
                inventory = inv;

                ownedEffects = new ArrayList<PurchasableEffect>();

                for (PurchasableEffect e : purchasableEffects) {
                    if (inventory.getPurchase(e.getSKU()) != null) {
                        e.markPurchased();
                        ownedEffects.add(e);
                    }
                }

                saveInventory();
            }
        }
    };

    /**
     * Shape for reading saved JSON. Only sku is mapped, and Gson ignores the other stored fields.
     */
    private final class SavedPurchase implements Serializable {
        public String sku;
    }

    /**
     * On failure, only response code 7 reaches onPurchaseError. On success the bought effect is
     * marked, added if not already owned and saved, and then onPurchaseSuccess runs.
     */
    private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            new StringBuilder("Purchase finished: ").append(result).append(", purchase: ").append(purchase);

            if (iabHelper == null) {
                return;
            }

            if (result.isFailure()) {
                new StringBuilder("Error purchasing: ").append(result);

                if (result.getResponse() == 7) {
                    callback.onPurchaseError();
                }

            } else {
                int foundIndex = indexOfOwnedEffect(purchase.getSku());

                if (foundIndex >= 0) {
                    ownedEffects.get(foundIndex).markPurchased();
                } else {
                    for (PurchasableEffect p : purchasableEffects) {
                        if (p.getSKU().equals(purchase.getSku())) {
                            p.markPurchased();
                            ownedEffects.add(p);
                        }
                    }
                }

                saveInventory();

                if (callback != null) {
                    callback.onPurchaseSuccess();
                }
            }
        }
    };

    private IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
    };
}
