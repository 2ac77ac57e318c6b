/*
 * Checks binding a WeChat sign-in to an app account on the login flow. weChatSignIn taps the
 * WeChat button on a fresh login screen and waits for the screen the app opens. bind builds that
 * screen from the intent and submits an account and password. The first sign-in opens the bind
 * screen. Once lisi is bound, signing in again goes straight to the main tabs, and binding the
 * same WeChat account to another user is refused.
 */
package com.example.tripggroup.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.torderix.enterprise.R;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginBindActivityTest {

    /** Taps WeChat on the login screen and returns the screen the app opens once the sign-in completes. */
    private static Intent weChatSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        login.findViewById(R.id.rl_layout_login_thirdlogin).findViewsWithText(found, "微信", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // A one-element array lets the lambda store the intent it found, since locals used in a
        // lambda must be effectively final.
        Intent[] next = new Intent[1];
        JobSupport.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The bind screen the login screen opened, with the account and password entered and bind tapped. */
    private static LoginBindActivity bind(Intent opened, String user, String password) {
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class, opened).setup().get();
        ((EditText) bind.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) bind.findViewById(R.id.user_password_et)).setText(password);
        bind.findViewById(R.id.bind_user).performClick();
        return bind;
    }

    @Test
    public void aWechatSignInIsBoundToTheAccountAndNoOtherMayTakeIt() throws Exception {
        JobSupport.backend();
        // what App sets up on a launch after the privacy agreement, and the WeChat client on the device
        PlatformConfig.setWeixin(ConfigTag.getAppID(), ConfigTag.getAppSecret());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Intent opened = weChatSignIn();
        assertEquals(LoginBindActivity.class.getName(), opened.getComponent().getClassName());
        // An empty password is refused on the bind screen without a request, and its notice
        // mentions WeChat login.
        LoginBindActivity empty = bind(opened, "lisi", "");
        assertTrue(((TextView) empty.findViewById(R.id.bindNotice)).getText().toString().contains("微信登录"));
        assertEquals("请检查用户名或密码是否正确", ShadowToast.getTextOfLatestToast());
        bind(opened, "lisi", "Wrong123");
        JobSupport.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        LoginBindActivity bound = bind(opened, "lisi", "Lisi2024");
        JobSupport.idleUntil(() -> "账号关联成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful bind stores 1 under "wechat" and opens the main tabs.
        assertEquals(1, SPUtils.get(bound, "wechat", 0));
        assertEquals(EnterMainTabActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bound.isFinishing());

        // the same WeChat account on this device now logs lisi straight in
        assertEquals(EnterMainTabActivity.class.getName(), weChatSignIn().getComponent().getClassName());
        // The direct login is flagged as a third-party login in preferences.
        assertTrue((Boolean) SPUtils.get(bound, "isThirdLogin", false));

        // The intent from the first sign-in is reused, so this tries to bind the same WeChat
        // account to a second user.
        bind(opened, "zhangsan", "Abc12345");
        JobSupport.idleUntil(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
    }
}
