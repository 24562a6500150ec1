// Stand-in for Google Play billing (not rebuilt): the billing callback type; it lets the app's code run.
package levis.app.purchase.util;

public interface IABCallback {
}
