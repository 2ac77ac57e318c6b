/*
 * Shows a dialog that cannot be cancelled and holds the username and password it was given. The
 * cancel button takes one of two paths. When ConfigTag.mAppType is 5, it starts
 * EnterMainTabActivity and posts closeLoginPage. Otherwise it posts toForwardMainPage with the
 * username and 0. The modify button posts closeLoginPage and then opens VueRouteViewActivity at
 * URLConfig.modifyPwdByH5, passing the credentials along. Both buttons dismiss the dialog.
 */
package com.torderix.enterprise.mian.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.mian.hm.EnterMainTabActivity;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.vue.ConfigTag;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;

import org.greenrobot.eventbus.EventBus;

public class VertifyPwdRuleDialog extends Dialog {

    private Context mContext;
    /**
     * Passed to both button paths: into the main-page event or into the Intent extras.
     */
    private String usernameStr;
    /**
     * Used only by the modify button, which puts it into the Intent extras.
     */
    private String passwordStr;
    private TextView mTvCancel;
    private TextView mTvModify;

    public VertifyPwdRuleDialog(Context context, String username,String password){
        super(context);
        this.mContext=context;
        this.usernameStr=username;
        this.passwordStr=password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent depends on the buttons that initView looks up, so this order is required.
        initView();
        initEvent();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View child = LayoutInflater.from(mContext).inflate(R.layout.activity_vertify_pwd_rule_dialog, null);

        mTvCancel = (TextView) child.findViewById(R.id.tv_vertify_pwd_rule_cancel);
        mTvModify= (TextView) child.findViewById(R.id.tv_vertify_pwd_rule_modify);

        setContentView(child);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }



    private void initEvent() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app-type check picks the path: in type 5 this dialog starts the main
                // activity itself, and in any other type it leaves navigation to the subscriber of
                // toForwardMainPage.
                if(ConfigTag.mAppType==5) {
                    Intent mainIntent = new Intent(mContext, EnterMainTabActivity.class);
                    mContext.startActivity(mainIntent);
                    EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
                }else{
                    EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(usernameStr, 0));
                }
                dismiss();
            }
        });

        mTvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login page is told to close before the password-change screen starts.
                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
                Intent intent=new Intent(mContext, VueRouteViewActivity.class);
                intent.putExtra("username",usernameStr);
                intent.putExtra("password",passwordStr);
                intent.putExtra("isOpenLogin",true);
                // A new URLConfig is created here only to read the modifyPwdByH5 URL.
                URLConfig urlConfig = new URLConfig();
                intent.putExtra("startUrl",urlConfig.modifyPwdByH5);
                mContext.startActivity(intent);

                dismiss();
            }
        });

    }



}
