/*
 * Shows one floor's rooms for online room choice as two vertical lists on either side of a middle
 * label, and lets the student mark one bed and carry it on to SelectRoomRequestThing. onCreate
 * reads the student, floor and premises from the Intent and builds both MyAdapters over the field
 * lists. getCanChoiceRoom then loads the floor, refills the room lists in place, and calls
 * setPointsData to build a parallel list of RoomPoints. Each bed's code in RoomPoints (0 free, 1
 * marked, 2 unavailable) drives its look. Bed taps go through selectBed and removeBed, which
 * rewrite those codes on both sides and keep selectBed and selectRoom in step. Confirming either
 * opens the next screen directly or, when the room has ifAir 1, first locks the bed through
 * lockSaveSelcetBed.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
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
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ListUtil;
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
 * Screen state shared by the adapters: each room list and its RoomPoints list are paired by index,
 * and only one bed across both sides is marked at a time.
 */
public class SelectRoomOnlineSecondActivity extends NormalActivity {

    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.left_list)
    RecyclerView leftList;
    @Bind(com.brabeno.app.R.id.right_list)
    RecyclerView rightList;
    @Bind(com.brabeno.app.R.id.middle_direction)
    TextView middleDirection;
    @Bind(com.brabeno.app.R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(com.brabeno.app.R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    private String premisesId;
    /**
     * Supplies floorId and orgId for the room query and is forwarded unchanged to the next screen.
     */
    private CanChoiceFloorAndBedCount canChoiceFloor;
    private String areaPremisesName;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    private int ifOpenReserveGoods;
    /**
     * Both adapters keep references to these exact lists, so they are only ever cleared and
     * refilled, never reassigned; a new list object would leave the adapter showing the old one.
     */
    private List<Room>leftRoomsBeanList=new ArrayList<>();
    private List<Room>rightRoomsBeanList=new ArrayList<>();
    /**
     * One RoomPoints per room at the same index as in the matching room list; rooms that are not
     * bedrooms still get an entry, with no bed codes, so the indexes stay aligned.
     */
    List<RoomPoints> leftRoomPoints=new ArrayList<>();
    List<RoomPoints> rightRoomPoints=new ArrayList<>();
    private MyAdapter leftAdapter;
    private MyAdapter rightAdapter;
    /**
     * The bed currently marked by the user and the room it belongs to; both are set by selectBed
     * and cleared together by removeBed.
     */
    private Room selectRoom;
    private BedList selectBed;
    /**
     * The bed and room that already match the student's existing choice, found while building the
     * points and passed on to the next screen.
     */
    private BedList oldSelectBed;
    private Room oldSelectRoom;
    private ChoiceRoomStudent choiceRoomStudent;//学生信息

    /**
     * The view must be bound before the listeners are set, and initViews must run before
     * getCanChoiceRoom because the load callback notifies the adapters it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.select_room_online_second_layout);
        ButterKnife.bind(this);
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("item");
        // Falls back to 1 when the caller did not pass this extra.
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        areaPremisesName = getIntent().getStringExtra("name");
        premisesId = getIntent().getStringExtra("premisesId");

        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        initViews();
        getCanChoiceRoom();
    }

    /**
     * Each list gets its own MyAdapter; the last constructor argument (0 left, 1 right) selects
     * the side's background and arrow placement and tells bed taps which side they came from.
     */
    private void initViews() {

        leftList.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new MyAdapter(leftRoomsBeanList, leftRoomPoints,0);
        leftList.setAdapter(leftAdapter);

        rightList.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new MyAdapter(rightRoomsBeanList,rightRoomPoints,1);
        rightList.setAdapter(rightAdapter);

        // The two scroll listeners keep the lists moving together by forwarding each delta to the
        // other list. They forward only while their own list is being dragged or settling, so the
        // scrollBy they trigger on the other list, which is idle, is not echoed back.
        leftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING ||
                        (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING)) {
                    rightList.scrollBy(dx, dy);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING ||
                        (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING)) {
                    leftList.scrollBy(dx, dy);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * The right text confirms the choice and needs a marked bed; the left button just closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            if (selectBed == null) {
                showCustomToast("请选择一个床位");
            } else {
                // Rooms with ifAir 1 go through the lock request first, which opens the next
                // screen itself once the server accepts. Other rooms open it here directly,
                // without an orderId.
                if (selectRoom != null && selectRoom.getIfAir() == 1) {//选择了床位,去锁定床位
                    lockSaveSelcetBed("1");
                } else {
                    if (selectRoom != null && selectBed != null) {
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
                        // Request code 1101 is the one onActivityResult checks for both the finish
                        // and the unlock results.
                        startActivityForResult(intent, 1101);
                    }
                }
            }
        }
    }

    /**
     * Posts the given ChoiceRoom as a UTF-8 JSON body, with user, token and college sent as query
     * parameters, then reacts to the reply code.
     */
    private void saveSelcetBed(ChoiceRoom choiceRoom,boolean isselect) {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoom/sendApply";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");


        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoom),
                    "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // A reply with code 200 counts as success; a reply with a code and a message
                    // shows that message; anything else shows a generic failure toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        // With isselect true the success case asks through a dialog whether to
                        // pick dormitory goods. OK opens SelectRoomGoodsActivity with type 1 and
                        // dismisses; cancel dismisses, reports result 1102 and finishes. With
                        // isselect false it reports 1102 and finishes at once.
                        if(isselect){
                            CustomDialog(context, "提示", "是否选择宿舍用品", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SelectRoomOnlineSecondActivity.this, SelectRoomGoodsActivity.class).putExtra("type",1));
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
                        }else{

                            showCustomToast("操作成功");
                            setResult(1102);
                            finish();
                        }


                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optString("message"));
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                    // The progress indicator is stopped on every reply path, including a reply
                    // that fails to parse as JSON.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }
    /**
     * Sends a PUT that sets the lock flag of the marked bed to the given value, "1" to lock and
     * "0" to release. It reads selectBed.getId(), so selectBed must be non-null when this is
     * called.
     */
    private void lockSaveSelcetBed(final String ifAirLock) {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoom/updateIfAirLock";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("bedId", selectBed.getId());
        params.addQueryStringParameter("ifAirLock",ifAirLock);//床位是否锁定标志位（0：未锁定；1：锁定）
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        // getString throws JSONException when body is absent; the catch below then
                        // only stops the progress indicator, so the next screen is not opened.
                        String orderId= object.getString("body");
                        // Only a lock opens SelectRoomRequestThing, passing the returned body as
                        // orderId. A successful release ("0", sent after result 1103) leaves the
                        // user on this screen with the same bed still marked.
                        if(ifAirLock.equals("1")) {
                            Intent intent = new Intent(SelectRoomOnlineSecondActivity.this, SelectRoomRequestThing.class);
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
                            startActivityForResult(intent, 1101);
                        }



                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") +" : "+ object.optString("message"));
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }

    /**
     * Clears the marked bed and room, then writes 0 at the bed's index in that room's codes and
     * refreshes that side. The type picks the side (0 left, 1 right); item is not read.
     */
    private void removeBed(int type, BedList item,int groupPosition,int position) {
        selectBed=null;
        selectRoom=null;
        if(type==0){
            // When no points have been built, only the two selection fields are cleared.
            if(leftRoomPoints.size()>0){
                RoomPoints roomPoints = leftRoomPoints.get(groupPosition);
                if(roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0){
                    List<Integer> list = roomPoints.getBedPoints();
                    list.set(position,0);
                    roomPoints.setBedPoints(list);
                }
                // The same RoomPoints object is written back, because setBedPoints receives the
                // list that was just changed in place.
                leftRoomPoints.set(groupPosition,roomPoints);
                leftAdapter.notifyDataSetChanged();
            }
        }else if(type==1){
            if(rightRoomPoints.size()>0){
                RoomPoints roomPoints = rightRoomPoints.get(groupPosition);
                if(roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0){
                    List<Integer> list = roomPoints.getBedPoints();
                    list.set(position,0);
                    roomPoints.setBedPoints(list);
                }
                rightRoomPoints.set(groupPosition,roomPoints);
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks one bed as the only selected bed: it records selectBed and selectRoom, rewrites every
     * room's codes on both sides, and refreshes both adapters.
     */
    private void selectBed(int type, BedList item,int groupPosition,int position) {
        selectBed=item;
        // In the tapped side's rebuild, the tapped room's list is passed through
        // ListUtil.replaceAllItemValue(list,1,0) and then index position is set to 1. Every other
        // room on both sides is only passed through replaceAllItemValue. After the call, that
        // index holds 1 whatever the helper returns.
        if(type==0){
            selectRoom=leftRoomsBeanList.get(groupPosition);
            if(rightRoomPoints.size()>0){
                List<RoomPoints> rightRoomPointList = new ArrayList<>();
                for(int i=0;i<rightRoomPoints.size();i++){
                    RoomPoints roomPoints=rightRoomPoints.get(i);
                    if(roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0){
                        List<Integer> list = roomPoints.getBedPoints();
                        if(list!=null){
                            roomPoints.setBedPoints(ListUtil.replaceAllItemValue(list,1,0));
                        }
                    }
                    rightRoomPointList.add(roomPoints);
                }
                // The rebuilt entries are copied back into the same list object the adapter holds,
                // keeping its reference valid.
                rightRoomPoints.clear();
                rightRoomPoints.addAll(rightRoomPointList);
                rightAdapter.notifyDataSetChanged();
            }
            if(leftRoomPoints.size()>0){
                List<RoomPoints> leftRoomPointList = new ArrayList<>();
                for(int i=0;i<leftRoomPoints.size();i++){
                    RoomPoints roomPoints = leftRoomPoints.get(i);
                    if(i==groupPosition){
                        if(roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0){
                            List<Integer> list=roomPoints.getBedPoints();
                            list = ListUtil.replaceAllItemValue(list,1,0);
                            list.set(position,1);
                            roomPoints.setBedPoints(list);
                        }
                    }else{
                        if(roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0){
                            List<Integer> list = roomPoints.getBedPoints();
                            if(list!=null){
                                roomPoints.setBedPoints(ListUtil.replaceAllItemValue(list,1,0));
                            }
                        }
                    }
                    leftRoomPointList.add(roomPoints);
                }
                leftRoomPoints.clear();
                leftRoomPoints.addAll(leftRoomPointList);
                leftAdapter.notifyDataSetChanged();
            }
        }else if(type==1){
            // Mirror image of the left case: here the right side holds the tapped room and the
            // left side only has its codes reset.
            selectRoom = rightRoomsBeanList.get(groupPosition);
            if(rightRoomPoints.size()>0){
                List<RoomPoints> rightRoomPointList = new ArrayList<>();
                for(int i=0;i<rightRoomPoints.size();i++){
                    RoomPoints roomPoints=rightRoomPoints.get(i);
                    if(i==groupPosition){
                        if(roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0){
                            List<Integer> list = roomPoints.getBedPoints();
                            list = ListUtil.replaceAllItemValue(list,1,0);
                            list.set(position,1);
                            roomPoints.setBedPoints(list);
                        }
                    }else{
                        if(roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0){
                            List<Integer> list = roomPoints.getBedPoints();
                            if(list!=null){
                                roomPoints.setBedPoints(ListUtil.replaceAllItemValue(list,1,0));
                            }
                        }
                    }
                    rightRoomPointList.add(roomPoints);
                }
                rightRoomPoints.clear();
                rightRoomPoints.addAll(rightRoomPointList);
                rightAdapter.notifyDataSetChanged();
            }
            if(leftRoomPoints.size()>0){
                List<RoomPoints> rightRoomPointList = new ArrayList<>();
                for(int i=0;i<leftRoomPoints.size();i++){
                    RoomPoints roomPoints = leftRoomPoints.get(i);
                    if(roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0){
                        List<Integer> list = roomPoints.getBedPoints();
                        if(list!=null){
                            roomPoints.setBedPoints(ListUtil.replaceAllItemValue(list,1,0));

                        }
                    }
                    rightRoomPointList.add(roomPoints);
                }
                leftRoomPoints.clear();
                leftRoomPoints.addAll(rightRoomPointList);
                leftAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Rebuilds both RoomPoints lists from the loaded rooms, one entry per room, and refreshes both
     * adapters. Only rooms with spaceType 1 and type 1 get bed codes and a roomPoint of 0; other
     * rooms get an empty RoomPoints so the indexes stay aligned.
     */
    private void setPointsData() {
        leftRoomPoints.clear();
        rightRoomPoints.clear();
        if(leftRoomsBeanList.size()>0){
            for (Room leftRoomsBean : leftRoomsBeanList) {
                RoomPoints roomPoints =new RoomPoints();
                if (leftRoomsBean.getSpaceType() == 1) {
                    if (leftRoomsBean.getType() == 1) {
                        roomPoints.setRoomPoint(0);
                        List<Integer> list = new ArrayList<>();
                        List<BedList> bedListBeanList = leftRoomsBean.getBedList();
                        if(bedListBeanList!=null && bedListBeanList.size()>0){
                            for(BedList bean : bedListBeanList){
                                if (bean != null) {
                                    // For example, a room with three beds gives [2,2,1] when the
                                    // first has ifHasAuthority 0, the second has authority and a
                                    // bedStudent, and the third has authority, no student, and an
                                    // id equal to the student's choiceRoom bedId. The third then
                                    // also becomes oldSelectBed.
                                    if(bean.getIfHasAuthority()==0){//0：无操作权限；1：有操作权限

                                        list.add(2);
                                    }else if(bean.getIfHasAuthority()==1){
                                        if (bean.getBedStudent()!=null) {//表示已占用

                                            list.add(2);
                                        } else {
                                            // Matching the student's stored bedId pre-marks the
                                            // current choice and records it as the old bed and
                                            // room; an empty bedId never matches.
                                            if (choiceRoomStudent!=null && choiceRoomStudent.getChoiceRoom()!=null &&
                                                    !TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) &&
                                                    choiceRoomStudent.getChoiceRoom().getBedId().equals(bean.getId())) {
                                                list.add(1);
                                                oldSelectBed=bean;
                                                oldSelectRoom=leftRoomsBean;
                                            } else {
                                                list.add(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        roomPoints.setBedPoints(list);
                    }

                }
                leftRoomPoints.add(roomPoints);
            }
        }
        if(rightRoomsBeanList.size()>0){
            // Same rules as the left side; the loop variable keeps its left-side name but holds
            // right-side rooms.
            for (Room leftRoomsBean : rightRoomsBeanList) {
                RoomPoints roomPoints =new RoomPoints();
                if (leftRoomsBean.getSpaceType() == 1) {
                    if (leftRoomsBean.getType() == 1) {
                        roomPoints.setRoomPoint(0);
                        List<Integer> list = new ArrayList<>();
                        List<BedList> bedListBeanList = leftRoomsBean.getBedList();
                        if(bedListBeanList!=null && bedListBeanList.size()>0){
                            for(BedList bean : bedListBeanList){
                                if (bean != null) {
                                    if(bean.getIfHasAuthority()==0){//0：无操作权限；1：有操作权限

                                        list.add(2);
                                    }else if(bean.getIfHasAuthority()==1){
                                        if (bean.getBedStudent()!=null) {//表示已占用

                                            list.add(2);
                                        } else {
                                            if (choiceRoomStudent!=null && choiceRoomStudent.getChoiceRoom()!=null &&
                                                    !TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) &&
                                                    choiceRoomStudent.getChoiceRoom().getBedId().equals(bean.getId())) {
                                                list.add(1);
                                                oldSelectBed=bean;
                                                oldSelectRoom=leftRoomsBean;
                                            } else {
                                                list.add(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        roomPoints.setBedPoints(list);
                    }

                }
                rightRoomPoints.add(roomPoints);
            }
        }
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 获取该楼层可选床位
     */
    private void getCanChoiceRoom() {
        // Queries the floor given by canChoiceFloor; without it, only user, college and token are
        // sent.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoom/getCanChoiceRoom";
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
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            // The body object is mapped onto HouseManageFloorDetialBean; its floor
                            // position fills the middle label, or clears it when empty.
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                if (!TextUtils.isEmpty(houseManageFloorDetialBean.getFloorPosition())) {
                                    middleDirection.setText(houseManageFloorDetialBean.getFloorPosition());
                                } else {
                                    middleDirection.setText("");
                                }
                                // The room lists are refilled in place so the adapters created in
                                // initViews see the new rooms; setPointsData must follow because
                                // the codes are indexed by these lists.
                                leftRoomsBeanList.clear();
                                rightRoomsBeanList.clear();
                                leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                setPointsData();

                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") +" : " + object.optString("message"));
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
     * Holds the views of one room row in select_room_second_item; it is shared by both room lists
     * and handed to GridVeiwAdapter, which reads the row's measured height.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RelativeLayout drag_item_layout;
        RelativeLayout room_title_layout;
        TextView room_num;
        TextView room_area;
        ImageView room_tuju;
        ImageView room_kongtiao;
        WrapScrollViewGridView bed_gridview;
        LinearLayout other_type_layout;
        ImageView other_type_img;
        TextView other_type_text;
        LinearLayout can_not_select_layout;
        TextView can_not_select;
        RelativeLayout bed_list_layout;
        ImageView direction_tip;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            drag_item_layout = (RelativeLayout) itemView.findViewById(com.brabeno.app.R.id.drag_item_layout);
            room_title_layout = (RelativeLayout) itemView.findViewById(com.brabeno.app.R.id.room_title_layout);
            room_num = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_num);
            room_area = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_area);
            room_tuju = (ImageView) itemView.findViewById(com.brabeno.app.R.id.room_tuju);
            room_kongtiao = (ImageView) itemView.findViewById(com.brabeno.app.R.id.room_kongtiao);
            bed_gridview = (WrapScrollViewGridView) itemView.findViewById(com.brabeno.app.R.id.bed_gridview);
            other_type_layout = (LinearLayout) itemView.findViewById(com.brabeno.app.R.id.other_type_layout);
            other_type_img = (ImageView) itemView.findViewById(com.brabeno.app.R.id.other_type_img);
            other_type_text = (TextView) itemView.findViewById(com.brabeno.app.R.id.other_type_text);
            can_not_select_layout = (LinearLayout) itemView.findViewById(com.brabeno.app.R.id.can_not_select_layout);
            can_not_select = (TextView) itemView.findViewById(com.brabeno.app.R.id.can_not_select);
            bed_list_layout = (RelativeLayout) itemView.findViewById(com.brabeno.app.R.id.bed_list_layout);
            direction_tip = (ImageView) itemView.findViewById(com.brabeno.app.R.id.direction_tip);
        }

    }

    /**
     * Binds one side's rooms to rows; list and roomPointsList are the activity's shared lists,
     * paired by index, and type marks the side (0 left, 1 right).
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<Room> list;
        List<RoomPoints> roomPointsList;
        private int type;
        public MyAdapter(List<Room> list,List<RoomPoints> roomPointsList,int type) {
            this.roomPointsList = roomPointsList;
            this.list = list;
            this.type=type;
        }
        /**
         * Returns the room's codes by the same index as the room. It gives null when no points
         * exist yet, for example when rows bind before setPointsData has run.
         */
        public RoomPoints getRoomPoints(int position){
            return roomPointsList!=null && roomPointsList.size()>0?roomPointsList.get(position):null;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(com.brabeno.app.R.layout.
                    select_room_second_item, parent, false);

            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int groupPosition) {
            // Null rooms leave the recycled row with its previous content and listeners.
            final Room item = list.get(groupPosition);
            if (item != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only bedrooms (spaceType 1, type 1) open HouseManageRoomDetialActivity,
                        // with select set to true; taps on other rows do nothing.
                        if (item.getSpaceType() == 1) {
                            if (item.getType() == 1) {
                                Intent intent = new Intent(SelectRoomOnlineSecondActivity.this, HouseManageRoomDetialActivity.class);
                                intent.putExtra("item", item).putExtra("select", true);
                                startActivity(intent);
                            }
                        }
                    }
                });

                // The room's ratio is passed to MeasureView.domeasureView for this row; the bed
                // grid later derives bed heights from the row's measured height.
                MeasureView.domeasureView(holder.itemView, item.getRatio());

                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.room_num.setText(item.getRoomNum());
                }

                // Three row looks: spaceType 1 with type 1 shows a bed grid; spaceType 1 with
                // another type shows the grey not-selectable box; any other spaceType shows its
                // type name and icon. Each path sets the visibilities it relies on, because rows
                // are recycled between rooms.
                if (item.getSpaceType() == 1) {
                    holder.room_title_layout.setVisibility(View.VISIBLE);
                    holder.direction_tip.setVisibility(View.VISIBLE);
                    holder.bed_list_layout.setVisibility(View.VISIBLE);
                    holder.other_type_layout.setVisibility(View.GONE);
                    // The arrow is aligned to the parent's right edge in the left list and to its
                    // left edge in the right list, and each side gets its own background.
                    if (type == 0) {//左边
                        holder.direction_tip.setImageResource(com.brabeno.app.R.drawable.left_diretion_tip);
                        RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT ,RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lytp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                        //为控件一的布局参数加入属性
                        holder.direction_tip.setLayoutParams(lytp);
                        holder.bed_list_layout.setBackgroundResource(com.brabeno.app.R.drawable.select_room_left_bg);
                    } else if (type == 1) {//右边
                        RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT ,RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lytp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                        //为控件一的布局参数加入属性
                        holder.direction_tip.setLayoutParams(lytp);
                        holder.direction_tip.setImageResource(com.brabeno.app.R.drawable.right_diretion_tip);
                        holder.bed_list_layout.setBackgroundResource(com.brabeno.app.R.drawable.select_room_right_bg);
                    }


                    if (item.getIfAir() == 0) {
                        holder.room_kongtiao.setVisibility(View.GONE);
                    } else if (item.getIfAir() == 1) {
                        holder.room_kongtiao.setVisibility(View.VISIBLE);
                    }
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    if (item.getType() == 1) {//寝室
                        holder.bed_gridview.setVisibility(View.VISIBLE);
                        holder.drag_item_layout.setBackgroundResource(com.brabeno.app.R.drawable.house_manage_floor_lv_item_shape);
                        List<BedList> bedListBeen = item.getBedList();
                        if (bedListBeen != null && bedListBeen.size() > 0) {
                            // A new grid adapter is made on every bind so it holds this row's
                            // holder, room index and current RoomPoints; rooms without beds get a
                            // null adapter.
                            GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(
                                    SelectRoomOnlineSecondActivity.this, bedListBeen, holder, item.getRatio(),getRoomPoints(groupPosition),groupPosition,type,item);
                            holder.bed_gridview.setAdapter(gridVeiwAdapter);
                        } else {
                            holder.bed_gridview.setAdapter(null);
                        }
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea() + "㎡");
                    } else {
                        holder.direction_tip.setVisibility(View.GONE);
                        holder.bed_list_layout.setVisibility(View.GONE);
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea() + "㎡");
                        holder.bed_gridview.setVisibility(View.GONE);
                        holder.can_not_select_layout.setVisibility(View.VISIBLE);
                        holder.can_not_select.setText("不可选择");
                        holder.drag_item_layout.setBackgroundResource(com.brabeno.app.R.drawable.house_manage_floor_lv_item_shape_gray);
                    }
                } else {
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.room_title_layout.setVisibility(View.GONE);
                    holder.bed_gridview.setVisibility(View.GONE);
                    holder.other_type_layout.setVisibility(View.VISIBLE);
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    holder.drag_item_layout.setBackgroundResource(com.brabeno.app.R.drawable.house_manage_floor_item_student_bg_shape);
                    if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                        holder.other_type_text.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(),holder.other_type_img);
                }
                // Collects the room's own images, then its public images, into ImageContainer
                // entries and opens them in DynamicListImageActivity with ImageConstants 2. It
                // shows a toast instead when none exist.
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
                                        // The large image is read with the same bean type as the
                                        // small one; each side is copied only when present, and
                                        // empty strings are not copied.
                                        RoomImage.ImageBean.SmallBean large = imageBean.getLarge();
                                        ImageDetail smallDetial = new ImageDetail();
                                        ImageDetail largeDetial = new ImageDetail();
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
                                            // Width and height are turned into strings by
                                            // concatenating with an empty string.
                                            largeDetial.setHeight("" + large.getHeight());
                                            if (!TextUtils.isEmpty(large.getUserId())) {
                                                largeDetial.setUserId(large.getUserId());
                                            }
                                            largeDetial.setWidth("" + large.getWidth());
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
                                            smallDetial.setHeight("" + small.getHeight());
                                            if (!TextUtils.isEmpty(small.getUserId())) {
                                                smallDetial.setUserId(small.getUserId());
                                            }
                                            smallDetial.setWidth("" + small.getWidth());
                                            smallDetial.setType(small.getType());
                                            imageContainer.setSmall(smallDetial);
                                        }
                                        arrayList.add(imageContainer);
                                    }
                                }
                            }
                        }

                        if (arrayList.size() > 0) {
                            Intent intent = new Intent(SelectRoomOnlineSecondActivity.this.context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) arrayList);
                            startActivity(intent);
                        } else {
                            showCustomToast("房间暂无图片");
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
     * Lays out the beds of one room in the room row's grid, styling each from its BedList and from
     * its code in roomPoints, and sends taps back to selectBed or removeBed with the room index
     * and side.
     */
    class GridVeiwAdapter extends BaseAdapter {
        private Context context;
        private List<BedList> bedListBeen;
        private double Ratio = 1;
        private SelectRoomOnlineSecondActivity.ViewHolder myViewHolder;
        private RoomPoints roomPoints;
        private int groupPosition;
        private int type;
        private Room room;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen,
                               SelectRoomOnlineSecondActivity.ViewHolder holder, double ratio, RoomPoints roomPoints,int  groupPosition,int type,Room room) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = holder;
            this.groupPosition = groupPosition;
            this.roomPoints = roomPoints;
            this.type =type;
            this.room =room;
            // A ratio of 0 keeps the default of 1.
            if (ratio != 0) {
                this.Ratio = ratio;
            }
        }
        /**
         * Gives the bed's code at this index, or 0 (unselected) when the room has no codes.
         */
        public int  getItemPoint(int position){
            return roomPoints!=null && roomPoints.getBedPoints()!=null && roomPoints.getBedPoints().size()>0?roomPoints.getBedPoints().get(position):0;
        }

        @Override
        public int getCount() {
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds one bed cell. The cell height comes from the room row, the label from the bunk
         * and position codes, and the look and click behaviour from ifHasAuthority, the occupant
         * and the bed code.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.select_room_online_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Cell height is the row height minus 59dp, shared across ceil(count/2) rows, minus
            // 1dp. For example, five beds give 3 rows; with a row height of 400 and dip2px values
            // of 118 and 2, the cell height is (400-118)/3-2 = 92.
            int height = myViewHolder.itemView.getMeasuredHeight() - DisplayUtil.dip2px(context, 59);
            int lie = (int) Math.ceil((double) getCount() / 2);

            int viewHeight = height / lie - DisplayUtil.dip2px(context, 1);
            holder.check_box.setVisibility(View.GONE);
            if (item != null) {
                final OrganStudentBean organStudentBean;
                if(item.getBedStudent()!=null && item.getBedStudent().getOrganStudentBean()!=null){
                    organStudentBean=item.getBedStudent().getOrganStudentBean();
                }else{
                    organStudentBean=null;
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    holder.tips.setText(item.getBedNum());
                }
                String name = "";
                // Bunk codes 1 to 4 give the base label; position 2 or 3 appends a window or door
                // note; when no code matches, the label view is hidden.
                if (item.getUpAndDown() == 1) {
                    name = "上铺";
                } else if (item.getUpAndDown() == 2) {
                    name = "下铺";
                } else if (item.getUpAndDown() == 3) {
                    name = "单床";
                } else if (item.getUpAndDown() == 4) {
                    name = "组合床";
                }
                if (item.getPosition() == 1) {//左右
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
                // Beds without authority show the no-access icon on grey and get no click listener
                // here; only beds with ifHasAuthority 1 become clickable.
                if(item.getIfHasAuthority()==0){//0：无操作权限；1：有操作权限
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    holder.floorItemGridviewImg.setImageResource(com.brabeno.app.R.drawable.select_room_online_no_auth_look);
                    holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                    MeasureView.measureView(holder.floor_gv_layout, viewHeight);
                }else if(item.getIfHasAuthority()==1){
                    // A bed counts as occupied when it has a student record or choiceStatus 2; it
                    // is shown with the occupied icon and grey label.
                    if (organStudentBean!=null || item.getChoiceStatus() == 2) {//占用
                        holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                        holder.floorItemGridviewImg.setImageResource(com.brabeno.app.R.drawable.manage_config_manager_type);
                        MeasureView.measureView(holder.floor_gv_layout, viewHeight);
                        holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                        holder.floor_gv_layout.setBackgroundResource(com.brabeno.app.R.drawable.floor_gv_shape);


                    } else {
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        MeasureView.measureView(holder.floor_gv_layout, viewHeight);

                        holder.floor_item_gridview_tv.setBackgroundColor(0xff8abcf4);
                        // Free beds are shown by code: 0 as not selected, 1 as selected; code 2
                        // keeps whatever background the cell had.
                        if(getItemPoint(position)==0){//0表示未选择
                            holder.floor_gv_layout.setBackgroundResource(com.brabeno.app.R.drawable.select_room_online_no_select_bed);
                        }else if(getItemPoint(position)==1){//1表示已选择
                            holder.floor_gv_layout.setBackgroundResource(com.brabeno.app.R.drawable.select_room_online_select);
                        }

                    }
                    // A bed with choiceStatus 1 and an occupant, or with choiceStatus 2, opens
                    // FloorRoomSimpleDetialActivity, with choiceStatus added in the second case.
                    // Any other bed toggles between selected and unselected.
                    convertView.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void singleClick(View v) {
                            if (item.getChoiceStatus() == 1 && item.getBedStudent()!=null) {
                                Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                                intent.putExtra("item", item);
                                context.startActivity(intent);
                            } else if(item.getChoiceStatus()==2){
                                Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                                intent.putExtra("choiceStatus", item.getChoiceStatus());
                                intent.putExtra("item", item);
                                context.startActivity(intent);
                            }else {
                                // Code 0 selects the bed and unmarks all others, code 1 unmarks
                                // it, and code 2 does nothing.
                                if(getItemPoint(position)==0){
                                    if(item.getChoiceStatus()!=2){
                                        selectBed(type,item,groupPosition,position);
                                    }else{
                                        showCustomToast("无授权或者房间已经被选走了");
                                        removeBed(type,item,groupPosition,position);

                                    }
                                }else if(getItemPoint(position)==1){
                                    removeBed(type,item,groupPosition,position);
                                }
                            }
                        }
                    });
                }
            }


            return convertView;
        }

        /**
         * Holds one bed cell's views in select_room_online_gridview_item; it is separate from the
         * room-row ViewHolder of the outer class.
         */
        class ViewHolder {
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public View view;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public CheckBox check_box;
            public TextView floor_item_tv_invisible;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(com.brabeno.app.R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(com.brabeno.app.R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(com.brabeno.app.R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(com.brabeno.app.R.id.tips);
                check_box = (CheckBox) view.findViewById(com.brabeno.app.R.id.check_box);
                floor_item_tv_invisible = (TextView) view.findViewById(com.brabeno.app.R.id.floor_item_tv_invisible);
            }
        }
    }

    /**
     * Both outcomes answer the 1101 request. Result 1102 is passed on to this screen's caller
     * before finishing; result 1103 sends lockSaveSelcetBed("0") to release the bed that was
     * locked before the next screen opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102) {
            setResult(1102);
            finish();
        }else if (requestCode == 1101 && resultCode == 1103) {
            lockSaveSelcetBed("0");
        }
    }
}
