/*
 * Backs the personal "mine" screen as its presenter: it reads the logged-in user and cached
 * preferences, then turns taps on screen items into page launches. init must run first, because it
 * takes the view from the base class and loads the user id, name, company id, account name,
 * gesture data and customer type version that the other methods read. OnClick throttles taps,
 * reloads the user's enabled-feature list, and switches on the view id to start an activity,
 * usually VueRouteViewActivity with a startUrl and a title extra. Several entries are gated: an
 * enabled feature opens its page, otherwise a non-empty sign version opens the online-signing
 * page, otherwise a permission dialog appears. Account balance requests go to
 * ControlInteractorImpl with this presenter as listener, and its success and failure callbacks are
 * passed straight on to the view.
 */
package com.example.tripggroup.travel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.view.CustomerTellActivity;
import com.example.tripggroup.mian.view.VertifyPwdRuleDialog;
import com.example.tripggroup.signcard.view.CheckWorkMainActivity;
import com.example.tripggroup.travel.contract.ControlBusinessContract;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.interactor.ControlInteractorImpl;
import com.example.tripggroup.travel.view.ContractManageActivity;
import com.example.tripggroup.travel.view.NewSettingsActivity;
import com.example.tripggroup.travel.view.OrderActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.web.GetAppUpdateUtil;
import com.example.tripggroup.web.HMUpdateTipActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * M - 处理业务逻辑
 * V - 处理页面展示
 * P - 连接M和V
 */
public class MinePresenter extends BasePresenter<TravelContract.MineViewInter> implements TravelContract.MinePresenterInter, ControlBusinessContract.MineListener {

    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;
    /**
     * Activity given to the constructor; its fragment manager hosts the permission dialog, and it
     * is handed to the app-update helper.
     */
    private Activity mActivity;
    /**
     * Minimum gap in milliseconds between two taps that OnClick will act on.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Time of the last accepted tap. It starts at 0, so the first tap is always accepted, since
     * the current time in milliseconds is far larger than 3000.
     */
    private long lastClickTime;
    /**
     * Filled from the login model's username, so it holds the same value as mUserName; it is
     * appended to the order-check URL and sent with some update requests.
     */
    private String mUserCode;//用户code
    private String mUserId;
    private LoginModel loginModel;
    private String mUserName;
    private String mSignState;
    private TravelContract.MineViewInter viewInter;
    private TravelContract.MineInteractorInter interactorInter;
    /**
     * Feature keys enabled for this user, such as "Myorder". Every OnClick replaces the list with
     * a fresh read from preferences.
     */
    private List<String> mSwitchList = new ArrayList<>();
    /**
     * Built in the constructor; serves the account balance request in getAccountMoney.
     */
    private TravelContract.ControlInteractorInter controlInteractorInter;
    private String mCompanyId;
    /**
     * Preference "account", defaulting to an empty string; it is the key for the gesture data and
     * the gesture-open check.
     */
    private String mAccountName;
    private List<GestureModel> mGestureModelList;
    /**
     * Read once in init from preference "customerTypeVersion", with default 1; only the tv_up case
     * uses it, so a later change to that preference has no effect until init runs again.
     */
    private int customerTypeVersion;

    /**
     * Only stores the activity and creates the interactor; the view and the user data are not
     * available until init runs.
     */
    public MinePresenter(Activity activity) {
        mActivity = activity;
        controlInteractorInter = new ControlInteractorImpl();
    }

