/*
 * Shows areas in an expandable list with room, bed and person counts plus a computed percentage,
 * and loads each area's premises only when its group is first opened. onCreate binds the views,
 * builds MyAdapter, requests the area list and builds two popups: a search form and a three-item
 * menu that opens other screens. mapList is the state shared by the request callbacks and the
 * adapter. It holds one map per group, with "main" holding the area bean and "child" holding null
 * until getPremisesList stores that area's premises. Clicks on the close, location, search and
 * search-start views all route through onClick.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseThingNewActivity extends NormalActivity
{

	/**
	 * Index-aligned with the list's group positions. Each entry maps "main" to a HouseManageBean
	 * and "child" to either null (not loaded yet) or a non-empty List<HouseManageChildBean>.
	 */
	private List<Map<String, Object>> mapList = new ArrayList<>();
	@Bind(R.id.close_button)
	ImageButton closeButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.titleTxt_bottom)
	TextView titleTxtBottom;
	@Bind(R.id.house_manage_location)
	ImageButton houseManageLocation;
	@Bind(R.id.house_manage_search)
	ImageButton houseManageSearch;
	@Bind(R.id.house_manage_listview)
	ExpandableListView houseManageListview;
	private MyAdapter adapter;
	private PopupWindow popupWindow;
	private PopupWindow popupWindow2;
	private EditText et_searchNo;
	private EditText et_searchName;
	private TextView tv_searchStart;
	/**
	 * Both are read from the launching Intent in onCreate and may be null. TAG is forwarded to
	 * every screen this activity starts, while name only sets the title.
	 */
	private String TAG;
	private String name;


	/**
	 * The menu popup's click handler maps positions 0, 1 and 2 to screens, so reordering these
	 * labels changes which screen each one opens.
	 */
	private String[] menuStrings = {"人员搜索","单位筛选查看","报表统计"};

	/**
	 * Feeds menuStrings to the menu popup's ListView, reusing convertView rows and only resetting
	 * their text.
	 */
	BaseAdapter menuPopAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return menuStrings.length;
		}

		@Override
		public String getItem(int position) {
			return menuStrings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(HouseThingNewActivity.this)
						.inflate(R.layout.pop_list_item, parent, false);
			}
			String name = getItem(position);
			((TextView) convertView.findViewById(R.id.pop_item_tv)).setText(name);
			return convertView;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ButterKnife.bind, which looks up the bound views in this
		// layout.
		setContentView(R.layout.house_thing_layout);
		ButterKnife.bind(this);
		name = getIntent().getStringExtra("name");
		TAG = getIntent().getStringExtra("TAG");
		// initViews creates the adapter before getHouseManageData runs, because the success
		// callback calls adapter.notifyDataSetChanged. initFloorPop creates popupWindow2, which
		// onClick null-checks before toggling it.
		initViews();
		getHouseManageData();
		initSearchPop();
		initFloorPop();
	}


	/**
	 * Builds the full-width search popup with room-number and member-name fields. It starts
	 * unfocusable, and onClick sets focus on show and clears it on dismiss, so its EditTexts can
	 * take keyboard input only while it is open.
	 */
	private void initSearchPop(){
		View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
		popupWindow = new PopupWindow(popupWindowView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
		et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
		tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
		// Clicks on the start view go to onClick, which reads both EditTexts.
		tv_searchStart.setOnClickListener(this);
	}
	/**
	 * Builds the dropdown menu popup from menuPopAdapter. Picking an item starts one of three
	 * screens with TAG under the lowercase "tag" key, then dismisses the popup.
	 */
	private void initFloorPop() {
		View layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
		final ListView listView = (ListView) layout
				.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setAdapter(menuPopAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				switch (position){
					case 0:
						startActivity(new Intent(HouseThingNewActivity.this,HouseThingSearchActivity.class).putExtra("tag", TAG));
						break;
					case 1:
						startActivity(new Intent(HouseThingNewActivity.this,HouseThingDanweiActivity.class).putExtra("tag", TAG));
						break;
					case 2:
						startActivity(new Intent(HouseThingNewActivity.this,HouseThingTongJiActivity.class).putExtra("tag", TAG));
						break;
				}
				// Runs for every position, so a position outside 0–2 starts nothing but still
				// closes the menu.
				popupWindow2.dismiss();
			}
		});
		popupWindow2 = new PopupWindow(this);
		popupWindow2.setContentView(layout);
		popupWindow2.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow2.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow2.setTouchable(true);
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setFocusable(true);
	}

	/**
	 * 获取区域列表信息
	 */
	private void getHouseManageData(){
		// Sends the user id, college id and token from AppConstants as query parameters. The
		// progress indicator shown here is stopped in every callback path.
		showProcess();
		String mySendNoteUrl= "http://social.app.example:8080/api/app/houseManage/getAreaRateList";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http=HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						stopProcess();
						try {
							String mString=responseInfo.result.toString();
							Logs.log("获取工作安排回复列表all**************************"+mString);
							JSONObject jo = new JSONObject(mString);
							// Only code 200 changes anything; any other code ends with the
							// indicator stopped and no message.
							if (jo.has("code")){
								if (jo.optInt("code")==200){
									if (jo.has("body")) {
										JSONArray arr = jo.getJSONArray("body");
										List<HouseManageBean> tempList = JSONBuilder.getBuilder().jsonToObjects(arr.toString(),HouseManageBean.class);
										// A null or empty list leaves mapList as it was, so the
										// previous groups stay on screen. Otherwise the list is
										// rebuilt with every "child" set to null, so each area's
										// premises load on its first expand.
										if (tempList!=null&&tempList.size()>0) {
											mapList.clear();
											for (HouseManageBean areaPremisesRoomCountList: tempList) {
												HashMap<String, Object> map = new HashMap<String, Object>();
												map.put("main",areaPremisesRoomCountList );
												map.put("child", null);//先设置为空，在点开组时去获取列表数据
												mapList.add(map);
											}
										}
										adapter.notifyDataSetChanged();
									} else {
										//没有更多楼了
										showCustomToast("没有更多数据了");
									}
								}
							}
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
	 * 获取楼宇列表信息
	 */
	private void getPremisesList(final int position, final HouseManageBean areaPremisesRoomCountList){
		// position must still index the same group in mapList when the response arrives, because
		// mapList.set replaces that entry and throws if the index is past the end.
		showProcess();
		String mySendNoteUrl= "http://social.app.example:8080/api/app/houseManage/getPremisesRateList";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		// The area is selected by the group bean's id; the group click handler only calls this
		// when that id is non-empty.
		params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getId());
		HttpUtils http=HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String mString=responseInfo.result.toString();
							JSONObject jo = new JSONObject(mString);
							if (jo.has("code")){
								if (jo.optInt("code")==200){
									if (jo.has("body")) {
										JSONArray arr = jo.getJSONArray("body");
										List<HouseManageChildBean> tempList = JSONBuilder.getBuilder().jsonToObjects(arr.toString(),HouseManageChildBean.class);
										// Only a non-empty list is stored. An empty one leaves
										// "child" null, so the next click on that group sends the
										// request again.
										if (tempList!=null&&tempList.size()>0){
											Map<String,Object> map = new HashMap<>();
											map.put("main",areaPremisesRoomCountList );
											map.put("child", tempList);
											// The entry is replaced with a new map that keeps the
											// same "main" bean. Notifying before expandGroup lets
											// the adapter report the new child count when the
											// group opens.
											mapList.set(position, map);
											adapter.notifyDataSetChanged();
											houseManageListview.expandGroup(position);
										}
										else
											//没有更多楼了
											showCustomToast("没有更多数据了");
									} else {
										// With code 200 but no "body", the server's "message" is
										// shown when present, otherwise a generic notice.
										if (jo.has("message"))
										showCustomToast(jo.getString("message"));
										else
											showCustomToast("没有更多数据了");
									}
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}


					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}


	/**
	 * The title uses the "name" extra only when it is non-empty. The subtitle uses getXxmc() only
	 * when the user, the college and that text all exist; otherwise both keep the layout's text.
	 */
	private void initViews() {
		if (!TextUtils.isEmpty(name))
			titleTxt.setText(name);
		if (AppConstants.USERINFO!=null&&AppConstants.USERINFO.getCollege()!=null&&!TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
			String s = AppConstants.USERINFO.getCollege().getXxmc();
			titleTxtBottom.setText(s);
		}
		closeButton.setOnClickListener(this);
		houseManageLocation.setOnClickListener(this);
		houseManageSearch.setOnClickListener(this);
		adapter = new MyAdapter();
		houseManageListview.setAdapter(adapter);
	}


	/**
	 * Dispatches by comparing view identity. The location button toggles the menu popup anchored
	 * under itself, and the search button toggles the search popup under the title layout.
	 */
	@Override
	public void onClick(View v) {
		if (v == closeButton) finish();
		else if (v==houseManageLocation){
			if (popupWindow2!=null){
				if (popupWindow2.isShowing())
					popupWindow2.dismiss();
				else
					popupWindow2.showAsDropDown(houseManageLocation);
			}
		}else if (v== houseManageSearch){
			if (popupWindow != null) {
				if (!popupWindow.isShowing()) {
					popupWindow.setFocusable(true);
					popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
				} else {
					popupWindow.setFocusable(false);
					popupWindow.dismiss();
				}
			}
		}else if (v==tv_searchStart){
			String roomNumber = et_searchNo.getText().toString().trim();
			String memberName = et_searchName.getText().toString().trim();
			// Only the room number is required; the member name is optional. For example, room
			// "302" with an empty name sends just "number"="302", while adding name "Li" also
			// sends "name"="Li".
			if (TextUtils.isEmpty(roomNumber)) {
				showCustomToast("房间号不能同时为空,请输入");
			} else {
				if (TextUtils.isEmpty(memberName)) {
					startActivity(new Intent(this,HouseManageSearchActivity.class).putExtra("number",roomNumber));
				}else {
					startActivity(new Intent(this,HouseManageSearchActivity.class).putExtra("name",memberName).putExtra("number",roomNumber));
				}
				// The search popup is closed only after a search screen starts, so it stays open
				// when the room number is empty.
				if (popupWindow != null) {
					popupWindow.setFocusable(false);
					popupWindow.dismiss();
				}
			}
		}
	}
	//打开或关闭点击的父列表数据
	private void openPositionListViewChild(boolean isexPand,int expandPosition){
		// isexPand is the group's current state: true collapses it and false expands it. Positions
		// at or beyond getGroupCount are ignored.
		if (isexPand) {
			if (expandPosition<adapter.getGroupCount())
				houseManageListview.collapseGroup(expandPosition);
		}else {
			if (expandPosition<adapter.getGroupCount())
				houseManageListview.expandGroup(expandPosition);
		}
	}

	/**
	 * Expands every group currently in mapList. Groups whose premises are not loaded yet expand
	 * with zero children.
	 */
	private void openListViewChild(){
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			houseManageListview.expandGroup(i);
		}
	}

	/**
	 * Reads groups and children directly from mapList, so any change to mapList must be followed
	 * by notifyDataSetChanged. Group and child ids are their positions.
	 */
	class MyAdapter extends BaseExpandableListAdapter{

		@Override
		public HouseManageChildBean getChild(int groupPosition, int childPosition) {
			// Returns null for a group whose "child" is null or empty; getChildrenCount returns 0
			// in that case, so no child rows are requested for it.
			List<HouseManageChildBean> premisesRoomCountLists =( List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
			if (premisesRoomCountLists != null && premisesRoomCountLists.size() > 0)
				return premisesRoomCountLists.get(childPosition);
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			final HouseManageChildBean item = getChild(groupPosition,childPosition);
			ChildViewHolder mViewHolder;
			if (convertView == null){
				convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_child_item, parent, false);
				mViewHolder = new ChildViewHolder(convertView);
				convertView.setTag(mViewHolder);
			}
			mViewHolder = (ChildViewHolder) convertView.getTag();
			//序号从1开始
			mViewHolder.houseManageItemChildId.setText("" + (childPosition + 1));
			if (item!=null) {
				if (!TextUtils.isEmpty(item.getName()))
				mViewHolder.houseManageItemChildName.setText(item.getName());

				mViewHolder.houseManageItemChildSushenumber.setText(""+item.getRoomCount());
				mViewHolder.houseManageItemChildChuangnumber.setText(""+item.getBedCount());
				mViewHolder.houseManageItemChildRuzhunumber.setText(""+item.getPersonCount());
				// Rate = personCount*100/bedCount as a double, rounded half up to 2 decimals. For
				// example, 37 persons and 40 beds give 3700/40 = 92.5, shown as "92.5%", and 1 and
				// 3 give 33.333…, shown as "33.33%". Converting back to double drops trailing
				// zeros, so 20 of 40 shows "50.0%". Zero beds show "0.0%" instead of dividing.
				if (item.getBedCount()!=0) {
					BigDecimal bd = new BigDecimal((double) (item.getPersonCount()*100) / (double) item.getBedCount());
					mViewHolder.houseManageItemChildRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
				}else {
					mViewHolder.houseManageItemChildRuzhurate.setText("0.0%");
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the floor screen with the bean's id, the bean itself and TAG under the
					// uppercase "TAG" key.
					startActivity(new Intent(HouseThingNewActivity.this,HouseThingPremisesFloorActivity.class).putExtra("premisesId",item.getId())
							.putExtra("item",item).putExtra("TAG",TAG));
				}
			});
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			List<HouseManageChildBean> premisesRoomCountLists =( List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
			if (premisesRoomCountLists != null && premisesRoomCountLists.size() > 0)
				return premisesRoomCountLists.size();
			return 0;
		}

		@Override
		public HouseManageBean getGroup(int groupPosition) {
			HouseManageBean areaPremisesRoomCountList =( HouseManageBean) mapList.get(groupPosition).get("main");
			if (areaPremisesRoomCountList == null)
				return null;
			else return areaPremisesRoomCountList;
		}

		@Override
		public int getGroupCount() {
			return mapList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

			// Group rows use the same count fields and the same rate formula as child rows.
			final HouseManageBean item = getGroup(groupPosition);
			ViewHolder mViewHolder;
			if (convertView == null){
				convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_item, parent, false);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			}
			mViewHolder = (ViewHolder) convertView.getTag();

			if (item!=null) {
				if (!TextUtils.isEmpty(item.getName()))
					mViewHolder.houseManageItemName.setText(item.getName());

				mViewHolder.houseManageItemSushenumber.setText(""+item.getRoomCount());
				mViewHolder.houseManageItemChuangnumber.setText(""+item.getBedCount());
				mViewHolder.houseManageItemRuzhunumber.setText(""+item.getPersonCount());
				if (item.getBedCount()!=0) {
					BigDecimal bd = new BigDecimal((double) (item.getPersonCount()*100) / (double) item.getBedCount());
					mViewHolder.houseManageItemRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
				}else {
					mViewHolder.houseManageItemRuzhurate.setText("0.0%");
				}
			}
			// A group without a non-empty id ignores clicks. An open group collapses, while a
			// closed one either fetches its premises or expands from the stored list.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item!=null&&!TextUtils.isEmpty(item.getId())) {
						boolean isExpand = houseManageListview.isGroupExpanded(groupPosition);
						if (isExpand)
							houseManageListview.collapseGroup(groupPosition);
						else {
							//首次展开时获取楼宇列表
							List<Premises> employeelist =( List<Premises>) mapList.get(groupPosition).get("child");
							// Only the null test matters here: null means never loaded, so
							// getPremisesList fetches the list and expands the group itself once
							// it arrives.
							if (employeelist == null) {
								getPremisesList(groupPosition, item);
							} else {
								adapter.notifyDataSetChanged();
								houseManageListview.expandGroup(groupPosition);
							}
						}
					}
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
		 * Created once per inflated group row and kept as that row's tag, so a recycled
		 * convertView reuses its bound fields.
		 */
		class ViewHolder {
			@Bind(R.id.house_manage_item_name)
			TextView houseManageItemName;
			@Bind(R.id.house_manage_item_sushenumber)
			TextView houseManageItemSushenumber;
			@Bind(R.id.house_manage_item_chuangnumber)
			TextView houseManageItemChuangnumber;
			@Bind(R.id.house_manage_item_ruzhunumber)
			TextView houseManageItemRuzhunumber;
			@Bind(R.id.house_manage_item_ruzhurate)
			TextView houseManageItemRuzhurate;
			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
		/**
		 * Created once per inflated child row and stored as its tag, like the group ViewHolder.
		 */
		class ChildViewHolder {
			@Bind(R.id.house_manage_item_child_id)
			TextView houseManageItemChildId;
			@Bind(R.id.house_manage_item_child_name)
			TextView houseManageItemChildName;
			@Bind(R.id.house_manage_item_child_sushenumber)
			TextView houseManageItemChildSushenumber;
			@Bind(R.id.house_manage_item_child_chuangnumber)
			TextView houseManageItemChildChuangnumber;
			@Bind(R.id.house_manage_item_child_ruzhunumber)
			TextView houseManageItemChildRuzhunumber;
			@Bind(R.id.house_manage_item_child_ruzhurate)
			TextView houseManageItemChildRuzhurate;
			ChildViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}
}
