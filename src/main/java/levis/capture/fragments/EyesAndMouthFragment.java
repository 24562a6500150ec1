package levis.capture.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnobex.monster.AppConfig;
import com.garnobex.monster.EffectActivity;
import com.garnobex.monster.R;
import com.my.widget.LoupeSnapshotTask;
import com.my.widget.LoupeView;
import com.view.helper.ViewPositionHelper;

import levis.app.factory.FaceVectors;

// shows the photo with three draggable markers, two eyes and the mouth
public class EyesAndMouthFragment extends Fragment implements View.OnTouchListener {

    ImageView photoView, leftEyeView, rightEyeView, mouthView;
    LoupeView loupeView;
    AppConfig config = AppConfig.getInstance();
    /**
     * Finger and marker positions at ACTION_DOWN; each move adds the finger's travel since then to
     * the marker's start.
     */
    private float downX, downY, startX, startY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eyes_and_mouth, container, false);
        photoView = (ImageView) view.findViewById(R.id.photo);
        leftEyeView = (ImageView) view.findViewById(R.id.left_eye);
        rightEyeView = (ImageView) view.findViewById(R.id.right_eye);
        mouthView = (ImageView) view.findViewById(R.id.mouth);
        loupeView = (LoupeView) view.findViewById(R.id.loupe);
        photoView.setImageBitmap(config.capturedBitmap);
        leftEyeView.setOnTouchListener(this);
        rightEyeView.setOnTouchListener(this);
        mouthView.setOnTouchListener(this);
        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        // Both run after layout, when photoView has a width and height.
        photoView.post(new PlaceMarkersTask());
        photoView.post(new LoupeSnapshotTask(loupeView, photoView));
        return view;
    }

    @Override
    public boolean onTouch(View marker, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not shift as the marker moves under the finger, unlike
                // view-relative ones.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = ViewPositionHelper.getX(marker);
                startY = ViewPositionHelper.getY(marker);
                break;
            case MotionEvent.ACTION_MOVE:
                ViewPositionHelper.setX(marker, startX + event.getRawX() - downX);
                ViewPositionHelper.setY(marker, startY + event.getRawY() - downY);
                // The loupe follows every move, with the mouth or eye marker image.
                loupeView.showLoupe(marker, marker == mouthView ? R.drawable.marker_mouth : R.drawable.marker_eye);
                break;
            // UP, CANCEL and any other action hide the loupe.
            default:
                loupeView.setVisibility(View.INVISIBLE);
                break;
        }
        // Consuming ACTION_DOWN is what keeps the move events coming.
        return true;
    }

    /**
     * Integer half sizes: x 100 and width 41 give a centre x of 120.
     */
    private Point centerOf(View marker) {
        return new Point((int) (ViewPositionHelper.getX(marker) + marker.getWidth() / 2),
                (int) (ViewPositionHelper.getY(marker) + marker.getHeight() / 2));
    }

    // FaceGeometry reads leftEye and leftMouth as the two eyes and nose as the mouth
    final void onDone() {
        FaceVectors faceVectors = new FaceVectors(centerOf(leftEyeView), null, centerOf(rightEyeView), null, centerOf(mouthView));
        // The centres are in view pixels; the view's width and the bitmap's width are passed so
        // they can be scaled between the two.
        faceVectors.scale(photoView.getWidth(), config.capturedBitmap.getWidth());
        config.faceState.setFaceVectors(faceVectors);
        startActivity(new Intent(getActivity(), EffectActivity.class));
    }

    final class PlaceMarkersTask implements Runnable {
        @Override
        public void run() {
            // Eyes at 35% and 65% across and 40% down, mouth at the middle and 70% down. For a
            // 1000x1000 view: (350,400), (650,400), (500,700).
            int width = photoView.getWidth();
            int height = photoView.getHeight();
            place(leftEyeView, width * 35 / 100, height * 40 / 100);
            place(rightEyeView, width * 65 / 100, height * 40 / 100);
            place(mouthView, width / 2, height * 70 / 100);
        }

        private void place(View marker, int centerX, int centerY) {
            // setX and setY place the top-left corner, so half the marker's size is taken off to
            // centre it.
            ViewPositionHelper.setX(marker, centerX - marker.getWidth() / 2);
            ViewPositionHelper.setY(marker, centerY - marker.getHeight() / 2);
        }
    }
}
