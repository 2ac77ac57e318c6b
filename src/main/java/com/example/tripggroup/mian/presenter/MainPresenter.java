/*
 * Drives the home screen. It copies the signed-in user's fields from the stored login model and
 * starts the remote requests for banners, skins, coupons, notices, points, cache settings and app
 * updates through the main interactor. It then turns each callback's JSON into view updates,
 * stored preferences or EventBus events. Taps on home tiles go through onClick, which reloads the
 * stored feature-switch list and then opens a web route screen, sends the user to the online
 * signing page, or shows a permission dialog. init must run before the other methods, because it
 * is the only place that assigns view and nearly every other method reads it. The shop entry runs
 * a token request on a worker thread and hands the response to a Handler through the shared
 * result2, where and shopToUrl fields.
 */
package com.example.tripggroup.mian.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.Base64;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.InternetRequest;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.ImageCycleView;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.download.DownloadAPKService;
import com.example.tripggroup.download.DownloadImaUtils;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.interactor.LoginInteractorImpl;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.contract.BusinessContract;
import com.example.tripggroup.mian.contract.MainContract;
import com.example.tripggroup.mian.interactor.MainInteractorImpl;
import com.example.tripggroup.mian.model.HMAdviceInfo;
import com.example.tripggroup.mian.model.NoticeListModel;
import com.example.tripggroup.mian.model.WuyouJifenModel;
import com.example.tripggroup.mian.view.CustomerTellActivity;
import com.example.tripggroup.mian.view.HMNoticeActivity;
import com.example.tripggroup.mian.view.MainSecActivity;
import com.example.tripggroup.mian.view.OnlineCustomerActivity;
import com.example.tripggroup.mian.view.PosterRecommendActivity;
import com.example.tripggroup.mian.view.VertifyPwdRuleDialog;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.view.ControlActivity;
import com.example.tripggroup.travel.view.MineActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewHotelActivity;
import com.example.tripggroup.vue.view.VueRouteViewInterAirActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewPublicActivity;
import com.example.tripggroup.vue.view.VueRouteViewTrainActivity;
import com.example.tripggroup.web.GetAppUpdateUtil;
import com.example.tripggroup.welcome.contract.LaunchContract;
import com.example.tripggroup.welcome.interactor.LaunchInteractorImpl;
import com.example.tripggroup.welcome.model.ADBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the main, launch and login listener contracts so that every request this presenter
 * starts can pass `this` as its callback target; all JSON results therefore land in the
 * on...Success and on...Fail methods below, which run whatever view or storage update each
 * response needs.
 */
public class MainPresenter extends BasePresenter<MainContract.MainViewInter> implements MainContract.MainPresenterInter, BusinessContract.MainListener, BusinessContract.LaunchListener, LoginBusinessContract.LoginListener {
    /**
     * Activity from the constructor; it supplies the fragment manager for the permission dialog,
     * the host for the app-update check and the context for opening the car page.
     */
    private Activity mActivity;
    private MainContract.MainInteractorInter interactor;
    private LaunchContract.LaunchInteractorInter launchInteractorInter;
    private LoginContract.LoginInteractorInter loginInteractorInter;
    private LoginModel loginModel;
    /**
     * Set only in init from getMvpView, so it is null until init has run, and any method that
     * calls view.getInstance() before then would have no view to work with.
     */
    private MainContract.MainViewInter view;
    /**
     * Cached user fields, filled from the stored LoginModel by init and by the three
     * getCustomer... methods; they are used as request parameters and substituted into banner
     * URLs, and they stay null when no model is stored.
     */
    private String mUserId;
    private String mUserName;
    private String mDeptId;
    private String mCName;
    private String mUserCode;
    private String mCompanyId;
    /**
     * Filled only by init, unlike the other cached user fields, and sent with the coupon-info
     * request.
     */
    private String mMemberLevel;
    private String mTellPhone;
    /**
     * Image options built in init, using one drawable for the stub, empty-URI and failure states,
     * with memory and disk caching turned on.
     */
    DisplayImageOptions options;
    private NoticeListModel noticeListModel;
    /**
     * Parsed banner entries; the cycle listener looks items up by the clicked position, so this
     * list must stay the same list that was last handed to setBannerViews.
     */
    private List<HMAdviceInfo> hmAdviceInfoList = new ArrayList<HMAdviceInfo>();
    /**
     * Both flags start empty and are filled only by onIsClickCallBack from the options_switch
     * value of the matching module entry.
     */
    private String applicationFlag = "";
    private String genereateDetailFlag = "";
    /**
     * Read once in init from the stored "SignStatus" value, defaulting to "2"; later callbacks
     * update the stored value but not this field, and permissions_control re-queries the sign
     * status while it still holds "2".
     */
    private String mSignState;
    /**
     * Ids of the features the user may open; onClick reloads it from storage on every tap, and
     * PermissionSuccess clears it and refills it from a fresh server list.
     */
    private List<String> mSwitchList = new ArrayList<>();
    /**
     * Notices added by onNoticeSuccess; the marquee tap opens the first entry's information id.
     */
    private List<NoticeListModel> mNoticeListModelList = new ArrayList<>();
    /**
     * Update text stored by onCheckVersionUpdate and shown by handleLogic in the update dialog's
     * content view.
     */
    private String content;
    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;
    /**
     * Makes sure the app-update check runs only on the first init call that finds a stored login
     * model on this presenter instance.
     */
    private boolean mIsFirstShowUpdateView = true;
    private boolean isFirstOpenVueCache = true;
    private String mPassword;
    /**
     * Written by setShopNew; no other code in this class reads it.
     */
    private boolean shopNew = false;
    private WuyouJifenModel wuyouJifenModel;
    /**
     * Point-shop goods built by onPointGoodsSuccessCallBack; that method appends to the list and
     * does not clear it before passing it to the view.
     */
    List<WuyouJifenModel> goodsList = new ArrayList<>();
    /**
     * Coupon ids gathered by onCouponInfoSuccess, then sent unchanged with the claim request when
     * the receive button is tapped.
     */
    private List mIdList;
    /**
     * Written on the worker thread by postRun2, then read by RegHandler once message 45 arrives;
     * the message is sent only after the assignment, so the handler sees the response.
     */
    private String result2;  //shop商城需要请求的参数
    private InternetRequest internetRequest;//用于shop请求


    /**
     * Creates the three interactors eagerly, but view is still unset here; nothing that touches
     * the view may run until init has been called.
     */
    public MainPresenter(Activity mActivity) {
        Log.e("MainPresenter", "MainPresenter");
        this.mActivity = mActivity;
        interactor = new MainInteractorImpl();
        launchInteractorInter = new LaunchInteractorImpl();
        loginInteractorInter = new LoginInteractorImpl();
    }

    @Override
    public void setShopNew(boolean shopNew) {
        this.shopNew = shopNew;
    }

    /**
     * Asks the server whether trips are intercepted, but only for app type 2, using the company id
     * and user fields cached by an earlier init or getCustomer call; the reply goes to
     * onTripConfirmSuccess.
     */
    @Override
    public void setTravelConfirm() {
        if (ConfigTag.mAppType == 2) {
            interactor.getTripIntercept(view.getInstance(), mCompanyId, mUserId, mUserName, this);
        }
    }

