/*
 * A travel-control menu screen whose layout, click wiring and visible rows depend on the global
 * ConfigTag.mAppType and on a stored list of enabled feature names. The base-class hooks
 * createView, init, initEvent and initData pick the layout, look up views, attach listeners, then
 * read the stored login and switch list to set row visibility and the company name. Row clicks go
 * to the presenter by view id, and the presenter reports badge counts back through the
 * update*Drawable methods. Each onResume reloads the switch list and posts REFRENS_VIEW to
 * mHandler, which reapplies visibility on the main thread. A touch-down within one second of the
 * last accepted one is dropped in dispatchTouchEvent.
 */
package com.example.tripggroup.travel.view;

import android.Manifest;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.common.view.TitleView;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.view.PermissionConfirmDialog;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.presenter.ControlPresenter;
import com.example.tripggroup.vue.ConfigTag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ControlActivity extends BaseActivity<TravelContract.ControlViewInter, TravelContract.ControlPresenterInter> implements
        TravelContract.ControlViewInter, View.OnClickListener {


    private RelativeLayout mRlBack;
    private ImageView mIvMessage;
    private TitleView titleView;
    private TextView mCompanyName;
    /**
     * Stored login read from SPUtils in initData; null when nothing is stored, and onResume then
     * skips everything that reads it.
     */
    private LoginModel loginModel;
    /**
     * Page name handed to every UmengUtil statistics call; fixed for the grouped app types, taken
     * from the "enterTitle" intent extra otherwise.
     */
    private String mEnterTitle;
    private String userName;
    /**
     * userName and companyID are the arguments of the badge requests in onResume; they stay null
     * if loginModel was null, because initData only sets them inside its null check.
     */
    private String companyID;

    /**
     * Badge text views: text_check_sign shows the approval count and employee_manage_red the
     * employee count, both filled by the presenter callbacks below.
     */
    private TextView text_check_sign, employee_manage_red;
    /**
     * Message code that mHandler handles; onResume posts it and any other code falls through to
     * default.
     */
    private static final int REFRENS_VIEW = 111;
    /**
     * Names of enabled features; starts empty, so every contains check is false until SPUtils
     * fills it.
     */
    private List<String> mSwitchList = new ArrayList<>();
    @Override
    protected void createView(Bundle savedInstanceState) {
        // Types 3, 5, 6 and 7 share one layout, 15 and 16 each have their own, and every other
        // type uses the default layout; init and initEvent repeat these groupings to match the
        // views each layout has.
        if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7){
            setContentView(R.layout.layout_clex_travel_manage);
        }else if (ConfigTag.mAppType == 15){
            setContentView(R.layout.layout_fky_travel_manage);
        }else if (ConfigTag.mAppType == 16 ){
            setContentView(R.layout.layout_qjfky_new_travel_manage);
        }else {
            setContentView(R.layout.layout_travel_manage);
        }
    }


    @Override
    protected void init() {
        mRlBack = findViewById(R.id.left_lay);
        // The empty branch leaves titleView and mIvMessage null for types 3, 5, 6, 7, 15 and 16,
        // so every later use of them sits behind a test that excludes those types.
        if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7 || ConfigTag.mAppType == 15 || ConfigTag.mAppType ==16){

        }else {
            titleView = findViewById(R.id.titleview);
            mIvMessage = findViewById(R.id.image_message);
        }
        // Types 5 and 7 hide the back row, so they have no back control here.
        if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
            mRlBack.setVisibility(View.GONE);
        }
        mCompanyName = findViewById(R.id.company_name);
        text_check_sign = findViewById(R.id.text_check_sign);
        employee_manage_red = findViewById(R.id.employee_manage_red);
    }

    @Override
    protected void initEvent() {
        if (ConfigTag.mAppType == 16){
            // Type 16 sends its rows to onClick and never attaches a listener to mRlBack.
            findViewById(R.id.rel_zhinengyuyin_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_chaobiaosq_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_chailvbz_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_chailvzaitu_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_chailvzuji_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_chailvkefu_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_xiaoxizx_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_jifenhuodong_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_fulishangcheng_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_youhuiquan_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_bumenguanli_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_zhiwuguanli_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_yuangonggl_qjfky_new2).setOnClickListener(this);
            findViewById(R.id.rel_yuangongyq_qjfky_new).setOnClickListener(this);
            findViewById(R.id.rel_zhucefenxiang_qjfky_new).setOnClickListener(this);

            // This replaces the onClick listener set a few lines above, since a view holds one
            // click listener; the voice row therefore ignores taps within 3000 ms of its last
            // accepted one and never reaches the presenter.
            findViewById(R.id.rel_zhinengyuyin_qjfky_new).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Without the microphone permission it shows the explanation dialog; with it
                    // granted it posts BaiduVoiceClickEvent on the EventBus for whichever
                    // subscriber starts voice input.
                    if (ActivityCompat.checkSelfPermission(ControlActivity.this,
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        //录音权限提示弹窗
                        permissionConfirmDialog = new PermissionConfirmDialog(ControlActivity.this,
                                "为保障小天小天唤醒、小天查询天气、智能查询机酒车票以及智能创建申请单等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(ControlActivity.this) + "-权限中开启录音/麦克风权限。",
                                ControlActivity.this, "invoice");
                        permissionConfirmDialog.show();
                    }else {
                        EventBus.getDefault().post(new InitSwitchEvent.BaiduVoiceClickEvent());
                    }
                }
            });
        }else {
            // Every type except 16 gets a back row that finishes the activity, plus the shared
            // rows below routed to onClick.
            mRlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            findViewById(R.id.rel_approval).setOnClickListener(this);
            findViewById(R.id.rel_wipe).setOnClickListener(this);
            findViewById(R.id.rel_approval_check).setOnClickListener(this);
            findViewById(R.id.rel_out_apply).setOnClickListener(this);
            findViewById(R.id.rel_out_approval).setOnClickListener(this);
            findViewById(R.id.rel_standard).setOnClickListener(this);
            findViewById(R.id.rel_map).setOnClickListener(this);
            findViewById(R.id.rel_depart).setOnClickListener(this);
            findViewById(R.id.rel_position).setOnClickListener(this);
            findViewById(R.id.rel_staff).setOnClickListener(this);
            // The grouped layouts have attendance, sign-in and receipt rows; the default layout
            // has the message icon from init instead.
            if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7 || ConfigTag.mAppType == 15) {
                findViewById(R.id.rel_check_work_manager).setOnClickListener(this);
                findViewById(R.id.rel_chuchai_signed).setOnClickListener(this);
                findViewById(R.id.layout_receipt).setOnClickListener(this);
            } else {
                mIvMessage.setOnClickListener(this);
            }
            findViewById(R.id.rel_clxc).setOnClickListener(this);
            findViewById(R.id.share).setOnClickListener(this);
            findViewById(R.id.rel_share).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Nothing in the block below runs without a stored login, but the voice-row and share
        // logic after it still runs, using the empty initial switch list.
        loginModel = (LoginModel) SPUtils.getModel(ControlActivity.this);
        if (loginModel != null) {
            mSwitchList = SPUtils.getSwitchListData(this, loginModel.getId(), loginModel.getUsername());
            // Grouped types read user and company from the stored login; the rest expect them as
            // intent extras from the caller.
            if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7 || ConfigTag.mAppType == 15 || ConfigTag.mAppType ==16) {
                mEnterTitle = "差旅管控";
                userName = loginModel.getUsername();
                companyID = loginModel.getCompany_id();
            } else {
                mEnterTitle = getIntent().getStringExtra("enterTitle");
                userName = getIntent().getStringExtra("userName");
                companyID = getIntent().getStringExtra("companyID");
            }

            // The title is set only for the types whose titleView init looked up.
            if (ConfigTag.mAppType != 3 && ConfigTag.mAppType != 5 && ConfigTag.mAppType != 6 && ConfigTag.mAppType != 7 && ConfigTag.mAppType != 15 && ConfigTag.mAppType != 16) {
                titleView.setText_title("差旅管控");
            }

            // With the outer test excluding 16, the inner test passes only for 3, 5, 6, 7 and 15.
            if (ConfigTag.mAppType !=16){
                if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7 || ConfigTag.mAppType == 15 ||ConfigTag.mAppType ==16){
                    if (mSwitchList.contains("Attendancemanagement")){
                        findViewById(R.id.rel_check_work_manager).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_check_work_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rel_check_work_manager).setVisibility(View.GONE);
                        findViewById(R.id.v_check_work_line).setVisibility(View.GONE);
                    }
                    if (mSwitchList.contains("Signinonbusinesstrip")){
                        findViewById(R.id.rel_chuchai_signed).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_chuchai_sign_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rel_chuchai_signed).setVisibility(View.GONE);
                        findViewById(R.id.v_chuchai_sign_line).setVisibility(View.GONE);
                    }
                }
            }

            UmengUtil.onCreateEventStatistics(this, mEnterTitle);

            // Types 2, 5 and 15 show the map row only when "Travelontheroad" is enabled; row and
            // divider line are always toggled together.
            if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 15) {
                if (mSwitchList.contains("Travelontheroad")) {
                    findViewById(R.id.rel_map).setVisibility(View.VISIBLE);
                    findViewById(R.id.map_line).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_map).setVisibility(View.GONE);
                    findViewById(R.id.map_line).setVisibility(View.GONE);
                }
            }
            if (ConfigTag.mAppType == 5){
                if (mSwitchList.contains("Travelplan")){
                    findViewById(R.id.rel_clfa).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_clfa_line).setVisibility(View.VISIBLE);
                    // The plan row gets its click listener only when the feature is on, since
                    // initEvent never wires it.
                    findViewById(R.id.rel_clfa).setOnClickListener(this);
                } else {
                    findViewById(R.id.rel_clfa).setVisibility(View.GONE);
                    findViewById(R.id.v_clfa_line).setVisibility(View.GONE);
                }
            }
            if (ConfigTag.mAppType !=16){
                // The full customer name takes priority, and the company name is the fallback when
                // it is null or empty.
                if (!TextUtils.isEmpty(loginModel.getCustomer_fullName())) {
                    mCompanyName.setText(loginModel.getCustomer_fullName());
                } else {
                    mCompanyName.setText(loginModel.getCompany_name());
                }
            }
        }

        // Both names must be present; with no stored login the list is empty, so for types 1, 2
        // and 5 the row is hidden.
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5) {
            if (mSwitchList.contains("IntelligentVoice")&&mSwitchList.contains("Traveljourney")){
                findViewById(R.id.rel_clxc).setVisibility(View.VISIBLE);
                findViewById(R.id.v_clxc_line).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rel_clxc).setVisibility(View.GONE);
                findViewById(R.id.v_clxc_line).setVisibility(View.GONE);
            }
        }
        if (ConfigTag.mAppType !=16){
            // Types 10, 11 and 12 hide the share row; all other types except 16 show it.
            if (ConfigTag.mAppType == 10 || ConfigTag.mAppType == 11 || ConfigTag.mAppType == 12) {
                findViewById(R.id.rel_share).setVisibility(View.GONE);
                findViewById(R.id.v_share_line).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rel_share).setVisibility(View.VISIBLE);
                findViewById(R.id.v_share_line).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.share).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLeft(View view) {
        super.onLeft(view);
        finish();
    }

    @Override
    public void jumpAnim() {
        this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    public void updateEmployeeRedSuccessDrawable(String count) {
        // For type 5 the EventBus event carries "0" for the employee badge and "1" for the
        // approval badge.
        if (ConfigTag.mAppType == 5) {
            EventBus.getDefault().post(new InitSwitchEvent.travelRedEvent("0"));
        }
        employee_manage_red.setVisibility(View.VISIBLE);
        // count must be a decimal integer string or parseInt throws; "150" shows "99+", and "7"
        // shows "7".
        if (Integer.parseInt(count) > 99) {
            employee_manage_red.setText("99+");
        } else {
            employee_manage_red.setText(count);
        }
    }

    @Override
    public void updateEmployeeRedFailDrawable(String errMsg) {
        // An empty message means no pending items, so the badge is hidden; any other message is
        // shown as a toast and the badge keeps its state.
        if (errMsg.equals("")) {
            if (ConfigTag.mAppType == 5) {
                EventBus.getDefault().post(new InitSwitchEvent.travelNoRedEvent("0"));
            }
            employee_manage_red.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void updateApproveRedSuccessDrawable(String count) {
        if (ConfigTag.mAppType == 5) {
            EventBus.getDefault().post(new InitSwitchEvent.travelRedEvent("1"));
        }
        // Same capping as the employee badge: values above 99 show "99+".
        text_check_sign.setVisibility(View.VISIBLE);
        if (Integer.parseInt(count) > 99) {
            text_check_sign.setText("99+");
        } else {
            text_check_sign.setText(count);
        }
    }

    @Override
    public void updateApproveRedFailDrawable(String errMsg) {
        if (errMsg.equals("")) {
            if (ConfigTag.mAppType == 5) {
                EventBus.getDefault().post(new InitSwitchEvent.travelNoRedEvent("1"));
            }
            text_check_sign.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Loader<TravelContract.ControlPresenterInter> onCreateLoader(int id, Bundle args) {
        // Supplies the presenter that onClick and onResume use through the inherited presenter
        // field, created by a factory bound to this activity as its view.
        return new BasePresenterLoader<>(this, new PresenterFactory<TravelContract.ControlPresenterInter>() {
            @Override
            public ControlPresenter create() {
                return new ControlPresenter(ControlActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The presenter decides the action from the view id alone, so every row wired with this
        // listener is handled there.
        presenter.OnClick(view.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
        // Badge counts are fetched only for types 2 and 5, and this runs before the loginModel
        // check, so the arguments can be null.
        if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5) {
            presenter.getEmployeeRed(companyID);
            presenter.getApproveRed(userName, companyID);
        }

        // The rest reads loginModel, so it runs only when a stored login was found.
        if (loginModel == null) {
            return;
        }
        // The refreshed user info is requested before the switch list is re-read from SPUtils, so
        // the list may reflect what that call stores.
        LoginUtils.updateUserInfo(this, this, loginModel.getUser_code(), loginModel.getId(), loginModel.getUsername(), 0);
        mSwitchList = SPUtils.getSwitchListData(this, loginModel.getId(), loginModel.getUsername());
        if (ConfigTag.mAppType !=16){
            // The no-argument Handler uses the main looper here, so the refresh runs after
            // onResume returns; type 16 never refreshes.
            mHandler.sendEmptyMessage(REFRENS_VIEW);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRENS_VIEW:
                    // Repeats initData's visibility rules with the reloaded list and also toggles
                    // the position, staff, department and over-standard rows, which initData
                    // leaves as laid out.
                    if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7 || ConfigTag.mAppType == 15 || ConfigTag.mAppType ==16){

                        if (mSwitchList.contains("Attendancemanagement")){
                            findViewById(R.id.rel_check_work_manager).setVisibility(View.VISIBLE);
                            findViewById(R.id.v_check_work_line).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.rel_check_work_manager).setVisibility(View.GONE);
                            findViewById(R.id.v_check_work_line).setVisibility(View.GONE);
                        }
                        if (mSwitchList.contains("Signinonbusinesstrip")){
                            findViewById(R.id.rel_chuchai_signed).setVisibility(View.VISIBLE);
                            findViewById(R.id.v_chuchai_sign_line).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.rel_chuchai_signed).setVisibility(View.GONE);
                            findViewById(R.id.v_chuchai_sign_line).setVisibility(View.GONE);
                        }
                    } else {
                        // Only the types that have titleView reach this branch, because the test
                        // above covers all types without it.
                        titleView.setText_title("差旅管控");
                    }
                    UmengUtil.onCreateEventStatistics(ControlActivity.this, mEnterTitle);
                    if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 15) {
                        if (mSwitchList.contains("Travelontheroad")) {
                            findViewById(R.id.rel_map).setVisibility(View.VISIBLE);
                            findViewById(R.id.map_line).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.rel_map).setVisibility(View.GONE);
                            findViewById(R.id.map_line).setVisibility(View.GONE);
                        }
                        if (ConfigTag.mAppType == 5){
                            if (mSwitchList.contains("Travelplan")){
                                findViewById(R.id.rel_clfa).setVisibility(View.VISIBLE);
                                findViewById(R.id.v_clfa_line).setVisibility(View.VISIBLE);
                                findViewById(R.id.rel_clfa).setOnClickListener(ControlActivity.this);
                            } else {
                                findViewById(R.id.rel_clfa).setVisibility(View.GONE);
                                findViewById(R.id.v_clfa_line).setVisibility(View.GONE);
                            }
                        }
                    }
                    // Safe to read loginModel here only because onResume posts this message after
                    // its null check.
                    if (!TextUtils.isEmpty(loginModel.getCustomer_fullName())) {
                        mCompanyName.setText(loginModel.getCustomer_fullName());
                    } else {
                        mCompanyName.setText(loginModel.getCompany_name());
                    }
                    if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5) {
                        if (mSwitchList.contains("IntelligentVoice")&&mSwitchList.contains("Traveljourney")){
                            findViewById(R.id.rel_clxc).setVisibility(View.VISIBLE);
                            findViewById(R.id.v_clxc_line).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.rel_clxc).setVisibility(View.GONE);
                            findViewById(R.id.v_clxc_line).setVisibility(View.GONE);
                        }

                    }
                    //岗位管理
                    if (mSwitchList.contains("Jobmanagement")){
                        findViewById(R.id.rel_position).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_rel_position_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rel_position).setVisibility(View.GONE);
                        findViewById(R.id.v_rel_position_line).setVisibility(View.GONE);
                    }

                    if (mSwitchList.contains("Staffmanagement")){
                        findViewById(R.id.rel_staff).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_rel_staff_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rel_staff).setVisibility(View.GONE);
                        findViewById(R.id.v_rel_staff_line).setVisibility(View.GONE);
                    }

                    if (mSwitchList.contains("Jobmanagement")){
                        findViewById(R.id.rel_position).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_rel_position_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rel_position).setVisibility(View.GONE);
                        findViewById(R.id.v_rel_position_line).setVisibility(View.GONE);
                    }

                    if (mSwitchList.contains("Departmentmanagement")){
                        findViewById(R.id.rel_depart).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_rel_depart_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rel_depart).setVisibility(View.GONE);
                        findViewById(R.id.v_rel_depart_line).setVisibility(View.GONE);
                    }
                    //超标申请
                    if (mSwitchList.contains("Excessiveapplication")){
                        findViewById(R.id.rel_out_apply).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_out_apply_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rel_out_apply).setVisibility(View.GONE);
                        findViewById(R.id.v_out_apply_line).setVisibility(View.GONE);
                    }

                    //超标审批
                    if (mSwitchList.contains("Excessiveapproval")){
                        findViewById(R.id.rel_out_approval).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_out_approval).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rel_out_approval).setVisibility(View.GONE);
                        findViewById(R.id.v_out_approval).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 校验是否重复点击
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                // Returning true consumes the ACTION_DOWN, so no child view receives it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Starts at construction time, so a touch-down in the first second after the activity object
     * is built is also swallowed.
     */
    private long lastClickTime = System.currentTimeMillis();

    // 是否是快速点击，两次点击之间的间隔不能少于1000毫秒
    private boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // 超过点击间隔后再将lastClickTime重置为当前点击时间
        long intervalTime = currentTime - lastClickTime;
        // Trace: accepted at 5000, down at 5600 gives 600 and is swallowed with no reset; down at
        // 6100 gives 1100, is accepted and stores 6100. A negative interval from a clock change
        // counts as accepted.
        if (intervalTime >= 0 && intervalTime <= 1000L) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    // 防止快速点击
    public abstract class OnSingleClickListener implements View.OnClickListener {
        // 不同的事件间隔时间
        private static final int MIN_CLICK_DELAY_TIME = 3000;
        /**
         * Zero start means the first click always passes; each listener instance keeps its own
         * time, separate from the activity's field.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // With MIN_CLICK_DELAY_TIME 3000, clicks at 10000 and 12000 pass only the first; one
            // at 13000 passes and becomes the new reference.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View view);
    }

    /**
     * Holds the latest microphone-permission dialog; each denied voice tap builds and shows a new
     * one.
     */
    private PermissionConfirmDialog permissionConfirmDialog;
}
