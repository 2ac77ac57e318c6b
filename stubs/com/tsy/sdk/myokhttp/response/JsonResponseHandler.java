// Stands in for MyOkHttp's JsonResponseHandler: a 2xx body that is a JSON object goes to onSuccess, anything else to onFailure.
package com.tsy.sdk.myokhttp.response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler extends IResponseHandler {
    public abstract void onSuccess(int statusCode, JSONObject response);

    @Override
    public void onResponse(int statusCode, String body) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            onFailure(statusCode, "fail parse jsonobject, body=" + body);
            return;
        }
        onSuccess(statusCode, json);
    }
}
