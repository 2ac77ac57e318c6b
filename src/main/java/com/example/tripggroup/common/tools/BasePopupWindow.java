/*
 * Base for full-width popups: the constructor inflates the subclass's layout, sets size, focus and
 * outside dismissal, then lets the subclass bind its views; show places the popup over the
 * activity window.
 */
package com.example.tripggroup.common.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup built from getLayoutRes(), shown on the activity at the given gravity.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;
    private final int gravity;

    public BasePopupWindow(Context context, int gravity) {
        super(context);
        this.context = context;
        this.gravity = gravity;
        // getLayoutRes and initView run inside this constructor, before the subclass's own field
        // initializers, so they must not rely on those fields.
        View view = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set so that touches outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView(view);
    }

    public abstract int getLayoutRes();

    public abstract void initView(View view);

    public void show() {
        // context must be an Activity, or this cast fails.
        showAtLocation(((Activity) context).getWindow().getDecorView(), gravity, 0, 0);
    }
}
