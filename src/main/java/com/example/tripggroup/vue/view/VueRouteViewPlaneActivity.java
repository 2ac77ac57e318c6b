/*
 * Hosts a single-page web app in a WebView and acts as its native bridge. onCreate wires the
 * buttons, reads the launch extras, builds an enriched user-info JSON from stored preferences and
 * appends it to the user agent. It then registers this activity as the page's JavaScript object,
 * loads startUrl and installs the clients that drive the loading overlay, the offline screen and
 * the isDaohang and isShouye flags. Methods marked @JavascriptInterface take JSON strings from the
 * page and start payment, sharing, photo, signature, download and navigation flows. Their results
 * return through onActivityResult, EventBus subscribers and javascript: URLs into page functions;
 * subscribers only fire between the register in onCreate and the unregister in onDestroy.
 */
package com.example.tripggroup.vue.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.view.HMBaseActivity;
import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.ImageBase64;
import com.example.tripggroup.common.tools.LocationUtil;
import com.example.tripggroup.common.tools.PhotoUtils;
import com.example.tripggroup.common.tools.PickPhotoUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.SaveDataUtils;
import com.example.tripggroup.common.tools.ShareUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.common.view.ImageEditActivity;
import com.example.tripggroup.common.view.WaitPayResultRel;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.share.view.ShareActivity;
import com.example.tripggroup.sign.view.SignatureActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.speech.view.UnitRobotActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.productPay.AliProduct;
import com.example.tripggroup.vue.productPay.WeiPayProduct;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each clickable view gets its own anonymous listener in onCreate, so the interface onClick below
 * has no body. toForwardHomeEvent is the only protected hook, which lets subclasses change the
 * event posted after a payment.
 */
public class VueRouteViewPlaneActivity extends HMBaseActivity implements View.OnClickListener {
    /**
     * Log tag used by takePhotoResult.
     */
    private static final String TAG = "VueWebViewActivity";

    LinearLayout Linear_Retry;
    /**
     * Last route path the page reported through getCurrentRoutePath.
     */
    private String currentVuePath = "";
    private Context context = null;
    /**
     * Starts true and is cleared by the first progress callback that reports more than zero
     * percent.
     */
    private boolean progressflag = true;
    /**
     * Count of image downloads still running in downloadImage; each completed or failed task
     * lowers it, and the progress dialog is hidden once it reaches zero.
     */
    private int totalNumber = 0;

    /**
     * Camera output target set by takePhoto and read back when the TAKE_PHOTO_RESULT_CODE result
     * arrives; it is never reset, so it keeps the last value.
     */
    private Uri imageUri;
    /**
     * Holds the launch URL at first, but onPageStarted overwrites it with every page that starts
     * loading, so later readers such as the close button, Retry and switchOpenVueCache see the
     * most recently started URL.
     */
    private String startUrl = "";//启动时web页的url
    private WaitPayResultRel waitPayResultRel = null;// 控件
    private RelativeLayout waitPayRelativeId = null;// 控件
    private AliProduct aliProduct = null;
    private WeiPayProduct weiPayProduct = null;
    /**
     * Set in onPageFinished; switchOpenVueCache compares it with startUrl.
     */
    private String currentUrl = "";//当前webview所在的页面
    /**
     * Becomes true only in Retry; after that every finished page clears the web history.
     */
    private boolean isOnline = false;
    PickPhotoUtil pickPhotoUtil = null;
    /**
     * User JSON built in onCreate and appended to the user agent; the cardType bridge call later
     * edits it and pushes it back to the page. Stays null when no stored user info exists.
     */
    private JSONObject userInfo = null;
    /**
     * Guard for onEvent(String): it is true only while VueInteraction posts its own sticky String,
     * so this activity ignores the event it just posted.
     */
    private boolean postingDoodleBase = false;
    /**
     * Set true when a loaded page URL contains "checkin/main" and false only when it contains
     * "tripTicket/index"; it persists across other pages and controls the title bar, the close
     * button target and shouldOverrideUrlLoading.
     */
    private boolean isDaohang = false;
    private ImageView mIvBack;
    private RelativeLayout mRlCloseLayout;
    /**
     * True only while the loaded URL contains "tripTicket/index"; in that state the back key
     * finishes the activity instead of walking web history.
     */
    private boolean isShouye = false;

    /**
     * Request code for openAlbum results, handled by handleImageOnKitKat.
     */
    public static final int CHOOSE_PHOTO_RESULT_CODE = 13;
    /**
     * Request code for takePhoto results.
     */
    private static final int TAKE_PHOTO_RESULT_CODE = 12;
    private List<String> mSwitchList = new ArrayList<>();
    /**
     * Comma-joined permission switches with a trailing comma, for example "a,b,"; onCreate trims
     * the last character before storing it as permissionsList.
     */
    private String quanxianStr = "";
    /**
     * Data-URL strings last sent to the page, each built as "data:image/png;base64," plus the
     * encoded image.
     */
    private String imageMosaicPath, imageCredentials;
    /**
     * Target file paths for the current downloadImage batch; the index of each path equals the tag
     * of its download task.
     */
    private List<String> storagePathList;
    /**
     * Coordinates from the launch intent, defaulting to 0 when absent, passed on to CarJumpLogic
     * by CarJump.
     */
    private double mLatitude, mLongitude;
    /**
     * Optional launch extra; when non-empty it is passed to the page's validateLogon function
     * after loading.
     */
    private String mValidateRepeaString;
    /**
     * Username from the stored LoginModel; stays null when no model is stored, which skips the
     * getNativeUserCode call.
     */
    private String mUserName;
    private String mUserinfo;
    /**
     * Page title from the launch intent, used as the analytics name in onCreate, onResume and
     * onPause.
     */
    private String mEnterTitle;
    private WebView webView;
    private RelativeLayout rl_back_net;
    private ProgressBar progress;
    private ImageView empty_background, empty_background_net;
    private LoginModel loginModel;
    /**
     * Time of onCreate in milliseconds; onProgressChanged measures elapsed load time from here and
     * it is never reset on later page loads.
     */
    private long startTime;
    /**
     * Helper that shouldInterceptRequest uses to fetch and serve cached copies of web resources.
     */
    private SaveDataUtils saveDataUtils = new SaveDataUtils();

    @Override
    public void onClick(View v) {

    }

