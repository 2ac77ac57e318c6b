/*
 * Android started service that hands the "url" extra, this app's version name from GetDeviceIdUtil
 * and the number 1 to UpdateUtil.downloadApk, then stops itself; onBind returns null, so it cannot
 * be bound.
 */
package com.example.tripggroup.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.UpdateUtil;

/**
 * Starts the download of the installation package named by the "url" extra, then stops.
 */
public class DownloadAPKService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing or empty url skips the download call, but the service still
        // stops.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url != null && !url.isEmpty()) {
            UpdateUtil.downloadApk(this, url, GetDeviceIdUtil.getVersionName(this), 1);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
