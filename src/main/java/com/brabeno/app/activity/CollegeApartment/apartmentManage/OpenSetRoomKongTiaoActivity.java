/*
 * Lets a manager apply bulk changes to the rooms whose IDs arrive in the starting intent: air
 * conditioning on or off, a room fee, a room use type and a bed count. Each setting has a checkbox
 * that enables its controls; while a box is unchecked, the related text is grey and the related
 * input is blocked, and onClick flips this whenever a box is tapped. onCreate binds the views,
 * reads the IDs, then fetches the use types that feed the type drop-down through two parallel
 * lists. Picks from the drop-downs are kept in roomType and bedCount, which stay -1 until chosen.
 * The commit button posts one request per checked setting, each carrying the token as query
 * parameters and the room IDs as a JSON body.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.PopListMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenSetRoomKongTiaoActivity extends NormalActivity {
    /**
     * The four CheckBoxes gate the fee, air, use and bed inputs. The fields are package-private so
     * the binder can assign them directly.
     */
    @Bind(R.id.room_fee)
    EditText roomFee;
    @Bind(R.id.item_switch)
    ToggleButton itemSwitch;
    @Bind(R.id.room_commit)
    TextView roomCommit;
    @Bind(R.id.the_kauguan_fee)
    CheckBox theKauguanFee;
    @Bind(R.id.the_kauguan_kongtiao)
    CheckBox theKauguanKongtiao;
    @Bind(R.id.fee)
    TextView fee;
    @Bind(R.id.fee_danwei)
    TextView feeDanwei;
    @Bind(R.id.item_kongtiao)
    TextView itemKongtiao;
    @Bind(R.id.the_kaiguan_room_use)
    CheckBox itemKaiguanRoomUse;
    @Bind(R.id.item_kaiguan_room_use)
    TextView RoomUse;
    @Bind(R.id.item_room_type)
    TextView itemRoomType;
    @Bind(R.id.the_kaiguan_room_bed)
    CheckBox KaiGuanRoomBed;
    @Bind(R.id.item_room_bed)
    TextView itemRoomBed;
    @Bind(R.id.item_room_bed_count)
    TextView ItemRoomBedCount;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    /**
     * All three values are read from the intent in onCreate. roomIds is serialized into the body
     * of every update request, and getStringArrayListExtra yields null when the extra is absent.
     */
    private ArrayList<String> floorIds;
    private ArrayList<String> roomIds;
    /**
     * Checked at the start of each update method: an empty or null value stops the request with a
     * toast and makes no network call.
     */
    private String premisesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_set_room_kongtiao_layout);
        // Views must be bound before initViews runs, because initViews dereferences every bound
        // field.
        ButterKnife.bind(this);
        floorIds = getIntent().getStringArrayListExtra("floorIds");
        roomIds = getIntent().getStringArrayListExtra("roomIds");
        premisesId = getIntent().getStringExtra("premisesId");
        // The type fetch runs asynchronously and fills stringList only when it returns. Opening
        // the use-type menu before then shows whatever the list holds, which is empty on first
        // load.
        initViews();
        getHouseUseType();
    }

    /**
     * Registers this activity as the click listener for each interactive view, then sets each
     * section's initial enabled look from its checkbox state.
     */
    private void initViews() {

        leftButton.setOnClickListener(this);
        roomCommit.setOnClickListener(this);
        theKauguanFee.setOnClickListener(this);
        theKauguanKongtiao.setOnClickListener(this);
        itemKaiguanRoomUse.setOnClickListener(this);
        KaiGuanRoomBed.setOnClickListener(this);
        itemRoomType.setOnClickListener(this);
        ItemRoomBedCount.setOnClickListener(this);


        // With the fee box unchecked, the fee EditText cannot take focus and so cannot be typed
        // into, and its labels turn grey. onClick reverses this when the box is checked.
        if (!theKauguanFee.isChecked()) {
            roomFee.setFocusable(false);
            roomFee.setFocusableInTouchMode(false);
            fee.setTextColor(Color.GRAY);
            feeDanwei.setTextColor(Color.GRAY);
        }
        // The air toggle stays unclickable until its checkbox is checked, so its state can only be
        // changed while that section is enabled.
        if (!theKauguanKongtiao.isChecked()) {
            itemSwitch.setClickable(false);
            itemKongtiao.setTextColor(Color.GRAY);
        }
        // The use and bed rows are only greyed here. Their drop-downs are gated later in onClick
        // by the checkbox state, not by clickability.
        if (!itemKaiguanRoomUse.isChecked()){
            RoomUse.setTextColor(Color.GRAY);
            itemRoomType.setTextColor(Color.GRAY);
        }
        if (!KaiGuanRoomBed.isChecked()){
            itemRoomBed.setTextColor(Color.GRAY);
            ItemRoomBedCount.setTextColor(Color.GRAY);
        }
    }

    /**
     * super.onClick runs first so NormalActivity's own handling still happens. The clicked view is
     * then matched by identity against the bound fields.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Commit sends up to four separate requests, one per checked box, with no ordering between
        // them. Each request shows and stops progress on its own, and the ones called here finish
        // the activity on a 200 response.
        if (v == roomCommit) {
            String roomFees = roomFee.getText().toString();
            // The toggle maps to "1" when on and "0" when off. Whatever the toggle shows, the
            // value is sent only if the air checkbox is checked.
            boolean ifAir = itemSwitch.isChecked();
            if (theKauguanKongtiao.isChecked()){
                if (ifAir){
                    commitRoomsIfAir("1");
                }else{
                    commitRoomsIfAir("0");
                }
            }
            // A checked fee box with an empty fee sends nothing and shows no message.
            if (theKauguanFee.isChecked() && !TextUtils.isEmpty(roomFees)){
                commitRooms(roomFees);
            }
            // A value of -1 means nothing was picked from the drop-down, so no request is made for
            // that setting; the bed count check below works the same way.
            if (itemKaiguanRoomUse.isChecked() && roomType != -1){
                commitRoomsPurpose(roomType);
            }
            if (KaiGuanRoomBed.isChecked() && bedCount != -1){
                commitRoomsBedCount(bedCount);
            }
        } else if (v == theKauguanKongtiao) {
            // A CheckBox has already toggled by the time its click listener fires, so isChecked
            // gives the new state.
            if (theKauguanKongtiao.isChecked()) {
                itemSwitch.setClickable(true);
                itemKongtiao.setTextColor(Color.BLACK);
            } else {
                itemSwitch.setClickable(false);
                itemKongtiao.setTextColor(Color.GRAY);
            }
        } else if (v == theKauguanFee) {
            if (theKauguanFee.isChecked()) {
                roomFee.setFocusable(true);
                roomFee.setFocusableInTouchMode(true);
                fee.setTextColor(Color.BLACK);
                feeDanwei.setTextColor(Color.BLACK);
            } else {
                roomFee.setFocusable(false);
                roomFee.setFocusableInTouchMode(false);
                fee.setTextColor(Color.GRAY);
                feeDanwei.setTextColor(Color.GRAY);
            }
        }else if (v == itemKaiguanRoomUse){
            if (itemKaiguanRoomUse.isChecked()) {
                RoomUse.setTextColor(Color.BLACK);
                itemRoomType.setTextColor(Color.BLACK);
            } else {
                RoomUse.setTextColor(Color.GRAY);
                itemRoomType.setTextColor(Color.GRAY);
            }
        }else if (v == KaiGuanRoomBed){
            if (KaiGuanRoomBed.isChecked()) {
                itemRoomBed.setTextColor(Color.BLACK);
                ItemRoomBedCount.setTextColor(Color.BLACK);
            } else {
                itemRoomBed.setTextColor(Color.GRAY);
                ItemRoomBedCount.setTextColor(Color.GRAY);
            }
        }else if (v == itemRoomType){
            // A new PopListMenu is built on every tap. The item listener reads the popListMenu
            // field, so it dismisses whichever menu was created last.
            if (itemKaiguanRoomUse.isChecked()) {
                popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position also indexes premiseTypeBeanList, because
                        // stringList was filled from that list in the same order. For example,
                        // picking position 2 stores the key of the third bean.
                        String spaceType = (String) parent.getAdapter().getItem(position);
                        if (!TextUtils.isEmpty(spaceType)) {
                            itemRoomType.setText(spaceType);
                            PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);
                            roomType = premiseTypeBean.getKey();
                            popListMenu.dismiss();
                        }
                    }
                });
                popListMenu.addItems(stringList);
                popListMenu.showAsDropDown(itemRoomType);
            }else {
                // With the use checkbox unchecked, the menu never opens and a toast is shown
                // instead.
                showCustomToast("请先打开开关");
            }

        }else if (v == ItemRoomBedCount){
            if (KaiGuanRoomBed.isChecked()) {
                popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String spaceType = (String) parent.getAdapter().getItem(position);
                        if (!TextUtils.isEmpty(spaceType)) {
                            ItemRoomBedCount.setText(spaceType);
                            // bedCount is the one-based position of the chosen label in
                            // MoRen_Room_Beds: picking the first entry gives 1 and the third gives
                            // 3. The loop does not stop at a match, so a label that appears twice
                            // yields the later position.
                            for (int i = 0; i < ApartmentConst.MoRen_Room_Beds.length; i++) {
                                if (ApartmentConst.MoRen_Room_Beds[i].equals(spaceType)){
                                    bedCount = (i+1);
                                }
                            }
                            popListMenu.dismiss();
                        }
                    }
                });
                // The bed options come from a fixed array rather than the server, so this menu is
                // filled even before any fetch completes.
                popListMenu.addItems(ApartmentConst.MoRen_Room_Beds);
                popListMenu.showAsDropDown(ItemRoomBedCount);
            }else {
                showCustomToast("请先打开开关");
            }
        }else if (v == leftButton){
            finish();
        }
    }


    //修改房间费用
    private void commitRooms(String roomFees) {
        // Posts the fee to updateRoomFee for every room in roomIds under premisesId. The fee goes
        // out exactly as typed, without being parsed.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/updateRoomFee";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("fee", roomFees);
            // The header is set to JSON because the room ID list travels in the body, while the
            // other values go in the query string.
            params.setHeader("Content-Type", "application/json");
            try {
                // The body is assembled by hand as an object whose ids member is the JSON of
                // roomIds. Every JVM must support utf-8, so this catch is not expected to run.
                StringEntity stringEntity = new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(roomIds) + "}", "utf-8");
                params.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            // send is asynchronous: this method returns right after queuing the request, and the
            // callbacks below run once the response or failure arrives.
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("INIT_BED**************************" + result);
                                JSONObject object = new JSONObject(result);
                                // Success means a JSON code of 200. Any other code shows the
                                // server's message if one is present, and a generic toast
                                // otherwise.
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("编辑成功");
                                    finish();
                                } else {
                                    if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optString("message"));
                                    } else {
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                }
                                // stopProcess is called on both the parsed path and the
                                // JSONException path, so progress is dismissed even when the body
                                // is not a JSON object.
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("修改失败");
                        }
                    });
        }
    }



    //修改房间空调状态
    private void commitRoomsIfAir(String ifAir) {
        // Follows the same flow as commitRooms, but sends the "1" or "0" ifAir flag to
        // updateRoomIfAir instead of a fee.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/updateRoomIfAir";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("ifAir", ifAir);
            params.setHeader("Content-Type", "application/json");
            try {
                StringEntity stringEntity = new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(roomIds) + "}", "utf-8");
                params.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                // The result must parse as a JSON object. If it does not, the
                                // JSONException branch dismisses progress without any toast.
                                String result = responseInfo.result.toString();
                                Logs.log("INIT_BED**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("编辑成功");
                                    finish();
                                } else {
                                    if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optString("message"));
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
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("修改失败");
                        }
                    });
        }
    }



    //同时修改空调状态和房间费用
    private void commitRoomsAndIfAir(String roomFees, String ifAir) {
        // Sends both the fee and ifAir in one call to updateRoomIfAirAndFee. Unlike the
        // single-setting requests, it leaves the activity open on success.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/updateRoomIfAirAndFee";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("ifAir", ifAir);
            params.addQueryStringParameter("fee", roomFees);
            params.setHeader("Content-Type", "application/json");
            try {
                StringEntity stringEntity = new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(roomIds) + "}", "utf-8");
                params.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("INIT_BED**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("编辑成功");
                                } else {
                                    if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optString("message"));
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
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("修改失败");
                        }
                    });
        }
    }

    /**
     * premiseTypeBeanList and stringList are parallel: entry i of stringList is the display value
     * of bean i. The use-type picker relies on this to map a position back to a key.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<PremiseTypeBean>();
    private List<String> stringList = new ArrayList<String>();
    private PopListMenu popListMenu;
    /**
     * Holds the chosen bean's key, and stays -1 until the user picks a type.
     */
    private int roomType = -1;
    private Handler handler = new Handler();
    /**
     * Fetches the room use types for AppConstants.indexCollegeId by GET, sending only query
     * parameters and no body.
     */
    private void getHouseUseType() {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/setting/room/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    // getJSONArray throws if body is not an array. That lands in
                                    // the JSONException branch and leaves both lists unchanged.
                                    JSONArray body = object.getJSONArray("body");
                                    List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                                    if (data != null) {
                                        // An empty result only shows a toast and keeps the
                                        // previous contents; the lists are replaced only when data
                                        // has at least one item.
                                        if (data.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // Both lists are cleared and refilled together so that
                                            // their indexes stay aligned.
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(data);
                                            stringList.clear();
                                            for (PremiseTypeBean item : premiseTypeBeanList) {
                                                stringList.add(item.getValue());
                                            }
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optString("message"));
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
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * The one-based bed count chosen from the drop-down, -1 until a choice is made.
     */
    private int bedCount = -1;
    //修改宿舍可住人员的床位数
    private void commitRoomsBedCount(int bedCount) {
        // Sends the bed count to updateBedCount as a decimal string, so 4 becomes "4". The
        // parameter shadows the field of the same name, and onClick passes that field in.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/updateBedCount";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("bedCount", bedCount + "");
            params.setHeader("Content-Type", "application/json");
            try {
                StringEntity stringEntity = new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(roomIds) + "}", "utf-8");
                params.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                // Follows the same response handling as the other update requests:
                                // a 200 code shows success and finishes the activity, and any
                                // other code shows the server message or a generic toast.
                                Logs.log("INIT_BED**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("编辑成功");
                                    finish();
                                } else {
                                    if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optString("message"));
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
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("修改失败");
                        }
                    });
        }
    }

    //修改房间用途
    private void commitRoomsPurpose(int roomType) {
        // Sends the chosen type key to updateRoomPurpose in the same way, with the same ids body.
        // The key is the one the type picker took from premiseTypeBeanList.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/updateRoomPurpose";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("roomType", roomType + "");
            params.setHeader("Content-Type", "application/json");
            try {
                StringEntity stringEntity = new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(roomIds) + "}", "utf-8");
                params.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("INIT_BED**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("编辑成功");
                                    // Any single successful update closes the screen, so the
                                    // responses to any other requests sent in the same commit
                                    // arrive after the activity has started finishing.
                                    finish();
                                } else {
                                    if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optString("message"));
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
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("修改失败");
                        }
                    });
        }
    }
}
