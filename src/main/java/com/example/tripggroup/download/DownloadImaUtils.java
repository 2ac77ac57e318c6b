/*
 * Fetches a zip from a url on a new thread and writes each file entry into one folder under the
 * app's data directory. It then posts that folder's path to the registered getBitmap listener on
 * the main thread. The listener field is read when the posted task runs, so whichever listener is
 * set by then is the one called. On any IOException nothing is posted and the error is only
 * logged.
 */
package com.example.tripggroup.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a home skin (a zip of images) and unpacks it into the app's data folder
 * "icon<type>/icon", then hands that folder's path to the listener on the main thread.
 */
public class DownloadImaUtils {

    public interface getBitmap {
        void setBitmap(String localPath);
    }

    private getBitmap listener;

    public void setGetBitmap(getBitmap listener) {
        this.listener = listener;
    }

    public void getFileImg(final Context context, final String url, final String type) {
        // With the usual data directory this resolves to /data/data/<package>/icon<type>/icon;
        // type only changes the folder name.
        final File dir = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/icon" + type + "/icon");
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (ZipInputStream zip = new ZipInputStream(conn.getInputStream())) {
                    ZipEntry entry;
                    while ((entry = zip.getNextEntry()) != null) {
                        if (!entry.isDirectory()) {
                            // Only the last part of the entry name is used, so "skin/a.png" lands
                            // as a.png directly in dir, and a later entry with the same last part
                            // overwrites an earlier one.
                            copy(zip, new File(dir, new File(entry.getName()).getName()));
                        }
                    }
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.setBitmap(dir.getAbsolutePath());
                    }
                });
            } catch (IOException e) {
                Log.e("DownloadImaUtils", "skin download failed: " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Reads until the current zip entry ends and leaves the zip stream open for the next entry;
     * only the file stream is closed here.
     */
    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
