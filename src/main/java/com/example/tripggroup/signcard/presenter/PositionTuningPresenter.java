/*
 * Returns a chosen position to the clock screen. onClickListItem posts a
 * SignCardEvent.sendPositionName carrying the house name, address and employee coordinates on the
 * default EventBus, then finishes the activity.
 */
package com.example.tripggroup.signcard.presenter;

import android.app.Activity;
import android.content.Intent;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.event.SignCardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位置顶
 *
 */

public class PositionTuningPresenter extends BasePresenter<SignCardContract.PositionTuningViewInter> implements SignCardContract.PositionTuningPresenterInter {

    private SignCardContract.PositionTuningViewInter view;

    public void init(Intent extras) {
        super.init(extras);
        view = getMvpView();
    }

    /**
     * 地址点击的时候跳转到打卡页面进行更换位置信息
     *
     */
    public void onClickListItem(Activity activity, SignCardEvent model,
                                String houseName, String address, double employeeLatitude, double employeeLongitude) {
        // The event goes to every subscriber registered on the default bus, and the presenter
        // keeps no reference to who receives it.
        EventBus.getDefault().post(new SignCardEvent.sendPositionName(houseName, address, employeeLatitude, employeeLongitude));
        activity.finish();
    }
}
