/*
 * A form screen that creates a new room or edits an existing one and sends it to the server as
 * JSON. onCreate reads the building, floor, direction and optional Room from the Intent, binds
 * views and pre-fills the form. Whether a Room was passed decides the title, the prefilled values
 * and which request the header's right text sends. Each onResume fetches the space-type list into
 * a shared list, and the drop-down popup reads that list when it opens. Validation runs before any
 * request, and a successful save closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.PopObjListMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或编辑房间Activity
 */

public class HouseManageRoomAddActivity extends NormalActivity {
    /**
     * The three header widgets use ids from other R classes than the form fields; the generated
     * binder must use the same ids.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.room_num)
    EditText roomNum;
    /**
     * Despite its name, this field's text is read and written as the room's ratio, and on save it
     * must parse as a number no greater than 10.
     */
    @Bind(R.id.room_longth)
    EditText roomLongth;
    @Bind(R.id.room_width)
    EditText roomWidth;
    @Bind(R.id.room_area)
    EditText roomArea;
    @Bind(R.id.room_elec_num)
    EditText roomElecNum;
    @Bind(R.id.room_water_num)
    EditText roomWaterNum;
    @Bind(R.id.room_elec_saomiao)
    TextView roomElecSaomiao;
    @Bind(R.id.room_water_saomiao)
    TextView roomWaterSaomiao;
    @Bind(R.id.door_direction_name_value)
    TextView doorDirectionNameValue;
    @Bind(R.id.window_direction_name_value)
    TextView windowDirectionNameValue;

    /**
     * Both ids arrive as Intent extras; premisesId is required on create and is also sent as a
     * query parameter, while floorId is only copied into the new Room.
     */
    private String premisesId;
    private String floorId;
    /**
     * Defaults to -1 when the Intent has no "direction" extra, and createRoom copies it unchanged
     * into the Room's position.
     */
    private int direction = -1;
    /**
     * Non-null only in edit mode; its presence chooses the title, the prefill in initViews and
     * upDateRoom over createRoom, and upDateRoom mutates it in place.
     */
    private Room roomBasic;
    @Bind(R.id.room_space_type)
    TextView roomSpaceType;

