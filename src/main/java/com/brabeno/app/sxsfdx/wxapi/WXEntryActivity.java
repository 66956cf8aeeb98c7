package com.brabeno.app.sxsfdx.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @ClassName: WXEntryActivity
 * @Description: 微信分享回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