    /**
     * Order matters here: the launch extras, the user agent and the JavaScript bridge must all be
     * set before startUrl is loaded, because the page reads them on its first load.
     * getIntent().getExtras() must be non-null, or reading startUrl throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startTime = new Date().getTime();
        setContentView(R.layout.vuerouter_activity);

        // Paired with the unregister in onDestroy; the @Subscribe methods below only receive
        // events in between.
        EventBus.getDefault().register(this);
        context = this;
        GetDeviceIdUtil.initDeviceInfo(context);
        // Set true here and back to false in onDestroy, so the stored flag reflects whether this
        // web page activity is alive.
        SPUtils.put(context, "currentwebview", true);
        webView = findViewById(R.id.webview);
        progress = findViewById(R.id.progress);
        Linear_Retry = findViewById(R.id.Linear_Retry);
        mIvBack = findViewById(R.id.title_back_company);
        mRlCloseLayout = findViewById(R.id.rl_close);
        empty_background = findViewById(R.id.empty_background);
        empty_background_net = findViewById(R.id.empty_background_net);
        rl_back_net = findViewById(R.id.rl_back_net);
        // Back arrow on the offline screen closes the activity.
        rl_back_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Restores the loading overlay and hides every offline view before reloading;
        // onPageStarted shows the offline views again if the network is still down.
        Linear_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_background.setVisibility(View.VISIBLE);
                rl_back_net.setVisibility(View.GONE);
                empty_background_net.setVisibility(View.GONE);
                Linear_Retry.setVisibility(View.GONE);
                webView.reload();
            }
        });
        // Steps back in web history only; with no history the tap does nothing.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        // With isDaohang set it loads the fixed plane route URL; otherwise it reloads startUrl,
        // which by now is the last page that started loading rather than the launch URL.
        mRlCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDaohang) {
                    webView.loadUrl(new URLConfig().planeRoutUrl);
                } else {
                    webView.loadUrl(startUrl);
                }
            }
        });

        // The only required extra; a missing bundle throws here.
        startUrl = getIntent().getExtras().getString("startUrl");

        Log.e("tagPlaneUrl", "url:" + startUrl);
        mLatitude = getIntent().getDoubleExtra("latitude", 0D);
        mLongitude = getIntent().getDoubleExtra("longitude", 0D);
        mValidateRepeaString = getIntent().getStringExtra("validateRepeat");
        // loginModel can be null, in which case mUserName stays null.
        loginModel = (LoginModel) SPUtils.getModel(this);
        if (loginModel != null) {
            mUserName = loginModel.getUsername();
        }
        mEnterTitle = getIntent().getStringExtra("enterTitle");
        UmengUtil.onCreateEventStatistics(this, mEnterTitle);
        try {
            // Requests hardware acceleration on API 11 and above; any parse error is swallowed and
            // the flag is simply not set.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        WebSettings settings = webView.getSettings();
        App.startAssistantLocation();
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8); // 8m
        settings.setDefaultTextEncodingName("UTF-8");

        // 启用database, 启用地理定位
        settings.setDatabaseEnabled(true);
        // Cache files go under the app's private "database" directory.
        settings.setAppCachePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true); // 是否可访问本地文件，默认值 true
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(false);
        //设置是否可以调试webview
        WebView.setWebContentsDebuggingEnabled(true);
        // 是否允许执行javascript, 默认为false
        settings.setJavaScriptEnabled(true);

        // Empty default means no stored user, which leaves userInfo null and skips the enrichment
        // block.
        mUserinfo = (String) SPUtils.get(context, "userinfo", "");
        mSwitchList = SPUtils.getSwitchListData(VueRouteViewPlaneActivity.this, "", mUserName);
        // Joins every switch with a trailing comma, e.g. ["a","b"] becomes "a,b,".
        for (int i = 0; i < mSwitchList.size(); i++) {
            quanxianStr += mSwitchList.get(i) + ",";
            Log.e("zhang666", mSwitchList.get(i));
        }
        Log.e("tagUser", "userinfo:" + mUserinfo);
        if (!TextUtils.isEmpty(mUserinfo)) {
            try {
                userInfo = new JSONObject(mUserinfo);
                // Picks the id source: when the capitalised "Id" key is empty the lowercase "id"
                // is copied, otherwise "Id" is. For {"Id":"42"} the keys id, userId and userid all
                // become "42". Both branches otherwise add the same fields.
                if ("".equals(userInfo.optString("Id"))) {
                    userInfo.put("id", userInfo.optString("id"));
                    userInfo.put("userId", userInfo.optString("id"));
                    userInfo.put("userid", userInfo.optString("id"));
                    userInfo.put("customer_fullname", userInfo.optString("customer_fullName"));
                    userInfo.put("gestureOpen", true);
                    userInfo.put("AppPackageName", LoginUtils.getPackageName(context));
                    userInfo.put("permissionType", LoginUtils.getPermissionTypeName(VueRouteViewPlaneActivity.this));
                    // The check avoids substring(0, -1) on an empty string; "a,b," becomes "a,b".
                    if (!quanxianStr.equals("")) {
                        userInfo.put("permissionsList", quanxianStr.substring(0, quanxianStr.length() - 1));
                    }
                    // App type 9 also copies gateway and code fields from loginModel.
                    if (ConfigTag.mAppType == 9) {
                        userInfo.put("gateway_classify", loginModel.getGateway_classify());
                        userInfo.put("sp_code", loginModel.getSp_code());
                        userInfo.put("tsp_code", loginModel.getTsp_code());
                    }
                } else {
                    // Same additions as the branch above, sourced from the "Id" key.
                    userInfo.put("id", userInfo.optString("Id"));
                    userInfo.put("userId", userInfo.optString("Id"));
                    userInfo.put("userid", userInfo.optString("Id"));
                    userInfo.put("customer_fullname", userInfo.optString("customer_fullName"));
                    userInfo.put("gestureOpen", true);
                    userInfo.put("AppPackageName", LoginUtils.getPackageName(context));
                    userInfo.put("permissionType", LoginUtils.getPermissionTypeName(VueRouteViewPlaneActivity.this));
                    if (!quanxianStr.equals("")) {
                        userInfo.put("permissionsList", quanxianStr.substring(0, quanxianStr.length() - 1));
                    }
                    if (ConfigTag.mAppType == 9) {
                        userInfo.put("gateway_classify", loginModel.getGateway_classify());
                        userInfo.put("sp_code", loginModel.getSp_code());
                        userInfo.put("tsp_code", loginModel.getTsp_code());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The final user agent is the original string, then "generalParams", then
        // {"permissionType":...}, then "generalParamsAndroid;tripgandroid", then the user JSON;
        // when userInfo is null Java string concatenation appends the text "null".
        String oldAgent = settings.getUserAgentString();
        JSONObject obj = new JSONObject();
        try {
            obj.put("permissionType", LoginUtils.getPermissionTypeName(VueRouteViewPlaneActivity.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        settings.setUserAgentString(oldAgent + "generalParams" + obj + "generalParamsAndroid;tripgandroid" + userInfo);

        // 与js交互
        webView.addJavascriptInterface(this, "tripgapp");

        // The load runs asynchronously, so the clients attached below in this same onCreate call
        // are in place before its callbacks arrive.
        webView.loadUrl(startUrl);
        empty_background.setVisibility(View.VISIBLE);

        // Base-class progress dialog; it is hidden again by onPageFinished, by progress reaching
        // 100 or by a load error with no network.
        showBaseProgress();
        // 必须保留，否则无法控制WebView触发打开新浏览器的动作
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("zhangplane", url);
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    if (isDaohang) {
                        if (startUrl != null && startUrl.equals(url)) {
                            view.loadUrl(url);
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    } else {
                        view.loadUrl(url);
                    }
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String isIntercept = (String) SPUtils.get(VueRouteViewPlaneActivity.this, "InterceptRes", "0");
                if (isIntercept.equals("0")) {
                    final String url = request.getUrl().toString();
                    final String dirPath = VueRouteViewPlaneActivity.this.getCacheDir() + "/tripTicket";
                    final File file = new File(dirPath + "/" + MD5.getMD5(url));
                    saveDataUtils.getFileUrl(dirPath, file, url);
                    if (file.exists()) {
                        Log.v("zhangplane6", "加载本地资源-->" + "url:" + url);
                        return SaveDataUtils.getWebResource(file, url);
                    } else {
                        Log.e("zhangplane6", "加载网络-->single or multi url:" + url);
                        return super.shouldInterceptRequest(view, request);
                    }
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancels on every certificate error, so such pages do not load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startUrl = url;
                empty_background.setVisibility(View.VISIBLE);
                showBaseProgress();
                if (!CommonTools.getInternet(VueRouteViewPlaneActivity.this)) {//没有网络
                    empty_background.setVisibility(View.GONE);
                    rl_back_net.setVisibility(View.VISIBLE);
                    empty_background_net.setVisibility(View.VISIBLE);
                    Linear_Retry.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!CommonTools.getInternet(VueRouteViewPlaneActivity.this)) {
                    empty_background.setVisibility(View.GONE);
                    rl_back_net.setVisibility(View.VISIBLE);
                    empty_background_net.setVisibility(View.VISIBLE);
                    Linear_Retry.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                    Log.e("zhang==", "onReceivedError");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("tag12345678", "onPageFinished-----");
                view.getSettings().setBlockNetworkImage(false);
                currentUrl = url;
                super.onPageFinished(view, url);
                if (isOnline) {
                    view.clearHistory();
                }

                if (!TextUtils.isEmpty(mUserinfo)) {
                    if (ConfigTag.mAppType == 9) {
                        String jsgs = "javascript:window.localStorage.setItem('tripg_debug','" + URLConfig.tongye_debugg + "');";
                        String vueUrl = "javascript:(function({" + " var localStorage = window.localStorage; localStorage.setItem('tripg_debug','" + URLConfig.tongye_debugg + "') })()";
                        view.loadUrl(jsgs);
                    } else {
                        if (URLConfig.debugg.equals("1")) {
                            String jsgs = "javascript:window.localStorage.setItem('tripg_debug','" + URLConfig.debugg + "');";
                            String vueUrl = "javascript:(function({" + " var localStorage = window.localStorage; localStorage.setItem('tripg_debug','" + URLConfig.debugg + "') })()";
                            view.loadUrl(jsgs);
                        }
                    }
                }
                // Hides the overlay and both progress indicators once the page has finished.
                empty_background.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                hideProgressDialog();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Mirrors load progress into the top progress bar.
                progress.setProgress(newProgress);
                Log.e("VUERouteViewActivity", "进度1" + newProgress);
                if (newProgress > 0 && progressflag) {
                    progressflag = false;
                }
                // Estimates the remaining time as elapsed divided by percent times the percent
                // left, in integer arithmetic. With 2000 ms elapsed at 80 percent this gives (2000
                // / 80) * 20 = 500 ms; at 0 percent Long.MAX_VALUE avoids dividing by zero.
                long estimated = new Date().getTime() - VueRouteViewPlaneActivity.this.startTime;
                long estimatedTotalTime = newProgress > 0 ? (estimated / newProgress) * (100 - newProgress) : Long.MAX_VALUE;
                if (estimatedTotalTime < 1500) {
                    Log.e("VUERouteViewActivity", "进度2" + newProgress);
                }
                // Runs once the page is nearly done (estimate under 1500 ms and at least 80
                // percent). Several progress callbacks can meet this in one load, so the flag
                // updates and the page calls below may repeat.
                if (estimatedTotalTime < 1500 && newProgress >= 80) {
                    Log.e("Current_Site", view.getUrl());
                    if (view != null) {
                        // Sets isDaohang on "checkin/main"; only a "tripTicket/index" URL clears
                        // it again.
                        if (view.getUrl().contains("checkin/main")) {
                            isDaohang = true;
                        }
                        if (view.getUrl().contains("tripTicket/index")) {
                            isDaohang = false;
                            isShouye = true;
                        } else {
                            isShouye = false;
                        }
                        // Shows the title bar and close button while isDaohang is set, hides them
                        // otherwise.
                        if (isDaohang) {
                            findViewById(R.id.title_company).setVisibility(View.VISIBLE);
                            mRlCloseLayout.setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.title_company).setVisibility(View.GONE);
                            mRlCloseLayout.setVisibility(View.GONE);
                        }
                    }
                    // Values are placed inside single quotes in the JavaScript call, so they must
                    // not contain a single quote; the page must define validateLogon and
                    // getNativeUserCode.
                    if (mValidateRepeaString != null && !mValidateRepeaString.equals("")) {
                        webView.loadUrl("javascript:validateLogon('" + mValidateRepeaString + "')");
                    }
                    if (mUserName != null && !mUserName.equals("")) {
                        webView.loadUrl("javascript:getNativeUserCode('" + mUserName + "')");
                    }
                }
                // Fallback that hides the overlay even if onPageFinished comes late.
                if (newProgress >= 100) {
                    // webView加载完成
                    empty_background.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    hideProgressDialog();
                }
            }

            // 地理信息
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissionsCallback callback) {
                // Grants location to every origin without storing the decision, so the grant is
                // not remembered between requests.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // 这个就是表示允许定位信息的权限是，允许的是true，不允许的是false
                callback.invoke(origin, true, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                // Returning false keeps no callback, so this path picks no files; only
                // openFileChooser below does.
                return false;
            }

            // True when the given runtime permission is granted.
            private boolean isHasPermissionsd(String per) {
                if (ContextCompat.checkSelfPermission(VueRouteViewPlaneActivity.this, per)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // Older-style file chooser entry: it stores the single-uri callback in
                // PickPhotoUtil.mFilePathCallback4 and opens the camera; the answer is delivered
                // in takePhotoResult.
                pickPhotoUtil = new PickPhotoUtil(VueRouteViewPlaneActivity.this, VueRouteViewPlaneActivity.this);
                PickPhotoUtil.mFilePathCallback4 = uploadFile;
                pickPhotoUtil.goToTakePhoto();
            }
        });

        // Payment helpers and the wait-for-result overlay used by the payment bridge calls and
        // payOnSuccess.
        aliProduct = new AliProduct();
        weiPayProduct = new WeiPayProduct();
        waitPayResultRel = findViewById(R.id.waitPay);
        waitPayRelativeId = findViewById(R.id.waitPayRelativeId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are dispatched first; payment results are checked afterwards from the
        // extras, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonTools.QR_SCAN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String scanResult = data.getExtras().getString("qr_scan_result");
                Log.e("tagErcode", "scanResult:" + scanResult);
                // JSONObject.quote escapes quotes and backslashes, so scanned text like He said
                // "hi" reaches getScannedStr as one valid JavaScript string literal.
                webView.evaluateJavascript("getScannedStr(" + JSONObject.quote(scanResult) + ")", null);
            }
        }
        switch (requestCode) {
            case PickPhotoUtil.REQUEST_CODE_TAKE_PHOTO:
            case PickPhotoUtil.REQUEST_FILE_PICKER:
                takePhotoResult(resultCode);
                break;
            case CHOOSE_PHOTO_RESULT_CODE:
                handleImageOnKitKat(data);
                break;
            // Request code 100 just steps the page back one entry.
            case 100:
                webView.goBack();
                break;
            case TAKE_PHOTO_RESULT_CODE:
                if (imageUri != null) {
                    // Decodes the captured photo near 480x800 and sends it to getImgBase as a PNG
                    // data URL; a null bitmap only shows a toast asking to retry.
                    Bitmap bitmap = decodeUri(this, imageUri, 480, 800);
                    if (bitmap != null) {
                        String imgeStr = ImageBase64.convertIconToString(bitmap);
                        Log.e("imageStr", "imageStr:" + imgeStr);
                        imageCredentials = "data:image/png;base64," + imgeStr;
                        webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
                    } else {
                        ToaskUtils.showToast("拍照权限已开启，请继续拍照操作");
                    }
                }
                break;
            // Request code 0 and REQUEST_CODE_PICK_PHOTO share filePhotoResult.
            case 0:
                filePhotoResult(resultCode, data);
                break;
            // Result of the "driving_license" SignatureActivity started with request code 1; its
            // "driving" base64 extra is passed to getQmFn as a PNG data URL.
            case 1:
                if (data != null) {
                    Bundle bu1 = data.getExtras();
                    String result = bu1.getString("driving");
                    webView.loadUrl("javascript:getQmFn('data:image/png;base64," + result + "')");
                }
                break;
            case PickPhotoUtil.REQUEST_CODE_PICK_PHOTO:
                filePhotoResult(resultCode, data);
                break;
            default:
                break;
        }

        // Handles a "pay_result" extra from any result: "success", "fail" and "cancel"
        // (case-insensitive) each show a toast, and other values show nothing.
        if (data != null && data.getExtras() != null) {
            if (data.getExtras().getString("pay_result") != null) {
                String str = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(str)) {
                    if (str.equalsIgnoreCase("success")) {
                        //如果想对结果数据验签，可使用下面这段代码，但建议不验签，直接去商户后台查询交易结果
                        if (data.hasExtra("result_data")) {
                            String result = data.getExtras().getString("result_data");
                            try {
                                JSONObject resultJson = new JSONObject(result);
                                String sign = resultJson.getString("sign");
                                String dataOrg = resultJson.getString("data");
                                // 此处的verify，商户需送去商户后台做验签
                                boolean ret = verify(dataOrg, sign, "00");
                                if (ret) {
                                    // 验证通过后，显示支付结果
                                    ToaskUtils.showToast("支付成功！");
                                    payOnSuccess();
                                } else {
                                    // 验证不通过后的处理
                                    ToaskUtils.showToast("支付失败！");
                                }
                            } catch (JSONException e) {

                            }
                        }
                        ToaskUtils.showToast("支付成功！");
                    } else if (str.equalsIgnoreCase("fail")) {
                        ToaskUtils.showToast("支付失败！");
                    } else if (str.equalsIgnoreCase("cancel")) {
                        ToaskUtils.showToast("用户取消了支付");
                    }
                }
            }
        }
    }

    /**
     * width		:	要求照片的宽
     * height		:	要求照片的高
     */
    public static Bitmap decodeUri(Context context, Uri imageUri, int width, int height) {
        // Two passes: the first reads only the bounds, then the loop raises the sample size one
        // step at a time until both sides fit within 1.4 times the target. For 3000x4000 at
        // 480x800, size 4 gives width 750 > 672, size 5 gives 600 and 800, so 5 is chosen;
        // BitmapFactory rounds it down to the power of two 4.
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the bounds cannot be read, width and height are not positive and the loop stops at 1.
        resolveUri(context, imageUri, options);
        int subSampleSize = 1;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            int temSampleSize = subSampleSize;
            if (((options.outWidth / temSampleSize) > width && (options.outWidth / temSampleSize) > 1.4 * width)
                    || ((options.outHeight / temSampleSize) > height && (options.outHeight / temSampleSize) > 1.4 * height)) {
                subSampleSize++;
            } else {
                break;
            }
        }
        options.inSampleSize = subSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Catches Throwable, so out-of-memory during decode also yields null.
        try {
            bitmap = resolveUriForBitmap(context, imageUri, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Only content and file schemes are read; android.resource and other schemes only log and
     * leave the options unchanged. The stream is closed in finally even if decoding fails.
     */
    private static void resolveUri(Context context, Uri imageUri, BitmapFactory.Options options) {
        if (imageUri == null) {
            return;
        }
        String scheme = imageUri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(imageUri);
                BitmapFactory.decodeStream(stream, null, options);
            } catch (Exception e) {
                Log.w("resolveUri", "Unable to open content: " + imageUri, e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w("resolveUri", "Unable to close content: " + imageUri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUri", "Unable to close content: " + imageUri);
        } else {
            Log.w("resolveUri", "Unable to close content: " + imageUri);
        }
    }

    /**
     * Same scheme rules as resolveUri, but returns the decoded bitmap, or null for a null uri, an
     * unsupported scheme or a failed read.
     */
    private static Bitmap resolveUriForBitmap(Context context, Uri imageUri, BitmapFactory.Options options) {
        if (imageUri == null) {
            return null;
        }
        Bitmap bitmap = null;
        String scheme = imageUri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(imageUri);
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            } catch (Exception e) {
                Log.w("resolveUriForBitmap", "Unable to open content: " + imageUri, e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w("resolveUriForBitmap", "Unable to close content: " + imageUri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUriForBitmap", "Unable to close content: " + imageUri);
        } else {
            Log.w("resolveUriForBitmap", "Unable to close content: " + imageUri);
        }
        return bitmap;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored, so getIntent keeps returning the one that created the
        // activity.
        super.onNewIntent(intent);

    }

    /**
     * Reads bounds from one stream, then reopens the uri because the first stream is consumed.
     * Returns null if either bound is -1; IOException from opening or closing a stream propagates
     * to the caller.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Landscape scales by width against 480, portrait by height against 800. 4000x3000 gives
        // (int)(4000 / 480) = 8; 1080x1920 gives (int)(1920 / 800) = 2; a square image or one that
        // already fits keeps 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Guards against a zero ratio from the integer cast.
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        // Result is further compressed for quality by PhotoUtils.
        return PhotoUtils.compressImage(bitmap);//再进行质量压缩
    }

    /**
     * Turns an album pick into a file path and pushes it to the page as a base64 data URL.
     * Document uris from the media provider are looked up by their numeric id, download documents
     * by a long id, and plain content or file uris directly.
     */
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data != null ? data.getData() : null;
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // A document id such as "image:1234" yields "1234" and the selection
                    // "_id=1234".
                    String id = docId.split(":")[1]; // 解析出数字格式的id
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The download document id must be numeric; Long.valueOf throws otherwise.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                imagePath = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = uri.getPath();
            }
            // Runs for any non-null uri, even when no path could be resolved.
            Bitmap bitmap = getCompressedBitmap(imagePath);
            String imgeStr = ImageBase64.convertIconToString(bitmap);
            imageCredentials = "data:image/png;base64," + imgeStr;
            webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");

        }
    }

    /**
     * Limits the decode to about 400 * 960 = 384,000 pixels. A 3000x4000 photo has 12,000,000
     * pixels: sqrt(31.25) is about 5.59, so the initial size is 6, rounded up to 8, giving
     * 375x500.
     */
    public static Bitmap getCompressedBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = computeSampleSize(options, -1, 400 * 960);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    // 获取缩放图片的比例
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSqrt, int maxSqrt) {
        // Initial sizes up to 8 round up to a power of two (5 becomes 8); larger ones round up to
        // a multiple of 8, so 10 becomes 16 and 17 becomes 24.
        int dstSqrt = computeInitialSampleSize(options, minSqrt, maxSqrt);
        int resultSqrt = 1;
        if (dstSqrt <= 8) {
            while (resultSqrt < dstSqrt)
                resultSqrt <<= 1;
        } else {
            resultSqrt = ((dstSqrt + 7) / 8) * 8;
        }

        return resultSqrt;
    }

