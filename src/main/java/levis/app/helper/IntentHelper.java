/*
 * Declares IntentHelper with no fields or methods.
 */
package levis.app.helper;

public class IntentHelper {
}
