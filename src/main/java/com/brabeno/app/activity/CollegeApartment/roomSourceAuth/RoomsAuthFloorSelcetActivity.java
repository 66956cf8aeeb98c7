/*
 * Lets the user pick beds on one floor from two side-by-side room lists, then returns the chosen
 * bed ids to the caller. onCreate reads the floor and options from the intent, and onResume
 * fetches that floor's rooms over HTTP. setPointsData turns the rooms into per-room and per-bed
 * check codes for the two adapters. Checkbox clicks in either list and the select-all box update
 * those codes and the shared addBed list, whose size drives the count label. The two lists scroll
 * together through temporary scroll listeners, and the right title text returns the ids with
 * result code 1002.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.RoomsAuthRecycleViewAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each list's rows are kept in parallel lists: room i of leftRoomsBeanList matches leftRoomPoints
 * entry i, and bed j of that room matches bedPoints entry j. A room code is 1 when checked or
 * holding a checked bed, 0 when not, and 2 for rooms that are not spaceType 1 and type 1. A bed
 * code is 1 when selected, 0 when not, and 2 when it is skipped by selection.
 */
public class RoomsAuthFloorSelcetActivity extends NormalActivity {
    /**
     * The last floor detail parsed by getFloorData; its left and right room lists feed
     * setPointsData.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate, and set back to null by
     * its unbind. This id and right_text come from a different resource class than most fields
     * below.
     */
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
    @Bind(R.id.floor_select_all)
    CheckBox floorSelectAll;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    @Bind(R.id.floor_select_all_bed_count)
    TextView floorSelectAllBedCount;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    /**
     * The floor passed in under the FloorRatesBean extra. Its id chooses the floor to fetch, and
     * its counts fill the top labels.
     */
    private FloorAuth floorRatesBean;
    private String name;
    private String floorPosition;
    private String parentOrgId;
    /**
     * The caller's index, read with a default of -1 and returned unchanged under the position
     * extra.
     */
    private int position;
    /**
     * Sent as the sex query parameter of the floor request; it is -1 when the extra is missing.
     */
    private int sex;

