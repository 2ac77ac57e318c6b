/*
 * Tests the update flow started from the "mine" tab's version row. setUp logs in, registers a
 * package installer and drains started activities. tapVersion fakes the installed versionName and
 * checks that the notes page opens, and updateDialog then waits for the update dialog and checks
 * its notes and close button. An older install downloads the package and launches the installer,
 * and a shorter version string still counts as older. With the same version only the notes show,
 * and tapping update with no network shows a toast and starts nothing.
 */
package com.example.tripggroup.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.UpdateUtilTest;
import com.example.tripggroup.travel.view.MineActivity;
import com.example.tripggroup.web.HMUpdateTipActivity;
import com.torderix.enterprise.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logged in; the device has a package installer. */
    @Before
    public void setUp() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        UpdateUtilTest.addInstaller(app);
        // Empties the started-activity queue so each test reads only what its own taps start.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    /** On the "mine" tab, taps "version" with this version installed; the notes page opens. */
    private Intent tapVersion(String installed) throws Exception {
        // Sets the versionName in the package manager's mutable PackageInfo, which the app reads
        // as the installed version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
        Robolectric.buildActivity(MineActivity.class).setup().get().findViewById(R.id.rel_version).performClick();
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(HMUpdateTipActivity.class.getName(), tip.getComponent().getClassName());
        return tip;
    }

    private Dialog updateDialog(String installed) throws Exception {
        tapVersion(installed);
        // The test waits for a dialog with the experience button, since the latest dialog may
        // briefly be a different one.
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_dialogbackup_experience) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The notes are loaded into the dialog's web view with loadDataWithBaseURL.
        String notes = shadowOf((WebView) dialog.findViewById(R.id.dialog_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(notes, notes.contains("修复已知问题"));
        assertTrue(dialog.findViewById(R.id.iv_update_dialogbackup_close).isShown()); // up_type 1: not forced
        return dialog;
    }

    @Test
    public void newerVersionIsDownloadedInPartsAndInstalled() throws Exception {
        updateDialog("2.0.0").findViewById(R.id.tv_update_dialogbackup_experience).performClick();
        Intent[] install = new Intent[1];
        // A one-element array carries the intent out of the lambda; each poll takes the next
        // started activity off the queue.
        JobSupport.idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer receives a file provider content: URI for the package in the cache
        // directory, not a file: URI.
        assertEquals("content://com.torderix.enterprise.fileProvider/cache/TripGroupRelease_v2.0.0.apk", install[0].getData().toString());
        // The downloaded package must exist in the cache and be non-empty.
        assertTrue(new File(app.getCacheDir(), "TripGroupRelease_v2.0.0.apk").length() > 0);
    }

    /** The installed version has fewer parts than the server's 2.1.2: the missing part counts as 0. */
    @Test
    public void shorterInstalledVersionIsOffered() throws Exception {
        // Passing through updateDialog is the assertion: "2.1" compares as 2.1.0, and 0 < 2 in the
        // last part makes it older than 2.1.2.
        updateDialog("2.1");
    }

    @Test
    public void sameVersionOnlyShowsNotesAndOfflineDownloadWaits() throws Exception {
        // The notes page is built from the intent the tap started.
        HMUpdateTipActivity tip = Robolectric.buildActivity(HMUpdateTipActivity.class, tapVersion("2.1.2")).setup().get();
        WebView notes = tip.findViewById(R.id.wv_update_tip);
        JobSupport.idleUntil(() -> shadowOf(notes).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(notes).getLastLoadDataWithBaseURL().data.contains("修复已知问题"));
        // No shown dialog contains the update dialog's content view.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.dialog_content) != null));

        Dialog dialog = updateDialog("2.1.0");
        // A null active network makes the device count as offline.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.tv_update_dialogbackup_experience).performClick();
        assertEquals("网络已断开！", ShadowToast.getTextOfLatestToast());
        // Gives queued work a chance to run before checking that no installer was started.
        JobSupport.idleUntil(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
