/*
 * Hosts the graffiti editor. It decodes a Base64 screenshot passed in the launching intent,
 * rescales it, and shows it in a PaintableImageView after the first layout pass. Each click goes
 * to the presenter, which calls back into one of this class's view methods to close, undo, switch
 * between normal and mosaic strokes, or save. Saving renders the view to a bitmap, posts it as
 * Base64 through EventBus and closes the screen. A guide overlay is shown only on the first
 * launch, tracked by a stored flag.
 */
package com.example.tripggroup.graffiti.view;

import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.imageutil.ImageBase64;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.graffiti.CustomView.LineInfo;
import com.example.tripggroup.graffiti.CustomView.PaintableImageView;
import com.example.tripggroup.graffiti.contract.GraffitiContract;
import com.example.tripggroup.graffiti.presenter.GraffitiPresenter;
import com.example.tripggroup.vue.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 涂鸦画板
 */
public class GraffitiActivity extends BaseActivity<GraffitiContract.GraffitiViewInter, GraffitiContract.GraffitiPresenterInter> implements GraffitiContract.GraffitiViewInter, View.OnClickListener {
    //关闭：叉叉
    private ImageView ivClose;
    //保存并返回
    private RelativeLayout rlSave;
    //画笔
    private Button btnPaintBrush;
    //马赛克
    private Button btnMosaic;
    //返回修改点(即撤销)
    private Button btnBack;

    //画笔模式
    private boolean isDrawMode = false;
    //马赛克模式
    private boolean isMosaicMode = false;

    //保存截图的资源
    private Bitmap mImageBitmap;
    //画图view
    private PaintableImageView paintableImageView;
    //引导图
    private ImageView ivGuideBg;
    //引导是否已显示过
    private boolean isOpenGuideFlag;


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_image_edit);
    }

    @Override
    protected void init() {
        ivClose = findViewById(R.id.iv_image_modify_close);
        rlSave = findViewById(R.id.rl_finish_save);
        btnPaintBrush = findViewById(R.id.btn_snap_shot_layout_paintbrush);
        btnMosaic = findViewById(R.id.btn_snap_shot_layout_mosaic);
        btnBack = findViewById(R.id.btn_snap_shot_layout_back);
        paintableImageView = findViewById(R.id.image_view);
        ivGuideBg = findViewById(R.id.iv_image_edit_guide);

        //引导是否已显示过
        isOpenGuideFlag = (Boolean) SPUtils.get(GraffitiActivity.this, "isOpenGuide", false);
        //背景图的base64转bitmap，转为与屏幕等大尺寸的bitmap
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry extras; if it has none, getExtras returns null and this
        // line throws a NullPointerException.
        String base64Str = extras.getString("base64Str");
        mImageBitmap = ImageBase64.base64ToBitmap(base64Str);
        mImageBitmap = ImageBase64.getBitmap(mImageBitmap, CommonTools.getScreenWidth(GraffitiActivity.this), CommonTools.getScreenHeight(GraffitiActivity.this));
        // 首次加载，需要显示引导
        if (!isOpenGuideFlag) {

            // The flag is stored as soon as the guide is shown, so later launches hide it even if
            // this one closes without tapping it.
            SPUtils.put(GraffitiActivity.this, "isOpenGuide", true);
            ivGuideBg.setVisibility(View.VISIBLE);
        } else {

            ivGuideBg.setVisibility(View.GONE);
        }
        // All six widgets share this activity as their listener; onClick forwards each click to
        // the presenter, which dispatches by view id.
        ivGuideBg.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnPaintBrush.setOnClickListener(this);
        btnMosaic.setOnClickListener(this);
        rlSave.setOnClickListener(this);

        // Setting the bitmap waits for the view's first layout pass, when the view has been
        // measured and placed.
        paintableImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        autoFitImageView();
                        // remove this listener, otherwise, this call back may be called multiple times.
                        paintableImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        // No click is handled here; the presenter decides which view method to call back.
        presenter.onClick(view);
    }

    @Override
    public Loader<GraffitiContract.GraffitiPresenterInter> onCreateLoader(int id, Bundle args) {
        // The base loader builds the presenter through this factory, and each create call returns
        // a new GraffitiPresenter.
        return new BasePresenterLoader<GraffitiContract.GraffitiPresenterInter>(this, new PresenterFactory<GraffitiContract.GraffitiPresenterInter>() {
            @Override
            public GraffitiContract.GraffitiPresenterInter create() {
                return new GraffitiPresenter();
            }
        });
    }

    /**
     * 引导显示消失
     */
    @Override
    public void ivGuideBgShow() {
        // Only hides the overlay; the shown-once flag was already stored in init.
        ivGuideBg.setVisibility(View.GONE);
    }

    /**
     * 点击关闭按钮
     */
    @Override
    public void finshed() {
        // Closes without posting anything, so no edited image reaches EventBus subscribers.
        finish();
    }

    /**
     * 返回上一个圆点（即撤销）
     */
    @Override
    public void goBack() {
        paintableImageView.withDrawLastLine();
    }

    /**
     * 切换画笔模式
     */
    @Override
    public void draw() {
        paintableImageView.setLineType(LineInfo.LineType.NormalLine);
    }

    /**
     * 切换马赛克模式
     */
    @Override
    public void mosaic() {
        // Each LineInfo keeps the type it was built with, so switching modes does not change
        // strokes already stored as LineInfo objects.
        paintableImageView.setLineType(LineInfo.LineType.MosaicLine);
    }

    /**
     * 点击保存
     */
    @Override
    public void save() {
        // 允许当前窗口保存缓存信息
        paintableImageView.setDrawingCacheEnabled(true);
        //获取当前添加了涂鸦效果的bitmap
        Bitmap drawingCache = paintableImageView.getDrawingCache();
        //将涂鸦图bitmap--》base64
        String str = ImageBase64.convertIconToString(drawingCache);
        //将涂鸦图base64使用eventbus传值
        EventBus.getDefault().post(new MessageEvent(str));
        // EventBus delivers this post only to subscribers registered at that moment, so the
        // receiver must already be registered before the screen closes.
        finish();
    }

    /**
     * 将涂鸦图片显示在view
     */
    private void autoFitImageView() {
        //背景图采用本机截图的缓存bitmap(BASE64转换传值)
        if (mImageBitmap != null) {

            // Runs once, from the layout listener; if the bitmap is null, the view keeps whatever
            // image it already had.
            paintableImageView.setImageBitmap(mImageBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the base class teardown, so this object holds no reference to the view
        // from then on.
        paintableImageView = null;

    }
}
