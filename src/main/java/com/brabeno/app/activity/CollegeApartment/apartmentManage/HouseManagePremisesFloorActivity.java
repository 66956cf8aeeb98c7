/*
 * Shows one apartment building: its details, its bed and occupancy totals, a room-type summary and
 * a list of floors. onCreate reads the building id and related objects from the launching Intent.
 * Each onResume resets the title bar, builds a floor adapter over the shared floorRates list and
 * fetches the building detail over HTTP; on success the parsed bean is stored and refreshUI fills
 * the views and the list. The right title text doubles as a mode switch: its batch-settings menu
 * can turn on floor selection, in which floors with no residents show a checkbox that feeds
 * selectRates. The next-step text then opens room setup for the chosen floors.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.PopListMenu;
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
 * The view fields are filled by the matching binder when onCreate calls ButterKnife.bind(this).
 * They are package-private so that binder can assign them.
 */
public class HouseManagePremisesFloorActivity extends NormalActivity{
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
    /**
     * Building id from the launching Intent. It is sent as the premisesId query parameter and
     * passed on to each screen opened from here.
     */
    private String premisesId;

    /**
     * The last parsed detail response. It stays null until the first successful load and is
     * replaced on each later one.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;

    private FloorListAdapter adapter;
    /**
     * Item from the launching Intent. When its name is non-empty, that name replaces the title on
     * each resume.
     */
    private HouseManageChildBean item;
    private Handler handler = new Handler();
    private Premises premises;
    /**
     * Backing list shared with FloorListAdapter by reference. refreshUI clears and refills it in
     * place, so any adapter built over it sees the new floors.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates=new ArrayList<>();
    /**
     * Optional Intent extra. When it is non-empty the batch-settings text is hidden, and it is
     * forwarded to the floor screen.
     */
    private String TAG;
    /**
     * True only while floor selection is on. FloorListAdapter reads it to decide whether floors
     * with no residents show their checkbox.
     */
    private boolean isSetBed;
    /**
     * Floors ticked in selection mode, kept in tick order. The list is emptied whenever the title
     * is reset or new data arrives.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premises_new_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        // The building name is shown first. initTitle in onResume overwrites it with the item name
        // when that name is non-empty.
        if(premises!=null && !TextUtils.isEmpty(premises.getName())){
            titleTxt.setText(premises.getName());
        }
        TAG=getIntent().getStringExtra("TAG");
    }

    /**
     * Runs on first show and on every return from a screen started here, so data edited there is
     * fetched again. The order matters: refreshUI notifies the adapter, which initViews must
     * already have created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initViews();
        getPremiseDetial();
    }

    /**
     * Resets the title bar and leaves selection mode. isSetBed goes false, the right text returns
     * to the batch-settings label, and any ticked floors are dropped.
     */
    private void initTitle() {
        isSetBed=false;
        if(item!=null && !TextUtils.isEmpty(item.getName())){
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);

        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);

