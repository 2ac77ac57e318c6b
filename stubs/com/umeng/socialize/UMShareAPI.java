// Stands in for Umeng share's UMShareAPI: sign-in needs the platform's client app on the device; with it the listener hears
// the account (uid from the platform and the device, a new access_token), without it the error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only uid and access_token are filled; the library also returns profile fields such as
        // name.
        final Map<String, String> account = new HashMap<>();
        account.put("uid", UUID.nameUUIDFromBytes((platform + ":" + device).getBytes(StandardCharsets.UTF_8)).toString());
        account.put("access_token", UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (missing != null) {
                    listener.onError(platform, ACTION_GET_PROFILE, missing);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, account);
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

    /** Why the platform cannot be used, or null when its client app (for QQ, QQ or QQ Lite) is installed and configured. */
    static Throwable clientProblem(Context context, SHARE_MEDIA platform) {
        if (!PlatformConfig.isConfigured(platform)) {
            return new IllegalStateException(platform + " is not configured");
        }
        List<String> clients = platform == SHARE_MEDIA.QQ ? Arrays.asList("com.tencent.mobileqq", "com.tencent.qqlite")
                : Arrays.asList(platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm");
        for (PackageInfo installed : context.getPackageManager().getInstalledPackages(0)) {
            if (clients.contains(installed.packageName)) return null;
        }
        return new IllegalStateException(platform + " client is not installed");
    }
}
