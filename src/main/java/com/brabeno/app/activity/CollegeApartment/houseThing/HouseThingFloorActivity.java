/*
 * Shows one floor of a building in one of two layouts, with summary figures and links to related
 * screens. The shape layout is two columns of room cards on either side of a middle label; the
 * list layout is a single table of rooms. onCreate reads the building id, the current floor bean,
 * the floor id list and the floor rates from the intent, fills the title bar and summary, and
 * builds the adapters. It then calls getHouseUseType, whose success path fetches the floor's left
 * and right rooms through getFloorData. Picking a floor in the popup, or pressing the layout
 * switch, re-fetches with getFloorData or getListFloorData, depending on which layout is visible.
 * Observer updates rerun the whole load chain.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.ApartmentStudentAccountingActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorWaterElcYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.adapter.RecycleViewAdapter;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业管理楼层宿舍管理
 */

public class HouseThingFloorActivity extends NormalActivity implements ObserverListener {
	/**
	 * The title-bar ids come from three different R classes, and the binder uses the same classes.
	 * A change to an annotation here must match the binder.
	 */
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
	TextView tvTitle2;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView rightText;
	@Bind(R.id.right_text2)
	TextView rightText2;
	@Bind(R.id.manage_floor_ruzhu_rate)
	TextView manageFloorRuzhuRate;
	@Bind(R.id.manage_floor_switch)
	TextView manageFloorSwitch;
	@Bind(R.id.manage_floor_room_count)
	TextView manageFloorRoomCount;
	@Bind(R.id.manage_floor_all_bed_count)
	TextView manageFloorAllBedCount;
	@Bind(R.id.manage_floor_ruzhu_and_empty_count)
	TextView manageFloorRuzhuAndEmptyCount;
	@Bind(R.id.ready_graduate_count)
	TextView manageFloorReadyGraduateCount;
	@Bind(R.id.floor_left_listview)
	RecyclerView floorLeftListview;
	@Bind(R.id.floor_right_listview)
	RecyclerView floorRightListview;
	@Bind(R.id.floor_shape_list_layout)
	RelativeLayout floorShapeListLayout;
	@Bind(R.id.floor_data_listview)
	XSwipeMenuListView_WrapScrollView floorDataListview;
	@Bind(R.id.floor_list_layout)
	LinearLayout floorListLayout;
	@Bind(R.id.floor_room_type_list)
	WarpGridView floorRoomTypeList;
	@Bind(R.id.shuidian_yilan)
	TextView shuidianYilan;
	@Bind(R.id.layout_yilan)
	TextView layoutYilan;
	@Bind(R.id.middle_direction)
	TextView middleDirection;
	@Bind(R.id.left_scroll_view)
	NestedScrollView leftScrollView;
	@Bind(R.id.right_scroll_view)
	NestedScrollView rightScrollView;
	@Bind(R.id.layout_tongji)
	TextView layoutTongji;
	/**
	 * The building id from the intent. It is sent with every floor request and passed on to the
	 * add-room and overview screens.
	 */
	private String premisesId;
	private Premises premises;
	private String name;
	/**
	 * Floor beans in popup order. A popup position indexes both this list and floorIdLists, so the
	 * two must have the same length and order.
	 */
	private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
	/**
	 * The floor currently shown. Picking a floor replaces it, and the switch button, the add-room
	 * footers and the statistics screen all read its id at tap time. setTopView reads it only
	 * once, in onCreate.
	 */
	private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
	private View leftVeiw;
	private View rightView;
	private HouseManageFloorDetialBean houseManageFloorDetialBean;
	/**
	 * The column lists belong to the activity and are shared with leftAdapter and rightAdapter.
	 * getFloorData clears and refills them in place, so the adapters keep seeing the same list
	 * objects.
	 */
	private List<Room> leftRoomsBeanList = new ArrayList<>();
	private List<Room> rightRoomsBeanList = new ArrayList<>();
	/**
	 * Backing data for RoomsAdapter in the list layout. getListFloorData fills it, and the adapter
	 * reads it directly.
	 */
	private List<Room> allRooms = new ArrayList<>();
	private RecycleViewAdapter leftAdapter, rightAdapter;
	private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
	private HeaderAndFooterWrapper headerAndFooterWrapperRight;
	/**
	 * Floor ids that run parallel to floorRates. onCreate replaces this empty list with the intent
	 * extra, which can be null if the extra is missing.
	 */
	private ArrayList<String> floorIdLists = new ArrayList<>();
	/**
	 * One label per floor for the floor popup, built in initViews from floorRates.
	 */
	private ArrayList<String> popFloors = new ArrayList<>();
	private String TAG;
	/**
	 * Cleared on every resume; nothing shown here adds to it.
	 */
	private List<Room> selectList = new ArrayList<>();
	private RoomsAdapter roomsAdapter;
	private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
	private PopupWindow popupWindow;
	/**
	 * Row labels that menuPopAdapter shows.
	 */
	private String[] menuStrings = new String[]{"水电一览", "布局一览", "切换列表"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding has to follow setContentView, since the binder looks each id up in the layout
		// just set.
		setContentView(R.layout.house_thing_floor_layout);
		ButterKnife.bind(this);

		premisesId = getIntent().getStringExtra("premisesId");
		premises = (Premises) getIntent().getSerializableExtra("premises");
		name = getIntent().getStringExtra("name");
		floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
		floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
		floorRates = (List<HouseManagePremiseDetialBean.FloorRatesBean>) getIntent().getSerializableExtra("floorRates");
		TAG = getIntent().getStringExtra("TAG");

		// The order matters. initTitle and setTopView read the intent values set above. initViews
		// creates the adapters that onResume and getFloorData use. getHouseUseType starts the
		// network chain last, once those adapters exist.
		initTitle();
		setTopView();
		initViews();
		getHouseUseType();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and every time the user comes back, for example from the
		// add-room screen. It drops any selection and redraws both columns, which needs the
		// adapters built in initViews.
		selectList.clear();
		rightAdapter.setSelect(false);
		leftAdapter.setSelect(false);
		leftAdapter.notifyDataSetChanged();
		rightAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		// The middle label keeps its layout text unless the building has a non-empty floor
		// position.
		if (premises != null) {
			if (!TextUtils.isEmpty(premises.getFloorPosition())) {
				middleDirection.setText(premises.getFloorPosition());
			}
		}
		layoutTongji.setOnClickListener(this);

		// Each column needs its own footer, because one View can have only one parent. The left
		// footer sends direction 0 and the right one sends 1.
		leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
		rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
		floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
		// The third argument is 0 for the left column and 1 for the right, the same values the
		// footers send as direction.
		leftAdapter = new RecycleViewAdapter(HouseThingFloorActivity.this, leftRoomsBeanList, 0, TAG);
		// The wrapper holds the footer and is what the RecyclerView shows, so leftVeiw appears
		// below the rooms.
		headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
		headerAndFooterWrapperLeft.addFootView(leftVeiw);

		floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
		// The RecyclerView is given the wrapper rather than leftAdapter. Calls to
		// leftAdapter.notifyDataSetChanged still refresh the column, as getFloorData and onResume
		// rely on.
		floorLeftListview.setAdapter(headerAndFooterWrapperLeft);

		floorRightListview.setLayoutManager(new LinearLayoutManager(this));
		rightAdapter = new RecycleViewAdapter(HouseThingFloorActivity.this, rightRoomsBeanList, 1, TAG);
		headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
		headerAndFooterWrapperRight.addFootView(rightView);
		floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
		floorRightListview.setAdapter(headerAndFooterWrapperRight);

		setSyncScrollListener();

		manageFloorSwitch.setOnClickListener(this);
		roomsAdapter = new RoomsAdapter();
		floorDataListview.setAdapter(roomsAdapter);
		// Both pull actions are turned off, since this list is filled by a single request rather
		// than by paging.
		floorDataListview.setPullRefreshEnable(false);
		floorDataListview.setPullLoadEnable(false);

		// Labels are built until the first null rate, so any floors after a null are left out. The
		// popup is created only when at least one rate exists; otherwise popupWindow stays null
		// and tapping rightText does nothing. For example, rates with floor numbers "1" and "2"
		// give the labels "1楼" and "2楼".
		if (floorRates != null && floorRates.size() > 0) {
			popFloors.clear();
			for (int i = 0; i < floorRates.size(); i++) {
				if (floorRates.get(i) != null) {
					popFloors.add(floorRates.get(i).getFloorNum() + "楼");
				} else {
					break;
				}
			}
			initSwitchFloorPop();
		}

		leftVeiw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The floor id is read when the footer is tapped, so after another floor has been
				// picked from the popup, the new floor's id is sent.
				startActivity(new Intent(HouseThingFloorActivity.this, HouseManageRoomAddActivity.class)
						.putExtra("direction", 0)
						.putExtra("premisesId", premisesId)
						.putExtra("floorId", floorRatesBean.getId()));
			}
		});

		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HouseThingFloorActivity.this, HouseManageRoomAddActivity.class)
						.putExtra("direction", 1)
						.putExtra("premisesId", premisesId)
						.putExtra("floorId", floorRatesBean.getId()));
			}
		});

	}

	@Override
	public void observerUpData(String content) {
		// Any notice from ObserverManager reloads the room types, and that success path reloads
		// the current floor's columns.
		getHouseUseType();
	}

	@Override
	protected void onDestroy() {
		// Removes the registration made in initTitle, so a destroyed activity no longer gets
		// update calls.
		ObserverManager.getInstance().remove(this);
		super.onDestroy();
	}

	//同步滚动
	private void setSyncScrollListener() {
		// Each NestedScrollView copies its own position onto the other. The echo stops quickly,
		// because scrollTo to the position a view already has does not fire its scroll listener
		// again.
		leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				rightScrollView.scrollTo(scrollX, scrollY);

			}
		});
		rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				leftScrollView.scrollTo(scrollX, scrollY);
			}
		});

		// On a touch down while the right list is idle, the left list attaches mLayerOSL, which
		// replays its own scroll deltas onto the right list. MyOnScrollListener detaches it again
		// once scrolling settles.
		floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			private int mLastY;

			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				// A touch is forwarded to onTouchEvent only while this list is idle. Returning
				// false leaves the RecyclerView to handle the gesture as usual.
				if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
					onTouchEvent(rv, e);
				}
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {
				// Checking that the other list is idle stops both lists from attaching their
				// listeners at once and driving each other.
				if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
					mLastY = rv.getScrollY();
					rv.addOnScrollListener(mLayerOSL);
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					// If getScrollY reads the same on up as it did on down, the listener is
					// removed here instead of waiting for an idle state change.
					if (rv.getScrollY() == mLastY) {
						rv.removeOnScrollListener(mLayerOSL);
					}
				}
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		});

		// Mirror of the left-list listener: touching the right list attaches mRoomOSL, which moves
		// the left list.
		floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			private int mLastY;

			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
					onTouchEvent(rv, e);
				}
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
					mLastY = rv.getScrollY();
					rv.addOnScrollListener(mRoomOSL);
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					if (rv.getScrollY() == mLastY) {
						rv.removeOnScrollListener(mRoomOSL);
					}
				}
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		});
	}

	//滚动监听器
	private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			floorRightListview.scrollBy(dx, dy);
		}
	};

	private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			floorLeftListview.scrollBy(dx, dy);
		}
	};

	/**
	 * Message 1000 hides the progress indicator. getFloorData posts it 500 ms after a response
	 * arrives.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000:
					stopProcess();
					break;
			}
		}
	};

	/**
	 * One popup row per entry in popFloors, reusing convertView when the ListView supplies one.
	 */
	BaseAdapter popAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return popFloors.size();
		}

		@Override
		public String getItem(int position) {
			return popFloors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(HouseThingFloorActivity.this).inflate(R.layout.pop_list_item, parent, false);
			}
			String text = getItem(position);
			TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
			textView.setText(text);

			return convertView;
		}
	};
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
				convertView = LayoutInflater.from(HouseThingFloorActivity.this).inflate(R.layout.pop_list_item, parent, false);
			}
			String text = getItem(position);
			TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
			textView.setText(text);

			return convertView;
		}
	};

	/**
	 * Builds the floor popup once, from popAdapter. rightText then shows or hides it.
	 */
	private void initSwitchFloorPop() {
		View view_floor_list = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
		ListView floorList = (ListView) view_floor_list.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		floorList.setAdapter(popAdapter);
		floorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes floorIdLists and floorRates directly, so both must
				// line up with popFloors. The title uses position + 1, so the third row shows "3F"
				// whatever that floor's number is.
				String floorId = floorIdLists.get(position);
				floorRatesBean = floorRates.get(position);
				tvTitle2.setText(position + 1 + "F");
				// Whichever layout is visible is re-fetched for the chosen floor, so switching
				// floors keeps the current layout.
				if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
					getFloorData(premisesId, floorId);
				} else {
					getListFloorData(floorId);
				}
				popupWindow.dismiss();

			}
		});

		//创建PopupWindow
		popupWindow = new PopupWindow(this);
		//设置PopupWindow显示的内容
		popupWindow.setContentView(view_floor_list);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background drawable set, setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		//设置焦点
		popupWindow.setFocusable(true);
	}

	/**
	 * The occupancy rate is personCount × 100 / bedCount, rounded half-up to two decimals. For
	 * example, 7 people in 9 beds gives 700 / 9 = 77.777…, shown as "77.78%". When there are zero
	 * beds, the division is skipped and "0.0%" is shown.
	 */
	private void setTopView() {

		if (floorRatesBean != null) {
			if (floorRatesBean.getBedCount() != 0) {
				BigDecimal bd = new BigDecimal((double) (floorRatesBean.getPersonCount() * 100) / floorRatesBean.getBedCount());

				manageFloorRuzhuRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
			} else {
				manageFloorRuzhuRate.setText("0.0%");
			}
			manageFloorRoomCount.setText("" + floorRatesBean.getRoomCount());
			manageFloorAllBedCount.setText("" + floorRatesBean.getBedCount());
			manageFloorReadyGraduateCount.setText("" + floorRatesBean.getGraduate());
			manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getEmptyBedCount() + "个");

			// Each key indexes ApartmentConst.MoRen_Room_Bed to pick a label, and keys past the
			// end of that array are dropped. Every map holds a single entry, so each grid cell
			// shows one label and count pair. If the map is missing or empty, no grid adapter is
			// set.
			Map<Integer, Integer> roomPersonCount = floorRatesBean.getRoomPersonCount();
			if (roomPersonCount != null && roomPersonCount.size() > 0) {
				List<HashMap<String, Integer>> mapList = new ArrayList<>();
				for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
					HashMap<String, Integer> map = new HashMap<>();
					if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
						map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
						mapList.add(map);
					}
				}
				RoomAdapter adapter = new RoomAdapter(mapList);
				floorRoomTypeList.setAdapter(adapter);
			}
		}
	}

	/**
	 * Besides setting up the title bar, this registers the activity with ObserverManager.
	 * onDestroy removes that registration.
	 */
	private void initTitle() {
		if (!TextUtils.isEmpty(name)) {
			titleTxt.setText(name);
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setTextColor(Color.WHITE);
		}
		if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
			tvTitle2.setVisibility(View.VISIBLE);
			tvTitle2.setTextColor(Color.WHITE);
			tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
		}
		rightText.setTextColor(Color.WHITE);
		rightText.setText("楼层切换");
		rightText.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		rightText2.setOnClickListener(this);
		shuidianYilan.setOnClickListener(this);
		layoutYilan.setOnClickListener(this);
		ObserverManager.getInstance().add(this);
	}

	/**
	 * super.onClick runs first. The views are then matched by identity against the bound fields.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == leftButton) {
			finish();
		} else if (v == manageFloorSwitch) {
			// Toggles between the two layouts and fetches data for whichever one becomes visible,
			// using the current floor bean's id.
			if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
				floorShapeListLayout.setVisibility(View.GONE);
				floorListLayout.setVisibility(View.VISIBLE);
				manageFloorSwitch.setText("切换图层>>");
				getListFloorData(floorRatesBean.getId());
			} else {
				floorShapeListLayout.setVisibility(View.VISIBLE);
				floorListLayout.setVisibility(View.GONE);
				manageFloorSwitch.setText("切换列表>>");
				getFloorData(premisesId, floorRatesBean.getId());
			}
		} else if (v == rightText) {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(rightText);
				}
			}
		} else if (v == rightText2) {
			// Sends the current room order to the server, left column first and then right.
			updateRoomSort();
		} else if (v == shuidianYilan) {
			startActivity(new Intent(this, HouseManageFloorWaterElcYiLanActivity.class)
					.putExtra("floorIdLists", floorIdLists)
					.putExtra("premisesId", premisesId)
					.putExtra("FloorRatesBean", floorRatesBean)
					.putExtra("premises", premises)
					.putExtra("TAG", TAG)
					.putExtra("name", name));
		} else if (v == layoutYilan) {
			startActivity(new Intent(this, HouseManageFloorYiLanActivity.class)
					.putExtra("floorIdLists", floorIdLists)
					.putExtra("premisesId", premisesId)
					.putExtra("premises", premises)
					.putExtra("FloorRatesBean", floorRatesBean)
					.putExtra("TAG", TAG)
					.putExtra("name", name));
		} else if (v == layoutTongji) {
			startActivity(new Intent(context, ApartmentStudentAccountingActivity.class)
					.putExtra("floorId", floorRatesBean.getId()));
		}
	}

	/**
	 * 获取房间内使用类型数据
	 */
	private void getHouseUseType() {
		// On a 200 response with a non-empty body, stores the room types and then calls
		// getFloorData. The progress indicator is hidden before parsing, and getFloorData shows it
		// again.
		showProcess();
		String mySendNoteUrl = "http://api.example:8080/api/app/apartment/setting/room/type/get";

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String result = responseInfo.result.toString();
							Logs.log("根据获取楼宇类型**************************" + result);

							stopProcess();
							JSONObject object = new JSONObject(result);
							// Code 200 means success. Any other response that has both a code and
							// a message shows those two; anything else shows a generic error.
							if (object != null && object.has("code") && object.optInt("code") == 200) {

								if (object.has("body")) {

									JSONArray body = object.getJSONArray("body");
									List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
									if (data != null) {
										if (data.size() <= 0) {
											showCustomToast("没有更多数据了");
										} else {
											premiseTypeBeanList.clear();
											premiseTypeBeanList.addAll(data);
											// On this first-load path the floor is fetched only
											// when the type list is non-empty. An empty list just
											// shows a toast.
											getFloorData(premisesId, floorRatesBean.getId());
										}
									}
								} else {
									showCustomToast("没有更多数据了");
								}

							} else if (object != null && object.has("code") && object.has("message")) {
								showCustomToast(object.optInt("code") + " : " + object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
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
	 * 更新房间排序
	 */
	private void updateRoomSort() {
		// PUTs a JSON body of the form {"roomList": [...]}, with the left rooms followed by the
		// right rooms.
		showProcess();
		String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/updateRoomSort";

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			// A new local list is built here, so the allRooms field used by the list layout is not
			// touched.
			List<Room> allRooms = new ArrayList<>();
			allRooms.clear();
			allRooms.addAll(leftRoomsBeanList);
			allRooms.addAll(rightRoomsBeanList);

			String jsonStr = "{\"roomList\":" + JSONBuilder.getBuilder().toJson(allRooms) + "}";
			params.setBodyEntity(new StringEntity(jsonStr, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();

							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code") && object.optInt("code") == 200) {
								showCustomToast("更新成功");
							} else if (object != null && object.has("code") && object.has("message")) {
								showCustomToast(object.optInt("code") + " : " + object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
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
	 * 获取楼层详细信息(列表)
	 *
	 * @param floorId 楼层Id
	 */
	private void getListFloorData(String floorId) {
		// Checks both ids, fetches the flat room list, copies it into allRooms and refreshes
		// RoomsAdapter. The progress indicator is hidden as soon as any response arrives.
		if (TextUtils.isEmpty(premisesId)) {
			showCustomToast("楼宇id为空");
			return;
		}
		if (TextUtils.isEmpty(floorId)) {
			showCustomToast("楼层id为空");
			return;
		}
		showProcess();
		String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getApartmentFloorDetailList";

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("premisesId", premisesId);
		params.addQueryStringParameter("floorId", floorId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						stopProcess();
						try {
							String result = responseInfo.result.toString();

							JSONObject object = new JSONObject(result);
							if (object.has("code") && object.optInt("code") == 200) {
								JSONObject body = object.getJSONObject("body");
								houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);

								if (houseManageFloorDetialBean != null) {
									// The list is cleared before anything is added, so a response
									// with no rooms empties the table.
									allRooms.clear();
									if (houseManageFloorDetialBean.getAllRooms() != null && houseManageFloorDetialBean.getAllRooms().size() > 0) {
										allRooms.addAll(houseManageFloorDetialBean.getAllRooms());
									}
									roomsAdapter.notifyDataSetChanged();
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
	 * 获取楼层详细信息
	 *
	 * @param premisesId 楼宇id
	 * @param floorId    楼层id
	 */
	private void getFloorData(String premisesId, String floorId) {
		// Checks both ids, fetches the floor's left and right rooms, and refills both column lists
		// in place.
		if (TextUtils.isEmpty(premisesId)) {
			showCustomToast("楼宇id为空");
			return;
		}
		if (TextUtils.isEmpty(floorId)) {
			showCustomToast("楼层id为空");
			return;
		}
		showProcess();
		String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getApartmentFloorDetail";

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("premisesId", premisesId);
		params.addQueryStringParameter("floorId", floorId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String result = responseInfo.result.toString();

							JSONObject object = new JSONObject(result);
							if (object.has("code") && object.optInt("code") == 200) {
								JSONObject body = object.getJSONObject("body");
								houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);

								if (houseManageFloorDetialBean != null) {
									leftRoomsBeanList.clear();
									rightRoomsBeanList.clear();
									leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
									rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
									leftAdapter.notifyDataSetChanged();
									rightAdapter.notifyDataSetChanged();

								}
							}

							// This is posted after any parsed response, including one whose code
							// is not 200, so the indicator always goes away 500 ms later.
							handler.sendEmptyMessageDelayed(1000, 500);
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
	 * Serves the room-type grid. Each item is a map built in setTopView.
	 */
	class RoomAdapter extends BaseAdapter {
		private List<HashMap<String, Integer>> mapList = new ArrayList<>();

		public RoomAdapter(List<HashMap<String, Integer>> mapList) {
			this.mapList = mapList;
		}

		@Override
		public int getCount() {
			return mapList.size();
		}

		@Override
		public HashMap<String, Integer> getItem(int position) {
			return mapList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RoomViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
				holder = new RoomViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RoomViewHolder) convertView.getTag();
			}
			HashMap<String, Integer> map = getItem(position);
			if (map != null) {
				// Every entry overwrites the same two TextViews, so if a map had several entries,
				// only the last one would stay visible.
				Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Integer> entry = iterator.next();
					holder.itemName.setText(entry.getKey() + ":");
					holder.itemNum.setText("" + String.valueOf(entry.getValue()));
				}
			}
			return convertView;
		}

		class RoomViewHolder {
			@Bind(R.id.item_name)
			TextView itemName;
			@Bind(R.id.item_num)
			TextView itemNum;

			RoomViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * Reads the activity's allRooms directly. getListFloorData refills that list and then calls
	 * notifyDataSetChanged.
	 */
	class RoomsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return allRooms != null && allRooms.size() > 0 ? allRooms.size() : 0;
		}

		@Override
		public Room getItem(int position) {
			return allRooms != null && allRooms.size() > 0 ? allRooms.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(HouseThingFloorActivity.this).inflate(R.layout.house_manage_floor_mainlv_item,
						parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Room item = getItem(position);
			// The sequence number starts at 1: position 0 shows "1", and it is set even when the
			// item is null.
			holder.floorItemRoomNo.setText("" + (position + 1));
			if (item != null) {
				if (!TextUtils.isEmpty(item.getRoomNum())) {
					holder.floorItemRoomNumber.setText(item.getRoomNum());
				}
				holder.floorItemRoomArea.setText(item.getArea() + "㎡");

				// A missing type name is set to empty text, so a recycled row does not keep the
				// previous room's type.
				if (!TextUtils.isEmpty(item.getRoomTypeName())) {
					holder.floorItemRoomUse.setText(item.getRoomTypeName());
				} else {
					holder.floorItemRoomUse.setText("");
				}

				// Shows the number of people and the number of empty beds, in the same format the
				// floor summary uses.
				holder.floorItemRoomBed.setText(item.getPersonCount() + "人/" + item.getEmptyBed() + "个");

			}
			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.floor_item_room_no)
			TextView floorItemRoomNo;
			@Bind(R.id.floor_item_room_number)
			TextView floorItemRoomNumber;
			@Bind(R.id.floor_item_room_area)
			TextView floorItemRoomArea;
			@Bind(R.id.floor_item_room_use)
			TextView floorItemRoomUse;
			@Bind(R.id.floor_item_room_bed)
			TextView floorItemRoomBed;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * Removes itself once the list it is attached to goes idle. This, together with the ACTION_UP
	 * check, is how mLayerOSL and mRoomOSL are detached after a gesture or fling.
	 */
	public class MyOnScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				recyclerView.removeOnScrollListener(this);
			}
		}
	}
}
