/*
 * Static helpers that connect a list to a pull-to-refresh widget from one of two libraries. The
 * first overload sets up a PullToRefreshListView for both pull-down refresh and pull-up loading,
 * each with its own labels. The second attaches refresh and load-more listeners to a
 * SmartRefreshLayout and sets an adapter on a separate list or grid. Both do nothing when the
 * refresh widget is null.
 */
package com.example.tripggroup.common.view;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 刷新工具类
 */
public class RefreshListview {
    /**
     * 初始化下拉加载
     *
     */
    public static void initRefreshListview(final PullToRefreshListView
                                                   listView, BaseAdapter adapter, PullToRefreshBase.OnRefreshListener2 listener) {
        // Mode.BOTH enables both ends. getLoadingLayoutProxy(true, false) below addresses only the
        // pull-down header and (false, true) only the pull-up footer, so each gets its own labels.
        if (listView != null) {
            //设置刷新模式，可上拉可下拉
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            // 下拉刷新
            listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
            listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
            listView.getLoadingLayoutProxy(true, false).setReleaseLabel("下拉加载更多...");
            // 上拉加载
            listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
            listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
            listView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多...");

            //监听刷新
            listView.setOnRefreshListener(listener);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 初始化SmartRefreshLayout
     *
     * @param listView ListView
     * @param adapter  adapter
     */
    public static void initRefreshListview(final RefreshLayout listView, AbsListView gridView, final BaseAdapter
            adapter, OnRefreshListener OnRefreshListener, OnLoadMoreListener onLoadMoreListener) {
        if (listView != null) {
            if (OnRefreshListener != null)
                listView.setOnRefreshListener(OnRefreshListener);
            if (onLoadMoreListener != null)
                listView.setOnLoadMoreListener(onLoadMoreListener);
            // Each listener and the adapter are optional and skipped when null, but gridView must
            // be non-null whenever an adapter is passed.
            if (adapter != null)
                gridView.setAdapter(adapter);
        }
    }
}
