/*
 * Menu of order categories. Every row click is forwarded by view id to the presenter, which
 * decides what happens. The activity only builds the view, hides two entries for one app type, and
 * records statistics under a fixed page title. The presenter is created through a loader and
 * receives this activity at construction.
 */
package com.example.tripggroup.travel.view;

import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.common.view.TitleView;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.presenter.OrderPresenter;
import com.example.tripggroup.vue.ConfigTag;

public class OrderActivity extends BaseActivity<TravelContract.OrderViewInter, TravelContract.OrderPresenterInter> implements TravelContract.OrderViewInter, View.OnClickListener {
    private TitleView titleView;
    private ImageView mIvBack;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_mine_order);
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.titleview);
        mIvBack = findViewById(R.id.title_back_company);
        titleView.setText_title("我的订单");
        // For app type 1 these views are hidden; their click listener is still attached in
        // initEvent, but hidden views get no clicks.
        if (ConfigTag.mAppType==1) {
            findViewById(R.id.enter_plane).setVisibility(View.GONE);
            findViewById(R.id.guoji_line).setVisibility(View.GONE);
        }
        UmengUtil.onCreateEventStatistics(this, "我的订单");
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.rel_airplane_order).setOnClickListener(this);
        findViewById(R.id.rel_hotel_order).setOnClickListener(this);
        findViewById(R.id.rel_car_order).setOnClickListener(this);
        findViewById(R.id.rel_train_order).setOnClickListener(this);
        findViewById(R.id.enter_plane).setOnClickListener(this);
        findViewById(R.id.commonorders).setOnClickListener(this);
        findViewById(R.id.shoporders).setOnClickListener(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Loader<TravelContract.OrderPresenterInter> onCreateLoader(int id, Bundle args) {
        return new BasePresenterLoader<>(this, new PresenterFactory<TravelContract.OrderPresenterInter>() {
            @Override
            public OrderPresenter create() {

                // The presenter holds this activity instance from creation onward.
                return new OrderPresenter(OrderActivity.this);
            }
        });

    }

    @Override
    public void onLeft(View v) {
        super.onLeft(v);
        // The superclass handler runs first, then the screen closes.
        finish();
    }

    @Override
    public void onCancel() {
        // Cancellation is delegated to the presenter's Cancle method.
        presenter.Cancle();
    }

    @Override
    public void jumpAnim() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the id is passed, so the presenter must recognise each row id registered in
        // initEvent.
        presenter.OnClick(id);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the pause call below under the same title so the page's visible time is
        // recorded.
        UmengUtil.onReumeEventStatistics(this, "我的订单");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, "我的订单");
    }
}
