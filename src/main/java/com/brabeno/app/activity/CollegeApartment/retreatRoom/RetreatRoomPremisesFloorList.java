/*
 * Shows one apartment building's details and per-floor occupancy, and leads on to the retreat
 * (move-out) screens. The launch intent supplies the premises id and optional title sources. On
 * every onResume the screen resets the header, builds a new floor adapter over the shared
 * floorRates list, and fetches the building detail again. A successful fetch stores the parsed
 * bean and calls refreshUI to fill the views. Both the building summary and each floor row show a
 * bed-type count grid through RoomAdapter, fed from a map of type index to count. Tapping a floor
 * opens RetreatRoomFloor, the right header text opens the building-wide batch retreat screen, and
 * the address row opens the coordinate picker.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
 * 房产楼栋一览
 */

public class RetreatRoomPremisesFloorList extends NormalActivity {
    /**
     * The four header views use ids from the sxsfdx and io.rong.imkit resource classes. The body
     * fields below use com.brabeno.app.R.
     */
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
    /**
     * Grid of bed-type counts for the whole building. refreshUI replaces its adapter only when the
     * building's room count map is non-empty.
     */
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
    /**
     * Floor list. Its adapter is recreated on each onResume, and an item click opens the floor
     * screen for that row.
     */
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;
    /**
     * Read once from the launch intent. It is sent as the query parameter of the detail request
     * and as an extra to every screen opened from here.
     */
    private String premisesId;
    private Handler handler = new Handler();
    /**
     * Optional. When it has a name, initTitle overwrites the title that onCreate took from
     * premises, so item's name wins on every resume.
     */
    private HouseManageChildBean item;
    private Premises premises;
    /**
     * Set to false in initTitle and refreshUI. Only the floor adapter reads it, to decide whether
     * a row's checkbox is shown.
     */
    private boolean isSetBed;//批量设置床位是否打开
    /**
     * The last successfully parsed detail response. It stays null until the first fetch succeeds,
     * which the location click checks before using it.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    private FloorListAdapter adapter;
    /**
     * The list the floor adapter holds by reference. refreshUI clears and refills it in place
     * instead of reassigning it, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Floors the user has ticked, matched by equals through contains and remove. initTitle clears
     * it when an adapter exists, and every refreshUI clears it.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premises_new_layout);
        // Must come after setContentView, because binding looks up each required view in the
        // content just set and throws if one is missing.
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        // Sets the initial title from premises. initTitle may replace it on resume with item's
        // name.
        if (premises != null && !TextUtils.isEmpty(premises.getName())) {
            titleTxt.setText(premises.getName());
        }
    }

    /**
     * Runs on first display and again whenever a screen opened from here returns, so the detail is
     * fetched fresh each time and the counts reflect changes made there. initViews has created the
     * adapter before the asynchronous fetch can reach refreshUI, which calls notifyDataSetChanged
     * on it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initViews();
        getPremiseDetial();
    }

    /**
     * 初始化头部状态标题
     */
    private void initTitle() {
        isSetBed = false;
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        // The second header line shows the logged-in user's college name only when user, college
        // and name are all present. Otherwise it keeps its previous text.
        User user = AppConstants.USERINFO;
        if (user != null && user.getCollege() != null && !TextUtils.isEmpty(user.getCollege().getXxmc())) {
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        // The right header text serves as the button for the batch retreat screen, handled in
        // onClick.
        rightText.setText("楼宇批量退宿");
        // On the first resume adapter is still null, because initViews runs after this. On later
        // resumes the previous adapter redraws with the selection cleared, just before initViews
        // replaces it.
        if (adapter != null) {
            selectRates.clear();
            adapter.notifyDataSetChanged();
        }
    }


    private void initViews() {
        // The activity itself is the listener, so all four views route to onClick below.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        premiseLocationIcon.setOnClickListener(this);
        // A new adapter is built over the same floorRates list on every resume. Rows already
        // loaded appear at once, before the new fetch returns.
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
        premiseHouseDetialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The fast-double-click guard stops a quick double tap from opening the floor
                // screen twice.
                if (!UIUtil.isFastDoubleClick()) {
                    // Collects the ids of all non-null floors in list order. The full list, the
                    // tapped floor, the building's premises and the title currently shown are
                    // passed along with it.
                    ArrayList<String> floorIdLists = new ArrayList<>();
                    for(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean:floorRates){
                        if(floorRatesBean!=null){
                            floorIdLists.add(floorRatesBean.getId());
                        }
                    }
                    HouseManagePremiseDetialBean.FloorRatesBean item= floorRates.get(position);
                    startActivity(new Intent(RetreatRoomPremisesFloorList.this, RetreatRoomFloor.class)
                            .putExtra("floorIdLists",floorIdLists)
                            .putExtra("floorRates", (Serializable) floorRates)
                            .putExtra("premisesId",premisesId)
                            .putExtra("FloorRatesBean",item)
                            .putExtra("premises",houseManagePremiseDetialBean.getPremises())
                            .putExtra("name",titleTxt.getText().toString()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {//进入批量退宿
            // Opens the building-wide batch retreat screen with the premises id and the title text
            // currently shown.
            if (!UIUtil.isFastDoubleClick()) {
                startActivity(new Intent(RetreatRoomPremisesFloorList.this, RetreatRoomPremises.class)
                        .putExtra("premisesId",premisesId)
                        .putExtra("name",titleTxt.getText().toString()));
            }
        } else if (v == premiseAddressLocationLayout || v == premiseLocationIcon) {
            // Needs a loaded detail with a premises object. Before the first fetch succeeds, the
            // tap does nothing. The picker gets type 1 and request code 1101. When the user comes
            // back, onResume fetches the detail again, so the coordinate label updates.
            if (!UIUtil.isFastDoubleClick() && houseManagePremiseDetialBean != null) {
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

    private void refreshUI() {
        if (houseManagePremiseDetialBean != null) {
            // These locals shadow the floorRates and premises fields. The field list is updated
            // only at the end, through this.floorRates.
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean premisesRateBean = houseManagePremiseDetialBean.getPremisesRate();
            Premises premises = houseManagePremiseDetialBean.getPremises();
            if (premises != null) {
                // Empty strings leave the view's previous text in place. Area and room count are
                // always written, with a square-metre suffix and a room-count suffix.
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
                // Longitude and latitude share one bracketed line. The coordinate label only
                // reports whether a non-empty coordinate list exists, not the points themselves.
                premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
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
                // Occupancy is persons × 100 / beds, rounded half up to two places. For example, 7
                // persons in 9 beds gives 77.777…, then 77.78, shown as "77.78%". doubleValue
                // drops trailing zeros, so 1 person in 2 beds shows "50.0%". A zero bed count
                // skips the division and shows "0.00%".
                if (premisesRateBean.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal((double) (premisesRateBean.getPersonCount() * 100) / premisesRateBean.getBedCount());
                    premiseRuzhuPersonRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    premiseRuzhuPersonRate.setText("0.00%");
                }

                // Each key indexes ApartmentConst.MoRen_Room_Bed to get a label, and each kept
                // entry becomes its own one-entry map. For example, {2=5} becomes the list item
                // {MoRen_Room_Bed[2]=5}. Keys at or past the array length are skipped, and list
                // order follows the map's iteration order.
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
                    RoomAdapter adapter = new RoomAdapter(mapList);
                    premiseRoomList.setAdapter(adapter);
                }
            }
            // A new detail turns batch mode off and empties the selection, so no tick refers to a
            // floor object from the previous response.
            isSetBed=false;
            selectRates.clear();

            // Only a non-empty floor list replaces the rows. If the response has none, the
            // previous rows stay on screen.
            if (floorRates != null && floorRates.size() > 0) {
                this.floorRates.clear();
                this.floorRates.addAll(floorRates);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the progress indicator, then sends an asynchronous GET with user id, token, college id
     * and premises id. The callback either stores the bean and refreshes the views, or reports
     * failure. Each path through both callbacks calls stopProcess once, and every error path shows
     * the same failure toast.
     */
    private void getPremiseDetial() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getApartmentPremisesDetail";
        RequestParams params = HttpTools.getRequestParams();
        // Reads USERINFO and TOKENINFO directly, so both must be set before this screen resumes.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String data = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(data);
                            // Success requires code 200 and a body object that JSONBuilder turns
                            // into a non-null bean. A missing code, any other code, a missing body
                            // or a null parse all lead to the same toast.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONObject body = jsonObject.getJSONObject("body");
                                    houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                                    if (houseManagePremiseDetialBean != null) {
                                        // refreshUI runs before stopProcess, so the views are
                                        // filled while the progress indicator is still showing.
                                        refreshUI();
                                        stopProcess();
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
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Removes the first entry equal to item. Nothing happens if it was not selected.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.remove(item);
    }

    /**
     * Appends without checking for an existing equal entry. The checkbox listener calls this only
     * when a box becomes checked.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }

    /**
     * Row ids are simply positions. Because the list is held by reference, in-place changes to the
     * activity's floorRates appear after notifyDataSetChanged.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row and its holder are inflated only when no recycled view is supplied. Otherwise
            // the holder comes from the tag, so every view must be reset for each position, as
            // below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (item != null) {
                holder.floorNum.setText(item.getFloorNum());
                holder.floorRoomNum.setText(item.getRoomCount() + "");
                holder.floorRoomAllBed.setText(item.getBedCount() + "");
                holder.floorRoomEmptyBed.setText(item.getEmptyBedCount() + "");
                holder.floorRoomPerson.setText(item.getPersonCount() + "");
                // Same formula as the building rate, but the BigDecimal is printed directly, so
                // both decimals stay: 1 person in 2 beds gives "50.00%". Zero beds shows "0%", not
                // "0.00%".
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedCount());
                    holder.floorRoomPersonRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                } else {
                    holder.floorRoomPersonRate.setText("0%");
                }
                // Visibility and checked state are both set on every bind, so a recycled row never
                // keeps another floor's checkbox state. The box appears only in batch mode and
                // only for floors with nobody living there.
                if (isSetBed && item.getPersonCount() == 0) {//批量设置床位有入住人的不显示
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                holder.checkbox.setChecked(selectRates.contains(item));
                // Same index-to-label conversion as the building grid. A missing or empty map
                // still gets an empty adapter, so a recycled row does not keep the previous
                // floor's room types.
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
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(mapList));
                } else {
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String, Integer>>()));
                }

            }

            // The listener is set again on every bind so that it captures this position's item
            // instead of the row's previous one.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UIUtil.isFastDoubleClick()) {
                        // By the time onClick runs, the CheckBox has already toggled itself, so
                        // isChecked is the new state. On a fast double click that toggle is undone
                        // instead, and selectRates stays as it was.
                        if (holder.checkbox.isChecked()) {
                            addSelect(item);
                        } else {
                            removeSelect(item);
                        }
                    } else {
                        holder.checkbox.setChecked(!holder.checkbox.isChecked());
                    }

                }
            });
            holder.floorRoomTypeList.setOnTouchInvalidPositionListener(new WarpGridViewTouchForParent.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    // 返回false, 让底层视图继续接收此事件
                    return false;
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views, bound once in the constructor. getView stores it as the row's tag
         * for reuse.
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
     * Each item is a one-entry map from bed-type label to count. A new RoomAdapter is built for
     * the building summary and for every floor row bind.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            final RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // The maps built in refreshUI and getView hold exactly one entry each, so the loop
                // sets the label, with a trailing colon, and the count once.
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
                }
            }
            return convertView;
        }

        /**
         * Holds a cell's label and count views, bound once when the cell is inflated and kept in
         * its tag.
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
