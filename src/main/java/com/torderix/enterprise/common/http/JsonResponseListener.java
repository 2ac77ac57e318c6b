/*
 * Success and failure callbacks for requests answered as a JSONObject.
 */
package com.torderix.enterprise.common.http;

import org.json.JSONObject;

public interface JsonResponseListener {
    public void onSuccess(JSONObject response);

    public void onFailure(String error);
}
