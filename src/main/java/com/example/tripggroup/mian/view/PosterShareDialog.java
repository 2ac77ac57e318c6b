/*
 * Shows a full-screen poster dialog that the user cannot cancel. The poster lays today's Gregorian
 * and lunar date, a logo and a QR code over a supplied background bitmap, and the user can share
 * it to WeChat friends or Moments or save it to external storage. onCreate sets up the window,
 * then initView binds the views and schedules a handler message one second later. That message
 * snapshots the second poster layout into bitmap_share and then hides that layout. Each share or
 * save click draws a snapshot of the visible poster layout over bitmap_share with combineBitmap,
 * and each share click also reports the share through SaveShareRecords.
 */
package com.example.tripggroup.mian.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.share.UShareUtils;
import com.example.tripggroup.common.tools.ChineseLunar;
import com.example.tripggroup.common.tools.DateUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.utils.LoginUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fields are filled by the constructor or by initView. mActivity is needed for sharing, for the
 * window setup and for the permission dialog.
 */
public class PosterShareDialog extends Dialog {

    private PermissionConfirmDialog permissionConfirmDialog;

    private Context mContext;
    private Activity mActivity;

    private View view;

    private ImageView iv_erweima;

    private TextView tv_year_month;
    private TextView tv_ChinaYear;
    private TextView tv_ChinaMonth;

    private TextView tv_share_day;
    private TextView tv_share_week_en;
    private TextView tv_share_week_zh;
    private RelativeLayout rel_poster_share_w;
    private RelativeLayout rel_poster_share_p;
    private RelativeLayout rel_poster_share_down;

    private ImageView iv_sign_close,iv_sign_tip_title;
    private RoundBGRelativeLayout rl_user_protocal_top, rl_user_protocal_top2;

    private LinearLayout ll_date_bottom,ll_main_bottom;

    private View v_line_poster;

    private String ps_url = "";
    private String ps_code = "";
    private String label_code = "";
    /**
     * Sent unchanged with every share record; it stays "0" unless the constructor passes another
     * value.
     */
    private String share_define = "0";
    /**
     * Set to "0" or "1" by the share clicks just before SaveShareRecords reads it.
     */
    private String share_channels = "";//分享渠道，朋友0 朋友圈1
    private String user_recode = "";
    private String user_name = "";
    private String share_content = "";
    /**
     * 1 selects poster_logo2 and any other value selects poster_logo.
     */
    private int logo_color=0;
    /**
     * 0 turns the date texts, border and divider white; any other value turns them black.
     */
    private int time_color=0;

    private UShareUtils uShareUtils;

    /**
     * Null until the delayed handler message runs, about one second after initView. A click before
     * then passes null to combineBitmap, which returns null, so a save does nothing.
     */
    private Bitmap bitmap_share;
    private Bitmap bitmap;
    private Bitmap bitmap_qrcode;

    public PosterShareDialog(Context mContext,
                             Activity mActivity,
                             String ps_url,
                             String ps_code,
                             String share_define,
                             String label_code,
                             String user_recode,
                             String share_content,
                             Bitmap bitmap,
                             Bitmap bitmap_qrcode,
                             int logo_color,
                             int time_color,
                             String user_name) {

        super(mContext);
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.ps_url = ps_url;
        this.ps_code = ps_code;
        this.share_define = share_define;
        this.label_code = label_code;
        this.user_recode = user_recode;
        this.share_content = share_content;
        this.bitmap = bitmap;
        this.bitmap_qrcode = bitmap_qrcode;
        this.logo_color=logo_color;
        this.time_color=time_color;
        this.user_name=user_name;
    }

