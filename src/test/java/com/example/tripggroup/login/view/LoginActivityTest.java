/*
 * Exercises the login screen against the test backend: password login, its refusals, SMS-code
 * login with its countdown, the account chooser, the agreement dialog and third-party buttons.
 * screen starts the backend and builds a fresh LoginActivity. model reads the username stored in
 * preferences, and opened takes the next started activity. Success is judged by what is stored and
 * what is opened.
 */
package com.example.tripggroup.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginSecondVertifyDialog;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.mian.view.UserProtocolDialog;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity screen() throws Exception {
        JobSupport.backend();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void set(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Returns null when no LoginModel has been stored, which is how the failure test shows that
     * nothing was saved.
     */
    private static String model(LoginActivity login) {
        LoginModel model = (LoginModel) SPUtils.getModel(login);
        return model == null ? null : model.getUsername();
    }

    /**
     * Consumes the next started intent, so a second call sees the one after it or null.
     */
    private static String opened(LoginActivity login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensTheMainTabs() throws Exception {
        LoginActivity login = JobSupport.logIn("zhangsan", "Abc12345");
        assertEquals("zhangsan", model(login));
        assertEquals(EnterMainTabActivity.class.getName(), opened(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginIsRefusedWithoutAgreementEmptyFieldsWrongPasswordOrServer() throws Exception {
        LoginActivity login = screen();
        View button = login.findViewById(R.id.login_button);
        set(login, R.id.input_username, "zhangsan");
        set(login, R.id.input_password, "Wrong123");
        button.performClick();
        // The agreement box is not ticked yet, so the click is refused with no request to the
        // server.
        assertEquals("请仔细阅读并勾选同意下方《用户服务协议》后再登录哦", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.v_blue_cirlce_box).performClick();
        button.performClick();
        JobSupport.idleUntil(() -> "用户名或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        set(login, R.id.input_username, "nobody");
        button.performClick();
        JobSupport.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        set(login, R.id.input_password, "");
        button.performClick();
        // With a username still present and the password empty, the password message shows.
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        set(login, R.id.input_username, "");
        button.performClick();
        // With both fields empty the username message wins, so the username is checked first.
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());

        String server = URLConfig.apiServer;
        // Nothing listens on port 1, so the request fails; the finally block puts the shared
        // static server back for the other tests.
        URLConfig.apiServer = "http://localhost:1/PAAS";
        try {
            // Clears the toast so the same wrong-password text from before can't satisfy the wait
            // by itself; an unreachable server gives that same message.
            ShadowToast.reset();
            set(login, R.id.input_username, "zhangsan");
            set(login, R.id.input_password, "Abc12345");
            button.performClick();
            JobSupport.idleUntil(() -> "用户名或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            URLConfig.apiServer = server;
        }
        assertEquals(null, model(login));
        assertEquals(null, opened(login));
    }

    @Test
    public void smsCodeLoginCountsDownAndLogsIn() throws Exception {
        LoginActivity login = screen();
        login.findViewById(R.id.v_blue_cirlce_box).performClick();
        login.findViewById(R.id.tv_login_phone).performClick();
        TextView getCode = login.findViewById(R.id.tv_login_main_activity_getvertifycode);
        set(login, R.id.et_login_main_activity_phone, "1380000000");
        getCode.performClick();
        // Ten digits fail the phone check before any code is requested.
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

        set(login, R.id.et_login_main_activity_phone, "13800000004");
        getCode.performClick();
        // Waits at most 500 rounds of 20 ms, about 10 seconds, for the button to show a count in
        // seconds.
        for (int i = 0; i < 500 && !getCode.getText().toString().endsWith("秒"); i++) {
            Thread.sleep(20); // one task at a time: the screen's redraws would run the host clock on to the countdown's end
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The countdown shows 59 seconds first, and the button can't be clicked while it runs.
        assertEquals("59秒", getCode.getText().toString());

        assertFalse(getCode.isClickable());
        String code = Backend.smsCode("13800000004");
        set(login, R.id.et_login_main_activity_phone_vertify_code, code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.login_button).performClick();
        JobSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        set(login, R.id.et_login_main_activity_phone_vertify_code, code);
        login.findViewById(R.id.login_button).performClick();
        // This phone belongs to zhaoliu, so a right code logs in that account.
        JobSupport.idleUntil(() -> "zhaoliu".equals(model(login)));
        // After login the countdown still runs out and the button reads "get again".
        JobSupport.idleUntil(() -> getCode.getText().toString().equals("重新获取"));
    }

    @Test
    public void severalAccountsOfferAChooserThatLogsInAsThePickedOne() throws Exception {
        LoginActivity login = screen();
        login.findViewById(R.id.v_blue_cirlce_box).performClick();
        set(login, R.id.input_username, "13800000002");
        set(login, R.id.input_password, "Lisi2024");
        login.findViewById(R.id.login_button).performClick();
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginSecondVertifyDialog);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(R.id.lv_activity_second_vertify_login_dialog);
        shadowOf(list).performItemClick(1);
        chooser.findViewById(R.id.tv_ok).performClick();
        JobSupport.idleUntil(() -> "lisi_yuanshan".equals(model(login)));
        assertEquals(EnterMainTabActivity.class.getName(), opened(login));
    }

    @Test
    public void theAgreementDialogClosesLoginWhenRefusedAndStaysAwayOnceAccepted() throws Exception {
        // The agreement dialog shows as soon as the screen opens; refusing it finishes the login
        // screen.
        LoginActivity login = screen();
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol instanceof UserProtocolDialog && protocol.isShowing());
        protocol.findViewById(R.id.tv_user_protocal_no).performClick();
        assertTrue(login.isFinishing());
        screen();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != protocol && again.isShowing());
        again.findViewById(R.id.tv_user_protocal_ok).performClick();
        assertFalse(again.isShowing());
        // Once accepted, a new login screen shows no new dialog, so the latest dialog is still the
        // accepted one.
        screen();
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void thirdPartyLoginTellsThatTheClientIsNotInstalled() throws Exception {
        LoginActivity login = screen();
        // No client package is installed in this test, so each of QQ, WeChat and Weibo gives the
        // not-installed toast with its own name.
        for (String name : new String[] {"QQ", "微信", "微博"}) {
            ArrayList<View> found = new ArrayList<>();
            login.findViewById(R.id.rl_layout_login_thirdlogin).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            assertEquals("您还没有安装" + name + "，请先安装" + name + "客户端", ShadowToast.getTextOfLatestToast());
        }
    }
}
