/*
 * Contract for each effect; getSKU may throw FreeEffectException for free effects.
 */
package levis.app.factory;

import java.io.Serializable;

public interface Effect extends Serializable {

    int getEffectMode(boolean preview);

    boolean isFree();

    String getSKU() throws FreeEffectException;

    int getImageResource();
}
