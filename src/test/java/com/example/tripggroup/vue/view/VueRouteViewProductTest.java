/*
 * Robolectric tests for the five product web pages, all built through open(). open() starts an
 * activity with a startUrl and an optional enterTitle, checks the URL it loaded and that the page
 * registers itself as the "tripgapp" JavaScript interface. reloads() reads the shadow WebView's
 * reload counter, so the tests can check that each EventBus refresh event reaches only its own
 * page. The tests also drive the Alipay and UnionPay callbacks, the album picker and the retry
 * view. The test object joins the default EventBus only around one post, and collects the classes
 * of the events it receives into posted.
 */
package com.example.tripggroup.vue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.tencent.smtt.sdk.WebView;
import com.torderix.enterprise.R;
import com.unionpay.uppay.PayActivity;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product pages: flight, hotel, train, international flight, car. */
@RunWith(RobolectricTestRunner.class)
public class VueRouteViewProductTest {
    /**
     * Holds the event classes received while the test is registered; only membership is checked,
     * so repeats do not matter.
     */
    private final Set<Class<?>> posted = new HashSet<>();

    @Subscribe
    public void onEvent(InitSwitchEvent event) {
        // Stores the runtime class, so the nested home events posted during the failed payment can
        // be told apart.
        posted.add(event.getClass());
    }

    /** As MainPresenter (and EnterMainTabActivity's car order link) open them. */
    private static <T extends Activity> T open(Class<T> screen, String url, String title) throws Exception {
        // Called before every page is built, including the later pages in the same test.
        JobSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("startUrl", url);
        if (title != null) intent.putExtra("enterTitle", title);
        // setup() runs the page through create, start and resume, so the first load has already
        // been issued when the checks run.
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(url, VueRouteViewActivityTest.loaded(page));
        WebView webView = page.findViewById(R.id.webview);
        // The page is built on a WebView from the com.tencent.smtt SDK; getView() gives the
        // android.webkit.WebView underneath so Robolectric can inspect it. The interface object
        // must be the activity itself, which is why the tests call appAlipayNew, activity and
        // VueInteraction straight on the page.
        assertSame(page, shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("tripgapp"));
        return page;
    }

    private static int reloads(Activity page) {
        WebView webView = page.findViewById(R.id.webview);
        // The counter starts at zero for a freshly opened page, so each assertion counts only the
        // refresh events that reached that page.
        return shadowOf((android.webkit.WebView) webView.getView()).getReloadInvocations();
    }

