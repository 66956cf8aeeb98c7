/*
 * Shows one premises record and its floors, and lets the user open a floor, pick coordinates or
 * start batch settings. onCreate takes the premises from the intent and binds the views. Each
 * onResume fills the header from that object and calls getFloors. getFloors turns the GET response
 * into houseManagePremiseDetialBean and, through refreshUI, into the floorRates list that
 * FloorListAdapter renders, each row holding a RoomAdapter grid of room types. The right title
 * text doubles as a mode switch: its label decides whether a click opens the menu or submits the
 * floors ticked into selectRates, and isSetTuji decides whether rows show checkboxes.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.SetFloorTujiActivity;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseModelManagePremisesPointActivity extends NormalActivity {
    /**
     * Null until getFloors gets a valid response. The coordinate click, the first menu item and
     * row clicks read it.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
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

    /**
     * Created once in initViews over the floorRates list below.
     */
    private FloorListAdapter adapter;

    /**
     * The adapter holds this same list object, so refreshUI must change it in place with clear and
     * addAll. Assigning a new list to this field would leave the adapter showing the old rows.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Floors ticked in selection mode. getView reads it to set each checkbox, and refreshUI
     * empties it on every reload.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    /**
     * True only in selection mode, which the second menu item enters. It makes rows show
     * checkboxes, and refreshUI resets it.
     */
    private boolean isSetTuji = false;
    /**
     * Comes from the "premises" intent extra. It feeds the header and supplies the id for the
     * request and for the screens started here.
     */
    private Premises premises = null;
    /**
     * Built by initPop on the first click of the right text, then reused.
     */
    private PopListMenu popListMenu;
    /**
     * The item listener matches the clicked text against these labels with equals: index 0 starts
     * StaffFloorRoomsSetHouseModelActivity and index 1 enters selection mode.
     */
    private String[] menus = {"房间户型设置", "房间图集设置"};

    private String TAG;
    private HouseManageChildBean item;
    private List<String[]> contentList;
    private String[] titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_manage_premises_floor);
        // Without the extra, finish is called from onCreate, so the activity is destroyed without
        // reaching onResume. getFloors therefore never runs with a null premises.
        premises = (Premises) getIntent().getSerializableExtra("premises");
        if (premises != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Runs on first show and again on every return. The floor list is refetched after any screen
     * this one starts, and refreshUI then leaves selection mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showPremisesInfo();
        getFloors();
    }

    private void initViews() {
        // Binds all @Bind fields through the activity's binder before any of them is used below.
        // onCreate calls this only when premises is present.
        ButterKnife.bind(this);
        isSetTuji = false;
        rightText.setText("批量设置");
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        // The adapter is given the floorRates field itself, which stays empty until the first
        // fetch.
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    /**
     * Fills the header only from the intent's premises, not from the fetched detail bean.
     */
    private void showPremisesInfo() {
        if (premises != null) {
            if (!TextUtils.isEmpty(premises.getName())) {
                titleTxt.setText(premises.getName());
            }
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Values are joined to an empty string to become text; for example, 120.5 shows as
            // "120.5".
            premiseBuildArea.setText("" + premises.getBuiltArea());
            premiseFloorCount.setText("" + premises.getFloorCount());
            premiseFloorRoomCount.setText("" + premises.getOneFloorRoomCount());
            premiseRoomArea.setText("" + premises.getRoomArea());
            premiseAllRoomCount.setText("" + premises.getRoomAllCount());
            premiseAddress.setText(premises.getAddress());
            premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
            // The label only tells whether at least one coordinate exists, not what the
            // coordinates are.
            if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                premiseCoordinate.setText("已设置");
            } else {
                premiseCoordinate.setText("未设置");
            }

            // The remark block is only ever made visible here, never hidden. When the description
            // is empty, it keeps the visibility the layout gives it.
            if (!TextUtils.isEmpty(premises.getDescription())) {
                remarkLayout.setVisibility(View.VISIBLE);
                premiseDesc.setText(premises.getDescription());
            }
            premiseType.setText(transValue(32, "" + premises.getType()));
            if (!TextUtils.isEmpty(premises.getDoorPosition())) {
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if (!TextUtils.isEmpty(premises.getFloorPosition())) {
                premiseFloorDirection.setText(premises.getFloorPosition());
            }
            // Unlike the remark block, the change-time block is hidden when there is no update
            // time. The phone number is set only inside that block.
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
        super.onClick(v);
        // All clicks are dropped while UIUtil.isFastDoubleClick reports a quick repeat.
        if (!UIUtil.isFastDoubleClick()) {
            if (v == leftButton) {
                finish();
            } else if (v == rightText) {
                // The label is the mode. The batch label, set by initViews and refreshUI, opens or
                // closes the menu. The next-step label, set by the second menu item, submits the
                // selection.
                String str = rightText.getText().toString();
                if (str.equals("批量设置")) {
                    if (popListMenu != null) {
                        if (popListMenu.isShowing()) {
                            popListMenu.dismiss();
                        } else {
                            popListMenu.showAsDropDown(rightText);
                        }
                    } else {
                        initPop();
                        popListMenu.showAsDropDown(rightText);
                    }
                } else if (str.equals("下一步")) {
                    // Floor ids go out in the order they were ticked; for example, ticking ids a
                    // then b sends [a, b]. With none ticked, only a toast is shown.
                    if (selectRates.size() > 0) {
                        ArrayList<String> floorIds = new ArrayList<>();
                        for (HouseManagePremiseDetialBean.FloorRatesBean item : selectRates) {
                            floorIds.add(item.getId());
                        }
                        startActivity(new Intent(context, SetFloorTujiActivity.class).putExtra("floorIds", floorIds).putExtra("premisesId", premises.getId()));
                    } else {
                        showCustomToast("请选择楼层");
                    }
                }
            } else if (v == premiseAddressLocationLayout) {
                // Does nothing until a fetch succeeds. It passes the detail bean's premises, a
                // local that shadows the field, with type 2 and request code 1101.
                if (houseManagePremiseDetialBean != null) {
                    Premises premises = houseManagePremiseDetialBean.getPremises();
                    if (premises != null) {
                        Intent intent = new Intent(context, HousePickerSchoolCoordActivity.class);
                        intent.putExtra("premises", premises);
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, 1101);
                    }
                }
            }
        }
    }

    /**
     * The dismiss listener does nothing. The item listener acts on the clicked label and then
     * dismisses the menu in every case.
     */
    private void initPop() {
        popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is read back from the menu's adapter and compared with menus, so the
                // menu items and that array must stay the same.
                String item = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(item)) {
                    if (menus[0].equals(item)) {
                        startActivity(new Intent(context, StaffFloorRoomsSetHouseModelActivity.class).putExtra("premises", premises)
                                .putExtra("premisesId", premises.getId()).putExtra("houseManagePremiseDetialBean", houseManagePremiseDetialBean));
                    } else if (menus[1].equals(item)) {
                        // Entering selection mode only flips the flag and the label. Redrawing the
                        // adapter is what makes every row's checkbox appear.
                        isSetTuji = true;
                        rightText.setText("下一步");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                popListMenu.dismiss();
            }
        });
        // onClick shows the menu right after this returns, so the items must be added here first.
        popListMenu.addItems(menus);
    }

    /**
     * 获取楼层list
     */
    private void getFloors() {
        // Every completion path below calls stopProcess before its toast or refresh, so the
        // progress shown here is always closed.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getApartmentPremisesDetail";
        RequestParams params = HttpTools.getRequestParams();

        // The query carries the global user, token and college ids plus this premises id.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premises.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();

                            JSONObject object = new JSONObject(result);
                            // Only code 200 with a body counts as success. For example,
                            // {"code":500}, or a 200 without a body, ends in the same failure
                            // toast.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                                    // A null mapping result is treated as a failure instead of
                                    // being passed to refreshUI.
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
                        } catch (JSONException e) {
                            // Reached when the result is not JSON, or when body is not an object,
                            // since getJSONObject throws in that case.
                            stopProcess();
                            showCustomToast("获取数据失败");
                            e.printStackTrace();
                        }
                    }

                    // Network or HTTP errors give the same message as a bad response.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    private void refreshUI() {
        if (houseManagePremiseDetialBean != null) {
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
            // Every reload leaves selection mode and drops ticked floors. Since this runs after
            // each onResume, a selection never survives a return to the screen.
            isSetTuji = false;
            rightText.setText("批量设置");
            selectRates.clear();
            // A null or empty floor list in the response leaves the rows already shown in place.
            if (floorRates != null && floorRates.size() > 0) {
                this.floorRates.clear();
                this.floorRates.addAll(floorRates);
            }
            adapter.notifyDataSetChanged();


        }
    }

    /**
     * remove uses the same equals test that selectRates.contains uses in getView.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.remove(item);
    }

    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }

    /**
     * Renders one row per floor from the shared list. As an inner class, it reads the activity's
     * selection state and starts screens through the activity.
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled. The holder stored as the tag keeps the
            // bound views, so later calls skip the lookup.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.house_model_mgr_premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }

            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (item != null) {
                // A floor number of 3 shows as "3F".
                holder.floorNum.setText(item.getFloorNum() + "F");
                holder.floorRoomNum.setText("" + item.getStaffRoomCount());
                holder.floorRoomEmptyNum.setText("" + item.getStaffEmptyRoomCount());
                // A null or empty occupancy rate shows as "0%".
                holder.floorRoomPersonRate.setText(!TextUtils.isEmpty(item.getStaffOccupancyRate()) ? item.getStaffOccupancyRate() : "0%");
                // Visibility follows the mode, and the checked state follows selectRates, so a
                // recycled view carries no tick from another floor.
                holder.checkbox.setChecked(selectRates.contains(item));
                if (isSetTuji) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                // A new listener is set on every call, so it captures this position's item and
                // holder and replaces the one from the row's earlier use.
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            // The check state has already toggled when onClick fires, so isChecked
                            // gives the new state. A click dropped as a fast double click has
                            // its toggle undone, so the box still matches the list.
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
                Map<Integer, Integer> roomPersonCount = item.getRoomPersonCount();
                // With a null or empty map, the grid gets an empty adapter, so a recycled row's
                // room types are not shown.
                if (roomPersonCount != null && roomPersonCount.size() > 0) {
                    List<HashMap<String, Integer>> mapList = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<>();
                        // Keys are indexes into ApartmentConst.MoRen_Room_Bed, and a key at or
                        // past its length is left out. Each kept entry becomes its own one-entry
                        // map, so {1=4, 2=6} gives two cells, named by elements 1 and 2 of that
                        // array.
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
            // Clicking the whole row opens PointFloorDetailActivity, passing the floor at the
            // captured position, the detail bean's premises and the current title text.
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

                        HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
                        startActivity(new Intent(context, PointFloorDetailActivity.class).putExtra("premisesId", premises.getId()).putExtra("FloorRatesBean", item).putExtra("TAG", TAG)
                                .putExtra("premises", houseManagePremiseDetialBean.getPremises()).putExtra("name", titleTxt.getText().toString()));

                    }
                }
            });
            return convertView;
        }

        /**
         * Holds a row's views, filled by this class's binder when the row is inflated.
         */
        class FloorViewHolder {
            @Bind(com.brabeno.app.R.id.floor_num)
            TextView floorNum;
            @Bind(com.brabeno.app.R.id.floor_room_num)
            TextView floorRoomNum;
            @Bind(com.brabeno.app.R.id.floor_room_empty_num)
            TextView floorRoomEmptyNum;
            @Bind(com.brabeno.app.R.id.floor_room_person_rate)
            TextView floorRoomPersonRate;
            @Bind(com.brabeno.app.R.id.floor_room_type_list)
            WarpGridView floorRoomTypeList;
            @Bind(com.brabeno.app.R.id.checkbox)
            CheckBox checkbox;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }

    /**
     * Fills a floor row's grid with room-type cells, one cell per map in the list.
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
            // Every item reports id 0.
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
                // The maps built in FloorListAdapter hold one entry, so the loop sets the name and
                // count once; for example, {name=4} shows "name:" and "4".
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText("" + String.valueOf(entry.getValue()));

                }
            }

            return convertView;
        }

        /**
         * Filled by its own binder when RoomAdapter inflates a cell.
         */
        class RoomViewHolder {

            @Bind(com.brabeno.app.R.id.item_name)
            TextView itemName;
            @Bind(com.brabeno.app.R.id.item_num)
            TextView itemNum;

            RoomViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
