/*
 * Shows and changes the link between the signed-in account and three social accounts: WeChat, QQ
 * and Weibo. Each row's status comes from an integer flag kept in SPUtils. Tapping a linked row
 * asks for confirmation and sends an unbind request through the presenter. Tapping an unlinked row
 * checks that the client app is installed and that the network is up, then runs UMeng
 * authorization and sends a bind check. Results come back as EventBus events, and the handlers use
 * unbind_id or finalLogin_type, set on the request path, to choose which row and flag to update.
 */
package com.example.tripggroup.mian.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.StringResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.TwoButtonDialog;
import com.example.tripggroup.login.contract.UnbindContract;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.presenter.UnbindAccountPresenter;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own unBindViewInter view; the presenter used by UnBind and authorization comes from
 * the base class, built from the loader returned by onCreateLoader.
 */
public class OtherActivity extends BaseActivity<UnbindContract.unBindViewInter, UnbindContract.unBindPresenterInter> implements UnbindContract.unBindViewInter {
    RelativeLayout rlback;
    private RelativeLayout rlWeChat, rlQQ, rlSina;
    /**
     * Cached copies of the stored flags; each platform counts as bound only at its own value (1
     * WeChat, 2 QQ, 3 Weibo), and unbinding writes 0.
     */
    private int weChatFlag, qqFlag, sinaFlag;
    private LoginModel loginModel;
    private TextView mTvWeChatBindTitle, mTvQQBindTitle, mTvSinaBindTitle;
    private TwoButtonDialog twoButtonDialog;
    /**
     * Platform key ("wechat", "QQ" or "weibo") of the last confirmed unbind, set just before the
     * request and read when the success event arrives; before any unbind it matches none of them,
     * so the handler changes nothing.
     */
    private String unbind_id = "";
    private String uid;
    /**
     * Unionid parsed from QQ's token lookup, sent instead of uid in the QQ bind check.
     */
    private String unionid_for_qq;
    /**
     * Platform key of the pending bind check, read by ThirdIsBindSuccess; for QQ it is set only
     * after the unionid lookup parses.
     */
    private String finalLogin_type;
    /**
     * Filled from the stored login model in initView; mUserName is sent with every bind check.
     */
    private String mUserId, mUserName;
    private LinearLayout llQQ;
    private View qqLine;

