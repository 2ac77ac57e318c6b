/*
 * Downloads a file on the IntentService worker thread and records its local path in shared
 * preferences through SPUtils. When the extras hold an ADBean under "adBeans", the bean's image
 * URL is fetched and the path is stored under the bean's key. Otherwise the "downUrl" extra is
 * fetched and the path is stored under the key given by the "adfilePath" extra. A failed download
 * or an empty file leaves the preferences unchanged. IntentService handles queued intents one at a
 * time.
 */
package com.torderix.enterprise.welcome.servier;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torderix.enterprise.common.tools.FileUtil;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.welcome.model.ADBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ADIntentService extends IntentService {
    public static final String ACTION_DOWNLOAD_AD = "com.jkt.update.action.downloadAD";

    public ADIntentService() {
        super("ADIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing or null "adBeans" entry falls back to the plain URL download.
                ADBean adBean = (ADBean) extras.getSerializable("adBeans");
                if (adBean == null) {
                    adWork(intent);
                } else {
                    adWorks(intent, adBean);
                }
            }else{
                adWork(intent);
            }
        }
    }

    private void adWork(Intent intent) {
        File file = adIo(intent);
        // A zero-length download is treated like a failure, so no preference key points at an
        // empty file.
        if (file==null || file.length()<=0)
            return;
        SPUtils.put(this,intent.getStringExtra("adfilePath"),file.getAbsolutePath());

    }

    private void adWorks(Intent intent, ADBean bean) {
        if (bean == null)
            return;
        File file = adIo(intent, bean);
        if (file==null || file.length()<=0)
            return;
        // The path is also written onto the bean, but the bean is not sent back anywhere in this
        // class.
        bean.setAbsolutePath(file.getAbsolutePath());
        SPUtils.put(this,bean.getKey(),file.getAbsolutePath());
    }

    // 下载 downUrl 指向的文件到缓存目录
    private File adIo(Intent intent) {
        // The file sits in the disk cache directory and is named from the "name" extra, the
        // current milliseconds and ".apk". A missing name yields the prefix "null".
        File file = FileUtil.getDiskCacheDir(getApplicationContext(), intent.getStringExtra("name") + System.currentTimeMillis() + ".apk");
        try {
            URL url = new URL(intent.getStringExtra("downUrl"));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the body uncompressed, so the bytes are written
            // to disk exactly as sent.
            con.setRequestProperty("Accept-Encoding", "identity");
            con.connect();
            int total = con.getContentLength();
            InputStream is = con.getInputStream();
            // Opened in append mode; the timestamp in the name normally makes the file new, so
            // nothing is appended to an older download.
            FileOutputStream outputStream = new FileOutputStream(file, true);
            byte[] buf = new byte[1024 * 8];
            int len = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = is.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
                outputStream.flush();

            }
            outputStream.flush();
            outputStream.close();
            is.close();
        } catch (Exception e) {
            Log.i("updateException", e.toString());
            return null;
        }
        return file;
    }

    // 真正加载照片的地方
    private File adIo(Intent intent, ADBean bean) {
        File file = FileUtil.getDiskCacheDir(getApplicationContext(), intent.getStringExtra("name") + System.currentTimeMillis() + ".apk");
        try {
            // Identical to the download above except that the URL comes from the ADBean's image
            // URL instead of the "downUrl" extra.
            URL url = new URL(bean.getImgUrl());
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Accept-Encoding", "identity");
            con.connect();
            int total = con.getContentLength();
            InputStream is = con.getInputStream();
            FileOutputStream outputStream = new FileOutputStream(file, true);
            byte[] buf = new byte[1024 * 8];
            int len = 0;
            while ((len = is.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
                outputStream.flush();

            }
            outputStream.flush();
            outputStream.close();
            is.close();
        } catch (Exception e) {
            Log.i("updateException", e.toString());
            return null;
        }
        return file;
    }
}
