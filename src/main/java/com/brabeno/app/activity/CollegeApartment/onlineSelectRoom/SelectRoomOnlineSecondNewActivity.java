/*
 * Shows one floor of an apartment building as two columns of rooms that scroll together, lets the
 * student pick one free bed, and sends that pick to the next screen. getCanChoiceRoom loads the
 * floor from the server and refills the left and right room lists in place; the two MyAdapter
 * instances render those lists, and each selectable dormitory row builds a GridVeiwAdapter for its
 * beds. The current pick lives in the shared selectType, selectGroupPosition, selectChildPosition,
 * selectBed and selectRoom fields. The bed grid writes these fields while it binds and handles
 * clicks, and onClick reads them when the confirm text is tapped. An air-conditioned room is first
 * locked on the server before the next screen opens, and that screen's result either closes this
 * one, reloads the floor, or both.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线选房两列展示的楼层界面
 */

public class SelectRoomOnlineSecondNewActivity extends NormalActivity {
    /**
     * Filled by the generated view binder during ButterKnife.bind in onCreate. These two ids come
     * from a different R class than the fields below, and the binder looks them up with the same
     * ids.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    @Bind(R.id.left_list)
    RecyclerView leftList;
    @Bind(R.id.right_list)
    RecyclerView rightList;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_direction_layout)
    LinearLayout floorDirectionLayout;
    @Bind(R.id.data_layout)
    LinearLayout dataLayout;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    /**
     * The last floor parsed from the server. Its left and right room lists are copied into the two
     * lists below, which are what the adapters actually show.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    // 后台数据左侧房间列表
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    // 后台数据右侧房间列表
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    /**
     * Handed to the adapters when they are built. getRoomPoints returns null while a list is
     * empty.
     */
    private List<SparseBooleanArray> leftSparseBooleanArrays = new ArrayList<>();
    private List<SparseBooleanArray> rightSparseBooleanArrays = new ArrayList<>();
    /**
     * leftAdapter shows the left column (type 0) and rightAdapter the right column (type 1). Both
     * keep references to the room lists above, so those lists must be cleared and refilled rather
     * than replaced.
     */
    private MyAdapter leftAdapter;
    private MyAdapter rightAdapter;
    /**
     * Its floorId and orgId scope the room request, and the whole object is forwarded to the next
     * screen.
     */
    private CanChoiceFloorAndBedCount canChoiceFloor;// 从上一个界面携带的数据
    /**
     * All three are -1 when no bed is picked. Otherwise selectType is the column (0 left, 1
     * right), selectGroupPosition is the room's index in that column's list, and
     * selectChildPosition is the bed's index inside that room.
     */
    private int selectGroupPosition = -1;
    private int selectChildPosition = -1;
    private int selectType = -1;
    /**
     * The picked bed and its room. onClick refuses to continue without selectBed, and its forward
     * path also needs selectRoom.
     */
    private BedList selectBed;
    private Room selectRoom;
    /**
     * Forwarded unchanged to the next screen alongside the new pick.
     */
    private BedList oldSelectBed;
    private Room oldSelectRoom;
    /**
     * Grid cell holders that were highlighted or just clicked. selectBed treats the last entry as
     * the clicked cell, and getCanChoiceRoom empties the list because those holders belong to rows
     * that are about to be rebound.
     */
    private List<GridVeiwAdapter.ViewHolder> layoutList = new ArrayList<>();
    /**
     * Sent with every request and forwarded to the next screens. It is overwritten from the intent
     * in onCreate.
     */
    private String taskId = "";
    /**
     * Holds the student's existing choice. The bed id of its ChoiceRoom marks a previously saved
     * bed, which is highlighted while nothing else is picked and which deselects when clicked.
     */
    private ChoiceRoomStudent choiceRoomStudent;
    private String areaPremisesName;// 公寓名称
    private String premisesId;
    /**
     * Defaults to 1 when the intent carries no value, and is only forwarded to the next screen.
     */
    private int ifOpenReserveGoods;// 是否开启携带物到预留功能

    /**
     * Views are bound before anything touches them. The intent extras are read before
     * getCanChoiceRoom runs, because the request uses canChoiceFloor and the bed grid compares
     * beds against choiceRoomStudent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_second_layout);
        ButterKnife.bind(this);
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        taskId = getIntent().getStringExtra("taskId");
        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("item");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        areaPremisesName = getIntent().getStringExtra("name");// 公寓名称
        premisesId = getIntent().getStringExtra("premisesId");
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        initViews();
        getCanChoiceRoom();
    }

    /**
     * Each column gets its own adapter over its shared list, and both lists are empty until the
     * request returns. Both columns also get an 8-pixel item spacing. dataLayout stays hidden
     * until at least one side has rooms.
     */
    private void initViews() {
        layoutList.clear();
        dataLayout.setVisibility(View.GONE);
        leftList.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new MyAdapter(leftRoomsBeanList, leftSparseBooleanArrays, 0);
        leftList.addItemDecoration(new SpacesItemDecoration(8));
        leftList.setAdapter(leftAdapter);

        rightList.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new MyAdapter(rightRoomsBeanList, rightSparseBooleanArrays, 1);
        rightList.addItemDecoration(new SpacesItemDecoration(8));
        rightList.setAdapter(rightAdapter);
        setSyncScrollListener();
    }

