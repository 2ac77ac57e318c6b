// Stands in for SmartRefreshLayout 1.x's RefreshHeader: the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** Pulled far enough (true) or not yet (false) while the user drags. */
    void onPulling(boolean overThreshold);

    void onRefreshing();

    void onFinish();
}
