/*
 * Declares the model-view-presenter contracts for password login, third-party bind login and
 * password reset. Each view interface extends BaseContract.BaseViewInter, and each presenter
 * interface extends BasePresenterInter typed to its view. Interactor methods take a Context and,
 * all but sendSMSCode, a LoginBusinessContract listener. Every method returns void, so results
 * travel back through listener callbacks from interactor to presenter, then through the view
 * methods.
 */
package com.torderix.enterprise.login.contract;

import android.content.Context;
import android.webkit.WebView;

import com.torderix.enterprise.base.contract.BaseContract;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * login contract
 */

public interface LoginContract {
    //View
    interface LoginViewInter extends BaseContract.BaseViewInter{
        /**
         * Neither outcome carries data, unlike bindLoginFail, which passes a message.
         */
        void loginSuccess();

        void loginFail();
    }
    interface LoginBindViewInter extends BaseContract.BaseViewInter{
        void bindLoginSuccess();

        void bindLoginFail(String msg);
    }
    interface ForgetViewInter extends BaseContract.BaseViewInter{
        void setEditCode(String code);
        void setBtnCodeContent(String msg);
        void setBtnCodeClickable(boolean isClick);
        void onResetSuccess();
    }

    //interface -- presenter
    interface LoginPresenterInter extends BaseContract.BasePresenterInter<LoginViewInter>{
        /**
         * Takes the same arguments as the interactor's loginByTag without Context and listener,
         * plus code after tag; the presenter has to supply the Context itself.
         */
        void login(String phone, String name, String password,String tag, String code, int typecode, int titlephoto, WebView wv);
        /**
         * Takes only cas, while the interactor version needs phone and tag.
         */
        void getPermissionList(final String cas);
        void getVertifyCode(Context mContext,String phone);
        void authThirdLogin(Context mContext,final String medicine, SHARE_MEDIA platform);
    }

    interface bindLoginPresenterInter extends BaseContract.BasePresenterInter<LoginBindViewInter>{
        void loginBind(String platform, String thirdAccountId, String data,String gender, String userCode);

    }

    interface ForgetPresenterInter extends BaseContract.BasePresenterInter<ForgetViewInter>{
        void requestCode(String name,String code);
        /**
         * Takes two passwords, but requestResetPSW accepts only one, so the presenter must turn
         * the pair into a single value before calling it.
         */
        void resetPSW(String psw1, String psw2,String cas);

    }

    //Interactor-Presenter
    interface LoginInteractorInter{
        void login(Context context, String phone, String password,LoginBusinessContract.LoginListener mlistener);
        void loginByTag(Context context, String phone, String name, String password,String tag, int typecode, int titlephoto, WebView wv, LoginBusinessContract.LoginListener mlistener);
        void getPermissionList(Context context, String phone, String tag, LoginBusinessContract.LoginListener mlistener);
        void getVertifyCode(Context context, String phone, LoginBusinessContract.LoginListener mlistener);
        void authThirdLogin(Context context,final String medicine, SHARE_MEDIA platform, LoginBusinessContract.authThirdListener mlistener);
    }

    interface bindLoginInteractorInter{
        void bindThirdAccount(Context context, String platform, String thirdAccountId, String data, LoginBusinessContract.bindAccountListener mlistener);
        void bindLogin(Context context, String platform, String sign, String thirdAccountId, String data, String gender, LoginBusinessContract.bindLoginListener mlistener);
    }

    interface ForgetInteractorInter{
        void postData(Context context, String phone, String userCode, LoginBusinessContract.ForgetListener mlistener);
        /**
         * The only interactor method here without a listener, so its outcome reaches no callback
         * of this contract.
         */
        void sendSMSCode(Context context, String phone);
        void checkUserCode(Context context, String cas, LoginBusinessContract.ForgetListener mlistener);
        void requestResetPSW(Context context, String phone, String userCode, String psw, LoginBusinessContract.ForgetListener mlistener);
    }
}
