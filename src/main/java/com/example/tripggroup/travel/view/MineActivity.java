/*
 * Shows the user's "mine" page and wires its rows to a presenter; one of several layouts and sets
 * of views is chosen by ConfigTag.mAppType. On creation the views for the chosen layout are bound,
 * click handlers are attached, and the stored login model supplies the name, phone, icon and
 * version text. Every row click goes through onClick to the presenter, which calls back into
 * updateAccountMonney* with balances. On each resume the feature switch list is reloaded from
 * SPUtils, and a Handler message then shows or hides rows by the names in that list. A
 * download-complete receiver feeds canInstall, and a touch filter drops taps that come too soon
 * after the last accepted one.
 */
package com.example.tripggroup.travel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.common.tools.UpdateUtil;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.download.UpdateBroadcastReceiver;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.presenter.MinePresenter;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for TravelContract's mine contract. It is also the single click listener for
 * most rows and the callback target of UpdateBroadcastReceiver.
 */
public class MineActivity extends BaseActivity<TravelContract.MineViewInter, TravelContract.MinePresenterInter> implements TravelContract.MineViewInter, View.OnClickListener, UpdateBroadcastReceiver.DownloadCompleteCallBack {
    private RelativeLayout mRlMessage;
    private RelativeLayout mRlChuchaiSign;
    private RelativeLayout mRlCheckWork;
    private RelativeLayout mRlChailvFoot;
    private RelativeLayout mRlCheckWorkManager;
    private RelativeLayout mRlMyCoupon;
    private RelativeLayout mRlMyWallet;
    private RelativeLayout mRLmyaccount;
    private RelativeLayout mRLCompanyAccount;
    private ImageView iconMale;
    private TextView mTvUserName;
    private TextView mTvPhone;
    private TextView mTvVersion;
    private ImageView mIvSign;
    private TextView mTvMineTitle;
    private LinearLayout ll_sign_tip;
    private RelativeLayout mRlMyContract;
    /**
     * Holds the feature names read from SPUtils for the logged-in user. It starts empty, so if no
     * login model is stored, every contains() check in the handler is false and all switchable
     * rows are hidden.
     */
    private List<String> mSwitchList = new ArrayList<>();
    /**
     * Read from the launching intent only outside type 16 and passed to the Umeng statistics
     * calls. It stays null for type 16.
     */
    private String mEnterTitle;
    private String mCurrentVersion;
    private RelativeLayout newLoanLayout;
    private RelativeLayout mUnionpayLayout;
    private TextView tv_version_name;
    private TextView tv_version_intro;
    private TextView tv_sign_tip;
    private TextView tv_up;
    private LoginModel mLoginModel;
    private TextView tv_ma;
    private TextView tv_ca;
    /**
     * Offered by the domain picker dialog. The index of the chosen entry is kept in
     * URLConfig.domain_tag, so the dialog opens with the current entry checked.
     */
    final String[] items = new String[]{"https://main.example", "https://vue.example", "https://test.example", "https://vuetest.example","https://gov.example"};
    private Button domain;
    private ImageView image_set_qjfky_new;
    private TextView tv_company;
    private TextView text_name;
    /**
     * This is the what-code of the one message mHandler acts on; onResume sends it to refresh row
     * visibility.
     */
    private static final int REFRENS_VIEW=111;
    private UpdateBroadcastReceiver receiver;
    /**
     * Holds the id last handed to canInstall, so onActivityResult can retry the install for the
     * same download. It is 0 until canInstall runs.
     */
    private long DOWNLOAD_ID;

