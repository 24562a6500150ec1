package levis.app.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceVectorsTest {
    private static FaceVectors vectors(Point rightEye, Point rightMouth, Point nose) {
        return new FaceVectors(new Point(101, 51), rightEye, new Point(21, 41), rightMouth, nose);
    }

    private static byte[] write(FaceVectors v) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            v.writeExternal(out);
        }
        return bytes.toByteArray();
    }

    @Test
    public void scaleUsesIntegerArithmeticOnCompleteGroups() {
        FaceVectors all = vectors(new Point(3, 5), new Point(7, 9), new Point(11, 13));
        all.scale(200, 300);
        assertEquals(new Point(151, 76), all.leftEye);
        assertEquals(new Point(31, 61), all.leftMouth);
        assertEquals(new Point(16, 19), all.nose);
        assertEquals(new Point(4, 7), all.rightEye);
        assertEquals(new Point(10, 13), all.rightMouth);
    }

    @Test
    public void scaleSkipsIncompleteGroups() {
        FaceVectors noNose = vectors(new Point(3, 5), new Point(7, 9), null);
        noNose.scale(200, 300);
        assertEquals(new Point(101, 51), noNose.leftEye);
        assertEquals(new Point(21, 41), noNose.leftMouth);
        assertEquals(new Point(4, 7), noNose.rightEye);

        FaceVectors noRightMouth = vectors(new Point(3, 5), null, new Point(11, 13));
        noRightMouth.scale(200, 300);
        assertEquals(new Point(3, 5), noRightMouth.rightEye);
        assertEquals(new Point(151, 76), noRightMouth.leftEye);
    }

    @Test
    public void writeExternalWritesTenIntsWithZerosForMissingRightPoints() throws Exception {
        byte[] bytes = write(vectors(null, null, new Point(11, 13)));
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        int[] ints = new int[10];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = in.readInt();
        }
        assertArrayEquals(new int[] {101, 51, 0, 0, 21, 41, 0, 0, 11, 13}, ints);
        assertEquals(-1, in.read());
    }

    @Test
    public void readExternalRestoresWrittenPoints() throws Exception {
        byte[] bytes = write(vectors(new Point(3, 5), new Point(7, 9), new Point(11, 13)));
        FaceVectors read = new FaceVectors(new Point(), null, null, null, null);
        read.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes)));
        assertArrayEquals(bytes, write(read));
    }

    @Test
    public void serializesAsAnObjectWithMissingLeftPoints() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new FaceVectors(null, new Point(3, 5), null, new Point(7, 9), null));
        }
        FaceVectors read = (FaceVectors) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(new Point(0, 0), read.leftEye);
        assertEquals(new Point(3, 5), read.rightEye);
        assertEquals(new Point(7, 9), read.rightMouth);
    }
}
