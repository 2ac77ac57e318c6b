/*
 * Binds candidate positions for fine-tuning a location to rows that show a name, an address and a
 * distance. The first entry is drawn differently: its location and check icons are shown and its
 * distance is hidden.
 */
package com.torderix.enterprise.signcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.signcard.model.PositionDetailModel;

import java.util.List;

public class PositionTuningAdapter extends BaseAdapter{
    
    
    /**
     * Views of the most recently bound row. They are looked up again on every getView call, so
     * they only ever refer to the row bound last.
     */
    private Context context;
    private List<PositionDetailModel> mPositionDetailList;
    private TextView tvSignName;// 签到名字
    private TextView tvDetailName;// 详细地址信息
    private TextView tvRange; // 距离
    private ImageView ivOk; // 选中
    private ImageView ivLocation; // 第一条显示
    private PositionDetailModel mPositionDetailModel;
    public PositionTuningAdapter (Context context, List<PositionDetailModel> mPositionDetailList){
        this.context = context;
        this.mPositionDetailList = mPositionDetailList;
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

        // Recycled rows are reused as they are. No holder is kept, so each bind repeats the five
        // findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.position_tuning_item, null);
        }
        tvSignName = (TextView) convertView.findViewById(R.id.tv_position_tuning_sign_name);
        tvDetailName = (TextView) convertView.findViewById(R.id.tv_position_tuning_detailed_name);
        tvRange = (TextView) convertView.findViewById(R.id.tv_position_tuning_item_range);
        ivOk = (ImageView) convertView.findViewById(R.id.iv_position_tuning_ok);
        ivLocation = (ImageView) convertView.findViewById(R.id.iv_position_tuning_detailed_location);
        // Every row sets all three visibilities, so a recycled view that was the first row does
        // not carry its icons into another position.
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
        // Distance is shown in meters by appending "米"; for example, 120 becomes "120米".
        tvRange.setText(mPositionDetailModel.getDistanceMeter()+"米");
        return convertView;
    }

}
