/*
 * Links a QQ, WeChat or Weibo login, named by the "login_type" extra, to an existing username and
 * password account. init must run before initData and initEvent, because both use the views it
 * looks up. initData reads "access_token" and "login_type" from the launching Intent, picks the
 * notice text and prefills the username from the saved "account" preference. The bind button
 * checks that both fields are non-empty, shows progress and hands the values to the presenter
 * built in onCreateLoader. The presenter then calls back bindLoginSuccess or bindLoginFail.
 */
package com.torderix.enterprise.login.view;

import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.login.contract.LoginContract;
import com.torderix.enterprise.login.presenter.BindLoginPresenter;
import com.torderix.enterprise.mian.hm.EnterMainTabActivity;
import com.torderix.enterprise.mian.hm.HMMainActivity;
import com.torderix.enterprise.vue.ConfigTag;

public class LoginBindActivity extends BaseActivity<LoginContract.LoginBindViewInter, LoginContract.bindLoginPresenterInter> implements LoginContract.LoginBindViewInter {
    private RelativeLayout mRlBack;
    /**
     * Both fields come from Intent extras in initData and are null when the extra is absent; they
     * are passed to the presenter unchanged.
     */
    private String access_token;
    private String login_type;
    /**
     * Nothing in this class assigns this field, so the presenter always receives an empty
     * user_code from here.
     */
    private String user_code = "";
    EditText userNameEt;
    EditText userPasswordEt;
    Button bindUser;
    TextView bindNotice;
    private Button loginBind;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_bind);
    }

    @Override
    protected void init() {
        mRlBack = (RelativeLayout) findViewById(R.id.rlback);
        userNameEt = (EditText) findViewById(R.id.user_name_et);
        userPasswordEt = (EditText) findViewById(R.id.user_password_et);
        bindUser = (Button) findViewById(R.id.bind_user);
        bindNotice = (TextView) findViewById(R.id.bindNotice);
        // Uses the same bind_user id as bindUser; the click listener in initEvent is attached
        // through this field.
        loginBind = (Button) findViewById(R.id.bind_user);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        access_token = intent.getStringExtra("access_token");
        login_type = intent.getStringExtra("login_type");
        // Comparing on the literal keeps a null login_type safe; any unmatched value leaves the
        // notice text from the layout.
        if ("QQ".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n您好！\n请输入用户名和密码进行绑定，绑定可直接用QQ登录。");
        } else if ("wechat".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n您好！\n请输入用户名和密码进行绑定，绑定可直接用微信登录。");
        } else if ("weibo".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n您好！\n请输入用户名和密码进行绑定，绑定可直接用微博登录。");
        }
        String account = (String) SPUtils.get(this, "account", "");
        // Skips null, empty and the literal text "null", so a missing account leaves the field
        // blank instead of showing "null".
        if (account != null && !"".equals(account) && !"null".equals(account)) {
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
            public void onClick(View view) {
                onViewClicked();
            }
        });
    }


    public void onViewClicked() {
        // Only emptiness is checked, with no trimming: a password of " " passes and is sent as is.
        if (!validatation()) {
            Toast.makeText(this, "请检查用户名或密码是否正确", Toast.LENGTH_LONG).show();

        } else {
            showProgressDialog();
            presenter.loginBind((userNameEt.getText().toString()), userPasswordEt.getText().toString(), login_type, access_token, user_code);
        }

    }

    private boolean validatation() {
        if (userNameEt.getText().toString().isEmpty()) {
            return false;
        }
        if (userPasswordEt.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public Loader<LoginContract.bindLoginPresenterInter> onCreateLoader(int id, Bundle args) {
        // The presenter comes from the loader through this factory, so the Activity never
        // constructs BindLoginPresenter directly.
        return new BasePresenterLoader<>(this, new PresenterFactory<LoginContract.bindLoginPresenterInter>() {
            @Override
            public LoginContract.bindLoginPresenterInter create() {
                return new BindLoginPresenter();
            }
        });
    }

    @Override
    public void bindLoginSuccess() {
        ToaskUtils.showToast("账号关联成功");
        // A value of 5 opens EnterMainTabActivity and any other value opens HMMainActivity;
        // finish() then drops this screen so back does not return to the bind form.
        if (ConfigTag.mAppType == 5) {
            startActivity(new Intent(LoginBindActivity.this, EnterMainTabActivity.class));
        } else {
            startActivity(new Intent(LoginBindActivity.this, HMMainActivity.class));
        }
        finish();
    }

    @Override
    public void bindLoginFail(String msg) {
        // The form keeps its input, so the user can correct it and tap bind again.
        ToaskUtils.showToast(msg);
    }


}
