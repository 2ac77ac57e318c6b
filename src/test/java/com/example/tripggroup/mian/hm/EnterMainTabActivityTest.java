package com.example.tripggroup.mian.hm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TabHost;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.view.OnlineCustomerActivity;
import com.example.tripggroup.mian.view.PermissionConfirmDialog;
import com.example.tripggroup.travel.view.ControlActivity;
import com.example.tripggroup.travel.view.MineActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewCarActivity;
import com.torderix.enterprise.R;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class EnterMainTabActivityTest {

    /**
     * Returns the resource id the manager tab's image was made from, so a change of drawable shows
     * as a change of id.
     */
    private static int icon(EnterMainTabActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.img_tab_manager)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsCentreButtonAndRedDot() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        Intent fromLogin = JobSupport.next();
        // Built from the intent the login screen started, so it runs with the state a real login
        // leaves.
        EnterMainTabActivity tabs = Robolectric.buildActivity(EnterMainTabActivity.class, fromLogin).setup().get();
        TabHost host = tabs.getTabHost();
        ShadowTabHost shadowHost = shadowOf(host);
        assertEquals(HMMainActivity.class.getName(), shadowOf(shadowHost.getSpecByTag("first")).getContentAsIntent().getComponent().getClassName());

        tabs.findViewById(R.id.main_tab_manager).performClick();
        assertEquals("second", host.getCurrentTabTag());
        assertEquals(ControlActivity.class.getName(), shadowOf(shadowHost.getSpecByTag("second")).getContentAsIntent().getComponent().getClassName());
        tabs.findViewById(R.id.main_tab_online_customer).performClick();
        assertEquals("three", host.getCurrentTabTag());
        assertEquals(OnlineCustomerActivity.class.getName(), shadowOf(shadowHost.getSpecByTag("three")).getContentAsIntent().getComponent().getClassName());
        tabs.findViewById(R.id.main_tab_mine).performClick();
        assertEquals("four", host.getCurrentTabTag());
        Intent mine = shadowOf(shadowHost.getSpecByTag("four")).getContentAsIntent();
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("我的差旅", mine.getStringExtra("enterTitle"));
        // The mine tab gets a title extra and frameType 5; a missing frameType would read as 0 and
        // fail.
        assertEquals(5, mine.getIntExtra("frameType", 0));
        tabs.findViewById(R.id.main_tab_main_page).performClick();
        assertEquals("first", host.getCurrentTabTag());

        // the centre button opens the trip list (the company has Traveljourney on)
        tabs.findViewById(R.id.image_record).performClick();
        Intent trip = JobSupport.next();
        assertEquals(VueRouteViewActivity.class.getName(), trip.getComponent().getClassName());
        // myTravelRouteUrl is an instance field, so a URLConfig is built to read it.
        assertEquals(new URLConfig().myTravelRouteUrl, trip.getStringExtra("startUrl"));

        // the travel-control tab fetches its badges: one employee (wangwu) awaits approval -> red dot on the tab
        assertEquals(R.drawable.icon_cltx_enterprise_manager, icon(tabs));
        // Only once the travel-control activity runs does it fetch its badges; its pending
        // approval turns the tab icon to the red version.
        Robolectric.buildActivity(ControlActivity.class, shadowOf(shadowHost.getSpecByTag("second")).getContentAsIntent()).setup();
        JobSupport.idleUntil(() -> icon(tabs) == R.drawable.icon_cltx_enterprise_manager_red);

        // the voice button without the microphone permission explains it first
        tabs.findViewById(R.id.image_record_tian).performClick();
        // The microphone permission hasn't been granted, so an explanation dialog shows first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionConfirmDialog);
    }

    @Test
    public void deepLinkOpensItsPage() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        JobSupport.next();
        // The car order URL is sent URL-encoded inside the link's json parameter as the value of
        // cltx_url.
        String car = URLConfig.tgApiServer + "/h5/tripCar/OrderDetail?id=9&isOrderList=1";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cltx://open?json="
                + URLEncoder.encode("{\"cltx_url\":\"" + car + "\"}", "UTF-8")));
        Robolectric.buildActivity(EnterMainTabActivity.class, link).setup();
        Intent page = JobSupport.next();
        assertEquals(VueRouteViewCarActivity.class.getName(), page.getComponent().getClassName());
        // The opened page gets the same URL with isOrderList=1 turned into 0, so
        // "...OrderDetail?id=9&isOrderList=1" becomes "...OrderDetail?id=9&isOrderList=0".
        assertEquals(car.replace("isOrderList=1", "isOrderList=0"), page.getStringExtra("startUrl"));
    }
}
