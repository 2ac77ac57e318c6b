/*
 * Static helpers for login and logout. They turn server login result codes into toasts or a web
 * verification screen, and on logout they wipe WebView data folders and stored session keys. They
 * also prepare a WebView with the stored user record, refresh user data and module permissions
 * from the server, and keep a locally stored list of GestureModel entries matched by account, main
 * account or cellphone. Methods share state mostly through SPUtils keys such as "userinfo",
 * "usergesturelist", "modulepermission" and "isCurQuitAccount", plus a few static fields, so the
 * order of calls affects what later calls read. Several paths end either in VertifyPwdRuleDialog
 * for a repeated-digit password or in a jump to the main screen, chosen by ConfigTag.mAppType.
 */
package com.torderix.enterprise.login.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torderix.enterprise.base.app.AppManager;
import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.model.GestureModel;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.login.model.MainModulePermisson;
import com.torderix.enterprise.login.view.LoginActivity;
import com.torderix.enterprise.mian.hm.EnterMainTabActivity;
import com.torderix.enterprise.mian.hm.HMMainActivity;
import com.torderix.enterprise.mian.view.UserProtocolDialog;
import com.torderix.enterprise.mian.view.VertifyPwdRuleDialog;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.vue.ConfigTag;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {
    /**
     * Parsed and enriched copy of the stored user record, set by loadH5Page and appended to the
     * WebView user agent; when the stored string is empty it keeps whatever an earlier call left,
     * or null.
     */
    private static JSONObject userInfo;
    /**
     * Absolute path of the app's WebView data folder, rebuilt on every cleanDatabases call.
     */
    private static String cleanWebViewCacheUrl;
    private static String cleanX5WebViewCacheUrl;
    /**
     * Raw stored user JSON string. The page-finished callback reads this static field when a page
     * finishes, so a later loadH5Page call changes what an earlier WebView writes into
     * localStorage.
     */
    private static String mUserinfo;

    private static Timer mTimer;
    private static TimerTask mTimerTask;
    /**
     * Holds only the most recently created password-rule dialog; each new weak-password check
     * replaces the reference.
     */
    private static VertifyPwdRuleDialog mVertifyPwdRuleDialog;
    /**
     * Assigned only by removeGestureTotalListIndex; the other gesture methods take a parameter of
     * the same name that shadows this field.
     */
    private static List<GestureModel> mGestureTotalList;

    /**
     * Interval for the repeating task: 10 * 60 * 1000 = 600000 ms, that is ten minutes.
     */
    private static int TIME = 10 * 60 * 1000;

    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so that
     * thread must have a Looper, and the runnable runs on it.
     */
    static Handler handler = new Handler();
    /**
     * Self-rescheduling task. Nothing runs until startScheduleTask posts it the first time.
     */
    static Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            try {
                // Reposting before the event is posted keeps the ten-minute chain going even if
                // posting the event throws, since the catch only logs.
                handler.postDelayed(this, TIME);
                EventBus.getDefault().post(new InitSwitchEvent.updateUser());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Caches the last value returned by getPermissionTypeName.
     */
    private static String mPermissionTypeName;

    /**
     * Maps a numeric login result code to a follow-up action. Codes 554 to 561 and 444 or 445 open
     * the web verification page; 404, 405, 406, 505 and 407 show a toast; any other number does
     * nothing. For example "558" forwards and "500" is silently ignored. The code must be a
     * decimal integer string, because parseInt throws NumberFormatException otherwise.
     */
    public static void judgeCode(Context context, String username, String password, String code, String tagid, String loginLogJson,
                                 String passwordkey, String standard) {
        int code1 = Integer.parseInt(code);

        // The range test is inclusive at both ends, so 554 and 561 both forward while 553 and 562
        // fall through the chain.
        if ((code1 >= 554 && code1 <= 561) || (code1 == 444) || (code1 == 445)) {
            // The literal "validateRepeat" is passed as the name of the Intent extra that carries
            // the JSON payload.
            forwardVuePage(context, username, password, "validateRepeat", code, tagid, loginLogJson,
                    passwordkey, standard);
        } else if (code1 == 404) {
            ToaskUtils.showToast("用户不存在");
        } else if (code1 == 405) {
            ToaskUtils.showToast("密码错误");
        } else if (code1 == 406) {
            ToaskUtils.showToast("检查登录方式");
        } else if (code1 == 505) {
            ToaskUtils.showToast("数据库连接失败");
        } else if (code1 == 407) {
            ToaskUtils.showToast("二次验证失败");
        }
    }


    /**
     * Bundles the login attempt into one JSON object (code, tag id, decoded login log, original
     * credentials, password key, source) and opens VueRouteViewActivity at the validation URL. The
     * payload travels as a string extra whose key is the validateRepeat argument.
     */
    private static void forwardVuePage(Context context, String username, String password, String validateRepeat,
                                       String code, String tagid, String loginLogJson, String passwordkey,
                                       String standard) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("tagid", tagid);
            // loginLogJson arrives URL-encoded, so it is decoded as UTF-8 before parsing. If
            // decoding or parsing fails, the catch blocks only log, and because startActivity sits
            // inside the same try, no page opens.
            object.put("loginLogJson", new JSONObject(URLDecoder.decode(loginLogJson, "utf-8")));
            //原始用户名密码
            JSONObject json2 = new JSONObject();
            json2.put("name", username);
            json2.put("password", password);
            object.put("oriUserInfo", json2);
            object.put("passwordkey", passwordkey);
            object.put("source", standard);
            Intent intent = new Intent(context, VueRouteViewActivity.class);
            intent.putExtra("enterTilte", "");
            intent.putExtra("startUrl", URLConfig.tgApiServer + "/validateLogon/index/zh?isApp=true");
            intent.putExtra(validateRepeat, object.toString());
            // NEW_TASK lets a non-Activity context such as the application context start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除WebView缓存
     */
    public static void cleanDatabases(Context context) {
        // Builds <data directory>/data/<package>/app_webview and the app_x5webview sibling, then
        // deletes each recursively. getPackageName returns null on failure, and that null is
        // concatenated into the path as text.
        cleanWebViewCacheUrl = Environment.getDataDirectory() + "/data/" + LoginUtils.getPackageName(context) + "/app_webview";
        cleanX5WebViewCacheUrl = Environment.getDataDirectory() + "/data/" + LoginUtils.getPackageName(context) + "/app_x5webview";
        Log.e("tagCacheClean", "cleanWebViewCacheUrl：" + cleanWebViewCacheUrl);
        deleteFileMethod(new File(cleanWebViewCacheUrl));
        deleteFileMethod(new File(cleanX5WebViewCacheUrl));
    }

    /**
     * 删除目录或文件
     *
     * @param file
     */
    public static void deleteFileMethod(File file) {
        // Depth-first recursive delete. Directory contents go first because File.delete does not
        // remove a non-empty directory; a missing path is only logged.
        Log.i("tagCacheClean", "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFileMethod(files[i]);
                }
            }
            // Runs for both files and directories; for a directory it succeeds only after the loop
            // above has emptied it.
            file.delete();
        } else {
            Log.e("tagCacheClean", "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * 登录后退出操作
     *
     * @param context
     */
    public static void quitLoginOperate(Context context, boolean isAlert, String message) {
        // Order matters here: caches are wiped and flags reset first. "isCurQuitAccount" must be
        // written before changeGestureListData runs, because that method reads it back from
        // preferences. Only after that are the session keys removed and the login screen opened
        // with the alert flag and message.
        cleanDatabases(context);
        // Copies the current "account" value into "gestureAccount" so it is still available after
        // logout.
        SPUtils.put(context, "gestureAccount", SPUtils.get(context, "account", "")); // 账户曾经是否用过手势登陆
        SPUtils.put(context, "isMultiAccount", false);
        SPUtils.put(context, "isThirdLogin", false);
        SPUtils.put(context, "loginType", 0); // 0 手机号 1 三方
        SPUtils.put(context, "toForwardFlag", 0); // 手势路由状态 0未处理 1 处理
        List<GestureModel> gestureModels = SPUtils.getGestureDataList(context, (String) SPUtils.get(context, "account", ""));
        // Marks the quitting account only when the stored gesture list is non-empty and its first
        // entry's main account name is not the literal string "null".
        if (gestureModels != null && gestureModels.size() > 0 && !gestureModels.get(0).getMainAccountName().equals("null")) {
            SPUtils.put(context, "isCurQuitAccount", gestureModels.get(0).getAccount());
            changeGestureListData(context);
        }


        SPUtils.put(context, "isLogin", false);  // 未登陆
        // The false value written just above is removed again right away, so later reads of
        // "isLogin" fall back to their default.
        SPUtils.remove(context, "isLogin");
        SPUtils.remove(context, "userinfo"); // 移除上一个用户的用户信息

        Log.e("tagClear", "cleardata");
        try {
            // All tracked activities are finished before the login screen starts, so the new task
            // holds only LoginActivity; any exception during this step is logged and swallowed.
            AppManager.finishAllActivity();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isAlert", isAlert);
            intent.putExtra("message", message);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查微信是否存在
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true on the first exact, case-sensitive name
        // match with the literal; a null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查QQ是否存在
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        // Same scan as above, but it matches either of two package names and ignores case; every
        // scanned name is logged until a match is found.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                LogUtils.e("pn = " + pn);
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查微博是否存在
     *
     * @param context
     * @return
     */
    public static boolean isWeiboInstalled(@NonNull Context context) {
        // Uses the application context's PackageManager and returns false if it is null. Names are
        // lowercased with Locale.ENGLISH so the comparison does not depend on locale-specific case
        // rules.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }

        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (PackageInfo shareExtra : list) {
            String samPackName = "com.sina.weibo";
            if (samPackName.equals(shareExtra.packageName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关于获取PackageName的
     */
    public synchronized static String getPackageName(Context context) {
        // Reads the package name back through PackageManager. Any exception is logged and null is
        // returned. Synchronized on the LoginUtils class, so concurrent calls run one at a time.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Configures the WebView for scripts, DOM storage, databases, app cache and file access, then
     * enriches the stored user record and puts it in the user agent. It exposes the WebView to
     * scripts, loads the route URLs and, once each page finishes, writes the raw stored user JSON
     * into that page's localStorage under "userInfo".
     */
    @SuppressLint("JavascriptInterface")
    public static void loadH5Page(Context context, WebView webView) {
        WebSettings webSetting = webView.getSettings();
        //允许使用javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8388608 bytes, that is an 8 MiB app cache limit.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCachePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);

        webSetting.setGeolocationEnabled(true);
        webSetting.setSupportMultipleWindows(false);
        mUserinfo = (String) SPUtils.get(context, "userinfo", ""); // 获得保存在本地的用户信息
        Log.e("tagUser", "userinfo:" + mUserinfo);
        if (!TextUtils.isEmpty(mUserinfo)) {
            try {
                userInfo = new JSONObject(mUserinfo);
                // optString returns "" when "Id" is missing, so records without a capitalised "Id"
                // take their id from lowercase "id". Either way the same value is copied into id,
                // userId and userid.
                if ("".equals(userInfo.optString("Id"))) {
                    // getString throws JSONException if the key is absent; the catch then leaves
                    // userInfo partly updated, with every put after the failing one skipped.
                    userInfo.put("id", userInfo.getString("id"));
                    userInfo.put("userId", userInfo.getString("id"));
                    userInfo.put("userid", userInfo.getString("id"));
                    // customer_fullname takes company_name unless that is empty, in which case
                    // customer_fullName is used instead.
                    if (userInfo.getString("company_name").equals("")) {
                        userInfo.put("customer_fullname", userInfo.getString("customer_fullName"));
                    } else {
                        userInfo.put("customer_fullname", userInfo.getString("company_name"));
                    }
                    userInfo.put("gestureOpen", true);
                } else {
                    userInfo.put("id", userInfo.getString("Id"));
                    userInfo.put("userId", userInfo.getString("Id"));
                    userInfo.put("userid", userInfo.getString("Id"));
                    if (userInfo.getString("company_name").equals("")) {
                        userInfo.put("customer_fullname", userInfo.getString("customer_fullName"));
                    } else {
                        userInfo.put("customer_fullname", userInfo.getString("company_name"));
                    }
                    userInfo.put("gestureOpen", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String ua = webSetting.getUserAgentString();
        // userInfo is concatenated through its toString, so the whole enriched JSON text is
        // appended directly after the marker string.
        webSetting.setUserAgentString(ua + "Android;tripgandroid" + userInfo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Registers the WebView object itself as the script bridge named "tripgapp"; the call
            // only runs on API 17 and above.
            webView.addJavascriptInterface(webView, "tripgapp"); //原生app和js方法的通信
        }


        webView.loadUrl(new URLConfig().hotelRoutUrl);
        webView.loadUrl(new URLConfig().carRoutUrl);
        webView.loadUrl(new URLConfig().trainRoutUrl);
        webView.loadUrl(new URLConfig().planeRoutUrl);
        webView.loadUrl(new URLConfig().innerplaneRoutUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("tagUser", "onPageFinished userInfo:" + mUserinfo);

                // evaluateJavascript exists from API 19; older versions run the same statement
                // through a javascript: URL. JSONObject.quote turns the stored string into an
                // escaped JS string literal, so quotes inside the JSON do not break the statement.
                if (Build.VERSION.SDK_INT >= 19) {
                    // Kitkat and later
                    view.evaluateJavascript("window.localStorage.setItem('userInfo'," + JSONObject.quote(mUserinfo) + ");", null);
                } else {
                    // pre-Kitkat
                    view.loadUrl("javascript:localStorage.setItem('userInfo'," + JSONObject.quote(mUserinfo) + ");");
                }
            }
        });
    }

    //根据返回更新用户信息
    public static void updateUserInfo(Activity activity, Context context, String account, String name, String userName, int bTag) {
        // Requests user info for the account with the permission type from getPermissionTypeName.
        // On success it saves logo and user data, stores the two H5 settings from companyConfig
        // and re-parses module permissions. When bTag is 1 it also opens the main screen for the
        // app type and finishes the activity; other bTag values only refresh stored data. Failures
        // show the error text as a toast.
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("permissionType", LoginUtils.getPermissionTypeName());
        params.put("_tag_", "newqueryuserinfo");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("更新用户信息url", URLConfig.apiServer + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject info) {
                Log.e("tagUpdateUserInfo", "info:" + info);
                JSONObject result = info.optJSONObject("Result");
                if (result != null && result.length() > 0) {
                    LoginModel.saveLogoUrlUserMsg(context, result.optJSONObject("data"));
                    JSONObject companyConfig = result.optJSONObject("companyConfig");
                    SPUtils.put(context, "travelBusinessH5Domain", companyConfig.optString("TravelBusinessH5Domain"));
                    SPUtils.put(context, "travelBusinessH5Version", companyConfig.optString("TravelBusinessH5Version"));
                    // Argument positions shift here: this method's name becomes the parser's
                    // account parameter and userName becomes the name it saves.
                    LoginUtils.parseEnterprisePermissionList(context, name, userName, result);
                    if (bTag == 1) {
                        if (ConfigTag.mAppType == 5) {
                            Intent intent = new Intent(context, EnterMainTabActivity.class);
                            context.startActivity(intent);
                        } else {
                            // 跳转到首页
                            Intent intent = new Intent(context, HMMainActivity.class);
                            context.startActivity(intent);
                        }
                        activity.finish();
                    }

                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToaskUtils.showToast(errMsg);
            }
        });
    }


    /**
     * 解析权限列表json
     *
     * @param jsonObject
     */
    public static void parsePermissionList(Context context, String account, String name, JSONObject jsonObject) {
        // Collects the children of every entry in "permissionByUsername" and saves the params of
        // those whose permission is 1, as a Gson array under "modulepermission" and through
        // saveSwitchListData for this account. It returns early when the key is absent, and
        // entries without children are skipped.
        if (jsonObject == null || !jsonObject.has("permissionByUsername"))
            return;
        // list is never reset, so it keeps children from all earlier parents. Each parent
        // therefore rebuilds tempList from everything seen so far and overwrites the stored value.
        // Example: parent 1 with children a=1 and b=0, then parent 2 with c=1, stores ["a"] and
        // then ["a","c"].
        List<MainModulePermisson> list = new ArrayList<MainModulePermisson>();
        List<String> tempList = new ArrayList<String>();
        JSONArray permissionJsonArray = jsonObject.optJSONArray("permissionByUsername");
        JSONArray jaChild = null;
        if (permissionJsonArray != null && permissionJsonArray.length() > 0) {
            for (int i = 0; i < permissionJsonArray.length(); i++) {
                JSONObject job = permissionJsonArray.optJSONObject(i);
                jaChild = job.optJSONArray("children");
                if (jaChild != null && jaChild.length() > 0) {
                    for (int j = 0; j < jaChild.length(); j++) {
                        MainModulePermisson model = new MainModulePermisson();
                        JSONObject jobChild = jaChild.optJSONObject(j);
                        model.setParams(jobChild.optString("params"));
                        // optInt yields 0 for a missing or non-numeric permission, so such
                        // children are treated as not granted.
                        model.setPermission(jobChild.optInt("permission"));
                        list.add(model);
                    }
                    if (tempList.size() > 0) {
                        tempList.clear();
                    }
                    // 生成功能权限集合
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getPermission() == 1) {
                            tempList.add(list.get(j).getParams()); // 获取的相应的权限信息
                        }
                    }
                    Log.e("tagPermission", "size:" + tempList.size());
                    SPUtils.put(context, "modulepermission", new Gson().toJson(tempList));
                    SPUtils.saveSwitchListData(context, account, name, tempList);
                }
            }
        }
    }


    /**
     * 包含切换入口 功能权限
     * 解析权限列表json
     *
     * @param jsonObject
     */
    public static void parseEnterprisePermissionList(Context context, String account, String name, JSONObject jsonObject) {
        // Same cumulative parsing as parsePermissionList, except saveSwitchListData receives an
        // empty account string and the account argument is not used.
        if (jsonObject == null || !jsonObject.has("permissionByUsername"))
            return;
        List<MainModulePermisson> list = new ArrayList<MainModulePermisson>();
        List<String> tempList = new ArrayList<String>();
        JSONArray permissionJsonArray = jsonObject.optJSONArray("permissionByUsername");
        JSONArray jaChild = null;
        if (permissionJsonArray != null && permissionJsonArray.length() > 0) {
            for (int i = 0; i < permissionJsonArray.length(); i++) {
                JSONObject job = permissionJsonArray.optJSONObject(i);
                jaChild = job.optJSONArray("children");
                if (jaChild != null && jaChild.length() > 0) {
                    for (int j = 0; j < jaChild.length(); j++) {
                        MainModulePermisson model = new MainModulePermisson();
                        JSONObject jobChild = jaChild.optJSONObject(j);
                        model.setParams(jobChild.optString("params"));
                        model.setPermission(jobChild.optInt("permission"));
                        list.add(model);
                    }
                    if (tempList.size() > 0) {
                        tempList.clear();
                    }
                    // 生成功能权限集合
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getPermission() == 1) {
                            tempList.add(list.get(j).getParams()); // 获取的相应的权限信息
                        }
                    }
                    Log.e("tagPermission", "size:" + tempList.size());
                    SPUtils.put(context, "modulepermission", new Gson().toJson(tempList));
                    SPUtils.saveSwitchListData(context, "", name, tempList);
                }
            }
        }
    }

    /**
     * Each call starts another ten-minute chain of the runnable, so calling it twice gives two
     * events per interval.
     */
    public static void startScheduleTask() {
        handler.postDelayed(runnable, TIME);
    }

    /**
     * Stores the time as a decimal string under a key that concatenates the user and password,
     * e.g. user "u1" and psw "p" give "saveSysTimeu1p".
     */
    public static void saveSysCurTime(Context context, String user, String psw, long time) {
        String timeStr = String.valueOf(time);
        SPUtils.put(context, "saveSysTime" + user + psw, timeStr);
    }

    /**
     * Returns 0 when no value is stored for that key. A stored value that is not a decimal long
     * makes parseLong throw NumberFormatException.
     */
    public static long getSysCurTime(Context context, String user, String psw) {
        String timeStr = (String) SPUtils.get(context, "saveSysTime" + user + psw, "");
        long longTime = 0;
        if (!timeStr.equals("")) {
            longTime = Long.parseLong(timeStr);
        }
        return longTime;
    }

    /**
     * 判断通知权限是否打开
     *
     * @param context 上下文
     * @return true 表示开启
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {

        // Looks up AppOpsManager.checkOpNoThrow and the OP_POST_NOTIFICATION field by reflection,
        // reads the op code and asks whether the app's uid and package are in MODE_ALLOWED. Any
        // reflection failure is logged and the result is false, so "unknown" and "disabled" look
        // the same to callers.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object argument to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Names of the AppOpsManager method and field that isNotificationEnabled looks up by
     * reflection.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Picks the settings screen by API level. From 21 it opens the app notification settings with
     * package and uid extras; from 9 it opens the app details page through a package: URI; below 9
     * it targets the settings component directly. Only the first branch adds NEW_TASK.
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 21) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);

        } else if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT < 9) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }

        context.startActivity(intent);

    }

    /**
     * Maps ConfigTag.mAppType to the permission type sent to the server: 1 official, 2 group, 3
     * Travel_eLine, 5 enterprise. Any other value, including 4, also maps to group. The result is
     * cached in mPermissionTypeName.
     */
    public static String getPermissionTypeName() {
        if (ConfigTag.mAppType == 1) {
            mPermissionTypeName = "official";
            return mPermissionTypeName;
        } else if (ConfigTag.mAppType == 2) {
            mPermissionTypeName = "group";
            return mPermissionTypeName;
        } else if (ConfigTag.mAppType == 3) {
            mPermissionTypeName = "Travel_eLine";
            return mPermissionTypeName;
        } else if (ConfigTag.mAppType == 5) {
            mPermissionTypeName = "enterprise";
            return mPermissionTypeName;
        } else {
            mPermissionTypeName = "group";
            return mPermissionTypeName;
        }
    }

    /**
     * 传递进来的账号是否有手势
     *
     * @param account
     * @param mGestureTotalList
     * @return
     */
    public static boolean isOpenGesture(String account, List<GestureModel> mGestureTotalList) {
        // True only when the list is non-empty and its first entry's account equals the argument;
        // later entries are never checked. The inner size test repeats the outer one.
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            if (mGestureTotalList.size() > 0) {
                if (account.equals(mGestureTotalList.get(0).getAccount())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 手势集合是否显示手指解锁界面
     *
     * @param mGestureTotalList
     * @return
     */
    public static boolean isShowGestureLogin(List<GestureModel> mGestureTotalList) {
        // True exactly when the list is non-null and non-empty.
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as isShowGestureLogin.
     */
    public static boolean isInputShowGestureLogin(List<GestureModel> mGestureTotalList) {
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True if any entry's account or cellphone equals curUserName. The loop keeps scanning after a
     * match, but the result does not change.
     */
    public static boolean isInputSingleShowGestureLogin(String curUserName, List<GestureModel> mGestureTotalList) {
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            boolean isOpenGesture = false;
            for (int i = 0; i < mGestureTotalList.size(); i++) {
                if (curUserName.equals(mGestureTotalList.get(i).getAccount()) || curUserName.equals(mGestureTotalList.get(i).getCellphone())) {
                    isOpenGesture = true;
                }
            }
            return isOpenGesture;
        } else {
            return false;
        }
    }

    /**
     * 获得手势账户集合
     *
     * @return
     */
    public static List<GestureModel> getMultiAccountList(String account, List<GestureModel> mGestureTotalList) {
        // Returns null for a null or empty input. Otherwise it returns a possibly empty list of
        // entries whose main account name equals the argument, skipping entries whose main account
        // name is the literal "null".
        List<GestureModel> mGestureModelList = new ArrayList<>();
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            for (int i = 0; i < mGestureTotalList.size(); i++) {
                if (!mGestureTotalList.get(i).getMainAccountName().equals("null")) {
                    if (account.equals(mGestureTotalList.get(i).getMainAccountName())) {
                        mGestureModelList.add(mGestureTotalList.get(i));
                    }
                }
            }
            return mGestureModelList;
        } else {
            return null;
        }
    }

    /**
     * 获得手势账户集合
     *
     * @return
     */
    public static List<GestureModel> getSingleAccountList(String account, List<GestureModel> mGestureTotalList) {
        // Keeps entries whose main account name differs from the argument, plus those whose
        // cellphone equals it. Example with account "A": main "A" and cellphone "x" is dropped,
        // main "A" and cellphone "A" is kept, main "B" is kept. A null or empty input returns
        // null.
        List<GestureModel> mGestureModelList = new ArrayList<>();
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            for (int i = 0; i < mGestureTotalList.size(); i++) {
                if (!account.equals(mGestureTotalList.get(i).getMainAccountName()) || account.equals(mGestureTotalList.get(i).getCellphone())) {
                    mGestureModelList.add(mGestureTotalList.get(i));
                }
            }
            return mGestureModelList;
        } else {
            return null;
        }

    }


    /**
     * 从手势总集合里面获得当前账户
     *
     * @param curUser
     * @return
     */
    public static GestureModel getCurInputGestureModel(String curUser, List<GestureModel> mGestureTotalList) {
        // Returns the first entry whose account or cellphone equals curUser, or null when none
        // matches or the list is null or empty.
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            for (int i = 0; i < mGestureTotalList.size(); i++) {
                if (curUser.equals(mGestureTotalList.get(i).getAccount()) || curUser.equals(mGestureTotalList.get(i).getCellphone())) {
                    return mGestureTotalList.get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * With exactly one entry, that entry is returned regardless of the stored quit marker. With
     * more, it returns the first entry whose isQuitAccount equals the stored "isCurQuitAccount",
     * and null when none matches or the list is null or empty.
     */
    public static GestureModel getLastMultiGestureModel(Context context, List<GestureModel> multiAccountList) {
        GestureModel curMultiAccountModel = null; // 当前手势集合里面有isQuitAccount 就是退出账号
        String isQuitAccount = (String) SPUtils.get(context, "isCurQuitAccount", ""); // 上个退出的手势账户
        if (multiAccountList != null && multiAccountList.size() > 0) {
            if (multiAccountList.size() == 1) { // 手势列表只存在当前登录账户时
                return multiAccountList.get(0);
            }
            for (int i = 0; i < multiAccountList.size(); i++) {
                if (isQuitAccount.equals(multiAccountList.get(i).getIsQuitAccount())) { // 在手势集合中寻找上个退出的手势账户
                    curMultiAccountModel = multiAccountList.get(i);
                    return curMultiAccountModel;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前用户的手势模型
     *
     * @param curAccount
     * @return
     */
    public static GestureModel getCurUserGestureModel(String curAccount, List<GestureModel> mGestureTotalList) {
        // Returns the first entry only when its account equals curAccount, and null in every other
        // case.
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            if (mGestureTotalList.size() > 0) {
                if (curAccount.equals(mGestureTotalList.get(0).getAccount())) {
                    return mGestureTotalList.get(0);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reloads the full gesture list and sets isQuitAccount on each entry whose account equals the
     * stored "isCurQuitAccount". It then writes the whole list back as JSON under
     * "usergesturelist"; nothing is written for an empty or null list.
     */
    public static void changeGestureListData(Context context) {
        String isQuitAccount = (String) SPUtils.get(context, "isCurQuitAccount", "");
        List<GestureModel> mGestureModelList = SPUtils.getGestureDataList123(context);
        if (mGestureModelList != null && mGestureModelList.size() > 0) {
            for (int i = 0; i < mGestureModelList.size(); i++) {
                if (isQuitAccount.equals(mGestureModelList.get(i).getAccount())) {
                    mGestureModelList.get(i).setIsQuitAccount(isQuitAccount);
                }
            }
            SPUtils.put(context, "usergesturelist", new Gson().toJson(mGestureModelList));
        }
    }

    /**
     * Removes entries whose account equals curUserName from the caller's list in place, saves the
     * list for that user and logs the size read back from storage.
     */
    public static void removeGestureModelIndex(Context context, String curUserName, List<GestureModel> gestureModelList) {
        if (gestureModelList != null && gestureModelList.size() > 0) {
            for (int i = 0; i < gestureModelList.size(); i++) {
                if (curUserName.equals(gestureModelList.get(i).getAccount())) {
                    gestureModelList.remove(i);
                }
            }
            SPUtils.saveGestureDataList(context, curUserName, gestureModelList);
            Log.e("tagremove", "removeGestureModelIndex list:" + SPUtils.getGestureDataList(context, curUserName).size());
        }
    }

    /**
     * Reloads the full list into the static field, removes entries for curUser and rewrites
     * "usergesturelist" with the remaining entries.
     */
    public static void removeGestureTotalListIndex(Context context, String curUser) {
        mGestureTotalList = SPUtils.getGestureDataList123(context);
        if (mGestureTotalList != null && mGestureTotalList.size() > 0) {
            for (int i = 0; i < mGestureTotalList.size(); i++) {
                if (curUser.equals(mGestureTotalList.get(i).getAccount())) {
                    mGestureTotalList.remove(i);
                }
            }
            SPUtils.put(context, "usergesturelist", new Gson().toJson(mGestureTotalList));
        }
    }

    /**
     * 验证密码复杂性
     */
    public static void vertifyPwdRule(Context context, String userName, String pwd) {
        // Only the ten six-character strings made of one repeated digit count as weak. For example
        // "777777" opens the dialog, while "7777777" or "123456" go straight to the main-screen
        // step. App type 5 starts EnterMainTabActivity; every other type posts toForwardMainPage
        // with flag 0 on EventBus.
        if ((pwd.equals("000000")) || (pwd.equals("111111")) || (pwd.equals("222222")) || (pwd.equals("333333")) ||
                (pwd.equals("444444")) || (pwd.equals("555555")) || (pwd.equals("666666")) || (pwd.equals("777777")) ||
                (pwd.equals("888888")) || (pwd.equals("999999"))) {
            mVertifyPwdRuleDialog = new VertifyPwdRuleDialog(context, userName, pwd);
            mVertifyPwdRuleDialog.show();
        } else {
            if (ConfigTag.mAppType == 5) {
                Intent intent = new Intent(context, EnterMainTabActivity.class);
                context.startActivity(intent);
            } else {
                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(userName, 0));
            }
        }
    }

    /**
     * Looks for the first entry whose userName contains multiAccountName as a substring; e.g. "ab"
     * matches "abc". A match with alertStatus 1 skips the weak-password check and goes to the main
     * screen; any other status runs vertifyPwdRule. If the scan reaches the last index without a
     * match, a new entry is added to this list; an empty list starts a new one.
     */
    public static void getFindUser(Context context, String multiAccountName, String password, List<GestureModel> mGestureTotalList) {
        List<GestureModel> gestureModels = new ArrayList<>();
        GestureModel gestureModel = new GestureModel();
        if (mGestureTotalList.size() > 0) {
            for (int j = 0; j < mGestureTotalList.size(); j++) {
                // Entries with a null userName cannot match; they only matter when they sit at the
                // last index, where they trigger adding a new entry.
                if (mGestureTotalList.get(j).getUserName() != null) {
                    if (mGestureTotalList.get(j).getUserName().contains(multiAccountName)) {
                        if (mGestureTotalList.get(j).getAlertStatus() == 1) {
                            if (ConfigTag.mAppType == 5) {
                                Intent intent = new Intent(context, EnterMainTabActivity.class);
                                context.startActivity(intent);
                                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
                            } else {
                                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(multiAccountName, 0));
                            }
                        } else {
                            vertifyPwdRule(context, multiAccountName, password);
                        }
                        return;
                    } else if (j == mGestureTotalList.size() - 1) {
                        setGestureOperate(context, j, multiAccountName, password, gestureModel, mGestureTotalList);
                        return;
                    }
                } else if (j == mGestureTotalList.size() - 1) {
                    setGestureOperate(context, j, multiAccountName, password, gestureModel, mGestureTotalList);
                    return;
                }
            }
        } else {  // 原来是没有手势集合的
            setGestureOperate(context, multiAccountName, password, gestureModel, gestureModels);
        }
    }

    /**
     * 有手势集合 手势账户是当前账户的下级账号
     *
     * @param context
     * @param j
     * @param multiAccountName
     * @param pwd
     * @param gestureModel
     * @param mGestureTotalList
     */
    private static void setGestureOperate(Context context, int j, String multiAccountName, String pwd, GestureModel gestureModel, List<GestureModel> mGestureTotalList) {
        // Creates the entry for multiAccountName and records in alertStatus whether the
        // weak-password dialog was shown (1) or not (0), so getFindUser can skip the check next
        // time. The entry is appended to the caller's list, which changes it, and the list is
        // saved under this name. The j argument is not read.
        gestureModel.setUserName(multiAccountName);
        if ((pwd.equals("000000")) || (pwd.equals("111111")) || (pwd.equals("222222")) || (pwd.equals("333333")) ||
                (pwd.equals("444444")) || (pwd.equals("555555")) || (pwd.equals("666666")) || (pwd.equals("777777")) ||
                (pwd.equals("888888")) || (pwd.equals("999999"))) {
            mVertifyPwdRuleDialog = new VertifyPwdRuleDialog(context, multiAccountName, pwd);
            mVertifyPwdRuleDialog.show();
            gestureModel.setAlertStatus(1); // 弹框 1
        } else {
            gestureModel.setAlertStatus(0); // 未弹框 0
            if (ConfigTag.mAppType == 5) {
                Intent intent = new Intent(context, EnterMainTabActivity.class);
                context.startActivity(intent);
                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
            } else {
                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(multiAccountName, 0));
            }
        }
        mGestureTotalList.add(gestureModel);
        SPUtils.saveGestureDataList(context, multiAccountName, mGestureTotalList); // 更新本地手势集合缓存
    }

    /**
     * Same steps as the overload above, but the entry goes into the fresh list created by
     * getFindUser, so the saved list holds just this one entry.
     */
    private static void setGestureOperate(Context context, String multiAccountName, String pwd, GestureModel gestureModel, List<GestureModel> gestureModels) {
        gestureModel.setUserName(multiAccountName);
        if ((pwd.equals("000000")) || (pwd.equals("111111")) || (pwd.equals("222222")) || (pwd.equals("333333")) ||
                (pwd.equals("444444")) || (pwd.equals("555555")) || (pwd.equals("666666")) || (pwd.equals("777777")) ||
                (pwd.equals("888888")) || (pwd.equals("999999"))) {
            mVertifyPwdRuleDialog = new VertifyPwdRuleDialog(context, multiAccountName, pwd);
            mVertifyPwdRuleDialog.show();
            gestureModel.setAlertStatus(1); // 弹框 1
        } else {
            gestureModel.setAlertStatus(0); // 未弹框 0
            if (ConfigTag.mAppType == 5) {
                Intent intent = new Intent(context, EnterMainTabActivity.class);
                context.startActivity(intent);
                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
            } else {
                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(multiAccountName, 0));
            }
        }
        gestureModels.add(gestureModel);
        SPUtils.saveGestureDataList(context, multiAccountName, gestureModels); // 更新本地手势集合缓存
    }

    /**
     * 弹出用户协议
     *
     * @param context
     */
    public static void alertUserProtocol(Context context) {
        // Shows the protocol dialog only while "isUserProtocol" is 0. The flag is set to 1 as soon
        // as the dialog is shown, so this method never shows it again, however the dialog is
        // closed.
        int isTrue = (int) SPUtils.get(context, "isUserProtocol", 0);
        if (isTrue == 0) {
            UserProtocolDialog userProtocolDialog = new UserProtocolDialog(context);
            userProtocolDialog.show();
            SPUtils.put(context, "isUserProtocol", 1);
        }
    }
}
