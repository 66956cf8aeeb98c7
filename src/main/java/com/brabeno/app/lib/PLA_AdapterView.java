package com.brabeno.app.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Base of the app's pull-to-refresh column list: a list whose item clicks are reported through
 * its own {@link OnItemClickListener}, with the position counted the same way as a ListView's
 * (header rows included).
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

	/** Click on the item at {@code position}. */
	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Kept apart from ListView's own listener, which only ever receives the forwarder below.
	 */
	private OnItemClickListener mPlaItemClickListener;

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mPlaItemClickListener = listener;
		// A null listener clears both this one and the ListView one.
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		// Every ListView click is routed through performPlaItemClick, so a subclass overriding it
		// sees them all.
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				performPlaItemClick(view, position, id);
			}
		});
	}

	/** Reports a click on the item at {@code position} to the listener set above. */
	protected boolean performPlaItemClick(View view, int position, long id) {
		if (mPlaItemClickListener == null) {
			return false;
		}
		mPlaItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
