/*
 * Loads the clock records for one date and gives them to the view. clockInfoAll passes the date to
 * the interactor with this presenter as the listener. The success callback parses the JSON reply
 * into a list and shows it. init must run first, because it sets the view and interactor that both
 * steps use.
 */
package com.torderix.enterprise.signcard.presenter;

import android.content.Context;
import android.content.Intent;

import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.signcard.contract.BusinessContract;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.interactor.SignCardInteractorImpl;
import com.torderix.enterprise.signcard.model.ClockListdModel;
import com.torderix.enterprise.signcard.model.SignCardParser;

import java.util.List;

import org.json.JSONObject;

public class ClockInfoAllPresenter extends BasePresenter<SignCardContract.HsRecordDetailViewInter> implements SignCardContract.HsRecordDetailPresenterInter, BusinessContract.ClockInfoAllListener {
    private SignCardContract.HsRecordDetailViewInter view;
    private SignCardContract.SignCardInteractorInter impl;
    private List<ClockListdModel> mClockListdModelList;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        this.view = getMvpView();
        impl = new SignCardInteractorImpl();
    }

    @Override
    public void clockInfoAll(Context context, String date) {
        impl.clockInfoAll(context, date, this);
    }

    @Override
    public void onClockInfoAllSuccess(JSONObject json) {
        // The JSON object is turned back into a string for the parser. The parsed list is kept in
        // a field, and each successful reply replaces it.
        mClockListdModelList = new SignCardParser().parserClockList(json.toString());
        view.showData(mClockListdModelList);
    }

    @Override
    public void onClockInfoAllFail(String failReason) {

    }
}
