/*
 * Backs a list of points items, where each row shows an image, a title and a number taken from one
 * WuyouJifenModel. Rows are recycled through a ViewHolder stored as the view's tag, and the image
 * is loaded through Glide.
 */
package com.torderix.enterprise.mian.adapter;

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
import com.torderix.enterprise.mian.model.WuyouJifenModel;

import java.util.List;

public class WuyoujifenViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so later changes to this list show once the view is refreshed; getCount
	 * needs it non-null.
	 */
	private List<WuyouJifenModel> mWuyouJifenModelList;

	public WuyoujifenViewAdapter(Context context,List<WuyouJifenModel> data){
		mInflater=LayoutInflater.from(context);
		mContext=context;
		mWuyouJifenModelList=data;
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

	/**
	 * Caches the three child views of a row and lives in the row view's tag.
	 */
	class ViewHolder{
		private ImageView mIvWuyouView;
		private TextView mTvWuyouTitle;
		private TextView mTvWuyouNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a new row is inflated; data is bound for every position,
		// including a recycled convertView.
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_wuyoujifen, null);

			viewHolder.mIvWuyouView=(ImageView) convertView.findViewById(R.id.iv_item_wuyoujifen);
			viewHolder.mTvWuyouTitle=(TextView) convertView.findViewById(R.id.tv_wuyoujife_title);
			viewHolder.mTvWuyouNum=(TextView) convertView.findViewById(R.id.tv_wuyoujife_num);
			// Without this tag the else branch would get null and fail on the first recycled row.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

			final WuyouJifenModel model=mWuyouJifenModelList.get(position);
			// Integer.valueOf makes Glide treat the image value as a drawable resource id rather
			// than a URL or path, and the image view is given no placeholder while it loads.
			Glide.with(mContext)
					.load(Integer.valueOf(model.getJiFenImage()))
					.placeholder(null)
					.crossFade()
					.into(new GlideDrawableImageViewTarget(viewHolder.mIvWuyouView) {
						@Override
						public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
							super.onResourceReady(drawable, anim);
						}
					});
			viewHolder.mTvWuyouTitle.setText(model.getJifenTitle());
			viewHolder.mTvWuyouNum.setText(model.getJifenNum());

		return convertView;
	}
}
