/*
 * Fetches the attendance history for a given date and shows its summary in the header of the
 * record screen. oldDayList hands the date to the interactor with this presenter as the listener.
 * The success callback parses the JSON into one history model and passes it to showHeadView. init
 * must run first, to set the view and interactor.
 */
package com.torderix.enterprise.signcard.presenter;

import android.content.Context;
import android.content.Intent;

import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.signcard.contract.BusinessContract;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.interactor.SignCardInteractorImpl;
import com.torderix.enterprise.signcard.model.HistoryRecordModel;
import com.torderix.enterprise.signcard.model.SignCardParser;

import org.json.JSONObject;

public class HsReocrdPresenter extends BasePresenter<SignCardContract.HsRecordViewInter> implements SignCardContract.HsRecordPresenterInter, BusinessContract.SignCardHsRecordListener {
    private SignCardContract.HsRecordViewInter view;
    private SignCardContract.SignCardInteractorInter impl;
    private HistoryRecordModel mHistoryRecordModel;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        this.view = getMvpView();
        impl = new SignCardInteractorImpl();
    }

    @Override
    public void oldDayList(Context context, String date) {
        impl.oldDayList(context, date, this);
    }

    @Override
    public void onSignCardHsRecordSuccess(JSONObject json) {
        // The parsed model stays in a field and is replaced on each successful reply.
        mHistoryRecordModel = new SignCardParser().parserHisToryRecordInfo(json.toString());
        view.showHeadView(mHistoryRecordModel);
    }

    @Override
    public void onSignCardHsRecordFail(String failReason) {

    }
}
