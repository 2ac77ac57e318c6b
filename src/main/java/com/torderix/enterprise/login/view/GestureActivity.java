/*
 * Settings screen for the gesture password of the account stored under the "account" preference.
 * initView reads that account's saved GestureModel and sets the on/off switch, the track switch
 * and the change row to match. Clicks then flip state, start SettingGestureActivity to set or
 * change a gesture, or remove the account's stored entries. onActivityResult brings the switch in
 * line with what the setup screen returns, and localStorage writes the track and open flags back
 * through SPUtils. Leaving by the back row or the back key posts
 * InitSwitchEvent.changeIsOpenStatus before finishing.
 */
package com.torderix.enterprise.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.login.model.GestureModel;
import com.torderix.enterprise.login.utils.LoginUtils;
import com.torderix.enterprise.speech.event.InitSwitchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GestureActivity extends Activity {
    RelativeLayout rlback;
    ImageView checkbox_gesture, checkbox_track;
    LinearLayout linear_change, linear_track;
    OnClick onclick;
    /**
     * Request code for first-time setup. onActivityResult also compares the result code against
     * it.
     */
    static final int Activity_Flag = 2;
    /**
     * Request code for changing an existing gesture, also compared against the result code.
     */
    static final int change_Flag = 3;//修改手势密码返回
    private String mAccountName;
    private GestureModel mGestureModel;
    private List<GestureModel> mGestureModelList = new ArrayList<>();
    private boolean mIsMultiAccount;//是否为多账户登录
    private String mMultiAccount;//多账户登录时，主用户登录的账户名

    /**
     * Inverted flag: true means the gesture switch is off and false means it is on. Each click
     * flips it before acting.
     */
    private boolean gestureFlag = true;//启用手势密码时，false
    private boolean TrackFlag = false;//显示轨迹时，true
    private boolean OpenFlag = false;
    /**
     * Follows the track switch; localStorage writes it into the model's istrack.
     */
    private boolean showPath = true;//是否显示轨迹，true为显示,默认为true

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
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        checkbox_gesture = (ImageView) findViewById(R.id.checkbox_gesture);
        checkbox_track = (ImageView) findViewById(R.id.checkbox_track);
        linear_change = (LinearLayout) findViewById(R.id.linear_change);
        linear_track = (LinearLayout) findViewById(R.id.linear_track);

        mAccountName = (String) SPUtils.get(this, "account", "");
        // Loads this account's stored gesture list. The matching model may be null, and then the
        // switches keep their layout defaults.
        mGestureModelList = SPUtils.getGestureDataList(this, mAccountName);
        mGestureModel = LoginUtils.getCurUserGestureModel(mAccountName, mGestureModelList);
        //手势密码初始状态
        if (mGestureModel != null) {

            if (mGestureModel.getIsopen()) {//判断当前手势密码是否已经设置
                OpenFlag = mGestureModel.getIsopen();
                // Starting from true, this makes gestureFlag false, matching a switch drawn as on.
                gestureFlag = !gestureFlag;
                TrackFlag = mGestureModel.getIstrack();
                checkbox_gesture.setImageResource(R.drawable.new_switch02);
                linear_track.setVisibility(View.VISIBLE);
                linear_change.setVisibility(View.VISIBLE);

                showPath = mGestureModel.getIstrack();
                // The track switch image follows the shared "isShowFlag" preference, not the
                // model's istrack value read just above.
                if ((boolean) SPUtils.get(this, "isShowFlag", false)) {
                    checkbox_track.setImageResource(R.drawable.new_switch02);
                } else {
                    checkbox_track.setImageResource(R.drawable.new_switch01);
                }
            }
        }
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkbox_gesture:
                    gestureFlag = !gestureFlag;
                    if (!gestureFlag) {

                        checkbox_gesture.setImageResource(R.drawable.new_switch02);
                        // The switch is drawn as on before setup finishes. onActivityResult turns
                        // it off again if setup is not achieved or another result code comes back.
                        Intent intent = new Intent(GestureActivity.this, SettingGestureActivity.class);
                        intent.putExtra("ischange", false);//初始设置手势密码，true:切换手势密码
                        startActivityForResult(intent, Activity_Flag);//打开手势密码
                    } else {
                        OpenFlag = false;
                        checkbox_gesture.setImageResource(R.drawable.new_switch01);
                        linear_track.setVisibility(View.GONE);
                        linear_change.setVisibility(View.GONE);
                        SPUtils.put(GestureActivity.this, "isMultiAccount", false);
                        // Depends on mGestureModel having been loaded, either in initView or after
                        // a successful setup.
                        LoginUtils.removeGestureModelIndex(GestureActivity.this, mGestureModel.getAccount(), mGestureModelList);

                        LoginUtils.removeGestureTotalListIndex(GestureActivity.this, mGestureModel.getAccount());
                    }
                    break;
                case R.id.checkbox_track:
                    // This local variable hides the field of the same name, which is why
                    // GestureActivity.this.showPath is written out below.
                    boolean showPath = (boolean) SPUtils.get(GestureActivity.this, "isShowFlag", false);
                    if (!showPath) {
                        checkbox_track.setImageResource(R.drawable.new_switch02);
                        GestureActivity.this.showPath = true;
                        TrackFlag = true;
                        SPUtils.put(GestureActivity.this, "isShowFlag", true);
                    } else {
                        checkbox_track.setImageResource(R.drawable.new_switch01);
                        GestureActivity.this.showPath = false;
                        TrackFlag = false;
                        SPUtils.put(GestureActivity.this, "isShowFlag", false);
                    }

                    // Writes the new track setting into the current model and saves it.
                    localStorage();

                    break;
                case R.id.linear_change:
                    String accountName = (String) SPUtils.get(GestureActivity.this, "account", "");

                    boolean isOpen = LoginUtils.isOpenGesture(accountName, mGestureModelList);

                    // The change screen opens only when the account's stored gesture is on. It
                    // receives the current model and ischange set to true.
                    if (isOpen) {//判断当前手势密码是否已经设置
                        Intent intent = new Intent(GestureActivity.this, SettingGestureActivity.class);
                        intent.putExtra("mGestureModel", LoginUtils.getCurUserGestureModel(accountName, mGestureModelList));
                        intent.putExtra("ischange", true);//true:切换手势密码
                        startActivityForResult(intent, change_Flag);

                    }
                    break;
                case R.id.rlback:
                    // Posts changeIsOpenStatus, then closes; the back key below takes the same
                    // path.
                    EventBus.getDefault().post(new InitSwitchEvent.changeIsOpenStatus());
                    finish();
                    break;

            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, compared against the request-code constants.
        // requestCode is checked only inside the branches.
        switch (resultCode) {
            case Activity_Flag://手势密码回调

                OpenFlag = true;
                // Expects the returned Intent to be non-null and to carry extras. A null Intent
                // here throws.
                boolean achieve = data.getExtras().getBoolean("gesture_achieve");
                if (achieve) {
                    linear_track.setVisibility(View.VISIBLE);
                    linear_change.setVisibility(View.VISIBLE);
                    TrackFlag = true;
                    showPath = true;
                    if ((boolean) SPUtils.get(this, "isShowFlag", false)) {
                        checkbox_track.setImageResource(R.drawable.new_switch02);
                    } else {
                        checkbox_track.setImageResource(R.drawable.new_switch01);
                    }

                    // Reloads the list and the model from SPUtils, so mGestureModel matches what
                    // storage now holds.
                    mGestureModelList = SPUtils.getGestureDataList(GestureActivity.this, mAccountName);
                    mGestureModel = LoginUtils.getCurUserGestureModel(mAccountName, mGestureModelList);
                } else {
                    // Setup was not achieved, so the flag goes back to true and the switch image
                    // back to off.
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
                // Reached when resultCode is 3 but the request was first-time setup; the switch is
                // turned back off.
                gestureFlag = !gestureFlag;
                checkbox_gesture.setImageResource(R.drawable.new_switch01);
                break;

            default:
                // Any other result from the setup request, such as a cancel, turns the switch off.
                // Other results from the change request leave it unchanged.
                if (requestCode == Activity_Flag) {
                    gestureFlag = !gestureFlag;
                    checkbox_gesture.setImageResource(R.drawable.new_switch01);
                }
                break;
        }
    }

    /**
     * Copies showPath and OpenFlag into mGestureModel and, in multi-account mode, sets its main
     * account name. It then appends the model to mGestureModelList and saves the list through two
     * SPUtils.saveGestureDataList overloads.
     */
    private void localStorage() {
        mMultiAccount = (String) SPUtils.get(GestureActivity.this, "multiAccount", "");
        mIsMultiAccount = (boolean) SPUtils.get(this, "isMultiAccount", false);

        // mGestureModel must be non-null here, because it is used without a check.
        mGestureModel.setIstrack(showPath);
        mGestureModel.setIsopen(OpenFlag);
        if (mIsMultiAccount) {
            mGestureModel.setMainAccountName(mMultiAccount);
        }

        mGestureModelList.add(mGestureModel);
        SPUtils.saveGestureDataList(GestureActivity.this, mAccountName, mGestureModelList);

        SPUtils.saveGestureDataList(GestureActivity.this, mAccountName, false, mGestureModelList);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles release of the hardware back key the same way as the back row; the super call
        // still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {//监听物理按键
            EventBus.getDefault().post(new InitSwitchEvent.changeIsOpenStatus());
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
