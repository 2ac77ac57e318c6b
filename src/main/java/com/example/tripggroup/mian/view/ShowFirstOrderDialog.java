/*
 * Shows a full-screen promotional panel with two images: an open image that bobs continuously, and
 * a close image that dismisses the panel. onCreateView clears the window background and inflates
 * the layout. onActivityCreated then wires the views in initView, which needs that view hierarchy
 * to exist already. Tapping the open image plays a dismiss animation on the root; only when it
 * ends is the registered listener called and the dialog dismissed. The close image dismisses
 * without notifying the listener.
 */
package com.example.tripggroup.mian.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.DisplayUtil;
import com.example.tripggroup.common.view.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup.common.view.MyYAnimation;

/**
 * 首页第一个单据显示
 */
public class ShowFirstOrderDialog extends HMApprovalDetailMainDialogAbsDialog {
    private Context context;
    private ImageView closeImg,showInfoImg;
    public ShowFirstOrderDialog() {
    }

    @SuppressLint("ValidFragment")
    public ShowFirstOrderDialog(Context context) {
        // The context is kept for loading animations and sizes. The no-argument constructor leaves
        // it null, so initView falls back to the host activity.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable 0x000000 has alpha zero, so the window behind the inflated layout is fully
        // transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.red_pager_layout, container, false);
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

    private void initView() {
        if (context == null) {
            context = getActivity();
        }
        showInfoImg = getView().findViewById(R.id.showInfoImg);
        FrameLayout rlRoot = getView().findViewById(R.id.rl_root);
        Animation dismissAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_dismiss_anim);
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is reached only through the open-image click, which already checked the
                // listener for null. The listener is notified first, and the dialog is dismissed
                // once the animation has finished.
                listener.onDismiss();
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ImageView openImg = getView().findViewById(R.id.iv_open);
        openImg.setPadding(0, DisplayUtil.px2dip(context, 650), 0, 0);
        MyYAnimation animation = new MyYAnimation(3, new AccelerateDecelerateInterpolator());
        // A repeat count of -1 equals Animation.INFINITE, so the bobbing never stops on its own.
        animation.setRepeatCount(-1);
        openImg.startAnimation(animation);
        openImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, so setOnDialogDismisListener must be
                // called before the user taps for the open image to work.
                if (listener != null) {
                    rlRoot.startAnimation(dismissAnim);
                }
            }
        });
        ImageView closeImg = getView().findViewById(R.id.closeImg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Set by setOnDialogDismisListener and null until then, which leaves the open image inert.
     */
    OnDialogDismisListener listener;

    public void setOnDialogDismisListener(OnDialogDismisListener listener) {
        this.listener = listener;
    }

    public interface OnDialogDismisListener {
        void onDismiss();
    }
}
