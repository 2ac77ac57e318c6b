/*
 * Tests the customer service screens. The test waits for OnlineCustomerActivity's question list to
 * hold three entries, opens the second question and checks the content of the answer page's
 * WebView. It then checks the Intent of the online service entry. Finally it builds
 * CustomerTellActivity on its own and checks that the shown number is the one dialled. findWeb
 * locates the answer's WebView by walking the decor view rather than by id.
 */
package com.example.tripggroup.mian.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineCustomerActivityTest {

    @Test
    public void faqEntriesAndHotline() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        JobSupport.next();
        OnlineCustomerActivity service = Robolectric.buildActivity(OnlineCustomerActivity.class, new Intent()).setup().get();
        ListView faq = service.findViewById(R.id.lv_activity_online_customer);
        // The adapter is set once the questions load, so the wait checks both that it exists and
        // that it holds three rows.
        JobSupport.idleUntil(() -> faq.getAdapter() != null && faq.getAdapter().getCount() == 3);

        // a question -> its answer
        faq.performItemClick(faq.getChildAt(1), 1, 1);
        Intent answer = JobSupport.next();
        assertEquals(CommonQuestionDetailActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("忘记密码怎么办？", answer.getStringExtra("title"));
        CommonQuestionDetailActivity detail = Robolectric.buildActivity(CommonQuestionDetailActivity.class, answer).setup().get();
        WebView web = findWeb(detail.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("手机验证码"));

        // the entries -> their pages
        service.findViewById(R.id.rel_online_customer).performClick();
        Intent online = JobSupport.next();
        assertEquals(VueRouteViewActivity.class.getName(), online.getComponent().getClassName());
        assertEquals(URLConfig.onNewlineCustomerUrl, online.getStringExtra("startUrl"));
        assertEquals("OnlineCustomer", online.getStringExtra("isMeituan"));

        // the hotline screen lists the company's numbers and dials one
        CustomerTellActivity tell = Robolectric.buildActivity(CustomerTellActivity.class, new Intent()).setup().get();
        TextView number = tell.findViewById(R.id.tv_phone_num);
        JobSupport.idleUntil(() -> "400-600-1001".contentEquals(number.getText()));
        tell.findViewById(R.id.cl_call_phone).performClick();
        Intent dial = JobSupport.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent carries a tel: URI of the displayed number, compared here as an exact
        // string.
        assertEquals("tel:400-600-1001", dial.getDataString());
    }

    /**
     * Depth-first search that checks the view itself first and returns the first WebView found, or
     * null when the tree has none.
     */
    private static WebView findWeb(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
