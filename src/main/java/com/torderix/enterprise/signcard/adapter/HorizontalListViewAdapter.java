/*
 * Binds clock-in records to row views that show the time, a sign-in or sign-out label, the address
 * and a status text. It reports positions back to the hosting detail activity as rows are
 * inflated.
 */
package com.torderix.enterprise.signcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.signcard.model.ClockListdModel;
import com.torderix.enterprise.signcard.view.HsRecordDetailActivity;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter{
    
    private LayoutInflater mInflater;
    private List<ClockListdModel> mClockListdModelList;
    private Context mContext;
    private HsRecordDetailActivity mHsRecordDetailActivity;
    /**
     * The context must be an HsRecordDetailActivity, since it is cast to one and kept for the
     * setPosition callbacks.
     */
    public HorizontalListViewAdapter(HsRecordDetailActivity hsRecordDetailActivity, Context context, List<ClockListdModel>mClockListdModelList){
        mInflater = LayoutInflater.from(context);
        mHsRecordDetailActivity = (HsRecordDetailActivity) context;
        this.mContext = context;
        this.mClockListdModelList = mClockListdModelList;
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
        ViewHolder mHolder ;
        if (convertView == null) {
            mHolder = new ViewHolder();  
            convertView = mInflater.inflate(R.layout.list_item, null);  
            mHolder.mSignDate = (TextView) convertView.findViewById(R.id.tv_list_item_sign_date);
            mHolder.mSignName = (TextView) convertView.findViewById(R.id.tv_list_item_sign_name);
            mHolder.mSignAddress = (TextView) convertView.findViewById(R.id.tv_list_item_sign_address);
            mHolder.mTvSignedStatus = (TextView) convertView.findViewById(R.id.tv_list_item_signed_status);
            // The activity is told the position only when a fresh row is inflated; rows bound from
            // a recycled view do not call setPosition.
            mHsRecordDetailActivity.setPosition(position);
            convertView.setTag(mHolder);
        } else {  
            mHolder = (ViewHolder) convertView.getTag();  
        }  
        ClockListdModel mClockListdModel = mClockListdModelList.get(position);
        mHolder.mSignDate.setText(mClockListdModel.getClockTime());
        // Only clock types 1 (sign-in) and 3 (sign-out) set a label; any other value leaves the
        // text the view already had.
        if (mClockListdModel.getClocktype() == 1) {
            mHolder.mSignName.setText("签到");
        } else if (mClockListdModel.getClocktype() == 3){
            mHolder.mSignName.setText("签退");
        }
        mHolder.mSignAddress.setText(mClockListdModel.getAddress());
        // An iscorrect of 0 shows "正常" (normal). Otherwise the abnormal text appears only when
        // clockstate is 1, so iscorrect 1 with clockstate 0 keeps the previous status text.
        if (mClockListdModel.getIscorrect() == 0) {
            mHolder.mTvSignedStatus.setText("正常");
        } else if (mClockListdModel.getClockstate() == 1){
            mHolder.mTvSignedStatus.setText(mClockListdModel.getAbnormal());
        }
        return convertView;
    }
    
    /**
     * Caches the four text views on the row's tag so recycled rows are rebound without
     * findViewById.
     */
    class ViewHolder{
        private TextView mSignDate;
        private TextView mSignName;
        private TextView mSignAddress;
        private TextView mTvSignedStatus;
    }
    
}
