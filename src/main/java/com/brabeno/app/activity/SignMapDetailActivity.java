/*
 * Shows one check-in location on a Baidu map, along with its name, description and three counters,
 * and optionally draws users' check-in points. The intent extra "type" picks a mode, and onResume
 * runs it once: 0 loads the detail and both point lists from the server; 1 loads the detail and
 * marks the passed-in user; 2 shows the passed-in item and then refreshes it; 3 only shows the
 * passed-in item. Every network callback writes into the shared item and mapUtil fields, so views
 * and the map must be set up by initView before any request is sent.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Intro 签到位置详情页
 */

public class SignMapDetailActivity extends NormalActivity {
    private TextView mTvName, mTvDescription, mTvLookDetail;
    private TextView mTvInvalidCheckinCount, mTvValidCheckinCount, mTvUnCheckinCount;
    private MapView mMapView;
    private MapUtil mapUtil;
    private String name, description, checkinId;
    /**
     * Copied from item by setDataToView and shown as text; they keep their old values when item is
     * null.
     */
    private int invalidCheckinCount, validCheckinCount, unCheckinCount;
    /**
     * Check-in being shown. It comes from the intent in types 0, 2 and 3, and is replaced whenever
     * getSignDetail parses a response.
     */
    private CheckIn item;
    /**
     * Set only in type 1. When present, setDataToView adds one marker at this user's coordinates.
     */
    private CheckInUser checkInUser;
    private TextView tv_activity_sign_title;
    /**
     * Set in onCreate and cleared on the first onResume, so later resumes, such as returning from
     * SignDetailListActivity, do not reload or redraw.
     */
    private boolean isOnCreate = false;
    /**
     * Display mode from the intent extra "type", in the range 0–3. It defaults to 0 when the extra
     * is absent; any other value leaves the screen uninitialised.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_map_detail);
        isOnCreate = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup is deferred to onResume. Each branch calls initView before anything that touches
        // the views or mapUtil, because those fields are null until then.
        if (isOnCreate) {
            isOnCreate = false;
            type = getIntent().getIntExtra("type", 0);
            if (type == 0) {
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                initData();
            }
            if (type == 1) {
                checkinId = getIntent().getStringExtra("checkinId");
                checkInUser = (CheckInUser) getIntent().getSerializableExtra("checkInUser");
                initView();
                getSignDetail();
            }
            if (type == 2) {
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                // Type 2 renders the passed-in item at once, then getSignDetail replaces it with
                // server data and renders again.
                initView();
                setDataToView();
                getSignDetail();
            }
            if (type == 3) {
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                setDataToView();
            }
        }
    }

    /**
     * Starts three independent asynchronous requests. Responses may arrive in any order, and all
     * of them draw on the same mapUtil.
     */
    private void initData() {
        getSignDetail();
        getInBoundData();
        getOutBoundData();
    }

    private void initView() {
        tv_activity_sign_title = (TextView) findViewById(R.id.tv_activity_sign_title);
        // Types 1–3 hide the ll_content block and change the title. Type 0 keeps the title from
        // the layout.
        if (type == 1 || type == 2) {
            tv_activity_sign_title.setText("签到");
            findViewById(R.id.ll_content).setVisibility(View.GONE);
        }
        if (type == 3) {
            tv_activity_sign_title.setText("位置");
            findViewById(R.id.ll_content).setVisibility(View.GONE);
        }
        mTvLookDetail = (TextView) this.findViewById(R.id.tv_activity_sign_look_detail);
        mTvLookDetail.setOnClickListener(this);
        mTvInvalidCheckinCount = (TextView) findViewById(R.id.tv_invalidcheckincount);
        mTvValidCheckinCount = (TextView) findViewById(R.id.tv_validcheckincount);
        mTvUnCheckinCount = (TextView) findViewById(R.id.tv_uncheckincount);
        mTvName = (TextView) findViewById(R.id.tv_activity_signdetail_name);
        mTvDescription = (TextView) findViewById(R.id.tv_activity_signdetail_description);
        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        // Types 0 and 2 use the three-argument MapUtil constructor, and types 1 and 3 pass an
        // extra false. The zoom of 18 is the same for every type.
        if (type == 0 || type == 2) {
            mapUtil = new MapUtil(this, mMapView, 18);
        } else {
            mapUtil = new MapUtil(this, mMapView, 18, false);
        }
    }

