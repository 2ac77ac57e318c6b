/*
 * Drives the forgotten-password flow. requestCode validates the user name and phone, then asks the
 * interactor to post them. onPostDataSuccess continues only if the phone returned matches the one
 * entered. It then checks the user code, which on success starts a 60-second resend countdown and
 * sends the SMS code. resetPSW submits the phone, code and new password. The shared flag blocks
 * new code requests while the countdown runs.
 */
package com.example.tripggroup.login.presenter;

import android.content.Intent;
import android.os.CountDownTimer;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.interactor.ForgetInteractorImpl;

public class ForgetPresenter extends BasePresenter<LoginContract.ForgetViewInter> implements LoginContract.ForgetPresenterInter,LoginBusinessContract.ForgetListener{

    private LoginContract.ForgetViewInter view;
    private LoginContract.ForgetInteractorInter impl;
    /**
     * 1 means a code may be requested and 0 means a countdown is running. onUserCodeSuccess sets
     * it to 0 and the timer's onFinish sets it back to 1.
     */
    private int flag=1;
    
    @Override
    public void init(Intent intent) {
        super.init(intent);
        view = getMvpView();
        impl = new ForgetInteractorImpl();
    }

    @Override
    public void requestCode(String userName,String phone) {
        if (!getInternet()) {
            view.showToast(view.getInstance().getString(R.string.net_break));
            return;
        }
        if(flag == 0){
            view.showToast("验证码已发送,请耐心等候");
            return;
        }
        if(userName.equals("")){
            view.showToast("用户名不能为空");
            return;
        }
        if(phone.equals("")){
            view.showToast("手机号码不能为空");
            return;
        }
        // Only the length is checked, so any 11-character string passes and a 10-digit number is
        // rejected.
        if(phone.length()!=11){
            view.showToast("请输入正确的手机号码");
            return;
        }
        view.showProgressDialog();
        impl.postData(view.getInstance(),userName,phone,this);
    }

    @Override
    public void onPostDataSuccess(String phone,String userCode,String resultMsg) {
        // The phone on record returned by postData must equal the entered phone exactly; otherwise
        // the flow stops with a mismatch message.
        boolean rs = resultMsg.equals(phone);
        if(rs){
            impl.checkUserCode(view.getInstance(),userCode,this);
        }else{
            view.dismissProgressDialog();
            view.showToast("用户名与手机号不匹配,请您重新检测一下!");
        }
    }

    @Override
    public void onPostDataFail(String msg) {
        view.dismissProgressDialog();
        view.showToast(msg);
    }

    @Override
    public void onUserCodeSuccess(String phone) {
        flag = 0;
        view.dismissProgressDialog();
        view.setBtnCodeClickable(false);
        // The 15 ms offset rounds the remaining time for display. For example, 59,990 ms left
        // gives 60,005 / 1000 = 60, so the button reads 60 seconds rather than 59.
        CountDownTimer timer = new CountDownTimer(60 * 1000, 990) {
            @Override
            public void onTick(long l) {
                view.setBtnCodeContent("(" + (l+15) / 1000 + "秒后可重发)");
            }

            @Override
            public void onFinish() {
                flag = 1;
                view.setBtnCodeClickable(true);
                view.setBtnCodeContent("获取验证码");
            }
        };
        timer.start();
        // Clears any previously entered code before the new SMS is requested.
        view.setEditCode("");
        impl.sendSMSCode(view.getInstance(),phone);
    }

    @Override
    public void onUserCodeFail(String msg) {
        view.dismissProgressDialog();
        view.showToast(msg);
    }

    @Override
    public void resetPSW(String phone, String code, String psw) {
        view.showProgressDialog();
        impl.requestResetPSW(view.getInstance(),phone,code,psw,this);
    }

    @Override
    public void onResetSuccess() {
        view.dismissProgressDialog();
        view.showToast("重置密码成功,新密码为:000000");
        view.onResetSuccess();
    }

    @Override
    public void onResetFail(String msg) {
        view.dismissProgressDialog();
        // Null, empty and the literal text "null" are all treated as having no message, so the
        // generic failure text is shown instead.
        if (msg == null || "".equals(msg) || "null".equals(msg)) {
            msg = "对不起,操作失败!";
        }
        view.showToast(msg);
    }

    @Override
    public void onRequesetFail() {
        view.dismissProgressDialog();
        view.showToast(view.getInstance().getString(R.string.net_error));
    }
}
