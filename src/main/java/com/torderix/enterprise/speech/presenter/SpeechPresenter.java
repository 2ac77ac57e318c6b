/*
 * Presenter for the speech screen; it keeps the base initialisation unchanged and answers true to
 * setLock, leaving all other behaviour to BasePresenter.
 */
package com.torderix.enterprise.speech.presenter;

import android.content.Intent;

import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.speech.contract.SpeechContract;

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
