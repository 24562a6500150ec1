package levis.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotateGestureDetectorTest {
    /**
     * reported[0] counts callbacks, [1] holds the angle in degrees, and [2] and [3] hold the
     * focus.
     */
    final float[] reported = new float[4];

    final RotateGestureDetector detector = new RotateGestureDetector((angle, focusX, focusY) -> {
        reported[0]++;
        reported[1] = angle;
        reported[2] = focusX;
        reported[3] = focusY;
        return true;
    });

    static MotionEvent twoPointers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer 0 keeps the default id 0; the second pointer needs its own id.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void reportsTheTurnOfTheLineBetweenTwoPointersAboutTheirMidpoint() {
        // A single-pointer move is not handled and returns false.
        assertFalse(detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0)));
        detector.onTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_DOWN, 0, 0, 100, 0));
        // The line turns from (0,0)-(100,0) to vertical: 0 to 90 degrees about the midpoint (50,
        // 0).
        detector.onTouchEvent(twoPointers(MotionEvent.ACTION_MOVE, 50, -50, 50, 50));
        assertEquals(1, reported[0], 0);
        assertEquals(90, reported[1], 0.01);
        assertEquals(50, reported[2], 0.01);
        assertEquals(0, reported[3], 0.01);

        // across the half turn the angle is the short way round
        detector.onTouchEvent(twoPointers(MotionEvent.ACTION_MOVE, 100, 1, 0, -1));
        detector.onTouchEvent(twoPointers(MotionEvent.ACTION_MOVE, 100, -1, 0, 1));
        // The line's angle goes from about -178.85 to 178.85 degrees, since atan(2/100) is 1.15
        // degrees; the raw change of 357.71 is reported as -2.29.
        assertEquals(-2.29, reported[1], 0.01);

        // after a pointer goes up, moves report nothing until two pointers are down again
        detector.onTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_UP, 100, -1, 0, 1));
        detector.onTouchEvent(twoPointers(MotionEvent.ACTION_MOVE, 0, 0, 0, 100));
        // Three callbacks, from the moves above; the move after the pointer went up adds none.
        assertEquals(3, reported[0], 0);
    }
}
