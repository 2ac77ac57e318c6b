/*
 * Shows a gesture-unlock screen for a saved user and returns that user's stored credentials to the
 * caller when the drawn pattern matches. The caller passes a GestureModel under "userGesture" and
 * flags "isexit" and "isFirst" as intent extras. onCreate inflates the layout, binds views in
 * initView, then uses initData to load the expected pattern into the GestureLockViewGroup and fill
 * in the profile header. initView must run before initData because initData writes into the views
 * it finds. The GestureLockViewGroup callbacks then either finish with result code 3 or show an
 * error hint.
 */
package com.example.tripggroup.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.login.model.GestureModel;

import java.util.List;

public class GestureLoginActivity extends Activity {

    /**
     * Holds the expected pattern through setAnswer and reports the result of each drawn gesture
     * through the listener set in onCreate.
     */
    private GestureLockViewGroup mGestureLockViewGroup;
    private ImageView icon;
    private TextView go_back;
    private RelativeLayout rlback;
    private LinearLayout star;
    /**
     * Read from the "userGesture" extra; stays null when that extra is absent, and then no pattern
     * or profile data is set.
     */
    private GestureModel mGestureModel;
    private TextView number;
    private TextView note;
    private ImageView mvp;
    private TextView hint;
    OnClick onclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gesture_login);

        initView();

        initData();

        // Only onGestureEvent and onFirstSetPattern act; the other two callbacks are left empty.
        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onGestureEvent(boolean matched, List<Integer> choose) {
                 // On a match, the credentials go back to the caller through setResult rather than
                 // being checked here.
                 if (matched == true){
                     // 设置返回页面值
                     Intent intent = new Intent();
                     // The main account name arrives as the literal text "null" when there is
                     // none, so the plain account is sent in that case.
                     if(!mGestureModel.getMainAccountName().equals("null")){
                         intent.putExtra("account", mGestureModel.getMainAccountName());
                     }else{
                         intent.putExtra("account", mGestureModel.getAccount());
                     }

                     intent.putExtra("account_psw",mGestureModel.getAccount_psw());
                     intent.putExtra("isgesture",true);
                     // 设置返回数据
                     GestureLoginActivity.this.setResult(3,intent);
                     finish();
                 } else {
                     hint.setText("密码不正确请重新输入");
                     // 0xffCB5738 is an ARGB value with full alpha, so the error hint is drawn as
                     // an opaque red-orange.
                     hint.setTextColor(0xffCB5738);
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {
            }

            @Override
            public void onFirstSetPattern(boolean success) {

                // Called while a new pattern is being set: a success prompts a second draw to
                // confirm it, and a failure shows a toast that at least four points are needed.
                if (success ==true) {
                    hint.setText("请再次输入验证手势密码");
                }else{
                    Toast.makeText(GestureLoginActivity.this, "需要四个点以上", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void initView() {
        icon = findViewById(R.id.icon);
        mvp = findViewById(R.id.mvp);
        note = findViewById(R.id.note);
        number = findViewById(R.id.number);
        go_back = findViewById(R.id.go_back);
        hint = findViewById(R.id.hint);
        // getExtras() must not be null here, so the caller has to send at least one extra;
        // "isexit" picks the logged-out wording of the prompt.
        if (getIntent().getExtras().getBoolean("isexit") == true){
            hint.setText("您已退出，请输入手势密码登录");
        }else{
            hint.setText("请输入手势密码登录");
        }

        rlback = findViewById(R.id.rlback);
        star = findViewById(R.id.star);
        rlback = findViewById(R.id.rlback);
        hint = findViewById(R.id.hint);
        onclick = new OnClick();
        rlback.setOnClickListener(onclick);
        go_back.setOnClickListener(onclick);
        mGestureLockViewGroup = findViewById(R.id.id_gestureLockViewGroup);
    }

    private void initData() {
        mGestureModel = (GestureModel) getIntent()
                .getSerializableExtra("userGesture");
        if (mGestureModel != null) {
            mGestureLockViewGroup.setAnswer(mGestureModel.getmChoose());
            mGestureLockViewGroup.setShowPath(mGestureModel.getIstrack());
            mGestureLockViewGroup.setFirstSet(getIntent().getExtras().getBoolean("isFirst"));

            // Sex "0" gets the male avatar and any other value gets the female one.
            if (mGestureModel.getSex().equals("0")) {
                icon.setImageResource(R.drawable.icon_male);
            } else {
                icon.setImageResource(R.drawable.icon_female);
            }
            note.setText(mGestureModel.getUser_code());
            // Indices 3 to 6 are replaced with 42, the ASCII '*'. For example, "12345678901"
            // becomes "123****8901"; a number shorter than four characters is shown unchanged.
            char[] chars = mGestureModel.getCellphone().toCharArray();
            for (int x = 0; x < chars.length; x++) {
                if (x > 2 && x < 7) {
                    chars[x] = 42;
                }
            }
            number.setText(String.valueOf(chars));
            // Level "10" shows a single crown; any other level must parse as an int and adds that
            // many 40x40 stars, each with a 7px right margin. Level "3", for example, adds three
            // stars, and a non-numeric level throws NumberFormatException.
            if (mGestureModel.getMember_level().equals("10")) {
                mvp.setImageResource(R.drawable.crown);
            } else {
                for (int i = 0; i < Integer.parseInt(mGestureModel.getMember_level()); i++) {
                    ImageView image = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
                    params.setMargins(0, 0, 7, 0);
                    image.setImageResource(R.drawable.star_icon);
                    image.setLayoutParams(params);
                    star.addView(image);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both back controls close the screen without setting a result, so the caller receives the
     * default canceled result.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_back:
                    finish();
                    break;
                case R.id.rlback:
                    finish();
                    break;
            }
        }
    }
}
