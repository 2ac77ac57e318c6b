/*
 * Checks a server update response, offers a newer version in a dialog, then downloads the APK in
 * three byte-range segments on worker threads and hands the file to the package installer.
 * checkUpdateInfo parses the JSON and stores the caption, status, HTML notes and download URL in
 * fields that showNoticeDialogNew, downLoadApk and installApk read later, so it must run first; it
 * also supplies mActivity. downLoadApk switches between start or resume and pause through the
 * static downloading flag. Each segment's progress lives in a map in threadList, and a resume
 * reads that map to continue from begin plus finished. Workers report bytes through
 * updateProgress, which runs installApk on the UI thread once the running total reaches the
 * content length.
 */
package com.torderix.enterprise.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.app.App;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.GetDeviceIdUtil;
import com.torderix.enterprise.download.UpdateService;
import com.torderix.enterprise.web.GetAppUpdateUtil;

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

/**
 * 多线程下载apk
 */
public class UpdateManager {
    private static final String savePath = "/sdcard/updatetApk/";
    /**
     * Computed once, when the class loads, from the current version name. Both the segmented
     * download and installApk resolve this name against the external storage root, so they must
     * keep using the same name.
     */
    private static final String saveFileName = "TripGroupRelease_v" + GetDeviceIdUtil.getVersionName(App.context) + ".apk";
    /**
     * Holds one map per download segment, stored at the index equal to the worker's id, with
     * begin, end and bytes finished; each map is also the lock for its own entries. An empty list
     * tells downLoadApk to split the file from scratch instead of resuming.
     */
    private List<HashMap<String, Integer>> threadList;
    private Dialog downloadDialog;
    public Dialog updateDialog = null;
    private ProgressBar mProgress;
    private Thread downLoadThread;
    private URL url;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private int progress;
    /**
     * Content length from the probe request; updateProgress compares the running total with it to
     * detect completion, and a negative value aborts the download.
     */
    private int length;
    public File file;
    private boolean interceptFlag = false;
    /**
     * Static, so each new UpdateManager replaces it for every instance.
     */
    private static Context mContext;
    /**
     * Static, so it is shared by every instance; it is cleared on pause or network loss, and each
     * worker checks it after every read and stops once it is false.
     */
    private static boolean downloading = false;
    private Activity mActivity;
    private static TextView mTvGoon;
    private RelativeLayout mRlGoon;
    /**
     * Bytes written by all segments since the last completion; it changes only inside synchronized
     * updateProgress and is reset to 0 once it equals length.
     */
    private int total = 0;
    /**
     * Bumped on every start or resume. Each DownloadRunnable records the value when it is created
     * and stops writing once the value differs, so workers from before a pause that are still
     * blocked in a read cannot write alongside the resumed ones.
     */
    private volatile int downloadGeneration = 0;


    /**
     * 构造函数
     */
    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * new Handler() binds to the Looper of the thread that builds this object, so the manager has
     * to be created on a thread with a Looper, such as the main thread. DOWN_UPDATE copies
     * progress into the bar and DOWN_OVER starts installation.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Filled by checkUpdateInfo from the Result object; optString yields an empty string rather
     * than null for a missing key. Status 1 means no prompt, 2 a closable prompt and 3 a prompt
     * without a close button.
     */
    private String mRemoteCaption;
    private String mUpdateContent;
    private String mAddRefreshApkUrl;
    private int mUpdateStatus;



