/*
 * Groups the callback pairs that carry attendance request results back to the caller: each nested
 * listener has a success method that receives the parsed JSON response and a failure method that
 * receives an error string, with one pair per request type.
 */
package com.torderix.enterprise.signcard.contract;

import org.json.JSONObject;

/**
 * Describe:考勤业务构想
 */
public interface BusinessContract {


    interface SignCardListener {
        void onSignCardSuccess(JSONObject responseObject);
        void onSignCardFail(String error);
    }

    interface SignCardEmployeeUpClock {
        void onSignCardEmployeeUpClockSuccess(JSONObject responseObject);
        void onSignCardEmployeeUpClockFail(String error);
    }

    interface SignCardHsRecordListener {
        void onSignCardHsRecordSuccess(JSONObject responseObject);
        void onSignCardHsRecordFail(String error);
    }

    interface ClockInfoAllListener {
        void onClockInfoAllSuccess(JSONObject responseObject);
        void onClockInfoAllFail(String error);
    }
}
