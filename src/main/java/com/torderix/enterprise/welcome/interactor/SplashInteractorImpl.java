/*
 * Requests splash ad data from the API server with fixed parameters and passes the result to the
 * listener. A "Code" of "200" hands the whole JSON object to onSplashSuccess. Any other code
 * passes the "Message" text to onSplashFail. A transport failure calls onSplashFail with an empty
 * string. The type argument is accepted but is not added to the request.
 */
package com.torderix.enterprise.welcome.interactor;

import android.content.Context;
import android.util.Log;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.mian.contract.BusinessContract;
import com.torderix.enterprise.welcome.contract.LaunchContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashInteractorImpl implements LaunchContract.SplashInteractorInter {
    @Override
    public void getSplashLoading(Context context, String type, final BusinessContract.SplashListener splashListener) {
        Map<String, Object> params = new HashMap<>();
        // Both parameters are constants, so every call sends the same query whatever the context
        // or type.
        params.put("cmd", "1");
        params.put("_tag_", "Advertisingcolumn");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                Log.e("plashInteractorImpl", jsonObj.toString());
                String code = jsonObj.optString("Code");
                String message = jsonObj.optString("Message");
                // The code is compared as a string; optString yields "" when the key is missing,
                // which falls into the else branch.
                if (code.equals("200")) {
                    if (splashListener != null) {
                        splashListener.onSplashSuccess(jsonObj);
                    }
                } else {
                    splashListener.onSplashFail(message);
                }
            }

            @Override
            public void onFailure(String error) {
                // The error string from HttpTools is not forwarded; the listener always receives
                // "".
                splashListener.onSplashFail("");
            }
        });
    }
}
