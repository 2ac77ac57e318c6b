/*
 * WebView subclass that passes each onScrollChanged call to one optional listener after the normal
 * handling.
 */
package com.example.tripggroup.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView that reports each scroll of its page to a listener.
 */
public class ScrollChangeWebView extends WebView {

    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int newX, int newY, int oldX, int oldY);
    }

    /**
     * Single slot: setting a listener replaces the previous one, and setting null stops
     * forwarding.
     */
    private OnCustomScrollChangeListener listener;

    public ScrollChangeWebView(Context context) {
        super(context);
    }

    public ScrollChangeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view finishes its own scroll handling before the listener sees
        // the positions, passed as new x, new y, old x, old y.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
