package com.torderix.enterprise.common.view;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 描述： 微博分享回调
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
