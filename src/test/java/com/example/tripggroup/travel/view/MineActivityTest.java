/*
 * Covers the "mine" tab and the screens its rows open. The first test checks the profile name,
 * version and balance, then each row's target: the order list's hotel page, the settings cache
 * label and clearing, the disclaimer, and the contract list opening e-signing. The second test
 * taps a product the company has not enabled and expects a hotline dialog whose link dials a
 * number. mine() builds a new tab screen for each tap because repeated taps on one screen are
 * dropped within the debounce window.
 */
package com.example.tripggroup.travel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.view.CallDialog;
import com.example.tripggroup.common.view.CleanCacheDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.MainTag;
import com.example.tripggroup.vue.view.ESignViewActivity;
import com.torderix.enterprise.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    /**
     * Each call builds a new, fully set-up screen with an empty switch list, frameType 5 and a
     * title.
     */
    private static MineActivity mine() {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("mSwitchList", (Serializable) new ArrayList<String>()).putExtra("frameType", 5).putExtra("enterTitle", "我的差旅");
        return Robolectric.buildActivity(MineActivity.class, tab).setup().get();
    }

    @Test
    public void profileBalanceAndRows() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        // Discards the activity started by login, so later next() calls return only what taps
        // start.
        JobSupport.next();
        MineActivity mine = mine();
        assertEquals("张三", ((TextView) mine.findViewById(R.id.text_name)).getText().toString());
        assertEquals("V2.1.2", ((TextView) mine.findViewById(R.id.text_version)).getText().toString());
        TextView balance = mine.findViewById(R.id.text_ma);
        // The balance loads in the background; contentEquals compares the CharSequence directly.
        JobSupport.idleUntil(() -> "余额：3200.00".contentEquals(balance.getText()));

        // each row on a fresh screen (taps within the presenter's debounce are dropped)
        mine.findViewById(R.id.rel_order).performClick();
        Intent orders = JobSupport.next();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        mine().findViewById(R.id.rel_settings).performClick();
        Intent settings = JobSupport.next();
        assertEquals(NewSettingsActivity.class.getName(), settings.getComponent().getClassName());
        mine().findViewById(R.id.rel_contract).performClick();
        Intent contracts = JobSupport.next();
        assertEquals(ContractManageActivity.class.getName(), contracts.getComponent().getClassName());
        mine().findViewById(R.id.rel_data).performClick();
        // The data row opens the page screen at URLConfig.TravelData.
        assertEquals(URLConfig.TravelData, JobSupport.next().getStringExtra("startUrl"));

        // orders: a product's order list page
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, orders).setup().get();
        order.findViewById(R.id.rel_hotel_order).performClick();
        assertEquals(URLConfig.orderHotelRouteUrl, JobSupport.next().getStringExtra("startUrl"));

        // settings: cache size, clearing it, an agreement
        NewSettingsActivity set = Robolectric.buildActivity(NewSettingsActivity.class, settings).setup().get();
        TextView clean = set.findViewById(R.id.text_clean);
        // Before clearing, the label holds a size in parentheses.
        assertTrue(clean.getText().toString().contains("("));
        set.findViewById(R.id.rel_clean).performClick();
        // The clean row shows the cache dialog, taken here as the latest dialog.
        CleanCacheDialog dialog = (CleanCacheDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_clean_cache_dialog_delete).performClick();
        // Clearing runs in the background; the label then shows a size of 0KB.
        JobSupport.idleUntil(() -> "清理缓存(0KB)".contentEquals(clean.getText()));
        set.findViewById(R.id.rel_free_statement).performClick();
        Intent statement = JobSupport.next();
        assertEquals(HMServiceProtocalActivity.class.getName(), statement.getComponent().getClassName());
        assertEquals("免责声明", statement.getStringExtra("toFlag"));

        // contracts: the list -> the e-sign screen
        ContractManageActivity contract = Robolectric.buildActivity(ContractManageActivity.class, contracts).setup().get();
        ListView list = contract.findViewById(R.id.list_view_contract);
        // Clicks position 0 with its child view, so the list must have at least one laid-out row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent sign = JobSupport.next();
        assertEquals(ESignViewActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("在线签约", sign.getStringExtra("enterTitle"));
    }

    @Test
    public void orderOfAModuleNotOpenedOffersTheHotline() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        JobSupport.next();
        mine().findViewById(R.id.rel_order).performClick();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, JobSupport.next()).setup().get();
        // C100 has not switched international flights on
        order.findViewById(R.id.enter_plane).performClick();
        // CallDialog is a platform fragment; the test waits until it exists and has created its
        // view before reading its text.
        JobSupport.idleUntil(() -> order.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CallDialog && f.getView() != null));
        CallDialog call = (CallDialog) order.getFragmentManager().getFragments().stream().filter(f -> f instanceof CallDialog).findFirst().get();
        TextView text = call.getView().findViewById(R.id.text);
        // The dialog text must equal MainTag.APPROVALWIPEMSG2.
        assertEquals(MainTag.APPROVALWIPEMSG2, text.getText().toString());
        // CALL_PHONE is granted before the link in the text is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent dial = JobSupport.next();
        // The span starts a dial intent carrying the hotline as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());
    }
}
