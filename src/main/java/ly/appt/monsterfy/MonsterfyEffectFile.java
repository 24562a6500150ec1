/*
 * Saves and loads a chosen effect together with an int monster setting as one serialized file.
 * writeFile stores the Effect object and then the int, and readEffectFile reads them back in that
 * same order. When the file is absent or unreadable, a default of the first listed effect with
 * GHOST is built and written to the path, so a read returns an instance rather than null.
 */
package ly.appt.monsterfy;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import levis.app.factory.Effect;
import levis.app.safari.EffectFile;

class MonsterfyEffectFile extends EffectFile {
	protected int monster_effect;
	
	public static EffectFile read(String name){
		return readEffectFile(name);
	}

	MonsterfyEffectFile(Effect effect, int monster_effect){
		super(effect, true);
		this.monster_effect = monster_effect;
	}
	

	
	
	@Override
	public void writeFile(String path) { 
		File saved = new File(path);
		if (saved.exists()) saved.delete();

		ObjectOutputStream out = null;
		try {
		    out = new ObjectOutputStream(new FileOutputStream(saved));
		    out.writeObject(this.effect);
		    out.writeInt(this.monster_effect);
		    out.flush();
		} catch (Exception e) {
		    Log.e("MonsterfyEffectFile", "Could not record effect", e);
		} finally {
		    if (out != null) {
		        try {
		        	out.close();
		        } catch (Exception e) {
		            Log.e("MonsterfyEffectFile", "Could not close ObjectInputStream", e);
		        }
		    }
		}
	}

	
	
	private static MonsterfyEffectFile createDefaultEffectFile(String path) {
		// Needs at least one effect from the factory; with an empty list this index throws
		// ArrayIndexOutOfBoundsException.
		MonsterfyEffectFile ef = new MonsterfyEffectFile(MonsterfyEffectFactory.getEffects()[0], MonsterfyModel.GHOST);
		ef.writeFile(path);
		
		return ef;
	}

	public static MonsterfyEffectFile readEffectFile(String path) {
		MonsterfyEffectFile ef = null;
		File saved = new File(path);
		if (saved.exists()){
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(new FileInputStream(saved));
				// Reads the Effect and then the int, matching the write order; a file lacking
				// either part throws and takes the default path.
				ef = new MonsterfyEffectFile((Effect) in.readObject(), in.readInt());
			} catch(Exception e) {
		        Log.e("MonsterfyEffectFile", "Could not read effect file", e);
		        // The unreadable file is overwritten with defaults, so the next read finds valid
		        // data if that write works.
		        ef = createDefaultEffectFile(path);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						Log.e("MonsterfyEffectFile", "Could not close ObjectInputStream", e);
					}
				}
			}
		} else {
			Log.i("MonsterfyEffectFile", "Could not find an effect file. Setting defaults.");
			ef = createDefaultEffectFile(path);
		}
		return ef;
	}
}
