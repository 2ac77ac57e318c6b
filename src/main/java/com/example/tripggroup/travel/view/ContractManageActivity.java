/*
 * Shows a list of eight contract entries built in memory and opens ESignViewActivity when a row is
 * tapped, while the back area closes the screen. onCreate fills contractList before handing it to
 * ContractAdapter, so the rows exist by the time the ListView is first drawn.
 */
package com.example.tripggroup.travel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torderix.enterprise.R;
import com.example.tripggroup.travel.adapter.ContractAdapter;
import com.example.tripggroup.travel.model.ContractModel;
import com.example.tripggroup.vue.view.ESignViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ContractManageActivity extends AppCompatActivity {
    /**
     * Rows in display order; the same list instance is given to the adapter.
     */
    private List<ContractModel> contractList = new ArrayList<>();
    private RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //这里的设置状态栏颜色
        try {
            // Any exception from these window calls is printed and swallowed, so the layout is
            // still set.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff071827);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_contract);
        // Produces ids "10" to "17"; even i gets type "0", odd i gets "1", e.g. i = 3 gives id
        // "13" and type "1".
        for (int i = 0; i < 8; i++) {
            ContractModel contract = new ContractModel();
            contract.setId("1" + i);
            contract.setTitle("示例企业合同" + i);
            contract.setTime("签约时间:2022年2月7日");
            if (i % 2 == 0) {
                contract.setType("0");
            } else {
                contract.setType("1");

            }
            contractList.add(contract);
        }
        ContractAdapter adapter = new ContractAdapter(
                this, R.layout.layout_contract_item, contractList);
        ListView listView = findViewById(R.id.list_view_contract);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContractManageActivity.this, ESignViewActivity.class);
                intent.putExtra("enterTitle", "在线签约");
                intent.putExtra("startUrl", "https://smlt.esign.cn/j1wad9IaSDBs");
                intent.putExtra("isOpenShare", false);
                intent.putExtra("isAdFlag", true);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity and returns to the previous screen on the back stack.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
