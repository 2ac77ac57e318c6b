/*
 * Settings screen that shows the cache size, offers cache clearing through a dialog, and opens the
 * protocol screen with one of three flags. Three taps on the user-info row pop a diagnostics
 * dialog. It is built from stored switch lists and server configuration. A cleanCacheSuccess
 * EventBus event resets the cache label, so the activity registers in onCreate and unregisters in
 * onDestroy. Statistics calls in onCreate, onResume and onPause all use the "enterTitle" extra.
 */
package com.example.tripggroup.travel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.CleanCache;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.common.view.CleanCacheDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSettingsActivity extends Activity implements View.OnClickListener {
    private RelativeLayout rel_clean, rel_serviceProtocal1, rel_serviceProtocal2, rel_freeStatement, rlback;
    private TextView text_clean;
    private String mEnterTitle;
    private int mClickCount;
    private String mUserId, mUserName;
    private List<String> mSwitchList = new ArrayList<>();
    private List<String> mSwitchLevelList = new ArrayList<>();
    private List<String> mSwitchParamsList = new ArrayList<>();
    private String quanxianStr = "";
    private String quanxianLevelStr = "";
    private String quanxianParamsStr = "";
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar styling is wrapped so any exception is only printed and screen setup
        // continues.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff071827);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.layout_settings);
        // Order matters: init binds the views and loads the login model that initData and the
        // click handlers rely on.
        init();
        initData();
        initEvent();
        EventBus.getDefault().register(this);
    }

    private void init() {
        rel_clean = findViewById(R.id.rel_clean);
        rel_serviceProtocal1 = findViewById(R.id.rel_service_protocal1);
        rel_serviceProtocal2 = findViewById(R.id.rel_service_protocal2);
        rel_freeStatement = findViewById(R.id.rel_free_statement);
        rlback = findViewById(R.id.rlback);
        text_clean = findViewById(R.id.text_clean);
        // If no model is stored, mUserId and mUserName stay null and are passed as such to the
        // SPUtils list lookups.
        loginModel = (LoginModel) SPUtils.getModel(this);
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
        }

    }

    private void initData() {
        try {
            String total = CleanCache.getTotalCacheSize(NewSettingsActivity.this);
            // The size is appended in parentheses to the label text already set by the layout.
            text_clean.setText(text_clean.getText().toString() + " (" + total + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEnterTitle = getIntent().getStringExtra("enterTitle");
        // The same mEnterTitle is reused by the onResume and onPause statistics calls, so they
        // share one event key.
        UmengUtil.onCreateEventStatistics(this, mEnterTitle);
    }

    private void initEvent() {
        rel_clean.setOnClickListener(this);
        rel_serviceProtocal1.setOnClickListener(this);
        rel_serviceProtocal2.setOnClickListener(this);
        rel_freeStatement.setOnClickListener(this);
        rlback.setOnClickListener(this);
        // This row is not kept in a field; its id is only used for the tap counter in onClick.
        findViewById(R.id.rel_show_user_info).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.rel_clean: //清理缓存
                try {
                    // The database call runs before the size is measured, so the dialog shows the
                    // size after that call.
                    LoginUtils.cleanDatabases(NewSettingsActivity.this);
                    String total = CleanCache.getTotalCacheSize(NewSettingsActivity.this);
                    new CleanCacheDialog(NewSettingsActivity.this,
                            "是否删除本地缓存：" + total).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rel_service_protocal1:
                // Each row passes a different flag; the protocol screen takes its title from it,
                // and only "免责声明" leaves the back key working there.
                HMServiceProtocalActivity.opeHMServiceProtocalActivity(NewSettingsActivity.this, "用户服务协议");
                break;
            case R.id.rel_service_protocal2:
                HMServiceProtocalActivity.opeHMServiceProtocalActivity(NewSettingsActivity.this, "隐私政策");
                break;
            case R.id.rel_free_statement:
                HMServiceProtocalActivity.opeHMServiceProtocalActivity(NewSettingsActivity.this, "免责声明");
                break;
            case R.id.rel_show_user_info:
                // The counter lives for the activity's lifetime with no time window: taps one and
                // two do nothing, the third opens the dialog and resets the count to 0.
                mClickCount++;
                if (mClickCount >= 3) {
                    mClickCount = 0;
                    alertSwitchDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出用户信息及环境信息
     */
    private void alertSwitchDialog() {
        // The lists are re-read from storage on every opening, so the dialog reflects the latest
        // saved switches.
        mSwitchList = SPUtils.getSwitchListData(NewSettingsActivity.this, mUserId, mUserName);
        mSwitchLevelList = SPUtils.getSwitchLevelListData(this, mUserId, mUserName);
        mSwitchParamsList = SPUtils.getSwitchParamsListData(this, mUserId, mUserName);
        // These two strings start empty on each call so entries from an earlier opening are not
        // repeated.
        quanxianStr = "";
        quanxianParamsStr = "";
        for (int i = 0; i < mSwitchList.size(); i++) {
            // Every entry is followed by a full-width comma, e.g. ["a","b"] gives "a，b，" with the
            // trailing separator kept.
            quanxianStr = quanxianStr + mSwitchList.get(i) + "，";
            Log.e("dev_log", mSwitchList.get(i));
        }
        for (int i = 0; i < mSwitchLevelList.size(); i++) {
            // Each level is also joined with its same-index parameter, e.g. levels ["L1"] and
            // params ["p"] add "L1-p, ".
            quanxianLevelStr = quanxianLevelStr + mSwitchLevelList.get(i) + ", ";
            // Entries are paired by index, so mSwitchParamsList must have at least as many entries
            // as mSwitchLevelList.
            quanxianParamsStr = quanxianParamsStr + mSwitchLevelList.get(i) + "-" + mSwitchParamsList.get(i) + ", ";
        }
        // The stored values fall back to the given defaults ("" for debugging, 1 for the version,
        // "2" for the status). Each cast requires the stored value to have that type.
        String showInfoRes = "接口环境：" + URLConfig.apiServer
                + "；debugging：" + (String) SPUtils.get(NewSettingsActivity.this, "_debugging_", "")
                + "；vue环境：" + URLConfig.tgApiServer
                + "；用户权限：" + quanxianStr
                + "；用户签约权限：" + quanxianParamsStr
                + "；客户单位：" + (loginModel != null ? loginModel.getCompany_id() : "")
                + "；当前签约版本：" + (int) SPUtils.get(NewSettingsActivity.this, "customerTypeVersion", 1)
                + "；签约状态：" + (String) SPUtils.get(NewSettingsActivity.this, "SignStatus", "2");
        // The empty positive-button listener relies on AlertDialog closing itself when a button is
        // pressed.
        AlertDialog dialog = new android.app.AlertDialog.Builder(this).setTitle("用户信息及环境信息").setMessage(
                showInfoRes
        )
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        // Taps outside no longer close the dialog; the button or the back key must be used.
        dialog.setCanceledOnTouchOutside(false);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press finishes the screen on key-down and is consumed so the default handling
        // does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void cleanCacheSuccess(InitSwitchEvent.cleanCacheSuccess event) {
        // The whole label is replaced, including the size suffix added in initData.
        text_clean.setText("清理缓存(0KB)");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onReumeEventStatistics(NewSettingsActivity.this, mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(NewSettingsActivity.this, mEnterTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
