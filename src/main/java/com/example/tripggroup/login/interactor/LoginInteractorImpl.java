/*
 * Performs the login-related server calls: password, verification-code and uuid logins, the
 * permission-list lookup, the login SMS code request, and QQ, WeChat or Weibo login through
 * UMShareAPI platform info. loginByTag chooses a check mode and passwordkey from loginType and
 * secondVerifyFlag, and a permissionType and server URL from ConfigTag.mAppType. It reports
 * success only when the outer Code is 200 and the inner Result Code is 0, 201 or 401.
 * authThirdLogin first obtains the platform's uid and access token, then calls the server's
 * newTrilateralStageLogin operation; for QQ it first calls QQ's OAuth endpoint with the token and
 * only then calls requestThirdLogin. The static mUuid and the instance field login_type hold state
 * that these calls write.
 */
package com.example.tripggroup.login.interactor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.http.StringResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.LoginTag;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 登陆 网络请求类
 */

public class LoginInteractorImpl implements LoginContract.LoginInteractorInter {

    /**
     * Static, so each loginByTag call overwrites it for every instance.
     */
    static String mUuid = "";
    /**
     * Set in authThirdLogin's onComplete from the chosen platform; if the platform is not QQ,
     * WeChat or Weibo, it keeps its previous value, which starts as "".
     */
    String login_type = "";

    @Override
    public void login(Context context, String userName, String userPwd, LoginBusinessContract.LoginListener listener) {

    }

