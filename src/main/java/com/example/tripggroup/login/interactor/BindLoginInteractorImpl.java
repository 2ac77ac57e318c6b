/*
 * Sends the two server requests used when a third-party login is tied to a member account. The
 * first is a credential login that also carries the third-party details through to its callback.
 * The second binds a third-party account to a username directly. Both build a query map, add the
 * `_tag_` and `_version_` keys that name the server operation, and send it to
 * `URLConfig.apiServer` through `HttpTools.sendGetRequestWithHeaderParseOut`. The parsed JSON or
 * the error text then goes to the caller's listener.
 */
package com.example.tripggroup.login.interactor;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.LoginTag;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.utils.LoginUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description :第三登陆绑定接口请求
 */

public class BindLoginInteractorImpl implements LoginContract.bindLoginInteractorInter {
    @Override
    public void bindLogin(Context context, final String username, final String password, final String loginType, final String accessToken, final String userCode, final LoginBusinessContract.bindLoginListener bindLoginListener) {
        // The key sent to the server is the MD5 of the username followed directly by the password
        // with no separator, so account "a" with password "b" hashes the input "ab"; the plain
        // password is not put in the map.
        String passMd5 = MD5.getMD5(username + password);
        HashMap map = new HashMap();
        map.put("account", username);
        map.put("passwordkey", passMd5);
        String loginJson = GetDeviceIdUtil.getPhoneInfoParams(context, username);
        map.put("tagid", GetDeviceIdUtil.getDeviceId(context));
        map.put("loginLogJson", loginJson);
        // isSwitch is read from the shared static LoginTag.mIsSwitch, so whatever value other code
        // last stored there goes out with this request.
        map.put("isSwitch", LoginTag.mIsSwitch);
        map.put("permissionType", LoginUtils.getPermissionTypeName(context));
        // This is the same nativeLogin operation that LoginInteractorImpl.loginByTag uses for
        // password login, with the same device and permission fields.
        map.put("_tag_", "nativeLogin");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("登陆url", url);
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("tagBindLoginSuccess", "获取登陆接口请求成功");
                // loginType, accessToken and userCode are never sent to the server; they are only
                // handed back here so the listener receives them together with the server reply.
                bindLoginListener.bindLoginSuccess(response, username, password, loginType, accessToken, userCode);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (bindLoginListener != null) {
                    // On failure the listener gets only the error text, without any of the
                    // credentials.
                    bindLoginListener.bindLoginFail(errorMsg);
                }
            }
        });
    }

    @Override
    public void bindThirdAccount(Context context, final String type, final String thirdAccount, final String username, final LoginBusinessContract.bindAccountListener bindAccountListener) {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("thirdAccount", thirdAccount);
        map.put("username", username);
        // BindThirdAccount is also the tag that UnBindLoginInteractorImpl.requestThirdIsBind
        // sends, with the same three fields.
        map.put("_tag_", "BindThirdAccount");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("登陆url",url+"?"+map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("tagBindLoginSuccess", "获取登陆接口请求成功");
                // Echoes the request's type, thirdAccount and username back with the response, so
                // the listener does not have to keep them itself.
                bindAccountListener.bindAccountSuccess(response,type,thirdAccount,username);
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
