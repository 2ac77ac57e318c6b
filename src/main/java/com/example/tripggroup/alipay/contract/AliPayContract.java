/*
 * Declares the view, presenter and interactor roles for an Alipay payment: the presenter receives
 * only the order parameter string, while the interactor also takes a Context and an AliUtils
 * result listener.
 */
package com.example.tripggroup.alipay.contract;

import android.content.Context;

import com.example.tripggroup.alipay.AliUtils;
import com.example.tripggroup.base.contract.BaseContract;

/**
 * <功能描述> 支付宝契约类
 */

public interface AliPayContract {

    /**
     * view层实现此接口，定义自己的活动
     */
    interface AliPayViewInter extends BaseContract.BaseViewInter {

    }

    /**
     * presenter方实现此接口，定义自己的活动
     */
    interface AliPayPresenterInter extends BaseContract.BasePresenterInter<AliPayViewInter> {

        void alipay(String orderParams);

    }

    /**
     * interactor网络请求类方实现此接口，定义自己的活动
     */
    interface AliPayInteractorInter {

        /**
         * Returns void because outcomes come back through the listener instead.
         */
        void alipay(Context context, String orderParams, AliUtils.OnAlipayListener listener);

    }

}
