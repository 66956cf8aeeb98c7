/*
 * Shows the bed usage of one authorised floor in two modes and lets the user pick beds and send
 * their ids to a removal endpoint. The graphic mode puts left and right rooms in two RecyclerViews
 * that scroll in step. The list mode puts authorised rooms in a swipeable list. onCreate reads a
 * FloorAuth summary from the intent, fills the header and builds every adapter. onResume and the
 * mode switch then fetch data over HTTP, and the callbacks refill the shared lists in place before
 * notifying the adapters. Selection is held twice over: the per-room RoomPoints lists give the
 * adapters their checkbox state, and addBed collects the chosen BedList objects that saveAuth
 * turns into ids.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AuthRoom;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HasAuthRoomFloorRecycleViewAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍已授权页面-房间使用情况(按楼层)
 */

public class HasAuthRoomFloorNextActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.floor_select_usefor_room)
    TextView floorSelectUseforRoom;
    @Bind(R.id.floor_select_usefor_bed)
    TextView floorSelectUseforBed;
    /**
     * Starts out showing the occupancy percentage written by setTopView. After the first checkbox
     * change, either adapter listener overwrites it with the number of selected beds.
     */
    @Bind(R.id.floor_select_all_bed_count)
    TextView floorSelectAllBedCount;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;

    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    /**
     * List-mode view, backed by floorListAdapter. It is made visible only while floorSwitch is in
     * list mode.
     */
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;
    @Bind(R.id.floor_switch)
    TextView floorSwitch;
    @Bind(R.id.middle_direction)
    TextView middleDirection;

    /**
     * Last body parsed by getFloorData. Only its left and right room lists are read.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * These two lists are handed to leftAdapter and rightAdapter in initViews. getFloorData only
     * clears and refills them, never reassigns them, and then calls notifyDataSetChanged.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    /**
     * Holds one RoomPoints per entry of leftRoomsBeanList at the same index, built by
     * setPointsData. The groupPosition from adapter callbacks indexes this list, and each room's
     * bedPoints are indexed like that room's bed list. rightRoomPoints mirrors this for the right
     * side.
     */
    private List<RoomPoints> leftRoomPoints = new ArrayList<>();
    private List<RoomPoints> rightRoomPoints = new ArrayList<>();
    /**
     * Beds chosen for removal from both sides together. Its size feeds the selection counter, and
     * saveAuth reads the ids from it. An entry can appear twice if it is added by both a room
     * click and a bed click.
     */
    private List<BedList> addBed = new ArrayList<>();
    /**
     * Also stored by floorListAdapter, so refilling this list and notifying the adapter updates
     * list mode.
     */
    private List<AuthRoom> authRoomList = new ArrayList<>();

    private HasAuthRoomFloorRecycleViewAdapter leftAdapter;
    private HasAuthRoomFloorRecycleViewAdapter rightAdapter;
    /**
     * Floor summary passed in the intent. It fills the header, and its id keys every fetch. When
     * it is null or has no id, onResume fetches nothing.
     */
    private FloorAuth floorRatesBean;
    private String floorPosition;
    private String name;
    private String orgId;
    private FloorListAdapter floorListAdapter;
    private int position;
    private int sex;
    private int TAG=0;
    /**
     * The order of steps matters. ButterKnife.bind must run before initTitle and setTopView touch
     * any view. initViews must build the adapters before onResume's request callbacks notify them.
     * When the extras are absent, position and sex default to -1, and sex is then sent to the
     * server as "-1".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.has_auth_room_floor_next_layout);
        ButterKnife.bind(this);
        floorRatesBean = (FloorAuth) getIntent().getSerializableExtra("FloorRatesBean");
        position = getIntent().getIntExtra("position", -1);
        floorPosition = getIntent().getStringExtra("floorPosition");
        sex = getIntent().getIntExtra("sex", -1);
        orgId = getIntent().getStringExtra("orgId");
        initTitle();
        setTopView();
        initViews();
    }

    /**
     * Runs after onCreate and again every time the screen returns to the foreground, so the
     * graphic data reloads each time. It requests getFloorData whichever mode floorSwitch is
     * showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getId())) {
            getFloorData(floorRatesBean.getId());
        }
    }
    /**
     * 初始化标题
     */
    private void initTitle() {
        // All three listeners are this activity, and onClick tells the views apart by reference.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        floorSwitch.setOnClickListener(this);
        if (!TextUtils.isEmpty(floorPosition)) {
            middleDirection.setText(floorPosition);
        } else {
            middleDirection.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            String string = rightText.getText().toString().trim();
            // The first tap enters selection mode: setPointsData rebuilds every RoomPoints entry
            // with nothing selected, so the adapters show empty checkboxes.
            if (string.equals("移除床位")) {
                rightText.setText("移除");
                setPointsData(leftRoomsBeanList, rightRoomsBeanList);
            } else if (string.equals("移除")) {
                // With no bed selected, the screen stays in selection mode and only shows a toast.
                if (addBed.size() <= 0) {
                    showCustomToast("请选择需要移除的房间床位");
                    return;
                } else {
                    // The label is reset before the request is sent. On a code-200 response,
                    // saveAuth finishes the activity.
                    rightText.setText("移除床位");
                    saveAuth();
                }
            }
        } else if (v == floorSwitch) {
            String floorStr = floorSwitch.getText().toString().trim();
            // The list-mode branch shows the list layout and fetches the authorised rooms. The
            // other branch restores the two-column layout and refetches the bed data.
            if (floorStr.equals("切换列表查看")) {
                floorListLayout.setVisibility(View.VISIBLE);
                floorShapeListLayout.setVisibility(View.GONE);
                floorSwitch.setText("切换图形查看");
                getListFloorData(floorRatesBean.getId());
            } else if (floorStr.equals("切换图形查看")) {
                floorSwitch.setText("切换列表查看");
                floorListLayout.setVisibility(View.GONE);
                floorShapeListLayout.setVisibility(View.VISIBLE);
                getFloorData(floorRatesBean.getId());
            }
        }
    }

    /**
     * Builds the list-mode adapter and the two column adapters, each over a field list shared with
     * them, then links the scrolling of the two columns.
     */
    private void initViews() {
        // Pull-to-refresh and load-more are both off, so list mode changes only through
        // getListFloorData.
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);

        floorListAdapter = new FloorListAdapter(authRoomList);
        floorDataListview.setAdapter(floorListAdapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));

                deleteItem.setWidth(dp2px(90)); // set item width

                deleteItem.setTitle("删除");// set item title

                deleteItem.setTitleSize(18); // set item title fontsize

                deleteItem.setTitleColor(Color.WHITE); // set item title font color

                menu.addMenuItem(deleteItem);
            }
        };

        // position indexes floorListAdapter directly. A room whose person count is 0 gets a toast,
        // and any other room gets no response here.
        floorDataListview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                AuthRoom authRoom = floorListAdapter.getItem(position);
                if (authRoom.getPersonCount() == 0) {
                    showCustomToast("删除没有入住人员的房间");
                }
            }
        });

        // Ensures the first selection starts from an empty set.
        addBed.clear();
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // Callback contract: type 0 is a room-level checkbox carrying a Room, and type 1 is a bed
        // checkbox carrying a BedList with position as the bed's index within the room. The first
        // argument to the point helpers, 0 here and 1 in the right adapter, picks which side's
        // RoomPoints to update.
        leftAdapter = new HasAuthRoomFloorRecycleViewAdapter(this, leftRoomsBeanList,leftRoomPoints ,
                new HasAuthRoomFloorRecycleViewAdapter.OnRecycleAdapterItemClickListener() {
            @Override
            public void onItemCheckClickListener(Object object, int groupPosition, int position, int type, CheckBox checkBox) {
                if (type == 0) {
                    Room roomsBean = (Room) object;
                    if (checkBox.isChecked()) {
                        addMainPoint(0, roomsBean, groupPosition);
                    } else {
                        removeMainPoint(0, roomsBean, groupPosition);
                    }
                } else if (type == 1) {
                    BedList bedListBean = (BedList) object;
                    if (checkBox.isChecked()) {
                        addChildPoint(0, bedListBean, groupPosition, position);
                    } else {
                        removeChildPoint(0, bedListBean, groupPosition, position);
                    }
                }
                // The count is refreshed after every toggle, so it always reflects addBed's
                // current size, duplicates included.
                floorSelectAllBedCount.setText("共选择" + addBed.size() + "个空床");
            }
        });

        floorLeftListview.setAdapter(leftAdapter);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new HasAuthRoomFloorRecycleViewAdapter(this, rightRoomsBeanList, rightRoomPoints,
                new HasAuthRoomFloorRecycleViewAdapter.OnRecycleAdapterItemClickListener() {
                    @Override
                    public void onItemCheckClickListener(Object object, int groupPosition, int position, int type, CheckBox checkBox) {
                        if (type == 0) {
                            Room roomsBean = (Room) object;
                            if (checkBox.isChecked()) {
                                addMainPoint(1, roomsBean, groupPosition);
                            } else {
                                removeMainPoint(1, roomsBean, groupPosition);
                            }
                        } else if (type == 1) {
                            BedList bedListBean = (BedList) object;
                            if (checkBox.isChecked()) {
                                addChildPoint(1, bedListBean, groupPosition, position);
                            } else {
                                removeChildPoint(1, bedListBean, groupPosition, position);
                            }
                        }

                        floorSelectAllBedCount.setText("共选择" + addBed.size() + "个空床");
                    }
                });

        floorRightListview.setAdapter(rightAdapter);

        setSyncScrollListener();
    }

    /**
     * RecyclerView 同步滑动操作
     */
    private void setSyncScrollListener() {
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Scroll offset recorded on ACTION_DOWN. It is compared on ACTION_UP to tell a tap
            // from a drag.
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // RecyclerView passes events to a listener's onTouchEvent only after
                // onInterceptTouchEvent returns true, so the event is forwarded by hand here.
                // Returning false leaves normal scrolling and child clicks untouched.
                if (rv.getScrollState() == 0) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The mirror is attached only while the other column is idle. Otherwise both
                // mirrors could be active at once, and each scrollBy would fire the other column's
                // onScrolled and bounce the delta back.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == 0) {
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

        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == 0) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Mirror of the left column's logic, driving the left column from the right
                // through mRoomOSL.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() == 0) {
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
     * Unselects one bed, then rederives the room's own mark from its beds. For example, bedPoints
     * [1,1,0] with index 0 unchecked gives [0,1,0], so the room stays 1. Unchecking index 1 next
     * gives [0,0,0], and the room drops to 0. addBed.remove drops the first equal BedList.
     */
    private void removeChildPoint(int type, BedList bedListBean, int groupPosition, int position) {
        if (type == 0) {
            addBed.remove(bedListBean);
            RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(position, 0);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(0);
            // The room mark is reset to 0 first, and any remaining 1 among the beds raises it back
            // to 1.
            for (int point : bedPoints) {

                if (point == 1) {
                    roomPoints.setRoomPoint(1);
                }
            }

            // The entry is written back and the whole list is pushed to the adapter, so it redraws
            // with the new marks.
            leftRoomPoints.set(groupPosition, roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        } else if (type == 1) {
            addBed.remove(bedListBean);
            RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(position, 0);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(0);
            for (int point : bedPoints) {
                if (point == 1) {
                    roomPoints.setRoomPoint(1);
                }
            }
            rightRoomPoints.set(groupPosition, roomPoints);

            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Selecting any single bed marks its room as selected at once. The bed is appended to addBed
     * without checking whether it is already there.
     */
    private void addChildPoint(int type, BedList bedListBean, int groupPosition, int position) {
        if (type == 0) {
            RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(position, 1);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(1);
            addBed.add(bedListBean);
            leftRoomPoints.set(groupPosition, roomPoints);

            leftAdapter.setRoomPoints(leftRoomPoints);
        } else if (type == 1) {
            RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(position, 1);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(1);
            addBed.add(bedListBean);
            rightRoomPoints.set(groupPosition, roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Clears a whole room. Every bed of the room is removed from addBed, and its slot in bedPoints
     * is set to 0 by the same index i. This relies on setPointsData having built bedPoints with
     * one slot per bed.
     */
    private void removeMainPoint(int type, Room roomsBean, int groupPosition) {
        if (type == 0) {
            List<BedList> bedListBeen = roomsBean.getBedList();
            RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
            roomPoints.setRoomPoint(0);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i < bedListBeen.size(); i++) {
                BedList bean = bedListBeen.get(i);
                addBed.remove(bean);
                bedPoints.set(i, 0);
            }
            roomPoints.setBedPoints(bedPoints);
            leftRoomPoints.set(groupPosition, roomPoints);

            leftAdapter.setRoomPoints(leftRoomPoints);
        } else if (type == 1) {
            List<BedList> bedListBeen = roomsBean.getBedList();
            RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
            roomPoints.setRoomPoint(0);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i < bedListBeen.size(); i++) {
                BedList bean = bedListBeen.get(i);
                addBed.remove(bean);
                bedPoints.set(i, 0);
            }
            roomPoints.setBedPoints(bedPoints);
            rightRoomPoints.set(groupPosition, roomPoints);

            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Selects a whole room: the room mark is set to 1, every bed of the room is appended to
     * addBed, and every slot in bedPoints is set to 1. It has the same index precondition as
     * removeMainPoint.
     */
    private void addMainPoint(int type, Room roomsBean, int groupPosition) {
        if (type == 0) {
            List<BedList> bedListBeen = roomsBean.getBedList();
            RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
            roomPoints.setRoomPoint(1);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i < bedListBeen.size(); i++) {
                BedList bean = bedListBeen.get(i);
                addBed.add(bean);
                bedPoints.set(i, 1);
            }
            roomPoints.setBedPoints(bedPoints);
            leftRoomPoints.set(groupPosition, roomPoints);

            leftAdapter.setRoomPoints(leftRoomPoints);
        } else if (type == 1) {
            List<BedList> bedListBeen = roomsBean.getBedList();
            RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
            roomPoints.setRoomPoint(1);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i < bedListBeen.size(); i++) {
                BedList bean = bedListBeen.get(i);
                addBed.add(bean);
                bedPoints.set(i, 1);
            }
            roomPoints.setBedPoints(bedPoints);
            rightRoomPoints.set(groupPosition, roomPoints);

            rightAdapter.setRoomPoints(rightRoomPoints);
        }

    }

    /**
     * 设置顶部的数据信息
     */
    private void setTopView() {
        if (floorRatesBean != null) {
            floorSelectUseforRoom.setText("" + floorRatesBean.getRoomAllCount());
            floorSelectUseforBed.setText(floorRatesBean.getNotUseBedCount() + "/" + floorRatesBean.getBedAllCount());
            // A floor with zero beds shows "0.0%" instead of dividing by zero.
            if (floorRatesBean.getBedAllCount() != 0) {
                BigDecimal bd = new BigDecimal((double) (floorRatesBean.getPersonCount() * 100) / (double) floorRatesBean.getBedAllCount());
                floorSelectAllBedCount.setText(bd.setScale(2, bd.ROUND_HALF_UP).doubleValue() + "%");
            } else {
                floorSelectAllBedCount.setText("0.0%");
            }
        }
    }

    /**
     * 移除选中的床
     */
    private void saveAuth() {
        ArrayList<String> bedIds = new ArrayList<>();
        for(int i=0;i<addBed.size();i++){
            bedIds.add(addBed.get(i).getId());
        }
        showProcess();
        String mySendNoteUrl = "http://housing.example:8080/api/app/housingAuthority/removeBedAuthority";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"bedIds\":"+ JSONBuilder.getBuilder().toJson(bedIds)+"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    // A code of 200 means success: the activity shows a toast and closes, so
                    // onResume elsewhere reloads. A response with both code and message shows the
                    // two together, and anything else shows a generic failure toast.
                    if (json != null && json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("移除成功");
                        finish();
                    } else if (json != null && json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator is stopped on every path, including a body that is
                    // not valid JSON.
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
     * 板式查看床位数据
     */
    private void getFloorData(String floorId) {
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://housing.example:8080/api/app/housingAuthority/getBedByFloorIdLook";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("floorId", floorId);
        params.addQueryStringParameter("sex", sex+"");
        params.addQueryStringParameter("orgId", orgId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    if (json.has("code") && json.optInt("code") == 200) {
                        JSONObject houseManage = json.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(houseManage.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            // The lists are cleared and refilled in place, and then both adapters
                            // are notified. The RoomPoints lists are not rebuilt here;
                            // setPointsData rebuilds them only when selection mode is entered.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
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
     * Fetches list-mode data with the same query parameters as getFloorData, against a different
     * endpoint whose body is a JSON array of AuthRoom.
     */
    private void getListFloorData(String floorId) {
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://housing.example:8080/api/app/housingAuthority/getAlreadyAuthorityRoomByFloorId";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("floorId", floorId);
        params.addQueryStringParameter("sex", sex+"");
        params.addQueryStringParameter("orgId", orgId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    if (json.has("code") && json.optInt("code") == 200) {
                        JSONArray houseManage = json.getJSONArray("body");
                        List<AuthRoom> authRooms= JSONBuilder.getBuilder().
                                jsonToObjects(houseManage.toString(), AuthRoom.class);
                        // An empty or unparsable array keeps the rows already shown and only shows
                        // the "no more data" toast.
                        if (authRooms != null && authRooms.size()>0) {
                            authRoomList.clear();
                            authRoomList.addAll(authRooms);
                            floorListAdapter.notifyDataSetChanged();
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }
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
     * Builds a fresh RoomPoints for every room on each side, with nothing selected. Only rooms
     * with spaceType 1 and type 1 get a checkbox. For example, such a room with three beds gets
     * roomPoint 0 and bedPoints [0,0,0], while any other room gets roomPoint 2 and no bedPoints.
     */
    private void setPointsData(List<Room> roomsBeanList, List<Room> roomsBeanList1) {
        // A null or empty room list leaves that side's previous points untouched, because clear
        // runs only inside the check.
        if (roomsBeanList != null && roomsBeanList.size() > 0) {
            leftRoomPoints.clear();
            for (Room roomsBean : roomsBeanList) {
                RoomPoints roomPoints = new RoomPoints();
                //0 表示显示选择框,可以选择 1 表示显示选择框,已经选择 2表示不显示选择框
                roomPoints.setRoomPoint(2);
                if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                    roomPoints.setRoomPoint(0);

                    List<Integer> bedPoints = new ArrayList<>();
                    List<BedList> bedListBeen = roomsBean.getBedList();
                    // A selectable room without beds gets roomPoint 0 but no bedPoints set.
                    if (bedListBeen != null && bedListBeen.size() > 0) {
                        for (BedList bed : bedListBeen) {
                            bedPoints.add(0);
                        }
                        roomPoints.setBedPoints(bedPoints);
                    }
                }

                leftRoomPoints.add(roomPoints);
            }
        }

        if (roomsBeanList1 != null && roomsBeanList1.size() > 0) {
            rightRoomPoints.clear();
            for (Room roomsBean : roomsBeanList1) {
                RoomPoints roomPoints = new RoomPoints();
                //0 表示显示选择框,可以选择 1 表示显示选择框,已经选择 2表示不显示选择框
                roomPoints.setRoomPoint(2);
                if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                    roomPoints.setRoomPoint(0);

                    List<Integer> bedPoints = new ArrayList<>();
                    List<BedList> bedListBeen = roomsBean.getBedList();
                    if (bedListBeen != null && bedListBeen.size() > 0) {
                        for (BedList bed : bedListBeen) {
                            bedPoints.add(0);
                        }
                        roomPoints.setBedPoints(bedPoints);
                    }
                }
                rightRoomPoints.add(roomPoints);
            }
        }

        // Pushes both rebuilt lists to the adapters even when one side was skipped.
        leftAdapter.setRoomPoints(leftRoomPoints);
        rightAdapter.setRoomPoints(rightRoomPoints);
    }

    /**
     * 滑动停止后移除自身，结束同步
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
     * Attached to the left column on touch-down. It repeats each delta on the right column, and
     * mRoomOSL does the same in the other direction.
     */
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
     * Backs list mode, reading directly from the list passed in, which is authorisedRoomList's
     * object authRoomList. It shows one row per authorised room.
     */
    class FloorListAdapter extends BaseAdapter {
        private List<AuthRoom> floorRates;

        public FloorListAdapter(List<AuthRoom> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public AuthRoom getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and gets a ViewHolder stored as its tag,
            // while a recycled row reuses the holder from its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.has_auth_floor_room_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AuthRoom floorRatesBean = getItem(position);
            if (floorRatesBean != null) {

                // The first column is the 1-based row number, not a value from the room.
                holder.floorNum.setText(""+(position+1));
                holder.floorAllRooms.setText(floorRatesBean.getRoomNum());
                holder.floorAllBeds.setText(String.valueOf(floorRatesBean.getBedAllCount()));
                // By the code, the view named floorUseBeds receives the not-used bed count, and
                // floorUnuseBeds receives the person count.
                holder.floorUseBeds.setText(String.valueOf(floorRatesBean.getNotUseBedCount()));
                holder.floorUnuseBeds.setText(String.valueOf(floorRatesBean.getPersonCount()));
            }

            return convertView;
        }
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills these fields through
     * HasAuthRoomFloorNextActivity$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.floor_num)
        TextView floorNum;
        @Bind(R.id.floor_all_rooms)
        TextView floorAllRooms;
        @Bind(R.id.floor_all_beds)
        TextView floorAllBeds;
        @Bind(R.id.floor_use_beds)
        TextView floorUseBeds;
        @Bind(R.id.floor_unuse_beds)
        TextView floorUnuseBeds;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
