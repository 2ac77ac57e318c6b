/*
 * Static helpers that connect a list to a pull-to-refresh container. The first sets a
 * PullToRefreshListView to pull both ways, labels the pull, refreshing and release states of its
 * header and footer, and attaches the listener and the adapter. The second attaches refresh and
 * load-more listeners to a RefreshLayout and the adapter to a separate list view. Both do nothing
 * when the container passed in is null.
 */
package com.torderix.enterprise.common.view;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RefreshListview {

    /**
     * 处理刷新加载
     */
    public static void initRefreshListview(PullToRefreshListView listview,
                                           BaseAdapter mAdapter, PullToRefreshBase.OnRefreshListener2<ListView> listener2) {
        // A null list skips every step, including setting the adapter.
        if (listview != null) {
            // 设置下拉刷新上拉加载更多模式BOTH
            listview.setMode(PullToRefreshBase.Mode.BOTH);
            // 添加下拉刷新下拉时的文字
            listview.getLoadingLayoutProxy(true, false)
                    .setPullLabel("下拉刷新...");
            // 添加下拉刷新刷新中的文字
            listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                    "正在刷新...");
            // 添加下拉刷新松开时的文字
            listview.getLoadingLayoutProxy(true, false).setReleaseLabel(
                    "下拉加载更多...");
            // 添加上拉加载更多...
            listview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
            // 添加上拉加载刷新中...
            listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                    "正在加载...");
            // 添加上拉松开
            listview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                    "上拉加载更多...");
            // OnRefreshListener2 gets separate pull-down and pull-up callbacks, which matches the
            // BOTH mode set above.
            listview.setOnRefreshListener(listener2);
            listview.setAdapter(mAdapter);
        }
    }


    /**
     * 处理刷新加载
     *
     * @param onRefreshListener 下拉刷新监听事件
     * @param onLoadMoreListener 更多加载监听事件
     */
    public static void initRefreshListview(RefreshLayout refreshLayout,AbsListView mlistview,BaseAdapter mAdapter,OnRefreshListener onRefreshListener,OnLoadMoreListener onLoadMoreListener) {
        if (refreshLayout != null) {
            // Each listener is optional; a null one leaves whatever the layout already had.
            if (onRefreshListener != null){
                refreshLayout.setOnRefreshListener(onRefreshListener);
            }
            if (onLoadMoreListener != null){
                refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
            }
            // mlistview is only used when an adapter is given; with a null adapter the list is
            // left as it was.
            if (mAdapter != null){
                mlistview.setAdapter(mAdapter);
            }

        }
    }
}
