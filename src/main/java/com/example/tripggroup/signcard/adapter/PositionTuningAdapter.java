/*
 * Lists candidate sign-in places for position tuning. Each row shows the place name, its address
 * and a distance in meters. The first row is marked with location and check icons and hides its
 * distance. Every other row shows the distance instead.
 */
package com.example.tripggroup.signcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.signcard.model.PositionDetailModel;

import java.util.List;

public class PositionTuningAdapter extends BaseAdapter {
    private Context context;
    private List<PositionDetailModel> mPositionDetailList;
    /**
     * These view and model fields are shared and rebound on every getView call, so they refer only
     * to the row most recently bound.
     */
    private TextView tvSignName;
    private TextView tvDetailName;
    private TextView tvRange;
    private PositionDetailModel mPositionDetailModel;
    private ImageView ivOk;
    private ImageView ivLocation;

    public PositionTuningAdapter(Context context, List<PositionDetailModel> positionDetailList) {
        this.context = context;
        this.mPositionDetailList = positionDetailList;

    }


    @Override
    public int getCount() {
        return mPositionDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPositionDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.position_tuning_item, null);
        }

        // Views are looked up again on each call, recycled or not, since no holder is kept.
        tvSignName = convertView.findViewById(R.id.tv_position_tuning_sign_name); // 签到名字
        tvDetailName = convertView.findViewById(R.id.tv_position_tuning_detailed_name); // 具体地点
        tvRange = convertView.findViewById(R.id.tv_position_tuning_item_range); // 距离多少米
        ivOk = convertView.findViewById(R.id.iv_position_tuning_ok);//打勾
        ivLocation = convertView.findViewById(R.id.iv_position_tuning_detailed_location);
        // Visibility is set for both branches because recycled views may come from the other kind
        // of row.
        if (position == 0) {
            ivLocation.setVisibility(View.VISIBLE);
            ivOk.setVisibility(View.VISIBLE);
            tvRange.setVisibility(View.GONE);
        } else {
            ivLocation.setVisibility(View.GONE);
            ivOk.setVisibility(View.GONE);
            tvRange.setVisibility(View.VISIBLE);
        }

        mPositionDetailModel = mPositionDetailList.get(position);

        tvSignName.setText(mPositionDetailModel.getDetailName());
        tvDetailName.setText(mPositionDetailModel.getAddress());
        // The distance gets a "米" suffix, so 120 shows as "120米".
        tvRange.setText(mPositionDetailModel.getDistanceMeter() + "米");

        return convertView;
    }
}
