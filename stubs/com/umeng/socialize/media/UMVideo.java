/* Plain stand-in for the Umeng share SDK (not served on any registry): a video to share, by its url. */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
	private final String url;

	public UMVideo(String url) {
		this.url = url;
	}

	public String toUrl() {
		return url;
	}
}
