/*
 * Walks a forgotten-password reset against the test backend and then a login with the new
 * password. The SMS code is refused when the username doesn't own the phone, and the wrong code is
 * refused before the right one is accepted. The reset sets the password to six zeros, and logging
 * in with it raises the weak-password dialog, whose modify button opens the H5 change page and
 * closes login.
 */
package com.example.tripggroup.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.view.VertifyPwdRuleDialog;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Test
    public void aResetPasswordIsSixZerosAndLoggingInWithItAsksForABetterOne() throws Exception {
        JobSupport.backend();
        Activity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        EditText user = forget.findViewById(R.id.edit_username);
        ((EditText) forget.findViewById(R.id.edit_phone)).setText("13800000004");
        user.setText("lisi");
        forget.findViewById(R.id.btn_code).performClick();
        // lisi does not own this phone, so no code is sent and the mismatch toast appears.
        JobSupport.idleUntil(() -> "用户名与手机号不匹配,请您重新检测一下!".equals(ShadowToast.getTextOfLatestToast()));
        user.setText("zhaoliu");
        forget.findViewById(R.id.btn_code).performClick();
        // Backend.smsCode stays empty until the backend has sent a code to this number.
        JobSupport.idleUntil(() -> !Backend.smsCode("13800000004").isEmpty());

        EditText code = forget.findViewById(R.id.edit_code);
        String sent = Backend.smsCode("13800000004");
        // Picks whichever of 000000 and 000001 is not the code sent, so this entry is always
        // wrong.
        code.setText(sent.equals("000000") ? "000001" : "000000");
        forget.findViewById(R.id.btn_next).performClick();
        JobSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(sent);
        forget.findViewById(R.id.btn_next).performClick();
        JobSupport.idleUntil(() -> "重置密码成功,新密码为:000000".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset returns the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = JobSupport.logIn("zhaoliu", "000000");
        // The six-zero password counts as too simple, so logging in shows this dialog rather than
        // only moving on.
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VertifyPwdRuleDialog);
        Dialog weak = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) weak.findViewById(R.id.tv_vertify_pwd_rule_tip)).getText().toString().startsWith("您的密码过于简单"));
        weak.findViewById(R.id.tv_vertify_pwd_rule_modify).performClick();
        Intent modify = shadowOf(login).getNextStartedActivity();
        assertEquals(VueRouteViewActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(URLConfig.modifyPwdByH5, modify.getStringExtra("startUrl"));
        // isOpenLogin is set on the change page's intent and the login screen finishes at once.
        assertTrue(modify.getBooleanExtra("isOpenLogin", false));
        assertTrue(login.isFinishing());
    }
}
