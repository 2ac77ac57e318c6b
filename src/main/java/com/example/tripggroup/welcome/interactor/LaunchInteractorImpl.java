/*
 * Fetches launch-page data from the API server and passes the outcome to a
 * BusinessContract.LaunchListener. getLaunchLoading puts the customer type and the "apistyle.php"
 * tag into a GET parameter map and sends it through HttpTools. The anonymous JsonResponseListener
 * then picks the callback: onLaunchSuccess gets the whole response when its "Code" is "200", and
 * onLoginFail handles every other outcome.
 */
package com.example.tripggroup.welcome.interactor;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.contract.BusinessContract;
import com.example.tripggroup.welcome.contract.LaunchContract;

import java.util.HashMap;

import org.json.JSONObject;

public class LaunchInteractorImpl implements LaunchContract.LaunchInteractorInter {
    @Override
    public void getLaunchLoading(Context context, String customer_type, final BusinessContract.LaunchListener launchListener) {
        HashMap<String, Object> mpValue = new HashMap<>();
        mpValue.put("customer_type", customer_type);
        mpValue.put("_tag_", "apistyle.php");
        HttpTools.sendGetRequestWithHeaderParseOut(context,
                URLConfig.apiServer, mpValue,
                new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.e("apistyle", response.toString());
                        // optString returns "" for a missing key, so a response with no "Code"
                        // fails the equals check and goes to onLoginFail.
                        String code = response.optString("Code");
                        String message = response.optString("Message");
                        if (code.equals("200")) {
                            if (launchListener != null) {
                                launchListener.onLaunchSuccess(response);
                            }
                        } else {
                            // Passes the server's "Message", which is "" when the response has
                            // none.
                            launchListener.onLoginFail(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Transport-level failures drop the received text and report an empty
                        // message.
                        launchListener.onLoginFail("");
                    }
                });
    }
}
