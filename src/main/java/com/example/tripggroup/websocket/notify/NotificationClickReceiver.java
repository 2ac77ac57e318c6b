/*
 * Handles a click on a notification: it marks the notification read, then opens the H5 page in
 * VueRouteViewActivity, building the URL according to two saved preference flags.
 */
package com.example.tripggroup.websocket.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知栏点击的广播接收器
 *
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GetDeviceIdUtil.doFinishedRead(context);
        Boolean defaultValue = false;
        // The flags are checked in order, so currentwebview wins over isAddSuffix; when neither is
        // true, the last branch opens the URL without an id.
        if ((Boolean) SPUtils.get(context, "currentwebview", defaultValue)){
            // Posted sticky so that a subscriber which registers after this call still receives
            // the close request.
            EventBus.getDefault().postSticky("closepage");
            // NEW_TASK is required because the activity is started from a receiver context, not
            // from an Activity.
            Intent home = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.putExtra("startUrl", GetDeviceIdUtil.getmForwardH5Url() + "?id=" + GetDeviceIdUtil.getmId() + "&isApp=true");
            //启动到新的Activity
            context.startActivity(home);
        }else if((Boolean) SPUtils.get(context, "isAddSuffix", defaultValue)){
            Intent home = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.putExtra("startUrl", GetDeviceIdUtil.getmForwardH5Url() + "?id=" + GetDeviceIdUtil.getmId() + "&isApp=true");
            context.startActivity(home);
        }else {
            Intent home = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String url = GetDeviceIdUtil.getmForwardH5Url();
            // Adds isApp=true with the right separator: page?x=1 becomes page?x=1&isApp=true,
            // while page becomes page?isApp=true.
            home.putExtra("startUrl", url + (url.contains("?") ? "&" : "?") + "isApp=true");
            //启动到新的Activity
            context.startActivity(home);
        }
    }
}
