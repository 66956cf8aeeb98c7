/*
 * Collects a batch move-out (退宿) for several students and submits it in one request. onCreate
 * reads the selection from the intent: type 1 brings a list of BedList objects under "selectList",
 * type 2 a list of student id strings under "stuIdLists". setViews then fills in the head count
 * and operator, and getDetail loads the room checklist into DeviceAdapter. The commit click builds
 * a RetreatRoom from the fees, destination, remark and creator, pairs it with the student ids in a
 * RetreatRoomBatch, and asks for confirmation before doRetreatRoom posts it as JSON. givebackKey
 * (set by the radio group) and the adapter's item objects (edited in place, then read by
 * getDeviceInfoList) are the state shared between these steps.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatItem;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoomBatch;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.SuperAlertView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//批量退宿
public class HandleBatchRetreatRoom extends NormalActivity {
    /**
     * All view fields are filled by ButterKnife.bind in onCreate; none may be used before that
     * call.
     */
    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.select_person_count)
    TextView mSelectPersonCount;
    @Bind(R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.deposit_fee)
    EditText mDepositFee;
    @Bind(R.id.deduct_fee)
    EditText mDeductFee;
    @Bind(R.id.retreat_fee)
    EditText mRetreatFee;
    @Bind(R.id.check_stay_room)
    CheckBox mCheckStayRoom;
    @Bind(R.id.check_leave_school)
    CheckBox mCheckLeaveSchool;
    @Bind(R.id.leave_school_time)
    TextView mLeaveSchoolTime;
    @Bind(R.id.retreat_desc)
    EditText mRetreatDesc;
    @Bind(R.id.operator)
    TextView mOperator;
    @Bind(R.id.operator_phone)
    TextView mOperatorPhone;
    @Bind(R.id.commit_retreat)
    TextView mCommitRetreat;
    @Bind(R.id.rg_if_return)
    RadioGroup rgIfReturn;
    @Bind(R.id.rb_not_return)
    RadioButton rbNotReturn;
    @Bind(R.id.rb_returned)
    RadioButton rbReturned;
    @Bind(R.id.ll_reset_room)
    LinearLayout llResetRoom;

    /**
     * Stays null until getDetail's response brings at least one item; the commit path checks for
     * this and sends "无" as the item info.
     */
    DeviceAdapter deviceAdapter;
    /**
     * Chooses which intent list supplies the students; any value other than 1 or 2 makes commit
     * stop with "没有选择人员".
     */
    private int type;
    private List<BedList> mBedLists;
    private List<String> mStuIdLists;
    private Handler mHandler = new Handler();
    /**
     * Starts at 0, so unless the user picks rbReturned the commit path shows the not-returned-key
     * warning dialog.
     */
    private int givebackKey = 0;//是否归还钥匙的标示
    private boolean isGraduateRetreat = false;//是否是离校退宿

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handle_batch_retreat_room_layout);
        // Binding must follow setContentView, because the views are looked up in the content just
        // inflated.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Null when the extra is absent; both setViews and the commit path check for null before
        // using the list.
        mBedLists = (List<BedList>) getIntent().getSerializableExtra("selectList");
        mStuIdLists = getIntent().getStringArrayListExtra("stuIdLists");
        isGraduateRetreat = getIntent().getBooleanExtra("graduate", false);//离校退宿
        setViews();
        // The request is asynchronous, so the checklist stays empty until its callback sets the
        // adapter.
        getDetail();
    }

    private void setViews() {
        // In graduate mode the reset-room section is hidden and leave-school is forced on and
        // disabled, so commit normally sends goWhere 2 and requires a leave time.
        if (isGraduateRetreat) { //离校退宿不需要维护重置宿舍模块
            llResetRoom.setVisibility(View.GONE);
            mCheckLeaveSchool.setEnabled(false);
            mCheckLeaveSchool.setChecked(true);
            mCheckStayRoom.setChecked(false);
        }
        // The count is the raw list size, e.g. 3 selected beds show "3人", even if a bed later
        // yields no student id at commit; when the type does not match or the list is null, the
        // text is left unchanged.
        if (type == 1 && mBedLists != null) {
            if (mBedLists.size() > 0) {
                mSelectPersonCount.setText(mBedLists.size() + "人");
            } else {
                mSelectPersonCount.setText("0人");
            }
        } else if (type == 2 && mStuIdLists != null) {
            if (mStuIdLists.size() > 0) {
                mSelectPersonCount.setText(mStuIdLists.size() + "人");
            } else {
                mSelectPersonCount.setText("0人");
            }
        }
        // The operator name and phone come from the global logged-in user and are filled only when
        // they are non-empty.
        User user = AppConstants.USERINFO;
        if (user != null) {
            if (!TextUtils.isEmpty(user.getNickName())) {
                mOperator.setText(user.getNickName());
            }
            if (!TextUtils.isEmpty(user.getPhone())) {
                mOperatorPhone.setText(user.getPhone());
            }
        }
        // Keeps givebackKey in step with the radio group: not returned gives 0, returned gives 1.
        // The commit path reads it to pick which dialog to show.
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

    @OnClick({R.id.close_button, R.id.leave_school_time, R.id.check_stay_room, R.id.check_leave_school, R.id.commit_retreat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.leave_school_time:
                showNotClearDateTimeSelecterNormal(mLeaveSchoolTime);
                break;
            case R.id.check_stay_room:
                // A CheckBox has already toggled when its click arrives, so this mirrors the new
                // state onto the other box. Checking stay unchecks leave, and unchecking stay
                // re-checks leave, so one of the two stays ticked.
                if (mCheckStayRoom.isChecked()) {
                    mCheckLeaveSchool.setChecked(false);
                } else {
                    mCheckLeaveSchool.setChecked(true);
                }
                break;
            case R.id.check_leave_school:
                if (mCheckLeaveSchool.isChecked()) {
                    mCheckStayRoom.setChecked(false);
                } else {
                    mCheckStayRoom.setChecked(true);
                }
                break;
            case R.id.commit_retreat://提交
                // Declared final because the dialog listeners below capture it and submit it
                // later, after the user confirms.
                final RetreatRoomBatch retreatRoomBatch = new RetreatRoomBatch();
                RetreatRoom retreatRoom = new RetreatRoom();
                List<String> studentIds = new ArrayList<>();
                retreatRoom.setCollegeId(AppConstants.indexCollegeId);
                if (deviceAdapter != null && deviceAdapter.getList() != null) {
                    retreatRoom.setItemInfo(getDeviceInfoList(deviceAdapter.getList()));
                } else {
                    retreatRoom.setItemInfo("无");
                }
                // Empty fields count as 0.0, and "12.5" parses to 12.5. Text such as "12a" throws
                // NumberFormatException, which shows a toast and aborts before any request is
                // built.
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
                // Stay gives goWhere 1 with an empty time; leave gives goWhere 2 and requires a
                // picked time, with ":00" appended as the seconds part. If neither box is ticked,
                // both fields stay unset.
                if (mCheckStayRoom.isChecked()) {
                    retreatRoom.setGoWhere(1);
                    retreatRoom.setGoTime("");
                } else if (mCheckLeaveSchool.isChecked()) {
                    retreatRoom.setGoWhere(2);
                    if(TextUtils.isEmpty(mLeaveSchoolTime.getText())){
                        showCustomToast("请选择离校时间");
                        return;
                    }
                    retreatRoom.setGoTime(mLeaveSchoolTime.getText().toString()+":00");
                }
                if (!TextUtils.isEmpty(mRetreatDesc.getText())) {
                    retreatRoom.setRemark(mRetreatDesc.getText().toString());
                }else {
                    retreatRoom.setRemark("无");
                }
                // The creator id and name are set only when the global user has non-empty values;
                // otherwise the fields stay unset in the JSON.
                if (AppConstants.USERINFO != null) {
                    if (!TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
                        retreatRoom.setCreateUser(AppConstants.USERINFO.getId());
                    }
                    if (!TextUtils.isEmpty(AppConstants.USERINFO.getNickName())) {
                        retreatRoom.setCreateUserName(AppConstants.USERINFO.getNickName());
                    }
                }
                studentIds.clear();
                // Type 1 takes the studentId of each bed's BedStudent and skips null beds, null
                // students and blank ids. For example, three beds with one empty give two ids;
                // zero ids stop the commit.
                if (type == 1) {
                    if (mBedLists != null && mBedLists.size() > 0) {
                        BedStudent bedStudent = null;
                        for (BedList bedList : mBedLists) {
                            if (bedList != null && bedList.getBedStudent() != null) {
                                bedStudent = bedList.getBedStudent();
                                if (bedStudent != null && !TextUtils.isEmpty(bedStudent.getStudentId())) {
                                    studentIds.add(bedStudent.getStudentId());
                                }
                            }
                        }
                    }
                    if (studentIds.size() == 0) {
                        showCustomToast("没有选择人员");
                        return;
                    }
                } else if (type == 2) {
                    // Type 2 copies the ids exactly as passed in, with no filtering.
                    if (mStuIdLists == null || mStuIdLists.size() == 0) {
                        showCustomToast("没有选择人员");
                        return;
                    } else {
                        studentIds.addAll(mStuIdLists);
                    }
                } else {
                    showCustomToast("没有选择人员");
                    return;
                }
                retreatRoomBatch.setRetreatRoom(retreatRoom);
                retreatRoomBatch.setStudentIds(studentIds);
                // Position 1 is the second button (未归还钥匙退宿 here, 确定 below); tapping cancel at
                // position 0 falls through the switch and sends nothing.
                if (givebackKey == 0) {//未归还钥匙
                    SuperAlertView superAlertView = new SuperAlertView("退宿确认",
                            "当前退宿人员未归还钥匙，是否确认未归还钥匙的退宿操作？",
                            null, new String[]{"取消", "未归还钥匙退宿"}, null,
                            HandleBatchRetreatRoom.this, SuperAlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 1:
                                            doRetreatRoom(retreatRoomBatch);
                                            break;
                                    }
                                }
                            });
                    superAlertView.show();
                } else {
                    // The message embeds the count text shown on screen, e.g. "3人".
                    AlertView alertView = new AlertView("退宿确认",
                            "是否确认对已选的" + mSelectPersonCount.getText() + "进行退宿操作",
                            null, new String[]{"取消", "确定"}, null,
                            HandleBatchRetreatRoom.this, AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 1:
                                            doRetreatRoom(retreatRoomBatch);
                                            break;
                                    }
                                }
                            });
                    alertView.show();
                }
                break;
        }
    }

    /**
     * Shows one row per checklist item, each with a good and a broken checkbox driven by isGood (0
     * good, 1 broken). Clicks write back into the same RetreatItem objects that getDeviceInfoList
     * reads at commit.
     */
    class DeviceAdapter extends BaseAdapter {
        List<RetreatItem> items;

        class ViewHoler {
            public TextView sort_tv;
            public CheckBox goodBox, brokenBox;
        }

        public DeviceAdapter(List<RetreatItem> items) {
            this.items = items;
        }


        @Override
        public int getCount() {
            // items is never null here, because getDetail constructs the adapter only with a
            // non-empty parsed list.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHoler holer;
            // A recycled row reuses its holder from the tag, so inflation and findViewById run
            // only for new rows.
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.retreat_item, null);
                holer.sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
                holer.goodBox = (CheckBox) convertView.findViewById(R.id.good_box);
                holer.brokenBox = (CheckBox) convertView.findViewById(R.id.broken_box);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            final RetreatItem item = items.get(position);
            holer.sort_tv.setText(item.getName());
            // isGood 0 ticks only good and 1 ticks only broken; any other value leaves both boxes
            // unticked.
            holer.goodBox.setChecked(item.getIsGood() == 0 ? true : false);
            holer.brokenBox.setChecked(item.getIsGood() == 1 ? true : false);
            // The position goes into each box's tag and the listeners are reattached on every
            // call, so a recycled row edits the item it currently shows.
            holer.goodBox.setTag(position);
            holer.brokenBox.setTag(position);
            holer.goodBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when this runs: ticking good sets 0, unticking
                    // it sets 1. notifyDataSetChanged then redraws the row so the broken box shows
                    // the opposite state.
                    int index = (int) holer.goodBox.getTag();
                    RetreatItem retreatItem = items.get(index);
                    if (holer.goodBox.isChecked()) {
                        retreatItem.setIsGood(0);
                    } else {
                        retreatItem.setIsGood(1);
                    }
                    notifyDataSetChanged();
                }
            });
            holer.brokenBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mirror of the good box: ticking broken sets 1, unticking it sets 0.
                    int index = (int) holer.brokenBox.getTag();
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
    }

    /**
     * Fetches the room checklist with the user, token and college as query parameters. Only a
     * response with code 200 and a non-empty "body" array creates the adapter; an empty list, a
     * JSON error or a network failure leaves the list blank and deviceAdapter null.
     */
    private void getDetail() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://apartment.example:8080/api/app/retreat/manage/item/get", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject object = new JSONObject(result);
                    if (object != null
                            && object.has("code")
                            && object.optInt("code") == 200) {//返回成功
                        JSONArray bodyobj = object.getJSONArray("body");
                        List<RetreatItem> itemList = JSONBuilder.getBuilder().jsonToObjects(bodyobj.toString(), RetreatItem.class);
                        if (itemList != null && itemList.size() > 0) {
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
     * Sends the batch as a JSON body encoded in UTF-8, with the user and token ids in the query
     * string, and shows a progress indicator until the callback ends.
     */
    private void doRetreatRoom(RetreatRoomBatch retreatRoomBatch) {
        showProcess();
        String mySendNoteUrl = "http://apartment.example:8080/api/app/retreatRoom/submitRetreatBatch";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(retreatRoomBatch),
                    "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    stopProcess();
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // An "exceptionInfo" object takes priority and is toasted as "code message";
                    // otherwise code 200 means success, and any other reply is toasted as "code :
                    // message".
                    if (object.has("exceptionInfo")) {
                        JSONObject exceptioninfo = object.getJSONObject("exceptionInfo");
                        showCustomToast(exceptioninfo.optInt("code")
                                + " " + exceptioninfo.optString("message"));
                    } else if (object.has("code") && object.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "退宿成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The caller receives result code 2002 only after the user
                                // dismisses the success dialog; the screen then finishes.
                                setResult(2002);
                                HandleBatchRetreatRoom.this.finish();
                            }
                        });
                    } else {
                        showCustomToast(object.optInt("code")
                                + " : " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // Runs on every branch, including after the catch, so the progress indicator is
                // hidden whatever the reply holds.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure hides the progress indicator and shows a plain failure
                // toast; the screen stays open so the user can submit again.
                stopProcess();
                showCustomToast("退宿失败");
            }
        });
    }

    /**
     * Joins the names of items marked broken (isGood 1), each followed by a comma, and skips good
     * items and any other value. For example, A(0), B(1), C(1) gives "B,C,", and no broken items
     * gives "无".
     */
    private String getDeviceInfoList(List<RetreatItem> items) {
        StringBuffer stringBuffer = new StringBuffer();
        for (RetreatItem item : items) {
            if (item.getIsGood() == 0) {
                continue;
            } else if (item.getIsGood() == 1) {
                stringBuffer.append(item.getName() + ",");
            }
        }
        return TextUtils.isEmpty(stringBuffer.toString()) ? "无" : stringBuffer.toString();
    }

}
