/*
 * Shows the forgotten-password screen, with username, phone and code fields plus a code button and
 * a next button. Taps are forwarded to the presenter, whose code request and reset calls take the
 * current field texts. The presenter drives the screen back through the view methods that toggle
 * and relabel the code button, fill the code field and open the login screen on success. The
 * presenter comes from a loader whose factory creates a ForgetPresenter.
 */
package com.example.tripggroup.login.view;

import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.presenter.ForgetPresenter;

public class ForgetActivity extends BaseActivity<LoginContract.ForgetViewInter, LoginContract.ForgetPresenterInter> implements LoginContract.ForgetViewInter, View.OnClickListener {
    private EditText edit_username, edit_phone, edit_code;
    private Button btn_code, btn_next;


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_login_forget);
    }

    @Override
    protected void init() {
        edit_username = findViewById(R.id.edit_username);
        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        btn_code = findViewById(R.id.btn_code);
        btn_next = findViewById(R.id.btn_next);
        // Both buttons share this activity as listener, and onClick tells them apart by view id.
        btn_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onLeft(View v) {
        super.onLeft(v);
        // Closes the screen after the base class has handled the left action.
        finish();
    }

    @Override
    public Loader<LoginContract.ForgetPresenterInter> onCreateLoader(int id, Bundle args) {
        return new BasePresenterLoader<LoginContract.ForgetPresenterInter>(this, new PresenterFactory<LoginContract.ForgetPresenterInter>() {
            @Override
            public LoginContract.ForgetPresenterInter create() {
                return new ForgetPresenter();
            }
        });
    }

    @Override
    public void setBtnCodeClickable(boolean clickable) {
        // Sets clickable and enabled together and recolours the button, orange when usable and
        // gray otherwise, so its look matches whether a code can be requested.
        btn_code.setClickable(clickable);
        btn_code.setEnabled(clickable);
        if (clickable) {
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
    public void setEditCode(String code) {
        edit_code.setText(code);
    }

    @Override
    public void onResetSuccess() {
        // Opens the login screen; this activity is not finished here, so it stays on the back
        // stack.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                // Field texts are passed as entered, with no trimming or empty check at this
                // point.
                presenter.requestCode(edit_username.getText().toString(), edit_phone.getText().toString());
                break;
            case R.id.btn_next:
                presenter.resetPSW(edit_username.getText().toString(), edit_phone.getText().toString(), edit_code.getText().toString());
                break;
        }
    }
}
