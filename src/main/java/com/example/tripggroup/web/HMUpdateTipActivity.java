/*
 * Displays release-note HTML in a WebView. The text arrives as an InitSwitchEvent.sendUpdateTip on
 * the default EventBus, such as those GetAppUpdateUtil posts. The activity subscribes in onCreate
 * and unsubscribes in onDestroy, so only events posted while it exists reach it. Each event
 * reloads the page and records an entry statistic.
 */
package com.example.tripggroup.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HMUpdateTipActivity extends Activity {
    private WebView mWvUpdateTip;
    private RelativeLayout mRlBack;
    private String mUpdateTips;
    private String mEnterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //沉浸式状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff071827);
        } catch (Exception e){
            e.printStackTrace();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_hmupdate_tip);
        // ThreadMode.POSTING runs refreshPlanChangePage on the thread that posts the event, with
        // no switch to the main thread.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mRlBack = findViewById(R.id.rlback);
        mWvUpdateTip = findViewById(R.id.wv_update_tip);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // An empty tip leaves the WebView as it was.
        if (!mUpdateTips.equals("")) {
            // 加载数据
            mWvUpdateTip.loadDataWithBaseURL(null, mUpdateTips, "text/html", "utf-8", null);
        }
        // mEnterTitle is set only here, so onResume and onPause before the first event pass null
        // to UmengUtil. openHMUpdateTipActivity adds no enterTitle extra, so on that path it stays
        // null even after an event.
        mEnterTitle = getIntent().getStringExtra("enterTitle");
        UmengUtil.onCreateEventStatistics(this, mEnterTitle);//友盟入口统计
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshPlanChangePage(InitSwitchEvent.sendUpdateTip sendUpdateTip) {
        mUpdateTips = sendUpdateTip.getmUpdateTip();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);//友盟入口统计reume
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);//友盟入口统计pause
    }

    public static void openHMUpdateTipActivity(Context context) {
        Intent mIntent = new Intent(context, HMUpdateTipActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
