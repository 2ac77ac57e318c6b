/*
 * Screen that shows a share page for the logged-in user and hands its views and click events to a
 * SharePresenter. init binds the views and click targets and asks for camera and storage
 * permission. Each onResume reloads the stored login model and passes the QR image view, the hint
 * and annotation texts, the "flag" intent extra, the user code and the name to the presenter,
 * while the same extra picks the title text. Share results arriving in onActivityResult are
 * forwarded to the Umeng share API, and the presenter is built through a loader factory.
 */
package com.torderix.enterprise.share.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.view.TitleView;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.share.contract.ShareContract;
import com.torderix.enterprise.share.presenter.SharePresenter;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity<ShareContract.ShareViewInter, ShareContract.SharePresenterInter>
		implements ShareContract.ShareViewInter, View.OnClickListener {

	private LinearLayout shareCopy;
	private TitleView titleview;
	private LinearLayout wxShare;
	private LinearLayout pyShare;
	private LinearLayout qqShare;
	private ImageView qr;
	private TextView share_annotation;
	private TextView share_hint;
	@Override
	protected void createView(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.layout_activity_share);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// The login model is read again on every resume, so a changed stored profile shows up when
		// the user returns to this screen.
		LoginModel model = (LoginModel) SPUtils.getModel(ShareActivity.this);// 获取用户信息
		// The "flag" extra, false when absent, decides both the title here and the mode passed to
		// the presenter below.
		if (getIntent().getBooleanExtra("flag", false)){
			titleview.setText_title("员工邀请");
		}else {
			titleview.setText_title("注册分享");
		}
		// The name is surname then given name joined with no separator: lastname "Li" and
		// firstname "Wei" give "LiWei". titleview must already be bound by init when this runs.
		presenter.initData(qr, share_hint, share_annotation,getIntent().getBooleanExtra("flag",false),model.getUser_code(),model.getLastname()+model.getFirstname());
	}
	@Override
	@SuppressLint("WrongViewCast")
	protected void init() {
		titleview = (TitleView) findViewById(R.id.titleview);
		share_hint = (TextView) findViewById(R.id.share_hint);
		share_annotation = (TextView) findViewById(R.id.share_annotation);
		qr = (ImageView) findViewById(R.id.qr);
		wxShare = (LinearLayout) findViewById(R.id.wx_share);
		pyShare = (LinearLayout) findViewById(R.id.py_share);
		qqShare = (LinearLayout) findViewById(R.id.qq_share);
		shareCopy = (LinearLayout) findViewById(R.id.share_copy);
		wxShare.setOnClickListener(this);
		pyShare.setOnClickListener(this);
		qqShare.setOnClickListener(this);
		shareCopy.setOnClickListener(this);
		// The request is asynchronous; its outcome arrives later in onRequestPermissionsResult
		// under request code 103.
		getPermission();

	}

	private void getPermission() {
		// Runtime permission checks exist only from API 23; on older versions nothing is asked
		// here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// If either permission is missing, both are requested together in one dialog.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] {

						Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE }, 103);

			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case 103:
				// permissions and grantResults are parallel arrays indexed together; an empty
				// result means the request was interrupted, so no entry is inspected.
				if (grantResults.length>0){
					List<String> deniedPermissions=new ArrayList<String>();
					for(int i=0;i<grantResults.length;i++){
						int grantResult=grantResults[i];
						String permission=permissions[i];
						if(grantResult!=PackageManager.PERMISSION_GRANTED){
							deniedPermissions.add(permission);
						}
					}
				}
				break;
		}

		// The base implementation is called for every request code, including 103.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onLeft(View v) {
		finish();

	}

	@Override
	public void onClick(View v) {
		presenter.onClick(v);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the Umeng SDK receive the outcome of share flows it started
		// from this activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public Loader<ShareContract.SharePresenterInter> onCreateLoader(int id, Bundle args) {
		// The factory hands the loader a fresh SharePresenter each time it asks to create one.
		return new BasePresenterLoader<>(ShareActivity.this, new PresenterFactory<ShareContract.SharePresenterInter>() {
			@Override
			public ShareContract.SharePresenterInter create() {
				return new SharePresenter();
			}
		});
	}



}
