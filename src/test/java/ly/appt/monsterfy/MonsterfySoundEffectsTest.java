package ly.appt.monsterfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;

import com.garnobex.monster.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import levis.app.utils.AppController;
import ly.appt.SoundEffects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MonsterfySoundEffectsTest {
    private MediaPlayer[] players;

    @Before
    public void setUp() throws Exception {
        // Without media info, Robolectric's MediaPlayer rejects the data source; every source gets
        // 100 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // SoundEffects keeps a static array of players indexed by sound code; it is emptied so no
        // player carries over between tests.
        Field f = SoundEffects.class.getDeclaredField("players");
        f.setAccessible(true);
        players = (MediaPlayer[]) f.get(null);
        Arrays.fill(players, null);
    }

    private void assertPlays(int category, int code, int rawId) {
        AppController.monsterCategory = category;
        MonsterfySoundEffects.makeSound(code, false);
        // The player for a sound sits at the index equal to its code.
        ShadowMediaPlayer player = shadowOf(players[code]);
        // The source must be the app's raw resource URI for the expected sound.
        assertEquals(category + "/" + code, Uri.parse("android.resource://com.garnobex.monster/" + rawId),
                player.getSourceUri());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void soundDependsOnCategoryAndCode() {
        // Code 19 growls for categories 20 and 120, but category 10 has a wolf sound of its own.
        assertPlays(20, 19, R.raw.growlb22050m);
        assertPlays(120, 19, R.raw.growlb22050m);
        assertPlays(10, 19, R.raw.wolf_reveald22050m);
        assertPlays(0, 89, R.raw.zombify_gunshot_gun);
        assertPlays(150, 73, R.raw.robotify_meat);
        assertPlays(100, 49, R.raw.monsterify_joker_laugh02);
        // a monster's own sound wins over the shared zombie sound of the same code
        assertPlays(40, 41, R.raw.monsterify_ghost_puke01);
        assertPlays(130, 41, R.raw.frankify_creation_thunder_loop);
        // the shared zombie sounds are kept over a category's default
        assertPlays(2, 80, R.raw.zombify_reveald);
        assertPlays(40, 73, R.raw.zombify_meat);
        assertPlays(70, 11, R.raw.zombify_forehead);
    }

    @Test
    public void unknownCodeFallsBackToTheCategoryDefault() {
        // Codes with no sound of their own play the category's default.
        assertPlays(10, 5, R.raw.forehead22050m);
        assertPlays(20, 6, R.raw.reveala22050m);
        assertPlays(1, 7, R.raw.zombify_fire_firea);
        assertPlays(90, 8, R.raw.zombify_electrocution_bolta);
        assertPlays(150, 12, R.raw.robotify_forehead);
    }

    @Test
    public void noSoundWithoutADefault() {
        // the insect has only the shared zombie sounds; an unknown category has none
        AppController.monsterCategory = 70;
        MonsterfySoundEffects.makeSound(5, false);
        AppController.monsterCategory = 7;
        MonsterfySoundEffects.makeSound(11, false);
        // Without a default, no player is made and the slots stay null.
        assertNull(players[5]);
        assertNull(players[11]);
    }
}
