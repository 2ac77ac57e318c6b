/*
 * Fills coloured, round-cornered grid tiles, each with an icon, a title and a subtitle, from
 * picture models through the HolderAdapter hooks. The tile container is sized square from the
 * window width when its holder is built. Each bind paints a new background in the model's colour
 * and sets the icon from the model's id as a drawable resource.
 */
package com.example.tripggroup.mian.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.adapter.HolderAdapter;
import com.example.tripggroup.mian.model.GrideModel;

import java.util.List;

public class ImageSecAdapter  extends HolderAdapter<GrideModel, ImageSecAdapter.ViewHolder> {
    private Context mContext;
    private int window_height;
    private int window_width;
    public static class ViewHolder {
        ImageView imgStatus;
        TextView text;
        TextView sub_text;
        RelativeLayout rl;

    }

    public ImageSecAdapter(Context context, List<GrideModel> listdata, int window_width, int window_height) {
        super(context, listdata);
        this.mContext = context;
        this.listData = listdata;
        this.window_height = window_height;
        this.window_width=window_width;
    }



    @Override
    public View buildConvertView(LayoutInflater inflater, GrideModel data, int position) {
        return inflate(R.layout.layout_gov_sec_item);
    }

    @Override
    public ViewHolder buildHolder(View convertView, GrideModel data, int position) {
        // Holds the container, the icon and both text views, so binding needs no further lookups.
        ViewHolder holder = new ViewHolder();
        holder.rl = (RelativeLayout)convertView.findViewById(R.id.rl);
        holder.imgStatus = (ImageView) convertView.findViewById(R.id.img);
        holder.text = (TextView) convertView.findViewById(R.id.text);
        holder.sub_text = (TextView) convertView.findViewById(R.id.sub_text);
        //item的尺寸
       int height = (window_width - 60 * 2) / 2;
        //设置gridview item的宽高
       RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(height, height);
        // Sizing matches the single-image grid: side (window_width - 120) / 2, for example 480 for
        // a 1080-pixel width. Positions 0, 2, 4 and 6 get a 40-pixel left margin and all others
        // get 20, so positions 8 and up, even ones included, fall into the 20-pixel case.
        if (!(position == 0 || position == 2||position==4||position==6)) {
            rl.leftMargin = 20;
        }else{
            rl.leftMargin = 40;
        }
        rl.topMargin = 40;
        holder.rl.setLayoutParams(rl);
        return holder;
    }

    @Override
    public void bindViewDatas(final ViewHolder holder, GrideModel data, int position) {
        holder.imgStatus.setBackgroundResource(data.getId());
        // A fresh drawable is built on every bind, so each tile gets its own colour with a
        // 20-pixel corner radius instead of sharing one mutable background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(20);
        drawable.setColor(data.getColor());
        holder.rl.setBackground(drawable);
        holder.text.setText(data.getTitle());
        holder.sub_text.setText(data.getSub_title());
    }
}
