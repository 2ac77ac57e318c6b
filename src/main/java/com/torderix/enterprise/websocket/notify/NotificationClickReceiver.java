/*
 * Handles a notification tap: it calls GetDeviceIdUtil.doFinishedRead, then opens
 * VueRouteViewActivity with a startUrl built from GetDeviceIdUtil's forward H5 URL. Flags read
 * through SPUtils, each defaulting to false, choose the URL. With currentwebview set, a sticky
 * closepage event is posted first and ?id=...&isApp=true is appended. Otherwise isAddSuffix
 * chooses between that suffix and &isApp=true alone.
 */
package com.torderix.enterprise.websocket.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torderix.enterprise.common.tools.GetDeviceIdUtil;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GetDeviceIdUtil.doFinishedRead(context);
        //关闭弹出层&刷新页面
        if ((boolean)SPUtils.get(context,"currentwebview",false)){
            // Posted as sticky, so a subscriber that registers after this post still receives
            // closepage.
            EventBus.getDefault().postSticky("closepage");
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
            // non-activity Context.
            Intent intent1 = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("startUrl", GetDeviceIdUtil.getmForwardH5Url() + "?id=" + GetDeviceIdUtil.getmId() +"&isApp=true");
            context.startActivity(intent1);
        }else {
            if(((boolean)SPUtils.get(context,"isAddSuffix",false)) == true) {
                Intent intent1 = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("startUrl", GetDeviceIdUtil.getmForwardH5Url() + "?id=" + GetDeviceIdUtil.getmId() + "&isApp=true");
                context.startActivity(intent1);
            }else{
                Intent intent1 = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Appends with & rather than ?, so the stored URL is treated as already holding a
                // query, and no id is added.
                intent1.putExtra("startUrl", GetDeviceIdUtil.getmForwardH5Url() + "&isApp=true");
                context.startActivity(intent1);
            }
        }
    }
}
