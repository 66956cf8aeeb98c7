/*
 * Shows a college's majors, or its departments with a count for each, fetched from a server, and
 * lets an administrator add, reassign, save and delete majors. The field viewModel holds the
 * shared mode: 0 lists majorlist and 1 lists facutlylist, and MajorAdapter, the swipe menu, the
 * click handlers and the refresh logic all branch on it. specialtyType (1 to 4) picks the tab and
 * is sent with every list request. Majors picked on another screen are appended as unsaved rows in
 * edit mode, and the next tap on the edit button posts the whole majorlist. A successful save or
 * delete, or a broadcast, reloads through onRefresh.
 */
package com.brabeno.app.activity.Administrator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeFaculty;
import com.brabeno.app.model.CollegeFacultyListVo;
import com.brabeno.app.model.DepartmentFacultyVo;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 专业院系设置
 * </p>
 * 
 */
public class FacultyMajorSettingActivity extends NormalActivity implements
		View.OnClickListener, XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Always this activity; used for inflating rows and for registering the broadcast receiver.
	 */
	private Context mContext;
	private XSwipeMenuListView listView;
	private MajorAdapter adapter;
	/**
	 * Backs the adapter in mode 0 and is the batch posted on save; rows appended from the
	 * selection screen live only here until that save.
	 */
	private List<CollegeFaculty> majorlist = new ArrayList<>();
	/**
	 * Backs the adapter in mode 1, one entry per department with its count.
	 */
	private List<DepartmentFacultyVo> facutlylist = new ArrayList<DepartmentFacultyVo>();
	/**
	 * Set by onRefresh and cleared by the success callbacks, which empty the list before
	 * appending; when false, results are appended to whatever the list holds.
	 */
	private boolean isRefresh = false;
	private TextView btn_multiple_modify;
	private TextView addButton;
	private TextView checkInSpinner;
	private String collegeId;
	private UpdateCategoryBroadcast receiver;
	/**
	 * Broadcasts with this action make the open screen reload its current mode.
	 */
	public static String UPDATE_MAJOR_LIST_ACTION = "com.ydt.app.update.major.list.action";
	private LinearLayout filter_layout;
	private TextView zkzyTv, bkzyTv, yjszyTv, bsszyTv;
	/**
	 * 0 lists majors and 1 lists departments; it is also the adapter's view type, so the swipe
	 * menu is chosen per mode.
	 */
	private int viewModel = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faculty_major_setting_layout);

		mContext = this;
		// May be null if the extra is absent; it is sent with every request and forwarded to the
		// child screens.
		collegeId = getIntent().getStringExtra("collegeId");
		listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
		btn_multiple_modify = (TextView) findViewById(R.id.btn_multiple_modify);
		checkInSpinner = (TextView) findViewById(R.id.check_in_spinner);
		linearLayoutmajor = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayoutFacutly = (LinearLayout) findViewById(R.id.linearLayout2);
		filter_layout = (LinearLayout) findViewById(R.id.filter_layout);
		zkzyTv = (TextView) findViewById(R.id.zkzy_tv);
		bkzyTv = (TextView) findViewById(R.id.bkzy_tv);
		yjszyTv = (TextView) findViewById(R.id.yjszy_tv);
		bsszyTv = (TextView) findViewById(R.id.bsszy_tv);
		zkzyTv.setOnClickListener(this);
		bkzyTv.setOnClickListener(this);
		yjszyTv.setOnClickListener(this);
		bsszyTv.setOnClickListener(this);

		addButton = (TextView) findViewById(R.id.btn_add_org);
		addButton.setOnClickListener(this);
		addButton.setVisibility(View.VISIBLE);

		addFacultyButton = (TextView) findViewById(R.id.btn_add_faculty);
		addFacultyButton.setOnClickListener(this);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);

		listView.setXListViewListener(this);
		adapter = new MajorAdapter();
		listView.setAdapter(adapter);
		listView.setMenuCreator(creator);
		// Index 0 is the delete item added by creator; in department mode the tap does nothing.
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					if (viewModel == 0) {
						Dialog alertDialog = new AlertDialog.Builder(
								FacultyMajorSettingActivity.this)
								.setTitle("确认删除")
								.setMessage("确定要删除该数据吗？")
								.setIcon(R.drawable.ic_launcher)
								.setNegativeButton(
										"删除",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												CollegeFaculty collegeFaculty = majorlist
														.get(position);
												// deleteMajor reloads the list through onRefresh
												// once the server answers with code 200.
												deleteMajor(collegeFaculty
														.getId());
											}
										})
								.setPositiveButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create();
						alertDialog.show();
					}
					break;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is shifted down by one before indexing, so position 1 maps to
				// list index 0.
				if (viewModel == 0) {
					Intent intent = new Intent(FacultyMajorSettingActivity.this, EditMajorActivity.class);
					intent.putExtra("major", (Serializable) majorlist.get(position - 1));
					startActivity(intent);
				} else if (viewModel == 1) {
					Intent intent = new Intent(
							FacultyMajorSettingActivity.this,
							MajorsActivity.class);
					intent.putExtra("faculty",
							(Serializable) facutlylist.get(position - 1));
					intent.putExtra("collegeId", collegeId);
					// Passes the current tab so the department screen works on the same specialty
					// type.
					intent.putExtra("specialtyType", specialtyType);
					startActivity(intent);
				}
			}
		});

		// specialtyType is already 2 here because field initializers run at construction, so
		// bkzyTv starts highlighted and the first load asks for type 2.
		initTab(specialtyType);
		getData();
	}

	/**
	 * Tab index from 1 to 4, sent as the specialtyType query parameter and mapped to a tab by
	 * initTab.
	 */
	private int specialtyType = 2;

	/**
	 * 初始化tab
	 * 
	 * @param type
	 */
	private void initTab(int type) {
		reSet();
		switch (type) {
		case 1:
			zkzyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			break;

		case 2:
			bkzyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			break;
		case 3:
			yjszyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			break;
		case 4:
			bsszyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			break;
		}
	}

	/**
	 * 还原tab选中项
	 */
	private void reSet() {
		zkzyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
		bkzyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
		yjszyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
		bsszyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	/**
	 * Only rows of view type 0 get the 90 dp delete item, so department rows have no swipe action.
	 */
	SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// create "delete" item
			switch (menu.getViewType()) {
			case 0: // create different menu depend on view type
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context);
				deleteItem
						.setBackground(new ColorDrawable(Color
								.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(getResources().getColor(R.color.white));
				menu.addMenuItem(deleteItem);
				break;
			}
		}
	};

	/**
	 * 注册广播
	 * 
	 * @return void
	 */
	private void registerReceiver() {
		if (receiver != null) {
			return;
		}
		receiver = new UpdateCategoryBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_MAJOR_LIST_ACTION);
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * 取消广播的注册
	 * 
	 * @return void
	 */
	private void unRegisterReceiver() {
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
		}
	}

	void back() {
		finish();
	}

	/**
	 * Count, item and view type all switch on viewModel, so every change of mode or list must be
	 * followed by notifyDataSetChanged before the list draws again.
	 */
	class MajorAdapter extends BaseAdapter {

		@Override
		public int getViewTypeCount() {
			// menu type count
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// current menu type
			return viewModel;
		}

		@Override
		public int getCount() {
			return viewModel == 0 ? majorlist.size() : facutlylist.size();
		}

		@Override
		public Object getItem(int position) {
			return viewModel == 0 ? (Serializable) majorlist.get(position)
					: (Serializable) facutlylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * When true, the department cell of a major row becomes a picker that opens
		 * OrgSelectActivity.
		 */
		private boolean isEditMode = false;

		/**
		 * Notifies at once so visible rows rebind in the new mode.
		 */
		public void setIsEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so each branch below resets the cell's background and drawable
			// instead of relying on the inflated defaults.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.major_item_layout, null);
			}
			TextView majorNoText = (TextView) convertView
					.findViewById(R.id.major_no_text);
			TextView major_name_Text = (TextView) convertView
					.findViewById(R.id.major_name_text);
			TextView facultyNameText = (TextView) convertView
					.findViewById(R.id.faculty_name_text);
			// The row position is stored on the view and read back by the edit-mode check just
			// below.
			facultyNameText.setTag(position);
			CollegeFaculty major = null;
			DepartmentFacultyVo facutly = null;
			if (viewModel == 0) {
				major = majorlist.get(position);
			} else if (viewModel == 1) {
				facutly = facutlylist.get(position);
			}
			// In edit mode, rows whose id is "-1" stay plain and get no picker.
			if (isEditMode
					&& !"-1".equals(majorlist.get(
							Integer.parseInt(facultyNameText.getTag()
									.toString())).getId())) {
				facultyNameText
						.setBackgroundResource(android.R.drawable.edit_text);
				facultyNameText
						.setCompoundDrawables(
								null,
								null,
								getResources().getDrawable(
										R.drawable.title_back), null);
				// position is captured per row and returned by the picker; onActivityResult with
				// request 1008 writes the chosen organization into that row.
				facultyNameText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent selectIntent = new Intent(context,
								OrgSelectActivity.class);
						selectIntent.putExtra("collegeId", collegeId);
						selectIntent.putExtra("position", position);
						selectIntent.putExtra("isAllFaculty", true);

						startActivityForResult(selectIntent, 1008);
					}
				});
			} else {
				facultyNameText.setCompoundDrawables(null, null, null, null);
				facultyNameText.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
			}
			// Null fields are shown as the placeholder 未分配 instead of being left blank.
			if (viewModel == 0) {
				majorNoText.setText(major.getFaculty() == null ? "未分配" : major
						.getFaculty());
				major_name_Text.setText(major.getFacultyName() == null ? "未分配"
						: major.getFacultyName());
				facultyNameText
						.setText(major.getDepartmentName() == null ? "未分配" : major
								.getDepartmentName());
			} else if (viewModel == 1) {
				// Department mode shows a 1-based row number, so position 0 reads "1", and puts
				// the department's count in the third column.
				majorNoText.setText("" + (position + 1));
				major_name_Text
						.setText(facutly.getDepartmentName() == null ? "未分配"
								: facutly.getDepartmentName());
				facultyNameText.setText("" + facutly.getFacultyCount());
			}

			return convertView;
		}
	}

	private LinearLayout linearLayoutmajor, linearLayoutFacutly;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button text is the state: 编辑 enters edit mode, and any other text posts the whole
		// majorlist and leaves edit mode at once, without waiting for the server's reply.
		case R.id.btn_multiple_modify:
			if (btn_multiple_modify.getText().toString().equals("编辑")) {
				btn_multiple_modify.setText("完成");
				adapter.setIsEditMode(true);
				adapter.notifyDataSetChanged();
			} else {
				CollegeFacultyListVo vo = new CollegeFacultyListVo();
				vo.setList(majorlist);
				insertOrUpdateMajors(vo);

				btn_multiple_modify.setText("编辑");
				adapter.setIsEditMode(false);
				adapter.notifyDataSetChanged();
			}
			break;
		// Majors returned under request 1009 are appended as new rows in onActivityResult.
		case R.id.btn_add_org:
			Intent intent = new Intent(FacultyMajorSettingActivity.this,
					SelectMajorsActivity.class);
			startActivityForResult(intent, 1009);
			break;
		// Builds a dialog listing the view modes; tag 0 marks this list so onItemClick can
		// recognise it.
		case R.id.pick_check_type_layout:
			View view = LayoutInflater.from(FacultyMajorSettingActivity.this)
					.inflate(R.layout.pick_check_in_type_list_layout, null);
			ListView listView = (ListView) view
					.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
			listView.setTag(0);
			listView.setOnItemClickListener(FacultyMajorSettingActivity.this);
			SpinnerAdapter adapter = new SpinnerAdapter(
					R.layout.simple_single_text_gravity_layout, getResources()
							.getStringArray(R.array.major_facutly_array));
			listView.setAdapter(adapter);
			dialog = new AlertDialog.Builder(
					FacultyMajorSettingActivity.this).setView(view).show();
			break;
		// Each tab sets specialtyType, highlights itself and reloads the current mode through
		// onRefresh, so the old rows are replaced and not appended to.
		case R.id.zkzy_tv:
			specialtyType = 1;
			initTab(specialtyType);
			onRefresh();
			break;
		case R.id.bkzy_tv:
			specialtyType = 2;
			initTab(specialtyType);
			onRefresh();
			break;
		case R.id.yjszy_tv:
			specialtyType = 3;
			initTab(specialtyType);
			onRefresh();
			break;
		case R.id.bsszy_tv:
			specialtyType = 4;
			initTab(specialtyType);
			onRefresh();
			break;
		// A successful return under request 1010 reloads the department list.
		case R.id.btn_add_faculty:
			Intent intent2 = new Intent(this, AddOrgActivity.class);
			intent2.putExtra("isFaculty", true);
			intent2.putExtra("collegeId", collegeId);
			startActivityForResult(intent2, 1010);
			break;
		}
	}

	private TextView addFacultyButton;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads back the tag set on the dialog's list; only tag 0 is handled.
		int tag = Integer.parseInt(parent.getTag().toString());
		if (tag == 0) {
			dialog.dismiss();
			// Both lists are emptied and redrawn before the mode changes, so the screen stays
			// empty while the new data loads.
			majorlist.clear();
			facutlylist.clear();
			adapter.notifyDataSetChanged();
			switch (position) {
			// Position 0 switches to the major list and position 1 to the department list, where
			// edit mode is also forced off and the button reset to 编辑.
			case 0:
				checkInSpinner.setText("按专业查看");
				viewModel = 0;
				addButton.setVisibility(View.VISIBLE);
				addFacultyButton.setVisibility(View.GONE);
				initTab(specialtyType);
				// isRefresh may be false here, which is harmless since the list was just cleared.
				getData();
				break;
			case 1:
				checkInSpinner.setText("按院系查看");
				viewModel = 1;
				addButton.setVisibility(View.GONE);
				addFacultyButton.setVisibility(View.VISIBLE);
				btn_multiple_modify.setText("编辑");
				adapter.setIsEditMode(false);
				getDataByFacutly();
				break;
			}
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		if (viewModel == 0) {
			getData();
		} else if (viewModel == 1) {
			getDataByFacutly();
		}
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
		showCustomToast("没有数据了");
	}

	/**
	 * 
	 * <p>
	 * Description:获取专业列表信息
	 * </p>
	 * 
	 * @return void
	 */
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("contain", "false");
			params.addQueryStringParameter("specialtyType", "" + specialtyType);
			http.send(HttpRequest.HttpMethod.GET,
					"http://social.campus.example:8080/api/social/college/faculty/getByCollege", params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							listView.stopRefresh();
							listView.stopLoadMore();

							// The clear happens inside the callback, so the old rows stay on
							// screen until the response arrives.
							if (isRefresh) {
								majorlist.clear();
								isRefresh = false;
							}
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONArray obj = object
											.getJSONArray("body");
									Log.i("info", "list->" + obj.toString());
									List<CollegeFaculty> tmplist = (List<CollegeFaculty>) JSONBuilder
											.getBuilder().jsonToObjects(
													obj.toString(),
													CollegeFaculty.class);
									// An empty result still notifies the adapter so a list that
									// was just cleared redraws empty.
									if (tmplist == null || tmplist.size() == 0) {
										showCustomToast("没有更多数据了");
										adapter.notifyDataSetChanged();
									} else {
										majorlist.addAll(tmplist);
										adapter.notifyDataSetChanged();
									}
									linearLayoutmajor.setVisibility(View.VISIBLE);
									linearLayoutFacutly.setVisibility(View.GONE);
									addButton.setVisibility(View.VISIBLE);
									// The edit button appears only when there is at least one
									// major to edit.
									if (majorlist.size() > 0) {
										btn_multiple_modify
												.setVisibility(View.VISIBLE);
									} else {
										btn_multiple_modify
												.setVisibility(View.GONE);
									}
								} else {
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							listView.stopRefresh();
							listView.stopLoadMore();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Same flow as getData, but with contain=true, the by-department endpoint and facutlylist as
	 * the target; it hides the add and edit buttons, since department rows cannot be edited here.
	 */
	private void getDataByFacutly() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("contain", "true");
			params.addQueryStringParameter("specialtyType", "" + specialtyType);
			http.send(HttpRequest.HttpMethod.GET,
					"http://social.campus.example:8080/api/social/college/faculty/getByDepartment", params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							listView.stopRefresh();
							listView.stopLoadMore();

							if (isRefresh) {
								facutlylist.clear();
								isRefresh = false;
							}
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONArray obj = object.getJSONArray("body");
									Log.i("info", "list->" + obj.toString());
									List<DepartmentFacultyVo> tmplist = (List<DepartmentFacultyVo>) JSONBuilder
											.getBuilder().jsonToObjects(
													obj.toString(),
													DepartmentFacultyVo.class);
									if (tmplist == null || tmplist.size() == 0) {
										showCustomToast("没有更多数据了");
										adapter.notifyDataSetChanged();
									} else {
										facutlylist.addAll(tmplist);
										adapter.notifyDataSetChanged();
									}
									linearLayoutmajor.setVisibility(View.GONE);
									linearLayoutFacutly
											.setVisibility(View.VISIBLE);
									addButton.setVisibility(View.GONE);
									btn_multiple_modify.setVisibility(View.GONE);
								} else {
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							listView.stopRefresh();
							listView.stopLoadMore();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Serializes the whole list object to a UTF-8 JSON body and POSTs it with the token as a query
	 * parameter. On code 200 it shows the filter layout again, which is hidden while added majors
	 * are pending, and reloads. Reading the reply uses getInt and getString, so a reply missing
	 * code or message ends in the catch and shows the exception message.
	 */
	private void insertOrUpdateMajors(CollegeFacultyListVo department) {
		if (NetworkState.hasInternet(this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			String json;
			try {
				json = JSONBuilder.getBuilder().toJson(department);
				StringEntity entity = new StringEntity(json, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showProcess();
			http.send(HttpRequest.HttpMethod.POST,
					"http://social.campus.example:8080/api/social/college/faculty/saveOrUpdate", params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject json = new JSONObject(result);
								if (json.getInt("code") == 200) {
									showCustomToast("新增或编辑成功");
									if (filter_layout.getVisibility() == View.GONE) {
										filter_layout.setVisibility(View.VISIBLE);
									}

									onRefresh();
								} else {
									showCustomToast("新增或编辑失败："
											+ json.getInt("code") + "====="
											+ json.getString("message"));
								}
							} catch (Exception e) {
								showCustomToast("新增或编辑失败："
										+ e.getMessage());
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("新增或编辑失败：" + msg);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Sends a DELETE with the row id as a query parameter and reloads the current mode on code
	 * 200; as in the save request, a malformed reply is reported through the catch.
	 */
	private void deleteMajor(String id) {
		if (NetworkState.hasInternet(this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", id);
			showProcess();
			http.send(HttpRequest.HttpMethod.DELETE,
					"http://social.campus.example:8080/api/social/college/faculty/delete", params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject json = new JSONObject(result);
								if (json.getInt("code") == 200) {
									showCustomToast("删除分类成功");
									onRefresh();
								} else {
									showCustomToast("删除分类失败："
											+ json.getInt("code") + "====="
											+ json.getString("message"));
								}
							} catch (Exception e) {
								showCustomToast("删除分类失败：" + e.getMessage());
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("删除分类失败：" + msg);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	protected void onResume() {
		registerReceiver();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unRegisterReceiver();
		super.onDestroy();
	}

	/**
	 * Reloads whichever mode is showing when the update action arrives.
	 */
	class UpdateCategoryBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UPDATE_MAJOR_LIST_ACTION)) {
				onRefresh();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1008 && resultCode == RESULT_OK) {
			Organization organization = (Organization) data
					.getSerializableExtra("item");
			// -1 is the default when the extra is absent, which leads to the toast asking the user
			// to pick again.
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				CollegeFaculty faculty = majorlist.get(position);
				faculty.setDepartmentName(organization.getName());
				faculty.setDepartmentId(organization.getId());
				majorlist.set(position, faculty);
				adapter.notifyDataSetChanged();
			} else {
				showCustomToast("参数错误，请返回重新选择");
			}
		} else if (requestCode == 1009 && resultCode == RESULT_OK) {
			// Hides the filter while unsaved rows are pending and forces edit mode with the text
			// 完成, so the next tap on the button posts the new rows.
			if (filter_layout.getVisibility() == View.VISIBLE) {
				filter_layout.setVisibility(View.GONE);
			}
			btn_multiple_modify.setText("完成");
			btn_multiple_modify.setVisibility(View.VISIBLE);
			adapter.setIsEditMode(true);
			List<Major> majors = (List<Major>) data
					.getSerializableExtra("majors");
			for (int i = 0; i < majors.size(); i++) {
				Major major = majors.get(i);
				CollegeFaculty faculty = new CollegeFaculty();
				faculty.setSortNo(majorlist.size() + i);
				faculty.setFaculty(major.getCode());
				faculty.setFacultyName(major.getName());
				faculty.setCollegeId(collegeId);
				// The selected major's code type sets the specialty type: D.0 gives 1, D.1 gives
				// 2, D.2 gives 3 and D.3 gives 4; any other code type leaves it unset.
				if (major.getCodeType().equals("D.0")) {
					faculty.setSpecialtyType(1);
				} else if (major.getCodeType().equals("D.1")) {
					faculty.setSpecialtyType(2);
				} else if (major.getCodeType().equals("D.2")) {
					faculty.setSpecialtyType(3);
				} else if (major.getCodeType().equals("D.3")) {
					faculty.setSpecialtyType(4);
				}
				majorlist.add(faculty);
			}
			adapter.notifyDataSetChanged();
		} else if (requestCode == 1010 && resultCode == RESULT_OK) {
			getDataByFacutly();
		}
	}

	/**
	 * 查看方式选择适配器
	 * 
	 */
	class SpinnerAdapter extends BaseAdapter {

		private int mResourceId;
		private String[] datas;

		public SpinnerAdapter(int mResourceId, String[] datas) {
			super();
			this.mResourceId = mResourceId;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.length;
		}

		@Override
		public Object getItem(int position) {
			return datas[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(mResourceId, null);

			TextView nameText = (TextView) view.findViewById(R.id.text);
			nameText.setText(datas[position]);

			return view;
		}
	}
}