    /**
     * The rooms shown in the left list. The adapter is built with this list, and the code refills
     * it in place rather than assigning a new one.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private RoomsAuthRecycleViewAdapter leftAdapter;
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private RoomsAuthRecycleViewAdapter rightAdapter;
    /**
     * Check codes for the left rooms, handed to the adapter through setRoomPoints after each
     * change.
     */
    private List<RoomPoints> leftRoomPoints = new ArrayList<>();
    private List<RoomPoints> rightRoomPoints = new ArrayList<>();
    /**
     * The beds currently selected across both lists. Its size is shown in the count label, and the
     * ids of its entries are returned on confirm. Removal goes through List.remove, so it depends
     * on BedList equality.
     */
    private List<BedList> addBed = new ArrayList<>();
    /**
     * Returned to the caller under the TAG extra: 1 after select-all is checked or after a
     * preselected load, 0 after select-all is unchecked.
     */
    private int TAG = 0;
    /**
     * Read from the tag extra. A value of 1 makes setPointsData preselect every free bed; any
     * other value, including the default -1, loads the floor with nothing selected.
     */
    private int selectTag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_auth_floor_select_layout);
        // Binding has to come before initTitle, setTopView and initViews, because all three use
        // the bound views.
        ButterKnife.bind(this);
        // The extras are read before the setup calls because initTitle uses floorPosition and
        // setTopView uses floorRatesBean.
        floorRatesBean = (FloorAuth) getIntent().getSerializableExtra("FloorRatesBean");
        floorPosition =getIntent().getStringExtra("floorPosition");
        position = getIntent().getIntExtra("position",-1);
        sex = getIntent().getIntExtra("sex",-1);
        selectTag = getIntent().getIntExtra("tag",-1);
        parentOrgId = getIntent().getStringExtra("parentOrgId");
        initTitle();
        setTopView();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPointsData(leftRoomsBeanList,rightRoomsBeanList);
        // The floor is fetched on every resume, so coming back to the screen reloads the rooms and
        // rebuilds the codes. Nothing is fetched when the intent held no floor or the floor's id
        // is empty.
        if(floorRatesBean!=null && !TextUtils.isEmpty(floorRatesBean.getId())){
            getFloorData(floorRatesBean.getId());
        }
    }

    /**
     * Both lists use one adapter class with nearly identical listeners. The first argument passed
     * to the point helpers, 0 for left and 1 for right, picks which room and code lists they edit.
     */
    private void initViews() {
        addBed.clear();
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new RoomsAuthRecycleViewAdapter(this, leftRoomsBeanList,leftRoomPoints ,new RoomsAuthRecycleViewAdapter.OnRecycleAdapterItemClickListener() {
            @Override
            public void onItemCheckClickListener(Object o, int groupPosition, int position, int type, CheckBox cb) {
                // type 0 is a room row carrying a Room, and type 1 is a bed row carrying a
                // BedList. groupPosition is the room index and position is the bed index inside
                // it. The checkbox state after the click decides whether to add or remove.
                if(type==0){
                    Room data = (Room) o;
                    if(cb.isChecked()){
                        addMainPoint(0,data,groupPosition);
                    }else{
                       removeMainPoint(0,data,groupPosition);
                    }
                }else if(type==1){
                    BedList data = (BedList) o;
                    if(cb.isChecked()){
                        addChildPoint(0,data,groupPosition,position);
                    }else{
                        removeChildPoint(0,data,groupPosition,position);
                    }
                }
                // The label is refreshed after every click in this list, whichever branch ran, and
                // shows the current size of addBed.
                floorSelectAllBedCount.setText("共选择"+addBed.size()+"个空床");

            }

        });
        floorLeftListview.setAdapter(leftAdapter);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        // Same wiring as the left list, but it passes 1 so the helpers edit the right room and
        // code lists.
        rightAdapter = new RoomsAuthRecycleViewAdapter(this, rightRoomsBeanList,rightRoomPoints ,new RoomsAuthRecycleViewAdapter.OnRecycleAdapterItemClickListener() {
            @Override
            public void onItemCheckClickListener(Object o, int groupPosition, int position, int type, CheckBox cb) {
                if(type==0){
                    Room data = (Room) o;
                    if(cb.isChecked()){
                        addMainPoint(1,data,groupPosition);
                    }else{
                        removeMainPoint(1,data,groupPosition);
                    }
                }else if(type==1){
                    BedList data = (BedList) o;
                    if(cb.isChecked()){
                        addChildPoint(1,data,groupPosition,position);
                    }else{
                        removeChildPoint(1,data,groupPosition,position);
                    }
                }
                floorSelectAllBedCount.setText("共选择"+addBed.size()+"个空床");
            }

        });
        floorRightListview.setAdapter(rightAdapter);

        setSyncScrollListener();
    }

    // 左右两列列表同步滚动
    private void setSyncScrollListener() {
        // A touch on the left list attaches mLayerOSL, which mirrors the left list's scroll onto
        // the right list. The right list does the reverse with mRoomOSL.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The scroll position at ACTION_DOWN, compared at ACTION_UP to drop the listener when
            // the touch did not scroll.
            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Forwards the event only while this list is idle, so a touch during a fling is
                // not forwarded. It returns false so the list still receives the touch and scrolls
                // normally.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // The mirroring listener is attached only while the other list is idle. This
                    // keeps both mirroring listeners from being attached at once, where each
                    // list's scrollBy would drive the other back.
                    if (floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mLastY = rv.getScrollY();
                        rv.addOnScrollListener(mLayerOSL);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // A tap with no scroll leaves nothing to mirror, so the listener is removed
                    // here. After a real scroll, MyOnScrollListener removes itself once scrolling
                    // goes idle.
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Same as above with the roles swapped: a touch on the right list attaches mRoomOSL, which
        // scrolls the left list.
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
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mLastY = rv.getScrollY();
                        rv.addOnScrollListener(mRoomOSL);
                    }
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
    /**
     * Unchecks one bed. It drops the bed from addBed, sets its code to 0, and recomputes the room
     * code as 1 if any bed code is still 1, otherwise 0. For example, codes [1,0,2] with index 0
     * unchecked become [0,0,2], and the room falls to 0; a code of 2 does not keep the room
     * checked.
     */
    private void removeChildPoint(int type,BedList data,int groupPosition,int position) {
        if (type==0){
            addBed.remove(data);
            RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(position,0);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(0);
            for(int i:bedPoints){
                if(i==1){
                    roomPoints.setRoomPoint(1);
                }
            }
            // The edited entry is written back, and the whole list is passed to the adapter so the
            // rows show the new codes.
            leftRoomPoints.set(groupPosition,roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        }else if(type==1){
            addBed.remove(data);
            RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(position,0);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(0);
            for(int i:bedPoints){
                if(i==1){
                    roomPoints.setRoomPoint(1);
                }
            }
            rightRoomPoints.set(groupPosition,roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Checks one bed. Its code becomes 1, its room becomes 1 because the room now holds a checked
     * bed, and the bed is added to addBed. position must be a valid index into the room's
     * bedPoints, or set throws.
     */
    private void addChildPoint(int type,BedList data,int groupPosition,int position) {
        if (type==0){
            RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(position,1);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(1);
            addBed.add(data);
            leftRoomPoints.set(groupPosition,roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        }else if(type==1){
            RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(position,1);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(1);
            addBed.add(data);
            rightRoomPoints.set(groupPosition,roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Unchecks a whole room. The room code goes to 0; each bed whose ifAlreadyUse is not 1 is
     * removed from addBed and set to 0, and beds with ifAlreadyUse 1 are set to 2. The loop walks
     * the bed list by index, so bedPoints needs at least as many entries as the room has beds.
     */
    private void removeMainPoint(int type,Room rooms,int groupPosition) {
        if (type==0){
            List<BedList> bedListBeen = rooms.getBedList();
            RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
            roomPoints.setRoomPoint(0);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i <bedListBeen.size() ; i++) {
                BedList bean = bedListBeen.get(i);
                if(bean.getIfAlreadyUse()!=1) {
                    addBed.remove(bean);
                    bedPoints.set(i, 0);
                }else if(bean.getIfAlreadyUse()==1){
                    bedPoints.set(i, 2);
                }
            }
            roomPoints.setBedPoints(bedPoints);
            leftRoomPoints.set(groupPosition,roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        }else if (type==1){
            List<BedList> bedListBeen = rooms.getBedList();
            RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
            roomPoints.setRoomPoint(0);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i <bedListBeen.size() ; i++) {
                BedList bean = bedListBeen.get(i);
                if(bean.getIfAlreadyUse()!=1) {
                    addBed.remove(bean);
                    bedPoints.set(i, 0);
                }else if(bean.getIfAlreadyUse()==1){
                    bedPoints.set(i, 2);
                }
            }
            roomPoints.setBedPoints(bedPoints);
            rightRoomPoints.set(groupPosition,roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Checks a whole room, mirroring removeMainPoint. Each bed whose ifAlreadyUse is not 1 is
     * added to addBed and set to 1, and used beds are set to 2. For ifAlreadyUse values [0,1,0],
     * the codes become [1,2,1] and two beds are added. Unlike select-all, ifAuthority is not
     * checked here.
     */
    private void addMainPoint(int type,Room rooms,int groupPosition) {
        if (type==0){
            List<BedList> bedListBeen = rooms.getBedList();
            RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
            roomPoints.setRoomPoint(1);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i <bedListBeen.size() ; i++) {
                BedList bean = bedListBeen.get(i);
                if(bean.getIfAlreadyUse()!=1) {
                    addBed.add(bean);
                    bedPoints.set(i, 1);
                }else if(bean.getIfAlreadyUse()==1){
                    bedPoints.set(i, 2);
                }
            }
            roomPoints.setBedPoints(bedPoints);
            leftRoomPoints.set(groupPosition,roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        }else if (type==1){
            List<BedList> bedListBeen = rooms.getBedList();
            RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
            roomPoints.setRoomPoint(1);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i <bedListBeen.size() ; i++) {
                BedList bean = bedListBeen.get(i);
                if(bean.getIfAlreadyUse()!=1) {
                    addBed.add(bean);
                    bedPoints.set(i, 1);
                }else if(bean.getIfAlreadyUse()==1){
                    bedPoints.set(i, 2);
                }
            }
            roomPoints.setBedPoints(bedPoints);
            rightRoomPoints.set(groupPosition,roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Fills the room count and the not-authorized bed count from the floor passed in. Without a
     * floor, the labels keep their layout text.
     */
    private void setTopView() {
        if(floorRatesBean!=null){
            floorSelectUseforRoom.setText(""+floorRatesBean.getRoomAllCount());
            floorSelectUseforBed.setText(""+floorRatesBean.getNotAuthBedCount());
        }
    }

    /**
     * All three views are routed to onClick below. The floor label is cleared when no position
     * string was passed.
     */
    private void initTitle() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        floorSelectAll.setOnClickListener(this);
        if(!TextUtils.isEmpty(floorPosition)){
            middleDirection.setText(floorPosition);
        }else{
            middleDirection.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v==rightText){
            // Confirm goes ahead only with at least one selected bed; otherwise a toast asks the
            // user to choose rooms.
            if(addBed!=null&&addBed.size()>0){
                ArrayList<String> bedIds = new ArrayList<>();
                for (BedList bean:addBed   ) {
                    // Null beds and beds without an id are left out, so bedIds can be shorter than
                    // addBed.
                    if(bean!=null&&!TextUtils.isEmpty(bean.getId())){
                        bedIds.add(bean.getId());
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("bedIds",bedIds);
                intent.putExtra("TAG",TAG);
                intent.putExtra("position",position);
                // Result code 1002 carries bedIds, TAG and the caller's position back to the
                // opener.
                setResult(1002,intent);
                finish();
            }else {
                showCustomToast("请选择授权房间");
            }
        } else if(v==floorSelectAll){
            // Checking select-all rebuilds both code lists from scratch rather than editing them.
            // addBed is emptied first, so each qualifying bed is added only once per pass.
            if(floorSelectAll.isChecked()){
                addBed.clear();
                leftRoomPoints.clear();
                rightRoomPoints.clear();
                if(leftRoomsBeanList.size()>0) {
                    for (Room roomsBean : leftRoomsBeanList) {
                        RoomPoints roomPoints = new RoomPoints();
                        roomPoints.setRoomPoint(2);
                        // Only rooms of spaceType 1 and type 1 are selectable. Other rooms keep
                        // code 2 and get no bed codes.
                        if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                            roomPoints.setRoomPoint(1);
                            List<Integer> bedPoints = new ArrayList<>();
                            List<BedList> bedListBean = roomsBean.getBedList();
                            if (bedListBean != null && bedListBean.size() > 0) {
                                for (BedList bean : bedListBean) {
                                    // A bed is selected only when both ifAuthority and
                                    // ifAlreadyUse are 0; any other bed, or a null entry, gets
                                    // code 2. Beds with (ifAuthority, ifAlreadyUse) of (0,0),
                                    // (1,0) and (0,1) become codes [1,2,2], and one bed is added.
                                    if (bean != null &&bean.getIfAuthority()==0&&bean.getIfAlreadyUse()==0) {
                                        addBed.add(bean);
                                        bedPoints.add(1);
                                    }else {
                                        bedPoints.add(2);
                                    }
                                }
                                roomPoints.setBedPoints(bedPoints);
                            }
                        }
                        leftRoomPoints.add(roomPoints);
                    }
                }
                if(rightRoomsBeanList.size()>0) {
                    for (Room roomsBean : rightRoomsBeanList) {
                        RoomPoints roomPoints = new RoomPoints();
                        roomPoints.setRoomPoint(2);
                        if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                            roomPoints.setRoomPoint(1);
                            List<Integer> bedPoints = new ArrayList<>();
                            List<BedList> bedListBean = roomsBean.getBedList();
                            if (bedListBean != null && bedListBean.size() > 0) {
                                for (BedList bean : bedListBean) {
                                    if (bean != null && bean.getIfAuthority()==0&& bean.getIfAlreadyUse()==0) {
                                        addBed.add(bean);
                                        bedPoints.add(1);
                                    }else{
                                        bedPoints.add(2);
                                    }
                                }
                                roomPoints.setBedPoints(bedPoints);
                            }
                        }
                        rightRoomPoints.add(roomPoints);
                    }
                }
                leftAdapter.setRoomPoints(leftRoomPoints);
                rightAdapter.setRoomPoints(rightRoomPoints);
                // Records the selection as select-all for the result.
                TAG=1;
                floorSelectAllBedCount.setText("共选择"+addBed.size()+"个空床");
            }else{
                addBed.clear();
                floorSelectAllBedCount.setText("共选择"+addBed.size()+"个空床");
                for (int i=0;i<leftRoomPoints.size();i++){
                    if(leftRoomPoints.get(i).getRoomPoint()==1){
                        leftRoomPoints.get(i).setRoomPoint(0);
                    }
                    List<Integer> bedPoints = leftRoomPoints.get(i).getBedPoints();
                    if(bedPoints!=null && bedPoints.size()>0){
                        for (int j=0;j<bedPoints.size();j++){
                            if(bedPoints.get(j)==1){
                                bedPoints.set(j,0);
                            }
                        }
                        leftRoomPoints.get(i).setBedPoints(bedPoints);
                    }
                    leftRoomPoints.set(i,leftRoomPoints.get(i));
                }
                for (int i=0;i<rightRoomPoints.size();i++){
                    if(rightRoomPoints.get(i).getRoomPoint()==1){
                        rightRoomPoints.get(i).setRoomPoint(0);
                    }
                    List<Integer> bedPoints = rightRoomPoints.get(i).getBedPoints();
                    if(bedPoints!=null && bedPoints.size()>0){
                        for (int j=0;j<bedPoints.size();j++){
                            if(bedPoints.get(j)==1){
                                bedPoints.set(j,0);
                            }
                        }
                        rightRoomPoints.get(i).setBedPoints(bedPoints);
                    }
                    rightRoomPoints.set(i,rightRoomPoints.get(i));
                }
                leftAdapter.setRoomPoints(leftRoomPoints);
                rightAdapter.setRoomPoints(rightRoomPoints);
                TAG=0;
            }
        }

    }
    /**
     * Sends all rooms, the left list then the right, as one JSON object with a roomList array
     * using PUT, with userId and tokenId as query parameters. Code 200 shows a success toast, a
     * reply with code and message shows both joined by a colon, and anything else shows a generic
     * failure. The progress indicator is stopped on success, on a parse error and on failure.
     */
    private void updateRoomSort() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/updateRoomSort";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            List<Room> allRooms = new ArrayList<>();
            allRooms.clear();
            allRooms.addAll(leftRoomsBeanList);
            allRooms.addAll(rightRoomsBeanList);
            // JSONBuilder serializes only the room list; the outer object is built by string
            // concatenation.
            params.setBodyEntity(new StringEntity("{\"roomList\":" + JSONBuilder.getBuilder().toJson(allRooms)+"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("更新成功");
                    }else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Loads the rooms of one floor with a GET; an empty id only shows a toast. The query carries
     * the user, token, college, floor, parentOrgId and sex. sex is sent as text, for example "-1"
     * when the extra was missing.
     */
    private void getFloorData(String floorId) {
        if(TextUtils.isEmpty(floorId)){
            showCustomToast("楼层id为空");
        }else {
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/housingAuthority/getBedByFloorId";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("floorId", floorId);
            params.addQueryStringParameter("parentOrgId", parentOrgId);
            params.addQueryStringParameter("sex", sex+"");
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The indicator is stopped before parsing, so it ends whatever the reply
                    // contains.
                    stopProcess();
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 is acted on; other codes are ignored without a message. A
                        // missing body makes getJSONObject throw JSONException, which is caught
                        // below.
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                // The parsed left and right rooms replace the current lists and
                                // rebuild the check codes.
                                setPointsData(houseManageFloorDetialBean.getLeftRooms(), houseManageFloorDetialBean.getRightRooms());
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
}
    /**
     * Replaces the shown rooms with the given lists and rebuilds the codes for both adapters. With
     * selectTag 1, every free bed in each eligible room starts selected and is collected into
     * addBed, TAG becomes 1 and the count label is refreshed. Otherwise eligible rooms and free
     * beds start at 0, and beds in use start at 2.
     */
    private void setPointsData(List<Room> leftRooms, List<Room> rightRooms) {
        // The room lists are emptied first and refilled from the arguments further down.
        leftRoomsBeanList.clear();
        rightRoomsBeanList.clear();

        if(selectTag==1) {
            addBed.clear();
                if(leftRooms!=null&&leftRooms.size()>0) {
                    leftRoomPoints.clear();
                    for (Room leftRoomsBean : leftRooms) {
                        RoomPoints roomPoints = new RoomPoints();
                        roomPoints.setRoomPoint(2);
                        // Eligible rooms, those of spaceType 1 and type 1, start checked. A bed
                        // with ifAlreadyUse 1 gets code 2, and any other bed gets 1.
                        if (leftRoomsBean.getSpaceType()==1&&leftRoomsBean.getType() == 1) {
                            roomPoints.setRoomPoint(1);
                            List<Integer> bedPoints = new ArrayList<>();
                            List<BedList> bedListBeanList = leftRoomsBean.getBedList();
                            if (bedListBeanList != null && bedListBeanList.size() > 0) {
                                for (BedList bean : bedListBeanList) {
                                    if (bean.getIfAlreadyUse() == 1) {
                                        bedPoints.add(2);
                                    }else{
                                        bedPoints.add(1);
                                    }
                                }
                            }
                            roomPoints.setBedPoints(bedPoints);
                        }
                        leftRoomPoints.add(roomPoints);
                    }
                }
               if(rightRooms!=null&&rightRooms.size()>0) {
                   rightRoomPoints.clear();
                   for (Room rightRoomsBean : rightRooms) {
                       RoomPoints roomPoints = new RoomPoints();
                       roomPoints.setRoomPoint(2);
                       if (rightRoomsBean.getSpaceType()==1&&rightRoomsBean.getType() == 1) {
                           roomPoints.setRoomPoint(1);
                           List<Integer> bedPoints = new ArrayList<>();
                           List<BedList> bedListBeanList = rightRoomsBean.getBedList();
                           if (bedListBeanList != null && bedListBeanList.size() > 0) {
                               for (BedList bean : bedListBeanList) {
                                   if (bean.getIfAlreadyUse() == 1) {
                                       bedPoints.add(2);
                                   }else{
                                       bedPoints.add(1);
                                   }
                               }
                           }
                           roomPoints.setBedPoints(bedPoints);
                       }
                       rightRoomPoints.add(roomPoints);
                   }
               }
                // Copies the new rooms into the lists the adapters were built with.
                if(leftRooms!=null) leftRoomsBeanList.addAll(leftRooms);
                if(rightRooms!=null) rightRoomsBeanList.addAll(rightRooms);
                // This pass fills addBed. Each non-null bed whose ifAlreadyUse is exactly 0 is
                // selected, so a room with ifAlreadyUse values [0,1,0] adds two beds to the count.
                if(leftRoomsBeanList.size()>0) {
                    for (Room roomsBean : leftRoomsBeanList) {
                        RoomPoints roomPoints = new RoomPoints();
                        roomPoints.setRoomPoint(2);
                        if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                            roomPoints.setRoomPoint(1);
                            List<Integer> bedPoints = new ArrayList<>();
                            List<BedList> bedListBean = roomsBean.getBedList();
                            if (bedListBean != null && bedListBean.size() > 0) {
                                for (BedList bean : bedListBean) {
                                    if (bean != null && bean.getIfAlreadyUse()==0) {
                                        addBed.add(bean);
                                        bedPoints.add(1);
                                    }else{
                                        bedPoints.add(2);
                                    }
                                }
                                roomPoints.setBedPoints(bedPoints);
                            }
                        }
                        leftRoomPoints.add(roomPoints);
                    }
                }
                if(rightRoomsBeanList.size()>0) {
                    for (Room roomsBean : rightRoomsBeanList) {
                        RoomPoints roomPoints = new RoomPoints();
                        roomPoints.setRoomPoint(2);
                        if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                            roomPoints.setRoomPoint(1);
                            List<Integer> bedPoints = new ArrayList<>();
                            List<BedList> bedListBean = roomsBean.getBedList();
                            if (bedListBean != null && bedListBean.size() > 0) {
                                for (BedList bean : bedListBean) {
                                    if (bean != null &&bean.getIfAlreadyUse()==0) {
                                        addBed.add(bean);
                                        bedPoints.add(1);
                                    }else {
                                        bedPoints.add(2);
                                    }

                                }
                                roomPoints.setBedPoints(bedPoints);
                            }
                        }
                        rightRoomPoints.add(roomPoints);
                    }
                }
            leftAdapter.setRoomPoints(leftRoomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
            // A preselected load counts as select-all for the returned TAG.
            TAG=1;
            floorSelectAllBedCount.setText("共选择"+addBed.size()+"个空床");
        }else {
            if(leftRooms!=null&&leftRooms.size()>0) {
                leftRoomPoints.clear();
                for (Room leftRoomsBean : leftRooms) {
                    RoomPoints roomPoints = new RoomPoints();
                    roomPoints.setRoomPoint(2);
                    if (leftRoomsBean.getSpaceType()==1&&leftRoomsBean.getType() == 1) {
                        // Eligible rooms start unchecked. Free beds get 0 and beds with
                        // ifAlreadyUse 1 get 2, so [0,1,0] gives codes [0,2,0].
                        roomPoints.setRoomPoint(0);
                        List<Integer> bedPoints = new ArrayList<>();
                        List<BedList> bedListBeanList = leftRoomsBean.getBedList();
                        if (bedListBeanList != null && bedListBeanList.size() > 0) {
                            for (BedList bean : bedListBeanList) {
                                if (bean.getIfAlreadyUse() == 1) {
                                    bedPoints.add(2);
                                }else{
                                    bedPoints.add(0);
                                }
                            }
                        }
                        roomPoints.setBedPoints(bedPoints);
                    }
                    leftRoomPoints.add(roomPoints);
                }
            }
            if(rightRooms!=null&&rightRooms.size()>0) {
                rightRoomPoints.clear();
                for (Room rightRoomsBean : rightRooms) {
                    RoomPoints roomPoints = new RoomPoints();
                    roomPoints.setRoomPoint(2);
                    if (rightRoomsBean.getSpaceType()==1&&rightRoomsBean.getType() == 1) {
                        roomPoints.setRoomPoint(0);
                        List<Integer> bedPoints = new ArrayList<>();
                        List<BedList> bedListBeanList = rightRoomsBean.getBedList();
                        if (bedListBeanList != null && bedListBeanList.size() > 0) {
                            for (BedList bean : bedListBeanList) {
                                if (bean.getIfAlreadyUse() == 1) {
                                    bedPoints.add(2);
                                }else{
                                    bedPoints.add(0);
                                }
                            }
                        }
                        roomPoints.setBedPoints(bedPoints);
                    }
                    rightRoomPoints.add(roomPoints);
                }
            }

            // The rooms are copied in after their codes are built, and the adapters then receive
            // the new codes.
            if(leftRooms!=null) leftRoomsBeanList.addAll(leftRooms);
            if(rightRooms!=null) rightRoomsBeanList.addAll(rightRooms);
            leftAdapter.setRoomPoints(leftRoomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Attached to the left list during a touch. Each scroll delta of the left list is replayed on
     * the right list with scrollBy, and the listener detaches itself when the left list goes idle.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    /**
     * The counterpart attached to the right list, replaying its deltas on the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };
    /**
     * Base class for both mirroring listeners. It removes itself from the list it was attached to
     * as soon as that list stops scrolling, so the next touch has to attach it again.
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
