/*
 * Base DialogFragment that gives subclasses a titleless, non-cancelable dialog in a custom theme,
 * sized to 80% of the screen width. onCreateDialog sets style and cancelability before the dialog
 * is built. onCreateView then attaches a back-key listener that routes to onBackPress, and the
 * dismiss and cancel callbacks clear a showing flag.
 */
package com.torderix.enterprise.common.view;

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
import android.view.WindowManager;

import com.torderix.enterprise.R;

public class CustomDialogFragment extends DialogFragment {

    private boolean isShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on onCreateDialog having already run, as it does in the DialogFragment
        // lifecycle, because initDialog uses getDialog.
        initDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The second setStyle replaces the first, keeping no title and applying the custom theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        /**
         * 禁止点击返回或者外部关闭
         */
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void initDialog() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new OnBackPressListener());

    }

    /**
     * 设置返回监听事件处理
     */
    private class OnBackPressListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // REPEAT_COUNT 0 filters out the auto-repeated events of a held key; returning false
            // leaves the event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == REPEAT_COUNT) {
                onBackPress();
            }
            return false;
        }
    }

    private static int REPEAT_COUNT = 0;

    /**
     * 响应返回事件
     */
    public void onBackPress() {
        dismiss();
    }

    /**
     * 是否在显示
     *
     * @return
     */
    public boolean isShowing() {
        // True from construction, even before the dialog is shown, until the first dismiss or
        // cancel; nothing sets it back to true.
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
     * 设置宽度为屏幕宽度的80%
     */
    @Override
    public void onStart() {
        super.onStart();
        //设置宽度
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = dialog.getWindow();
            // Example: a 1080-pixel-wide display gives (int)(1080 * 0.80) = 864 pixels, while the
            // height wraps the content.
            dialogWindow.setLayout((int) (dm.widthPixels * 0.80), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
