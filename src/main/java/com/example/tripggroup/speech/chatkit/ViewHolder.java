/*
 * Base RecyclerView holder that keeps the item view and leaves each subclass to fill it from one
 * DATA value in onBind.
 */
package com.example.tripggroup.speech.chatkit;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 数据绑定
     *
     * @param data 数据源
     */
    public abstract void onBind(DATA data);
}
