/*
 * Fetches a company's service-protocol text through ServiceProtocolInteractorImpl, which reports
 * back to this presenter as listener. The result is passed on as InitSwitchEvent events on the
 * default EventBus. A progress dialog is shown when the request starts and is dismissed on
 * success.
 */
package com.torderix.enterprise.travel.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.login.contract.LoginBusinessContract;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.travel.contract.TravelContract;
import com.torderix.enterprise.travel.interactor.ServiceProtocolInteractorImpl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ServiceProtocolPresenter extends BasePresenter<TravelContract.ServiceProtocolViewInter> implements LoginBusinessContract.ServiceProtocolListener, TravelContract.ServiceProtocolPresenterInter {

    private TravelContract.ServiceProtocolViewInter view;
    private TravelContract.ServiceProtocolInteractorInter interactor;



    @Override
    public void init(Intent intent) {
        // view and interactor are set before super.init.
        view = getMvpView();
        interactor = new ServiceProtocolInteractorImpl();
        Log.e("init----","我执行了....");
        super.init(intent);
    }

    @Override
    public void serviceProtocol(Context context, String corpId) {
        view.showProgressDialog();
        // The presenter passes itself as the callback for onGetDataSuccess and onGetDataFail.
        interactor.serviceProtocol(context,corpId,this);

    }

    @Override
    public void onGetDataSuccess(JSONObject result) {
        view.dismissProgressDialog();
        JSONObject object = result.optJSONObject("Result");
        String content = object.optString("content");
        // A success event is posted only when content is non-empty; empty content posts nothing.
        if(!TextUtils.isEmpty(content)){
            EventBus.getDefault().post(new InitSwitchEvent.serviceProtocolSuccess(content));
        }
    }

    @Override
    public void onGetDataFail(String msg) {
        EventBus.getDefault().post(new InitSwitchEvent.serviceProtocolFail(msg));
    }


}
