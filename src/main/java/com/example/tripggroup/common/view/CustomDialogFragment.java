/*
 * A DialogFragment base that gives its dialogs no title, a custom theme, non-cancelable behaviour,
 * a width of 80% of the screen and a back-key hook. It also tracks, through isShowing, whether the
 * dialog has been dismissed or cancelled.
 */
package com.example.tripggroup.common.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torderix.enterprise.R;

public class CustomDialogFragment extends DialogFragment {
    //返回键只在首次按下（未重复）时响应
    static  private int REPEAT_COUNT = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, 0);
        // This second call replaces the style from the first, keeping no title and applying the
        // custom theme.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
//        设置点击空白处不消失
        setCancelable(false);
        // Because the fragment is non-cancelable, the back key does not close the dialog on its
        // own; the key listener set in initDialog calls onBackPress instead.
        return super.onCreateDialog(savedInstanceState);
    }

    private void initDialog(){
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Installed from onCreateView, after onCreateDialog has created the dialog.
        getDialog().setOnKeyListener(new OnBackPressListener());

    }
    /**
     * Subclasses can override this to change what the back key does; the default dismisses.
     */
    public void onBackPress(){
        dismiss();
    }

    /**
     * Starts true and turns false on dismiss or cancel. It is never set back to true, so a reused
     * instance reports false.
     */
    private boolean isShow = true;
    public boolean isShowing(){
        return isShow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShow  = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        isShow = false;
    }

    private class OnBackPressListener implements DialogInterface.OnKeyListener{
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning false lets the dialog's own key handling run as well.
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == REPEAT_COUNT){
                onBackPress();
            }
            return false;
        }

    }

    @Override
    public void onStart() {
        super.onStart();


        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕宽、高用
            // For example, a 1080-pixel-wide screen gives a width of 864 pixels, and the height
            // wraps the content.
            int width = (int) (dm.widthPixels*0.80); // 宽度设置为屏幕的80%
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽、高
        }
    }
}
