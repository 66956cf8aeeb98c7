/*
 * Shows one floor of a building as two parallel room lists, left and right. From here the user can
 * delete rooms, open a screen to add a room on either side, and save the combined room order. The
 * building id, floor id and a Premises item arrive through the intent. onResume reloads the floor
 * from the server each time the screen returns, filling two lists that the adapters share by
 * reference. Each list gets a footer that opens the add screen, and touch listeners make scrolling
 * in one list mirror into the other.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FloorAddDeteleRecycleViewAdapter;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageFloorRoomAddDeleteActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_count)
    TextView manageFloorCount;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    LinearLayout floorShapeListLayout;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    /**
     * Both adapters are built over the room lists below and then wrapped. The RecyclerViews
     * observe the wrappers, so refresh notifications are sent to the wrapper objects.
     */
    private FloorAddDeteleRecycleViewAdapter leftAdapter;

    private FloorAddDeteleRecycleViewAdapter rirhtAdapter;

    private HeaderAndFooterWrapper headerAndFooterWrapperLeft, headerAndFooterWrapperRight;

    private HouseManageFloorDetialBean houseManageFloorDetialBean;

    /**
     * These list instances are handed to the adapters in initViews and must only be changed in
     * place. Assigning new lists would leave the adapters showing the old ones.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<Room>();
    private List<Room> rightRoomsBeanList = new ArrayList<Room>();
    /**
     * Read from the intent in onCreate. Both ids are needed by getFloorData and are passed on to
     * the add-room screen.
     */
    private String premisesId;
    /**
     * Must be present in the intent, because initTitle reads its floor position without a null
     * check.
     */
    private Premises item;
    private String floorId;
    /**
     * Footer rows of the left and right lists; tapping one opens the add-room screen for that
     * side.
     */
    private View leftVeiw,rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTitle and initViews, which use the bound views. The extras
        // must be read before initTitle, which uses item.
        setContentView(R.layout.manage_floor_room_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        item = (Premises) getIntent().getSerializableExtra("item");

        initTitle();
        initViews();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not only in onCreate, makes a room added on the add-room screen
        // appear once the user comes back here.
        getFloorData(premisesId,floorId);
    }
    private void initViews() {
        leftVeiw = (View) LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = (View) LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);


        final LinearLayoutManager leftLinearLayoutManager = new LinearLayoutManager(this);
        floorLeftListview.setLayoutManager(leftLinearLayoutManager);
        // The third argument marks the side, 0 for left. In the callback, a delete starts only for
        // action code 0 with a non-empty room id and a position inside the list; any other code is
        // ignored.
        leftAdapter = new FloorAddDeteleRecycleViewAdapter(this,leftRoomsBeanList, 0,
                new FloorAddDeteleRecycleViewAdapter.OnFloorRoomClick() {
                    @Override
                    public void onclick(int position, String roomId, int direction) {
                        switch (direction) {
                            case 0:
                                if (!TextUtils.isEmpty(roomId)) {
                                    if (position < leftRoomsBeanList.size())
                                    deleteRoom(position,roomId,0);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

        //包裹listview's Adapter
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        // The footer is added to the wrapper, not to the adapter's list, so it never enters
        // leftRoomsBeanList or the saved room order.
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);



        final LinearLayoutManager rightLinearLayoutManager = new LinearLayoutManager(this);
        floorRightListview.setLayoutManager(rightLinearLayoutManager);
        // Built the same way as the left list but with side 1, so its deletes remove from
        // rightRoomsBeanList.
        rirhtAdapter = new FloorAddDeteleRecycleViewAdapter(this,rightRoomsBeanList,1,
                new FloorAddDeteleRecycleViewAdapter.OnFloorRoomClick() {
                    @Override
                    public void onclick(int position, String roomid, int type) {
                        switch (type) {
                            case 0:
                                if (!TextUtils.isEmpty(roomid)) {
                                    if (position < rightRoomsBeanList.size())
                                        deleteRoom(position,roomid,1);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

        //包裹listview's Adapter
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rirhtAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);

        floorRightListview.setAdapter(headerAndFooterWrapperRight);

        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard keeps one tap from opening the add screen twice. The left
                // footer passes direction 0 and the right one passes 1, each with the building and
                // floor ids.
                if (!UIUtil.isFastDoubleClick())
                    startActivity(new Intent(ManageFloorRoomAddDeleteActivity.this,HouseManageRoomAddActivity.class)
                            .putExtra("direction", 0)
                            .putExtra("premisesId",premisesId)
                            .putExtra("floorId",floorId));

            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtil.isFastDoubleClick())
                    startActivity(new Intent(ManageFloorRoomAddDeleteActivity.this,HouseManageRoomAddActivity.class)
                            .putExtra("direction", 1)
                            .putExtra("premisesId",premisesId)
                            .putExtra("floorId",floorId));
            }
        });

        setSyncScrollListener();
    }
    /**
     * 左侧列表滚动时同步滚动右侧列表
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {

        // Attached to the left list only while the user drives it. Each left scroll delta, say dy
        // = 40 pixels, is replayed on the right list with scrollBy so the rows stay aligned. As a
        // MyOnScrollListener, it detaches itself when the left list goes idle.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx,dy);
        }
    };
    /**
     * Mirror of mLayerOSL in the other direction: attached to the right list and replaying its
     * deltas on the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx,dy);

        }
    };
    /**
     * 设置滚动监听
     * 同步滚动
     */
    private void setSyncScrollListener() {

        // Mirroring of the left list is decided per touch. ACTION_DOWN attaches mLayerOSL. A
        // release with no change in scroll offset detaches it again, while a real drag or fling is
        // detached by MyOnScrollListener once it settles.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // An item touch listener's onTouchEvent is only called after onInterceptTouchEvent
                // returns true, so here it is called by hand while the list is idle. Returning
                // false leaves normal scrolling and item clicks to the RecyclerView.
                if (rv.getScrollState() == rv.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                // The other list must be idle so that the two mirror listeners are never active at
                // once. Otherwise each scrollBy would raise onScrolled on the other list and be
                // echoed back.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() ==
                        RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() ==
                        mLastY) {
                    rv.removeOnScrollListener(mLayerOSL);
                }
            }

        });

        // Same scheme for the right list: it attaches mRoomOSL and requires the left list to be
        // idle.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                if (rv.getScrollState() == rv.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                if (e.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() ==
                        RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() ==
                        mLastY) {
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }
        });

    }

    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // State 0 is RecyclerView.SCROLL_STATE_IDLE. Removing itself here ends the mirroring
            // once a drag or fling has stopped, so the next touch decides afresh which list leads.
            if (newState == 0){

                recyclerView.removeOnScrollListener(this);

            }
        }
    }

    private void initTitle() {
        // Sets the title and shows the right-hand text as the save action. Both the back button
        // and that text are routed to onClick.
        titleTxt.setText("楼层查看");
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        rightText.setText("保存");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // Shows the floor position from the passed item, or blank text when it is empty.
        if (!TextUtils.isEmpty(item.getFloorPosition())) {//楼层方位
            middleDirection.setText(item.getFloorPosition());
        } else {
            middleDirection.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // When UIUtil.isFastDoubleClick reports a repeat, the click is ignored entirely, including
        // the base class handling.
        if (!UIUtil.isFastDoubleClick()) {
            super.onClick(v);
            if (v == leftButton) {
                finish();
            } else if (v == rightText) {
                // Saving sends the current order of both lists, and the screen closes once the
                // server accepts it.
                updateRoomSort();
            }
        }

    }


    /**
     * 删除房间
     */
    private void deleteRoom(int position,String roomId,int type) { //直接调用接口
        // Sends a DELETE carrying the user id, token id and room id. Position and type are used
        // only after the reply, to drop the row locally instead of reloading the whole floor.
        showProcess();
        String mySendNoteUrl = "http://campus-server.example:8080/api/app/houseManage/deleteRoomById";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack
                <Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 changes anything: the room at position is removed from its
                    // side's list (0 left, 1 right) and that side's wrapper is refreshed. Any
                    // other code ends silently, with just the progress indicator stopped.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        if(type==0){
                        leftRoomsBeanList.remove(position);
                        headerAndFooterWrapperLeft.notifyDataSetChanged();
                        }else if(type==1){
                            rightRoomsBeanList.remove(position);
                            headerAndFooterWrapperRight.notifyDataSetChanged();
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
     * 编辑信息完成，提交
     */
    private void updateRoomSort() { //直接调用接口
        // Sends a PUT whose JSON body carries every room of the floor. Unlike the other two calls,
        // the user id here is taken from the token info.
        showProcess();
        String mySendNoteUrl = "http://campus-server.example:8080/api/app/houseManage/updateRoomSort";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        try {
            // Left rooms come first, then right rooms. With left [A, B] and right [C], the body
            // becomes {"roomList":[A,B,C]}, with each room serialized by JSONBuilder.
            List<Room> roomsBeanList = new ArrayList<>();
            roomsBeanList.clear();
            roomsBeanList.addAll(leftRoomsBeanList);
            roomsBeanList.addAll(rightRoomsBeanList);

            //组装集合
            StringEntity entity = new StringEntity(
                    "{\"roomList\":"+JSONBuilder.getBuilder().toJson(roomsBeanList)+"}","utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject dataInfo = new JSONObject(result);
                    // There are three outcomes. Code 200 shows success and closes the screen. Any
                    // other code that comes with a message shows both, as in "500 : message".
                    // Anything else shows a generic retry message, and the progress indicator
                    // stops on every path, including a JSON parse error.
                    if (dataInfo != null && dataInfo.has("code") && dataInfo.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        finish();
                    } else if (dataInfo != null && dataInfo.has("code") && dataInfo.has("message")) {
                        showCustomToast(dataInfo.optInt("code") + " : " + dataInfo.optString("message"));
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
     * 获取左右的房间
     */
    private void getFloorData(String premisesId ,String premisesFloorId) { //直接调用接口
        // Without a building or floor id, no request is sent; a toast names the missing id and the
        // lists keep their current contents.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(premisesFloorId)) {
            showCustomToast("楼层id为空");
            return;
        }

        // The GET passes the user and token ids plus the building and floor ids. The reply's body
        // holds the left and right rooms and the floor's counts.
        showProcess();
        String mySendNoteUrl = "http://campus-server.example:8080/api/app/houseManage/getApartmentFloorDetail";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", premisesFloorId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack
                <Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // getJSONObject throws when body is absent, and the catch below turns that
                        // into a stopped progress indicator with no change on screen.
                        JSONObject body = jsonObject.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(),HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {

                            // Clearing and refilling keeps the list instances the adapters hold,
                            // so a reload replaces the rows rather than appending to them.
                            // Notifying the wrappers then redraws both sides, footers included.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();

                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            headerAndFooterWrapperLeft.notifyDataSetChanged();
                            headerAndFooterWrapperRight.notifyDataSetChanged();

                            manageFloorCount.setText(houseManageFloorDetialBean.getCurrentFloorNum());
                            // Concatenating with an empty string hands setText a String. A bare
                            // int would instead be taken as a string resource id.
                            manageFloorRoomCount.setText(""+houseManageFloorDetialBean.getAllRoomCount());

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
                // A network failure shows an error toast and leaves the previously loaded rooms in
                // place.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


}
