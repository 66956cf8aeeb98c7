/*
 * Lets the user pick one campus area and building for a repair request and return it to the caller
 * with a typed detail address. onCreate reads the college id and previously chosen premises ids
 * from the intent. It then sends two GET requests: one shows the user's last repair address as a
 * shortcut, the other loads areas with their premises into an expanded two-level list.
 * employeelist and employeeGroupCheckBox share indexes: Group i mirrors Area i, and Child j
 * mirrors that area's Premises j. The adapter and every selection helper depend on that alignment.
 * Submitting turns the checked child into a RepairAddress, asks for a detail address in a dialog,
 * and finishes with RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.PickCommonAddressListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.RepairAddress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.NoScrollExpandListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修受理区域选择Activity
 * 
 */
public class PickSchoolRepairAcceptAreaListActivity extends NormalActivity {
	/**
	 * Cleared and refilled on each successful area response. Index i here must match index i in
	 * employeeGroupCheckBox.
	 */
	private List<Area> employeelist = new ArrayList<Area>();	// 用于存放返回的所有区域的集合
	private EmployeeAdapter employeeAdapter;
	/**
	 * Built only in the success path of getAreaList, so until then it is empty and the selection
	 * helpers loop over nothing.
	 */
	private List<Group> employeeGroupCheckBox = new ArrayList<Group>();// 记录各区域及楼宇选择情况的集合
	NoScrollExpandListView pickEmployeeListView;
	private LinearLayout ll_address_lay;
	private TextView address,more_tv;
	/**
	 * First filled by the last-address reply, then replaced by getRepairAddress on submit. The
	 * dialog writes the detail address into whichever object is current.
	 */
	private RepairAddress repairAddress;
	private Context mContext;
    private String collegeId;
	private String collegeName;
	private TextView commit_accept_area_tv;
	private CheckBox all_check_box;
	/**
	 * Premises ids passed in under "ids". Children whose premises id matches one of them start
	 * checked. May be null when the caller sends none.
	 */
	private List<String> stableUsers = null;
	private String teamId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.pick_school_repair_area_layout);
		this.collegeId = getIntent().getStringExtra("collegeId");
		this.collegeName = getIntent().getStringExtra("collegeName");
		// Unchecked cast of the serializable extra; a value of another type would fail later, when
		// its elements are read as String.
		stableUsers = (List<String>)getIntent().getSerializableExtra("ids");
		initTitle();
		initViews();
		// Both requests are asynchronous and independent, so their replies may arrive in either
		// order.
		getLastAddress();
		getAreaList();
	}
	
	private void initTitle(){
		// The title bar views come from a shared header layout, which must contain these ids or
		// the setters below throw.
		ImageButton left_button=(ImageButton) this.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView titleTxt = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("报修区域选择");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		
		// The back button and the submit text both route to this activity's onClick.
		left_button.setOnClickListener(this);
		TextView right_text=(TextView) this.findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(getResources().getColor(R.color.white));
		right_text.setTextSize(14);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}
	
	private void initViews(){
		ll_address_lay = (LinearLayout)findViewById(R.id.ll_address_lay);
		address = (TextView)findViewById(R.id.address);
		more_tv = (TextView)findViewById(R.id.more_tv);
		more_tv.setOnClickListener(this);
		pickEmployeeListView = (NoScrollExpandListView) this.findViewById(R.id.pick_employee_list);
		commit_accept_area_tv = (TextView)findViewById(R.id.commit_accept_area_tv);
		commit_accept_area_tv.setOnClickListener(this);
		all_check_box = (CheckBox)findViewById(R.id.all_check_box);
		// Checking the box selects every child that has a premises id; unchecking clears them.
		// Tapping a child clears all children in code, but it does not change this box's own
		// state.
		all_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					checkedAllGroup();
				}else{
					unCheckedAllGroup();
					
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id: back closes the screen, submit builds the address,
		// and the more link opens the common-address picker.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			this.finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// The address is built from the current check state; null means no premises with an id
			// is checked.
			repairAddress = getRepairAddress();
			if(repairAddress!=null){
				showManagerDialog();
			}else{
				showCustomToast("请选择受理区域");
			}
			break;
		case R.id.more_tv:
			// Request code 1101 must match the check in onActivityResult.
			startActivityForResult(new Intent(context, PickCommonAddressListActivity.class), 1101);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An address picked on the common-address screen is passed back as this screen's result in
		// the same Intent, so the caller receives whatever extras that screen set.
		if(requestCode==1101&&resultCode==RESULT_OK){
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Opens a dialog at 60% of the screen width. Confirming a non-blank detail address writes it
	 * into repairAddress, returns it under "repairAddress" and closes the activity.
	 */
	private void showManagerDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View layout = inflater.inflate(R.layout.sign_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// For example, a display 1080 px wide gives a dialog 648 px wide; the cast truncates any
		// fraction.
		layoutParams.width = (int) (display.getWidth() * 0.6); // 宽度
		dialogWindow.setAttributes(layoutParams);
		dialog.show();
		
		
		final EditText request_content = (EditText)layout.findViewById(R.id.request_content);
		Button cancel_bt = (Button)layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button)layout.findViewById(R.id.ok_bt);
		TextView request_title2 = (TextView)layout.findViewById(R.id.request_title2);
		TextView request_title = (TextView)layout.findViewById(R.id.request_title);
		request_title.setText("请输入详细地址");
		// On the submit path the address comes from getRepairAddress, which never sets a detail
		// address, so the field normally shows the hint rather than prefilled text.
		if(repairAddress!=null){
			String area = repairAddress.getAreaName();
			String premise = repairAddress.getPremisesName();
			String address = repairAddress.getDetailAddress();
			request_title2.setText(area+"-"+premise);
			if(!TextUtils.isEmpty(address)){
				request_content.setText(address);
			}else{
				request_content.setHint("如宿舍1102");
			}
		}else{
			request_content.setHint("如宿舍1102");
			request_title2.setText("");
		}
		ok_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed, so a field holding only spaces counts as empty; the dialog
				// stays open and a toast is shown.
				String content = request_content.getText().toString().trim();
				if(!TextUtils.isEmpty(content)){
					dialog.dismiss();
					// The shared repairAddress is changed before it is packed into the result
					// Intent, so the caller receives the typed detail.
					repairAddress.setDetailAddress(content);
					Intent intent = new Intent();
					intent.putExtra("repairAddress", repairAddress);
					PickSchoolRepairAcceptAreaListActivity.this.setResult(RESULT_OK, intent);
					PickSchoolRepairAcceptAreaListActivity.this.finish();
				}else{
					showCustomToast("详细地址不能为空");
				}
			}
		});
		// Cancel only closes the dialog; the checked premises stay as they were, so the user can
		// submit again.
		cancel_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Fetches the user's most recent repair address for this college. When the reply's body parses
	 * to an address, it fills the shortcut row; when it parses to null, the row is hidden.
	 */
	private void getLastAddress() {
		RequestParams params = HttpTools.getRequestParams();
		// Expects the shared token and user info to be populated before this screen opens.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/repair/address/getLast",
				params, new RequestCallBack<String>() {
					@SuppressWarnings({ "deprecation" })
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG,"getLastAddress:"+responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// A code other than 200 leaves the row as it is and shows the code and
							// message in a toast.
							if (jsonObject.optInt("code") == 200) {
								repairAddress = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), RepairAddress.class);
								if(repairAddress!=null){
									ll_address_lay.setVisibility(View.VISIBLE);
									// Null parts become empty strings before they are joined
									// without separators, so area "East", premises "Block 3" and a
									// null detail show "EastBlock 3".
									String area = (repairAddress.getAreaName()==null?"":repairAddress.getAreaName());
									String premises = (repairAddress.getPremisesName()==null?"":repairAddress.getPremisesName());
									String detail = (repairAddress.getDetailAddress()==null?"":repairAddress.getDetailAddress());
									address.setText(area+premises+detail);
								}else{
									ll_address_lay.setVisibility(View.GONE);
								}
								stopProcess();
							}else {
								stopProcess();
								showCustomToast(jsonObject.optInt("code")+":"+ jsonObject.optString("message"));

							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogForYJP.e(TAG,e.toString());
						}finally {
							// Runs on every path through onSuccess, including the JSON error path,
							// so the progress indicator is always stopped.
							stopProcess();

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();

						// A transport failure shows the library's error object and message
						// together in one toast.
						showCustomToast(error+" "+msg);
					}
				});
	}
	
	
	/**
	 * 请求后台获取区域及楼宇列表信息
	 */
	private void getAreaList() {

		// Without a connection no request is sent; a toast is shown and the list stays empty.
		if (NetworkState.hasInternet(this)) {
			// 有网络
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of zero makes this request fetch fresh data instead of returning a
			// cached reply.
			http.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", collegeId);
			// The user id here comes from the token info, while getLastAddress takes it from the
			// user info.
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			http.send(HttpRequest.HttpMethod.GET,
					"http://social.campus.example:8080/api/app/repair/setting/area/getContainPremisesList", params,
					new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							String result = responseInfo.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(result);
								if (jsonObject.optInt("code") == 200) {
									// getJSONArray throws when the body is missing or is not an
									// array, and control then goes to the catch below.
									JSONArray jsonArray = jsonObject.getJSONArray("body");
									stopProcess();
									// Both lists are cleared together so that a reload cannot
									// leave the areas and check states misaligned.
									employeelist.clear();
									employeeGroupCheckBox.clear();
									// 将区域列表转化为list添加到区域集合中
									List<Area> tmpList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Area.class);
									if (tmpList != null && tmpList.size() > 0) {
										employeelist.addAll(tmpList);
									}
									// The adapter reads both lists, so a single
									// notifyDataSetChanged after the loop shows the finished check
									// state.
									employeeAdapter = new EmployeeAdapter();
									pickEmployeeListView.setAdapter(employeeAdapter);
									// 用checkbox集合来记录所有组的选择情况
									for (int i = 0; i < employeelist.size(); i++) {
										// 伸缩列表初始化的时候默认展开
										pickEmployeeListView.expandGroup(i);
										// Each area becomes an unchecked Group whose children
										// follow the order of the area's premises list.
										Group checkBoxGroup = new Group();
										checkBoxGroup.setGroupPosition(i);// 组的序号
										checkBoxGroup.setGroupChecked(false);// 默认未选择
										// 把子列表填充进去
										List<Premises> employeeBeanList = employeelist.get(i).getPremisesList();
										List<Child> childCheckBoxGroup = new ArrayList<Child>();
										// A null or empty premises list gives an empty child list,
										// which matches getChildrenCount returning 0 for that
										// group.
										if(employeeBeanList!=null&&employeeBeanList.size()>0){
											for (int j = 0; j < employeeBeanList.size(); j++) {
												Child childCheckBox = new Child();
												childCheckBox.setChildPosition(j);
												childCheckBox.setChildChecked(false);// 默认未选择
												String teacherid = employeeBeanList.get(j).getId();// 将子条目的id单独提取出来
												childCheckBox.setUserId(teacherid);
												childCheckBoxGroup.add(childCheckBox);
											}	
										}
										// Each passed-in id checks every child in this area with
										// an equal premises id. For example, ids ["p7"] pre-check
										// any premises "p7" wherever it appears.
										if(stableUsers!=null&&stableUsers.size()>0){
											for (int m = 0; m < stableUsers.size(); m++) {
												String userId = stableUsers.get(m);
												for (int j = 0; j < childCheckBoxGroup.size(); j++) {
													Child childCheckBox = childCheckBoxGroup.get(j);
													if(childCheckBox.getUserId()!=null&&childCheckBox.getUserId().equals(userId)){
														childCheckBox.setChildChecked(true);	//之前选中的，默认选中回显
													}
												}
											}
										}
										checkBoxGroup.setChildList(childCheckBoxGroup);
										employeeGroupCheckBox.add(checkBoxGroup);
									}
									employeeAdapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	// 区域及楼宇列表的适配器
	class EmployeeAdapter extends BaseExpandableListAdapter{
		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Null-safe count: a missing area or premises list yields 0 children instead of
			// throwing.
			return (employeelist.get(groupPosition) != null && employeelist
					.get(groupPosition).getPremisesList() != null) ? employeelist
					.get(groupPosition).getPremisesList().size() : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns null rather than throwing when the area or its premises list is missing; a
			// bad child index still throws.
			return (employeelist.get(groupPosition) != null && employeelist
					.get(groupPosition).getPremisesList() != null) ? employeelist
					.get(groupPosition).getPremisesList().get(childPosition)
					: null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, and hasStableIds reports them as stable.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Reuses the recycled row and inflates a new one only when none is given.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.repair_area_list_parent_item_with_checkbox_layout,
						null);
			}
			final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
			// The group checkbox is hidden, but its checked state and tag are still bound to the
			// Group's flag.
			parentBox.setVisibility(View.GONE);
			boolean isChecked = employeeGroupCheckBox.get(groupPosition).isGroupChecked();
			parentBox.setChecked(isChecked);
			parentBox.setTag(groupPosition);

			TextView num = (TextView) convertView.findViewById(R.id.num);
			TextView parentName = (TextView) convertView.findViewById(R.id.name);
			// The row number is 1-based, so group 0 shows "1".
			num.setText(groupPosition + 1 + "");
			parentName.setText(employeelist.get(groupPosition).getName());
			parentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (parentBox.isChecked()) {
						// The position is read back from the tag, which is reset on every bind,
						// because recycled rows serve different groups.
						int groupPosition = Integer.parseInt(parentBox.getTag().toString());
						checkedGroupCheckBox(groupPosition);
					} else {
						int groupPosition = Integer.parseInt(parentBox.getTag().toString());
						unCheckGroupCheckBox(groupPosition);
					}
				}
			});
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.repair_area_list_child_item_with_checkbox_layout,
						null);
			}
			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			// Reads the Child at the same indexes as the Premises shown below, which relies on the
			// aligned lists built in getAreaList.
			boolean isChecked = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked();
			childBox.setChecked(isChecked);
			childBox.setTag(childPosition);
			
			TextView name = (TextView) convertView.findViewById(R.id.name);
			Premises employee = employeelist.get(groupPosition).getPremisesList().get(childPosition);
			name.setText(employee.getName());
			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isChecked = childBox.isChecked();
					int childPosition = Integer.parseInt(childBox.getTag().toString());
					// Keeps the selection to a single child: all children are cleared, then the
					// tapped one gets its new state. Tapping B while A is checked leaves only B;
					// tapping a checked child leaves nothing checked.
					unCheckedAllGroup();
					employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).setChildChecked(isChecked);
					employeeAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	
	// 全选所有区域的操作
	private void checkedAllGroup(){
		// Sets every group flag and checks each child whose premises id is not null; children
		// without an id keep their state. The adapter is refreshed once per group.
		for(int k=0;k<employeeGroupCheckBox.size();k++){
			employeeGroupCheckBox.get(k).setGroupChecked(true);
			List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
			if(childList!=null){
				for(int i=0;i<childList.size();i++){
					if(employeelist.get(k).getPremisesList().get(i).getId()!=null){
						childList.get(i).setChildChecked(true);
					}
				}
			}
			employeeAdapter.notifyDataSetChanged();
		}
	}
	
	
	// 清除所有选择
	private void unCheckedAllGroup(){
		// Clears every group flag and each child whose premises id is not null; children without
		// an id are left unchanged.
		for(int k=0;k<employeeGroupCheckBox.size();k++){
			employeeGroupCheckBox.get(k).setGroupChecked(false);
			List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
			if(childList!=null){
				for(int i=0;i<childList.size();i++){
					if(employeelist.get(k).getPremisesList().get(i).getId()!=null){
						childList.get(i).setChildChecked(false);
					}
				}
			}
			employeeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 选中某一分组的全部子项
	 */
	private void checkedGroupCheckBox(int groupPosition) {
		// Checks all children in one group that have a premises id, using the same index alignment
		// between Child and Premises.
		employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
		List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
		if(childList!=null){
			for(int i=0;i<childList.size();i++){
				if(employeelist.get(groupPosition).getPremisesList().get(i).getId()!=null){
					childList.get(i).setChildChecked(true);
				}
			}
		}
		employeeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Counts checked children across all groups; for example, two groups with 1 and 2 checked
	 * children give 3.
	 */
	private int getCheckedCount(){
		int num = 0;
		for(int k=0;k<employeeGroupCheckBox.size();k++){
			List<Child> childList = employeeGroupCheckBox.get(k).getChildList();
			if(childList!=null){
				for(int i=0;i<childList.size();i++){
					boolean isChecked = childList.get(i).isChildChecked();
					if(isChecked){
						num++;
					}
				}
			}
		}
		return num;
		
	}
	
	/**
	 * 取消选择某一分组的全部子项
	 */
	private void unCheckGroupCheckBox(int groupPosition) {
		// Unlike unCheckedAllGroup, this clears every child of the group whatever its id. It
		// relies on childList being non-null, which getAreaList always ensures.
		employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
		List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int i = 0; i < childList.size(); i++) {
			childList.get(i).setChildChecked(false);
		}
		employeeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 判断当前分组是否是全部未选择
	 */
	private boolean isAllChildUnChecked(int groupPosition) {
		// An empty group counts as all unchecked and returns true.
		boolean isUnCheckedAll = true;
		List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int i = 0; i < childrenEmpList.size(); i++) {
			boolean isChecked = childrenEmpList.get(i).isChildChecked();
			if (isChecked) {
				isUnCheckedAll = false;
				break;
			}
		}
		return isUnCheckedAll;
	}
	
	/**
	 * 判断当前分组是否是全部选择
	 */
	private boolean isAllChildChecked(int groupPosition) {
		// An empty group counts as fully checked and returns true.
		boolean isCheckedAll = true;
		List<Child> childrenEmpList = employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int i = 0; i < childrenEmpList.size(); i++) {
			boolean isChecked = childrenEmpList.get(i).isChildChecked();
			if (!isChecked) {
				isCheckedAll = false;
				break;
			}
		}
		return isCheckedAll;
	}
	
	/**
	 * 判断是否是全部选择
	 */
	private boolean isAllGroupChecked() {
		// Reads only the group flags, not the children; an empty group list returns true.
		boolean isCheckedAll = true;
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			boolean isChecked = employeeGroupCheckBox.get(i).isGroupChecked();
			if (!isChecked) {
				isCheckedAll = false;
				break;
			}
		}
		return isCheckedAll;
	}
	
	// 未选中任何楼宇时返回null
	private RepairAddress getRepairAddress(){
		// Scans groups, then children, in order, and overwrites the fields at each checked child
		// with a non-empty id, so the last match wins. After select-all, that is the last premises
		// with an id in the last area.
		RepairAddress address = new RepairAddress();
		boolean found = false;
		for(int i=0;i<employeeGroupCheckBox.size();i++){
			List<Child> list = employeeGroupCheckBox.get(i).getChildList();
			for(int j=0;j<list.size();j++){
				if(list.get(j).isChildChecked()&&(list.get(j).getUserId() != null) && !"".equals(list.get(j).getUserId())){
					Area area = employeelist.get(i);
					Premises premis = area.getPremisesList().get(j);
					address.setAreaId(area.getId());
					address.setAreaName(area.getName());
					address.setPremisesId(premis.getId());
					address.setPremisesName(premis.getName());
					// The detail address is left unset here; the dialog in showManagerDialog
					// supplies it.
					address.setUserId(AppConstants.USERINFO.getId());
					found = true;
				}
			}
		}
		return found ? address : null;
	}
	
	
	// 定义孩子checkbox的数据结构
	class Child {
		/**
		 * Check state for one premises row. userId holds that premises' id, which getRepairAddress
		 * and the pre-check compare against.
		 */
		private int ChildPosition;
		private boolean isChildChecked;
		private String userId;
		private boolean isCanCheck = false;

		public int getChildPosition() {
			return ChildPosition;
		}

		public void setChildPosition(int childPosition) {
			ChildPosition = childPosition;
		}

		public boolean isChildChecked() {
			return isChildChecked;
		}

		public void setChildChecked(boolean childChecked) {
			isChildChecked = childChecked;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
	}
	
	// 定义父亲checkbox的数据结构
	class Group {
		private int groupPosition;
		private boolean isGroupChecked;
		/**
		 * Starts as an empty list rather than null and is replaced by the list built in
		 * getAreaList.
		 */
		private List<Child> childList = new ArrayList<Child>();
		private boolean isCanCheck = true;

		public int getGroupPosition() {
			return groupPosition;
		}

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		public boolean isGroupChecked() {
			return isGroupChecked;
		}

		public void setGroupChecked(boolean isGroupChecked) {
			this.isGroupChecked = isGroupChecked;
		}

		public List<Child> getChildList() {
			return childList;
		}

		public void setChildList(List<Child> childList) {
			this.childList = childList;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
	}
	
}
