// Stands in for the MyOkHttp library (com.tsy.sdk.myokhttp): form requests on OkHttp 3, answers on the main looper.
package com.tsy.sdk.myokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.response.IResponseHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyOkHttp {
    private static MyOkHttp instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized MyOkHttp get() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    public void post(Context context, String url, HashMap<String, Object> params, IResponseHandler handler) {
        postWithHeader(context, url, null, params, handler);
    }

    public void postWithHeader(Context context, String url, HashMap<String, String> headers,
                               HashMap<String, Object> params, IResponseHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        enqueue(context, url == null ? null : HttpUrl.parse(url), builder, handler);
    }

    public void get(Context context, String url, HashMap<String, Object> params, IResponseHandler handler) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed != null && params != null) {
            HttpUrl.Builder query = parsed.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            parsed = query.build();
        }
        enqueue(context, parsed, new Request.Builder().get(), handler);
    }

    /** Cancels every request started with this context; their handlers hear nothing more. */
    public void cancel(Context context) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (context.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (context.equals(call.request().tag())) call.cancel();
        }
    }

    private void enqueue(Context context, HttpUrl url, Request.Builder builder, final IResponseHandler handler) {
        if (url == null) {
            deliverFailure(handler, 0, "bad url");
            return;
        }
        client.newCall(builder.url(url).tag(context).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverFailure(handler, 0, "fail request, " + e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                if (call.isCanceled()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverFailure(handler, code, "fail status=" + code);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) handler.onResponse(code, body);
                    }
                });
            }
        });
    }

    private void deliverFailure(final IResponseHandler handler, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) handler.onFailure(code, msg);
            }
        });
    }
}
