/*
 * Shows a confirmation dialog that the user cannot cancel, with two buttons. Tapping either button
 * closes the dialog and posts an InitSwitchEvent.getShareBtnEvent on the default EventBus; the
 * confirm button also shows a toast saying the feature is not yet available. On creation the
 * dialog also loads mSwitchList from SPUtils for the given uid and uname.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PosterVipConfirmDialog extends Dialog {

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private Context mContext;
    private Activity mActivity;
    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;

    private String uid = "";
    private String uname = "";
    private String resultCode = "";

    /**
     * The empty list is replaced in onCreate with the list that SPUtils stores for uid and uname.
     */
    private List<String> mSwitchList = new ArrayList<>();

    public PosterVipConfirmDialog(Context context, String resultCode, String uid, String uname) {
        super(context);
        this.mContext = context;
        this.resultCode = resultCode;
        this.uid = uid;
        this.uname = uname;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Loaded after initView and before the listeners are attached.
        mSwitchList = SPUtils.getSwitchListData(mContext, uid, uname);
        initEvent();
    }

    private void initView() {

        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout's own shape visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_poster_vip_confirm, null);
        mTvCancel = view.findViewById(R.id.tv_ignore);
        mTvConfirm = view.findViewById(R.id.tv_go_confirm);


        setContentView(view);
        // 能否点击外部取消
        setCanceledOnTouchOutside(false);
        // 能否按返回键取消
        setCancelable(false);
    }

    private void initEvent() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterVipConfirmDialog.this.dismiss();
                // Both buttons post the same event, so subscribers cannot tell which button was
                // tapped.
                EventBus.getDefault().post(new InitSwitchEvent.getShareBtnEvent());
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterVipConfirmDialog.this.dismiss();
                // Confirm performs no action beyond this toast and the same event that the cancel
                // button posts.
                Toast.makeText(mContext, "此功能暂未上线", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new InitSwitchEvent.getShareBtnEvent());
            }
        });
    }
}
