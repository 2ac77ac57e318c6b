/*
 * Declares the callback pair through which the trip-confirmation request reports a JSON response
 * or an error text.
 */
package com.example.tripggroup.sign.contract;

import org.json.JSONObject;

public interface BusinessContract {

    //补充行程确认 
    interface SignListener {
        void TravelRecordLinsenter(JSONObject response);
        void TravelRecordFail(String error);
    }
   
}
