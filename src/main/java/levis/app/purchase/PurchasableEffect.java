/*
 * Base for paid effects. markPurchased sets the purchased flag, and the constructor stores
 * getSKU's result in sku.
 */
package levis.app.purchase;

import levis.app.factory.Effect;

public abstract class PurchasableEffect implements Effect {
    protected boolean purchased = false;
    protected String sku = "";

    public final void markPurchased() {
        this.purchased = true;
    }

    protected PurchasableEffect() {
        this.sku = this.getSKU();
    }

    @Override
    public abstract String getSKU();
}
