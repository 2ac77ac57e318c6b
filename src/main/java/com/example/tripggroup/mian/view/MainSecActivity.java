/*
 * Shows a grid of six travel-service entries and passes taps to a presenter. It follows the
 * BaseActivity view/presenter pattern: onCreateLoader supplies a loader whose factory builds a
 * MainSecPresenter bound to this activity. initGrideView builds the entries in code and gives
 * them, with the display size, to ImageSecAdapter. initData reads the enterTitle extra. UmengUtil
 * reports that title on create, resume and pause, so those calls depend on initData having set it.
 */
package com.example.tripggroup.mian.view;

import android.content.Loader;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.mian.adapter.ImageSecAdapter;
import com.example.tripggroup.mian.contract.MainSecContract;
import com.example.tripggroup.mian.model.GrideModel;
import com.example.tripggroup.mian.presenter.MainSecPresenter;

import java.util.ArrayList;

public class MainSecActivity extends BaseActivity<MainSecContract.MainSecViewInter, MainSecContract.MainSecPresenterInter>
        implements MainSecContract.MainSecViewInter,View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridview = null;
    private ArrayList<GrideModel> arrayList = null;
    private ImageSecAdapter imageAdapter = null;

    /**
     * Entry title from the launching Intent. The analytics calls in initData, onResume and onPause
     * use it as the page name.
     */
    private String mEnterTitle;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_main_gov_sec);
    }

    @Override
    protected void init() {
        gridview = findViewById(R.id.gridview);
        initGrideView();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mEnterTitle = getIntent().getStringExtra("enterTitle");
        UmengUtil.onCreateEventStatistics(MainSecActivity.this, mEnterTitle);
    }

    /**
     * 初始化GrideView数据
     */
    private void initGrideView(){
        // Each GrideModel carries an icon drawable, a title, a subtitle and a background color
        // resource.
        arrayList = new ArrayList<GrideModel>();
        GrideModel model1 = new GrideModel();
        model1.setId(R.drawable.flight);
        model1.setTitle("差旅机票");
        model1.setSub_title("7*24小时专业客服服务");
        model1.setColor(getResources().getColor(R.color.color01));

        GrideModel model2 = new GrideModel();
        model2.setId(R.drawable.hotel);
        model2.setTitle("差旅酒店");
        model2.setSub_title("多种资源,优享入住");
        model2.setColor(getResources().getColor(R.color.color02));

        GrideModel model6 = new GrideModel();
        model6.setId(R.drawable.train);
        model6.setTitle("差旅火车");
        model6.setSub_title("便捷出票");
        model6.setColor(getResources().getColor(R.color.color03));

        GrideModel model3 = new GrideModel();
        model3.setId(R.drawable.flight1);
        model3.setTitle("航班动态");
        model3.setSub_title("实时掌握航班信息");
        model3.setColor(getResources().getColor(R.color.color04));

        GrideModel model4 = new GrideModel();
        model4.setId(R.drawable.car);
        model4.setSub_title("国内接送机,预约用车");
        model4.setColor(getResources().getColor(R.color.color05));
        model4.setTitle("差旅专车");

        GrideModel model5 = new GrideModel();
        model5.setId(R.drawable.flight2);
        model5.setTitle("机场服务");
        model5.setSub_title("细致入微服务贴心");
        model5.setColor(getResources().getColor(R.color.color06));

        // The add order, not the variable numbering, sets the grid order. For example the train
        // entry (model6) comes third, at position 2, before model3.
        arrayList.add(model1);
        arrayList.add(model2);
        arrayList.add(model6);
        arrayList.add(model3);
        arrayList.add(model4);
        arrayList.add(model5);


        WindowManager wm = this.getWindowManager();

        // The adapter receives the full display width and height in pixels, for example 1080 and
        // 1920.
        int width = wm.getDefaultDisplay().getWidth();

        int height = wm.getDefaultDisplay().getHeight();
        imageAdapter = new ImageSecAdapter(this,arrayList,width,height);
        gridview.setAdapter(imageAdapter);

        // Taps reach onItemClick, which hands the position to the presenter.
        gridview.setOnItemClickListener(this);
    }
    @Override
    public void onClick(View view) {


    }
    @Override
    public void onCancel() {
        super.onCancel();
        // Also tells the presenter to cancel its work when the base class reports a cancel.
        presenter.Cancle();
    }

    @Override
    public void jumpAnim() {
        // Slide-in-from-right and slide-out-to-left transition, applied when the presenter asks
        // for a jump animation.
        overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity only forwards the tap; the presenter decides what each position opens.
        presenter.onItemClick(parent,view,position,id);
    }

    @Override
    public void onLeft(View view) {
        super.onLeft(view);
        this.finish();
    }

    @Override
    public Loader<MainSecContract.MainSecPresenterInter> onCreateLoader(int id, Bundle args) {
        // The factory runs when the loader needs a presenter. It binds that presenter to this
        // activity as its view.
        return new BasePresenterLoader<>(this, new PresenterFactory<MainSecContract.MainSecPresenterInter>() {
            @Override
            public MainSecPresenter create() {
                return new MainSecPresenter(MainSecActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onReumeEventStatistics(this,mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this,mEnterTitle);
    }
}
