/*
 * Lets the user pick a role (student, staff or alumni) and a college, enter a real name, and
 * submit these as a JSON auth request. The role and college come back from two picker screens
 * through onActivityResult, which fills usertypeValue and the college label's text and tag.
 * validate reads these values and rejects a role and college pair the user already holds in the
 * memberships passed in. On a 200 reply, a result of 3 updates the shared AppConstants user state
 * behind a dialog. Any other result hands the built auth object to EntireAuthActivity.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserTypeSelectActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ThreeAuth;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicAuthActivity extends NormalActivity {

	private TextView tv_userType;
	
	private TextView tv_college;
	
	private EditText et_trueName;

	private ImageButton btn_type;
	
	private ImageButton btn_college;
	
	private Button btn_identify;
	
	/**
	 * Stays -1 until the type picker returns, so validate keeps rejecting the form until a role is
	 * chosen.
	 */
	private int usertypeValue = -1;//用户类型 0 学生 1 教工 2 校友
	
	
	/**
	 * Memberships come from the "auths" intent extra and may be null; hasAuthMember checks for
	 * that before looping.
	 */
	private List<UserMember> auths;


	private String userId = "";

	/**
	 * Request codes that let onActivityResult tell the two picker results apart.
	 */
	public final static int USERTYPEREQUEST = 10;

	public final static int COLLEGEREQUEST = 11;

	/**
	 * Extra key read from the type picker's result Intent to get the chosen role code.
	 */
	public final static String USERTYPECODE = "KEY_USERTYPECODE";
	
	/**
	 * At most one of these three is built per submit, matching usertypeValue; they are fields so
	 * the async success callback can forward the same object.
	 */
	private UserAuthStudent uas = null;
	
	private UserAuthEmployee uae = null;
	
	private UserAuthAlumni uaa = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_auth);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);		
		tv_userType = (TextView) findViewById(R.id.iden_tv_usertype);
		tv_userType.setOnClickListener(this);
		tv_college = (TextView) findViewById(R.id.iden_tv_college);
		tv_college.setOnClickListener(this);
		et_trueName = (EditText) findViewById(R.id.iden_et_truename);
		String trueName = getIntent().getStringExtra("truename");
		// Unchecked cast of the serialized list; if the extra is absent this is null.
		auths = (List<UserMember>) getIntent().getSerializableExtra("auths");
		if(!TextUtils.isEmpty(trueName)){
			et_trueName.setText(trueName);
		}
		btn_type = (ImageButton) findViewById(R.id.usertype_button);
		btn_type.setOnClickListener(this);
		btn_college = (ImageButton) findViewById(R.id.idenCollege_button);
		btn_college.setOnClickListener(this);
		btn_identify = (Button) findViewById(R.id.identify_btn);
		btn_identify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The label and the arrow button share one handler, so tapping either opens the same
		// picker.
		case R.id.iden_tv_usertype:
		case R.id.usertype_button:
			Intent typeIntent = new Intent(context, UserTypeSelectActivity.class);
			startActivityForResult(typeIntent, USERTYPEREQUEST);
			break;
		case R.id.iden_tv_college:
		case R.id.idenCollege_button:
			Intent collegeIntent = new Intent(context, SelectCollegeActivity.class);
			collegeIntent.putExtra("REQUESTFROM", 200);
			collegeIntent.putExtra("showall", true);
			startActivityForResult(collegeIntent, COLLEGEREQUEST);
			break;
		case R.id.identify_btn:
			validate();
			break;
		default:
			break;
		}
	}



	private void validate() {
		// Checks run in order and stop at the first failure with a toast; the role needs both a
		// non-empty label and a code other than -1.
		if ("".equals(tv_userType.getText().toString())
				|| usertypeValue == -1) {
			showCustomToast("用户类型不能为空");
		} else if ("".equals(et_trueName.getText().toString().trim())) {
			showCustomToast("真实姓名不能为空");
		} else if ("".equals(tv_college.getText().toString())) {
			showCustomToast("学校不能为空");
		} else if(hasAuthMember()){
			showCustomToast("该用户已认证该学校当前角色，不能再次认证");
		}else {
			doVerifySubmit();
		}
	}
	

	/**
	 * Maps role 0, 1, 2 to membership auth type 1, 2, 3 and needs the college id to equal the tag
	 * string. For example, role 1, tag "42" and a membership with type 2 at college "42" returns
	 * true.
	 */
	private boolean hasAuthMember(){
		boolean hasMember = false;
		if(auths != null && auths.size() > 0){
			for(UserMember userMember : auths){
				if(userMember.getAuthType() == 1 && usertypeValue == 0 && userMember.getCollege().getId().equals(tv_college.getTag()+"")){
					hasMember = true;
					break;
				}
				else if(userMember.getAuthType() == 2 && usertypeValue == 1 && userMember.getCollege().getId().equals(tv_college.getTag()+"")){
					hasMember = true;
					break;
				}
				else if(userMember.getAuthType() == 3 && usertypeValue == 2 && userMember.getCollege().getId().equals(tv_college.getTag()+"")){
					hasMember = true;
					break;
				}
			}
		}
		return hasMember;
	}
	
	/**
	 * 提交信息进行验证
	 */
	private void doVerifySubmit() {
		// Each path through the callback below calls stopProcess to dismiss this progress
		// indicator.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.setHeader("Content-Type", "application/json");
		// Token and user id go in the query string, while the auth object travels as the JSON
		// body.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		String webApi = "http://social.example:8080/api/social/user/auth/threeAuth";
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		ThreeAuth threeAuth = new ThreeAuth();
		// Only the branch for the chosen role fills threeAuth, so the body carries a single auth
		// object.
		if(usertypeValue==0){
			uas = new UserAuthStudent();
			uas.setName(et_trueName.getText().toString().trim());
			uas.setAuthCollegeId(tv_college.getTag()+"");
			uas.setUserId(AppConstants.TOKENINFO.getUserId());
			
			threeAuth.setUserAuthStudent(uas);
		}else if(usertypeValue==1) {
			uae = new UserAuthEmployee();
			uae.setName(et_trueName.getText().toString().trim());
			uae.setAuthCollegeId(tv_college.getTag()+"");
			uae.setUserId(AppConstants.TOKENINFO.getUserId());
			threeAuth.setUserAuthEmployee(uae);
		}else if(usertypeValue==2) {
			uaa = new UserAuthAlumni();
			uaa.setName(et_trueName.getText().toString().trim());
			uaa.setAuthCollegeId(tv_college.getTag()+"");
			uaa.setUserId(AppConstants.TOKENINFO.getUserId());
			threeAuth.setUserAuthAlumni(uaa);
		}
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(threeAuth),"utf-8"));
		Log.i("info", JSONBuilder.getBuilder().toJson(threeAuth).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();	
		}
		// send is asynchronous, so this method returns before any of these callbacks run.
		http.send(method, webApi, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "do fast verify**************************"
						+ responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// optInt gives 0 when "code" is missing, which falls through to the error
					// toast.
					int retCode = obj.optInt("code");
					stopProcess();
					if (retCode == 200) {
						JSONObject body = obj.getJSONObject("body");
						int res = body.optInt("result");
						//authStatus 3 已认证
						if(res == 3){
							// The user is parsed right away, but shared state changes only when
							// the dialog's button is tapped.
							final JSONObject userjson = body.getJSONObject("user");
							final User u = (User) JSONBuilder.getBuilder().jsonToObject(
									userjson.toString(), User.class);
							SimpleDialog(context, "提示",
									"恭喜您，认证成功！", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// These flags and broadcasts let other screens know that auth
									// and the current college changed.
									AuthMgrActivity.isNeedRefresh = true;
									AppConstants.USERINFO.setNeedAuth(false);
									AppConstants.USERINFO.setAuthStatus(3);
									Intent veriStatus = new Intent();
									veriStatus.setAction("action_demo_verify");
									sendBroadcast(veriStatus);
									if(u != null){
										String collegeId = u.getCollegeId();
										// Coordinates stay 0 when the user has no college, so the
										// index values become the string "0.0".
										double latitude = 0;
										double longitude = 0;
										College c = u.getCollege();
										if(c != null){
											latitude = c.getXxwd();
											longitude = c.getXxjd();
										}
										AppConstants.indexCollegeId = collegeId;
										AppConstants.indexCollegeWD = latitude + "";
										AppConstants.indexCollegeJD = longitude + "";
										Intent changecollege = new Intent();
										changecollege.setAction("action_demo_changecollege");
										sendBroadcast(changecollege);
										// The user is replaced after needAuth and authStatus were
										// set on the old object, so later state comes from the
										// server's user.
										AppConstants.USERINFO = u;
									}
									finish();
								}
							});
						}else{
							// The status is copied only when it is non-null and not 3, so an
							// existing status of 3 is never overwritten here.
							if(AppConstants.USERINFO.getAuthStatus() != null && AppConstants.USERINFO.getAuthStatus().intValue() != 3){
								AppConstants.USERINFO.setAuthStatus(res);
							}
							Intent intent = new Intent(context,
									EntireAuthActivity.class);
							// Forwards the object built for this submit so the next screen starts
							// from the same role, name and college.
							if (usertypeValue == 0) {
								intent.putExtra("obj", uas);
							}else if (usertypeValue == 1) {
								intent.putExtra("obj", uae);
							}else if (usertypeValue == 2) {
								intent.putExtra("obj", uaa);
							}
							startActivity(intent);
							finish();
						}
					} else {
						stopProcess();
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}

				} catch (JSONException e) {
					// A malformed reply only dismisses the progress indicator; the user gets no
					// message.
					stopProcess();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("提交信息失败，稍后请重试");
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == USERTYPEREQUEST && resultCode == RESULT_OK) {
			// A code other than 0, 1 or 2 is stored but leaves the label unchanged.
			usertypeValue = data.getIntExtra(USERTYPECODE, -1);
			if (usertypeValue == 0) {//学生
				tv_userType.setText("学生");
			}else if (usertypeValue == 1) {//教工
				tv_userType.setText("教工");
			}else if (usertypeValue == 2) {//校友
				tv_userType.setText("校友");
			}
		} else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
			// The college code goes in the tag and the name in the text; hasAuthMember and
			// doVerifySubmit read the tag.
			String collegeCode = data.getExtras().get("KEY_COLLEGECODE")
					.toString();
			String collegeValue = data.getExtras().get("KEY_COLLEGENAME")
					.toString();
			tv_college.setText(collegeValue);
			tv_college.setTag(collegeCode);
		}
	}
	
}
