/*
 * Shows one student's profile in text views and offers an edit button when judgePermission allows
 * ResourceId.APARTMENT_EDIT_STUDENT_OPERATE. Data arrives two ways: a serialized bed record in the
 * launching intent is rendered at once, and a student id in the intent triggers a GET request
 * whose parsed body is rendered again through the same setViews. setViews keeps the shown bean in
 * oStudentBean, which the edit button forwards. When the edit screen returns RESULT_OK, the
 * student is fetched again by id.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentDetialActivity extends NormalActivity {
	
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
    @Bind(R.id.stu_zhengjian_type)//证件类型
    TextView stuZhengjianType;
    @Bind(R.id.stu_zhengjian_number)//证件号码
    TextView stuZhengjianNumber;
    @Bind(R.id.stu_phone)
    TextView stuPhone;
    @Bind(R.id.stu_country)
    TextView stuCountry;
    @Bind(R.id.stu_jiguan)
    TextView stuJiguan;
    @Bind(R.id.stu_is_marry)//婚恋状况
    TextView stuIsMarry;
    @Bind(R.id.stu_zhengzhimianmao)//政治面貌
    TextView stuZhengzhimianmao;
    @Bind(R.id.stu_where_from)//来源地
    TextView stuWhereFrom;
    @Bind(R.id.stu_xuexing)//血型
    TextView stuXuexing;
    @Bind(R.id.stu_shengao)
    TextView stuShengao;
    @Bind(R.id.stu_apartment_info)//宿舍信息
    TextView stuApartmentInfo;
    @Bind(R.id.stu_type)//类型
    TextView stuType;
    @Bind(R.id.stu_study_way)//学习方式
    TextView stuStudyWay;
    @Bind(R.id.stu_come_in_college_time)//入校时间
    TextView stuComeInCollegeTime;
    @Bind(R.id.stu_xuehao)//学号
    TextView stuXuehao;
    @Bind(R.id.stu_yuanxi)//院系
    TextView stuYuanxi;
    @Bind(R.id.stu_major)//专业
    TextView stuMajor;
    @Bind(R.id.stu_grade_class)//年级班级
    TextView stuGradeClass;
    @Bind(R.id.stu_xueli)//学历
    TextView stuXueli;
    @Bind(R.id.stu_xuezhi)//学制
    TextView stuXuezhi;
    @Bind(R.id.stu_xuewei)//学位
    TextView stuXuewei;
    @Bind(R.id.stu_daoshi)//导师
    TextView stuDaoshi;
    @Bind(R.id.stu_waiyu)//外语等级
    TextView stuWaiyu;
    @Bind(R.id.stu_email)
    TextView stuEmail;
    @Bind(R.id.stu_youbian)//邮编
    TextView stuYoubian;
    @Bind(R.id.stu_address)//通讯地址
    TextView stuAddress;
    @Bind(R.id.stu_desc)//备注
    TextView stuDesc;
    
    /**
     * Optional intent extra; only its nested bed student's OrganStudentBean is used, and only to
     * fill the screen before any network reply.
     */
    private BedList bedListBean;
	/**
	 * The last non-null bean given to setViews; it stays null if neither source produced one, and
	 * it is what the edit screen receives.
	 */
	private OrganStudentBean oStudentBean;
	/**
	 * When non-empty, the key for both the first fetch and the reload after editing.
	 */
	private String studentId;
	/**
	 * Request code that ties startActivityForResult in onClick to the check in onActivityResult.
	 */
	private final int REQUEST_UPDATE_INFO = 1000;

	/**
	 * setContentView and ButterKnife.bind must run before anything touches the bound fields, since
	 * setViews and the rightText call below use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_detial_layout);
		ButterKnife.bind(this);
		bedListBean = (BedList) getIntent().getSerializableExtra("bedListBean");
		studentId = getIntent().getStringExtra("studentId");
		// Each link of the chain is null-checked, so an intent without the bed record, or a bed
		// with no student, just skips the first render.
		if (bedListBean != null && bedListBean.getBedStudent() != null
				&& bedListBean.getBedStudent().getOrganStudentBean() != null) {
			setViews(bedListBean.getBedStudent().getOrganStudentBean());
		}
		// Runs after the intent-based setViews, so even a permitted user sees no edit button until
		// a fetched bean goes through setViews again; without a student id it stays hidden.
		rightText.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(studentId)) {
			getOrganStudentBean(studentId);
		}
	}

	/**
	 * Does nothing for a null bean. Otherwise each row shows its text when the value is non-empty
	 * and is hidden when it is empty, except phone, birthday and major, which show a placeholder
	 * instead. Coded values go through transValue rather than setText. A second call rewrites
	 * every row it touches, so the network result replaces the intent-based render; the icon keeps
	 * its earlier image when the new URL is empty.
	 */
	private void setViews(final OrganStudentBean studentBean) {
		if (studentBean != null) {
			oStudentBean = studentBean;
			// The edit button's visibility is worked out again on each call, so it follows the
			// permission check made at the latest render.
			if (judgePermission(ResourceId.APARTMENT_EDIT_STUDENT_OPERATE)) {
				rightText.setVisibility(View.VISIBLE);
				rightText.setText("编辑");
			} else {
				rightText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getTelephone())) {
				// The number is wrapped in underline and colour markup so it reads as a link; the
				// listener captures studentBean, so a tap dials the number from this call's bean.
				stuPhone.setText(Html.fromHtml("<u><font color=#5599E5 >" + studentBean.getTelephone() + "</font></u>"));
				stuPhone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialTelephone(studentBean.getTelephone());
					}
				});
			} else {
				stuPhone.setText("未设置");
			}
			if (!TextUtils.isEmpty(studentBean.getBirthday())) {
				stuBirthy.setText(studentBean.getBirthday());
			} else {
				stuBirthy.setText("未设置");
			}
			if (!TextUtils.isEmpty(studentBean.getImageUrl())) {
				ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), stuIcon, App.getPortraitImageLoaderDisplayOpition());
			}
			if (!TextUtils.isEmpty(studentBean.getName())) {
				stuName.setText(studentBean.getName());
				stuName.setVisibility(View.VISIBLE);
			} else {
				stuName.setVisibility(View.GONE);
			}
			// Sex is stored as a numeric string: "0" shows 男, while "1", any other number or an
			// empty value show 女.
			if (!TextUtils.isEmpty(studentBean.getSex()) && Integer.valueOf(studentBean.getSex())==0) {
				stuSex.setText("男");
			} else {
				stuSex.setText("女");
			}
			if (!TextUtils.isEmpty(studentBean.getStudentNo())) {
				stuXuehao.setText(studentBean.getStudentNo());
				stuXuehao.setVisibility(View.VISIBLE);
			} else {
				stuXuehao.setVisibility(View.GONE);
			}
			if (studentBean.getOrganization() != null && !TextUtils.isEmpty(studentBean.getOrganization().getName())) {
				stuYuanxi.setText(studentBean.getOrganization().getName());
				stuYuanxi.setVisibility(View.VISIBLE);
			} else {
				stuYuanxi.setVisibility(View.GONE);
			}
			// Falls back from majorName to program before using the placeholder; for example, an
			// empty majorName with program "P" shows "P".
			if (!TextUtils.isEmpty(studentBean.getMajorName())) {
				stuMajor.setText(studentBean.getMajorName());
			} else if (!TextUtils.isEmpty(studentBean.getProgram())) {
				stuMajor.setText(studentBean.getProgram());
			} else {
				stuMajor.setText("未设置");
			}
			// Grade and class names are joined with no separator: grade "G1" and class "C2" give
			// "G1C2", one alone gives just that one, and both empty hides the row.
			String gradeClass = "";
			if (!TextUtils.isEmpty(studentBean.getGradeName())) {
				gradeClass += studentBean.getGradeName();
			}
			if (!TextUtils.isEmpty(studentBean.getClassRealName())) {
				gradeClass += studentBean.getClassRealName();
			}
			if (!TextUtils.isEmpty(gradeClass)) {
				stuGradeClass.setText(gradeClass);
				stuGradeClass.setVisibility(View.VISIBLE);
			} else {
				stuGradeClass.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getSourcePlace())) {
				stuWhereFrom.setText(studentBean.getSourcePlace());
				stuWhereFrom.setVisibility(View.VISIBLE);
			} else {
				stuWhereFrom.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getNativePlace())) {
				stuJiguan.setText(studentBean.getNativePlace());
				stuJiguan.setVisibility(View.VISIBLE);
			} else {
				stuJiguan.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getPeoples())) {
				// transValue resolves coded values; this overload takes a numeric selector, here
				// 2, while the blood type, degree, type and study-way rows use the overload that
				// takes a label array and a code array.
				transValue(2, stuMinzu, studentBean.getPeoples());
				stuMinzu.setVisibility(View.VISIBLE);
			} else {
				stuMinzu.setVisibility(View.GONE);
			}
			// Codes "0" and "1" map to fixed labels; any other non-empty value is shown as
			// received.
			if (!TextUtils.isEmpty(studentBean.getIdentityType())){
				if (studentBean.getIdentityType().equals("0")) {
					stuZhengjianType.setText("身份证");
				}else if (studentBean.getIdentityType().equals("1")){
					stuZhengjianType.setText("学生证");
				}else{
					stuZhengjianType.setText(studentBean.getIdentityType());
				}
				stuZhengjianType.setVisibility(View.VISIBLE);
			}else{
				stuZhengjianType.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getIdentityNo())) {
				stuZhengjianNumber.setText(studentBean.getIdentityNo());
				stuZhengjianNumber.setVisibility(View.VISIBLE);
			} else {
				stuZhengjianNumber.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getNation())) {
				stuCountry.setText(studentBean.getNation());
				stuCountry.setVisibility(View.VISIBLE);
			} else {
				stuCountry.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getMaritalStatus())) {
				transValue(13, stuIsMarry, studentBean.getMaritalStatus());
				stuIsMarry.setVisibility(View.VISIBLE);
			} else {
				stuIsMarry.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getPoliticalStatus())) {
				transValue(4, stuZhengzhimianmao, studentBean.getPoliticalStatus());
				stuZhengzhimianmao.setVisibility(View.VISIBLE);
			} else {
				stuZhengzhimianmao.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getHeight())) {
				// Height gets a cm suffix, so "175" is shown as "175cm".
				stuShengao.setText(studentBean.getHeight() + "cm");
				stuShengao.setVisibility(View.VISIBLE);
			} else {
				stuShengao.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getApartmentInfo())) {
				stuApartmentInfo.setText(studentBean.getApartmentInfo());
				stuApartmentInfo.setVisibility(View.VISIBLE);
			} else {
				stuApartmentInfo.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getBloodType())) {
				transValue(R.array.blood_item, R.array.blood_code, stuXuexing, studentBean.getBloodType());
				stuXuexing.setVisibility(View.VISIBLE);
			} else {
				stuXuexing.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getBeginTime())) {
				stuComeInCollegeTime.setText(studentBean.getBeginTime());
				stuComeInCollegeTime.setVisibility(View.VISIBLE);
			} else {
				stuComeInCollegeTime.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getAcademicBackground())) {
				transValue(6, stuXueli, studentBean.getAcademicBackground());
				stuXueli.setVisibility(View.VISIBLE);
			} else {
				stuXueli.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getEduSystem())) {
				stuXuezhi.setText(studentBean.getEduSystem());
				stuXuezhi.setVisibility(View.VISIBLE);
			} else {
				stuXuezhi.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getDegree())) {
				transValue(R.array.edu_degree_item, R.array.edu_degree_item_code, stuXuewei, studentBean.getDegree());
				stuXuewei.setVisibility(View.VISIBLE);
			} else {
				stuXuewei.setVisibility(View.GONE);
			}
			// Unlike the rows above, type and study way have no empty check and setViews never
			// hides them; the study-way value is made a string by concatenating an empty string,
			// so a numeric 1 becomes "1" before the lookup.
			transValue(R.array.student_type, R.array.student_type_code, stuType, studentBean.getType());
			transValue(R.array.study_way_item, R.array.study_way_code, stuStudyWay, studentBean.getFullTime()+"");
			if (!TextUtils.isEmpty(studentBean.getTutorName())) {
				stuDaoshi.setText(studentBean.getTutorName());
				stuDaoshi.setVisibility(View.VISIBLE);
			} else {
				stuDaoshi.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getForeignLanguageLevel())) {
				stuWaiyu.setText(studentBean.getForeignLanguageLevel());
				stuWaiyu.setVisibility(View.VISIBLE);
			} else {
				stuWaiyu.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getEmail())) {
				stuEmail.setText(studentBean.getEmail());
				stuEmail.setVisibility(View.VISIBLE);
			} else {
				stuEmail.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getPostalCode())) {
				stuYoubian.setText(studentBean.getPostalCode());
				stuYoubian.setVisibility(View.VISIBLE);
			} else {
				stuYoubian.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getAddress())) {
				stuAddress.setText(studentBean.getAddress());
				stuAddress.setVisibility(View.VISIBLE);
			} else {
				stuAddress.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(studentBean.getRemark())) {
				stuDesc.setText(studentBean.getRemark());
				stuDesc.setVisibility(View.VISIBLE);
			} else {
				stuDesc.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Receives taps from the two views wired by the binder: back closes the screen, edit opens the
	 * editing screen and waits for its result under REQUEST_UPDATE_INFO.
	 */
	@Override
	@OnClick({R.id.left_button,R.id.right_text})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			Intent modifyIntent = new Intent(context, StudentBasicInforActivity.class);
			modifyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
			// rightText only becomes visible inside setViews after oStudentBean is assigned, so
			// this extra carries the bean currently on screen.
			modifyIntent.putExtra("OrganStudentBean", oStudentBean);
			modifyIntent.putExtra("fromApartment", true);
			startActivityForResult(modifyIntent, REQUEST_UPDATE_INFO);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the edit request refreshes, and only by student id; a screen
		// opened with just the bed record keeps its old values after editing.
		if (requestCode == REQUEST_UPDATE_INFO && resultCode == RESULT_OK) {
			if (!TextUtils.isEmpty(studentId)) {
				getOrganStudentBean(studentId);
			}
		}
	}
	
	/**
	 * Shows the progress indicator, sends an asynchronous GET with token, college id and student
	 * id, then either fills the screen through setViews or shows a failure toast. Each handled
	 * outcome calls stopProcess first, so the indicator is dismissed.
	 */
	private void getOrganStudentBean(String stuId) {
		showProcess();
	    HttpUtils http = HttpTools.getHttpUtils();
	    RequestParams params = HttpTools.getRequestParams();
	    // Reads the token from the shared AppConstants.TOKENINFO, so a token must already be set
	    // there before this screen fetches.
	    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	    params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
	    params.addQueryStringParameter("studentId", stuId);
	    http.send(HttpRequest.HttpMethod.GET,
	                "http://api.example:8080/api/app/orgMember/getStudent",
	                params,
	                new RequestCallBack<String>() {
	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                        Log.d("info", "get employee info" + responseInfo.result);
	                        try {
	                            JSONObject obj = new JSONObject(responseInfo.result);
	                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
	                            // optInt returns 0 when code is missing or not numeric, so such a
	                            // reply takes the failure branch and the toast reads "获取数据失败:0"
	                            // followed by the message.
	                            if (obj.optInt("code") == 200) {
	                                // getJSONObject throws JSONException if body is absent or not
	                                // an object, and that lands in the catch below.
	                                JSONObject body = obj.getJSONObject("body");
	                                OrganStudentBean mBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), OrganStudentBean.class);
	                                stopProcess();
	                                setViews(mBean);
	                            } else {
	                                stopProcess();
	                                showCustomToast("获取数据失败:" + obj.optInt("code")  +" "+obj.optString("message") );
	                            }
	                        } catch (JSONException e) {
	                            stopProcess();
	                            e.printStackTrace();
	                            showCustomToast("获取数据失败:" + e.getMessage());
	                        }
	                    }
	                    @Override
	                    public void onFailure(HttpException error, String msg) {
	                        stopProcess();
	                        showCustomToast("获取数据失败：" + msg);
	                    }
	                }
	    );
	}
	
}
