/*
 * Shows one bed and the student on it in a window sized like a dialog. When choiceStatus is 2, the
 * student is fetched from the server as the one locked to that bed; otherwise it comes from the
 * BedList passed in the Intent. onCreate sizes the window and reads both extras, and onResume then
 * picks the source. Both paths end in freshViews, which fills or hides each detail view. Tapping
 * the title or the detail view opens StudentDetialActivity for the same bed, and the back button
 * closes the window.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.graphics.Color;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomSimpleDetialActivity extends NormalActivity {
    @Bind(R.id.floor_room_user_icon)
    ImageView floorRoomUserIcon;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleTxt;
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
     * Bed taken from the "item" extra. getLookRoom and freshViews dereference it without a check,
     * so the server path needs it present; on the local path a null bed simply shows nothing.
     */
    private BedList bedListBean;
    /**
     * Taken from the "choiceStatus" extra, with -1 when it is absent. Only 2 selects the server
     * lookup; every other value, including the default, renders from bedListBean.
     */
    private int choiceStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_simple_dialog_layout);
        ButterKnife.bind(this);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // For example, a display 1920 pixels tall gives 1152, with any fraction truncated by the
        // cast; the width is left unchanged.
        p.height = (int) (d.getHeight() * 0.6); //高度设置为屏幕的0.6
        p.alpha = 1.0f; //自定义对话框透明度
        p.dimAmount = 0.0f; //去背景变暗
        getWindow().setAttributes(p); //设置生效
        getWindow().setGravity(Gravity.CENTER); //设置居中于屏幕
        setFinishOnTouchOutside(true);
        choiceStatus = getIntent().getIntExtra("choiceStatus", -1);
        bedListBean = (BedList) getIntent().getSerializableExtra("item");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again each time the user returns from StudentDetialActivity, so the lookup
        // or the local render is repeated every time the window reappears.
        if(choiceStatus == 2){
            getLookRoom();
        }else{
            // The local path is synchronous, so the progress indicator is closed right after
            // rendering.
            showProcess();
            if(bedListBean != null){
                initView();
                freshViews(bedListBean.getBedStudent());
            }
            stopProcess();
        }
    }
    /**
     * Sends clicks on the back button, title, call-phone, detail and more views to this activity's
     * onClick. The name view gets its own listener, which repeats its current text as a toast.
     */
    private void initView() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setOnClickListener(this);
        floorRoomUserCallPhone.setOnClickListener(this);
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
        // The base class handles the click first. Only the detail view, the title and the back
        // button get extra handling here; clicks on the call-phone and more views go no further
        // than super.onClick.
        super.onClick(v);
        if(v==floorRoomUserDetial||v==titleTxt){
            Intent intent = new Intent(this, StudentDetialActivity.class);
            intent.putExtra("bedListBean", bedListBean);
            // studentId is added only when the bed has a student with a non-empty id, while the
            // bed itself is always put in the Intent.
            if(bedListBean != null && bedListBean.getBedStudent() != null && !TextUtils.isEmpty(bedListBean.getBedStudent().getStudentId())){
                intent.putExtra("studentId", bedListBean.getBedStudent().getStudentId());
            }
            startActivity(intent);
        }else if(v==leftButton) {
            finish();
        }
    }

    /**
     * The bed number always comes from bedListBean, while the student comes from the passed bed on
     * the local path or from the server reply. Most empty fields hide their view instead of
     * leaving a blank row.
     */
    private void freshViews(BedStudent bedStudentBean){
        if(!TextUtils.isEmpty(bedListBean.getBedNum())) {
            titleTxt.setVisibility(View.VISIBLE);//设置标题栏，显示床位号
            titleTxt.setTextColor(Color.WHITE);
            titleTxt.setText(bedListBean.getBedNum());
        }
        if (bedStudentBean != null){
            //设置床位申请人信息
            OrganStudentBean studentBean = bedStudentBean.getOrganStudentBean();
            if(studentBean != null){
                if (!TextUtils.isEmpty(studentBean.getTelephone())) {
                    floorSimplePhoneLayout.setVisibility(View.VISIBLE);
                    floorRoomUserPhone.setText(studentBean.getTelephone());
                    // The listener captures studentBean and reads the number again when tapped.
                    floorSimplePhoneLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialTelephone(studentBean.getTelephone());
                        }
                    });
                } else {
                    floorRoomUserPhone.setText("");
                    floorSimplePhoneLayout.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(studentBean.getImageUrl())){
                    ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                }//个人头像
                if(!TextUtils.isEmpty(studentBean.getBirthday())){
                    floorRoomUserBirth.setText(studentBean.getBirthday());
                }
                else floorRoomUserBirth.setVisibility(View.GONE);
                //出生日期
                if(!TextUtils.isEmpty(studentBean.getName())){
                    floorRoomUserName.setText(studentBean.getName());
                }else floorRoomUserName.setVisibility(View.GONE);//姓名
                // A value of 0 shows "男" (male); any other value, not only 1, shows "女" (female).
                if((Integer.valueOf(studentBean.getSex()).intValue())==0){
                    floorRoomUserSex.setText("男");
                }else floorRoomUserSex.setText("女");//性别

                if(!TextUtils.isEmpty(studentBean.getPeoples())){//民族
                    // The peoples value is passed with code 2 to transValue, with
                    // floorRoomUserCollegeNo as its target view. That view is hidden when the
                    // value is empty.
                    transValue(2,floorRoomUserCollegeNo, studentBean.getPeoples());
                }else floorRoomUserCollegeNo.setVisibility(View.GONE);
                if(studentBean.getOrganization() != null && !TextUtils.isEmpty(studentBean.getOrganization().getName())){//学院
                    floorRoomUserUnit.setText(studentBean.getOrganization().getName());
                }else floorRoomUserUnit.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(studentBean.getProgram())){//专业
                    floorRoomUserMajor.setText(studentBean.getProgram());
                }else floorRoomUserMajor.setVisibility(View.GONE);

                // Grade and class are joined with no separator, and a missing one counts as empty.
                // Grade "2019" with class "Class 3" gives "2019Class 3"; with no grade the result
                // is just "Class 3". When both are empty the row is hidden.
                String grageClass = "";
                grageClass = (TextUtils.isEmpty(studentBean.getGradeName()) ? "" : studentBean.getGradeName());//年级
                grageClass += (TextUtils.isEmpty(studentBean.getClassRealName()) ? "" : studentBean.getClassRealName());//班级
                if(!TextUtils.isEmpty(grageClass)){
                    floorRoomUserGradeClass.setText(grageClass);
                }else floorRoomUserGradeClass.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(studentBean.getSourcePlace())){//招生地区
                    floorRoomUserFrom.setText(studentBean.getSourcePlace());
                }else floorRoomUserFrom.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(studentBean.getNativePlace())){//籍贯
                    floorRoomUserJiguan.setText(studentBean.getNativePlace());
                }else floorRoomUserJiguan.setVisibility(View.GONE);

            }
        }
    }
    /**
     * Sends a GET with the user id and token from AppConstants.TOKENINFO, the college id and the
     * bed id. The parsed student is then handed to freshViews. The progress indicator is closed on
     * success, on a JSON parse error and on a network failure.
     */
    private void getLookRoom(){
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/onLineChoiceRoom/getLockBedStudent";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", bedListBean.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            // Only a code of 200 counts as success; optInt also accepts a numeric
                            // string, and a missing code goes to the error branch. A 200 reply
                            // without a body shows the "no more data" toast. A body that maps to
                            // null leaves the views as they were.
                            if(json != null && json.has("code") && json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONObject bodyJson = json.getJSONObject("body");
                                    BedStudent bedStudentBean= JSONBuilder.getBuilder().jsonToObject(bodyJson.toString(), BedStudent.class);
                                    if(bedStudentBean != null){
                                        freshViews(bedStudentBean);
                                    }
                                }else showCustomToast("没有更多数据了");
                            } else {
                                // An error reply with both code and message shows them joined;
                                // code 404 with message "not found" gives "404 : not found". Any
                                // other error shows the generic send-failure toast.
                                if(json != null && json.has("code") && json.has("message")) {
                                    showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            // Placed after the branches, this one call covers every outcome above.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The failure text s is not shown; only the generic load-failure toast
                        // appears.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
}