    @Override
    public void getCustomerSignStatus() { //查询注册签约状态
        // Refreshes the cached user fields from the stored model before the request, so the
        // company id and phone number reflect the latest saved login even if init ran before an
        // update.
        loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mDeptId = loginModel.getDept_id();
            mCName = loginModel.getLastname() + loginModel.getFirstname();
            mUserCode = loginModel.getUser_code();
            mCompanyId = loginModel.getCompany_id();
            mTellPhone = loginModel.getCellphone();
        }
        // Only app type 5 sends the sign-status query; for other types the method simply refreshes
        // the cached fields. The reply reaches onCustomerSignStatusSuccess or
        // onCustomerSignStatusFail.
        if(ConfigTag.mAppType == 5){
            interactor.getCustomerSignStatus(view.getInstance(), mCompanyId, mTellPhone, this);
        }
    }

    @Override
    public void getCustomerOldSignLink(){ //注册签约
        // Same refresh of cached fields as the status query, so that the company id and phone
        // number sent with the old-style signing request come from the current stored model.
        loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mDeptId = loginModel.getDept_id();
            mCName = loginModel.getLastname() + loginModel.getFirstname();
            mUserCode = loginModel.getUser_code();
            mCompanyId = loginModel.getCompany_id();
            mTellPhone = loginModel.getCellphone();
        }
        // For app type 5 the reply is handled by onCustomerSignLinkOldSuccess, which posts an
        // EventBus success or fail event instead of changing the view directly.
        if(ConfigTag.mAppType == 5){
            interactor.getCustomerOldSignLink(view.getInstance(), mCompanyId, mTellPhone, this);
        }
    }

    @Override
    public void getCustomerSignLink(String businessType,String templateId,String signerType,String contractType,String redirectUrl) { //签约链接
        // Refreshes the user fields, then forwards the caller's business, template, signer,
        // contract and redirect values unchanged, along with the company id.
        loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mDeptId = loginModel.getDept_id();
            mCName = loginModel.getLastname() + loginModel.getFirstname();
            mUserCode = loginModel.getUser_code();
            mCompanyId = loginModel.getCompany_id();
            mTellPhone = loginModel.getCellphone();
        }
        // The response arrives in onCustomerSignLinkSuccess or onCustomerSignLinkFail, and both
        // post an event asking the screen to reload user info, whatever the outcome.
        if(ConfigTag.mAppType == 5){
            interactor.getCustomerSignLink(view.getInstance(), mCompanyId, this,businessType,templateId,signerType,contractType,redirectUrl);
        }
    }

    @Override
    public void GetEnterpriseInfo(String name) { //查询企业信息
        // Only app type 5 looks up company details by name; onEnterpriseInfoSuccess answers with
        // the first match's taxpayer number, or a prompt when nothing matches.
        if(ConfigTag.mAppType == 5){
            interactor.GetEnterpriseInfo(view.getInstance(), name,this);
        }
    }

    @Override
    public void GetAdvertExternalChannel() {  //查询第三方渠道广告接口
        // Passes no listener, so no callback in this class handles the reply; mCompanyId is
        // whatever an earlier init or getCustomer call cached.
        interactor.GetAdvertExternalChannel(view.getInstance(), mCompanyId);
    }

    /**
     * 初始化页面，获取用户信息及配置
     */
    @Override
    public void init(Intent intent) {
        // Must come first: every later step and every other method reaches the view or its context
        // through this field.
        view = getMvpView();
        // Creates the HTTP client that postRun2 uses for the shop token request, so a shop tap
        // needs init to have run first.
        internetRequest = new InternetRequest();
        loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        // With no stored login model, none of the requests below are sent; only the sign state is
        // read at the end.
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mDeptId = loginModel.getDept_id();
            mCName = loginModel.getLastname() + loginModel.getFirstname();
            mUserCode = loginModel.getUser_code();
            mCompanyId = loginModel.getCompany_id();
            mMemberLevel = loginModel.getMember_level();
            mTellPhone = loginModel.getCellphone();
            // Requests the user's point grant; onIntegralSuccess then shows a toast or posts a
            // dialog event, depending on whether the server sent an image with push flag "1".
            interactor.getIntegralInfo(view.getInstance(), mUserCode, mCompanyId, this);

            if (ConfigTag.mAppType == 5) {
                // Only app type 5 loads the notice bar; the fixed arguments are passed as they
                // are, and the result fills mNoticeListModelList in onNoticeSuccess.
                interactor.getNoticeInfo(view.getInstance(), "111", mUserName, mDeptId, "sysh5_ent", this);
            }

            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.hua_dong1)
                    .showImageForEmptyUri(R.drawable.hua_dong1).showImageOnFail(R.drawable.hua_dong1).cacheInMemory(true)
                    .cacheOnDisc(true).build();

            // These requests are fired one after another without waiting; each reply is handled on
            // its own by its callback, so their order here sets no order of results.
            initBannerData();
            getConfigByCompany();
            getCouponInfo(mUserName, mMemberLevel, mCompanyId);
            // Loads the switch list saved for this user id and name pair before the skin request,
            // so permission checks work even before a fresh permission list arrives.
            mSwitchList = SPUtils.getSwitchListData(view.getInstance(), mUserId, mUserName);
            switchSkin();
            // Reads the company id straight from the model; changeOpenH5CacheSuccess then stores
            // the offline-cache settings under "openvue" and "InterceptRes".
            interactor.changeOpenH5Cache(view.getInstance(), loginModel.getCompany_id(), this);

            if (mIsFirstShowUpdateView) {
                String versionName;
                // For these app types the installed package's versionName is read and sent with
                // the username and company id; all other types call the update check with an empty
                // version and no user details.
                if (ConfigTag.mAppType == 9 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 15 ||
                        ConfigTag.mAppType == 2 || ConfigTag.mAppType == 16 || ConfigTag.mAppType == 1) {
                    PackageManager manager = view.getInstance().getPackageManager();
                    PackageInfo pi = null;
                    try {
                        pi = manager.getPackageInfo(view.getInstance().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    versionName = pi.versionName;
                    GetAppUpdateUtil.getAppUpdateNetData(view.getInstance(), versionName, mActivity, loginModel.getUsername(), loginModel.getCompany_id());
                } else {
                    GetAppUpdateUtil.getAppUpdateNetData(view.getInstance(), "", mActivity);
                }
                // Cleared right after the first check, so re-running init on the same presenter
                // does not trigger a second update prompt.
                mIsFirstShowUpdateView = false;
            }
        }
        // Defaults to "2" when no sign status has been stored yet; permissions_control treats "2"
        // as the cue to query the sign status again.
        mSignState = (String) SPUtils.get(view.getInstance(), "SignStatus", "2");
    }

    @Override
    public void initBannerDataToThird(String guidName) {
        // Same banner request as initBannerData, but the caller's guid name takes the place of the
        // company id; the reply still goes to onBannerCallBack.
        interactor.initBannerData(view.getInstance(), guidName, mUserName, "0", this);
    }

    @Override
    public void initBannerData() {
        // Uses mCompanyId, so called from init it sends the company id just loaded from the model;
        // called earlier it would send null.
        interactor.initBannerData(view.getInstance(), mCompanyId, mUserName, "0", this);
    }

    @Override
    public void onBannerCallBack(JSONObject json) {
        // The response is nested: Code must be "200", Result holds a string field "result", that
        // string is itself a JSON object, and its key "0" holds a JSON array string with one
        // object per banner.
        Log.e("yang", "Banner respones--->" + json);
        String code = json.optString("Code");
        String result, dataList;
        JSONObject resultJson;
        JSONArray jsonArray;
        try {
            if (!code.equals("null") && code.equals("200")) {
                resultJson = json.optJSONObject("Result");
                if (resultJson != null) {
                    result = resultJson.optString("result");
                    // optString returns an empty string for a missing key and the text "null" for
                    // a JSON null, so both are rejected before the second parse.
                    if (!result.equals("null") && !result.equals("")) {
                        dataList = new JSONObject(result).optString("0");
                        jsonArray = new JSONArray(dataList);
                        if (jsonArray.length() > 0) {
                            // The old banners are cleared only once the new array is known to have
                            // entries, so an empty response leaves the previous banners and
                            // listener in place.
                            if (hmAdviceInfoList.size() > 0)
                                hmAdviceInfoList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HMAdviceInfo info = new HMAdviceInfo();
                                JSONObject jsonObject = jsonArray.optJSONObject(i);

                                info.setId(jsonObject.optString("ad_content_id"));
                                info.setImgRoute(jsonObject.optString("img_url"));
                                info.setType(jsonObject.optString("type"));
                                info.setTitleName(jsonObject.optString("share_title"));
                                info.setContent(jsonObject.optString("share_content"));
                                info.setIconUrl(jsonObject.optString("share_icon_url"));

                                String url = jsonObject.optString("goto_page");
                                // A goto_page containing "navigation=hidden" sets adFlag to false,
                                // which the click handler later passes on as isAdFlag to the
                                // public route screen.
                                if (url.contains("navigation=hidden")) {
                                    info.setAdFlag(false);
                                } else {
                                    info.setAdFlag(true);
                                }
                                // When "shareurl=hidden" is present the URL is kept exactly as
                                // sent; otherwise the placeholders are filled, e.g.
                                // "page?u=${username}&c=${company_id}" with user "u1" and company
                                // "9" becomes "page?u=u1&c=9".
                                if (url.contains("shareurl=hidden")) {
                                    info.setUrl(url);
                                    Log.e("Current_Site", "原始url==" + url);
                                } else {
                                    if (url.contains("${username}")) {
                                        url = url.replace("${username}", mUserName);
                                        Log.e("Current_Site", "username==" + url);
                                    }
                                    if (url.contains("${company_id}")) {
                                        url = url.replace("${company_id}", mCompanyId);
                                        Log.e("Current_Site", "company_id==" + url);
                                    }
                                    info.setUrl(url);
                                }

                                hmAdviceInfoList.add(info);
                            }
                            // Hands the rebuilt list and the shared cycle listener to the view
                            // together, so click positions index into the same list the view
                            // shows.
                            view.setBannerViews(hmAdviceInfoList, mAdCycleViewListener);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isApprovalAndWipe() {
        // Sends the stored login model; the reply sets applicationFlag and genereateDetailFlag in
        // onIsClickCallBack.
        interactor.isClick(view.getInstance(), loginModel, this);
    }

    @Override
    public void onIsClickCallBack(JSONObject response) {
        // Success here is a lowercase "code" equal to "1". A missing "result" array or a missing
        // key read through getString throws inside the loop; the catch logs it, and flags found
        // before that point stay set.
        String code = response.optString("code");
        try {
            if (code.equals("1")) {
                JSONArray jsonArray = response.optJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if ("application".equals(jsonObject.optString("mapping_modulus_name"))) {
                        applicationFlag = jsonObject.optString("options_switch");
                        Log.e("applicationFlag", applicationFlag);
                    }
                    if ("genereateDetail".equals(jsonObject.getString("mapping_modulus_name"))) {
                        genereateDetailFlag = jsonObject.getString("options_switch");
                        Log.e("genereateDetailFlag", genereateDetailFlag);
                    }
                }
            } else {
                Log.e("获取进入权限失败", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHomeSignSuccess(int state, int index) {
        // Passes the home-config state and index straight to the view without further checks.
        view.homeConfig(state, index);
    }

    /**
     * Each tile follows mostly one pattern: if mSwitchList holds the feature id, open its route
     * screen; otherwise, if LoginUtils reports a non-empty sign version for that id, open the
     * online signing page; otherwise show the permission dialog for the feature.
     */
    @Override
    public void onClick(int id) {
        // Reloads the stored list on every tap so that a list saved by PermissionSuccess after the
        // screen opened takes effect without restarting it.
        mSwitchList = SPUtils.getSwitchListData(view.getInstance(), mUserId, mUserName);

        switch (id) {
            case R.id.rel_trip:
            case R.id.rl_chailvxc_qjfky_new:  //差旅行程
                // This tile skips the sign-version step and goes straight to the permission dialog
                // when the traveljourney switch is missing.
                if (mSwitchList.contains("Traveljourney")) {
                    Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                    intent.putExtra("enterTitle", "差旅行程");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("差旅行程");
                }
                break;
            case R.id.rel_approval:
            case R.id.rl_shenqingchuchai_qjfky_new:  //申请出差
                if (mSwitchList.contains("Applyforabusinesstrip")) {
                    // Both values are stored by updateUserInfoSuccess from companyConfig. Only
                    // when both are non-empty is the dynamic form used: domain "D" and version "3"
                    // give D + dymaicTravelRequest + "appToIndex=1&version=3". Otherwise the fixed
                    // TravelRequest URL is used.
                    String travelBusinessH5Domain = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Domain", "");
                    String travelBusinessH5Version = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Version", "");
                    Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    if (!TextUtils.isEmpty(travelBusinessH5Domain) && !TextUtils.isEmpty(travelBusinessH5Version)) {
                        Log.e("tagh5domain", "申请出差:" + travelBusinessH5Domain + new URLConfig().dymaicTravelRequest + "appToIndex=1&version=" + travelBusinessH5Version);
                        intent.putExtra("startUrl", travelBusinessH5Domain + new URLConfig().dymaicTravelRequest + "appToIndex=1&version=" + travelBusinessH5Version);
                    } else {
                        Log.e("tagh5domain", "申请出差:" + new URLConfig().TravelRequest);
                        intent.putExtra("startUrl", new URLConfig().TravelRequest);
                    }
                    intent.putExtra("enterTilte", "申请出差");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    // The inner switch test below reads the same list as the outer test that has
                    // already failed, so once the sign version is empty this tap always ends in
                    // the permission dialog.
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Applyforabusinesstrip").equals("")) {
                        Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent);
                    } else {
                        if (mSwitchList.contains("Applyforabusinesstrip")) {
                            String travelBusinessH5Domain = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Domain", "");
                            String travelBusinessH5Version = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Version", "");
                            Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            if (!TextUtils.isEmpty(travelBusinessH5Domain) && !TextUtils.isEmpty(travelBusinessH5Version)) {
                                Log.e("tagh5domain", "申请出差:" + travelBusinessH5Domain + new URLConfig().dymaicTravelRequest + "appToIndex=1&version=" + travelBusinessH5Version);
                                intent.putExtra("startUrl", travelBusinessH5Domain + new URLConfig().dymaicTravelRequest + "appToIndex=1&version=" + travelBusinessH5Version);
                            } else {
                                Log.e("tagh5domain", "申请出差:" + new URLConfig().TravelRequest);
                                intent.putExtra("startUrl", new URLConfig().TravelRequest);
                            }
                            intent.putExtra("enterTilte", "申请出差");
                            view.getInstance().startActivity(intent);
                            view.jumpAnim();
                        } else {
                            permissions_control("申请出差");
                        }
                    }
                }
                break;
            case R.id.rel_mine:
                // Passes the whole current switch list and the app type so the mine screen can
                // make its own feature checks without reloading them.
                Intent intent1 = new Intent(view.getInstance(), MineActivity.class);
                intent1.putExtra("mSwitchList", (Serializable) mSwitchList);
                intent1.putExtra("frameType", ConfigTag.mAppType);
                intent1.putExtra("enterTitle", "我的差旅");
                view.getInstance().startActivity(intent1);
                view.jumpAnim();
                break;
            case R.id.iv_cltx_chailv_data:
            case R.id.rl_chailvshuju_qjfky_new://差旅数据
                // Both ids open the same travel-data URL with no switch check; rel_data below
                // opens it too but puts a different title extra.
                Intent intent2 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent2.putExtra("startUrl", new URLConfig().TravelData);
                intent2.putExtra("enterTilte", "差旅数据");
                view.getInstance().startActivity(intent2);
                view.jumpAnim();
                break;
            case R.id.rel_data://差旅数据
                Intent intent30 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent30.putExtra("startUrl", new URLConfig().TravelData);
                intent30.putExtra("enterTitle", "差旅数据");
                view.getInstance().startActivity(intent30);
                view.jumpAnim();
                break;
            case R.id.rel_record_fky:
            case R.id.rl_jiyibi_qjfky_new://我的记一笔
                Intent intent3 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent3.putExtra("startUrl", URLConfig.RecordUrl);
                intent3.putExtra("enterTitle", "我的记一笔");
                view.getInstance().startActivity(intent3);
                view.jumpAnim();
                break;
            case R.id.share_iv://每日分享
            case R.id.iv_cltx_enterprise_saoyisao://每日分享
                // Both ids open the poster screen with no switch check.
                Intent intent4 = new Intent(view.getInstance(), PosterRecommendActivity.class);
                intent4.putExtra("enterTitle", "每日分享");
                view.getInstance().startActivity(intent4);
                view.jumpAnim();
                break;
            case R.id.iv_sign://签到有礼
                Intent intent27 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent27.putExtra("startUrl", URLConfig.HOME_SIGN);
                intent27.putExtra("enterTitle", "签到有礼");
                view.getInstance().startActivity(intent27);
                view.jumpAnim();
                break;
            case R.id.rel_manager://差旅管控
                // The control screen receives the cached user name and company id as extras rather
                // than reading the stored model itself.
                Intent intent5 = new Intent(view.getInstance(), ControlActivity.class);
                intent5.putExtra("enterTitle", "差旅管控");
                intent5.putExtra("userName", mUserName);
                intent5.putExtra("companyID", mCompanyId);
                view.getInstance().startActivity(intent5);
                view.jumpAnim();
                break;
            case R.id.rel_baoxiaodan_all://我的报销
                // The reimbursement list opens MyAccountUrl here, while position 2 in onItemClick
                // opens the reimbursement URL under the same title.
                if (mSwitchList.contains("Myreimbursement")) {
                    Intent intent10 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent10.putExtra("startUrl", URLConfig.MyAccountUrl);
                    intent10.putExtra("enterTilte", "我的报销");
                    view.getInstance().startActivity(intent10);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Myreimbursement").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Myreimbursement")) {
                            Intent intent10 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent10.putExtra("startUrl", URLConfig.MyAccountUrl);
                            intent10.putExtra("enterTilte", "我的报销");
                            view.getInstance().startActivity(intent10);
                            view.jumpAnim();
                        } else {
                            permissions_control("我的报销");
                        }
                    }
                }
                break;
            case R.id.rel_approval_check:
            case R.id.rel_check:
            case R.id.rel_wolaishenpi_all://我来审批
                // Three ids share the approval route; a missing switch with no sign version shows
                // the dialog labelled as travel approval rather than the tile's own title.
                if (mSwitchList.contains("Letmeexamineandapproveit")) {
                    Intent intent8 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent8.putExtra("enterTilte", "我来审批");
                    intent8.putExtra("startUrl", new URLConfig().approvaRoutUrl);
                    view.getInstance().startActivity(intent8);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Letmeexamineandapproveit").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Letmeexamineandapproveit")) {
                            Intent intent8 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent8.putExtra("enterTilte", "我来审批");
                            intent8.putExtra("startUrl", new URLConfig().approvaRoutUrl);
                            view.getInstance().startActivity(intent8);
                            view.jumpAnim();
                        } else {
                            permissions_control("差旅审批");
                        }
                    }
                }
                break;
            case R.id.rel_wipe:
            case R.id.rl_shenqingbaoxiao_qjfky_new://申请报销
                // Opens the reimbursement-application route when the feature is enabled; the
                // fallback follows the same sign-version then dialog order.
                if (mSwitchList.contains("Applicationforreimbursement")) {
                    Intent intent10 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent10.putExtra("startUrl", new URLConfig().reimbursement);
                    intent10.putExtra("enterTitle", "申请报销");
                    view.getInstance().startActivity(intent10);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Applicationforreimbursement").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Applicationforreimbursement")) {
                            Intent intent10 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent10.putExtra("startUrl", new URLConfig().reimbursement);
                            intent10.putExtra("enterTitle", "申请报销");
                            view.getInstance().startActivity(intent10);
                            view.jumpAnim();
                        } else {
                            permissions_control("申请报销");
                        }
                    }
                }
                break;
            case R.id.rel_car://用车
                // Starts location first, then passes App's current latitude and longitude fields
                // to the car page; the mode is 0 when both online and transfer cars are enabled, 1
                // for online only and 2 for transfer only.
                if (mSwitchList.contains("Vehicleuse")) {
                    App.startLocation(view.getInstance());
                    if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")) {
                        CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 0, App.mLatitude, App.mLongitude);
                        // Each break here leaves the whole switch, so exactly one car page opens
                        // per tap.
                        break;
                    } else if (mSwitchList.contains("Onlinecar")) {
                        CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 1, App.mLatitude, App.mLongitude);
                        break;
                    } else if (mSwitchList.contains("Transfercar")) {
                        CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 2, App.mLatitude, App.mLongitude);
                        break;
                    } else {
                        // With neither car switch enabled, the first sign-version check that holds
                        // decides, so one tap starts one screen or dialog.
                        if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Onlinecar").equals("")
                                && !LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Transfercar").equals("")) {
                            Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent7);
                        } else if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Onlinecar").equals("")) {
                            Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent7);
                        } else if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Transfercar").equals("")) {
                            Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent7);
                        } else {
                            if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")) {
                                CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 0, App.mLatitude, App.mLongitude);
                            } else if (mSwitchList.contains("Onlinecar")) {
                                CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 1, App.mLatitude, App.mLongitude);
                            } else if (mSwitchList.contains("Transfercar")) {
                                CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 2, App.mLatitude, App.mLongitude);
                            } else {
                                permissions_control("用车");
                            }
                        }
                        break;
                    }
                } else {
                    // With Vehicleuse missing, a non-empty sign version opens the signing page;
                    // otherwise the nested contains check reads the same list that just failed, so
                    // the path ends in the car permission dialog.
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Vehicleuse").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Vehicleuse")) {
                            App.startLocation(view.getInstance());
                            if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Onlinecar").equals("")
                                    && !LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Transfercar").equals("")) {
                                Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                view.getInstance().startActivity(intent7);
                            } else {
                                if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")) {
                                    CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 0, App.mLatitude, App.mLongitude);
                                } else {
                                    permissions_control("用车");
                                }
                            }

                            if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Onlinecar").equals("")) {
                                Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                view.getInstance().startActivity(intent7);
                            } else {
                                if (mSwitchList.contains("Onlinecar")) {
                                    CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 1, App.mLatitude, App.mLongitude);
                                } else {
                                    permissions_control("用车");
                                }
                            }

                            if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Transfercar").equals("")) {
                                Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                view.getInstance().startActivity(intent7);
                            } else {
                                if (mSwitchList.contains("Transfercar")) {
                                    CarJumpLogic.openCarPage(mActivity, view.getInstance().getApplicationContext(), 2, App.mLatitude, App.mLongitude);
                                } else {
                                    permissions_control("用车");
                                }
                            }
                        } else {
                            permissions_control("用车");
                        }
                    }
                }
                break;
            case R.id.rel_train://火车票
                // Train tickets use the train-specific route activity, unlike most tiles, which
                // use the generic one.
                if (mSwitchList.contains("Train")) {
                    Intent intent11 = new Intent(view.getInstance(), VueRouteViewTrainActivity.class);
                    intent11.putExtra("startUrl", new URLConfig().trainRoutUrl);
                    intent11.putExtra("enterTitle", "火车票");
                    view.getInstance().startActivity(intent11);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Train").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Train")) {
                            Intent intent11 = new Intent(view.getInstance(), VueRouteViewTrainActivity.class);
                            intent11.putExtra("startUrl", new URLConfig().trainRoutUrl);
                            intent11.putExtra("enterTitle", "火车票");
                            view.getInstance().startActivity(intent11);
                            view.jumpAnim();
                        } else {
                            permissions_control("火车票");
                        }
                    }
                }
                break;
            case R.id.rel_plane://国内机票
                // Domestic flights open the plane route activity; this case starts the screen
                // without calling jumpAnim.
                if (mSwitchList.contains("Domesticairtickets")) {
                    Intent intent13 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    intent13.putExtra("startUrl", new URLConfig().planeRoutUrl);
                    intent13.putExtra("enterTitle", "国内机票");
                    view.getInstance().startActivity(intent13);
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Domesticairtickets").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Domesticairtickets")) {
                            Intent intent13 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                            intent13.putExtra("startUrl", new URLConfig().planeRoutUrl);
                            intent13.putExtra("enterTitle", "国内机票");
                            view.getInstance().startActivity(intent13);
                        } else {
                            permissions_control("国内机票");
                        }
                    }
                }
                break;
            case R.id.rel_guoji://国际机票
                // This id opens international flights with no switch check, while rel_inter below
                // applies the full switch and sign-version check to the same route.
                Intent intent14 = new Intent(view.getInstance(), VueRouteViewInterAirActivity.class);
                intent14.putExtra("startUrl", new URLConfig().innerplaneRoutUrl);
                intent14.putExtra("enterTitle", "国际机票");
                view.getInstance().startActivity(intent14);
                view.jumpAnim();
                break;
            case R.id.rel_inter://国际机票
                if (mSwitchList.contains("Internationalairticket")) {
                    Intent intent15 = new Intent(view.getInstance(), VueRouteViewInterAirActivity.class);
                    intent15.putExtra("startUrl", new URLConfig().innerplaneRoutUrl);
                    intent15.putExtra("enterTitle", "国际机票");
                    view.getInstance().startActivity(intent15);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Internationalairticket").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Internationalairticket")) {
                            Intent intent15 = new Intent(view.getInstance(), VueRouteViewInterAirActivity.class);
                            intent15.putExtra("startUrl", new URLConfig().innerplaneRoutUrl);
                            intent15.putExtra("enterTitle", "国际机票");
                            view.getInstance().startActivity(intent15);
                            view.jumpAnim();
                        } else {
                            permissions_control("国际机票");
                        }
                    }
                }
                break;
            case R.id.rel_bus://汽车票
                // Bus tickets reuse the train route activity with the bus URL and have no switch
                // check.
                Intent intent16 = new Intent(view.getInstance(), VueRouteViewTrainActivity.class);
                intent16.putExtra("startUrl", new URLConfig().busRoutUrl);
                intent16.putExtra("enterTitle", "汽车票");
                view.getInstance().startActivity(intent16);
                view.jumpAnim();
                break;
            case R.id.rel_hotel://酒店
                // Hotels open the hotel route activity behind the Hotel switch, with the usual
                // sign-version and dialog fallback.
                if (mSwitchList.contains("Hotel")) {
                    Intent intent17 = new Intent(view.getInstance(), VueRouteViewHotelActivity.class);
                    intent17.putExtra("startUrl", new URLConfig().hotelRoutUrl);
                    intent17.putExtra("enterTitle", "酒店");
                    view.getInstance().startActivity(intent17);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Hotel").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Hotel")) {
                            Intent intent17 = new Intent(view.getInstance(), VueRouteViewHotelActivity.class);
                            intent17.putExtra("startUrl", new URLConfig().hotelRoutUrl);
                            intent17.putExtra("enterTitle", "酒店");
                            view.getInstance().startActivity(intent17);
                            view.jumpAnim();
                        } else {
                            permissions_control("酒店");
                        }
                    }
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_jifen://我的积分
                // Opens the points page with no switch check and no transition animation.
                Intent intent18 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent18.putExtra("enterTilte", "我的积分");
                intent18.putExtra("startUrl", URLConfig.myJifenUrl);
                view.getInstance().startActivity(intent18);
                break;
            case R.id.rl_food:
            case R.id.rl_layout_main_anim_new_menu_youlun:
                // The same two ids lead to different features by app type: types 2 and 15 get
                // cruises, type 5 gets the shop token flow behind the Shoppingcenter switch, and
                // every other type gets dining.
                if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 15) {
                    if (mSwitchList.contains("Oceanliner")) {
                        Intent intent19 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent19.putExtra("startUrl", new URLConfig().youlunByH5);
                        intent19.putExtra("enterTitle", "游轮");
                        view.getInstance().startActivity(intent19);
                        view.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Oceanliner").equals("")) {
                            Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent7);
                        } else {
                            if (mSwitchList.contains("Oceanliner")) {
                                Intent intent19 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent19.putExtra("startUrl", new URLConfig().youlunByH5);
                                intent19.putExtra("enterTitle", "游轮");
                                view.getInstance().startActivity(intent19);
                                view.jumpAnim();
                            } else {
                                permissions_control("游轮");
                            }
                        }
                    }
                } else if(ConfigTag.mAppType == 5){
                    if (mSwitchList.contains("Shoppingcenter")) {
                        where = "menu";
                        // where is set to "menu" just before starting the thread, so RegHandler
                        // builds the plain shop URL without a toUrl parameter.
                        new Thread(postRun2).start();
                    } else {
                        permissions_control("福利商城");
                    }
                }else {  //其他
                    if (mSwitchList.contains("Repast")) {
                        // Dining opens with a close button shown, adFlag off, an empty page extra
                        // and a fixed provider marker extra, which the route screen reads.
                        Intent intent21 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent21.putExtra("startUrl", new URLConfig().canyinByH5);
                        intent21.putExtra("enterTitle", "餐饮");
                        intent21.putExtra("page", "");
                        intent21.putExtra("isShowCloseBtn", true);
                        intent21.putExtra("isAdFlag", false);
                        intent21.putExtra("isMeituan", "meituan");
                        view.getInstance().startActivity(intent21);
                        view.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Repast").equals("")) {
                            Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent7);
                        } else {
                            if (mSwitchList.contains("Repast")) {
                                Intent intent21 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent21.putExtra("startUrl", new URLConfig().canyinByH5);
                                intent21.putExtra("enterTitle", "餐饮");
                                intent21.putExtra("page", "");
                                intent21.putExtra("isShowCloseBtn", true);
                                intent21.putExtra("isAdFlag", false);
                                intent21.putExtra("isMeituan", "meituan");
                                view.getInstance().startActivity(intent21);
                                view.jumpAnim();
                            } else {
                                permissions_control("餐饮");
                            }
                        }
                    }
                }
                break;
            case R.id.rel_food_new://用餐服务
                // Dining service uses the same URL and extras as the dining branch above, under a
                // different title.
                if (mSwitchList.contains("Repast")) {
                    Intent intent21 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent21.putExtra("startUrl", new URLConfig().canyinByH5);
                    intent21.putExtra("enterTitle", "用餐服务");
                    intent21.putExtra("page", "");
                    intent21.putExtra("isShowCloseBtn", true);
                    intent21.putExtra("isAdFlag", false);
                    intent21.putExtra("isMeituan", "meituan");
                    view.getInstance().startActivity(intent21);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Repast").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Repast")) {
                            Intent intent21 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent21.putExtra("startUrl", new URLConfig().canyinByH5);
                            intent21.putExtra("enterTitle", "用餐服务");
                            intent21.putExtra("page", "");
                            intent21.putExtra("isShowCloseBtn", true);
                            intent21.putExtra("isAdFlag", false);
                            intent21.putExtra("isMeituan", "meituan");
                            view.getInstance().startActivity(intent21);
                            view.jumpAnim();
                        } else {
                            permissions_control("用餐服务");
                        }
                    }
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_meeting:  //会议会务
            case R.id.ll_meeting:
                // Meeting services are gated by the Conferenceservices switch with the usual
                // fallback order.
                if (mSwitchList.contains("Conferenceservices")) {
                    Intent intent11 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent11.putExtra("startUrl", new URLConfig().meetingByH5);
                    intent11.putExtra("enterTitle", "会议会务");
                    view.getInstance().startActivity(intent11);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Conferenceservices").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Conferenceservices")) {
                            Intent intent11 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent11.putExtra("startUrl", new URLConfig().meetingByH5);
                            intent11.putExtra("enterTitle", "会议会务");
                            view.getInstance().startActivity(intent11);
                            view.jumpAnim();
                        } else {
                            permissions_control("会议会务");
                        }
                    }
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_signment: //签证
            case R.id.ll_visa:
                // Visa opens without jumpAnim in both of its open paths.
                if (mSwitchList.contains("Visa")) {
                    Intent intent12 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent12.putExtra("startUrl", new URLConfig().signmentByH5);
                    intent12.putExtra("enterTitle", "签证");
                    view.getInstance().startActivity(intent12);
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Visa").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Visa")) {
                            Intent intent12 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent12.putExtra("startUrl", new URLConfig().signmentByH5);
                            intent12.putExtra("enterTitle", "签证");
                            view.getInstance().startActivity(intent12);
                        } else {
                            permissions_control("签证");
                        }
                    }
                }
                break;
            case R.id.ll_marquee_message: //跑马灯
                // Does nothing until onNoticeSuccess has added at least one notice; after that the
                // first entry's id is sent with the cached username.
                if (mNoticeListModelList.isEmpty()) {
                    break;
                }
                Intent intent20 = new Intent(view.getInstance(), HMNoticeActivity.class);
                intent20.putExtra("username", mUserName);
                intent20.putExtra("contentId", mNoticeListModelList.get(0).getInformationId());
                view.getInstance().startActivity(intent20);
                break;
            case R.id.rel_shenqingdan_all://我的申请
                if (mSwitchList.contains("Myapplication")) {
                    // Like the travel request tile, both stored values must be non-empty; domain
                    // "D" and version "3" give D + dymicApprovaRoutUrl + "&version=3", otherwise
                    // MyApplyUrl is used.
                    String travelBusinessH5Domain = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Domain", "");
                    String travelBusinessH5Version = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Version", "");
                    Intent intent9 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    if (!TextUtils.isEmpty(travelBusinessH5Domain) && !TextUtils.isEmpty(travelBusinessH5Version)) {
                        Log.e("tagh5domain", "我的申请 动态域名:" + travelBusinessH5Domain + new URLConfig().dymicApprovaRoutUrl + "&version=" + travelBusinessH5Version);
                        intent9.putExtra("startUrl", travelBusinessH5Domain + new URLConfig().dymicApprovaRoutUrl + "&version=" + travelBusinessH5Version);
                    } else {
                        Log.e("tagh5domain", "我的申请:" + new URLConfig().MyApplyUrl);
                        intent9.putExtra("startUrl", new URLConfig().MyApplyUrl);
                    }
                    intent9.putExtra("enterTilte", "我的申请");
                    view.getInstance().startActivity(intent9);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Myapplication").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Myapplication")) {
                            String travelBusinessH5Domain = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Domain", "");
                            String travelBusinessH5Version = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Version", "");
                            Intent intent9 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            if (!TextUtils.isEmpty(travelBusinessH5Domain) && !TextUtils.isEmpty(travelBusinessH5Version)) {
                                Log.e("tagh5domain", "我的申请 动态域名:" + travelBusinessH5Domain + new URLConfig().dymicApprovaRoutUrl + "&version=" + travelBusinessH5Version);
                                intent9.putExtra("startUrl", travelBusinessH5Domain + new URLConfig().dymicApprovaRoutUrl + "&version=" + travelBusinessH5Version);
                            } else {
                                Log.e("tagh5domain", "我的申请:" + new URLConfig().MyApplyUrl);
                                intent9.putExtra("startUrl", new URLConfig().MyApplyUrl);
                            }
                            intent9.putExtra("enterTilte", "我的申请");
                            view.getInstance().startActivity(intent9);
                            view.jumpAnim();
                        } else {
                            permissions_control("我的申请");
                        }
                    }
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_chailv_baoxian://差旅保险
                // For app type 10 this insurance tile opens the visa page without any switch
                // check; other types check the TravelInsurance switch.
                if (ConfigTag.mAppType == 10) {
                    Intent intent12 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent12.putExtra("startUrl", new URLConfig().signmentByH5);
                    intent12.putExtra("enterTitle", "签证");
                    view.getInstance().startActivity(intent12);
                    view.jumpAnim();
                } else {
                    if (mSwitchList.contains("TravelInsurance")) {
                        Intent intent22 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent22.putExtra("startUrl", new URLConfig().baoxianByH5);
                        intent22.putExtra("enterTitle", "差旅保险");
                        view.getInstance().startActivity(intent22);
                        view.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "TravelInsurance").equals("")) {
                            Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent7);
                        } else {
                            if (mSwitchList.contains("TravelInsurance")) {
                                Intent intent22 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent22.putExtra("startUrl", new URLConfig().baoxianByH5);
                                intent22.putExtra("enterTitle", "差旅保险");
                                view.getInstance().startActivity(intent22);
                                view.jumpAnim();
                            } else {
                                permissions_control("差旅保险");
                            }
                        }
                    }
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_fuli_shop://福利商城
                // For app type 5 the shop tile opens dining behind the Repast switch; every other
                // type starts the shop token thread with no switch check here, and RegHandler
                // checks the switch only for type 10.
                if (ConfigTag.mAppType == 5) {
                    if (mSwitchList.contains("Repast")) {
                        Intent intent21 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent21.putExtra("startUrl", new URLConfig().canyinByH5);
                        intent21.putExtra("enterTitle", "餐饮");
                        intent21.putExtra("page", "");
                        intent21.putExtra("isShowCloseBtn", true);
                        intent21.putExtra("isAdFlag", false);
                        intent21.putExtra("isMeituan", "meituan");
                        view.getInstance().startActivity(intent21);
                        view.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Repast").equals("")) {
                            Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent7);
                        } else {
                            if (mSwitchList.contains("Repast")) {
                                Intent intent21 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent21.putExtra("startUrl", new URLConfig().canyinByH5);
                                intent21.putExtra("enterTitle", "餐饮");
                                intent21.putExtra("page", "");
                                intent21.putExtra("isShowCloseBtn", true);
                                intent21.putExtra("isAdFlag", false);
                                intent21.putExtra("isMeituan", "meituan");
                                view.getInstance().startActivity(intent21);
                                view.jumpAnim();
                            } else {
                                permissions_control("餐饮");
                            }
                        }
                    }
                } else {
                    where = "menu";
                    new Thread(postRun2).start();
                }
                break;

            case R.id.ll_airport_service:  //机场服务
            case R.id.rl_layout_main_anim_new_menu_plane_service:
                if (mSwitchList.contains("Airportservices")) {
                    Intent intent11 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    // The airport URL is built by appending the user code, then "&user_name=" with
                    // last and first name run together, then "&lang=zh" to planServiceByH5; the
                    // values are not URL-encoded here.
                    intent11.putExtra("startUrl", new URLConfig().planServiceByH5 + loginModel.getUser_code() + "&user_name=" + loginModel.getLastname() + loginModel.getFirstname() + "&lang=zh");
                    intent11.putExtra("enterTitle", "机场服务");
                    view.getInstance().startActivity(intent11);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Airportservices").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Airportservices")) {
                            Intent intent11 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent11.putExtra("startUrl", new URLConfig().planServiceByH5 + loginModel.getUser_code() + "&user_name=" + loginModel.getLastname() + loginModel.getFirstname() + "&lang=zh");
                            intent11.putExtra("enterTitle", "机场服务");
                            view.getInstance().startActivity(intent11);
                            view.jumpAnim();
                        } else {
                            permissions_control("机场服务");
                        }
                    }
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_travel:  //旅游
                // Tour opens the travel URL behind the Tour switch with the usual fallback.
                if (mSwitchList.contains("Tour")) {
                    Intent intent11 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent11.putExtra("startUrl", new URLConfig().travelByH5);
                    intent11.putExtra("enterTitle", "旅游");
                    view.getInstance().startActivity(intent11);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Tour").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Tour")) {
                            Intent intent11 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent11.putExtra("startUrl", new URLConfig().travelByH5);
                            intent11.putExtra("enterTitle", "旅游");
                            view.getInstance().startActivity(intent11);
                            view.jumpAnim();
                        } else {
                            permissions_control("旅游");
                        }
                    }
                }
                break;
            case R.id.rel_kefu://在线客服
                Intent intent23 = new Intent(view.getInstance(), OnlineCustomerActivity.class);
                view.getInstance().startActivity(intent23);
                view.jumpAnim();
                break;
            case R.id.rel_kfzx://客服中心
                Intent intent24 = new Intent(view.getInstance(), CustomerTellActivity.class);
                view.getInstance().startActivity(intent24);
                break;
            case R.id.ll_tell_gwb: //客服电话
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is needed.
                Intent tellIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-0000-000");
                tellIntent.setData(data);
                view.getInstance().startActivity(tellIntent);
                break;
            case R.id.rel_shop_new:
                where = "menu";
                new Thread(postRun2).start();
                break;
            case R.id.receive://领取用户优惠券
                String userName = mUserName;
                String ids = "";
                // Sends the coupon ids collected by onCouponInfoSuccess; ids is passed as an empty
                // string, and the alert is hidden right away without waiting for onCouponSuccess.
                interactor.getCoupon(view.getInstance(), userName, ids, mIdList, this);
                view.hidecouponAlert();
                break;
            case R.id.rl_baoxiaopz_qjfky_new://报销凭证
                // Vouchers open with no switch check, while the invoice folder below is gated by
                // Invoicefolder.
                Intent intent25 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent25.putExtra("enterTilte", "报销凭证");
                intent25.putExtra("startUrl", URLConfig.MyInvoice);
                view.getInstance().startActivity(intent25);
                break;
            case R.id.rl_fapiaojia_qjfky_new://我的发票夹
                if (mSwitchList.contains("Invoicefolder")) {
                    Intent intent26 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent26.putExtra("enterTilte", "发票夹");
                    intent26.putExtra("startUrl", URLConfig.ImportInvoice);
                    view.getInstance().startActivity(intent26);
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Invoicefolder").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Invoicefolder")) {
                            Intent intent26 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent26.putExtra("enterTilte", "发票夹");
                            intent26.putExtra("startUrl", URLConfig.ImportInvoice);
                            view.getInstance().startActivity(intent26);
                        } else {
                            permissions_control("发票夹");
                        }
                    }
                }
                break;
            case R.id.rel_clxc:
            case R.id.rel_xingcheng://我的行程
            case R.id.image_record:
                // Three ids open the trip route; unlike rel_trip, these apply the sign-version
                // step before falling back to the dialog.
                if (mSwitchList.contains("Traveljourney")) {
                    Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                    intent.putExtra("enterTitle", "差旅行程");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    if (!LoginUtils.getSignVersion(view.getInstance(), mUserName, mUserId, "Traveljourney").equals("")) {
                        Intent intent7 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent7);
                    } else {
                        if (mSwitchList.contains("Traveljourney")) {
                            Intent intent11 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent11.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                            intent11.putExtra("enterTitle", "差旅行程");
                            view.getInstance().startActivity(intent11);
                            view.jumpAnim();
                        } else {
                            permissions_control("差旅行程");
                        }
                    }
                }
                break;
            case R.id.image_message_center://收件箱
                // Inbox and customer-centre routes open with no switch check.
                Intent intent28 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent28.putExtra("startUrl", new URLConfig().messageCenterRouteUrl);
                intent28.putExtra("enterTitle", "收件箱");
                view.getInstance().startActivity(intent28);
                view.jumpAnim();
                break;
            case R.id.image_message://客服中心
                Intent intent29 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent29.putExtra("startUrl", new URLConfig().CallCenter);
                intent29.putExtra("enterTitle", "客服中心");
                view.getInstance().startActivity(intent29);
                view.jumpAnim();
                break;
        }
    }

    // 权限管控功能
    public void permissions_control(final String major) {
        // Shows a one-button dialog naming the blocked feature; its submit listener only dismisses
        // it.
        final PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(view.getInstance(), "确定", major);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String status) {
                permissionsControlDialog.dismiss();
            }
        });
        // Uses the activity's fragment manager with no tag, so each call adds a new dialog
        // instance.
        permissionsControlDialog.show(mActivity.getFragmentManager(), null);
        // While the field still holds the default "2", every blocked tap also re-sends the
        // sign-status query; the field itself is not refreshed by that reply.
        if (mSignState.equals("2")) {
            getCustomerSignStatus();

        }
    }

    @Override
    public void permissionCallBack(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 starts the APK download service once storage access is granted and shows a
        // toast otherwise; code 190 only warns when recording access is denied. Other codes are
        // ignored.
        if (requestCode == 101) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent downintent = new Intent(view.getInstance(), DownloadAPKService.class);
                view.getInstance().startService(downintent);
            } else {
                view.showToast("申请存储权限失败");
            }
        } else if (requestCode == 190) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                view.showToast("使用智能语音功能需要开启录音权限，否则无法使用哦！");
            }
        }
    }

    @Override
    public void glideImageWithUrl(int holderImg, String iconUrl, ImageView icon) {
        // Uses the Glide 3 API: the given placeholder shows until the URL loads, then the drawable
        // fades in; the target subclass only passes through to the default handling.
        Glide.with(view.getInstance())
                .load(iconUrl)
                .placeholder(holderImg)//图片加载出来前，显示的图片
                .crossFade().into(new GlideDrawableImageViewTarget(icon) {
            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                super.onResourceReady(drawable, anim);
            }
        });
    }

    @Override
    public void Cancle() {
        // Forwards the cancel to the view, which closes its button dialog.
        view.dismissButtonDialog();
    }

    @Override
    public void handleLogic(View layout, TextView contentText, TextView titleText, ImageView closeImage) {
        // Shows the update text that onCheckVersionUpdate stored in content.
        contentText.setText(new SpannableString(content));
    }

    @Override
    public void onSwitchSkinCallBack(JSONObject json) {
        // Only a Result object together with Code "200" updates the skin; a present Result with
        // another code shows a no-network toast, and a missing Result does nothing.
        Log.e("首页图片加载url是空的", json.toString());
        JSONObject result = json.optJSONObject("Result");
        if (result != null) {
            if ("200".equals(json.optString("Code"))) {
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    // App type 9 reads the skin code and material URL directly from data; other
                    // types take the first key present in the order v00, v10, v20 and read its id
                    // and img_url.
                    if (ConfigTag.mAppType == 9) {
                        parseSkin(data.optString("template_skins_code"), data.optString("skins_material_url"));
                    } else {
                        JSONObject json2;
                        if (data.has("v00")) {
                            json2 = data.optJSONObject("v00");
                            parseSkin(json2.optString("id"), json2.optString("img_url"));
                        } else if (data.has("v10")) {
                            json2 = data.optJSONObject("v10");
                            parseSkin(json2.optString("id"), json2.optString("img_url"));
                        } else if (data.has("v20")) {
                            json2 = data.optJSONObject("v20");
                            parseSkin(json2.optString("id"), json2.optString("img_url"));
                        }
                    }
                }
            } else {
                ToaskUtils.showToast("无网络");
            }
        }
    }

    @Override
    public void onSwitchSkinFailCallBack(String message) {
        // On failure, falls back to the skin files saved under the app's data directory, and uses
        // them only if that directory exists and holds at least one file.
        String localIconPath = Environment.getDataDirectory() + "/data/" + view.getInstance().getPackageName() + "/icon2/icon";
        File localDirectory = new File(localIconPath);
        if (localDirectory.exists()) {
            File[] files = localDirectory.listFiles();
            if (files != null && files.length > 0) {
                view.setImgSkin(localIconPath);
            }
        }
    }

    private void parseSkin(String skinId, String url) {
        // Rejects an empty, null or literal "null" URL before anything is stored or downloaded.
        if (!"".equals(url) && url != null && !"null".equals(url)) {
            String id = (String) SPUtils.get(view.getInstance(), "id", "");
            // A skin id that differs from the stored "id" means a new skin: the id is stored
            // before the download finishes, and the view is updated from the download callback
            // with the saved file path.
            if (!id.equals(skinId)) {
                SPUtils.put(view.getInstance(), "id", skinId);
                DownloadImaUtils self = new DownloadImaUtils();
                self.getFileImg(view.getInstance(), url, "2");
                self.setGetBitmap(new DownloadImaUtils.getBitmap() {
                    @Override
                    public void setBitmap(String bitmap) {
                        Log.e("bitmapLoad", bitmap);
                        view.setImgSkin(bitmap);
                    }
                });
            } else {
                // Same id as before: no download; the local icon folder is reused if it exists and
                // is non-empty, otherwise the current skin stays.
                SPUtils.put(view.getInstance(), "id", skinId);
                String localIconPath = Environment.getDataDirectory() + "/data/" + view.getInstance().getPackageName() + "/icon2/icon";
                File localDirectory = new File(localIconPath);
                if (localDirectory.exists()) {
                    File[] files = localDirectory.listFiles();
                    if (files != null && files.length > 0) {
                        view.setImgSkin(localIconPath);
                    }
                }
            }
        } else {
            Log.e("首页图片加载url是空的", "不符合: ");
        }
    }

    @Override
    public void onTokenSuccess(String token) {
        // Stores the invoice token for later use; failures are ignored by onTokenFaild.
        SPUtils.put(view.getInstance(), "invoice_token", token);
    }

    @Override
    public void onTokenFaild(String message) {

    }

    @Override
    public void downLoadImage(ImageView icon, ADBean bean) {
        // Loads the ad image with no placeholder, so the ImageView shows nothing until the
        // download ends.
        Glide.with(view.getInstance())
                .load(bean.getImgUrl())
                .placeholder(null)//图片加载出来前，显示的图片
                .crossFade().into(new GlideDrawableImageViewTarget(icon) {
            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                super.onResourceReady(drawable, anim);
            }
        });
    }

    @Override
    public void PermissionSuccess(JSONObject json, String vision) {
        // Reads a fresh model so the saved list is keyed by the stored user id and name, not by
        // the cached fields.
        LoginModel loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        if (mSwitchList != null) {
            mSwitchList.clear();
        }
        // Rebuilds the switch list from the id of each entry in Result.optionsList, then saves
        // both the list and the current time for that user.
        JSONArray optionsList = json.optJSONObject("Result").optJSONArray("optionsList");
        for (int i = 0; i < optionsList.length(); i++) {
            JSONObject optionsObject = optionsList.optJSONObject(i);
            String id = optionsObject.optString("id");
            mSwitchList.add(id);
        }
        SPUtils.saveSwitchListData(view.getInstance(), loginModel.getId(), loginModel.getUsername(), mSwitchList);
        SPUtils.saveOpenCurTime(view.getInstance(), loginModel.getId(), loginModel.getUsername(), System.currentTimeMillis());
    }

    @Override
    public void PermissionFailure(String message) {
    }

    /**
     * The view parameter hides the presenter's view field here, hence this.view throughout;
     * positions 0 to 3 open travel request, purchasing, reimbursement and travel data, and other
     * positions do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                //申请出差
                if (mSwitchList.contains("Applyforabusinesstrip")) {
                    // Position 0 builds the travel request URL in the same way as the onClick
                    // tile, but has no sign-version step before the dialog.
                    String travelBusinessH5Domain = (String) SPUtils.get(this.view.getInstance(), "travelBusinessH5Domain", "");
                    String travelBusinessH5Version = (String) SPUtils.get(this.view.getInstance(), "travelBusinessH5Version", "");
                    Intent intent9 = new Intent(this.view.getInstance(), VueRouteViewActivity.class);
                    if (!TextUtils.isEmpty(travelBusinessH5Domain) && !TextUtils.isEmpty(travelBusinessH5Version)) {
                        Log.e("tagh5domain", "申请出差:" + travelBusinessH5Domain + new URLConfig().dymaicTravelRequest + "appToIndex=1&version=" + travelBusinessH5Version);
                        intent9.putExtra("startUrl", travelBusinessH5Domain + new URLConfig().dymaicTravelRequest + "appToIndex=1&version=" + travelBusinessH5Version);
                    } else {
                        Log.e("tagh5domain", "申请出差:" + new URLConfig().TravelRequest);
                        intent9.putExtra("startUrl", new URLConfig().TravelRequest);
                    }
                    intent9.putExtra("enterTilte", "申请出差");
                    this.view.getInstance().startActivity(intent9);
                    this.view.jumpAnim();
                } else {
                    permissions_control("差旅申请");
                }
                break;
            case 1:
                //差旅采购
                Intent intent1 = new Intent(this.view.getInstance(), MainSecActivity.class);
                intent1.putExtra("enterTitle", "差旅采购");
                this.view.getInstance().startActivity(intent1);
                this.view.jumpAnim();
                break;
            case 2:
                //我的报销
                if (mSwitchList.contains("Myreimbursement")) {
                    Intent intent10 = new Intent(this.view.getInstance(), VueRouteViewActivity.class);
                    intent10.putExtra("startUrl", new URLConfig().reimbursement);
                    intent10.putExtra("enterTitle", "我的报销");
                    this.view.getInstance().startActivity(intent10);
                    this.view.jumpAnim();
                } else {
                    permissions_control("我的报销");
                }
                break;
            case 3:
                //差旅数据
                Intent intent = new Intent(this.view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", new URLConfig().TravelData);
                intent.putExtra("enterTitle", "差旅数据");
                this.view.getInstance().startActivity(intent);
                this.view.jumpAnim();
                break;
        }

    }

    @Override
    public void onPointGoodsSuccessCallBack(JSONObject json) {
        // A missing Result array tells the view to show its failure state; otherwise each goods
        // entry is converted and appended before the full list is passed on.
        JSONArray resultArray = json.optJSONArray("Result");
        if (resultArray != null) {
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resultObj = resultArray.optJSONObject(i);
                wuyouJifenModel = new WuyouJifenModel();
                String jifenUrl = "";
                // The link is taken from just after the "=" that precedes "https:", e.g.
                // "a?u=https:x" gives "https:x"; if no such marker is found, or good_url is null,
                // an empty link is stored.
                if (!resultObj.isNull("good_url")) {
                    String goodUrl = resultObj.optString("good_url");
                    int start = goodUrl.indexOf("=https:");
                    if (start >= 0) {
                        jifenUrl = goodUrl.substring(start + 1);
                    }
                }
                String wuyouJF = resultObj.optString("good_url");
                wuyouJifenModel.setJiFenImageUrl(resultObj.optString("good_img"));
                wuyouJifenModel.setJifenId(resultObj.optString("good_id"));
                wuyouJifenModel.setJifenNum(resultObj.optString("good_point"));
                wuyouJifenModel.setJifenTitle(resultObj.optString("good_name"));
                wuyouJifenModel.setJifenUrl(jifenUrl);
                goodsList.add(wuyouJifenModel);
            }
            view.setPointGoods(goodsList);
        } else {
            view.setPointGoodsFaile();
        }
    }

    @Override
    public void onPointGoodsFailCallBack(String message) {
        view.setPointGoodsFaile();
    }

    @Override
    public void onMessageRedSuccessCallBack(JSONObject json) {
        // Both message-badge callbacks only switch the view's badge drawable; the response body is
        // not read.
        view.updateMessageRedSuccessDrawable();
    }

    @Override
    public void onMessageRedFailCallBack(String message) {
        view.updateMessageRedFailDrawable();
    }

    @Override
    public void onTravelControlSuccessCallBack(JSONObject json) {
        // For app type 5 the badge state goes out as an EventBus event tagged "1" for travel
        // control (employee callbacks use "0"); other types update the view drawable directly.
        if (ConfigTag.mAppType == 5) {
            EventBus.getDefault().post(new InitSwitchEvent.travelRedEvent("1"));
        } else {
            view.updateTravelControlRedSuccessDrawable();
        }
    }

    @Override
    public void onTravelControlFailCallBack(String message) {
        if (ConfigTag.mAppType == 5) {
            EventBus.getDefault().post(new InitSwitchEvent.travelNoRedEvent("1"));
        } else {
            view.updateTravelControlRedFailDrawable();
        }
    }

    @Override
    public void onEmployeeSuccessCallBack(String message) {
        // Employee badge results use the same events as travel control, told apart by the "0" tag.
        if (ConfigTag.mAppType == 5) {
            EventBus.getDefault().post(new InitSwitchEvent.travelRedEvent("0"));
        } else {
            view.updateEmployeeRedSuccessDrawable();
        }
    }

    @Override
    public void onEmployeeFailCallBack(String message) {
        if (ConfigTag.mAppType == 5) {
            EventBus.getDefault().post(new InitSwitchEvent.travelNoRedEvent("0"));
        } else {
            view.updateEmployeeRedFailDrawable();
        }
    }

    @Override
    public void onGetSPTravelDataSuccessCallBack(JSONObject json) {
        // Passes the approval and reimbursement data JSON to the view unparsed.
        view.updateHomeShenpiBaoxiaoSuccessDrawable(json);
    }

    @Override
    public void onGetSPTravelDataFailCallBack(String message) {
    }

    @Override
    public void onHomeSignFail(String message) {
    }

    @Override
    public void onLoginSuccess(JSONObject json, String vision, String cellPhone, String userName, String password, String type, String countryCode, int shortCut, int loginTip, WebView web, int stutes) {

    }

    @Override
    public void onLoginFail(String message) {
    }

    @Override
    public void switchSkin() {
        // App type 9 uses the newer skin request, whose reply carries skin code and material URL
        // fields; other types use the versioned v00/v10/v20 form.
        if (ConfigTag.mAppType == 9) {
            interactor.switchSkinNew(view.getInstance(), this);
        } else {
            interactor.switchSkin(view.getInstance(), this);
        }

    }

    @Override
    public void onNoticeSuccess(JSONObject json) {
        // A statusCode of 500 posts the no-notice event; any other code adds only the first notice
        // in data, then posts the whole accumulated list, even when nothing was added.
        Log.e("tagNoticeSucces", "response：" + json);
        JSONObject resultJson = json.optJSONObject("Result");
        if (resultJson != null) {
            if (resultJson.optInt("statusCode") != 500) {
                JSONArray nJsonArray = resultJson.optJSONArray("data");

                if (nJsonArray != null && nJsonArray.length() > 0) {
                    JSONObject jsonObject = nJsonArray.optJSONObject(0);
                    noticeListModel = new NoticeListModel();
                    noticeListModel.setInformationId(jsonObject.optString("information_id"));
                    noticeListModel.setInformationTitle(jsonObject.optString("information_title"));
                    mNoticeListModelList.add(noticeListModel);
                }
                EventBus.getDefault().post(new InitSwitchEvent.getNoticeListData(mNoticeListModelList));
            } else {
                EventBus.getDefault().post(new InitSwitchEvent.NoNoticeListData());
            }
        }
    }

    @Override
    public void onNoticeFail(String message) {
    }

    @Override
    public void onCheckVersionUpdate(JSONObject json) {
        // Compares versions field by field: server "2.3.1" against local "2.2.9" matches at 2,
        // then 2 < 3 shows the popup. Local "2.3" against server "2.3.1" pads the missing part
        // with 0, so 0 < 1 also shows it.
        try {
            if ("200".equals(json.optString("Code"))) {
                JSONObject resultJson = json.optJSONObject("Result");
                if (resultJson != null) {
                    String updateContent = resultJson.optString("content");
                    String upDateDetail = resultJson.optString("update_tips");
                    String status = resultJson.optString("status");
                    String versionCode = resultJson.optString("caption");

                    content = updateContent;

                    String[] serverVison = versionCode.split("\\.");
                    String[] localVison = CommonTools.getCurrentVersion(view.getInstance()).split("\\.");
                    // The loop runs over the server parts only, so a local version with extra
                    // parts, e.g. local "2.3.1" against server "2.3", ends without a popup; a
                    // non-numeric part throws and the empty catch drops the check.
                    for (int i = 0; i < serverVison.length; i++) {
                        int localPart = i < localVison.length ? Integer.parseInt(localVison[i]) : 0;
                        if (localPart > Integer.parseInt(serverVison[i])) {
                            break;
                        } else if (localPart < Integer.parseInt(serverVison[i])) {
                            view.showPopWindow(status);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCheckCallBack(String message) {
    }

    @Override
    public void onRequesetFail() {
    }

    @Override
    public void onTripConfirmSuccess(String isIntercept, String hasUpdateRes, String message) {
        // Passes the intercept flag, update flag and message straight to the view.
        view.setTripConfirm(isIntercept, hasUpdateRes, message);
    }

    @Override
    public void onCustomerSignStatusSuccess(JSONObject json) {
        Log.e("SignStatusSuccess", "response：" + json);
        // Stores the returned status only when Code and statusCode are both 200 and data is
        // non-empty and not "null"; a statusCode other than 200, or the fail callback, stores "2",
        // and a top-level Code other than 200 stores nothing.
        if (json.optInt("Code") == 200) {
            JSONObject resultJson = json.optJSONObject("Result");
            if (resultJson != null) {
                if (resultJson.optInt("statusCode") == 200) {
                    String signStatus = resultJson.optString("data");
                    if (!signStatus.equals("") && signStatus != null && !signStatus.equals("null")) {
                        SPUtils.put(view.getInstance(), "SignStatus", signStatus);
                    }
                } else {
                    SPUtils.put(view.getInstance(), "SignStatus", "2");
                }
            }
        }
    }

    @Override
    public void onCustomerSignStatusFail(String message) {
        SPUtils.put(view.getInstance(), "SignStatus", "2");
    }

    @Override
    public void onCustomerSignLinkOldSuccess(JSONObject json) {
        Log.e("SignLinkSuccess", "response：" + json);
        // Success needs Code and statusCode both 200; every other outcome posts a fail event with
        // a fixed retry text rather than the server's message.
        if (json.optInt("Code") == 200) {
            JSONObject resultJson = json.optJSONObject("Result");
            if (resultJson != null) {
                if (resultJson.optInt("statusCode") == 200) {
                    EventBus.getDefault().post(new InitSwitchEvent.ESignLinkOldSuccessEvent());
                } else {
                    String message = resultJson.optString("message");
                    EventBus.getDefault().post(new InitSwitchEvent.ESignLinkOldFailEvent("请求失败，请重试！"));
                }
            }
        } else {
            String message = json.optString("Message");
            EventBus.getDefault().post(new InitSwitchEvent.ESignLinkOldFailEvent("请求失败，请重试！"));
        }
    }

    @Override
    public void onCustomerSignLinkOldFail(String message) {
        // Network failures pass the interactor's message on to the fail event as it is.
        EventBus.getDefault().post(new InitSwitchEvent.ESignLinkOldFailEvent(message));
    }

    @Override
    public void onCustomerSignLinkSuccess(JSONObject json) {
        Log.e("SignLinkSuccess", "response：" + json);
        // A valid link is saved under "SignLink" and posted; an empty or "null" link, or a non-200
        // status, posts a fail event with a fixed or server message.
        if (json.optInt("Code") == 200) {
            JSONObject resultJson = json.optJSONObject("Result");
            if (resultJson != null) {
                if (resultJson.optInt("statusCode") == 200) {
                    String signLink = resultJson.optString("data");
                    if (!signLink.equals("") && signLink != null && !signLink.equals("null")) {
                        SPUtils.put(view.getInstance(), "SignLink", signLink);
                        EventBus.getDefault().post(new InitSwitchEvent.ESignLinkSuccessEvent(signLink));
                    } else {
                        EventBus.getDefault().post(new InitSwitchEvent.ESignLinkFailEvent("获取签约地址失败！"));
                    }
                } else {
                    String message = resultJson.optString("message");
                    EventBus.getDefault().post(new InitSwitchEvent.ESignLinkFailEvent(message));
                }
            }
        } else {
            String message = json.optString("Message");
            EventBus.getDefault().post(new InitSwitchEvent.ESignLinkFailEvent(message));
        }
        // Sent after every outcome, so the screen reloads user info whether or not a link was
        // obtained.
        EventBus.getDefault().post(new InitSwitchEvent.GetUpdateUserInfoEvent());
    }

    @Override
    public void onCustomerSignLinkFail(String message) {
        EventBus.getDefault().post(new InitSwitchEvent.ESignLinkFailEvent(message));
        EventBus.getDefault().post(new InitSwitchEvent.GetUpdateUserInfoEvent());
    }

    @Override
    public void onEnterpriseInfoSuccess(JSONObject json) {
        Log.e("EnterpriseInfoSuccess", "response：" + json);
        // With both codes 200, a non-empty data array posts the first entry's taxpayer number with
        // flag "0", and an empty array posts a prompt with flag "1"; other codes post nothing.
        if (json.optInt("Code") == 200) {
            JSONObject resultJson = json.optJSONObject("Result");
            if (resultJson != null) {
                if (resultJson.optInt("statusCode") == 200) {
                    JSONArray data = resultJson.optJSONArray("data");
                    if (data.length() > 0) {
                        JSONObject detail = data.optJSONObject(0);
                        EventBus.getDefault().post(new InitSwitchEvent.ESignUserCardSuccessEvent(detail.optString("taxpayerNum"), "0"));
                    } else {
                        EventBus.getDefault().post(new InitSwitchEvent.ESignUserCardSuccessEvent("未检索到该企业信息,请手动输入或重新匹配", "1"));
                    }
                }
            }
        }
    }

    @Override
    public void onCouponInfoSuccess(JSONObject json) {
        Log.e("首页赠送用户优惠券功能", json.toString());
        // Starts a new id list on each response, so a later receive tap sends only the ids from
        // the latest coupon list.
        mIdList = new ArrayList();
        String rightCode = json.optString("Code");
        JSONObject resObject;
        JSONArray dataArray;
        if (rightCode.equals("200")) {
            resObject = json.optJSONObject("Result");
            if (resObject != null) {
                rightCode = resObject.optString("statusCode");
                if (rightCode.equals("200")) {
                    dataArray = resObject.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        // Each coupon becomes a map of limit amount (wrapped in a currency sign
                        // and unit), rule, name and time limit; the view gets a count string and
                        // these maps.
                        List couponsList = new ArrayList<Map<String, String>>();
                        String count = "";
                        if (dataArray != null && dataArray.length() > 0) {
                            count = "1";
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject coupons = dataArray.optJSONObject(i);
                                Map map = new HashMap<String, String>();
                                map.put("limitmoney", "￥" + coupons.optString("limitmoney") + "元");
                                map.put("deductionrule", coupons.optString("deductionrule"));
                                map.put("cardname", coupons.optString("cardname"));
                                map.put("limittime", coupons.optString("limittime"));
                                couponsList.add(map);
                                // The count ends as the last index, not the size: 3 coupons give
                                // "2", and 1 coupon gives "0".
                                count = i + "";
                                mIdList.add(coupons.optString("id"));
                            }
                            view.couponInfoData(count, couponsList);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCouponInfoFail(String message) {

        ToaskUtils.showToast(message);
    }

    @Override
    public void onCouponSuccess(JSONObject json) {
        Log.e("用户领取了", json.toString());
        // A toast confirms the claim only when Code and statusCode are both 200; a non-200
        // statusCode shows an error toast, and a non-200 Code shows nothing.
        String rightCode = json.optString("Code");
        if (rightCode.equals("200")) {
            JSONObject resObject = json.optJSONObject("Result");
            if (resObject != null) {
                rightCode = resObject.optString("statusCode");
                if (rightCode.equals("200")) {
                    ToaskUtils.showToast("领取成功！");
                } else {
                    ToaskUtils.showToast("对不起，该系统发生未知异常！");
                }
            }
        }
    }

    @Override
    public void onCouponFail(String message) {
        ToaskUtils.showToast("对不起，该系统发生未知异常！");
    }

    @Override
    public void changeOpenH5CacheSuccess(JSONObject json) {
        Log.e("tagOpenH5CacheSuccess", "response:" + json);
        if(json.optInt("Code") == 200){
            JSONObject resultJson = json.optJSONObject("Result");
            if(resultJson != null){
                // Writes "0" under "openvue" whatever androidIsCache holds, and stores the
                // AndroidOpenOfflineCache value under "InterceptRes".
                String openCache = resultJson.optString("androidIsCache");
                String interceptAll = resultJson.optString("AndroidOpenOfflineCache");
                SPUtils.put(this.view.getInstance(), "openvue", "0");
                SPUtils.put(this.view.getInstance(), "InterceptRes", interceptAll);
            }
        }
    }

    @Override
    public void changeOpenH5CacheFail(String message) {
        ToaskUtils.showToast(message);
    }

    @Override
    public void updateUserInfoSuccess(JSONObject json) {
        Log.e("tagupdateUserSuccess", "response:" + json);
        try {
            // Rebuilds and saves the LoginModel and the raw user JSON from Result.data, then
            // stores the H5 domain and version from companyConfig; onClick later uses these to
            // build travel request and application URLs.
            JSONObject result = json.optJSONObject("Result");
            if (result != null) {
                JSONObject loginResult = result.optJSONObject("data");
                if (loginResult != null) {
                    LoginModel model = LoginModel.saveLogoUrlUserMsg(this.view.getInstance(), loginResult);
                    SPUtils.putModel(this.view.getInstance(), model);
                    SPUtils.put(this.view.getInstance(), "userinfo", result.optJSONObject("data").toString());
                }
                JSONObject companyConfig = result.optJSONObject("companyConfig");
                if (companyConfig != null) {
                    // isNull checks keep an absent or JSON-null key from overwriting the stored
                    // value with the text "null".
                    if (!companyConfig.isNull("TravelBusinessH5Domain")) {
                        String travelBusinessH5Domain = companyConfig.optString("TravelBusinessH5Domain");
                        SPUtils.put(this.view.getInstance(), "travelBusinessH5Domain", travelBusinessH5Domain);
                    }
                    if (!companyConfig.isNull("TravelBusinessH5Version")) {
                        String travelBusinessH5Version = companyConfig.optString("TravelBusinessH5Version");
                        SPUtils.put(this.view.getInstance(), "travelBusinessH5Version", travelBusinessH5Version);
                    }
                    // The permission list is parsed only when companyConfig is present, using the
                    // cached user id and name as keys.
                    LoginUtils.parsePermissionList(view.getInstance(), mUserId, mUserName, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateUserInfoFail(String message) {
        ToaskUtils.showToast(message);
    }

    @Override
    public void onIntegralSuccess(JSONObject json){
        String integralImage = "";
        String isPush = "";
        JSONObject res = json.optJSONObject("Result");
        if(res != null){
            // With statusCode "200", an empty image or an ispush other than "1" shows a toast with
            // the integral value; otherwise the image goes out in an event that opens the
            // first-order dialog.
            if("200".equals(res.optString("statusCode"))){
                JSONObject data = res.optJSONObject("data");
                String integral = data.optString("integral");
                integralImage = data.optString("image");
                isPush = data.optString("ispush");
                if(TextUtils.isEmpty(integralImage) || !"1".equals(isPush)){
                    ToaskUtils.showToast("赠送您" + integral + "积分");
                }else{
                    //发送更新数据给dialog
                    EventBus.getDefault().post(new InitSwitchEvent.showFirstOrderDialogEvent(true, integralImage));
                }
            }
        }
    }

    @Override
    public void onIntegralFail(String message){
        ToaskUtils.showToast(message);
    }

    @Override
    public void switchSkinToThird() {
        // Always uses the versioned skin request, whatever the app type, unlike switchSkin.
        interactor.switchSkin(view.getInstance(), this);
    }

    public long getOpenCurTime(String userID, String userName) {
        // Reads the stored open time for the given user id and name; an empty value gives 0, and
        // anything else is parsed as a long.
        String mOpenCurTime = (String) SPUtils.get(view.getInstance(), "saveOpenTime" + userID + userName, "");
        long currentTime = 0;
        if (!mOpenCurTime.equals("")) {
            currentTime = Long.parseLong(mOpenCurTime);
        }
        return currentTime;
    }

    @Override
    public void onLaunchSuccess(JSONObject obj) {
        Log.e("MainPresenter", obj.toString());
        JSONObject Result = obj.optJSONObject("Result");
        if (Result != null) {
            // Only the v10 entry is used. Its image URL and id are read, the id is stored without
            // comparing it to the old one, and the download callback applies the new skin path.
            JSONObject data = Result.optJSONObject("data");
            if (data.has("v10")) {
                JSONObject data_v10 = data.optJSONObject("v10");
                JSONObject picJ = data_v10.optJSONObject("pics");
                JSONObject picIcon2J = picJ.optJSONObject("icon2");
                JSONObject icon2IconJ = picIcon2J.optJSONObject("icon");
                final String url = data_v10.optString("img_url");
                final String storeId = data_v10.optString("id");
                if (!"".equals(url) && url != null && !"null".equals(url)) {
                    final String id = (String) SPUtils.get(view.getInstance(), "id", "");
                    SPUtils.put(view.getInstance(), "id", storeId);
                    DownloadImaUtils self = new DownloadImaUtils();
                    self.getFileImg(view.getInstance(), url, "2");
                    self.setGetBitmap(new DownloadImaUtils.getBitmap() {
                        @Override
                        public void setBitmap(String bitmap) {
                            Log.e("bitmapLoad", bitmap);
                            view.setImgSkin(bitmap);
                        }
                    });
                } else {
                    Log.e("首页图片加载url是空的", "不符合: ");
                }
            }
        }

    }

    @Override
    public void getConfigByCompany() {
        // Requests the company home configuration; the result is passed to the view through
        // onHomeSignSuccess or ignored on failure.
        interactor.homeConfig(this.view.getInstance(), this);
    }

    @Override
    public void getMessageRed(String userCode, String companyId) {
        // Badge requests take the caller's user code and company id rather than the cached fields.
        interactor.messageRed(this.view.getInstance(), userCode, companyId, this);
    }

    @Override
    public void getToken(String userName, String password) {
        // The token reply is stored by onTokenSuccess under "invoice_token".
        interactor.getToken(view.getInstance(), userName, password, this);
    }

    @Override
    public void getTravelControlRed(String userCode, String companyId) {
        interactor.TravelControlRed(this.view.getInstance(), userCode, companyId, this);
    }

    @Override
    public void getEmployeeRed(String curl) {
        // The employee badge request takes only the caller's URL string.
        interactor.EmployeeRed(this.view.getInstance(), curl, this);
    }

    @Override
    public void getSPTravelData(String userCode, String companyId, String curl) {
        // The reply is passed unparsed to the view's approval and reimbursement badge update.
        interactor.GetSPTravelData(this.view.getInstance(), userCode, companyId, curl, this);
    }

    @Override
    public void getPointGoodsList() {
        // The reply builds goodsList in onPointGoodsSuccessCallBack.
        interactor.GetPointGoodsList(this.view.getInstance(), this);
    }

    @Override
    public void getTravelId(String companyId) {
        // onTravelIdSuccess stores the id under "travelId".
        interactor.getTravelId(this.view.getInstance(), companyId, this);
    }

    @Override
    public void onTravelIdSuccess(JSONObject json) {
        // The id sits at Result.Result.Result. A missing inner object, or a Code other than "200",
        // stores an empty id; a missing outer Result leaves the stored value as it was.
        if ("200".equals(json.optString("Code"))) {
            JSONObject result = json.optJSONObject("Result");
            if (result != null) {
                JSONObject resultObj = result.optJSONObject("Result");
                if (resultObj != null) {
                    String travelId = resultObj.optString("Result");
                    SPUtils.put(this.view.getInstance(), "travelId", travelId);
                }else{
                    SPUtils.put(this.view.getInstance(), "travelId", "");
                }
            }
        }else{
            SPUtils.put(this.view.getInstance(), "travelId", "");
        }
    }

    @Override
    public void onTravelIdFail(String message) {
        ToaskUtils.showToast(message);
    }

    @Override
    public void GetVertifyCodeSuccess(JSONObject json) {
    }

    @Override
    public void GetVertifyCodeFailure(String message) {
    }

    @Override
    public void getCouponInfo(String userName, String memberLevel, String company_id) {
        // onCouponInfoSuccess turns the reply into coupon maps and the id list.
        interactor.getCouponInfo(this.view.getInstance(), userName, memberLevel, company_id, this);
    }

    @Override
    public void changeOpenH5Cache(String company_id) {
        // Same request init sends; the reply updates the stored cache settings.
        interactor.changeOpenH5Cache(this.view.getInstance(), company_id, this);
    }

    @Override
    public void updateUserInfo(String user_code) {
        // onUpdateUserInfo... the reply updates the stored model, H5 domain and version, and
        // permission list.
        interactor.updateUserInfo(this.view.getInstance(), user_code, this);
    }

    @Override
    public boolean setLock() {
        // Always returns false.
        return false;
    }

    /**
     * Set by the banner click to the banner's URL and read by RegHandler only when where is not
     * "menu", where it is appended as toUrl; where is written before every start of postRun2.
     */
    private String shopToUrl = "";
    private String  where ="menu";
    // 获取商城token后交给regHander跳转
    Runnable postRun2 = new Runnable() {
        @Override
        public void run() {
            try {
                // Puts the username into a small JSON-style string and Base64-encodes it; the
                // encoded text goes into the userinfo parameter between fixed digit runs, with the
                // company id and a redirect flag after it.
                String dataStr = "{'username':'" + mUserName + "'}";
                String base64Str = Base64.encode(dataStr.getBytes());
                // URLConfig.debugg chooses the host: one SSO host when it is "0", the test host
                // otherwise.
                String carUrl = (URLConfig.debugg == "0") ? "https://sso.example" : "http://sso-test.example";
                String returnUrl = "/service/sso/JumpPage.aspx?userinfo=6789" + base64Str + "2345&company_id="
                        + mCompanyId + "&isRedirect=3";
                // A blocking POST, which is why this runs on a new Thread rather than on the
                // thread that handles taps.
                result2 = internetRequest.requestPost(carUrl + returnUrl, "POST");
                Log.e("shoptoken", "cardResp received");
                // Message 45 hands control to RegHandler, which reads result2; an exception before
                // this line sends no message, so no shop page opens.
                regHander.sendEmptyMessage(45);

            } catch (Exception e) {
                Log.e("shoptoken", "Exception:" + e.getStackTrace().toString());
            }

        }
    };

    /**
     * A no-argument Handler is bound to the Looper of the thread that builds the presenter, so the
     * shop screen is started there, not on the worker thread.
     */
    public Handler regHander = new RegHandler();

    class RegHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 45) {
                try {
                    // A "NODATA" reply shows a token-failure toast; any other reply is read as
                    // JSON whose Result string holds an object with the token, and a parse failure
                    // is only logged.
                    if (result2 .equals("NODATA")) {
                        Toast.makeText(view.getInstance(), "获取token失败！", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        JSONObject result = new JSONObject(result2);
                        String json = result.optString("Result");
                        JSONObject jsonObject = new JSONObject(json);
                        String token = jsonObject.getString("token");

                        // Only app type 10 checks the Shoppingcenter switch here, showing the
                        // permission dialog when it is missing; other types open the shop
                        // directly.
                        if (ConfigTag.mAppType == 10) {
                            if (mSwitchList.contains("Shoppingcenter")) {
                                Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("isAdFlag", false);
                                // Menu taps open the shop start page with the token; banner taps
                                // also append toUrl with shopToUrl so the shop can open the
                                // banner's target.
                                if (where.equals("menu")) {
                                    intent.putExtra("startUrl", (URLConfig.debugg == "0") ? "https://mall.example/buyer_wap/"+"?source=APP&token=" + token : "https://mall.example/buyer_wap_dev/"+"?source=APP&token=" + token);
                                } else {
                                    intent.putExtra("startUrl", (URLConfig.debugg == "0") ? "https://mall.example/buyer_wap/"+"?source=APP&token=" + token + "&toUrl=" + shopToUrl : "https://mall.example/buyer_wap_dev/"+"?source=APP&token=" + token + "&toUrl=" + shopToUrl);
                                }
                                intent.putExtra("isShowCloseBtn", false);
                                intent.putExtra("page", "福利商城");
                                intent.putExtra("enterTitle", "福利商城");
                                intent.putExtra("enterTilte", "福利商城");
                                view.getInstance().startActivity(intent);
                                view.jumpAnim();
                            } else {
                                permissions_control("福利商城");
                            }
                        } else {
                            Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("isAdFlag", false);
                            if (where.equals("menu")) {
                                intent.putExtra("startUrl", (URLConfig.debugg == "0") ? "https://mall.example/buyer_wap/"+"?source=APP&token=" + token : "https://mall.example/buyer_wap_dev/"+"?source=APP&token=" + token);
                            } else {
                                intent.putExtra("startUrl", (URLConfig.debugg == "0") ? "https://mall.example/buyer_wap/"+"?source=APP&token=" + token + "&toUrl=" + shopToUrl : "https://mall.example/buyer_wap_dev/"+"?source=APP&token=" + token + "&toUrl=" + shopToUrl);
                            }
                            intent.putExtra("isShowCloseBtn", false);
                            intent.putExtra("page", "福利商城");
                            intent.putExtra("enterTitle", "福利商城");
                            intent.putExtra("enterTilte", "福利商城");
                            view.getInstance().startActivity(intent);
                            view.jumpAnim();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    // 首页幻灯片监听器
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(HMAdviceInfo info, int position, View imageView) {
            // Reads the URL from hmAdviceInfoList by position rather than from the info argument,
            // which is why that list must match the views the banner shows.
            String skipUrl = hmAdviceInfoList.get(position).getUrl();

            if (!TextUtils.isEmpty(skipUrl)) {
                // The URL decides the route: a marked campaign path opens the generic route screen
                // with fixed source parameters, a shop URL goes through the token thread, and
                // anything else opens the public route screen with share data.
                if (skipUrl.contains("doubleEleven/index")) {
                    Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", skipUrl + "?isApp=true&source=ANDROID&clickType=BANNER");
                    view.getInstance().startActivity(intent);
                }
                else if (skipUrl.contains("mall.example")){
                    where = "banner";
                    // Stored before the thread starts so RegHandler can append it as toUrl when
                    // where is "banner".
                    shopToUrl = skipUrl;
                    new Thread(postRun2).start();
                }
                else {
                    Intent intent = new Intent(view.getInstance(), VueRouteViewPublicActivity.class);
                    intent.putExtra("startUrl", skipUrl);
                    intent.putExtra("iconUrl", hmAdviceInfoList.get(position).getIconUrl());
                    intent.putExtra("page", hmAdviceInfoList.get(position).getTitleName());
                    // A URL containing this particular marker adds a fixed ad title extra; an
                    // empty banner title also replaces the page extra with that same ad label.
                    if (skipUrl.contains("yillionbank")) {
                        intent.putExtra("enterTilte", "广告");
                    }
                    if (hmAdviceInfoList.get(position).getTitleName().equals("")) {
                        intent.putExtra("page", "广告");
                    }
                    intent.putExtra("content", hmAdviceInfoList.get(position).getContent());
                    // Passes the adFlag that onBannerCallBack took from the navigation marker,
                    // together with sharing turned on.
                    intent.putExtra("isAdFlag", hmAdviceInfoList.get(position).isAdFlag());
                    intent.putExtra("isOpenShare", true);
                    view.getInstance().startActivity(intent);
                }
            }
            // Records a hit with the user code and banner id on every click, including clicks on
            // banners with an empty URL that open nothing.
            interactor.getHits(view.getInstance(), mUserCode, hmAdviceInfoList.get(position).getId(), "1");
        }

        /**
         * 加载图片
         */
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Banner images are loaded through the shared ImageLoader instance, not Glide, and
            // without the options built in init.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };


}
