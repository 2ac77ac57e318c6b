package com.example.tripggroup.base.contract;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment-side setup; needed because a fragment finds views through its inflated root, not the
 * window.
 */
public interface BaseFragmentInter {
    /**
     * 初始化数据。
     * @param savedInstanceState
     */
    void initData(Bundle savedInstanceState);

    /**
     * 对碎片中的findviewbyid,因为与activity实现逻辑不同。
     * @param id
     * @return
     */
    View findViewById(int id);
}
