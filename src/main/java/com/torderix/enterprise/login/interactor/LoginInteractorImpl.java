/*
 * Handles sign-in: password or SMS-code login, fetching a user's permission list, requesting an
 * SMS login code, and third-party login through the Umeng social SDK. Server requests are GETs to
 * URLConfig.apiServer, with "_tag_" selecting the operation. loginByTag picks how the credential
 * is sent from its login type and second-verification flag, then hands the response and all its
 * inputs to the listener. authThirdLogin first gets the platform user info. It then calls the
 * server directly, or, for QQ, first calls QQ's OAuth endpoint and continues in requestThirdLogin.
 * The static mUuid and the instance field login_type hold state between calls.
 */
package com.torderix.enterprise.login.interactor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.torderix.enterprise.common.encryption.MD5;
import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.common.http.StringResponseListener;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.GetDeviceIdUtil;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.LoginTag;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.LoginContract;
import com.torderix.enterprise.login.utils.LoginUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginInteractorImpl implements LoginContract.LoginInteractorInter {

    /**
     * Static, so the uuid from the latest loginByTag call is shared by every instance; it is
     * overwritten at the start of each call.
     */
    static String mUuid = "";

    @Override
    public void login(Context context, String username, String password, LoginBusinessContract.LoginListener listener) {
    }

    @Override
    public void loginByTag(final Context context, final String username, final String password, final String vertifyCode, String uuid, final int loginType, int secondVertifyFlag, WebView webView, final LoginBusinessContract.LoginListener listener) {
        mUuid = uuid;
        // The hash is computed in every case, even when another credential is sent, because it is
        // also passed to onLoginSuccess.
        String passMd5 = MD5.getMD5(username + password);
        HashMap<String, Object> pararmsMap = new HashMap<>();
        //1-验证码登录
        if (loginType == 1) {
            if (!mUuid.equals("")) {
                pararmsMap.put("check", "uuid");
            } else {
                pararmsMap.put("check", "validateIdyCode");//特殊适配：验证码登录接口中若不含uuid，则无需加密
            }
        } else {
            if (secondVertifyFlag == 1) {
                pararmsMap.put("check", "uuid");
            } else {
                pararmsMap.put("check", "password");
            }
        }
        pararmsMap.put("account", username);//用户名
        // The same conditions as above choose the credential, so each check mode is paired with
        // its own key. The uuid goes with "uuid", the plain code with "validateIdyCode", and
        // MD5(username+password) with "password".
        if (loginType == 1) {
            if (!mUuid.equals("")) {
                pararmsMap.put("passwordkey", mUuid);
            } else {
                pararmsMap.put("passwordkey", vertifyCode);//特殊适配：验证码登录接口中若不含uuid，则无需加密
            }
        } else {
            if (secondVertifyFlag == 1) {
                pararmsMap.put("passwordkey", mUuid);
            } else {
                pararmsMap.put("passwordkey", passMd5);//MD5加密过的密码
            }
        }

        String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(context, username);
        String tagId = GetDeviceIdUtil.getDeviceId(context);
        pararmsMap.put("tagid", tagId);
        pararmsMap.put("loginLogJson", loginLogJson);
        pararmsMap.put("isSwitch", LoginTag.mIsSwitch);
        // Unlike bindLogin, this request also names the permission type taken from LoginUtils.
        pararmsMap.put("permissionType", LoginUtils.getPermissionTypeName());
        pararmsMap.put("_tag_", "nativeLogin");
        pararmsMap.put("_version_", "1.0");
        String url = URLConfig.apiServer;

        Log.e("登录url", url);

        HttpTools.sendGetRequestWithHeaderParseOut(context, url, pararmsMap, new JsonResponseListener() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // The status sits in a nested "Result" object, not at the top level of the
                // response.
                JSONObject resultObject = jsonObject.optJSONObject("Result");
                String code = resultObject.optString("Code");
                String message = resultObject.optString("Message");
                // Codes 201 and 401 are treated like 0 and reach onLoginSuccess with the full
                // response, so the listener must tell these outcomes apart itself.
                if ("0".equals(code) || "201".equals(code) || "401".equals(code)) {
                    if (listener != null) {
                        // The device id is read again here instead of reusing tagId. The device
                        // log JSON and MD5 key are the same values that were sent in the request.
                        listener.onLoginSuccess(jsonObject, username, password, vertifyCode, GetDeviceIdUtil.getDeviceId(context), loginLogJson, passMd5, loginType, secondVertifyFlag, webView);
                    }
                } else {
                    if (listener != null) {
                        listener.onLoginFail(message);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.onRequesetFail();
                }
            }
        });
    }

    @Override
    public void getPermissionList(Context context, String userId, final String userName, final LoginBusinessContract.LoginListener listener) {
        HashMap<String, Object> pararmsMap = new HashMap<>();
        // Only the user id is sent; userName is not part of the request and is just handed back to
        // PermissionSuccess with the raw response.
        pararmsMap.put("userId", userId);
        pararmsMap.put("_tag_", "commonApi.getPermissionList");
        pararmsMap.put("_version_", "1.0");

        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, pararmsMap, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                listener.PermissionSuccess(jsonObject, userName);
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
    public void getVertifyCode(final Context context, String cellphone, final LoginBusinessContract.LoginListener listener) {
        HashMap<String, Object> pararmsMap = new HashMap<>();
        pararmsMap.put("cellphone", cellphone);
        pararmsMap.put("type", "login");
        pararmsMap.put("_tag_", "GetIdyCodeByType");
        pararmsMap.put("_version_", "1.0");
        String url = URLConfig.apiServer;

        Log.e("短信验证码url", url + "?" + pararmsMap.toString());

        // The listener gets the raw JSON; no status code is checked here.
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, pararmsMap, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("tagGetVertifyCode", "获取短信验证码接口请求成功");
                listener.GetVertifyCodeSuccess(jsonObject);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.GetVertifyCodeFailure(errorMsg);
                }
            }
        });
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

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

    /**
     * Holds the platform name set in the latest onComplete. Being an instance field, it keeps the
     * name from an earlier call, or "", when the platform is not QQ, WeChat or Sina.
     */
    String login_type = "";

    @Override
    public void authThirdLogin(final Context context, final String username, SHARE_MEDIA mShareMedia, final LoginBusinessContract.authThirdListener authLoginListener) {
        // The context is cast to Activity, so callers must pass an Activity.
        UMShareAPI.get(context).getPlatformInfo((Activity) context, mShareMedia, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // "uid" is the platform user id and is sent to the server as "thirdAccount";
                // access_token is only used on the QQ path.
                String openid = map.get("uid");//标识用户id
                String unionid;//标识用户唯一表识
                final String access_token = map.get("access_token");
                final HashMap<String, Object> params = new HashMap<>();
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    login_type = "QQ";
                } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    login_type = "wechat";
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    login_type = "weibo";
                }
                params.put("type", login_type);

                // Non-QQ platforms go straight to the server login. QQ first calls QQ's OAuth "me"
                // endpoint with the access token, and only then runs requestThirdLogin.
                if (!share_media.equals(SHARE_MEDIA.QQ)) {
                    final String finalLogin_type = login_type;
                    final SHARE_MEDIA finalShare_media = share_media;
                    final String finalOpenid = openid;
                    Log.e("第三登录新接口用户名", "userName:" + username);
                    String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(context, username);
                    final String deviceId = GetDeviceIdUtil.getDeviceId(context);
                    params.put("thirdAccount", finalOpenid);//标识用户id
                    params.put("tagid", deviceId);
                    params.put("loginlogjson", loginLogJson);
                    params.put("isSwitch", LoginTag.mIsSwitch);
                    params.put("type", finalLogin_type);

                    // This direct path also sends permissionType, which requestThirdLogin does not
                    // add.
                    params.put("permissionType", LoginUtils.getPermissionTypeName());
                    params.put("_tag_", "newTrilateralStageLogin");
                    params.put("_version_", "1.0");
                    String url = URLConfig.apiServer;
                    Log.e("第三登录新接口url", url + "?" + params.toString());
                    HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
                        @Override
                        public void onSuccess(final JSONObject jsonObject) {
                            Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
                            // The response goes to the listener as text, not as a JSONObject, with
                            // the platform, user id and type string.
                            authLoginListener.GetAuthSuccess(context, jsonObject.toString(), finalShare_media, finalOpenid, finalLogin_type);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            if (authLoginListener != null) {
                                authLoginListener.GetAuthFail(errorMsg);
                            }
                        }
                    });
                } else {
                    unionid = "1";
                    HashMap<String, Object> qqParams = new HashMap<>();
                    qqParams.put("access_token", access_token);
                    qqParams.put("unionid", unionid);

                    // The reply body is ignored; only a successful call lets the login go on. On
                    // failure a toast is shown and the listener is not called.
                    HttpTools.get(context, "https://graph.qq.com/oauth2.0/me?", qqParams, new StringResponseListener() {
                        @Override
                        public void onSuccess(String string) {
                            Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
                            // The same params map, already holding "type", is passed on and filled
                            // in by requestThirdLogin.
                            requestThirdLogin(context, share_media, openid, username, login_type, params, authLoginListener);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ToaskUtils.showToast("onFailure:" + errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // SDK errors and cancels go straight to the listener, with no server request.
                authLoginListener.GetAuthError(share_media);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                authLoginListener.GetAuthCancel();
            }
        });
    }

    /**
     * Completes the QQ path. It adds the user id, device id, device log and switch flag to the map
     * it is given, changing the caller's map in place. It then sends the same
     * "newTrilateralStageLogin" request as the direct path and reports the raw response text to
     * GetAuthSuccess.
     */
    private void requestThirdLogin(Context context, SHARE_MEDIA share_media, String openid, String username, String login_type, HashMap<String, Object> params, final LoginBusinessContract.authThirdListener authLoginListener) {
        final SHARE_MEDIA finalShare_media = share_media;
        final String finalOpenid = openid;
        final String finalLogin_type = login_type;
        Log.e("第三登录新接口用户名", "userName:" + username);
        String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(context, username);
        final String deviceId = GetDeviceIdUtil.getDeviceId(context);
        params.put("thirdAccount", finalOpenid);//标识用户id
        params.put("tagid", deviceId);
        params.put("loginlogjson", loginLogJson);
        params.put("isSwitch", LoginTag.mIsSwitch);
        params.put("type", finalLogin_type);

        params.put("_tag_", "newTrilateralStageLogin");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("第三登录新接口url", url + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
                authLoginListener.GetAuthSuccess(context, jsonObject.toString(), finalShare_media, finalOpenid, finalLogin_type);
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
