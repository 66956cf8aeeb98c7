/*
 * A horizontal row with the adapter's content at index 0 and the button strip after it. The
 * content is 0 wide with weight 1, so it fills whatever the strip leaves. Opening and closing only
 * toggle the strip between VISIBLE and GONE, with no animation or offset. setMenu rebuilds the
 * buttons on every bind. Each button passes this layout and its item index to the listener, which
 * is the SwipeMenuAdapter.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a swipe-menu list: the adapter's own item view followed by a row of menu buttons,
 * which stays hidden until the row is swiped open.
 */
class SwipeMenuLayout extends LinearLayout {

	interface OnMenuButtonClick {
		void onMenuButtonClick(SwipeMenuLayout layout, int index);
	}

	private View mContentView;
	private LinearLayout mMenuView;
	private SwipeMenu mMenu;
	private int mPosition;
	private OnMenuButtonClick mListener;

	SwipeMenuLayout(Context context, View contentView, OnMenuButtonClick listener) {
		super(context);
		setOrientation(HORIZONTAL);
		// AbsListView params, because the row is returned from getView straight into a list.
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mListener = listener;
		mMenuView = new LinearLayout(context);
		mMenuView.setOrientation(HORIZONTAL);
		// Rows start closed.
		mMenuView.setVisibility(GONE);
		setContentView(contentView);
		addView(mMenuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	View getContentView() {
		return mContentView;
	}

	void setContentView(View contentView) {
		// Rebinding the same view needs no change and keeps it in place.
		if (contentView == mContentView) {
			return;
		}
		if (mContentView != null) {
			removeView(mContentView);
		}
		// A view can have only one parent, and addView throws if it still has one, so it is
		// detached first.
		if (contentView.getParent() instanceof ViewGroup) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		mContentView = contentView;
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		// Only a positive fixed height is kept; MATCH_PARENT and WRAP_CONTENT are negative
		// constants and both become WRAP_CONTENT.
		int height = lp != null && lp.height > 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		addView(contentView, 0, new LinearLayout.LayoutParams(0, height, 1));
	}

	SwipeMenu getMenu() {
		return mMenu;
	}

	int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	/** Builds the menu buttons; a null menu (no creator) leaves the row without any. */
	void setMenu(SwipeMenu menu) {
		mMenu = menu;
		// Old buttons are dropped first so that repeated binds don't pile them up.
		mMenuView.removeAllViews();
		if (menu == null) {
			return;
		}
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			mMenuView.addView(createButton(menu.getMenuItem(i), i));
		}
	}

	private View createButton(SwipeMenuItem item, final int index) {
		LinearLayout button = new LinearLayout(getContext());
		button.setOrientation(VERTICAL);
		button.setGravity(Gravity.CENTER);
		button.setId(item.getId());
		if (item.getBackground() != null) {
			button.setBackgroundDrawable(item.getBackground());
		}
		// A width of 180 gives a 180-pixel button; 0 makes it wrap its icon and title.
		int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
		button.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		if (item.getIcon() != null) {
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(item.getIcon());
			button.addView(icon);
		}
		// Without a title the button shows only the icon; with neither, it is an empty coloured
		// area.
		if (!TextUtils.isEmpty(item.getTitle())) {
			TextView title = new TextView(getContext());
			title.setText(item.getTitle());
			title.setGravity(Gravity.CENTER);
			if (item.getTitleSize() > 0) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			title.setTextColor(item.getTitleColor());
			button.addView(title);
		}
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// index is the item's place in the menu's list at build time.
					mListener.onMenuButtonClick(SwipeMenuLayout.this, index);
				}
			}
		});
		return button;
	}

	boolean hasMenu() {
		// Counts the built buttons, so a menu with no items counts as no menu and openMenu does
		// nothing.
		return mMenuView.getChildCount() > 0;
	}

	boolean isOpen() {
		return mMenuView.getVisibility() == VISIBLE;
	}

	void openMenu() {
		if (hasMenu()) {
			mMenuView.setVisibility(VISIBLE);
		}
	}

	void closeMenu() {
		mMenuView.setVisibility(GONE);
	}
}
