/*
 * Checks the in-app update flow from start to end. A user logs in, and the download service queues
 * a DownloadManager request. The test then plays the system's part by writing the file and
 * broadcasting completion, and expects the app first to open the unknown-sources settings and
 * then, once installs are allowed, to hand the APK to the package installer.
 */
package com.example.tripggroup.common.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.download.DownloadAPKService;
import com.example.tripggroup.travel.view.MineActivity;


import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {

    @Test
    public void downloadManagerCompletionOffersTheInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login must come first, and MineActivity is built here so it can receive the settings
        // result later.
        JobSupport.logIn("zhangsan", "Abc12345");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        String url = Backend.server() + "/files/app.apk";
        // The service gets the url as an extra; the request it queues is looked up by
        // UpdateUtil.DOWNLOAD_ID.
        Robolectric.buildService(DownloadAPKService.class, new Intent().putExtra("url", url)).create().startCommand(0, 1);

        // the system's download: the file written, the request marked done, the broadcast sent
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        DownloadManager.Request request = downloads.getRequest(UpdateUtil.DOWNLOAD_ID);
        assertEquals(url, shadowOf(request).getUri().toString());
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The shadow manager writes no file, so the test creates the destination folder and copies
        // the APK from the server itself.
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Drains earlier started activities so the next read sees only what the broadcast causes.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, UpdateUtil.DOWNLOAD_ID));
        // Even a condition that is true at once idles the looper 100 ms first, which delivers the
        // broadcast.
        JobSupport.idleUntil(() -> true);

        // no install permission yet: the settings page, then the install once the user allows it
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The permission is granted before the result arrives, so the result handler goes on to
        // the install.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        addInstaller(app);
        shadowOf(mine).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/2.1.2.apk"));
    }

    /** The device's package installer, which takes the APK the app hands over. */
    public static void addInstaller(Application app) throws Exception {
        // Clears the FileProvider cache so the install URI is built from this test's folders.
        JobSupport.forgetFileProviderRoots();
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        // Registers an activity for ACTION_VIEW with the APK MIME type so the install intent has
        // somewhere to resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
    }
}
