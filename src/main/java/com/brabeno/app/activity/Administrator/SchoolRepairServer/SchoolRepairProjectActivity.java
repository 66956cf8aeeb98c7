/*
 * Lets a user view and change who handles repair requests for each project and premises of a
 * repair team. getAllTeam loads one TeamProjectVo, which two expandable lists read directly: the
 * left list shows categories and their projects, and the right list shows areas and premises for
 * the chosen selectProject, each with its assigned officer. Lookups use map keys: projects by
 * category id, areas by project id, and premises and officers by "projectId#id". Checkbox choices
 * are stored as status 1 on the model objects. The update builders then fill updata, and
 * updateArea either returns it to the caller or PUTs it and reloads; deletions go through getIds
 * and deleteById.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamOfficerVo;
import com.brabeno.app.model.TeamProjectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairProjectActivity extends NormalActivity implements View.OnClickListener{

	private static final String TAG = "PopupWindowActivity";  
	/**
	 * Batch of assignments that updateArea sends or returns; every builder (upDate, upDate2,
	 * upDataAll, clearOfficer) clears it first, so it only ever holds the latest operation.
	 */
	private List<PremisesProjectOfficer> updata = new ArrayList<PremisesProjectOfficer>();
	/**
	 * Read from the intent extra "type"; 0 loads only the passed team and saves through the
	 * server, 1 loads without a teamId and makes updateArea hand the list back as result 1502
	 * instead of sending it.
	 */
	private int type=0;
	/**
	 * Officer chosen in SchoolRepairTeamMemberActivity (result 1302); its id becomes officerId in
	 * upDate, upDataAll and upDataAllChilds, which add nothing while it is null.
	 */
	private TeamOfficer teamOfficer;
	private MyAdapter adapter;
	private MyAdapter2 adapter2;
	/**
	 * Team from the intent extra "item"; when it is null, initTitle shows the submit layout
	 * instead of the popup button. An officer result can replace it with the officer's own team.
	 */
	private Team team;
	/**
	 * Created anew on every open in showPopWindow; the popup branches of onClick dismiss it, so
	 * they can only fire after it exists.
	 */
	private PopupWindow pop;
	private View layout;
	private ImageButton right_button;
	private int state;//1代表显示着popupWindow，0代表没有显示
	private TeamProjectVo teamProjectVo;
	/**
	 * Selection mode: -1 hides checkboxes and container1, 0 puts checkboxes on projects in the
	 * left list, 1 puts them on premises in the right list. Set by popup items and reset to -1 by
	 * goneView.
	 */
	private int selectSwitch=-1;
	/**
	 * Position of the highlighted project in the left list; 0,0 matches the default selectProject,
	 * which is the first project of the first category.
	 */
	private int leftSelectGroupPosition=0,leftSelectChildPosition=0;
	ExpandableListView mainlistview=null;
	private int count=0;
	ExpandableListView mainlistview2=null;
	private ImageView user_count;
	/**
	 * Toggle state of the select-all control in mode 0; selectAll reads it to pick check or clear,
	 * then flips it.
	 */
	private boolean iselectAll=false;
	/**
	 * Toggle state of the select-all control in mode 1, applied only to selectProject and its
	 * premises by selectChilds.
	 */
	private boolean isChildsSelectAll=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks a fresh creation so that onResume runs setup and registers the receiver only once,
		// not each time a child activity returns.
		isOnCreate=true;
		setContentView(R.layout.sr_area_select_layout_cxxz);
	}
	private boolean isOnCreate;

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate=false;

			// Intent extras are read here instead of in onCreate because initTitle below depends
			// on whether team is present.
			team=(Team) getIntent().getSerializableExtra("item");
			type=getIntent().getIntExtra("type",0);

			initTitle();
			initViews();
			registerReceiver();
			// In type 0 with no team, nothing is requested; type 1 requests the data without a
			// teamId.
			if(type==0){
				if(team!=null){
					getAllTeam(team.getId());
				}
			}else{
				getAllTeam("");
			}
		}
	}

	/**
	 * With a team, the right image button opens the mode popup; without one, a text button submits
	 * through upDate2.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) this.findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		if(team!=null){

			title.setText("受理项目列表");
			ImageButton right_button = (ImageButton) this.findViewById(R.id.right_button);
			right_button.setVisibility(View.VISIBLE);
			right_button.setOnClickListener(this);
		}else{
			title.setText("受理项目配置选择");
			TextView right_text = (TextView) this.findViewById(R.id.right_text);
			right_text.setText("提交");
			right_text.setTextColor(Color.WHITE);
			right_text.setVisibility(View.VISIBLE);
			right_text.setOnClickListener(this);
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
	}

	/**
	 * Both adapters read teamProjectVo and selectProject on every call, so notifyDataSetChanged is
	 * enough after a reload. On the first resume teamProjectVo is still null, so the expand calls
	 * here do nothing until getAllTeam's callback runs them again.
	 */
	private void initViews() {
		mainlistview=(ExpandableListView) findViewById(R.id.listView1);
		adapter=new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);
		openListViewChild();
		mainlistview2=(ExpandableListView) findViewById(R.id.listView2);
		adapter2=new MyAdapter2();
		mainlistview2.setAdapter(adapter2);
		mainlistview2.setGroupIndicator(null);
		openListViewChild2();
		findViewById(R.id.tv1).setOnClickListener(this);
		findViewById(R.id.tv0).setOnClickListener(this);
		findViewById(R.id.tv2).setOnClickListener(this);
		// The bottom action bar stays hidden until a selection mode is chosen from the popup.
		findViewById(R.id.container1).setVisibility(View.GONE);
		findViewById(R.id.user_count).setOnClickListener(this);
		findViewById(R.id.sr_area_float_delete).setOnClickListener(this);
		user_count=(ImageView) findViewById(R.id.user_count);

		setTextMsg(R.id.name, "承修项目");
		setTextMsg(R.id.num, "承修区域\t\t受理人");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.right_text://提交
				upDate2();
				break;
			case R.id.tv1://添加
				// Needs a team and at least one category. The member picker is started under 1301
				// with no "id" extra, so its result normally goes to upDataAll and the picked
				// officer is applied to every checked item.
				if(team!=null){
					if(teamProjectVo==null){
						showCustomToast("没有可操作项");
						return;
					}
					if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
						showCustomToast("没有可操作项");
						return;
					}
					Intent intent=new Intent(context,SchoolRepairTeamMemberActivity.class).putExtra("type", 0);
					Bundle bundle=new Bundle();
					bundle.putSerializable("item", team);
					intent.putExtras(bundle);
					startActivityForResult(intent,1301);
				}else{
					showCustomToast("请先选择承修组");
				}
				break;
			case R.id.tv2://删除
				if(teamProjectVo==null){
					showCustomToast("没有可操作项");
					return;
				}
				if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
					showCustomToast("没有可操作项");
					return;
				}
				// getIds collects the assignment ids of checked items for the current mode; an
				// empty result (for example in mode -1) ends the click silently.
				final String ids=getIds();
				if(TextUtils.isEmpty(ids)){
					return;
				}
				// The count comes from splitting the id string, so "11,12,13" counts 3; a single
				// id without a comma skips this check.
				if(ids.contains(",")){
					int count=ids.split(",").length;
					if(count>200){
						showCustomToast("最多只能选择200项,您已选择了"+count+"项");
						return;
					}
				}
				AlertView alertView=new AlertView("提示", "确认要删除该数据？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert,new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Only position 0, the single confirm entry in the button array, triggers
						// the delete; any other position does nothing.
						switch (position) {
							case 0://确定
								deleteById(ids);
								break;
						}
					}
				});
				alertView.show();
				break;
			case R.id.right_button://选择
				showPopWindow();
				break;
			case R.id.user_count://全选
				if(teamProjectVo==null){
					showCustomToast("没有可操作项");
					return;
				}
				if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
					showCustomToast("没有可操作项");
					return;
				}
				// Mode 0 toggles every project and all their premises; any other mode toggles only
				// selectProject's premises. The icon shows the flag after the toggle.
				if(selectSwitch==0){
					selectAll();
					if(iselectAll){
						user_count.setImageResource(R.drawable.check_box_checked);
					}else{
						user_count.setImageResource(R.drawable.check_box_unchecked);
					}
				}else{
					selectChilds();
					if(isChildsSelectAll){
						user_count.setImageResource(R.drawable.check_box_checked);
					}else{
						user_count.setImageResource(R.drawable.check_box_unchecked);
					}
				}
				break;
			case R.id.cancel_bt:
				pop.dismiss();
				break;
			case  R.id.title_left_text:
				this.finish();
				break;
			// Opens the area-setting screen for the team under 1301; results 1103 and 1102 from it
			// trigger a reload in onActivityResult.
			case R.id.accept_unit:
				if(team!=null){
					Intent intent=new Intent(context,SchoolRepairAreaSetAddActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("team",team);
					intent.putExtras(bundle);
					intent.putExtra("type",2);
					startActivityForResult(intent, 1301);
				}
				pop.dismiss();
				break;
			case R.id.unaccept_unit:
				// Leaving selection mode clears every status through unSelectAll so no stale
				// checks remain for later submissions.
				selectSwitch=-1;
				findViewById(R.id.container1).setVisibility(View.GONE);
				pop.dismiss();
				unSelectAll();
				user_count.setImageResource(R.drawable.check_box_unchecked);
				adapter.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				break;
			case R.id.my_acceptance:
				// Mode 0: clears old checks, then shows checkboxes on the projects in the left
				// list.
				selectSwitch=0;
				findViewById(R.id.container1).setVisibility(View.VISIBLE);
				pop.dismiss();
				unSelectAll();
				user_count.setImageResource(R.drawable.check_box_unchecked);
				adapter.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				break;
			case R.id.my_repair:
				// Mode 1: clears old checks, then shows checkboxes on the premises in the right
				// list.
				selectSwitch=1;
				findViewById(R.id.container1).setVisibility(View.VISIBLE);
				pop.dismiss();
				unSelectAll();
				user_count.setImageResource(R.drawable.check_box_unchecked);
				adapter.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				break;
			// Same toggle logic as the user_count branch above.
			case R.id.tv0:
				if(teamProjectVo==null){
					showCustomToast("没有可操作项");
					return;
				}
				if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
					showCustomToast("没有可操作项");
					return;
				}
				if(selectSwitch==0){

					selectAll();
					if(iselectAll){
						user_count.setImageResource(R.drawable.check_box_checked);
					}else{
						user_count.setImageResource(R.drawable.check_box_unchecked);
					}
				}else{
					selectChilds();
					if(isChildsSelectAll){
						user_count.setImageResource(R.drawable.check_box_checked);
					}else{
						user_count.setImageResource(R.drawable.check_box_unchecked);
					}
				}
				break;
			case R.id.sr_area_float_delete:
				if(teamProjectVo==null){
					showCustomToast("没有可操作项");
					return;
				}
				if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
					showCustomToast("没有可操作项");
					return;
				}
				// After confirmation, clearOfficer sends assignments without an officer for every
				// checked project.
				AlertView alertView2=new AlertView("提示", "确认要将所有受理人清除，清除后将不可恢复？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert,new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {

						switch (position) {
							case 0://确定
								clearOfficer();
								break;
						}
					}
				});
				alertView2.show();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1101&&resultCode==1102){
			getAllTeam(team.getId());
		}
		//承修人的变更
		else if(requestCode==1301&&resultCode==1302){
			teamOfficer =(TeamOfficer)data.getSerializableExtra("item");
			Premises premises= (Premises) data.getSerializableExtra("premises");
			String repairId=data.getStringExtra("id");
			// team is replaced before the builders run, so the teamId they send belongs to the
			// officer's team.
			if(teamOfficer!=null&&teamOfficer.getTeam()!=null){
				team=teamOfficer.getTeam();
			}
			if(!TextUtils.isEmpty(repairId)){
				upDate(repairId,premises);
			}else{
				upDataAll();
			}

		}

		//承修组的变更
		else if(requestCode==1301&&resultCode==1103){
			Team t =(Team)data.getSerializableExtra("item");
			if(t!=null){
				getAllTeam(t.getId());
			}
		}else if(requestCode==1301&&resultCode==1102){
			if(team!=null){
				getAllTeam(team.getId());
			}
		}
	}


	//展开所有分类
	private void openListViewChild(){
		// Expands every category so all projects show; it must run after data changes, because the
		// group count comes from the current teamProjectVo.
		if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
			int count=teamProjectVo.getCategorys().size();
			for(int i=0;i<count;i++){
				mainlistview.expandGroup(i);
			}
		}
	}
	//展开所有区域
	private void openListViewChild2(){
		if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
			int count=teamProjectVo.getCategorys().size();
			for(int i=0;i<count;i++){
				mainlistview.expandGroup(i);
			}
		}
		// Expands one right-list group for each area of selectProject; the count is taken from the
		// area list keyed by the project's id, and is 0 when there is none.
		if(selectProject!=null){
			if(teamProjectVo!=null&&teamProjectVo.getArea()!=null){
				Map<String, List<Area>> areas= teamProjectVo.getArea();
				if(areas!=null){
					int count=areas.get(selectProject.getId())==null?0:areas.get(selectProject.getId()).size();
					for(int i=0;i<count;i++){
						mainlistview2.expandGroup(i);
					}
				}
			}
		}
	}
	/**
	 * 获取承修组的受理项目配置
	 */
	private Project selectProject;
	/**
	 * GETs the team's configuration with user, token and college query parameters, adding teamId
	 * only when it is non-empty. A 200 response with a body is parsed into teamProjectVo,
	 * replacing all model objects and their statuses.
	 */
	private void getAllTeam(String teamId) {
		showProcess();
		String mySendNoteUrl = "http://api.repair-service.example:8080/api/app/repair/setting/team/project/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		if(!TextUtils.isEmpty(teamId)){
			params.addQueryStringParameter("teamId", teamId);
		}

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONObject body=object.getJSONObject("body");
									teamProjectVo=JSONBuilder.getBuilder().jsonToObject(body.toString(), TeamProjectVo.class);
									Logs.log("item="+String.valueOf(teamProjectVo));
									if (teamProjectVo != null) {
										//默认选中的项目
										if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
											int count=teamProjectVo.getCategorys().size();
											// With no categories, both lists are refreshed to
											// empty and the method returns early, leaving
											// selectProject as it was.
											if(count==0){
												adapter.notifyDataSetChanged();
												adapter2.notifyDataSetChanged();
												showCustomToast("没有更多数据了");
												stopProcess();
												return;
											}

											// The selected project is only fixed up when the first
											// category has at least one project.
											String parentId=teamProjectVo.getCategorys().get(0).getId();
											Map<String, List<Project>> project =teamProjectVo.getProjects();
											List<Project> projects=project.get(parentId);
											if(projects!=null&&projects.size()>0){
												// Re-binding example: if the old selection had id
												// "p2" in category "c1", the fresh list under "c1"
												// is scanned and the object with id "p2" replaces
												// it. Checkbox clicks then change the new data, not
												// the discarded copy.
												if(selectProject!=null){
													String parentId1=selectProject.getCategoryId();
													Map<String, List<Project>> project1 =teamProjectVo.getProjects();
													List<Project> projects1=project1.get(parentId1);
													for(Project p:projects1 ){
														if(p.getId().equals(selectProject.getId())){
															selectProject=p;
														}
													}
												}else{
													Project p=projects.get(0);
													selectProject=p;
												}
											}
										}
										// The lists are refreshed before they are expanded, so
										// expandGroup works on the new group counts.
										adapter.notifyDataSetChanged();
										adapter2.notifyDataSetChanged();
										openListViewChild();
										openListViewChild2();
									} else {

										adapter.notifyDataSetChanged();
										adapter2.notifyDataSetChanged();
										stopProcess();
										showCustomToast("没有数据");
									}
								}else{
									adapter.notifyDataSetChanged();
									adapter2.notifyDataSetChanged();
									stopProcess();
									showCustomToast("没有更多数据了");
								}
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : " + object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							stopProcess();
						} catch (JSONException e) {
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

	}

	/**
	 * Left list: groups are categories, children are the projects stored under each category id in
	 * getProjects(). Ids are plain positions.
	 */
	class MyAdapter extends BaseExpandableListAdapter {


		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}


		@Override
		public int getChildrenCount(int groupPosition) {
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				// Called only for group positions below getGroupCount, so the get on the category
				// list stays in range.
				String parentId=teamProjectVo.getCategorys().get(groupPosition).getId();
				Map<String, List<Project>> project =teamProjectVo.getProjects();
				List<Project> projects=project.get(parentId);
				if(projects!=null){
					return projects.size();
				}
			}
			return 0;
		}

		@Override
		public ProjectCategory getGroup(int groupPosition) {
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				return teamProjectVo.getCategorys().get(groupPosition);
			}
			return null;
		}

		@Override
		public int getGroupCount() {
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				return teamProjectVo.getCategorys().size();
			}
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			ViewHolder holder;
			final ProjectCategory item = getGroup(groupPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.num.getPaint().setFakeBoldText(true);
			if (item != null) {
				holder.num.setText(item.getName()==null?"":item.getName());
			}
			if(isExpanded){
				holder.user_count.setImageResource(R.drawable.arrow_down);
			}else{
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			return convertView;

		}

		/**
		 * Used by both the header and project row layouts; header binding never touches checkBox.
		 */
		class ViewHolder {
			TextView num;
			ImageView user_count;
			CheckBox checkBox;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				checkBox = (CheckBox) view.findViewById(R.id.cb);
				view.setTag(this);
			}
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public Project getChild(int groupPosition, int childPosition) {
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				String parentId=teamProjectVo.getCategorys().get(groupPosition).getId();
				Map<String, List<Project>> project =teamProjectVo.getProjects();
				List<Project> projects=project.get(parentId);
				if(projects!=null){
					return projects.get(childPosition);
				}
			}
			return null;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			ViewHolder holder;
			final Project item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item_for_school_repair_pro, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (item != null) {
				holder.num.setText(item.getName() == null ? "" : item.getName());
				if(leftSelectGroupPosition==groupPosition&&leftSelectChildPosition==childPosition){
					holder.num.setTextColor(getResources().getColor(R.color.springgreen));
				}else{
					holder.num.setTextColor(getResources().getColor(R.color.font_black));
				}
				holder.num.setPadding(30, 0, 0, 0);
			}
			holder.user_count.setVisibility(View.GONE);
			if(selectSwitch==0){
				holder.checkBox.setVisibility(View.VISIBLE);
				if(item.getStatus()==1){
					holder.checkBox.setChecked(true);
				}else{
					holder.checkBox.setChecked(false);
				}
			}else{
				holder.checkBox.setVisibility(View.GONE);
			}
			// Listeners are reattached on every bind because rows are recycled; each captures the
			// item bound this time. Toggling writes the status 0<->1 into the model, so a recycled
			// row shows it correctly.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setStatus(item.getStatus()==0?1:0);
				}
			});
			// Choosing a project moves the highlight, makes it selectProject and redraws both
			// lists, then expands the new project's areas on the right.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					leftSelectGroupPosition=groupPosition;
					leftSelectChildPosition=childPosition;
					selectProject=item;

					adapter.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
					openListViewChild2();
				}
			});
			return convertView;

		}

	}

	/**
	 * Right list: groups are the areas listed under selectProject's id in getArea(), children are
	 * premises stored under "projectId#areaId" in getPremises(); for example project "p1" and area
	 * "a3" give key "p1#a3".
	 */
	class MyAdapter2 extends BaseExpandableListAdapter {


		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}


		@Override
		public int getChildrenCount(int groupPosition) {

			if(selectProject!=null){
				if(teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
					Map<String, List<Premises>> map= teamProjectVo.getPremises();
					String id1=selectProject.getId();
					// The area list for selectProject exists whenever this runs, because
					// getGroupCount returns 0 for a project with no area list and no groups are
					// asked for.
					String id2=teamProjectVo.getArea().get(id1).get(groupPosition).getId();
					List<Premises> premisesList=map.get(id1+"#"+id2);
					if(premisesList!=null){
						return premisesList.size();
					}
				}
			}
			return 0;
		}

		@Override
		public Area getGroup(int groupPosition) {

			if(selectProject!=null){
				if(teamProjectVo!=null&&teamProjectVo.getArea()!=null){
					Map<String, List<Area>> areas= teamProjectVo.getArea();
					if(areas!=null){
						return areas.get(selectProject.getId())==null?null:areas.get(selectProject.getId()).get(groupPosition);
					}
				}
			}
			return null;
		}

		/**
		 * 0 while no project is selected or the project has no area entry, which keeps the right
		 * list empty.
		 */
		@Override
		public int getGroupCount() {
			if(selectProject!=null){
				if(teamProjectVo!=null&&teamProjectVo.getArea()!=null){
					Map<String, List<Area>> areas= teamProjectVo.getArea();
					if(areas!=null){
						return areas.get(selectProject.getId())==null?0:areas.get(selectProject.getId()).size();
					}
				}
			}
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			Area item = getGroup(groupPosition);
			ViewHolder holder;
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.num.getPaint().setFakeBoldText(true);
			if (item != null) {
				holder.num.setText(item.getName());

			}
			if(isExpanded){
				holder.user_count.setImageResource(R.drawable.arrow_down);
			}else{
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			return convertView;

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

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public Premises getChild(int groupPosition, int childPosition) {
			if(selectProject!=null){
				if(teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
					Map<String, List<Premises>> map= teamProjectVo.getPremises();
					String id1=selectProject.getId();
					String id2=teamProjectVo.getArea().get(id1).get(groupPosition).getId();
					List<Premises> premisesList=map.get(id1+"#"+id2);
					if(premisesList!=null){
						return premisesList.get(childPosition);
					}
				}
			}
			return null;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			ViewChildHolder holder;
			final Premises item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_officer_list_item, parent, false);
				holder = new ViewChildHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewChildHolder) convertView.getTag();
			}
			String id1=selectProject==null?"":selectProject.getId();
			final String id2=item.getId();
			if (item != null&& item.getName()!=null) {
				String name="";
				// If an officer entry exists but its officer or user is null, the name stays empty
				// and no placeholder is set.
				if(teamProjectVo!=null&&teamProjectVo.getOfficer().get(id1+"#"+id2)!=null){
					if(teamProjectVo.getOfficer().get(id1+"#"+id2).getOfficer()!=null&&teamProjectVo.getOfficer().get(id1+"#"+id2).getOfficer().getUser()!=null){
						if(teamProjectVo.getOfficer().get(id1+"#"+id2).getOfficer().getUser()!=null&&
								teamProjectVo.getOfficer().get(id1+"#"+id2).getOfficer().getUser().getUserMember()!=null&&
								teamProjectVo.getOfficer().get(id1+"#"+id2).getOfficer().getUser().getUserMember().getEmployeeBean()!=null
								&&teamProjectVo.getOfficer().get(id1+"#"+id2).getOfficer().getUser().getUserMember().getEmployeeBean().getName()!=null){
							name=teamProjectVo.getOfficer().get(id1+"#"+id2).getOfficer().getUser().getUserMember().getEmployeeBean().getName();
						}
						if(TextUtils.isEmpty(name)){
							name=teamProjectVo.getOfficer().get(id1+"#"+id2).getOfficer().getUser().getNickName();
						}
						if(TextUtils.isEmpty(name)){
							name="未设置";
						}
					}
				}else{
					name="未设置";
				}
				holder.num.setText(item.getName());
				holder.officer.setText(name);
			}
			holder.user_count.setVisibility(View.GONE);
			// In mode 1 the checkbox shows the premises status; clicking it below flips the status
			// 0<->1 on the model.
			if(selectSwitch==1){
				holder.checkBox.setVisibility(View.VISIBLE);
				if(item.getStatus()==1){
					holder.checkBox.setChecked(true);
				}else{
					holder.checkBox.setChecked(false);
				}
			}else{
				holder.checkBox.setVisibility(View.GONE);
			}
			final String projectId=id1;
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setStatus(item.getStatus()==0?1:0);
				}
			});
			// With a team, a confirmation dialog (CustomDialog, okButton, cancelButton and dialog
			// come from the superclass) leads to the member picker. The picker gets "id" as
			// "projectId#premisesId", so its 1302 result goes through upDate for this premises
			// only.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(team!=null){
						CustomDialog(context, "提示", "确定要更换受理人吗？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Intent intent=new Intent(context,SchoolRepairTeamMemberActivity.class).putExtra("type", 0);
								Bundle bundle=new Bundle();
								bundle.putString("id",projectId+"#"+id2);
								bundle.putSerializable("item", team);
								bundle.putSerializable("premises", item);
								intent.putExtras(bundle);
								startActivityForResult(intent,1301);
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

							}
						});
					}else{
						showCustomToast("请先选择承修区域");
					}
				}
			});
			return convertView;

		}

		class ViewChildHolder {
			TextView num;
			TextView officer;
			ImageView user_count;
			CheckBox checkBox;
			public ViewChildHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				officer = (TextView) view.findViewById(R.id.officer);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				checkBox = (CheckBox) view.findViewById(R.id.cb);
				view.setTag(this);
			}
		}
	}
	/**
	 * Builds one assignment for the officer entry keyed repairId, using the entry's stored
	 * assignment id. The entry's own id is split on "#": "p1#h7" gives projectId p1 and premisesId
	 * h7. Nothing is added without a picked teamOfficer, and updateArea then shows its
	 * empty-selection toast.
	 */
	private void upDate(String repairId,Premises premises) {
		updata.clear();
		if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
			Map<String, TeamOfficerVo> map= teamProjectVo.getOfficer();
			TeamOfficerVo teamOfficerVo=map.get(repairId);
			if(teamOfficerVo!=null&&teamOfficerVo.getOfficer()!=null){
				PremisesProjectOfficer premisesProjectOfficer=new PremisesProjectOfficer();
				premisesProjectOfficer.setCollegeId(AppConstants.indexCollegeId);
				premisesProjectOfficer.setId(teamOfficerVo.getPremisesProjectOfficerId());
				String id=teamOfficerVo.getId();
				if(!TextUtils.isEmpty(id)){
					String[] ids= id.split("#");
					if(ids.length>=2){
						premisesProjectOfficer.setPremisesId(ids[1]);
						premisesProjectOfficer.setProjectId(ids[0]);
						Logs.log("setPremisesId="+ids[1]);
						Logs.log("setProjectId="+ids[0]);
					}
				}
				if(team!=null){
					premisesProjectOfficer.setTeamId(team.getId());
				}
				if(teamOfficer!=null){
					premisesProjectOfficer.setOfficerId(teamOfficer.getId());
					updata.add(premisesProjectOfficer);
				}
			}

			// Runs whenever the officer map exists, even if no entry matched, so an empty batch
			// still ends in the toast.
			updateArea();
		}
	}
	/**
	 * For each project checked in mode 0, adds its existing assignments with no officerId set,
	 * then sends the batch through updateArea.
	 */
	private void clearOfficer() {

		updata.clear();

		if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
			int count=teamProjectVo.getProjects().size();
			for(int i=0;i<count;i++){
				Map<String, List<Project>> map= teamProjectVo.getProjects();
				Set<String> keys=map.keySet();
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext()) {
					List<Project> ps=map.get(iter.next());
					for(int j=0;ps!=null&&j<ps.size();j++){
						if(ps.get(j).getStatus()==1){
							clearOfficerAllChilds(ps.get(j));
						}
					}
				}
			}
			updateArea();
		}
	}
	/**
	 * Collects every officer entry whose key starts with the project id (a project "p1" matches
	 * "p1#h7"). Each keeps its assignment id, projectId, premisesId and teamId but has no officer.
	 */
	private void clearOfficerAllChilds(Project selectProject) {
		if(selectProject==null){
			return;
		}
		if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
			Map<String, TeamOfficerVo> map= teamProjectVo.getOfficer();
			Set<String> keys=map.keySet();
			for(String str:keys){
				if(str.startsWith(selectProject.getId())){
					TeamOfficerVo teamOfficerVo=map.get(str);
					if(teamOfficerVo!=null){
						PremisesProjectOfficer premisesProjectOfficer=new PremisesProjectOfficer();
						premisesProjectOfficer.setCollegeId(AppConstants.indexCollegeId);
						premisesProjectOfficer.setId(teamOfficerVo.getPremisesProjectOfficerId());
						String id=teamOfficerVo.getId();
						if(!TextUtils.isEmpty(id)){
							String[] ids= id.split("#");
							if(ids.length>=2){
								premisesProjectOfficer.setPremisesId(ids[1]);
								premisesProjectOfficer.setProjectId(ids[0]);
								Logs.log("setPremisesId="+ids[1]);
								Logs.log("setProjectId="+ids[0]);
							}
						}
						if(team!=null){
							premisesProjectOfficer.setTeamId(team.getId());
						}
						updata.add(premisesProjectOfficer);
					}
				}
			}
		}
	}
	/**
	 * Submit path in the no-team layout: walks categories, projects, areas and premises in order.
	 * For every premises with status 1 it adds an entry holding the full Project and Premises
	 * objects and the current officer, which is null when there is no entry. With type 1,
	 * updateArea returns the list to the caller.
	 */
	private void upDate2() {
		updata.clear();
		if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				for(int i=0;i<teamProjectVo.getCategorys().size();i++){//分类
					String  parentId=teamProjectVo.getCategorys().get(i).getId();
					Map<String, List<Project>> project =teamProjectVo.getProjects();
					List<Project> projects=project.get(parentId);
					for(int j=0;projects!=null&&j<projects.size();j++){//项目
						Project p=projects.get(j);
						if(p!=null&&teamProjectVo!=null&&teamProjectVo.getArea()!=null){
							Map<String, List<Area>> areas= teamProjectVo.getArea();
							if(areas!=null){
								for(int k=0;areas.get(p.getId())!=null&&k<areas.get(p.getId()).size();k++){//区域
									Area a=areas.get(p.getId()).get(k);
									if(p!=null&&teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
										Map<String, List<Premises>> map= teamProjectVo.getPremises();
										String id1=p.getId();
										String id2=teamProjectVo.getArea().get(id1).get(k).getId();
										List<Premises> premisesList=map.get(id1+"#"+id2);
										if(premisesList!=null){
											for(int h=0;h<premisesList.size();h++){//房源
												Premises item =premisesList.get(h);
												if(item!=null&&item.getStatus()==1){//选中房源
													PremisesProjectOfficer premisesProjectOfficer=new PremisesProjectOfficer();
													premisesProjectOfficer.setProject(p);
													premisesProjectOfficer.setPremises(item);
													String id21=p.getId();
													String id22=item.getId();
													premisesProjectOfficer.setOfficer(teamProjectVo.getOfficer().get(id21+"#"+id22)==null?null:teamProjectVo.getOfficer().get(id21+"#"+id22).getOfficer());
													updata.add(premisesProjectOfficer);
												}
											}

										}
									}

								}

							}
						}
					}
				}

			}
			updateArea();
		}
	}
	/**
	 * Check-all or clear-all in mode 0. When iselectAll is false, every project and, through
	 * setChildsState(p, false), every premises gets status 1; when it is true, everything gets 0.
	 * Both lists are then redrawn and re-expanded.
	 */
	private void selectAll() {
		if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
			int count=teamProjectVo.getProjects().size();
			for(int i=0;i<count;i++){
				Map<String, List<Project>> map= teamProjectVo.getProjects();
				Set<String> keys=map.keySet();
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext()) {
					List<Project> ps=map.get(iter.next());
					for(int j=0;ps!=null&&j<ps.size();j++){
						if(!iselectAll){
							ps.get(j).setStatus(1);
						}else{
							ps.get(j).setStatus(0);
						}
						setChildsState(ps.get(j),iselectAll);
					}
				}
			}
		}
		iselectAll=!iselectAll;
		adapter.notifyDataSetChanged();
		openListViewChild();
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}

	/**
	 * Sets every project and premises status to 0; passing true to setChildsState means clear.
	 */
	private void unSelectAll() {
		if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
			int count=teamProjectVo.getProjects().size();
			for(int i=0;i<count;i++){
				Map<String, List<Project>> map= teamProjectVo.getProjects();
				Set<String> keys=map.keySet();
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext()) {
					List<Project> ps=map.get(iter.next());
					for(int j=0;ps!=null&&j<ps.size();j++){
						ps.get(j).setStatus(0);
						setChildsState(ps.get(j),true);
					}
				}
			}
		}
		iselectAll=!iselectAll;
		adapter.notifyDataSetChanged();
		openListViewChild();
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}

	/**
	 * The flag is inverted from its name: false checks every premises of the project (status 1),
	 * true clears them (status 0). Premises lists are reached through each area with the key
	 * "projectId#areaId".
	 */
	private void setChildsState(Project selectProject, boolean iselectAll) {
		if(selectProject==null){
			return;
		}
		if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
			Map<String, List<Premises>> map= teamProjectVo.getPremises();
			if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getArea()!=null){
				Map<String, List<Area>> areas= teamProjectVo.getArea();
				if(areas!=null){
					List<Area> areaList=areas.get(selectProject.getId());
					for(int j=0;areaList!=null&&j<areaList.size();j++){
						String id1=selectProject.getId();
						String id2=areaList.get(j).getId();
						List<Premises> premisesList=map.get(id1+"#"+id2);
						for(int i=0;premisesList!=null&&i<premisesList.size();i++){
							if(!iselectAll){
								premisesList.get(i).setStatus(1);
							}else{
								premisesList.get(i).setStatus(0);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Toggles selectProject and all its premises between 1 and 0 using isChildsSelectAll. It
	 * returns without flipping the flag when nothing is selected or maps are missing, so the
	 * caller's icon keeps its old state.
	 */
	private void selectChilds() {
		if(selectProject==null||teamProjectVo==null||teamProjectVo.getPremises()==null||teamProjectVo.getArea()==null){
			return;
		}
		if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
			Map<String, List<Premises>> map= teamProjectVo.getPremises();
			if(!isChildsSelectAll){
				selectProject.setStatus(1);
			}else{
				selectProject.setStatus(0);
			}
			if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getArea()!=null){
				Map<String, List<Area>> areas= teamProjectVo.getArea();
				if(areas!=null){
					List<Area> areaList=areas.get(selectProject.getId());
					for(int j=0;areaList!=null&&j<areaList.size();j++){
						String id1=selectProject.getId();
						String id2=areaList.get(j).getId();
						List<Premises> premisesList=map.get(id1+"#"+id2);
						for(int i=0;premisesList!=null&&i<premisesList.size();i++){
							if(!isChildsSelectAll){
								premisesList.get(i).setStatus(1);
							}else{
								premisesList.get(i).setStatus(0);
							}
						}
					}
				}
			}

			isChildsSelectAll=!isChildsSelectAll;

			adapter.notifyDataSetChanged();
			openListViewChild();
			adapter2.notifyDataSetChanged();
			openListViewChild2();
		}
	}

	/**
	 * Applies the officer picked without a premises id. In mode 0, every existing assignment of
	 * each checked project is included through upDataAllChilds. In other modes, only checked
	 * premises that already have an officer entry under "projectId#premisesId" are included, and
	 * premises without one are skipped.
	 */
	private void upDataAll() {
		updata.clear();
		if(selectSwitch==0){
			if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
				int count=teamProjectVo.getProjects().size();
				for(int i=0;i<count;i++){
					Map<String, List<Project>> map= teamProjectVo.getProjects();
					Set<String> keys=map.keySet();
					Iterator<String> iter = keys.iterator();
					while (iter.hasNext()) {
						List<Project> ps=map.get(iter.next());
						for(int j=0;ps!=null&&j<ps.size();j++){
							if(ps.get(j).getStatus()==1){
								upDataAllChilds(ps.get(j));
							}
						}
					}
				}
			}
		}else{//承修

			if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
				Map<String, List<Project>> projectMap= teamProjectVo.getProjects();
				for(Map.Entry<String, List<Project>> entry : projectMap.entrySet()) {
					List<Project> projectList=entry.getValue();
					if(projectList!=null&&projectList.size()>0){
						for(Project p:projectList){
							if(p!=null&&teamProjectVo!=null&&teamProjectVo.getArea()!=null){
								Map<String, List<Area>> areas= teamProjectVo.getArea();
								if(areas!=null){
									List<Area> areaList=areas.get(p.getId());
									for(int j=0;areaList!=null&&j<areaList.size();j++){

										if(p!=null&&teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
											Map<String, List<Premises>> map= teamProjectVo.getPremises();
											String id1=p.getId();
											String id2=areaList.get(j).getId();
											List<Premises> premisesList=map.get(id1+"#"+id2);
											for(int i=0;premisesList!=null&&i<premisesList.size();i++){
												Premises item=premisesList.get(i);
												if(item.getStatus()==1){//房源被选中

													if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
														Map<String, TeamOfficerVo> mapTeamOfficer= teamProjectVo.getOfficer();
														if(mapTeamOfficer!=null&&mapTeamOfficer.size()>0){
															TeamOfficerVo teamOfficerVo=mapTeamOfficer.get(id1+"#"+premisesList.get(i).getId());
															if(teamOfficerVo!=null){
																PremisesProjectOfficer premisesProjectOfficer=new PremisesProjectOfficer();
																premisesProjectOfficer.setCollegeId(AppConstants.indexCollegeId);
																premisesProjectOfficer.setId(teamOfficerVo.getPremisesProjectOfficerId());
																String id=teamOfficerVo.getId();
																if(!TextUtils.isEmpty(id)){
																	String[] ids= id.split("#");
																	if(ids.length>=2){
																		premisesProjectOfficer.setPremisesId(ids[1]);
																		premisesProjectOfficer.setProjectId(ids[0]);
																		Logs.log("setPremisesId="+ids[1]);
																		Logs.log("setProjectId="+ids[0]);
																	}
																}
																if(team!=null){
																	premisesProjectOfficer.setTeamId(team.getId());
																}
																if(teamOfficer!=null){
																	premisesProjectOfficer.setOfficerId(teamOfficer.getId());
																	updata.add(premisesProjectOfficer);
																}
															}
														}
													}
												}
											}


										}
									}
								}
							}
						}
					}
				}
			}
		}
		updateArea();
	}
	/**
	 * Same prefix match on officer keys as clearOfficerAllChilds, but each entry gets the picked
	 * teamOfficer's id, and nothing is added while teamOfficer is null.
	 */
	private void upDataAllChilds(Project selectProject) {

		if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
			Map<String, TeamOfficerVo> map= teamProjectVo.getOfficer();
			Set<String> keys=map.keySet();
			for(String str:keys){
				if(str.startsWith(selectProject.getId())){
					TeamOfficerVo teamOfficerVo=map.get(str);
					if(teamOfficerVo!=null){
						PremisesProjectOfficer premisesProjectOfficer=new PremisesProjectOfficer();
						premisesProjectOfficer.setCollegeId(AppConstants.indexCollegeId);
						premisesProjectOfficer.setId(teamOfficerVo.getPremisesProjectOfficerId());
						String id=teamOfficerVo.getId();
						if(!TextUtils.isEmpty(id)){
							String[] ids= id.split("#");
							if(ids.length>=2){
								premisesProjectOfficer.setPremisesId(ids[1]);
								premisesProjectOfficer.setProjectId(ids[0]);
								Logs.log("setPremisesId="+ids[1]);
								Logs.log("setProjectId="+ids[0]);
							}
						}
						if(team!=null){
							premisesProjectOfficer.setTeamId(team.getId());
						}
						if(teamOfficer!=null){
							premisesProjectOfficer.setOfficerId(teamOfficer.getId());
							updata.add(premisesProjectOfficer);
						}
					}
				}
			}
		}

	}

	/**
	 * An empty batch stops with a toast. In type 1 the list goes back to the caller as result 1502
	 * and the activity finishes with no network call. Otherwise the batch is PUT as a JSON body,
	 * and a 200 reply reloads the team and leaves selection mode.
	 */
	private void updateArea() {
		if (updata.size() == 0) {
			showCustomToast("请选择区域");
			return;
		} else {
			if(type==1){
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("item",(Serializable) updata);
				intent.putExtras(bundle);
				setResult(1502,intent);
				this.finish();
				return;
			}
		}
		showProcess();
		String mySendNoteUrl = "http://api.repair-service.example:8080/api/app/repair/setting/premisesProjectOfficer/update";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		StringEntity stringEntity;
		try {
			// Body shape: {"premisesProjectOfficerList": [...]}, with the array serialized from
			// updata by JSONBuilder and encoded as UTF-8.
			stringEntity = new StringEntity("{\"premisesProjectOfficerList\": " + JSONBuilder.getBuilder().toJson(updata)+"} ", "utf-8");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("修改成功");
								stopProcess();
								// Success reloads through team.getId(), so this path expects a
								// team; the reload replaces every model object, which also drops
								// the old checkbox statuses.
								getAllTeam(team.getId());
								goneView();
							} else {

								stopProcess();
								if (object != null && object.has("code")
										&& object.has("message")) {
									showCustomToast(object.optInt("code") + " : " + object.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							}
						} catch (JSONException e) {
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
	}

	/**
	 * Leaves selection mode: resets only the current mode's select-all flag, sets mode -1 and
	 * hides the bottom bar.
	 */
	private void goneView() {

		if(selectSwitch==0){
			iselectAll=false;
		}else {
			isChildsSelectAll=false;
		}
		selectSwitch=-1;
		findViewById(R.id.container1).setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
	}

	/**
	 * Mode 0 collects the assignment ids of every premises under checked projects; mode 1 collects
	 * those of checked premises. Either way a premises without an officer entry adds nothing. Ids
	 * are joined with commas and the trailing comma is removed, so "11,12," becomes "11,12"; mode
	 * -1 returns an empty string.
	 */
	private  String getIds(){

		String ids="";

		if(selectSwitch==0){
			if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
				Map<String, List<Project>> projectMap= teamProjectVo.getProjects();
				for(Map.Entry<String, List<Project>> entry : projectMap.entrySet()) {
					List<Project> projectList=entry.getValue();
					if(projectList!=null&&projectList.size()>0){
						for(Project p:projectList){
							if(p!=null&&p.getStatus()==1){
								if(teamProjectVo!=null&&teamProjectVo.getArea()!=null){
									Map<String, List<Area>> areas= teamProjectVo.getArea();
									if(areas!=null){
										List<Area> areaList=areas.get(p.getId());
										for(int j=0;areaList!=null&&j<areaList.size();j++){

											if(p!=null&&teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
												Map<String, List<Premises>> map= teamProjectVo.getPremises();
												String id1=p.getId();
												String id2=areaList.get(j).getId();
												List<Premises> premisesList=map.get(id1+"#"+id2);
												for(int i=0;premisesList!=null&&i<premisesList.size();i++){
													if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
														Map<String, TeamOfficerVo> mapTeamOfficer= teamProjectVo.getOfficer();
														if(mapTeamOfficer!=null&&mapTeamOfficer.size()>0){
															TeamOfficerVo teamOfficerVo=mapTeamOfficer.get(id1+"#"+premisesList.get(i).getId());
															if(teamOfficerVo!=null){
																ids+=teamOfficerVo.getPremisesProjectOfficerId()+",";
															}
														}
													}

												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}else if(selectSwitch==1){

			if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
				Map<String, List<Project>> projectMap= teamProjectVo.getProjects();
				for(Map.Entry<String, List<Project>> entry : projectMap.entrySet()) {
					List<Project> projectList=entry.getValue();
					if(projectList!=null&&projectList.size()>0){
						for(Project p:projectList){
							if(p!=null&&teamProjectVo!=null&&teamProjectVo.getArea()!=null){
								Map<String, List<Area>> areas= teamProjectVo.getArea();
								if(areas!=null){
									List<Area> areaList=areas.get(p.getId());
									for(int j=0;areaList!=null&&j<areaList.size();j++){

										if(p!=null&&teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
											Map<String, List<Premises>> map= teamProjectVo.getPremises();
											String id1=p.getId();
											String id2=areaList.get(j).getId();
											List<Premises> premisesList=map.get(id1+"#"+id2);
											for(int i=0;premisesList!=null&&i<premisesList.size();i++){
												Premises item=premisesList.get(i);
												if(item.getStatus()==1){
													if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
														Map<String, TeamOfficerVo> mapTeamOfficer= teamProjectVo.getOfficer();
														if(mapTeamOfficer!=null&&mapTeamOfficer.size()>0){
															TeamOfficerVo teamOfficerVo=mapTeamOfficer.get(id1+"#"+premisesList.get(i).getId());
															if(teamOfficerVo!=null){
																ids+=teamOfficerVo.getPremisesProjectOfficerId()+",";
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if(ids.contains(",")){
			ids=ids.substring(0, ids.length()-1);
		}
		String id1="";
		if(ids.contains(",")){
			String[] temp= ids.split(",");
			if(temp.length>200){
				for(int i=0;i<200;i++){
					id1+=temp[i]+",";

				}
				if(id1.contains(",")){
					id1=ids.substring(0, ids.length()-1);
				}
			}else{
				id1=ids;
			}
		}else{
			id1=ids;
		}

		return id1;
	}

	/**
	 * Sends the comma-joined ids as a DELETE query parameter with a 60-second socket timeout. On
	 * 200 it clears selectProject so the reload selects the first project again, then reloads and
	 * leaves selection mode.
	 */
	private void deleteById(String ids) {
		if (TextUtils.isEmpty(ids)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("ids", ids);
		String url = "http://api.repair-service.example:8080/api/app/repair/setting/premisesProjectOfficer/delete";
		HttpUtils http = HttpTools.getHttpUtils();
		http.configSoTimeout(60 * 1000);
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************" + result);
							JSONObject object = new JSONObject(result);
							// A response without a code shows no message; the spinner is still
							// stopped below.
							if (object != null && object.has("code")) {
								if (object.optInt("code") == 200) {
									showCustomToast("删除成功");
									selectProject=null;
									stopProcess();
									getAllTeam(team.getId());
									goneView();
								} else {
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
					}
				}
		);
	}

	/**
	 * 显示popupWindow
	 */
	private void showPopWindow() {
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			if(user_count!=null){
				user_count.setImageResource(R.drawable.check_box_unchecked);
			}
			layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout, null, true);
			TextView cancel_bt = (TextView) layout.findViewById(R.id.cancel_bt);
			TextView tv = (TextView) layout.findViewById(R.id.all);
			TextView acceptUnit = (TextView) layout.findViewById(R.id.accept_unit);
			TextView myAccept = (TextView) layout.findViewById(R.id.my_acceptance);
			TextView myRepair = (TextView) layout.findViewById(R.id.my_repair);
			TextView unacceptUnit = (TextView) layout.findViewById(R.id.unaccept_unit);
			pop = new PopupWindow(SchoolRepairProjectActivity.this);

			pop.setContentView(layout);
			pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that outside touches and back presses can dismiss
			// the popup on older Android versions.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(false);
			pop.setFocusable(true);
			pop.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM, 0, 0);
			state = 1;
			backgroundAlpha(0.5f);
			// Touches outside the popup close it directly, which also runs the dismiss listener
			// that removes the dimming.
			pop.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			cancel_bt.setOnClickListener(this);
			acceptUnit.setOnClickListener(this);
			myAccept.setOnClickListener(this);
			myRepair.setOnClickListener(this);
			unacceptUnit.setOnClickListener(this);
			pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {
				@Override
				public void onClosed() {
					backgroundAlpha(1f);
				}
			}));
		}
	}

	/**
	 * 设置透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Unregisters the receiver that the first onResume registered, keeping the two calls paired
	 * once per instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		selectProject = null;
		unregisterReceiver(receiver);
	}

	/**
	 * Turns PopupWindow's dismiss event into a call to the given close callback.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		ReceiveUnitSetActivity3.OncloseListner oncloseListner;

		public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;

		}

		@Override
		public void onDismiss() {
			oncloseListner.onClosed();
		}
	}

	/**
	 * Listens for the "ADD_PROJECT" broadcast; it is registered once, on the first resume.
	 */
	private void registerReceiver(){

		IntentFilter filter=new IntentFilter();
		filter.addAction("ADD_PROJECT");
		registerReceiver(receiver, filter);
	}

	/**
	 * Reloads the current team's configuration when the "ADD_PROJECT" broadcast arrives, and
	 * ignores it when no team is set.
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if("ADD_PROJECT".equals(action)){
				if(team!=null){
					getAllTeam(team.getId());
				}
			}
		}
	};
}
