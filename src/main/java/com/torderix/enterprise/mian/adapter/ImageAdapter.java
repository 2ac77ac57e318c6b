/*
 * Supplies the square image tiles of a home-page grid to the HolderAdapter base class:
 * buildConvertView inflates the tile layout, buildHolder finds its image and sizes it from the
 * screen width, and bindViewDatas fills it. A tile shows a remote image when its model has a URL.
 * Otherwise it shows a local image, either a preloaded bitmap from the img list at the same
 * position or the model's drawable id.
 */
package com.torderix.enterprise.mian.adapter;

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
import com.torderix.enterprise.base.adapter.HolderAdapter;
import com.torderix.enterprise.mian.model.GrideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页展示
 */
public class ImageAdapter extends HolderAdapter<GrideModel, ImageAdapter.ViewHolder> {
    private Context mContext;
    private int window_height;
    private int window_width;
    /**
     * Raw list of Bitmap objects indexed like listData; when non-empty it must hold an entry for
     * every position bound, or get(position) throws.
     */
    private ArrayList Grid_img;

    public ImageAdapter(Context context, List<GrideModel> listData, int width, int Height, ArrayList img) {
        super(context, listData);
        this.mContext = context;
        this.listData = listData;
        this.window_height = Height;
        this.window_width = width;
        this.Grid_img = img;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, GrideModel data, int position) {
        return inflate(R.layout.layout_gov_item);
    }

    @Override
    public ViewHolder buildHolder(View convertView, GrideModel data, final int position) {

        ViewHolder holder = new ViewHolder();
        holder.imgStatus = (ImageView) convertView.findViewById(R.id.img);
        // Two tiles per row with 120 px reserved for margins, so a 1080 px width gives (1080 -
        // 120) / 2 = 480 px square tiles.
        int item_width = (window_width - 120) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_width, item_width);
        // Only positions 0 and 2 get the wider 40 px left margin; 1, 3 and any later position get
        // 20.
        if (position == 0 || position == 2) {
            params.leftMargin = 40;
        } else {
            params.leftMargin = 20;
        }
        params.topMargin = 40;
        holder.imgStatus.setLayoutParams(params);
        return holder;
    }

    @Override
    public void bindViewDatas(ViewHolder holder, GrideModel data, final int position) {

        // getImgURL() must not return null, and an empty string selects the local image branch.
        if (data.getImgURL().equals("")) {
            if (Grid_img == null || Grid_img.size() == 0) {
                holder.imgStatus.setBackgroundResource(data.getId());
            } else {
                Bitmap img_item = (Bitmap) Grid_img.get(position);
                holder.imgStatus.setImageBitmap(img_item);
            }
        } else {
            // Remote case: the model's drawable id serves as the placeholder while Glide loads the
            // URL and cross-fades it in.
            Glide.with(mContext)
                    .load(data.getImgURL())
                    .placeholder(data.getId())
                    .crossFade()
                    .into(new GlideDrawableImageViewTarget(holder.imgStatus) {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                            super.onResourceReady(drawable, anim);
                        }
                    });
        }
    }

    public static class ViewHolder {
        ImageView imgStatus;
    }

}
