/*
 * Handles unbinding an account and checking whether a third-party account is bound. Requests go to
 * the interactor created in init, with this presenter as the listener. Results become toasts and
 * EventBus events, and init must run first since it sets view and interactor.
 */
package com.torderix.enterprise.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.login.contract.UnbindContract;
import com.torderix.enterprise.login.interactor.UnBindLoginInteractorImpl;
import com.torderix.enterprise.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UnbindAccountPresenter extends BasePresenter<UnbindContract.unBindViewInter> implements UnbindContract.unBindPresenterInter,LoginBusinessContract.UnBindAccountListener, LoginBusinessContract.ThirdIsBindListener {
    private UnbindContract.unBindViewInter view;
    private UnbindContract.UnbindInteractorInter interactor;


    @Override
    public void init(Intent intent){
        super.init(intent);
        view = getMvpView();
        interactor = new UnBindLoginInteractorImpl();

    }

    @Override
    public void UnbindAccountSuccess(JSONObject response) {
        // A null response does nothing. Otherwise the dialog closes, and only Result.statusCode
        // "200" counts as success and posts unBindAccountSuccess.
        if (response!=null){
            view.dismissProgressDialog();
            JSONObject Result = response.optJSONObject("Result");
            if (Result != null && "200".equals(Result.optString("statusCode"))){
                ToaskUtils.showToast("帐户解绑成功!");
                EventBus.getDefault().post(new InitSwitchEvent.unBindAccountSuccess());
            }else{
                ToaskUtils.showToast("帐户解绑失败!");
            }

        }
    }

    @Override
    public void UnbindLoginFail(String result) {
        view.dismissProgressDialog();
        ToaskUtils.showToast(result);
    }

    @Override
    public void requestUnBindAccount(Context context, String s, String apptype) {
        // The dialog opened here is closed by UnbindAccountSuccess or UnbindLoginFail.
        view.showProgressDialog();
        interactor.requestUnBindAccount(context,s,apptype,this);
    }

    @Override
    public void requestThirdIsBind(Context context, String s, String token) {
        // No progress dialog is shown for this request.
        interactor.requestThirdIsBind(context,s,token,this);
    }

    @Override
    public void ThirdIsBindSuccess(JSONObject response) {
        if (response!=null){
            JSONObject Result = response.optJSONObject("Result");
           // Both the outer Code and Result.statusCode must be "200" before the dialog closes and
           // ThirdIsBindSuccess is posted. A non-200 outer Code shows nothing.
           if (response.optString("Code").equals("200")){
                if (Result!=null){
                    if ("200".equals(Result.optString("statusCode"))){
                        view.dismissProgressDialog();
                        EventBus.getDefault().post(new InitSwitchEvent.ThirdIsBindSuccess());
                        Toast.makeText(view.getInstance(),"恭喜您，帐户绑定成功!",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(view.getInstance(),"验证帐户绑定失败!",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(view.getInstance(),"验证帐户绑定失败!",Toast.LENGTH_LONG).show();
                }
            }
            
        }
    }

    @Override
    public void ThirdIsBindFail(String result) {

    }


}
