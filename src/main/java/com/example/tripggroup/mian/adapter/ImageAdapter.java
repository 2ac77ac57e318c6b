/*
 * Binds picture models into square grid cells sized from the window width, through the three hooks
 * of the HolderAdapter base: one inflates the cell layout, one sizes the image view and keeps it
 * in a holder, and one fills it. A cell's picture comes from a remote URL through Glide when the
 * model has one. Otherwise it comes from the bitmap list handed to the constructor, or from the
 * model's id used as a drawable resource.
 */
package com.example.tripggroup.mian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.adapter.HolderAdapter;
import com.example.tripggroup.mian.model.GrideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends HolderAdapter<GrideModel, ImageAdapter.ViewHolder> {

    private Context mContext;
    private int window_height;
    private int window_width;
    /**
     * Raw list expected to hold Bitmaps at the same indices as the models; when it is null or
     * empty, cells fall back to the model's resource id.
     */
    private ArrayList Grid_img;

    public ImageAdapter(Context context, List<GrideModel> listdata, int window_width, int window_height, ArrayList images) {
        super(context, listdata);
        this.mContext = context;
        this.listData = listdata;
        this.window_height = window_height;
        this.window_width = window_width;
        Grid_img = images;
    }

    public static class ViewHolder {
        ImageView imgStatus;

    }

    @Override
    public View buildConvertView(LayoutInflater inflater, GrideModel data, int position) {
        return inflate(R.layout.layout_gov_item);
    }

    @Override
    public ViewHolder buildHolder(View convertView, GrideModel data, int position) {
        ViewHolder holder = new ViewHolder();
        holder.imgStatus = (ImageView) convertView.findViewById(R.id.img);
        //item的尺寸
        int height = (window_width - 60 * 2) / 2;
        //设置gridview item的宽高
       LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(height, height);
        // Cells are square with side (window_width - 120) / 2, so a 1080-pixel width gives 480.
        // Positions 0 and 2 get a 40-pixel left margin and every other position gets 20, and every
        // cell has a 40-pixel top margin.
        if (!(position == 0 || position == 2)) {
            rl.leftMargin = 20;
        }else{
            rl.leftMargin = 40;
        }
        rl.topMargin = 40;
        holder.imgStatus.setLayoutParams(rl);
        return holder;
    }

    @Override
    public void bindViewDatas(final ViewHolder holder, GrideModel data, int position) {
        // getImgURL must not be null, since equals is called on it, and only the empty string
        // selects the local sources below.
        if(data.getImgURL().equals("")){
            if (Grid_img!=null&&Grid_img.size()!=0){
                // The cast assumes the entry at this position is a Bitmap and that the list has at
                // least position + 1 entries.
                holder.imgStatus.setImageBitmap((Bitmap) Grid_img.get(position));
            }else{
                holder.imgStatus.setBackgroundResource(data.getId());
            }

        }else{

            // The model id serves as the placeholder drawable while the URL loads, and the loaded
            // image then fades in.
            Glide.with(mContext)
                    .load(data.getImgURL())
                    .placeholder(data.getId())
                    .crossFade()
                    .into(new GlideDrawableImageViewTarget(holder.imgStatus)
            {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                }
            });
        }

    }
}
