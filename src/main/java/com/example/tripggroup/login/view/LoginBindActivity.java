/*
 * Links a third-party login (QQ, WeChat or Weibo) to an existing account by having the user enter
 * a username and password. The intent supplies access_token and login_type, and login_type chooses
 * the notice text. The username field is prefilled from the saved "account" preference. A click on
 * the bind button checks that both fields are non-empty and then passes them to the presenter
 * created by the loader. The presenter answers through bindLoginSuccess or bindLoginFail.
 */
package com.example.tripggroup.login.view;

import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.contract.LoginContract.LoginBindViewInter;
import com.example.tripggroup.login.contract.LoginContract.bindLoginPresenterInter;
import com.example.tripggroup.login.presenter.BindLoginPresenter;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录绑定
 */
public class LoginBindActivity extends BaseActivity<LoginBindViewInter, bindLoginPresenterInter> implements LoginBindViewInter {

    /**
     * The back area; clicking it simply finishes the screen.
     */
    private RelativeLayout mRlBack;
    EditText userNameEt;
    EditText userPasswordEt;
    Button bindUser;
    TextView bindNotice;
    // 用户id
    private String user_code = "";
    // 第三方登录 token
    private String access_token;
    // 第三方登录类型
    private String login_type;
    /**
     * Looks up the same view id as bindUser, and only this reference gets the click listener.
     */
    private Button loginBind;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_bind);
    }

    @Override
    protected void init() {
        mRlBack = findViewById(R.id.rlback);
        userNameEt = findViewById(R.id.user_name_et);
        userPasswordEt = findViewById(R.id.user_password_et);
        bindUser = findViewById(R.id.bind_user);
        bindNotice = findViewById(R.id.bindNotice);
        loginBind = findViewById(R.id.bind_user);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both extras may be null. An unknown or missing login_type leaves the notice text set by
        // the layout.
        access_token = intent.getStringExtra("access_token");
        login_type = intent.getStringExtra("login_type");
        if ("QQ".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n您好！\n请输入用户名和密码进行绑定，绑定可直接用QQ登录。");
        } else if ("wechat".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n您好！\n请输入用户名和密码进行绑定，绑定可直接用微信登录。");
        } else if ("weibo".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n您好！\n请输入用户名和密码进行绑定，绑定可直接用微博登录。");
        }
        String account = (String) SPUtils.get(this,"account","");
        // The saved account can be the literal text "null", so that value is skipped along with
        // empty.
        if (account != null && !"".equals(account) && !"null".equals(account)){
            userNameEt.setText(account);
        }

    }

    @Override
    protected void initEvent() {
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
    }


    /**
     * Shows a progress dialog before the asynchronous bind. user_code is always sent as the empty
     * string, because nothing in this screen changes it.
     */
    public void onViewClicked() {
        if (!validatation()) {
            Toast.makeText(this, "请检查用户名或密码是否正确", Toast.LENGTH_LONG).show();
        } else {
            showProgressDialog();
            presenter.loginBind(userNameEt.getText().toString(),
                    userPasswordEt.getText().toString(),
                    login_type,
                    access_token,
                    user_code);
        }
    }

    /**
     * Checks only that both fields are non-empty; the credentials themselves are verified by the
     * presenter's loginBind call.
     */
    private boolean validatation() {
        if (userNameEt.getText().toString().isEmpty()) {
            return false;
        }
        if (userPasswordEt.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * The loader keeps the BindLoginPresenter across configuration changes, and the factory builds
     * one only when the loader has none.
     */
    @Override
    public Loader<bindLoginPresenterInter> onCreateLoader(int id, Bundle args) {
        return new BasePresenterLoader<>(this, new PresenterFactory<bindLoginPresenterInter>() {
            @Override
            public bindLoginPresenterInter create() {
                return new BindLoginPresenter();
            }
        });
    }

    @Override
    public void bindLoginSuccess() {
        ToaskUtils.showToast("账号关联成功");
        // App types 5 and 7 go to the tab-based main screen, and every other type goes to
        // HMMainActivity.
        if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
            Intent intent1 = new Intent(this, EnterMainTabActivity.class);
            startActivity(intent1);
        } else {
            Intent intent1 = new Intent(this, HMMainActivity.class);
            startActivity(intent1);
        }

        // Posts a closeLoginPage event so any subscribed login screens still in the back stack can
        // close, then finishes this screen.
        EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
        finish();
    }

    /**
     * Shows only the presenter's message and leaves the form as it is, so the user can correct it
     * and try again.
     */
    @Override
    public void bindLoginFail(String msg) {
        ToaskUtils.showToast(msg);
    }

}
