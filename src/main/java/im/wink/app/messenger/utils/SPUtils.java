/*
 * Reads and writes long values in the app's private preferences file "wink_sp", which is fetched
 * again from the application context on each call.
 */
package im.wink.app.messenger.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

/**
 * The app's own preferences.
 */
public class SPUtils {

    private static SharedPreferences preferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("wink_sp", Context.MODE_PRIVATE);
    }

    public static long getDatasLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static void setDatas(String key, long value) {
        // apply saves asynchronously, yet later reads in this process see the new value at once.
        preferences().edit().putLong(key, value).apply();
    }
}
