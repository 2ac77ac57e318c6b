/*
 * Robolectric tests for VueRouteViewPublicActivity, the shareable banner page, and for
 * ESignViewActivity, the contract signing page. Each page is built from an intent carrying the
 * same extras its callers set, and each test first checks the URL the page loaded. The banner
 * tests cover the title, the share dialog, handing a non-HTTP scheme to another app, offline
 * retry, and the MediaStore image observer being added and removed with the page's start and stop.
 * The signing test checks that the sign callback is intercepted without navigating, and that
 * leaving asks for confirmation first.
 */
package com.example.tripggroup.vue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.tencent.smtt.sdk.WebView;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The shareable page (home banners) and the contract signing page. */
@RunWith(RobolectricTestRunner.class)
public class VueRouteViewPublicTest {
    /**
     * Taken from the app.server system property, with a local default, so the expected URLs match
     * the server the tests run against.
     */
    private static final String SERVER = System.getProperty("app.server", "http://localhost:18080");

    @Test
    public void bannerPageLoadsSharesAndHandsOtherSchemesOn() throws Exception {
        JobSupport.backend();
        // as MainPresenter opens a home banner
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VueRouteViewPublicActivity.class);
        intent.putExtra("startUrl", SERVER + "/h5/banner?id=3");
        intent.putExtra("iconUrl", SERVER + "/files/banner3.png");
        intent.putExtra("page", "春季出行");
        intent.putExtra("isAdFlag", true);
        intent.putExtra("isOpenShare", true);
        intent.putExtra("content", "出行优惠");
        VueRouteViewPublicActivity page = Robolectric.buildActivity(VueRouteViewPublicActivity.class, intent).setup().get();
        assertEquals(SERVER + "/h5/banner?id=3", VueRouteViewActivityTest.loaded(page));
        // The title bar shows the "page" extra.
        assertEquals("春季出行", ((TextView) page.findViewById(R.id.title_text_company)).getText().toString());

        // Window focus is given by hand before the share button is clicked.
        page.onWindowFocusChanged(true);
        page.findViewById(R.id.rl_share).performClick();
        // The looper is idled so the share dialog, if it is posted, is showing before it is read.
        shadowOf(page.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.dismiss();

        WebView webView = page.findViewById(R.id.webview);
        // Returning true means the client takes over the weixin scheme; the page then starts an
        // ACTION_VIEW intent carrying the same URI.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://dl/business", view.getDataString());

        // the page cannot load while offline: retry shows, and loads the page again once online
        ConnectivityManager cm = page.getSystemService(ConnectivityManager.class);
        // The current network info is saved here so it can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline when the load error arrives.
        shadowOf(cm).setActiveNetworkInfo(null);
        webView.getWebViewClient().onReceivedError(webView, -2, "offline", SERVER + "/h5/banner?id=3");
        View retry = page.findViewById(R.id.Linear_Retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry is called directly with the retry view, after the network has been restored, and
        // it hides that view.
        page.Retry(retry);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aStoppedPageStopsWatchingForScreenshotsUntilItStartsAgain() throws Exception {
        JobSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VueRouteViewPublicActivity.class);
        intent.putExtra("startUrl", SERVER + "/h5/banner?id=3");
        ActivityController<VueRouteViewPublicActivity> c = Robolectric.buildActivity(VueRouteViewPublicActivity.class, intent).setup();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // This baseline may include observers that are not the page's own, so only the change is
        // asserted.
        int watching = shadowOf(c.get().getContentResolver()).getContentObservers(images).size();
        c.pause().stop();
        // Stopping the page removes exactly one observer on the images URI.
        assertEquals(watching - 1, shadowOf(c.get().getContentResolver()).getContentObservers(images).size());
        c.start();
        // Starting the page again brings the count back to the baseline.
        assertEquals(watching, shadowOf(c.get().getContentResolver()).getContentObservers(images).size());
    }

    @Test
    public void signingPageAsksBeforeLeaving() throws Exception {
        JobSupport.backend();
        // as VertifyPwdRuleDialog opens the sign link the backend gave
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESignViewActivity.class);
        intent.putExtra("enterTitle", "在线签约");
        intent.putExtra("startUrl", SERVER + "/h5/esign?cid=C7");
        intent.putExtra("isOpenShare", false);
        intent.putExtra("isAdFlag", true);
        ESignViewActivity page = Robolectric.buildActivity(ESignViewActivity.class, intent).setup().get();
        // The sign link from the intent is loaded as is.
        assertEquals(SERVER + "/h5/esign?cid=C7", VueRouteViewActivityTest.loaded(page));

        WebView webView = page.findViewById(R.id.webview);
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "jsbridge://signCallback?signResult=true"));
        // The loaded URL is unchanged after the callback, so the intercepted URL did not navigate
        // the page.
        assertEquals(SERVER + "/h5/esign?cid=C7", VueRouteViewActivityTest.loaded(page));

        page.findViewById(R.id.title_back_company).performClick();
        // Each back click opens a new confirmation dialog, which is why the latest dialog is read
        // again after the second click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ignore).performClick();
        // Choosing tv_ignore dismisses the question and keeps the page open.
        assertTrue(!page.isFinishing());
        page.findViewById(R.id.title_back_company).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_confirm).performClick();
        // Only confirming with tv_go_confirm finishes the page.
        assertTrue(page.isFinishing());
    }
}
