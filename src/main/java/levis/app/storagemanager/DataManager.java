package levis.app.storagemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;

import levis.app.utils.AppController;

public class DataManager {
	public static String filesDirPath;
	public static String basePath;

	public static String getBlazarDir() {
		return filesDirPath + "/blazar/";
	}

	private static String getImagesDir() {
		return basePath + "/images";
	}

	public static String getMonsterLandDir() {
		return basePath + "/Monster Land";
	}

	public static String getWorkingImageDir() {
		return basePath + "/workingImage";
	}

	public static void copyToWorkingImage(String uri) {
		final File oldDir = new File(uri); // from image
		final File newDir = new File(getWorkingImageDir()); // working image

		StorageHelper.deleteRecursive(newDir); // delete existing
		newDir.mkdirs(); // recreate

		// copy from uri to workingImage
		StorageHelper.copyRecursive(oldDir, newDir);
	}

	public static void copyWorkingImageTo(File dest) {
		final File sourceDir = new File(getWorkingImageDir());

		StorageHelper.deleteRecursive(dest); // delete existing
		dest.mkdirs(); // recreate

		// copy from workingImage to dest
		StorageHelper.copyRecursive(sourceDir, dest);
	}

	public static void initStorage(final Context context) {
		basePath = StorageHelper.getStorageRoot(context) + "/" + context.getPackageName();
		filesDirPath = context.getFilesDir().toString();
		String appTag = "UPDATE";
		try {
			appTag = AppController.getAppName() + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		final SharedPreferences preferences = AppController.getPreferences();
		if (!preferences.getBoolean(appTag, false)) {
			final String blazarFile = "assets.zip";
			final String blazarDir = getBlazarDir();

			StorageHelper.deleteRecursive(new File(blazarDir));
			StorageHelper.copyAsset(context.getAssets(), blazarFile, blazarDir);
			final boolean extracted = StorageHelper.extractZip(blazarDir, blazarFile);

			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(appTag, extracted);
			editor.apply();
		}

		StorageHelper.setInitialized();

		final File imageDir = new File(getImagesDir());
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}

		final File workingImageDir = new File(getWorkingImageDir());
		if (!workingImageDir.exists()) {
			workingImageDir.mkdirs();
		}

		final File dummyDir = new File(getImagesDir() + "/DummyDir");
		if (!dummyDir.exists()) {
			dummyDir.mkdirs();
		}
	}
}
