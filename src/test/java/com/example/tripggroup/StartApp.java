/*
 * Robolectric test that follows the app's own chain of screens, starting from the launcher intent.
 * It builds each activity, lets the main looper run until that activity starts another, records
 * the screen's visible texts and a PNG snapshot (plus any dialog on show), then moves to the next
 * intent; the loop ends when a screen starts nothing within its wait.
 */
package com.example.tripggroup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The start: runs the app from its launcher against the stand-in backend, printing and saving each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * A relative path, so the PNGs land under the working directory of the test run.
     */
    private static final File SCREENS = new File("target/screens");

    /**
     * Started once before the test so the screens' network calls get answers.
     */
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SCREENS.mkdirs();
        // n numbers the screens in order, giving names such as 1-ActivityName; intent becomes null
        // when a screen starts nothing, which ends the loop.
        for (int n = 1; intent != null; n++) {
            // The class is resolved through the package manager, so each intent must match an
            // activity the app declares.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.resolveActivity(app.getPackageManager()).getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            intent = null;
            // Waits at most 60 steps of 500 ms of looper time (30 s simulated) for the activity to
            // start another screen.
            for (int tick = 0; tick < 60 && intent == null; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            show(n + "-" + type.getSimpleName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) show(n + "-" + type.getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
            // Only when moving on is the old activity paused and stopped, and it is destroyed only
            // if it finished itself.
            if (intent != null) {
                controller.pause().stop();
                if (activity.isFinishing()) controller.destroy();
            }
        }
    }

    private static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + name + ": " + texts);
        // createBitmap rejects a width or height of zero, so an unlaid-out root prints its texts
        // but saves no image.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden subtrees are skipped whole; texts are gathered depth-first in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
