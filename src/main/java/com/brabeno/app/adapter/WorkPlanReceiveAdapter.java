/*
 * Lists work plans the user received, one row per WorkPlanReceive, taking title, sender nickname,
 * creation time, unread reply count and attachment flag from the item's nested work arrangement
 * and the read flag from the item itself. Rows are recycled through a ViewHolder that registers
 * itself as its view's tag.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class WorkPlanReceiveAdapter extends  BaseAdapter
{
	
	private LayoutInflater inflater = null;
	private Context context;
	private List<WorkPlanReceive> actList;
	private SimpleDateFormat formatter;

	public WorkPlanReceiveAdapter(Context context, List<WorkPlanReceive> arrayList)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = arrayList;
		formatter=new SimpleDateFormat("yyyy-MM-dd");

	}

	@Override
	public int getCount()
	{
		return actList.size();
	}

	@Override
	public WorkPlanReceive getItem(int position)
	{
		return actList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.work_plan_listview_item, parent, false);
			holder = new ViewHolder(convertView);

		}
		// The ViewHolder constructor calls setTag, so this getTag returns the holder for a freshly
		// inflated view and a recycled one alike.
		holder = (ViewHolder) convertView.getTag();
		WorkPlanReceive item = getItem(position);
		// When the item or its work arrangement is null, only the three texts are cleared.
		if(item!=null&&item.getWorkArrange()!=null){
			if (item.getWorkArrange().getTitle()!= null) {
				holder.tv_content.setText(item.getWorkArrange().getTitle());
			}else{
				holder.tv_content.setText("");
			}
			if (item.getWorkArrange().getNickName()!= null) {
				holder.tv_name.setText(item.getWorkArrange().getNickName());
			}else{
				holder.tv_name.setText("");
			}
			if (item.getWorkArrange()!=null&&item.getWorkArrange().getCreateTime() != null) {
				// Creation time is shown relative to now by TimeUtils.
				holder.tv_time.setText(TimeUtils.getBeforeTimeFromNow(item.getWorkArrange().getCreateTime()));
			}else{
				holder.tv_time.setText("");
			}
			// An isRead of 0 means unread; any other value shows the read icon.
			if (item.getIsRead() == 0) {
				holder.iv_read.setBackgroundResource(R.drawable.unread_ico);
			}else{
				holder.iv_read.setBackgroundResource(R.drawable.read_ico);
			}
			
			int count = item.getWorkArrange().getReplyUnreadCount();
			if(count>0){
				// For a count of 3 the badge shows 3 followed by the new-reply label;
				// Html.fromHtml applies the dark grey font colour to the label only.
				holder.unReadreply.setText(Html.fromHtml(count+"<font color=#333333>新回复</font>"));
				holder.unReadreply.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
				// shift.
				holder.unReadreply.setVisibility(View.INVISIBLE);
			}
			// The attachment icon appears only when the arrangement reports media.
			if (item.getWorkArrange().isMedia()) {
				holder.iv_attachment.setVisibility(View.VISIBLE);
			}else{
				holder.iv_attachment.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.tv_content.setText("");
			holder.tv_name.setText("");
			holder.tv_time.setText("");
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
		ImageView iv_read;
		TextView unReadreply;
		ImageView iv_attachment;
		public ViewHolder(View view) {
			tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_content = (TextView)view.findViewById(R.id.tv_content);
			tv_time= (TextView)view.findViewById(R.id.tv_time);
			iv_read=(ImageView) view.findViewById(R.id.iv_read);
			unReadreply = (TextView) view.findViewById(R.id.new_replay_count);
			iv_attachment=(ImageView) view.findViewById(R.id.iv_attach);

			view.setTag(this);
		}
		
	}
}
