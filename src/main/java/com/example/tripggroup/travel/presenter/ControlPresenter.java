/*
 * Routes taps on the travel-control menu to their destination screens, mostly a web-view activity
 * that gets its start URL and title as intent extras, and relays badge requests and their results
 * between the view and the interactor. init must run before OnClick or the badge methods, because
 * it binds the view and loads the logged-in user's id, name and company id that the branches use.
 * Each tap reloads the user's switch list, is dropped if it comes within three seconds of the last
 * accepted tap, and for gated items opens the page, opens the online-signing page or shows a
 * permission dialog. The shop item fetches a token on a new thread and posts message 45 to
 * regHander, which parses the token and opens the shop page.
 */
package com.example.tripggroup.travel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.Base64;
import com.example.tripggroup.common.tools.InternetRequest;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.view.VertifyPwdRuleDialog;
import com.example.tripggroup.share.view.ShareActivity;
import com.example.tripggroup.travel.contract.ControlBusinessContract;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.interactor.ControlInteractorImpl;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the control view; it also implements the interactor's listener contract, so it
 * passes itself to the badge requests and receives their results through the on...Success and
 * on...Faild methods.
 */
public class ControlPresenter extends
        BasePresenter<TravelContract.ControlViewInter> implements
        TravelContract.ControlPresenterInter, ControlBusinessContract.ControlListener {

    /**
     * Kept from the constructor and used only for its fragment manager when the permission dialog
     * is shown; activities are started through viewInter.getInstance() instead.
     */
    private Activity mActivity;
    /**
     * Null until init runs, so every method that reaches the view depends on init having been
     * called first.
     */
    private TravelContract.ControlViewInter viewInter;
    /**
     * Created in the constructor, so the badge methods can call it as soon as init has bound the
     * view.
     */
    private TravelContract.ControlInteractorInter controlInteractorInter;
    private TravelContract.ControlPresenterInter interactorInter;

    /**
     * Time in milliseconds of the last accepted tap. It starts at 0, so the first tap always
     * passes the throttle; ignored taps do not update it.
     */
    private long lastClickTime;
    /**
     * Throttle window in milliseconds. Example: a tap at 10000 is accepted, a tap at 12500 is
     * dropped (difference 2500), and a tap at 13000 is accepted and becomes the new reference.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Created in init and used by postRun2 on its background thread to post the shop token
     * request.
     */
    private InternetRequest internetRequest;
    /**
     * Read from saved preferences in init; if no model is stored, the three fields below stay null
     * and are used as null in the switch lookup and the shop request.
     */
    private LoginModel loginModel;
    private String mUserId;
    private String mUserName;
    private String mCompanyId;
    /**
     * Feature keys enabled for this user; replaced from preferences on every tap, so a change
     * saved elsewhere takes effect on the next click.
     */
    private List<String> mSwitchList = new ArrayList<>();
    public ControlPresenter(Activity activity) {
        this.mActivity = activity;
        controlInteractorInter = new ControlInteractorImpl();
    }

    /**
     * Binds the view and caches the user identity; must precede OnClick, the badge calls and the
     * shop request.
     */
    @Override
    public void init(Intent intent) {
        super.init(intent);
        // The view is read only after the base init has run, and the cast gives access to the
        // control-view methods used below.
        viewInter = (TravelContract.ControlViewInter) getMvpView();
        internetRequest = new InternetRequest();
        loginModel = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mCompanyId = loginModel.getCompany_id();
        }
    }

    /**
     * Selects the shop link form in RegHandler: while it equals "menu" the token URL is opened as
     * is; any other value appends shopToUrl as a toUrl parameter.
     */
    private String where="menu";

    //商城地址重定向
    private String shopToUrl="";

    @Override
    public void OnClick(int layoutId) {
        // Reloaded before the throttle check, so even a dropped tap refreshes the list.
        mSwitchList = SPUtils.getSwitchListData(viewInter.getInstance(), mUserId, mUserName);
        Log.e("usercontrol", mSwitchList.size() + "," + mUserId + "," + mUserName);
        long currentTime = System.currentTimeMillis();
        // Taps closer together than MIN_CLICK_DELAY_TIME fall through without any action.
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            Intent intent = null;
            // Each case maps one or more layout ids to a destination; ids not listed here do
            // nothing.
            switch (layoutId) {
                //报销凭证
                case R.id.layout_receipt:
                    // The receipt page opens without a switch check and without the jump
                    // animation.
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "报销凭证");
                    intent.putExtra("startUrl", URLConfig.MyInvoice);
                    viewInter.getInstance().startActivity(intent);
                    break;
                //我的申请
                case R.id.rel_approval:
                    // Gated items follow one pattern keyed by a switch name: if the key is in the
                    // list the page opens; otherwise a non-empty sign version for that key sends
                    // the user to the online-signing page; otherwise the list is checked again
                    // and, if the key is still absent, the permission dialog is shown with the
                    // item's title.
                    if (mSwitchList.contains("Myapplication")) {
                        String travelBusinessH5Domain = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Domain", "");
                        String travelBusinessH5Version = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Version", "");
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        // The dynamic URL is used only when both stored values are non-empty.
                        // Example: domain D and version V give D + dymicApprovaRoutUrl +
                        // "&version=" + V; if either is empty the fixed MyApplyUrl is used.
                        if (!TextUtils.isEmpty(travelBusinessH5Domain) && !TextUtils.isEmpty(travelBusinessH5Version)) {
                            Log.e("tagh5domain", "我的申请 动态域名:" + travelBusinessH5Domain + new URLConfig().dymicApprovaRoutUrl + "&version=" + travelBusinessH5Version);
                            intent.putExtra("startUrl", travelBusinessH5Domain + new URLConfig().dymicApprovaRoutUrl + "&version=" + travelBusinessH5Version);
                        } else {
                            Log.e("tagh5domain", "我的申请:" + new URLConfig().MyApplyUrl);
                            intent.putExtra("startUrl", new URLConfig().MyApplyUrl);
                        }
                        intent.putExtra("enterTilte", "我的申请");
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    } else {
                        // A non-empty sign version for this key opens the online-signing page with
                        // no title extra instead of the requested page.
                        if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Myapplication").equals("")) {
                            intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            viewInter.getInstance().startActivity(intent);
                        } else {
                            if (mSwitchList.contains("Myapplication")) {
                                String travelBusinessH5Domain = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Domain", "");
                                String travelBusinessH5Version = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Version", "");
                                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                                if (!TextUtils.isEmpty(travelBusinessH5Domain) && !TextUtils.isEmpty(travelBusinessH5Version)) {
                                    Log.e("tagh5domain", "我的申请 动态域名:" + travelBusinessH5Domain + new URLConfig().dymicApprovaRoutUrl + "&version=" + travelBusinessH5Version);
                                    intent.putExtra("startUrl", travelBusinessH5Domain + new URLConfig().dymicApprovaRoutUrl + "&version=" + travelBusinessH5Version);
                                } else {
                                    Log.e("tagh5domain", "我的申请:" + new URLConfig().MyApplyUrl);
                                    intent.putExtra("startUrl", new URLConfig().MyApplyUrl);
                                }
                                intent.putExtra("enterTilte", "我的申请");
                                viewInter.getInstance().startActivity(intent);
                                viewInter.jumpAnim();
                            } else {
                                // Reached only when the key is absent from the list and the sign
                                // version is empty.
                                permissions_control("我的申请");
                            }
                        }
                    }
                    break;
                //我来审批
                case R.id.rel_approval_check:
                    // Same gating pattern as the previous case, keyed by
                    // "Letmeexamineandapproveit".
                    if (mSwitchList.contains("Letmeexamineandapproveit")) {
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("enterTitle", "我来审批");
                        intent.putExtra("startUrl", new URLConfig().approvaRoutUrl);
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Letmeexamineandapproveit").equals("")) {
                            intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            viewInter.getInstance().startActivity(intent);
                        } else {
                            if (mSwitchList.contains("Letmeexamineandapproveit")) {
                                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("enterTitle", "我来审批");
                                intent.putExtra("startUrl", new URLConfig().approvaRoutUrl);
                                viewInter.getInstance().startActivity(intent);
                                viewInter.jumpAnim();
                            } else {
                                permissions_control("我来审批");
                            }
                        }
                    }
                    break;
                //我的报销
                case R.id.rel_wipe:
                    // Same gating pattern, keyed by "Myreimbursement".
                    if (mSwitchList.contains("Myreimbursement")) {
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", new URLConfig().MyAccountUrl);
                        intent.putExtra("enterTitle", "我的报销");
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Myreimbursement").equals("")) {
                            intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            viewInter.getInstance().startActivity(intent);
                        } else {
                            if (mSwitchList.contains("Myreimbursement")) {
                                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("startUrl", new URLConfig().MyAccountUrl);
                                intent.putExtra("enterTitle", "我的报销");
                                viewInter.getInstance().startActivity(intent);
                                viewInter.jumpAnim();
                            } else {
                                permissions_control("我的报销");
                            }
                        }
                    }
                    break;
                //差旅在途
                case R.id.rel_map:
                // Both layout ids open the same in-transit map page, gated by "Travelontheroad".
                case R.id.rel_chailvzaitu_qjfky_new:
                    if (mSwitchList.contains("Travelontheroad")) {
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", new URLConfig().manager_map);
                        intent.putExtra("enterTitle", "差旅在途");
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Travelontheroad").equals("")) {
                            intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            viewInter.getInstance().startActivity(intent);
                        } else {
                            if (mSwitchList.contains("Travelontheroad")) {
                                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("startUrl", new URLConfig().manager_map);
                                intent.putExtra("enterTitle", "差旅在途");
                                viewInter.getInstance().startActivity(intent);
                                viewInter.jumpAnim();
                            } else {
                                permissions_control("差旅在途");
                            }
                        }
                    }
                    break;
                //费控政策
                case R.id.rel_clfa:
                    // Same gating pattern, keyed by "Travelplan".
                    if (mSwitchList.contains("Travelplan")) {
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", new URLConfig().travelPlan);
                        intent.putExtra("enterTitle", "费控政策");
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Travelplan").equals("")) {
                            intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            viewInter.getInstance().startActivity(intent);
                        } else {
                            if (mSwitchList.contains("Travelplan")) {
                                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("startUrl", new URLConfig().travelPlan);
                                intent.putExtra("enterTitle", "费控政策");
                                viewInter.getInstance().startActivity(intent);
                                viewInter.jumpAnim();
                            } else {
                                permissions_control("费控政策");
                            }
                        }
                    }
                    break;
                //差旅行程
                case R.id.rel_clxc:
                    // Same gating pattern, keyed by "Traveljourney".
                    if (mSwitchList.contains("Traveljourney")) {
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                        intent.putExtra("enterTitle", "差旅行程");
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    } else {
                        if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Traveljourney").equals("")) {
                            intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            viewInter.getInstance().startActivity(intent);
                        } else {
                            if (mSwitchList.contains("Traveljourney")) {
                                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                                intent.putExtra("enterTitle", "差旅行程");
                                viewInter.getInstance().startActivity(intent);
                                viewInter.jumpAnim();
                            } else {
                                permissions_control("差旅行程");
                            }
                        }
                    }
                    break;
                //出差签到
                case R.id.rel_chuchai_signed:
                    // Both branches build the same intent, so the sign-in page opens whether or
                    // not a travelId is stored; with an empty travelId the URL is BusinessUrl
                    // alone.
                    if (!SPUtils.get(viewInter.getInstance(), "travelId", "").equals("")) {
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.BusinessUrl + SPUtils.get(viewInter.getInstance(), "travelId", ""));
                        intent.putExtra("enterTitle", "出差签到");
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    } else {
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.BusinessUrl + SPUtils.get(viewInter.getInstance(), "travelId", ""));
                        intent.putExtra("enterTitle", "出差签到");
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    }
                    break;
                //超标审批
                case R.id.rel_out_approval:
                    // Opens without a switch check and without the jump animation.
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().outApprovalByH5);
                    intent.putExtra("enterTitle", "超标审批");
                    viewInter.getInstance().startActivity(intent);
                    break;
                //差旅足迹
                case R.id.rel_chailvzuji_qjfky_new:
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "差旅足迹");
                    intent.putExtra("startUrl", URLConfig.chailvFootByH5);
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                //积分活动
                case R.id.rel_jifenhuodong_qjfky_new:
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "积分活动");
                    intent.putExtra("startUrl", URLConfig.myJifenUrl);
                    viewInter.getInstance().startActivity(intent);
                    break;
                //优惠券
                case R.id.rel_youhuiquan_qjfky_new:
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", URLConfig.MyCoupon);
                    intent.putExtra("enterTitle", "我的优惠券");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                //福利商城
                case R.id.rel_fulishangcheng_qjfky_new:
                    // The shop token is fetched off the main thread; the throttle above limits
                    // this to one new thread per three seconds.
                    Thread getThread2 = new Thread(postRun2);
                    getThread2.start();
                    break;
                // Both ids open the share screen for staff invitation; flag true and the
                // "NewManage" domain distinguish it from the registration share below.
                case R.id.share:
                case R.id.rel_yuangongyq_qjfky_new:
                    //员工邀请
                    intent = new Intent(viewInter.getInstance(), ShareActivity.class);
                    intent.putExtra("domain_name", "NewManage");
                    intent.putExtra("enterTitle", "员工邀请");
                    intent.putExtra("flag", true);
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                // Both ids open the same share screen with the "NewMine" domain and flag false for
                // registration sharing.
                case R.id.rel_share:
                case R.id.rel_zhucefenxiang_qjfky_new:
                    // 注册分享
                    intent = new Intent(viewInter.getInstance(), ShareActivity.class);
                    intent.putExtra("domain_name", "NewMine");
                    intent.putExtra("enterTitle", "注册分享");
                    intent.putExtra("flag", false);
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                // Opens the attendance-management page from HTTP_CHECKWORK_MANAGER_TEST without a
                // switch check.
                case R.id.rel_check_work_manager:
                    // 考勤管理
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", URLConfig.HTTP_CHECKWORK_MANAGER_TEST);
                    intent.putExtra("enterTitle", "考勤管理");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                // The two ids below each share one destination; these management pages open
                // without switch checks.
                case R.id.rel_bumenguanli_qjfky_new:
                case R.id.rel_depart:
                    // 部门管理
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().departDataUrl);
                    intent.putExtra("enterTitle", "部门管理");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                case R.id.rel_yuangonggl_qjfky_new2:
                case R.id.rel_staff:
                    // 员工管理
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().employeeSearch);
                    intent.putExtra("enterTitle", "员工管理");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                case R.id.rel_chailvbz_qjfky_new:
                case R.id.rel_standard:
                    // 差旅标准
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().travelStandard);
                    intent.putExtra("enterTitle", "差旅标准");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                // The customer-service item opens the CallCenter page under the service-centre
                // title.
                case R.id.rel_chailvkefu_qjfky_new:
                    //差旅客服
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().CallCenter);
                    intent.putExtra("enterTitle", "客服中心");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                // Opens without the jump animation, like the approval page above.
                case R.id.rel_chaobiaosq_qjfky_new:
                case R.id.rel_out_apply:
                    //超标申请
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTitle", "超标申请");
                    intent.putExtra("startUrl", new URLConfig().outApplyByH5);
                    viewInter.getInstance().startActivity(intent);
                    break;
                case R.id.rel_xiaoxizx_qjfky_new:
                    // 收件箱
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().messageCenterRouteUrl);
                    intent.putExtra("enterTitle", "收件箱");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
                // Both ids open the position-management page.
                case R.id.rel_zhiwuguanli_qjfky_new:
                case R.id.rel_position:
                    //职务管理
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().positionUrl);
                    intent.putExtra("enterTitle", "职务管理");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                    break;
            }
        }
    }

    //获取员工管理小红点
    @Override
    public void getEmployeeRed(String userId) {
        // Passes this presenter as listener, so the result arrives in onEmployeeRedSuccess or
        // onEmployeeRedFaild and is forwarded to the view.
        controlInteractorInter.getEmployeeRed(viewInter.getInstance(), userId, this);
    }

    //获取审批单小红点
    @Override
    public void getApproveRed(String type, String userId) {
        // Same flow as the employee badge, with the type passed through; results arrive in the
        // onApproveRed callbacks.
        controlInteractorInter.getApproveRed(viewInter.getInstance(), type, userId, this);
    }


    /**
     * Shows a dialog with a single confirm button, titled with the requested item; confirming only
     * dismisses it.
     */
    public void permissions_control(String enterTilte) {
        PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(viewInter.getInstance(), "确定", enterTilte);
        // The listener captures the local dialog so it can dismiss itself; it takes no other
        // action on the place argument.
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String place) {
                permissionsControlDialog.dismiss();
            }
        });
        // Uses the framework fragment manager of the activity given to the constructor, with no
        // tag.
        permissionsControlDialog.show(mActivity.getFragmentManager(), null);
    }

    /**
     * The four callbacks below only forward the interactor's response or error text to the
     * matching view update.
     */
    @Override
    public void onEmployeeRedSuccess(String response) {
        viewInter.updateEmployeeRedSuccessDrawable(response);
    }

    @Override
    public void onEmployeeRedFaild(String error) {
        viewInter.updateEmployeeRedFailDrawable(error);
    }

    @Override
    public void onApproveRedSuccess(String response) {
        viewInter.updateApproveRedSuccessDrawable(response);
    }

    @Override
    public void onApproveRedFaild(String error) {
        viewInter.updateApproveRedFailDrawable(error);
    }

    //商城福利
    private String result2;

    /**
     * Returns true regardless of state.
     */
    @Override
    public boolean setLock() {
        return true;
    }

    /**
     * Builds a user-info string holding the username in single-quoted pseudo-JSON, Base64-encodes
     * its bytes, and embeds it with the company id and isRedirect=3 in the token URL, then posts
     * the request.
     */
    Runnable postRun2 = new Runnable() {
        @Override
        public void run() {
            try {

                String userInfoString = "{'username':'" + mUserName + "'}";
                String userInfo = Base64.encode(userInfoString.getBytes());
                String url = null;
                // 编码后的用户信息前后加固定填充
                url = (URLConfig.debugg == "0" ? "https://dev.portal-service.example" : "http://dev.portal-service-test.example") + "/service/sso/JumpPage.aspx?userinfo=6789" + userInfo + "2345&company_id=" + mCompanyId + "&isRedirect=3";
                // The response text is stored for the handler; "NODATA" is treated there as a
                // failed request.
                result2 = internetRequest.requestPost(url, "POST");
                Log.e("shoptoken", "cardResp received");
                // Hands control back to the handler's thread; the what value 45 must match the
                // check in RegHandler.
                regHander.sendEmptyMessage(45);
            } catch (Exception e) {
                // On any exception no message is sent, so the user sees neither a toast nor the
                // shop page.
                Log.e("shoptoken", "Exception:" + e.getStackTrace().toString());
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the presenter.
     */
    public Handler regHander = new RegHandler();

    class RegHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 45, sent after a completed shop request, is handled; other codes are
            // ignored.
            if (msg.what == 45) {
                try {
                    // The request helper's "NODATA" reply shows a token-failure toast and opens
                    // nothing.
                    if (result2.equals("NODATA")) {
                        Toast.makeText(viewInter.getInstance(), "获取token失败！", Toast.LENGTH_LONG).show();
                    } else {
                        // The token is nested twice: the Result field holds a JSON string that is
                        // parsed again. Example: {"Result":"{\"token\":\"abc\"}"} yields token
                        // abc. A missing Result gives an empty string, whose parse throws
                        // JSONException, so nothing opens.
                        JSONObject jobj = new JSONObject(result2);
                        String result = jobj.optString("Result");
                        JSONObject jresult = new JSONObject(result);
                        String token1 = jresult.getString("token");
                        Intent intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("isAdFlag", false);
                        // With where at "menu" the URL is the shop base plus source=APP and the
                        // token; otherwise toUrl=shopToUrl is appended. The shop base is chosen by
                        // URLConfig.debugg.
                        if (where.equals("menu")) {
                            intent.putExtra("startUrl", (URLConfig.debugg != "0" ? "https://shop.portal-service.example/buyer_wap_dev/" : "https://shop.portal-service.example/buyer_wap/") + "?source=APP&token=" + token1);
                        } else {
                            intent.putExtra("startUrl", (URLConfig.debugg != "0" ? "https://shop.portal-service.example/buyer_wap_dev/" : "https://shop.portal-service.example/buyer_wap/") + "?source=APP&token=" + token1 + "&toUrl=" + shopToUrl);
                        }
                        // Hides the close button and marks the page as not an advert; the title is
                        // set under both enterTitle and enterTilte keys.
                        intent.putExtra("isShowCloseBtn", false);
                        intent.putExtra("page", "福利商城");
                        intent.putExtra("enterTitle", "福利商城");
                        intent.putExtra("enterTilte", "福利商城");
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;


}
