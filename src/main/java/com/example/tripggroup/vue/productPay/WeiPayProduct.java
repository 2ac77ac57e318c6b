/*
 * Turns the prepay JSON sent by the page into a WeChat PayReq and hands it to the shared App.api;
 * no payment result comes back through this class.
 */
package com.example.tripggroup.vue.productPay;

import android.content.Context;

import com.example.tripggroup.base.app.App;
import com.example.tripggroup.common.view.WaitPayResultRel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * H5 页面发起的微信支付: 用后台返回的预支付参数调起微信, 结果由微信回调页发出
 */
public class WeiPayProduct {

    public void requestHotelWeChatData(Context context, WebView webView, JSONObject params, WaitPayResultRel waitPayResultRel) {
        requestWeChatData(params, context);
    }

    public void requestWeChatData(JSONObject params, Context context) {
        PayReq req = new PayReq();
        // optString yields an empty string for a missing key, so incomplete JSON still sends a
        // request with blank fields rather than throwing.
        req.appId = params.optString("appid");
        req.partnerId = params.optString("partnerid");
        req.prepayId = params.optString("prepayid");
        req.nonceStr = params.optString("noncestr");
        req.timeStamp = params.optString("timestamp");
        req.packageValue = params.optString("package");
        req.sign = params.optString("sign");
        App.api.sendReq(req);
    }
}
