/*
 * Starts an Alipay payment on a new thread and hands its outcome to the listener on the main
 * thread. pay runs the SDK call in the background, reads the status code from the result map and
 * posts one of three callbacks through a main-looper handler.
 */
package com.example.tripggroup.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果回到主线程交给 OnAlipayListener
 */
public class AliUtils {
    //支付成功
    private static final String STATUS_SUCCESS = "9000";
    //支付结果确认中
    private static final String STATUS_WAIT = "8000";
    private Activity mActivity;
    private OnAlipayListener mListener;
    /**
     * Bound to the main looper so the listener callbacks run on the UI thread, although the
     * payment itself runs on a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AliUtils(Activity activity) {
        mActivity = activity;
    }

    public void setListener(OnAlipayListener listener) {
        mListener = listener;
    }

    /**
     * @param orderInfo 服务端签好的订单串
     */
    public void pay(final String orderInfo) {
        // payV2 blocks until the Alipay screen returns, so it is kept off the calling thread; each
        // call to pay starts a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                final String status = result.get("resultStatus");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only "9000" counts as success and "8000" as pending; every other code,
                        // failures included, reaches onCancel. setListener must have been called
                        // before the result arrives.
                        if (STATUS_SUCCESS.equals(status)) {
                            mListener.onSuccess();
                        } else if (STATUS_WAIT.equals(status)) {
                            mListener.onWait();
                        } else {
                            mListener.onCancel();
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnAlipayListener {
        void onSuccess();

        void onCancel();

        void onWait();
    }
}
