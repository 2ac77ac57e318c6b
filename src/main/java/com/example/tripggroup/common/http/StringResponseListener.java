/*
 * Callback pair receiving a raw string response or an error message.
 */
package com.example.tripggroup.common.http;

public interface StringResponseListener {

		void onFailure(String error_msg);
		void onSuccess(String response);

}
