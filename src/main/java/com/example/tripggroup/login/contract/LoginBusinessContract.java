/*
 * Groups the callback interfaces through which login-related work reports its outcome. Each nested
 * listener pairs success methods, which carry the server JSON or fields taken from it, with
 * failure methods that mostly carry an error string. The interactor methods in LoginContract and
 * UnbindContract are void and take one of these listeners, so their results arrive only through
 * these callbacks.
 */
package com.example.tripggroup.login.contract;

import android.content.Context;
import android.webkit.WebView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public interface LoginBusinessContract {

    interface LoginListener {
        /**
         * Its parameters include the same token, userId, loginType, status, WebView and
         * requestCode that LoginInteractorInter.loginByTag takes, alongside the raw JSON.
         */
        void onLoginSuccess(JSONObject json, String account, String password, String nickname, String avatar, String token, String userId, int loginType, int status, WebView mWebView, int requestCode);

        void onLoginFail(String error);

        /**
         * Takes no message, unlike onLoginFail, so it cannot say what went wrong.
         */
        void onRequesetFail();

        /**
         * Permission and verification-code results share LoginListener, so one implementation
         * serves login, getPermissionList and getVertifyCode.
         */
        void PermissionSuccess(JSONObject json, String account);

        void PermissionFailure(String error);

        void GetVertifyCodeSuccess(JSONObject json);

        void GetVertifyCodeFailure(String error);
    }

    interface ForgetListener {
        void onUserCodeSuccess(String phone);

        void onUserCodeFail(String error);

        void onResetSuccess();

        void onResetFail(String error);

        /**
         * Success returns the phone and code along with the data, matching postData's phone and
         * requestCode parameters.
         */
        void onPostDataSuccess(String data, String phone, String code);

        void onPostDataFail(String error);

        void onRequesetFail();

    }

    interface ServiceProtocolListener{
        void onGetDataSuccess(JSONObject json);

        void onGetDataFail(String error);

    }

    interface bindLoginListener {
        void bindLoginSuccess(JSONObject json, String userId, String token, String phone, String password, String nickname);

        void bindLoginFail(String error);
    }

    interface bindAccountListener {
        void bindAccountSuccess(JSONObject json,String openId,String nickname, String avatar);
        void bindAccountFail(String error);
    }

    interface authThirdListener {
        /**
         * Hands back the Context and SHARE_MEDIA platform, so the receiver knows which third-party
         * platform authorized.
         */
        void GetAuthSuccess(Context context,String logintype,SHARE_MEDIA platform,String iconUrl,String description);
        void GetAuthCancel();
        /**
         * Reports only the platform, with no message, unlike GetAuthFail.
         */
        void GetAuthError(SHARE_MEDIA platform);
        void GetAuthFail(String error);
    }

    interface ThirdIsBindListener {
        void ThirdIsBindSuccess(JSONObject json);
        void ThirdIsBindFail(String error);
    }

    interface UnBindAccountListener {
        void UnbindAccountSuccess(JSONObject json);
        void UnbindLoginFail(String error);
    }
}
