/*
 * Shows one floor of a building as two side-by-side room columns, reloads the floor detail from
 * the server on each resume, and offers a popup that opens add/delete or edit screens. onCreate
 * reads premisesId, floorId, bottomName and item from the intent, binds views, sets the title bar,
 * builds both adapters over the two room lists and builds the popup; onResume then calls
 * getFloorData, which refills those lists in place and notifies the adapters. Touch listeners on
 * each column attach a scroll listener that copies scroll deltas to the other column so rows stay
 * aligned. updateRoomSort, reached from onClick for rightText, sends both lists as one PUT body
 * and closes the screen when the server answers code 200.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FloorRecycleViewAdapter;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.PopListMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼层管理房间修改
 */
public class ManageFloorRoomActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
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
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    /**
     * onItemClick matches the clicked label against these entries, so their order picks the
     * target: index 0 opens the add/delete screen, index 1 the edit screen.
     */
    private String[] menus = {"添加删除", "房间编辑"};
    private PopListMenu popListMenu;
    /**
     * Passed through unchanged to both child screens and read for the floor position label; it may
     * be null, which initTitle handles.
     */
    private Premises item;
    /**
     * 宿舍楼id
     **/
    private String premisesId;
    /**
     * 楼层id
     **/
    private String floorId;
    private String bottomName;
    /**
     * Both lists are handed to the adapters when they are built and are only cleared and refilled
     * afterwards, never reassigned, so the adapters can simply be notified after a load.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private FloorRecycleViewAdapter leftAdapter;
    /**
     * Right column adapter; it is built with 1 where the left adapter gets 0.
     */
    private FloorRecycleViewAdapter rirhtAdapter;
    /**
     * Latest floor detail parsed from the server, replaced on every successful load.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;

    /**
     * Removes itself once its list comes to rest, so a mirroring listener stays attached for one
     * gesture and its fling only; the next ACTION_DOWN attaches it again.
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
     * Intent extras are read before initTitle because it uses bottomName and item, and initViews
     * must create the adapters before onResume starts the load whose callback notifies them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_floor_room_layout);
        ButterKnife.bind(this);

        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        bottomName = getIntent().getStringExtra("bottomName");
        item = (Premises) getIntent().getSerializableExtra("item");

        initTitle();
        initViews();
        initPop();
    }

    /**
     * Reloading on every resume makes changes made in the add/delete or edit screens appear when
     * the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getFloorData(premisesId, floorId);
    }

    /**
     * Builds the popup with a no-op dismiss listener; onClick also calls this if popListMenu is
     * null.
     */
    private void initPop() {
        popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty label, or one not in menus, opens nothing but still dismisses the popup
                // below.
                String str = (String) (parent.getAdapter().getItem(position));
                if (!TextUtils.isEmpty(str)) {
                    if (menus[0].equals(str)) {
                        startActivity(new Intent(ManageFloorRoomActivity.this, ManageFloorRoomAddDeleteActivity.class)
                                .putExtra("premisesId", premisesId)
                                .putExtra("floorId", floorId)
                                .putExtra("item", item));
                    } else if (menus[1].equals(str)) {
                        startActivity(new Intent(ManageFloorRoomActivity.this, ManageFloorRoomEditActivity.class)
                                .putExtra("premisesId", premisesId)
                                .putExtra("floorId", floorId)
                                .putExtra("item", item));
                    }
                }
                popListMenu.dismiss();
            }
        });
        popListMenu.addItems(menus);
    }

    /**
     * Each column gets its own vertical LinearLayoutManager; setSyncScrollListener runs last
     * because it reads both lists.
     */
    private void initViews() {
        floorLeftListview.setLayoutManager(new LinearLayoutManager(ManageFloorRoomActivity.this));
        leftAdapter = new FloorRecycleViewAdapter(this, leftRoomsBeanList, 0);
        floorLeftListview.setAdapter(leftAdapter);

        floorRightListview.setLayoutManager(new LinearLayoutManager(ManageFloorRoomActivity.this));
        rirhtAdapter = new FloorRecycleViewAdapter(this, rightRoomsBeanList, 1);
        floorRightListview.setAdapter(rirhtAdapter);

        setSyncScrollListener();
    }

    /**
     * A touch on one column that starts while the other column is idle attaches the listener that
     * copies this column's scroll to the other. The idle check keeps both mirrors from being
     * attached at once, which would feed every scroll back to the column it came from.
     */
    private void setSyncScrollListener() {
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Touches are forwarded only while this list is idle, so a touch during a fling
                // adds no second listener; returning false leaves normal scrolling to the list
                // itself.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            // The scrollY at touch start is kept so ACTION_UP can detach the
                            // mirror when scrollY has not changed.
                            mLastY = rv.getScrollY();
                            rv.addOnScrollListener(mLayerOSL);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // If scrollY did change, the listener stays attached and
                        // MyOnScrollListener removes it once scrolling settles.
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

        // Same logic with the roles swapped: the right column drives the left through mRoomOSL,
        // and the left column must be idle at touch-down.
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

    /**
     * Attached to the left column only; each delta is applied to the right column, so a left drag
     * of dy = 40 also scrolls the right column by 40 px.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };

    /**
     * Attached to the right column only; its deltas are applied to the left column, the reverse of
     * mLayerOSL.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * The second title line becomes visible only when bottomName is non-empty; otherwise it keeps
     * the visibility set in the layout.
     */
    private void initTitle() {
        titleTxt.setText("楼层查看");
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        if (!TextUtils.isEmpty(bottomName)) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setText(bottomName);
            tvTitle2.setTextColor(Color.WHITE);
        }

        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // A null item or an empty floor position leaves the direction label blank instead of
        // keeping earlier text.
        if (item != null && !TextUtils.isEmpty(item.getFloorPosition())) {
            middleDirection.setText(item.getFloorPosition());
        } else {
            middleDirection.setText("");
        }
    }

    /**
     * Views are matched by identity against the bound fields, after the base class has had its own
     * onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            updateRoomSort();
        } else if (v == rightButton) {
            // The right button toggles the popup. If popListMenu was never built, it is created
            // first so showAsDropDown always has a menu.
            if (popListMenu != null) {
                if (popListMenu.isShowing()) {
                    popListMenu.dismiss();
                } else {
                    popListMenu.showAsDropDown(rightButton);
                }
            } else {
                initPop();
                popListMenu.showAsDropDown(rightButton);
            }
        }
    }

    /**
     * 提交房间排序
     */
    private void updateRoomSort() {
        // showProcess is matched by stopProcess on every callback path: success, JSON error and
        // failure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/updateRoomSort";
        RequestParams params = HttpTools.getRequestParams();
        // The user id comes from TOKENINFO here, while getFloorData takes it from USERINFO.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is {"roomList": [...]} with the left rooms first, then the right ones; with
            // 3 left and 2 right rooms, entries 0–2 are left and 3–4 are right.
            List<Room> allRooms = new ArrayList<>();
            allRooms.clear();
            allRooms.addAll(leftRoomsBeanList);
            allRooms.addAll(rightRoomsBeanList);
            params.setBodyEntity(new StringEntity("{\"roomList\":" + JSONBuilder.getBuilder().toJson(allRooms) + "}", "utf-8"));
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
                            JSONObject object = new JSONObject(result);
                            // Code 200 shows a toast and closes the screen. Code 500 with message
                            // "x" shows "500 : x", and a response with neither field gets the
                            // generic failure text.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                finish();
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
                    public void onFailure(HttpException e, String message) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 获取楼层
     */
    private void getFloorData(String premisesId, String floorId) {
        // A missing id shows a toast and sends no request, so the lists keep whatever they held.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {
            showProcess();
            String mySendPlanUrl = "http://api.example:8080/api/app/houseManage/getApartmentFloorDetail";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendPlanUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // Any code other than 200, or a null parse result, only dismisses the
                        // progress indicator and leaves the old lists and labels unchanged.
                        if (object.has("code") && object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder()
                                    .jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                // The change row shows only when an update time exists; the phone
                                // is set only if present too, otherwise the label keeps its
                                // earlier text.
                                if (!TextUtils.isEmpty(houseManageFloorDetialBean.getUpdateTime())) {
                                    changeTimeLayout.setVisibility(View.VISIBLE);
                                    layoutChangeTime.setText(houseManageFloorDetialBean.getUpdateTime());
                                    if (!TextUtils.isEmpty(houseManageFloorDetialBean.getUpdateUserPhone())) {
                                        layoutChangePhone.setText(houseManageFloorDetialBean.getUpdateUserPhone());
                                    }
                                } else {
                                    changeTimeLayout.setVisibility(View.GONE);
                                }
                                // The lists are cleared and refilled in place, then both adapters
                                // are notified, so the same adapters redraw the new rooms.
                                leftRoomsBeanList.clear();
                                rightRoomsBeanList.clear();
                                leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                leftAdapter.notifyDataSetChanged();
                                rirhtAdapter.notifyDataSetChanged();
                                manageFloorCount.setText(houseManageFloorDetialBean.getCurrentFloorNum());
                                // Appending "" turns the count into a String, so setText shows the
                                // number itself rather than treating an int as a resource id.
                                manageFloorRoomCount.setText(houseManageFloorDetialBean.getAllRoomCount() + "");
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
                    // A network failure dismisses the progress indicator and keeps the previously
                    // loaded rooms on screen.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }
}
