/*
 * Requests clock records for a given id and shows them as a list. clockInfoAll hands the id to a
 * SignCardInteractorImpl with this presenter as listener, and the success callback parses the
 * reply into ClockListdModel items and passes them to the view's showData. init must run first,
 * since it sets both the view and the interactor.
 */
package com.example.tripggroup.signcard.presenter;

import android.content.Context;
import android.content.Intent;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.signcard.contract.BusinessContract;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.interactor.SignCardInteractorImpl;
import com.example.tripggroup.signcard.model.ClockListdModel;
import com.example.tripggroup.signcard.model.SignCardParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 管理员考勤打卡
 *
 */

public class ClockInfoAllPresenter extends BasePresenter<SignCardContract.HsRecordDetailViewInter> implements SignCardContract.HsRecordDetailPresenterInter, BusinessContract.ClockInfoAllListener {

    private SignCardContract.SignCardInteractorInter impl;
    private SignCardContract.HsRecordDetailViewInter view;
    private List<ClockListdModel> mClockListdModelList;
    public void init(Intent extras) {
        super.init(extras);
        view = getMvpView();
        impl = new SignCardInteractorImpl();
    }


    public void onClockInfoAllSuccess(JSONObject jsonObject) {
        // The reply is turned back into text because the parser reads a string, and each success
        // replaces the stored list.
        mClockListdModelList = new SignCardParser().parserClockList(jsonObject.toString());
        view.showData(mClockListdModelList);
    }

    public void onClockInfoAllFail(String errmsg) {

    }

    /**
     * 管理员查看打卡
     *
     */
    public void clockInfoAll(Context context, String id) {
        impl.clockInfoAll(context,id,this);
    }



}
