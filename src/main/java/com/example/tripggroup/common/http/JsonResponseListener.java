/*
 * Callback pair receiving a parsed JSON response or an error message.
 */
package com.example.tripggroup.common.http;

import org.json.JSONObject;

public interface JsonResponseListener {

		void onSuccess(JSONObject response);
		void onFailure(String error_msg);

}
