/*
 * Shows one floor of a building and lets the user assign a house type to chosen rooms or open the
 * gallery screen for them. onCreate reads the intent extras, fills the title and header counters
 * from the passed FloorRatesBean, builds the adapters, then calls getHouseUseType, whose success
 * calls getFloorData to refill the left and right room lists. The two lists scroll in lockstep
 * through paired listeners. A mode button turns on selection in both adapters; its confirm button
 * gathers the selected rooms and either runs getHouseModelData, the picker dialog and
 * doSetHouseModel (which reloads the floor on success) or launches PublicTujiActivity.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.PublicTujiActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.CollegeProperty.model.HouseType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an ObserverListener it is added to the shared ObserverManager in initTitle and removed in
 * onDestroy; while registered, any observerUpData call reloads the floor.
 */
public class PointFloorDetailActivity extends NormalActivity implements ObserverListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.right_text2)
    TextView rightText2;

    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    /**
     * Built in initViews, with index 0 for the left list and 1 for the right; the confirm actions
     * read selected rooms from both, left first.
     */
    private StaffRecycleViewAdapter leftAdapter;
    private StaffRecycleViewAdapter rightAdapter;

    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_staff_room_count)
    TextView manageFloorStaffRoomCount;
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;

    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    @Bind(R.id.middle_direction)
    TextView middleDirection;

    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;

    @Bind(R.id.manage_house_model_set_all)
    TextView manageHouseModelSetAll;
    @Bind(R.id.manage_floor_set_all_tuji)
    TextView manageHouseModelSetAllTuji;
    @Bind(R.id.btn_lay)
    LinearLayout btnsLayout;
    private View leftVeiw, rightView;
    /**
     * All three come from intent extras in onCreate; a non-empty TAG hides the action button bar
     * and is also passed to both side adapters.
     */
    private String premisesId, name, TAG;
    private Premises premises;
    /**
     * Header statistics for this floor from the intent; its id is the floor id that
     * getHouseUseType passes to getFloorData, so the room reload needs it to be non-null.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    /**
     * Cleared and refilled in place by getFloorData, then shown by leftAdapter and rightAdapter,
     * which were constructed with these same list objects.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>(), rightRoomsBeanList = new ArrayList<>();
    /**
     * selectList is rebuilt from both adapters on each confirm click and cleared on every
     * onResume.
     */
    private List<Room> allRooms = new ArrayList<>(), selectList = new ArrayList<>();
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft, headerAndFooterWrapperRight;
    /**
     * Holds the last floor detail parsed by getFloorData.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    private RoomsAdapter roomsAdapter;
    private int allRoomCount = 0;

    /**
     * Order matters: the extras are read first because initTitle, setTopView and initViews all
     * test them, and initViews must create both adapters before getHouseUseType can deliver rooms
     * and before onResume touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_floor_detail);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        initViews();
        getHouseUseType();
    }

    /**
     * Runs after onCreate and on every return to this screen, for example back from
     * PublicTujiActivity, and turns selection off in both lists each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectList.clear();
        rightAdapter.setSelect(false);
        leftAdapter.setSelect(false);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Unregisters before the superclass teardown, so the shared ObserverManager stops holding, and
     * calling back into, a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        ObserverManager.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Needs the bound view fields and TAG, so onCreate calls it after ButterKnife.bind and after
     * reading the extras.
     */
    private void initViews() {
        //显示楼层坐向
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition())) {
            middleDirection.setText(premises.getFloorPosition());
        }
        // A non-empty TAG hides the bar that holds both mode buttons, so selection can't be
        // started at all in that case.
        if (!TextUtils.isEmpty(TAG)) {
            btnsLayout.setVisibility(View.GONE);
        }
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The two side adapters differ only in the list they get and the 0/1 index; each list gets
        // its own LinearLayoutManager and a SpaceItemDecoration(4).
        leftAdapter = new StaffRecycleViewAdapter(this, leftRoomsBeanList, 0, TAG);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(leftAdapter);
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new StaffRecycleViewAdapter(this, rightRoomsBeanList, 1, TAG);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);
        // Installed once here; the scroll and touch listeners stay for the activity's whole life.
        setSyncScrollListener();
        // The flat room list has pull-to-refresh and load-more turned off, so it changes only when
        // its adapter is notified.
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
    }

    /**
     * The content string is ignored; any notification reloads room types and then the floor rooms,
     * the same chain that runs after a successful house type change.
     */
    @Override
    public void observerUpData(String content) {
        getHouseUseType();//更新楼层数据
    }

    /**
     * Two layers of syncing: each NestedScrollView copies its offset onto the other, and each
     * RecyclerView, once a finger goes down on it, forwards its own scroll deltas to the other
     * list until its scrolling ends.
     */
    private void setSyncScrollListener() {
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollTo on the other view fires that view's listener, which calls scrollTo back
                // with the same offsets; View.scrollTo does nothing when the position is
                // unchanged, so the pair settles instead of looping. E.g. left moves to y=120,
                // right goes to 120, right's listener asks left for 120, which it already has.
                rightScrollView.scrollTo(scrollX, scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX, scrollY);
            }
        });
        // Watches touches without consuming them, to decide when the left list becomes the one
        // that drives the right list.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // RecyclerView delivers later events to onTouchEvent only for a listener whose
                // intercept returned true; returning false keeps normal scrolling, so the event is
                // forwarded by hand. Forwarding only while this list is idle means a touch during
                // a fling does not attach a second copy of the forwarder.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Attaches only when the right list is idle too; while the right list is
                        // scrolling on its own, its forwarder is moving this list, and a forwarder
                        // in the opposite direction would push those deltas back.
                        if (floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            mLastY = rv.getScrollY();
                            rv.addOnScrollListener(mLayerOSL);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // An unchanged offset means the touch did not scroll, so the scroll state
                        // never changes and the forwarder could not remove itself; it is removed
                        // here. After a real scroll, MyOnScrollListener removes it once scrolling
                        // goes idle.
                        if (rv.getScrollY() == mLastY) {
                            rv.removeOnScrollListener(mLayerOSL);
                        }
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Mirror of the left listener with the roles swapped: a touch on the right list attaches
        // mRoomOSL, so the right list drives the left.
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
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            mLastY = rv.getScrollY();
                            rv.addOnScrollListener(mRoomOSL);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (rv.getScrollY() == mLastY) {
                            rv.removeOnScrollListener(mRoomOSL);
                        }
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    //左侧列表滚动时同步右侧列表
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        // Applies the left list's pixel deltas to the right list; scrollBy moves by the same
        // amount, so two lists that started aligned stay aligned while the left one is dragged or
        // flung.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };

    //右侧列表滚动时同步左侧列表
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        // Same as mLayerOSL in the other direction, applying the right list's deltas to the left
        // list.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * Base for both forwarders: it removes itself when its list returns to idle, after a drag or
     * after the fling that follows it, so forwarding lasts one gesture and the next ACTION_DOWN
     * attaches it again.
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

    /**
     * Reads only floorRatesBean; with no bean every header view keeps its layout text and the grid
     * gets no adapter.
     */
    private void setTopView() {
        if (floorRatesBean != null) {
            // An empty rate string falls back to 0%; the counts are shown as plain numbers.
            manageFloorRuzhuRate.setText(!TextUtils.isEmpty(floorRatesBean.getStaffOccupancyRate()) ? floorRatesBean.getStaffOccupancyRate() : "0%");//员工入住率
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");//房间总数
            manageFloorStaffRoomCount.setText(floorRatesBean.getStaffRoomCount() + "");//员工房总数
            // E.g. personCount 12 and staffEmptyRoomCount 3 show as 12人/3个.
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getStaffEmptyRoomCount() + "个");//员工入住床位/员工可入住床位
            Map<Integer, Integer> roomPersonCount = floorRatesBean.getRoomPersonCount();
            //房间床位类型Map集合
            if (roomPersonCount != null && roomPersonCount.size() > 0) {
                // Each key is an index into ApartmentConst.MoRen_Room_Bed and each value a count;
                // every kept entry becomes its own one-entry map, giving one grid cell per label.
                // Keys at or past the array length are dropped: with four labels, {1=6, 9=2}
                // yields a single cell, label 1 with 6. Cells follow the map's iteration order.
                List<HashMap<String, Integer>> mapList = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                    HashMap<String, Integer> map = new HashMap<>();
                    if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                        map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                        mapList.add(map);
                    }
                }
                // A new adapter is set on every call; mapList can be empty if every key was out of
                // range, which gives an empty grid.
                RoomAdapter adapter = new RoomAdapter(mapList);
                floorRoomTypeList.setAdapter(adapter);
            }
        }
    }

    /**
     * Grid adapter over the one-entry maps built by setTopView.
     */
    class RoomAdapter extends BaseAdapter {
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
            // Every cell reports id 0; BaseAdapter does not declare stable ids, so the grid does
            // not rely on these values.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomViewHolder holder;
            // Reuses the holder stored in a recycled view's tag, so the ButterKnife lookups happen
            // only when a cell is first inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                holder = new RoomViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomViewHolder) convertView.getTag();
            }
            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // Each map holds exactly one entry, because setTopView puts one per map, so the
                // loop sets the label and count once. E.g. label X with 4 shows as "X:" and "4".
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(String.valueOf(entry.getValue()) + "");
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
     * Each title view stays in its layout state when its extra is missing; e.g. floor number 3
     * shows as 3F.
     */
    private void initTitle() {
        //标题
        if (!TextUtils.isEmpty(name)) {
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }
        //楼层
        if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
        }
        // These exact strings are the state of the two mode buttons: onViewClicked compares the
        // current text against them, and the cancel and success paths set them back, so every
        // place must use identical strings.
        manageHouseModelSetAll.setText("户型设置");
        manageHouseModelSetAllTuji.setText("图集设置");
        // The two confirm buttons start hidden and are shown only while their mode is on.
        rightText.setVisibility(View.GONE);
        rightText2.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        // This registration pairs with the removal in onDestroy.
        ObserverManager.getInstance().add(this);
    }

    //房间数据列表
    class RoomsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null and empty allRooms both give zero rows, and getItem returns null in the same
            // cases.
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
                convertView = LayoutInflater.from(context).inflate(R.layout.house_manage_floor_mainlv_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Room item = getItem(position);
            holder.floorItemRoomNo.setText((position + 1) + "");//序号，按列表位置顺延
            if (item != null) {//房间信息：房间号、面积、户型、床位
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.floorItemRoomNumber.setText(item.getRoomNum());
                }
                // Area is printed as it is, followed by the square-metre sign, e.g. 25.5 shows as
                // 25.5㎡.
                holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                    holder.floorItemRoomUse.setText(item.getRoomTypeName());
                } else {
                    // Clearing the text explicitly keeps a recycled row from showing the previous
                    // room's type.
                    holder.floorItemRoomUse.setText("");
                }
                // Reads people/empty beds, e.g. 2 people and 1 empty bed show as 2人/1个.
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
     * Single handler for all five bound clickable views, dispatched by view id; the two confirm
     * cases gather rooms the same way and differ only in what they do with the ids.
     */
    @OnClick({R.id.left_button, R.id.right_text, R.id.right_text2, R.id.manage_house_model_set_all, R.id.manage_floor_set_all_tuji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // selectList is rebuilt from scratch on each click, left side first and then
                // right, e.g. two rooms picked on the left and one on the right give three ids in
                // that order; with none, only a toast is shown.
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
                    // Starts the house type chain: fetch the types, show the picker dialog, then
                    // submit.
                    getHouseModelData(roomIds);
                } else {
                    showCustomToast("请选择编辑项");
                }
                break;
            case R.id.right_text2:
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
                    // The ids go to PublicTujiActivity under the key roomIds as a serializable
                    // ArrayList; onResume turns selection off when this screen comes back.
                    startActivity(new Intent(context, PublicTujiActivity.class).putExtra("roomIds", roomIds));
                } else {
                    showCustomToast("请选择编辑项");
                }
                break;
            case R.id.manage_house_model_set_all:
                // The button's current label is the mode flag: the first label enters house type
                // selection, the second leaves it.
                String text = manageHouseModelSetAll.getText().toString();
                if (text.equals("户型设置")) {
                    // Entering turns on selection in both adapters, shows only the house type
                    // confirm button and disables the gallery button, so the two modes can't be on
                    // together.
                    rightAdapter.setSelect(true);
                    leftAdapter.setSelect(true);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    manageHouseModelSetAll.setText("取消户型设置");
                    rightText.setVisibility(View.VISIBLE);
                    rightText2.setVisibility(View.GONE);
                    manageHouseModelSetAllTuji.setEnabled(false);
                } else if (text.equals("取消户型设置")) {
                    rightAdapter.setSelect(false);
                    leftAdapter.setSelect(false);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    manageHouseModelSetAll.setText("户型设置");
                    rightText.setVisibility(View.GONE);
                    manageHouseModelSetAllTuji.setEnabled(true);
                }
                break;
            case R.id.manage_floor_set_all_tuji:
                String tujiText = manageHouseModelSetAllTuji.getText().toString();
                // The same toggle for the gallery mode: it shows rightText2 instead and disables
                // the house type button while it is on.
                if (tujiText.equals("图集设置")) {
                    rightAdapter.setSelect(true);
                    leftAdapter.setSelect(true);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    manageHouseModelSetAllTuji.setText("取消图集设置");
                    rightText.setVisibility(View.GONE);
                    rightText2.setVisibility(View.VISIBLE);
                    manageHouseModelSetAll.setEnabled(false);
                } else if (tujiText.equals("取消图集设置")) {
                    rightAdapter.setSelect(false);
                    leftAdapter.setSelect(false);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    manageHouseModelSetAllTuji.setText("图集设置");
                    rightText2.setVisibility(View.GONE);
                    manageHouseModelSetAll.setEnabled(true);
                }
                break;
        }
    }

    //获取当前楼层的楼层类型数据
    private void getHouseUseType() {
        // First step of every floor reload: fetch the room types, and only if a non-empty list
        // comes back, fetch the rooms.
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/"
                + "app/apartment/setting/room/type/get";
        RequestParams params = HttpTools.getRequestParams();
        // The user, college and token come from the global AppConstants state, so a signed-in
        // session must exist before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            // The spinner stops before parsing; if the floor request follows, it
                            // shows its own.
                            stopProcess();
                            JSONObject object = new JSONObject(result);
                            // There are three outcomes: code 200 parses the body; another code
                            // with a message toasts "code : message", e.g. "500 : <message>";
                            // anything else gives a generic failure toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<PremiseTypeBean> data = JSONBuilder.getBuilder()
                                            .jsonToObjects(body.toString(), PremiseTypeBean.class);
                                    if (data != null) {
                                        // An empty type list ends the chain with a toast, so the
                                        // rooms are not reloaded; a null parse result ends it
                                        // silently.
                                        if (data.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(data);
                                            // Relies on floorRatesBean being non-null; its id is
                                            // the floor to load.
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
                            // A malformed response only stops the spinner and logs the trace; no
                            // toast is shown.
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

    //获取楼层的所有房间数据
    private void getFloorData(String premisesId, String floorId) {
        // Both ids are checked before any request; an empty one only shows a toast and leaves the
        // lists as they were.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://app-server.example:8080/api/"
                    + "app/houseManage/getApartmentFloorDetail";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                JSONObject object = new JSONObject(result);
                                // Any code other than 200 is ignored apart from stopping the
                                // spinner, so the lists keep their previous rooms.
                                if (object.has("code") && object.optInt("code") == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                                    if (houseManageFloorDetialBean != null) {
                                        // Both side lists are cleared and refilled from the same
                                        // response before either adapter is notified.
                                        leftRoomsBeanList.clear();
                                        rightRoomsBeanList.clear();
                                        leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                        rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                        leftAdapter.notifyDataSetChanged();
                                        rightAdapter.notifyDataSetChanged();
                                    }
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
    }

    private void getHouseModelData(List<String> ids) {
        // The ids are not sent in this request; they are carried through to the dialog for the
        // later submit. Offline, it only shows a toast and selection mode stays on.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            final RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://app-server.example:8080/api/" + "app/apartment/property/housetype/get";
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt returns 0 when code is missing, so such a reply lands in the
                        // error branch; optString gives an empty message, making the toast "0 ".
                        if (object.optInt("code") == 200) {
                            // A 200 reply without a body array throws JSONException, which only
                            // stops the spinner.
                            JSONArray bodyArray = object.getJSONArray("body");
                            List<HouseType> tmplist = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), HouseType.class);
                            stopProcess();
                            if (tmplist != null && tmplist.size() > 0) {
                                // Names and ids go into parallel arrays, index for index, e.g.
                                // types {id a, name A} and {id b, name B} give vals [A, B] and
                                // keys [a, b]; both arrays reach showSelectDialog together.
                                String[] vals = new String[tmplist.size()];
                                String[] keys = new String[tmplist.size()];
                                for (int i = 0; i < vals.length; i++) {
                                    vals[i] = tmplist.get(i).getName();
                                    keys[i] = tmplist.get(i).getId();
                                }
                                showHouseModelDialog(vals, keys, ids);
                            } else {
                                showCustomToast("没有获取到户型信息");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取户型数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Holds the room ids until the user confirms; touching outside does not close the dialog.
     */
    private void showHouseModelDialog(final String[] vals, final String[] keys, final List<String> ids) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_model_select_dialog_layout, null);
        TextView editTitleText = (TextView) view.findViewById(R.id.edit_title_text);
        final TextView tvHouseModel = (TextView) view.findViewById(R.id.item_house_model);
        // Tapping the field opens showSelectDialog with the name and id arrays and the text view
        // to fill.
        tvHouseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(vals, keys, tvHouseModel);
            }
        });
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Cancel closes the dialog and fully leaves house type mode: selection off in both lists,
        // the mode label restored, the confirm button hidden and the gallery button enabled again.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightAdapter.setSelect(false);
                leftAdapter.setSelect(false);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                manageHouseModelSetAll.setText("户型设置");
                rightText.setVisibility(View.GONE);
                manageHouseModelSetAllTuji.setEnabled(true);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text means nothing was picked; the dialog stays open with a toast.
                String valstr = tvHouseModel.getText().toString().trim();
                if (TextUtils.isEmpty(valstr)) {
                    showCustomToast("户型不能为空");
                } else {
                    // The model id is read from the field's tag, so the tag must be set whenever
                    // the text is; a null tag would throw a NullPointerException here.
                    String modelId = tvHouseModel.getTag().toString();
                    doSetHouseModel(modelId, ids);
                    // The dialog closes as soon as the request starts, before any result; success
                    // or failure is reported by toasts from doSetHouseModel.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the chosen model id as a query parameter and the room ids in a JSON body; on success
     * it leaves house type mode, as cancel does, and reloads the floor.
     */
    private void doSetHouseModel(String modelId, List<String> ids) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            String mySendNoteUrl = "http://app-server.example:8080/api/"
                    + "app/apartment/property/housetype/setRoomIdsProperty";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roomPropertyId", modelId);
            params.setHeader("Content-Type", "application/json");
            try {
                // The body wraps the serialised id list under ids, encoded as UTF-8; e.g. a list
                // serialised as ["r1","r2"] gives {"ids":["r1","r2"]}.
                StringEntity bodyEntity = new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(ids) + "}", "utf-8");
                params.setBodyEntity(bodyEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        stopProcess();
                        // A non-200 reply shows no toast and leaves house type mode on.
                        if (object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("设置成功");
                            // This reset repeats the dialog's cancel handler step for step; keep
                            // the two in step when the mode labels or buttons change.
                            rightAdapter.setSelect(false);
                            leftAdapter.setSelect(false);
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                            manageHouseModelSetAll.setText("户型设置");
                            rightText.setVisibility(View.GONE);
                            manageHouseModelSetAllTuji.setEnabled(true);
                            getHouseUseType();//更新楼层数据
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("提交数据失败");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

}
