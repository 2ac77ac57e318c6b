/*
 * A share popup with WeChat, WeChat Moments and Weibo rows; each calls the matching
 * OnButtonClickListener method and then closes the popup, while the cancel text only closes it.
 * initView sends all four views to the one onClick, which tells them apart by view id.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {
    public OnButtonClickListener listener;

    public SharePopupWindow(Context context, int width) {
        super(context, width);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.share_layout;
    }

    @Override
    public void initView(View view) {
        LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_friend_circle = (LinearLayout) view.findViewById(R.id.ll_wechat_friend_circle);
        LinearLayout ll_sina = (LinearLayout) view.findViewById(R.id.ll_sina);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ll_wechat.setOnClickListener(this);
        ll_wechat_friend_circle.setOnClickListener(this);
        ll_sina.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch, cancel included, runs only when a listener has been set.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.ll_wechat:
                    listener.onWeChatClick();
                    dismiss();
                    break;
                case R.id.ll_wechat_friend_circle:
                    listener.onWeChatFriendClick();
                    dismiss();
                    break;
                case R.id.ll_sina:
                    listener.onWeSinaClick();
                    dismiss();
                    break;
                case R.id.tv_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    }

    public interface OnButtonClickListener {
        void onWeChatClick();

        void onWeChatFriendClick();

        void onWeSinaClick();
    }

    /**
     * onClick reads the field at click time, so the listener can be set before or after the view
     * is built.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
