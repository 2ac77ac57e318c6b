package com.example.tripggroup.alipay.interactor;

import android.app.Activity;
import android.content.Context;

import com.example.tripggroup.alipay.AliUtils;
import com.example.tripggroup.alipay.contract.AliPayContract;

/**
 * <功能描述> 支付宝网络请求交互实现类
 */

public class AliPayInteractorImpl implements AliPayContract.AliPayInteractorInter {

    /**
     * The context must be an Activity, because it is cast to one here; any other Context throws
     * ClassCastException before payment starts.
     */
    @Override
    public void alipay(final Context context, String orderParams, AliUtils.OnAlipayListener listener) {

        //启动支付宝支付
        AliUtils taskUtils = new AliUtils((Activity) context);
        // The result callbacks go to the caller's listener, or to mAlipayListener below when none
        // is given, so success, cancel and wait outcomes reach the caller.
        taskUtils.setListener(listener != null ? listener : mAlipayListener);
        taskUtils.pay(orderParams);

    }

    /**
     * 阿里支付回调
     */
    private AliUtils.OnAlipayListener mAlipayListener = new AliUtils.OnAlipayListener() {
        @Override
        public void onSuccess() {
            //支付宝支付成功
        }

        @Override
        public void onCancel() {
            //支付宝支付取消
        }

        @Override
        public void onWait() {
            //支付宝支付待定
        }
    };

}
