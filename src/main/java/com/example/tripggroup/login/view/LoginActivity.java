/*
 * Runs the sign-in screen. Its layout, the widgets it binds and its click wiring all branch on the
 * app-wide ConfigTag.mAppType: types 1, 2 and 4 share one layout, and types 3 and 5 each have
 * their own. The BaseActivity hooks createView, init, initEvent and initData set the layout, look
 * up views, make this activity the click listener and fill the inputs from intent extras and
 * SPUtils storage; init relies on the layout that createView has already set. Taps on login,
 * gesture login or a third-party method pass the inputs to the LoginPresenter built by
 * onCreateLoader, along with distingFlag (account or SMS mode) and secondVerifyFlag. Results come
 * back through loginSuccess/loginFail, onActivityResult and EventBus subscribers, which retry with
 * a second-verification id, clear the code field, start the resend countdown, or store credentials
 * and open HMMainActivity.
 */
package com.example.tripggroup.login.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.LoginTag;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.presenter.LoginPresenter;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.view.HMServiceProtocalActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 * Description:LoginActivity
 */
public class LoginActivity extends BaseActivity<LoginContract.LoginViewInter, LoginContract.LoginPresenterInter> implements LoginContract.LoginViewInter, View.OnClickListener {

    /**
     * mUserRegist is bound only for types other than 3 and 5. mTvNewRegist and mTvForget are bound
     * for every type.
     */
    private TextView mUserRegist, mTvForget, mTvNewRegist;
    private TextView mTvMessageVertifySign, mTvLoginTitle, mTvAccountView, mTvPhoneView;//标题
    private ImageView mIvLogo;
    private EditText mEtUsername;
    /**
     * The phone number and code inputs are read on every login call, including in account mode, so
     * the presenter always receives all four inputs.
     */
    private EditText mEtPassword, mEtPhoneNum, mEtVertifyCode;
    private Button mBtnLogin;
    /**
     * Filled once in initData from SPUtils.getModel.
     */
    private LoginModel mLoginModel;
    private TextView mTvGestureLogin;
    /**
     * Read in initData from the "gestureAccount" key.
     */
    private String mGestureAccount;
    /**
     * Every stored gesture-login entry, loaded once in initData. checkIsShowGestureView filters it
     * by the typed username.
     */
    private List<GestureModel> mGestureModelTotalList;
    private View mViewLine;
    /**
     * True when the last check matched more than one gesture entry for the username. It decides
     * which list the gesture_login click reads from.
     */
    private boolean mIsGesture;
    /**
     * Only one of these two lists is refreshed per checkIsShowGestureView call. After a multi
     * match, the single list keeps its older value.
     */
    private List<GestureModel> mGestureModelMultiList;
    private List<GestureModel> mGestureModelSingleList;
    private boolean inputIsShowGesture;//控制输入的用户名是否显示"手势登录"
    /**
     * Starts false, so the password stays masked until the eye icon is first tapped.
     */
    private boolean mIsShowPsw;
    private ImageView mIvShowEye;
    /**
     * State of the protocol tick box. It starts false, and the login button does nothing but show
     * a toast until the box is ticked.
     */
    private boolean mIsChecked;
    private View mViewChecked;
    private String message;
    private TextView mTvLoginAccount, mTvGetVertifyCode, mTvPromptTitle;
    private RelativeLayout mRlLoginAccountName, mRlMessageVertifySign;
    private RelativeLayout mRlUserAccountView, mRlPhoneVertifyView, mRlThirdLoginLayout;
    private LinearLayout mLlHotTelPhone;
    private TextView mTvUserProtol, mTvHotTelPhone;//用户服务协议
    /**
     * 登录方式标识(0：账号登录，1：短信验证码登录)
     */
    private int distingFlag = 0;
    /**
     * Taken from the "isAlert" extra. When true, the "message" extra is shown in a one-button
     * dialog during initData.
     */
    private boolean mIsAlert;
    /**
     * Together with password, taken from intent extras. They replace the remembered username only
     * when both are non-null.
     */
    private String username;
    private String password;
    /**
     * 二次校验标识符
     */
    private int secondVerifyFlag = 0;
    /**
     * Tab underlines, present only in the type 3 and 5 layouts.
     */
    private View mAccounBottomLine, mPhoneBottomLine;

