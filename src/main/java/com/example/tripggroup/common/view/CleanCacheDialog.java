/*
 * A non-cancelable confirmation dialog for clearing caches that shows a given title with cancel
 * and delete buttons. Delete clears the app cache through CleanCache and clears Glide's disk cache
 * off the main thread. It then shows a toast, posts a cleanCacheSuccess event on the default
 * EventBus and closes.
 */
package com.example.tripggroup.common.view;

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
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CleanCache;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;

public class CleanCacheDialog extends Dialog {
    private Context mContext;
    private String mCleanCacheTitle;

    private TextView mTvCleanCache;
    private TextView mTvCancel;
    private TextView mTvDelete;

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
        // requestWindowFeature must run before setContentView, which is why the view is built in
        // onCreate in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = LayoutInflater.from(mContext).inflate(R.layout.clean_cache_dialog, null);
        setContentView(root);
        // With both flags false, only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mTvCleanCache = root.findViewById(R.id.tv_clean_cache_dialog_title);
        mTvCancel = root.findViewById(R.id.tv_clean_cache_dialog_cancel);
        mTvDelete = root.findViewById(R.id.tv_clean_cache_dialog_delete);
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
                CleanCache.clearAllCache(mContext);

                try {
                    // Glide's clearDiskCache must not run on the main thread, so a call from the
                    // UI thread is moved to a new thread. From any other thread it runs inline.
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
                } catch (Exception excetion) {
                    excetion.printStackTrace();
                }

                // The toast and the event follow at once and do not wait for the background disk
                // clearing to finish.
                ToaskUtils.showToast("缓存已经全部清理！");
                EventBus.getDefault().post(new InitSwitchEvent.cleanCacheSuccess());
                dismiss();
            }
        });
    }
}
