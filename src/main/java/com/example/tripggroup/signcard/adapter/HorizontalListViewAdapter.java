/*
 * Binds punch records to a list item that shows the time, a sign-in or sign-out label, the address
 * and a status. Each row's label and status come from the record's type and state fields. When
 * neither case applies, the text the layout was inflated with is restored. The adapter also
 * reports newly inflated positions back to the detail activity.
 */
package com.example.tripggroup.signcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.signcard.model.ClockListdModel;
import com.example.tripggroup.signcard.view.HsRecordDetailActivity;

import java.util.List;

/**
 * 横版listView的适配器
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClockListdModel> mClockListdModelList;
    private HsRecordDetailActivity mHsRecordDetailActivity;

    public HorizontalListViewAdapter(HsRecordDetailActivity hsRecordDetailActivity, Context context, List<ClockListdModel> clockListdModelList) {
        mInflater = LayoutInflater.from(context);
        // The activity reference is taken by casting the context, so the context passed in must be
        // an HsRecordDetailActivity.
        mHsRecordDetailActivity = (HsRecordDetailActivity) context;
        mContext = context;
        mClockListdModelList = clockListdModelList;
    }

    @Override
    public int getCount() {
        return mClockListdModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mClockListdModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder.mSignDate = (TextView) convertView.findViewById(R.id.tv_list_item_sign_date);
            holder.mSignName = (TextView) convertView.findViewById(R.id.tv_list_item_sign_name);
            holder.mSignAddress = (TextView) convertView.findViewById(R.id.tv_list_item_sign_address);
            holder.mTvSignedStatus = convertView.findViewById(R.id.tv_list_item_signed_status);
            // The layout's original texts are saved once per inflated view, so a recycled row can
            // be reset instead of keeping the text of its previous record.
            holder.mDefaultSignName = holder.mSignName.getText();
            holder.mDefaultSignedStatus = holder.mTvSignedStatus.getText();

            // Called only when a new row is inflated, with that row's position, and not when a
            // view is recycled.
            mHsRecordDetailActivity.setPosition(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClockListdModel clockListdModel = mClockListdModelList.get(position);
        holder.mSignDate.setText(clockListdModel.getClockTime());
        // Clock type 1 shows "签到" and 3 shows "签退"; any other value restores the layout's default
        // label.
        if (clockListdModel.getClocktype() == 1) {
            holder.mSignName.setText("签到");
        } else if (clockListdModel.getClocktype() ==3) {
            holder.mSignName.setText("签退");
        } else {
            holder.mSignName.setText(holder.mDefaultSignName);
        }

        holder.mSignAddress.setText(clockListdModel.getAddress());
        // An iscorrect of 0 shows "正常"; otherwise a clock state of 1 shows the record's abnormal
        // text, and anything else restores the layout default.
        if (clockListdModel.getIscorrect() == 0) {
            holder.mTvSignedStatus.setText("正常");
        } else if (clockListdModel.getClockstate() == 1) {
            holder.mTvSignedStatus.setText(clockListdModel.getAbnormal());
        } else {
            holder.mTvSignedStatus.setText(holder.mDefaultSignedStatus);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView mSignDate;      //打卡时间
        private TextView mSignName;      //签到类型
        private TextView mSignAddress;   //签到地址
        private TextView mTvSignedStatus;
        private CharSequence mDefaultSignName;
        private CharSequence mDefaultSignedStatus;
    }
}
