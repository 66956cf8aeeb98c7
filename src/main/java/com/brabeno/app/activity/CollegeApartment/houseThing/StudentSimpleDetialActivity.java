/*
 * Shows one student's room and personal details in a centred window sized to part of the screen,
 * with links to the full record, a birthday card sender and a photo viewer. onCreate inflates and
 * binds the layout, sizes the window, reads the student id, the birthday flag and the birthday
 * from the launching intent, and wires the clicks through initView. On each onResume with a
 * student id, getSimpleDetial fetches the person record over HTTP, stores its user id and hands
 * the record to freshViews, which fills or hides each row. onClick routes taps to other screens
 * using the stored ids, so the card-sending branches depend on a fetch having finished.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PersonDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PaperSendActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class StudentSimpleDetialActivity extends NormalActivity {
    @Bind(R.id.title_name)
    TextView titleTxt;// 标题
    @Bind(R.id.floor_room_user_icon)
    ImageView floorRoomUserIcon;//头像
    @Bind(R.id.floor_room_user_jibie)
    TextView floorRoomUserJibie;//级别
    @Bind(R.id.floor_room_user_jiguan)
    TextView floorRoomUserJiguan;//籍贯
    @Bind(R.id.floor_room_user_name)
    TextView floorRoomUserName;//名字
    @Bind(R.id.floor_room_send_paper)
    TextView btnSendPaper;
    @Bind(R.id.floor_room_user_sex)
    TextView floorRoomUserSex;// 性别
    @Bind(R.id.floor_room_user_fee_state)
    TextView floorRoomUserFeeState;// 缴费状态
    @Bind(R.id.floor_room_user_college_no)
    TextView floorRoomUserCollegeNo; // 学号
    @Bind(R.id.floor_room_user_birth)
    TextView floorRoomUserBirth; // 出生日期
    @Bind(R.id.floor_room_user_phone)
    TextView floorRoomUserPhone;// 电话
    @Bind(R.id.floor_room_user_call_phone)
    LinearLayout floorRoomUserCallPhone;// 电话
    @Bind(R.id.floor_room_user_unit)
    TextView floorRoomUserUnit;// 单位
    @Bind(R.id.floor_room_user_major)
    TextView floorRoomUserMajor;// 专业
    @Bind(R.id.floor_room_user_grade_class)
    TextView floorRoomUserGradeClass;// 年级班级
    @Bind(R.id.floor_room_user_from)
    TextView floorRoomUserFrom;// 生源地
    @Bind(R.id.floor_room_user_detial)
    TextView floorRoomUserDetial;// 详细信息
    @Bind(R.id.floor_room_user_more)
    TextView floorRoomUserMore;// 更多
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.ll_detail_info)
    LinearLayout detailInfoLayout;
    @Bind(R.id.floor_simple_phone_layout)
    LinearLayout floorSimplePhoneLayout;
    @Bind(R.id.ll_btn_send_birthday_paper)
    LinearLayout sendBirthdayPaperLayout;
    //    显示生日祝福卡，是否显示
    private boolean sendBirthDayPaper = false;
    /**
     * Student key read from the intent; it is sent as a query parameter and passed on to the full
     * detail screen. When it is null or empty, onResume skips the fetch and the views keep their
     * layout defaults.
     */
    private String studentId;
    /**
     * The empty default is overwritten in onCreate by the intent extra, which is null when the
     * launcher did not supply it.
     */
    private String birthday = "";
    /**
     * User id from the last successful fetch, used as the card recipient; it stays null until a
     * response with a body has been parsed.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floor_room_gridview_item_layout);
        // Binding must come after setContentView, because the binder looks up each view in the
        // inflated layout and fails on any missing id.
        ButterKnife.bind(this);
        // 设置activity显示时的高度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕

        // The attributes are changed in place and then written back with setAttributes; that call
        // is what applies the new size to the window.
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
        // The height is 60 percent of the display height, truncated, so a display 1920 pixels tall
        // gives 1152; the width is not changed here.
        p.height = (int) (d.getHeight() * 0.6); // 高度为屏幕高度的0.6
        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.0f; // 设置阴影透明度
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
        // A touch outside the window bounds finishes the activity.
        setFinishOnTouchOutside(true);
        studentId = getIntent().getStringExtra("studentId");
        sendBirthDayPaper = getIntent().getBooleanExtra("sendBirthdayPaper", false);
        birthday = getIntent().getStringExtra("birthday");
        // initView runs after the extras are read because it branches on sendBirthDayPaper.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch repeats on every resume, including a return from a screen this activity
        // opened.
        if (!TextUtils.isEmpty(studentId)) {
            getSimpleDetial();
        }
    }

    private void initView() {
        // Only the birthday case changes these two blocks; otherwise their visibility comes from
        // the layout.
        if (sendBirthDayPaper) {
            detailInfoLayout.setVisibility(View.GONE);
            sendBirthdayPaperLayout.setVisibility(View.VISIBLE);
        }
        // The phone block is hidden here and again in freshViews, and nothing sets it visible.
        floorSimplePhoneLayout.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        // These views share the activity's onClick, which tells them apart by reference. The name
        // label instead gets its own listener, which toasts its current text.
        leftButton.setOnClickListener(this);
        titleTxt.setOnClickListener(this);
        floorRoomUserCallPhone.setOnClickListener(this);
        sendBirthdayPaperLayout.setOnClickListener(this);
        floorRoomUserDetial.setOnClickListener(this);
        floorRoomUserMore.setOnClickListener(this);
        floorRoomUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomToast(floorRoomUserName.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below then match v against the
        // bound fields.
        super.onClick(v);
        // Both the details link and the title open the full record for the same studentId.
        if (v == floorRoomUserDetial || v == titleTxt) {
            Intent intent = new Intent(StudentSimpleDetialActivity.this, StudentDetialActivity.class);
            intent.putExtra("studentId", studentId);
            startActivity(intent);
        } else if (v == leftButton) {
            StudentSimpleDetialActivity.this.finish();
        } else if (v == btnSendPaper) {
            Intent paperIntent = new Intent(context, PaperSendActivity.class);
            // friendId is the fetched user id, so a tap before the response arrives passes null.
            // The nick name is whatever the name label currently shows.
            paperIntent.putExtra("friendId", userId);
            paperIntent.putExtra("nickName", floorRoomUserName.getText().toString());
            startActivity(paperIntent);
        } else if (v == sendBirthdayPaperLayout) {
            Intent paperIntent = new Intent(context, PaperSendActivity.class);
            paperIntent.putExtra("friendId", userId);
            paperIntent.putExtra("nickName", floorRoomUserName.getText().toString());
            // The birthday variant adds the flag and the birthday from the launching intent, not
            // the birthday in the fetched record.
            paperIntent.putExtra("sendBirthday", true);
            paperIntent.putExtra("birthday", birthday);
            startActivity(paperIntent);
        }
    }

    /**
     * Each optional text row follows one rule: a non-empty value is shown, and an empty or null
     * value hides the row with GONE. Nothing here sets a row back to VISIBLE, so a row hidden by
     * one fetch stays hidden when a later fetch on resume returns a value for it.
     */
    private void freshViews(PersonDetail studentBean) {
        // The premises name and room number are joined with no separator, so "B3" and "204" show
        // as "B3204".
        titleTxt.setText(studentBean.getPremisesName() + studentBean.getRoomNum());
        if (studentBean != null) {
            floorSimplePhoneLayout.setVisibility(View.GONE);
            final String imgUrl = studentBean.getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The image loads with the app's portrait display options, and a tap on the icon
                // opens the full photo from the same URL. With no URL, the icon keeps its layout
                // image and gets no listener.
                ImageLoader.getInstance().displayImage(imgUrl, floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                floorRoomUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(imgUrl);
                        Intent pintent = new Intent(context, PhotoActivity.class);
                        pintent.putExtra("photo", uri);
                        startActivity(pintent);
                    }
                });
            }

            if (!TextUtils.isEmpty(studentBean.getBirthday())) {
                floorRoomUserBirth.setText(studentBean.getBirthday());
            } else {
                floorRoomUserBirth.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getName())) {
                floorRoomUserName.setText(studentBean.getName());
            } else {
                floorRoomUserName.setVisibility(View.GONE);
            }
            // Sex is read as a number: 0 shows the male label, any other number shows the female
            // label, and null leaves the text blank without hiding the row.
            if (studentBean.getSex() != null) {
                if (Integer.valueOf(studentBean.getSex()) == 0) {
                    floorRoomUserSex.setText("男");
                } else {
                    floorRoomUserSex.setText("女");
                }
            } else {
                floorRoomUserSex.setText("");
            }
            if (!TextUtils.isEmpty(studentBean.getStudentNo())) {
                floorRoomUserCollegeNo.setText(studentBean.getStudentNo());
            } else {
                floorRoomUserCollegeNo.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getFaculty())) {
                floorRoomUserUnit.setText(studentBean.getFaculty());
            } else {
                floorRoomUserUnit.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getProgramName())) {
                floorRoomUserMajor.setText(studentBean.getProgramName());
            } else {
                floorRoomUserMajor.setVisibility(View.GONE);
            }
            // Grade and class are joined with no separator, and an empty part adds nothing. Grade
            // "2021" with class "3" gives "20213", a grade alone gives "2021", and the row hides
            // only when both are empty.
            String gradeClass;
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
            if (!TextUtils.isEmpty(studentBean.getSourcePlace())) {
                floorRoomUserFrom.setText(studentBean.getSourcePlace());
            } else {
                floorRoomUserFrom.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getNativePlace())) {
                floorRoomUserJiguan.setText(studentBean.getNativePlace());
            } else {
                floorRoomUserJiguan.setVisibility(View.GONE);
            }
        }
    }

    private void getSimpleDetial() {
        // The progress indicator started here is stopped by both callbacks, including when the
        // response is not valid JSON.
        showProcess();
        String mySendNoteUrl = "http://apartment-service.example:8080/api/app/houseManage/getPersonDetail";
        RequestParams params = HttpTools.getRequestParams();
        // The request carries the logged-in user's id and token from AppConstants.TOKENINFO, which
        // must be set before this screen resumes.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);

        HttpUtils http = HttpTools.getHttpUtils();
        // xUtils runs the request off the main thread and calls back on the main thread, which
        // lets the callbacks update views directly.
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(final ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            // Only a code of 200 is treated as data; the body object is then
                            // mapped to PersonDetail by JSONBuilder.
                            if (json != null && json.has("code")
                                    && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    JSONObject body = json.getJSONObject("body");
                                    PersonDetail personDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), PersonDetail.class);
                                    if (personDetail != null) {
                                        // userId is saved before the views refresh, so the
                                        // card-sending clicks have a recipient.
                                        userId = personDetail.getUserId();
                                        freshViews(personDetail);
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (json != null && json.has("code")
                                    && json.has("message")) {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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
                    public void onFailure(HttpException error, String msg) {
                        // Network or HTTP failures stop the indicator and show a toast; the views
                        // keep whatever the last successful fetch put in them.
                        stopProcess();
                        showCustomToast("获取数据失败");

                    }
                });
    }
}