    @Override
    public void loginByTag(final Context mContext, final String userName,
                           final String userPwd, final String vertifyCode, String Uuid,
                           final int loginType, final int secondVerifyFlag, WebView mWebView,
                           final LoginBusinessContract.LoginListener listener, final int whatCount) {
        mUuid = Uuid;
        // Computed for every login type but sent as passwordkey only for plain password login; it
        // is also passed to onLoginSuccess.
        String passMd5 = MD5.getMD5(userName + userPwd);
        HashMap params = new HashMap();

        // The check mode depends on two inputs. loginType 1 with a non-empty Uuid gives uuid, and
        // loginType 1 with an empty Uuid gives validateIdyCode. Any other loginType gives uuid
        // when secondVerifyFlag is 1 and password otherwise. For example, loginType 0 with flag 0
        // gives password.
        if (loginType == 1) {
            // Uuid.equals throws NullPointerException if Uuid is null, so callers must pass ""
            // when there is no uuid.
            if (!Uuid.equals("")) {
                params.put("check", "uuid");
            } else {
                //验证码登陆
                params.put("check", "validateIdyCode");
            }
        } else {
            if (secondVerifyFlag == 1) {
                //二次验证 验证码登陆
                params.put("check", "uuid");
            } else {
                params.put("check", "password");
            }
        }


        params.put("account", userName);
        // passwordkey follows the same branches as check: uuid mode sends Uuid, validateIdyCode
        // sends vertifyCode, and password mode sends passMd5.
        if (loginType == 1) {
            if (!Uuid.equals("")) {
                params.put("passwordkey", Uuid);
            } else {
                params.put("passwordkey", vertifyCode);
            }
        } else {
            if (secondVerifyFlag == 1) {
                params.put("passwordkey", Uuid);
            } else {
                params.put("passwordkey", passMd5);
            }
        }
        String loginJson = GetDeviceIdUtil.getPhoneInfoParams(mContext, userName);
        params.put("tagid", GetDeviceIdUtil.getDeviceId(mContext));
        params.put("loginLogJson", loginJson);
        params.put("isSwitch", LoginTag.mIsSwitch);
        // App types 10, 11 and 12 take the permission type from whatCount (0 gives enterprise, any
        // other value gives official); every other app type asks LoginUtils.
        if (ConfigTag.mAppType == 10 || ConfigTag.mAppType == 11 || ConfigTag.mAppType == 12) {
            if (whatCount == 0) {
                params.put("permissionType", "enterprise");
            } else {
                params.put("permissionType", "official");
            }
        } else {
            params.put("permissionType", LoginUtils.getPermissionTypeName(mContext));
        }
        params.put("_tag_", "nativeLogin");
        params.put("_version_", "1.0");
        String url = "";
        // Only app type 9 can reach loginServer, and only when URLConfig.debugg is not "0"; every
        // other case uses apiServer.
        if (ConfigTag.mAppType == 9) {
            if (URLConfig.debugg.equals("0")) {
                url = URLConfig.apiServer;
            } else {
                url = URLConfig.loginServer;
            }

        } else {
            url = URLConfig.apiServer;
        }
        Log.e("登录url", url);
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("loginByTag===", response.toString());
                // The result has two levels: an outer Code of 200 means the request was handled,
                // and then Result.Code decides. For example, {Code:200, Result:{Code:"401"}} goes
                // to onLoginSuccess, while {Code:200, Result:{Code:"5"}} goes to onLoginFail with
                // Result's Message.
                if (response.optInt("Code") == 200) {
                    JSONObject resultObject = response.optJSONObject("Result");
                    // If Result is missing from a Code 200 reply, neither listener method is
                    // called.
                    if (resultObject != null) {
                        String tempActionCode = resultObject.optString("Code");
                        String tempErrorMsg = resultObject.optString("Message");
                        if ("0".equals(tempActionCode) || "201".equals(tempActionCode) || "401".equals(tempActionCode)) {
                            //成功登陆
                            if (listener != null) {
                                // Passes back everything later steps may use: the inputs, a device
                                // id read again at response time, and the loginJson and hash that
                                // were built for the request.
                                listener.onLoginSuccess(response, userName, userPwd, vertifyCode, GetDeviceIdUtil.getDeviceId(mContext), loginJson, passMd5, loginType, secondVerifyFlag, mWebView, whatCount);
                            }
                        } else {
                            if (listener != null) {
                                listener.onLoginFail(tempErrorMsg);
                            }
                        }
                    }
                } else {
                    // For an outer failure, Message is read from the top-level object, not from
                    // Result.
                    String errorMsg = response.optString("Message");
                    if (listener != null) {
                        listener.onLoginFail(errorMsg);
                    }
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    // The error text is dropped; onRequesetFail carries no message.
                    listener.onRequesetFail();
                }
            }
        });

    }

    @Override
    public void getPermissionList(Context context, String userId, final String userName, final LoginBusinessContract.LoginListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("_tag_", "commonApi.getPermissionList");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The whole response goes to the listener together with userName, which is not
                // sent to the server.
                listener.PermissionSuccess(response, userName);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.PermissionFailure(errorMsg);
                }
            }
        });
    }

    @Override
    public void getVertifyCode(Context context, final String cellPhone, final LoginBusinessContract.LoginListener listener) {
        // Requests an SMS code of type login through the GetIdyCodeByType operation; the listener
        // gets the raw response and has to read its codes itself.
        HashMap map = new HashMap();
        map.put("cellphone", cellPhone);
        map.put("type", "login");
        map.put("_tag_", "GetIdyCodeByType");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("短信验证码url",url+"?"+map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("tagGetVertifyCode", "获取短信验证码接口请求成功");
                listener.GetVertifyCodeSuccess(response);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.GetVertifyCodeFailure(errorMsg);
                }
            }
        });
    }


    /**
     * Each callback only logs the outcome and passes nothing on.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("tagauthListener", "onComplete 成功了");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.e("tagauthListener", "onError 失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.e("tagauthListener", "onCancel 取消了");
        }
    };

    @Override
    public void authThirdLogin(final Context context, final String userName, final SHARE_MEDIA media, final LoginBusinessContract.authThirdListener authLoginListener) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        UMShareAPI.get(context).getPlatformInfo((Activity) context, media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {

                // uid becomes thirdAccount on the server request, and accessToken is used only on
                // the QQ branch.
                final String uid = map.get("uid");
                final String accessToken = map.get("access_token");
                final HashMap<String, Object> params = new HashMap<>();
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    login_type = "QQ";
                } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    login_type = "wechat";
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    login_type = "weibo";
                }
                params.put("type", login_type);
                if (!share_media.equals(SHARE_MEDIA.QQ)) {
                    // Copies login_type into a local variable so the asynchronous callback reports
                    // this request's type even if a later authorization changes the field.
                    String tempType = login_type;
                    Log.e("第三登录新接口用户名","userName:" + userName);
                    String loginJson = GetDeviceIdUtil.getPhoneInfoParams(context, userName);
                    String tagId = GetDeviceIdUtil.getDeviceId(context);
                    params.put("thirdAccount", uid);
                    params.put("tagid", tagId);
                    params.put("loginlogjson", loginJson);
                    params.put("isSwitch", LoginTag.mIsSwitch);
                    params.put("type", tempType);
                    // permissionType is sent only on this branch; requestThirdLogin does not add
                    // it for QQ.
                    params.put("permissionType", LoginUtils.getPermissionTypeName(context));
                    params.put("_tag_", "newTrilateralStageLogin");
                    params.put("_version_", "1.0");
                    String url = URLConfig.apiServer;
                    Log.e("第三登录新接口url",url+"?"+params.toString());
                    HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
                            authLoginListener.GetAuthSuccess(context, response.toString(), share_media, uid, tempType);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            if (authLoginListener != null) {
                                authLoginListener.GetAuthFail(errorMsg);
                            }
                        }
                    });

                } else {
                    HashMap<String,Object> params2 = new HashMap<>();
                    params2.put("access_token",accessToken);
                    params2.put("unionid","1");
                    // The reply body is ignored: any success moves on to requestThirdLogin, and
                    // the server still receives the platform uid, not anything from this reply.
                    HttpTools.get(context, "https://graph.qq.com/oauth2.0/me?", params2, new StringResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
                            // login_type is read from the field when this callback runs, not
                            // copied into a local as on the other branch.
                            requestThirdLogin( context, share_media, uid, userName, login_type, params,  authLoginListener);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // A failure here only shows a toast; authLoginListener is not called.
                            ToaskUtils.showToast("onFailure:" + errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(final SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                // Authorization errors and cancellations go straight to the listener without any
                // server request.
                authLoginListener.GetAuthError(shareMedia);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                authLoginListener.GetAuthCancel();
            }
        });

    }

    /**
     * Completes the QQ path. It adds the same device, switch and operation fields as the non-QQ
     * branch to the params map, which already holds type, then sends it and reports through the
     * same listener methods.
     */
    private void requestThirdLogin(final Context context, final SHARE_MEDIA share_media, final String uid, final String userName, final String finalLogin_type, final HashMap<String, Object> params, final LoginBusinessContract.authThirdListener authLoginListener) {
        Log.e("第三登录新接口用户名","userName:" + userName);
        String loginJson = GetDeviceIdUtil.getPhoneInfoParams(context, userName);
        String tagId = GetDeviceIdUtil.getDeviceId(context);
        params.put("thirdAccount", uid);
        params.put("tagid", tagId);
        params.put("loginlogjson", loginJson);
        params.put("isSwitch", LoginTag.mIsSwitch);
        // This overwrites the type put in the map earlier, with the login_type value that was
        // passed into this call.
        params.put("type", finalLogin_type);
        params.put("_tag_", "newTrilateralStageLogin");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("第三登录新接口url", url + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
                authLoginListener.GetAuthSuccess(context, response.toString(), share_media, uid, finalLogin_type);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (authLoginListener != null) {
                    authLoginListener.GetAuthFail(errorMsg);
                }
            }
        });
    }
}