    /**
     * 检查软件版本是否需要更新
     */
    public void checkUpdateInfo(String result, Activity activity){//解析返回的json数据  判断是否与当前版本不一致  一致则不下载
        // Kept for runOnUiThread calls from the workers and for the install-permission screen, so
        // a download needs this method to have run first.
        mActivity = activity;
        try {
            JSONObject obj = new JSONObject(result);
            // Any other code, or a missing Result, leaves the stored fields unchanged and shows
            // nothing.
            if(obj.optString("Code").equals("200")){
                JSONObject ress = obj.optJSONObject("Result");
                if(ress!=null){
                    mRemoteCaption =ress.optString("caption");
                    mUpdateStatus =ress.optInt("status");
                    mUpdateContent =ress.optString("content");
                    mAddRefreshApkUrl =ress.optString("refresh_add");
                    // Every value other than 1, including 0 from a missing key, goes on to the
                    // version check.
                    if(mUpdateStatus!=1){
                        showNoticeDialogNew(mRemoteCaption);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示软件更新对话框
     */
    public void showNoticeDialogNew(String version){
        // Reset here so a download started from this prompt always splits the file anew instead of
        // resuming stale segments.
        threadList = new ArrayList<>();
        // Only versions that still differ after removing spaces reach the numeric comparison
        // below.
        if(!version.replaceAll(" ","").equals(GetAppUpdateUtil.getCurrentVersion(mContext).replaceAll(" ",""))){


        //将版本号按点拆分
        String [] newVersion = version.split("\\.");
        String[] oldVersion = GetAppUpdateUtil.getCurrentVersion(mContext).split("\\.");
        boolean b = false;
        try {
        // Compares part by part over the remote version's parts and treats parts missing from the
        // local version as 0. Remote 1.3 against local 1.2.5 stops at the second part with 2 < 3
        // and offers the update, while remote 1.2.9 against local 1.2.10 stops at 10 > 9 and does
        // not. If every compared part matches, b stays false.
        for(int x=0;x<newVersion.length;x++){
            int oldPart = x < oldVersion.length ? Integer.parseInt(oldVersion[x].trim()) : 0;
            if(oldPart> Integer.parseInt(newVersion[x].trim())){
                b=false;
                break;
            }else if(oldPart< Integer.parseInt(newVersion[x].trim())){
                b=true;
                break;
            }
        }
        } catch (NumberFormatException e) {
            // A part that is not a plain number cancels the prompt.
            b = false;
        }
            if(b){
                LayoutInflater inflater=LayoutInflater.from(mContext);
                View mView=inflater.inflate(R.layout.update_dialog,null);
                // Only one prompt is shown at a time; an earlier one is closed first.
                if(updateDialog!=null){
                    updateDialog.dismiss();
                    updateDialog=null;
                }
                updateDialog=new Dialog(mContext,R.style.dialog);
                updateDialog.setContentView(mView);
                updateDialog.show();
                updateDialog.setCanceledOnTouchOutside(true);
                updateDialog.setCancelable(false);
                WebView mViewById = (WebView) mView.findViewById(R.id.dialog_content);
                TextView tv_update_dialogbackup_experience = (TextView) mView.findViewById(R.id.tv_update_dialogbackup_experience);
                ImageView iv_update_dialogbackup_close = (ImageView) mView.findViewById(R.id.iv_update_dialogbackup_close);
                // A transparent background lets the dialog's own background show behind the HTML
                // notes.
                mViewById.setBackgroundColor(0);
                if(!mUpdateContent.equals("")){

                    // The notes are server-supplied HTML, rendered with no base URL.
                    mViewById.loadDataWithBaseURL(null, mUpdateContent, "text/html", "utf-8", null);
                }
                // For any status other than 2 or 3, the close icon keeps the visibility set in the
                // layout.
                if(mUpdateStatus==2){//不强制 可以取消
                    iv_update_dialogbackup_close.setVisibility(View.VISIBLE);
                }else if(mUpdateStatus==3){//强制  不可取消
                    iv_update_dialogbackup_close.setVisibility(View.GONE);
                }
                iv_update_dialogbackup_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDialog.dismiss();
                    }
                });
                tv_update_dialogbackup_experience.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDialog.dismiss();
                        // Both statuses open the same download dialog; for any other status the
                        // button only closes the prompt.
                        if(mUpdateStatus==2){
                            showDownloadDialog();
                        }else if(mUpdateStatus==3){
                            showDownloadDialog();
                        }
                    }
                });



            }
        }
    }

    public void statDown(String url) {//后台下载
        // Separate from the segmented download: it hands a fixed path under the download folder to
        // UpdateService and returns at once, without touching the dialogs or threadList.
        String path = new StringBuilder(Environment.getExternalStorageDirectory()
                .getAbsolutePath()).append(File.separator).append("download")
                .append(File.separator).append("android_TripgGroup.apk").toString();

        new UpdateService(mContext).download(url, path, "android_TripgGroup.apk");
        ToaskUtils.showToast("开始后台更新");
    }


    /**
     * 显示下载进度对话框
     */
    public void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("重要更新，请勿退出！");
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        mTvGoon = (TextView) v.findViewById(R.id.tv_goon);
        mRlGoon = (RelativeLayout) v.findViewById(R.id.rl_goon);
        // The button acts as both pause and resume by calling downLoadApk, which flips the state;
        // when offline it forces the paused state instead.
        mRlGoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GetDeviceIdUtil.getInternet(mContext)) {
                    downLoadApk();
                } else {
                    Toast.makeText(mContext, "网络已断开！", Toast.LENGTH_SHORT).show();
                    downloading = false;
                    mTvGoon.setText("继续下载");
                }
            }
        });
        builder.setView(v);
        builder.setMessage("正在下载中...");
        // Not cancelable, so the dialog stays open until installApk or the permission screen
        // dismisses it.
        builder.setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.show();
        // 下载文件
        if (GetDeviceIdUtil.getInternet(mContext)) {
            downLoadApk();
        } else {
            Toast.makeText(mContext, "网络已断开！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 安装APK文件
     */
    public void installApk() {
        try {
            //安装apk
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The same location the segmented download writes to.
            File file = new File(Environment.getExternalStorageDirectory(), saveFileName);
            // From API 24 a file URI cannot be passed to another app, so the APK is shared through
            // the FileProvider authority packageName.fileProvider, with read permission granted.
            if (Build.VERSION.SDK_INT >= 24) {//7.0版本以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // Install permission is checked only on API 26 exactly. Without that permission
                // the user is sent to the settings screen and installation stops here.
                if (Build.VERSION.SDK_INT == 26) {
                    if (!mContext.getPackageManager().canRequestPackageInstalls()) {
                        startInstallPermissionSettingActivity();
                        return;
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            downloadDialog.dismiss();
            // The installer is started only if some activity handles the intent; otherwise nothing
            // happens beyond closing the download dialog.
            List<ResolveInfo> resInfoList=mContext.getPackageManager().queryIntentActivities(intent, 0);
            if(resInfoList.size()>0){
                mContext.startActivity(intent);
                downloadDialog.dismiss();
            }
        } catch (Throwable e) { // 捕捉安装Apk失败的异常
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens this package's unknown-sources setting. The result returns to mActivity with
        // request code 100, and nothing here waits for it, so any retry of installApk has to come
        // from there.
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivityForResult(intent,100);
        downloadDialog.dismiss();
    }

    /**
     * 下载apk文件
     */

    private void downLoadApk() {   //首次下载创建三个线程分段下载，否则按已下载位置继续
        // Pausing only clears the flag: each worker finishes its current read, drops that chunk
        // and exits. Because finished counts only written bytes, the dropped data is requested
        // again on resume.
        if (downloading) {
            downloading = false;
            mTvGoon.setText("继续下载");
        } else {
            downloading = true;
            // Makes every worker of the previous run stale; see the generation check in
            // DownloadRunnable.
            downloadGeneration++;
            mTvGoon.setText("暂停");
            // 启动新线程下载软件
            if (threadList.size() == 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The URL comes from refresh_add in the update response; this first
                            // connection is used only to read the content length.
                            url = new URL(mAddRefreshApkUrl);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setConnectTimeout(5 * 1000);
                            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727)");
                            length = conn.getContentLength();
                            mProgress.setMax(length);
                            mProgress.setProgress(0);
                            // A value of -1 means the server gave no length, which cannot be split
                            // into ranges.
                            if (length < 0) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "File not found !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }

                            file = new File(Environment.getExternalStorageDirectory(), saveFileName);
                            RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
                            // 本地访问文件
                            accessFile.setLength(length);
                            int threadCount = 3;
                            // Each segment gets avg bytes, and the third one runs to length. For a
                            // length of 10, avg is 3 and the ranges are 0-2, 3-5 and 6-10.
                            int avg = length / threadCount;
                            for (int i = 0; i < threadCount; i++) {// 开启线程下载
                                int end = (i + 1) * avg - 1;
                                if (i == 2) {
                                    end = length;
                                }
                                HashMap<String, Integer> map = new HashMap<String, Integer>();
                                map.put("begin", i * avg);
                                map.put("end", end);
                                map.put("finished", 0);
                                // The map is added before its worker starts, so threadList.get(id)
                                // in the worker finds it.
                                threadList.add(map);
                                new Thread(new DownloadRunnable(i * avg, end, i, file, url)).start();
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "URL Error !", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                ToaskUtils.showToast("继续下载");
                // On resume, each segment restarts at begin plus finished, using the url and file
                // fields set by the first run. It keeps its index so that progress goes on
                // accumulating in the same map, and when begin plus finished exceeds end the
                // worker returns at once.
                for (int i = 0; i < threadList.size(); i++) {
                    HashMap<String, Integer> map = threadList.get(i);
                    int beginPos;
                    int endPos;
                    int finished;
                    // Read under the map's lock so the three values match what a worker of the old
                    // run had actually written.
                    synchronized (map) {
                        beginPos = map.get("begin");
                        endPos = map.get("end");
                        finished = map.get("finished");
                    }
                    new Thread(new DownloadRunnable(beginPos + finished, endPos, i, file, url)).start();
                }
            }
        }
    }

    class DownloadRunnable implements Runnable {
        private File file;
        private int begin;
        private int end;
        private URL url;
        private int id;
        /**
         * Captured when the worker is constructed, so it identifies the run that created it.
         */
        private final int generation = downloadGeneration;

        public DownloadRunnable(int begin, int end, int id, File file, URL url) {
            this.begin = begin;
            this.end = end;
            this.id = id;
            this.file = file;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // Nothing is left in this segment, as happens on a resume after the segment was
                // completed.
                if (begin > end) { // 结束
                    return;
                }
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727)");
                // Inclusive byte range for this segment; the response body is written starting at
                // begin.
                conn.setRequestProperty("Range", "bytes=" + begin + "-" + end);// 设置下载范围
                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024 * 1024]; // 表示1M
                int len = -1;
                RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
                accessFile.seek(begin);
                HashMap<String, Integer> map = threadList.get(id);
                // The downloading check comes after the read, so a chunk read after a pause is
                // dropped without being written.
                while ((len = inputStream.read(buffer)) != -1 && downloading) {
                    // Holding the segment's lock makes the write and the finished update atomic
                    // with respect to a resume reading the map. The generation check inside the
                    // lock stops a worker of an earlier run once a resume has begun.
                    synchronized (map) {
                        if (generation != downloadGeneration) {
                            break;
                        }
                        accessFile.write(buffer, 0, len);
                        // Added to the shared total and then to finished, both only for bytes
                        // actually written.
                        updateProgress(len); // 实时更新进度
                        int finished = map.get("finished");
                        finished += len; //累计下载大小
                        map.put("finished", finished);
                    }
                    Log.e("Download apk", "total:" + this.toString());
                }
                // Streams are closed only on normal exit. An IOException skips these lines but
                // leaves the segment's finished count accurate, so a later resume continues from
                // there.
                inputStream.close();
                accessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the manager so concurrent workers never lose an addition to total. The UI
     * runnable reads total when it runs, not the value at posting time; the one that sees total
     * equal to length installs the APK and resets total to 0.
     */
    private synchronized void updateProgress(int downSize) {
        total = total + downSize;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(total);
                Log.e("tagTotal", "total:" + total);
                Log.e("tagTotal", "length:" + length);
                if (total == length) { // 下载成功
                    installApk();
                    Toast.makeText(mContext, "下载完成！", Toast.LENGTH_SHORT).show();
                    total = 0; // 清0
                }
            }
        });
    }

    /**
     * Handles only a lost connection: it pauses the download and relabels the button, and
     * reconnecting does not resume on its own. The null check covers calls made before the
     * download dialog is built.
     */
    public void noNetWorkChange(boolean isConnected) {
        if (!isConnected) {
            downloading = false;
            if (mTvGoon != null) {
                mTvGoon.setText("继续下载");
            }
            Toast.makeText(mContext, "网络已断开！", Toast.LENGTH_SHORT).show();
        }
    }
}
