// Stands in for Umeng share's WBShareCallBackActivity: the screen the Weibo client returns to; no share is pending here, so it closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
