/*
 * Sends the two server requests about third-party account links. One removes the link of a given
 * type from a username through UnBindThirdAccount. The other sends BindThirdAccount with the type,
 * third-party account and username, and reports to a ThirdIsBindListener. Both use
 * `URLConfig.apiServer` through `HttpTools.sendGetRequestWithHeaderParseOut`. They pass the raw
 * JSON response or the error text to the listener without reading any result codes.
 */
package com.example.tripggroup.login.interactor;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.UnbindContract;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description :解除第三绑定账号
 */

public class UnBindLoginInteractorImpl implements UnbindContract.UnbindInteractorInter {
    @Override
    public void requestUnBindAccount(Context context, String acountId, String mType, final LoginBusinessContract.UnBindAccountListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        // A null acountId is sent as an empty username, so the username key is always present with
        // a string value.
        if (acountId == null) {
            map.put("username", "");
        } else {
            map.put("username", acountId);
        }
        map.put("type", mType);
        map.put("_tag_", "UnBindThirdAccount");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("tagUnbindAccount", "解除绑定接口请求成功"+response);
                // The response is passed on unparsed; the listener has to decide from its contents
                // whether the unbind succeeded.
                listener.UnbindAccountSuccess(response);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.UnbindLoginFail(errorMsg);
                }
            }
        });
    }

    @Override
    public void requestThirdIsBind(Context context, String type, String thirdAccount, String username, final LoginBusinessContract.ThirdIsBindListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("thirdAccount", thirdAccount);
        map.put("username", username);
        // Same tag and fields as BindLoginInteractorImpl.bindThirdAccount, but here the result
        // goes to ThirdIsBindListener.
        map.put("_tag_", "BindThirdAccount");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("tagThirdIsBind", "三方登录账号是否绑定过会员接口请求成功");
                // The raw response is forwarded as is; no Code is checked here.
                listener.ThirdIsBindSuccess(response);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.ThirdIsBindFail(errorMsg);
                }
            }
        });
    }
}
