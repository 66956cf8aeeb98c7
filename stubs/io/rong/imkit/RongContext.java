/* Plain stand-in for the RongCloud IM kit (not served on any registry): the kit's context, set up by RongIM.init. */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
	private static RongContext instance;

	private RongContext(Context base) {
		super(base);
	}

	static void init(Context context) {
		if (instance == null || instance.getBaseContext() != context.getApplicationContext()) {
			Context app = context.getApplicationContext();
			instance = new RongContext(app != null ? app : context);
		}
	}

	/** The kit's context; null before {@link RongIM#init(Context)}. */
	public static RongContext getInstance() {
		return instance;
	}
}
