/*
 * Confirms a trip and routes the user to the travel itinerary page when the Traveljourney feature
 * is enabled. The dialog cannot be cancelled by back or outside taps, so it closes only through
 * its buttons. onCreate builds the view, then loads the user's feature switch list from SPUtils,
 * then attaches click handlers that read that list at click time. Confirm opens the itinerary web
 * page, opens the online signing page, or shows a permission-limited prompt. Cancel is shown only
 * when resultCode is not "1".
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行确认页面
 */
public class TripConfirmDialog extends Dialog {
    private Context mContext;
    private TextView mTvCancel,mTvConfirm;
    private String resultCode;
    private Activity mActivity;
    private String uid, uname; //用户id,账号
    private List<String> mSwitchList = new ArrayList<>();
    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;

    /**
     * resultCode must not be null, because initView calls equals on it. mActivity supplies the
     * fragment manager for the permission prompt.
     */
    public TripConfirmDialog(Context context, String resultCode, String uid, String uname, Activity mActivity) {
        super(context);
        this.mContext = context;
        this.resultCode = resultCode;
        this.uid = uid;
        this.uname = uname;
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The list is loaded after initView and before initEvent, so the click handlers see this
        // list rather than the empty one created with the field.
        mSwitchList = SPUtils.getSwitchListData(mContext, uid, uname);
        initEvent();
    }

    private void initView() {
        // Window features must be requested before setContentView, which runs later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_travel_confirm, null);
        mTvCancel = (TextView) view.findViewById(R.id.tv_ignore);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_go_confirm);
        // A resultCode of "1" hides the ignore button, leaving only the confirm button visible.
        if (resultCode.equals("1")) {
            mTvCancel.setVisibility(View.GONE);
        }
        setContentView(view);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    private void initEvent() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For any other app type the tap does nothing, and because the dialog is not
                // cancelable it stays open.
                if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 8 || ConfigTag.mAppType == 9) {
                    dismiss();
                }
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reacts only for app types 2, 5, 8 and 9; the switch list decides between
                // the itinerary page and the sign check.
                if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 8 || ConfigTag.mAppType == 9) {
                    if (mSwitchList.contains("Traveljourney")) {
                        Intent intent = new Intent(mContext, VueRouteViewActivity.class);
                        intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl + "&index=2");
                        intent.putExtra("enterTitle", "差旅行程");
                        mContext.startActivity(intent);
                        dismiss();
                    } else {
                        // A non-empty result is treated as an unsigned version. The signing page
                        // is opened, and this dialog stays open underneath.
                        String result = LoginUtils.getSignVersion(mContext, uname, uid, "Traveljourney");
                        if (!result.equals("")) { //未签约版本
                            Intent intent = new Intent(mContext, VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            mContext.startActivity(intent);
                        } else {
                            if (mSwitchList.contains("Traveljourney")) {
                                Intent intent = new Intent(mContext, VueRouteViewActivity.class);
                                intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl + "&index=2");
                                intent.putExtra("enterTitle", "差旅行程");
                                mContext.startActivity(intent);
                                dismiss();
                            } else {
                                // Reached when the sign check returns empty and the switch list
                                // lacks Traveljourney.
                                permissions_control("差旅行程");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示权限受限提示弹窗
     */
    public void permissions_control(String s) {
        final PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(mContext, "确定", s);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String text) {
                permissionsControlDialog.dismiss();
            }
        });
        // The prompt is shown through the fragment manager of mActivity. Its single button
        // dismisses only the prompt, not this dialog.
        permissionsControlDialog.show(mActivity.getFragmentManager(), null);
    }
}
