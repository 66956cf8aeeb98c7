/*
 * Lets the user browse a tree of organizations loaded from the server, mark each one as a service
 * organization, or open its manager settings. getReceivePlans fills two flat lists: data1 is the
 * full copy and dataAll is the subset being shown. The expandable list derives its rows from
 * dataAll on every call; groups are the items whose parent id equals the parentId field, and
 * children are the items under each group. The bottom filter popup replaces dataAll through
 * getDataByType, while the two dropdown popups change parentId. After either change the adapter is
 * notified and every group is expanded again.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务督导-选择单位
 *
 */
public class FWJDSelectUnitActivity extends NormalActivity{
	private String TAG = FWJDSelectUnitActivity.class.getSimpleName();
	private boolean isOnCreate = false;
	private ImageButton right_button;
	private TextView title;
	private PopupWindow pop;
	private View layout;
	private int state;
	//全部单位 包含第一层，第二层，第三层，，，
	private List<Organization> dataAll;
	//全部单位列表，用于筛选后恢复
	private List<Organization> data1;
	/**
	 * Holds no data of its own and re-reads dataAll and parentId on every callback, so replacing
	 * dataAll and calling notifyDataSetChanged is enough to refresh the list.
	 */
	private MyAdapter adapter2;
	public static final int READ_RECEIVE = 101;
	/**
	 * Request code for ReceiveManagerSetActivity; onActivityResult reloads only when it is
	 * answered with ADD_BACK.
	 */
	public static final int ADD = 102;
	public static final int ADD_BACK = 103;
	
