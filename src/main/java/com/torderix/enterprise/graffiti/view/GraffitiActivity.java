/*
 * Screen that shows a picture passed in as a Base64 extra. The user draws normal or mosaic strokes
 * on it and can take back the last stroke, and the result goes out as Base64 in an EventBus
 * message. Each click goes from this activity to the presenter, which calls back one of the view
 * methods here. The bitmap is decoded and scaled in init, but it is placed on the view only after
 * the first global layout. A guide image shows on first launch, tracked by a stored flag.
 */
package com.torderix.enterprise.graffiti.view;

import android.content.Loader;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.imageutil.ImageBase64;
import com.torderix.enterprise.common.tools.CommonTools;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.graffiti.CustomView.LineInfo;
import com.torderix.enterprise.graffiti.CustomView.PaintableImageView;
import com.torderix.enterprise.graffiti.contract.GraffitiContract;
import com.torderix.enterprise.graffiti.presenter.GraffitiPresenter;
import com.torderix.enterprise.vue.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 画笔界面。
 */
public class GraffitiActivity extends BaseActivity<GraffitiContract.GraffitiViewInter,
        GraffitiContract.GraffitiPresenterInter> implements GraffitiContract.GraffitiViewInter, View.OnClickListener {

    private ImageView ivClose;// 关闭
    private RelativeLayout rlSave;//完成-保存

    private Button btnPaintBrush;
    private Button btnMosaic;
    private Button btnBack;

    private ImageView ivGuideBg;
    private PaintableImageView paintableImageView;
    private boolean isDrawMode = false;
    private boolean isMosaicMode = false;

    /**
     * Decoded picture scaled to the screen; it is checked for null before it is shown.
     */
    private Bitmap mImageBitmap;

    private boolean isOpenGuideFlag;//是否开启引导界面;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_image_edit);
    }

    @Override
    protected void init() {
        ivClose = (ImageView) findViewById(R.id.iv_image_modify_close);
        rlSave = (RelativeLayout) findViewById(R.id.rl_finish_save);

        btnPaintBrush = (Button) findViewById(R.id.btn_snap_shot_layout_paintbrush);
        btnMosaic = (Button) findViewById(R.id.btn_snap_shot_layout_mosaic);
        btnBack = (Button) findViewById(R.id.btn_snap_shot_layout_back);

        paintableImageView = (PaintableImageView) findViewById(R.id.image_view);
        ivGuideBg = (ImageView) findViewById(R.id.iv_image_edit_guide);

        // Defaults to false when nothing is stored, so the first launch shows the guide.
        isOpenGuideFlag = (boolean) SPUtils.get(this, "isOpenGuide", false);
        // The launching intent must carry extras with a base64Str entry; with no extras at all,
        // getExtras returns null and this line throws.
        mImageBitmap = ImageBase64.base64ToBitmap(getIntent().getExtras().getString("base64Str"));
        // Scales the decoded picture against the screen width and height before display.
        mImageBitmap = ImageBase64.getBitmap(mImageBitmap, CommonTools.getScreenWidth(this), CommonTools.getScreenHeight(this));
        // The flag is saved before the guide is shown, so the guide appears only once, even if it
        // is never tapped.
        if (!isOpenGuideFlag) {
            SPUtils.put(this, "isOpenGuide", true);
            ivGuideBg.setVisibility(View.VISIBLE);
        } else {
            ivGuideBg.setVisibility(View.GONE);
        }
        ivGuideBg.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnPaintBrush.setOnClickListener(this);
        btnMosaic.setOnClickListener(this);
        rlSave.setOnClickListener(this);
        // Setting the bitmap waits for the first layout pass; the listener then removes itself so
        // it runs only once.
        paintableImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                autoFitImageView();

                ViewTreeObserver vto = paintableImageView.getViewTreeObserver();
                // removeOnGlobalLayoutListener exists only from API 16; older versions need the
                // deprecated name, hence the warning suppression.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vto.removeOnGlobalLayoutListener(this);
                } else {
                    vto.removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void autoFitImageView() {
        if (mImageBitmap != null) {
            paintableImageView.setImageBitmap(mImageBitmap);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public Loader<GraffitiContract.GraffitiPresenterInter> onCreateLoader(int id, Bundle args) {
        // The factory creates a new GraffitiPresenter whenever the loader asks for one.
        return new BasePresenterLoader<>(this,
                new PresenterFactory<GraffitiContract.GraffitiPresenterInter>() {
                    @Override
                    public GraffitiContract.GraffitiPresenterInter create() {
                        return new GraffitiPresenter();
                    }
                });
    }

    /**
     * Called when the guide image is tapped; despite the name, it hides the guide.
     */
    @Override
    public void ivGuideBgShow() {
        ivGuideBg.setVisibility(View.GONE);
    }

    @Override
    public void finshed() {
        finish();
    }

    /**
     * The back button passes straight to the view's withDrawLastLine.
     */
    @Override
    public void goBack() {
        paintableImageView.withDrawLastLine();
    }

    /**
     * The brush and mosaic buttons only change the line type on the view, and the view decides how
     * later strokes are drawn.
     */
    @Override
    public void draw() {
        paintableImageView.setLineType(LineInfo.LineType.NormalLine);
    }

    @Override
    public void mosaic() {
        paintableImageView.setLineType(LineInfo.LineType.MosaicLine);
    }

    @Override
    public void save() {
        // The drawing cache must be enabled before getDrawingCache renders the view, picture and
        // strokes into a bitmap; that bitmap is posted as Base64 and the screen closes.
        paintableImageView.setDrawingCacheEnabled(true);
        String content = ImageBase64.convertIconToString(paintableImageView.getDrawingCache());
        EventBus.getDefault().post(new MessageEvent(content));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every listener set in init points here, so all click handling lives in the presenter.
        presenter.onClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view reference after the base teardown.
        paintableImageView = null;

    }
}
