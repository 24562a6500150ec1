/*
 * Hosts the capture fragment and lets the user pick a gallery image instead. The picked image is
 * decoded, rotated by its stored orientation and placed in the shared AppConfig.
 * EyesAndMouthActivity is then started and reads the image from there. Storage setup runs in a
 * background task when the activity is created.
 */
package com.garnobex.monster;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.d_2;

import levis.app.helper.ByteImageToSquareBitmapConverter;
import levis.app.storagemanager.DataManager;
import levis.app.utils.LevisApplication;
import levis.capture.CaptureFragment;

public class CameraActivity extends Activity implements View.OnClickListener {

    public static int startMode = 1;
    ImageView captureButton, switchButton, galleryButton, storageButton;
    AppConfig settings = AppConfig.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //don't want the screen to go into sleep mode
        // Sets the shared session id only once, while it still holds its default of zero.
        if (settings.sessionId == 0) {
            settings.sessionId = d_2.g.a(getApplicationContext());
        }
        new DataLoadTask().execute();
        FrameLayout fragmentFrame = (FrameLayout) findViewById(R.id.fragment_frame);
        // The frame gets a fixed id, and the fragment transaction below adds to that same id, so
        // the two numbers must match.
        fragmentFrame.setId(70707070);
        // On re-creation the fragment manager restores the existing fragment, so a new one is
        // added only the first time.
        if (savedInstanceState == null) {
            CaptureFragment fragment = new CaptureFragment();
            getFragmentManager()
                    .beginTransaction()
                    .add(70707070, fragment)
                    .commit();
        }
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the capture and switch buttons land in an empty branch and do nothing here.
        if (v == captureButton || v == switchButton) {
        } else if (v == galleryButton) { //go to gallery
            Intent intent = null;
            // Request code 2 ties this pick to onActivityResult. If no app handles the direct
            // pick, the fallback opens a chooser over a generic image content request and lists
            // the pick intent first.
            try {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(intent, LevisApplication.getInstance().getString(R.string.select_source));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                startActivityForResult(chooserIntent, 2);
            }
        } else if (v == storageButton) {
            startActivity(new Intent(getApplicationContext(), StorageActivity.class));
        }
    }

    /**
     * Returns a rotated copy; for example, a 300x400 bitmap turned by 90 becomes 400x300. On
     * OutOfMemoryError it returns the unrotated input, and on any other exception it returns null.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any failure, such as a null intent or an unreadable stream, is printed, and no new
        // screen is started.
        try {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                Bitmap bmp = ByteImageToSquareBitmapConverter.decodeSquareThumbnail(ByteImageToSquareBitmapConverter.readAllBytes(getContentResolver().openInputStream(intent.getData())));
                Uri imageUri = intent.getData();
                Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
                int rotation = 0;
                // The orientation is used only when the query returns exactly one row. Otherwise
                // rotation stays 0 and the bitmap keeps its decoded orientation.
                if (cursor != null && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    rotation = cursor.getInt(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The next activity gets the bitmap through the shared AppConfig, not the intent,
                // so it must be set before startActivity.
                settings.capturedBitmap = rotateBitmap(bmp, rotation);
                startActivity(new Intent(getApplicationContext(), EyesAndMouthActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs DataManager.initStorage off the main thread and discards the result.
     */
    private final class DataLoadTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected final Object doInBackground(Object... params) {
            DataManager.initStorage(getApplicationContext());
            return null;
        }

        private  DataLoadTask() {
        }
    }

    /**
     * Ignores the picture bytes and the camera and only opens EyesAndMouthActivity.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            Intent intent = new Intent(getApplicationContext(), EyesAndMouthActivity.class);
            startActivity(intent);
        }
    };
}
