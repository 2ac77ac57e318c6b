// Stands in for Umeng analytics' MobclickAgent: the served class (umsdk common 9.4.4) carries no stack map frames and fails JVM verification, so the events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void onEvent(Context context, String eventId) {
        if (debug) Log.d(TAG, "event " + eventId + " from " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        if (debug) Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (debug) Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
