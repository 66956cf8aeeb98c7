/*
 * Shows an organization tree fetched from the server as a two-level expandable list, lets the user
 * narrow or drill into it, and returns the organization the user picks. onCreate only sets the
 * layout; the first onResume reads the "type" extra, wires the title bar and views, and starts the
 * fetch, whose response fills data1 (the full set) and dataAll (the working set). The adapter
 * caches nothing: on every call it filters dataAll through getDataByType, taking the direct
 * children of parentId as groups and each group's direct children as its children. The bottom
 * filter popup replaces dataAll with a filtered subset, the two drop-down pickers and row taps
 * change parentId, and tapping a row's check icon returns that organization with result code 1102
 * and finishes.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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
import android.widget.PopupWindow.OnDismissListener;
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

public class ReceiveUnitSetActivity2 extends NormalActivity implements OnClickListener {
	private static final String TAG = "PopupWindowActivity";

	private ImageButton right_button;
	private TextView title;
	private View layout;
	/**
	 * 1 after showPopWindow opens the filter popup and 0 after it closes it; showPopWindow also
	 * checks isShowing, so a popup closed some other way is rebuilt on the next tap.
	 */
	private int state;
	private PopupWindow pop;

	private View layout2;
	private PopupWindow pop2;
	private ListView menulist2;
	private MyAdapter adapter2;
	/**
	 * Full list from the last fetch; each filter action copies it back into dataAll before
	 * filtering, so filters never stack.
	 */
	private List<Organization> data1;
	/**
	 * List the adapter reads through getDataByType; after the "all" action it and data1 refer to
	 * the same list object.
	 */
	private List<Organization> dataAll;
	/**
	 * Set in onCreate and cleared after the first onResume, so setup and the fetch run once per
	 * creation and not on every return to this screen.
	 */
	private boolean isOnCreate = false;

	private TextView first_unit;
	private ImageView first_unit_arrow;
	private TextView second_unit;
	private ImageView second_unit_arrow;

	/**
	 * Read from the intent extra "type" (default 0); 1 selects the alternate row layouts and hides
	 * the name and manager fields in group rows.
	 */
	private int type = 0;
	private int state2;
	/**
	 * Rows of the drop-down picker; each map holds the org name under "menuItemName" and its id
	 * under "key", and showPopWindow2 clears and refills it.
	 */
	private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();


    ExpandableListView mainlistview=null;

	/**
	 * Id whose direct children are shown as groups; "0" is the top level, used by the "all" action
	 * and the first picker.
	 */
	private String parentId = "0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_unit_list_layout21);
		// Views are set up in onResume, which runs after onCreate, and this flag lets it do that
		// only once.
		isOnCreate = true;
	}



	public static final int READ_RECEIVE = 101;
	public static final int ADD = 102;
	public static final int ADD_BACK = 103;

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate ){
			type = getIntent().getIntExtra("type", 0);
			initTitle();
			initViews();
			getData();
			isOnCreate = false;
			Logs.log("进来了" + type);
		}
	}





	/**
	 * Shows the progress indicator; the fetch callbacks call stopProcess.
	 */
	private void getData() {
		showProcess();
		getReceivePlans();
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		right_button = (ImageButton) findViewById(R.id.right_button);
		title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		right_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("选择受理单位");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		title_lefttext.setOnClickListener(this);
		right_button.setOnClickListener(this);

		// Optional subtitle from the "title" extra; a missing extra becomes an empty string so the
		// label is still shown.
		String title2 = getIntent().getStringExtra("title");
		TextView tv_title2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
		if (title2 == null) {
			title2 = "";
		}

		tv_title2.setText(title2);
		tv_title2.setTextSize(10);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);

	}

	// 定义得到listView中的所有控件的方法
	private void initViews() {


		first_unit = (TextView) findViewById(R.id.first_unit);
		first_unit.setOnClickListener(this);
		first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
		first_unit_arrow.setOnClickListener(this);

		second_unit = (TextView) findViewById(R.id.second_unit);
		second_unit.setOnClickListener(this);
		second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
		second_unit_arrow.setOnClickListener(this);

		 mainlistview=(ExpandableListView) findViewById(R.id.listView1);

		// Both lists start empty, so the adapter reports zero groups until getReceivePlans fills
		// them.
		data1 = new ArrayList<Organization>();

		dataAll= new ArrayList<Organization>();

		adapter2 = new MyAdapter();

		mainlistview.setAdapter(adapter2);
		// Drops the default group arrow; group rows draw their own open or closed icon through
		// holder.img.
		mainlistview.setGroupIndicator(null);
		openListViewChild();
	}

	// 监听事件的处理方法controller（统一处理）
	@Override
	public void onClick(View v) {
		// One handler for the title bar, both picker labels and the rows of the bottom filter
		// popup, which showPopWindow registers with this activity.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.right_button:
			showPopWindow();
			break;

		case R.id.first_unit:
			// The first picker always lists top-level organizations, those whose parent id is "0".
			showPopWindow2(first_unit, 0, "0");
			break;
		case R.id.first_unit_arrow:
			showPopWindow2(first_unit, 0, "0");
			break;
		case R.id.second_unit:
			// The second picker lists children of the organization chosen in the first, whose id
			// is kept as first_unit's tag; with no first choice the tag is null and getDataByType
			// returns nothing for a null parent id, so the menu is empty.
			showPopWindow2(second_unit, 1, (String) first_unit.getTag());
			break;
		case R.id.second_unit_arrow:
			showPopWindow2(second_unit, 1, (String) first_unit.getTag());
			break;

		case R.id.cancel_bt:
			pop.dismiss();
			break;
			// Returns to the top level with the full list.
			case R.id.all: {
				parentId = "0";
				dataAll = data1;
				adapter2.notifyDataSetChanged();
				openListViewChild();
				pop.dismiss();
				break;
			}
		case R.id.accept_unit:
			// Resetting to the full list first makes this filter start from all organizations
			// rather than from the previous filter's result; parentId is not changed, so the
			// groups are the filtered organizations whose parent is the current parentId.
			dataAll=data1;
			List<Organization> data2 = getDataByType(2, "");
			dataAll=data2;
			adapter2.notifyDataSetChanged();
			openListViewChild();
			pop.dismiss();
			break;
		// Type 3 keeps each non-service organization plus its ancestors, so the path from the top
		// level down to it stays present.
		case R.id.unaccept_unit: {
			dataAll=data1;
			List<Organization> data3 = getDataByType(3, "");
			dataAll=data3;
			adapter2.notifyDataSetChanged();
			openListViewChild();
			pop.dismiss();
		}
		break;
			// Type 4 keeps organizations with no admin employee id or an accept count of 0.
			case R.id.accept_man: {
				dataAll=data1;
				List<Organization> data5 = getDataByType(4, "");
				dataAll=data5;
				adapter2.notifyDataSetChanged();
				openListViewChild();
				pop.dismiss();
			}
			break;


		default:
			break;
		}
	}

	/**
	 * Opens a calendar dialog and writes the chosen date into the TextView with the given id as
	 * year-month-day, zero-padded: month 3 and day 5 become "03" and "05".
	 */
	private void pickDate(final int id) {
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {

			@Override
			public void onDaySelecte(int day, int month, int year, String week) {
				// The dialog is dismissed before the text is written, and only when it has been
				// set.
				Log.i("xpf"," dialog="+dialog);
				if(dialog != null){
					dialog.dismiss();
				}
				String monStr;
				if (month<10) {
					monStr = "0"+month;
				} else {
					monStr = ""+month;
				}
				String dayStr;
				if (day<10) {
					dayStr = "0"+day;
				} else {
					dayStr = ""+day;
				}

				tv.setText(year+"-"+monStr+"-"+dayStr);

			}
		});
		dialog.show();
	}

	/**
	 * GET request for the organization list with the college id and token from AppConstants plus
	 * fixed type "1" and hasParent "true"; the callbacks fill the lists, refresh the adapter and
	 * stop the progress indicator.
	 */
	private void getReceivePlans() {
		String mySendNoteUrl = "http://api.example:8080/api/app/orgMember/getServiceOrganization";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("hasParent", "true");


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
							// Only a response whose "code" is 200 is read; any other code is shown
							// to the user with its "message".
							if(object != null && object.has("code") && object.optInt("code") == 200 ){

								if(object.has("body")) {
									JSONObject obj = object.getJSONObject("body");
									ServiceOrganization data = JSONBuilder.getBuilder().jsonToObject(obj.toString(), ServiceOrganization.class);
									// A body that does not map to a ServiceOrganization leaves the
									// lists unchanged and shows a toast.
									if(data == null ){
										//没数据了
										showCustomToast("没有更多数据了");
									}else{
										// Both lists are cleared and refilled from the same
										// response list, so they hold the same Organization
										// objects and a field change on one item shows through
										// both.
										dataAll.clear();
										data1.clear();

										if(data.getList() != null ){
											dataAll.addAll(data.getList());
											data1.addAll(data.getList());
										}


										adapter2.notifyDataSetChanged();

										// 设置展开
										for (int i = 0; i < adapter2.getGroupCount(); i++) {
											mainlistview.expandGroup(i);
										}

									}
								}

							}else{
								showCustomToast(object.optInt("code") +" "+object.optString("message"));

							}

							// Stops the progress indicator on both the success and error-code
							// paths; the JSON error path and onFailure stop it as well.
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
	 * PUT request that sets the service flag of one organization; on code 200 it updates every
	 * item in dataAll with that id and redraws, otherwise it shows the server's code and message
	 * or a generic toast.
	 */
	private void changeState(final String orgId, final boolean isOpen) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://api.example:8080/api/app/orgMember/setServiceOrganizationOpenStatus";
		// A null id only shows a toast and sends nothing.
		if(orgId == null ){
			showCustomToast("id不能为空");
		}else {
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("isService", isOpen + "");
			Logs.log(params);
			http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("xpf", "关闭重复签到功能**************************" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						// When the reply carries an "exceptionInfo" object, its code and message
						// are read instead of the top-level ones.
						if (obj != null && obj.has("exceptionInfo") ) {

							obj =obj.getJSONObject("exceptionInfo");

						}

						if (obj != null && obj.has("code")  ) {
							if(obj.getInt("code") == 200)  {
								for (Organization item : dataAll ){
									if(item.getId().equals(orgId)){
										item.setServiceOrg(isOpen);
									}
								}
								adapter2.notifyDataSetChanged();
							}else{
								if(obj.has("message")){
									showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
								}else{
									showCustomToast("发送失败，稍后请重试");
								}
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
				public void onFailure(HttpException error, String msg) {
					showCustomToast("发送失败，稍后请重试");
					stopProcess();
				}
			});
		}
	}




	/**
	 * Rebuilds groups and children from dataAll and parentId on every call, so changing either and
	 * calling notifyDataSetChanged is enough to refresh the list; each call filters the whole list
	 * once or twice.
	 */
	class MyAdapter extends BaseExpandableListAdapter {


	    @Override
	    public Object getChild(int groupPosition, int childPosition) {
	        // Finds the group among the direct children of parentId, then takes that group's
	        // direct children; with parentId "0", A and B under "0" and C under A, the groups are
	        // [A, B], getChild(0, 0) is C and group B has no children.
	        String id = getDataByType(0,parentId).get(groupPosition).getId();
			return getDataByType(0,id).get(childPosition);
	    }

	    @Override
	    public long getChildId(int groupPosition, int childPosition) {
	        // The position is used as the id.
	        return childPosition;
	    }

	    /**
	     * Type 1 uses the alternate child layout and shows the service names in the name field;
	     * otherwise the name field shows the admin's name. In both, the check icon returns the
	     * item, and a tap on name or manager drills into the item when it has children.
	     */
	    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	    	if(type == 1){
				String id = getDataByType(0,parentId).get(groupPosition).getId();
				final Organization item =  getDataByType(0,id).get(childPosition);


				// Views are reused, and a new view gets a ViewHolder1 that stores itself as the
				// view's tag, read back just below; type is fixed after onResume, so reused views
				// always match the layout chosen here.
				if(convertView==null){
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.receive_unit_set_list_item12, parent, false);
					new ViewHolder1(convertView);
				}
			/**
			 * 通过获取的convertView 对控件进行赋值
			 */
				ViewHolder1 holder = (ViewHolder1) convertView.getTag();
				if(item != null ){
					holder.num.setText(""+item.getName());
					holder.name.setTextColor(Color.parseColor("#666666"));
					if(item.getServiceNames() != null ){
						holder.name.setText(""+item.getServiceNames());
					}else{
						holder.name.setText("");
					}
					// A phone number is shown in dark gray, and a missing admin or phone shows a
					// red placeholder.
					if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getTelephone()) ){
						holder.manager.setText(""+item.getAdminEmployee().getTelephone());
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
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);

				}
				Logs.log("进来了3");

				// Listeners are set again on every bind because the view may be reused, and each
				// new listener captures the item now shown in this row.
				holder.user_count.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setResultFinish(item);
					}
				});
				holder.name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Drilling down only happens when the item has direct children: parentId
						// becomes the item's id, so its children become the groups and are
						// expanded; taps on a leaf do nothing.
						List<Organization>  data3 = getDataByType(0,item.getId());
						if(data3.size() > 0) {
							parentId = item.getId();
							adapter2.notifyDataSetChanged();
							openListViewChild();
						}
					}
				});


				holder.manager.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Organization>  data3 = getDataByType(0,item.getId());
						if(data3.size() > 0) {
							parentId = item.getId();
							adapter2.notifyDataSetChanged();
							openListViewChild();
						}
					}
				});
			}else{
				// Same lookup as getChild: the group among the children of parentId, then the
				// child within that group.
				String id = getDataByType(0,parentId).get(groupPosition).getId();
				final Organization item =  getDataByType(0,id).get(childPosition);


				if(convertView==null){
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.receive_unit_set_list_item1, parent, false);
					new ViewHolder1(convertView);
				}
			/**
			 * 通过获取的convertView 对控件进行赋值
			 */
				ViewHolder1 holder = (ViewHolder1) convertView.getTag();
				if(item != null ){
					holder.num.setText(""+item.getName());

					// The admin's name is shown in dark gray; a missing admin or name shows a red
					// placeholder.
					if(item.getAdminEmployee() != null  && !TextUtils.isEmpty(item.getAdminEmployee().getName())){
						holder.name.setText(""+item.getAdminEmployee().getName());
						holder.name.setTextColor(Color.parseColor("#333333"));
					}else{
						holder.name.setText("未设置");
						holder.name.setTextColor(Color.RED);
					}

					if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getTelephone()) ){
						holder.manager.setText(""+item.getAdminEmployee().getTelephone());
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
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);

				}
				Logs.log("进来了2");

				holder.user_count.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setResultFinish(item);
					}
				});
				holder.name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Organization>  data3 = getDataByType(0,item.getId());
						if(data3.size() > 0) {
							parentId = item.getId();
							adapter2.notifyDataSetChanged();
							openListViewChild();
						}
					}
				});


				holder.manager.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Organization>  data3 = getDataByType(0,item.getId());
						if(data3.size() > 0) {
							parentId = item.getId();
							adapter2.notifyDataSetChanged();
							openListViewChild();
						}
					}
				});
			}
			return convertView;
	    }

	    @Override
	    public int getChildrenCount(int groupPosition) {
	        // The number of organizations whose parent id equals the id of this group.
	        String id = getDataByType(0,parentId).get(groupPosition).getId();

			return getDataByType(0,id).size();
	    }

	    @Override
	    public Object getGroup(int groupPosition) {
	        return getDataByType(0,parentId).get(groupPosition);
	    }

	    @Override
	    public int getGroupCount() {
	        // The count of organizations in dataAll whose parent id equals parentId; it is 0
	        // before the fetch finishes and when the current filter leaves none at that level.
	        return getDataByType(0,parentId).size();
	    }

	    @Override
	    public long getGroupId(int groupPosition) {
	        return groupPosition;
	    }

	    /**
	     * Draws one group row, choosing the layout by type, with an open or closed icon from
	     * isExpanded and the organization's name, admin name and phone.
	     */
	    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

			final Organization item =  getDataByType(0,parentId).get(groupPosition);

	    	/**
	    	 *  //重用convertView(如果是第一次那么它是null）
	    	 */
	        if (view == null) {
	            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				if(type == 1) {
					view = inflater.inflate(R.layout.receive_unit_set_list_item01, parent, false);
				}else{
					view = inflater.inflate(R.layout.receive_unit_set_list_item0, parent, false);
				}
	            // The ViewHolder stores itself as the view's tag, so a reused view skips the
	            // findViewById calls.
	            new ViewHolder(view);
	        }
	    	/**
	    	 * 通过获取的convertView 对控件进行赋值
	    	 */


	        ViewHolder holder = (ViewHolder) view.getTag();


	        // The icon follows the expanded state passed in each time, so a reused row always
	        // shows the right state.
	        if (isExpanded) {
	            holder.img.setImageResource(R.drawable.open_spinner);
	        } else {
	            holder.img.setImageResource(R.drawable.close_spinner);
	        }

			if(item != null ){
				holder.num.setText(""+item.getName());

				if(item.getAdminEmployee() != null  && !TextUtils.isEmpty(item.getAdminEmployee().getName())){
					holder.name.setText(""+item.getAdminEmployee().getName());
					holder.name.setTextColor(Color.parseColor("#333333"));
				}else{
					holder.name.setText("未设置");
					holder.name.setTextColor(Color.RED);
				}

				if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getTelephone()) ){
					holder.manager.setText(""+item.getAdminEmployee().getTelephone());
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
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);

			}
			Logs.log("进来了4");

			// The check icon on a group row returns the group organization itself.
			holder.user_count.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setResultFinish(item);
				}
			});
			// Setting a listener, even an empty one, makes the view clickable, so taps on the name
			// and manager fields are consumed here and do not toggle the group.
			holder.name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});


			holder.manager.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			// Visibility is set in both branches because a reused row keeps whatever it had
			// before.
			if(type == 1) {
				holder.name.setVisibility(View.GONE);
				holder.manager.setVisibility(View.GONE);
			}else{
				holder.name.setVisibility(View.VISIBLE);
				holder.manager.setVisibility(View.VISIBLE);
			}

	        return view;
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
		 * Caches the views of a group row; the img field is the open or closed icon.
		 */
		class ViewHolder {

			TextView num, name, manager;
			ImageView img;
			 ImageView user_count;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				name = (TextView) view.findViewById(R.id.name);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				img = (ImageView) view.findViewById(R.id.img);
				manager = (TextView) view.findViewById(R.id.manager);
				view.setTag(this);
			}
		}
		/**
		 * Caches the views of a child row; child layouts have no expand icon.
		 */
		class ViewHolder1 {

			TextView name, manager,num;
			ImageView user_count;

			public ViewHolder1(View view) {
				num = (TextView) view.findViewById(R.id.num);
				name = (TextView) view.findViewById(R.id.name);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				manager = (TextView) view.findViewById(R.id.manager);
				view.setTag(this);
			}
		}
	}

	/**
	 * Drop-down menu adapter: each row shows "menuItemName" in text1 and keeps "key" as that
	 * view's tag.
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
			HashMap<String, String> map = items.get(position);
			// A new row is inflated into a fresh LinearLayout on every call; convertView is not
			// reused.
			LinearLayout userListItem = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(inflater);
			vi.inflate(resourceId, userListItem, true);

			TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
			String val, id;
			id = map.get("key");
			val = map.get("menuItemName");
			typeText.setText(val);
			typeText.setTag(id);
			return userListItem;
		}

	}

	/**
	 * Opens the bottom filter popup, or closes it when it is already showing. A new popup is built
	 * on each open, the window is dimmed to half alpha, and the dismiss listener restores full
	 * alpha.
	 */
	private void showPopWindow() {
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			layout = getLayoutInflater().inflate(
					R.layout.receive_set_popwindow_layout, null, true);

			TextView cancel_bt = (TextView) layout.findViewById(R.id.cancel_bt);

			TextView all = (TextView) layout.findViewById(R.id.all);
			TextView accept_unit = (TextView) layout.findViewById(R.id.accept_unit);
			TextView unaccept_unit = (TextView) layout.findViewById(R.id.unaccept_unit);
			TextView accept_man = (TextView) layout.findViewById(R.id.accept_man);

			pop = new PopupWindow(this);

			pop.setContentView(layout);
			pop.setWidth(LayoutParams.MATCH_PARENT);
			pop.setHeight(LayoutParams.WRAP_CONTENT);
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(false);
			pop.setFocusable(true);
			pop.showAtLocation(mainlistview, Gravity.BOTTOM, 0, 0);
			state = 1;
			backgroundAlpha(0.5f);

			pop.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch outside the popup closes it and is consumed.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			// Clicks on these rows reach the activity's onClick, which filters the list and then
			// dismisses the popup.
			cancel_bt.setOnClickListener(this);
			all.setOnClickListener(this);
			accept_unit.setOnClickListener(this);
			unaccept_unit.setOnClickListener(this);
			accept_man.setOnClickListener(this);

			// Restores full window alpha however the popup closes: cancel, a filter choice or an
			// outside touch.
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
	 * Sets the activity window's alpha: 0.5 while a popup is open and 1 when it closes.
	 */
	public void backgroundAlpha(float bgAlpha)
    {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

	// 机构下拉选择PopupWindow
	private void showPopWindow2(final TextView view, final int type, final String parentId) {

		// This type parameter hides the field of the same name: 0 means the first picker and 1 the
		// second, and the open picker's arrow and text are highlighted until it is dismissed.
		if (type == 0) {
			//选择父机构
			first_unit_arrow.setImageResource(R.drawable.open_spinner);
			first_unit.setTextColor(Color.parseColor("#589be2"));
		} else if(type == 1){
			//选择子机构
			second_unit_arrow.setImageResource(R.drawable.open_spinner);
			second_unit.setTextColor(Color.parseColor("#589be2"));
		}

		// The same list2 object backs every DataAdapter, so it is cleared and refilled here.
		list2.clear();

		// Types 0 and 1 both return the direct children of the given parent id.
		List<Organization> data = getDataByType(type,parentId);

		for (Organization item:data){

			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("menuItemName", item.getName());
			map1.put("key", item.getId());
			list2.add(map1);
		}

		layout2 = LayoutInflater.from(this).inflate(R.layout.receive_unit_pop_window_layout, null, true);
		menulist2 = (ListView) layout2.findViewById(R.id.menulist);
		DataAdapter cityAdapter = new DataAdapter(this,
				R.layout.list_item_popupwindow, list2);
		menulist2.setAdapter(cityAdapter);

		pop2 = new PopupWindow(this);

		pop2.setContentView(layout2);
		pop2.setWidth(LayoutParams.MATCH_PARENT);
		pop2.setHeight(LayoutParams.WRAP_CONTENT);
		pop2.setBackgroundDrawable(new BitmapDrawable());
		pop2.update();
		pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop2.setTouchable(true);
		pop2.setOutsideTouchable(true);
		pop2.setFocusable(true);
		// The menu drops down below the row holding the two picker labels.
		pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
		state2 = 1;

		pop2.setTouchInterceptor(new OnTouchListener() {
			@Override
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
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Row positions map straight to list2 indexes because the adapter shows list2 in
				// order.
				HashMap<String, String> map = list2.get(position);
				String key = map.get("key");
				String val = map.get("menuItemName");

				// 设置选择的机构
				view.setText(val);
				view.setTag(key);
				// The chosen id is stored in the label's tag, which the second picker reads, and
				// becomes the activity's parentId, so the chosen organization's children become
				// the groups; the qualified name is needed because the parameter parentId hides
				// the field.
				ReceiveUnitSetActivity2.this.parentId = key;
				adapter2.notifyDataSetChanged();
				openListViewChild();
				pop2.dismiss();
			}

		});

		// Restores the arrow and text color of whichever picker was opened, however the menu
		// closes.
		pop2.setOnDismissListener(new poponDismissListener(new OncloseListner() {

			@Override
			public void onClosed() {
				if (type == 0) {
					first_unit_arrow.setImageResource(R.drawable.close_spinner);
					first_unit.setTextColor(Color.parseColor("#333333"));
				} else if(type == 1){

					second_unit_arrow.setImageResource(R.drawable.close_spinner);
					second_unit.setTextColor(Color.parseColor("#333333"));
				}

			}

		}));

	}

	// 按类型筛选机构：0/1 parentId的直接下级；2 受理单位；3 非受理单位（连同其上级）；
	// 4 未设置管理员或受理数为0；5 id为parentId的机构及其所有上级；
	// 6 parentId的直接下级及其后代（并记录后代数）；7 parentId的所有后代
	private List<Organization> getDataByType(int type,String parentId){
		List<Organization>  data = new ArrayList<Organization>();

		if (dataAll != null) {
			for (Organization json1 : dataAll) {
				switch (type) {
					case 0:
						// A null parentId matches nothing, so the result is empty.
						if(parentId != null && json1.getParentId().equals(parentId )){
							data.add(json1);
						}

						break;
					case 1:
						if(parentId != null && json1.getParentId().equals(parentId )){
							data.add(json1);
						}

						break;
					case 2:
						if(json1.isServiceOrg()){
							data.add(json1);
						}
						break;
					case 3:
						if (!json1.isServiceOrg()){
							// Ancestors are collected from the parent upward through type 5, and
							// contains, which uses Organization's equals, keeps shared ancestors
							// from repeating: A with non-service children B and C gives [A, B, C].
							List<Organization> list = getDataByType(5, json1.getParentId());
							for (Organization org : list) {
								if (!data.contains(org)) {
									data.add(org);
								}
							}
							if (!data.contains(json1)) {
								data.add(json1);
							}
						}

						break;
					case 4:
						if (TextUtils.isEmpty(json1.getAdminEmployeeId()) || json1.getAcceptCount() == 0){
							data.add(json1);
						}
						break;
					case 5:
						// Finds the organization whose id is parentId, puts its ancestors first
						// through a recursive call on its own parent id, then adds it; with C
						// under B under A under "0", a call with "C" gives [A, B, C], stopping
						// once no organization has the searched id.
						if(!TextUtils.isEmpty(parentId) && json1.getId().equals(parentId)) {
							List<Organization> list = getDataByType(5, json1.getParentId());
							if(list.size() > 0){
								data.addAll(getDataByType(5, json1.getParentId()));
							}
							data.add(json1);
						}
						break;
					case 6:
						// Each direct child of parentId is followed by all its descendants, and
						// its memberCount is set to the number of descendants; with B and C under
						// A and D under B, a call with "A" gives [B, D, C], B counting 1 and C 0
						// (direct children keep dataAll order).
						if(!TextUtils.isEmpty(parentId) && json1.getParentId().equals(parentId)) {

							List<Organization> list = getDataByType(7, json1.getId());
							if(list.size() > 0){
								json1.setMemberCount(getDataByType(7, json1.getId()).size());
								data.add(json1);
								data.addAll(getDataByType(7, json1.getId()));
							}else{
								json1.setMemberCount(0);
								data.add(json1);
							}
						}
						break;
					case 7:
						// Depth-first walk that adds each child before its own descendants; the
						// organization with id parentId is not included.
						if(!TextUtils.isEmpty(parentId) && json1.getParentId().equals(parentId)){
							data.add(json1);
							List<Organization> list = getDataByType(7, json1.getId());
							if(list.size() > 0){
								data.addAll(getDataByType(7, json1.getId()));
							}
						}
						break;
					default:
						break;
				}

			}

		}
		return data;
	}

	/**
	 * PopupWindow消失监听
	 * 
	 */
	class poponDismissListener implements OnDismissListener {
		OncloseListner oncloseListner;

		public poponDismissListener(OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;
		}

		public void onDismiss() {
			oncloseListner.onClosed();

		}
	}

	/**
	 * Callback run by poponDismissListener when a popup closes.
	 */
	public interface OncloseListner {
		/**
		 * 弹窗关闭时回调
		 */
		public void onClosed();
	}

	/**
	 * Expands every current group; run after each change of dataAll or parentId, since groups
	 * would otherwise be collapsed and hide their children.
	 */
	private void openListViewChild(){
			// 设置展开
			for (int i = 0; i < adapter2.getGroupCount(); i++) {
				mainlistview.expandGroup(i);
			}
	}

	/**
	 * Returns the organization as the Serializable extra "item" with result code 1102 and closes
	 * the screen; the caller reads it under that key.
	 */
	private void setResultFinish(Organization item){
			Intent it = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("item", item);

			it.putExtras(b);
			setResult(1102, it);
			finish();
		}


}
