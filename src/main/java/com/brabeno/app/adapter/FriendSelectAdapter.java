/*
 * Backs a contact ListView where each friend row has a checkbox, tracking selection in cbStatus, a
 * Boolean list kept index-parallel to the friend list. newView builds rows and stores a ViewHolder
 * as the view tag, and bindView fills them. The constructor also installs the ListView's item
 * click handler, which reads that tag to find the friend and flip its flag. IDs passed to
 * setStableUsers stay checked and ignore taps, and checkedNum counts selections as they change.
 * Callers read the outcome through getSelectedResult or getSelectedFriend.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 联系人列表Adapter的默认实现
 */
public class FriendSelectAdapter extends ContactsAdapter {
	private Context context = null;
	private List<Friend> list = null;
	/**
	 * One flag per friend at the same index as list; initData must fill it before anything sets or
	 * reads it by index.
	 */
	private List<Boolean> cbStatus = new ArrayList<Boolean>();
	private LayoutInflater inflater = null;
	private ListView listview;
	/**
	 * Public running count: raised or lowered by one per tap, set to list.size() by selectAll, and
	 * set to stableUsers.length when stable users exist.
	 */
	public int checkedNum = 0;
	/**
	 * IDs that are pre-checked and locked; null or empty means every row can be toggled.
	 */
	private String[] stableUsers = null;
	
