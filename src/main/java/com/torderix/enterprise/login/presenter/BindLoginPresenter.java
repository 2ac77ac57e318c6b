/*
 * Binds a third-party identity to an existing account in two server steps. loginBind checks
 * connectivity, opens a progress dialog and asks the interactor to bind with the typed username
 * and password. bindLoginSuccess reads the result code: code 0 with approved status "y" saves the
 * login model and starts bindThirdAccount, whose callbacks bindAccountSuccess and bindAccountFail
 * end the flow; code 201 opens an account-choice dialog. The progress dialog stays open while the
 * second request runs. init must run first, since every method uses the view and interactor it
 * sets.
 */
package com.torderix.enterprise.login.presenter;

import android.content.Intent;
import android.widget.Toast;

import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.CommonTools;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.LoginContract;
import com.torderix.enterprise.login.interactor.BindLoginInteractorImpl;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.login.model.PersonAcountModel;
import com.torderix.enterprise.login.utils.LoginSecondVertifyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定登陆
 */
public class BindLoginPresenter extends BasePresenter<LoginContract.LoginBindViewInter> implements LoginContract.bindLoginPresenterInter, LoginBusinessContract.bindLoginListener, LoginBusinessContract.bindAccountListener {

    /**
     * Created in init and given this presenter as the listener, so the results of both requests
     * arrive in the callbacks below.
     */
    private LoginContract.bindLoginInteractorInter interactor;

    /**
     * Cached from getMvpView in init and used by every callback, so init must be called before any
     * other method.
     */
    private LoginContract.LoginBindViewInter view;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        view = getMvpView();
        interactor = new BindLoginInteractorImpl();
    }

    @Override
    public void loginBind(String loginName, String psw, String openId, String thirdParty, String unionId) {
        // With no connectivity, no request is sent and no progress dialog is opened.
        if (!CommonTools.getInternet(view.getInstance())) {
            view.showToast("网络链接已断开");
        } else {
            view.showProgressDialog();
            interactor.bindLogin(view.getInstance(), loginName, psw, openId, thirdParty, unionId, this);
        }
    }

    @Override
    public void bindLoginSuccess(JSONObject resultJO, String loginName, String psw, String openId, String thirdParty, String unionId) {
        try {
            List<PersonAcountModel> userListModel = new ArrayList<>();
            JSONObject json = resultJO.optJSONObject("Result");
            // optInt returns 0 when "Code" is absent, and 0 takes the success branch below.
            int code = json.optInt("Code");

            // These codes show this long toast and then still reach the final else, which also
            // shows the server Message; for example, code 556 produces both toasts.
            if (code >= 554 && code <= 561 || code == 444 || code == 445) {
                Toast.makeText(view.getInstance(), "请使用用户名进行绑定", Toast.LENGTH_LONG).show();
            }
            if (code == 0) {
                LoginModel model = LoginModel.saveLogoUrlUserMsg(view.getInstance(), json.optJSONObject("data"));
                SPUtils.putModel(view.getInstance(), model);
                // Only status "y" goes on to the second request, and the progress dialog stays
                // open until bindAccountSuccess or bindAccountFail.
                if ("y".equals(model.getApproved_status())) {
                    interactor.bindThirdAccount(view.getInstance(), openId, thirdParty, model.getUser_code(), this);
                } else {
                    view.dismissProgressDialog();
                    ToaskUtils.showToast("亲，我们正在加急为您开通账户，请稍后再试。");
                }
            } else if (code == 201) {
                view.dismissProgressDialog();
                String uuid = json.optString("uuid");
                JSONArray array = json.optJSONArray("userList");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PersonAcountModel acountModel = new PersonAcountModel();
                        JSONObject jsonObject = array.optJSONObject(i);
                        acountModel.setUserName(jsonObject.optString("username"));
                        acountModel.setDisplayMsg(jsonObject.optString("displayMsg"));
                        // The first entry is preselected, so the dialog opens with exactly one
                        // account checked.
                        if (i == 0) {
                            acountModel.setChecked(true);
                        } else {
                            acountModel.setChecked(false);
                        }
                        userListModel.add(acountModel);
                    }
                    // If userList is missing or empty, the progress dialog is dismissed and
                    // nothing else is shown.
                    LoginSecondVertifyDialog dialog = new LoginSecondVertifyDialog(view.getInstance(), 0, uuid, userListModel);
                    dialog.show();
                }
            } else {
                view.dismissProgressDialog();
                view.showToast(resultJO.optString("Message"));
            }
        } catch (Exception e) {
            // Any exception in parsing, such as a null "Result" object, is only printed, with no
            // toast.
            e.printStackTrace();
        }
    }

    @Override
    public void bindLoginFail(String msg) {
        view.dismissProgressDialog();
        view.showToast(msg);
    }

    /**
     * 绑定第三方账户
     * responseString:返回内容
     * thirdAccount:第三方账号
     * userCode:自己的账号
     *
     * @param responseString
     * @param thirdAccount
     * @param userCode
     * @param openId
     */
    @Override
    public void bindAccountSuccess(JSONObject responseString, String thirdAccount, String userCode, String openId) {
        JSONObject result = responseString.optJSONObject("Result");
        // The status is read as a string and compared with "200", so a numeric or differently
        // formatted value takes the else branch.
        String statusCode = result.optString("statusCode");
        String message = result.optString("message");
        if ("200".equals(statusCode)) {
            JSONObject JO = result.optJSONObject("data");
            // The bound platform keys sit at Result.data.Data[0].data.
            JSONObject JA = JO.optJSONArray("Data").optJSONObject(0);
            JO = JA.optJSONObject("data");
            // Keys are checked in the order wechat, qq, weibo, and only the first present one is
            // saved, each under its own preference key with the value 1, 2 or 3.
            if (JO.has("wechat")) {
                SPUtils.put(view.getInstance(), "wechat", 1);
            } else if (JO.has("qq")) {
                SPUtils.put(view.getInstance(), "qqFlag", 2);
            } else if (JO.has("weibo")) {
                SPUtils.put(view.getInstance(), "sinaFlag", 3);
            }
            view.bindLoginSuccess();
            view.dismissProgressDialog();
        } else {
            view.showToast(message);
            view.dismissProgressDialog();
        }

    }

    @Override
    public void bindAccountFail(String msg) {
        view.dismissProgressDialog();
        view.showToast(msg);
        // Unlike bindLoginFail, this also tells the view that the bind failed, after the toast.
        view.bindLoginFail(msg);
    }
}
