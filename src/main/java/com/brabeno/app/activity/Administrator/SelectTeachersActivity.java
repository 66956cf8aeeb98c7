/*
 * Shows the staff of one college as a paged, searchable list, lets the user tick rows, and returns
 * the ticked employees to the calling screen. onCreate reads a college id and the current teacher
 * list from the intent, then builds the views and loads page 1 through onRefresh. onRefresh and
 * the search action reset currentPage and call getData, which replaces the rows. onLoadMore
 * advances currentPage and calls getMoreData, which appends rows. The fields list and checkedList
 * are kept index-aligned: the adapter draws checkboxes from checkedList, and the import button
 * reads it to build the result.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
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
import android.widget.CheckBox;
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeTeacher;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTeachersActivity extends NormalActivity implements
		View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	private TextView tv_title;
	private TextView tv_fromCollege;// 从哪个学院引入
	private XSwipeMenuListView listView;
	private TextView btn_import;
	private TextView btn_add;
	private EditText et_search;

	private EmployeeAdapter adapter;
	/**
	 * The adapter holds this same list object, so it is only changed in place with clear and
	 * addAll; assigning a new list here would leave the adapter drawing the old one.
	 */
	private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
	@SuppressWarnings("unused")
	private boolean isRefresh = false;
	private String collegeId = null;
	/**
	 * Holds one single-entry map per row of list, whose key equals the row index. Every reader
	 * calls checkedList.get(i).get(i), so a key that differs from its index returns null and
	 * unboxing it throws a NullPointerException.
	 */
	private List<Map<Integer, Boolean>> checkedList = new ArrayList<Map<Integer, Boolean>>();
	/**
	 * Replaced in onCreate by the intent's "list" extra. getView matches each entry's employeeId
	 * against an employee id to lock that row's checkbox.
	 */
	private List<CollegeTeacher> teachers = new ArrayList<CollegeTeacher>();
	/*************** 分页相关 ***************/
	private int currentPage = 1;
	private int totalPage = 1; // 总页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachers_college_layout);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = this.getIntent().getStringExtra("collegeId");
		teachers = (List<CollegeTeacher>) getIntent().getSerializableExtra(
				"list");
		// A null or empty collegeId ends the screen before any view is bound. initViews must run
		// before onRefresh, because onRefresh reads listView and et_search.
		if (collegeId != null && !"".equals(collegeId)) {
			initViews();
			onRefresh();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		// The label shows the college name looked up from the id, not the raw id.
		tv_fromCollege.setText(SelectCollegeActivity.getCollegeNameById(
				context, collegeId));

		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		// Both pull gestures are routed to this activity's onRefresh and onLoadMore through
		// setXListViewListener.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		adapter = new EmployeeAdapter(context, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Assumes one row sits above the data rows, so the first employee arrives as
				// position 1 and maps to list index 0.
				OrganEmployeeBean employee = list.get(position - 1);
				Intent eintent = new Intent(context,
						TeacherInforActivity.class);
				eintent.putExtra("collegeId", collegeId);
				eintent.putExtra("OrganEmployeeBean", employee);
				startActivity(eintent);
			}
		});

		btn_import = (TextView) findViewById(R.id.btn_import_people);
		btn_add = (TextView) findViewById(R.id.btn_add_people);
		btn_import.setOnClickListener(this);
		btn_add.setOnClickListener(this);

		et_search = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		// On the keyboard's search action, hides the soft keyboard and reloads from page 1 with
		// the typed text. Returning true consumes only that action; any other action is left to
		// the default handling.
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					// 搜索时重新加载第一页
					onRefresh();
					flag = true;
				}
				return flag;
			}
		});
	}

	/** 异步获取数据 */
	private void getData(String condition) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webapi = "http://server.example:8080/api/app/orgMember/getEmpByOrgId";
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("curPage", "" + currentPage);
			// An empty search box sends no search parameter, so the server returns the unfiltered
			// page.
			if (!TextUtils.isEmpty(condition)) {
				params.addQueryStringParameter("search", condition);
			}
			http.send(HttpRequest.HttpMethod.GET, webapi, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							// The refresh header is stopped before parsing, so it resets even when
							// the JSON turns out to be malformed.
							listView.stopRefresh();
							try {
								JSONObject object = new JSONObject(result);
								// The success test is the "code" field inside the JSON body, not
								// the HTTP status. Any other code is shown to the user together
								// with the "message" field.
								if (object.optInt("code") == 200) {
									JSONObject obj = object.getJSONObject("body");
									// onLoadMore reads this value. A missing field gives 0, so
									// totalPage > currentPage is false and no further page is
									// requested.
									totalPage = obj.optInt("totalPage");
									JSONArray jsonlist = obj.getJSONArray("list");
									Log.i("info", "list->" + obj.toString());
									List<OrganEmployeeBean> tmplist = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonlist.toString(),
													OrganEmployeeBean.class);
									stopProcess();
									// Both lists are cleared together, which drops every earlier
									// tick. They are then rebuilt with keys matching indices: for
									// 3 employees, checkedList becomes {0=false}, {1=false},
									// {2=false}.
									list.clear();
									checkedList.clear();
									if (tmplist != null && tmplist.size() != 0) {
										list.addAll(tmplist);
										for (int i = 0; i < tmplist.size(); i++) {
											Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
											map.put(i, false);
											checkedList.add(map);
										}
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
	
	/** 异步获取数据 */
	private void getMoreData(String condition) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webapi = "http://server.example:8080/api/app/orgMember/getEmpByOrgId";
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("curPage", "" + currentPage);
			if (!TextUtils.isEmpty(condition)) {
				params.addQueryStringParameter("search", condition);
			}
			http.send(HttpRequest.HttpMethod.GET, webapi, params,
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
									Log.i("info", "list->" + obj.toString());
									List<OrganEmployeeBean> tmplist = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonlist.toString(),
													OrganEmployeeBean.class);
									stopProcess();
									// An empty page leaves the rows unchanged. currentPage has
									// already been advanced by onLoadMore.
									if (tmplist == null || tmplist.size() <= 0) {
										showCustomToast("没有更多数据了");
									} else {
										// The maps are created before list.addAll, so list.size()
										// is still the old length. With 20 rows and 3 new ones,
										// the keys are 20, 21 and 22, matching their indices.
										for (int i = 0; i < tmplist.size(); i++) {
											Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
											map.put(list.size()+i, false);
											checkedList.add(map);
										}
										list.addAll(tmplist);
										adapter.notifyDataSetChanged();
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
						public void onFailure(HttpException error, String msg) {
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
	 * Draws the rows of the activity's list and reads the outer checkedList and teachers fields.
	 * Because of this, both of those must stay aligned with list before notifyDataSetChanged is
	 * called.
	 */
	class EmployeeAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganEmployeeBean> list;

		public EmployeeAdapter(Context context, List<OrganEmployeeBean> list) {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled view brings its holder back through the tag. The freshly created holder
			// is only kept when the view is inflated here.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.people_employee_list_item, parent, false);
				holder.index = (TextView) convertView
						.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView
						.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView
						.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView
						.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView
						.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
				holder.job = (TextView) convertView.findViewById(R.id.item_job);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.child_check_box);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrganEmployeeBean oeb = list.get(position);
			// The displayed index is 1-based, so list index 0 shows "1".
			holder.index.setText("" + (position + 1));
			holder.idno.setText(oeb.getEmployeeCode());
			holder.name.setText(oeb.getName());
			if (oeb.isAdmin()) {
				holder.admin.setVisibility(View.VISIBLE);
			} else {
				holder.admin.setVisibility(View.GONE);
			}
			if (oeb.getImageUrl() == null || "".equals(oeb.getImageUrl())) {
				holder.portrait.setVisibility(View.GONE);
			} else {
				holder.portrait.setVisibility(View.VISIBLE);
			}
			if (oeb.isOfficial()) {
				holder.notofficial.setVisibility(View.GONE);
			} else {
				holder.notofficial.setVisibility(View.VISIBLE);
			}
			if (oeb.getUserId() == null || "".equals(oeb.getUserId())) {
				holder.taixueuser.setVisibility(View.GONE);
			} else {
				holder.taixueuser.setVisibility(View.VISIBLE);
			}
			// A sex value of "1" shows the female label. Any other value, including null, shows
			// the male label.
			if (oeb.getSex() == null || !"1".equals(oeb.getSex())) {
				holder.sex.setText("男");
			} else {
				holder.sex.setText("女");
			}
			if (oeb.getBirthday() == null || "".equals(oeb.getBirthday())) {
				holder.age.setText("-");
			} else {
				// A null or empty birthday shows "-". Otherwise the age comes from
				// getAgeByBirthday.
				holder.age.setText("" + getAgeByBirthday(oeb.getBirthday()));
			}
			if (oeb.getOrganization() != null) {
				holder.dep.setText(oeb.getOrganization().getName());
			} else {
				holder.dep.setText("");
			}
			holder.job.setText(oeb.getJobTitle());

			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);
			// Recycled views keep their old check state, so the state is set from checkedList on
			// every bind.
			holder.checkBox.setChecked(checkedList.get(position).get(
					position));

			// 已是本学院教师的不可再选
			for (int i = 0; i < teachers.size(); i++) {
				CollegeTeacher teacher = teachers.get(i);
				if (teacher.getEmployeeId() != null
						&& teacher.getEmployeeId().equals(oeb.getId())) {
					holder.checkBox.setChecked(true);
					holder.checkBox.setEnabled(false);
				}
			}
			// Toggles the stored flag for this row by swapping in a new single-entry map with the
			// same key and the opposite value. It then redraws so the checkbox shows the stored
			// value.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isChecked = (boolean) checkedList.get(position)
							.get(position);
					boolean isEnable = v.isEnabled();
					Log.i("" + position, "" + isChecked);
					Log.i("" + position, "" + isEnable);

					if (isChecked) {
						Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
						map.put(position, false);
						checkedList.remove(position);
						checkedList.add(position, map);
					} else {
						Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
						map.put(position, true);
						checkedList.remove(position);
						checkedList.add(position, map);
					}
					adapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView index; // 索引
			public TextView idno; // 教工号
			public TextView name;
			public ImageView admin; // 是否管理员
			public ImageView portrait; // 是否有头像
			public ImageView notofficial; // 是否正式
			public ImageView taixueuser; // 是否台雪账号关联
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep; // 部门或学院
			public TextView job; // 职位或职责
			public CheckBox checkBox;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_people: // 新增
			// Opens the form for a new teacher with this college and isvilidatephone set to false.
			// It then finishes without setting a result.
			Intent eintent = new Intent(context,
					TeacherBasicInforActivity.class);
			eintent.putExtra("collegeId", collegeId);
			eintent.putExtra("isvilidatephone", false);
			startActivity(eintent);
			this.finish();
			break;
		case R.id.btn_import_people: // 导入
			// Collects the rows whose stored flag is true, relying on checkedList index i matching
			// list index i.
			List<OrganEmployeeBean> employees = new ArrayList<OrganEmployeeBean>();
			for (int i = 0; i < checkedList.size(); i++) {
				boolean isChecked = checkedList.get(i).get(i);
				if (isChecked) {
					employees.add(list.get(i));
				}
			}
			if (employees.size() > 0) {
				Intent intent = new Intent();
				// The ArrayList is passed as a Serializable under "data" with RESULT_OK. With
				// nothing ticked, the screen stays open and shows a prompt.
				intent.putExtra("data", (Serializable) employees);
				setResult(RESULT_OK, intent);
				this.finish();
			} else {
				showCustomToast("请选择教工");
			}
			break;
		}
	}

	@Override
	public void back(View v) {
		this.finish();
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Resetting the page means the next success in getData replaces every row, including
			// rows appended by earlier load-more calls.
			currentPage = 1; // 每次刷新重置页面为1
			// The refresh time is stamped in month-day hour:minute:second form, with no year.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getData(et_search.getText().toString());
		} else {
			showCustomToast("当前无可用网络");
		}
		// Called right after the asynchronous request is sent, and again in its callbacks, so the
		// header closes whether or not a request was made.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// A request is made only while pages remain. For example, with totalPage 3 and
			// currentPage 2 it fetches page 3; once currentPage is 3, it shows the no-more-data
			// toast instead.
			if (totalPage > currentPage) {
				currentPage++;
				getMoreData(et_search.getText().toString());
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}
}
