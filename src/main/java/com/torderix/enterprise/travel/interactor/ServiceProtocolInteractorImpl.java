/*
 * Fetches an agreement document from the API server. The screen title and ConfigTag.mAppType
 * choose an id, fixed tag and version parameters are added, and HttpTools sends a GET request. The
 * JSON result or the failure message goes to the listener when one is given.
 */
package com.torderix.enterprise.travel.interactor;

import android.content.Context;
import android.util.Log;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.travel.contract.TravelContract;
import com.torderix.enterprise.vue.ConfigTag;

import java.util.HashMap;

import org.json.JSONObject;

public class ServiceProtocolInteractorImpl implements TravelContract.ServiceProtocolInteractorInter {
    @Override
    public void serviceProtocol(final Context context, String serviceTitle, final LoginBusinessContract.ServiceProtocolListener listener) {
        // Only the two exact titles get an id. Any other title, or an app type outside 1 to 5,
        // sends the request with no id parameter. serviceTitle must be non-null whenever mAppType
        // is 1 to 5, because equals is called on it.
        HashMap<String, String> map = new HashMap<>();
        if (ConfigTag.mAppType == 1) {
            if (serviceTitle.equals("用户协议及隐私政策")) {
                map.put("id", "22");
            } else if (serviceTitle.equals("免责声明")) {
                map.put("id", "23");
            }
        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
            if (serviceTitle.equals("用户协议及隐私政策")) {
                map.put("id", "4");
            } else if (serviceTitle.equals("免责声明")) {
                map.put("id", "5");
            }
        } else if (ConfigTag.mAppType == 3) {
            if (serviceTitle.equals("用户协议及隐私政策")) {
                map.put("id", "8");
            } else if (serviceTitle.equals("免责声明")) {
                map.put("id", "9");
            }
        } else if (ConfigTag.mAppType == 5) {
            if (serviceTitle.equals("用户协议及隐私政策")) {
                map.put("id", "28");
            } else if (serviceTitle.equals("免责声明")) {
                map.put("id", "29");
            }
        }

        //用户协议
        map.put("_tag_", "index.agreement.get");
        map.put("_version_", "1.0");
        final String url = URLConfig.apiServer;
        Log.e("用户协议url", url + "?" + map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject res) {

                // With a null listener the request still goes out, but its result is dropped; the
                // same holds on failure.
                if (listener != null) {
                    listener.onGetDataSuccess(res);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (listener != null) {
                    listener.onGetDataFail(msg);
                }
            }
        });
    }
}
