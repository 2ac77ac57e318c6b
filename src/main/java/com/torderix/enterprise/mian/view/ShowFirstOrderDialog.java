/*
 * A dialog fragment that shows a red-packet layout with an endlessly bouncing open button. Tapping
 * the button plays the dismiss animation on the root layout, then calls the registered listener
 * and closes. The close icon dismisses at once without calling the listener. Views are wired in
 * onActivityCreated, after onCreateView has inflated the layout.
 */
package com.torderix.enterprise.mian.view;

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
import com.torderix.enterprise.common.tools.DisplayUtil;
import com.torderix.enterprise.common.view.MyYAnimation;

/**
 * 红包页
 */

public class ShowFirstOrderDialog extends HMApprovalDetailMainDialogAbsDialog {

    /**
     * Set by the constructor that takes a Context. With the no-argument constructor it is null
     * until initView takes it from the hosting activity before passing it to loadAnimation and px2dip.
     */
    private Context context;
    private ImageView showInfoImg;


    private ImageView closeImg;

    public ShowFirstOrderDialog() {
    }

    @SuppressLint("ValidFragment")
    public ShowFirstOrderDialog(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives the dialog window a transparent background, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
        // Runs here rather than in onCreateView because initView needs getView(), which is set
        // only after onCreateView returns.
        initView();


    }

    private void initView() {
        showInfoImg = getView().findViewById(R.id.showInfoImg);
        FrameLayout rl_root = getView().findViewById(R.id.rl_root);

        if (context == null) context = getActivity();
        // When the dismiss animation ends, the listener is notified before the dialog closes.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_dismiss_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ShowFirstOrderDialog.this.listener.onDismiss();
                ShowFirstOrderDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        final ImageView iv_open = getView().findViewById(R.id.iv_open);
        // The top padding comes from 650 passed through px2dip, so its size depends on screen
        // density.
        iv_open.setPadding(0, DisplayUtil.px2dip(context, 650), 0, 0);
        MyYAnimation yAnimation = new MyYAnimation(3, new AccelerateDecelerateInterpolator());
        // Repeats without end; the bounce runs for as long as the view is shown.
        yAnimation.setRepeatCount(Animation.INFINITE);
        iv_open.startAnimation(yAnimation);
        iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnDialogDismisListener has been called, tapping the open button does
                // nothing.
                if (listener != null) {
                    rl_root.startAnimation(animation);
                }
            }
        });
        closeImg = (ImageView) getView().findViewById(R.id.closeImg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes immediately, with no animation and no listener call.
                dismiss();
            }
        });
    }


    /**
     * Stays null until set; only the open-button path calls it.
     */
    OnDialogDismisListener listener;

    public void setOnDialogDismisListener(OnDialogDismisListener listener) {
        this.listener = listener;
    }

    public interface OnDialogDismisListener {
        void onDismiss();
    }
}
