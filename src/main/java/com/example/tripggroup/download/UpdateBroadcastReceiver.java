package com.example.tripggroup.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.tripggroup.common.tools.UpdateUtil;

/**
 * Receives DownloadManager's "download complete" and, for the app's own update download, tells the
 * screen that the package can be installed.
 */
public class UpdateBroadcastReceiver extends BroadcastReceiver {

    public interface DownloadCompleteCallBack {
        void canInstall(long downloadId);
    }

    private final DownloadCompleteCallBack callBack;

    public UpdateBroadcastReceiver(DownloadCompleteCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks a broadcast without an id. Other downloads finishing send the same action and
        // are ignored unless their id equals UpdateUtil.DOWNLOAD_ID.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != -1 && id == UpdateUtil.DOWNLOAD_ID && callBack != null) {
            callBack.canInstall(id);
        }
    }
}
