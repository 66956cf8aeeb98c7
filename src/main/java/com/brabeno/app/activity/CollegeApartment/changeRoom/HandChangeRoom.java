/*
 * Shows one student's apartment details and lets the logged-in user move that student to another
 * bed, either an occupied one or an empty one. onCreate binds the views and, when a studentId
 * extra is present, fetches that student with type 0 to fill the upper card and the change count.
 * The select control opens FastChangeRoomActivity. The BedList it returns triggers either a type 1
 * student fetch or a bed fetch, and that choice decides which target card is shown. The submit
 * control posts a ChangeRoom built from the stored studentId, the last picked bed and the remark,
 * and the screen closes on success.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.BedDetail;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoom;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends NormalActivity, which supplies the onClick called first on every click, plus
 * showProcess, stopProcess, showCustomToast and context, all used below.
 */
public class HandChangeRoom extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.bottom_title)
    TextView mBottomTitle;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView mRightText;
    @Bind(R.id.user_icon)
    ImageView mUserIcon;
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
    @Bind(R.id.user_bed_fee)
    TextView mUserBedFee;
    @Bind(R.id.change_icon)
    ImageView mChangeIcon;
    @Bind(R.id.change_name)
    TextView mChangeName;
    @Bind(R.id.change_sex)
    TextView mChangeSex;
    @Bind(R.id.change_no)
    TextView mChangeNo;
    @Bind(R.id.change_birth)
    TextView mChangeBirth;
    @Bind(R.id.change_grade)
    TextView mChangeGrade;
    @Bind(R.id.change_class)
    TextView mChangeClass;
    @Bind(R.id.change_unit)
    TextView mChangeUnit;
    @Bind(R.id.change_major)
    TextView mChangeMajor;
    @Bind(R.id.change_premise)
    TextView mChangePremise;
    @Bind(R.id.change_floor)
    TextView mChangeFloor;
    @Bind(R.id.change_room_no)
    TextView mChangeRoomNo;
    @Bind(R.id.change_bed)
    TextView mChangeBed;
    @Bind(R.id.change_place)
    TextView mChangePlace;
    @Bind(R.id.change_bed_fee)
    TextView mChangeBedFee;
    @Bind(R.id.change_thing_layout)
    CardView mChangeThingLayout;
    @Bind(R.id.empty_premise)
    TextView mEmptyPremise;
    @Bind(R.id.empty_floor)
    TextView mEmptyFloor;
    @Bind(R.id.empty_room_no)
    TextView mEmptyRoomNo;
    @Bind(R.id.empty_bed)
    TextView mEmptyBed;
    @Bind(R.id.empty_bed_fee)
    TextView mEmptyBedFee;
    @Bind(R.id.change_thing_empty_layout)
    CardView mChangeThingEmptyLayout;
    @Bind(R.id.select_object)
    TextView mSelectObject;
    @Bind(R.id.accept_name)
    TextView mAcceptName;
    @Bind(R.id.desc_et)
    EditText mDescEt;
    @Bind(R.id.run_change)
    TextView mRunChange;
    @Bind(R.id.accept_layout)
    CardView mAcceptLayout;

    /**
     * Holds the current student from the type 0 fetch. It stays null until a successful response
     * carries an apartmentStudentDetail entry, and refreshUI skips all student fields while it is
     * null.
     */
    private HandChangeStudentDetial mHandChangeStudentDetial;
    /**
     * Holds the student already on the picked bed, from the type 1 fetch. If a later response
     * lacks the entry, the previous value is kept.
     */
    private HandChangeStudentDetial mSelectHandChangeStudentDetial;
    /**
     * Holds the picked bed when it has no student, parsed from the whole body of getEmptyDetial's
     * response.
     */
    private BedDetail mBedDetail;
    /**
     * Holds the last bed returned by the picker. Its id becomes the target bed on submit, whether
     * or not the detail fetch for it has finished.
     */
    private BedList mBedList;
    /**
     * The student being moved, read once from the launching Intent. getSimpleDetial's parameter of
     * the same name shadows it, so the type 1 fetch never overwrites it.
     */
    private String studentId;
    /**
     * The number of earlier changes for this student, set only by a type 0 fetch. It is 0 both
     * before that fetch and when there are none, and it decides the right-side label and whether
     * the record screen may open.
     */
    private int changeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_change_room_layout);
        // Binding must come before initViews, which dereferences the bound views to attach
        // listeners.
        ButterKnife.bind(this);
        initViews();
        studentId = getIntent().getStringExtra("studentId");
        // Without a studentId no fetch runs, so the upper card keeps the layout's default text and
        // the change count stays 0.
        if (!TextUtils.isEmpty(studentId)) {
            getSimpleDetial(0, studentId);
        }
    }

    private void initViews() {
        // The activity listens to all four controls itself, and onClick tells them apart by object
        // identity.
        mLeftButton.setOnClickListener(this);
        mSelectObject.setOnClickListener(this);
        mRunChange.setOnClickListener(this);
        mRightText.setOnClickListener(this);
    }

    /**
     * Rewrites the header, the upper card and the name label; it is called after every successful
     * type 0 response.
     */
    private void refreshUI() {
        // For example, a changeCount of 3 gives the label followed by "(3)", while 0 leaves the
        // bare label.
        if (changeCount != 0) {
            mRightText.setText("调换记录" + "(" + changeCount + ")");
        } else {
            mRightText.setText("调换记录");
        }
        // Each text is set only when its value is non-empty, so a blank value leaves whatever the
        // view already showed.
        if (mHandChangeStudentDetial != null) {
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getImageUrl())) {
                Glide.with(this).load(mHandChangeStudentDetial.getImageUrl()).asBitmap().into(mUserIcon);
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getFloorNum())) {
                // The floor number fills both the title, with a suffix appended, and the floor
                // field.
                mTitleTxt.setText(mHandChangeStudentDetial.getFloorNum()+"楼");
                mUserFloor.setText(mHandChangeStudentDetial.getFloorNum());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getName())) {
                mBottomTitle.setText(mHandChangeStudentDetial.getName());
                mUserName.setText(mHandChangeStudentDetial.getName());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getSex())) {
                // Only the exact string "0" selects the first label; any other non-empty value,
                // such as "1", gets the second.
                if (mHandChangeStudentDetial.getSex().equals("0")) {
                    mUserSex.setText("男");
                }else {
                    mUserSex.setText("女");
                }
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getStudentNo())) {
                mUserNo.setText(mHandChangeStudentDetial.getStudentNo());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getBirthday())) {
                mUserBirth.setText(mHandChangeStudentDetial.getBirthday());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getGradeName())) {
                mUserGrade.setText(mHandChangeStudentDetial.getGradeName());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getClassName())) {
                mUserClass.setText(mHandChangeStudentDetial.getClassName());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getNativePlace())) {
                mUserPlace.setText(mHandChangeStudentDetial.getNativePlace());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getFaculty())) {
                mUserUnit.setText(mHandChangeStudentDetial.getFaculty());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getMajor())) {
                mUserMajor.setText(mHandChangeStudentDetial.getMajor());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getPremisesName())) {
                mUserPremise.setText(mHandChangeStudentDetial.getPremisesName());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getRoomNum())) {
                mUserRoomNo.setText(mHandChangeStudentDetial.getRoomNum());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getBedNum())) {
                mUserBed.setText(mHandChangeStudentDetial.getBedNum());
            }
            // The fee is written without an emptiness check. Concatenating with "" turns it into
            // text whatever its type.
            mUserBedFee.setText(mHandChangeStudentDetial.getFeeScale() + "");
        }

        // The name label comes from the globally stored user rather than the loaded student, so it
        // is filled even when the fetch returned no detail.
        User user = AppConstants.USERINFO;
        if (user != null) {
            if (!TextUtils.isEmpty(user.getNickName())) {
                mAcceptName.setText(user.getNickName());
            }
        }
    }

    /**
     * Shows the occupied-bed card and the submission card and hides the empty-bed card, then fills
     * the change_ views the same way refreshUI fills the user_ views.
     */
    private void refreshSelectUI() {
        if (mSelectHandChangeStudentDetial != null) {
            mChangeThingLayout.setVisibility(View.VISIBLE);
            mAcceptLayout.setVisibility(View.VISIBLE);
            mChangeThingEmptyLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getImageUrl())) {
                Glide.with(this).load(mSelectHandChangeStudentDetial.getImageUrl()).asBitmap().into(mChangeIcon);
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getFloorNum())) {
                mChangeFloor.setText(mSelectHandChangeStudentDetial.getFloorNum());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getName())) {
                mChangeName.setText(mSelectHandChangeStudentDetial.getName());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getSex())) {
                if (mSelectHandChangeStudentDetial.getSex().equals("0")) {
                    mChangeSex.setText("男");
                }else {
                    mChangeSex.setText("女");
                }
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getStudentNo())) {
                mChangeNo.setText(mSelectHandChangeStudentDetial.getStudentNo());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getBirthday())) {
                mChangeBirth.setText(mSelectHandChangeStudentDetial.getBirthday());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getGradeName())) {
                mChangeGrade.setText(mSelectHandChangeStudentDetial.getGradeName());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getClassName())) {
                mChangeClass.setText(mSelectHandChangeStudentDetial.getClassName());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getNativePlace())) {
                mChangePlace.setText(mSelectHandChangeStudentDetial.getNativePlace());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getFaculty())) {
                mChangeUnit.setText(mSelectHandChangeStudentDetial.getFaculty());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getMajor())) {
                mChangeMajor.setText(mSelectHandChangeStudentDetial.getMajor());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getPremisesName())) {
                mChangePremise.setText(mSelectHandChangeStudentDetial.getPremisesName());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getRoomNum())) {
                mChangeRoomNo.setText(mSelectHandChangeStudentDetial.getRoomNum());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getBedNum())) {
                mChangeBed.setText(mSelectHandChangeStudentDetial.getBedNum());
            }
            mChangeBedFee.setText(mSelectHandChangeStudentDetial.getFeeScale() + "");
        } else {
            // With no selected student only the occupied-bed card is hidden; the submission card
            // keeps its current visibility.
            mChangeThingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This is the counterpart for an empty bed: it shows the empty-bed card and the submission
     * card and hides the occupied-bed card, so the newest pick replaces whichever card the
     * previous pick showed.
     */
    private void refreshSelectEmptyUI() {
        if (mBedDetail != null) {
            mAcceptLayout.setVisibility(View.VISIBLE);
            mChangeThingEmptyLayout.setVisibility(View.VISIBLE);
            mChangeThingLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mBedDetail.getPremisesName())) {
                mEmptyPremise.setText(mBedDetail.getPremisesName());
            }
            if (!TextUtils.isEmpty(mBedDetail.getFloorNum())) {
                mEmptyFloor.setText(mBedDetail.getFloorNum());
            }
            if (!TextUtils.isEmpty(mBedDetail.getRoomNum())) {
                mEmptyRoomNo.setText(mBedDetail.getRoomNum());
            }
            if (!TextUtils.isEmpty(mBedDetail.getBedNum())) {
                mEmptyBed.setText(mBedDetail.getBedNum());
            }
            mEmptyBedFee.setText(mBedDetail.getFeeScale() + "");
        }else {
            mChangeThingEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs for every click before the identity checks below.
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        }else if (v == mSelectObject) {
            Intent selIntent = new Intent(context,FastChangeRoomActivity.class);
            // Request code 10000 is the value onActivityResult matches to handle the returned bed.
            startActivityForResult(selIntent,10000);
        }else if (v == mRunChange) {
            ChangeRoom changeRoom = new ChangeRoom();
            // The target bed is set only when a bed was picked and has a non-empty id. Otherwise
            // the ChangeRoom is sent without an after-bed id.
            if (mBedList != null && !TextUtils.isEmpty(mBedList.getId())) {
                changeRoom.setAfterBedId(mBedList.getId());
            }
            changeRoom.setStudentId(studentId);
            changeRoom.setCreateUser(AppConstants.USERINFO.getId());
            // A remark is attached only when the editor holds text; otherwise it is left unset.
            if (!TextUtils.isEmpty(mDescEt.getText())) {
                changeRoom.setRemark(mDescEt.getText().toString());
            }
            saveChangeRoom(changeRoom);
        }else if (v == mRightText) {
            // With a zero count a toast replaces navigation, so ChangeRoomRecord opens only after
            // a type 0 fetch reported at least one change.
            if (changeCount == 0) {
                showCustomToast("暂无调换记录");
            }else {
                Intent intent = new Intent(this,ChangeRoomRecord.class);
                intent.putExtra("studentId",studentId);
                // The student's name is forwarded from the header label that refreshUI filled, and
                // is omitted if that label is empty.
                if (!TextUtils.isEmpty(mBottomTitle.getText())) {
                    intent.putExtra("name",mBottomTitle.getText().toString());
                }
                startActivity(intent);
            }
        }
    }

    // type 0 loads the current student, type 1 the student on the selected bed
    private void getSimpleDetial(final int type, String studentId){
        // The progress indicator shown here is closed by stopProcess on the success, JSON-error
        // and network-failure paths of the callback.
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/onLineChangeRoom/getManualChangeRoom";
        RequestParams params = HttpTools.getRequestParams();
        // The token values from AppConstants.TOKENINFO go in the query string with the studentId
        // argument. For type 1 that argument is the picked bed's student, not the field.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,mySendNoteUrl,params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success. Other responses show the code and
                            // message when both are present, or a generic toast otherwise.
                            if( object != null &&object.has("code") && object.optInt("code") == 200){
                                // A success response without a body shows a no-data toast and
                                // refreshes nothing.
                                if (object.has("body")) {
                                    // type decides which field and which refresh method receive
                                    // the apartmentStudentDetail. changeCount is read only for
                                    // type 0, so picking a bed never changes it.
                                    if (type == 0) {
                                        JSONObject body = object.getJSONObject("body");
                                        if (body.has("changeCount")) {
                                            changeCount = body.getInt("changeCount");
                                        }
                                        if (body.has("apartmentStudentDetail")) {
                                            mHandChangeStudentDetial = JSONBuilder.getBuilder()
                                                    .jsonToObject(body.getString("apartmentStudentDetail"), HandChangeStudentDetial.class);
                                        }
                                        // refreshUI runs even when apartmentStudentDetail is
                                        // absent, which still updates the change-record label from
                                        // the new count.
                                        refreshUI();
                                    }else if (type == 1) {
                                        JSONObject body = object.getJSONObject("body");
                                        if (body.has("apartmentStudentDetail")) {
                                            mSelectHandChangeStudentDetial = JSONBuilder.getBuilder()
                                                    .jsonToObject(body.getString("apartmentStudentDetail"), HandChangeStudentDetial.class);
                                        }
                                        // refreshSelectUI also runs without the entry. It then
                                        // redraws any earlier selection, or hides the occupied
                                        // card if none was made.
                                        refreshSelectUI();
                                    }
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            }else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " +object.optString("message"));
                            }
                            else {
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
     * Fetches one bed by id for the empty-bed card. The response handling matches getSimpleDetial,
     * except that the whole body is parsed as a BedDetail.
     */
    private void getEmptyDetial(String bedId){
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/onLineChangeRoom/getBedDetail";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", bedId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,mySendNoteUrl,params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if( object != null &&object.has("code") && object.optInt("code") == 200){
                                if (object.has("body")) {
                                    mBedDetail = JSONBuilder.getBuilder()
                                            .jsonToObject(object.getString("body"), BedDetail.class);
                                    refreshSelectEmptyUI();
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            }else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " +object.optString("message"));
                            }
                            else {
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
     * Posts the change as a JSON body, with the token and indexCollegeId as query parameters.
     * Success shows a toast and finishes the activity without calling setResult.
     */
    private void saveChangeRoom(ChangeRoom changeRoom){
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/onLineChangeRoom/saveChangeRoom";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The explicit JSON content type matches the StringEntity body below, which carries
        // serialized JSON rather than form fields.
        params.setHeader("Content-Type","application/json");
        try {
            // JSONBuilder turns the ChangeRoom into JSON. The StringEntity constructor with a
            // charset name declares UnsupportedEncodingException, which here is only logged before
            // the request is still sent.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(changeRoom),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,mySendNoteUrl,params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 closes the screen. Any other reply leaves it open, so
                            // the user can change the remark or pick again and resubmit.
                            if( object != null &&object.has("code") && object.optInt("code") == 200){
                                showCustomToast("操作成功");
                                finish();
                            }else if (object != null && object.has("message")) {
                                showCustomToast(object.optString("message"));
                            }
                            else {
                                showCustomToast("操作失败，稍后请重试");
                            }
                            // stopProcess still runs after finish on success, because finish only
                            // schedules the activity's end.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_OK are handled, so a cancelled pick keeps the previous
        // selection and cards.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen bed as a Serializable under "bed". data is used
                // without a null check, so a RESULT_OK reply must carry an Intent.
                BedList bedList = (BedList) data.getSerializableExtra("bed");
                if (null != bedList) {
                    // mBedList is replaced before the detail fetch, so a submit made while that
                    // fetch is loading already targets the new bed.
                    mBedList = bedList;
                    // A bed that has a student leads to the type 1 fetch and the occupied card. A
                    // bed without one leads to getEmptyDetial and the empty card.
                    if (bedList.getBedStudent() != null) {
                        getSimpleDetial(1, bedList.getBedStudent().getStudentId());
                    }else {
                        getEmptyDetial(bedList.getId());
                    }
                }
            }
        }
    }
}
