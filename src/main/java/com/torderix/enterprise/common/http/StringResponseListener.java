/*
 * Success and failure callbacks for requests answered as raw text.
 */
package com.torderix.enterprise.common.http;

public interface StringResponseListener {

    public void onSuccess(String response);

    public void onFailure(String error);
}
