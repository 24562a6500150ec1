package levis.app.storagemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parent folders are made so that nested paths such as a/b/c.txt can be written; the file is
     * returned so calls can be chained.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        return Files.writeString(file.toPath(), text).toFile();
    }

    @Test
    public void copyRecursiveCopiesFilesIntoNewFolder() throws Exception {
        File src = tmp.newFolder("src");
        write(new File(src, "a.txt"), "alpha");
        // Neither out nor out/dst exists yet, so copyRecursive has to create the whole path.
        File dst = new File(tmp.getRoot(), "out/dst");

        StorageHelper.copyRecursive(src, dst);
        assertEquals("alpha", Files.readString(dst.toPath().resolve("a.txt")));

        // A single file copied onto an existing folder lands inside it under its own name.
        StorageHelper.copyRecursive(write(tmp.newFile("b.txt"), "beta"), dst);
        assertEquals("beta", Files.readString(dst.toPath().resolve("b.txt")));
    }

    @Test
    public void deleteRecursiveRemovesTree() throws Exception {
        File root = tmp.newFolder("root");
        write(new File(root, "a/b/c.txt"), "c");
        write(new File(root, "d.txt"), "d");

        // A tree with non-empty nested folders is removed in one call and reports true.
        assertTrue(StorageHelper.deleteRecursive(root));
        assertFalse(root.exists());
        // A null folder gives false rather than throwing.
        assertFalse(StorageHelper.deleteRecursive(null));
    }

    @Test
    public void extractZipCreatesFoldersAndFiles() throws Exception {
        File dir = tmp.getRoot();
        File zipFile = new File(dir, "t.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // A directory entry with no data; extraction must make it a folder, not a file.
            zip.putNextEntry(new ZipEntry("d/"));
            zip.putNextEntry(new ZipEntry("d/a.txt"));
            // 3000 zero bytes must come back byte for byte.
            zip.write(new byte[3000]);
            zip.putNextEntry(new ZipEntry("b.txt"));
            zip.write("beta".getBytes());
        }

        // The folder is passed with a trailing slash and the zip by name inside it; entries land
        // relative to that folder.
        assertTrue(StorageHelper.extractZip(dir + "/", "t.zip"));
        assertTrue(new File(dir, "d").isDirectory());
        assertArrayEquals(new byte[3000], Files.readAllBytes(dir.toPath().resolve("d/a.txt")));
        assertEquals("beta", Files.readString(dir.toPath().resolve("b.txt")));
        // A zip that does not exist gives false rather than an exception.
        assertFalse(StorageHelper.extractZip(dir + "/", "missing.zip"));
    }

    @Test
    public void copyAssetWritesAssetIntoCreatedFolder() throws Exception {
        File out = new File(tmp.getRoot(), "x/y");
        StorageHelper.copyAsset(RuntimeEnvironment.getApplication().getAssets(), "assets.zip",
                out.getPath());
        // This path is relative, so it only resolves when tests run from the module root; the copy
        // must match the asset byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/assets.zip").toPath()),
                Files.readAllBytes(new File(out, "assets.zip").toPath()));
    }
}
