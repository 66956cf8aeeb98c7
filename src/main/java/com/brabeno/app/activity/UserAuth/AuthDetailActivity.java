/*
 * Shows one submitted identity verification read-only and sends the user back to the application
 * screen when allowed. onCreate inflates the layout and binds views, then initInfos reads
 * authStatus and a Serializable obj from the launching intent, sets the status text and bottom
 * button label, and hands obj to fillData. fillData picks the student, employee or alumni branch
 * by runtime type and fills the shared fields. It shows only that type's rows, builds the photo
 * strip, and records the typed object in uas, uae or uaa with usertypeValue 0, 1 or 2.
 * onViewClicked later reads usertypeValue and authStatus to either close or open
 * EntireAuthActivity with the same object.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.DynamicListImageAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.view.CustomHorizontalListView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 已认证详情
 * 待认证详情
 */
public class AuthDetailActivity extends NormalActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by the binder's
     * unbind; they are null before bind runs.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.iden_tv_usertype)
    TextView idenTvUsertype;
    @Bind(R.id.iden_tv_truename)
    TextView idenTvTruename;
    @Bind(R.id.iden_tv_college)
    TextView idenTvCollege;
    @Bind(R.id.id_iv_sex)
    ImageView idIvSex;
    @Bind(R.id.et_college_card_no)
    TextView et_college_card_no;
    @Bind(R.id.iden_tv_idNumber)
    TextView idenTvIdNumber;
    @Bind(R.id.ll_stu_type)
    LinearLayout ll_stu_type;
    @Bind(R.id.stu_type_tv)
    TextView stu_type_tv;
    @Bind(R.id.faculty_lay)
    LinearLayout faculty_lay;
    @Bind(R.id.et_faculty)
    TextView et_faculty;
    /**
     * 当用户类型为教工时显示
     */
    @Bind(R.id.department_lay) LinearLayout department_lay;
    @Bind(R.id.et_department)
    TextView et_department;
    @Bind(R.id.no_lay)
    LinearLayout no_lay;
    @Bind(R.id.iden_tv_number)
    TextView idenTvNumber;
    @Bind(R.id.emp_no_lay) LinearLayout emp_no_lay;
    @Bind(R.id.et_emp_no)
    TextView et_emp_no;
    @Bind(R.id.iden_tv_freshtime)
    TextView idenTvFreshtime;
    @Bind(R.id.iden_tv_major)
    TextView idenTvMajor;
    @Bind(R.id.major_lay)
    LinearLayout majorLay;
    @Bind(R.id.iden_tv_class)
    TextView idenTvClass;
    @Bind(R.id.class_lay)
    LinearLayout classLay;
    @Bind(R.id.iden_tv_position)
    TextView idenTvPosition;
    @Bind(R.id.position_lay)
    LinearLayout positionLay;
    @Bind(R.id.more_et)
    TextView more_et;
    @Bind(R.id.iden_photo_gridview)
    CustomHorizontalListView idenPhotoGridview;
    @Bind(R.id.auth_pics_num)
    TextView authPicsNum;
    @Bind(R.id.auth_pics_modi_btn)
    Button authPicsModiBtn;
    @Bind(R.id.tv_bottom_button)
    TextView tvBottomButton;
    @Bind(R.id.ll_attachment_lay)
    LinearLayout llAttachmentLay;
    @Bind(R.id.textView9)
    TextView textView9;
    @Bind(R.id.all_input_lay)
    LinearLayout allInputLay;

    private Object obj;
    /**
     * 0 means student, 1 employee and 2 alumni, set only in fillData; it stays -1 when obj matched
     * none of the three types.
     */
    private int usertypeValue = -1;
    /**
     * At most one of uas, uae and uaa is assigned per fillData call. The one matching
     * usertypeValue is what the edit and reapply paths forward.
     */
    private UserAuthStudent uas = null;
    private UserAuthEmployee uae = null;
    private UserAuthAlumni uaa = null;
    /**
     * Copied from the typed object's getUserId as the last step of whichever fillData branch ran.
     */
    private String userId = "";
    /**
     * Holds the intent's authStatus, -1 when the extra is absent, so onViewClicked can choose
     * between closing and reapplying.
     */
    private int authStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_detail);
        // Views must be bound before initInfos, which writes to them straight away; calling
        // initInfos first would hit null fields.
        ButterKnife.bind(this);
        initInfos();
    }

    /**
     * 初始化信息及事件
     */
    private void initInfos() {
        // -1 is the default when the caller passed no authStatus, which lands in the default case
        // below.
        authStatus = getIntent().getIntExtra("authStatus", -1);
        obj = getIntent().getSerializableExtra("obj");
        // Cases 1 and 3 label the bottom button as a back action and case 2 as a reapply action.
        // onViewClicked applies the same split, so changing a status here means changing it there
        // too.
        switch (authStatus) {
            case 1://已认证
                tvStatus.setText("已认证");
                tvBottomButton.setText("返回");
                break;
            case 2://未通过
                tvStatus.setText("未通过");
                tvBottomButton.setText("再次申请");
                break;
            case 3://待审核
                tvStatus.setText("审核中");
                tvBottomButton.setText("返回");
                // Only the pending case makes the edit button visible here; for the other cases
                // its visibility is whatever the layout declares.
                btnEdit.setVisibility(View.VISIBLE);
                break;
            // Any other value, for example 4 or the missing-extra -1, blanks the status and leaves
            // the bottom button text from the layout. A click on that button then matches no
            // branch in onViewClicked.
            default:
                tvStatus.setText("");
                break;
        }
        // A missing obj ends the screen with a toast. A non-null obj of an unrecognised type
        // passes this check, and fillData then fills nothing.
        if (obj != null) {
            fillData(obj);
        } else {
            showCustomToast("参数传递异常");
            finish();
        }
    }

    /**
     * 按认证类型（学生、教工、校友）填充界面
     *
     * @param obj
     */
    private void fillData(Object obj) {
        if (null == obj) {
            return;
        }

        // The three branches are tried in order with instanceof, so an object matching more than
        // one type takes the first matching branch.
        if (obj instanceof UserAuthStudent) {
            uas = (UserAuthStudent) obj;

            // usertypeValue and the tag on idenTvUsertype carry the same code, 0 here.
            usertypeValue = 0;
            idenTvUsertype.setTag(0);
            idenTvUsertype.setText("学生");
            idenTvTruename.setText(uas.getName());

            // The college comes from the embedded College object when present, otherwise from
            // authCollegeId looked up through SelectCollegeActivity.getCollegeNameById. Either way
            // the tag holds the id and the text holds the name.
            College college = uas.getCollege();
            if (college != null) {
                idenTvCollege.setTag(college.getId());
                idenTvCollege.setText(college.getXxmc());
            } else {
                idenTvCollege.setTag(uas.getAuthCollegeId());
                idenTvCollege.setText(SelectCollegeActivity.getCollegeNameById(context, uas.getAuthCollegeId()));
            }

            idIvSex.setVisibility(View.VISIBLE);
            // Sex 1 shows the female icon and 0 the male icon; any other value, for example 2,
            // hides the icon. The icon is made visible first, so it ends up hidden only in that
            // third case.
            if (uas.getSex() == 1) {
                idIvSex.setBackgroundResource(R.drawable.sexfemale);
            } else if (uas.getSex() == 0) {
                idIvSex.setBackgroundResource(R.drawable.sexmale);
            } else {
                idIvSex.setVisibility(View.GONE);
            }

            // Null values are turned into empty text before being set; the same pattern repeats
            // for the optional fields below.
            et_college_card_no.setText(uas.getCardSerial() == null ? "" : uas.getCardSerial());
            idenTvIdNumber.setText(uas.getIdcard() == null ? "" : uas.getIdcard());
            // A null student type is replaced by an empty code. transValue then receives it
            // together with the student_type and student_type_code arrays and the label view.
            String stuType="";
            if(uas.getStuType()==null){
                stuType="";
            }else {
                stuType=uas.getStuType();
            }
            transValue(R.array.student_type
                    , R.array.student_type_code
                    , stu_type_tv
                    ,stuType);
            et_faculty.setText(uas.getFaculty() == null ? "" : uas.getFaculty());
            // The faculty id rides on the view's tag, an empty string when absent, next to the
            // faculty name as text.
            et_faculty.setTag(uas.getFacultyId() == null ? "" : uas.getFacultyId());
            idenTvNumber.setText(uas.getStudentNo() == null ? "" : uas.getStudentNo());
            idenTvFreshtime.setText(uas.getEntranceDate() == null ? "" : uas.getEntranceDate());
            idenTvMajor.setText(uas.getProgram() == null ? "" : uas.getProgram());
            idenTvClass.setText(uas.getClassName() == null ? "" : uas.getClassName());
            more_et.setText(uas.getMoreExplain() == null ? "" : uas.getMoreExplain());

            //student
            ll_stu_type.setVisibility(View.VISIBLE);
            // Student rows are shown and employee rows hidden. Each branch sets all eight row
            // layouts, so the result does not depend on the layout's defaults.
            faculty_lay.setVisibility(View.VISIBLE);
            no_lay.setVisibility(View.VISIBLE);
            majorLay.setVisibility(View.VISIBLE);
            classLay.setVisibility(View.VISIBLE);
            //employee
            department_lay.setVisibility(View.GONE);
            emp_no_lay.setVisibility(View.GONE);
            positionLay.setVisibility(View.GONE);

            // With a null or empty image list, the whole attachment section is hidden rather than
            // showing an empty strip.
            List<ImageDetail> images = uas.getImages();
            if (images != null && images.size() > 0) {
                // Each ImageDetail becomes one ImageContainer that uses the same detail for both
                // small and large, so three images give three containers at indices 0 to 2.
                final ImageContainer[] imageContainers = new ImageContainer[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    ImageDetail imageDetail = images.get(i);
                    imageContainers[i] = new ImageContainer();
                    imageContainers[i].setLarge(imageDetail);
                    imageContainers[i].setSmall(imageDetail);
                }
                idenPhotoGridview.setAdapter(new DynamicListImageAdapter(context, imageContainers));
                // Tapping an item opens DynamicListImageActivity with mode 2, the tapped index and
                // the full list; tapping the third of three images sends positionInner 2.
                idenPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int positionInner, long id) {
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", positionInner);
                        // Arrays.asList returns a serializable list backed by the array, which is
                        // why the cast to Serializable works for this extra.
                        intent.putExtra("images", (Serializable) Arrays.asList(imageContainers));
                        startActivity(intent);
                    }
                });
            } else {
                llAttachmentLay.setVisibility(View.GONE);
            }

            userId = uas.getUserId();
        } else if (obj instanceof UserAuthEmployee) {
            // The employee branch fills the same shared fields as the student branch, but uses
            // organization, employee number, hire date and position in place of the student rows.
            uae = (UserAuthEmployee) obj;

            // Code 1 marks an employee in both usertypeValue and the user type tag.
            usertypeValue = 1;
            idenTvUsertype.setTag(1);
            idenTvUsertype.setText("教工");
            idenTvTruename.setText(uae.getName());

            College college = uae.getCollege();
            if (college != null) {
                idenTvCollege.setTag(college.getId());
                idenTvCollege.setText(college.getXxmc());
            } else {
                idenTvCollege.setTag(uae.getAuthCollegeId());
                idenTvCollege.setText(SelectCollegeActivity.getCollegeNameById(context, uae.getAuthCollegeId()));
            }

            idIvSex.setVisibility(View.VISIBLE);
            if (uae.getSex() == 1) {
                idIvSex.setBackgroundResource(R.drawable.sexfemale);
            } else if (uae.getSex() == 0) {
                idIvSex.setBackgroundResource(R.drawable.sexmale);
            } else {
                idIvSex.setVisibility(View.GONE);
            }

            et_college_card_no.setText(uae.getCardSerial() == null ? "" : uae.getCardSerial());
            idenTvIdNumber.setText(uae.getIdcard() == null ? "" : uae.getIdcard());
            et_department.setText(uae.getOrganization() == null ? "" : uae.getOrganization());
            // The organization id is kept on et_department's tag, an empty string when null, like
            // the faculty id in the other branches.
            et_department.setTag(uae.getOrganizationId() == null ? "" : uae.getOrganizationId());
            et_emp_no.setText(uae.getEmployeeNo() == null?"":uae.getEmployeeNo());
            idenTvFreshtime.setText(uae.getHiredate() == null ? "" : uae.getHiredate());
            idenTvPosition.setText(uae.getPosition() == null ? "" : uae.getPosition());
            more_et.setText(uae.getMoreExplain() == null ? "" : uae.getMoreExplain());

            //student
            ll_stu_type.setVisibility(View.GONE);
            // This reverses the student visibility: the five student rows are hidden and the three
            // employee rows shown.
            faculty_lay.setVisibility(View.GONE);
            no_lay.setVisibility(View.GONE);
            majorLay.setVisibility(View.GONE);
            classLay.setVisibility(View.GONE);
            //employee
            department_lay.setVisibility(View.VISIBLE);
            emp_no_lay.setVisibility(View.VISIBLE);
            positionLay.setVisibility(View.VISIBLE);

            // Photo handling is the same as in the student branch; a missing or empty list hides
            // llAttachmentLay.
            List<ImageDetail> images = uae.getImages();
            if (images != null && images.size() > 0) {
                final ImageContainer[] imageContainers = new ImageContainer[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    ImageDetail imageDetail = images.get(i);
                    imageContainers[i] = new ImageContainer();
                    imageContainers[i].setLarge(imageDetail);
                    imageContainers[i].setSmall(imageDetail);
                }
                idenPhotoGridview.setAdapter(new DynamicListImageAdapter(context, imageContainers));
                idenPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int positionInner, long id) {
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", positionInner);
                        intent.putExtra("images", (Serializable) Arrays.asList(imageContainers));
                        startActivity(intent);
                    }
                });
            } else {
                llAttachmentLay.setVisibility(View.GONE);
            }

            userId = uae.getUserId();
        } else if (obj instanceof UserAuthAlumni) {
            // The alumni branch fills faculty, entrance date and major as for a student. It leaves
            // student type, student number, class name and the employee fields unset.
            uaa = (UserAuthAlumni) obj;

            usertypeValue = 2;
            idenTvUsertype.setTag(2);
            idenTvUsertype.setText("校友");
            idenTvTruename.setText(uaa.getName());

            College college = uaa.getCollege();
            if (college != null) {
                idenTvCollege.setTag(college.getId());
                idenTvCollege.setText(college.getXxmc());
            } else {
                idenTvCollege.setTag(uaa.getAuthCollegeId());
                idenTvCollege.setText(SelectCollegeActivity.getCollegeNameById(context, uaa.getAuthCollegeId()));
            }

            idIvSex.setVisibility(View.VISIBLE);
            if (uaa.getSex() == 1) {
                idIvSex.setBackgroundResource(R.drawable.sexfemale);
            } else if (uaa.getSex() == 0) {
                idIvSex.setBackgroundResource(R.drawable.sexmale);
            } else {
                idIvSex.setVisibility(View.GONE);
            }

            et_college_card_no.setText(uaa.getCardSerial() == null ? "" : uaa.getCardSerial());
            idenTvIdNumber.setText(uaa.getIdcard() == null ? "" : uaa.getIdcard());
            et_faculty.setText(uaa.getFaculty() == null ? "" : uaa.getFaculty());
            et_faculty.setTag(uaa.getFacultyId() == null ? "" : uaa.getFacultyId());
            idenTvFreshtime.setText(uaa.getEntranceDate() == null ? "" : uaa.getEntranceDate());
            idenTvMajor.setText(uaa.getProgram() == null ? "" : uaa.getProgram());
            more_et.setText(uaa.getMoreExplain() == null ? "" : uaa.getMoreExplain());

            //alumni
            faculty_lay.setVisibility(View.VISIBLE);
            // Major and class rows stay visible for alumni together with faculty, while student
            // type and student number are hidden.
            majorLay.setVisibility(View.VISIBLE);
            classLay.setVisibility(View.VISIBLE);
            //student
            ll_stu_type.setVisibility(View.GONE);
            no_lay.setVisibility(View.GONE);
            //employee
            department_lay.setVisibility(View.GONE);
            emp_no_lay.setVisibility(View.GONE);
            positionLay.setVisibility(View.GONE);
            // Photo handling is the same as in the other two branches.
            List<ImageDetail> images = uaa.getImages();
            if (images != null && images.size() > 0) {
                final ImageContainer[] imageContainers = new ImageContainer[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    ImageDetail imageDetail = images.get(i);
                    imageContainers[i] = new ImageContainer();
                    imageContainers[i].setLarge(imageDetail);
                    imageContainers[i].setSmall(imageDetail);
                }
                idenPhotoGridview.setAdapter(new DynamicListImageAdapter(context, imageContainers));
                idenPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int positionInner, long id) {
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", positionInner);
                        intent.putExtra("images", (Serializable) Arrays.asList(imageContainers));
                        startActivity(intent);
                    }
                });
            } else {
                llAttachmentLay.setVisibility(View.GONE);
            }
            userId = uaa.getUserId();
        }
    }

    /**
     * Reached through the binder's click listeners for both ids; the view argument tells them
     * apart.
     */
    @OnClick({R.id.btn_edit, R.id.tv_bottom_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Editing forwards the object stored for the current usertypeValue with reApply true,
            // then finishes this screen.
            case R.id.btn_edit:
                // 点击修改按钮
                Intent eintent = new Intent(context,EntireAuthActivity.class);
                // With usertypeValue -1 none of these three branches runs, and the intent carries
                // no obj extra.
                if (usertypeValue == 0) {
                    eintent.putExtra("obj", uas);
                } else if (usertypeValue == 1) {
                    eintent.putExtra("obj", uae);
                } else if (usertypeValue == 2) {
                    eintent.putExtra("obj", uaa);
                }
                eintent.putExtra("reApply",  true);
                startActivity(eintent);
                finish();
                break;
            case R.id.tv_bottom_button:
                // Status 1 or 3 just closes. Status 2 opens EntireAuthActivity with the stored
                // object and reApply true, the same intent the edit button builds. Any other
                // status does nothing.
                if (authStatus == 1 || authStatus == 3) {
                    finish();
                } else if (authStatus == 2) {
                    Intent intent = new Intent(context,EntireAuthActivity.class);
                    if (usertypeValue == 0) {
                        intent.putExtra("obj", uas);
                    } else if (usertypeValue == 1) {
                        intent.putExtra("obj", uae);
                    } else if (usertypeValue == 2) {
                        intent.putExtra("obj", uaa);
                    }
                    intent.putExtra("reApply",  true);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }}
