/*
 * Routes taps on the items of a personal "mine" page to other screens. Most items open
 * VueRouteViewActivity with a web address from URLConfig in "startUrl" and a title in
 * "enterTilte", and a few open native activities. init reads the user id, name, account and
 * gesture list from SPUtils. OnClick reads the switch list again on every tap and uses it to gate
 * the apply, reimbursement and order entries, showing PermissionsControlDialog when a switch is
 * absent. init has to run before OnClick because it sets viewInter, which OnClick uses as the
 * Context for every Intent.
 */
package com.torderix.enterprise.travel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.view.OnButtonDialog;
import com.torderix.enterprise.common.view.PermissionsControlDialog;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.model.GestureModel;
import com.torderix.enterprise.login.utils.LoginUtils;
import com.torderix.enterprise.signcard.view.CheckWorkMainActivity;
import com.torderix.enterprise.travel.contract.TravelContract;
import com.torderix.enterprise.travel.view.NewSettingsActivity;
import com.torderix.enterprise.travel.view.OrderActivity;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;
import com.torderix.enterprise.web.GetAppUpdateUtil;
import com.torderix.enterprise.web.HMUpdateTipActivity;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<TravelContract.MineViewInter> implements TravelContract.MinePresenterInter {
    /**
     * Supplies the fragment manager for PermissionsControlDialog and is passed to the update
     * check, while viewInter.getInstance() serves as the Context everywhere else.
     */
    private Activity mActivity;

    private TravelContract.MineInteractorInter interactorInter;
    private TravelContract.MineViewInter viewInter;

    /**
     * The user id and name key the switch list read in OnClick, and the account name keys the
     * stored gesture data.
     */
    private String mUserId;
    private String mUserName;
    private String mAccountName;
    private String mUserCode;
    private List<GestureModel> mGestureModelList;

    private List<String> mSwitchList = new ArrayList<>();


    public MinePresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        viewInter = getMvpView();
        // SPUtils.get is given an empty-string default, so a missing key yields "" rather than
        // null before the cast.
        mUserId = (String) SPUtils.get(viewInter.getInstance(), "userId", "");
        mUserName = (String) SPUtils.get(viewInter.getInstance(), "userName", "");
        // The user name also serves as the user code that is appended to the order-check address.
        mUserCode = mUserName;//用户名
        mAccountName = (String) SPUtils.get(viewInter.getInstance(), "account", "");
        // The gesture list is read only here, so the personal-info entry sees gesture changes made
        // after init only once init runs again.
        mGestureModelList = SPUtils.getGestureDataList(viewInter.getInstance(), mAccountName);

    }


    @Override
    public void onClick(View view) {
    }

    /**
     * Shows a dialog naming the blocked entry through tag, with a single "确定" button whose only
     * action is to close the dialog.
     */
    public void permissions_control(String tag) {
        final PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(viewInter.getInstance(), "确定", tag);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String content) {
                permissionsControlDialog.dismiss();
            }
        });
        // The dialog is shown through mActivity's fragment manager, with a null tag.
        permissionsControlDialog.show(mActivity.getFragmentManager(), null);
    }

    @Override
    public void OnClick(int id) {

        // The list is read again on every tap, so a switch saved after init takes effect at once;
        // the read is keyed by the mUserId and mUserName that init loaded.
        mSwitchList = SPUtils.getSwitchListData(viewInter.getInstance(), mUserId, mUserName);

        Intent intent;
        // Each web case follows the same steps: an Intent to VueRouteViewActivity, the startUrl
        // and enterTilte extras, startActivity, then jumpAnim. The settings, receipt, points and
        // new-loan cases start their activity without calling jumpAnim.
        switch (id) {
            case R.id.rel_check_work://考勤
                CheckWorkMainActivity.openCheckWorkMainActivity(viewInter.getInstance());
                break;
            case R.id.rel_check_work_manager:
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.HTTP_CHECKWORK_MANAGER_TEST);
                intent.putExtra("enterTilte", "考勤管理");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.rel_ask: //帮助咨询
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.HelpInfoUrl);
                intent.putExtra("enterTilte", "帮助咨询");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            // Two view ids share the inbox route, which is read from a URLConfig instance field
            // rather than a static one.
            case R.id.rl_layout_main_anim_new_menu_meeting:
            case R.id.image_message: //收件箱
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", new URLConfig().messageCenterRouteUrl);
                intent.putExtra("enterTilte", "收件箱");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.rel_chuchai_signed: //出差签到
                // The stored travelId is appended to BusinessUrl; with no id stored, the
                // empty-string default leaves BusinessUrl on its own.
                if (!SPUtils.get(viewInter.getInstance(), "travelId", "").equals("")) {
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", URLConfig.BusinessUrl + SPUtils.get(viewInter.getInstance(), "travelId", ""));
                    intent.putExtra("enterTilte", "出差签到");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                } else {
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", URLConfig.BusinessUrl + SPUtils.get(viewInter.getInstance(), "travelId", ""));
                    intent.putExtra("enterTilte", "出差签到");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                }
                break;
            case R.id.rel_version: //版本信息
                // Any exception, including a failed package lookup, is caught and printed, so
                // neither the update check nor the tip screen starts.
                try {
                    PackageManager manager2 = viewInter.getInstance().getPackageManager();
                    PackageInfo info2 = manager2.getPackageInfo(viewInter.getInstance().getPackageName(), 0);
                    String versionName = info2.versionName;
                    // The update check is called with the installed versionName before
                    // HMUpdateTipActivity is started.
                    GetAppUpdateUtil.getAppUpdateNetData(viewInter.getInstance(), versionName, mActivity);
                    intent = new Intent(viewInter.getInstance(), HMUpdateTipActivity.class);
                    intent.putExtra("enterTilte", "版本信息");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rel_personal_info: //个人信息

                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                Boolean isOpenGestrue = false;
                // The gesture state comes from the account name and the gesture list that init
                // loaded.
                isOpenGestrue = LoginUtils.isOpenGesture(mAccountName, mGestureModelList);
                // The defaults are false for isThirdLogin and 0 for loginType when nothing is
                // stored.
                Boolean isThird = (Boolean) SPUtils.get(viewInter.getInstance(), "isThirdLogin", false);
                int loginType = (int) SPUtils.get(viewInter.getInstance(), "loginType", 0);
                Log.e("tagIsShow","个人信息--is_open:"+isOpenGestrue);
                // gestureFlag is set to true no matter what isOpenGestrue holds.
                intent.putExtra("gestureFlag", true);//是否有手势密码
                // showGesture=1 is added only when loginType is 0 and the login is not
                // third-party. For example, loginType 0, isThird false and gestures on give
                // PersonalInfo + "?gestureOpen=true&isApp=true&showGesture=1", and every other
                // combination leaves showGesture out.
                if (loginType == 0) {
                    if (!isThird) {
                        intent.putExtra("startUrl", URLConfig.PersonalInfo + "?gestureOpen=" + isOpenGestrue + "&isApp=true&showGesture=1");
                    } else {
                        intent.putExtra("startUrl", URLConfig.PersonalInfo + "?gestureOpen=" + isOpenGestrue + "&isApp=true");
                    }
                } else {
                    intent.putExtra("startUrl", URLConfig.PersonalInfo + "?gestureOpen=" + isOpenGestrue + "&isApp=true");
                }
                intent.putExtra("enterTilte", "个人信息");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.rel_settings: //系统设置
                intent = new Intent(viewInter.getInstance(), NewSettingsActivity.class);
                intent.putExtra("enterTilte", "系统设置");
                viewInter.getInstance().startActivity(intent);
                break;
            case R.id.rel_data: // 差旅数据
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.TravelData);
                intent.putExtra("enterTilte", "差旅数据");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.rel_record://我的记一笔
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.RecordUrl);
                intent.putExtra("enterTilte", "我的记一笔");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;

            case R.id.layout_receipt://报销凭证
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("enterTilte", "报销凭证");
                intent.putExtra("startUrl", URLConfig.MyInvoice);
                viewInter.getInstance().startActivity(intent);
                break;
            case R.id.layout_coupon://我的优惠券
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.MyCoupon);
                intent.putExtra("enterTilte", "我的优惠券");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.layout_unionpay://银联签购单
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.unionPay);
                intent.putExtra("enterTilte", "银联签购单");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.layout_use_address://企业福利
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.WelfareUrl);
                // This entry passes an empty title.
                intent.putExtra("enterTilte", "");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.layout_myinvoice://报销凭证
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.MyinvoiceRequest);
                intent.putExtra("enterTilte", "报销凭证");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.rel_chailv_foot://差旅足迹
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("enterTilte", "差旅足迹");
                intent.putExtra("startUrl", URLConfig.chailvFootByH5);
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.rel_mine_apply://我的申请
                // The entry opens only when the switch list holds "Myapplication"; otherwise the
                // permission dialog names the entry.
                if (mSwitchList.contains("Myapplication")) {
                    String h5Domain = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Domain", "");
                    String h5Version = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Version", "");
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    // The dynamic address is used only when both the domain and the version are
                    // non-empty. For domain D and version 3 it becomes D + dymicApprovaRoutUrl +
                    // "&version=3"; otherwise the address falls back to MyApplyUrl, read from a
                    // URLConfig instance.
                    if (!TextUtils.isEmpty(h5Domain) && !TextUtils.isEmpty(h5Version)) {
                        Log.e("tagh5domain","我的申请 动态域名:"+h5Domain+new URLConfig().dymicApprovaRoutUrl+"&version="+h5Version);
                        intent.putExtra("startUrl", h5Domain+new URLConfig().dymicApprovaRoutUrl+"&version="+h5Version);
                    } else {
                        Log.e("tagh5domain","我的申请:"+URLConfig.MyApplyUrl);
                        intent.putExtra("startUrl", new URLConfig().MyApplyUrl);
                    }
                    intent.putExtra("enterTilte", "我的申请");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                } else {
                    permissions_control("我的申请");
                }
                break;
            case R.id.rel_mine_reimbursement://我的报销
                // The entry is gated on the "Myreimbursement" switch.
                if (mSwitchList.contains("Myreimbursement")) {
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", URLConfig.MyAccountUrl);
                    intent.putExtra("enterTilte", "我的报销");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                } else {
                    permissions_control("我的报销");
                }
                break;
            case R.id.rel_order://我的订单
                // The entry is gated on "Myorder" and opens the native OrderActivity, which still
                // receives a startUrl extra.
                if (mSwitchList.contains("Myorder")) {
                    intent = new Intent(viewInter.getInstance(), OrderActivity.class);
                    intent.putExtra("startUrl", URLConfig.MyOrderUrl);
                    intent.putExtra("enterTilte", "我的订单");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                } else {
                    permissions_control("我的订单");
                }
                break;
            case R.id.rel_order_check://订单核对
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                // The user code, which equals the stored user name, is appended directly to the
                // order-check address.
                intent.putExtra("startUrl", URLConfig.HTTP_ORDER_CHECK_URL + mUserCode);
                intent.putExtra("enterTilte", "订单核对");
                viewInter.getInstance().startActivity(intent);
                viewInter.jumpAnim();
                break;
            case R.id.rel_jifenId://我的积分
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("enterTilte", "我的积分");
                intent.putExtra("startUrl", URLConfig.myJifenUrl);
                viewInter.getInstance().startActivity(intent);
                break;
            case R.id.layout_new_loan:
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.newLoanUrl);
                intent.putExtra("enterTilte", "借差旅费");
                // This entry adds the "page" and "isAdFlag" extras on top of the usual two.
                intent.putExtra("page", "借差旅费");
                intent.putExtra("isAdFlag", true);
                viewInter.getInstance().startActivity(intent);
                break;
            default:

                break;
        }
    }

    @Override
    public boolean setLock() {
        return true;
    }
}
