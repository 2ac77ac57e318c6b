/*
 * Binds the page's view and presenter types to the base contract without adding any methods.
 */
package com.example.tripggroup.vue.contract;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * 功能模块的总契约类, 包括各层接口和操作方法的定义
 */

public interface VueContract {

    interface VueViewInter extends BaseContract.BaseViewInter {
    }

    interface VuePresenterInter extends BaseContract.BasePresenterInter<VueViewInter> {
    }
}
