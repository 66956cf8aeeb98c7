/*
 * Shows the details of one building received through the "premises" intent extra and lists its
 * floors as fetched from the server. onCreate binds the views and installs a FloorListAdapter over
 * the floorRates list, and every onResume rewrites the header fields from the extra and requests
 * the floor details again. The response is parsed into houseManagePremiseDetialBean, its floor
 * list is copied into floorRates, and the adapter is then notified. Each floor row shows room
 * counts and a grid of per-room-type counts through RoomAdapter, and tapping a row opens
 * PremisesOwnerPointFloorDetailActivity for that floor.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.PopListMenu;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍楼管理  宿舍楼详情
 *
 */
public class PremisesOwnerPointActivity extends NormalActivity {

    /**
     * Header views use ids from other R classes (com.brabeno.app.sxsfdx.R and io.rong.imkit.R),
     * while the body uses com.brabeno.app.R. Each id must exist in activity_premises_owner_point, or
     * binding fails.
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
    @Bind(R.id.premises_entrance)
    TextView premisesEntrance;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.remark_lay)
    LinearLayout remarkLayout;
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;


    private List<String[]> contentList;
    private String[] titleList;

    /**
     * Backing list shared with FloorListAdapter, which keeps this same instance, so refreshUI must
     * update it in place with clear and addAll; assigning a new list would leave the adapter on
     * the old one.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Floors whose row checkbox is ticked, filled by addSelect and removeSelect and emptied on
     * every refresh.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    /**
     * Last parsed server response, replaced on each successful fetch; row clicks read its premises
     * for the detail screen.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Decides whether row checkboxes are visible; initViews sets it to false.
     */
    private boolean isSetTuji = false;

