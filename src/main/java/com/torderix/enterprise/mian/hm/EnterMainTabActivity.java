/*
 * Shows four embedded screens in a TabHost and drives them from a custom bottom bar of four
 * layouts. Tapping a layout switches the tab and swaps the bar's icons so that only the tapped one
 * looks selected. onCreate calls init and then initTab: init finds the views, reads the stored
 * login and this user's switch list, and wires the click handlers, and initTab registers the tabs
 * under the string tags those handlers switch to. A separate record image opens
 * VueRouteViewActivity at URLConfig's myTravelRouteUrl. Switching goes by tag, so the tags used in
 * both methods must stay identical.
 */
package com.torderix.enterprise.mian.hm;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.torderix.enterprise.R;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.mian.view.OnlineCustomerActivity;
import com.torderix.enterprise.travel.view.ControlActivity;
import com.torderix.enterprise.travel.view.MineActivity;
import com.torderix.enterprise.vue.ConfigTag;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnterMainTabActivity extends TabActivity {
    /**
     * Filled from the stored LoginModel in init; both stay null when no login is stored.
     */
    private String mUserName;
    private String mUserId;
    private LoginModel loginModel;
    private ImageView mIvRecord;
    private ImageView img_tab_main_page;
    private ImageView img_tab_manager;
    private ImageView img_tab_online_customer;
    private ImageView img_tab_mine;
    private RelativeLayout main_tab_main_page;
    private RelativeLayout main_tab_manager;
    private RelativeLayout main_tab_online_customer;
    private RelativeLayout main_tab_mine;
    /**
     * Replaced in init by the list SPUtils holds for this user, then passed to the fourth tab as
     * an extra.
     */
    private List<String> mSwitchList = new ArrayList<String>();
    /**
     * Assigned only in initTab. The bar's click handlers read it, which works because they can
     * fire only after onCreate has run both setup steps.
     */
    TabHost tabHost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // init must run before initTab so that mSwitchList is loaded when the fourth tab's intent
        // is built.
        init();
        initTab();
    }

    private void init() {
        mIvRecord = (ImageView) findViewById(R.id.image_record);
        main_tab_main_page = (RelativeLayout) findViewById(R.id.main_tab_main_page);
        main_tab_manager = (RelativeLayout) findViewById(R.id.main_tab_manager);
        main_tab_online_customer = (RelativeLayout) findViewById(R.id.main_tab_online_customer);
        main_tab_mine = (RelativeLayout) findViewById(R.id.main_tab_mine);
        img_tab_main_page = (ImageView) findViewById(R.id.img_tab_main_page);
        img_tab_manager = (ImageView) findViewById(R.id.img_tab_manager);
        img_tab_online_customer = (ImageView) findViewById(R.id.img_tab_online_customer);
        img_tab_mine = (ImageView) findViewById(R.id.img_tab_mine);
        loginModel = (LoginModel) SPUtils.getModel(this);
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
        }
        // Runs even without a stored login, in which case the user id and name passed are null.
        mSwitchList = SPUtils.getSwitchListData(this, mUserId, mUserName);
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnterMainTabActivity.this, VueRouteViewActivity.class);
                intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                intent.putExtra("enterTilte", "差旅行程");
                startActivity(intent);
            }
        });
        // Each of the four bar handlers follows the same pattern: switch by tag, then set all four
        // icons, giving the selected drawable only to the tapped tab. A new tab needs a matching
        // handler and an extra reset line in every existing one.
        main_tab_main_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost.setCurrentTabByTag("first");
                img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage_selected);
                img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);
                img_tab_online_customer.setImageResource(R.drawable.icon_cltx_enterprise_online_customer);
                img_tab_mine.setImageResource(R.drawable.icon_cltx_enterprise_mine);
            }
        });
        main_tab_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost.setCurrentTabByTag("second");
                img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage);
                img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager_selected);
                img_tab_online_customer.setImageResource(R.drawable.icon_cltx_enterprise_online_customer);
                img_tab_mine.setImageResource(R.drawable.icon_cltx_enterprise_mine);
            }
        });
        main_tab_online_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost.setCurrentTabByTag("three");
                img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage);
                img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);
                img_tab_online_customer.setImageResource(R.drawable.icon_cltx_enterprise_online_customer_selected);
                img_tab_mine.setImageResource(R.drawable.icon_cltx_enterprise_mine);
            }
        });
        main_tab_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost.setCurrentTabByTag("four");
                img_tab_main_page.setImageResource(R.drawable.icon_cltx_enterprise_mainpage);
                img_tab_manager.setImageResource(R.drawable.icon_cltx_enterprise_manager);
                img_tab_online_customer.setImageResource(R.drawable.icon_cltx_enterprise_online_customer);
                img_tab_mine.setImageResource(R.drawable.icon_cltx_enterprise_mine_selected);
            }
        });
    }

    private void initTab() {
        tabHost = getTabHost();
        // Each tab's content is a whole activity started from its intent; being added first, this
        // tab is the one shown when the activity opens.
        Intent intent1 = new Intent(this, HMMainActivity.class);
        tabHost.addTab(tabHost.newTabSpec("first").setIndicator("first").setContent(intent1));

        Intent intent2 = new Intent(this, ControlActivity.class);
        tabHost.addTab(tabHost.newTabSpec("second").setIndicator("second").setContent(intent2));

        Intent intent3 = new Intent(this, OnlineCustomerActivity.class);
        tabHost.addTab(tabHost.newTabSpec("three").setIndicator("three").setContent(intent3));

        Intent intent4 = new Intent(this, MineActivity.class);
        // The list is cast to Serializable for putExtra, so the object SPUtils returned must be
        // serializable at runtime or the cast throws ClassCastException; a null list passes the
        // cast.
        intent4.putExtra("mSwitchList", (Serializable) mSwitchList);
        // frameType carries the same global app type that MainInteractorImpl maps to platform and
        // customer-type codes.
        intent4.putExtra("frameType", ConfigTag.mAppType);
        intent4.putExtra("enterTitle", "我的差旅");
        tabHost.addTab(tabHost.newTabSpec("four").setIndicator("four").setContent(intent4));
    }
}
