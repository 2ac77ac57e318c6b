/*
 * Ties the speech view, presenter and interactor contracts together; the presenter is typed to
 * SpeechViewInter, and none adds members.
 */
package com.example.tripggroup.speech.contract;

import com.example.tripggroup.base.contract.BaseContract;

/**
 *
 * 功能模块的总契约类, 包括各层接口和操作方法的定义
 */

public interface SpeechContract {

    interface SpeechViewInter extends BaseContract.BaseViewInter {
    }

    interface SpeechPresenterInter extends BaseContract.BasePresenterInter<SpeechViewInter> {
    }

    interface SpeechInteractorInter {

    }
}