    private PopObjListMenu popListMenu;
    /**
     * Holds -1 until a popup item is picked or an edited Room supplies its type; upDateRoom only
     * sends it when above 0, createRoom sends whatever it holds.
     */
    private int spaceTypes = -1;//房间类型Id
    /**
     * Filled by getSpaceType's callback and handed to the popup each time it opens, so it stays
     * empty until the first fetch succeeds.
     */
    private List<PremiseTypeBean> list = new ArrayList<PremiseTypeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_room_add_layout);
        // Must run before initViews and before onResume's initTitle, since the bound fields are
        // null until then.
        ButterKnife.bind(this);
        direction = getIntent().getIntExtra("direction", -1);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        roomBasic = (Room) getIntent().getSerializableExtra("roomBasic");
        initViews();
    }

    /**
     * Runs on first start and again after returning from CaptureActivity, so the space-type fetch
     * repeats and a fresh popup replaces the old one each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        getSpaceType();
        initPop();
    }

    /**
     * Builds the space-type popup with an empty dismiss listener; the items are not set here but
     * when onClick opens it.
     */
    private void initPop() {
        popListMenu = new PopObjListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is taken as a PremiseTypeBean; its value is the label shown and
                // its key becomes spaceTypes.
                PremiseTypeBean premiseTypeBean = (PremiseTypeBean) parent.getAdapter().getItem(position);
                if (premiseTypeBean != null) {
                    if (!TextUtils.isEmpty(premiseTypeBean.getValue())) {
                        roomSpaceType.setText(premiseTypeBean.getValue());
                    }
                    // The key is stored even when the label is empty, in which case the field
                    // keeps its previous text.
                    spaceTypes = premiseTypeBean.getKey();
                    popListMenu.dismiss();
                }
            }
        });
    }


    /**
     * Chooses between the edit and add titles by whether a Room was passed in.
     */
    private void initTitle() {
        if (roomBasic != null) {
            titleTxt.setText("编辑房间");
        } else {
            titleTxt.setText("添加房间");
        }

    }

    /**
     * Registers this activity as click listener for all clickable widgets, then copies an edited
     * Room's fields into the form. Text fields are only filled when the stored value is non-empty,
     * and the space type name only when its id is above 0.
     */
    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        roomSpaceType.setOnClickListener(this);
        roomElecSaomiao.setOnClickListener(this);
        roomWaterSaomiao.setOnClickListener(this);
        doorDirectionNameValue.setOnClickListener(this);
        windowDirectionNameValue.setOnClickListener(this);
        if (roomBasic != null) {
            if (!TextUtils.isEmpty(roomBasic.getRoomNum()))
                roomNum.setText(roomBasic.getRoomNum());
            if (roomBasic.getSpaceType() > 0 && !TextUtils.isEmpty(roomBasic.getSpaceTypeName()))
                roomSpaceType.setText(roomBasic.getSpaceTypeName());
            // Ratio and area are converted by string concatenation and set without an emptiness
            // check, unlike the text values around them.
            roomLongth.setText(roomBasic.getRatio() + "");
            roomArea.setText(roomBasic.getArea() + "");
            if (!TextUtils.isEmpty(roomBasic.getElectricity()))
                roomElecNum.setText(roomBasic.getElectricity());
            if (!TextUtils.isEmpty(roomBasic.getWater()))
                roomWaterNum.setText(roomBasic.getWater());
            if (!TextUtils.isEmpty(roomBasic.getDoorPosition()))
                doorDirectionNameValue.setText(roomBasic.getDoorPosition());
            if (!TextUtils.isEmpty(roomBasic.getWindowPosition()))
                windowDirectionNameValue.setText(roomBasic.getWindowPosition());
            // Copying the stored type lets an edit keep its current space type when the user does
            // not open the popup.
            spaceTypes = roomBasic.getSpaceType();
        }
    }

    /**
     * The checks are separate ifs rather than else-ifs; since v is one view, at most one branch
     * runs after the parent's handler.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
        // The header's right text is the save action: update in edit mode, create otherwise.
        if (v == rightText) {
            if (roomBasic != null) {
                upDateRoom();
            } else {
                createRoom();
            }
        }
        // Toggles the popup: a second tap closes it, otherwise the current list is loaded into it
        // and it opens below the field.
        if (v == roomSpaceType) {
            if (popListMenu != null) {
                if (popListMenu.isShowing()) {
                    popListMenu.dismiss();
                } else {
                    popListMenu.addListItems(list);
                    popListMenu.showAsDropDown(roomSpaceType);
                }
            } else {
                // Covers a click arriving before initPop has run, building the popup on demand so
                // the calls below have an instance.
                initPop();
                popListMenu.addListItems(list);
                popListMenu.showAsDropDown(roomSpaceType);
            }

        }
        // Both scan buttons start the capture screen with a plain startActivity, so nothing here
        // reads a result back into the meter fields.
        if (v == roomElecSaomiao) {
            startActivity(new Intent(this, CaptureActivity.class));
        }
        if (v == roomWaterSaomiao) {
            startActivity(new Intent(this, CaptureActivity.class));
        }
        // Both direction pickers pass four names with codes "1" to "4" in the same order to
        // showSelectDialog along with the field to show the choice.
        if (v == doorDirectionNameValue) {
            final String[] names = {"东", "南", "西", "北"};
            final String[] codes = {"1", "2", "3", "4"};
            showSelectDialog(names, codes, doorDirectionNameValue);
        }
        if (v == windowDirectionNameValue) {
            final String[] names = {"东", "南", "西", "北"};
            final String[] codes = {"1", "2", "3", "4"};
            showSelectDialog(names, codes, windowDirectionNameValue);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: building id present, space
     * type chosen, then area, then ratio. Only then is a new Room built from the non-empty fields
     * and POSTed.
     */
    private void createRoom() {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(roomSpaceType.getText().toString())) {
            showCustomToast("空间类别不能为空");
            return;
        }
        // Area is optional, but when given it must parse, stay below 100000000 and be at most 11
        // characters; for example "99999999.99" passes while "100000000" fails on value and
        // "1.1234567890" fails on length.
        if (!TextUtils.isEmpty(roomArea.getText())) {
            String areas = roomArea.getText().toString();
            if (isBadNumber(areas) || Double.valueOf(areas) >= 100000000 || areas.length() > 11) {
                showCustomToast("面积输入有误");
                return;
            }
        }
        // Double.valueOf accepts ".5" and "1.", so a leading or trailing dot is rejected
        // separately here; this check only exists on create.
        if (((!TextUtils.isEmpty(roomArea.getText().toString()) && roomArea.getText().toString().startsWith("."))
                || (!TextUtils.isEmpty(roomArea.getText().toString()) && roomArea.getText().toString().endsWith(".")))) {
            showCustomToast("面积输入有误");
        } else if (!TextUtils.isEmpty(roomLongth.getText()) && (isBadNumber(roomLongth.getText().toString()) || Double.valueOf(roomLongth.getText().toString()) > 10)) {
            showCustomToast("比例输入有误");
        } else {
            // This local Room shadows the field, so the activity's own roomBasic stays null during
            // a create.
            Room roomBasic = new Room();
            if (!TextUtils.isEmpty(roomNum.getText().toString()))
                roomBasic.setRoomNum(roomNum.getText().toString());
            if (!TextUtils.isEmpty(roomLongth.getText().toString()))
                roomBasic.setRatio(Double.valueOf(roomLongth.getText().toString()));
            if (!TextUtils.isEmpty(roomArea.getText().toString()))
                roomBasic.setArea(Double.valueOf(roomArea.getText().toString()));
            if (!TextUtils.isEmpty(roomElecNum.getText().toString()))
                roomBasic.setElectricity(roomElecNum.getText().toString());
            if (!TextUtils.isEmpty(roomWaterNum.getText().toString()))
                roomBasic.setWater(roomWaterNum.getText().toString());
            if (!TextUtils.isEmpty(doorDirectionNameValue.getText().toString()))
                roomBasic.setDoorPosition(doorDirectionNameValue.getText().toString());
            if (!TextUtils.isEmpty(windowDirectionNameValue.getText().toString()))
                roomBasic.setWindowPosition(windowDirectionNameValue.getText().toString());
            roomBasic.setFloor(floorId);
            roomBasic.setPremisesId(premisesId);
            roomBasic.setSpaceType(spaceTypes);
            roomBasic.setPosition(direction);
            showProcess();
            String mySendNoteUrl = "http://api.campus-service.example:8080/api/app/houseManage/room/create";
            // userId and tokenId come from the shared logged-in user and token in AppConstants.
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.setHeader("Content-Type", "application/json");
            try {
                // The Room's JSON is wrapped by hand in an object under the key "roomBasic" before
                // being sent as a UTF-8 body.
                params.setBodyEntity(new StringEntity("{" + "\"roomBasic\"" + ":" + JSONBuilder.getBuilder().toJson(roomBasic) + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    try {
                        String result = responseInfo.result.toString();
                        // Only a response with code 200 shows the success toast and closes the
                        // screen; any other code leaves the form open with no message.
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code")) {
                            if (object.optInt("code") == 200) {
                                showCustomToast("添加成功");
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON only logs the stack trace; the progress
                        // indicator was already stopped above.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("创建失败");
                }
            });
        }


    }

    /**
     * Edits the passed-in Room in place and PUTs it, using the Room's own building id instead of
     * the Intent extra. Validation matches createRoom except that the leading or trailing dot
     * check on area is not done here.
     */
    private void upDateRoom() {
        if (TextUtils.isEmpty(roomBasic.getPremisesId())) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(roomSpaceType.getText().toString())) {
            showCustomToast("空间类别不能为空");
            return;
        }
        if (!TextUtils.isEmpty(roomArea.getText())) {
            String areas = roomArea.getText().toString();
            if (isBadNumber(areas) || Double.valueOf(areas) >= 100000000 || areas.length() > 11) {
                showCustomToast("面积输入有误");
                return;
            }
        }
        if (!TextUtils.isEmpty(roomLongth.getText()) && (isBadNumber(roomLongth.getText().toString()) || Double.valueOf(roomLongth.getText().toString()) > 10)) {
            showCustomToast("比例输入有误");
        } else {
            // Room number is the one field written back as "" when emptied; the other text fields
            // below only overwrite when non-empty, so clearing them keeps the stored value.
            if (!TextUtils.isEmpty(roomNum.getText().toString()))
                roomBasic.setRoomNum(roomNum.getText().toString());
            else
                roomBasic.setRoomNum("");
            if (!TextUtils.isEmpty(roomLongth.getText().toString()))
                roomBasic.setRatio(Double.valueOf(roomLongth.getText().toString()));
            if (!TextUtils.isEmpty(roomArea.getText().toString()))
                roomBasic.setArea(Double.valueOf(roomArea.getText().toString()));
            if (!TextUtils.isEmpty(roomElecNum.getText().toString()))
                roomBasic.setElectricity(roomElecNum.getText().toString());
            if (!TextUtils.isEmpty(roomWaterNum.getText().toString()))
                roomBasic.setWater(roomWaterNum.getText().toString());
            if (!TextUtils.isEmpty(doorDirectionNameValue.getText().toString()))
                roomBasic.setDoorPosition(doorDirectionNameValue.getText().toString());
            if (!TextUtils.isEmpty(windowDirectionNameValue.getText().toString()))
                roomBasic.setWindowPosition(windowDirectionNameValue.getText().toString());
            // Keeps the stored type unless a popup choice or the prefilled id is above 0.
            if (spaceTypes > 0)
                roomBasic.setSpaceType(spaceTypes);
            showProcess();
            String mySendNoteUrl = "http://api.campus-service.example:8080/api/app/houseManage/room/update";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", roomBasic.getPremisesId());
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity("{" + "\"roomBasic\"" + ":" + JSONBuilder.getBuilder().toJson(roomBasic) + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code")) {
                            if (object.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                finish();
                            } else if (object.has("message")) {
                                showCustomToast(object.optString("message"));
                            }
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
     * 获取房间空间类型
     */
    private void getSpaceType() {
        // Loads the space types for the current college and replaces list with them. Each branch
        // of onSuccess and onFailure stops the progress indicator opened at the start.
        showProcess();
        String mySendNoteUrl = "http://api.campus-service.example:8080/api/app/apartment/setting/space/type/get";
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
                    // A 200 code with a "body" array fills the list; a response with code and
                    // message shows both, and any other response shows a generic error.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                            // An empty or null result leaves the previous contents of list in
                            // place rather than clearing it.
                            if (data != null && data.size() > 0) {
                                list.clear();
                                list.addAll(data);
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
     * Reports whether s fails Double.valueOf, so "12a" gives true and "3.5" gives false; empty
     * strings also give true, though callers check emptiness first.
     */
    private static boolean isBadNumber(String s) {
        try {
            Double.valueOf(s);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
