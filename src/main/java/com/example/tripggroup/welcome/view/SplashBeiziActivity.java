/*
 * Shows a full-screen splash ad from the com.beizi.fusion SDK, then opens the main or login
 * screen. onCreate builds the SplashAd with a listener and requests an ad sized from the screen.
 * It also records in the static HMMainActivity.mIsSupportClickEye whether the ad supports the
 * click-eye effect. A failed load leaves at once through jump. A closed ad goes through
 * jumpWhenCanClick, which uses canJumpImmediately together with onPause and onResume so that
 * navigation waits until this activity is in the foreground. onDestroy cancels the ad.
 */
package com.example.tripggroup.welcome.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UiUtil;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.gyf.immersionbar.ImmersionBar;

public class SplashBeiziActivity extends Activity {
    private FrameLayout adsParent;
    private SplashAd splashAd;
    private View mSkipView;
    /**
     * Passed to the SplashAd constructor along with the listener.
     */
    private int mTotalTime = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarScreen();
        setContentView(R.layout.activity_splash_beizi);

        adsParent = findViewById(R.id.adsFl);
        splashAd = new SplashAd(this, null, "SPLASH_AD_ID_PLACEHOLDER", new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("BeiZisDemo", "onAdLoaded");
                // splashAd is assigned only after the constructor returns, so this check covers a
                // load callback that arrives before that assignment.
                if (splashAd != null) {
                    // isDecideToShow always returns true, so a loaded ad is always shown in
                    // adsParent; reportNotShow is the path for declining it.
                    if (isDecideToShow()) {
                        splashAd.show(adsParent);
                    } else {
                        splashAd.reportNotShow();
                    }
                }
            }

            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", "onAdShown");
            }

            @Override
            public void onAdFailedToLoad(int code) {
                Log.i("BeiZisDemo", "onAdFailedToLoad:" + code);
                // No ad was loaded, so this navigates at once without checking resume state.
                jump();
            }

            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "onAdClosed");
                // The ad can close while the user is away on a page opened by clicking it, so
                // navigation goes through the resume check.
                jumpWhenCanClick();
            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClicked() {
                Log.i("BeiZisDemo", "onAdClick");
            }
        }, mTotalTime);

        // The ad size is the screen width and the screen height minus 100, both from UiUtil and
        // cut to int.
        int width = (int) UiUtil.getScreenWidthDp(this);
        int height = (int) (UiUtil.getScreenHeightDp(this) - 100);

        splashAd.loadAd(width, height);

        /**
         *调用SDK提供的setSplashClickEyeListener方法来设置
         * SplashClickEyeListener 监听器，并在对应回调方法中添加自己的实现。
         */
        HMMainActivity.mIsSupportClickEye = false;
        // mIsSupportClickEye is reset to false just above, so a value from an earlier splash does
        // not carry over; this callback then sets it.
        splashAd.setSplashClickEyeListener(new SplashAd.SplashClickEyeListener() {
            // 此处之后悬浮窗口关闭动画播放完成后的回调接口
            @Override
            public void onSplashClickEyeAnimationFinish() {
                Log.i("BeiZisDemo", "onSplashClickEyeAnimationFinish");
            }

            // 调用此接口方法告知开发者此广告是否支持点睛, 从而开发者可以控制设置跳转标志, 展示对应UI
            @Override
            public void isSupportSplashClickEye(boolean isSupport) {
                Log.i("BeiZisDemo", "isSupportSplashClickEye isSupport == " + isSupport);
                HMMainActivity.mIsSupportClickEye = isSupport;
            }
        });
    }

    public void setBarScreen() {
        // Content is laid out under a transparent status bar, with fitsSystemWindows off. Dark
        // status-bar icons are added only when isBarDarkFont returns true, which it never does
        // here.
        ImmersionBar immersionBar = ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar();
        if (isBarDarkFont()) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.init();
    }

    public boolean isBarDarkFont() {
        return false;
    }

    /**
     * True while this activity is resumed, or after a close arrived while it was paused. In the
     * foreground, onResume sets it true, so a close navigates at once. After an ad click, onPause
     * sets it false, a close while away only sets it true, and the next onResume sees true and
     * navigates.
     */
    public boolean canJumpImmediately = false;

    private void jumpWhenCanClick() {
        Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        boolean isLogin = (boolean) SPUtils.get(this, "isLogin", false);
        if (canJumpImmediately) {
            // Same routing as jump: for types 5 and 7, a login goes to EnterMainTabActivity; other
            // types go to HMMainActivity; without a login, LoginActivity opens.
            if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
                if (isLogin) {
                    startActivity(new Intent(SplashBeiziActivity.this, EnterMainTabActivity.class));
                } else {
                    startActivity(new Intent(SplashBeiziActivity.this, LoginActivity.class));
                }
            } else {
                if (isLogin) {
                    startActivity(new Intent(SplashBeiziActivity.this, HMMainActivity.class));
                } else {
                    startActivity(new Intent(SplashBeiziActivity.this, LoginActivity.class));
                }

            }
            this.finish();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("BeiZisDemo", "onResume canJumpImmediately== " + canJumpImmediately);
        // On the first resume the flag is still false, so nothing navigates and the flag just
        // becomes true.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("BeiZisDemo", "onPause canJumpImmediately== " + canJumpImmediately);
        canJumpImmediately = false;
    }

    private void jump() {
        boolean isLogin = (boolean) SPUtils.get(this, "isLogin", false);
        if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
            if (isLogin) {
                startActivity(new Intent(SplashBeiziActivity.this, EnterMainTabActivity.class));
            } else {
                startActivity(new Intent(SplashBeiziActivity.this, LoginActivity.class));
            }
        } else {
            if (isLogin) {
                startActivity(new Intent(SplashBeiziActivity.this, HMMainActivity.class));
            } else {
                startActivity(new Intent(SplashBeiziActivity.this, LoginActivity.class));
            }

        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            // Cancels the ad with this activity before the base class tears it down.
            splashAd.cancel(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for Back and Home skips the default handling in super, so these keys do
        // not leave the ad screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isDecideToShow() {
        return true;
    }
}
