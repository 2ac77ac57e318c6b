/*
 * Coordinates a login screen with a login interactor. login and getVertifyCode check the input,
 * show a progress dialog, and pass the request to the interactor with this presenter as the
 * listener. The interactor then reports back through onLoginSuccess, onLoginFail, onRequesetFail,
 * the GetVertifyCode callbacks or the GetAuth callbacks. On success the presenter writes user and
 * company data to SPUtils and then does one of three things: goes on to permission parsing and the
 * gesture check, opens a multi-account chooser, or posts EventBus events. init must run first, and
 * the ids and userName set by a successful login are reused as storage keys by PermissionSuccess
 * and PermissionFailure.
 */
package com.example.tripggroup.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.LoginTag;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.interactor.LoginInteractorImpl;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.model.PersonAcountModel;
import com.example.tripggroup.login.utils.LoginSecondVertifyDialog;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.login.view.LoginBindActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;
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

public class LoginPresenter extends BasePresenter<LoginContract.LoginViewInter> implements LoginContract.LoginPresenterInter, LoginBusinessContract.LoginListener, LoginBusinessContract.authThirdListener {
    private LoginContract.LoginViewInter view;// MVP的View 接口对象
    private LoginContract.LoginInteractorInter interactor;//MVP的Interactor 接口对象
    private Activity mActivity;
    /**
     * Permission ids from the last PermissionSuccess. They are cleared and refilled on each call,
     * and PermissionFailure saves whatever the list holds at that moment, which may be empty.
     */
    List<String> arrayList = new ArrayList<>();//权限列表
    private int mFirstAlertVertifyFlag;

    /**
     * ids and userName stay empty until onLoginSuccess receives code "0". The permission callbacks
     * read them afterwards as keys.
     */
    private String ids = "";
    private String userName = "";
    /**
     * Only the activity is kept here, for the gesture lookup in onLoginSuccess. view and
     * interactor stay null until init runs.
     */
    public LoginPresenter(Activity activity) {
        mActivity = activity;
    }
    /**
     * 功能描述： 初始化
     */
    @Override
    public void init(Intent intent) {
        Log.e("init----","我执行了....");
        super.init(intent);
        // The view must already be attached to the base presenter, because getMvpView is cast and
        // cached here and every later method dereferences it.
        view = (LoginContract.LoginViewInter) getMvpView();
        interactor = (LoginContract.LoginInteractorInter) new LoginInteractorImpl();

    }

