/*
 * Shows a help and customer-service screen whose content splits on ConfigTag.mAppType: type 16
 * gets booking and order shortcuts, and every other type gets help rows plus common questions
 * fetched from the API server. onCreate picks the layout. initView binds rows for non-16 types,
 * initEvent attaches listeners, and initData either loads feature switches (type 16) or binds the
 * question adapter once getCommonProblem has filled the list. onClick debounces every tap and
 * gates each type-16 shortcut on mSwitchList and the login sign version, otherwise calling
 * permissions_control. The shop-order shortcut fetches a token on a worker thread and passes the
 * raw reply through result2 to RegHandler on the main thread.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.Base64;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.InternetRequest;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.adapter.CommonQuestionListAdapter;
import com.example.tripggroup.mian.model.CommonQuestionModel;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewHotelActivity;
import com.example.tripggroup.vue.view.VueRouteViewInterAirActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewTrainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线客服
 */
public class OnlineCustomerActivity extends Activity implements View.OnClickListener {
    /**
     * Common-question list, looked up only for app types other than 16; for type 16 it is never
     * assigned and stays null.
     */
    private ListView                 mLvOnlineCustomer;

    /**
     * Backing list for the question adapter. getCommonProblem appends parsed items to it, and the
     * item-click listener indexes into it by position, so items must stay in the order the adapter
     * shows them.
     */
    private List<CommonQuestionModel> mCommonQuestionModelList = new ArrayList<>();

    /**
     * Created in initData only after the question request succeeds. Until then the ListView has no
     * adapter and shows nothing.
     */
    private CommonQuestionListAdapter mCommonQuestionListAdapter;
    /**
     * Help and feature rows of the non-16 layout. initView assigns them and initEvent sets this
     * activity as their click listener, so initView must run first or initEvent would call
     * setOnClickListener on null.
     */
    private RelativeLayout mRlFeedBack;
    private RelativeLayout mRlOnlineCustomer;
    private RelativeLayout mRlPhoneAnswer;
    private RelativeLayout mRlNewGuide;
    private RelativeLayout mRlPlane;
    private RelativeLayout mRlInter;
    private RelativeLayout mRlHotel;
    private RelativeLayout mRlTrain;
    private RelativeLayout mRlCar;
    private RelativeLayout mRlManager;

    /**
     * User id, name and company id, copied from the stored login model in initData for type 16.
     * They stay null when no model is stored, and are then passed on as null to the switch lookup,
     * the sign-version checks and the shop token request.
     */
    private String  mUserId;
    private String mUserName;
    private String mCompanyId;
    /**
     * Stored login model for type 16. Besides supplying the three fields above, it is read
     * directly when the airport-services URL is built in onClick.
     */
    private LoginModel loginModel;

    /**
     * Minimum gap in milliseconds between two clicks that onClick actually handles.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Time of the last click that onClick let through. It starts at 0, so the first click always
     * passes, because System.currentTimeMillis is far above 3000.
     */
    private long lastClickTime;
    /**
     * Raw reply of the shop token request. postRun2 writes it on a worker thread and RegHandler
     * reads it after message 45 arrives, so the write always happens before the message is sent.
     */
    private String result2;
    /**
     * Feature keys the user may open, such as Hotel, Train or Vehicleuse. It starts empty and is
     * replaced from SPUtils in initData for type 16. While it is empty, every shortcut skips its
     * direct branch and goes to the sign-version check and then the permission dialog.
     */
    private List<String> mSwitchList = new ArrayList<>();
    private String where = "menu";
    /**
     * Created in initData for type 16 and used only by postRun2. The shop-order row that starts
     * postRun2 exists only in the type-16 layout, so the helper is set whenever that row can be
     * tapped.
     */
    private InternetRequest internetRequest;
    private PermissionConfirmDialog permissionConfirmDialog;
    /**
     * Route appended as the toUrl query parameter when RegHandler builds the shop link.
     */
    private String shopToUrl="/order-module/order/order-list?value=0";
    public  VertifyPwdRuleDialog mVertifyPwdRuleDialog;

