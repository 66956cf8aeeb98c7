/*
 * Shows a student's dormitory room-change application and lets them apply, cancel or re-select. On
 * creation it binds the views and fetches a notice, which may pop up on its own. Each time the
 * screen resumes it fetches the student's room-change record into choiceRoomStudent and calls
 * setViews. setViews fills in the current room and, based on the approval status, shows the
 * pending, approved, rejected or "no application" layout. Clicks open ChangeRoomOnlineFirst, post
 * a cancel request followed by a refetch, or reopen the notice held in noStartBody. The
 * "changeNotice" preference decides whether the notice shows automatically.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoom;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.CurrentRoomInfo;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.NoStartBody;
import com.brabeno.app.activity.CollegeApartment.util.SpUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交完换宿申请后的申请状态页面（应该叫做换宿选宿主页）
 */

public class ChangeRoomOnline extends NormalActivity {

    /**
     * These ids come from com.brabeno.app.sxsfdx.R rather than com.brabeno.app.R, and the matching
     * case labels in onClick use the same class, so the bound view and the handled id stay
     * consistent.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.area)
    TextView area;
    @Bind(R.id.promise)
    TextView promise;
    @Bind(R.id.floor)
    TextView floor;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.bed_num)
    TextView bedNum;
    @Bind(R.id.bed_up_down)
    TextView bedUpDown;
    @Bind(R.id.normal_news_layout)
    LinearLayout normalNewsLayout;
    @Bind(R.id.apply_change_room)
    TextView applyChangeRoom;
    @Bind(R.id.change_state)
    TextView changeState;
    @Bind(R.id.refuse_reason)
    TextView refuseReason;
    @Bind(R.id.refuse_select_layout)
    LinearLayout refuseSelectLayout;
    @Bind(R.id.change_area)
    TextView changeArea;
    @Bind(R.id.change_promise)
    TextView changePromise;
    @Bind(R.id.change_floor)
    TextView changeFloor;
    @Bind(R.id.change_room_num)
    TextView changeRoomNum;
    @Bind(R.id.change_bed_num)
    TextView changeBedNum;
    @Bind(R.id.change_bed_up_down)
    TextView changeBedUpDown;
    @Bind(R.id.air_fee)
    TextView airFee;
    @Bind(R.id.air_state)
    TextView airState;
    @Bind(R.id.if_air_layout)
    LinearLayout ifAirLayout;
    @Bind(R.id.change_reason)
    TextView changeReason;
    @Bind(R.id.quxiao_my_huansu)
    TextView quxiaoMyHuansu;
    @Bind(R.id.change_my_change)
    TextView changeMyChange;
    @Bind(R.id.select_over_state_layout)
    LinearLayout selectOverStateLayout;
    @Bind(R.id.change_room_state_layout)
    LinearLayout changeRoomStateLayout;
    @Bind(R.id.agree_reason)
    TextView agreeReason;
    @Bind(R.id.change_my_select)
    TextView changeMySelect;
    @Bind(R.id.change_room_agree_state_layout)
    LinearLayout changeRoomAgreeStateLayout;
    @Bind(R.id.select_over_layout)
    RelativeLayout selectOverLayout;

    /**
     * Filled only by a successful getTaskNotice response, so it stays null until then; while it is
     * null, tapping the right text shows nothing.
     */
    private NoStartBody noStartBody;
    /**
     * Replaced on every successful getChoiceRoomStudent call and read by setViews and onClick.
     * Because the re-select path passes it through putExtra, the class must be Serializable or
     * Parcelable for that call to compile.
     */
    private ChangeRoomStudent choiceRoomStudent;//选宿信息bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_online_layout);
        // Binding has to come after setContentView, because ButterKnife looks the annotated ids up
        // in the inflated layout.
        ButterKnife.bind(this);
        // The notice is requested once per activity creation, unlike the record, which is reloaded
        // on every resume.
        getTaskNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means returning from ChangeRoomOnlineFirst or any
        // other screen reloads the status. On first start this runs right after onCreate.
        getChoiceRoomStudent();
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.user_icon, R.id.user_name
            , R.id.apply_change_room, R.id.quxiao_my_huansu, R.id.change_my_change, R.id.change_my_select})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Nothing happens until the notice request has succeeded and returned non-empty
                // content.
                if (noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())) {
                    DialogUtil.showManagerDialogWithContext(ChangeRoomOnline.this, noStartBody.getContent(),
                            new DialogUtil.DialogViewClickListener() {
                                @Override
                                public void onClick(int which, View view) {
                                    switch (which) {
                                        // Button index 2 from DialogUtil clears the stored
                                        // "changeNotice" flag, the same handling as the automatic
                                        // dialog, so the notice no longer pops up on later visits.
                                        case 2:
                                            SpUtil.getInstance(ChangeRoomOnline.this).putBoolean("changeNotice", false);
                                            break;
                                    }
                                }
                            });
                }
                break;
            case R.id.apply_change_room://申请换宿
                Intent intent = new Intent(this, ChangeRoomOnlineFirst.class);
                // Opens the application form with no extra. onActivityResult does nothing with
                // code 1101, so the updated status arrives through the onResume refetch.
                startActivityForResult(intent, 1101);
                break;
            case R.id.quxiao_my_huansu://撤销换宿
                // Button index 0 is "cancel" and index 1 is "confirm"; only position 1 acts.
                new AlertView("撤销换宿", "是否确认撤销换宿?", null,
                        new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 1:
                                ChangeRoom changeRoom = choiceRoomStudent.getChangeRoom();
                                // The cancel request is sent only when the record carries a
                                // non-empty application id. Otherwise the confirm tap is silently
                                // ignored.
                                if (changeRoom != null && !TextUtils.isEmpty(changeRoom.getId())) {
                                    cancelApply(changeRoom.getId());
                                }
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.change_my_change://重新选宿
            // Both re-select buttons fall through to the same action: open the form with the
            // current record attached, unlike apply_change_room, which sends no extra.
            case R.id.change_my_select:
                startActivityForResult(new Intent(this, ChangeRoomOnlineFirst.class)
                        .putExtra("choiceRoomStudent", choiceRoomStudent), 1101);
                break;
        }
    }

    /**
     * 根据api返回的信息设置view显示情况
     */
    private void setViews() {
        // The field is null until the first successful fetch, so a call before that leaves every
        // view as laid out.
        if (choiceRoomStudent != null) {
            CurrentRoomInfo currentRoomInfo = choiceRoomStudent.getCurrentRoomInfo();
            ChangeRoom changeRoom = choiceRoomStudent.getChangeRoom();
            OrganStudentBean organStudent = choiceRoomStudent.getOrganStudentBean();
            if (organStudent != null) {
                // The portrait and name are set only when non-empty, so the layout's defaults
                // remain for blank values.
                if (!TextUtils.isEmpty(organStudent.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(organStudent.getName()))
                    userName.setText(organStudent.getName());
            }
            if (currentRoomInfo != null) {
                // setText here is the two-argument helper inherited from NormalActivity, not
                // TextView.setText.
                setText(area, currentRoomInfo.getAreaName());
                setText(promise, currentRoomInfo.getPremisesName());
                setText(floor, currentRoomInfo.getFloorNum());
                setText(roomNum, currentRoomInfo.getRoomNum());
                // The bed number gets the suffix 床 ("bed") by string concatenation, e.g. a bed
                // number of 3 displays as "3床".
                setText(bedNum, currentRoomInfo.getBedNum() + "床");
                // The berth code maps "1" to upper bunk, "2" to lower bunk, "3" to single bed and
                // "4" to combination bed. Any other value leaves bedUpDown showing its previous
                // text.
                if (!TextUtils.isEmpty(currentRoomInfo.getUpAndDown())) {
                    if (currentRoomInfo.getUpAndDown().equals("1"))
                        setText(bedUpDown, "上铺");
                    else if (currentRoomInfo.getUpAndDown().equals("2"))
                        setText(bedUpDown, "下铺");
                    else if (currentRoomInfo.getUpAndDown().equals("3"))
                        setText(bedUpDown, "单床");
                    else if (currentRoomInfo.getUpAndDown().equals("4"))
                        setText(bedUpDown, "组合床");
                }
            }
            // Status 1 means awaiting approval. This branch shows the requested room, the cancel
            // button and possibly the re-apply button, and hides the apply button and the
            // rejection block.
            if (choiceRoomStudent.getApproveStatus() == 1) {//等待审批，显示申请信息 + 撤销按钮
                changeState.setText("等待审批");
                changeState.setTextColor(0xfff3be61);
                selectOverLayout.setVisibility(View.VISIBLE);
                changeRoomStateLayout.setVisibility(View.VISIBLE);
                applyChangeRoom.setVisibility(View.GONE);
                changeRoomAgreeStateLayout.setVisibility(View.GONE);
                refuseSelectLayout.setVisibility(View.GONE);
                quxiaoMyHuansu.setVisibility(View.VISIBLE);

                // ifShowAgainSend 1 shows the re-apply button and 0 hides it. Any other value
                // keeps whatever visibility it had before.
                if (choiceRoomStudent.getIfShowAgainSend() == 1)
                    changeMyChange.setVisibility(View.VISIBLE);
                else if (choiceRoomStudent.getIfShowAgainSend() == 0)
                    changeMyChange.setVisibility(View.GONE);//0 是不能重新申请，1 是可以

                // This fills the requested-room block from the application, using the same
                // berth-code mapping as the current room.
                if (changeRoom != null) {
                    setText(changeArea, changeRoom.getAreaName());
                    setText(changePromise, changeRoom.getPremisesName());
                    setText(changeFloor, changeRoom.getFloorNum());
                    setText(changeRoomNum, changeRoom.getRoomNum());
                    setText(changeBedNum, changeRoom.getBedNum() + "床");
                    if (!TextUtils.isEmpty(changeRoom.getUpAndDown())) {
                        if (changeRoom.getUpAndDown().equals("1"))
                            setText(changeBedUpDown, "上铺");
                        else if (changeRoom.getUpAndDown().equals("2"))
                            setText(changeBedUpDown, "下铺");
                        else if (changeRoom.getUpAndDown().equals("3"))
                            setText(changeBedUpDown, "单床");
                        else if (changeRoom.getUpAndDown().equals("4"))
                            setText(changeBedUpDown, "组合床");
                    }
                    setText(changeReason, changeRoom.getReason());
                }
            } else if (choiceRoomStudent.getApproveStatus() == 2) {//通过了，显示新信息
                changeState.setText("审批已通过");
                changeState.setTextColor(0xff73d260);
                selectOverLayout.setVisibility(View.VISIBLE);
                applyChangeRoom.setVisibility(View.GONE);
                changeRoomStateLayout.setVisibility(View.GONE);
                changeRoomAgreeStateLayout.setVisibility(View.VISIBLE);
            } else if (choiceRoomStudent.getApproveStatus() == 3) {//未通过，显示原因 + 重选按钮
                // Status 3 means rejected. The reason text is replaced only when the server sends
                // a non-empty one; otherwise the earlier text stays.
                changeState.setText("审批未通过");
                if (!TextUtils.isEmpty(choiceRoomStudent.getNotPassReason())) {
                    refuseReason.setText(choiceRoomStudent.getNotPassReason());
                }
                changeState.setTextColor(0xffe96558);
                selectOverLayout.setVisibility(View.VISIBLE);
                changeRoomStateLayout.setVisibility(View.VISIBLE);
                changeRoomAgreeStateLayout.setVisibility(View.GONE);
                // The rejection block with its re-select button is shown while the cancel button
                // is hidden, since a rejected application has nothing left to withdraw.
                refuseSelectLayout.setVisibility(View.VISIBLE);
                quxiaoMyHuansu.setVisibility(View.GONE);
                // The same fill as the pending branch, except that changeFloor is not written
                // here.
                if (changeRoom != null) {
                    setText(changeArea, changeRoom.getAreaName());
                    setText(changePromise, changeRoom.getPremisesName());
                    setText(changeRoomNum, changeRoom.getRoomNum());
                    setText(changeBedNum, changeRoom.getBedNum() + "床");
                    if (!TextUtils.isEmpty(changeRoom.getUpAndDown())) {
                        if (changeRoom.getUpAndDown().equals("1"))
                            setText(changeBedUpDown, "上铺");
                        else if (changeRoom.getUpAndDown().equals("2"))
                            setText(changeBedUpDown, "下铺");
                        else if (changeRoom.getUpAndDown().equals("3"))
                            setText(changeBedUpDown, "单床");
                        else if (changeRoom.getUpAndDown().equals("4"))
                            setText(changeBedUpDown, "组合床");
                    }
                    setText(changeReason, changeRoom.getReason());
                }
            } else {
                // Any other status, including 0, is treated as no application: the result layout
                // is hidden and the apply button is shown.
                selectOverLayout.setVisibility(View.GONE);
                changeRoomAgreeStateLayout.setVisibility(View.VISIBLE);
                applyChangeRoom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 网络获取通知内容
     */
    private void getTaskNotice() {
        String mySendNoteUrl = "http://api.campus-portal.example:8080/api/app/apartment/changeRoomNotice/getNotice";
        // The notice is requested with the user id, college id and token as query parameters of a
        // GET.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // A response counts as successful only when its code field equals 200.
                            // Anything else falls through to the message or generic-error toast.
                            if (object != null && object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    // The body is mapped onto NoStartBody and kept, so the
                                    // right-text button can reopen the same content later.
                                    noStartBody = JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), NoStartBody.class);

                                    // The dialog pops up automatically only when the content is
                                    // non-empty and the stored "changeNotice" flag is true.
                                    // Choosing button 2 clears that flag.
                                    if (noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())
                                            && SpUtil.getInstance(ChangeRoomOnline.this).getBoolean("changeNotice"))
                                        DialogUtil.showChangeRoomDialogWithContext(ChangeRoomOnline.this, noStartBody.getContent(),
                                                new DialogUtil.DialogViewClickListener() {
                                                    @Override
                                                    public void onClick(int which, View view) {
                                                        switch (which) {
                                                            case 2:
                                                                SpUtil.getInstance(ChangeRoomOnline.this).putBoolean("changeNotice", false);
                                                                break;
                                                        }
                                                    }
                                                });
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code")
                                    && object.has("message")) {
                                // Server errors are shown as code and message, e.g. code 403 with
                                // message "x" displays "403 : x".
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    // A transport failure for the notice is ignored, so the screen simply shows no
                    // notice.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * Posts the withdrawal of the application identified by changeRoomId. On success it refetches
     * the record so that setViews redraws the screen for the new status.
     */
    private void cancelApply(String changeRoomId) {
        String mySendNoteUrl = "http://api.campus-portal.example:8080/api/app/apartment/onLineChangeRoom/cancelApply";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("changeRoomId", changeRoomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code")
                                    && object.optInt("code") == 200) {
                                // The refetch comes after the toast and reuses
                                // getChoiceRoomStudent, which shows and hides its own progress
                                // indicator.
                                showCustomToast("撤销成功");
                                getChoiceRoomStudent();
                            } else if (object != null && object.has("code")
                                    && object.has("message")) {
                                // Unlike the two GET requests, this error toast shows only the
                                // message, without the code prefix.
                                showCustomToast(object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only reports that the cancellation failed. The screen
                        // keeps its old status until the next refresh.
                        showCustomToast("撤销失败");
                    }
                });
    }

    /**
     * 网络获取选宿信息
     */
    private void getChoiceRoomStudent() {
        // The progress indicator is hidden again on every outcome: after the success branches, in
        // the JSON-error catch and in onFailure.
        showProcess();
        String mySendNoteUrl = "http://api.campus-portal.example:8080/api/app/apartment/onLineChangeRoom/getChangeRoomStudent";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    // The field is replaced before setViews runs, so the views and
                                    // later clicks both use the fresh record.
                                    choiceRoomStudent = JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), ChangeRoomStudent.class);

                                    setViews();
                                } else {
                                    // A 200 response without a body keeps the previous record and
                                    // views unchanged and only shows a toast.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // This runs after whichever success branch was taken. The catch block
                            // covers responses that are not valid JSON.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The old record and views stay on screen when the request fails.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass is called, so results from ChangeRoomOnlineFirst take effect through
        // the refetch in onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