	/**
	 * Only marks that setup is pending; the title, views and first request are created in
	 * onResume, after the first resume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwjd_select_unit);
		isOnCreate = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after the first pass, so later resumes such as returning from
		// ReceiveManagerSetActivity do not reload; a refresh after an edit goes through
		// onActivityResult instead.
		if(isOnCreate){
			initTitle();
			initViews();
			getData();
			isOnCreate = false;
		}
	}
	
	/**
	 * Shows the progress indicator before the request; the response handlers in getReceivePlans
	 * call stopProcess to hide it.
	 */
	private void getData(){
		showProcess();
		getReceivePlans();
	}
	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		right_button = (ImageButton) findViewById(R.id.right_button);
		title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		right_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("选择单位");
		title.setTextColor(this.getResources().getColor(R.color.white));
		title.setTextSize(18.0F);
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16.0F);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		title_lefttext.setOnClickListener(this);
		right_button.setOnClickListener(this);
		// A missing "title" extra becomes an empty string, so the secondary title line is still
		// shown, only blank.
		String title2 = getIntent().getStringExtra("title");
		TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
		if(title2 == null){
			title2 = "";
		}
		tv_title2.setText(title2);
		tv_title2.setTextSize(10.0F);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
	}
	/**
	 * Also serves as the anchor for the bottom filter popup in showPopWindow.
	 */
	ExpandableListView mainlistview = null;
	private int state2;
	private ImageView first_unit_arrow;
	private TextView first_unit;
	private ImageView second_unit_arrow;
	private TextView second_unit;
	/**
	 * Both lists start empty, so the adapter reports zero groups until the request fills them.
	 */
	private void initViews(){
		first_unit = (TextView) findViewById(R.id.first_unit);
		first_unit.setOnClickListener(FWJDSelectUnitActivity.this);
		first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
		first_unit_arrow.setOnClickListener(FWJDSelectUnitActivity.this);
		second_unit = (TextView) findViewById(R.id.second_unit);
		second_unit.setOnClickListener(FWJDSelectUnitActivity.this);
		second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
		second_unit_arrow.setOnClickListener(FWJDSelectUnitActivity.this);
		
		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		data1 = new ArrayList<Organization>();
		dataAll = new ArrayList<Organization>();
		adapter2 = new MyAdapter();
		mainlistview.setAdapter(adapter2);
		mainlistview.setGroupIndicator(null);
		openListViewChild();
	}
	
	/**
	 * Besides the title bar, this handler receives clicks from the filter popup buttons, which
	 * showPopWindow registers on this activity, and from the two unit dropdown headers.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:{
			showPopWindow();
			break;}
		case R.id.title_lefttext:
			finish();
			break;
		// Restores the full tree. parentId goes back to the top level "0", and dataAll becomes a
		// new list copied from data1, so later filters never shrink data1 itself. The copy holds
		// the same Organization objects as data1.
		case R.id.all:
			parentId = "0";
			dataAll = new ArrayList<Organization>(data1);
			adapter2.notifyDataSetChanged();
			openListViewChild();
			pop.dismiss();
			break;
		case R.id.cancel_bt:
			pop.dismiss();
			break;
		case R.id.accept_unit:
			// dataAll is pointed at the full list first because getDataByType reads dataAll, so
			// each filter starts from all units rather than from the previous result. Types 2 to 4
			// ignore the empty string argument, and parentId is not reset, so groups are still
			// taken under the current dropdown choice.
			dataAll = data1;
			dataAll = getDataByType(2,"");
			adapter2.notifyDataSetChanged();
			openListViewChild();
			pop.dismiss();
			break;
		case R.id.unaccept_unit:
			dataAll = data1;
			dataAll = getDataByType(3,"");
			adapter2.notifyDataSetChanged();
			openListViewChild();
			pop.dismiss();
			break;
		case R.id.accept_man:
			dataAll = data1;
			dataAll = getDataByType(4,"");
			adapter2.notifyDataSetChanged();
			openListViewChild();
			pop.dismiss();
			break;
		case R.id.first_unit:
			showPopWindow2(first_unit,0,"0");
			break;
		case R.id.first_unit_arrow:
			showPopWindow2(first_unit,0,"0");
			break;
		case R.id.second_unit:
			// Lists the children of the unit chosen in the first dropdown, whose id is stored as
			// the first_unit tag. While that tag is null, getDataByType returns an empty list and
			// the popup has no rows.
			showPopWindow2(second_unit,1,(String) first_unit.getTag());
			break;
		case R.id.second_unit_arrow:
			showPopWindow2(second_unit,1,(String) first_unit.getTag());
			break;
		}
	}
	//时间对话框
	private void pickDate(int id) {
		// The callback captures this TextView and writes the picked date into it after dismissing
		// the dialog.
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(this, "选择日期",
				new OnChooseListener() {
					@Override
					public void onDaySelecte(int day, int month, int year,
							String week) {
						Log.i("dbg", " dialog=" + dialog);
						if (dialog != null) {
							dialog.dismiss();
						}
						String monStr;
						String dayStr;
						// Month and day are zero-padded to two digits; for example, month 3 and
						// day 7 end the text with "-03-07".
						if (month < 10) {
							monStr = "0" + month;
						} else {
							monStr = "" + month;
						}
						if (day < 10) {
							dayStr = "0" + day;
						} else {
							dayStr = "" + day;
						}
						tv.setText(year + "-" + monStr + "-" + dayStr);
					}
				});
		dialog.show();
	}
	
	/*
	 * 获取服务监督机构列表
	 */
	private void getReceivePlans() {
		// Fetches all organizations as one flat list (type "0", hasParent "true") using the
		// collegeId and token held in AppConstants; the tree is rebuilt locally from each item's
		// parent id.
		String mySendNoteUrl = "http://api.example:8080/api/app/orgMember/getServiceOrganization";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type",
				"0");
		params.addQueryStringParameter("hasParent",
				"true");
		HttpUtils http = HttpTools.getHttpUtils();
		Logs.log(params);
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("获取服务监督机构设置信息 列表**************************" + result);
							JSONObject object = new JSONObject(result);
							// Only code 200 counts as success; any other code is shown to the user
							// as "code message". A 200 reply without a "body" key leaves the lists
							// untouched.
							if(null!=object && object.has("code") && object.optInt("code") == 200){
								if(object.has("body")){
									object = object.getJSONObject("body");
									ServiceOrganization data = JSONBuilder.getBuilder().jsonToObject(object.toString(), ServiceOrganization.class);
									if (data == null) {
										showCustomToast("没有更多数据了");
									} else {
										// Both lists are cleared and refilled from the same
										// response, so a reload also drops any filter picked in
										// the popup, while the current parentId is kept. A null
										// list leaves both lists empty.
										dataAll.clear();
										data1.clear();
										if(data.getList() != null){
											dataAll.addAll(data.getList());
											data1.addAll(data.getList());
										}
										adapter2.notifyDataSetChanged();
										// Expands the groups in the same way as openListViewChild,
										// so child units are visible without tapping.
										for (int i = 0; i < adapter2.getGroupCount(); i++) {
											mainlistview.expandGroup(i);
										}
										if(title != null){
											String titleStr = "受理单位设置(已选" + data.getNotAcceptCount()+ "个"+")";
											
											// The first six characters (the label before the
											// parenthesis) get size 35, and the rest, including
											// the count, gets size 22. AbsoluteSizeSpan with a
											// single argument measures in pixels.
											SpannableString WordtoSpan = new SpannableString(titleStr);
											WordtoSpan.setSpan(new AbsoluteSizeSpan(35), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											WordtoSpan.setSpan(new AbsoluteSizeSpan(22), 6, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											title.setText(WordtoSpan);
										}
									}
								}
							}else{
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
							
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
	/**
	 * Sends one organization's new service flag to the server as "true" or "false". Nothing
	 * changes locally until the reply arrives, so a failed call leaves the checkbox as it was.
	 */
	private void changeState(final String orgId, final boolean state){
		
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://api.example:8080/api/app/orgMember/setServiceOrganizationOpenStatus";
		// A null id stops here with a toast before any request is built and sent.
		if (orgId == null) {
			showCustomToast("id不能为空");
			return;
		}
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("orgId",
				orgId);
		params.addQueryStringParameter("isService",
				"" + state);
		Logs.log(params);
		http.send(HttpRequest.HttpMethod.PUT, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.i("dbg",
								"关闭重复签到功能**************************"
										+ responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							// The reply may carry its status inside an "exceptionInfo" object;
							// when that object is present, it is read instead of the top level.
							if (null != obj && obj.has("exceptionInfo")) {
								obj = obj.getJSONObject("exceptionInfo");
							}
							if (null != obj && obj.has("code")) {
								if (obj.getInt("code") == 200) {
									// Updates every item in dataAll with this id. All lists hold
									// the same Organization objects, so data1 sees the change too,
									// and the redraw switches the checkbox image.
									for(Organization item : dataAll){
										if(item.getId().equals(orgId)){
											item.setServiceOrg(state);
										}
									}
									adapter2.notifyDataSetChanged();
								} else if(obj.has("message")){
									showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							} else {
								showCustomToast("读取失败，稍后请重试");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}
				});
	
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when ReceiveManagerSetActivity returns ADD_BACK; any other result code,
		// including a plain back press, skips the reload.
		if(requestCode == ADD && resultCode == ADD_BACK){
			getData();
		}
	}
	/**
	 * Two-level adapter over dataAll. Every count, lookup and view recomputes its rows with
	 * getDataByType(0, ...), which is a linear scan per call, so rows always match the current
	 * dataAll and parentId. Group and child positions double as ids.
	 */
	class MyAdapter extends BaseExpandableListAdapter{
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// A group's children are the items whose parent id equals that group's id; deeper
			// levels do not appear in this list.
			String id = getDataByType(0,parentId).get(groupPosition).getId();
			return getDataByType(0,id).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			String id = getDataByType(0,parentId).get(groupPosition).getId();
			final Organization item = getDataByType(0,id).get(childPosition);
			// A row is inflated only when none is supplied for reuse; the ViewHolder1 constructor
			// stores itself as the row's tag for the cast below.
			if(convertView == null){
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.select_accept_unit_item_415, parent,false);
				new ViewHolder1(convertView);
			}
			final ViewHolder1 holder = (ViewHolder1) convertView.getTag();
			// A missing admin name or telephone shows "未设置" in red. Both branches set text and
			// color, so a recycled row never keeps the old values.
			if(item != null){
				holder.num.setText("" + item.getName());
				if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())){
					holder.name.setText("" + item.getAdminEmployee().getName());
					holder.name.setTextColor(Color.parseColor("#333333"));
				}else{
					holder.name.setText("未设置");
					holder.name.setTextColor(Color.RED);
				}
				if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getTelephone())){
					holder.manager.setText("" + item.getAdminEmployee().getTelephone());
					holder.manager.setTextColor(Color.parseColor("#333333"));
				}else{
					holder.manager.setText("未设置");
					holder.manager.setTextColor(Color.RED);
				}
				if(item.isServiceOrg()){
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				}else{
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
				}
			}
			// Listeners are attached again on every bind, so a recycled row acts on the item it
			// now shows. The checkbox requests the inverse of the current flag, and name and
			// telephone both open the manager settings with the item as a Serializable extra.
			holder.user_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeState(item.getId(),!item.isServiceOrg());
				}
			});
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(FWJDSelectUnitActivity.this,ReceiveManagerSetActivity.class);
				    Bundle bundle= new Bundle();
				    bundle.putSerializable("item", item);
				    i.putExtras(bundle);
					startActivityForResult(i, ADD);
				}
			});
			holder.manager.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(FWJDSelectUnitActivity.this,ReceiveManagerSetActivity.class);
				    Bundle bundle= new Bundle();
				    bundle.putSerializable("item", item);
				    i.putExtras(bundle);
					startActivityForResult(i, ADD);
				}
			});
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			String id = getDataByType(0,parentId).get(groupPosition).getId();
			int size = getDataByType(0,id).size();
			return size;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return getDataByType(0,parentId).get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return getDataByType(0,parentId).size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final Organization item = getDataByType(0,parentId).get(groupPosition);
			if(convertView == null){
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.select_accept_unit_item_parent_415, parent,false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// The arrow image follows the group's expanded state, which openListViewChild forces
			// open after each data change.
			if(isExpanded){
				holder.img.setImageResource(R.drawable.open_spinner);
			}else{
				holder.img.setImageResource(R.drawable.close_spinner);
			}
			
			if(item != null){
				holder.num.setText("" + item.getName());
				if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())){
					holder.name.setText("" + item.getAdminEmployee().getName());
					holder.name.setTextColor(Color.parseColor("#333333"));
				}else{
					holder.name.setText("未设置");
					holder.name.setTextColor(Color.RED);
				}
				if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getTelephone())){
					holder.manager.setText("" + item.getAdminEmployee().getTelephone());
					holder.manager.setTextColor(Color.parseColor("#333333"));
				}else{
					holder.manager.setText("未设置");
					holder.manager.setTextColor(Color.RED);
				}
				if(item.isServiceOrg()){
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				}else{
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
				}
			}
			holder.user_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeState(item.getId(),!item.isServiceOrg());
				}
			});
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(FWJDSelectUnitActivity.this,ReceiveManagerSetActivity.class);
				    Bundle bundle= new Bundle();
				    bundle.putSerializable("item", item);
				    i.putExtras(bundle);
					startActivityForResult(i, ADD);
				}
			});
			holder.manager.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(FWJDSelectUnitActivity.this,ReceiveManagerSetActivity.class);
				    Bundle bundle= new Bundle();
				    bundle.putSerializable("item", item);
				    i.putExtras(bundle);
					startActivityForResult(i, ADD);
				}
			});
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		/**
		 * Holds the child-row views found once per inflated row; the constructor registers itself
		 * as the view's tag, which getChildView relies on.
		 */
		class ViewHolder1{
			TextView num;
			TextView name;
			ImageView user_count;
			TextView manager;
			public ViewHolder1(View view){
				num = (TextView) view.findViewById(R.id.num);
				name = (TextView) view.findViewById(R.id.name);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				manager = (TextView) view.findViewById(R.id.manager);
				view.setTag(this);
			}
		}
		/**
		 * Same as ViewHolder1 plus the expand arrow used by group rows.
		 */
		class ViewHolder{
			TextView num;
			TextView name;
			ImageView user_count;
			ImageView img;
			TextView manager;
			public ViewHolder(View view){
				num = (TextView) view.findViewById(R.id.num);
				name = (TextView) view.findViewById(R.id.name);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				img = (ImageView) view.findViewById(R.id.img);
				manager = (TextView) view.findViewById(R.id.manager);
				view.setTag(this);
			}
		}
	}
	/**
	 * Implement this interface to receive notifications on dismiss
	 */
	public interface OncloseListner {
		/**
		 * Called after a popup closes; used here to undo the dimming or the dropdown highlighting.
		 */
		public void onClosed();
	}
	/**
	 * Listener for PopupWindow dismiss
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		/**
		 * Forwards PopupWindow dismissal to this callback; onDismiss calls it directly, so it must
		 * not be null.
		 */
		OncloseListner oncloseListner;
		public poponDismissListener(OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;
		}

		public void onDismiss() {
			oncloseListner.onClosed();
		}
	}
	/**
	 * Rows of the current dropdown, one map per organization with "menuItemName" holding its name
	 * and "key" its id. The list is cleared and refilled each time a dropdown opens.
	 */
	private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
	private ListView menulist2;
	private View layout2;
	private PopupWindow pop2;
	/**
	 * Opens the filter sheet at the bottom of the screen, or closes it if it is showing and state
	 * is 1. Each opening builds a new PopupWindow and layout, and its buttons report to onClick.
	 */
	private void showPopWindow() {
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			layout = getLayoutInflater().inflate(
					R.layout.receive_set_popwindow_layout, null, true);
			TextView cancel_bt = (TextView) layout
					.findViewById(R.id.cancel_bt);//取消
			TextView all = (TextView) layout
					.findViewById(R.id.all);//全部单位 第一单位全部
			TextView accept_unit = (TextView) layout
					.findViewById(R.id.accept_unit);//受理单位，全部公司
			TextView unaccept_unit = (TextView) layout
					.findViewById(R.id.unaccept_unit);//全部未受理单位
			TextView accept_man = (TextView) layout
					.findViewById(R.id.accept_man);//指定受理人全部
			
			pop = new PopupWindow(this);
			pop.setContentView(layout);
			pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(false);
			pop.setFocusable(true);
			pop.showAtLocation(mainlistview, Gravity.BOTTOM, 0, 0);
			state = 1;
			// Dims the activity window to half opacity while the sheet is up; the dismiss listener
			// below restores full opacity however the popup is closed.
			backgroundAlpha(0.5f);
			pop.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// An outside touch closes the popup and is consumed; other touches pass
					// through to the popup.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			cancel_bt.setOnClickListener(this);
			all.setOnClickListener(this);
			accept_unit.setOnClickListener(this);
			unaccept_unit.setOnClickListener(this);
			accept_man.setOnClickListener(this);
			pop.setOnDismissListener(new poponDismissListener(
					new OncloseListner() {
						@Override
						public void onClosed() {
							backgroundAlpha(1f);
						}
					}));
		}
	}
	/**
	 * Sets the alpha of this activity's whole window, where 1 is opaque and 0.5 half transparent.
	 */
	public void backgroundAlpha(float bgAlpha) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	/**
	 * Shows a dropdown of units below ll_unit_title: type 0 lists the children of "0", type 1 the
	 * children of the given parentId. The matching header is highlighted while the dropdown is
	 * open and restored on dismiss. Picking a row stores its name and id on the header view and
	 * makes that id the activity's parentId, so the main list then shows that unit's children as
	 * groups.
	 */
	private void showPopWindow2(TextView view,int type,final String parentId) {
		if(type == 0){
			first_unit_arrow.setImageResource(R.drawable.open_spinner);
			first_unit.setTextColor(Color.parseColor("#589be2"));
		}else if(type == 1){
			second_unit_arrow.setImageResource(R.drawable.open_spinner);
			second_unit.setTextColor(Color.parseColor("#589be2"));
		}
		list2.clear();

		// Types 0 and 1 filter the same way, by parent id.
		List<Organization> data = getDataByType(type,parentId);
		for (Organization item : data) {
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("menuItemName", item.getName());
			map1.put("key", item.getId());
			list2.add(map1);
		}

		layout2 = LayoutInflater.from(this).inflate(
				R.layout.receive_unit_pop_window_layout, null, true);
		menulist2 = (ListView) layout2.findViewById(R.id.menulist);
		DataAdapter cityAdapter = new DataAdapter(this,
				R.layout.list_item_popupwindow, list2);
		menulist2.setAdapter(cityAdapter);

		pop2 = new PopupWindow(this);
		pop2.setContentView(layout2);
		pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop2.setBackgroundDrawable(new BitmapDrawable());
		pop2.update();
		pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop2.setTouchable(true);
		pop2.setOutsideTouchable(true);
		pop2.setFocusable(true);
		pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
		state2 = 1;
		pop2.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop2.dismiss();
					return true;
				}
				return false;
			}
		});
		menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				HashMap<String, String> map = list2.get(position);
				String key = map.get("key");
				String val = map.get("menuItemName");
				view.setText(val);
				view.setTag(key);
				// The parameter parentId hides the field, so the field is set through the outer
				// instance. Picking a first-level unit does not clear the second header's text or
				// tag.
				FWJDSelectUnitActivity.this.parentId = key;
				adapter2.notifyDataSetChanged();
				openListViewChild();
				pop2.dismiss();
			}
		});
		pop2.setOnDismissListener(new poponDismissListener(
				new OncloseListner() {
					@Override
					public void onClosed() {
						if(type == 0){
							first_unit_arrow.setImageResource(R.drawable.close_spinner);
							first_unit.setTextColor(Color.parseColor("#333333"));
						}else if(type == 1){
							second_unit_arrow.setImageResource(R.drawable.close_spinner);
							second_unit.setTextColor(Color.parseColor("#333333"));
						}
					}
				}));

	}
	
	/**
	 * 
	 * @param type 0：第一单位 1：分单位（第二，三单位） 2：受理单位，公司 3：未受理单位 4： 受理人 5:获取父层级 ,
	 *             6:获取部门，7：获取员工
	 */
	private List<Organization> getDataByType(int type,String parentId){
		// Builds a new list on each call and never changes the dataAll list itself, though type 6
		// writes member counts into items; this local data1 hides the field of the same name.
		// Types 0 and 1 return the direct children of parentId, and a null parentId returns an
		// empty list.
		List<Organization> data1 = new ArrayList<Organization>();
		if(dataAll != null){
			for (Organization item : dataAll) {
				switch (type) {
				case 0:{
					if(parentId == null){
						continue;
					}
					if(item.getParentId().equals(parentId)){
						data1.add(item);
					}
						break;
				}
				case 1:{
					if(parentId == null){
						continue;
					}
					if(item.getParentId().equals(parentId)){
						data1.add(item);
					}
						break;
				}
				case 2:{
					// Keeps each service organization together with its chain of ancestors,
					// parents first, and skips entries already present. For example, if top-level
					// A is the parent of B, B is the parent of C, and only C is flagged, the
					// result is [A, B, C].
					if(item.isServiceOrg()){
						//获取父级部门
						for(Organization p : getDataByType(5,item.getParentId())){
							if(!data1.contains(p)){
								data1.add(p);
							}
						}
						if(!data1.contains(item)){
							data1.add(item);
						}
					}
					break;
				}
				case 3:{
					// Same as type 2, applied to units whose service flag is false.
					if(!item.isServiceOrg()){
						//获取父级部门
						for(Organization p : getDataByType(5,item.getParentId())){
							if(!data1.contains(p)){
								data1.add(p);
							}
						}
						if(!data1.contains(item)){
							data1.add(item);
						}
					}
					break;
				}
				case 4:{
					// Keeps units with no admin employee id or an accept count of 0. Unlike types
					// 2 and 3, no ancestors are added, so a match appears only if it sits directly
					// under parentId or under a group that also matches.
					if(TextUtils.isEmpty(item.getAdminEmployeeId()) || item.getAcceptCount() == 0){
						data1.add(item);
					}
					break;
				}
				case 5:{
					// Returns the ancestor chain that ends at the unit whose id is parentId,
					// ordered from the top down. The match's own ancestors are collected
					// recursively first and the match is added last; the recursion stops at an
					// empty id or an id that matches no item.
					if(TextUtils.isEmpty(parentId)){
						continue;
					}
					if(item.getId().equals(parentId)){
						if(getDataByType(5,item.getParentId()).size() > 0){
							data1.addAll(getDataByType(5,item.getParentId()));
						}
						data1.add(item);
					}
					break;
				}
				case 6:{
					// Lists each direct child of parentId followed by all of its descendants, and
					// stores the descendant count in that child's memberCount (0 when it has
					// none).
					if(TextUtils.isEmpty(parentId)){
						continue;
					}
					if(item.getParentId().equals(parentId)){
						if(getDataByType(7,item.getId()).size() > 0){
							item.setMemberCount(getDataByType(7,item.getId()).size());
							data1.add(item);
							data1.addAll(getDataByType(7,item.getId()));
						}else{
							item.setMemberCount(0);
							data1.add(item);
						}
					}
					break;
				}
				case 7:{
					// Depth-first, pre-order list of all descendants of parentId; each child is
					// added before its own subtree.
					if(TextUtils.isEmpty(parentId)){
						continue;
					}
					if(item.getParentId().equals(parentId)){
						data1.add(item);
						if(getDataByType(7,item.getId()).size() > 0){
							data1.addAll(getDataByType(7,item.getId()));
						}
					}
					break;
				}
				
				default:
					break;
				}
			}
		}
		return data1;
	}

	/**
	 * Row adapter for the dropdown popup. It builds a fresh row for each position instead of
	 * reusing convertView, and each row shows the name with the id as the text view's tag.
	 */
	class DataAdapter extends ArrayAdapter {
		private int resourceId;
		private List<HashMap<String, String>> items;

		public DataAdapter(Context context, int textViewResourceId,
				List<HashMap<String, String>> items) {
			super(context, textViewResourceId, items);
			resourceId = textViewResourceId;
			this.items = items;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// 获取当前项的实例
			HashMap<String, String> map = items.get(position);
			// 为每一个Item提供布局
			LinearLayout userListItem = new LinearLayout(getContext());
			String serviceName = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater layoutInflater = (LayoutInflater) getContext()
					.getSystemService(serviceName);
			layoutInflater.inflate(resourceId, userListItem, true);
			// 获取控件实例并设置值
			TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
			final String id = map.get("key");
			final String content = map.get("menuItemName");
			typeText.setText(content);
			typeText.setTag(id);
			
			// 返回已经通过XML文件动态生成的View视图
			return userListItem;
		}

	}
	
	/**
	 * Expands every current group. This is needed after each data change because the groups are
	 * recomputed and an expandable list shows children only for expanded groups.
	 */
	private void openListViewChild(){
		for (int i = 0; i < adapter2.getGroupCount(); i++) {
			mainlistview.expandGroup(i);
		}
	}
	/**
	 * Id whose direct children are shown as groups, where "0" is the top level. Dropdown choices
	 * set it and the "all" filter resets it to "0"; the other filters and reloads keep it.
	 */
	private String parentId = "0";
}
