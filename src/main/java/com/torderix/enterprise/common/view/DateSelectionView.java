/*
 * A two-slot date picker strip that shows a first date, an optional second date, a day count and a
 * style label, and reports taps on each slot to a single OnDateClickListener. On first layout,
 * rel01 is moved 700 pixels to the right with no visible motion. After that, animInto and animOff
 * slide it between that offset and its resting position. animInto shows the arrow icon and hides
 * the day count. animOff hides the arrow and shows the day count again. The setters and getters
 * only read and write the text of the inflated child views.
 */
package com.torderix.enterprise.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class DateSelectionView extends RelativeLayout implements View.OnClickListener{
    private RelativeLayout rel01, rel02;
    private TextView text_date_trip, text_date_back,text_days,text_date_style;
    private ImageView image_arrow;
    /**
     * Length of the slide animations in milliseconds. The one-off shift made on first layout does
     * not use it.
     */
    private int duration = 500;
    //返回值 携带一个日期选择框的标记
    public static final int REQUEST_DATE = 0X69;
    private Context context;
    public DateSelectionView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public DateSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public DateSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, the inflated layout is added as children of this view.
        // The child lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_selection_view, this, true);
        if (view != null) {
            rel01 = (RelativeLayout) view.findViewById(R.id.rel01);
            rel02 = (RelativeLayout) view.findViewById(R.id.rel02);
            text_date_trip = (TextView) view.findViewById(R.id.text_date_trip);
            text_date_style = (TextView) view.findViewById(R.id.text_date_style);
            text_days = (TextView) view.findViewById(R.id.text_days);
            text_date_back = (TextView) view.findViewById(R.id.text_date_back);
            image_arrow = (ImageView) view.findViewById(R.id.image_arrow);
            rel01.setOnClickListener(this);
            rel02.setOnClickListener(this);
            // The shift has to wait for layout. After it runs once, the listener removes itself so
            // later layout passes do not move rel01 again.
            rel01.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ObjectAnimator objectAnimator = new ObjectAnimator();
                    // This starts from the current translation, so if rel01 is already offset, the
                    // shift still ends at 700 pixels rather than adding another 700.
                    objectAnimator = ObjectAnimator.ofFloat(rel01, "translationX", rel01.getTranslationX(), 700);
                    // A duration of 0 makes the shift jump straight to its end, so rel01 is never
                    // seen at its resting position.
                    objectAnimator.setDuration(0);
                    objectAnimator.start();
                    objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                    rel01.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                }
            });
            // The 4-pixel right padding is set here in code and replaces any padding the layout
            // gave this text view.
            text_date_back.setPadding(0,0,4,0);
        }

    }

    /**
     * Slides rel01 back to the 700-pixel offset over duration ms. The arrow appears only when the
     * animation ends, while the day count is hidden at once.
     */
    public void animInto() {
        text_date_back.setVisibility(VISIBLE);
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // Starting from the current translationX means a call made while an earlier slide is still
        // running continues from where rel01 is, instead of jumping.
        objectAnimator = ObjectAnimator.ofFloat(rel01, "translationX", rel01.getTranslationX(), 700);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                image_arrow.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        text_days.setVisibility(GONE);

    }

    /**
     * Slides rel01 back to translation 0 and shows the day count. A null or empty date keeps the
     * second date text that is already showing.
     */
    public void animOff(String date) {
        if(date != null && !date.equals("")) {
            text_date_back.setText(date);
        }
        text_date_back.setVisibility(VISIBLE);
        // The arrow is hidden before the slide starts, which mirrors animInto, where it appears
        // only after the slide ends.
        image_arrow.setVisibility(GONE);
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator = ObjectAnimator.ofFloat(rel01, "translationX", rel01.getTranslationX(), 0);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
        text_days.setVisibility(VISIBLE);
    }

    public void setTripDateText(String date) {
        text_date_trip.setText(date);
    }
    public void setTripDateText(SpannableString spannableString){
        text_date_trip.setText(spannableString);
    }
    public void setBackDateText(String date) {
        text_date_back.setText(date);
    }
    /**
     * Unlike the String overload, this one ignores null and leaves the current text in place.
     */
    public void setBackDateText(SpannableString spannableString) {
        if(spannableString != null) {
            text_date_back.setText(spannableString);
        }
    }
    public String getTripDateText(){
        return text_date_trip.getText().toString();
    }
    public String getBackDateText(){
        return text_date_back.getText().toString();
    }
    public void setDays(String days) {
        text_days.setText(days);
    }
    public String getDays(){
        return text_days.getText().toString();
    }
    /**
     * The style label becomes visible only through this call. Nothing in this class hides it
     * again.
     */
    public void setDayStyle(String style){
        text_date_style.setVisibility(VISIBLE);
        text_date_style.setText(style);
    }
    public String getDaysStyle(){
        return text_date_style.getText().toString();
    }
    /**
     * A null listener is ignored, so a listener that is already set cannot be cleared this way.
     */
    public void setOnDateClickListener(OnDateClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    private OnDateClickListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The mapping is crossed: a tap on rel01 reports the second date and a tap on rel02
            // reports the first. Both callbacks do nothing when no listener is set.
            case R.id.rel01:
                if(listener != null){
                    listener.secondDateCallback();
                }
                break;
            case R.id.rel02:
                if(listener != null){
                    listener.firstDateCallback();
                }
                break;
        }
    }

    public interface OnDateClickListener{
        void firstDateCallback();
        void secondDateCallback();
    }
}
