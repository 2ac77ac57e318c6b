/*
 * Tests the daily poster screen. The test waits for two label entries and opens the
 * PosterShareDialog. It tries a save before the card's picture is drawn, then shares, which copies
 * text to the clipboard. It then saves again and decodes the QR codes of both the dialog image and
 * the saved file to show they carry the same text. Native graphics mode gives real pixels to
 * decode, and the qualifiers give the activity a fixed screen to lay out against. The main looper
 * is advanced by fixed durations, so the order of these steps matters.
 */
package com.example.tripggroup.mian.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.share.view.ShareJobTest;
import com.example.tripggroup.vue.ConfigTag;
import com.torderix.enterprise.R;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class PosterRecommendActivityTest {

    @Test
    public void dailyPostersAndShare() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        JobSupport.next();
        // what App sets up on a launch after the privacy agreement
        PlatformConfig.setWeixin(ConfigTag.getAppID(), ConfigTag.getAppSecret());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterRecommendActivity.class).putExtra("enterTitle", "每日分享");
        PosterRecommendActivity posters = Robolectric.buildActivity(PosterRecommendActivity.class, start).setup().get();
        GridView labels = posters.findViewById(R.id.gv_tuijian);
        JobSupport.idleUntil(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 2);
        // The date text must be non-empty, and its exact content is not checked.
        assertTrue(((TextView) posters.findViewById(R.id.tv_ChinaYear)).getText().length() > 0);

        posters.findViewById(R.id.poster_share).performClick();
        // The share tap shows the dialog at once, so the latest dialog is checked without waiting.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PosterShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        // save once the card is laid out but before its picture is drawn (1 s): nothing is saved yet
        shadowOf(posters).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Advancing 100 ms stays short of the 1 s delay, so this first save finds no picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        share.findViewById(R.id.rel_poster_share_down).performClick();

        // share to WeChat: the text is copied, the stand-in reports the missing client
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        share.findViewById(R.id.rel_poster_share_w).performClick();
        assertEquals("已为您复制分享文案", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) posters.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新的一天，出发！", clip.getText().toString());
        // The failure toast comes after the copy toast, so the test polls until it replaces it.
        JobSupport.idleUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // save: the saved picture carries the card's QR code
        share.findViewById(R.id.rel_poster_share_down).performClick();
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        // The matched entry is used as a directory, and the file opened inside it has the same
        // name as that entry.
        Bitmap picture = BitmapFactory.decodeFile(new File(saved[0], saved[0].getName()).getPath());
        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_erweima)).getDrawable()).getBitmap();
        // Decoded QR text is compared rather than pixels, so scaling and JPEG compression in the
        // saved copy do not affect the result.
        assertEquals(ShareJobTest.qr(code), ShareJobTest.qr(picture));
        share.findViewById(R.id.iv_sign_close).performClick();
    }
}