    @Override
    public void init(Intent intent) {
        // The base init runs first, and the view is then taken from getMvpView. Every other method
        // dereferences viewInter, so none of them may be called before init.
        super.init(intent);
        viewInter = getMvpView();
        // The stored login model may be null; the user fields then stay null, and later string
        // concatenation, such as the order-check URL, appends the text "null".
        loginModel = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mUserCode = loginModel.getUsername();//用户名
            mCompanyId = loginModel.getCompany_id();//企业id
        }
        mAccountName = (String) SPUtils.get(viewInter.getInstance(), "account", "");
        // Gesture settings saved for this account; OnClick passes them with the account name to
        // LoginUtils.isOpenGesture.
        mGestureModelList = SPUtils.getGestureDataList(viewInter.getInstance(), mAccountName);
        // The default 1 is an Integer, so the stored value is cast back and unboxed to int.
        customerTypeVersion = (Integer) SPUtils.get(viewInter.getInstance(), "customerTypeVersion", 1);
    }

    // 权限控制弹框
    public void permissions_control(String message) {
        // One-button dialog with the confirm label "确定" and the caller's message. It is the last
        // fallback for a gated feature, and the tv_up action shows it when customerTypeVersion is
        // 2.
        final PermissionsControlDialog permissionsControlDialog =new PermissionsControlDialog(viewInter.getInstance(),"确定",message);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener(){
            @Override
            public void setSubmitListener(String msg) {
                // The only button simply closes the dialog; no other action follows.
                permissionsControlDialog.dismiss();
            }
        });
        // Shown on the activity's fragment manager with a null tag.
        permissionsControlDialog.show(mActivity.getFragmentManager(),null);
    }

    @Override
    public boolean setLock() {
        // Always reports true, with no condition.
        return true;
    }

    @Override
    public void OnClick(int id) {
        // The enabled-feature list is reloaded before the throttle check, so even an ignored tap
        // refreshes mSwitchList.
        mSwitchList = SPUtils.getSwitchListData(viewInter.getInstance(), mUserId, mUserName);
        long thisClickTime = System.currentTimeMillis();
        // Example: a tap at 10000 ms is accepted and sets lastClickTime to 10000; a tap at 12000
        // is 2000 ms later and is silently dropped; a tap at 13000 is 3000 ms later and is
        // accepted. Dropped taps leave lastClickTime unchanged, so each window counts from the
        // last accepted tap.
        if (thisClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Set before the switch runs, so any id, including ones that match no case, uses up
            // the 3000 ms window.
            lastClickTime = thisClickTime;
            switch (id) {
                // Both ids open the same settings screen.
                case R.id.rel_settings:
                case R.id.image_set_qjfky_new:
                    //设置
                    Intent settingIntent=new Intent(viewInter.getInstance(), NewSettingsActivity.class);
                    settingIntent.putExtra("enterTitle", "系统设置");
                    viewInter.getInstance().startActivity(settingIntent);
                    break;
                case R.id.image_message:
                    Intent messageCenterIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    // messageCenterRouteUrl is read from a new URLConfig instance, not a static
                    // field.
                    messageCenterIntent.putExtra("startUrl", new URLConfig().messageCenterRouteUrl);
                    messageCenterIntent.putExtra("enterTitle", "收件箱");
                    viewInter.getInstance().startActivity(messageCenterIntent);
                    viewInter.jumpAnim();
                    break;
                // Same destination and extras as the image_message case, reached from a different
                // view.
                case R.id.rl_layout_main_anim_new_menu_meeting:
                    //收件箱
                    Intent messageCenterIntentBottom = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    messageCenterIntentBottom.putExtra("startUrl", new URLConfig().messageCenterRouteUrl);
                    messageCenterIntentBottom.putExtra("enterTitle", "收件箱");
                    viewInter.getInstance().startActivity(messageCenterIntentBottom);
                    viewInter.jumpAnim();
                    break;
                case R.id.rel_personal_info:
                    //个人信息
                    Intent intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    Boolean is_open = false;
                    // The Boolean result is concatenated into the URL as text, so the page
                    // receives gestureOpen=true or gestureOpen=false.
                    is_open =LoginUtils.isOpenGesture(mAccountName,mGestureModelList);
                    // The casts follow the defaults' types: "isThirdLogin" is read as a boolean
                    // and "loginType" as an int.
                    boolean isThirdLogin = (boolean) SPUtils.get(viewInter.getInstance(), "isThirdLogin", false);
                    int loginType = (Integer) SPUtils.get(viewInter.getInstance(), "loginType", 0);
                    Log.e("tagIsShow", "个人信息--is_open:" + is_open);
                    // gestureFlag is set to true for every personal-info launch, whichever URL is
                    // chosen.
                    intent.putExtra("gestureFlag", true);
                    // showGesture=1 is added only when loginType is 0 and the login is not
                    // third-party; every other combination omits it. Example: loginType 0,
                    // isThirdLogin false, gestures open gives PersonalInfo +
                    // "?gestureOpen=true&isApp=true&showGesture=1".
                    if (loginType == 0) {
                        if (!isThirdLogin) {
                            //不是三方登陆
                            intent.putExtra("startUrl", URLConfig.PersonalInfo + "?gestureOpen=" + is_open + "&isApp=true&showGesture=1");
                        } else {
                            //三方登录
                            intent.putExtra("startUrl", URLConfig.PersonalInfo + "?gestureOpen=" + is_open + "&isApp=true");
                        }
                    } else {
                        intent.putExtra("startUrl", URLConfig.PersonalInfo + "?gestureOpen=" + is_open + "&isApp=true");
                    }
                    intent.putExtra("enterTitle", "个人信息");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                case R.id.rel_ask:
                    //帮助咨询
                    if(ConfigTag.mAppType == 10 || ConfigTag.mAppType == 11
                            || ConfigTag.mAppType == 12){
                        Intent callintent=new Intent(viewInter.getInstance(),CustomerTellActivity.class);
                        viewInter.getInstance().startActivity(callintent);
                    }else{
                        Intent intent3=new Intent(viewInter.getInstance(),VueRouteViewActivity.class);
                        // Of the remaining app types, 15 loads the call-center URL and all others
                        // load the help page.
                        if(ConfigTag.mAppType == 15){
                            intent3.putExtra("startUrl", URLConfig.CallCenter);
                        } else {
                            intent3.putExtra("startUrl", URLConfig.HelpInfoUrl);
                        }
                        intent3.putExtra("enterTitle", "帮助咨询");
                        viewInter.getInstance().startActivity(intent3);
                        viewInter.jumpAnim();
                    }
                    break;
                case R.id.rel_record:
                    //我的记一笔
                    Intent intent4 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent4.putExtra("startUrl", URLConfig.RecordUrl);
                    intent4.putExtra("enterTitle", "我的记一笔");
                    viewInter.getInstance().startActivity(intent4);
                    viewInter.jumpAnim();
                    break;
                case R.id.rel_order_check:
                    //订单核对
                    Intent intent5 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    // The order-check URL is the configured base with the username appended
                    // directly, with no separator added here.
                    intent5.putExtra("startUrl", URLConfig.HTTP_ORDER_CHECK_URL + mUserCode);
                    intent5.putExtra("enterTitle", "订单核对");
                    viewInter.getInstance().startActivity(intent5);
                    viewInter.jumpAnim();
                    break;
                //个人账户
                case R.id.layout_account:
                    // The gated pattern used by several cases below: if "IndividualAccount" is in
                    // mSwitchList, the account page opens. Otherwise, a non-empty sign version for
                    // that key opens the online-signing page. Otherwise, the permission dialog
                    // shows the feature's title.
                    if (mSwitchList.contains("IndividualAccount")) {
                        Intent intent9 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        // The extra key here is "enterTilte", as in several other cases, while
                        // others use "enterTitle"; the receiving activity sees them as two
                        // different keys.
                        intent9.putExtra("enterTilte", "我的账户");
                        intent9.putExtra("startUrl", URLConfig.MYACCOUNT);
                        viewInter.getInstance().startActivity(intent9);
                    } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "IndividualAccount").equals("")) {
                        Intent intent10 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent10.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(intent10);
                    } else if (mSwitchList.contains("IndividualAccount")) {
                        Intent intent9 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent9.putExtra("enterTilte", "我的账户");
                        intent9.putExtra("startUrl", URLConfig.MYACCOUNT);
                        viewInter.getInstance().startActivity(intent9);
                    }else {
                        permissions_control("我的账户");
                    }
                    break;
                //企业账户
                case R.id.layout_company_account:
                    // Same gated pattern as the personal account, keyed on "EnterpriseAccount" and
                    // opening the company account page.
                    if (mSwitchList.contains("EnterpriseAccount")) {
                        Intent intent9 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent9.putExtra("enterTilte", "企业账户");
                        intent9.putExtra("startUrl", URLConfig.COMPANYACCOUNT);
                        viewInter.getInstance().startActivity(intent9);
                    } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "EnterpriseAccount").equals("")) {
                        Intent intent10 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent10.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(intent10);
                    } else if (mSwitchList.contains("EnterpriseAccount")) {
                        Intent intent9 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent9.putExtra("enterTilte", "企业账户");
                        intent9.putExtra("startUrl", URLConfig.COMPANYACCOUNT);
                        viewInter.getInstance().startActivity(intent9);
                    }else {
                        permissions_control("企业账户");
                    }
                    break;
                //我的收票
                case R.id.layout_receipt:
                    // Opens the invoice page with no jump animation, unlike most cases.
                    Intent intent11 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent11.putExtra("enterTilte", "报销凭证");
                    intent11.putExtra("startUrl", URLConfig.MyInvoice);
                    viewInter.getInstance().startActivity(intent11);
                    break;
                //报销凭证
                case R.id.layout_myinvoice:
                    Intent Myinvoice = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    Myinvoice.putExtra("startUrl", URLConfig.MyinvoiceRequest);
                    Myinvoice.putExtra("enterTilte", "报销凭证");
                    viewInter.getInstance().startActivity(Myinvoice);
                    viewInter.jumpAnim();
                    break;
                //我的钱包
                case R.id.layout_wallet:
                    Intent Mywallet = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    Mywallet.putExtra("startUrl", URLConfig.MyWallet);
                    Mywallet.putExtra("enterTitle", "我的钱包");
                    viewInter.getInstance().startActivity(Mywallet);
                    viewInter.jumpAnim();
                    break;
                // 福利商品
                case R.id.layout_use_address:
                    // Launched with a URL only; no title extra is set for this page.
                    Intent intent14 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent14.putExtra("startUrl", URLConfig.WelfareUrl);
                    viewInter.getInstance().startActivity(intent14);
                    viewInter.jumpAnim();
                    break;
                //我的优惠券
                case R.id.layout_coupon:
                    Intent intent15 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent15.putExtra("startUrl", URLConfig.MyCoupon);
                    intent15.putExtra("enterTitle", "我的优惠券");
                    viewInter.getInstance().startActivity(intent15);
                    viewInter.jumpAnim();
                    break;
                // 我的积分
                case R.id.rel_jifenId:
                    Intent intent16 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent16.putExtra("enterTilte", "我的积分");
                    intent16.putExtra("startUrl", URLConfig.myJifenUrl);
                    viewInter.getInstance().startActivity(intent16);
                    break;
                //我的申请
                case R.id.rel_mine_apply:
                    // Gated on "Myapplication". The URL depends on two cached preferences: if both
                    // the H5 domain D and the version V are non-empty, the URL is D +
                    // dymicApprovaRoutUrl + "&version=" + V; if either is empty, the fixed
                    // MyApplyUrl is used instead.
                    if (mSwitchList.contains("Myapplication")) {
                        String h5Domain17 = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Domain", "");
                        String h5Version17 = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Version", "");
                        Intent intent17 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        // Both values must be non-empty; a domain without a version falls back to
                        // MyApplyUrl.
                        if (!TextUtils.isEmpty(h5Domain17) && !TextUtils.isEmpty(h5Version17)) {
                            Log.e("tagh5domain", "我的申请 动态域名:" + h5Domain17 + new URLConfig().dymicApprovaRoutUrl + "&version=" + h5Version17);
                            intent17.putExtra("startUrl", h5Domain17 + new URLConfig().dymicApprovaRoutUrl + "&version=" + h5Version17);
                        } else {
                            Log.e("tagh5domain", "我的申请:" + new URLConfig().MyApplyUrl);
                            intent17.putExtra("startUrl", new URLConfig().MyApplyUrl);
                        }
                        intent17.putExtra("enterTilte", "我的申请");
                        viewInter.getInstance().startActivity(intent17);
                        viewInter.jumpAnim();
                    } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Myapplication").equals("")) {
                        Intent intent18 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent18.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(intent18);
                    } else if (mSwitchList.contains("Myapplication")) {
                        String h5Domain18 = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Domain", "");
                        String h5Version18 = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Version", "");
                        Intent intent18 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        if (!TextUtils.isEmpty(h5Domain18) && !TextUtils.isEmpty(h5Version18)) {
                            Log.e("tagh5domain", "我的申请 动态域名:" + h5Domain18 + new URLConfig().dymicApprovaRoutUrl + "&version=" + h5Version18);
                            intent18.putExtra("startUrl", h5Domain18 + new URLConfig().dymicApprovaRoutUrl + "&version=" + h5Version18);
                        } else {
                            Log.e("tagh5domain", "我的申请:" + new URLConfig().MyApplyUrl);
                            intent18.putExtra("startUrl", new URLConfig().MyApplyUrl);
                        }
                        intent18.putExtra("enterTilte", "我的申请");
                        viewInter.getInstance().startActivity(intent18);
                        viewInter.jumpAnim();
                    }else {
                        permissions_control("我的申请");
                    }
                    break;
                //我的报销
                case R.id.rel_mine_reimbursement:
                    // Gated on "Myreimbursement". An enabled feature opens the MyAccountUrl page
                    // with the reimbursement title; otherwise the signing page or the permission
                    // dialog applies.
                    if (mSwitchList.contains("Myreimbursement")) {
                        Intent intent6 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent6.putExtra("startUrl", URLConfig.MyAccountUrl);
                        intent6.putExtra("enterTilte", "我的报销");
                        viewInter.getInstance().startActivity(intent6);
                        viewInter.jumpAnim();
                    } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Myreimbursement").equals("")) {
                        Intent intent7 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(intent7);
                    } else if (mSwitchList.contains("Myreimbursement")) {
                        Intent intent6 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent6.putExtra("startUrl", URLConfig.MyAccountUrl);
                        intent6.putExtra("enterTilte", "我的报销");
                        viewInter.getInstance().startActivity(intent6);
                        viewInter.jumpAnim();
                    }else {
                        permissions_control("我的报销");
                    }
                    break;


                //导入发票
                case R.id.layout_import_invoice:
                    // Gated on "Invoicefolder". Its page and the signing page both open without
                    // the jump animation.
                    if (mSwitchList.contains("Invoicefolder")) {
                        Intent intent6 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent6.putExtra("startUrl", URLConfig.ImportInvoice);
                        intent6.putExtra("enterTilte", "发票夹");
                        viewInter.getInstance().startActivity(intent6);
                    } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Invoicefolder").equals("")) {
                        Intent intent7 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(intent7);
                    } else if (mSwitchList.contains("Invoicefolder")) {
                        Intent intent6 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent6.putExtra("startUrl", URLConfig.ImportInvoice);
                        intent6.putExtra("enterTilte", "发票夹");
                        viewInter.getInstance().startActivity(intent6);
                    }else {
                        permissions_control("发票夹");
                    }
                    break;
                //采购确认单
                case R.id.layout_purchase:
                    // Gated on "Purchaseconfirmation". It follows the same order as the other
                    // gated entries and does not call jumpAnim.
                    if (mSwitchList.contains("Purchaseconfirmation")) {
                        Intent intent6 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent6.putExtra("startUrl", URLConfig.PurchaseList);
                        intent6.putExtra("enterTilte", "采购确认单");
                        viewInter.getInstance().startActivity(intent6);
                    } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Purchaseconfirmation").equals("")) {
                        Intent intent7 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent7.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(intent7);
                    } else if (mSwitchList.contains("Purchaseconfirmation")) {
                        Intent intent6 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent6.putExtra("startUrl", URLConfig.PurchaseList);
                        intent6.putExtra("enterTilte", "采购确认单");
                        viewInter.getInstance().startActivity(intent6);
                    }else {
                        permissions_control("采购确认单");
                    }
                    break;
                //我的订单
                case R.id.rel_order:
                    // Gated on "Myorder". The enabled path opens OrderActivity rather than the web
                    // route activity, but still passes MyOrderUrl as startUrl.
                    if (mSwitchList.contains("Myorder")) {
                        Intent intent12 = new Intent(viewInter.getInstance(), OrderActivity.class);
                        intent12.putExtra("startUrl", URLConfig.MyOrderUrl);
                        intent12.putExtra("enterTitle", "我的订单");
                        viewInter.getInstance().startActivity(intent12);
                        viewInter.jumpAnim();
                    } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Myorder").equals("")) {
                        Intent intent13 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent13.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(intent13);
                    } else if (mSwitchList.contains("Myorder")) {
                        Intent intent12 = new Intent(viewInter.getInstance(), OrderActivity.class);
                        intent12.putExtra("startUrl", URLConfig.MyOrderUrl);
                        intent12.putExtra("enterTitle", "我的订单");
                        viewInter.getInstance().startActivity(intent12);
                        viewInter.jumpAnim();
                    }else {
                        permissions_control("我的订单");
                    }
                    break;

                case R.id.layout_new_loan:
                    //借差旅费
                    Intent intent2 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent2.putExtra("startUrl", URLConfig.newLoanUrl);
                    intent2.putExtra("enterTilte", "借差旅费");
                    intent2.putExtra("page", "借差旅费");
                    // Besides the URL and title, this launch sets "page" and a true "isAdFlag"
                    // extra, which no other case here sets.
                    intent2.putExtra("isAdFlag", true);
                    viewInter.getInstance().startActivity(intent2);
                    break;
                // 考勤管理
                case R.id.rel_check_work_manager:
                    Intent intentCheckManager = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intentCheckManager.putExtra("startUrl", URLConfig.HTTP_CHECKWORK_MANAGER_TEST);
                    intentCheckManager.putExtra("enterTitle", "考勤管理");
                    viewInter.getInstance().startActivity(intentCheckManager);
                    viewInter.jumpAnim();
                    break;
                case R.id.rel_check_work:
                    // Started through CheckWorkMainActivity's own static helper instead of an
                    // Intent built here.
                    CheckWorkMainActivity.openCheckWorkMainActivity(viewInter.getInstance());
                    break;
                // 签到有礼
                case R.id.iv_sign_mine:
                    Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    // Opens the sign-in reward page from the sign icon with the jump animation.
                    signIntent.putExtra("startUrl", URLConfig.HOME_SIGN);
                    signIntent.putExtra("enterTitle", "签到有礼");
                    viewInter.getInstance().startActivity(signIntent);
                    viewInter.jumpAnim();
                    break;
                case R.id.rel_data:
                    Intent intentData = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intentData.putExtra("startUrl", URLConfig.TravelData);
                    intentData.putExtra("enterTilte", "差旅数据");
                    viewInter.getInstance().startActivity(intentData);
                    viewInter.jumpAnim();
                    break;
                case R.id.rel_version:
                    PackageInfo info = null;
                    try {
                        // Reads this app's own versionName. The checked exception from
                        // getPackageInfo is caught below, and because the tip screen is started
                        // inside the same try, a failure skips it entirely.
                        info = viewInter.getInstance().getPackageManager().getPackageInfo(viewInter.getInstance().getPackageName(), 0);
                        // App types 9, 5, 15, 2 and 1 send the user code and company id with the
                        // update request; all other types send only the version and activity.
                        if(ConfigTag.mAppType == 9 || ConfigTag.mAppType == 5 ||  ConfigTag.mAppType == 15
                                || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 1){
                            GetAppUpdateUtil.getAppUpdateNetData(viewInter.getInstance(),info.versionName,mActivity, mUserCode, mCompanyId);
                        }else{
                            GetAppUpdateUtil.getAppUpdateNetData(viewInter.getInstance(),info.versionName,mActivity);
                        }

                        // The update request is issued before the tip screen is started.
                        Intent versionIntent=new Intent(viewInter.getInstance(), HMUpdateTipActivity.class);
                        versionIntent.putExtra("enterTitle", "版本信息");

                        viewInter.getInstance().startActivity(versionIntent);
                        viewInter.jumpAnim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                // 我的合同
                case R.id.rel_contract:
                    // Opens the native contract management screen with a title extra, and no jump
                    // animation.
                    Intent intentContract =new Intent(viewInter.getInstance(), ContractManageActivity.class);
                    intentContract.putExtra("enterTitle", "合同管理");
                    viewInter.getInstance().startActivity(intentContract);
                    break;
                // 出差签到
                case R.id.rel_chuchai_signed:
                    // The URL is BusinessUrl followed by the stored "travelId", which is the empty
                    // default when no trip id is saved.
                    if (!SPUtils.get(viewInter.getInstance(), "travelId", "").equals("")) {
                        Intent intentTrip = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intentTrip.putExtra("startUrl", URLConfig.BusinessUrl + SPUtils.get(viewInter.getInstance(), "travelId",""));
                        intentTrip.putExtra("enterTitle", "出差签到");
                        viewInter.getInstance().startActivity(intentTrip);
                        viewInter.jumpAnim();
                    } else {
                        Intent intentTrip = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intentTrip.putExtra("startUrl", URLConfig.BusinessUrl + SPUtils.get(viewInter.getInstance(), "travelId",""));
                        intentTrip.putExtra("enterTitle", "出差签到");
                        viewInter.getInstance().startActivity(intentTrip);
                        viewInter.jumpAnim();
                    }
                    break;
                //银联签购单
                case R.id.layout_unionpay:
                    Intent unionPay = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    // Opens the UnionPay slip page with a title and the jump animation.
                    unionPay.putExtra("startUrl", URLConfig.unionPay);
                    unionPay.putExtra("enterTitle", "银联签购单");
                    viewInter.getInstance().startActivity(unionPay);
                    viewInter.jumpAnim();
                    break;
                // 出差足迹
                case R.id.rel_chailv_foot:
                    Intent intentChaiLvFoot = new Intent(viewInter.getInstance(),VueRouteViewActivity.class) ;
                    intentChaiLvFoot.putExtra("enterTilte","差旅足迹") ;
                    // Opens the travel-footprint H5 page under the "enterTilte" key with the jump
                    // animation.
                    intentChaiLvFoot.putExtra("startUrl",URLConfig.chailvFootByH5);
                    viewInter.getInstance().startActivity(intentChaiLvFoot);
                    viewInter.jumpAnim();
                    break ;
                case R.id.tv_version_intro:
                    Intent intentIntro = new Intent(viewInter.getInstance(),VueRouteViewActivity.class) ;
                    intentIntro.putExtra("enterTilte","版本介绍") ;
                    // Opens the version introduction page, with no jump animation.
                    intentIntro.putExtra("startUrl",URLConfig.VERSION_INTRO);
                    viewInter.getInstance().startActivity(intentIntro);
                    break ;
                case R.id.tv_up:
                    // The customer type version read in init decides the action: 1 opens the
                    // online-signing page, 2 shows the permission dialog, and any other value does
                    // nothing.
                    if (customerTypeVersion == 1) {
                        //1在线签约版
                        Intent signingIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        signingIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(signingIntent);
                    } else if (customerTypeVersion == 2) {
                        //2位在线签约版
                        permissions_control("在线签约版");
                    }
                    break;
                // Ids not listed do nothing, though the tap has already reset the throttle window.
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getAccountMoney(String accountDate, String companyId) {
        controlInteractorInter.getAccountMoney(viewInter.getInstance(), accountDate, companyId, this);
    }

    @Override
    public void onAccountMoneySuccess(String mAccountDate, String mCompanyId) {
        viewInter.updateAccountMonneySuccessDrawable(mAccountDate, mCompanyId);
    }

    @Override
    public void onAccountMoneyFaild(String mAccountDate, String mCompanyId) {
        viewInter.updateAccountMonneyFaildDrawable(mAccountDate, mCompanyId);
    }
}
