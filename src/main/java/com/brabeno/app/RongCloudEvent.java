/*
 * Lazily loads and caches the app icon as a Bitmap behind a synchronized singleton. It uses the
 * package manager's icon when that is a BitmapDrawable, and otherwise decodes the ic_launcher
 * resource.
 */
package com.brabeno.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 融云事件相关的公共资源(消息通知使用的应用图标)
 */
public class RongCloudEvent {

	private static RongCloudEvent instance;
	private Bitmap appIcon;

	private RongCloudEvent() {
	}

	public static synchronized RongCloudEvent getInstance() {
		if (instance == null) {
			instance = new RongCloudEvent();
		}
		return instance;
	}

	/**
	 * 应用图标(通知的大图标)
	 */
	public Bitmap getAppIcon() {
		// Returns null without caching while App has no instance, so a later call can try again.
		if (appIcon == null) {
			Context context = App.getInstance();
			if (context == null) {
				return null;
			}
			try {
				Drawable d = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
				if (d instanceof BitmapDrawable) {
					appIcon = ((BitmapDrawable) d).getBitmap();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (appIcon == null) {
				appIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			}
		}
		return appIcon;
	}
}
