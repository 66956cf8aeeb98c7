/*
 * Shows a paged, pull-to-refresh list of the students under the college id passed in the launching
 * intent, and lets an administrator open, add or swipe-delete a student. onRefresh resets
 * currentPage to 1, and getData then replaces the list contents with the first page. onLoadMore
 * advances currentPage, and getMoreData appends that page, stepping the page back if the request
 * fails. The list is shared by reference with StudentAdapter, so every load changes it in place
 * and then notifies the adapter. A successful delete, or a RESULT_OK return from the add screen,
 * both call onRefresh.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.model.OrganStudentBean;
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

/**
 * Implementing IXListViewListener makes the list's pull-down gesture call onRefresh and its
 * pull-up gesture call onLoadMore.
 */
public class PeopleMgrStuMainActivity extends NormalActivity
	implements XSwipeMenuListView.IXListViewListener{
	private XSwipeMenuListView listView;
	private StudentAdapter adapter;
	/**
	 * The same instance is handed to StudentAdapter, so loads must clear or append to it rather
	 * than assign a new list, or the adapter would keep showing the old one.
	 */
	private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
	/**
	 * Required; a null or empty value makes onCreate finish before any view is bound.
	 */
	private String collegeId = null;
	private String collegeName = "";
	private TextView tv_college;
	private TextView tv_add;//添加学生
	private ImageButton btn_menu;//标题编辑
	/**
	 * One-based page index sent as curPage; onLoadMore raises it before a request and getMoreData
	 * lowers it again on failure.
	 */
	private int currentPage = 1;		//当前页
	/**
	 * Replaced by the totalPage of every successful response; onLoadMore fetches another page only
	 * while it exceeds currentPage.
	 */
	private int totalPage = 1; 			//总页数
	/**
	 * Matched in onActivityResult so that only a successful return from the add screen reloads the
	 * list.
	 */
	private static final int REQUEST_CODE_ADD = 100;
	/**
	 * Assigned only in showTitleMenu; the popup button cases in onClick dismiss it, and those
	 * buttons exist only inside that popup.
	 */
	private PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_mgr_stu_main);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		// The return after finish() matters: without it onRefresh would run against a listView
		// that initViews never set.
		if(collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}else{
			initViews();
			tv_college.setText(collegeName);
		}
		// Initial load of page 1 through the same path a pull-to-refresh uses.
		onRefresh();
	}

	private void initViews() {
		btn_menu = (ImageButton) findViewById(R.id.menu_oper_btn);
		btn_menu.setOnClickListener(this);
		tv_college = (TextView) findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new StudentAdapter(context, list);
		listView.setAdapter(adapter);
		// Every row gets a single red action, so the menu click listener only sees index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem unpassItem = new SwipeMenuItem(context);
				unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				unpassItem.setWidth(dp2px(90));
				unpassItem.setTitle("删除");
				unpassItem.setTitleSize(14);
				unpassItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(unpassItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Swipe menu positions index list directly, unlike the item click below.
				final OrganStudentBean item = list.get(position);
				switch (index) {
				case 0://删除
					CustomDialog(context, "提示", "是否删除该学生？", 0);
					// Confirming deletes the row captured when the menu was swiped, and either
					// button closes the dialog.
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
				}
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is shifted down by one before indexing, so row position 1
				// opens list.get(0).
				final OrganStudentBean item = list.get(position-1);
				Intent eintent = new Intent(context,StudentInforActivity.class);
				eintent.putExtra("collegeId", collegeId);
				eintent.putExtra("OrganStudentBean", item);
				startActivity(eintent);
			}
		});
		
		tv_add = (TextView) findViewById(R.id.btn_add_people);
		tv_add.setOnClickListener(this);
	}

	// 获取单位下的学生信息（第一页）
	private void getData() {
		// Without a connection nothing is requested and the list keeps its current contents.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://server.example:8080/api/app/orgMember/getStudentByOrgIdForAuth";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("containSub", "true");
			// Carries currentPage, which onRefresh has just set to 1.
			params.addQueryStringParameter("curPage", currentPage+"");
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							listView.stopRefresh();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONObject obj = object.getJSONObject("body");
									// A missing totalPage reads as 0, which makes onLoadMore
									// refuse further pages.
									totalPage = obj.optInt("totalPage");
									JSONArray jsonlist = obj.getJSONArray("list");
						              Log.i("info","list->"+obj.toString());
									List<OrganStudentBean> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganStudentBean.class);
									stopProcess();
									// Cleared only after a code 200 response, so a failed refresh
									// leaves the old rows on screen; an empty page leaves the list
									// empty.
									list.clear();
									if(tmplist != null && tmplist.size() != 0){
										list.addAll(tmplist);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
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
		}else{
			showCustomToast("网络未连接");
		}
		
	}

	/**
	 * Same request as getData, but the page is appended rather than replacing the list, and
	 * failures undo the page increment from onLoadMore.
	 */
	private void getMoreData() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://server.example:8080/api/app/orgMember/getStudentByOrgIdForAuth";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("curPage", currentPage+"");
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {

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
						              Log.i("info","list->"+obj.toString());
									List<OrganStudentBean> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganStudentBean.class);
									stopProcess();
									// An empty page keeps currentPage at the advanced value and
									// only shows a notice.
									if(tmplist != null && tmplist.size() > 0){
										list.addAll(tmplist);
										adapter.notifyDataSetChanged();
									}else{
										showCustomToast("没有更多数据了");
									}
								} else {
									stopProcess();
									// Undoes the increment so the next pull-up asks for the same
									// page again; for example, page 2 failing sets currentPage
									// back to 1.
									currentPage--;
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								// A parse error does not roll currentPage back, unlike the failure
								// paths.
								stopProcess();
								listView.stopLoadMore();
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
		}else{
			showCustomToast("网络未连接");
		}
		
	}
	/**
	 * Holds the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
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
		public TextView gh_xh_tv;//工号或者学号
	}
	//加载listView数据的方法
	class StudentAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganStudentBean> list;
		
		public StudentAdapter(Context context,List<OrganStudentBean> list ) {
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
			// The fresh holder is only used when a row is inflated; for a recycled row it is
			// replaced by the one stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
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
				holder.sfzh_tv = (TextView)convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView)convertView.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrganStudentBean oeb = (OrganStudentBean)list.get(position);
			// Shown numbering is one-based, so list index 0 displays as 1.
			holder.index.setText("" + (position + 1));
			holder.idno.setText(oeb.getStudentNo());
			holder.name.setText(oeb.getName());
			// A null value leaves the label text alone, so the row never shows the string "null".
			holder.sfzh_tv.setText(oeb.getIdentityNo()==null?"身份证号:":"身份证号:"+oeb.getIdentityNo());
			holder.gh_xh_tv.setText(oeb.getStudentNo()==null?"学号:":"学号:"+oeb.getStudentNo());
			if(oeb.isAdmin()){
				holder.admin.setVisibility(View.VISIBLE);
			}else{
				holder.admin.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(oeb.getImageUrl())){
				holder.portrait.setVisibility(View.VISIBLE);
			}else{
				holder.portrait.setVisibility(View.GONE);
			}
			if(!oeb.isOfficial()){
				holder.notofficial.setVisibility(View.VISIBLE);
			}else{
				holder.notofficial.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(oeb.getUserId())){
				holder.taixueuser.setVisibility(View.VISIBLE);
			}else{
				holder.taixueuser.setVisibility(View.GONE);
			}
			// Only the exact value "1" selects the first label; null, empty or any other value
			// falls through to the second.
			if(oeb.getSex() != null && "1".equals(oeb.getSex())){
				holder.sex.setText("女");
			}else{
				holder.sex.setText("男");
			}
			// The age is derived from the birthday string by getAgeByBirthday; a missing birthday
			// shows a dash.
			if(!TextUtils.isEmpty(oeb.getBirthday())){
				holder.age.setText(""+getAgeByBirthday(oeb.getBirthday()));
			}else{
				holder.age.setText("-");
			}
			if(oeb.getOrganization() != null){
				holder.dep.setText("院系:"+oeb.getOrganization().getName());
			}else{
				holder.dep.setText("院系:");
			}
			if(!TextUtils.isEmpty(oeb.getProgram())){
				holder.job.setText("专业:"+oeb.getProgram());
			}else{
				holder.job.setText("专业:");
			}
			return convertView;
		}
		
	}
	//删除某个学生
	private void doDelete(final OrganStudentBean item) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		 // 添加请求参数
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Uses the college id stored on the student, not the activity's collegeId.
		params.addQueryStringParameter("collegeId", item.getCollegeId());
		params.addQueryStringParameter("studentId", item.getId());
		params.setHeader("Content-Type","application/json");
		http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/app/orgMember/deleteStudent", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            	setProcessMsg("正在删除");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "delete student **************************" + responseInfo.result);
                try {
					stopProcess();
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws if code is absent, and the catch below handles it the same way
					// as unparseable JSON.
					if (obj.getInt("code") == 200) {
						showCustomToast("删除成功");
						// The list is not trimmed locally; the removed row disappears only when
						// the refresh finishes.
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
	  * Builds a new popup under the title bar whose two buttons are handled by this activity's
	  * onClick.
	  */
	 private void showTitleMenu(){
	    	LayoutInflater mInflater   = LayoutInflater.from(this);
	    	RelativeLayout titleView = (RelativeLayout) this.findViewById(R.id.title_layout);
			View titlePopupView = mInflater.inflate(R.layout.student_mgr_menu_popwindow, null);
			LinearLayout conditionButton = (LinearLayout) titlePopupView.findViewById(R.id.condition_search_btn);
			LinearLayout orgButton = (LinearLayout) titlePopupView.findViewById(R.id.look_by_org_btn);
			//绘制窗口
			mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true); 
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
			// A window created on the line above is not yet showing, so this branch shows it below
			// the title layout.
			if(mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
			}else{
				mPopupWindow.showAsDropDown(titleView);
			}
			// Routing both buttons to the activity lets onClick dismiss mPopupWindow after it
			// starts the chosen screen.
			conditionButton.setOnClickListener(this);
			orgButton.setOnClickListener(this);
	    	
	    }
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_add_people://添加人员
			Intent eintent = new Intent(context,StudentBasicInforActivity.class);
			eintent.putExtra("collegeId", collegeId);
			// Started for a result so onActivityResult can refresh after a student is added.
			startActivityForResult(eintent, REQUEST_CODE_ADD);
			break;
		case R.id.menu_oper_btn://顶部编辑按钮
			showTitleMenu();
			break;
		case R.id.condition_search_btn:
			startActivity(new Intent(context,StudentConditionActivity.class).putExtra("collegeId", collegeId));
			// Dismissing after startActivity closes the popup that the tapped button belongs to.
			mPopupWindow.dismiss();
			break;
		case R.id.look_by_org_btn:
			Intent intentE = new Intent(context,PeopleMgrActivity.class);
			intentE.putExtra("collegeId", collegeId);
			intentE.putExtra("collegeName", collegeName);
			// Opens the organisation view for the same college, with type 0 passed alongside the
			// id and name.
			intentE.putExtra("type", 0);
			startActivity(intentE);
			mPopupWindow.dismiss();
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

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			currentPage = 1;
			// The label uses the current time as month-day hour:minute:second.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Runs right after the request is sent, so the refresh header closes before the response
		// arrives; onSuccess calls stopRefresh again.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if(totalPage>currentPage){
				currentPage++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// Closes the load-more footer at once in every branch, while the request continues in the
		// background.
		listView.stopLoadMore();
	}
	
	

}
