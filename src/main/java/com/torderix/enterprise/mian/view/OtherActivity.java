/*
 * Shows whether the signed-in account is linked to WeChat, QQ and Weibo, and lets the user link or
 * unlink each one. Each platform's state lives in shared preferences under its own key ("wechat",
 * "qqFlag", "sinaFlag"), holding that platform's bound value (1, 2 or 3) or 0; initData paints the
 * labels from them and every row click re-reads its key. A bound row asks for confirmation and
 * sends an unbind request through the presenter. An unbound row checks the client app and the
 * network, runs the Umeng authorization flow and asks the presenter whether that third-party id is
 * already bound. Results come back as EventBus events, and the handlers use unbind_id or
 * finalLogin_type to pick the row, so those fields must be set before each request is sent.
 */
package com.torderix.enterprise.mian.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.StringResponseListener;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.view.TwoButtonDialog;
import com.torderix.enterprise.login.contract.UnbindContract;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.login.presenter.UnbindAccountPresenter;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.tsy.sdk.myokhttp.util.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他页面
 */

public class OtherActivity extends BaseActivity<UnbindContract.unBindViewInter,UnbindContract.unBindPresenterInter> implements UnbindContract.unBindViewInter {
    /**
     * Back row; its click listener only finishes the activity.
     */
    RelativeLayout rlback;
    private TwoButtonDialog twoButtonDialog;
    private RelativeLayout rlWeChat;
    private RelativeLayout rlQQ;
    private RelativeLayout rlSina;
    /**
     * Cached copies of the three preference values. Click handlers reload them before use because
     * the event handlers change the stored values but not these fields.
     */
    private int weChatFlag;
    private int sinaFlag;
    private int qqFlag;
    /**
     * Platform user id from getPlatformInfo. It is sent as the third-party id for WeChat and
     * Weibo; QQ sends unionid_for_qq instead.
     */
    private String uid;
    /**
     * Platform of the last bind check ("wechat", "QQ" or "weibo"). ThirdIsBindSuccess reads it to
     * decide which row to mark as bound.
     */
    private String finalLogin_type;
    private String unionid_for_qq;
    /**
     * Set just before UnBind and read by unBindAccountSuccess. While it is still empty, an unbind
     * event changes no row.
     */
    private String unbind_id = "";
    private TextView mTvWeChatBindTitle,mTvQQBindTitle,mTvSinaBindTitle;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_other);
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        rlback =(RelativeLayout)findViewById(R.id.rlback);
        rlWeChat = (RelativeLayout)findViewById(R.id.rl_wechat);
        rlQQ = (RelativeLayout)findViewById(R.id.rl_qq);
        rlSina = (RelativeLayout)findViewById(R.id.rl_sina);
        mTvWeChatBindTitle = (TextView)findViewById(R.id.tv_wechat_bind_title);
        mTvQQBindTitle = (TextView)findViewById(R.id.tv_qq_bind_title);
        mTvSinaBindTitle = (TextView)findViewById(R.id.tv_sina_bind_title);
    }

    @Override
    protected void initData() {
        // Missing keys default to 0, which shows as unbound. Each platform counts as bound only at
        // its own value: WeChat 1, QQ 2, Weibo 3. Any other stored value shows 未绑定 in the
        // unbindred color.
        weChatFlag = (int) SPUtils.get(this, "wechat", 0);
        qqFlag = (int)SPUtils.get(this,"qqFlag",0);
        sinaFlag = (int)SPUtils.get(this,"sinaFlag",0);
        SPUtils.put(this,"tagtype","明天");

        if(weChatFlag == 1){
            mTvWeChatBindTitle.setText("已绑定");
            mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.black));
        }else{
            mTvWeChatBindTitle.setText("未绑定");
            mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }
        if(qqFlag == 2){
            mTvQQBindTitle.setText("已绑定");
            mTvQQBindTitle.setTextColor(getResources().getColor(R.color.black));
        }else{
            mTvQQBindTitle.setText("未绑定");
            mTvQQBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }
        if(sinaFlag == 3){
            mTvSinaBindTitle.setText("已绑定");
            mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.black));
        }else{
            mTvSinaBindTitle.setText("未绑定");
            mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }
    }

    @Override
    protected void initEvent() {
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read from preferences so an unbind or bind event received since initData
                // decides the branch. A stale field would open the wrong path.
                weChatFlag = (int) SPUtils.get(OtherActivity.this, "wechat", 0);
                if(weChatFlag == 1){
                    // Only the "enter" result from the dialog starts the unbind; any other result
                    // just closes it.
                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this,"确认是否进行解除微信绑定！","取消", "确定");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String etString) {
                            twoButtonDialog.dismiss();
                            if("enter".equals(etString)){
                                // Must be assigned before UnBind so the success event updates the
                                // WeChat row and clears the "wechat" key.
                                unbind_id = "wechat";
                                UnBind(unbind_id);
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else {
                    // Unbound path: first the installed-client check, then connectivity. The early
                    // return on no network keeps authorization, and with it the progress dialog,
                    // from starting.
                    if (isWeixinAvilible(OtherActivity.this)) {
                        if (!getInternet()) {
                            Toast.makeText(OtherActivity.this, "网络链接已断开", Toast.LENGTH_LONG).show();
                            return;
                        }
                        authorization(SHARE_MEDIA.WEIXIN);
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                }
            }
        });

        rlQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the WeChat row, keyed on "qqFlag" with bound value 2 and unbind id
                // "QQ".
                qqFlag = (int) SPUtils.get(OtherActivity.this,"qqFlag",0);
                if(qqFlag == 2){
                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this,"确认是否进行解除QQ绑定！","取消", "确定");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String etString) {
                            twoButtonDialog.dismiss();
                            if("enter".equals(etString)){
                                unbind_id = "QQ";
                                UnBind(unbind_id);
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else {
                    if (isQQClientAvailable(OtherActivity.this)) {
                        if (!getInternet()) {
                            Toast.makeText(OtherActivity.this, "网络链接已断开", Toast.LENGTH_LONG).show();
                            return;
                        }
                        authorization(SHARE_MEDIA.QQ);
                    } else {
                        ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                    }
                }
            }
        });

        rlSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the WeChat row, keyed on "sinaFlag" with bound value 3 and unbind
                // id "weibo".
                sinaFlag = (int)SPUtils.get(OtherActivity.this,"sinaFlag",0);
                if(sinaFlag == 3){

                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this,"确认是否进行解除微博绑定！","取消", "确定");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String etString) {
                            twoButtonDialog.dismiss();
                            if("enter".equals(etString)){
                                unbind_id = "weibo";
                                UnBind(unbind_id);
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else {
                    if (isWeiboInstalled(OtherActivity.this)) {
                        if (!getInternet()) {
                            Toast.makeText(OtherActivity.this, "网络链接已断开", Toast.LENGTH_LONG).show();
                            return;
                        }
                        authorization(SHARE_MEDIA.SINA);
                    } else {
                        ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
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
     * Left empty; the label and preference changes after an unbind happen in unBindAccountSuccess.
     */
    @Override
    public void unBindSuccess() {

    }

    @Override
    public void unBindFail() {

    }

    /**
     * Takes the username from the stored LoginModel and passes it to the presenter as the phone
     * number, along with one of "wechat", "QQ" or "weibo".
     */
    private void UnBind(String login_type) {
        LoginModel model = (LoginModel) SPUtils.getModel(this);
        String user_phonenumber = model.getUsername();
        presenter.requestUnBindAccount(OtherActivity.this,user_phonenumber, login_type);
    }

    /**
     * POSTING delivers on the poster's thread and this handler touches views, so the event must be
     * posted from the main thread. Only the row named by unbind_id is reset to 0 and relabelled.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void unBindAccountSuccess(InitSwitchEvent.unBindAccountSuccess  event){
        if("wechat".equals(unbind_id)){
            SPUtils.put(OtherActivity.this,"wechat",0);
            mTvWeChatBindTitle.setText("未绑定");
            mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }else if("QQ".equals(unbind_id)){
            SPUtils.put(OtherActivity.this,"qqFlag",0);
            mTvQQBindTitle.setText("未绑定");
            mTvQQBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }else if("weibo".equals(unbind_id)){
            SPUtils.put(OtherActivity.this,"sinaFlag",0);
            mTvSinaBindTitle.setText("未绑定");
            mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
        }
    }

    /**
     * Writes the platform's bound value (1, 2 or 3), so the next click on that row offers to
     * unbind instead of re-authorizing. The branch is chosen by finalLogin_type.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ThirdIsBindSuccess(InitSwitchEvent.ThirdIsBindSuccess  event){
        if("wechat".equals(finalLogin_type)){
            SPUtils.put(OtherActivity.this,"wechat",1);
            mTvWeChatBindTitle.setText("已绑定");
            mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.black));
        }else if("QQ".equals(finalLogin_type)){
            SPUtils.put(OtherActivity.this,"qqFlag",2);
            mTvQQBindTitle.setText("已绑定");
            mTvQQBindTitle.setTextColor(getResources().getColor(R.color.black));
        }else if("weibo".equals(finalLogin_type)){
            SPUtils.put(OtherActivity.this, "sinaFlag", 3);
            mTvSinaBindTitle.setText("已绑定");
            mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng SDK, which completes the platform login started in
        // authorization and then fires its UMAuthListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears any cached authorization for the platform, then fetches fresh platform info so the
     * user logs in again. The progress dialog shown here is dismissed in each error and cancel
     * callback of both listeners, and in the inner onComplete.
     */
    private void authorization(SHARE_MEDIA share_media) {
        showProgressDialog();
        UMShareAPI.get(this).deleteOauth(OtherActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                UMShareAPI.get(OtherActivity.this).getPlatformInfo(OtherActivity.this, platform, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                        dismissProgressDialog();
                        // "uid" and "access_token" are read from the platform info map; a missing
                        // key yields null.
                        uid = stringStringMap.get("uid");
                        final String access_token = stringStringMap.get("access_token");
                        // Maps the platform to the server's type string; it stays empty for any
                        // other platform. The QQ branch below sets "QQ" directly instead of using
                        // it.
                        String login_type = "";
                        if (share_media.equals(SHARE_MEDIA.QQ)) {
                            login_type="QQ";
                        } else if(share_media.equals(SHARE_MEDIA.WEIXIN)){
                            login_type="wechat";

                        } else if(share_media.equals(SHARE_MEDIA.SINA)){
                            login_type="weibo";
                        }

                        // QQ binds by unionid, which takes an extra HTTP call using the access
                        // token; WeChat and Weibo go straight to the bind check with uid.
                        if (share_media.equals(SHARE_MEDIA.QQ)) {
                            HashMap<String, Object> map_details_qq = new HashMap<>();
                            map_details_qq.put("access_token",access_token);
                            map_details_qq.put("unionid","1");
                            HttpTools.post(OtherActivity.this, "https://graph.qq.com/oauth2.0/me", "qqoauth", map_details_qq, new StringResponseListener() {
                                @Override
                                public void onSuccess(String responseString) {
                                    Log.e("tagqq","response:"+responseString.toString());
                                    if (responseString != null) {
                                        String callbacktoqq;
                                        // Removes ASCII spaces when any are present, and otherwise
                                        // removes full-width spaces, never both.
                                        if (responseString.contains(" ")) {
                                            callbacktoqq = responseString.replace(" ", "");
                                        } else if (responseString.contains("　")) {
                                            callbacktoqq = responseString.replace("　", "");
                                        } else {
                                            callbacktoqq = responseString;
                                        }

                                        String callbackString;
                                        // Strips the "callback(" wrapper. For example, "callback(
                                        // {\"a\":1} )" becomes "callback({\"a\":1})" after space
                                        // removal, then "{\"a\":1})" here, then "{\"a\":1}" below.
                                        if (callbacktoqq.contains("callback(")) {
                                            callbackString = callbacktoqq.replace("callback(", "");
                                        } else {
                                            callbackString = callbacktoqq;
                                        }

                                        String object;
                                        if (callbackString.contains(")")) {
                                            // Removes every ")" in the text, not only the closing
                                            // one.
                                            object = callbackString.replace(")", "");
                                        } else {
                                            object = callbackString;
                                        }

                                        // If parsing fails, the stack trace is printed and no bind
                                        // check is sent. The progress dialog has already been
                                        // dismissed.
                                        try {
                                            JSONObject jsonObject = new JSONObject(object);
                                            // Set before the request so ThirdIsBindSuccess marks
                                            // the QQ row. optString gives an empty unionid when
                                            // the key is absent.
                                            finalLogin_type = "QQ";
                                            unionid_for_qq = jsonObject.optString("unionid");

                                            presenter.requestThirdIsBind(OtherActivity.this,finalLogin_type,unionid_for_qq);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    // A null error message shows no toast.
                                    if (errorMsg != null) {
                                        ToaskUtils.showToast(errorMsg);
                                    }
                                }
                            });
                        } else {
                            // For WeChat and Weibo, the type string and uid go straight to the
                            // bind check.
                            finalLogin_type = login_type;
                            presenter.requestThirdIsBind(OtherActivity.this,finalLogin_type,uid);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public Loader<UnbindContract.unBindPresenterInter> onCreateLoader(int id, Bundle args) {
        return new BasePresenterLoader<>(this, new PresenterFactory<UnbindContract.unBindPresenterInter>() {
            @Override
            public UnbindContract.unBindPresenterInter create() {
                return new UnbindAccountPresenter();
            }
        });
    }

    /**
     * 判断手机是否安装微信客户端
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context
                .getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic package info only. The check is a linear scan for one exact
        // package name and returns false when the list is null.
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
     * 判断qq是否可用
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            // Accepts either of two QQ package names, compared case-insensitively. Every scanned
            // name is logged until a match is found.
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
     * 微博是否安装
     *
     * @param context context
     * @return true 安装
     */
    public static boolean isWeiboInstalled(@NonNull Context context) {
        // Uses the application context for the package lookup and returns false if no
        // PackageManager is available.
        Context mContext = context.getApplicationContext();
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // Lower-cases with Locale.ENGLISH so the comparison does not depend on the device's
            // locale rules.
            String pn = packageInfo.packageName.toLowerCase(Locale.ENGLISH);
            if ("com.sina.weibo".equals(pn)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in createView.
        EventBus.getDefault().unregister(this);
    }

}
