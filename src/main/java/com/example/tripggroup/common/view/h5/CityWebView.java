/*
 * A WebView that hosts a city-picker page and talks to it through a JavaScript bridge named
 * CityInfo. startWebViewUrl picks cached city JSON from shared preferences by page name and probes
 * the URL on a background task. It then loads either the remote page or a local asset copy and
 * pushes the JSON and location into the page after each load. When the page calls getCityInfo, the
 * choice travels through the CityInfoInterface set by show, then a Handler message, and finally
 * the CityInfoBack set by getInfo, so show and getInfo are needed first.
 */
package com.example.tripggroup.common.view.h5;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.tripggroup.common.view.h5.model.CityInfoModel;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CityWebView extends WebView {
    /**
     * When the probe fails, this prefix in the URL is swapped for the local asset prefix.
     */
    private String remote="http://m.travel.example/mobile/";
    private String local="file:///android_asset/";
    private String url;
    private checkWebViewUrl checkWebView;
    private CityInfoInterface cityInfoInterface;
    private String city;
    private double longitude;
    private double latitude;
    /**
     * Starts empty and stays empty when the URL matches none of the four page names.
     */
    private String jsonStr ="";
    private Context context;
    private WebView webView;

    /**
     * Only the constructor taking attributes calls initView, which creates myHandler and applies
     * the web settings the rest of the class uses.
     */
    public CityWebView(Context context) {
        super(context);
    }

    public CityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.webView=this;
        initView(context);
    }

    public CityWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        this.webView=this;
    }

    private void initView(Context context) {


        // A Handler built without a Looper binds to the constructing thread, so handleMessage runs
        // on the thread that created this view.
        myHandler = new CityInfoHandler();
        checkWebView = new checkWebViewUrl(webView);
        WebSettings webSettings=webView.getSettings();
        //启动JS功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // Web databases are stored in the app's private "database" directory.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        //启用localStorage和sessionStorage
        webSettings.setDomStorageEnabled(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        // Lets http resources load inside https pages.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    public interface CityInfoInterface{
        void getSelectedCityInfo(JSONObject json);
    }
    public void startWebViewUrl(String url){
        this.url=url;
        SharedPreferences cityInfo=context.getSharedPreferences("trigp_XP_getCityInfo",Context.MODE_PRIVATE);
        // Exposes this object's @JavascriptInterface methods to the page as window.CityInfo.
        webView.addJavascriptInterface(this, "CityInfo");
        // Matching is by substring, and the first listed match decides which preference key is
        // read.
        if(url.indexOf("cityInfo_domestic.html")>=0){
            jsonStr=cityInfo.getString("planesCityString","");
        }else if(url.indexOf("cityInfo_international.html")>=0){
            jsonStr=cityInfo.getString("internationCityString","");
        }else if(url.indexOf("cityInfo_station.html")>=0){
            jsonStr=cityInfo.getString("trainCityString","");
        }else if(url.indexOf("cityInfo_shenpicity.html")>=0){
            jsonStr = cityInfo.getString("appCityString", "");
        }

        // A new task is built for every call because an AsyncTask instance can be executed only
        // once.
        checkWebView = new checkWebViewUrl(webView);
        checkWebView.execute(this.url);
        // This first push can run before any page is loaded, so onPageFinished pushes the data
        // again once the page is ready.
        loadData();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
            public void run() {
                // jsonStr is spliced in raw as a JavaScript literal, while city and the
                // coordinates are quoted strings. For example, an unset city becomes 'null' and
                // unset coordinates become '0.0'.
                webView.loadUrl("javascript:getCityInfo("+jsonStr.toString()+",'"+city+"','"+longitude+"','"+latitude+"')");
            }
        });
    }
    public void hide(){
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    private void setCallFunc(CityInfoInterface cii){
        cityInfoInterface=cii;
    }
    @JavascriptInterface
    public void getCityInfo(String str){
        try{
            final JSONObject getObject=new JSONObject(str);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null){
                        listener.callBack();
                    }
                }
            });
            cityInfoInterface.getSelectedCityInfo(getObject);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void closeWin(){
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
    public void setBackListener(OnBackListener l){
        // A null argument is ignored, and the previously set listener stays in place.
        if(l!=null){
            this.listener=l;
        }
}
    /**
     * code is carried through unchanged to CityInfoBack so the caller can tell which selection the
     * result belongs to.
     */
    public void show(final int code){

        this.setCallFunc(new CityInfoInterface() {
            @Override
            public void getSelectedCityInfo(JSONObject json) {
                Bundle b=new Bundle();
                // optString yields "" for any key the page omitted.
                b.putString("dataValue", json.optString("dataValue"));
                b.putString("dataSzm", json.optString("dataSzm"));
                b.putString("dataCityName", json.optString("dataCityName"));
                b.putInt("code", code);

                Message msg=new Message();
                msg.setData(b);

                // Sending the message moves the result from the bridge thread to myHandler's
                // thread.
                myHandler.sendMessage(msg);
            }
        });
    }
    private OnBackListener listener;

    public interface OnBackListener {
        public abstract void callBack();
    }
    public void startLocation(){

    }
    public void endLocation(){

    }


    private CityInfoHandler myHandler;
    class CityInfoHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {

            Bundle b=msg.getData();
            String dataValue=b.getString("dataValue");
            String dataSzm=b.getString("dataSzm");
            String dataCityName=b.getString("dataCityName");
            int CallBackCode=b.getInt("code");
            CityInfoModel cityinfo=new CityInfoModel();
            // dataValue becomes the city name, dataSzm the city code and dataCityName the
            // withOutCity field. The model then goes to the CityInfoBack registered through
            // getInfo.
            cityinfo.setCityName(dataValue);
            cityinfo.setCityCode(dataSzm);
            cityinfo.setWithOutCity(dataCityName);
            cityInfoBack.back(CallBackCode,cityinfo);
        }

    }
    private CityInfoBack cityInfoBack;
    public void getInfo(CityInfoBack cityInfo){
        this.cityInfoBack=cityInfo;
    }
    public interface CityInfoBack{
        public void back(int code,CityInfoModel cityinfo);
    }
    // 检查远程页面是否可访问，不可访问时改用本地页面
    class checkWebViewUrl extends AsyncTask<String, Void, Integer> {
        private WebView webView;

        public checkWebViewUrl(WebView webView) {
            this.webView=webView;
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            // Starts at 0, and any exception sets it to 1. Neither value is 200, so a failed probe
            // counts as unreachable.
            int code=0;
            try{
                URL url=new URL(arg0[0]);
                HttpURLConnection con=(HttpURLConnection) url.openConnection();
                code=con.getResponseCode();

            }catch (Exception e){
                e.printStackTrace();
                code= 1;
            }
            return code;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if(result!=200){
                url = url.replace(remote, local);
                webView.loadUrl(url);
            }else{
                webView.loadUrl(url);
            }
        }
    }

}
