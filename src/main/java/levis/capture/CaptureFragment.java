/*
 * Lets the user take a photo with the device camera or pick one from the gallery, and opens
 * EyesAndMouthActivity with the result stored in AppConfig.capturedBitmap. onCreateView sizes the
 * controls from the screen size and wires the buttons to flip the camera, shoot, pick from the
 * gallery or open StorageActivity. onResume posts a delayed camera start in Preview, and onPause
 * cancels it and stops the camera. A shot reaches PhotoCallback, which rotates it by the camera's
 * facing and crops it square; a picked image comes back in onActivityResult, is decoded and
 * rotated by its MediaStore orientation. AppController.fromCamera records which path produced the
 * bitmap.
 */
package levis.capture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnobex.monster.AppConfig;
import com.garnobex.monster.EyesAndMouthActivity;
import com.garnobex.monster.R;
import com.garnobex.monster.StorageActivity;
import com.my.widget.Preview;

import java.io.FileNotFoundException;

import levis.app.helper.ByteImageToSquareBitmapConverter;
import levis.app.utils.AppController;
import levis.app.utils.LevisApplication;

public class CaptureFragment extends  BaseFragment {

    FrameLayout cameraFrame;
    FrameLayout bottomFrame;
    ImageView faceFrame;

    ImageView cameraChangeButton, captureButton, galleryButton, savedFileButton;

    private static final String TAG = CaptureFragment.class.getSimpleName();
    /**
     * Static, so one Handler is shared by every instance of this fragment; the preview task is
     * removed in onPause.
     */
    private static final Handler handler = new Handler();
    Preview preview;
    /**
     * Index of the camera in use; onCreateView sets it to the first front camera, else by
     * findCameraId's fallback to 1 with two or more cameras and 0 otherwise.
     */
    private int cameraId;

    AppConfig config = AppConfig.getInstance();

