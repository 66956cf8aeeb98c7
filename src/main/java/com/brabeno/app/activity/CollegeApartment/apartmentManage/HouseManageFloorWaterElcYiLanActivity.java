/*
 * Shows the rooms on one floor of a building in two side-by-side lists, left and right, filled
 * from a water and electricity endpoint each time the screen resumes. onCreate reads the building
 * id, the building, a title name, a floor record and a tag from the intent, then sets up the title
 * and both lists. onResume calls getFloorData, which refills the two shared room lists in place
 * and notifies their adapters. The two lists scroll together: their NestedScrollView parents
 * mirror each other's offset, and touch listeners attach a scroll listener that forwards each
 * scroll step of the touched list to the other until scrolling stops.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentFloorEnergyDetail;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.RecycleViewWaterElcAdapter;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageFloorWaterElcYiLanActivity extends NormalActivity {
    private String premisesId;
    private Premises premises;
    private String name;

    /**
     * Passed unchanged to both adapters and read from the intent extra of the same name.
     */
    private String TAG;

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(com.brabeno.app.R.id.middle_direction)
    TextView middleDirection;
    @Bind(com.brabeno.app.R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(com.brabeno.app.R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    /**
     * Supplies the floor id for the request and the floor number in the second title; when it is
     * absent, the request is skipped with a toast.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * The adapters receive these two list objects once, and getFloorData refills them in place, so
     * reassigning the fields would leave the adapters showing the old instances.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private RecycleViewWaterElcAdapter leftAdapter, rightAdapter;
    @Bind(com.brabeno.app.R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(com.brabeno.app.R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_floor_water_elc_layout);
        // Binding must come before initTitle and initViews, which dereference the bound views.
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();
        initViews();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from another screen shows fresh readings. With
        // no floor record the id is null, and getFloorData stops at its check.
        getFloorData(premisesId, floorRatesBean != null ? floorRatesBean.getId() : null);
    }

    private void initViews() {
        // The direction label keeps its layout text unless the building provides a non-empty floor
        // position.
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition())) {
            middleDirection.setText(premises.getFloorPosition());
        }
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new RecycleViewWaterElcAdapter(this, leftRoomsBeanList, TAG);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(leftAdapter);
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RecycleViewWaterElcAdapter(this, rightRoomsBeanList, TAG);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);
        setSyncScrollListener();
    }

    /**
     * Links the two columns in two ways: the NestedScrollView parents copy each other's offset,
     * and each RecyclerView, when touched, temporarily adds a listener that replays its scroll
     * steps on the other list.
     */
    private void setSyncScrollListener() {
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-and-forth mirroring ends because the second scrollTo lands on the
                // position the first view already has, and a View reports no scroll change when
                // its offset stays the same.
                rightScrollView.scrollTo(scrollX, scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX, scrollY);
            }
        });
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Scroll Y recorded at touch down and compared at touch up to tell a tap from a drag.
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // RecyclerView calls this listener's onTouchEvent only after onInterceptTouchEvent
                // returns true, so the event is passed on by hand here. Returning false leaves
                // normal touch handling alone, and during a fling nothing is attached.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The forwarding listener is attached only when the right list is idle, so a list
                // that is being moved by the other's forwarding does not start forwarding back and
                // loop. On touch up with no change in scroll Y the touch was a tap, and the
                // listener is removed at once; otherwise it removes itself when scrolling goes
                // idle.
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
                // Mirrors the left listener: touching the right list while the left one is idle
                // forwards its scroll steps to the left list through mRoomOSL.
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
     * Each title stays hidden when its text is empty. For example, a floor number of 3 shows as 3F
     * in the second title.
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
        leftButton.setVisibility(View.VISIBLE);
        // Clicks route through onClick below, which matches the back button by identity.
        leftButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click, and only the back button closes the
        // screen here.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    /**
     * Needs both ids. If either is empty, the method shows a toast and returns before the progress
     * indicator appears, so no stopProcess call is owed.
     */
    private void getFloorData(String premisesId, String floorId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }

        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getWaterElectricity";
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the logged-in user and token from AppConstants along with the building
        // and floor ids, so both global objects must be set before this screen resumes.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only a response with code 200 replaces the lists; any other code leaves the
                    // previous rooms showing and gives no message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        ApartmentFloorEnergyDetail houseManageFloorDetialBean = JSONBuilder.getBuilder()
                                .jsonToObject(body.toString(), ApartmentFloorEnergyDetail.class);
                        if (houseManageFloorDetialBean != null) {
                            // Clearing and refilling the same list objects keeps the adapters'
                            // references valid. Both adapters are notified after both lists have
                            // changed.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                    // The progress indicator is dismissed on the success path, on a non-200 code,
                    // on a JSON parse error and on network failure.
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
     * Base for both forwarding listeners: once the list it is attached to stops scrolling, it
     * detaches itself, which ends the forwarding started at touch down.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //滚动停止后移除自身监听
                recyclerView.removeOnScrollListener(this);
            }
        }
    }

    //同步recyclerview滚动
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Replays each step of the left list's scroll on the right list, using scrollBy so
            // both move by the same amount rather than to the same position.
            super.onScrolled(recyclerView, dx, dy);
            //让另一个滚动
            floorRightListview.scrollBy(dx, dy);
        }
    };
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The reverse direction: each scroll step of the right list moves the left list by the
            // same dx and dy.
            floorLeftListview.scrollBy(dx, dy);
        }
    };

}
