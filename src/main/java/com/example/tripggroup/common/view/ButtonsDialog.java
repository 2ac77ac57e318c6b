/*
 * A confirm dialog fragment with one or two buttons, chosen by constructor, that reports taps to a
 * SubmitListener as the strings "enter", "cancel" or "close". Constructors fill the title, button
 * texts, layout and dialog_type. onSaveInstanceState and onCreateView carry these values across
 * recreation, onCreateView inflates the chosen layout, and onActivityCreated then wires the views.
 * The listener must be set before any button is tapped, and it is not kept in saved state.
 */
package com.example.tripggroup.common.view;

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
   private TextView text, enter, canel;
   private View view;
   private String title, leftTxt, rightTxt;
   /**
    * dialog_type 0 means the one-button layout and 1 means the two-button layout; initView
    * branches on it.
    */
   private int layoutID, dialog_type = 0;
   private SubmitListener submitListener;
   private RelativeLayout  close_btn;
   /**
    * In the two-button layout, true shows the close button and false hides it.
    */
   private boolean  isShow ;



    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Leaves every field at its default, so layoutID stays 0 unless saved state supplies one.
     */
    public ButtonsDialog() {

    }

//单个按钮
    public ButtonsDialog(String title, String leftTxt) {
        this.title = title;
        this.leftTxt = leftTxt;
        layoutID = R.layout.layout_dialog_one_button;
        dialog_type = 0;
    }


    public ButtonsDialog(String title, String leftTxt, String rightTxt) {
        this.title = title;
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        layoutID = R.layout.layout_dialog_two_button;
        dialog_type = 1;
    }


    /**
     * Same as the three-argument constructor, plus isShow to control the close button.
     */
    public ButtonsDialog(String title, String leftTxt, String rightTxt, boolean isShow) {
        this.title = title;
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        this.isShow = isShow;
        layoutID = R.layout.layout_dialog_two_button;
        dialog_type = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fully transparent window background lets the inflated layout draw its own shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            leftTxt = savedInstanceState.getString("leftTxt");
            rightTxt = savedInstanceState.getString("rightTxt");
            // Passing the current value as the default keeps the constructor's value when a key is
            // missing.
            layoutID = savedInstanceState.getInt("layoutID", layoutID);
            dialog_type = savedInstanceState.getInt("dialog_type", dialog_type);
            isShow = savedInstanceState.getBoolean("isShow", isShow);
        }
        view = inflater.inflate(layoutID, container, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("leftTxt", leftTxt);
        outState.putString("rightTxt", rightTxt);
        outState.putInt("layoutID", layoutID);
        outState.putInt("dialog_type", dialog_type);
        outState.putBoolean("isShow", isShow);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired here, after onCreateView has set view; fields set by constructors are
        // restored from saved state if the framework recreates the fragment, the listener is not.
        initView();

    }

    @SuppressLint("CutPasteId")
    private void initView() {
        // The two layouts use different ids for the left button: canel here, cancel in the
        // two-button branch.
        if (dialog_type == 0) {
            canel = view.findViewById(R.id.canel);
            text = view.findViewById(R.id.text);
            text.setText(title);
            canel.setText(leftTxt);
            // In this mode the click only reports "cancel" and does not call dismiss.
            canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitListener.setSubmitListener("cancel");
                }
            });

        } else {
            enter = view.findViewById(R.id.enter);
            canel = view.findViewById(R.id.cancel);
            text = view.findViewById(R.id.text);
            close_btn =view.findViewById(R.id.close_btn);
            // For example, new ButtonsDialog(t, "No", "Yes", true) shows close_btn, while the
            // three-argument constructor leaves isShow false, so the button is hidden.
            if(isShow){
                close_btn.setVisibility(View.VISIBLE);
            }else {
                close_btn.setVisibility(View.GONE);
            }
            enter.setText(rightTxt);
            canel.setText(leftTxt);
            text.setText(title);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each two-button handler notifies the listener first and then dismisses.
                    submitListener.setSubmitListener("enter");
                    dismiss();
                }
            });
            canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitListener.setSubmitListener("cancel");
                    dismiss();
                }
            });
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitListener.setSubmitListener("close");
                    dismiss();
                }
            });

        }
    }


    //定义接口
    public interface SubmitListener {
        void setSubmitListener(String txt);
    }
}
