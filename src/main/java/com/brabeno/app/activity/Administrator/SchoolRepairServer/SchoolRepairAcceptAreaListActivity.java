/*
 * Loads the areas and their premises for the team id passed in the launching intent and shows them
 * in an expandable list with every area expanded. onCreate reads the extras, sets up the title and
 * views, then calls getRepairAcceptAreaList. That same fetch runs again when either editor screen
 * (request 1003 or 1004) returns RESULT_OK. A successful fetch refills employeelist, which the
 * adapter draws from, and also builds employeeGroupCheckBox: one Group per area holding one Child
 * per premises id, with children pre-checked when their id is in the "ids" extra. getIds flattens
 * those ids and hands them to the area editor.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RepairAreaPremises;
import com.brabeno.app.model.RepairPremises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.NoScrollExpandListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 受理区域List
 * 
 */
public class SchoolRepairAcceptAreaListActivity extends NormalActivity {
	NoScrollExpandListView pickEmployeeListView;
	private Context mContext;
	private String teamId;
	private String collegeId;
	private String collegeName;
	private TextView edit_accept_area_tv;
	private TextView edit_accept_people_tv;
	/**
	 * Data source for EmployeeAdapter; it is cleared and refilled on each successful fetch, so a
	 * refetch replaces the previous rows.
	 */
	private List<RepairAreaPremises> employeelist = new ArrayList<RepairAreaPremises>();
	/**
	 * Kept parallel to employeelist: entry i describes area i, and its children follow that area's
	 * premises order.
	 */
	private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
	/**
	 * Replaced by a new instance on every successful fetch, not reused.
	 */
	private EmployeeAdapter employeeAdapter;
	// 保持不变
	private List<String> stableUsers=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.school_repair_accept_area_layout);
		teamId = getIntent().getStringExtra("teamId");
		collegeName = getIntent().getStringExtra("collegeName");
		collegeId = getIntent().getStringExtra("collegeId");
		// When the "ids" extra is absent this is null, and the fetch then skips the pre-check
		// step.
		stableUsers = (List<String>) getIntent().getSerializableExtra("ids");
		initTitle();
		initViews();
		// Must run after initViews, because the response callback calls setAdapter on
		// pickEmployeeListView.
		getRepairAcceptAreaList();
	}

	/**
	 * initTitle:(标题栏). <br/>
	 * 
	 */
	private void initTitle() {
		ImageButton left = ((ImageButton) findViewById(R.id.left_button));
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		left.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("受理区域");
		// 设置字体颜色
		titleTxt.setTextColor(getResources().getColor(
				R.color.white));
		// 设置字体大小
		titleTxt.setTextSize(18);
		left.setOnClickListener(this);

		TextView rightTxt = ((TextView) findViewById(R.id.right_text));
		rightTxt.setText("提交");
		rightTxt.setTextColor(getResources().getColor(
				R.color.white));
		rightTxt.setTextSize(14);
		// Hidden, and onClick has no case for right_text, so a click on it would fall to default
		// and do nothing.
		rightTxt.setVisibility(View.GONE);
		rightTxt.setOnClickListener(this);
	}

	private void initViews() {
		pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);
		edit_accept_area_tv = (TextView) findViewById(R.id.edit_accept_area_tv);
		edit_accept_area_tv.setOnClickListener(this);
		edit_accept_people_tv = (TextView) findViewById(R.id.edit_accept_people_tv);
		edit_accept_people_tv.setOnClickListener(this);
	}

	/**
	 * The two request codes tell the editors apart on return; onActivityResult reloads the list
	 * after either one.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.edit_accept_people_tv:
			Intent intent2 = new Intent(context,
					EditSchoolRepairAcceptPeopleListActivity.class);
			intent2.putExtra("collegeId", collegeId);
			intent2.putExtra("teamId", teamId);
			startActivityForResult(intent2, 1004);
			break;
		case R.id.edit_accept_area_tv:
			Intent intent = new Intent(context,
					EditSchoolRepairAcceptAreaListActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("teamId", teamId);
			// Before the first fetch completes, employeeGroupCheckBox is empty, so an empty list
			// is sent.
			intent.putExtra("ids", (Serializable)getIds());
			startActivityForResult(intent, 1003);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns every child's premises id, checked or not, in group order and then child order. For
	 * example, areas with 2 and 1 premises give 3 ids. As a side effect it also sets every Group's
	 * checked flag to true.
	 */
	private List<String> getIds() {
		List<String> stringList = new ArrayList<>();
		for (int k = 0; k < employeeGroupCheckBox.size(); k++) {
			employeeGroupCheckBox.get(k).setGroupChecked(true);
			List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
			if (childList != null) {
				for (int i = 0; i < childList.size(); i++) {
					stringList.add(childList.get(i).getUserId());
				}
			}
		}
		return stringList;
	}


	/**
	 * A cancelled editor leaves the list as it is. stableUsers is not updated here, so a reload
	 * pre-checks against the ids the screen was first opened with.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 1003 || requestCode == 1004)
				&& resultCode == Activity.RESULT_OK) {
			getRepairAcceptAreaList();
		}
	}

	private void getRepairAcceptAreaList() {
		// With no connection it only shows a toast; no request is sent and the current list stays.
		if (NetworkState.hasInternet(this)) { // 判断网络
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// An expiry of 0 keeps this GET from being answered from the xUtils response cache, so
			// each reload asks the server again.
			http.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("teamId", teamId);
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			http.send(
					HttpRequest.HttpMethod.GET,
					"http://repair-server.example:8080/api/app/repair/setting/premisesProjectOfficer/getDetailByTeamId",
					params, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(
								ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result
									.toString();
							try {
								JSONObject b = new JSONObject(result);
								// optInt returns 0 when "code" is missing, so a missing code takes
								// the error branch along with any code other than 200.
								if (b.optInt("code") == 200) {
									// Throws JSONException if "body" is missing or is not an
									// array; the catch below then stops the spinner and leaves the
									// old rows untouched, because nothing has been cleared yet.
									JSONArray obj = b.getJSONArray("body");
									employeelist.clear();
									employeeGroupCheckBox.clear();
									List<RepairAreaPremises> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), RepairAreaPremises.class);
									// jsonToObjects may give null or an empty list; either way the
									// adapter is still replaced, showing zero groups.
									if(list!=null && list.size()>0){
										employeelist.addAll(list);
									}
									// The adapter has to be set before expandGroup, because
									// expanding a group position needs the adapter to report it.
									employeeAdapter = new EmployeeAdapter();
									pickEmployeeListView
											.setAdapter(employeeAdapter);
									for (int i = 0; i < employeelist
											.size(); i++) {
										pickEmployeeListView
												.expandGroup(i);
										Group group = new Group();
										group.setGroupPosition(i);
										group.setGroupChecked(false);

										// Each area must carry a non-null premises list;
										// getChildrenCount and getChildView index it as well.
										List<RepairPremises> employeeBeanList = employeelist
												.get(i)
												.getRepairPremisesList();
										List<Child> childList = new ArrayList<Child>();
										for (int j = 0; j < employeeBeanList
												.size(); j++) {
											Child child = new Child();
											child.setChildPosition(j);
											child.setChildChecked(false);
											// The premises id is stored in the field named userId;
											// getIds and the pre-check below both compare against
											// it.
											String userId = employeeBeanList
													.get(j).getPremisesId();
											child.setUserId(userId);
											childList.add(child);
										}
										//设置以前所选中的
										if (stableUsers!=null && stableUsers.size()>0) {
											for (int k=0;k<stableUsers.size();k++) {
												String id = stableUsers.get(k);
												for (int m=0;m<childList.size();m++) {
													Child child = childList.get(m);
													if (child.getUserId()!=null && child.getUserId().equals(id)){
														child.setChildChecked(true);
													}
												}
											}
										}
										group.setChildList(childList);
										employeeGroupCheckBox.add(group);
									}
									employeeAdapter.notifyDataSetChanged();
									stopProcess();
								} else {
									// Shows the code and the message joined by a space, for
									// example "500 " followed by the server's message.
									stopProcess();
									showCustomToast(b.optInt("code")
											+ " "
											+ b.optString("message"));
								}
							} catch (JSONException e) {
								// Parse errors are only logged; the user sees the spinner
								// disappear and nothing else.
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Reads employeelist directly; the Group and Child check flags play no part in what it draws.
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter {
		public int getGroupCount() {
			return employeelist.size();
		}

		public int getChildrenCount(int groupPosition) {
			return employeelist.get(groupPosition).getRepairPremisesList().size();
		}

		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return employeelist.get(groupPosition).getRepairPremisesList()
					.get(childPosition);
		}

		/**
		 * Ids are plain positions, so they stay stable only as long as employeelist is not
		 * reordered.
		 */
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		public View getGroupView(final int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			if (convertView == null) {
				// 下面是调用自定义好的xml文件。
				convertView =
						LayoutInflater.from(mContext).inflate(
								R.layout.repair_area_list_parent_item_layout, null);
			}
			//序号
			TextView num = (TextView) convertView
					.findViewById(R.id.num);

			//内容
			TextView name = (TextView) convertView
					.findViewById(R.id.name);

			RepairAreaPremises group = employeelist.get(groupPosition);

			// Shows a 1-based number, so group 0 is labelled "1".
			num.setText(""+(groupPosition+1));
			name.setText(group.getAreaName());
			return convertView;
		}

		public View getChildView(final int groupPosition,
								 final int childPosition, boolean isLastChild, View convertView,
								 ViewGroup parent) {
			if (convertView == null) {
				// 下面是调用自定义好的xml文件。
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.repair_area_list_child_item_layout, null);
			}

			//序号
			TextView view = (TextView) convertView.findViewById(R.id.num);
			//内容
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView user = (TextView) convertView.findViewById(R.id.user);

			RepairPremises premises = employeelist.get(groupPosition).getRepairPremisesList().get(childPosition);

			//设置数据
			name.setText(premises.getPremisesName());

			// Null name or phone become empty strings, so a missing value leaves just a space in
			// the text.
			String userNmae = premises.getUserName()==null?"":premises.getUserName();
			String userPhone = premises.getUserPhone()==null?"":premises.getUserPhone();
			// Only a costOption of 0 shows 无偿; any other value, including negative ones, shows 有偿.
			String costOption = premises.getCostOption()==0?"无偿":"有偿";
			// For example, name "A", phone null and costOption 1 give "A <br/> <font
			// color=#999999>有偿</font>", which renders as "A" on one line and a grey 有偿 on the
			// next.
			String text = userNmae+" "+userPhone+"<br/>"
					+" <font color=#999999>"
					+costOption+"</font>";
			user.setText(Html.fromHtml(text));
			return convertView;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Check state for one area row, matched to employeelist by groupPosition; isCanCheck starts as
	 * true.
	 */
	class Group {
		private int groupPosition;
		private boolean isGroupChecked;// 组元素的选择框状态
		private List<Child> childList = new ArrayList<SchoolRepairAcceptAreaListActivity.Child>();
		private boolean isCanCheck=true;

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

		public void setCanCheck(boolean canCheck) {
			isCanCheck = canCheck;
		}
	}

	/**
	 * Check state for one premises row; isCanCheck starts as false, unlike in Group.
	 */
	class Child {
		private int ChildPosition;
		private boolean isChildChecked; // 子元素的选择框状态
		private String userId; // 场所Id
		private boolean isCanCheck=false;

		public int getChildPosition() {
			return ChildPosition;
		}

		public void setChildPosition(int childPosition) {
			ChildPosition = childPosition;
		}

		public boolean isChildChecked() {
			return isChildChecked;
		}

		public void setChildChecked(boolean isChecked) {
			this.isChildChecked = isChecked;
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

		public void setCanCheck(boolean canCheck) {
			isCanCheck = canCheck;
		}
	}
}
