/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: the handle of a running request. After cancel() no further callback is
 * made and a download stops between two reads. */
package com.lidroid.xutils.http;

public final class HttpHandler<T> {

	private volatile boolean cancelled;

	HttpHandler() {
	}

	/**
	 * Only sets a flag. Unlike xUtils, the running request is not aborted and onCancelled is never
	 * called.
	 */
	public void cancel() {
		cancelled = true;
	}

	boolean isCancelledInternal() {
		return cancelled;
	}
}
