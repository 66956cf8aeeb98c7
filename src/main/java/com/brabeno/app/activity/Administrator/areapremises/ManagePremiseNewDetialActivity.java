/*
 * Shows one building under the current campus, with its units and each unit's floors, for an
 * administrator. onCreate reads the Premises passed as "item", fills the title and fields from it
 * at once, and sets up a horizontal unit list and a vertical floor list. onResume, and a
 * successful return from the edit screen, fetch the full detail by id over HTTP. The network
 * callback replaces the shared state (premiseDetialBean, premises, mPremisesUnitList) and posts
 * message 1000 to the handler, which redraws the fields and lists. The same handler is handed to
 * UnitAdapter, and a 1001 message carrying a PremisesUnit switches the floor list to that unit.
 */
package com.brabeno.app.activity.Administrator.areapremises;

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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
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

/**
 * 管理校区下楼宇详情页
 */
public class ManagePremiseNewDetialActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_manage_right_text)
    TextView houseManageRightText;
    @Bind(R.id.premise_num)
    TextView premiseNum;//楼宇编码
    @Bind(R.id.premise_type)
    TextView premiseType;//楼宇类型
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime;//建成时间
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea;//楼宇面积
    @Bind(R.id.premise_floor_count)
    TextView premiseFloorCount;//楼宇层数
    @Bind(R.id.premise_floor_room_count)
    TextView premiseFloorRoomCount;//楼宇每层寝室数
    @Bind(R.id.premise_room_area)
    TextView premiseRoomArea;//楼宇寝室面积
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount;//楼宇寝室总数
    @Bind(R.id.premise_address)
    TextView premiseAddress;//楼宇位置
    @Bind(R.id.premise_location_icon)
    ImageButton premiseLocationIcon;//坐标
    @Bind(R.id.premise_coordinate)
    TextView premiseCoordinate;//坐标
    @Bind(R.id.premise_desc)
    TextView premiseDesc;//楼宇简介
    @Bind(R.id.premise_address_detial)
    TextView premiseAddressDetial;
    @Bind(R.id.premise_address_location_layout)
    RelativeLayout premise_address_location_layout;
    @Bind(R.id.premise_door_direction)
    TextView premiseDoorDirection;
    @Bind(R.id.premise_floor_direction)
    TextView premiseFloorDirection;
    @Bind(R.id.layout_change_phone)//更新人
            TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)//更新时间
            TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.premises_entrance)
    TextView premisesEntrance;
    @Bind(R.id.unit_list_view)
    RecyclerView mUnitListView;
    @Bind(R.id.floor_list_view)
    RecyclerView mFloorListView;

    /**
     * Receives the activity's handler at construction, so it can post messages back to this
     * screen.
     */
    private UnitAdapter mUnitAdapter;
    private UnitListAdapter mUnitListAdapter;
    /**
     * Cleared and refilled in place on each successful fetch rather than replaced, because the
     * unit adapter was created with this list object.
     */
    private List<PremisesUnit> mPremisesUnitList = new ArrayList<>();;
    /**
     * Only the initial empty list for the floor adapter; later floors are passed through setData
     * on the adapter, not added here.
     */
    private List<HouseManageFloorDetialBean.FloorsBean> floorList= new ArrayList<>();


    /**
     * Taken from the intent item; when no item was passed it stays null, and every fetch stops at
     * the empty-id check.
     */
    private String premisesId;
    /**
     * The intent extra, never reassigned after onCreate; it still drives the title and the
     * structure check.
     */
    private Premises item;
    /**
     * Starts as the same object as item and is replaced by the server's premises after each
     * successful fetch, so setData always shows the latest copy.
     */
    private Premises premises;//传的参数
    /**
     * Stays null until the first successful fetch; the edit button forwards whatever value it
     * holds when tapped.
     */
    private PremisesHasUnitDetail premiseDetialBean;//获取楼宇详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before anything touches them, and item is read before
        // initTitle, initViews and setData, which all rely on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_premise_new_detial_layout);
        ButterKnife.bind(this);
        item = (Premises) getIntent().getSerializableExtra("item");
        if (item != null) {
            premisesId = item.getId();
            premises = item;
        }
        initTitle();
        initViews();
        setData();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen, so the detail is reloaded on
        // first display and after the fence screen closes.
        super.onResume();
        getPremiseDetial();
    }
    private void initTitle() {
        if (item != null) {
            titleTxt.setText(item.getName());
            // When structure equals 1, the unit row is hidden and only the floor list stays
            // visible.
            if (item.getStructure() == 1) {
                mUnitListView.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        // The activity itself is the click listener, and onClick tells the sources apart by
        // comparing against these fields.
        closeButton.setOnClickListener(this);//返回
        houseManageRightText.setOnClickListener(this);//楼宇编辑
        premise_address_location_layout.setOnClickListener(this);
        premisesEntrance.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Units scroll sideways, while the floor list keeps the default vertical orientation.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnitListView.setLayoutManager(linearLayoutManager);
        mUnitAdapter = new UnitAdapter(this, handler, mPremisesUnitList);
        mUnitListView.setAdapter(mUnitAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mFloorListView.setLayoutManager(linearLayoutManager2);
        mUnitListAdapter = new UnitListAdapter(this,floorList);
        mFloorListView.setAdapter(mUnitListAdapter);



    }


    /**
     * Does nothing when premises is null, so the intent data or the last fetched values stay on
     * screen.
     */
    private void setData(){
        if(premises != null){
            premiseNum.setText(premises.getNum());//楼宇编码
            premiseBuildTime.setText(premises.getBuiltDay());//建成时间
            // Numbers are concatenated with "" so that setText receives a String; the int overload
            // of setText would read the value as a resource id.
            premiseBuildArea.setText(premises.getBuiltArea() + "");//楼宇面积
            premiseFloorCount.setText(premises.getFloorCount() + "");//楼宇层数
            premiseFloorRoomCount.setText(premises.getOneFloorRoomCount() +"");//楼宇每层寝室数
            premiseRoomArea.setText(premises.getRoomArea()+ "");//楼宇寝室面积
            premiseAllRoomCount.setText(premises.getRoomAllCount()+ "");//楼宇寝室总数
            premiseAddress.setText(premises.getAddress());//楼宇位置
            premiseAddressDetial.setText("(经度:"+premises.getLongitude()+"纬度:"+ premises.getLatitude()+")");
            // Only a non-null, non-empty coordinate list counts as set, so both null and [] show
            // the "未设置" text.
            if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                premiseCoordinate.setText("已设置");//坐标
            } else {
                premiseCoordinate.setText("未设置");//坐标
            }
            premiseDesc.setText(premises.getDescription());//楼宇简介
            premiseType.setText(transValue(32,premises.getType()+""));//楼宇类型
            // Door and building orientation are written only when non-empty, so an empty value
            // leaves the previous text in place.
            if(!TextUtils.isEmpty(premises.getDoorPosition())){
                premiseDoorDirection.setText(premises.getDoorPosition());//门朝向
            }
            if(!TextUtils.isEmpty(premises.getFloorPosition())){
                premiseFloorDirection.setText(premises.getFloorPosition());//楼宇朝向
            }
            // The update row is shown only when an update time exists; the phone is filled only
            // when it is also non-empty.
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
    public void onClick(View v) {
        // super.onClick runs first for every click, before this screen handles its own views.
        super.onClick(v);
        if (v == closeButton) {//返回
            finish();
        } else if (v == houseManageRightText) {//右上角编辑
            // Request code 1101 lets onActivityResult recognise this screen's return, and the edit
            // screen receives the most recently fetched detail bean.
            startActivityForResult(new Intent(ManagePremiseNewDetialActivity.this, ManageSchoolHourseNewUpdateActivity.class)
                    .putExtra("premiseDetialBean",premiseDetialBean),1101);
        }else if(v == premise_address_location_layout){//设置电子围栏
            Intent setBoundIntent = new Intent(ManagePremiseNewDetialActivity.this,SetSignBoundActivity.class);
            // Existing coordinates are forwarded only when the list is non-empty; the cast is
            // needed because putExtra takes a Serializable for a List.
            if(premises != null && premises.getCoordinates() != null && premises.getCoordinates().size() > 0){
                setBoundIntent.putExtra("coordinates", (Serializable) premises.getCoordinates());
            }
            startActivity(setBoundIntent);
        }else if(v == premisesEntrance){//楼宇出入口

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1101 && resultCode == 1102){//编辑页面修改成功之后
            getPremiseDetial();
        }
    }

    /**
     * 获取详情
     */
    private void getPremiseDetial() {
        // Without an id no request is sent; the user only sees a toast.
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        // Paired with stopProcess on the success path after its branches, in the JSONException
        // catch, and in onFailure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/areaPremises/getPremisesHasUnitById";
        RequestParams params = HttpTools.getRequestParams();
        // The user id comes from the global token and the campus id from the globally selected
        // college, so both must be set before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);

                            // Only code 200 together with a body object counts as success; the
                            // body is parsed into PremisesHasUnitDetail.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    PremisesHasUnitDetail data = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremisesHasUnitDetail.class);
                                    if (data != null) {
                                        premiseDetialBean = data;
                                        premises = data.getPremises();
                                        // Clearing before adding means a response with no units
                                        // leaves the unit list empty instead of keeping the old
                                        // units.
                                        mPremisesUnitList.clear();
                                        if(data.getPremisesUnits().size() > 0){
                                            mPremisesUnitList.addAll(data.getPremisesUnits());
                                        }
                                        // Redrawing is left to the handler's 1000 case rather than
                                        // done inside the callback.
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
                }
        );
    }

    /**
     * A Handler built with no Looper uses the looper of the thread that creates the activity, so
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    setData();
                    mUnitAdapter.notifyDataSetChanged();
                    // The floor list switches to the first unit's floors only when that unit has
                    // at least one floor; otherwise it keeps the floors it was showing.
                    if(mPremisesUnitList.size() > 0 && mPremisesUnitList.get(0) != null
                            && mPremisesUnitList.get(0).getFloorList() != null
                            && mPremisesUnitList.get(0).getFloorList().size() > 0){
                        mUnitListAdapter.setData(mPremisesUnitList.get(0).getFloorList());
                    }

                    break;
                case 1001:
                    // For 1001, msg.obj must be a PremisesUnit, or the cast fails. The unit
                    // adapter is refreshed first, and the floors change only when that unit has
                    // some.
                    mUnitAdapter.notifyDataSetChanged();
                    PremisesUnit premisesUnit = (PremisesUnit) msg.obj;
                    if(premisesUnit != null && premisesUnit.getFloorList() != null && premisesUnit.getFloorList().size() > 0){
                        mUnitListAdapter.setData(premisesUnit.getFloorList());
                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

}
