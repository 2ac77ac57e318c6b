/*
 * Drives the forgotten-password flow against a separate account service, with each step a GET
 * whose "cmd" parameter selects the server action. The account is looked up by phone number, an
 * SMS code is requested, and the password is reset with that code. The lookup and reset steps read
 * the JSON "Code" field: "0" means success, and any other value passes the server's "Message" to
 * the listener. Transport failures in these steps reach onRequesetFail without the error text.
 */
package com.torderix.enterprise.login.interactor;

import android.content.Context;
import android.util.Log;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.common.tools.CommonTools;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.LoginContract;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgetInteractorImpl implements LoginContract.ForgetInteractorInter {

    @Override
    public void postData(Context context, final String account, final String phoneNum, final LoginBusinessContract.ForgetListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        // Same "GetUserCode" command as checkUserCode, but without a TimeStamp.
        map.put("cmd", "GetUserCode");
        map.put("cellphone", phoneNum);
        //验证账号
        HttpTools.get(context, "http://service.example/Base/Get_CusomterAndMemberInterface.aspx", map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("devuser", "验证账号结果" + jsonObject.toString());
                String code = jsonObject.optString("Code");
                String message = jsonObject.optString("Message");
                // optString returns an empty string for a missing key, so "Datas" and "Message"
                // reach the listener as "" rather than null.
                String datas = jsonObject.optString("Datas");
                if ("0".equals(code)) {
                    if (listener != null) {
                        // The "Datas" string from the reply is passed on unparsed, together with
                        // the account and phone the caller gave.
                        listener.onPostDataSuccess(account, phoneNum, datas);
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
    public void checkUserCode(Context context, final String phoneNum, final LoginBusinessContract.ForgetListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "GetUserCode");
        // Unlike postData, this lookup adds a timestamp and reports only the phone number back,
        // not the returned data.
        map.put("TimeStamp", CommonTools.getTimeStamp());
        map.put("cellphone", phoneNum);
        //验证账号
        HttpTools.get(context, "http://service.example/Base/Get_CusomterAndMemberInterface.aspx", map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("Code");
                String message = jsonObject.optString("Message");
                // code cannot be null because optString falls back to "", so calling equals on it
                // cannot throw.
                if (code.equals("0")) {
                    if (listener != null) {
                        listener.onUserCodeSuccess(phoneNum);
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

    /**
     * Both callbacks are empty and no listener is taken, so the caller learns nothing about
     * whether the request succeeded.
     */
    @Override
    public void sendSMSCode(Context context, final String userAccount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "SendMessage");
        map.put("action", "Send");
        // This "type" value is the same one requestResetPSW sends, so both requests carry the same
        // type.
        map.put("type", "重置密码");
        map.put("cellphone", userAccount);
        map.put("source", "android_group");
        HttpTools.get(context, "http://service.example/Base/Get_CusomterAndMemberInterface.aspx", map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    public void requestResetPSW(Context context, String userCode, String phoneNum, String vertifyCode, final LoginBusinessContract.ForgetListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "ResetPwd");
        map.put("User_Code", userCode);
        // The code the user entered goes in "code", with IsCheckMessage set to "1" and the same
        // type as sendSMSCode.
        map.put("IsCheckMessage", "1");
        map.put("type", "重置密码");
        map.put("cellphone", phoneNum);
        map.put("code", vertifyCode);

        HttpTools.get(context, "http://service.example/Base/Get_CusomterAndMemberInterface.aspx", map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String resultCode = jsonObject.optString("Code");
                String message = jsonObject.optString("Message");
                if (resultCode.equals("0")) {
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
