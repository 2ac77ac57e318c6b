/*
 * Tests what PushMessageReceiver does when a notification is opened. open() sends the
 * opened-notification broadcast straight to the receiver with a JSON extras string, and the single
 * test sends four types in turn. A news message starts a web screen, event_request posts to the
 * given URL, an unknown type changes nothing, and change_server rewrites URLConfig.apiServer and
 * persists it. A local HttpServer receives the event post. The static apiServer is restored in a
 * finally block.
 */
package com.example.tripggroup.mian.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import cn.jpush.android.service.JPushMessageReceiver;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service hands the opened notification's extras to the app's receiver. */
    private void open(String extras) throws Exception {
        // The Intent is addressed to PushMessageReceiver by component, so only that receiver gets
        // it. The JSON string goes under the extras key the push library uses for notification
        // extras.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setComponent(new ComponentName(app, PushMessageReceiver.class)).putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras));
        JobSupport.idleUntil(() -> true);
    }

    @Test
    public void openedNotificationsOpenNewsChangeServerAndReportEvents() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        // Empties the queue of started activities so that the next getNextStartedActivity call
        // returns only what the news notification starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        open("{\"type\":\"news\",\"url\":\"" + Backend.server() + "/h5/news\",\"id\":\"9\"}");
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(VueRouteViewActivity.class.getName(), news.getComponent().getClassName());
        // The id from the extras is appended as a query: id 9 gives ?id=9&isApp=true after the
        // given URL.
        assertEquals(Backend.server() + "/h5/news?id=9&isApp=true", news.getStringExtra("startUrl"));

        // Port 0 binds a free port, which is read back below to build the event URL.
        HttpServer events = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        AtomicReference<String> received = new AtomicReference<>();
        events.createContext("/event", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads the body one byte at a time until read returns -1, then decodes it as
                // URL-encoded UTF-8 so the check can match plain text.
                for (int b; (b = in.read()) != -1; ) body.write(b);
                received.set(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            }
            // The length 2 matches the two bytes of "{}" written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        events.start();
        try {
            open("{\"type\":\"event_request\",\"url\":\"http://localhost:" + events.getAddress().getPort() + "/event\"}");
            JobSupport.idleUntil(() -> received.get() != null);
            // The message is the received body, so a failure shows what was posted.
            assertTrue(received.get(), received.get().contains("zhangsan") && received.get().contains("android"));
        } finally {
            // Stopping with delay 0 frees the port at once, even when the assertion above fails.
            events.stop(0);
        }

        // URLConfig.apiServer is static and change_server rewrites it, so the value is saved here
        // and restored in finally to keep later tests on the original server.
        String server = URLConfig.apiServer;
        try {
            open("{\"type\":\"holiday\",\"server\":\"http://localhost:1/PAAS\"}"); // unknown: nothing happens
            assertEquals(server, URLConfig.apiServer);
            assertNull(shadowOf(app).getNextStartedActivity());

            open("{\"type\":\"change_server\",\"server\":\"http://localhost:1/PAAS\"}");
            assertEquals("http://localhost:1/PAAS", URLConfig.apiServer);
            // The new server is also persisted under serverUrl in the keys preferences, and the
            // empty default makes a missing entry fail.
            assertEquals("http://localhost:1/PAAS", app.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("serverUrl", ""));
        } finally {
            URLConfig.apiServer = server;
        }
    }
}
