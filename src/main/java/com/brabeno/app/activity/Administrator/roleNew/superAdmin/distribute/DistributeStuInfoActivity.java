/*
 * Shows one member's student record read-only for a chosen college. onCreate binds the views and
 * disables every edit field. It then reads the college and user ids from the launching intent and
 * requests the member by user id over HTTP. The asynchronous callback parses the JSON reply into a
 * UserMember. Only when that member is of type 0 does it store the student bean in mBean and copy
 * each field into the matching view. Both the success and the failure path end by calling
 * stopProcess.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Detail screen that is filled once from the server reply; its edit fields stay disabled, so
 * nothing typed here is collected.
 */
public class DistributeStuInfoActivity extends NormalActivity {

	public static final int SEXREQUEST = 0;
	private CircleImageView mCivImage;
	private LinearLayout mLlName;
	private EditText mEtName;
	private LinearLayout mLlImage;
	private EditText mEtOrderNum;
	private LinearLayout mLlStudentNo;
	private LinearLayout mLlBirthday;
	private TextView mTvBirthday;
	private LinearLayout mLlNation;
	private TextView mTvNation;
	private LinearLayout mLlPeoples;
	private TextView mTvPeoples;
	private LinearLayout mLlNativePlace;
	private LinearLayout mLlSex;
	private ImageView mIvSex;
	private LinearLayout mLlIdentityType;
	private LinearLayout mLlIdentityNo;
	private LinearLayout mLlMaritalStatus;
	private LinearLayout mLlHeight;
	private LinearLayout mLlBloodType;
	private LinearLayout mLlBeginTime;
	private TextView mTvMaritalStatus;
	private EditText mEtHeight;
	private TextView mTvBloodType;
	private EditText mEtNativePlace;
	private EditText mEtStudentNo;
	private EditText mEtIdentityNo;
	private TextView mTvBeginTime;
	private TextView mTvIdentityType;
	private LinearLayout mLlEndTime;
	private LinearLayout mLlType;
	private LinearLayout mLlFaculty;
	private LinearLayout mLlProgram;
	private LinearLayout mLlEduBack;
	private TextView mTvEndTime;
	private TextView mTvType;
	private TextView mTvFaculty;
	private TextView mTvProgram;
	private LinearLayout mLlDegree;
	private TextView mTvEduBack;
	private TextView mTvDegree;
	private EditText mEtEduSystem;
	private LinearLayout mLlEduSystem;
	private LinearLayout mLlProId;
	private LinearLayout mLlForeignLanguageLevle;
	private EditText mEtProId;
	private LinearLayout mLlTelephone;
	private EditText mEtTelephone;
	private LinearLayout mLlAddress;
	private EditText mEtForeignLanguageLevle;
	private LinearLayout mLlPostalCode;
	private LinearLayout mLlRemark;
	private EditText mEtEmail;
	private EditText mEtAddress;
	private EditText mEtPostalCode;
	private EditText mEtRemark;
	/**
	 * College id from the caller, used only to look up the college name shown in the bottom title.
	 */
	private String collegeId;
	/**
	 * Id of the member whose record is fetched; initData reads it from the intent before getData
	 * sends it.
	 */
	private String userId;
	private String TAG =DistributeStuInfoActivity.class.getSimpleName();
	/**
	 * Student record from the last accepted reply; it stays null until then, and setViewValues
	 * reads it without a null check.
	 */
	private OrganStudentBean mBean = null;
	
