// Stands in for Android-PullToRefresh's PullToRefreshListView: a ListView whose first and last rows are the pull labels.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // The labels sit in list rows, so the first data row is at position 1.
        FrameLayout top = new FrameLayout(context);
        top.addView(headerLayout);
        listView.addHeaderView(top, null, false);
        FrameLayout bottom = new FrameLayout(context);
        bottom.addView(footerLayout);
        listView.addFooterView(bottom, null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
