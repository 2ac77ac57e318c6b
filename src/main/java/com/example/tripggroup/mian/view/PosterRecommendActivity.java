/*
 * Shows a screen of daily recommended posters grouped by label. A network request fills
 * posterRecommendModelList, builds a one-row label grid and shows the posters of the matching
 * label in ImagePosterView. The chosen poster's code, URL, share text, QR URL and colour flags are
 * kept in activity fields. GetDailyRecommendation and the EventBus swipe handler write those
 * fields, and setInfo reads them to draw the QR bitmap, logo and date overlay. The share button
 * snapshots the poster view and passes it, with those fields, to PosterShareDialog. Label data
 * must be loaded before taps or swipe events arrive, because the handlers index into that list.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.ChineseLunar;
import com.example.tripggroup.common.tools.DateUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.ImagePosterView;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.adapter.PosterRecommendAdapter;
import com.example.tripggroup.mian.model.PosterHomeModel;
import com.example.tripggroup.mian.model.PosterRecommendModel;
import com.example.tripggroup.share.common.QRCodeUtil;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class PosterRecommendActivity extends AppCompatActivity {

    private TextView tv_day,tv_english_month,tv_month,tv_month2;
    private ImageView iv_pager_poster,poster_logo;
    private LinearLayout ll_date_bottom;
    private View v_line_poster;


    private ImagePosterView imagePosterView;
    private GridView mGvPosterRecommendView;
    private PosterRecommendAdapter posterRecommendAdapter;
    /**
     * Filled once by the label request, one entry per label in response order. Grid positions,
     * curPosition and the swipe handler all index into it, so its order must match the adapter's.
     */
    private List<PosterRecommendModel> posterRecommendModelList = new ArrayList<>();

    private PosterHomeModel posterHomeModel;
    private ImageView poster_back ,poster_share;
    /**
     * The fields from here to time_color describe the poster shown now. They are overwritten on
     * each label tap or swipe event, and setInfo and the share dialog read them.
     */
    private String ps_code="";
    private String share_define="0";
    private String label_code="";
    private String ps_url="";
    private String share_content = "";
    private String qr_code_url = "";
    private int logo_color = 0;
    /**
     * Starts at 1, so setInfo uses the black overlay until data arrives. In setInfo a value of 0
     * picks the white_side_no_bg background with white text, and any other value picks the black
     * variant.
     */
    private int time_color = 1; //0白色背景黑色字,1黑色背景白色字

    private PosterShareDialog posterShareDialog;

    private TextView tv_share_day,tv_share_week_en,tv_share_week_zh;
    private TextView tv_year_month;
    private TextView tv_ChinaYear,tv_ChinaMonth;

    private LoginModel loginModel;
    private String mUserCode;
    private String user_name;
    private String user_recode;
    private String mCompanyId;
    /**
     * Index in posterRecommendModelList of the last tapped label. It stays 0 until a grid item is
     * tapped, and the swipe handler reads posters from this label.
     */
    private int curPosition = 0;

    /**
     * bitmap is the poster snapshot taken on share. bitmap1 is the launcher icon given to the QR
     * generator. bitmap_qrcode is rebuilt by each setInfo call.
     */
    private Bitmap bitmap,bitmap1,bitmap_qrcode;

    DisplayImageOptions options;

    private final int REFRESH_COMPLETE = 12;  // 刷新完成
    /**
     * Shows the share button when a REFRESH_COMPLETE message is handled. Created during field
     * initialisation, so it uses the looper of the thread that builds the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    poster_share.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        setContentView(R.layout.activity_poster_recommend);
        // Registered before the views and data exist. The event handlers dereference list entries,
        // so events posted before the label request completes would find an empty list.
        EventBus.getDefault().register(this);
        initView();
        // Runs asynchronously; until its callback fires, the grid has no adapter and no poster is
        // selected.
        GetPosterLabelDicDaily();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so a destroyed activity no longer receives swipe or
        // share-button events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化View
     */
    private void initView() {

        // The share_test drawable stands in while loading, for an empty URI and on failure. Images
        // are cached in memory and on disc, so a revisited poster loads without another download.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.share_test)
                .showImageForEmptyUri(R.drawable.share_test)
                .showImageOnFail(R.drawable.share_test)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        Calendar c = Calendar.getInstance();
        ChineseLunar lunar = new ChineseLunar(c);

        // With no stored login, mUserCode stays null and is sent that way as memberCode, and
        // user_name stays null for the dialog.
        loginModel = (LoginModel) SPUtils.getModel(this);
        if (loginModel != null) {
            mUserCode = loginModel.getUsername();
            mCompanyId = loginModel.getCompany_id();
            user_name = loginModel.getLastname() + loginModel.getFirstname();
        }

        // Decoded once here and reused by every setInfo call as the image passed to QRCodeUtil.
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        poster_logo = findViewById(R.id.poster_logo);
        iv_pager_poster = findViewById(R.id.iv_pager_poster);

        //底栏
        tv_day = findViewById(R.id.tv_day);
        tv_english_month = findViewById(R.id.tv_english_month);
        tv_month = findViewById(R.id.tv_month);
        tv_month2 = findViewById(R.id.tv_month2);

        ll_date_bottom = findViewById(R.id.ll_date_bottom);
        v_line_poster = findViewById(R.id.v_line_poster);

        // The substring offsets assume the fixed format DateUtils returns; a shorter string makes
        // substring throw StringIndexOutOfBoundsException.
        tv_day.setText(DateUtils.getCurrentDate3().substring(3,5));
        tv_english_month.setText(DateUtils.getCurrentMonth());

        //右侧日期TextView
        tv_share_day = findViewById(R.id.tv_share_day);
        tv_share_week_en = findViewById(R.id.tv_share_week_en);
        tv_share_week_zh = findViewById(R.id.tv_share_week_zh);
        tv_year_month = findViewById(R.id.tv_year_month);
        tv_ChinaYear = findViewById(R.id.tv_ChinaYear);
        tv_ChinaMonth = findViewById(R.id.tv_ChinaMonth);

        // Fixed offsets cut one DateUtils string into four pieces: [0,8) for tv_year_month, [8,10)
        // for the day, [10,13) for the Chinese weekday and the rest for the English one. Changing
        // that format needs matching offsets here.
        tv_year_month.setText(DateUtils.getCurrentDate6().substring(0,8));
        tv_share_day.setText(DateUtils.getCurrentDate6().substring(8,10));
        tv_share_week_zh.setText(DateUtils.getCurrentDate6().substring(10,13));
        tv_share_week_en.setText(DateUtils.getCurrentDate6().substring(13));

        tv_ChinaYear.setText(lunar.cyclical()+"年"+"【"+lunar.animalsYear()+"年】");
        tv_ChinaMonth.setText("农历"+lunar.toString());


        imagePosterView = findViewById(R.id.pager_poster);
        imagePosterView.setTypeFlag(ConfigTag.mAppType);
        mGvPosterRecommendView = findViewById(R.id.gv_tuijian);
        // A tap selects the label at that grid position, shows its first poster and highlights the
        // tab. notifyDataSetInvalidated makes the adapter redraw with the new selected position.
        mGvPosterRecommendView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                curPosition = position;
                // The label_code parameter of GetDailyRecommendation shadows the field, so
                // assigning the field on the next line, after this call, does not affect the
                // lookup.
                GetDailyRecommendation(posterRecommendModelList.get(position).getLabel_code(),0);
                label_code = posterRecommendModelList.get(position).getLabel_code();
                // share_define is "0" until any label is tapped, and is then "1" for every later
                // share.
                share_define = "1";
                posterRecommendAdapter.setSelectedPosition(position);
                posterRecommendAdapter.notifyDataSetInvalidated();
            }
        });
        poster_back = findViewById(R.id.poster_back);
        poster_share = findViewById(R.id.poster_share);
        poster_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The snapshot is taken at tap time, so it holds whatever poster and overlay
                    // are on screen. The dialog receives the current field values, including the
                    // bitmap_qrcode last built by setInfo.
                    bitmap = getBitmapByScorw(imagePosterView);
                    posterShareDialog = new PosterShareDialog(PosterRecommendActivity.this,PosterRecommendActivity.this,ps_url,ps_code,share_define,label_code,mUserCode,share_content,bitmap,bitmap_qrcode,logo_color,time_color,user_name);
                    posterShareDialog.show();
            }
        });
        poster_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    private void fullScreen(Activity activity) {
        // Hiding the action bar lets the poster reach the top edge together with the layout flags
        // below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Window window = getWindow();

        // 安卓5.0及以上可以设置颜色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so
        // this flag must be set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT); // 设置为透明色

    }


    /**
     * 获取推荐标签
     */
    private void GetPosterLabelDicDaily() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("qryTime", DateUtils.getCurrentDate2());
        params.put("memberCode", mUserCode);
        params.put("count", "");
        params.put("_tag_", "GetPosterLabelDicDaily");
        params.put("_version_", "1.0");
        // Query: today's date, the member code and the empty count, sent to URLConfig.apiServer
        // with the tag and version entries.
        HttpTools.sendGetRequestWithHeaderParseOut(this, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("标签onSuccess", response.toString());
                // Expected shape: Result.data is an array of labels, each with label_name,
                // label_code and a dataList of posters. optString yields "" for missing keys, so
                // absent codes become empty strings rather than null.
                JSONObject resultJSONObject = response.optJSONObject("Result");
                if (resultJSONObject != null) {
                    JSONArray jsonArray = resultJSONObject.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {


                        for (int i = 0; i < jsonArray.length(); i++) {
                            PosterRecommendModel posterRecommendModel = new PosterRecommendModel();
                            List<PosterHomeModel> posterHomeModelList = new ArrayList<>();

                            JSONObject jsonObjectTuijian = jsonArray.optJSONObject(i);
                            posterRecommendModel.setLabel_name(jsonObjectTuijian.optString("label_name"));
                            posterRecommendModel.setLabel_code(jsonObjectTuijian.optString("label_code"));
                            JSONArray dataList = jsonObjectTuijian.optJSONArray("dataList");

                            // The poster list is set only when dataList has entries, so a list set
                            // here always has at least one poster and index 0 exists. Labels with
                            // no posters are still added to the grid.
                            if (dataList != null && dataList.length() > 0) {
                                for (int j = 0; j < dataList.length(); j++) {

                                    PosterHomeModel posterHomeModel = new PosterHomeModel();
                                    JSONObject jsonObjectList = dataList.optJSONObject(j);
                                    posterHomeModel.setPs_code(jsonObjectList.optString("ps_code"));
                                    posterHomeModel.setPs_name(jsonObjectList.optString("ps_name"));
                                    posterHomeModel.setPs_url(jsonObjectList.optString("ps_url"));
                                    posterHomeModel.setShare_content(jsonObjectList.optString("share_content"));
                                    posterHomeModel.setQr_code_url(jsonObjectList.optString("qr_code_url"));

                                    // optInt returns 0 for a missing or non-numeric value, which
                                    // makes setInfo choose poster_logo and the white overlay.
                                    posterHomeModel.setLogo_color(jsonObjectList.optInt("logo_color"));
                                    posterHomeModel.setTime_color(jsonObjectList.optInt("time_color"));

                                    posterHomeModelList.add(posterHomeModel);
                                }
                                posterRecommendModel.setPosterHomeModelList(posterHomeModelList);
                            }
                            posterRecommendModelList.add(posterRecommendModel);
                        }
                    }
                    Log.e("标签onSuccess", posterRecommendModelList.toString());

                    // Shows the posters of any label whose label_code equals the empty string. If
                    // no label matches, nothing is shown until a grid tap.
                    GetDailyRecommendation("",0);

                }

                // Runs even when Result is missing, so the grid gets an adapter, with zero columns
                // for an empty list.
                setGridView();

            }

            @Override
            public void onFailure(String e) {
                Log.e("onFailure", e);
            }
        });
    }

    /**
     * 获取轮询图片
     */
    private void GetDailyRecommendation(String label_code,int position) {

            // Each label whose code equals label_code is handled, so with duplicate codes the last
            // match decides the fields and views. No match leaves the screen unchanged and shows
            // no toast.
            if(posterRecommendModelList.size()>0){
                for(int i=0;i<posterRecommendModelList.size();i++){
                    if(label_code.equals(posterRecommendModelList.get(i).getLabel_code())){
                        if(posterRecommendModelList.get(i).getPosterHomeModelList()!=null){
                            Toast.makeText(this, "已为您推荐"+posterRecommendModelList.get(i).getPosterHomeModelList().size()+"张海报", Toast.LENGTH_LONG).show();

                            // position must be a valid index into the label's poster list. Callers
                            // in this document pass 0, which the parser guarantees for a list it
                            // set.
                            ps_code = posterRecommendModelList.get(i).getPosterHomeModelList().get(position).getPs_code();
                            ps_url = posterRecommendModelList.get(i).getPosterHomeModelList().get(position).getPs_url();
                            share_content = posterRecommendModelList.get(i).getPosterHomeModelList().get(position).getShare_content();
                            qr_code_url = posterRecommendModelList.get(i).getPosterHomeModelList().get(position).getQr_code_url();
                            logo_color = posterRecommendModelList.get(i).getPosterHomeModelList().get(position).getLogo_color();
                            time_color = posterRecommendModelList.get(i).getPosterHomeModelList().get(position).getTime_color();

                            // The whole poster list goes to the cycle view, which loads each image
                            // through imageCycleViewListener. The fields above describe only the
                            // poster at position.
                            imagePosterView.setImageResources(posterRecommendModelList.get(i).getPosterHomeModelList(), imageCycleViewListener);

                            iv_pager_poster.setVisibility(View.GONE);
                            poster_logo.setVisibility(View.VISIBLE);
                            imagePosterView.setVisibility(View.VISIBLE);

                            setInfo();
                        }else{
                            poster_share.setVisibility(View.GONE);
                            iv_pager_poster.setVisibility(View.VISIBLE);
                            imagePosterView.setVisibility(View.GONE);
                            poster_logo.setVisibility(View.GONE);
                            ll_date_bottom.setVisibility(View.GONE);
                            Toast.makeText(this, "当前暂无推荐海报", Toast.LENGTH_LONG).show();
                        }
                    }
                }


            }else{
                Toast.makeText(this, "还没有可用海报", Toast.LENGTH_LONG).show();
            }


    }

    /**
     * A field initialiser, but options is read only when displayImage runs, which happens after
     * initView has assigned it.
     */
    private ImagePosterView.ImageCycleViewListener imageCycleViewListener = new ImagePosterView.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, ImageView imageView, int position) {

            ImageLoader.getInstance().displayImage(imageURL, imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    Log.e("onLoading", "onLoadingStarted");
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed load hides the share button, so a placeholder image cannot be
                    // shared.
                    poster_share.setVisibility(View.GONE);
                    Log.e("onLoading", "onLoadingFailed");
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Each completed image re-renders the overlay from the current fields and
                    // re-enables sharing.
                    setInfo();
                    poster_share.setVisibility(View.VISIBLE);

                    Log.e("onLoading", "onLoadingComplete");
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    Log.e("onLoading", "onLoadingCancelled");
                }
            });


        }

        @Override
        public void onImageClick(PosterHomeModel posterHomeModel, int postion, View imageView) {
            //不进行额外操作
        }

    };


    /**
     * 设置渲染
     */
    private void setInfo(){

        // Rebuilt from the current qr_code_url with bitmap1 passed in, so it always matches the
        // poster whose fields were last set.
        bitmap_qrcode = QRCodeUtil.createQRCodeBitmap(qr_code_url, 100, bitmap1, 0);

        // Only a logo_color of exactly 1 selects poster_logo2; 0 and any other value fall back to
        // poster_logo.
        if(logo_color==1){
            poster_logo.setImageResource(R.drawable.poster_logo2);
        }else{
            poster_logo.setImageResource(R.drawable.poster_logo);
        }

        // Both branches set the same seven views, so adding a view to the date overlay means
        // adding it to both.
        if(time_color==0){
            ll_date_bottom.setBackground(getDrawable(R.drawable.white_side_no_bg));
            tv_share_week_en.setTextColor(getResources().getColor(R.color.white));
            tv_share_week_zh.setTextColor(getResources().getColor(R.color.white));
            tv_year_month.setTextColor(getResources().getColor(R.color.white));
            tv_share_day.setTextColor(getResources().getColor(R.color.white));
            tv_ChinaMonth.setTextColor(getResources().getColor(R.color.white));
            tv_ChinaYear.setTextColor(getResources().getColor(R.color.white));
            v_line_poster.setBackgroundColor(getResources().getColor(R.color.white));
        }else{
            ll_date_bottom.setBackground(getDrawable(R.drawable.black_side_no_bg));
            tv_share_week_en.setTextColor(getResources().getColor(R.color.black));
            tv_share_week_zh.setTextColor(getResources().getColor(R.color.black));
            tv_year_month.setTextColor(getResources().getColor(R.color.black));
            tv_share_day.setTextColor(getResources().getColor(R.color.black));
            tv_ChinaMonth.setTextColor(getResources().getColor(R.color.black));
            tv_ChinaYear.setTextColor(getResources().getColor(R.color.black));
            v_line_poster.setBackgroundColor(getResources().getColor(R.color.black));
        }
        ll_date_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标签GridView
     */
    private void setGridView(){

        // Widths are in dp scaled by density. For example, 3 labels at density 2 give a grid width
        // of 3 * (110 + 4) * 2 = 684 px and an item width of 110 * 2 = 220 px. The 4 extra dp per
        // label leave room for the spacing between columns.
        int size = posterRecommendModelList.size();
        int length = 110;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridViewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);

        // LinearLayout.LayoutParams assumes the GridView sits inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridViewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        mGvPosterRecommendView.setLayoutParams(params); // 重点
        mGvPosterRecommendView.setColumnWidth(itemWidth); // 重点
        mGvPosterRecommendView.setHorizontalSpacing(5); // 间距
        mGvPosterRecommendView.setStretchMode(GridView.NO_STRETCH);
        // One column per label keeps every label on a single row. An empty list gives a width of 0
        // and zero columns.
        mGvPosterRecommendView.setNumColumns(size); // 重点

        posterRecommendAdapter = new PosterRecommendAdapter(this, posterRecommendModelList);
        mGvPosterRecommendView.setAdapter(posterRecommendAdapter);

    }

    /**
     * 事件接收，滑动模板刷新
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getShareIndexEvent(InitSwitchEvent.getShareIndexEvent event){
        // The index is taken from the label at curPosition, so it must fit that label's poster
        // list. POSTING mode runs this on the sender's thread, and since setInfo changes views,
        // the event must be posted from the main thread.
        int position = event.getIndex();
        ps_code = posterRecommendModelList.get(curPosition).getPosterHomeModelList().get(position).getPs_code();
        ps_url = posterRecommendModelList.get(curPosition).getPosterHomeModelList().get(position).getPs_url();
        share_content = posterRecommendModelList.get(curPosition).getPosterHomeModelList().get(position).getShare_content();
        qr_code_url = posterRecommendModelList.get(curPosition).getPosterHomeModelList().get(position).getQr_code_url();
        logo_color = posterRecommendModelList.get(curPosition).getPosterHomeModelList().get(position).getLogo_color();
        time_color = posterRecommendModelList.get(curPosition).getPosterHomeModelList().get(position).getTime_color();
        setInfo();
    }

    /**
     * 事件接收，分享按钮刷新
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getShareBtnEvent(InitSwitchEvent.getShareBtnEvent event){
        // Shows the share button and redraws the overlay from the current fields, without changing
        // which poster is selected.
        poster_share.setVisibility(View.VISIBLE);
        setInfo();
    }


    /**
     * Downloads and decodes an image from url, returning null when the stream cannot be read or
     * decoded. The caller blocks until the download finishes.
     */
    public Bitmap returnBitMap(final String url){
        // A one-element array lets the anonymous Runnable store its result, since captured locals
        // must be effectively final.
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
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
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
            // join makes the caller wait for the download so the bitmap can be returned directly.
            // If the wait is interrupted, the interrupt flag is restored and whatever result holds
            // is returned, possibly null.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    /*
    * 获取imageview中图片的bitmap
    * */
    private Bitmap getBitmapByScorw(View view) {
        // A plain ImageView showing a BitmapDrawable returns that bitmap itself, not a copy. Any
        // other view, such as the poster pager, is drawn into a new bitmap.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        // The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height. The result is full ARGB_8888 at the view's pixel size, for example 1080 × 1920 ×
        // 4 bytes ≈ 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        if (null != bitmap) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            view.draw(canvas);//此处view就是要截的views
        }

        return bitmap;
    }


}
