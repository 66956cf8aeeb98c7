/*
 * Lets the user tick people from the college's departments in a two-level expandable list and
 * passes the ticked people to a follow-up screen. onCreate reads the preselected ids, the mode
 * (type) and an optional user-type filter, then getOrgMembers fetches the departments into
 * employeelist and builds employeeGroupCheckBox, a parallel list of Group/Child tick states,
 * preticking members whose id was passed in. The adapter takes names from employeelist and tick
 * states from the parallel list, so both lists must keep the same order and sizes per department.
 * Checkbox listeners keep department and member ticks in step. Submit turns the ticked members
 * into TeamOfficer or TeamWorker lists by type and starts the next screen for result; a 1102 or
 * 1103 reply is passed back to this screen's caller.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.CheckUserListWithSwapActivity;
import com.brabeno.app.model.OrgMemberSimpleVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganizationSimpleVo;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些用到的index表示： groupPosition——按组织分好的数组的中第几个部门 childPosition——所有人员（按部门分） groupPosition,
 * childPosition——组织分好部门的所有员工的具体索引位置
 * 
 */
public class PickMemberByOrganizationActivity extends NormalActivity {
	private Context mContext;
	ExpandableListView pickEmployeeListView;
	/**
	 * Filled from the server response; index i here and index i in employeeGroupCheckBox describe
	 * the same department, and member j matches child j.
	 */
	private List<OrganizationSimpleVo> employeelist = new ArrayList<OrganizationSimpleVo>();// 部门和人员汇总
	/**
	 * Tick state for each department and member, built in getOrgMembers in the same order as
	 * employeelist.
	 */
	private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
	private EmployeeAdapter employeeAdapter;
	/**
	 * Member ids from the "ids" extra that start ticked; null when the extra is absent.
	 */
	private List<String> stableUsers =null;
	/**
	 * 0, 1 or 2; picks the title, which count the department row shows and which submit method
	 * runs. Any other value shows the default title and does nothing on submit.
	 */
	private int type =0;
	/**
	 * Sent to the server as a query filter only when non-zero.
	 */
	private int userType = 0;
	/**
	 * Rebuilt from the ticked members on each submit in type 0.
	 */
	private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
	/**
	 * Rebuilt on each submit in type 1 or 2; the two modes fill different fields.
	 */
	private List<TeamWorker> updata2 = new ArrayList<TeamWorker>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.pick_org_member_layout);
		// Unchecked cast: the extra is assumed to be a list of strings.
		stableUsers = (List<String>) getIntent().getSerializableExtra("ids");
		type = getIntent().getIntExtra("type", 0);
		userType = getIntent().getIntExtra("userType",0);
		initTitle();
		initViews();
		getOrgMembers();
	}
	
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		String titles = "添加受理人";
		if(type ==1){
			titles = "添加维修工";
		}else if(type == 2){
			titles = "添加接收人";
		}
		
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		title.setText(titles);
		leftButton.setOnClickListener(this);
		TextView rightText = (TextView) findViewById(R.id.right_text);
		rightText.setText("提交");
		rightText.setTextColor(getResources().getColor(R.color.white));
		rightText.setTextSize(14);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
	}
	 
	private void initViews() {
		pickEmployeeListView = (ExpandableListView) findViewById(R.id.pick_employee_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			if(type == 0){
				updateOfficer();
			}else if(type ==1 ){
				updateWorker();
			}else if(type == 2){
				updateAll();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the departments with their members and builds the tick state; with no connection it
	 * only shows a toast and the list stays empty.
	 */
	private void getOrgMembers() {
		if (NetworkState.hasInternet(PickMemberByOrganizationActivity.this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// Cache expiry 0 makes every call reach the server instead of reusing a cached
			// response.
			http.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			if( userType != 0){
				params.addQueryStringParameter("userType", "" + userType);
			}
			http.send(HttpRequest.HttpMethod.GET,
					"http://server.example:8080/api/app/orgMember/getOrganizationVoByCollege",params,
							new RequestCallBack<Object>() {
								@Override
								public void onSuccess(
										ResponseInfo<Object> responseInfo) {
									stopProcess();
									String result=responseInfo.result.toString();
									try {
										JSONObject object = new JSONObject(result);
										// Any other code shows the code and server message as a
										// toast; a JSONException is only logged, leaving the
										// previous list in place.
										if (object.optInt("code") == 200) {
											JSONArray obj = object.getJSONArray("body");
											stopProcess();
											// Both lists are cleared together so their indexes
											// stay aligned.
											employeelist.clear();
											employeeGroupCheckBox.clear();
											List<OrganizationSimpleVo> list = JSONBuilder
													.getBuilder().jsonToObjects(
															obj.toString(),
															OrganizationSimpleVo.class);
											if (list != null
													&& list.size() > 0) {
												employeelist.addAll(list);
											}
											// 构造AdapterList
											employeeAdapter = new EmployeeAdapter();
											pickEmployeeListView.setAdapter(employeeAdapter);
											// One Group per department at the same index, with one
											// Child per member in member order.
											for (int i = 0; i < employeelist
													.size(); i++) {
												Group group = new Group();
												group.setGroupPosition(i);
												group.setGroupChecked(false);
												List<OrgMemberSimpleVo> employeeBeanList = employeelist
														.get(i).getMemberList();
												List<Child> childList = new ArrayList<Child>();
												int j;
												for (j = 0; j < employeeBeanList
														.size(); j++) {
													Child child = new Child();
													child.setChildPosition(j);
													child.setChildChecked(false);//设置默认不选中
													// The Child's userId takes the member's getId value,
													// so preselection and submit match on that id while
													// the no-account checks read the member's getUserId.
													String userId = employeeBeanList.get(j).getId();
													child.setUserId(userId);
													childList.add(child);
												}
												// Each passed-in id is compared against every member
												// of this department; each match is ticked, so an id
												// that appears twice still ticks once.
												if (stableUsers != null && stableUsers.size() > 0) {
													for (int m = 0; m < stableUsers.size(); m++) {
														String id = stableUsers
																.get(m);
														for (j = 0; j < childList
																.size(); j++) {
															Child child = childList
																	.get(j);
															if (child
																	.getUserId() != null
																	&& child.getUserId()
																			.equals(id)) {
																child.setChildChecked(true);
															}
														}
													}
												}
												
												group.setChildList(childList);// 给employeeGroup设置员工的List
												employeeGroupCheckBox
														.add(group);
											}
											employeeAdapter
													.notifyDataSetChanged();
										} else {
											stopProcess();
											showCustomToast(object
													.optInt("code")
													+ " "
													+ object.optString("message"));
										}
									} catch (JSONException e) {
										stopProcess();
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(HttpException error,
										String message) {
									stopProcess();
									showCustomToast("获取数据失败");
								}
							});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Supplies the expandable list: departments as groups, members as children, with all checkbox
	 * state read from employeeGroupCheckBox.
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A missing department or member list counts as zero children instead of throwing.
			if (employeelist.get(groupPosition) == null
					|| employeelist.get(groupPosition).getMemberList() == null) {
				return 0;
			}
			return employeelist.get(groupPosition).getMemberList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			if (employeelist.get(groupPosition) == null
					|| employeelist.get(groupPosition).getMemberList() == null) {
				return null;
			}
			return employeelist.get(groupPosition).getMemberList()
					.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Positions double as ids, matching hasStableIds returning true.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Binds a department row: tick state, name, a count, how many members are ticked and the
		 * expand arrow.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Rows are recycled, so every view and listener below is set again on each bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.pick_orh_people_parent_item_layout, parent, false);
			}
			final CheckBox parentBox = (CheckBox) convertView
					.findViewById(R.id.group_check_box);
			boolean isChecked = employeeGroupCheckBox.get(groupPosition)
					.isGroupChecked();
			parentBox.setChecked(isChecked);
			// The tag carries the group index that the click listener reads back, so a recycled
			// row acts on its current department.
			parentBox.setTag(groupPosition);
			TextView parentName = (TextView) convertView
					.findViewById(R.id.group_name);
			TextView manager = (TextView) convertView
					.findViewById(R.id.manager);
			ImageView group_right_button = (ImageView)convertView.findViewById(R.id.group_right_button);
			
			parentName.setText(employeelist.get(groupPosition).getName());
			// Types 0 and 1 show the department's empCount; type 2 shows memberCount.
			if(type ==0 || type == 1){
				manager.setText(employeelist.get(groupPosition).getEmpCount()+"");
			}else{
				manager.setText(employeelist.get(groupPosition).getMemberCount()+"");
			}
			
			TextView  childCountTxt=(TextView)convertView.findViewById(R.id.child_count);
			int checkedChildCount =getChildCheckedCount(groupPosition);
			if(checkedChildCount>0){
				// Example: 3 ticked members show "已设置3个".
				childCountTxt.setText("已设置"+checkedChildCount+"个");
				childCountTxt.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the row's layout the same width when nothing is
				// ticked.
				childCountTxt.setVisibility(View.INVISIBLE);
			}
			
		
			if(isExpanded)
	       	 group_right_button.setImageResource(R.drawable.arrow_down);
	        else 
	        	group_right_button.setImageResource(R.drawable.arrow_right);
			// Ticking the department ticks its members that have accounts; unticking clears every
			// member of it.
			parentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isChecked = parentBox.isChecked();
					int tag = Integer.parseInt(parentBox.getTag().toString());
					if (isChecked) {
						checkedGroupCheckBox(tag);
					} else {
						unCheckGroupCheckBox(tag);
					}
				}
			});
			return convertView;
		}

		/**
		 * Binds a member row: tick state, name, admin, non-official and account markers, a type
		 * icon, sex and phone.
		 */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.pick_orh_member_child_item_layout,parent, false);
			}
			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			boolean isChecked = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked();
			childBox.setChecked(isChecked);
			// The tag holds the child index; the listener pairs it with the captured
			// groupPosition.
			childBox.setTag(childPosition);
			
			TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
			ImageView item_admin = (ImageView) convertView.findViewById(R.id.item_admin);
			ImageView item_portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
			ImageView item_notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
			ImageView item_taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
			ImageView item_type = (ImageView) convertView.findViewById(R.id.item_type);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView manager = (TextView) convertView.findViewById(R.id.manager);			
			final OrgMemberSimpleVo item = ((OrganizationSimpleVo)employeelist.get(groupPosition)).getMemberList().get(childPosition);
			item_name.setText(item.getName() == null ? "" : item.getName());
			if (item.isAdmin()) {
				item_admin.setVisibility(View.VISIBLE);
			} else {
				item_admin.setVisibility(View.GONE);
			}
			item_portrait.setVisibility(View.GONE);
			if (item.isOfficial() == false) {
				item_notofficial.setVisibility(View.VISIBLE);
			} else {
				item_notofficial.setVisibility(View.GONE);
			}
			// The account marker shows only when the member's userId is non-null and non-empty,
			// the same test the click listener uses to allow a tick.
			if (item.getUserId() != null 
					&& !"".equals(item.getUserId())) {
				item_taixueuser.setVisibility(View.VISIBLE);
			} else {
				item_taixueuser.setVisibility(View.GONE);
			}
			// Types 1, 2 and 3 map to the student, employee and alumni icons; other values set no
			// icon.
			switch (item.getType()) {
			case 1:
				item_type.setBackgroundResource(R.drawable.ico_student);
				break;
			case 2:
				item_type.setBackgroundResource(R.drawable.ico_employee);
				break;
			case 3:
				item_type.setBackgroundResource(R.drawable.ico_alumni);
				break;
			}
			
			// Sex "0" shows the first label, any other non-null value the second, and null shows
			// nothing.
			name.setText(item.getSex() == null ? "" : item.getSex().equals("0") ? "男" : "女");
			manager.setText(item.getTelephone() == null ? "" : item.getTelephone());
			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isChecked = childBox.isChecked();
					int tag = Integer.parseInt(childBox.getTag().toString());
					//没有userId的成员不允许选择，设置为一直不选择
					if(isChecked && TextUtils.isEmpty(item.getUserId())){
						childBox.setChecked(false);
						showCustomToast("不能选择非优圈用户");
					}else{
						employeeGroupCheckBox.get(groupPosition)
						.getChildList().get(tag).setChildChecked(isChecked);
						// When every member of the department is now ticked, the department box is
						// ticked as well; otherwise its tick is cleared so it never claims a full
						// selection.
						boolean allChecked = isAllChildChecked(groupPosition);
						if (allChecked) {
							checkedGroupCheckBox(groupPosition);
						} else {
							boolean isGroupChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
							if (isGroupChecked) {
								employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
							}
							employeeAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			return convertView;
		}
	}
	/**
	 * Sets the department tick, then ticks only members whose userId is non-empty. Example: 3
	 * members, one without an account, leaves 2 ticked while the department box shows ticked.
	 */
	private void checkedGroupCheckBox(int groupPosition) {
		employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
		List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
		if (childList != null) {
			for (int i = 0; i < childList.size(); i++) {
				// Reads employeelist with the Child index, relying on both lists having the same
				// member order.
				if(!TextUtils.isEmpty(employeelist.get(groupPosition).getMemberList().get(i).getUserId())){
					childList.get(i).setChildChecked(true);
				}
				
			}
		}
		employeeAdapter.notifyDataSetChanged();
	}

	/**
	 * Counts ticked members of one department for the row badge; 0 when it has none.
	 */
	private int getChildCheckedCount(int groupPosition) {
		int count = 0;
		List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
		if (childList != null) {
			for (int i = 0; i < childList.size(); i++) {
				if (childList.get(i).isChildChecked()== true) {
					count++;
				}
			}
		}
		return count;
	}
	/**
	 * Clears every member of the department, including ones ticked by preselection.
	 */
	private void unCheckGroupCheckBox(int groupPosition) {
		employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
		List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int i = 0; i < childList.size(); i++)
			childList.get(i).setChildChecked(false);
		employeeAdapter.notifyDataSetChanged();
	}

	/**
	 * Stops at the first ticked member; an empty department counts as all unticked.
	 */
	private boolean isAllChildUnChecked(int groupPosition) {
		boolean isUnCheckedAll = true;
		List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int i = 0; i < childrenEmpList.size(); i++) {
			boolean isChecked = childrenEmpList.get(i).isChildChecked();
			if (isChecked == true) {
				isUnCheckedAll = false;
				break;
			}
		}
		return isUnCheckedAll;
	}

	/**
	 * Stops at the first unticked member; an empty department counts as all ticked.
	 */
	private boolean isAllChildChecked(int groupPosition) {
		boolean isCheckedAll = true;
		List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int i = 0; i < childrenEmpList.size(); i++) {
			boolean isChecked = childrenEmpList.get(i).isChildChecked();
			if (isChecked == false) {
				isCheckedAll = false;
				break;
			}
		}
		return isCheckedAll;
	}

	/**
	 * Collects the stored ids of ticked members, department by department in list order, skipping
	 * null or empty ids.
	 */
	private List<String> getIds() {
		List<String> idList = new ArrayList<String>();
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> list = employeeGroupCheckBox.get(i).getChildList();
			for(int j = 0;j <list.size();j++){
				if(list.get(j).isChildChecked() == true   && list.get(j).getUserId()!= null  && !"".equals(list.get(j).getUserId())){
					idList.add(list.get(j).getUserId());
				}
			}
		}
		return idList;
	}
	
	/**
	 * Type 0 submit: wraps each ticked member's sex, name, account id and phone in the nested
	 * OrganEmployeeBean, UserMember, User and TeamOfficer objects and sends the list on.
	 */
	private void updateOfficer(){
		updata.clear();
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> list = employeeGroupCheckBox.get(i).getChildList();
			for(int j = 0;j <list.size();j++){
				if(list.get(j).isChildChecked() == true  && list.get(j).getUserId()!= null  && !"".equals(list.get(j).getUserId())){
					// i and j index back into employeelist, which is valid only while it mirrors
					// employeeGroupCheckBox.
					OrgMemberSimpleVo orgMemberSimpleVo = employeelist.get(i).getMemberList().get(j); 
					TeamOfficer teamOfficer = new TeamOfficer();
					OrganEmployeeBean organEmployeeBean = new OrganEmployeeBean();
					organEmployeeBean.setSex(orgMemberSimpleVo.getSex());
					organEmployeeBean.setName(orgMemberSimpleVo.getName());
					organEmployeeBean.setUserId(orgMemberSimpleVo.getUserId());
					organEmployeeBean.setTelephone(orgMemberSimpleVo.getTelephone());
					UserMember userMember = new UserMember();
					userMember.setEmployeeBean(organEmployeeBean);
					User user = new User();
					user.setUserMember(userMember);
					// Sex is parsed only when non-empty; a non-numeric value would make
					// Integer.parseInt throw.
					if(!TextUtils.isEmpty(organEmployeeBean.getSex())){
						user.setSex(Integer.parseInt(organEmployeeBean.getSex()));
					}
					teamOfficer.setUser(user);
					teamOfficer.setUserId(organEmployeeBean.getUserId());
					teamOfficer.setPhone(organEmployeeBean.getTelephone());
						updata.add(teamOfficer);
				}
			}
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The receiving screen reads this list under the key "updata"; the other two modes use
		// "data".
		bundle.putSerializable("updata", (Serializable)updata);
		intent.putExtras(bundle);
		intent.setClass(context, SchoolRepairAddTeamOfficerActivity.class);
		// Request code 1101 is the one onActivityResult checks.
		startActivityForResult(intent,1101);
	}
	
	/**
	 * Type 1 submit: builds a TeamWorker per ticked member with account id, phone, and a User
	 * holding the name as nickname and the parsed sex.
	 */
	private void updateWorker(){
		updata2.clear();
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> list = employeeGroupCheckBox.get(i).getChildList();
			for(int j = 0;j <list.size();j++){
				if(list.get(j).isChildChecked() == true  && list.get(j).getUserId()!= null  && !"".equals(list.get(j).getUserId())){
					OrgMemberSimpleVo orgMemberSimpleVo = employeelist.get(i).getMemberList().get(j);  
					TeamWorker teamWorker = new TeamWorker();
					teamWorker.setUserId(orgMemberSimpleVo.getUserId());
					teamWorker.setPhone(orgMemberSimpleVo.getTelephone());
					User user = new User();
					user.setNickName(orgMemberSimpleVo.getName());
					if(!TextUtils.isEmpty(orgMemberSimpleVo.getSex()))
					user.setSex(Integer.parseInt(orgMemberSimpleVo.getSex()));
					teamWorker.setUser(user);
					updata2.add(teamWorker);
				}
			}
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable)updata2);
		intent.setClass(context, SchoolRepairTeamWorkerUpActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent,1101);
	}
	/**
	 * Type 2 submit: builds a TeamWorker per ticked member with no User object, filling id,
	 * account id and phone.
	 */
	private void updateAll(){
		updata2.clear();
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> list = employeeGroupCheckBox.get(i).getChildList();
			for(int j = 0;j <list.size();j++){
		
				if(list.get(j).isChildChecked() == true && list.get(j).getUserId()!= null  && !"".equals(list.get(j).getUserId())){
					OrgMemberSimpleVo orgMemberSimpleVo = employeelist.get(i).getMemberList().get(j);
					TeamWorker teamWorker = new TeamWorker();
					teamWorker.setId(orgMemberSimpleVo.getId());
					teamWorker.setUserId(orgMemberSimpleVo.getUserId());
					teamWorker.setPhone(orgMemberSimpleVo.getTelephone());
					// The member's name goes into laborId and its department name into teamId.
					teamWorker.setLaborId(orgMemberSimpleVo.getName());
					teamWorker.setTeamId(orgMemberSimpleVo.getOrgName());
					updata2.add(teamWorker);
				}
			}
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable)updata2);
		intent.setClass(context, CheckUserListWithSwapActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent,1101);
	}
	/**
	 * A 1102 or 1103 result from the follow-up screen is passed back unchanged with its data and
	 * this screen closes; any other result keeps it open so the picks can be changed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1101 && resultCode == 1102 ){
			setResult(1102,data);
			finish();
		}
		if(requestCode == 1101 && resultCode == 1103 ){
			setResult(1103,data);
			finish();
		}
	}

	/**
	 * Tick state for one department, holding its members' states in member order.
	 */
	class Group {
		private int groupPosition;//部门索引值
		private boolean isGroupChecked;// 控制组checkBox的选中状态，true为被选中，false为没被选中
		/**
		 * Defaults to true.
		 */
		private boolean isCanCheck= true;//控制部门能否被选择
		private List<Child> childList = new ArrayList<Child>();//级联部门check框，部门下的该职工check

		public int getGroupPosition() {
			return groupPosition;
		}

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		public boolean isGroupChecked() {
			return isGroupChecked;
		}

		public void setGroupChecked(boolean isGroupChecked) {
			this.isGroupChecked = isGroupChecked;
		}

		public List<Child> getChildList() {
			return childList;
		}

		public void setChildList(List<Child> childList) {
			this.childList = childList;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}

	}

	/**
	 * Tick state for one member of a department.
	 */
	class Child {
		private int ChildPosition;// 员工索引值
		private boolean isChildChecked;// 控制员工checkBox的选中状态，true为被选中，false为没被选中
		/**
		 * Set from the member's getId in getOrgMembers.
		 */
		private String userId;
		/**
		 * Defaults to false.
		 */
		private boolean isCanCheck= false;//控制用户能否被选择 ，true为能，false为不能

		public int getChildPosition() {
			return ChildPosition;
		}

		public void setChildPosition(int childPosition) {
			ChildPosition = childPosition;
		}

		public boolean isChildChecked() {
			return isChildChecked;
		}

		public void setChildChecked(boolean isChildChecked) {
			this.isChildChecked = isChildChecked;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
		

	}

}
