/*
 * Shows a short toast with the application context, posting to the main thread when called from
 * another thread.
 */
package com.example.tripggroup.common.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.tripggroup.base.app.App;

/**
 * Short toast on the application context, from any thread.
 */
public class ToaskUtils {

    public static void showToast(final String msg) {
        // A toast needs a looper thread, so calls from any other thread are posted to the main
        // one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
