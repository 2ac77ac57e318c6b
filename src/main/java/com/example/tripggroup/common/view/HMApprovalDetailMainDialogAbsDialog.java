/*
 * A DialogFragment base whose dialog has no title, cannot be closed by an outside touch or the
 * back key, and is 80 percent of the screen width. onCreateDialog sets the style and makes the
 * fragment non-cancelable. onCreateView then adds the back-key listener to the dialog built there,
 * and onStart resizes the window each time the fragment starts. isShowing turns false once the
 * dialog is dismissed or cancelled.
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

/**
 * <p/>
 * 1.这个是再DialogFragment基础上面的封装
 * <p/>
 * 2.实现了Dialog防止点击背景，或者返回键取消弹框
 * 3 默认宽度 屏幕0.8
 */
public class HMApprovalDetailMainDialogAbsDialog extends DialogFragment {
    /**
     * Starts true and is only set to false, so it tells whether dismissal has happened rather than
     * whether show was called.
     */
    private boolean isShow = true;

    private static int REPEAT_COUNT = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() must already be non-null here; when the fragment is shown as a dialog,
        // DialogFragment calls onCreateDialog before onCreateView.
        initDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The second call replaces the first, keeping the no-title style and applying CustomDialog
        // as the theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        //防止点击背景取消
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }


    /**
     * 初始化弹框，防止返回就取消弹框的代码
     */
    private void initDialog() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new OnBackPressListener());
    }

    /**
     * 返回键监听，设置为不能关闭弹框
     */
    private class OnBackPressListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 按下返回键，不关闭对话框
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == REPEAT_COUNT) {
                return true;
            }
            return false;
        }

    }


    /**
     * 获取当前弹框是否显示
     *
     * @return
     */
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


    /**
     * 设置对话框宽度
     */
    @Override
    public void onStart() {
        super.onStart();
        //拿到弹框
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example: a screen 1080 pixels wide gives a dialog 864 pixels wide, with a height
            // that fits its content.
            int width = (int) (displayMetrics.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
