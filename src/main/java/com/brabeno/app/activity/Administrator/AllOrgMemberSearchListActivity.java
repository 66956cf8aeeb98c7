/*
 * Shows paged search results of organization members for one college and opens a detail screen for
 * the tapped member. onCreate checks the two intent extras, builds the list, then fetches page 1.
 * Pull-to-refresh resets to page 1 and replaces the rows, while load-more advances currentPage and
 * appends rows. Both request methods mutate the one list the adapter also holds and then notify
 * the adapter. currentPage is raised before a load-more request and lowered again when that
 * request fails, and totalPage is taken from each successful response.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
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

/**
 * 组织成员搜索结果列表
 * 
 */
public class AllOrgMemberSearchListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	/**
	 * Pull events on this view call back onRefresh and onLoadMore, because the activity registers
	 * itself as the listener.
	 */
	private XSwipeMenuListView listView;
	private OrgPeopleAdapter adapter;
	/**
	 * Backing rows, passed by reference to the adapter; getData clears and refills it, getMoreData
	 * appends to it.
	 */
	private List<OrgMemberLookupVo> list = new ArrayList<OrgMemberLookupVo>();
	
	private String collegeId = null;
	private String searchContent = null;
	/**
	 * 1-based page number sent as curPage; totalPage is overwritten by each successful response
	 * and is what onLoadMore compares against.
	 */
	private int currentPage = 1; // 当前页
	private int totalPage = 1; // 总页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_org_member_search_list);
		//默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		searchContent = getIntent().getStringExtra("searchContent");
		// Both extras are sent with every request, so if either is empty the screen closes before
		// any view or request is set up.
		if(TextUtils.isEmpty(collegeId) || TextUtils.isEmpty(searchContent)){
			showCustomToast("参数传递错误");
			finish();
		}else{
			// initViews must run before getData, because the response callbacks call listView and
			// adapter.
			initViews();
			getData();
		}
		
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new OrgPeopleAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrgMemberLookupVo item = (OrgMemberLookupVo) parent.getItemAtPosition(position);
				// The type code picks the detail screen: 1 student, 2 teacher, 3 alumni; any other
				// code leaves the tap without effect. Each branch copies the same four fields (id,
				// userId, name, phone) into the bean that screen expects and passes it under the
				// bean's class name as the extra key.
				if (item.getType()==(1)) {// 学生
					Intent sIntent = new Intent(context, StudentInforActivity.class);
					sIntent.putExtra("collegeId", collegeId);
					OrganStudentBean s=new OrganStudentBean();
					s.setId(item.getId());
					s.setUserId(item.getUserId());
					s.setName(item.getName());
					s.setTelephone(item.getPhone());
					sIntent.putExtra("OrganStudentBean", s);

					startActivity(sIntent);
				} else if (item.getType() == (2)) {// 老师
					Intent eIntent = new Intent(context, TeacherInforActivity.class);
					eIntent.putExtra("collegeId", collegeId);
					OrganEmployeeBean e=new OrganEmployeeBean();
					e.setId(item.getId());
					e.setUserId(item.getUserId());
					e.setName(item.getName());
					e.setTelephone(item.getPhone());
					eIntent.putExtra("OrganEmployeeBean", e);
					startActivity(eIntent);
				} else if (item.getType() == (3)) {// 校友
					
					Intent aIntent = new Intent(context, AlumniInforActivity.class);
					aIntent.putExtra("collegeId", collegeId);
					AlumniInfo a=new AlumniInfo();
					a.setId(item.getId());
					a.setUserId(item.getUserId());
					a.setName(item.getName());
					a.setTelephone(item.getPhone());
					aIntent.putExtra("AlumniInfo", a);

					startActivity(aIntent);
				}

			}
		});
	}

	/**
	 * Loads the page named by currentPage and replaces the whole list with it; used for the first
	 * load and for refresh, both of which leave currentPage at 1.
	 */
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/orgMember/lookupForAuth";
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("search", searchContent);
			params.addQueryStringParameter("curPage", currentPage + "");

			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					listView.stopRefresh();
					try {
						JSONObject object = new JSONObject(result);
						// Only code 200 reads the body; a missing totalPage becomes 0 through
						// optInt, which makes onLoadMore report that there is no more data.
						if (object.optInt("code") == 200) {
							JSONObject obj = object.getJSONObject("body");
							totalPage = obj.optInt("totalPage");
							JSONArray jsonlist = obj.getJSONArray("list");
							List<OrgMemberLookupVo> reslist = JSONBuilder.getBuilder().jsonToObjects(
									jsonlist.toString(), OrgMemberLookupVo.class);

							stopProcess();
							// Clearing before the null/empty check means an empty result page
							// leaves an empty list rather than the previous rows.
							list.clear();
							if (reslist != null && reslist.size() > 0) {
								list.addAll(reslist);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					listView.stopRefresh();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Same request as getData, but the returned page is appended. onLoadMore has already raised
	 * currentPage, so each failure path lowers it again to keep it on the last page that actually
	 * loaded.
	 */
	private void getMoreData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/orgMember/lookupForAuth";
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("search", searchContent);
			params.addQueryStringParameter("curPage", currentPage + "");

			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					listView.stopLoadMore();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONObject obj = object.getJSONObject("body");
							totalPage = obj.optInt("totalPage");
							JSONArray jsonlist = obj.getJSONArray("list");
							List<OrgMemberLookupVo> morelist = JSONBuilder.getBuilder().jsonToObjects(
									jsonlist.toString(), OrgMemberLookupVo.class);
							stopProcess();
							// An empty page only shows a toast and leaves currentPage at its
							// raised value.
							if (morelist != null && morelist.size() > 0) {
								list.addAll(morelist);
								adapter.notifyDataSetChanged();
							} else {
								showCustomToast("没有更多数据了");
							}
						} else {
							stopProcess();
							// Example: after onLoadMore moves currentPage from 1 to 2, a non-200
							// reply sets it back to 1, so the next load-more asks for page 2
							// again.
							currentPage--;
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						currentPage--;
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					listView.stopLoadMore();
					currentPage--;
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	


	/**
	 * Adapter over the activity's own list; it keeps the reference, not a copy, so rows changed by
	 * the requests appear after notifyDataSetChanged.
	 */
	class OrgPeopleAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrgMemberLookupVo> list;

		public OrgPeopleAdapter(Context context, List<OrgMemberLookupVo> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return this.list.get(position);
		}

		/**
		 * Every row reports id 0; the click handler reads the row object through
		 * getItemAtPosition, not through this id.
		 */
		public long getItemId(int position) {
			return 0L;
		}

		/**
		 * Inflates a row only when no recycled view is given and caches its child views in a
		 * ViewHolder stored as the view's tag; recycled rows reuse that holder. Each field and
		 * badge is set on every call, since a recycled row still shows the previous row's values.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = this.inflater.inflate(R.layout.org_people_list_item, parent, false);
				holder.index = ((TextView) convertView.findViewById(R.id.item_index));
				holder.idno = ((TextView) convertView.findViewById(R.id.item_idno));
				holder.name = ((TextView) convertView.findViewById(R.id.item_name));
				holder.admin = ((ImageView) convertView.findViewById(R.id.item_admin));
				holder.portrait = ((ImageView) convertView.findViewById(R.id.item_portrait));
				holder.notofficial = ((ImageView) convertView.findViewById(R.id.item_notofficial));
				holder.taixueuser = ((ImageView) convertView.findViewById(R.id.item_taixueuser));
				holder.persontype = ((ImageView) convertView.findViewById(R.id.item_type));
				holder.sex = ((TextView) convertView.findViewById(R.id.item_sex));
				holder.gap = ((TextView) convertView.findViewById(R.id.item_gap));
				holder.age = ((TextView) convertView.findViewById(R.id.item_age));
				holder.dep = ((TextView) convertView.findViewById(R.id.item_dep));
				holder.sfzh_tv = (TextView)convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView)convertView.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			OrgMemberLookupVo ob = list.get(position);
			// Index is 1-based: position 0 shows "1".
			holder.index.setText(""+(position+1));
			holder.name.setText(ob.getName());
			// A null id number shows the label alone, without a value.
			holder.sfzh_tv.setText(ob.getIdNumber()==null?"身份证号:":"身份证号:"+ob.getIdNumber());
			// Sex "1" shows the female label; any other value, null included, shows the male
			// label.
			holder.sex.setText(ob.getSex()!=null && ob.getSex().equals("1")?"女":"男");
			if (ob.isAdmin()) {
				holder.admin.setVisibility(View.VISIBLE);
			} else {
				holder.admin.setVisibility(View.GONE);
			}
			// Portrait badge appears for a non-empty image URL, notofficial when the member is not
			// official, taixueuser when userId is non-empty; each is hidden otherwise.
			if (ob.getImageUrl() != null && !"".equals(ob.getImageUrl())) {
				holder.portrait.setVisibility(View.VISIBLE);
			} else {
				holder.portrait.setVisibility(View.GONE);
			}
			if (!ob.isOfficial()) {
				holder.notofficial.setVisibility(View.VISIBLE);
			} else {
				holder.notofficial.setVisibility(View.GONE);
			}
			if (ob.getUserId() != null && !"".equals(ob.getUserId())) {
				holder.taixueuser.setVisibility(View.VISIBLE);
			} else {
				holder.taixueuser.setVisibility(View.GONE);
			}
			// Age 0 is treated as unknown and shown as "-".
			if (ob.getAge() != 0) {
				holder.age.setText(ob.getAge() +"");
			} else {
				holder.age.setText("-");
			}
			// Same type codes as the click handler; alumni show the student number, teachers the
			// employee number.
			if (1 == ob.getType()) {// 学生
				holder.dep.setText("学生");
				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				holder.gh_xh_tv.setText(ob.getStudentNo()==null?"学号:":"学号:"+ob.getStudentNo());
			} else if (2 == ob.getType()) {// 老师
				holder.dep.setText("教工");
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				holder.gh_xh_tv.setText(ob.getEmployeeNo()==null?"工号:":"工号:"+ob.getEmployeeNo());
			} else if (3 == ob.getType()) {// 校友
				holder.dep.setText("校友");
				holder.persontype.setBackgroundResource(R.drawable.ico_alumni);
				holder.gh_xh_tv.setText(ob.getStudentNo()==null?"学号:":"学号:"+ob.getStudentNo());
			}
			return convertView;
		}

		class ViewHolder {
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public TextView sex;
			public ImageView persontype;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public TextView sfzh_tv;//身份证号
			public TextView gh_xh_tv;//学号 工号
		}

	}

	/**
	 * Resets to page 1 and stamps the refresh time before refetching; stopRefresh is called here
	 * right away and again from the response callback.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			currentPage = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Requests only while pages remain: with totalPage 3, currentPage 2 becomes 3 and
			// loads, but at currentPage 3 only a toast is shown.
			if(totalPage > currentPage){
				currentPage ++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}
}
