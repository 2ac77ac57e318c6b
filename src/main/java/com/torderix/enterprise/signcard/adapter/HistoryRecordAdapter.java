/*
 * Backs a list of attendance history rows and picks one of three row layouts from each record's
 * type: a signed-in day with morning and evening clock details, or an absence or rest day, which
 * both use a simpler date-and-name layout. getView asks getItemViewType for the layout, binds the
 * record's fields and shades the row by position parity. It then swaps the date for "今天" when it
 * equals today. The current record is held in a shared field that getItemViewType and getView
 * write, and isToday reads it, so isToday must run right after getView sets it for the row being
 * bound.
 */
package com.torderix.enterprise.signcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.signcard.model.HistoryListInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryRecordAdapter extends BaseAdapter{

    /**
     * View-type ids must stay between 0 and getViewTypeCount() minus one (here 0 to 2), as the
     * list requires for recycling.
     */
    private static final int SIGNED = 0;

    private static final int QUEQIN = 1;

    private static final int XIUXI = 2;

    private Context context;
    private List<HistoryListInfo> mHistoryListInfoList;
    private LayoutInflater mInflater;
    /**
     * Record for the row being bound. It is overwritten on every getItemViewType and getView call
     * and read by isToday instead of being passed in.
     */
    private HistoryListInfo mHistoryListInfo;
    SignedHolder signedHolder;
    QueqinHolder queqinHolder;
    public HistoryRecordAdapter(Context context, List<HistoryListInfo> mHistoryListInfoList){
        this.context = context;
        this.mHistoryListInfoList = mHistoryListInfoList;
        mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return mHistoryListInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHistoryListInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    
    /**
     * Record type 1 maps to the signed layout, 2 to the absence layout and 3 to the rest layout.
     * Any other type yields -1, and getView then binds nothing.
     */
    @Override
    public int getItemViewType(int position) {
        mHistoryListInfo = mHistoryListInfoList.get(position);
        if (mHistoryListInfo.getType() == 1) {
            return SIGNED;
        }
        if (mHistoryListInfo.getType() == 2) {
            return QUEQIN;
        }
        if (mHistoryListInfo.getType() == 3) {
            return XIUXI;
        }
        return -1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        mHistoryListInfo = mHistoryListInfoList.get(position);
        if (type == SIGNED) {
            // Three view types are declared, so a recycled convertView comes from this same type.
            // A new holder is inflated and tagged only when none is passed.
            if (convertView == null) {
                signedHolder = new SignedHolder();
                convertView = mInflater.inflate(R.layout.history_record_signed_item,null);
                signedHolder.mTvSignedDate = (TextView) convertView.findViewById(R.id.tv_history_record_signed_item_date);
                signedHolder.mTvSignedMorningName = (TextView) convertView.findViewById(R.id.tv_history_record_item_morning_signed);
                signedHolder.mTvSignedNightName = (TextView) convertView.findViewById(R.id.tv_history_record_item_night_signed);
                signedHolder.mTvSignedMorningTime = (TextView) convertView.findViewById(R.id.tv_history_record_item_morning_signed_time);
                signedHolder.mTvSignedNightTime = (TextView) convertView.findViewById(R.id.tv_history_record_item_night_signed_time);
                convertView.setTag(signedHolder);
            }
            // The holder is read back from the tag for both new and recycled rows, so the cast
            // matches the layout inflated above.
            signedHolder = (SignedHolder) convertView.getTag();
            signedHolder.mTvSignedDate.setText(mHistoryListInfo.getDate());
            // An empty morning name falls back to the fixed sign-in label.
            if (!TextUtils.isEmpty(mHistoryListInfo.getMorningName())) {
                signedHolder.mTvSignedMorningName.setText(mHistoryListInfo.getMorningName());
            } else {
                signedHolder.mTvSignedMorningName.setText("考勤签到");
            }
            // The evening label is the record's own name if present. Otherwise it is "未签退" (not
            // signed out) when no evening time exists, and the fixed sign-out label when one does.
            // For example, an empty name with an empty time gives "未签退".
            if (!TextUtils.isEmpty(mHistoryListInfo.getNightName())) {
                signedHolder.mTvSignedNightName.setText(mHistoryListInfo.getNightName());
            } else if (TextUtils.isEmpty(mHistoryListInfo.getNightTime())) {
                signedHolder.mTvSignedNightName.setText("未签退");
            } else {
                signedHolder.mTvSignedNightName.setText("考勤签退");
            }
            signedHolder.mTvSignedMorningTime.setText(mHistoryListInfo.getMorningTime());
            signedHolder.mTvSignedNightTime.setText(mHistoryListInfo.getNightTime());
            //背景颜色
            setViewBackgroundColor(position,convertView);
            //判断是否今天
            isToday(signedHolder.mTvSignedDate);
        } else if (type == QUEQIN) {
            if (convertView == null) {
                queqinHolder = new QueqinHolder();
                convertView = mInflater.inflate(R.layout.history_record_queqin_item,null);
                queqinHolder.mTvQueqinDate = (TextView) convertView.findViewById(R.id.tv_history_record_queqin_item_date);
                queqinHolder.mtvQueqinName = (TextView) convertView.findViewById(R.id.tv_history_record_queqin_item_name);
                convertView.setTag(queqinHolder);
            }
            queqinHolder = (QueqinHolder) convertView.getTag();
            queqinHolder.mTvQueqinDate.setText(mHistoryListInfo.getDate());
            queqinHolder.mtvQueqinName.setText(mHistoryListInfo.getName());
            //背景颜色
            setViewBackgroundColor(position,convertView);
          //判断是否今天
            isToday(queqinHolder.mTvQueqinDate);
        } else if (type == XIUXI) {
            // Rest days reuse the absence layout and holder. Only the view type differs, which
            // keeps their recycled views apart.
            if (convertView == null) {
                queqinHolder = new QueqinHolder();
                convertView = mInflater.inflate(R.layout.history_record_queqin_item,null);
                queqinHolder.mTvQueqinDate = (TextView) convertView.findViewById(R.id.tv_history_record_queqin_item_date);
                queqinHolder.mtvQueqinName = (TextView) convertView.findViewById(R.id.tv_history_record_queqin_item_name);
                convertView.setTag(queqinHolder);
            }
            queqinHolder = (QueqinHolder) convertView.getTag();
            queqinHolder.mTvQueqinDate.setText(mHistoryListInfo.getDate());
            queqinHolder.mtvQueqinName.setText(mHistoryListInfo.getName());
            //背景颜色
            setViewBackgroundColor(position,convertView);
          //判断是否今天
            isToday(queqinHolder.mTvQueqinDate);
        }
        return convertView;

    }

    /**
     * Even positions get white and odd positions the color_f5f5f5 resource, so rows alternate:
     * position 0 white, 1 shaded, 2 white.
     */
    private void setViewBackgroundColor(int position,View convertView) {
        if (position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
    }
    
    /**
     * Formats today as zero-padded "MM月dd日" (March 5 becomes "03月05日"). The date text becomes "今天"
     * only when the shared record's date matches exactly; otherwise the record's date is written
     * again, so this call decides the final date text.
     */
    private void isToday(TextView tv_date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Date date = new Date();
        String sysDate = sdf.format(date);// 当前日期
        if (sysDate.equals(mHistoryListInfo.getDate())) {
            tv_date.setText("今天");
        } else {
            tv_date.setText(mHistoryListInfo.getDate());
        }
    }
    
    
    /**
     * Caches the five text views of the signed layout on the row view so rebinding skips
     * findViewById.
     */
    class SignedHolder{
        private TextView mTvSignedDate;
        private TextView mTvSignedMorningName;
        private TextView mTvSignedNightName;
        private TextView mTvSignedMorningTime;
        private TextView mTvSignedNightTime;
    }

    class QueqinHolder{
        private TextView mTvQueqinDate;
        private TextView mtvQueqinName;
    }


}
