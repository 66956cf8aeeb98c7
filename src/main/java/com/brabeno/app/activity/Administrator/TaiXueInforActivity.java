/*
 * Shows another user's profile and, when that user is verified, their credential details. onCreate
 * reads the "userId" extra and closes the screen if it is missing; otherwise it binds the views
 * and sends a GET for the user record. A successful reply fills the profile views from the parsed
 * User. When the auth status is 3 and a user type is present, a second GET fetches the auth list,
 * and setAuthInfo shows the student, staff or alumni panel chosen by the default entry's auth
 * type.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.brabeno.app.model.AuthList;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class TaiXueInforActivity extends NormalActivity {
	
	private CircleImageView iv_portrait;
	private TextView tv_sex;
	private TextView tv_nickname;
	private TextView tv_birthday;
	private TextView tv_place;
	private TextView tv_college;
	private TextView tv_bloodtype;
	private TextView tv_constellation;
	private TextView tv_zodiac;
	private TextView tv_relationsta;
	private TextView tv_email;
	private TextView tv_mobile;
	private TextView tv_height;
	private TextView tv_hobby;
	private TextView tv_signature;
	
	/**
	 * setAuthInfo shows at most one of these three panels and hides the other two.
	 */
	private LinearLayout mLlStudentCredentials;
	private LinearLayout mLlTeacherCredentials;
	private LinearLayout mLlAlumniCredentials;
	
	private TextView tv_stu_name;
	private TextView tv_stu_college;
	private TextView tv_stu_id;
	private TextView tv_stu_starttime;
	private TextView tv_stu_no;
	private TextView tv_stu_faculty;
	private TextView tv_stu_program;
	private TextView tv_stu_grade;
	private TextView tv_stu_class;
	
	private TextView tv_emp_name;
	private TextView tv_emp_id;
	private TextView tv_emp_starttime;
	private TextView tv_emp_college;
	private TextView tv_emp_no;
	private TextView tv_emp_dep;
	private TextView tv_emp_position;
	
	private TextView tv_alu_name;
	private TextView tv_alu_college;
	private TextView tv_alu_id;
	private TextView tv_alu_starttime;
	
	/**
	 * Filled from the "userId" extra in onCreate. It is used as the last path segment of the
	 * profile URL and as the userId query parameter of the auth list request.
	 */
	private String userId = "";
	private String collegeId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tai_xue_infor);
		userId  = getIntent().getStringExtra("userId");
		collegeId  = getIntent().getStringExtra("collegeId");
		// getStringExtra returns null when the extra is absent, so both null and empty are
		// rejected before any request is built. finish() does not return, and the else branch is
		// what keeps initView from running.
		if(userId == null || "".equals(userId)){
			showCustomToast("参数传递错误");
			finish();
		}else {
			initView();
		}
	}
	private void initView(){
		setTitle("优圈用户信息");
		// findView must run before findUserInfos, because the request callbacks write straight
		// into the view fields it assigns.
		findView();
		findUserInfos();
	}

	public void findUserInfos() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// The tokenId parameter is added only when checkUserState() returns true; otherwise the
		// request is sent without it.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.app.example:8080/api/social/user/get/"+userId, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("正在加载");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "****************************" + responseInfo.result);
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only code 200 counts as success, and "body" then holds the user JSON. Any
					// other code shows a failure toast. A missing key or malformed reply throws a
					// JSONException, which is only printed, so the views stay as the layout left
					// them.
					if (obj.getInt("code") == 200) {
						JSONObject userJson = obj.getJSONObject("body");
						Log.i("info","json->"+userJson);
						User us = JSONBuilder.getBuilder().jsonToObject(userJson.toString(), User.class);
						// The portrait is loaded only for a non-null, non-empty URL; otherwise the
						// image view keeps its layout default.
						if (us.getSmallPortrait() != null&&!"".equals(us.getSmallPortrait())) {
							ImageLoader.getInstance().displayImage(us.getSmallPortrait(),iv_portrait,
									App.getImageLoaderDisplayOpition());
						}

						tv_nickname.setText(us.getNickName());
						// A sex of 1 shows the female label; null, 0 or any other value falls
						// through to the male label.
						if (us.getSex() != null && us.getSex() == 1) {
							tv_sex.setText("女");
						} else {
							tv_sex.setText("男");
						}
                      // The college name is looked up through SelectCollegeActivity from the id.
                      // The lookup is skipped only when the id is exactly the empty string.
                      if(!"".equals(us.getCollegeId())){
                    	  tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, us.getCollegeId()));
                      }
					    tv_email.setText(us.getEmail());
					    tv_mobile.setText(us.getPhone());
					    tv_signature.setText(us.getDescription());
					    tv_height.setText(us.getHeight());
					    tv_place.setText(us.getProvince());
						// Each transValue call passes a label array, a code array, the target view
						// and the raw value. Appending "" turns the value into its string form, so
						// a null getter result reaches transValue as the text "null".
						transValue(R.array.blood_item,
								R.array.blood_code,
								tv_bloodtype,
								us.getBloodType()+"");
						transValue(R.array.constellation_item,
								R.array.constellation_code,
								tv_constellation,
								us.getConstellation()+"");
						transValue(R.array.zodiac_item,
								R.array.zodiac_code,
								tv_zodiac,
								us.getZodiac());
						transValue(3,
								tv_relationsta,
								us.getRelationshipStatus()+"");
						tv_hobby.setText(us.getInterest());
						// The birthday view is written only for a non-empty value, so an unset
						// birthday keeps the layout's default text.
						if(us.getBirthday()!=null&&!"".equals(us.getBirthday())){
							tv_birthday.setText(us.getBirthday());
						}
						// load the credential details when the auth status is 3
						if(us.getAuthStatus()!=null&&us.getAuthStatus()==3){
							if(us.getUserType()!=null){
								int usertype = us.getUserType();
								// The user type is shifted down by one before the call; for
								// example, a user type of 2 is passed as 1.
								findAuthInfos(usertype-1);
							}
						}
					} else {
						showCustomToast("获取用户信息失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取信息失败，请稍后重试..");
				// A network failure closes the screen, while a bad JSON reply leaves it open with
				// empty fields.
				finish();
			}
		});
	}

	/**
	 * Sends tokenId without the checkUserState guard, plus the viewed userId. On code 200 it
	 * parses "body" into an AuthList and hands it to setAuthInfo, whose declared JSONException is
	 * caught by the same handler. Other codes, and transport failures, show a toast.
	 */
	private void findAuthInfos(int usertype) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",userId);
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.app.example:8080/api/social/user/auth/getAuthList", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get auth list**************************"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int retCode = obj.getInt("code");
							stopProcess();
							// A null AuthList from the parser is skipped silently, without a
							// toast.
							if(retCode == 200){
								JSONObject bodyobj = obj.getJSONObject("body");
								AuthList authList = JSONBuilder.getBuilder().jsonToObject(bodyobj.toString(), AuthList.class);
								if(authList != null){//认证信息
									setAuthInfo(authList);
								}
							}else {
								showCustomToast("获取认证信息失败..");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取认证信息失败..");
					}

				});
	}
	/**
	 * Assigns every view field by id. It needs the layout from setContentView already inflated,
	 * and it must finish before any callback writes to these fields.
	 */
	private void findView(){
		 mLlStudentCredentials = (LinearLayout) findViewById(R.id.llStudentCredentials);
		 mLlTeacherCredentials = (LinearLayout) findViewById(R.id.llTeacherCredentials);
		 mLlAlumniCredentials = (LinearLayout) findViewById(R.id.llAlumniCredentials);

		iv_portrait = (CircleImageView) findViewById(R.id.show_iv_portrait);
		tv_sex = (TextView) findViewById(R.id.show_tv_sex);
		tv_nickname = (TextView) findViewById(R.id.show_tv_nickname);
		tv_bloodtype = (TextView) findViewById(R.id.show_tv_blood);
		tv_constellation = (TextView) findViewById(R.id.show_tv_constellation);
		tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
		tv_relationsta = (TextView) findViewById(R.id.show_tv_emotion);
		tv_college = (TextView) findViewById(R.id.show_tv_college);
		tv_birthday = (TextView) findViewById(R.id.show_tv_birthday);
		tv_place = (TextView) findViewById(R.id.show_tv_place);
		tv_email = (TextView) findViewById(R.id.show_tv_email);
		tv_mobile = (TextView) findViewById(R.id.show_tv_phone);
		tv_height = (TextView) findViewById(R.id.show_tv_height);
		tv_hobby = (TextView) findViewById(R.id.show_tv_hobby);
		tv_signature = (TextView) findViewById(R.id.show_tv_signature);

		 tv_stu_name = (TextView) findViewById(R.id.tv_stu_name);
		 tv_stu_id = (TextView) findViewById(R.id.tv_stu_id);
		 tv_stu_college = (TextView) findViewById(R.id.tv_stu_college);
		 tv_stu_starttime = (TextView) findViewById(R.id.tv_stu_starttime);
		 tv_stu_no = (TextView) findViewById(R.id.tv_stu_no);
		 tv_stu_faculty = (TextView) findViewById(R.id.tv_stu_faculty);
		 tv_stu_program = (TextView) findViewById(R.id.tv_stu_program);
		 tv_stu_grade = (TextView) findViewById(R.id.tv_stu_grade);
		 tv_stu_class = (TextView) findViewById(R.id.tv_stu_class);
		 
		 tv_emp_name = (TextView) findViewById(R.id.tv_emp_name);
		 tv_emp_id = (TextView) findViewById(R.id.tv_emp_id);
		 tv_emp_college = (TextView) findViewById(R.id.tv_emp_college);
		 tv_emp_starttime = (TextView) findViewById(R.id.tv_emp_starttime);
		 tv_emp_no = (TextView) findViewById(R.id.tv_emp_no);
		 tv_emp_dep = (TextView) findViewById(R.id.tv_emp_dep);
		 tv_emp_position = (TextView) findViewById(R.id.tv_emp_position);
		 
		 tv_alu_name = (TextView) findViewById(R.id.tv_alu_name);
		 tv_alu_id = (TextView) findViewById(R.id.tv_alu_id);
		 tv_alu_college = (TextView) findViewById(R.id.tv_alu_college);
		 tv_alu_starttime = (TextView) findViewById(R.id.tv_alu_starttime);
	}
	//设置认证信息

	private void setAuthInfo(AuthList authList) throws JSONException {
		// Only the default auth entry is displayed. If that entry or its member is null, no panel
		// visibility is changed.
		User defaultUser = authList.getDefaultUserAuth();
		if(defaultUser!=null && defaultUser.getUserMember() != null){
			UserMember um = defaultUser.getUserMember();
			// Each case makes its own panel visible and hides the other two, so repeated calls
			// leave one panel showing. Any other auth type falls to default and leaves visibility
			// untouched.
			switch (um.getAuthType()) {
			case 1://学生认证信息
				mLlStudentCredentials.setVisibility(View.VISIBLE);
				mLlTeacherCredentials.setVisibility(View.GONE);
				mLlAlumniCredentials.setVisibility(View.GONE);
				UserAuthStudent uas = um.getUserAuthStudent();
				tv_stu_name.setText(uas.getName());
				tv_stu_id.setText(uas.getIdcard());
				// The college text comes from getXxmc() on the credential's college object.
				tv_stu_college.setText(uas.getCollege().getXxmc());
				tv_stu_starttime.setText(uas.getEntranceDate());
				tv_stu_no.setText(uas.getStudentNo());
				tv_stu_faculty.setText(uas.getFaculty());
				tv_stu_program.setText(uas.getProgram());
				tv_stu_grade.setText(uas.getGrade());
				tv_stu_class.setText(uas.getClassName());
				break;
			case 2://教职工认证信息
				mLlStudentCredentials.setVisibility(View.GONE);
				mLlTeacherCredentials.setVisibility(View.VISIBLE);
				mLlAlumniCredentials.setVisibility(View.GONE);
				UserAuthEmployee uae = um.getUserAuthEmployee();
				tv_emp_name.setText(uae.getName());
				tv_emp_id.setText(uae.getIdcard());
				tv_emp_college.setText(uae.getCollege().getXxmc());
				// The staff start-time view shows the hire date, and the department view shows the
				// organization.
				tv_emp_starttime.setText(uae.getHiredate());
				tv_emp_dep.setText(uae.getOrganization());
				tv_emp_position.setText(uae.getPosition());
				break;
			case 3://校友认证信息
				mLlStudentCredentials.setVisibility(View.GONE);
				mLlTeacherCredentials.setVisibility(View.GONE);
				mLlAlumniCredentials.setVisibility(View.VISIBLE);
				UserAuthAlumni uaa = um.getUserAuthAlumni();
				tv_alu_name.setText(uaa.getName());
				tv_alu_id.setText(uaa.getIdcard());
				tv_alu_college.setText(uaa.getCollege().getXxmc());
				// The alumni start-time view is filled from the entrance date, as the student
				// panel does.
				tv_alu_starttime.setText(uaa.getEntranceDate());
				break;
			default:
				break;
		}
		}
		
	}

}
