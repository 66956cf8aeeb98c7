/*
 * Shows one premises record with its units and floors, first from the Premises object passed in
 * the Intent and then from the server. onCreate reads that object, binds the views and fills them.
 * Every onResume, and a 1101/1102 activity result, calls getPremiseDetial, which fetches the
 * detail, replaces premises and the unit list, and posts message 1000 to the main-thread handler.
 * The handler redraws the text and the horizontal unit list and loads floors into the vertical
 * floor list; message 1001 swaps in the floors of one given unit. Clicks either close the screen
 * or open the boundary screen with the stored coordinates.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.UnitAdapter;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesHasUnitDetail;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PremisesOwnerSlabActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;

    @Bind(R.id.premise_num)
    TextView premiseNum;
    @Bind(R.id.premise_type)
    TextView premiseType;
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime;
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea;
    @Bind(R.id.premise_floor_count)
    TextView premiseFloorCount;
    @Bind(R.id.premise_floor_room_count)
    TextView premiseFloorRoomCount;
    @Bind(R.id.premise_room_area)
    TextView premiseRoomArea;
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount;
    @Bind(R.id.premise_door_direction)
    TextView premiseDoorDirection;
    @Bind(R.id.premise_floor_direction)
    TextView premiseFloorDirection;
    @Bind(R.id.address_name)
    TextView addressName;
    @Bind(R.id.premise_address)
    TextView premiseAddress;
    @Bind(R.id.premise_address_detial)
    TextView premiseAddressDetial;
    @Bind(R.id.premise_location_icon)
    ImageButton premiseLocationIcon;
    @Bind(R.id.premise_address_location_layout)
    RelativeLayout premiseAddressLocationLayout;
    @Bind(R.id.premise_coordinate)
    TextView premiseCoordinate;
    @Bind(R.id.premise_desc)
    TextView premiseDesc;
    @Bind(R.id.remark_lay)
    LinearLayout remarkLayout;
    @Bind(R.id.premises_entrance)
    TextView premisesEntrance;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.unit_list_view)
    RecyclerView mUnitListView;
    @Bind(R.id.floor_list_view)
    RecyclerView mFloorListView;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    /**
     * Starts as the Intent's object and is replaced by the server's copy after each successful
     * fetch.
     */
    private Premises premises = null;
    private String premisesId;
    /**
     * Shared with mUnitAdapter by reference, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<PremisesUnit> mPremisesUnitList = new ArrayList<>();
    private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<>();
    private UnitAdapter mUnitAdapter;
    private UnitRoomListAdapter mUnitListAdapter;
    /**
     * Holds the whole parsed response from the last successful fetch.
     */
    private PremisesHasUnitDetail premiseDetialBean;
    /**
     * Created during construction on the main thread, so its messages run on the main looper where
     * views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted after a fetch: redraws text and units, then shows the floors of the first
                // unit only when that unit exists and has at least one floor; otherwise the floor
                // list keeps what it showed before.
                case 1000:
                    showPremisesInfo();
                    mUnitAdapter.notifyDataSetChanged();
                    if (mPremisesUnitList.size()>0&&mPremisesUnitList.get(0)!=null&&mPremisesUnitList.get(0).getFloorList()!=null&&mPremisesUnitList.get(0).getFloorList().size()>0){
                        mUnitListAdapter.setData(mPremisesUnitList.get(0).getFloorList());
                    }
                    break;
                // Expects msg.obj to be a PremisesUnit; a null unit or one without floors leaves
                // the floor list unchanged, though the unit list is still redrawn.
                case 1001:
                    mUnitAdapter.notifyDataSetChanged();
                    PremisesUnit premisesUnit1 = (PremisesUnit) msg.obj;
                    if (premisesUnit1!=null&&premisesUnit1.getFloorList()!=null&&premisesUnit1.getFloorList().size()>0){
                        mUnitListAdapter.setData(premisesUnit1.getFloorList());
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_owner_slab);
        // The caller must put a Serializable Premises under "premises"; without it the screen
        // shows a toast and closes at once.
        premises = (Premises) getIntent().getSerializableExtra("premises");
        if (premises != null) {
            premisesId = premises.getId();
            // initViews must come first because it binds the fields that showPremisesInfo writes
            // to.
            initViews();
            showPremisesInfo();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, so the server
     * copy always replaces the Intent data shortly after opening.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPremiseDetial();
    }

    private void initViews() {
        ButterKnife.bind(this);
        titleTxt.setText(premises.getName());
        // Structure 1 hides the unit strip; the adapter is still attached below, so unit data can
        // load without being shown.
        if (premises.getStructure() == 1) {
            mUnitListView.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnitListView.setLayoutManager(linearLayoutManager);
        // The adapter receives the handler, so message 1001 with a PremisesUnit in obj can switch
        // the floor list.
        mUnitAdapter = new UnitAdapter(this, handler, mPremisesUnitList);
        mUnitListView.setAdapter(mUnitAdapter);
        //基本时楼层的信息
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mFloorListView.setLayoutManager(linearLayoutManager2);
        // floorList starts empty; floors arrive later through setData on this adapter.
        mUnitListAdapter = new UnitRoomListAdapter(this, floorList);
        mFloorListView.setAdapter(mUnitListAdapter);
    }

    /**
     * Safe to call repeatedly: each call rewrites the fields from the current premises.
     */
    private void showPremisesInfo() {
        if (premises != null) {
            if (!TextUtils.isEmpty(premises.getName())) {
                titleTxt.setText(premises.getName());
            }
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Concatenating with an empty string turns each number into text so setText takes a
            // CharSequence; an int passed directly would select the resource-id overload instead.
            premiseBuildArea.setText("" + premises.getBuiltArea());
            premiseFloorCount.setText("" + premises.getFloorCount());
            premiseFloorRoomCount.setText("" + premises.getOneFloorRoomCount());
            premiseRoomArea.setText("" + premises.getRoomArea());
            premiseAllRoomCount.setText("" + premises.getRoomAllCount());
            premiseAddress.setText(premises.getAddress());
            // Longitude and latitude are formatted into one bracketed line, for example a
            // longitude of 112.5 and latitude of 37.8 give the two values inside the same
            // brackets.
            premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
            // Only shows whether a boundary exists; a null or empty coordinate list counts as not
            // set.
            if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                premiseCoordinate.setText("已设置");
            } else {
                premiseCoordinate.setText("未设置");
            }
            // The remark block is only ever made visible here, never hidden, and the description
            // text is not cleared when it becomes empty.
            if (!TextUtils.isEmpty(premises.getDescription())) {
                remarkLayout.setVisibility(View.VISIBLE);
                premiseDesc.setText(premises.getDescription());
            }
            // The numeric type becomes a string and is turned into display text by transValue with
            // the code 32; for example type 2 is passed as "2".
            premiseType.setText(transValue(32, premises.getType() + ""));
            // Door and floor positions are only overwritten when non-empty, so an empty value
            // leaves the earlier text in place.
            if (!TextUtils.isEmpty(premises.getDoorPosition())) {
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if (!TextUtils.isEmpty(premises.getFloorPosition())) {
                premiseFloorDirection.setText(premises.getFloorPosition());
            }
            // The change block is shown only when an update time exists; the phone is filled only
            // inside it.
            if (!TextUtils.isEmpty(premises.getUpdateTime())) {
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(premises.getUpdateTime());
                if (!TextUtils.isEmpty(premises.getUpdateUserPhone())) {
                    layoutChangePhone.setText(premises.getUpdateUserPhone());
                }
            } else {
                changeTimeLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only for request code 1101 coming back with result code 1102; any other result
        // leaves the data as it is.
        if (requestCode == 1101 && resultCode == 1102) {
            getPremiseDetial();
        }
    }

    private void getPremiseDetial() {
        // premisesId is set once in onCreate from the Intent, so it stays the same across every
        // refetch.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            // The progress indicator opened here is closed in each branch of both callbacks.
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/areaPremises/getPremisesHasUnitById";
            RequestParams params = HttpTools.getRequestParams();
            // The query carries the user, the current college and the premises id; userId requires
            // AppConstants.TOKENINFO to be set before this screen opens.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("premisesId", premisesId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success; another code with a message is shown as
                        // "code : message", and anything else gets a generic failure toast.
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            if (object.has("body")) {
                                JSONObject body = object.getJSONObject("body");
                                // The body is mapped onto PremisesHasUnitDetail; a null result
                                // shows a no-more-data toast and leaves the old state untouched.
                                PremisesHasUnitDetail data = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremisesHasUnitDetail.class);
                                if (data != null) {
                                    premiseDetialBean = data;
                                    premises = data.getPremises();
                                    // The old units are dropped before adding the new ones, so a
                                    // response with no units leaves the list empty.
                                    mPremisesUnitList.clear();
                                    if (data.getPremisesUnits().size() > 0) {
                                        mPremisesUnitList.addAll(data.getPremisesUnits());
                                    }
                                    // View updates are left to the handler's case 1000 instead of
                                    // being made inside this callback.
                                    handler.sendEmptyMessage(1000);
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }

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
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }

    }

    /**
     * All three ids are wired by the binder; right_text reaches the default case and does nothing.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.premise_address_location_layout, com.brabeno.app.sxsfdx.R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.premise_address_location_layout:
                Intent setBoundIntent = new Intent(context, SetSignBoundActivity.class);
                // Coordinates are passed only when at least one exists, so the boundary screen
                // opens without the extra when none are set.
                if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                    setBoundIntent.putExtra("coordinates", (Serializable) premises.getCoordinates());
                }
                startActivity(setBoundIntent);
                break;
            default:
                break;
        }
    }
}
