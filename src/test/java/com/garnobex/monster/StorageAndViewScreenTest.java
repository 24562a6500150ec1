package com.garnobex.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import com.squareup.picasso.Picasso;

import levis.animation.AnimatedView;
import levis.app.storagemanager.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StorageAndViewScreenTest {
    // a GIF of two 1x1 frames, red then blue, looping
    static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,
            0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0, 0x3B};

    File folder;

    @Before
    public void setUp() {
        AppConfig.instance = null;
        // Picasso keeps one instance whose dispatcher thread ends with each test
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        DataManager.initStorage(RuntimeEnvironment.getApplication());
        folder = new File(DataManager.getMonsterLandDir());
    }

    void save(String name, byte[] content) throws Exception {
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), content);
    }

    void savePhoto(String name) throws Exception {
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // Picasso decodes on its own threads and hands the image to the main looper
    static void waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; view.getDrawable() == null; i++) {
            assertTrue(i < 200);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void storageShowsSavedFilesNewestFirstWithTheirTags() throws Exception {
        save("2026-01-02_10-00-00.gif", GIF);
        savePhoto("2026-01-01_10-00-00.jpg");
        save("2026-01-03_10-00-00.mp4", new byte[16]);
        StorageActivity activity = Robolectric.buildActivity(StorageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(AppConfig.getInstance().savedPaths.get(0).endsWith("2026-01-03_10-00-00.mp4"));
        assertTrue(AppConfig.getInstance().savedPaths.get(2).endsWith("2026-01-01_10-00-00.jpg"));
        assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_icon).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.video_icon).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.video_icon).getVisibility());
        waitForImage((ImageView) grid.getChildAt(1).findViewById(R.id.image));

        grid.getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(1, view.getIntExtra("INDEX", -1));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageWithoutFilesSaysNoData() {
        StorageActivity activity = Robolectric.buildActivity(StorageActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView1).getVisibility());
    }

    ViewActivity view(String name) {
        AppConfig.getInstance().savedPaths.add(new File(folder, name).getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class)
                .putExtra("INDEX", AppConfig.getInstance().savedPaths.size() - 1);
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
    }

    Intent shared(ViewActivity activity) {
        activity.findViewById(R.id.share_file).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void viewShowsAndSharesEachKindOfFile() throws Exception {
        savePhoto("2026-01-01_10-00-00.jpg");
        save("2026-01-02_10-00-00.gif", GIF);
        save("2026-01-03_10-00-00.mp4", new byte[16]);

        ViewActivity photo = view("2026-01-01_10-00-00.jpg");
        waitForImage((ImageView) photo.findViewById(R.id.image));
        Intent share = shared(photo);
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("file://" + folder + "/2026-01-01_10-00-00.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        ViewActivity gif = view("2026-01-02_10-00-00.gif");
        AnimatedView gifView = (AnimatedView) gif.findViewById(R.id.gif);
        assertEquals(View.VISIBLE, gifView.getVisibility());
        assertTrue(((AnimatedImageDrawable) ReflectionHelpers.getField(gifView, "gif")).isRunning());
        assertEquals("image/gif", shared(gif).getType());

        ViewActivity video = view("2026-01-03_10-00-00.mp4");
        VideoView videoView = (VideoView) video.findViewById(R.id.video);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertTrue(videoView.isPlaying());
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_icon).getVisibility());
        video.findViewById(R.id.video_icon).performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(View.GONE, video.findViewById(R.id.video_icon).getVisibility());
        assertEquals("video/*", shared(video).getType());
    }
}