	/**
	 * Portrait URL of the loaded student, kept after it is handed to the image loader.
	 */
	private String imageUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the window instead of covering it when
		// the keyboard opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置键盘弹出但不覆盖界面
		setContentView(R.layout.activity_distribute_student_infor);
		// The order matters: views must be bound before the request callback fills them, and
		// initData must set userId before getData uses it.
		findView();
		initData();
		getData();
	}

	/**
	 * Reads the two ids and sets both titles; getData depends on userId being set here first.
	 */
	private void initData() {
		// Both ids come from intent extras; getStringExtra returns null if the caller left one
		// out.
		collegeId = getIntent().getStringExtra("collegeId");
		userId = getIntent().getStringExtra("userId");

		//显示操作学院
		setTitle("学生基本信息");
		// The bottom title names the college being worked on, resolved from collegeId.
		setBottomTitle(SelectCollegeActivity.getCollegeNameById(this, collegeId));		
	}

	/**
	 * 获取学生信息
	 */
	private void getData() {
		// Starts from the shared request params, then adds the session token and the target user
		// id as query parameters.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Asynchronous GET; the callback methods run later, so nothing after send can assume the
		// data has arrived.
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://service.example:8080/api/app/orgMember/getMemberByUserId", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							// A reply is used only if its code is 200 and it has a body. Any other
							// code falls through to stopProcess without showing any message.
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
									// Only members of type 0 are treated as students here. Any
									// other type leaves the views empty, but stopProcess is still
									// called.
									if(userMember.getType()==0){
										mBean = userMember.getStudentBean();
										setViewValues();
									}
								}
							}
						} catch (Exception e) {
							// Errors from parsing, mapping or setViewValues are only printed, so
							// the screen may be left partly filled with no message to the user.
							e.printStackTrace();
						}
						// This call sits after the try/catch, so it runs whether parsing succeeded
						// or threw.
						stopProcess();
					}

					@Override
					public void onFailure(HttpException e, String message) {
						// On a network failure, end the process display and ask the user to try
						// again later.
						stopProcess();
						showCustomToast("获取成员信息失败，稍后请重试");
					}
				});

	}
	
	/**
	 * 赋值
	 */
	private void setViewValues() {
		//序号
		mEtOrderNum.setText(mBean.getOrderNum()+"");
		//名称
		mEtName.setText(mBean.getName());
		//头像
		imageUrl = mBean.getImageUrl();
		// Loads the portrait asynchronously into the round image view, using the app's portrait
		// display options.
		ImageLoader.getInstance().displayImage(imageUrl, mCivImage,
				App.getPortraitImageLoaderDisplayOpition());
		//学号
		mEtStudentNo.setText(mBean.getStudentNo());
		//出生年月
		mTvBirthday.setText(mBean.getBirthday());
		//民族
		transValue(R.array.country_array,R.array.country_array,mTvNation,mBean.getNation());
		//政治面貌
		transValue(2,mTvPeoples,mBean.getPeoples());
		//籍贯
		mEtNativePlace.setText(mBean.getNativePlace());
		//性别
		if(mBean.getSex()!=null&&mBean.getSex().equals("1")){
			// Sex code "1" shows the female icon, and the tag stores that code on the view.
			mIvSex.setBackgroundResource(R.drawable.sexfemale);
			mIvSex.setTag("1");
		}else{
			// Any other value shows the male icon with tag "0", including null or an empty string;
			// for example "2" is displayed as male.
			mIvSex.setBackgroundResource(R.drawable.sexmale);
			mIvSex.setTag("0");
		}
		//证件类型
		transValue(R.array.identity_type,R.array.identity_type_code,mTvIdentityType,mBean.getIdentityType());
		//证件号码
		mEtIdentityNo.setText(mBean.getIdentityNo());
		//婚姻状况
		transValue(13,mTvMaritalStatus,mBean.getMaritalStatus());
		//身高
		mEtHeight.setText(mBean.getHeight());
		//血型
		transValue(R.array.blood_item,R.array.blood_code,mTvBloodType,mBean.getBloodType());
		//在校时间段
		mTvBeginTime.setText(mBean.getBeginTime());
		// The begin and end dates are shown as the raw strings from the server, with no
		// formatting.
		mTvEndTime.setText(mBean.getEndTime());
		//学生类型
		transValue(R.array.student_type,R.array.student_type_code,mTvType,mBean.getType());
		//所在院系
		if (mBean.getOrganization() != null) {
			// The faculty view's tag keeps the organization id while its text shows the name. With
			// no organization, both keep their layout defaults.
			mTvFaculty.setTag(mBean.getOrganization().getId());
			mTvFaculty.setText(mBean.getOrganization().getName());
		}
		//专业
		mTvProgram.setText(mBean.getProgram());
		//文化程度
		transValue(6,mTvEduBack,mBean.getAcademicBackground());
		//学位
		transValue(R.array.edu_degree_item,R.array.edu_degree_item_code,mTvDegree,mBean.getDegree());
		//学制
		mEtEduSystem.setText(mBean.getEduSystem());
		//职业
		mEtProId.setText(mBean.getProfId());
		//外语等级
		mEtForeignLanguageLevle.setText(mBean.getForeignLanguageLevel());
		//电话
		mEtTelephone.setText(mBean.getTelephone());
		//邮箱
		mEtEmail.setText(mBean.getEmail());
		//住址
		mEtAddress.setText(mBean.getAddress());
		//邮编
		mEtPostalCode.setText(mBean.getPostalCode());
		//备注
		mEtRemark.setText(mBean.getRemark());
	}
	
	/**
	 * Looks up every row, text view and edit field from the layout, then disables each edit field
	 * so the record can only be viewed. It must run after setContentView, or the lookups find
	 * nothing.
	 */
	private void findView() {
		mLlName = (LinearLayout) findViewById(R.id.ll_name);
		mLlImage = (LinearLayout) findViewById(R.id.ll_image);
		mLlStudentNo = (LinearLayout) findViewById(R.id.ll_student_no);
		mLlBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
		mLlNation = (LinearLayout) findViewById(R.id.ll_nation);
		mLlPeoples = (LinearLayout) findViewById(R.id.ll_peoples);
		mLlNativePlace = (LinearLayout) findViewById(R.id.ll_native_place);
		mLlSex = (LinearLayout) findViewById(R.id.ll_sex);
		mLlIdentityType = (LinearLayout) findViewById(R.id.ll_identity_type);
		mLlIdentityNo = (LinearLayout) findViewById(R.id.ll_identity_no);
		mLlMaritalStatus = (LinearLayout) findViewById(R.id.ll_marital_status);
		mLlHeight = (LinearLayout) findViewById(R.id.ll_height);
		mLlBloodType = (LinearLayout) findViewById(R.id.ll_blood_type);
		mLlBeginTime = (LinearLayout) findViewById(R.id.ll_begin_time);
		mLlEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
		mLlType = (LinearLayout) findViewById(R.id.ll_type);
		mLlFaculty = (LinearLayout) findViewById(R.id.ll_faculty);
		mLlProgram = (LinearLayout) findViewById(R.id.ll_program);
		mLlEduBack = (LinearLayout) findViewById(R.id.ll_edu_back);
		mLlDegree = (LinearLayout) findViewById(R.id.ll_degree);
		mLlEduSystem = (LinearLayout) findViewById(R.id.ll_edu_system);
		mLlProId = (LinearLayout) findViewById(R.id.ll_prof_id);
		mLlForeignLanguageLevle = (LinearLayout) findViewById(R.id.ll_foreign_language_level);
		mLlTelephone = (LinearLayout) findViewById(R.id.ll_telephone);
		mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
		mLlPostalCode = (LinearLayout) findViewById(R.id.ll_postal_code);
		mLlRemark = (LinearLayout) findViewById(R.id.ll_remark);

		mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
		mTvNation = (TextView) findViewById(R.id.tv_nation);
		mTvPeoples = (TextView) findViewById(R.id.tv_peoples);
		mIvSex = (ImageView) findViewById(R.id.iv_act_basic_infor_sex);
		mTvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);
		mTvBloodType = (TextView) findViewById(R.id.tv_blood_type);
		mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
		mTvType = (TextView) findViewById(R.id.tv_type);
		mTvIdentityType = (TextView) findViewById(R.id.tv_identity_type);
		mTvFaculty = (TextView) findViewById(R.id.tv_faculty);
		mTvProgram = (TextView) findViewById(R.id.tv_program);
		mCivImage = (CircleImageView) findViewById(R.id.civ_image);

		mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
		mTvEduBack = (TextView) findViewById(R.id.tv_edu_back);
		mTvDegree = (TextView) findViewById(R.id.tv_degree);
		mEtName = (EditText) findViewById(R.id.et_name);
		mEtNativePlace = (EditText) findViewById(R.id.et_native_place);
		mEtStudentNo = (EditText) findViewById(R.id.et_student_no);
		mEtIdentityNo = (EditText) findViewById(R.id.et_identity_no);
		mEtHeight = (EditText) findViewById(R.id.et_height);
		mEtTelephone = (EditText) findViewById(R.id.et_telephone);
		mEtEmail = (EditText) findViewById(R.id.et_email);
		mEtEduSystem = (EditText) findViewById(R.id.et_edu_system);
		mEtProId = (EditText) findViewById(R.id.et_prof_id);
		mEtForeignLanguageLevle = (EditText) findViewById(R.id.et_foreign_language_level);
		mEtAddress = (EditText) findViewById(R.id.et_address);
		mEtPostalCode = (EditText) findViewById(R.id.et_postal_code);
		mEtRemark = (EditText) findViewById(R.id.et_remark);
		
		//禁止编辑
		mEtOrderNum.setEnabled(false);
		mEtName.setEnabled(false);
		mEtNativePlace.setEnabled(false);
		mEtStudentNo.setEnabled(false);
		mEtIdentityNo.setEnabled(false);
		mEtHeight.setEnabled(false);
		mEtTelephone.setEnabled(false);
		mEtEmail.setEnabled(false);
		mEtEduSystem.setEnabled(false);
		mEtProId.setEnabled(false);
		mEtForeignLanguageLevle.setEnabled(false);
		mEtAddress.setEnabled(false);
		mEtPostalCode.setEnabled(false);
		mEtRemark.setEnabled(false);
	}
}
