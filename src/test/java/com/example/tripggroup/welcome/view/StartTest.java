/*
 * Robolectric tests for app start. Launching goes through SplashActivity to LoginActivity, or to
 * EnterMainTabActivity once logged in. The splash downloads the advert through ADIntentService,
 * and the next start shows it; tapping the advert opens its page and increases the backend's hit
 * count. The tests also cover the ADSCOPE channel, LaunchActivity and the WelcomeActivity guide.
 * next() chains the screens: each call builds the screen a previous intent named and returns the
 * intent that screen starts, so the calls must run in launch order.
 */
package com.example.tripggroup.welcome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.welcome.servier.ADIntentService;
import com.torderix.enterprise.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the screen the intent names until it starts the next one, and returns that intent. */
    private static Intent next(Intent intent) throws Exception {
        // The loop drains the started-activity queue, since each getNextStartedActivity call
        // removes one entry. The wait below can then only be met by an intent started by the
        // screen built here.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // The class is read from the intent's component, so next() works for whatever screen the
        // previous step named; asSubclass throws if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // peekNextStartedActivity only looks at the queue, so the intent is still there for the
        // call on the next line to take.
        JobSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager returns the manifest's launcher activity, so the test does not name
        // the first screen itself.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void startGoesThroughTheSplashToLoginOrToTheMainTabs() throws Exception {
        JobSupport.backend();
        Intent splash = next(launcher());
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Without a login, the splash goes on to the login screen.
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());

        JobSupport.logIn("lisi", "Lisi2024");
        // After logging in, two steps lead from the launcher to the main tabs: first the splash,
        // then EnterMainTabActivity.
        assertEquals(EnterMainTabActivity.class.getName(), next(next(launcher())).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashFetchesTheAdvertTheNextStartShowsItAndATapOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSupport.logIn("zhangsan", "Abc12345");
        // This first splash only serves to start the advert download service.
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        JobSupport.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(ADIntentService.class.getName(), download.getComponent().getClassName());
        // The service's work runs synchronously here, so the advert file is written before the
        // next splash starts.
        Robolectric.buildIntentService(ADIntentService.class, download).create().handleIntent();
        String file = (String) SPUtils.get(app, "adfilePath", "");
        assertTrue(new File(file).length() > 0);

        // The hit count is read before the second splash, so the final wait proves that exactly
        // one hit was added.
        int hits = Backend.hits("7");
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Button skip = second.findViewById(R.id.splash_bn);
        // The test waits until the skip button's text starts with "跳过".
        JobSupport.idleUntil(() -> skip.getText().toString().startsWith("跳过"));
        // On this start, rl_company is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.rl_company).getVisibility());
        // the splash shows the advert's picture, as Glide 3 decodes it (RGB_565)
        ImageView shown = second.findViewById(R.id.splash_iv);
        JobSupport.idleUntil(() -> shown.getDrawable() instanceof GlideBitmapDrawable);
        BitmapFactory.Options glide = new BitmapFactory.Options();
        // The file is decoded in the same RGB_565 config Glide uses, so sameAs compares like with
        // like.
        glide.inPreferredConfig = Bitmap.Config.RGB_565;
        assertTrue(BitmapFactory.decodeFile(file, glide).sameAs(((GlideBitmapDrawable) shown.getDrawable()).getBitmap()));
        second.findViewById(R.id.splash_iv).performClick();
        Intent page = shadowOf(second).getNextStartedActivity();
        // The tap starts two activities in order: first the advert page, taken above, then the
        // main tabs.
        assertEquals(EnterMainTabActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertEquals(VueRouteViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.server() + "/h5/spring", page.getStringExtra("startUrl"));
        assertEquals("春季差旅季", page.getStringExtra("page"));
        // Both the advert flag and the share flag must be set on the page intent.
        assertTrue(page.getBooleanExtra("isAdFlag", false) && page.getBooleanExtra("isOpenShare", false));
        JobSupport.idleUntil(() -> Backend.hits("7") == hits + 1);
    }

    @Test
    public void adscopeSplashGetsNoAdAndMovesOn() throws Exception {
        // With the advert channel set to ADSCOPE, the launcher leads to SplashBeiziActivity, which
        // then moves on to login.
        SPUtils.put(RuntimeEnvironment.getApplication(), "AdvertChannel", "ADSCOPE");
        Intent splash = next(launcher());
        assertEquals(SplashBeiziActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void launchScreenAndGuideOpenAndTheGuideEndsInLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(),
                next(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)).getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((ViewPager) welcome.findViewById(R.id.pager_splash_ad)).setCurrentItem(4);
        Activity last = WelcomeActivity.mLocalActivityManager.getActivity("tab05");
        last.findViewById(R.id.start_go).performClick();
        // The guide's last button opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheGuideDestroysItsPages() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity first = WelcomeActivity.mLocalActivityManager.getActivity("tab01");
        welcome.pause().stop().destroy();
        // Destroying WelcomeActivity must also destroy the guide pages hosted in its
        // LocalActivityManager.
        assertTrue(first.isDestroyed());
    }
}
