/*
 * Receives purchase outcomes from IABSupport's purchase listener.
 */
package levis.app.purchase;

public interface IABSupportCallback {
    void onPurchaseSuccess();
    void onPurchaseError();
}
