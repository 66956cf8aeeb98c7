/*
 * Declares one callback that receives a View to act on.
 */
package com.brabeno.app.widget;

import android.view.View;

public interface PinnedHandler {

	public void handlerPinnedView(final View view);
}
