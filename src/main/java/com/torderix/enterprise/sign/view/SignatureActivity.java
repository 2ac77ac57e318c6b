/*
 * Landscape signature pad that draws finger strokes into an off-screen bitmap shown in an image
 * view. On each button click it passes the bitmap, the view, the "userid" and "travelid" extras
 * and a signed flag to the presenter. The bitmap and its canvas are created on the first touch at
 * the view's current size, and clearing replaces them with a blank one. The presenter calls back
 * signSuccess, finshed or resumeCanvas, and signSuccess returns result code 2 to the caller.
 */
package com.torderix.enterprise.sign.view;

import android.content.Intent;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.sign.contract.SignContract;
import com.torderix.enterprise.sign.presenter.SignPresenter;

public class SignatureActivity extends BaseActivity<SignContract.SignViewInter, SignContract.SignPresenterInter>
		implements SignContract.SignViewInter, View.OnClickListener {
	Button bu_back;
	Button bu_clear;
	Button bu_ok;
	Button button;
	private ImageView iv_canvas;
	private Paint paint;
	private Bitmap baseBitmap;
	private Canvas canvas;
	/**
	 * Starts true and is set true on every touch; only resumeCanvas sets it false, which makes OK
	 * refuse until the pad is touched again.
	 */
	private boolean signature = true;
	private String travelid;
	private String userid;
	@Override
	protected void createView(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.layout_signature);
	}

	@Override
	protected void onResume() {
		// Changing the requested orientation can recreate the activity, so the request is made
		// only while the screen is not yet landscape.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}

	@Override
	protected void init() {
		initView();
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initData() {
	}

	private void initView() {
		bu_back = (Button) findViewById(R.id.bu_back);
		bu_clear = (Button) findViewById(R.id.bu_clear);
		bu_ok = (Button) findViewById(R.id.bu_ok);
		paint = new Paint();
		paint.setStrokeWidth(5); // 设置画笔的宽度
		paint.setColor(Color.BLACK); // 设置画笔的颜色
		iv_canvas = (ImageView) findViewById(R.id.gesture);
		bu_back = (Button) findViewById(R.id.bu_back);
		bu_clear = (Button) findViewById(R.id.bu_clear);
		bu_ok = (Button) findViewById(R.id.bu_ok);
		bu_ok.setOnClickListener(this);
		bu_clear.setOnClickListener(this);
		bu_back.setOnClickListener(this);
		iv_canvas.setOnTouchListener(touch);
		Intent i = getIntent();
		// Both values are read from the intent's extras bundle, which must be present when the
		// screen starts.
		travelid = i.getExtras().getString("travelid");
		userid = i.getExtras().getString("userid");
	}

	/**
	 * 触摸监听
	 *
	 */
	private View.OnTouchListener touch = new View.OnTouchListener() {
		float startX;
		float startY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			signature = true; // 点击屏幕表示已经签字
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The bitmap is created only once the view has a size, so it matches the view:
					// 1280 by 600 pixels in ARGB_8888 needs 1280*600*4 = 3,072,000 bytes.
					if (baseBitmap == null) {
						baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(),
								iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
						canvas = new Canvas(baseBitmap);
					}
					startX = event.getX();
					startY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float stopX = event.getX();
					float stopY = event.getY();
					// Each move event draws one straight segment, and the start point then moves
					// to its end so the segments join into one stroke.
					canvas.drawLine(startX, startY, stopX, stopY, paint);
					startX = event.getX();
					startY = event.getY();
					iv_canvas.setImageBitmap(baseBitmap);
					break;
				default:
					break;
			}
			// Returning true consumes the gesture, so move events keep arriving after the down
			// event.
			return true;
		}
	};


	@Override
	public Loader<SignContract.SignPresenterInter> onCreateLoader(int id, Bundle args) {
		return new BasePresenterLoader<SignContract.SignPresenterInter>(SignatureActivity.this,
				new PresenterFactory<SignContract.SignPresenterInter>() {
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

	/**
	 * 重绘，清空画纸
	 */
	@Override
	public void resumeCanvas() {
		signature = false;
		// With no bitmap yet there is nothing to clear, and only the flag changes.
		if (baseBitmap != null) {
			baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(),
					iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(baseBitmap);
			iv_canvas.setImageBitmap(baseBitmap);
		}
	}

	@Override
	public void signSuccess() {
		dismissButtonDialog();
		Intent intent = new Intent();
		intent.putExtra("SignatureActivity", "SignatureActivity");
		// The caller receives result code 2 and the "SignatureActivity" extra when the screen
		// closes.
		setResult(2, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		presenter.onClick(v,baseBitmap ,iv_canvas,userid,travelid,signature);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		finish();
	}

	@Override
	public void onCancel() {
		super.onCancel();
		dismissButtonDialog();
	}
}
