/*
 * Shows one floor of a building either as two scrollable columns of rooms (left and right) or,
 * after a toggle, as a single room list, with occupancy figures at the top. onCreate reads the
 * building and floor from the Intent, fills the header and summary, and wires up the adapters.
 * onResume then fetches the two-column layout for currentFloorId and the room-type list. A floor
 * popup changes currentFloorId and reloads whichever view is visible, and a menu popup switches
 * views. The column lists and selectList are shared state: the batch buttons turn on checkboxes in
 * both column adapters, then pass the chosen room ids to the next screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.adapter.RecycleViewLayoutYLAdapter;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks from the title bar, the batch buttons and the floor switch all reach onClick below,
 * because initTitle and initViews register this activity as their listener.
 */
public class HouseManageFloorYiLanActivity extends NormalActivity {

    /**
     * Opens the menu popup from onClick. initTitle and initViews both set it to GONE.
     */
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    /**
     * initTitle hides it. When it is clicked, it opens the same floor popup as manageFloorSwitch.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    /**
     * Tapping it sends the current order of both columns to the server through updateRoomSort.
     */
    @Bind(R.id.right_text2)
    TextView rightText2;
    //楼层使用率
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    //切换楼层
    @Bind(R.id.manage_floor_switch)
    TextView manageFloorSwitch;
    //总房间数
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    //总床位数
    @Bind(R.id.manage_floor_all_bed_count)
    TextView manageFloorAllBedCount;
    //入住/空床位
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;
    //左边recycle
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    //右边recycle
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    //图层结构
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    //房间列表
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    //列表结构布局
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;
    //房间类型列表
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;
    /**
     * The label doubles as a two-step state. The first tap turns on row checkboxes; the second
     * tap, once the label reads 下一步, submits the selection.
     */
    @Bind(R.id.manage_floor_set_all)
    TextView manageFloorSetAll;
    /**
     * Works the same two-step way as manageFloorSetAll, but the selected room ids go to the atlas
     * screen instead.
     */
    @Bind(R.id.manage_floor_set_all_tuji)
    TextView manageFloorSetAllTuji;
    //手动布图和基础设施
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    //楼层朝向
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    //左边的scrollview
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    //右边的scrollview
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    /**
     * Footer views for each column. They are added to the HeaderAndFooterWrapper objects, which
     * the RecyclerViews use as their adapters.
     */
    private View leftVeiw, rightView;

    /**
     * popupWindow is the floor picker and is built only when floorIdLists is non-empty.
     * popupWindow2 is the view menu built in initTitle. onClick null-checks both before showing
     * them.
     */
    private PopupWindow popupWindow, popupWindow2;

    //左边数据列表
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    //右边数据列表
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    //所有的房间
    private List<Room> allRooms = new ArrayList<>();
    //勾选的房间
    private List<Room> selectList = new ArrayList<>();

    /**
     * Each column adapter wraps its own list (leftRoomsBeanList or rightRoomsBeanList) and is the
     * one that tracks checkbox selection. getSelectList is read from these, not from the wrappers.
     */
    private RecycleViewLayoutYLAdapter leftAdapter;
    private RecycleViewLayoutYLAdapter rightAdapter;
    /**
     * Reads the allRooms field directly, so it shows the list view only after getListFloorData
     * refills allRooms.
     */
    private RoomsAdapter roomsAdapter;

    /**
     * The RecyclerViews use these wrappers as their adapters, so getFloorData and the batch
     * buttons send change notifications to the wrappers rather than to the inner adapters.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;
    //楼层数组
    private ArrayList<String> floorIdLists = new ArrayList<>();
    /**
     * Holds one label per entry of floorIdLists, in the same order, so row i of the floor popup
     * maps to floorIdLists.get(i).
     */
    private ArrayList<String> popFloors = new ArrayList<>();
    //页面必带的值****************************************************************************************
    private String premisesId;//楼宇id
    private Premises premises;//楼宇的实体类对象
    private String name;//楼宇的名称
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;//楼层的实体类对象
    private String currentFloorId;//当前选中的楼层id
    private String TAG;//标志位，不为空时隐藏批量设置按钮
    /**
     * Replaced by whichever of getFloorData or getListFloorData answered last.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;//总的楼层数据的对象


    /**
     * Index 2 is rewritten in place whenever the view mode is toggled, and menuPopAdapter reads
     * the array live. Tapping indices 0 or 1 only closes the menu.
     */
    private String[] menuStrings = new String[]{
            "水电一览", "布局一览", "切换列表"
    };


