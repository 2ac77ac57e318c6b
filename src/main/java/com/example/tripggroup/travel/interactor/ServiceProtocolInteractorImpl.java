/*
 * Fetches an agreement document from the API server with the index.agreement.get operation. The id
 * sent is picked from two inputs: the app variant in ConfigTag.mAppType and the document title
 * passed as type, which must match one of four Chinese titles exactly (user service agreement,
 * disclaimer, privacy policy, and user agreement with privacy policy combined). The request goes
 * through HttpTools.sendGetRequestWithHeaderParseOut, and the response is handed unchanged to the
 * listener, so parsing and status checks happen there.
 */
package com.example.tripggroup.travel.interactor;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.vue.ConfigTag;

import java.util.HashMap;

import org.json.JSONObject;

public class ServiceProtocolInteractorImpl implements TravelContract.ServiceProtocolInteractorInter {
    @Override
    public void serviceProtocol(Context context, String type, final LoginBusinessContract.ServiceProtocolListener listener) {
        HashMap<String, Object> params = new HashMap<>();

        // the agreement id depends on the app variant and the requested document

        if (ConfigTag.mAppType == 1) {
            // type must not be null, since equals is called on it; matching is exact, so a title
            // with extra spaces finds no id.
            if (type.equals("用户服务协议")) {
                params.put("id", "57");
            } else if (type.equals("免责声明")) {
                params.put("id", "23");
            } else if (type.equals("隐私政策")) {
                params.put("id", "58");
            } else if (type.equals("用户协议及隐私政策")) {
                params.put("id", "22");
            }

        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4 || ConfigTag.mAppType == 9) {
            // Variants 2, 4 and 9 share one set of ids.
            if (type.equals("用户服务协议")) {
                params.put("id", "53");
            } else if (type.equals("免责声明")) {
                params.put("id", "5");
            } else if (type.equals("隐私政策")) {
                params.put("id", "54");
            } else if (type.equals("用户协议及隐私政策")) {
                params.put("id", "4");
            }

        } else if (ConfigTag.mAppType == 3) {
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "8");
            } else if (type.equals("免责声明")) {
                params.put("id", "9");
            } else if (type.equals("用户服务协议")) {
                params.put("id", "59");
            } else if (type.equals("隐私政策")) {
                params.put("id", "60");
            }
        } else if (ConfigTag.mAppType == 5) {
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "28");
            } else if (type.equals("免责声明")) {
                params.put("id", "29");
            } else if (type.equals("用户服务协议")) {
                params.put("id", "56");
            } else if (type.equals("隐私政策")) {
                params.put("id", "55");
            }
        } else if (ConfigTag.mAppType == 6) {
            // Variants 6, 7 and 8 map only the combined agreement and the disclaimer; the other
            // two titles send no id.
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "30");
            } else if (type.equals("免责声明")) {
                params.put("id", "31");
            }
        } else if (ConfigTag.mAppType == 7) {
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "32");
            } else if (type.equals("免责声明")) {
                params.put("id", "33");
            }
        } else if (ConfigTag.mAppType == 8) {
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "51");
            } else if (type.equals("免责声明")) {
                params.put("id", "52");
            }
        } else if (ConfigTag.mAppType == 10) {
            if (type.equals("用户协议及隐私政策")) {
                // Variants 5, 10, 11 and 12 share id 28 for the combined agreement but differ for
                // every other title.
                params.put("id", "28");
            } else if (type.equals("免责声明")) {
                params.put("id", "63");
            } else if (type.equals("用户服务协议")) {
                params.put("id", "62");
            } else if (type.equals("隐私政策")) {
                params.put("id", "61");
            }
        } else if (ConfigTag.mAppType == 11) {
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "28");
            } else if (type.equals("免责声明")) {
                params.put("id", "66");
            } else if (type.equals("用户服务协议")) {
                params.put("id", "65");
            } else if (type.equals("隐私政策")) {
                params.put("id", "64");
            }
        } else if (ConfigTag.mAppType == 12) {
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "28");
            } else if (type.equals("免责声明")) {
                params.put("id", "69");
            } else if (type.equals("用户服务协议")) {
                params.put("id", "68");
            } else if (type.equals("隐私政策")) {
                params.put("id", "67");
            }
        } else if (ConfigTag.mAppType == 13) {
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "34");
            } else if (type.equals("免责声明")) {
                params.put("id", "35");
            } else if (type.equals("用户服务协议")) {
                // Variants 12, 13 and 14 share ids 68 and 67 for the service agreement and the
                // privacy policy.
                params.put("id", "68");
            } else if (type.equals("隐私政策")) {
                params.put("id", "67");
            }
        } else if (ConfigTag.mAppType == 14) {
            if (type.equals("用户协议及隐私政策")) {
                // Variants 14 and 15 share id 42 for the combined agreement.
                params.put("id", "42");
            } else if (type.equals("免责声明")) {
                params.put("id", "43");
            } else if (type.equals("用户服务协议")) {
                params.put("id", "68");
            } else if (type.equals("隐私政策")) {
                params.put("id", "67");
            }
        } else if (ConfigTag.mAppType == 15) {
            if (type.equals("用户协议及隐私政策")) {
                params.put("id", "42");
            } else if (type.equals("免责声明")) {
                params.put("id", "75");
            } else if (type.equals("用户服务协议")) {
                params.put("id", "76");
            } else if (type.equals("隐私政策")) {
                params.put("id", "74");
            }
        } else if (ConfigTag.mAppType == 16) {
            // A switch on a String throws NullPointerException for a null type; here the combined
            // title and the privacy policy both map to 77.
            switch (type) {
                case "用户服务协议":
                    params.put("id", "78");
                    break;
                case "免责声明":
                    params.put("id", "79");
                    break;
                case "用户协议及隐私政策":
                case "隐私政策":
                    params.put("id", "77");
                    break;
            }
        }

        // An unknown variant or a title with no entry leaves id out of the map, and the request is
        // still sent without it.
        params.put("_tag_", "index.agreement.get");
        params.put("_version_", "1.0");
        String urlString = URLConfig.apiServer;
        // The log joins the URL and the map's toString for inspection; it has no effect on the
        // request.
        Log.e("用户协议url", urlString+"?"+params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, urlString,
                params, new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (listener != null) {
                            // The whole response object goes to the listener with no status check.
                            listener.onGetDataSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // The helper's error text is forwarded unchanged.
                        listener.onGetDataFail(error);
                    }
                });
    }
}
