package com.example.tripggroup.mian.view;

import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.view.LoginActivity;
import com.torderix.enterprise.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    @Test
    public void bindNeedsTheClientAndUnbindGoesToTheServer() throws Exception {
        LoginActivity login = JobSupport.logIn("lisi", "Lisi2024");
        // lisi's Weibo account (wb-lisi in the stand-in data) is bound, as a Weibo sign-in leaves it
        SPUtils.put(login, "sinaFlag", 3);
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, new Intent()).setup().get();
        TextView wechat = other.findViewById(R.id.tv_wechat_bind_title);
        TextView weibo = other.findViewById(R.id.tv_sina_bind_title);
        assertEquals("未绑定", wechat.getText().toString());
        assertEquals("已绑定", weibo.getText().toString());

        // binding needs the WeChat client, which is not installed
        other.findViewById(R.id.rl_wechat).performClick();
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // unbinding a bound account: confirm, the server drops it, the row shows unbound
        other.findViewById(R.id.rl_sina).performClick();
        JobSupport.idleUntil(() -> last(other) != null && last(other).getView() != null);
        last(other).getView().findViewById(R.id.enter).performClick();
        JobSupport.idleUntil(() -> "未绑定".contentEquals(weibo.getText()));
        assertEquals("帐户解绑成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SPUtils.get(other, "sinaFlag", 3));
    }

    private static DialogFragment last(OtherActivity a) {
        List<Fragment> all = a.getFragmentManager().getFragments();
        return all.isEmpty() ? null : (DialogFragment) all.get(all.size() - 1);
    }
}
