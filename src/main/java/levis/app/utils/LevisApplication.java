package levis.app.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.onesignal.af;
import com.onesignal.x;
import com.onesignal.y;

import org.json.JSONObject;

public class LevisApplication extends Application {
  static SharedPreferences preferences;
  static SharedPreferences.Editor preferencesEditor;
  private static LevisApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    try {
      af.a(this).a(new NotificationHandler()).a().b();
    }
    catch(Exception ex) {
    }
    preferences = getSharedPreferences("mOnStEr", Context.MODE_PRIVATE);
    preferencesEditor = preferences.edit();
    appContext = getApplicationContext();
  }

  private static Context appContext;

  public static LevisApplication getInstance() {
    return instance;
  }

  public static Context getAppContext() {
    return appContext;
  }

  private final class NotificationHandler implements af.f {
    @Override
    public final void a(final y result) {
      try {
        int actionType = result.b.a;
        final JSONObject data = result.a.d.f;

        if(data != null) {
          final String customKey = data.optString("customkey", null);
          if(customKey != null)
            Log.i("OneSignalExample", "customkey set with value: " + customKey);
        }

        if(actionType == x.a_2.b) {
          Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);
        }
      }
      catch(Exception ex) {

      }
    }
  }
}