    /**
     * The order matters here. ButterKnife.bind must come after setContentView, and the
     * FloorRatesBean extra must be present, because its id is read without a check to become the
     * first selected floor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_floor_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        currentFloorId = floorRatesBean.getId();
        // Replaces the field's empty list with the Intent extra, which may be null. initViews
        // checks for null before building the floor popup.
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        // initViews creates the wrappers and roomsAdapter, which the network callbacks fired from
        // onResume later notify.
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Always reloads the column layout for the currently selected floor, even in list mode.
        getFloorData(premisesId, currentFloorId);
        // Refreshes premiseTypeBeanList, so each resume starts two requests, and each request
        // shows the progress indicator.
        getHouseUseType();
    }

    /**
     * Sets up the whole body of the screen: the direction label, batch-button visibility, the two
     * column RecyclerViews with add-room footers, scroll syncing, the list adapter, the floor
     * popup, and the footer clicks that open the add-room screen.
     */
    private void initViews() {
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition())) {
            middleDirection.setText(premises.getFloorPosition());
        }
        //判断标志位，不为空时隐藏批量设置按钮
        if (!TextUtils.isEmpty(TAG)) {
            manageFloorSetAllTuji.setVisibility(View.GONE);
            manageFloorSetAll.setVisibility(View.GONE);
        }
        rightButton.setVisibility(View.GONE);
        houseManageFloorHandDisLayout.setVisibility(View.GONE);
        manageFloorSetAll.setOnClickListener(this);
        manageFloorSetAllTuji.setOnClickListener(this);
        //左边增加
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        //右边增加
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The third argument tells the columns apart (0 for left, 1 for right). TAG is passed on
        // to the adapter as well.
        leftAdapter = new RecycleViewLayoutYLAdapter(this, leftRoomsBeanList, 0, TAG);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper<>(leftAdapter);
        // The footer is the add-room row at the end of each column. Its click handler is set
        // further down in this method.
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RecycleViewLayoutYLAdapter(this, rightRoomsBeanList, 1, TAG);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper<>(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(headerAndFooterWrapperRight);

        //set滚动同步
        setSyncScrollListener();
        manageFloorSwitch.setOnClickListener(this);
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        // Pull-to-refresh and load-more are off. The list is refilled only by getListFloorData.
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
        // Labels are built from position and not from server floor numbers. For example, three ids
        // give 1楼, 2楼 and 3楼. With no ids, popupWindow stays null and tapping the floor switch
        // does nothing.
        if (floorIdLists != null && floorIdLists.size() > 0) {
            popFloors.clear();
            for (int i = 0; i < floorIdLists.size(); i++) {
                popFloors.add((i + 1) + "楼");
            }
            initSwitchFloorPop();
        }
        //点击左边增加
        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick() == false) {
                    // Direction 0 means the left column and 1 the right, matching the column index
                    // given to each adapter. When this screen resumes, onResume reloads the
                    // columns, so a newly added room appears.
                    startActivity(new Intent(HouseManageFloorYiLanActivity.this, HouseManageRoomAddActivity.class).putExtra("direction", 0).putExtra("premisesId", premisesId).putExtra("floorId", currentFloorId));
                }
            }
        });
        //点击右边增加
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick() == false) {
                    startActivity(new Intent(HouseManageFloorYiLanActivity.this, HouseManageRoomAddActivity.class).putExtra("direction", 1).putExtra("premisesId", premisesId).putExtra("floorId", currentFloorId));
                }
            }
        });
    }

    /**
     * Links the two columns in two ways. The NestedScrollViews mirror each other's absolute
     * position, and each RecyclerView replays its scroll deltas on the other through a one-shot
     * scroll listener.
     */
    private void setSyncScrollListener() {
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollTo to a position the view already has produces no further change callback,
                // so mirroring stops after one round trip instead of looping.
                rightScrollView.scrollTo(scrollX, scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX, scrollY);
            }
        });
        // On ACTION_DOWN, while the right list is idle, mLayerOSL is attached so that this list's
        // scroll deltas are replayed on the right list. If the finger lifts with no change in
        // scroll, the listener is removed again. The idle check on the other list keeps both lists
        // from forwarding to each other at the same time.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Touches are only tracked when this list is
                // not already scrolling. Returning false never takes over the touch stream.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    // Records the view's scroll Y, which ACTION_UP compares against to decide
                    // whether any scrolling happened.
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Mirror of the left-list handler: it attaches mRoomOSL so this list's deltas drive the
        // left list, but only while the left list is idle.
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
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Attached to the left list. Each delta is replayed on the right list, for example dy 30 on
     * the left becomes scrollBy(0, 30) on the right. The base class removes the listener once
     * scrolling goes idle.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    /**
     * Attached to the right list and replays its deltas on the left list. Like mLayerOSL, it
     * removes itself when the scroll settles.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * Rows are the popFloors labels. Recycled row views are reused and only their text is
     * rewritten.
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
                convertView = LayoutInflater.from(HouseManageFloorYiLanActivity.this).inflate(R.layout.pop_list_item, parent,
                        false);
            }
            String text = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(text);
            return convertView;
        }
    };
    /**
     * Reads menuStrings live, so calling notifyDataSetChanged after a label is rewritten shows the
     * new text.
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
                convertView = LayoutInflater.from(HouseManageFloorYiLanActivity.this).inflate(R.layout.pop_list_item, parent,
                        false);
            }
            String text = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(text);
            return convertView;
        }
    };

    /**
     * Picking row i sets currentFloorId to floorIdLists.get(i), sets the title to the floor label,
     * and reloads whichever view is visible. Whether the shape layout is visible is the only
     * record of the current mode.
     */
    private void initSwitchFloorPop() {
        View layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null,
                true);
        ListView listView = (ListView) layout.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String floorId = floorIdLists.get(position);
                currentFloorId = floorId;
                // The expression evaluates left to right, so the integers are added before the
                // string is appended. For example, row 2 gives 2 + 1 = 3 and then "3F".
                tvTitle2.setText(position + 1 + "F");
                if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                    getFloorData(premisesId, floorId);
                } else {
                    getListFloorData(floorId);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(layout);// 设置要显示的view
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Builds the view menu. Its third row toggles between the column layout and the list layout,
     * rewrites its own label to name the other mode, and fetches data for the mode now shown.
     */
    private void initFloorPop() {
        View layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null,
                true);
        ListView listView = (ListView) layout.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setAdapter(menuPopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                            floorShapeListLayout.setVisibility(View.GONE);
                            floorListLayout.setVisibility(View.VISIBLE);
                            menuStrings[position] = "切换图层";
                            menuPopAdapter.notifyDataSetChanged();
                            // List mode gets its data from a separate request, so switching always
                            // fetches fresh data for currentFloorId.
                            getListFloorData(currentFloorId);
                        } else {
                            floorShapeListLayout.setVisibility(View.VISIBLE);
                            floorListLayout.setVisibility(View.GONE);
                            menuStrings[position] = "切换列表";
                            menuPopAdapter.notifyDataSetChanged();
                            getFloorData(premisesId, currentFloorId);
                        }
                        break;
                }
                popupWindow2.dismiss();
            }
        });
        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(layout);// 设置要显示的view
        popupWindow2.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
        popupWindow2.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());// 设置背景
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setTouchable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
    }


    /**
     * Fills the summary from the Intent's floor bean. The occupancy rate is personCount × 100 /
     * bedCount, rounded half-up to 2 decimals. For example, 7 people in 9 beds gives 700 / 9 =
     * 77.777…, shown as "77.78%". With zero beds it shows "0.0%" and no division happens.
     */
    private void setTopView() {
        if (floorRatesBean != null) {
            if (floorRatesBean.getBedCount() != 0) {
                BigDecimal bd = new BigDecimal((double) (floorRatesBean.getPersonCount() * 100) / floorRatesBean.getBedCount());
                manageFloorRuzhuRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                        + "%");
            } else {
                manageFloorRuzhuRate.setText("0.0%");
            }
            manageFloorRoomCount.setText("" + floorRatesBean.getRoomCount());
            manageFloorAllBedCount.setText("" + floorRatesBean.getBedCount());
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getEmptyBedCount() + "个");
            // Keys index into ApartmentConst.MoRen_Room_Bed, and keys not below its length are
            // dropped. Each kept entry becomes a one-entry map for RoomAdapter. For example, key 2
            // with value 5 becomes {MoRen_Room_Bed[2]: 5}. A null or empty map leaves the grid
            // without an adapter.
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
     * Fills the title and floor label, hides rightButton and rightText, sets the batch-button
     * labels, registers click listeners, and builds the view menu. The batch labels set here are
     * the exact strings onClick compares against, so changing one means changing the other.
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
        rightButton.setVisibility(View.GONE);
        manageFloorSetAll.setText("批量设置床位");
        manageFloorSetAllTuji.setText("批量设置图集");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        initFloorPop();

    }


    /**
     * super.onClick runs first. After that, the fast-double-click check filters every branch, and
     * views are matched by identity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (UIUtil.isFastDoubleClick() == false) {
            if (v == leftButton) {
                finish();
            } else if (v == manageFloorSwitch) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(manageFloorSwitch);
                    }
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
                updateRoomSort();
            } else if (v == manageFloorSetAll) {
                // The label is a two-step state. The first tap enables checkboxes in both column
                // adapters and changes the label to 下一步. Later taps collect the checked rooms,
                // left column first. If nothing is checked, a toast appears and selection mode
                // stays on.
                String buttonText = manageFloorSetAll.getText().toString();
                if (buttonText.equals("批量设置床位")) {
                    //设置成可以勾选
                    rightAdapter.setSelect(true);
                    leftAdapter.setSelect(true);
                    headerAndFooterWrapperLeft.notifyDataSetChanged();
                    headerAndFooterWrapperRight.notifyDataSetChanged();
                    manageFloorSetAll.setText("下一步");
                } else if (buttonText.equals("下一步")) {
                    //下一步
                    selectList.clear();
                    if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                        selectList.addAll(leftAdapter.getSelectList());
                    }
                    if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                        selectList.addAll(rightAdapter.getSelectList());
                    }
                    if (selectList.size() > 0) {
                        // Only the room ids go to the next screen, with left-column rooms ahead of
                        // right-column rooms.
                        ArrayList<String> roomIds = new ArrayList<>();
                        for (Room item : selectList) {
                            roomIds.add(item.getId());
                        }
                        // The bed-setting screen receives the ids together with premisesId. The
                        // atlas branch below passes the ids alone.
                        startActivity(new Intent(this, OpenSetRoomMessageActivity.class).putExtra("roomIds", roomIds).putExtra("premisesId", premisesId));
                    } else {
                        showCustomToast("请选择编辑项");
                    }
                }
            } else if (v == manageFloorSetAllTuji) {
                // Follows the same two-step label logic as manageFloorSetAll, sharing selectList
                // and the adapters' selections.
                String buttonText = manageFloorSetAllTuji.getText().toString();
                if (buttonText.equals("批量设置图集")) {
                    //设置成可以勾选
                    rightAdapter.setSelect(true);
                    leftAdapter.setSelect(true);
                    headerAndFooterWrapperLeft.notifyDataSetChanged();
                    headerAndFooterWrapperRight.notifyDataSetChanged();
                    manageFloorSetAllTuji.setText("下一步");
                } else if (buttonText.equals("下一步")) {
                    //下一步
                    selectList.clear();
                    if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                        selectList.addAll(leftAdapter.getSelectList());
                    }
                    if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                        selectList.addAll(rightAdapter.getSelectList());
                    }
                    if (selectList.size() > 0) {
                        ArrayList<String> roomIds = new ArrayList<>();
                        for (Room item : selectList) {
                            roomIds.add(item.getId());
                        }
                        //选择公共图集
                        startActivity(new Intent(this, PublicTujiActivity.class).putExtra("roomIds", roomIds));
                    } else {
                        showCustomToast("请选择编辑项");
                    }
                }
            } else if (v == rightButton) {
                if (popupWindow2 != null) {
                    if (popupWindow2.isShowing()) {
                        popupWindow2.dismiss();
                    } else {
                        popupWindow2.showAsDropDown(rightButton);
                    }
                }
            }

        }

    }

    /**
     * Filled by getHouseUseType. It is replaced only when the server returns a non-empty list.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();


    /**
     * Requests the room types with GET, sending the user, college and token. On code 200 with a
     * body array, it replaces premiseTypeBeanList; an empty array only shows a toast. Any other
     * code that comes with a message shows "code : message"; everything else shows a generic
     * toast. A JSON parse error also stops the progress indicator but shows nothing.
     */
    private void getHouseUseType() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/setting/room/type/get";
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
                            JSONObject json = new JSONObject(result);
                            if (json != null && json.has("code")
                                    && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    JSONArray body = json.getJSONArray("body");
                                    List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                                    if (data != null) {
                                        if (data.size() <= 0) {
                                            showCustomToast( "没有更多数据了");
                                        } else {
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(data);
                                        }
                                    }
                                } else {
                                    showCustomToast( "没有更多数据了");
                                }
                            } else if (json != null && json.has("code")
                                    && json.has("message")) {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            } else {
                                showCustomToast( "发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String message) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Sends the current room order with PUT as JSON: left-column rooms first, then right, in the
     * order the lists hold now. For example, two rooms give {"roomList":[{…},{…}]}. The reply only
     * selects which toast to show.
     */
    private void updateRoomSort() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/updateRoomSort";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // This local list shadows the allRooms field, so the list-mode data is neither used
            // nor changed here.
            List<Room> allRooms = new ArrayList<>();
            allRooms.clear();
            allRooms.addAll(leftRoomsBeanList);
            allRooms.addAll(rightRoomsBeanList);
            params.setBodyEntity(new StringEntity("{\"roomList\":" + JSONBuilder.getBuilder().toJson(allRooms) + "}",
                    "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            if (json != null && json.has("code")
                                    && json.optInt("code") == 200) {
                                showCustomToast("更新成功");
                            } else if (json != null && json.has("code")
                                    && json.has("message")) {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            } else {
                                showCustomToast( "发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String message) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * Loads the list view for one floor. If either id is empty, it shows a toast and returns
     * before any request. On code 200 it clears allRooms, refills it from the body's allRooms when
     * that list is non-empty, and refreshes roomsAdapter. Other codes change nothing and show no
     * toast.
     */
    private void getListFloorData(String floorId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getApartmentFloorDetailList";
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
                        // The progress indicator stops before parsing, so a slow or failed parse
                        // does not leave it showing.
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            if (json.has("code") && json.optInt("code") == 200) {
                                JSONObject body = json.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                                if (houseManageFloorDetialBean != null) {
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
                    public void onFailure(HttpException e, String message) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //获取楼层的数据
    private void getFloorData(String premisesId, String floorId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getApartmentFloorDetail";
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
                            JSONObject json = new JSONObject(result);
                            if (json.has("code") && json.optInt("code") == 200) {
                                JSONObject body = json.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                                if (houseManageFloorDetialBean != null) {
                                    leftRoomsBeanList.clear();
                                    rightRoomsBeanList.clear();
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    headerAndFooterWrapperLeft.notifyDataSetChanged();
                                    headerAndFooterWrapperRight.notifyDataSetChanged();

                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String message) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    //房间类型的适配器
    class RoomAdapter extends BaseAdapter {
        /**
         * Each map holds one entry, a label and its person count, built in setTopView.
         */
        private List<HashMap<String, Integer>> mapList;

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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.premises_floor_room_type_item, parent, false);
                // The holder is stored in the row's tag and binds its views through ButterKnife
                // once per inflated row.
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // Every entry is written into the same two views. With one entry per map, the row
                // shows "label:" followed by the count.
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText("" + entry.getValue());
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
     * Shows allRooms as a plain list. The count is 0 when the list is empty, and getView writes
     * each room's number, area, type and bed counts into the row.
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
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageFloorYiLanActivity.this).inflate(R.layout.house_manage_floor_mainlv_item, parent,
                        false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Room item = getItem(position);
            // The row number comes from position + 1, not from the room data.
            holder.floorItemRoomNo.setText("" + (position + 1));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.floorItemRoomNumber.setText(item.getRoomNum());
                }
                holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                    holder.floorItemRoomUse.setText(item.getRoomTypeName());
                } else {
                    // Writing an empty string means a recycled row does not keep the previous
                    // room's type.
                    holder.floorItemRoomUse.setText("");
                }
                // The format is people/empty beds, for example "3人/1个".
                holder.floorItemRoomBed.setText(item.getPersonCount() + "人/" + item.getEmptyBed() + "个");
            }
            return convertView;
        }

        /**
         * The five fields are set through RoomsAdapter$ViewHolder$$ViewBinder when the constructor
         * calls ButterKnife.bind.
         */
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

    //滚动停止后移除自身，结束联动滚动
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Removing the listener at idle makes each forwarding listener last for one gesture
            // only. The next ACTION_DOWN on an idle pair attaches it again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }
}
