/*
 * Builds the app's effect list once, by creating an instance of each class named in the effects
 * string-array resource.
 */
package levis.app.factory;

import com.garnobex.monster.R;

import java.util.ArrayList;
import java.util.List;

import levis.app.utils.LevisApplication;

public class AppEffectFactory {

    private static Effect[] effectCache = null;

    /**
     * On the first call each name is loaded by reflection and built through its public no-argument
     * constructor. A name that fails is skipped after its stack trace is printed. Later calls
     * return the same cached array.
     */
    public static Effect[] getEffects() {
        if (effectCache == null) {
            String[] effectClasses = LevisApplication.getInstance().getResources().getStringArray(R.array.effects);
            List<Effect> effectInstances = new ArrayList<Effect>();

            for (String className : effectClasses) {
                try {
                    Effect instance = (Effect)Class.forName(className).getConstructor().newInstance();
                    effectInstances.add(instance);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            effectCache = new Effect[effectInstances.size()];
            effectInstances.toArray(effectCache);
            return effectCache;
        } else {
            return effectCache;
        }
    }
}
