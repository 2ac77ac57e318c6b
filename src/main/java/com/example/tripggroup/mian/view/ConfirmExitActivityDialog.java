/*
 * Builds a modal exit-confirmation dialog with no title and a transparent window, using its own
 * inflated layout; back presses and outside touches cannot dismiss it. Cancel simply dismisses the
 * dialog. Confirm posts a CloseCurrentPage event on the default EventBus and leaves the actual
 * closing to whatever subscribes to that event.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;

public class ConfirmExitActivityDialog extends Dialog {

    private Context mContext;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;
    private Activity mActivity;

    public ConfirmExitActivityDialog(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initEvent attaches listeners to the views that initView
        // looks up.
        initView();
        initEvent();

    }

    private void initView() {
        // requestWindowFeature must be called before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        // Transparent window background, so only the inflated layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.confirm_exit_activity_dialog, null);

        mTvCancel = (TextView) contentView.findViewById(R.id.tv_ignore);
        mTvConfirm  = (TextView) contentView.findViewById(R.id.tv_go_confirm);

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        // With both disabled, the two buttons are the only way to leave the dialog.
        setCancelable(false);
    }
    private void initEvent() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog itself; the page is expected to close
                // through the event.
                EventBus.getDefault().post(new InitSwitchEvent.CloseCurrentPage());

            }
        });
    }

}