        User user = AppConstants.USERINFO;
        if (user != null && user.getCollege() != null && !TextUtils.isEmpty(user.getCollege().getXxmc())) {
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        // onClick compares against this label text to decide what to do, so setting it here also
        // ends any pending next-step state.
        rightText.setText("批量设置");
        if(!TextUtils.isEmpty(TAG)){
            rightText.setVisibility(View.GONE);
        }

        // adapter is null on the first resume, because initViews runs after this method. On later
        // resumes the old adapter is refreshed so its checkboxes hide before it is replaced.
        if(adapter!=null){
            selectRates.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Click listeners route to the activity's onClick. A new FloorListAdapter is made on every
     * call, but it wraps the same floorRates list, so floors already loaded stay visible until the
     * next fetch refreshes them.
     */
    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks that UIUtil.isFastDoubleClick reports as too quick are ignored, so a double tap
        // cannot open two screens.
        if (!UIUtil.isFastDoubleClick()) {
            if (v == leftButton) {
                finish();
            } else if (v == rightText) {
                // The right text is read back to pick the action. The batch-settings label toggles
                // the menu, the next-step label submits the selection, and any other text does
                // nothing.
                String string = rightText.getText().toString();
                if(string.equals("批量设置")){
                    if(popListMenu!=null){
                        if(popListMenu.isShowing()){
                            popListMenu.dismiss();
                        }else{
                            popListMenu.showAsDropDown(rightText);
                        }
                    }else{
                        // The menu is built on first use and reused after that.
                        initPop();
                        popListMenu.showAsDropDown(rightText);
                    }
                }else if(string.equals("下一步")){
                    // Collects the ids of the ticked floors in tick order; ticking floors with ids
                    // a then b sends [a, b]. With nothing ticked, a toast asks the user to choose
                    // a floor.
                    if(selectRates.size()>0){
                        ArrayList<String> floorIds=new ArrayList<>();
                        for (HouseManagePremiseDetialBean.FloorRatesBean item : selectRates) {
                            floorIds.add(item.getId());
                        }
                        startActivity(new Intent(this,OpenSetRoomMessageActivity.class).putExtra("floorIds",floorIds).putExtra("premisesId",premisesId));
                    }else{
                        showCustomToast("请选择楼层");
                    }
                }


            } else if (v == premiseAddressLocationLayout) {
                // Needs a loaded detail that contains a building; before the first successful
                // fetch this tap does nothing. The coordinate picker is started with type 1 and
                // request code 1101.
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
    private PopListMenu popListMenu;
    /**
     * The order is relied on. onItemClick matches the tapped text against index 0 for room
     * information, 1 for the room picture album and 2 for fixed assets.
     */
    private String[] menus = new String[]{"房间信息设置", "房间图集设置", "固定资产设置"};

    /**
     * The dismiss listener does nothing. All the work happens in the item listener, which
     * dismisses the menu after every tap.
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
                String str = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(str)) {
                    if (menus[0].equals(str)) {
                        // Room information does not leave the screen. It turns on selection mode,
                        // switches the label to next-step and redraws the rows so floors with no
                        // residents show checkboxes.
                        if (str.equals("房间信息设置")){
                            isSetBed=true;
                            rightText.setText("下一步");
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (menus[1].equals(str)) {//房间图集设置
                        // The album and asset entries open the same screen, told apart by type 1
                        // or 2. They pass the building, its id, the loaded detail and the item;
                        // the detail is still null if no fetch has succeeded yet.
                        startActivity(new Intent(HouseManagePremisesFloorActivity.this, HouseManagePremisesSettingFloorActivity.class)
                                .putExtra("type",1)
                                .putExtra("premises",premises)
                                .putExtra("premisesId",premisesId)
                                .putExtra("houseManagePremiseDetialBean",houseManagePremiseDetialBean)
                                .putExtra("item",item));
                    }else if(menus[2].equals(str)){//固定资产设置
                        startActivity(new Intent(HouseManagePremisesFloorActivity.this, HouseManagePremisesSettingFloorActivity.class)
                                .putExtra("type",2)
                                .putExtra("premises",premises)
                                .putExtra("premisesId",premisesId)
                                .putExtra("houseManagePremiseDetialBean",houseManagePremiseDetialBean)
                                .putExtra("item",item));
                    }
                }
                popListMenu.dismiss();
            }
        });

        // Items are added after the listener is set. The tapped string is read back from the
        // menu's adapter by position.
        popListMenu.addItems(menus);
    }


    /**
     * Copies the loaded detail into the views. Text fields whose source value is empty keep what
     * they showed before, while area, room count, coordinates and the coordinate status are always
     * rewritten.
     */
    private void refreshUI() {
        if (houseManagePremiseDetialBean != null) {
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates_bean = houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean premisesRate = houseManagePremiseDetialBean.getPremisesRate();
            Premises premises = houseManagePremiseDetialBean.getPremises();
            if (premises != null) {
                if (!TextUtils.isEmpty(premises.getNum())) {
                    premiseNum.setText(premises.getNum());
                }
                if (!TextUtils.isEmpty(premises.getBuiltDay())) {
                    premiseBuildTime.setText(premises.getBuiltDay());
                }
                // Area and room count are joined to their unit suffixes with no formatting, so an
                // area of 1200.5 shows as 1200.5㎡.
                premiseBuildArea.setText(premises.getBuiltArea()+"㎡");
                premiseAllRoomCount.setText((premises.getRoomAllCount())+"间");

                if(!TextUtils.isEmpty(premises.getAddress())){
                    premiseAddress.setText(premises.getAddress());
                }

                // Longitude and latitude are shown as received, in brackets.
                premiseAddressDetial.setText("(经度:"+premises.getLongitude()+"纬度:"+premises.getLatitude()+")");

                // Only whether a coordinate list exists matters here: a non-empty list shows the
                // "set" label, and a null or empty one shows the "not set" label.
                if(premises.getCoordinates()!=null && premises.getCoordinates().size()>0){
                    premiseCoordinate.setText("已设置");
                }else{
                    premiseCoordinate.setText("未设置");
                }
            }
            if (premisesRate != null) {
                premiseAllBedNum.setText(""+premisesRate.getBedCount());
                premiseEmptyBedNum.setText(""+premisesRate.getEmptyCount());
                premiseRuzhuPersonNum.setText(""+premisesRate.getPersonCount());
                // Occupancy is personCount*100/bedCount, rounded half up to two places and turned
                // back into a double, so trailing zeros drop. For example, 3 people in 8 beds
                // gives 37.5%, and 2 in 3 gives 66.67%. Zero beds shows 0.00% instead of dividing.
                if(premisesRate.getBedCount()!=0){
                    BigDecimal bd = new BigDecimal(((double) (premisesRate.getPersonCount()*100) / premisesRate.getBedCount()));
                    premiseRuzhuPersonRate.setText(bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%");

                }else{
                    premiseRuzhuPersonRate.setText("0.00%");
                }

                /**楼层分布房间格式 */
                Map<Integer, Integer> roomPersonCount = premisesRate.getRoomPersonCount();
                if (roomPersonCount!=null && roomPersonCount.size() > 0) {
                    List<HashMap<String, Integer>> mapList = new ArrayList<HashMap<String, Integer>>();
                    for (Map.Entry<Integer, Integer> stringIntegerEntry : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<String, Integer>();
                        // Each key of roomPersonCount indexes ApartmentConst.MoRen_Room_Bed to get
                        // a room-type label, and keys at or past its length are skipped. Each kept
                        // entry becomes its own one-entry map, so the grid gets one cell per room
                        // type.
                        if (stringIntegerEntry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[stringIntegerEntry.getKey()],stringIntegerEntry.getValue());
                            mapList.add(map);
                        }
                    }
                    // A new RoomAdapter replaces the grid's adapter on each load. When the map is
                    // null or empty, the grid keeps its previous adapter.
                    RoomAdapter adapter = new RoomAdapter(mapList);
                    premiseRoomList.setAdapter(adapter);
                }
            }
            // Selection mode and ticked floors are cleared on each load, so no tick refers to a
            // floor from older data. The right text is left as it is.
            isSetBed=false;
            selectRates.clear();
            // A null or empty floor list leaves the previous floors in place rather than clearing
            // them.
            if (floorRates_bean != null && floorRates_bean.size() > 0) {
                this.floorRates.clear();
                this.floorRates.addAll(floorRates_bean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the building detail with a GET that carries the user id, token id, college id and
     * building id. A loading indicator is shown first, and every outcome below stops it. Only code
     * 200 with a body that parses to a non-null bean reaches refreshUI; every other outcome,
     * including a network failure or a JSON error, shows the same failed-to-load toast.
     */
    private void getPremiseDetial() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getApartmentPremisesDetail";
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.USERINFO and TOKENINFO are dereferenced directly, so both must be set
        // before this screen resumes.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId",premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONObject body = jsonObject.getJSONObject("body");
                                    // The body is turned back into a string and mapped onto
                                    // HouseManagePremiseDetialBean by JSONBuilder.
                                    houseManagePremiseDetialBean= JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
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
                            stopProcess();
                            showCustomToast("获取数据失败");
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
     * Lists floors from the list handed to its constructor, which is the activity's own
     * floorRates, so changes made there show after notifyDataSetChanged. Rows are recycled through
     * the holder kept in each view's tag.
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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_item,
                        parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (item != null) {
                holder.floorNum.setText(item.getFloorNum());
                holder.floorRoomNum.setText("" + item.getRoomCount());
                holder.floorRoomAllBed.setText("" + item.getBedCount());
                holder.floorRoomEmptyBed.setText(item.getEmptyBedCount() + "");
                holder.floorRoomPerson.setText(item.getPersonCount() + "");
                // Unlike the building total, this keeps the rounded BigDecimal as it is, so
                // trailing zeros stay: 3 people in 8 beds shows 37.50%. Zero beds shows 0%.
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal(((double) (item.getPersonCount()*100) / item.getBedCount()));
                    holder.floorRoomPersonRate.setText(bd.setScale(2,BigDecimal.ROUND_HALF_UP)+"%");
                } else {
                    holder.floorRoomPersonRate.setText("0%");
                }
                // Checkboxes appear only in selection mode and only on floors with nobody living
                // there. Every other row hides its checkbox.
                if(isSetBed && item.getPersonCount() == 0){
                    holder.checkbox.setVisibility(View.VISIBLE);
                }else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                /**楼层分布房间格式 */
                Map<Integer, Integer> roomPersonCount = item.getRoomPersonCount();
                if (roomPersonCount!=null && roomPersonCount.size() > 0) {
                    List<HashMap<String, Integer>> mapList = new ArrayList<HashMap<String, Integer>>();

                    for (Map.Entry<Integer, Integer> stringIntegerEntry : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<String, Integer>();
                        if (stringIntegerEntry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[stringIntegerEntry.getKey()],stringIntegerEntry.getValue());
                            mapList.add(map);
                        }
                    }
                    RoomAdapter adapter = new RoomAdapter(mapList);
                    holder.floorRoomTypeList.setAdapter(adapter);
                }
            }
            // Listeners are set again on each getView, so a recycled row acts on the floor it now
            // shows. Ticking adds that floor to selectRates, and unticking removes it.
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
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        // A row tap passes to the floor screen the ids of all non-null floors, the
                        // full list, the tapped floor, the building id, TAG, the building and the
                        // current title. houseManagePremiseDetialBean is non-null here because
                        // rows exist only after refreshUI has run on a loaded bean.
                        ArrayList <String> floorIdLists=new ArrayList<>();
                        for (HouseManagePremiseDetialBean.FloorRatesBean floorRate : floorRates) {
                            if(floorRate!=null){
                                floorIdLists.add(floorRate.getId());
                            }
                        }
                        // The floor is read again by position at tap time, so it matches the list
                        // as it stands when tapped.
                        HouseManagePremiseDetialBean.FloorRatesBean currenFloorRate = getItem(position);
                        startActivity(new Intent(HouseManagePremisesFloorActivity.this, HouseManageFloorActivity.class).putExtra("floorIdLists",floorIdLists).putExtra("floorRates", (Serializable)floorRates).putExtra("premisesId", premisesId).putExtra("FloorRatesBean", currenFloorRate).putExtra("TAG",TAG).putExtra("premises",houseManagePremiseDetialBean.getPremises()).putExtra("name",titleTxt.getText().toString()));
                    }
                }
            });
            return convertView;
        }
        /**
         * Holds the row's views. Its constructor fills them through the binder, so it must be
         * built on the inflated row before getView reads any field.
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
     * Shows room-type cells. Each item is a one-entry map of a room-type label to its count, built
     * in refreshUI or in FloorListAdapter.getView.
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
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item,
                        parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // Each map built in this class holds one entry, so the loop writes once: a label L
                // with count 4 shows "L:" and "4". With more entries, the last one visited would
                // win.
                for (Map.Entry<String, Integer> stringIntegerEntry : map.entrySet()) {
                    holder.itemName.setText(stringIntegerEntry.getKey() + ":");
                    holder.itemNum.setText("" + String.valueOf(stringIntegerEntry.getValue()));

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
     * List.remove with an object removes the first element that is equal by the bean's equals. A
     * floor not in the list leaves the list unchanged.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.remove(item);
    }
    /**
     * Appends without checking for duplicates. The checkbox toggle keeps each add paired with a
     * later remove.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }
}
