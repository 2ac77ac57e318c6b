/*
 * Placeholder adapter whose constructor ignores the context and keeps no state.
 */
package com.example.tripggroup.speech.baiduunit;

import android.content.Context;

/**
 * 机器人推荐语列表的适配器
 */
public class HintAdapter {

    public HintAdapter(Context context) {
    }
}
