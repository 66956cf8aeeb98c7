/*
 * Backs a letter-indexed member picker. The constructor filters or pre-checks GroupMember rows
 * against a comma-separated id string, depending on a type string, and keeps the boolean array
 * selectPostions parallel to mList by position. getView draws each row with a section header, a
 * name, a role badge and a checkbox that mirrors the array, and reports taps to an
 * onPositionClickListener. The getSelect methods read the array back. updateListView swaps the
 * list and resizes the array, so selections stay tied to positions, not members.
 */
package com.brabeno.app.widget.sortlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer{

	
	private List<GroupMember> mList = null;
	private Context mContext ;
	/**
	 * One flag per row of mList; its length must equal mList's size, because getView and the
	 * getSelect methods index both by the same position.
	 */
	public boolean[] selectPostions; 
	private boolean isSHowCheckBox = true;
	private String ids;
	private boolean isFromTeam = false;
	private String type;
	private onPositionClickListener listener;
	
	public SortAdapter(Context mContext, List<GroupMember> list, boolean isShow, String ids ,String type ,onPositionClickListener listener) {
		this.mContext = mContext;
		this.mList = list;
		this.isSHowCheckBox = isShow;
		this.ids = ids;
		this.type = type;
		this.listener = listener;
		
		if(ids != null && isShow){
			String [] strs = ids.split(",");
			// For workSetAddLeader a new list is built without the members named in ids, so the
			// caller's list is left as it was.
			if(type != null && type.equals("workSetAddLeader")){
				List<GroupMember> groupMemberList = new ArrayList<GroupMember>(); 
				for (int i = 0; i < list.size(); i++) {
					if(list != null && list.get(i) != null && list.get(i).getUser() != null && list.get(i).getUser().getId() != null){
						String id = list.get(i).getUser().getId();
						// This is an exact match against each listed id.
						if(!Arrays.asList(strs).contains(id))
							groupMemberList.add(list.get(i));
					}
				}
				
				// An empty result still gets a zero-length array; the toast only tells the user
				// that no one is left to set.
				if(groupMemberList == null || groupMemberList.size() == 0){
					ToastUtil.showL(mContext, "暂无可以设置的人员");
				}
				mList = groupMemberList;
				selectPostions = new boolean[mList.size()];
			}else{
				
				/** 选中 位置 */
				ArrayList<Integer> posionts = new ArrayList<Integer>();
				for (int i = 0; i < mList.size(); i++) {
					for (int j = 0; j < strs.length; j++) {
						if(mList.get(i) != null && mList.get(i).getUser() != null && mList.get(i).getUser().getId() != null && strs[j] != null && mList.get(i).getUser().getId().equals(strs[j])){
							// Inserting at the front keeps indices descending, e.g. matches at 0
							// then 2 give [2, 0], so the removal loop deletes 2 before 0 and index
							// 0 still points at the right row.
							posionts.add(0,i);
						}
					}
				}
				
				// For any type other than workPlanAdd and signNew, members that are already
				// selected are removed from the list. A null type marks them, as workPlanAdd does.
				if(type != null && !type.equals("workPlanAdd") && !type.equals("signNew")){ // 已选中的成员从列表中移除
					// mList is the caller's own list here, so it shrinks too: rows u1, u2, u3 with
					// ids "u3,u1" leave only u2.
					for (int i = 0; i < posionts.size(); i++) {
						int position = posionts.get(i);
						if(position < mList.size())
							mList.remove(position);
					}
					posionts.clear();
				}
				selectPostions = new boolean[mList.size()];
				// For workPlanAdd, signNew or a null type, the same example gives [true, false,
				// true], so matched members start checked.
				for (int i = 0; i < posionts.size(); i++) {
					Integer k = posionts.get(i);
					// This runs after the removal step; in the removing case no indices remain,
					// so nothing is marked.
					selectPostions[k] = true; 
				}
			}
		}else{
			// With no ids, or with checkboxes hidden, every row starts unchecked.
			selectPostions = new boolean[mList.size()];
		}
		
	}
	
	
	/**
	 * When true, getView shows a non-empty employee name in place of alias, nickname or phone on
	 * rows drawn after the call.
	 */
	public void setFrom(boolean isFromTeam){
		this.isFromTeam = isFromTeam;
	}
	
	
	/**
	 * 
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<GroupMember> list) {
		// selectPostions is resized here to match the new list.
		this.mList = list;
		// Arrays.copyOf keeps the leading flags and pads with false, e.g. [true, false, true]
		// becomes [true, false, true, false, false] for five rows.
		selectPostions = Arrays.copyOf(selectPostions, list == null ? 0 : list.size());
		notifyDataSetChanged();
	}

	public int getCount() {
		
		return mList == null ? 0 : this.mList.size();
	}

	public GroupMember getItem(int position) {
		
		return mList == null ? null : this.mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		
		final GroupMember mContent = getItem(position);
		ViewHolder viewHolder = null;
		// Checkbox and weight visibility are set only on inflate; both depend on fields fixed in
		// the constructor, so recycled rows keep them.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.select_member_listview_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvTitle2 = (TextView) view.findViewById(R.id.title2);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tv_weight = (TextView) view.findViewById(R.id.tv_weight);
			viewHolder.friend_item_portrait = (CircleImageView) view.findViewById(R.id.friend_item_portrait);
			viewHolder.cb = (CheckBox) view.findViewById(R.id.cb);
			view.setTag(viewHolder);
			
			if(isSHowCheckBox)
				viewHolder.cb.setVisibility(View.VISIBLE);
			else
				viewHolder.cb.setVisibility(View.GONE);
			if(type != null && type.equals("workSetAddLeader"))
				viewHolder.tv_weight.setVisibility(View.VISIBLE);
			else 
				viewHolder.tv_weight.setVisibility(View.GONE);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		//根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			// E.g. with letters A, A, B, rows 0 and 2 show headers and row 1 hides its own.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getUser().getSortLetter());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		
		// Alias comes first, then nickname, then phone; the fallbacks apply only when a user
		// exists.
		String NickName = mList.get(position).getAlias();
		if(TextUtils.isEmpty(NickName) && mList.get(position).getUser() != null ){
			 NickName = mList.get(position).getUser().getNickName();
			if(TextUtils.isEmpty(NickName))
				NickName = mList.get(position).getUser().getPhone();
		}
		if(isFromTeam && mList.get(position).getUser() != null && mList.get(position).getUser().getUserMember() != null
				&& mList.get(position).getUser().getUserMember().getEmployeeBean() != null && !TextUtils.isEmpty(mList.get(position).getUser().getUserMember().getEmployeeBean().getName())){
			NickName = mList.get(position).getUser().getUserMember().getEmployeeBean().getName();
		}
		viewHolder.tvTitle.setText(NickName);
		
		// Reset to visible on every bind because a recycled row may have been hidden for a
		// previous member; an owner badge wins over admin.
		viewHolder.tvTitle2.setVisibility(View.VISIBLE);
		if(mList.get(position).isOwner()){
			viewHolder.tvTitle2.setText("圈主");
			viewHolder.tvTitle2.setBackgroundResource(R.drawable.text_bg_yellow_all);
		}else if(mList.get(position).isAdmin()){
			viewHolder.tvTitle2.setBackgroundResource(R.drawable.text_bg_green_all);
			viewHolder.tvTitle2.setText("管理员");
		}else{
			viewHolder.tvTitle2.setVisibility(View.GONE);
		}
		
		// The checkbox only mirrors the array; taps go to the listener, and the adapter never
		// changes selectPostions on its own.
		viewHolder.cb.setChecked(selectPostions[position]);
		if (mContent != null && mContent.getUser() != null) {
			ImageLoader.getInstance().displayImage(mContent.getUser().getSmallPortrait(), viewHolder.friend_item_portrait,App.getPortraitImageLoaderDisplayOpition());
		} else {
			// With no member or user, the title is cleared and a fixed drawable replaces the
			// portrait.
			viewHolder.tvTitle.setText("");
			ImageLoader.getInstance().displayImage(
					"drawable://2130838301",
					viewHolder.friend_item_portrait);
		}
		
		// E.g. weight "3" displays as "x3".
		if (mContent != null && !TextUtils.isEmpty(mContent.getWeight()))
			viewHolder.tv_weight.setText("x"+mContent.getWeight());
		else
			viewHolder.tv_weight.setText("");
		
		// Each tap reports (position, code): 1 checkbox, 2 portrait, 3 weight, 100 title; handlers
		// are reattached on each bind so recycled rows report their current position.
		viewHolder.cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(position, 1);
				
			}
		});
		
		viewHolder.friend_item_portrait.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(position, 2);
				
			}
		});
		
		viewHolder.tv_weight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(position, 3);
				
			}
		});
		
		viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(position, 100);
				
			}
		});
		return view;

	}
	
	/**
	 * Length comes from selectPostions, which matches mList, then the list redraws.
	 */
	public void setSelectAll(){
		for (int i = 0; i < selectPostions.length; i++) {
			selectPostions[i] = true; 
		}
		notifyDataSetChanged();
	}
	
	public void setDisSelectAll(){
		for (int i = 0; i < selectPostions.length; i++) {
			selectPostions[i] = false; 
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Collects checked members in list order.
	 */
	public List<GroupMember> getSelect(){
		List<GroupMember> data = new ArrayList<GroupMember>();
		for (int i = 0; i < selectPostions.length; i++) {
			if(selectPostions[i])
				data.add(mList.get(i));
		}
		return data;
	}
	
	/**
	 * Joins the ids of checked users with commas and strips the last one, e.g. a and b give "a,b";
	 * no selection gives an empty string, and members without a user are skipped.
	 */
	public String getSelectIds(){
		String ids = "";
		for (int i = 0; i < selectPostions.length; i++) {
			if(selectPostions[i] && mList.get(i).getUser() != null)
				ids += mList.get(i).getUser().getId()+",";
		}
		if(ids.length() > 0){
			ids = ids.substring(0, ids.length()-1);
		}
		return ids;
	}
	
	/**
	 * Same joining over names: the alias when it is non-null, even if empty, otherwise the
	 * nickname.
	 */
	public String getSelectName(){
		String ids = "";
		for (int i = 0; i < selectPostions.length; i++) {
			if(selectPostions[i] ){
				if(mList.get(i).getAlias() == null)
					ids = ids+mList.get(i).getUser().getNickName()+",";
				else
					ids = ids+mList.get(i).getAlias()+",";
				}
		}
		if(ids.length() > 0){
			ids = ids.substring(0, ids.length()-1);
		}
		return ids;
	}
	
	/**
	 * Same as getSelect but returns an ArrayList.
	 */
	public ArrayList<GroupMember> getSelected(){
		ArrayList<GroupMember> data = new ArrayList<GroupMember>();
		for (int i = 0; i < selectPostions.length; i++) {
			if(selectPostions[i])
				data.add(mList.get(i));
		}
		return data;
	}
	
	/**
	 * Kept in each row view's tag so recycled rows skip findViewById.
	 */
	static final class ViewHolder {
		CircleImageView friend_item_portrait;
		TextView tvLetter;
		TextView tvTitle;
		TextView tvTitle2;
		TextView tv_weight;
		CheckBox cb;
	}

	/**
	 * The section is the char code of the sort letter's first character, e.g. "B" gives 66; a
	 * missing user or letter gives 0.
	 */
	public int getSectionForPosition(int position) {
		return mList.get(position).getUser() == null ? 0 : (mList.get(position).getUser().getSortLetter() != null ? mList.get(position).getUser().getSortLetter().charAt(0) : 0);
	}

	/**
	  * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose upper-cased first char equals section, or -1; rows
		// with no user are skipped and a null letter counts as char 0.
		for (int i = 0; i < getCount(); i++) {
			if(mList.get(i).getUser() != null){
				String sortStr = mList.get(i).getUser().getSortLetter();
				char firstChar = sortStr == null ? 0 : sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}


	@Override
	public Object[] getSections() {
		return null;
	}

	public  interface onPositionClickListener {
		void onClick(int position,int type);
	}
}
