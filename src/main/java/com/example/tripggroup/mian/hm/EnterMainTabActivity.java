/*
 * Runs the app's main screen: a TabActivity with four tabs tagged first, second, three and four,
 * each running its own activity, switched from custom bottom-bar views. onCreate registers with
 * EventBus, picks a layout by ConfigTag.mAppType, opens any deep-link page from the intent data,
 * wires the click handlers, then builds the tabs. EventBus subscribers turn red-dot and
 * voice-state events into Handler messages, which swap icons on the main thread and save per-user
 * red-dot flags in SPUtils under keys ending in the user name. The tab click handlers read those
 * same flags back to pick the manager tab icon.
 */
package com.example.tripggroup.mian.hm;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.view.OnlineCustomerActivity;
import com.example.tripggroup.mian.view.PermissionConfirmDialog;
import com.example.tripggroup.mian.view.VertifyPwdRuleDialog;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.view.ControlActivity;
import com.example.tripggroup.travel.view.MineActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewCarActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterMainTabActivity extends TabActivity {
    /**
     * Two record icon/label pairs, the plain pair and the "Tian" pair; Handler codes 11 and 22
     * show only the "Tian" pair and code 33 shows only the plain pair.
     */
    private ImageView mIvRecord, mIvRecordTian;
    private TextView tvRecord,tvRecordTian;
    private PermissionConfirmDialog permissionConfirmDialog;
    /**
     * Names of features enabled for the current user, loaded in init; a name missing here sends a
     * click to the permission dialog instead of opening the feature, and the list is also passed
     * to the fourth tab.
     */
    private List<String> mSwitchList = new ArrayList<>();
    private LoginModel loginModel;
    private String mUserId;
    private String mUserName;
    /**
     * In-memory copies of the saved red-dot flags; most icon decisions reload them from SPUtils
     * first, and case 44's non-"second" branch is the one path that uses them without reloading.
     */
    private boolean travelRedFlag = false;
    private boolean employeeRedFlag = false;

    private RelativeLayout main_tab_main_page;
    private RelativeLayout main_tab_manager;
    private RelativeLayout main_tab_online_customer;
    private RelativeLayout main_tab_mine;
    private ImageView img_tab_main_page;
    private ImageView img_tab_manager;
    private ImageView img_tab_online_customer;
    private ImageView img_tab_mine;
    /**
     * Assigned only in initTab; the click handlers and Handler cases use it, which works because
     * they only run after onCreate has returned.
     */
    TabHost tabHost;

    /**
     * 定义handler
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 11:
                    mIvRecord.setVisibility(View.GONE);
                    mIvRecordTian.setVisibility(View.VISIBLE);
                    tvRecord.setVisibility(View.GONE);
                    tvRecordTian.setVisibility(View.VISIBLE);

                    mIvRecordTian.setImageResource(R.drawable.image_record_qy);
                    break;
                case 22:
                    mIvRecord.setVisibility(View.GONE);
                    mIvRecordTian.setVisibility(View.VISIBLE);
                    tvRecord.setVisibility(View.GONE);
                    tvRecordTian.setVisibility(View.VISIBLE);

                    mIvRecordTian.setImageResource(R.drawable.image_record_qy_no);
                    break;
                case 33:
                    mIvRecord.setVisibility(View.VISIBLE);
                    mIvRecordTian.setVisibility(View.GONE);
                    tvRecord.setVisibility(View.VISIBLE);
                    tvRecordTian.setVisibility(View.GONE);
                    break;
                case 44:
                    // Only on the "second" tab are both flags reloaded before the icon is chosen;
                    // otherwise the fields keep whatever the last read stored. Either way the icon
                    // is red when either flag is true and plain when both are false, with the
                    // selected variants used while "second" is current.
                    if (tabHost.getCurrentTabTag().equals("second")){
                        travelRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this,"travelRedFlag"+mUserName, false);
                        employeeRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this,"employeeRedFlag"+mUserName, false);
                        if(travelRedFlag ||employeeRedFlag) {
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                        }else if(travelRedFlag ==true &&employeeRedFlag==true){
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                        }else{
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected);

                        }
                        if(employeeRedFlag==false &&travelRedFlag==false) {
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected);
                        }
                    }else {
                        if(travelRedFlag ||employeeRedFlag) {
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                        }else if(travelRedFlag ==true &&employeeRedFlag==true){
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                        }else{
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);

                        }

                        if(employeeRedFlag==false &&travelRedFlag==false) {
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);

                        }
                    }
                    // The flag is cleared after the icon was chosen, so the icon still reflects
                    // the travel flag. Example: travel true, employee true, tab "second" gives
                    // selected_red, then employee is saved as false; a later refresh still shows
                    // red because travel stays true.
                    SPUtils.put(EnterMainTabActivity.this,"employeeRedFlag"+mUserName , false);
                    break;
                case 55:

                    // Sets the employee red dot without checking the flags, picking the selected
                    // or plain red icon by the current tab, then saves the flag so later tab
                    // clicks show the dot again.
                    if (tabHost.getCurrentTabTag().equals("second")){
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                    }else {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    }
                    SPUtils.put(EnterMainTabActivity.this,"employeeRedFlag"+mUserName , true);

                    break;
                case 66:

                    // Unlike case 44, both flags are reloaded before the tab check, so both
                    // branches decide from stored values.
                    travelRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this,"travelRedFlag"+mUserName, false);
                    employeeRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this,"employeeRedFlag"+mUserName, false);

                    if (tabHost.getCurrentTabTag().equals("second")){
                        if(travelRedFlag ||employeeRedFlag) {
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                        }else if(travelRedFlag ==true &&employeeRedFlag==true){
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                        }else{
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected);
                        }
                        if(employeeRedFlag==false &&travelRedFlag==false) {
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected);
                        }

                    }else {
                        if(travelRedFlag ||employeeRedFlag) {
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                        }else if(travelRedFlag ==true &&employeeRedFlag==true){
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                        }else{
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);
                        }
                        if(employeeRedFlag==false &&travelRedFlag==false) {
                            img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);
                        }
                    }

                    // Only the travel flag is cleared, so an employee flag that is still set keeps
                    // the dot on the next tab click.
                    SPUtils.put(EnterMainTabActivity.this,"travelRedFlag"+mUserName ,false);

                    break;
                case 77:
                    if (tabHost.getCurrentTabTag().equals("second")){
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                    }else {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    }
                    // Travel counterpart of case 55: a red icon by current tab, then the travel
                    // flag is saved as true.
                    SPUtils.put(EnterMainTabActivity.this,"travelRedFlag"+mUserName , true);

                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so events posted during startup reach the subscribers; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Type 16 gets its own layout and status bar colour; every other type shares
        // activity_main_tab, and init branches on the same value to pick icons and listeners.
        if(ConfigTag.mAppType == 16){
            ImmersionBar.with(this).statusBarColor(R.color.color_2B43AF).transparentNavigationBar().init();
            setContentView(R.layout.activity_main_tab_qjfky_new);
        }else {
            setContentView(R.layout.activity_main_tab);
        }
        // Runs before init and initTab, so a deep link starts its page while the tabs are still
        // being built; getData() is null when the activity was started without a data URI.
        dealWithIntent(getIntent().getData());
        init();
        initTab();
    }



    private void init(){
        mIvRecord = findViewById(R.id.image_record);
        mIvRecordTian = findViewById(R.id.image_record_tian);
        tvRecord = findViewById(R.id.tv_record);
        tvRecordTian = findViewById(R.id.tv_record_tian);


        main_tab_main_page = findViewById(R.id.main_tab_main_page);
        main_tab_manager = findViewById(R.id.main_tab_manager);
        main_tab_online_customer = findViewById(R.id.main_tab_online_customer);
        main_tab_mine = findViewById(R.id.main_tab_mine);
        img_tab_main_page = findViewById(R.id.img_tab_main_page);
        img_tab_manager = findViewById(R.id.img_tab_manager);
        img_tab_online_customer = findViewById(R.id.img_tab_online_customer);
        img_tab_mine = findViewById(R.id.img_tab_mine);


        // loginModel may be null, leaving mUserId and mUserName null; string concatenation then
        // makes the SPUtils keys "travelRedFlagnull" and "employeeRedFlagnull".
        loginModel = (LoginModel) SPUtils.getModel(this);
        if (loginModel!=null){
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
        }
        // Read once here, so changes to the switches after creation reach neither the click
        // handlers nor the Mine tab.
        mSwitchList = SPUtils.getSwitchListData(this, mUserId, mUserName);
        // Types 5 and 7 start with the main-page icon selected to match the first tab, which
        // TabHost shows by default.
        if(ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7){
            img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage_selected);
        }
        if(ConfigTag.mAppType == 16){
            img_tab_main_page.setImageResource(R.drawable.icon_cltx_qjfky_new_mainpage_s);
        }
        // In this branch the handlers only switch tabs and swap icons; no record or voice
        // listeners are installed and the red-dot flags are not read.
        if(ConfigTag.mAppType == 16) {
            main_tab_main_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabHost.setCurrentTabByTag("first");
                    img_tab_main_page.setImageResource(R.drawable.icon_cltx_qjfky_new_mainpage_s);
                    img_tab_manager.setImageResource(R.drawable.icon_cltx_qjfky_new_work);
                    img_tab_online_customer.setImageResource(R.drawable.icon_cltx_qjfky_new_caigou);
                    img_tab_mine.setImageResource(R.drawable.icon_cltx_qjfky_new_mine);
                }
            });
            // Like every type-16 handler, sets its own "_s" icon and resets the other three to
            // their plain icons.
            main_tab_manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabHost.setCurrentTabByTag("second");
                    img_tab_main_page.setImageResource(R.drawable.icon_cltx_qjfky_new_mainpage);
                    img_tab_manager.setImageResource(R.drawable.icon_cltx_qjfky_new_work_s);
                    img_tab_online_customer.setImageResource(R.drawable.icon_cltx_qjfky_new_caigou);
                    img_tab_mine.setImageResource(R.drawable.icon_cltx_qjfky_new_mine);

                }
            });
            main_tab_online_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabHost.setCurrentTabByTag("three");
                    img_tab_main_page.setImageResource(R.drawable.icon_cltx_qjfky_new_mainpage);
                    img_tab_manager.setImageResource(R.drawable.icon_cltx_qjfky_new_work);
                    img_tab_online_customer.setImageResource(R.drawable.icon_cltx_qjfky_new_caigou_s);
                    img_tab_mine.setImageResource(R.drawable.icon_cltx_qjfky_new_mine);

                }
            });
            main_tab_mine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabHost.setCurrentTabByTag("four");
                    img_tab_main_page.setImageResource(R.drawable.icon_cltx_qjfky_new_mainpage);
                    img_tab_manager.setImageResource(R.drawable.icon_cltx_qjfky_new_work);
                    img_tab_online_customer.setImageResource(R.drawable.icon_cltx_qjfky_new_caigou);
                    img_tab_mine.setImageResource(R.drawable.icon_cltx_qjfky_new_mine_s);
                }
            });
        }else {
            // Type 7 hides the centre layout and the bottom record bar; every other non-16 type
            // shows them.
            if (ConfigTag.mAppType == 7) {
                findViewById(R.id.fl_main_center_layout).setVisibility(View.GONE);
                findViewById(R.id.rl_main_bottom_record).setVisibility(View.GONE);
            } else {
                findViewById(R.id.fl_main_center_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_main_bottom_record).setVisibility(View.VISIBLE);
            }

            mIvRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 5 first checks for a signing version for "Traveljourney"; a non-empty
                    // result opens the online signing page and skips the switch check.
                    if (ConfigTag.mAppType == 5) {
                        if (!LoginUtils.getSignVersion(EnterMainTabActivity.this, mUserName, mUserId, "Traveljourney").equals("")) {
                            Intent intent = new Intent(EnterMainTabActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            startActivity(intent);
                        } else {
                            // The itinerary page opens only when the "Traveljourney" switch is on;
                            // without it a dialog titled with the itinerary label is shown
                            // instead.
                            if (mSwitchList.contains("Traveljourney")) {
                                Intent intent = new Intent(EnterMainTabActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                                intent.putExtra("enterTilte", "差旅行程");
                                startActivity(intent);
                            } else {
                                permissions_control("差旅行程");
                            }
                        }
                    } else {
                        if (mSwitchList.contains("Traveljourney")) {
                            Intent intent = new Intent(EnterMainTabActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                            intent.putExtra("enterTilte", "差旅行程");
                            startActivity(intent);
                        } else {
                            permissions_control("差旅行程");
                        }
                    }
                }
            });

            // Wrapped in OnSingleClickListener so repeated taps within three seconds are dropped.
            mIvRecordTian.setOnClickListener(new OnSingleClickListener() {
                public void onSingleClick(View view) {
                    // Without microphone permission, shows an explanation dialog naming the app
                    // and returns; with it, posts a voice-click event for whichever subscriber
                    // handles it.
                    if (ActivityCompat.checkSelfPermission(EnterMainTabActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        //用户统一弹窗框
                        permissionConfirmDialog = new PermissionConfirmDialog(EnterMainTabActivity.this, "为保障小天小天唤醒、小天查询天气、智能查询机酒车票以及智能创建申请单等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(EnterMainTabActivity.this) + "-权限中开启录音/麦克风权限。", EnterMainTabActivity.this, "invoice");
                        permissionConfirmDialog.show();
                        return;
                    } else {
                        EventBus.getDefault().post(new InitSwitchEvent.BaiduVoiceClickEvent());
                    }
                }
            });

            // Each non-16 tab handler switches tabs, reloads both saved flags, marks its own icon
            // selected and resets the others; the manager icon is red when either flag is true.
            // Example: travel false, employee true, a click here gives mainpage_selected and
            // manager_red.
            main_tab_main_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabHost.setCurrentTabByTag("first");
                    travelRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this, "travelRedFlag" + mUserName, false);
                    employeeRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this, "employeeRedFlag" + mUserName, false);
                    img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage_selected);
                    if (travelRedFlag) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else if (employeeRedFlag) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else if (travelRedFlag == true && employeeRedFlag == true) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);
                    }

                    img_tab_online_customer.setImageResource(R.drawable.icon_cltx_enterprise_online_customer);
                    img_tab_mine.setImageResource(R.drawable.icon_cltx_enterprise_mine);
                }
            });

            // Same pattern with the selected variants of the manager icon; clicking this tab
            // clears neither flag, only Handler cases 44 and 66 do.
            main_tab_manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabHost.setCurrentTabByTag("second");
                    Log.e("tester", tabHost.getCurrentTabTag());

                    travelRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this, "travelRedFlag" + mUserName, false);
                    employeeRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this, "employeeRedFlag" + mUserName, false);

                    img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage);
                    if (travelRedFlag) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                    } else if (employeeRedFlag) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                    } else if (travelRedFlag == true && employeeRedFlag == true) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected_red);
                    } else {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected);

                    }

                    img_tab_online_customer.setImageResource(R.drawable.icon_cltx_enterprise_online_customer);
                    img_tab_mine.setImageResource(R.drawable.icon_cltx_enterprise_mine);
                }
            });
            // Reads the flags again for the manager icon, because the dot may have changed since
            // the last tab click.
            main_tab_online_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabHost.setCurrentTabByTag("three");
                    travelRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this, "travelRedFlag" + mUserName, false);
                    employeeRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this, "employeeRedFlag" + mUserName, false);
                    img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage);
                    if (travelRedFlag) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else if (employeeRedFlag) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else if (travelRedFlag == true && employeeRedFlag == true) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);
                    }

                    img_tab_online_customer.setImageResource(R.drawable.icon_cltx_enterprise_online_customer_selected);
                    img_tab_mine.setImageResource(R.drawable.icon_cltx_enterprise_mine);
                }
            });
            main_tab_mine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabHost.setCurrentTabByTag("four");
                    travelRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this, "travelRedFlag" + mUserName, false);
                    employeeRedFlag = (boolean) SPUtils.get(EnterMainTabActivity.this, "employeeRedFlag" + mUserName, false);
                    img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage);
                    if (travelRedFlag) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else if (employeeRedFlag) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else if (travelRedFlag == true && employeeRedFlag == true) {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_red);
                    } else {
                        img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);
                    }

                    img_tab_online_customer.setImageResource(R.drawable.icon_cltx_enterprise_online_customer);
                    img_tab_mine.setImageResource(R.drawable.icon_cltx_enterprise_mine_selected);
                }
            });
        }
    }

    /**
     * Each tab runs its own activity through an intent; the tags must match the strings passed to
     * setCurrentTabByTag and the Handler's "second" checks.
     */
    private void initTab(){
        tabHost = getTabHost();
        Intent intent;
        intent = new Intent(this, HMMainActivity.class);
        tabHost.addTab(tabHost.newTabSpec("first").setIndicator("first").setContent(intent));
        tabHost.addTab(tabHost.newTabSpec("second").setIndicator("second").setContent(new Intent(this, ControlActivity.class)));
        Intent intent1 = new Intent(EnterMainTabActivity.this, OnlineCustomerActivity.class);
        tabHost.addTab(tabHost.newTabSpec("three").setIndicator("three").setContent(intent1));
        Intent intent2 = new Intent(EnterMainTabActivity.this, MineActivity.class);
        // The cast requires the list's runtime type to be Serializable; MineActivity also receives
        // the app type and a fixed title.
        intent2.putExtra("mSwitchList", (Serializable) mSwitchList);
        intent2.putExtra("frameType", ConfigTag.mAppType);
        intent2.putExtra("enterTitle", "我的差旅");
        tabHost.addTab(tabHost.newTabSpec("four").setIndicator("four").setContent(intent2));
    }

    /**
     * Flag "0" sets the employee red dot (code 55); any other value, not only "1", sets the travel
     * dot (code 77). A null flag throws NullPointerException here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void travelRedEvent(InitSwitchEvent.travelRedEvent event) {
        if(event.getFlag().equals("0")){
            mHandler.sendEmptyMessage(55);
            Log.e("tester","55");
        }else {
            mHandler.sendEmptyMessage(77);
            Log.e("tester","77");
        }
    }

    /**
     * Clears a red dot: "0" clears the employee flag (code 44), any other value the travel flag
     * (code 66).
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void travelNoRedEvent(InitSwitchEvent.travelNoRedEvent event) {
        if(event.getFlag().equals("0")){
            mHandler.sendEmptyMessage(44);
            Log.e("tester","44");
        }else {
            mHandler.sendEmptyMessage(66);
            Log.e("tester","66");
        }
    }

    /**
     * 唤醒词开
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void turnOnBaiduEvent(InitSwitchEvent.turnOnBaiduEvent event) {
        // Code 11 shows the "Tian" record pair with the enabled icon.
        mHandler.sendEmptyMessage(11);
    }

    /**
     * 唤醒词关
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void turnOffBaiduEvent(InitSwitchEvent.turnOffBaiduEvent event) {
        // Code 22 shows the same pair as code 11 with the other icon.
        mHandler.sendEmptyMessage(22);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void BaiduVoiceNoEvent(InitSwitchEvent.BaiduVoiceNoEvent event) {
        // Code 33 goes back to the plain record icon and label.
        mHandler.sendEmptyMessage(33);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Debounces clicks per listener instance: onSingleClick runs only if at least
     * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click. lastClickTime starts at
     * 0, so the first click passes.
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        //lastClickTime  最后一次点击时间记录
        //MIN_CLICK_DELAY_TIME 定义一个安全的时间间隔：
        private long lastClickTime;
        private static final int MIN_CLICK_DELAY_TIME = 3000;

        public abstract void onSingleClick(View view);

        @Override
        public void onClick(View v) {

            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - lastClickTime;
            // Rejected clicks leave lastClickTime unchanged, so the window counts from the last
            // accepted click. Example: accepted at t, taps at t+1000 and t+2500 ignored, t+3000
            // accepted.
            if (deltaTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }
    }

    /**
     * Holds the URI of the last deep link that opened a page; dealWithIntent resets it at each
     * call before comparing.
     */
    private Uri DuanxinLink;

    public void dealWithIntent(final Uri uri) {
        DuanxinLink = Uri.parse("");
        // A null URI does nothing.
        if (uri != null && !DuanxinLink.equals(uri)) {

            Log.e("tester---", uri.toString());
            String version = "";
            String url = uri.toString();
            String replace = "";
            // Everything after the first '=' is the payload, so later '=' characters stay in it.
            // Example: for "a?p=X=Y" head is "a?p" and version is "X=Y". Backslashes are removed
            // before URL-decoding.
            if (url.contains("=")) {
                String head = url.substring(0, url.indexOf("="));
                version = url.substring(head.length() + 1, url.length());
                replace = URLDecoderString(version.replace("\\", ""));
            }

            // A URI with no '=' leaves replace empty, so nothing is launched.
            if (!TextUtils.isEmpty(replace)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(replace);
                    // getString throws JSONException when cltx_url is absent; the catch then
                    // prints it, no page opens, and DuanxinLink keeps its reset value.
                    String cltx_url = jsonObject.getString("cltx_url");
                    // Every "isOrderList=1" becomes "isOrderList=0" before the page opens.
                    if (cltx_url.contains("isOrderList=1")) {
                        cltx_url = cltx_url.replace("isOrderList=1", "isOrderList=0");
                    }

                    // Car order detail URLs open in VueRouteViewCarActivity; every other URL opens
                    // in VueRouteViewActivity.
                    if (cltx_url.contains("tripCar/OrderDetail")) {
                        Intent intent = new Intent(EnterMainTabActivity.this, VueRouteViewCarActivity.class);
                        intent.putExtra("startUrl", cltx_url);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(EnterMainTabActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", cltx_url);
                        startActivity(intent);
                    }
                    // Stored only after a page was started.
                    DuanxinLink = uri;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "" for null input, and for any input if decoding throws. URLDecoder turns '+' into a
     * space, so any '+' left in the result came from an encoded %2B, and this re-encodes it.
     * Example: "a%2Bb+c" decodes to "a+b c" and returns "a%2Bb c".
     */
    public String URLDecoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return result.replaceAll("\\+", "%2B");
    }

    /**
     * Shows a PermissionsControlDialog with a fixed confirm label and the given feature title; its
     * single button only dismisses it.
     */
    public void permissions_control(String title) {
        final PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(EnterMainTabActivity.this, "确定", title);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String data) {
                permissionsControlDialog.dismiss();
            }
        });
        // Shown through the framework fragment manager with no tag.
        permissionsControlDialog.show(getFragmentManager(),null);
    }

    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;


}
