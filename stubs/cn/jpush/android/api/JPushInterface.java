// Stands in for JPush's JPushInterface: init, registration id, alias and tags are recorded on this device; no push server is reached.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_standin";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this device once: the registration id is made and kept. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("registrationId")) {
            // The JPush SDK receives its registration id from its server; this stub makes a random
            // one locally instead.
            prefs.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        log("init, registrationId=" + getRegistrationID(context));
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        prefs(context).edit().putInt("latestNotificationNumber", maxNum).apply();
    }

    public static void setBadgeNumber(Context context, int num) {
        prefs(context).edit().putInt("badgeNumber", num).apply();
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias != null) editor.putString("alias", alias);
        if (tags != null) editor.putStringSet("tags", tags);
        editor.apply();
        log("alias=" + alias + ", tags=" + tags);
        if (callback != null) {
            // The callback always gets code 0 here, while the real SDK passes the result code the
            // server returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        log("notification opened: " + msgId);
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debugMode) Log.d(TAG, msg);
    }
}
