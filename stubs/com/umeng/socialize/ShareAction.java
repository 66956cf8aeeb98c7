/* Plain stand-in for the Umeng share SDK (not served on any registry): no platform client is involved: a share "completes" at once, reporting
 * onStart then onResult to the callback. share() goes to the platform set; open() (the share board) to the first
 * platform of the display list. Without a platform the callback gets onError. Completed shares are kept for tests. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
	private static final List<ShareAction> SHARED = new ArrayList<ShareAction>();

	private final Activity activity;
	private SHARE_MEDIA platform;
	private SHARE_MEDIA[] displayList;
	private String text;
	private BaseMediaObject media;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: the shares completed so far. */
	public static List<ShareAction> getSharedForTests() {
		return SHARED;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		this.displayList = list;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(BaseMediaObject media) {
		this.media = media;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public String getText() {
		return text;
	}

	public BaseMediaObject getMedia() {
		return media;
	}

	public Activity getActivity() {
		return activity;
	}

	/** Shares to the platform set. */
	public void share() {
		complete(platform);
	}

	/** Opens the share board; the share goes to the first platform it lists. */
	public void open() {
		complete(displayList != null && displayList.length > 0 ? displayList[0] : platform);
	}

	/**
	 * Both callbacks run before share()/open() returns; Umeng calls them later, once the platform
	 * has answered.
	 */
	private void complete(SHARE_MEDIA target) {
		if (target == null) {
			if (callback != null) {
				callback.onError(null, new IllegalStateException("no platform to share to"));
			}
			return;
		}
		if (callback != null) {
			callback.onStart(target);
		}
		ShareAction done = new ShareAction(activity);
		done.platform = target;
		done.text = text;
		done.media = media;
		synchronized (SHARED) {
			SHARED.add(done);
		}
		if (callback != null) {
			callback.onResult(target);
		}
	}
}
