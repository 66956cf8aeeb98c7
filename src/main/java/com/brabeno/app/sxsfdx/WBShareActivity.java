package com.brabeno.app.sxsfdx;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @ClassName: WBShareActivity
 * @Description: 微博分享回调Activity
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
