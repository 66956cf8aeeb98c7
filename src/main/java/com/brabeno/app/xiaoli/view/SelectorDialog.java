package com.brabeno.app.xiaoli.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.brabeno.app.R;

/**
 * Dialog holding one list (id R.id.listview) of choices; the caller fills and handles it.
 */
public class SelectorDialog extends Dialog {

	public SelectorDialog(Context context, int theme) {
		super(context, theme);
		ListView listView = new ListView(context);
		// Callers find the list by R.id.listview, and the list is the dialog's only content.
		listView.setId(R.id.listview);
		setContentView(listView);
	}
}
