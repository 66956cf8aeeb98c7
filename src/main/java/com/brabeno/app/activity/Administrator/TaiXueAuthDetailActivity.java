/*
 * Shows one identity-authentication application and lets a reviewer act on it according to a
 * review state passed in as type: unapproved, passed or unpassed. onCreate reads the Appeal and
 * type from the intent. initView sets the buttons for that state and starts a search for existing
 * college members who match the applicant, fillData copies the Appeal into the views, and initData
 * puts a MyAdapter on the match list. Taps handled in onClick lead to one of four PUT requests:
 * approve, memberCreate, fail or reject. The type field and the adapter's selected member are the
 * state these steps share.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.DynamicListImageAdapter;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.Appeal;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrgMembers;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.CustomHorizontalListView;
import com.brabeno.app.view.ListViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证管理-查看详情-驼学认证申请详情
 */

public class TaiXueAuthDetailActivity extends NormalActivity {
    private String TAG = TaiXueAuthDetailActivity.class.getSimpleName();
    /**
     * Header views for the applicant's account. llUserLay is also a click source that opens the
     * applicant's profile.
     */
    @Bind(R.id.civ_icon)
    CircleImageView civIcon;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.ll_user_lay)
    LinearLayout llUserLay;
    @Bind(R.id.tv_last_apply_time_value)
    TextView tvLastApplyTimeValue;
    /**
     * initView hides the handle-time label and value for unapproved applications and shows them
     * for passed and unpassed ones.
     */
    @Bind(R.id.tv_handle_time_value)
    TextView tv_handle_time_value;
    @Bind(R.id.tv_handle_time)
    TextView tv_handle_time;
    @Bind(R.id.tv_true_name)
    TextView tvTrueName;
    @Bind(R.id.tv_gender_and_id_type)
    TextView tvGenderAndIdType;
    /**
     * fillData switches stu_type_lay, major_layout, class_layout and position_lay for applicant
     * types 0, 1 and 2, so that only the rows fitting a student, staff member or alumnus are
     * shown.
     */
    @Bind(R.id.stu_type_lay)
    LinearLayout stu_type_lay;
    @Bind(R.id.tv_stuType_value)
    TextView tv_stuType_value;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    /**
     * fillData rewrites the text of tv_faculty: department for staff, faculty for students and
     * alumni. tvStudentNum is relabelled the same way, as employee number or student number.
     */
    @Bind(R.id.tv_faculty)
    TextView tv_faculty;
    @Bind(R.id.tv_faculty_value)
    TextView tvFacultyValue;
    @Bind(R.id.major_layout)
    LinearLayout major_layout;
    @Bind(R.id.tv_major_value)
    TextView tvMajorValue;
    @Bind(R.id.class_layout)
    LinearLayout class_layout;
    @Bind(R.id.tv_class_value)
    TextView tvClassValue;
    @Bind(R.id.tv_edu_start_date_value)
    TextView tvEduStartDateValue;
    @Bind(R.id.tv_card_num_value)
    TextView tv_card_num_value;
    @Bind(R.id.tv_student_num)
    TextView tvStudentNum;
    @Bind(R.id.tv_student_num_value)
    TextView tvStudentNumValue;
    @Bind(R.id.tv_identify_value)
    TextView tvIdentifyValue;
    @Bind(R.id.position_lay)
    LinearLayout position_lay;
    @Bind(R.id.tv_position_value)
    TextView tvPositionValue;
    @Bind(R.id.tv_more_value)
    TextView tv_more_value;
    /**
     * The rejection reason row is visible only in the unpassed state.
     */
    @Bind(R.id.reason_layout)
    LinearLayout reason_layout;
    @Bind(R.id.tv_reason_value)
    TextView tv_reason_value;
    @Bind(R.id.hsv_images)
    CustomHorizontalListView hsvImages;
    @Bind(R.id.tv_match_search)
    TextView tvMatchSearch;
    /**
     * Lists existing members who match the applicant; matchSearchOrgMember fills it through
     * mAdapter.
     */
    @Bind(R.id.listview)
    ListViewForScrollView listview;
    /**
     * Main action button. onClick compares its label with the re-review and revoke texts that
     * initView sets, so those literals must match in both places.
     */
    @Bind(R.id.tv_pass_and_update_telephone)
    TextView tvPassAndUpdateTelephone;
    @Bind(R.id.tv_unpass)
    TextView tvUnpass;
    /**
     * Outer scroll container. MyAdapter.setOrgMembers scrolls it back to the top whenever new
     * matches arrive.
     */
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Visible when the last search found no member. onClick uses this visibility to choose
     * memberCreate over approve.
     */
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Application under review, read from the intent extra. fillData runs only when it is present,
     * while the request methods read its id, name, college and id card number directly.
     */
    private Appeal mAppeal;
    private MyAdapter mAdapter;
    /**
     * Review state: unapproved, passed or unpassed. It starts from the intent, becomes unapproved
     * on re-review and unpassed after a successful fail or reject. initView and the adapter's
     * getView both branch on it.
     */
    private String type;
    /**
     * Result of the latest match search. It is null until a search succeeds, and initData hands it
     * to a new MyAdapter each time it runs.
     */
    private OrgMembers orgMembers;

    /**
     * Binding comes right after setContentView so the fields exist before initView and fillData
     * use them. initView starts the asynchronous match search before initData creates mAdapter,
     * and the search's response handler calls mAdapter.setOrgMembers, so it relies on the adapter
     * existing by the time the response is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_auth_detail);
        ButterKnife.bind(TaiXueAuthDetailActivity.this);
        setTitle("认证申请详情");
        mAppeal = (Appeal) getIntent().getSerializableExtra("Appeal");
        type = getIntent().getStringExtra("type");
        LogForYJP.i(TAG, type);
        initView();
        if (mAppeal != null) fillData();
        initData();
    }

    /**
     * Rows naming the reviewer who handled the application; fillData shows them only when a handle
     * time is present.
     */
    @Bind(R.id.operation_lay)
    LinearLayout operation_lay;
    @Bind(R.id.operation_user_lay)
    LinearLayout operation_user_lay;
    @Bind(R.id.operation_user_value)
    TextView operation_user_value;


    /**
     * Sets the two action buttons, the handle-time row and the reason row for the current type,
     * then starts a new match search in each of the three known states. Any other type value
     * leaves the views as they are and runs no search. It runs again after re-review and after
     * fail or reject, and each call overwrites the labels, colours and listeners left by the
     * previous state.
     */
    private void initView() {
        if (type.equals("unapproved")) {
            //未审核
            tv_handle_time.setVisibility(View.GONE);
            tv_handle_time_value.setVisibility(View.GONE);
            tvPassAndUpdateTelephone.setText("通过并写入人员库");
            tvPassAndUpdateTelephone.setVisibility(View.VISIBLE);
            tvPassAndUpdateTelephone.setBackgroundColor(getResources().getColor(R.color.green));
            tvUnpass.setText("不通过");
            tvUnpass.setBackgroundColor(getResources().getColor(R.color.red));

            // Re-attaches the activity as the listener, because the passed and unpassed branches
            // clear it. After a re-review, this is what makes the reject button respond again.
            tvUnpass.setOnClickListener(this);
            reason_layout.setVisibility(View.GONE);//未通过理由
            matchSearchOrgMember();
        } else if (type.equals("passed")) {
            tvMatchSearch.setVisibility(View.GONE);//匹配搜索
            tvPassAndUpdateTelephone.setText("撤销认证");
            tvPassAndUpdateTelephone.setVisibility(View.VISIBLE);
            tvPassAndUpdateTelephone.setBackgroundColor(getResources().getColor(R.color.red));
            tv_handle_time.setVisibility(View.VISIBLE);//处理时间
            tv_handle_time_value.setVisibility(View.VISIBLE);
            tvUnpass.setText("已通过");
            tvUnpass.setBackgroundColor(getResources().getColor(R.color.green));
            tvUnpass.setOnClickListener(null);
            reason_layout.setVisibility(View.GONE);//未通过理由
            matchSearchOrgMember();
        } else if (type.equals("unpassed")) {
            tvMatchSearch.setVisibility(View.GONE);//匹配搜索
            tvPassAndUpdateTelephone.setVisibility(View.VISIBLE);//复审按钮
            tvPassAndUpdateTelephone.setText("复审");
            tvPassAndUpdateTelephone.setBackgroundColor(getResources().getColor(R.color.green));
            tv_handle_time.setVisibility(View.VISIBLE);//处理时间
            tv_handle_time_value.setVisibility(View.VISIBLE);
            tvUnpass.setText("未通过");
            tvUnpass.setBackgroundColor(getResources().getColor(R.color.red));
            tvUnpass.setOnClickListener(null);
            reason_layout.setVisibility(View.VISIBLE);//未通过理由
            matchSearchOrgMember();
        }
    }

    /**
     * Replaces the list adapter with a new MyAdapter over the current orgMembers, which drops any
     * selected member. It is called once in onCreate and again after fail or reject.
     */
    private void initData() {
        //搜索出来的数据
        mAdapter = new MyAdapter(orgMembers);
        listview.setAdapter(mAdapter);
    }

    /**
     * Copies the Appeal into the detail views: header, handling info, personal fields,
     * type-specific rows and the image strip. It reads mAppeal without a null check, so callers
     * check first, as onCreate, fail and reject do.
     */
    private void fillData() {
        if (mAppeal.getUser() != null) {
            ImageLoader.getInstance().displayImage(mAppeal.getUser().getSmallPortrait(), civIcon,
                    App.getImageLoaderDisplayOpition());
            tvNickname.setText(mAppeal.getUser().getNickName());
        }
        tvLastApplyTimeValue.setText(mAppeal.getCreateTime());
        // A handle time marks a processed application, so only then is the handler shown. An empty
        // or null handle time hides both operation rows.
        if (!TextUtils.isEmpty(mAppeal.getHandleTime())) {
            operation_lay.setVisibility(View.VISIBLE);
            operation_user_lay.setVisibility(View.VISIBLE);
            tv_handle_time_value.setText(mAppeal.getHandleTime());
            String authUserName = mAppeal.getAuthUserName() == null ? "" : mAppeal.getAuthUserName();
            String authUserPhone = mAppeal.getAuthUserPhone() == null ? "" : mAppeal.getAuthUserPhone();
            // With a phone, the handler shows as name(phone); for example, name A and phone 123
            // give "A(123)". Without a phone only the name is shown, and it is empty when the name
            // is null too.
            if (!TextUtils.isEmpty(authUserPhone)) {
                operation_user_value.setText(authUserName + "(" + authUserPhone + ")");
            } else {
                operation_user_value.setText(authUserName);
            }
        } else {
            operation_lay.setVisibility(View.GONE);
            operation_user_lay.setVisibility(View.GONE);
        }
        int sexId = mAppeal.getSex();
        // Sex 0 shows male; any other value shows female.
        tvGenderAndIdType.setText(sexId == 0 ? "男" : "女");
        tvTelephone.setText(mAppeal.getPhone());
        // The Appeal stores a college id, and the displayed school name comes from
        // SelectCollegeActivity's lookup.
        tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(this, mAppeal.getCollegeId()));
        tvIdentifyValue.setText(mAppeal.getIdcard());
        tv_more_value.setText(mAppeal.getMoreExplain());
        tv_card_num_value.setText(mAppeal.getCardSerial());
        tv_reason_value.setText(mAppeal.getReason() == null ? "" : mAppeal.getReason());
        String userTypeStr;
        // Type 0 is a student, 1 staff, 2 an alumnus. Each of these branches sets the visibility
        // of every type-dependent row, because fillData may run again on the same views after fail
        // or reject. Any other type only labels the name as not set and leaves the rows as they
        // were.
        if (mAppeal.getType() == 0) {
            userTypeStr = "学生";
            //学生
            stu_type_lay.setVisibility(View.VISIBLE);
            // A null student type becomes an empty string before it is passed to transValue with
            // the student-type name and code arrays.
            String stuType = mAppeal.getStuType() == null ? "" : mAppeal.getStuType();
            transValue(R.array.student_type, R.array.student_type_code, tv_stuType_value, stuType);
            tv_faculty.setText("院        系:");
            tvFacultyValue.setText(mAppeal.getFaculty());
            major_layout.setVisibility(View.VISIBLE);
            tvMajorValue.setText(mAppeal.getProgram());
            class_layout.setVisibility(View.VISIBLE);
            tvClassValue.setText(mAppeal.getClassName());
            tvStudentNum.setText("学        号:");
            tvStudentNumValue.setText(mAppeal.getStudentNo());
            tvEduStartDateValue.setText(mAppeal.getEntranceDate());
            position_lay.setVisibility(View.GONE);
        } else if (1 == mAppeal.getType()) {
            userTypeStr = "教工";
            stu_type_lay.setVisibility(View.GONE);
            tv_faculty.setText("部        门:");
            tvFacultyValue.setText(mAppeal.getOrganization());
            major_layout.setVisibility(View.GONE);
            class_layout.setVisibility(View.GONE);
            tvStudentNum.setText("工        号:");
            tvStudentNumValue.setText(mAppeal.getEmployeeNo());
            tvEduStartDateValue.setText(mAppeal.getHiredate());
            position_lay.setVisibility(View.VISIBLE);
            tvPositionValue.setText(mAppeal.getPosition());
        } else if (2 == mAppeal.getType()) {
            userTypeStr = "校友";
            stu_type_lay.setVisibility(View.GONE);
            tv_faculty.setText("院        系:");
            tvFacultyValue.setText(mAppeal.getFaculty());
            major_layout.setVisibility(View.VISIBLE);
            tvMajorValue.setText(mAppeal.getProgram());
            class_layout.setVisibility(View.VISIBLE);
            tvClassValue.setText(mAppeal.getClassName());
            tvStudentNum.setText("学        号:");
            tvStudentNumValue.setText(mAppeal.getStudentNo());
            tvEduStartDateValue.setText(mAppeal.getEntranceDate());
            position_lay.setVisibility(View.GONE);
        } else {
            userTypeStr = "未设置";
        }
        // The name is followed by the type word in full-width parentheses; for example, type 1
        // appends "（教工）".
        tvTrueName.setText(mAppeal.getName() + "（" + userTypeStr + "）");
        final List<ImageDetail> images = mAppeal.getImages();
        if (images != null && images.size() > 0) {
            // Each image serves as both the large and the small picture of its container, so the
            // strip and the full-screen viewer load the same ImageDetail.
            final ImageContainer[] imageContainers = new ImageContainer[images.size()];
            for (int i = 0; i < images.size(); i++) {
                ImageDetail imageDetail = images.get(i);
                imageContainers[i] = new ImageContainer();
                imageContainers[i].setLarge(imageDetail);
                imageContainers[i].setSmall(imageDetail);
            }
            hsvImages.setAdapter(new DynamicListImageAdapter(context, imageContainers));
            // A tap opens DynamicListImageActivity with the tapped index, the fixed ImageConstants
            // value 2 and the whole container list.
            hsvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int positionInner, long id) {
                    Intent intent = new Intent(context, DynamicListImageActivity.class);
                    intent.putExtra("ImageConstants", 2);
                    intent.putExtra("positionInner", positionInner);
                    // Arrays.asList returns a serializable list, so the cast to Serializable
                    // holds. The array is final so the listener can read the containers built
                    // above.
                    intent.putExtra("images", (Serializable) Arrays.asList(imageContainers));
                    startActivity(intent);
                }
            });
        } else {
            // A null or empty image list hides the strip.
            hsvImages.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_user_lay, R.id.tv_pass_and_update_telephone, R.id.tv_unpass, R.id.tv_match_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_lay://用户信息
                // Opens the profile only when the application carries a user id; otherwise the tap
                // does nothing.
                if (mAppeal != null && !TextUtils.isEmpty(mAppeal.getUserId())) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("userId", mAppeal.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_pass_and_update_telephone:
                //通过并修改手机号
                String btnText = tvPassAndUpdateTelephone.getText().toString();
                // Re-review needs no server call. Switching type to unapproved and rerunning
                // initView restores the pass and reject buttons and starts a fresh match search.
                if (!TextUtils.isEmpty(btnText) && btnText.equals("复审")) {
                    type = "unapproved";
                    initView();
                } else if (!TextUtils.isEmpty(btnText) && btnText.equals("撤销认证")) {
                    //需要填写撤销理由，500字以内
                    SimpleInputDialog(this, "撤销认证", "请输入撤销理由(500字以内)", "", new OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            // An empty revoke reason is replaced by a fixed text, so reject always
                            // receives a non-empty reason. The dialog is closed before the request
                            // starts.
                            String reason = !TextUtils.isEmpty(msg) ? msg : "审核人未填写撤销理由";
                            dialog.cancel();
                            reject(reason);
                        }
                    }, -1, 500);
                    // Cancel only dismisses the dialog; nothing is sent.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // When tvNoData is gone, the last search listed matches, so passing merges the
                    // application into the selected member through approve. When tvNoData is
                    // visible, the applicant is added as a new member through memberCreate.
                    if (tvNoData.getVisibility() == View.GONE) {
                        LogForYJP.i(TAG, "mAdapter.getCheckedMemberId()-->" + mAdapter.getCheckedMemberId());
                        //有可用选项
                        if (TextUtils.isEmpty(mAdapter.getCheckedMemberId())) {
                            // Without a selected row the action stops here, before any dialog
                            // opens and before the cancel listener below is set.
                            showCustomToast("请先选择匹配的用户！");
                            return;
                        } else {
                            //有选择的匹配用户
                            CustomDialog(TaiXueAuthDetailActivity.this, "请确认", "是否确认将【" + mAppeal.getName() + "】允许为认证用户并修改其手机号码？", 0);
                            // Confirming runs approve, which sends the selected member id.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();
                                    approve();
                                }
                            });
                        }
                    } else {
                        //新增
                        CustomDialog(TaiXueAuthDetailActivity.this, "请确认", "是否确认将【" + mAppeal.getName() + "】允许为认证用户，并将其信息自动写入到人员库中？", 0);
                        // Confirming runs memberCreate, which needs no selected member.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                                memberCreate();
                            }
                        });
                    }
                    // This cancel listener serves whichever confirmation dialog was opened above
                    // and closes it without a request.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                }
                break;
            case R.id.tv_unpass:
                //拒绝
                SimpleInputDialog(TaiXueAuthDetailActivity.this, "拒绝认证申请", "请输入拒绝理由(500字以内)", "", new OnDialogClick() {
                    @Override
                    public void onClick(String msg) {
                        // An empty rejection reason is replaced by a fixed text before fail sends
                        // it.
                        String reason = !TextUtils.isEmpty(msg) ? msg : "审核人未填写理由";
                        dialog.cancel();
                        fail(reason);
                    }
                }, -1, 500);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            // Reruns the search with the current Appeal. New results reset the adapter's
            // selection.
            case R.id.tv_match_search:
                matchSearchOrgMember();
                break;
        }
    }

    /**
     * 新增人员
     */
    private void memberCreate() {
        // Asks the server through PUT to accept the application and add the applicant to the
        // member library, sending the token, the application id and the reviewer id. Both
        // callbacks stop the progress indicator first, so it goes away on success and on error.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", mAppeal.getId());
        params.addQueryStringParameter("approverId", AppConstants.USERINFO.getId());
        LogForYJP.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://app-server.example:8080/api/social/user/auth/appeal/memberCreate", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "http://app-server.example:8080/api/social/user/auth/appeal/memberCreate");
                LogForYJP.i(TAG, "memberCreate--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Success is signalled by code 200 inside the JSON body, not by the HTTP
                    // status. Any other code shows the code, message and exception description as
                    // a toast.
                    if (object.optInt("code") == 200) {
                        // The returned member is opened only in the unapproved state; in any other
                        // state a success changes nothing on screen.
                        if (type.equals("unapproved")) {
                            JSONObject body = object.getJSONObject("body");
                            UserMember usermember = JSONBuilder.getBuilder().jsonToObject(body.toString(), UserMember.class);
                            if (usermember != null) {
                                // This local type is the member's kind (0 student, 1 staff, 2
                                // alumnus) and shadows the activity's type string within this
                                // block. Each branch opens the matching basic-info screen with the
                                // new member and its college id, broadcasts the auth-apply update
                                // action and finishes this screen. Another value, or a null
                                // member, does none of these.
                                int type = usermember.getType();
                                if (type == 0) {
                                    OrganStudentBean osb = usermember.getStudentBean();
                                    startActivity(new Intent(context, StudentBasicInforActivity.class)
                                            .putExtra("collegeId", osb.getCollegeId())
                                            .putExtra("OrganStudentBean", osb));
                                    Intent intent = new Intent();
                                    intent.setAction("com.brabeno.app.update.authapply");
                                    sendBroadcast(intent);
                                    finish();
                                } else if (1 == type) {
                                    OrganEmployeeBean oeb = usermember.getEmployeeBean();
                                    startActivity(new Intent(context, TeacherBasicInforActivity.class)
                                            .putExtra("collegeId", oeb.getCollegeId())
                                            .putExtra("OrganEmployeeBean", oeb));
                                    Intent intent = new Intent();
                                    intent.setAction("com.brabeno.app.update.authapply");
                                    sendBroadcast(intent);
                                    finish();
                                } else if (2 == type) {
                                    AlumniInfo ai = usermember.getAlumniInfo();
                                    startActivity(new Intent(context, AlumniBasicInforActivity.class)
                                            .putExtra("collegeId", ai.getCollegeId())
                                            .putExtra("AlumniInfo", ai));
                                    Intent intent = new Intent();
                                    intent.setAction("com.brabeno.app.update.authapply");
                                    sendBroadcast(intent);
                                    finish();
                                }
                            }
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            // Network or HTTP failures show the error and message as a toast. The screen state is
            // not changed, so the reviewer can try again.
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "memberCreate--onFailure-->" + error + " " + msg);
                showCustomToast(error + " " + msg);
            }
        });
    }

    /**
     * 审核未通过
     */
    private void fail(final String reason) {
        // Rejects an application through PUT with the given reason; onClick never passes an empty
        // one. On code 200 the screen is rebuilt as unpassed: initView sets the re-review button
        // and starts a new search, fillData redraws with the stored reason, initData installs a
        // fresh adapter, and the auth-apply update is broadcast.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", mAppeal.getId());
        params.addQueryStringParameter("approverId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("reason", reason);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://app-server.example:8080/api/social/user/auth/appeal/fail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "fail--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        tvPassAndUpdateTelephone.setVisibility(View.GONE);//通过并修改手机号
                        type = "unpassed";//未通过
                        initView();
                        if (mAppeal != null) {
                            // The reason is saved on the Appeal so that fillData shows it in the
                            // reason row that initView has just made visible.
                            mAppeal.setReason(reason);
                            fillData();
                        }
                        // initData runs after initView has started its search. The new adapter
                        // starts from the previous orgMembers and is updated when that search
                        // returns.
                        initData();
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.update.authapply");
                        sendBroadcast(intent);
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "fail--onFailure-->" + error + " " + msg);
                showCustomToast(error + " " + msg);
            }
        });
    }

    /**
     * 撤销已通过的
     */
    private void reject(final String reason) {
        // Revokes an already passed application through PUT. It sends the same parameters as fail,
        // including the reason, to the reject endpoint, and on code 200 redraws the screen in the
        // unpassed state the same way.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", mAppeal.getId());
        params.addQueryStringParameter("approverId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("reason", reason);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://app-server.example:8080/api/social/user/auth/appeal/reject", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "fail--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        tvPassAndUpdateTelephone.setVisibility(View.GONE);//通过并修改手机号
                        type = "unpassed";//未通过
                        initView();
                        if (mAppeal != null) {
                            mAppeal.setReason(reason);
                            fillData();
                        }
                        initData();
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.update.authapply");
                        sendBroadcast(intent);
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "fail--onFailure-->" + error + " " + msg);
                showCustomToast(error + " " + msg);
            }
        });
    }

    /**
     * 合并成员
     */
    private void approve() {
        // Accepts the application by merging it into the member chosen in the list. Besides the
        // token, application id and reviewer id, it sends the adapter's checked member id, which
        // onClick has checked is not empty.
        showProcess();
        LogForYJP.i(TAG, "mAppeal:" + mAppeal);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", mAppeal.getId());
        params.addQueryStringParameter("approverId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("memberId", mAdapter.getCheckedMemberId());
        LogForYJP.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://app-server.example:8080/api/social/user/auth/appeal/approve", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "http://app-server.example:8080/api/social/user/auth/appeal/approve");
                LogForYJP.i(TAG, "approve--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // On code 200 the main button becomes a status label that no longer takes
                    // clicks, and the reject button disappears. The screen stays open and type is
                    // not changed.
                    if (object.optInt("code") == 200) {
                        tvPassAndUpdateTelephone.setText("已通过认证并更新手机号");
                        tvPassAndUpdateTelephone.setClickable(false);
                        tvUnpass.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.update.authapply");
                        sendBroadcast(intent);
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "approve--onFailure-->" + error + " " + msg);
                showCustomToast(error + " " + msg);
            }
        });
    }

    /**
     * 搜索同名的群成员
     */
    private void matchSearchOrgMember() {
        // Looks up existing members of the applicant's college with the same type, name and id
        // card number through GET. On code 200 the body becomes orgMembers, and the list for its
        // type decides the layout: at least one entry shows the list and loads it into mAdapter,
        // none shows tvNoData instead.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", mAppeal.getCollegeId());
        params.addQueryStringParameter("type", mAppeal.getType() + "");
        params.addQueryStringParameter("name", mAppeal.getName());
        params.addQueryStringParameter("idcard", mAppeal.getIdcard());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/social/user/auth/searchOrgMember", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "matchSearchOrgMember--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        // The field is replaced before the type check, so a later initData uses
                        // this result even when it listed no one.
                        orgMembers = JSONBuilder.getBuilder().jsonToObject(object.optString("body"),OrgMembers.class);
                        LogForYJP.i(TAG, "orgMemberBeanList--->" + orgMembers);
                        // The response's own type picks the student, staff or alumni list. Any
                        // other type value leaves the views from the previous search as they were.
                        if (orgMembers.getType() == 0) {
                            if (orgMembers.getStudents() != null && orgMembers.getStudents().size() >= 1) {
                                tvNoData.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                // setOrgMembers also clears the previous selection and scrolls the
                                // page to the top.
                                mAdapter.setOrgMembers(orgMembers);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                // With no match in the unapproved state, the button label returns
                                // to pass and write to the library. Because tvNoData is now
                                // visible, onClick will call memberCreate.
                                if (type.equals("unapproved"))
                                    tvPassAndUpdateTelephone.setText("通过并写入人员库");
                            }
                        } else if (orgMembers.getType() == 1) {
                            if (orgMembers.getEmployees() != null && orgMembers.getEmployees().size() >= 1) {
                                tvNoData.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                mAdapter.setOrgMembers(orgMembers);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                if (type.equals("unapproved"))
                                    tvPassAndUpdateTelephone.setText("通过并写入人员库");
                            }
                        } else if (orgMembers.getType() == 2) {
                            if (orgMembers.getAlumnis() != null && orgMembers.getAlumnis().size() >= 1) {
                                tvNoData.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                mAdapter.setOrgMembers(orgMembers);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                if (type.equals("unapproved"))
                                    tvPassAndUpdateTelephone.setText("通过并写入人员库");
                            }
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "matchSearchOrgMember--onFailure-->" + error + " " + msg);
                showCustomToast(error + " " + msg);
            }
        });
    }

    /**
     * 填充数据
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Results being shown. This may be null before the first search, in which case the list is
         * empty.
         */
        private OrgMembers orgMembers;
        /**
         * Sent by approve; null when no row is checked.
         */
        private String checkedMemberId;//选择的匹配用户ID
        /**
         * -1 means no row is checked. getView ticks only the row whose position equals this value,
         * which keeps at most one box checked.
         */
        private int checkedPosition = -1;//选择的匹配用户位置

        public MyAdapter(OrgMembers orgMembers) {
            this.orgMembers = orgMembers;
        }

        /**
         * Swaps in new results and clears both selection fields, so an id from the old list cannot
         * be sent by approve, then redraws the rows.
         */
        public void setOrgMembers(OrgMembers orgMembers) {
            this.orgMembers = orgMembers;
            checkedMemberId = null;
            checkedPosition = -1;
            notifyDataSetChanged();
            scroll_view.scrollTo(0, 0);
        }

        public String getCheckedMemberId() {
            return checkedMemberId;
        }

        /**
         * Counts the list that matches orgMembers' type; for example, type 1 with three employees
         * gives 3. Null results, a null list or a type other than 0, 1 or 2 give 0.
         */
        @Override
        public int getCount() {
            int size = 0;
            if (orgMembers != null) {
                if (orgMembers.getType() == 0) {
                    if (orgMembers.getStudents() != null) {
                        size = orgMembers.getStudents().size();
                    }
                } else if (orgMembers.getType() == 1) {
                    if (orgMembers.getEmployees() != null) {
                        size = orgMembers.getEmployees().size();
                    }
                } else if (orgMembers.getType() == 2) {
                    if (orgMembers.getAlumnis() != null) {
                        size = orgMembers.getAlumnis().size();
                    }
                }
            }
            return size;
        }

        /**
         * Returns the entry at i from the list chosen by type, or null in the cases where getCount
         * gives 0.
         */
        @Override
        public Object getItem(int i) {
            Object obj = null;
            if (orgMembers != null) {
                if (orgMembers.getType() == 0) {
                    if (orgMembers.getStudents() != null) {
                        obj = orgMembers.getStudents().get(i);
                    }
                } else if (orgMembers.getType() == 1) {
                    if (orgMembers.getEmployees() != null) {
                        obj = orgMembers.getEmployees().get(i);
                    }
                } else if (orgMembers.getType() == 2) {
                    if (orgMembers.getAlumnis() != null) {
                        obj = orgMembers.getAlumnis().get(i);
                    }
                }
            }
            return obj;
        }

        /**
         * The position itself serves as the row id.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new row on each call rather than reusing convertView, fills it from the entry
         * for the current type, and wires the row click and the checkbox. Because the row is new,
         * setChecked runs before this row's listener exists, so restoring the checked state does
         * not fire it. It returns null when orgMembers is null, but getCount is 0 then and no row
         * is requested.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            if (orgMembers != null) {
                view = LayoutInflater.from(TaiXueAuthDetailActivity.this).inflate(R.layout.item_taixue_auth_detail, null);
                ViewHolder holder = new ViewHolder(view);
                // Numbering starts at 1. The addition happens before the string concatenation, so
                // position 0 shows "1".
                holder.tvNum.setText(position + 1 + "");
                if (orgMembers.getType() == 0) {
                    //学生
                    if (orgMembers.getStudents() != null) {
                        final OrganStudentBean item = orgMembers.getStudents().get(position);
                        ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                        holder.tvName.setText("姓名:" + item.getName());
                        holder.tvTelephone.setText("电话:" + item.getTelephone());
                        holder.tv_code.setText("学号:" + item.getStudentNo());
                        // A null id card number shows only the label.
                        holder.tv_identify_value2.setText(item.getIdentityNo() == null ? "身份证号:" : "身份证号:" + item.getIdentityNo());
                        holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, item.getCollegeId()));
                        // A member with a user id is marked authenticated on a green background;
                        // otherwise not authenticated on a red-toned one.
                        if (!TextUtils.isEmpty(item.getUserId())) {
                            holder.auth_status.setBackgroundColor(0xFF73D260);
                            holder.auth_status.setText("已认证");
                        } else {
                            holder.auth_status.setBackgroundColor(0xFFFF8B78);
                            holder.auth_status.setText("未认证");
                        }
                    }
                } else if (orgMembers.getType() == 1) {
                    //教职工
                    if (orgMembers.getEmployees() != null) {
                        final OrganEmployeeBean item = orgMembers.getEmployees().get(position);
                        ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                        holder.tvName.setText("姓名:" + item.getName());
                        holder.tvTelephone.setText("电话:" + item.getTelephone());
                        holder.tv_code.setText("工号:" + item.getEmployeeCode());//工号
                        holder.tv_identify_value2.setText(item.getIdentityNo() == null ? "身份证号:" : "身份证号:" + item.getIdentityNo());
                        holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, item.getCollegeId()));
                        if (!TextUtils.isEmpty(item.getUserId())) {
                            holder.auth_status.setBackgroundColor(0xFF73D260);
                            holder.auth_status.setText("已认证");
                        } else {
                            holder.auth_status.setBackgroundColor(0xFFFF8B78);
                            holder.auth_status.setText("未认证");
                        }
                    }
                } else if (orgMembers.getType() == 2) {
                    //校友
                    if (orgMembers.getAlumnis() != null) {
                        final AlumniInfo item = orgMembers.getAlumnis().get(position);
                        ImageLoader.getInstance().displayImage(item.getSmallImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                        holder.tvName.setText("姓名:" + item.getName());
                        holder.tvTelephone.setText("电话:" + item.getTelephone());
                        holder.tv_code.setText("学号:" + item.getStudentNo());
                        holder.tv_identify_value2.setText(item.getIdentityNo() == null ? "身份证号:" : "身份证号:" + item.getIdentityNo());
                        holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, item.getCollegeId()));
                        if (!TextUtils.isEmpty(item.getUserId())) {
                            holder.auth_status.setBackgroundColor(0xFF73D260);
                            holder.auth_status.setText("已认证");
                        } else {
                            holder.auth_status.setBackgroundColor(0xFFFF8B78);
                            holder.auth_status.setText("未认证");
                        }
                    }
                }
                //点击进入到详细人员库
                view.setOnClickListener(new View.OnClickListener() {
                    // A tap on the row body opens the basic-info screen for the member's type,
                    // passing its college id and the member object.
                    @Override
                    public void onClick(View v) {
                        if (orgMembers.getType() == 0) {
                            //学生
                            if (orgMembers.getStudents() != null) {
                                OrganStudentBean item = orgMembers.getStudents().get(position);
                                Intent eintent = new Intent(context, StudentBasicInforActivity.class);
                                eintent.putExtra("collegeId", item.getCollegeId());
                                eintent.putExtra("OrganStudentBean", item);
                                startActivity(eintent);
                            }
                        } else if (orgMembers.getType() == 1) {
                            //教职工
                            if (orgMembers.getEmployees() != null) {
                                OrganEmployeeBean item = orgMembers.getEmployees().get(position);
                                Intent eintent = new Intent(context, TeacherBasicInforActivity.class);
                                eintent.putExtra("collegeId", item.getCollegeId());
                                eintent.putExtra("OrganEmployeeBean", item);
                                startActivity(eintent);
                            }
                        } else if (orgMembers.getType() == 2) {
                            //校友
                            if (orgMembers.getAlumnis() != null) {
                                AlumniInfo item = orgMembers.getAlumnis().get(position);
                                Intent eintent = new Intent(context, AlumniBasicInforActivity.class);
                                eintent.putExtra("collegeId", item.getCollegeId());
                                eintent.putExtra("AlumniInfo", item);
                                startActivity(eintent);
                            }
                        }
                    }
                });
                // Only the row at checkedPosition shows a tick.
                holder.cbSelect.setChecked(position == checkedPosition);
                holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Ticking a box records its position and member id and redraws the list,
                        // which unticks the row checked before. For example, with row 0 checked,
                        // ticking row 2 sets checkedPosition to 2, and the redraw leaves row 0
                        // unticked. Unticking clears both fields, so approve then finds no
                        // selection.
                        if (b) {
                            checkedPosition = position;
                            //设置选中值
                            if (orgMembers.getType() == 0) {
                                //学生
                                if (orgMembers.getStudents() != null) {
                                    OrganStudentBean item = orgMembers.getStudents().get(position);
                                    checkedMemberId = item.getId();
                                }
                            } else if (orgMembers.getType() == 1) {
                                //教职工
                                if (orgMembers.getEmployees() != null) {
                                    OrganEmployeeBean item = orgMembers.getEmployees().get(position);
                                    checkedMemberId = item.getId();
                                }
                            } else if (orgMembers.getType() == 2) {
                                //校友
                                if (orgMembers.getAlumnis() != null) {
                                    AlumniInfo item = orgMembers.getAlumnis().get(position);
                                    checkedMemberId = item.getId();
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            checkedMemberId = null;
                            checkedPosition = -1;
                        }
                        LogForYJP.i(TAG, "checkedMemberId:" + checkedMemberId);
                    }
                });
                // Selection is offered only while unapproved. INVISIBLE keeps the box's space, so
                // rows have the same layout in every state.
                if (type.equals("unapproved")) {
                    //未审核
                    holder.cbSelect.setVisibility(View.VISIBLE);
                } else if (type.equals("passed")) {
                    //已通过
                    holder.cbSelect.setVisibility(View.INVISIBLE);
                } else if (type.equals("unpassed")) {
                    //未通过
                    holder.cbSelect.setVisibility(View.INVISIBLE);
                }
            }
            return view;
        }

        /**
         * Holds one row's views; the constructor binds them to the inflated row.
         */
        class ViewHolder {
            @Bind(R.id.cb_select)
            CheckBox cbSelect;
            @Bind(R.id.tv_num)
            TextView tvNum;
            @Bind(R.id.civ_icon)
            CircleImageView civIcon;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_telephone)
            TextView tvTelephone;
            @Bind(R.id.tv_code)
            TextView tv_code;//学号/工号
            @Bind(R.id.tv_identify_value2)
            TextView tv_identify_value2;//身份证号
            @Bind(R.id.auth_status)
            TextView auth_status;//状态，已认证，未认证
            @Bind(R.id.tv_college)
            TextView tv_college;//学校

            ViewHolder(View view) {
                ButterKnife.bind(ViewHolder.this, view);
            }
        }
    }
}
