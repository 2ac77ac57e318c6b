/*
 * Defines the view, interactor and presenter contracts for password login, forgotten-password
 * reset and third-party bind login. Each view extends BaseContract.BaseViewInter, and each
 * presenter is tied to its view type through BasePresenterInter. Interactor methods take a Context
 * and a LoginBusinessContract listener, while presenter methods drop the listener. The view side
 * gets only coarse outcomes such as loginSuccess or bindLoginFail.
 */
package com.example.tripggroup.login.contract;

import android.content.Context;
import android.webkit.WebView;

import com.example.tripggroup.base.contract.BaseContract;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginContract {

    interface LoginViewInter extends BaseContract.BaseViewInter{
        void loginSuccess();
        void loginFail();
    }
    interface LoginInteractorInter {
        void login(Context context, String account, String password, LoginBusinessContract.LoginListener loginListener);
        /**
         * Takes the same token, userId, loginType, status, WebView and requestCode that
         * LoginListener.onLoginSuccess hands back.
         */
        void loginByTag(Context context, String token, String userId, String user_account, String user_pwd, int loginType, int status, WebView webView, LoginBusinessContract.LoginListener loginListener, int requestCode);
        void getPermissionList(Context context, String userId, String tag, LoginBusinessContract.LoginListener loginListener);
        void authThirdLogin(Context context, String logintype, SHARE_MEDIA platform, LoginBusinessContract.authThirdListener authThirdListener);
        void getVertifyCode(Context context, String tag, LoginBusinessContract.LoginListener loginListener);
    }

    interface LoginPresenterInter extends BaseContract.BasePresenterInter<LoginViewInter>{
        /**
         * One entry point taking both account and password and the loginByTag fields (tag, userId,
         * LoginType, WebView, requestCode), where the interactor splits them into login and
         * loginByTag.
         */
        void login(String account, String password,String tag,String userId,String user_account,int LoginType,int i,WebView mainWebview ,int requestCode);
        void getPermissionList(String userId);
        void authThirdLogin(Context context, String logintype, SHARE_MEDIA platform);
        void getVertifyCode(Context context, String userId);
    }

    //忘记密码
    interface ForgetInteractorInter {
        void postData(Context context,String phone,String requestCode,LoginBusinessContract.ForgetListener postDataListener);

        void requestResetPSW(Context context,String phone,String code,String code1,LoginBusinessContract.ForgetListener requestResetListener);

        void checkUserCode(Context context,String phone,LoginBusinessContract.ForgetListener checkCodeListener);

        /**
         * The only forget-password interactor method without a listener, so its outcome has no
         * callback in this contract.
         */
        void sendSMSCode(Context context,String phone);
    }

    //view层可以被忘记密码Presrnter调用的方法
    interface ForgetViewInter extends BaseContract.BaseViewInter {

        //设置按钮上面的文字内容
        void setBtnCodeContent(String code);

        //设置编辑框中的验证码
        void setEditCode(String code);

        //设置按钮是否可以点击
        void setBtnCodeClickable(boolean ClickState);

        //密码重置成功的操作
        void onResetSuccess();
    }

    //Presenter层可以被忘记密码view调用的方法
    interface ForgetPresenterInter extends BaseContract.BasePresenterInter<ForgetViewInter> {
        void requestCode(String phone,String requestCode);

        /**
         * Takes two password strings plus the phone, whereas the interactor's requestResetPSW
         * takes the phone and two codes.
         */
        void resetPSW(String passWord,String psw1,String phone);

    }

    interface LoginBindViewInter extends BaseContract.BaseViewInter{

        void bindLoginSuccess();
        void bindLoginFail(String error);
    }

    interface bindLoginInteractorInter {
        /**
         * Bind login reports through bindLoginListener, and binding a third-party account reports
         * through bindAccountListener, whose success returns the openId, nickname and avatar.
         */
        void bindLogin(Context context, String phone, String name, String logintype, String password, String tag, LoginBusinessContract.bindLoginListener bindLoginListener);
        void bindThirdAccount(Context context, String openId, String nickname, String avatar, LoginBusinessContract.bindAccountListener bindAccountListener);
    }
    interface bindLoginPresenterInter extends BaseContract.BasePresenterInter<LoginBindViewInter>{
        /**
         * Takes nickname and avatar alongside the credentials, the same values bindThirdAccount
         * sends with an openId.
         */
        void loginBind(String login_name, String password, String tag, String nickname, String avatar);
    }
}
