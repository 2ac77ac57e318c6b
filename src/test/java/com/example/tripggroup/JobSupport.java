package com.example.tripggroup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.view.LoginActivity;
import com.torderix.enterprise.R;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** What the job tests share: the stand-in backend, waiting for its answers, and a user logged in through the login screen. */
public final class JobSupport {

    private JobSupport() {
    }

    public static void backend() throws Exception {
        Backend.start();
    }

    /** Lets the main looper run (the backend's answers arrive there) until the condition holds; fails after 15 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 150 rounds of 100 ms of looper time make about 15 s. The real 20 ms sleep gives the
        // backend's own threads time to answer between checks.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The next screen the app started (permission requests skipped), or null. */
    public static Intent next() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** Logs in on the app's login screen as a user does: agreement, account, password, the login button. */
    public static LoginActivity logIn(String username, String password) throws Exception {
        backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.v_blue_cirlce_box).performClick();
        ((EditText) login.findViewById(R.id.input_username)).setText(username);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Login counts as done once the app has stored isLogin as true in its preferences.
        idleUntil(() -> (Boolean) SPUtils.get(login, "isLogin", false));
        return login;
    }

    /** FileProvider keeps the app folders of the first test that used it; Robolectric gives each test new ones. */
    public static void forgetFileProviderRoots() throws Exception {
        // This reads a private static field of FileProvider by reflection, so the name has to
        // match the androidx version in use.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
