/*
 * Lists the organizations one level below a college, or below one chosen organization, and lets
 * the user open, edit, delete, rename in bulk, add and drill into them. The intent extras pick the
 * level: collegeId is required, and an optional orgId switches from the college's first level to
 * that organization's children. getData reloads on every resume and fills the shared list, which
 * the inner adapter both draws and changes while in edit mode. doUpdate sends that same list back,
 * doDelete removes one entry, and each reloads through getData when it succeeds. A broadcast with
 * action ADD_POPLE closes the screen.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AddOrgActivity;
import com.brabeno.app.activity.Administrator.OrgPeopleListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 院系下属机构层级结构
 */
public class SelectOrgMgrActivity extends NormalActivity implements OnClickListener, IXListViewListener {

	/**
	 * The title shows orgName or a default heading, tv_fromCollege shows the college name, and the
	 * last two TextViews act as buttons.
	 */
	private TextView tv_title,tv_fromCollege,btn_addOrg,btn_multiple_modify;

	/**
	 * This is the same list object the adapter holds, so clear and addAll followed by notify is
	 * how new data appears. Edit mode writes renamed items back into it, and doUpdate sends it as
	 * is.
	 */
	private List<Organization> list = new ArrayList<Organization>();
	private OrgListAdapter adapter;
	/**
	 * Required; when it is null or empty, onCreate shows a toast and closes the screen.
	 */
	private String collegeId = null;
	private String collegeName = "";
	private XSwipeMenuListView listView;
	/**
	 * True while a pull-to-refresh is running; onRefresh ignores further pulls until getData's
	 * callback stops the indicator and clears this flag.
	 */
	private boolean isRefresh = false;
	/**
	 * Null or empty means the college's first level is listed; otherwise the children of this
	 * organization are listed, and it becomes the parentId handed to the add and edit screens.
	 */
	private String orgId = "";
	private String orgName = "";
	/**
	 * Row editors collected by getView so that checkEditInput can check every one before saving;
	 * cleared on each successful load.
	 */
	private List<EditText> etList = new ArrayList<EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_mgr_apartment);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// Keeps the keyboard closed on entry, since list rows can contain EditTexts.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		// Without a college the screen closes before initViews runs, so the view fields stay
		// unset; registerReceiver still runs, which keeps the unregister call in onDestroy paired
		// with a registration.
		if (collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			if (orgId == null || "".equals(orgId)) {
				tv_title.setText("机构设置");
			}else{
				tv_title.setText(orgName);
			}
			tv_fromCollege.setText(collegeName);
		}
		registerReceiver();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first load also happens here, right after onCreate. Reloading on each resume shows
		// changes made in the add, edit or child screens after the user returns.
		getData(orgId);
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		btn_addOrg = (TextView) findViewById(R.id.btn_add_org);
		btn_addOrg.setOnClickListener(this);
		btn_multiple_modify = (TextView) findViewById(R.id.btn_multiple_modify);
		btn_multiple_modify.setOnClickListener(this);
		listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
		listView.setPullRefreshEnable(true);
		// Load-more is enabled, but onLoadMore only reports that there is nothing more; the list
		// is not paged.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new OrgListAdapter(context, list);
		listView.setAdapter(adapter);
		// Each row gets two swipe actions, edit first and delete second; the switch on index in
		// onMenuItemClick depends on this order.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem modifyItem = new SwipeMenuItem(context);
				modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));;
				modifyItem.setWidth(dp2px(90));
				modifyItem.setTitle("编辑");
				modifyItem.setTitleSize(14);
				modifyItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(modifyItem);
				SwipeMenuItem delItem = new SwipeMenuItem(context);
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));;
				delItem.setWidth(dp2px(90));
				delItem.setTitle("删除");
				delItem.setTitleSize(14);
				delItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(delItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position indexes the activity's list directly, which is the list the adapter
				// shows.
				final Organization item = list.get(position);
				switch (index) {
					case 0:
						// The id "-1" marks a special organization: edit does nothing for it, and
						// delete refuses it with a toast.
						if (!item.getId().equals("-1")) {
							Intent editintent = new Intent(context,AddOrgActivity.class);
							editintent.putExtra("parentName", collegeName);
							editintent.putExtra("organization", item);
							editintent.putExtra("collegeId", collegeId);
							// When children of an organization are listed, that organization (its
							// name is in the title) and its id become the parent; at the first
							// level only the college name is passed, with no parentId.
							if (orgId != null && !"".equals(orgId)) {
								editintent.putExtra("parentName", tv_title.getText().toString());
								editintent.putExtra("parentId", orgId);
							}else{
								editintent.putExtra("parentName", collegeName);
							}
							startActivity(editintent);
						}
						break;
					case 1:// delete
						if (item.getId().equals("-1")) {
							showCustomToast("特殊机构不可删除");
							break;
						}
						// The child count arrives as a string; null or empty counts as 0, and "3"
						// parses to 3, which blocks deletion.
						String childOrgStr = item.getChildOrgCount();
						int childOrgCount = 0;
						if (childOrgStr != null && !"".equals(childOrgStr)) {
							childOrgCount = Integer.parseInt(childOrgStr);
						}
						//获取人员总数
						int memberCount = item.getMemberCount();
						// Only an empty organization can be deleted, for example childOrgCount 0
						// with memberCount 2 still gets the refusal toast.
						if (childOrgCount == 0 && memberCount == 0) {
							// CustomDialog prepares the dialog whose okButton, cancelButton and
							// dialog fields are wired just below; confirming sends the delete,
							// then closes the dialog.
							CustomDialog(context, "提示", "是否删除该机构？", 0);
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									doDelete(item.getId());
									dialog.dismiss();
								}
							});
							cancelButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}else{
							showCustomToast("该机构下存在子机构或人员，无法删除");
						}
						break;
					default:
						break;
					}
			}
		});
		// A row tap opens the same editor as the edit swipe action, with the same parent rules.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Organization item = (Organization) parent.getItemAtPosition(position);
				if (!item.getId().equals("-1")) {
					Intent editintent = new Intent(context,AddOrgActivity.class);
					editintent.putExtra("parentName", collegeName);
					editintent.putExtra("organization", item);
					editintent.putExtra("collegeId", collegeId);
					if (orgId != null && !"".equals(orgId)) {
						editintent.putExtra("parentName", tv_title.getText().toString());
						editintent.putExtra("parentId", orgId);
					}else{
						editintent.putExtra("parentName", collegeName);
					}
					startActivity(editintent);
				}
			}
		});
	}

	/**
	 * 获取院系或指定机构的下属机构
	 * @param orgId 机构id
	 */
	private void getData(String orgId){
		// Without a connection only a toast is shown and no request is made.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "";
			// The endpoint depends on orgId: with it, the next level under that organization is
			// requested and organizationId is added; without it, the college's first level is
			// requested. collegeId, tokenId and userId are sent in both cases.
			if (orgId != null && !"".equals(orgId)) {
				//下一级机构
				//组织Id
				params.addQueryStringParameter("organizationId",orgId);
				webApi = "http://app.server.example:8080/api/app/orgMember/getNextOrganization";
			}else{
				//获取第一级
				webApi = "http://app.server.example:8080/api/app/orgMember/getOrganizationByCollege";
			}
			//院校Id
			params.addQueryStringParameter("collegeId",collegeId);
			//验证Id
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			//用户Id
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// Only code 200 counts as success; its body is a JSON array parsed into
						// Organization objects. Any other code is shown as a toast with the server
						// message.
						if(object.optInt("code") == 200){
							JSONArray obj = object.getJSONArray("body");
							Log.i("info", "list->" + obj.toString());
							List<Organization> tmplist = (List<Organization>) JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
							stopProcess();
							// An empty result hides the bulk edit button and clears the rows so
							// that stale entries disappear.
							if (tmplist == null || tmplist.size() == 0) {
								btn_multiple_modify.setVisibility(View.INVISIBLE);
								list.clear();
								etList.clear();
								adapter.notifyDataSetChanged();
							}else{
								btn_multiple_modify.setVisibility(View.VISIBLE);
								list.clear();
								list.addAll(tmplist);
								// Editors are collected again by getView for the rows drawn after
								// this change.
								etList.clear();
								adapter.notifyDataSetChanged();
							}
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
						// Ends the pull-refresh indicator after any parsed response, successful or
						// not.
						if (isRefresh) {
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					// A failed request also ends a pending refresh, so that the next pull is
					// accepted.
					if (isRefresh) {
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onClick(View v) {
		Intent addintent;
		switch (v.getId()) {
			case R.id.btn_multiple_modify:
				// The button's own text works as the mode flag: the edit label enters edit mode,
				// and the done label validates and saves.
				if (btn_multiple_modify.getText().toString().equals("编辑")) {
					btn_multiple_modify.setText("完成");
					adapter.setIsEditMode(true);
					adapter.notifyDataSetChanged();
				}else{
					// Edit mode is left only if every collected editor is non-blank; otherwise the
					// toast shows and editing continues.
					if (checkEditInput()) {
						//点击保存 更新信息
						doUpdate();
						btn_multiple_modify.setText("编辑");
						adapter.setIsEditMode(false);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case R.id.btn_add_org:
				// Adding opens ApartmentOrgAddMajor with addType 0 and picks the parent the same
				// way the edit actions do.
				addintent = new Intent(context, ApartmentOrgAddMajor.class);
				addintent.putExtra("addType", 0);
				addintent.putExtra("collegeId", collegeId);
				if (orgId != null && !"".equals(orgId)) {
					addintent.putExtra("parentName", tv_title.getText().toString());
					addintent.putExtra("parentId", orgId);
				}else{
					addintent.putExtra("parentName", collegeName);
				}
				startActivity(addintent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Stops at the first editor whose text is blank after trimming, so "  " counts as empty.
	 */
	private boolean checkEditInput() {
		for (EditText et : etList) {
			if (TextUtils.isEmpty(et.getText().toString().trim())) {
				showCustomToast("机构名称不能为空");
				return false;
			}
		}
		return true;
	}

	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * 删除机构
	 */
	private void doDelete(String orgId) {
		// Sends a DELETE with the organization id as a query parameter; on code 200 it reloads the
		// current level.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",collegeId);
		params.addQueryStringParameter("organizationId",orgId);
		http.send(HttpMethod.DELETE, "http://app.server.example:8080/api/app/orgMember/deleteOrganization",params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						JSONObject obj;
						Log.d("Info", "organization do delete***" +responseInfo.result);
						try {
							obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							if(obj.optInt("code") == 200){
								showCustomToast("组织机构删除成功");
								// The parameter orgId shadows the field here, so the qualified
								// name reloads the level being shown rather than the deleted
								// organization's children.
								getData(SelectOrgMgrActivity.this.orgId);
							}else{
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
	 * 编辑之后，更新信息
	 */
	private void doUpdate() {
		// Sends the whole list, changed and unchanged rows alike, as a PUT. Renamed values were
		// already written into the list objects by the row watchers.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId",collegeId);
		params.setHeader("Content-Type", "application/json");
		try {
			// The body is built by wrapping the serialized list as the value of a "list" key,
			// encoded as UTF-8.
			params.setBodyEntity(new StringEntity("{\"list\":"+JSONBuilder.getBuilder().toJson(list)+"}","utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(list).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.PUT, "http://app.server.example:8080/api/app/orgMember/updateOrganizations",params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}
					
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info","multiple update organizations **************************"+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// getInt throws when code is missing; the catch below then only closes
							// the progress display.
							int retCode = obj.getInt("code");
							stopProcess();
							if (retCode == 200) {
								showCustomToast("编辑机构成功");
								// A successful save reloads the current level so that server-side
								// values replace the local edits.
								getData(orgId);
							}else{
								showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}
		
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("编辑失败，请稍后重试..");
					}
		});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// The flag prevents overlapping refreshes. The refresh time is shown as month-day
			// hours:minutes:seconds.
			if (!isRefresh) {
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData(orgId);
			}
		}else{
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Nothing is paged, so load-more ends at once with a toast.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}

	/**
	 * 机构列表 Adapter
	 */
	class OrgListAdapter extends BaseAdapter {
		private Context context;
		private List<Organization> list;
		private LayoutInflater inflater = null;
		private boolean isEditMode = false;
		
		public OrgListAdapter(Context context, List<Organization> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		/**
		 * 设置编辑状态
		 * @param isEditMode true：编辑状态  false：浏览状态
		 */
		public void setIsEditMode(boolean isEditMode){
			this.isEditMode = isEditMode;
			// Redraws immediately, so rows switch between label and editor as soon as the mode
			// changes.
			notifyDataSetChanged();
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
			// Items are identified only by position; this list never uses ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// Rows are recycled, so a holder and its EditText can move from one position to
			// another between calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.org_setting_list_item, parent, false);;
				holder.orgTv = (TextView) convertView.findViewById(R.id.item_org_tv);
				holder.org = (EditText) convertView.findViewById(R.id.item_org);
				holder.duty = (TextView) convertView.findViewById(R.id.item_dutyman);
				holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
				holder.item_emp_count = (TextView) convertView.findViewById(R.id.item_emp_count);
				holder.item_stu_count = (TextView) convertView.findViewById(R.id.item_stu_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The tag holds the row's current position; the watcher reads it at edit time, so
			// edits land on the item the row now shows, not on the one it was built for.
			holder.org.setId(position);
			holder.org.setTag(position);
			final Organization org = list.get(position);
			// The watcher from the row's previous binding must be removed before setText, or
			// loading this name would write it into whichever item the old watcher captured.
			if (holder.watcher != null) {
				holder.org.removeTextChangedListener(holder.watcher);
				holder.watcher = null;
			}
			// The text is set before the new watcher is attached, so filling in the stored name is
			// not treated as an edit.
			holder.org.setText(org.getName());
			// Each EditText is registered once; contains compares by reference, and recycled rows
			// reuse the same views.
			if (!etList.contains(holder.org)) {
				etList.add(holder.org);
			}
			
			holder.orgTv.setText(org.getName());

			// An editor is shown only in edit mode and only for rows whose id is not "-1"; the
			// special row always stays a label.
			if (isEditMode && !"-1".equals(list.get(Integer.parseInt(holder.org.getTag().toString())).getId())) {
				holder.orgTv.setVisibility(View.GONE);
				holder.org.setVisibility(View.VISIBLE);
				holder.watcher = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// An emptied field is reset to the label text, which is the name at
						// binding time, and selected. For example, clearing "Math" one letter at a
						// time stores "Mat", then "Ma", then "M"; the final empty text restores
						// "Math", and the next callback writes "Math" back because it differs from
						// "M".
						if(TextUtils.isEmpty(s)){
							showCustomToast("机构名称不能为空");
							holder.org.setText(holder.orgTv.getText().toString());
							holder.org.selectAll();
						}else{
							// Writes only when the text differs from the stored name; the item is
							// changed in place and set back at the tagged position.
							if (!s.toString().equals(list.get(Integer.parseInt(holder.org.getTag().toString())).getName())) {
								org.setName(s.toString());
								list.set(Integer.parseInt(holder.org.getTag().toString()),org);
							}
						}
					}
				};
				holder.org.addTextChangedListener(holder.watcher);
			}else{
				holder.orgTv.setVisibility(View.VISIBLE);
				holder.org.setVisibility(View.GONE);
			}
			// 校领导/系领导
			if (org.getAdminEmployee() != null) {
				holder.duty.setText(org.getAdminEmployee().getName());
			}else{
				holder.duty.setText("无");
			}

			// The special row has no child link: it shows a dash and drops any click listener left
			// over from a recycled row.
			if (org.getId().equals("-1")) {
				holder.subOrg.setText("-");
				holder.subOrg.setOnClickListener(null);
			}else{
				// The underlined child count works as a link to the next level, passing this
				// organization as the new orgId.
				holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
				holder.subOrg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent nextintent = new Intent(context, ApartmentOrgMgrGradeActivity.class);
						nextintent.putExtra("collegeId", collegeId);
						nextintent.putExtra("collegeName", collegeName);
						nextintent.putExtra("orgId", org.getId());
						nextintent.putExtra("orgName", org.getName());
						startActivity(nextintent);
					}
				});
			}
			// The two underlined counts open the people list for this organization, with
			// memberType 1 for the first count and 2 for the second.
			holder.item_emp_count.setText(Html.fromHtml("<u>" + org.getEmpCount() + "</u>"));
			holder.item_stu_count.setText(Html.fromHtml("<u>" + org.getStuCount() + "</u>"));
			holder.item_emp_count.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent pintent = new Intent(context,OrgPeopleListActivity.class);
					pintent.putExtra("collegeId", collegeId);
					pintent.putExtra("collegeName", collegeName);
					pintent.putExtra("orgId", org.getId());
					pintent.putExtra("orgName", org.getName());
					pintent.putExtra("memberType", 1);
					startActivity(pintent);
				}
			});
			holder.item_stu_count.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent pintent = new Intent(context,OrgPeopleListActivity.class);
					pintent.putExtra("collegeId", collegeId);
					pintent.putExtra("collegeName", collegeName);
					pintent.putExtra("orgId", org.getId());
					pintent.putExtra("orgName", org.getName());
					pintent.putExtra("memberType", 2);
					startActivity(pintent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			public EditText org;
			public TextView orgTv;
			public TextView duty;
			public TextView subOrg;
			public TextView item_emp_count;
			public TextView item_stu_count;
			/**
			 * Kept so that the next binding of a recycled row can detach it.
			 */
			public TextWatcher watcher;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration that onCreate always performs.
		unregisterReceiver(receiver);
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ADD_POPLE");
		registerReceiver(receiver, filter);
	}

	/**
	 * Closes this screen whenever another screen broadcasts ADD_POPLE.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ADD_POPLE".equals(action)) {
				finish();
			}
		}
	};

}
