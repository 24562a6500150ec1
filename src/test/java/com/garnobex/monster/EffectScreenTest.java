package com.garnobex.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.apptly.glJni.GL10Frame;
import com.apptly.glJni.GL2JNILib;
import com.my.widget.GLView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import levis.app.factory.FaceVectors;
import levis.app.purchase.util.IabHelper;
import levis.app.safari.Model;
import levis.app.storagemanager.DataManager;
import levis.app.utils.AppController;
import ly.appt.SoundEffects;
import ly.appt.monsterfy.MonsterfyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EffectScreenTest {
    /**
     * Positions of the tiles in effect_linear, used with tile(). They are not MonsterfyModel
     * constants; BUY_ALL is the tile that unlocks all.
     */
    static final int ALIEN = 1, GHOST = 8, GHOUL = 11, VAMPIRE = 17, WOLF = 18, BRIDE = 2, CLOWN = 3, BUY_ALL = 24;

    // the MediaStore of the app's Android version, which takes a file's path (_data): it keeps what was entered
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Kept in insert order; each insert returns a URI ending in the count, so the second
         * returns .../2.
         */
        final List<ContentValues> entered = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            entered.add(values);
            return ContentUris.withAppendedId(uri, entered.size());
        }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    LegacyMediaStore mediaStore;
    EffectActivity activity;
    GLView glView;
    /**
     * The GL10 handed to the GL view's callbacks, which the tests call themselves.
     */
    GL10 gl = GL10Frame.create();
    File workingImage;

    @Before
    public void openEffectScreen() throws Exception {
        // Every media source reports 100 ms and no preparation delay. The static purchase set is
        // cleared next, so owned monsters don't carry over between tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ((java.util.Set<?>) ReflectionHelpers.getStaticField(IabHelper.class, "purchasedSkus")).clear();
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class);
        // Under MediaStore.AUTHORITY, the app's gallery inserts land in mediaStore.entered.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        // Storage is set up before the working directory is read.
        DataManager.initStorage(RuntimeEnvironment.getApplication());
        workingImage = new File(DataManager.getWorkingImageDir());
        // as the eyes-and-mouth screen leaves it: the photo and the face on it
        AppConfig.instance = null;
        AppConfig config = AppConfig.getInstance();
        config.capturedBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        config.capturedBitmap.eraseColor(Color.rgb(200, 150, 100));
        config.faceState = new FaceVectorHolder();
        // On the 512 photo: eyes at (180,200) and (330,200), mouth at (256,380). The second and
        // fourth slots are null, as in EyesAndMouthFragment.onDone.
        config.faceState.setFaceVectors(new FaceVectors(new Point(180, 200), null, new Point(330, 200), null, new Point(256, 380)));
        activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        glView = (GLView) activity.findViewById(R.id.glTestView);
        // the host's part: GLSurfaceView's thread creates the surface and draws
        glView.onSurfaceCreated(gl, null);
        // The surface is given the view's own size.
        glView.onSurfaceChanged(gl, glView.getWidth(), glView.getHeight());
        draw();
        // Face loading is done when its progress bar is gone.
        waitFor(() -> activity.findViewById(R.id.progressbarLoadFace).getVisibility() == View.GONE);
    }

    void draw() {
        // One frame, then the main-looper tasks, so work posted while drawing runs.
        glView.onDrawFrame(gl);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds 50 ms apart, about 15 s, drawing a frame each round because loading
        // moves on with frames.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 300);
            Thread.sleep(50);
            draw();
        }
    }

    View tile(int index, int id) {
        // The tile at index in the strip, then the view with id inside it.
        return ((ViewGroup) activity.findViewById(R.id.effect_linear)).getChildAt(index).findViewById(id);
    }

    Model model() {
        // The effect fragment's private model field.
        return ReflectionHelpers.getField(AppConfig.getInstance().effectFragment, "model");
    }

    GL2JNILib engine() {
        return model().getEngine().getGl();
    }

    static MediaPlayer player(int code) {
        // Indexed by sound code; an entry stays null until its sound is played.
        return ((MediaPlayer[]) ReflectionHelpers.getStaticField(SoundEffects.class, "players"))[code];
    }

    static DataSource raw(int resId) {
        // A resource URI with the package name and numeric id; getDataSource must match it
        // exactly.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("android.resource://com.garnobex.monster/" + resId));
    }

    void touchGl(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single pointer at (x, y) with no meta state, down and event time both now.
        glView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void chooseMenu(View anchor, int itemId) throws InterruptedException {
        // The menu can appear after a posted step, so this waits for a new one; its listener is
        // called directly.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        anchor.performClick();
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != before);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A chooser has no component, so its action is returned.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void faceLoadsWithTheDefaultMonster() throws Exception {
        // Face loading wrote the coordinates, the effect file and a 512-wide face.png.
        assertEquals("10", Files.readAllLines(new File(workingImage, "FaceCoordinates.txt").toPath()).get(0));
        assertTrue(new File(workingImage, "effect").length() > 0);
        assertEquals(512, BitmapFactory.decodeFile(new File(workingImage, "face.png").getPath()).getWidth());
        assertEquals(MonsterfyModel.ALIEN, engine().monsterEffect);
        assertNotNull(((ImageView) tile(ALIEN, R.id.selected)).getDrawable());
        // The tap tutorial follows once the face has loaded.
        waitFor(() -> activity.findViewById(R.id.tapTutorialImage).getVisibility() == View.VISIBLE);
    }

    @Test
    public void chooseFreeMonstersPlaysTheirRevealSounds() throws Exception {
        tile(VAMPIRE, R.id.image).performClick();
        assertEquals(MonsterfyModel.VAMPIRE, engine().monsterEffect);
        assertEquals(20, AppController.monsterCategory);
        assertNotNull(((ImageView) tile(VAMPIRE, R.id.selected)).getDrawable());
        assertNull(((ImageView) tile(ALIEN, R.id.selected)).getDrawable());
        // the effect file records it: a new model reads it back
        assertEquals(MonsterfyModel.VAMPIRE, new MonsterfyModel(activity, workingImage.getPath()).getEngine().getGl().monsterEffect);
        // Playback starts later, hence the wait.
        waitFor(() -> player(19) != null && player(19).isPlaying());
        assertEquals(raw(R.raw.growlb22050m), shadowOf(player(19)).getDataSource());

        tile(WOLF, R.id.image).performClick();
        assertEquals(MonsterfyModel.WOLF, engine().monsterEffect);
        waitFor(() -> player(34) != null && player(34).isPlaying());
        assertEquals(raw(R.raw.forehead22050m), shadowOf(player(34)).getDataSource());

        // the same monster again changes nothing
        tile(WOLF, R.id.image).performClick();
        // Still playing: the second tap did not restart or stop it.
        assertTrue(player(34).isPlaying());

        // Pausing the activity stops the sound.
        activity.onPause();
        assertFalse(player(34).isPlaying());
    }

    @Test
    public void lockedMonsterStaysLockedUntilOwned() throws Exception {
        View lock = tile(BRIDE, R.id.lock);
        // Locked at first, because setup cleared the purchases.
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Tapping a locked tile neither unlocks nor applies it.
        tile(BRIDE, R.id.image).performClick();
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(MonsterfyModel.ALIEN, engine().monsterEffect);
        assertFalse(AppController.isPurchased("monster1"));

        // the store knows it was bought: "already owned" unlocks it, the next tap applies it
        IabHelper.recordPurchase("monster1");
        // Waits until no purchase is pending in the fragment.
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(AppConfig.getInstance().effectFragment, "purchasePending"));
        // This tap unlocks the tile; the next one applies it.
        tile(BRIDE, R.id.image).performClick();
        assertEquals(View.GONE, lock.getVisibility());
        assertTrue(AppController.isPurchased("monster1"));
        tile(BRIDE, R.id.image).performClick();
        assertEquals(MonsterfyModel.BRIDE, engine().monsterEffect);

        // monster_all unlocks every tile and hides the buy-all tile.
        IabHelper.recordPurchase("monster_all");
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(AppConfig.getInstance().effectFragment, "purchasePending"));
        tile(BUY_ALL, R.id.image).performClick();
        assertEquals(View.GONE, tile(CLOWN, R.id.lock).getVisibility());
        assertEquals(View.GONE, tile(BUY_ALL, R.id.main_frame).getVisibility());
        assertTrue(AppController.isAllUnlocked());
    }

    @Test
    public void editModeAppliesOrCancels() throws Exception {
        View controls = activity.findViewById(R.id.edit_control_view);
        File points = new File(workingImage, "FaceCoordinates.txt");
        String saved = new String(Files.readAllBytes(points.toPath()));
        // Tile 0 enters edit mode and hides share meanwhile.
        tile(0, R.id.image).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.shareButton).getVisibility());
        // A drag from (200,200) to (220,230).
        touchGl(MotionEvent.ACTION_DOWN, 200, 200);
        touchGl(MotionEvent.ACTION_MOVE, 220, 230);
        touchGl(MotionEvent.ACTION_UP, 220, 230);
        // Apply writes the file again; the text must match what it held before the drag.
        points.delete();
        activity.findViewById(R.id.edit_apply_button).performClick();
        assertEquals(saved, new String(Files.readAllBytes(points.toPath())));
        // After an edit, the controls hide only later.
        waitFor(() -> controls.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shareButton).getVisibility());

        // nothing edited: apply cancels
        tile(0, R.id.image).performClick();
        // With nothing edited, apply hides them at once.
        activity.findViewById(R.id.edit_apply_button).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());

        // back in edit mode cancels too, and does not leave the screen
        tile(0, R.id.image).performClick();
        // Back leaves edit mode and keeps the screen open.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savePhotoThenSharePhoto() throws Exception {
        // Saves the JPEG, then opens StorageActivity.
        chooseMenu(activity.findViewById(R.id.saved_file), R.id.action_save1);
        waitFor(() -> StorageActivity.class.getName().equals(nextStarted()));
        File jpeg = new File(DataManager.getMonsterLandDir(), model().currentJpegName);
        Bitmap photo = BitmapFactory.decodeFile(jpeg.getPath());
        assertEquals(720, photo.getHeight());
        // The photo's red of 200, within 8 after JPEG.
        assertEquals(200, Color.red(photo.getPixel(300, 300)), 8);
        waitFor(() -> activity.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The first insert carries the file's path in _data.
        assertEquals(jpeg.getPath(), mediaStore.entered.get(0).getAsString("_data"));
        assertEquals("image/jpeg", mediaStore.entered.get(0).getAsString("mime_type"));

        chooseMenu(activity.findViewById(R.id.shareButton), R.id.action_save);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("file://" + DataManager.getMonsterLandDir() + "/" + model().currentJpegName), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    void exportsMedia(int monster, int menuItem, String extension, String magic) throws Exception {
        tile(monster, R.id.image).performClick();
        chooseMenu(activity.findViewById(R.id.saved_file), menuItem);
        // Recording moves on with a drawn frame.
        draw();
        waitFor(() -> StorageActivity.class.getName().equals(nextStarted()));
        File file = new File(DataManager.getMonsterLandDir(), model().currentVideoName);
        assertTrue(file.getName().endsWith(extension));
        // ISO-8859-1 turns each byte into one char, so the marker can be found in binary data.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains(magic));
        assertEquals(file.getPath(), mediaStore.entered.get(0).getAsString("_data"));
    }

    @Test
    public void saveVideoWithItsSoundTrack() throws Exception {
        // "mp4a" is the MP4 entry for an AAC audio track.
        exportsMedia(GHOST, R.id.action_share_video1, ".mp4", "mp4a");
        assertEquals(activity.getString(R.string.video_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGif() throws Exception {
        tile(GHOUL, R.id.image).performClick();
        chooseMenu(activity.findViewById(R.id.shareButton), R.id.action_share_gif);
        draw();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Every GIF starts with this header.
        assertTrue(new String(Files.readAllBytes(new File(uri.getPath()).toPath()), "ISO-8859-1").startsWith("GIF89a"));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        activity.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2.1 s the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The second press within two seconds closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
