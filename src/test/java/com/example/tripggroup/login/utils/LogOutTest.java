package com.example.tripggroup.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    private static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) last = last == null ? i : last;
        return last;
    }

    @Test
    public void theExitButtonOfThePersonalCentreLogsOut() throws Exception {
        JobSupport.logIn("lisi", "Lisi2024");
        nextScreen();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VueRouteViewActivity.class)
                .putExtra("startUrl", URLConfig.PersonalCenter);
        VueRouteViewActivity page = Robolectric.buildActivity(VueRouteViewActivity.class, intent).setup().get();
        page.exitUser("{}");
        assertFalse((boolean) SPUtils.get(page, "isLogin", false));
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("isAlert", true));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDownlineMessageLogsOutAndShowsWhy() throws Exception {
        JobSupport.logIn("lisi", "Lisi2024");
        nextScreen();
        Activity main = Robolectric.buildActivity(EnterMainTabActivity.class).setup().get();
        LoginUtils.quitLoginOperate(main, true, "您的账号已在其他设备登录"); // as the socket's downline handler does
        Intent intent = nextScreen();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertFalse((boolean) SPUtils.get(login, "isLogin", false));
        login.getFragmentManager().executePendingTransactions();
        OnButtonDialog alert = null;
        for (android.app.Fragment f : login.getFragmentManager().getFragments()) {
            if (f instanceof OnButtonDialog) alert = (OnButtonDialog) f;
        }
        assertEquals("您的账号已在其他设备登录", ((TextView) alert.getDialog().findViewById(R.id.text)).getText().toString());
    }
}
