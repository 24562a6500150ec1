package com.garnobex.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.my.widget.Preview;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import levis.app.storagemanager.DataManager;
import levis.app.utils.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every Camera in these tests uses PhotoTakingCamera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraScreenTest.PhotoTakingCamera.class)
public class CameraScreenTest {

    // the device's part: the camera delivers the photo's JPEG bytes to the picture callback
    @Implements(Camera.class)
    public static class PhotoTakingCamera extends ShadowCamera {
        /**
         * Static: each test sets it before pressing capture.
         */
        static byte[] photo;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // Only the jpeg callback fires, and it fires at once, so a capture completes inside
            // performClick.
            jpeg.onPictureTaken(photo, null);
        }
    }

    // a gallery's provider: it answers the picked image's orientation
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can set it before each result.
         */
        static int orientation;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row holds one value, so the query must ask for exactly one column; MatrixCursor
            // rejects a row of another length.
            cursor.addRow(new Object[]{orientation});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    AppConfig config;

    @Before
    public void setUp() {
        // A fresh singleton each test, so nothing like capturedBitmap carries over.
        AppConfig.instance = null;
        config = AppConfig.getInstance();
        // Camera 0 faces front in every test; tests that need a back camera add id 1.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // withoutCamerasTheGalleryOpens turns this feature off again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    // top half red, bottom half blue
    static byte[] photo(int width, int height) {
        // Rendered in ARGB_8888 and saved as JPEG at quality 95, so the colours come back only
        // close to exact.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // Clips to the top half: for 800x600, rows 0 to 299 turn red and the rest stay blue.
        canvas.clipRect(0, 0, width, height / 2);
        canvas.drawColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static boolean isRed(Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x, y);
        // Thresholds rather than exact values, because JPEG shifts the colours.
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    static boolean isBlue(Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x, y);
        return Color.blue(c) > 200 && Color.red(c) < 60;
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds 50 ms apart, about 10 s. Each round runs main-looper tasks so
        // background work that posts back is seen.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static CameraActivity start() {
        // setup() runs create, start and resume; then 100 ms of delayed posts run.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started. Each call takes one intent off the queue.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // prints what the screen holds: each view's type, id and visibility, indented by depth
    static void show(View view, String indent) {
        // Ids from 0x7f000000 up have resource entry names; others, such as 70707070, print as
        // #number.
        String id = view.getId() == View.NO_ID ? "" : view.getId() >= 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "#" + view.getId();
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + (view.isShown() ? "" : " (hidden)"));
        // Depth-first, two spaces deeper per level.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            show(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void startUnpacksTheAssetsOncePerVersionAndStartsThePreview() throws Exception {
        CameraActivity activity = start();
        // 70707070 holds the camera fragment; findFragmentById uses the same id below.
        show(activity.findViewById(70707070), "");
        File blazar = new File(activity.getFilesDir(), "blazar");
        // This preference is set once unpacking for this version is done.
        waitFor(() -> AppController.getPreferences().getBoolean("Monster Land1.0", false));
        assertTrue(new File(blazar, "videosound/zombify_meat.mp4").length() > 0);
        assertTrue(new File(blazar, "face_mesh.bin").exists());
        assertTrue(new File(DataManager.getWorkingImageDir()).isDirectory());
        // Camera 0, the front one, opens first.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.findViewById(R.id.preview1).isShown());

        // the same version does not unpack again
        new File(blazar, "face_mesh.bin").delete();
        // Another start with the same version must not put back the deleted file.
        activity = start();
        waitFor(() -> new File(DataManager.getWorkingImageDir()).isDirectory());
        // Gives any unpacking time to run before its absence is checked.
        Thread.sleep(300);
        assertFalse(new File(blazar, "face_mesh.bin").exists());
    }

    @Test
    public void takePhotoTurnsItForTheCameraAndOpensEyesAndMouth() {
        // A back camera so camera_change has something to switch to.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraActivity activity = start();
        // front camera, landscape photo: turned by 270 degrees, its top comes to the left
        PhotoTakingCamera.photo = photo(800, 600);
        activity.findViewById(R.id.capture).performClick();
        Bitmap bitmap = config.capturedBitmap;
        // The result is 512x512 whatever the photo's shape.
        assertEquals(512, bitmap.getWidth());
        assertEquals(512, bitmap.getHeight());
        // Both points are on the middle row: red at x 100, blue at x 400.
        assertTrue(isRed(bitmap, 100, 256) && isBlue(bitmap, 400, 256));
        assertTrue(AppController.fromCamera);
        assertEquals(EyesAndMouthActivity.class.getName(), nextStarted(activity));

        // back camera, portrait photo: turned by 90 degrees, its top comes to the right
        activity.findViewById(R.id.camera_change).performClick();
        PhotoTakingCamera.photo = photo(600, 800);
        activity.findViewById(R.id.capture).performClick();
        bitmap = config.capturedBitmap;
        assertEquals(512, bitmap.getWidth());
        // Blue on the left, red on the right.
        assertTrue(isBlue(bitmap, 100, 200) && isRed(bitmap, 450, 200));
        assertEquals(EyesAndMouthActivity.class.getName(), nextStarted(activity));

        // with the camera closed the photo can't be taken: a toast says so
        activity.getFragmentManager().findFragmentById(70707070).onPause();
        // The camera fragment has been paused, so the capture is refused.
        activity.findViewById(R.id.capture).performClick();
        assertEquals("Camera is inaccessible. If the problem persists, restart your device.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void pickFromGalleryCutsAndTurnsThePhoto() {
        ShadowContentResolver.registerProviderInternal("gallery", Robolectric.setupContentProvider(Gallery.class));
        CameraActivity activity = start();
        Uri uri = Uri.parse("content://gallery/images/1");
        // Each row: width, height, orientation in degrees.
        int[][] shapes = {{800, 600, 90}, {600, 900, 0}};
        for (int[] shape : shapes) {
            activity.findViewById(R.id.gallery).performClick();
            // Taking the pick intent off the queue leaves only the next screen for nextStarted.
            Intent pick = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Gallery.orientation = shape[2];
            // Registered again each round with a new stream for the same URI.
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo(shape[0], shape[1])));
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            Bitmap bitmap = config.capturedBitmap;
            assertEquals(512, bitmap.getWidth());
            assertEquals(512, bitmap.getHeight());
            assertFalse(AppController.fromCamera);
            assertEquals(EyesAndMouthActivity.class.getName(), nextStarted(activity));
        }
        // the portrait photo kept its top up; the landscape one was turned so its top is on the right
        assertTrue(isRed(config.capturedBitmap, 256, 50) && isBlue(config.capturedBitmap, 256, 450));

        // a picked image with no orientation row is not turned, by the fragment or by the activity
        Uri picked = Uri.parse("content://picked/1");
        activity.findViewById(R.id.gallery).performClick();
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo(600, 900)));
        // No provider is registered for authority "picked".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(512, config.capturedBitmap.getWidth());
        assertEquals(EyesAndMouthActivity.class.getName(), nextStarted(activity));
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo(600, 900)));
        // Calls the activity's own handler with request code 2, without the routing receiveResult
        // does.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(512, config.capturedBitmap.getWidth());
        assertTrue(isRed(config.capturedBitmap, 256, 50));
        assertEquals(EyesAndMouthActivity.class.getName(), nextStarted(activity));

        // a cancelled pick opens nothing
        activity.findViewById(R.id.gallery).performClick();
        // A cancelled result carries no data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(activity));
    }

    @Test
    public void previewWithoutAFittingPictureSizeKeepsItsPreviewSize() {
        Preview preview = (Preview) start().findViewById(R.id.preview1);
        // Reads the Preview's private camera field.
        Camera camera = ReflectionHelpers.getField(preview, "camera");
        // The only picture size offered is 4000x3000.
        camera.getParameters().set("picture-size-values", "4000x3000");
        // 720 wide exactly, at most 1280 high.
        preview.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // 720 * 640 / 480 = 960, the 640x480 preview turned upright.
        assertEquals(960, preview.getMeasuredHeight());
        // The preview size and the running preview are kept.
        assertEquals("640x480", camera.getParameters().get("preview-size"));
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void flipCameraSwapsFrontAndBack() {
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraActivity activity = start();
        // Each press switches between ids 0 and 1.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.camera_change).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.camera_change).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void flipWithOneCameraKeepsIt() {
        CameraActivity activity = start();
        // With only camera 0, a flip reopens the same one.
        activity.findViewById(R.id.camera_change).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void withoutCamerasTheGalleryOpens() {
        // Set before start, so the activity begins with the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        assertEquals(Intent.ACTION_PICK, shadowOf(start()).getNextStartedActivity().getAction());
    }

    @Test
    public void savedFilesButtonOpensStorage() {
        CameraActivity activity = start();
        activity.findViewById(R.id.saved_file).performClick();
        assertEquals(StorageActivity.class.getName(), nextStarted(activity));
    }
}
