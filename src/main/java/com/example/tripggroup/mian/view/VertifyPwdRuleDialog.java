/*
 * Shows a non-cancelable dialog in one of two modes picked by pageType: "0" asks a user with a
 * weak password to change it, and any other value shows an e-sign flow. The e-sign form collects
 * company name, credit code, person name and ID number, prefilled from the stored LoginModel. The
 * dialog makes no requests itself. It posts InitSwitchEvent requests on EventBus and reacts to the
 * reply events sent to its @Subscribe methods, which switch between the rl_sign_tip,
 * rl_sign_tip_old and rl_sign_add_info sections or open a web activity. Replies only arrive
 * between registration in onCreate/onStart and removal in onStop.
 */
package com.example.tripggroup.mian.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.HMPublicMethod;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.ESignViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewPublicActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Objects;

/**
 * Layout and click handling depend on type, and the sign-mode view fields stay null unless
 * initView ran its sign branch with mAppType 5.
 */
public class VertifyPwdRuleDialog extends Dialog {
    private Context mContext;
    private Activity mActivity;
    private View view;
    private TextView mTvCancel;
    private TextView mTvModify;
    private TextView tip;
    /**
     * Cellphone from the login model, sent unchanged with every ESignLinkEvent.
     */
    private String tell;
    private String fullName;
    private String sfz;
    private String companyName;
    /**
     * Starts as the stored taxpayer code and is replaced by the card carried in
     * ESignUserCardSuccessEvent.
     */
    private String card;
    private EditText et_company_name;
    private EditText et_company_code;
    private EditText et_user_name;
    private EditText et_user_card;
    /**
     * Type string of the last card-search reply, where "1" shows the tip row and leaves the code
     * field as it was.
     */
    private String isSuccess;
    private LinearLayout ll_company_code;
    private LinearLayout ll_tip;
    private TextView tv_vertify_pwd_rule_modify2;
    private TextView search_btn;
    private RelativeLayout rl_sign_tip;
    private RelativeLayout rl_sign_tip_old;
    private RelativeLayout rl_sign_add_info;
    private TextView tv_continue_sign;
    private TextView tv_replace_sign;
    private TextView tv_sign_help;
    private TextView tv_sign_toast;
    private ImageView iv_sign_close;
    /**
     * Built anew on each confirm click that finds a permission missing.
     */
    private PermissionConfirmDialog permissionConfirmDialog;
    private LoginModel loginModel;
    private String usernameStr;
    private String passwordStr;
    /**
     * Value "0" selects password mode, and every other value selects the sign layout.
     */
    private String type;
    /**
     * Read from the "SignStatus" preference, defaulting to "2"; only "1" opens on the
     * previous-signing section.
     */
    private String mSignState;

