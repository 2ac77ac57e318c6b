/*
 * Declares a second home screen contract: an interactor with no methods, a view exposing only
 * jumpAnim, and a presenter bound to that view through BaseContract.BasePresenterInter.
 */
package com.example.tripggroup.mian.contract;

import android.view.View;
import android.widget.AdapterView;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * Describe : 新首页契约类 主要是与第二个中部的viewpager内容有关的东西
 */

public interface MainSecContract {
    /**
     * M(Model) -- Interactor业务逻辑操作，如网络访问、数据库访问等
     */
    public interface MainSecInteractorInter {
    }

    /**
     * V(View) -- 被presenter回调
     */
    public interface MainSecViewInter extends BaseContract.BaseViewInter {
        /**
         * 开始动画
         */
        void jumpAnim();
    }

    /**
     * P(Presenter) -- 与业务逻辑有关，回调View
     */
    public interface MainSecPresenterInter extends BaseContract.BasePresenterInter<MainSecViewInter> {

        /**
         * Mirrors AdapterView.OnItemClickListener.onItemClick so clicks can be forwarded as they
         * are.
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void Cancle();
    }
}
