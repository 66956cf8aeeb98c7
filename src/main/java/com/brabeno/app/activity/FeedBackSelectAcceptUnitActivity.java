/*
 * Shows a two-level picker of organizations and an expandable list of the organizations below the
 * chosen one, letting the user switch each unit's service status or open a screen to set its
 * manager. On first resume the activity fetches the full organization list once into dataAll.
 * Every list and popup is then derived by filtering dataAll through getDataByType rather than kept
 * in its own collection. Picking an entry in either popup stores its id in the parentId field,
 * which the expandable adapter reads on each call to decide which organizations are groups. Status
 * changes are sent to the server and then copied into dataAll, and returning from the manager
 * screen with ADD_BACK refetches everything.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackSelectAcceptUnitActivity extends NormalActivity{

	private String TAG = FeedBackSelectAcceptUnitActivity.class.getSimpleName();
	private TextView title;
	public static final int READ_RECEIVE = 101;
	//添加
	public static final int ADD = 102;
	//返回添加
	public static final int ADD_BACK = 103;
	private boolean isOnCreate = false;
	private View layout;
	private PopupWindow pop;
	private int state;

	/**
	 * Rows of the currently open popup, one map per organization with its display name under
	 * "menuItemName" and its id under "key"; the popup's adapter wraps this same list, so item
	 * clicks index into it directly.
	 */
	private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();


	private TextView first_unit;
	private ImageView first_unit_arrow;

	private TextView second_unit;
	private ImageView second_unit_arrow;


	private View layout2;
	private PopupWindow pop2;
	private ListView menulist2;
	private  int state2;// 标示，判断popUpwindow是否打开

	/**
	 * Filled with the same fetched organizations as dataAll, but the adapter and the filters in
	 * getDataByType read only dataAll.
	 */
	private List<Organization> data1;

	/**
	 * Flat list of every fetched organization; the tree is rebuilt from each item's parentId
	 * whenever getDataByType runs, so changing an item here is enough for the list to show it
	 * after notifyDataSetChanged.
	 */
	private List<Organization> dataAll;
	ExpandableListView mainlistview = null;


	private MyAdapter adapter2;
	private ImageButton right_button;


	/**
	 * Id whose direct children form the groups of the expandable list; starts at "0" and is
	 * replaced by the id picked in either popup.
	 */
	private  String parentId = "0";








	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back_select_accept_unit);
		// Marks a fresh creation so that onResume performs setup and the first fetch only once per
		// instance.
		isOnCreate = true;
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Later resumes, such as coming back from the manager screen, skip this block; reloading
		// then relies on onActivityResult.
		if(isOnCreate) {
			initTitle();
			initViews();
			getData();
			isOnCreate = false;
		}
	}
	private void getData() {
		// Shows the progress indicator that the request callback closes on success, on failure and
		// on a parse error.
		showProcess();
		getReceivePlans();
	}


	private void initTitle(){
		setTitle("选择受理单位");
	}
	

	private void initViews() {


		first_unit = (TextView) findViewById(R.id.first_unit);
		first_unit.setOnClickListener(this);
		first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
		first_unit_arrow.setOnClickListener(this);

		second_unit = (TextView) findViewById(R.id.second_unit);
		second_unit.setOnClickListener(this);
		second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
		second_unit_arrow.setOnClickListener(this);



		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		data1 = new ArrayList<Organization>();
		dataAll = new ArrayList<Organization>();

		adapter2 = new MyAdapter();


		mainlistview.setAdapter(adapter2);
		mainlistview.setGroupIndicator(null);
		mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		openListViewChild();
	}


	/**
	 * The text and the arrow of each selector open the same popup. The first lists organizations
	 * whose parent id is "0"; the second lists children of the unit stored as tag on first_unit,
	 * and a null tag gives an empty list because case 1 skips a null parentId.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.first_unit:
				showPopWindow2(first_unit,0,"0");
				break;

			case R.id.first_unit_arrow:
				showPopWindow2(first_unit,0,"0");
				break;

			case R.id.second_unit:
				showPopWindow2(second_unit,1,(String)first_unit.getTag());
				break;

			case R.id.second_unit_arrow:
				showPopWindow2(second_unit,1,(String)first_unit.getTag());
				break;


		}

	}




	/**
	 * Fetches all service organizations for the user's college with a GET. A reply counts as
	 * success only with code 200; its body is parsed into ServiceOrganization and that list
	 * replaces the previous contents of dataAll and data1. Any other code is shown as a toast
	 * together with the server message.
	 */
	private void getReceivePlans(){


		String mySendNoteUrl = "http://server.example:8080/api/app/orgMember/getServiceOrganization";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId" , AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("hasParent", "true");


		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET ,
				mySendNoteUrl ,
				params ,
				new RequestCallBack<Object>(){

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String result = responseInfo.result.toString();
							Logs.log("获取服务监督机构设置信息 列表**************************" + result);
							JSONObject object = new JSONObject(result);
							if(null != object && object.has("code") && object.optInt("code") == 200){
								if(object.has("body")) {
									JSONObject obj = object.getJSONObject("body");
									ServiceOrganization data = JSONBuilder.getBuilder()
											.jsonToObject(obj.toString() ,
													ServiceOrganization.class);
									// A body that parses to null leaves the current data
									// untouched.
									if (data == null) {
										showCustomToast("没有更多数据了");
									} else {
										dataAll.clear();
										data1.clear();
										// A null list still clears both collections, leaving the
										// expandable list empty.
										if(data.getList() != null){
											dataAll.addAll(data.getList());
											data1.addAll(data.getList());
										}
										adapter2.notifyDataSetChanged();

										// Groups are expanded after the refresh so the new groups
										// show their children at once.
										for(  int i = 0 ; i < adapter2.getGroupCount(); i++){
											mainlistview.expandGroup(i);
										}


									}
								}
							}else{
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
							// Also reached when code is 200 but the body key is missing, so the
							// indicator closes in that case too.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});

	}



	/**
	 * Sends a PUT setting whether orgId is a service organization. A null orgId only produces a
	 * toast and no request. On code 200 every item in dataAll with that id gets the new flag and
	 * the list is redrawn; otherwise the server message, or a generic text, is shown.
	 */
	private void changeState(final String orgId,final boolean isOpen){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		String url = "http://server.example:8080/api/app/orgMember/setServiceOrganizationOpenStatus";
		if (orgId == null) {
			showCustomToast("id不能为空");
		} else {
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("orgId",orgId);
			params.addQueryStringParameter("isService",isOpen + "");

			Logs.log(params);
			http.send(HttpRequest.HttpMethod.PUT,url ,params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONObject obj;
							try {
								obj = new JSONObject(responseInfo.result);
								// When the reply wraps its status in an exceptionInfo object, code
								// and message are read from that object instead of the top level.
								if(obj != null && obj.has("exceptionInfo"))
									obj = obj.getJSONObject("exceptionInfo");
								if(obj != null && obj.has("code")){
									if(obj.getInt("code") == 200){
										for(Organization item:dataAll){
											if(item.getId().equals(orgId)){
												item.setServiceOrg(isOpen);
											}
										}
										adapter2.notifyDataSetChanged();
									}else{
										if(obj.has("message"))
											showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
										else showCustomToast("发送失败，稍后请重试");
									}
								}else showCustomToast("读取失败，稍后请重试");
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

	@Override
	protected void onActivityResult(int requestCode ,
	                                int resultCode ,
	                                Intent data) {
		super.onActivityResult(requestCode ,
				resultCode ,
				data);
		// Reloads all organizations only when the manager screen was opened with ADD and answered
		// with ADD_BACK, so changes made there appear in the list.
		if (requestCode == ADD && resultCode == ADD_BACK) {
			getData();
		}
	}


	/**
	 * Adds FLAG_DIM_BEHIND and then sets the whole window's alpha to bgAlpha.
	 */
	public void backgroundAlpha(float bgAlpha) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}


	/**
	 * Opens a dropdown under ll_unit_title listing the organizations that getDataByType returns
	 * for type and parentId, and writes the picked name and id into view. The selector for type 0
	 * or 1 is highlighted while open and restored by the dismiss listener. A new PopupWindow and
	 * layout are built on every call.
	 */
	private void showPopWindow2(final TextView view,int type,final String parentId) {

		switch (type){
			case 0:
				first_unit_arrow.setImageResource(R.drawable.open_spinner);
				first_unit.setTextColor(Color.parseColor("#589be2"));
				break;
			case 1:
				second_unit_arrow.setImageResource(R.drawable.open_spinner);
				second_unit.setTextColor(Color.parseColor("#589be2"));
				break;
			default:;
		}


		// Cleared first because list2 is a field shared by every popup opened.
		list2.clear();


		List<Organization> selectData = getDataByType(type,parentId);
		for (Organization item:selectData
				) {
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
		pop2.setWidth(LinearLayout.LayoutParams.FILL_PARENT);

		pop2.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// The background drawable together with setOutsideTouchable lets touches outside the popup
		// reach it, where the interceptor below closes it.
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
				// ACTION_OUTSIDE is consumed and closes the popup; other events return false and
				// go on to the list.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop2.dismiss();
					return true;
				}
				return false;
			}
		});
		// 为按钮绑定事件
		menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0 , View arg1 ,
			                        int arg2 , long arg3) {
				HashMap<String, String> map = (HashMap<String, String>) list2
						.get(arg2);
				String key = (String) map.get("key");
				String val = (String) map.get("menuItemName");
				view.setText(val);
				view.setTag(key);

				// The parameter parentId shadows the field, so the field is set through the outer
				// instance; the expandable list then regroups around the picked unit.
				FeedBackSelectAcceptUnitActivity.this.parentId = key;

				adapter2.notifyDataSetChanged();
				// Runs after the refresh so the groups that now exist are the ones expanded.
				openListViewChild();

				pop2.dismiss();
			}

		});

		pop2.setOnDismissListener(new poponDismissListener(new OncloseListner() {
			@Override
			public void onClosed() {
				// type is read here after the method has returned, so it must stay effectively
				// final.
				switch (type){
					case 0:
						first_unit_arrow.setImageResource(R.drawable.close_spinner);
						first_unit.setTextColor(Color.parseColor("#333333"));
						break;
					case 1:
						second_unit_arrow.setImageResource(R.drawable.close_spinner);
						second_unit.setTextColor(Color.parseColor("#333333"));
						break;
					default:;
				}
			}
		}));

	}


	/**
	 * Builds a new list from dataAll for the requested query type; dataAll itself is left as is,
	 * except that type 6 writes member counts into its items. Unknown types and a null dataAll
	 * give an empty list. The local data1 shadows the field of the same name, so the field is not
	 * touched here.
	 */
	private List<Organization> getDataByType(int type, String parentId) {
		List<Organization> data1 = new ArrayList<>();
		if (dataAll != null) {
			for (Organization item : dataAll) {
				switch (type) {
					//向上查
					case 5:

						// Ancestor chain: finds the item whose id is parentId, first adds its
						// ancestors by recursing on its parent id, then the item itself, so the
						// result runs from the top down. Example: with A(id 1, parent 0), B(2,
						// parent 1) and C(3, parent 2), type 5 with "3" recurses on "2", "1" and
						// then "0", which matches nothing, and returns [A, B, C].
						if (!TextUtils.isEmpty(parentId)) {
							if (item.getId().equals(parentId)) {
								if(getDataByType(5,item.getParentId()).size()>0) {
									data1.addAll(getDataByType(5,item.getParentId()));
								}
								data1.add(item);
							}
						}
						break;
					//拿到未被选择的部门
					case 3:


						// Organizations not yet marked as service units, each preceded by its
						// ancestor chain from type 5; an ancestor shared by several such items is
						// added once per item.
						if (!item.isServiceOrg()) {
							//添加所有上级
							if(getDataByType(5,item.getParentId()).size()>0) {
								data1.addAll(getDataByType(5,item.getParentId()));
							}


							data1.add(item);
						}

						break;
					//查询所有子级
					case 7:
						// All descendants in depth-first order, each direct child followed by its
						// own descendants; with the example above, type 7 with "1" returns [B, C].
						if (!TextUtils.isEmpty(parentId)) {
							if (item.getParentId().equals(parentId)) {
								data1.add(item);
								if(getDataByType(7, item.getId()).size()>0) {
									data1.addAll(getDataByType(7, item.getId()));
								}
							}
						}

						break;

					//查询子级及其所有下级，并记录下级数量
					case 6:
						// Direct children, each followed by its descendants, with the child's
						// memberCount set to how many descendants it has; with the example above
						// and "0", A gets 2 and the result is [A, B, C].
						if (!TextUtils.isEmpty(parentId)) {
							if (item.getParentId().equals(parentId) ) {
								if(getDataByType(7, item.getId()).size()>0) {
									item.setMemberCount(getDataByType(7, item.getId()).size());
									data1.add(item);
									data1.addAll(getDataByType(7, item.getId()));
								}
								else {
									item.setMemberCount(0);
									data1.add(item);
								}
							}
						}

						break;


					case 0:
						// Types 0 and 1 both return the direct children of parentId; a null
						// parentId returns nothing.
						if (parentId != null) {
							if(item.getParentId().equals(parentId)) {
								data1.add(item);
							}
						}
						break;
					//查询子级
					case 1:
						if (parentId != null) {
							if(item.getParentId().equals(parentId)) {
								data1.add(item);
							}
						}
						break;

					//已经选过的单位
					case 2:
						// Organizations already marked as service units.
						if (item.isServiceOrg()) {
							data1.add(item);
						}
						break;

					//排除已设置管理员且有受理数的部门
					case 4:
						// Keeps every item except those that have both a non-empty admin employee
						// id and a non-zero accept count.
						if (!TextUtils.isEmpty(item.getAdminEmployeeId()) && item.getAcceptCount()!=0) {
							continue;
						}
						data1.add(item);

						break;
					default:
						;


				}
			}
		}

		return data1;
	}




	/**
	 * Expands each current group; getGroupCount recomputes the groups from parentId, so this must
	 * run after parentId or dataAll changes.
	 */
	private void openListViewChild(){
		for(  int i = 0 ; i < adapter2.getGroupCount(); i++){
			mainlistview.expandGroup(i);
		}

	}



	/**
	 * Expandable list over dataAll: groups are the direct children of the parentId field, and each
	 * group's children are the direct children of that group. Nothing is cached; every method
	 * repeats the getDataByType scan, so counts and rows match dataAll at the moment of the call.
	 * Group and child ids are their positions.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Resolves the group's organization first, then picks the child from among that
			// organization's direct children.
			final String id = ((Organization) getDataByType(0,parentId).get(groupPosition)).getId();

			return getDataByType(0,id).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
		                         boolean isLastChild, View convertView, ViewGroup parent) {
			final String id = ((Organization) getDataByType(0,parentId).get(groupPosition)).getId();
			final Organization item = (Organization) getDataByType(0,id).get(childPosition);




			ViewHolder1 holder;
			// A recycled view already carries its holder, because the holder constructor stores
			// itself as the view's tag; it is read back just below.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.select_accept_unit_item_415, parent, false);
				holder = new ViewHolder1(convertView);

			}
			holder = (ViewHolder1) convertView.getTag();


			if(item != null){
				holder.num.setText( "" + item.getName());
				// With an admin employee the row shows that person's name and phone; without one
				// it shows a placeholder text in red.
				if(item.getAdminEmployee() != null){
					holder.name.setText(item.getAdminEmployee().getName()+" " + item.getAdminEmployee().getTelephone());
					holder.name.setTextColor(Color.parseColor("#333333"));
				}else {
					holder.name.setText("未设置");
					holder.name.setTextColor(Color.RED);
				}
			}

			// Tapping the user_count icon asks the server to invert this unit's service flag;
			// dataAll changes only after the server answers with code 200.
			holder.user_count.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeState(item.getId(), !item.isServiceOrg());
				}
			});

			// Tapping the manager text opens ReceiveManagerSetActivity with this organization; an
			// ADD_BACK result then triggers a full reload in onActivityResult.
			holder.name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent(FeedBackSelectAcceptUnitActivity.this, ReceiveManagerSetActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					i.putExtras(bundle);
					startActivityForResult(i, ADD);
				}
			});

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			final String id = ((Organization) getDataByType(0,parentId).get(groupPosition)).getId();
			final int size = getDataByType(0,id).size();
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
		public View getGroupView(int groupPosition, boolean isExpanded,
		                         View convertView, ViewGroup parent) {

			// Group rows are filled like child rows but use the parent layout and an arrow showing
			// whether the group is expanded.
			final Organization item = (Organization) getDataByType(0,parentId).get(groupPosition);

			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.select_accept_unit_item_parent_415, parent, false);
				holder = new ViewHolder(convertView);
			}
			holder = (ViewHolder) convertView.getTag();



			if (isExpanded) {
				holder.img.setImageResource(R.drawable.open_spinner);
			}else{
				holder.img.setImageResource(R.drawable.close_spinner);
			}



			if(item != null){
				holder.num.setText( "" + item.getName());
				if(item.getAdminEmployee() != null){
					holder.name.setText(item.getAdminEmployee().getName()+" " + item.getAdminEmployee().getTelephone());
					holder.name.setTextColor(Color.parseColor("#333333"));
				}else {
					holder.name.setText("未设置");
					holder.name.setTextColor(Color.RED);
				}
			}

			holder.user_count.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeState(item.getId(), !item.isServiceOrg());
				}
			});

			holder.name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						Intent i = new Intent(FeedBackSelectAcceptUnitActivity.this, ReceiveManagerSetActivity.class);
						Bundle bundle = new Bundle();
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
		 * Holder for child rows; the constructor attaches itself as the view's tag so getChildView
		 * can reuse it with recycled views.
		 */
		class ViewHolder1 {
			TextView num, name;
			ImageView user_count;


			public ViewHolder1(View view) {
				num = (TextView) view.findViewById(R.id.num);
				name = (TextView) view.findViewById(R.id.name);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				view.setTag(this);
			}

		}


		/**
		 * Holder for group rows, adding the expand arrow img; it also registers itself as the
		 * view's tag.
		 */
		class ViewHolder {

			TextView num, name;
			LinearLayout title;
			ImageView user_count;
			ImageView img;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				name = (TextView) view.findViewById(R.id.name);

				user_count = (ImageView) view.findViewById(R.id.user_count);
				img = (ImageView) view.findViewById(R.id.img);
				view.setTag(this);
			}
		}
	}

	/**
	 * Popup list adapter over the list2 maps, showing each map's menuItemName in text1 and keeping
	 * its key as that text view's tag.
	 */
	class DataAdapter extends ArrayAdapter {
		private int resourceId;
		private List<HashMap<String, String>> items;

		public DataAdapter(Context context,
		                   int resource, List<HashMap<String, String>> objects) {
			super(context, resource, objects);
			resourceId = resource;
			items = objects;
		}

		@Override
		public View getView(int position , View convertView , ViewGroup parent) {
			// 获取当前项的实例
			HashMap<String, String> map = items.get(position);
			// A fresh container is inflated for every row, so convertView is not reused.
			LinearLayout userListItem = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);
			vi.inflate(resourceId ,
					userListItem ,
					true);
			TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
			String id = (String) map.get("key");
			String content = (String) map.get("menuItemName");
			typeText.setText(content);
			typeText.setTag(id);
			return userListItem;
		}
	}






	/**
	 * Callback run when a popup closes; showPopWindow2 uses it to restore the selector's arrow and
	 * text color.
	 */
	public interface OncloseListner{
		void onClosed();
	}

	/**
	 * Adapts PopupWindow's dismiss event to an OncloseListner, passing each onDismiss on to the
	 * wrapped listener.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		OncloseListner oncloseListner;

		public poponDismissListener(OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;
		}

		@Override
		public void onDismiss() {
			oncloseListner.onClosed();

		}

	}


}
