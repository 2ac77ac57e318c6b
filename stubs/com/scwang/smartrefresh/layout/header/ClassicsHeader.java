// Stands in for SmartRefreshLayout 1.x's ClassicsHeader: a state line and the last update time.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Only the two text lines are drawn in this stub; the library's header also shows an arrow and a
 * progress spinner.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView title;
    private final TextView lastUpdate;
    private DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        title = new TextView(context);
        lastUpdate = new TextView(context);
        addView(title);
        addView(lastUpdate);
        onPulling(false);
        lastUpdate.setVisibility(GONE);
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
            lastUpdate.setTextColor(colors[1]);
        }
    }

    @Override
    public void onPulling(boolean overThreshold) {
        title.setText(overThreshold ? "释放立即刷新" : "下拉可以刷新");
    }

    @Override
    public void onRefreshing() {
        title.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        // This stub's onFinish has no success flag, so the finished text always reads as done,
        // while the library can also show a failure text.
        title.setText("刷新完成");
        lastUpdate.setText(timeFormat.format(new Date()));
        lastUpdate.setVisibility(VISIBLE);
    }
}
