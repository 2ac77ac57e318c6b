package com.example.tripggroup.mian.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.vue.view.VueRouteViewHotelActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewTrainActivity;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainSecActivityTest {

    @Test
    public void purchaseGridOpensEachProduct() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        // Drains the login's intent, so each read below belongs to a grid tap.
        JobSupport.next();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainSecActivity.class).putExtra("enterTitle", "差旅采购");
        MainSecActivity sec = Robolectric.buildActivity(MainSecActivity.class, start).setup().get();
        GridView grid = sec.findViewById(R.id.gridview);
        // The first three cells open these screens in this order. The two arrays must stay
        // index-aligned with the grid.
        Class<?>[] screens = {VueRouteViewPlaneActivity.class, VueRouteViewHotelActivity.class, VueRouteViewTrainActivity.class};
        String[] urls = {new URLConfig().planeRoutUrl, new URLConfig().hotelRoutUrl, new URLConfig().trainRoutUrl};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent product = JobSupport.next();
            assertEquals(screens[i].getName(), product.getComponent().getClassName());
            assertEquals(urls[i], product.getStringExtra("startUrl"));
        }
        // The fourth cell is checked by its URL alone.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(URLConfig.flightDynamic, JobSupport.next().getStringExtra("startUrl"));
    }
}
