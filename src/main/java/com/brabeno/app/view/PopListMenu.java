package com.brabeno.app.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Drop-down list of text choices under a view (the same menu as {@link PopMenu}).
 */
public class PopListMenu extends PopMenu {

	/**
	 * Adds nothing to PopMenu; items are labelled the same way.
	 */
	public PopListMenu(Context context, PopupWindow.OnDismissListener onDismissListener) {
		super(context, onDismissListener);
	}
}
