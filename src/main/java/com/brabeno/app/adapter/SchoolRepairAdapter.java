/*
 * Binds a list of Repair records to ListView rows, reusing each inflated row through a ViewHolder
 * kept in its tag. getView fills the serial number, description, month-formatted creation time,
 * team, requester name, location and portrait. It also turns the task-name workflow key into a
 * readable status label through getName. The badge colour is then chosen by substring match on
 * that label, so a status gets a non-default colour only when getName yields one of the labels
 * tested there.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.model.Repair;
import com.brabeno.app.util.ToolHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SchoolRepairAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Stored by reference and read without a null check in getCount, so the constructor needs a
	 * non-null list.
	 */
	private List<Repair> actList;
	private Context context;
	// 上下文以及数据集构造器

	public SchoolRepairAdapter(Context context, List<Repair> arrayList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = arrayList;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public Repair getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row gets its holder from the ViewHolder constructor, which also stores it as the
		// row's tag; a recycled row takes that holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.sr_fragment_list_item, parent, false);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Repair item = getItem(position);
		if (item != null) {
			// Each field is written in both branches so a recycled row never keeps text from the
			// record it showed before.
			if (item.getSerialNumber() != null) {
				holder.tv_title.setText(item.getSerialNumber());
			} else {
				holder.tv_title.setText("");
			}
			if (item.getDescription() != null) {
					holder.tv_title3.setText(item.getDescription());
			} else {
				holder.tv_title3.setText("");
			}
			if (item.getCreateTime() != null) {
				holder.tv_title5.setText(ToolHelper.formatTimeOnlyMonth(item.getCreateTime()));
			} else {
				holder.tv_title5.setText("");
			}
			String teamName = "";
			if(item.getTeamName() == null){
				teamName = "";
			}else {
				teamName = item.getTeamName();
			}
			holder.team_name_text.setText(teamName);
			// With no task name the badge is hidden; getName then yields an empty string, which
			// matches no label and falls through to the default blue background.
			if (item.getTaskName() != null) {
				holder.tv_title2.setVisibility(View.VISIBLE);
				holder.tv_title2.setText(getName(item.getTaskName()));
			} else {
				holder.tv_title2.setVisibility(View.GONE);
				holder.tv_title2.setText("");
			}
			// Colour follows the mapped label: key "rework" becomes 待返修 and gets red, while
			// "flowRework" becomes 返修中, which is in none of the lists and gets the default blue.
			if(getName(item.getTaskName()).contains("受理中") || getName(item.getTaskName()).contains("已派工")
					|| getName(item.getTaskName()).contains("维修工已接单") || getName(item.getTaskName()).contains("维修中")){
				holder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
			}else if(getName(item.getTaskName()).contains("未受理") || getName(item.getTaskName()).contains("待返修")){
				holder.tv_title2.setBackgroundResource(R.drawable.red_text_bg_all);
			}else if(getName(item.getTaskName()).contains("已完工") || getName(item.getTaskName()).contains("已关闭") ||
			 		getName(item.getTaskName()).contains("已取消")|| getName(item.getTaskName()).contains("已结束")){
				holder.tv_title2.setBackgroundResource(R.drawable.gray_text_bg_all2);
			}else{
				holder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
			}
			// With no user the image is loaded from an empty uri, which cancels any pending load
			// and resets the recycled row's portrait.
			if (item.getUser() != null) {
				ImageLoader.getInstance().displayImage(
						item.getUser().getSmallPortrait(), holder.img);
			} else {
				ImageLoader.getInstance().displayImage(null, holder.img);
			}
			if(!TextUtils.isEmpty(item.getName())) {
				holder.tv_title4.setText(item.getName());
			}else {
				holder.tv_title4.setText("");
			}
			// An empty location hides the address view rather than clearing its text.
			if(!TextUtils.isEmpty(item.getAreaAndPremisesName())) {
				holder.tv_address.setText(item.getAreaAndPremisesName());
				holder.tv_address.setVisibility(View.VISIBLE);
			}else {
				holder.tv_address.setVisibility(View.GONE);
			}
		}else {
			// A null item only blanks the text views; visibility, badge background and portrait
			// are left as they were.
			holder.tv_title.setText("");
			holder.tv_title2.setText("");
			holder.tv_title3.setText("");
			holder.tv_title4.setText("");
			holder.tv_title5.setText("");
			holder.tv_address.setText("");
			holder.team_name_text.setText("");
		}
		return convertView;
	}
	
	/**
	 * Maps a workflow key to its label by exact, case-sensitive comparison. Null gives "" and an
	 * unknown key is returned unchanged. Several keys share a label, e.g. "close" and "closed"
	 * both give 已关闭.
	 */
	private String getName(String name){

		if(name == null) return "";
		if(name.equals("officerResponse")) return "未受理";
		if(name.equals("officerAudit")) return "受理中";
		if(name.equals("cancel")) return "已取消";
		if(name.equals("workerResponse")) return "已派工";
		if(name.equals("workerOnsiteCheckin")) return "维修工已接单";
		if(name.equals("close")) return "已关闭";
		if(name.equals("workerFinish")) return "维修中";
		if(name.equals("rework")) return "待返修";
		if(name.equals("closed")) return "已关闭";
		if(name.equals("flowWorkFinish")) return "已完工";
		if(name.equals("flowRework")) return "返修中";
		if(name.equals("end")) return "已结束";
		if(name.equals("userAudit")) return "已完工";
		if(name.equals("userRework")) return "待返修";

		return name;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_title2;
		TextView tv_title3;
		TextView tv_title4;
		TextView tv_title5; // 我报修的时间
		TextView tv_address;
		TextView team_name_text;
		CircleImageView img;
		public ViewHolder(View view) {
			tv_title =  (TextView) view.findViewById(R.id.tv_title);
			tv_title2 =  (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
			tv_title3 =  (TextView) view.findViewById(R.id.tv_title3);
			tv_title4 =  (TextView) view.findViewById(R.id.tv_title4);
			tv_title5 =  (TextView) view.findViewById(R.id.tv_title5);
			tv_address =  (TextView) view.findViewById(R.id.tv_address);
			team_name_text =  (TextView) view.findViewById(R.id.team_name_text);
			img =  (CircleImageView) view.findViewById(R.id.img);
			view.setTag(this);
		}
	}
}
