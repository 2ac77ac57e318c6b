/*
 * Routes taps on the travel control screen to follow-on screens. init must run first: it stores
 * the MVP view and loads the saved user id and name, which each OnClick uses to reload the feature
 * switch list. Most entries open VueRouteViewActivity with a start URL and a title, and two open
 * ShareActivity. Four entries are gated by a switch key; when the key is missing,
 * permissions_control shows a dialog naming the feature. After starting an activity, most branches
 * ask the view to play its transition through jumpAnim.
 */
package com.torderix.enterprise.travel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.view.OnButtonDialog;
import com.torderix.enterprise.common.view.PermissionsControlDialog;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.share.view.ShareActivity;
import com.torderix.enterprise.travel.contract.TravelContract;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ControlPresenter extends BasePresenter<TravelContract.ControlViewInter> implements TravelContract.ControlPresenterInter {


    /**
     * Set in init. Every OnClick branch and permissions_control use it for the Context, so calling
     * them before init throws a NullPointerException.
     */
    private TravelContract.ControlViewInter viewInter;
    private TravelContract.ControlPresenterInter interactorInter;

    /**
     * Read once in init, with empty-string defaults; they key the switch list lookup in OnClick.
     */
    private String mUserId, mUserName;
    /**
     * Supplies the FragmentManager for permission dialogs; the view's Context is used for
     * everything else.
     */
    private Activity mActivity;
    /**
     * Holds the feature keys this user may open. It is replaced on every click, so switches saved
     * between taps take effect without another init.
     */
    private List<String> mSwitchList = new ArrayList<>();

    public ControlPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        viewInter = getMvpView();
        // The casts assume the stored values are Strings.
        mUserId= (String) SPUtils.get(viewInter.getInstance(),"userId","");
        mUserName= (String) SPUtils.get(viewInter.getInstance(),"userName","");

    }

    @Override
    public void OnClick(int viewID) {
        // Reloaded before the switch, even for entries that never check it.
        mSwitchList= SPUtils.getSwitchListData(viewInter.getInstance(),mUserId,mUserName);
        switch (viewID) {

            // Out apply, out approval and the receipt page start their activity without calling
            // jumpAnim.
            case R.id.rel_out_apply:
                Intent outIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                outIntent.putExtra("enterTilte", "超标申请");
                outIntent.putExtra("startUrl", new URLConfig().outApplyByH5);
                viewInter.getInstance().startActivity(outIntent);
                break;
            case R.id.rel_out_approval:
                Intent apIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                apIntent.putExtra("startUrl", new URLConfig().outApprovalByH5);
                apIntent.putExtra("enterTilte", "超标审批");
                viewInter.getInstance().startActivity(apIntent);
                break;
            case R.id.image_message:
                Intent intentMessage = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);

                intentMessage.putExtra("startUrl", new URLConfig().messageCenterRouteUrl);
                intentMessage.putExtra("enterTilte", "收件箱");
                viewInter.getInstance().startActivity(intentMessage);
                viewInter.jumpAnim();
                break;
            case R.id.rel_approval://我的申请
                // Gated: without the Myapplication key the user gets the permission dialog instead
                // of the page.
                if (mSwitchList.contains("Myapplication")) {
                    String h5DomainName =  (String)SPUtils.get(viewInter.getInstance(), "travelBusinessH5Domain", "");
                    // 动态版本号
                    String h5Version =  (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Version", "");

                    Intent intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    // The dynamic URL needs both a domain and a version; if either is empty, the
                    // fixed MyApplyUrl is used. Example: domain D and version 7 give D +
                    // dymicApprovaRoutUrl + "&version=7".
                    if (!TextUtils.isEmpty(h5DomainName) && !TextUtils.isEmpty(h5Version)) {
                        Log.e("tagh5domain", "我的申请 动态域名:" + h5DomainName + new URLConfig().dymicApprovaRoutUrl + "&version=" + h5Version);

                        intent.putExtra("startUrl", h5DomainName + new URLConfig().dymicApprovaRoutUrl + "&version=" + h5Version);
                    } else {
                        Log.e("tagh5domain", "我的申请:" + new URLConfig().MyApplyUrl);
                        intent.putExtra("startUrl", new URLConfig().MyApplyUrl);
                    }
                    intent.putExtra("enterTilte", "我的申请");
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();

                } else {
                    permissions_control("我的申请");
                }

                break;
            case R.id.rel_standard://差旅标准
                Intent intent5 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent5.putExtra("startUrl", new URLConfig().travelStandard);
                intent5.putExtra("enterTilte", "差旅标准");
                viewInter.getInstance().startActivity(intent5);
                viewInter.jumpAnim();
                break;
            case R.id.rel_map://差旅在途
                // Same gate with its own key; the dialog text matches the entry's title.
                if (mSwitchList.contains("Travelontheroad")) {
                    Intent intent6 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent6.putExtra("startUrl", new URLConfig().manager_map);
                    intent6.putExtra("enterTilte", "差旅在途");
                    viewInter.getInstance().startActivity(intent6);
                    viewInter.jumpAnim();
                } else {
                    permissions_control("差旅在途");
                }

                break;
            case R.id.rel_wipe://我的报销
                // Gated by the Myreimbursement key.
                if (mSwitchList.contains("Myreimbursement")) {
                    Intent intent7 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent7.putExtra("startUrl", new URLConfig().MyAccountUrl);
                    intent7.putExtra("enterTilte", "我的报销");
                    viewInter.getInstance().startActivity(intent7);
                    viewInter.jumpAnim();
                } else {
                    permissions_control("我的报销");
                }

                break;
            case R.id.rel_approval_check://我来审批
                // Gated by the Letmeexamineandapproveit key.
                if (mSwitchList.contains("Letmeexamineandapproveit")) {
                    Intent intent9 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent9.putExtra("startUrl", new URLConfig().approvaRoutUrl);
                    intent9.putExtra("enterTilte", "我来审批");
                    viewInter.getInstance().startActivity(intent9);
                    viewInter.jumpAnim();
                } else {
                    permissions_control("我来审批");
                }

                break;
            case R.id.rel_staff://员工管理
                Intent intent10 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent10.putExtra("startUrl", new URLConfig().employeeSearch);
                intent10.putExtra("enterTilte", "员工管理");
                viewInter.getInstance().startActivity(intent10);
                viewInter.jumpAnim();
                break;
            case R.id.rel_depart://部门管理
                Intent intent11 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent11.putExtra("startUrl", new URLConfig().departDataUrl);
                intent11.putExtra("enterTilte", "部门管理");
                viewInter.getInstance().startActivity(intent11);
                viewInter.jumpAnim();
                break;
            case R.id.rel_position://职务管理
                Intent intent12 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent12.putExtra("startUrl", new URLConfig().positionUrl);
                intent12.putExtra("enterTilte", "职务管理");
                viewInter.getInstance().startActivity(intent12);
                viewInter.jumpAnim();
                break;
            case R.id.rel_check_work_manager://考勤管理
                Intent intent13 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                // Reads a static URLConfig field, where most entries read instance fields of a new
                // URLConfig.
                intent13.putExtra("startUrl", URLConfig.HTTP_CHECKWORK_MANAGER_TEST);
                intent13.putExtra("enterTilte", "考勤管理");
                viewInter.getInstance().startActivity(intent13);
                viewInter.jumpAnim();
                break;
            case R.id.rel_chuchai_signed://出差签到
                // Either branch opens BusinessUrl followed by the stored travelId; with no saved
                // id, the URL is BusinessUrl alone.
                if (!SPUtils.get(viewInter.getInstance(), "travelId", "").equals("")) {
                    Intent intent15 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent15.putExtra("startUrl", URLConfig.BusinessUrl+SPUtils.get(viewInter.getInstance(),"travelId",""));
                    intent15.putExtra("enterTilte", "出差签到");
                    viewInter.getInstance().startActivity(intent15);
                    viewInter.jumpAnim();
                } else {
                    Intent intent15 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent15.putExtra("startUrl", URLConfig.BusinessUrl+SPUtils.get(viewInter.getInstance(),"travelId",""));
                    intent15.putExtra("enterTilte", "出差签到");
                    viewInter.getInstance().startActivity(intent15);
                    viewInter.jumpAnim();
                }

                break;
            case R.id.rel_share://注册分享
                // ShareActivity gets domain_name NewMine with flag false here. The share entry
                // below passes NewManage with flag true.
                Intent intent17 = new Intent(viewInter.getInstance(), ShareActivity.class);
                intent17.putExtra("domain_name", "NewMine");
                intent17.putExtra("enterTilte", "注册分享");
                intent17.putExtra("flag", false);
                viewInter.getInstance().startActivity(intent17);
                viewInter.jumpAnim();
                break;
            case R.id.share://管理员添加
                Intent intent18 = new Intent(viewInter.getInstance(), ShareActivity.class);
                intent18.putExtra("domain_name", "NewManage");
                intent18.putExtra("enterTilte", "员工邀请");
                intent18.putExtra("flag", true);
                viewInter.getInstance().startActivity(intent18);
                viewInter.jumpAnim();
                break;
            case R.id.layout_receipt://进入报销凭证页面
                Intent intent19 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent19.putExtra("enterTilte", "报销凭证");
                intent19.putExtra("startUrl", URLConfig.MyInvoice);
                viewInter.getInstance().startActivity(intent19);
                break;

        }
    }



    /**
     * Shows a one-button dialog built with the feature name passed in; pressing the button only
     * dismisses it.
     */
    public void permissions_control(String apply) {
        final PermissionsControlDialog customDialog = new PermissionsControlDialog(viewInter.getInstance(),"确定",apply);
        customDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String inputText) {
                customDialog.dismiss();
            }
        });
        // Shown through the Activity given to the constructor, so that Activity must be non-null.
        // No fragment tag is set.
        customDialog.show(mActivity.getFragmentManager(), null);

    }

    @Override
    public boolean setLock() {
        return true;
    }
}
