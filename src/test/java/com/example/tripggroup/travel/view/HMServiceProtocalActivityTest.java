/*
 * Tests the agreement screen. Opened from the login screen's link, it loads its text into a web
 * view and keeps its back key from closing it. It finishes only after the page has been scrolled
 * to the bottom and the relabelled button is tapped. The second test points the API at a closed
 * local port and expects an error toast naming ConnectException, with the button hidden.
 */
package com.example.tripggroup.travel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.web.ScrollChangeWebView;
import com.torderix.enterprise.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HMServiceProtocalActivityTest {

    @Test
    public void agreementReadToTheEndAndAgreed() throws Exception {
        JobSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_mian_activity_service_protocol_title).performClick();
        // The link's intent carries toFlag, which selects which text the screen loads.
        Intent open = JobSupport.next();
        assertEquals("用户协议及隐私政策", open.getStringExtra("toFlag"));
        HMServiceProtocalActivity agreement = Robolectric.buildActivity(HMServiceProtocalActivity.class, open).setup().get();
        ScrollChangeWebView web = agreement.findViewById(R.id.wv_activity_service_protocal_content);
        // The wrapper's getView is the platform WebView, whose shadow records loadDataWithBaseURL
        // calls.
        WebView page = (WebView) web.getView();
        // The text is fetched in the background, so the test waits until it has been loaded into
        // the page.
        JobSupport.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("我们仅为提供差旅服务收集必要的信息"));

        // the back key is held until the text is agreed to
        agreement.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full down/up pair of the back key still leaves the screen open.
        agreement.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(agreement.isFinishing());

        // read to the end: the page scrolls to its bottom, the button turns to agree, agreeing closes the screen
        TextView next = agreement.findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        // A tap before the end neither agrees nor closes; the label stays as it was.
        next.performClick();
        assertEquals("下一步", next.getText().toString());
        // Scrolling 2000 px past the reported content height reaches the bottom whatever that
        // height is.
        page.scrollTo(0, page.getContentHeight() + 2000);
        assertEquals("已阅读并同意", next.getText().toString());
        next.performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        String server = URLConfig.apiServer;
        int closed;
        // Binding port 0 takes a free port, and closing it at once leaves a port where connections
        // are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        URLConfig.apiServer = "http://localhost:" + closed + "/PAAS";
        try {
            // This toFlag selects a different text; the intent is built directly rather than
            // coming from the login link.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HMServiceProtocalActivity.class).putExtra("toFlag", "免责声明");
            HMServiceProtocalActivity agreement = Robolectric.buildActivity(HMServiceProtocalActivity.class, open).setup().get();
            JobSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(View.GONE, agreement.findViewById(R.id.tv_next).getVisibility());
            // The toast text includes the exception's class name.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        } finally {
            URLConfig.apiServer = server;
        }
    }
}
