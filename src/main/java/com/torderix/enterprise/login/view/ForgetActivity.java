/*
 * Forgotten-password screen where the user enters a user name, a phone number and a verification
 * code. Button taps pass the raw field text to a ForgetPresenter that the loader supplies. The
 * presenter drives the screen back through the view methods. It can enable and relabel the code
 * button, fill in the code field, or open LoginActivity once the reset succeeds.
 */
package com.torderix.enterprise.login.view;

import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.login.contract.LoginContract;
import com.torderix.enterprise.login.presenter.ForgetPresenter;

public class ForgetActivity extends BaseActivity<LoginContract.ForgetViewInter, LoginContract.ForgetPresenterInter>
        implements LoginContract.ForgetViewInter, View.OnClickListener {

    private EditText edit_username, edit_phone, edit_code;
    private Button btn_next, btn_code;

    /**
     * Looks up the views and registers this activity as their click listener. The layout from
     * createView must already be set, or findViewById returns null.
     */
    @Override
    protected void init() {
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        btn_code = (Button) findViewById(R.id.btn_code);
        btn_next = (Button) findViewById(R.id.btn_next);

        btn_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_login_forget);
    }

    /**
     * Left empty; all wiring is done in init.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onLeft(View view) {
        super.onLeft(view);
        finish();
    }

    @Override
    public Loader<LoginContract.ForgetPresenterInter> onCreateLoader(int id, Bundle args) {
        // The factory only constructs a new ForgetPresenter; the loader decides when create() is
        // called.
        return new BasePresenterLoader<>(ForgetActivity.this, new PresenterFactory<LoginContract.ForgetPresenterInter>() {
            @Override
            public LoginContract.ForgetPresenterInter create() {
                return new ForgetPresenter();
            }
        });
    }

    /**
     * Sets both clickable and enabled so the button ignores taps while off. The background turns
     * orange when on and gray when off.
     */
    @Override
    public void setBtnCodeClickable(boolean enabled) {
        btn_code.setClickable(enabled);
        btn_code.setEnabled(enabled);
        if (enabled) {
            btn_code.setBackgroundColor(getResources().getColor(R.color.orange));
        } else {
            btn_code.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void setBtnCodeContent(String content) {
        btn_code.setText(content);
    }

    @Override
    public void setEditCode(String info) {
        edit_code.setText(info);
    }

    @Override
    public void onResetSuccess() {
        // Opens the login screen without calling finish(), so this screen stays on the back stack
        // beneath it.
        startActivity(new Intent(ForgetActivity.this, LoginActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // The text is passed untrimmed, and empty fields reach the presenter as empty
                // strings.
                presenter.requestCode(edit_username.getText().toString(), edit_phone.getText().toString());
                break;
            case R.id.btn_next:
                presenter.resetPSW(edit_username.getText().toString(), edit_phone.getText().toString(), edit_code.getText().toString());
                break;
        }
    }
}
