/*
 * Shows the details of one building passed in the intent, with its units in a horizontal list and
 * the floors of a unit in a vertical list below. onCreate reads the Premises extra, binds the
 * views and fills them from that object. Each onResume, and a 1101/1102 activity result,
 * re-fetches the building with its units from the server. The network callback replaces premises,
 * premiseDetialBean and the contents of mPremisesUnitList, then posts message 1000 so handler
 * redraws the text and both lists. The "批量设置" dropdown and the location row open other screens
 * with the current data.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.areapremises.UnitListAdapter;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesHasUnitDetail;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.PopListMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 板楼
 */
public class HouseModelManagePremisesSlabActivity extends NormalActivity {


    /**
     * These fields are filled by ButterKnife.bind in initViews and are null before it runs, so
     * showPremisesInfo and handler must not touch them until then.
     */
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
     * Built with handler and mPremisesUnitList, so the adapter reads the same list object that the
     * fetch refills.
     */
    private UnitAdapter mUnitAdapter;
    private UnitListAdapter mUnitListAdapter;
    /**
     * Starts as the intent extra and is replaced by the server copy on each successful fetch.
     */
    private Premises premises = null ;//楼宇对象
    /**
     * The last fetched detail, passed whole to the multi-setting screen. It stays null until a
     * fetch succeeds, so a menu pick before then sends null.
     */
    private PremisesHasUnitDetail premiseDetialBean;
    /**
     * Kept as the same object the unit adapter holds, which is why it is cleared and refilled
     * rather than reassigned.
     */
    private List<PremisesUnit> mPremisesUnitList = new ArrayList<>();
    /**
     * Only used as the floor adapter's starting list; later floor data reaches that adapter
     * through setData.
     */
    private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<>();

    /**
     * Taken from the intent premises in onCreate; getPremiseDetial will not request while it is
     * empty.
     */
    private  String premisesId ;
    private PopListMenu popListMenu;
    /**
     * Labels for the dropdown. A clicked item is matched by its text: entry 0 opens settings with
     * settingType 1, entry 1 with settingType 2.
     */
    private String[] menus = {"房间户型设置", "房间图集设置"};


