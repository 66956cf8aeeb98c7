/*
 * Shows one room-retreat record for a college-apartment student and closes on either button.
 * onCreate inflates the layout, binds the views and wires both buttons to onClick. When the intent
 * carries a retreatId extra, onCreate also calls getRetreatDetial. That request is asynchronous:
 * its success callback parses the response body into mHandChangeStudentDetial and mRetreatRoom,
 * then calls refreshUI to copy both into the views. Until that response arrives, both fields are
 * null. getEmptyDetial and doRetreatRoom follow the same pattern of show progress, send request,
 * parse, stop progress, against two other endpoints.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退宿详情
 */

public class RetreatRoomDetial extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.bottom_title)
    TextView mBottomTitle;
    @Bind(R.id.commit_retreat)
    TextView mCommitRetreat;
    @Bind(R.id.user_icon)
    CircleImageView mUserIcon;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_sex)
    TextView mUserSex;
    @Bind(R.id.user_no)
    TextView mUserNo;
    @Bind(R.id.user_birth)
    TextView mUserBirth;
    @Bind(R.id.user_grade)
    TextView mUserGrade;
    @Bind(R.id.user_class)
    TextView mUserClass;
    @Bind(R.id.user_unit)
    TextView mUserUnit;
    @Bind(R.id.user_major)
    TextView mUserMajor;
    @Bind(R.id.user_premise)
    TextView mUserPremise;
    @Bind(R.id.user_floor)
    TextView mUserFloor;
    @Bind(R.id.user_room_no)
    TextView mUserRoomNo;
    @Bind(R.id.user_bed)
    TextView mUserBed;
    @Bind(R.id.user_place)
    TextView mUserPlace;
    @Bind(R.id.user_type)
    TextView mUserType;
    @Bind(R.id.user_bed_fee)
    TextView mUserBedFee;
    @Bind(R.id.tv_key_state)
    TextView mKeyState;
    @Bind(R.id.devices_info)
    TextView mDevicesInfo;
    @Bind(R.id.deposit_fee)
    TextView mDepositFee;
    @Bind(R.id.deduct_fee)
    TextView mDeductFee;
    @Bind(R.id.retreat_fee)
    TextView mRetreatFee;
    @Bind(R.id.check_stay_room)
    CheckBox mCheckStayRoom;
    @Bind(R.id.check_leave_school)
    CheckBox mCheckLeaveSchool;
    @Bind(com.brabeno.app.sxsfdx.R.id.leave_school_time)
    TextView mLeaveSchoolTime;
    @Bind(R.id.ll_leave_school_time)
    LinearLayout leaveSchoolTimeLayout;
    @Bind(R.id.retreat_desc)
    TextView mRetreatDesc;
    @Bind(R.id.operator)
    TextView mOperator;
    @Bind(R.id.operator_phone)
    TextView mOperatorPhone;
    @Bind(R.id.operator_time)
    TextView mOperatorTime;

    /**
     * Student and room data parsed from the apartmentStudentDetail part of the response body. It
     * is null until then, and refreshUI skips its block while it is null.
     */
    private HandChangeStudentDetial mHandChangeStudentDetial;
    /**
     * Retreat record parsed from the retreatRoom part of the body; it supplies the fees, key
     * state, destination, remark and operator.
     */
    private RetreatRoom mRetreatRoom;

    /**
     * Id of the record to show, read once from the launching intent. A null or empty value means
     * no request is made and the views keep their layout defaults.
     */
    private String retreatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated layout and fails on any id not yet present.
        setContentView(R.layout.retreat_room_detial_layout);
        ButterKnife.bind(this);
        retreatId = getIntent().getStringExtra("retreatId");
        // The listeners are set before the request so both buttons close the screen even when no
        // id was passed or the request fails.
        initViews();
        if(!TextUtils.isEmpty(retreatId)){
            getRetreatDetial();
        }
    }

    private void initViews() {
        mLeftButton.setOnClickListener(this);
        mCommitRetreat.setOnClickListener(this);
    }

    /**
     * Each value is written only when non-empty, so a missing field leaves the layout's text in
     * place instead of blanking it. Either object may be null, and its whole block is then
     * skipped.
     */
    private void refreshUI(){
        if(mHandChangeStudentDetial != null){
            // Without an image URL the default head drawable is set, so a record with no URL still
            // shows a picture.
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getImageUrl())){
                Glide.with(this)
                        .load(mHandChangeStudentDetial.getImageUrl())
                        .asBitmap()
                        .into(mUserIcon);
            } else{
                mUserIcon.setImageResource(R.drawable.default_head);
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getFloorNum())){
                // The floor number also becomes the title, with 楼 appended: a floor of "3" titles
                // the screen "3楼".
                mTitleTxt.setText(mHandChangeStudentDetial.getFloorNum() + "楼");
                mUserFloor.setText(mHandChangeStudentDetial.getFloorNum());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getName())){
                mBottomTitle.setText(mHandChangeStudentDetial.getName());
                mUserName.setText(mHandChangeStudentDetial.getName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getSex())){
                // Only "0" maps to male. Any other non-empty value, such as "1", shows female, and
                // an empty value leaves the field untouched.
                if(mHandChangeStudentDetial.getSex().equals("0")){
                    mUserSex.setText("男");
                } else{
                    mUserSex.setText("女");
                }
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getStudentNo())){
                mUserNo.setText(mHandChangeStudentDetial.getStudentNo());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getBirthday())){
                mUserBirth.setText(mHandChangeStudentDetial.getBirthday());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getGradeName())){
                mUserGrade.setText(mHandChangeStudentDetial.getGradeName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getClassName())){
                mUserClass.setText(mHandChangeStudentDetial.getClassName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getNativePlace())){
                mUserPlace.setText(mHandChangeStudentDetial.getNativePlace());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getFaculty())){
                mUserUnit.setText(mHandChangeStudentDetial.getFaculty());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getMajor())){
                mUserMajor.setText(mHandChangeStudentDetial.getMajor());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getPremisesName())){
                mUserPremise.setText(mHandChangeStudentDetial.getPremisesName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getRoomNum())){
                mUserRoomNo.setText(mHandChangeStudentDetial.getRoomNum());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getBedNum())){
                mUserBed.setText(mHandChangeStudentDetial.getBedNum());
            }
            // Unlike the fields above, this one has no empty check: concatenating with "" turns
            // whatever getFeeScale returns into text, and it is always written.
            mUserBedFee.setText(mHandChangeStudentDetial.getFeeScale() + "");
        }
        if(mRetreatRoom != null){
            // An empty item list shows 无 (none) instead of keeping the layout text; the remark
            // below follows the same rule.
            if(!TextUtils.isEmpty(mRetreatRoom.getItemInfo())){
                mDevicesInfo.setText(mRetreatRoom.getItemInfo());
            } else{
                mDevicesInfo.setText("无");
            }
            double deposit = mRetreatRoom.getDeposit();
            double deduct = mRetreatRoom.getDeduct();
            double refund = mRetreatRoom.getActualRefund();

            // The pattern #.00 always prints two decimals but no digit before the point for values
            // under one, so 0.5 formats as ".50" and 0 as ".00". The startsWith check adds the
            // leading zero, giving "0.50" and "0.00", while 12.3 prints "12.30" unchanged.
            String depositstr = new DecimalFormat("#.00").format(deposit);
            mDepositFee.setText(depositstr.startsWith(".")?"0"+depositstr:depositstr);
            String decuctstr = new DecimalFormat("#.00").format(deduct);
            mDeductFee.setText(decuctstr.startsWith(".")?"0"+decuctstr:decuctstr);
            String refundstr = new DecimalFormat("#.00").format(refund);
            mRetreatFee.setText(refundstr.startsWith(".")?"0"+refundstr:refundstr);
            // A givebackKey of 0 shows not returned. Any other value shows returned only when
            // goWhere is 1, so givebackKey 1 with goWhere 2 clears the text.
            if(mRetreatRoom.getGivebackKey()==0){
                mKeyState.setText("钥匙未归还");
            } else{
                if(mRetreatRoom.getGoWhere()==1){
                    mKeyState.setText("钥匙已归还");
                } else{
                    mKeyState.setText("");
                }
            }

            // goWhere picks the checkbox: 1 for staying in the room, 2 for leaving school. Any
            // other value leaves both boxes as the layout sets them.
            if(mRetreatRoom.getGoWhere() == 1){
                mCheckStayRoom.setChecked(true);
            } else if(mRetreatRoom.getGoWhere() == 2){
                mCheckLeaveSchool.setChecked(true);
                // The time row is made visible only here, when the destination is 2 and a time
                // exists; nothing in this class hides it again.
                if(!TextUtils.isEmpty(mRetreatRoom.getGoTime())){
                    leaveSchoolTimeLayout.setVisibility(View.VISIBLE);
                    mLeaveSchoolTime.setText(mRetreatRoom.getGoTime());
                }
            }
            if(!TextUtils.isEmpty(mRetreatRoom.getRemark())){
                mRetreatDesc.setText(mRetreatRoom.getRemark());
            } else{
                mRetreatDesc.setText("无");
            }
            if(!TextUtils.isEmpty(mRetreatRoom.getCreateUserName())){
                // The operator text joins name and phone, so name "A" with phone "123" reads "A
                // [123]". An empty phone leaves just the name.
                mOperator.setText(mRetreatRoom.getCreateUserName()+
                        (TextUtils.isEmpty(mRetreatRoom.getPhone())?"":" ["+mRetreatRoom.getPhone()+"]"));
            }
            if(!TextUtils.isEmpty(mRetreatRoom.getCreateTime())){
                mOperatorTime.setText(mRetreatRoom.getCreateTime());
            }
        }
    }

    /**
     * super.onClick runs first so NormalActivity's handling of the click still applies. Both
     * buttons then just finish, and the commit button submits nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.commit_retreat:
                finish();
                break;
        }
    }

    /**
     *  获取详情数据
     */
    private void getRetreatDetial(){
        // This showProcess is matched by stopProcess on each exit the callbacks cover: a parsed
        // response, a JSONException and a network failure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/retreatRoom/getRetreatDetailById";
        RequestParams params = HttpTools.getRequestParams();
        // Both credentials are read from AppConstants.TOKENINFO, so it has to be set before this
        // request is built.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("retreatId",retreatId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // exceptionInfo is checked before the code, so a response holding both reports
                    // the exception's code and message rather than the result.
                    if (object.has("exceptionInfo")) {
                        JSONObject exceptioninfo = object.getJSONObject("exceptionInfo");
                        showCustomToast(exceptioninfo.optInt("code")+" "+exceptioninfo.optString("message"));
                    } else if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if(object.has("body")){
                            JSONObject body = object.getJSONObject("body");
                            // Each part is optional. A missing key leaves the matching field as it
                            // was, and refreshUI then skips a part that is still null.
                            if(body.has("apartmentStudentDetail")){
                                mHandChangeStudentDetial = JSONBuilder.getBuilder().jsonToObject(body.getString("apartmentStudentDetail"),HandChangeStudentDetial.class);
                            }
                            if(body.has("retreatRoom")){
                                mRetreatRoom = JSONBuilder.getBuilder().jsonToObject(body.getString("retreatRoom"),RetreatRoom.class);
                            }
                            // refreshUI runs only after both parts are parsed; in this class, this
                            // call is the only point where the views receive data.
                            refreshUI();
                        } else{
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // optInt and optString fall back to 0 and an empty string, so
                        // {"message":"x"} shows "0 : x".
                        showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A response that is not valid JSON ends here: the spinner stops and the
                    // screen keeps its layout defaults, with no message to the user.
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
     *  获取空床位详情
     */
    private void getEmptyDetial(String bedId){
        // Fetches one bed by bedId using the same credentials and response checks. On success it
        // only toasts when the body is missing and reads nothing from the body.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/onLineChangeRoom/getBedDetail";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId",bedId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if(!object.has("body")){
                            showCustomToast("没有更多数据了");
                        }
                    } else if(object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                    } else{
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
     * 提交‘退宿’
     */
    private void doRetreatRoom(RetreatRoom retreatRoomBatch){
        // Submits a RetreatRoom as a JSON POST. Unlike the two GET requests, its userId comes from
        // AppConstants.USERINFO.getId rather than the token info.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/retreatRoom/submitRetreat";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The header marks the string entity set below as JSON rather than form fields.
        params.setHeader("Content-Type", "application/json");


        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run; if it did, the request would be sent with no body.
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(retreatRoomBatch), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Success opens an alert with a single button at position 0, which closes the
                    // screen. A non-200 code shows nothing and only stops the spinner.
                    if (object.has("code") && object.optInt("code") == 200) {
                        new AlertView("提示", "退宿成功！", null, new String[]{"确定"}, null, RetreatRoomDetial.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        finish();
                                        break;
                                }
                            }
                        }).show();

                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // This line runs after the try on every onSuccess path, so stopProcess is called
                // twice there and once in onFailure.
                stopProcess();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("退宿失败");
            }
        });
    }
}
