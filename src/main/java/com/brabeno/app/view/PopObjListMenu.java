package com.brabeno.app.view;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list of objects (shown by their value or name) under a view.
 */
public class PopObjListMenu extends PopMenu {

	public PopObjListMenu(Context context, PopupWindow.OnDismissListener onDismissListener) {
		super(context, onDismissListener);
	}

	/** Replaces the items with {@code items}. */
	public void addListItems(List<?> items) {
		// Cleared first, so the menu holds only the new items; addItems then refreshes the
		// adapter.
		mItems.clear();
		addItems(items);
	}
}
