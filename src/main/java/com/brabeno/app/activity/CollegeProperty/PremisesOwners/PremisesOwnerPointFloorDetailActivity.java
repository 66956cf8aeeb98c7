/*
 * Shows one floor of a building. The screen has a header of occupancy counts and per-type person
 * counts taken from the floor record passed in the intent, a left and a right room list that
 * scroll together, and a flat table of all rooms. onCreate reads the extras, fills the title and
 * header, and builds the adapters and scroll sync before starting a request for room use types.
 * Only when that request returns at least one type does getFloorData fetch the rooms, refill the
 * three lists in place and refresh every adapter. observerUpData reruns the same chain.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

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
import android.widget.AdapterView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorWaterElcYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeProperty.config.StaffRecycleViewAdapter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list fields are never reassigned, only cleared and refilled, so references handed out in
 * initViews stay valid for the life of the activity.
 */
public class PremisesOwnerPointFloorDetailActivity extends NormalActivity implements ObserverListener {


    /**
     * The ids for the back button, the second title and the right text come from a different R
     * class than most fields, and titleTxt's id comes from another library's R class. The binder
     * uses the same classes.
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

    //头部信息
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;//房间数量
    @Bind(R.id.manage_floor_staff_room_count)
    TextView manageFloorStaffRoomCount;//员工房间数量
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;//入住/空床
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;//入住率
    /**
     * setTopView fills this with one cell per known room type. It gets no adapter at all when the
     * floor record carries no per-type counts.
     */
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;//房间分类人数
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;//头部信息
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;//左边listview（recycleview）
    //左右滑动的条
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    /**
     * initViews fills this with the building's floor position text when premises has one;
     * otherwise it keeps the text from the layout.
     */
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;//右边listview（recycleview）
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;//平面列表及滑动
    /**
     * Lists allRooms through RoomsAdapter, with pull refresh and load-more switched off in
     * initViews.
     */
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;//平面布局listvivew
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;//listvivew下面的标志

    /**
     * initViews hides this container when the TAG extra is non-empty, which removes the
     * water-and-electric entry from view.
     */
    @Bind(R.id.btn_lay)
    LinearLayout btnsLayout;
    @Bind(R.id.btn_water_and_electric)
    TextView btnWaterAndElectric;

    /**
     * Both adapters are created in initViews, the left one with side index 0 and the right one
     * with 1. onResume uses them, so initViews has to run first.
     */
    private StaffRecycleViewAdapter leftAdapter;
    private StaffRecycleViewAdapter rightAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;
    private RoomsAdapter roomsAdapter;
    private View leftVeiw;//预留底部空间
    private View rightView;//预留底部空间

    /**
     * getFloorData alone fills these lists, and it always rebuilds allRooms as the left rooms
     * followed by the right rooms.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private List<Room> allRooms = new ArrayList<>();//左右合并起来的房间

    private List<Room> selectList = new ArrayList<>();


    /**
     * May be null. In that case the header and floor title stay empty, and getFloorData receives a
     * null floor id and only shows a toast.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;//传入的某个楼层信息（包括使用率等信息）
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;//楼层列表信息
    private HouseManageFloorDetialBean houseManageFloorDetialBean;//楼与房间的详细数据

    /**
     * Sent both to the floor request and to the water-and-electric screen; an empty value stops
     * getFloorData before any request is made.
     */
    private String premisesId;
    private String name;
    /**
     * A non-empty TAG hides the button bar. TAG is also handed to both side adapters and forwarded
     * to the next screen.
     */
    private String TAG;

