/*
 * Shows a searchable, paged list of one college organization's students and lets an administrator
 * delete a student by swiping a row, open a student's details, or go to import and add screens.
 * onCreate reads the intent extras, binds the views through initViews and loads page one through
 * onRefresh. onRefresh and onLoadMore set the isRefresh or isLoadMore flag and call getData; its
 * asynchronous callback reads those flags to either replace or append rows, then clears them. A
 * successful delete calls onRefresh, so the list reloads from page one.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the import and add buttons and as the pull-to-refresh and
 * load-more listener of the list view.
 */
public class PeopleStudentListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{

	private XSwipeMenuListView listView; 
	private TextView tv_fromCollege, tv_title, btn_import, btn_add;
	private EditText et_search;
	
	private StudentAdapter adapter;
	/**
	 * The adapter is given this same list instance, so changing it and calling
	 * notifyDataSetChanged is how rows are updated.
	 */
	private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();

	/**
	 * collegeId is required for the screen to open; an orgId of "-1" hides the import and add
	 * buttons.
	 */
	private String collegeId = null, collegeName = "", orgId = "", orgName = "";
	/**
	 * currentPage is advanced or reset before a request and then overwritten with the server's
	 * curPage from each successful response; totalPage stays 0 until the first response arrives.
	 */
	private int currentPage = 1, pageSize = 0, totalPage = 0;
	/**
	 * At most one of these should be true while a request is in flight; every response path checks
	 * each one, stops the matching list animation and clears it.
	 */
	private boolean isRefresh = false, isLoadMore = false;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_student_list);
		//默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		// Without a collegeId the views are never bound; the screen shows an error toast and
		// closes.
		if(collegeId != null && !"".equals(collegeId)) {
			initViews();
			if(orgId != null && !"".equals(orgId)) {
				tv_title.setText(orgName);
				if(orgId.equals("-1")) {
					btn_import.setVisibility(View.GONE);
					btn_add.setVisibility(View.GONE);
				}
			}
			tv_fromCollege.setText(collegeName);
			//拉取数据
			onRefresh();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
		
	}
	
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		//初始化设置
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter shares the activity's list rather than holding its own copy.
		adapter = new StudentAdapter(context, list);
		listView.setAdapter(adapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem unpassItem = new SwipeMenuItem(context);
				unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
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

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The menu callback's position indexes the data list directly, unlike the
				// item-click position below.
				final OrganStudentBean item = list.get(position);
				switch (index) {
				case 0:
					// The item is captured as final so the OK listener deletes the row that was
					// swiped, by its id; the dialog is dismissed either way.
					CustomDialog(context,"提示","是否删除该学生？",0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							//删除
							doDelete(item.getId());
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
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
				// The item-click position is one higher than the data index, so one is subtracted;
				// the first data row arrives as position 1.
				OrganStudentBean item = list.get(position-1);
				Intent sintent = new Intent(context, StudentInforActivity.class);
				sintent.putExtra("collegeId", collegeId);
				// The organization name and id are sent as one-element arrays under plural keys.
				sintent.putExtra("orgNames", new String[]{orgName});
				sintent.putExtra("orgIds", new String[]{orgId});
				sintent.putExtra("OrganStudentBean", item);
				startActivity(sintent);
			}
		});

		btn_import = (TextView) findViewById(R.id.btn_import_people);
		btn_add = (TextView) findViewById(R.id.btn_add_people);
		btn_import.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		// This id comes from a different R class than the other views in this layout.
		et_search =  (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		et_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled: it hides the keyboard and reloads
				// page one filtered by the typed text; other actions return false so default
				// handling runs.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
					};
					onRefresh();
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Loads one page of students, optionally filtered by search text, and merges it into the list
	 * according to the refresh or load-more flag.
	 */
	private void getData(int page, String search) {
		showProcess();
		
		RequestParams params= HttpTools.getRequestParams();
		params.addQueryStringParameter("orgId", orgId);
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Requests students of sub-organizations as well.
		params.addQueryStringParameter("containSub", "true");
		// An empty search box sends no search parameter, which returns the unfiltered list.
		if(!TextUtils.isEmpty(search)) {
			params.addQueryStringParameter("search", search);
		}
		params.addQueryStringParameter("curPage", page+"");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/app/orgMember/getStudentByOrgId",
				params,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// A non-200 code or a missing body is handled as a server error that shows the
					// returned message.
					if(obj.getInt("code") == 200 && obj.has("body"))
					{
						JSONObject jsonObject = obj.getJSONObject("body");
						pageSize = jsonObject.getInt("pageSize");
						totalPage =jsonObject.getInt("totalPage");
						// The stored page number follows the server's value rather than the one
						// requested.
						currentPage =jsonObject.getInt("curPage");
						List<OrganStudentBean> userList = JSONBuilder.getBuilder().
						jsonToObjects(jsonObject.optString("list"),OrganStudentBean.class);
						// A non-empty page replaces the rows on refresh or is appended on
						// load-more.
						if(userList != null && userList.size()>0){
							if(isRefresh){
								list.clear();
								list.addAll(userList);
								listView.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								list.addAll(userList);
								listView.stopLoadMore();
								isLoadMore = false;
							}
							adapter.notifyDataSetChanged();
						}else{
							// An empty refresh result clears the list, so a search that matches no
							// one leaves the screen empty.
							if(isRefresh){
								listView.stopRefresh();
								isRefresh = false;
								list.clear();
								adapter.notifyDataSetChanged();
							}
							if(isLoadMore){
								// An empty load-more page rolls the counter back: onLoadMore
								// raised it from 3 to 4, the response set curPage 4, and this
								// returns it to 3 so the next pull asks for 4 again.
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context,"没有数据了");
							}
						}
					}else{
						showCustomToast(obj.optString("message"));
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore){
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
					}
				} catch (Exception e) {
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore){
						currentPage--;
						listView.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// A network failure also rolls back the load-more page so that a retry requests
				// the same page.
				if(isRefresh){
					listView.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					currentPage--;
					listView.stopLoadMore();
					isLoadMore = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}

	/**
	 * Deletes a student by id from the current college through an HTTP DELETE, then reloads the
	 * list on success.
	 */
	private void doDelete(String id){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("studentId", id);
		params.setHeader("Content-Type","application/json");

		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.example:8080/api/app/orgMember/deleteStudent",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Updates the already shown progress dialog with a deleting message once
						// the request starts.
						setProcessMsg("正在删除");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "delete student **************************" + responseInfo.result);
						try {
							stopProcess();
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								showCustomToast("删除成功");
								// Reloading from page one discards any pages loaded through
								// load-more and shows the list without the deleted student.
								onRefresh();
							}else {
								// The error toast shows the server code together with its message.
								showCustomToast(obj.optInt("code") +" : "+ obj.optString("message"));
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_import_people:
			Intent intent = new Intent(context,PeopleImportActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("collegeName", collegeName);
			// Type 0 is passed to the import screen along with the college and organization.
			intent.putExtra("type", 0);
			intent.putExtra("orgId", orgId);
			startActivity(intent);
			break;
			case R.id.btn_add_people:
				Intent sintent = new Intent(context,StudentBasicInforActivity.class);
				sintent.putExtra("collegeId", collegeId);
				// The add screen receives the organization under the keys inorg and inorgName.
				sintent.putExtra("inorg", orgId);
				sintent.putExtra("inorgName", orgName);
				startActivity(sintent);
				break;
		}
	}

	
	@Override
	public void back(View v) {
		finish();
	}


	/**
	 * Binds each student to a row showing position, number, name, sex, age, program and icons for
	 * portrait, official status and linked user account.
	 */
	class StudentAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganStudentBean> list;
		
		public StudentAdapter(Context context, List<OrganStudentBean> list) {
			inflater = LayoutInflater.from(context) ;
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
			// A new holder is created for every call but is replaced by the tagged holder when a
			// recycled view is passed in.
			ViewHolder holder = new ViewHolder();
			if(convertView==null)
			{
				convertView = inflater.inflate(R.layout.people_student_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.program = (TextView) convertView.findViewById(R.id.item_program);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			OrganStudentBean osb = list.get(position);
			// The index column counts from 1.
			holder.index.setText((position+1)+"");
			holder.idno.setText(osb.getStudentNo());
			holder.name.setText(osb.getName());
			if(osb.getImageUrl() != null && !"".equals(osb.getImageUrl())) {
				holder.portrait.setVisibility(View.VISIBLE);
			} else {
				holder.portrait.setVisibility(View.GONE);
			}
			// The non-official marker is shown when isOfficial returns false.
			if(!osb.isOfficial()) {
				holder.notofficial.setVisibility(View.VISIBLE);
			} else {
				holder.notofficial.setVisibility(View.GONE);
			}
			if(osb.getUserId() != null && !"".equals(osb.getUserId())) {
				holder.taixueuser.setVisibility(View.VISIBLE);
			} else {
				holder.taixueuser.setVisibility(View.GONE);
			}
			// Only a sex value of "1" shows 女; null or any other value shows 男.
			if(osb.getSex() != null && "1".equals(osb.getSex())) {
				holder.sex.setText("女");
			} else {
				holder.sex.setText("男");
			}
			if(osb.getBirthday() != null && !"".equals(osb.getBirthday())){
				// getAgeByBirthday is not declared in this class; a missing or empty birthday
				// shows "-".
				holder.age.setText(getAgeByBirthday(osb.getBirthday())+"");
			}else{
				holder.age.setText("-");
			}
			holder.program.setText(osb.getProgram());
			
			
			return convertView;
		}

		class ViewHolder{
			public TextView index, idno, name, sex, gap, age, program;
			public ImageView portrait, notofficial, taixueuser;
		}
	}

	@Override
	public void onRefresh() {
		// Without a network connection the refresh animation is stopped and no request is made, so
		// isRefresh stays false.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			String search = et_search.getText().toString();
			getData(currentPage, search);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listView.stopLoadMore();
		} else {
			// Blocks the request when the last page is already loaded; since totalPage starts at
			// 0, a load-more pulled before the first response also stops here.
			if (currentPage >= totalPage){
				showCustomToast("已经是最后一页了");
				listView.stopLoadMore();
				isLoadMore = false;
			}else {
				isLoadMore = true;
				currentPage++;
				String search = et_search.getText().toString();
				getData(currentPage, search);
			}
		}
	}
}