    @Test
    public void eachPageLoadsAndHearsItsOwnEvents() throws Exception {
        // All five pages stay alive together, so one event that reached several pages would raise
        // more than one counter.
        Activity plane = open(VueRouteViewPlaneActivity.class, URLConfig.planeRoutUrl, "国内机票");
        Activity hotel = open(VueRouteViewHotelActivity.class, URLConfig.hotelRoutUrl, "酒店");
        Activity train = open(VueRouteViewTrainActivity.class, URLConfig.trainRoutUrl, "火车票");
        Activity inter = open(VueRouteViewInterAirActivity.class, URLConfig.innerplaneRoutUrl, "国际机票");
        // The car page gets no title, so open() leaves out the enterTitle extra.
        Activity car = open(VueRouteViewCarActivity.class, System.getProperty("app.server", "http://localhost:18080")
                + "/h5/tripCar/OrderDetail?id=7&isOrderList=0", null);

        EventBus.getDefault().post(new InitSwitchEvent.refreshTrainPage());
        EventBus.getDefault().post(new InitSwitchEvent.refreshHotelPage());
        // The plane page is still at zero after the train and hotel events, so those events did
        // not reach it.
        assertEquals(0, reloads(plane));
        assertEquals(1, reloads(train));
        assertEquals(1, reloads(hotel));
        EventBus.getDefault().post(new InitSwitchEvent.refreshPlanePage());
        EventBus.getDefault().post(new InitSwitchEvent.refreshInterPage());
        EventBus.getDefault().post(new InitSwitchEvent.refreshCarPage());
        assertEquals(1, reloads(plane));
        // The train page stays at 1 after the plane, international and car events, so none of them
        // reloaded it.
        assertEquals(1, reloads(train));
        assertEquals(1, reloads(inter));
        assertEquals(1, reloads(car));

        // a payment that did not go through sends each page's home event and says so
        EventBus.getDefault().register(this);
        // The default bus is a process-wide singleton; unregistering in finally keeps this test
        // object from staying subscribed if the post throws.
        try {
            EventBus.getDefault().post(new InitSwitchEvent.wxPaySuccess(-2));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // containsAll allows other events to be recorded as well; the test only requires the five
        // home events.
        assertTrue(posted.containsAll(java.util.Arrays.asList(InitSwitchEvent.planeToForwardHome.class,
                InitSwitchEvent.hotelToForwardHome.class, InitSwitchEvent.trainToForwardHome.class,
                InitSwitchEvent.interToForwardHome.class, InitSwitchEvent.carToForwardHome.class)));
        // This expected text ends in an ASCII exclamation mark, unlike the full-width one expected
        // after the UnionPay result.
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentsAnswerUnpaid() throws Exception {
        VueRouteViewPlaneActivity plane = open(VueRouteViewPlaneActivity.class, URLConfig.planeRoutUrl, "国内机票");
        plane.appAlipayNew("{\"sign\":\"order=2\"}");
        // The Alipay answer arrives asynchronously, so the test idles until the cancel toast
        // appears.
        JobSupport.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        plane.activity("{\"routerName\":\"unionpay_android\",\"obj\":{},\"code\":\"TN7\"}");
        Intent pay = shadowOf(plane).getNextStartedActivityForResult().intent;
        // The UnionPay intent is handed to a real PayActivity, and whatever result code and data
        // it sets are fed back to the plane page.
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(plane).receiveResult(pay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        // After the failed payment, the waiting-for-payment view is hidden.
        assertEquals(View.GONE, plane.findViewById(R.id.waitPayRelativeId).getVisibility());

        VueRouteViewHotelActivity hotel = open(VueRouteViewHotelActivity.class, URLConfig.hotelRoutUrl, "酒店");
        // The reset keeps the cancel toast from the plane page from satisfying the wait for the
        // hotel page.
        ShadowToast.reset();
        hotel.appAlipayNew("{\"sign\":\"order=3\"}");
        JobSupport.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void albumClosedWithoutAPickLeavesTheHotelPageOpen() throws Exception {
        VueRouteViewHotelActivity hotel = open(VueRouteViewHotelActivity.class, URLConfig.hotelRoutUrl, "酒店");
        // Storage permission is granted first; the test then expects the page to start an
        // ACTION_GET_CONTENT picker.
        shadowOf(hotel.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hotel.VueInteraction("{\"type\":\"recallAlbum\"}");
        Intent album = shadowOf(hotel).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A cancelled pick comes back with null data, and the page must stay open.
        shadowOf(hotel).receiveResult(album, Activity.RESULT_CANCELED, null);
        assertFalse(hotel.isFinishing());
    }

    @Test
    public void homeRouteClosesAndAFailedLoadOffersRetry() throws Exception {
        // The bus URL is opened in the train activity with its own title.
        VueRouteViewTrainActivity train = open(VueRouteViewTrainActivity.class, URLConfig.busRoutUrl, "汽车票");
        View retry = train.findViewById(R.id.Linear_Retry);
        VueRouteViewActivityTest.failLoad(train.findViewById(R.id.webview));
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        // Exactly one reload follows the retry click.
        assertEquals(1, reloads(train));

        train.activity("{\"routerName\":\"home\"}");
        // The "home" route finishes the page.
        assertTrue(train.isFinishing());
    }
}
