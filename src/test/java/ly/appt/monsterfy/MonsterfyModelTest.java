package ly.appt.monsterfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import levis.app.factory.Effect;
import levis.app.safari.Model;
import levis.app.storagemanager.DataManager;
import levis.app.utils.AppController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonsterfyModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MonsterfyModel model;

    private MonsterfyModel newModel() {
        // The effect file lives in the folder given, so a second model over the same folder reads
        // back what the first saved.
        return new MonsterfyModel(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath());
    }

    @Before
    public void setUp() {
        // Storage is set up before any model is built; expected sound paths come from
        // DataManager.getBlazarDir().
        DataManager.initStorage(RuntimeEnvironment.getApplication());
        model = newModel();
    }

    private static Set<Integer> set(Integer... actions) {
        return Set.of(actions);
    }

    /**
     * Action codes that a group of categories draws from.
     */
    private static final Set<Integer> ZOMBIE = set(56, 57, 58, 60, 64);
    private static final Set<Integer> WOLF = set(20, 21, 22, 34, 35);
    private static final Set<Integer> VAMPIRE = set(17, 18, 19, 21, 22);
    // {effect mode, the actions getRandomVideoAction gives}
    private static final Object[][] ACTIONS = {
        {0, ZOMBIE}, {20, ZOMBIE}, {300, ZOMBIE}, {700, ZOMBIE}, {801, ZOMBIE}, {900, ZOMBIE}, {1100, ZOMBIE},
        {100, WOLF}, {104, WOLF}, {200, VAMPIRE}, {1200, VAMPIRE}, {1000, set(82, 83)},
        {1500, set(60, 61, 62, 63, 64)}, {402, set(90)}, {501, set(91)}, {600, set(92)}, {1300, set(93)},
        {1400, set(94)},
    };

    /**
     * Sets both the model's mode and its category, mode / 10, e.g. 1500 gives 150. With 300 draws
     * every action of a group is expected to show up, and the test compares whole sets.
     */
    private Set<Integer> randomActions(int mode) {
        model.monster_effect = mode;
        AppController.monsterCategory = mode / 10;
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            seen.add(model.getRandomVideoAction());
        }
        return seen;
    }

    @Test
    public void effectGivesCategoryTypeAndName() throws Exception {
        // no effect file: the default ghost
        assertEquals(40, AppController.monsterCategory);
        assertEquals("Ghost", AppController.contentType);
        assertEquals("ghost_green_no_eyes", AppController.contentName);

        // Each case holds the effect, the category, the content type and the content name;
        // Zombie2's category is 2, not a multiple of 10.
        Object[][] cases = {
            {new MonsterfyEffects.Wolf2(), 10, "Werewolf", "werewolf_ghost_eye"},
            {new MonsterfyEffects.Vampire(), 20, "Vampire", "vampire_pale_original"},
            {new MonsterfyEffects.Zombie2(), 2, "Zombie", "zombie_joker_mouth"},
            {new MonsterfyEffects.LightningDemon(), 130, "Demon", "demon_lightning"},
        };
        for (Object[] c : cases) {
            model.setEffect((Effect) c[0]);
            assertEquals(c[1], AppController.monsterCategory);
            assertEquals(c[2], AppController.contentType);
            assertEquals(c[3], AppController.contentName);
            // The mode for a male face must reach the engine's GL object.
            assertEquals(((Effect) c[0]).getEffectMode(true), model.getEngine().getGl().monsterEffect);
        }

        // the effect was saved: a model of the same folder is that monster
        AppController.monsterCategory = 0;
        newModel();
        assertEquals(130, AppController.monsterCategory);
        assertEquals("demon_lightning", AppController.contentName);
        // let setEffect's threads post to the main looper before the test's reset drops the tasks
        Thread.sleep(300);
    }

    @Test
    public void randomVideoActionStaysInItsCategoryGroup() {
        for (Object[] c : ACTIONS) {
            assertEquals("mode " + c[0], c[1], randomActions((Integer) c[0]));
        }
    }

    @Test
    public void videoSoundOfEveryRandomActionIsUnpacked() {
        for (Object[] c : ACTIONS) {
            for (int action : randomActions((Integer) c[0])) {
                String path = model.getVideoSoundPath(action);
                // Every action a mode can draw needs its sound already on disk.
                assertTrue(path, new File(path).isFile());
            }
        }
    }

    @Test
    public void videoSoundNameDependsOnCategory() {
        // The same action gives different sounds by category: 21 is the wolf sound in 10 but a
        // growl in 20 and 120.
        Object[][] cases = {
            {10, 21, "wolf_revealc22050m"}, {20, 21, "growla22050m"}, {120, 21, "growla22050m"},
            {150, 60, "robotify_reveala"}, {40, 60, "zombify_reveala"},
        };
        for (Object[] c : cases) {
            AppController.monsterCategory = (Integer) c[0];
            // The path is the storage folder plus videosound/, the name and .mp4.
            assertEquals(DataManager.getBlazarDir() + "videosound/" + c[2] + ".mp4",
                    model.getVideoSoundPath((Integer) c[1]));
        }
    }

    @Test
    public void videoLengthPerActionAndNoDelay() throws Exception {
        int[][] cases = {
            {56, 6000}, {64, 10000}, {70, 12500}, {71, 12500}, {72, 12500}, {73, 20000}, {74, 19500},
            {75, 21700}, {82, 5800}, {83, 6500}, {90, 5000}, {91, 3500}, {92, 12000}, {93, 9000},
            {94, 8500}, {0, 6000},
        };
        // These fields are private to Model and read by reflection, so renaming them breaks this
        // test.
        Field length = Model.class.getDeclaredField("currentVideoLength");
        Field delay = Model.class.getDeclaredField("currentVideoDelay");
        length.setAccessible(true);
        delay.setAccessible(true);
        for (int[] c : cases) {
            // The delay is set to 2000 before each call, so the 0 check proves
            // setCurrentVideoParameters clears it.
            delay.setInt(model, 2000);
            model.setCurrentVideoParameters(c[0]);
            assertEquals("action " + c[0], c[1], length.getInt(model));
            assertEquals(0, delay.getInt(model));
        }
    }
}
