/*
 * Robolectric test of H5WebActivity's round trip with a page. The intent's startUrl is loaded into
 * the WebView, and the activity itself is exposed to page scripts as "trigp". Once loading reports
 * 100, jsonParam is handed to the page's getResult, and sendParam ends the activity with the
 * page's answer as its result.
 */
package com.example.tripggroup.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.tripggroup.JobSupport;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A page that takes a JSON parameter and hands its answer back through sendParam. */
@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {

    @Test
    public void pageGetsItsParameterAndSendParamReturnsTheResult() throws Exception {
        JobSupport.backend();
        // The same system property and default are read by Backend.server(), so the page is
        // requested from the server the backend answers on.
        String url = System.getProperty("app.server", "http://localhost:18080") + "/h5/choosePerson";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class);
        intent.putExtra("title", "选择出行人");
        intent.putExtra("startUrl", url);
        intent.putExtra("jsonParam", "{\"name\":\"O'Neil\"}");
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.newWeb);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(page, shadow.getJavascriptInterface("trigp"));

        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        // The parameter reaches the script inside single quotes, so the apostrophe in O'Neil
        // arrives as O\'Neil and cannot end the argument early. The double quotes pass through
        // unchanged.
        assertEquals("javascript:getResult('{\"name\":\"O\\'Neil\"}')", shadow.getLastLoadedUrl());

        page.sendParam("{\"id\":\"42\"}");
        // The activity's result code for a page answer is 102. The answer text travels in the
        // "sendParam" extra.
        assertEquals(102, shadowOf(page).getResultCode());
        assertEquals("{\"id\":\"42\"}", shadowOf(page).getResultIntent().getStringExtra("sendParam"));
        assertTrue(page.isFinishing());
    }
}
