/*
 * Lets an administrator choose students or employees of one college and move them into a target
 * organization, with the person type, college and target taken from the launching intent. Tab 1
 * pages through the members returned for the fixed orgId "-1". Tab 2 walks the organization tree
 * and can open a paged member list for any organization. A search box temporarily replaces both
 * tabs with a third paged list. All three people lists share one selection, held in selectedStus
 * or selectedEmps. Submitting rewrites each selected bean's organization to the target, sends the
 * whole list in one PUT, and finishes on success.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh and load-more listener for listView1 and listView2 and dispatches on
 * tag to decide which tab to reload; the search list gets its own listener in initViews so its
 * pulls never go through that dispatch.
 */
public class PeopleImportActivity extends NormalActivity implements OnClickListener, XSwipeMenuListView.IXListViewListener{

	private Button tv_tab_1,tv_tab_2;
	private XSwipeMenuListView listView1,listView2,searchlistView;
	private ListView orgListview;
	/**
	 * Backs tab 1. This list, memberlist2 and searchlist are handed to their adapters by
	 * reference, so the callbacks change them in place and then call notifyDataSetChanged rather
	 * than replacing them.
	 */
	private List<Object> memberlist1 = new ArrayList<Object>();
	/**
	 * Backs the tab 2 member list for the organization stored in orgId2; turnback clears it when
	 * returning to the organization list.
	 */
	private List<Object> memberlist2 = new ArrayList<Object>();
	private List<Object> searchlist = new ArrayList<Object>();
	/**
	 * Organizations currently shown in tab 2, either the college's top level or the children of
	 * the organization at the end of pathStr.
	 */
	private List<Organization> orglist = new ArrayList<Organization>();
	private OrgPeopleAdapter mAdapter1 = null,mAdapter2 = null,searchAdapter = null;
	private OrgListAdapter orgAdapter = null;
	
	
	private TabHost tabHost;
	private String webApiUrl="";
	/**
	 * The value -1 means the intent carried no "type" extra, and onCreate finishes in that case;
	 * every branch below tests only for 0 or 1.
	 */
	private int peopletype = -1;//0:学生，1：员工
	/**
	 * Selects which tab onRefresh and onLoadMore act on: 1 for the ungrouped list, 2 for the
	 * organization member list. The tab change listener keeps it current, and initViews sets it to
	 * 1 itself.
	 */
	private int tag = 0;
	/**
	 * Turned off by changeCb2Status while it sets cb2 from code, so the cb2 listener does not
	 * select or deselect the whole list as if the user had tapped it.
	 */
	private boolean isCheckboxWorks = true;
	private TextView tv_orgName,tv_turnBack,tv_selectedCount;
	private String collegeId = "",collegeName = "",aimOrgId = "";
	/**
	 * Breadcrumb of organization ids opened in tab 2, starting at "/0" for the college root;
	 * drilling into id 12 and then 34 gives "/0/12/34". pathOrgStr keeps the matching names in
	 * step, and turnback removes one segment from each.
	 */
	private String pathStr = "/0";
	private String pathOrgStr = "/0";
	/**
	 * The shared selection. addSelectObj keeps at most one entry per id, and the adapters rebuild
	 * their checkbox state from these lists, so a person stays checked across pages, refreshes and
	 * the search view. Only the list matching peopletype is used.
	 */
	private List<OrganEmployeeBean> selectedEmps = new ArrayList<OrganEmployeeBean>();
	private List<OrganStudentBean> selectedStus = new ArrayList<OrganStudentBean>();
	/**点击tab1时参数*/
	private int currentPage1 = 1;
	private int pageSize1 = 0;
	/**
	 * Copied from each tab 1 response; onLoadMore stops paging once currentPage1 reaches it.
	 */
	private int totalPage1 = 0;
	/**
	 * Set just before a tab 1 request to tell the callback whether to replace the list (refresh)
	 * or append to it (load more). The callback clears the flag again on every outcome.
	 */
	private boolean isRefresh1 = false;
	private boolean isLoadMore1 = false;
	/**点击tab2时参数*/
	private int currentPage2 = 1;
	private int pageSize2 = 0;
	private int totalPage2 = 0;
	/**搜索状态时参数*/
	private int searchPage = 1;
	private int searchTotalPage = 0;
	private boolean isRefresh2 = false;
	private boolean isLoadMore2 = false;
	private boolean isSearchRefresh = false;
	private boolean isSearchLoadMore = false;

	private CheckBox cb1,cb2,searchCb;
	private EditText search_edit;
	private LinearLayout search_layout,searchListLayout;
	