    @Override
    protected void createView(Bundle savedInstanceState) {
        // Types 3, 6 and 7 share one layout; 5, 15 and 16 each have their own; every other value
        // uses the default. init and initEvent repeat this grouping, because each group finds only
        // the ids its own layout contains.
        if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7) {
            setContentView(R.layout.layout_clex_travel_mine);
        } else if (ConfigTag.mAppType == 5) {
            setContentView(R.layout.layout_cltx_enterprise_travel_mine);
        }else if (ConfigTag.mAppType == 15) {
            setContentView(R.layout.layout_cltx_fky_travel_mine);
        }else if(ConfigTag.mAppType == 16){
            setContentView(R.layout.layout_cltx_qjfky_new_travel_mine);
        } else {
            setContentView(R.layout.layout_travel_mine);
        }
    }

    @Override
    protected void init() {
        // Type 16 binds only three views and skips the shared block below. Its other rows are
        // looked up directly in initEvent.
        if (ConfigTag.mAppType == 16){
            image_set_qjfky_new=findViewById(R.id.image_set_qjfky_new);
            text_name=findViewById(R.id.text_name);
            tv_company=findViewById(R.id.tv_company);
        }else{
            // Each branch binds only the fields its layout provides. Fields not bound by the
            // chosen branch stay null, so any code that touches them must use the same type
            // checks.
            if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7) {
                mTvPhone = findViewById(R.id.tv_phone);
                mTvMineTitle = findViewById(R.id.tv_mine_title);
                mRlMessage = findViewById(R.id.rl_layout_main_anim_new_menu_meeting);
                mRlCheckWorkManager = findViewById(R.id.rel_check_work_manager);
                mRlCheckWork = findViewById(R.id.rel_check_work);
            } else if (ConfigTag.mAppType == 5) {
                mTvPhone = findViewById(R.id.tv_phone);
                mTvMineTitle = findViewById(R.id.tv_mine_title);
                mRLmyaccount = findViewById(R.id.layout_account);
                mRLCompanyAccount = findViewById(R.id.layout_company_account);
                mRlMessage = findViewById(R.id.rl_layout_main_anim_new_menu_meeting);
                mRlMyContract = findViewById(R.id.rel_contract);
                mRlMyWallet = findViewById(R.id.layout_wallet);
                // The enterprise layout hides the back row here. The three tip texts below are
                // clickable and, like the rows, go to the presenter through onClick.
                findViewById(R.id.rlback).setVisibility(View.GONE);
                ll_sign_tip = findViewById(R.id.ll_sign_tip);
                tv_version_name = findViewById(R.id.tv_version_name);
                tv_version_intro = findViewById(R.id.tv_version_intro);
                tv_up = findViewById(R.id.tv_up);
                tv_sign_tip = findViewById(R.id.tv_sign_tip);
                tv_sign_tip.setOnClickListener(this);
                tv_up.setOnClickListener(this);
                tv_version_intro.setOnClickListener(this);
                tv_ma = findViewById(R.id.text_ma);
                tv_ca = findViewById(R.id.text_ca);
            } else if (ConfigTag.mAppType == 15) {
                mTvPhone = findViewById(R.id.tv_phone);
                mTvMineTitle = findViewById(R.id.tv_mine_title);
                mRLmyaccount = findViewById(R.id.layout_account);
                mRLCompanyAccount = findViewById(R.id.layout_company_account);
                mRlMessage = findViewById(R.id.rl_layout_main_anim_new_menu_meeting);
                mRlMyContract = findViewById(R.id.rel_contract);
                mRlMyWallet = findViewById(R.id.layout_wallet);
            } else {
                mRlChuchaiSign = findViewById(R.id.rel_chuchai_signed);
                mRlChailvFoot = findViewById(R.id.rel_chailv_foot);
                // The default group turns on the message icon, the ask row and its divider; they
                // are only switched off below for types 1, 10, 11 and 12.
                findViewById(R.id.image_message).setVisibility(View.VISIBLE);
                mIvSign = findViewById(R.id.iv_sign_mine);
                mRlMyWallet = findViewById(R.id.layout_wallet);
                mRlCheckWorkManager = findViewById(R.id.rel_check_work_manager);
                mRlCheckWork = findViewById(R.id.rel_check_work);
                findViewById(R.id.v_ask_line).setVisibility(View.VISIBLE);
                findViewById(R.id.rel_ask).setVisibility(View.VISIBLE);
            }
            iconMale = findViewById(R.id.image_mine);
            mTvUserName = findViewById(R.id.text_name);
            mTvVersion = findViewById(R.id.text_version);
            mRlMyCoupon = findViewById(R.id.layout_coupon);
            newLoanLayout = findViewById(R.id.layout_new_loan);
            mUnionpayLayout = findViewById(R.id.layout_unionpay);
            domain = findViewById(R.id.domain);
            // The button label shows the API server currently held in URLConfig, and it is updated
            // again when the user picks another entry.
            domain.setText("当前域名：" + URLConfig.tgApiServer);

            // Types 1, 10, 11 and 12 reach here through the default branch, so mIvSign and
            // image_message were bound just above and can be hidden.
            if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 10 || ConfigTag.mAppType == 11 || ConfigTag.mAppType == 12) {
                findViewById(R.id.image_message).setVisibility(View.GONE);
                mIvSign.setVisibility(View.GONE);
            }
        }
        // This is registered for every type, including 16, and is undone in onDestroy.
        registBroadcast();
    }

    /**
     * Listens for DownloadManager's download-complete broadcast. UpdateBroadcastReceiver is given
     * this activity, so a finished download can reach canInstall.
     */
    private void registBroadcast() {
        receiver = new UpdateBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initEvent() {
        // The type 16 layout gets its own, shorter set of rows and has no back row or domain
        // button.
        if (ConfigTag.mAppType == 16){
            image_set_qjfky_new.setOnClickListener(this);
            findViewById(R.id.rel_order).setOnClickListener(this);
            findViewById(R.id.rel_personal_info).setOnClickListener(this);
            findViewById(R.id.rel_data).setOnClickListener(this);
            findViewById(R.id.rel_jifenId).setOnClickListener(this);
            findViewById(R.id.layout_coupon).setOnClickListener(this);
            findViewById(R.id.layout_use_address).setOnClickListener(this);
            findViewById(R.id.rel_version).setOnClickListener(this);
            // This tap opens the personal center web page in VueRouteViewActivity instead of going
            // through the presenter.
            findViewById(R.id.rel_mine_logo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MineActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl", URLConfig.PersonalCenter);
                    intent.putExtra("enterTitle", "我的头像");
                    startActivity(intent);
                }
            });
        }else{
            // These branches follow the same type groups as init, so each listener is attached
            // only to views that group bound or that its layout contains.
            if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7) {
                mRlMessage.setOnClickListener(this);
                findViewById(R.id.rel_check_work).setOnClickListener(this);
                findViewById(R.id.layout_receipt).setOnClickListener(this);
                findViewById(R.id.rel_check_work_manager).setOnClickListener(this);
                if (mRlChuchaiSign != null) {
                    mRlChuchaiSign.setOnClickListener(this);
                }
            } else if (ConfigTag.mAppType == 5) {
                mRlMessage.setOnClickListener(this);
                mRlMyWallet.setOnClickListener(this);
                mRLmyaccount.setOnClickListener(this);
                mRLCompanyAccount.setOnClickListener(this);
                mRlMyContract.setOnClickListener(this);
            } else if (ConfigTag.mAppType == 15) {
                mRlMessage.setOnClickListener(this);
                mRlMyWallet.setOnClickListener(this);
            } else {
                findViewById(R.id.rel_order_check).setOnClickListener(this);
                findViewById(R.id.image_message).setOnClickListener(this);
                mRlCheckWorkManager.setOnClickListener(this);
                mRlChuchaiSign.setOnClickListener(this);
                mRlCheckWork.setOnClickListener(this);
                findViewById(R.id.rel_check_work).setOnClickListener(this);
                mIvSign.setOnClickListener(this);
                mRlMyWallet.setOnClickListener(this);
                findViewById(R.id.rel_ask).setOnClickListener(this);
                findViewById(R.id.layout_receipt).setOnClickListener(this);
                findViewById(R.id.rel_check_work_manager).setOnClickListener(this);
                mRlChuchaiSign.setOnClickListener(this);
                mRlChailvFoot.setOnClickListener(this);
            }
            // These rows are attached for every type except 16, on top of the group-specific ones
            // above.
            findViewById(R.id.rel_order).setOnClickListener(this);
            findViewById(R.id.rel_personal_info).setOnClickListener(this);
            findViewById(R.id.rel_data).setOnClickListener(this);
            findViewById(R.id.rel_record).setOnClickListener(this);
            findViewById(R.id.rel_jifenId).setOnClickListener(this);
            findViewById(R.id.layout_coupon).setOnClickListener(this);
            findViewById(R.id.layout_unionpay).setOnClickListener(this);
            findViewById(R.id.rel_version).setOnClickListener(this);
            findViewById(R.id.rel_settings).setOnClickListener(this);
            newLoanLayout.setOnClickListener(this);
            findViewById(R.id.rlback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            findViewById(R.id.rel_mine_logo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MineActivity.this, VueRouteViewActivity.class);
                    intent.putExtra("startUrl", URLConfig.PersonalCenter);
                    intent.putExtra("enterTitle", "我的头像");
                    startActivity(intent);
                }
            });
            // 切换服务器域名
            domain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(MineActivity.this).setTitle("选择域名")
                            .setSingleChoiceItems(items, URLConfig.domain_tag, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Picking entry index 2, for example, sets the shared server
                                    // to items[2] and domain_tag to 2. Because both live in
                                    // URLConfig, the change is seen by any later reader in the
                                    // process, and the dialog reopens with entry 2 checked.
                                    URLConfig.tgApiServer = items[which];
                                    URLConfig.domain_tag = which;
                                    domain.setText("当前域名：" + URLConfig.tgApiServer);
                                    Log.e("tagyuming", "域名：" + URLConfig.tgApiServer);
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        }

    }

    @Override
    protected void initData() {
        // The stored login model may be null. Every use below is guarded, and onResume reads the
        // same field.
        mLoginModel = (LoginModel) SPUtils.getModel(this);
        if (ConfigTag.mAppType==16){
            if (mLoginModel!=null){
                mSwitchList = SPUtils.getSwitchListData(this, mLoginModel.getId(), mLoginModel.getUsername());
                // The display name is last name followed by first name, with no separator between
                // them.
                text_name.setText(mLoginModel.getLastname()+mLoginModel.getFirstname());
                tv_company.setText(mLoginModel.getCustomer_fullName());
            }
        }else{
            mEnterTitle = getIntent().getStringExtra("enterTitle");
            if (mLoginModel!=null){
                mSwitchList = SPUtils.getSwitchListData(this, mLoginModel.getId(), mLoginModel.getUsername());
                mTvUserName.setText(mLoginModel.getLastname()+mLoginModel.getFirstname());
                // Only the exact string "0" selects the male icon; any other value selects the
                // female icon.
                if (mLoginModel.getSex().equals("0")) {
                    iconMale.setImageResource(R.drawable.icon_male);
                } else {
                    iconMale.setImageResource(R.drawable.icon_female);
                }
                if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
                    mTvMineTitle.setText("我的");
                }
                // Only the groups whose init branch bound mTvPhone write the phone number here.
                if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 6 || ConfigTag.mAppType == 7 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 15) {
                    mTvPhone.setText(mLoginModel.getCellphone());
                }
            }
            // Called even when mEnterTitle is null because the intent had no enterTitle extra.
            UmengUtil.onCreateEventStatistics(this, mEnterTitle);
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                mCurrentVersion = packageInfo.versionName;
                // For a versionName of 2.3.1 the text becomes V2.3.1. If the package lookup
                // throws, the stack trace is printed and the text is left unchanged.
                mTvVersion.setText("V" + mCurrentVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Loader<TravelContract.MinePresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader keeps the presenter. The factory builds a MinePresenter around this activity
        // when the loader needs a new one.
        BasePresenterLoader<TravelContract.MinePresenterInter> loader = new BasePresenterLoader<>(this,
                new PresenterFactory<TravelContract.MinePresenterInter>() {
                    @Override
                    public MinePresenter create() {
                        return new MinePresenter(MineActivity.this);
                    }
                });
        return loader;
    }

    @Override
    public void onLeft(View v) {
        super.onLeft(v);
        finish();
    }

    @Override
    public void jumpAnim() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    public void updateAccountMonneySuccessDrawable(String yuemoney, String type) {
        if (type.equals("1")) {
            tv_ma.setText("余额：" + yuemoney);
        } else {
            tv_ca.setText("余额：" + yuemoney);
        }
    }

    @Override
    public void updateAccountMonneyFaildDrawable(String yuemoney, String type) {
        if (type.equals("1")) {
            tv_ma.setText("余额：" + yuemoney);
        } else {
            tv_ca.setText("余额：" + yuemoney);
        }
    }

    @Override
    public void onClick(View v) {
        presenter.OnClick(v.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UpdateUtil.INSTALL_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            UpdateUtil.installApp(this, DOWNLOAD_ID);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
        // This dereferences mLoginModel only when a model is stored, like initData. The type 16
        // path also reaches this line, and it reads the same stored model.
        if (mLoginModel != null) {
            // The user info and switch list are refreshed on every resume, so switches changed
            // elsewhere show on return. A type 5 user with IndividualAccount also triggers a
            // balance fetch that ends in updateAccountMonney*.
            LoginUtils.updateUserInfo(this, this, mLoginModel.getUser_code(), mLoginModel.getId(), mLoginModel.getUsername(), 0);
            mSwitchList = SPUtils.getSwitchListData(this, mLoginModel.getId(), mLoginModel.getUsername());
            if (ConfigTag.mAppType == 5 && mSwitchList.contains("IndividualAccount")) {
                presenter.getAccountMoney(mLoginModel.getUsername(), "1");
            }
        }
        // Type 16 skips the refresh because its layout lacks most of the views the handler
        // touches.
        if(ConfigTag.mAppType != 16){
            mHandler.sendEmptyMessage(REFRENS_VIEW);
        }
    }

    /**
     * Created on the thread that builds the activity. The message sent from onResume is handled
     * after onResume returns, using the mSwitchList it just reloaded.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRENS_VIEW) {
                // The check-work, attendance-manager and trip-sign rows are toggled only for the
                // default layout group, the one whose init branch bound them.
                if (ConfigTag.mAppType != 3 && ConfigTag.mAppType != 6 && ConfigTag.mAppType != 7 && ConfigTag.mAppType != 5 && ConfigTag.mAppType != 15) {
                    if (mSwitchList.contains("Checkworkattendance")) {
                        mRlCheckWork.setVisibility(View.VISIBLE);
                        findViewById(R.id.v_rel_check_work_line).setVisibility(View.VISIBLE);
                    } else {
                        mRlCheckWork.setVisibility(View.GONE);
                        findViewById(R.id.v_rel_check_work_line).setVisibility(View.GONE);
                    }
                    if (mSwitchList.contains("Attendancemanagement")) {
                        mRlCheckWorkManager.setVisibility(View.VISIBLE);
                        findViewById(R.id.v_rel_check_work_manager_line).setVisibility(View.VISIBLE);
                    } else {
                        mRlCheckWorkManager.setVisibility(View.GONE);
                        findViewById(R.id.v_rel_check_work_manager_line).setVisibility(View.GONE);
                    }
                    if (mSwitchList.contains("Signinonbusinesstrip")) {
                        mRlChuchaiSign.setVisibility(View.VISIBLE);
                        findViewById(R.id.v_chuchai_sign_line).setVisibility(View.VISIBLE);
                    } else {
                        mRlChuchaiSign.setVisibility(View.GONE);
                        findViewById(R.id.v_chuchai_sign_line).setVisibility(View.GONE);
                    }
                }
                // Coupon visibility is decided for every type that reaches the handler, which is
                // all types except 16.
                if (mSwitchList.contains("Coupon")) {
                    mRlMyCoupon.setVisibility(View.VISIBLE);
                    findViewById(R.id.v_mycoupon_line).setVisibility(View.VISIBLE);
                } else {
                    mRlMyCoupon.setVisibility(View.GONE);
                    findViewById(R.id.v_mycoupon_line).setVisibility(View.GONE);
                }

                // Wallet, invoice and purchase rows are handled for types 2 and 5 only. The
                // invoice and purchase rows get a click listener only when they are shown.
                if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5) {
                    if (mSwitchList.contains("MyWallet")) {
                        mRlMyWallet.setVisibility(View.VISIBLE);
                        findViewById(R.id.v_wallet_line).setVisibility(View.VISIBLE);
                    } else {
                        mRlMyWallet.setVisibility(View.GONE);
                        findViewById(R.id.v_wallet_line).setVisibility(View.GONE);
                    }
                    if (mSwitchList.contains("Invoicefolder")) {
                        findViewById(R.id.layout_import_invoice).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_invoice_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_import_invoice).setOnClickListener(MineActivity.this);
                    } else {
                        findViewById(R.id.layout_import_invoice).setVisibility(View.GONE);
                        findViewById(R.id.v_invoice_line).setVisibility(View.GONE);
                    }
                    if (mSwitchList.contains("Purchaseconfirmation")) {
                        findViewById(R.id.layout_purchase).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_purchase_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_purchase).setOnClickListener(MineActivity.this);
                    } else {
                        findViewById(R.id.layout_purchase).setVisibility(View.GONE);
                        findViewById(R.id.v_purchase_line).setVisibility(View.GONE);
                    }
                    if (ConfigTag.mAppType == 5) {
                        if (mSwitchList.contains("IndividualAccount")) {
                            mRLmyaccount.setVisibility(View.VISIBLE);
                            findViewById(R.id.v_account_line).setVisibility(View.VISIBLE);
                        } else {
                            mRLmyaccount.setVisibility(View.GONE);
                            findViewById(R.id.v_account_line).setVisibility(View.GONE);
                        }
                        if (mSwitchList.contains("EnterpriseAccount")) {
                            mRLCompanyAccount.setVisibility(View.VISIBLE);
                            findViewById(R.id.v_company_account_line).setVisibility(View.VISIBLE);
                        } else {
                            mRLCompanyAccount.setVisibility(View.GONE);
                            findViewById(R.id.v_company_account_line).setVisibility(View.GONE);
                        }
                    }
                }
                // Type 15 leaves the new loan row as its layout defines it.
                if (ConfigTag.mAppType != 15) {
                    if (mSwitchList.contains("Travelexpenses")) {
                        findViewById(R.id.v_new_loan_line).setVisibility(View.VISIBLE);
                        newLoanLayout.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.v_new_loan_line).setVisibility(View.GONE);
                        newLoanLayout.setVisibility(View.GONE);
                    }
                }
                if (mSwitchList.contains("UnionPayOrder")) {
                    findViewById(R.id.v_unionpay_line).setVisibility(View.VISIBLE);
                    mUnionpayLayout.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.v_unionpay_line).setVisibility(View.GONE);
                    mUnionpayLayout.setVisibility(View.GONE);
                }

                if (ConfigTag.mAppType == 2) {//足迹
                    // When the switch is present only the row is shown; the divider is hidden only
                    // in the absent case and otherwise keeps its layout state.
                    if (mSwitchList.contains("AppTravelFootPrint")) {
                        mRlChailvFoot.setVisibility(View.VISIBLE);
                    } else {
                        mRlChailvFoot.setVisibility(View.GONE);
                        findViewById(R.id.chailv_foot_line).setVisibility(View.GONE);
                    }
                }
                if (ConfigTag.mAppType == 5) {//企业版
                    // The value defaults to 1 when nothing is stored. For 1 or 2 the first or
                    // second label is shown; any other value, for example 3, shows the third label
                    // and hides tv_up.
                    int customerTypeVersion = (int) SPUtils.get(MineActivity.this, "customerTypeVersion", 1);
                    if (customerTypeVersion == 1) {
                        tv_version_name.setText("网络推广版");
                    } else if (customerTypeVersion == 2) {
                        tv_version_name.setText("在线签约版");
                    } else {
                        tv_version_name.setText("差旅战略版");
                        tv_up.setVisibility(View.GONE);
                    }
                    // The sign tip shows for values below 4, so 3 shows the third label together
                    // with the tip, while 4 or more hides the tip.
                    if (customerTypeVersion < 4) {
                        ll_sign_tip.setVisibility(View.VISIBLE);
                    } else {
                        ll_sign_tip.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the resume statistics call and uses the same title, which may be null.
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver!=null){
            this.unregisterReceiver(receiver);
        }
    }

    @Override
    public void canInstall(long downloadId) {
        this.DOWNLOAD_ID=downloadId;
        UpdateUtil.installApp(MineActivity.this, downloadId);
    }

    // 两次点击之间的间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at construction time, so touches within the first second after the activity object is
     * built are also dropped.
     */
    private long lastClickTime = System.currentTimeMillis();

    /**
     * An interval from 0 to 1000 ms inclusive counts as too fast, and lastClickTime is not moved,
     * so taps at 0, 500 and 1200 ms pass, drop, pass. A negative interval, from a clock set back,
     * is accepted and resets the reference time.
     */
    private boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        if (0 <= interval && interval <= MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