    // 获取缩放图片的比例
    private static int computeInitialSampleSize(
            BitmapFactory.Options options, int minSqrt, int maxSqrt) {
        // Works on the bounds from a bounds-only decode. lowerBound is the smallest step that
        // keeps the pixel count under maxSqrt; upperBound the largest that keeps the shorter side
        // at least minSqrt; -1 means no limit, with 1 and 128 as defaults.
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxSqrt == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxSqrt));
        int upperBound = (minSqrt == -1) ? 128 : (int) Math.min(Math.floor(w / minSqrt), Math.floor(h / minSqrt));

        // When the limits conflict the pixel limit wins.
        if (upperBound < lowerBound)
            return lowerBound;

        // Both limits off gives 1; only the pixel limit set gives lowerBound; otherwise the side
        // limit decides.
        if ((maxSqrt == -1) && (minSqrt == -1))
            return 1;
        else if (minSqrt == -1)
            return lowerBound;
        else
            return upperBound;
    }

    /**
     * Resolves the uri to a path through the media store, converts it through ImageBase64 and
     * sends it to getImgBase; data must not be null.
     */
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        Bitmap bitmap = ImageBase64.stringToBitmap(imagePath);
        String imgeStr = ImageBase64.convertIconToString(bitmap);
        imageCredentials = "data:image/png;base64," + imgeStr;
        webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query returns no cursor,
     * no rows or no such column; the cursor is always closed once obtained.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    private void filePhotoResult(int resultCode, Intent data) {
        // PickPhotoUtil.mFilePathCallback must be set before this runs. With data the picked uri
        // is wrapped in an array, otherwise parseResult turns the result code into the callback
        // value, and the callback is cleared so it answers only once.
        if (data != null) {
            Uri[] uris = new Uri[]{data.getData()};
            PickPhotoUtil.mFilePathCallback.onReceiveValue(uris);
        } else {
            PickPhotoUtil.mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        }
        PickPhotoUtil.mFilePathCallback = null;
    }

    private void takePhotoResult(int resultCode) {
        // Prefers the array callback over the single-uri one. On RESULT_OK the file at
        // PickPhotoUtil.photoPath is sent as a file uri and the callback is kept; on any other
        // code null is sent and the callback is cleared.
        if (PickPhotoUtil.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                String path = PickPhotoUtil.photoPath;
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{uri});
                Log.d(TAG, "onActivityResult: " + path);
            } else {
                PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback = null;
            }
        } else if (PickPhotoUtil.mFilePathCallback4 != null) {
            if (resultCode == RESULT_OK) {
                String path = PickPhotoUtil.photoPath;
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(uri);
                Log.d(TAG, "onActivityResult: " + path);
            } else {
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback4 = null;
            }
        }
    }

    /**
     * 支付之后的跳转，返回
     */
    private void payOnSuccess() {
        // Steps the page back, shows the waiting overlay and posts the home event. The back
        // listener reloads the page and cancels the timer only when the overlay's timer exists,
        // and both listeners hide the overlay again.
        webView.goBack();
        waitPayRelativeId.setVisibility(View.VISIBLE);
        waitPayResultRel.setVisibility(View.VISIBLE);
        // 跳转到首页
        EventBus.getDefault().post(toForwardHomeEvent());
        waitPayResultRel.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
            @Override
            public void setWatBack() {
                waitPayRelativeId.setVisibility(View.GONE);
                waitPayResultRel.setVisibility(View.GONE);
            }
        });
        // Starts the overlay animation after both listeners are in place.
        waitPayResultRel.initAnimation();

        waitPayResultRel.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waitPayResultRel.time != null) {
                    webView.reload();
                    waitPayResultRel.time.cancel();
                }
                waitPayRelativeId.setVisibility(View.GONE);
                waitPayResultRel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 调用相机
     */
    private void takePhoto() {
        //权限检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission request does not pause this method; the capture intent is started
            // right after it.
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
            }
        }
        // A fixed file in the external cache is deleted and recreated so every capture writes a
        // fresh file.
        File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // API 24 and above need a FileProvider uri with authority package name + ".fileProvider";
        // if that throws, imageUri keeps its earlier value.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                imageUri = FileProvider.getUriForFile(this, context.getPackageName() + ".fileProvider", outputImage);
            } catch (Exception e) {

            }
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        if (null != imageUri) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PHOTO_RESULT_CODE);
        } else {
            Log.e("tagtakePhoto", "imageUri:" + imageUri);
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Any image picker answers with CHOOSE_PHOTO_RESULT_CODE.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO_RESULT_CODE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxPaySuccess(InitSwitchEvent.wxPaySuccess event) {
        // Result code 0 is success; any other code posts the home event and shows a failure toast.
        if (event.getmResCode() == 0) {
            payOnSuccess();
        } else {
            EventBus.getDefault().post(toForwardHomeEvent());
            Toast.makeText(VueRouteViewPlaneActivity.this, "支付失败!", Toast.LENGTH_LONG).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxPayFail(InitSwitchEvent.wxPayFail wxPayFail) {
        // Only posts the home event; no message is shown.
        EventBus.getDefault().post(toForwardHomeEvent());
    }

    @JavascriptInterface
    public void sendParamHoldWindow(String result) {
        // Reuses the launch intent, so the caller gets the original extras plus sendParam with
        // result code 102. The activity stays open and the images listed under "picImg" are
        // downloaded.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", result);
        intent.putExtras(bundle);
        setResult(102, intent);
        downloadImage(result);
        Log.e("paramObj", "paramObj = " + result);
    }

    @JavascriptInterface
    public void bannerShare(String s) {
        // All four keys are required; a missing one throws JSONException, which is logged and no
        // dialog appears.
        try {
            JSONObject sobj = new JSONObject(s);
            String startUrl = sobj.getString("startUrl");
            String mTitleName = sobj.getString("mTitleName");
            String mContentName = sobj.getString("mContentName");
            String mIconUrl = sobj.getString("mIconUrl");
            ShareUtils.showDialog(this, this, startUrl, mTitleName, mContentName, mIconUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareWebpageForCarTrip(String s) {
        // The platform name picks WeChat chat, WeChat moments, Weibo or QQ, and app types 1, 2 and
        // 3 pick the icon. Other app types or unknown platform names do nothing; a missing key
        // throws JSONException, which is logged.
        try {
            final JSONObject sobj = new JSONObject(s);
            switch (sobj.getString("platform")) {
                //微信好友
                case "WechatSession":
                    // When the client app is not installed only a toast is shown.
                    if (LoginUtils.isWeixinAvilible(context)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.share_tg, SHARE_MEDIA.WEIXIN, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;
                case "WechatTimeLine":
                    if (LoginUtils.isWeixinAvilible(context)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.share_tg, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;
                case "Sina":
                    if (LoginUtils.isWeiboInstalled(context)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.ic_lanuch_gw, SHARE_MEDIA.SINA, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.share_tg, SHARE_MEDIA.SINA, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.ic_e_launcher, SHARE_MEDIA.SINA, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
                    }
                    break;
                case "QQ":
                    if (LoginUtils.isQQClientAvailable(context)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.share_tg, SHARE_MEDIA.QQ, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewPlaneActivity.this, sobj.getString("webpageUrl"), sobj.getString("title"), sobj.getString("des"), sobj.getString("imgurl"), R.drawable.ic_e_launcher, SHARE_MEDIA.QQ, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void CarJump() {
        //跳转车联网功能
        App.startLocation(VueRouteViewPlaneActivity.this);
        CarJumpLogic.openCarPage(this, getApplicationContext(), -1, mLatitude, mLongitude);
    }

    @JavascriptInterface
    public void sendParam(String result) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", result);
        intent.putExtras(bundle);
        setResult(102, intent);
        finish();
    }

    @JavascriptInterface
    public void activity(String result) {
        try {
            JSONObject paramObj = new JSONObject(result);
            String routerName = paramObj.getString("routerName");
            if (routerName.equals("EmployeeInvitation")) {
                saveLogoUrlUserMsg(paramObj);
                Intent intent = new Intent(VueRouteViewPlaneActivity.this, ShareActivity.class);
                intent.putExtra("domain_name", "VueRouteView");
                startActivity(intent);
            } else if (routerName.equals("online")) {
                Intent intent = new Intent(VueRouteViewPlaneActivity.this, VueRouteViewActivity.class);
                URLConfig urlConfig = new URLConfig();
                intent.putExtra("startUrl", URLConfig.CallCenter);
                intent.putExtra("enterTitle", "客服中心");
                startActivity(intent);
            } else if (routerName.equals("shouxie")) {
                saveLogoUrlUserMsg(paramObj);
                Intent iSignature = new Intent(VueRouteViewPlaneActivity.this, SignatureActivity.class);
                // travel_id and id must both be present, or JSONException aborts before
                // SignatureActivity starts.
                String mTravelId = paramObj.getString("travel_id");
                String userid = paramObj.getString("id");
                iSignature.putExtra("data", mTravelId);
                iSignature.putExtra("userid", userid);
                startActivity(iSignature);
            } else if (routerName.equals("forwardLogin")) {
                Intent intent = new Intent(VueRouteViewPlaneActivity.this, LoginActivity.class);
                startActivity(intent);
            } else if (routerName.equals("home")) {
                switchOpenVueCache();
            } else if (routerName.equals("driving_license")) {
                // Uses request code 1, whose result is handled in onActivityResult as the
                // "driving" image.
                Intent iSignature = new Intent(VueRouteViewPlaneActivity.this, SignatureActivity.class);
                iSignature.putExtra("driving_license", true);
                startActivityForResult(iSignature, 1);
            } else if (routerName.equals("unionpay_android")) {//银联支付
                // "obj" must be a JSON object or the inner catch ends the branch; the trade number
                // comes from "code" and an empty one starts no payment. The result arrives later
                // as the "pay_result" extra.
                try {
                    JSONObject obj = paramObj.getJSONObject("obj");
                    String tn = paramObj.optString("code");
                    if (!tn.equals("")) {
                        String mode = "00";//00线上环境
                        UPPayAssistEx.startPay(VueRouteViewPlaneActivity.this, null, null, tn, mode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void exitUser(String str) {
        // The argument is ignored; logout runs and the activity closes.
        LoginUtils.quitLoginOperate(VueRouteViewPlaneActivity.this, false, "");
        finish();
    }

    /**
     * 获取当前页面地址
     *
     * @param result
     */
    @JavascriptInterface
    public void getCurrentRoutePath(String result) {
        // A missing routerPath key throws JSONException and leaves currentVuePath unchanged.
        try {
            JSONObject vueObj = new JSONObject(result);
            currentVuePath = vueObj.getString("routerPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void weiPayLogic(String re) {
        try {
            if (!App.api.isWXAppInstalled()) {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject params = new JSONObject(re);
                weiPayProduct.requestHotelWeChatData(context, webView, params, waitPayResultRel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("yang", e.getMessage());
        }
    }

    /**
     * 微信支付
     *
     * @param str
     */
    @JavascriptInterface
    public void weixinPay(String str) {
        // Same install check; only the parsed parameters and context are passed on.
        try {
            if (!App.api.isWXAppInstalled()) {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject params = new JSONObject(str);
                weiPayProduct.requestWeChatData(params, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("yang", e.getMessage());
        }
    }

    @JavascriptInterface
    public void appAlipayNew(String str) {
        String orderInfo;
        try {
            JSONObject o = new JSONObject(str);
            orderInfo = o.optString("sign");
            aliProduct.hotelalipayMethod(context, "JP", webView, orderInfo, waitPayResultRel, waitPayRelativeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void downloadImage(String picUrl) {
        // Shows progress first, then starts one download per comma-separated URL in "picImg". An
        // empty "picImg" still splits to one empty entry, so one task is created.
        showBaseProgress();
        try {
            JSONObject jo = new JSONObject(picUrl);
            String mPicUrl = jo.optString("picImg");

            // One listener serves every task; tags map each finished task back to its target path.
            FileDownloadListener connectListener = new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // The tag set when the task was created is the index into storagePathList.
                    int tag = (int) task.getTag();
                    //保存成功通知系统更新，图片才会显示到相册
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(storagePathList.get(tag)))));
                    // The dialog closes and the success toast appears only after the last task
                    // finishes.
                    totalNumber--;
                    if (totalNumber <= 0) {
                        hideProgressDialog();
                        ToaskUtils.showToast("图片下载成功");
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // Each failed task shows its own toast, and failures count toward closing the
                    // dialog.
                    totalNumber--;
                    ToaskUtils.showToast("图片下载失败");
                    if (totalNumber <= 0) {
                        hideProgressDialog();
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            };
            String[] urlMu = mPicUrl.split(",");
            totalNumber = urlMu.length;
            storagePathList = new ArrayList<String>();
            for (int i = 0; i < urlMu.length; i++) {
                // Files go to the public DCIM folder as current millis plus "_" plus index, e.g.
                // 1700000000000_0.jpg and 1700000000000_1.jpg for two URLs.
                String storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + System.currentTimeMillis() + "_" + i + ".jpg";
                storagePathList.add(storagePath);
            }
            final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(connectListener);
            final List<BaseDownloadTask> tasks = new ArrayList<>();
            for (int i = 0; i < urlMu.length; i++) {
                BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(urlMu[i]).setPath(storagePathList.get(i)).setTag(i);
                tasks.add(baseDownloadTask);
            }
            // Each task retries once automatically; downloadTogether runs them in parallel.
            queueSet.setAutoRetryTimes(1);
            queueSet.downloadTogether(tasks);
            queueSet.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closeWin() {
        switchOpenVueCache();
    }

    /**
     * 根据是否为初始页面切换退出Vue方式
     */
    private void switchOpenVueCache() {
        // The contains check treats an empty currentUrl as a match, and a startUrl that extends
        // currentUrl also matches. On a match the "openvue" preference decides: "1" moves the task
        // to the background and keeps the activity, anything else finishes it; without a match the
        // activity finishes.
        if (startUrl.contains(currentUrl)) {//初始页面
            if (SPUtils.get(this, "openvue", "0").equals("1")) {
                moveTaskToBack(true);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isShouye) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return false;
                } else {
                    switchOpenVueCache();
                    return true;
                }
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存用户信息
     *
     * @param paramObj
     */
    private void saveLogoUrlUserMsg(JSONObject paramObj) {
        // Copies the page's user fields into the "keys" preferences; absent fields are stored as
        // empty strings by optString. Any exception is logged and nothing is committed.
        try {

            SharedPreferences.Editor editor = getSharedPreferences("keys", MODE_PRIVATE).edit();
            editor.putString("Id", paramObj.optString("id"));
            System.out.println("用户ID" + paramObj.optString("id"));
            editor.putString("user_code", paramObj.optString("user_code"));
            editor.putBoolean("isLogin", true);
            // user_code is stored under user_code, userName and username.
            editor.putString("userName", paramObj.optString("user_code"));
            editor.putString("username", paramObj.optString("user_code"));
            editor.putString("is_secretary", paramObj.optString("is_secretary"));
            // Name is lastname and firstname joined with no separator.
            editor.putString("cname", paramObj.optString("lastname") + paramObj.optString("firstname"));
            editor.putString("english_name", paramObj.optString("english_name"));
            editor.putString("company_id", paramObj.optString("company_id"));
            editor.putString("company_name", paramObj.optString("customer_fullname"));
            editor.putString("jumpLogin", "jumpLogin");
            editor.putString("company_shortname", paramObj.optString("shortname"));
            editor.putString("dept_id", paramObj.optString("dept_id"));
            editor.putString("dept_name", paramObj.optString("dept_name"));
            editor.putString("customer_type", paramObj.optString("customer_type"));//公司的类型
            editor.putString("official_company", paramObj.optString("official_company"));
            editor.putString("official_card", paramObj.optString("official_card"));//员工卡金额
            // Any value containing "3" becomes "3", else any containing "2" becomes "2"; e.g.
            // "1,2,3" becomes "3", "1,2" becomes "2" and "1" stays as is.
            String en_statement_permission = paramObj.optString("statement_permission");//员工类型
            if (en_statement_permission.contains("3")) {
                en_statement_permission = "3";
            } else if (en_statement_permission.contains("2")) {
                en_statement_permission = "2";
            }
            editor.putString("statement_permission", en_statement_permission);
            JSONArray bankList = paramObj.optJSONArray("businessbanklist");
            editor.putString("member_level", paramObj.optString("member_level"));//员工级别
            // Only the first bank list entry is kept.
            if (bankList != null && bankList.length() != 0) {
                editor.putString("businessbanklist", bankList.getString(0));
            }
            String sex = paramObj.optString("sex");
            // A missing, "null" or empty sex is stored as "0".
            if (sex == null || "null".equals(sex) || "".equals(sex)) {
                sex = "0";
            }
            editor.putString("sex", sex);
            editor.putString("birthday", paramObj.optString("birthday"));
            editor.putString("email", paramObj.optString("email"));
            editor.putString("cellphone", paramObj.optString("cellphone"));
            editor.putString("passport_no", paramObj.optString("passport_no"));
            editor.putString("member_level", paramObj.optString("member_level"));
            editor.putString("english_name", paramObj.optString("english_name"));
            editor.putString("nationality", paramObj.optString("nationality"));
            editor.putString("nationality_id", paramObj.optString("nationality_id"));
            editor.putString("permissions", paramObj.optString("permissions"));
            try {
                editor.putString("passport_type", paramObj.optString("passport_type"));
                editor.putString("hz_no", paramObj.optString("hz_no"));//护照
                editor.putString("hm_no", paramObj.optString("hm_no"));//港澳通行证
                editor.putString("idcard", paramObj.optString("idcard"));
                editor.putString("cardtype", paramObj.optString("cardtype"));

            } catch (Exception e) {
            }
            try {
                editor.putString("jgz_no", paramObj.optString("jgz_no"));//军官证
                editor.putString("tbz_no", paramObj.optString("tbz_no"));//台胞证
                editor.putString("sbz_no", paramObj.optString("sbz_no"));
                editor.putString("passport_lifetime", paramObj.optString("passport_lifetime"));//护照有效期
                editor.putString("hm_lifetime", paramObj.optString("hm_lifetime"));//港澳通行证有效期
                editor.putString("tbz_lifetime", paramObj.optString("tbz_lifetime"));//台胞证有效期
            } catch (Exception e) {
            }
            // commit writes synchronously, so the values are on disk before the next screen reads
            // them.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测权限是否开启
     */
    private void getPermission() {
        // Asks for camera and storage together under code 103 when either is missing on API 23 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Assumes a non-empty grant array and a pickPhotoUtil already created by
            // openFileChooser.
            case 2048://拍照
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhotoUtil.goToTakePhoto();
                } else {
                    Toast.makeText(this, "请开启拍照权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 103://系统权限
                // Collects the names of denied permissions from the combined request.
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permission);
                        }
                    }
                }
                break;
            case 11003://二维码
                // Starts the QR scanner only when the camera was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonTools.forwardStartQrCode(context, this);
                } else {
                    Toast.makeText(context, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's setup: leaves EventBus, resets the currentwebview flag, stops every
        // location source and clears the web databases.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SPUtils.put(context, "currentwebview", false);
        App.stopLocation();
        App.stopAssistantLocation();
        LocationUtil.getInstance().stopLocation();
        // 清除webView 的缓存
        LoginUtils.cleanDatabases(VueRouteViewPlaneActivity.this);
    }

    /**
     * Signature fits an XML onClick handler. Offline it does nothing; online it sets isOnline, so
     * the next finished page clears history, reloads startUrl and hides the retry view.
     */
    public void Retry(View v) {
        if (CommonTools.getInternet(VueRouteViewPlaneActivity.this)) {//有网络
            isOnline = true;
            webView.onResume();
            webView.loadUrl(startUrl);
            progress.setVisibility(View.VISIBLE);
            Linear_Retry.setVisibility(View.GONE);
        }
    }

    @JavascriptInterface
    public void VueInteraction(String paramsJson) {//与VUE交互
        try {
            JSONObject obj = new JSONObject(paramsJson);
            String type = obj.optString("type");
            String body = obj.optString("body");
            if (!TextUtils.isEmpty(body)) {
                JSONObject bodysObj = new JSONObject(body);

                String userId = bodysObj.optString("userid");
                if (type.equals("getEquipment")) {//获取手机信息
                    // Adds device fields to the incoming request object and sends the whole
                    // object, type and body included, to getEquipment on the main thread.
                    obj.put("mobile_model", Build.MODEL);
                    obj.put("phone_system", "android");
                    obj.put("system_version", Build.VERSION.RELEASE);
                    obj.put("app_version", "2.1.2");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:getEquipment('" + obj.toString() + "')");
                        }
                    });
                } else if (type.equals("pullEquipment")) {//调用画图
                    String base = bodysObj.optString("base");
                    // Drops the first and last characters, such as surrounding quotes: "\"abc\""
                    // becomes abc. The value needs at least two characters or substring throws.
                    base = base.substring(1, base.length() - 1);
                    // Posted sticky so ImageEditActivity can read it after it registers; the flag,
                    // reset in finally, makes this activity's own onEvent skip the string.
                    postingDoodleBase = true;
                    try {
                        EventBus.getDefault().postSticky(base);
                    } finally {
                        postingDoodleBase = false;
                    }
                    startActivity(new Intent(VueRouteViewPlaneActivity.this, ImageEditActivity.class));
                } else if (type.equals("loginInfo")) {//Vue登录信息
                    Log.e("tagVueLogin", "paramJson" + obj);
                    // Saves the login model built from body.data and opens the main screen in a
                    // new task.
                    JSONObject personal = new JSONObject(body);
                    Log.e("tagVueLogin", "body" + personal);
                    SPUtils.putModel(this, LoginModel.saveLogoUrlUserMsg(this, personal.optJSONObject("data")));
                    Intent intent = new Intent(VueRouteViewPlaneActivity.this, HMMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (type.equals("cardType")) {
                    String pop = bodysObj.optString("pop");
                    // With pop "true" the whole body returns to the caller with RESULT_OK and the
                    // activity closes. Otherwise the card number is stored under the field
                    // matching cardName, then the user JSON is saved and pushed to getUserInfo; an
                    // unknown cardName still saves and pushes it unchanged.
                    if (pop != null && "true".equals(pop)) {
                        Intent intent = new Intent();
                        intent.putExtra("cardBody", body);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (userInfo != null) {
                        String cardName = bodysObj.optString("cardName");
                        if (cardName.equals("身份证")) {
                            userInfo.put("passport_no", bodysObj.optString("cardNo"));
                        } else if (cardName.equals("护照")) {
                            userInfo.put("hz_no", bodysObj.optString("cardNo"));
                        } else if (cardName.equals("港澳通行证")) {
                            userInfo.put("hm_no", bodysObj.optString("cardNo"));
                        } else if (cardName.equals("台胞证")) {
                            userInfo.put("tbz_no", bodysObj.optString("cardNo"));
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("userinfo", userInfo.toString());
                        editor.commit();
                        webView.loadUrl("javascript:getUserInfo('" + userInfo.toString() + "')");
                    }
                } else if (type.equals("invoiceDownload")) {//下载发票
                    try {
                        String base64str = bodysObj.optString("base");
                        // Invalid base64 or an undecodable image ends in the generic catch, which
                        // only logs.
                        byte[] bytes = Base64.decode(base64str, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
                        saveImageToPhotos(this, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("saveCanvasImg")) {//下载签字
                    try {
                        String base64str = bodysObj.optString("img");
                        byte[] bytes = Base64.decode(base64str, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
                        saveImageToPhotos(this, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("openSpeak")) {//展示语音页面
                    Intent iSpeak = new Intent(VueRouteViewPlaneActivity.this, UnitRobotActivity.class);
                    iSpeak.putExtra("userid", userId);
                    startActivity(iSpeak);
                }
            }
            if (type.equals("recallCamera")) {//重新拍照
                // Capture results come back with TAKE_PHOTO_RESULT_CODE.
                takePhoto();
            } else if (type.equals("recallAlbum")) {//重新开启相册
                //判度是否已经获取读取相册的权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //如果 没有获取访问手机相册权限权限，就需要调用requestPermissions对话框
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // The album opens only when write storage is already granted; otherwise the
                    // request uses code 1, and the album is opened on a later call.
                    Toast.makeText(this, "已经获取相册权限申请", Toast.LENGTH_SHORT).show();
                    openAlbum();
                }
            } else if (type.equals("webViewRefresh")) {
                // Closes the activity so the caller can reopen a fresh page.
                finish();
            } else if (type.equals("openScanErCode")) {
                // Scan results return through QR_SCAN_REQUEST_CODE in onActivityResult.
                CommonTools.forwardStartQrCode(context, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The image is written as current-millis.jpg inside a directory of the same name under
     * external storage, then inserted into the media store and announced to the gallery.
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // 首先保存图片
        String name = System.currentTimeMillis() + ".jpg";
        File sdCardDir = Environment.getExternalStorageDirectory();
        File dirFile = new File(sdCardDir, name);
        String fileName;

        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        fileName = name;
        File file = new File(dirFile, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100; write errors are logged and the gallery steps still run.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // If the file cannot be found here the method returns before the broadcast and success
            // toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast makes the gallery show the new file.
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        ToaskUtils.showToast("保存成功");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String myEvent) {
        if (postingDoodleBase) {
            return;
        }
        if (myEvent.equals("closepage")) {
            finish();
        } else {
            imageMosaicPath = "data:image/png;base64," + myEvent;
            webView.loadUrl("javascript:getResult('" + imageMosaicPath + "')");
        }
    }

    /**
     * 添加一个监听器去接收数据
     *
     * @param mTravelId
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ClickhandPrint(InitSwitchEvent.ClickhandPrint mTravelId) {
        Log.e("tagErcode", "触发手动输入方法");
        // Asks the page to open its manual invoice input.
        webView.loadUrl("javascript:InputInvoiceBtn()");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void toSendJsonH5(InitSwitchEvent.toSendJsonH5 h5) {
        // The JSON is placed inside single quotes, so it must not contain a single quote.
        webView.loadUrl("javascript:getSpeakFn('" + h5.getmJsonString() + "')");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshPlanePage(InitSwitchEvent.refreshPlanePage page) {
        // Null check covers events arriving before the view is looked up.
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 支付后让首页重新打开本产品页的事件; 火车票、国际机票、用车页各自覆盖
     */
    protected InitSwitchEvent toForwardHomeEvent() {
        return new InitSwitchEvent.planeToForwardHome();
    }

    private boolean verify(String data, String sign, String mode) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPauseEventStatistics so analytics measure time on this page under
        // mEnterTitle.
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);
    }
}
