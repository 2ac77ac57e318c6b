/*
 * Checks the purchase grid that opens when MainSecActivity is started with the enterTitle extra
 * "差旅采购". purchaseGrid logs a user in through JobSupport and builds the activity under
 * Robolectric. The tests then click grid slots by position and read each resulting intent from
 * JobSupport.next(), or they count the dialogs the click raises.
 */
package com.example.tripggroup.mian.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.view.PermissionsControlDialog;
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

    /** Logs in and opens the purchase grid as the home screen's 差旅采购 entry does. */
    private static MainSecActivity purchaseGrid(String username, String password) throws Exception {
        // The user decides which products the grid offers; the second test picks a user who is
        // expected to have no car service.
        JobSupport.logIn(username, password);
        // The intent returned here is discarded, so each JobSupport.next() in the tests returns an
        // intent started from the grid.
        JobSupport.next();
        // The enterTitle extra is the only thing that selects the purchase grid rather than
        // another section.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainSecActivity.class).putExtra("enterTitle", "差旅采购");
        return Robolectric.buildActivity(MainSecActivity.class, start).setup().get();
    }

    @Test
    public void purchaseGridOpensEachProduct() throws Exception {
        // Both credentials come from the test backend's accounts.
        GridView grid = purchaseGrid("zhangsan", "Abc12345").findViewById(R.id.gridview);
        // The three arrays are matched by index: grid slot i should start screens[i] with urls[i]
        // as its startUrl.
        Class<?>[] screens = {VueRouteViewPlaneActivity.class, VueRouteViewHotelActivity.class, VueRouteViewTrainActivity.class};
        String[] urls = {new URLConfig().planeRoutUrl, new URLConfig().hotelRoutUrl, new URLConfig().trainRoutUrl};
        for (int i = 0; i < screens.length; i++) {
            // Position and id are both i, so the grid's listener sees the same number whichever
            // one it reads.
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent product = JobSupport.next();
            assertEquals(screens[i].getName(), product.getComponent().getClassName());
            assertEquals(urls[i], product.getStringExtra("startUrl"));
        }
        // Slot 3 is checked only by its startUrl, which must be the static flightDynamic address
        // rather than an instance field of URLConfig.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(URLConfig.flightDynamic, JobSupport.next().getStringExtra("startUrl"));
    }

    @Test
    public void carSlotWithoutAnyCarServiceShowsOneDialog() throws Exception {
        MainSecActivity sec = purchaseGrid("lisi_yuanshan", "Lisi2024");
        GridView grid = sec.findViewById(R.id.gridview);
        // Slot 4 follows the three product slots and flight status.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        // The main looper is drained so that a dialog fragment committed by the click is attached
        // before the count.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one matching dialog is required, so none and a duplicate both fail.
        assertEquals(1, sec.getFragmentManager().getFragments().stream().filter(f -> f instanceof PermissionsControlDialog).count());
    }
}
