/*
 * A two-button prompt dialog. Callers pass a message, the left and right button labels and,
 * optionally, whether a close button shows, then register a SubmitListener. The layout is inflated
 * in onCreateView, and initView runs from onActivityCreated to copy the constructor values into
 * the views. Each click on cancel, confirm or close reports the literal "canel", "enter" or
 * "close_btn" to the listener. One fixed message has part of its text coloured; any other text is
 * shown as given.
 */
package com.example.tripggroup.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

/**
 * Description: 通用提示框
 */
public class TwoButtonDialog extends HMApprovalDetailMainDialogAbsDialog {
    private Context content;
    private TextView canel, enter, text;
    private RelativeLayout close_btn;
    private String txtTitle, leftTxt, rightTxt;
    private SpannableString spannableString;
    /**
     * Defaults to false, so the first and third constructors leave the close button hidden.
     */
    private boolean isShow;
    public TwoButtonDialog(Context context, String txttitle, String lefttxt, String righttext) {

        content = context;
        txtTitle = txttitle;
        leftTxt = lefttxt;
        rightTxt = righttext;
    }

    public TwoButtonDialog(Context context, String txttitle, String lefttxt, String righttext, boolean isshow) {

        content = context;
        txtTitle = txttitle;
        leftTxt = lefttxt;
        rightTxt = righttext;
        isShow = isshow;
    }

    /**
     * Takes pre-styled text. txtTitle stays null here, so initView falls through to the
     * spannableString branch.
     */
    public TwoButtonDialog(Context context, SpannableString txttitle, String lefttxt, String righttext) {

        content = context;
        spannableString = txttitle;
        leftTxt = lefttxt;
        rightTxt = righttext;
    }
    /**
     * The single callback for all three buttons; the String argument identifies which one was
     * pressed.
     */
    public interface SubmitListener
    {
        void setSubmitListener(String button);
    }
    private SubmitListener submitListener;
    /**
     * Should be set before the dialog can be clicked, because the click handlers in initView call
     * submitListener directly.
     */
    public void setSubmitListener(SubmitListener listener){
        submitListener = listener;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A fully transparent ARGB value, so only the inflated layout draws and the window's
        // default frame does not.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The view returned by the base class is not used; the layout inflated on the next line is
        // what this method returns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view =  inflater.inflate(R.layout.dialog_two_button, container, false);
        return view;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public void onActivityCreated( Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initView looks views up through getView(), which only returns the layout after
        // onCreateView has completed.
        initView();
    }

    private void initView(){
        enter=getView().findViewById(R.id.enter);
        canel=getView().findViewById(R.id.canel);
        text=getView().findViewById(R.id.text);
        close_btn=getView().findViewById(R.id.close_btn);
        // GONE rather than INVISIBLE, so the hidden close button takes up no layout space.
        if(isShow){
            close_btn.setVisibility(View.VISIBLE);
        }else{
            close_btn.setVisibility(View.GONE);
        }
        enter.setText(rightTxt);
        canel.setText(leftTxt);
        // Picks the text in order: a non-empty txtTitle, then spannableString, and otherwise
        // txtTitle as it is (null or empty).
        if(!TextUtils.isEmpty(txtTitle)){
            String isspecial = "您预订的房间确认后不可取消，是否继续预订？";
            if(isspecial.equals(txtTitle)){
                SpannableStringBuilder builder = new SpannableStringBuilder(txtTitle);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                // The prefix literal is 13 characters long, so the span covers indices 9 to 12,
                // the last four characters of that prefix. The colour comes from the string parsed
                // on the line above.
                builder.setSpan(redSpan, 9, "您预订的房间确认后不可取消".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                text.setText(builder);
            }else{
                text.setText(txtTitle);
            }
        }else{
            if(spannableString!=null){
                text.setText(spannableString);
            }else{
                // Reached when txtTitle is null or empty and no styled text was given, so the
                // message area ends up blank.
                text.setText(txtTitle);
            }
        }


        // Each button reports its own fixed id string. Dismissing the dialog is left to the
        // listener, because nothing here closes it.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitListener.setSubmitListener("enter");
            }
        });
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitListener.setSubmitListener("canel");
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitListener.setSubmitListener("close_btn");
            }
        });

    }

}
