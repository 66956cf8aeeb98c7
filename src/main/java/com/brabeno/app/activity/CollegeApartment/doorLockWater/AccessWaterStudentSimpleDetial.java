/*
 * Shows one student's summary in a window sized like a dialog. It reads a studentId, an
 * AccessWaterBean and a mode type from the Intent, and fetches the person detail from the server
 * on every resume. On success, freshViews fills the bound views. In mode 0 the underlined
 * access-record link is shown and opens the member's record list. Modes 1 and 2 hide that link and
 * make the "more" view offer a single action, a bed change or a move-out, and each action asks for
 * confirmation first. Opening the record list, the bed change screen or the move-out screen also
 * finishes this window, while the full detail and photo screens leave it open.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeRoom;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PersonDetail;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.HandRetreatRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.SuperAlertView;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 学生简要信息弹窗
 */
public class AccessWaterStudentSimpleDetial extends NormalActivity {
    /**
     * This id is resolved from the same separate R class that the view binder uses for it.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.floor_room_user_icon)
    ImageView floorRoomUserIcon;
    @Bind(R.id.floor_room_user_jibie)
    TextView floorRoomUserJibie;
    @Bind(R.id.floor_room_user_jiguan)
    TextView floorRoomUserJiguan;
    @Bind(R.id.floor_room_user_name)
    TextView floorRoomUserName;
    @Bind(R.id.floor_room_user_sex)
    TextView floorRoomUserSex;
    @Bind(R.id.floor_room_user_fee_state)
    TextView floorRoomUserFeeState;
    @Bind(R.id.floor_room_user_college_no)
    TextView floorRoomUserCollegeNo;
    @Bind(R.id.floor_room_user_birth)
    TextView floorRoomUserBirth;
    @Bind(R.id.floor_room_user_phone)
    TextView floorRoomUserPhone;
    @Bind(R.id.floor_room_user_call_phone)
    LinearLayout floorRoomUserCallPhone;
    /**
     * Shown only when the fetched detail has a phone number; its click listener is attached in
     * freshViews.
     */
    @Bind(R.id.floor_simple_phone_layout)
    LinearLayout floorSimplePhoneLayout;
    @Bind(R.id.floor_room_user_unit)
    TextView floorRoomUserUnit;
    @Bind(R.id.floor_room_user_major)
    TextView floorRoomUserMajor;
    @Bind(R.id.floor_room_user_grade_class)
    TextView floorRoomUserGradeClass;
    @Bind(R.id.floor_room_user_from)
    TextView floorRoomUserFrom;
    @Bind(R.id.floor_room_user_detial)
    TextView floorRoomUserDetial;
    @Bind(R.id.floor_room_user_more)
    TextView floorRoomUserMore;
    /**
     * Key for the detail request, passed on as the "studentId" or "memberId" extra. When it is
     * empty, onResume sends no request and the views keep their layout defaults.
     */
    private String studentId;
    /**
     * Not read here; it is only passed unchanged to the record list screen.
     */
    AccessWaterBean mAccessWaterBean;
    /**
     * A value other than 1 or 2 behaves like 0 in initView, and makes the "more" view do nothing
     * in onClick.
     */
    private int type=0;//0 正常  1床位调整  2退宿
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the inflated hierarchy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_water_student_simple_detial_layout);
        ButterKnife.bind(this);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Only the height is changed, to 60 percent of the display; for example, a 1920-pixel-tall
        // display gives 1152 after the int cast. The width keeps its current value.
        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        p.alpha = 1.0f;      //设置本身透明度
        // With dimAmount at 0, the screen behind this window is not darkened.
        p.dimAmount = 0.0f;      //设置黑暗度
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.CENTER);
        // A tap outside the window finishes the activity, just like the back button.
        setFinishOnTouchOutside(true);
        // getIntExtra falls back to 0 when the caller gives no type, so the window opens in normal
        // mode.
        studentId=getIntent().getStringExtra("studentId");
        mAccessWaterBean= (AccessWaterBean) getIntent().getSerializableExtra("mAccessWaterBean");
        type=getIntent().getIntExtra("type",0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs in onResume rather than onCreate, so the data reloads each time the user
        // comes back from another screen. Each reload shows the progress indicator again.
        if(!TextUtils.isEmpty(studentId)){
            getSimpleDetial();
        }
    }

    private void initView() {
        // Underlined blue link text. On Android N and later the flagged fromHtml overload is used,
        // and FROM_HTML_MODE_LEGACY gives the same parsing as the older one-argument call.
        String result = "<u><font color=#5599E5 >门禁流水</font></u>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            floorRoomUserFeeState.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else {
            floorRoomUserFeeState.setText(Html.fromHtml(result));
        }
        // The listener is set in every mode, but a view set to GONE receives no clicks, so only
        // mode 0 can reach this branch.
        floorRoomUserFeeState.setOnClickListener(this);
        if(type==1){//床位调整  不显示门禁流水
            floorRoomUserFeeState.setVisibility(View.GONE);
        }else  if(type==2){//退宿  不显示门禁流水
            floorRoomUserFeeState.setVisibility(View.GONE);
        }else {
            floorRoomUserFeeState.setVisibility(View.VISIBLE);
        }
        leftButton.setOnClickListener(this);
        floorRoomUserCallPhone.setOnClickListener(this);
        floorRoomUserDetial.setOnClickListener(this);
        floorRoomUserMore.setOnClickListener(this);
        // The name has its own listener rather than going through onClick; it shows the text
        // currently displayed in a toast.
        floorRoomUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomToast(floorRoomUserName.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, then these branches compare the clicked view by
        // reference against the bound fields.
        super.onClick(v);
        if (v == floorRoomUserDetial) {
            Intent intent = new Intent(this, StudentDetialActivity.class);
            intent.putExtra("studentId", studentId);
            startActivity(intent);
        } else if (v == leftButton) {
            finish();
        } else if(v == floorRoomUserFeeState){//门禁流水
            Intent intent=new Intent(this,MemberWaterList.class);
            intent.putExtra("memberId",studentId);
            intent.putExtra("mAccessWaterBean",mAccessWaterBean);
            startActivity(intent);
            // finish runs after startActivity, so going back from the record list skips this
            // window.
            finish();
        } else if(v==floorRoomUserMore){//更多
            // Builds a one-item action sheet. Position 0 is that item, and the cancel button is
            // passed separately.
            if(type==1){//床位调整
                String [] menu = new String[]{"床位调整"};
                OnItemClickListener listener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                // A confirm dialog whose buttons sit at positions 0 (cancel) and 1
                                // (confirm); only position 1 goes ahead.
                                new SuperAlertView("更多操作", "是否进行床位调整？", null, new String[]{"取消", "确定"}, null, context, SuperAlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int po) {
                                        switch (po){
                                            case 1:
                                                // Opens the bed change screen for this student and
                                                // closes the summary window.
                                                startActivity(new Intent(context, HandChangeRoom.class).putExtra("studentId", studentId));
                                                finish();
                                                break;
                                            default:break;
                                        }
                                    }
                                }).show();
                                break;
                            default:break;
                        }
                    }
                };
                // The sheet is built and shown only when mode is 1; mode 2 builds its own sheet
                // below.
                new SuperAlertView("请选择操作", null, "取消", menu, null, context, SuperAlertView.Style.ActionSheet, listener).show();
            }else if(type==2){//退宿
                String [] menu = new String[]{"办理退宿"};
                OnItemClickListener listener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                // Same two-step flow as the bed change: the sheet item, then a
                                // confirm dialog where only position 1 goes ahead.
                                new SuperAlertView("更多操作", "是否进行退宿办理？", null, new String[]{"取消", "确定"}, null, context, SuperAlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position){
                                            case 1:
                                                // Opens the move-out screen for this student and
                                                // closes the summary window.
                                                startActivity(new Intent(context, HandRetreatRoom.class).putExtra("studentId", studentId));
                                                finish();
                                                break;
                                            default:break;
                                        }
                                    }
                                }).show();
                                break;
                            default:break;
                        }
                    }
                };
                new SuperAlertView("请选择操作", null, "取消", menu, null, context, SuperAlertView.Style.ActionSheet, listener).show();
            }

        }else if (v.getId() == R.id.floor_simple_phone_layout) {

        }
    }

    /**
     * 更新界面
     *
     * @param studentBean
     */
    private void freshViews(final PersonDetail studentBean) {
        //头部标题
        if (!TextUtils.isEmpty(studentBean.getBedNum())&&!TextUtils.isEmpty(studentBean.getBedDetail())) {
            // The title changes only when both the bed number and the bed detail are non-empty;
            // otherwise it keeps its earlier text.
            titleName.setText(studentBean.getBedDetail());
        }
        //电话
        if (!TextUtils.isEmpty(studentBean.getPhone())) {
            // The parameter is final so that this listener can capture it and dial the number that
            // was shown when it was clicked.
            floorSimplePhoneLayout.setVisibility(View.VISIBLE);
            floorRoomUserPhone.setText(studentBean.getPhone());
            floorSimplePhoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialTelephone(studentBean.getPhone());
                }
            });
        } else {
            // The old number is cleared and the container hidden, so a reload without a phone
            // number leaves no stale value.
            floorRoomUserPhone.setText("");
            floorSimplePhoneLayout.setVisibility(View.GONE);
        }
        //头像
        final String imgUrl = studentBean.getImageUrl();
        // With no URL, the icon keeps whatever image and listener it had before.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
            floorRoomUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL string is parsed into a Uri and handed to the photo screen under the
                    // "photo" key.
                    Uri uri = Uri.parse(imgUrl);
                    Intent pintent = new Intent(context, PhotoActivity.class);
                    pintent.putExtra("photo", uri);
                    startActivity(pintent);
                }
            });
        }
        //生日
        if (!TextUtils.isEmpty(studentBean.getBirthday())) {
            floorRoomUserBirth.setText(studentBean.getBirthday());
        } else {
            floorRoomUserBirth.setVisibility(View.GONE);
        }
        //姓名
        if (!TextUtils.isEmpty(studentBean.getName())) {
            floorRoomUserName.setText(studentBean.getName());
        } else {
            floorRoomUserName.setVisibility(View.GONE);
        }
        //性别
        if (studentBean.getSex() != null) {
            // The sex value is parsed as an integer: "0" shows 男, and any other number shows 女. A
            // null value clears the text instead.
            if (Integer.valueOf(studentBean.getSex()) == 0) {
                floorRoomUserSex.setText("男");
            } else {
                floorRoomUserSex.setText("女");
            }
        } else {
            floorRoomUserSex.setText("");
        }
        //学号
        if (!TextUtils.isEmpty(studentBean.getStudentNo())) {
            floorRoomUserCollegeNo.setText(studentBean.getStudentNo());
        } else {
            floorRoomUserCollegeNo.setVisibility(View.GONE);
        }
        //学院
        if (!TextUtils.isEmpty(studentBean.getFaculty())) {
            floorRoomUserUnit.setText(studentBean.getFaculty());
        } else {
            floorRoomUserUnit.setVisibility(View.GONE);
        }
        //专业
        if (!TextUtils.isEmpty(studentBean.getProgramName())) {
            floorRoomUserMajor.setText(studentBean.getProgramName());
        } else {
            floorRoomUserMajor.setVisibility(View.GONE);
        }
        //班级
        String gradeClass = "";
        // Grade and class are joined with no separator. With grade "A" and class "B" the text is
        // "AB"; with only "A" it is "A"; with neither, the view is hidden.
        if (TextUtils.isEmpty(studentBean.getGradeName())) {
            gradeClass = "";
        } else {
            gradeClass = studentBean.getGradeName();
        }
        if (TextUtils.isEmpty(studentBean.getClassRealName())) {
            gradeClass = gradeClass + "";
        } else {
            gradeClass = gradeClass + studentBean.getClassRealName();
        }
        if (!TextUtils.isEmpty(gradeClass)) {
            floorRoomUserGradeClass.setText(gradeClass);
        } else {
            floorRoomUserGradeClass.setVisibility(View.GONE);
        }
        //来源
        if (!TextUtils.isEmpty(studentBean.getSourcePlace())) {
            floorRoomUserFrom.setText(studentBean.getSourcePlace());
        } else {
            floorRoomUserFrom.setVisibility(View.GONE);
        }
        //籍贯
        if (!TextUtils.isEmpty(studentBean.getNativePlace())) {
            floorRoomUserJiguan.setText(studentBean.getNativePlace());
        } else {
            floorRoomUserJiguan.setVisibility(View.GONE);
        }
    }
    /**
     * 根据学生id查询用户详情
     */
    private void getSimpleDetial() {
        // The progress indicator shown here is stopped on each way out of the callbacks below:
        // normal handling, a JSON parse error, and a network failure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getPersonDetail";
        // A GET request whose query holds the user id and token id from the shared token info,
        // plus the student id.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // The raw response is turned into a string and parsed as a JSON object; a
                    // malformed body goes to the catch block.
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success. The "body" object is then mapped to
                    // PersonDetail through JSONBuilder, and a null mapping leaves the views
                    // unchanged.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            PersonDetail personDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), PersonDetail.class);
                            if (personDetail != null) {
                                freshViews(personDetail);
                            }
                        } else {
                            // Code 200 with no body is reported with a toast, and nothing is
                            // refreshed.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // Otherwise, if both a code and a message are present, the toast joins
                        // them; code 500 with message "x" shows "500 : x". If either is missing, a
                        // generic retry message is shown.
                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A parse error stops the progress indicator but shows no toast, so the views
                    // keep their current contents.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure stops the progress indicator and shows a generic
                // failure toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
