/*
 * Shows a five-page welcome guide where each page is the window of a separate guide activity.
 * onCreate starts Guide01 to Guide05 through a LocalActivityManager under the ids in tabIndexs. It
 * puts their decor views into views for ADPagerAdapter and adds one indicator dot per page to
 * llContainer. Swiping to a page moves the enabled dot to it and asks that page's activity to
 * reloadData.
 */
package com.example.tripggroup.welcome.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.torderix.enterprise.R;
import com.example.tripggroup.welcome.adapter.ADPagerAdapter;
import com.example.tripggroup.welcome.guide.Guide01;
import com.example.tripggroup.welcome.guide.Guide02;
import com.example.tripggroup.welcome.guide.Guide03;
import com.example.tripggroup.welcome.guide.Guide04;
import com.example.tripggroup.welcome.guide.Guide05;

import java.util.ArrayList;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends Activity {

    private ViewPager pager_splash_ad;
    private ADPagerAdapter adapter;
    private LinearLayout llContainer;
    /**
     * Index of the dot now enabled. It starts at 0 to match the first dot, which onCreate enables.
     */
    private int mPreviousPos;

    private View guideView01;
    private View guideView02;
    private View guideView03;
    private View guideView04;
    private View guideView05;
    /**
     * Static, so the manager made by the latest onCreate is the one other classes can reach.
     */
    public static LocalActivityManager mLocalActivityManager;

    ArrayList<View> views = new ArrayList<View>();
    /**
     * Ids under which each guide activity is registered. loadCurActivity looks activities up by
     * these, so their order must match Guide01 to Guide05 and the page order.
     */
    private String[] tabIndexs = {"tab01", "tab02", "tab03", "tab04", "tab05"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_ad);
        llContainer = findViewById(R.id.ll_container);

        // Hosts each guide activity in this process and uses its decor view as a pager page.
        // dispatchCreate, dispatchResume, dispatchPause and dispatchDestroy pass this activity's
        // lifecycle on to them.
        mLocalActivityManager = new LocalActivityManager(this, true);
        // The manager needs dispatchCreate before getDecorView makes any startActivity call.
        mLocalActivityManager.dispatchCreate(savedInstanceState);

        pager_splash_ad = findViewById(R.id.pager_splash_ad);
        guideView01 = getDecorView(tabIndexs[0], Guide01.class);
        guideView02 = getDecorView(tabIndexs[1], Guide02.class);
        guideView03 = getDecorView(tabIndexs[2], Guide03.class);
        guideView04 = getDecorView(tabIndexs[3], Guide04.class);
        guideView05 = getDecorView(tabIndexs[4], Guide05.class);


        // The order of adds is the page order, so index i here matches tabIndexs[i].
        views.add(guideView01);
        views.add(guideView02);
        views.add(guideView03);
        views.add(guideView04);
        views.add(guideView05);
        for (int i = 0; i < views.size(); i++) {
            ImageView mImageView = new ImageView(this);
            mImageView.setImageResource(R.drawable.shape_point_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first dot starts enabled. The others get a 6-pixel left margin and start
            // disabled, so the selector drawable shows the first one as selected.
            if (i != 0) {
                params.leftMargin = 6;
                mImageView.setEnabled(false);
            } else {
                mImageView.setEnabled(true);//默认第一个指示点是处于选中状态的
            }
            mImageView.setLayoutParams(params);
            llContainer.addView(mImageView);
        }

        adapter = new ADPagerAdapter(this, views);

        pager_splash_ad.setAdapter(adapter);
        pager_splash_ad.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    private View getDecorView(String tabIndex, Class activityClass) {
        Intent intent = new Intent(WelcomeActivity.this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity returns the hosted activity's Window. Its decor view is used as a plain
        // page view, while the activity itself stays alive inside the manager.
        View v = mLocalActivityManager.startActivity(tabIndex, intent).getDecorView();
        return v;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The modulo keeps the dot index in 0 to 4; for example, position 3 with five views
            // gives dot 3.
            int newPos = position % views.size();
            // The new dot is enabled before the previous one is disabled, then mPreviousPos is
            // updated for the next change.
            llContainer.getChildAt(newPos).setEnabled(true);
            llContainer.getChildAt(mPreviousPos).setEnabled(false);
            mPreviousPos = newPos;
            // The raw position, not newPos, is passed on, and loadCurActivity uses it directly as
            // an index into tabIndexs.
            loadCurActivity(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the hosted activities whether this activity is being finished.
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
    }


    private void loadCurActivity(int posid) {
        // posid must be 0 to 4 to index tabIndexs. getActivity returns the activity registered
        // under that id.
        Activity mActivity = mLocalActivityManager.getActivity(tabIndexs[posid]);
        switch (posid){
            // Only case 0 ends with break. From case 1 on, control runs on into the later cases,
            // and each one calls reloadData only when mActivity is an instance of that case's
            // guide class.
            case 0:
                if (mActivity != null && mActivity instanceof Guide01) {
                    Guide01 mMainActivity = (Guide01) mActivity;
                    mMainActivity.reloadData();
                }
                break;
            case 1:
                if (mActivity != null && mActivity instanceof Guide02) {
                    Guide02 mMainActivity = (Guide02) mActivity;
                    mMainActivity.reloadData();
                }
            case 2:
                if (mActivity != null && mActivity instanceof Guide03) {
                    Guide03 mMainActivity = (Guide03) mActivity;
                    mMainActivity.reloadData();
                }
            case 3:
                if (mActivity != null && mActivity instanceof Guide04) {
                    Guide04 mMainActivity = (Guide04) mActivity;
                    mMainActivity.reloadData();
                }
            case 4:
                if (mActivity != null && mActivity instanceof Guide05) {
                    Guide05 mMainActivity = (Guide05) mActivity;
                    mMainActivity.reloadData();
                }
        }

    }
}
