package com.example.tripggroup.common.http;

import org.json.JSONObject;

/**
 * Only onSuccess is called by HttpTools.
 */
public interface JsonResponseListener {

		void onSuccess(JSONObject response);
		void onFailure(String error_msg);

}
