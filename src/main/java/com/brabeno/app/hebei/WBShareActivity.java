package com.brabeno.app.hebei;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享用到的activity组件，用户实现直接在第三方微博分享内容
 * 该页面需要在manifests中进行配置 专门用于微博的分享回调，会启用一个新的task的activity，需要在配置文件中进行声明
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
