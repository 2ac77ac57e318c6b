/*
 * Screen that lists one day's clock records for a card id. openHsRecordDetail2Activity starts it
 * with cardId and cardCount extras, and initData reads them back. Each onResume shows a progress
 * dialog and asks the presenter for that card's records. The presenter comes from the loader's
 * factory as a ClockInfoAllPresenter. It answers through showData, which closes the dialog and
 * fills the list. setPosition rewrites the position/total counter.
 */
package com.example.tripggroup.signcard.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.signcard.adapter.HorizontalListViewAdapter;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.model.ClockListdModel;
import com.example.tripggroup.signcard.presenter.ClockInfoAllPresenter;

import java.util.List;

/**
 * 历史考勤详情：某一天的打卡记录
 */
public class HsRecordDetailActivity extends BaseActivity<SignCardContract.HsRecordDetailViewInter, SignCardContract.HsRecordDetailPresenterInter> implements SignCardContract.HsRecordDetailViewInter {
    private ImageView mIvBack;
    private TextView mTvTitle;
    //第几次打卡/共几次
    private TextView mTvCount;
    private ListView mListView;
    private String mCardId;
    /**
     * Total shown after the slash by setPosition.
     */
    private int mCardCount;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hs_record_detail);
    }

    @Override
    protected void init() {
        mIvBack = findViewById(R.id.titleLeft);
        mTvTitle = findViewById(R.id.titleCenter);
        mTvCount = findViewById(R.id.tv_hs_record_detail_count);
        mListView = findViewById(R.id.lv_hs_record_detail);
    }

    @Override
    protected void initData() {
        mCardId = getIntent().getStringExtra("cardId");
        // When the extra is missing, the default of 0 gives a counter such as 1/0.
        mCardCount = getIntent().getIntExtra("cardCount", 0);
        mTvTitle.setText("考勤详情");
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // super.onResume runs presenter.init, which the request needs.
        super.onResume();
        // The dialog stays up until showData dismisses it. Because the request runs on every
        // resume, returning to the screen reloads the records.
        showProgressDialog();
        presenter.clockInfoAll(this, mCardId);
    }

    @Override
    public void showData(List<ClockListdModel> list) {
        dismissProgressDialog();
        // A new adapter is built for each result, so rows from an earlier load never linger.
        mListView.setAdapter(new HorizontalListViewAdapter(this, this, list));
    }

    public void setPosition(int position) {
        // Turns a zero-based position into a one-based count. For example, position 0 with
        // mCardCount 3 shows 1/3.
        mTvCount.setText((position + 1) + "/" + mCardCount);
    }

    /**
     * The extra keys written here must match the ones initData reads, or the screen gets a null id
     * and a count of 0.
     */
    public static void openHsRecordDetail2Activity(Context context, String cardId, int cardCount) {
        Intent intent = new Intent(context, HsRecordDetailActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardCount", cardCount);
        context.startActivity(intent);
    }

    @Override
    public Loader<SignCardContract.HsRecordDetailPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader supplies the presenter through this factory, which builds a
        // ClockInfoAllPresenter.
        return new BasePresenterLoader<>(this, new PresenterFactory<SignCardContract.HsRecordDetailPresenterInter>() {
            @Override
            public SignCardContract.HsRecordDetailPresenterInter create() {
                return new ClockInfoAllPresenter();
            }
        });
    }
}
