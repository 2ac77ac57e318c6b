/*
 * End-to-end Robolectric test of the push socket as seen from the main screen, run against the
 * backend's WebSocket. An "inbox" push must show notification 1 with the message text. Tapping
 * that notification must open VueRouteViewActivity on the news page and clear the notification. A
 * "downline" push must finish the main screen, open LoginActivity with an alert dialog carrying
 * the message, and leave isLogin false in SPUtils.
 */
package com.example.tripggroup.websocket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WsManagerTest {

    @Test
    public void inboxIsNotifiedAndDownlineLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSupport.logIn("zhangsan", "Abc12345");
        HMMainActivity home = Robolectric.buildActivity(HMMainActivity.class).setup().get(); // connects and registers
        // Backend.send answers false until the backend holds an open, registered socket for
        // zhangsan. So this waits out the asynchronous connect and register before the inbox
        // message counts as delivered.
        JobSupport.idleUntil(() -> Backend.send("inbox", "zhangsan", "您有一条新的审批消息"));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        JobSupport.idleUntil(() -> shadowOf(notifications).getNotification(1) != null);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("您有一条新的审批消息", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getNextStartedActivity removes each intent it returns. Draining the queue here leaves
        // only the intent started by tapping the notification for the check below.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        shown.contentIntent.send();
        JobSupport.idleUntil(() -> true);
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(VueRouteViewActivity.class.getName(), news.getComponent().getClassName());
        // The URL is passed as the failure message so a mismatch shows the actual value. The id is
        // whatever number the backend assigned to this inbox push.
        assertTrue(news.getStringExtra("startUrl"), news.getStringExtra("startUrl").matches(".*/h5/news\\?id=\\d+&isApp=true"));
        assertNull(shadowOf(notifications).getNotification(1));

        assertTrue(Backend.send("downline", "zhangsan", "您的账号已在其他设备登录"));
        // A one-element array lets the lambda below store the intent, since a lambda can only
        // capture effectively final locals. The poll that finds the intent also consumes it, so it
        // must be kept from that same call.
        Intent[] login = new Intent[1];
        JobSupport.idleUntil(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue(login[0].getBooleanExtra("isAlert", false));
        assertTrue(home.isFinishing());
        Robolectric.buildActivity(LoginActivity.class, login[0]).setup();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
        assertFalse((Boolean) SPUtils.get(app, "isLogin", false));
    }

    /**
     * Walks the view tree depth first, collecting the text of every TextView under v, v included.
     * The result lets the test find the dialog's message without knowing the dialog's layout.
     */
    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return texts;
    }
}
