/*
 * A generic list adapter that keeps a view holder in each row view's tag, so a recycled row skips
 * building its holder again. getView calls the subclass hooks in order: build the row view, build
 * its holder, then bind the item's data.
 */
package com.example.tripggroup.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <功能描述> 通用适配器
 */

public abstract class HolderAdapter<T, H> extends AbstractAdapter<T> {

    /**
     * Holds the holder of the row that getView is handling now; each call resets and reassigns it,
     * so it is valid only during that call.
     */
    protected H holder;

    public HolderAdapter(final Context context, final List<T> datas) {
        super(context, datas);
    }

    public abstract View buildConvertView(final LayoutInflater layoutInflater, final T item, final int position);

    public abstract H buildHolder(View convertView, final T item, final int position);

    public abstract void bindViewDatas(H holder, final T item, final int position);

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        holder = null;
        final T item = listData.get(position);
        if (null == convertView) {
            convertView = buildConvertView(layoutInflater, item, position);
            holder = buildHolder(convertView, item, position); //存放在convertView的tag中
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindViewDatas(holder, item, position);
        return convertView;
    }

}