    /**
     * One callback and one task instance are reused, so removeCallbacks in onPause matches the
     * posted task.
     */
    private Camera.PictureCallback pictureCallback = new PhotoCallback();
    private final Runnable startPreviewTask = new StartPreviewTask();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_main,container,false);
        cameraFrame = (FrameLayout) view.findViewById(R.id.camera_frame);
        bottomFrame = (FrameLayout) view.findViewById(R.id.bottom_frame);
        faceFrame = (ImageView)view.findViewById(R.id.face_frame);

        cameraChangeButton = (ImageView) view.findViewById(R.id.camera_change);
        captureButton = (ImageView) view.findViewById(R.id.capture);
        galleryButton = (ImageView) view.findViewById(R.id.gallery);
        savedFileButton = (ImageView) view.findViewById(R.id.saved_file);

        preview = (Preview) view.findViewById(R.id.preview1);

        // Sizes are fractions of the screen, height over 1280 and width over 720; e.g. a 1920 px
        // high screen gives a 210 px bottom bar and 135 px buttons.
        int bottomHeight = config.screenHeight * 140/1280;

        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottomFrame.setLayoutParams(l);

        int buttonWidth = config.screenHeight * 90/1280;
        int buttonHeight = buttonWidth;

        l =  new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        l.leftMargin = config.screenWidth * 10/720;
        cameraChangeButton.setLayoutParams(l);

        l =  new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        l.rightMargin = config.screenWidth * 10/720;
        galleryButton.setLayoutParams(l);

        l =  new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.TOP | Gravity.RIGHT);
        l.rightMargin = config.screenWidth * 10/720;
        l.topMargin = config.screenWidth * 10/720;
        savedFileButton.setLayoutParams(l);

        int captureButtonWidth = config.screenHeight * 120/1280;
        int captureButtonHeight = captureButtonWidth;

        l =  new FrameLayout.LayoutParams(captureButtonWidth, captureButtonHeight, Gravity.CENTER);
        captureButton.setLayoutParams(l);

        // Face frame is 479/720 of the screen width with a 479:570 aspect, e.g. 720 px wide gives
        // 479 x 570.
        int w = config.screenWidth * 479/720;

        int h = w * 570/479;

        l =  new FrameLayout.LayoutParams(w, h, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        l.topMargin = config.screenHeight * 275/1280;
        faceFrame.setLayoutParams(l);

        cameraId = Preview.findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT, 0);


        this.cameraChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureFragment.this.flipCamera();
            }
        });

        this.captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureFragment.this.takePhoto();
            }
        });

        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureFragment.this.openGallery();
            }
        });


        this.savedFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StorageActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Replaces Preview's default cap (screen height less 360) with the full screen height.
        this.preview.setMaxPreviewHeight(getResources().getDisplayMetrics().heightPixels);

        PackageManager pm = LevisApplication.getInstance().getPackageManager();
        boolean hasFrontFacing = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        boolean hasRearFacing = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);

        // Without any camera the gallery is the only source, so it opens at once.
        if (!hasFrontFacing && !hasRearFacing)
            openGallery();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Camera start is delayed 100 ms; onPause removes the pending task so a quick pause cannot
        // open it after the camera was stopped.
        handler.postDelayed(startPreviewTask, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(startPreviewTask);
        // Releases the camera while paused; onResume opens it again.
        preview.stopCamera();
    }

    public final void openGallery() {
        try {
            // Request code 1 is what onActivityResult checks. If no activity handles ACTION_PICK,
            // the catch offers a chooser for ACTION_GET_CONTENT with the pick intent as an extra
            // choice.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException ex) {
            final Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("image/*");

            final Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(getIntent, LevisApplication.getInstance().getString(R.string.select_source));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            startActivityForResult(chooserIntent, 1);
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {

                // Marks the image as coming from the gallery; takePhoto sets it to true.
                AppController.fromCamera = false;

                byte[] buffer = ByteImageToSquareBitmapConverter.readAllBytes(getActivity().getContentResolver().openInputStream(data.getData()));
                Bitmap bm = ByteImageToSquareBitmapConverter.decodeSquareThumbnail(buffer);

                final Context context = getActivity();
                final Uri uri = data.getData();

                String[] projection = new String[]{MediaStore.Images.ImageColumns.ORIENTATION};
                Cursor cur = context.getContentResolver().query(uri, projection, null, null, null);

                int orientation = 0;
                // Orientation is read only when the query returns exactly one row; otherwise it
                // stays 0 and no rotation is applied.
                if (cur != null && cur.getCount() == 1) {
                    cur.moveToFirst();
                    orientation = cur.getInt(0);
                }
                if (cur != null) {
                    cur.close();
                }
                bm = rotateBitmap(bm, orientation);

                openEditor(bm);

            } catch (FileNotFoundException e) {
                Log.e(TAG, "Could not find file at URI: " + data.getData(), e);
            }

        }
    }

    /**
     * Returns a rotated copy; if memory runs out the unrotated source is returned, and any other
     * exception yields null, which is then passed on to openEditor.
     */
    private static Bitmap rotateBitmap(final Bitmap source, final int angle) {
        Bitmap tempBm = source;
        try {
            final Matrix matrix = new android.graphics.Matrix();
            matrix.postRotate(angle);
            tempBm = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // keep the unrotated bitmap
        } catch (Exception e) {
            tempBm = null;
        }
        return tempBm;
    }


    private void openEditor(Bitmap bm) {

        // The bitmap is handed over through the AppConfig singleton, not through the Intent.
        config.capturedBitmap = bm;

        Intent intent = new Intent(getActivity(), EyesAndMouthActivity.class);
        startActivity(intent);
    }

    public final void takePhoto() {
        try {
            // fromCamera is set only if takePicture returns without throwing; the photo itself
            // arrives later in PhotoCallback.
            preview.takePicture(pictureCallback);
            AppController.fromCamera = true;
        } catch (Exception exception) {
            Toast.makeText(getActivity(), "Camera is inaccessible. If the problem persists, restart your device.", Toast.LENGTH_LONG).show();
            // On failure, clearing the window's FLAG_NOT_TOUCHABLE is posted through the handler
            // so touches work again.
            handler.post(new ClearFlagsTask());
        }
    }

    public final void flipCamera() {

        try {
            // The old camera is released first, then the opposite facing is looked up from its
            // info: back becomes front and anything else becomes back. If no camera has that
            // facing, findCameraId moves to the next index.
            preview.stopCamera();

            final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);

            cameraId = Preview.findCameraId(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, cameraId);
            // A failure here is reported by a toast; startCamera has already released any camera
            // it opened.
            preview.startCamera(cameraId);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Unable to flip the camera", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Re-enables touch input on the host activity's window.
     */
    final class ClearFlagsTask implements Runnable {
        @Override
        public final void run() {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    final class PhotoCallback implements Camera.PictureCallback {
        @Override
        public final void onPictureTaken(final byte[] data, final Camera camera) {

            final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            // Rotation follows facing: 270 degrees for a front camera, 90 for any other, before
            // the data is cropped square.
            float angle = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
            final Bitmap bm = ByteImageToSquareBitmapConverter.rotateAndCropSquare(angle, data);
            openEditor(bm);
        }
    }


    final class StartPreviewTask implements Runnable {
        @Override
        public final void run() {
            try {
                preview.startCamera(cameraId);
            } catch (Exception ex) {
                // Failures are only printed; the preview stays without a camera until the next
                // onResume or flip.
                ex.printStackTrace();
            }
        }
    }
}
