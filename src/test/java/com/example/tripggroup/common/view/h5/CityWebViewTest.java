/*
 * Drives the city picker web view and the floating customer-service button inside a bare
 * Robolectric activity. The first test saves a city list in shared preferences and points the
 * picker at a page on the local test server. It checks that the view hands that list to the page
 * as a javascript call, then feeds a pick back through the view's bridge method. The second test
 * taps the button at two horizontal positions, and only the tap at the screen edge starts an
 * activity.
 */
package com.example.tripggroup.common.view.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.view.WidgetCustomerView;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city picker page and the floating customer-service button. */
@RunWith(RobolectricTestRunner.class)
public class CityWebViewTest {

    @Test
    public void cityPageGetsTheSavedCitiesAndReturnsThePick() throws Exception {
        JobSupport.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getSharedPreferences("trigp_XP_getCityInfo", 0).edit().putString("planesCityString", "[{\"n\":\"北京\"}]").commit();
        CityWebView cities = new CityWebView(host, Robolectric.buildAttributeSet().build());
        host.setContentView(cities);
        List<String> picked = new ArrayList<>();
        // The number given to show comes back as the first callback argument, so the pick below is
        // recorded as "7 北京 BJS".
        cities.show(7);
        cities.getInfo((code, city) -> picked.add(code + " " + city.getCityName() + " " + city.getCityCode()));
        cities.setBackListener(() -> picked.add("back"));

        String url = System.getProperty("app.server", "http://localhost:18080") + "/h5/cityInfo_domestic.html";
        cities.startWebViewUrl(url);
        // Runs one task per pass so the javascript call can be seen before any later load replaces
        // it as the last loaded URL.
        while (shadowOf(cities).getLastLoadedUrl() == null) {
            shadowOf(host.getMainLooper()).runOneTask(); // the page call is queued before the server check answers
        }
        // The javascript call is loaded before the page URL itself, which only becomes the last
        // loaded URL at the next step.
        assertEquals("javascript:getCityInfo([{\"n\":\"北京\"}],'null','0.0','0.0')", shadowOf(cities).getLastLoadedUrl());
        JobSupport.idleUntil(() -> url.equals(shadowOf(cities).getLastLoadedUrl()));

        // Plays the page's side of the bridge, passing the JSON a chosen city sends; dataSzm
        // becomes the city code and dataCityName the name.
        cities.getCityInfo("{\"dataValue\":\"北京\",\"dataSzm\":\"BJS\",\"dataCityName\":\"北京\"}");
        shadowOf(host.getMainLooper()).idle();
        // The back listener fires before the pick callback, so "back" comes first in the list.
        assertEquals("[back, 7 北京 BJS]", picked.toString());
        cities.closeWin();
        shadowOf(host.getMainLooper()).idle();
        // closeWin leads to exactly one reload of the web view.
        assertEquals(1, shadowOf(cities).getReloadInvocations());
    }

    @Test
    public void customerButtonOpensCustomerServiceWhenDroppedAtTheEdge() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetCustomerView button = new WidgetCustomerView(host);
        // The button is drawn once onto a 60 by 60 bitmap before any touch is sent to it.
        button.draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
        // Puts the button's left side 60 pixels in from the right bound that getMaxWidth reports;
        // for a bound of 1080 that is x = 1020.
        int edge = WidgetCustomerView.getMaxWidth(host) - 60;

        button.setX(10);
        tap(button);
        // A tap away from the edge starts nothing.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        button.setX(edge);
        tap(button);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VueRouteViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(URLConfig.onLineCustomerUrl, intent.getStringExtra("startUrl"));
        // After the tap the button has not moved back in from the edge.
        assertTrue(button.getX() >= edge);
    }

    /**
     * Sends a down and an up at the same point 50 ms apart with no move between them, so the view
     * sees a plain tap rather than a drag.
     */
    private static void tap(WidgetCustomerView button) {
        long t = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
