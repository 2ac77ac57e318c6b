/*
 * Hosts a city-picker web page and carries the picked city back to native code. startWebViewUrl
 * picks cached city JSON from SharedPreferences by page name and probes the page URL in the
 * background. It then loads either that URL or the bundled asset copy, and pushes the JSON into
 * the page's getCityInfo function after each page load. The page answers through the "CityInfo"
 * JavaScript object: getCityInfo parses the selection and hands it to the interface installed by
 * show(code). That interface posts it through a Handler, which builds a CityInfoModel for the
 * CityInfoBack set by getInfo. show and getInfo must be called before a city is picked.
 */
package com.torderix.enterprise.common.view.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torderix.enterprise.common.view.h5.model.CityInfoModel;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CityWebView extends WebView {

    private Context context;

    private WebView webView;

    private CityInfoInterface cityInfoInterface;

    /**
     * Replaced by local when the probe fails, so pages under it need same-named copies in the
     * app's assets.
     */
    private String remote = "http://app.travel.example/mobile/";

    private String local ="file:///android_asset/" ;

    /**
     * The page URL last passed to startWebViewUrl; the probe task rewrites it to the asset form
     * when the check fails.
     */
    private String url;

    private checkWebViewUrl checkWebView;

    private String jsonStr = "";

    private OnBackListener listener;

    private String city;
    
    private double longitude;
    
    private double latitude;
    
    private CityInfoHandler myHandler;

    private CityInfoBack cityInfoBack;
    
    public CityWebView(Context context){
        super(context);
    }
    /**
     * Only this constructor both stores the context and runs initView, which startWebViewUrl and
     * show depend on.
     */
    public CityWebView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        this.webView = this;
        initView(context);
    }

    public CityWebView(Context context, AttributeSet attributeSet, int style){
        super(context, attributeSet, style);
        this.context = context;
        this.webView = this;
    }

    private void initView(Context context){
        // Created with no Looper, so it delivers on the thread running this constructor.
        myHandler = new CityInfoHandler();
        checkWebView = new checkWebViewUrl(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置使用够打开窗口
        webSettings.setAllowFileAccess(true);// 设置允许访问文件
        webSettings.setDatabaseEnabled(true);// 设置启用数据库
        webSettings.setDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                .getPath());// 设置数据库路径
        webSettings.setDomStorageEnabled(true);// 设置启用DoM存储
        webSettings.setGeolocationEnabled(true);// 设置启用地理定位
        webSettings.setSupportMultipleWindows(false);// 设置不支持多窗口
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // 0 is MIXED_CONTENT_ALWAYS_ALLOW, letting an HTTPS page load HTTP resources.
            webSettings.setMixedContentMode(0);
        }
    }

    @SuppressLint("JavascriptInterface")
    public void startWebViewUrl(String url){
        this.url = url;
        SharedPreferences sharedPreference = context.getSharedPreferences("trigp_XP_getCityInfo", 0);
        // Exposes this object's @JavascriptInterface methods to the page as window.CityInfo.
        webView.addJavascriptInterface(this, "CityInfo");
        // Page names are checked in order and the first match wins. If none matches, jsonStr keeps
        // its previous value, which starts out empty.
        if(url.indexOf("cityInfo_domestic.html")>=0){
            jsonStr =  sharedPreference.getString("planesCityString", "");
        }else if(url.indexOf("cityInfo_international.html")>=0){
            jsonStr =  sharedPreference.getString("internationCityString", "");
        }else if(url.indexOf("cityInfo_station.html")>=0){
            jsonStr =  sharedPreference.getString("trainCityString", "");
        }else if(url.indexOf("cityInfo_shenpicity.html")>=0){
            jsonStr =  sharedPreference.getString("appCityString", "");
        }
        // A fresh task each call, since an AsyncTask instance can execute only once.
        checkWebView = new checkWebViewUrl(webView);
        checkWebView.execute(url);
        // The same push runs again in onPageFinished, so the JSON reaches the page once it has
        // loaded.
        loadData();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this view rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadData();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    
    private void loadData() {
        this.post(new Runnable() {
            @Override
            public void run() {
                // jsonStr is spliced in unquoted as a JavaScript literal, while city and the
                // coordinates go in as quoted strings. While they are unset this gives
                // getCityInfo({...},'null','0.0','0.0').
                webView.loadUrl("javascript:getCityInfo(" + jsonStr.toString() + ",'"+city+"','"+longitude+"','"+latitude+"')");
            }
        });;
    }
    
    public void hide(){
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void setCallFunc(CityInfoInterface cityInfoInter) {
        cityInfoInterface = cityInfoInter;
    }

    @JavascriptInterface
    public void getCityInfo(String cityInfo) {
        // Runs on the WebView's JavaScript thread, so the listener call is posted to the UI thread
        // while the selection is passed on directly. Any failure, including show not having been
        // called, is caught and printed.
        try {
            final JSONObject infoObj = new JSONObject(cityInfo);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null){
                        listener.callBack();
                    }
                }
            });
            cityInfoInterface.getSelectedCityInfo(infoObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closeWin() {
        // Posted because JavaScript interface calls do not arrive on the UI thread, and WebView
        // methods must run there.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setSupportMultipleWindows(false);
                webView.reload();
                if(listener!=null){
                    listener.callBack();
                }
            }
        });
    }

    public interface CityInfoInterface{
        void getSelectedCityInfo(JSONObject obj);
    }

    public void setBackListener(OnBackListener listener){
        // A null argument is ignored, keeping any listener already set.
        if(listener!=null){
            this.listener = listener;
        }
    }

    public void startLocation(){
    }

    public void endLocation(){

    }

    /**
     * Each call replaces the previous interface, so results carry the code from the latest call.
     */
    public void show(final int code){
        setCallFunc(new CityInfoInterface() {
            @Override
            public void getSelectedCityInfo(JSONObject obj) {
                Bundle info = new Bundle();
                // optString yields an empty string for any field the page leaves out.
                info.putString("dataValue", obj.optString("dataValue"));
                info.putString("dataSzm", obj.optString("dataSzm"));
                info.putString("dataCityName", obj.optString("dataCityName"));
                info.putInt("code", code);
                Message message = new Message();
                message.setData(info);
                myHandler.sendMessage(message);
            }
        });
    }

    class CityInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Maps dataValue to setCityName, dataSzm to setCityCode and dataCityName to
            // setWithOutCity, then calls cityInfoBack directly, so getInfo must already have been
            // called.
            Bundle data = msg.getData();
            String dataValue = data.getString("dataValue");
            String dataSzm = data.getString("dataSzm");
            String dataCityName = data.getString("dataCityName");
            int code = data.getInt("code");
            CityInfoModel cityInfoModel = new CityInfoModel();
            cityInfoModel.setCityName(dataValue);
            cityInfoModel.setCityCode(dataSzm);
            cityInfoModel.setWithOutCity(dataCityName);
            cityInfoBack.back(code,cityInfoModel);
        }
        
    }

    class checkWebViewUrl extends AsyncTask<String, Void, Integer> {

        private WebView webView;

        public checkWebViewUrl(WebView webView) {
            this.webView = webView;
        }

        @Override
        protected Integer doInBackground(String... param) {
            // Stays 1 if connecting throws, which onPostExecute treats like any non-200 answer.
            int code = 1;
            try {
                URL url = new URL(param[0]);
                // getResponseCode blocks until the server answers, which is why the probe runs in
                // doInBackground off the UI thread.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                code = conn.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return code;
        }

        @Override
        protected void onPostExecute(Integer code) {
            // For example, a 404 or a failed connection swaps the remote prefix for the asset
            // prefix, so cityInfo_domestic.html is then loaded from the app's assets.
            if(code != 200){
                // remote page unreachable: fall back to the bundled copy
                CityWebView.this.url = CityWebView.this.url.replace(remote,local);
                this.webView.loadUrl(CityWebView.this.url);
            }else{
                this.webView.loadUrl(CityWebView.this.url);
            }
        }
    }

    public interface OnBackListener{
        void callBack();
    }

    /**
     * Must be set before a city is picked; CityInfoHandler calls it without checking.
     */
    public void getInfo(CityInfoBack back){
        cityInfoBack = back;
    }
    public interface CityInfoBack{
        void back(int code,CityInfoModel data);
    }
}