    /**
     * Created in code in initData and never added to the layout here. It is passed as an argument
     * to every presenter.login call.
     */
    private WebView webView;

    private int mClickCount;//点击改变其值，当达到一个阀值，进入运维模式选择

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        // Only types 1 through 5 pick a layout. Any other value leaves setContentView uncalled.
        if (ConfigTag.mAppType==1||ConfigTag.mAppType==2||ConfigTag.mAppType==4){
            setContentView(R.layout.layout_login);
        }else if (ConfigTag.mAppType==3){
            setContentView(R.layout.clex_login_main_activity);
        }else if(ConfigTag.mAppType==5){
            setContentView(R.layout.cltx_enterprise_login_main_activity);
        }
        // Paired with the unregister in onDestroy, so the subscription lasts for this activity's
        // lifetime.
        EventBus.getDefault().register(this);//必须加上，否则接收不到
    }

    @Override
    protected void init() {
        // These views are looked up only for types other than 3 and 5, so for those two types the
        // fields stay null. initEvent attaches their listeners under the same test, which keeps
        // the onClick cases that touch them unreachable for types 3 and 5.
        if (ConfigTag.mAppType != 3&&ConfigTag.mAppType!=5) {
            mTvPromptTitle = findViewById(R.id.tv_activity_login_prompt);
            mLlHotTelPhone = findViewById(R.id.ll_layout_login_tel_num);
            mUserRegist = findViewById(R.id.user_register);
            mRlLoginAccountName = findViewById(R.id.rl_login_main_activity_account_sign_username);
            mRlMessageVertifySign = findViewById(R.id.rl_login_main_activity_message_vertify_sign);
            mTvGestureLogin = findViewById(R.id.gesture_login);
            mViewLine = findViewById(R.id.line);
        }
        mIvShowEye = findViewById(R.id.iv_show_eye);
        mTvNewRegist = findViewById(R.id.tv_cltx_enterprise_regist);
        mViewChecked = findViewById(R.id.v_blue_cirlce_box);
        mTvLoginTitle = findViewById(R.id.title_text_company);
        mTvGetVertifyCode = findViewById(R.id.tv_login_main_activity_getvertifycode);
        mRlUserAccountView = findViewById(R.id.rl_login_main_activity_account_sign);
        mRlPhoneVertifyView = findViewById(R.id.rl_login_main_activity_phone_vertify_sign);
        mIvLogo = findViewById(R.id.iv_layout_login_logo);
        mEtUsername = findViewById(R.id.input_username);
        mEtPassword = findViewById(R.id.input_password);
        mEtPhoneNum = findViewById(R.id.et_login_main_activity_phone);
        mEtVertifyCode = findViewById(R.id.et_login_main_activity_phone_vertify_code);
        mBtnLogin = findViewById(R.id.login_button);
        mTvForget = findViewById(R.id.forget_password);
        mTvLoginAccount = findViewById(R.id.tv_login_main_activity_account_sign);
        mTvMessageVertifySign = findViewById(R.id.tv_login_main_activity_message_vertify_sign);
        mRlThirdLoginLayout = findViewById(R.id.rl_layout_login_thirdlogin);
        mTvUserProtol = findViewById(R.id.tv_login_mian_activity_service_protocol_title);
        mTvHotTelPhone = findViewById(R.id.tv_activity_login_hot_phone);
        // The tab text views and underlines exist only in the type 3 and 5 layouts.
        if (ConfigTag.mAppType == 3||ConfigTag.mAppType==5) {
            mTvAccountView = findViewById(R.id.tv_login_account);
            mTvPhoneView = findViewById(R.id.tv_login_phone);
            mAccounBottomLine = findViewById(R.id.v_login_account_line);
            mPhoneBottomLine = findViewById(R.id.v_login_phone_line);
            // Paint.setFlags replaces every paint flag with the underline flag, which is why
            // anti-aliasing is switched back on right after it.
            mTvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            mTvForget.getPaint().setAntiAlias(true);
            mTvHotTelPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvHotTelPhone.getPaint().setAntiAlias(true);

        }
        // Type 5 shows the user-protocol prompt as soon as the views are bound.
        if (ConfigTag.mAppType==5){
            LoginUtils.alertUserProtocol(LoginActivity.this);
        }
    }


    @Override
    protected void initEvent() {
        // Types 1, 2 and 4 get the register, gesture and tab containers as click targets. Types 3
        // and 5 get the text tabs and the title, whose taps count toward the maintenance-mode
        // dialog.
        if (ConfigTag.mAppType != 3&&ConfigTag.mAppType!=5) {
            mUserRegist.setOnClickListener(this);
            mTvGestureLogin.setOnClickListener(this);
            mRlLoginAccountName.setOnClickListener(this);
            mRlMessageVertifySign.setOnClickListener(this);
            findViewById(R.id.tv_login_mian_activity_reg_text_to_btn).setOnClickListener(this);

        } else {
            mTvAccountView.setOnClickListener(this);
            mTvPhoneView.setOnClickListener(this);
            mTvLoginTitle.setOnClickListener(this);
        }
        // These listeners are attached for every type, so all of these views must exist in all
        // three layouts.
        mIvShowEye.setOnClickListener(this);
        mTvNewRegist.setOnClickListener(this);
        mViewChecked.setOnClickListener(this);
        mTvGetVertifyCode.setOnClickListener(this);
        mRlUserAccountView.setOnClickListener(this);
        mRlPhoneVertifyView.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mTvUserProtol.setOnClickListener(this);
        mTvHotTelPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Built with the activity context, only so that it can be handed to the presenter.
        webView=new WebView(LoginActivity.this);
        mTvUserProtol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mTvUserProtol.getPaint().setAntiAlias(true);

        mIsAlert = getIntent().getBooleanExtra("isAlert", false);
        message = getIntent().getStringExtra("message");
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        // The cast requires SPUtils.getModel to return a LoginModel or null.
        mLoginModel = (LoginModel) SPUtils.getModel(this);
        if (mIsAlert) {
            showOneButton(message);
        }
        // "userAccount" is written on each login tap and in toForwardMainPage. It is restored here
        // unless it is empty or the literal text "null".
        String userAccount = (String) SPUtils.get(LoginActivity.this, "userAccount", "");
        mGestureAccount = (String) SPUtils.get(LoginActivity.this, "gestureAccount", "");
        mGestureModelTotalList = SPUtils.getGestureLoginList(this);//取得手势登录的所有账户
        // size() is called directly, so getGestureLoginList must return a non-null list.
        Log.e("tagList", "loginmain list:" + mGestureModelTotalList.size());
        if (userAccount != null && !"".equals(userAccount) && !"null".equals(userAccount)) {
            mEtUsername.setText(userAccount);
        }
        // This runs after the remembered account is set, so explicit extras win. If only one of
        // the two extras is present, both are ignored.
        if (username != null && password != null) {
            mEtUsername.setText(username);
            mEtPassword.setText(password);
        }

        // Per-type setup. Types 1 and 4 hide the hotline, while type 2 shows it. Types 2, 3, 4 and
        // 5 reveal the third-party login row, and type 1 leaves that row as the layout defines it.
        if (ConfigTag.mAppType == 1) {
            mIvLogo.setBackgroundResource(R.drawable.login_tg_logo);
            mTvPromptTitle.setHint("请使用远航通政企版账户登录");
            mLlHotTelPhone.setVisibility(View.GONE);
        } else if (ConfigTag.mAppType == 2) {
            mIvLogo.setBackgroundResource(R.drawable.login_tg_logo);
            mTvPromptTitle.setHint("请使用远航通集团版账户登录");
            mRlThirdLoginLayout.setVisibility(View.VISIBLE);
            mLlHotTelPhone.setVisibility(View.VISIBLE);
            // Type 2 is the only branch that works out gesture visibility at startup. It also
            // keeps that visibility current by watching every keystroke.
            checkIsShowGestureView(mEtUsername.getText().toString().trim());
            addUserInputMethod();
        } else if (ConfigTag.mAppType == 3||ConfigTag.mAppType==5) {
            mRlThirdLoginLayout.setVisibility(View.VISIBLE);
        } else if (ConfigTag.mAppType == 4) {
            mIvLogo.setBackgroundResource(R.drawable.login_tg_logo);
            mTvPromptTitle.setHint("请使用远航通尊贵版账户登录");
            mRlThirdLoginLayout.setVisibility(View.VISIBLE);
            mLlHotTelPhone.setVisibility(View.GONE);
        }
    }

    /**
     * 输入框动态监听用户名的输入
     */
    private void addUserInputMethod() {
        // onTextChanged receives the whole current text, trimmed before lookup. Adding or removing
        // trailing spaces therefore never changes the match.
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so mIsGesture and the two gesture lists always reflect
                // the latest username when gesture_login is tapped.
                checkIsShowGestureView(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Keeps the gesture entry and its divider in step, so a divider never shows without the entry.
     */
    private void setGestureLoginVisible(boolean isShow) {
        if (isShow) {
            mTvGestureLogin.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            mTvGestureLogin.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<LoginContract.LoginPresenterInter> onCreateLoader(int id, Bundle args) {
        // The factory creates a LoginPresenter bound to this activity as its view.
        return new BasePresenterLoader<LoginContract.LoginPresenterInter>(this, new PresenterFactory<LoginContract.LoginPresenterInter>() {
            @Override
            public LoginContract.LoginPresenterInter create() {
                return new LoginPresenter(LoginActivity.this);
            }
        });
    }

    @Override
    public void onEnter() {
        // Calls super first, then opens the dialer. ACTION_DIAL only fills in the number, so the
        // user still has to press call. Types 1 and 4 dial nothing here.
        super.onEnter();
        if (ConfigTag.mAppType == 2) {
            Uri uri = Uri.parse("tel:400 000 0001");
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
        if (ConfigTag.mAppType == 3||ConfigTag.mAppType==5) {
            Uri uri = Uri.parse("tel:400 000 0002");
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
    }

    @Override
    public void loginSuccess() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing HMMainActivity.
        // finish() then drops this screen, so pressing back does not return to the login screen.
        Intent intent = new Intent(this, HMMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginFail() {
        // Always shows the password-error text, whatever the presenter's reason for failing.
        showToast(getResources().getString(R.string.password_error));
    }

    @Override
    public void onClick(View v) {
        // The tab cases set distingFlag (0 for account, 1 for SMS), which every later
        // presenter.login call passes on. The rl_ cases serve types 1, 2 and 4, and the tv_login_
        // cases serve types 3 and 5.
        switch (v.getId()) {
            case R.id.rl_login_main_activity_message_vertify_sign:
                // SMS mode hides the gesture entry directly. Only the account tab recomputes its
                // visibility.
                distingFlag = 1;
                mTvGestureLogin.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2||ConfigTag.mAppType == 4) {
                    mTvMessageVertifySign.setBackgroundResource(R.drawable.shape_phone_login_lightblue_corner);
                }
                // A resource id of 0 removes the background, which clears the highlight from the
                // other tab.
                mTvLoginAccount.setBackgroundResource(0);
                mRlPhoneVertifyView.setVisibility(View.VISIBLE);
                mRlUserAccountView.setVisibility(View.GONE);
                break;
            case R.id.rl_login_main_activity_account_sign_username:
                distingFlag = 0;
                mTvMessageVertifySign.setBackgroundResource(0);
                if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2||ConfigTag.mAppType == 4) {
                    mTvLoginAccount.setBackgroundResource(R.drawable.shape_phone_login_lightblue_corner);
                }
                //根据用户名判断是否刷新UI(是否弹出手势登录)
                checkIsShowGestureView(mEtUsername.getText().toString().trim());
                mRlUserAccountView.setVisibility(View.VISIBLE);
                mRlPhoneVertifyView.setVisibility(View.GONE);
                break;
            case R.id.rl_login_main_activity_phone_vertify_sign:
                break;
            case R.id.login_button:
                // When the box is not ticked, nothing is sent and no keyboard or storage change
                // happens.
                if (mIsChecked) {
                    hideSoftKeyBoard();
                    // The username is saved before the request, so it is prefilled on the next
                    // launch even if this login fails.
                    SPUtils.put(LoginActivity.this, "userAccount", mEtUsername.getText().toString());
                    // The empty string is the second-verification id for a first attempt.
                    // ToSecondLogin supplies the id from its event when retrying.
                    presenter.login(mEtUsername.getText().toString(), mEtPassword.getText().toString(), mEtPhoneNum.getText().toString(),
                            mEtVertifyCode.getText().toString(), "",distingFlag,secondVerifyFlag,webView,0);
                } else {
                    ToaskUtils.showToast("请仔细阅读并勾选同意下方《用户服务协议》后再登录哦");
                }
                break;
            case R.id.gesture_login:
                Intent intent1 = new Intent(LoginActivity.this, GestureLoginActivity.class);
                // A multi match takes the last multi-gesture model from the multi list. Otherwise
                // the model matching the typed username is picked from the single list.
                if (mIsGesture) {
                    //用户名对应多个手势
                    intent1.putExtra("userGesture", LoginUtils.getLastMultiGestureModel(LoginActivity.this, mGestureModelMultiList));
                } else {
                    //用户名只对应唯一手势
                    intent1.putExtra("userGesture", LoginUtils.getCurInputGestureModel(mEtUsername.getText().toString().trim(), mGestureModelSingleList));
                }
                intent1.putExtra("isFirst", false);
                // Request code 3. onActivityResult reacts when the result code is 3.
                startActivityForResult(intent1, 3);
                break;
            case R.id.iv_show_eye:
                // Toggles the password field: HideReturnsTransformationMethod shows the text
                // plainly, and PasswordTransformationMethod masks it again.
                if (!mIsShowPsw) {
                    mIsShowPsw = true;
                    mIvShowEye.setBackgroundResource(R.drawable.icon_open_eye);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIsShowPsw = false;
                    mIvShowEye.setBackgroundResource(R.drawable.icon_close_eye);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.v_blue_cirlce_box:
                // Each tap flips mIsChecked and swaps the circle drawable to match.
                if (!mIsChecked) {
                    mIsChecked = true;
                    mViewChecked.setBackgroundResource(R.drawable.shape_enterprise_login_blue_circle);
                } else {
                    mIsChecked = false;
                    mViewChecked.setBackgroundResource(R.drawable.shape_enterprise_login_blue_circle_unchecked);
                }
                break;
            case R.id.tv_cltx_enterprise_regist://注册
                Intent intent2 = new Intent(LoginActivity.this, VueRouteViewActivity.class);
                intent2.putExtra("enterTilte", "");
                //此处在RegUrl的基础上需要拼接参数
                intent2.putExtra("startUrl", new URLConfig().RegUrl + "&type=" + LoginUtils.getPermissionTypeName(LoginActivity.this));
                startActivity(intent2);
                break;
            case R.id.title_text_company://连续点击进入运维模式选择
                // The count has no time limit and survives between taps. Any three taps on the
                // title open the dialog, and the count then starts again from 0.
                mClickCount++;
                if (mClickCount >= 3) {
                    mClickCount = 0;
                    alertSwitchDialog();
                }
                break;
            case R.id.forget_password:
                Intent intent3 = new Intent(LoginActivity.this, VueRouteViewActivity.class);
                intent3.putExtra("enterTilte", "");
                intent3.putExtra("userName", mEtUsername.getText().toString());
                intent3.putExtra("startUrl", new URLConfig().ForgetPwdByH5);
                startActivity(intent3);
                break;
            case R.id.tv_activity_login_hot_phone:
                // Only types 2, 3 and 5 show a confirmation. For types 1 and 4, tapping the
                // hotline does nothing.
                if (ConfigTag.mAppType == 2) {
                    showTwoButtonDialog("确定拨打400-000-0001电话吗?", false, null);
                } else if (ConfigTag.mAppType == 3||ConfigTag.mAppType==5) {
                    showTwoButtonDialog("确定拨打400-000-0002电话吗?", false, null);
                }
                break;
            case R.id.tv_login_account:
                // Mirrors the rl_ tab cases for the type 3 and 5 layouts. It leaves the gesture
                // views alone because those fields are null for these types.
                distingFlag = 0;
                mTvAccountView.setTextColor(getResources().getColor(R.color.clex_blue));
                mTvPhoneView.setTextColor(getResources().getColor(R.color.color_666666));
                mPhoneBottomLine.setVisibility(View.GONE);
                mAccounBottomLine.setVisibility(View.VISIBLE);
                mRlUserAccountView.setVisibility(View.VISIBLE);
                mRlPhoneVertifyView.setVisibility(View.GONE);
                break;
            case R.id.tv_login_phone:
                distingFlag = 1;
                mTvAccountView.setTextColor(getResources().getColor(R.color.color_666666));
                mTvPhoneView.setTextColor(getResources().getColor(R.color.clex_blue));
                mPhoneBottomLine.setVisibility(View.VISIBLE);
                mAccounBottomLine.setVisibility(View.GONE);
                mRlPhoneVertifyView.setVisibility(View.VISIBLE);
                mRlUserAccountView.setVisibility(View.GONE);
                break;
            case R.id.tv_login_main_activity_getvertifycode://获取验证码
                // This tap does not start the countdown. counterTime is started only from
                // sendCountDownTimeOperate.
                presenter.getVertifyCode(this, mEtPhoneNum.getText().toString());
                break;
            case R.id.tv_login_mian_activity_reg_text_to_btn://注册
                Intent intent4 = new Intent(LoginActivity.this, VueRouteViewActivity.class);
                intent4.putExtra("enterTilte", "");
                intent4.putExtra("userName", mEtUsername.getText().toString());
                // Same URL as the other register entry, but this one also passes the typed
                // username.
                intent4.putExtra("startUrl", new URLConfig().RegUrl + "&type=" + LoginUtils.getPermissionTypeName(LoginActivity.this));
                startActivity(intent4);
                break;
            case R.id.tv_login_mian_activity_service_protocol_title://服务协议
                // The string argument is the title handed to the protocol screen.
                HMServiceProtocalActivity.opeHMServiceProtocalActivity(this, "用户协议及隐私政策");
                break;

            case R.id.user_register:
                Intent intent = new Intent(this, VueRouteViewActivity.class);
                intent.putExtra("enterTilte", "");
                intent.putExtra("startUrl", new URLConfig().UserRegisterByH5);
                startActivity(intent);
                break;
        }
    }

    /**
     * 根据用户名判断是否刷新UI(是否弹出手势登录)
     *
     * @param account
     */
    private void checkIsShowGestureView(String account) {
        //用户名对应多个手势
        mGestureModelMultiList = LoginUtils.getMultiAccountList(account, mGestureModelTotalList);
        //用户名对应多个手势
        if (mGestureModelMultiList != null && mGestureModelMultiList.size() > 0) {
            // A multi match takes priority. The single-account list is computed only when the
            // multi list is null or empty.
            mIsGesture = true;
            inputIsShowGesture = LoginUtils.isInputShowGestureLogin(mGestureModelMultiList);
            setGestureLoginVisible(inputIsShowGesture);
        } else {
            // With mIsGesture false, a later gesture_login tap reads mGestureModelSingleList,
            // which is set on the next line.
            mIsGesture = false;
            //用户名只对应唯一手势
            mGestureModelSingleList = LoginUtils.getSingleAccountList(account, mGestureModelTotalList);
            inputIsShowGesture = LoginUtils.isInputSingleShowGestureLogin(account, mGestureModelSingleList);
            setGestureLoginVisible(inputIsShowGesture);
        }
    }

    /**
     * 键盘消失
     */
    private void hideSoftKeyBoard() {
        // If no view has focus, the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(ContextWrapper.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * QQ登录
     *
     * @param v
     */
    public void qqLogin(View v) {
        // Authorization starts only if the client app is installed. The typed username goes along
        // with the platform choice.
        if (LoginUtils.isQQClientAvailable(this)) {
            presenter.authThirdLogin(this, mEtUsername.getText().toString(), SHARE_MEDIA.QQ);
        } else {
            ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
        }
    }

    /**
     * 微信登录
     *
     * @param v
     */
    public void weiXinLogin(View v) {
        // Same pattern as qqLogin, for SHARE_MEDIA.WEIXIN.
        if (LoginUtils.isWeixinAvilible(this)) {
            presenter.authThirdLogin(this, mEtUsername.getText().toString(), SHARE_MEDIA.WEIXIN);
        } else {
            ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
        }
    }

    /**
     * 微博登录
     *
     * @param v
     */
    public void sinaLogin(View v) {
        // Same pattern as qqLogin, for SHARE_MEDIA.SINA.
        if (LoginUtils.isWeiboInstalled(this)) {
            presenter.authThirdLogin(this, mEtUsername.getText().toString(), SHARE_MEDIA.SINA);
        } else {
            ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first.
        super.onActivityResult(requestCode, resultCode, data);
        // This branch reads data.getExtras() without a check, so the result intent must carry both
        // "account" and "account_psw" extras.
        if (resultCode == 3) {
            //设置密码
            mEtPassword.setText(data.getExtras().getString("account_psw"));
            // The account from the result, not the typed username, is validated and sent to the
            // presenter.
            if (data.getExtras().getString("account").equals("")) {
                Toast.makeText(LoginActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
                // Returning here, and at the password check below, also skips the UMShareAPI
                // forwarding at the end of this method.
                return;
            } else if (mEtPassword.getText().toString().equals("")) {
                Toast.makeText(LoginActivity.this, "密码不能为空！", Toast.LENGTH_LONG).show();
                return;
            } else {
                Log.e("tagGestureLoginInfo", "gesture login");
                // The login uses whichever mode distingFlag currently holds.
                presenter.login(data.getExtras().getString("account"), mEtPassword.getText().toString(), mEtPhoneNum.getText().toString(),
                        mEtVertifyCode.getText().toString(), "",distingFlag,secondVerifyFlag,webView,0);
            }
        }
        //友盟登陆回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 弹出运维模式选择对话框
     */
    private void alertSwitchDialog() {
        // setCanceledOnTouchOutside is applied to the dialog returned by show(). Outside taps
        // therefore do not dismiss it, though the back key still can, which leaves the title and
        // LoginTag.mIsSwitch unchanged.
        new AlertDialog.Builder(this).setTitle("运维模式").setMessage("您是否进入运维模式").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //用于区别运维模式与非运维模式
                mTvLoginTitle.setText("运维模式");
                // LoginTag.mIsSwitch is static, so the choice outlives this activity.
                LoginTag.mIsSwitch = 1;
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTvLoginTitle.setText("登录");
                LoginTag.mIsSwitch = 0;
            }
        }).show().setCanceledOnTouchOutside(false);
    }


    //二次登录
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ToSecondLogin(InitSwitchEvent.ToSecondLogin toSecondLogin) {
        // ThreadMode.POSTING runs this on the poster's thread. Because the method touches views
        // and toasts, the event must be posted from the main thread; the same holds for every
        // subscriber here.
        Log.e("tagToSecondLogin", "userName:" + toSecondLogin.getmUserName());
        // SMS mode resets secondVerifyFlag to 0, and account mode sets it to 1, before retrying.
        // The username and second-verification id come from the event, not from the input field.
        if (distingFlag == 1) {
            secondVerifyFlag = 0;
            if (toSecondLogin.getmUserName().equals("")) {
                Toast.makeText(LoginActivity.this, "手机号不能为空！", Toast.LENGTH_LONG).show();
            } else {
                presenter.login(toSecondLogin.getmUserName(), mEtPassword.getText().toString(),
                        mEtPhoneNum.getText().toString(), mEtVertifyCode.getText().toString(),
                        toSecondLogin.getmUuid(),distingFlag,secondVerifyFlag,webView,0);
            }
        } else {
            secondVerifyFlag = 1;
            if (toSecondLogin.getmUserName().equals("")) {
                Toast.makeText(LoginActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
            } else {
                presenter.login(toSecondLogin.getmUserName(), mEtPassword.getText().toString(),
                        mEtPhoneNum.getText().toString(), mEtVertifyCode.getText().toString(),
                        toSecondLogin.getmUuid(),distingFlag,secondVerifyFlag,webView,0);
            }
        }
    }


    //清除验证码操作
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void clearDataOperate(InitSwitchEvent.clearDataOperate clearDataOperate) {
        // Empties the code input so that a stale code is not sent again.
        mEtVertifyCode.setText("");
    }


    //验证码获取
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sendCountDownTimeOperate(InitSwitchEvent.sendCountDownTimeOperate countDownTimeOperate) {
        // Only the length is checked. For example, "1381234567" (10 characters) gets the toast,
        // while any text of 11 or more characters starts the timer.
        String phoneNum = mEtPhoneNum.getText().toString();
        if (phoneNum.length() < 11) {
            ToaskUtils.showToast("手机号格式不正确");
        } else {
            //开启倒计时
            counterTime();
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobile(String number) {
        // Accepts exactly 11 characters: a leading 1, one character from the class, then nine
        // digits. For example, "13912345678" matches and "12912345678" does not.
        Pattern pattern = Pattern.compile("^[1][3,5,8][0-9]{9}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }


    /**
     * 计时器，开启倒计时
     */
    private void counterTime() {
        // Counts down 60 seconds in 1-second ticks. Each call creates a new timer that is not kept
        // in a field. Disabling clicks on every tick stops a second tap from starting another
        // timer while this one runs.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetVertifyCode.setClickable(false);
                if (ConfigTag.mAppType == 3||ConfigTag.mAppType==5) {
                    mTvGetVertifyCode.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    mTvGetVertifyCode.setTextColor(getResources().getColor(R.color.color_888888));
                }
                // Whole seconds remaining, by integer division. For example, 42500 ms shows "42秒".
                mTvGetVertifyCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Clicks are re-enabled and the colour restored per layout. The text then offers a
                // new request.
                mTvGetVertifyCode.setClickable(true);
                if (ConfigTag.mAppType == 3||ConfigTag.mAppType==5) {
                    mTvGetVertifyCode.setTextColor(getResources().getColor(R.color.clex_getvertify_blue));
                } else {
                    mTvGetVertifyCode.setTextColor(getResources().getColor(R.color.white));
                }
                mTvGetVertifyCode.setText("重新获取");
            }
        };
        countDownTimer.start();
    }


    //更改二次验证状态
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changeSecondVertifyStatus(InitSwitchEvent.changeSecondVertifyStatus changeSecondVertifyStatus) {
        // Overwrites whatever ToSecondLogin last set, so the next presenter.login call sends this
        // value.
        secondVerifyFlag = changeSecondVertifyStatus.getmSecondVerifyFlag();
    }

    //跳转到首页
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void toForwardMainPage(InitSwitchEvent.toForwardMainPage toForwardMainPage) {
        // Stores the typed username, the account named in the event and the current password.
        // closeLoginPage writes the same two account keys.
        SPUtils.put(LoginActivity.this, "userAccount", mEtUsername.getText().toString());
        SPUtils.put(LoginActivity.this, "account", toForwardMainPage.getmUserName());
        SPUtils.put(LoginActivity.this, "account_psw", mEtPassword.getText().toString());
        SPUtils.get(LoginActivity.this, "isMultiAccount", false);
        //转向标识符
        if (toForwardMainPage.getmToType() == 1) {
            SPUtils.put(LoginActivity.this, "toForwardFlag", 1);
        }
        // Unlike loginSuccess, this intent carries no CLEAR_TOP flag.
        startActivity(new Intent(this, HMMainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters after super.onDestroy, so no events reach this activity once it is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//最好解绑
    }

    @Override
    public void onBackPressed() {
        // super runs first. Afterwards, every activity in URLConfig.memberActivityList is
        // finished; if the list is empty, this activity finishes itself.
        super.onBackPressed();
        if (URLConfig.memberActivityList.size() > 0) {
            for (int i = 0; i < URLConfig.memberActivityList.size(); i++) {
                URLConfig.memberActivityList.get(i).finish();
            }
        } else {
            finish();
        }
    }

    //权限管理
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.READ_LOGS,

    };
    /**
     * Filled by initPermission with the permissions not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Request code passed to requestPermissions.
     */
    private final int mRequestCode = 100;//权限请求码
    AlertDialog mPermissionDialog;

    private void initPermission() {
        // Clearing first stops repeated calls from piling up stale entries.
        mPermissionList.clear();//清空没有通过的权限

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Runs only when at least one permission is missing. The request covers the full
            // permissions array.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }
    }

    private void showPermissionDialog() {
        // Built once and reused, so both button handlers always act on the same dialog instance.
        if (mPermissionDialog==null){
            mPermissionDialog=new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予，打开通知权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            // Opens the system app-details settings page for this package, where
                            // the user can grant permissions by hand.
                            Uri packageURI=Uri.parse("package:"+ LoginUtils.getPackageName(getApplicationContext()));
                            Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    }).create();
        }

        mPermissionDialog.show();
    }

    //取消权限弹窗
    private void cancelPermissionDialog(){
        // Requires mPermissionDialog to be non-null. It is called only from that dialog's own
        // buttons, after it has been built.
        mPermissionDialog.cancel();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates to super. The grant results are not inspected here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void closeLoginPage(InitSwitchEvent.closeLoginPage closeLoginPage) {
        // The cast requires the stored "isLogin" value to be a Boolean. When it is true, getModel
        // must return a non-null LoginModel for getUsername().
        if ((boolean) SPUtils.get(this, "isLogin", false)) {//同toForwardMainPage，手势密码用
            SPUtils.put(LoginActivity.this, "account", ((LoginModel) SPUtils.getModel(this)).getUsername());
            SPUtils.put(LoginActivity.this, "account_psw", mEtPassword.getText().toString());
        }
        // The activity finishes whether or not the credentials were stored.
        finish();
    }
}