    /**
     * Only stores its arguments, and the views are built in onCreate. In sign mode with mAppType
     * 5, username and password are reused as the tip text and the button label. Otherwise they are
     * login credentials forwarded to the password page.
     */
    public VertifyPwdRuleDialog(@NonNull Context context, Activity activity,String username,String password,String pageType) {
        super(context);
        mContext = context;
        mActivity = activity;
        usernameStr = username;
        passwordStr = password;
        type = pageType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any request can be posted, because requests only leave from
        // the click handlers that initEvent attaches.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber. The check skips the first
        // start, which onCreate already registered, and re-registers after an onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // While stopped the dialog receives no replies, so a reply posted in that time is not
        // delivered to it.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initView(){
        // Must run before setContentView, which is called at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing both the window and decor backgrounds leaves only the inflated layout's own
        // shapes visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Password mode uses the compact layout. The sign layout has its window stretched to full
        // width, with height wrapping its content.
        if(type.equals("0")){
            view = inflater.inflate(R.layout.activity_vertify_pwd_rule_dialog, null);
        }else {
            view = inflater.inflate(R.layout.activity_sigin_rule_dialog, null);
            LayoutParams attributes = getWindow().getAttributes();
            attributes.width = LayoutParams.MATCH_PARENT;
            attributes.height = LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }
        mTvCancel = view.findViewById(R.id.tv_vertify_pwd_rule_cancel);
        mTvModify = view.findViewById(R.id.tv_vertify_pwd_rule_modify);
        tip = view.findViewById(R.id.tv_vertify_pwd_rule_tip);
        // With no stored model these fields stay null, and setText(null) shows an empty field.
        loginModel = (LoginModel) SPUtils.getModel(mContext);
        if (loginModel != null) {
            tell = loginModel.getCellphone();
            fullName = loginModel.getFullname();
            sfz = loginModel.getPassport_no();
            companyName = loginModel.getCustomer_fullName();
            card = loginModel.getTaxpayer_code();
        }
        mSignState = (String) SPUtils.get(mContext,"SignStatus","2");
        if(type.equals("0")){
            tip.setText("您的密码过于简单，为保障您的账号安全，建议您修改密码！");
            mTvModify.setText("去修改");
            // App type 5 hides cancel, so in password mode the only way out is the modify button.
            if (ConfigTag.mAppType == 5){
                mTvCancel.setVisibility(View.GONE);
            }
        }else {
            // For other app types in sign mode, none of the sign views are looked up, so only tip
            // and the two buttons are set.
            if (ConfigTag.mAppType == 5){
                tip.setText(usernameStr);
                mTvModify.setText(passwordStr);
                //签约页面
                tv_sign_help = view.findViewById(R.id.tv_sign_help);
                tv_sign_help.setText(Html.fromHtml("<u>签约详情说明</u>"));
                iv_sign_close = view.findViewById(R.id.iv_sign_close);
                rl_sign_tip = view.findViewById(R.id.rl_sign_tip);
                rl_sign_add_info = view.findViewById(R.id.rl_sign_add_info);
                et_company_name = view.findViewById(R.id.et_company_name);
                et_company_name.setText(companyName);
                et_company_code = view.findViewById(R.id.et_company_code);
                et_company_code.setText(card);
                et_user_name = view.findViewById(R.id.et_user_name);
                et_user_name.setText(fullName);
                et_user_card = view.findViewById(R.id.et_user_card);
                et_user_card.setText(sfz);
                //按钮
                ll_company_code = view.findViewById(R.id.ll_company_code);
                tv_vertify_pwd_rule_modify2 = view.findViewById(R.id.tv_vertify_pwd_rule_modify2);
                ll_tip = view.findViewById(R.id.ll_tip);
                search_btn = view.findViewById(R.id.search_btn);
                rl_sign_tip_old = view.findViewById(R.id.rl_sign_tip_old);
                tv_continue_sign = view.findViewById(R.id.tv_continue_sign);
                tv_replace_sign = view.findViewById(R.id.tv_replace_sign);
                tv_sign_toast = view.findViewById(R.id.tv_sign_toast);
                // "1" shows the previous-signing prompt with its continue and replace buttons, and
                // any other value shows the fresh tip.
                if(mSignState.equals("1")){
                    rl_sign_tip_old.setVisibility(View.VISIBLE);
                    rl_sign_add_info.setVisibility(View.GONE);
                    rl_sign_tip.setVisibility(View.GONE);
                }else {
                    rl_sign_tip_old.setVisibility(View.GONE);
                    rl_sign_add_info.setVisibility(View.GONE);
                    rl_sign_tip.setVisibility(View.VISIBLE);
                }
                //监听输入框
                et_company_code.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any edit hides ll_tip, which a card-search reply of type "1" had shown.
                        ll_tip.setVisibility(View.GONE);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        setContentView(view);
        // Outside touches and back are both disabled, so the dialog closes only through the
        // dismiss() calls in its handlers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    private void initEvent(){
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" just closes. For any other type, app types 5 and 7 open the main tab
                // and ask the login page to close, while the rest post toForwardMainPage with the
                // username and 0.
                if(type.equals("1")){
                    dismiss();
                }else {
                    if(ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7){
                        Intent intent = new Intent(mContext, EnterMainTabActivity.class);
                        mContext.startActivity(intent);
                        EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
                    }else {
                        EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(usernameStr,0));
                    }

                }
            }
        });

        mTvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In sign mode this swaps the tip section for the info form in place rather than
                // leaving the dialog.
                if(type.equals("1")){
                    rl_sign_tip.setVisibility(View.GONE);
                    rl_sign_add_info.setVisibility(View.VISIBLE);
                }else {
                    //登录页面
                    EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
                    Intent intent = new Intent(mContext, VueRouteViewActivity.class);
                    intent.putExtra("username",usernameStr);
                    intent.putExtra("password",passwordStr);
                    intent.putExtra("isOpenLogin",true);
                    URLConfig mURLonfig = new URLConfig();
                    intent.putExtra("startUrl",mURLonfig.modifyPwdByH5);
                    mContext.startActivity(intent);

                    dismiss();
                }
            }
        });


        // These listeners attach to views that are assigned only in initView's sign branch for
        // mAppType 5.
        if(!type.equals("0")){
            tv_sign_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VueRouteViewPublicActivity.class);
                    intent.putExtra("page","签约详情说明");
                    intent.putExtra("startUrl","");
                    intent.putExtra("isOpenShare",false);
                    intent.putExtra("isAdFlag",true);
                    mContext.startActivity(intent);
                }
            });

            iv_sign_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ll_company_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a fully empty name is refused, so a name of spaces is sent as the
                    // search term.
                    if(Objects.equals(et_company_name.getText().toString(),"")){
                        Toast.makeText(mContext, "请先填写公司名称！", Toast.LENGTH_LONG).show();
                    }else {
                        // The label goes back to the search text when ESignUserCardSuccessEvent
                        // arrives.
                        search_btn.setText("正在检索");
                        EventBus.getDefault().post(new InitSwitchEvent.ESignUserCardEvent(et_company_name.getText().toString()));
                    }
                }
            });

            tv_vertify_pwd_rule_modify2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order and only the first failing field's toast shows. For
                    // example, with a name filled and an empty code, only the credit-code toast
                    // appears and the ID check is never reached.
                    if(Objects.equals(et_company_name.getText().toString(),"")){
                        Toast.makeText(mContext, "公司名称不能为空！", Toast.LENGTH_LONG).show();
                    }else if(Objects.equals(et_company_code.getText().toString(),"")){
                        Toast.makeText(mContext, "统一社会信用代码不能为空！", Toast.LENGTH_LONG).show();
                    }else if(Objects.equals(et_user_name.getText().toString(),"")){
                        Toast.makeText(mContext, "姓名不能为空！", Toast.LENGTH_LONG).show();
                    }else if(Objects.equals(et_user_card.getText().toString(),"")){
                        Toast.makeText(mContext, "身份证号不能为空！", Toast.LENGTH_LONG).show();
                    }else if(!HMPublicMethod.isIDCard(et_user_card.getText().toString())){
                        Toast.makeText(mContext, "您输入的身份证号不正确，请重新输入！", Toast.LENGTH_LONG).show();
                    }else {
                        // Needs both camera and storage permission. If either is missing, the
                        // explanation dialog opens with the app name, mActivity and "sign" instead
                        // of sending the request.
                        if (isAuthority()) {
                            // The label stays until ESignLinkFailEvent restores it. On success the
                            // dialog is dismissed instead.
                            tv_vertify_pwd_rule_modify2.setText("正在获取签约地址...");
                            EventBus.getDefault().post(new InitSwitchEvent.ESignLinkEvent(et_company_name.getText().toString(),et_company_code.getText().toString(),et_user_name.getText().toString(),et_user_card.getText().toString(),tell));
                        }else {
                            permissionConfirmDialog = new PermissionConfirmDialog(mContext,"为保障签署文件功能的正常使用，请在设置-应用-"+ LoginUtils.getAppName(mContext) +"-权限中开启相机访问权限以及读写权限。",mActivity,"sign");
                            permissionConfirmDialog.show();
                        }
                    }
                }
            });

            tv_continue_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue sends whatever the form fields hold. In the previous-signing state
                    // the form is hidden, but it still carries the values prefilled from the login
                    // model.
                    tv_sign_toast.setVisibility(View.VISIBLE);
                    tv_sign_toast.setText("正在获取签约地址...");
                    EventBus.getDefault().post(new InitSwitchEvent.ESignLinkEvent(et_company_name.getText().toString(),et_company_code.getText().toString(),et_user_name.getText().toString(),et_user_card.getText().toString(),tell));
                }
            });

            tv_replace_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_sign_toast.setVisibility(View.VISIBLE);
                    tv_sign_toast.setText("正在发起请求...");
                    // Success swaps in the info form through ESignLinkOldSuccessEvent. Failure
                    // only hides the status text.
                    EventBus.getDefault().post(new InitSwitchEvent.GetOldSignLinkEvent());
                }
            });
        }
    }

    /**
     * ThreadMode.POSTING runs this on the thread that posted the reply, and it changes views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ESignUserCardSuccessEvent(InitSwitchEvent.ESignUserCardSuccessEvent event) {
        card = event.getCard();
        isSuccess = event.getType();
        // For example, a reply of type "2" with card c hides the tip and writes c into the code
        // field. That setText also fires the TextWatcher, which hides ll_tip again.
        if(isSuccess.equals("1")){
            ll_tip.setVisibility(View.VISIBLE);
        }else {
            ll_tip.setVisibility(View.GONE);
            et_company_code.setText(card);
        }
        search_btn.setText("检索");
    }

    //签约地址获取成功
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ESignLinkSuccessEvent(InitSwitchEvent.ESignLinkSuccessEvent event) {
        // The dialog closes before the sign page opens, with the reply's message used as that
        // page's startUrl.
        dismiss();
        Intent intent = new Intent(mContext, ESignViewActivity.class);
        intent.putExtra("enterTitle","在线签约");
        intent.putExtra("startUrl",event.getMsg());
        intent.putExtra("isOpenShare",false);
        intent.putExtra("isAdFlag",true);
        mContext.startActivity(intent);
    }

    //签约地址获取失败
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ESignLinkFailEvent(InitSwitchEvent.ESignLinkFailEvent event) {
        // Either continue or confirm may have sent the link request, so both the status text and
        // the confirm label are reset here.
        tv_sign_toast.setVisibility(View.GONE);
        tv_vertify_pwd_rule_modify2.setText("确定");
        Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_LONG).show();
    }

    //旧签约请求失败
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ESignLinkOldFailEvent(InitSwitchEvent.ESignLinkOldFailEvent event) {
        // The previous-signing section stays visible, so the user can try again or pick continue.
        tv_sign_toast.setVisibility(View.GONE);
        Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_LONG).show();
    }

    //旧签约请求成功，显示信息填写页
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ESignLinkOldSuccessEvent(InitSwitchEvent.ESignLinkOldSuccessEvent event) {
        // Shows only the info form, hiding both prompt sections.
        rl_sign_tip_old.setVisibility(View.GONE);
        rl_sign_add_info.setVisibility(View.VISIBLE);
        rl_sign_tip.setVisibility(View.GONE);
    }

    /**
     * Only reads the current grant state of external-storage write and camera, and never requests
     * either; both must be granted to return true.
     */
    private boolean isAuthority() {
        int per1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int per2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        return per1 == PackageManager.PERMISSION_GRANTED && per2 == PackageManager.PERMISSION_GRANTED;
    }

}
