/*
 * Static helpers that send GET and POST requests through the MyOkHttp singleton and pass the
 * result to a caller's listener. Each of the eight get/post overloads converts the caller's
 * parameters with CommonTools.turnHashMapByErgodic and logs the URL with those parameters. It then
 * sends the request and forwards the body as a JSONObject or as a raw String, depending on which
 * listener type was passed. The overloads that take a tag first run params through
 * CommonTools.completeParams together with the url and tag. sendGetRequestWithHeaderParseOut
 * instead moves common fields and a computed token into headers and posts what remains, and cancel
 * passes a context to MyOkHttp's cancel.
 */
package com.example.tripggroup.common.http;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.utils.LoginUtils;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


/**
 * Http请求工具类
 * 
 */
public class HttpTools {

	/**
	 * Post请求,JsonObject类型返回数据
	 * @param url
	 * @param tag
	 * @param listener
	 */
	public static void post(Context context,String url,String tag,HashMap<String, Object> params ,
			final JsonResponseListener listener){
		// Starts empty, so a null params sends a request with no parameters; completeParams is
		// then never called and the tag has no effect.
		HashMap<String, Object> map=new HashMap<>();
		if(params!=null){
			map=CommonTools.turnHashMapByErgodic(CommonTools.completeParams(url,tag,params));
		}
		Log.e("http","完整URL--->"+url+ CommonTools.getParamsLog(map));
		// The JsonResponseHandler hands back a parsed JSONObject, so this overload is for
		// endpoints that answer with a JSON object.
		MyOkHttp.get().post(context,url,map
				,new JsonResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
                                          JSONObject response) {
						Log.e("http","请求回调--->"+response.toString());
						// With a null listener the response is only logged and a failure is
						// silently dropped.
						if(listener!=null){
							listener.onSuccess(response);
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						// Only error_msg reaches the listener; the status code stays inside this
						// handler.
						if(listener!=null){
							listener.onFailure(error_msg);
						}
					}
				});
	}

	/**
	 * Post请求,String类型返回数据
	 * @param url
	 * @param tag
	 * @param listener
	 */
	public static void post(Context context,String url,String tag,HashMap<String, Object> params ,
			final StringResponseListener listener){
		HashMap<String, Object> map=new HashMap<>();
		if(params!=null){
			map=CommonTools.turnHashMapByErgodic(CommonTools.completeParams(url,tag,params));
		}
		Log.e("http","完整URL--->"+url+CommonTools.getParamsLog(map));
		// RawResponseHandler delivers the body unparsed, so this overload fits responses that are
		// not a JSON object.
		MyOkHttp.get().post(context,url,map,new RawResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				Log.e("http","请求回调--->"+response);
				if(listener!=null){
					listener.onSuccess(response);
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if(listener!=null){
					listener.onFailure(error_msg);
				}
			}
		});
	}

	/**
	 * Post请求,JsonObject类型返回数据
	 * @param url
	 * @param listener
	 */
	public static void post(Context context,String url,HashMap<String, Object> params ,
			final JsonResponseListener listener){
		HashMap<String, Object> map=new HashMap<>();
		if(params!=null){
			// Without a tag the map is only converted and never passed through completeParams, so
			// this class adds nothing beyond what the caller put in.
			map=CommonTools.turnHashMapByErgodic(params);
		}
		Log.e("http","完整URL--->"+url+ CommonTools.getParamsLog(map));
		MyOkHttp.get().post(context,url,map
				,new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
                                          JSONObject response) {
						Log.e("http","请求回调--->"+response.toString());
						if(listener!=null){
							listener.onSuccess(response);
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						if(listener!=null){
							listener.onFailure(error_msg);
						}
					}
				});
	}

	/**
	 * Post请求,String类型返回数据
	 * @param url
	 * @param listener
	 */
	public static void post(Context context,String url,HashMap<String, Object> params ,
			final StringResponseListener listener){
		HashMap<String, Object> map=new HashMap<>();
		if(params!=null){
			map=CommonTools.turnHashMapByErgodic(params);
		}
		Log.e("http","完整URL--->"+url+CommonTools.getParamsLog(map));
		MyOkHttp.get().post(context,url,map,new RawResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.e("http","请求回调--->"+response);
				if(listener!=null){
					listener.onSuccess(response);
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if(listener!=null){
					listener.onFailure(error_msg);
				}
			}
		});
	}

	/**
	 *
	 * get数据请求
	 * @param context
	 * @param url
	 * @param tag
	 * @param params
	 * @param listener
	 */
	public static void get(Context context,String url,String tag,HashMap<String, Object> params ,
			final JsonResponseListener listener){
		HashMap<String, Object> map=new HashMap<>();
		if(params!=null){
			map=CommonTools.turnHashMapByErgodic(CommonTools.completeParams(url,tag,params));
		}
		Log.e("http","完整URL--->"+url+CommonTools.getParamsLog(map));
		// Same preparation as the tagged post; the map goes to MyOkHttp's get instead of being
		// appended to the url here.
		MyOkHttp.get().get(context,url,map
				,new JsonResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
                                          JSONObject response) {
						Log.e("http","请求回调--->"+response.toString());
						if(listener!=null){
							listener.onSuccess(response);
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						if(listener!=null){
							listener.onFailure(error_msg);
						}
					}
				});
	}

	/**
	 * get数据请求
	 * @param url
	 * @param tag
	 * @param listener
	 */
	public static void get(Context context,String url,String tag,HashMap<String, Object> params ,
			final StringResponseListener listener){
		HashMap<String, Object> map=new HashMap<>();
		if(params!=null){
			map=CommonTools.turnHashMapByErgodic(CommonTools.completeParams(url,tag,params));
		}
		Log.e("http","完整URL--->"+url+CommonTools.getParamsLog(map));
		// String variant of the tagged get; failures reach the listener without being logged.
		MyOkHttp.get().get(context,url,map,new RawResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.e("http","请求回调--->"+response);
				if(listener!=null){
					listener.onSuccess(response);
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if(listener!=null){
					listener.onFailure(error_msg);
				}
			}
		});
	}


	/**
	 *
	 * get数据请求
	 * @param context
	 * @param url
	 * @param params
	 * @param listener
	 */
	public static void get(Context context,String url,HashMap<String, Object> params ,
			final JsonResponseListener listener){
		HashMap<String, Object> map=new HashMap<>();
		if(params!=null){
			// Untagged GET: only the conversion is applied, as in the untagged post.
			map=CommonTools.turnHashMapByErgodic(params);
		}
		Log.e("http","完整URL--->"+url+CommonTools.getParamsLog(map));
		MyOkHttp.get().get(context,url,map
				,new JsonResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
                                          JSONObject response) {
						Log.e("http","请求回调--->"+response.toString());
						if(listener!=null){
							listener.onSuccess(response);
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						if(listener!=null){
							listener.onFailure(error_msg);
						}
					}
				});
	}

	/**
	 * get数据请求
	 * @param url
	 * @param listener
	 */
	public static void get(Context context,String url,HashMap<String, Object> params ,
			final StringResponseListener listener){
		HashMap<String, Object> map=new HashMap<>();
		if(params!=null){
			map=CommonTools.turnHashMapByErgodic(params);
		}
		Log.e("http","完整URL--->"+url+CommonTools.getParamsLog(map));
		// Raw-string GET without a tag, the simplest of the eight request paths.
		MyOkHttp.get().get(context,url,map,new RawResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.e("http","请求回调--->"+response);
				if(listener!=null){
					listener.onSuccess(response);
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if(listener!=null){
					listener.onFailure(error_msg);
				}
			}
		});
	}



	/**
	 * 带请求头的Post请求,JsonObject类型返回数据
	 * @param context
	 * @param url
	 * @param params
	 * @param listener
	 */
	public static void sendGetRequestWithHeaderParseOut(Context context, final String url, Map<String, ?> callerParams,
                                                        final JsonResponseListener listener) {
        // Copies the caller's map, so the fields added and removed below never touch it; a null
        // callerParams throws NullPointerException here.
        HashMap<String, Object> params = new HashMap<>(callerParams);
        //把一些关键的参数放进去
        params.put("_timestamp_", CommonTools.getTimeStamp());
        // The key is put into params only so that it feeds the token computed below; it is removed
        // again before sending.
        String _key_ = "YOUR_API_KEY";
        params.put("_key_",_key_);
        params.put("_version_","1.0");
        HashMap<String,String> header = new HashMap<>();
        //服务端需要这个来判断什么时候返回正式，什么时候返回测试环境信息
        String _debugging_ = URLConfig.debugg;
        // The app header becomes "android_group_" plus the current version string, e.g. version
        // 2.3.1 gives android_group_2.3.1.
        String _app_ = CommonTools.getCurrentVersion(context);
		// _device_ is "|" followed by the stored userName, or just "|" when the stored value is
		// empty, e.g. userName abc gives |abc.
		String _device_ = "|";
		_app_ = "android_group_" + _app_;
        String pass = (String) SPUtils.get(context, "userName", "");
        if(pass!=null){
            _device_= _device_ + pass;
        }else{
			_device_= _device_ + "";
		}
        params.put("_debugging_",_debugging_);
		params.put("_device_",_device_);
        params.put("_app_", _app_);
        // The token is computed after every common field is in params and before any is removed.
        // It therefore covers the key, timestamp, version, debugging flag, device and app along
        // with the caller's own fields, and moving the removals above this line would change it.
        String _token_=CommonTools.getNewKeyByHashMap(params);
        // Header values are read back from params, so these lines must stay before the removals;
        // _tag_ is present only if the caller supplied it, otherwise the header value is null.
        header.put("_timestamp_",(String)params.get("_timestamp_"));
        // _sign_ is the same fixed literal on every request, unlike the token, which changes with
        // the parameters.
        header.put("_sign_","1516156706182");
        header.put("_tag_",(String)params.get("_tag_"));
        header.put("_debugging_",(String)params.get("_debugging_"));
        header.put("_token_",_token_);
        header.put("_version_","1.0");
        header.put("_device_",_device_);
        header.put("_app_",_app_);
		// Both IP headers carry the same address, with an empty string when
		// CommonTools.getIPAddress returns null.
		header.put("_ladder_client_ip_",CommonTools.getIPAddress(context)==null?"":CommonTools.getIPAddress(context) );
		header.put("X-Forwarded-For",CommonTools.getIPAddress(context) == null? "" :CommonTools.getIPAddress(context));
		header.put("_package_",LoginUtils.getPackageName(context));

		// Saves the debugging flag sent with this request into shared preferences through SPUtils.
		SPUtils.put(context, "_debugging_", _debugging_);

        //公共参数已放入请求头，从请求体中移除
        params.remove("_timestamp_");
        // _tag_ is removed even though it is never added here, so a caller-supplied tag travels
        // only in the header. The body ends up with the caller's own fields alone.
        params.remove("_tag_");
        params.remove("_debugging_");
        params.remove("_device_");
        params.remove("_app_");
        params.remove("_version_");
		params.remove("_key_");

        // The header map and the reduced body go to postWithHeader, so this call sends a POST.
        MyOkHttp.get().postWithHeader(context,url, header, params, new
                JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg)
                    {
                        // Failures are logged under the onFailure tag before the listener is
                        // called.
                        Log.e("onFailure", "" + error_msg);
                        if(listener!=null){
                        	listener.onFailure(error_msg);
                        }
                    }
                    @Override
                    public void onSuccess(int statusCode, JSONObject response)
                    {
                        // The success body is logged after the listener runs, so an exception
                        // thrown by the listener skips the log.
                        if(listener!=null){
                            listener.onSuccess(response);
                        }
                        Log.e("onSuccesshttp", response.toString());
                    }
                });
    }


	/**
	 * Hands the given context to MyOkHttp's cancel; every request method above passes a context of
	 * the same kind when sending.
	 */
	public static void cancel(Context context){
		MyOkHttp.get().cancel(context);
	}
}
