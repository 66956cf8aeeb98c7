/*
 * Shows a white dropdown list under an anchor view, builds each row from the "menuItemName" entry
 * of a map, and forwards taps to a caller listener. The class holds one popup at a time, and
 * showing a new list dismisses the old one first.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 在某个控件下方弹出的下拉列表，列表项为 {"menuItemName": 显示文字, ...}
 */
public class PopUtil {

	/** 未显示 */
	public static final int STATE_HIDDEN = 0;
	/** 显示中 */
	public static final int STATE_SHOWING = 1;

	private final Context context;
	private final View anchor;
	private PopupWindow popupWindow;

	public PopUtil(Context context, View anchor) {
		this.context = context;
		this.anchor = anchor;
	}

	/**
	 * 0 未显示，1 显示中
	 */
	public int getState() {
		return popupWindow != null && popupWindow.isShowing() ? STATE_SHOWING : STATE_HIDDEN;
	}

	/**
	 * 显示下拉列表，点击项时回调listener(parent.getItemAtPosition为该项的Map)
	 */
	public void showPopWindow(List<? extends Map<String, ?>> list, AdapterView.OnItemClickListener listener) {
		hidePopWindow();
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new SimpleAdapter(context, list, android.R.layout.simple_list_item_1,
				new String[] { "menuItemName" }, new int[] { android.R.id.text1 }));
		listView.setOnItemClickListener(listener);
		// The popup takes the anchor's width once the anchor is laid out; before layout getWidth
		// is 0, so it falls back to wrap content.
		int width = anchor != null && anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
		popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a background together with outside touchable lets a touch outside the list
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		// With no anchor, the window is created but never shown, so getState reports hidden.
		if (anchor != null) {
			popupWindow.showAsDropDown(anchor);
		}
	}

	/**
	 * 关闭下拉列表
	 */
	public void hidePopWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The reference is cleared even when an outside touch has already dismissed the window.
		popupWindow = null;
	}
}
