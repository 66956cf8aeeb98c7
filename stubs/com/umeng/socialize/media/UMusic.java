/* Plain stand-in for the Umeng share SDK (not served on any registry): a piece of music to share, by its url. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
	private final String url;

	public UMusic(String url) {
		this.url = url;
	}

	public String toUrl() {
		return url;
	}
}
