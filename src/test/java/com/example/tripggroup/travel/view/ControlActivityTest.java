/*
 * Checks the control screen's badges and rows for two accounts. For the first, one approval and
 * one staff request are waiting: both badges show a count of one, and the approval and invite rows
 * open the expected screens. For the second account nothing waits, both badges stay hidden, and
 * the check-work row is not visible.
 */
package com.example.tripggroup.travel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.share.view.ShareActivity;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {

    @Test
    public void badgesAndRows() throws Exception {
        // lisi approves zhangsan's pending trip; wangwu waits to join the company
        JobSupport.logIn("lisi", "Lisi2024");
        // Consumes the screen that login started, so the next read returns the one a tap opens.
        JobSupport.next();
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class, new Intent()).setup().get();
        TextView approvals = control.findViewById(R.id.text_check_sign), staff = control.findViewById(R.id.employee_manage_red);
        // Badge counts load in the background; the test waits until both are visible before
        // reading them.
        JobSupport.idleUntil(() -> approvals.getVisibility() == View.VISIBLE && staff.getVisibility() == View.VISIBLE);
        assertEquals("1", approvals.getText().toString());
        assertEquals("1", staff.getText().toString());

        control.findViewById(R.id.rel_approval_check).performClick();
        Intent approve = JobSupport.next();
        // The approval row opens the page screen at the approval route URL read from a new
        // URLConfig.
        assertEquals(new URLConfig().approvaRoutUrl, approve.getStringExtra("startUrl"));
        // (taps within 3 s are dropped: the next row on a fresh screen)
        Robolectric.buildActivity(ControlActivity.class, new Intent()).setup().get().findViewById(R.id.share).performClick();
        // The invite intent comes from a tap on a second, fresh screen, as the comment above
        // explains.
        Intent invite = JobSupport.next();
        assertEquals(ShareActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("员工邀请", invite.getStringExtra("enterTitle"));
        // The invite must carry flag=true; the default of false makes a missing extra fail.
        assertTrue(invite.getBooleanExtra("flag", false));
    }

    @Test
    public void noBadgesWhenNothingWaits() throws Exception {
        // the other company has nobody waiting and no pending trip
        JobSupport.logIn("lisi_yuanshan", "Lisi2024");
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class, new Intent()).setup().get();
        // GONE, not merely invisible, is what marks a badge with nothing to show.
        JobSupport.idleUntil(() -> control.findViewById(R.id.text_check_sign).getVisibility() == View.GONE
                && control.findViewById(R.id.employee_manage_red).getVisibility() == View.GONE);
        assertFalse(control.findViewById(R.id.rel_check_work_manager).getVisibility() == View.VISIBLE);
    }
}
