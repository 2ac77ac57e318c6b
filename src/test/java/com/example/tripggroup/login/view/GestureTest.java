/*
 * Sets, changes and uses a 3 by 3 gesture pattern through the settings screen and the gesture
 * login screen. draw turns dot numbers into touch coordinates on the lock view. forResult builds
 * the screen the caller started for a result, and back returns its result to the caller; each of
 * these steps must run in that order so the settings screen sees every result. The pattern saved
 * under the logged-in account is read back from preferences and given to the gesture login screen.
 */
package com.example.tripggroup.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.torderix.enterprise.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /** A finger down on the first dot, across the others, up on the last. */
    private static void draw(Activity screen, Integer... dots) {
        // Dots are numbered 1 to 9 by rows. The grid is a square of three cells on the shorter
        // side, centred in the view. Dot n sits at the centre of column (n - 1) % 3 and row (n -
        // 1) / 3; for dot 6 that is x = left + 2.5 cells, y = top + 1.5 cells. Every event shares
        // one time stamp. The up goes where the last dot was; with no dots only an up at (0, 0) is
        // sent.
        GestureLockViewGroup lock = screen.findViewById(R.id.id_gestureLockViewGroup);
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float left = (lock.getWidth() - 3 * cell) / 2, top = (lock.getHeight() - 3 * cell) / 2, x = 0, y = 0;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            x = left + ((dots[i] - 1) % 3 + 0.5f) * cell;
            y = top + ((dots[i] - 1) / 3 + 0.5f) * cell;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the pattern screen the settings started for a result. */
    private static Activity forResult(Activity caller) {
        // Taking the intent also removes it from the caller's queue, so the next call sees the
        // next screen.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SettingGestureActivity.class, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to its caller. */
    private static void back(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        // The screen's own intent is passed as the request, matching what the caller started.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aPatternIsSetChangedAndLogsIn() throws Exception {
        LoginActivity login = JobSupport.logIn("zhangsan", "Abc12345");
        Activity settings = Robolectric.buildActivity(GestureActivity.class).setup().get();
        settings.findViewById(R.id.checkbox_gesture).performClick();
        Activity set = forResult(settings);
        TextView hint = set.findViewById(R.id.hint);
        // A two-dot pattern is drawn first; no hint is checked after it, and the four-dot pattern
        // that follows still gets the repeat prompt.
        draw(set, 1, 2);
        draw(set, 1, 2, 3, 6);
        assertEquals("请再次输入验证手势密码", hint.getText().toString());
        draw(set, 1, 2, 3, 5);
        // A second drawing that differs in its last dot is refused with the mismatch hint.
        assertEquals("与上次绘制不一致，请重新绘制", hint.getText().toString());
        draw(set, 1, 2, 3, 6);
        back(settings, set);

        // leaving the change screen after the old pattern was confirmed keeps the gesture on
        settings.findViewById(R.id.linear_change).performClick();
        Activity left = forResult(settings);
        draw(left, 1, 2, 3, 6);
        left.findViewById(R.id.rlback).performClick();
        back(settings, left);
        ImageView gestureSwitch = settings.findViewById(R.id.checkbox_gesture);
        // The switch still shows new_switch02 after the change screen was left by its back button.
        assertEquals(R.drawable.new_switch02, shadowOf(gestureSwitch.getDrawable()).getCreatedFromResId());

        settings.findViewById(R.id.linear_change).performClick();
        Activity change = forResult(settings);
        draw(change, 1, 2, 3, 5);
        // The change screen first asks for the current pattern and refuses 1-2-3-5.
        assertEquals("密码不正确请重新输入", ((TextView) change.findViewById(R.id.hint)).getText().toString());
        draw(change, 1, 2, 3, 6);
        // After the old pattern is confirmed, the new one is drawn twice.
        draw(change, 7, 5, 3, 6);
        draw(change, 7, 5, 3, 6);
        back(settings, change);
        String account = (String) SPUtils.get(login, "account", "");
        assertEquals("zhangsan", account);
        GestureModel saved = LoginUtils.getCurUserGestureModel(account, SPUtils.getGestureDataList(login, account));
        // The pattern is kept as the ordered list of dots, not as a set.
        assertEquals(Arrays.asList(7, 5, 3, 6), saved.getmChoose());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = new Intent(again, GestureLoginActivity.class).putExtra("userGesture", saved).putExtra("isFirst", false);
        // Request code 3, as the login screen uses; the queued intent is then taken away so it
        // does not mix with later starts.
        again.startActivityForResult(intent, 3); // as its gesture-login link does
        shadowOf(again).getNextStartedActivity();
        Activity gesture = Robolectric.buildActivity(GestureLoginActivity.class, intent).setup().get();
        draw(gesture, 1, 2, 3, 6);
        // The old pattern is refused once it has been changed.
        assertEquals("密码不正确请重新输入", ((TextView) gesture.findViewById(R.id.hint)).getText().toString());
        draw(gesture, 7, 5, 3, 6);
        assertTrue(gesture.isFinishing());
        shadowOf(again).receiveResult(intent, shadowOf(gesture).getResultCode(), shadowOf(gesture).getResultIntent());
        JobSupport.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        // Returning the accepted result to the login screen makes it open the main tabs.
        assertEquals(EnterMainTabActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
