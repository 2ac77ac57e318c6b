/*
 * Base dialog whose content view comes from the subclass: the one-argument constructor calls
 * initView, which asks createRootView for the root and installs it, while the themed constructor
 * leaves that call to the caller.
 */
package com.torderix.enterprise.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDialog extends Dialog {

    private View view_root;

    public BaseDialog(Context context) {
        super(context);
        initView(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initView(Context context) {
        view_root = createRootView(context);
        setContentView(view_root);
    }

    /**
     * 创建根布局
     * @param context
     * @return
     */
    protected abstract View createRootView(Context context);
}
