/*
 * Builds a dialog that cannot be cancelled by tapping outside or pressing back. It turns fixed
 * character ranges of the layout's text into coloured, underlined, tappable links, with two links
 * in each of the two text views. Tapping a link opens HMServiceProtocalActivity with a title
 * string and posts InitSwitchEvent.showGoStudyPage on the default EventBus. Tapping the OK button
 * posts the same event and closes the dialog. onCreate must run initView before initData, because
 * initData reads the text views that initView looks up.
 */
package com.torderix.enterprise.mian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.travel.view.HMServiceProtocalActivity;
import com.torderix.enterprise.vue.ConfigTag;

import org.greenrobot.eventbus.EventBus;

public class UserProtocolDialog extends Dialog {

    /**
     * Kept for inflating the layout and for starting the protocol activity from the link spans.
     */
    private Context mContext;
    private TextView mTvOk;
    private TextView mTvContent;
    private TextView mTvContentBottom;

    public UserProtocolDialog(Context context){
        super(context);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: it finds mTvOk, mTvContent and mTvContentBottom, and initData would
        // throw NullPointerException if they were still unset.
        initView();
        initData();
    }

    private void initView() {
        // Android only accepts a window feature request before content is added, so this has to
        // come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View child = LayoutInflater.from(mContext).inflate(R.layout.activity_user_protocal_dialog, null);

        mTvOk = (TextView) child.findViewById(R.id.tv_user_protocal_ok);
        mTvContent= (TextView) child.findViewById(R.id.tv_user_protocal_content);
        mTvContentBottom= (TextView) child.findViewById(R.id.tv_user_protocal_content_bottom);

        setContentView(child);
        setCanceledOnTouchOutside(false);
        // Together with the line above, only the OK button or a link can close the dialog.
        setCancelable(false);
    }

    private void initData() {
        // Without LinkMovementMethod, the TextView never delivers taps to the ClickableSpans set
        // below.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Spans use character offsets into this plain string, so the layout text must be long
        // enough: setSpan throws IndexOutOfBoundsException when an end offset is past the text
        // length.
        SpannableString ssb = new SpannableString(mTvContent.getText().toString());
        //设置下划线文字
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 96, 106, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), 96, 106, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end offset is exclusive, so the range 96 to 106 covers characters 96 through 105,
        // which is ten characters.
        ssb.setSpan(new TextUserProtocolClick(),96 , 106, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 108, 114, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), 108, 114, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range 108 to 114 covers six characters; characters 106 and 107 stay plain text
        // between the two links.
        ssb.setSpan(new TextFreeStatementClick(),108 , 114, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvContent.setText(ssb);


        mTvContentBottom.setMovementMethod(LinkMovementMethod.getInstance());
        // The same technique is applied to the bottom text, with its own offsets counted from the
        // start of that view's text.
        SpannableString ssb2 = new SpannableString(mTvContentBottom.getText().toString());
        //设置下划线文字
        ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 13, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(new UnderlineSpan(), 13, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 13 through 23 open the same page as the first link in the upper text.
        ssb2.setSpan(new TextUserProtocolClick(),13 , 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(new UnderlineSpan(), 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 25 through 30 open the same page as the second link in the upper text;
        // character 24 is left unlinked.
        ssb2.setSpan(new TextFreeStatementClick(),25 , 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvContentBottom.setText(ssb2);


        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss, so subscribers are told even though the
                // dialog closes right after.
                EventBus.getDefault().post(new InitSwitchEvent.showGoStudyPage());
                dismiss();
            }
        });

    }



    private class TextUserProtocolClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Opens the protocol page with this title. The dialog still posts the event, and it
            // closes only when ConfigTag.mAppType is not 5.
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext, "用户协议及隐私政策");
            EventBus.getDefault().post(new InitSwitchEvent.showGoStudyPage());
            // When mAppType is 5 the dialog stays open, so the user comes back to it after viewing
            // the page.
            if(ConfigTag.mAppType!=5){
                dismiss();
            }
        }
    }

    private class TextFreeStatementClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Same flow as the span above, but opens the page with the other title.
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext, "免责声明");
            EventBus.getDefault().post(new InitSwitchEvent.showGoStudyPage());
            if(ConfigTag.mAppType!=5){
                dismiss();
            }
        }
    }
}
