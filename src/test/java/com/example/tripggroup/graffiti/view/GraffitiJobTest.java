/*
 * Runs the full drawing flow: a web page sends a picture, ImageEditActivity passes it to
 * GraffitiActivity, and the edited picture goes back to the page as a data URL. The test paints
 * with the brush, undoes it, adds a mosaic stroke and saves. stroke and shot drive the view with
 * touch events and render it to a bitmap, so each step is checked on real pixels. Each activity
 * result is handed back by hand to the activity that started it, in order, and then the page's
 * last loaded URL is polled.
 */
package com.example.tripggroup.graffiti.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.imageutil.ImageBase64;
import com.example.tripggroup.common.view.ImageEditActivity;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.graffiti.CustomView.PaintableImageView;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivityTest;
import com.torderix.enterprise.R;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which the getPixel checks below
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiJobTest {

    /**
     * Drags left to right from x = 20 to x = 200 at height y, with a down, one move and an up 10
     * ms apart, dispatched through the view's normal touch path.
     */
    static void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /**
     * Renders the view at its current size into a new ARGB bitmap, so calls made before and after
     * an edit can be compared pixel by pixel.
     */
    static Bitmap shot(PaintableImageView view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    @Test
    public void drawMosaicUndoAndSaveBackToThePage() throws Exception {
        // a picture of one-pixel black and white columns, with a red band down its left edge
        Bitmap picture = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        // Columns 0 to 39 are red; from column 40 on, even columns are black and odd columns
        // white, so at column 100 the pixel is black and at 101 it is white.
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 480; y++) {
                picture.setPixel(x, y, x < 40 ? Color.RED : x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP leaves no line breaks in the text, so it stays one piece inside the JSON body.
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        JobSupport.backend();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VueRouteViewActivity.class);
        open.putExtra("startUrl", URLConfig.PersonalInfo);
        VueRouteViewActivity page = Robolectric.buildActivity(VueRouteViewActivity.class, open).setup().get();
        // Write-storage permission is granted before the picture is sent.
        shadowOf(page).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the page sends its picture; ImageEditActivity opens the drawing screen with it
        page.VueInteraction(new JSONObject().put("type", "pullEquipment")
                .put("body", new JSONObject().put("base", "\"" + base64 + "\"").toString()).toString());
        // Consumes the activity the page started and builds ImageEditActivity from that same
        // intent.
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // ImageEditActivity starts the drawing screen for a result; this intent is later the key
        // when that result is handed back.
        Intent drawing = shadowOf(edit).getNextStartedActivityForResult().intent;
        GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class, drawing).setup().get();
        PaintableImageView view = graffiti.findViewById(R.id.image_view);
        // A width above zero shows the view has been laid out, which shot needs for a non-empty
        // bitmap.
        assertTrue(view.getWidth() > 0);
        Bitmap before = shot(view);

        graffiti.findViewById(R.id.btn_snap_shot_layout_paintbrush).performClick();
        stroke(view, 50);
        // The brush paints red by default, so the stroke at height 50 turns (100, 50) red.
        assertEquals(Color.RED, shot(view).getPixel(100, 50));
        graffiti.findViewById(R.id.btn_snap_shot_layout_back).performClick();
        // Undo brings back the pixel seen before the brush stroke.
        assertEquals(before.getPixel(100, 50), shot(view).getPixel(100, 50));
        graffiti.findViewById(R.id.btn_snap_shot_layout_mosaic).performClick();
        stroke(view, 80);
        Bitmap after = shot(view);
        int changed = 0;
        for (int x = 100; x < 200; x++) {
            if (after.getPixel(x, 80) != before.getPixel(x, 80)) changed++;
        }
        // More than half of the 100 pixels on the stroke row between x = 100 and 199 must differ
        // from the striped picture.
        assertTrue(changed > 50);
        // the mosaic lies on the picture as shown: where it shows its red band, the mosaic is red too
        assertEquals(Color.RED, before.getPixel(50, 80));
        assertEquals(Color.RED, after.getPixel(50, 80));
        // left of the picture, in the fit-centre margin, the stroke leaves the view as it was
        assertNotEquals(Color.RED, before.getPixel(10, 80));
        assertEquals(before.getPixel(10, 80), after.getPixel(10, 80));

        graffiti.findViewById(R.id.rl_finish_save).performClick();
        assertTrue(graffiti.isFinishing());
        // Passes the drawing screen's result code and intent back to ImageEditActivity, which then
        // finishes and passes the picture on to the page.
        shadowOf(edit).receiveResult(drawing, shadowOf(graffiti).getResultCode(), shadowOf(graffiti).getResultIntent());
        assertTrue(edit.isFinishing());
        // Waits for a getResult call carrying a PNG data URL that no longer contains the original
        // picture's base64.
        JobSupport.idleUntil(() -> VueRouteViewActivityTest.loaded(page).startsWith("javascript:getResult('data:image/png;base64,")
                && !VueRouteViewActivityTest.loaded(page).contains(base64));
        String url = VueRouteViewActivityTest.loaded(page);
        // Keeps the text after the first comma and drops the last two characters, the closing
        // quote and bracket; for "javascript:getResult('data:image/png;base64,AAA')" that leaves
        // "AAA".
        assertTrue(after.sameAs(ImageBase64.base64ToBitmap(url.substring(url.indexOf(',') + 1, url.length() - 2))));
    }
}
