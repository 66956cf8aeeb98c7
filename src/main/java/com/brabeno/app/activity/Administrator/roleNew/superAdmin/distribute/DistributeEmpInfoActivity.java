/*
 * Shows one staff member's record read-only, fetched from the server by user id. onCreate binds
 * the views and turns editing off in findView, then reads collegeId and userId from the intent in
 * initData, then starts the GET request in getData. That order matters because the request needs
 * userId and its callback writes into the bound views. On a 200 response whose body parses to a
 * UserMember of type 1, the employee bean is kept in mBean and copied into the views by
 * setViewValues. showProcess runs before the request and stopProcess is called on the handled
 * outcomes.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.os.Bundle;
import android.view.View;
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
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * 教工基本信息（只读）
 */
public class DistributeEmpInfoActivity extends NormalActivity {

	/**
	 * Tag for the response log line written in getData.
	 */
	private static String TAG = DistributeEmpInfoActivity.class.getSimpleName();

	private EditText mEtOrderNum;
	private EditText mEtName;
	private CircleImageView mCivImage;
	private TextView mTvEmployeeStatus;
	private TextView mTvEmployeeType;
	private ImageView mIvSex;
	private TextView mTvMaritalStatus;
	private TextView mTvPoliticalStatus;
	private TextView mTvPeoples;
	private TextView mTvNation;
	private TextView mTvBirthday;
	private TextView mTvBeginTime;
	private TextView mTvEmployeeTitle;
	private TextView mTvJobTitle;
	private TextView mTvJobName;
	private EditText mEtEmployeeProfessionalDirect;
	private TextView mTvDepartMentId;
	private EditText mEtEmployeeCode;
	private EditText mEtID;
	private EditText mEtNativePlace;
	private EditText mEtTel;
	private EditText mEtEmail;
	private EditText mEtAddress;
	private EditText mEtPostcode;
	private EditText mEtRemark;
	private TextView mTvSave;

	private LinearLayout mLlJobTitle;
	private LinearLayout mLlJobName;
	/**
	 * Set only from the response in getData, which checks it for null before calling
	 * setViewValues, so setViewValues can read it without further checks.
	 */
	private OrganEmployeeBean mBean = null;
	private String imageUrl;
	private String collegeId;
	private String userId;
	private TextView phoneValidateText;

