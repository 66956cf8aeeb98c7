/*
 * Shows a list of strings as single-TextView rows of a selector dialog; the row at position 2 uses
 * the header_bg color and every other row uses form_edit.
 */
package com.brabeno.app.xiaoli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.R;

import java.util.List;

public class SelectorDialogAdapter extends CTHAdapter<String>{
	public SelectorDialogAdapter(Context context, List<String> data) {
		super(context, data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder is created on every call, but when a view is recycled it is replaced by the
		// one stored in the tag.
		HolderViewStatic viewContent = new HolderViewStatic();
		String string = data.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.selector_dialog_list_item, null);
			
			viewContent.textView = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(viewContent);
			
		} else {
			viewContent = (HolderViewStatic) convertView.getTag();
		}
		
		// The color is set in both branches because a recycled view keeps its previous color. For
		// example, a view reused from the third row (index 2) for another row is set back to
		// form_edit.
		if((position == 2)){
			viewContent.textView.setTextColor(context.getResources().getColor(R.color.header_bg));
		}
		else {
			viewContent.textView.setTextColor(context.getResources().getColor(R.color.form_edit));
		}
		
		viewContent.textView.setText(string);
		return convertView;
	}
	
	static class HolderViewStatic {
		
		TextView textView;
		
		
	}



}