    // 设置两个view同步滑动
    private void setSyncScrollListener() {
        // Each NestedScrollView copies the other's scroll position, so scrolling either column
        // moves both to the same offset.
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
        // A press on the left list while the right list is idle attaches mLayerOSL, which replays
        // the left list's scroll deltas on the right list. If the finger lifts without any change
        // in scrollY, the listener is detached again. Otherwise MyOnScrollListener detaches itself
        // once scrolling settles.
        leftList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;


            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only touches that arrive while this list is idle are fed to onTouchEvent.
                // Returning false lets the list keep handling the gesture itself.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Requiring the other list to be idle keeps its forwarding listener from feeding
                // this list's scroll back into it while both would be attached.
                if (e.getAction() == MotionEvent.ACTION_DOWN && rightList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Mirrors the left list's listener: a press on the right list attaches mRoomOSL, which
        // moves the left list instead.
        rightList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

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
                if (e.getAction() == MotionEvent.ACTION_DOWN && leftList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left button closes the screen. For the confirm text, a toast asks for a bed if none
        // is picked. An air-conditioned room (ifAir 1) is locked on the server first, with
        // ifAirLock "1" when airFee is nonzero and "0" otherwise, and the next screen opens from
        // the lock callback. Any other room opens SelectRoomRequestThing straight away.
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            if (selectBed == null) {
                showCustomToast("请选择一个床位");
            } else if (selectRoom != null && selectRoom.getIfAir() == 1) {
                // 选择的宿舍是空调房
                if (selectRoom.getAirFee() != 0) {
                    lockSaveSelcetBed("1");
                } else {
                    lockSaveSelcetBed("0");
                }
            } else if (selectRoom != null && selectBed != null) {
                // Carries the same extras as the lock callback, minus orderId. Request code 1101
                // routes the result back to onActivityResult.
                Intent intent = new Intent(this, SelectRoomRequestThing.class);
                intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
                intent.putExtra("areaPremisesName", areaPremisesName);
                intent.putExtra("canChoiceFloor", canChoiceFloor);
                intent.putExtra("selectRoom", selectRoom);
                intent.putExtra("selectBed", selectBed);
                intent.putExtra("oldSelectRoom", oldSelectRoom);
                intent.putExtra("oldSelectBed", oldSelectBed);
                intent.putExtra("premisesId", premisesId);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1101);
            }
        }
    }

