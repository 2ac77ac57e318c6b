/*
 * Sends the two binding requests for a third-party login to the shared API server. Each is a GET
 * through HttpTools, with "_tag_" naming the server operation and "_version_" set to 1.0.
 * bindLogin signs in with an existing account, and bindThirdAccount links that account to the
 * third-party identity. The third-party values are not sent by bindLogin but are handed back
 * through its callback. Neither method reads the response code; the listeners must check it.
 */
package com.torderix.enterprise.login.interactor;

import android.content.Context;
import android.util.Log;

import com.torderix.enterprise.common.encryption.MD5;
import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.common.tools.GetDeviceIdUtil;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.LoginTag;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.LoginContract;

import java.util.HashMap;

import org.json.JSONObject;

public class BindLoginInteractorImpl implements LoginContract.bindLoginInteractorInter {

    @Override
    public void bindLogin(final Context context, final String username, final String password, final String loginType, final String accessToken, final String userCode, final LoginBusinessContract.bindLoginListener bindLoginListener) {
        // The key hashes username and password joined with no separator, so "alice" with "pw1" is
        // hashed as "alicepw1". This matches the password branch of
        // LoginInteractorImpl.loginByTag.
        String passMd5 = MD5.getMD5(username + password);

        HashMap<String, Object> pararmsMap = new HashMap<>();
        pararmsMap.put("account", username);//用户名
        pararmsMap.put("passwordkey", passMd5);//MD5加密过的密码
        String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(context, username);
        pararmsMap.put("tagid", GetDeviceIdUtil.getDeviceId(context));
        pararmsMap.put("loginLogJson", loginLogJson);
        pararmsMap.put("isSwitch", LoginTag.mIsSwitch);
        pararmsMap.put("_tag_", "nativeLogin");
        pararmsMap.put("_version_", "1.0");
        String url = URLConfig.apiServer;

        Log.e("登陆url", url);

        HttpTools.sendGetRequestWithHeaderParseOut(context, url, pararmsMap, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("tagBindLoginSuccess", "获取登陆接口请求成功");
                // The raw response goes back with the credentials and third-party values, so the
                // listener can check the result and then call bindThirdAccount with them.
                bindLoginListener.bindLoginSuccess(jsonObject, username, password, loginType, accessToken, userCode);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (bindLoginListener != null) {
                    bindLoginListener.bindLoginFail(errorMsg);
                }
            }
        });
    }

    @Override
    public void bindThirdAccount(final Context context, final String loginType, final String accessToken, final String userCode, final LoginBusinessContract.bindAccountListener bindAccountListener) {
        HashMap<String, Object> pararmsMap = new HashMap<>();
        // The server receives the access token under "thirdAccount" and the user code under
        // "username", not under the names used by the caller.
        pararmsMap.put("type", loginType);
        pararmsMap.put("thirdAccount", accessToken);
        pararmsMap.put("username", userCode);
        pararmsMap.put("_tag_", "BindThirdAccount");
        pararmsMap.put("_version_", "1.0");
        String url = URLConfig.apiServer;

        Log.e("登陆url", url);

        HttpTools.sendGetRequestWithHeaderParseOut(context, url, pararmsMap, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("tagBindLoginSuccess", "获取登陆接口请求成功");
                bindAccountListener.bindAccountSuccess(jsonObject, loginType, accessToken, userCode);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (bindAccountListener != null) {
                    bindAccountListener.bindAccountFail(errorMsg);
                }
            }
        });
    }
}
