/* Plain stand-in for the Baidu map SDK (not served on any registry): a marker icon, from a drawable resource, a view or a bitmap. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
	private final int resourceId;
	private final View view;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, View view, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.view = view;
		this.bitmap = bitmap;
	}

	/** The drawable resource, or 0 for an icon made from a view. */
	public int getResourceId() {
		return resourceId;
	}

	/** The view the icon was made from, or null. */
	public View getView() {
		return view;
	}

	/** The bitmap the icon was made from, or null. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Frees the bitmap the icon was made from, if any. */
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
