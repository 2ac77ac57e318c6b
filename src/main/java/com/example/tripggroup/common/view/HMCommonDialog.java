/*
 * Builds a centered, dimmed dialog that asks the user to open a settings screen, and reports which
 * of its two buttons was tapped through ICallBack. The constructor creates the Dialog and its
 * back-key handling. showOpenPerssionSetting fills in the content, sizes and shows the dialog,
 * then wires the buttons. cancelDialog dismisses it.
 */
package com.example.tripggroup.common.view;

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

public class HMCommonDialog {

	public interface ICallBack {

		/**
		 * 
		 * @param v
		 *            按钮对应的view
		 * @param dialog
		 * @param clickTag
		 *            setting/cancel
		 */
		void onClick(View v, Dialog dialog, String clickTag);
	}

	private Context context;
	private ICallBack callBack;
	private Dialog dialog;
	private TextView tvSetting;
	private TextView tvCancel;

	public HMCommonDialog(Context context, ICallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		dialog = new Dialog(this.context, R.style.MyDialog);

		// The dialog is made non-cancelable when shown, so this listener is what lets the back key
		// close it. It dismisses on the first press (repeat count 0) and returns false, so the
		// default key handling still runs.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialog.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * Each call inflates a fresh layout and binds both buttons again.
	 */
	public void showOpenPerssionSetting() {
		View dialogView = View.inflate(context, R.layout.hm_opensetting_dialog, null);
		dialog.setContentView(dialogView);

		Window window = dialog.getWindow();

		Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		android.view.WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();

		// Example: a display 720 pixels wide gives a dialog 576 pixels wide.
		wl.width = (int) (d.getWidth() * 0.8); // 设置弹出框的大小
		window.setGravity(Gravity.CENTER);// 设置Gravity
		/* 设置背景层透明度 */
		wl.dimAmount = 0.6f;
		window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, // 如果不设置是没有背景蒙层的(类似遮罩层)
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setAttributes(wl);
		dialog.setCancelable(false);
		dialog.show();
		tvSetting = (TextView) dialogView.findViewById(R.id.tv_hm_opensetting_dialog_setting);
		tvCancel = (TextView) dialogView.findViewById(R.id.tv_hm_opensetting_dialog_cancel);
		tvSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				if (callBack != null) {
					// A tap leaves the dialog open; the callback receives it with the tag
					// "setting" or "cancel" and decides whether to dismiss it.
					callBack.onClick(clickedView, dialog, "setting");
				}
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				if (callBack != null) {
					callBack.onClick(clickedView, dialog, "cancel");
				}
			}
		});

	}

	public void cancelDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

}
