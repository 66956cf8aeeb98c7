/*
 * Binds a list of check-in records to ListView rows. Each row shows a portrait, the nickname with
 * a sex icon, the check-in time split into two colour-styled parts, and an HTML-styled address
 * label. changeData swaps the backing list and triggers a redraw. getView reuses inflated rows by
 * keeping their child views in a ViewHolder stored as the row's tag.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class OutSideSignAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * May be null, in which case getCount reports 0; getView reads it without a check, so it only
	 * runs when the count is positive.
	 */
	private List<CheckInUser> hwList;
	private int type;

	public OutSideSignAdapter(Context context, List<CheckInUser> hwList) {
		inflater = LayoutInflater.from(context);
		this.type = type;

		this.context = context;
		this.hwList = hwList;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	private SimpleDateFormat formatter;

	/**
	 * Keeps the passed list reference itself, so later changes to that list appear after the next
	 * notifyDataSetChanged.
	 */
	public void changeData(List<CheckInUser> hwList) {
		this.hwList = hwList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hwList == null ? 0 : hwList.size();
	}

	@Override
	public Object getItem(int position) {
		return hwList == null ? null : hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is filled only when a new row is inflated; for a recycled row it is replaced
		// by the one saved in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.outside_sign_item, parent,
					false);
			holder.ivImage = (CircleImageView) convertView
					.findViewById(R.id.iv_signinbound_item_image);
			holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_0);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_2);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CheckInUser checkInUser = hwList.get(position);

		String url = checkInUser.getSmallPortrait();
		// An empty or null portrait URL falls back to a fixed drawable URI, so a recycled row
		// never keeps the previous user's picture.
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, holder.ivImage,
					App.getPortraitImageLoaderDisplayOpition());
		} else {
			ImageLoader.getInstance().displayImage("drawable://2130838301", holder.ivImage);
		}

		holder.tvNickName.setText(checkInUser.getNickName() == null ? ""
				: checkInUser.getNickName());
		String address = checkInUser.getAddress() == null ? "" : checkInUser
				.getAddress();
		String distance = "";
		if (checkInUser.getDistanceToCentroid() != null) {
			if (checkInUser.getDistanceToCentroid().length() > 3) {
				distance = checkInUser.getDistanceToCentroid().substring(0, 1)
						+ "km";
			} else {
				distance = checkInUser.getDistanceToCentroid() + "m";
			}

		}
		// With no distance the label is plain text. Otherwise Html.fromHtml renders the label and
		// address in black and the raw distance string in red inside parentheses.
		if (checkInUser.getDistanceToCentroid() == null) {
			address = "签到地点:" + address;
		}else{
			address = "<font color='#000000'>签到地点</font>(<font color='#ff0000'>"
					+ "距" + checkInUser.getDistanceToCentroid()
					+ "</font>):<font color='#000000'>" + address + "</font>";
		}

		holder.tvAddress.setText(Html.fromHtml(address));
		// Times longer than 12 characters are split at index 10: for a 19-character value,
		// characters 0 to 9 are bold grey and 10 to 18 are bold black. Shorter or null times clear
		// the view, so recycled rows show nothing stale.
		if (checkInUser.getCheckinTime() != null
				&& checkInUser.getCheckinTime().length() > 12) {
			String newMessageInfo = "<font color='#666666'><b>"
					+ checkInUser.getCheckinTime().substring(0, 10)
					+ "</b></font>"
					+ "<font color='#000000'><b>"
					+ checkInUser.getCheckinTime().substring(10,
							checkInUser.getCheckinTime().length())
					+ "</b></font>";
			holder.tvTime.setText(Html.fromHtml(newMessageInfo));
		} else {
			holder.tvTime.setText("");
		}

		if (checkInUser != null && checkInUser.getUser() != null) {
			// Sex 0 puts the male icon to the right of the nickname; any other value, including
			// null, gets the female icon. setBounds is needed because setCompoundDrawables uses
			// the drawable's existing bounds.
			if (checkInUser.getUser().getSex() != null
					&& checkInUser.getUser().getSex() == 0) {
				Drawable nav_up = context.getResources().getDrawable(
						R.drawable.sexmale);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				holder.tvNickName.setCompoundDrawables(null, null, nav_up,
						null);
			} else {
				Drawable nav_up = context.getResources().getDrawable(
						R.drawable.sexfemale);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				holder.tvNickName.setCompoundDrawables(null, null, nav_up,
						null);
			}
		} else {
			Drawable nav_up = context.getResources().getDrawable(
					R.drawable.sexfemale);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			// Rows without a user clear the icon, so a recycled row does not keep another user's
			// sex icon.
			holder.tvNickName.setCompoundDrawables(null, null, null, null);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	public class ViewHolder {
		CircleImageView ivImage;
		TextView tvNickName;
		TextView tvTime;
		TextView tvAddress;
		ImageView img;
	}

}
