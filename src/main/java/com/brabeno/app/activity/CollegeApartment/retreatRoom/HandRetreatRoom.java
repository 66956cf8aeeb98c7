/*
 * Runs a manual move-out screen for one student, whose id arrives as the studentId intent extra.
 * onCreate binds views, wires listeners, then starts two independent GET requests. One loads the
 * student's details into mHandChangeStudentDetial and fills the screen. The other loads
 * RetreatItem entries into a DeviceAdapter, where the user marks each one good or broken. On
 * submit, onClick gathers those marks, the fees, the stay-or-leave choice and the remark into a
 * RetreatRoom and asks for confirmation. doRetreatRoom then posts it as JSON, and a server code of
 * 200 shows a dialog whose button closes the activity.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatItem;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.SuperAlertView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动退宿页面
 */

public class HandRetreatRoom extends NormalActivity {

    /**
     * Null until getSimpleDetial succeeds. refreshUI and the submit path both check for that
     * before reading it.
     */
    private HandChangeStudentDetial mHandChangeStudentDetial;
    /**
     * Copied from the intent in onCreate, sent with the detail request and set on every submitted
     * RetreatRoom.
     */
    private String studentId;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(com.brabeno.app.R.id.bottom_title)
    TextView mBottomTitle;
    @Bind(com.brabeno.app.R.id.user_icon)
    CircleImageView mUserIcon;
    @Bind(com.brabeno.app.R.id.user_name)
    TextView mUserName;
    @Bind(com.brabeno.app.R.id.user_sex)
    TextView mUserSex;
    @Bind(com.brabeno.app.R.id.user_no)
    TextView mUserNo;
    @Bind(com.brabeno.app.R.id.user_birth)
    TextView mUserBirth;
    @Bind(com.brabeno.app.R.id.user_grade)
    TextView mUserGrade;
    @Bind(com.brabeno.app.R.id.user_class)
    TextView mUserClass;
    @Bind(com.brabeno.app.R.id.user_unit)
    TextView mUserUnit;
    @Bind(com.brabeno.app.R.id.user_major)
    TextView mUserMajor;
    @Bind(com.brabeno.app.R.id.user_premise)
    TextView mUserPremise;
    @Bind(com.brabeno.app.R.id.user_floor)
    TextView mUserFloor;
    @Bind(com.brabeno.app.R.id.user_room_no)
    TextView mUserRoomNo;
    @Bind(com.brabeno.app.R.id.user_bed)
    TextView mUserBed;
    @Bind(com.brabeno.app.R.id.user_place)
    TextView mUserPlace;
    @Bind(com.brabeno.app.R.id.user_type)
    TextView mUserType;
    @Bind(com.brabeno.app.R.id.user_bed_fee)
    TextView mUserBedFee;
    @Bind(R.id.listView)
    NoScrollListView listView;
    /**
     * Created only when getDetail returns a non-empty item list. While it is null, submit sends
     * "无" as the item info.
     */
    DeviceAdapter deviceAdapter;

    @Bind(com.brabeno.app.R.id.deposit_fee)
    EditText mDepositFee;
    @Bind(com.brabeno.app.R.id.deduct_fee)
    EditText mDeductFee;
    @Bind(com.brabeno.app.R.id.retreat_fee)
    EditText mRetreatFee;
    @Bind(com.brabeno.app.R.id.check_stay_room)
    CheckBox mCheckStayRoom;
    @Bind(com.brabeno.app.R.id.check_leave_school)
    CheckBox mCheckLeaveSchool;
    @Bind(R.id.leave_school_time)
    TextView mLeaveSchoolTime;
    @Bind(com.brabeno.app.R.id.retreat_desc)
    EditText mRetreatDesc;

    @Bind(com.brabeno.app.R.id.operator)
    TextView mOperator;
    @Bind(com.brabeno.app.R.id.operator_phone)
    TextView mOperatorPhone;
    @Bind(com.brabeno.app.R.id.commit_retreat)
    TextView mCommitRetreat;
    @Bind(R.id.rb_not_return)
    RadioButton rbNotReturn;
    @Bind(R.id.rb_returned)
    RadioButton rbReturned;
    @Bind(com.brabeno.app.R.id.rg_if_return)
    RadioGroup rgIfReturn;

