/*
 * An abstract full-screen, focusable popup tied to an Activity. Construction asks the subclass for
 * its root view and for an optional view that dismisses the popup when clicked. Helpers inflate
 * layouts, look up views in the root, set a background, show the popup at the bottom of a given
 * parent and dim the activity window. Dismiss undoes that dimming.
 */
package com.example.tripggroup.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow
{
    private Activity context;
    private View view_root;
    private View parent_dismiss ; // responce click to dismiss view

    public BasePopupWindow(Activity context)
    {
        // initView calls the abstract hooks from this constructor, so subclass overrides run
        // before the subclass's own fields are initialized.
        initView(context);
    }

    private void initView(Activity con)
    {
        // context is set first so that createRootById works inside createRootView.
        context = con;
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        setFocusable(true);
        View sonView = createRootView(con);
        view_root = sonView;
        // view_root is already set here, so getClickToDismissView can use findViewById.
        parent_dismiss = getClickToDismissView();

        setContentView(view_root);
        // AdapterView rejects setOnClickListener with an exception, so such views are skipped.
        if(parent_dismiss!=null &&(!(parent_dismiss instanceof AdapterView))){
            parent_dismiss.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        }

    }

    public View createRootById(int layoutId)
    {
        View view = null;
        if(layoutId!=0){
            view = LayoutInflater.from(context).inflate(layoutId,null);
        }
        return view;
    }

    protected abstract View createRootView(Activity context);

    protected abstract View getClickToDismissView();

    protected View findViewById(int id){
        if(view_root!=null && id!=0){
            return view_root.findViewById(id);
        }
        return null;
    }

    public void setColorDrawable(int color)
    {
        if(color!=0){
            setBackgroundDrawable(new ColorDrawable(color));
        }
        else{
            setBackgroundDrawable(new ColorDrawable(0x0b000000));

        }

    }

    public void showAsBottom(int parentId){
        View p = context.findViewById(parentId);
        showAtLocation(p, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }


    public void backGroundAlpha(float a){
        // The params are kept in lp so that dismiss can tell whether the window was dimmed.
        lp = context.getWindow().getAttributes();
        lp.alpha=a;
        context.getWindow().setAttributes(lp);
    }

    private WindowManager.LayoutParams lp;

    @Override
    public void dismiss() {
        super.dismiss();
        if(lp!=null){
            // For example, after backGroundAlpha(0.5f), dismiss sets the alpha back to 1. If
            // backGroundAlpha was never called, lp is null and nothing changes.
            if(lp.alpha<1){
                backGroundAlpha(1);
            }
        }
    }
}
