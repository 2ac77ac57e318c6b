/*
 * Builds its own layout in code: a bar with cancel and confirm buttons above a year picker and a
 * month picker. The pickers start at the current year and month. Confirm passes the chosen year
 * and month, plus today's day of the month, to OnBirthListener as decimal strings and then
 * dismisses the window. Cancel only dismisses it.
 */
package com.example.tripggroup.signcard.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 考勤历史的年月选择弹窗，确定后以纯数字回传年、月、日
 */
public class ChangeDatePopwindow extends PopupWindow {
    //考勤记录最早年份
    private static final int MIN_YEAR = 2014;
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    /**
     * Captured once when the window is built and sent unchanged whatever year and month are
     * picked, so the user never chooses a day.
     */
    private int mDay;
    private OnBirthListener mOnBirthListener;

    public ChangeDatePopwindow(Context context) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, "取消");
        TextView sure = barButton(context, "确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        mYearPicker = new NumberPicker(context);
        mYearPicker.setMinValue(MIN_YEAR);
        // Years run from MIN_YEAR up to the year at construction time, so a window kept open past
        // New Year does not offer the new year.
        mYearPicker.setMaxValue(calendar.get(Calendar.YEAR));
        mYearPicker.setValue(calendar.get(Calendar.YEAR));
        mMonthPicker = new NumberPicker(context);
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 shown: March is 2 in
        // Calendar and appears as 3.
        mMonthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        pickers.addView(mYearPicker);
        pickers.addView(mMonthPicker);
        root.addView(pickers);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With a background drawable set, touches outside the window dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBirthListener != null) {
                    // Values carry no zero padding: month 3 arrives as "3", not "03".
                    mOnBirthListener.onClick(String.valueOf(mYearPicker.getValue()),
                            String.valueOf(mMonthPicker.getValue()), String.valueOf(mDay));
                }
                dismiss();
            }
        });
    }

    private TextView barButton(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so the bar's height varies with screen density.
        textView.setPadding(0, 30, 0, 30);
        return textView;
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        mOnBirthListener = onBirthListener;
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}
