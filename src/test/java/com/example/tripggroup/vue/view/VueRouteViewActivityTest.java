/*
 * Tests the generic page screen, opened as the personal info page with gesture flags and storage
 * permission granted. The activity, VueInteraction, getCurrentRoutePath and other bridge methods
 * are called directly with JSON strings. Results are read either from started activities, or from
 * the last javascript: URL the screen loaded into its web view, via loaded. Other cases cover
 * picture download into DCIM, payment results and toasts, a share to a client that isn't
 * installed, and retry after a failed load. failLoad simulates a main-frame error with no network,
 * and other tests can reuse it.
 */
package com.example.tripggroup.vue.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.imageutil.ImageBase64;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.share.view.ShareActivity;
import com.example.tripggroup.sign.view.SignatureActivity;
import com.example.tripggroup.sign.view.SignatureJobTest;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.example.tripggroup.login.view.GestureActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.torderix.enterprise.R;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The generic page screen: its page and the routes its bridge answers. */
@RunWith(RobolectricTestRunner.class)
public class VueRouteViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test by openPersonalInfo.
     */
    private VueRouteViewActivity page;

    @Before
    public void openPersonalInfo() throws Exception {
        JobSupport.backend();
        // as MinePresenter opens "个人信息"
        Intent intent = new Intent(app, VueRouteViewActivity.class);
        // These extras and the query string match how the personal info page is opened elsewhere
        // in the app.
        intent.putExtra("gestureFlag", true);
        intent.putExtra("startUrl", URLConfig.PersonalInfo + "?gestureOpen=false&isApp=true&showGesture=1");
        intent.putExtra("enterTitle", "个人信息");
        page = Robolectric.buildActivity(VueRouteViewActivity.class, intent).setup().get();
        // Grants storage writes before each test, for the picture download test.
        shadowOf(page).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Unwraps the SDK web view to the platform WebView and returns its last loaded URL, including
     * javascript: calls to the page.
     */
    public static String loaded(Activity activity) {
        WebView webView = activity.findViewById(R.id.webview);
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /** What the web view reports when the page's main frame cannot be fetched. */
    static void failLoad(WebView webView) {
        // Describes a failed GET for the main frame at the view's current URL; only main-frame
        // failures are meant to trigger the retry view.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(webView.getUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
        };
        // The network is switched off before the error is reported, so the client also sees no
        // connection.
        shadowOf(webView.getContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Calls the screen's client directly, the way the web engine reports a load error.
        webView.getWebViewClient().onReceivedError(webView, request, error);
    }

    /**
     * Takes the next started activity off the queue; null means none was started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loadsThePageAndOpensEachRoute() throws Exception {
        // The base URL comes from the app.server system property, falling back to localhost:18080.
        assertEquals(System.getProperty("app.server", "http://localhost:18080")
                + "/h5/PersonalInfo?gestureOpen=false&isApp=true&showGesture=1", loaded(page));

        // The activity bridge routes on routerName; each call below is checked against the screen
        // it starts.
        page.activity("{\"routerName\":\"gesture\"}");
        assertEquals(GestureActivity.class.getName(), next().getComponent().getClassName());
        page.activity("{\"routerName\":\"EmployeeInvitation\",\"companyName\":\"Acme\"}");
        assertEquals(ShareActivity.class.getName(), next().getComponent().getClassName());
        // "data" is passed through as is, while "id" is sent as the userid extra.
        page.activity("{\"routerName\":\"shouxie\",\"data\":\"T100\",\"id\":\"42\"}");
        Intent sign = next();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("T100", sign.getStringExtra("data"));
        assertEquals("42", sign.getStringExtra("userid"));
        page.activity("{\"routerName\":\"online\"}");
        Intent online = next();
        assertEquals(URLConfig.CallCenter, online.getStringExtra("startUrl"));
        assertEquals("客服中心", online.getStringExtra("enterTitle"));
        page.activity("{\"routerName\":\"forwardLogin\"}");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // An unknown route starts nothing and leaves the page open.
        page.activity("{\"routerName\":\"nowhere\"}");
        assertNull(next());
        assertFalse(page.isFinishing());

        // "home" opens the main tab screen and also closes this page.
        page.activity("{\"routerName\":\"home\"}");
        assertEquals(EnterMainTabActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitUserLogsOutToTheLoginScreen() {
        // isLogin is set to true first, so the later false proves that exitUser cleared it.
        SPUtils.put(app, "isLogin", true);
        page.exitUser("{}");
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of true means a false result only comes from the extra being set explicitly.
        assertFalse(login.getBooleanExtra("isAlert", true));
        assertFalse((Boolean) SPUtils.get(app, "isLogin", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void gestureStatusAndChosenPictureGoBackToThePage() throws Exception {
        WebView webView = page.findViewById(R.id.webview);
        // The path is registered first, and progress 100 marks the page as loaded, after which the
        // gesture state is pushed to it.
        page.getCurrentRoutePath("{\"routerPath\":\"gestureState\"}");
        webView.getWebChromeClient().onProgressChanged(webView, 100);
        JobSupport.idleUntil(() -> loaded(page).startsWith("javascript:gestureState("));
        assertEquals("javascript:gestureState('{\"method\":\"gesture\",\"gestureBlean\":false}')", loaded(page));

        page.VueInteraction("{\"type\":\"recallAlbum\"}");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Writes a real 4×4 PNG so the chosen picture can be decoded and encoded to base64.
        File png = new File(app.getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries a file: URI, and the page receives the picture as a PNG data URL.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(loaded(page).startsWith("javascript:getImgBase('data:image/png;base64,"));
    }

    /**
     * Native graphics mode lets the signature stroke draw real pixels into the bitmap sent back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drivingLicenceSignatureGoesBackToThePage() throws Exception {
        page.activity("{\"routerName\":\"driving_license\"}");
        Intent pad = shadowOf(page).getNextStartedActivityForResult().intent;
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, pad).setup().get();
        sign.findViewById(R.id.bu_ok).performClick();
        // Confirming before any stroke only shows a toast and leaves the pad open.
        assertEquals("请签字确认本次行程!", ShadowToast.getTextOfLatestToast());
        SignatureJobTest.stroke(sign.findViewById(R.id.gesture));
        sign.findViewById(R.id.bu_ok).performClick();
        assertTrue(sign.isFinishing());
        // The pad's result is delivered by hand with the code and intent it set.
        shadowOf(page).receiveResult(pad, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        String url = loaded(page);
        assertTrue(url.startsWith("javascript:getQmFn('data:image/png;base64,"));
        // The base64 payload runs from after the first comma to before the closing "')" (2 chars),
        // and it must decode to a bitmap.
        assertNotNull(ImageBase64.base64ToBitmap(url.substring(url.indexOf(',') + 1, url.length() - 2)));
    }

    @Test
    public void sendParamHoldWindowDownloadsThePicture() throws Exception {
        // FileDownloader is set up at start; then the host's part: its download service (another
        // process on a device) bound as Android binds it, and free space on the device
        assertSame(app, FileDownloadHelper.getAppContext());
        // Binding this service returns the binder of a service built in this process, so the
        // downloader connects without another process.
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(service));
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Registers 1000 total, free and available blocks for DCIM, so the free-space check
        // passes.
        ShadowStatFs.registerStats(dcim, 1000, 1000, 1000);
        String picture = Backend.server() + "/files/poster-P1.png";
        page.sendParamHoldWindow("{\"picImg\":\"" + picture + "\"}");
        JobSupport.idleUntil(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = dcim.listFiles();
        // Exactly one file is saved, with the same bytes as a second fetch of the same URL.
        assertEquals(1, saved.length);
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(picture).build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void paymentsAnswerUnpaidAndShareNeedsTheClient() throws Exception {
        page.appAlipayNew("{\"sign\":\"order=1\"}");
        // The test waits for the cancel toast from appAlipayNew.
        JobSupport.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        // The "code" field becomes the transaction number passed to the payment screen.
        page.activity("{\"routerName\":\"unionpay_android\",\"obj\":{},\"code\":\"TN42\"}");
        Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("TN42", pay.getStringExtra(PayActivity.EXTRA_TN));
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // The payment screen's result is delivered by hand; the page answers it with a failure
        // toast.
        shadowOf(page).receiveResult(pay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());

        page.shareWebpageForCarTrip("{\"platform\":\"WechatSession\",\"webpageUrl\":\"u\",\"title\":\"t\",\"des\":\"d\",\"imgurl\":\"i\"}");
        // With the chat client not installed, sharing ends in a toast saying so.
        JobSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("您还没有安装微信"));
    }

    @Test
    public void aFailedLoadOffersRetry() {
        View retry = page.findViewById(R.id.Linear_Retry);
        WebView webView = page.findViewById(R.id.webview);
        failLoad(webView);
        // After the failure the retry view shows, and tapping it hides it again.
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
    }
}
