// Stands in for Umeng share's ShareAction: a share needs the platform's client app, which is not installed here, so the callback hears the error.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        final Throwable problem = media == null ? new IllegalStateException("nothing to share")
                : UMShareAPI.clientProblem(activity, target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onStart(target);
                if (problem != null) {
                    listener.onError(target, problem);
                } else {
                    // The hand-off to the client app is not made here, so the share ends unsent.
                    listener.onCancel(target);
                }
            }
        });
    }
}
