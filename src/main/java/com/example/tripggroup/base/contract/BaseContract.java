/*
 * Defines the two sides of an MVP pairing used by the page base classes. The presenter side covers
 * lifecycle, timer, dialog, paging and network calls. The view side is what a presenter drives to
 * show dialogs, toasts and list refresh controls. BaseActivity implements the view side and holds
 * a presenter of this type, and BasePresenter gives default bodies for the presenter side. A
 * presenter is bound with attach before its view-dependent calls and released with disattach when
 * the page is destroyed; init takes the page's Intent for activities or a Bundle for fragments.
 */
package com.example.tripggroup.base.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.example.tripggroup.common.view.ButtonsDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface BaseContract {

    /**
     * The type parameter ties each presenter to one view contract, so attach only accepts that
     * view type; BasePresenter keeps it as its single attached view.
     */
    interface BasePresenterInter<T extends BaseViewInter>{

        /**
         * 初始化，传入页面的intent
         */
        public void init(Intent intent);

        /**
         * BaseActivity calls only the Intent variant, from onResume.
         */
        public void init(Bundle bundle);//fragment中

        /**
         * view 销毁后，disattach掉
         */
        public void disattach();

        /**
         * 绑定view
         * @param view
         */
        public void attach(T view);

        /**
         * 页面返回结果
         */
        public void onPresenterResult(int requestCode, int resultCode, Intent data);

        /**
         * 关闭计时器
         */
        public void cancelTick();

        /**
         * 开启计时器
         */
        public void beginTick();

        /**
         * 关闭所有对话框
         */
        public void dismissAllDialog();

        /**
         * 刷新第一页
         */
        public void onRefreshImpl();

        /**
         * 刷新
         * @param refreshLayout
         */
        public void onRefreshImpl(RefreshLayout refreshLayout);

        /**
         * 加载下一页
         */
        public void onLoadImpl();

        /**
         * 加载下一页
         * @param refreshLayout
         */
        public void onLoadImpl(RefreshLayout refreshLayout);

        public void onClick(View view);

        /**
         * BaseActivity calls this on back press and on destroy, while the view is still attached.
         */
        public void cancelHttpRequest();

        /**
         * Reports whether a network is usable; the BasePresenter version reads it through the
         * attached view's Context.
         */
        public boolean getInternet();

        /**
         * 锁：控制fragment在onResume只加载一次
         * @return true false
         */
        public boolean setLock();
    }

    /**
     * Lists what a presenter may ask of its page; getInstance supplies the Context used for system
     * services and for cancelling HTTP requests.
     */
    interface  BaseViewInter{
        /**
         * 开启活动，定制开启方式
         */
        void custormStartActivity(Intent intent);
        /**
         * 获取上下文
         * @return
         */
        Context getInstance();
        /**
         * 展示loading框
         */
        void showProgressDialog();
        /**
         * 隐藏loading框
         */
        void dismissProgressDialog();
        /**
         * 展示打电话按钮对话框
         */
        void showMakeCallDialog(ButtonsDialog.SubmitListener listener);
        /**
         *传入标题和展示取消
         */
        void showOneButtonDialog(String msg,String cannel, ButtonsDialog.SubmitListener listener);
        /**
         * 传入标题和展示类型
         * @param msg 标题
         * @param rights 展示类型
         * @param listener 监听结果
         */
        void showTwoButtonDialog(String msg, boolean rights, ButtonsDialog.SubmitListener listener);

        /**
         * 隐藏按钮对话框。
         */
        void dismissButtonDialog();
        /**
         * 消息提示
         */
        void showToast(String msg);
        /**
         * 关闭
         */
        void onClose();
        /**
         * 确认
         */
        void onEnter();
        /**
         * 取消
         */
        void onCancel();

        /**
         * 左上角按钮
         */
        void onLeft(View v);
        /**
         * 右上角按钮
         */
        void onRight();

        /**
         * PullToRefreshListView 的下拉刷新与上拉加载
         */
        void  initRefresh(PullToRefreshListView mRefreshListview,
                          BaseAdapter sAdapter);

        /**
         * RefreshLayout 的下拉刷新与上拉加载
         */
        public void initRefresh(RefreshLayout mRefreshListview,AbsListView mLv,
                                BaseAdapter sAdapter);
    }

}
