/*
 * Sends the main page's server requests and hands each outcome to a BusinessContract.MainListener.
 * Most methods fill a parameter map with the request fields, a _tag_ naming the server operation
 * and a _version_ of 1.0, then call HttpTools.sendGetRequestWithHeaderParseOut against
 * URLConfig.apiServer. isClick instead uses HttpTools.get with only a user id, and getNoticeInfo
 * sends to its own fixed address. Results come back through JsonResponseListener callbacks rather
 * than return values. The class keeps no state; its one shared input is the static
 * ConfigTag.mAppType, which several methods turn into a platform or customer-type code.
 */
package com.torderix.enterprise.mian.interactor;

import android.content.Context;
import android.util.Log;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.common.tools.CommonTools;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.mian.contract.BusinessContract;
import com.torderix.enterprise.mian.contract.MainContract;
import com.torderix.enterprise.vue.ConfigTag;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainInteractorImpl implements MainContract.MainInteractorInter {

    /**
     * Asks for banners of type 1 for the given company. Success reaches onBannerCallBack only when
     * a listener is present; failure is just logged when the message is non-null, so the view gets
     * no banner callback at all on failure.
     */
    @Override
    public void initBannerData(Context context, String companyId, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        //判断是属于什么类型的app
        if (ConfigTag.mAppType == 1) {
            params.put("platform", "1");
        } else if (ConfigTag.mAppType == 2) {
            params.put("platform", "0");
        } else if (ConfigTag.mAppType == 3) {
            params.put("platform", "3");
        } else if (ConfigTag.mAppType == 5) {
            params.put("platform", "4");
        }
        params.put("companyid", companyId);
        params.put("_tag_", "banner.get");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    Log.e("appdev", "Banner Data init success--->" + response.toString());
                    listener.onBannerCallBack(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (errorMsg != null) {
                    Log.e("appdev", "Banner Data init fail--->" + errorMsg);
                }
            }
        });
    }

    /**
     * Sends the installed version for comparison. The listener is called without a null check, so
     * callers must pass one; failure is only logged and produces no callback.
     */
    @Override
    public void checkUpdate(Context context, String version, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // App type 2 sends ctype "1" and type 1 sends "2"; every other type omits ctype.
        if (ConfigTag.mAppType == 2) {
            params.put("ctype", "1");
        } else if (ConfigTag.mAppType == 1) {
            params.put("ctype", "2");
        }
        params.put("version", version);
        params.put("type", "1");
        params.put("_tag_", "appver.get");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                listener.onCheckVersionUpdate(response);
                Log.e("检查版本更新onSuccess", response.toString());
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("onSuccess", errorMsg);
            }
        });
    }

    /**
     * loginModel must be non-null, since its id is read before the request. Only user_id is sent,
     * through HttpTools.get, with no _tag_ or _version_ fields; failure is only logged.
     */
    @Override
    public void isClick(Context context, LoginModel loginModel, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", loginModel.getId());
        HttpTools.get(context, "https://api.corp-service.example/index.php/commonApi/commonApi/getTurnList", params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onIsClickCallBack(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("appdev", errorMsg);
            }
        });
    }

    /**
     * Fetches the skin settings with an empty del field. App type 1 sends customer_type "1", 2
     * sends "0" and 3 sends "2", while other types omit it. Unlike the banner request, failure is
     * forwarded to onSwitchSkinFailCallBack as well as logged.
     */
    @Override
    public void switchSkin(Context context, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("del", "");
        if (ConfigTag.mAppType == 1) {
            params.put("customer_type", "1");
        } else if (ConfigTag.mAppType == 2) {
            params.put("customer_type", "0");
        } else if (ConfigTag.mAppType == 3) {
            params.put("customer_type", "2");
        }
        params.put("_tag_", "apistyle2.php");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onSwitchSkinCallBack(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onSwitchSkinFailCallBack(errorMsg);
                Log.e("onFailure", errorMsg);
            }
        });
    }

    /**
     * Reports unread messages; the success callback fires only when the reply holds a non-empty
     * Result array.
     */
    @Override
    public void messageRed(Context context, String userId, String userName, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", userId);
        params.put("msg_type", userName);
        params.put("_tag_", "getunreadnewsinbox");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("onSuccess", response.toString());
                JSONArray jsonArray = response.optJSONArray("Result");
                // A reply such as {"Result":[]}, or one with no Result, goes to
                // onMessageRedFailCallBack with an empty string. Network failures reach that same
                // callback with their message, so callers can tell the two apart only by the
                // string.
                if (jsonArray != null && jsonArray.length() > 0) {
                    if (listener != null) {
                        listener.onMessageRedSuccessCallBack(response);
                    }
                } else {
                    listener.onMessageRedFailCallBack("");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("onFailure", errorMsg);
                if (listener != null) {
                    listener.onMessageRedFailCallBack(errorMsg);
                }
            }
        });
    }

    /**
     * Sends userID with the Clock_Remind operation; success and failure both reach the listener,
     * the failure carrying the error message.
     */
    @Override
    public void getTravelId(Context context, String userId, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("_tag_", "Clock_Remind");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onTravelIdSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("onFailure", errorMsg);
                listener.onTravelIdFail(errorMsg);
            }
        });
    }

    /**
     * Sends the user name, level and customer id unchanged and passes the raw reply or error to
     * the listener.
     */
    @Override
    public void getCouponInfo(Context context, String userName, String userLevel, String customerId, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "UserGetPresent");
        params.put("_version_", "1.0");
        params.put("user_name", userName);
        params.put("user_level", userLevel);
        params.put("customer_id", customerId);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onCouponInfoSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onCouponInfoFail(errorMsg);
            }
        });
    }

    /**
     * Claims the coupons in Pid. type is fixed at "0", id is sent as source_order, and Pid must be
     * non-null because its size is read first.
     */
    @Override
    public void getCoupon(Context context, String userId, String id, List Pid, final BusinessContract.MainListener listener) {
        String coupon_id = "";

        // 将优惠劵id用逗号拼接
        if (Pid.size() != 0) {
            for (int i = 1; i <= Pid.size(); i++) {

                if (i == Pid.size()) {
                    coupon_id = coupon_id + Pid.get(i - 1);
                    Log.e("优惠劵列表", coupon_id);
                } else {
                    coupon_id = coupon_id + Pid.get(i - 1) + ",";
                }
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "UserGetCard");
        params.put("_version_", "1.0");
        params.put("user_name", userId);
        params.put("id", coupon_id);
        params.put("type", "0");
        params.put("source_order", id);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onCouponSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onCouponFail(errorMsg);
            }
        });
    }

    /**
     * Reads the company's VueEditionManage setting through the Configs.GetConfigByCompany
     * operation; the raw HashMap here goes to the same helper as the typed maps elsewhere.
     */
    @Override
    public void changeOpenH5Cache(Context context, String companyId, final BusinessContract.MainListener listener) {
        HashMap map = new HashMap();
        map.put("config_name" , "VueEditionManage");
        map.put("company_id" , companyId);
        map.put("_tag_" , "Configs.GetConfigByCompany");
        map.put("_version_" , "1.0");
        String url = URLConfig.apiServer;
        // Logs the address followed by the query that CommonTools.getRequestData builds from the
        // map with the UTF-8 charset name.
        Log.e("tagChangeOpenH5Cache", url + CommonTools.getRequestData(map, "UTF-8").toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.changeOpenH5CacheSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.changeOpenH5CacheFail(errorMsg);
            }
        });
    }

    /**
     * Reloads the profile for userName via newqueryuserinfo; the logged address uses the map's
     * toString form, not a real query string.
     */
    @Override
    public void updateUserInfo(Context context, String userName, final BusinessContract.MainListener listener) {
        HashMap map = new HashMap();
        map.put("username" , userName);
        map.put("_tag_" , "newqueryuserinfo");
        map.put("_version_" , "1.0");
        String url = URLConfig.apiServer;
        Log.e("更新用户信息url", url + "?" + map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.updateUserInfoSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.updateUserInfoFail(errorMsg);
            }
        });
    }

    /**
     * Queries the login points rule: type goes out as member and type2 as clientId, with firstTime
     * fixed at "0" and source at "Android".
     */
    @Override
    public void getIntegralInfo(Context context, String type, String type2, final BusinessContract.MainListener listener) {
        HashMap map = new HashMap();
        map.put("member" , type);
        map.put("clientId" ,type2);
        map.put("firstTime" , "0");
        map.put("source" , "Android");
        map.put("_tag_" , "Query_Integral_Rule_Login");
        map.put("_version_" , "1.0");
        String url = URLConfig.apiServer;
        Log.e("登录送积分url", url + "?" + map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onIntegralSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onIntegralFail(errorMsg);
            }
        });
    }

    /**
     * Fetches the notice list from a fixed address of its own rather than URLConfig.apiServer,
     * while using the same helper and the same _tag_ and _version_ scheme as the other requests.
     */
    @Override
    public void getNoticeInfo(Context context, String type, String type2, String type3, String type4, final BusinessContract.MainListener listener) {
        HashMap map = new HashMap();
        map.put("enterpriseCode" , type);
        map.put("username" , type2);
        map.put("dept_id" , type3);
        map.put("systemCode" , type4);
        map.put("_tag_" , "GetViewNoticeList");
        map.put("_version_" , "1.0");
        String url = "https://dev.corp-service.example/PAAS";
        Log.e("公告列表url", url + "?" + map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onNoticeSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onNoticeFail(errorMsg);
            }
        });
    }
}