    /**
     * fullScreen configures the window first. initView must run before initEvent, because the
     * listeners are attached to the views that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(mActivity);
        initView();
        initEvent();

    }

    private void initView() {
        Calendar calendar = Calendar.getInstance();
        ChineseLunar myCalendar = new ChineseLunar(calendar);

        uShareUtils = UShareUtils.getInstance(mContext);

        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.view = LayoutInflater.from(mContext).inflate(R.layout.activity_poster_share_dialog, null);
        iv_sign_close = view.findViewById(R.id.iv_sign_close);
        iv_erweima = view.findViewById(R.id.iv_erweima);
        iv_erweima.setImageBitmap(bitmap_qrcode);
        tv_share_day = view.findViewById(R.id.tv_share_day);

        tv_share_week_en = view.findViewById(R.id.tv_share_week_en);
        tv_share_week_zh = view.findViewById(R.id.tv_share_week_zh);
        tv_year_month = view.findViewById(R.id.tv_year_month);

        tv_ChinaYear = view.findViewById(R.id.tv_ChinaYear);
        tv_ChinaMonth = view.findViewById(R.id.tv_ChinaMonth);

        rel_poster_share_w = view.findViewById(R.id.rel_poster_share_w);
        rel_poster_share_p = view.findViewById(R.id.rel_poster_share_p);
        rel_poster_share_down = view.findViewById(R.id.rel_poster_share_down);
        iv_sign_tip_title=view.findViewById(R.id.iv_sign_tip_title);
        ll_date_bottom=view.findViewById(R.id.ll_date_bottom);
        v_line_poster=view.findViewById(R.id.v_line_poster);
        ll_main_bottom=view.findViewById(R.id.ll_main_bottom);
        rl_user_protocal_top2 = view.findViewById(R.id.rl_user_protocal_top2);
        // The second layout gets the same background; its snapshot becomes the lower image of
        // every composed poster.
        rl_user_protocal_top2.setBGBitmap(bitmap);
        // 延时截取背景图，之后隐藏该布局
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,1000);

        rl_user_protocal_top = view.findViewById(R.id.rl_user_protocal_top);
        rl_user_protocal_top.setBGBitmap(bitmap);

        // The date string is cut by position: characters 0 to 7 are year and month, 8 and 9 the
        // day, 10 to 12 the Chinese weekday, and the rest the English weekday. The string must
        // therefore be at least 13 characters long.
        tv_year_month.setText(DateUtils.getCurrentDate6().substring(0, 8));
        tv_share_day.setText(DateUtils.getCurrentDate6().substring(8, 10));

        tv_share_week_zh.setText(DateUtils.getCurrentDate6().substring(10, 13));
        tv_share_week_en.setText(DateUtils.getCurrentDate6().substring(13));

        // cyclical and animalsYear come from a ChineseLunar built on the current Calendar, so the
        // lunar lines match the device's current date.
        tv_ChinaYear.setText(myCalendar.cyclical() + "年【" + myCalendar.animalsYear() + "年】");
        tv_ChinaMonth.setText("农历" + myCalendar.toString());

        if (logo_color==1){
            iv_sign_tip_title.setImageResource(R.drawable.poster_logo2);
        }else{
            iv_sign_tip_title.setImageResource(R.drawable.poster_logo);
        }
        // The two branches differ only in colour, white for 0 and black otherwise, applied to
        // every date text, the bottom border and the divider line.
        if (time_color==0){
            ll_date_bottom.setBackground(mContext.getDrawable(R.drawable.white_side_no_bg));

            tv_share_week_en.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_share_week_zh.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_year_month.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_share_day.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_ChinaMonth.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_ChinaYear.setTextColor(mContext.getResources().getColor(R.color.white));
            v_line_poster.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            ll_date_bottom.setBackground(mContext.getDrawable(R.drawable.black_side_no_bg));

            tv_share_week_en.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_share_week_zh.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_year_month.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_share_day.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_ChinaMonth.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_ChinaYear.setTextColor(mContext.getResources().getColor(R.color.black));
            v_line_poster.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        }

        Log.e("myCalendar==", myCalendar.animalsYear() +
                "," + myCalendar.cyclical() +
                "," + myCalendar.toString());

        // The dialog can be closed only through iv_sign_close, because touching outside and
        // pressing back are both disabled below.
        setContentView(view);
        // 能否点击外部取消
        setCanceledOnTouchOutside(false);
        // 能否按返回键取消
        setCancelable(false);
    }

    private void initEvent() {
        iv_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterShareDialog.this.dismiss();
            }
        });

        // 微信好友
        rel_poster_share_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty share_content skips the clipboard copy; a null value would throw here.
                if (!share_content.equals("")){
                    Toast.makeText(mContext, "已为您复制分享文案", Toast.LENGTH_LONG).show();
                    ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setText(share_content);
                }
                // The visible poster layout is captured at click time and drawn over bitmap_share,
                // so the image reflects what is on screen at that moment.
                uShareUtils.shareBitmap(mActivity, combineBitmap(bitmap_share, getBitmapByScorw(rl_user_protocal_top)), SHARE_MEDIA.WEIXIN);
                // The channel must be set before SaveShareRecords, which reads this field to build
                // the record.
                share_channels = "0";
                SaveShareRecords();
            }
        });

        // 微信朋友圈
        rel_poster_share_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!share_content.equals("")){
                    Toast.makeText(mContext, "已为您复制分享文案", Toast.LENGTH_LONG).show();
                    ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setText(share_content);
                }
                uShareUtils.shareBitmap(mActivity, combineBitmap(bitmap_share, getBitmapByScorw(rl_user_protocal_top)), SHARE_MEDIA.WEIXIN_CIRCLE);
                share_channels = "1";
                SaveShareRecords();
            }
        });

        // 保存到相册
        rel_poster_share_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save path runs only on API 23 or later; on older versions the click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Without write permission, an explanation dialog opens in its "write"
                        // mode and nothing is saved; the user must tap save again after granting
                        // access.
                        permissionConfirmDialog = new PermissionConfirmDialog(mContext, "为保障图库选择照片上传、手写签名、保存照片等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(mContext) + "-权限中开启读写手机存储访问权限。", mActivity, "write");
                        permissionConfirmDialog.show();
                    } else {
                        saveImageToPhotos(mContext, combineBitmap(bitmap_share, getBitmapByScorw(rl_user_protocal_top)));
                    }
                }

            }
        });
    }

    /**
     * Makes the dialog window fill the screen with transparent status and navigation bars, lets
     * content draw under them, and on API 28 or later extends it into short-edge display cutouts.
     * The mActivity argument is not read.
     */
    private void fullScreen(Activity mActivity) {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //把状态栏设置透明
        window.setStatusBarColor(Color.TRANSPARENT);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //把导航栏设置透明
        window.setNavigationBarColor(Color.TRANSPARENT);
        // The panel window type and the MATCH_PARENT sizes take effect only once setAttributes
        // applies params at the end.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(params);

    }

