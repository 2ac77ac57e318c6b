/*
 * Hosts an e-signing web page in an embedded WebView, with an optional help panel shown in front
 * of it. onCreate reads the title, display flags and startUrl from the launching Intent,
 * configures the WebView, and then either loads startUrl at once or shows the help panel until its
 * close button is tapped. The WebViewClient intercepts navigations: http and https loads stay in
 * the view, js/jsbridge and the two chailvqy callback prefixes are consumed, and alipays links go
 * to an external activity. startUrl can be replaced later from the stored SignLink value, either
 * when the help panel closes or when an ESignLinkSuccessEvent arrives over EventBus; a
 * CloseCurrentPage event finishes the activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.view.HMBaseActivity;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.ShareUtils;
import com.example.tripggroup.mian.view.ConfirmExitActivityDialog;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ESignViewActivity extends HMBaseActivity {

    /**
     * Matched with startsWith, so query parameters such as verifycode and status may follow the
     * prefix.
     */
    public final static String SCHEMA_REAL = "chailvqy://esignview/realBack";
    /**
     * Matched with startsWith; the result is then read from signResult or tsignCode in the query.
     */
    public final static String SCHEMA_SIGN = "chailvqy://esignview/signBack";
    private WebView webView;
    private Context context = null;
    /**
     * Set only by Retry after a connectivity check succeeds; once true, every later onPageFinished
     * clears the WebView history.
     */
    private boolean isOnline = false;
    /**
     * Starts true and is cleared by the first progress callback above zero; nothing sets it back.
     */
    private boolean progressflag = true;
    private JSONObject userInfo = null;
    private LinearLayout Linear_Retry;
    /**
     * The empty-string default matters: the help-close handler, the initial load and
     * onProgressChanged compare it with "" to decide whether a link still has to come from
     * storage.
     */
    private String startUrl = "";
    private ProgressBar progress;
    private RelativeLayout mRlShareLayout;
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Captured in onCreate and used by onProgressChanged as the start point of the remaining-time
     * estimate.
     */
    private long startTime;

    private ScrollView scrollView;
    private ImageView eHelpClose;

    private String mTitleName;
    private String mIconUrl;
    private String mUserinfo;
    private String mContentName;
    private boolean mIsAdFlag;
    private boolean mIsOpenShare;
    /**
     * True means the help panel is skipped; the stored value defaults to true when nothing has
     * been saved.
     */
    private boolean isReadSignHelp;
    private ConfirmExitActivityDialog confirmExitActivityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before ESignLinkSuccessEvent or CloseCurrentPage is posted for
        // this activity to receive it; onDestroy undoes it.
        EventBus.getDefault().register(this);
        startTime = new Date().getTime();
        setContentView(R.layout.vuerouter_activity);
        context = this;
        webView = findViewById(R.id.webview);
        progress = findViewById(R.id.progress);
        mRlShareLayout = findViewById(R.id.rl_refresh);
        mIvBack = findViewById(R.id.title_back_company);
        mTvTitle = findViewById(R.id.title_text_company);
        Linear_Retry = findViewById(R.id.Linear_Retry);
        scrollView = findViewById(R.id.scroll_e);
        eHelpClose = findViewById(R.id.e_help_close);

        mTitleName = getIntent().getStringExtra("enterTitle");
        mIconUrl = getIntent().getStringExtra("iconUrl");
        mContentName = getIntent().getStringExtra("content");
        mIsAdFlag = getIntent().getBooleanExtra("isAdFlag",false);
        mIsOpenShare = getIntent().getBooleanExtra("isOpenShare", false);
        startUrl = getIntent().getStringExtra("startUrl");
        isReadSignHelp = (boolean) SPUtils.get(ESignViewActivity.this, "isReadSignHelp", true);

        Log.e("devEsign",startUrl);
        //分享样式
        if (mIsOpenShare) {
            mRlShareLayout.setVisibility(View.VISIBLE);
        } else {
            mRlShareLayout.setVisibility(View.GONE);
        }
        if (mIsAdFlag) {
            findViewById(R.id.title_company).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_company).setVisibility(View.GONE);
        }
        // Closing the help panel stores isReadSignHelp as true so later launches skip it, then
        // loads the stored SignLink only when no startUrl came with the Intent.
        eHelpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(ESignViewActivity.this, "isReadSignHelp", true);
                scrollView.setVisibility(View.GONE);
                eHelpClose.setVisibility(View.GONE);
                mRlShareLayout.setVisibility(View.VISIBLE);
                if(startUrl.equals("")){
                    startUrl = (String) SPUtils.get(ESignViewActivity.this,"SignLink", "");
                    webView.loadUrl(startUrl);
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialog();
            }
        });
        // Despite the field name, this layout acts as a refresh control: a tap reloads the current
        // page.
        mRlShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        mTvTitle.setText(mTitleName);

        // Build.VERSION.SDK is a string; if parsing fails the exception is swallowed and hardware
        // acceleration is simply not requested.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ex) {
        }

        // JavaScript, DOM storage, databases, file and content access, geolocation and an app
        // cache of 1024*1024*8 bytes, kept under the app-private "database" directory, are all
        // enabled for the signing page.
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 设置加载进来的页面自适应手机屏幕
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDatabaseEnabled(true);
        String appcache = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appcache);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptEnabled(true);


        // With the help already read, the page loads straight away if a URL was passed; otherwise
        // the help panel is shown and loading waits for its close button or a link event.
        if (isReadSignHelp) {
            showBaseProgress();
            mRlShareLayout.setVisibility(View.VISIBLE);
            if (!startUrl.equals("")) {
                webView.loadUrl(startUrl);
            }
        } else {
            scrollView.setVisibility(View.VISIBLE);
            eHelpClose.setVisibility(View.VISIBLE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String path) {
                // A null path is left to the WebView's default handling.
                if (path == null) {
                    return false;
                }
                Uri uri = Uri.parse(path);
                Log.e("test", "要加载的地址:" + uri.getScheme() + " " + path + " ");
                // http and https navigations are loaded into the same view and consumed, so links
                // do not open an external browser.
                if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                    view.loadUrl(path);
                    return true;
                } else if (uri.getScheme().equals("js") || uri.getScheme().equals("jsbridge")) {
                    boolean s = false;
                    boolean r = false;
                    if (uri.getAuthority().equals("signCallback")) {
                        // In file-view mode (viewFile set by processExtraData) a signCallback
                        // sends the view back to curUrl instead of reading a sign result.
                        if (viewFile) {
                            view.loadUrl(curUrl);
                            return true;
                        }
                        if (path.contains("signResult")) {
                            //当data.signResult为true时，表示签署成功，false表示失败。
                            s = uri.getBooleanQueryParameter("signResult", false);
                        } else {
                            //当data.tsignCode为0时，表示签署成功，其他为失败。
                            r = "0".equals(uri.getQueryParameter("tsignCode"));
                        }
                    }

                    if (uri.getAuthority().equals("tsignRealBack")) {
                        String m = "";
                        if (uri.getQueryParameter("verifycode") != null) {
                            m = uri.getQueryParameter("verifycode");
                        }
                        s = uri.getBooleanQueryParameter("status", false);
                    }
                    return true;
                } else if (path.startsWith(SCHEMA_REAL)) {
                    String m = "";
                    if (uri.getQueryParameter("verifycode") != null) {
                        m = uri.getQueryParameter("verifycode");
                    }
                    boolean s = uri.getBooleanQueryParameter("status", false);
                    return true;
                } else if (path.startsWith(SCHEMA_SIGN)) {

                    // Sign returns use the same signResult-or-tsignCode rule as the jsbridge
                    // signCallback branch above.
                    boolean r = false;
                    boolean s = false;
                    if (path.contains("signResult")) {

                        //当data.signResult为true时，表示签署成功，false表示失败。
                        s = uri.getBooleanQueryParameter("signResult", false);
                    } else {
                        //当data.tsignCode为0时，表示签署成功，其他为失败。
                        r = "0".equals(uri.getQueryParameter("tsignCode"));
                    }
                    return true;
                } else if (uri.getScheme().equals("alipays")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(path));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
                // Any other scheme falls through to default WebView loading.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Every SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The retry panel appears only when the device reports no connection; other load
                // errors leave the screen as it is.
                if (!CommonTools.getInternet(ESignViewActivity.this)) {
                    Linear_Retry.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                super.onPageStarted(arg0, arg1, arg2);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("tag12345678", "onPageFinished-----" + url);
                // Network images are allowed again at the end of each page load.
                view.getSettings().setBlockNetworkImage(false);
                Log.e("tagonPageFinished", " webView.getUrl():" + view.getUrl());
                super.onPageFinished(view, url);
                Log.e("tagRetry", "history:" + view.copyBackForwardList().getSize());
                // After a successful Retry, history is wiped on each finished page, so the back
                // key cannot return to pages from before the retry.
                if (isOnline) {
                    view.clearHistory();
                }

            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
            }

            // Returning true claims the file-chooser request for this client.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                return true;

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
                if (newProgress > 0 && progressflag) {
                    progressflag = false;
                }
                // Remaining time is elapsed / progress * (100 - progress) in integer math, e.g.
                // 600 ms elapsed at 40 gives 600/40=15, 15*60=900 ms, under the 1500 ms threshold;
                // at progress 0 it is Long.MAX_VALUE so the checks below stay false.
                long time = (new Date()).getTime();
                // 估算剩余加载时间，进度为0时无法估算
                long willneedtime = newProgress > 0
                        ? (time - startTime) / (long) newProgress * (long) (100 - newProgress)
                        : Long.MAX_VALUE;
                if (willneedtime < 1500L) {
                    Log.e("VUERouteViewActivity", "进度2" + newProgress);
                }
                // Both conditions must hold, so a slow load is not logged here even past 80.
                if (willneedtime < 1500L && newProgress >= 80 && view != null) {
                    Log.e("Current_Site", view.getUrl());


                }
                // At 100 the progress UI and retry panel are hidden, but this is skipped while
                // startUrl is still empty.
                if (newProgress >= 100) {
                    if (!startUrl.equals("")) {
                        hideProgressDialog();
                        progress.setVisibility(View.GONE);
                        Linear_Retry.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissionsCallback callback) {

                // Geolocation is granted to every origin without prompting; the false argument
                // means the grant is not retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key first steps through WebView history; when there is none, returning
                // false leaves back handling to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();    //返回上一页面
                        return true;
                    }
                }
                return false;
            }
        });


    }

    /**
     * Reloads startUrl only when a connection is available, and sets isOnline so history is
     * cleared after the reload finishes.
     */
    public void Retry(View view) {

        if (CommonTools.getInternet(this)) {
            isOnline = true;
            webView.onResume();
            webView.loadUrl(startUrl);
            Linear_Retry.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses any dialog held by ShareUtils and stops EventBus delivery before the activity goes
     * away.
     */
    protected void onDestroy() {
        super.onDestroy();
        ShareUtils.dismissDialog();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because processExtraData reads getIntent(); without it the original
        // launching Intent would be processed again.
        setIntent(intent);
        processExtraData();
    }

    /**
     * Handles a relaunch Intent either as a data Uri carrying a real-name return URL or as extras
     * carrying a page URL and a file-view flag.
     */
    private void processExtraData() {

        Intent intent = getIntent();
        Uri data = intent.getData();
        Log.e("test", "===" + data);
        if (data != null) {
            String backUrl = data.getQueryParameter("realnameUrl");
            if (!TextUtils.isEmpty(backUrl)) {
                try {
                    String url = URLDecoder.decode(backUrl, "utf-8");
                    String scheme = Uri.parse(url).getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        webView.loadUrl(url);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // viewFile is overwritten by each extras-only Intent; an alipay URL starts an external
            // activity and stops here, and if that throws, processing continues below.
            String url = intent.getStringExtra("url");
            viewFile = intent.getBooleanExtra("view_file", false);
            if (url != null && url.startsWith("alipay")) {
                try {
                    Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent1);
                    return;
                } catch (Exception ignored) {
                }
            }
            // The first such Intent only records url as curUrl, the page signCallback returns to
            // in file-view mode, and loads startUrl; later Intents load url directly.
            if (curUrl == null) {
                curUrl = url;
                webView.loadUrl(startUrl);
            } else {
                webView.loadUrl(url);
            }
        }

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Null until the first extras-only Intent arrives in processExtraData.
     */
    String curUrl = null;
    /**
     * Read by the signCallback branch of shouldOverrideUrlLoading.
     */
    boolean viewFile = false;

    /**
     * 签署链接获取成功后加载签署页面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ESignLinkSuccessEvent(InitSwitchEvent.ESignLinkSuccessEvent genCreditBean) {
        // The link comes from SPUtils under SignLink, not from the event, so it must be saved
        // there before the event is posted; POSTING mode runs this on the poster's thread.
        startUrl = (String) SPUtils.get(ESignViewActivity.this, "SignLink", "");
        hideProgressDialog();
        webView.loadUrl(startUrl);
    }

    private void openAlertDialog() {
        // A new dialog is built on each back-arrow tap, replacing the previous reference.
        confirmExitActivityDialog = new ConfirmExitActivityDialog(this, this);
        confirmExitActivityDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void CloseCurrentPage(InitSwitchEvent.CloseCurrentPage genCreditBean) {
        // Any CloseCurrentPage event finishes this activity, whoever posts it.
        this.finish();
    }
}