    /**
     * Without a premises extra it shows an error toast and finishes before binding any views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_manage_premises_slab);


        premises = (Premises)getIntent().getSerializableExtra("premises");
        if(premises != null){
            premisesId = premises.getId();
            initViews();
            showPremisesInfo();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    /**
     * Re-fetches on every resume, including the first start, so changes made in screens opened
     * from here show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getPremiseDetial();
    }
    /**
     * Must run before showPremisesInfo or any handler message, since it binds the views and
     * creates the adapters they use.
     */
    private void initViews(){
        ButterKnife.bind(this);

        rightText.setText("批量设置");
        titleTxt.setText(premises.getName());

        // The unit strip is only hidden here, and its adapter is still attached below, so message
        // handling works the same for these buildings.
        if(premises.getStructure() == 1){//整栋  没有单元
            mUnitListView.setVisibility(View.GONE);
        }

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        // Units scroll sideways, while the floor list keeps the default vertical direction.
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnitListView.setLayoutManager(manager1);
        mUnitAdapter = new UnitAdapter(this,handler,mPremisesUnitList);
        mUnitListView.setAdapter(mUnitAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        mFloorListView.setLayoutManager(manager2);
        mUnitListAdapter = new UnitListAdapter(this,floorList);
        mFloorListView.setAdapter(mUnitListAdapter);
    }



    /**
     * Runs once with the intent data and again from message 1000 with server data. Fields with
     * empty values keep their earlier text, and remarkLayout is only ever made visible here, never
     * hidden.
     */
    private void showPremisesInfo(){
        if(premises != null){
            if(!TextUtils.isEmpty(premises.getName())){
                titleTxt.setText(premises.getName());
            }

            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Numbers are turned into text by string concatenation, e.g. a floor count of 6 shows
            // as "6".
            premiseBuildArea.setText(""+premises.getBuiltArea());
            premiseFloorCount.setText(""+premises.getFloorCount());
            premiseFloorRoomCount.setText(""+premises.getOneFloorRoomCount());
            premiseRoomArea.setText(""+premises.getRoomArea());
            premiseAllRoomCount.setText(""+premises.getRoomAllCount());
            premiseAddress.setText(premises.getAddress());
            // Builds one label from both values, e.g. longitude 112.5 and latitude 37.8 give
            // "(经度:112.5纬度:37.8)".
            premiseAddressDetial.setText("(经度:"+premises.getLongitude()
                    +"纬度:"+premises.getLatitude()+")");

            // A null or empty coordinate list counts as not set.
            if(premises.getCoordinates() != null && premises.getCoordinates().size() > 0){
                premiseCoordinate.setText("已设置");
            }else {
                premiseCoordinate.setText("未设置");
            }

            if(!TextUtils.isEmpty(premises.getDescription())){
                remarkLayout.setVisibility(View.VISIBLE);
                premiseDesc.setText(premises.getDescription());
            }

            // The type goes through transValue, inherited from NormalActivity, with 32 and the
            // type as a string.
            premiseType.setText(transValue(32,""+premises.getType()));

            if(!TextUtils.isEmpty(premises.getDoorPosition())){
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if(!TextUtils.isEmpty(premises.getFloorPosition())){
                premiseFloorDirection.setText(premises.getFloorPosition());
            }
            // The change block is shown only when an update time exists, and the phone is filled
            // only inside that case.
            if(!TextUtils.isEmpty(premises.getUpdateTime())){
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(premises.getUpdateTime());
                if(!TextUtils.isEmpty(premises.getUpdateUserPhone())){
                    layoutChangePhone.setText(premises.getUpdateUserPhone());
                }
            }else {
                changeTimeLayout.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Re-fetches only for request 1101 with result 1102 and ignores every other pair.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1101 && resultCode == 1102){
            getPremiseDetial();
        }
    }



    /**
     * Sends a GET for the building and its units and shows a progress indicator first; stopProcess
     * runs after a normal response, a JSON error or a network failure.
     */
    private void getPremiseDetial(){
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/areaPremises/getPremisesHasUnitById";

        RequestParams params = HttpTools.getRequestParams();
        // Reads the user id from AppConstants.TOKENINFO, so a token must already be stored there.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Success needs code 200; a 200 without a body only shows the no-data
                            // toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");

                                    // Maps the body JSON onto PremisesHasUnitDetail; a null result
                                    // counts as no data.
                                    PremisesHasUnitDetail data = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremisesHasUnitDetail.class);
                                    if (data != null) {
                                        premiseDetialBean = data;
                                        premises = data.getPremises();
                                        // Clearing first keeps repeated fetches from piling up
                                        // duplicate units in the list the unit adapter shows.
                                        mPremisesUnitList.clear();
                                        if(data.getPremisesUnits().size() > 0){
                                            mPremisesUnitList.addAll(data.getPremisesUnits());
                                        }
                                        // UI updates are left to handler message 1000 rather than
                                        // done inside the callback.
                                        handler.sendEmptyMessage(1000);
                                    }else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }else {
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

    /**
     * Message 1000 follows a successful fetch. Message 1001 carries a PremisesUnit in obj and
     * shows that unit's floors.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1000:
                    showPremisesInfo();
                    mUnitAdapter.notifyDataSetChanged();
                    // By default the first unit's floors are shown. If that unit has no floors,
                    // the floor list keeps whatever it showed before.
                    if(mPremisesUnitList.size() > 0 && mPremisesUnitList.get(0) != null
                            && mPremisesUnitList.get(0).getFloorList() != null
                            && mPremisesUnitList.get(0).getFloorList().size() > 0){
                        mUnitListAdapter.setData(mPremisesUnitList.get(0).getFloorList());
                    }
                    break;
                case 1001:
                    // Refreshes the unit strip, then shows the floors of the unit in obj; a
                    // missing or empty floor list leaves the floor list unchanged.
                    mUnitAdapter.notifyDataSetChanged();
                    PremisesUnit premisesUnit = (PremisesUnit) msg.obj;
                    if(premisesUnit != null && premisesUnit.getFloorList()!= null
                            && premisesUnit.getFloorList().size() > 0){
                        mUnitListAdapter.setData(premisesUnit.getFloorList());
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Handles the same three ids that the view binder attaches debounced listeners to.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text,R.id.premise_address_location_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // The menu is created on the first tap and reused after that; later taps toggle it
                // open or closed.
                if(popListMenu != null){
                    if(popListMenu.isShowing()){
                        popListMenu.dismiss();
                    }else {
                        popListMenu.showAsDropDown(rightText);
                    }
                }else {
                    initPop();
                    popListMenu.showAsDropDown(rightText);
                }
                break;
            case R.id.premise_address_location_layout:
                // SetSignBoundActivity is started without a request code, so nothing comes back
                // through onActivityResult. The onResume re-fetch refreshes the screen on return.
                Intent setBoundIntent = new Intent(context,SetSignBoundActivity.class);
                if(premises.getCoordinates() != null && premises.getCoordinates().size() > 0){
                    // The coordinate list is sent only when it has entries, and its runtime type
                    // must be Serializable for this cast.
                    setBoundIntent.putExtra("coordinates",(Serializable)premises.getCoordinates());
                }
                startActivity(setBoundIntent);
                break;

            default:
                break;
        }
    }

    /**
     * The dismiss listener does nothing. Item clicks open the multi-setting screen with the
     * matching settingType and the current premiseDetialBean.
     */
    private void initPop(){
        popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked label is read back from the menu's adapter and compared with menus.
                String str = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(str)) {
                    if (menus[0].equals(str)) {
                        startActivity(new Intent(context, HouseModelPremisesSlabMultiSettingActivity.class)
                                .putExtra("settingType", 1).putExtra("PremisesHasUnitDetail",premiseDetialBean));
                    } else if (menus[1].equals(str)) {
                        startActivity(new Intent(context, HouseModelPremisesSlabMultiSettingActivity.class)
                                .putExtra("settingType", 2).putExtra("PremisesHasUnitDetail",premiseDetialBean));
                    }
                }
                // The menu closes after any click, including one that matches neither label.
                popListMenu.dismiss();
            }
        });
        // Items are added after the listener is set, using the same array that onItemClick
        // compares against.
        popListMenu.addItems(menus);
    }
}
