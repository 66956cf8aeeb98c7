/*
 * Screen for changing several rooms at once: beds per room, a fee scale and a room use type,
 * applied to the floor IDs, room IDs and premises ID passed in the launching intent. On creation
 * it binds the views, registers itself as the click listener and fetches the available use types
 * from the server. That fetch fills two parallel lists, one of beans and one of their display
 * values; the use dropdown shows the values and maps a picked position back to a bean. Dropdown
 * picks write straight into a shared SetRoomMsgBean. The commit button adds the fee and ID lists
 * to that bean and posts it as JSON, closing the screen when the server returns code 200.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.SetRoomMsgBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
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
 * Description :批量修改房间信息
 */

public class OpenSetRoomMessageActivity extends NormalActivity {


    @Bind(com.brabeno.app.R.id.room_type)
    TextView roomType;
    @Bind(com.brabeno.app.R.id.room_fee)
    EditText roomFee;
    @Bind(com.brabeno.app.R.id.room_use)
    TextView roomUse;
    @Bind(com.brabeno.app.R.id.room_commit)
    TextView roomCommit;
    @Bind(R.id.left_button)
    ImageButton leftButton;

    /**
     * Request body built up across clicks: dropdown picks set the bed count and room type, and
     * commit sets the fee and ID lists. It is serialised whole in commitRooms and outlives each
     * click, so values from an earlier attempt stay in it.
     */
    private SetRoomMsgBean setRoomMsgBean;

    /**
     * Floor IDs from the intent; they are copied onto the request only when non-null and
     * non-empty.
     */
    private ArrayList<String> floorIds;

    private ArrayList<String> roomIds;

    private String premisesId;

    /**
     * The dropdown currently shown; it is replaced on each click of either selector and dismissed
     * from inside its own item listener.
     */
    private PopListMenu popListMenu;

    /**
     * Parallel lists filled together by getHouseUseType: entry i of stringList is the display
     * value of entry i of premiseTypeBeanList.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.brabeno.app.R.layout.open_set_room_msg_layout);
        // Binding must follow setContentView so the views exist to be looked up.
        ButterKnife.bind(this);

        floorIds = getIntent().getStringArrayListExtra("floorIds");
        roomIds = getIntent().getStringArrayListExtra("roomIds");
        premisesId = getIntent().getStringExtra("premisesId");

        initViews();
    }

    private void initViews() {
        setRoomMsgBean = new SetRoomMsgBean();
        roomType.setOnClickListener(this);
        roomUse.setOnClickListener(this);
        roomCommit.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        // The fetch is asynchronous; until it succeeds, stringList is empty and the use dropdown
        // shows no items.
        getHouseUseType();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == roomType) {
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

                        // The bed count is the 1-based index of the picked label in
                        // MoRen_Room_Beds; picking the label at index 2 sets 3 beds. The loop does
                        // not stop early, so with duplicate labels the last match wins.
                        for (int i = 0; i < ApartmentConst.MoRen_Room_Beds.length; i++) {

                            if (ApartmentConst.MoRen_Room_Beds[i].equals(spaceType)) {
                                setRoomMsgBean.setOneRoomBedCount(i+1);

                            }

                        }

                        // Dismissal happens only for a non-empty pick, so an empty entry leaves
                        // the dropdown open.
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
                        // The clicked position indexes the bean list directly, which depends on it
                        // matching stringList entry for entry.
                        PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);
                        setRoomMsgBean.setRoomType(premiseTypeBean.getKey());

                        popListMenu.dismiss();
                    }
                }
            });
            popListMenu.addItems(stringList);
            popListMenu.showAsDropDown(roomUse);


        } else if (v == roomCommit) {
            // The text shown in the views, not the bean, decides below whether anything was
            // changed.
            String roomTypes = roomType.getText().toString();
            String roomFees = roomFee.getText().toString();
            String roomUses = roomUse.getText().toString();

            if (!TextUtils.isEmpty(roomFees)) {
                try {
                    // A value such as "12.5" or "abc" throws NumberFormatException, and the toast
                    // then ends the commit before anything is sent. An empty fee leaves the bean's
                    // fee as it was.
                    setRoomMsgBean.setFeeScale(Integer.valueOf(roomFees));
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的收费标准");
                    return;
                }
            }
            if (floorIds != null && floorIds.size() > 0) {
                setRoomMsgBean.setFloorIds(floorIds);
            }
            if (roomIds != null && roomIds.size() > 0) {
                setRoomMsgBean.setRoomIds(roomIds);
            }


            // Nothing is sent only when all three fields are blank; any one filled value is enough
            // to commit.
            if (TextUtils.isEmpty(roomTypes) && TextUtils.isEmpty(roomFees) && TextUtils.isEmpty(roomUses)) {
                showCustomToast("请修改相应数据");
            } else {
                commitRooms();
            }

        } else if (v == leftButton) {
            finish();
        }
    }

    /**
     * 初始化修改房间信息
     */
    private void commitRooms() {
        if (TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
        }else {
            // The progress indicator started here is stopped on every callback path, including a
            // JSON parse error.
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/initBed";
            RequestParams params = HttpTools.getRequestParams();

            // User and token IDs travel in the query string, while the bean goes as the JSON body.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                // The bean is serialised to JSON and encoded as UTF-8, which every Java platform
                // supports.
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(setRoomMsgBean), "utf-8"));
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
                        // Code 200 means success: toast and close. Otherwise the server's code and
                        // message are shown if both are present, or a generic failure toast if
                        // not.
                        if (object != null && object.has("code") &&
                                object.optInt("code") == 200) {
                            showCustomToast("编辑成功");
                            finish();
                        } else if (object != null && object.has("code")
                                && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " +
                                    object.optString("message"));

                        } else {
                            showCustomToast("发送失败，稍后请重试");

                        }
                        stopProcess();
                    } catch (JSONException e1) {
                        stopProcess();
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failures, as opposed to error codes in a reply, land here.
                    stopProcess();
                    showCustomToast("修改失败");
                }
            });
        }
    }

    /**
     * 获取房间户型
     */
    private void getHouseUseType() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/setting/room/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Types are requested per college, using the globally stored current college ID.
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
                    if (object != null && object.has("code") &&
                            object.optInt("code") == 200) {

                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            // The body array becomes PremiseTypeBean objects. A null result leaves
                            // both lists unchanged and shows no toast.
                            List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);

                            if (data != null) {
                                if (data.size() <= 0) {
                                    // An empty result keeps the lists from any earlier fetch.
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // Both lists are cleared and refilled in the same pass, which
                                    // keeps them aligned by position.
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


                    } else if (object != null && object.has("code")
                            && object.has("message")) {
                        // A non-200 code with a message is shown as "code : message", for example
                        // "500 : error".
                        showCustomToast(object.optInt("code") + " : " +
                                object.optString("message"));

                    } else {
                        showCustomToast("发送失败，稍后请重试");

                    }
                    stopProcess();
                } catch (JSONException e1) {
                    stopProcess();
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

}
