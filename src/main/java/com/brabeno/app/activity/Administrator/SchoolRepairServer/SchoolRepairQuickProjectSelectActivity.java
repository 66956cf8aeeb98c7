/*
 * Lets an administrator pick repair projects and, for each picked project, the premises it covers,
 * then returns the chosen premises to the caller. On first resume it fetches project categories,
 * then sends one project request per category and counts them down in count2 so the upper list
 * refreshes once after all have answered. Choosing a project in the upper list sets selectProject
 * and loads that project's areas and premises into the lower list, from the allPremises cache or
 * the server. Ticked premises collect in upPremises, each stamped with the selecting project's id
 * in createTime, and both title-bar text buttons send that list back and close.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lidroid.xutils.http.client.HttpRequest;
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

/**
 * The adapters are inner classes so they can read and change the activity's shared state directly:
 * teamProjectVo, areaPermissionVo, selectProject, upPremises and hashMapState.
 */
public class SchoolRepairQuickProjectSelectActivity extends NormalActivity implements View.OnClickListener {

	private List<PremisesProjectOfficer> updata=new ArrayList<PremisesProjectOfficer>();
	/**
	 * Read from the launching intent's "type" extra in onResume; 0 when the extra is absent.
	 */
	private int type=0;

	private ImageView user_count;
	private TeamProjectVo teamProjectVo;
	private MyAdapter adapter;
	private MyAdapter2 adapter2;
	/**
	 * Set in onCreate and cleared on the first onResume, so views are built and the category
	 * request is sent only once per activity instance, not on every return to the foreground.
	 */
	private boolean isOnCreate;
	/**
	 * Premises ticked so far across all projects; this is the list handed back in the result
	 * bundle. contains and remove on it go through Premises.equals.
	 */
	private List<Premises> upPremises=new ArrayList<Premises>();
	/**
	 * Select-all flag per area, keyed by area id: 1 means the area's header box counts as ticked,
	 * 0 means it does not. Every area returned by the server starts at 1.
	 */
	private HashMap<String,Integer> hashMapState =new HashMap<String,Integer>();
	/**
	 * Project last tapped in the upper list; its id is written into premises' createTime when they
	 * are ticked, so it must be set before a premises row or select-all box ticks anything.
	 */
	private Project selectProject;
	boolean isSelected = true;
	ExpandableListView mainlistview=null;
	ExpandableListView mainlistview2=null;
	/**
	 * Areas and premises of the chosen project, currently shown by the lower list; replaced each
	 * time another project is chosen.
	 */
	private AreaPermissionVo areaPermissionVo;
	private TeamOfficer teamOfficer;
	// number of category project requests still pending
	private int count2;
	private int[] count3;
	// area permissions cached per project id
	private HashMap<String,AreaPermissionVo> allPremises=new HashMap<String,AreaPermissionVo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.sr_area_select_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate=false;
			type=getIntent().getIntExtra("type",0);
			initTitle();
			initViews();
			// Starts the request chain; the upper list stays empty until the categories and then
			// every category's projects have arrived.
			getSchoolRepairProjectCategory();

		}
	}
	
	/**
	 * Sets up the title bar: a back button, the title, and two text buttons (right_text and
	 * right_text2), all routed to onClick.
	 */
	private void initTitle() {
		ImageButton leftButton =(ImageButton) findViewById(R.id.left_button);
		TextView title=(TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("添加维修项目配置");
		TextView right_text=(TextView) findViewById(R.id.right_text);
		right_text.setText("确定");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);

		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
        TextView right_text2=(TextView) findViewById(R.id.right_text2);
        right_text2.setTextColor(Color.WHITE);
        right_text2.setVisibility(View.VISIBLE);
        right_text2.setText("全选");
        right_text2.setOnClickListener(this);
	}
	/**
	 * Binds the upper list (categories and their projects) and the lower list (areas and their
	 * premises). Both open helpers return at once here because teamProjectVo and areaPermissionVo
	 * are still null.
	 */
	private void initViews() {
		mainlistview =(ExpandableListView)findViewById(R.id.listView1);
		adapter=new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);
		openListViewChild();

		 mainlistview2 =(ExpandableListView)findViewById(R.id.listView2);
		adapter2=new MyAdapter2();
		mainlistview2.setAdapter(adapter2);
		mainlistview2.setGroupIndicator(null);
		openListViewChild2();
		findViewById(R.id.tv1).setOnClickListener(this);
		findViewById(R.id.tv2).setOnClickListener(this);

		findViewById(R.id.container1).setVisibility(View.GONE);
		findViewById(R.id.user_count).setOnClickListener(this);
		user_count=(ImageView) findViewById(R.id.user_count);
		setTextMsg(R.id.name, "承修项目");
		setTextMsg(R.id.num, "承修区域");
	}

	/**
	 * Both right-hand text buttons return upPremises under the "item" key and finish; they differ
	 * only in result code, 1502 for right_text and 1503 for right_text2, so the caller tells them
	 * apart by that code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.right_text:
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The cast holds because upPremises is an ArrayList, which is Serializable; its
				// Premises elements must be serializable too when the bundle is written.
				bundle.putSerializable("item", (Serializable) upPremises);
				intent.putExtras(bundle);
				setResult(1502, intent);
				finish();
			}
			break;
			case R.id.right_text2:
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", (Serializable) upPremises);
				intent.putExtras(bundle);
				setResult(1503, intent);
				finish();
			}
				break;
			case R.id.title_left_text:
				finish();
				break;


		}
	}
	/**
	 * Expands every category group of the upper list; a no-op until teamProjectVo holds
	 * categories.
	 */
	private void openListViewChild()
	{
		if(teamProjectVo == null || teamProjectVo.getCategorys() == null)
		{
			return;
		}
		int count = teamProjectVo.getCategorys().size();
		for(int i = 0; i < count; i++)
		{
			mainlistview.expandGroup(i);
		}
	}
	/**
	 * Expands every area group so premises show without a tap; run after each load because a newly
	 * chosen project can bring a different number of areas.
	 */
	private void openListViewChild2()
	{

		if(areaPermissionVo == null || areaPermissionVo.getAreas() == null)
		{
			return;
		}
		for(int i = 0; i < areaPermissionVo.getAreas().size(); i++)
		{
			mainlistview2.expandGroup(i);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		selectProject=null;
	}

	/**
	 * Fetches the categories for the current user and college. On code 200 with a body it builds a
	 * fresh teamProjectVo with an empty project map and sends one project request per category,
	 * leaving the progress dialog open for the project callbacks to close. Every other outcome
	 * closes the dialog and shows a toast.
	 */
	private void getSchoolRepairProjectCategory()
	{
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpUtils util=HttpTools.getHttpUtils();
		Logs.log(params);
		showProcess();
		util.send(HttpRequest.HttpMethod.GET, "http://repair-api.example:8080/api/app/repair/setting/project/category/get", params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result=responseInfo.result;
				Logs.log("取大大      分类result="+result);
				try
				{
					JSONObject obj = new JSONObject(result);
					int code=obj.getInt("code");
					if(code==200)
					{
						if(obj.has("body"))
						{
							// An empty body array gives a list of size 0, which leads to the
							// no-projects toast below instead of any project request.
							List<ProjectCategory> projectCategoryList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),ProjectCategory.class);
							teamProjectVo = new TeamProjectVo();
							teamProjectVo.setCategorys(projectCategoryList);
							teamProjectVo.setProjects(new HashMap<String, List<Project>>());
							// Example: three categories set count2 to 3; the third project
							// callback to arrive, in whatever order, brings it to 0 and triggers
							// the single refresh.
							count2=projectCategoryList.size();
							if(count2 > 0)
							{
								for(int i = 0 ; i < projectCategoryList.size(); i++)
								{
									getSchoolRepairProject(i,projectCategoryList.size(),projectCategoryList.get(i).getId());
								}
							}
							else
							{
								stopProcess();
								ToastUtil.showL(context, "没有相关维修项目");
							}

						}
						else
						{
							stopProcess();
							ToastUtil.showL(context, "未获取维修项目：no value for body");
						}
					}
					else
					{
						stopProcess();
						ToastUtil.showL(context, "未获取维修项目："+obj.getInt("code")+"=="+obj.optString("message"));
					}
				}
				catch(Exception e)
				{
					stopProcess();
					ToastUtil.showL(context, "未获取维修项目："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showL(context, "未获取维修项目："+s);
				stopProcess();
			}
		});
	}

	/**
	 * Fetches the projects of one category and stores them in teamProjectVo's map under
	 * categoryId. Completion of the whole batch is tracked only through the shared count2.
	 */
	private void getSchoolRepairProject(int i,int size,final String categoryId)
	{
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("categoryId", categoryId);
		Logs.log(params);
		HttpUtils util=HttpTools.getHttpUtils();
		util.send(HttpRequest.HttpMethod.GET, "http://repair-api.example:8080/api/app/repair/setting/project/get", params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Decremented before any parsing, so an error code, missing body or parse failure
				// still counts this category as answered and does not hold back the final refresh.
				count2--;
				Logs.log("count2="+count2);
				String result=responseInfo.result;

				Logs.log("取小分类result="+result);
				try
				{
					JSONObject obj = new JSONObject(result);
					int code=obj.getInt("code");
					if(code==200)
					{
						if(obj.has("body"))
						{
							List<Project> projectList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),Project.class);

							Map<String, List<Project>> map = teamProjectVo.getProjects();
							// getSchoolRepairProjectCategory sets an empty map before sending
							// these requests, so this fallback only matters if that map is cleared
							// elsewhere.
							if(map == null)
							{
								map = new HashMap<String, List<Project>>();
							}
							// A category whose request fails or returns no body gets no entry, so
							// getChildrenCount reports 0 children for it.
							map.put(categoryId, projectList);
							teamProjectVo.setProjects(map);
							if(projectList!=null){
								projectList.size();
							}
						}
						else
						{
							ToastUtil.showL(context, "未获取维修项目：no value for body");
						}
					}
					else
					{
						ToastUtil.showL(context, "未获取维修项目："+obj.getInt("code")+"=="+obj.optString("message"));
					}
				}
				catch(Exception e)
				{
					ToastUtil.showL(context, "未获取维修项目："+e.getMessage());
				}
				// refresh once every category has answered
				if(count2==0){
					stopProcess();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A failed request also counts as answered, so the list still refreshes once the
				// remaining categories have replied.
				count2--;
				stopProcess();
				ToastUtil.showL(context, "未获取维修项目："+s);
				if(count2==0){
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Loads the areas and premises for projectId into areaPermissionVo, then applies state through
	 * refreshChildUi. A cached entry is reused as it is, so premises keep their ticks when the
	 * user switches between projects; only a first load goes to the server.
	 */
	private void getIndexData4(final String projectId, final int state){
		if(allPremises.containsKey(projectId)){
			areaPermissionVo = allPremises.get(projectId);
			refreshChildUi(projectId,state);
		}else{
			RequestParams params= HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("projectId", projectId);
			// The response is mapped to an AreaPermissionVo; onFail does nothing, so the lower
			// list keeps showing the previous project's data.
			HttpTools.request(context, "http://repair-api.example:8080/api/app/repair/setting/team/project/getNotSetAreaPermission", params, HttpRequest.HttpMethod.GET,
					AreaPermissionVo.class, null,true, new CallBack<AreaPermissionVo>() {
						@Override
						public void onBack(AreaPermissionVo item, List<AreaPermissionVo> arr, int code) {
							// item may be null; refreshChildUi then caches null for this project,
							// and later visits take the cached branch and show an empty lower
							// list.
							areaPermissionVo=item;
							if(areaPermissionVo!=null && areaPermissionVo.getAreas()!=null && areaPermissionVo.getAreas().size()>0){
								for(int i=0;i<areaPermissionVo.getAreas().size();i++){
									// Each newly loaded area starts with select-all flag 1;
									// refreshChildUi does not touch these flags, and unticking a
									// single premises later sets its area's flag to 0.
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
	// state 0/1 deselects/selects all premises of the project; other values only refresh
	private void refreshChildUi(String projectId,int state){
		// Caches areaPermissionVo under projectId on first arrival, so later visits show the same
		// objects, including any status changes made on them.
		if(!allPremises.containsKey(projectId)){
			allPremises.put(projectId,areaPermissionVo);
		}
		if(areaPermissionVo!=null && areaPermissionVo.getAreas()!= null && areaPermissionVo.getPermissions()!=null){
			String id=null;
			// For each area, the premises list is found by scanning the permission map for a key
			// equal to the area id. Example: state 1 for a project with area A (two premises) and
			// area B (one) ticks all three and adds to upPremises any not already there.
			for(int i=0;i<areaPermissionVo.getAreas().size();i++){
				id=areaPermissionVo.getAreas().get(i).getId();
				HashMap<String,List<Premises>> map = areaPermissionVo.getPermissions();
				if(map==null || TextUtils.isEmpty(id)){
					continue;
				}
				Set<String> keys = map.keySet();
				Iterator<String> iter = keys.iterator();
				while(iter.hasNext())
				{
					String pId = iter.next();

					if(TextUtils.isEmpty(pId) || !pId.equals(id))
					{
						continue;
					}
					if(map.containsKey(id)){
						List<Premises> listPremises = map.get(pId);
						// selectProject is set by both project click handlers before getIndexData4
						// runs, so it is non-null when premises are stamped here. State 2 skips
						// this block entirely.
						if(listPremises!=null && (state==0 || state==1)){
							for(int j=0;j<listPremises.size();j++){
								listPremises.get(j).setStatus(state);
								// createTime carries the id of the selected project
								listPremises.get(j).setCreateTime(selectProject.getId());
								if(state==1){
									if(!upPremises.contains(listPremises.get(j))){
										upPremises.add(listPremises.get(j));
									}
								}else if(state==0){
									upPremises.remove(listPremises.get(j));
								}
							}
							// Map keys are unique, so once the matching area's list is handled no
							// other key can match it.
							break;
						}
					}
				}
			}
		}
		// Redraws the lower list and re-expands its groups, also when state is 2 and no premises
		// changed.
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}

	/**
	 * Caches the label and icon of a row inflated from sr_select_list_item1 and stores itself as
	 * the view's tag; it serves category headers, project rows and premises rows, where the icon
	 * is either an arrow or a check box.
	 */
	class ViewHolder {
		TextView num ;
		ImageView user_count;
		public ViewHolder(View view) {
			num = (TextView) view
					.findViewById(R.id.num);
			user_count = (ImageView) view
					.findViewById(R.id.user_count);
			view.setTag(this);
		}
	}
	/**
	 * Holder for the lower list's area headers, which add a select-all check box (user_select_all)
	 * next to the expand arrow.
	 */
	class MainViewHolder {
		TextView num ;
		ImageView user_count,user_select_all;
		public MainViewHolder(View view) {
			num = (TextView) view
					.findViewById(R.id.num);
			user_count = (ImageView) view
					.findViewById(R.id.user_count);
			user_select_all = (ImageView) view
					.findViewById(R.id.user_select_all);
			view.setTag(this);
		}
	}

	/**
	 * Upper list adapter: groups are the categories in teamProjectVo, children are each category's
	 * projects looked up by category id in the project map.
	 */
	class MyAdapter extends BaseExpandableListAdapter{

		@Override
		public Project getChild(int groupPosition, int childPosition) {

			if(teamProjectVo == null || teamProjectVo.getCategorys() == null)
			{
				return null;
			}
			// Groups follow the category list order and projects are found by category id, so a
			// category without a stored entry returns null here.
			String parentId  = teamProjectVo.getCategorys().get(groupPosition).getId();
			Map<String,List<Project>> project = teamProjectVo.getProjects();
			List<Project> projects = project.get(parentId);

			return projects == null ? null : projects.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			// The check box and the row behave differently: the check box flips the project's
			// status and pushes that status (0 or 1) to all of its premises, while a row tap only
			// selects the project and shows its premises without changing ticks.
			final Project item = getChild(groupPosition, childPosition);
			if(convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_list_item1,
						parent, false);
				new ViewHolder(convertView);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			if(item != null)
			{
				holder.num.setText(item.getName() == null ? "" : item.getName());
				holder.num.setPadding(30, 0, 0, 0);
			}

			holder.user_count.setPadding(0, 0, 20, 0);
			if (item.getStatus()==1) {
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			}
			holder.user_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the status: 1 becomes 0, any other value becomes 1.
					if (item.getStatus()==1) {
						item.setStatus(0);
					} else {
						item.setStatus(1);
					}
					// Assigned before getIndexData4 because refreshChildUi and later premises
					// clicks stamp premises with this project's id.
					selectProject=item;
					adapter.notifyDataSetChanged();
					getIndexData4(item.getId(),item.getStatus());
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectProject=item;
					adapter.notifyDataSetChanged();
					// State 2 makes refreshChildUi only cache, redraw and expand, so existing
					// premises ticks stay as they are.
					getIndexData4(item.getId(),2);
				}
			});

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if(teamProjectVo == null || teamProjectVo.getCategorys() == null)
			{
				return 0;
			}
			String parentId  = teamProjectVo.getCategorys().get(groupPosition).getId();
			Map<String,List<Project>> project = teamProjectVo.getProjects();
			List<Project> projects = project.get(parentId);

			return projects == null ? 0 : projects.size();
		}

		@Override
		public ProjectCategory getGroup(int groupPosition) {
			return teamProjectVo == null || teamProjectVo.getCategorys() == null ? null
					: teamProjectVo.getCategorys().get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return teamProjectVo == null || teamProjectVo.getCategorys() == null ? 0
					: teamProjectVo.getCategorys().size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			// Category headers show the name in bold and an arrow that follows the expanded state;
			// they carry no check box.
			ProjectCategory item = getGroup(groupPosition);
			if(convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_list_item1,parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.num.getPaint().setFakeBoldText(true);
			if(item != null)
			{
				holder.num.setText(item.getName() == null ? "" : item.getName());
			}
			if(isExpanded)
			{
				holder.user_count.setImageResource(R.drawable.arrow_down);
			}
			else
			{
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}

			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Reports whether upPremises holds a premises with this id that was ticked under projectId,
	 * matching on id and the createTime stamp rather than on object identity. Example: premises P
	 * ticked under project X matches ("P", "X") but not ("P", "Y"). Any null argument yields
	 * false.
	 */
	private boolean isSelected(String premisesId,String projectId) {
		Logs.log("projectId="+projectId);
		Logs.log("premisesId="+premisesId);
		if (upPremises == null || premisesId == null || projectId == null) {
			return false;
		}
		for (int i = 0; i < upPremises.size(); i++) {
			if (upPremises.get(i).getId() == null || !upPremises.get(i).getId().equals(premisesId) || !projectId.equals(upPremises.get(i).getCreateTime())) {
				continue;
			}
			Logs.log("相同");
			return true;
		}

		return false;
	}
	/**
	 * Lower list adapter over areaPermissionVo: groups are areas, children are the premises stored
	 * in the permission map under each area's id.
	 */
	class MyAdapter2 extends BaseExpandableListAdapter{
		/**
		 * Returns the area's premises list for the select-all box, or null when there is no data,
		 * the area id is empty, or the entry is missing or empty. It returns the stored list
		 * itself, so status changes made through it stay in the cache.
		 */
		public List<Premises> getChild(Area area) {
			if (areaPermissionVo==null || areaPermissionVo.getPermissions() == null ) {
				return null;
			}
			String id = area.getId();
			HashMap<String,List<Premises>> map = areaPermissionVo.getPermissions();
			if(map==null || TextUtils.isEmpty(id)){
				return null;
			}
			Set<String> keys = map.keySet();
			Iterator<String> iter = keys.iterator();
			while(iter.hasNext())
			{
				String pId = iter.next();
				if(TextUtils.isEmpty(pId) || !pId.equals(id))
				{
					continue;
				}
				if(map.containsKey(id)) {
					List<Premises> list = map.get(pId);
					if(list.size()>0){
						return list;
					}
				}
			}
			return null;
		}

		@Override
		public Premises getChild(int groupPosition, int childPosition) {
			if (areaPermissionVo==null || areaPermissionVo.getAreas() == null || areaPermissionVo.getPermissions() == null ) {
				return null;
			}

			String id = areaPermissionVo.getAreas().get(groupPosition).getId();
			HashMap<String,List<Premises>> map = areaPermissionVo.getPermissions();
			if(map==null || TextUtils.isEmpty(id)){
				return null;
			}
			Set<String> keys = map.keySet();
			Iterator<String> iter = keys.iterator();
			while(iter.hasNext())
			{
				String pId = iter.next();

				if(TextUtils.isEmpty(pId) || !pId.equals(id))
				{
					continue;
				}
				if(map.containsKey(id)){
					List<Premises> listPremises = map.get(pId);
					if(listPremises!=null){
						return listPremises.get(childPosition);
					}
				}
			}

			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			final Premises item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_list_item1,parent, false);
				new ViewHolder(convertView);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			if (item != null && item.getName()!= null) {
				holder.num.setText(item.getName());
			} else {
				holder.num.setText("");
			}
			holder.num.setPadding(30, 0, 0, 0);
			holder.user_count.setPadding(0, 0, 20, 0);
			// Status 1 shows the box ticked; status 0 still shows it ticked when upPremises holds
			// this premises under the project stamped in its createTime.
			if (item.getStatus()==1) {
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			} else if(item.getStatus()==0) {
				if(isSelected(item.getId(),item.getCreateTime())){
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				}else{
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unticking removes the premises from upPremises and clears its area's
					// select-all flag; ticking stamps it with selectProject's id and appends it,
					// so a project must have been chosen first.
					if (item.getStatus()==1) {
						item.setStatus(0);
						upPremises.remove(item);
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

		@Override
		public int getChildrenCount(int groupPosition) {
			if (areaPermissionVo==null || areaPermissionVo.getAreas() == null || areaPermissionVo.getPermissions() == null ) {
				return 0;
			}

			String id = areaPermissionVo.getAreas().get(groupPosition).getId();
			HashMap<String,List<Premises>> map = areaPermissionVo.getPermissions();
			if(map==null || TextUtils.isEmpty(id)){
				return 0;
			}
			Set<String> keys = map.keySet();
			Iterator<String> iter = keys.iterator();
			while(iter.hasNext())
			{
				String pId = iter.next();

				if(TextUtils.isEmpty(pId) || !pId.equals(id))
				{
					continue;
				}
				if(map.containsKey(id)){
					List<Premises> listPremises = map.get(pId);
					if(listPremises!=null){
						return listPremises.size();
					}
				}
			}
			return 0;
		}

		@Override
		public Area getGroup(int groupPosition) {
			return areaPermissionVo == null || areaPermissionVo.getAreas() == null ? null
					: areaPermissionVo.getAreas().get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return areaPermissionVo == null || areaPermissionVo.getAreas() == null ? 0 : areaPermissionVo.getAreas().size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			// Area headers add a select-all box, drawn ticked only while a chosen project has
			// status 1 and the area's flag in hashMapState is 1.
			final Area item = getGroup(groupPosition);
			if(convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_list_withcircle_item, parent, false);
				new MainViewHolder(convertView);
			}
			MainViewHolder holder = (MainViewHolder) convertView.getTag();
			holder.num.getPaint().setFakeBoldText(true);
			if(item != null)
			{
				holder.num.setText(item.getName());
			}
			if(isExpanded)
			{
				holder.user_count.setImageResource(R.drawable.arrow_down);
			}
			else
			{
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			if (selectProject!=null && selectProject.getStatus()==1 && item!=null && !TextUtils.isEmpty(item.getId()) && hashMapState.get(item.getId()) == 1) {
				holder.user_select_all.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.user_select_all.setImageResource(R.drawable.check_box_unchecked);
			}
			holder.user_select_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the area's flag: 1 becomes 0, and 0 or an absent flag becomes 1.
					if (item!=null && Integer.valueOf(1).equals(hashMapState.get(item.getId()))) {
						isSelected = false;
						if(item!=null && !TextUtils.isEmpty(item.getId()))
							hashMapState.put(item.getId(), 0);
					} else {
						isSelected = true;
						if(item!=null && !TextUtils.isEmpty(item.getId()))
							hashMapState.put(item.getId(), 1);
					}
					List<Premises> list = getChild(item);
					if(list!=null && list.size()>0){
						// All of the area's premises are ticked for selectProject only when that
						// project has status 1 and the flag is now 1; otherwise all are unticked
						// and removed from upPremises. Example: tapping the box of an area holding
						// P and Q while the project is unticked sets the flag to 1 but still
						// unticks P and Q.
						if(selectProject!=null && selectProject.getStatus()==1 && item!=null && !TextUtils.isEmpty(item.getId()) && hashMapState.get(item.getId()) == 1){
							for (Premises p : list) {
								p.setStatus(1);
								p.setCreateTime(selectProject.getId());
								if(!upPremises.contains(p)){
									upPremises.add(p);
								}
							}

							notifyDataSetChanged();
						}else{
							for (Premises p : list) {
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

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
