/*
 * Shows a summary of the bed a student picked to move to, collects a reason, and sends a
 * change-room application to the server. onCreate reads the building name, floor, room and bed
 * from the Intent extras, then binds the views. initViews builds the labels from those values.
 * onClick handles back, reselect, the payment-row toggles and confirm. Confirm turns the reason
 * and the new bed id into a JSON body for saveSelcetBed, which posts it. The screen finishes with
 * result 1102 when the server answers code 200. Back or reselect finishes it with 1103, so the
 * calling screen can tell the two apart.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomChoice;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomGoodsActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity relies on NormalActivity for context, dialog, the toast helper and the progress
 * indicator. None of them are declared here.
 */
public class ChangeRoomRequestThing extends NormalActivity {
    private String collegeId;
    private String premisesId;
    private String areaPremisesName;
    private CanChoiceFloorAndBedCount canChoiceFloor;
    /**
     * These values are all read from the Intent. Only the building name, floor holder, selected
     * room and selected bed feed the labels and the request.
     */
    private String orderId;
    private Room selectRoom;
    private BedList selectBed;
    private BedList oldSelectBed;
    private Room oldSelectRoom;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.area_premise)
    TextView areaPremise;
    @Bind(R.id.air_img)
    TextView airImg;
    @Bind(R.id.floor_num)
    TextView floorNum;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.bed_num)
    TextView bedNum;
    @Bind(R.id.current_bed_num)
    TextView currentBedNum;
    @Bind(R.id.fee_danwei)
    TextView feeDanwei;
    @Bind(R.id.chong_fee)
    TextView chongFee;
    @Bind(R.id.pay_fee)
    TextView payFee;
    @Bind(R.id.weixin_icon)
    ImageView weixinIcon;
    @Bind(R.id.chongzhi_weixin_state)
    TextView chongzhiWeixinState;
    @Bind(R.id.zhifubao_icon)
    ImageView zhifubaoIcon;
    @Bind(R.id.chongzhi_zhifubao_state)
    TextView chongzhiZhifubaoState;
    @Bind(R.id.reselect_room)
    TextView reselectRoom;
    @Bind(R.id.request_pay)
    TextView requestPay;
    @Bind(R.id.chongzhi_weixin_state_layout)
    RelativeLayout chongzhiWeixinStateLayout;
    @Bind(R.id.chongzhi_zhifubao_state_layout)
    RelativeLayout chongzhiZhifubaoStateLayout;
    @Bind(R.id.select_room_layout)
    LinearLayout selectRoomLayout;
    @Bind(R.id.air_pay_layout)
    LinearLayout airPayLayout;
    @Bind(R.id.change_room_reason)
    EditText changeRoomReason;
    @Bind(R.id.bed_has_person)
    TextView bedHasPerson;
    /**
     * Defaults to -1 when the caller passes no extra.
     */
    private int ifOpenReserveGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_request_thing_layout);
        // Binding must come after setContentView, because the binder looks the ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        premisesId = getIntent().getStringExtra("premisesId");
        areaPremisesName = getIntent().getStringExtra("areaPremisesName");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", -1);
        selectRoom = (Room) getIntent().getSerializableExtra("selectRoom");
        oldSelectRoom = (Room) getIntent().getSerializableExtra("oldSelectRoom");
        selectBed = (BedList) getIntent().getSerializableExtra("selectBed");
        oldSelectBed = (BedList) getIntent().getSerializableExtra("oldSelectBed");
        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("canChoiceFloor");
        orderId = getIntent().getStringExtra("orderId");
        // initViews runs last because it reads the extras parsed just above. Any extra that is
        // missing arrives as null, and initViews falls back to empty labels.
        initViews();
    }

    /**
     * Builds the full bed label by joining each present part with "-". For example, building
     * "East", floor "3", room "301" and bed "2" give "East-3-301-2". A missing part is skipped. If
     * the building name is missing but the floor is present, the result starts with "-3".
     */
    private void initViews() {
        String current = "";
        if (!TextUtils.isEmpty(areaPremisesName)) {
            areaPremise.setText(areaPremisesName);
            current += areaPremisesName;
        } else {
            areaPremise.setText("");
        }
        // The floor comes from canChoiceFloor, not from the selected room.
        if (canChoiceFloor != null && !TextUtils.isEmpty(canChoiceFloor.getFloorNum())) {
            String floor = canChoiceFloor.getFloorNum();
            floorNum.setText(floor);
            current += ("-" + floor);
        } else {
            floorNum.setText("");
        }
        if (selectRoom != null && !TextUtils.isEmpty(selectRoom.getRoomNum())) {
            String room = selectRoom.getRoomNum();
            roomNum.setText(room);
            current += ("-" + room);
            // The air icon is shown only when ifAir is 1. When the room itself is missing, the
            // icon keeps its layout default.
            if (selectRoom.getIfAir() == 1) {
                airImg.setVisibility(View.VISIBLE);
            } else {
                airImg.setVisibility(View.GONE);
            }
        } else {
            roomNum.setText("");
        }
        // bed holds the bed-number text. The current-location label already includes the number,
        // so the bunk-type suffix added below shows only in bedNum.
        String  bed = "";
        if (selectBed != null && !TextUtils.isEmpty(selectBed.getBedNum())) {
            bed = selectBed.getBedNum();
            current += ("-" + bed);
        }
        // upAndDown values 1 to 4 append "-上铺", "-下铺", "-单床" or "-组合床" (upper bunk, lower bunk,
        // single bed, combined bed). Any other value adds nothing. With no bed number, the label
        // becomes just the suffix, for example "-上铺".
        if (selectBed != null) {
            if (selectBed.getUpAndDown() == 1) {
                bed += "-上铺";
            } else if (selectBed.getUpAndDown() == 2) {
                bed += "-下铺";
            } else if (selectBed.getUpAndDown() == 3) {
                bed += "-单床";
            } else if (selectBed.getUpAndDown() == 4) {
                bed += "-组合床";
            }
        }

        // An occupied bed shows its occupant's name only when the nested student and name are
        // present. Otherwise bedHasPerson keeps its layout text. "无" (none) is written only when
        // the bed is missing or ifAlreadyUse is not 1.
        if (selectBed != null && selectBed.getIfAlreadyUse() == 1) {
            if (selectBed.getBedStudent() != null) {
                OrganStudentBean organStudentBean = selectBed.getBedStudent().getOrganStudentBean();
                if (organStudentBean != null && !TextUtils.isEmpty(organStudentBean.getName())) {
                    bedHasPerson.setText(organStudentBean.getName());
                }
            }
        } else {
            bedHasPerson.setText("无");
        }
        if (!TextUtils.isEmpty(bed)) {
            bedNum.setText(bed);
        } else {
            bedNum.setText("");
        }
        if (!TextUtils.isEmpty(current)) {
            currentBedNum.setText(current);
        } else {
            currentBedNum.setText("");
        }
        // The payment section is always hidden here, and the confirm button is relabelled "确认选择"
        // (confirm selection). So the payment toggles in onClick act on views that are not shown.
        airPayLayout.setVisibility(View.GONE);
        requestPay.setText("确认选择");
    }

    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.chongzhi_weixin_state_layout, R.id.chongzhi_zhifubao_state_layout, R.id.reselect_room, R.id.request_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                // Result 1103 is shared by back, reselect and the hardware back key. The caller
                // gets the same code whichever one the user uses.
                setResult(1103);
                finish();
                break;
            // Keeps exactly one payment-state label visible: tapping a row shows its own label and
            // hides the other.
            case R.id.chongzhi_weixin_state_layout:
                chongzhiZhifubaoState.setVisibility(View.GONE);
                chongzhiWeixinState.setVisibility(View.VISIBLE);
                break;
            case R.id.chongzhi_zhifubao_state_layout:
                chongzhiZhifubaoState.setVisibility(View.VISIBLE);
                chongzhiWeixinState.setVisibility(View.GONE);
                break;
            case R.id.reselect_room:
                setResult(1103);
                finish();
                break;
            case R.id.request_pay:
                // The reason is the only required input. An empty field shows a toast and returns
                // before any request is built.
                if (TextUtils.isEmpty(changeRoomReason.getText())) {
                    showCustomToast("请输入换宿原因");
                    return;
                }
                ChangeRoomChoice choiceRoom = new ChangeRoomChoice();
                // The new bed id is set only when a bed with a non-empty id was passed in.
                // Otherwise the body is sent without it.
                if (selectBed != null && !TextUtils.isEmpty(selectBed.getId())){
                    choiceRoom.setAfterBedId(selectBed.getId());
                }
                choiceRoom.setReason(changeRoomReason.getText().toString());
                // The result code is not set here. saveSelcetBed sets it asynchronously when the
                // server responds.
                saveSelcetBed(choiceRoom);
                break;
            default:
                break;
        }

    }

    private void saveSelcetAirBed(ChoiceRoom choiceRoom, boolean isselect) {
        if (isselect) {
            CustomDialog(context, "提示", "是否前往寝具用品购买?", 0);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        dialog.dismiss();
                        showCustomToast("操作成功");
                        setResult(1102);
                        finish();
                    }
                    return false;
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChangeRoomRequestThing.this, SelectRoomGoodsActivity.class).putExtra("type", 1));
                    dialog.dismiss();
                    setResult(1102);
                    finish();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showCustomToast("操作成功");
                    setResult(1102);
                    finish();
                }
            });
        } else {
            showCustomToast("操作成功");
            setResult(1102);
            finish();
        }

    }

    /**
     * Handles back on key-up, so it always finishes with 1103 and reports the key as consumed.
     * Other keys return false and get no handling here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isCosumenBackKey();
        }
        return false;
    }

    private boolean isCosumenBackKey() {
        setResult(1103);
        finish();
        return true;
    }

    /**
     * 换宿申请
     *
     * @param choiceRoom
     */
    private void saveSelcetBed(ChangeRoomChoice choiceRoom) {
        // The progress indicator shown here is stopped on every response path: success, server
        // error, unparseable JSON and network failure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/onLineChangeRoom/sendApply";
        // The user and token come from the shared AppConstants.TOKENINFO, so that value must be
        // set before this screen is used. Otherwise getUserId fails.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The query string carries the identity, while the change details travel as a JSON body.
        // The Content-Type header tells the server to parse that body as JSON.
        params.setHeader("Content-Type", "application/json");
        try {
            // If the UTF-8 encoding fails, the exception is only printed, and the request still
            // goes out without a body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoom), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Success requires a "code" key equal to 200. A response with any
                            // other code, or with none, stays on the screen so the user can retry.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("操作成功");
                                setResult(1102);
                                finish();
                            } else {
                                // The server's message is shown only when both "code" and
                                // "message" are present. Otherwise a generic "try again later"
                                // toast is shown.
                                if (object != null && object.has("code")
                                        && object.has("message")) {
                                    showCustomToast(object.optString("message"));
                                } else {
                                    showCustomToast("操作失败，稍后请重试");
                                }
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
                        showCustomToast("操作数据失败");
                    }
                });

    }
}
