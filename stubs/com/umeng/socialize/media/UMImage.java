/* Plain stand-in for the Umeng share SDK (not served on any registry): an image to share, from a url or a bitmap. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
	private String url;
	private Bitmap bitmap;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String toUrl() {
		return url;
	}

	public Bitmap asBitmap() {
		return bitmap;
	}
}
