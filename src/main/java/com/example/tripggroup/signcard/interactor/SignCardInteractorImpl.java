/*
 * Sends the sign-card server requests. Each method builds a parameter map whose _tag_ names the
 * operation and whose _version_ is "1.0", and sends it through HttpTools to URLConfig.apiServer.
 * The JSON result or failure code is then forwarded to the matching BusinessContract listener.
 * Three of the four calls add the user id from the login model stored via SPUtils, while
 * clockInfoAll sends only a record id. employeeUpClock also applies default location values and
 * checks and encodes the photo before sending.
 */
package com.example.tripggroup.signcard.interactor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.signcard.contract.BusinessContract;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.customview.SignCardUtil;
import com.example.tripggroup.signcard.model.SignCardModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignCardInteractorImpl implements SignCardContract.SignCardInteractorInter {

    @Override
    public void clockDayList(Context mContext, final BusinessContract.SignCardListener listener) {
        // The user id is read from the stored login model on every call, so each request uses the
        // currently saved account.
        LoginModel loginModel = (LoginModel) SPUtils.getModel(mContext);
        String mUserId = loginModel.getId();
        Log.e("tagSign", "mUserId:" + mUserId);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", mUserId);
        params.put("_tag_", "Clock_dayList");
        params.put("_version_", "1.0");
        // The callbacks only relay to the listener; no parsing of the response happens here.
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                listener.onSignCardSuccess(obj);
            }

            @Override
            public void onFailure(String code) {
                listener.onSignCardFail(code);
            }
        });
    }

    /**
     * HouseName, Address and the model's picture state must be non-null, since equals is called on
     * them directly.
     */
    @Override
    public void employeeUpClock(Context mContext, String HouseName, String Address, SignCardModel model, Bitmap bitmap, String DefaultHouseName, String DefaultCityName, double Lat, double Lng, String DefaultAddress, String Remark, String isCorrect, String TypeS, String ID, final BusinessContract.SignCardEmployeeUpClock listener) {


        LoginModel loginModel = (LoginModel) SPUtils.getModel(mContext);
        String userID = loginModel.getId();
        Map<String, Object> params = new HashMap<>();
        params.put("_tag_", "EmployeeUpClock");
        params.put("_version_", "1.0");
        params.put("userID", userID);
        // An empty HouseName is replaced by DefaultHouseName, and Address falls back to
        // DefaultAddress the same way, so both fields are always sent.
        if (!HouseName.equals("")) {
            params.put("HouseName", HouseName);
        } else {
            params.put("HouseName", DefaultHouseName);
        }

        // CityName always takes the default city; there is no override parameter for it.
        params.put("CityName", DefaultCityName);
        params.put("Lat", Lat);
        params.put("Lng", Lng);
        if (!Address.equals("")) {
            params.put("Address", Address);
        } else {
            params.put("Address", DefaultAddress);
        }


        // Picture state "0" makes the photo optional, so it is encoded and sent only when present;
        // any other value requires it.
        if (model.getPictureState().equals("0")) {//上传图片可选
            if (bitmap != null) {
                String base64 = SignCardUtil.bitmapToBase64(bitmap);
                params.put("Picture", base64);
            }
        } else {//上传图片必填
            // Without a required photo the method shows a toast and returns before sending, so
            // neither listener method is called.
            if (bitmap == null) {
                ToaskUtils.showToast("请上传图片");
                return;
            } else {
                String base64 = SignCardUtil.bitmapToBase64(bitmap);
                params.put("Picture", base64);
            }
        }


        // Remark, isCorrect, TypeS and the record id are passed through unchanged, and App
        // identifies the Android client.
        params.put("Remark", Remark);
        params.put("isCorrect", isCorrect);
        params.put("TypeS", TypeS);
        params.put("id", ID);
        params.put("App", "android");

        Log.e("tagsign", "params" + params);
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("立即签到结果", obj.toString());
                listener.onSignCardEmployeeUpClockSuccess(obj);
            }

            @Override
            public void onFailure(String code) {
                listener.onSignCardEmployeeUpClockFail(code);
            }
        });
    }

    @Override
    public void oldDayList(Context mContext, String m, final BusinessContract.SignCardHsRecordListener signCardHsRecordListener) {
        LoginModel loginModel = (LoginModel) SPUtils.getModel(mContext);
        String mUserId = loginModel.getId();
        Map<String, Object> params = new HashMap<>();
        params.put("_tag_", "Old_dayList");
        params.put("_version_", "1.0");
        params.put("user_id", mUserId);
        // m is the month to list, sent as year_month.
        params.put("year_month", m);
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("考勤历史记录", obj.toString());
                signCardHsRecordListener.onSignCardHsRecordSuccess(obj);
            }

            @Override
            public void onFailure(String code) {

                signCardHsRecordListener.onSignCardHsRecordFail(code);
            }
        });
    }

    @Override
    public void clockInfoAll(Context mContext, String id, final BusinessContract.ClockInfoAllListener clockInfoAllListener) {
        // Unlike the other requests, no user id is added; only the record id goes with the tag and
        // version.
        Map<String, Object> params = new HashMap<>();
        params.put("_tag_", "Clock_info_all");
        params.put("_version_", "1.0");
        params.put("id", id);
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("考勤历史详情记录", obj.toString());
                clockInfoAllListener.onClockInfoAllSuccess(obj);
            }

            @Override
            public void onFailure(String code) {

                clockInfoAllListener.onClockInfoAllFail(code);
            }
        });

    }


}
