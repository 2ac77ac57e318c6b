/*
 * An abstract dialog whose subclasses supply the content view through createRootView, which the
 * one-argument constructor installs at once.
 */
package com.example.tripggroup.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDialog extends Dialog {

    private View view_root ;

    public BaseDialog(Context context)
    {
        super(context);
        initView(context);
    }

    public BaseDialog(Context context, int themeResId) {
        // This constructor does not call initView, so the dialog has no content until initView is
        // called.
        super(context, themeResId);
    }

    public void initView(Context context)
    {
        View sonView = createRootView(context);
        view_root = sonView;
        setContentView(view_root);
    }


    protected abstract View createRootView(Context context);


}
