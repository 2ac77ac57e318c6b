package com.example.tripggroup.common.http;

/**
 * Only onSuccess is called by HttpTools.
 */
public interface StringResponseListener {

		void onFailure(String error_msg);
		void onSuccess(String response);

}
