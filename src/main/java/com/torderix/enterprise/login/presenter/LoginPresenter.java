/*
 * Drives the login screen. It checks phone and code, or name and password, and passes the request
 * to the interactor created in init, with this presenter as the listener. Its callbacks then
 * handle the result. onLoginSuccess puts the user id and name into the fields ids and userName and
 * saves them with SPUtils. getPermissionList, PermissionSuccess and PermissionFailure reuse those
 * fields, so they depend on a prior successful login. Third-party sign-in goes through
 * authThirdLogin and GetAuthSuccess, and verification codes through getVertifyCode and
 * GetVertifyCodeSuccess. init must run before anything else, since it sets view and interactor.
 */
package com.torderix.enterprise.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.CommonTools;
import com.torderix.enterprise.common.tools.GetDeviceIdUtil;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.LoginTag;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.LoginContract;
import com.torderix.enterprise.login.interactor.LoginInteractorImpl;
import com.torderix.enterprise.login.model.GestureModel;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.login.model.PersonAcountModel;
import com.torderix.enterprise.login.utils.LoginSecondVertifyDialog;
import com.torderix.enterprise.login.utils.LoginUtils;
import com.torderix.enterprise.login.view.LoginBindActivity;
import com.torderix.enterprise.mian.hm.EnterMainTabActivity;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.vue.ConfigTag;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginContract.LoginViewInter> implements LoginContract.LoginPresenterInter,LoginBusinessContract.LoginListener ,LoginBusinessContract.authThirdListener{

    private LoginContract.LoginViewInter view;
    private LoginContract.LoginInteractorInter interactor;
    private int mFirstAlertVertifyFlag;
    /**
     * Permission option ids gathered by PermissionSuccess. Each call clears and refills them.
     * PermissionFailure saves whatever is left here, which is empty before any success.
     */
    List<String> arrayList = new ArrayList<>();
    /**
     * Set from the login model in onLoginSuccess and empty until then. Together with a user name
     * it keys the saved permission data.
     */
    private String ids="";
    private String userName="";

    @Override
    public void init(Intent intent){
        Log.e("init----","我执行了....");
        super.init(intent);
        view = getMvpView();
        interactor = new LoginInteractorImpl();

    }

    @Override
    public void login(String name, String psw, String phone, String vertifyCode, String deviceInfoParams, int loginType,int mFirstAlertVertifyFlag,WebView webView) {
        // When offline, only a toast is shown and no request is made.
        if (!CommonTools.getInternet(view.getInstance())) {
            view.showToast("网络链接已断开");
        }else {
            if (loginType==1){
                if (phone.equals("")) {
                    ToaskUtils.showToast("手机号不能为空！");
                    return;
                }
                if (!isMobile(phone)) {
                    ToaskUtils.showToast("手机号格式不正确！");
                    return;
                }

                if (vertifyCode.equals("")) {
                    ToaskUtils.showToast("验证码不能为空！");
                    return;
                }

                // Only a minimum length of 6 is enforced, so a 7-character code also passes.
                if (vertifyCode.length()<6) {
                    ToaskUtils.showToast("验证码格式不正确！");
                    return;
                }
                // The key is written with this exact spelling, so any reader must use the same
                // key.
                SPUtils.put(view.getInstance(), "frist", "0");
                view.showProgressDialog();
                // Sends the phone as the account when either name or device info is empty.
                // Otherwise it sends name. For example, name "" with any device info sends the
                // phone.
                if (name.equals("")||deviceInfoParams.equals("")){
                    interactor.loginByTag(view.getInstance(), phone, psw,vertifyCode,deviceInfoParams,loginType,mFirstAlertVertifyFlag,webView, this);
                }else{
                    interactor.loginByTag(view.getInstance(), name, psw,vertifyCode,deviceInfoParams,loginType,mFirstAlertVertifyFlag,webView, this);
                }
            }else{
                if (name.equals("")) {
                    Toast.makeText(view.getInstance(),"用户名不能为空！",Toast.LENGTH_LONG).show();
                    return;
                }

                if (psw.equals("")) {
                    Toast.makeText(view.getInstance(),"密码不能为空！",Toast.LENGTH_LONG).show();
                    return;
                }

                SPUtils.put(view.getInstance(), "frist", "0");
                view.showProgressDialog();
                // The password is stored before the request is made, so it stays saved even if the
                // login then fails.
                SPUtils.put(view.getInstance(), "password", psw);
                interactor.loginByTag(view.getInstance(), name, psw,vertifyCode,deviceInfoParams,loginType,mFirstAlertVertifyFlag,webView, LoginPresenter.this);
            }
        }
    }

    @Override
    public void getPermissionList(String token) {

        // Sends the userName field captured in onLoginSuccess, so before a login it sends an empty
        // string.
        interactor.getPermissionList(view.getInstance(),token,userName,LoginPresenter.this);
    }

    /**
     * matches() requires the whole string to fit: a 1 followed by exactly 10 digits, 11 characters
     * in all. A string of 1 plus 10 digits passes. A 10-digit string, or one with spaces or a +86
     * prefix, fails.
     */
    public static boolean isMobile(String mobile) {
        Pattern p = Pattern.compile("(1)\\d{10}");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    @Override
    public boolean setLock() {
        return false;
    }

    @Override
    public void getVertifyCode(Context context,String phone) {
        // Uses the same phone checks as phone login. The dialog opens only after both checks pass,
        // and the GetVertifyCode callbacks close it.
        if (phone.equals("")) {
            ToaskUtils.showToast("手机号不能为空");
            return;
        }

        if (!isMobile(phone)) {
            ToaskUtils.showToast("手机号格式不正确！");
            return;
        }
        view.showProgressDialog();
        interactor.getVertifyCode(view.getInstance(),phone,this);
    }

    @Override
    public void authThirdLogin(Context context,String str,SHARE_MEDIA share_media) {

        // This presenter is passed as the listener, and its GetAuth callbacks below handle the
        // outcome.
        interactor.authThirdLogin(context,str,share_media,this);
    }

    @Override
    public void onLoginSuccess(JSONObject response,String username,String password,String tagid,String deviceinfo,String verStr,String mDeviceId,int saveFlag,int mFirstAlertVertifyFlag,WebView webView) {
        view.dismissProgressDialog();
        List<PersonAcountModel> personList = new ArrayList<>();
        JSONObject result = response.optJSONObject("Result");
        LoginUtils.judgeCode(view.getInstance(), username, password, result.optString("Code"),tagid,verStr,mDeviceId,"android");
        if ("0".equals(result.optString("Code"))) {
            LoginModel model = LoginModel.saveLogoUrlUserMsg(view.getInstance(), result.optJSONObject("data"));
            ids=model.getId();
            userName=model.getUsername();
            //利用sp保存userId
            SPUtils.put(view.getInstance(), "userId",ids );
            SPUtils.put(view.getInstance(), "userName", userName);
            SPUtils.put(view.getInstance(),"loginType",saveFlag);
            // Only approved accounts ("y") get the company H5 settings stored, the H5 page loaded
            // into webView, their permissions parsed and the scheduled task started. Unapproved
            // accounts still have their id, name and loginType saved, and their gesture data
            // looked up below.
            if (model.getApproved_status().equals("y")) {
                Log.e("onLoginSuccess",response.toString());
                // companyConfig is optional. optString turns a missing domain or version into "",
                // which is then stored as is.
                if(result.has("companyConfig")){
                    JSONObject companyConfig = result.optJSONObject("companyConfig");
                    String travelBusinessH5Domain = companyConfig.optString("TravelBusinessH5Domain");
                    String travelBusinessH5Version = companyConfig.optString("TravelBusinessH5Version");
                    SPUtils.put(view.getInstance(), "travelBusinessH5Domain", travelBusinessH5Domain);
                    SPUtils.put(view.getInstance(), "travelBusinessH5Version", travelBusinessH5Version);
                }
                LoginUtils.loadH5Page(view.getInstance(),webView);
                LoginUtils.parsePermissionList(view.getInstance(),ids,userName,result);
                LoginUtils.startScheduleTask();

            }
            // Gesture data is looked up by the model's userName, not the name that was typed.
            List<GestureModel> gestureList = SPUtils.getGestureDataList(view.getInstance(), userName);
            LoginUtils.getFindUser(view.getInstance(), userName, password, gestureList);
            view.dismissProgressDialog();

        } else if("201".equals(result.optString("Code"))){

            // The account list sits in a further "Result" object nested inside result.
            JSONObject data = result.optJSONObject("Result");
            String uuid = data.optString("uuid");
            JSONArray personData = data.optJSONArray("userList");
            // With no userList, or an empty one, nothing is saved and no dialog opens.
            if (personData != null && personData.length()>0){
                for (int i = 0; i < personData.length(); i++) {
                    PersonAcountModel model = new PersonAcountModel();
                    JSONObject o = personData.optJSONObject(i);
                    String username_lower = o.optString("username");
                    String displayMsg_camel = o.optString("displayMsg");
                    model.setUserName(username_lower);
                    model.setDisplayMsg(displayMsg_camel);
                    // The first account is preselected, so the dialog opens with exactly one entry
                    // checked.
                    if(i==0) {
                        model.setChecked(true);
                    }else {
                        model.setChecked(false);
                    }
                    personList.add(model);
                }
                // Records the multi-account state together with the typed username and password
                // for the dialog flow that follows.
                SPUtils.put(view.getInstance(), "isMultiAccount",true);
                SPUtils.put(view.getInstance(), "multiAccount",username);
                SPUtils.put(view.getInstance(), "account_psw",password);

                //可以选择的登录对象
                new LoginSecondVertifyDialog(view.getInstance(), 0, uuid, personList).show();
                LoginUtils.startScheduleTask();

            }
        }else if("401".equals(result.optString("Code"))){
            // saveFlag is the same value stored as loginType above; 1 triggers the clear event
            // below.
            if(saveFlag==1){

                //清空子账户
                EventBus.getDefault().post(new InitSwitchEvent.clearDataOperate());
            }
            // A first-alert flag of 1 posts an event that sets the second-verification status to
            // 0.
            if(mFirstAlertVertifyFlag==1){
                EventBus.getDefault().post(new InitSwitchEvent.changeSecondVertifyStatus(0));
            }
        }else{
          view.showToast(result.optString("Message"));
        }

    }

    @Override
    public void onLoginFail(String result) {
        view.dismissProgressDialog();
        if (isFlyme()){
            if (view.getInstance().getResources().getString(R.string.account_error).equals(result)){
                view.loginFail();
            }else{
                view.showToast(result);
            }
        }else{
            if (view.getInstance().getResources().getString(R.string.account_error).equals(result)){
                view.loginFail();
            }else{
                view.showToast(result);
            }
        }
    }

    @Override
    public void onRequesetFail() {
        view.dismissProgressDialog();
        view.loginFail();

    }

    @Override
    public void PermissionSuccess(JSONObject data,String userName) {
        // The stored model is read only for the logs below.
        LoginModel userModel = (LoginModel) SPUtils.getModel(view.getInstance());
        Log.e("loginPermissionSuccess", data.toString());
        Log.e("loginPermissionSuccess", "userid:"+userModel.getId());
        Log.e("loginPermissionSuccess", "userName:"+userModel.getUsername());
        JSONObject Result = data.optJSONObject("Result");

        JSONArray optionsList = Result.optJSONArray("optionsList");


        // Clearing first keeps ids from an earlier call from adding up. Two calls with 3 options
        // each leave 3, not 6.
        if(arrayList.size()>0){
            arrayList.clear();
        }
        for (int i = 0; i < optionsList.length(); i++) {
            JSONObject jsonObject = optionsList.optJSONObject(i);
            String searchCode = jsonObject.optString("id");
            arrayList.add(searchCode);

        }
        SPUtils.saveSwitchListData(view.getInstance(),ids,userName,arrayList);
        SPUtils.saveOpenCurTime(view.getInstance(),ids,userName,System.currentTimeMillis());
        view.loginSuccess();


    }

    @Override
    public void PermissionFailure(String message) {
        SPUtils.saveSwitchListData(view.getInstance(),ids,userName,arrayList);
        SPUtils.saveOpenCurTime(view.getInstance(),ids,userName,System.currentTimeMillis());
        view.loginSuccess();

    }

    @Override
    public void GetVertifyCodeSuccess(JSONObject data) {

        // optInt also converts the numeric string "200". Any other code skips the countdown event,
        // and the dialog is closed in every case.
        if (data.optInt("Code")==200){
            //通知首页开启倒计时
            EventBus.getDefault().post(new InitSwitchEvent.sendCountDownTimeOperate());
        }
        view.dismissProgressDialog();
    }

    @Override
    public void GetVertifyCodeFailure(String message) {
        view.dismissProgressDialog();
        view.showToast(message);

    }

    @Override
    public void GetAuthSuccess(Context context,String str,final SHARE_MEDIA platform,String token,String loginType) {
        if (str!=null){
            try {
                JSONObject authData = new JSONObject(str);
                // getString throws when Code is missing, so control goes straight to the catch and
                // no toast is shown.
                String code = authData.getString("Code");
                if ("200".equals(code)){
                    view.dismissProgressDialog();
                    String json = authData.optString("Result");
                    JSONObject jsonObject = new JSONObject(json);

                    String code_result = jsonObject.getString("Code");
                    String message = jsonObject.optString("Message");
                    if ("0".equals(code_result)){
                        SPUtils.put(view.getInstance(), "isThirdLogin", true);
                        // Each platform marks itself under its own key with its own value (1, 3 or
                        // 2). Other platforms store only isThirdLogin.
                        if (platform.equals(SHARE_MEDIA.WEIXIN)){
                            SPUtils.put(context, "wechat", 1);
                        }else if (platform.equals(SHARE_MEDIA.SINA)){
                            SPUtils.put(context, "sinaFlag", 3);
                        }else if (platform.equals(SHARE_MEDIA.QQ)){
                            SPUtils.put(context, "qqFlag", 2);
                        }
                        LoginModel userModel = LoginModel.saveLogoUrlUserMsg(view.getInstance(), jsonObject.optJSONObject("data"));
                        SPUtils.putModel(context, userModel);
                        if ("y".equals(userModel.getApproved_status())){
                            // The id is read straight from the inner data object rather than from
                            // the model.
                            String id = jsonObject.optJSONObject("data").optString("Id");
                            LoginUtils.parsePermissionList(view.getInstance(),id,userModel.getUsername(),jsonObject);
                            LoginUtils.startScheduleTask();

                            // App type 5 opens EnterMainTabActivity directly and asks the login
                            // page to close. Other types post toForwardMainPage with the username
                            // and 0.
                            if (ConfigTag.mAppType==5){
                              Intent intent = new Intent(view.getInstance(), EnterMainTabActivity.class);
                              view.getInstance().startActivity(intent);
                                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
                            }else{
                                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(userModel.getUsername(),0));
                            }
                            view.dismissProgressDialog();
                        }else{
                            ToaskUtils.showToast("亲，我们正在加急为您开通账户，请稍后再试。");
                        }
                    }else if("201".equals(code_result)){
                        //绑定账户
                        Intent intent = new Intent(view.getInstance(), LoginBindActivity.class);
                        // The bind screen gets the third-party token and login type that came with
                        // this callback.
                        intent.putExtra("access_token", token);
                        intent.putExtra("login_type", loginType);
                        view.getInstance().startActivity(intent);
                    }else{
                        ToaskUtils.showToast(message);
                    }
                }else{
                    ToaskUtils.showToast("验证账号绑定失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void GetAuthFail(String result) {
        ToaskUtils.showToast(result);
    }

    @Override
    public void GetAuthError(SHARE_MEDIA platform) {
        // Only QQ, WEIXIN and SINA get a toast. The dialog is closed for every platform.
        if (platform.equals(SHARE_MEDIA.QQ)){
            Toast.makeText(view.getInstance(),"没有安装QQ客户端，请安装后再使用哦！",Toast.LENGTH_LONG).show();
        }else if (platform.equals(SHARE_MEDIA.WEIXIN)){
            Toast.makeText(view.getInstance(),"没有安装微信客户端，请安装后再使用哦！",Toast.LENGTH_LONG).show();
        }else if (platform.equals(SHARE_MEDIA.SINA)){
            Toast.makeText(view.getInstance(),"没有安装微博客户端，请安装后再使用哦！",Toast.LENGTH_LONG).show();
        }
        view.dismissProgressDialog();
    }

    @Override
    public void GetAuthCancel() {
        view.dismissProgressDialog();
    }





    /**
     * getMethod throws when Build has no hasSmartBar method, and the catch turns that into false.
     * When the method is found, it returns true.
     */
    private boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends a GET tagged backstagelogin to URLConfig.tgApiServer. username goes under "tagid", and
     * info goes under "username" and also builds the device parameters. The response and error are
     * only logged; nothing reaches the view.
     */
    public void checkLoginInterface(Context context, String username, String info) {

        String mDeviceId = GetDeviceIdUtil.getPhoneInfoParams(context, info);


        HashMap<String,String> params = new HashMap<>();

        params.put("tagid", username.trim());

        params.put("username", info.trim());

        params.put("loginlogjson", mDeviceId.trim());

        params.put("isSwitch", LoginTag.mIsSwitch);

        params.put("_tag_","backstagelogin");
        params.put("_version_","1.1");

        String url=URLConfig.tgApiServer;
        Log.e("tagCheckLogin", "url:"+url+params);

        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("tagCheckLogin", "response:"+response.toString());

            }

            @Override
            public void onFailure(String result) {
                Log.e("tagCheckLogin", "error:"+result);
            }
        });
    }
}
