/*
 * Groups the view, presenter and interactor interfaces for speech, none of which adds methods; the
 * presenter's base type is parameterised with SpeechViewInter, which ties it to that view.
 */
package com.torderix.enterprise.speech.contract;

import com.torderix.enterprise.base.contract.BaseContract;

public interface SpeechContract {

    interface SpeechViewInter extends BaseContract.BaseViewInter {

    }


    interface SpeechPresenterInter extends BaseContract.BasePresenterInter<SpeechViewInter> {

    }

    interface SpeechInteractorInter {

    }
}
