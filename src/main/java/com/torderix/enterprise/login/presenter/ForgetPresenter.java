/*
 * Resets a forgotten password in several server steps. requestCode validates the username and
 * phone, then posts them. onPostDataSuccess requires the returned phone to match before checking
 * the user code. onUserCodeSuccess starts a 60-second cooldown and requests the SMS, and resetPSW
 * submits the received code. The flag field is shared by requestCode and the countdown timer, and
 * blocks new code requests during the cooldown.
 */
package com.torderix.enterprise.login.presenter;

import android.content.Intent;
import android.os.CountDownTimer;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.LoginContract;
import com.torderix.enterprise.login.interactor.ForgetInteractorImpl;

/**
 * Presenter  忘记密码
 */
public class ForgetPresenter extends BasePresenter<LoginContract.ForgetViewInter> implements LoginContract.ForgetPresenterInter, LoginBusinessContract.ForgetListener {

    private LoginContract.ForgetInteractorInter impl;

    private LoginContract.ForgetViewInter view;

    /**
     * 1 lets a code be requested; onUserCodeSuccess sets 0 and the timer's onFinish restores 1.
     */
    private int flag = 1;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        view = getMvpView();
        impl = new ForgetInteractorImpl();
    }

    /**
     * 请求验证码  ( 点击获取验证码 )
     *
     * @param userName
     * @param phone
     */
    @Override
    public void requestCode(String userName, String phone) {
        //请求验证码
        if (!getInternet()) {
            // Checks run in order, so with no network the message is the network one even when the
            // fields are empty.
            view.showToast(view.getInstance().getString(R.string.net_break));
        } else if (flag == 0) {
            view.showToast("验证码已发送,请耐心等候");
        } else if (userName.equals("")) {
            view.showToast("用户名不能为空");
        } else if (phone.equals("")) {
            view.showToast("手机号码不能为空");
        } else if (phone.length() != 11) {
            // Only the length is checked, so any 11-character string passes.
            view.showToast("请输入正确的手机号码");
        } else {
            view.showProgressDialog();
            impl.postData(view.getInstance(), userName, phone, this);
        }
    }

    /**
     * 重置密码 （点击提交）
     *
     * @param userName
     * @param phone
     * @param code
     */
    @Override
    public void resetPSW(String userName, String phone, String code) {
        // Unlike requestCode, this runs no connectivity or field checks before sending.
        view.showProgressDialog();
        impl.requestResetPSW(view.getInstance(), userName, phone, code, this);
    }

    @Override
    public void onPostDataSuccess(String phone, String userCode, String phoneNumber) {
        // The phone the user typed must equal the phone the server returned for that username.
        if (phoneNumber.equals(phone)) {
            impl.checkUserCode(view.getInstance(), userCode, this);
        } else {
            view.dismissProgressDialog();
            view.showToast("用户名与手机号码不匹配,请您重新检测一下!");
        }
    }

    @Override
    public void onPostDataFail(String msg) {
        view.dismissProgressDialog();
        view.showToast(msg);
    }

    @Override
    public void onUserCodeSuccess(String msg) {
        // Set before the timer starts, so a tap during the countdown hits the flag == 0 branch in
        // requestCode.
        flag = 0;
        //获取验证码成功---注意：是获取验证码成功而不是发送成功
        view.dismissProgressDialog();
        view.setBtnCodeClickable(false);
        // A 60000 ms total with 990 ms ticks.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 990) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The added 15 ms keeps the shown seconds from dropping early; for example, 59990
                // ms remaining gives 60005 / 1000 = 60.
                view.setBtnCodeContent("(" + (millisUntilFinished + 15) / 1000 + "秒后可重发)");
            }

            @Override
            public void onFinish() {
                flag = 1;
                view.setBtnCodeClickable(true);
                view.setBtnCodeContent("获取验证码");
            }
        };
        countDownTimer.start();
        // Clears any previously entered code before the new SMS is requested.
        view.setEditCode("");
        // 发送验证码
        impl.sendSMSCode(view.getInstance(), msg);
    }

    @Override
    public void onUserCodeFail(String falseStr) {
        view.dismissProgressDialog();
        view.showToast(falseStr);
    }

    @Override
    public void onResetSuccess() {
        //重置密码成功
        view.dismissProgressDialog();
        view.showToast("重置密码成功,新密码为:000000");
        view.onResetSuccess();
    }

    @Override
    public void onResetFail(String falseStr) {
        view.dismissProgressDialog();
        // A null, empty or literal "null" message is replaced by a generic failure text.
        if (falseStr == null || "".equals(falseStr) || "null".equals(falseStr)) {
            falseStr = "对不起,操作失败!";
        }
        view.showToast(falseStr);
    }


    @Override
    public void onRequesetFail() {
        view.dismissProgressDialog();
        // Shows the net_error string resource instead of a server message.
        view.showToast(view.getInstance().getString(R.string.net_error));
    }
}
