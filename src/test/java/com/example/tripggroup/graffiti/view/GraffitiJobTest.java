package com.example.tripggroup.graffiti.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.example.tripggroup.common.view.ImageEditActivity;
import com.example.tripggroup.graffiti.CustomView.PaintableImageView;
import com.example.tripggroup.vue.model.MessageEvent;
import com.torderix.enterprise.R;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiJobTest {

    private String saved;

    @Subscribe
    public void onSaved(MessageEvent event) {
        saved = event.getMessage();
    }

    static void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, y, 0));
    }

    static int pixel(PaintableImageView view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        return shot.getPixel(x, y);
    }

    @Test
    public void drawMosaicUndoAndSave() throws Exception {
        Bitmap picture = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // the web page's screenshot arrives as a sticky string; ImageEditActivity opens the drawing screen with it
        EventBus.getDefault().postSticky(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        PaintableImageView view = graffiti.findViewById(R.id.image_view);
        assertTrue(view.getWidth() > 0);

        graffiti.findViewById(R.id.btn_snap_shot_layout_paintbrush).performClick();
        stroke(view, 50);
        assertEquals(Color.RED, pixel(view, 100, 50));
        graffiti.findViewById(R.id.btn_snap_shot_layout_back).performClick();
        assertEquals(Color.WHITE, pixel(view, 100, 50));
        graffiti.findViewById(R.id.btn_snap_shot_layout_mosaic).performClick();
        stroke(view, 80);
        assertNotEquals(Color.RED, pixel(view, 100, 80));

        EventBus.getDefault().register(this);
        try {
            graffiti.findViewById(R.id.rl_finish_save).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(graffiti.isFinishing());
        assertTrue(saved.length() > 100);
    }
}
