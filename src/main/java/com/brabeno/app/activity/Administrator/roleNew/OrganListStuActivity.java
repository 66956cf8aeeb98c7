/*
 * Shows a paged, pull-to-refresh list of the students of one college, whose id and name arrive as
 * intent extras, and loads each page from a remote API over HTTP GET. onRefresh resets the page to
 * 1 and getData replaces the shared list, while onLoadMore moves currentPage forward and
 * getMoreData appends to that list. The inner adapter holds the same list instance, so every
 * callback changes it in place and then notifies the adapter. A title popup and buttons open the
 * add, search and by-organization screens, and a successful add or delete reloads the list from
 * page 1.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.Administrator.PeopleMgrActivity;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.StudentConditionActivity;
import com.brabeno.app.activity.NormalActivity;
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

public class OrganListStuActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	
	/**
	 * Ties the add-student screen back to onActivityResult, where only this code together with
	 * RESULT_OK triggers a reload.
	 */
	private static final int REQUEST_CODE_ADD = 100;
	
	private XSwipeMenuListView listView;
	
	private TextView tv_college,tv_add;
	private StudentAdapter adapter;
	/**
	 * Shared by reference with StudentAdapter; the network callbacks clear or extend it in place,
	 * so assigning a new list here would leave the adapter showing the old one.
	 */
	private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
	/**
	 * onCreate finishes the activity when this is null or empty, so every request built later can
	 * rely on it being set.
	 */
	private String collegeId = null;
	private String collegeName = "";
	private PopupWindow mPopupWindow;
	
	/**
	 * One-based page sent as curPage; totalPage is overwritten by each successful response and
	 * compared against this value in onLoadMore.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organ_list_stu);
		
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		// Returning here skips initViews and the first onRefresh, so a screen opened without a
		// college id never issues a request.
		if(collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}else{
			initViews();
			tv_college.setText(collegeName);
		}
		// Goes through onRefresh rather than getData so the first load also resets the page and
		// stamps the refresh time.
		onRefresh();
	}
	
	private void initViews(){
		tv_college = (TextView) findViewById(R.id.tv_from_college);
		
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		// Passes the field list itself, not a copy, which is what lets notifyDataSetChanged pick
		// up changes made in the callbacks.
		adapter = new StudentAdapter(context,list);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Loads the page held in currentPage (1 after onRefresh) and, on code 200, replaces the whole
	 * list with body.list; any other code shows the code and message, and a JSON parse error only
	 * hides the progress dialog.
	 */
	private void getData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/orgMember/getStudentByOrgId";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",collegeId);
			params.addQueryStringParameter("containSub","true");
			params.addQueryStringParameter("curPage", currentPage+"");
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result  = responseInfo.result.toString();
					// The pull header is stopped before parsing, so it also stops when the
					// response turns out to be malformed.
					listView.stopRefresh();
					try {
						JSONObject object = new JSONObject(result);
						int code = object.optInt("code");
						if(code == 200){
							JSONObject obj = object.getJSONObject("body");
							totalPage = obj.optInt("totalPage");
							JSONArray jsonlist = obj.getJSONArray("list");
							Log.i("info", "list->"+obj.toString());
							List<OrganStudentBean> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganStudentBean.class);
							stopProcess();
							// Clearing happens only after a 200 response has been parsed, so a
							// failed request keeps the rows already shown, while an empty page
							// empties the list.
							list.clear();
							if(tmplist != null && tmplist.size() != 0)
								list.addAll(tmplist);
							adapter.notifyDataSetChanged();
						}else {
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
					listView.stopRefresh();
					showCustomToast("获取数据失败");
				}
			});
		}else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Same request as getData, but it appends to the list; onLoadMore has already moved
	 * currentPage forward before this runs.
	 */
	private void getMoreData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/orgMember/getStudentByOrgId";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",collegeId);
			params.addQueryStringParameter("containSub","true");
			params.addQueryStringParameter("curPage", currentPage+"");
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result  = responseInfo.result.toString();
					listView.stopLoadMore();
					try {
						JSONObject object = new JSONObject(result);
						int code = object.optInt("code");
						if(code == 200){
							JSONObject obj = object.getJSONObject("body");
							totalPage = obj.optInt("totalPage");
							JSONArray jsonlist = obj.getJSONArray("list");
							Log.i("info", "list->"+obj.toString());
							List<OrganStudentBean> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganStudentBean.class);
							stopProcess();
							// An empty page on a 200 response leaves the list unchanged and only
							// shows a no-more-data toast.
							if(tmplist != null && tmplist.size() > 0){
								list.addAll(tmplist);
								adapter.notifyDataSetChanged();
							}else{
								showCustomToast("没有更多数据了");
							}
						}else {
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						listView.stopLoadMore();
						// Moves the page back to the last one that loaded. For example, onLoadMore
						// moves 2 to 3, the request fails, the page returns to 2, and the next
						// pull asks for page 3 again.
						currentPage--;
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					listView.stopLoadMore();
					currentPage--;
					showCustomToast("获取数据失败");
				}
			});
		}else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Sends a DELETE with the item's college and student ids as query parameters; on code 200 it
	 * reloads from page 1 through onRefresh instead of removing the row locally.
	 */
	private void doDelete(final OrganStudentBean item){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",item.getCollegeId());
		params.addQueryStringParameter("studentId",item.getId());
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/orgMember/deleteStudent", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Runs before the request is sent and changes the text of the progress dialog
				// opened by showProcess.
				setProcessMsg("正在删除");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","delete student **************************"+responseInfo.result);
				try {
					stopProcess();
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws JSONException when the code field is missing, which lands in
					// the catch below.
					int code = obj.getInt("code");
					if(code == 200){
						showCustomToast("删除成功");
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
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
	 * Builds a new popup from the menu layout on every call. Because the window is brand new, the
	 * isShowing check finds it hidden and the popup opens under the title bar.
	 */
	private void showTitleMenu(){

		LayoutInflater mInflater = LayoutInflater.from(this);
		RelativeLayout titleView = (RelativeLayout) findViewById(R.id.title_layout);

		View titlePopupView = mInflater.inflate(R.layout.student_mgr_menu_popwindow, null);
		LinearLayout conditionButton = (LinearLayout) titlePopupView.findViewById(R.id.condition_search_btn);
		LinearLayout orgButton = (LinearLayout) titlePopupView.findViewById(R.id.look_by_org_btn);
		
		mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// The non-null background drawable is what allows touches outside the popup to dismiss it
		// on older Android versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}

		// Both popup buttons are handled in this activity's onClick, which starts the target
		// screen and then dismisses mPopupWindow.
		conditionButton.setOnClickListener(this);
		orgButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// Started for a result so that onActivityResult can reload the list after a student is
			// added.
			case R.id.btn_add_people:{//添加学生
				Intent eintent = new Intent(context,StudentBasicInforActivity.class);
				eintent.putExtra("collegeId",collegeId);
				startActivityForResult(eintent, REQUEST_CODE_ADD);
			}
			break;
			case R.id.menu_oper_btn:{
				showTitleMenu();
			}
			break;
			// This case and the next dereference mPopupWindow; their buttons only exist inside the
			// popup layout, so showTitleMenu has already created it.
			case R.id.condition_search_btn:{
				startActivity(new Intent(context,StudentConditionActivity.class).putExtra("collegeId",collegeId));
				mPopupWindow.dismiss();

			}
			break;
			case R.id.look_by_org_btn:{

				Intent intentE = new Intent(context, PeopleMgrActivity.class);
				intentE.putExtra("collegeId", collegeId);
				intentE.putExtra("collegeName", collegeName);
				intentE.putExtra("type",0);
				startActivity(intentE);
				mPopupWindow.dismiss();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK){
			onRefresh();
		}
	}
	
	/**
	 * Restarts paging at page 1 and records the current time (month-day hour:minute:second) as the
	 * refresh label. The stopRefresh call at the end runs at once, and getData's callbacks stop
	 * the header again when the response arrives.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			currentPage = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}else {
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// With totalPage 3 and currentPage 1 this requests page 2; once currentPage reaches 3
			// it only shows the no-more-data toast.
			if(totalPage > currentPage){
				currentPage++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		}else {
			showCustomToast("当前无可用网络");
		}
		// Runs at once whatever the branch; getMoreData's callbacks also stop loading when the
		// request finishes.
		listView.stopLoadMore();
	}

	/**
	 * Renders one row per student from the list it shares with the activity, so getCount and
	 * getView always see the latest pages.
	 */
	class StudentAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganStudentBean> list;

		public StudentAdapter(Context context, List<OrganStudentBean> list){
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The fresh holder is used only when a new row is inflated; recycled rows replace it
			// with the holder stored in their tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_employee_list_item_, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) convertView.findViewById(R.id.tvRoleName);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.tvCollegeCount);
				holder.job = (TextView) convertView.findViewById(R.id.item_job);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			OrganStudentBean oeb = list.get(position);
			// Shows a one-based running number taken from the position, not an id from the server.
			holder.index.setText((position+1)+"");
			holder.idno.setText(oeb.getStudentNo());
			holder.name.setText(oeb.getName());
			// Every visibility is set in both directions because a recycled row may still show the
			// badges of the student it showed before.
			if(oeb.isAdmin()){//如果是管理员
				holder.admin.setVisibility(View.VISIBLE);
			}else{
				holder.admin.setVisibility(View.GONE);
			}
			if(oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl())){
				holder.portrait.setVisibility(View.VISIBLE);
			}else{
				holder.portrait.setVisibility(View.GONE);
			}
			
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
			// Only "1" shows 女; any other value, including null, shows 男.
			if(oeb.getSex() != null && "1".equals(oeb.getSex())){
				holder.sex.setText("女");
			}else{
				holder.sex.setText("男");
			}
			if(oeb.getBirthday() != null && !"".equals(oeb.getBirthday())){
				// Derives the age from the birthday string with NormalActivity.getAgeByBirthday,
				// and falls back to "-" when the birthday is empty.
				holder.age.setText(""+NormalActivity.getAgeByBirthday(oeb.getBirthday()));
			}else{
				holder.age.setText("-");
			}
			// Sets empty text when there is no organization, so a recycled row does not keep its
			// previous department.
			if(oeb.getOrganization() != null){
				holder.dep.setText(oeb.getOrganization().getName());
			}else{
				holder.dep.setText("");
			}
			holder.job.setText(oeb.getProgram());
			return convertView;
		}

		/**
		 * Caches the child views found once at inflation so that rebinding a recycled row avoids
		 * repeated findViewById calls.
		 */
		class ViewHolder{
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin,portrait,notofficial,taixueuser;
			public TextView sex,gap,age;
			public TextView dep,job;
		}
	}
}
