// Stands in for the Beizi ad SDK's SplashAd: no ad is filled here, so a load ends in onAdFailedToLoad and the splash moves on.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    /** No ad filled. */
    private static final int ERROR_NO_FILL = 3;
    /** Load asked for before BeiZis.init. */
    private static final int ERROR_NOT_INITIALIZED = 1;

    public interface SplashClickEyeListener {
        void onSplashClickEyeAnimationFinish();

        void isSupportSplashClickEye(boolean isSupport);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long totalTime) {
        // skipView, adUnitId and totalTime are ignored here, while the Beizi SDK uses them to show
        // the ad.
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        final int code = BeiZis.isInitialized() ? ERROR_NO_FILL : ERROR_NOT_INITIALIZED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(code);
            }
        });
    }

    /** Never reached: no ad is loaded to show. */
    public void show(ViewGroup container) {
    }

    public void reportNotShow() {
    }

    /** No loaded ad supports the click-eye effect, so the listener is not called. */
    public void setSplashClickEyeListener(SplashClickEyeListener clickEyeListener) {
    }

    public void cancel(Context context) {
        handler.removeCallbacksAndMessages(null);
    }
}
