/*
 * Fills the rows of a work-plan recipient list from WorkPlanSendReply entries, showing each one's
 * nickname and portrait and whether and when the plan was read and last replied to. getView reuses
 * a row it is handed, or else inflates the item layout and builds a ViewHolder that stores itself
 * as the row's tag. Read entries show the read time and a reply area, while unread ones show the
 * tv_atention view instead. Taps on tv_look and tv_atention go to the onMyItemClick callback given
 * to the constructor, with type codes 5 and 6 and the row's entry.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.WorkPlanSendReply;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkPlanSendDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<WorkPlanSendReply> actList;
	private Context context;
	/**
	 * Receives the row taps; it is called with no null check, so the constructor must be given a
	 * non-null callback.
	 */
	private onMyItemClick onMyItemClick;

	public WorkPlanSendDetailAdapter(Context context,
			List<WorkPlanSendReply> arrayList, onMyItemClick onMyItemClick) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = arrayList;
		this.onMyItemClick = onMyItemClick;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public WorkPlanSendReply getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.work_plan_send_reply_listview_item, parent, false);
			// The local is never read: the ViewHolder constructor calls setTag on the row, and
			// that is what lets getTag below find the holder.
			ViewHolder viewHolder = new ViewHolder(convertView);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final WorkPlanSendReply item = getItem(position);
		// Binding happens only for a non-null entry.
		if (item != null) {
			if (item.getNickName() != null) {
				holder.tv_name.setText(item.getNickName());
			} else {
				holder.tv_name.setText("");
			}
			if (item.getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(
						item.getSmallPortrait(), holder.iv_icon,
						App.getPortraitImageLoaderDisplayOpition());
			} else {
				holder.iv_icon.setImageResource(R.drawable.default_head);
			}
			// Only an isRead of exactly 1 counts as read; any other value takes the unread branch.
			if (item.getIsRead() == 1) {
				holder.tv_atention.setVisibility(View.GONE);
				holder.lookLayout.setVisibility(View.VISIBLE);
				// Requiring more than 16 characters keeps both substring calls in range. The first
				// ten characters become a grey bold first line and everything from index 11 on
				// becomes a black bold second line, and the character at index 10 is dropped. A
				// 19-character value, for example, yields lines of 10 and 8 characters.
				if(!TextUtils.isEmpty(item.getReadTime()) && item.getReadTime().length() > 16){
					String newMessageInfo = "<font color='#666666'><b>"
							+ item.getReadTime().substring(0,10)
							+ "</b></font><br><font color='#000000'><b>"
							+ item.getReadTime().substring(11,item.getReadTime().length()) + "</b></font>";
					holder.tv_time_read.setText(Html.fromHtml(newMessageInfo));
					holder.tv_time_read.setVisibility(View.VISIBLE);
				}else{
					holder.tv_time_read.setText("");
				}
				// Uses the same split as the read time. The reply link and unread-reply badge show
				// only when a last reply time is present, and the badge uses INVISIBLE so it keeps
				// its space in the layout.
				if(!TextUtils.isEmpty(item.getLastReplyTime()) && item.getLastReplyTime().length() > 16){
					String newMessageInfo = "<font color='#666666'><b>"
							+ item.getLastReplyTime().substring(0,10)
							+ "</b></font><br><font color='#000000'><b>"
							+ item.getLastReplyTime().substring(11,item.getLastReplyTime().length()) + "</b></font>";
					holder.tv_time.setText(Html.fromHtml(newMessageInfo));
					holder.tv_look.setVisibility(View.VISIBLE);
					if(item.getReplyUnreadCount() > 0){
						holder.unReadReplyCountTv.setVisibility(View.VISIBLE);
					}else{
						holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
					}
				}else{
					holder.tv_time.setText("");
					holder.tv_look.setVisibility(View.GONE);
					holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
				}
			} else {
				// Unread entries hide the read-time view and the reply area and clear both times,
				// so a reused row shows none of the previous entry's times.
				holder.tv_atention.setVisibility(View.VISIBLE);
				holder.tv_time.setText("");
				holder.tv_time_read.setText("");
				holder.tv_time_read.setVisibility(View.GONE);
				holder.lookLayout.setVisibility(View.GONE);
			}
			// Listeners are set again on every bind so that a reused row reports its current entry
			// rather than the one it was first built for.
			holder.tv_look.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMyItemClick.onClick(5, item);
				}
			});
			holder.tv_atention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMyItemClick.onClick(6, item);
				}
			});
		}
		return convertView;
	}

	public interface onMyItemClick {
		void onClick(int type, WorkPlanSendReply item);
	}

	class ViewHolder {
		CircleImageView iv_icon;
		TextView tv_name;
		TextView tv_time;
		TextView tv_time_read;
		TextView tv_look;
		TextView tv_atention;
		RelativeLayout lookLayout;
		TextView unReadReplyCountTv;

		public ViewHolder(View view) {
			this.iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.tv_time_read = (TextView) view.findViewById(R.id.tv_time_read);
			this.tv_atention = (TextView) view.findViewById(R.id.tv_atention);
			this.tv_time = (TextView) view.findViewById(R.id.tv_time);
			this.tv_look = (TextView) view.findViewById(R.id.tv_look);
			this.lookLayout = (RelativeLayout) view.findViewById(R.id.look_layout);
			this.unReadReplyCountTv = (TextView) view.findViewById(R.id.replyUnreadCount_text);
			view.setTag(this);
		}
	}
}
