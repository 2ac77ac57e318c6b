/*
 * Supplies a list with points items, each row showing an image loaded by URL through Glide, a
 * title and a points number taken from the model list given to the constructor. Rows reuse a
 * cached view holder kept as the view's tag. Every call to getView starts a new image load into
 * that row's image view and rewrites both texts.
 */
package com.example.tripggroup.mian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torderix.enterprise.R;
import com.example.tripggroup.mian.model.WuyouJifenModel;

import java.util.List;

/**
 * 物有积分图片加载Adapter
 */
public class WuyoujifenViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<WuyouJifenModel> mWuyouJifenModelList;

    public WuyoujifenViewAdapter(Context context,List<WuyouJifenModel> wuyouJifenModels){
        mInflater=LayoutInflater.from(context);
        this.mContext=context;
        this.mWuyouJifenModelList=wuyouJifenModels;
    }

    @Override
    public int getCount() {
        return mWuyouJifenModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWuyouJifenModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a row with no view to recycle is inflated, and its three child views are found once
        // and kept in the holder.
        if(null==convertView){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_wuyoujifen,null);

            holder.mIvWuyouView=(ImageView)convertView.findViewById(R.id.iv_item_wuyoujifen);
            holder.mTvWuyouTitle=(TextView)convertView.findViewById(R.id.tv_wuyoujife_title);
            holder.mTvWuyouNum=(TextView)convertView.findViewById(R.id.tv_wuyoujife_num);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide ties the request to the row's image view, so loading into a recycled row replaces
        // any earlier request for that view.
        WuyouJifenModel wuyouJifenModel=mWuyouJifenModelList.get(position);
       Glide.with(mContext)
               .load(wuyouJifenModel.getJiFenImageUrl())
               .placeholder(null)
               .crossFade()
               .into(new GlideDrawableImageViewTarget(holder.mIvWuyouView)
               {
                   @Override
                   public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                       super.onResourceReady(resource, animation);
                   }
               });

        /**标题过长时只显示前6个字*/
        if(wuyouJifenModel.getJifenTitle().length()>7){
            // A title of 8 or more characters is cut to its first 6, so a 10-character title shows
            // 6, while a title of exactly 7 passes through whole in the else branch; getJifenTitle
            // must not return null.
            String str=wuyouJifenModel.getJifenTitle().substring(0,6);
            holder.mTvWuyouTitle.setText(str);
        }else{
            holder.mTvWuyouTitle.setText(wuyouJifenModel.getJifenTitle());
        }

        holder.mTvWuyouNum.setText(wuyouJifenModel.getJifenNum());
        return convertView;
    }

    class ViewHolder {
        private ImageView mIvWuyouView;
        private TextView mTvWuyouTitle,
                mTvWuyouNum;
    }
}
