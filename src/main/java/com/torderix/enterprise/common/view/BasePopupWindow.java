/*
 * Full-screen, focusable popup whose subclass supplies the content and, optionally, a view that
 * closes it when clicked. The constructor sets size and focus, then calls the two abstract methods
 * before the subclass constructor body runs, so they cannot rely on subclass fields set there.
 * backGroundAlpha dims the host activity's window and keeps its attributes, which dismiss later
 * uses to restore full opacity.
 */
package com.torderix.enterprise.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    private Activity context;
    private View view_root;
    private View parent_dismiss;

    private WindowManager.LayoutParams lp;


    public BasePopupWindow(Activity activity) {
        initView(activity);
    }

    private void initView(Activity context) {
        // Stored before createRootView is called, so subclasses can use createRootById from inside
        // it.
        this.context = context;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //必须设置
        setFocusable(true);
        view_root = createRootView(context);
        parent_dismiss = getClickToDismissView();
        setContentView(view_root);
        //找到用于触摸到外部消失的view ， 外部可能需要点击关闭
        if (parent_dismiss != null && !(parent_dismiss instanceof AdapterView)) {
            parent_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePopupWindow.this.dismiss();
                }
            });
        }

    }


    /**
     * 创建根布局
     *
     * @param context
     * @return 根布局
     */
    protected abstract View createRootView(Activity context);

    public View createRootById(int rootLayout) {
        View rootView = null;
        // Id 0 yields null instead of an inflation error; inflating without a parent means the
        // root's own layout params are not applied.
        if (rootLayout != 0) {
            rootView = LayoutInflater.from(context).inflate(rootLayout, null);
        }
        return rootView;
    }
    /**
     * 用于需要点击左右区域，自动消失--比如循环滚动listview 所需要的View
     *
     * @return 点击后关闭的View
     */
    protected abstract View getClickToDismissView();

    protected View findViewById(int id) {
        View findView = null;
        if (view_root != null && id != 0) {
            findView = view_root.findViewById(id);
        }
        return findView;
    }

    public void setColorDrawable(int color) {
        // Because 0 triggers the fallback, a fully transparent background cannot be requested
        // here; any other ARGB value is used as given.
        if (color != 0) {
            setBackgroundDrawable(new ColorDrawable(color));
        } else {
            setBackgroundDrawable(new ColorDrawable(0x0b000000));
        }
    }

    /**
     * 展示在底部
     *
     * @param id
     */
    public void showAsBottom(int id) {
        View parent = context.findViewById(id);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 背景透明度
     *
     * @param bgAlpha 透明度的值
     */
    public void backGroundAlpha(float bgAlpha) {
        lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 1.0 full
        // 0.0
        // totally
        // transparent
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // 窗口消失的时候还原背景
        super.dismiss();
        // lp is set only by backGroundAlpha, so a popup that was never dimmed leaves the activity
        // window alone; after backGroundAlpha(0.5f), dismiss resets alpha to 1.
        if (lp != null && lp.alpha < 1) {
            backGroundAlpha(1);
        }

    }

}
