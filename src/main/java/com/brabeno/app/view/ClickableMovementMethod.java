package com.brabeno.app.view;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Movement method that makes links and clickable spans of a text field react to taps.
 */
public class ClickableMovementMethod extends LinkMovementMethod {

	private static ClickableMovementMethod sInstance;

	public static MovementMethod getInstance() {
		// One shared instance is handed out, created on the first request.
		if (sInstance == null) {
			sInstance = new ClickableMovementMethod();
		}
		return sInstance;
	}
}
