/*
 * Builds version-check and update-record GET requests against the shared API server, and each
 * request selects its operation with the _tag_ parameter. The two check overloads do one of two
 * things with the JSON reply: hand it to UpdateManager, or extract release-note text and publish
 * it as an InitSwitchEvent.sendUpdateTip on the default EventBus, where HMUpdateTipActivity picks
 * it up. getCurrentVersion supplies the installed versionName. addAppUpdateNetData reports a
 * finished update with device details and only logs the reply. Every request has an empty failure
 * callback, so on error no event is posted and UpdateManager is never called.
 */
package com.example.tripggroup.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.update.UpdateManager;
import com.example.tripggroup.vue.ConfigTag;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetAppUpdateUtil {
    //请求网络数据
    public static void getAppUpdateNetData(final Context context, final String localVersion, final Activity activity) {
        // Request parameters depend on the global ConfigTag.mAppType. type is always "1" and ctype
        // differs per value: mAppType 13 sends ctype "6" and mAppType 8 sends ctype "yaou". Only
        // type 3 adds tn=version_o. An mAppType not listed here, such as 4 or 9, sends none of
        // type, ctype or version, only the two tags below.
        HashMap<String, String> params = new HashMap<>();
        if (ConfigTag.mAppType == 1) {
            params.put("type", "1");
            params.put("ctype", "2");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 2) {
            params.put("type", "1");
            params.put("ctype", "1");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 3) {
            params.put("type", "1");
            params.put("ctype", "1");
            params.put("tn", "version_o");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 5) {
            params.put("type", "1");
            params.put("ctype", "3");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 6) {
            params.put("type", "1");
            params.put("ctype", "4");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 7) {
            params.put("type", "1");
            params.put("ctype", "5");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 8) {
            params.put("type", "1");
            params.put("ctype", "yaou");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 10) {
            params.put("type", "1");
            params.put("ctype", "10");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 11) {
            params.put("type", "1");
            params.put("ctype", "11");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 12) {
            params.put("type", "1");
            params.put("ctype", "12");
            params.put("version", localVersion);
        } else if (ConfigTag.mAppType == 13) {
            params.put("type", "1");
            params.put("ctype", "6");
            params.put("version", localVersion);
        }else if (ConfigTag.mAppType == 14) {
            params.put("type", "1");
            params.put("ctype", "7");
            params.put("version", localVersion);
        }
        // _tag_ names the server operation; all three requests in this class go to the same
        // URLConfig.apiServer address and differ only in their parameters.
        params.put("_tag_", "appver.get");
        params.put("_version_", "1.0");
        String requestAppVersion = URLConfig.apiServer;
        Log.e("tagAppUpdate", "版本更新接口" + requestAppVersion + "?" + params.toString());
        //开始请求
        HttpTools.sendGetRequestWithHeaderParseOut(context, requestAppVersion, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // localVersion picks the mode. With a non-empty value only the release-note text
                // is published for the tip screen. With an empty string the whole response goes to
                // UpdateManager.
                Log.e("tagSuccess", "版本更新请求结果：" + json.toString());
                //版本更新接口不走弹窗时数据处理按钮
                if (!localVersion.equals("")) {
                    // With no Result object a fallback text is published instead, so the
                    // subscriber still receives text on a successful reply; mAppType 10 gets its
                    // own message.
                    JSONObject mObjectResult = json.optJSONObject("Result");
                    if (mObjectResult != null) {
                        EventBus.getDefault().post(new InitSwitchEvent.sendUpdateTip(mObjectResult.optString("update_tips")));
                    } else {
                        if(ConfigTag.mAppType == 10){
                            EventBus.getDefault().post(new InitSwitchEvent.sendUpdateTip("示例APP正式上线"));
                        }else {
                            EventBus.getDefault().post(new InitSwitchEvent.sendUpdateTip("还没有新的发版内容"));
                        }
                    }
                } else {
                    //数据处理
                    UpdateManager mUpdateMananger = new UpdateManager(context);
                    // The response is passed to checkUpdateInfo as JSON text, together with the
                    // activity; this variant carries no user code.
                    mUpdateMananger.checkUpdateInfo(json.toString(), activity);
                }
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }
    //校验版本更新
    public static void getAppUpdateNetData(final Context context, final String localVersion, final Activity activity, final String usercode, String clientCode) {
        // Per-user check: sends the login proKey, the user and client codes, osType "0" and the
        // installed version as nowEdition, and does not depend on mAppType.
        HashMap<String, String> params = new HashMap<>();
        params.put("proKey", LoginUtils.getProKey());
        params.put("userCode", usercode);
        params.put("clientCode", clientCode);
        params.put("osType", "0");
        params.put("nowEdition", localVersion);
        params.put("_tag_", "Bdh.EditionVerification");
        params.put("_version_", "1.0");
        String requestAppVersion = URLConfig.apiServer;
        Log.e("getAppUpdateNetData", "版本更新接口" + requestAppVersion + "?" + params.toString());
        //开始请求
        HttpTools.sendGetRequestWithHeaderParseOut(context, requestAppVersion, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("getAppUpdateNetData", "版本更新请求结果：" + json.toString());
                // Each level must pass before anything happens: Code 200, a Result object,
                // statusCode 200 and a data object. If any of them is missing or different, the
                // reply is dropped without a post. Example:
                // {"Code":200,"Result":{"statusCode":200,"data":{"Status":"0","Data":{"nowInfoRichTxt":{"html_content":"<p>x</p>"}}}}}
                // posts "<p>x</p>".
                int mCode = json.optInt("Code");
                if (mCode == 200) {
                    //数据处理
                    JSONObject mObjectResult = json.optJSONObject("Result");
                    if (mObjectResult != null) {
                        int mStateCode = mObjectResult.optInt("statusCode");
                        if (mStateCode == 200) {
                            JSONObject mObjectData = mObjectResult.optJSONObject("data");
                            if (mObjectData != null) {
                                // optString yields "" for a missing Status, so this comparison
                                // cannot throw. Status "1" sends the whole response, with
                                // localVersion and usercode, to UpdateManager. Any other value,
                                // including a missing one, takes the release-note branch.
                                if (mObjectData.optString("Status").equals("1")) {
                                    //版本号对比
                                    UpdateManager mUpdateMananger = new UpdateManager(context);
                                    mUpdateMananger.checkUpdateInfo(json.toString(),activity,localVersion,usercode);
                                } else {
                                    // A missing Data object and a missing nowInfoRichTxt both fall
                                    // back to the same placeholder text, so a subscriber still
                                    // gets a message.
                                    JSONObject mObjectTxt = mObjectData.optJSONObject("Data");
                                    if (mObjectTxt != null) {
                                        JSONObject mObjectData2 = mObjectTxt.optJSONObject("nowInfoRichTxt");
                                        if(mObjectData2 != null){
                                            EventBus.getDefault().post(new InitSwitchEvent.sendUpdateTip(mObjectData2.optString("html_content")));
                                        }else{
                                            EventBus.getDefault().post(new InitSwitchEvent.sendUpdateTip("暂无更新内容！"));
                                        }
                                    }else {
                                        EventBus.getDefault().post(new InitSwitchEvent.sendUpdateTip("暂无更新内容！"));
                                    }
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }

    /**
     * 获取当前应用程序的版本号
     */
    public static String getCurrentVersion(Context context) {
        // Starts as "" so that a failed package lookup returns an empty string. In the
        // three-argument check overload, that empty value selects the UpdateManager branch.
        String localVersion = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("当前版本：", localVersion);
        return localVersion;
    }

    /**
     * 追加更新记录
     * @param context
     * @param localVersion
     */
    public static void addAppUpdateNetData(final Context context, final String localVersion, String usercode, String upid) {
        // Reports an update record: client IP, user code, the update id upid, the device id as
        // up_flag_code, phone details as remark, and the version before the update as old_edition.
        HashMap<String, String> params = new HashMap<>();
        String mCurrentIMEI = GetDeviceIdUtil.getDeviceId(context);
        String mPhoneBrand = GetDeviceIdUtil.getPhoneInfoParams(context,usercode);
        params.put("user_up_ip", CommonTools.getIPAddress(context));
        params.put("user_recode", usercode);
        params.put("up_id", upid);
        params.put("up_flag_code", mCurrentIMEI);
        params.put("remark", mPhoneBrand);
        params.put("old_edition", localVersion);
        params.put("_tag_", "Bdh.AddEditionUpdateRcd");
        params.put("_version_", "1.0");
        String requestAppVersion = URLConfig.apiServer;
        Log.e("addAppUpdateNetData", "追加更新记录" + requestAppVersion + "?" + params.toString());
        //开始请求
        HttpTools.sendGetRequestWithHeaderParseOut(context, requestAppVersion, params, new JsonResponseListener() {
            // The reply is only logged and failures are ignored, so callers get no confirmation
            // that the record was stored.
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("tagSuccess", "追加更新记录：" + json.toString());
            }
            @Override
            public void onFailure(String strMsg) {
            }
        });
    }
}
