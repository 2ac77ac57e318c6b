/*
 * Shows the gesture-password settings for the account stored under the account preference. The
 * screen has a switch that turns the gesture on or off, a switch for showing the drawn track, and
 * a row that opens the change screen. State loaded from SPUtils in initView sets the switches.
 * Turning the gesture on starts SettingGestureActivity for a result, and onActivityResult decides
 * from the result code whether the switch stays on. Turning it off removes the account's gesture
 * data through LoginUtils, and the track switch writes its preference and the saved gesture list.
 * Leaving by the back row or the back key posts an InitSwitchEvent before finishing.
 */
package com.example.tripggroup.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GestureActivity extends Activity {
    RelativeLayout rlback;
    ImageView checkbox_gesture,checkbox_track;
    LinearLayout linear_change, linear_track;
    OnClick onclick;
    /**
     * Inverted switch state: true means the gesture switch shows off; each tap flips it before the
     * click handler reads it, and an unfinished setup flips it back.
     */
    private boolean gestureFlag = true;
    private boolean TrackFlag = false;
    /**
     * Copied into the saved model by localStorage as its open flag.
     */
    private boolean OpenFlag = false;
    /**
     * Copied into the saved model by localStorage as its track flag.
     */
    private boolean showPath = true;
    private String mAccountName;
    private GestureModel mGestureModel;
    private List<GestureModel> mGestureModelList = new ArrayList<>();
    /**
     * Request code for first-time setup, also compared against the result code in
     * onActivityResult.
     */
    static final int Activity_Flag = 2;
    /**
     * Request code for the change screen and also a result code; onActivityResult checks it
     * against the request code to tell which screen returned.
     */
    static final int change_Flag = 3;
    private String mMultiAccount;
    private boolean mIsMultiAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        initView();
        initClick();
    }

    private void initClick() {
        onclick = new OnClick();
        rlback.setOnClickListener(onclick);
        checkbox_gesture.setOnClickListener(onclick);
        checkbox_track.setOnClickListener(onclick);
        linear_change.setOnClickListener(onclick);
    }

    private void initView() {
        rlback = findViewById(R.id.rlback);
        checkbox_gesture = findViewById(R.id.checkbox_gesture);
        checkbox_track = findViewById(R.id.checkbox_track);
        linear_change = findViewById(R.id.linear_change);
        linear_track = findViewById(R.id.linear_track);
        // The account name keys both the saved gesture list and the lookup of this user's model,
        // and the empty string is the default when none is stored.
        mAccountName = (String) SPUtils.get(this, "account", "");
        mGestureModelList = SPUtils.getGestureDataList(this, mAccountName);
        mGestureModel = LoginUtils.getCurUserGestureModel(mAccountName, mGestureModelList);
        if (mGestureModel != null && mGestureModel.getIsopen()){
            OpenFlag = mGestureModel.getIsopen();
            // gestureFlag starts true, so flipping it here marks the switch as on, matching the
            // saved open state.
            gestureFlag = !gestureFlag;
            TrackFlag = mGestureModel.getIstrack();
            checkbox_gesture.setImageResource(R.drawable.new_switch02);
            linear_track.setVisibility(View.VISIBLE);
            linear_change.setVisibility(View.VISIBLE);

            showPath = mGestureModel.getIstrack();
            // The track switch image follows the shared isShowFlag preference, not the model's
            // track field that set showPath above.
            boolean isopen = (Boolean) SPUtils.get(this, "isShowFlag", false);
            if (isopen) {
                checkbox_track.setImageResource(R.drawable.new_switch02);
            } else {
                checkbox_track.setImageResource(R.drawable.new_switch01);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by result code, not request code, so a change_Flag result from
        // first-time setup also lands in the second case.
        switch (resultCode){
            case Activity_Flag:
                OpenFlag = true;
                boolean gesture_achieve = data.getExtras().getBoolean("gesture_achieve");
                // A finished setup reveals the track and change rows and reloads the list, so
                // localStorage and the change row use the newly saved model.
                if (gesture_achieve) {
                    linear_track.setVisibility(View.VISIBLE);
                    linear_change.setVisibility(View.VISIBLE);
                    TrackFlag = true;
                    showPath = true;

                    boolean isopen = (Boolean) SPUtils.get(this, "isShowFlag", false);
                    if (isopen) {
                        checkbox_track.setImageResource(R.drawable.new_switch02);
                    } else {
                        checkbox_track.setImageResource(R.drawable.new_switch01);
                    }
                    mGestureModelList = SPUtils.getGestureDataList(this, mAccountName);
                    mGestureModel = LoginUtils.getCurUserGestureModel(mAccountName, mGestureModelList);

                } else {
                    // Setup not completed: flipping back to true returns the switch to off.
                    gestureFlag = !gestureFlag;
                    checkbox_gesture.setImageResource(R.drawable.new_switch01);
                }
                break;
            case change_Flag:
                showPath = true;
                // Leaving the change screen keeps the saved gesture, so the switch stays on.
                if (requestCode == change_Flag) {
                    break;
                }
                // Reached only when setup, started with Activity_Flag, returns this result code;
                // the switch is turned back off.
                gestureFlag = !gestureFlag;
                checkbox_gesture.setImageResource(R.drawable.new_switch01);
                break;
        }
    }

    private void localStorage() {
        mMultiAccount = (String) SPUtils.get(this, "multiAccount", "");

        mIsMultiAccount = (Boolean) SPUtils.get(this, "isMultiAccount", false);

        // mGestureModel must already be loaded; the current track and open flags are copied into
        // it.
        mGestureModel.setIstrack(showPath);
        mGestureModel.setIsopen(OpenFlag);
        if (mIsMultiAccount) {
            mGestureModel.setMainAccountName(mMultiAccount);
        }
        // The model is appended to the list as it is, and the list is then saved under the account
        // through both SPUtils overloads.
        mGestureModelList.add(mGestureModel);
        SPUtils.saveGestureDataList(this, mAccountName, mGestureModelList);
        SPUtils.saveGestureDataList(this, mAccountName, false, mGestureModelList);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlback:
                    // The same event is posted for the back key in onKeyUp before finishing.
                    EventBus.getDefault().post(new InitSwitchEvent.changeIsOpenStatus());
                    finish();
                    break;
                case R.id.checkbox_gesture:
                    gestureFlag = !gestureFlag;
                    if (!gestureFlag) {
                        // Switching on shows the on image at once and opens setup with ischange
                        // false; onActivityResult reverts the image if setup does not complete.
                        checkbox_gesture.setImageResource(R.drawable.new_switch02);
                        Intent intent = new Intent(GestureActivity.this,SettingGestureActivity.class);
                        intent.putExtra("ischange",false);
                        startActivityForResult(intent, Activity_Flag);
                    } else {
                        OpenFlag = false;
                        checkbox_gesture.setImageResource(R.drawable.new_switch01);
                        linear_track.setVisibility(View.GONE);
                        linear_change.setVisibility(View.GONE);
                        // Turning off clears the multi-account flag and removes this account's
                        // entries from both the per-account list and the total list.
                        SPUtils.put(GestureActivity.this,"isMultiAccount",false);
                        //根据当前账号清除相应手势密码数据
                        LoginUtils.removeGestureModelIndex(GestureActivity.this, mGestureModel.getAccount(), mGestureModelList);
                        LoginUtils.removeGestureTotalListIndex(GestureActivity.this, mGestureModel.getAccount());
                    }
                    break;
                case R.id.checkbox_track:
                    // The track switch reads and toggles the stored isShowFlag preference instead
                    // of a field, then saves the model through localStorage.
                    boolean booleanTrack = (Boolean) SPUtils.get(GestureActivity.this, "isShowFlag", false);

                    if (!booleanTrack) {
                        checkbox_track.setImageResource(R.drawable.new_switch02);
                        SPUtils.put(GestureActivity.this, "isShowFlag", true);
                        showPath = true;
                        TrackFlag = true;
                    } else {
                        checkbox_track.setImageResource(R.drawable.new_switch01);
                        SPUtils.put(GestureActivity.this, "isShowFlag", false);
                        showPath = false;
                        TrackFlag = false;
                    }
                    localStorage();
                    break;
                case R.id.linear_change:
                    //修改手势密码
                    String msg = (String) SPUtils.get(GestureActivity.this, "account", "");
                    //仅在当前账号已开启手势密码时进入修改
                    if (LoginUtils.isOpenGesture(msg, mGestureModelList)) {
                        // The change screen receives the current user's model and ischange true,
                        // and its result is handled in the change_Flag case.
                        Intent intent1 = new Intent(GestureActivity.this, SettingGestureActivity.class);
                        intent1.putExtra("mGestureModel",LoginUtils.getCurUserGestureModel(msg, mGestureModelList));
                        intent1.putExtra("ischange",true);
                        startActivityForResult(intent1,change_Flag);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts only when the back key is released, and the key event is then still passed to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.getDefault().post(new InitSwitchEvent.changeIsOpenStatus());
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
