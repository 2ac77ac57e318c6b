/*
 * Parses an update-check response, compares the remote version with the installed one segment by
 * segment, and when the remote one is newer shows a dialog with HTML release notes. Accepting
 * clears local data and caches, reports the update for some app types, and opens a download
 * dialog. That dialog fetches the APK into the cache directory as three byte ranges on separate
 * threads, and its button pauses and resumes them. Workers record per-range progress in threadList
 * and add to a synchronized total; when total equals the content length the installer is launched.
 * showNoticeDialogNew must run before downLoadApk, because it creates threadList.
 */
package com.example.tripggroup.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CleanCache;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.download.UpdateService;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.web.GetAppUpdateUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {

    /**
     * Created in showDownloadDialog and dismissed by installApkFile, so installing expects the
     * download dialog to have been shown.
     */
    private Dialog downloadDialog;
    private ProgressBar mProgress;
    public Dialog updateDialog = null;
    private Activity mActivity;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;

    private boolean interceptFlag = false;
    private String mAddRefreshApkUrl;
    private String mUpdateContent = "";

    private static TextView mTvGoon;
    private RelativeLayout mRlGoon;
    private int progress;
    private String mRemoteCaption;
    /**
     * Its meaning depends on ConfigTag.mAppType: for app types 9, 5, 15, 2 and 1 the values 1 and
     * 2 decide the dialog, for other types 2 and 3 do.
     */
    private int mUpdateStatus;
    /**
     * Content length from the probing connection; a negative value (unknown length) stops the
     * download with a toast.
     */
    private int length;
    /**
     * Bytes written by all workers together, changed only inside synchronized updateProgress and
     * reset to 0 once installation is triggered.
     */
    private int total = 0;
    private URL url;
    /**
     * Static, so every new instance overwrites the context that all instances use.
     */
    private static Context mContext;
    public File file;
    private static final String savePath = "/sdcard/updatetApk/";
    /**
     * Computed once when the class loads; download and install both resolve it under getCacheDir,
     * which is how they meet on the same file.
     */
    private static final String saveFileName = "TripGroupRelease_v" + GetDeviceIdUtil.getVersionName(App.context) + ".apk";
    private Thread downLoadThread;
    /**
     * Static pause flag that every worker checks after each read; clearing it stops all running
     * ranges.
     */
    private static boolean downloading = false;
    /**
     * Incremented on every start or resume; workers capture it when built and stop once it
     * changes, so threads from an earlier round do not keep writing after a resume.
     */
    private volatile int downloadGeneration = 0;
    /**
     * One map per range holding begin, end and finished bytes; an empty list means no download has
     * been started, and each worker writes only its own entry.
     */
    private List<HashMap<String,Integer>> threadList;
    private String mlocalVersion = "";
    private String muserName = "";
    private String up_id = "";

    /**
     * Bound to the looper of the thread that builds this instance; DOWN_UPDATE refreshes the bar
     * from progress and DOWN_OVER starts installation.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
            }
        }

    };

    /**
     * Only the context is stored here; the activity arrives later through checkUpdateInfo.
     */
    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * Expects Code "200" with a Result object carrying caption, status, content and refresh_add;
     * status 1 skips the dialog, while any other value, including a missing one (optInt gives 0),
     * goes on to the version check. Malformed JSON is only printed.
     */
    public void checkUpdateInfo(String msg, Activity activity) {
        this.mActivity = activity;
        try {
            JSONObject jsonobj = new JSONObject(msg);
            if (jsonobj.optString("Code").equals("200")) {
                JSONObject res = jsonobj.optJSONObject("Result");
                if (res != null) {
                    mRemoteCaption = res.optString("caption");
                    mUpdateStatus = res.optInt("status");
                    mUpdateContent = res.optString("content");
                    mAddRefreshApkUrl = res.optString("refresh_add");

                    if (mUpdateStatus != 1) {
                        showNoticeDialogNew(mRemoteCaption);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the nested Result.data.Data object; localVersion, userName and up_id are kept so the
     * accept button can report the update later.
     */
    public void checkUpdateInfo(String msg, Activity activity, String localVersion, String userName) {
        this.mlocalVersion = localVersion;
        this.muserName = userName;
        this.mActivity = activity;
        try {
            JSONObject jsonobj = new JSONObject(msg);
            if (jsonobj.optString("Code").equals("200")) {
                JSONObject res = jsonobj.optJSONObject("Result");
                if (res != null) {
                    int statusCode = res.optInt("statusCode");
                    if (statusCode == 200){
                        JSONObject data = res.optJSONObject("data");
                        if (data != null) {
                            JSONObject Data = data.optJSONObject("Data");
                            up_id = Data.optString("up_id");
                            mUpdateStatus = Data.optInt("up_type");
                            mAddRefreshApkUrl = Data.optString("dwon_url");
                            mRemoteCaption = Data.optString("version_num");
                            JSONObject infoRichTxt = Data.optJSONObject("infoRichTxt");
                            if (infoRichTxt != null) {
                                mUpdateContent = infoRichTxt.optString("html_content");
                                // Release notes are also persisted under the key mUpdateContent
                                // for later screens.
                                SPUtils.put(mContext, "mUpdateContent", mUpdateContent);
                            }
                        }
                        // Here up_type 0 means no dialog; if data was absent, status and URL keep
                        // the values from any earlier call.
                        if (mUpdateStatus != 0) {
                            showNoticeDialogNew(mRemoteCaption);// 显示提示对话框
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 与本地版本号逐段比较，有新版本时弹出更新对话框
    public void showNoticeDialogNew(String newVersion) {
        // threadList is recreated on every notice, so each dialog starts with a fresh range
        // record.
        threadList = new ArrayList<>();
        String version = newVersion;
        // Equal versions, ignoring spaces, end here without comparing segments.
        if (version.replaceAll(" ", "").equals(GetAppUpdateUtil.getCurrentVersion(mContext).replaceAll(" ", ""))) {
            return;
        }
        // Example: remote 2.10.0 against local 2.9 compares 2 with 2, then 9 with 10 and shows the
        // dialog; remote 2.3 against local 2.3.1 runs out of remote segments and shows nothing.
        // Missing local segments count as 0, and every segment must parse as an integer, or
        // parseInt throws NumberFormatException to the caller.
        String[] newVersions = version.split("\\.");
        String[] localVersions = GetAppUpdateUtil.getCurrentVersion(mContext).split("\\.");
        for (int a = 0; a < newVersions.length; a++) {
            int localPart = a < localVersions.length ? Integer.parseInt(localVersions[a]) : 0;
            // A higher local segment means the installed build is newer, so the loop stops without
            // a dialog.
            if (localPart > Integer.parseInt(newVersions[a])) {
                break;
            } else if (localPart < Integer.parseInt(newVersions[a])) {
                View dialogbackup = LayoutInflater.from(mContext).inflate(R.layout.update_dialog, null);
                // An earlier notice is dismissed so two update dialogs never stack.
                if (updateDialog != null) {
                    updateDialog.dismiss();
                    updateDialog = null;
                }
                updateDialog = new Dialog(mContext, R.style.dialog);
                updateDialog.setContentView(dialogbackup);
                updateDialog.show();
                updateDialog.setCanceledOnTouchOutside(true);
                // setCancelable(false) runs last, so neither Back nor an outside touch closes the
                // dialog; only the close icon or the accept button does.
                updateDialog.setCancelable(false);

                WebView dialogContent = dialogbackup.findViewById(R.id.dialog_content);
                TextView experienceView = dialogbackup.findViewById(R.id.tv_update_dialogbackup_experience);
                ImageView mKnow = dialogbackup.findViewById(R.id.iv_update_dialogbackup_close);
                // A transparent web view lets the dialog layout show behind the notes.
                dialogContent.setBackgroundColor(0);
                if (!mUpdateContent.equals("")) {
                    dialogContent.loadDataWithBaseURL(null,mUpdateContent, "text/html", "utf-8", null);
                }

                // For these app types status 1 shows the close icon (optional update) and 2 hides
                // it (forced); for the rest 2 is optional and 3 forced. Other statuses leave the
                // icon as the layout defines it.
                if (ConfigTag.mAppType == 9 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 15 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 1){
                    if (mUpdateStatus == 1){
                        mKnow.setVisibility(View.VISIBLE);
                    }else if (mUpdateStatus == 2){
                        mKnow.setVisibility(View.GONE);
                    }
                }else {
                    if (mUpdateStatus == 2){
                        mKnow.setVisibility(View.VISIBLE);
                    }else if (mUpdateStatus == 3){
                        mKnow.setVisibility(View.GONE);
                    }
                }

                mKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                    }
                });

                // Accepting closes the notice, wipes databases and caches, then starts the
                // download for the same status sets as above.
                experienceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();

                        LoginUtils.cleanDatabases(mContext);
                        CleanCache.clearAllCache(mContext);
                        // Glide 的 clearDiskCache 不能在主线程中调用
                        try {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                // 运行在主线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.get(mContext).clearDiskCache();
                                    }
                                }).start();
                            }
                            else {
                                //运行在子线程
                                Glide.get(mContext).clearDiskCache();
                            }

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        if (ConfigTag.mAppType == 9 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 15 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 1){
                            // Reports the accepted update with the stored local version, user name
                            // and up_id before downloading.
                            GetAppUpdateUtil.addAppUpdateNetData(mContext,mlocalVersion,muserName,up_id);
                            if (mUpdateStatus == 1) {
                                showDownloadDialog();
                            }else if (mUpdateStatus == 2){
                                showDownloadDialog();
                            }
                        }else {
                            if (mUpdateStatus == 2) {
                                showDownloadDialog();
                            }else if (mUpdateStatus == 3){
                                showDownloadDialog();
                            }
                        }
                        // Only API 26 is checked here; the settings screen opens while the
                        // download already runs in the background.
                        if (Build.VERSION.SDK_INT == 26 && !mContext.getPackageManager().canRequestPackageInstalls()){
                            startInstallPermissionSettingActivity();
                        }
                    }
                });
                break;
            }
        }
    }

    // 通过 UpdateService 在后台下载安装包
    public void statDown(String url) {
        // Targets download/android_TripgGroup.apk under external storage, separate from the cache
        // file that installApk reads.
        String fileUrl = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator)
                .append("download").append(File.separator).append("android_TripgGroup.apk").toString();
        UpdateService update = new UpdateService(mContext);
        update.download(url, fileUrl, "android_TripgGroup.apk");
        ToaskUtils.showToast("开始后台更新");
    }


    /**
     * 显示软件下载对话框
     */
    public void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("重要更新，请勿退出！");
        // Not cancelable, so the dialog stays until installApkFile dismisses it.
        builder.setCancelable(false);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = v.findViewById(R.id.progress);
        mTvGoon = v.findViewById(R.id.tv_goon);
        mRlGoon = v.findViewById(R.id.rl_goon);
        // The button toggles pause and resume through downLoadApk; when offline it forces the
        // paused state and label instead.
        mRlGoon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!GetDeviceIdUtil.getInternet(mContext)) {
                    Toast.makeText(mContext, "网络已断开！", Toast.LENGTH_SHORT).show();
                    downloading = false;
                    mTvGoon.setText("继续下载");
                    return;
                }


                downLoadApk();
            }
        });


        builder.setView(v);
        builder.setMessage("正在下载中...");
        downloadDialog = builder.create();
        downloadDialog.show();

        // The dialog is shown even offline, so the user can retry with the button once connected.
        if (!GetDeviceIdUtil.getInternet(mContext)) {
            Toast.makeText(mContext, "网络已断开！", Toast.LENGTH_SHORT).show();
            return;
        }


        downLoadApk();
    }


    /**
     * 安装APK文件
     */
    public void installApk() {
        try {


            // Reads the same cache file the workers wrote.
            File apkFile = new File(mContext.getCacheDir(), saveFileName);
            if (Build.VERSION.SDK_INT == 26){
                // Without install permission on API 26 the settings screen opens and nothing is
                // installed on this call.
                if (!mContext.getPackageManager().canRequestPackageInstalls()){
                    startInstallPermissionSettingActivity();
                } else {
                    installApkFile(apkFile);
                }
            } else {
                installApkFile(apkFile);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void installApkFile(File apkFile) {
        // A missing file makes this a silent no-op and leaves the download dialog open.
        if (!apkFile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

// 由于没有在Activity环境下启动Activity,设置下面的标签

        Uri apkUri;

//判断版本大于等于7.0

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileProvider" and must match the provider
            // declared for the app.
            apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apkFile);
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The dialog closes before the resolve check, so it is gone even when no installer can
        // handle the intent.
        downloadDialog.dismiss();
        if (i.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(i);
            downloadDialog.dismiss();
        }
    }

    // 开启发送未知应用权限设置界面
    private void startInstallPermissionSettingActivity() {
        Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The result arrives in mActivity's onActivityResult with request code 100.
        mActivity.startActivityForResult(intent, 100);
    }


    /**
     * 分三段多线程下载apk，下载中再次调用则暂停，暂停后调用则从已完成处继续
     */
    private void downLoadApk() {
        // Pausing only flips the flag and label; workers exit at their next read and their
        // finished counts stay for a resume.
        if (downloading) {
            downloading = false;
            mTvGoon.setText("继续下载");
        } else {
            downloading = true;
            downloadGeneration++;
            mTvGoon.setText("暂停");
            // An empty list means the first start: the length is probed and the ranges are created
            // on a background thread.
            if (threadList.size() == 0) {
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            url = new URL(mAddRefreshApkUrl);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setConnectTimeout(5 * 1000);
                            conn.setRequestProperty("User-Agent",
                                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727)");
                            length = conn.getContentLength();


                            mProgress.setMax(length);
                            mProgress.setProgress(0);

                            if (length < 0) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        Toast.makeText(mContext, "文件不存在 !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }
                            file = new File(mContext.getCacheDir(), saveFileName);

                            RandomAccessFile raf = new RandomAccessFile(file, "rw");

                            // Preallocating the file lets each range write at its own offset
                            // independently.
                            raf.setLength(length);

                            // Example: length 10 gives length_index 3 and ranges 0-2, 3-5 and
                            // 6-10; the last range takes the remainder, and its end past the final
                            // byte is clamped by HTTP to the last byte. With length 2 the first
                            // two ranges are 0 to -1 and are skipped by the workers.
                            int length_index = length / 3;

                            for (int i = 0; i < 3; i++) {

                                int begin = i * length_index;

                                int end = (i + 1) * length_index - 1;

                                if (i == 2) end = length;

                                HashMap<String, Integer> info = new HashMap<>();

                                info.put("begin", begin);

                                info.put("end", end);

                                info.put("finished", 0);

                                // The entry is added before its thread starts, so
                                // threadList.get(id) in the worker finds it.
                                threadList.add(info);

                                DownloadRunnable runnable = new DownloadRunnable(begin, end, i, file, url);

                                Thread thread = new Thread(runnable);

                                thread.start();

                            }


                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            mActivity.runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    Toast.makeText(mContext, "URL Error !", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                // Resume reuses the file and URL from the first round; a range with begin 3 and
                // finished 2 restarts at byte 5.
                ToaskUtils.showToast("继续下载");
                for (int i = 0; i < threadList.size(); i++) {

                    HashMap<String, Integer> info = threadList.get(i);

                    int begin = (int) info.get("begin");

                    int end = (int) info.get("end");

                    int finished = (int) info.get("finished");

                    DownloadRunnable runnable = new DownloadRunnable(begin+finished, end, i, file, url);

                    Thread thread = new Thread(runnable);

                    thread.start();


                }
            }

        }

    }

    /**
     * Downloads one byte range into the shared file and records its progress in threadList under
     * its own id.
     */
    class DownloadRunnable implements Runnable {

        private int begin;

        private int end;

        private int id;

        private File file;

        private URL url;

        /**
         * Initialized when the runnable is built, after downLoadApk has incremented the counter
         * for this round.
         */
        private final int generation = downloadGeneration;

        public DownloadRunnable(int begin, int end, int id, File file, URL url) {

            this.begin = begin;

            this.end = end;

            this.id = id;

            this.file = file;

            this.url = url;

        }

        @Override public void run() {

            try {
                // A range that is empty or already fully read returns without opening a
                // connection.
                if (begin>end) return;
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727)");
                // HTTP ranges are inclusive on both ends, matching the begin and end stored in
                // threadList.
                conn.setRequestProperty("Range","bytes="+begin+"-"+end);

                InputStream is = conn.getInputStream();

                // Progress advances once per read of at most 1 MiB.
                byte[] buffer = new byte[1024 * 1024];

                int len;
                // 随机访问文件
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                // 设置从已经完成的进度开始写入
                raf.seek(begin);

                // Only this worker writes its entry, and finished grows only after a write, so the
                // resume offset matches the bytes on disk.
                HashMap<String, Integer> info = threadList.get(id);

                while ((len = is.read(buffer)) != -1) {
                    // Checked after a read, so the chunk just fetched is dropped uncounted and
                    // requested again on resume.
                    if (!downloading || generation != downloadGeneration) {
                        break;
                    }

                    raf.write(buffer, 0, len);

                    updateProgress(len);

                    int finished = info.get("finished");

                    finished += len;

                    info.put("finished", finished);

                    Log.e("Download apk", "total:" + this.toString());


                }
                is.close();
                raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Synchronized so concurrent workers do not lose additions; the UI runnable reads total later,
     * possibly after further additions.
     */
    private synchronized void updateProgress(int len) {
        total += len;
        mActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                mProgress.setProgress(total);
                Log.e("tagTotal", "total:" + total);
                Log.e("tagTotal", "length:" + length);
                // Dropped chunks are never added, so total reaches length exactly once, when every
                // range has written all its bytes.
                if (total == length) {
                    installApk();
                    Toast.makeText(mContext, "下载完成！", Toast.LENGTH_SHORT).show();
                    // Reset so a later download in this instance counts from zero.
                    total = 0;
                }
            }
        });
    }

    /**
     * A false flag pauses like the button does; true does nothing, so resuming stays manual.
     * mTvGoon is null until a download dialog has been built.
     */
    public void noNetWorkChange(boolean netWorkFlag) {
        if (!netWorkFlag) {
            downloading = false;
            if (mTvGoon != null)
            mTvGoon.setText("继续下载");
            Toast.makeText(mContext, "网络已断开！", Toast.LENGTH_SHORT).show();
        }
    }
}
