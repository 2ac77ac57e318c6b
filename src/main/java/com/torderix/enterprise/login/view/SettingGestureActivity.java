/*
 * Records a new gesture password, or changes an existing one, and returns it to the caller. When
 * the "ischange" extra is true, the existing pattern from the "mGestureModel" extra becomes the
 * view's answer and the user must redraw it. A match calls isFirstSet(true) and clears ischange,
 * so the listener switches branches and the next drawings set a new pattern. In set mode, a
 * matched second drawing saves the pattern together with the user and account data in SPUtils,
 * then returns result 2 with the saved list. Back, by button or key, returns result 3 unless the
 * old pattern still has to be verified.
 */
package com.torderix.enterprise.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.login.model.GestureModel;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.login.utils.LoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingGestureActivity extends Activity {

    /**
     * The launching Intent, kept so that the back paths can return it as result data with code 3.
     */
    private Intent intent;
    RelativeLayout rlback;
    OnClick onclick;
    TextView hint;
    private String mMultiAccount;
    private boolean mIsMultiAccount;
    /**
     * Selects the listener branch, verifying the old pattern or setting a new one; once the old
     * pattern matches it stays false for the rest of the screen.
     */
    private boolean ischange;

    private GestureLockViewGroup mGestureLockViewGroup;
    LoginModel mLoginModel;
    /**
     * Passed to LoginUtils.removeGestureModelIndex for the current account before the new model is
     * appended, then saved and returned to the caller.
     */
    List<GestureModel> mGestureModelList = new ArrayList<GestureModel>();
    GestureModel mGestureModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_gesture);
        initView();
        intent = getIntent();
        // Bundle.getBoolean yields false when the key is absent, so the screen then starts
        // straight in set mode.
        ischange = intent.getExtras().getBoolean("ischange");

        mLoginModel = (LoginModel) SPUtils.getModel(SettingGestureActivity.this);

        mGestureModel = (GestureModel) getIntent().getSerializableExtra("mGestureModel");
        // The fallback ensures that store_information always has a model to fill, even when no
        // extra was passed.
        if (mGestureModel == null) {
            mGestureModel = new GestureModel();
        }
        if (ischange) {
            hint.setText("请输入原手势密码");
            hint.setTextColor(Color.BLACK);
            // Must come after initView, since change_gesture configures mGestureLockViewGroup.
            change_gesture();
        }

        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            /**
             * @param matched 选择手势与第一次输入手势是否一致
             */
            @Override
            public void onGestureEvent(boolean matched, List<Integer> chooseData) {
                if (ischange) {

                    if (matched) {// 确认原手势密码正确
                        hint.setText("请设置新手势密码");
                        hint.setTextColor(Color.BLACK);
                        mGestureLockViewGroup.isFirstSet(true);
                        ischange = false;

                    } else {//原手势密码错误
                        hint.setText("密码不正确请重新输入");
                        hint.setTextColor(0xffcb5738);
                    }
                } else {
                    if (matched) {  //存储数据
                        // Per the parameter note, matched here means the second drawing agreed
                        // with the first, so the pattern is stored before the result is returned.
                        store_information(chooseData);
                        Intent intent = new Intent();
                        intent.putExtra("gesture_achieve", matched);
                        // The cast works because the field is created as an ArrayList, which is
                        // Serializable.
                        intent.putExtra("mGestureModel", (Serializable) mGestureModelList);
                        setResult(2, intent);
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
            public void onFirstSetPattern(boolean isFirstSet) {
                // Outside change mode, isFirstSet false means the drawing was rejected, and a
                // toast says that more than four points are needed.
                if (ischange) {
                    hint.setText("请设置您的手势密码");
                    hint.setTextColor(Color.BLACK);
                } else {
                    if (isFirstSet) {
                        hint.setText("请再次输入验证手势密码");
                        hint.setTextColor(Color.BLACK);
                    } else {
                        ToaskUtils.showToast("需要四个点以上");
                    }
                }

            }

            @Override
            public void onBlockSelected(int cId) {

            }

        });
    }

    private void change_gesture() {
        if (mGestureModel != null) {
            // The stored pattern becomes the answer to check against, and its track flag decides
            // whether the path is shown while drawing.
            mGestureLockViewGroup.setAnswer(mGestureModel.getmChoose());
            mGestureLockViewGroup.setShowPath(mGestureModel.getIstrack());
            Intent intent = getIntent();
            boolean isFrist = intent.getExtras().getBoolean("isFirst");
            mGestureLockViewGroup.isFirstSet(isFrist);
        }
    }



    /**
     * 存储手势密码信息
     */
    private void store_information(List<Integer> chooseData) {
        // Saves the view's current show-path setting, although the stored model below always gets
        // istrack true.
        SPUtils.put(SettingGestureActivity.this, "isShowFlag", mGestureLockViewGroup.getShowPath());
        String user_code = mLoginModel.getUser_code();
        String cellphone = mLoginModel.getCellphone();
        String sex = mLoginModel.getSex();
        String member_level = mLoginModel.getMember_level();
        // Both fall back to "" when not saved; account also keys the saved gesture list.
        String account = (String) SPUtils.get(SettingGestureActivity.this, "account", "");
        String account_psw = (String) SPUtils.get(SettingGestureActivity.this, "account_psw", "");
        LoginUtils.removeGestureModelIndex(SettingGestureActivity.this, account, mGestureModelList);
        mMultiAccount = (String) SPUtils.get(this, "multiAccount", "");
        mIsMultiAccount = (Boolean) SPUtils.get(this, "isMultiAccount", false);

        mGestureModel.setUser_code(user_code);
        mGestureModel.setCellphone(cellphone);
        mGestureModel.setSex(sex);
        mGestureModel.setMember_level(member_level);
        mGestureModel.setmChoose(chooseData);
        mGestureModel.setAccount(account);
        mGestureModel.setAccount_psw(account_psw);
        mGestureModel.setIstrack(true);
        mGestureModel.setIsopen(true);
        // The main account name is set only when the multi-account flag is true; otherwise the
        // model keeps whatever value it already had.
        if (mIsMultiAccount) {
            mGestureModel.setMainAccountName(mMultiAccount);
        }
        mGestureModelList.add(mGestureModel);
        // The same list is written through two overloads, the second with the extra true argument.
        SPUtils.saveGestureDataList(SettingGestureActivity.this, account, mGestureModelList);
        SPUtils.saveGestureDataList(SettingGestureActivity.this, account, true, mGestureModelList);
    }



    private void initView() {
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        hint = (TextView) findViewById(R.id.hint);
        onclick = new OnClick();
        rlback.setOnClickListener(onclick);

        mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);

    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rlback) {
                // While the old pattern is unverified, no result is set, so the caller gets the
                // default RESULT_CANCELED; after verification ischange is false and back returns
                // 3.
                if (!ischange) {
                    setResult(3, intent);
                }
                finish();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back on key-up with the same result rule as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!ischange) {
                setResult(3, intent);
            }
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

}
