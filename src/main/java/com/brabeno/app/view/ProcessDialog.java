package com.brabeno.app.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog: a spinner and a short message.
 */
public class ProcessDialog extends Dialog {

	private TextView mMessage;
	private LinearLayout layout;

	public ProcessDialog(Context context) {
		super(context);
		// The view is built here but set as content only in onCreate.
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 16 dp in pixels for this display, for example 32 px at density 2.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setText("加载中...");
		mMessage.setGravity(Gravity.CENTER);
		layout.addView(mMessage);
	}

	/** The content is set here, so that callers may request window features between new and show(). */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
	}

	/**
	 * setMsg and setMessage do the same. Either works before or after show(), since the TextView
	 * exists from the constructor.
	 */
	public void setMsg(String msg) {
		mMessage.setText(msg);
	}

	public void setMessage(String msg) {
		mMessage.setText(msg);
	}
}