    /**
     * View转化成bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getBitmapByScorw(View view) {
        // An ImageView holding a BitmapDrawable returns that drawable's bitmap directly. Any other
        // view is drawn into a new ARGB_8888 bitmap of its current size, so the view must already
        // be laid out, or createBitmap throws on a zero width or height.
        Bitmap bi = null;
        if ((view instanceof ImageView) && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            bi = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        } else {
            view.clearFocus();
            bi = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            if (bi != null) {
                Canvas canvas = new Canvas(bi);
                canvas.drawColor(Color.TRANSPARENT);
                view.draw(canvas);
            }
        }
        return bi;

    }

    //合并两张图片
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        //create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(newbmp);

        //draw bg into
        cv.drawBitmap(background, 0, 0, null);
        //draw fg into
        cv.drawBitmap(foreground, 0, 0, null);
        //save all clip
        cv.save();
        //store
        cv.restore();
        return newbmp;

    }

    /**
     * Downloads on a new thread and waits for it, so the result is the downloaded image, or null
     * when the download fails.
     */
    public Bitmap returnBitMap(final String url) {
        // A one-element array lets the worker thread hand its result back to the waiting caller.
        final Bitmap[] result = new Bitmap[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    result[0] = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // join blocks the calling thread until the download ends, so calling this on the main
            // thread freezes the UI for that time.
            thread.join();
        } catch (InterruptedException e) {
            // On interruption the interrupt flag is restored and the current result slot is
            // returned, possibly still null.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    /**
     * 保存图片到相册
     *
     * @param context
     * @param bmp
     */
    public void saveImageToPhotos(Context context, Bitmap bmp) {
        // A null bitmap, which combineBitmap returns before bitmap_share is ready, ends the save
        // silently.
        if (bmp == null) {
            return;
        }
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        // The path is named after the current milliseconds. mkdir turns it into a directory, and
        // the JPEG is written inside under the same name, giving <millis>.jpg/<millis>.jpg under
        // external storage.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!file.exists()) {
            file.mkdir();
        }
        File appDir = new File(file, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(appDir);
            // Quality 100 keeps maximum JPEG quality at the cost of file size.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存图片失败", Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存图片失败", Toast.LENGTH_LONG).show();
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(appDir));
        // The scan broadcast and the success toast run only when writing succeeded.
        context.sendBroadcast(intent);
        Toast.makeText(mContext, "保存图片成功", Toast.LENGTH_LONG).show();

    }

    /**
     * The only message code the handler acts on; any other code is ignored.
     */
    private final int REFRESH_COMPLETE = 12;

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so handleMessage
     * runs there and touches the poster views on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // The snapshot is taken while the layout is still visible; hiding it
                    // afterwards leaves only rl_user_protocal_top on screen.
                    bitmap_share=getBitmapByScorw(rl_user_protocal_top2);
                    rl_user_protocal_top2.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 保存分享记录
     */
    private void SaveShareRecords() {

        HashMap<String, Object> map = new HashMap<>();
        // 分享记录
        map.put("user_recode", user_recode);
        map.put("ps_code", ps_code);
        map.put("labelCode", label_code);
        map.put("share_define", share_define);
        map.put("sharing_channels", share_channels);
        map.put("user_name", user_name);
        // 内容请求方法
        map.put("_tag_", "SaveShareRecords");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // 保存成功
                Log.e("分享onSuccess", response.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.e("onFailure", errMsg);

            }
        });
    }
}
