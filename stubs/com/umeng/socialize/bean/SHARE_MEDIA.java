/* Plain stand-in for the Umeng share SDK (not served on any registry): the platforms a share can go to. */
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
	GENERIC("通用"), SMS("短信"), EMAIL("邮件"), SINA("新浪微博"), QZONE("QQ空间"), QQ("QQ"), WEIXIN("微信"),
	WEIXIN_CIRCLE("微信朋友圈"), WEIXIN_FAVORITE("微信收藏"), ALIPAY("支付宝"), DINGTALK("钉钉"), MORE("更多");

	private final String showWord;

	SHARE_MEDIA(String showWord) {
		this.showWord = showWord;
	}

	/** The platform as an entry of the share board. */
	public SnsPlatform toSnsPlatform() {
		SnsPlatform platform = new SnsPlatform();
		platform.mPlatform = this;
		platform.mKeyword = name().toLowerCase();
		platform.mShowWord = showWord;
		return platform;
	}
}