    private Premises premises;
    /**
     * Filled from the room-type request; a non-empty result is the condition for loading the
     * floor's rooms.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();

    /**
     * Detaches itself from the list it watches as soon as that list becomes idle, so a mirroring
     * listener lives only for one drag and its fling. A subclass that overrides
     * onScrollStateChanged must call super for this to happen.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    recyclerView.removeOnScrollListener(this);
                    break;
                }
            }
        }

    }

    /**
     * Added to the left list on touch-down. Every scroll step of the left list is applied to the
     * right list, so a step of dy = 120 on the left calls floorRightListview.scrollBy(0, 120).
     * This does not start mRoomOSL, which is attached only when the right list itself is touched.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };


    /**
     * The mirror of mLayerOSL in the other direction: while it is attached, scrolling of the right
     * list is copied onto the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    private int allRoomCount = 0;//该楼总房间数量

    /**
     * Order matters here. Views must be bound before the extras are shown, setTopView and
     * initTitle read floorRatesBean from the extras, and initViews must build the adapters before
     * getHouseUseType can deliver data into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_owner_point_floor_detail);
        ButterKnife.bind(this);
        // Any of these extras may be absent. The methods below check each one for null or empty
        // before showing it or sending it in a request.
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();//初始化头部
        setTopView();//设置头部统计信息
        initViews();
        getHouseUseType();//获取房间使用类型列表
    }

    /**
     * Runs after onCreate and again whenever the activity returns to the foreground. It empties
     * selectList, switches both side adapters out of selection mode and redraws them, which relies
     * on initViews having already created the adapters.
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

    private void initViews() {
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition())) {
            middleDirection.setText(premises.getFloorPosition());
        }
        // Any non-empty TAG hides the bar, whatever its value.
        if(!TextUtils.isEmpty(TAG)) {
            btnsLayout.setVisibility(View.GONE);
        }
        // The spacer footers are inflated without a parent, so layout parameters on the root of
        // the footer layout are not applied.
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);//初始化底部预留空间的view
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));//线性布局左边
        // Side index 0 marks the left list. The item click callback passed here has an empty body.
        leftAdapter = new StaffRecycleViewAdapter(this, leftRoomsBeanList, 0, TAG, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        // Both lists get the same item decoration, so their row spacing matches and the mirrored
        // scroll offsets line up.
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(leftAdapter);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));//线性布局右边
        rightAdapter = new StaffRecycleViewAdapter(this, rightRoomsBeanList, 1, TAG, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);

        setSyncScrollListener();//左右列表同步滑动

        // RoomsAdapter reads allRooms directly, so it only needs notifyDataSetChanged once
        // getFloorData has refilled that list.
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);

    }


    /**
     * Ignores content and reruns the whole load chain: room types first, then the floor's rooms.
     */
    @Override
    public void observerUpData(String content) {
        getHouseUseType();
    }


