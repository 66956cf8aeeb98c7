/*
 * Lets a user pick, for each repair project, the premises it covers, and returns the picked
 * premises to the caller. On the first resume it loads the repair categories, then sends one
 * project request per category and fills the upper expandable list once every reply is in. Tapping
 * a project loads that project's areas and premises, which are cached per project id, into the
 * lower list. Toggling projects, area "select all" boxes or single premises updates each premises'
 * status and the shared upPremises list. Either title-bar text button returns upPremises, with
 * result code 1502 or 1503.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.AreaPermissionVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamProjectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SchoolRepairQuickFastProjectSelectActivity extends NormalActivity implements OnClickListener {
	private MyAdapter adapter;
	private MyAdapter2 adapter2;
	private ImageView user_count;
	/**
	 * Category data for the upper list: the category list plus a map from category id to its
	 * projects, filled one category at a time.
	 */
	private TeamProjectVo teamProjectVo;
	/**
	 * Number of project-list requests still waiting for a reply; the spinner and the upper list
	 * refresh wait for it to reach 0.
	 */
	private int count2;
	private int[] count3;
	private List<PremisesProjectOfficer> updata = new ArrayList<PremisesProjectOfficer>();
	private TeamOfficer teamOfficer;
	private int type = 0;
	
	/**
	 * Premises the user has picked, each marked with status 1 and carrying the picked project's id
	 * in its createTime field; this list is what gets returned.
	 */
	private List<Premises> upPremises = new ArrayList<Premises>();
	/**
	 * Area and premises data for the project shown in the lower list; it is replaced on every
	 * project tap, from the cache or from the network.
	 */
	private AreaPermissionVo areaPermissionVo;
	/**
	 * Maps an area id to 1 when its "select all" box is on and 0 when it is off; a fresh fetch
	 * sets every area of the project to 1.
	 */
	private HashMap<String,Integer> hashMapState = new HashMap<>();
	
	boolean isSelected = true;
	ExpandableListView mainlistview = null;
	ExpandableListView mainlistview2 = null;
	/**
	 * Project most recently tapped; its id is written into premises as they are picked, and its
	 * status decides whether area boxes show as checked.
	 */
	private Project selectProject;
	private boolean isOnCreate;
	/**
	 * Cache from project id to its fetched area data, so tapping the same project again reuses the
	 * same Premises objects and keeps their statuses.
	 */
	private HashMap<String, AreaPermissionVo> allPremises = new HashMap<>();
	/**
	 * Only sets the flag; view setup and loading wait for onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_area_select_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Setup and the network load run only on the first resume of this instance, so coming back
		// to the screen keeps the loaded data and the current picks.
		if (isOnCreate) {
			isOnCreate = false;
			type = getIntent().getIntExtra("type", 0);
			initTitle();
			initViews();
			getSchoolRepairProjectCategory();
		} 
		
	}

	/**
	 * Sets up the title bar: the back button closes the screen, and both right-hand text buttons
	 * route to onClick to return the picks.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("添加维修项目配置");
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("确定");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text2 = (TextView) findViewById(R.id.right_text2);
		right_text2.setTextColor(Color.WHITE);
		right_text2.setVisibility(View.VISIBLE);
		right_text2.setText("全选");
		right_text2.setOnClickListener(this);
	}


	/**
	 * Attaches the two expandable lists to their adapters; at this point neither data object is
	 * loaded, so both expand calls do nothing.
	 */
	private void initViews() {
		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);
		openListViewChild();
		mainlistview2 = (ExpandableListView) findViewById(R.id.listView2);
		adapter2 = new MyAdapter2();
		mainlistview2.setAdapter(adapter2);
		mainlistview2.setGroupIndicator(null);
		openListViewChild2();
		
		findViewById(R.id.tv1).setOnClickListener(this);
		findViewById(R.id.tv2).setOnClickListener(this);
		// The first container is hidden while the two lists stay in use.
		findViewById(R.id.container1).setVisibility(View.GONE);
		findViewById(R.id.user_count).setOnClickListener(this);
		user_count = (ImageView) findViewById(R.id.user_count);
		setTextMsg(R.id.name, "承修项目");
		setTextMsg(R.id.num, "承修区域");
	}

	/**
	 * Handles the title-bar clicks; the back actions finish with no result set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		// Returns the whole upPremises list as the "item" extra with result code 1502; an
		// ArrayList can be put directly as a Serializable.
		case R.id.right_text:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", (Serializable) upPremises);
			intent.putExtras(bundle);
			setResult(1502, intent);
			finish();
			break;
		// Same payload as the confirm button, but with result code 1503, so the caller can tell
		// the two buttons apart.
		case R.id.right_text2:
			Intent intent1 = new Intent();
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("item", (Serializable) upPremises);
			intent1.putExtras(bundle1);
			setResult(1503, intent1);
			finish();
			break;
		case R.id.title_left_text:
			finish();
		default:
			break;
		}
	}
	/**
	 * Expands each category group in teamProjectVo; it expands none while the data is null.
	 */
	private void openListViewChild() {
		if (teamProjectVo!=null&&teamProjectVo.getCategorys()!=null) {
			int count = teamProjectVo.getCategorys().size();
			for (int i = 0; i < count; i++) {
				mainlistview.expandGroup(i);
			}
		}
	}
	/**
	 * Expands every area group so all premises show without a tap; it is called again after each
	 * refresh of the lower list.
	 */
	private void openListViewChild2() {
		if (areaPermissionVo!=null&&areaPermissionVo.getAreas()!=null) {
			for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
				mainlistview2.expandGroup(i);
			}
		}
	}

	/**
	 * Upper list: one group per project category, with that category's projects as children, taken
	 * from the map in teamProjectVo keyed by category id.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		public int getGroupCount() {
			return teamProjectVo!=null&&teamProjectVo.getCategorys()!=null?teamProjectVo.getCategorys().size():0;
		}

		/**
		 * A category whose project request failed or has not come back has no entry in the map, so
		 * it shows 0 children.
		 */
		public int getChildrenCount(int groupPosition) {
			if (teamProjectVo!=null&&teamProjectVo.getCategorys()!=null) {
				String parentId = teamProjectVo.getCategorys().get(groupPosition).getId();
				Map<String, List<Project>> project = teamProjectVo.getProjects();
				List<Project> projects = project.get(parentId);
				if (projects!=null) {
					return projects.size();
				}
			}
			return 0;
		}

		public ProjectCategory getGroup(int groupPosition) {
			return teamProjectVo!=null&&teamProjectVo.getCategorys()!=null?teamProjectVo.getCategorys().get(groupPosition):null;
		}

		public Project getChild(int groupPosition, int childPosition) {
			if (teamProjectVo!=null&&teamProjectVo.getCategorys()!=null) {
				String parentId = teamProjectVo.getCategorys().get(groupPosition).getId();
				Map<String, List<Project>> project = teamProjectVo.getProjects();
				List<Project> projects = project.get(parentId);
				if (projects!=null) {
					return projects.get(childPosition);
				}
			}
			return null;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final ProjectCategory item = getGroup(groupPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.num.getPaint().setFakeBoldText(true);
			if (item != null){
				holder.num.setText(item.getName() == null?"":item.getName());
			}
			if (isExpanded) {
				holder.user_count.setImageResource(R.drawable.arrow_down);
			} else {
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			return convertView;
		}

		/**
		 * Each project row has a checkbox showing status 1 as checked. The checkbox and the row
		 * both make this the selected project, but they differ in the state passed on.
		 */
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			final Project item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (item != null){
				holder.num.setText(item.getName()==null?"":item.getName());
				holder.num.setPadding(30, 0, 0, 0);
			}
			holder.user_count.setPadding(0, 0, 20, 0);
			if (item.getStatus() == 1) {
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			} else{
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			} 
			// Flips the project's status, then fetches or reuses its premises and sets every one
			// of them to the new status. For example, checking a project sends state 1, and every
			// premises is added to upPremises.
			holder.user_count.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (item.getStatus() == 1) {
						item.setStatus(0);
					} else {
						item.setStatus(1);
					}
					selectProject = item;
					notifyDataSetChanged();
					getIndexData4(item.getId(),item.getStatus());
				}
			});

			// A row tap passes state 2, which refreshChildUi ignores, so the premises of this
			// project appear with their current statuses unchanged.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectProject = item;
					notifyDataSetChanged();
					getIndexData4(item.getId(),2);
				}
			});
			return convertView;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ViewHolder {
			TextView num;
			ImageView user_count;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				view.setTag(this);
			}
		}
	}
	/**
	 * Lower list: one group per area of the selected project, with the premises allowed in that
	 * area as children, found through the permissions map keyed by area id.
	 */
	class MyAdapter2 extends BaseExpandableListAdapter {
		public int getGroupCount() {
			return areaPermissionVo!=null&&areaPermissionVo.getAreas()!=null?areaPermissionVo.getAreas().size():0;
		}

		/**
		 * Scans the permission map's keys for the area's id and returns the size of the first
		 * matching list; it returns 0 when no key matches or the list is null.
		 */
		public int getChildrenCount(int groupPosition) {
			if (areaPermissionVo!=null&&areaPermissionVo.getAreas()!=null&&areaPermissionVo.getPermissions()!=null) {
				String id = areaPermissionVo.getAreas().get(groupPosition).getId();
				HashMap<String, List<Premises>> map = areaPermissionVo.getPermissions();
				if(map==null||TextUtils.isEmpty(id))return 0;
				Set<String> keys = map.keySet();
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext())
				 {
				    String pId = iter.next();
				    if(TextUtils.isEmpty(pId)||!pId.equals(id))continue;
				    if(map.containsKey(id)){
				    	List<Premises> list = map.get(pId);
						if(list!=null)return list.size();
				    }
				 }
			}
			return 0;
		}

		public Area getGroup(int groupPosition) {
			return areaPermissionVo!=null&&areaPermissionVo.getAreas()!=null?areaPermissionVo.getAreas().get(groupPosition):null;
		}
		/**
		 * Returns the premises list for an area, or null when no key matches or the list is empty;
		 * used by the "select all" box.
		 */
		public List<Premises> getChild(Area area) {
			if (areaPermissionVo!=null&&areaPermissionVo.getPermissions()!=null) {
				String id = area.getId();
				HashMap<String, List<Premises>> map = areaPermissionVo.getPermissions();
				if(map==null||TextUtils.isEmpty(id))return null;
				Set<String> keys = map.keySet();
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext())
				 {
				    String pId = iter.next();
				    if(TextUtils.isEmpty(pId)||!pId.equals(id))continue;
				    if(map.containsKey(id)){
				    	List<Premises> list = map.get(pId);
				    	if (list.size() > 0)
							return list;
				    }
				 }
			}
			return null;
		}
		/**
		 * Finds the area's premises list by the same key scan and returns the item at
		 * childPosition.
		 */
		public Premises getChild(int groupPosition, int childPosition) {
			if (areaPermissionVo!=null&&areaPermissionVo.getAreas()!=null&&areaPermissionVo.getPermissions()!=null) {
				String id = areaPermissionVo.getAreas().get(groupPosition).getId();
				HashMap<String, List<Premises>> map = areaPermissionVo.getPermissions();
				if(map==null||TextUtils.isEmpty(id))return null;
				Set<String> keys = map.keySet();
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext())
				 {
				    String pId = iter.next();
				    if(TextUtils.isEmpty(pId)||!pId.equals(id))continue;
				    if(map.containsKey(id)){
				    	List<Premises> list = map.get(pId);
				    	if (list != null)
							return list.get(childPosition);
				    }
				 }
			}
			return null;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final Area item = getGroup(groupPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_withcircle_item, parent, false);
				new MainViewHolder(convertView);
			}
			MainViewHolder holder = (MainViewHolder) convertView.getTag();

			holder.num.getPaint().setFakeBoldText(true);
			if (item != null)
				holder.num.setText(item.getName());
			if (isExpanded) {
				holder.user_count.setImageResource(R.drawable.arrow_down);
			} else {
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			// The area box shows as checked only when the selected project itself is checked and
			// the area's state in hashMapState is 1.
			if(selectProject!=null&&selectProject.getStatus()==1&&item!=null&&!TextUtils.isEmpty(item.getId())&&hashMapState.get(item.getId())==1){
				holder.user_select_all.setImageResource(R.drawable.check_box_checked);
			}else{
				holder.user_select_all.setImageResource(R.drawable.check_box_unchecked);
			}
			// Flips the area's state in hashMapState, then applies it to every premises of the
			// area.
			holder.user_select_all.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (hashMapState.containsKey(item.getId())&&hashMapState.get(item.getId())==1) {
						if(item!=null&&!TextUtils.isEmpty(item.getId()))hashMapState.put(item.getId(), 0);
					}else{
						if(item!=null&&!TextUtils.isEmpty(item.getId()))hashMapState.put(item.getId(), 1);
					}
					// Example: with the selected project checked and the area now at 1, each
					// premises gets status 1 and the project id, and is added once to upPremises.
					// Otherwise each premises is set to 0 and removed.
					List<Premises> premisesList = getChild(item);
					if (premisesList!=null&&premisesList.size()>0) {
						if(selectProject!=null&&selectProject.getStatus()==1&&item!=null&&!TextUtils.isEmpty(item.getId())&&hashMapState.get(item.getId())==1){
							for (Premises p : premisesList) {
								p.setStatus(1);
								p.setCreateTime(selectProject.getId());
								if (!upPremises.contains(p)) upPremises.add(p);
							}
							notifyDataSetChanged();
						}else {
							for (Premises p : premisesList) {
								p.setStatus(0);
								upPremises.remove(p);
							}
							notifyDataSetChanged();
						}
					}
					
				}
			});
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			return convertView;
		}

		/**
		 * Premises rows are checked when their status is 1. A status-0 row is checked only if
		 * isSelected matches it against upPremises.
		 */
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			final Premises item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (item != null&&item.getName()!=null)
				holder.num.setText(item.getName());
			else
			holder.num.setText("");
			holder.num.setPadding(30, 0, 0, 0);
			holder.user_count.setPadding(0, 0, 20, 0);
			if (item.getStatus() == 1) {
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			} else if(item.getStatus() == 0) {
				if (isSelected(item.getId(),item.getCreateTime())) {
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				}else {
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
				}
			}
			// Tapping a row flips that single premises. Picking it stamps the selected project's
			// id and adds it to upPremises; unpicking it removes it.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.getStatus() == 1) {
						item.setStatus(0);
						upPremises.remove(item);
						// Unpicking one premises turns off its area's "select all" state, so the
						// area box shows as unchecked.
						hashMapState.put(getGroup(groupPosition).getId(),0);
					} else {
						item.setStatus(1);
						item.setCreateTime(selectProject.getId());
						upPremises.add(item);
					}
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class MainViewHolder {
			TextView num;
			ImageView user_count;
			ImageView user_select_all;

			public MainViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				user_select_all = (ImageView) view.findViewById(R.id.user_select_all);
				view.setTag(this);
			}
		}

		class ViewHolder {
			TextView num;
			ImageView user_count;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Clears the selected project when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		selectProject = null;
	}

	
	/**
	 * Loads the categories for the current user and college. The spinner opened here is closed on
	 * any early error, or once every per-category request has answered.
	 */
	private void getSchoolRepairProjectCategory() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		Logs.log(params);
		showProcess();
		httpUtils.send(HttpMethod.GET, "http://api.example:8080/api/app/repair/setting/project/category/getForQuickConfig", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Logs.log("取大大      分类result=" + result);

				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") == 200) {
						if (obj.has("body")) {
							List<ProjectCategory> projectCategoryList = JSONBuilder.getBuilder().jsonToObjects(
									obj.getString("body"), ProjectCategory.class);
							// Starts a fresh data object with an empty project map, which the
							// per-category replies fill in by category id.
							teamProjectVo = new TeamProjectVo();
							teamProjectVo.setCategorys(projectCategoryList);
							teamProjectVo.setProjects(new HashMap<String, List<Project>>());
							// One request goes out per category, and count2 starts at that number.
							// For example, 3 categories give count2 = 3, and each reply lowers it
							// by one until the last reply brings it to 0.
							count2 = projectCategoryList.size();
							if (count2 > 0) {
								for (int i = 0; i < projectCategoryList.size(); i++) {
									getSchoolRepairProject(i, projectCategoryList.size(), projectCategoryList.get(i).getId());
								}
							} else {
								stopProcess();
								ToastUtil.showL(context, "没有相关维修项目");
							}

						} else {
							stopProcess();
							ToastUtil.showL(context, "未获取维修项目：no value for body");
						}
					} else {
						stopProcess();
						ToastUtil.showL(context, obj.getString("message"));
					}
				} catch (Exception e) {
					stopProcess();
					ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showL(context, "未获取维修项目：" + s);
				stopProcess();
			}
		});
	}

	/**
	 * Fetches the projects of one category. Replies can come back in any order, because each list
	 * is stored under its own categoryId.
	 */
	private void getSchoolRepairProject(final int i, int size, final String categoryId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("categoryId", categoryId);
		Logs.log(params);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpMethod.GET, "http://api.example:8080/api/app/repair/setting/project/get", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// count2 counts the category requests still pending
				count2--;
				Logs.log("count2="+count2);
				String result = responseInfo.result;
				Logs.log("取小分类result=" + result);
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") == 200) {
						if (obj.has("body")) {
							List<Project> projectList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),
									Project.class);
							// Rebuilds the map if it is missing and stores this category's list. A
							// null list from the parser is stored too, and shows as 0 children.
							Map<String, List<Project>> map = teamProjectVo.getProjects();
							if(map == null)map = new HashMap<String, List<Project>>();
							map.put(categoryId, projectList);
							teamProjectVo.setProjects(map);
							if(projectList!=null){
								projectList.size();
							}
						} else {
							ToastUtil.showL(context, "未获取维修项目：no value for body");
						}
					} else {
						ToastUtil.showL(context, "未获取维修项目：" + obj.getInt("code") + "==" + obj.getString("message"));
					}
				} catch (Exception e) {
					ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
				}
				// The last reply to arrive, successful or not, closes the spinner and redraws the
				// upper list with every category's projects.
				if (count2 == 0) {
					stopProcess();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A failure also counts toward the pending total, and it closes the spinner right
				// away, even while other requests are still out.
				count2--;
				stopProcess();
				ToastUtil.showL(context, "未获取维修项目：" + s);
				if (count2 == 0) {
					adapter.notifyDataSetChanged();
				}

			}
		});
	}


	/**
	 * Makes a project's area data current, then applies state to its premises. It takes the cached
	 * copy when there is one, and otherwise requests the areas and premises not yet set for that
	 * project.
	 */
	private void getIndexData4(final String projectId, final int state) {
		if (allPremises.containsKey(projectId)) {
			areaPermissionVo = allPremises.get(projectId);
			refreshChildUi(projectId,state);
		}else {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("projectId", projectId);
			// The request carries the session token, the college and the project; the parsed
			// object arrives in onBack.
			HttpTools.request(context, "http://api.example:8080/api/app/repair/setting/team/project/getNotSetAreaPermission", 
					params, HttpMethod.GET, AreaPermissionVo.class, null, true, new CallBack<AreaPermissionVo>() {

						@Override
						public void onBack(AreaPermissionVo item, List<AreaPermissionVo> arr, int code) {
							// A fresh fetch sets every area's "select all" state to 1; the cached
							// path leaves hashMapState as it was.
							areaPermissionVo = item;
							if(areaPermissionVo!=null&&areaPermissionVo.getAreas()!=null&&areaPermissionVo.getAreas().size()>0){
								for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
									hashMapState.put(areaPermissionVo.getAreas().get(i).getId(),1);
								}
							}
							refreshChildUi(projectId,state);
						}

						@Override
						public void onFail(String msg) {
							
						}
					});
		}
		
	}

	/**
	 * Caches the current area data under the project id when it is not cached yet. It then applies
	 * state to every premises and redraws the lower list.
	 */
	private void refreshChildUi(String projectId,int state) {
		if (!allPremises.containsKey(projectId)) 
			allPremises.put(projectId, areaPermissionVo);
		if (areaPermissionVo!=null
				&&areaPermissionVo.getAreas()!=null
				&&areaPermissionVo.getPermissions()!=null){
			for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
				String id = areaPermissionVo.getAreas().get(i).getId();
				HashMap<String, List<Premises>> map = areaPermissionVo.getPermissions();
				if(map==null||TextUtils.isEmpty(id))continue;
				Set<String> keys = map.keySet();
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext())
				 {
				    String pId = iter.next();
				    if(TextUtils.isEmpty(pId)||!pId.equals(id))continue;
				    if(map.containsKey(id)){
				    	List<Premises> list = map.get(pId);
				    	// Only states 0 and 1 change anything. For state 1, each premises gets
				    	// status 1 and the project id and is added once to upPremises; state 0
				    	// sets status 0 and removes it; state 2 only redraws.
				    	if (list != null && (state==0||state==1)){
				    		for (int j = 0; j < list.size(); j++) {
				    			list.get(j).setStatus(state);
				    			list.get(j).setCreateTime(selectProject.getId());
				    			if (state == 1) {
				    				if (!upPremises.contains(list.get(j))) upPremises.add(list.get(j));
				    			}else if(state == 0){
				    				upPremises.remove(list.get(j));
				    			}
				    		}
				    		// After the matching key has been handled, the scan stops and moves on
				    		// to the next area.
				    		break;
				    	}
				    }
				 }
			}
		}
		// Redraws and re-expands the lower list, because a different project may bring a different
		// set of areas.
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}

	/**
	 * Logs both ids and reports whether this premises is picked for the given project.
	 */
	private boolean isSelected(String premisesId, String projectId) {
		Logs.log("projectId="+projectId);
		Logs.log("premisesId="+premisesId);
		if (upPremises == null && premisesId == null && projectId != null) {
			// Scans upPremises for an entry with the given premises id whose createTime holds the
			// given project id, and returns true on the first match.
			for (int i = 0; i < upPremises.size(); i++) {
				if (upPremises.get(i).getId() != null && upPremises.get(i).getId().equals(premisesId)) {
					if (upPremises.get(i).getCreateTime().equals(projectId)) {
						Logs.log("相同");
						return true;
					}
				}
			}
		}
		return false;
	}
}
