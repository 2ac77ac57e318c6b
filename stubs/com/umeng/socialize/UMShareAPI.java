// Stands in for Umeng share's UMShareAPI: sign-in needs the platform's client app, which is not installed here, so the listener hears the error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Throwable missing = clientProblem(activity, platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (missing != null) {
                    listener.onError(platform, ACTION_GET_PROFILE, missing);
                } else {
                    // The hand-off to the client app is not made here, so the sign-in ends unfinished.
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                }
            }
        });
    }

    /** No sign-in or share hands off to another app here, so no result comes back to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held between calls. */
    public void release() {
    }

    /** Why the platform cannot be used, or null when its client app is installed and configured. */
    static Throwable clientProblem(Context context, SHARE_MEDIA platform) {
        if (!PlatformConfig.isConfigured(platform)) {
            return new IllegalStateException(platform + " is not configured");
        }
        String pkg = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq"
                : platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return new IllegalStateException(platform + " client is not installed");
        }
    }
}
