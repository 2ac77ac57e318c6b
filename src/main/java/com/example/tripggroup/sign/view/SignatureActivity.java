/*
 * Runs a landscape signature pad. Touches on the image view draw black line segments into a white
 * bitmap, which is created on the first touch and shown in that view. Button clicks pass the
 * bitmap, the two ids read from the intent and the signature flag to the presenter. The presenter
 * then calls back resumeCanvas, signSuccess, finshed or cofirmSuccess. When the activity is
 * started with the "driving_license" flag, OK skips the presenter and returns the bitmap as Base64
 * directly.
 */
package com.example.tripggroup.sign.view;

import android.content.Intent;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.imageutil.ImageBase64;
import com.example.tripggroup.sign.contract.SignContract;
import com.example.tripggroup.sign.presenter.SignPresenter;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivity extends BaseActivity<SignContract.SignViewInter, SignContract.SignPresenterInter>
        implements SignContract.SignViewInter, View.OnClickListener {
    Button bu_back;
    Button bu_clear;
    Button bu_ok;
    Button button;
    private ImageView iv_canvas;
    private Paint paint;
    /**
     * Stays null until the first ACTION_DOWN, so clicks made before any drawing pass null to the
     * presenter.
     */
    private Bitmap baseBitmap;
    /*判断是否会写完签名*/
    private boolean signature = true;
    private String userid;
    private String travelid;
    /**
     * Draws into baseBitmap and is replaced each time a new bitmap is made, so strokes always land
     * on the bitmap being shown.
     */
    private Canvas canvas;

    @Override
    protected void onResume() {
        // Landscape is requested on every resume, before super, so the pad is wide when it comes
        // back to the front.
        int orientation = getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_signature);
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        bu_back = findViewById(R.id.bu_back);
        bu_clear = findViewById(R.id.bu_clear);
        bu_ok = findViewById(R.id.bu_ok);
        // The stroke is black and 5 pixels wide, and this one paint is shared by every segment
        // drawn.
        paint = new Paint();
        paint.setStrokeWidth(5f);
        paint.setColor(Color.BLACK);
        iv_canvas = findViewById(R.id.gesture);
        bu_back = findViewById(R.id.bu_back);
        bu_clear = findViewById(R.id.bu_clear);
        bu_ok = findViewById(R.id.bu_ok);
        bu_ok.setOnClickListener(SignatureActivity.this);
        bu_clear.setOnClickListener(SignatureActivity.this);
        bu_back.setOnClickListener(SignatureActivity.this);
        iv_canvas.setOnTouchListener(touch);
        Intent intent = getIntent();
        // getExtras() must be non-null here; "data" becomes travelid and "userid" becomes userid,
        // and both are passed to the presenter on each click.
        travelid = intent.getExtras().getString("data");
        userid = intent.getExtras().getString("userid");
    }

    /**
     * startX and startY hold the last point seen, so each move draws one short segment and the
     * strokes join into a continuous line.
     */
    private View.OnTouchListener touch = new View.OnTouchListener() {
        float startX;
        float startY;

        @Override
        public boolean onTouch(View view, MotionEvent m) {
            // Any touch sets the flag back to true, which undoes the false left by resumeCanvas.
            signature = true;
            switch (m.getAction()) {/*判断手指的动作*/

                case MotionEvent.ACTION_DOWN:/*用户按下屏幕的时候*/

                    /*如果bitmap为空的时候，就创建一个ARGB_8888的bitmap,宽度和ImageView一样，高度和ImageView一样*/
                    if (baseBitmap == null) {
                        // The bitmap is sized to the view at the first touch, when the view has
                        // been laid out and has a real width and height.
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                        canvas.drawColor(Color.WHITE);
                        iv_canvas.setImageBitmap(baseBitmap);
                    }
                    startX = m.getX();
                    startY = m.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newX = m.getX();
                    float newY = m.getY();
                    // Example: a down at (10,20) then a move to (15,22) draws a segment from
                    // (10,20) to (15,22), and (15,22) becomes the next start.
                    canvas.drawLine(startX, startY, newX, newY, paint);
                    startX = m.getX();
                    startY = m.getY();
                    iv_canvas.setImageBitmap(baseBitmap);/*显示bitmap*/
                    break;
            }
            // Returning true consumes ACTION_DOWN, which is what makes the view keep delivering
            // the MOVE events for the same gesture.
            return true;
        }
    };

    @Override
    public Loader<SignContract.SignPresenterInter> onCreateLoader(int
                                                                          id, Bundle args) {
        // The loader builds the presenter through this factory, and the base class uses it as the
        // presenter field.
        return new BasePresenterLoader<>(this, new PresenterFactory<SignContract.SignPresenterInter>() {
            @Override
            public SignPresenter create() {
                return new SignPresenter();
            }
        });
    }

    @Override
    public void finshed() {
        finish();
    }

    @Override
    public void resumeCanvas() {
        // The bitmap is only replaced when one exists, so clearing before any drawing just resets
        // the flag.
        signature = false;
        if (baseBitmap != null) {
            baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(baseBitmap);
            canvas.drawColor(Color.WHITE);
            iv_canvas.setImageBitmap(baseBitmap);
        }
    }

    @Override
    public void signSuccess() {
        dismissButtonDialog();
        Intent intent = new Intent();
        intent.putExtra("SignatureActivity", "SignatureActivity");
        // Result code 2, with a marker extra, tells the caller that signing succeeded.
        setResult(2, intent);

        finish();
    }

    @Override
    public void cofirmSuccess() {
        EventBus.getDefault().post(new InitSwitchEvent.ToSignaturePage());
    }

    @Override
    public void onClick(View v) {
        // Started for a driving licence, OK hands the signed pad back as Base64 under "driving".
        if (v.getId() == R.id.bu_ok && getIntent().getBooleanExtra("driving_license", false) && baseBitmap != null && signature) {
            setResult(RESULT_OK, new Intent().putExtra("driving", ImageBase64.convertIconToString(baseBitmap)));
            finish();
            return;
        }
        // All other clicks, and OK when the driving-licence conditions fail, go to the presenter,
        // which decides from the view's id.
        presenter.onClick(v, baseBitmap, iv_canvas, userid, travelid, signature);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Closes the screen after the base class has handled the dialog's confirm.
        finish();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismissButtonDialog();
    }
}
