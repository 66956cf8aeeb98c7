/*
 * Shows one premises as a list of floors with per-floor room, bed and occupancy figures, lets the
 * user tick floors, and sends the ticked floor ids to a follow-up screen. Intent extras read in
 * onCreate set the mode (type), the premises detail and the titles. Each onResume rebuilds the
 * title bar and the floor adapter, then copies the detail's floors into the shared floorRates list
 * the adapter reads. Checkbox clicks add to or remove from selectRates, which outlives resumes and
 * drives both each row's tick and the ids sent on the next-step tap; a child started with request
 * 1101 that returns 1102 closes this screen too.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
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

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.WarpGridViewTouchForParent;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseManagePremisesSettingFloorActivity extends NormalActivity {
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
    private FloorListAdapter adapter;
    private HouseManageChildBean item;
    @Bind(R.id.house_manage_premises_hand_dis_room_layout)
    LinearLayout houseManagePremisesHandDisRoomLayout;
    /**
     * Whether rows show their checkboxes; reset to false on each resume and set back to true by
     * initTitle only for type 1 or 2.
     */
    private boolean isSetBed;
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    private String premisesId;
    /**
     * The one list the floor adapter reads; refreshUI refills it in place and it is never
     * reassigned, so every adapter created in initViews sees the same rows.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Ticked floors in the order they were ticked; membership tests use List.contains, so they
     * rely on FloorRatesBean's equals.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    /**
     * Mode from the intent, 0 when the extra is absent; 1 and 2 pick which setup screen the
     * next-step tap opens, while any other value leaves isSetBed false, so rows show no checkbox,
     * and leaves rightText untouched.
     */
    private int type = 0;
    /**
     * Used only for the first title text in onCreate.
     */
    private Premises premises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premises_new_layout);
        // Must follow setContentView, because binding looks each view up in the content just set;
        // a missing view fails here.
        ButterKnife.bind(this);
        // Absent extras give null here; a null detail bean makes onResume skip refreshUI, so the
        // floor list stays empty.
        houseManagePremiseDetialBean = (HouseManagePremiseDetialBean) getIntent().getSerializableExtra("houseManagePremiseDetialBean");
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        type = getIntent().getIntExtra("type", 0);
        premises = (Premises) getIntent().getSerializableExtra("premises");
        // initTitle, which runs on every resume, replaces this title whenever the item extra has a
        // name.
        if (premises != null && !TextUtils.isEmpty(premises.getName())) {
            titleTxt.setText(premises.getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before initTitle so the mode decides afresh each time the screen comes back.
        isSetBed = false;
        initTitle();
        // initViews must run before refreshUI, which calls notifyDataSetChanged on the adapter
        // initViews creates. A new adapter is made on every resume, but it wraps the same
        // floorRates list and selectRates is untouched, so rows and ticks survive a return from a
        // child screen.
        initViews();
        if (houseManagePremiseDetialBean != null) {
            refreshUI();
        }
    }

    private void initTitle() {
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        // The college name from the global user info becomes the subtitle when present; otherwise
        // the subtitle keeps its previous text.
        User user = AppConstants.USERINFO;
        if (user != null && user.getCollege() != null && !TextUtils.isEmpty(user.getCollege().getXxmc())) {
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        // Modes 1 and 2 both show the right text with the next-step label and turn checkboxes on;
        // they differ only in which screen onClick opens.
        if (type == 1) {
            rightText.setVisibility(View.VISIBLE);
            isSetBed = true;
            rightText.setText("下一步");
        } else if (type == 2) {
            rightText.setVisibility(View.VISIBLE);
            isSetBed = true;
            rightText.setText("下一步");
        }
    }

    private void initViews() {
        houseManagePremisesHandDisRoomLayout.setVisibility(View.GONE);
        // The activity handles clicks for these three views itself, and onClick tells them apart
        // by identity.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // The action depends on the button's current label: the first label turns checkboxes
            // on, relabels the button and redraws the rows so the boxes appear; the next-step
            // label needs at least one ticked floor.
            String string = rightText.getText().toString();
            if (type == 1) {
                if (string.equals("房间图集设置")) {
                    isSetBed = true;
                    rightText.setText("下一步");
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (string.equals("下一步")) {
                    // Ids are collected in selectRates order into an ArrayList, which makes the
                    // extra serializable; the result returns under request 1101.
                    if (selectRates.size() > 0) {
                        ArrayList<String> floorIds = new ArrayList<>();
                        for (HouseManagePremiseDetialBean.FloorRatesBean item : selectRates) {
                            floorIds.add(item.getId());
                        }
                        startActivityForResult(new Intent(HouseManagePremisesSettingFloorActivity.this, SetFloorTujiActivity.class).putExtra("floorIds", floorIds).putExtra("premisesId", premisesId), 1101);
                    } else {
                        // With no ticked floor nothing is started and only a toast is shown.
                        showCustomToast("请选择楼层");
                    }
                }
            } else if (type == 2) {
                if (string.equals("固定资产设置")) {
                    isSetBed = true;
                    rightText.setText("下一步");
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (string.equals("下一步")) {
                    // Same flow as type 1 but opens SetFloorResActivity with the same extras and
                    // request code.
                    if (selectRates.size() > 0) {
                        ArrayList<String> floorIds = new ArrayList<>();
                        for (HouseManagePremiseDetialBean.FloorRatesBean item : selectRates) {
                            floorIds.add(item.getId());
                        }
                        startActivityForResult(new Intent(HouseManagePremisesSettingFloorActivity.this, SetFloorResActivity.class).putExtra("floorIds", floorIds).putExtra("premisesId", premisesId), 1101);
                    } else {
                        showCustomToast("请选择楼层");
                    }
                }
            }
        } else if (v == premiseAddressLocationLayout) {
            // Uses the detail bean's premises through a local that shadows the field from the
            // intent; with no bean or no premises the tap does nothing. Because it reuses request
            // 1101, a 1102 result from the picker also closes this screen.
            if (houseManagePremiseDetialBean != null) {
                com.brabeno.app.model.Premises premises = houseManagePremiseDetialBean.getPremises();
                if (premises != null) {
                    Intent intent = new Intent(context,
                            PickerSchoolCoordActivity.class);
                    intent.putExtra("longitude", premises.getLongitude());
                    intent.putExtra("latitude", premises.getLatitude());
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1101);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started with 1101 that answers 1102 ends this screen as well; any other
        // result, including a cancel, keeps it open.
        if (requestCode == 1101 && resultCode == 1102) {
            finish();
        }
    }

    private void refreshUI() {
        if (houseManagePremiseDetialBean != null) {
            // A null or empty floor list from the bean keeps the current rows. The field list is
            // cleared and refilled rather than replaced because the adapter holds that exact list
            // object.
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
            if (floorRates != null && floorRates.size() > 0) {
                this.floorRates.clear();
                this.floorRates.addAll(floorRates);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the list it was given directly, so changes to the activity's floorRates appear after
     * notifyDataSetChanged; each item id is simply its position.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; the holder kept in the tag finds the
            // row's views once and is reused on every rebind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (item != null) {
                holder.floorNum.setText(item.getFloorNum());
                // Appending an empty string turns these numeric counts into text, so setText gets
                // a CharSequence instead of a number that its int overload would read as a
                // resource id.
                holder.floorRoomNum.setText(item.getRoomCount() + "");
                holder.floorRoomAllBed.setText(item.getBedCount() + "");
                holder.floorRoomEmptyBed.setText(item.getEmptyBedCount() + "");
                holder.floorRoomPerson.setText(item.getPersonCount() + "");
                // The rate is persons×100 divided by beds as a double, rounded half up to two
                // places: 3 persons in 4 beds gives 300/4 = 75.0, shown as 75.00%, and 1 in 3
                // gives 33.33%. Zero beds skips the division and shows 0%.
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedCount());
                    holder.floorRoomPersonRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                } else {
                    holder.floorRoomPersonRate.setText("0%");
                }
                holder.checkbox.setChecked(selectRates.contains(item));
                // Ticks kept in selectRates stay even while the boxes are hidden.
                if (isSetBed) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                Map<Integer, Integer> roomPersonCount = item.getRoomPersonCount();
                // When the map is null or empty the room-type grid gets an empty adapter, so a
                // recycled view shows no room types of the row it showed before.
                if (roomPersonCount != null && roomPersonCount.size() > 0) {
                    // Each entry's key indexes ApartmentConst.MoRen_Room_Bed for the label and its
                    // value is the count, so key 1 with value 4 becomes a one-entry map from
                    // MoRen_Room_Bed[1] to 4. Keys at or past the array's length are dropped, and
                    // the kept entries follow the source map's iteration order.
                    List<HashMap<String, Integer>> mapList = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            mapList.add(map);
                        }
                    }
                    // A fresh RoomAdapter on every bind replaces whatever adapter the grid held
                    // for this row before.
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(mapList));
                } else {
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String, Integer>>()));
                }
            }
            // The listeners are set again on every bind so that a recycled row acts on the floor
            // now shown, not the one it first held. The checkbox's checked state is set from
            // selectRates on every bind.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs after the click has already toggled the box, so isChecked gives the new
                    // state.
                    if (holder.checkbox.isChecked()) {
                        addSelect(item);
                    } else {
                        removeSelect(item);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the ids of every non-null floor in list order, the tapped floor, the
                    // premises from the detail bean and the current title text. Rows exist only
                    // after refreshUI copied them from a non-null detail bean, so the bean is
                    // present whenever this runs.
                    ArrayList<String> floorIdLists = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean : floorRates) {
                        if (floorRatesBean != null) {
                            floorIdLists.add(floorRatesBean.getId());
                        }
                    }
                    // Reads the floor by the position captured at this row's last bind.
                    HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
                    startActivity(new Intent(HouseManagePremisesSettingFloorActivity.this, HouseManageFloorActivity.class).putExtra("floorIdLists", floorIdLists).putExtra("premisesId", premisesId).putExtra("FloorRatesBean", item).putExtra("TAG", TAG).putExtra("premises", houseManagePremiseDetialBean.getPremises()).putExtra("name", titleTxt.getText().toString()));
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views, found by ButterKnife when the row is first inflated.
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
     * Each element is a one-entry map from a room-type label to a count, as built in
     * FloorListAdapter.getView.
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
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // With the one-entry maps built above this loop runs once per cell, writing the
                // label with a trailing colon and the count as text.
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

    /**
     * Removes the first element equal to item and changes nothing when there is none.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.remove(item);
    }

    /**
     * Appends without checking for an equal element already present; each tick and untick of a
     * row's box calls addSelect and removeSelect in turn.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }

}
