/*
 * Drives the main home screen: it reads the signed-in user from stored preferences, starts network
 * requests through the main interactor, and handles the JSON answers through the listener
 * callbacks it implements. `init` loads the user fields, asks for points, notices, banners and
 * coupons, loads the cached permission switch list and the skin, and runs the H5-cache and
 * app-update requests once per instance. Callbacks check a "Code" of "200", then fill shared
 * fields (banner list, notice list, coupon ids, switch list) or preference keys, and pass results
 * to the view or post EventBus events. Click handlers check the switch list, then either start a
 * page activity with a start URL and title or show a permission dialog. `view` is set only in
 * `init`, so `init` has to run before any other method that touches the view.
 */
package com.torderix.enterprise.mian.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torderix.enterprise.R;
import com.torderix.enterprise.base.app.App;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.CarJumpLogic;
import com.torderix.enterprise.common.tools.CommonTools;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.view.ImageCycleView;
import com.torderix.enterprise.common.view.OnButtonDialog;
import com.torderix.enterprise.common.view.PermissionsControlDialog;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.download.DownloadAPKService;
import com.torderix.enterprise.download.DownloadImaUtils;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.LoginContract;
import com.torderix.enterprise.login.interactor.LoginInteractorImpl;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.login.utils.LoginUtils;
import com.torderix.enterprise.mian.contract.BusinessContract;
import com.torderix.enterprise.mian.contract.MainContract;
import com.torderix.enterprise.mian.interactor.MainInteractorImpl;
import com.torderix.enterprise.mian.model.HMAdviceInfo;
import com.torderix.enterprise.mian.model.NoticeListModel;
import com.torderix.enterprise.mian.view.HMNoticeActivity;
import com.torderix.enterprise.mian.view.MainSecActivity;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.travel.view.ControlActivity;
import com.torderix.enterprise.travel.view.MineActivity;
import com.torderix.enterprise.vue.ConfigTag;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;
import com.torderix.enterprise.vue.view.VueRouteViewHotelActivity;
import com.torderix.enterprise.vue.view.VueRouteViewInterAirActivity;
import com.torderix.enterprise.vue.view.VueRouteViewPlaneActivity;
import com.torderix.enterprise.vue.view.VueRouteViewTrainActivity;
import com.torderix.enterprise.web.GetAppUpdateUtil;
import com.torderix.enterprise.welcome.contract.LaunchContract;
import com.torderix.enterprise.welcome.interactor.LaunchInteractorImpl;
import com.torderix.enterprise.welcome.model.ADBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainContract.MainViewInter> implements MainContract.MainPresenterInter,
        BusinessContract.MainListener, BusinessContract.LaunchListener, LoginBusinessContract.LoginListener {

    /**
     * Created in the constructor. Every request passes this presenter as the listener, so each
     * answer comes back to one of the callbacks below.
     */
    private MainContract.MainInteractorInter interactor;
    /**
     * Created in the constructor together with the other two interactors; the shown methods send
     * no request through it.
     */
    private LaunchContract.LaunchInteractorInter launchInteractorInter;
    private LoginContract.LoginInteractorInter loginInteractorInter;
    /**
     * Set from `getMvpView()` in `init` and read by almost every method, so it stays null until
     * `init` has run.
     */
    private MainContract.MainViewInter view;
    /**
     * Refilled by `onBannerCallBack` and read by position in `mAdCycleViewListener`, so its order
     * has to match the list given to `setBannerViews`.
     */
    private List<HMAdviceInfo> hmAdviceInfoList = new ArrayList<>();
    /**
     * Filled by `onIsClickCallBack` from the server's "options_switch" values; both stay "" until
     * that answer arrives.
     */
    private String applicationFlag = "", genereateDetailFlag = "";
    /**
     * Permission ids such as "Visa" or "Hotel". Loaded from storage in `init` and on each
     * `onClick`, and rebuilt from the server in `PermissionSuccess`.
     */
    private List<String> mSwitchList = new ArrayList<>();
    /**
     * Each `onNoticeSuccess` appends at most one notice, the first of its response, and the
     * marquee click opens the item at index 0.
     */
    private List<NoticeListModel> mNoticeListModelList = new ArrayList<>();
    private Activity mActivity;
    /**
     * Most recent notice built by `onNoticeSuccess`; the same object is also appended to
     * `mNoticeListModelList`.
     */
    private NoticeListModel noticeListModel;
    //绑定的全部优惠券id
    private List mIdList;
    private LoginModel loginModel;
    /**
     * Copied from the stored LoginModel in `init`; `mCName` is last name followed by first name
     * with no space between them.
     */
    private String mUserId, mUserName, mDeptId, mCName, mUserCode, mCompanyId, mMemberLevel, mPassword;
    /**
     * One-shot guards: a later `init` on the same instance does not repeat the update check or the
     * H5-cache request.
     */
    private boolean mIsFirstShowUpdateView = true;
    private boolean isFirstOpenVueCache = true;
    /**
     * Update text saved by `onCheckVersionUpdate` and shown by `handleLogic`.
     */
    private String content;

    /**
     * Keeps the activity for dialogs, the car-hailing flow and the update check. It creates the
     * interactors but does not touch `view`, which `init` sets later.
     */
    public MainPresenter(Activity activity) {
        Log.e("MainPresenter", "MainPresenter");
        this.mActivity = activity;
        interactor = new MainInteractorImpl();
        launchInteractorInter = new LaunchInteractorImpl();
        loginInteractorInter = new LoginInteractorImpl();
    }

    /**
     * Puts the update text saved by `onCheckVersionUpdate` onto the submit button, so that
     * callback has to have run before this one.
     */
    @Override
    public void handleLogic(View view, TextView btnSubmit, TextView title, ImageView back) {
        SpannableString spStr = new SpannableString(content);
        btnSubmit.setText(spStr);
    }

    /**
     * Shows `defaultIconRes` while the image loads and then cross-fades to the loaded image; the
     * overridden callback only hands off to the base target.
     */
    @Override
    public void glideImageWithUrl(int defaultIconRes, String iconUrl, ImageView iv_product) {
        Glide.with(view.getInstance()).load(iconUrl).placeholder(defaultIconRes).crossFade().into(new GlideDrawableImageViewTarget(iv_product) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
            }
        });
    }

    /**
     * Closes the view's button dialog and does nothing else.
     */
    @Override
    public void Cancle() {
        view.dismissButtonDialog();
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean setLock() {
        return false;
    }

    /**
     * Does nothing when no LoginModel is stored: no user fields, requests or switch list.
     * Otherwise the requests run in the order shown, and each answer comes back later through its
     * own callback, in no fixed order.
     */
    @Override
    public void init(Intent intent) {
        view = getMvpView();
        loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mDeptId = loginModel.getDept_id();
            mCName = loginModel.getLastname() + loginModel.getFirstname();
            mUserCode = loginModel.getUser_code();
            mCompanyId = loginModel.getCompany_id();
            mMemberLevel = loginModel.getMember_level();
            interactor.getIntegralInfo(view.getInstance(), mUserCode, mCompanyId, MainPresenter.this);
            // The fixed strings "111" and "sysh5_ent" go to the notice request unchanged, together
            // with the user name and department id.
            interactor.getNoticeInfo(view.getInstance(), "111", mUserName, mDeptId, "sysh5_ent", MainPresenter.this);
            initBannerData();
            getCouponInfo(mUserName, mMemberLevel, mCompanyId);
            //1获取页面权限列表
            mSwitchList = SPUtils.getSwitchListData(view.getInstance(), mUserId, mUserName);
            switchSkin();
            if (isFirstOpenVueCache) {
                // The company id is read from the model here and not from `mCompanyId`; both come
                // from the same stored model.
                interactor.changeOpenH5Cache(view.getInstance(), loginModel.getCompany_id(), MainPresenter.this);

                isFirstOpenVueCache = false;
            }
            //App自动升级接口
            if (mIsFirstShowUpdateView) {
                // The empty string is passed unchanged; the update helper gets the activity so it
                // can show its own UI.
                GetAppUpdateUtil.getAppUpdateNetData(view.getInstance(), "", mActivity);
                mIsFirstShowUpdateView = false;
            }
        }
    }

    /**
     * Same banner request as `initBannerData`, except that the caller supplies the company id
     * instead of the one stored in `init`.
     */
    @Override
    public void initBannerDataToThird(String companyId) {
        interactor.initBannerData(view.getInstance(), companyId, MainPresenter.this);
    }

    @Override
    public void initBannerData() {
        // Uses `mCompanyId` from `init`, so before `init` the company id sent is null.
        interactor.initBannerData(view.getInstance(), mCompanyId, MainPresenter.this);
    }

    /**
     * Expects Code "200" and an array at Result.Result. A missing or empty array leaves the
     * previous banner list and the views unchanged; a non-empty one replaces the whole list.
     */
    @Override
    public void onBannerCallBack(JSONObject response) {
        Log.e("yang", "Banner respones--->" + response);
        String jCode = response.optString("Code");
        // The null check costs nothing: `optString` returns "" for a missing key, so only an exact
        // "200" gets through.
        if (jCode != null && jCode.equals("200")) {
            JSONObject result = response.optJSONObject("Result");
            JSONArray data = result.optJSONArray("Result");
            if (data != null && data.length() > 0) {
                if (hmAdviceInfoList.size() > 0) {
                    hmAdviceInfoList.clear();
                }
                for (int i = 0; i < data.length(); i++) {
                    HMAdviceInfo hmAdviceInfo = new HMAdviceInfo();
                    JSONObject jsonObject = data.optJSONObject(i);
                    hmAdviceInfo.setId(jsonObject.optString("id"));
                    hmAdviceInfo.setImgRoute(jsonObject.optString("imgRoute"));
                    hmAdviceInfo.setType(jsonObject.optString("type"));
                    hmAdviceInfo.setTitleName(jsonObject.optString("title"));
                    hmAdviceInfo.setContent(jsonObject.optString("content"));
                    hmAdviceInfo.setIconUrl(jsonObject.optString("icon"));
                    // Marks every banner item as an ad; the click listener forwards this as the
                    // "isAdFlag" extra.
                    hmAdviceInfo.setAdFlag(true);

                    //设置替换
                    if (jsonObject.optString("url").contains("${username}")) {
                        hmAdviceInfo.setUrl(jsonObject.optString("url").replace("${username}", mUserName));
                    } else {
                        hmAdviceInfo.setUrl(jsonObject.optString("url"));
                    }
                    hmAdviceInfoList.add(hmAdviceInfo);
                }
                // The listener looks items up by position in `hmAdviceInfoList`, so the view has
                // to keep the same order.
                view.setBannerViews(hmAdviceInfoList, mAdCycleViewListener);
            }
        }
    }

    @Override
    public void isApprovalAndWipe() {
        interactor.isClick(view.getInstance(), loginModel, MainPresenter.this);
    }

    @Override
    public void onIsClickCallBack(JSONObject response) {
        // This answer uses a lowercase "code" key with value "1", not the "Code"/"200" pair the
        // other callbacks check.
        String code = response.optString("code");
        try {
            if (code.equals("1")) {
                JSONArray jsonArray = response.optJSONArray("result");

                // When several entries share a module name, the last one wins. A missing "result"
                // array or a missing key read through `getString` throws, and the catch below
                // stops the loop and keeps the flags set so far.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    if ("application".equals(o.optString("mapping_modulus_name"))) {
                        applicationFlag = o.optString("options_switch");
                        Log.e("applicationFlag", applicationFlag);
                    }
                    if ("genereateDetail".equals(o.getString("mapping_modulus_name"))) {
                        genereateDetailFlag = o.getString("options_switch");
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
    public void onClick(int id) {
        //1获取页面权限列表
        mSwitchList = SPUtils.getSwitchListData(view.getInstance(), mUserId, mUserName);
        switch (id) {
            case R.id.rl_layout_main_anim_new_menu_signment:
                //签证
                if (mSwitchList.contains("Visa")) {
                    Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().signmentByH5);
                    intent.putExtra("enterTilte", "签证");
                    view.getInstance().startActivity(intent);
                } else {
                    permissions_control("签证");
                }
                break;
            //会议会务
            case R.id.rl_layout_main_anim_new_menu_meeting:
                if (mSwitchList.contains("Conferenceservices")) {
                    Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().meetingByH5);
                    intent.putExtra("enterTilte", "会议会务");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("会议会务");
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_jifen:
                // Opens without any permission check and uses the static `myJifenUrl` field, not
                // an instance field.
                Intent jIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                jIntent.putExtra("enterTilte", "我的积分");
                jIntent.putExtra("startUrl", URLConfig.myJifenUrl);
                view.getInstance().startActivity(jIntent);
                break;
            case R.id.rl_layout_main_anim_new_menu_plane_service:
                if (mSwitchList.contains("Airportservices")) {
                    Intent pIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    // The user code is appended directly to the base URL with no separator. With
                    // code "U01" and name "Wang"+"Li", the result is base +
                    // "U01&user_name=WangLi&lang=zh".
                    pIntent.putExtra("startUrl", new URLConfig().planServiceByH5
                            + loginModel.getUser_code() + "&user_name=" + loginModel.getLastname() + loginModel.getFirstname()
                            + "&lang=zh");
                    pIntent.putExtra("enterTilte", "机场服务");
                    view.getInstance().startActivity(pIntent);
                    view.jumpAnim();
                } else {
                    permissions_control("机场服务");
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_youlun:
                // Guarded by the "Oceanliner" switch, but the page and the permission dialog are
                // both titled "餐饮".
                if (mSwitchList.contains("Oceanliner")) {
                    Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().youlunByH5);
                    intent.putExtra("enterTilte", "餐饮");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("餐饮");
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_fuli_shop:
                // Opens without a permission check and with ad/page extras. The URL is base +
                // "usercode=" + code + "&username=" + full name + "&ishidden=1".
                Intent mIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                mIntent.putExtra("isAdFlag", true);
                mIntent.putExtra("page", "福利商城");
                mIntent.putExtra("enterTilte", "福利商城");
                mIntent.putExtra("startUrl", new URLConfig().fuliShopByH5 + "usercode=" + mUserCode
                        + "&username=" + mCName + "&ishidden=1");
                view.getInstance().startActivity(mIntent);
                view.jumpAnim();
                break;
            case R.id.rl_layout_main_anim_new_menu_travel:
                if (mSwitchList.contains("Tour")) {
                    Intent travelIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    travelIntent.putExtra("startUrl", new URLConfig().travelByH5);
                    travelIntent.putExtra("enterTilte", "旅游");
                    view.getInstance().startActivity(travelIntent);
                    view.jumpAnim();
                } else {
                    permissions_control("旅游");
                }

                break;
            case R.id.image_message:
                Intent msgIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                msgIntent.putExtra("startUrl", new URLConfig().CallCenter);
                msgIntent.putExtra("enterTilte", "客服中心");
                view.getInstance().startActivity(msgIntent);
                view.jumpAnim();
                break;
            case R.id.image_message_center:
                Intent msgCenterIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                msgCenterIntent.putExtra("startUrl", new URLConfig().messageCenterRouteUrl);
                msgCenterIntent.putExtra("enterTilte", "收件箱");
                view.getInstance().startActivity(msgCenterIntent);
                view.jumpAnim();
                break;
            //差旅行程
            case R.id.image_record:
                // App type 1 opens the route page with no permission check and no title extra.
                // Types 2 to 5 need "Traveljourney". Any other type does nothing.
                if (ConfigTag.mAppType == 1) {
                    Intent recordIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    recordIntent.putExtra("startUrl", new URLConfig().writeRouteUrl);
                    view.getInstance().startActivity(recordIntent);
                    view.jumpAnim();
                } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 3 || ConfigTag.mAppType == 4
                        || ConfigTag.mAppType == 5) {
                    if (mSwitchList.contains("Traveljourney")) {
                        Intent journeyIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        journeyIntent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                        journeyIntent.putExtra("enterTilte", "差旅行程");
                        view.getInstance().startActivity(journeyIntent);
                        view.jumpAnim();
                    } else {
                        permissions_control("差旅行程");
                    }
                }
                break;

            case R.id.iv_cltx_enterprise_saoyisao:
                // This entry never opens a page; it only shows the permission dialog.
                permissions_control("扫一扫");
                break;

            case R.id.iv_cltx_chailv_data:
                Intent dataIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                dataIntent.putExtra("startUrl", new URLConfig().TravelData);
                dataIntent.putExtra("enterTilte", "差旅数据");
                view.getInstance().startActivity(dataIntent);
                view.jumpAnim();
                break;
            case R.id.receive:

                // Claims every coupon id collected by the last `onCouponInfoSuccess`. The alert is
                // hidden right away, without waiting for `onCouponSuccess`.
                interactor.getCoupon(view.getInstance(), mUserName, "", mIdList, MainPresenter.this);
                view.hidecouponAlert();
                break;

            //申请出差
            case R.id.rel_approval:
                if (mSwitchList.contains("Applyforabusinesstrip")) {
                    // Domain and version are saved by `updateUserInfoSuccess`. Only when both are
                    // non-empty is the dynamic URL used: domain "D" and version "3" give "D" +
                    // path + "appToIndex=1&version=3". Otherwise the static `TravelRequest` is
                    // used.
                    String h5Domain = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Domain", "");
                    String h5Version = (String) SPUtils.get(view.getInstance(), "travelBusinessH5Version", "");
                    Intent sIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    if (!TextUtils.isEmpty(h5Domain) && !TextUtils.isEmpty(h5Version)) {
                        Log.e("tagh5domain", "申请出差:" + h5Domain + new URLConfig().dymaicTravelRequest + "appToIndex=1&version=" + h5Version);
                        sIntent.putExtra("startUrl", h5Domain + new URLConfig().dymaicTravelRequest+ "appToIndex=1&version=" + h5Version);
                    } else {
                        Log.e("tagh5domain", "申请出差:" + new URLConfig().TravelRequest);
                        sIntent.putExtra("startUrl", new URLConfig().TravelRequest);
                    }
                    sIntent.putExtra("enterTilte", "申请出差");
                    view.getInstance().startActivity(sIntent);
                    view.jumpAnim();
                } else {
                    permissions_control("申请出差");
                }
                break;
            // 报销
            case R.id.rel_wipe:
                if (mSwitchList.contains("Applicationforreimbursement")) {
                    Intent reimbursementIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    reimbursementIntent.putExtra("startUrl", new URLConfig().reimbursement);
                    reimbursementIntent.putExtra("enterTilte", "申请报销");
                    view.getInstance().startActivity(reimbursementIntent);
                    view.jumpAnim();
                } else {
                    permissions_control("申请报销");
                }
                break;
            //火车票
            case R.id.rel_train:
                if (mSwitchList.contains("Train")) {
                    Intent mIntent1 = new Intent(view.getInstance(), VueRouteViewTrainActivity.class);
                    mIntent1.putExtra("startUrl", new URLConfig().trainRoutUrl);
                    mIntent1.putExtra("enterTitle", "火车票");
                    view.getInstance().startActivity(mIntent1);
                    view.jumpAnim();
                } else {
                    permissions_control("火车票");
                }
                break;
            //用车
            case R.id.rel_car:
                //开始定位
                App.startLocation(view.getInstance());
                if (mSwitchList.contains("Vehicleuse")) {
                    //有网约车和租车
                    if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")) {
                        CarJumpLogic.isOPen(mActivity, view.getInstance().getApplicationContext(), 0, App.mLatitude, App.mLongitude);
                    } else if (mSwitchList.contains("Onlinecar")) {
                        CarJumpLogic.isOPen(mActivity, view.getInstance().getApplicationContext(), 1, App.mLatitude, App.mLongitude);
                        //只有网约车
                    } else if (mSwitchList.contains("Transfercar")) {
                        //只有租车
                        CarJumpLogic.isOPen(mActivity, view.getInstance().getApplicationContext(), 2, App.mLatitude, App.mLongitude);
                    } else {
                        permissions_control("用车");
                    }
                } else {
                    permissions_control("用车");
                }
                break;
            //酒店
            case R.id.rel_hotel:
                if (mSwitchList.contains("Hotel")) {
                    Intent mIntent1 = new Intent(view.getInstance(), VueRouteViewHotelActivity.class);
                    mIntent1.putExtra("startUrl", new URLConfig().hotelRoutUrl);
                    mIntent1.putExtra("enterTitle", "酒店");
                    view.getInstance().startActivity(mIntent1);
                    view.jumpAnim();
                } else {
                    permissions_control("酒店");
                }
                break;
            //国际机票
            case R.id.rel_inter:
                if (mSwitchList.contains("Internationalairticket")) {
                    Intent mIntent1 = new Intent(view.getInstance(), VueRouteViewInterAirActivity.class);
                    mIntent1.putExtra("startUrl", new URLConfig().innerplaneRoutUrl);
                    mIntent1.putExtra("enterTitle", "国际机票");
                    view.getInstance().startActivity(mIntent1);
                    view.jumpAnim();
                } else {
                    permissions_control("国际机票");
                }
                break;
            //国内机票
            case R.id.rel_plane:
                if (mSwitchList.contains("Domesticairtickets")) {
                    Intent mIntent1 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    mIntent1.putExtra("startUrl", new URLConfig().planeRoutUrl);
                    mIntent1.putExtra("enterTitle", "国内机票");
                    view.getInstance().startActivity(mIntent1);
                    view.jumpAnim();
                } else {
                    permissions_control("国内机票");
                }
                break;
            //我的差旅
            case R.id.rel_mine:
                // Passes the whole switch list and the app type, so the target screen gets the
                // permissions as they were at this click.
                Intent mIntent1 = new Intent(view.getInstance(), MineActivity.class);
                mIntent1.putExtra("mSwitchList", (Serializable) mSwitchList);
                mIntent1.putExtra("frameType", ConfigTag.mAppType);
                mIntent1.putExtra("enterTitle", "我的差旅");
                view.getInstance().startActivity(mIntent1);
                view.jumpAnim();
                break;
            //我来审批
            case R.id.rel_approval_check:
                // Guarded by "Letmeexamineandapproveit", but the dialog label is "差旅审批", not the
                // page title.
                if (mSwitchList.contains("Letmeexamineandapproveit")) {
                    Intent aIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    aIntent.putExtra("enterTilte", "我来审批");
                    aIntent.putExtra("startUrl", new URLConfig().approvaRoutUrl);
                    view.getInstance().startActivity(aIntent);
                    view.jumpAnim();
                } else {
                    permissions_control("差旅审批");
                }
                break;
            //差旅数据
            case R.id.rel_data:
                Intent intent9 = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent9.putExtra("startUrl", new URLConfig().TravelData);
                intent9.putExtra("enterTilte", "差旅数据");
                view.getInstance().startActivity(intent9);
                view.jumpAnim();
                break;
            case R.id.rel_manager:
                // Opens the control screen with no permission check.
                Intent intent1 = new Intent(view.getInstance(), ControlActivity.class);
                intent1.putExtra("enterTitle", "差旅管控");
                view.getInstance().startActivity(intent1);
                view.jumpAnim();
                break;

            case R.id.ll_marquee_message:
                if (mNoticeListModelList.isEmpty()) {
                    break;
                }
                Intent message = new Intent(view.getInstance(), HMNoticeActivity.class);
                message.putExtra("username", mUserName);
                // The first notice in the list is always used. Nothing opens while the list is
                // empty, which lasts until onNoticeSuccess has added an item.
                message.putExtra("contentId", mNoticeListModelList.get(0).getInformationId());
                view.getInstance().startActivity(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void permissionCallBack(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 101. Any other code is ignored.
        if (requestCode == 101) {
            // A first result of 0 is PackageManager.PERMISSION_GRANTED; only then does the APK
            // download service start, and any other result shows the failure toast.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Intent intent = new Intent(view.getInstance(), DownloadAPKService.class);
                view.getInstance().startService(intent);
            } else {
                view.showToast("申请存储权限失败");
            }
        }
    }

    @Override
    public void onSwitchSkinCallBack(JSONObject obj) {
        Log.e("首页图片加载url是空的",obj.toString());
        JSONObject result = obj.optJSONObject("Result");
        String jCode = obj.optString("Code");
        if ("200".equals(jCode)) {
            JSONObject dataObj = result.optJSONObject("data");
            // The keys are tried in the order v00, v10, v20, and only the first one present is
            // used.
            if (dataObj.has("v00")) {
                JSONObject v00 = dataObj.optJSONObject("v00");
                // The local names are swapped: the first argument carries the entry's "id" and the
                // second its "img_url", which matches what `parseSkin` does with its parameters.
                String img_url = v00.optString("id");
                String id = v00.optString("img_url");
                parseSkin(img_url, id);
            } else if (dataObj.has("v10")) {
                JSONObject v10 = dataObj.optJSONObject("v10");
                String img_url = v10.optString("id");
                String id = v10.optString("img_url");
                parseSkin(img_url, id);
            } else if (dataObj.has("v20")) {
                JSONObject v20 = dataObj.optJSONObject("v20");
                String img_url = v20.optString("id");
                String id = v20.optString("img_url");
                parseSkin(img_url, id);
            }
        } else {
            // Any Code other than "200", including a missing one, shows the no-network toast.
            ToaskUtils.showToast("无网络");
        }
    }

    @Override
    public void onSwitchSkinFailCallBack(String errorMsg) {
        // Falls back to the skin saved on device, but only when the cached icon directory exists
        // and holds at least one file.
        String path = Environment.getDataDirectory() + "/data/" + view.getInstance()
                .getPackageName() + "/icon2/icon";
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                view.setImgSkin(path);
            }
        }
    }

    @Override
    public void onCheckVersionUpdate(JSONObject response) {
        // Any exception here, such as a missing Result or a non-numeric version part, is
        // swallowed, and no popup is shown.
        String code = "";
        try {
            code = response.optString("Code");
            if ("200".equals(code)) {
                JSONObject jsonObject = response.optJSONObject("Result");
                String content = jsonObject.optString("content");
                String update_tips = jsonObject.optString("update_tips");
                String status = jsonObject.optString("status");
                boolean isUpdate = false;
                String caption = jsonObject.optString("caption");
                // Saved before the version comparison, so `handleLogic` gets the text even when no
                // update is needed.
                this.content = content;
                // 获取最新版本信息
                String[] newCaption = caption.split("\\.");
                // 获取当前版本信息
                String[] oldCaption = CommonTools.getCurrentVersion(view.getInstance()).split("\\.");

                // A part that the installed version lacks counts as 0. If a part is not a number,
                // the exception is swallowed below and no popup appears.
                for (int i = 0; i < newCaption.length; i++) {
                    int oldPart = i < oldCaption.length ? Integer.parseInt(oldCaption[i]) : 0;
                    if (oldPart > Integer
                            .parseInt(newCaption[i])) {
                        break;
                    } else if (oldPart < Integer
                            .parseInt(newCaption[i])) {
                        // 需要更新
                        isUpdate = true;
                        break;
                    }
                }
                if (isUpdate) {
                    // The server's status string goes to the popup unchanged.
                    view.showPopWindow(status);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMessageRedSuccessCallBack(JSONObject obj) {
        // Any successful answer switches the red-dot drawable; the response body is not read.
        view.updateMessageRedSuccessDrawable();
    }

    @Override
    public void onMessageRedFailCallBack(String message) {
        view.updateMessageRedFailDrawable();
    }

    @Override
    public void onTravelIdSuccess(JSONObject obj) {
        //当前差旅行程Id

        String code = obj.optString("Code");
        // Saves the id found at Result.Result.Result. Any other shape, or a Code other than "200",
        // saves "", which clears an id kept from earlier.
        if ("200".equals(code)) {
            JSONObject msg = obj.optJSONObject("Result");
            JSONObject resultObject = msg.optJSONObject("Result");
            if (resultObject != null) {
                String tId = resultObject.optString("Result");
                SPUtils.put(view.getInstance(), "travelId", tId);
            } else {
                SPUtils.put(view.getInstance(), "travelId", "");
            }
        } else {
            SPUtils.put(view.getInstance(), "travelId", "");
        }

    }

    @Override
    public void onTravelIdFail(String message) {
        // On failure the saved "travelId" is left as it was.
        ToaskUtils.showToast(message);
    }

    @Override
    public void onCouponInfoSuccess(JSONObject obj) {
        Log.e("首页赠送用户优惠券功能", obj.toString());
        // Reset before any checks, so a failed or empty answer leaves an empty list for the next
        // claim.
        mIdList = new ArrayList<>();
        String code = obj.optString("Code");
        JSONObject msg = obj.optJSONObject("Result");

        if ("200".equals(code)) {
            if ("200".equals(msg.optString("statusCode"))) {
                JSONArray arry = msg.optJSONArray("data");
                if (arry == null || arry.length() <= 0) {
                    // An empty or missing data array returns before the view is called, so no
                    // coupon alert appears.
                    return;
                }
                String todayweek = "1";
                List listItem = new ArrayList<>();
                if (arry != null && arry.length() > 0) {
                    for (int i = 0; i < arry.length(); i++) {
                        JSONObject coupon = arry.optJSONObject(i);
                        Map<String, String> couponMap = new HashMap<>();
                        // Formats the amount for display: a limitmoney of "50" becomes "￥50元".
                        couponMap.put("limitmoney", "￥" + coupon.optString("limitmoney") + "元");
                        couponMap.put("deductionrule", coupon.optString("deductionrule"));
                        couponMap.put("cardname", coupon.optString("cardname"));
                        couponMap.put("limittime", coupon.optString("limittime"));

                        listItem.add(couponMap);
                        // Ends as the index of the last coupon, so three coupons pass "2" to the
                        // view; the starting "1" is overwritten whenever the array has items.
                        todayweek = "" + i;
                        mIdList.add(coupon.optString("id"));
                    }
                    view.couponInfoData(todayweek, listItem);
                }
            }
        }
    }

    @Override
    public void onCouponInfoFail(String message) {
        ToaskUtils.showToast(message);
    }

    @Override
    public void onCouponSuccess(JSONObject obj) {
        Log.e("用户领取了", obj.toString());
        String code = obj.optString("Code");
        if ("200".equals(code)) {
            JSONObject msg = obj.optJSONObject("Result");
            // A Code other than "200" gives no toast at all, while an inner status other than
            // "200" shows the error toast.
            if ("200".equals(msg.optString("statusCode"))) {
                ToaskUtils.showToast("领取成功！");
            } else {
                ToaskUtils.showToast("对不起，该系统发生未知异常！");
            }
        }
    }

    @Override
    public void onCouponFail(String message) {
        ToaskUtils.showToast("对不起，该系统发生未知异常！");
    }

    @Override
    public void changeOpenH5CacheSuccess(JSONObject obj) {
        Log.e("tagOpenH5CacheSuccess", "response:" + obj);
        JSONObject msg = obj.optJSONObject("Result");
        String android_isCache = msg.optString("androidIsCache");
        // Saves the server's "androidIsCache" value as text under "openvue", replacing any earlier
        // value.
        SPUtils.put(view.getInstance(), "openvue", android_isCache);
    }

    @Override
    public void changeOpenH5CacheFail(String message) {
        ToaskUtils.showToast(message);
    }

    @Override
    public void updateUserInfoSuccess(JSONObject obj) {
        Log.e("tagupdateUserSuccess", "response:" + obj);
        JSONObject result = obj.optJSONObject("Result");
        JSONObject userMsg = result.optJSONObject("data");
        //保存用户信息
        LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(view.getInstance(), userMsg);
        //存到sharePreference
        SPUtils.putModel(view.getInstance(), loginModel);
        JSONObject companyConfig = result.optJSONObject("companyConfig");
        String travelBusinessH5Domain = companyConfig.optString("TravelBusinessH5Domain");
        String travelBusinessH5Version = companyConfig.optString("TravelBusinessH5Version");
        // These two keys decide whether the business-trip entries build the dynamic H5 URL.
        SPUtils.put(view.getInstance(), "travelBusinessH5Domain", travelBusinessH5Domain);
        SPUtils.put(view.getInstance(), "travelBusinessH5Version", travelBusinessH5Version);
        // Parses the permission list using the user id and name cached by `init`, not those in the
        // new response.
        LoginUtils.parsePermissionList(view.getInstance(), mUserId, mUserName, result);
    }

    @Override
    public void updateUserInfoFail(String message) {
        ToaskUtils.showToast(message);
    }

    @Override
    public void onIntegralSuccess(JSONObject obj) {
        JSONObject msg = obj.optJSONObject("Result");
        if (msg != null && "200".equals(msg.optString("statusCode"))) {
            JSONObject dataObj = msg.optJSONObject("data");
            String image = dataObj.optString("image");
            String isPush = dataObj.optString("ispush");
            // A non-empty image together with ispush "1" posts the first-order dialog event.
            // Anything else shows a toast with the awarded points, which is empty text when
            // "integral" is missing.
            if (!TextUtils.isEmpty(image) && "1".equals(isPush)) {
                EventBus.getDefault().post(new InitSwitchEvent.showFirstOrderDialogEvent(true, image));
            } else {
                String score = dataObj.optString("integral");
                ToaskUtils.showToast("赠送您" + score + "积分");
            }
        }
    }

    @Override
    public void onIntegralFail(String message) {
        ToaskUtils.showToast(message);
    }

    @Override
    public void onNoticeSuccess(JSONObject obj) {
        Log.e("tagNoticeSucces", "response：" + obj);
        JSONObject msg = obj.optJSONObject("Result");

        if (msg != null) {
            int aInt = msg.optInt("statusCode");
            // Any statusCode other than 500, including a missing one read as 0, posts the list
            // event even when no notice was added. A null Result posts nothing.
            if (aInt != 500) {
                JSONArray arry = msg.optJSONArray("data");
                if (arry != null && arry.length() > 0) {
                    JSONObject data = arry.optJSONObject(0);
                    noticeListModel = new NoticeListModel();
                    noticeListModel.setInformationId(data.optString("information_id"));
                    noticeListModel.setInformationTitle(data.optString("information_title"));
                    mNoticeListModelList.add(noticeListModel);
                }

                EventBus.getDefault().post(new InitSwitchEvent.getNoticeListData(mNoticeListModelList));
            } else {
                EventBus.getDefault().post(new InitSwitchEvent.NoNoticeListData());
            }
        }
    }

    @Override
    public void switchSkin() {
        // Same request as `switchSkinToThird`; the answer arrives in `onSwitchSkinCallBack` or
        // `onSwitchSkinFailCallBack`.
        interactor.switchSkin(view.getInstance(), MainPresenter.this);
    }

    @Override
    public void switchSkinToThird() {
        interactor.switchSkin(view.getInstance(), MainPresenter.this);
    }

    @Override
    public void downLoadImage(final ImageView mFragmentNewMainCene, ADBean mADBean) {
        // Loads the ad image with no placeholder, so the view is empty until the image arrives,
        // and then cross-fades it in.
        Glide.with(view.getInstance())
                .load(mADBean.getImgUrl())
                .placeholder(null)
                .crossFade()
                .into(new GlideDrawableImageViewTarget(mFragmentNewMainCene) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The `view` parameter hides the presenter's field, which is why this method uses
        // `MainPresenter.this.view`. Unlike `onClick`, it uses the switch list as last loaded and
        // does not reload it. Positions above 3 do nothing.
        switch (position) {
            //申请出差
            case 0:
                if (mSwitchList.contains("Applyforabusinesstrip")) {
                    String h5Domain = (String) SPUtils.get(MainPresenter.this.view.getInstance(), "travelBusinessH5Domain", "");
                    String h5Version = (String) SPUtils.get(MainPresenter.this.view.getInstance(), "travelBusinessH5Version", "");
                    Intent sIntent = new Intent(MainPresenter.this.view.getInstance(), VueRouteViewActivity.class);
                    if (!TextUtils.isEmpty(h5Domain) && !TextUtils.isEmpty(h5Version)) {
                        Log.e("tagh5domain", "申请出差:" + h5Domain + new URLConfig().dymaicTravelRequest + "appToIndex=1&version=" + h5Version);
                        sIntent.putExtra("startUrl", h5Domain + new URLConfig().dymaicTravelRequest+ "appToIndex=1&version=" + h5Version);
                    } else {
                        Log.e("tagh5domain", "申请出差:" + new URLConfig().TravelRequest);
                        sIntent.putExtra("startUrl", new URLConfig().TravelRequest);
                    }

                    sIntent.putExtra("enterTilte", "申请出差");
                    MainPresenter.this.view.getInstance().startActivity(sIntent);
                    MainPresenter.this.view.jumpAnim();
                } else {
                    // The dialog label here is "差旅申请", while the same check in `onClick` shows
                    // "申请出差".
                    permissions_control("差旅申请");
                }
                break;
            case 2:
                if (mSwitchList.contains("Myreimbursement")) {
                    Intent intent = new Intent(MainPresenter.this.view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().reimbursement);
                    intent.putExtra("enterTitle", "我的报销");
                    MainPresenter.this.view.getInstance().startActivity(intent);
                    MainPresenter.this.view.jumpAnim();
                } else {
                    permissions_control("我的报销");
                }
                break;
            case 3:
                Intent intent9 = new Intent(MainPresenter.this.view.getInstance(), VueRouteViewActivity.class);
                intent9.putExtra("startUrl", new URLConfig().TravelData);
                intent9.putExtra("enterTitle", "差旅数据");
                MainPresenter.this.view.getInstance().startActivity(intent9);
                MainPresenter.this.view.jumpAnim();
                break;
            case 1:
                // Opens the procurement screen with no permission check.
                Intent intent1 = new Intent(MainPresenter.this.view.getInstance(), MainSecActivity.class);
                intent1.putExtra("enterTitle", "差旅采购");
                MainPresenter.this.view.getInstance().startActivity(intent1);
                MainPresenter.this.view.jumpAnim();
                break;
            default:
                break;
        }
    }


    /**
     * Shows a one-button dialog naming the blocked feature; the button only closes it. It is shown
     * through the activity's fragment manager with a null tag.
     */
    public void permissions_control(String permissions_name) {
        final PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(view.getInstance(), "确定", permissions_name);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String data) {
                permissionsControlDialog.dismiss();
            }
        });
        permissionsControlDialog.show(mActivity.getFragmentManager(), null);
    }


    @Override
    public void getMessageRed(String sendId, String messageId) {
        //获取小红点状态
        interactor.messageRed(view.getInstance(), sendId, messageId, MainPresenter.this);
    }

    @Override
    public void getTravelId(String userCode) {
        interactor.getTravelId(view.getInstance(), userCode, MainPresenter.this);
    }

    @Override
    public void getCouponInfo(String username, String memberlevel, String company_id) {
        //获取优惠券信息
        interactor.getCouponInfo(view.getInstance(), username, memberlevel, company_id, MainPresenter.this);
    }

    @Override
    public void changeOpenH5Cache(String companyId) {
        interactor.changeOpenH5Cache(view.getInstance(), companyId, MainPresenter.this);
    }

    @Override
    public void updateUserInfo(String username) {
        interactor.updateUserInfo(view.getInstance(), username, MainPresenter.this);
    }

    /**
     * Reads the key "saveOpenTime" + username + password: user "u" with password "p" gives
     * "saveOpenTimeup". A missing value returns 0, and a stored value that is not a number throws
     * NumberFormatException.
     */
    public long getOpenCurTime(String username, String passWord) {
        long lastTime = 0l;
        String dd = (String) SPUtils.get(view.getInstance(), "saveOpenTime" + username + passWord, "");
        if (!dd.equals("")) {
            lastTime = Long.parseLong(dd);
        }
        return lastTime;
    }

    @Override
    public void onLaunchSuccess(JSONObject obj) {
        JSONObject data = obj.optJSONObject("Result");
        JSONObject data1 = data.optJSONObject("data");
        // Only the "v10" entry is handled. A missing "v10" does nothing; a missing "data" object
        // throws.
        if (data1.has("v10")) {
            JSONObject v10 = data1.optJSONObject("v10");
            JSONObject pics = v10.optJSONObject("pics");
            JSONObject icon2 = pics.optJSONObject("icon2");
            JSONObject icon = icon2.optJSONObject("icon");
            String img_url = v10.optString("img_url");
            String id = v10.optString("id");
            // Passes only when `img_url` is non-empty and not the text "null". The stored "id" is
            // then replaced and the image downloaded every time, without the cached-id comparison
            // that `parseSkin` makes.
            if (!"".equals(img_url) && img_url != null && !"null".equals(img_url)) {
                String id1 = (String) SPUtils.get(view.getInstance(), "id", "");
                SPUtils.put(view.getInstance(), "id", id);
                //保存图片
                DownloadImaUtils utils = new DownloadImaUtils();
                utils.getFileImg(view.getInstance(), img_url, "2");
                // The skin is applied only when the download helper reports a file path back
                // through this callback.
                utils.setGetBitmap(new DownloadImaUtils.getBitmap() {
                    @Override
                    public void setBitmap(String path) {
                        Log.e("bitmapLoad", path);
                        view.setImgSkin(path);
                    }
                });
            } else {
                Log.e("首页图片加载url是空的", "不符合: ");
            }
        }
    }

    //权限列表获取成功
    @Override
    public void PermissionSuccess(JSONObject obj, String result) {
        LoginModel model = (LoginModel) SPUtils.getModel(view.getInstance());
        if (mSwitchList != null) {
            // Rebuilds the list in place, so callers holding this same list object see the new
            // contents.
            mSwitchList.clear();
        }
        JSONArray optionsList = obj.optJSONObject("Result").optJSONArray("optionsList");
        for (int i = 0; i < optionsList.length(); i++) {
            String option = optionsList.optJSONObject(i).optString("id");
            mSwitchList.add(option);
        }
        // Saved under the id and name of the stored model, not the fields cached by `init`,
        // together with the current time in milliseconds.
        SPUtils.saveSwitchListData(view.getInstance(), model.getId(), model.getUsername(), mSwitchList);
        SPUtils.saveOpenCurTime(view.getInstance(), model.getId(), model.getUsername(), System.currentTimeMillis());
    }

    /**
     * This and the following interface callbacks are left without any action in this presenter.
     */
    @Override
    public void PermissionFailure(String message) {

    }

    @Override
    public void GetVertifyCodeSuccess(JSONObject obj) {

    }

    @Override
    public void GetVertifyCodeFailure(String meassge) {

    }

    @Override
    public void onLoginSuccess(JSONObject obj, String result, String user, String pass, String sign, String passh5Url, String userEmail, int loginErrorCount, int currentLoginErrorCount, WebView mWebView) {

    }

    @Override
    public void onLoginFail(String error) {

    }

    @Override
    public void onNoticeFail(String meassge) {

    }

    @Override
    public void onCheckCallBack(String result) {

    }

    @Override
    public void onRequesetFail() {

    }

    /**
     * Handles banner clicks and image loading for the cycle view that `onBannerCallBack` sets up.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(HMAdviceInfo info, int postion, View imageView) {
            //暂时只处理URL
            String url = hmAdviceInfoList.get(postion).getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Campaign URLs get app, source and click-type query parameters appended. Every
                // other URL goes to the share-enabled page with the banner's icon, title, content
                // and ad flag.
                if (url.contains("doubleEleven/index")) {
                    Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "");
                    intent.putExtra("startUrl", url + "?isApp=true&source=ANDROID&clickType=BANNER");
                    view.getInstance().startActivity(intent);
                } else {
                    Intent acIntent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    acIntent.putExtra("startUrl", url);
                    acIntent.putExtra("enterTilte", "");
                    acIntent.putExtra("iconUrl", hmAdviceInfoList.get(postion).getIconUrl());
                    acIntent.putExtra("page", hmAdviceInfoList.get(postion).getTitleName());
                    acIntent.putExtra("content", hmAdviceInfoList.get(postion).getContent());
                    acIntent.putExtra("isAdFlag", hmAdviceInfoList.get(postion).isAdFlag());
                    acIntent.putExtra("isOpenShare", true);
                    view.getInstance().startActivity(acIntent);
                }
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Banner images load through Universal Image Loader's shared instance, not through
            // Glide.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };

    /**
     * `img_url` holds the skin's server id and `id` holds the image URL, as `onSwitchSkinCallBack`
     * passes them. An empty, null or "null" image URL only logs.
     */
    private void parseSkin(String img_url, String id) {
        if ("".equals(id) || id == null || "null".equals(id)) {
            Log.e("首页图片加载url是空的", "不符合: ");
        } else {
            String id1 = (String) SPUtils.get(view.getInstance(), "id", "");
            // Downloads only when the server id differs from the stored "id": stored "7" with
            // server "8" downloads, while server "7" reuses the cached directory below.
            if (!id1.equals(img_url)) {
                SPUtils.put(view.getInstance(), "id", img_url);
                //保存图片
                DownloadImaUtils utils = new DownloadImaUtils();
                // Downloads into the group "2" that `onLaunchSuccess` also uses; the skin is
                // applied once the helper calls back with the saved path.
                utils.getFileImg(view.getInstance(), id, "2");
                utils.setGetBitmap(new DownloadImaUtils.getBitmap() {
                    @Override
                    public void setBitmap(String path) {
                        Log.e("bitmapLoad", path);
                        view.setImgSkin(path);
                    }
                });
            } else {
                SPUtils.put(view.getInstance(), "id", img_url);
                // Same id means the image was already saved, so the cached icon directory is
                // applied, but only if it holds at least one file.
                String path = Environment.getDataDirectory() + "/data/" + view.getInstance().getPackageName() + "/icon2/icon";
                File file = new File(path);
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        view.setImgSkin(path);
                    }
                }
            }
        }
    }
}
