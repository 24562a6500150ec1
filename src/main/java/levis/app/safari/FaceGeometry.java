package levis.app.safari;

import android.graphics.Point;
import android.graphics.PointF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import levis.app.factory.FaceVectors;

final class FaceGeometry {
    /**
     * Pi constant
     */
    static float PI = 3.1415927f;

    protected PointF pointA;

    protected PointF pointB;

    protected PointF centerPoint;

    protected PointF upperPointA, upperPointB;

    /**
     * Midpoint of pointA and pointB; zeroPoint stays at the origin
     */
    protected PointF midpoint, zeroPoint;

    protected PointF rightPoint, leftPoint;

    protected PointF chinPoint;

    protected PointF lowerPoint;

    private FaceGeometry(
            final PointF pointA,
            final PointF pointB,
            final PointF chinPoint,
            final PointF leftPoint,
            final PointF rightPoint,
            final PointF upperPointA,
            final PointF upperPointB,
            final PointF lowerPoint,
            final PointF centerPoint,
            final PointF midpoint,
            final PointF zeroPoint
    ) {
        this.pointA = pointA;
        this.pointB = pointB;
        this.chinPoint = chinPoint;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
        this.upperPointA = upperPointA;
        this.upperPointB = upperPointB;
        this.lowerPoint = lowerPoint;
        this.centerPoint = centerPoint;
        this.midpoint = midpoint;
        this.zeroPoint = zeroPoint;
    }

    private static PointF toNormalized(
            final Point p,
            final float width
    ) {
        return new PointF(
                p.x / width,
                (width - p.y) / width
        );
    }

