/*
 * Acts as the loading screen that routes the app after a 500 ms pause, based on the app type in
 * ConfigTag.mAppType. Types 7, 10, 11 and 12 go to a main screen or to LoginActivity, depending on
 * the stored "isLogin" flag. Types 2, 5, 8 and 9 go to a splash screen chosen by the
 * "AdvertChannel" preference, and every other type goes to LaunchActivity. Every route plays the
 * same enter and exit animations and then finishes this activity, so it does not stay on the back
 * stack.
 */
package com.example.tripggroup.welcome.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.vue.ConfigTag;

import java.util.Timer;
import java.util.TimerTask;

public class InitLoading extends Activity {
    private LinearLayout mLLoadingLayout;
    /**
     * Delay in milliseconds before routing, shared by the Timer and Handler paths.
     */
    private static final int LOAD_DISPLAY_TIME = 500;
    private String         mCompanyId;
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.torderix.enterprise.R.layout.layout_loading);
        // When this activity is not the root of its task, it was started on top of an app that is
        // already running, for example from the launcher icon. Finishing at once returns the user
        // to the existing screens instead of restarting the flow.
        if (!isTaskRoot()){
            finish();
            return;
        }
        mLLoadingLayout = findViewById(com.torderix.enterprise.R.id.ll_loading);
        // SPUtils.getModel can give null when no login has been stored, hence the guard before
        // reading the company id.
        loginModel = (LoginModel) SPUtils.getModel(this);
        if (loginModel != null) {
            mCompanyId = loginModel.getCompany_id();
        }
        // These four types route through startActivityPage. There type 7 opens
        // EnterMainTabActivity when logged in, while 10, 11 and 12 open HMMainActivity.
        if (ConfigTag.mAppType == 7 ||
                ConfigTag.mAppType == 10 ||
                ConfigTag.mAppType == 11||
                ConfigTag.mAppType == 12) {
            startActivityPage();
        }else if(ConfigTag.mAppType == 2||
                ConfigTag.mAppType == 5||
                ConfigTag.mAppType == 8||
                ConfigTag.mAppType == 9){
            String advertChannel = (String) SPUtils.get(this, "AdvertChannel", "");
            // The match is exact and case-sensitive. A missing preference defaults to "", which
            // selects SplashActivity.
            if(advertChannel.equals("ADSCOPE")){
                // TimerTask runs on the Timer's own thread, so starting the next screen, the
                // transition and finish are posted back to the main thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(InitLoading.this, SplashBeiziActivity.class);
                                startActivity(intent);
                                overridePendingTransition(com.torderix.enterprise.R.anim.anim_out, com.torderix.enterprise.R.anim.anim_in);
                                finish();
                            }
                        });
                    }
                }, LOAD_DISPLAY_TIME);
            }else {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(InitLoading.this, SplashActivity.class);
                                startActivity(intent);
                                overridePendingTransition(com.torderix.enterprise.R.anim.anim_out, com.torderix.enterprise.R.anim.anim_in);
                                finish();
                            }
                        });
                    }
                }, LOAD_DISPLAY_TIME);
            }
        } else {
            // Any app type not listed above, including an unknown one, falls through to
            // LaunchActivity.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(InitLoading.this, LaunchActivity.class);
                            startActivity(intent);
                            overridePendingTransition(com.torderix.enterprise.R.anim.anim_out, com.torderix.enterprise.R.anim.anim_in);
                            finish();
                        }
                    });
                }
            }, LOAD_DISPLAY_TIME);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating it, here the main thread
     * in onCreate, so the runnable can start activities directly.
     */
    private void startActivityPage(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no stored value the default false applies, so a fresh install always lands
                // on LoginActivity.
                boolean isLogin = (boolean) SPUtils.get(InitLoading.this,"isLogin",false);
                if(ConfigTag.mAppType == 5||ConfigTag.mAppType == 7){
                    if (isLogin){
                        Intent intent = new Intent(InitLoading.this, EnterMainTabActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(InitLoading.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }else{
                    if (isLogin){
                        Intent intent = new Intent(InitLoading.this, HMMainActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(InitLoading.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                // The transition is applied right after startActivity and before finish, so it
                // animates the change to the screen just started.
                overridePendingTransition(com.torderix.enterprise.R.anim.anim_out, com.torderix.enterprise.R.anim.anim_in);
                finish();

            }
        },LOAD_DISPLAY_TIME);
    }

    /**
     * 判断是否第一次使用
     * 1为第一次使用
     */
    private boolean isFristRun() {
        String frist = (String) SPUtils.get(this, "frist", "1");
        if ("1".equals(frist)) {
            return true;
        } else {
            return false;
        }
    }
}
