/* Plain stand-in for the Umeng share SDK (not served on any registry): a web page to share, by its url. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
	private final String url;

	public UMWeb(String url) {
		this.url = url;
	}

	public String toUrl() {
		return url;
	}
}
