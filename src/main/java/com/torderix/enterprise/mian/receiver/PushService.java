/*
 * Empty subclass; all behavior comes from JPush's JCommonService.
 */
package com.torderix.enterprise.mian.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
