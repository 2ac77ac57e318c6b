/*
 * Sends a trip confirmation that carries a signature image. It builds a parameter map of user id,
 * travel list, request tag, version and the Base64-encoded image bytes, sends it with HttpTools to
 * the API server, and relays the JSON response or the error text to the listener.
 */
package com.example.tripggroup.sign.interactor;

import android.content.Context;
import android.util.Base64;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.sign.SignTag;
import com.example.tripggroup.sign.contract.BusinessContract;
import com.example.tripggroup.sign.contract.SignContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignInteractorImpl implements SignContract.SignInteractorInter {

    /**
     * 确认本次行程
     */
    @Override
    public void confirmTravelRecord(Context context, byte[] st, String userId, String traveId, final BusinessContract.SignListener signListener,String travelList) {
        Map<String, Object> allparams = new HashMap<>();
        allparams.put("user_id", userId);
        allparams.put("travel_list", travelList);
        allparams.put("_tag_", SignTag.ConfirmTravelRecord);
        allparams.put("_version_", "1.0");
        // Base64.DEFAULT wraps its output with line breaks. A 1,000-byte PNG becomes
        // ceil(1000/3)*4 = 1,336 characters plus newlines.
        allparams.put("picture", Base64.encodeToString(st,Base64.DEFAULT));
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, allparams,
                new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        String statusCode = response.optString("statusCode");
                        // The listener may be null. The whole response is forwarded so the caller
                        // can read the nested result itself.
                        if (signListener != null) signListener.TravelRecordLinsenter(response);
                    }

                    @Override
                    public void onFailure(String error) {
                        // The error text is passed through unchanged.
                        if (signListener != null) signListener.TravelRecordFail(error);
                    }
                });
    }
}
