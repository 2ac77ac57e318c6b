/*
 * One-button dialog that shows a message and a single button whose tap is reported to a listener.
 * The constructor stores the message and button text. onCreateView makes the window background
 * transparent and inflates the layout. onActivityCreated fills the views through initView once the
 * view exists.
 */
package com.example.tripggroup.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderix.enterprise.R;

public class OnButtonDialog extends HMApprovalDetailMainDialogAbsDialog {

    private TextView canel;
    private TextView text;
    private String txtTitle;
    private String leftTxt;
    private Context content;

    public OnButtonDialog(){}

    public OnButtonDialog(Context content , String txtTitle , String leftTxt){
        this.content = content ;
        this.txtTitle = txtTitle ;
        this.leftTxt = leftTxt ;
    }

    /**
     * Must be called before the button can be tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setOneSubmitListener(OneSubmitListener oneSubmitListener) {
        this.oneSubmitListener = oneSubmitListener;
    }

    private  OneSubmitListener oneSubmitListener;

    public interface OneSubmitListener{
        public void setSubmitListener(String txt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Clears the window background so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);
        View mContentView = inflater.inflate(R.layout.dialog_one_button, container, false);
        return mContentView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {

        // getView is non-null here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        canel = getView().findViewById(R.id.canel);
        text = getView().findViewById(R.id.text);

        text.setText(txtTitle);

        canel.setText(leftTxt);

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button always reports the fixed string "canel", whatever its displayed text.
                oneSubmitListener.setSubmitListener("canel");
            }
        });
    }
}
