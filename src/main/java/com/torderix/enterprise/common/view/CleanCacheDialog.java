/*
 * Confirmation dialog for clearing caches, titled by the caller. onCreate builds the window and
 * then wires the buttons: cancel just dismisses, while delete clears the app caches, clears
 * Glide's disk cache (on a worker thread when called from the main thread), shows a toast, posts a
 * cleanCacheSuccess event on the default EventBus and dismisses.
 */
package com.torderix.enterprise.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torderix.enterprise.R;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.CleanCache;
import com.torderix.enterprise.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 清除缓存Dialog
 */
public class CleanCacheDialog extends Dialog {
    private Context mContext;
    private TextView mTvDelete;
    private TextView mTvCancel;
    private TextView mTvCleanCache;
    private String mCleanCacheTitle;

    public CleanCacheDialog(Context context, String cleanCacheTitle) {
        super(context);
        mContext = context;
        mCleanCacheTitle = cleanCacheTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // The no-title feature must be requested before setContentView, which is why it comes
        // first; the transparent window leaves only the inflated layout's own drawing visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.clean_cache_dialog, null);
        setContentView(rootView);
        // Neither outside touches nor the back key close the dialog, so the two buttons are the
        // only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mTvCleanCache = (TextView) rootView.findViewById(R.id.tv_clean_cache_dialog_title);
        mTvCancel = (TextView) rootView.findViewById(R.id.tv_clean_cache_dialog_cancel);
        mTvDelete = (TextView) rootView.findViewById(R.id.tv_clean_cache_dialog_delete);
    }

    private void initData() {
        mTvCleanCache.setText(mCleanCacheTitle);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs synchronously on the click thread, before the Glide step.
                CleanCache.clearAllCache(mContext);
                try {
                    // Glide 的磁盘缓存不能在主线程清理
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(mContext).clearDiskCache();
                            }
                        }).start();
                    } else {
                        Glide.get(mContext).clearDiskCache();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast and event follow right after the worker thread starts, without waiting
                // for it, so subscribers may react before the disk cache is actually empty.
                ToaskUtils.showToast("缓存已经全部清理！");
                EventBus.getDefault().post(new InitSwitchEvent.cleanCacheSuccess());
                dismiss();
            }
        });

    }
}
