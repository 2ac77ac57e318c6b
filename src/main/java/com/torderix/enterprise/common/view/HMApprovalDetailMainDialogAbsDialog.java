/*
 * A DialogFragment base for prompt dialogs that uses the CustomDialog theme with no title and
 * cannot be dismissed by touching outside or by the back key. onCreateDialog sets the style before
 * the dialog is built, onCreateView then adds the back-key filter, and onStart sizes the window.
 * isShow tracks whether the dialog is still up and turns false on dismiss or cancel.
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

import com.torderix.enterprise.R;

/**
 *  提示Dialog
 */
public class HMApprovalDetailMainDialogAbsDialog extends DialogFragment {

    private final static int REPEAT_COUNT = 0;

    /**
     * This starts as true, so isShowing returns true even before the dialog has been shown.
     */
    private boolean isShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setStyle must run before super.onCreateDialog, because that call builds the dialog from
        // the theme set here.
        setStyle(STYLE_NO_TITLE, 0);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
        setCancelable(false);

        return super.onCreateDialog(savedInstanceState);
    }

    private void initDialog() {
        // getDialog is already set at this point, since onCreateDialog runs before onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new OnBackPressListener());
    }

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
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // The width is 80% of the screen, so a 1080-pixel-wide display gives 864 pixels. The
            // height wraps the content.
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private class OnBackPressListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Returning true consumes back-key events whose repeat count is 0, so the back key
            // never closes the dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == REPEAT_COUNT) {
                return true;
            } else {
                return false;
            }
        }
    }
}
