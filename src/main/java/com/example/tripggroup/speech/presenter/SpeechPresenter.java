/*
 * Speech-screen presenter that adds nothing to BasePresenter: init passes the launch intent
 * straight up, and setLock always answers true.
 */
package com.example.tripggroup.speech.presenter;

import android.content.Intent;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.speech.contract.SpeechContract;

public class SpeechPresenter extends BasePresenter<SpeechContract.SpeechViewInter> implements SpeechContract.SpeechPresenterInter {
    @Override
    public void init(Intent intent) {
        super.init(intent);
    }

    @Override
    public boolean setLock() {
        return true;
    }
}
