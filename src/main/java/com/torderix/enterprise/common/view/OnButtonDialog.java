/*
 * Shows a dialog fragment with one button. The constructor stores the message and the button
 * label. onCreateView inflates the one-button layout on a transparent window, and
 * onActivityCreated then fills the views and wires the button. A tap reports the fixed tag "canel"
 * to the listener given to setOneSubmitListener, so that listener must be set before the button
 * can be pressed.
 */
package com.torderix.enterprise.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class OnButtonDialog extends HMApprovalDetailMainDialogAbsDialog {
    private TextView canel;
    private TextView text;
    private OneSubmitListener oneSubmitListener;
    private Context content;
    private String txtTitle;
    private String leftTxt;

    /**
     * The no-argument form leaves the message, the label and the listener null; the framework uses
     * this constructor when it recreates the fragment.
     */
    public OnButtonDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public OnButtonDialog(Context content,String txtTitle, String lefTxt) {
        this.content = content;
        this.txtTitle = txtTitle;
        this.leftTxt = lefTxt;
    }

    public void setOneSubmitListener(OneSubmitListener oneSubmitListener){
        this.oneSubmitListener = oneSubmitListener;
    }

    public interface OneSubmitListener{
        public void setSubmitListener(String txtclick);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Color value zero is fully transparent, so the window's own background disappears and
        // only the inflated layout draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_one_button, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView finds its children through getView(), so it can only run after onCreateView has
        // returned the layout.
        initView();
    }

    private void initView(){
        canel = (TextView) getView().findViewById(R.id.canel);
        text = (TextView) getView().findViewById(R.id.text);
        text.setText(txtTitle);
        canel.setText(leftTxt);
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag string is the only value passed back; the caller compares it to see
                // which control was pressed.
                oneSubmitListener.setSubmitListener("canel");
            }
        });
    }
}
