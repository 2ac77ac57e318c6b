/*
 * Feeds a list view with attendance history rows of three kinds, chosen by each record's type.
 * Signed days show morning and evening names and times. Absence and rest days share one two-field
 * layout. getItemViewType and getView both write the shared mHistoryListInfo field, and showDate
 * reads it to replace today's date with "今天". Rows alternate between white and light grey
 * backgrounds.
 */
package com.example.tripggroup.signcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.signcard.model.HistoryListInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 历史记录的Adapter
 */
public class HistoryRecordAdapter extends BaseAdapter {
    private Context context;
    private List<HistoryListInfo> mHistoryListInfoList;
    private LayoutInflater mInflater;
    private HistoryListInfo mHistoryListInfo;
    /**
     * View types must run from 0 to getViewTypeCount()-1, which is why these are 0, 1 and 2 for
     * the record types 1, 2 and 3.
     */
    private static final int SIGNED = 0;
    private static final int QUEQIN = 1;
    private static final int XIUXI = 2;
    /**
     * Holder fields are reassigned on every getView call and only point at the holder of the row
     * being bound.
     */
    QueqinHolder queqinHolder;
    SignedHolder signedHolder;

    public HistoryRecordAdapter(Context context, List<HistoryListInfo> historyListInfoList) {
        this.context = context;
        this.mHistoryListInfoList = historyListInfoList;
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

    @Override
    public int getItemViewType(int position) {

        // This also writes the shared field as a side effect, so the last row whose type was asked
        // for is the one held there.
        mHistoryListInfo = mHistoryListInfoList.get(position);
        if (mHistoryListInfo.getType() == 1) {
            return SIGNED;
        } else if (mHistoryListInfo.getType() == 2) {
            return QUEQIN;
        } else if (mHistoryListInfo.getType() == 3) {
            return XIUXI;
        }
        // Any type other than 1, 2 or 3 matches no branch in getView, so convertView is returned
        // as it was passed in.
        return -1;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        // mHistoryListInfo is a shared field that showDate reads, so it must be set to this row
        // before showDate is called.
        mHistoryListInfo = mHistoryListInfoList.get(position);

        if (type == SIGNED) {
            if (convertView == null) {
                signedHolder = new SignedHolder();
                // Inflated with no parent, and the holder is stored as the tag so recycled views
                // skip the findViewById calls.
                convertView = mInflater.inflate(R.layout.history_record_signed_item, null);
                signedHolder.mTvSignedDate = convertView.findViewById(R.id.tv_history_record_signed_item_date);
                signedHolder.mTvSignedMorningName = convertView.findViewById(R.id.tv_history_record_item_morning_signed);
                signedHolder.mTvSignedNightName = convertView.findViewById(R.id.tv_history_record_item_night_signed);
                signedHolder.mTvSignedMorningTime = convertView.findViewById(R.id.tv_history_record_item_morning_signed_time);
                signedHolder.mTvSignedNightTime = convertView.findViewById(R.id.tv_history_record_item_night_signed_time);
                convertView.setTag(signedHolder);
            } else {
                signedHolder = (SignedHolder) convertView.getTag();
            }

            signedHolder.mTvSignedDate.setText(mHistoryListInfo.getDate());
            // An empty morning name falls back to "考勤签到".
            if (!TextUtils.isEmpty(mHistoryListInfo.getMorningName())) {
                signedHolder.mTvSignedMorningName.setText(mHistoryListInfo.getMorningName());
            } else {
                signedHolder.mTvSignedMorningName.setText("考勤签到");
            }

            // The night label prefers the record's own name, then "未签退" when there is no night
            // time, otherwise "考勤签退"; for example, a null name with night time "18:02" shows
            // "考勤签退".
            if (!TextUtils.isEmpty(mHistoryListInfo.getNightName())) {
                signedHolder.mTvSignedNightName.setText(mHistoryListInfo.getNightName());
            } else if (TextUtils.isEmpty(mHistoryListInfo.getNightTime())) {
                signedHolder.mTvSignedNightName.setText("未签退");
            } else {
                signedHolder.mTvSignedNightName.setText("考勤签退");
            }
            signedHolder.mTvSignedMorningTime.setText(mHistoryListInfo.getMorningTime());
            signedHolder.mTvSignedNightTime.setText(mHistoryListInfo.getNightTime());

            setViewBackgroundColor(position, convertView);
            // Runs after the date text is set, and rewrites it to "今天" when the record is for
            // today.
            showDate(signedHolder.mTvSignedDate);
        } else if (type == QUEQIN) {
            if (convertView == null) {
                queqinHolder = new QueqinHolder();
                convertView = mInflater.inflate(R.layout.history_record_queqin_item, null);
                queqinHolder.mTvQueqinDate = convertView.findViewById(R.id.tv_history_record_queqin_item_date);
                queqinHolder.mtvQueqinName = convertView.findViewById(R.id.tv_history_record_queqin_item_name);
                convertView.setTag(queqinHolder);
            } else {
                queqinHolder = (QueqinHolder) convertView.getTag();
            }

            queqinHolder.mTvQueqinDate.setText(mHistoryListInfo.getDate());
            queqinHolder.mtvQueqinName.setText(mHistoryListInfo.getName());
            setViewBackgroundColor(position, convertView);
            showDate(queqinHolder.mTvQueqinDate);
        } else if (type == XIUXI) {
            // Rest days reuse the absence layout and holder; because this is a separate view type,
            // the list view only recycles rest rows into rest rows.
            if (convertView == null) {
                queqinHolder = new QueqinHolder();
                convertView = mInflater.inflate(R.layout.history_record_queqin_item, null);
                queqinHolder.mTvQueqinDate = convertView.findViewById(R.id.tv_history_record_queqin_item_date);
                queqinHolder.mtvQueqinName = convertView.findViewById(R.id.tv_history_record_queqin_item_name);
                convertView.setTag(queqinHolder);
            } else {
                queqinHolder = (QueqinHolder) convertView.getTag();
            }
            queqinHolder.mTvQueqinDate.setText(mHistoryListInfo.getDate());
            queqinHolder.mtvQueqinName.setText(mHistoryListInfo.getName());
            setViewBackgroundColor(position, convertView);
            showDate(queqinHolder.mTvQueqinDate);
        }
        return convertView;
    }

    private void setViewBackgroundColor(int position, View convertView) {
        // Even positions are white and odd ones grey, so position 0 is white and position 1 is
        // grey.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
    }

    class SignedHolder {
        private TextView mTvSignedDate;
        private TextView mTvSignedMorningName;
        private TextView mTvSignedNightName;
        private TextView mTvSignedMorningTime;
        private TextView mTvSignedNightTime;

    }

    class QueqinHolder {
        private TextView mTvQueqinDate;
        private TextView mtvQueqinName;
    }

    private void showDate(TextView dateView) {
        // Today is formatted zero-padded, for example "03月05日", so a record date matches only when
        // it uses exactly that form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        String format = simpleDateFormat.format(new Date());

        if (format.equals(mHistoryListInfo.getDate())) {
            dateView.setText("今天");
        } else {
            dateView.setText(mHistoryListInfo.getDate());
        }
    }
}
