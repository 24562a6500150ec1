package ly.appt.monsterfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;

import levis.app.safari.EffectFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// EffectFile and MonsterfyEffectFile
@RunWith(RobolectricTestRunner.class)
public class EffectFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writtenEffectReadsBack() {
        String path = tmp.getRoot() + "/effect";
        // Each writeFile replaces the file, so only the second effect and its flag are read back.
        new EffectFile(new MonsterfyEffects.Bride(), true).writeFile(path);
        new EffectFile(new MonsterfyEffects.Wolf4(), false).writeFile(path);
        EffectFile read = EffectFile.read(path);
        assertEquals(MonsterfyEffects.Wolf4.class, read.effect.getClass());
        assertFalse(read.isMale());

        // The same path is reused, and this format overwrites the EffectFile written above.
        new MonsterfyEffectFile(new MonsterfyEffects.Ghost(), MonsterfyModel.GHOST).writeFile(path);
        new MonsterfyEffectFile(new MonsterfyEffects.Robot(), MonsterfyModel.ROBOT).writeFile(path);
        MonsterfyEffectFile monster = MonsterfyEffectFile.readEffectFile(path);
        assertEquals(MonsterfyEffects.Robot.class, monster.effect.getClass());
        assertEquals(MonsterfyModel.ROBOT, monster.monster_effect);
    }

    @Test
    public void missingOrCorruptFileGivesDefaultAndWritesIt() throws Exception {
        for (String name : new String[] {"missing", "corrupt"}) {
            File f = new File(tmp.getRoot(), name);
            File m = new File(tmp.getRoot(), "monster-" + name);
            if (name.equals("corrupt")) {
                // Three bytes are no valid serialization stream, so the read must fall back
                // exactly as for a missing file.
                Files.write(f.toPath(), new byte[] {1, 2, 3});
                Files.write(m.toPath(), new byte[] {1, 2, 3});
            }
            // EffectFile: the third effect of the strip, for a man
            EffectFile read = EffectFile.read(f.getPath());
            assertEquals(name, MonsterfyEffects.Bride.class, read.effect.getClass());
            assertTrue(read.isMale());
            // The fallback is written back: the serialized effect followed by the male flag as a
            // boolean.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                assertEquals(MonsterfyEffects.Bride.class, in.readObject().getClass());
                assertTrue(in.readBoolean());
            }
            // MonsterfyEffectFile: the first effect of the strip, with the ghost
            MonsterfyEffectFile monster = MonsterfyEffectFile.readEffectFile(m.getPath());
            assertEquals(name, MonsterfyEffects.Edit.class, monster.effect.getClass());
            assertEquals(MonsterfyModel.GHOST, monster.monster_effect);
            // This format stores the serialized effect followed by the model as an int.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(m))) {
                assertEquals(MonsterfyEffects.Edit.class, in.readObject().getClass());
                assertEquals(MonsterfyModel.GHOST, in.readInt());
            }
        }
    }
}
