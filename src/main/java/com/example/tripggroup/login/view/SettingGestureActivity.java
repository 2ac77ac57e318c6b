/*
 * Lets the user draw a gesture pattern and saves it for the current account in preferences. The
 * "ischange" extra chooses the mode. In change mode the stored pattern becomes the view's answer,
 * and a matching draw switches to setting a new pattern. In set mode, a matching confirmation draw
 * builds the GestureModel from the logged-in account, saves the list and returns result code 2
 * with that list. Leaving through the back key or the back button returns code 3 when not in
 * change mode; in change mode it finishes without setting a result.
 */
package com.example.tripggroup.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingGestureActivity extends Activity  {

	private GestureLockViewGroup mGestureLockViewGroup;
	TextView hint;
	OnClick onclick;
	RelativeLayout rlback;
	LoginModel mLoginModel;
	GestureModel mGestureModel;
	private String mMultiAccount;
	private boolean mIsMultiAccount;
	List<GestureModel> mGestureModelList = new ArrayList<GestureModel>();
	private Intent intent;
	private boolean ischange;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_gesture);
		initView();
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		// While true, gesture events are checked against the old pattern. It turns false after a
		// correct old pattern, so later events take the saving branch.
		ischange = bundle.getBoolean("ischange");
		mLoginModel = (LoginModel) SPUtils.getModel(this);//读取登录账户信息
		// This model supplies the stored pattern and the path-visibility flag that change_gesture
		// hands to the view.
		mGestureModel = (GestureModel) getIntent().getSerializableExtra("mGestureModel");
		//第一次登录，初始化一个手势模块数据
		if (mGestureModel == null) {
			mGestureModel = new GestureModel();
		}
		if(ischange){
			hint.setText("请输入原手势密码");
			hint.setTextColor(Color.BLACK);
			// This runs after mGestureModel is resolved above, because change_gesture reads the
			// answer from it.
			change_gesture();
		}

		mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
			@Override
			public void onBlockSelected(int cId) {
				
			}

			@Override
			public void onGestureEvent(boolean matched, List<Integer> chooseList) {
				if(ischange){
					if(matched){
						hint.setText("请设置新手势密码");
						hint.setTextColor(Color.BLACK);
						// Clearing ischange here sends the next onGestureEvent to the saving
						// branch below instead of the old-pattern check.
						mGestureLockViewGroup.setFirstSet(true);
						ischange = false;
					}else{
						hint.setText("密码不正确请重新输入");
						hint.setTextColor(0xffcb5738);
					}
				}else{
					if (matched) {
						// The model is stored before the result is built, so the list sent back
						// already holds the new entry.
						store_information(chooseList);
						Intent new_intent = new Intent();
						new_intent.putExtra("gesture_achieve",matched);
						new_intent.putExtra("mGestureModel",(Serializable) mGestureModelList);
						// Code 2 marks a completed setting; the back paths use code 3 instead.
						setResult(2,new_intent);
						finish();
					} else {
						hint.setText("与上次绘制不一致，请重新绘制");
						hint.setTextColor(0xffcb5738);
					}
				}
			}
			
			@Override
			public void onUnmatchedExceedBoundary() {
				
			}

			@Override
			public void onFirstSetPattern(boolean isFrist) {
				// In change mode this callback only updates the hint text.
				if(ischange){
					hint.setText("请设置您的手势密码");
					hint.setTextColor(Color.BLACK);
				}else{
					if(isFrist){
						hint.setText("请再次输入验证手势密码");
						hint.setTextColor(Color.BLACK);

					}else{
						// In set mode a non-first callback shows the toast saying that more than
						// four points are needed.
						ToaskUtils.showToast("需要四个点以上");

					}
				}
				
			}
		});
	}
	/**
	 * 修改手势时，载入原手势作为校验答案
	 */
	private void change_gesture(){
		  if(mGestureModel != null){
			  mGestureLockViewGroup.setAnswer(mGestureModel.getmChoose());
			  mGestureLockViewGroup.setShowPath(mGestureModel.getIstrack());
			  // Reads the "isFirst" extra, which the caller passes alongside "ischange".
			  mGestureLockViewGroup.setFirstSet(getIntent().getExtras().getBoolean("isFirst"));
		  }
	}
	private void store_information(List<Integer> chooseList) {
		// The view's current path-visibility choice is saved on its own key, while the model's
		// istrack is forced to true further down.
		SPUtils.put(this, "isShowFlag", mGestureLockViewGroup.getShowPath());
		String usercode = mLoginModel.getUser_code();//读取登录账户信息
		String cellphone = mLoginModel.getCellphone();
		String sex = mLoginModel.getSex();
		String level = mLoginModel.getMember_level();
		String account = (String) SPUtils.get(this, "account", "");
		String accountPsw = (String) SPUtils.get(this, "account_psw", "");
		// The account's list is passed here before the new model is appended at the end of this
		// method.
		LoginUtils.removeGestureModelIndex(this, account,  mGestureModelList);
		mMultiAccount = (String) SPUtils.get(this, "multiAccount", "");
		mIsMultiAccount = (Boolean) SPUtils.get(this, "isMultiAccount", false);
		mGestureModel.setUser_code(usercode);
		mGestureModel.setCellphone(cellphone);
		mGestureModel.setSex(sex);
		mGestureModel.setMember_level(level);
		mGestureModel.setmChoose(chooseList);
		mGestureModel.setAccount(account);
		mGestureModel.setAccount_psw(accountPsw);
		mGestureModel.setIstrack(true);
		mGestureModel.setIsopen(true);
		// The main account name is set only in multi-account mode; otherwise the passed model
		// keeps its previous value.
		if (mIsMultiAccount) {
			mGestureModel.setMainAccountName(mMultiAccount);
		}
		mGestureModelList.add(mGestureModel);
		// The same list is saved twice, through two SPUtils overloads; the second takes an extra
		// true flag.
		SPUtils.saveGestureDataList(this, account, mGestureModelList);
		SPUtils.saveGestureDataList(this, account, true, mGestureModelList);   
		 
	}
	private void initView() {
		rlback = findViewById(R.id.rlback);
		hint = findViewById(R.id.hint);
		onclick = new OnClick();
		rlback.setOnClickListener(onclick);
		mGestureLockViewGroup = findViewById(R.id.id_gestureLockViewGroup);
	}
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if(event.getAction() == KeyEvent.ACTION_UP){
				// After a correct old pattern ischange is false, so leaving then still returns
				// code 3 with the launch intent.
				if(!ischange){
					setResult(3,intent);
				}
				finish();
            }
            break;
        }
        // The key event is still passed to the superclass after finish() is called.
        return super.onKeyUp(keyCode, event);
    }
	class OnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The back button does the same as the back key: code 3 unless in change mode, then
			// finish.
			if (v.getId() == R.id.rlback) {
				if(!ischange){
					setResult(3,intent);
				}
				finish();
			}
		}
	}
}
