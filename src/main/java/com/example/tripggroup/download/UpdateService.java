package com.example.tripggroup.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.example.tripggroup.common.tools.UpdateUtil;

import java.io.File;

/**
 * Background download of the update package to a given file through DownloadManager; its id is
 * kept in UpdateUtil.DOWNLOAD_ID so the completion receiver offers the install.
 */
public class UpdateService {

    private final Context context;

    public UpdateService(Context context) {
        this.context = context;
    }

    /**
     * filePath is the full destination file; fileName only titles the notification.
     */
    public void download(String url, String filePath, String fileName) {
        File file = new File(filePath);
        // A leftover file at the destination is removed before the new download is written there.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This overwrites any earlier id, so only the most recently enqueued download leads to the
        // install offer.
        UpdateUtil.DOWNLOAD_ID = manager.enqueue(request);
    }
}
