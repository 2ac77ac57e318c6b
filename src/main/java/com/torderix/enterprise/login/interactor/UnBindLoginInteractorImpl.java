/*
 * Sends two requests about links between a member account and a third-party login to
 * URLConfig.apiServer. One removes the link for a username and platform type, and the other asks
 * whether a third-party id is already linked. Each is a GET with "_tag_" naming the server
 * operation. On success the raw JSON goes to the listener with no status check, so the caller must
 * read the result code.
 */
package com.torderix.enterprise.login.interactor;

import android.content.Context;
import android.util.Log;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.UnbindContract;

import java.util.HashMap;

import org.json.JSONObject;

public class UnBindLoginInteractorImpl implements UnbindContract.UnbindInteractorInter {
    @Override
    public void requestUnBindAccount(Context context, String username, String type, final LoginBusinessContract.UnBindAccountListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("type", type);
        params.put("_tag_", "UnBindThirdAccount");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("tagUnbindAccount", "解除绑定接口请求成功");
                // The listener is called without a null check on success, unlike the failure path.
                listener.UnbindAccountSuccess(jsonObject);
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
    public void requestThirdIsBind(Context context, String type, String openid, final LoginBusinessContract.ThirdIsBindListener listener) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type);
            // The platform user id goes out under "thirdAccount", the same key the third-party
            // login requests use for it.
            params.put("thirdAccount", openid);
            params.put("_tag_", "ThirdIsBind");
            params.put("_version_", "1.0");
            HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Log.e("tagThirdIsBind", "三方登录账号是否绑定过会员接口请求成功");
                listener.ThirdIsBindSuccess(jsonObject);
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
