package com.example.tripggroup.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginBindActivityTest {

    /** The bind screen as the login presenter opens it for a WeChat id that no account has yet. */
    private static LoginBindActivity bind(String user, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class)
                .putExtra("access_token", "wx-bind-test").putExtra("login_type", "wechat");
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) bind.findViewById(R.id.user_password_et)).setText(password);
        bind.findViewById(R.id.bind_user).performClick();
        return bind;
    }

    @Test
    public void aWechatIdIsBoundToTheAccountAndNoOtherMayTakeIt() throws Exception {
        JobSupport.backend();
        LoginBindActivity empty = bind("lisi", "");
        assertTrue(((TextView) empty.findViewById(R.id.bindNotice)).getText().toString().contains("微信登录"));
        assertEquals("请检查用户名或密码是否正确", ShadowToast.getTextOfLatestToast());
        bind("lisi", "Wrong123");
        JobSupport.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        LoginBindActivity bound = bind("lisi", "Lisi2024");
        JobSupport.idleUntil(() -> "账号关联成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, SPUtils.get(bound, "wechat", 0));
        assertEquals(EnterMainTabActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bound.isFinishing());

        bind("zhangsan", "Abc12345");
        JobSupport.idleUntil(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
    }
}
