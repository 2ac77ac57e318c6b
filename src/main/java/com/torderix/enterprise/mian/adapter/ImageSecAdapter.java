/*
 * Supplies the coloured cards of a home-page grid to the HolderAdapter base class. buildHolder
 * finds the card container, icon and two text lines and sizes the card square from the screen
 * width. bindViewDatas sets the icon from the model's drawable id, fills the title and subtitle,
 * and gives the card a rounded background in the model's colour.
 */
package com.torderix.enterprise.mian.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.adapter.HolderAdapter;
import com.torderix.enterprise.mian.model.GrideModel;

import java.util.List;

/**
 * 主页展示
 */
public class ImageSecAdapter extends HolderAdapter<GrideModel, ImageSecAdapter.ViewHolder> {
    private Context mContext;
    private int window_height;
    private int window_width;

    public ImageSecAdapter(Context context, List<GrideModel> listData, int width, int Height) {
        super(context, listData);
        this.mContext = context;
        this.listData = listData;
        this.window_height = Height;
        this.window_width = width;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, GrideModel data, int position) {
        return inflate(R.layout.layout_gov_sec_item);
    }

    @Override
    public ViewHolder buildHolder(View convertView, GrideModel data, final int position) {

        ViewHolder holder = new ViewHolder();
        holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
        holder.imgStatus = (ImageView) convertView.findViewById(R.id.img);
        holder.text = (TextView) convertView.findViewById(R.id.text);
        holder.sub_text = (TextView) convertView.findViewById(R.id.sub_text);
        // Same sizing as the image grid: a 1080 px width gives (1080 - 120) / 2 = 480 px square
        // cards, applied to the container rather than the icon.
        int item_width = (window_width - 120) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(item_width, item_width);
        // Positions 0, 2 and 4 get a 40 px left margin and all others 20, so a card at position 6
        // would get only 20.
        if (position == 0 || position == 2 || position == 4) {
            params.leftMargin = 40;
        } else {
            params.leftMargin = 20;
        }
        params.topMargin = 40;
        holder.rl.setLayoutParams(params);
        return holder;

    }

    @Override
    public void bindViewDatas(ViewHolder holder, GrideModel data, final int position) {

        holder.imgStatus.setBackgroundResource(data.getId());
        // A new drawable is built on every bind so each card carries its own colour, and the 20 px
        // corner radius rounds all four corners.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setGradientType(GradientDrawable.RECTANGLE);
        myGrad.setCornerRadius(20);
        myGrad.setColor(data.getColor());
        holder.rl.setBackground(myGrad);
        holder.text.setText(data.getTitle());
        holder.sub_text.setText(data.getSub_title());
    }

    public static class ViewHolder {
        ImageView imgStatus;
        RelativeLayout rl;
        TextView text, sub_text;
    }

}
