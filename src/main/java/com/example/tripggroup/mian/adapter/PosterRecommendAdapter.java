/*
 * Supplies a list view with poster label rows, one per model, and marks one selected row with a
 * blue-bordered background while every other row gets the plain one. The selected index lives in
 * the adapter and starts at 0, so the first row shows as selected until setSelectedPosition
 * changes it.
 */
package com.example.tripggroup.mian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.mian.model.PosterRecommendModel;

import java.util.List;

public class PosterRecommendAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private int selectedPosition = 0;// 选中的位置

    private List<PosterRecommendModel> posterRecommendModelList;

    public PosterRecommendAdapter(Context context,List<PosterRecommendModel> posterRecommendModels) {
        mInflater = LayoutInflater.from(context);
        this.mContext=context;
        this.posterRecommendModelList=posterRecommendModels;
    }

    /**
     * Only stores the index, so rows change their look the next time getView draws them; an index
     * outside the list leaves no row highlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return posterRecommendModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return posterRecommendModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their views cached in a holder stored as the tag, and recycled
        // rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_poster_recommend, null);

            holder.tv_poster_name = (TextView) convertView.findViewById(R.id.tv_poster_name);
            holder.rl_poster_bg=(RelativeLayout)convertView.findViewById(R.id.rl_poster_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PosterRecommendModel posterRecommendModel=posterRecommendModelList.get(position);
        holder.tv_poster_name.setText(posterRecommendModel.getLabel_name());
        if (selectedPosition == position) {// 如果当前的行就是最后一次选择的项,就改变它的状态
          holder.rl_poster_bg.setBackgroundResource(R.drawable.poster_white_side_blue_bg_corner);
        } else {
          holder.rl_poster_bg.setBackgroundResource(R.drawable.poster_white_side_no_bg_corner);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_poster_name;
        private RelativeLayout rl_poster_bg;
    }
}
