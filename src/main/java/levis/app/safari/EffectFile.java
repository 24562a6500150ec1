/*
 * Saves a chosen Effect plus a gender flag to a file with Java serialization, and loads them back.
 * The write puts the object before the boolean, and read must consume them in that same order.
 * When the file is missing or cannot be read, read builds a default entry, writes it to the same
 * path and returns it, so a later read finds a valid file.
 */
package levis.app.safari;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import levis.app.factory.AppEffectFactory;
import levis.app.factory.Effect;

public class EffectFile {

    public EffectFile(final Effect effect, final boolean isMale) {
        this.effect = effect;
        this.isMale = isMale;
    }

    public Effect getEffect() {
        return this.effect;
    }

    public boolean isMale() {
        return this.isMale;
    }

    public Effect effect;

    protected boolean isMale;

    /**
     * Any existing file is deleted first, and errors are printed instead of thrown, so callers
     * cannot tell whether the write succeeded.
     */
    public void writeFile(final String path) {
        final File file = new File(path);

        if (file.exists())
            file.delete();

        ObjectOutputStream os = null;

        try {
            os = new ObjectOutputStream(new FileOutputStream(file));

            os.writeObject(this.effect);
            os.writeBoolean(this.isMale);
            os.flush();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the last effect when fewer than two exist and index 2 otherwise: with one effect it
     * takes index 0, with five it takes index 2. The default flag is true.
     */
    private static EffectFile createDefaultEffectFile(final String path) {
        final Effect[] effects = AppEffectFactory.getEffects();
        final Effect defaultEffect = effects[
                effects.length < 2 ?
                        effects.length - 1 :
                        defaultEffectIndex
        ];

        final EffectFile ret = new EffectFile(
                defaultEffect,
                true
        );

        ret.writeFile(path);

        return ret;
    }

    private static final int defaultEffectIndex = 2;

    public static EffectFile read(final String path) {
        final File file = new File(path);

        if (file.exists()) {
            ObjectInputStream is = null;

            try {
                is = new ObjectInputStream(new FileInputStream(file));

                // Java evaluates arguments left to right, so readObject runs before readBoolean,
                // matching the write order.
                return new EffectFile(
                        (Effect) is.readObject(),
                        is.readBoolean()
                );
            } catch (final Exception e) {
                e.printStackTrace();
                // Any failure, such as a corrupt file, falls back to the default, which overwrites
                // the file; the finally block still closes the stream.
                return createDefaultEffectFile(path);
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return createDefaultEffectFile(path);
    }
}
