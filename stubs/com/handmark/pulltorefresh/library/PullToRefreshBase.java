// Stands in for Android-PullToRefresh's PullToRefreshBase: holds the refreshable view and calls the listener when pulled past the edge.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY, which this stub lacks, so
     * setMode cannot turn pulling off here.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The label shown at one end of the list: pull, release or refreshing text. */
    public static class LoadingLayout extends TextView {
        /**
         * These labels start empty, so a pull shows a blank row until a LoadingLayoutProxy sets
         * them; the library's loading layouts start with their own pull, release and refreshing
         * texts and also draw an indicator image.
         */
        private CharSequence pullLabel = "";
        private CharSequence refreshingLabel = "";
        private CharSequence releaseLabel = "";

        public LoadingLayout(Context context) {
            super(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setGravity(android.view.Gravity.CENTER);
            setVisibility(GONE);
        }

        void show(int state) {
            setText(state == STATE_REFRESHING ? refreshingLabel : state == STATE_RELEASE ? releaseLabel : pullLabel);
            setVisibility(VISIBLE);
        }
    }

    /** Sets a label on each loading layout it was made for. */
    public static class LoadingLayoutProxy {
        private final LoadingLayout[] layouts;

        LoadingLayoutProxy(LoadingLayout... layouts) {
            this.layouts = layouts;
        }

        public void setPullLabel(CharSequence label) {
            for (LoadingLayout l : layouts) l.pullLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            for (LoadingLayout l : layouts) l.refreshingLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            for (LoadingLayout l : layouts) l.releaseLabel = label;
        }
    }

    private static final int STATE_PULL = 0, STATE_RELEASE = 1, STATE_REFRESHING = 2;

    protected final LoadingLayout headerLayout;
    protected final LoadingLayout footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    /**
     * Unlike the library, this stub never reads ptrMode or other attributes from the layout, so
     * the mode only changes through setMode.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private int direction;
    private float downY;

    /**
     * This stub has only the inflation constructor; the library also builds the view from a
     * Context alone or from a Context and a Mode.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A pull counts once the finger has moved this far from where it went down, so at density
        // 2 that is 120 pixels; the library measures the pull against the loading layout's own
        // size instead.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) return new LoadingLayoutProxy(headerLayout, footerLayout);
        if (includeStart) return new LoadingLayoutProxy(headerLayout);
        return includeEnd ? new LoadingLayoutProxy(footerLayout) : new LoadingLayoutProxy();
    }

    /** Ends a refresh: the labels go away and the next pull is heard again. */
    public final void onRefreshComplete() {
        // Here the labels vanish at once, while the library scrolls the header or footer back out
        // of view.
        refreshing = false;
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    private int startDirection(float dy) {
        if (refreshing || listener == null) return 0;
        if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            direction = startDirection(ev.getY() - downY);
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        LoadingLayout end = direction == 1 ? headerLayout : footerLayout;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) direction = startDirection(dy);
                // The list does not move with the finger in this stub; only the label row appears
                // and changes text, while the library drags the content and loading layout along
                // with the pull.
                if (direction != 0) {
                    (direction == 1 ? headerLayout : footerLayout).show(Math.abs(dy) > threshold ? STATE_RELEASE : STATE_PULL);
                }
                return direction != 0;
            case MotionEvent.ACTION_UP:
                if (direction != 0 && Math.abs(dy) > threshold) {
                    refreshing = true;
                    end.show(STATE_REFRESHING);
                    if (direction == 1) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else if (direction != 0) {
                    end.setVisibility(GONE);
                }
                direction = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (direction != 0 && !refreshing) end.setVisibility(GONE);
                direction = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
