/*
 * Tests binding and unbinding the WeChat sign-in on OtherActivity. With no client installed, a tap
 * only shows a toast. Once PlatformConfig is set and the client package is installed in the shadow
 * package manager, a tap binds the account. A further tap on the bound row opens a confirm dialog,
 * found by last(), whose enter button unbinds it.
 */
package com.example.tripggroup.mian.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.torderix.enterprise.R;
import com.umeng.socialize.PlatformConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    @Test
    public void bindSignsInThroughTheClientAndUnbindGoesToTheServer() throws Exception {
        JobSupport.logIn("lisi", "Lisi2024");
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, new Intent()).setup().get();
        TextView wechat = other.findViewById(R.id.tv_wechat_bind_title);
        assertEquals("未绑定", wechat.getText().toString());

        // binding needs the WeChat client, which is not installed
        other.findViewById(R.id.rl_wechat).performClick();
        // The row reads unbound and the client is missing, so the tap results only in this toast.
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // what App sets up on a launch after the privacy agreement, and the client: the sign-in completes, the server binds it
        PlatformConfig.setWeixin(ConfigTag.getAppID(), ConfigTag.getAppSecret());
        PackageInfo client = new PackageInfo();
        client.packageName = "com.tencent.mm";
        // Registers a package under the client's name in Robolectric's package manager so the
        // app's installed check passes.
        shadowOf(other.getPackageManager()).installPackage(client);
        other.findViewById(R.id.rl_wechat).performClick();
        JobSupport.idleUntil(() -> "已绑定".contentEquals(wechat.getText()));
        assertEquals("恭喜您，帐户绑定成功!", ShadowToast.getTextOfLatestToast());

        // unbinding the bound account: confirm, the server drops it, the row shows unbound
        other.findViewById(R.id.rl_wechat).performClick();
        // The confirm dialog is a fragment whose view is created later, so the wait needs both the
        // fragment and its view.
        JobSupport.idleUntil(() -> last(other) != null && last(other).getView() != null);
        last(other).getView().findViewById(R.id.enter).performClick();
        JobSupport.idleUntil(() -> "未绑定".contentEquals(wechat.getText()));
        assertEquals("帐户解绑成功!", ShadowToast.getTextOfLatestToast());
        // The default 1 differs from the expected 0, so the assertion fails if the key was never
        // written.
        assertEquals(0, SPUtils.get(other, "wechat", 1));
    }

    /**
     * Casts the newest fragment to DialogFragment. It returns null on an empty list and throws
     * ClassCastException if the newest fragment is of another type.
     */
    private static DialogFragment last(OtherActivity a) {
        List<Fragment> all = a.getFragmentManager().getFragments();
        return all.isEmpty() ? null : (DialogFragment) all.get(all.size() - 1);
    }
}
