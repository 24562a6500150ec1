/*
 * Plays app resources through a fixed static pool of MediaPlayer slots shared by every caller, and
 * builds a SoundEffects subclass whose name is held in a string resource. A caller picks a slot
 * index from 0 to NUM_PLAYER minus one. Playing into a slot first releases the player it held,
 * while stopping leaves the player in place until the next play there replaces it.
 */
package ly.appt;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;

import com.garnobex.monster.R;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class SoundEffects {
	public static final int NUM_PLAYER = 200;
	/**
	 * Indexed by slot number; an entry stays null until the first play into that slot.
	 */
	static MediaPlayer[] players = new MediaPlayer[NUM_PLAYER];
	
	public static void playSound(Context context, int resid, int index, boolean looping)
	{
		Uri system_uri = Uri.parse( "android.resource://"+ context.getPackageName() + "/" + resid );

		// Releasing the old player frees its native resources before the slot gets a new one.
		if (players[index] != null){
			players[index].release();
			players[index] = null;
		}
				
		players[index] = new MediaPlayer();
		
		if (players[index] != null) {
			players[index].setLooping(looping);
			try {
				players[index].setDataSource(context, system_uri);
				players[index].prepare();
				players[index].start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				// On failure the player is reset but kept in its slot, so a later play or stop on
				// this index still finds it.
				players[index].reset();
			} catch (SecurityException e) {
				e.printStackTrace();
				players[index].reset();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				players[index].reset();
			} catch (IOException e) {
				e.printStackTrace();
				players[index].reset();
			}
		}
	}
	
	public static void stopSound()
	{
		for (int i = 0; i < NUM_PLAYER; i++){
			stopSound(i);
		}
	}
	public static void stopSound(int i)
	{
		if (players[i] != null){
			try {
				// Any exception from stop, such as on a reset player, is ignored, so one bad slot
				// does not end the loop in stopSound().
				players[i].stop();
			} catch (Exception e){}
		}
	}
	
	
	
	
	
	public void playLaunchSound(){ }
	public void stopLaunchSound(){ }

	
	
	
	
	private static Class<?> getSoundEffectsImplementation(Context pContext) throws Exception{
		Resources resources = pContext.getResources();
		String soundeffect_implementation_class = resources.getString(R.string.soundeffect_implementation);

		return Class.forName(soundeffect_implementation_class);
	}
	
	/**
	 * The named class must extend SoundEffects and have a public constructor taking a Context;
	 * otherwise the lookup or cast throws to the caller.
	 */
	public static SoundEffects create(Context pContext) throws Exception
	{
		Class<?> c = getSoundEffectsImplementation(pContext);
		Constructor<?> cons = c.getConstructor(new Class[]{Context.class});

		return (SoundEffects) cons.newInstance( pContext );
	}
}
