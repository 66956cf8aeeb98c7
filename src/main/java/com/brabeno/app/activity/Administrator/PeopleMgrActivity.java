/*
 * Shows one level of a college's organization tree for one people type and lets the user drill
 * down through it. onCreate reads the type, college and optional organization from the launching
 * intent, quits if the type or college id is missing, sets the labels, then calls getData. getData
 * picks one of two endpoints, depending on whether an organization id was given, and refills the
 * list that the inner adapter renders. Tapping a row's child-organization count opens this same
 * screen for that organization, and tapping its member count opens a student or employee list.
 * Pull-to-refresh and a successful add both re-run getData with the same orgId.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleMgrActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
	
	private TextView tv_title;
	private TextView tv_fromCollege;
	private TextView btn_add;
	private XSwipeMenuListView listView;
	private OrgPeopleAdapter adapter;
	/**
	 * The adapter keeps this same list object, so getData must change it in place with clear and
	 * addAll; assigning a new list here would leave the adapter showing stale rows.
	 */
	private List<Organization> list = new ArrayList<Organization>();
	/**
	 * Set by onRefresh and cleared when a request ends, so that a second pull while one is pending
	 * does not start another request and stopRefresh runs only for pulls.
	 */
	private boolean isRefresh = false;
	
	private int peopletype = -1; // 0 学生 1 教工
	private String collegeId = null;
	private String collegeName = "";
	private String orgId = "";
	private String orgName = "";
	
	private static final int REQUEST_CODE_ADD = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_mgr);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		peopletype = getIntent().getIntExtra("type", -1);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		
		// A missing "type" extra falls back to -1 and is rejected here. The return stops initViews
		// and getData from running on an activity that is already finishing.
		if(peopletype == -1 || collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}else{
			initViews();
			if(peopletype == 0){
				tv_title.setText("学生管理");
				btn_add.setText("添加学生");
			}else if(peopletype == 1){
				tv_title.setText("教工管理");
				btn_add.setText("添加教工");
				// Staff screens still get a label for the add button but hide it.
				btn_add.setVisibility(View.GONE);
			}
			// When a parent organization was passed in, its name replaces the type-based title.
			if(orgId != null && !"".equals(orgId)){
				tv_title.setText(orgName);
			}
			tv_fromCollege.setText(collegeName);
		}
		// A null or empty orgId makes getData query the college's top-level organizations.
		getData(orgId);
	}

	private void initViews() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_fromCollege = (TextView)findViewById(R.id.tv_from_college);
		btn_add = (TextView)findViewById(R.id.btn_add_people);
		listView = (XSwipeMenuListView)findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new OrgPeopleAdapter(
				context, list);
		listView.setAdapter(adapter);
	}
	
	private void getData(String orgId){
		// 查询组织列表，有orgId时查询下级组织
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = null;
			// With an organization id the server is asked for its children; without one, for the
			// organizations of the college.
			if(orgId != null && !"".equals(orgId)){
				params.addQueryStringParameter("organizationId", orgId);
				webApi = "http://social.example:8080/api/app/orgMember/getNextOrganization";
			}else{
				webApi = "http://social.example:8080/api/app/orgMember/getOrganizationByCollegeForAuth";
			}
			// The type is sent as text, so 0 becomes "0". The token and user id come from the
			// static token info, which must already be set, or these calls throw.
			params.addQueryStringParameter("userType", peopletype + "");
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			http.send(HttpRequest.HttpMethod.GET,webApi,params,
					new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// Success is judged by the "code" field in the JSON body, not by the HTTP
						// status; any other code is shown with the server's message.
						if(object.optInt("code") == 200){
							JSONArray obj = object.getJSONArray("body");
							Log.i("info","list->"+obj.toString());
							List<Organization> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
							stopProcess();
							// A null or empty result leaves the previous rows on screen rather
							// than clearing them.
							if(tmplist != null && tmplist.size() != 0){
								list.clear();
								list.addAll(tmplist);
								adapter.notifyDataSetChanged();
								
							}
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
						// Only a pull-to-refresh started the header animation, so only then is it
						// stopped.
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
	
				@Override
				public void onFailure(HttpException e, String arg1) {
					// On network failure the spinner and any pull animation are both ended before
					// the error toast.
					stopProcess();
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Binds each organization to a row with its order number, name, child-organization count and
	 * member count; the two counts act as links.
	 */
	class OrgPeopleAdapter extends BaseAdapter{ 
	 
        private LayoutInflater inflater = null; 
        private List<Organization> list = null;
        private Context context = null;
        
        public OrgPeopleAdapter(Context context,List<Organization> list) { 
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        } 
      
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh holder is filled when a new row is inflated; for a recycled row it is
			// swapped for the one stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			 if(convertView == null){ 
			    convertView =  inflater.inflate(R.layout.people_setting_list_item, parent,false); 
			    holder.index = (TextView) convertView.findViewById(R.id.item_index);
			    holder.org = (TextView) convertView.findViewById(R.id.item_org);
			    holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
			    holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
			    convertView.setTag(holder); 
			 }else holder= (ViewHolder) convertView.getTag();
			 
			 final Organization organization = list.get(position);
			 holder.index.setText(organization.getOrderNum()+"");
			 holder.org.setText(organization.getName());
			 // Each count is wrapped in an underline tag so it shows as a link, for example a
			 // count of 3 becomes "<u>3</u>".
			 holder.subOrg.setText(Html.fromHtml("<u>"+organization.getChildOrgCount()+"</u>"));
			 holder.sumCount.setText(Html.fromHtml("<u>"+organization.getMemberCount()+"</u>"));
			 // A row whose id is "-1" shows dashes for its index and child count and gets no
			 // drill-down listener.
			 if(organization.getId().equals("-1")){
				 holder.index.setText("-");
				 holder.subOrg.setText("-");
			 }else{
				 holder.subOrg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The same college and type are passed on with this row's id, so the
							// new screen calls the child-organization endpoint for it.
							Intent nextintent = new Intent(context, PeopleMgrActivity.class);
							nextintent.putExtra("collegeId", collegeId);
							nextintent.putExtra("collegeName", collegeName);
							nextintent.putExtra("orgId", organization.getId());
							nextintent.putExtra("orgName", organization.getName());
							nextintent.putExtra("type", peopletype);
							startActivity(nextintent);
						}
				 });
			 }
			 holder.sumCount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Type 0 opens the student list and type 1 the employee list; any other
						// type does nothing.
						if(peopletype == 0){
							Intent sintent = new Intent(context, PeopleStudentListActivity.class);
							sintent.putExtra("collegeId", collegeId);
							sintent.putExtra("collegeName", collegeName);
							sintent.putExtra("orgId", organization.getId());
							sintent.putExtra("orgName", organization.getName());
							startActivity(sintent);
						}else if(peopletype == 1){
							Intent nextintent = new Intent(context, PeopleEmployeeListActivity.class);
							nextintent.putExtra("collegeId", collegeId);
							nextintent.putExtra("collegeName", collegeName);
							nextintent.putExtra("orgId", organization.getId());
							nextintent.putExtra("orgName", organization.getName());
							startActivity(nextintent);
						}
					}
			 });
			 return convertView; 
		}
		
		class ViewHolder{ 
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView sumCount;
        } 
	} 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The form is started for a result so that onActivityResult can reload the list after an
		// add.
		case R.id.btn_add_people:
			if(peopletype == 0){
				Intent sintent = new Intent(context,StudentBasicInforActivity.class);
				sintent.putExtra("collegeId", collegeId);
				startActivityForResult(sintent,REQUEST_CODE_ADD);
			}else if(peopletype == 1){
				Intent eintent = new Intent(context,TeacherBasicInforActivity.class);
				eintent.putExtra("collegeId", collegeId);
				startActivityForResult(eintent,REQUEST_CODE_ADD);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is fetched again only when the add form reports RESULT_OK; a cancelled form
		// leaves it as it is.
		if(requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK){
			getData(orgId);
		}
	}
	
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){  
            // If a refresh is already pending the pull is ignored, and the header is left to be
            // stopped when that request ends.
            if(!isRefresh){  
                isRefresh = true;  
                // The header's last-refresh label uses a month-day hour:minute:second pattern.
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")  
                        .format(new Date())); 
                getData(orgId);
            }  
	    }else{
	    	showCustomToast("当前无可用网络");
	    	// Without a network the pull animation is stopped at once, since no request will end
	    	// it.
	    	listView.stopRefresh();  
	    }
	}

	@Override
	public void onLoadMore() {
		// getData sends no paging parameters and loads a whole level at once, so load-more only
		// stops its footer and reports that there is no more data.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
}
