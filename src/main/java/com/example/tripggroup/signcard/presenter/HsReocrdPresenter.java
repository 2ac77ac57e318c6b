/*
 * Loads a user's past clock records and shows them in the view's header. oldDayList asks a
 * SignCardInteractorImpl for the records with this presenter as listener, and the success callback
 * parses the reply into a HistoryRecordModel and passes it to showHeadView. init must run first so
 * view and impl are set.
 */
package com.example.tripggroup.signcard.presenter;

import android.content.Context;
import android.content.Intent;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.signcard.contract.BusinessContract;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.interactor.SignCardInteractorImpl;
import com.example.tripggroup.signcard.model.HistoryRecordModel;
import com.example.tripggroup.signcard.model.SignCardParser;

import org.json.JSONObject;

/**
 * 历史记录
 *
 */

public class HsReocrdPresenter extends BasePresenter<SignCardContract.HsRecordViewInter> implements SignCardContract.HsRecordPresenterInter, BusinessContract.SignCardHsRecordListener {

    private HistoryRecordModel mHistoryRecordModel;
    private SignCardContract.SignCardInteractorInter impl;
    private SignCardContract.HsRecordViewInter view;    //接口回调init获取

    public void init(Intent extras) {
        super.init(extras);
        view = getMvpView();
        impl = new SignCardInteractorImpl();
    }


    public void onSignCardHsRecordSuccess(JSONObject jsonObject) {
        // Each success replaces the stored model, and the reply is converted back to text for the
        // parser.
        mHistoryRecordModel = new SignCardParser().parserHisToryRecordInfo(jsonObject.toString());
        view.showHeadView(mHistoryRecordModel);
    }

    /**
     * A failed request makes no view call.
     */
    public void onSignCardHsRecordFail(String errmsg) {

    }

    /**
     * 历史上班打卡记录
     *
     */
    public void oldDayList(Context context, String userId) {
        impl.oldDayList(context,userId,this);
    }


}
