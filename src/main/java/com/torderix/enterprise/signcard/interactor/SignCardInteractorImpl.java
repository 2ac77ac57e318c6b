/*
 * Implements the attendance requests. Each method fills a parameter map whose _tag_ value names
 * the server operation, with _version_ 1.0, and sends it through
 * HttpTools.sendGetRequestWithHeaderParseOut to URLConfig.apiServer. The outcome is then passed
 * unchanged to the BusinessContract listener the caller supplied. Three of the four requests add
 * the logged-in user's id, read from the model stored through SPUtils. The class has no fields, so
 * each call stands on its own.
 */
package com.torderix.enterprise.signcard.interactor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.signcard.contract.BusinessContract;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.customview.SignCardUtil;
import com.torderix.enterprise.signcard.model.SignCardModel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Describe 考勤签到
 */
public class SignCardInteractorImpl implements SignCardContract.SignCardInteractorInter {

    //考勤打卡请求
    @Override
    public void clockDayList(Context context, final BusinessContract.SignCardListener listener) {
        // The stored model is cast to LoginModel, so a login model has to be saved before any
        // request that reads the user id.
        String userId = ((LoginModel)SPUtils.getModel(context)).getId();
        Log.e("tagSign","mUserId:" + userId);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("_tag_", "Clock_dayList");
        params.put("_version_", "1.0");
        // The response is forwarded without any checks, so reading its content is left to the
        // listener.
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {

            @Override
            public void onSuccess(JSONObject object) {
                listener.onSignCardSuccess(object);
            }

            @Override
            public void onFailure(String result) {
                listener.onSignCardFail(result);
            }
        });

    }


    //员工签到打卡请求
    @Override
    public void employeeUpClock(Context context, final String HouseName, final String address,
                                final SignCardModel data, final Bitmap bitmap, final String lan, final String city, final double lat, final double lng,
                                final String tag, final String remark, final String isCorrect,final String TypeS, final String id, final BusinessContract.SignCardEmployeeUpClock listener) {
        // HouseName, address and data are dereferenced without null checks, so callers must pass
        // non-null values; empty strings are accepted and trigger the fallbacks below.
        String userId = ((LoginModel)SPUtils.getModel(context)).getId();//登录 出的id
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "EmployeeUpClock");
        params.put("_version_", "1.0");
        params.put("userID", userId);
        // An empty HouseName falls back to lan, and an empty address below falls back to tag, so
        // both the HouseName and Address keys are always put in the map.
        if (!HouseName.equals("")) {
            params.put("HouseName", HouseName);
        } else {
            params.put("HouseName", lan);
        }
        params.put("CityName", city);
        params.put("Lat", lat);
        params.put("Lng", lng);
        if (!address.equals("")) {
            params.put("Address", address);
        } else {
            params.put("Address", tag);
        }

        // A picture state of "0" makes the photo optional. Any other state requires one: without a
        // bitmap, the method shows a toast and returns before sending anything, and the listener
        // is not called.
        if (data.getPictureState().equals("0")) {
            if(bitmap!=null){
                params.put("Picture", SignCardUtil.bitmapToBase64(bitmap));
            }
        } else {
            if (bitmap != null) {
                params.put("Picture", SignCardUtil.bitmapToBase64(bitmap));
            } else {
                ToaskUtils.showToast("请上传图片");
                return;
            }
        }
        // Remark, isCorrect, TypeS and id are put into the map exactly as given, including null
        // values.
        params.put("Remark", remark);
        params.put("isCorrect", isCorrect);
        params.put("TypeS", TypeS);
        params.put("id", id);
        params.put("App", "android");
        Log.e("tagsign", "params" + params);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {

            @Override
            public void onSuccess(JSONObject responseObject) {
                Log.e("立即签到结果", responseObject.toString());
                listener.onSignCardEmployeeUpClockSuccess(responseObject);
            }

            @Override
            public void onFailure(String result) {
                listener.onSignCardEmployeeUpClockFail(result);
            }
        });
    }

    //考勤历史打卡记录
    @Override
    public void oldDayList(Context context, String data, final BusinessContract.SignCardHsRecordListener listener) {
        String userId = ((LoginModel) SPUtils.getModel(context)).getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "Old_dayList");
        params.put("_version_", "1.0");
        // The caller's string is sent unchanged as year_month, so its format is set entirely by
        // the caller.
        params.put("user_id", userId);
        params.put("year_month", data);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {

            @Override
            public void onSuccess(JSONObject responseObject) {
                Log.e("考勤历史记录",responseObject.toString());
                listener.onSignCardHsRecordSuccess(responseObject);
            }

            @Override
            public void onFailure(String result) {
                listener.onSignCardHsRecordFail(result);
            }
        });
    }


    //考勤历史详情打卡记录

    @Override
    public void clockInfoAll(Context context, String data, final BusinessContract.ClockInfoAllListener listener) {
        // Unlike the other requests, this one adds no user id; only the caller's id string is sent
        // besides the tag and version.
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "Clock_info_all");
        params.put("_version_", "1.0");
        params.put("id", data);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {

            @Override
            public void onSuccess(JSONObject responseObject) {
                Log.e("考勤历史详情记录",responseObject.toString());
                listener.onClockInfoAllSuccess(responseObject);
            }

            @Override
            public void onFailure(String result) {
                listener.onClockInfoAllFail(result);
            }
        });
    }
}
