/*
 * Callback pair through which a travel confirmation request reports its JSON response or a failure
 * message.
 */
package com.torderix.enterprise.sign.contract;

import org.json.JSONObject;

/**
 * 签字模块相关请求的回调接口
 */
public interface BusinessContract {

    /**
     * 行程确认监听
     */
    public interface SignListener {
        void TravelRecordLinsenter(JSONObject Data);                 //行程确认成功回调

        void TravelRecordFail(String msg);                         //行程确认失败回调
    }
}
