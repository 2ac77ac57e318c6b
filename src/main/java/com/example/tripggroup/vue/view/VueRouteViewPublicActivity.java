/*
 * Hosts a web page in an X5 WebView, with its address, title, share data and two display flags
 * read from the launching Intent in onCreate. The stored login record is normalised into a JSON
 * object, and for shop buyer pages it is appended to the user agent so that page scripts can read
 * it. A WebViewClient routes navigations: it sends non-web schemes to other apps and redirects a
 * payment host with the shop origin. A WebChromeClient hides the progress bar once the load looks
 * nearly done. The retry panel, the Retry method and the isOnline flag cover loads that fail while
 * offline.
 */
package com.example.tripggroup.vue.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.view.HMBaseActivity;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.ShareUtils;
import com.example.tripggroup.common.tools.UpdateUtil;
import com.example.tripggroup.login.utils.LoginUtils;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VueRouteViewPublicActivity extends HMBaseActivity {

    /**
     * Address passed as the "startUrl" extra; it is loaded in onCreate and again by Retry, and it
     * is the link handed to the share dialog.
     */
    private String startUrl="";
    private ProgressBar progress = null;
    private WebView webView = null;
    private Context context = null;
    private String mUserinfo;
    /**
     * Set only by a successful Retry and never cleared, so every page that finishes afterwards
     * clears the back history.
     */
    private boolean isOnline=false;
    private LinearLayout Linear_Retry;
    /**
     * Taken once in onCreate and not reset by Retry, so the progress estimate always measures from
     * activity creation.
     */
    private long startTime;
    private boolean progressflag = true;
    private String mTitleName;
    private String mIconUrl;
    private String mContentName;
    private boolean mIsAdFlag;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private JSONObject userInfo=null;
    private boolean mIsOpenShare;

    private RelativeLayout mRlShareLayout;
    private ScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = new Date().getTime();
        setContentView(R.layout.vuerouter_activity);
        context = this;
        webView = findViewById(R.id.webview);
        progress = findViewById(R.id.progress);
        mRlShareLayout= findViewById(R.id.rl_share);
        mIvBack= findViewById(R.id.title_back_company);
        mTvTitle= findViewById(R.id.title_text_company);
        Linear_Retry= findViewById(R.id.Linear_Retry);
        scrollView= findViewById(R.id.scroll_e);

        // Title, icon and content extras are used only for the title bar and the share dialog.
        mTitleName=getIntent().getStringExtra("page");
        mIconUrl=getIntent().getStringExtra("iconUrl");
        mContentName=getIntent().getStringExtra("content");
        mIsAdFlag=getIntent().getBooleanExtra("isAdFlag",false);
        mIsOpenShare=getIntent().getBooleanExtra("isOpenShare",false);
        startUrl = getIntent().getStringExtra("startUrl");

        // Defaulting to an empty string keeps the equals check and setText below from receiving
        // null.
        if(mTitleName==null){
            mTitleName="";
        }

        // Only a page launched with this exact title string shows the extra scroll view.
        if(mTitleName.equals("签约详情说明")){
            scrollView.setVisibility(View.VISIBLE);
        }

        if(mIsOpenShare){
            mRlShareLayout.setVisibility(View.VISIBLE);
        }else {
            mRlShareLayout.setVisibility(View.GONE);
        }

        // isAdFlag decides whether the company title bar with its back button is shown at all.
        if (mIsAdFlag){
            findViewById(R.id.title_company).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.title_company).setVisibility(View.GONE);
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button steps back through web history first and closes the
                // activity only when no history remains.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
        mTvTitle.setText(mTitleName);

        try {
            // VERSION.SDK is the legacy string form of the API level; a parse failure is
            // swallowed, so acceleration is simply not requested.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDatabaseEnabled(true);
        // The private "database" app directory doubles as the app cache location.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(dir);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);

        // The stored record is an empty string when nobody is logged in, which skips all the
        // normalisation below.
        mUserinfo = (String) SPUtils.get(context, "userinfo", "");
        if (!TextUtils.isEmpty(mUserinfo)) {
            try {
                userInfo = new JSONObject(mUserinfo);
                // Records that use "Id" and records that use "id" are mapped to the same keys. For
                // example {"Id":"42"} gains id, userId and userid all equal to "42", while
                // {"id":"7"} copies "7" into the same three keys.
                if ("".equals(userInfo.optString("Id"))) {
                    userInfo.put("id", userInfo.optString("id"));
                    userInfo.put("userId", userInfo.optString("id"));
                    userInfo.put("userid", userInfo.optString("id"));
                    // Both branches also add a lower-case customer_fullname copy, the package name
                    // and the permission type.
                    userInfo.put("customer_fullname", userInfo.optString("customer_fullName"));
                    userInfo.put("AppPackageName", LoginUtils.getPackageName(context));
                    userInfo.put("permissionType", LoginUtils.getPermissionTypeName(this));
                } else {
                    userInfo.put("id", userInfo.optString("Id"));
                    userInfo.put("userId", userInfo.optString("Id"));
                    userInfo.put("userid", userInfo.optString("Id"));
                    userInfo.put("customer_fullname", userInfo.optString("customer_fullName"));
                    userInfo.put("AppPackageName", LoginUtils.getPackageName(context));
                    userInfo.put("permissionType", LoginUtils.getPermissionTypeName(this));

                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        Log.e("tagUser", "userinfo loaded:" + (userInfo != null));
        String oldUserAgent=webSettings.getUserAgentString();
        JSONObject json_permissionType = new JSONObject();
        try {
            json_permissionType.put("permissionType",LoginUtils.getPermissionTypeName(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The user agent is extended only for shop buyer pages. The value that stays is the old
        // agent, then "generalParams", the permission JSON, then
        // "generalParamsAndroid;tripgandroid", with the user JSON appended when a login record
        // exists.
        if (startUrl.contains("shop.travel-mall.example/buyer")) {
            if (null!=mUserinfo&&!mUserinfo.equals("")) {
                webSettings.setUserAgentString(oldUserAgent+"commoninfo"+userInfo.toString());
                webSettings.setUserAgentString(oldUserAgent+"generalParams"+json_permissionType+"generalParamsAndroid;tripgandroid"+userInfo);
            }else {
                webSettings.setUserAgentString(oldUserAgent + "commoninfo");
                webSettings.setUserAgentString(oldUserAgent+"generalParams"+json_permissionType+"generalParamsAndroid;tripgandroid");
            }
        }

        // The same activity object is exposed to page scripts under both names.
        webView.addJavascriptInterface(this, "tripgapp");
        webView.addJavascriptInterface(this, "trigp");
        webView.loadUrl(startUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;
                Log.e("tagshouldOverride","url:"+url);
                try {
                    // Web links are loaded in this view directly. Only the payment host returns
                    // true here; other web links fall through to the suffix check below.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        if(url.contains("https://wx.tenpay.com")){
                            // 系统4.4.3、4.4.4
                            if("4.4.3".equals(android.os.Build.VERSION.RELEASE) || "4.4.4".equals(android.os.Build.VERSION.RELEASE)){
                                view.loadDataWithBaseURL("https://shop.travel-mall.example","<script>window.location.href=\"" + url + "\";</script>", "text/html","utf-8",null);
                            }else {
                                Map<String, String> extraHeaders = new HashMap<String, String>();
                                extraHeaders.put("Referer", "https://shop.travel-mall.example");
                                view.loadUrl(url, extraHeaders);
                            }
                            return true;
                        }

                    } else {
                        //处理其他协议事件
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Reached only for http(s) links, because other schemes have already returned.
                if (url.endsWith(".51xf.cn/")) {
                    Toast.makeText(context, "应用已在后台下载", Toast.LENGTH_SHORT).show();
                    UpdateUtil.downloadApk(VueRouteViewPublicActivity.this, "http://installapp.51xf.cn/download/xiaobang-release-latest-GF.apk", "消邦", 2);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The retry panel is shown only when there is no connection; errors received while
                // online leave the page as it is.
                if (!CommonTools.getInternet(VueRouteViewPublicActivity.this)) {
                    Linear_Retry.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                Log.e("tag12345678", "onPageFinished-----" + url);
                // Lifts any image blocking once the page is done so network images can load.
                view.getSettings().setBlockNetworkImage(false);
                Log.e("tagonPageFinished", " webView.getUrl():" + view.getUrl());
                super.onPageFinished(view, url);
                WebBackForwardList mWebBackForwardList = view.copyBackForwardList();
                Log.e("tagRetry", "history:" + mWebBackForwardList.getSize());
                // After a retry, clearing history means back cannot return to the failed page and
                // instead finishes the activity.
                if(isOnline) {
                    view.clearHistory();
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progress.setProgress(i);
                if (i > 0 && progressflag) {
                    progressflag = false;
                }
                long nCurrentTime = new Date().getTime();
                // estimated remaining load time from the elapsed time per percent
                long nUseTime = i > 0 ? ((nCurrentTime - startTime) / i) * (100 - i) : Long.MAX_VALUE;
                if (nUseTime < 1500) {
                    Log.e("VUERouteViewActivity", "进度2" + i);
                }
                if (nUseTime < 1500) {
                    // Both a short estimated remainder and at least 80% progress are required
                    // before the progress bar, the retry panel and the base dialog are hidden.
                    if (i >= 80) {
                        if (webView != null) {
                            Log.e("Current_Site", webView.getUrl());
                        }
                        progress.setVisibility(View.GONE);
                        Linear_Retry.setVisibility(View.GONE);
                        hideProgressDialog();
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Grants location to the requesting origin for this request only, without
                // retaining the grant.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
                // Old-style file chooser requests are ignored.
                return;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
                                     @Override
                                     public boolean onKey(View webView, int i, KeyEvent keyEvent) {
                                         // Only key-down back presses are consumed, and only while
                                         // history exists; other keys return false so the activity
                                         // keeps its default back handling.
                                         if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                             if (i == KeyEvent.KEYCODE_BACK && VueRouteViewPublicActivity.this.webView.canGoBack()) {
                                                 VueRouteViewPublicActivity.this.webView.goBack();
                                                 return true;
                                             }

                                         }
                                         return false;
                                     }
                                 }
        );
    }

    /**
     * Does nothing while offline, so the retry panel stays visible until a connection is found.
     */
    public void Retry(View v) {
        if (CommonTools.getInternet(VueRouteViewPublicActivity.this)) {
            isOnline=true;
            // Resumes the WebView before reloading the start address, and marks the activity
            // online so that the next finished page clears history.
            webView.onResume();
            webView.loadUrl(startUrl);
            Linear_Retry.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the share dialog opened from the share button so it does not outlive the
        // activity.
        ShareUtils.dismissDialog();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Registered again on every focus change, each time replacing the previous listener on the
        // same view.
        mRlShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the dialog to the view's message queue, so it opens after the
                // current click has been dispatched.
                mRlShareLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.showDialog(VueRouteViewPublicActivity.this,VueRouteViewPublicActivity.this,startUrl,mTitleName,mContentName,mIconUrl);

                    }
                });
            }
        });

    }
}
