/*
 * Builds a dialog in code from a title, a message, a cancel label and two label lists, and reports
 * clicks by position. The constructor merges the destructive and the other labels into one list,
 * so a position is the index in that list. show() builds new views and a new dialog on each call.
 * Every button click dismisses the dialog and then calls the listener.
 */
package com.brabeno.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Alert (centred) or action sheet with a title, a message and buttons. Clicks report the button's
 * position to the OnItemClickListener: destructive buttons first, then the other buttons, and
 * the cancel button as -1.
 */
public class SuperAlertView {

	public enum Style {
		ActionSheet, Alert
	}

	/**
	 * Position reported for the cancel button; list buttons get 0 and up.
	 */
	public static final int CANCELPOSITION = -1;

	private final Context context;
	private final String title;
	private final String msg;
	private final String cancel;
	private final List<String> buttons = new ArrayList<String>();
	private final Style style;
	private final OnItemClickListener onItemClickListener;
	/**
	 * Held here so a value set before show() is applied when the dialog is built.
	 */
	private boolean cancelable = true;
	private AlertDialog dialog;

	public SuperAlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, OnItemClickListener onItemClickListener) {
		this.title = title;
		this.msg = msg;
		this.cancel = cancel;
		// Null arrays add nothing; with 1 destructive and 2 other labels the positions are 0, 1
		// and 2.
		if (destructive != null) {
			buttons.addAll(Arrays.asList(destructive));
		}
		if (others != null) {
			buttons.addAll(Arrays.asList(others));
		}
		this.context = context;
		this.style = style;
		this.onItemClickListener = onItemClickListener;
	}

	public SuperAlertView setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		// Applies at once to a dialog that already exists.
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
		return this;
	}

	public boolean isShowing() {
		// False before the first show().
		return dialog != null && dialog.isShowing();
	}

	public void show() {
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextSize(18);
			layout.addView(titleView);
		}
		if (!TextUtils.isEmpty(msg)) {
			TextView msgView = new TextView(context);
			msgView.setText(msg);
			msgView.setGravity(Gravity.CENTER);
			msgView.setPadding(0, pad, 0, pad);
			layout.addView(msgView);
		}
		LinearLayout row = new LinearLayout(context);
		// Buttons sit side by side only in Alert style with at most two buttons including cancel:
		// OK and Cancel share a row, while three buttons or any action sheet are stacked.
		boolean horizontal = style == Style.Alert && buttons.size() + (cancel != null ? 1 : 0) <= 2;
		row.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		layout.addView(row);
		// In a row, cancel comes first (left); in a stack it goes last (bottom).
		if (cancel != null && horizontal) {
			addButton(row, cancel, CANCELPOSITION, horizontal);
		}
		for (int i = 0; i < buttons.size(); i++) {
			addButton(row, buttons.get(i), i, horizontal);
		}
		if (cancel != null && !horizontal) {
			addButton(row, cancel, CANCELPOSITION, horizontal);
		}
		// Replaces any dialog from an earlier show(); title and message views exist only when
		// their text is non-empty.
		dialog = new AlertDialog.Builder(context).setView(layout).create();
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	private void addButton(LinearLayout row, String text, final int position, boolean horizontal) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first, then the position goes to the listener.
				dismiss();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(SuperAlertView.this, position);
				}
			}
		});
		// In a row each button gets an equal share of the width (width 0, weight 1); in a stack
		// each fills the width.
		row.addView(button, horizontal ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
				: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void dismiss() {
		// Does nothing before show().
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
