// Stands in for MyOkHttp's response handler base (com.tsy.sdk.myokhttp.response): turns an answer body into the handler's callback.
package com.tsy.sdk.myokhttp.response;

public abstract class IResponseHandler {
    /** A failed request, a non-2xx status or a body the handler cannot read. */
    public abstract void onFailure(int statusCode, String error_msg);

    /** Called by MyOkHttp on the main looper with a 2xx answer. */
    public abstract void onResponse(int statusCode, String body);
}