    /*
     * @ name 保存选择床位
     */
    private void saveSelcetBed(ChoiceRoom choiceRoom, final boolean isselect) {
        // Posts choiceRoom as a UTF-8 JSON body, with user, token, college and task ids as query
        // parameters. On code 200 with isselect set, it asks whether to choose dorm supplies: yes
        // opens SelectRoomGoodsActivity with type 1 and keeps this screen, while no reports
        // success, sets result 1102 and finishes. Without isselect it reports success and finishes
        // the same way.
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/onLineChoiceRoom/sendApply";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("taskId", taskId);
        // The content type is set by hand because the body is a raw StringEntity built from the
        // JSON text.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoom), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (isselect) {
                            CustomDialog(context, "提示", "是否选择宿舍用品", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SelectRoomOnlineSecondNewActivity.this, SelectRoomGoodsActivity.class)
                                            .putExtra("type", 1).putExtra("taskId", taskId));
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    showCustomToast("操作成功");
                                    setResult(1102);
                                    finish();
                                }
                            });
                        } else {
                            showCustomToast("操作成功");
                            setResult(1102);
                            finish();
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optString("message"));
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                    // Reached after every parsed response, so the progress dialog closes whichever
                    // branch ran. Only a JSON parse failure takes the catch path, which also
                    // closes it.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }

    /*
  * @ name 对已经选择的床位进行锁定
  */
    private void lockSaveSelcetBed(String ifAirLock) {
        // Sends a PUT with the picked bed's id, ifAirLock and the task id, so selectBed must be
        // non-null; onClick checks this before calling. On code 200 the response body string
        // becomes orderId. SelectRoomRequestThing then opens with the same extras as the direct
        // path plus orderId, under request code 1101.
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/onLineChoiceRoom/updateIfAirLock";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("bedId", selectBed.getId());
        params.addQueryStringParameter("ifAirLock", ifAirLock);
        params.addQueryStringParameter("taskId", taskId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        String orderId = object.getString("body");
                        Intent intent = new Intent(SelectRoomOnlineSecondNewActivity.this, SelectRoomRequestThing.class);
                        intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
                        intent.putExtra("areaPremisesName", areaPremisesName);
                        intent.putExtra("canChoiceFloor", canChoiceFloor);
                        intent.putExtra("selectRoom", selectRoom);
                        intent.putExtra("selectBed", selectBed);
                        intent.putExtra("oldSelectRoom", oldSelectRoom);
                        intent.putExtra("oldSelectBed", oldSelectBed);
                        intent.putExtra("premisesId", premisesId);
                        intent.putExtra("collegeId", AppConstants.indexCollegeId);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("taskId", taskId);
                        startActivityForResult(intent, 1101);
                    } else if (object != null && object.has("code") && object.optInt("code") == 20418) {
                        SimpleDialog(context, "提示", object.optString("message"),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 刷新床位及房间信息
                                        getCanChoiceRoom();
                                        SelectRoomOnlineSecondNewActivity.this.setResult(1201);
                                    }
                                });
                    } else if (object != null && object.has("code") && object.has("message")) {
                        // Other coded replies show as code, colon, message; for example, code 500
                        // with message "busy" shows "500 : busy".
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("操作失败，稍后请重试");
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
                showCustomToast("操作数据失败");
            }
        });
    }

    // 取消选择该床位
    private void removeBed(int type, BedList item, int gPosition, int position) {
        // Sets every selection field back to -1 or null and resets the background of each tracked
        // grid holder. layoutList itself keeps its entries.
        selectBed = null;
        selectRoom = null;
        selectGroupPosition = -1;
        selectChildPosition = -1;
        selectType = -1;
        if (layoutList.size() > 0) {//去除所选床位的样式
            for (int i = 0; i < layoutList.size(); i++) {
                GridVeiwAdapter.ViewHolder holder = layoutList.get(i);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
            }
        }
    }

    // 进行设置选择后的床位
    private void selectBed(int type, BedList item, int gPosition, int position) {
        // Records the picked bed, and takes its room from the column that type names (0 left, 1
        // right) together with the indexes. Any other type value sets only selectBed.
        selectBed = item;
        if (type == 0) {
            selectRoom = leftRoomsBeanList.get(gPosition);
            selectGroupPosition = gPosition;
            selectChildPosition = position;
            selectType = type;
        } else if (type == 1) {
            selectRoom = rightRoomsBeanList.get(gPosition);
            selectGroupPosition = gPosition;
            selectChildPosition = position;
            selectType = type;
        }
        // The clicked holder is the last one added to layoutList, so it gets the selected
        // background, every earlier holder is reset, and the list shrinks to that one holder. For
        // example, [A, B] ends with A unselected, B selected and the list as [B].
        if (layoutList.size() > 0) {//去除其他床位的样式,只保留最后点击的床位
            List<GridVeiwAdapter.ViewHolder> list = new ArrayList<>();
            for (int i = 0; i < layoutList.size(); i++) {
                GridVeiwAdapter.ViewHolder holder = layoutList.get(i);
                if (i == layoutList.size() - 1) {
                    // 如果是刚进来没有一个床位被选中的状态,不进行移除的操作,只进行添加的操作
                    holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                    list.add(holder);
                    layoutList.clear();
                    layoutList.addAll(list);
                } else {
                    holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                }
            }
        }
    }

    // 寻找已经存储的床位
    private void setPointsData() {
        // Searches both columns for a selectable dormitory room (spaceType 1 and type 1) that
        // holds the student's saved bed, and records its column, room index and bed index. The
        // right column is scanned second, so a match there overrides one on the left. Without a
        // match the selection fields keep their values. Both adapters are then refreshed so the
        // highlight is redrawn.
        if (leftRoomsBeanList.size() > 0) {
            for (int l = 0; l < leftRoomsBeanList.size(); l++) {
                Room leftRoomsBean = leftRoomsBeanList.get(l);
                if (leftRoomsBean.getSpaceType() == 1 && leftRoomsBean.getType() == 1) {
                    List<BedList> bedListBeanList = leftRoomsBean.getBedList();
                    if (bedListBeanList != null && bedListBeanList.size() > 0) {
                        for (int i = 0; i < bedListBeanList.size(); i++) {
                            BedList bean = bedListBeanList.get(i);
                            if (bean != null && choiceRoomStudent != null && choiceRoomStudent.getChoiceRoom() != null) {
                                if (!TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) && choiceRoomStudent.getChoiceRoom().getBedId().equals(bean.getId())) {
                                    selectGroupPosition = l;
                                    selectChildPosition = i;
                                    selectType = 0;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (rightRoomsBeanList.size() > 0) {
            for (int l = 0; l < rightRoomsBeanList.size(); l++) {
                Room leftRoomsBean = rightRoomsBeanList.get(l);
                if (leftRoomsBean.getSpaceType() == 1 && leftRoomsBean.getType() == 1) {
                    List<BedList> bedListBeanList = leftRoomsBean.getBedList();
                    if (bedListBeanList != null && bedListBeanList.size() > 0) {
                        for (int i = 0; i < bedListBeanList.size(); i++) {
                            BedList bean = bedListBeanList.get(i);
                            if (bean != null && choiceRoomStudent != null && choiceRoomStudent.getChoiceRoom() != null) {
                                if (!TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) && choiceRoomStudent.getChoiceRoom().getBedId().equals(bean.getId())) {
                                    selectGroupPosition = l;
                                    selectChildPosition = i;
                                    selectType = 1;
                                }
                            }
                        }
                    }
                }
            }
        }
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    // 获取可以选择的房间信息
    private void getCanChoiceRoom() {
        // GETs the selectable rooms of one floor. floorId and orgId are added only when the
        // previous screen passed canChoiceFloor. The same call reloads the floor after a bed-lock
        // conflict or a 1103 or 1201 result.
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/onLineChoiceRoom/getCanChoiceRoom";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (canChoiceFloor != null) {
            params.addQueryStringParameter("floorId", canChoiceFloor.getFloorId());
            params.addQueryStringParameter("orgId", canChoiceFloor.getOrgId());
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                // An empty floor position clears the label, so text from an
                                // earlier load does not remain.
                                if (!TextUtils.isEmpty(houseManageFloorDetialBean.getFloorPosition())) {
                                    middleDirection.setText(houseManageFloorDetialBean.getFloorPosition());
                                } else {
                                    middleDirection.setText("");
                                }

                                // 左侧房间数据信息
                                layoutList.clear();
                                // The lists are cleared and refilled rather than replaced because
                                // each adapter holds a reference to them.
                                leftRoomsBeanList.clear();
                                if (houseManageFloorDetialBean.getLeftRooms() != null && houseManageFloorDetialBean
                                        .getLeftRooms().size() > 0) {
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    // dataLayout becomes visible if either side has rooms. With
                                    // both sides empty it keeps its previous visibility, which is
                                    // hidden on the first load.
                                    dataLayout.setVisibility(View.VISIBLE);
                                }
                                leftAdapter.notifyDataSetChanged();

                                // 右侧房间数据信息
                                rightRoomsBeanList.clear();
                                if (houseManageFloorDetialBean.getRightRooms() != null && houseManageFloorDetialBean
                                        .getRightRooms().size() > 0) {
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    dataLayout.setVisibility(View.VISIBLE);
                                }
                                rightAdapter.notifyDataSetChanged();
                                // On success the progress dialog closes through mHandler only
                                // after a 500 ms delay. Every error path closes it immediately.
                                mHandler.sendEmptyMessageDelayed(100, 500);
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
                        // A reply with code and message shows both as "code : message", and any
                        // other reply shows a generic load failure.
                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
     * Only message 100, which getCanChoiceRoom sends after a successful load, is acted on; it
     * closes the progress dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 数据加载完成后延时关闭进度框
            if (msg.what == 100) {
                stopProcess();
            }
        }
    };

    /**
     * Only request 1101 is handled. Result 1102 passes success back to the caller and closes this
     * screen, 1103 reloads the floor, and 1201 reloads and also passes 1201 back. Other results
     * leave the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102) {
            setResult(1102);
            finish();
        }else if (requestCode == 1101 && resultCode == 1103) {
            getCanChoiceRoom();
        }else if (requestCode == 1101 && resultCode == 1201) {
            getCanChoiceRoom();
            setResult(1201);
        }
    }

    // RecyclerView 条目上下间距
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Spacing in pixels, applied below every item and above the first.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent
                , RecyclerView.State state) {
            // With a space of 8, the first item gets 8 above and below, and each later item gets 8
            // below. The gap between neighbouring items is therefore 8, not 16.
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }

    }


    // 进行显示的GridView 的适配器
    class GridVeiwAdapter extends BaseAdapter {

        /**
         * Bed grid for one room row. bedListBeen holds the room's beds and myViewHolder is the
         * room row used to size the cells. gPosition, type and room locate the room so its beds
         * can be matched against the selection fields.
         */
        private Context context;
        private List<BedList> bedListBeen;
        private SelectRoomOnlineSecondNewActivity.ViewHolder myViewHolder;
        /**
         * Stays 1.0 when the constructor receives a ratio of 0.0.
         */
        private double Ratio = 1.0;
        private int gPosition;
        private int type;//0 左侧房间 1 右侧房间
        private Room room;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen,
                               SelectRoomOnlineSecondNewActivity.ViewHolder holder, double ratio, SparseBooleanArray points, int groupPosition, int type, Room room) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = holder;
            this.gPosition = groupPosition;
            this.type = type;
            this.room = room;
            if (ratio != 0.0) {
                this.Ratio = ratio;
            }
        }

        @Override
        public int getCount() {
            // A null bed list counts as zero beds.
            return bedListBeen != null ? bedListBeen.size() : 0;
        }


        @Override
        public BedList getItem(int position) {
            // Returns null for a null or empty list, and getView then leaves the inflated cell
            // unfilled.
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cells are inflated once and their view lookups are cached in the tag, so a recycled
            // convertView reuses them.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_room_online_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            //根据房间的比例进行计算实际床位占的高度(减去公共部分高度 = addLayout)
            int height = myViewHolder.itemView.getMeasuredHeight() - DisplayUtil.dip2px(context, 59f);
            // The row count is the bed count halved and rounded up. Each cell gets the room row's
            // measured height minus 59 dp, divided by that count, minus 1 dp. For example, at
            // density 2 with a 300 px row and 3 beds: 300 - 118 = 182, ceil(1.5) = 2 rows, and 182
            // / 2 - 2 = 89 px per cell.
            int lie =  (int) Math.ceil(getCount()/2.0);//行数
            int viewHeight = height / lie-DisplayUtil.dip2px(context, 1f);
            // The check box is hidden each time a cell is bound.
            holder.check_box.setVisibility(View.GONE);
            if (item != null) {
                OrganStudentBean organStudentBean=null;
                // organStudentBean is taken only when the bed has a student and that student has
                // the bean. A null value is one of the two conditions for a free bed below.
                if (item.getBedStudent()!=null&&item.getBedStudent().getOrganStudentBean()!=null) {
                    organStudentBean=item.getBedStudent().getOrganStudentBean();
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    holder.tips.setText(item.getBedNum());
                }
                String name = "";
                // upAndDown values 1 to 4 choose the berth label, and position 2 or 3 appends a
                // window or door note; position 1 adds nothing. Any other upAndDown leaves the
                // base empty, so upAndDown 0 with position 2 still gives a non-empty label that
                // starts with a space.
                if (item.getUpAndDown() == 1) {
                    name = "上铺";
                } else if (item.getUpAndDown() == 2) {
                    name = "下铺";
                } else if (item.getUpAndDown() == 3) {
                    name = "单床";
                } else if (item.getUpAndDown() == 4) {
                    name = "组合床";
                }
                if (item.getPosition() == 1) {
                    name = name + "";
                } else if (item.getPosition() == 2) {
                    name = name + " 靠窗";
                } else if (item.getPosition() == 3) {
                    name = name + " 靠门";
                }
                if (!TextUtils.isEmpty(name)) {
                    holder.floor_item_gridview_tv.setText(name);
                } else {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                }
                // 根据权限设置显示方式
                if (item.getIfHasAuthority() == 0) {
                    // 无权限的床位
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    // A bed with authority 0 gets the no-access icon and a gray label, and it
                    // receives no click listener. Only beds with authority 1 get one below.
                    holder.floorItemGridviewImg.setImageResource(R.drawable.select_room_online_no_auth_look);
                    holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                    MeasureView.measureView(holder.floor_gv_layout, viewHeight);
                } else if (item.getIfHasAuthority() == 1) {
                    // 可选择床位,添加事件
                    if (organStudentBean == null && item.getChoiceStatus() != 2) {//空闲床位
                        // A bed counts as free when no student data is attached and choiceStatus
                        // is not 2. Any other bed takes the occupied style instead.
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        //平均分配(actual-addLayout的高度)
                        MeasureView.measureView(holder.floor_gv_layout, viewHeight);
                        holder.floor_item_gridview_tv.setBackgroundColor(0xff8abcf4);
                        // A free cell is highlighted when it is the current pick, or, while
                        // nothing is picked (selectType -1), when it is the student's saved bed.
                        // Because && binds tighter than ||, these are the two alternatives.
                        // Binding the saved bed also writes it into the selection fields and adds
                        // its holder to layoutList, so later binds match it by position.
                        if (selectType == type && selectGroupPosition == gPosition && selectChildPosition == position ||
                                selectType == -1 && (choiceRoomStudent != null && choiceRoomStudent.getChoiceRoom() != null) &&
                                        !TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) &&
                                        choiceRoomStudent.getChoiceRoom().getBedId().equals(item.getId())) {
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                            selectGroupPosition = gPosition;
                            selectChildPosition = position;
                            selectType = type;
                            layoutList.add(holder);
                        } else {
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                        }
                    } else {//其他状态床位
                        // Occupied beds and status-2 beds show the occupied icon, a gray label and
                        // a neutral frame.
                        holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                        holder.floorItemGridviewImg.setImageResource(R.drawable.manage_config_manager_type);
                        MeasureView.measureView(holder.floor_gv_layout, viewHeight);
                        holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                        holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                    }
                    convertView.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void singleClick(View v) {
                            // Clicking an occupied bed (status 1 with a student) or a status-2 bed
                            // opens the detail screen, and the status-2 case also passes its
                            // status.
                            if (item.getChoiceStatus() == 1 && item.getBedStudent() != null) {//已占床位点击
                                Intent intent = new Intent(context, SelectRoomSimpleDetialActivity.class);
                                intent.putExtra("item", item);
                                context.startActivity(intent);
                            } else if (item.getChoiceStatus() == 2) {
                                Intent intent = new Intent(context, SelectRoomSimpleDetialActivity.class);
                                intent.putExtra("choiceStatus", item.getChoiceStatus());
                                intent.putExtra("item", item);
                                context.startActivity(intent);
                            } else {//未占床位点击
                                // The holder is added before selectBed or removeBed runs, because
                                // selectBed treats the last holder in layoutList as the clicked
                                // one.
                                layoutList.add(holder);
                                // Clicking the current pick clears the selection; it matches by
                                // column, room index, bed index, and room and bed ids. Clicking
                                // the student's saved bed clears it as well. Any other free bed
                                // becomes the new pick.
                                if (selectType == type && gPosition == selectGroupPosition && selectChildPosition == position && selectRoom != null
                                        && selectRoom.getId().equals(room.getId()) && selectBed != null && selectBed.getId().equals(item.getId()) ||
                                        (choiceRoomStudent != null && choiceRoomStudent.getChoiceRoom() != null) &&
                                                !TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) &&
                                                choiceRoomStudent.getChoiceRoom().getBedId().equals(item.getId())) {//点击已选择的,进行取消的操作
                                    removeBed(type, item, gPosition, position);
                                } else {//进行选择的操作
                                    if (item.getChoiceStatus() != 2) {//进行选择的操作
                                        selectBed(type, item, gPosition, position);
                                    } else {
                                        showCustomToast("无授权或者房间已经被选走了");
                                        removeBed(type, item, gPosition, position);
                                    }

                                }
                            }
                        }
                    });
                }

            }
            return convertView;
        }


        /**
         * Caches the views of one grid cell, and is stored as that cell's tag.
         */
        class ViewHolder {
            public View view;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public CheckBox check_box;
            public TextView floor_item_tv_invisible;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                check_box = (CheckBox) view.findViewById(R.id.check_box);
                floor_item_tv_invisible = (TextView) view.findViewById(R.id.floor_item_tv_invisible);
            }

        }
    }


    // RecyclerView 的 ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same view that was passed to the superclass constructor. GridVeiwAdapter reads its
         * measured height to size the bed cells.
         */
        View itemView;

        /**
         * Views of one room row, each looked up once in the constructor.
         */
        RelativeLayout drag_item_layout;
        RelativeLayout room_title_layout;//房间标题
        TextView room_num;//房间号
        TextView room_area;//房间面积
        ImageView room_tuju; //户型图标示
        ImageView room_kongtiao; //空调图标示
        WrapScrollViewGridView bed_gridview; //gridview
        LinearLayout other_type_layout;//公共部分的布局
        ImageView other_type_img; //公共部分图标
        TextView other_type_text; //公共部分文本
        LinearLayout can_not_select_layout;//不可选择
        TextView can_not_select;//不可选择
        RelativeLayout bed_list_layout;
        ImageView direction_tip;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            drag_item_layout = (RelativeLayout) itemView.findViewById(R.id.drag_item_layout);
            room_title_layout = (RelativeLayout) itemView.findViewById(R.id.room_title_layout);
            room_num = (TextView) itemView.findViewById(R.id.room_num);
            room_area = (TextView) itemView.findViewById(R.id.room_area);
            room_tuju = (ImageView) itemView.findViewById(R.id.room_tuju);
            room_kongtiao = (ImageView) itemView.findViewById(R.id.room_kongtiao);
            bed_gridview = (WrapScrollViewGridView) itemView.findViewById(R.id.bed_gridview);
            other_type_layout = (LinearLayout) itemView.findViewById(R.id.other_type_layout);
            other_type_img = (ImageView) itemView.findViewById(R.id.other_type_img);
            other_type_text = (TextView) itemView.findViewById(R.id.other_type_text);
            can_not_select_layout = (LinearLayout) itemView.findViewById(R.id.can_not_select_layout);
            can_not_select = (TextView) itemView.findViewById(R.id.can_not_select);
            bed_list_layout = (RelativeLayout) itemView.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) itemView.findViewById(R.id.direction_tip);
        }
    }

    // RecyclerView 的适配器
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {


        /**
         * list is the same object the activity clears and refills. type tells the rows which
         * column they belong to, which sets the direction-tip side and the selectType written by
         * their bed grids.
         */
        List<SparseBooleanArray> sparseBooleanArrayList;
        List<Room> list;
        private int type;//0 左侧房间 1 右侧房间

        public MyAdapter(List<Room> list, List<SparseBooleanArray> roomPointsList, int type) {
            this.sparseBooleanArrayList = roomPointsList;
            this.list = list;
            this.type = type;
        }


        /**
         * Returns null while the list is null or empty, and otherwise the entry at position.
         */
        public SparseBooleanArray getRoomPoints(int position) {
            return sparseBooleanArrayList != null && sparseBooleanArrayList.size() > 0 ? sparseBooleanArrayList.get(position) : null;
        }

        /**
         * Replaces the list and redraws every row.
         */
        public void setSparseBooleanArrayList(List<SparseBooleanArray> sparseBooleanArrayList) {
            this.sparseBooleanArrayList = sparseBooleanArrayList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = null;
            if (null == viewHolder) {
                // Each call inflates a new room row.
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_room_second_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int groupPosition) {
            // Marking the row as not recyclable keeps it out of the recycle pool. Each room
            // therefore keeps its own row and grid, and holders in layoutList stay tied to the
            // room they were bound for.
            holder.setIsRecyclable(false);
            final Room item = list.get(groupPosition);
            if (item != null) {
                // The empty listener makes the row clickable without doing anything.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Sizes the row from the room's ratio, here and again after the content is set
                // below.
                MeasureView.domeasureView(holder.itemView, item.getRatio());
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.room_num.setText(item.getRoomNum());

                }
                if (item.getSpaceType() == 1) {//宿舍
                    // For dormitories the direction tip sits on the row's right edge in the left
                    // column and on the left edge in the right column, and each column has its own
                    // background.
                    holder.room_title_layout.setVisibility(View.VISIBLE);
                    holder.direction_tip.setVisibility(View.VISIBLE);
                    holder.bed_list_layout.setVisibility(View.VISIBLE);
                    holder.other_type_layout.setVisibility(View.GONE);
                    if (type == 0) {
                        holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                        RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lytp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(lytp);

                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                    } else if (type == 1) {
                        RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lytp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(lytp);
                        holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                    }
                    // The air-conditioning icon shows only for ifAir 1, is hidden for 0, and keeps
                    // its previous visibility for other values.
                    if (item.getIfAir() == 0) {
                        holder.room_kongtiao.setVisibility(View.GONE);
                    } else if (item.getIfAir() == 1) {
                        holder.room_kongtiao.setVisibility(View.VISIBLE);
                    }
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    // A selectable room with beds gets a bed grid. A selectable room without beds
                    // is shown as an empty room, with the grid, tip and bed area hidden. Either
                    // way the area is shown in square metres.
                    if (item.getType() == 1) {//可选择
                        holder.bed_gridview.setVisibility(View.VISIBLE);
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                        List<BedList> bedListBeen = item.getBedList();
                        if (bedListBeen != null && bedListBeen.size() > 0) {
                            GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(SelectRoomOnlineSecondNewActivity.this, bedListBeen, holder, item.getRatio(), null, groupPosition, type, item);
                            holder.bed_gridview.setAdapter(gridVeiwAdapter);

                        } else {
                            holder.direction_tip.setVisibility(View.GONE);
                            holder.bed_list_layout.setVisibility(View.GONE);
                            holder.bed_gridview.setVisibility(View.GONE);
                            holder.can_not_select_layout.setVisibility(View.GONE);
                            holder.other_type_layout.setVisibility(View.VISIBLE);
                            holder.other_type_text.setText("空房");
                            holder.other_type_img.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                        }
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea() + "㎡");
                    } else {//不可选
                        // A dormitory that cannot be chosen keeps its title and area but loses the
                        // tip and grid, shows the cannot-select text, and gets the gray
                        // background.
                        holder.direction_tip.setVisibility(View.GONE);
                        holder.bed_list_layout.setVisibility(View.GONE);
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea() + "㎡");
                        holder.bed_gridview.setVisibility(View.GONE);
                        holder.can_not_select_layout.setVisibility(View.VISIBLE);
                        holder.can_not_select.setText("不可选择");
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                    }
                } else {//其他类型
                    // Other space types hide the title row and the bed area, and show only their
                    // type name and icon.
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.room_title_layout.setVisibility(View.GONE);
                    holder.bed_gridview.setVisibility(View.GONE);
                    holder.other_type_layout.setVisibility(View.VISIBLE);
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.other_type_text.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(), holder.other_type_img);
                }
                MeasureView.domeasureView(holder.itemView, item.getRatio());
                // The room_tuju icon gathers the room images first and the public images second.
                // It converts each image's large and small versions into ImageDetail objects,
                // storing width and height as strings, and opens DynamicListImageActivity with
                // them. If no images exist, it shows a toast instead.
                holder.room_tuju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageContainer> arrayList = new ArrayList<>();
                        List<RoomImage> roomImageList = item.getRoomImageList();
                        List<RoomImage> roomPublicImageList = item.getRoomPublicImageList();
                        List<RoomImage> list = new ArrayList<>();
                        if (roomImageList != null && roomImageList.size() > 0) {
                            list.addAll(roomImageList);
                        }
                        if (roomPublicImageList != null && roomPublicImageList.size() > 0) {
                            list.addAll(roomPublicImageList);
                        }
                        if (list.size() > 0) {
                            for (RoomImage roomImage : list) {
                                List<RoomImage.ImageBean> image = roomImage.getImage();
                                if (image != null && image.size() > 0) {
                                    for (RoomImage.ImageBean imageBean : image) {
                                        ImageContainer imageContainer = new ImageContainer();
                                        RoomImage.ImageBean.SmallBean small = imageBean.getSmall();
                                        RoomImage.ImageBean.SmallBean large = imageBean.getLarge();
                                        ImageDetail smallDetial = new ImageDetail();
                                        ImageDetail largeDetial = new ImageDetail();
                                        // A missing large or small version leaves that side of the
                                        // container unset. Text fields are copied only when they
                                        // are non-empty.
                                        if (large != null) {
                                            if (!TextUtils.isEmpty(large.getUrl())) {
                                                largeDetial.setUrl(large.getUrl());
                                            }
                                            if (!TextUtils.isEmpty(large.getCreateTime())) {
                                                largeDetial.setCreateTime(large.getCreateTime());
                                            }
                                            largeDetial.setId(large.getId());
                                            if (!TextUtils.isEmpty(large.getDescription())) {
                                                largeDetial.setDescription(large.getDescription());
                                            }
                                            largeDetial.setHeight(large.getHeight() + "");
                                            if (!TextUtils.isEmpty(large.getUserId())) {
                                                largeDetial.setUserId(large.getUserId());
                                            }
                                            largeDetial.setWidth(large.getWidth() + "");
                                            largeDetial.setType(large.getType());
                                            imageContainer.setLarge(largeDetial);
                                        }
                                        if (small != null) {
                                            if (!TextUtils.isEmpty(small.getUrl())) {
                                                smallDetial.setUrl(small.getUrl());
                                            }
                                            if (!TextUtils.isEmpty(small.getCreateTime())) {
                                                smallDetial.setCreateTime(small.getCreateTime());
                                            }
                                            smallDetial.setId(small.getId());
                                            if (!TextUtils.isEmpty(small.getDescription())) {
                                                smallDetial.setDescription(small.getDescription());
                                            }
                                            smallDetial.setHeight(small.getHeight() + "");
                                            if (!TextUtils.isEmpty(small.getUserId())) {
                                                smallDetial.setUserId(small.getUserId());
                                            }
                                            smallDetial.setWidth(small.getWidth() + "");
                                            smallDetial.setType(small.getType());
                                            imageContainer.setSmall(smallDetial);
                                        }
                                        arrayList.add(imageContainer);
                                    }
                                }
                            }
                        }

                        if (arrayList.size() > 0) {
                            Intent intent = new Intent(SelectRoomOnlineSecondNewActivity.this.context, DynamicListImageActivity.class);
                            // The images travel as one serializable list, together with image-mode
                            // value 2.
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) arrayList);
                            SelectRoomOnlineSecondNewActivity.this.startActivity(intent);
                        } else {
                            SelectRoomOnlineSecondNewActivity.this.showCustomToast("房间暂无图片");
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Forwards the left list's scroll deltas to the right list. The left list's touch listener
     * attaches it, and it removes itself once scrolling goes idle.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            rightList.scrollBy(dx, dy);
        }
    };
    /**
     * Forwards the right list's scroll deltas to the left list, and is attached by the right
     * list's touch listener.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            leftList.scrollBy(dx, dy);
        }
    };

    /**
     * Detaches itself when its list reaches the idle state, so forwarding lasts only for one drag
     * or fling. The next press attaches it again.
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
