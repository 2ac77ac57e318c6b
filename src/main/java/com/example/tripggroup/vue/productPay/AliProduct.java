/*
 * Starts an Alipay payment from an order string passed by a web page and routes the outcome back
 * to the screen. On success the WebView goes back one page and the waiting overlay is shown with
 * its animation; cancel and pending results only show a toast.
 */
package com.example.tripggroup.vue.productPay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.alipay.AliUtils;
import com.example.tripggroup.common.view.WaitPayResultRel;
import com.tencent.smtt.sdk.WebView;

/**
 * H5 页面发起的支付宝支付; 成功后显示等待支付结果的浮层
 */
public class AliProduct {

    public void hotelalipayMethod(final Context context, String tag, final WebView webView, String orderInfo,
                                  final WaitPayResultRel waitPayResultRel, final RelativeLayout waitPayRelativeId) {
        // The context is cast to Activity, so callers must pass an Activity or this throws
        // ClassCastException.
        AliUtils aliUtils = new AliUtils((Activity) context);
        aliUtils.setListener(new AliUtils.OnAlipayListener() {
            @Override
            public void onSuccess() {
                webView.goBack();
                waitPayRelativeId.setVisibility(View.VISIBLE);
                waitPayResultRel.setVisibility(View.VISIBLE);
                // The back listener hides both the overlay and its container, undoing the two
                // setVisibility calls above.
                waitPayResultRel.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
                    @Override
                    public void setWatBack() {
                        waitPayRelativeId.setVisibility(View.GONE);
                        waitPayResultRel.setVisibility(View.GONE);
                    }
                });
                // The animation starts only once both views are visible.
                waitPayResultRel.initAnimation();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWait() {
                Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
            }
        });
        aliUtils.pay(orderInfo);
    }
}