	public FriendSelectAdapter(Context context,ListView lv , List<Friend> list) {
		super(context, list);
		this.context = context;
		this.listview = lv;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Runs while stableUsers is still null, so it appends one false per friend and sizes
		// cbStatus to the list.
		initData();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Object tag = view.getTag();
				if (tag != null && tag instanceof ViewHolder) {
					ViewHolder vh = (ViewHolder) tag;
					// Maps the tapped row back to its index in the full list by friend ID; with
					// duplicate IDs the last match wins, and with no match it stays 0.
					int truePos = 0 ;
					for(int i=0;i<FriendSelectAdapter.this.list.size();i++){
						if(FriendSelectAdapter.this.list.get(i).getFriendId().equals(vh.userId)){
							truePos = i;
						}
					}
					// Taps on locked users return before any state changes.
					if(stableUsers!=null && stableUsers.length>0){
						for(String str:stableUsers){
							if(str.equals(vh.userId)){
								return;
							}
						}
					}
					// The decision follows the checkbox's shown state; the stored flag and count
					// are updated first, then the box is toggled to match.
					if(!vh.cb.isChecked()){
						FriendSelectAdapter.this.cbStatus.set(truePos, true);
						checkedNum++;
					}else{
						FriendSelectAdapter.this.cbStatus.set(truePos, false);
						checkedNum--;
					}
					vh.cb.toggle();
				}
				
			}
		});
	}
	
	/**不能取消的用户，这些用户已经选中
	 * @param stableUsers
	 */
	public void setStableUsers(String[] stableUsers) {
		this.stableUsers = stableUsers;
		// Re-runs initData, which now overwrites the existing flags by index instead of appending.
		initData();
	}
	
	public void initData() {
		
		if(stableUsers!=null && stableUsers.length>0 ){
			for(int i=0;i<list.size();i++){
				boolean stable = false;
				for (String userId : stableUsers) {
					if(userId.equals(list.get(i).getFriendId())){
						stable = true;
					}
				}
				if(stable){
					cbStatus.set(i, true);
				}else{
					cbStatus.set(i, false);
				}
			}
			// Counts the array's entries rather than matches in list, e.g. stable IDs a and b with
			// only a in the list leave checkedNum at 2.
			checkedNum = stableUsers.length;
		}else{
			for(int i=0;i<list.size();i++){
				cbStatus.add(false);
			}
		}
	}
	
	public void selectAll(){
		for(int i=0;i<list.size();i++){
			cbStatus.set(i, true);
		}
		checkedNum = list.size();
		notifyDataSetChanged();
	}
	
	public void unSelectAll(){
		// Clearing the selection keeps locked users checked, the same way initData sets them, and
		// then refreshes the rows.
		if(stableUsers!=null && stableUsers.length>0 ){
			for(int i=0;i<list.size();i++){
				boolean stable = false;
				for (String userId : stableUsers) {
					if(userId.equals(list.get(i).getFriendId())){
						stable = true;
					}
				}
				if(stable){
					cbStatus.set(i, true);
				}else{
					cbStatus.set(i, false);
				}
			}
			checkedNum = stableUsers.length;
		}else{
			for(int i=0;i<list.size();i++){
				cbStatus.set(i, false);
			}
			checkedNum = 0;
		}
		
		notifyDataSetChanged();
	}
	
	
	public class ViewHolder {
		public TextView tv;
		public CircleImageView pic;
		public CheckBox cb;
		public String userId;
		public TextView schoolName;
		public ImageView sex_image;
		public TextView zhiyeText;
		public TextView dividerText;
		public TextView ageText;
		public ImageView renzhengImg;
	}

	@Override
	protected View newView(Context context, int partition, List<Friend> list, int position,
			ViewGroup parent) {
		View view = inflater.inflate(R.layout.friend_select_list_item, parent, false);
		// The holder goes into the view tag so bindView and the click listener can recover it from
		// the row view.
		ViewHolder holder = new ViewHolder();   
		holder.pic = (CircleImageView) view.findViewById(R.id.friend_item_portrait);
		holder.tv = (TextView) view.findViewById(R.id.friend_name);
		holder.cb = (CheckBox) view.findViewById(R.id.friend_item_cb);
		
		holder.schoolName = (TextView) view.findViewById(R.id.friend_school_name);
		holder.sex_image = (ImageView) view.findViewById(R.id.sex_image);
		holder.zhiyeText = (TextView) view.findViewById(R.id.zhiye_text);
		holder.dividerText = (TextView) view.findViewById(R.id.devider_text);
		holder.ageText = (TextView) view.findViewById(R.id.age_text);
		holder.renzhengImg = (ImageView) view.findViewById(R.id.renzheng_image);
		holder.userId = "";
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindView(View v, int partition, List<Friend> list, int position) {
		ViewHolder holder = (ViewHolder) v.getTag();
		TextView name = holder.tv;
		CircleImageView head = holder.pic;
		CheckBox cb = holder.cb;
		TextView schoolName = holder.schoolName;
		ImageView sex_image = holder.sex_image;
		TextView zhiyeText = holder.zhiyeText;
		TextView dividerText = holder.dividerText;
		TextView ageText = holder.ageText;
		ImageView renzhengImg = holder.renzhengImg;
		
		Friend obj = list.get(position);
		if(obj!=null){
			// Rows whose Friend has no User skip all text and image updates and keep what the
			// recycled view showed.
			if(obj.getFriend()!=null){
				User item = obj.getFriend();
				String profileUrl = item.getSmallPortrait();
				if(profileUrl !=null){
					ImageLoader.getInstance().displayImage(profileUrl, head,App.getImageLoaderDisplayOpition());
				}else{
					head.setImageResource(R.drawable.default_head);
				}
				String friendNameValue = item.getNickName();
				if(friendNameValue == null){
					friendNameValue = "";
				}
				name.setText(friendNameValue);
				
				
				
				// A null college ID is treated as empty and shows 未知学校 without a lookup; a null
				// province shows 未知, so both null give "未知学校  未知".
				String collegaId=item.getCollegeId()==null?"":item.getCollegeId();
				String schoolNameValue=collegaId.length()==0?"未知学校":SelectCollegeActivity.getCollegeNameById(mContext,collegaId);
				String zhuanye=item.getProvince()==null?"未知":item.getProvince();
				schoolName.setText(schoolNameValue+"  "+zhuanye);
				String age=item.getBirthday();
				// The divider is only switched on here; with no birthday the age text becomes a
				// single space.
				if(age!=null&&!"".equals(age)){
					dividerText.setVisibility(View.VISIBLE);
					ageText.setText(NormalActivity.getAgeByBirthday(age)+"");
				}else{
					ageText.setText(" ");
				}
				
				// A null user type maps to 0, which matches no case and leaves the previous label
				// and color.
				int userType = item.getUserType()==null?0:item.getUserType();
				switch (userType) {
				case 1:
					zhiyeText.setText("学生");
					zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
					break;
				case 2:
					zhiyeText.setText("教工");
					zhiyeText.setTextColor(Color.parseColor("#e56e61"));
					break;
				case 3:
					zhiyeText.setText("校友");
					zhiyeText.setTextColor(Color.parseColor("#54d5da"));
					break;
				default:
					break;
				}
				
				// Null sex maps to 2, which leaves the previous icon.
				int sex = item.getSex()==null?2:item.getSex();
				switch (sex) {
				case 0:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
					break;
				case 1:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
					break;
				default:
					break;
				}
				
				// Only auth status 3 shows the badge; anything else, null included, clears the
				// image so a recycled row does not keep it.
				int authStatus = item.getAuthStatus()==null?0:item.getAuthStatus();
				if(authStatus==3){
					renzhengImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
				}else{
					renzhengImg.setImageDrawable(null);
				}
				
			}
		}
		String userId = obj.getFriendId();
		holder.userId = userId;
		// This search runs over the list parameter, which shadows the field, and its index is then
		// used to read cbStatus.
		int truePos = 0 ;
		for(int i=0;i<list.size();i++){
			if(list.get(i).getFriendId().equals(userId)){
				truePos = i;
			}
		}
		cb.setChecked(cbStatus.get(truePos));
	}
	
	/**
	 * @return String 返回选中的用户userId,以","分割
	 */
	public String getSelectedResult(){
		// Joins checked IDs in list order with commas and drops the trailing one, e.g. checked a
		// and c give "a,c"; with none checked the result stays "".
		String result = "";
		String tmpNickName = "";
		for(int i = 0;i<list.size();i++){
			if(cbStatus.get(i)){
				
				result += list.get(i).getFriendId()+",";
				// A checked Friend with no User adds an empty nickname. The nickname string is built but never
				// returned.
				tmpNickName+=(list.get(i).getFriend()==null?"":list.get(i).getFriend().getNickName())+",";
			}
		}
		if(!"".equals(result)){
			result = result.substring(0,result.length()-1);
			tmpNickName.substring(0, tmpNickName.length()-1);
		}
		return result;
	}
	
	
	/**
	 * Builds a new list of the checked Friend objects in list order; the Friend objects themselves
	 * are the adapter's own.
	 */
	public List<Friend> getSelectedFriend(){
		List<Friend> friendList = new ArrayList<Friend>();
		for(int i = 0;i<list.size();i++){
			if(cbStatus.get(i)){
				friendList.add(list.get(i));
			}
		}
		return friendList;
	}

}
