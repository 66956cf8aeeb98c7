/*
 * Shows one room's details plus the list of people living in it, and lets the user add, delete or
 * promote a householder. onCreate takes the room id from the intent and calls getRoomDetail, which
 * fills the header through setViews and then calls getPeopleData to load the residents into
 * roomStaffList. FamilyListAdapter draws that same list, so each reload clears and refills it in
 * place and notifies the adapter. Delete, set-householder, pull-to-refresh and a successful return
 * from the add screen all end in a fresh getPeopleData call. Every request sends the user id and
 * token from AppConstants.TOKENINFO along with the room id.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.TujiActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**寝室详情*/
public class PremisesOwnerRoomDetailActivity extends NormalActivity implements  XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    /**
     * Row holding the last-update time and phone; setViews shows it only when the room has a
     * non-empty update time.
     */
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.room_detial_basic_title)
    TextView roomDetialBasicTitle;
    @Bind(R.id.room_detial_basic_icon)
    ImageView roomDetialBasicIcon;
    @Bind(R.id.room_detial_basic_name)
    TextView roomDetialBasicName;
    @Bind(R.id.room_detial_basic_code)
    TextView roomDetialBasicCode;
    /**
     * Shown only when the room's ifAir value is 1, hidden otherwise.
     */
    @Bind(R.id.room_detial_basic_kongtiao_icon)
    ImageView roomDetialBasicKongtiaoIcon;
    @Bind(R.id.room_detial_num)
    TextView roomDetialNum;
    @Bind(R.id.room_detial_type)
    TextView roomDetialType;
    @Bind(R.id.room_detial_area)
    TextView roomDetialArea;
    @Bind(R.id.room_detial_w_and_h)
    TextView roomDetialWAndH;
    @Bind(R.id.room_use_for)
    TextView roomUseFor;
    @Bind(R.id.room_fee)
    TextView roomFee;
    @Bind(R.id.room_door_direction)
    TextView roomDoorDirection;
    @Bind(R.id.room_window_direction)
    TextView roomWindowDirection;
    @Bind(R.id.room_detial_electric_num)
    TextView roomDetialElectricNum;
    @Bind(R.id.room_detial_water_num)
    TextView roomDetialWaterNum;
    /**
     * Label shows "图集(n)", where n is the room image count plus the public image count.
     */
    @Bind(R.id.room_detial_tuji)
    TextView roomDetialTuji;
    @Bind(R.id.room_detial_nenghao_query)
    TextView roomDetialNenghaoQuery;
    @Bind(R.id.room_detial_basic_layout)
    LinearLayout roomDetialBasicLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Text switches between "添加户主" for an empty resident list and "添加入住人员" once anyone is listed.
     */
    @Bind(R.id.btn_add_item)
    TextView btnAddItem;

    /**
     * The room part of the last successful detail response; set in setViews and not read back
     * anywhere else.
     */
    private Room roomBasic;
    /**
     * Null until getRoomDetail succeeds, and the gallery click does nothing while it stays null.
     */
    private RoomDetialBean roomDetialBean;
    /**
     * Room id sent with every request in this screen; the "roomId" extra is overwritten by the id
     * of the "item" extra when that one has an id.
     */
    private String roomId;
    /**
     * The "item" extra as received; it can be null when the screen is opened with only "roomId",
     * and it is what the energy-query screen receives.
     */
    private Room roomsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks the views up in
        // it.
        setContentView(R.layout.activity_premises_owner_room_detail);

        roomsBean = (Room) getIntent().getSerializableExtra("item");
        roomId=  getIntent().getStringExtra("roomId");
        initViews();
        // Either source can supply the id: an "item" with an id wins, otherwise a non-empty
        // "roomId" extra is used, and with neither no request is made and the screen stays empty.
        if (roomsBean != null && roomsBean.getId() != null) {
            roomId = roomsBean.getId();
            getRoomDetail(roomId);
        }else{
            if(!TextUtils.isEmpty(roomId)){

                getRoomDetail(roomId);
            }
        }
    }

    /**
     * Binds the views first, since every line below uses listView, then sets up pull-to-refresh,
     * the adapter and the swipe-to-delete menu.
     */
    private void initViews() {
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        // Only pull-down refresh is offered; onLoadMore just closes the load state.
        listView.setPullLoadNotShow();
        // 设置上拉下拉listener
        listView.setXListViewListener(this);
        // The adapter holds this exact list object, so getPeopleData must change roomStaffList in
        // place instead of assigning a new list.
        adapter=new FamilyListAdapter(context,roomStaffList);
        listView.setAdapter(adapter);

        // Each row gets one swipe item, a red delete button 90 dp wide, which arrives in the click
        // listener as index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delItem = new SwipeMenuItem(
                        context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(90));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes straight into roomStaffList, the same list the adapter draws.
                final RoomStaff item = roomStaffList.get(position);
                switch (index) {
                    case 0:
                        //删除
                        if(item.getHouseholder()==1){
                            showCustomToast("删除户主前，请先删除其他人员");
                        }else {
                            CustomDialog(context, "提示", "是否删除该人员？", 0);
                            // The listeners are attached after CustomDialog returns, and
                            // confirming sends the delete for this row's id with the current room
                            // id before closing the dialog.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(item.getId(), roomId);
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * Reloads only the resident list, not the room header, and with no network shows a toast and
     * keeps the current rows.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Stamps the refresh header with the month-day and time of this refresh.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getPeopleData(roomId);
        } else {
            showCustomToast("当前无可用网络");
        }
        // The refresh header closes right away on both paths, while the list request is still
        // running; the data shows up later through the adapter.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }
    /**
     * 获得房间详情
     * */
    private void getRoomDetail(String roomId) {
        // An empty id stops here with a toast, before the spinner is shown or any request is sent.
        if (TextUtils.isEmpty(roomId)) {
            showCustomToast( "roomid为空");
            return;
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getRoomDetailByRoomId";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roomId", roomId);
            HttpUtils http = HttpTools.getHttpUtils();

            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {

                            try {
                                String result = responseInfo.result.toString();
                                JSONObject object = new JSONObject(result);
                                // Success needs a "code" of 200; a body parsed to a RoomDetialBean
                                // then fills the header, and any other shape shows "没有更多数据了".
                                if (object != null && object.has("code") && object.optInt("code") == 200) {

                                    if (object.has("body")) {
                                        JSONObject body = object.getJSONObject("body");
                                        RoomDetialBean data = JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                                RoomDetialBean.class);
                                        if (data != null) {
                                            roomDetialBean=data;
                                            setViews();
                                            // The resident list is requested only after the room
                                            // detail has loaded, using this method's roomId
                                            // parameter.
                                            getPeopleData(roomId);
                                        } else {
                                            showCustomToast( "没有更多数据了");
                                        }
                                    } else {
                                        showCustomToast( "没有更多数据了");
                                    }
                                }else if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast( object.optInt("code") + " : "
                                            + object.optString("message"));
                                } else {
                                    showCustomToast( "发送失败，稍后请重试");
                                }
                                // The spinner is closed on every parsed path, and the catch below
                                // also closes it when the reply is not valid JSON.
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            // Network or HTTP failure leaves the old header content in place and
                            // shows a generic toast.
                            showCustomToast( "获取数据失败");
                        }
                    });
        }
    }

    /**
     * Copies roomDetialBean's room part into the header views; fields that come back empty are
     * skipped, so those views keep the text they already had.
     */
    private void setViews() {
        if(roomDetialBean!=null){
            roomBasic = roomDetialBean.getRoomBasic();
            if (roomBasic != null) {

                if (!TextUtils.isEmpty(roomBasic.getRoomNum())) {
                    roomDetialNum.setText(roomBasic.getRoomNum());
                }

                // Only when both spaceType and type are 1 does the type line show the room-type
                // name; any other pair shows the space-type name instead.
                if (roomBasic.getSpaceType() == 1 && roomBasic.getType() == 1) {
                    if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())) {
                        roomDetialType.setText(roomBasic.getRoomTypeName());
                    }

                } else {
                    if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName())) {
                        roomDetialType.setText(roomBasic.getSpaceTypeName());
                    }
                }

                if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())) {
                    roomUseFor.setText(roomBasic.getRoomTypeName());
                }

                if (roomBasic.getIfAir() == 1) {
                    roomDetialBasicKongtiaoIcon.setVisibility(View.VISIBLE);
                } else {
                    roomDetialBasicKongtiaoIcon.setVisibility(View.GONE);
                }

                // The fee is always written with the per-term unit appended, even when other
                // fields are skipped.
                roomFee.setText(roomBasic.getFeeScale() + "元/学期");

                roomDetialWAndH.setText(roomBasic.getRatio() + "");
                roomDetialArea.setText(roomBasic.getArea() + "㎡");
                if (!TextUtils.isEmpty(roomBasic.getDoorPosition())) {
                    roomDoorDirection.setText(roomBasic.getDoorPosition());
                }
                if (!TextUtils.isEmpty(roomBasic.getWindowPosition())) {
                    roomWindowDirection.setText(roomBasic.getWindowPosition());
                }
                if (!TextUtils.isEmpty(roomBasic.getElectricity())) {
                    roomDetialElectricNum.setText(roomBasic.getElectricity());
                }
                if (!TextUtils.isEmpty(roomBasic.getWater())) {
                    roomDetialWaterNum.setText(roomBasic.getWater());
                }
                // Null or empty image lists count as zero, so 3 room images and no public list
                // give "图集(3)".
                int num = 0;
                if (roomBasic.getRoomImageList() != null && roomBasic.getRoomImageList().size() > 0) {
                    num = roomBasic.getRoomImageList().size();
                }
                if (roomBasic.getRoomPublicImageList() != null && roomBasic.getRoomPublicImageList().size() > 0) {
                    num = num + roomBasic.getRoomPublicImageList().size();
                }
                roomDetialTuji.setText("图集(" + num + ")");

                // Only null is skipped here, so an empty room code still replaces the current
                // text.
                if (roomBasic.getRoomAllNum() != null) {
                    roomDetialBasicCode.setText(roomBasic.getRoomAllNum());
                }

                // Without an update time the whole update row is hidden; with one, the phone is
                // filled only when it is non-empty.
                if(!TextUtils.isEmpty(roomBasic.getUpdateTime())){
                    changeTimeLayout.setVisibility(View.VISIBLE);
                    layoutChangeTime.setText(roomBasic.getUpdateTime());
                    if(!TextUtils.isEmpty(roomBasic.getUpdateUserPhone())){
                        layoutChangePhone.setText(roomBasic.getUpdateUserPhone());
                    }
                }else{
                    changeTimeLayout.setVisibility(View.GONE);
                }
            }

        }

    }


    /**
     * Single handler for the four click ids that ButterKnife wires up, chosen by the clicked
     * view's id.
     */
    @OnClick({R.id.left_button, R.id.btn_add_item,R.id.room_detial_tuji, R.id.room_detial_nenghao_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // Observers registered with ObserverManager are told to refresh before this screen
                // closes.
                ObserverManager.getInstance().notifyObserver("观察者请刷新信息");
                finish();
                break;
            case R.id.btn_add_item:
                // Opens the resident search for a result; the room id always goes along, hostEmpId
                // only once a resident list has set it.
                Intent addIntent = new Intent(context, RoomStaffSearchListActivity.class);
                addIntent.putExtra("roomId", roomId);
                if(!TextUtils.isEmpty(hostEmpId)){
                    addIntent.putExtra("hostEmpId",hostEmpId);
                }
                startActivityForResult(addIntent, REQUEST_ADD_MEMBER);
                break;
            case R.id.room_detial_tuji:
                // Gallery clicks are ignored until the room detail has loaded.
                if (roomDetialBean != null && roomDetialBean.getRoomBasic() != null) {
                    Room room = roomDetialBean.getRoomBasic();
                    // With a non-empty TAG the gallery opens only when at least one room or public
                    // image exists, otherwise "暂无图片" is shown; with an empty TAG both branches
                    // below open the gallery.
                    if (!TextUtils.isEmpty(TAG)) {
                        if ((room != null && room.getRoomImageList() != null && room.getRoomImageList().size() > 0) || (room != null && room.getRoomPublicImageList() != null && room.getRoomPublicImageList().size() > 0)) {
                            startActivity(new Intent(context, TujiActivity.class).putExtra("roomDetialBean", roomDetialBean).putExtra("TAG", TAG));
                        } else {
                            showCustomToast( "暂无图片");
                        }
                        return;
                    }
                    if ((room != null && room.getRoomImageList() != null && room.getRoomImageList().size() > 0) || (room != null && room.getRoomPublicImageList() != null && room.getRoomPublicImageList().size() > 0)) {
                        startActivity(new Intent(context, TujiActivity.class).putExtra("roomDetialBean", roomDetialBean).putExtra("TAG", TAG));
                    } else {
                        startActivity(new Intent(context, TujiActivity.class).putExtra("roomDetialBean", roomDetialBean).putExtra("TAG", TAG));
                    }
                }
                break;
            case R.id.room_detial_nenghao_query:
                // The energy screen gets roomsBean, the "item" extra, not the loaded detail.
                startActivity(new Intent(context, HouseManageNengHaoDetial.class).putExtra("roomsBean", roomsBean));
                break;
        }
    }

    /**
     * Shared with the adapter; getPeopleData clears and refills it, and the swipe menu reads rows
     * from it by position.
     */
    private List<RoomStaff> roomStaffList = new ArrayList<>();
    private FamilyListAdapter adapter;

    /**
     * Loads the residents of roomId and rebuilds the list, the add-button text and hostEmpId.
     */
    private void getPeopleData(String roomId) {
        // Any spinner already showing is closed before this request shows its own, so the two
        // calls stay paired.
        stopProcess();
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter(
                    "userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter(
                    "tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roomId", roomId);

            http.send(HttpRequest.HttpMethod.GET
                    , "http://api.campus.example:8080/api/app/staffHouseManage/staff/get"
                    , params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    // The body must be a JSON array; any other shape throws
                                    // JSONException, which closes the spinner and leaves the list
                                    // unchanged.
                                    JSONArray obj = object.getJSONArray("body");
                                    List<RoomStaff> list = JSONBuilder.getBuilder()
                                            .jsonToObjects(obj.toString(),RoomStaff.class);
                                    stopProcess();
                                    // Clearing before refilling makes the list mirror the reply
                                    // exactly, so residents removed on the server disappear here
                                    // too.
                                    roomStaffList.clear();
                                    if(list != null && list.size() > 0){
                                        // The first entry is taken as the householder, and its
                                        // staffSourceId is what the add screen later receives as
                                        // hostEmpId.
                                        RoomStaff hoster = list.get(0);
                                        btnAddItem.setText("添加入住人员");
                                        roomStaffList.addAll(list);
                                        hostEmpId =hoster.getStaffSourceId();
                                    }else{
                                        btnAddItem.setText("添加户主");
                                    }
                                    // Notifying the adapter is enough because it reads the same
                                    // list object that was just refilled.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " +
                                            object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            // Without a network the list, button text and hostEmpId keep their previous values.
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends a DELETE for one resident of the room; a reply with code 200 reloads the list through
     * onRefresh, and any other code shows "code message".
     */
    private void doDelete(String id, final String roomId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("roomId", roomId);
        http.send(HttpRequest.HttpMethod.DELETE
                , "http://api.campus.example:8080/api/app/staffHouseManage/staff/delete"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                      // The spinner is closed before parsing, so the catch below only prints the
                      // error.
                      stopProcess();
                        Log.d("Info","staff house member do delete***"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200){
                               showCustomToast("删除成功");
                                onRefresh();
                            }else {
                                showCustomToast(obj.optInt("code") + " " +
                                        obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * Marks one resident as householder with a POST, then reloads the list the same way doDelete
     * does, so the "户主" label moves to the new row.
     */
    private void setHouseHolder(String id, final String roomId) {

        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("roomId", roomId);
        http.send(HttpRequest.HttpMethod.POST
                , "http://api.campus.example:8080/api/app/staffHouseManage/staff/setHouseholder"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info","staff house  set house holer  ***"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200){
                                showCustomToast("设置成功");
                                onRefresh();
                            }else {
                                showCustomToast(obj.optInt("code") + " " +
                                        obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }
    /**
     * 家人
     */
    class FamilyListAdapter extends BaseAdapter {
        /**
         * Built once from the context given to the constructor and reused for every row it
         * inflates.
         */
        private LayoutInflater inflater = null;

        private Context context;
        private List<RoomStaff> list;

        /**
         * Keeps a reference to the list it is given, not a copy, so changes to roomStaffList show
         * after notifyDataSetChanged.
         */
        public FamilyListAdapter(Context context, List<RoomStaff> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The row count is whatever size the shared list has at the moment the list view asks.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so no row can be told apart by its item id.
            return 0;
        }

        /**
         * Rows are recycled, so each value set on a row is also reset on the other branch: text is
         * cleared, the call and householder listeners are set to null, and the extra layouts are
         * hidden first.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on every call, but on reuse it is replaced by the one stored
            // in the recycled view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.employee_family_list_item, parent, false);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                holder.familyType = (TextView) convertView.findViewById(R.id.family_type);
                holder.name = (TextView) convertView.findViewById(R.id.family_name);
                holder.sex = (TextView) convertView.findViewById(R.id.sex);
                holder.relationship = (TextView) convertView.findViewById(R.id.relationship);
                holder.peoples = (TextView)convertView.findViewById(R.id.peoples);
                holder.natives = (TextView)convertView.findViewById(R.id.natives);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.phoneCallBtn = (LinearLayout)convertView.findViewById(R.id.call_phone);
                holder.idcard = (TextView) convertView.findViewById(R.id.id_card);
                holder.empNoLayout = (LinearLayout)convertView.findViewById(R.id.emp_no_layout);
                holder.empNoTitle = (TextView)convertView.findViewById(R.id.emp_no_title);
                holder.empNo = (TextView)convertView.findViewById(R.id.emp_no);
                holder.depLayout =(LinearLayout)convertView.findViewById(R.id.dep_layout);
                holder.depTitle =(TextView)convertView.findViewById(R.id.dep_title);
                holder.dep =(TextView)convertView.findViewById(R.id.dep);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RoomStaff staff = list.get(position);
            if (staff != null && staff.getStaffInfo() != null) {
                final OrgMemberLookupVo staffInfo = staff.getStaffInfo();
                if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getImageUrl())) {
                   ImageLoader.getInstance().displayImage(staffInfo.getImageUrl(), holder.userIcon,
                                App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
                }
                holder.name.setText(staffInfo.getName());
                if (!TextUtils.isEmpty(staff.getSex())) {
                    // Sex comes as a numeric string: "0" shows 男, "1" shows 女, and any other
                    // number or an empty value shows blank.
                    if (Integer.valueOf(staff.getSex()) == 0) {
                        holder.sex.setText("男");
                    } else if (Integer.valueOf(staff.getSex()) == 1) {
                        holder.sex.setText("女");
                    } else {
                        holder.sex.setText("");
                    }
                } else {
                    holder.sex.setText("");
                }
                holder.relationship.setText(staff.getRelation());
                holder.peoples.setText(staffInfo.getPeoples());
                holder.natives.setText(staffInfo.getNativePlace());

                if(!TextUtils.isEmpty(staffInfo.getPhone())){
                    holder.phone.setText(staffInfo.getPhone());
                    holder.phoneCallBtn.setVisibility(View.VISIBLE);
                    // The listener dials the phone number of this row's staffInfo, since it
                    // captures the final local for that row.
                    holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialTelephone(staffInfo.getPhone());
                        }
                    });
                }else{
                    holder.phone.setText("");
                    holder.phoneCallBtn.setVisibility(View.GONE);
                    holder.phoneCallBtn.setOnClickListener(null);
                }

                // Both extra layouts start hidden, and only staff type 2 makes them visible again
                // below.
                holder.empNoLayout.setVisibility(View.GONE);
                holder.depLayout.setVisibility(View.GONE);
                // A householder row shows "户主" with no tap action; any other row shows "设为户主", and
                // tapping it sends this resident's id with the outer roomId to setHouseHolder.
                if (staff.getHouseholder() == 1) {
                    holder.familyType.setText("户主");
                    holder.familyType.setOnClickListener(null);
                }  else {
                    holder.familyType.setText("设为户主");
                    holder.familyType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHouseHolder(staff.getId(),roomId);
                        }
                    });
                }
                holder.familyType.setBackgroundColor(Color.parseColor("#eef6ff"));

                // Type 2 shows the employee number and department, each blank when empty; all
                // other types leave both hidden.
                switch (staff.getStaffType()) {
                    case 2:
                        holder.empNoLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(staffInfo.getEmployeeNo())) {
                            holder.empNo.setText(staffInfo.getEmployeeNo());
                        } else {
                            holder.empNo.setText("");
                        }

                        holder.depLayout.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(staffInfo.getOrgName())){
                            holder.dep.setText(staffInfo.getOrgName());
                        }else{
                            holder.dep.setText("");
                        }
                        break;

                    default:
                        break;
                }

                if (!TextUtils.isEmpty(staffInfo.getIdNumber())) {
                    holder.idcard.setText(staffInfo.getIdNumber());
                } else {
                    holder.idcard.setText("");
                }
            }

            return convertView;
        }

        /**
         * Holds the row's views after the first inflate, so reused rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            public ImageView userIcon;
            public TextView familyType;
            public TextView name;
            public TextView sex;
            public TextView relationship;
            public TextView peoples;
            public TextView natives;
            public TextView phone;
            public TextView idcard;
            public LinearLayout phoneCallBtn;
            public LinearLayout empNoLayout;
            public TextView empNoTitle;
            public TextView empNo;
            public LinearLayout depLayout;
            public TextView depTitle;
            public TextView dep;
        }
    }

    /**
     * Request code matched in onActivityResult to know the add screen returned.
     */
    private final  int REQUEST_ADD_MEMBER = 5555;
    /**
     * Empty until a resident list loads, then the staffSourceId of its first entry; it is
     * forwarded to the add screen only when non-empty.
     */
    private String hostEmpId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add screen reloads the residents; cancelling leaves the
        // list as it was.
        if(requestCode == REQUEST_ADD_MEMBER && resultCode == RESULT_OK){
            getPeopleData(roomId);
        }
    }
}
