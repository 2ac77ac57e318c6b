/*
 * Asks the user to accept the service agreement before continuing, with tappable links to the
 * agreement, privacy and disclaimer pages. initView loads the layout and fills placeholders in the
 * welcome and content text. initData must run afterwards, because it styles fixed character ranges
 * of that already-replaced text. Both buttons store the choice under the isUserProtocol
 * preference, post an EventBus event and dismiss. Back and outside taps are disabled, so one of
 * the two buttons must be chosen.
 */
package com.example.tripggroup.mian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.view.HMServiceProtocalActivity;
import com.example.tripggroup.vue.ConfigTag;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户协议
 */

public class UserProtocolDialog extends Dialog {
    private Context mContext;
    private TextView mTvOk, mTvNo, mTvContent, mTvContentBottom, mTvWellcom;

    public UserProtocolDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_user_protocal_dialog, null);
        mTvOk = (TextView) view.findViewById(R.id.tv_user_protocal_ok);
        mTvNo = (TextView) view.findViewById(R.id.tv_user_protocal_no);
        mTvContent = (TextView) view.findViewById(R.id.tv_user_protocal_content);
        mTvContentBottom = (TextView) view.findViewById(R.id.tv_user_protocal_content_bottom);
        mTvWellcom = (TextView) view.findViewById(R.id.tv_user_protocal_wellcom);
        // String.replace substitutes every "##" occurrence with the app name from LoginUtils.
        mTvWellcom.setText(mTvWellcom.getText().toString().replace("##", LoginUtils.getAppName(mContext)));
        // The wording chosen here must match the branch in initData. "示例公司" is two characters
        // longer than "我方", so it shifts every later link offset by two.
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 9) {
            mTvContent.setText(mTvContent.getText().toString().replace("%%", "示例公司"));
        } else {
            mTvContent.setText(mTvContent.getText().toString().replace("%%", "我方"));
        }
        setContentView(view);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    private void initData() {
        int spanUserStart, spanUserEnd, spanUserPrivacyStart, spanUserPrivacyEnd, spanFreeStatementStart, spanFreeStatementEnd;
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 9) {
            // Offsets are exclusive-end character indices into the replaced content. 79 to 87
            // covers eight characters for the agreement, 88 to 94 covers six for privacy, and 96
            // to 102 covers six for the disclaimer.
            spanUserStart = 79;
            spanUserEnd = 87;
            spanUserPrivacyStart = 88;
            spanUserPrivacyEnd = 94;
            spanFreeStatementStart = 96;
            spanFreeStatementEnd = 102;
        } else {
            // Each value is two lower than in the branch above, matching the shorter "我方"
            // replacement; for example, 79 becomes 77.
            spanUserStart = 77;
            spanUserEnd = 85;
            spanUserPrivacyStart = 86;
            spanUserPrivacyEnd = 92;
            spanFreeStatementStart = 94;
            spanFreeStatementEnd = 100;
        }
        // LinkMovementMethod makes the TextView dispatch taps to ClickableSpan objects; without it
        // the ranges would only be coloured.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spStr = new SpannableString(mTvContent.getText().toString());
        // Each range gets three spans: colour, underline and a click handler. If the layout text
        // changes length, these fixed offsets point at the wrong words. An end beyond the text
        // length makes setSpan throw IndexOutOfBoundsException.
        spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), spanUserStart, spanUserEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new UnderlineSpan(), spanUserStart, spanUserEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new TextUserProtocolClick(), spanUserStart, spanUserEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), spanUserPrivacyStart, spanUserPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new UnderlineSpan(), spanUserPrivacyStart, spanUserPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new TextUserPrivacyClick(), spanUserPrivacyStart, spanUserPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), spanFreeStatementStart, spanFreeStatementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new UnderlineSpan(), spanFreeStatementStart, spanFreeStatementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new TextFreeStatementClick(), spanFreeStatementStart, spanFreeStatementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(spStr);

        mTvContentBottom.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spStrBottom = new SpannableString(mTvContentBottom.getText().toString());
        // The bottom text has no placeholder, so its offsets are the same for every app type: 13
        // to 21, 22 to 28 and 30 to 36.
        int bottomUserStart = 13, bottomUserEnd = 21, bottomUserPrivacyStart = 22, bottomUserPrivacyEnd = 28, bottomFreeStatementStart = 30, bottomFreeStatementEnd = 36;
        spStrBottom.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), bottomUserStart, bottomUserEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStrBottom.setSpan(new UnderlineSpan(), bottomUserStart, bottomUserEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStrBottom.setSpan(new TextUserProtocolClick(), bottomUserStart, bottomUserEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spStrBottom.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), bottomUserPrivacyStart, bottomUserPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStrBottom.setSpan(new UnderlineSpan(), bottomUserPrivacyStart, bottomUserPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStrBottom.setSpan(new TextUserPrivacyClick(), bottomUserPrivacyStart, bottomUserPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spStrBottom.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), bottomFreeStatementStart, bottomFreeStatementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStrBottom.setSpan(new UnderlineSpan(), bottomFreeStatementStart, bottomFreeStatementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStrBottom.setSpan(new TextFreeStatementClick(), bottomFreeStatementStart, bottomFreeStatementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bottom block reuses the same three span classes, so its links open the same pages as
        // the content above.
        mTvContentBottom.setText(spStrBottom);

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acceptance posts confirmPermissionPage and stores 1, so the choice persists in
                // preferences.
                EventBus.getDefault().post(new InitSwitchEvent.confirmPermissionPage());
                SPUtils.put(mContext, "isUserProtocol",1);
                dismiss();
            }
        });
        mTvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusal posts closeLoginPage and stores 0 before closing.
                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
                SPUtils.put(mContext, "isUserProtocol",0);
                dismiss();
            }
        });
    }

    //用户服务协议
    private class TextUserProtocolClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // An inner class so it can reach the dialog's mContext, which it passes with a title
            // to HMServiceProtocalActivity.
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext, "用户服务协议");
        }
    }

    //隐私政策
    private class TextUserPrivacyClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Works like the agreement link, but passes the privacy policy title.
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext, "隐私政策");
        }
    }
    //免责声明
    private class TextFreeStatementClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Each text block gets its own instance of this disclaimer span, since a span object
            // is attached to one range.
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext, "免责声明");
        }
    }

}
