/*
 * Two-tab switch with a sliding underline: tapping either half recolours the two labels, slides
 * the indicator to that half and reports the tap to an optional listener. init inflates the
 * layout, sizes the indicator and marks the first tab as selected, initAttr then replaces the
 * labels with XML values, and onClick drives every later change. The selected side is held twice,
 * in num to decide whether to animate and in flag for getSelection, and the two animation methods
 * always update both together.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torderix.enterprise.R;

/**
 * 左右滑动选择
 */
public class MutexSelectionView extends LinearLayout implements View.OnClickListener {
    private LinearLayout linear_trip;
    private LinearLayout linear_back;
    private TextView text_trip;
    private TextView text_back;
    private ImageView image_line;

    /**
     * Screen width in pixels. The indicator is half of it wide, and every slide moves it by half
     * of it.
     */
    private int wm_width;
    /**
     * Selected side reported by getSelection: 0 for the first tab, 1 for the second.
     */
    private int flag = 0;
    private int duration = 500;
    /**
     * Holds "1" while the first tab is selected and "one" while the second is. onClick compares
     * against these so it animates only when the selection actually changes.
     */
    private String num = "1";
    private MutexSelectionListener listener;

    public interface MutexSelectionListener {
        void onTripClick();

        void onBackClick();
    }

    public MutexSelectionView(Context context) {
        super(context);
        init(context);
    }

    public MutexSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Must run after init, since it writes into the text views that init looks up. Only this
        // constructor reads XML attributes, so the other two leave the labels as the inflated
        // layout sets them.
        initAttr(context, attrs);
    }

    public MutexSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mutex_selection_view, this, true);
        if (view != null) {
            linear_trip = view.findViewById(R.id.linear_trip);
            linear_back = view.findViewById(R.id.linear_back);
            text_trip = view.findViewById(R.id.text_trip);
            text_back = view.findViewById(R.id.text_back);
            image_line = view.findViewById(R.id.image_line);

            wm_width = context.getResources().getDisplayMetrics().widthPixels;
            LayoutParams params = (LayoutParams) image_line.getLayoutParams();
            // For example, on a 1080-pixel-wide screen the indicator is 540 pixels wide, covering
            // one tab.
            params.width = wm_width / 2;
            image_line.setLayoutParams(params);// 给指示条设置宽度

            text_trip.setTextColor(getResources().getColor(R.color.color_061827));// 默认选中单程
            text_back.setTextColor(getResources().getColor(R.color.color_666666));

            linear_trip.setOnClickListener(this);
            linear_back.setOnClickListener(this);
        }
    }

    private void initAttr(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.example.tripggroup1.R.styleable.MutexSelectionView);

        // Styleable index 1 holds the first tab's label and index 0 holds the second's. A null or
        // empty value falls back to the default text below.
        String trip = a.getString(1);// 单程
        String back = a.getString(0);// 往返

        if (trip != null && !trip.equals("")) {
            text_trip.setText(trip);
        } else {
            text_trip.setText("单程");
        }

        if (back != null && !back.equals("")) {
            text_back.setText(back);
        } else {
            text_back.setText("往返");
        }
    }

    public void setListener(MutexSelectionListener listener) {
        // A null argument is ignored, so a listener that is already set can't be cleared this way.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_trip:
                // Tapping the tab that is already selected skips the animation but still calls the
                // listener.
                if (num.equals("one")) {
                    tripAnimation();
                }

                if (listener != null) listener.onTripClick();// 单程
                break;
            case R.id.linear_back:
                if (num.equals("1")) {
                    backAnimation();
                }

                if (listener != null) listener.onBackClick();// 往返
                break;
        }
    }

    public int getSelection() {
        return flag;
    }

    private void tripAnimation() {
        num = "1";
        flag = 0;
        text_trip.setTextColor(getResources().getColor(R.color.color_061827));
        text_back.setTextColor(getResources().getColor(R.color.color_666666));
        // Slides from x = wm_width/2 back to 0, for example 540 to 0 on a 1080-pixel screen.
        // setFillAfter keeps the indicator at the end position after the 500 ms run, because a
        // view animation does not move the view's layout position.
        TranslateAnimation tran = new TranslateAnimation(wm_width/2, 0, 0, 0);
        tran.setDuration(duration);
        tran.setFillAfter(true);
        image_line.startAnimation(tran);
    }

    private void backAnimation() {
        num = "one";
        flag = 1;
        text_trip.setTextColor(getResources().getColor(R.color.color_666666));
        text_back.setTextColor(getResources().getColor(R.color.color_061827));
        // Mirror of tripAnimation: slides from 0 to half the screen width and stays there.
        TranslateAnimation tran = new TranslateAnimation(0, wm_width/2, 0, 0);
        tran.setDuration(duration);
        tran.setFillAfter(true);
        image_line.startAnimation(tran);
    }
}
