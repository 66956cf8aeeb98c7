/*
 * Shows one floor of a building and lets staff assign students to beds. The header comes from the
 * FloorRatesBean extra, and the body switches between a plan view and a plain room list; the plan
 * view has left and right room columns around a corridor label. onResume loads room types, and the
 * success path of that request calls getFloorData to fill the plan. The mode toggle and the floor
 * popup load data for whichever view is visible, using the id held in floorRatesBean. A bed tap
 * returns through onActivityResult to saveMember, which reloads the plan; scroll listeners keep
 * the two columns in step, and rightText2 uploads the column order.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStuBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.OpenSetRoomMessageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HandRecycleViewAdapter;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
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

public class HandHouseManageFloorActivity extends NormalActivity{



    /**
     * These four use ids from com.brabeno.app.sxsfdx.R and io.rong.imkit.R rather than the R
     * imported here. The binder looks them up under the same classes.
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
    WarpGridView floorRoomTypeList;//房间类型统计
    @Bind(R.id.manage_floor_set_all)
    TextView manageFloorSetAll;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    /**
     * Floor shown by this screen, read from the intent. Picking another floor in the popup
     * overwrites its id, so later reloads, footer clicks and bed saves all target the picked
     * floor.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    private String premisesId;
    private String name;

    /**
     * Room columns of the plan view. These are the exact instances passed to leftAdapter and
     * rightAdapter. For that reason getFloorData refills them with clear and addAll instead of
     * assigning new lists, and updateRoomSort sends the left rooms first, then the right.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    /**
     * Backs RoomsAdapter in list mode. getListFloorData replaces its contents each time it loads.
     */
    private List<Room> allRooms = new ArrayList<>();//行列单层数据混合在一起的
    /**
     * Floor ids from the intent, in the same order as popFloors; index i of one matches index i of
     * the other. The list is null when the extra is absent.
     */
    private ArrayList<String> floorIdLists = new ArrayList<>();
    /**
     * Popup labels, one per floor id. Three ids give "1楼", "2楼", "3楼".
     */
    private ArrayList<String> popFloors = new ArrayList<>();
    private PopupWindow popupWindow;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    private HandRecycleViewAdapter leftAdapter;
    private HandRecycleViewAdapter rightAdapter;
    private RoomsAdapter roomsAdapter;
    /**
     * Rebuilt from both adapters' selections on each "下一步" click.
     */
    private List<Room> selectList = new ArrayList<>();
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initTitle and setTopView, because both use name and
        // floorRatesBean. ButterKnife.bind comes first because all three init methods write to
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_floor_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        // Replaces the empty default list with the intent's value, which may be null.
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        initTitle();
        setTopView();//顶部上面
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the room-add and batch-setting screens.
        // The request's success path ends in getFloorData, so the plan view reloads each time.
        getHouseUseType();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Hidden from the start; nothing else in this class changes its visibility.
        houseManageFloorHandDisLayout.setVisibility(View.GONE);

        //初始化
        manageFloorSetAll.setOnClickListener(this);
        // One footer per column is inflated once and appended to that column's wrapper. Clicking a
        // footer opens the room-add screen with direction 0 for the left side and 1 for the right
        // side.
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);

        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a bed opens the member search screen for request 1001. position and bedListBean
        // are the two extras that onActivityResult reads back. The object passed to the callback
        // is cast to BedList, so the adapter has to pass one.
        leftAdapter = new HandRecycleViewAdapter(this, leftRoomsBeanList, new HandRecycleViewAdapter.OnRecycleClickListener() {
            @Override
            public void onItemViewClick(int type, int position, Object object) {
                Intent intent1 = new Intent(context, SearchRoomMemberActivity.class);
                intent1.putExtra("position", position);
                intent1.putExtra("sex", type);
                BedList bed = (BedList) object;
                intent1.putExtra("bedListBean", bed);
                startActivityForResult(intent1, 1001);
            }
        });
        // The RecyclerView's adapter is the wrapper, not leftAdapter. Refreshes therefore call
        // notifyDataSetChanged on the wrapper so the footer row is counted too.
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new HandRecycleViewAdapter(this, rightRoomsBeanList, new HandRecycleViewAdapter.OnRecycleClickListener() {
            @Override
            public void onItemViewClick(int type, int position, Object object) {
                Intent intent1 = new Intent(context, SearchRoomMemberActivity.class);
                intent1.putExtra("position", position);
                intent1.putExtra("sex", type);
                BedList bed = (BedList) object;
                intent1.putExtra("bedListBean", bed);
                startActivityForResult(intent1, 1001);
            }
        });
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.setAdapter(headerAndFooterWrapperRight);
        // Registered only after both RecyclerViews have adapters; it wires scroll mirroring
        // between the scroll views and between the lists.
        setSyncScrollListener();
        manageFloorSwitch.setOnClickListener(this);

        roomsAdapter = new RoomsAdapter();
        // Pull-to-refresh and load-more are turned off because the list is filled only by
        // getListFloorData.
        floorDataListview.setAdapter(roomsAdapter);
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);//关閉刷新加載

        // The popup is built only when floor ids exist. Otherwise popupWindow stays null, and the
        // rightText click in onClick does nothing.
        if (floorIdLists != null && floorIdLists.size() > 0) {
            popFloors.clear();
            for (int i = 0; i < floorIdLists.size(); i++) {
                popFloors.add((i + 1) + "楼");
            }
            initSwitchFloorPop();
        }


        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // floorRatesBean.getId() is read at click time, so the new room is added to the
                // floor currently picked in the popup.
                startActivity(new Intent(HandHouseManageFloorActivity.this, HouseManageRoomAddActivity.class).putExtra("direction", 0).putExtra("premisesId", premisesId).putExtra("floorId", floorRatesBean.getId()));

            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HandHouseManageFloorActivity.this, HouseManageRoomAddActivity.class).putExtra("direction", 1).putExtra("premisesId", premisesId).putExtra("floorId", floorRatesBean.getId()));
            }
        });

    }

    //============================滚动同步=======================

    private void setSyncScrollListener() {

        // Each scroll view copies the other's position. The mirroring stops after one hop:
        // View.scrollTo fires a scroll-change callback only when the position actually changes,
        // and the echo lands on the position already held.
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


        // Lets the left list lead a scroll. On finger down, if the right list is idle, the touch
        // listener records the scroll Y and attaches mLayerOSL. On finger up at the same scroll Y,
        // it detaches the listener again.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            //该方法来到达当寻找到手指触摸的视线滚动，这个条件满足，执行onTouchEvent方法，然后就在该方法上完成同步滚动。
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The touch is forwarded only while this list is idle. Returning false never
                // claims the gesture, so the RecyclerView keeps doing its own scrolling.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The other list must be idle, so only one list at a time attaches a follower
                // listener. If both had one, each scrollBy would drive the other.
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
        // Mirror of the left-list setup. Here the right list leads, and mRoomOSL scrolls the left
        // list.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            //该方法来到达当寻找到手指触摸的视线滚动，这个条件满足，执行onTouchEvent方法，然后就在该方法上完成同步滚动。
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
     * While attached to the left list, this listener applies every scroll delta to the right list.
     * For example, a 40 px downward move on the left scrolls the right list 40 px down too.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };

    /**
     * The reverse of mLayerOSL. Deltas from the right list are applied to the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /* 创建一个onscrollListener，让产生的onscroll事件产生的scroll自我注销。
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The listener removes itself once scrolling stops, after a drag or after a fling
            // ends. So each follower lasts for a single gesture, and the next finger down attaches
            // it again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }

    /**
     * List-mode rows, one per room in allRooms, in the order the server returned them.
     */
    class RoomsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Gives 0 rows for a null or empty list, and getItem returns null in that case.
            return (allRooms != null && allRooms.size() > 0) ? allRooms.size() : 0;
        }

        @Override
        public Room getItem(int position) {
            return (allRooms != null && allRooms.size() > 0) ? allRooms.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            if (null == v) {
                v = LayoutInflater.from(HandHouseManageFloorActivity.this).inflate(R.layout.house_manage_floor_mainlv_item, parent, false);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            Room room = getItem(position);
            // The row label is the 1-based position, so the first room shows "1", whatever its
            // room number.
            holder.floorItemRoomNo.setText("" + (position + 1));
            if (room != null) {
                if (!TextUtils.isEmpty(room.getRoomNum())) {
                    holder.floorItemRoomNumber.setText(room.getRoomNum());
                }
                // The area is shown with a "㎡" suffix, for example 20 becomes "20㎡".
                holder.floorItemRoomArea.setText(room.getArea() + "㎡");
                if (!TextUtils.isEmpty(room.getTypeName())) {
                    holder.floorItemRoomUse.setText(room.getTypeName());
                } else {
                    // Cleared explicitly, so a recycled row does not keep the previous room's
                    // type.
                    holder.floorItemRoomUse.setText("");
                }
                // Shows occupants and empty beds. For example, 3 people and 1 empty bed gives
                // "3人/1个".
                holder.floorItemRoomBed.setText(room.getPersonCount() + "人/" + room.getEmptyBed() + "个");
            }

            return v;
        }

        /**
         * ButterKnife.bind(this, view) fills these fields from the row view through the
         * RoomsAdapter ViewHolder binder.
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


    private void initSwitchFloorPop() {
        // The popup is built once. Its list uses popAdapter over popFloors, so row position i
        // means floorIdLists[i].
        View contentView = getLayoutInflater().inflate(
                R.layout.sr_dialog_layout4, null, true);
        ListView listView = (ListView) contentView.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position maps straight to a floor id. Picking the second label "2楼"
                // selects floorIdLists.get(1).
                String floorId = floorIdLists.get(position);
                if (floorRatesBean != null) {
                    // Storing the id here makes later reloads and saves use the new floor. The
                    // title and header statistics are not changed here.
                    floorRatesBean.setId(floorId);
                }
                // Reloads only the view that is currently visible: the plan when the shape layout
                // shows, the list otherwise.
                if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                    getFloorData(premisesId, floorId);//获取列表数据
                } else {
                    getListFloorData(floorId);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable plus outside touch lets a tap outside the popup dismiss it.
        // Focusable lets it take focus while it is shown.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * 顶部信息
     */
    private void setTopView() {
        // With no bean, the header texts and the room-type grid are left untouched.
        if (floorRatesBean != null) {
            //人/床的比率
            BigDecimal bd;
            if (floorRatesBean.getBedCount() != 0) {
                // The person count is scaled by 100 before the division to get a percentage, then
                // rounded half-up to 2 decimals. For example, 7 people over 9 beds gives 700/9 =
                // 77.777…, shown as "77.78%".
                bd = new BigDecimal((double) (floorRatesBean.getPersonCount() * 100) / floorRatesBean.getBedCount());//注意：使用整形计算，得到的结果也是整形，如果要保留2位小数，考虑到精度的问题，需要扩大数值
                manageFloorRuzhuRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");//2位小数，四舍五入法
            } else {
                // Zero beds would make the double division infinite, and BigDecimal cannot hold
                // that, so a fixed "0.0%" is shown instead.
                manageFloorRuzhuRate.setText("0.0%");
            }
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");
            manageFloorAllBedCount.setText(floorRatesBean.getBedCount() + "");
            // Shows people and empty beds, for example "7人/2个".
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getEmptyBedCount() + "个");

            // Each key indexes the label array ApartmentConst.MoRen_Room_Bed, and each value is
            // that type's room count.
            Map<Integer, Integer> map = floorRatesBean.getRoomPersonCount();
            if (map != null && map.size() > 0) {
                List<HashMap<String, Integer>> maps = new ArrayList<>();
                Iterator<Map.Entry<Integer, Integer>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Integer> entry = it.next();
                    HashMap<String, Integer> hashMap = new HashMap<>();
                    // Keys at or past the array's length have no label and are skipped. For
                    // example, with 4 labels a key of 4 is dropped.
                    if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                        // Each entry goes into its own single-entry map, so RoomAdapter shows one
                        // label and count per grid cell.
                        hashMap.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());//楼层里面房间统计：根据类型
                        maps.add(hashMap);
                    }
                }

                // A new adapter is set only when the map has entries; otherwise the grid keeps
                // whatever adapter it had.
                RoomAdapter adapter = new RoomAdapter(maps);
                floorRoomTypeList.setAdapter(adapter);
            }
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {

        // The building name is shown only when present, in white over the title bar.
        if (!TextUtils.isEmpty(name)) {
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }

        if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            // The floor number gets an "F" suffix, for example "3" becomes "3F".
            tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
        }

        rightText.setText("楼层切换");
        // This exact text is also the state that onClick compares against, so changing it here
        // means changing the comparison there.
        manageFloorSetAll.setText("批量设置床位");
        rightText.setTextColor(Color.WHITE);
        // rightText is the only trigger for the floor popup, and it is hidden here.
        rightText.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. The other branches are matched by view identity, not by id.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == manageFloorSwitch) {


            // Swaps the two layouts and loads data for the one being shown. The switch label names
            // the view a further click will go to.
            if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                floorShapeListLayout.setVisibility(View.GONE);
                floorListLayout.setVisibility(View.VISIBLE);
                manageFloorSwitch.setText("切换图层>>");
                getListFloorData(floorRatesBean.getId());//获取列表数据
            } else {
                floorShapeListLayout.setVisibility(View.VISIBLE);
                floorListLayout.setVisibility(View.GONE);
                manageFloorSwitch.setText("切换列表>>");
                getFloorData(premisesId, floorRatesBean.getId());//获取列表数据
            }

        } else if (v == rightText) {//楼层切换

            // Each tap toggles the popup, which drops down under rightText.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(rightText);
                }
            }
        } else if (v == rightText2) {//保存更改

            updateRoomSort();//更新房间排序信息

        } else if (v == manageFloorSetAll) {
            // The button's text holds the batch state. "批量设置床位" turns on selection in both
            // columns, then "下一步" collects the selected rooms. The text is not reset after
            // launching, so later clicks repeat the collect step.
            String str = manageFloorSetAll.getText().toString();
            if (str.equals("批量设置床位")) {
                // Selection is turned on in both adapters, and then the wrappers are refreshed so
                // the columns redraw in selection mode.
                rightAdapter.setSelect(true);
                leftAdapter.setSelect(true);
                headerAndFooterWrapperLeft.notifyDataSetChanged();
                headerAndFooterWrapperRight.notifyDataSetChanged();
                manageFloorSetAll.setText("下一步");
            } else if (str.equals("下一步")) {

                // Rebuilt from scratch each time, left selections first and then right, so rooms
                // deselected since the last click are dropped.
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() > 0) {
                    ArrayList<String> ids = new ArrayList<>();
                    for (Room room : selectList) {
                        ids.add(room.getId());
                    }
                    // Only the room ids and the building id are passed on to the batch setting
                    // screen.
                    startActivity(new Intent(this, OpenSetRoomMessageActivity.class).putExtra("roomIds", ids).putExtra("premisesId", premisesId));
                } else {
                    showCustomToast("请选择编辑项");
                }
            }
        }
    }

    /**
     * 获取楼宇类型
     */
    private void getHouseUseType() {
        // Fetches the college's room types with userId, collegeId and tokenId as query parameters.
        // The body is expected to be a JSON array of PremiseTypeBean.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/setting/room/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultlt = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + resultlt);
                    JSONObject reObject = new JSONObject(resultlt);
                    // Success needs code 200, a body array and at least one parsed type. Every
                    // other outcome stops the progress and shows a toast.
                    if (reObject != null && reObject.has("code") && reObject.optInt("code") == 200) {//成功
                        if (reObject.has("body")) {
                            JSONArray jsonArray = reObject.getJSONArray("body");

                            List<PremiseTypeBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                            if (list != null && list.size() > 0) {
                                premiseTypeBeanList.clear();
                                premiseTypeBeanList.addAll(list);
                                // The progress is stopped before getFloorData starts, because that
                                // method shows its own progress.
                                stopProcess();


                                // The plan data loads only on this success path, so a failed type
                                // request leaves the columns as they were.
                                getFloorData(premisesId, floorRatesBean.getId());//获取列表数据
                            } else {
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }

                        } else {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    } else {
                        stopProcess();
                        if (reObject != null && reObject.has("code") && reObject.has("message")) {
                            // When the server sends both fields, the toast shows them as "code :
                            // message", for example "401 : m".
                            showCustomToast(reObject.optInt("code") + " : " + reObject.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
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
        // Uploads the order of both plan columns with a PUT request, passing userId and tokenId in
        // the query.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/updateRoomSort";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            List<Room> rRooms = new ArrayList<>();
            rRooms.clear();
            rRooms.addAll(leftRoomsBeanList);
            rRooms.addAll(rightRoomsBeanList);
            // The body has the form {"roomList": [...]}: the left column's rooms in display order
            // followed by the right column's, serialized by JSONBuilder.
            params.setBodyEntity(new StringEntity("{\"roomList\":" + JSONBuilder.getBuilder().toJson(rRooms) + "}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultlt = responseInfo.result.toString();
                    JSONObject reObject = new JSONObject(resultlt);
                    // A non-200 reply shows the server's code and message when both are present,
                    // and a generic retry toast otherwise.
                    if (reObject != null && reObject.has("code") && reObject.optInt("code") == 200) {//成功
                        showCustomToast("更新成功");
                    } else {
                        if (reObject != null && reObject.has("code") && reObject.has("message")) {
                            showCustomToast(reObject.optInt("code") + " : " + reObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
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

    /**
     * 获取列表数据
     *
     * @param floorId
     */
    private void getListFloorData(final String floorId) {

        // A missing building id aborts before any request is made.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        // A missing floor id shows a toast and sends no request.
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getApartmentFloorDetailList";
            RequestParams params = HttpTools.getRequestParams();
            // userId here comes from USERINFO.getId(), while most other requests in this class use
            // TOKENINFO.getUserId().
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // Progress is stopped before parsing. A reply without code 200 leaves the list
                    // unchanged and shows no toast.
                    stopProcess();
                    try {
                        String resultlt = responseInfo.result.toString();
                        JSONObject reObject = new JSONObject(resultlt);
                        if (reObject.has("code") && reObject.optInt("code") == 200) {//成功
                            JSONObject result = reObject.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(result.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {

                                // Cleared first, so a floor with no rooms, or a null room list,
                                // shows an empty list instead of the previous floor's rooms.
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
    }

    /**
     * 获取楼层列表数据
     */
    private void getFloorData(final String premisesId, final String floorId) {

        // Takes the ids as parameters, so the floor popup can pass a freshly picked id.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getApartmentFloorDetail";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String resultlt = responseInfo.result.toString();
                        JSONObject reObject = new JSONObject(resultlt);
                        if (reObject.has("code") && reObject.optInt("code") == 200) {//成功
                            JSONObject result = reObject.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(result.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                // An empty floorPosition clears the corridor label instead of
                                // leaving the previous floor's text.
                                if (!TextUtils.isEmpty(houseManageFloorDetialBean.getFloorPosition())) {
                                    middleDirection.setText(houseManageFloorDetialBean.getFloorPosition());
                                } else {
                                    middleDirection.setText("");
                                }
                                // Both columns are refilled in place, because the adapters were
                                // built on these list instances.
                                leftRoomsBeanList.clear();
                                rightRoomsBeanList.clear();

                                leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());

                                headerAndFooterWrapperLeft.notifyDataSetChanged();
                                headerAndFooterWrapperRight.notifyDataSetChanged();
                                // On success the progress is not stopped here. Message 100 stops
                                // it through the handler 600 ms later, after the wrappers have
                                // been notified.
                                handler.sendEmptyMessageDelayed(100,600);

                            } else {
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }

                        } else {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        showCustomToast("获取数据失败");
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
     * Created on the main thread with the activity, so handleMessage runs on that thread. Only
     * what 100, posted by getFloorData, is handled.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==100){
                stopProcess();
            }
        }
    };
    /**
     * Footer rows of the left and right columns, created in initViews.
     */
    private View leftVeiw;
    private View rightView;


    /**
     * Popup list rows, one per popFloors label. A recycled row view is reused, and its text is
     * replaced on each call.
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
                convertView = LayoutInflater.from(HandHouseManageFloorActivity.this).inflate(R.layout.pop_list_item, parent, false);
            }

            String item = getItem(position);
            TextView tv = (TextView) convertView.findViewById(R.id.pop_item_tv);
            tv.setText(item);
            return convertView;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request 1001 only when SearchRoomMemberActivity answers with result 1002. Other
        // results, such as a cancel, do nothing.
        if (requestCode == 1001 && resultCode == 1002) {
            BedList bedListBean = (BedList) data.getSerializableExtra("bedListBean");
            int pos = data.getIntExtra("position", -1);
            if (pos > -1 && bedListBean != null) {
                BedStuBean bean = new BedStuBean();
                bean.setBedId(bedListBean.getId());
                // The student id is copied only when the whole chain (bed student, its
                // OrganStudentBean, and a non-empty id) is present.
                if (bedListBean.getBedStudent() != null && bedListBean.getBedStudent().getOrganStudentBean() != null && !TextUtils.isEmpty(bedListBean.getBedStudent().getOrganStudentBean().getId())) {
                    bean.setStudentId(bedListBean.getBedStudent().getOrganStudentBean().getId());
                }
                // Both ids must be non-empty, so a bed returned without a student sends nothing.
                if (!TextUtils.isEmpty(bean.getBedId()) && !TextUtils.isEmpty(bean.getStudentId())) {
                    saveMember(bean.getBedId(), bean.getStudentId());
                }
            }
        }
    }

    /**
     * 绑定学生
     *
     * @param bedId
     * @param studentId
     */
    private void saveMember(String bedId, String studentId) {
        // Binds a student to a bed with a POST request; both ids are passed as query parameters.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/bedStudent/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        params.addQueryStringParameter("bedId", bedId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultlt = responseInfo.result.toString();
                    JSONObject reObject = new JSONObject(resultlt);
                    if (reObject != null && reObject.has("code") && reObject.optInt("code") == 200) {//成功

                        // On success the plan view is reloaded, so the bed shows its new occupant.
                        showCustomToast("绑定成功");
                        stopProcess();

                        //获取楼层数据
                        getFloorData(premisesId, floorRatesBean.getId());


                    } else {
                        if (reObject != null && reObject.has("code") && reObject.has("message")) {
                            showCustomToast(reObject.optInt("code") + " : " + reObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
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


    /**
     * Adapter for the header's room-type grid. Each item is a single-entry map built in setTopView
     * from a type label and its room count.
     */
    class RoomAdapter extends BaseAdapter {
        private List<HashMap<String, Integer>> maps;

        public RoomAdapter(List<HashMap<String, Integer>> maps) {
            this.maps = maps;
        }

        @Override
        public int getCount() {
            return maps.size();
        }

        @Override
        public HashMap<String, Integer> getItem(int position) {
            return maps.get(position);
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

            // For each entry, the label is written with a trailing colon and the count beside it.
            // setTopView puts one entry per map, so each cell shows one type, for example "label:"
            // and "5".
            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = it.next();
                    holder.itemName.setText(entry.getKey() + ":");//楼层里面房间统计：根据类型
                    holder.itemNum.setText((entry.getValue()) + "");//楼层里面房间统计：根据类型
                }
            }


            return convertView;
        }

        /**
         * ButterKnife.bind(this, view) fills itemName and itemNum through the RoomAdapter
         * RoomViewHolder binder.
         */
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


}
