/*
 * Forwards third-party account unbind and bind requests to an interactor, passing itself as the
 * listener, and turns the JSON replies into toasts and EventBus events. init must run before any
 * request because it sets view and interactor.
 */
package com.example.tripggroup.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.UnbindContract;
import com.example.tripggroup.login.interactor.UnBindLoginInteractorImpl;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UnbindAccountPresenter extends BasePresenter<UnbindContract.unBindViewInter> implements UnbindContract.unBindPresenterInter, LoginBusinessContract.UnBindAccountListener, LoginBusinessContract.ThirdIsBindListener {
    private UnbindContract.unBindViewInter view;// MVP的View 接口对象
    private UnbindContract.UnbindInteractorInter interactor;
    @Override
    public void init(Intent intent) {
        super.init(intent);
        view = (UnbindContract.unBindViewInter) getMvpView();
        interactor = (UnbindContract.UnbindInteractorInter) new UnBindLoginInteractorImpl();
    }
    /**
     * 功能描述： 帐户解绑请求成功
     */
    @Override
    public void UnbindAccountSuccess(JSONObject response) {
        // A null response does nothing at all, leaving the progress dialog from
        // requestUnBindAccount showing.
        if(response != null){
            view.dismissProgressDialog();
            JSONObject Result = response.optJSONObject("Result");
            if (Result != null) {
                String status = Result.optString("statusCode");
                // Success requires Result.statusCode to be the string "200". A missing Result and
                // any other status both show the failure toast.
                if("200".equals(status)){
                    ToaskUtils.showToast("帐户解绑成功!");
                    EventBus.getDefault().post(new InitSwitchEvent.unBindAccountSuccess());
                }else{
                    ToaskUtils.showToast("帐户解绑失败!");
                }
            } else {
                ToaskUtils.showToast("帐户解绑失败!");
            }
        }
    }


    /**
     * 功能描述： 解绑失败
     */
    @Override
    public void UnbindLoginFail(String msg) {
        view.dismissProgressDialog();
        ToaskUtils.showToast(msg);
    }

    /**
     * 功能描述： 第三方账号解绑
     */
    @Override
    public void requestUnBindAccount(Context view, String username, String loginType) {
        // The parameter named view shadows the field, so this.view is needed to reach the MVP
        // view. The dialog is closed by UnbindAccountSuccess (when the response is non-null) or by
        // UnbindLoginFail.
        this.view.showProgressDialog();
        interactor.requestUnBindAccount(view,username,loginType,this);
    }

    /**
     * 功能描述： 第三方帐号绑定
     */
    @Override
    public void requestThirdIsBind(Context view, String username, String password, String loginType) {
        // No dialog is opened here, although a full success in ThirdIsBindSuccess dismisses one.
        interactor.requestThirdIsBind(view, username, password, loginType, this);
    }

    /**
     * 功能描述： 第三方帐号绑定 请求成功
     */
    @Override
    public void ThirdIsBindSuccess(JSONObject response) {
        if (response != null) {
            JSONObject result = response.optJSONObject("Result");
            // Two codes are checked: Code at the top level, then statusCode inside Result. Only
            // when both equal "200" is the success event posted.
            String Code = response.optString("Code");
            // When the top-level Code is not "200", nothing is shown and the dialog is left as it
            // is.
            if(Code.equals("200")){
                if (result != null) {
                    String statusCode = result.optString("statusCode");
                    if("200".equals(statusCode)){
                        view.dismissProgressDialog();
                        EventBus.getDefault().post(new InitSwitchEvent.ThirdIsBindSuccess());
                        Toast.makeText(view.getInstance(),"恭喜您，帐户绑定成功!",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(view.getInstance(),"验证帐户绑定失败!",Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(view.getInstance(),"验证帐户绑定失败!",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 功能描述： 第三方帐号绑定 请求失败
     */
    @Override
    public void ThirdIsBindFail(String response) {

    }
}
