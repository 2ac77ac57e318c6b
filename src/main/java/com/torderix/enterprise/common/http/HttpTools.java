/*
 * Wraps MyOkHttp for GET and POST calls. Each overload turns a HashMap<String,Object> into string
 * parameters, logs the URL with them, starts the request and passes a successful body to a
 * JsonResponseListener (parsed JSONObject) or a StringResponseListener (raw text). Overloads that
 * take tags first run the parameters through CommonTools.completeParams, while the ones without
 * tags only convert them. sendGetRequestWithHeaderParseOut instead adds metadata to the caller's
 * map, computes a token from it, moves the metadata into a header map and sends a POST with
 * headers. cancel hands a Context to MyOkHttp.cancel.
 */
package com.torderix.enterprise.common.http;

import android.content.Context;
import android.util.Log;

import com.torderix.enterprise.common.tools.CommonTools;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.login.utils.LoginUtils;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * All methods are static and there are no fields, so calls need no setup and share nothing beyond
 * what MyOkHttp.get() returns.
 */
public class HttpTools {

    /**
     * POST请求  默认值的请求，返回请求后的json格式
     * @param context
     * @param url 请求地址
     * @param tags 标识
     * @param params 参数
     * @param jsonResponseListener 请求成功后的回调接口
     * */
    public static void post(Context context, String url , String tags , HashMap<String,Object> params,final JsonResponseListener jsonResponseListener){
        // Starts empty, so a null params map still sends a request with no fields. Otherwise
        // completeParams(url, tags, params) runs first and turnHashMapByErgodic turns the result
        // into the String map that MyOkHttp's post accepts, replacing this empty map.
        HashMap<String,String> paramsN = new HashMap<>();
        if(params != null){
            //有参数的情况，添加默认值，并验签
            paramsN = CommonTools.turnHashMapByErgodic(CommonTools.completeParams(url , tags , params));

        }

        // Logs the URL followed by what CommonTools.getParamsLog renders for the final map, so the
        // logged fields are those after completion, not the caller's originals.
        Log.e("http" , "完整URL--->" + url + CommonTools.getParamsLog(paramsN));

        // JsonResponseHandler hands onSuccess an already parsed JSONObject, which is logged and
        // forwarded unchanged.
        MyOkHttp.get().post(context , url ,paramsN, new JsonResponseHandler() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(int statusCode , JSONObject response) {
                Log.e("http" , "请求回调--->" + response.toString());
                // A null listener is allowed: the request still runs and its result is only
                // logged.
                if (jsonResponseListener !=null){
                    jsonResponseListener.onSuccess(response);
                }


            }
        });
    }

    /**
     * POST请求  默认值的请求，返回请求后的字符串
     * @param context
     * @param url 请求地址
     * @param tags 标识
     * @param params 参数
     * @param stringResponseListener 请求成功后的回调接口
     * */
    public static void post(Context context, String url , String tags , HashMap<String,Object> params,final StringResponseListener stringResponseListener){
        // Same parameter preparation as the JSON overload; only the response handler differs.
        HashMap<String,String> paramsN = new HashMap<>();
        if(params != null){
            //有参数的情况，添加默认值，并验签
            paramsN = CommonTools.turnHashMapByErgodic(CommonTools.completeParams(url , tags , params));
        }

        Log.e("http" , "完整URL--->" + url + CommonTools.getParamsLog(paramsN));

        // RawResponseHandler passes the body as an unparsed String, so the listener receives
        // exactly the text that is logged.
        MyOkHttp.get().post(context, url, paramsN, new RawResponseHandler() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(int statusCode, String rawResponse) {
                Log.e("http" , "请求回调--->" + rawResponse);
                if (stringResponseListener !=null){
                    stringResponseListener.onSuccess(rawResponse);
                }
            }
        });
    }

    /**
     * POST请求  重载，返回请求后的json格式
     * @param context
     * @param url 请求地址
     * @param params 参数
     * @param jsonResponseListener 请求成功后的回调接口
     * */
    public static void post(Context context, String url , HashMap<String,Object> params,final JsonResponseListener jsonResponseListener){
        // Without tags, completeParams is skipped: the caller's entries are converted and sent as
        // they are, with nothing added.
        HashMap<String,String> paramsN = new HashMap<>();
        if(params != null){
            //有参数的情况，直接转换参数
            paramsN = CommonTools.turnHashMapByErgodic(params);

        }

        Log.e("http" , "完整URL--->" + url + CommonTools.getParamsLog(paramsN));

        MyOkHttp.get().post(context , url ,paramsN, new JsonResponseHandler() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(int statusCode , JSONObject response) {
                Log.e("http" , "请求回调--->" + response.toString());
                if (jsonResponseListener !=null){
                    jsonResponseListener.onSuccess(response);
                }


            }
        });
    }

    /**
     * POST请求  重载，返回请求后的字符串
     * @param context
     * @param url 请求地址
     * @param params 参数
     * @param stringResponseListener 请求成功后的回调接口
     * */
    public static void post(Context context, String url , HashMap<String,Object> params,final StringResponseListener stringResponseListener){
        // Plain conversion, as in the untagged JSON POST, but the body comes back as raw text.
        HashMap<String,String> paramsN = new HashMap<>();
        if(params != null){
            //有参数的情况，直接转换参数
            paramsN = CommonTools.turnHashMapByErgodic(params);

        }

        Log.e("http" , "完整URL--->" + url + CommonTools.getParamsLog(paramsN));

        MyOkHttp.get().post(context, url, paramsN, new RawResponseHandler() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(int statusCode, String rawResponse) {
                Log.e("http" , "请求回调--->" + rawResponse);
                if (stringResponseListener !=null){
                    stringResponseListener.onSuccess(rawResponse);
                }
            }
        });
    }



    /**
     * GET请求  默认值的请求，返回请求后的json格式
     * @param context
     * @param url 请求地址
     * @param tags 标识
     * @param params 参数
     * @param jsonResponseListener 请求成功后的回调接口
     * */
    public static void get(Context context, String url , String tags , HashMap<String,Object> params,final JsonResponseListener jsonResponseListener){
        // GET counterpart of the tagged JSON POST: the same completed and converted map is handed
        // to MyOkHttp's get instead of post.
        HashMap<String,String> paramsN = new HashMap<>();
        if(params != null){
            //有参数的情况，添加默认值，并验签
            paramsN = CommonTools.turnHashMapByErgodic(CommonTools.completeParams(url , tags , params));

        }

        Log.e("http" , "完整URL--->" + url + CommonTools.getParamsLog(paramsN));

        MyOkHttp.get().get(context , url ,paramsN, new JsonResponseHandler() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(int statusCode , JSONObject response) {
                Log.e("http" , "请求回调--->" + response.toString());
                if (jsonResponseListener !=null){
                    jsonResponseListener.onSuccess(response);
                }


            }
        });
    }

    /**
     * GET请求  默认值的请求，返回请求后的字符串
     * @param context
     * @param url 请求地址
     * @param tags 标识
     * @param params 参数
     * @param stringResponseListener 请求成功后的回调接口
     * */
    public static void get(Context context, String url , String tags , HashMap<String,Object> params,final StringResponseListener stringResponseListener){
        // Tagged GET returning raw text; parameters pass through completeParams before conversion.
        HashMap<String,String> paramsN = new HashMap<>();
        if(params != null){
            //有参数的情况，添加默认值，并验签
            paramsN = CommonTools.turnHashMapByErgodic(CommonTools.completeParams(url , tags , params));
        }

        Log.e("http" , "完整URL--->" + url + CommonTools.getParamsLog(paramsN));

        MyOkHttp.get().get(context, url, paramsN, new RawResponseHandler() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(int statusCode, String rawResponse) {
                Log.e("http" , "请求回调--->" + rawResponse);
                if (stringResponseListener !=null){
                    stringResponseListener.onSuccess(rawResponse);
                }
            }
        });
    }

    /**
     * GET请求  重载，返回请求后的json格式
     * @param context
     * @param url 请求地址
     * @param params 参数
     * @param jsonResponseListener 请求成功后的回调接口
     * */
    public static void get(Context context, String url , HashMap<String,Object> params,final JsonResponseListener jsonResponseListener){
        // Untagged GET: conversion only, with no completed fields.
        HashMap<String,String> paramsN = new HashMap<>();
        if(params != null){
            //有参数的情况，直接转换参数
            paramsN = CommonTools.turnHashMapByErgodic(params);

        }

        Log.e("http" , "完整URL--->" + url + CommonTools.getParamsLog(paramsN));

        MyOkHttp.get().get(context , url ,paramsN, new JsonResponseHandler() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(int statusCode , JSONObject response) {
                Log.e("http" , "请求回调--->" + response.toString());
                if (jsonResponseListener !=null){
                    jsonResponseListener.onSuccess(response);
                }


            }
        });
    }

    /**
     * GET请求  重载，返回请求后的字符串
     * @param context
     * @param url 请求地址
     * @param params 参数
     * @param stringResponseListener 请求成功后的回调接口
     * */
    public static void get(Context context, String url , HashMap<String,Object> params,final StringResponseListener stringResponseListener){
        HashMap<String,String> paramsN = new HashMap<>();
        if(params != null){
            //有参数的情况，直接转换参数
            paramsN = CommonTools.turnHashMapByErgodic(params);

        }

        Log.e("http" , "完整URL--->" + url + CommonTools.getParamsLog(paramsN));

        // Last of the eight GET and POST overloads: untagged GET delivering the raw String body.
        MyOkHttp.get().get(context, url, paramsN, new RawResponseHandler() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(int statusCode, String rawResponse) {
                Log.e("http" , "请求回调--->" + rawResponse);
                if (stringResponseListener !=null){
                    stringResponseListener.onSuccess(rawResponse);
                }
            }
        });
    }


    /**
     * 带请求头的POST请求（请求头涉及 _timestamp_ _sign_ _tag_ _debugging_ _token_ _device_ _app_ _version_ _package_）
     * @param url 请求地址
     * @param params 请求参数
     */
    public static void sendGetRequestWithHeaderParseOut(final Context context, String url, final HashMap<String, Object> params, final JsonResponseListener listener){

        /**
         * 参数准备
         */
        params.put("_timestamp_",CommonTools.getTimeStamp());
        // params must be non-null because put is called on it directly; these puts and the
        // removals below change the caller's own map, replacing any values it already held under
        // these keys.
        params.put("_key_","YOUR_API_KEY");
        params.put("_version_","1.0");


        /**
         * 新增请求头
         * */
        HashMap<String, Object> sendHeaderParams = new HashMap<>();
        //device   登录后加入用户编码，未登录前预留位置
        String loginCode = (String) SPUtils.get(context, "user_code","");
        // The device value is a bar followed by the stored user code. For example, code "A12"
        // gives "|A12", and an empty or null code gives "|".
        String deviceValues = "|"  +  (loginCode == null ? "" : loginCode);
        //app版本值
        String appVersion = "android_group_"  +  CommonTools.getCurrentVersion(context);

        // These keys are written before getNewKeyByHashMap runs, so its result covers them along
        // with the timestamp, key, version and the caller's own fields.
        params.put("_debugging_","0");
        params.put("_device_",deviceValues);
        params.put("_app_",appVersion);
        //生成签名
        String sign = CommonTools.getNewKeyByHashMap(params);

        // Header values are read back from params here, before the removals below clear those
        // keys.
        sendHeaderParams.put("_timestamp_",params.get("_timestamp_"));
        // The _sign_ header carries this fixed string, while the value computed from params is
        // sent under _token_.
        sendHeaderParams.put("_sign_","1516156706182");
        // This method never puts _tag_, so the header gets whatever the caller stored under that
        // key, or null if it stored none.
        sendHeaderParams.put("_tag_",params.get("_tag_"));
        sendHeaderParams.put("_debugging_",params.get("_debugging_"));
        sendHeaderParams.put("_token_",sign);
        sendHeaderParams.put("_version_","1.0");
        sendHeaderParams.put("_device_",deviceValues);
        sendHeaderParams.put("_app_",appVersion);
        // _package_ appears only in the header and was not in the map the token was computed from.
        sendHeaderParams.put("_package_", LoginUtils.getPackageName(context));

        /**
         * 从请求参数中删除 timestamp|tag|debugging|device|app|version|key
         */
        params.remove("_timestamp_");
        // Removing the metadata after the token is computed leaves only the caller's other fields
        // in the body. _tag_ is dropped even when the caller supplied it, and _key_ is removed
        // too, so it is sent in neither the body nor the headers.
        params.remove("_tag_");
        params.remove("_debugging_");
        params.remove("_device_");
        params.remove("_app_");
        params.remove("_version_");
        params.remove("_key_");

        /**
         * 请求
         * */
        MyOkHttp.get().postWithHeader(context, url, sendHeaderParams,params, new JsonResponseHandler() {
            @Override
            public void onFailure(int i, String s) {
                Log.e("onFailure", s.toString());
            }

            // The listener is called first and the body logged afterwards; a null listener just
            // skips the callback.
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {

                if (listener != null){
                    listener.onSuccess(jsonObject);
                }

                Log.e("onSuccess", jsonObject.toString());
            }
        });

    }

    /**
     * 取消请求
     */
    public static void cancel(Context tag){
        // Hands the Context to MyOkHttp.cancel; pass the same Context that was given to the
        // request methods above.
        MyOkHttp.get().cancel(tag);
    }
}