    /**
     * Key-return flag sent as a query parameter on submit: 0 for rb_not_return, 1 for rb_returned.
     * It starts at 0 whatever the layout checks initially, and changes only when the group reports
     * a new checked id.
     */
    private int givebackKey = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it. initViews
        // then relies on the bound fields being non-null.
        setContentView(com.brabeno.app.R.layout.hand_retreat_room_layout);
        ButterKnife.bind(this);
        initViews();
        studentId = getIntent().getStringExtra("studentId");
        // Both requests start together and may finish in either order. Each writes different
        // state, so neither waits for the other.
        if (!TextUtils.isEmpty(studentId)) {
            getSimpleDetial(studentId);
            getDetail();
        } else {
            // Without an id nothing can load, so the screen closes right after the toast.
            showCustomToast("参数传递错误");
            finish();
        }
    }


    /**
     * Makes this activity the click handler for the back button, both checkboxes, the leave-time
     * field and the submit button. onClick tells them apart by view id.
     */
    private void initViews() {
        mLeftButton.setOnClickListener(this);
        mCheckStayRoom.setOnClickListener(this);
        mCheckLeaveSchool.setOnClickListener(this);
        mLeaveSchoolTime.setOnClickListener(this);
        mCommitRetreat.setOnClickListener(this);


        // Mirrors the radio group into givebackKey. Any other id, such as -1 when the group is
        // cleared, leaves the previous value in place.
        rgIfReturn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_not_return:
                        givebackKey = 0;
                        break;
                    case R.id.rb_returned:
                        givebackKey = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fills the profile rows from mHandChangeStudentDetial and the operator rows from the
     * logged-in user. Each text is set only when non-empty, so a missing value keeps whatever the
     * layout already shows. It is called from the detail response.
     */
    private void refreshUI() {
        if (mHandChangeStudentDetial != null) {
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getImageUrl())) {
                Glide.with(HandRetreatRoom.this).load(mHandChangeStudentDetial.getImageUrl()).asBitmap().into(mUserIcon);
            }

            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getFloorNum())) {
                // The floor number forms the title with a suffix, so "5" becomes "5楼", and it also
                // fills the floor row.
                mTitleTxt.setText(mHandChangeStudentDetial.getFloorNum() + "楼");
                mUserFloor.setText(mHandChangeStudentDetial.getFloorNum());
            }

            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getName())) {
                // The name goes to both the bottom title and the name row. The submit dialogs read
                // it from the detail object again later.
                mBottomTitle.setText(mHandChangeStudentDetial.getName());
                mUserName.setText(mHandChangeStudentDetial.getName());
            }

            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getSex())) {
                // Only the string "0" shows 男. Any other non-empty code, including an unexpected
                // one, shows 女.
                if (mHandChangeStudentDetial.getSex().equals("0")) {
                    mUserSex.setText("男");
                } else {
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

            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getTypeName())) {
                // Unlike the other rows, the type is not written directly. The raw value goes to
                // transValue together with two array resources and mUserType.
                transValue(com.brabeno.app.R.array.student_type, com.brabeno.app.R.array.student_type_code, mUserType, mHandChangeStudentDetial.getTypeName());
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

            // Set by string concatenation with no emptiness check, so this row is written whenever
            // the detail object exists.
            mUserBedFee.setText(mHandChangeStudentDetial.getFeeScale() + "");

        }
        // The operator rows come from the global logged-in user, not from the response. They are
        // filled even when the student detail is still null.
        User user = AppConstants.USERINFO;
        if (user != null) {
            if (!TextUtils.isEmpty(user.getNickName())) {
                mOperator.setText(user.getNickName());
            }

            if (!TextUtils.isEmpty(user.getPhone())) {
                mOperatorPhone.setText(user.getPhone());
            }
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.leave_school_time:
                // Passes mLeaveSchoolTime to the picker helper. Submit later reads that view's
                // text back as the leave time.
                showNotClearDateTimeSelecterNormal(mLeaveSchoolTime);
                break;
            case com.brabeno.app.R.id.check_stay_room:
                // The two checkboxes act as a pair: after either one is clicked, the other is set
                // to the opposite state, so exactly one ends up checked. For example, unchecking
                // stay-room checks leave-school.
                if (mCheckStayRoom.isChecked()) {
                    mCheckLeaveSchool.setChecked(false);
                } else {
                    mCheckLeaveSchool.setChecked(true);
                }
                break;
            case com.brabeno.app.R.id.check_leave_school:
                if (mCheckLeaveSchool.isChecked()) {
                    mCheckStayRoom.setChecked(false);
                } else {
                    mCheckStayRoom.setChecked(true);
                }
                break;
            case com.brabeno.app.R.id.commit_retreat:


                // A fresh RetreatRoom is built on each submit tap. It is final so the dialog
                // callbacks can pass it to doRetreatRoom.
                final RetreatRoom retreatRoom = new RetreatRoom();
                // Uses the same global college id that getDetail sent when it loaded the
                // checklist.
                retreatRoom.setCollegeId(AppConstants.indexCollegeId);

                // getList returns the adapter's own list, so the good/broken marks edited in the
                // rows are what gets summarised here.
                if (deviceAdapter != null && deviceAdapter.getList() != null) {
                    retreatRoom.setItemInfo(getDeviceInfoList(deviceAdapter.getList()));
                } else {
                    retreatRoom.setItemInfo("无");
                }

                // A non-numeric entry shows a toast and stops the submit. An empty
                // field sends 0.0. The three fees are sent as typed, and nothing here checks how
                // they relate to each other.
                try {
                if (!TextUtils.isEmpty(mDepositFee.getText())) {
                    retreatRoom.setDeposit(Double.valueOf(mDepositFee.getText().toString()));
                } else {
                    retreatRoom.setDeposit(0.0);
                }

                if (!TextUtils.isEmpty(mDeductFee.getText())) {
                    retreatRoom.setDeduct(Double.valueOf(mDeductFee.getText().toString()));
                } else {
                    retreatRoom.setDeduct(0.0);
                }
                if (!TextUtils.isEmpty(mRetreatFee.getText())) {
                    retreatRoom.setActualRefund(Double.valueOf(mRetreatFee.getText().toString()));
                } else {
                    retreatRoom.setActualRefund(0.0);
                }
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的金额");
                    return;
                }

                // Stay-room wins if both boxes are checked. goWhere is 1 for staying, with an
                // empty time, and 2 for leaving. If neither box is checked, goWhere and goTime are
                // left unset.
                if (mCheckStayRoom.isChecked()) {
                    retreatRoom.setGoWhere(1);
                    retreatRoom.setGoTime("");
                } else if (mCheckLeaveSchool.isChecked()) {
                    retreatRoom.setGoWhere(2);
                    if (!TextUtils.isEmpty(mLeaveSchoolTime.getText())) {
                        // ":00" is appended to the picked text before sending. An empty time
                        // blocks the submit with a toast.
                        retreatRoom.setGoTime(mLeaveSchoolTime.getText().toString() + ":00");
                    } else {
                        showCustomToast("请选择离校时间");
                        return;
                    }
                }

                // An empty remark is sent as "无" rather than as an empty string.
                if (!TextUtils.isEmpty(mRetreatDesc.getText())) {
                    retreatRoom.setRemark(mRetreatDesc.getText().toString());
                } else {
                    retreatRoom.setRemark("无");
                }

                // The creator id and name are copied only when present. Otherwise those
                // RetreatRoom fields keep their defaults.
                if (AppConstants.USERINFO != null) {
                    if (!TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
                        retreatRoom.setCreateUser(AppConstants.USERINFO.getId());
                    }
                    if (!TextUtils.isEmpty(AppConstants.USERINFO.getNickName())) {
                        retreatRoom.setCreateUserName(AppConstants.USERINFO.getNickName());
                    }
                }

                // Always set, from the intent value that onCreate checked to be non-empty.
                retreatRoom.setStudentId(studentId);

                // Both branches dereference mHandChangeStudentDetial for the name, so submit waits
                // until getSimpleDetial has succeeded. Only button position 1 submits.
                if (mHandChangeStudentDetial == null) {
                    showCustomToast("学生信息未加载，请稍后重试");
                    return;
                }
                // givebackKey picks the dialog. 0 uses SuperAlertView with a message that the keys
                // were not returned; any other value uses the plain AlertView.
                if (givebackKey == 0) {
                    new SuperAlertView("退宿确认", mHandChangeStudentDetial.getName() + "未归还钥匙，是否确认未归还钥匙的退宿操作？", null, new String[]{"取消", "未归还钥匙退宿"}, null, this, SuperAlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 1:
                                    doRetreatRoom(retreatRoom);
                                    break;
                            }
                        }
                    }).show();
                } else {
                    new AlertView("退宿确认", "是否确认对 " + mHandChangeStudentDetial.getName() + " 进行退宿操作", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 1:
                                    doRetreatRoom(retreatRoom);
                                    break;
                            }
                        }
                    }).show();
                }

                break;


        }
    }

    /**
     * 获取学生简易信息
     *
     * @param studentId
     */
    private void getSimpleDetial(String studentId) {
        // Shows progress, then sends a GET carrying the token pair and studentId. The callback is
        // the only place that sets mHandChangeStudentDetial.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChangeRoom/getManualChangeRoom";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success. A 200 with a body but no
                    // apartmentStudentDetail still calls refreshUI, which then fills only the
                    // operator rows.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            if (body.has("apartmentStudentDetail")) {
                                // JSONBuilder maps the nested object onto HandChangeStudentDetial.
                                // This assignment is what lets submit proceed.
                                mHandChangeStudentDetial = JSONBuilder.getBuilder().jsonToObject(body.getString("apartmentStudentDetail"), HandChangeStudentDetial.class);
                            }
                            refreshUI();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator is stopped on each normal branch, on a JSON parse
                    // error and in onFailure.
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
     * 获取床位空间，电器详情信息
     *
     * @param bedId
     */
    private void getEmptyDetial(String bedId) {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChangeRoom/getBedDetail";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", bedId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (!object.has("body")) {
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
     * 获取退宿配置
     */
    private void getDetail() {
        // Loads the RetreatItem checklist for the college in AppConstants.indexCollegeId, using
        // the same token pair as the other requests.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/retreat/manage/item/get",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                // On code 200 the body must be a JSON array, which is parsed into
                                // RetreatItem objects. An empty result leaves deviceAdapter null,
                                // so submit sends "无".
                                JSONArray bodyobj = object.getJSONArray("body");
                                List<RetreatItem> itemList = JSONBuilder.getBuilder().jsonToObjects(bodyobj.toString(), RetreatItem.class);
                                if (itemList != null && itemList.size() > 0) {
                                    // The adapter keeps this exact list, and the row checkboxes
                                    // edit its items in place.
                                    deviceAdapter = new DeviceAdapter(itemList);
                                    listView.setAdapter(deviceAdapter);
                                }

                            }

                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                });
    }


    /**
     * Posts the RetreatRoom as a UTF-8 JSON body, with the user id, token and givebackKey in the
     * query string. givebackKey is read here, when the dialog is confirmed, not when the
     * RetreatRoom was built.
     */
    private void doRetreatRoom(RetreatRoom retreatRoomBatch) {

        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/retreatRoom/submitRetreat";
        RequestParams params = HttpTools.getRequestParams();
        // Here userId comes from USERINFO.getId(), whereas the GET requests take it from
        // TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("givebackKey", givebackKey + "");
        // The body is the whole RetreatRoom serialized by JSONBuilder, sent with a JSON content
        // type.
        params.setHeader("Content-Type", "application/json");

        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(retreatRoomBatch), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            stopProcess();
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // An exceptionInfo object takes precedence over code. Its own code and
                            // message are shown even if a top-level 200 is also present.
                            if (object.has("exceptionInfo")) {
                                JSONObject exceptioninfo = object.getJSONObject("exceptionInfo");
                                showCustomToast(exceptioninfo.optInt("code") + " " + exceptioninfo.optString("message"));
                            } else if (object.has("code") && object.optInt("code") == 200) {
                                // On success the activity stays open until the dialog's button is
                                // pressed, which finishes it.
                                SimpleDialog(context, "提示", "退宿成功!", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("退宿失败");
                    }
                });
    }

    /**
     * Shows each RetreatItem as a name with a good checkbox and a broken checkbox, backed by the
     * list passed in. isGood 0 means good and 1 means broken. Clicks write that value straight
     * into the items, which submit reads later through getList.
     */
    class DeviceAdapter extends BaseAdapter {
        List<RetreatItem> items;

        public DeviceAdapter(List<RetreatItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<RetreatItem> getList() {
            return items;
        }


        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHoler holer;
            // Inflates a row only when no recycled view is given, and keeps the three child views
            // in a ViewHoler tag so reused rows skip findViewById.
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = LayoutInflater.from(HandRetreatRoom.this.context).inflate(com.brabeno.app.R.layout.retreat_item, null);
                holer.sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
                holer.goodBox = (CheckBox) convertView.findViewById(com.brabeno.app.R.id.good_box);
                holer.brokenBox = (CheckBox) convertView.findViewById(com.brabeno.app.R.id.broken_box);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            RetreatItem item = items.get(position);
            holer.sort_tv.setText(item.getName());

            // Both boxes are derived from isGood each time the row is drawn: 0 checks good, 1
            // checks broken, and any other value checks neither.
            holer.goodBox.setChecked(item.getIsGood() == 0 ? true : false);
            holer.brokenBox.setChecked(item.getIsGood() == 1 ? true : false);
            // The position is stored on each box, so the click handler finds the item for the row
            // as it is currently bound.
            holer.goodBox.setTag(position);
            holer.brokenBox.setTag(position);

            // Example: an item with isGood 0 shows good checked. Tapping good unchecks it and sets
            // isGood to 1, and the redraw then shows broken checked instead, so a tap never leaves
            // both boxes clear.
            holer.goodBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = ((int) holer.goodBox.getTag());
                    RetreatItem retreatItem = items.get(index);
                    if (holer.goodBox.isChecked()) {
                        retreatItem.setIsGood(0);
                    } else {
                        retreatItem.setIsGood(1);
                    }
                    notifyDataSetChanged();
                }
            });

            // Mirror of the good box: a checked broken box sets 1 and an unchecked one sets 0.
            // notifyDataSetChanged then redraws so the two boxes stay opposite.
            holer.brokenBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = ((int) holer.brokenBox.getTag());
                    RetreatItem retreatItem = items.get(index);
                    if (holer.brokenBox.isChecked()) {
                        retreatItem.setIsGood(1);
                    } else {
                        retreatItem.setIsGood(0);
                    }
                    notifyDataSetChanged();
                }
            });


            return convertView;
        }

        /**
         * Holds one row's child views and is stored as that row's tag.
         */
        class ViewHoler {
            public TextView sort_tv;
            public CheckBox goodBox;
            public CheckBox brokenBox;
        }
    }

    /**
     * Builds the itemInfo string from the items marked broken (isGood 1), each name followed by a
     * comma. For example, A(1), B(0), C(1) gives "A,C,". With no broken items, including an empty
     * list, it returns "无".
     */
    private String getDeviceInfoList(List<RetreatItem> retreatItems) {
        StringBuffer stringBuffer = new StringBuffer();
        for (RetreatItem item : retreatItems) {
            if (item.getIsGood() != 0 && item.getIsGood() == 1) {
                stringBuffer.append(item.getName() + ",");
            }
        }
        return TextUtils.isEmpty(stringBuffer.toString()) ? "无" : stringBuffer.toString();
    }
}
