/*
 * Shows the details of one room and lets the user open its edit screen or its energy-use screen.
 * onCreate takes a Room from the "item" extra, binds the views and registers the activity itself
 * as the click listener. Each onResume fetches the room's detail by id over HTTP. A successful
 * response is parsed into roomDetialBean, and setViews copies its parts into fields, text views
 * and the fixed-assets list that backs the adapter. roomBasic is set only after the first
 * successful fetch, so the edit screen gets a null "roomBasic" extra if it is opened earlier.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are filled by ButterKnife.bind in onCreate and stay null until then.
 */
public class ManageFloorRoomDetialActivity extends NormalActivity{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.room_detial_basic_title)
    TextView roomDetialBasicTitle;
    @Bind(R.id.room_detial_num)
    TextView roomDetialNum;
    @Bind(R.id.room_detial_type)
    TextView roomDetialType;
    @Bind(R.id.room_detial_w_and_h)
    TextView roomDetialWAndH;
    @Bind(R.id.room_detial_area)
    TextView roomDetialArea;
    @Bind(R.id.room_detial_electric_num)
    TextView roomDetialElectricNum;
    @Bind(R.id.room_detial_water_num)
    TextView roomDetialWaterNum;
    @Bind(R.id.room_detial_balance)
    TextView roomDetialBalance;
    @Bind(R.id.room_detial_margin)
    TextView roomDetialMargin;
    @Bind(R.id.room_detial_nenghao_query)
    TextView roomDetialNenghaoQuery;
    @Bind(R.id.room_detial_fixed_assets)
    TextView roomDetialFixedAssets;
    @Bind(R.id.room_detial_list)
    ListView roomDetialList;
    @Bind(R.id.room_detial_fixed_assets_layout)
    LinearLayout roomDetialFixedAssetsLayout;
    @Bind(R.id.room_detial_basic_code)
    TextView roomDetialBasicCode;
    @Bind(R.id.room_door_direction)
    TextView roomDoorDirection;
    @Bind(R.id.room_window_direction)
    TextView roomWindowDirection;
    @Bind(R.id.room_detial_basic_kongtiao_icon)
    ImageView roomDetialBasicKongtiaoIcon;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;

    /**
     * The adapter's backing list. setViews changes it in place, with clear and addAll, instead of
     * replacing it, so the adapter keeps reading the same list object.
     */
    private List<FixedAssets> fixedAssetsList =new ArrayList<>();
    /**
     * Holds the last successfully parsed response and is null until the first one arrives.
     */
    private   RoomDetialBean roomDetialBean;
   /**
    * Room passed in by the caller. Its id drives every fetch, and it is forwarded as-is to the
    * energy screen.
    */
   private Room  roomsBean;
    /**
     * Basic room data taken from the response and handed to the edit screen under "roomBasic".
     */
    private Room roomBasic;
    private List<BedList> bedList;
    /**
     * Device records from the response. setViews scans them to fill the two fee fields.
     */
    private List<NenghaoDetialBean> devInfoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floor_room_detial_layout);
        ButterKnife.bind(this);
        // Null when the extra is absent. onResume then skips the fetch and the screen keeps its
        // layout defaults.
        roomsBean = (Room) getIntent().getSerializableExtra("item");
        // All three views share one listener, and onClick tells them apart by comparing
        // references.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        roomDetialNenghaoQuery.setOnClickListener(this);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning from the edit screen reloads the room.
        if (roomsBean != null && roomsBean.getId() != null){
            getRoomDetial(roomsBean.getId());
        }
        // Runs even when no fetch was made. The list then shows whatever fixedAssetsList holds,
        // which is empty at first.
        initViews();
    }

      /**
       * A list adapter over fixedAssetsList in which row position indexes the list directly and
       * also serves as the item id.
       */
      BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return fixedAssetsList.size();
        }

        @Override
        public FixedAssets getItem(int position) {
            return fixedAssetsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled one is given. The AssetsHolder
            // constructor tags the row with itself, which the cast below relies on.
            if (convertView == null) {
                convertView = LayoutInflater.from(ManageFloorRoomDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, parent, false);
                new AssetsHolder(convertView);
            }
            AssetsHolder holder = (AssetsHolder) convertView.getTag();
            FixedAssets fixedAssets = getItem(position);
            holder.assets_name.setText(fixedAssets.getName());
            // Concatenating with an empty string makes setText receive text. An int argument would
            // instead be looked up as a string resource id.
            holder.assets_num.setText(""+fixedAssets.getCount());
            holder.assets_fee.setText(""+fixedAssets.getPrice());
            return convertView;
        }
    };

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then this method handles its own three views.
        super.onClick(v);
        if (v == leftButton){
            finish();
        }else if (v == rightText){
            startActivity(new Intent(ManageFloorRoomDetialActivity.this, HouseManageRoomAddActivity.class).putExtra("roomBasic", roomBasic));
        }else if (v == roomDetialNenghaoQuery){
            startActivity(new Intent(ManageFloorRoomDetialActivity.this, HouseManageNengHaoDetial.class).putExtra("roomsBean",roomsBean));
        }
    }

    private void initViews() {
        roomDetialList.setAdapter(adapter);
    }

    private void setViews() {
        // Only called after roomDetialBean has been assigned, but it checks for null anyway before
        // reading the response.
        if (roomDetialBean != null){
            roomBasic = roomDetialBean.getRoomBasic();
            // Clearing before adding avoids duplicate rows on each resume. A response without an
            // asset list leaves the list empty, and notifyDataSetChanged redraws the rows.
            fixedAssetsList.clear();
            if (roomDetialBean.getFixedAssetsList() != null){
                fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
            }
            adapter.notifyDataSetChanged();
            bedList = roomDetialBean.getBedList();
            devInfoList = roomDetialBean.getDevInfoList();

            // An empty or null value leaves the previous text in place, whether that is the layout
            // default or an earlier response.
            if (!TextUtils.isEmpty(roomBasic.getRoomNum())){
                roomDetialNum.setText(roomBasic.getRoomNum());
            }
            if (!TextUtils.isEmpty(roomBasic.getDoorPosition())){
                roomDoorDirection.setText(roomBasic.getDoorPosition());
            }
            if (!TextUtils.isEmpty(roomBasic.getWindowPosition())){
                roomWindowDirection.setText(roomBasic.getWindowPosition());
            }
            roomDetialWAndH.setText(""+roomBasic.getRatio());
            // Appends a square-metre sign, so an area of 20.5 shows as "20.5㎡".
            roomDetialArea.setText(roomBasic.getArea()+"㎡");

            if (!TextUtils.isEmpty(roomBasic.getElectricity())){
                roomDetialElectricNum.setText(roomBasic.getElectricity());
            }
            if (!TextUtils.isEmpty(roomBasic.getWater())){
                roomDetialWaterNum.setText(roomBasic.getWater());
            }

            // water meter fee goes to the balance field, electricity meter fee to the margin field
            if (devInfoList != null && devInfoList.size() > 0){
                // If several devices share a type, the last one in the list wins. Devices of any
                // other type are ignored.
                for (NenghaoDetialBean bean : devInfoList) {
                    if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
                        roomDetialBalance.setText(""+bean.getChargeFee());
                    }else if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
                        roomDetialMargin.setText(""+bean.getChargeFee());
                    }
                }
            }

            // The label shows the count in parentheses, so 3 assets gives "(3)" after the prefix.
            // With no assets the text is left unchanged.
            if (fixedAssetsList.size() > 0){
                roomDetialFixedAssets.setText("固定资产("+fixedAssetsList.size()+")");
            }
            // Only the value 1 shows the air-conditioner icon. Every other value hides it.
            if (roomBasic.getIfAir() ==1 ){
                roomDetialBasicKongtiaoIcon.setVisibility(View.VISIBLE);
            }else {
                roomDetialBasicKongtiaoIcon.setVisibility(View.GONE);
            }
            // When spaceType is 1, type 1 shows the room type name, skipped if empty, and any
            // other type shows the space type name. The fixed-assets section is visible only when
            // spaceType is 1.
            if (roomBasic.getSpaceType() == 1){
                if (roomBasic.getType() == 1){
                    if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())){
                        roomDetialType.setText(roomBasic.getRoomTypeName());
                    }
                }else {
                    roomDetialType.setText(roomBasic.getSpaceTypeName());
                }
                roomDetialFixedAssetsLayout.setVisibility(View.VISIBLE);
            }else {
                roomDetialFixedAssetsLayout.setVisibility(View.GONE);
                roomDetialType.setText(roomBasic.getSpaceTypeName());
            }
            // Only null is skipped here, so an empty string does clear the field.
            if (roomBasic.getRoomAllNum() != null){
                roomDetialBasicCode.setText(roomBasic.getRoomAllNum());
            }
            // The update row appears only when an update time exists. The phone text is kept from
            // before if the response has none.
            if (!TextUtils.isEmpty(roomBasic.getUpdateTime())){
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(roomBasic.getUpdateTime());
                if (!TextUtils.isEmpty(roomBasic.getUpdateUserPhone())){
                    layoutChangePhone.setText(roomBasic.getUpdateUserPhone());
                }
            }else {
                changeTimeLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * An empty id shows a toast and returns before the progress indicator starts. Otherwise it
     * sends a GET with the stored user and token ids plus the room id, and the callback updates
     * the screen.
     */
    private void getRoomDetial(String roomId){
        if (TextUtils.isEmpty(roomId)) {
            showCustomToast("roomid为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getRoomDetailByRoomId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);
        final HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Code 200 with a body means success. A code with a message shows both in a
                    // toast, and anything else shows a generic retry toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                       if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");

                            // The body object is turned back into a string and parsed into the
                            // bean by the JSON helper.
                            RoomDetialBean data = JSONBuilder.getBuilder()
                                    .jsonToObject(body.toString(),
                                            RoomDetialBean.class);
                            if (data != null) {
                                roomDetialBean = data;
                                // The bean is stored before setViews runs, because setViews reads
                                // the field rather than a parameter.
                                setViews();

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
                    // Every branch that does not throw ends here, and the JSONException catch
                    // below also stops the progress indicator.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network or HTTP failure stops the progress indicator and shows a failure
                // toast. Stored data is left unchanged.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Caches the three text views of one asset row so that recycled rows skip the lookups.
     */
    class AssetsHolder {
        TextView assets_name;
        TextView assets_num;
        TextView assets_fee;

        public AssetsHolder(View view) {
            assets_name = (TextView) view.findViewById(R.id.assets_name);
            assets_num = (TextView) view.findViewById(R.id.assets_num);
            assets_fee = (TextView) view.findViewById(R.id.assets_fee);
            // Tags the row with this holder, which getView reads back through getTag.
            view.setTag(this);
        }


    }

}
