/*
 * Sends a GET request to the API server with the given customer type and a fixed tag, then reports
 * the outcome to the listener. A response whose "Code" is "200" goes to onLaunchSuccess with the
 * whole JSON object. Any other code goes to onLoginFail with the "Message" text. A transport
 * failure goes to onLoginFail with an empty string. HttpTools builds and sends the request and
 * calls back through JsonResponseListener.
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

public class LaunchInteractorImpl implements LaunchContract.LaunchInteractorInter {

    @Override
    public void getLaunchLoading(Context context, String type, final BusinessContract.LaunchListener launchListener) {
        Map<String, Object> params = new HashMap<>();
        // The caller chooses the type: LaunchPresenter passes "2" or "1" depending on the package
        // name.
        params.put("customer_type", type);
        params.put("_tag_", "apistyle.php");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                Log.e("apistyle",jsonObj.toString() );
                String code = jsonObj.optString("Code");
                String message = jsonObj.optString("Message");
                // optString returns "" for a missing key, so a response without "Code" takes the
                // failure branch, just as a code such as "500" does.
                if (code.equals("200")){
                    if (launchListener != null)
                        launchListener.onLaunchSuccess(jsonObj);
                }else{
                    launchListener.onLoginFail(message);
                }
            }

            @Override
            public void onFailure(String error) {
                // The transport error text is dropped, so the listener cannot tell a network
                // failure from a server failure that had no message.
                launchListener.onLoginFail("");
            }
        });
    }
}