    /**
     * Two kinds of sync are set up. The NestedScrollViews copy each other's absolute offset with
     * scrollTo, and the RecyclerViews copy relative scroll steps through mLayerOSL and mRoomOSL.
     * The scrollTo sent back to the view that started a change lands on the offset it already has,
     * so no new change is reported and the pair does not loop.
     */
    private void setSyncScrollListener() {

        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                rightScrollView.scrollTo(i, i1);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                leftScrollView.scrollTo(i, i1);
            }
        });
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            // Runs before the list handles the event. When the list is idle, the event goes to
            // onTouchEvent to start or stop mirroring, and returning false leaves normal scrolling
            // to the list. While the list is already scrolling, events are not forwarded, so a
            // touch in mid-fling neither adds nor removes the listener.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            // The mirror is attached only if the right list is idle, so two lists flinging at once
            // do not push each other through both listeners. A touch that ends at the same scrollY
            // as it began removes the listener straight away, because no move to the idle state
            // will come to detach it.
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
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

        // Same logic as for the left list with the roles swapped: the right list attaches mRoomOSL
        // only while the left list is idle.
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
     * Does nothing when floorRatesBean is null. An empty staff occupancy rate is shown as 0%. The
     * numeric counts become text by string concatenation, and the occupancy line joins the person
     * count and the empty-room count with the unit text in the literal.
     */
    private void setTopView() {
        if (floorRatesBean != null) {
            manageFloorRuzhuRate.setText(!TextUtils.isEmpty(floorRatesBean.getStaffOccupancyRate()) ? floorRatesBean.getStaffOccupancyRate() : "0%");
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");
            manageFloorStaffRoomCount.setText(floorRatesBean.getStaffRoomCount() + "");
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getStaffEmptyRoomCount() + "个");

            // Each key is used as an index into ApartmentConst.MoRen_Room_Bed to find a label, and
            // keys at or past its length are dropped. With {1: 6, 9: 2} and a five-entry array,
            // only MoRen_Room_Bed[1] with 6 is kept, which gives one grid cell. Cells follow the
            // map's iteration order.
            Map<Integer, Integer> roomPersonCount = floorRatesBean.getRoomPersonCount();
            if (roomPersonCount != null && roomPersonCount.size() > 0) {
                List<HashMap<String, Integer>> mapList = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                    // Each cell gets its own single-entry map, which is what RoomAdapter.getView
                    // expects when it writes text from the entries.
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
     * Grid adapter over the single-entry maps built in setTopView. getItemId returns 0 for every
     * position.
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
        public HashMap<String, Integer> getItem(int i) {
            return mapList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses a recycled cell together with the holder stored in its tag. The loop writes the
         * name and count once for each entry, so a cell built from {label: 6} shows the label, a
         * colon and 6; with several entries the last one would be shown.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, viewGroup, false);
                view.setTag(new RoomViewHolder(view));
            }

            RoomViewHolder holder = (RoomViewHolder) view.getTag();
            final HashMap<String, Integer> map = getItem(i);
            if (map != null)
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText("" + String.valueOf(entry.getValue()));

                }
            return view;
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
     * Shows name as a white title when present, and the floor number with an F suffix, so floor
     * number 3 becomes 3F. Both right-side texts are hidden and the back button is shown whatever
     * the extras are.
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
        rightText.setVisibility(View.GONE);
        rightText2.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
    }


    /**
     * Reached through the debouncing listeners in the binder. The water-and-electric screen
     * receives the same five extras this screen received, so it opens for the same building and
     * floor.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.btn_water_and_electric})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            case R.id.btn_water_and_electric:
                startActivity(new Intent(context, HouseManageFloorWaterElcYiLanActivity.class)
                        .putExtra("premisesId", premisesId).putExtra("FloorRatesBean", floorRatesBean)
                        .putExtra("premises", premises).putExtra("TAG", TAG).putExtra("name", name));
                break;
        }
    }


    /**
     * 获取房间使用类型列表，成功后再获取楼层房间数据
     */
    private void getHouseUseType() {
        // stopProcess is called before the reply is parsed, so this spinner is gone before
        // getFloorData shows its own.
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/setting/room/type/get";
        RequestParams params = HttpTools.getRequestParams();
        // The user id here comes from the token info, while getFloorData sends the user info id
        // instead.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            stopProcess();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 with a body array counts as success. An empty array
                            // shows the no-more-data toast and ends the chain without loading any
                            // rooms.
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

                                            // Runs only after the types are stored. With no floor
                                            // record the floor id is null, and getFloorData stops
                                            // at its empty-id check with a toast.
                                            getFloorData(premisesId, floorRatesBean != null ? floorRatesBean.getId() : null);//获取楼与房间数据
                                        }

                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // An error reply with both fields shows the server code and
                                // message, so code 401 with message text becomes "401 : text". A
                                // reply missing either field gets the generic retry toast.
                                if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }

                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    // A network failure ends the progress spinner and shows a load-failure toast;
                    // the room lists keep whatever they held before.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * 获取楼层左右两侧的房间数据
     *
     * @param premisesId 楼宇id
     * @param floorId    楼层id
     */
    private void getFloorData(String premisesId, String floorId) {
        // Both ids are checked before any request is made. An empty building id is checked first,
        // so when both are empty only the building toast appears.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getApartmentFloorDetail";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // On code 200 with a parsed body, both side lists are replaced and
                            // allRooms is rebuilt. With 3 left rooms and 2 right rooms the table
                            // has 5 rows, and rows 1 to 3 are the left side. Any other code
                            // changes nothing and shows no message, and stopProcess runs in both
                            // cases.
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
                                        allRooms.clear();
                                        allRooms.addAll(leftRoomsBeanList);
                                        allRooms.addAll(rightRoomsBeanList);
                                        // All three adapters are refreshed together, so the side
                                        // lists and the table show the same response.
                                        leftAdapter.notifyDataSetChanged();
                                        rightAdapter.notifyDataSetChanged();
                                        roomsAdapter.notifyDataSetChanged();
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


    /**
     * Flat table over allRooms: an empty list gives zero rows and a null getItem, and getItemId is
     * the position itself.
     */
    class RoomsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allRooms != null && allRooms.size() > 0 ? allRooms.size() : 0;
        }

        @Override
        public Room getItem(int i) {
            return allRooms != null && allRooms.size() > 0 ? allRooms.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.house_manage_floor_mainlv_item, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }

            final ViewHolder holder = (ViewHolder) view.getTag();
            Room roomsBean = getItem(i);
            // Row numbers start at 1 and follow allRooms order, so the first right-side room is
            // numbered one past the last left-side room.
            holder.floorItemRoomNo.setText((i + 1) + "");
            if (roomsBean != null) {
                if (!TextUtils.isEmpty(roomsBean.getRoomNum())) {
                    holder.floorItemRoomNumber.setText(roomsBean.getRoomNum());
                }
                // The area is printed as returned, followed by a square-metre sign. The bed column
                // shows the person count and then the empty beds, in the same format as the
                // header's occupancy line.
                holder.floorItemRoomArea.setText(roomsBean.getArea() + "㎡");
                if (!TextUtils.isEmpty(roomsBean.getRoomTypeName())) {
                    holder.floorItemRoomUse.setText(roomsBean.getRoomTypeName());
                } else {
                    // Cleared explicitly because the row view may have been recycled from another
                    // room that had a use name.
                    holder.floorItemRoomUse.setText("");
                }
                holder.floorItemRoomBed.setText(roomsBean.getPersonCount() + "人/" + roomsBean.getEmptyBed() + "个");
            }

            return view;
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

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

}
