/*
 * Shows one apartment building's details and per-floor occupancy, and lets a permitted user clear
 * all residents of the building. onCreate reads the premisesId and item extras. Every onResume
 * rebuilds the title and the floor list adapter, then fetches the building detail over HTTP; on
 * success it posts refreshUI to the main-thread handler. refreshUI fills the header fields and
 * copies the floors into the list shared with FloorListAdapter. The clear action runs through
 * SimpleSureDialog and deleteTask, which reloads the detail when the server answers code 200.
 * Tapping a floor row opens HandHouseManageFloorActivity with the ids of all listed floors.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.WarpGridViewTouchForParent;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends NormalActivity, whose onClick, showProcess, stopProcess, showCustomToast,
 * judgePermission and context the code below relies on. The activity registers itself as the click
 * listener for three of its views.
 */
public class HandHouseManagePremisesFloorActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;


    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.premise_all_bed_num)
    TextView premiseAllBedNum;
    @Bind(R.id.premise_empty_bed_num)
    TextView premiseEmptyBedNum;
    @Bind(R.id.premise_ruzhu_person_num)
    TextView premiseRuzhuPersonNum;
    @Bind(R.id.premise_ruzhu_person_rate)
    TextView premiseRuzhuPersonRate;
    @Bind(R.id.premise_room_list)
    WarpGridView premiseRoomList;
    @Bind(R.id.premise_num)
    TextView premiseNum;
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount;
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime;
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea;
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
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;
    @Bind(R.id.house_manage_premises_hand_dis_room_layout)
    LinearLayout houseManagePremisesHandDisRoomLayout;

    /**
     * Holds the last parsed detail response. It is null until the first successful fetch, and
     * refreshUI returns early while it is null.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Created along with the activity on the main thread, so runnables posted to it from onResume
     * and from the HTTP callback update views on that thread.
     */
    private Handler handler = new Handler();
    private String premisesId;
    private FloorListAdapter adapter;
    private Dialog dialog;
    /**
     * Serializable extra from the launching screen. Its name, when present, becomes the title,
     * which also fills the clear warning and the name passed to the floor screen.
     */
    private HouseManageChildBean item;
    /**
     * The same list object is handed to FloorListAdapter, so refreshUI changes it in place (clear
     * then addAll) rather than replacing it. Assigning a new list to this field would leave the
     * adapter showing stale rows.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    private boolean isSetBed;  //是否批量设置床位标志
    /**
     * Set from the APARTMENT_BED_CLEAR_OPERATE permission on each resume; it decides whether the
     * clear button is shown.
     */
    private boolean hasClear;
    /**
     * Floors whose row checkbox is currently ticked; each row adds or removes its own item as its
     * checkbox toggles.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_house_manage_premises_new_layout);
        ButterKnife.bind(this);
        // Either extra may be absent. An empty premisesId makes the clear confirmation do nothing,
        // and a null item leaves the title text as the layout defines it.
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Batch mode is reset on every return to the screen, so the floor rows hide their
        // checkboxes until it is set again.
        isSetBed=false;
        // initTitle hides the clear button first. The runnable posted below runs after this pass
        // and shows the button when the permission allows, so these two steps must stay in this
        // order.
        initTitle();
        initViews();
        // The detail is fetched again on every resume, so returning from the floor screen or the
        // coordinate picker shows current counts.
        getPremiseDetial();
        handler.post(new Runnable() {
            @Override
            public void run() {
                //清除入住人员权限
                hasClear = judgePermission(ResourceId.APARTMENT_BED_CLEAR_OPERATE);
                if (hasClear) {
                    rightText.setVisibility(View.VISIBLE);
                } else {
                    rightText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets the title from the item's name and the subtitle from the logged-in user's college name.
     * Either text stays unchanged when its value is empty or any link in the chain is null.
     */
    private void initTitle() {
        if (item != null && !TextUtils.isEmpty(item.getName())){
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        if (AppConstants.USERINFO!=null&& AppConstants.USERINFO.getCollege()!=null&&!TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String name = AppConstants.USERINFO.getCollege().getXxmc();
            tvTitle2.setText(name);
        }
        rightText.setVisibility(View.GONE);
        // The label is set here even though the button stays hidden until the permission check
        // posted in onResume shows it.
        rightText.setText("清除入住人员");
    }

    /**
     * Runs on every resume, so a new FloorListAdapter is created each time. It wraps the same
     * floorRates list, so rows from the previous load stay visible until the fetch returns.
     */
    private void initViews() {
        houseManagePremisesHandDisRoomLayout.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    /**
     * Lets NormalActivity handle the click first, then dispatches by identity among the three
     * views that registered this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if(v==rightText){
            //清除入住人员
            SimpleSureDialog(HandHouseManagePremisesFloorActivity.this, titleTxt.getText().toString(), new OnDialogClick() {
                @Override
                public void onClick(String msg) {
                    if(TextUtils.isEmpty(premisesId)){
                        return;
                    }
                    deleteTask(premisesId);
                }
            });
        } else if(v ==premiseAddressLocationLayout){
            Intent intent=new Intent(context, PickerSchoolCoordActivity.class);
            // Request code 1101 identifies the coordinate picker's result for this activity.
            startActivityForResult(intent,1101);
        }
    }

    /**
     * 批量移除楼栋内的入住学生
     */
    private void deleteTask(String premisesId) {
        // The progress indicator shown here is stopped on every outcome: after the toast for any
        // parsed response, in the JSON error path, and in onFailure.
        showProcess();
        /**
         * @api {put} /houseManage/removeStudentBatch 批量移除学生
         */
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/removeStudentBatch";
        RequestParams params = HttpTools.getRequestParams();
        // This request identifies the user by TOKENINFO's user id, while getPremiseDetial uses
        // USERINFO's id; both send the same tokenId and college id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success, and it triggers a refetch of the
                            // detail so the counts show the cleared building. Any other response
                            // shows its code and message when both keys exist, or a generic retry
                            // text otherwise.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("清除成功");
                                getPremiseDetial();
                            } else {
                                if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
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
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                }

        );
    }

    /**
     * Writes the parsed detail into the views in three parts: building, building totals and
     * floors. Each part is applied only when present, so a missing part leaves the views from the
     * previous load untouched.
     */
    private void refreshUI() {
        if (houseManagePremiseDetialBean == null) {
            return;
        }

        // This local list shadows the field of the same name; the field is the list the adapter
        // reads.
        List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
        HouseManagePremiseDetialBean.PremisesRateBean premisesRateBean = houseManagePremiseDetialBean.getPremisesRate();
        Premises premises = houseManagePremiseDetialBean.getPremises();

        if (premises != null) {
            if (!TextUtils.isEmpty(premises.getNum())) {
                premiseNum.setText(premises.getNum());
            }
            if (!TextUtils.isEmpty(premises.getBuiltDay())) {
                premiseBuildTime.setText(premises.getBuiltDay());
            }
            // Area and room count are always written with their unit suffixes. The text fields
            // above them keep their old text when the new value is empty.
            premiseBuildArea.setText(premises.getBuiltArea() + "㎡");
            premiseAllRoomCount.setText(premises.getRoomAllCount() + "间");
            if (!TextUtils.isEmpty(premises.getAddress())) {
                premiseAddress.setText(premises.getAddress());
            }
            premiseAddressDetial.setText("(" + "经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
            // The coordinate row only reports whether any coordinates exist, not their values.
            if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                premiseCoordinate.setText("已设置");
            } else {
                premiseCoordinate.setText("未设置");
            }
        }
        if (premisesRateBean != null) {
            premiseAllBedNum.setText(premisesRateBean.getBedCount() + "");
            premiseEmptyBedNum.setText(premisesRateBean.getEmptyCount() + "");
            premiseRuzhuPersonNum.setText(premisesRateBean.getPersonCount() + "");
            if (premisesRateBean.getBedCount() != 0) {
                // The rate is personCount*100/bedCount as a double, rounded half up to two places,
                // then turned back into a double, which drops trailing zeros. For example, 37 of
                // 120 beds gives 3700/120 = 30.8333… and shows 30.83%, while 60 of 120 shows
                // 50.0%.
                BigDecimal bd = new BigDecimal((double) (premisesRateBean.getPersonCount() * 100) / premisesRateBean.getBedCount());
                premiseRuzhuPersonRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            } else {
                // A building with zero beds shows a fixed 0.00% instead of dividing by zero.
                premiseRuzhuPersonRate.setText("0.00%");
            }
            Map<Integer, Integer> roomPersonCount = premisesRateBean.getRoomPersonCount();
            if (roomPersonCount != null && roomPersonCount.size() > 0) {
                List<HashMap<String, Integer>> mapList = new ArrayList<>();
                // Each key is an index into ApartmentConst.MoRen_Room_Bed, and that entry becomes
                // the cell label. Keys at or beyond the array length are dropped, and each kept
                // pair becomes its own one-entry map, so RoomAdapter shows one label per cell.
                for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                    HashMap<String, Integer> map = new HashMap<>();
                    if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                        map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                        mapList.add(map);
                    }
                }
                // A fresh adapter replaces the grid's contents. When the map is null or empty this
                // step is skipped, and the grid keeps its earlier cells.
                RoomAdapter adapter = new RoomAdapter(mapList);
                premiseRoomList.setAdapter(adapter);
            }

        }

        // An empty or missing floor list leaves the previously shown floors in place, because the
        // shared list is cleared only when new floors arrive.
        if (floorRates != null && floorRates.size() > 0) {
            this.floorRates.clear();
            this.floorRates.addAll(floorRates);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取楼栋详情
     */
    private void getPremiseDetial() {
        // The progress indicator is stopped at the top of onSuccess before parsing, and again on a
        // JSON error or an HTTP failure.
        showProcess();
        /**
         * @api {get} /houseManage/getApartmentPremisesDetail 楼栋情况
         */
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getApartmentPremisesDetail";
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.USERINFO and TOKENINFO must both be non-null when this runs, since their
        // getters are called directly here.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // A non-200 code, or a 200 without a body, never reaches refreshUI; only the
                    // body-less case shows a message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            // The body is parsed into the bean, and the view update is posted to
                            // the main-thread handler, so refreshUI runs after this callback
                            // returns.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //展示信息

                                    refreshUI();
                                }
                            });
                        } else {
                            showCustomToast("没有更多数据了");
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
     * List.remove(Object) drops the first element equal to item, matched by the bean's equals.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item){
        selectRates.remove(item);
    }

    /**
     * Appends without checking for duplicates; the checkbox listener calls it only when the box
     * becomes ticked.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }

    /**
     * Adapter over the list passed in, which is the activity's shared floorRates list. Count and
     * items follow that list directly, so every change to it must be followed by
     * notifyDataSetChanged on the main thread.
     */
    class FloorListAdapter extends BaseAdapter {
        private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;

        public FloorListAdapter(List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public HouseManagePremiseDetialBean.FloorRatesBean getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused. The FloorViewHolder stored as the tag holds
            // the bound views, so the cast below depends on every row coming from this branch.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (item != null) {
                //设数据
                holder.floorNum.setText(item.getFloorNum());
                holder.floorRoomNum.setText("" + item.getRoomCount());
                holder.floorRoomAllBed.setText("" + item.getBedCount());
                holder.floorRoomEmptyBed.setText("" + item.getEmptyBedCount());
                holder.floorRoomPerson.setText("" + item.getPersonCount());
                if (item.getBedCount()!=0) {
                    // Same rate formula as the building total, but the rounded BigDecimal is
                    // printed directly and keeps two places. For example, 60 of 120 beds shows
                    // 50.00%, and zero beds shows 0% rather than 0.00%.
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount()* 100) / item.getBedCount());
                    holder.floorRoomPersonRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                } else {
                    holder.floorRoomPersonRate.setText(0 + "%");
                }

                if(isSetBed){  //如果是批量模式，显示checkbox
                    holder.checkbox.setVisibility(View.VISIBLE);
                }else{
                    holder.checkbox.setVisibility(View.GONE);
                }


                // Room types are converted exactly as in refreshUI: indexes into MoRen_Room_Bed
                // become labels, out-of-range keys are dropped, and each kept pair becomes one
                // grid cell.
                Map<Integer, Integer> roomPersonCount = item.getRoomPersonCount();
                if (roomPersonCount != null && roomPersonCount.size() > 0) {
                    List<HashMap<String, Integer>> mapList = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            mapList.add(map);
                        }
                    }
                    RoomAdapter adapter = new RoomAdapter(mapList);
                    holder.floorRoomTypeList.setAdapter(adapter);
                }
            }

            // The listener is replaced on every bind, so a recycled row always adds or removes the
            // item now shown at this position.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.checkbox.isChecked()){
                        addSelect(item);
                    }else{
                        removeSelect(item);
                    }
                }
            });


            // Also rebound on each call, so a tap uses this row's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转详情
                    ArrayList<String> floorIdLists=new ArrayList<>();
                    // Collects the ids of every non-null floor in list order for the next screen,
                    // while the tapped floor itself travels as the FloorRatesBean extra.
                    for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean:floorRates
                         ) {
                        if(floorRatesBean!=null){
                            floorIdLists.add(floorRatesBean.getId());
                        }
                    }
                    HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
                    // The title text passed as name is the building name set in initTitle.
                    startActivity(new Intent(HandHouseManagePremisesFloorActivity.this,HandHouseManageFloorActivity.class).putExtra("floorIdLists",floorIdLists).putExtra("premisesId",premisesId).putExtra("FloorRatesBean",item).putExtra("name",titleTxt.getText().toString()));
                }
            });

            return convertView;
        }

        /**
         * Holds one row's views; the constructor fills them through the generated FloorViewHolder
         * binder.
         */
        class FloorViewHolder {

            @Bind(R.id.floor_num)
            TextView floorNum;
            @Bind(R.id.floor_room_num)
            TextView floorRoomNum;
            @Bind(R.id.floor_room_all_bed)
            TextView floorRoomAllBed;
            @Bind(R.id.floor_room_empty_bed)
            TextView floorRoomEmptyBed;
            @Bind(R.id.floor_room_person)
            TextView floorRoomPerson;
            @Bind(R.id.floor_room_person_rate)
            TextView floorRoomPersonRate;
            @Bind(R.id.floor_room_type_list)
            WarpGridViewTouchForParent floorRoomTypeList;
            @Bind(R.id.checkbox)
            CheckBox checkbox;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows one grid cell per map in the list; the callers build each map with a single
     * label-to-count entry.
     */
    class RoomAdapter extends BaseAdapter {
        private List<HashMap<String, Integer>> mapList;

        public RoomAdapter(List<HashMap<String, Integer>> mapList) {
            this.mapList = mapList;
        }

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String, Integer> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            final RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            final HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // The loop writes every entry into the same two views. With one entry per map the
                // cell shows "label:" and its count; any extra entries would overwrite earlier
                // ones.
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText("" + String.valueOf(entry.getValue()));
                }
            }

            return convertView;
        }

        class RoomViewHolder {

            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            RoomViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * 简单确认对话框
     *
     * @param content         内容显示
     */
    public Dialog SimpleSureDialog(Context context, String content, final OnDialogClick onDialogClick) {
        // Builds the warning as HTML, with the building name inserted between red-coloured parts.
        // It uses the flag-taking Html.fromHtml on API 24 and later, and the older single-argument
        // form below that.
        int layout = R.layout.clear_student_warning_dialog_layout;
        View infoView = LayoutInflater.from(context).inflate(layout, null);
        final TextView editText = (TextView) infoView.findViewById(R.id.dialog_content);
        String str="是否确认<font color='#FF0000'>清除</font>"+content+"<font color='#FF0000'>所有</font>人员入住的信息,清除以后,<font color='#FF0000'>将无法恢复!"
                + "请谨慎操作!!!</font>";
        Spanned result;
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(str);
        }
        editText.setText(result);
        TextView cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
        // Both buttons dismiss through the dialog field, which is assigned further down before
        // show; the listeners read it only when tapped.
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a request started there
                // proceeds with the dialog closed; the callback gets the warning's plain text.
                dialog.dismiss();
                if (null != onDialogClick) {
                    onDialogClick.onClick(editText.getText().toString());
                }

            }
        });
        // Each call creates a new dialog and overwrites the field. Touching outside does not close
        // it, so only the two buttons do.
        dialog = new Dialog(context, R.style.dialog_style);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(width, height);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(infoView, l);
        dialog.show();
        // The returned dialog is already showing.
        return dialog;
    }
}
