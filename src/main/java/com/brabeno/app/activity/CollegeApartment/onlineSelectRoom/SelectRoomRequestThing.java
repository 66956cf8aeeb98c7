/*
 * Shows the building, floor, room and bed the user picked, and finishes that choice. When the
 * picked room's ifAir value is 1, the user has to choose one of two payment options and pay the
 * room's air fee first. Otherwise confirming posts the choice to the server. onCreate reads the
 * intent extras and initViews fills in the labels. onClick handles all five bound clicks. The
 * payment options are tracked only by whether the two indicator text views are visible. After a
 * payment succeeds or the server returns code 200, the user may be offered
 * SelectRoomGoodsActivity, then the activity sets result 1102 and finishes. The back key, the left
 * button and reselect set result 1103 and finish instead.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择房间或床位后请求花费activity
 *
 */
public class SelectRoomRequestThing extends NormalActivity {
    /**
     * This id comes from a different R class than the other bindings; the generated binder uses
     * the same id for it.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.area_premise)
    TextView areaPremise;
    @Bind(R.id.air_img)
    ImageView airImg;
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
    /**
     * Needed only on the paid path; paying stops with a toast when it is null or empty.
     */
    private String orderId;
    private Room selectRoom;
    private Room oldSelectRoom;
    private BedList selectBed;
    private BedList oldSelectBed;
    /**
     * Supplies the floor number shown on screen and the floor id sent in ChoiceRoom; no ChoiceRoom
     * is built when it is null.
     */
    private CanChoiceFloorAndBedCount canChoiceFloor;
    private String collegeId;
    private String premisesId;
    /**
     * The empty default is overwritten in onCreate by getStringExtra, which gives null when the
     * extra is absent.
     */
    private String taskId = "";// 任务id
    private String areaPremisesName;// 宿舍楼名
    /**
     * Defaults to -1 when the extra is missing. 0 leads to the goods dialog, 1 finishes directly,
     * and any other value does nothing after payment or confirmation.
     */
    private int ifOpenReserveGoods;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_request_thing_layout);
        // Must follow setContentView so the required views exist when ButterKnife looks them up.
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        premisesId = getIntent().getStringExtra("premisesId");
        areaPremisesName = getIntent().getStringExtra("areaPremisesName");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", -1);
        selectRoom = (Room) getIntent().getSerializableExtra("selectRoom");
        oldSelectRoom =  (Room) getIntent().getSerializableExtra("oldSelectRoom");
        selectBed = (BedList) getIntent().getSerializableExtra("selectBed");
        oldSelectBed = (BedList) getIntent().getSerializableExtra("oldSelectBed");
        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("canChoiceFloor");
        orderId = getIntent().getStringExtra("orderId");
        taskId = getIntent().getStringExtra("taskId");
        // Runs last because it reads every field set above.
        initViews();
    }

    private void initViews() {
        // Builds the dash-joined summary one part at a time, each part added only when present.
        // For example, building "A", floor "3", room "301" and bed "2" give "A-3-301-2". With no
        // building name, floor "3" alone gives "-3".
        String current = "";
        if (!TextUtils.isEmpty(areaPremisesName)) {
            areaPremise.setText(areaPremisesName);
            current = areaPremisesName;
        } else {
            areaPremise.setText("");
        }
        if (canChoiceFloor != null && !TextUtils.isEmpty(canChoiceFloor.getFloorNum())) {
            String floor = canChoiceFloor.getFloorNum();
            floorNum.setText(floor);
            current = current + "-" + floor;
        } else {
            floorNum.setText("");
        }
        if (selectRoom != null && !TextUtils.isEmpty(selectRoom.getRoomNum())) {
            String room = selectRoom.getRoomNum();
            roomNum.setText(room);
            current = current + "-" + room;
            // Only the value 1 shows the air icon; any other value hides it.
            if (selectRoom.getIfAir() == 1) {
                airImg.setVisibility(View.VISIBLE);
            } else {
                airImg.setVisibility(View.GONE);
            }
        } else {
            roomNum.setText("");
        }
        // The bed label starts from the bed number and then has the bunk type and position
        // appended.
        String bed = "";
        if (selectBed != null && !TextUtils.isEmpty(selectBed.getBedNum())) {
            bed = selectBed.getBedNum();
            current = current + "-" + bed;
        } else {
            bed = "";
        }
        // Bunk type codes 1 to 4 add a suffix, and position 2 or 3 adds a side; position 1 adds
        // nothing. For example, bed "2" with type 1 and position 2 becomes "2-上铺 靠窗". With an
        // empty number and type 2, the label is just "-下铺".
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
            if (selectBed.getPosition() == 1) {
                bed = bed + "";
            } else if (selectBed.getPosition() == 2) {
                bed = bed + " 靠窗";
            } else if (selectBed.getPosition() == 3) {
                bed = bed + " 靠门";
            }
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
        // The same ifAir check decides the payment path in onClick. The charged and payable
        // amounts both show the air fee. When selectRoom is null, neither branch runs and the
        // layout keeps its own defaults.
        if (selectRoom != null && selectRoom.getIfAir() == 1) {
            airPayLayout.setVisibility(View.VISIBLE);
            requestPay.setText("确认并支付");
            chongFee.setText(selectRoom.getAirFee() + "");
            payFee.setText(selectRoom.getAirFee() + "");
        } else if (selectRoom != null) {
            airPayLayout.setVisibility(View.GONE);
            requestPay.setText("确认选择");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isCosumenBackKey();
        }
        return false;
    }

    /**
     * 点击返回键
     */
    private boolean isCosumenBackKey() {
        // Gives the caller result 1103, the same code the left button and reselect use.
        setResult(1103);
        finish();
        return true;
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.chongzhi_weixin_state_layout, R.id.chongzhi_zhifubao_state_layout, R.id.reselect_room, R.id.request_pay})
    @Override
    public void onClick(View view) {
        // A single handler for all bound clicks, chosen by the clicked view's id.
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                setResult(1103);
                finish();
                break;
            // Showing one indicator always hides the other, so after either toggle at most one
            // payment option is selected. That visibility is what request_pay reads as the choice.
            case R.id.chongzhi_weixin_state_layout:// 充值微信按钮
                chongzhiZhifubaoState.setVisibility(View.GONE);
                chongzhiWeixinState.setVisibility(View.VISIBLE);
                break;
            case R.id.chongzhi_zhifubao_state_layout:// 充值支付宝按钮
                chongzhiZhifubaoState.setVisibility(View.VISIBLE);
                chongzhiWeixinState.setVisibility(View.GONE);
                break;
            case R.id.reselect_room:// 重新选房间
                setResult(1103);
                finish();
                break;
            case R.id.request_pay:// 支付
                // The paid path applies only when the room's ifAir value is 1. Rooms without air
                // go to the server request in the else-branch.
                if (selectRoom != null && selectRoom.getIfAir() == 1) {
                    // Both indicators hidden means no payment option was chosen yet, so nothing is
                    // sent.
                    if (chongzhiWeixinState.getVisibility() == View.GONE && chongzhiZhifubaoState.getVisibility() == View.GONE) {
                        showCustomToast("请选择支付方式");
                        return;
                    }
                    if (TextUtils.isEmpty(orderId)) {
                        showCustomToast("订单id为空");
                        return;
                    }
                    // The amount paid is the room's air fee, the same value initViews shows.
                    PayInfoBean payInfoBean = new PayInfoBean();
                    payInfoBean.totalFee = selectRoom.getAirFee();
                    if (chongzhiWeixinState.getVisibility() == View.VISIBLE) {// 微信支付
                        // Channel 0 is used when the chongzhiWeixinState indicator is visible, and
                        // channel 1 below for the other one. Because the toggles keep at most one
                        // visible, only one payment starts.
                        PayTool.getPayUtil(context, orderId, 15).pay(0, payInfoBean, new PayInterface() {
                            @Override
                            public void onSucess(String msgr) {
                                showCustomToast(msgr);
                                // Both branches build the same ChoiceRoom; they differ only in the
                                // flag, where true offers the goods dialog and false finishes at
                                // once. The room id is taken from the selected bed.
                                if (ifOpenReserveGoods == 0) {
                                    ChoiceRoom choiceRoom = new ChoiceRoom();
                                    if (canChoiceFloor != null) {
                                        choiceRoom.setBedId(selectBed.getId());
                                        choiceRoom.setRoomId(selectBed.getRoomId());
                                        choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                        choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                        choiceRoom.setPremisesId(premisesId);
                                        choiceRoom.setCollegeId(collegeId);
                                        choiceRoom.setTaskId(taskId);
                                        saveSelcetAirBed(choiceRoom,true);
                                    }
                                } else if (ifOpenReserveGoods == 1) {
                                    ChoiceRoom choiceRoom = new ChoiceRoom();
                                    if (canChoiceFloor != null) {
                                        choiceRoom.setBedId(selectBed.getId());
                                        choiceRoom.setRoomId(selectBed.getRoomId());
                                        choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                        choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                        choiceRoom.setPremisesId(premisesId);
                                        choiceRoom.setCollegeId(collegeId);
                                        choiceRoom.setTaskId(taskId);
                                        saveSelcetAirBed(choiceRoom,false);
                                    }
                                }
                            }

                            @Override
                            public void onFaile(String faileStr) {
                                // A failed payment only shows the message and keeps the screen
                                // open, so the user can try again.
                                showCustomToast(faileStr);
                            }
                        });
                    }
                    if (chongzhiZhifubaoState.getVisibility() == View.VISIBLE) {// 支付宝支付
                        PayTool.getPayUtil(context, orderId, 15).pay(1, payInfoBean, new PayInterface() {
                            @Override
                            public void onSucess(String msgr) {
                                showCustomToast(msgr);
                                if (ifOpenReserveGoods == 0) {
                                    ChoiceRoom choiceRoom = new ChoiceRoom();
                                    if (canChoiceFloor != null) {
                                        choiceRoom.setBedId(selectBed.getId());
                                        choiceRoom.setRoomId(selectBed.getRoomId());
                                        choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                        choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                        choiceRoom.setPremisesId(premisesId);
                                        choiceRoom.setCollegeId(collegeId);
                                        choiceRoom.setTaskId(taskId);
                                        saveSelcetAirBed(choiceRoom,true);
                                    }
                                } else if (ifOpenReserveGoods == 1) {
                                    ChoiceRoom choiceRoom = new ChoiceRoom();
                                    if (canChoiceFloor != null) {
                                        choiceRoom.setBedId(selectBed.getId());
                                        choiceRoom.setRoomId(selectBed.getRoomId());
                                        choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                        choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                        choiceRoom.setPremisesId(premisesId);
                                        choiceRoom.setCollegeId(collegeId);
                                        choiceRoom.setTaskId(taskId);
                                        saveSelcetAirBed(choiceRoom,false);
                                    }
                                }
                            }

                            @Override
                            public void onFaile(String faileStr) {
                                showCustomToast(faileStr);
                            }
                        });
                    }
                } else if (selectRoom != null) {
                    if (ifOpenReserveGoods == 0) {
                        ChoiceRoom choiceRoom = new ChoiceRoom();
                        if (canChoiceFloor != null) {
                            choiceRoom.setBedId(selectBed.getId());
                            choiceRoom.setRoomId(selectBed.getRoomId());
                            choiceRoom.setUserId(AppConstants.USERINFO.getId());
                            choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                            choiceRoom.setPremisesId(premisesId);
                            choiceRoom.setCollegeId(collegeId);
                            choiceRoom.setTaskId(taskId);
                            saveSelcetBed(choiceRoom,true);
                        }
                    } else if (ifOpenReserveGoods == 1) {
                        ChoiceRoom choiceRoom = new ChoiceRoom();
                        if (canChoiceFloor != null) {
                            choiceRoom.setBedId(selectBed.getId());
                            choiceRoom.setRoomId(selectBed.getRoomId());
                            choiceRoom.setUserId(AppConstants.USERINFO.getId());
                            choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                            choiceRoom.setPremisesId(premisesId);
                            choiceRoom.setCollegeId(collegeId);
                            choiceRoom.setTaskId(taskId);
                            saveSelcetBed(choiceRoom,false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles the step after a successful payment without a network call. It either asks whether
     * to go to the goods purchase or finishes straight away. Every exit sets result 1102.
     */
    private void saveSelcetAirBed(ChoiceRoom choiceRoom,final boolean isselect) {
        if (isselect) {
            // CustomDialog comes from the base activity and sets up the dialog, okButton and
            // cancelButton fields wired below.
            CustomDialog(context,"提示","是否前往卧具用品购买?",0);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Acts only on the back key's release, so the press does not trigger it too.
                    // Returning false lets the dialog go on with its usual key handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {//物理返回键被捕获
                        dialogInterface.dismiss();
                        showCustomToast("操作成功");
                        setResult(1102);
                        finish();
                    }
                    return false;
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {// 确定
                @Override
                public void onClick(View v) {//确定
                    // The fast double-click guard keeps a double tap from opening the goods
                    // activity twice.
                    if (!UIUtil.isFastDoubleClick()) {
                        // Type 1 and the task id are passed to the goods screen before this
                        // activity finishes with 1102.
                        startActivity(new Intent(SelectRoomRequestThing.this,SelectRoomGoodsActivity.class).putExtra("type",1).putExtra("taskId",taskId));
                        dialog.dismiss();
                        setResult(1102);//刷新
                        finish();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {//点击取消按钮
                @Override
                public void onClick(View view) {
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
     * Posts the chosen bed to the server and then follows the same dialog-or-finish flow as
     * saveSelcetAirBed when the reply code is 200.
     */
    private void saveSelcetBed(ChoiceRoom choiceRoom, final boolean isselect) {//确认选择请求
            // The progress indicator is cleared by stopProcess in each callback path.
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoom/sendApply";
            RequestParams params = HttpTools.getRequestParams();
            // The query identifies the user by the stored token and uses
            // AppConstants.indexCollegeId. The intent's collegeId travels only inside the JSON
            // body.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("taskId", taskId);
            params.setHeader("Content-Type", "application/json");
            try {
                // The ChoiceRoom is serialized to JSON and sent as a UTF-8 body with a JSON
                // content type.
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoom), "utf-8"));//转换为json发送
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            // The send is asynchronous; this method returns at once and the outcome is handled
            // only in the callback.
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        // Code 200 means success. Another code with a message shows that message,
                        // and a reply with neither falls back to a generic toast.
                        if(jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200){
                            if (isselect) {
                                CustomDialog(context,"提示","是否前往卧具用品购买?",0);
                                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {//物理返回键被捕获
                                            dialogInterface.dismiss();
                                            showCustomToast("操作成功");
                                            setResult(1102);
                                            finish();
                                        }
                                        return false;
                                    }
                                });
                                okButton.setOnClickListener(new View.OnClickListener() {// 确定
                                    @Override
                                    public void onClick(View v) {//确定
                                        if (!UIUtil.isFastDoubleClick()) {
                                            startActivity(new Intent(SelectRoomRequestThing.this,SelectRoomGoodsActivity.class).putExtra("type",1).putExtra("taskId",taskId));
                                            dialog.dismiss();
                                            setResult(1102);//刷新
                                            finish();
                                        }
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {//点击取消按钮
                                    @Override
                                    public void onClick(View view) {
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
                        }else if(jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 20418){
                            SimpleDialog(context,"提示", jsonObject.optString("message"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setResult(1201);//刷新
                                }
                            });
                        }else if(jsonObject != null && jsonObject.has("code") && jsonObject.has("message")){
                            showCustomToast(jsonObject.optString("message"));
                        }else{
                            showCustomToast("操作失败，稍后请重试");
                        }
                        // Runs after whichever branch handled the reply. The catch below also
                        // stops the progress when the reply is not valid JSON.
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure clears the progress and keeps the screen open so the
                    // user can confirm again.
                    stopProcess();
                    showCustomToast("操作数据失败");
                }
            });
    }

}
