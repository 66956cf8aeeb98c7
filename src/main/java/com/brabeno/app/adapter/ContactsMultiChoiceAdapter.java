package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.chatcontacts.Friend;

import java.util.List;

/**
 * Contact list of the contacts tab: each row shows the friend's alias or nickname, and the
 * first row of a letter section shows the letter. The row's tag is a ContactsAdapter.ViewHolder.
 */
public class ContactsMultiChoiceAdapter extends ContactsAdapter {

	public ContactsMultiChoiceAdapter(Context context, List<Friend> list) {
		super(context, list);
	}

	@Override
	protected View newView(Context context, int partition, List<Friend> list, int position, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		// bindView casts this tag back, so every row view must come from here.
		view.setTag(new ViewHolder());
		return view;
	}

	@Override
	protected void bindView(View v, int partition, List<Friend> list, int position) {
		Friend friend = list.get(position);
		((ViewHolder) v.getTag()).friend = friend;
		// The alias comes first, then the user's nickname when the alias is empty.
		String name = friend.getAlias();
		if (TextUtils.isEmpty(name) && friend.getUser() != null) {
			name = friend.getUser().getNickName();
		}
		((TextView) v.findViewById(android.R.id.text1)).setText(name == null ? "" : name);
		// The position counts within the section, so only its first row shows the key. Other rows
		// clear it, since views are recycled. The key is only upper-cased here, not mapped to "#".
		String section = String.valueOf(Character.toUpperCase(friend.getSearchKey()));
		((TextView) v.findViewById(android.R.id.text2)).setText(position == 0 ? section : "");
	}
}
