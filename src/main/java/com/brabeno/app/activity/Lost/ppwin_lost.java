/*
 * Builds a full-width popup with two buttons from R.layout.ppwin_lost and hands both clicks to a
 * single listener supplied by the caller.
 */
package com.brabeno.app.activity.Lost;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brabeno.app.R;

/**
 * 我的拾物招领：删除确认弹出框（“删除”“取消”两个按钮，点击交给调用方的监听）
 */
public class ppwin_lost extends PopupWindow {

	public ppwin_lost(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View menuView = LayoutInflater.from(context).inflate(R.layout.ppwin_lost, null);
		// Both buttons share the caller's listener, which must tell them apart by view id; nothing
		// in this class dismisses the popup on a click.
		menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
