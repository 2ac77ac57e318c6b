// Stands in for MyOkHttp's LogUtils: debug lines to logcat.
package com.tsy.sdk.myokhttp.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "MyOkHttp";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
