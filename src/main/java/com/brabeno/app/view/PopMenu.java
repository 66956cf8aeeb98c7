/*
 * A popup window holding a ListView whose rows show the entries of mItems. The add methods append
 * to that list and tell the adapter to redraw, and the show methods open the popup under a given
 * view. Items may be strings or any objects, and labelOf gives each row its text. The popup takes
 * focus and closes on an outside touch, which calls the dismiss listener passed to the
 * constructor.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drop-down filter menu of text choices under a view.
 */
public class PopMenu {

	private final Context mContext;
	private final PopupWindow mPopupWindow;
	private final ListView mListView;
	/**
	 * The adapter uses this list as its data, so subclasses that change it must call
	 * mAdapter.notifyDataSetChanged() afterwards.
	 */
	protected final List<Object> mItems = new ArrayList<Object>();
	protected final ArrayAdapter<Object> mAdapter;

	public PopMenu(Context context, PopupWindow.OnDismissListener onDismissListener) {
		mContext = context;
		mListView = new ListView(context);
		mListView.setBackgroundColor(0xFFFFFFFF);
		mAdapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, mItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view).setText(labelOf(getItem(position)));
				return view;
			}
		};
		mListView.setAdapter(mAdapter);
		mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set here together with setOutsideTouchable, so that a touch
		// outside the popup closes it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(onDismissListener);
	}

	/** Text of one item: a String as it is, an object by its getValue() or getName(). */
	private static String labelOf(Object item) {
		// A null item gives an empty label, and any CharSequence gives its own text.
		if (item == null || item instanceof CharSequence) {
			return item == null ? "" : item.toString();
		}
		// getValue is tried before getName. A getter that is missing, throws or returns null moves
		// on to the next one, and toString() is the last choice; e.g. an item that only has
		// getName() shows its name.
		for (String getter : new String[] { "getValue", "getName" }) {
			try {
				Method m = item.getClass().getMethod(getter);
				Object value = m.invoke(item);
				if (value != null) {
					return value.toString();
				}
			} catch (Exception e) {
				// no such getter: try the next one
			}
		}
		return item.toString();
	}

	/** Clicks on an item; parent.getAdapter().getItem(position) gives the item itself. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void addItems(String[] items) {
		mItems.addAll(Arrays.asList((Object[]) items));
		mAdapter.notifyDataSetChanged();
	}

	public void addItems(List<?> items) {
		mItems.addAll(items);
		mAdapter.notifyDataSetChanged();
	}

	public void addItem(Object item) {
		mItems.add(item);
		mAdapter.notifyDataSetChanged();
	}

	public void showAsDropDown(View parent) {
		mPopupWindow.showAsDropDown(parent);
	}

	public void showAsDropDown(View parent, int xoff, int yoff) {
		mPopupWindow.showAsDropDown(parent, xoff, yoff);
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
