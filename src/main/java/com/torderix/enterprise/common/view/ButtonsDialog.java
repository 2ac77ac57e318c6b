/*
 * Fragment dialog with one or two text buttons and an optional close button, each reporting its
 * choice to a SubmitListener as a string. The constructor fixes layout and mode: two arguments
 * give the one-button layout (dialog_type 0), three or four give the two-button layout
 * (dialog_type 1), and only the four-argument form can show the close button. onCreateView
 * inflates the chosen layout on a transparent window, and onActivityCreated then binds texts and
 * click handlers.
 */
package com.torderix.enterprise.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class ButtonsDialog extends CustomDialogFragment {

    private TextView enter, canel, text;
    private View view;
    private int layoutID;
    private int dialog_type = 0;
    private String title;
    private String leftTxt;
    private String rightTxt;
    private RelativeLayout close_btn;

    private boolean isShow;

    private SubmitListener submitListener;

    /**
     * Leaves layoutID at 0, so onCreateView has no layout to inflate; the argument constructors
     * are the working ones, and their fields are not restored if the system recreates the fragment
     * through this one.
     */
    public ButtonsDialog() {
    }

    @SuppressLint("ValidFragment")
    public ButtonsDialog(String title, String leftTxt) {
        this.title = title;
        this.leftTxt = leftTxt;
        layoutID = R.layout.layout_dialog_one_button;
        dialog_type = 0;
    }

    @SuppressLint("ValidFragment")
    public ButtonsDialog(String title, String leftTxt, String rightTxt) {
        this.title = title;
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        layoutID = R.layout.layout_dialog_two_button;
        dialog_type = 1;
    }

    @SuppressLint("ValidFragment")
    public ButtonsDialog(String title, String leftTxt, String rightTxt, boolean isShow) {
        this.title = title;
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        this.isShow = isShow;
        layoutID = R.layout.layout_dialog_two_button;
        dialog_type = 1;
    }

    /**
     * 这个是需要数据提交，在Fragment就在onActivityCreated中初始化
     *
     * @param submitListener
     */
    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * 加载对话框布局，背景设为透明
     *
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call must come first, since it sets the title feature and back-key
        // listener on the dialog that getDialog returns right after.
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view = inflater.inflate(layoutID, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /***
     * 初始化界面
     */
    private void initView() {
        // The two layouts name the left button differently: canel in the one-button layout, cancel
        // in the two-button layout.
        if (dialog_type == 0) {
            canel = (TextView) view.findViewById(R.id.canel);
            text = (TextView) view.findViewById(R.id.text);
            text.setText(title);
            canel.setText(leftTxt);

            // This handler only reports "cancel" and does not dismiss, so closing is up to the
            // listener; setSubmitListener must be called before any click, or the handler throws.
            canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitListener.setSubmitListener("cancel");
                }
            });
        } else {
            enter = (TextView) view.findViewById(R.id.enter);
            canel = (TextView) view.findViewById(R.id.cancel);
            text = (TextView) view.findViewById(R.id.text);
            close_btn = (RelativeLayout) view.findViewById(R.id.close_btn);

            // isShow stays false unless the four-argument constructor set it, so the close button
            // is hidden by default.
            if (isShow) {
                close_btn.setVisibility(View.VISIBLE);
            } else {
                close_btn.setVisibility(View.GONE);
            }

            enter.setText(rightTxt);
            canel.setText(leftTxt);
            text.setText(title);

            // Each two-button handler reports "enter", "cancel" or "close" and then dismisses, so
            // the listener runs while the dialog is still showing.
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitListener.setSubmitListener("enter");
                    dismiss();
                }
            });
            canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitListener.setSubmitListener("cancel");
                    dismiss();
                }
            });

            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitListener.setSubmitListener("close");
                    dismiss();
                }
            });
        }
    }

    // -------------------------提交回调接口--------------------------------

    public interface SubmitListener {
        /**
         * 监听对象的逻辑响应
         *
         */
        void setSubmitListener(String result);
    }
}
