/*
 * Instantiates the effects whose class names are listed in a string-array resource, in list order,
 * each through its public no-argument constructor.
 */
package ly.appt.monsterfy;

import com.garnobex.monster.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import levis.app.factory.Effect;
import levis.app.utils.LevisApplication;

public class MonsterfyEffectFactory {
	
	private static Effect[] effects = null;
	
	public static Effect[] getEffects(){
		String[] list = LevisApplication.getInstance().getResources().getStringArray(R.array.effects);

		List<Effect> effectList = new ArrayList<Effect>();

		for (String clsName : list){
			try {
				Class<?> effect = Class.forName(clsName);
				Constructor<?> constructor = effect.getConstructor(new Class[]{});
				Object o = constructor.newInstance(new Object[]{});
				effectList.add((Effect)o);
			} catch (Exception e) {
				// A class that cannot be found, built or cast is logged and skipped, so the result
				// can be shorter than the list, or empty.
				e.printStackTrace();
			}
		}

		// Each call makes fresh instances and replaces the static array with them.
		effects = new Effect[effectList.size()];
		effectList.toArray(effects);

		return effects;
	}
}
