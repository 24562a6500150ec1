package levis.app.utils;

import android.view.MotionEvent;

// reports how far the line between two pointers turned, in degrees, about their midpoint
public class RotateGestureDetector {

  public interface OnRotateListener {
    boolean onRotate(float angle, float focusX, float focusY);
  }

  public static class SimpleOnRotateGestureDetector implements OnRotateListener {
    @Override
    public boolean onRotate(float angle, float focusX, float focusY) {
      return false;
    }
  }

  private final OnRotateListener listener;
  private float lastAngle;
  private boolean rotating = false;

  public RotateGestureDetector(OnRotateListener listener) {
    this.listener = listener;
  }

  public boolean onTouchEvent(MotionEvent event) {
    if(event.getPointerCount() < 2) {
      rotating = false;
      return false;
    }
    float angle = (float)Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    switch(event.getActionMasked()) {
    case MotionEvent.ACTION_POINTER_DOWN:
      rotating = true;
      lastAngle = angle;
      return true;
    case MotionEvent.ACTION_MOVE:
      if(!rotating) {
        return false;
      }
      float delta = angle - lastAngle;
      if(delta > 180) {
        delta -= 360;
      } else if(delta <= -180) {
        delta += 360;
      }
      lastAngle = angle;
      return listener.onRotate(delta, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    default:
      rotating = false;
      return false;
    }
  }
}
