/*
 * Groups the callback interfaces through which the interactor calls in LoginContract and
 * UnbindContract report their results. Most come as success and failure pairs, where a success
 * usually carries the parsed JSONObject and a failure an error string.
 */
package com.torderix.enterprise.login.contract;

import android.content.Context;
import android.webkit.WebView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * list HttpListener
 */

public interface LoginBusinessContract {
    interface LoginListener{
        void PermissionSuccess(JSONObject jo,String mac);//权限请求成功
        void PermissionFailure(String err);//权限请求失败

        void GetVertifyCodeSuccess(JSONObject jo);//获取验证码请求成功
        void GetVertifyCodeFailure(String err);//获取验证码请求失败

        /**
         * Its parameters are those of LoginPresenterInter.login in the same order, with the
         * response jo put first and cas inserted after code.
         */
        void onLoginSuccess(JSONObject jo, String phone, String name, String password,String tag, String code, String cas,int typecode, int titlephoto, WebView wv);//登录成功

        void onLoginFail(String err);//登录失败

        //请求接口失败
        void onRequesetFail();
    }

    //三方授权
    interface authThirdListener{
        /**
         * Carries the Context, medicine and platform arguments of authThirdLogin, plus data and
         * gender, names that loginBind and bindLogin also take.
         */
        void GetAuthSuccess(Context mContext,String medicine, SHARE_MEDIA platform,String data, String gender);//三方授权成功
        void GetAuthFail(String err);//三方授权失败
        void GetAuthError(SHARE_MEDIA platform);//三方授权错误
        void GetAuthCancel();//三方授权取消
    }

    //绑定三方账户
    interface bindAccountListener{
        /**
         * After the response it repeats platform, thirdAccountId and data in the same order
         * bindThirdAccount receives them.
         */
        void bindAccountSuccess(JSONObject jsonObject,String platform, String thirdAccountId, String data);//绑定账户成功
        void bindAccountFail(String err);//绑定账户失败
    }

    //三方登录是否绑定手机
    interface ThirdIsBindListener{
        void ThirdIsBindSuccess(JSONObject jsonObject);//三方登录是否绑定手机成功
        void ThirdIsBindFail(String err);//三方登录是否绑定手机失败
    }

    //CAS登录
    interface bindLoginListener{
        void bindLoginSuccess(JSONObject jo,String userCode,String password, String platform, String thirdAccountId, String thirdToken);//CAS登录成功
        void bindLoginFail(String err);//CAS登录失败
    }

    //解绑三方
    interface UnBindAccountListener{
        void UnbindAccountSuccess(JSONObject jsonObject);//解绑成功
        void UnbindLoginFail(String err);//解绑失败
    }

    /**
     * Its three pairs line up by name with checkUserCode, postData and requestResetPSW in
     * ForgetInteractorInter; onRequesetFail takes no argument.
     */
    interface ForgetListener{
        void onUserCodeSuccess(String userCode);//用户信息查询成功
        void onUserCodeFail(String err);//用户信息查询失败
        void onPostDataSuccess(String phone,String userCode,String cas);//忘记密码-获取验证码成功
        void onPostDataFail(String err);//忘记密码-获取验证码失败
        void onResetSuccess();//忘记密码-重置密码成功
        void onResetFail(String err);//忘记密码-重置密码失败

        //请求接口失败
        void onRequesetFail();
    }

    interface ServiceProtocolListener{
        void onGetDataSuccess(JSONObject data);//获取协议数据成功
        void onGetDataFail(String err);//获取协议数据失败
    }


}
