/*
 * Runs the home screen for five layout variants chosen by ConfigTag.mAppType. Each variant binds
 * its own views and click targets, and sends clicks and grid taps to the MainContract presenter,
 * which calls back through the view-interface methods to fill banners, skins, red dots, coupons
 * and points goods. Launch intents are checked for third-party login data, either a URL-encoded
 * json query parameter or invokeParameter extras, and turned into a nativeLogin request. Its
 * response is either stored as the LoginModel or, for code 201, opens an account chooser whose
 * choice returns as an EventBus event for a second request. Other EventBus events open product
 * pages, refresh user info and show notices and dialogs. Receivers for the Home key, finished
 * downloads and local push messages are registered here, and the JPush alias is set with a timed
 * retry.
 */
package com.example.tripggroup.mian.hm;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.app.AppManager;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.ExampleUtil;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UpdateUtil;
import com.example.tripggroup.common.view.DragView;
import com.example.tripggroup.common.view.HMCommonDialog;
import com.example.tripggroup.common.view.ImageCycleView;
import com.example.tripggroup.common.view.MainPageDialog;
import com.example.tripggroup.common.view.MarqueeTextView;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.download.UpdateBroadcastReceiver;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.model.PersonAcountModel;
import com.example.tripggroup.login.utils.LoginSecondVertifyDialog;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.adapter.ImageAdapter;
import com.example.tripggroup.mian.adapter.WuyoujifenViewAdapter;
import com.example.tripggroup.mian.contract.MainContract;
import com.example.tripggroup.mian.model.GrideModel;
import com.example.tripggroup.mian.model.HMAdviceInfo;
import com.example.tripggroup.mian.model.NoticeListModel;
import com.example.tripggroup.mian.model.WuyouJifenModel;
import com.example.tripggroup.mian.presenter.MainPresenter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.example.tripggroup.mian.view.RoundAngleImageView;
import com.example.tripggroup.mian.view.ShowFirstOrderDialog;
import com.example.tripggroup.mian.view.TripConfirmDialog;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewHotelActivity;
import com.example.tripggroup.vue.view.VueRouteViewInterAirActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewTrainActivity;
import com.example.tripggroup.websocket.WsManager;
import com.example.tripggroup.welcome.model.ADBean;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the presenter's view and also the click, item-click and download-complete
 * listener, so every bound view, the home grid and the UpdateBroadcastReceiver report back to this
 * object.
 */
public class HMMainActivity extends BaseActivity<MainContract.MainViewInter, MainContract.MainPresenterInter> implements MainContract.MainViewInter, View.OnClickListener, AdapterView.OnItemClickListener, UpdateBroadcastReceiver.DownloadCompleteCallBack {

    /**
     * gridview is only bound for type 1 and mGvWuyoujifenView only for type 5; in the other
     * layouts they stay null.
     */
    private GridView gridview, mGvWuyoujifenView;
    private TextView online_message;
    /**
     * Holds four GrideModel entries; setImage addresses them by index 0 to 3 for the approval,
     * purchase, wipe and cldata images.
     */
    private ArrayList<GrideModel> arrayList;
    private ImageAdapter imageAdapter;
    /**
     * Starts true so the first onResume handles the launching intent exactly once; later intents
     * are handled directly in onNewIntent.
     */
    private boolean isonNewIntent = true;
    /**
     * Raw list of Bitmaps handed to ImageAdapter; setImgSkin appends in the order approval,
     * purchase, wipe, cldata, matching the grid indices used by setImage.
     */
    private ArrayList Grid_img = new ArrayList<Bitmap>();
    private LinearLayout go_vue;
    private ImageView imageView_message, mImgApproval, mImgCldata, mImgWipe, main_back, image_manage, image_mine, imageView_record, img_bottom, mSaoyiSaoView, mClDataView, mIvCenterBanner;
    private RelativeLayout rel_manage, rel_mine, mRlSignment, mRlYouLun, mRlMeeting, mRlPlaneService, mRlFuliShop, l_main, linear_bottom, mRlApprovalCheck, mRlTicketView;
    private ImageView imageView_plane_alpha, imageView_inter_alpha, imageView_hotel_alpha, imageView_car_alpha, imageView_train_alpha;
    private RelativeLayout rel_plane, rel_inter, rel_hotel, rel_train, rel_car, rel_approval, rel_wipe, rel_data;
    private ImageCycleView mImageCycleView;
    private RelativeLayout mRlTravel;
    private RoundAngleImageView mRoundAngleImageView;
    private ListView mCouponListView;
    private LinearLayout mLLCouponLayout;
    private Button mBtnReceive;
    private MarqueeTextView marqueeTextView;

    /**
     * Read from the "isLogin" preference in initData and passed on to WsManager.init.
     */
    private boolean mIsLogin;
    // 设置启动退出动画延迟
    private final int duration = 200;
    private final int first_duration = 250;
    /**
     * Start offset in milliseconds before the first leg of every transfer animation.
     */
    private int delay = 300;
    /**
     * True only during the two-second window after a first Back press; a second press inside it
     * exits the app.
     */
    private boolean isExit = false;
    private LoginModel mLoginModel;
    /**
     * Filled from the stored LoginModel in initData; mUserCode is also overwritten by a successful
     * third-party login and by the second-login event.
     */
    private String mUserId, mUserName, mUserCode, mLoginJson;
    private DragView dragView;
    private WuyoujifenViewAdapter mWuyoujifenViewAdapter;
    private List<WuyouJifenModel> mWuyouJifenModelList;
    private RelativeLayout mLLMarqueeLayout;

    /**
     * 提示检查通知权限的Dialog
     */
    private HMCommonDialog checkPerssionDialog;
    /**
     * Directory of the downloaded update package; onActivityResult with request code 100 installs
     * the file at saveFileName from here.
     */
    private static final String savePath = "/sdcard/updatetApk/";
    /**
     * Static, so the system version is read once when the class loads and the file name stays
     * fixed for the process.
     */
    private static final String saveFileName = savePath + "PublicTripGroupRelease_v" + GetDeviceIdUtil.getSystemVersion() + ".apk";
    /**
     * Set by canInstall and reused when the install-permission screen returns RESULT_OK.
     */
    private long DOWNLOAD_ID;
    private UpdateBroadcastReceiver receiver;
    /**
     * Created in initData only when a login model exists; handed to LoginUtils.loadH5Page after a
     * successful third-party login.
     */
    private WebView webView;
    DisplayMetrics displayMetrics;
    /**
     * Replaced on every getNoticeListData event; only its first entry is shown in the marquee.
     */
    private List<NoticeListModel> mNoticeListModelList;

