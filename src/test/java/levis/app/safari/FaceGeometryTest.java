package levis.app.safari;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import levis.app.factory.FaceVectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each point is saved as x / 100 and 1 - y / 100, so eye (30, 40) becomes (0.3, 0.6) and mouth
 * (60, 80) becomes (0.6, 0.2).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceGeometryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Saves the geometry of two eyes and a mouth in a 100 wide image. */
    private List<String> save(Point eyeA, Point eyeB, Point mouth, Point upperA, Point upperB)
            throws Exception {
        File file = tmp.newFile();
        // FaceVectors takes each eye followed by its upper point, while this helper lists both
        // eyes first, so the arguments are reordered here.
        FaceGeometry.fromFaceVectors(new FaceVectors(eyeA, upperA, eyeB, upperB, mouth), 100)
                .saveToFile(file.getPath());
        return Files.readAllLines(file.toPath());
    }

    /**
     * A saved line is "x y" separated by a space; 1e-4 absorbs float rounding.
     */
    private static void assertPoint(float x, float y, String line) {
        String[] p = line.split(" ");
        assertEquals(line, x, Float.parseFloat(p[0]), 1e-4f);
        assertEquals(line, y, Float.parseFloat(p[1]), 1e-4f);
    }

    @Test
    public void uprightFaceGivesEyesChinAndMidpoint() throws Exception {
        List<String> lines = save(new Point(30, 40), new Point(70, 40), new Point(60, 80),
                null, null);
        // The first line is the point count, 10, and the ten points follow, so the file has 11
        // lines.
        assertEquals(11, lines.size());
        assertEquals("10", lines.get(0));
        assertPoint(0.3f, 0.6f, lines.get(1));
        assertPoint(0.7f, 0.6f, lines.get(2));
        assertPoint(0.5f, 0.2f, lines.get(3)); // mouth (0.6, 0.2) projected on the eyes' bisector
        // The last point is the eyes' midpoint: (0.3 + 0.7) / 2 = 0.5 at the eyes' height 0.6.
        assertPoint(0.5f, 0.6f, lines.get(10));
    }

    @Test
    public void givenRightPointsAreTheUpperPoints() throws Exception {
        List<String> lines = save(new Point(30, 40), new Point(70, 40), new Point(60, 80),
                new Point(20, 30), new Point(80, 30));
        assertPoint(0.2f, 0.7f, lines.get(6));
        assertPoint(0.8f, 0.7f, lines.get(7));
    }

    @Test
    public void mouthProjectedOutsideImageUsesMouth() throws Exception {
        // tilted eyes: the mouth's projection on the eyes' bisector is (0.8, -0.1)
        List<String> lines = save(new Point(0, 50), new Point(20, 30), new Point(95, 95),
                null, null);
        // The projection's y of -0.1 lies outside the image, so the mouth itself is kept: 95 / 100
        // and 1 - 95 / 100.
        assertPoint(0.95f, 0.05f, lines.get(3));
    }
}
