/*
 * Robolectric tests of the home screen. Each test logs in through JobSupport, builds
 * HMMainActivity and polls with JobSupport.idleUntil until the server-driven content is on screen.
 * It then taps views and checks the Intent that JobSupport.next() returns for the screen that was
 * started. Dialogs are found either in the activity's fragment list or through
 * ShadowDialog.getLatestDialog. The tests share no fields, but within a test the next() calls must
 * stay paired with the taps so that each Intent is checked against the tap that caused it.
 */
package com.example.tripggroup.mian.hm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.view.MainPageDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.view.HMNoticeActivity;
import com.example.tripggroup.mian.view.PosterRecommendActivity;
import com.example.tripggroup.mian.view.ShowFirstOrderDialog;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewPublicActivity;
import com.torderix.enterprise.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HMMainActivityTest {

    /**
     * Returns the most recently added fragment of the activity's framework FragmentManager, or
     * null when it holds none, so callers can poll for a dialog fragment without an index error on
     * an empty list.
     */
    static Fragment lastFragment(android.app.Activity a) {
        List<Fragment> all = a.getFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void homeBannerNoticeTilesAndPoints() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        // The Intent returned here is ignored, so the later next() calls line up with the taps
        // below.
        JobSupport.next();
        HMMainActivity home = Robolectric.buildActivity(HMMainActivity.class, new Intent()).setup().get();
        // The banner's first child is taken as its page container. Waiting for it to have children
        // and for the marquee title to match means both the banner data and the notice data have
        // arrived.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        JobSupport.idleUntil(() -> pager.getChildCount() > 0
                && "关于五一假期差旅安排的通知".contentEquals(((TextView) home.findViewById(R.id.tv_marquee_title)).getText()));

        // banner from the server: its placeholders are filled, a tap opens its page
        pager.getChildAt(0).performClick();
        Intent ad = JobSupport.next();
        assertEquals(VueRouteViewPublicActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(URLConfig.tgApiServer + "/h5/hotel-offer?user=zhangsan&cid=C100", ad.getStringExtra("startUrl"));
        assertEquals("酒店特惠", ad.getStringExtra("page"));

        // notice marquee -> the notice, whose text comes from the server
        home.findViewById(R.id.ll_marquee_message).performClick();
        Intent notice = JobSupport.next();
        assertEquals(HMNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("N1", notice.getStringExtra("contentId"));
        HMNoticeActivity detail = Robolectric.buildActivity(HMNoticeActivity.class, notice).setup().get();
        WebView web = detail.findViewById(R.id.wv_notice_title);
        // The notice body arrives later, so the test waits until the WebView's shadow has recorded
        // a loadDataWithBaseURL call before it reads the data.
        JobSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("提前三天"));

        // tiles: a module switched on opens its screen, daily posters, approval
        home.findViewById(R.id.rel_plane).performClick();
        Intent plane = JobSupport.next();
        assertEquals(VueRouteViewPlaneActivity.class.getName(), plane.getComponent().getClassName());
        // planeRoutUrl is read from a new URLConfig instance, so the expected value is whatever
        // that instance holds.
        assertEquals(new URLConfig().planeRoutUrl, plane.getStringExtra("startUrl"));
        home.findViewById(R.id.iv_cltx_enterprise_saoyisao).performClick();
        assertEquals(PosterRecommendActivity.class.getName(), JobSupport.next().getComponent().getClassName());
        home.findViewById(R.id.rel_approval_check).performClick();
        assertEquals(new URLConfig().approvaRoutUrl, JobSupport.next().getStringExtra("startUrl"));

        // a module the company has not switched on -> the "not opened" dialog
        home.findViewById(R.id.rel_inter).performClick();
        Intent none = JobSupport.next();
        // Asserts that no screen was started. The message is the Intent's string form, so a
        // failure shows what was opened instead.
        assertEquals(String.valueOf(none), null, none);
        // The dialog appears after the tap is handled, so the test polls for it and then dismisses
        // it before the points grid is used.
        JobSupport.idleUntil(() -> lastFragment(home) instanceof PermissionsControlDialog);
        ((DialogFragment) lastFragment(home)).dismiss();

        // points goods
        GridView goods = home.findViewById(R.id.gv_wuyoujifen);
        // Position 0 and id 0 select the first goods item, and its child view is passed so the
        // listener gets a real view.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent good = JobSupport.next();
        assertEquals(VueRouteViewActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("无忧积分", good.getStringExtra("page"));
        // getBooleanExtra defaults to false, so this passes only if the screen was started with
        // isAdFlag set to true.
        assertTrue(good.getBooleanExtra("isAdFlag", false));
        assertTrue(good.getStringExtra("startUrl").contains("userName=zhangsan"));
    }

    @Test
    public void theCompanysLoginPointsImageShowsTheFirstOrderDialogThenThePrize() throws Exception {
        // C200's login points come with an image to push (once a day: no other test opens lisi_yuanshan's home)
        JobSupport.logIn("lisi_yuanshan", "Lisi2024");
        HMMainActivity home = Robolectric.buildActivity(HMMainActivity.class, new Intent()).setup().get();
        // Glide adds its own fragment after the dialog
        Fragment[] prize = new Fragment[1];
        // The one-element array lets the lambda keep the fragment it found, since a lambda cannot
        // assign a local variable. The wait also requires the fragment's view, which exists only
        // once the fragment has been created.
        JobSupport.idleUntil(() -> (prize[0] = home.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShowFirstOrderDialog).findFirst().orElse(null)) != null && prize[0].getView() != null);
        prize[0].getView().findViewById(R.id.iv_open).performClick();
        // Tapping the open button must lead to a MainPageDialog among the fragments, and the test
        // ends once one appears.
        JobSupport.idleUntil(() -> home.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainPageDialog));
    }

    @Test
    public void tripConfirmDialogOpensTheTrips() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        HMMainActivity home = Robolectric.buildActivity(HMMainActivity.class, new Intent()).setup().get();
        JobSupport.next();
        // "2": a trip to confirm, ignorable only for other app types
        home.setTripConfirm("2", "1001", "zhangsan");
        Dialog trip = ShadowDialog.getLatestDialog();
        // For type "2" the ignore button leaves the dialog open, which the next assertion checks.
        trip.findViewById(R.id.tv_ignore).performClick();
        assertTrue(trip.isShowing());
        trip.findViewById(R.id.tv_go_confirm).performClick();
        Intent trips = JobSupport.next();
        assertEquals(VueRouteViewActivity.class.getName(), trips.getComponent().getClassName());
        // The expected URL is the configured trips URL with &index=2 appended.
        assertEquals(new URLConfig().myTravelRouteUrl + "&index=2", trips.getStringExtra("startUrl"));
        assertEquals("差旅行程", trips.getStringExtra("enterTitle"));
        assertTrue(!trip.isShowing());
        // "1": no ignore button
        home.setTripConfirm("1", "1001", "zhangsan");
        // After the call with "1" the newest dialog is the second one shown, and its ignore button
        // is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_ignore).getVisibility());
    }

    /** A link that opens the app without its "json" part: home opens as usual. */
    @Test
    public void aLinkWithoutItsJsonPartOpensHome() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        JobSupport.next();
        // No assertion follows: the test passes when building and starting the activity with this
        // VIEW Intent does not throw.
        Robolectric.buildActivity(HMMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tripg://home?from=mail"))).setup();
    }

    @Test
    public void noNoticesHidesTheMarquee() throws Exception {
        JobSupport.logIn("sunqi", "Sunqi001");
        HMMainActivity home = Robolectric.buildActivity(HMMainActivity.class, new Intent()).setup().get();
        // C300 has no notices
        JobSupport.idleUntil(() -> home.findViewById(R.id.ll_marquee_message).getVisibility() == View.GONE);
    }
}
