/*
 * Shows a read-only profile of one student, taken from an ApproveDetail that the launching Intent
 * carries under the key "approveDetail". onCreate inflates the layout, lets ButterKnife fill the
 * annotated view fields, reads the extra and then calls setViews once, so the views must be bound
 * before any data is applied. setViews copies each OrganStudentBean value into its row and hides
 * the row when the value is empty, except for a few rows that show a placeholder, a fixed label or
 * a translated code. The back button closes the screen through the annotated onClick.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.sxsfdx.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * transValue, used below, is not declared here and is inherited through NormalActivity.
 */
public class ApproveStudentDetialActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.stu_icon)
    CircleImageView stuIcon;
    @Bind(R.id.stu_name)
    TextView stuName;
    @Bind(R.id.stu_sex)
    TextView stuSex;
    @Bind(R.id.stu_minzu)
    TextView stuMinzu;
    @Bind(R.id.stu_birthy)
    TextView stuBirthy;
    @Bind(R.id.stu_zhengjian_type)
    TextView stuZhengjianType;
    @Bind(R.id.stu_zhengjian_number)
    TextView stuZhengjianNumber;
    @Bind(R.id.stu_phone)
    TextView stuPhone;
    @Bind(R.id.stu_country)
    TextView stuCountry;
    @Bind(R.id.stu_jiguan)
    TextView stuJiguan;
    @Bind(R.id.stu_is_marry)
    TextView stuIsMarry;
    @Bind(R.id.stu_zhengzhimianmao)
    TextView stuZhengzhimianmao;
    @Bind(R.id.stu_where_from)
    TextView stuWhereFrom;
    @Bind(R.id.stu_xuexing)
    TextView stuXuexing;
    @Bind(R.id.stu_shengao)
    TextView stuShengao;
    @Bind(R.id.stu_come_in_college_time)
    TextView stuComeInCollegeTime;
    @Bind(R.id.stu_xuehao)
    TextView stuXuehao;
    @Bind(R.id.stu_yuanxi)
    TextView stuYuanxi;
    @Bind(R.id.stu_major)
    TextView stuMajor;
    @Bind(R.id.stu_grade_class)
    TextView stuGradeClass;
    @Bind(R.id.stu_xueli)
    TextView stuXueli;
    @Bind(R.id.stu_xuezhi)
    TextView stuXuezhi;
    @Bind(R.id.stu_xuewei)
    TextView stuXuewei;
    @Bind(R.id.stu_daoshi)
    TextView stuDaoshi;
    @Bind(R.id.stu_waiyu)
    TextView stuWaiyu;
    @Bind(R.id.stu_email)
    TextView stuEmail;
    @Bind(R.id.stu_youbian)
    TextView stuYoubian;
    @Bind(R.id.stu_address)
    TextView stuAddress;
    @Bind(R.id.stu_desc)
    TextView stuDesc;

    /**
     * Stays null when the Intent has no extra under this key; setViews then changes nothing and
     * the views keep their layout defaults.
     */
    private ApproveDetail approveDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, because bind searches it for every
        // @Bind id.
        setContentView(R.layout.student_detial_layout);
        ButterKnife.bind(this);
        // The cast throws if the extra under this key is some other Serializable type.
        approveDetail = (ApproveDetail) getIntent().getSerializableExtra("approveDetail");
        // setViews runs only here, so later changes to approveDetail never reach the views.
        setViews();
    }

    /**
     * Each section tests its value with TextUtils.isEmpty, which treats null and "" alike, so a
     * missing field and an empty string both take the fallback branch. Most fallbacks set the row
     * GONE, which removes it from the layout. Phone and birthday instead show "未设置" ("not set"),
     * and sex always shows one of two labels.
     */
    private void setViews() {
        if (approveDetail != null) {
            OrganStudentBean organStudentBean = approveDetail.getOrganStudentBean();
            if (organStudentBean != null) {
                //账号
                if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
                    stuPhone.setText(organStudentBean.getTelephone());
                } else {
                    stuPhone.setText("未设置");
                }
                //生日
                if (!TextUtils.isEmpty(organStudentBean.getBirthday())) {
                    stuBirthy.setText(organStudentBean.getBirthday());
                } else {
                    stuBirthy.setText("未设置");
                }
                //头像
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), stuIcon,
                            App.getPortraitImageLoaderDisplayOpition());

                }
                //实名
                if (!TextUtils.isEmpty(organStudentBean.getName())) {
                    stuName.setText(organStudentBean.getName());
                } else {
                    stuName.setVisibility(View.GONE);
                }
                //性别
                if (!TextUtils.isEmpty(organStudentBean.getSex()) && Integer.valueOf(organStudentBean.getSex()).intValue() == 0) {
                    stuSex.setText("男");
                } else {
                    stuSex.setText("女");
                }
                //学号
                if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                    stuXuehao.setText(organStudentBean.getStudentNo());
                } else {
                    stuXuehao.setVisibility(View.GONE);
                }
                //学院
                if (organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())) {
                    stuYuanxi.setText(organStudentBean.getOrganization().getName());
                } else {
                    stuYuanxi.setVisibility(View.GONE);
                }
                //专业
                if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                    stuMajor.setText(organStudentBean.getProgram());
                } else {
                    stuMajor.setVisibility(View.GONE);
                }
                //班级
                String stuClassName = "";
                if (!TextUtils.isEmpty(organStudentBean.getGradeName())) {
                    stuClassName = organStudentBean.getGradeName();
                }
                if (!TextUtils.isEmpty(organStudentBean.getClassRealName())) {
                    stuClassName += organStudentBean.getClassRealName();
                }
                if (!TextUtils.isEmpty(stuClassName)) {
                    stuGradeClass.setText(stuClassName);
                } else {
                    stuGradeClass.setVisibility(View.GONE);
                }
                //生源地
                if (!TextUtils.isEmpty(organStudentBean.getSourcePlace())) {
                    stuWhereFrom.setText(organStudentBean.getSourcePlace());
                } else {
                    stuWhereFrom.setVisibility(View.GONE);
                }
                //籍贯
                if (!TextUtils.isEmpty(organStudentBean.getNativePlace())) {
                    stuJiguan.setText(organStudentBean.getNativePlace());
                } else {
                    stuJiguan.setVisibility(View.GONE);
                }
                //民族
                if (!TextUtils.isEmpty(organStudentBean.getPeoples())) {
                    // Ethnicity, marital status, political status and education level don't set
                    // text directly. They pass their raw codes to the inherited transValue along
                    // with a numeric selector (2, 13, 4 or 6) and the target view, and only
                    // non-empty codes reach it.
                    transValue(2, stuMinzu, organStudentBean.getPeoples());
                } else {
                    stuMinzu.setVisibility(View.GONE);
                }
                //证件类型
                if (!TextUtils.isEmpty(organStudentBean.getIdentityType())) {
                    stuZhengjianType.setText(organStudentBean.getIdentityType());
                    // Codes "0" and "1" become the resident ID card and student card labels; any
                    // other value is shown as stored.
                    if (organStudentBean.getIdentityType().equals("0")) {
                        stuZhengjianType.setText("身份证");
                    } else if (organStudentBean.getIdentityType().equals("1")) {
                        stuZhengjianType.setText("学生证");
                    } else {
                        stuZhengjianType.setText(organStudentBean.getIdentityType());
                    }
                } else {
                    stuZhengjianType.setVisibility(View.GONE);
                }
                //证件号码
                if (!TextUtils.isEmpty(organStudentBean.getIdentityNo())) {
                    stuZhengjianNumber.setText(organStudentBean.getIdentityNo());
                } else {
                    stuZhengjianNumber.setVisibility(View.GONE);
                }
                //国家
                if (!TextUtils.isEmpty(organStudentBean.getNation())) {
                    stuCountry.setText(organStudentBean.getNation());
                } else {
                    stuCountry.setVisibility(View.GONE);
                }
                //婚否
                if (!TextUtils.isEmpty(organStudentBean.getMaritalStatus())) {
                    transValue(13, stuIsMarry, organStudentBean.getMaritalStatus());
                } else {
                    stuIsMarry.setVisibility(View.GONE);
                }
                //政治面貌
                if (!TextUtils.isEmpty(organStudentBean.getPoliticalStatus())) {
                    transValue(4, stuZhengzhimianmao, organStudentBean.getPoliticalStatus());
                } else {
                    stuZhengzhimianmao.setVisibility(View.GONE);
                }
                //身高
                if (!TextUtils.isEmpty(organStudentBean.getHeight())) {
                    // Height gets a unit suffix, so "175" shows as "175cm".
                    stuShengao.setText(organStudentBean.getHeight()+"cm");
                } else {
                    stuShengao.setVisibility(View.GONE);
                }
                //血型
                if (!TextUtils.isEmpty(organStudentBean.getBloodType())) {
                    // Blood type and degree use the two-array form of transValue, which takes a
                    // label array and a code array from resources along with the view and the raw
                    // code.
                    transValue(R.array.blood_item, R.array.blood_code, stuXuexing, organStudentBean.getBloodType());
                } else {
                    stuXuexing.setVisibility(View.GONE);
                }
                //入学时间
                if (!TextUtils.isEmpty(organStudentBean.getBeginTime())) {
                    stuComeInCollegeTime.setText(organStudentBean.getBeginTime());
                } else {
                    stuComeInCollegeTime.setVisibility(View.GONE);
                }
                //学历
                if (!TextUtils.isEmpty(organStudentBean.getAcademicBackground())) {
                    transValue(6, stuXueli, organStudentBean.getAcademicBackground());
                } else {
                    stuXueli.setVisibility(View.GONE);
                }
                //学制
                if (!TextUtils.isEmpty(organStudentBean.getEduSystem())) {
                    stuXuezhi.setText(organStudentBean.getEduSystem());
                } else {
                    stuXuezhi.setVisibility(View.GONE);
                }
                //学位
                if (!TextUtils.isEmpty(organStudentBean.getDegree())) {
                    // The degree row works the same way as blood type, using its own label and
                    // code arrays.
                    transValue(R.array.edu_degree_item, R.array.edu_degree_item_code, stuXuewei, organStudentBean.getDegree());
                } else {
                    stuXuewei.setVisibility(View.GONE);
                }
                //导师
                if (!TextUtils.isEmpty(organStudentBean.getTutorName())) {
                    stuDaoshi.setText(organStudentBean.getTutorName());
                } else {
                    stuDaoshi.setVisibility(View.GONE);
                }
                //外语水平
                if (!TextUtils.isEmpty(organStudentBean.getForeignLanguageLevel())) {
                    stuWaiyu.setText(organStudentBean.getForeignLanguageLevel());
                } else {
                    stuWaiyu.setVisibility(View.GONE);
                }
                //邮箱
                if (!TextUtils.isEmpty(organStudentBean.getEmail())) {
                    stuEmail.setText(organStudentBean.getEmail());
                } else {
                    stuEmail.setVisibility(View.GONE);
                }
                //邮编
                if (!TextUtils.isEmpty(organStudentBean.getPostalCode())) {
                    stuYoubian.setText(organStudentBean.getPostalCode());
                } else {
                    stuYoubian.setVisibility(View.GONE);
                }
                //通讯地址
                if (!TextUtils.isEmpty(organStudentBean.getAddress())) {
                    stuAddress.setText(organStudentBean.getAddress());
                } else {
                    stuAddress.setVisibility(View.GONE);
                }
                //备注
                if (!TextUtils.isEmpty(organStudentBean.getRemark())) {
                    stuDesc.setText(organStudentBean.getRemark());
                } else {
                    stuDesc.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Both ids bound for clicks arrive here, and the switch matches on view id. The left button
     * ends the activity with finish().
     */
    @OnClick({R.id.left_button, R.id.right_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;

        }
    }
}
