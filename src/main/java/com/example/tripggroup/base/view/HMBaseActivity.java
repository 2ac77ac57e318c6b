/*
 * Base activity that locks portrait orientation, tints the status bar and registers itself in
 * app-wide activity lists on creation. It offers subclasses shared helpers for a progress dialog,
 * network checks, permissions and one-button dialogs. The progress dialog is paired with a
 * 60-second CountDownTimer, and hideProgressDialog clears both; it runs on back press, on timeout,
 * on the back key and on destroy. Screenshots detected between onStart and onStop open a small
 * popup with share and feedback entries, which a Handler message hides five seconds later. The
 * share callbacks pass the stored image path to ShareUtils.
 */
package com.example.tripggroup.base.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.AppManager;
import com.example.tripggroup.common.screenshot.ScreenShotListenManager;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.DisplayUtil;
import com.example.tripggroup.common.tools.ExitAppUtils;
import com.example.tripggroup.common.tools.HMPublicMethod;
import com.example.tripggroup.common.tools.SharePopupWindow;
import com.example.tripggroup.common.tools.ShareUtils;
import com.example.tripggroup.common.view.CustomProgressDialog;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class HMBaseActivity extends FragmentActivity
        implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, SharePopupWindow.OnButtonClickListener {
    /**
     * Preferences file named "keys", opened in onCreate, so it is null before super.onCreate has
     * run in a subclass.
     */
    public SharedPreferences sp = null;
    private TextView title_text_company;
    /**
     * Both flags are set as a side effect of each getInternet call and hold the state read then,
     * not a live value.
     */
    public boolean wifi;
    public boolean internet;
    public CustomProgressDialog progressDialog;
    private RelativeLayout back;
    /**
     * Request code used by getPermissions; onRequestPermissionsResult toasts only for this code,
     * so results for the 110 used by checkPermission are not reported.
     */
    public final int PERMISSION_REQUEST_CODE = 8;
    /**
     * Lifetime of the progress dialog in milliseconds; the timer built in showBaseProgress ticks
     * every 1000 ms and hides the dialog when it ends.
     */
    private final int TIME = 60000;
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sp = getSharedPreferences("keys", MODE_PRIVATE);
        // Registered in three separate lists; onDestroy removes it from the URLConfig and
        // ExitAppUtils lists.
        URLConfig.memberActivityList.add(this);
        ExitAppUtils.getInstance().addActivity(this);
        // Any Exception thrown while tinting the status bar is printed and creation continues.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF071827);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppManager.addActivity(this);
        // Must run in onCreate because onStart calls manager.startListen and would fail on a null
        // manager.
        initScreenShot();
    }

    private SharePopupWindow sharePopupWindow;

    /**
     * Builds a new bottom-anchored share popup on each call and registers this activity for its
     * WeChat, WeChat moments and Sina callbacks.
     */
    private void initSharePopwindow() {
        sharePopupWindow = new SharePopupWindow(HMBaseActivity.this, Gravity.BOTTOM);
        sharePopupWindow.setOnButtonClickListener(this);
        sharePopupWindow.show();
    }

    private ScreenShotListenManager manager;

    /**
     * The listener sends each detected screenshot path to tofeedbackproblem, which stores it and
     * shows the popup.
     */
    public void initScreenShot() {
        manager = ScreenShotListenManager.newInstance(this);
        manager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                tofeedbackproblem(imagePath);

            }
        });
    }

    /**
     * Requests storage write access with code 110 only when it is not already granted.
     */
    private void checkPermission(Activity activity) {
        int permission;
        permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
    }


    /**
     * Looks the view up on every call and does nothing if the current layout lacks it, so it only
     * works after setContentView.
     */
    public void setHeadTitle(String title) {
        title_text_company = findViewById(R.id.title_text_company);
        if (title_text_company != null) {
            title_text_company.setText(title);
        }
    }

    /**
     * Empty default so subclasses can override it and pass this activity as a click listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Dismisses the dialog and cancels its timer before the default back handling finishes the
        // activity.
        hideProgressDialog();
        super.onBackPressed();
    }

    /**
     * Safe to call repeatedly; nulling both fields lets the next showBaseProgress build a fresh
     * dialog and timer.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    public void showBaseProgress() {
        // The dialog is created lazily, and its key and cancel listeners are attached only at
        // creation.
        if (progressDialog == null) {
            progressDialog = HMPublicMethod.getProgressDialog(this);
            // 设置Key监听
            progressDialog.setOnKeyListener(onKeyListener);

            // Cancelling the dialog also finishes the activity.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                    Thread.interrupted();
                }
            });
        }
        // Shows only when not already visible, so repeated calls don't restart the animation.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.startAnimation();
        }
        // A timer is created only when none is running, so later calls don't extend the timeout:
        // showing at 0 s and again at 30 s still hides the dialog at 60 s.
        if (timer == null) {
            timer = new CountDownTimer(TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    hideProgressDialog();
                }
            }.start();
        }
    }

    /**
     * A back-key press hides the dialog and finishes the activity. Returning false leaves the
     * event unconsumed, so the dialog's own key handling still runs.
     */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { // 监听到返回按钮点击事件
                hideProgressDialog();
                finish();

            }
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("activity","我销毁了");
        // Cancels the timer so its onFinish does not fire after the activity is gone.
        hideProgressDialog();
        ExitAppUtils.getInstance().delActivity(this);
        URLConfig.memberActivityList.remove(this);
        LoginUtils.cleanDatabases(this);
    }

    /**
     * Returns true when Wi-Fi or mobile is connected or connecting. A missing NetworkInfo for a
     * type counts as not connected, so the result is false when both are missing.
     */
    public boolean getInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        internet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        if (wifi | internet) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * onGranted.get() is called only when the permission is already granted. When a request is made
     * instead, the callback is never invoked; the outcome only shows up as a toast in
     * onRequestPermissionsResult.
     */
    public void getPermissions(Activity activity, String permission, String hintInfo, IsGet onGranted) {
        // On MIUI no request is made; the user is only told by toast to enable the permission in
        // system settings.
        if (isMIUI()) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ToaskUtils.showToast("请在 设置-应用管理 中开启相应权限。");

            } else {
                onGranted.get();
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // Whether or not a rationale should be shown, the same request with
                // PERMISSION_REQUEST_CODE is made.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permission)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{permission},
                            PERMISSION_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{permission},
                            PERMISSION_REQUEST_CODE);
                }
            } else {

                onGranted.get();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToaskUtils.showToast("权限已申请，请继续操作");
                } else {
                    ToaskUtils.showToast("请申请权限");
                }
            }
        }
    }

    /**
     * isMIUI treats the device as MIUI when any one of these three keys is present in build.prop.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";


    /**
     * Reads build.prop from the system root directory on every call; an IOException while opening
     * or loading it makes the result false.
     */
    public static boolean isMIUI() {
        Properties properties = new Properties();
        File file = new File(Environment.getRootDirectory(), "build.prop");
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            properties.load(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
    }

    /**
     * Callback run by getPermissions only when the permission is already held.
     */
    public interface IsGet {
        public void get();

    }


    /**
     * Created on the first screenshot and reused for later ones; the timed Handler message and the
     * click handlers dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Path of the latest screenshot, read by the share callbacks and onFeedbackClick.
     */
    private String imagePath;
    /**
     * Message 2018 dismisses the screenshot popup; tofeedbackproblem posts it 5000 ms after each
     * show.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2018:
                    //隐藏
                    popupWindow.dismiss();
                    break;
            }

        }

    };
    /**
     * Each share callback sends the stored screenshot path to ShareUtils with a different
     * SHARE_MEDIA target.
     */
    @Override
    public void onWeChatClick() {
        ShareUtils.shareImg(this,imagePath,SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void onWeChatFriendClick() {
        ShareUtils.shareImg(this,imagePath,SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void onWeSinaClick() {
        ShareUtils.shareImg(this,imagePath,SHARE_MEDIA.SINA);
    }

    /**
     * Shows a single-button dialog through the framework fragment manager; the button only
     * dismisses it.
     */
    public void showOneButton(String s){
        Log.e("tag123456","showOneButton message:"+s);
        final OnButtonDialog onButtonDialog = new OnButtonDialog(this, s, "确定");
        onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String msg) {
                onButtonDialog.dismiss();
            }
        });
        onButtonDialog.show(getFragmentManager(), null);
    }

    @Override
    public void finish() {
        Log.e("SPBUG",this.getClass().getSimpleName());
        super.finish();
    }

    /**
     * Stores the path and sizes the popup at one third of the display, so a 1080x1920 screen gives
     * a 360x640 popup.
     */
    private void tofeedbackproblem(String imagePath) {
        this.imagePath = imagePath;
        int width = getWindowManager().getDefaultDisplay().getWidth() / 3;
        int height = getWindowManager().getDefaultDisplay().getHeight() / 3;

        View inflate = getLayoutInflater().inflate(R.layout.screenshot, null, false);

        RelativeLayout sharelay = inflate.findViewById(R.id.sharelay);
        RelativeLayout feedbaklay = inflate.findViewById(R.id.feedbaklay);

        feedbaklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFeedbackClick();

            }
        });
        sharelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share popup and then hides this one.
                initSharePopwindow();
                popupWindow.dismiss();

            }
        });

        if (popupWindow == null){
            // The constructor sets focusable to true, but setFocusable(false) below overrides it.
            popupWindow = new PopupWindow(inflate, width, height, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
            popupWindow.setAnimationStyle(R.style.testStyle);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }

        // Pinned to the right edge, 100 dp below the vertical centre of the decor view.
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.RIGHT, 0, DisplayUtil.dip2px(this, 100f));
        // Each screenshot posts another delayed hide, so two screenshots one second apart queue
        // two dismiss messages.
        mHandler.sendEmptyMessageDelayed(2018, 5000);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screenshots are watched only while the activity is started; onStop ends the listening.
        manager.startListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.stopListen();
    }

    /**
     * Opens the feedback page with the screenshot path and then dismisses the popup, so it needs a
     * popup created by tofeedbackproblem.
     */
    public void onFeedbackClick() {
        Intent intent = new Intent(this, VueRouteViewActivity.class);
        intent.putExtra("startUrl", URLConfig.feedBackUrl);
        intent.putExtra("imgPath", imagePath);
        startActivity(intent);
        popupWindow.dismiss();
    }

    /**
     * Same as showOneButton, except the button also finishes the activity after dismissing the
     * dialog.
     */
    public void showOneButtonfinish(String s){
        Log.e("tag123456","message:"+s);
        final OnButtonDialog onButtonDialog = new OnButtonDialog(this, s, "确定");
        onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String msg) {
                onButtonDialog.dismiss();
                finish();
            }
        });
        onButtonDialog.show(getFragmentManager(), null);
    }
}
