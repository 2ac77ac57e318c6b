/*
 * Empty activity whose behaviour comes wholly from the Umeng share callback activity it extends.
 */
package com.example.tripggroup.common.view;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