    private HouseManageChildBean item;
    private PopListMenu popListMenu;
    private String[] menus = new String[]{"房间户型设置", "房间图集设置"};
    private FloorListAdapter adapter;
    /**
     * Building passed in by the caller; onCreate finishes the activity when it is null.
     */
    private Premises premises = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, because ButterKnife.bind looks the views up
        // in this inflated layout.
        setContentView(R.layout.activity_premises_owner_point);
        premises = (Premises) getIntent().getSerializableExtra("premises");
        if (premises != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            // Calling finish inside onCreate makes Android skip onStart and onResume, so
            // showPremisesInfo and getFloors, which dereference premises, never run with a null
            // building.
            finish();
        }
    }

    /**
     * Runs after onCreate and again whenever the user returns, for example from the floor detail
     * screen, so the floor list is fetched anew each time; the header always comes from the intent
     * extra, not from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showPremisesInfo();
        getFloors();
    }

    private void initViews() {
        ButterKnife.bind(this);
        isSetTuji = false;
        // Both listeners point at this activity, but onClick handles only leftButton itself; a
        // click on the address layout reaches only super.onClick.
        leftButton.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        // The adapter starts on the empty floorRates list and shows rows only once refreshUI fills
        // it.
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    /**
     * Name, description, door and floor positions and the update phone are written only when
     * non-empty, so otherwise those views keep whatever text they already had.
     */
    private void showPremisesInfo(){
        if(premises != null){
            if(!TextUtils.isEmpty(premises.getName())){
                titleTxt.setText(premises.getName());
            }
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Concatenating with "" makes each value a String, so setText takes text and never its
            // int resource-id overload.
            premiseBuildArea.setText("" + premises.getBuiltArea());
            premiseFloorCount.setText("" + premises.getFloorCount());
            premiseFloorRoomCount.setText("" + premises.getOneFloorRoomCount());
            premiseRoomArea.setText("" + premises.getRoomArea());
            premiseAllRoomCount.setText("" + premises.getRoomAllCount());
            premiseAddress.setText(premises.getAddress());
            // Puts longitude and latitude in brackets after their labels, e.g. 120.1 and 30.2 give
            // (经度:120.1纬度:30.2).
            premiseAddressDetial.setText("(经度:"+premises.getLongitude()+"纬度:"+premises.getLatitude()+")");
            //地址是否有坐标设置
            if(premises.getCoordinates() != null && premises.getCoordinates().size()>0){
                premiseCoordinate.setText("已设置");
            }else{
                // Reached for both a null and an empty coordinate list.
                premiseCoordinate.setText("未设置");
            }
            // remarkLayout is only ever made visible here and never hidden, so without a
            // description its visibility is whatever the layout declares.
            if(!TextUtils.isEmpty(premises.getDescription())){
                remarkLayout.setVisibility(View.VISIBLE);
                premiseDesc.setText(premises.getDescription());
            }

            premiseType.setText(transValue(32,""+premises.getType()));
            if(!TextUtils.isEmpty(premises.getDoorPosition())){
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if(!TextUtils.isEmpty(premises.getFloorPosition())){
                premiseFloorDirection.setText(premises.getFloorPosition());
            }
            // The change block appears only when an update time exists; the phone inside it is
            // optional, so a time without a phone leaves layoutChangePhone unchanged.
            if(!TextUtils.isEmpty(premises.getUpdateTime())){
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(premises.getUpdateTime());
                if(!TextUtils.isEmpty(premises.getUpdateUserPhone())){
                    layoutChangePhone.setText(premises.getUpdateUserPhone());
                }
            }else{
                changeTimeLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click before the debounce; isFastDoubleClick then drops
        // quick repeats before the back button finishes the activity.
        super.onClick(v);
        if (!UIUtil.isFastDoubleClick()) {
            if (v == leftButton) {
                finish();
            }
        }
    }

    /**
     * Asynchronous GET of the building details; showProcess opens the progress indicator, and
     * every branch of the callback calls stopProcess, so it closes on success, on each failed
     * check and on transport errors.
     */
    private void getFloors() {

        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getApartmentPremisesDetail";
        RequestParams params = HttpTools.getRequestParams();
        // User, token and college ids come from static AppConstants state, which must be set
        // before this screen opens or these calls throw.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId",premises.getId());  //楼栋id
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Success needs code 200 and a body object: {"code":200,"body":{...}} reaches
                    // the parse, while {"code":500} or a 200 without body shows the failure toast.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            // A null result from JSONBuilder is treated like any other failure.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                            if(houseManagePremiseDetialBean != null){
                                stopProcess();
                                refreshUI();
                            }else{
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }
                        } else {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    } else {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    // Malformed JSON lands here and gets the same toast as the other failure
                    // paths.
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP errors get the same cleanup and toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * selectRates is cleared on each refresh, but floorRates is replaced only when the response
     * holds at least one floor, so a null or empty floor list keeps the rows already shown.
     */
    private void refreshUI(){
        if(houseManagePremiseDetialBean != null){
            //楼层
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates1 = houseManagePremiseDetialBean.getFloorRates();
            selectRates.clear();
            if (floorRates1 != null && floorRates1.size() > 0) {
                floorRates.clear();
                floorRates.addAll(floorRates1);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * List.remove uses equals, so whichever element equals item is the one taken out.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.remove(item);
    }

    /**
     * No duplicate check; the same floor added twice appears twice.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }

    class FloorListAdapter extends BaseAdapter {

        /**
         * The same list object as the outer floorRates field, not a copy.
         */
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
            return position;
        }

        /**
         * Recycles rows through the view tag: a new row gets a FloorViewHolder, a reused row
         * returns its stored one, and all texts and listeners are then rewritten for this
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FloorViewHolder holder;
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.house_model_mgr_premises_floor_room_item, parent, false);
                convertView.setTag(holder = new FloorViewHolder(convertView));
            }else{
                holder = (FloorViewHolder) convertView.getTag();
            }
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if(item != null){
                // A floor number of 3 shows as 3F.
                holder.floorNum.setText(item.getFloorNum() + "F");  //楼层
                //room
                holder.floorRoomNum.setText(""+ item.getStaffRoomCount());
                holder.floorRoomEmptyNum.setText(""+ item.getStaffEmptyRoomCount());
                // A null or empty occupancy rate falls back to 0%.
                holder.floorRoomPersonRate.setText(
                        !TextUtils.isEmpty(item.getStaffOccupancyRate())?item.getStaffOccupancyRate():"0%");
                if (isSetTuji) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                // Replaced on every bind so it acts on this position's item rather than the one
                // the recycled row showed before.
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            if (holder.checkbox.isChecked()) {
                                addSelect(item);
                            } else {
                                removeSelect(item);
                            }
                        }
                    }
                });
                //每层楼每个房间的总人数
                Map<Integer, Integer> roomPersonCount = item.getRoomPersonCount();
                // Each entry becomes a one-entry map from the label at MoRen_Room_Bed[key] to the
                // person count, and keys at or past the array's length are dropped. With keys 0
                // and 1 and an array of length 4, the grid gets two cells; a key of 5 would be
                // skipped.
                if(roomPersonCount != null && roomPersonCount.size()>0){
                    List<HashMap<String, Integer>> mapList = new ArrayList<>();
                    Iterator<Map.Entry<Integer, Integer>> it = roomPersonCount.entrySet().iterator();
                    while((it.hasNext()))
                    {
                        Map.Entry<Integer, Integer> entry = it.next();
                        HashMap<String, Integer> map = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            mapList.add(map);
                        }
                    }
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(mapList));
                } else {
                    // An empty adapter still replaces the one a recycled row carried, so earlier
                    // room counts do not linger.
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String, Integer>>()));
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        ArrayList<String> floorIdLists = new ArrayList<String>();
                        for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean : floorRates) {
                            if (floorRatesBean != null)
                                floorIdLists.add(floorRatesBean.getId());
                        }
                        // position is final and captured, so the tap reads the item at that index
                        // when it happens.
                        HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
                        // Passes the building id, the tapped floor bean, the premises from the
                        // last response and the title text currently shown.
                        startActivity(new Intent(context, PremisesOwnerPointFloorDetailActivity.class)
                                .putExtra("premisesId", premises.getId())
                                .putExtra("FloorRatesBean", item)
                                .putExtra("premises", houseManagePremiseDetialBean.getPremises())
                                .putExtra("name", titleTxt.getText().toString())
                        );
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds one floor row's views; the constructor fills them through
         * FloorViewHolder$$ViewBinder.
         */
        class FloorViewHolder {

            @Bind(R.id.floor_num)
            TextView floorNum;
            @Bind(R.id.floor_room_num)
            TextView floorRoomNum;
            @Bind(R.id.floor_room_empty_num)
            TextView floorRoomEmptyNum;
            @Bind(R.id.floor_room_person_rate)
            TextView floorRoomPersonRate;
            @Bind(R.id.floor_room_type_list)
            WarpGridView floorRoomTypeList;
            @Bind(R.id.checkbox)
            CheckBox checkbox;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Adapter for one floor's room-type grid; each item is a map holding a single label-to-count
     * entry.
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

        /**
         * Writes the map's entry into the two texts; if a map held several entries, only the last
         * one iterated would stay visible.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RoomViewHolder holder;
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(holder = new RoomViewHolder(convertView));
            }else{
                holder = (RoomViewHolder) convertView.getTag();
            }

            HashMap<String, Integer> map = getItem(position);
            if(map != null){
                Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
                while((it.hasNext()))
                {
                    Map.Entry<String, Integer> entry = it.next();
                    // A label L with count 4 shows as "L:" and "4".
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText("" + String.valueOf(entry.getValue()));
                }
            }
            return convertView;
        }

        /**
         * Holds one room-type cell's views, filled by RoomViewHolder$$ViewBinder in the
         * constructor.
         */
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
}