    @Override
    protected void createView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below get
        // results only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_other);
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        rlback = findViewById(R.id.rlback);
        rlWeChat = findViewById(R.id.rl_wechat);
        rlQQ = findViewById(R.id.rl_qq);
        rlSina = findViewById(R.id.rl_sina);
        mTvWeChatBindTitle = findViewById(R.id.tv_wechat_bind_title);
        mTvQQBindTitle = findViewById(R.id.tv_qq_bind_title);
        mTvSinaBindTitle = findViewById(R.id.tv_sina_bind_title);
        llQQ = findViewById(R.id.ll_qq);
        qqLine = findViewById(R.id.qq_line);
        // App type 5 hides the QQ row and its divider line; the row's click listener is still
        // attached in initEvent.
        if (ConfigTag.mAppType == 5) {
            llQQ.setVisibility(View.GONE);
            qqLine.setVisibility(View.GONE);
        }
        // Stays null when no login model is stored, leaving mUserId and mUserName null.
        loginModel = (LoginModel) SPUtils.getModel(this);
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
        }
    }

    @Override
    protected void initData() {
        // Each row is drawn from its stored flag; any value other than that platform's bound
        // value, including the default 0, gives the unbound text in the unbindred color.
        weChatFlag = (Integer) SPUtils.get(this, "wechat", 0);
        qqFlag = (Integer) SPUtils.get(this, "qqFlag", 0);
        sinaFlag = (Integer) SPUtils.get(this, "sinaFlag", 0);
        // Writes a fixed string under "tagtype" whenever the screen's data is set up; nothing in
        // this class reads it back.
        SPUtils.put(OtherActivity.this, "tagtype", "\u660e\u5929");
        if (weChatFlag == 1) {
            mTvWeChatBindTitle.setText("\u5df2\u7ed1\u5b9a");
            mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.black));
        } else {
            mTvWeChatBindTitle.setText("\u672a\u7ed1\u5b9a");
            mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }
        if (qqFlag == 2) {
            mTvQQBindTitle.setText("\u5df2\u7ed1\u5b9a");
            mTvQQBindTitle.setTextColor(getResources().getColor(R.color.black));
        } else {
            mTvQQBindTitle.setText("\u672a\u7ed1\u5b9a");
            mTvQQBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }
        if (sinaFlag == 3) {
            mTvSinaBindTitle.setText("\u5df2\u7ed1\u5b9a");
            mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.black));
        } else {
            mTvSinaBindTitle.setText("\u672a\u7ed1\u5b9a");
            mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }
    }

    @Override
    protected void initEvent() {
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherActivity.this.finish();
            }
        });
        rlWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read from SPUtils because the event handlers update only the stored flag and
                // the label, not this field.
                weChatFlag = (Integer) SPUtils.get(OtherActivity.this, "wechat", 0);
                if (weChatFlag == 1) {
                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this, "\u786e\u8ba4\u662f\u5426\u8fdb\u884c\u89e3\u9664\u5fae\u4fe1\u7ed1\u5b9a\uff01", "\u53d6\u6d88", "\u786e\u5b9a");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String string) {
                            twoButtonDialog.dismiss();
                            // The dialog is dismissed for any result, but only "enter" starts the
                            // unbind.
                            if ("enter".equals(string)) {
                                // Stored before the request so unBindAccountSuccess knows which
                                // row to reset.
                                unbind_id = "wechat";
                                UnBind(unbind_id);
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else {
                    // Binding starts only when the WeChat client is installed and getInternet
                    // reports a connection; otherwise a toast explains which check failed.
                    if (isWeixinAvilible(OtherActivity.this)) {
                        if (!getInternet()) {
                            Toast.makeText(OtherActivity.this, "\u7f51\u7edc\u94fe\u63a5\u5df2\u65ad\u5f00", Toast.LENGTH_LONG).show();
                        } else {
                            authorization(SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        ToaskUtils.showToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                    }
                }
            }
        });
        rlQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qqFlag = (Integer) SPUtils.get(OtherActivity.this, "qqFlag", 0);
                // Same flow as the WeChat row, with 2 as the bound value and "QQ" as the platform
                // key.
                if (qqFlag == 2) {
                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this, "\u786e\u8ba4\u662f\u5426\u8fdb\u884c\u89e3\u9664QQ\u7ed1\u5b9a\uff01", "\u53d6\u6d88", "\u786e\u5b9a");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String string) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(string)) {
                                unbind_id = "QQ";
                                UnBind(unbind_id);
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else {
                    if (isQQClientAvailable(OtherActivity.this)) {
                        if (!getInternet()) {
                            Toast.makeText(OtherActivity.this, "\u7f51\u7edc\u94fe\u63a5\u5df2\u65ad\u5f00", Toast.LENGTH_LONG).show();
                        } else {
                            authorization(SHARE_MEDIA.QQ);
                        }
                    } else {
                        ToaskUtils.showToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5QQ\uff0c\u8bf7\u5148\u5b89\u88c5QQ\u5ba2\u6237\u7aef");
                    }
                }
            }
        });
        rlSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sinaFlag = (Integer) SPUtils.get(OtherActivity.this, "sinaFlag", 0);
                // Same flow again, with 3 as the bound value and "weibo" as the key sent to the
                // server.
                if (sinaFlag == 3) {
                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this, "\u786e\u8ba4\u662f\u5426\u8fdb\u884c\u89e3\u9664\u5fae\u535a\u7ed1\u5b9a\uff01", "\u53d6\u6d88", "\u786e\u5b9a");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String string) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(string)) {
                                unbind_id = "weibo";
                                UnBind(unbind_id);
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else {
                    if (isWeiboInstalled(OtherActivity.this)) {
                        if (!getInternet()) {
                            Toast.makeText(OtherActivity.this, "\u7f51\u7edc\u94fe\u63a5\u5df2\u65ad\u5f00", Toast.LENGTH_LONG).show();
                        } else {
                            authorization(SHARE_MEDIA.SINA);
                        }
                    } else {
                        ToaskUtils.showToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u535a\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u535a\u5ba2\u6237\u7aef");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the stored username as the mobile argument together with the platform key; the login
     * model is read fresh from SPUtils, so one must be stored when an unbind is confirmed.
     */
    private void UnBind( String unBind_id) {
        LoginModel loginModel = (LoginModel) SPUtils.getModel(this);
        String mobile = loginModel.getUsername();
        presenter.requestUnBindAccount(this, mobile, unBind_id);
    }

    //解除授权
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void unBindAccountSuccess(InitSwitchEvent.unBindAccountSuccess event) {
        // POSTING mode runs this on the thread that posted the event. Resets the flag to 0 and
        // shows the unbound label for the platform named by unbind_id; nothing is read from the
        // event itself.
        if ("wechat".equals(unbind_id)) {
            SPUtils.put(OtherActivity.this, "wechat", 0);
            mTvWeChatBindTitle.setText("\u672a\u7ed1\u5b9a");
            mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        } else if ("QQ".equals(unbind_id)) {
            SPUtils.put(OtherActivity.this, "qqFlag", 0);
            mTvQQBindTitle.setText("\u672a\u7ed1\u5b9a");
            mTvQQBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        } else if ("weibo".equals(unbind_id)) {
            SPUtils.put(OtherActivity.this, "sinaFlag", 0);
            mTvSinaBindTitle.setText("\u672a\u7ed1\u5b9a");
            mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }
    }

    /**
     * Mirror of the unbind handler: writes the platform's bound value (1, 2 or 3) and shows the
     * black bound label, choosing the row by finalLogin_type; before any bind check that field is
     * null and nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ThirdIsBindSuccess(InitSwitchEvent.ThirdIsBindSuccess event) {
        if ("wechat".equals(finalLogin_type)) {
            SPUtils.put(OtherActivity.this, "wechat", 1);
            mTvWeChatBindTitle.setText("\u5df2\u7ed1\u5b9a");
            mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.black));
        } else if ("QQ".equals(finalLogin_type)) {
            SPUtils.put(OtherActivity.this, "qqFlag", 2);
            mTvQQBindTitle.setText("\u5df2\u7ed1\u5b9a");
            mTvQQBindTitle.setTextColor(getResources().getColor(R.color.black));
        } else if ("weibo".equals(finalLogin_type)) {
            SPUtils.put(OtherActivity.this, "sinaFlag", 3);
            mTvSinaBindTitle.setText("\u5df2\u7ed1\u5b9a");
            mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Left empty; the row update after an unbind is done in unBindAccountSuccess.
     */
    @Override
    public void unBindSuccess() {
    }

    @Override
    public void unBindFail() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the authorization started in authorization can
        // deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a progress dialog, then asks UMeng for the platform's user info; onComplete, onError
     * and onCancel all dismiss that dialog.
     */
    private void authorization(final SHARE_MEDIA share_media) {
        showProgressDialog();
        UMShareAPI.get(OtherActivity.this).getPlatformInfo(OtherActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                dismissProgressDialog();
                // For WeChat and Weibo, uid is the identifier sent in the bind check; for QQ,
                // access_token is used instead to look up a unionid.
                uid = data.get("uid");
                String token = data.get("access_token");
                String login_type = "";
                if (platform.equals(SHARE_MEDIA.QQ)) {
                    login_type = "QQ";
                } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    login_type = "wechat";
                } else if (platform.equals(SHARE_MEDIA.SINA)) {
                    login_type = "weibo";
                }
                // Example: a WEIXIN completion sets finalLogin_type to "wechat" and sends uid at
                // once, while a QQ completion sets "QQ" only after the lookup below succeeds.
                if (!platform.equals(SHARE_MEDIA.QQ)) {
                    finalLogin_type = login_type;
                    presenter.requestThirdIsBind(OtherActivity.this, finalLogin_type, uid, mUserName);
                } else {
                    // QQ needs the unionid looked up from the access token before the bind check
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("access_token", token);
                    map.put("unionid", "1");
                    // Posts the token to QQ's graph "me" endpoint. The reply is wrapped as
                    // callback(...), and the steps below strip it down to a JSON object before
                    // reading unionid.
                    HttpTools.post(OtherActivity.this, "https://graph.qq.com/oauth2.0/me", "qqoauth", map, new StringResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("tagqq", "response" + ":" + response.toString());
                            if (response != null) {
                                // Spaces are removed first, then the "callback(" prefix and every
                                // ")"; for example, callback( {"unionid":"x"} ) becomes
                                // {"unionid":"x"}.
                                if (response.contains(" ")) {
                                    response = response.replace(" ", "");
                                } else if (response.contains("\u3000")) {
                                    response = response.replace("\u3000", "");
                                }
                                if (response.contains("callback(")) {
                                    response = response.replace("callback(", "");
                                }
                                if (response.contains(")")) {
                                    response = response.replace(")", "");
                                }
                                JSONObject jsonObject;
                                // If parsing fails, only the stack trace is printed:
                                // finalLogin_type keeps its earlier value and no bind check is
                                // sent.
                                try {
                                    jsonObject = new JSONObject(response);
                                    finalLogin_type = "QQ";
                                    // optString returns an empty string when unionid is absent,
                                    // and the bind check is still sent with that value.
                                    unionid_for_qq = jsonObject.optString("unionid");
                                    presenter.requestThirdIsBind(OtherActivity.this, finalLogin_type, unionid_for_qq, mUserName);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // Shows the error text as a toast when there is one; the progress
                            // dialog was already closed in onComplete.
                            if (error != null) {
                                ToaskUtils.showToast(error);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Errors and cancellation only close the progress dialog, and the rows stay as
                // they were.
                dismissProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public Loader<UnbindContract.unBindPresenterInter> onCreateLoader(int i, Bundle bundle) {
        // Supplies the loader through which the base activity gets the UnbindAccountPresenter used
        // by UnBind and authorization.
        return new BasePresenterLoader<>(this, new PresenterFactory<UnbindContract.unBindPresenterInter>() {
            @Override
            public UnbindContract.unBindPresenterInter create() {
                return new UnbindAccountPresenter();
            }
        });
    }

    // 获取微信的安装状态,是否安装了微信客户端.
    public static boolean isWeixinAvilible(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that is
        // turned into false.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        // Either of two QQ package names counts as installed; the second is tried only when the
        // first is missing.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.qqlite", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e1) {
                return false;
            }
        }
    }

    /**
     * 判断微博是否安装
     */
    public static boolean isWeiboInstalled(Context context) {
        // Same package-manager check, for the single Weibo package name.
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, so no later event reaches this activity's views.
        EventBus.getDefault().unregister(this);
    }
}
