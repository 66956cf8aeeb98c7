/*
 * Adapter for a ListView of users, built on a list that the caller can swap through changeData.
 * Each row shows a circular portrait, the user's name, and a sex icon that depends on a nullable
 * sex code. Inflated rows are reused: getView caches the looked-up child views in a ViewHolder
 * stored as the row's tag, so each recycled row only has its content rebound.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.SignUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewUnSignAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context  context;
	private List<SignUser> hwList;

    private SimpleDateFormat formatter;

    {
        inflater = null;
    }
	
	public NewUnSignAdapter(Context context,List<SignUser> hwList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.hwList = hwList;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	/**
	 * Replaces the list reference rather than copying it, then asks attached views to redraw, so
	 * later changes the caller makes to the same list show up on the next refresh.
	 */
	public void changeData(List<SignUser> hwList){
    	this.hwList = hwList;
    	notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// A null list is treated as an empty one, so the ListView draws no rows and never calls
		// getView.
		return hwList == null ? 0 : hwList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list itself is null; otherwise the position must be within
		// the list, or get throws.
		return hwList == null ? null :hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable once the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its child views are looked up once; a recycled row takes
		// them back from its tag instead of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.unsign_item, parent,
					false);
			holder.tv_unsign_item_state = (TextView) convertView
					.findViewById(R.id.tv_unsign_item_state);
			holder.sign_item_nam = (TextView) convertView
					.findViewById(R.id.sign_item_nam);
			holder.sign_item_name = (TextView) convertView
					.findViewById(R.id.sign_item_name);
			holder.sign_item_tim = (TextView) convertView
					.findViewById(R.id.sign_item_tim);
			holder.friend_item_portrait = (CircleImageView) convertView
					.findViewById(R.id.friend_item_portrait);
			holder.imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Safe without a null check because getCount returns 0 for a null list, so getView is not
		// reached in that case.
		SignUser mContent = hwList.get(position);
		 String url = mContent.getPortrait();
         // A non-empty URL loads with the app's shared portrait display options; a null or empty
         // URL loads a fixed drawable URI with no options, so no row keeps a portrait left over
         // from recycling.
         if (!TextUtils.isEmpty(url)) {
             ImageLoader.getInstance().displayImage(url, holder.friend_item_portrait, App.getPortraitImageLoaderDisplayOpition());
         }else{
             ImageLoader.getInstance().displayImage("drawable://2130838301", holder.friend_item_portrait);

         }
         holder.sign_item_name
                 .setText(mContent.getName() == null ? "" : mContent.getName());

		 // Visibility is reset on every bind, because a recycled row may have been hidden by an
		 // earlier user whose sex was null.
		 holder.imageView.setVisibility(View.VISIBLE);
		 // Sex 0 shows the male icon, any other non-null value such as 1 or 2 shows the female
		 // icon, and null hides the icon.
		 if(mContent.getSex() != null && mContent.getSex() == 0){
	        	holder.imageView.setImageResource(R.drawable.sexmale);
	        }else if(mContent.getSex() != null){
	    		holder.imageView.setImageResource(R.drawable.sexfemale);
	    	}else{
	    		holder.imageView.setVisibility(View.GONE);
	    	}

		 // The state label is hidden on every row this adapter binds.
		 holder.tv_unsign_item_state.setVisibility(View.GONE);
		 return convertView;
	}

	/**
	 * Holds a row's child views so they are found once per inflated row and reused after
	 * recycling.
	 */
	public class ViewHolder {
		CircleImageView friend_item_portrait;
		TextView sign_item_nam;
		TextView sign_item_name;
		ImageView imageView;
		TextView sign_item_tim;
		TextView tv_unsign_item_state;
	}

}
