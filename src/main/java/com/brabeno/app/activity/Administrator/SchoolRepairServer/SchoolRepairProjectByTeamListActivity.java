/*
 * Shows a read-only expandable list of project categories and their projects for the premises and
 * team named in the launching Intent, fetched from the repair server. onCreate reads the extras,
 * builds the title bar and views, then starts one GET request. On a 200 code the callback refills
 * employeelist, attaches a fresh adapter, and expands every group. It also builds a parallel list
 * of Group/Child check records, marking as checked each project whose id is in the "ids" extra.
 * The adapter draws only from employeelist, while the check records share its positions.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.NoScrollExpandListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairProjectByTeamListActivity extends NormalActivity {
	/**
	 * Categories from the last successful response; the adapter indexes into it by position, so it
	 * is cleared and refilled before notifyDataSetChanged is called.
	 */
	private List<ProjectCategory> employeelist = new ArrayList<ProjectCategory>();
	/**
	 * One Group per category, in the same order as employeelist, holding a check flag for each
	 * project at the same child position.
	 */
	private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
	private Context mContext;
	NoScrollExpandListView pickEmployeeListView;
	private String premisesId;
	private String teamId;
	private TextView edit_accept_area_tv;
	private TextView edit_accept_people_tv;
	private EmployeeAdapter employeeAdapter;
	/**
	 * Project ids passed in the "ids" extra; when the extra is absent this stays null and no
	 * project is pre-checked.
	 */
	private List<String> stableUsers = null;
	private String teamName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = SchoolRepairProjectByTeamListActivity.this;
		setContentView(R.layout.school_repair_accept_by_area_layout);
		premisesId = getIntent().getStringExtra("premisesId");
		teamId = getIntent().getStringExtra("teamId");
		teamName = getIntent().getStringExtra("teamName");

		// The cast only checks that the extra is a List; its elements are first used as Strings in
		// the pre-check loop, where a non-String would throw ClassCastException.
		stableUsers = (List<String>) getIntent()
				.getSerializableExtra("ids");
		// Order matters: initTitle shows teamName, so the extras are read first, and initViews
		// must find the list view before the request's callback uses it.
		initTitle();
		initViews();
		getRepairAcceptAreaList();
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) this
				.findViewById(R.id.left_button);
		TextView title = (TextView) this.findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("维修项目");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		TextView tv_title2 = (TextView) this.findViewById(R.id.tv_title2);
		tv_title2.setVisibility(View.VISIBLE);
		tv_title2.setText(teamName);
		tv_title2.setTextColor(getResources().getColor(R.color.white));
		tv_title2.setTextSize(10);

		leftButton.setOnClickListener(this);
		TextView rightText = (TextView) this.findViewById(R.id.right_text);
		rightText.setText("提交");
		rightText.setTextColor(getResources().getColor(R.color.white));
		rightText.setTextSize(14);

		// The submit text is set up but hidden, so the back button is the only visible title
		// action.
		rightText.setVisibility(View.GONE);
		rightText.setOnClickListener(this);
	}

	private void initViews() {
		pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);


		edit_accept_area_tv = (TextView) findViewById(R.id.edit_accept_area_tv);
		edit_accept_area_tv.setOnClickListener(this);

		edit_accept_people_tv = (TextView) findViewById(R.id.edit_accept_people_tv);
		edit_accept_people_tv.setOnClickListener(this);
		findViewById(R.id.ll_title).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks on the two edit text views and the hidden submit
		// text reach here and do nothing.
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
		}
	}

	/**
	 * Without a connection it only shows a toast, with no spinner and no request.
	 */
	private void getRepairAcceptAreaList() {
		if (NetworkState.hasInternet(SchoolRepairProjectByTeamListActivity.this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of 0 makes each call reach the server instead of reusing a cached GET
			// response.
			http.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("premisesId", premisesId);
			params.addQueryStringParameter("teamId", teamId);
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			http.send(
					HttpRequest.HttpMethod.GET,
					"http://repair-server.example:8080"
							+ "/api/app/repair/setting/area/getProjectByPremisesIdAndTeamId",
					params, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// optInt returns 0 when "code" is missing, so such a reply takes
								// the else branch and toasts "0 " followed by the message.
								if (object.optInt("code") == 200) {
									// A missing or non-array "body" throws here, before the lists
									// are cleared, so the previous data stays on screen.
									JSONArray obj = object.getJSONArray("body");
									employeelist.clear();
									employeeGroupCheckBox.clear();
									List<ProjectCategory> list = JSONBuilder.getBuilder().jsonToObjects(
											obj.toString(), ProjectCategory.class);
									// A null or empty parse result leaves employeelist empty,
									// which gives an adapter with no groups.
									if(list !=null && list.size()>0){
										employeelist.addAll(list);
									}
									employeeAdapter = new EmployeeAdapter();
									pickEmployeeListView.setAdapter(employeeAdapter);
									for (int i = 0; i < employeelist.size(); i++) {
										// Every group is expanded as soon as the new adapter is
										// set.
										pickEmployeeListView.expandGroup(i);

										Group group = new Group();
										group.setGroupPosition(i);
										group.setGroupChecked(false);
										// Each category must carry a non-null project list; a null
										// list would throw here, and getChildrenCount would throw
										// on it as well.
										List<Project> employeeBeanList = employeelist
												.get(i).getProjectList();
										List<Child> childList = new ArrayList<>();
										for (int j = 0; j < employeeBeanList.size(); j++) {
											Child child = new Child();
											child.setChildPosition(j);
											child.setChildChecked(false);
											// The child's userId holds the project's id, which is
											// what the "ids" extra is matched against.
											String userId = employeeBeanList
													.get(j).getId();
											child.setUserId(userId);
											childList.add(child);
										}

										// Each stable id is compared with every child in this
										// group; for example, ids ["7"] against projects with ids
										// "3" and "7" checks only the second child. A duplicate id
										// just sets the same flag again.
										if (stableUsers != null && stableUsers.size() > 0) {
											for (int m = 0; m < stableUsers.size(); m++) {
												String id = stableUsers.get(m);
												for (int k = 0; k < childList.size(); k++) {
													Child child1 = childList.get(k);
													if (child1.getUserId() != null && child1.getUserId().equals(id)) {
														child1.setChildChecked(true);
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
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e) {
								// A parse error stops the spinner and logs the trace without a
								// toast.
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							// Transport failures stop the spinner and show a fixed message,
							// leaving the current list unchanged.
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}


	/**
	 * Reads categories as groups and their projects as children straight from employeelist. It
	 * does not consult the Group/Child check records.
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return employeelist.get(groupPosition).getProjectList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return employeelist.get(groupPosition).getProjectList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, so they stay stable only while employeelist is unchanged;
			// it is rebuilt only in the success callback, before notifyDataSetChanged.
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
		public View getGroupView(int groupPosition, boolean isExpanded,
		                         View convertView, ViewGroup parent) {
			if (null == convertView) {
				// Inflating with a null parent means the row ignores layout params from the list;
				// recycled rows skip this and only have their text reset.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.repair_area_list_parent_item_layout, null);
			}
			TextView num = (TextView) convertView.findViewById(R.id.num);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			ImageView group_indicator = (ImageView) convertView
					.findViewById(R.id.group_indicator);
			group_indicator.setVisibility(View.VISIBLE);
			ProjectCategory repairAreaPremises = employeelist.get(groupPosition);
			// The one-based number is set but then hidden, so only the category name shows.
			num.setText(groupPosition + 1 + "");
			num.setVisibility(View.INVISIBLE);
			name.setText(repairAreaPremises.getName());
			// The arrow follows the expansion state passed in by the list, so collapsing a group
			// redraws it pointing down.
			if (isExpanded)// true if expanded, false if collapsed
				group_indicator.setBackgroundResource(R.drawable.arrow_up_gray);
			else
				group_indicator.setBackgroundResource(R.drawable.arrow_down_gray);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
		                         boolean isLastChild, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.repair_by_area_list_child_item_layout, null);
			}
			TextView num = (TextView) convertView.findViewById(R.id.num);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView user = (TextView) convertView.findViewById(R.id.user);
			// The user line in the child layout is hidden; a project row shows only its name.
			user.setVisibility(View.GONE);
			Project RepairPremises = employeelist.get(groupPosition)
					.getProjectList().get(childPosition);
			name.setText(RepairPremises.getName());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Check state for one category. isCanCheck starts true here, unlike Child.
	 */
	class Group {
		private int groupPosition;
		// 设置父项是否被选中
		private boolean isGroupChecked;
		// 子项实例
		private List<Child> childList = new ArrayList<Child>();

		private boolean isCanCheck = true;

		/**
		 * @return int return the groupPosition
		 */
		public int getGroupPosition() {
			return groupPosition;
		}

		/**
		 * @param groupPosition the groupPosition to set
		 */
		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		/**
		 * @return boolean return the isGroupChecked
		 */
		public boolean isGroupChecked() {
			return isGroupChecked;
		}

		/**
		 * @param isGroupChecked the isGroupChecked to set
		 */
		public void setGroupChecked(boolean isGroupChecked) {
			this.isGroupChecked = isGroupChecked;
		}

		/**
		 * @return List<Child> return the childList
		 */
		public List<Child> getChildList() {
			return childList;
		}

		/**
		 * @param childList the childList to set
		 */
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
	 * Check state for one project at ChildPosition. isCanCheck starts false, and userId holds the
	 * project id used for pre-checking.
	 */
	class Child {
		private int ChildPosition;
		// 孩子项是否被选中的标记
		private boolean isChildChecked;
		private boolean isCanCheck = false;

		private String userId;

		/**
		 * @return int return the ChildPosition
		 */
		public int getChildPosition() {
			return ChildPosition;
		}

		/**
		 * @param ChildPosition the ChildPosition to set
		 */
		public void setChildPosition(int ChildPosition) {
			this.ChildPosition = ChildPosition;
		}

		/**
		 * @return boolean return the isChildChecked
		 */
		public boolean isChildChecked() {
			return isChildChecked;
		}

		/**
		 * @param isChildChecked the isChildChecked to set
		 */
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

		public void setCanCheck(boolean canCheck) {
			isCanCheck = canCheck;
		}
	}
}
