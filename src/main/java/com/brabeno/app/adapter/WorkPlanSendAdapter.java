/*
 * Lists work plans the user sent, one row per WorkPlanSend with title, content, relative creation
 * time, a read/reply/unread summary, a new-reply badge and an attachment marker. Rows are recycled
 * through a ViewHolder that stores itself as the row's tag and hides the tv_read view once when it
 * is created.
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
import com.brabeno.app.model.WorkPlanSend;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class WorkPlanSendAdapter extends  BaseAdapter
{
	
	private LayoutInflater inflater = null;
	private Context context;
	private List<WorkPlanSend> actList;
	private SimpleDateFormat formatter;

	public WorkPlanSendAdapter(Context context, List<WorkPlanSend> arrayList)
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
	public WorkPlanSend getItem(int position)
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
			convertView = inflater.inflate(R.layout.work_plan_listview_item2, parent, false);
			holder = new ViewHolder(convertView);

		}
		// Works for new and recycled rows alike because the ViewHolder constructor sets the tag.
		holder = (ViewHolder) convertView.getTag();
		WorkPlanSend item = getItem(position);
		if(item!=null){
			if (item.getContent() != null) {
				holder.tv_content.setText(item.getContent());
			}else{
				holder.tv_content.setText("");
			}
			// The title goes into tv_name and the content into tv_content.
			if (item.getTitle()!= null) {
				holder.tv_name.setText(item.getTitle());
			}else{
				holder.tv_name.setText("");
			}
			if (item.getCreateTime() != null) {
				// Creation time is shown relative to now by TimeUtils.
				holder.tv_time.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
			}else{
				holder.tv_time.setText("");
			}
			
			// Three counts, each followed by a fixed label and spaced apart; for 3 read, 1 replied
			// and 5 unread the text shows 3, 1 and 5 in that order with their labels.
			String count = item.getReadCount()+"人已读    "+item.getReplyCount()+"人有回复    "+item.getUnReadCount()+"人未读";
			holder.tv_count.setText(count);
			int newReplycount=item.getReplyUnreadCount();
			// Unlike the received-plan list, the badge and attachment icon use GONE here, so their
			// space collapses when hidden.
			if(newReplycount>0){
				holder.unReadreply.setText(Html.fromHtml(newReplycount+"<font color=#333333>新回复</font>"));
				holder.unReadreply.setVisibility(View.VISIBLE);
			}else{
				holder.unReadreply.setVisibility(View.GONE);
			}
			if (item.isMedia()) {
				holder.iv_attachment.setVisibility(View.VISIBLE);
			}else{
				holder.iv_attachment.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		CircleImageView iv_icon;
		TextView tv_name;
		TextView tv_content;
		TextView tv_count;
		TextView tv_time;
		TextView tv_read;
		TextView unReadreply;
		ImageView iv_attachment;
		public ViewHolder(View view) {
			tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_content = (TextView)view.findViewById(R.id.tv_content);
			// tv_count is looked up through the R class of package com.brabeno.app.sxsfdx, not
			// through com.brabeno.app.R like the other views.
			tv_count = (TextView)view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_count);
			tv_time= (TextView)view.findViewById(R.id.tv_time);
			tv_read=(TextView) view.findViewById(R.id.tv_read);
			// tv_read is hidden once when the holder is created and is not shown again by this
			// adapter.
			tv_read.setVisibility(View.GONE);
			unReadreply = (TextView) view.findViewById(R.id.new_replay_count);
			iv_attachment = (ImageView) view.findViewById(R.id.iv_attach);
			view.setTag(this);
		}
		
	}

}