    /**
     * 功能描述： 登录请求
     */
    @Override
    public void login(final String username, String password, String phone, String verifyCode, String loginTag, int loginType, int isNeedVertify, WebView webView,int flag) {

        // With no network the method only shows a toast: no dialog is opened and no request is
        // sent.
        if(!CommonTools.getInternet(view.getInstance())){
            view.showToast("网络链接已断开");
        } else {
            // loginType 1 is the phone and verification-code path, and every other value uses
            // username and password. Each check returns early with a toast, in this order: empty
            // phone, bad phone format, empty code, code shorter than 6.
            if(loginType == 1){
                if(phone.equals("")){
                    ToaskUtils.showToast("手机号不能为空！");
                    return;
                }
                if(!isMobile(phone)){
                    ToaskUtils.showToast("手机号格式不正确！");
                    return;
                }
                if(verifyCode.equals("")){
                    ToaskUtils.showToast("验证码不能为空！");
                    return;
                }
                // Only a minimum length is enforced. For example, "12345" (length 5) is rejected,
                // while any code of 6 or more characters passes to the request.
                if(verifyCode.length() < 6){
                    ToaskUtils.showToast("验证码格式不正确！");
                    return;
                }

                SPUtils.put(view.getInstance(),"frist","0");
                view.showProgressDialog();
                // If either username or loginTag is empty, the phone number is sent as the account
                // name. Only when both are present, as for an entry picked from the multi-account
                // list, is username sent.
                if (username.equals("") || loginTag.equals("")) {// 为非多账号登录
                    interactor.loginByTag(view.getInstance(), phone, password, verifyCode, loginTag, loginType, isNeedVertify, webView, this,flag);
                } else{//多账号列表中登录
                    interactor.loginByTag(view.getInstance(), username, password, verifyCode, loginTag, loginType, isNeedVertify, webView, this,flag);
                }
            }else {
                if(username.equals("")){
                    Toast.makeText(view.getInstance(), "用户名不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                if(password.equals("")){
                    Toast.makeText(view.getInstance(), "密码不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }

                SPUtils.put(view.getInstance(),"frist","0");
                view.showProgressDialog();
                // The password is written before the result is known, so it is stored even if this
                // login later fails.
                SPUtils.put(view.getInstance(),"password",password);
                interactor.loginByTag(view.getInstance(), username, password, verifyCode, loginTag, loginType, isNeedVertify, webView, this,flag);
            }

        }
    }
    /**
     * 判断是否为手机号
     */
    public static boolean isMobile(String mobiles) {

        // matches() anchors the whole string, so only a "1" followed by exactly ten digits passes.
        // A 12-digit string or one with a leading "+" returns false.
        Pattern p = Pattern.compile("(1)\\d{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches();

    }
    /**
     * 功能描述： 请求验证码
     */
    @Override
    public void getVertifyCode(Context context, String phone) {
        // phone must be non-null, since equals is called on it directly. The interactor reports
        // back through GetVertifyCodeSuccess or GetVertifyCodeFailure, and both dismiss the dialog
        // shown here.
        if(phone.equals("")){
            ToaskUtils.showToast("手机号不能为空");
            return;
        }
        if(!isMobile(phone)){
            ToaskUtils.showToast("手机号格式不正确！");
            return;
        }
        view.showProgressDialog();
        interactor.getVertifyCode(view.getInstance(),phone, this);
    }
    /**
     * 功能描述： 第三方账号登录
     */
    @Override
    public void authThirdLogin(Context view, String username, SHARE_MEDIA type) {
        // No validation is done and no dialog is shown here. Results come back through
        // GetAuthSuccess, GetAuthFail, GetAuthError or GetAuthCancel.
        interactor.authThirdLogin(view,username,type,this);
    }


    /**
     * 登录请求成功
     */
    @Override
    public void onLoginSuccess(final JSONObject response, final String username, final String password, final String mobile, final String loginTag, String tagLoginJson, String registrationID, final int loginType, final int isNeedVertifys, WebView webView, int flag) {
        // The dialog is dismissed before parsing, so it closes even when the catch below swallows
        // an error.
        view.dismissProgressDialog();
        try {
            List<PersonAcountModel> personAcountModels = new ArrayList<>();//多账号的列表
            JSONObject RespResult = response.optJSONObject("Result");
            // judgeCode receives the result code before any branching, so it runs for every code,
            // including failures.
            LoginUtils.judgeCode(view.getInstance(), username, password, RespResult.optString("Code"), loginTag, tagLoginJson, registrationID, "android");
            String ResultCode = RespResult.optString("Code");
            //http请求返回参数
            if ("0".equals(ResultCode)) {
                // The saved model supplies ids and userName, which PermissionSuccess and
                // PermissionFailure later use as keys.
                LoginModel model = LoginModel.saveLogoUrlUserMsg(view.getInstance(), RespResult.optJSONObject("data"));
                ids = model.getId();
                userName= model.getUsername();

                SPUtils.put(view.getInstance(),"userId",ids);
                SPUtils.put(view.getInstance(),"userName",userName);
                SPUtils.put(view.getInstance(),"loginType",loginType);
                SPUtils.put(view.getInstance(),"whatCount",flag);


                String approved = model.getApproved_status();//账号是否开通或失效
                JSONObject customerInfo = RespResult.optJSONObject("data").optJSONObject("customerInfo");
                if(customerInfo != null && !customerInfo.isNull("customer_type_version") && !customerInfo.isNull("customer_type_version")){
                    SPUtils.put(view.getInstance(),"customerTypeVersion", customerInfo.optInt("customer_type_version"));
                }
                //账号已开通
                if (approved.equals("y")) {
                    Log.e("onLoginSuccess",response.toString());
                    // If companyConfig is absent, the earlier stored domain and version are kept.
                    // If it is present, a missing or null key stores "" in place of the old value.
                    if(RespResult.has("companyConfig")){
                        JSONObject configObj = RespResult.optJSONObject("companyConfig");
                        Log.e("companyConfigObj",configObj.toString());
                        String domain = "";
                        String version = "";
                        if(!configObj.isNull("TravelBusinessH5Domain")){
                            domain = configObj.optString("TravelBusinessH5Domain");
                        }

                        if(!configObj.isNull("TravelBusinessH5Version")){
                            version = configObj.optString("TravelBusinessH5Version");
                        }

                        SPUtils.put(view.getInstance(),"travelBusinessH5Domain",domain);
                        SPUtils.put(view.getInstance(),"travelBusinessH5Version",version);
                    }

                    //缓存H5 地址
                    LoginUtils.loadH5Page(view.getInstance(), webView);
                    //解析该账号权限列表
                    LoginUtils.parsePermissionList(view.getInstance(), ids,userName, RespResult);
                    //打印行程轨迹
                    LoginUtils.startScheduleTask();
                }
                //判断账号是否有解锁手势密码
                List<GestureModel> gestureModelList = SPUtils.getGestureDataList(view.getInstance(),userName);
                LoginUtils.getFindUser(view.getInstance(), mActivity, userName, password, gestureModelList);
                view.dismissProgressDialog();
            } else if ("201".equals(RespResult.optString("Code"))) {//多账号列表直接登录
                // For code 201 the account list is read one level deeper, from Result.Result, so
                // uuid and userList sit inside a second "Result" object.
                JSONObject dataObj = RespResult.optJSONObject("Result");
                String uuid = dataObj.optString("uuid");
                JSONArray userList = dataObj.optJSONArray("userList");
                // A missing or empty userList shows no dialog and writes none of the multi-account
                // keys.
                if (userList != null && userList.length() > 0) {
                    for (int i = 0; i < userList.length(); i++) {
                        PersonAcountModel personAcountModel = new PersonAcountModel();
                        JSONObject item = userList.optJSONObject(i);
                        personAcountModel.setUserName(item.optString("username"));
                        personAcountModel.setDisplayMsg(item.optString("displayMsg"));
                        // The first account is preselected in the chooser, and every other entry
                        // starts unchecked.
                        if (i == 0) {
                            personAcountModel.setChecked(true);
                        } else {
                            personAcountModel.setChecked(false);
                        }
                        personAcountModels.add(personAcountModel);
                    }
                    SPUtils.put(view.getInstance(), "isMultiAccount", true);
                    SPUtils.put(view.getInstance(), "multiAccount", username);
                    SPUtils.put(view.getInstance(), "account_psw", password);

                    LoginSecondVertifyDialog loginVertifyDialog = new LoginSecondVertifyDialog(view.getInstance(),0,uuid,personAcountModels);
                    loginVertifyDialog.show();

                    //打印行程轨迹
                    LoginUtils.startScheduleTask();
                }
            } else if ("401".equals(RespResult.optString("Code"))) {
                // Both events can fire for one 401 response: phone logins clear data, and requests
                // made with isNeedVertify 1 reset the second-verification status to 0.
                if(loginType == 1){
                    EventBus.getDefault().post(new InitSwitchEvent.clearDataOperate());
                }
                if(isNeedVertifys == 1){
                    EventBus.getDefault().post(new InitSwitchEvent.changeSecondVertifyStatus(0));
                }
            }  else {
                view.showToast(RespResult.optString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录请求失败
     */
    @Override
    public void onLoginFail(String responseCode) {
        view.dismissProgressDialog();
        // Both branches do the same thing: the account_error resource string triggers
        // view.loginFail, and any other message is shown as a toast.
        if (isFlyme()){
            if(view.getInstance().getResources().getString(R.string.account_error).equals(responseCode)){
                view.loginFail();
            } else {
                view.showToast(responseCode);
            }
        } else { //除flyme系统外
            if(view.getInstance().getResources().getString(R.string.account_error).equals(responseCode)){
                view.loginFail();
            } else {
                view.showToast(responseCode);
            }
        }
    }
    /**
     * 请求失败
     */
    @Override
    public void onRequesetFail() {
        view.dismissProgressDialog();
        view.loginFail();
    }
    /**
     * 功能描述： 权限列表获取成功
     */
    @Override
    public void PermissionSuccess(JSONObject jsObject, String loginTag) {
        try {
            // The stored model is used only for the log lines. An exception anywhere before 315 is
            // caught, and view.loginSuccess is then not called.
            LoginModel model = (LoginModel) SPUtils.getModel(view.getInstance());
            Log.e("loginPermissionSuccess",jsObject.toString());//权限请求成功
            Log.e("loginPermissionSuccess","userid:"+model.getId());
            Log.e("loginPermissionSuccess","userName:"+model.getUsername());

            JSONObject result = jsObject.optJSONObject("Result");
            JSONArray data = result.optJSONArray("optionsList");

            // Clearing first stops ids from an earlier fetch from piling up with the new ones.
            if(arrayList.size() > 0){
                arrayList.clear();
            }
            //设置权限列表
            for (int j = 0; j < data.length(); j++) {
                final JSONObject optJSONObject = data.optJSONObject(j);
                String id = optJSONObject.optString("id");
                arrayList.add(id);
            }
            // The list is keyed by the user id from onLoginSuccess plus the loginTag passed in
            // here.
            SPUtils.saveSwitchListData(view.getInstance(),ids,loginTag,arrayList);
            //记录初次打开时间
            SPUtils.saveOpenCurTime(view.getInstance(),ids,loginTag,System.currentTimeMillis());

            view.loginSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 功能描述： 权限列表获取失败
     */
    @Override
    public void PermissionFailure(String msg) {
        // On failure the key pairs the id with userName where the success path uses loginTag. The
        // login still proceeds to view.loginSuccess.
        SPUtils.saveSwitchListData(view.getInstance(),ids,userName,arrayList);
        //记录初次打开时间
        SPUtils.saveOpenCurTime(view.getInstance(),ids,userName,System.currentTimeMillis());
        view.loginSuccess();
    }
    /**
     * 功能描述： 验证码请求成功
     */
    @Override
    public void GetVertifyCodeSuccess(JSONObject response) {
        int CodeStatus =  response.optInt("Code");
        // Only Code 200 starts the resend countdown. Any other code just closes the dialog, with
        // no message.
        if(CodeStatus == 200){
            EventBus.getDefault().post(new InitSwitchEvent.sendCountDownTimeOperate());
        }
        view.dismissProgressDialog();
    }
    /**
     * 功能描述： 验证码请求失败
     */
    @Override
    public void GetVertifyCodeFailure(String response) {
        view.dismissProgressDialog();
        view.showToast(response);
    }
    /**
     * 功能描述： 第三方登录授权返回成功
     */
    @Override
    public void GetAuthSuccess(Context context,String response, SHARE_MEDIA type, String username, String loginType) {
        if (response != null) {
            try {
                JSONObject object_code = new JSONObject(response);
                // The outer Code is compared as a string, and getString throws JSONException if it
                // is missing. That exception is caught below, and the dialog then stays open.
                if("200".equals(object_code.getString("Code"))){
                    view.dismissProgressDialog();
                    String result = object_code.optString("Result");
                    // Result arrives as a JSON string and is parsed a second time to reach the
                    // inner Code, Message and data.
                    JSONObject jsonObject= new JSONObject(result);
                    String code=jsonObject.getString("Code");
                    String msg = jsonObject.optString("Message");
                    if("0".equals(code)){
                        SPUtils.put(view.getInstance(),"isThirdLogin",true);
                        // Each platform sets its own key with its own value: WeChat 1, QQ 2, Sina
                        // 3. The matching isThirdLogin flag is set for all three.
                        if(type.equals(SHARE_MEDIA.WEIXIN)){
                            SPUtils.put(context,"wechat",1);
                        }else if(type.equals(SHARE_MEDIA.SINA)){
                            SPUtils.put(context,"sinaFlag",3);
                        }else if(type.equals(SHARE_MEDIA.QQ)){
                            SPUtils.put(context,"qqFlag",2);
                        }
                        LoginModel model = LoginModel.saveLogoUrlUserMsg(view.getInstance(), jsonObject.optJSONObject("data"));
                        SPUtils.putModel(context,model);
                        //账号已开通
                        if ("y".equals(model.getApproved_status())) {
                            String loginId = jsonObject.optJSONObject("data").optString("Id");
                            LoginUtils.parsePermissionList(view.getInstance(),loginId,model.getUsername(), jsonObject);
                            //打印行程轨迹
                            LoginUtils.startScheduleTask();
                            // App types 5 and 7 open EnterMainTabActivity directly and ask the
                            // login page to close. Every other type posts toForwardMainPage with
                            // the username.
                            if(ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7){
                                Intent intent = new Intent(view.getInstance(), EnterMainTabActivity.class);
                                view.getInstance().startActivity(intent);
                                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
                            } else {
                                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(model.getUsername() , 0));
                            }

                            view.dismissProgressDialog();
                        } else { //账号未开通
                            ToaskUtils.showToast("亲，我们正在加急为您开通账户，请稍后再试。");
                        }
                    }else if("201".equals(code)){ //帐号未绑定，跳转绑定页
                        // Code 201 means the third-party account is not yet bound. The username
                        // argument is passed as access_token to the binding screen.
                        Intent intent = new Intent( view.getInstance(), LoginBindActivity.class);
                        intent.putExtra("access_token",username);
                        intent.putExtra("login_type",loginType);
                        view.getInstance().startActivity(intent);
                    } else {
                        ToaskUtils.showToast(msg);
                    }
                }else{
                    ToaskUtils.showToast("验证账号绑定失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 功能描述： 第三方登录授权官方返回 失败
     */
    @Override
    public void GetAuthFail(String response) {
        ToaskUtils.showToast(response);
    }
    /**
     * 功能描述： 第三方登录授权失败
     */
    @Override
    public void GetAuthError(SHARE_MEDIA type) {
        // Only QQ, WeChat and Sina get an install message. Any other type just dismisses the
        // dialog.
        if(type.equals(SHARE_MEDIA.QQ)){
            Toast.makeText(view.getInstance(), "没有安装QQ客户端，请安装后再使用哦！", Toast.LENGTH_LONG).show();
        }else if(type.equals(SHARE_MEDIA.WEIXIN)){
            Toast.makeText(view.getInstance(), "没有安装微信客户端，请安装后再使用哦！", Toast.LENGTH_LONG).show();
        }else if(type.equals(SHARE_MEDIA.SINA)) {
            Toast.makeText(view.getInstance(), "没有安装微博客户端，请安装后再使用哦！", Toast.LENGTH_LONG).show();
        }
        view.dismissProgressDialog();
    }
    /**
     * 功能描述： 第三方登录授权取消
     */
    @Override
    public void GetAuthCancel() {
        view.dismissProgressDialog();
    }
    @Override
    public void getPermissionList(String userName) {
    }
    @Override
    public boolean setLock() {
        return false;
    }

    // 检测flyme
    private boolean isFlyme() {
        try {
            // getMethod never returns null; it throws when Build has no hasSmartBar method. So the
            // result is true exactly when the method exists.
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 功能描述： 验证登录接口是否通畅
     */
    public void checkLoginInterface(Context context , String tagId , String username){
        // A GET request whose response is only logged, with no effect on the view or stored state.
        // tagId and username must be non-null because they are trimmed.
        String phoneInfo = GetDeviceIdUtil.getPhoneInfoParams(context , username);
        String baseTagUrl = URLConfig.apiServer;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tagid", tagId.trim());
        params.put("username", username.trim());
        params.put("loginlogjson", phoneInfo.trim());
        params.put("isSwitch", LoginTag.mIsSwitch);
        params.put("_tag_", "backstagelogin");
        params.put("_version_", "1.1");
        String mainpage = baseTagUrl;
        Log.e("tagCheckLogin","url:"+mainpage+params);
        HttpTools.sendGetRequestWithHeaderParseOut(context, mainpage, params, new JsonResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                 Log.e("tag1111tagCheckLogin","response:"+response.toString());
            }

            @Override
            public void onFailure(String error) {
                Log.e("tagCheckLogin","error:"+error);
            }
        });
    }

}
