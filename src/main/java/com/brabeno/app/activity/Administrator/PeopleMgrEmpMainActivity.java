/*
 * Shows a paged, pull-to-refresh list of one college's staff, lets an administrator swipe a row to
 * delete it, and opens the detail, add and filter screens. onCreate reads the college id from the
 * launching intent, builds the views and calls onRefresh, which resets to page 1 and has getData
 * replace the list. onLoadMore advances currentPage and has getMoreData append the next page. Both
 * fetches call the same endpoint with token, user, college and page parameters, and each
 * successful response updates totalPage. A confirmed swipe delete and a successful return from the
 * add screen both reload from page 1 through onRefresh.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleMgrEmpMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	/**
	 * Request code for the add-teacher screen; onActivityResult reloads the list only when this
	 * code comes back with RESULT_OK.
	 */
	private static final int REQUEST_CODE_ADD = 100;
	private XSwipeMenuListView listView;
	private EmployeeAdapter adapter;
	/**
	 * The activity owns this list and hands it by reference to EmployeeAdapter, so getData's
	 * clear/addAll and getMoreData's addAll change what the adapter shows once
	 * notifyDataSetChanged is called.
	 */
	private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
	private PopupWindow mPopupWindow;
	private TextView tv_add,tv_college;
	private ImageButton btn_menu;
	private String collegeId = null;//必传
	private String collegeName ="";
	/**
	 * One-based page number last requested: onRefresh resets it to 1, and onLoadMore raises it
	 * before getMoreData sends it as curPage.
	 */
	private int currentPage = 1;
	/**
	 * Page count taken from body.totalPage of the last successful response; optInt yields 0 when
	 * it is absent, which makes onLoadMore report that there is no more data.
	 */
	private int totalPage = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_mgr_emp_main);
		// A null or empty collegeId finishes the activity before initViews runs, so the view
		// fields stay unset; the early return keeps onRefresh, which needs listView, from being
		// reached.
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		//判断参数是否存在
		if(collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}else{
			initViews();
			tv_college.setText(collegeName);
		}
		
		// Loads the first page at once; it relies on listView having been set by initViews.
		onRefresh();
		
	}
	
	private void initViews(){
		btn_menu = (ImageButton) findViewById(R.id.menu_oper_btn);
		btn_menu.setOnClickListener(this);
		tv_college = (TextView)findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter gets this activity's list object itself, not a copy, and that is how later
		// fetches reach it.
		adapter = new EmployeeAdapter(context,list);
		
		
		listView.setAdapter(adapter);
		// Every row gets the same single-item menu, so the delete item is reported as index 0 in
		// the click callback below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem unpassItem = new SwipeMenuItem(
						context);
				// set item background
				unpassItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				// set item width
				unpassItem.setWidth(dp2px(90));
				// set item title
				unpassItem.setTitle("删除");
				// set item title fontsize
				unpassItem.setTitleSize(14);
				// set item title font color
				unpassItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(unpassItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Unlike the row-click handler below, this callback uses its position as the list
				// index directly. The bean is captured as final so that the confirm button deletes
				// the row that was swiped.
				final OrganEmployeeBean item = list.get(position);
				switch (index) {
				case 0:
					CustomDialog(context, "提示", "是否删除该教工？", 0);
					// The listeners are set on the okButton, cancelButton and dialog fields
					// inherited from NormalActivity, after CustomDialog has run; only confirming
					// sends the delete, and both buttons close the dialog.
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doDelete(item);
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					break;
				default:
					break;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one past the list index, so the first employee arrives as
				// position 1 and maps to list.get(0).
				OrganEmployeeBean item = list.get(position-1);
				Intent eintent = new Intent(context,TeacherInforActivity.class);
				eintent.putExtra("collegeId",collegeId);
                      // The whole bean goes to the detail screen as an extra, together with the
                      // college id.
                      eintent.putExtra("OrganEmployeeBean", item);  
                      startActivity(eintent);   
			}
		});
		
		tv_add = (TextView) findViewById(R.id.btn_add_people);
		tv_add.setOnClickListener(this);
		
	}
	
	/**
	 * Fetches page currentPage and replaces the whole list with it; onRefresh calls it after
	 * resetting currentPage to 1. With no network it shows only a toast.
	 */
	private void getData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://server.example:8080/api/app/orgMember/getEmpByOrgIdForAuth";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",collegeId);
			params.addQueryStringParameter("containSub","true");
			// The page number is sent as text, e.g. currentPage 1 becomes curPage=1.
			params.addQueryStringParameter("curPage",currentPage+"");
			
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					// The pull header is released as soon as any response arrives and before
					// parsing, so it also stops when the body is malformed.
					listView.stopRefresh();
					try {
						JSONObject object = new JSONObject(result);
						
						// A missing code reads as 0 through optInt and leads to the error toast;
						// only 200 counts as success.
						if (object.optInt("code") == 200) {
							
							JSONObject obj = object.getJSONObject("body");
							totalPage = obj.optInt("totalPage");
							JSONArray jsonlist = obj.getJSONArray("list");
							Log.i("info", "list->" + obj.toString());
							List<OrganEmployeeBean> tmplist = JSONBuilder
									.getBuilder().jsonToObjects(
											jsonlist.toString(), OrganEmployeeBean.class);
							stopProcess();
							// The list is cleared even when the page comes back empty, so a
							// refresh that returns no rows leaves an empty list on screen.
							list.clear();
							if (tmplist != null && tmplist.size()!= 0) {
								list.addAll(tmplist);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " "
									+ object.optString("message"));
						}

					} catch (JSONException e) {
						// A malformed body only hides the progress indicator; the list keeps its
						// previous rows and no message is shown.
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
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
	 * Sends the same request as getData, but for the page that onLoadMore has just advanced to,
	 * and appends the rows instead of replacing the list.
	 */
	private void getMoreData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://server.example:8080/api/app/orgMember/getEmpByOrgIdForAuth";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",collegeId);
			params.addQueryStringParameter("containSub","true");
			params.addQueryStringParameter("curPage",currentPage+"");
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
							Log.i("info", "list->" + obj.toString());
							List<OrganEmployeeBean> tmplist = JSONBuilder
									.getBuilder().jsonToObjects(
											jsonlist.toString(), OrganEmployeeBean.class);
							stopProcess();
							// A page that yields no beans adds nothing and shows the no-more-data
							// toast, and the adapter is not notified.
							if (tmplist != null && tmplist.size()>0) {
								list.addAll(tmplist);
								adapter.notifyDataSetChanged();
							}else{
								showCustomToast("没有更多数据了");
							}
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " "
									+ object.optString("message"));
						}

					} catch (JSONException e) {
						stopProcess();
						listView.stopLoadMore();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					listView.stopLoadMore();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Deletes one employee with a DELETE request whose college id comes from the bean itself
	 * rather than from the activity's collegeId, then reloads page 1 on success.
	 */
	private void doDelete(OrganEmployeeBean oeb){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",oeb.getCollegeId());
		params.addQueryStringParameter("employeeId",oeb.getId());
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/app/orgMember/deleteEmployee", params, new RequestCallBack<String>(){

			@Override
			public void onStart() {
				// Only changes the progress text when the request starts; showProcess above has
				// already shown the indicator.
				setProcessMsg("正在删除");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				Log.d("info", "delete employee **************************"+responseInfo.result);
				try {
					stopProcess();
					JSONObject obj = new JSONObject(responseInfo.result);
					// Unlike the optInt calls elsewhere, getInt throws when code is missing; that
					// case goes to the catch below and shows no message.
					if (obj.getInt("code") == 200) {
						showCustomToast("删除成功");
						// A successful delete reloads from page 1, so any extra pages loaded
						// earlier are dropped and have to be loaded again by scrolling.
						onRefresh();

					} else {
						showCustomToast(obj.optInt("code") + " : "
								+ obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("删除失败，请稍后重试..");
			}
			
		});
	}
	
	/**
	 * Builds a new popup with three menu entries on each call and drops it under the title bar;
	 * each entry's clicks go to this activity's onClick, which dismisses the popup after starting
	 * the chosen screen.
	 */
	private void showTitleMenu() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		RelativeLayout titleView = (RelativeLayout) findViewById(R.id.title_layout);
		View titlePopupView = mInflater.inflate(R.layout.employee_mgr_menu_popwindow, null);
		LinearLayout conditionButton = (LinearLayout) titlePopupView.findViewById(R.id.condition_search_btn);
		LinearLayout orgButton = (LinearLayout) titlePopupView.findViewById(R.id.look_by_org_btn);
		LinearLayout typeButton = (LinearLayout) titlePopupView.findViewById(R.id.look_by_type_btn);
		// The last argument makes the popup focusable, so it takes input while it is open.
		mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		
		// A PopupWindow that has just been constructed is not showing yet, so this check takes the
		// showAsDropDown branch on every call.
		if (mPopupWindow.isShowing()) {
		
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}
		conditionButton.setOnClickListener(this);
		orgButton.setOnClickListener(this);
		typeButton.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the ids below. The three popup ids come
		// only from views built in showTitleMenu, so mPopupWindow is set by the time they arrive.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_add_people:
			Intent eintent = new Intent(context,TeacherBasicInforActivity.class);
			eintent.putExtra("collegeId",collegeId);
			// Started for a result so that a successful add, returned with REQUEST_CODE_ADD and
			// RESULT_OK, reloads the list.
			startActivityForResult(eintent,REQUEST_CODE_ADD);	
			break;
		case R.id.menu_oper_btn:
			showTitleMenu();
			break;
		case R.id.condition_search_btn:
			startActivity(new Intent(context,EmployeeConditionActivity.class).putExtra("collegeId", collegeId));
			mPopupWindow.dismiss();
			break;
		case R.id.look_by_org_btn:
			Intent intentE=new Intent(context,PeopleMgrActivity.class);
			intentE.putExtra("collegeId", collegeId);
			intentE.putExtra("collegeName", collegeName);
			intentE.putExtra("type", 1);
			startActivity(intentE);

			mPopupWindow.dismiss();
			break;
		case R.id.look_by_type_btn:
			startActivity(new Intent(context,EmployeeTypeMgrActivity.class).putExtra("collegeId", collegeId));
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	// LsitView 刷新
	@Override
	public void onRefresh() {
		// With a network, currentPage goes back to 1 before getData runs, so a refresh loads the
		// first page and replaces the list.
		if (NetworkState.hasInternet(this)) {
			currentPage = 1;
			//刷新时界面更新...
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format( new Date() ));
			getData();
		} else {
			 showCustomToast("当前无可用网络");
		}
		// The header is released here whether or not a request went out, e.g. when offline;
		// getData's callbacks release it again when the response arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Asks for another page only while pages remain. With totalPage 3, currentPage 1
			// becomes 2 and page 2 is fetched; at currentPage 3 nothing is sent and the
			// no-more-data toast shows.
			if(totalPage>currentPage){
				currentPage++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		} else {
			 showCustomToast("当前无可用网络");
		}
		// The footer is released at once on every branch; getMoreData's callbacks release it again
		// when the request completes.
		listView.stopLoadMore();
	}
	
	
	/**员工列表适配器 */
	class EmployeeAdapter extends BaseAdapter{

		private LayoutInflater inflater = null;
		private List<OrganEmployeeBean> list;
		private Context context;
		
		/**
		 * Keeps the list reference it is given, so its count and rows follow whatever the activity
		 * puts into that list.
		 */
		public EmployeeAdapter(Context context,List<OrganEmployeeBean> list){
			this.inflater = LayoutInflater.from(context);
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
		
			// Every row reports id 0; the row-click handler works from the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made on every call, but it is replaced by the one stored in the tag
			// when a row view is recycled, so the findViewById lookups run once per inflated row.
			ViewHolder holder = new ViewHolder();
			
			if(convertView == null){
				convertView = inflater.inflate(R.layout.people_employee_list_item, parent,false);
				
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
				holder.job = (TextView) convertView.findViewById(R.id.item_job);
				holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv); 
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			OrganEmployeeBean oeb = list.get(position);
			// The number shown is one-based: the row at position 0 shows 1.
			holder.index.setText(""+(position+1));
			holder.idno.setText(oeb.getEmployeeCode());
			holder.name.setText(oeb.getName());
			// A null value leaves only the label; an empty string gives the same text through
			// concatenation.
			holder.sfzh_tv.setText(oeb.getIdentityNo()== null ? "身份证号:" : "身份证号:"+ oeb.getIdentityNo());
			holder.gh_xh_tv.setText(oeb.getEmployeeCode()== null ? "工号:" :"工号:"+oeb.getEmployeeCode());
			
			if(oeb.isAdmin()){
				holder.admin.setVisibility(View.VISIBLE);
			}else{
				holder.admin.setVisibility(View.GONE);
			}
			if(oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl())){
				holder.portrait.setVisibility(View.VISIBLE);
			}else{
				holder.portrait.setVisibility(View.GONE);
			}
				// Each badge is set to visible or gone on every bind, because a recycled row view
				// keeps whatever visibility it had for the employee it showed before.
				if(!oeb.isOfficial()){
				holder.notofficial.setVisibility(View.VISIBLE);
			}else{
				holder.notofficial.setVisibility(View.GONE);
			}
			if(oeb.getUserId() != null && !"".equals(oeb.getUserId())){
				holder.taixueuser.setVisibility(View.VISIBLE);
			}else{
				holder.taixueuser.setVisibility(View.GONE);
			}
			// Only the code "1" shows 女; null and any other value show 男.
			if(oeb.getSex() != null && "1".equals(oeb.getSex())){
				holder.sex.setText("女");
			}else{
				holder.sex.setText("男");
			}
			if(oeb.getBirthday() != null && !"".equals(oeb.getBirthday())){
				// The age is computed from the birthday string by getAgeByBirthday; an absent or
				// empty birthday shows a dash instead.
				holder.age.setText(""+ getAgeByBirthday(oeb.getBirthday()));
			}else{
				holder.age.setText("-");;
			}
			if(oeb.getOrganization() != null){
				holder.dep.setText("部门:"+ oeb.getOrganization().getName());
			}else{
				holder.dep.setText("部门:");
			}
			if(oeb.getJobTitle() != null){
				holder.job.setText("职位:"+ oeb.getJobTitle());
			}else{
				holder.job.setText("职位:");
			}
			return convertView;
		}
		
		/**
		 * Caches a row's child views so that getView can refill a recycled row without looking
		 * them up again.
		 */
		class ViewHolder{
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public TextView job;
			public TextView sfzh_tv;
			public TextView gh_xh_tv;
			
		}
		
	}

}
