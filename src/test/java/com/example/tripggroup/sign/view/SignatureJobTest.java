/*
 * Tests the signature pad. pad() starts SignatureActivity with a trip id and user id 1001,
 * stroke() draws one line through touch events, and confirm() signs, taps OK and returns the view
 * of the answer dialog. The test checks that OK without a signature only shows a toast, and that a
 * first confirm succeeds and finishes with result code 2. It also checks that confirming the same
 * trip again is refused and that a tap without movement counts as signing.
 */
package com.example.tripggroup.sign.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.login.view.LoginActivity;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignatureJobTest {

    static SignatureActivity pad(LoginActivity from, String travel) {
        // as the web page's "shouxie" route starts it
        Intent intent = new Intent(from, SignatureActivity.class);
        intent.putExtra("data", travel);
        intent.putExtra("userid", "1001");
        return Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
    }

    /**
     * Sends a down at (10,10), a move to (60,40) 10 ms later and an up there 20 ms later, all with
     * one start time, so the pad sees a single continuous gesture.
     */
    public static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    /** Signs on the pad, taps OK and returns the dialog that answers. */
    static View confirm(SignatureActivity sign) throws Exception {
        stroke(sign.findViewById(R.id.gesture));
        sign.findViewById(R.id.bu_ok).performClick();
        // The answer dialog appears after the submission returns, so the test waits for it and
        // returns the view of the first DialogFragment.
        JobSupport.idleUntil(() -> sign.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        return sign.getFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get().getView();
    }

    static String text(View dialog) {
        return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void signedTripIsConfirmedOnceAndTheResultGoesBack() throws Exception {
        LoginActivity login = JobSupport.logIn("zhangsan", "Abc12345");
        // nanoTime makes the trip id new on each run, so the first confirm is not refused as
        // already confirmed.
        String travel = "T-sig-" + System.nanoTime();
        SignatureActivity sign = pad(login, travel);
        // Clearing first leaves the pad empty, so OK must refuse with a toast.
        sign.findViewById(R.id.bu_clear).performClick();
        sign.findViewById(R.id.bu_ok).performClick();
        assertEquals("请签字确认本次行程!", ShadowToast.getTextOfLatestToast());

        View answer = confirm(sign);
        assertEquals("申请单已确认，提交成功！", text(answer));
        // Closing the answer dialog finishes the activity with result code 2 and an Intent whose
        // SignatureActivity extra holds the activity's name.
        answer.findViewById(R.id.canel).performClick();
        assertTrue(sign.isFinishing());
        assertEquals(2, shadowOf(sign).getResultCode());
        assertEquals("SignatureActivity", shadowOf(sign).getResultIntent().getStringExtra("SignatureActivity"));

        // A new pad with the same trip id gets the already-confirmed answer.
        assertEquals("该申请单已确认，请勿重复提交！", text(confirm(pad(login, travel))));

        // a tap with no stroke signs too
        SignatureActivity tapped = pad(login, travel + "-tap");
        long t = SystemClock.uptimeMillis();
        // Down and up share one time and one point, so no move event is sent.
        tapped.findViewById(R.id.gesture).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tapped.findViewById(R.id.gesture).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        tapped.findViewById(R.id.bu_ok).performClick();
        // A dialog appearing shows that OK accepted the bare tap as a signature.
        JobSupport.idleUntil(() -> tapped.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
    }
}
