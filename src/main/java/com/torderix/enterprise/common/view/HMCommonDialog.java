/*
 * Wraps a plain Dialog that prompts the user to open permission settings, with two text buttons.
 * Each button reports to an ICallBack together with a "setting" or "cancel" tag. The constructor
 * creates the dialog with the MyDialog style and a back-key handler. showOpenPerssionSetting fills
 * in the layout, sizes and dims the window, shows it, and wires up the buttons. The buttons do not
 * close the dialog themselves: the callback receives the dialog and decides, or cancelDialog
 * closes it.
 */
package com.torderix.enterprise.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torderix.enterprise.R;

/**
 * 消息弹出框
 */
public class HMCommonDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvSetting, tvCancel;
    private ICallBack callBack;

    public HMCommonDialog(Context context, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        dialog = new Dialog(this.context, R.style.MyDialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back still closes the dialog even though showOpenPerssionSetting makes it
                // non-cancelable, because this handler calls dismiss itself. Returning false lets
                // the event keep going to the dialog's own handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }

                return false;
            }
        });
    }

    /**
     * 前往开启权限设置
     */
    public void showOpenPerssionSetting() {
        // Each call inflates a new layout and replaces the dialog's content, so the button fields
        // always point at the newest views.
        View inflate = View.inflate(context, R.layout.hm_opensetting_dialog, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is 80% of the display width. For example, 1080 pixels gives 864.
        p.width = (int) (display.getWidth() * 0.8);
        window.setGravity(Gravity.CENTER);
        // A dim amount of 0.6 darkens what is behind the dialog by that fraction. It only takes
        // effect together with the FLAG_DIM_BEHIND flag set next.
        p.dimAmount = 0.6f;
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();
        tvSetting = (TextView) inflate.findViewById(R.id.tv_hm_opensetting_dialog_setting);
        tvCancel = (TextView) inflate.findViewById(R.id.tv_hm_opensetting_dialog_cancel);


        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The dialog is passed along so the callback can dismiss it. Nothing here
                    // closes it after the tap.
                    callBack.onClick(v, dialog, "setting");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, "cancel");
                }
            }
        });
    }

    public void cancelDialog() {
        // The dialog is created in the constructor, so it is never null here. Calling dismiss on a
        // dialog that is not showing is allowed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public interface ICallBack {
        void onClick(View v, Dialog dialog, String from);
    }
}
