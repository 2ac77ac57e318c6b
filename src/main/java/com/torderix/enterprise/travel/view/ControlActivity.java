/*
 * Builds the travel management menu screen, whose layout, header and visible rows depend on the
 * app type in ConfigTag.mAppType and on feature switches saved for the logged-in user. createView
 * picks the layout, and init and initEvent then look up views by id in it, so they depend on that
 * layout already being set. initData reads the saved login model and its switch list, then shows
 * or hides each gated row together with its divider line. Clicks on the menu rows all go to
 * onClick, which passes the view id to the presenter. The presenter comes from the loader that
 * onCreateLoader builds, and the entry title drives the page statistics.
 */
package com.torderix.enterprise.travel.view;

import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.tools.UmengUtil;
import com.torderix.enterprise.common.view.TitleView;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.travel.contract.TravelContract;
import com.torderix.enterprise.travel.presenter.ControlPresenter;
import com.torderix.enterprise.vue.ConfigTag;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>差旅管控界面</p>
 */
public class ControlActivity extends BaseActivity<TravelContract.ControlViewInter, TravelContract.ControlPresenterInter>
        implements TravelContract.ControlViewInter, View.OnClickListener {

    private RelativeLayout mRlBack;
    private TitleView titleView;

    private String mEnterTitle;

    //公司名
    private TextView mCompanyName;
    //审批消息图
    private ImageView mIvMessage;

    /**
     * Starts empty so the contains checks in initData hide every gated row when no login model is
     * saved.
     */
    private List<String> mSwitchList = new ArrayList<>();


    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        // App types 3 and 5 share the alternate layout, and the rest of the class branches on the
        // same two values to match which views exist.
        if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5) {
            setContentView(R.layout.layout_clex_travel_manage);
        } else {
            setContentView(R.layout.layout_travel_manage);
        }
    }


    @Override
    protected void init() {
        mRlBack = (RelativeLayout) findViewById(R.id.left_lay);
        // The title view and message icon are looked up only outside app types 3 and 5, so both
        // stay null there; every later use sits behind the same type check.
        if (ConfigTag.mAppType != 3 && ConfigTag.mAppType != 5) {
            titleView = (TitleView) findViewById(R.id.titleview);
            mIvMessage = (ImageView) findViewById(R.id.image_message);
        }
        // Only app type 5 hides the back area; type 3 shares its layout but keeps the back button.
        if (ConfigTag.mAppType == 5) {
            mRlBack.setVisibility(View.GONE);
        } else {
            mRlBack.setVisibility(View.VISIBLE);
        }

        mCompanyName = (TextView) findViewById(R.id.company_name);
    }

    //把所有的点击事件封装到initEvent()中
    @Override
    protected void initEvent() {
        // The back area closes the screen directly instead of going through the presenter.
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //差旅审批
        findViewById(R.id.rel_approval).setOnClickListener(this);
        //差旅核销
        findViewById(R.id.rel_wipe).setOnClickListener(this);
        //差旅额核
        findViewById(R.id.rel_approval_check).setOnClickListener(this);
        //超标申请
        findViewById(R.id.rel_out_apply).setOnClickListener(this);
        //超标审批
        findViewById(R.id.rel_out_approval).setOnClickListener(this);
        //差旅标准
        findViewById(R.id.rel_standard).setOnClickListener(this);
        //车辆轨迹
        findViewById(R.id.rel_map).setOnClickListener(this);
        //部门管理
        findViewById(R.id.rel_depart).setOnClickListener(this);
        //岗位管理
        findViewById(R.id.rel_position).setOnClickListener(this);
        //员工管理
        findViewById(R.id.rel_staff).setOnClickListener(this);

        /*按应用类型区分审批按钮*/
        if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5) {
            // rel_share is wired in both branches because both layouts have it; share and the
            // message icon exist only in the other layout.
            findViewById(R.id.rel_share).setOnClickListener(this);

            //考勤管理 点击事件
            findViewById(R.id.rel_check_work_manager).setOnClickListener(this);
            //出差签到
            findViewById(R.id.rel_chuchai_signed).setOnClickListener(this);
            //回执审批
            findViewById(R.id.layout_receipt).setOnClickListener(this);

        } else {
            // Safe only in this branch, where init assigned mIvMessage.
            mIvMessage.setOnClickListener(this);

            //跳转分享界面
            findViewById(R.id.share).setOnClickListener(this);

            findViewById(R.id.rel_share).setOnClickListener(this);
        }

    }


    @Override
    protected void initData() {
        //获取开关信息
        LoginModel mLoginModel = (LoginModel) SPUtils.getModel(this);
        // With no saved model, the switch list, company name and title are skipped, and every
        // switch check below finds the list empty.
        if (mLoginModel != null) {
            mSwitchList = SPUtils.getSwitchListData(this, mLoginModel.getId(), mLoginModel.getUsername());
            // Null if the caller sent no enterTitle; the same value is reported again in onResume
            // and onPause.
            mEnterTitle = getIntent().getStringExtra("enterTitle");
            UmengUtil.onCreateEventStatistics(this, mEnterTitle);
            //界面中显示
            if (ConfigTag.mAppType != 3 && ConfigTag.mAppType != 5) {
                titleView.setText_title("差旅管控");
            } else {
                //考勤管理
                if (mSwitchList.contains("Attendancemanagement")) {
                    // In the alternate layout, attendance is shown only when the user's switches
                    // include "Attendancemanagement".
                    findViewById(R.id.rel_check_work_manager).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_check_work_manager).setVisibility(View.GONE);
                }
                //出差签到
                if (mSwitchList.contains("Signinonbusinesstrip")) {
                    findViewById(R.id.rel_chuchai_signed).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_chuchai_sign_line).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_chuchai_signed).setVisibility(View.GONE);
                    findViewById(R.id.v_chuchai_sign_line).setVisibility(View.GONE);
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so the customer full name wins whenever
            // it has text; otherwise company_name is shown.
            if (!TextUtils.isEmpty(mLoginModel.getCustomer_fullName())) {
                mCompanyName.setText(mLoginModel.getCustomer_fullName());
            } else {
                mCompanyName.setText(mLoginModel.getCompany_name());
            }
        }

        //岗位管理
        if (mSwitchList.contains("Jobmanagement")) {
            findViewById(R.id.rel_position).setVisibility(View.VISIBLE);
            findViewById(R.id.v_rel_position_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_position).setVisibility(View.GONE);
            findViewById(R.id.v_rel_position_line).setVisibility(View.GONE);
        }

        //员工管理
        if (mSwitchList.contains("Staffmanagement")) {
            findViewById(R.id.rel_staff).setVisibility(View.VISIBLE);
            findViewById(R.id.v_rel_staff_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_staff).setVisibility(View.GONE);
            findViewById(R.id.v_rel_staff_line).setVisibility(View.GONE);
        }

        //岗位管理
        if (mSwitchList.contains("Jobmanagement")) {
            findViewById(R.id.rel_position).setVisibility(View.VISIBLE);
            findViewById(R.id.v_rel_position_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_position).setVisibility(View.GONE);
            findViewById(R.id.v_rel_position_line).setVisibility(View.GONE);
        }

        //部门管理
        if (mSwitchList.contains("Departmentmanagement")) {
            findViewById(R.id.rel_depart).setVisibility(View.VISIBLE);
            findViewById(R.id.v_rel_depart_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_depart).setVisibility(View.GONE);
            findViewById(R.id.v_rel_depart_line).setVisibility(View.GONE);
        }

        //超标申请
        if (mSwitchList.contains("Excessiveapplication")) {
            findViewById(R.id.rel_out_apply).setVisibility(View.VISIBLE);
            findViewById(R.id.v_out_apply_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_out_apply).setVisibility(View.GONE);
            findViewById(R.id.v_out_apply_line).setVisibility(View.GONE);
        }

        //超标审批
        if (mSwitchList.contains("Excessiveapproval")) {
            findViewById(R.id.rel_out_approval).setVisibility(View.VISIBLE);
            findViewById(R.id.v_out_approval).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_out_approval).setVisibility(View.GONE);
            findViewById(R.id.v_out_approval).setVisibility(View.GONE);
        }

        /*按应用类型区分审批按钮*/
        if (ConfigTag.mAppType != 3 && ConfigTag.mAppType != 5) {
            // Runs after the switch checks, so in the standard layout the staff divider is shown
            // even when "Staffmanagement" hid the staff row.
            findViewById(R.id.v_rel_staff_line).setVisibility(View.VISIBLE);
            findViewById(R.id.v_share_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rel_share).setVisibility(View.VISIBLE);
            findViewById(R.id.share).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLeft(View view) {
        // The base handler runs first, then the screen closes.
        super.onLeft(view);
        finish();
    }

    @Override
    public void jumpAnim() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    public Loader<TravelContract.ControlPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader keeps one presenter, built with this activity as its view.
        return new BasePresenterLoader<>(this, new PresenterFactory<TravelContract.ControlPresenterInter>() {
            @Override
            public ControlPresenter create() {
                return new ControlPresenter(ControlActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every row registered in initEvent ends up here, and the presenter picks the action from
        // the id alone; the back area has its own listener instead.
        presenter.OnClick(v.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, using the same entry title so page time is matched per title.
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);
    }
}
