/*
 * Builds a ViewPager and a centred row of dots in code, then fills them from a list of advert
 * records. Each record becomes a centre-cropped ImageView, with loading and clicks left to the
 * caller's listener, plus one dot. A main-thread Handler runs the cycle runnable every 3 seconds
 * to move one page forward, wrapping from the last page to the first. Page changes, from the timer
 * or from a swipe, repaint the dots. startImageCycle and pushImageCycle start and stop that loop.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.tripggroup.mian.model.HMAdviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner: pages of advert images with indicator dots, turning every 3 seconds while cycling.
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(HMAdviceInfo info, int position, View imageView);
    }

    private static final long CYCLE_DELAY = 3000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<HMAdviceInfo> infos = new ArrayList<>();
    private int typeFlag;

    /**
     * Re-posts itself at the end of each run, so once started it keeps ticking until removed; with
     * zero or one image it waits without moving. With 3 images the pages go 0, 1, 2, 0.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (infos.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % infos.size());
            }
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        // Keeps the lit dot in step with the page, whether the page changed by swipe or by the
        // timer.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** The app type this banner is shown in. */
    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public void setImageResources(List<HMAdviceInfo> infoList, final ImageCycleViewListener listener) {
        // A null list is treated as empty, which leaves an empty pager with no dots. The list is
        // kept by reference, so later changes to it are seen by the timer and the click handlers.
        infos = infoList == null ? new ArrayList<>() : infoList;
        final List<ImageView> views = new ArrayList<>();
        // Old dots are removed, so a repeat call replaces the indicator row instead of adding to
        // it.
        dots.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> listener.onImageClick(infos.get(position), position, v));
            // Image loading is left entirely to the listener, which gets the record's image route
            // and the target view.
            listener.displayImage(infos.get(i).getImgRoute(), imageView);
            views.add(imageView);
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        pager.setAdapter(new ViewsAdapter(views));
        // Lights the first dot directly and restarts the timer, so each new list starts at page 0
        // with a fresh 3-second wait.
        selectDot(0);
        startImageCycle();
    }

    public void startImageCycle() {
        // Removing before posting keeps at most one pending tick, so repeated calls do not speed
        // up the cycle.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    /** Stops the turning (page hidden or closed). */
    public void pushImageCycle() {
        handler.removeCallbacks(cycle);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white; the others use the same white at about half alpha
            // (0x80 of 0xFF).
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest; e.g. 6 dp at density 2.75 is 16.5 + 0.5,
        // which gives 17 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Pages that are fixed views. */
    static class ViewsAdapter extends PagerAdapter {
        private final List<? extends View> views;

        ViewsAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt view instead of creating one, so each page reuses the same
            // ImageView; destroyItem must remove it before it can be added again.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
