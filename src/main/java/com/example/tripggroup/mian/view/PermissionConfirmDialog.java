/*
 * A dialog that explains a permission and cannot be cancelled by tapping outside or pressing back.
 * Depending on a type string, it either requests runtime permissions from the given activity or
 * posts an EventBus event. The type decides which button row initView shows and what each tap
 * produces. Every button dismisses the dialog before it acts.
 */
package com.example.tripggroup.mian.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;

public class PermissionConfirmDialog extends Dialog {

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private Context mContext;
    private TextView mTvSet;
    private LinearLayout ll_btn1;
    private LinearLayout ll_btn2, ll_go_open;
    private TextView tvContent, mTvInquiry, mTvNext;
    private String type;
    private String content;
    private Activity mActivity;

    /**
     * context is used to inflate the layout, and activity receives the permission requests; type
     * must not be null, because every check calls equals on it.
     */
    public PermissionConfirmDialog(Context context, String content, Activity activity, String type) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.content = content;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        // requestWindowFeature must run before setContentView; the background is set to color 0 so
        // only the inflated layout shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view=LayoutInflater.from(mContext).inflate(R.layout.activity_permission_confirm, null);
        setContentView(view);
        ll_btn1= view.findViewById(R.id.ll_btn1);
        ll_btn2= view.findViewById(R.id.ll_btn2);
        ll_go_open=view.findViewById(R.id.ll_go_open);
        mTvCancel = view.findViewById(R.id.tv_ignore);
        mTvConfirm = view.findViewById(R.id.tv_go_confirm);
        mTvInquiry = view.findViewById(R.id.tv_go_inquiry);
        tvContent = view.findViewById(R.id.tv_vertify_pwd_rule_tip);
        mTvNext =  view.findViewById(R.id.tv_next);
        mTvSet =  view.findViewById(R.id.tv_confirm);
        // For "gps" and "sign" the first button row is hidden and the second is shown; other types
        // keep the visibility set in the layout.
        if (type.equals("gps")||type.equals("sign")){
            ll_btn1.setVisibility(View.GONE);
            ll_btn2.setVisibility(View.VISIBLE);
        }
        tvContent.setText(content);
        // Neither an outside tap nor back closes it, so one of the buttons must be used.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initEvent() {
        mTvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
            }
        });
        mTvConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
                // Posts PermissionApplyEvent with "0" and leaves the next step to its subscriber.
                EventBus.getDefault().post(new InitSwitchEvent.PermissionApplyEvent("0"));

            }
        });
        ll_go_open.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
                try {
                    // Maps type to the permissions requested with request code 0; for example,
                    // "shop" asks for both storage permissions plus the camera, and an unlisted
                    // type requests nothing.
                    if (type.equals("car")) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                    } else if (type.equals("invoice")) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    } else if (type.equals("write")) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    } else if (type.equals("camera")) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 0);
                    }else if (type.equals("shop")) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 0);
                    }
                } catch (Exception e) {
                    Log.e("PermissionDialog", e.getMessage());
                    e.printStackTrace();
                }
            }
        });

        mTvNext.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
            }
        });
        mTvSet.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
                // "sign" posts the same event as the confirm button; every other type posts
                // carPermissionApplyEvent.
                if ( type.equals("sign")){
                    EventBus.getDefault().post(new InitSwitchEvent.PermissionApplyEvent("0"));
                }else {
                    EventBus.getDefault().post(new InitSwitchEvent.carPermissionApplyEvent());
                }
            }
        });
    }

}
