/* Stand-in for the bigkoo AlertView library (not served on any registry): a dialog with a title, a message and
   buttons. Buttons are the destructive items then the other items, numbered from 0 in that order, plus the cancel
   button (reported as CANCELPOSITION, -1). Style.Alert shows a centred box (buttons side by side when there are
   at most two), Style.ActionSheet a list at the bottom with the cancel button apart. Choosing a button reports
   it to the OnItemClickListener and closes the dialog. */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the texts and listener from construction, builds a new Dialog and its views on each show,
 * and lets each button's click report its position before closing the dialog.
 */
public class AlertView {

	public enum Style {
		ActionSheet,
		Alert
	}

	public static final int HORIZONTAL_BUTTONS_MAXCOUNT = 2;
	public static final int CANCELPOSITION = -1;

	private final String mTitle;
	private final String mMessage;
	private final String mCancel;
	private final List<String> mDestructive = new ArrayList<>();
	private final List<String> mOthers = new ArrayList<>();
	private final Context mContext;
	private final Style mStyle;
	private final OnItemClickListener mOnItemClickListener;
	private boolean mCancelable = true;
	private Dialog mDialog;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
			Style style, OnItemClickListener onItemClickListener) {
		mTitle = title;
		mMessage = msg;
		mCancel = cancel;
		if (destructive != null) {
			mDestructive.addAll(Arrays.asList(destructive));
		}
		if (others != null) {
			mOthers.addAll(Arrays.asList(others));
		}
		mContext = context;
		mStyle = style != null ? style : Style.Alert;
		mOnItemClickListener = onItemClickListener;
	}

	/** The button texts in position order (destructive items, then the others). */
	private List<String> getItems() {
		List<String> items = new ArrayList<>(mDestructive);
		items.addAll(mOthers);
		return items;
	}

	public AlertView setCancelable(boolean isCancelable) {
		mCancelable = isCancelable;
		if (mDialog != null) {
			mDialog.setCancelable(isCancelable);
		}
		return this;
	}

	public boolean isShowing() {
		return mDialog != null && mDialog.isShowing();
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(buildContent());
		mDialog.setCancelable(mCancelable);
		mDialog.setCanceledOnTouchOutside(mCancelable);
		Window window = mDialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			if (mStyle == Style.ActionSheet) {
				window.setGravity(Gravity.BOTTOM);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
		mDialog.show();
	}

	public void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private View buildContent() {
		float density = mContext.getResources().getDisplayMetrics().density;
		int pad = (int) (15 * density);
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout box = new LinearLayout(mContext);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		root.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (mTitle != null) {
			TextView title = text(mTitle, 18, Color.BLACK, pad);
			box.addView(title);
		}
		if (mMessage != null) {
			TextView msg = text(mMessage, 15, Color.DKGRAY, pad);
			box.addView(msg);
		}
		List<String> items = getItems();
		if (mStyle == Style.Alert) {
			int total = items.size() + (mCancel != null ? 1 : 0);
			LinearLayout buttons = new LinearLayout(mContext);
			boolean horizontal = total <= HORIZONTAL_BUTTONS_MAXCOUNT;
			buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
			if (mCancel != null && horizontal) {
				buttons.addView(button(mCancel, CANCELPOSITION, pad), buttonParams(horizontal));
			}
			for (int i = 0; i < items.size(); i++) {
				buttons.addView(button(items.get(i), i, pad), buttonParams(horizontal));
			}
			if (mCancel != null && !horizontal) {
				buttons.addView(button(mCancel, CANCELPOSITION, pad), buttonParams(false));
			}
			box.addView(buttons);
		} else {
			for (int i = 0; i < items.size(); i++) {
				box.addView(button(items.get(i), i, pad), buttonParams(false));
			}
			if (mCancel != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.topMargin = pad / 2;
				TextView cancel = button(mCancel, CANCELPOSITION, pad);
				cancel.setBackgroundColor(Color.WHITE);
				root.addView(cancel, lp);
			}
		}
		return root;
	}

	private TextView text(String s, int sp, int color, int pad) {
		TextView tv = new TextView(mContext);
		tv.setText(s);
		tv.setTextSize(sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(pad, pad, pad, pad / 2);
		return tv;
	}

	private TextView button(String s, final int position, int pad) {
		TextView tv = new TextView(mContext);
		tv.setText(s);
		tv.setTextSize(17);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(pad, pad, pad, pad);
		boolean destructive = position >= 0 && position < mDestructive.size();
		tv.setTextColor(destructive ? Color.RED : position == CANCELPOSITION ? Color.GRAY : Color.rgb(0x05, 0x7d, 0xff));
		tv.setClickable(true);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(AlertView.this, position);
				}
				dismiss();
			}
		});
		return tv;
	}

	private static LinearLayout.LayoutParams buttonParams(boolean horizontal) {
		return horizontal
				? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
