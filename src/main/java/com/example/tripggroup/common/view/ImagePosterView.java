/*
 * Shows a list of poster records as swipeable, centre-cropped pages, with loading and clicks left
 * to the caller's listener, reusing ImageCycleView's adapter of fixed views. Each page selection
 * posts an EventBus event that carries the new index, so subscribers learn which poster is in
 * view. There is no timer and no indicator.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.example.tripggroup.mian.model.PosterHomeModel;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster pages of one label; turning to a poster posts its index (getShareIndexEvent) so the
 * screen shares that poster.
 */
public class ImagePosterView extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView, int position);

        void onImageClick(PosterHomeModel posterHomeModel, int position, View imageView);
    }

    private final ViewPager pager;
    private int typeFlag;

    public ImagePosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posted for swipes and for programmatic page changes alike. The event carries
                // only the zero-based position, which indexes the same posters list given to
                // setImageResources.
                EventBus.getDefault().post(new InitSwitchEvent.getShareIndexEvent(position));
            }
        });
    }

    /** The app type this view is shown in. */
    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public void setImageResources(final List<PosterHomeModel> posters, final ImageCycleViewListener listener) {
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < posters.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> listener.onImageClick(posters.get(position), position, v));
            // The listener also gets the index, so it can tell which poster's image it is loading.
            listener.displayImage(posters.get(i).getPs_url(), imageView, i);
            views.add(imageView);
        }
        pager.setAdapter(new ImageCycleView.ViewsAdapter(views));
    }
}
