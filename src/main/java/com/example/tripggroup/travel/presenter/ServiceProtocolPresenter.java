/*
 * Loads service-protocol text and hands it on through EventBus, not to the view. serviceProtocol
 * shows a progress dialog and passes the request to the interactor, with this presenter as its
 * listener. On success the dialog is closed and a non-empty Result.content is posted as a success
 * event. A failure message is posted as a fail event.
 */
package com.example.tripggroup.travel.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.interactor.ServiceProtocolInteractorImpl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//服务协议
public class ServiceProtocolPresenter extends BasePresenter<TravelContract.ServiceProtocolViewInter>
        implements LoginBusinessContract.ServiceProtocolListener , TravelContract.ServiceProtocolPresenterInter {

    private TravelContract.ServiceProtocolViewInter view;
    private TravelContract.ServiceProtocolInteractorInter interactor;

    @Override
    public void init(Intent intent) {
        // view and interactor are set here, so serviceProtocol needs init to run first.
        view = getMvpView();
        interactor = new ServiceProtocolInteractorImpl();
        Log.e("init----", "我执行了....");
        super.init(intent);
    }

    @Override
    public void serviceProtocol(Context mContext,String key) {
        view.showProgressDialog();
        interactor.serviceProtocol(mContext,key,this);
    }


    @Override
    public void onGetDataSuccess(JSONObject respObj) {
        // When Result is absent or its content is empty, only the dialog is closed and no event
        // reaches subscribers.
        view.dismissProgressDialog();
        JSONObject obj = respObj.optJSONObject("Result");
        if(obj != null) {
            Log.d("onGetDataSuccess: ", obj.toString());
            String content = obj.optString("content");
            if(!TextUtils.isEmpty(content)) {
                EventBus.getDefault().post(new InitSwitchEvent.serviceProtocolSuccess(content));
            }
        }
    }

    @Override
    public void onGetDataFail(String msg) {
        // The failure text goes out unchanged inside a serviceProtocolFail event.
        EventBus.getDefault().post(new InitSwitchEvent.serviceProtocolFail(msg));

    }
}
