/*
 * Wraps the main screen's server calls: each method fills a HashMap of query parameters and names
 * the server operation with a "_tag_" entry. Most calls also add "_version_" "1.0", and each sends
 * one GET request through HttpTools, mostly to URLConfig.apiServer. Replies arrive asynchronously
 * through an anonymous JsonResponseListener. Its callbacks pass the raw JSON, or a value pulled
 * from it, to the matching method of the BusinessContract.MainListener passed in. The class keeps
 * no state of its own: it reads ConfigTag.mAppType, LoginUtils and SPUtils, and
 * GetAdvertExternalChannel writes its result into SPUtils instead of calling a listener.
 */
package com.example.tripggroup.mian.interactor;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.contract.BusinessContract;
import com.example.tripggroup.mian.contract.MainContract;
import com.example.tripggroup.vue.ConfigTag;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, so each call's data lives only in its local parameter map and in the anonymous
 * callback it creates; the listener arguments are declared final so those callbacks can capture
 * them.
 */
public class MainInteractorImpl implements MainContract.MainInteractorInter {

    /**
     * Requests the advert list for one ad field of an owner and user; a success is forwarded whole
     * to onBannerCallBack only when a listener was given, while a failure is only logged and the
     * listener hears nothing.
     */
    @Override
    public void initBannerData(Context context, String ownerCode, String userName, String adFieldType, final BusinessContract.MainListener listener) {

        // systemCode is the same fixed value for every banner request; the caller chooses only the
        // ad field, owner and user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("systemCode", "07");
        params.put("adFieldType", adFieldType);
        params.put("ownerCode", ownerCode);
        params.put("username", userName);
        params.put("_tag_", "Bdh.GetAdvertContentLookList");
        params.put("_version_", "1.0");
        // sendGetRequestWithHeaderParseOut ends in either onSuccess with the parsed JSON object or
        // onFailure with an error string, and every method below relies on that pair.
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {

            @Override
            public void onSuccess(final JSONObject response) {

                if (listener != null) {
                    Log.e("initBannerData", "Banner Data init success--->" + response.toString());
                    listener.onBannerCallBack(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (error != null) {
                    Log.e("genglq", "Banner Data init fail--->" + error);
                }

            }
        });

    }

    /**
     * Records a view event on the server and involves no listener; the response is only logged and
     * a failure is ignored.
     */
    @Override
    public void getHits(Context context, String userName, String workNo, String version) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("remark", "");
        // The version argument goes out under the key into_type, not as a version field.
        params.put("into_type", version);
        // Null userName or workNo are sent as empty strings rather than left out, so the request
        // always carries user_recode and info_id.
        if (userName == null) {
            params.put("user_recode", "");
        } else {
            params.put("user_recode", userName);
        }
        if (workNo == null) {
            params.put("info_id", "");
        } else {
            params.put("info_id", workNo);
        }
        params.put("_tag_", "Bdh.AddInfoLook");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("getHits", response.toString());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * ctype follows ConfigTag.mAppType: 2 sends "1", 1 sends "2", and any other app type sends no
     * ctype at all; the success response goes whole to onCheckVersionUpdate and a failure is only
     * logged.
     */
    @Override
    public void checkUpdate(Context context, String version, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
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
            public void onFailure(String error) {
                Log.e("onSuccess", error);
            }
        });
    }

    /**
     * Unlike the other requests this one uses HttpTools.get with a fixed address instead of
     * URLConfig.apiServer and carries only the id read from modelInfo, so modelInfo must not be
     * null.
     */
    @Override
    public void isClick(Context context, LoginModel modelInfo, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", modelInfo.getId());
        HttpTools.get(context, "http://api.travelco.example/index.php/commonApi/commonApi/getTurnList", params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onIsClickCallBack(response);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("genglq", error);
            }
        });
    }

    /**
     * customer_type follows ConfigTag.mAppType: 1 sends "1"; 2, 8 or 9 send "0"; 3 sends "2"; any
     * other type sends no customer_type. A success goes to onSwitchSkinCallBack and a failure
     * passes its error text to onSwitchSkinFailCallBack.
     */
    @Override
    public void switchSkin(final Context context, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("del", "");
        if (ConfigTag.mAppType == 1) {
            params.put("customer_type", "1");
        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 8 || ConfigTag.mAppType == 9) {
            params.put("customer_type", "0");
        } else if (ConfigTag.mAppType == 3) {
            params.put("customer_type", "2");
        }
        params.put("_tag_", "apistyle2.php");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("换肤onSuccess", response.toString());
                if (listener != null) {
                    listener.onSwitchSkinCallBack(response);
                }

            }

            @Override
            public void onFailure(String error) {
                listener.onSwitchSkinFailCallBack(error);
                Log.e("onFailure", error);
            }
        });
    }

    //新方法
    @Override
    public void switchSkinNew(final Context context, final BusinessContract.MainListener listener) {
        // Reports through the same two callbacks as switchSkin, but looks the skin up by the
        // project key from LoginUtils instead of by an app-type mapping, so a listener cannot tell
        // which of the two produced a result.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pro_key", LoginUtils.getProKey());
        params.put("_tag_", "Bdh.GetAppSkinConfig");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("换肤onSuccess", response.toString());
                if (listener != null) {
                    listener.onSwitchSkinCallBack(response);
                }

            }

            @Override
            public void onFailure(String error) {
                listener.onSwitchSkinFailCallBack(error);
                Log.e("onFailure", error);
            }
        });
    }

    /**
     * Checks unread inbox messages of one type for a user and decides success by the shape of the
     * reply rather than by a status code.
     */
    @Override
    public void messageRed(Context context, String username, String type, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("msg_type", type);
        params.put("_tag_", "getunreadnewsinbox");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("onSuccess", response.toString());

                try {
                    // Success needs Result to be a non-empty array; a missing or empty Result goes
                    // to onMessageRedFailCallBack with an empty string, the same callback a
                    // network failure uses with its error text.
                    JSONArray infoArray = response.optJSONArray("Result");
                    if (infoArray != null && infoArray.length() > 0) {
                        if (listener != null) {
                            listener.onMessageRedSuccessCallBack(response);
                        }
                    } else {
                        listener.onMessageRedFailCallBack("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("onFailure", error);
                if (listener != null) {
                    listener.onMessageRedFailCallBack(error);
                }
            }
        });
    }

    /**
     * Counts approvals waiting for this approver in the company, filtered by approveStatus "0";
     * the full response, not the count, is what reaches the success callback.
     */
    @Override
    public void TravelControlRed(Context context, String username, String company_id, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyID", company_id);
        params.put("approveUserName", username);
        params.put("approveStatus", "0");
        params.put("_tag_", "WaitApproval");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.v("zhang", response.toString());
                try {
                    JSONObject dataObj = response.optJSONObject("Result");
                    // With no Result object neither callback fires.
                    if (dataObj != null) {
                        if ("200".equals(dataObj.optString("statusCode"))) {
                            // For example num "3" calls onTravelControlSuccessCallBack, while num
                            // "0" calls the fail callback with ""; a missing data object or a
                            // non-numeric num throws into the catch below, and no callback fires.
                            if (Integer.parseInt(dataObj.optJSONObject("data").optString("num")) > 0) {
                                if (listener != null) {
                                    listener.onTravelControlSuccessCallBack(response);
                                }
                            } else {
                                listener.onTravelControlFailCallBack("");
                            }
                        } else {
                            listener.onTravelControlFailCallBack("");
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("onFailure", error);
                if (listener != null) {
                    listener.onTravelControlFailCallBack(error);

                }
            }
        });
    }

    /**
     * Looks up members linked to the client and reports how many came back rather than the
     * response itself.
     */
    @Override
    public void EmployeeRed(Context context, String clientId, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("clientId", clientId);
        params.put("_tag_", "k.GetIntermediateMember");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("zhang", response.toString());
                try {
                    JSONObject tempObj = response.optJSONObject("Result");
                    if (tempObj != null) {
                        if ("200".equals(tempObj.optString("statusCode"))) {
                            // On statusCode "200" the length of the data array is sent as a
                            // string: an array of 4 entries calls onEmployeeSuccessCallBack("4"),
                            // while an empty array calls onEmployeeFailCallBack(""). A missing
                            // data array, like a missing Result, ends with no callback.
                            JSONArray array = tempObj.optJSONArray("data");
                            if (array != null) {
                                int size = array.length();
                                if (size > 0) {
                                    if (listener != null) {
                                        listener.onEmployeeSuccessCallBack(String.valueOf(size));
                                    }
                                } else {
                                    listener.onEmployeeFailCallBack("");
                                }
                            }
                        } else {
                            listener.onEmployeeFailCallBack("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("onFailure", error);
                if (listener != null) {
                    listener.onEmployeeFailCallBack(error);

                }
            }
        });
    }

    /**
     * Forwards only the inner Result.data object, which is null when the server omits it. A status
     * other than "200" or a missing Result produces no callback, so only a network failure reaches
     * onGetSPTravelDataFailCallBack.
     */
    @Override
    public void GetSPTravelData(Context context, String user_id, String company_id, String username, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("company_id", company_id);
        params.put("username", username);

        params.put("_tag_", "GetSPTravelData");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {

                Log.e("GetSPTravelData", response.toString());
                try {
                    JSONObject resultJson = response.optJSONObject("Result");
                    if (resultJson != null) {
                        if ("200".equals(resultJson.optString("statusCode"))) {
                            JSONObject data = resultJson.optJSONObject("data");
                            if (listener != null) {
                                listener.onGetSPTravelDataSuccessCallBack(data);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("onFailure", error);
                if (listener != null) {
                    listener.onGetSPTravelDataFailCallBack(error);
                }
            }
        });
    }

    /**
     * Unlike the Result.statusCode checks elsewhere, this request tests the top-level Code field.
     */
    @Override
    public void GetPointGoodsList(Context context, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "getPointGoodsList");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {

                Log.v("zhang无忧", response.toString());
                try {
                    // optInt yields 0 when Code is absent or not numeric, which then counts as
                    // failure; the non-200 case and network failures both pass an empty string, so
                    // the error text never reaches onPointGoodsFailCallBack.
                    int code = response.optInt("Code");
                    if (code == 200) {
                        if (listener != null) {
                            listener.onPointGoodsSuccessCallBack(response);
                        }
                    } else {
                        listener.onPointGoodsFailCallBack("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("onFailure", error);
                if (listener != null) {
                    listener.onPointGoodsFailCallBack("");
                }
            }
        });
    }

    /**
     * Sends only the user id and hands the raw response to onTravelIdSuccess without looking at
     * it, so the listener has to check the status itself; a failure passes its error text to
     * onTravelIdFail.
     */
    @Override
    public void getTravelId(Context context, String userID, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", userID);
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
            public void onFailure(String error) {
                Log.e("onFailure", error);
                listener.onTravelIdFail(error);

            }
        });
    }

    /**
     * The job argument is sent as user_level and customerId as customer_id; the raw response goes
     * to onCouponInfoSuccess and the error text to onCouponInfoFail.
     */
    @Override
    public void getCouponInfo(Context context, String userName, String job, String customerId, final BusinessContract.MainListener listener) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "UserGetPresent");
        params.put("_version_", "1.0");
        params.put("user_name", userName);
        params.put("user_level", job);
        params.put("customer_id", customerId);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onCouponInfoSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onCouponInfoFail(error);
            }

        });
    }

    /**
     * Joins the chosen coupon entries into one comma-separated id string, then claims them with
     * type "0" and the caller's type sent as source_order.
     */
    @Override
    public void getCoupon(Context context, String userName, String type, List couponInfo, final BusinessContract.MainListener listener) {
        String id = "";
        // The loop runs i from 1 to size and appends element i-1, adding a comma after every
        // element but the last: entries [12, 15, 20] build "12,15,20", one entry builds "12", and
        // an empty list leaves id as "". Elements are joined by string concatenation, so their
        // toString form is what is sent.
        if (couponInfo.size() != 0) {
            for (int i = 1; i <= couponInfo.size(); i++) {
                if (i == couponInfo.size()) {
                    id += couponInfo.get(i - 1);
                    Log.e("优惠劵列表", id);
                } else {
                    id += couponInfo.get(i - 1) + ",";
                }
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "UserGetCard");
        params.put("_version_", "1.0");
        params.put("user_name", userName);
        params.put("id", id);
        params.put("type", "0");
        params.put("source_order", type);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onCouponSuccess(response);
                }

            }

            @Override
            public void onFailure(String error) {
                listener.onCouponFail(error);
            }

        });

    }

    /**
     * Fetches the company's VueEditionManage configuration and passes the raw response to
     * changeOpenH5CacheSuccess or the error text to changeOpenH5CacheFail.
     */
    @Override
    public void changeOpenH5Cache(Context context, String companyId, final BusinessContract.MainListener listener) {
        HashMap params = new HashMap<>();
        params.put("config_name", "VueEditionManage");
        params.put("company_id", companyId);
        params.put("_tag_", "Configs.GetConfigByCompany");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        // The encoded query from CommonTools.getRequestData is built only for this log line; the
        // request below sends the map itself.
        Log.e("tagChangeOpenH5Cache", url + CommonTools.getRequestData(params, "UTF-8").toString());

        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.changeOpenH5CacheSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.changeOpenH5CacheFail(error);
            }

        });
    }

    /**
     * Queries user information again by username and forwards the raw response or the error text
     * unchanged.
     */
    @Override
    public void updateUserInfo(Context context, String username, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("_tag_", "newqueryuserinfo");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        // The logged URL uses HashMap.toString, so the parameters appear in braces as key=value
        // pairs, not in query-string form.
        Log.e("更新用户信息url", url + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.updateUserInfoSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.updateUserInfoFail(error);
            }

        });
    }

    /**
     * Queries the login points rule for a member; firstTime is fixed at "0" and source at
     * "Android", and the response reaches onIntegralSuccess unparsed.
     */
    @Override
    public void getIntegralInfo(Context context, String username, String clientId, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("member", username);
        params.put("clientId", clientId);
        params.put("firstTime", "0");
        params.put("source", "Android");
        params.put("_tag_", "Query_Integral_Rule_Login");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("登录送积分url", url + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onIntegralSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onIntegralFail(error);
            }

        });
    }

    // 获取产品线配置标识
    @Override
    public void homeConfig(final Context context, final BusinessContract.MainListener listener) {
        // The saved LoginModel is read from SPUtils and cast, so a login must have been stored
        // before this runs; a null model throws before any request is sent.
        LoginModel model = (LoginModel) SPUtils.getModel(context);
        // Unlike the other requests, no _version_ entry is added here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", model.getCompany_id());
        params.put("module", "产品线配置");
        params.put("config_name", "");
        params.put("_tag_", "Configs.GetConfigByCompany");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // With a null listener the response is ignored entirely.
                    if (listener != null) {
                        int code = response.optInt("Code");
                        // Code 200 with a Result object passes two ints to onHomeSignSuccess,
                        // where optInt turns a missing or non-numeric flag into 0; Code 200 with
                        // no Result calls nothing, and any other Code passes the server Message to
                        // onHomeSignFail.
                        if (code == 200) {
                            if (response.optJSONObject("Result") != null) {
                                JSONObject jsonObject = response.optJSONObject("Result");
                                int Traveling_home_sign = jsonObject.optInt("Traveling_home_sign");
                                int shop_sign_travel = jsonObject.optInt("shop_sign_travel");
                                listener.onHomeSignSuccess(Traveling_home_sign, shop_sign_travel);
                                LogUtils.d("-------->" + Traveling_home_sign + "----" + shop_sign_travel);
                            }
                        } else {
                            listener.onHomeSignFail(response.optString("Message"));
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onHomeSignFail(error);
            }

        });
    }

    // 获取公告列表
    @Override
    public void getNoticeInfo(Context context, String enterpriseCode, String username, String deptId, String systemCode, final BusinessContract.MainListener listener) {
        // Requests the notices visible to a user in an enterprise and department; here systemCode
        // comes from the caller, unlike the fixed value in initBannerData.
        HashMap<String, Object> params = new HashMap<>();
        params.put("enterpriseCode", enterpriseCode);
        params.put("username", username);
        params.put("dept_id", deptId);
        params.put("systemCode", systemCode);
        params.put("_tag_", "GetViewNoticeList");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("公告列表url", url + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onNoticeSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onNoticeFail(error);
            }

        });
    }

    /**
     * Decides whether the trip home page must show an intercept; uid and uname are final because
     * the success callback passes them back to the listener with the result.
     */
    @Override
    public void getTripIntercept(Context context, String cid, final String uid, final String uname, final BusinessContract.MainListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("user_id", uid);
        map.put("_tag_", "trip_intercept");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("行程首页拦截url", url + "?" + map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.v("getTripIntercept", response.toString());
                if (listener != null) {
                    // Only Code 200, then Result.statusCode 200, then data.result equal to "1" or
                    // "2" calls onTripConfirmSuccess; any other value at any step, and any network
                    // failure, ends silently.
                    int code = response.optInt("Code");
                    if (code == 200) {
                        JSONObject result = response.optJSONObject("Result");
                        if (result != null) {
                            int type = result.optInt("statusCode");
                            if (type == 200) {
                                JSONObject data = result.optJSONObject("data");
                                String typeString = "";
                                if (data != null) {
                                    // optString returns "" for a missing result field, which
                                    // matches neither accepted value.
                                    typeString = data.optString("result");
                                    if (typeString.equals("1") || typeString.equals("2")) {
                                        listener.onTripConfirmSuccess(typeString, uid, uname);
                                    }

                                }

                            }

                        }

                    }

                }

            }

            @Override
            public void onFailure(String error) {

            }

        });
    }

    /**
     * Asks whether the customer identified by cid and phone number has signed, forwarding the
     * response or the error text unchanged.
     */
    @Override
    public void getCustomerSignStatus(Context context, String cid, String cellPhone, final BusinessContract.MainListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("cellphone", cellPhone);
        map.put("_tag_", "GetCustomerSignUrlStatus");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("是否签约url", url + "?" + map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onCustomerSignStatusSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onCustomerSignStatusFail(error);
            }

        });
    }

    /**
     * Takes the same parameters as getCustomerSignStatus under a different tag.
     */
    @Override
    public void getCustomerOldSignLink(Context context, String cid, String cellPhone, final BusinessContract.MainListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("cellphone", cellPhone);
        map.put("_tag_", "UpdateCustomerSignUrl");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("是否签约url", url + "?" + map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onCustomerSignLinkOldSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                // The transport error is replaced by a fixed message asking the user to try again,
                // so the listener can show it as is.
                listener.onCustomerSignLinkOldFail("请求失败，请重试！");
            }

        });
    }

    /**
     * The listener sits in the middle of the parameter list, before the order and card fields.
     */
    @Override
    public void getCustomerSignLink(Context context, String customerID, final BusinessContract.MainListener listener, String orderID, String customerCartNo, String username, String cartNo, String cellPhone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid", customerID);
        // type follows ConfigTag.mAppType: 5 sends "0", 2 sends "2", 9 sends "4", 1 sends "1"; any
        // other app type sends no type.
        if (ConfigTag.mAppType == 5) {
            map.put("type", "0");
        } else if (ConfigTag.mAppType == 2) {
            map.put("type", "2");
        } else if (ConfigTag.mAppType == 9) {
            map.put("type", "4");
        } else if (ConfigTag.mAppType == 1) {
            map.put("type", "1");
        }

        // The orderID argument goes out under the key came.
        map.put("came", orderID);
        map.put("customercartno", customerCartNo);
        map.put("username", username);
        map.put("cartno", cartNo);
        map.put("cellphone", cellPhone);
        map.put("_tag_", "GetSignflowId");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("是否签约url", url + "?" + map.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onCustomerSignLinkSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onCustomerSignLinkFail(error);
            }

        });
    }

    /**
     * Searches enterprises by name; a success goes to onEnterpriseInfoSuccess, while a failure is
     * reported through onCustomerSignLinkFail, the same callback getCustomerSignLink uses.
     */
    @Override
    public void GetEnterpriseInfo(Context context, String enterpriseName, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("searchEnterpriseName", enterpriseName);
        params.put("_tag_", "GetEnterpriseInfo");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onEnterpriseInfoSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onCustomerSignLinkFail(error);
            }
        });
    }

    /**
     * Finds the advert channel for an owner and saves it with SPUtils instead of calling back, so
     * code reading the AdvertChannel key sees the new value only after this request completes. The
     * systemCode argument is sent as ownerCode, while the systemCode parameter itself is fixed.
     */
    @Override
    public void GetAdvertExternalChannel(final Context context, String systemCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("systemCode", "07");
        params.put("ownerCode", systemCode );
        params.put("adFieldType", "1");
        params.put("fieldLocationFlag", "123");
        params.put("_tag_", "Bdh.GetAdvertExternalChannelByOwnerCode");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("广告渠道onSuccess", response.toString());
                JSONObject resultJson = response.optJSONObject("Result");
                // A missing Result stores nothing. Otherwise the channel is written to SPUtils
                // under the key "AdvertChannel". A data value of exactly "ADSCOPE" is stored as
                // is. Any other data value stores "", which replaces an earlier channel.
                if (resultJson != null && "200".equals(resultJson.optString("statusCode"))) {
                    if(resultJson.optString("data").equals("ADSCOPE")){
                        SPUtils.put(context, "AdvertChannel","ADSCOPE");
                    }else {
                        SPUtils.put(context, "AdvertChannel","");}
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure leaves any earlier stored channel in place.
                Log.e("onFailure", error);
            }
        });
    }

    /**
     * Exchanges appid and secret for an access token.
     */
    @Override
    public void getToken(Context context, String appid, String secret, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("_tag_", "GetWxToken");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // the response carries the access token, so it is not logged
                Log.v("zhang", "GetWxToken onSuccess");
                JSONObject tempObj = response.optJSONObject("Result");
                if (tempObj != null) {
                    // Only statusCode 200 with a non-null access_token in data reaches
                    // onTokenSuccess; a non-200 status and a network failure both call
                    // onTokenFaild with an empty string, and a missing Result calls nothing.
                    if (tempObj.optInt("statusCode") == 200) {
                        JSONObject jsonObject = tempObj.optJSONObject("data");
                        // isNull is true both for an absent key and for a JSON null, so either
                        // case skips the success callback without a failure callback.
                        if (!jsonObject.isNull("access_token")) {
                            String access_token = jsonObject.optString("access_token");
                            if (listener != null) {
                                listener.onTokenSuccess(access_token);
                            }
                        }
                    } else {
                        listener.onTokenFaild("");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("onFailure", error);
                listener.onTokenFaild("");
            }
        });

    }

}