    // 监听Home键，按下时刷新用户信息
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra; only "homekey"
            // triggers the user-info refresh with mode 0, and every other reason, including
            // "recentapps", leads to no action.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    Log.e("tagHome", "home键");
                    LoginUtils.updateUserInfo(HMMainActivity.this, HMMainActivity.this, mLoginModel.getUser_code(), mUserId, mUserName, 0);
                } else {
                    TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG);
                }
            }
        }
    };

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent in-process through the same manager with
     * MESSAGE_RECEIVED_ACTION reach MessageReceiver; each call replaces mMessageReceiver with a
     * new instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setPostByDf and setPostByQm read getIntent(), so the new intent must be stored first or
        // the old launch intent would be parsed again.
        setIntent(intent);
        setPostByDf("onNewIntent");
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    }

    /*********************************
     * 根据链接参数或其他来源取值
     ********************************/
    private void setPostByDf(String status) {
        // The third-party data arrives as a percent-encoded "json" query parameter on the intent's
        // data URI; with no URI or no such parameter dfCurrency stays null.
        Uri uri = getIntent().getData();
        String dfCurrency = null;
        if (uri != null) {
            String src = uri.getQueryParameter("json");
            dfCurrency = src == null ? null : URLDecoder.decode(src);
        }

        // A non-empty value clears the stored "login" entry before the third-party login so the
        // new account replaces the previous session; otherwise the extras route is tried instead.
        if (!TextUtils.isEmpty(dfCurrency)) {
            clearLogoUser();
            getDfCurrency(status, dfCurrency);
        } else {
            setPostByQm(status);
        }
    }

    /********************************
     * 根据启动参数取值
     ********************************/
    private void setPostByQm(String tag) {
        // invokeParameter takes precedence: when it is a non-empty JSON string, id_number,
        // user_code and from_portal come from it; otherwise each is read as its own extra.
        try {
            String user_code = "";
            String from_portal = "";
            String id_number = "";
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // bundle.get is checked first so a missing key gives "" instead of null before the
                // comparison below.
                String currency = bundle.get("invokeParameter") == null ? "" : bundle.getString("invokeParameter");// 第三方传过来的值
                if (!"".equals(currency)) {
                    JSONObject json_faw;
                    json_faw = new JSONObject(currency);
                    id_number = json_faw.optString("id_number");
                    user_code = json_faw.optString("user_code");
                    mUserCode = user_code;
                    from_portal = json_faw.optString("from_portal"); //来源参数
                } else {
                    // This clears the stored "login" entry whenever extras exist without
                    // invokeParameter, whether or not a login request follows.
                    clearLogoUser();
                    // Each key is read in its own try so a failure on one leaves the others at
                    // their default of "".
                    try {
                        id_number = bundle.getString("id_number", "");
                    } catch (Exception e) {
                    }
                    try {
                        user_code = bundle.getString("user_code", "");
                    } catch (Exception e) {
                    }
                    try {
                        from_portal = bundle.getString("from_portal", ""); //来源参数
                    } catch (Exception e) {
                    }
                }

                Log.e("北辰输出参数" + tag, "id_number=" + id_number + " from_portal=" + from_portal + " user_code=" + user_code);

                // Only the exact value "from_portal" starts a login; secondFlag is reset first so
                // thirdForwardLogin builds a first-request ("jump") body rather than the uuid
                // body.
                if ("from_portal".equals(from_portal)) {
                    Log.e("-----------", "北辰");
                    secondFlag = 0;
                    thirdForwardLogin("北辰", "", user_code, id_number, "", "");
                } else {

                    Log.e("-----------", "本地");
                }
            }
        } catch (Exception e) {
            // Any parse failure in the extras is only logged; the activity carries on with
            // whatever login state it already had.
            e.getMessage();
            Log.e("taghaha", e.getMessage());
        }
    }

    /********************************
     * 读取链接中的第三方登陆参数
     ********************************/
    public void getDfCurrency(String status, String currency) {
        // Expects a JSON object with an AndroidCurrency key; that value is sent unchanged as the
        // "data" parameter under login type 南岭. Malformed JSON is printed and ignored, and an
        // empty value sends nothing.
        Log.e("tagDfCurrency", "status:" + status);
        try {
            JSONObject json;
            json = new JSONObject(currency);
            if (json.has("AndroidCurrency")) {
                currency = json.optString("AndroidCurrency");// 第三方传过来的值
                if (!"".equals(currency)) {
                    secondFlag = 0;
                    thirdForwardLogin("南岭", currency, "", "", "", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * -------------------------------------------------------------------------------
     * 第三方跳转登陆 ---thirdForwardLogin
     * --------------------------------------------------------------------------------
     */

    private int secondFlag = 0; // 二次验证标记   0首次请求    1二次请求

    /**
     * Two-step login driven by secondFlag: 0 sends the third-party payload, 1 sends a chosen
     * account with the uuid from a 201 reply. Callers that start a fresh login set secondFlag to 0
     * first, and only the 201 branch sets it to 1.
     */
    private void thirdForwardLogin(String loginType, String currency, String user_code, String id_number, String userName,
                                   String passwordKey) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        // First request: check=jump. For 北辰 the data is a JSON object of user_code, id_number and
        // a fixed company_id; for 南岭 it is the currency string as received; any other loginType
        // sends no data.
        if (secondFlag == 0) {
            params.put("check", "jump");
            if (loginType.equals("北辰")) {
                JSONObject json = new JSONObject();
                try {
                    json.put("t1.email", user_code);
                    json.put("t1.passport_no", id_number);
                    json.put("t1.company_id", "faw");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("data", json.toString());
            } else if (loginType.equals("南岭")) {
                params.put("data", currency);
            }
        } else {
            // Second request: account is the selected user name and passwordkey carries the uuid,
            // which ToThirdSecondLogin passes in as passwordKey.
            params.put("check", "uuid");
            params.put("account", userName);
            params.put("passwordkey", passwordKey);
        }

        // Both request kinds share the device tag id, the phone-info login log from initData and
        // the nativeLogin/1.0 routing fields.
        params.put("loginLogJson", mLoginJson);
        params.put("tagid", GetDeviceIdUtil.getDeviceId(this));
        params.put("_tag_", "nativeLogin");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(this, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("北辰门户登录结果", response.toString());
                List<PersonAcountModel> persons = new ArrayList<>();
                // The reply is wrapped in a Result object whose Code string selects the branch;
                // codes other than "0" and "201" are ignored.
                JSONObject json = response.optJSONObject("Result");
                String code = json.optString("Code");
                // Code "0": the returned data becomes the stored LoginModel. Permissions, the H5
                // page, the schedule task, banners and skin are then loaded for that account, with
                // banners and skin using its company id.
                if ("0".equals(code)) {
                    JSONObject data = json.optJSONObject("data");
                    LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(HMMainActivity.this, data);
                    SPUtils.putModel(HMMainActivity.this, loginModel);
                    String userId = data.optString("Id");
                    mUserCode = data.optString("user_code");
                    //检查通知开关是否开启（距上次检查超过三天）
                    long currentIntrenetTime = LoginUtils.getSysCurTime(HMMainActivity.this, userId, mUserCode);
                    // Threshold is 3 × 24 × 3600 × 1000 = 259200000 ms, the same check initData
                    // runs for an already stored login.
                    if (currentIntrenetTime > 259200000L) {
                        openNotificationCheck();
                    }
                    // userName here is the method argument, so it is "" after a first request and
                    // the chosen account name after a second one.
                    LoginUtils.parsePermissionList(HMMainActivity.this, userId, userName, json);
                    LoginUtils.loadH5Page(HMMainActivity.this, webView);
                    LoginUtils.startScheduleTask();
                    presenter.initBannerDataToThird(loginModel.getCompany_id());
                    presenter.switchSkinToThird();
                } else if ("201".equals(code)) {
                    // secondFlag becomes 1 before the chooser opens, so the ToThirdSecondLogin
                    // event raised by the dialog takes the uuid branch; the returned data is still
                    // saved as the login model.
                    secondFlag = 1;
                    JSONObject data = json.optJSONObject("data");
                    LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(HMMainActivity.this, data);
                    SPUtils.putModel(HMMainActivity.this, loginModel);
                    String second_uuid = json.optString("uuid");
                    // 展示账号列表
                    JSONArray array = json.optJSONArray("userList");
                    PersonAcountModel person = null;
                    // No dialog appears when userList is missing or empty; otherwise the first
                    // account is preselected and the rest unchecked.
                    if (array != null && array.length() > 0) {
                        JSONObject jObject;
                        for (int i = 0; i < array.length(); i++) {
                            person = new PersonAcountModel();
                            jObject = array.optJSONObject(i);
                            person.setUserName(jObject.optString("username"));
                            person.setDisplayMsg(jObject.optString("displayMsg"));
                            if (i == 0) {
                                person.setChecked(true);
                            } else {
                                person.setChecked(false);
                            }
                            persons.add(person);
                        }
                        // The dialog gets the uuid from Result and the parsed accounts; its first
                        // argument 1 is passed through as given.
                        LoginSecondVertifyDialog accountListDialog = new LoginSecondVertifyDialog(HMMainActivity.this, 1, second_uuid, persons);
                        accountListDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A network failure only shows a toast; secondFlag keeps its value, so a retry
                // through ToThirdSecondLogin still sends the uuid body.
                Toast.makeText(HMMainActivity.this, "当前手机网络情况不佳，请确保手机网络畅通", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void clearLogoUser() {
        // Removes only the persisted "login" entry; the cached mLoginModel field keeps its old
        // value.
        SPUtils.remove(this, "login");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag, so other classes can tell whether this screen is in the foreground; cleared
        // again in onPause.
        isForeground = true;
        JPushInterface.onResume(this);
        if (isonNewIntent) {
            isonNewIntent = false;
            setPostByDf("onResume");
        }
        // Refresh work runs only when initData found a login model. It restarts the banner with
        // the current app type, checks approval and wipe when online, loads the Flight_Care red
        // dot for type 2 only, and fetches the travel id.
        if (mLoginModel != null) {
            if (mImageCycleView != null) {
                mImageCycleView.setTypeFlag(ConfigTag.mAppType);
                mImageCycleView.startImageCycle();
            }
            if (presenter.getInternet()) {
                presenter.isApprovalAndWipe();
            }
            if (ConfigTag.mAppType == 2) {
                presenter.getMessageRed(mUserName, "Flight_Care");
            }
            presenter.getTravelId(mUserId);
            // The gesture data and tagtype values are only logged here and do not change any
            // state.
            String mAccountName = (String) SPUtils.get(HMMainActivity.this, "account", "");
            List mBeanList = SPUtils.getGestureDataList(HMMainActivity.this, mAccountName);
            Log.e("tagMainGesture", "mAccountName:" + mAccountName);
            Log.e("tagMainGesture", "size:" + mBeanList.size());
            Log.e("tagMainGesture", "tagtype:" + SPUtils.get(HMMainActivity.this, "tagtype", ""));
        }
    }

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {

        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        //初始化推送
        registerMessageReceiver();
        // Any mAppType outside 1 to 5 sets no layout, so every findViewById in init would return
        // null.
        if (ConfigTag.mAppType == 1) {
            setContentView(R.layout.layout_main_gov);
        } else if (ConfigTag.mAppType == 2) {
            setContentView(R.layout.layout_main);
        } else if (ConfigTag.mAppType == 3) {
            setContentView(R.layout.layout_clex_main);
        } else if (ConfigTag.mAppType == 4) {
            setContentView(R.layout.layout_special_main);
        } else if (ConfigTag.mAppType == 5) {
            setContentView(R.layout.layout_cltx_enterprise_main);
        }
    }

    private void setGridView() {
        // Only the type-5 layout binds gv_wuyoujifen, so for all other types the points grid is
        // skipped.
        if (mGvWuyoujifenView == null) {
            return;
        }
        int size = mWuyouJifenModelList.size();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // One 110 dp column plus 4 dp per item, converted to pixels; for 3 items at density 2.0
        // the width is 3 × 114 × 2 = 684 px with 220 px columns.
        int gridviewWidth = (int) (size * (110 + 4) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        mGvWuyoujifenView.setLayoutParams(params);
        mGvWuyoujifenView.setColumnWidth((int) (110 * density));
        //设置列表项横向间距
        mGvWuyoujifenView.setHorizontalSpacing(5);
        mGvWuyoujifenView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps all goods in a single row of fixed-width cells.
        mGvWuyoujifenView.setNumColumns(size);
        mWuyoujifenViewAdapter = new WuyoujifenViewAdapter(HMMainActivity.this, mWuyouJifenModelList);
        mGvWuyoujifenView.setAdapter(mWuyoujifenViewAdapter);
    }


    @Override
    protected void init() {

        // main_back is bound for every layout; everything else depends on the variant.
        main_back = findViewById(R.id.main_back);
        // Each branch binds only the views its layout contains. initEvent, setImgSkin, onPause and
        // onDestroy rely on these same per-type sets, so a view added to a layout must be bound
        // here too.
        if (ConfigTag.mAppType == 1) {
            go_vue = findViewById(R.id.go_vue);
            l_main = findViewById(R.id.layout_main);
            linear_bottom = findViewById(R.id.linear_bottom);
            mImageCycleView = findViewById(R.id.banner);
            online_message = findViewById(R.id.image_message);
            imageView_message = findViewById(R.id.image_message_center);
            gridview = findViewById(R.id.gridview);

            // The type-1 grid is built right after gridview is bound, since initGrideView sets its
            // adapter and item listener.
            initGrideView();
            LoginUtils.alertUserProtocol(this);
        } else if (ConfigTag.mAppType == 2) {
            imageView_record = findViewById(R.id.image_record);
            rel_manage = findViewById(R.id.rel_manager);
            rel_mine = findViewById(R.id.rel_mine);
            image_manage = findViewById(R.id.image_manage);
            image_mine = findViewById(R.id.image_mine_mine);
            go_vue = findViewById(R.id.go_vue);
            mCouponListView = findViewById(R.id.baiseguanbi_list);
            mLLCouponLayout = findViewById(R.id.preferential);
            mBtnReceive = findViewById(R.id.receive);
            mImageCycleView = findViewById(R.id.banner);
            imageView_message = findViewById(R.id.image_message_center);
            mImgApproval = findViewById(R.id.image_approval);
            mImgCldata = findViewById(R.id.image_cldata);
            mImgWipe = findViewById(R.id.image_wipe);
            imageView_plane_alpha = findViewById(R.id.image_plane_anim_alpha);
            imageView_inter_alpha = findViewById(R.id.image_inter_anim_alpha);
            imageView_hotel_alpha = findViewById(R.id.image_hotel_anim_alpha);
            imageView_car_alpha = findViewById(R.id.image_car_anim_alpha);
            imageView_train_alpha = findViewById(R.id.image_train_anim_alpha);
            mRoundAngleImageView = findViewById(R.id.riv_layout_main_anim_new_menu);
            mRlTravel = findViewById(R.id.rl_layout_main_anim_new_menu_travel);
            mRlSignment = findViewById(R.id.rl_layout_main_anim_new_menu_signment);
            mRlYouLun = findViewById(R.id.rl_layout_main_anim_new_menu_youlun);
            mRlMeeting = findViewById(R.id.rl_layout_main_anim_new_menu_meeting);
            mRlPlaneService = findViewById(R.id.rl_layout_main_anim_new_menu_plane_service);
            mRlFuliShop = findViewById(R.id.rl_layout_main_anim_new_menu_fuli_shop);
            rel_plane = findViewById(R.id.rel_plane);
            rel_train = findViewById(R.id.rel_train);
            rel_hotel = findViewById(R.id.rel_hotel);
            rel_car = findViewById(R.id.rel_car);
            rel_inter = findViewById(R.id.rel_inter);
            rel_approval = findViewById(R.id.rel_approval);
            rel_wipe = findViewById(R.id.rel_wipe);
            rel_data = findViewById(R.id.rel_data);
            dragView = findViewById(R.id.drag_view);
            LoginUtils.alertUserProtocol(this);


        } else if (ConfigTag.mAppType == 3) {
            imageView_record = findViewById(R.id.image_record);
            rel_manage = findViewById(R.id.rel_manager);
            rel_mine = findViewById(R.id.rel_mine);
            image_manage = findViewById(R.id.image_manage);
            image_mine = findViewById(R.id.image_mine_mine);
            go_vue = findViewById(R.id.go_vue);
            imageView_message = findViewById(R.id.image_message_center);
            mImageCycleView = findViewById(R.id.banner);
            mRlTravel = findViewById(R.id.rl_layout_main_anim_new_menu_travel);
            mRlSignment = findViewById(R.id.rl_layout_main_anim_new_menu_signment);
            mRlYouLun = findViewById(R.id.rl_layout_main_anim_new_menu_youlun);
            mRlMeeting = findViewById(R.id.rl_layout_main_anim_new_menu_meeting);
            mRlPlaneService = findViewById(R.id.rl_layout_main_anim_new_menu_plane_service);
            mRlFuliShop = findViewById(R.id.rl_layout_main_anim_new_menu_fuli_shop);
            rel_plane = findViewById(R.id.rel_plane);
            rel_train = findViewById(R.id.rel_train);
            rel_hotel = findViewById(R.id.rel_hotel);
            rel_car = findViewById(R.id.rel_car);
            rel_inter = findViewById(R.id.rel_inter);
            rel_approval = findViewById(R.id.rel_approval);
            rel_wipe = findViewById(R.id.rel_wipe);

            LoginUtils.alertUserProtocol(this);

        } else if (ConfigTag.mAppType == 4) {
            imageView_record = findViewById(R.id.image_record);
            rel_manage = findViewById(R.id.rel_manager);
            rel_mine = findViewById(R.id.rel_mine);
            image_manage = findViewById(R.id.image_manage);
            image_mine = findViewById(R.id.image_mine_mine);
            rel_plane = findViewById(R.id.rel_plane);
            rel_train = findViewById(R.id.rel_train);
            rel_hotel = findViewById(R.id.rel_hotel);
            rel_car = findViewById(R.id.rel_car);
            rel_approval = findViewById(R.id.rel_approval);
            rel_wipe = findViewById(R.id.rel_wipe);
            rel_data = findViewById(R.id.rel_data);
        } else if (ConfigTag.mAppType == 5) {
            imageView_message = findViewById(R.id.image_message_center);
            mImageCycleView = findViewById(R.id.banner);
            mSaoyiSaoView = findViewById(R.id.iv_cltx_enterprise_saoyisao);
            mClDataView = findViewById(R.id.iv_cltx_chailv_data);
            rel_approval = findViewById(R.id.rel_approval);
            rel_wipe = findViewById(R.id.rel_wipe);
            rel_plane = findViewById(R.id.rel_plane);
            rel_train = findViewById(R.id.rel_train);
            rel_hotel = findViewById(R.id.rel_hotel);
            rel_car = findViewById(R.id.rel_car);
            rel_inter = findViewById(R.id.rel_inter);
            mRlApprovalCheck = findViewById(R.id.rel_approval_check);
            mIvCenterBanner = findViewById(R.id.iv_youhuijuan_banner);
            mRlYouLun = findViewById(R.id.rl_layout_main_anim_new_menu_youlun);
            mRlTravel = findViewById(R.id.rl_layout_main_anim_new_menu_travel);
            mRlSignment = findViewById(R.id.rl_layout_main_anim_new_menu_signment);
            mRlMeeting = findViewById(R.id.rl_layout_main_anim_new_menu_meeting);
            mRlPlaneService = findViewById(R.id.rl_layout_main_anim_new_menu_plane_service);
            mRlFuliShop = findViewById(R.id.rl_layout_main_anim_new_menu_fuli_shop);
            mRlTicketView = findViewById(R.id.rl_layout_main_anim_new_menu_jifen);
            mGvWuyoujifenView = findViewById(R.id.gv_wuyoujifen);
            mLLMarqueeLayout = findViewById(R.id.ll_marquee_message);
            marqueeTextView = findViewById(R.id.tv_marquee_title);
        }
        // Both receivers are registered for every layout type and unregistered in onDestroy.
        registBroadcast();
        registerReceiver(this.mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }

    @Override
    protected void initEvent() {

        // The listeners mirror the per-type view binding in init; apart from the DragView and
        // points grid, every click goes through onClick to the presenter.
        if (ConfigTag.mAppType == 1) {
            imageView_message.setOnClickListener(this);
            online_message.setOnClickListener(this);
        } else if (ConfigTag.mAppType == 2) {
            rel_mine.setOnClickListener(this);
            rel_manage.setOnClickListener(this);
            imageView_record.setOnClickListener(this);
            rel_plane.setOnClickListener(this);
            rel_train.setOnClickListener(this);
            rel_hotel.setOnClickListener(this);
            rel_car.setOnClickListener(this);
            rel_inter.setOnClickListener(this);
            rel_approval.setOnClickListener(this);
            rel_wipe.setOnClickListener(this);
            rel_data.setOnClickListener(this);
            imageView_message.setOnClickListener(this);
            mRlTravel.setOnClickListener(this);
            mRlSignment.setOnClickListener(this);
            mRlYouLun.setOnClickListener(this);
            mRlMeeting.setOnClickListener(this);
            mRlPlaneService.setOnClickListener(this);
            mRlFuliShop.setOnClickListener(this);
            mBtnReceive.setOnClickListener(this);

            // The floating drag button opens the online customer-service page in the web
            // container.
            dragView.setOnDragViewClickListener(new DragView.onDragViewClickListener() {
                @Override
                public void onDragViewClick() {
                    // 拖动按钮点击跳转在线客服
                    Intent intent = new Intent(HMMainActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "");
                    intent.putExtra("startUrl", URLConfig.onLineCustomerUrl);
                    startActivity(intent);
                }
            });

        } else if (ConfigTag.mAppType == 3) {
            rel_mine.setOnClickListener(this);
            rel_manage.setOnClickListener(this);
            imageView_record.setOnClickListener(this);
            mRlTravel.setOnClickListener(this);
            mRlSignment.setOnClickListener(this);
            mRlYouLun.setOnClickListener(this);
            mRlMeeting.setOnClickListener(this);
            mRlPlaneService.setOnClickListener(this);
            mRlFuliShop.setOnClickListener(this);
            imageView_message.setOnClickListener(this);
            rel_plane.setOnClickListener(this);
            rel_inter.setOnClickListener(this);
            rel_train.setOnClickListener(this);
            rel_hotel.setOnClickListener(this);
            rel_car.setOnClickListener(this);
            rel_approval.setOnClickListener(this);
            rel_wipe.setOnClickListener(this);
        } else if (ConfigTag.mAppType == 4) {
            rel_mine.setOnClickListener(this);
            rel_manage.setOnClickListener(this);
            imageView_record.setOnClickListener(this);
            rel_plane.setOnClickListener(this);
            rel_train.setOnClickListener(this);
            rel_hotel.setOnClickListener(this);
            rel_car.setOnClickListener(this);
            rel_approval.setOnClickListener(this);
            rel_wipe.setOnClickListener(this);
            rel_data.setOnClickListener(this);
        } else if (ConfigTag.mAppType == 5) {
            imageView_message.setOnClickListener(this);
            mSaoyiSaoView.setOnClickListener(this);
            mClDataView.setOnClickListener(this);
            rel_approval.setOnClickListener(this);
            rel_wipe.setOnClickListener(this);
            mRlApprovalCheck.setOnClickListener(this);
            mIvCenterBanner.setOnClickListener(this);
            rel_plane.setOnClickListener(this);
            rel_train.setOnClickListener(this);
            rel_car.setOnClickListener(this);
            rel_hotel.setOnClickListener(this);
            rel_inter.setOnClickListener(this);
            mRlYouLun.setOnClickListener(this);
            mRlTravel.setOnClickListener(this);
            mRlSignment.setOnClickListener(this);
            mRlMeeting.setOnClickListener(this);
            mRlPlaneService.setOnClickListener(this);
            mRlFuliShop.setOnClickListener(this);
            mRlTicketView.setOnClickListener(this);
            mLLMarqueeLayout.setOnClickListener(this);
            mGvWuyoujifenView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//监听GridView的点击事件
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The index points into the current mWuyouJifenModelList, which setPointGoods
                    // may have replaced after the grid was built.
                    forwardFuliShop(mWuyouJifenModelList.get(i).getJifenUrl());
                }
            });
        }
    }

    /*****************跳转无忧积分商品页**********************/
    private void forwardFuliShop(String forwardUrl) {
        // Opens a goods page in the web container, flagged as an ad page titled 无忧积分, then applies
        // the slide transition.
        Intent intent = new Intent(this, VueRouteViewActivity.class);
        intent.putExtra("enterTilte", "");
        intent.putExtra("isAdFlag", true);
        intent.putExtra("page", "无忧积分");
        intent.putExtra("startUrl", forwardUrl);
        startActivity(intent);
        jumpAnim();
    }

    @Override
    protected void initData() {

        // Loads the cached login flag and model saved by earlier logins.
        mIsLogin = (boolean) SPUtils.get(this, "isLogin", false);
        mLoginModel = (LoginModel) SPUtils.getModel(this);
        /**
         * 登陆参数---主要用于记录登陆日志
         */
        mLoginJson = GetDeviceIdUtil.getPhoneInfoParams(this, "");
        // With a stored model, identity fields are cached, the push alias set, the websocket
        // started, the notification check run and the WebView created. Without one the screen
        // finishes and the login page opens.
        if (mLoginModel != null) {
            mUserId = mLoginModel.getId();
            mUserName = mLoginModel.getUsername();
            mUserCode = mLoginModel.getUser_code();
            setAlias();
            WsManager.getInstance().init(this, mUserName, mIsLogin);
            //检查通知开关是否开启（距上次检查超过三天）
            long currentIntrenetTime = LoginUtils.getSysCurTime(this, mLoginModel.getId(), mLoginModel.getUser_code());
            if (currentIntrenetTime > 259200000L) {
                openNotificationCheck();
            }
            webView = new WebView(this);
        } else {
            finish();
            startActivity(new Intent(HMMainActivity.this, LoginActivity.class));
        }
        // Runs in both branches; without a login mUserName is null, and string concatenation puts
        // the text "null" into the goods URLs.
        getWuyouJifenView();
    }

    /**********************无忧积分商的gridview******************************/
    private void getWuyouJifenView() {
        // Three fixed goods are shown until setPointGoods replaces them; each URL carries the
        // current user name as a query parameter.
        mWuyouJifenModelList = new ArrayList<WuyouJifenModel>();
        WuyouJifenModel model = new WuyouJifenModel();
        model.setJiFenImage(R.drawable.icon_one_tea);
        model.setJifenTitle("玫瑰花茶");
        model.setJifenNum("27200积分");
        model.setJifenUrl("https://shop.example/proDetail?userName=" + mUserName + "&goodsId=29642996984953978");
        mWuyouJifenModelList.add(model);
        WuyouJifenModel model1 = new WuyouJifenModel();
        model1.setJiFenImage(R.drawable.icon_two_tea);
        model1.setJifenTitle("龙韵露珠");
        model1.setJifenNum("27200积分");
        model1.setJifenUrl("https://shop.example/proDetail?userName=" + mUserName + "&goodsId=29644692888520938");
        mWuyouJifenModelList.add(model1);
        WuyouJifenModel model2 = new WuyouJifenModel();
        model2.setJiFenImage(R.drawable.icon_three_tea);
        model2.setJifenTitle("胎菊花茶");
        model2.setJifenNum("27200积分");
        model2.setJifenUrl("https://shop.example/proDetail?userName=" + mUserName + "&goodsId=29642031615179116");
        mWuyouJifenModelList.add(model2);
        setGridView();
    }

    /**********************首页gridview******************************/

    private void initGrideView() {
        // Rebuilds the list from scratch so indices 0 to 3 hold the flight, hotel, train and car
        // icons in that order, matching the key mapping in setImage.
        arrayList = new ArrayList<GrideModel>();
        changeMainGridIcon(R.drawable.flight_icon, R.drawable.hotel_icon, R.drawable.train_icon, R.drawable.car_icon);

        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The adapter gets the screen width and height plus the shared Grid_img list of skin
        // bitmaps.
        imageAdapter = new ImageAdapter(HMMainActivity.this, arrayList, width, height, Grid_img);
        gridview.setAdapter(imageAdapter);
        gridview.setOnItemClickListener(this);
    }

    public void go_learning(View view) {
        // Opens the learning page and hides the overlay so it does not show again on return.
        Intent intent = new Intent(this, VueRouteViewActivity.class);
        intent.putExtra("enterTilte", "");
        intent.putExtra("startUrl", URLConfig.goLearningUrl);
        startActivity(intent);
        go_vue.setVisibility(View.GONE);
    }

    public void exit_btn(View view) {
        // Only the go_learning_exit button is handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.go_learning_exit:
                go_vue.setVisibility(View.GONE);
                break;
        }
    }

    private void goStudy() {
        // The "first" preference starts at 0, so the overlay shows once and the stored 1
        // suppresses it afterwards.
        int isFirst = (Integer) SPUtils.get(this, "first", 0);
        if (isFirst == 0) {
            go_vue.setVisibility(View.VISIBLE);
            SPUtils.put(this, "first", 1);
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showGoStudyPage(InitSwitchEvent.showGoStudyPage showGoStudyPage) {
        // Type 3 never shows the learning overlay.
        if (ConfigTag.mAppType != 3) {
            goStudy();
        }
    }

    /**
     * Appends four models in argument order without clearing, so callers must start from a fresh
     * arrayList or the list grows past four.
     */
    private void changeMainGridIcon(int src1, int src2, int src3, int src4) {
        GrideModel model1 = new GrideModel();
        model1.setId(src1);
        GrideModel model2 = new GrideModel();
        model2.setId(src2);
        GrideModel model3 = new GrideModel();
        model3.setId(src3);
        GrideModel model4 = new GrideModel();
        model4.setId(src4);
        arrayList.add(model1);
        arrayList.add(model2);
        arrayList.add(model3);
        arrayList.add(model4);
    }

    @Override
    public Loader<MainContract.MainPresenterInter> onCreateLoader(int id, Bundle args) {
        // Supplies a factory that builds MainPresenter bound to this activity for the presenter
        // loader.
        return new BasePresenterLoader<MainContract.MainPresenterInter>(this, new PresenterFactory<MainContract.MainPresenterInter>() {
            @Override
            public MainPresenter create() {
                return new MainPresenter(HMMainActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter sees every permission result first, including request code 0 from the
        // storage request in registBroadcast.
        presenter.permissionCallBack(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        // All clicks are routed by view id alone, so the presenter decides what each id opens.
        presenter.onClick(view.getId());
    }

    @Override
    public void setBannerViews(List<HMAdviceInfo> infoList, ImageCycleView.ImageCycleViewListener imageCycleViewListener) {

        // Logs each banner URL and passes the list and the presenter's listener straight to the
        // cycle view.
        for (int i = 0; i < infoList.size(); i++) {
            Log.e("tagBannerView", "infoList:" + infoList.get(i).getUrl());
        }
        mImageCycleView.setImageResources(infoList, imageCycleViewListener);
    }

    @Override
    public void setImgSkin(String filePath) {

        if (ConfigTag.mAppType == 1) {
            // Type 1 reads named PNGs from the skin directory; BitmapFactory.decodeFile and
            // Drawable.createFromPath return null for a missing file.
            Bitmap approval_bitmap = BitmapFactory.decodeFile(filePath + "/approval_name.png");
            Bitmap cldata_bitmap = BitmapFactory.decodeFile(filePath + "/cldata_name.png");
            Bitmap purchase_bitmap = BitmapFactory.decodeFile(filePath + "/purchase_name.png");
            Bitmap wipe_bitmap = BitmapFactory.decodeFile(filePath + "/wipe_name.png");
            Bitmap imageManager_bitmap = BitmapFactory.decodeFile(filePath + "/image_manage.png");
            Bitmap imageMine_bitmap = BitmapFactory.decodeFile(filePath + "/image_mine.png");
            Bitmap imageRecord_bitmap = BitmapFactory.decodeFile(filePath + "/image_record.png");
            Drawable linear_bottom_bitmap = Drawable.createFromPath(filePath + "/linear_bottom.png");
            Drawable main_back_drawable = Drawable.createFromPath(filePath + "/main_back.png");
            l_main.setBackground(main_back_drawable);
            // These ImageViews are not bound for type 1 in init, so the null checks skip them.
            if (image_manage != null) {
                image_manage.setImageBitmap(imageManager_bitmap);
            }
            if (image_mine != null) {
                image_mine.setImageBitmap(imageMine_bitmap);
            }
            if (imageView_record != null) {
                imageView_record.setImageBitmap(imageRecord_bitmap);
            }
            linear_bottom.setBackground(linear_bottom_bitmap);
            // Appended in approval, purchase, wipe, cldata order so each bitmap lines up with grid
            // index 0 to 3, then the grid is rebuilt with them.
            Grid_img.add(approval_bitmap);
            Grid_img.add(purchase_bitmap);
            Grid_img.add(wipe_bitmap);
            Grid_img.add(cldata_bitmap);
            initGrideView();
        } else if (ConfigTag.mAppType == 2) {
            // Type 2 maps each skin file onto its own view; other app types ignore the skin.
            Bitmap approval_bitmap = BitmapFactory.decodeFile(filePath + "/approval_name.png");
            Bitmap cldata_bitmap = BitmapFactory.decodeFile(filePath + "/cldata_name.png");
            Bitmap wipe_bitmap = BitmapFactory.decodeFile(filePath + "/wipe_name.png");
            Bitmap plane_bitmap = BitmapFactory.decodeFile(filePath + "/plane_anim.png");
            Bitmap hotel_bitmap = BitmapFactory.decodeFile(filePath + "/hotel_anim.png");
            Bitmap train_bitmap = BitmapFactory.decodeFile(filePath + "/train_anim.png");
            Bitmap inter_bitmap = BitmapFactory.decodeFile(filePath + "/interplane_anim.png");
            Bitmap car_bitmap = BitmapFactory.decodeFile(filePath + "/car_anim.png");
            Bitmap travel_bitmap = BitmapFactory.decodeFile(filePath + "/bg_change_skin.png");
            mImgApproval.setImageBitmap(approval_bitmap);
            mImgCldata.setImageBitmap(cldata_bitmap);
            mImgWipe.setImageBitmap(wipe_bitmap);
            imageView_plane_alpha.setImageBitmap(plane_bitmap);
            imageView_hotel_alpha.setImageBitmap(hotel_bitmap);
            imageView_train_alpha.setImageBitmap(train_bitmap);
            imageView_inter_alpha.setImageBitmap(inter_bitmap);
            imageView_car_alpha.setImageBitmap(car_bitmap);
            mRoundAngleImageView.setImageBitmap(travel_bitmap);
        }

    }

    @Override
    public void setImage(ADBean adBean) {
        // Five keys target single views through the presenter's image loader with a bundled
        // placeholder; the remaining keys update one grid cell by index, and unknown keys change
        // nothing.
        if (adBean.getKey().equals("image_record")) {
            presenter.glideImageWithUrl(R.drawable.record, adBean.getImgUrl(), imageView_record);
        } else if (adBean.getKey().equals("image_manage")) {
            presenter.glideImageWithUrl(R.drawable.image_manage, adBean.getImgUrl(), image_manage);
        } else if (adBean.getKey().equals("image_mine")) {
            presenter.glideImageWithUrl(R.drawable.ob_image_mine, adBean.getImgUrl(), image_mine);
        } else if (adBean.getKey().equals("main_back")) {
            presenter.glideImageWithUrl(R.drawable.main_back, adBean.getImgUrl(), main_back);
        } else if (adBean.getKey().equals("linear_bottom")) {
            presenter.glideImageWithUrl(R.drawable.linear_bottom, adBean.getImgUrl(), img_bottom);
        } else {
            GrideModel model = null;
            if (adBean.getKey().equals("approval_name")) {
                model = arrayList.get(0);
            } else if (adBean.getKey().equals("purchase_name")) {
                model = arrayList.get(1);
            } else if (adBean.getKey().equals("wipe_name")) {
                model = arrayList.get(2);
            } else if (adBean.getKey().equals("cldata_name")) {
                model = arrayList.get(3);
            }
            if (model != null) {
                // A null URL or the literal text "null" is stored as "" so the adapter falls back
                // to its default image.
                if (adBean.getImgUrl() == null || "null".equals(adBean.getImgUrl())) {
                    model.setImgURL("");
                } else {
                    model.setImgURL(adBean.getImgUrl());
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void transferPlane(final View view, final int view_width, int left) {
        // Three chained legs: slide by minus_start after the 300 ms offset, slide back, then
        // overshoot to half. Width 1080 and left 300 give 240 px out, back to 0, then 120 px.
        final int minus_start = view_width / 2 - left;
        TranslateAnimation transferUp = new TranslateAnimation(0, minus_start, 0, 0);
        // setFillAfter keeps the view at each leg's end position until the next leg starts from
        // there.
        transferUp.setDuration(first_duration);
        transferUp.setFillAfter(true);
        transferUp.setStartOffset(delay);
        transferUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation transferLeft = new TranslateAnimation(minus_start, 0, 0, 0);
                transferLeft.setDuration(duration);
                transferLeft.setFillAfter(true);
                transferLeft.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, minus_start / 2, 0, 0);
                        translateAnimation.setDuration(duration);
                        translateAnimation.setFillAfter(true);
                        translateAnimation.setInterpolator(new OvershootInterpolator());
                        view.startAnimation(translateAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(transferLeft);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(transferUp);
    }

    private void transferInter(final View view, int view_width, int left) {
        // Same three-leg pattern, moving left by a quarter width less left; width 1080 and left
        // 100 give 170 px left, back, then 85 px.
        final int minus_start = view_width / 4 - left;
        TranslateAnimation transferRight = new TranslateAnimation(0, -minus_start, 0, 0);
        transferRight.setDuration(first_duration);
        transferRight.setFillAfter(true);
        transferRight.setStartOffset(delay);
        transferRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation transferUp = new TranslateAnimation(-minus_start, 0, 0, 0);
                transferUp.setDuration(duration);
                transferUp.setFillAfter(true);
                transferUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, -minus_start / 2, 0, 0);
                        translateAnimation.setDuration(duration);
                        translateAnimation.setFillAfter(true);
                        translateAnimation.setInterpolator(new OvershootInterpolator());
                        view.startAnimation(translateAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(transferUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(transferRight);
    }

    private void transferHotel(final View view, int view_width, int left) {
        // Vertical version moving down; width 1080 and left 900 give 180 px down, back to 0, then
        // an overshoot to 90 px.
        final int minus_start = view_width - left;
        TranslateAnimation transferRight = new TranslateAnimation(0, 0, 0, minus_start);
        transferRight.setDuration(first_duration);
        transferRight.setFillAfter(true);
        transferRight.setStartOffset(delay);
        transferRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation transferUp = new TranslateAnimation(0, 0, minus_start, 0);
                transferUp.setDuration(duration);
                transferUp.setFillAfter(true);
                transferUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, minus_start / 2);
                        translateAnimation.setDuration(duration);
                        translateAnimation.setInterpolator(new OvershootInterpolator());
                        translateAnimation.setFillAfter(true);
                        view.startAnimation(translateAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(transferUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(transferRight);
    }

    private void transferTrain(final View view, int view_width, int left) {
        // Rightward three-leg motion using a quarter width less left, with the final leg
        // overshooting to half the distance.
        final int minus_start = view_width / 4 - left;
        TranslateAnimation transferRight = new TranslateAnimation(0, minus_start, 0, 0);
        transferRight.setDuration(first_duration);
        transferRight.setFillAfter(true);
        transferRight.setStartOffset(delay);
        transferRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation transferUp = new TranslateAnimation(minus_start, 0, 0, 0);
                transferUp.setDuration(duration);
                transferUp.setFillAfter(true);
                transferUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, minus_start / 2, 0, 0);
                        translateAnimation.setDuration(duration);
                        translateAnimation.setInterpolator(new OvershootInterpolator());
                        translateAnimation.setFillAfter(true);
                        view.startAnimation(translateAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(transferUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(transferRight);
    }

    private void transferCar(final View view, int view_width, int left) {
        // Upward counterpart of transferHotel: moves up by width less left, returns, then
        // overshoots to half that distance upward.
        final int minus_start = view_width - left;
        TranslateAnimation transferRight = new TranslateAnimation(0, 0, 0, -minus_start);
        transferRight.setDuration(first_duration);
        transferRight.setFillAfter(true);
        transferRight.setStartOffset(delay);
        transferRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation transferUp = new TranslateAnimation(0, 0, -minus_start, 0);
                transferUp.setDuration(duration);
                transferUp.setFillAfter(true);
                transferUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -minus_start / 2);
                        translateAnimation.setDuration(duration);
                        translateAnimation.setFillAfter(true);
                        translateAnimation.setInterpolator(new OvershootInterpolator());
                        view.startAnimation(translateAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(transferUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(transferRight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First Back press only arms the exit flag and shows a hint; the handler clears it
            // after 2000 ms.
            if (!isExit) {
                isExit = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
                // super is not called, so the first press does not close the screen.
                return false;
            } else {
                // A second press within two seconds finishes every activity and closes the
                // websocket before the default Back handling runs.
                AppManager.finishAllActivity();
                WsManager.getInstance().disconnect();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Grid taps are passed through unchanged so the presenter maps the position to a product
        // page.
        presenter.onItemClick(adapterView, view, i, l);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Lets the presenter cancel its own pending work after the base class has done its part.
        presenter.Cancle();
    }

    @Override
    public void jumpAnim() {
        // Slide transition applied after starting a new page.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }


    @Override
    public void updateMessageDrawable(boolean isOrder) {
    }

    /**
     * 产品线配置：Traveling_home_sign 控制首页旅游入口，shop_sign_travel 控制商城入口（1显示）
     */
    @Override
    public void homeConfig(int signed, int count) {
        // signed controls the travel entry for every layout that has it; count controls mRlYouLun
        // only in type 5, where 1 shows it and any other value hides it.
        if (mRlTravel != null) {
            mRlTravel.setVisibility(signed == 1 ? View.VISIBLE : View.GONE);
        }
        if (ConfigTag.mAppType == 5 && mRlYouLun != null) {
            mRlYouLun.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
        }
    }

    // 员工、差旅管控及审批报销待办的红点显示在底部管理标签上（flag "0" 员工，"1" 差旅管控）
    @Override
    public void updateEmployeeRedSuccessDrawable() {
        // Red-dot states are posted as EventBus events so other subscribers can update the bottom
        // tabs; flag "0" is the employee dot and "1" the travel-control dot.
        EventBus.getDefault().post(new InitSwitchEvent.travelRedEvent("0"));
    }

    @Override
    public void updateEmployeeRedFailDrawable() {
        EventBus.getDefault().post(new InitSwitchEvent.travelNoRedEvent("0"));
    }

    @Override
    public void updateTravelControlRedSuccessDrawable() {
        EventBus.getDefault().post(new InitSwitchEvent.travelRedEvent("1"));
    }

    @Override
    public void updateTravelControlRedFailDrawable() {
        EventBus.getDefault().post(new InitSwitchEvent.travelNoRedEvent("1"));
    }

    @Override
    public void updateHomeShenpiBaoxiaoSuccessDrawable(JSONObject jsonObject) {
        // Approval and reimbursement results reuse the travel-control flag "1"; the JSON payload
        // is not read.
        updateTravelControlRedSuccessDrawable();
    }

    @Override
    public void updateHomeShenpiBaoxiaoFailDrawable() {
        updateTravelControlRedFailDrawable();
    }

    @Override
    public void setPointGoods(List<WuyouJifenModel> wuyouJifenModelList) {
        // Only the type-5 layout has the points grid, so results for other types are dropped and
        // the defaults stay in place.
        if (mGvWuyoujifenView != null) {
            mWuyouJifenModelList = wuyouJifenModelList;
            setGridView();
        }
    }

    @Override
    public void setPointGoodsFaile() {
        // 获取失败时保留默认的积分商品
    }

    @Override
    public void setTripConfirm(String result, String uid, String uname) {
        // Passes this activity as the dialog's callback along with the raw result and user
        // details.
        new TripConfirmDialog(this, result, uid, uname, this).show();
    }

    @Override
    public void updateMessageRedSuccessDrawable() {
        // imageView_message is bound for types 1, 2, 3 and 5 only.
        imageView_message.setBackgroundResource(R.drawable.icon_message_red);
    }

    @Override
    public void updateMessageRedFailDrawable() {
        imageView_message.setBackgroundResource(R.drawable.icon_message);
    }

    @Override
    public void hidecouponAlert() {

        // Hides the coupon panel that couponInfoData shows.
        mLLCouponLayout.setVisibility(View.GONE);

    }

    @Override
    public void couponInfoData(String code, List couponcardinfolist) {

        // Each map in the list supplies four keys, shown in the four TextViews of one list row.
        SimpleAdapter listAdapter = new SimpleAdapter(this, couponcardinfolist,
                R.layout.baiseguanbi_list_item,
                new String[]{"limitmoney", "deductionrule", "cardname", "limittime"},
                new int[]{R.id.limitmoney, R.id.deductionrule, R.id.cardname, R.id.limittime});

        // Code "0" switches the list to wrap-content height; other codes keep the height set in
        // the layout.
        if (code.equals("0")) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mCouponListView.getLayoutParams();
            linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mCouponListView.setLayoutParams(linearParams);
        }

        mCouponListView.setAdapter(listAdapter);
        mLLCouponLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 installs the package from saveFileName; INSTALL_REQUESTCODE installs
        // the download by DOWNLOAD_ID, but only if the user returned with RESULT_OK.
        if (requestCode == 100) {
            installApk(new File(saveFileName));
        }
        if (requestCode == UpdateUtil.INSTALL_REQUESTCODE) {
            if (resultCode == RESULT_OK)
                UpdateUtil.installApp(this, DOWNLOAD_ID);
        }
    }

    /**
     * 安装apk
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below API 24 a file Uri is used directly; from API 24 the file goes through the
        // FileProvider authority packageName + ".fileProvider" with read permission granted, since
        // file Uris shared with another app are rejected there.
        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void registBroadcast() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, storage write permission is requested with request code 0; the
            // result goes through onRequestPermissionsResult to the presenter.
            if (HMMainActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }
        // Download-complete broadcasts reach this activity through the DownloadCompleteCallBack,
        // which calls canInstall.
        receiver = new UpdateBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        // Matches JPushInterface.onResume in onResume.
        JPushInterface.onPause(this);

        // Only types 1 to 3 call pushImageCycle here; type 4 binds no banner.
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 3) {
            mImageCycleView.pushImageCycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register in createView; a later event would otherwise reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Resets the toForwardFlag preference to 0 when this screen is destroyed.
        SPUtils.put(this, "toForwardFlag", 0);
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 3) {
            mImageCycleView.pushImageCycle();
        }
        // receiver is null only if registBroadcast never ran; the Home receiver field is always
        // set, so it is unregistered each time.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
        }
        WsManager.getInstance().disconnect();
    }

    @Override
    public void canInstall(long downLoadId) {
        // Stores the id so a later return from the install-permission screen can retry with the
        // same download.
        this.DOWNLOAD_ID = downLoadId;
        UpdateUtil.installApp(HMMainActivity.this, DOWNLOAD_ID);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void initSwitchRefresh(InitSwitchEvent.initSwitchRefresh Event) {
        // Same user-info refresh as the Home-key receiver, triggered by an event instead.
        Log.e("tagHome", "home键");
        LoginUtils.updateUserInfo(this, HMMainActivity.this, mLoginModel.getUser_code(), mUserId, mUserName, 0);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateUserInfo(InitSwitchEvent.updateUserInfo Event) {
        // Marks the stored "updateWebView" flag so web pages know to reload after the user name
        // changes.
        presenter.updateUserInfo(Event.getmUserName());
        SPUtils.put(HMMainActivity.this, "updateWebView", true);
    }


    /**
     * 开启通知权限检测
     */
    private void openNotificationCheck() {
        //存储时间
        LoginUtils.saveSysCurTime(this, mLoginModel.getId(), mLoginModel.getUser_code(), System.currentTimeMillis());
        //4.4系统以上才开启权限判断
        if (Build.VERSION.SDK_INT >= 19) {
            // The time is saved before the check, so the three-day countdown restarts whether or
            // not the dialog shows; the check only runs on API 19 and above.
            boolean notionPerssionOpen = LoginUtils.isNotificationEnabled(this);
            if (notionPerssionOpen) {
                ToaskUtils.showToast("通知权限已开启");
            } else {
                checkPerssionDialog = new HMCommonDialog(this, new HMCommonDialog.ICallBack() {
                    @Override
                    public void onClick(View v, Dialog dialog, String tag) {
                        // The dialog reports its buttons by tag: "setting" opens the system
                        // settings and closes the dialog, and "cancel" only closes it.
                        if ("setting".equals(tag)) {
                            //跳转设置
                            LoginUtils.toSetting(HMMainActivity.this);
                            dialog.dismiss();
                        } else if ("cancel".equals(tag)) {
                            dialog.dismiss();
                        }
                    }
                });
                checkPerssionDialog.showOpenPerssionSetting();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ToThirdSecondLogin(InitSwitchEvent.ToThirdSecondLogin secondLogin) {
        // Raised by the account chooser: the chosen name becomes mUserCode, and the uuid travels
        // as passwordKey in the request built while secondFlag is 1.
        mUserCode = secondLogin.getmUserName();
        thirdForwardLogin("", "", "",
                "", secondLogin.getmUserName(), secondLogin.getmUuid());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateUser(InitSwitchEvent.updateUser updateUser) {
        // Reads the model fresh from SPUtils rather than mLoginModel, so it uses whatever
        // thirdForwardLogin saved last.
        LoginModel loginModel = (LoginModel) SPUtils.getModel(this);
        LoginUtils.updateUserInfo(this, this, loginModel.getUser_code(), loginModel.getId(), loginModel.getUsername(), 0);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void carToForwardHome(InitSwitchEvent.carToForwardHome carToForwardHome) {
        // Location is started first, but the car page gets whatever coordinates App holds at the
        // moment of the call.
        App.startLocation(this);
        CarJumpLogic.openCarPage(this, getApplicationContext(), 0, App.mLatitude, App.mLongitude);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void hotelToForwardHome(InitSwitchEvent.hotelToForwardHome hotelToForwardHome) {
        // Built with the application context and the hotel product tag for the hotel web
        // container.
        Intent hotelIntent = new Intent(getApplicationContext(), VueRouteViewHotelActivity.class);
        hotelIntent.putExtra("enterTitle", "酒店");
        hotelIntent.putExtra("startUrl", new URLConfig().hotelRoutUrl);
        hotelIntent.putExtra("product", "hotel");
        startActivity(hotelIntent);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void paySuccessOpenInterPage(InitSwitchEvent.interToForwardHome interToForwardHome) {
        // Opens the international flight web container at the URL held by URLConfig.
        Intent intent = new Intent(this, VueRouteViewInterAirActivity.class);
        intent.putExtra("enterTitle", "国际机票");
        intent.putExtra("startUrl", new URLConfig().innerplaneRoutUrl);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void paySuccessOpenTravelPage(InitSwitchEvent.travelToForwardHome travelToForwardHome) {
        // Opens the travel H5 page in the general web container.
        Intent intent = new Intent(this, VueRouteViewActivity.class);
        intent.putExtra("enterTilte", "");
        intent.putExtra("startUrl", new URLConfig().travelByH5);
        startActivity(intent);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    // Shows "message : text" and, only when extras is non-empty, a second "extras
                    // : text" line; any exception while reading the intent is swallowed.
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    ToaskUtils.showToast(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }


    // 极光推送

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    /**
     * Static so code outside this activity can read it; toggled only in onResume and onPause here.
     */
    public static boolean isForeground = false;
    public static boolean mIsSupportClickEye;
    /**
     * Message what-code the handler uses to re-run the alias call.
     */
    private static final int MSG_SET_ALIAS = 1001;


    private MessageReceiver mMessageReceiver;

    // 设置别名的结果回调，超时则60秒后重试
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 logs success, and 6002 (timeout) posts the same alias to the handler again
            // after 60 000 ms, so retries repeat until another code comes back. Any other code is
            // only logged.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("tagAlias123", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("tagAlias123", logs);
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("tagAlias123", logs);
            }
        }
    };

    /**
     * A no-argument Handler uses the looper of the thread that creates the activity, so alias
     * retries run on the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.e("tagAlias123", "Set alias in handler." + ((String) msg.obj));
                    // Tags are passed as null, so the call sets the alias only.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.e("tagAlias123", "Unhandled msg - " + msg.what);
            }
        }
    };

    private void setAlias() {
        // JPush is initialised with the application context before the alias is checked.
        JPushInterface.init(getApplicationContext());
        JPushInterface.onResume(getApplicationContext());
        String alias = mLoginModel.getUser_code();
        // An empty alias or one that fails ExampleUtil's check only shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(this, "error_alias_empty", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(this, "error_tag_gs_empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // Posts immediately rather than calling JPush directly, so the first attempt and later
        // timeout retries share the same handler path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, mLoginModel.getUser_code()));
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void paySuccessOpenPlanePage(InitSwitchEvent.planeToForwardHome planeToForwardHome) {
        // Opens the domestic flight web container tagged with the flight product.
        Intent intent = new Intent(this, VueRouteViewPlaneActivity.class);
        intent.putExtra("enterTitle", "国内机票");
        intent.putExtra("startUrl", new URLConfig().planeRoutUrl);
        intent.putExtra("product", "flight");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void paySuccessOpenTrainPage(InitSwitchEvent.trainToForwardHome trainToForwardHome) {
        // Opens the train web container at the URL held by URLConfig.
        Intent intent = new Intent(this, VueRouteViewTrainActivity.class);
        intent.putExtra("enterTitle", "火车票");
        intent.putExtra("startUrl", new URLConfig().trainRoutUrl);
        startActivity(intent);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen status_bar_height; returns 0 when the resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void showPopWindow(String message) {

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getNoticeListData(InitSwitchEvent.getNoticeListData mNoticeListData) {
        // A null or empty list hides the marquee; otherwise the first notice's title starts
        // scrolling.
        mNoticeListModelList = mNoticeListData.getmNoticeListModelList();
        if (mNoticeListModelList != null && !mNoticeListModelList.isEmpty()) {
            //设置轮播的标题
            initNoticeData();
        } else {
            mLLMarqueeLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void NoNoticeListData(InitSwitchEvent.NoNoticeListData noNoticeListData) {
        // mLLMarqueeLayout is bound only in type 5.
        mLLMarqueeLayout.setVisibility(View.GONE);
    }

    private void initNoticeData() {
        // Only the first notice title is scrolled; the remaining entries are kept but not shown.
        marqueeTextView.initScrollTextView(getWindowManager(), mNoticeListModelList.get(0).getInformationTitle(), 1);
    }

    /**********************
     * 首次下单弹窗，关闭后显示首页弹窗
     ************************/

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showFirstOrderDialogEvent(final InitSwitchEvent.showFirstOrderDialogEvent event) {
        // Nothing shows when isShow is false; otherwise closing the first-order dialog opens the
        // home-page dialog with the event's image URL.
        if (event.isShow()) {
            final ShowFirstOrderDialog showFirstOrderDialog = new ShowFirstOrderDialog(this);
            showFirstOrderDialog.show(getFragmentManager(), "");
            showFirstOrderDialog.setOnDialogDismisListener(new ShowFirstOrderDialog.OnDialogDismisListener() {
                @Override
                public void onDismiss() {
                    String imageUrl = event.getImageUrl();
                    MainPageDialog mainPageDialog = new MainPageDialog(HMMainActivity.this, imageUrl);
                    mainPageDialog.show(getFragmentManager(), "");
                }
            });
        }
    }
}