    private void setDataToView() {
        // A null item clears only the name and description; the counters and map are left
        // untouched.
        if (item != null) {
            if (item.getName() != null) {
                mTvName.setText(item.getName());
            } else {
                mTvName.setText("");
            }
            if (item.getDescription() != null) {
                mTvDescription.setText(item.getDescription());
            } else {
                mTvDescription.setText("");
            }
            invalidCheckinCount = item.getInvalidCheckinCount();
            validCheckinCount = item.getValidCheckinCount();
            unCheckinCount = item.getUnCheckinCount();
            name = item.getName();
            description = item.getDescription();
            // Reads checkinId from the intent again, which resets any value set elsewhere to the
            // one the activity was started with.
            checkinId = getIntent().getStringExtra("checkinId");
            mTvName.setText(name);
            mTvDescription.setText(description);
            mTvInvalidCheckinCount.setText(invalidCheckinCount + "");
            mTvValidCheckinCount.setText(validCheckinCount + "");
            mTvUnCheckinCount.setText(unCheckinCount + "");
            // The map is centred on the first polygon vertex rather than the polygon's middle. For
            // example, vertices (30.0, 120.0) and (30.2, 120.2) centre at (30.0, 120.0).
            if (item != null && item.getCoordinates() != null && item.getCoordinates().size() > 0) {
                mapUtil.moveToCenter(new LatLng(item.getCoordinates().get(0).getLatitude(), item.getCoordinates().get(0).getLongitude()));
                mapUtil.drawPolygon(item.getCoordinates());
            }
            // This runs after the polygon step, so in type 1 the final centre is the user's
            // position, not the polygon.
            if (checkInUser != null) {
                List<LatLng> latLngs = new ArrayList<>();
                latLngs.add(new LatLng(checkInUser.getLatitude(),checkInUser.getLongitude()));
                mapUtil.addOverlay(latLngs);
                mapUtil.moveToCenter(new LatLng(checkInUser.getLatitude(), checkInUser.getLongitude()));
            }
        } else {
            mTvName.setText("");
            mTvDescription.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_activity_sign_look_detail:
                // Opens the list screen with the current item. Its id, not the intent's checkinId,
                // is sent as "checkinId", so item must already be loaded when the link is tapped.
                Intent intent = new Intent(SignMapDetailActivity.this, SignDetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                intent.putExtra("checkinId", item.getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取单个签到详情
     */
    private void getSignDetail() {
        // An empty or null id exits before showProcess, so no progress indicator is left showing.
        if (TextUtils.isEmpty(checkinId)) {
            showCustomToast( "id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/checkin/getById", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("根据ID获取签到信息" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A missing "code" and any non-200 code are both treated as errors. optInt
                    // yields 0 when the key is absent, so the toast reads like "0 " followed by
                    // any message.
                    if (!obj.has("code")||obj.getInt("code")!=200){
                        showCustomToast( obj.optInt("code")+ " "+obj.optString("message"));
                    }else{
                        // A 200 response without "body" changes nothing on screen.
                        if (obj.has("body")) {
                            JSONObject body = obj.getJSONObject("body");
                            item = JSONBuilder.getBuilder().jsonToObject(
                                    body.toString(), CheckIn.class);
                            // Re-renders with server counts and coordinates. In types 0 and 2 this
                            // can run before or after the point overlays arrive.
                            setDataToView();
                        }
                    }
                    // stopProcess is reached on every path, both here and in the catch block and
                    // onFailure, so the indicator opened by showProcess is always closed.
                    stopProcess();

                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i("获取签到排名数据:onFailure", error+msg);
            }
        });
    }

    /**
     * 获取范围外的签到用户并标注到地图
     */
    private void getOutBoundData(){
        // Sends no empty-id check and shows no progress indicator, unlike getSignDetail. The empty
        // id is sent as is.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/checkin/user/getReadInvalidCheckin", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, and that is caught below, so a
                    // malformed response just logs a stack trace.
                    if (obj.getInt("code") == 200){
                        JSONArray array = obj.getJSONArray("body");
                        List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(),CheckInUser.class);
                        LogForYJP.i("checkInUsers.size()",checkInUsers.size()+"");
                        if (checkInUsers.size() > 0){
                            List<LatLng> latLngs = new ArrayList<>();
                            // Each returned user becomes exactly one LatLng, all passed to
                            // addOverlay in one call. An empty list adds nothing.
                            for (CheckInUser user:checkInUsers) {
                                latLngs.add(new LatLng(user.getLatitude(),user.getLongitude()));
                            }
                            mapUtil.addOverlay(latLngs);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored here: the map simply gets no points from this endpoint.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 获取范围内的签到用户并标注到地图
     */
    private void getInBoundData(){
        // Same flow as getOutBoundData, but against the getReadValidCheckin endpoint. Its points
        // go to the same mapUtil, so both sets are shown together.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/checkin/user/getReadValidCheckin", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Non-200 codes are dropped without a toast, and a missing "code" or "body"
                    // throws into the catch.
                    if (obj.getInt("code") == 200){
                        JSONArray array = obj.getJSONArray("body");
                        List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(),CheckInUser.class);
                        LogForYJP.i("checkInUsers.size()",checkInUsers.size()+"");
                        // Only a non-empty list reaches addOverlay, one point per user, in
                        // response order.
                        if (checkInUsers.size() > 0){
                            List<LatLng> latLngs = new ArrayList<>();
                            for (CheckInUser user:checkInUsers) {
                                latLngs.add(new LatLng(user.getLatitude(),user.getLongitude()));
                            }
                            mapUtil.addOverlay(latLngs);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure is silent, with no log and no message to the user.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

}
