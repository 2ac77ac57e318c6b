/*
 * Handles the forgotten-password flow against one customer and member endpoint on `tgApiServer`,
 * where the `cmd` parameter picks the action. Every call goes through `HttpTools.get`. The replies
 * that are read share one shape: a `Code` string of "0" means success, any other value leads to a
 * failure callback with the server's `Message`. A transport error only reaches `onRequesetFail`,
 * without its text. The calls look up the user code for a phone, send the reset SMS and then reset
 * with the received code, but nothing in this class enforces that order.
 */
package com.example.tripggroup.login.interactor;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description :  重置密码的 网络请求
 */

public class ForgetInteractorImpl implements LoginContract.ForgetInteractorInter {

    @Override
    public void postData(final Context context, final String userCode, final String phone, final LoginBusinessContract.ForgetListener listener) {
        // postData and checkUserCode both send cmd GetUserCode for a cellphone; postData leaves
        // out TimeStamp and also passes the server's Datas string and the caller's userCode to the
        // listener.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "GetUserCode");
        map.put("cellphone", phone);
        String url = URLConfig.tgApiServer + "/Base/Get_CusomterAndMemberInterface.aspx";
        HttpTools.get(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("devtag", "验证账号结果"+response.toString());
                // optString returns an empty string for a missing key, so a reply without Code
                // falls to the failure branch with whatever Message holds, which may also be
                // empty.
                String code = response.optString("Code");
                String message = response.optString("Message");
                String datas = response.optString("Datas");
                if ("0".equals(code)) {
                    if (listener != null) {
                        listener.onPostDataSuccess(userCode, phone,datas);
                    }
                } else {
                    if (listener != null) {
                        listener.onPostDataFail(message);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.onRequesetFail();
                }
            }
        });
    }


    @Override
    public void checkUserCode(Context mContext, final String Mobile,
                              final LoginBusinessContract.ForgetListener listener) {
        HashMap params = new HashMap();
        params.put("cmd", "GetUserCode");
        // The timestamp is taken when the request is built, so every check carries a fresh value.
        params.put("TimeStamp", CommonTools.getTimeStamp());
        params.put("cellphone", Mobile);
        String url = URLConfig.tgApiServer + "/Base/Get_CusomterAndMemberInterface.aspx";

        HttpTools.get(mContext, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                String code = response.optString("Code");
                String message = response.optString("Message");
                // code cannot be null, because optString yields "" for a missing key, so calling
                // equals on it does not throw.
                if (code.equals("0")) {
                    if (listener != null) {
                        // Only the mobile number is reported on success; unlike postData, this
                        // method does not read Datas.
                        listener.onUserCodeSuccess(Mobile);
                    }
                } else {
                    if (listener != null) {
                        listener.onUserCodeFail(message);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.onRequesetFail();
                }
            }
        });
    }

    @Override
    public void sendSMSCode(Context mContext, String Mobile) {
        HashMap params = new HashMap();
        params.put("cmd", "SendMessage");
        params.put("action", "Send");
        // requestResetPSW sends the same type value, with the same cellphone field.
        params.put("type", "重置密码");
        params.put("cellphone", Mobile);
        params.put("source", "android_group");
        String url = URLConfig.tgApiServer + "/Base/Get_CusomterAndMemberInterface.aspx";
        HttpTools.get(mContext, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void requestResetPSW(Context mContext, String UserCode, String Cellphone, String VerCode,
                                final LoginBusinessContract.ForgetListener listener) {
        HashMap params = new HashMap();
        params.put("cmd", "ResetPwd");
        params.put("User_Code", UserCode);
        // IsCheckMessage is set to 1, and the code field carries VerCode, the SMS code the user
        // entered.
        params.put("IsCheckMessage", "1");
        params.put("type", "重置密码");
        params.put("cellphone", Cellphone);
        params.put("code", VerCode);
        String url = URLConfig.tgApiServer + "/Base/Get_CusomterAndMemberInterface.aspx";
        HttpTools.get(mContext, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                String code = response.optString("Code");
                String message = response.optString("Message");
                // Success carries no data; failure passes the server's Message to onResetFail.
                if (code.equals("0")) {
                    if (listener != null) {
                        listener.onResetSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onResetFail(message);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (listener != null) {
                    listener.onRequesetFail();
                }
            }

        });
    }
}
