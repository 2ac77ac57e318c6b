/*
 * Sends a travel confirmation to the API server as a request carrying the user and travel
 * identifiers, a request tag and version, and the signature image encoded as Base64, then relays
 * the response or failure message to the given listener.
 */
package com.torderix.enterprise.sign.interactor;

import android.content.Context;
import android.util.Base64;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.sign.SignTag;
import com.torderix.enterprise.sign.contract.BusinessContract;
import com.torderix.enterprise.sign.contract.SignContract;

import java.util.HashMap;

import org.json.JSONObject;

public class SignInteractorImpl implements SignContract.SignInteractorInter {


    @Override
    public void confirmTravelRecord(final Context mContext,byte []signature,String userid, String travelid, final BusinessContract.SignListener signListener) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("affirm_app", "111");
        params.put("userid",userid);            //用户标识
        params.put("travelid", travelid);    //行程编号
        params.put("_tag_", SignTag.ConfirmTravelRecord);
        params.put("_version_", "1.0");
        // Base64.DEFAULT breaks the output into lines every 76 characters, so for a PNG of any
        // real size this value spans several lines.
        params.put("costom_sign",  Base64.encodeToString(signature, Base64.DEFAULT));

        HttpTools.sendGetRequestWithHeaderParseOut(mContext, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                result.optString("statusCode");
                // A null listener is allowed; the outcome is then dropped without effect.
                if (signListener != null) {
                    signListener.TravelRecordLinsenter(result);
                }
            }
            @Override
            public void onFailure(String msg) {
                if (signListener != null) {
                    signListener.TravelRecordFail(msg);
                }
            }
        });
    }
}
