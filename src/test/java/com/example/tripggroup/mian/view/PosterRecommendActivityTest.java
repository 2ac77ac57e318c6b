package com.example.tripggroup.mian.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.tripggroup.JobSupport;
import com.torderix.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PosterRecommendActivityTest {

    @Test
    public void dailyPostersAndShare() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        JobSupport.next();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterRecommendActivity.class).putExtra("enterTitle", "每日分享");
        PosterRecommendActivity posters = Robolectric.buildActivity(PosterRecommendActivity.class, start).setup().get();
        GridView labels = posters.findViewById(R.id.gv_tuijian);
        JobSupport.idleUntil(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 2);
        assertTrue(((TextView) posters.findViewById(R.id.tv_ChinaYear)).getText().length() > 0);

        posters.findViewById(R.id.poster_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PosterShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
