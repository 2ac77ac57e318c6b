// Stands in for MyOkHttp's RawResponseHandler: a 2xx body goes to onSuccess as text.
package com.tsy.sdk.myokhttp.response;

public abstract class RawResponseHandler extends IResponseHandler {
    public abstract void onSuccess(int statusCode, String response);

    @Override
    public void onResponse(int statusCode, String body) {
        onSuccess(statusCode, body);
    }
}
