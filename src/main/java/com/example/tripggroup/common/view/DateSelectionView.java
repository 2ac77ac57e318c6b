/*
 * A date bar that shows a trip date, a return date and a day count, and slides its first tappable
 * panel sideways to switch between two layouts. Each constructor inflates the layout and wires
 * both panels. After the first layout pass the first panel is moved 700 pixels right at once,
 * which is the position animInto ends in. animInto and animOff then move that panel between
 * translationX 700 and 0 and swap which of the arrow and the day count is visible. Taps on the
 * panels go to the registered OnDateClickListener.
 */
package com.example.tripggroup.common.view;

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

public class DateSelectionView extends RelativeLayout implements View.OnClickListener {

    public static final int REQUEST_DATE = 105;

    private Context context;

    private TextView text_date_trip;
    private TextView text_date_back;
    private TextView text_days;

    private TextView text_date_style;
    private RelativeLayout rel02;

    /**
     * Length in milliseconds of the slides in animInto and animOff; the first placement in init
     * uses 0 instead so it is not seen.
     */
    private int duration = 500;
    private RelativeLayout rel01;
    private ImageView image_arrow;

    public DateSelectionView(Context context) {
        super(context);
        this.context = context;
        this.init(context);
    }

    public DateSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init(context);
    }

    public DateSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init(context);
    }

    private void init(Context context) {
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search the inflated children through it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_selection_view, this, true);
        if (view != null) {
            rel01 = (RelativeLayout) view.findViewById(R.id.rel01);
            rel02 = (RelativeLayout) view.findViewById(R.id.rel02);

            text_date_trip = (TextView) view.findViewById(R.id.text_date_trip); // 用车时间
            text_date_style = (TextView) view.findViewById(R.id.text_date_style); // 用车时间的样式
            text_days = (TextView) view.findViewById(R.id.text_days); // 天数
            text_date_back = (TextView) view.findViewById(R.id.text_date_back); // 返程时间
            image_arrow = (ImageView) view.findViewById(R.id.image_arrow);

            rel01.setOnClickListener(this);
            rel02.setOnClickListener(this);

            // The shift waits for the first global layout and then removes the listener, so a
            // later layout pass does not push the panel back to 700 after animOff has returned it
            // to 0.
            rel01.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ObjectAnimator animator = new ObjectAnimator();

                    animator = ObjectAnimator.ofFloat(rel01, "translationX", new float[]{rel01.getTranslationX(), 700f});
                    animator.setDuration(0);
                    animator.start();

                    animator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                    rel01.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });


            text_date_back.setPadding(0, 0, 4, 0);
        }
    }

    /**
     * Slides the first panel from its current offset to 700 and hides the day count at once; the
     * arrow appears only when the slide ends. If the panel is already at 700, only the visibility
     * changes are seen.
     */
    public void animInto(){
        this.text_date_back.setVisibility(VISIBLE);
        ObjectAnimator animator = new ObjectAnimator();


        animator = ObjectAnimator.ofFloat(this.rel01, "translationX", new float[]{this.rel01.getTranslationX(), 700f});
        animator.setDuration(this.duration);
        animator.start();

        animator.setInterpolator(AnimationUtils.loadInterpolator(this.context, android.R.interpolator.linear));
        animator.addListener(new Animator.AnimatorListener() {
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

        this.text_days.setVisibility(GONE);
    }

    /**
     * Reverses animInto by sliding the panel back to 0 and showing the day count. The arrow is
     * hidden before the slide starts. A null or empty desc keeps the current return date, so
     * animOff("") changes only position and visibility.
     */
    public void animOff(String desc){
        if(desc !=null && !desc.equals(""))
            this.text_date_back.setText(desc);
        this.text_date_back.setVisibility(VISIBLE);

        this.image_arrow.setVisibility(GONE);

        ObjectAnimator animator = new ObjectAnimator();
        animator = ObjectAnimator.ofFloat(rel01, "translationX", new float[]{this.rel01.getTranslationX(), 0f});
        animator.setDuration(this.duration);
        animator.start();

        animator.setInterpolator(AnimationUtils.loadInterpolator(this.context, android.R.interpolator.linear));

        this.text_days.setVisibility(VISIBLE);
    }

    /**
     * 设置用车时间
     *
     * @param desc
     */
    public void setTripDateText(String desc) {
        text_date_trip.setText(desc);
    }

    /**
     * 设置用车时间
     *
     * @param desc
     */
    public void setTripDateText(SpannableString desc) {
        text_date_trip.setText(desc);
    }

    /**
     * 设置返程时间
     *
     * @param desc
     */
    public void setBackDateText(String desc) {
        text_date_back.setText(desc);
    }

    /**
     * 设置返程时间
     *
     * @param desc
     */
    public void setBackDateText(SpannableString desc) {
        if(desc != null)
            text_date_back.setText(desc);
    }

    /**
     * 获取用车时间
     */
    public String getTripDateText() {
        return text_date_trip.getText().toString();
    }

    /**
     * 获取返程的时间
     */
    public String getBackDateText() {
        return text_date_back.getText().toString();
    }

    /**
     * 设置天数
     */
    public void setDays(String desc){
        text_days.setText(desc);
    }

    /**
     * 获取天数
     */
    public String getDays(){
        return text_days.getText().toString();
    }

    /**
     * 设置天数的样式
     * @param dayStyle
     */
    public void setDayStyle(String dayStyle){
        // Every call makes the style label visible, and no method here hides it again.
        text_date_style.setVisibility(VISIBLE);
        text_date_style.setText(dayStyle);
    }

    /**
     * 获取当前的天数样式
     * @return
     */
    public String getDaysStyle(){
        return text_date_style.getText().toString();
    }

    /**
     * 设置回调接口
     *
     * @param listener
     */
    public void setOnDateClickListener(OnDateClickListener listener) {
        // A null listener is ignored and the previous one stays registered, so this method cannot
        // clear it.
        if (listener != null)
            this.listener = listener;
    }

    private OnDateClickListener listener;


    public interface OnDateClickListener{

        void secondDateCallback();

        void firstDateCallback();
    }

    @Override
    public void onClick(View v) {

        // The first panel reports secondDateCallback and the second reports firstDateCallback;
        // taps do nothing until a listener is set.
        switch(v.getId()){
            case R.id.rel01:
                if(listener!=null)
                    listener.secondDateCallback();
                break;
            case R.id.rel02:
                if(listener!=null)
                    listener.firstDateCallback();
                break;
        }
    }
}
