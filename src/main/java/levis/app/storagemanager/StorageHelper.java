package levis.app.storagemanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class StorageHelper {
  private static boolean initialized = false;

  public static void setInitialized() {
    initialized = true;
  }

  private static final String logTag = StorageHelper.class.getSimpleName();
  private static boolean EXTERNAL_READABLE = false, EXTERNAL_WRITABLE = false;

  public static File getStorageRoot(Context context) {
    final String state = Environment.getExternalStorageState();
    if(Environment.MEDIA_MOUNTED.equals(state)) {
      EXTERNAL_WRITABLE = true;
      EXTERNAL_READABLE = true;
    }
    else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
      EXTERNAL_READABLE = true;
      EXTERNAL_WRITABLE = false;
    }
    else {
      EXTERNAL_WRITABLE = false;
      EXTERNAL_READABLE = false;
    }

    return (EXTERNAL_READABLE && EXTERNAL_WRITABLE) ?
        new File(Environment.getExternalStorageDirectory(), "/Android/data") : context.getFilesDir();
  }

  public static boolean deleteRecursive(File fileOrDirectory) {
    boolean delete = false;

    if(fileOrDirectory != null) {
      if(fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null) {
        final File children[] = fileOrDirectory.listFiles();
        for(File child : children) {
          if(child != null) {
            deleteRecursive(child);
          }
        }
      }
      delete = fileOrDirectory.delete();
    }

    return delete;
  }

  private static void copyFile(File src, File dst) {
    try {
      final InputStream in = new FileInputStream(src);
      final OutputStream out = new FileOutputStream(dst);

      byte[] buf = new byte[16 * 1024];
      int len;
      while((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
      in.close();
      out.close();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public static void copyRecursive(File src, File dst) {
    if(src != null && dst != null) {
      if(src.isFile()) {
        copyFile(src, new File(dst.getAbsolutePath() + "/" + src.getName()));
      }
      else {
        if(dst != null && !dst.exists()) {
          dst.mkdirs();
        }
        if(src != null && src.listFiles() != null) {
          for(File file : src.listFiles()) {
            if(file != null && dst != null) {
              copyRecursive(file, file.isDirectory() ? new File(dst, file.getName()) : dst);
            }
          }
        }
      }
    }
  }

  private static int entryCount = 0, totalEntries = 123;

  public static boolean extractZip(String folderLoc, String zipFileName) {
    try {
      final ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(folderLoc + zipFileName)));
      ZipEntry zipEntry = null;
      FileOutputStream fileOutputStream = null;
      byte buffer[] = new byte[1024];
      int bufferSize = 0;
      String fileName = null;
      ZipFile zf = new ZipFile(folderLoc + zipFileName);
      totalEntries = zf.size();
      zf.close();
      entryCount = 0;
      while((zipEntry = zipInputStream.getNextEntry()) != null) {
        fileName = zipEntry.getName();
        entryCount++;
        if(zipEntry.isDirectory()) {
          String fullPath = folderLoc + fileName;
          File file = new File(fullPath);

          file.mkdirs();

          continue;
        }

        String fullPath = folderLoc + fileName;
        fileOutputStream = new FileOutputStream(fullPath);

        while((bufferSize = zipInputStream.read(buffer)) != -1) {
          fileOutputStream.write(buffer, 0, bufferSize);
        }
        fileOutputStream.close();
        zipInputStream.closeEntry();

      }

      zipInputStream.close();
      return true;
    }
    catch(IOException ex) {
      ex.printStackTrace();
    }

    return false;
  }

  public static void copyAsset(AssetManager assets, String fileName, String exportPath) {
    final File saveToDir = new File(exportPath);
    if(!saveToDir.exists()) {
      saveToDir.mkdirs();
    }

    final File assetFile = new File(fileName);
    final File outFile = new File(exportPath + "/" + assetFile.getName());
    InputStream in = null;
    OutputStream out = null;
    try {
      if(outFile.exists()) {
        outFile.delete();
      }
      in = assets.open(fileName);
      out = new FileOutputStream(outFile);
      byte[] buf = new byte[16 * 1024];
      int len;
      while((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
      in.close();
      in = null;
      out.flush();
      out.close();
      out = null;
      entryCount = entryCount + 1;

    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
