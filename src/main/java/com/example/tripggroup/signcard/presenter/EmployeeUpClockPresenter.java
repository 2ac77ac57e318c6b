/*
 * Sends an employee's clock punch and reacts to the reply. EmployeeUpClock passes every punch
 * detail (type, count, model, bitmap, coordinates, Wi-Fi ssid and bssid, device maker and brand,
 * location) to a SignCardInteractorImpl with this presenter as listener. A reply whose Result.Code
 * is "200" closes the card page, and a failure dismisses the progress dialog and shows the
 * net_fail message. ForwardPositonPage opens PositionTuningActivity with the current coordinates
 * and place without touching the interactor. init must run before EmployeeUpClock so view and impl
 * are set.
 */
package com.example.tripggroup.signcard.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.signcard.contract.BusinessContract;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.interactor.SignCardInteractorImpl;
import com.example.tripggroup.signcard.model.SignCardModel;
import com.example.tripggroup.signcard.view.PositionTuningActivity;

import org.json.JSONObject;

/**
 * 员工打卡presenter
 *
 */

public class EmployeeUpClockPresenter extends BasePresenter<SignCardContract.EmployeeUpClockViewInter> implements SignCardContract.EmployeeUpClockPresenterInter, BusinessContract.SignCardEmployeeUpClock {

    private SignCardContract.SignCardInteractorInter impl;
    private SignCardContract.EmployeeUpClockViewInter view;

    public void init(Intent extras) {
        super.init(extras);
        view = getMvpView();
        impl = new SignCardInteractorImpl();
    }


    public void onSignCardEmployeeUpClockSuccess(JSONObject jsonObject) {
        JSONObject object = jsonObject.optJSONObject("Result");
        // Only a Result object with Code "200" closes the page; any other code, or no Result,
        // leaves it open with no message. optString never returns null, so equals never runs on
        // null.
        if (object!=null){
            if(object.optString("Code").equals("200")){
                view.closeCardPage();
            }
        }


    }

    public void onSignCardEmployeeUpClockFail(String errmsg) {
        view.dismissProgressDialog();
        // getInstance supplies the Context used to read the string resource.
        view.showToast(view.getInstance().getString(R.string.net_fail));
    }

    /**
     * 员工打卡
     *
     */
    public void EmployeeUpClock(Context context, String clockType, String clockNum, SignCardModel model,
                                Bitmap bitmap, String greenType,
                                String clockMapPhoto, double lagtitude,
                                double longitude, String ssid, String bassid,
                                String manufacture, String phoneBrand, String location) {
        impl.employeeUpClock(context,clockType, clockNum, model, bitmap, greenType, clockMapPhoto,lagtitude
                ,longitude, ssid, bassid, manufacture, phoneBrand, location,this);
    }

    /**
     * 跳转置顶定位
     * @param context
     */
    public void ForwardPositonPage(Context context, SignCardModel model, double employeeLatitude,
                                   double employeeLongitude, String houseName, String houseAddress){
        PositionTuningActivity.openPositionTuningActivity(context,
                model, employeeLatitude, employeeLongitude, houseName, houseAddress);
    }
}
