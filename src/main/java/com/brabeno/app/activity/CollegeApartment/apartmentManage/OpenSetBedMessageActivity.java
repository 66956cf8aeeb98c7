/*
 * Lets a dormitory manager submit bed-initialisation settings for one building: beds per room
 * chosen from a fixed list, a fee, and a room use loaded from the server. onCreate reads the floor
 * ids and building id from the intent, binds the views, and starts the room-use request, whose
 * answer fills two parallel lists. Clicks on the type and use fields open pop-up menus that write
 * the choice into a shared SetRoomMsgBean. The commit button checks the fee, then posts that bean
 * as JSON, and a response code of 200 closes the activity.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.SetRoomMsgBean;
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

/**
 * 初始化床位
 */
public class OpenSetBedMessageActivity extends NormalActivity {

    /**
     * Kept index-aligned with stringList, which holds each bean's value in the same order, so a
     * menu position picked from stringList also indexes this list.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    @Bind(R.id.room_type)
    TextView roomType;
    @Bind(R.id.room_fee)
    EditText roomFee;
    @Bind(R.id.room_use)
    TextView roomUse;
    @Bind(R.id.room_commit)
    TextView roomCommit;
    private PopListMenu popListMenu;
    /**
     * Collects the user's choices and is serialised whole as the request body; anything never
     * chosen keeps the bean's default.
     */
    private SetRoomMsgBean setRoomMsgBean;
    private ArrayList<String> floorIds;
    private String premisesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_set_room_msg_layout);
        ButterKnife.bind(this);
        // Either extra may be absent and come back null; both are handled later, at commit time.
        floorIds = getIntent().getStringArrayListExtra("floorIds");
        premisesId = getIntent().getStringExtra("premisesId");
        initViews();
    }

    private void initViews() {
        // The bean must exist before the listeners are attached, because every menu selection
        // writes into it.
        setRoomMsgBean = new SetRoomMsgBean();
        roomType.setOnClickListener(this);
        roomUse.setOnClickListener(this);
        roomCommit.setOnClickListener(this);
        // Fires on creation; until it answers, the room-use menu has no entries.
        getHouseUseType();
    }

    /**
     * 点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == roomType) {
            // A fresh menu is built on each click and replaces the field, so the item listener's
            // dismiss call acts on the menu currently shown.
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
                        roomType.setText(spaceType);
                        // The bed count is the matched position plus one, so picking the third
                        // entry of MoRen_Room_Beds sets 3 beds per room.
                        for (int i = 0; i < ApartmentConst.MoRen_Room_Beds.length; i++) {
                            if (spaceType.equals(ApartmentConst.MoRen_Room_Beds[i])) {
                                setRoomMsgBean.setOneRoomBedCount((i + 1));
                            }
                        }
                        popListMenu.dismiss();
                    }
                }
            });
            popListMenu.addItems(ApartmentConst.MoRen_Room_Beds);
            popListMenu.showAsDropDown(roomType);
        } else if (v == roomUse) {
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
                        roomUse.setText(spaceType);
                        // Valid only because stringList was filled from premiseTypeBeanList in the
                        // same order; the bean's key is what gets sent, not the label shown.
                        PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);
                        setRoomMsgBean.setRoomType(premiseTypeBean.getKey());
                        popListMenu.dismiss();
                    }
                }
            });
            popListMenu.addItems(stringList);
            popListMenu.showAsDropDown(roomCommit);
        } else if (v == roomCommit) {//设置宿舍（房间）数据
            String roomTypes = roomType.getText().toString();
            String roomFees = roomFee.getText().toString();
            String roomUses = roomUse.getText().toString();
            // An empty fee leaves feeScale unset; text that is not an integer, such as "12.5" or
            // "abc", stops the commit with a toast before the floor ids are set.
            if (!TextUtils.isEmpty(roomFees)) {
                try {
                    setRoomMsgBean.setFeeScale(Integer.valueOf(roomFees));
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的费用");
                    return;
                }
            }
            // A null or empty floorIds leaves the bean's floor list unset rather than sending an
            // empty one.
            if (floorIds != null && floorIds.size() > 0) {
                setRoomMsgBean.setFloorIds(floorIds);//单元ID
            }
            // Only all three fields empty blocks submission; for example, a fee of "300" alone is
            // posted with the bean's default bed count and room type.
            if ((TextUtils.isEmpty(roomTypes)) && (TextUtils.isEmpty(roomFees)) && (TextUtils.isEmpty(roomUses))) {
                showCustomToast("请修改相应数据");
            } else {
                commitRooms();
            }
        }
    }

    /**
     * 提交宿舍（房间）初始化设置
     */
    private void commitRooms() {
        // Without a building id no request is made.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/initBed";//宿舍管理员/初始化床位信息
            // User and token ids travel as query parameters, while the bean goes in the body as
            // UTF-8 JSON.
            com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//用户ID
            params.addQueryStringParameter("premisesId", premisesId);//楼宇ID
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                StringEntity json = null;
                json = new StringEntity(JSONBuilder.getBuilder().toJson(setRoomMsgBean), "utf-8");//数据
                params.setBodyEntity(json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = "";
                        result = responseInfo.result.toString();
                        Logs.log("INIT_BED**************************" + result);
                        JSONObject object = new JSONObject(result);

                        // Success closes the activity; otherwise the server's code and message are
                        // shown if both are present, else a generic retry message. stopProcess
                        // runs on every branch, including after finish.
                        if (null != object && object.has("code") && 200 == object.optInt("code")) {
                            finish();

                        } else if (null != object && object.has("code") && object.has("message")) {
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
                    showCustomToast("修改失败");
                }
            });
        }

    }

    /**
     * 获取房间用途类型
     */
    private void getHouseUseType() {
        // The progress indicator is hidden again in every callback path below.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/setting/room/type/get";
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The room-use types are requested for the college held in AppConstants.indexCollegeId.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = "";
                    result = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + result);
                    JSONObject object = new JSONObject(result);
                    List<PremiseTypeBean> data = null;
                    if (null != object && object.has("code") && 200 == object.optInt("code")) {
                        // A missing body or an empty array only shows a toast, leaving the earlier
                        // lists untouched.
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                            if (null != data) {
                                if (data.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // Both lists are replaced together, so their indexes stay
                                    // matched for the room-use menu.
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(data);
                                    stringList.clear();
                                    for (PremiseTypeBean i : premiseTypeBeanList) {
                                        stringList.add(i.getValue());
                                    }
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (null != object && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Invalid JSON only hides the progress indicator, so the menu keeps whatever
                    // it held before.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the lists stay as they were, possibly empty, and an error
                // toast is shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
