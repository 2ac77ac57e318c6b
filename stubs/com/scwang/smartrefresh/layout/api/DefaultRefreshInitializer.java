// Stands in for SmartRefreshLayout 1.x's DefaultRefreshInitializer: sets up each new layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
