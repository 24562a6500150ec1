/*
 * Derives normalized face landmark points from FaceVectors detected in an image, and writes them
 * to a text file. fromFaceVectors normalizes three input points and builds a face axis through the
 * eye center, perpendicular to the eye line. It then rotates the points so that axis points
 * straight down, places the derived points in that frame and rotates them back. saveToFile writes
 * a count header followed by ten of the eleven points, leaving out zeroPoint.
 */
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

    /**
     * Both coordinates are divided by width, and y is flipped so that larger values lie higher.
     * With width 400, (100, 300) becomes (0.25, 0.25). Because y is also divided by width, a
     * 400x600 image maps y=600 to -0.5.
     */
    private static PointF toNormalized(
            final Point p,
            final float width
    ) {
        return new PointF(
                p.x / width,
                (width - p.y) / width
        );
    }

    /**
     * w is the image width in pixels. v.rightEye and v.rightMouth are optional; the other three
     * points read from v are required.
     */
    public static FaceGeometry fromFaceVectors(
            final FaceVectors v,
            final int w
    ) {
        PointF rightEye = toNormalized(
                v.leftEye, w
        );
        PointF leftEye = toNormalized(
                v.leftMouth, w
        );
        PointF mouth = toNormalized(
                v.nose, w
        );

        // The two eye points must differ; if they coincide, eyeDistance is 0 and xn, yn become
        // NaN.
        final double eyeDistance = Math.sqrt(
                Math.pow(
                        leftEye.x - rightEye.x,
                        2
                ) + Math.pow(
                        leftEye.y - rightEye.y,
                        2
                )
        );

        // (xn, yn) is the unit vector along the eye line. For rightEye (0.3, 0.5) and leftEye
        // (0.7, 0.5), the distance is 0.4 and the vector is (1, 0).
        final double xn = (leftEye.x - rightEye.x) / eyeDistance;
        final double yn = (leftEye.y - rightEye.y) / eyeDistance;

        final PointF eyeCenter = new PointF();
        final PointF perpendicularPoint = new PointF();
        final PointF parallelPoint = new PointF();

        eyeCenter.x = (rightEye.x + leftEye.x) / 2.0f;
        eyeCenter.y = (rightEye.y + leftEye.y) / 2.0f;
        // perpendicularPoint lies one unit from eyeCenter along (yn, -xn), so the face axis is
        // perpendicular to the eye line. parallelPoint lies one unit from mouth along the eye
        // line. In the example, eyeCenter is (0.5, 0.5), so perpendicularPoint is (0.5, -0.5).
        perpendicularPoint.x = eyeCenter.x + ((float) yn);
        perpendicularPoint.y = eyeCenter.y + ((float) (-xn));
        parallelPoint.x = mouth.x + ((float) xn);
        parallelPoint.y = mouth.y + ((float) yn);
        // Intersection of the perpendicular through eyeCenter with the parallel through mouth
        double t = ((parallelPoint.y - mouth.y) * (parallelPoint.x - eyeCenter.x) - (parallelPoint.x - mouth.x) * (parallelPoint.y - eyeCenter.y)) / (((perpendicularPoint.x - eyeCenter.x) * (parallelPoint.y - mouth.y)) - ((perpendicularPoint.y - eyeCenter.y) * (parallelPoint.x - mouth.x)));
        // t is the position along eyeCenter→perpendicularPoint, which makes mouthOnAxis the
        // projection of mouth onto the axis. With mouth at (0.55, 0.2), the axis is x=0.5, t is
        // 0.3 and mouthOnAxis is (0.5, 0.2).
        PointF mouthOnAxis = new PointF();

        mouthOnAxis.x = eyeCenter.x + (((float) t) * (perpendicularPoint.x - eyeCenter.x));
        mouthOnAxis.y = eyeCenter.y + (((float) t) * (perpendicularPoint.y - eyeCenter.y));

        // If the projection falls outside the unit square, the raw mouth point is used instead.
        if (mouthOnAxis.x < 0.0f ||
                mouthOnAxis.x > 1.0f ||
                mouthOnAxis.y < 0.0f ||
                mouthOnAxis.y > 1.0f)
            mouthOnAxis = mouth;

        final PointF pivot = new PointF(
                0.5f * (rightEye.x + leftEye.x),
                0.5f * (rightEye.y + leftEye.y)
        );

        float angle = 0.0f;

        // Angle of the line from pivot to mouthOnAxis
        float dx = mouthOnAxis.x - pivot.x;
        float dy = mouthOnAxis.y - pivot.y;

        // Branches give the angle of (dx, dy) in [0, 2π), like atan2 shifted into that range. For
        // dx=0 and dy=-0.3, as in the example, the angle is 1.5π.
        if (dy > 0.0f) {
            if (dx > 0.0f) {
                angle = (float) Math.atan(dy / dx);
            } else if (dx == 0.0f) {
                angle = 0.5f * PI;
            } else {
                angle = (0.5f * PI) + ((float) Math.atan(-dx / dy));
            }
        } else if (dy == 0.0f) {
            angle = dx >= 0.0f ? 0.0f : PI;
        } else if (dx > 0.0f) {
            angle = (1.5f * PI) + ((float) Math.atan(-dx / dy));
        } else if (dx == 0.0f) {
            angle = 1.5f * PI;
        } else {
            angle = PI + ((float) Math.atan(dy / dx));
        }

        // Rotating by 1.5π − angle moves the mouth direction onto 1.5π, which is straight down in
        // these flipped coordinates. In the example the angle is already 1.5π, so the rotation is
        // the identity.
        float t_rotation = angle - (1.5f * PI);
        float sinY_rotation = (float) Math.sin(-t_rotation);
        float cosY_rotation = (float) Math.cos(-t_rotation);

        // Rotate the points around pivot so that mouthOnAxis lies straight below it
        final float rightEyeRotatedX = (rightEye.x - pivot.x) * cosY_rotation + pivot.x - (rightEye.y - pivot.y) * sinY_rotation;
        final float rightEyeRotatedY = (rightEye.x - pivot.x) * sinY_rotation + pivot.y + (rightEye.y - pivot.y) * cosY_rotation;

        final float leftEyeRotatedX = (leftEye.x - pivot.x) * cosY_rotation + pivot.x - (leftEye.y - pivot.y) * sinY_rotation;
        final float leftEyeRotatedY = (leftEye.x - pivot.x) * sinY_rotation + pivot.y + (leftEye.y - pivot.y) * cosY_rotation;

        final float mouthRotatedX = (mouthOnAxis.x - pivot.x) * cosY_rotation + pivot.x - (mouthOnAxis.y - pivot.y) * sinY_rotation;
        final float mouthRotatedY = (mouthOnAxis.x - pivot.x) * sinY_rotation + pivot.y + (mouthOnAxis.y - pivot.y) * cosY_rotation;

        // innerA and innerB lie 70% of the horizontal way from the mouth toward each eye. lowerY
        // sits below the mouth by the gap between them, and mirroredY reflects lowerY across the
        // eye line. Example: eye x values 0.3 and 0.7 with mouth x 0.5 give innerA 0.36 and innerB
        // 0.64; mouth y 0.2 gives lowerY -0.08, and eye y 0.5 gives mirroredY 1.08.
        float innerA = mouthRotatedX - (mouthRotatedX - rightEyeRotatedX) * 0.7f;
        float innerB = (leftEyeRotatedX - mouthRotatedX) * 0.7f + mouthRotatedX;
        float lowerY = mouthRotatedY - (innerB - innerA);
        float eyeMidX = (rightEyeRotatedX + leftEyeRotatedX) * 0.5f;
        float mirroredY = (rightEyeRotatedY + leftEyeRotatedY) * 0.5f + ((rightEyeRotatedY + leftEyeRotatedY) * 0.5f - lowerY);

        // Rotating back uses the opposite angle
        float negSin = -sinY_rotation;

        // The upper A and B points sit at mouth height, at innerA and innerB.
        float upperPointARotatedX = (innerA - pivot.x) * cosY_rotation + pivot.x - (mouthRotatedY - pivot.y) * negSin;
        float upperPointARotatedY = (mouthRotatedY - pivot.y) * cosY_rotation + ((innerA - pivot.x) * negSin + pivot.y);

        float upperPointBRotatedX = (innerB - pivot.x) * cosY_rotation + pivot.x - (mouthRotatedY - pivot.y) * negSin;
        float upperPointBRotatedY = (mouthRotatedY - pivot.y) * cosY_rotation + ((innerB - pivot.x) * negSin + pivot.y);

        // The outer points reach beyond each eye by 1.05 times the horizontal offset from mouth to
        // eye, at eye height. In the example they fall at x 0.09 and 0.91.
        float rightOuterX = rightEyeRotatedX - (mouthRotatedX - rightEyeRotatedX) * 1.05f;

        float rightOuterRotatedX = (rightOuterX - pivot.x) * cosY_rotation + pivot.x - (rightEyeRotatedY - pivot.y) * negSin;
        float rightOuterRotatedY = (rightOuterX - pivot.x) * negSin + pivot.y + (rightEyeRotatedY - pivot.y) * cosY_rotation;
        float leftOuterX = (leftEyeRotatedX - mouthRotatedX) * 1.05f + leftEyeRotatedX;

        float leftOuterRotatedX = (leftOuterX - pivot.x) * cosY_rotation + pivot.x - (leftEyeRotatedY - pivot.y) * negSin;
        float leftOuterRotatedY = (leftOuterX - pivot.x) * negSin + pivot.y + (leftEyeRotatedY - pivot.y) * cosY_rotation;

        PointF pointUpperA;
        PointF pointUpperB;

        // When both optional vectors are present they are used directly, and the computed outer
        // points are then discarded.
        if ((v.rightEye != null) & (v.rightMouth != null)) {
            pointUpperA = toNormalized(v.rightEye, w);
            pointUpperB = toNormalized(v.rightMouth, w);
        } else {
            pointUpperA = new PointF(rightOuterRotatedX, rightOuterRotatedY);
            pointUpperB = new PointF(leftOuterRotatedX, leftOuterRotatedY);
        }

        // lowerPoint sits at mouth x and lowerY, rotated back into image orientation.
        float lowerPointRotatedX = (mouthRotatedX - pivot.x) * cosY_rotation + pivot.x - (lowerY - pivot.y) * negSin;
        float lowerPointRotatedY = (mouthRotatedX - pivot.x) * negSin + pivot.y + (lowerY - pivot.y) * cosY_rotation;

        // Argument order follows the constructor. pointA/pointB receive rightEye/leftEye and
        // chinPoint receives mouthOnAxis. leftPoint/rightPoint receive the rotated upper A/B, and
        // upperPointA/B receive the outer or optional points. centerPoint receives the rotated
        // mirrored point.
        return new FaceGeometry(
                rightEye, leftEye, mouthOnAxis,
                new PointF(upperPointARotatedX, upperPointARotatedY),
                new PointF(upperPointBRotatedX, upperPointBRotatedY),
                pointUpperA,
                pointUpperB,
                new PointF(lowerPointRotatedX, lowerPointRotatedY),
                new PointF(
                        (eyeMidX - pivot.x) * cosY_rotation + pivot.x - (mirroredY - pivot.y) * negSin,
                        (eyeMidX - pivot.x) * negSin + pivot.y + (mirroredY - pivot.y) * cosY_rotation
                ),
                new PointF(
                        0.5f * (rightEye.x + leftEye.x),
                        0.5f * (rightEye.y + leftEye.y)
                ),
                new PointF()
        );
    }

    /**
     * Writes one "x y" line using Java's default float formatting.
     */
    private static void writePoint(
            final PointF p,
            final PrintStream s
    ) {
        s.print(p.x);
        s.print(" ");
        s.print(p.y);
        s.println();
    }

    /**
     * The header 10 matches the ten points that follow, and readers depend on the order here.
     * PrintStream records write errors instead of throwing, so the catch sees mainly failures to
     * open the file.
     */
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
