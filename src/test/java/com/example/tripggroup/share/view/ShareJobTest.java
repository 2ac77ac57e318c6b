/*
 * Tests ShareActivity in both of its modes. open() builds the starting Intent for invite or
 * registration mode, and qr() decodes the QR image the page shows. The invite test checks the
 * title, hint and QR text, then copying the link and sharing both with and without the client
 * package installed. It also checks saving the code after a long press confirmed in a dialog. The
 * registration test checks that the QR link carries the user. qr(Bitmap) is public and static so
 * that other tests can reuse it.
 */
package com.example.tripggroup.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.share.ShareTag;
import com.example.tripggroup.vue.ConfigTag;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torderix.enterprise.R;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest {

    /** Opens the share page as ControlPresenter does for the given row. */
    static ShareActivity open(LoginActivity from, boolean invite) {
        Intent intent = new Intent(from, ShareActivity.class);
        // invite true sets NewManage, the employee-invite title and flag true, while false sets
        // NewMine and the registration title.
        intent.putExtra("domain_name", invite ? "NewManage" : "NewMine");
        intent.putExtra("enterTitle", invite ? "员工邀请" : "注册分享");
        intent.putExtra("flag", invite);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    static String qr(ShareActivity share) throws Exception {
        // Reads the bitmap behind the qr ImageView, so the drawable must be a BitmapDrawable.
        return qr(((BitmapDrawable) ((ImageView) share.findViewById(R.id.qr)).getDrawable()).getBitmap());
    }

    public static String qr(Bitmap code) throws Exception {
        int w = code.getWidth(), h = code.getHeight();
        // Holds one int per pixel in row order. Passing stride w to getPixels keeps the rows
        // packed, as RGBLuminanceSource expects for a w by h image.
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns luminance into black and white before decoding. ZXing throws
        // NotFoundException when it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    static String text(ShareActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void employeeInviteCodeCopyShareAndSave() throws Exception {
        LoginActivity login = JobSupport.logIn("zhangsan", "Abc12345");
        // what App sets up on a launch after the privacy agreement
        PlatformConfig.setWeixin(ConfigTag.getAppID(), ConfigTag.getAppSecret());
        ShareActivity share = open(login, true);
        assertEquals("员工邀请", text(share, R.id.text_title));
        assertEquals(ShareTag.share_hint, text(share, R.id.share_hint));
        // In invite mode the QR text is the share URL followed by the company code C100.
        assertEquals(URLConfig.share_url + "C100", qr(share));

        share.findViewById(R.id.share_copy).performClick();
        assertEquals(ShareTag.copy_url, ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URLConfig.share_url + "C100", clip.getText().toString());

        share.findViewById(R.id.wx_share).performClick();
        // wx_share is tapped before the client package exists, so only the not-installed toast
        // appears.
        assertEquals(ShareTag.not_app, ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(share.getPackageManager()).installPackage(wechat);
        share.findViewById(R.id.py_share).performClick();
        // After installing, the py_share result arrives later, so the test waits for any toast
        // other than the not-installed one.
        JobSupport.idleUntil(() -> !ShareTag.not_app.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.qr).performLongClick();
        JobSupport.idleUntil(() -> share.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        // Takes the first DialogFragment, the save confirm opened by the long press, and taps its
        // enter button.
        share.getFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get().getView().findViewById(R.id.enter).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationShareCarriesTheUserCode() throws Exception {
        LoginActivity login = JobSupport.logIn("zhangsan", "Abc12345");
        ShareActivity share = open(login, false);
        assertEquals("注册分享", text(share, R.id.text_title));
        assertEquals(ShareTag.invite_hint, text(share, R.id.share_hint));
        // Only the prefix is fixed; the value after customer_tuijianperson= is not checked.
        assertTrue(qr(share).startsWith(URLConfig.invite_url + "zhangsan&customer_tuijianperson="));
    }
}
