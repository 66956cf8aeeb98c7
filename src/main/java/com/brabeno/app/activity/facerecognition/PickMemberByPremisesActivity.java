/*
 * Lets the user pick premises grouped by area and returns the chosen premises IDs to the caller.
 * onCreate reads the preselected IDs, collegeId and mainframeId from the intent. getAreaPremises
 * then fetches per-area counts and builds two lists kept in step by index: employeelist holds the
 * server's AreaCountVo data, and employeeGroupCheckBox holds one Group of Child check states per
 * area. EmployeeAdapter draws rows from both lists, and its checkbox listeners update the flags
 * through the check helpers. Tapping the right title text collects the checked IDs with getIds and
 * finishes with RESULT_OK.
 */
package com.brabeno.app.activity.facerecognition;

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
import com.brabeno.app.activity.facerecognition.bean.AreaCountVo;
import com.brabeno.app.activity.facerecognition.bean.PremisesCountVo;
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

public class PickMemberByPremisesActivity extends NormalActivity{
	
	private Context mContext;
	/**
	 * Area data from the server; index i here must line up with index i of employeeGroupCheckBox,
	 * because the adapter reads both by the same group position.
	 */
	private List<AreaCountVo> employeelist = new ArrayList<AreaCountVo>();
	/**
	 * Check state for each area, rebuilt on every successful fetch; a Group's child list follows
	 * the order of that area's premises list.
	 */
	private List<Group>  employeeGroupCheckBox=new ArrayList<Group>();
	ExpandableListView pickEmployeeListView;
	private EmployeeAdapter employeeAdapter;
	//已经选中的楼宇ID
	private List<String> stableUsers=null;
	private String collegeId;
	private String mainframeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.pick_premises_member_layout);
		
		// Unchecked cast of the "ids" extra, which may be null, in which case the fetch starts
		// with nothing checked; it must be read before getAreaPremises, which matches children
		// against it.
		stableUsers=(List<String>) getIntent().getSerializableExtra("ids");
		// collegeId and mainframeId are sent unchanged as query parameters of the fetch.
		collegeId = getIntent().getStringExtra("collegeId");
		mainframeId= getIntent().getStringExtra("mainframeId");

		
		initTitle();
		initViews();
		
		// Called last so that the list view found in initViews exists when the response callback
		// sets the adapter.
		getAreaPremises();

	}
	


	private void initTitle() {
		ImageButton mLeftButton = (ImageButton) findViewById(R.id.left_button);
		TextView mTitle = (TextView) findViewById(R.id.titleTxt);
		mLeftButton.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setTextColor(getResources().getColor(R.color.white));
		mTitle.setTextSize(18);
		mTitle.setText("选择楼宇");
		// Both title controls route to this activity's onClick, which switches on the view id.
		mLeftButton.setOnClickListener(this);
		
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(getResources().getColor(R.color.white));
		right_text.setTextSize(14);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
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
	        // The IDs go back only when at least one is chosen, under the same "ids" key the
	        // caller sent, as a Serializable list; with nothing checked the screen stays open and
	        // shows a toast.
	        case R.id.right_text:
	        	List<String> ids= getIds();
	        	if(ids!=null&&ids.size()>0){
	        		Intent intent = new Intent();
	        		intent.putExtra("ids", (Serializable)ids);
	        		setResult(RESULT_OK, intent);
	        		finish();
	        	}else{
	        		showCustomToast("请选择楼宇");
	        	}
	        	break;

        default:
            break;
		}
	}
	
	
	/**
	 * Loads area and premises counts with a GET and rebuilds the whole selection model; with no
	 * network only a toast is shown and both lists keep their current contents.
	 */
	private void getAreaPremises(){

		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of 0 ms makes every call reach the server, so the counts are current.
			http.configCurrentHttpCacheExpiry(1000 * 0);// 不使用缓存
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId",collegeId);
			params.addQueryStringParameter("mainframeId",mainframeId);
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			http.send(HttpRequest.HttpMethod.GET, "http://api.host.example:8080/api/app/face/user/count/premises",
					params,new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							String result = responseInfo.result.toString();
							try {
								org.json.JSONObject jsonObject = new org.json.JSONObject(
										result);
								// optInt yields 0 when "code" is absent, which falls into the
								// error branch below.
								int code = jsonObject.optInt("code");
								if (code == 200) {
									org.json.JSONArray jsonArray = jsonObject
											.getJSONArray("body");
									stopProcess();
									// Both lists are cleared before refilling so repeated fetches
									// don't stack stale groups.
									employeelist.clear();
									
									employeeGroupCheckBox.clear();
									
									
									List<AreaCountVo> tempEmpList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),AreaCountVo.class);
									
									if(tempEmpList!=null&&tempEmpList.size()>0){
										employeelist.addAll(tempEmpList);
									}

									// A new adapter is set on each fetch; expandGroup below needs
									// an adapter on the view to have groups to expand.
									employeeAdapter = new EmployeeAdapter();
									pickEmployeeListView.setAdapter(employeeAdapter);
									
									// Builds one Group per area with every child unchecked and
									// keyed by its premisesId, so employeeGroupCheckBox ends with
									// the same size and order as employeelist.
									for (int i = 0; i < employeelist.size(); i++) {
										
										//默认展开
										pickEmployeeListView.expandGroup(i);
										
										Group group = new Group();
										group.setGroupPosition(i);
										group.setGroupChecked(false);
										
										List<PremisesCountVo> employeeBeanList = employeelist.get(i).getPremises();
										
										List<Child> childList=new ArrayList<Child>();
										for(int j=0;j<employeeBeanList.size();j++){
											Child child = new Child();
											child.setChildPosition(j);
											child.setChildChecked(false);
											
											String userId = employeeBeanList.get(j).getPremisesId();
											child.setUserId(userId);
											childList.add(child);
										}								
										
										//已选中的楼宇默认勾选
										if(stableUsers!=null&&stableUsers.size()>0){
											for(int istable=0;istable<stableUsers.size();istable++){
												String stableUserId=stableUsers.get(istable);
												for(int k=0;k<childList.size();k++){
													Child  stablechild=childList.get(k);
													if(stablechild.getUserId()!=null&&stablechild.getUserId().equals(stableUserId)){
														stablechild.setChildChecked(true);
													}
												}
											}
										}
										
										
										group.setChildList(childList);
										
										employeeGroupCheckBox.add(group);
									}
									// Refresh after the Group list is complete so that every row
									// reads full check state.
									employeeAdapter.notifyDataSetChanged();
									
									
								} else {
									stopProcess();
									// Shows the reply's numeric code and its message, separated by
									// a space.
									showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
									
								}
							} catch (JSONException e) {
								// If the reply isn't valid JSON or has no "body" array, the lists
								// are left as they were, the progress indicator is dismissed and
								// the trace is logged, but the user sees no message.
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
	
	
	

	// 选中组CheckBox
		private void checkedGroupCheckBox(int groupPosition) {
			// 选中组checkBox
			employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
			// 选中子checkBox
			List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
			// Checks the group and each child whose premises ID is non-empty, reading the ID from
			// employeelist at the same indices; children with an empty ID stay unchecked. Runs on
			// a group tick, and when a child click completes the set.
			if (childList != null) {
				for (int i = 0; i < childList.size(); i++) {
					if (!TextUtils.isEmpty(employeelist.get(groupPosition)
							.getPremises().get(i).getPremisesId())) {
						childList.get(i).setChildChecked(true);
					}
				}
			}

			employeeAdapter.notifyDataSetChanged();
		}

		// 子Item选中数量
		private int getChildCheckedCount(int groupPosition) {
			// Counts the checked children of one group; a null child list gives 0.
			int count = 0;
			List<Child> childList = employeeGroupCheckBox.get(
					groupPosition).getChildList();
			if (childList != null) {
				for (int i = 0; i < childList.size(); i++) {
					if (childList.get(i).isChildChecked()) {
						count++;
					}
				}
			}
			return count;
		}

		// 取消组CheckBox选中
		private void unCheckGroupCheckBox(int groupPosition) {
			// Clears the group flag and every child in it, then redraws; unlike the check path, no
			// child is skipped.
			employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
			
			List<Child>  childList = employeeGroupCheckBox.get(
					groupPosition).getChildList();
			for(int i=0;i<childList.size();i++){
				childList.get(i).setChildChecked(false);
			}
			
			employeeAdapter.notifyDataSetChanged();
		}

		// 判断组item中的checkbox是否全不选
		private boolean isAllChildUnChecked(int groupPosition) {
			// True when no child is checked, which includes a group with no children.
			boolean isUnCheckedAll = true;
			List<Child> childrenEmpList = employeeGroupCheckBox.get(
					groupPosition).getChildList();
			for (int i = 0; i < childrenEmpList.size(); i++) {
				boolean isChecked = childrenEmpList.get(i).isChildChecked();
				if (isChecked) {
					isUnCheckedAll = false;
					break;
				}
			}
			return isUnCheckedAll;
		}
		
		// 判断组item中的checkbox是否全选
		private boolean isAllChildChecked(int groupPosition) {
			// True when every child is checked, which includes a group with no children; for
			// children [true, false] the loop stops at index 1 and returns false.
			boolean isCheckedAll = true;
			List<Child> childrenEmpList = employeeGroupCheckBox.get(
					groupPosition).getChildList();
			for (int i = 0; i < childrenEmpList.size(); i++) {
				boolean isChecked = childrenEmpList.get(i).isChildChecked();
				if (!isChecked) {
					isCheckedAll = false;
					break;
				}
			}
			return isCheckedAll;
		}



	
	
	
	/**
	 * Check state for one premises row; userId holds the premisesId, and ChildPosition is the row
	 * index within its group.
	 */
	class Child{
		
		private  int ChildPosition;
		private boolean isChildChecked;
		private String userId;
		
		//控个是否可以改变选中状态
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

		public void setChildChecked(boolean childChecked) {
			isChildChecked = childChecked;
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
	
	/**
	 * Check state for one area row; childList starts empty and is replaced through setChildList
	 * during the fetch.
	 */
	class Group{
		private int groupPosition;
		private boolean isGroupChecked;
		private List<Child> childList=new ArrayList<PickMemberByPremisesActivity.Child>();
		//控个是否可以改变选中状态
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
		public void setGroupChecked(boolean groupChecked) {
			isGroupChecked = groupChecked;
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
    * Labels and counts come from employeelist while check marks come from employeeGroupCheckBox,
    * so both lists must have matching sizes whenever a row is drawn.
    */
   class EmployeeAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null area or a null premises list gives 0 children instead of throwing.
			if (employeelist.get(groupPosition) != null
					&& employeelist.get(groupPosition).getPremises() != null) {
				return employeelist.get(groupPosition).getPremises().size();
			} else
				return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			if (employeelist.get(groupPosition) != null
					&& employeelist.get(groupPosition).getPremises() != null) {
				return employeelist.get(groupPosition).getPremises()
						.get(childPosition);
			} else
				return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// IDs are plain positions, so child IDs repeat across groups.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Row views are recycled; every field, tag and listener is set again below so nothing
			// carries over from the previous row.
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_premises_parent_item_layout, parent, false);
			}  
			final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
			boolean isChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
			parentBox.setChecked(isChecked);
			// The group index goes on the box as a tag because the view can be reused for another
			// group; the click listener reads it back from there.
			parentBox.setTag(groupPosition);

			TextView parentName = (TextView) convertView.findViewById(R.id.name_tv);
			TextView all_count = (TextView) convertView.findViewById(R.id.all_count);
			TextView bind_count = (TextView) convertView.findViewById(R.id.bind_count);
			TextView unbindcount = (TextView) convertView.findViewById(R.id.unbindcount);
			ImageView group_right_button = (ImageView) convertView.findViewById(R.id.group_right_button);
			
			parentName.setText(employeelist.get(groupPosition).getAreaName());
			// Concatenating with "" turns each count into a String for setText.
			all_count.setText(""+employeelist.get(groupPosition).getReside());
			bind_count.setText(""+employeelist.get(groupPosition).getBind());
			unbindcount.setText(""+employeelist.get(groupPosition).getUnbind());
			
			if(isExpanded){
				group_right_button.setImageResource(R.drawable.arrow_down);
			}else{
				group_right_button.setImageResource(R.drawable.arrow_right);
			}

			// A click listener is used rather than a check-change listener, so setChecked during
			// binding doesn't trigger it; the box's state after the tap decides whether the whole
			// group is checked or cleared.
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

		@Override
		public View getChildView(final int groupPosition,
				int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_premises_child_item_layout, parent, false);
			}  
			
			// The child layout reuses the id group_check_box for its own checkbox.
			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
			boolean isChecked = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked();
			childBox.setChecked(isChecked);
			// The tag holds the child index, while the group index comes from the final parameter.
			childBox.setTag(childPosition);

			TextView parentName = (TextView) convertView.findViewById(R.id.name_tv);
			TextView all_count = (TextView) convertView.findViewById(R.id.all_count);
			TextView bind_count = (TextView) convertView.findViewById(R.id.bind_count);
			TextView unbindcount = (TextView) convertView.findViewById(R.id.unbindcount);
			
			PremisesCountVo premisesCountVo = employeelist.get(groupPosition).getPremises().get(childPosition);
			parentName.setText(premisesCountVo.getName());
			all_count.setText(""+premisesCountVo.getReside());
			bind_count.setText(""+premisesCountVo.getBind());
			unbindcount.setText(""+premisesCountVo.getUnbind());

			// Stores the new child state, then syncs the group. For example, in a group of 3 with
			// 2 checked, ticking the third calls checkedGroupCheckBox. Unticking any one of them
			// afterwards clears the group flag but leaves the other two checked.
			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isChecked = childBox.isChecked();
					int tag = Integer.parseInt(childBox.getTag().toString());
					employeeGroupCheckBox.get(groupPosition).getChildList()
							.get(tag).setChildChecked(isChecked);
					// 如果子条目都选中，组也要选中
					boolean allChecked = isAllChildChecked(groupPosition);
					if (allChecked) {
						checkedGroupCheckBox(groupPosition);
					} else {
						// 如果子条目未全部选中，组取消选中
						boolean isGroupChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
						if(isGroupChecked){
							employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
						}
							employeeAdapter.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
   
   /**
    * Walks groups, then children, in order and collects each checked child's non-null, non-empty
    * ID. It never returns null, so nothing qualifying gives an empty list; a premises checked
    * under two areas appears twice.
    */
   private List<String> getIds(){
	   List<String> idList=new ArrayList<String>();
	   for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
		   List<Child> list = employeeGroupCheckBox.get(i).getChildList();
		   for(int j=0;j<list.size();j++){
			   if(list.get(j).isChildChecked()&&list.get(j).getUserId()!=null&&!"".equals(list.get(j).getUserId())){
				   idList.add(list.get(j).getUserId());
			   }
		   }   
	   }
	   return idList;
   }

}
