/*
 * Lets the user pick recipients from a college's organizations and hands the picks to
 * CheckUserListWithSwapActivity. On the first resume it fetches the organization list, then
 * requests each organization's students and employees in parallel. The replies fill data (shown)
 * and dataAll (full copy) with one map per organization holding "org" and "member". The
 * ExpandableListView adapter draws organizations as groups and members as children, and isCheck
 * holds one flag per child, so isCheck must be rebuilt whenever data changes. A search box filters
 * a serialized copy of dataAll on a background thread and posts back through mHandler, and
 * submitting turns checked members into TeamWorker objects.
 */
package com.brabeno.app.activity.workflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCheckUserForOtherActivity extends NormalActivity implements OnClickListener {
	private MyAdapter adapter;
	private EditText search_edit;
	private boolean isOnCreate;
	/**
	 * Groups currently displayed, one map per organization with keys "org" (Organization) and
	 * "member" (students and employees mixed). While loading it holds empty placeholder maps, so
	 * each reply can be stored at its organization's index.
	 */
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	/**
	 * Unfiltered source for search and for restoring the list on an empty query. Loading inserts
	 * into it rather than replacing placeholders, so it keeps empty maps that both restore paths
	 * drop.
	 */
	private List<Map<String, Object>> dataAll = new ArrayList<Map<String, Object>>();
	private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
	private List<TeamWorker> updata2 = new ArrayList<TeamWorker>();
	/**
	 * Number of organization member requests still expected; getOrgPeopleData decrements it on
	 * each non-empty reply and sizes isCheck when it reaches zero.
	 */
	private int count = 0;
	ExpandableListView mainlistview = null;
	/**
	 * Selection flags indexed [group][child], parallel to data and each group's member list. The
	 * adapter indexes it directly, so every change to data must be followed by rebuilding it.
	 */
	private boolean[][] isCheck = new boolean[0][0];
	/**
	 * User ids passed in as "select". Members whose userId appears here are drawn checked, so
	 * unchecking a member removes its id, which keeps the next redraw from checking it again.
	 */
	private ArrayList<String> select;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup is deferred to onResume; this flag lets it run on the first resume only, not when
		// returning from the submit screen.
		isOnCreate = true;
		setContentView(R.layout.sr_select_member);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// May be null when the caller passed no list; the adapter checks for that before using
			// it.
			select=getIntent().getStringArrayListExtra("select");
			initTitle();
			initViews();
			// The network load starts last because its callbacks use the adapter created in
			// initViews.
			getAllTeam();
		}
	}
	private void initTitle() {
		ImageButton leftButton = (ImageButton) this.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		String titles = "添加接收人";
		title.setText(titles);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18f);
        leftButton.setOnClickListener(this);
		// The right text acts as the submit button; its click reaches onClick and then
		// updateWorker.
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		TextView tv_title2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
		tv_title2.setText("");
		tv_title2.setTextColor(Color.WHITE);
	}

	private void initViews() {
		mainlistview = (ExpandableListView) this.findViewById(R.id.listView1);
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);
		search_edit=(EditText) this.findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		search_edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				boolean rs = false;
				// Only the keyboard's search action is handled; any other action returns false so
				// the editor keeps its default behaviour.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					closeSoftKeyboard();
					final  String key=search_edit.getText().toString();
					// An empty query restores the full list on the UI thread. It copies dataAll,
					// drops the empty placeholders left by loading and gives every group a fresh
					// all-false row, so earlier checks are lost except for members re-checked from
					// select when redrawn.
					if(TextUtils.isEmpty(key)){
						data.clear();
						adapter.notifyDataSetChanged();
						List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
						// Unlike search, this reuses dataAll's maps and member lists directly
						// rather than deep-copying them.
						tempList.addAll(dataAll);
						for (int i = 0; i < dataAll.size(); i++) {
							Map<String, Object> map=dataAll.get(i);
							// Placeholders are found by size and removed by equality; any empty
							// HashMap equals any other, so each removal drops one empty map from
							// tempList.
							if(map.size()==0){
								tempList.remove(map);
							}
						}
						data.addAll(tempList);
						isCheck = new boolean[data.size()][];
						for (int i = 0; i < data.size(); i++) {
							Map<String, Object> map=data.get(i);
							// A group without a member list gets a zero-length row so getGroupView
							// can still iterate it.
							if(map.size()>0&&map.containsKey("member")){
								List<Object> employeelist=(List<Object>) map.get("member");
								isCheck[i] = new boolean[employeelist.size()];
							}
							else{
								isCheck[i] = new boolean[0];
							}
						}
						adapter.notifyDataSetChanged();
					}else{
						data.clear();
						adapter.notifyDataSetChanged();
						// Returning true for a non-empty query marks the search action as handled.
						rs = true;
						showProcess();
						// Filtering runs on a worker thread because search deep-copies dataAll by
						// serialization; it reports back through mHandler message 100, which stops
						// the progress indicator.
						new Thread(){
							public void run() {
								search(key);
							}
						}.start();
					}
				}
				return rs;
			}
		});
	}
	@Override
	public void onClick(View v) {
		// The back button and the left title text both close the screen; the right text submits
		// the checked members.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			this.finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			updateWorker();
	     break;
		case R.id.title_left_text:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1101 is the submit screen started by updateWorker. Result codes 1102 and 1103
		// are passed on, with that screen's intent, to this screen's caller before closing; any
		// other result leaves this screen open.
		if(requestCode==1101&&resultCode==1102){
			setResult(1102, data);
			finish();
		}
		if(requestCode==1101&&resultCode==1103){
			setResult(1103, data);
			finish();
		}
	}
	/**
	 * Loads the college's organizations, then sends one member request per organization. On code
	 * 200 with a non-empty body it sizes the outer isCheck array and appends one empty placeholder
	 * map per organization to data and dataAll, so each reply can be stored at its organization's
	 * index whatever order replies arrive in. An empty list, a non-200 code, a JSON error or a
	 * failure stop the progress indicator here.
	 */
	private void getAllTeam() {
		showProcess();
		setProcessMsg("数据量可能比较大，请耐心等待!");
		String mySendNoteUrl = "http://api.example:8080/api/app/orgMember/getOrganizationByCollege";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				Logs.log("  取组织 "+responseInfo.result.toString());
				try {
					JSONObject object = new JSONObject(result);
					if(object.optInt("code")==200){
						JSONArray obj = object.getJSONArray("body");
						Log.i("info","list->"+obj.toString());
						List<Organization> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
						if(tmplist!=null&&tmplist.size()!=0){
							// count starts at the number of organizations and is decremented by
							// each member reply that has people.
							count=tmplist.size();
							// Only the outer array is created here; its rows are filled once all
							// member lists are in.
							isCheck = new boolean[tmplist.size()][];
							for (int i = 0; i < count; i++) {
								data.add(new HashMap<String, Object>());
								dataAll.add(new HashMap<String, Object>());
							}
							for (int i = 0; i < tmplist.size(); i++) {
								getOrgPeopleData(i,tmplist.get(i).getId(),tmplist.get(i));
							}
						}else{
							stopProcess();
						}
					}else{
						stopProcess();
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
				} catch (JSONException e) { 
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * Fetches one organization's students and employees, including sub-organizations, and stores
	 * them as group i, students first and then employees. When count reaches zero, isCheck rows
	 * are sized to match the member lists and the list is redrawn. Without network it only shows a
	 * toast and leaves count unchanged.
	 */
	private void getOrgPeopleData(final int i, String orgId, final Organization organization) {
		if(NetworkState.hasInternet(SelectCheckUserForOtherActivity.this))
		{
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of 0 makes each member request go to the server instead of reusing a
			// cached reply.
			http.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/orgMember/getAllMemberByOrgId";
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("containSub", "true");
			http.send(HttpRequest.HttpMethod.GET,
					webApi, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if(object.optInt("code")==200){
									JSONObject obj = object.getJSONObject("body");
									JSONArray studentsObj = obj.getJSONArray("studetMember");
									Log.i("info","stu list->"+studentsObj.toString());
					
									JSONArray employeeObj = obj.getJSONArray("employeeMember");
									Log.i("info","emp list->"+employeeObj.toString());
									
									List<OrganStudentBean> studentlist= JSONBuilder.getBuilder().jsonToObjects(studentsObj.toString(), OrganStudentBean.class);
									List<OrganEmployeeBean> employeelist= JSONBuilder.getBuilder().jsonToObjects(employeeObj.toString(), OrganEmployeeBean.class);
									// A reply with neither students nor employees stops the
									// progress indicator without storing anything or decrementing
									// count.
									if((studentlist==null||studentlist.size()==0)&&(employeelist==null||employeelist.size()==0)){
										showCustomToast("没有人员数据噢（>_<）");
										stopProcess();
									}else{
										List<Object> objectList=new ArrayList<Object>();
										if(studentlist!=null&&studentlist.size()>0){
											objectList.addAll(studentlist);
										}
										if(employeelist!=null&&employeelist.size()>0){
											objectList.addAll(employeelist);
										}
										Map<String, Object> map=new HashMap<String, Object>();
										map.put("org", organization);
										map.put("member", objectList);
										// Removing then adding at i replaces the placeholder, so
										// group order follows the organization list; dataAll gets
										// an insert instead and keeps its placeholders.
										data.remove(i);
										data.add(i,map);
										dataAll.add(i,map);
										count--;
										// all organizations have been loaded
										if(count==0){
											// Each row is sized to its group, so isCheck[j][k]
											// exists for every member k of group j; for example
											// groups of 3 and 5 members get all-false rows of
											// length 3 and 5.
											for (int j = 0; j < data.size(); j++) {
												List<Object> childs=(List<Object>) data.get(j).get("member");
												isCheck[j] = new boolean[childs.size()];
											}
											stopProcess();
											adapter.notifyDataSetChanged();
										}
									}
								}else{
									stopProcess();
									showCustomToast(object.optInt("code")+" "+object.optString("message"));
								}
							} catch (JSONException e) { 
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							stopProcess();
							showCustomToast("获取数据失败");
						}

					});
		}else{
			showCustomToast("网络未连接");
		}
	}
	/**
	 * Tallies the checked flags of every group that has a member list, walking isCheck in step
	 * with data, so each row must be at least as long as its group's member list.
	 */
	private void setSelectCount() {
		int count=0;
		for(int i=0;i<data.size();i++){
			List<Object> employeelist=(List<Object>) data.get(i).get("member");
			for(int j=0;employeelist!=null&&j<employeelist.size();j++){
				if(isCheck[i][j]){
					count++;
				}
			}
		}
	}
	/**
	 * Turns every checked member into a TeamWorker and sends the list to
	 * CheckUserListWithSwapActivity under the extra "data", using request code 1101 so
	 * onActivityResult can relay its result. Both bean types map the same way: id and userId
	 * copied, telephone to phone, name to laborId, and the bean's organization name to teamId when
	 * it has one. The list is rebuilt on each submit.
	 */
	private void updateWorker() {
		updata2.clear();
		for(int i=0;i<data.size();i++){
			List<Object> employeelist=(List<Object>) data.get(i).get("member");
			for(int j=0;j<employeelist.size();j++){
				if(isCheck[i][j]){
					Object object=employeelist.get(j);
					if(object instanceof OrganStudentBean){
						TeamWorker teamWorker=new TeamWorker();
						teamWorker.setId(((OrganStudentBean) object).getId());
						teamWorker.setUserId(((OrganStudentBean) object).getUserId());
						teamWorker.setPhone(((OrganStudentBean) object).getTelephone());
						teamWorker.setLaborId(((OrganStudentBean) object).getName());
						if(((OrganStudentBean) object).getOrganization()!=null)
						teamWorker.setTeamId(((OrganStudentBean) object).getOrganization().getName());
						updata2.add(teamWorker);
					}
					if(object instanceof OrganEmployeeBean){
						TeamWorker teamWorker=new TeamWorker();
						teamWorker.setId(((OrganEmployeeBean) object).getId());
						teamWorker.setUserId(((OrganEmployeeBean) object).getUserId());
						teamWorker.setPhone(((OrganEmployeeBean) object).getTelephone());
						teamWorker.setLaborId(((OrganEmployeeBean) object).getName());
						if(((OrganEmployeeBean) object).getOrganization()!=null)
						teamWorker.setTeamId(((OrganEmployeeBean) object).getOrganization().getName());
						updata2.add(teamWorker);
					}
				}
			}
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The cast holds because updata2 is an ArrayList, which is Serializable.
		bundle.putSerializable("data", (Serializable) updata2);
		intent.setClass(context, CheckUserListWithSwapActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1101);
	}

	/**
	 * Presents data as organization groups with member children; checkbox state is read from and
	 * written to isCheck, and every change calls notifyDataSetChanged so group tallies redraw.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			List<Object> employeelist=(List<Object>) data.get(groupPosition).get("member");
			// For positions past the member list this returns null; neither branch in getChildView
			// matches null, so that row keeps whatever the inflated or recycled view shows.
			if(employeelist!=null&&employeelist.size()>childPosition){
				return employeelist.get(childPosition);
			}else{
				return null;
			}
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			final Object object = getChild(groupPosition, childPosition);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) SelectCheckUserForOtherActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_member_child_list_item, parent,
						false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Child rows share ViewHolder with group rows; the expand arrow view is hidden here.
			holder.user_count2.setVisibility(View.GONE);
			if(object instanceof OrganEmployeeBean){
				final OrganEmployeeBean item=(OrganEmployeeBean) object;
				// A member is drawn checked only if flagged and it has a userId; an unchecked draw
				// also clears the flag, so a member without a userId loses a check set by a
				// group-wide select once its row is bound.
				if (isCheck[groupPosition][childPosition]&&item.getUserId()!=null) {
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				} else {
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
					isCheck[groupPosition][childPosition]=false;
					adapter.notifyDataSetChanged();
				}
				// A userId found in select forces the member checked on every bind; after the loop
				// i equals select.size() only when no match was found.
				if(select!=null){
					int i;
					for ( i=0;i<select.size();i++){
						if(item!=null&&item.getUserId()!=null&&select.get(i)!=null&&select.get(i).equals(item.getUserId())){
							holder.user_count.setImageResource(R.drawable.check_box_checked);
							isCheck[groupPosition][childPosition]=true;
							adapter.notifyDataSetChanged();
							setSelectCount();
							break;
						}
					}
					if(i==select.size()){
						// Both branches install the same toggle: members without a userId get a
						// toast instead, and unchecking also removes the id from select so the
						// forced check above does not undo it on the next redraw.
						holder.user_count.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (item.getUserId()==null) {
									showCustomToast("不能选择非优圈用户");
								}else {
									isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
									if(!isCheck[groupPosition][childPosition]){
										for (int i=0;i<select.size();i++){
											String id=select.get(i);
											if(item.getUserId().equals(id)){
												select.remove(i);
											}
										}
									}
									adapter.notifyDataSetChanged();
									setSelectCount();
								}
							}
						});
					}
					else {
						holder.user_count.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (item.getUserId()==null) {
									showCustomToast("不能选择非优圈用户");
								}else {
									isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
									if(!isCheck[groupPosition][childPosition]){
										for (int i=0;i<select.size();i++){
											String id=select.get(i);
											if(item.getUserId().equals(id)){
												select.remove(i);
											}
										}
									}
									adapter.notifyDataSetChanged();
									setSelectCount();
								}
							}
						});
					}
				}else {
					// With no select list the toggle only flips the flag; the null check guards
					// the removal loop.
					holder.user_count.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (item.getUserId()==null) {
								showCustomToast("不能选择非优圈用户");
							}else {
								isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
								if(!isCheck[groupPosition][childPosition]&&select!=null){
									for (int i=0;i<select.size();i++){
										String id=select.get(i);
										if(item.getUserId().equals(id)){
											select.remove(i);
										}
									}
								}
								adapter.notifyDataSetChanged();
								setSelectCount();
							}
						}
					});
				}
				// Sex code "0" shows 男 and any other non-null value 女; the manager view holds the
				// phone number.
				holder.name.setText(item.getSex() == null ? "" : item.getSex().equals("0") ? "男" : "女");
				holder.manager.setText(item.getTelephone() == null ? "" : item.getTelephone());
				holder.item_name.setText(item.getName() == null ? "" : item.getName());
				// Badges: an admin icon for admins, a portrait icon when an image URL is set, a
				// not-official icon for unofficial members, and a user icon when the member has a
				// userId, the same condition that makes it selectable.
				if (item.isAdmin())
					holder.admin.setVisibility(View.VISIBLE);
				else
					holder.admin.setVisibility(View.GONE);
				if (item.getImageUrl() != null&&!"".equals(item.getImageUrl()))
					holder.portrait.setVisibility(View.VISIBLE);
				else
					holder.portrait.setVisibility(View.GONE);
				if (!item.isOfficial())
					holder.notofficial.setVisibility(View.VISIBLE);
				else
					holder.notofficial.setVisibility(View.GONE);
				if (item.getUserId() != null&&!"".equals(item.getUserId()))
					holder.taixueuser.setVisibility(View.VISIBLE);
				else
					holder.taixueuser.setVisibility(View.GONE);
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
			}else if(object instanceof OrganStudentBean){
				// Students are drawn and toggled exactly like employees, including the same
				// person-type icon.
				final OrganStudentBean item=(OrganStudentBean) object;
				if (isCheck[groupPosition][childPosition]&&item.getUserId()!=null) {
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				} else {
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
					isCheck[groupPosition][childPosition]=false;
					adapter.notifyDataSetChanged();
				}
				if(select!=null){
					int i;
					for ( i=0;i<select.size();i++){
						if(item!=null&&item.getUserId()!=null&&select.get(i)!=null&&select.get(i).equals(item.getUserId())){
							holder.user_count.setImageResource(R.drawable.check_box_checked);
							isCheck[groupPosition][childPosition]=true;
							adapter.notifyDataSetChanged();
							setSelectCount();
							break;
						}
					}
					if(i==select.size()){
						holder.user_count.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (item.getUserId()==null) {
									showCustomToast("不能选择非优圈用户");
								}else {
									isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
									if(!isCheck[groupPosition][childPosition]){
										for (int i=0;i<select.size();i++){
											String id=select.get(i);
											if(item.getUserId().equals(id)){
												select.remove(i);
											}
										}
									}
									adapter.notifyDataSetChanged();
									setSelectCount();
								}
							}
						});
					}
					else {
						holder.user_count.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (item.getUserId()==null) {
									showCustomToast("不能选择非优圈用户");
								}else {
									isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
									if(!isCheck[groupPosition][childPosition]){
										for (int i=0;i<select.size();i++){
											String id=select.get(i);
											if(item.getUserId().equals(id)){
												select.remove(i);
											}
										}
									}
									adapter.notifyDataSetChanged();
									setSelectCount();
								}
							}
						});
					}
				}else {
					holder.user_count.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (item.getUserId()==null) {
								showCustomToast("不能选择非优圈用户");
							}else {
								isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
								if(!isCheck[groupPosition][childPosition]&&select!=null){
									for (int i=0;i<select.size();i++){
										String id=select.get(i);
										if(item.getUserId().equals(id)){
											select.remove(i);
										}
									}
								}
								adapter.notifyDataSetChanged();
								setSelectCount();
							}
						}
					});
				}
				holder.name.setText(item.getSex() == null ? "" : item.getSex().equals("0") ? "男" : "女");
				holder.manager.setText(item.getTelephone() == null ? "" : item.getTelephone());
				holder.item_name.setText(item.getName() == null ? "" : item.getName());
				if (item.isAdmin())
					holder.admin.setVisibility(View.VISIBLE);
				else
					holder.admin.setVisibility(View.GONE);
				if (item.getImageUrl() != null&&!"".equals(item.getImageUrl()))
					holder.portrait.setVisibility(View.VISIBLE);
				else
					holder.portrait.setVisibility(View.GONE);
				if (!item.isOfficial())
					holder.notofficial.setVisibility(View.VISIBLE);
				else
					holder.notofficial.setVisibility(View.GONE);
				if (item.getUserId() != null&&!"".equals(item.getUserId()))
					holder.taixueuser.setVisibility(View.VISIBLE);
				else
					holder.taixueuser.setVisibility(View.GONE);
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A group still holding an empty placeholder, or without a member list, reports zero
			// children.
			List<Object> employeelist=(List<Object>) data.get(groupPosition).get("member");
			return employeelist!=null?employeelist.size():0;
		}

		@Override
		public Organization getGroup(int groupPosition) {
			// Returns null for a placeholder map, in which case getGroupView leaves the text views
			// as they were.
			Organization org=(Organization) data.get(groupPosition).get("org");
			return org;
		}

		@Override
		public int getGroupCount() {
			return data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Draws the organization row with a three-state box from its isCheck row: all checked,
		 * some checked (half icon) or none. For example 2 of 5 flagged gives the half icon and the
		 * label "已选2人". A zero-length row counts as none.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final Organization item = getGroup(groupPosition);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) SelectCheckUserForOtherActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_member_parent_list_item, parent,
						false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			int count = 0;
			boolean[] zs=isCheck[groupPosition];
			for(boolean ischeck:zs){
				if (ischeck)
					count++;
			}
			if(count>0&&count==isCheck[groupPosition].length){
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			}else if(count>0){
				holder.user_count.setImageResource(R.drawable.checkbox_half_check);
			}else{
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			}
			if(item!=null){
				holder.num.setText(item.getName()==null?"":item.getName());
				holder.name.setText("已选"+count+"人");
				// Here the manager view shows the group's total member count.
				holder.manager.setText(""+getChildrenCount(groupPosition));
			}
			if(isExpanded){
				holder.user_count2.setImageResource(R.drawable.arrow_down);
			}else{
				holder.user_count2.setImageResource(R.drawable.arrow_right);
			}
			// The tally is captured at bind time; the click clears the whole group if anything was
			// checked when drawn, and otherwise checks every member.
			final int count2 = count;
			holder.user_count.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < isCheck[groupPosition].length; i++) {
						if (count2!=0) {
							isCheck[groupPosition][i] = false;
						} else {
							// Checking all also flags members without a userId; the next bind of
							// their child rows resets those flags to false.
							isCheck[groupPosition][i] = true;
						}
					}
					adapter.notifyDataSetChanged();
					setSelectCount();
				}
			});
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
		/**
		 * Serves both group and child layouts. Ids absent from a layout leave that field null, so
		 * group code must use only group views and child code only child views. The holder is
		 * stored as the view's tag so recycled views can reuse it.
		 */
		class ViewHolder { 
			TextView num;
			public TextView item_name;
			public ImageView admin, portrait, notofficial, taixueuser,persontype;
			TextView name;
			ImageView user_count,user_count2;
			TextView manager;
			public ViewHolder(View view) {
				num=(TextView) view.findViewById(R.id.num);
				item_name = (TextView) view.findViewById(R.id.item_name);
				admin = (ImageView) view.findViewById(R.id.item_admin);
				portrait = (ImageView) view.findViewById(R.id.item_portrait);
				notofficial = (ImageView) view.findViewById(R.id.item_notofficial);
				taixueuser = (ImageView) view.findViewById(R.id.item_taixueuser);
				persontype=(ImageView) view.findViewById(R.id.item_type);
				name = (TextView) view.findViewById(R.id.name);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				user_count2 = (ImageView) view.findViewById(R.id.user_count2);
				manager=(TextView) view.findViewById(R.id.manager);
				view.setTag(this);
			}
		}
	}
	/**
	 * Created on the main thread along with the activity, so handleMessage runs there; message 100
	 * from search ends the progress indicator and redraws with the filtered data.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				stopProcess();
				adapter.notifyDataSetChanged();
			}
		};
	};
	/**
	 * Runs on the worker thread started by the search action. It filters a serialized deep copy of
	 * dataAll, so dataAll's member lists stay untouched, and keeps in each group only members
	 * whose name is null or contains key; for example key "nn" keeps "Anna" and drops "Ben".
	 * Groups stay even when no member matches. It then drops placeholders, appends the result to
	 * data, gives every group a fresh all-false isCheck row and posts message 100.
	 */
	private void search(String key) {
		
		List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
		try {
			// If copying fails, tempList stays empty and the search shows no groups.
			tempList = deepCopy(dataAll);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < tempList.size(); i++) {
			Map<String, Object> map=tempList.get(i);
			if(map.size()>0&&map.containsKey("member")){
				List<Object> employeelist=(List<Object>) map.get("member");
				if(employeelist!=null&&employeelist.size()>0){
					List<Object> tempEmp = new ArrayList<Object>();
					// Removals go to a copy so the loop can keep indexing the unmodified list.
					tempEmp.addAll(employeelist);
					for (int j = 0; j < employeelist.size(); j++) {
						Object item2 =employeelist.get(j);
						if(item2 instanceof OrganStudentBean){
							// Matching is a case-sensitive substring test.
							if(((OrganStudentBean)item2).getName()!=null&&!((OrganStudentBean)item2).getName().contains(key)){
								tempEmp.remove(item2);
							}
						}
						if(item2 instanceof OrganEmployeeBean){
							if(((OrganEmployeeBean)item2).getName()!=null&&!((OrganEmployeeBean)item2).getName().contains(key)){
								tempEmp.remove(item2);
							}
						}
					}
					map.put("member", tempEmp);
				}
			}
		}
		// Each empty map in dataAll removes one equal empty map from the copy, which clears the
		// placeholders even though the copy holds different objects.
		for (int i = 0; i < dataAll.size(); i++) {
			Map<String, Object> map=dataAll.get(i);
			if(map.size()==0){
				tempList.remove(map);
			}
		}
		data.addAll(tempList);
		// Flags are reset because group and member positions change with the filter.
		isCheck = new boolean[data.size()][];
		for (int i = 0; i < data.size(); i++) {
			Map<String, Object> map=data.get(i);
			if(map.size()>0&&map.containsKey("member")){
				List<Object> employeelist=(List<Object>) map.get("member");
				isCheck[i] = new boolean[employeelist.size()];
			}
			else{
				isCheck[i] = new boolean[0];
			}
		}
		mHandler.sendEmptyMessage(100);
	}
	/**
	 * matches() tests the whole string, so "123" passes and "12a" fails.
	 */
	public boolean isNumeric(String str){
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}
	/**
	 * Copies a list by writing it to an in-memory object stream and reading it back, so every
	 * element and everything it references must be Serializable; otherwise writeObject throws and
	 * the exception goes to the caller.
	 */
	public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut); 
		out.writeObject(src); 
		ByteArrayInputStream byteIn;
		byteIn = new ByteArrayInputStream(byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn); 
		@SuppressWarnings("unchecked")
		List<T> dest = (List<T>) in.readObject(); return dest;
		}
}