	private TextView tv_subTitle, tv_countTitle;
	/**
	 * The organization whose members fill tab 2. getOrgPeopleData records it so that a later
	 * refresh or load more queries the same organization.
	 */
	private String orgId2 = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_import);
		// The type, college id and college name must all be present. A missing or empty college
		// id, or a type of -1, ends the screen before any view or request is set up.
		peopletype = getIntent().getIntExtra("type", -1);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		aimOrgId = getIntent().getStringExtra("orgId");
		if(peopletype == -1 || collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			initCountData();
			//访问未分组成员
			isRefresh1 = true;
			requestUngroundedDatas(currentPage1,"");
			getOrgData("");
		}
	}
	
	private void initViews(){
		searchListLayout = (LinearLayout)findViewById(R.id.search_list_lay);
		search_layout = (LinearLayout)findViewById(R.id.search_layout);
		search_edit = (EditText)findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		search_edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// Only the keyboard's search action is handled, and it is consumed by returning
				// true. Other actions return false and keep their default behavior.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					//点击搜索的时候隐藏软键盘
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				    if(imm.isActive()){
				        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
				    }
				    //显示加载动画并切换内容
				    String search = search_edit.getText().toString();
					// Non-empty text shows the search list in place of the tabs. Empty text clears
					// earlier results and brings the tabs back, which makes an empty search the
					// way to leave search mode.
					if(!TextUtils.isEmpty(search)){
						searchListLayout.setVisibility(View.VISIBLE);
						tabHost.setVisibility(View.GONE);
						if(NetworkState.hasInternet(PeopleImportActivity.this)){
							// A new search always starts again at page 1 with the refresh flag, so
							// the results replace the old list. If searchCb was checked,
							// unchecking it runs its listener, which removes the previously shown
							// results from the selection.
							isSearchRefresh = true;
							searchPage = 1;
							requestSearchDatas(searchPage, search);
							searchlistView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
							searchCb.setChecked(false);
						}else{
							showCustomToast("当前无可用网络");
							searchlistView.stopRefresh();
						}
					}else{
						searchlist.clear();
						searchAdapter.notifyDataSetChanged();
						searchListLayout.setVisibility(View.GONE);
						tabHost.setVisibility(View.VISIBLE);
					}
					return true;
				}
				return false;
			}
		});
		
		tv_tab_1=(Button)findViewById(R.id.tv_tab_1);
		tv_tab_2=(Button)findViewById(R.id.tv_tab_2);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// The underline drawable is sized to half of dm.widthPixels so it spans one of the two tab
		// buttons. The same drawable instance is later moved between the buttons by the tab change
		// listener.
		drawable.setBounds(0, 0, dm.widthPixels/2, drawable
				.getMinimumHeight());//设置下划线的长度和位置
		tv_tab_1.setCompoundDrawables(null, null, null, drawable);//tab_base为下划线
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// TabHost.setup() must run before addTab when the TabHost is not hosted by a TabActivity.
		// Each tab's content is an existing layout in this activity's view.
		tabHost.setup();
		
		tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator("1")
				.setContent(R.id.linear1));
		
		tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator("2")
				.setContent(R.id.linear2));
		
		
		
		// Swaps text colors and the underline between the two buttons and updates tag. This is the
		// only place tag changes after initialization, so switching tabs with the buttons or in
		// code both go through here.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1")){
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tag = 1;
				}else if(tabId.equals("tab2")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tag = 2;
				}
			}
		});
		
		listView1 = (XSwipeMenuListView)findViewById(R.id.peoplelistView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// Each people adapter is built with showCheck true, so every row shows a checkbox wired
		// into the shared selection.
		mAdapter1 = new OrgPeopleAdapter(context, memberlist1,true);
		listView1.setAdapter(mAdapter1);
		
		listView2 = (XSwipeMenuListView)findViewById(R.id.peoplelistView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new OrgPeopleAdapter(context, memberlist2,true);
		listView2.setAdapter(mAdapter2);
		
		orgListview = (ListView)findViewById(R.id.orglistView);
		orgAdapter = new OrgListAdapter(context, orglist);
		orgListview.setAdapter(orgAdapter);
		
		searchlistView = (XSwipeMenuListView)findViewById(R.id.search_peoplelistView);
		searchAdapter = new OrgPeopleAdapter(context,searchlist,true);
		searchlistView.setAdapter(searchAdapter);
		searchlistView.setPullRefreshEnable(true);
		searchlistView.setPullLoadEnable(true);
		// Mirrors the activity-level onRefresh and onLoadMore, but uses searchPage,
		// searchTotalPage and the search flags and always re-reads the current search text.
		searchlistView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if(NetworkState.hasInternet(PeopleImportActivity.this)){
					String search = search_edit.getText().toString();
					isSearchRefresh = true;
					searchPage = 1;
					requestSearchDatas(searchPage, search);
					searchlistView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
					searchCb.setChecked(false);
				}else{
					showCustomToast("当前无可用网络");
					searchlistView.stopRefresh();
				}
			}
			@Override
			public void onLoadMore() {
				if(!NetworkState.hasInternet(PeopleImportActivity.this)){
					showCustomToast("当前无可用网络");
					searchlistView.stopLoadMore();
				}else{
					String search = search_edit.getText().toString();
					// searchPage and searchTotalPage come from the last response. For example,
					// with 3 total pages, a pull while on page 3 only shows the last-page toast,
					// while a pull on page 2 moves to page 3 before the request.
					if(searchPage >= searchTotalPage){
						showCustomToast("已经是最后一页了");
						searchlistView.stopLoadMore();
						isSearchLoadMore = false;
					}else{
						isSearchLoadMore = true;
						searchPage++;
						requestSearchDatas(searchPage, search);
					}
				}
			}
		});
		
		
		
		tv_selectedCount = (TextView)findViewById(R.id.tv_selected_count);
		
		tv_turnBack=(TextView) findViewById(R.id.tv_turnback);
		tv_turnBack.setOnClickListener(this);
		tv_orgName=(TextView) findViewById(R.id.tv_orgname);
		tv_orgName.setText(collegeName);
		tv_subTitle = (TextView)findViewById(R.id.tv_subtitle);
		tv_countTitle = (TextView)findViewById(R.id.tv_counttitle);
		
		// After the first addTab, tab 0 is already current, so this call does not fire the change
		// listener; that is why tag is assigned directly on the next line.
		tabHost.setCurrentTab(0);
		tag=1;
		webApiUrl="http://api.campus.example:8080/api/social/activity/member/getProcessing";
		//全选
		cb1 = (CheckBox)findViewById(R.id.multiple_cb1);
		cb2 = (CheckBox)findViewById(R.id.multiple_cb2);
		searchCb = (CheckBox)findViewById(R.id.search_multiple_cb);
		// Select-all for tab 1. It marks every row in the adapter and adds every member loaded so
		// far to the shared selection. Unchecking removes them all again. Members on pages not yet
		// loaded are not affected.
		cb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					mAdapter1.selectAll();
					for(Object ob : memberlist1){
						addSelectObj(ob);
					}
				}else{
					mAdapter1.unSelectAll();
					for(Object ob : memberlist1){
						removeSelectObj(ob);
					}
				}
			}
		});
		// Same as cb1 but for the tab 2 member list, and it does nothing while isCheckboxWorks is
		// false, that is, while changeCb2Status is only mirroring the list's state.
		cb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isCheckboxWorks){						
					if(isChecked){
						mAdapter2.selectAll();
						for(Object ob :memberlist2){
							addSelectObj(ob);
						}
					}else{
						mAdapter2.unSelectAll();
						for(Object ob :memberlist2){
							removeSelectObj(ob);
						}
					}
				}
			}
		});
		// Select-all for the search results, with the same add and remove behavior over
		// searchlist.
		searchCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					searchAdapter.selectAll();
					for(Object ob : searchlist){
						addSelectObj(ob);
					}
				}else{
					searchAdapter.unSelectAll();
					for(Object ob : searchlist){
						removeSelectObj(ob);
					}
				}
			}
		});
	}
	
	/**
	 * Sets cb2 to show whether the whole list is selected, without the listener adding or removing
	 * members. The flag must be restored right after setChecked, because the listener runs
	 * synchronously inside that call.
	 */
	private void changeCb2Status(boolean check){
		isCheckboxWorks = false;
		cb2.setChecked(check);
		isCheckboxWorks = true;
	}
	
	//初始化tab计数
	private void initCountData() {
		HttpUtils http = HttpTools.getHttpUtils();
		// Cache expiry is set in milliseconds on the shared HttpUtils, so a count fetched within
		// 500 ms of the last one may come from the cache.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// tokenId is sent only when checkUserState passes. The list requests below read the token
		// unconditionally.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("collegeId", collegeId);
		http.send(HttpMethod.GET,"http://api.campus.example:8080/api/app/orgMember/getMemberOrgCountByCollegeId",params, new RequestCallBack<String>() {
			@Override
			public void onStart() {}
						
			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info", "get member  org  count ***"+responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);					
					Log.d("Info", "code"+String.valueOf(obj.optInt("code")));					
					if(obj.optInt("code") == 200){
						JSONObject body= obj.getJSONObject("body");
						int orgEmpCount= body.optInt("orgEmpCount");
						int notOrgEmpCount = body.optInt("notOrgEmpCount");
						int orgStudentCount = body.optInt("orgStudentCount");
						int notOrgStudentCount = body.optInt("notOrgStudentCount");
						
						if (peopletype == 0) {
							tv_tab_1.setText("未分组("+notOrgStudentCount+")");
							tv_tab_2.setText("已分组("+orgStudentCount+")");
						} else if(peopletype == 1) {
							tv_tab_1.setText("未分组("+notOrgEmpCount+")");
							tv_tab_2.setText("已分组("+orgEmpCount+")");
						}
					}else{
						Log.i("info", obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("info","获取计数失败   "+msg);
			}
		});
	}
	
	/**
	 * Loads one page of the tab 1 list. It always sends orgId "-1", and it uses the student or
	 * employee endpoint depending on peopletype. The callback relies on isRefresh1 and
	 * isLoadMore1, which the caller sets beforehand.
	 */
	private void requestUngroundedDatas(int page,String search){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("orgId", "-1");
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("containSub", "true");
		// The search parameter is sent only when it is non-empty; every caller of this method
		// passes "".
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		params.addQueryStringParameter("curPage", page+"");
		if(peopletype==0){
			webApiUrl="http://api.campus.example:8080/api/app/orgMember/getStudentByOrgId";
		} else if (peopletype==1){
			webApiUrl="http://api.campus.example:8080/api/app/orgMember/getEmpByOrgId";
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, webApiUrl,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.getInt("code")==200 && obj.has("body")){
						JSONObject jsonObject=obj.getJSONObject("body");
						// The server's curPage overwrites the local counter, so the page number
						// that was actually returned becomes the base for the next load more.
						pageSize1 = jsonObject.getInt("pageSize");
						totalPage1 = jsonObject.getInt("totalPage");
						currentPage1 = jsonObject.getInt("curPage");
						
						// Rows are held as Object so one adapter can show either bean type; the
						// adapters and selection helpers tell them apart with instanceof.
						List<Object> objectList=new ArrayList<Object>();
						if(peopletype==0){
							List<OrganStudentBean> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), OrganStudentBean.class);
							if(userList != null && userList.size()>0){
								objectList.addAll(userList);
							}
						}else if(peopletype==1){
							List<OrganEmployeeBean> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), OrganEmployeeBean.class);
							if(userList != null && userList.size()>0){
								objectList.addAll(userList);
							}
						}
						if(objectList != null && objectList.size()>0){
							// A refresh replaces the list and a load more appends to it. In both
							// cases initData rebuilds the checkbox map from the shared selection,
							// so members who were already picked come back checked.
							if(isRefresh1){
								memberlist1.clear();
								memberlist1.addAll(objectList);
								mAdapter1.initData();
								listView1.stopRefresh();
								isRefresh1 = false;
							}
							if(isLoadMore1){
								memberlist1.addAll(objectList);
								mAdapter1.initData();
								listView1.stopLoadMore();
								isLoadMore1 = false;
							}
							mAdapter1.notifyDataSetChanged();
						}else{
							// An empty refresh clears the list. An empty load more moves
							// currentPage1 back, because onLoadMore had already advanced it. For
							// example, going from page 2 to 3 and getting nothing returns the
							// counter to 2.
							if(isRefresh1){
								listView1.stopRefresh();
								isRefresh1 = false;
								memberlist1.clear();
								mAdapter1.notifyDataSetChanged();
							}
							if(isLoadMore1){
								currentPage1--;
								listView1.stopLoadMore();
								isLoadMore1 = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					}else{
						// Server errors, parse errors and network failures all end the same way:
						// the pull indicator is stopped and the page advanced by load more is
						// undone, so the next pull asks for the same page again.
						showCustomToast(obj.optString("message"));
						if(isRefresh1){
							listView1.stopRefresh();
							isRefresh1 = false;
						}
						if(isLoadMore1){
							currentPage1--;
							listView1.stopLoadMore();
							isLoadMore1 = false;
						}
					}
				} catch (Exception e) {
					if(isRefresh1){
						listView1.stopRefresh();
						isRefresh1 = false;
					}
					if(isLoadMore1){
						currentPage1--;
						listView1.stopLoadMore();
						isLoadMore1 = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				if(isRefresh1){
					listView1.stopRefresh();
					isRefresh1 = false;
				}
				if(isLoadMore1){
					currentPage1--;
					listView1.stopLoadMore();
					isLoadMore1 = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	
	/**
	 * Loads one page of search results for the college, always with orgId "0" plus the search
	 * text. It follows the same replace, append and rollback rules as the tab 1 request, but uses
	 * searchPage and the search flags.
	 */
	private void requestSearchDatas(int page,String search){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("orgId", "0");
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("containSub", "true");
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		params.addQueryStringParameter("curPage", page+"");
		if(peopletype==0){
			webApiUrl="http://api.campus.example:8080/api/app/orgMember/getStudentByOrgId";
		} else if (peopletype==1){
			webApiUrl="http://api.campus.example:8080/api/app/orgMember/getEmpByOrgId";
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, webApiUrl,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.getInt("code")==200 && obj.has("body")){
						JSONObject jsonObject=obj.getJSONObject("body");
						// Only the total and current page are kept for search; these two values
						// are all the search load-more listener checks.
						searchTotalPage = jsonObject.getInt("totalPage");
						searchPage = jsonObject.getInt("curPage");
						
						List<Object> objectList=new ArrayList<Object>();
						if(peopletype==0){
							List<OrganStudentBean> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), OrganStudentBean.class);
							if(userList != null && userList.size()>0){
								objectList.addAll(userList);
							}
						}else if(peopletype==1){
							List<OrganEmployeeBean> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), OrganEmployeeBean.class);
							if(userList != null && userList.size()>0){
								objectList.addAll(userList);
							}
						}
						if(objectList != null && objectList.size()>0){
							if(isSearchRefresh){
								searchlist.clear();
								searchlist.addAll(objectList);
								searchAdapter.initData();
								searchlistView.stopRefresh();
								isSearchRefresh = false;
							}
							if(isSearchLoadMore){
								searchlist.addAll(objectList);
								searchAdapter.initData();
								searchlistView.stopLoadMore();
								isSearchLoadMore = false;
							}
							searchAdapter.notifyDataSetChanged();
						}else{
							if(isSearchRefresh){
								searchlistView.stopRefresh();
								isSearchRefresh = false;
								searchlist.clear();
								searchAdapter.notifyDataSetChanged();
							}
							if(isSearchLoadMore){
								searchPage--;
								searchlistView.stopLoadMore();
								isSearchLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					}else{
						showCustomToast(obj.optString("message"));
						if(isSearchRefresh){
							searchlistView.stopRefresh();
							isSearchRefresh = false;
						}
						if(isSearchLoadMore){
							searchPage--;
							searchlistView.stopLoadMore();
							isSearchLoadMore = false;
						}
					}
				} catch (Exception e) {
					if(isSearchRefresh){
						searchlistView.stopRefresh();
						isSearchRefresh = false;
					}
					if(isSearchLoadMore){
						searchPage--;
						searchlistView.stopLoadMore();
						isSearchLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				if(isSearchRefresh){
					searchlistView.stopRefresh();
					isSearchRefresh = false;
				}
				if(isSearchLoadMore){
					searchPage--;
					searchlistView.stopLoadMore();
					isSearchLoadMore = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}


	/**
	 * A click with id btn_submit submits the selection, and a click with id tv_turnback goes one
	 * level back in tab 2.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if(peopletype==0){
				if(selectedStus.size()>0){
					// Before sending, each selected student's faculty is saved as its old
					// organization id, but only when it is non-empty, and then set to the target
					// organization. These beans are the same objects held in the member lists, so
					// the displayed rows change with them.
					for(OrganStudentBean os : selectedStus){
						if(os.getFaculty() != null && !"".equals(os.getFaculty())){
							os.setOldOrganizationId(os.getFaculty());
						}
						os.setFaculty(aimOrgId);
					}
					doImport();
				}else{
					showCustomToast("您还未选择人员");
				}
			}else if(peopletype==1){
				if(selectedEmps.size()>0){
					// The employee branch does the same with departmentId. An empty selection only
					// shows a toast and sends nothing.
					for(OrganEmployeeBean oe : selectedEmps){
						if(oe.getDepartmentId() != null && !"".equals(oe.getDepartmentId())){
							oe.setOldOrganizationId(oe.getDepartmentId());
						}
						oe.setDepartmentId(aimOrgId);
					}
					doImport();
				}else{
					showCustomToast("您还未选择人员");
				}
			}
			break;

		case R.id.tv_turnback:
			turnback();
			break;
		}

	}

	/**
	 * Reloads page 1 of whichever tab tag names, re-querying orgId2 for tab 2, and unchecks that
	 * tab's select-all box. Without a network connection it stops the refresh indicator on both
	 * lists, since the caller is not known here.
	 */
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			if(tag == 1){
				isRefresh1 = true;
				currentPage1 = 1;
				requestUngroundedDatas(currentPage1,"");
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				cb1.setChecked(false);
			}else if(tag == 2){
				isRefresh2 = true;
				currentPage2 = 1;
				getOrgPeopleData(currentPage2, "", orgId2);
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				cb2.setChecked(false);
			}
		}else{
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
		}
	}

	/**
	 * Advances the current tab's page counter before requesting it, and the request callbacks undo
	 * that on failure. On the last page it only shows the toast and stops the load indicator.
	 */
	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else if(tag == 1){
			if(currentPage1 >= totalPage1){
				showCustomToast("已经是最后一页了");
				listView1.stopLoadMore();
				isLoadMore1 = false;
			}else{
				isLoadMore1 = true;
				currentPage1++;
				requestUngroundedDatas(currentPage1,"");
			}
		}else if(tag ==2){
			if(currentPage2 >= totalPage2){
				showCustomToast("已经是最后一页了");
				listView2.stopLoadMore();
				isLoadMore2 = false;
			}else{
				isLoadMore2 = true;
				currentPage2++;
				getOrgPeopleData(currentPage2, "", orgId2);
			}
		}
		
	}
	
	/**@param orgId 获取下级组织机构*/
	private void getOrgData(final String orgId){
		// An empty orgId loads the college's top-level organizations, and any other id loads that
		// organization's children. userType sends peopletype so the server can count members of
		// the right kind.
		if(NetworkState.hasInternet(this)){
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of 0 makes each tree step go to the server, so counts are fresh after
			// drilling down or going back.
			http.configCurrentHttpCacheExpiry(0);
			String webApi="";
			RequestParams params = HttpTools.getRequestParams();
			if(orgId != null && !"".equals(orgId)){
				webApi = "http://api.campus.example:8080/api/app/orgMember/getNextOrganization";
				params.addQueryStringParameter("organizationId", orgId);
			}else{
				webApi = "http://api.campus.example:8080/api/app/orgMember/getOrganizationByCollege";
			}
			params.addQueryStringParameter("userType", peopletype + "");
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			http.send(HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if(object.optInt("code") == 200){
							JSONArray obj = object.getJSONArray("body");
							Log.i("info", "list->" + obj.toString());
							List<Organization> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
							stopProcess();
							// An empty result leaves the previous orglist on screen. At the top
							// level, the entry with id "-1" is left out of the tree.
							if (tmplist != null && tmplist.size() != 0) {
								orglist.clear();
								if(orgId != null && !"".equals(orgId)){
									orglist.addAll(tmplist);
								}else{
									for(Organization org : tmplist){
										if(!org.getId().equals("-1")){
											orglist.add(org);
										}
									}
								}
								orgAdapter.notifyDataSetChanged();
								// pathStr is extended before this request is made, so any level
								// below the root shows the back control and hides the table header
								// titles.
								if (!pathStr.equals("/0")) {
									tv_turnBack.setVisibility(View.VISIBLE);
									tv_subTitle.setVisibility(View.INVISIBLE);
									tv_countTitle.setVisibility(View.GONE);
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
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Loads one page of members of orgId for tab 2 and stores that id in orgId2 for later refresh
	 * and load more. It keeps the same replace, append and rollback rules as the tab 1 request,
	 * using the page-2 counters and flags.
	 */
	private void getOrgPeopleData(int page,String search,String orgId){
		showProcess();
		orgId2 = orgId;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("orgId", orgId);
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("containSub", "true");
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		params.addQueryStringParameter("curPage", page+"");
		if(peopletype==0){
			webApiUrl="http://api.campus.example:8080/api/app/orgMember/getStudentByOrgId";
		} else if (peopletype==1){
			webApiUrl="http://api.campus.example:8080/api/app/orgMember/getEmpByOrgId";
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, webApiUrl,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.getInt("code")==200 && obj.has("body")){
						JSONObject jsonObject=obj.getJSONObject("body");
						pageSize2 = jsonObject.getInt("pageSize");
						totalPage2 = jsonObject.getInt("totalPage");
						currentPage2 = jsonObject.getInt("curPage");
						
						List<Object> objectList=new ArrayList<Object>();
						if(peopletype==0){
							List<OrganStudentBean> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), OrganStudentBean.class);
							if(userList != null && userList.size()>0){
								objectList.addAll(userList);
							}
						}else if(peopletype==1){
							List<OrganEmployeeBean> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), OrganEmployeeBean.class);
							if(userList != null && userList.size()>0){
								objectList.addAll(userList);
							}
						}
						if(objectList != null && objectList.size()>0){
							if(isRefresh2){
								memberlist2.clear();
								memberlist2.addAll(objectList);
								mAdapter2.initData();
								listView2.stopRefresh();
								isRefresh2 = false;
							}
							if(isLoadMore2){
								memberlist2.addAll(objectList);
								mAdapter2.initData();
								listView2.stopLoadMore();
								isLoadMore2 = false;
							}
							mAdapter2.notifyDataSetChanged();
							// Syncs cb2 with the list after each non-empty load: it is checked
							// only when every loaded member is in the selection. For example, 10
							// loaded with all 10 selected checks it, while 9 of 10 unchecks it. An
							// empty list counts as not selected.
							if(memberlist2.size() !=0 && mAdapter2.getSelectedCount() == memberlist2.size()){
								changeCb2Status(true);
							}else{
								changeCb2Status(false);
							}
						}else{
							if(isRefresh2){
								listView2.stopRefresh();
								isRefresh2 = false;
								memberlist2.clear();
								mAdapter2.notifyDataSetChanged();
							}
							if(isLoadMore2){
								currentPage2--;
								listView2.stopLoadMore();
								isLoadMore2 = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					}else{
						showCustomToast(obj.optString("message"));
						if(isRefresh2){
							listView2.stopRefresh();
							isRefresh2 = false;
						}
						if(isLoadMore2){
							currentPage2--;
							listView2.stopLoadMore();
							isLoadMore2 = false;
						}
					}
				} catch (Exception e) {
					if(isRefresh2){
						listView2.stopRefresh();
						isRefresh2 = false;
					}
					if(isLoadMore2){
						currentPage2--;
						listView2.stopLoadMore();
						isLoadMore2 = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				if(isRefresh2){
					listView2.stopRefresh();
					isRefresh2 = false;
				}
				if(isLoadMore2){
					currentPage2--;
					listView2.stopLoadMore();
					isLoadMore2 = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}



	/**人员导入*/
	private void doImport() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		String webApi = "";
		RequestParams params = HttpTools.getRequestParams();
		// As in initCountData, tokenId is added only when checkUserState passes, while collegeId
		// is always sent.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("collegeId", collegeId);
		params.setHeader("Content-Type", "application/json");
		try {
			if(peopletype == 0){
				webApi = "http://api.campus.example:8080/api/app/orgMember/updateStudents";
				// The beans are serialized after onClick has rewritten their organization fields,
				// so the body carries both the target and the saved old organization ids.
				params.setBodyEntity(new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(selectedStus) + "}", "utf-8"));
				Log.i("info", JSONBuilder.getBuilder().toJson(selectedStus).toString());
			}else if(peopletype == 1){
				webApi = "http://api.campus.example:8080/api/app/orgMember/updateEmployees";
				params.setBodyEntity(new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(selectedEmps) + "}", "utf-8"));
				Log.i("info", JSONBuilder.getBuilder().toJson(selectedEmps).toString());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		http.send(HttpMethod.PUT, webApi, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess( ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "multiple  import  people  "+responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);					
					Log.d("Info", "code"+String.valueOf(obj.optInt("code")));					
					if(obj.optInt("code") == 200){
						showCustomToast("导入成功");
						finish();
					}else{
						showCustomToast(obj.optInt("code")+"  "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});

	}
	
	/**
	 * Back navigation for tab 2. If a member list is open, it first returns to the organization
	 * list and clears that member list. Below the root, that is the only effect of this call.
	 * Otherwise one level is removed from both breadcrumbs and that level is reloaded.
	 */
	public void turnback() {
		if (listView2.getVisibility() == View.VISIBLE) {
			listView2.setVisibility(View.GONE);
			orgListview.setVisibility(View.VISIBLE);
			cb2.setVisibility(View.GONE);
			tv_orgName.setVisibility(View.VISIBLE);
			memberlist2.clear();
			mAdapter2.initData();
			mAdapter2.notifyDataSetChanged();
			// "/0" has length 2 and any deeper path such as "/0/5" is at least 4 long, so a length
			// over 3 means the user is below the root.
			if (pathStr.length()>3) {
				return;
			}
		}
		if (pathStr.length()>3) {
			// Example: "/0/12/34" becomes "/0/12". Organization 12's children are then reloaded
			// and the title is set to the last name left in pathOrgStr. Popping back to "/0"
			// reloads the top level and restores the college title and headers.
			pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
			pathOrgStr = pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
			if(pathStr.equals("/0")){
				getOrgData("");
				tv_turnBack.setVisibility(View.GONE);
				tv_subTitle.setVisibility(View.VISIBLE);
				tv_countTitle.setVisibility(View.VISIBLE);
				tv_orgName.setText(collegeName);
			}else {
				String orgid = pathStr.substring(pathStr.lastIndexOf("/")+1);
				getOrgData(orgid);
				String org = pathOrgStr.substring(pathOrgStr.lastIndexOf("/")+1);
				tv_orgName.setText(org);
			}
		} else {
			tv_turnBack.setVisibility(View.GONE);
			tv_subTitle.setVisibility(View.VISIBLE);
			tv_countTitle.setVisibility(View.VISIBLE);
			tv_orgName.setText(collegeName);
		}
	}
	
	/**
	 * Lists the organizations at the current tree level. In each row, the child count and member
	 * count are underlined links: the first drills down a level, and the second opens that
	 * organization's members in tab 2.
	 */
	class OrgListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Organization> list;

		public OrgListAdapter(Context context,List<Organization> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final int index = position;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.org_browse_list_item, parent,false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.org = (TextView) convertView.findViewById(R.id.item_org);
				holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
				holder.memberCount = (TextView) convertView.findViewById(R.id.item_member_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.org.setTag(index);
			final Organization org = list.get(position);
			// Row numbers are 1-based positions within the current level.
			holder.index.setText(""+(position+1));
			holder.org.setText(org.getName());
			holder.subOrg.setText(Html.fromHtml("<u>"+ org.getChildOrgCount() +"</u>"));
			holder.memberCount.setText(Html.fromHtml("<u>"+ org.getMemberCount() +"</u>"));
			holder.subOrg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The child count is a string parsed as an integer. A null count skips the
					// check and drills down, and a count of zero or less only shows a toast.
					if (org.getChildOrgCount() != null && Integer.parseInt(org.getChildOrgCount()) <= 0 ){
						showCustomToast("无子机构");
					}else{
						// The id and the name are appended together so that pathStr and pathOrgStr
						// always have the same number of segments, which turnback relies on when
						// it trims both.
						pathStr =pathStr+"/"+org.getId();
						Log.i("info", "+ pathstr="+pathStr);
						getOrgData(org.getId());
						pathOrgStr =pathOrgStr+"/"+org.getName();
						Log.i("info", "+ pathOrgStr="+pathOrgStr);
						tv_orgName.setText(org.getName());
					}
				}
			});
			holder.memberCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches tab 2 from the organization list to the member list and shows cb2
					// and the back control. The request uses the refresh flag at page 1 so that
					// the new organization's members replace any earlier list.
					if (org.getMemberCount() > 0){
						cb2.setVisibility(View.VISIBLE);
						tv_orgName.setVisibility(View.GONE);
						tv_subTitle.setVisibility(View.INVISIBLE);
						tv_countTitle.setVisibility(View.GONE);
						orgListview.setVisibility(View.GONE);
						listView2.setVisibility(View.VISIBLE);
						tv_turnBack.setVisibility(View.VISIBLE);
						
						isRefresh2 = true;
						currentPage2 = 1;
						getOrgPeopleData(currentPage2,"",org.getId());
					}else
						showCustomToast("机构下无人员");
				}
			});
			return convertView;
		}

		class ViewHolder {
			public TextView index;
			public TextView org;
			public TextView subOrg;
			public TextView memberCount;
		}
	}
	
	//添加/移除选中对象到集合
	private void addSelectObj(Object obj){
		if(obj instanceof OrganStudentBean){
			OrganStudentBean os = (OrganStudentBean)obj;
			for(OrganStudentBean student : selectedStus){
				if(student.getId().equals(os.getId())){
					return;
				}
			}
			selectedStus.add(os);
			tv_selectedCount.setText("已选（"+selectedStus.size()+"）人");
		}else if(obj instanceof OrganEmployeeBean){
			OrganEmployeeBean oe = (OrganEmployeeBean)obj;
			for(OrganEmployeeBean employee : selectedEmps){
				if(employee.getId().equals(oe.getId())){
					return;
				}
			}
			selectedEmps.add(oe);
			tv_selectedCount.setText("已选（"+selectedEmps.size()+"）人");
		}
	}
	/**
	 * Removes every selected bean whose id matches. It loops over a copy of the list so that
	 * removing items does not break the iteration. The label is updated only when something was
	 * removed.
	 */
	private void removeSelectObj(Object obj){
		if(obj instanceof OrganStudentBean){
			List<OrganStudentBean> tmplist = new ArrayList<OrganStudentBean>();
			tmplist.addAll(selectedStus);
			OrganStudentBean os = (OrganStudentBean)obj;
			for(OrganStudentBean student : tmplist){
				if(student.getId().equals(os.getId())){
					selectedStus.remove(student);
					tv_selectedCount.setText("已选（"+selectedStus.size()+"）人");
				}
			}
		}else if(obj instanceof OrganEmployeeBean){
			List<OrganEmployeeBean> tmplist = new ArrayList<OrganEmployeeBean>();
			tmplist.addAll(selectedEmps);
			OrganEmployeeBean oe = (OrganEmployeeBean)obj;
			for(OrganEmployeeBean employee : tmplist){
				if(employee.getId().equals(oe.getId())){
					selectedEmps.remove(employee);
					tv_selectedCount.setText("已选（"+selectedEmps.size()+"）人");
				}
			}
		}
	}
	
	/**
	 * Adapter for all three people lists. isSelected maps each row position to its checkbox state,
	 * and initData fills it from the shared selection lists. Checkbox changes write to both the
	 * map and the selection.
	 */
	class OrgPeopleAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private boolean showCheck = false;
		private Context context;
		private List<Object> memberList;
		private LinkedHashMap<Integer, Boolean> isSelected;

		public OrgPeopleAdapter(Context context, List<Object> arrayList,
				boolean showcheck) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.memberList = arrayList;
			this.showCheck = showcheck;
			isSelected = new LinkedHashMap<Integer, Boolean>();
			// 初始化数据
			initData();
		}

		public LinkedHashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
			this.isSelected = isSelected;
		}

		// 初始化isSelected的数据
		public void initData() {
			for (int i = 0; i < memberList.size(); i++) {
				Object ob = memberList.get(i);
				getIsSelected().put(i, getSelectStatus(ob));
			}
		}

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on every call, but when a view is recycled it is replaced
			// by the holder stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.org_people_list_item,
						parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial=(ImageView)convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (showCheck)
				holder.cb.setVisibility(View.VISIBLE);
			else
				holder.cb.setVisibility(View.GONE);
			final Object ob = memberList.get(position);
			if (ob instanceof OrganStudentBean) {
				OrganStudentBean osb = (OrganStudentBean) ob;
				holder.index.setText("" + (position + 1));
				holder.idno.setText(osb.getStudentNo());
				holder.name.setText(osb.getName());
				holder.sfzh_tv.setText(osb.getIdentityNo() == null ? "身份证号:" :"身份证号:"+ osb.getIdentityNo());
				// A sex value of "1" is shown as female. Any other value, including null, is shown
				// as male.
				holder.sex.setText((osb.getSex() != null && osb.getSex().equals("1")) ? "女" : "男");
				holder.admin.setVisibility(View.GONE);
				// 头像
				if (osb.getImageUrl() != null && !"".equals(osb.getImageUrl()))
					holder.portrait.setVisibility(View.VISIBLE);
				else
					holder.portrait.setVisibility(View.GONE);
				
				// 非正式用户
				if(!osb.isOfficial())
					holder.notofficial.setVisibility(View.VISIBLE);
				else
                    holder.notofficial.setVisibility(View.GONE);
				// 太学用户
				if (osb.getUserId()!=null && !"".equals(osb.getUserId())) {
					holder.taixueuser.setVisibility(View.VISIBLE);
				} else {
					holder.taixueuser.setVisibility(View.GONE);
				}
				// The type icon and the "学号:" or "工号:" label below tell students and employees
				// apart, since both kinds share this row layout.
				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				// 年龄
				if (osb.getBirthday() != null && !"".equals(osb.getBirthday())) {
					holder.age.setText("" +
							NormalActivity.getAgeByBirthday(osb.getBirthday()));
				} else {
					holder.age.setText("-");
				}
				// 部门
				if (osb.getOrganization()!= null) {
					holder.dep.setText(osb.getOrganization().getName());
				}
				holder.gh_xh_tv.setText(osb.getStudentNo() == null ? "学号:" : "学号:"+osb.getStudentNo());
				
			} else if (ob instanceof OrganEmployeeBean) {
				OrganEmployeeBean oeb = (OrganEmployeeBean) ob;
				holder.index.setText("" + (position + 1));
				// Employee rows show the employee code where students show the student number, and
				// only employees can show the admin icon.
				holder.idno.setText(oeb.getEmployeeCode());
				holder.name.setText(oeb.getName());
				holder.sfzh_tv.setText(oeb.getIdentityNo() == null ? "身份证号:" :"身份证号:"+ oeb.getIdentityNo());
				// 性别
				holder.sex.setText((oeb.getSex() != null && oeb.getSex().equals("1")) ? "女" : "男");
				// 管理员
				if (oeb.isAdmin())
					holder.admin.setVisibility(View.VISIBLE);
				else
					holder.admin.setVisibility(View.GONE);
				// 头像
				if (oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl()))
					holder.portrait.setVisibility(View.VISIBLE);
				else
					holder.portrait.setVisibility(View.GONE);
				// 非正式用户
				if(!oeb.isOfficial())
					holder.notofficial.setVisibility(View.VISIBLE);
				else
                    holder.notofficial.setVisibility(View.GONE);
				// 太学用户
				if (oeb.getUserId()!=null && !"".equals(oeb.getUserId())) {
					holder.taixueuser.setVisibility(View.VISIBLE);
				} else {
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				// 年龄
				if (oeb.getBirthday() != null && !"".equals(oeb.getBirthday())) {
					holder.age.setText("" +
							NormalActivity.getAgeByBirthday(oeb.getBirthday()));
				} else {
					holder.age.setText("-");
				}
				// 部门
				if (oeb.getOrganization() != null) {
					holder.dep.setText(oeb.getOrganization().getName());
				}
				holder.gh_xh_tv.setText(oeb.getEmployeeCode() == null ? "工号:" : "工号:"+oeb.getEmployeeCode() );
			}
			if (showCheck) {
				// 监听checkBox并根据原来的状态来设置新的状态
				holder.cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if (isChecked) {
							getIsSelected().put(position, true);
							addSelectObj(ob);
						} else {
							getIsSelected().put(position, false);
							removeSelectObj(ob);
						}
					}
				});
				holder.cb.setChecked((Boolean) getIsSelected().get(position));
			}
			return convertView;
		}
		
		/**
		 * Checks whether the selection holds a bean with the same id, comparing by id rather than
		 * by instance, because reloaded pages create new bean objects.
		 */
		private boolean getSelectStatus(Object obj){
			if(obj instanceof OrganStudentBean){
				OrganStudentBean os = (OrganStudentBean)obj;
				for(OrganStudentBean student : selectedStus){
					if(student.getId().equals(os.getId())){
						return true;
					}
				}
			}else if(obj instanceof OrganEmployeeBean){
				OrganEmployeeBean oe = (OrganEmployeeBean)obj;
				for(OrganEmployeeBean employee : selectedEmps){
					if(employee.getId().equals(oe.getId())){
						return true;
					}
				}
			}
			return false;
		}
		
		/**
		 * Counts the loaded members whose id is in the selection. getOrgPeopleData uses this to
		 * decide whether cb2 should appear checked.
		 */
		public int getSelectedCount(){
			int count=0;
			for (int i = 0; i < memberList.size(); i++) {
				if (getSelectStatus(memberList.get(i))) {
					count++;
				}
			}
			return count;
		}
		
		//全选
		public void selectAll(){
			for(int i=0;i < memberList.size();i++){
				getIsSelected().put(i, true);
			}
			notifyDataSetChanged();
		}
		//全不选
		public void unSelectAll(){
			for(int i=0;i < memberList.size();i++){
				getIsSelected().put(i, false);
			}
			notifyDataSetChanged();
		}

		public class ViewHolder {
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public ImageView persontype;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public CheckBox cb;
			public TextView sfzh_tv, gh_xh_tv;
		}
	}
	
	/**
	 * Used by the two tab buttons to switch the TabHost. The switch fires the tab change listener,
	 * which restyles the buttons and updates tag.
	 */
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			tabHost.setCurrentTab(index);// 切换Tab
		}
	};
	
}
