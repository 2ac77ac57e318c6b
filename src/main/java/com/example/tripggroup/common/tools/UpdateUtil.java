/*
 * Downloads an update APK through the system DownloadManager and later hands that file to the
 * package installer. downloadApk queues the request and stores the returned id in the static
 * DOWNLOAD_ID. installApp takes an id, asks DownloadManager for its local file through
 * queryApkPath, and then does one of two things. On Android 8+ without permission to install
 * packages, it opens the unknown-sources settings screen; otherwise it starts the installer on
 * that file.
 */
package com.example.tripggroup.common.tools;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.example.tripggroup.vue.ConfigTag;

import java.io.File;
import java.util.Objects;

public class UpdateUtil {
    /**
     * Passed to startActivityForResult so that the returning settings screen can be told apart in
     * the Activity's result handling.
     */
    public static final int INSTALL_REQUESTCODE = 10010;//安装权限请求码
    /**
     * Holds 0 until the first enqueue; each new download overwrites it, so it always names the
     * latest request.
     */
    public static long DOWNLOAD_ID = 0;//下载文件id

    /**
     * 使用DownloadManager下载文件
     * @param context
     * @param url
     * @param versionName
     * @param updateTag  更新标识
     */
    public static void downloadApk(Context context, String url, String versionName,int updateTag) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // Saves to the app's external Downloads folder as versionName plus ".apk", so "x" becomes
        // "x.apk"; a null versionName throws before anything is queued.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, versionName.concat(".apk"));
        // 设置下载类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //设置显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //根据更新标识设置通知标题
        if (updateTag==1) {
            // ConfigTag.mAppType picks one of three titles; any other value leaves the title
            // unset.
            if (ConfigTag.mAppType==1){
                request.setTitle("差旅天下");
            }else if (ConfigTag.mAppType==2){
                request.setTitle("差旅公务行");
            }else if (ConfigTag.mAppType==3){
                request.setTitle("差旅e行");
            }
        }else {
            // Any updateTag other than 1 gets this fixed title.
            request.setTitle("消邦APP");
        }
        request.setDescription("下载中...");

        request.setAllowedOverRoaming(false);   //禁止在漫游网络中下载

        // enqueue returns the id that installApp needs later to find the file.
        DOWNLOAD_ID=downloadManager.enqueue(request);
    }

    public static void installApp(final Context context, final long id) {

        // Null when the id is unknown or has no local file yet; in that case nothing happens.
        File file = queryApkPath(context, id);
        Log.e("taginstallApp","file:"+file);
        if (file != null) {
            try {
                // Android 8 判断是否有安装应用权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&&!context.getPackageManager().canRequestPackageInstalls()) {
                    // This call ends without installing, so a later call is needed once permission
                    // is granted. The cast to Activity inside throws for a non-Activity context,
                    // and the catch below absorbs that.
                    startInstallPermissionSettingActivity(context);
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 在Android 7.0版本以后，不能再以把包含file://的URI暴露给其它的app，这一点特别体现在拍照、安装软件和打开文件中
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority must match a declared FileProvider; if it does not,
                        // getUriForFile throws, and the exception is only logged.
                        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file), "application/vnd.android.package-archive");
                    } else { intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    } if (intent.resolveActivity(context.getPackageManager()) != null) {
                        // The install screen starts only if some app can handle the intent;
                        // otherwise the call ends silently.
                        context.startActivity(intent);
                    }
            }
        } catch (Throwable e) {
            // Every failure, including the Activity cast and the FileProvider lookup, ends here
            // without being reported to the caller.
            e.printStackTrace();
        }
    }
    }
    private static File queryApkPath(Context context, final long id) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        File file = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The local URI can be null or empty while the download has no file on disk, which
                // leaves file null.
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (!TextUtils.isEmpty(uriString)) {
                    file = new File(Objects.requireNonNull(Uri.parse(uriString).getPath()));
                }
            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        } return file;
    }

    /**
     * 开启安装未知应用权限界面
     * @param context
     */
    private static void startInstallPermissionSettingActivity(Context context) {
        //注意这个是8.0新API
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        // The "package:" URI opens this app's own entry in the unknown-sources settings.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        ((Activity)context).startActivityForResult(intent, INSTALL_REQUESTCODE);
    }

}
