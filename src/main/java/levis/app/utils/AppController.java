package levis.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppController {
  public static String ratingPrefKey = "STAR_RATING_PREFERENCE";
  public static String appLabel = "";
  public static String appSubtitle = "";
  public static int storeId = -1;
  public static boolean ratingShown = false;
  public static String postRatingKey = "Post-Rating";
  public static boolean ratingEnabled = true;
  public static int ratingThreshold = 1;

  public static boolean trialMode = false;
  public static boolean offlineMode = false;
  public static boolean debugMode = false;

  public static boolean fromCamera = false;
  public static int monsterCategory = 0;
  public static String contentType = "";
  public static String contentName = "";

  public static String getAppName() {
    String appName = "";
    if(LevisApplication.getAppContext().getPackageName().equals("com.garnobex.monster")) {
      appName = "Monster Land";
    }
    return appName;
  }

  public static int getAppId() {
    int id = -1;
    if(LevisApplication.getAppContext().getPackageName().equals("com.garnobex.monster")) {
      id = 22;
    }
    return id;
  }

  public static int getGenMode() {
    return getAppId();
  }

  public static String[] getSkus() {
    return getMonsterLevelKeys();
  }

  public static boolean isPurchased(String sku) {
    return getPreferences().getBoolean(sku, false);
  }

  public static boolean isAllUnlocked() {
    return isPurchased("monster_all");
  }

  public static String[] getMonsterLevelKeys() {
    String[] keys = null;
    if(LevisApplication.getAppContext().getPackageName().equals("com.garnobex.monster")) {
      keys = new String[]{"monster_all", "monster1", "monster2", "monster10", "monster3", "monster4", "monster5", "monster6", "monster7", "monster8", "monster9"};
    }
    return keys;
  }

  /**
   * Reads the monster preferences; the result is always true.
   */
  public static boolean checkMonsterPrefs() {
    final SharedPreferences preferences = getPreferences();
    boolean monsterAllPref = preferences.getBoolean("monster_all", true);

    boolean monster1Pref = preferences.getBoolean("monster1", true);
    boolean monster2Pref = preferences.getBoolean("monster2", true);
    boolean monster10Pref = preferences.getBoolean("monster10", true);
    boolean monster3Pref = preferences.getBoolean("monster3", true);
    boolean monster4Pref = preferences.getBoolean("monster4", true);
    boolean monster5Pref = preferences.getBoolean("monster5", true);
    boolean monster6Pref = preferences.getBoolean("monster6", true);
    boolean monster7Pref = preferences.getBoolean("monster7", true);
    boolean monster8Pref = preferences.getBoolean("monster8", true);
    boolean monster9Pref = preferences.getBoolean("monster9", true);

    boolean monsterPackAllResult = false;
    if(monster1Pref && monster2Pref && monster10Pref && monster3Pref && monster4Pref &&
        monster5Pref && monster6Pref && monster7Pref && monster8Pref && monster9Pref)
      monsterPackAllResult = true;
    boolean result = monsterAllPref && monsterPackAllResult;
    return true;
  }

  public static boolean isPreferenceOn(String key) {
    final SharedPreferences sharedPref = getPreferences();
    boolean value = sharedPref.getBoolean(key, true);
    if(true) {
      return true;
    }
    return true;
  }

  public static String getLicenseKey() {
    String key = null;
    switch(getAppId()) {
    case 22:
      key = "YOUR_PLAY_LICENSE_KEY";
      break;
    }
    return key;
  }

  public static SharedPreferences getPreferences() {
    final Context context = LevisApplication.getAppContext();
    return context == null ? null : context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  }
}
