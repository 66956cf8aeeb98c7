/*
 * Shows one premises' details and a list of its floors, each with room, bed and person counts and
 * an occupancy rate, and lets the user open a floor or the premises' location. onCreate reads the
 * ids and beans passed in the Intent. Every onResume resets the title, attaches a fresh
 * FloorListAdapter to the shared floorRates list and fetches the premises detail over HTTP. The
 * response is parsed into houseManagePremiseDetialBean, and refreshUI copies it into the header
 * views and refills floorRates in place so the adapter sees the new rows. Tapping a floor starts
 * the next screen with request code 10000, and a RESULT_OK from that screen is passed back to this
 * screen's caller before it finishes.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HousePickerSchoolCoordActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.WarpGridViewTouchForParent;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, showProcess, stopProcess and showCustomToast are not declared here and come from
 * NormalActivity. Views register the activity itself as their click listener, so clicks arrive in
 * onClick.
 */
public class FastChangeRoomPremisesFloorActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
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
    @Bind(R.id.house_manage_premises_hand_dis_room_layout)
    LinearLayout houseManagePremisesHandDisRoomLayout;
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;
    /**
     * Shows the premises name from onCreate, or the item name once initTitle has run and that name
     * is non-empty.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    /**
     * Comes only from the launching Intent and stays null if the extra is missing. It is sent as a
     * query parameter and forwarded to the floor screen.
     */
    private String premisesId;
    /**
     * Optional bean whose non-empty name replaces the title that onCreate took from premises.
     */
    private HouseManageChildBean item;
    private FloorListAdapter adapter;
    /**
     * Read from the launching Intent and passed on unchanged to the floor screen.
     */
    private String TAG;
    /**
     * Checkboxes are shown only while this is true, and only for floors with no persons. initTitle
     * and refreshUI both reset it to false.
     */
    private boolean isSetBed;
    private Premises premises;
    /**
     * Last parsed server response. It is null until the first request succeeds.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Backing list shared with FloorListAdapter. It is changed in place rather than replaced, so
     * every adapter created over it sees the same rows.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Floors whose checkbox the user ticked. The list is cleared whenever the data or the title is
     * refreshed.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks up the views in the layout
        // that was just set.
        setContentView(R.layout.activity_fast_change_premises_floor);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        // This title is provisional; initTitle replaces it with item's name when that name is
        // non-empty, so item's name wins once onResume runs.
        if (premises != null && !TextUtils.isEmpty(premises.getName())) {
            titleTxt.setText(premises.getName());
        }
        TAG = getIntent().getStringExtra("TAG");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the floor or location screen, so the
        // title, adapter and data are rebuilt and reloaded each time. initViews must come before
        // getPremiseDetial, because refreshUI notifies the adapter that initViews creates.
        initTitle();
        initViews();
        getPremiseDetial();
    }

    private void initTitle() {
        isSetBed = false;
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        // The second title line is filled only when the logged-in user, its college and the
        // college name are all present; otherwise tvTitle2 keeps its previous text.
        User user = AppConstants.USERINFO;
        if (user != null && user.getCollege() != null && !TextUtils.isEmpty(user.getCollege().getXxmc())) {
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        rightText.setText("统计报表");
        // adapter is null on the first resume. On later resumes the selection is dropped and the
        // rows are redrawn.
        if (adapter != null) {
            selectRates.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        // initTitle gives rightText a label, but initViews runs after it and hides the view, so it
        // stays hidden.
        rightText.setVisibility(View.GONE);
        premiseAddressLocationLayout.setOnClickListener(this);
        // A new adapter is built on each resume but wraps the same floorRates list, so rows from
        // the previous load stay visible until the new response arrives.
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one, as judged by
        // UIUtil.isFastDoubleClick, is ignored.
        if (!UIUtil.isFastDoubleClick()) {
            if (v == leftButton) {
                this.finish();
            } else if (v == premiseAddressLocationLayout) {
                // The location screen opens only after a successful load that included a premises.
                // onActivityResult has no branch for request code 1101, so any change made there
                // shows up through the reload in onResume.
                if (houseManagePremiseDetialBean != null) {
                    Premises premises = houseManagePremiseDetialBean.getPremises();
                    if (premises != null) {
                        Intent intent = new Intent(context, HousePickerSchoolCoordActivity.class);
                        intent.putExtra("premises", premises);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1101);
                    }
                }

            }
        }
    }

    /**
     * Fields of premises that are empty keep their previous text. The area, room count, longitude
     * and latitude line and coordinate label are rewritten whenever premises is present.
     */
    private void refreshUI() {
        if (houseManagePremiseDetialBean != null) {
            // This local shadows the field of the same name, so the field is reached through
            // this.floorRates below.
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
                premiseBuildArea.setText(premises.getBuiltArea() + "㎡");
                premiseAllRoomCount.setText(premises.getRoomAllCount() + "间");
                if (!TextUtils.isEmpty(premises.getAddress())) {
                    premiseAddress.setText(premises.getAddress());
                }
                premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
                // Coordinates count as set when the list has at least one element; both null and
                // empty show the unset label.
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
                // Occupancy is persons times 100 over beds, rounded half-up to two places.
                // doubleValue drops trailing zeros, so 45 of 60 shows 75.0% and 1 of 3 shows
                // 33.33%. Zero beds skips the division and shows 0.00%.
                if (premisesRateBean.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal((premisesRateBean.getPersonCount() * 100) / ((double) premisesRateBean.getBedCount()));
                    premiseRuzhuPersonRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    premiseRuzhuPersonRate.setText("0.00%");
                }
                // Each key indexes ApartmentConst.MoRen_Room_Bed, and keys not below the array's
                // length are skipped. Each kept entry becomes its own one-entry map, so
                // RoomAdapter shows one label and count per cell; for example, key 2 with value 8
                // gives a map from MoRen_Room_Bed[2] to 8. A null or empty map leaves the grid's
                // previous adapter in place.
                Map<Integer, Integer> roomPersonCount = premisesRateBean.getRoomPersonCount();
                if (roomPersonCount != null && roomPersonCount.size() > 0) {
                    List<HashMap<String, Integer>> mapList = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            mapList.add(map);
                        }

                    }
                    FastChangeRoomPremisesFloorActivity.RoomAdapter adapter = new FastChangeRoomPremisesFloorActivity.RoomAdapter(mapList);
                    premiseRoomList.setAdapter(adapter);
                }
            }
            // Set-bed mode and the selection are reset on every refresh, because the floor rows
            // may change.
            isSetBed = false;
            selectRates.clear();
            // The shared list is refilled in place only when the response has floors; a null or
            // empty list leaves the previous rows on screen.
            if (floorRates != null && floorRates.size() > 0) {
                this.floorRates.clear();
                this.floorRates.addAll(floorRates);
                adapter.notifyDataSetChanged();
            }

        }
    }


    private void getPremiseDetial() {
        // Every path below stops the progress indicator: success, each failed check, a JSON error
        // and a network failure.
        showProcess();
        final String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getApartmentPremisesDetail";
        // The user's id and token, the current college id and premisesId are sent as query
        // parameters. AppConstants.USERINFO and TOKENINFO are read without null checks, so both
        // must be set before this runs.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        // refreshUI runs only when the reply is a JSON object with code 200 and a body that parses
        // to a non-null bean. Every other case shows the same failure toast.
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // A reply that is not JSON raises JSONException and takes the catch branch.
                    String result = responseInfo.result.toString();
                    final JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                JSONObject body = object.getJSONObject("body");
                                // The field is assigned before the null check, so a body that
                                // parses to null also clears the previously loaded data, and the
                                // location click then does nothing.
                                houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                                if (houseManagePremiseDetialBean != null) {
                                    stopProcess();
                                    refreshUI();
                                } else {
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
                    } else {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                } catch (final JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            this.finish();
        }
    }


    /**
     * List.remove(Object) drops the first element equal to item, so it relies on the bean's
     * equals; nothing happens if the item is absent.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.remove(item);
    }

    /**
     * Adds without checking for an existing entry; the checkbox toggle normally alternates add and
     * remove.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }

    /**
     * Keeps the list it is given, the activity's floorRates, without copying it. refreshUI's
     * in-place changes followed by notifyDataSetChanged are how the rows update.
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
            // Positions double as ids, so ids change when the list is refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated and given a holder only when no recycled view is offered;
            // otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (item != null) {
                holder.floorNum.setText(item.getFloorNum());
                holder.floorRoomNum.setText("" + item.getRoomCount());
                holder.floorRoomAllBed.setText("" + item.getBedCount());
                holder.floorRoomEmptyBed.setText("" + item.getEmptyBedCount());
                holder.floorRoomPerson.setText("" + item.getPersonCount());
                // Uses the same formula as the header rate, but the rounded BigDecimal is printed
                // directly, so 45 of 60 shows 75.00% and zero beds shows 0%.
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal((item.getPersonCount() * 100) / ((double) item.getBedCount()));
                    holder.floorRoomPersonRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                } else {
                    holder.floorRoomPersonRate.setText("0%");
                }
                // Only visibility is set here; the checked state is whatever the view last held.
                if (isSetBed && item.getPersonCount() == 0) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                // Uses the same key-to-label conversion as the header grid. When the map is null
                // or empty, this row's grid is left unchanged.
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
                    FastChangeRoomPremisesFloorActivity.RoomAdapter adapter = new FastChangeRoomPremisesFloorActivity.RoomAdapter(mapList);
                    holder.floorRoomTypeList.setAdapter(adapter);
                }
            }
            // Listeners are set on every bind so they capture this position's item, replacing
            // those left from the view's previous position. The checkbox state after the click
            // decides whether the item is added to or removed from selectRates.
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
            // Opens FastChangeRoomHouseThingFloorActivity with the ids of all non-null floors in
            // list order, the whole floor list and the tapped floor. The request code 10000 is the
            // one onActivityResult handles.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        ArrayList<String> floorIdLists = new ArrayList<>();
                        for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean : floorRates) {
                            if (floorRatesBean != null) {
                                floorIdLists.add(floorRatesBean.getId());
                            }
                        }
                        // Re-read by position when the click happens.
                        final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
                        startActivityForResult(new Intent(FastChangeRoomPremisesFloorActivity.this, FastChangeRoomHouseThingFloorActivity.class)
                                        .putExtra("floorIdLists", floorIdLists)
                                        .putExtra("floorRates", (Serializable) floorRates)
                                        .putExtra("premisesId", premisesId)
                                        .putExtra("FloorRatesBean", item)
                                        .putExtra("TAG", TAG)
                                        .putExtra("premises", houseManagePremiseDetialBean.getPremises())
                                        .putExtra("name",titleTxt.getText().toString())
                                , 10000
                        );
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views; the constructor fills the fields through the generated binder.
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
            @Bind(R.id.checkbox)
            CheckBox checkbox;
            @Bind(R.id.floor_room_type_list)
            WarpGridViewTouchForParent floorRoomTypeList;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows each one-entry map as a label followed by a colon and its count. It is used for both
     * the header grid and each floor's room-type grid.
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
            // Every item reports id 0, so ids do not tell cells apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new FastChangeRoomPremisesFloorActivity.RoomAdapter.RoomViewHolder(convertView));
            }
            FastChangeRoomPremisesFloorActivity.RoomAdapter.RoomViewHolder holder = (FastChangeRoomPremisesFloorActivity.RoomAdapter.RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // Each map built in refreshUI or FloorListAdapter holds one entry, so the loop
                // sets the texts once; with more entries, the last one iterated would remain.
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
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
}
