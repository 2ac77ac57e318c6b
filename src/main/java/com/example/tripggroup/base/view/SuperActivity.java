/*
 * AppCompat base activity that hides the action bar, tints the status bar, sets a default layout
 * and records the display size in onCreate. It listens for screenshots between onStart and onStop.
 * Each screenshot opens a small popup sized from the stored display size. handleLogic attaches one
 * shared click listener either to that popup's share and feedback entries or to the share popup's
 * platform entries, chosen by a type string. A Handler message dismisses the screenshot popup five
 * seconds after it appears, and onDestroy stops listening and clears pending messages and the
 * popup.
 */
package com.example.tripggroup.base.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.screenshot.ScreenShotListenManager;
import com.example.tripggroup.common.share.UShareUtils;
import com.example.tripggroup.common.tools.DisplayUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Alternative base activity built on AppCompat. Its screenshot popups are shown on the window's
 * decor view, which stays attached whatever layout a subclass sets.
 */
public class SuperActivity extends AppCompatActivity {
    /**
     * Only results for this code produce a toast in onRequestPermissionsResult; checkPermission's
     * code 110 is not matched.
     */
    public final int PERMISSION_REQUEST_CODE = 8;
    private ScreenShotListenManager manager = null;
    private RelativeLayout main;
    private View view = null;
    //默认全局弹窗属性
   private CustomPopWindow popWindow;
   //默认分享全局弹窗属性；
   private CustomPopWindow share_popWindow;


    /**
     * Display size captured once in onCreate; it stays zero until then and later size changes
     * don't update it.
     */
    int screenWidth = 0;
    int screenHeight = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // The manager is built by initScreenShot in onCreate, which must run first.
        manager.startListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.stopListen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.stopListen();
        // Dropping the pending hide message keeps the Handler from touching the popup after
        // destroy.
        mHandler.removeMessages(2018);
        if (popWindow != null){
            popWindow.dissmiss();
            popWindow = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF071827);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the content view here; subclasses calling setContentView afterwards replace
        // layout_super_shot.
        setContentView(R.layout.layout_super_shot);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        this.screenWidth = width;
        this.screenHeight = height;
        initScreenShot();
    }

    /**
     * The listener sends each screenshot path to tofeedbackproblem.
     */
    public void initScreenShot() {
        this.main = findViewById(R.id.main);
        boolean isLogin = (boolean) SPUtils.get(SuperActivity.this, "isLogin", false);
        manager = ScreenShotListenManager.newInstance(this);
        manager.setListener(new ScreenShotListenManager.OnScreenShotListener() {

            @Override
            public void onShot(String imagePath) {
                tofeedbackproblem(imagePath);

            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,"权限已申请，请继续操作", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this,"请申请权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void checkPermission(Activity activity) {
        int permission;
        permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
    }

    /**
     * Opens the feedback page with the given screenshot path; the screenshot popup stays until its
     * timed hide.
     */
    public void onFeedbackClick(String imgPath) {
        Intent intent = new Intent(this, VueRouteViewActivity.class);
        intent.putExtra("startUrl", URLConfig.feedBackUrl);
        intent.putExtra("imgPath", imgPath);
        startActivity(intent);

    }

    /**
     * When type is "1", the listener goes on the screenshot popup's share and feedback entries;
     * any other value wires the share popup's platform and cancel entries. Every click first
     * dismisses an open share popup.
     */
    private void handleLogic(View view, String imgPath, String type) {
        UShareUtils share = UShareUtils.getInstance(this);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (share_popWindow != null){
                    share_popWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        // The share popup is already closed above; cancel also closes the
                        // screenshot popup.
                        if (popWindow!= null){
                            popWindow.dissmiss();
                        }
                        break;
                    case R.id.ll_wechat:
                        share.shareImg(SuperActivity.this,imgPath, SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.ll_wechat_friend_circle:
                        share.shareImg(SuperActivity.this,imgPath, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.id.ll_sina:
                        share.shareImg(SuperActivity.this,imgPath, SHARE_MEDIA.SINA);
                        break;
                    // Inflates the share layout, wires it through a recursive call with type "2"
                    // and shows it at the bottom over a dimmed background. It is full width and a
                    // quarter of the height, so 1080x1920 gives 1080x480.
                    case R.id.sharelay:
                        View contentview = LayoutInflater.from(SuperActivity.this).inflate(R.layout.layout_share, null);
                        handleLogic(contentview,imgPath,"2");
                        share_popWindow = new CustomPopWindow.PopupWindowBuilder(SuperActivity.this)
                                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                                .setBgDarkAlpha(0.7f) // 控制亮度
                                .setView(contentview) // 设置PopupWindow显示的布局
                                .size(screenWidth, screenHeight / 4) // 设置PopupWindow的大小
                                .setFocusable(false) // 是否获取焦点
                                .setOutsideTouchable(true) // 是否PopupWindow 以外触摸dissmiss
                                .create().showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//显示PopupWindow;
                        break;
                    case  R.id.feedbaklay:
                        onFeedbackClick(imgPath);
                        break;
                }
            }
        };
        if ("1".equals(type)){
            //表示默认弹窗
            view.findViewById(R.id.sharelay).setOnClickListener(listener);
            view.findViewById(R.id.feedbaklay).setOnClickListener(listener);
        }else {
            //表示分享交互弹窗
            view.findViewById(R.id.ll_wechat).setOnClickListener(listener);
            view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
            view.findViewById(R.id.ll_sina).setOnClickListener(listener);
            view.findViewById(R.id.ll_wechat_friend_circle).setOnClickListener(listener);
        }



    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2018:
                    //隐藏
                    if (popWindow != null){
                        popWindow.dissmiss();
                        popWindow = null;
                    }
                    break;
            }

        }

    };

    private void tofeedbackproblem(String imgPath) {
         View view = LayoutInflater.from(this).inflate(R.layout.layout_screenshot, null);

        // One third of the stored display size in each direction, so 1080x1920 gives a 360x640
        // popup.
        int widthS = screenWidth /3;
        int heightS = screenHeight /3;
        // For these app types both entries are hidden, and the popup shows no share or feedback
        // choices.
        if (ConfigTag.mAppType == 10  || ConfigTag.mAppType == 11 || ConfigTag.mAppType == 12 ){
            view.findViewById(R.id.sharelay).setVisibility(View.GONE);
            view.findViewById(R.id.feedbaklay).setVisibility(View.GONE);
        }
        handleLogic(view,imgPath,"1");
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(widthS,heightS) //显示大小
                .setFocusable(true)//获取焦点
                .setOutsideTouchable(true) //点击空白处时，隐藏掉pop窗口
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, DisplayUtil.dip2px(this, 100f));
        //设置显示的位置
        mHandler.sendEmptyMessageDelayed(2018, 5000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also dismisses the screenshot popup, which still has its pending timed hide.
        if (popWindow != null){
            popWindow.dissmiss();
        }
    }
}
