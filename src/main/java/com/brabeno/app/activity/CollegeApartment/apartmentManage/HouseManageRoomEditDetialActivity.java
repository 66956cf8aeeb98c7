/*
 * Edits one dormitory room: its use type, fee, air-conditioning flag, beds and fixed assets.
 * onCreate takes a RoomDetialBean from the intent. Each onResume rebuilds both adapters and
 * requests the room-use types, and only a non-empty reply runs setViews, which copies the bean
 * into the views. The bed grid reads bedList, which ends with the add-cell sentinel addBed; bed
 * edits are copied, minus that sentinel, back into roomDetialBean. The right text PUTs the whole
 * bean as JSON, the toggle posts the air flag at once, and deletes act locally only after the
 * server answers code 200.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.PopListMenu;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 编辑宿舍详情
 */
public class HouseManageRoomEditDetialActivity extends NormalActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder; left_button and
     * right_text come from the flavor R class and titleTxt from the imkit R class.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.floor_add_room_bed_count)
    TextView floorAddRoomBedCount;
    @Bind(R.id.floor_add_room_bed_list)
    WarpGridView floorAddRoomBedList;
    @Bind(R.id.room_detial_use)
    TextView roomDetialUse;
    /**
     * upDateRoom parses this text with Double.valueOf; an empty field is sent as a fee of 0.00.
     */
    @Bind(R.id.room_detial_fee)
    EditText roomDetialFee;
    /**
     * A click on this toggle posts the new air state straight away through commitRoomsIfAir,
     * separately from the save on the right text.
     */
    @Bind(R.id.item_switch)
    ToggleButton itemSwitch;
    @Bind(R.id.floor_add_room_fixed_assets)
    TextView floorAddRoomFixedAssets;
    @Bind(R.id.room_detial_assets_layout)
    LinearLayout roomDetialAssetsLayout;
    @Bind(R.id.floor_add_room_fixed_assets_title)
    LinearLayout floorAddRoomFixedAssetsTitle;
    @Bind(R.id.floor_add_room_fixed_assets_list)
    NoScrollListView floorAddRoomFixedAssetsList;
    @Bind(R.id.add_guding_res)
    TextView addGudingRes;
    /**
     * Taken from the intent in onCreate. When it is null, setViews fills nothing and roomBasic
     * stays null.
     */
    private RoomDetialBean roomDetialBean;
    /**
     * Backing list of the bed grid. After setViews, the real beds come first and addBed is always
     * last, so grid positions equal bedList indexes.
     */
    private List<BedList> bedList = new ArrayList<>();
    /**
     * Parallel to stringList: entry i of stringList is getValue() of entry i here, so a menu
     * position can index this list directly.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private PopListMenu popListMenu;
    /**
     * Stays -1 until a loaded type's key matches roomBasic or the user picks a type; upDateRoom
     * writes it into roomBasic.
     */
    private int roomType = -1;
    /**
     * Sentinel for the add cell. It has no bed number, so getView renders it with the add layout.
     * setViews gives it id "-1" before appending it.
     */
    private BedList addBed = new BedList();
    /**
     * The popup fields are replaced each time a bed's type label is tapped; the commit handler
     * reads the two adapters that exist at that moment.
     */
    private PopupWindow popupWindow;
    private WrapScrollViewListView bed_type_list;
    private WrapScrollViewListView bed_location_list;
    private TextView bed_commit;
    private PopAdapter bedTypeAdapter;
    /**
     * Index i of these labels stands for upAndDown value i + 1 in PopAdapter and in the grid
     * label.
     */
    private String UDString[] = {"上铺",
            "下铺",
            "单床",
            "组合床"};
    private PopAdapter bedLocationAdapter;
    /**
     * Index i stands for position value i + 1. getSelect reports index 0 as an empty string, so
     * the first option adds nothing to the label.
     */
    private String LCString[] = {"无",
            "靠窗",
            "靠门"};
    /**
     * Room part of roomDetialBean. upDateRoom and commitRoomsIfAir change it in place and put it
     * back into the bean.
     */
    private Room roomBasic;
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();//房间的固定资源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_room_edit_detial_layout);
        ButterKnife.bind(this);
        roomDetialBean = (RoomDetialBean) getIntent().getSerializableExtra("roomDetialBean");
        if (roomDetialBean != null) {
            roomBasic = roomDetialBean.getRoomBasic();
        }
    }

    /**
     * Runs on every resume: the adapters are recreated and the types fetched again, and setViews
     * then reloads the lists from roomDetialBean.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();
        getHouseUseType();
    }

    /**
     * The activity is the listener for all five views, and onClick tells them apart by identity.
     */
    private void initViews() {
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        roomDetialUse.setOnClickListener(this);
        itemSwitch.setOnClickListener(this);
        addGudingRes.setOnClickListener(this);

        // A new grid adapter on each resume; bedAdapter must be set before setViews or an add-cell
        // click calls notifyDataSetChanged on it.
        bedAdapter = new GridVeiwAdapter(this);
        floorAddRoomBedList.setAdapter(bedAdapter);

        // adapter is the field-initialised anonymous BaseAdapter over fixedAssetsList, so the list
        // view updates whenever that list changes and it is notified.
        floorAddRoomFixedAssetsList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            upDateRoom();
        } else if (v == roomDetialUse) {
            // The room use is locked as soon as any bed in the bean has getIfAlreadyUse() == 1.
            boolean isChange = false;
            if (roomDetialBean != null && roomDetialBean.getBedList() != null) {
                for (BedList bedList : roomDetialBean.getBedList()) {
                    if (bedList.getIfAlreadyUse() == 1) {
                        isChange = true;
                    }
                }
            }
            if (isChange) {
                showCustomToast("此房间已经有人入住，不能修改房间用途。");
            } else {
                // A new menu is built on each click, with an empty dismiss listener.
                popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position also indexes premiseTypeBeanList, which only works
                        // while stringList was built from that list in the same order.
                        String spaceType = (String) parent.getAdapter().getItem(position);
                        if (!TextUtils.isEmpty(spaceType)) {
                            roomDetialUse.setText(spaceType);
                            PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);
                            roomType = premiseTypeBean.getKey();
                            popListMenu.dismiss();
                        }
                    }
                });
                // stringList is filled by getHouseUseType, so before that reply arrives the menu
                // opens with no entries.
                popListMenu.addItems(stringList);
                popListMenu.showAsDropDown(roomDetialUse);
            }

        } else if (v == itemSwitch) {
            // isChecked already reflects the click, so a checked toggle sends "1" and an unchecked
            // one sends "0". Nothing is sent when roomBasic is null.
            if (roomBasic != null) {
                if (itemSwitch.isChecked()) {
                    commitRoomsIfAir(roomBasic.getPremisesId(), "1", roomBasic.getId());
                } else {
                    commitRoomsIfAir(roomBasic.getPremisesId(), "0", roomBasic.getId());
                }
            }
        } else if (v == addGudingRes) {
            // Opens the asset dialog in add mode (type 0, position -1). The new asset is only
            // appended locally and reaches the server with the next upDateRoom.
            SimpleResDialog(HouseManageRoomEditDetialActivity.this, 0, -1, null, new OnResDialogClick() {
                @Override
                public void onOnResDialogClick(int type, int position, FixedAssets fixedAssets) {
                    if (type == 0 && fixedAssets != null) {
                        fixedAssetsList.add(fixedAssets);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 设置信息
     */
    private void setViews() {
        // Called only from a getHouseUseType reply with at least one type, so premiseTypeBeanList
        // is filled when the type label is matched below.
        if (roomDetialBean != null) {
            fixedAssetsList.clear();
            if (roomDetialBean.getFixedAssetsList() != null) {
                fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
            }
            floorAddRoomFixedAssets.setText("(" + fixedAssetsList.size() + ")");
            // The bed count label is set before the sentinel is appended. Example: four beds give
            // "(4)", while the grid shows five cells.
            bedList.clear();
            bedList.addAll(roomDetialBean.getBedList());
            floorAddRoomBedCount.setText("(" + bedList.size() + ")");
            addBed.setId("-1");
            bedList.add(addBed);
            bedAdapter.notifyDataSetChanged();
            // Every matching key overwrites the label, so the last match wins. With no match,
            // roomType keeps whatever value it had before.
            for (PremiseTypeBean premiseTypeBean : premiseTypeBeanList) {
                if (roomBasic != null && roomBasic.getRoomType() == premiseTypeBean.getKey()) {
                    roomDetialUse.setText(premiseTypeBean.getValue());
                    roomType = premiseTypeBean.getKey();
                }
            }
            if (roomBasic != null) {
                // The fee is shown through string concatenation of a double, so a fee of 1200
                // appears as "1200.0".
                roomDetialFee.setText("" + roomBasic.getFeeScale());
                // Only 1 and 0 set the toggle; any other ifAir value leaves it as it was.
                if (roomBasic.getIfAir() == 1) {
                    itemSwitch.setChecked(true);
                } else if (roomBasic.getIfAir() == 0) {
                    itemSwitch.setChecked(false);
                }
            }
        }
    }

    /**
     * 请求接口编辑房间信息
     */
    private void upDateRoom() {
        // Checks run in order: a premises id is needed for the query, then a room-use label;
        // either failure only shows a toast.
        if (TextUtils.isEmpty(roomBasic.getPremisesId())) {
            showCustomToast("楼宇id为空");
        } else if (TextUtils.isEmpty(roomDetialUse.getText().toString())) {
            showCustomToast("房间用途不能为空");
        } else {
            if (!TextUtils.isEmpty(roomDetialUse.getText().toString())) {
                roomBasic.setRoomType(roomType);
            }
            // The typed fee replaces roomBasic's fee. The value is not range-checked here.
            if (!TextUtils.isEmpty(roomDetialFee.getText().toString())) {
                roomBasic.setFeeScale(Double.valueOf(roomDetialFee.getText().toString()));
            } else {
                roomBasic.setFeeScale(0.00);
            }
            // The query carries user id, token and premises id; the body is the whole
            // roomDetialBean serialised by JSONBuilder.
            showProcess();
            String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/room/update";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", roomBasic.getPremisesId());
            params.setHeader("Content-Type", "application/json");
            // The bean is refreshed before serialising, so the body includes asset edits and room
            // changes made only on this screen.
            roomDetialBean.setFixedAssetsList(fixedAssetsList);
            roomDetialBean.setRoomBasic(roomBasic);
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(roomDetialBean), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            // Only a JSON reply with code 200 closes the screen; any other code leaves it open
            // with no message.
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("更新成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("更新失败");
                }
            });
        }
    }

    /**
     * 获取房间用途类型列表
     */
    private void getHouseUseType() {
        // GETs the room-use types for AppConstants.indexCollegeId. A non-empty list replaces both
        // parallel lists and then runs setViews.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/setting/room/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // A code 200 with a non-empty body fills the lists. A code 200 with an empty
                    // or missing body shows a no-data toast. Any other code with a message shows
                    // "code : message"; everything else shows a generic failure toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                            // A null parse result falls through silently: no toast, and setViews
                            // does not run.
                            if (data != null) {
                                if (data.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(data);
                                    stringList.clear();
                                    for (PremiseTypeBean item : premiseTypeBeanList) {
                                        stringList.add(item.getValue());
                                    }
                                    setViews();
                                }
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
        });
    }

    /**
     * 根据楼宇id修改空调使用状态
     */
    private void commitRoomsIfAir(String premisesId, final String ifAir, String roomIds) {
        // Sends the air flag for one room. The body is an "ids" array holding the room id
        // serialised by JSONBuilder, with premises id and flag in the query.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/updateRoomIfAir";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("ifAir", ifAir);
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity("{\"ids\":[" + JSONBuilder.getBuilder().toJson(roomIds) + "]}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("INIT_BED**************************" + result);
                        JSONObject object = new JSONObject(result);
                        // Only on code 200 are roomBasic and the bean updated, so a later
                        // upDateRoom sends the new flag. On any failure the toggle keeps its
                        // clicked state.
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            if (ifAir.equals("1")) {
                                showCustomToast("开启成功");
                                roomBasic.setIfAir(1);
                            } else if (ifAir.equals("0")) {
                                showCustomToast("关闭成功");
                                roomBasic.setIfAir(0);
                            }
                            roomDetialBean.setRoomBasic(roomBasic);
                        } else if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optString("message"));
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
                    showCustomToast("修改失败");
                }
            });
        }
    }

    /**
     * Created in initViews and notified by setViews, the add-cell handler and deleteBed.
     */
    private GridVeiwAdapter bedAdapter; // 床位列表

    /**
     * 楼宇床个数GV适配器
     */
    class GridVeiwAdapter extends BaseAdapter {

        /**
         * Used only to inflate cells. The adapter reads the activity's bedList directly, so cells
         * change by mutating bedList and then calling notifyDataSetChanged.
         */
        private Context context;

        public GridVeiwAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return bedList != null ? bedList.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            // Returns null for an empty list, though getCount is then 0 and the grid does not ask.
            return bedList != null && bedList.size() > 0 ? bedList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each cell takes one of three states: an occupied bed with a number, a free bed with a
         * number, or, for an item without a number such as addBed, the add cell.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.room_detial_item_edit_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // The number row is shown and the add pane hidden. The two panes below are then chosen
            // by occupancy.
            if (item != null && !TextUtils.isEmpty(item.getBedNum())) {
                holder.room_set_num_layout.setVisibility(View.VISIBLE);
                holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                holder.roomUserLayout.setVisibility(View.VISIBLE);
                holder.room_add_layout.setVisibility(View.GONE);
                // An occupied bed cannot be deleted and shows its student's photo, name, phone,
                // number, college and major. Empty values leave the recycled view's old text in
                // place.
                if (item.getIfAlreadyUse() == 1) {
                    holder.roomEmptyLayout.setVisibility(View.GONE);
                    holder.roomUserLayout.setVisibility(View.VISIBLE);
                    holder.roomDelete.setVisibility(View.GONE);
                    BedStudent bean = item.getBedStudent();
                    if (bean != null) {
                        OrganStudentBean organStudentBean = bean.getOrganStudentBean();
                        if (organStudentBean != null) {
                            if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                                ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getName())) {
                                holder.roomUserName.setText(organStudentBean.getName());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
                                holder.roomUserPhone.setText(organStudentBean.getTelephone());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                                holder.roomUserNum.setText(organStudentBean.getStudentNo());
                            }
                            if (organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())) {
                                holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                                holder.roomUserMajor.setText(organStudentBean.getProgram());
                            }
                            // Sex "1" gets the female icon and "0" the male icon; any other value
                            // keeps the recycled image.
                            if (organStudentBean.getSex().equals("1")) {
                                holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                            } else if (organStudentBean.getSex().equals("0")) {
                                holder.roomUserSex.setImageResource(R.drawable.sexmale);
                            }
                        }
                    }
                } else {
                    // A numbered bed whose id is "-1" hides the delete icon; every other free bed
                    // shows it.
                    if (item != null && !TextUtils.isEmpty(item.getId()) && item.getId().equals("-1")) {
                        holder.roomDelete.setVisibility(View.GONE);
                    } else {
                        holder.roomDelete.setVisibility(View.VISIBLE);
                    }
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    // The delete goes through deleteBedList to deleteBed, which asks the server
                    // before removing the item locally.
                    holder.roomDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteBedList(position, item);

                        }
                    });
                }

                if (!TextUtils.isEmpty(item.getBedNum())) {
                    holder.roomTips.setText(item.getBedNum());
                }

                // Tapping the number opens an input dialog prefilled with the current text. A
                // non-empty answer updates the cell, the item and, through upBedList, the bean.
                holder.roomTips.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        SimpleInputDialog(HouseManageRoomEditDetialActivity.this,
                                "请输入床号",
                                "请输入床号",
                                holder.roomTips.getText().toString(),
                                new OnDialogClick() {
                                    @Override
                                    public void onClick(String msg) {
                                        if (!TextUtils.isEmpty(msg)) {
                                            holder.roomTips.setText(msg);
                                            item.setBedNum(msg);
                                            upBedList(position, item);
                                        }
                                    }
                                }, 1);
                    }
                });

                String name = "";
                // upAndDown 1 to 4 picks UDString[0] to UDString[3]. position 2 or 3 appends one
                // space and LCString[1] or LCString[2], and position 1 adds nothing. Example:
                // upAndDown 2 and position 3 give UDString[1] + " " + LCString[2].
                if (item.getUpAndDown() == 1) {
                    name = "上铺";
                } else if (item.getUpAndDown() == 2) {
                    name = "下铺";
                } else if (item.getUpAndDown() == 3) {
                    name = "单床";
                } else if (item.getUpAndDown() == 4) {
                    name = "组合床";
                }
                if (item.getPosition() == 1) {
                    name += "";
                } else if (item.getPosition() == 2) {
                    name += " 靠窗";
                } else if (item.getPosition() == 3) {
                    name += " 靠门";
                }
                if (!TextUtils.isEmpty(name)) {
                    holder.roomUserUpDown.setText(name);
                }
                holder.roomUserUpDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is built fresh on each tap. It is not focusable, and with a
                        // background drawable set, touches outside it dismiss it.
                        View rechargeView = LayoutInflater.from(HouseManageRoomEditDetialActivity.this).inflate(R.layout.room_edit_detial_bed_location_layout, null);
                        popupWindow = new PopupWindow(rechargeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        bed_type_list = (WrapScrollViewListView) rechargeView.findViewById(R.id.bed_type_list);
                        bed_location_list = (WrapScrollViewListView) rechargeView.findViewById(R.id.bed_location_list);
                        bed_commit = (TextView) rechargeView.findViewById(R.id.bed_commit);

                        // Both adapters share this item and grid position. Picking an option
                        // changes item and the bean through upBedList immediately, before commit
                        // is pressed.
                        bedTypeAdapter = new
                                PopAdapter(item, UDString, 1, position);
                        bed_type_list.setAdapter(bedTypeAdapter);

                        bedLocationAdapter = new PopAdapter(item, LCString, 2, position);
                        bed_location_list.setAdapter(bedLocationAdapter);

                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                        bed_commit.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                // Commit only rewrites the label, joining type and location with
                                // two spaces. When both selections are empty, the label is kept
                                // and the popup stays open.
                                String bed_type = "";
                                String location = "";
                                if (bedTypeAdapter != null) {
                                    bed_type = bedTypeAdapter.getSelect();
                                }
                                if (bedLocationAdapter != null) {
                                    location = bedLocationAdapter.getSelect();
                                }
                                String name = "";
                                if (!TextUtils.isEmpty(bed_type)) {
                                    name += bed_type;
                                }
                                if (!TextUtils.isEmpty(location)) {
                                    name += "  " + location;
                                }

                                if (!TextUtils.isEmpty(name)) {
                                    holder.roomUserUpDown.setText(name);
                                    popupWindow.dismiss();
                                }
                            }
                        });
                    }
                });

            } else {
                // The add cell: only the add pane is visible.
                holder.roomEmptyLayout.setVisibility(View.GONE);
                holder.roomUserLayout.setVisibility(View.GONE);
                holder.room_add_layout.setVisibility(View.VISIBLE);
                holder.room_set_num_layout.setVisibility(View.GONE);
                holder.roomDelete.setVisibility(View.GONE);
                holder.room_add_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BedList bedListBean = new BedList();
                        // The new number is bedList's size, sentinel included, zero-padded below
                        // 10. Example: three beds plus addBed give size 4, so the number is "04";
                        // ten beds plus addBed give "11".
                        if (bedList.size() >= 10) {
                            bedListBean.setBedNum(bedList.size() + "");
                        } else {
                            bedListBean.setBedNum("0" + bedList.size());
                        }
                        // The sentinel is moved so the new bed lands before it and addBed stays
                        // last.
                        bedList.remove(addBed);
                        bedList.add(bedListBean);
                        // A copy without the sentinel is given to roomBasic and the bean.
                        final List<BedList> bedListBeen = new ArrayList<>(bedList);
                        bedList.add(addBed);
                        if (roomBasic != null) {
                            // roomBasic and roomDetialBean receive the same copied list, so later
                            // edits to one's bed list show in the other.
                            roomBasic.setBedList(bedListBeen);
                        }
                        if (roomDetialBean != null) {
                            roomDetialBean.setBedList(bedListBeen);
                        }
                        bedAdapter.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }

        /**
         * Filled by the generated ViewHolder binder when the constructor runs; each field's type
         * must match its view in room_detial_item_edit_gridview_item.
         */
        class ViewHolder {
            @Bind(R.id.room_item_gridview_img)
            ImageView roomItemGridviewImg;
            @Bind(R.id.room_item_gridview_tv)
            TextView roomItemGridviewTv;
            @Bind(R.id.room_empty_layout)
            RelativeLayout roomEmptyLayout;
            @Bind(R.id.room_user_icon)
            ImageView roomUserIcon;
            @Bind(R.id.room_user_icon_tip)
            TextView roomUserIconTip;
            @Bind(R.id.room_user_name)
            TextView roomUserName;
            @Bind(R.id.room_user_num_img)
            ImageView roomUserNumImg;
            @Bind(R.id.room_user_num)
            TextView roomUserNum;
            @Bind(R.id.room_user_num_layout)
            LinearLayout roomUserNumLayout;
            @Bind(R.id.room_user_phone_img)
            ImageView roomUserPhoneImg;
            @Bind(R.id.room_user_phone)
            TextView roomUserPhone;
            @Bind(R.id.room_user_phone_layout)
            LinearLayout roomUserPhoneLayout;
            @Bind(R.id.room_user_college_img)
            ImageView roomUserCollegeImg;
            @Bind(R.id.room_user_college)
            TextView roomUserCollege;
            @Bind(R.id.room_user_college_layout)
            LinearLayout roomUserCollegeLayout;
            @Bind(R.id.room_user_major_img)
            ImageView roomUserMajorImg;
            @Bind(R.id.room_user_major)
            TextView roomUserMajor;
            @Bind(R.id.room_user_major_layout)
            LinearLayout roomUserMajorLayout;
            @Bind(R.id.room_user_up_down)
            TextView roomUserUpDown;
            @Bind(R.id.room_user_layout)
            RelativeLayout roomUserLayout;
            @Bind(R.id.room_tips)
            EditText roomTips;
            @Bind(R.id.room_gv_layout)
            RelativeLayout roomGvLayout;
            @Bind(R.id.room_delete)
            ImageView roomDelete;
            @Bind(R.id.room_set_num_layout)
            LinearLayout room_set_num_layout;
            @Bind(R.id.room_user_sex)
            ImageView roomUserSex;
            @Bind(R.id.room_add_layout)
            RelativeLayout room_add_layout;

            /**
             * Binds against the cell's root view, so the ids are looked up only inside this cell.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * 删除床
     */
    private void deleteBedList(final int position, final BedList item) {
        // Delete has no local step of its own; it goes straight to the server call.
        deleteBed(position, item);
    }

    /**
     * 修改床条目
     */
    private void upBedList(final int position, final BedList item) {
        // position is a grid index and therefore also a bedList index. The bean receives a copy
        // without addBed; roomDetialBean must be non-null here.
        bedList.set(position, item);
        List<BedList> bedListBeen = new ArrayList<>(bedList);
        bedListBeen.remove(addBed);
        roomDetialBean.setBedList(bedListBeen);
    }


    /**
     * 删除床
     */
    private void deleteBed(final int position, final BedList item) {
        // Only items with a non-empty id are sent. A bed added locally through the add cell has no
        // id set here, so tapping its delete does nothing.
        if (!TextUtils.isEmpty(item.getId())) {
            showProcess();
            String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/deleteBedById";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("bedId", item.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object.has("code") && object.optInt("code") == 200) {
                            stopProcess();
                            // Local removal happens only after code 200, and the bean then gets
                            // a copy of bedList without the add cell.
                            bedList.remove(item);
                            bedAdapter.notifyDataSetChanged();
                            List<BedList> bedListBeen = new ArrayList<>(bedList);
                            bedListBeen.remove(addBed);
                            roomDetialBean.setBedList(bedListBeen);
                            showCustomToast("删除成功");
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("删除失败");
                }
            });
        }

    }


    class PopAdapter extends BaseAdapter {

        /**
         * Single-choice state: setItemChecked clears the array before each put, so at most one
         * index is marked.
         */
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        private String[] data;
        private int type; //1 上下铺， 2 靠窗靠门
        private BedList item; //当前
        private int upAndDown; //1 上，2 下, 3 单床, 4 组合床
        private int groupPosition; //当前


        /**
         * Preselects the option matching the item's current value, that is value − 1. Example:
         * upAndDown 3 checks index 2. Values outside the known range preselect nothing.
         */
        public PopAdapter(BedList item, String[] data, int type, int groupPosition) {
            this.data = data;
            this.type = type;
            this.item = item;
            this.groupPosition = groupPosition;
            if (item != null) {
                if (type == 1) {
                    switch (item.getUpAndDown()) {
                        case 1:
                            sparseBooleanArray.put(0, true);
                            break;
                        case 2:
                            sparseBooleanArray.put(1, true);
                            break;
                        case 3:
                            sparseBooleanArray.put(2, true);
                            break;
                        case 4:
                            sparseBooleanArray.put(3, true);
                            break;
                        default:
                            break;
                    }
                } else if (type == 2) {
                    switch (item.getPosition()) {
                        case 1:
                            sparseBooleanArray.put(0, true);
                            break;
                        case 2:
                            sparseBooleanArray.put(1, true);
                            break;
                        case 3:
                            sparseBooleanArray.put(2, true);
                            break;
                        default:
                            break;
                    }
                }
            }

        }

        @Override
        public int getCount() {
            // Lists every label in the array passed in, either UDString or LCString.
            return data.length;
        }

        @Override
        public String getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The checkbox and the whole row carry the same handler, so a tap on either toggles the
         * option.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.special_value_nation_item, parent, false);
                convertView.setTag(new ChildHolder(convertView));
            }
            ChildHolder holder = (ChildHolder) convertView.getTag();
            String name = getItem(position);
            if (!TextUtils.isEmpty(name)) {
                holder.name.setText(name);
                holder.checkBox.setChecked(isItemChecked(position));
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the checked option only unchecks it and leaves item unchanged.
                        // Tapping another option checks it alone, stores index + 1 into upAndDown
                        // (type 1) or position (type 2), and updates the bean.
                        if (isItemChecked(position)) {
                            setItemChecked(position, false);
                        } else {
                            setItemChecked(position, true);
                            if (type == 1) {
                                switch (position) {
                                    case 0:
                                        item.setUpAndDown(1);
                                        break;
                                    case 1:
                                        item.setUpAndDown(2);
                                        break;
                                    case 2:
                                        item.setUpAndDown(3);
                                        break;
                                    case 3:
                                        item.setUpAndDown(4);
                                        break;
                                    default:
                                        break;
                                }
                                upBedList(groupPosition, item);
                            } else if (type == 2) {
                                switch (position) {
                                    case 0:
                                        item.setPosition(1);
                                        break;
                                    case 1:
                                        item.setPosition(2);
                                        break;
                                    case 2:
                                        item.setPosition(3);
                                        break;
                                    default:
                                        break;
                                }
                                upBedList(groupPosition, item);
                            }
                        }
                        // Redraws all rows so only the newly checked box stays ticked.
                        notifyDataSetChanged();
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isItemChecked(position)) {
                            setItemChecked(position, false);
                        } else {
                            setItemChecked(position, true);
                            if (type == 1) {
                                switch (position) {
                                    case 0:
                                        item.setUpAndDown(1);
                                        break;
                                    case 1:
                                        item.setUpAndDown(2);
                                        break;
                                    case 2:
                                        item.setUpAndDown(3);
                                        break;
                                    case 3:
                                        item.setUpAndDown(4);
                                        break;
                                    default:
                                        break;
                                }
                                upBedList(groupPosition, item);
                            } else if (type == 2) {
                                switch (position) {
                                    case 0:
                                        item.setPosition(1);
                                        break;
                                    case 1:
                                        item.setPosition(2);
                                        break;
                                    case 2:
                                        item.setPosition(3);
                                        break;
                                    default:
                                        break;
                                }
                                upBedList(groupPosition, item);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        private void setItemChecked(int childPosition, boolean isChecked) {
            sparseBooleanArray.clear();
            sparseBooleanArray.put(childPosition, isChecked);
        }

        private boolean isItemChecked(int childPosition) {
            // An index never put returns false.
            return sparseBooleanArray.get(childPosition);
        }

        /**
         * Returns the label of the checked index, or "" when none is checked. For the location
         * list, index 0 also yields "". Example: index 2 of UDString returns UDString[2].
         */
        public String getSelect() {
            String name = "";
            for (int i = 0; i < data.length; i++) {
                if (isItemChecked(i)) {
                    name = data[i];
                    if (i == 0 && type == 2) {
                        name = "";
                    }
                }
            }
            return name;
        }
    }

    /**
     * Row holder for PopAdapter; itemView is kept so the whole row can take a click listener.
     */
    class ChildHolder {
        View itemView;
        TextView name;
        CheckBox checkBox;

        public ChildHolder(View itemView) {
            this.itemView = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * 固定资源对话框，type 0 添加，1 编辑
     */
    public Dialog SimpleResDialog(Context context, final int type, final int position, FixedAssets fixedAssets, final OnResDialogClick onResDialogClick) {
        // Shared state: item, cancelButton, okButton and dialog are activity fields. A later call
        // replaces them, and dialog is assigned before any button can be pressed.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.simple_res_dialog_layout, null);
        TextView dialogTitle = (TextView) dialogLayout.findViewById(R.id.dialog_title);
        final EditText nameET = (EditText) dialogLayout.findViewById(R.id.name);
        final EditText countET = (EditText) dialogLayout.findViewById(R.id.count);
        final EditText priceET = (EditText) dialogLayout.findViewById(R.id.price);
        set(priceET, "[-\\+]?\\d{1,8}(\\.\\d{1,2})?", "请输入正确单价");
        // Type 0 edits a new FixedAssets. Type 1 edits the passed object itself, so OK changes the
        // list element in place. Any other type reuses whatever item held.
        if (type == 0) { //添加
            item = new FixedAssets();
        } else if (type == 1) { //编辑
            item = fixedAssets;
            if (item != null) {
                nameET.setText(item.getName());
                countET.setText(item.getCount() + "");
                priceET.setText(item.getPrice() + "");
            }
        }

        cancelButton = (Button) dialogLayout.findViewById(R.id.cancel_button);
        okButton = (Button) dialogLayout.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks name, count, then price. Each passing field is written to item before the
                // next is checked. A count or price that does not parse shows a toast and keeps
                // the dialog open; only full success calls back and dismisses.
                if (onResDialogClick != null) {
                    if (!TextUtils.isEmpty(nameET.getText())) {
                        item.setName(nameET.getText().toString());
                        if (!TextUtils.isEmpty(countET.getText())) {
                            try {
                                item.setCount(Integer.valueOf(countET.getText().toString()));
                                if (!TextUtils.isEmpty(priceET.getText())) {
                                    item.setPrice(Double.valueOf(priceET.getText().toString()));
                                    onResDialogClick.onOnResDialogClick(type, position, item);
                                    dialog.dismiss();
                                } else {
                                    showCustomToast("请输入单价");
                                }
                            } catch (NumberFormatException e) {
                                showCustomToast("请输入有效的数字");
                            }
                        } else {
                            showCustomToast("请输入数量");
                        }
                    } else {
                        showCustomToast("请输入名字");
                    }
                }
            }
        });
        // Touches outside do not close it; only cancel or a valid OK dismiss it.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParamsWW = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(dialogLayout, layoutParamsWW);
        dialog.show();
        return dialog;
    }

    /**
     * 固定资源
     */
    public interface OnResDialogClick {
        /**
         * type echoes the dialog mode, and postion is -1 for an add or the list index for an edit.
         */
        void onOnResDialogClick(int type, int postion, FixedAssets fixedAssets);
    }

    /**
     * The constructor stores the holder as the view's tag, which getView reads back.
     */
    class AssetsHolder {
        TextView assets_name;
        TextView assets_num;
        TextView assets_fee;

        public AssetsHolder(View view) {
            assets_name = (TextView) view.findViewById(R.id.assets_name);
            assets_num = (TextView) view.findViewById(R.id.assets_num);
            assets_fee = (TextView) view.findViewById(R.id.assets_fee);
            view.setTag(this);
        }
    }

    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Reads fixedAssetsList directly; any change to it must be followed by
            // notifyDataSetChanged.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageRoomEditDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, parent, false);
                // the holder stores itself as the view's tag
                new AssetsHolder(convertView);
            }
            AssetsHolder holder = (AssetsHolder) convertView.getTag();
            final FixedAssets fixedAssets = getItem(position);
            holder.assets_name.setText(fixedAssets.getName());
            holder.assets_num.setText(fixedAssets.getCount() + "");
            holder.assets_fee.setText(fixedAssets.getPrice() + "");
            // A tap edits the row in a type-1 dialog, and the callback puts the edited object back
            // at the same index.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleResDialog(HouseManageRoomEditDetialActivity.this, 1, position, fixedAssets, new OnResDialogClick() {
                        @Override
                        public void onOnResDialogClick(int type, int postion, FixedAssets fixedAssets) {
                            if (type == 1 && fixedAssets != null) {
                                fixedAssetsList.set(position, fixedAssets);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
            // A long press asks for confirmation before deleteRes. Returning true consumes the
            // press, so the tap handler does not also fire.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SimpleSureDialog(HouseManageRoomEditDetialActivity.this, "请确认", "是否删除？",
                            new OnDialogClick() {
                                @Override
                                public void onClick(String msg) {
                                    deleteRes(position, fixedAssets);
                                }
                            });
                    return true;
                }
            });
            return convertView;
        }
    };
    /**
     * Asset currently edited by SimpleResDialog, shared by every open dialog through the OK
     * handler.
     */
    FixedAssets item = null;


    /**
     * 删除固定资源
     */
    private void deleteRes(final int position, final FixedAssets item) {
        // Only assets with a non-empty id are sent. Assets added on this screen have no id from
        // the add dialog and are not removed.
        if (!TextUtils.isEmpty(item.getId())) {
            showProcess();
            String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/deleteFixedAssetsById";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("fixedAssetsId", item.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object.has("code") && object.optInt("code") == 200) {
                            stopProcess();
                            fixedAssetsList.remove(item);
                            adapter.notifyDataSetChanged();
                            // Unlike adding, deletion refreshes the asset count label.
                            floorAddRoomFixedAssets.setText("(" + fixedAssetsList.size() + ")");
                            showCustomToast("删除成功");
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("删除失败");
                }
            });
        }
    }

    /**
     * Watches et and limits its text to 8 integer digits and 2 decimals. beforeTextChanged keeps
     * the previous text, and afterTextChanged restores it when either part is too long. Example:
     * typing "123.456" restores "123.45". The restore triggers the watcher again, but the restored
     * text passes, so it does not loop.
     */
    public void set(final EditText et, final String regular, final String msg) {
        et.addTextChangedListener(new TextWatcher() {
            String before = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString();
                // Warns once the text before an edit already has 8 or more characters; nothing is
                // undone here.
                if (before.length() >= 8) {
                    showCustomToast("输入太长数字了");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains(".")) {
                    String[] strings = s.toString().split("\\.");
                    for (int i = 0; i < strings.length; i++) {
                        if (i == 0) {
                            if (strings[i].length() > 8) {
                                showCustomToast("输入太长数字了");
                                et.setText(before);
                                return;
                            }
                        } else if (i == 1) {
                            if (strings[i].length() > 2) {
                                showCustomToast("输入太长数字了");
                                et.setText(before);
                                return;
                            }
                        }
                    }
                } else if (s.toString().length() > 8) {
                    showCustomToast("输入太长数字了");
                }

            }

        });
    }
}
