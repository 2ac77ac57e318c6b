/*
 * Drives the employee clock-in screen. ForwardPositonPage opens the position tuning screen with
 * the current record, coordinates, name and address. EmployeeUpClock passes every punch detail,
 * including the face bitmap, coordinates and MAC string, to the interactor with this presenter as
 * the callback. The interactor answers through the two callbacks below, which either close the
 * page or show a network error. init has to run before any of this, since it fills the view and
 * interactor fields.
 */
package com.torderix.enterprise.signcard.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.signcard.contract.BusinessContract;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.interactor.SignCardInteractorImpl;
import com.torderix.enterprise.signcard.model.SignCardModel;
import com.torderix.enterprise.signcard.view.PositionTuningActivity;

import org.json.JSONObject;

/**
 * 员工打卡
 */

public class EmployeeUpClockPresenter extends BasePresenter<SignCardContract.EmployeeUpClockViewInter> implements SignCardContract.EmployeeUpClockPresenterInter,BusinessContract.SignCardEmployeeUpClock {

    private SignCardContract.EmployeeUpClockViewInter view;
    private SignCardContract.SignCardInteractorInter impl;
    @Override
    public void init(Intent intent) {
        super.init(intent);
        this.view = getMvpView();
        impl = new SignCardInteractorImpl();
    }

    @Override
    public void ForwardPositonPage(Context context, final SignCardModel Info, double latitude, double longitude, String name, String address) {
        PositionTuningActivity.openPositionTuningActivity(context,Info,latitude,longitude,name,address);


    }

    @Override
    public void EmployeeUpClock(Context context, String time, String cardCountId, SignCardModel info, Bitmap faceBitmap, String optionType, String optionDesc, double latitude, double longitude,String name,final String address,final String type, String number, String MacAdress) {
        impl.employeeUpClock(context,time,cardCountId,info,faceBitmap,optionType,optionDesc,latitude,longitude,name,address,type,number,MacAdress,this);

    }

    @Override
    public void onSignCardEmployeeUpClockSuccess(JSONObject json) {
        // Only a Result.Code of exactly "200" closes the card page. Any other code, such as "500",
        // leaves the screen as it is.
        String Code = json.optJSONObject("Result").optString("Code");
        if (Code.equals("200")) {
            view.closeCardPage();
        }
    }

    @Override
    public void onSignCardEmployeeUpClockFail(String failReason) {
        // On failure the progress dialog is closed and a toast is shown. Its text comes from the
        // net_fail string, resolved through the view's own context.
        view.dismissProgressDialog();
        view.showToast(view.getInstance().getString(R.string.net_fail));
    }
}