	public static final int SEXREQUEST = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens and resizes the window when it appears,
		// since nothing here is meant to be typed into.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_distribute_emp_infor);
		// findView must come first: getData's callback writes into these views, and initData must
		// set userId before getData sends it as a query parameter.
		findView();
		initData();
		getData();
    }

	private void initData() {
		collegeId = getIntent().getStringExtra("collegeId");
		userId = getIntent().getStringExtra("userId");
		setTitle("教工基本信息");
		// The bottom title is the college name looked up from the collegeId passed in the intent.
		setBottomTitle(SelectCollegeActivity.getCollegeNameById(this, collegeId));
	}

	/**
	 * 获取教工详细信息
	 */
	private void getData() {
		// The progress shown here is stopped in the callbacks: after the views are filled, on a
		// null bean, on a missing body, on a non-200 code, on any exception and on network
		// failure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// The request carries the current session token from AppConstants.TOKENINFO and the userId
		// taken from the intent.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/orgMember/getMemberByUserId", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "onSuccess: "+responseInfo.result);
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					// Any code but 200 shows the code and message from the response as a toast,
					// for example "500 " followed by the server message.
					if (obj.getInt("code") == 200) {
						if (obj.has("body")) {
							// The body is mapped to a UserMember; the employee details come from
							// its employee bean.
							UserMember userMember= JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
							// Only a member of type 1 is read as a staff record here.
							if(userMember.getType() == 1){
								mBean = userMember.getEmployeeBean();
								if(mBean != null) {
									setViewValues();
									stopProcess();
								}else {
									stopProcess();
									showCustomToast("未获取到教工详情数据");
								}
							}
						} else {
							stopProcess();
							showCustomToast("获取成员信息失败");
						}
					}else{
						stopProcess();
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					stopProcess();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取成员信息失败，稍后请重试");
			}
		});
	}

	/**
	 * Copies mBean into the views; coded fields go through transValue with a number, the target
	 * view and the raw value, while plain fields are set directly.
	 */
	private void setViewValues(){
		//成员序号
		mEtOrderNum.setText(mBean.getOrderNum() != null ? "" + mBean.getOrderNum() : "");
		mEtName.setText(mBean.getName());
		imageUrl = mBean.getImageUrl();
		ImageLoader.getInstance().displayImage(imageUrl, mCivImage, App.getPortraitImageLoaderDisplayOpition());
		//成员状态
		transValue(7,mTvEmployeeStatus,mBean.getEmployeeStatus());
		//成员类型
		transValue(8,mTvEmployeeType,mBean.getEmployeeType());
		//教学职称
		transValue(29,mTvEmployeeTitle,mBean.getEmployeeTitle()+"");
		//专业方向
		mEtEmployeeProfessionalDirect.setText(mBean.getProfessionalEmphasis());
		//院系
		if(mBean.getOrganization() != null) {
			// The organization id is kept in the view's tag beside the displayed name; with no
			// organization, this view keeps whatever text the layout gives it.
			mTvDepartMentId.setTag(mBean.getOrganization().getId());
			mTvDepartMentId.setText(mBean.getOrganization().getName());
		}

		mEtEmployeeCode.setText(mBean.getEmployeeCode());

		//职务
		mTvJobTitle.setText(mBean.getJobTitle());
		// Job title and job name each keep their code in the tag while the text shows the readable
		// value.
		mTvJobTitle.setTag(mBean.getJobTitleCode());

		mTvJobName.setText(mBean.getJobName());
		mTvJobName.setTag(mBean.getJobNameCode());

		// Only the exact string "1" selects the female icon with tag "1"; null, "0" or any other
		// value falls to the male icon with tag "0".
		if(mBean!=null&&mBean.getSex()!=null&&mBean.getSex().equals("1")){
			mIvSex.setBackgroundResource(R.drawable.sexfemale);
			mIvSex.setTag("1");
		}else{
			mIvSex.setBackgroundResource(R.drawable.sexmale);
			mIvSex.setTag("0");
		}
		mEtID.setText(mBean.getIdentityNo());
		mTvBirthday.setText(mBean.getBirthday());
		mTvBeginTime.setText(mBean.getBeginTime());
		transValue(13,mTvMaritalStatus,mBean.getMaritalStatus());
		transValue(4,mTvPoliticalStatus,mBean.getPoliticalStatus());
		transValue(2,mTvPeoples,mBean.getPeoples());
		// The nation uses the transValue overload that takes two array resources, both set to the
		// same country array here.
		transValue(R.array.country_array,R.array.country_array,mTvNation,mBean.getNation());
		mEtNativePlace.setText(mBean.getNativePlace());
		mEtTel.setText(mBean.getTelephone());
		mEtEmail.setText(mBean.getEmail());
	}

	/**
	 * Binds every view and makes the screen read-only: the save button and the phone hint are
	 * hidden and each input is disabled.
	 */
	private void findView() {
		mLlJobTitle = (LinearLayout) findViewById(R.id.ll_act_basic_infor_jobTitle);
		mLlJobName = (LinearLayout) findViewById(R.id.ll_act_basic_infor_jobName);
		phoneValidateText = (TextView) findViewById(R.id.phone_validate_tip_text);
		phoneValidateText.setVisibility(View.GONE);

		mCivImage = (CircleImageView) findViewById(R.id.civ_act_basic_infor_image);
		mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
		mTvEmployeeStatus = (TextView) findViewById(R.id.tv_act_basic_infor_employeeStatus);
		mTvEmployeeType = (TextView) findViewById(R.id.tv_act_basic_infor_employeeType);
		mIvSex = (ImageView) findViewById(R.id.iv_act_basic_infor_sex);
		mTvMaritalStatus = (TextView) findViewById(R.id.tv_act_basic_infor_maritalStatus);
		mTvPoliticalStatus = (TextView) findViewById(R.id.tv_act_basic_infor_politicalStatus);
		mTvPeoples = (TextView) findViewById(R.id.tv_act_basic_infor_peoples);
		mTvNation = (TextView) findViewById(R.id.tv_act_basic_infor_nation);
		mTvBirthday = (TextView) findViewById(R.id.tv_act_basic_infor_birthday);
		mTvBeginTime = (TextView) findViewById(R.id.tv_act_basic_infor_beginTime);
		mTvEmployeeTitle = (TextView) findViewById(R.id.et_act_basic_infor_employeeTitle);
		mTvJobTitle = (TextView)findViewById(R.id.tv_act_basic_infor_jobTitle);
		mTvJobName = (TextView)findViewById(R.id.tv_act_basic_infor_jobName);
		mEtEmployeeProfessionalDirect = (EditText) findViewById(R.id.et_act_basic_infor_professional_direct);
		mEtAddress = (EditText) findViewById(R.id.et_act_basic_infor_address);
		mEtPostcode = (EditText) findViewById(R.id.et_act_basic_infor_postcode);
		mEtRemark = (EditText) findViewById(R.id.et_act_basic_infor_remark);
		mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
		mEtName = (EditText) findViewById(R.id.et_act_basic_infor_name);
		mTvDepartMentId = (TextView) findViewById(R.id.tv_act_basic_infor_departmentId);
		mEtEmployeeCode = (EditText) findViewById(R.id.et_act_basic_infor_employeeCode);

		mEtID = (EditText) findViewById(R.id.et_act_basic_infor_identityNo);
		mEtNativePlace = (EditText) findViewById(R.id.et_act_basic_infor_native_place);
		mEtTel = (EditText) findViewById(R.id.et_act_basic_infor_tel);
		mEtEmail = (EditText) findViewById(R.id.et_act_basic_infor_email);

		mTvSave.setVisibility(View.GONE);
		mEtAddress.setEnabled(false);
		mEtEmail.setEnabled(false);
		mEtEmployeeCode.setEnabled(false);
		mEtEmployeeProfessionalDirect.setEnabled(false);
		mEtID.setEnabled(false);
		// The job rows are disabled as whole LinearLayouts, not just their text views.
		mLlJobName.setEnabled(false);
		mLlJobTitle.setEnabled(false);
		mEtName.setEnabled(false);
		mEtNativePlace.setEnabled(false);
		mEtOrderNum.setEnabled(false);
		mEtPostcode.setEnabled(false);
		mEtRemark.setEnabled(false);
		mEtTel.setEnabled(false);
	}

}
