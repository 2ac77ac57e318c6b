/*
 * PagerAdapter over a fixed list of ready-made views. Each page is the view itself: it is added to
 * the container when the pager creates that page and removed when the pager drops it.
 */
package com.example.tripggroup.welcome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the guide, one view each.
 */
public class ADPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<View> views;

    public ADPagerAdapter(Context context, ArrayList<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A plain identity check is enough, because instantiateItem returns the view itself as the
        // page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is reused each time, so it must have no parent when added, or
        // addView throws IllegalStateException.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