    /**
     * Locks the screen to portrait, then sets the layout by app type before any view lookup,
     * because initView and initEvent use ids that exist only in the chosen layout. Type 16 loads
     * its switch data right away. Other types wait to call initData until getCommonProblem
     * succeeds, because for them initData is what attaches the adapter to a filled list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Type 16 uses the shortcut-grid layout; every other type uses the help layout with the
        // question list.
        if (ConfigTag.mAppType == 16){
            setContentView(R.layout.layout_qjfky_new_travel_caigou);
        }else {
            setContentView(R.layout.activity_online_customer);
        }

        // The order matters: for non-16 types, initEvent dereferences the row fields that initView
        // assigns. Reversing these two calls would crash on the first setOnClickListener.
        initView();
        initEvent();
        // Only type 16 loads switches here. If this ran for other types it would bind an adapter
        // to the still-empty list, and the later call from getCommonProblem would replace that
        // adapter.
        if (ConfigTag.mAppType == 16){
            initData();
        }

        // 其他版本加载常见问题列表
        if (ConfigTag.mAppType != 16) {
            // The request is asynchronous and initData runs from its success callback. If the
            // request fails, the question list never gets an adapter.
            getCommonProblem();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows a one-button dialog with the confirm label 确定 and, as its message, the feature name
     * passed in, such as 酒店 or 用车订单. The dialog is shown through the activity's fragment manager
     * with a null tag. Every gated shortcut in onClick ends here when the user has neither the
     * feature switch nor a sign version for it.
     */
    public void permissions_control(String alarm) {
        PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(
                OnlineCustomerActivity.this, "确定", alarm);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {

            @Override
            public void setSubmitListener(String submitTxt) {
                // The submitted text is ignored; confirming only closes the dialog.
                permissionsControlDialog.dismiss();
            }
        });
        permissionsControlDialog.show(getFragmentManager(), null);
    }


    /**
     * Starts this screen from any Context. The intent built here carries no extras, so the type
     * and companyId arguments do not reach the new activity.
     */
    public static void openOnlineCustomerActivity(Context mContext, String type, String companyId) {
        Intent intent = new Intent(mContext, OnlineCustomerActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Looks up the non-16 rows; for type 16 it does nothing, and the shortcuts are found by id
     * directly in initEvent. Types 10, 11, 12 and 1 hide the new-guide row, hide the notice tip
     * and show the other tip view instead.
     */
    private void initView() {
        if (ConfigTag.mAppType != 16){
            mRlNewGuide = findViewById(R.id.rel_newguide);
            if(ConfigTag.mAppType==10||ConfigTag.mAppType==11||ConfigTag.mAppType==12||ConfigTag.mAppType==1){
                // The new-guide row is hidden but still assigned, so initEvent can attach its
                // listener without a null check.
                mRlNewGuide.setVisibility(View.GONE);
                findViewById(R.id.rl_activity_notice_tip).setVisibility(View.GONE);
                findViewById(R.id.rl_activity_ezx_tip).setVisibility(View.VISIBLE);
            }
            mRlPhoneAnswer = findViewById(R.id.rel_phone_answer);
            mRlOnlineCustomer = findViewById(R.id.rel_online_customer);
            mRlFeedBack = findViewById(R.id.rel_feedback_question);
            mRlPlane = findViewById(R.id.rel_plane);
            mRlInter = findViewById(R.id.rel_inter);
            mRlHotel = findViewById(R.id.rel_hotel);
            mRlTrain = findViewById(R.id.rel_train);
            mRlCar = findViewById(R.id.rel_car);
            mRlManager = findViewById(R.id.rel_manager);
            // 常见问题列表
            mLvOnlineCustomer = findViewById(R.id.lv_activity_online_customer);
        }
    }

    /**
     * Routes row taps to the debounced onClick by registering this activity as listener. Type 16
     * binds its seventeen shortcut ids straight from the layout. Other types use the fields from
     * initView, add an item listener on the question list and, for types 10, 11, 12 and 1, a back
     * row.
     */
    private void initEvent() {
        if (ConfigTag.mAppType == 16){
            //点击事件
            findViewById(R.id.rel_guoneijipiao_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_guojijipiao_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_huochepiao_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_yongche_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_jiudian_qjfky_ne).setOnClickListener(this);
            findViewById(R.id.rel_lvyou_qjfky_new).setOnClickListener(this);//旅游
            findViewById(R.id.rel_qianzheng_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_huiyi_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_jichangfuwu_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_canyin_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_jipiaodingdan_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_jiudianorder_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_huochepiaoorder_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_yongcheorder_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_shoporder_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_guojijipiaoorder_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_tongyongorder_qjfky_new).setOnClickListener(this);
        }else{
            mRlNewGuide.setOnClickListener(this);
            mRlPhoneAnswer.setOnClickListener(this);
            mRlOnlineCustomer.setOnClickListener(this);
            mRlFeedBack.setOnClickListener(this);
            mRlPlane.setOnClickListener(this);
            mRlInter.setOnClickListener(this);
            mRlHotel.setOnClickListener(this);
            mRlTrain.setOnClickListener(this);
            mRlCar.setOnClickListener(this);
            mRlManager.setOnClickListener(this);

            if(ConfigTag.mAppType==10||ConfigTag.mAppType==11||ConfigTag.mAppType==12||ConfigTag.mAppType==1){
                // The back row has its own listener, so it is not subject to the three-second
                // debounce and finishes the activity immediately.
                findViewById(R.id.rlback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });
            }

            // Opens the detail screen for the tapped question. The position is used as an index
            // into mCommonQuestionModelList, which relies on the adapter presenting that same list
            // in the same order. For example, tapping the third row passes the caption and content
            // of element 2.
            mLvOnlineCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                    Intent intent = new Intent(OnlineCustomerActivity.this,
                            CommonQuestionDetailActivity.class);
                    // The caption travels under title and the body under content; both come from
                    // the model filled in getCommonProblem.
                    intent.putExtra("title", mCommonQuestionModelList.get(position).getCaption());
                    intent.putExtra("content", mCommonQuestionModelList.get(position).getContent());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * For type 16, reads the stored login model, loads the switch list keyed by user id and name,
     * and creates the request helper used for the shop token. For other types, wraps
     * mCommonQuestionModelList in a new adapter and sets it on the list. That path is reached from
     * the request callback, so the list is already filled when the adapter is created.
     */
    private void initData() {
        if (ConfigTag.mAppType == 16){
            loginModel = (LoginModel) SPUtils.getModel(OnlineCustomerActivity.this);
            if (loginModel != null) {

                mUserId = loginModel.getId();
                mUserName = loginModel.getUsername();
                mCompanyId = loginModel.getCompany_id();
            }
            // Runs even when no login model exists, in which case the id and name passed in are
            // null.
            mSwitchList = SPUtils.getSwitchListData(this, mUserId, mUserName);
            internetRequest=new InternetRequest();
        }else {
            mCommonQuestionListAdapter = new CommonQuestionListAdapter(OnlineCustomerActivity.this,
                    mCommonQuestionModelList);
            mLvOnlineCustomer.setAdapter(mCommonQuestionListAdapter);
            // The adapter has just been created around the filled list, so this refresh only
            // repeats what setAdapter already triggers.
            mCommonQuestionListAdapter.notifyDataSetChanged();
        }
    }

    // 请求常见问题列表，成功后绑定列表
    private void getCommonProblem() {
        // Query parameters for the first page (pageno 0) of the App.HelpDoc call, version 1.0.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageno", "0");
        params.put("_tag_", "App.HelpDoc");
        params.put("_version_", "1.0");
        // The request goes to URLConfig.apiServer. The listener receives either the parsed JSON
        // object or an error string.
        HttpTools.sendGetRequestWithHeaderParseOut(OnlineCustomerActivity.this, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("常见问题onSuccess", result.toString());
                // optJSONArray yields null when Result is missing or is not an array. In that
                // case, or when the array is empty, nothing is added, but initData still binds an
                // adapter to the empty list.
                JSONArray array = result.optJSONArray("Result");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CommonQuestionModel model = new CommonQuestionModel();
                        // optString returns an empty string for an absent field, so each element
                        // still becomes a model when some of its fields are missing.
                        JSONObject item = array.optJSONObject(i);
                        model.setQuestionId(item.optString("id"));
                        model.setCaption(item.optString("caption"));
                        model.setAnimationUrl(item.optString("animation_url"));
                        model.setContent(item.optString("content"));
                        // Items are appended, not replaced, so a second successful request in the
                        // same activity would add the same questions again.
                        mCommonQuestionModelList.add(model);
                    }
                }
                // Binding happens after the loop, so the adapter is created over the complete
                // list. An empty reply still reaches this call.
                initData();
            }

            @Override
            public void onFailure(String error) {
                // Failure is only logged. No adapter is set and the user sees no message.
                Log.e("onFailure", error);
            }
        });
    }

    /**
     * Handles every view registered in initEvent with this listener. A click less than
     * MIN_CLICK_DELAY_TIME after the last accepted one is dropped without updating lastClickTime.
     * For example, with a click accepted at 10000, a tap at 11200 gives 1200 < 3000 and is
     * ignored, while a tap at 13000 gives exactly 3000 and passes. The first cases open web pages
     * for non-16 rows. The type-16 cases check mSwitchList, then the sign version, then fall back
     * to the permission dialog.
     */
    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        // Only accepted clicks move the reference time, so repeated rapid taps cannot keep pushing
        // the window forward.
        lastClickTime = currentClickTime;
        Intent intent;
        switch (v.getId()) {
            // Each plain help row opens VueRouteViewActivity with the same title under both page
            // and enterTilte, and its page address under startUrl.
            case R.id.rel_newguide:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "新手指南");
                intent.putExtra("enterTilte", "新手指南");
                intent.putExtra("startUrl", URLConfig.newGuideUrl);
                startActivity(intent);
                break;
            case R.id.rel_phone_answer:
                // Types 10, 11, 12 and 1 open the native phone screen instead of a web page; all
                // other types load phoneAnswerUrl.
                if (ConfigTag.mAppType == 10||ConfigTag.mAppType == 11||ConfigTag.mAppType == 12||ConfigTag.mAppType == 1) {
                    Intent intent2 = new Intent(OnlineCustomerActivity.this, CustomerTellActivity.class);
                    startActivity(intent2);
                } else {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("page", "电话咨询");
                    intent.putExtra("enterTilte", "电话咨询");
                    intent.putExtra("startUrl", URLConfig.phoneAnswerUrl);
                    startActivity(intent);
                }
                break;
            case R.id.rel_online_customer:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "在线客服");
                intent.putExtra("enterTilte", "在线客服");
                // Extra marker set only here and on the dining shortcut, each with a different
                // value.
                intent.putExtra("isMeituan", "OnlineCustomer");
                intent.putExtra("startUrl", URLConfig.onNewlineCustomerUrl);
                startActivity(intent);
                break;

            case R.id.rel_feedback_question:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "问题反馈");
                intent.putExtra("enterTilte", "问题反馈");
                intent.putExtra("startUrl", URLConfig.feedBackUrl);
                startActivity(intent);
                break;
            // The non-16 feature rows from here to the manager row open static URLConfig pages
            // without any switch or sign-version gate.
            case R.id.rel_plane:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "国内机票");
                intent.putExtra("enterTilte", "国内机票");
                intent.putExtra("startUrl", URLConfig.planeUrl);
                startActivity(intent);
                break;
            case R.id.rel_inter:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "国际机票");
                intent.putExtra("enterTilte", "国际机票");
                intent.putExtra("startUrl", URLConfig.interUrl);
                startActivity(intent);
                break;
            case R.id.rel_hotel:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "酒店");
                intent.putExtra("enterTilte", "酒店");
                intent.putExtra("startUrl", URLConfig.hotelUrl);
                startActivity(intent);
                break;
            case R.id.rel_train:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "火车票");
                intent.putExtra("enterTilte", "火车票");
                intent.putExtra("startUrl", URLConfig.trainUrl);
                startActivity(intent);
                break;
            case R.id.rel_car:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "用车");
                intent.putExtra("enterTilte", "用车");
                intent.putExtra("startUrl", URLConfig.carUrl);
                startActivity(intent);
                break;
            case R.id.rel_manager:
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("page", "差旅管控");
                intent.putExtra("enterTilte", "差旅管控");
                intent.putExtra("startUrl", URLConfig.managerUrl);
                startActivity(intent);
                break;
            // Domestic flights need the Domesticairtickets key. If the key is in mSwitchList, the
            // flight page opens. Otherwise a non-empty sign version for that key opens the
            // ONLINE_SIGNING page, and when both fail the dialog names the feature. For example,
            // with the key absent and an empty sign version, the user sees
            // permissions_control("国内机票").
            case R.id.rel_guoneijipiao_qjfky_new://国内机票
                if (mSwitchList.contains("Domesticairtickets")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewPlaneActivity.class);
                    // Type-16 routes come from a new URLConfig instance, while the rows above read
                    // static fields. The title goes under enterTitle here, not enterTilte as
                    // above.
                    intent.putExtra("startUrl",new URLConfig().planeRoutUrl);
                    intent.putExtra("enterTitle", "国内机票");
                    startActivity(intent);
                } else {
                    // The sign version is looked up by user name, user id and feature key. Any
                    // non-empty value sends the user to the signing page before the permission
                    // dialog is considered.
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Domesticairtickets").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Domesticairtickets")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewPlaneActivity.class);
                            intent.putExtra("startUrl",new URLConfig().planeRoutUrl);
                            intent.putExtra("enterTitle", "国内机票");
                            startActivity(intent);
                        } else {
                            permissions_control("国内机票");
                        }
                    }
                }
                break;
            case R.id.rel_guojijipiao_qjfky_new://国际机票
                // Same three-step gate as domestic flights, with key Internationalairticket and
                // the international-air activity.
                if (mSwitchList.contains("Internationalairticket")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewInterAirActivity.class);
                    intent.putExtra("startUrl",new URLConfig().innerplaneRoutUrl);
                    intent.putExtra("enterTitle", "国际机票");
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId,"Internationalairticket").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Internationalairticket")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewInterAirActivity.class);
                            intent.putExtra("startUrl",new URLConfig().innerplaneRoutUrl);
                            intent.putExtra("enterTitle", "国际机票");
                            startActivity(intent);
                        } else {
                            permissions_control("国际机票");
                        }
                    }
                }
                break;
            case R.id.rel_huochepiao_qjfky_new://火车票
                // Same gate with key Train, opening the train activity with trainRoutUrl.
                if (mSwitchList.contains("Train")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewTrainActivity.class);
                    intent.putExtra("startUrl",new URLConfig().trainRoutUrl);
                    intent.putExtra("enterTitle", "火车票");
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Train").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Train")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewTrainActivity.class);
                            intent.putExtra("startUrl",new URLConfig().trainRoutUrl);
                            intent.putExtra("enterTitle", "火车票");
                            startActivity(intent);
                        } else {
                            permissions_control("火车票");
                        }
                    }
                }
                break;
            // Vehicleuse gates car access. Location is started first, and CarJumpLogic receives
            // whatever App.mLatitude and App.mLongitude hold at that moment. The mode argument
            // depends on the two sub-keys: both Onlinecar and Transfercar give 0, only Onlinecar
            // gives 1, and only Transfercar gives 2.
            case R.id.rel_yongche_qjfky_new://用车
                if (mSwitchList.contains("Vehicleuse")) {
                    App.startLocation(OnlineCustomerActivity.this);
                    if (mSwitchList.contains("Onlinecar")&&mSwitchList.contains("Transfercar")){
                        CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 0, App.mLatitude, App.mLongitude);
                    }else if (mSwitchList.contains("Onlinecar")){
                        CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 1, App.mLatitude, App.mLongitude);
                    }else if (mSwitchList.contains("Transfercar")){
                        CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 2, App.mLatitude, App.mLongitude);
                    }else {
                        if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Onlinecar").equals("") &&
                                !LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Transfercar").equals("")){
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            startActivity(intent);
                        }else if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Onlinecar").equals("")){
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            startActivity(intent);
                        }else if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Transfercar").equals("")){
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            startActivity(intent);
                        }else {
                            if (mSwitchList.contains("Onlinecar")&&mSwitchList.contains("Transfercar")){
                                CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 0, App.mLatitude, App.mLongitude);
                            }else if (mSwitchList.contains("Onlinecar")){
                                CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 1, App.mLatitude, App.mLongitude);
                            }else if (mSwitchList.contains("Transfercar")){
                                CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 2, App.mLatitude, App.mLongitude);
                            }else {
                                permissions_control("用车");
                            }
                        }
                    }
                } else {
                    // Without Vehicleuse, the Vehicleuse sign version decides. A non-empty value
                    // opens the signing page; an empty one ends in the 用车 permission dialog.
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Vehicleuse").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Vehicleuse")) {

                            App.startLocation(OnlineCustomerActivity.this);
                            if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Onlinecar").equals("") &&
                                    !LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Transfercar").equals("")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                startActivity(intent);
                            }else {
                                if (mSwitchList.contains("Onlinecar")&&mSwitchList.contains("Transfercar")){
                                    CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 0, App.mLatitude, App.mLongitude);
                                }else {
                                    permissions_control("用车");
                                }
                            }

                            if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Onlinecar").equals("")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                startActivity(intent);
                            }else {
                                if (mSwitchList.contains("Onlinecar")){
                                    CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 1, App.mLatitude, App.mLongitude);
                                }else {
                                    permissions_control("用车");
                                }
                            }

                            if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Transfercar").equals("")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                startActivity(intent);
                            }else {
                                if (mSwitchList.contains("Transfercar")){
                                    CarJumpLogic.openCarPage(OnlineCustomerActivity.this, getApplicationContext(), 2, App.mLatitude, App.mLongitude);
                                }else {
                                    permissions_control("用车");
                                }
                            }
                        } else {
                            permissions_control("用车");
                        }
                    }
                }
                break;
            // Same gate with key Hotel, opening the hotel activity with hotelRoutUrl.
            case R.id.rel_jiudian_qjfky_ne://酒店
                if (mSwitchList.contains("Hotel")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewHotelActivity.class);
                    intent.putExtra("startUrl",new URLConfig().hotelRoutUrl);
                    intent.putExtra("enterTitle", "酒店");
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Hotel").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Hotel")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewHotelActivity.class);
                            intent.putExtra("startUrl",new URLConfig().hotelRoutUrl);
                            intent.putExtra("enterTitle", "酒店");
                            startActivity(intent);
                        } else {
                            permissions_control("酒店");
                        }
                    }
                }
                break;
            // Same gate with key Tour, opening the generic web activity at travelByH5.
            case R.id.rel_lvyou_qjfky_new://旅游
                if (mSwitchList.contains("Tour")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl",new URLConfig().travelByH5);
                    intent.putExtra("enterTitle", "旅游");
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Tour").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Tour")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl",new URLConfig().travelByH5);
                            intent.putExtra("enterTitle", "旅游");
                            startActivity(intent);
                        } else {
                            permissions_control("旅游");
                        }
                    }
                }
                break;
            // Same gate with key Visa, opening signmentByH5.
            case R.id.rel_qianzheng_qjfky_new://签证
                if (mSwitchList.contains("Visa")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl",new URLConfig().signmentByH5);
                    intent.putExtra("enterTitle", "签证");
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Visa").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Visa")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl",new URLConfig().signmentByH5);
                            intent.putExtra("enterTitle", "签证");
                            startActivity(intent);
                        } else {
                            permissions_control("签证");
                        }
                    }
                }
                break;
            // Same gate with key Conferenceservices, opening meetingByH5.
            case R.id.rel_huiyi_qjfky_new://会议
                if (mSwitchList.contains("Conferenceservices")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl",new URLConfig().meetingByH5);
                    intent.putExtra("enterTitle", "会议");
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Conferenceservices").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Conferenceservices")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl",new URLConfig().meetingByH5);
                            intent.putExtra("enterTitle", "会议");
                            startActivity(intent);
                        } else {
                            permissions_control("会议");
                        }
                    }
                }
                break;
            case R.id.rel_jichangfuwu_qjfky_new://机场服务
                // The airport-services address is built by appending the user code, then user_name
                // as last name directly followed by first name with no separator, then lang=zh. It
                // reads loginModel itself rather than the copied fields.
                if (mSwitchList.contains("Airportservices")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl",new URLConfig().planServiceByH5  + loginModel.getUser_code()
                            + "&user_name=" +loginModel.getLastname()+loginModel.getFirstname()+"&lang=zh");
                    intent.putExtra("enterTitle", "机场服务");
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Airportservices").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Airportservices")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl",new URLConfig().planServiceByH5  + loginModel.getUser_code()
                                    + "&user_name=" +loginModel.getLastname()+loginModel.getFirstname()+"&lang=zh");
                            intent.putExtra("enterTitle", "机场服务");
                            startActivity(intent);
                        } else {
                            permissions_control("机场服务");
                        }
                    }
                }
                break;

            case R.id.rel_canyin_qjfky_new://餐饮
                // The dining page opens with an empty page extra, a close button, the ad flag off
                // and its own marker value. It is gated by the Repast key like the other
                // shortcuts.
                if (mSwitchList.contains("Repast")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().canyinByH5);
                    intent.putExtra("enterTitle", "餐饮");
                    intent.putExtra("page", "");
                    intent.putExtra("isShowCloseBtn", true);
                    intent.putExtra("isAdFlag", false);
                    intent.putExtra("isMeituan", "meituan");
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Repast").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Repast")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", new URLConfig().canyinByH5);
                            intent.putExtra("enterTitle", "餐饮");
                            intent.putExtra("page", "");
                            intent.putExtra("isShowCloseBtn", true);
                            intent.putExtra("isAdFlag", false);
                            intent.putExtra("isMeituan", "meituan");
                            startActivity(intent);
                        } else {
                            permissions_control("餐饮");
                        }
                    }
                }
                break;
            // The order-list shortcuts reuse the booking feature keys; flight orders need
            // Domesticairtickets. They open VueRouteViewActivity at a static order route and pass
            // no title extra.
            case R.id.rel_jipiaodingdan_qjfky_new://机票订单
                if (mSwitchList.contains("Domesticairtickets")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl",URLConfig.orderPlaneListRouteUrl);
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Domesticairtickets").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Domesticairtickets")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl",URLConfig.orderPlaneListRouteUrl);
                            startActivity(intent);
                        } else {
                            permissions_control("机票订单");
                        }
                    }
                }
                break;
            case R.id.rel_guojijipiaoorder_qjfky_new://国际机票订单
                // International flight orders need Internationalairticket and open
                // enterPlaneListRouteUrl.
                if (mSwitchList.contains("Internationalairticket")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl",URLConfig.enterPlaneListRouteUrl);
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Internationalairticket").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Internationalairticket")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl",URLConfig.enterPlaneListRouteUrl);
                            startActivity(intent);
                        } else {
                            permissions_control("国际机票订单");
                        }
                    }
                }
                break;
            case R.id.rel_jiudianorder_qjfky_new://酒店订单
                // Hotel orders reuse the Hotel key and open orderHotelRouteUrl.
                if (mSwitchList.contains("Hotel")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl",URLConfig.orderHotelRouteUrl);
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Hotel").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Hotel")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl",URLConfig.orderHotelRouteUrl);
                            startActivity(intent);
                        } else {
                            permissions_control("酒店订单");
                        }
                    }
                }
                break;
            case R.id.rel_huochepiaoorder_qjfky_new://火车票订单
                // Train orders reuse the Train key and open orderTrainRouteUrl.
                if (mSwitchList.contains("Train")) {
                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl",URLConfig.orderTrainRouteUrl);
                    startActivity(intent);
                } else {
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Train").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Train")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl",URLConfig.orderTrainRouteUrl);
                            startActivity(intent);
                        } else {
                            permissions_control("火车票订单");
                        }
                    }
                }
                break;
            case R.id.rel_yongcheorder_qjfky_new://用车订单
                // All three sub-key combinations open the same orderCarRouteUrl. With Vehicleuse
                // present, the car order list therefore opens if either Onlinecar or Transfercar
                // is enabled. With neither, the same sign-version checks as the car shortcut apply
                // and the fallback dialog says 用车订单.
                if (mSwitchList.contains("Vehicleuse")) {
                    if (mSwitchList.contains("Onlinecar")&&mSwitchList.contains("Transfercar")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                        startActivity(intent);
                    }else if (mSwitchList.contains("Onlinecar")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                        startActivity(intent);
                    }else if (mSwitchList.contains("Transfercar")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                        startActivity(intent);
                    }else {
                        if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Onlinecar").equals("") &&
                                !LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Transfercar").equals("")){
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            startActivity(intent);
                        }else if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Onlinecar").equals("")){
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            startActivity(intent);
                        }else if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Transfercar").equals("")){
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            startActivity(intent);
                        }else {
                            if (mSwitchList.contains("Onlinecar")&&mSwitchList.contains("Transfercar")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                                startActivity(intent);
                            }else if (mSwitchList.contains("Onlinecar")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                                startActivity(intent);
                            }else if (mSwitchList.contains("Transfercar")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                                startActivity(intent);
                            }else {
                                permissions_control("用车订单");
                            }
                        }
                    }
                } else {
                    // Without Vehicleuse, a non-empty Vehicleuse sign version opens the signing
                    // page; otherwise the result is the 用车订单 permission dialog.
                    if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Vehicleuse").equals("")){
                        intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        startActivity(intent);
                    }else {
                        if (mSwitchList.contains("Vehicleuse")) {
                            if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Onlinecar").equals("") &&
                                    !LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Transfercar").equals("")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                startActivity(intent);
                            }else {
                                if (mSwitchList.contains("Onlinecar")&&mSwitchList.contains("Transfercar")){
                                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                    intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                                    startActivity(intent);
                                }else {
                                    permissions_control("用车订单");
                                }
                            }

                            if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Onlinecar").equals("")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                startActivity(intent);
                            }else {
                                if (mSwitchList.contains("Onlinecar")){
                                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                    intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                                    startActivity(intent);
                                }else {
                                    permissions_control("用车订单");
                                }
                            }

                            if (!LoginUtils.getSignVersion(OnlineCustomerActivity.this,mUserName,mUserId, "Transfercar").equals("")){
                                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                startActivity(intent);
                            }else {
                                if (mSwitchList.contains("Transfercar")){
                                    intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                                    intent.putExtra("startUrl",URLConfig.orderCarRouteUrl);
                                    startActivity(intent);
                                }else {
                                    permissions_control("用车订单");
                                }
                            }

                        } else {
                            permissions_control("用车订单");
                        }
                    }
                }
                break;
            case R.id.rel_shoporder_qjfky_new://商城订单
                // 先获取商城token，结果交给regHander处理
                new Thread(postRun2).start();
                break;
            case R.id.rel_tongyongorder_qjfky_new://通用订单
                // The generic order list has no switch or sign-version gate.
                intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                intent.putExtra("startUrl",URLConfig.commonorderRoutUrl);
                startActivity(intent);
                break;
        }
    }


    /**
     * Builds a username object, Base64-encodes it and places it with the company id in the query
     * of a POST request to one of two hosts, chosen by URLConfig.debugg. The reply string is
     * stored in result2 before message 45 is sent, so the handler reads the value this run wrote.
     * If anything throws, the error is logged and no message is sent, so the tap has no visible
     * effect.
     */
    Runnable postRun2 = new Runnable() {
        public void run() {
            try {
                String userinfo = "{'username':'" + mUserName + "'}";
                // Encodes the UTF-less default-charset bytes of the built string; the encoded text
                // is concatenated into the query as is.
                userinfo = Base64.encode(userinfo.getBytes());
                result2 = internetRequest.requestPost((URLConfig.debugg == "0" ? "https://dev.corp-travel.example":"http://dev.corp-travel-cn.example")
                        + "/service/sso/JumpPage.aspx?userinfo=6789" +userinfo+"2345&company_id="+mCompanyId+"&isRedirect=3", "POST");
                Log.e("shoptoken", "cardResp received");
                // Queues message 45 on the looper regHander was created with, handing control back
                // to the main thread.
                regHander.sendEmptyMessage(45);
            } catch (Exception e) {
                Log.e("shoptoken", "Exception:" + e.getStackTrace().toString());
            }
        }
    };

    /**
     * Created by a field initializer on the thread that constructs the activity, which is the main
     * thread. handleMessage therefore runs on the UI thread, where Toast and startActivity may be
     * called.
     */
    public Handler regHander=new RegHandler();


    /**
     * Handles only message 45 from postRun2. A reply of NODATA shows a toast with duration 1
     * (Toast.LENGTH_LONG) and stops. Otherwise the reply's Result field is itself a JSON string,
     * which is parsed a second time to read token. A missing token or malformed text throws
     * JSONException, which is printed, and no screen opens.
     */
    class RegHandler extends  Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==45){
                try{
                    if(result2.equals("NODATA")){
                        Toast.makeText(OnlineCustomerActivity.this, "获取token失败！",1).show();
                        return;
                    }
                    JSONObject Resp = new JSONObject(result2);
                    String rst = Resp.optString("Result");
                    JSONObject ResultResp = new JSONObject(rst);
                    String token=ResultResp.getString("token");
                    Intent intent = null;
                    // Release shop host; the dev host is used instead when URLConfig.debugg
                    // selects it.
                    String shopUrl="https://shop.corp-travel.example/buyer_wap/";
                    // Type 10 gates the shop on the Shoppingcenter key, shows a close button and
                    // falls back to the permission dialog. Every other type opens the shop without
                    // a gate and without a close button, and passes the title under page,
                    // enterTitle and enterTilte.
                    if(ConfigTag.mAppType == 10){
                        if(mSwitchList.contains("Shoppingcenter")) {
                            intent = new Intent(OnlineCustomerActivity.this, VueRouteViewActivity.class);
                            intent.putExtra("isAdFlag", false);
                            // The final link is the chosen host, then source=APP, then the token
                            // and shopToUrl appended as received under token and toUrl.
                            intent.putExtra("startUrl",(URLConfig.debugg == "0" ?shopUrl:"https://shop.corp-travel.example/buyer_wap_dev/")+"?source=APP&token="+token+"&toUrl="+shopToUrl);
                            intent.putExtra("isShowCloseBtn", true);
                            intent.putExtra("page","福利商城");
                            startActivity(intent);
                        }else{
                            permissions_control("福利商城");
                        }
                    }else{
                        intent = new Intent(OnlineCustomerActivity.this,VueRouteViewActivity.class);
                        intent.putExtra("isAdFlag", false);
                        intent.putExtra("startUrl",(URLConfig.debugg == "0" ?shopUrl:"https://shop.corp-travel.example/buyer_wap_dev/") + "?source=APP&token="+token+"&toUrl="+shopToUrl);
                        intent.putExtra("isShowCloseBtn", false);
                        intent.putExtra("page","福利商城");
                        intent.putExtra("enterTitle","福利商城");
                        intent.putExtra("enterTilte","福利商城");
                        startActivity(intent);
                    }
                }catch (JSONException e) {
                    // Only JSON parsing errors are caught here. The trace is printed, and the user
                    // is left on this screen without a message.
                    e.printStackTrace();
                }
            }
        }
    }
}
