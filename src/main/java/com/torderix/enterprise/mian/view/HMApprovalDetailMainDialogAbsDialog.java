/*
 * DialogFragment base for the approval detail dialog. It is titleless, uses the CustomDialog
 * theme, cannot be cancelled, and its width is set to 80% of the screen. onCreateDialog fixes the
 * style before the superclass builds the Dialog. onCreateView then adds the no-title feature and a
 * key listener that swallows the back key. onStart sizes the window once it exists. isShowing
 * reports the isShow flag, which dismiss and cancel clear.
 */
package com.torderix.enterprise.mian.view;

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

public class HMApprovalDetailMainDialogAbsDialog extends DialogFragment{

    /**
     * Starts true and is set false on dismiss or cancel. Nothing here sets it back to true, so an
     * instance reports false after its first dismissal.
     */
    private boolean isShow = true;

    /**
     * Static, so every instance compares against the same value. 0 matches only the first event of
     * a back press, not the auto-repeats of a held key.
     */
    private static int REPEAT_COUNT = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getDialog is available here because DialogFragment builds the Dialog in onCreateDialog
        // before it calls onCreateView.
        initDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, 0);
        // The second call replaces the first, so the CustomDialog theme is used. It has to be set
        // before super.onCreateDialog, which builds the Dialog from the current theme.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
        // Also stops touches outside the dialog from cancelling it.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void initDialog() {
        //去掉Dialog标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置Dialog监听事件
        getDialog().setOnKeyListener(new OnBackPressListener());
    }

    //判断是否显示
    public boolean isShowing() {
        return isShow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShow = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        isShow = false;
    }

    @Override
    public void onStart() {
        // The window is sized after super.onStart, when the Dialog has been shown and its window
        // exists.
        super.onStart();
        //获取dialog
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not being shown as a dialog, so the sizing step
        // is skipped.
        if (dialog != null) {
            //获取屏幕尺寸
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //获取dialog所在window
            Window dialogWindow = dialog.getWindow();
            //设置宽
            dialogWindow.setLayout((int) (0.8*dm.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    //设置Dialog监听
    private class OnBackPressListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // 拦截返回键，不关闭Dialog
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == REPEAT_COUNT) {
                return true;
            } else {
                return false;
            }
        }
    }
}
