/*
 * Holds five facial landmark points, rescales them between image widths, and writes them in a
 * fixed binary layout through Java externalization. scale multiplies coordinates by
 * targetWidth/currentWidth, handling the left group and the right group separately. writeExternal
 * and readExternal must keep the same order: left eye, right eye, left mouth, right mouth, nose,
 * each as x then y.
 */
package levis.app.factory;

import android.graphics.Point;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FaceVectors implements Externalizable {

    public transient Point leftEye;
    public transient Point rightEye;
    public transient Point leftMouth;
    public transient Point rightMouth;
    public transient Point nose;

    /**
     * Externalization needs this public no-argument constructor before it calls readExternal.
     */
    public FaceVectors() {
    }

    public FaceVectors(Point leftEye, Point rightEye, Point leftMouth, Point rightMouth, Point nose) {
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        this.leftMouth = leftMouth;
        this.rightMouth = rightMouth;
        this.nose = nose;
    }

    /**
     * Scales leftEye, leftMouth and nose only when all three are present, and rightEye with
     * rightMouth only when both are present. Points change in place, and currentWidth must not be
     * zero.
     */
    public final void scale(int currentWidth, int targetWidth) {
        if (leftEye != null && leftMouth != null && nose != null) {
            scalePoint(leftEye, currentWidth, targetWidth);
            scalePoint(leftMouth, currentWidth, targetWidth);
            scalePoint(nose, currentWidth, targetWidth);
        }

        if (rightEye != null && rightMouth != null) {
            scalePoint(rightEye, currentWidth, targetWidth);
            scalePoint(rightMouth, currentWidth, targetWidth);
        }
    }

    /**
     * Multiplying before the integer divide keeps precision: x=300 scaled from width 1000 to 512
     * gives 153600/1000 = 153.
     */
    private static void scalePoint(Point point, int currentWidth, int targetWidth) {
        point.x = point.x * targetWidth / currentWidth;
        point.y = point.y * targetWidth / currentWidth;
    }

    /**
     * Always creates all five points, so a point written as null comes back as (0,0).
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException {
        leftEye = new Point(input.readInt(), input.readInt());
        rightEye = new Point(input.readInt(), input.readInt());
        leftMouth = new Point(input.readInt(), input.readInt());
        rightMouth = new Point(input.readInt(), input.readInt());
        nose = new Point(input.readInt(), input.readInt());
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // A null point is written as (0,0), so the stream always holds exactly ten ints.
        if (leftEye != null) {
            output.writeInt(leftEye.x);
            output.writeInt(leftEye.y);
        } else {
            output.writeInt(0);
            output.writeInt(0);
        }

        if (rightEye != null) {
            output.writeInt(rightEye.x);
            output.writeInt(rightEye.y);
        } else {
            output.writeInt(0);
            output.writeInt(0);
        }

        if (leftMouth != null) {
            output.writeInt(leftMouth.x);
            output.writeInt(leftMouth.y);
        } else {
            output.writeInt(0);
            output.writeInt(0);
        }

        if (rightMouth != null) {
            output.writeInt(rightMouth.x);
            output.writeInt(rightMouth.y);
        } else {
            output.writeInt(0);
            output.writeInt(0);
        }

        if (nose != null) {
            output.writeInt(nose.x);
            output.writeInt(nose.y);
        } else {
            output.writeInt(0);
            output.writeInt(0);
        }
    }
}
