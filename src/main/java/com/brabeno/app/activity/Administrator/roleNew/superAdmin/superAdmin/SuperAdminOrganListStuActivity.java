/*
 * Lists the organizations of one college for the student user type, one row per organization with
 * its sub-organization count and member count, and lets the admin drill down level by level.
 * onCreate reads the college and an optional organization from the intent, then getData fetches
 * either the college's top-level organizations or the children of that organization. The results
 * fill the list that OrgPeopleAdapter renders. Tapping a non-zero sub-organization count opens
 * this same screen for that child, and tapping a non-zero member count opens the student people
 * list. Pull-to-refresh re-runs getData, while load-more is not paged.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

public class SuperAdminOrganListStuActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
	private List<Organization> list=new ArrayList<Organization>();
	private OrgPeopleAdapter adapter;
	private XSwipeMenuListView listView;
	/**
	 * True while a pull-to-refresh request is in flight; every response path resets it and stops
	 * the header, and onRefresh ignores new pulls while it is set.
	 */
	private boolean isRefresh=false;
	/**
	 * Required: it is sent with every request, and without it onCreate closes the screen.
	 */
	private String collegeId=null;
	private String collegeName="";
	/**
	 * Empty or null means the top level of the college; otherwise it is the parent organization
	 * whose children are listed.
	 */
	private String orgId="";
	private String orgName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_admin_organ_list_student);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		// The return after finish keeps getData from running with no college.
		if (collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			finish();
			return;
		}else {
			initViews();
			setTitle("学生");
			// At a nested level the organization's name replaces the generic title, so the title
			// shows where in the hierarchy the admin is.
			if (orgId != null && ! "".equals(orgId)) {
				setTitle(orgName);
			}
			setBottomTitle(collegeName);
		}
		getData(orgId);
	}
	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter holds the same list instance as the activity, so getData only has to clear
		// it, refill it and notify.
		adapter = new OrgPeopleAdapter(context,list);
		listView.setAdapter(adapter);
	}
	private void getData(String orgId){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = null;
			// Choosing the endpoint by orgId is what makes drill-down work: the first screen gets
			// the college's top-level organizations, and each pushed copy gets the children of its
			// own orgId.
			if (orgId == null || "".equals(orgId)) {
				webApi = "http://social.example:8080/api/app/orgMember/getOrganizationByCollege";
			}else {
				webApi = "http://social.example:8080/api/app/orgMember/getNextOrganization";
				params.addQueryStringParameter("organizationId",orgId);
			}
			// userType is fixed to "0" for this student list.
			params.addQueryStringParameter("userType", "0");
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONArray obj = object.getJSONArray("body");
							Log.i("info", "list->"+obj.toString());
							List<Organization> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
							stopProcess();
							// An empty or null parse result leaves the previous rows on screen
							// instead of clearing them.
							if (tmplist != null && tmplist.size() != 0) {
								list.clear();
								list.addAll(tmplist);
								adapter.notifyDataSetChanged();
							}
						}else {
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
						// Refresh state is reset after both a success code and an error code, and
						// again in the JSON-error and network-failure paths, so the header is
						// stopped on every path.
						if (isRefresh) {
							listView.stopRefresh();
							isRefresh=false;
						}				
					} catch (JSONException e) {
						stopProcess();
						if (isRefresh) {
							listView.stopRefresh();
							isRefresh=false;
						}
						e.printStackTrace();
					}
					
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					if (isRefresh) {
						listView.stopRefresh();
						isRefresh=false;
					}
					showCustomToast("获取数据失败");
				}
					
			});		
		}else {
			// With no connection no request is made, so the progress indicator was never shown and
			// there is nothing to stop.
			showCustomToast("网络未连接");
		}
		
	}
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// A second pull while the first request is still pending is ignored, so two loads
			// never overlap.
			if (isRefresh == false) {
				isRefresh = true;
				// The pull header shows the refresh moment as month-day hour:minute:second.
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
				listView.setRefreshTime(sdf.format(new Date()));
				getData(orgId);
			}	
		}else{
			showCustomToast("当前无可用网络");
			// The header is stopped at once because no request will come back to stop it.
			listView.stopRefresh();
		}		
	}

	@Override
	public void onLoadMore() {
		// The whole list arrives in one response, so load-more is ended immediately with a notice.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
	class OrgPeopleAdapter extends BaseAdapter{
		private LayoutInflater inflater=null;
		private List<Organization> list;
		private Context context;
		public OrgPeopleAdapter(Context context, List<Organization> list){
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Organization getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {		
			ViewHolder holder = new ViewHolder();
			// A new row is inflated and its four TextViews are cached in the tag; a recycled row
			// takes its holder from the tag instead.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_setting_list_item, parent,false);
				holder.index=(TextView) convertView.findViewById(R.id.item_index);
				holder.org=(TextView) convertView.findViewById(R.id.item_org);
				holder.subOrg=(TextView) convertView.findViewById(R.id.item_sub_org);
				holder.sumCount=(TextView) convertView.findViewById(R.id.item_sum_count);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Row numbers are one-based: position 0 is shown as 1.
			final Organization co = list.get(position);
			//设置序号
			holder.index.setText(position+1+"");
			//组织名称
			holder.org.setText(co.getName());
			//获取该组织下级组织数量
			if (TextUtils.isEmpty(co.getChildOrgCount()) || co.getChildOrgCount().equalsIgnoreCase("null") || co.getChildOrgCount().equalsIgnoreCase("0")) {
				// The child count arrives as a string, so empty, the text null in any letter case,
				// and 0 all mean no children. The listener is cleared because a recycled row may
				// still carry the previous organization's click handler.
				holder.subOrg.setText("0");
				holder.subOrg.setOnClickListener(null);
			}else {
				// A non-zero count is drawn as an underlined blue link to show that it can be
				// tapped.
				holder.subOrg.setText(Html.fromHtml("<u><font color=#5599E5 >"+co.getChildOrgCount()+"</font></u>"));
				holder.subOrg.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Opens this same activity for the tapped child and carries the college
						// along, so the next level passes the collegeId check and, having an
						// orgId, loads through the child-organization endpoint.
						Intent nextintent = new Intent(context, SuperAdminOrganListStuActivity.class);
						nextintent.putExtra("collegeId", collegeId);
						nextintent.putExtra("collegeName", collegeName);
						nextintent.putExtra("orgId", co.getId());
						nextintent.putExtra("orgName", co.getName());
						nextintent.putExtra("type", "0");
						startActivity(nextintent);			
					}
				});
			} 
			//获取该组织下人员数量
			if (co.getMemberCount() == 0) {
				// The member count is numeric; zero shows as plain text and clears any listener
				// left over from a recycled row.
				holder.sumCount.setText("0");
				holder.sumCount.setOnClickListener(null);
			}else {
				holder.sumCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+co.getMemberCount()+"</font></u>"));
				holder.sumCount.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						// Opens the student people list for this organization with the same
						// college and organization extras.
						Intent sintent = new Intent(context, SuperAdminPeopleListStuActivity.class);
						sintent.putExtra("collegeId", collegeId);
						sintent.putExtra("collegeName", collegeName);
						sintent.putExtra("orgId", co.getId());
						sintent.putExtra("orgName", co.getName());
						startActivity(sintent);	
					}
				});			
			}
			return convertView;
		}
		/**
		 * Caches one row's views so that recycled rows skip findViewById.
		 */
		class ViewHolder{
			public TextView index;
			public TextView org;
			public TextView subOrg;
			public TextView sumCount;
		}
	}
}
