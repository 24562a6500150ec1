/*
 * Checked exception raised when a free effect is asked for its SKU.
 */
package levis.app.factory;

public class FreeEffectException extends Exception {
    public FreeEffectException() {
        super("This function is not available for a free effect");
    }
}
