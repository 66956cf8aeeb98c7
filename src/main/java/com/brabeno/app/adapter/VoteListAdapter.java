/*
 * Feeds a ListView of votes. Each row shows the vote's cover thumbnail, title, end time, single-
 * or multi-choice type, running/finished badge, relative creation time, author name and origin.
 * Tapping the author's portrait opens the login screen when the "userinfo" preferences say nobody
 * is logged in, and the author's profile otherwise. addItemLast appends to the same list for
 * paging. Rows are recycled without a holder, so every view is looked up again on each bind.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VoteListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<Vote> voteList;
	
	public VoteListAdapter(Context context, List<Vote> data){
		this.inflater = LayoutInflater.from(context); 
		this.context = context;
		voteList = data;
	}

	@Override
	public int getCount() {
		return voteList.size();
	}

	@Override
	public Vote getItem(int position) {
		return voteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated; the lookups below run on every call.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.vote_list_item, null);
		}

		CircleImageView portrait = (CircleImageView) convertView.findViewById(R.id.vote_item_portrait);
		TextView tvAuthor = (TextView)convertView.findViewById(R.id.vote_item_name);
		TextView tvFrom = (TextView)convertView.findViewById(R.id.vote_item_from);
		TextView tvTime = (TextView) convertView.findViewById(R.id.vote_item_time);
		ImageView ivStatus = (ImageView) convertView.findViewById(R.id.vote_item_status);

		ImageView voteImage = (ImageView) convertView.findViewById(R.id.vote_image);
		TextView voteTitle = (TextView) convertView.findViewById(R.id.vote_title_text);
		TextView endTime = (TextView) convertView.findViewById(R.id.vote_endtime_text);
		TextView tvtype = (TextView) convertView.findViewById(R.id.vote_type);

		ImageContainer[] imageContainers = voteList.get(position).getImage();
		// Only the first image's small version is used as the thumbnail. With no images or an
		// empty URL, nothing is loaded.
		if (imageContainers != null && imageContainers.length > 0) {
			String imageUrl = imageContainers[0].getSmall().getUrl();
			if (!imageUrl.isEmpty()) {
                ImageLoader.getInstance().displayImage(imageUrl, voteImage, App.getImageLoaderDisplayOpition());
            }
		}

		String title;
		if (voteList.get(position).getTitle() == null) {
			title = "";
		} else {
			title = voteList.get(position).getTitle();
		}
		voteTitle.setText(title);

		String endTimeValue;
		// A null expire time becomes empty, which clears the cell below. Otherwise the time is
		// prefixed with "结束时间：".
		if (voteList.get(position).getExpireTime() == null) {
			endTimeValue = "";
		} else {
			endTimeValue = voteList.get(position).getExpireTime();
		}

		if(!endTimeValue.isEmpty()) {
			endTime.setText("结束时间：" + endTimeValue);
		} else {
			endTime.setText("");
		}

		// Type 0 shows "单选" and type 1 shows "多选"; any other value leaves the cell unchanged.
		int type = voteList.get(position).getType();
		switch (type) {
			case 0:
				tvtype.setText("单选");
				break;
			case 1:
				tvtype.setText("多选");
				break;
		}

		// isFinished 0 shows the ongoing badge; any other value shows the finished badge.
		if (voteList.get(position).getIsFinished() == 0) {
			ivStatus.setBackgroundResource(R.drawable.act_lasting);
		} else {
			ivStatus.setBackgroundResource(R.drawable.act_finish);
		}

		// The creation time is shown relative to now through TimeUtils.
		if(voteList.get(position).getCreateTime() != null)
			tvTime.setText(TimeUtils.getBeforeTimeFromNow(voteList.get(position).getCreateTime()));

		if(!TextUtils.isEmpty(voteList.get(position).getNickName()))
			tvAuthor.setText(voteList.get(position).getNickName());
		else
			tvAuthor.setText("");
		final User user = voteList.get(position).getUser();
		// With no user the portrait shows the default image, and the click handler and origin text
		// are cleared.
		if(user != null){
			if(user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())){
				ImageLoader.getInstance().displayImage(user.getSmallPortrait(), portrait, App.getPortraitImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("drawable://2130838301", portrait);
			}
			
			// The listener captures this row's user, so a fresh one is set on each bind. Login is
			// checked when the portrait is tapped, not when the row is bound, so a login in
			// between takes effect without a rebind.
			portrait.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!checkUserState()){
						context.startActivity(new Intent(context, LoginActivity.class));
					}else{
						Intent i = new Intent(context, UserInfoActivity.class);
						// The profile screen receives the author's id under the "userId" extra.
						String userid = user.getId();
						i.putExtra("userId", userid);
						context.startActivity(i);
					}
				}
			});
			
			// Origin text appears only when the user has a college id that resolves to a non-empty
			// name in the college list. The displayed name comes from the vote's own collegeName,
			// and a null collegeName shows empty brackets.
			if(user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")){
				String colleageName = voteList.get(position).getCollegeName() == null ? "": voteList.get(position).getCollegeName();
				tvFrom.setText("来自【" + colleageName + "】");
			}else{
				tvFrom.setText("");
			}
		}else{
			ImageLoader.getInstance().displayImage("drawable://2130838301", portrait);
			portrait.setOnClickListener(null);
			tvFrom.setText("");
		}

		return convertView;
	}
	
	/**
	 * Appends to the caller's list in place and does not notify; the caller must call
	 * notifyDataSetChanged afterwards for new rows to appear.
	 */
	public void addItemLast(List<Vote> datas) {
		voteList.addAll(datas);
	}
	
	/**
	 * Reads the "hasLogin" flag from the private "userinfo" preferences; a missing flag counts as
	 * not logged in.
	 */
	public boolean checkUserState(){
		SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		return sp.getBoolean("hasLogin", false);
	}
}