    public static FaceGeometry fromFaceVectors(
            final FaceVectors v,
            final int w
    ) {
        FaceVectors fv = v;
        int i = w;
        PointF f = toNormalized(
                fv.leftEye, i
        );
        PointF f2 = toNormalized(
                fv.leftMouth, i
        );
        PointF f3 = toNormalized(
                fv.nose, i
        );

        final double mag = Math.sqrt(
                Math.pow(
                        f2.x - f.x,
                        2
                ) + Math.pow(
                        f2.y - f.y,
                        2
                )
        );

        final double xn = (f2.x - f.x) / mag;
        final double yn = (f2.y - f.y) / mag;

        final PointF pf = new PointF();
        final PointF pf2 = new PointF();
        final PointF pf3 = new PointF();
        final PointF pf4 = new PointF();

        pf.x = (f.x + f2.x) / 2.0f;
        pf.y = (f.y + f2.y) / 2.0f;
        pf2.x = pf.x + ((float) yn);
        pf2.y = pf.y + ((float) (-xn));
        pf3.x = f3.x;
        pf3.y = f3.y;
        pf4.x = pf3.x + ((float) xn);
        pf4.y = pf3.y + ((float) yn);
        // Intersection of the perpendicular through pf with the parallel through pf3
        double t = ((pf4.y - pf3.y) * (pf4.x - pf.x) - (pf4.x - pf3.x) * (pf4.y - pf.y)) / (((pf2.x - pf.x) * (pf4.y - pf3.y)) - ((pf2.y - pf.y) * (pf4.x - pf3.x)));
        PointF pf5 = new PointF();

        pf5.x = pf.x + (((float) t) * (pf2.x - pf.x));
        pf5.y = pf.y + (((float) t) * (pf2.y - pf.y));

        if (pf5.x < 0.0f ||
                pf5.x > 1.0f ||
                pf5.y < 0.0f ||
                pf5.y > 1.0f)
            pf5 = null;

        if (pf5 == null)
            pf5 = f3;

        final PointF breakIn1 = new PointF(
                0.5f * (f.x + f2.x),
                0.5f * (f.y + f2.y)
        );

        float angle = 0.0f;

        // Angle of the line from breakIn1 to pf5
        float f4 = pf5.x;
        float f5 = pf5.y;
        float f6 = f4 - breakIn1.x;
        float f7 = f5 - breakIn1.y;

        if (f7 > 0.0f) {
            if (f6 > 0.0f) {
                angle = (float) Math.atan(f7 / f6);
            } else if (f6 == 0.0f) {
                angle = 0.5f * PI;
            } else {
                angle = (0.5f * PI) + ((float) Math.atan(-f6 / f7));
            }
        } else if (f7 == 0.0f) {
            angle = f6 >= 0.0f ? 0.0f : PI;
        } else if (f6 > 0.0f) {
            angle = (1.5f * PI) + ((float) Math.atan(-f6 / f7));
        } else if (f6 == 0.0f) {
            angle = 1.5f * PI;
        } else {
            angle = PI + ((float) Math.atan(f7 / f6));
        }

        float t_rotation = angle - (1.5f * PI);
        float sinY_rotation = (float) Math.sin(-t_rotation);
        float cosY_rotation = (float) Math.cos(-t_rotation);

        // Rotate the points around breakIn1 so that pf5 lies straight below it
        final float rightEyeRotatedX = (f.x - breakIn1.x) * cosY_rotation + breakIn1.x - (f.y - breakIn1.y) * sinY_rotation;
        final float rightEyeRotatedY = (f.x - breakIn1.x) * sinY_rotation + breakIn1.y + (f.y - breakIn1.y) * cosY_rotation;

        final float leftEyeRotatedX = (f2.x - breakIn1.x) * cosY_rotation + breakIn1.x - (f2.y - breakIn1.y) * sinY_rotation;
        final float leftEyeRotatedY = (f2.x - breakIn1.x) * sinY_rotation + breakIn1.y + (f2.y - breakIn1.y) * cosY_rotation;

        final float mouthRotatedX = (pf5.x - breakIn1.x) * cosY_rotation + breakIn1.x - (pf5.y - breakIn1.y) * sinY_rotation;
        final float mouthRotatedY = (pf5.x - breakIn1.x) * sinY_rotation + breakIn1.y + (pf5.y - breakIn1.y) * cosY_rotation;

        float innerA = mouthRotatedX - (mouthRotatedX - rightEyeRotatedX) * 0.7f;
        float innerB = (leftEyeRotatedX - mouthRotatedX) * 0.7f + mouthRotatedX;
        float lowerY = mouthRotatedY - (innerB - innerA);
        float eyeMidX = (rightEyeRotatedX + leftEyeRotatedX) * 0.5f;
        float mirroredY = (rightEyeRotatedY + leftEyeRotatedY) * 0.5f + ((rightEyeRotatedY + leftEyeRotatedY) * 0.5f - lowerY);

        // Rotating back uses the opposite angle
        float negSin = -sinY_rotation;

        float upperPointARotatedX = (innerA - breakIn1.x) * cosY_rotation + breakIn1.x - (mouthRotatedY - breakIn1.y) * negSin;
        float upperPointARotatedY = (mouthRotatedY - breakIn1.y) * cosY_rotation + ((innerA - breakIn1.x) * negSin + breakIn1.y);

        float upperPointBRotatedX = (innerB - breakIn1.x) * cosY_rotation + breakIn1.x - (mouthRotatedY - breakIn1.y) * negSin;
        float upperPointBRotatedY = (mouthRotatedY - breakIn1.y) * cosY_rotation + ((innerB - breakIn1.x) * negSin + breakIn1.y);

        float rightPxA = rightEyeRotatedX - (mouthRotatedX - rightEyeRotatedX) * 1.05f;

        float rightENewA = (rightPxA - breakIn1.x) * cosY_rotation + breakIn1.x - (rightEyeRotatedY - breakIn1.y) * negSin;
        float rightENewA_y = (rightPxA - breakIn1.x) * negSin + breakIn1.y + (rightEyeRotatedY - breakIn1.y) * cosY_rotation;
        float leftPxA = (leftEyeRotatedX - mouthRotatedX) * 1.05f + leftEyeRotatedX;

        float leftENewA = (leftPxA - breakIn1.x) * cosY_rotation + breakIn1.x - (leftEyeRotatedY - breakIn1.y) * negSin;
        float leftENewA_y = (leftPxA - breakIn1.x) * negSin + breakIn1.y + (leftEyeRotatedY - breakIn1.y) * cosY_rotation;

        PointF pointUpperA;
        PointF pointUpperB;

        if ((v.rightEye != null) & (v.rightMouth != null)) {
            pointUpperA = toNormalized(v.rightEye, i);
            pointUpperB = toNormalized(v.rightMouth, i);
        } else {
            pointUpperA = new PointF(rightENewA, rightENewA_y);
            pointUpperB = new PointF(leftENewA, leftENewA_y);
        }

        float leftEyeRotationResultX = (mouthRotatedX - breakIn1.x) * cosY_rotation + breakIn1.x - (lowerY - breakIn1.y) * negSin;
        float leftEyeRotationResultY = (mouthRotatedX - breakIn1.x) * negSin + breakIn1.y + (lowerY - breakIn1.y) * cosY_rotation;

        FaceGeometry ret = new FaceGeometry(
                f, f2, pf5,
                new PointF(upperPointARotatedX, upperPointARotatedY),
                new PointF(upperPointBRotatedX, upperPointBRotatedY),
                pointUpperA,
                pointUpperB,
                new PointF(leftEyeRotationResultX, leftEyeRotationResultY),
                new PointF(
                        (eyeMidX - breakIn1.x) * cosY_rotation + breakIn1.x - (mirroredY - breakIn1.y) * negSin,
                        (eyeMidX - breakIn1.x) * negSin + breakIn1.y + (mirroredY - breakIn1.y) * cosY_rotation
                ),
                new PointF(
                        0.5f * (f.x + f2.x),
                        0.5f * (f.y + f2.y)
                ),
                new PointF()
        );
        return ret;
    }

    private static void writePoint(
            final PointF p,
            final PrintStream s
    ) {
        s.print(p.x);
        s.print(" ");
        s.print(p.y);
        s.println();
    }

    public final void saveToFile(final String path) {
        final File file = new File(path);

        if (file.exists())
            file.delete();

        PrintStream ps = null;

        try {
            ps = new PrintStream(
                    new FileOutputStream(file)
            );

            ps.print(10);
            ps.println();

            writePoint(this.pointA, ps);
            writePoint(this.pointB, ps);
            writePoint(this.chinPoint, ps);
            writePoint(this.leftPoint, ps);
            writePoint(this.rightPoint, ps);
            writePoint(this.upperPointA, ps);
            writePoint(this.upperPointB, ps);
            writePoint(this.lowerPoint, ps);
            writePoint(this.centerPoint, ps);
            writePoint(this.midpoint, ps);

            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
