/*
 * Makes two calls to the same API server. getSplashLoading fetches the advert content list for the
 * splash screen and reports the result to a SplashListener. getHits records that an item was
 * looked at and ignores the outcome. Each method builds a parameter map whose "_tag_" and
 * "_version_" entries select the server operation, then sends it with
 * HttpTools.sendGetRequestWithHeaderParseOut. A "Code" of "200" counts as success for the splash
 * request; any other code, or a transport failure, goes to onSplashFail.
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

public class SplashInteractorImpl implements LaunchContract.SplashInteractorInter {
    @Override
    public void getSplashLoading(Context context, String owner_code, String user_code, String getADFieldType, String oldAdContentIds, final BusinessContract.SplashListener splashListener) {
        HashMap<String, Object> mpValue = new HashMap<>();
        mpValue.put("systemCode", "07");
        // getADFieldType is stored unchanged, so a null argument is stored as null rather than
        // replaced.
        mpValue.put("adFieldType", getADFieldType);
        // Null ids become "" so the ownerCode, username and oldAdContentIds keys are still sent.
        if (owner_code == null) {
            mpValue.put("ownerCode", "");
        } else {
            mpValue.put("ownerCode", owner_code);
        }
        if (user_code == null) {
            mpValue.put("username", "");
        } else {
            mpValue.put("username", user_code);
        }
        if (oldAdContentIds == null) {
            mpValue.put("oldAdContentIds", "");
        } else {
            mpValue.put("oldAdContentIds", oldAdContentIds);
        }
        // These two entries choose the server operation; getHits uses the same scheme with a
        // different tag.
        mpValue.put("_tag_", "Bdh.GetAdvertContentLookList");
        mpValue.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context,
                URLConfig.apiServer, mpValue,
                new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.e("plashInteractorImpl", response.toString());
                        String code = response.optString("Code");
                        String message = response.optString("Message");
                        // An absent "Code" reads as "" and takes the failure branch.
                        if (code.equals("200")) {
                            if (splashListener != null) {
                                splashListener.onSplashSuccess(response);
                            }
                        } else {
                            // The message comes from the response's "Message", or is "" when that
                            // field is absent.
                            splashListener.onSplashFail(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Network-level failures reach the listener with an empty message.
                        splashListener.onSplashFail("");
                    }
                });
    }

    @Override
    public void getHits(Context context, String for_user_code, String i_of_ad, String ad_age) {
        HashMap<String, Object> mpValue = new HashMap<>();
        mpValue.put("remark", "");
        // ad_age goes in as into_type without the null replacement that the next two arguments
        // get.
        mpValue.put("into_type", ad_age);
        if (for_user_code == null) {
            // The caller's user code is sent under the key "user_recode".
            mpValue.put("user_recode", "");
        } else {
            mpValue.put("user_recode", for_user_code);
        }
        if (i_of_ad == null) {
            mpValue.put("info_id", "");
        } else {
            mpValue.put("info_id", i_of_ad);
        }
        mpValue.put("_tag_", "Bdh.AddInfoLook");
        mpValue.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context,
                URLConfig.apiServer, mpValue,
                new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The response is only logged; nothing is returned or passed on to the
                        // caller.
                        Log.e("getHits", response.toString());
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }
}
