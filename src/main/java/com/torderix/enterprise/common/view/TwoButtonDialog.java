/*
 * A confirmation dialog fragment with two buttons and a close control. A constructor takes a plain
 * message or a SpannableString, the two button labels, and optionally whether the close control
 * shows. onCreateView inflates the two-button layout on a transparent window, and
 * onActivityCreated calls initView to fill the views. Each of the three controls reports a fixed
 * tag ("enter", "canel" or "close_btn") to the SubmitListener, which has to be set before any of
 * them is tapped.
 */
package com.torderix.enterprise.common.view;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class TwoButtonDialog extends HMApprovalDetailMainDialogAbsDialog {
    private RelativeLayout close_btn;
    private TextView enter;
    private TextView canel;
    private TextView text;
    private  SubmitListener submitListener;
    private Context content;
    private String txtTitle;
    private String leftTxt;
    private String rightTxt;
    private SpannableString spannableString;
    /**
     * Defaults to false, so only the five-argument constructor can show the close control.
     */
    private boolean isShow;


    @SuppressLint("ValidFragment")
    public TwoButtonDialog(Context content, String txtTitle, String lefTxt, String rightTxt) {
        this.content = content;
        this.txtTitle = txtTitle;
        this.leftTxt = lefTxt;
        this.rightTxt = rightTxt;
    }

    @SuppressLint("ValidFragment")
    public TwoButtonDialog(Context content, String txtTitle, String lefTxt, String rightTxt,boolean isShow) {
        this.content = content;
        this.txtTitle = txtTitle;
        this.leftTxt = lefTxt;
        this.rightTxt = rightTxt;
        this.isShow = isShow;
    }

    /**
     * Leaves txtTitle null, which is what lets initView reach the spannable branch.
     */
    @SuppressLint("ValidFragment")
    public TwoButtonDialog(Context content, SpannableString txtTitle, String lefTxt, String rightTxt) {
        this.content = content;
        this.spannableString = txtTitle;
        this.leftTxt = lefTxt;
        this.rightTxt = rightTxt;
    }

    public void setSubmitListener(SubmitListener submitListener){
        this.submitListener = submitListener;
    }

    public interface SubmitListener{
        public void setSubmitListener(String txtclick);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Color value zero is fully transparent, so only the inflated layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_two_button, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView looks up children through getView(), which exists only once onCreateView has
        // returned.
        initView();
    }

    private void initView(){
        enter = (TextView) getView().findViewById(R.id.enter);
        canel = (TextView) getView().findViewById(R.id.canel);
        text = (TextView) getView().findViewById(R.id.text);
        close_btn = (RelativeLayout) getView().findViewById(R.id.close_btn);
        // The close control is hidden with GONE, so it takes no space in the layout.
        if (isShow) {
            close_btn.setVisibility(View.VISIBLE);
        }else{
            close_btn.setVisibility(View.GONE);
        }
        enter.setText(rightTxt);
        canel.setText(leftTxt);
        // The plain string takes priority: spannableString is shown only when txtTitle is null or
        // empty.
        if (!TextUtils.isEmpty(txtTitle)) {
            // For this exact message the text is rebuilt with the middle phrase in red. The span
            // starts at the first part's length, 9, and ends at 9 plus the four-character phrase,
            // 13.
            if ("您预订的房间确认后不可取消，是否继续预订？".equals(txtTitle)) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("您预订的房间确认后"+"不可取消"+"，是否继续预订？");
                // SPAN_EXCLUSIVE_INCLUSIVE would also color text inserted at the phrase's end, but
                // the builder is not edited after this.
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), "您预订的房间确认后".length(), ("您预订的房间确认后"+"不可取消").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                text.setText(stringBuilder);
            }else {
                text.setText(txtTitle);
            }
        } else if (spannableString != null) {
            text.setText(spannableString);
        } else {
            // Reached when neither a string nor a spannable was given, so the message view shows
            // empty text.
            text.setText(txtTitle);
        }
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing in this method dismisses the dialog, so the listener decides what each
                // tag does.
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
