/*
 * Fetches three figures from the API server: the number of members listed for a client, an
 * approval count for an approver in a company, and an account balance. Each method fills a
 * parameter map whose _tag_ names the server operation, sends it to URLConfig.apiServer through
 * HttpTools.sendGetRequestWithHeaderParseOut, and reports asynchronously through the listener it
 * was given. A response only counts as successful when its Result object carries statusCode 200,
 * and transport failures pass the error text to the failure callback. The class holds no state
 * between calls.
 */
package com.example.tripggroup.travel.interactor;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.travel.contract.ControlBusinessContract;
import com.example.tripggroup.travel.contract.TravelContract;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlInteractorImpl implements TravelContract.ControlInteractorInter {




    /**
     * Reports the length of Result.data as text: a data array with 3 entries gives
     * onEmployeeRedSuccess("3"), while an empty array or a non-200 status gives
     * onEmployeeRedFaild("").
     */
    @Override
    public void getEmployeeRed(Context context, String clientID, final ControlBusinessContract.ControlListener listener) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("clientId", clientID);

        params.put("_tag_", "k.GetIntermediateMember");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer,
                params, new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                Log.e("devtag",data.toString());
                        try {
                            JSONObject Result = data.optJSONObject("Result");
                            // With no Result object in the response, the listener gets no callback
                            // at all.
                            if (Result != null) {
                                if ("200".equals(Result.optString("statusCode"))) {
                                    // the badge shows how many members are listed
                                    int n = Result.optJSONArray("data").length();
                                    if (n > 0) {
                                        if (listener != null) {
                                            listener.onEmployeeRedSuccess(String.valueOf(n));
                                        }
                                    } else {
                                        listener.onEmployeeRedFaild("");
                                    }
                                } else {
                                    listener.onEmployeeRedFaild("");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("onFailure", error);
                        if (listener != null){
                            listener.onEmployeeRedFaild(error);
                        }
                    }
                });
    }

    /**
     * Asks for records with approveStatus 0 for this approver and company, and reports
     * Result.data.num.
     */
    @Override
    public void getApproveRed(Context context, final String approveUserName, String compayID, final ControlBusinessContract.ControlListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyID", compayID);
        params.put("approveUserName", approveUserName);
        params.put("approveStatus", "0");
        params.put("_tag_", "WaitApproval");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer,
                params, new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        Log.v("devtag", data.toString());
                        JSONObject Result = data.optJSONObject("Result");
                        if (Result != null) {
                            if ("200".equals(Result.optString("statusCode"))) {
                                JSONObject data1 = Result.optJSONObject("data");
                                // num arrives as text; an empty, non-numeric or missing value
                                // counts as zero.
                                String n = data1 == null ? "" : data1.optString("num");
                                // Success needs num to read as a positive int, but the original
                                // text is passed on: num "5" gives onApproveRedSuccess("5"), while
                                // "0" gives onApproveRedFaild("").
                                if (data1 != null && data1.optInt("num") > 0) {
                                    if (listener != null) {
                                        listener.onApproveRedSuccess(n);
                                    }
                                } else {
                                    listener.onApproveRedFaild("");
                                }
                            } else {
                                listener.onApproveRedFaild("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("onFailure", error);
                        listener.onApproveRedFaild(error);
                    }
                });
    }

    /**
     * Goes through the same GET helper as the other methods; the POST method, uri, serviceName and
     * JSON body travel as ordinary parameters next to _tag_.
     */
    @Override
    public void getAccountMoney(Context context, String clientID, final String clientType, final ControlBusinessContract.MineListener listener) {

        String body = "{\"clientId\":\"" + clientID + "\",\"clientType\":\"1\",\"accountType\":\"1\"}";
        // clientType must not be null here; "0" switches the body to clientType 0 with an empty
        // accountType, any other value keeps clientType 1 and accountType 1.
        if (clientType.equals("0")){
             body = "{\"clientId\":\"" + clientID + "\",\"clientType\":\"0\",\"accountType\":\"\"}";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "POST");
        params.put("uri", "/third/account/quota/list");
        params.put("serviceName", "accountAdminServer");
        params.put("body", body);
        params.put("_tag_", "Bdh.ProxyFP");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer,
                params, new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        Log.v("devtag", data.toString());
                        try {
                            JSONObject Result = data.optJSONObject("Result");
                            if (Result != null) {
                                if (Result.optInt("statusCode") == 200) {
                                    JSONObject data1 = Result.optJSONObject("data");
                                    // Result.data.data holds the account list as JSON text, which
                                    // is parsed a second time; only the first entry's balance is
                                    // reported, so [{"balance":"12.5"}] gives
                                    // onAccountMoneySuccess("12.5", clientType).
                                    String n = data1.optString("data");
                                    // An empty list "[]" ends the call with no callback.
                                    if (!n.equals("[]")) {
                                        JSONArray data2 = new JSONArray(n);
                                        JSONObject data3 = (JSONObject) data2.opt(0);
                                        String accountMoney = data3.optString("balance");
                                        if (listener != null) {
                                            listener.onAccountMoneySuccess(accountMoney, clientType);
                                        }
                                    }
                                } else {
                                    // Failures still pass "0.0" as the balance together with the
                                    // caller's clientType.
                                    listener.onAccountMoneyFaild("0.0", clientType);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("onFailure", error);
                        listener.onAccountMoneyFaild("0.0", clientType);
                    }
                });
    }
}
