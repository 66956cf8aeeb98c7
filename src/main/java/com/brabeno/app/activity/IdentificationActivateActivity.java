/*
 * Runs a three-step account activation wizard. In the first step the user enters a phone or
 * ID-card number, and the server returns that person's member records and a list of colleges. In
 * the second step the user must type the matching real name and tick only colleges that belong to
 * those records. In the third step a verification code is requested and a password set before the
 * activation is posted, and on success the activity logs in, stores the login data and opens a
 * basic-info screen. Fields such as rgValue, fromValue, memberInfos, userCollegeIds, collegeList,
 * cbList and myCollegeChoice are filled by earlier steps and read by later ones, so the steps only
 * work in order.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.ActiveCollege;
import com.brabeno.app.model.College;
import com.brabeno.app.model.MemberBaseInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.User;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every button through onClick, the check-change listener
 * for both password toggles, and the location listener registered in onCreate.
 */
public class IdentificationActivateActivity extends NormalActivity implements CompoundButton.OnCheckedChangeListener, App.YDTLocationListener{
	
	private RadioButton rb_phone, rb_idcard;
	private    Button btn_moreinfo, btn_login, btn_turnback, btn_tomain;
	private    TextView tvTitle, btn_step1_next, btn_step2_next, btn_step3_next, tv_verify_btn;                                                                                
	private    LinearLayout step1Layout, step2Layout, step3Layout, successLayout, failedLayout, mainLayout;
	private    LinearLayout phoneInputLay,  codesentLayout, badgesLayout;
	private    View ico_step1, ico_step2, ico_step3, line_step1, line_step2;
	private    TextView  tv_step1, tv_collegeCount, btnBindNew, tvActiateTip;
	private    EditText  et_new1, et_new2, etPhone, etPhoneExtra, etTrueName, et_verifycode;
	private    ToggleButton btn_see1, btn_see2;
	private    TimeCount time; 
	private    TextView tv_phoneNo;
	/**
	 * 0 selects phone activation and 1 selects ID-card activation. The value is sent as the "type"
	 * query parameter and decides whether step three asks for an extra phone number.
	 */
	private    int rgValue = 0;
	/**
	 * Holds the number used to look up colleges, taken from the "auto" extra or from step one. In
	 * phone mode it is also the number the verification code is sent to.
	 */
	private    String  fromValue = "", userId= "";   //输入的手机号或身份证号
	/**
	 * College IDs copied from memberInfos in the same order; checkCollegeSelection accepts only
	 * ticked colleges whose IDs are in this list.
	 */
	private    List<String> userCollegeIds = null;
	/**
	 * Member records returned by the lookup; their count caps how many colleges may be ticked and
	 * decides between single-choice and multi-choice checkboxes.
	 */
	private    MemberBaseInfo[] memberInfos = null;
	/**
	 * type is set in doActivate from the first selected member record; peopleName is the first
	 * record's name and must equal the typed real name exactly.
	 */
	private    String type="", peopleName = "";
	private    List<College> collegeList = null;  //所有学校
	/**
	 * temp holds the view ID (the list index) of the checked box in single-choice mode, or -1 when
	 * none is checked; collegeChoiceCount counts ticked boxes in multi-choice mode.
	 */
	private    int temp = -1, collegeChoiceCount = 0;	   //控制学校选项的选择数量
	/**
	 * Index i of this list matches index i of collegeList, which checkCollegeSelection relies on
	 * when it maps ticked boxes back to college IDs.
	 */
	private    List<CheckBox> cbList;   //学校选项checkbox列表
	/**
	 * IDs of the ticked colleges, collected by checkCollegeSelection; doActivate sends the
	 * matching member records and AutoLogin passes the first entry on to the next screen.
	 */
	private    List<String> myCollegeChoice = new ArrayList<String>();
	private    OrganEmployeeBean oe;
	private    OrganStudentBean os;
	/**
	 * Set only from a successful activation response; AutoLogin and writeToPreference both read
	 * its phone, so they must run after activation.
	 */
	private    User user = null;
	/**
	 * Both stay 0 until the first location callback arrives and are sent as login headers.
	 */
	private    double longitude = 0, latitude = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification_activate);
		// The listener is registered before location lookup starts, so the first fix reaches
		// getLocation.
		App.getInstance().setYDTLocationListener(this);//初始化定位
		App.getInstance().startGetCurrentLocation(this);
		// Sixty-second countdown with one-second ticks; it starts only when the server confirms a
		// code was sent.
		time = new TimeCount(60 * 1000, 1000);
		initViews();
		// initStep reads and changes the views found by initViews, so it must run second.
		initStep();

	}
	
	private void initViews() {

		tvTitle = (TextView) findViewById(R.id.tvtitle);
		btn_step1_next = (TextView) findViewById(R.id.btn_step1_next);
		btn_step2_next = (TextView) findViewById(R.id.btn_step2_next);
		btn_step3_next = (TextView) findViewById(R.id.btn_step3_next);

		btn_step1_next.setOnClickListener(this);
		btn_step2_next.setOnClickListener(this);
		btn_step3_next.setOnClickListener(this);

		mainLayout = (LinearLayout) findViewById(R.id.main_lay);
		step1Layout = (LinearLayout) findViewById(R.id.activate_step1_lay);
		step2Layout = (LinearLayout) findViewById(R.id.activate_step2_lay);
		step3Layout = (LinearLayout) findViewById(R.id.activate_step3_lay);
		successLayout = (LinearLayout) findViewById(R.id.success_lay);
		failedLayout = (LinearLayout) findViewById(R.id.failed_lay);

		ico_step1 = findViewById(R.id.ico_step1);
		ico_step2 = findViewById(R.id.ico_step2);
		ico_step3 = findViewById(R.id.ico_step3);
		line_step1 = findViewById(R.id.line_step1);
		line_step2 = findViewById(R.id.line_step2);

		rb_phone = (RadioButton) findViewById(R.id.rb_phone);
		rb_idcard = (RadioButton) findViewById(R.id.rb_idcard);
		tv_step1 = (TextView) findViewById(R.id.tv_step1);
		tv_collegeCount = (TextView) findViewById(R.id.tv_college_count);
		etPhone = (EditText) findViewById(R.id.et_phone);
		btnBindNew = (TextView) findViewById(R.id.btn_bindNew);
		btnBindNew.setOnClickListener(this);
		
		// The rgType field is declared near the end of the class.
		rgType = (RadioGroup) findViewById(R.id.rg_type);
		rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				// Switching the mode clears the input and changes its rules: 11 characters for a
				// phone number, or 18 characters for an ID number, where the last character may be
				// X or x.
				switch (checkedId) {
				case R.id.rb_phone:
					rgValue = 0;
					tv_step1.setText("输入手机号");
					etPhone.setHint("请输入激活账号绑定手机号");
					etPhone.setText("");
					etPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
					etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
					String digits0 = "01234567890";
					etPhone.setKeyListener(DigitsKeyListener.getInstance(digits0));
					break;
				case R.id.rb_idcard:
					rgValue = 1;
					tv_step1.setText("输入身份证号");
					etPhone.setHint("请输入身份证号");
					etPhone.setText("");
					etPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
					etPhone.setInputType(InputType.TYPE_CLASS_TEXT);
					String digits = "1234567890Xx";
					etPhone.setKeyListener(DigitsKeyListener.getInstance(digits));// 只能输入数字和X
					break;
				default:
					break;
				}
			}
		});
		
		tvActiateTip = (TextView) findViewById(R.id.activate_tip);
		etTrueName = (EditText) findViewById(R.id.et_truename);
		
		badgesLayout = (LinearLayout) findViewById(R.id.badges_lay);

		et_verifycode = (EditText) findViewById(R.id.activate_et_code);
		tv_verify_btn = (TextView) findViewById(R.id.activate_verifyCode);
		tv_verify_btn.setOnClickListener(this);

		et_new1 = (EditText) findViewById(R.id.pwd_et_new1);
		et_new2 = (EditText) findViewById(R.id.pwd_et_new2);
		btn_see1 = (ToggleButton) findViewById(R.id.pwd_btn_see1);
		btn_see2 = (ToggleButton) findViewById(R.id.pwd_btn_see2);
		
		// Both password fields accept only the characters listed in the app_pwd_limit string
		// resource.
		String digits_pwd = getString(R.string.app_pwd_limit);
		et_new1.setKeyListener(DigitsKeyListener.getInstance(digits_pwd));
		et_new2.setKeyListener(DigitsKeyListener.getInstance(digits_pwd));

		btn_see1.setOnCheckedChangeListener(this);
		btn_see2.setOnCheckedChangeListener(this);
		
		phoneInputLay = (LinearLayout) findViewById(R.id.phone_input_lay);
		etPhoneExtra = (EditText) findViewById(R.id.et_phone_extra);
		codesentLayout = (LinearLayout) findViewById(R.id.codesent_lay);
		tv_phoneNo = (TextView) findViewById(R.id.tv_phoneno);
		
		btn_moreinfo = (Button) findViewById(R.id.more_info_btn);
		btn_login = (Button) findViewById(R.id.login_btn);
		btn_turnback = (Button) findViewById(R.id.turnback_btn);
		btn_tomain = (Button) findViewById(R.id.tomain_btn);

		btn_moreinfo.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_turnback.setOnClickListener(this);
		btn_tomain.setOnClickListener(this);
	
	}
	
	private void initStep() {
		
		// A non-empty "auto" extra is treated as a phone number and step one is skipped. rgValue
		// is still 0 at this point, so the lookup is sent with type 0.
		fromValue = getIntent().getStringExtra("auto");
		if( fromValue != null && !"".equals(fromValue) ) {   //从第二步开始
			
			ico_step1.setVisibility(View.GONE);
			line_step1.setVisibility(View.GONE);
			tv_step1.setVisibility(View.GONE);
			ico_step2.setBackgroundResource(R.drawable.current_point);
			step2Layout.setVisibility(View.VISIBLE);
			btn_step2_next.setVisibility(View.VISIBLE);
			tvActiateTip.setVisibility(View.VISIBLE);
			initCollegeSelection(fromValue);

		} else {
			
			// Without "auto", a "phone" extra prefills the field. If there is none, checking the
			// ID-card button fires the group listener and switches the wizard to ID mode with
			// rgValue 1.
			String phone = getIntent().getStringExtra("phone");
			if(!TextUtils.isEmpty(phone)) 
				etPhone.setText(phone);
			else
				rb_idcard.setChecked(true);                    //默认选择身份证

			//从第一步开始
			ico_step1.setBackgroundResource(R.drawable.current_point);
			step1Layout.setVisibility(View.VISIBLE);
			btn_step1_next.setVisibility(View.VISIBLE);

		}
		
	}

	/**
	 * Creates a fresh cbList and sends a GET request with the mode and number. On code 200 it
	 * moves the UI to step two, stores the member records, name, college IDs and college list, and
	 * adds one checkbox row per college to badgesLayout. It is called from initStep, step1Check
	 * and the step2Check retry.
	 */
	private void initCollegeSelection(String phoneNumber) {
		cbList = new ArrayList<CheckBox>();
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);    //当前请求的缓存过期时间(毫秒)
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("type", ""+rgValue);
		params.addQueryStringParameter("phone", phoneNumber);

		http.send(HttpRequest.HttpMethod.GET, "http://api-server.example:8080/api/social/login/getActiveColleges", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get select colleges by phone" + responseInfo.result);
						LinearLayout.LayoutParams params;
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(obj.optInt("code")));
							// Only code 200 advances the wizard; any other code shows the server's
							// message and leaves the current step on screen.
							if (obj.optInt("code") == 200) {
								line_step1.setBackgroundResource(R.drawable.tab_base);
								ico_step2.setBackgroundResource(R.drawable.current_point);
								step1Layout.setVisibility(View.GONE);
								step2Layout.setVisibility(View.VISIBLE);
								btn_step1_next.setVisibility(View.GONE);
								btn_step2_next.setVisibility(View.VISIBLE);
								
								JSONObject body = obj.getJSONObject("body");
								ActiveCollege ac = JSONBuilder.getBuilder().jsonToObject(body.toString(), ActiveCollege.class);
								//用户的成员信息集合
								memberInfos = ac.getMemberInfos();
								
								// With no member records, peopleName and userCollegeIds keep their
								// earlier values (null at first), so step2Check repeats the lookup
								// instead of validating.
								if ( memberInfos != null && memberInfos.length>0 ) {
									peopleName = memberInfos[0].getName();
									// The caption shows the number of member records as the limit;
									// for example, three records allow at most three colleges.
									tv_collegeCount.setText("(最多" + memberInfos.length + "个)");
								
									userCollegeIds = new ArrayList<String>();     //学校ID集合
									for (int i=0; i<memberInfos.length; i++) {       
										userCollegeIds.add(memberInfos[i].getCollegeId());
									}
									
								}

								//学校图标列表
								collegeList = ac.getColleges();
								if (collegeList != null) {    
									for (int i = 0; i < collegeList.size(); i++) {
										College item = collegeList.get(i);
										String optId = item.getId();
										String optName = item.getXxmc();
										
										// Each row is 60dp tall and white with a 1dp bottom
										// margin. It holds a 50dp round badge image, a name text
										// weighted 1 that takes the remaining width, and a
										// checkbox at the end, followed by a 1px grey divider.
										LinearLayout insideLayout = new LinearLayout(context);
										params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(60));
										params.setMargins(0, 0, 0, dp2px(1));
										insideLayout.setLayoutParams(params);
										insideLayout.setPadding(0, 0, 5, 0);
										insideLayout.setGravity(Gravity.CENTER_VERTICAL);
										insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
										
										CircleImageView optPic = new CircleImageView(context);
										params = new LinearLayout.LayoutParams(dp2px(50), dp2px(50));
										params.setMargins(0, 0, dp2px(10), 0);
										optPic.setLayoutParams(params);
										ImageLoader.getInstance().displayImage(item.getBadge(), optPic, App.getImageLoaderDisplayOpition());
										
										insideLayout.addView(optPic);
										
										TextView tvOptName = new TextView(context);
										tvOptName.setGravity(Gravity.CENTER_VERTICAL);
										tvOptName.setText(optName);
										tvOptName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
										tvOptName.setTextColor(Color.parseColor("#666666"));
										tvOptName.setSingleLine(false);
										tvOptName.setMaxLines(2);
										// Names are cut to 30 characters by the filter and shown
										// on at most two lines, ending with an ellipsis.
										tvOptName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});	// 设置最多显示字数
										tvOptName.setEllipsize(TextUtils.TruncateAt.END);
										LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
										p.gravity = Gravity.CENTER_VERTICAL;
										tvOptName.setLayoutParams(p);
										
										insideLayout.addView(tvOptName);

										CheckBox cb = new CheckBox(context);
										cb.setChecked(false);
										// The checkbox ID is the list index, which lets
										// findViewById(temp) find the box checked before. The tag
										// holds the college ID, but checkCollegeSelection reads
										// IDs from collegeList by index.
										cb.setId(i);
										cb.setTag(optId);
										cb.setButtonDrawable(R.drawable.checkbox_style);

										// The listener depends on the record count: one record
										// makes the boxes act like radio buttons, and more records
										// cap the number of ticks. With no records no listener is
										// attached.
										if (memberInfos != null && memberInfos.length == 1) {
											cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
												//单选：取消上一个选中项
												@Override
												public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
													if (isChecked) {
														// For example, if box 2 is checked and then box 5 is
														// ticked: temp is 2, so box 2 is unchecked, its own
														// listener sets temp to -1, and then temp becomes 5.
														if (temp != -1) {
															CheckBox tempButton = (CheckBox) findViewById(temp);
															if (tempButton != null) {
																tempButton.setChecked(false);
															}
														}
														temp = buttonView.getId();
													} else {
														temp = -1;
													}
												}
											});
										} else if (memberInfos != null && memberInfos.length > 1) {
											cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
												@Override
												public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
													if (isChecked) {
														// Once collegeChoiceCount reaches
														// memberInfos.length, any further tick shows a limit
														// toast and unchecks the box at once.
														if (collegeChoiceCount < memberInfos.length) {
															collegeChoiceCount++;
														} else {
															showCustomToast("学校最多选择" + memberInfos.length + "个");
															buttonView.setChecked(false);
														}
													} else {
														collegeChoiceCount--;
													}
												}
											});
										}

										cbList.add(cb);
										insideLayout.addView(cb);
										
										badgesLayout.addView(insideLayout);

										View line = new View(context);
										params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
										line.setBackgroundColor(Color.parseColor("#eeeeee"));
										line.setLayoutParams(params);
										badgesLayout.addView(line);

									}  //for  length

								}   //if collegeList

								// The progress indicator is hidden only after every row has been
								// added.
								stopProcess();

							} else {    //code != 200
								stopProcess();
								showCustomToast(obj.optString("message"));
							}
						} catch (JSONException e) {
							// If the response cannot be parsed, the progress indicator is hidden
							// and the wizard stays on its current step with no message.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}

				});
	}


	// 控制两个密码的显示、隐藏
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle switches its own field between plain and masked text, and then puts the
		// cursor back at the end of the text.
		if (buttonView.getId() == R.id.pwd_btn_see1) {
			if (isChecked) {
				et_new1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				et_new1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			et_new1.setSelection(et_new1.getText().toString().length());
		} else if (buttonView.getId() == R.id.pwd_btn_see2) {
			if (isChecked) {
				et_new2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				et_new2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			et_new2.setSelection(et_new2.getText().toString().length());
		}

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()) {
		
		case R.id.btn_step1_next:            
			// 第一步->第二步
			if(!UIUtil.isFastDoubleClick()) {
				step1Check();
			}    
			break;
		case R.id.btn_step2_next:
			// 第二步->第三步
			if(!UIUtil.isFastDoubleClick()) {
				step2Check();
			}
			break;   
		case R.id.btn_step3_next:
			// 第三步验证
			if(!UIUtil.isFastDoubleClick()) {
				step3Check();
			}
			break;
		case R.id.activate_verifyCode:
			if(!UIUtil.isFastDoubleClick()) {
				// 获取验证码
				if(rgValue==1) {
					if("".equals(etPhoneExtra.getText().toString().trim())) {
						showCustomToast("请输入手机号");
					} else if(!CheckInput.isMobileNO(etPhoneExtra.getText().toString().trim())) {
						showCustomToast("手机号码格式不正确");
					} else {
						tv_phoneNo.setText(etPhoneExtra.getText().toString().trim());
						requestVerifyCode();
					}
					
				} else {
					tv_phoneNo.setText(fromValue);
					requestVerifyCode();
				}
				  
			}
			break;
		case R.id.more_info_btn:
			if(!UIUtil.isFastDoubleClick()) {
				// Both buttons log in the same way through AutoLogin.
				AutoLogin(true);
			}
			break;
		case R.id.login_btn:
			if(!UIUtil.isFastDoubleClick()) {
				AutoLogin(false);
			}
			break;
		// Returns from the failed panel to the wizard and re-enables the step-three button, which
		// doActivate disabled before its request.
		case R.id.turnback_btn: 
			showCustomToast("返回上一步");
			mainLayout.setVisibility(View.VISIBLE);
			failedLayout.setVisibility(View.GONE);
			btn_step3_next.setVisibility(View.VISIBLE);
			btn_step3_next.setEnabled(true);
			break;
		case R.id.tomain_btn:
			finish();
			break;
		}
		
	}
	
	
	


	/**
	 * Posts the phone from the activation response and the MD5 hash of the new password, with
	 * location, IMEI, model and app headers. On code 200 it stores the login data, registers the
	 * push ID and chat token through HttpTools, broadcasts the login action, then opens
	 * MyBasicInfoSettingActivity and finishes. It needs user, which only a successful doActivate
	 * sets.
	 */
	private void AutoLogin( final boolean isEditMoreInfo) {
		
		if(NetworkState.hasInternet(this)) {
		
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addBodyParameter("phone", user.getPhone());
			params.addBodyParameter("password", MD5.getMD5( et_new2.getText().toString().trim() ));
			params.setHeader("longitude", ""+longitude);
			params.setHeader("latitude", ""+latitude);
			params.setHeader("imei", App.imei);
			params.setHeader("model", App.model);
			params.setHeader("app", "1");
			http.send(HttpRequest.HttpMethod.POST, "http://api-server.example:8080/api/social/login/login", params,
					new RequestCallBack<String>() {
	
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
	
							Log.i("info", "******auto login after activate***");
	
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
	
								if (obj.optInt("code") == 200) {
									JSONObject resJson = obj.getJSONObject("body");
		
									JSONObject userJson = resJson.getJSONObject("user");
									JSONObject tokenJson = resJson.getJSONObject("token");
		
									// The credentials, user data and token are saved before the
									// login broadcast is sent and the next screen opens.
									writeToPreference(userJson, tokenJson);

									stopProcess();
		
									showCustomToast("登录成功");
									HttpTools.sendJPushRegId(IdentificationActivateActivity.this);
									HttpTools.getRongYunTokenByUserIdToConnect();
		
									Intent intent2 = new Intent();
									intent2.setAction("login_in_success_action");
									sendBroadcast(intent2);
									
									Intent intent1 = new Intent(context, MyBasicInfoSettingActivity.class);
									intent1.putExtra("name", peopleName);
									// checkCollegeSelection returns true only when at least one
									// college is ticked, so step two cannot pass with
									// myCollegeChoice empty.
									intent1.putExtra("college", myCollegeChoice.get(0));
									startActivity(intent1);
									finish();
		
								} else {
									stopProcess();
									showCustomToast("登录失败");
								}
	
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
								showCustomToast("登录失败");
							}
	
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							Log.i("info", "auto login failed.....");
							stopProcess();
							showCustomToast("登录失败");
						}
	
					});
		
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	
	/**
	 * Checks the input against the current mode, then starts the college lookup and stores the
	 * number in fromValue. Because the request is asynchronous, fromValue is set before the
	 * response arrives.
	 */
	private void step1Check() { 
		
		if( rgValue == 0 ) {
			
			if("".equals(etPhone.getText().toString().trim())) {
				showCustomToast("请输入手机号");
			} else if(!CheckInput.isMobileNO(etPhone.getText().toString().trim())) {
				showCustomToast("手机号码格式不正确");
			} else {

				initCollegeSelection(etPhone.getText().toString().trim());
				fromValue = etPhone.getText().toString().trim();
				
			}
			
		} else {
			
			if("".equals(etPhone.getText().toString().trim())) {
				showCustomToast("请输入身份证号");
			} else if(!CheckInput.isIDNumber(etPhone.getText().toString().trim())) {
				showCustomToast("身份证号格式不正确");
			} else {

				initCollegeSelection(etPhone.getText().toString().trim());
				fromValue = etPhone.getText().toString().trim();
			}
			
		}
		
	}
	
	/**
	 * If the earlier lookup gave no member records or no college list, this repeats the lookup
	 * with fromValue instead of validating. Otherwise the trimmed real name must equal peopleName
	 * and the ticked colleges must pass checkCollegeSelection. Either failure shows a dialog whose
	 * button clears the name, unchecks every box and empties myCollegeChoice.
	 */
	private void step2Check() {
		
		if(userCollegeIds == null || userCollegeIds.size() <= 0 || collegeList == null) {
			
			initCollegeSelection(fromValue);

		} else {
			
			if("".equals(etTrueName.getText().toString().trim())) {
				showCustomToast("真实姓名不能为空");
			} else if(!peopleName.equals(etTrueName.getText().toString().trim())){
				SimpleDialog(context, "信息有误", "抱歉，您输入的信息有误，请重新输入", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						etTrueName.setText("");
						// Unchecking each box also runs its listener, which resets temp or lowers
						// collegeChoiceCount.
						for (CheckBox box : cbList) {
							box.setChecked(false);
						}
						myCollegeChoice.clear();
					}
				});
			} else if(!checkCollegeSelection()){
				SimpleDialog(context, "信息有误", "抱歉，您输入的信息有误，请重新输入", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						etTrueName.setText("");
						for (CheckBox box : cbList) {
							box.setChecked(false);
						}
						myCollegeChoice.clear();
					}
				});
				
			} else {
				// Marks step two done and shows step three. The extra phone input appears only in
				// ID mode, because in phone mode the code goes to the number from step one.
				line_step2.setBackgroundResource(R.drawable.tab_base);
				ico_step3.setBackgroundResource(R.drawable.current_point);
				step2Layout.setVisibility(View.GONE);
				step3Layout.setVisibility(View.VISIBLE);
				btn_step3_next.setVisibility(View.VISIBLE);
				btn_step2_next.setVisibility(View.GONE);
				//根据不同的激活方式，显示手机号输入框
				if(rgValue == 1)
					phoneInputLay.setVisibility(View.VISIBLE);
				else
					phoneInputLay.setVisibility(View.GONE);

			}
		}
		
	}
	
	/**
	 * Adds the ID of every ticked box, read from collegeList by index, to myCollegeChoice. It
	 * returns false when nothing is ticked, when there are more choices than user colleges, or
	 * when any choice is not in userCollegeIds. For example, with records for colleges A and B,
	 * ticking A passes but ticking A and C fails.
	 */
	private boolean checkCollegeSelection(){
		
		//判断用户选择的学校ID是否存在于用户的学校信息中
		for (int i=0; i<cbList.size(); i++) {
			CheckBox cb = cbList.get(i);
			if (cb.isChecked()) {
				myCollegeChoice.add(collegeList.get(i).getId());
			}
		}
		if (myCollegeChoice != null && myCollegeChoice.size()>0) {
			if (myCollegeChoice.size() > userCollegeIds.size()){
				return false;
			} else {
				for ( String cid : myCollegeChoice){
					if ( !userCollegeIds.contains(cid) ){
						//所选学校不属于该用户，说明输入身份不正确
						return false;
					}
				}
			}
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * In ID mode a valid extra phone number is required first. Then the code must be six digits
	 * and the password must be entered twice with the same value before doActivate runs.
	 */
	private void step3Check() {
		if(rgValue==1) {
			if("".equals(etPhoneExtra.getText().toString().trim())) {
				showCustomToast("请输入手机号");
				return;
			} else if(!CheckInput.isMobileNO(etPhoneExtra.getText().toString().trim())) {
				showCustomToast("手机号码格式不正确");
				return;
			} 
		} 
		
			String new1 = et_new1.getText().toString().trim();
			String new2 = et_new2.getText().toString().trim();
			
			if("".equals(et_verifycode.getText().toString().trim())) 
				showCustomToast("请输入验证码");
			else if(!et_verifycode.getText().toString().matches("\\d{6}")) 
				showCustomToast("验证码不正确");
			else if("".equals(new1)) 
				showCustomToast("请输入密码");
			else if("".equals(new2)) 
				showCustomToast("请再次输入密码");
			else if(!new1.equals(new2)) 
				showCustomToast("两次输入不一致，请重新输入");
			else {
	
				doActivate();
	
			}
		
	}
	
	/**
	 * Sends a POST with the phone number in the URL path. On code 200 it starts the countdown and
	 * shows the code-sent panel; other codes show the server's message, and a network failure
	 * shows the library's message. No progress indicator is shown for this request.
	 */
	private void requestVerifyCode() {

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		http.send(HttpRequest.HttpMethod.POST, "http://api-server.example:8080/api/social/login/code/notCheck/" + tv_phoneNo.getText().toString(),
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "verifycode***********************");
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								Log.i("info", "checkcode received");
								time.start();
								codesentLayout.setVisibility(View.VISIBLE);

							} else {
								showCustomToast(obj.optString("message"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast(msg);

					}
				});
	}
	
	private void doActivate() {
		
		if(NetworkState.hasInternet(this)) {
			//防止重复提交
			btn_step3_next.setEnabled(false);   
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			
			// The phone, hashed password and code go in the query string, while the member list
			// goes in the JSON body.
			params.addQueryStringParameter("phone", tv_phoneNo.getText().toString());
			params.addQueryStringParameter("password", MD5.getMD5( et_new2.getText().toString().trim() ) );
			params.addQueryStringParameter("verCode", et_verifycode.getText().toString().trim());
			
			params.setHeader("Content-Type", "application/json"); 	//设置请求头
			
			// For each chosen college ID, in the order chosen, every member record with that
			// college ID is added; type is then taken from the first record collected.
			List<MemberBaseInfo> members = new ArrayList<MemberBaseInfo>();
			for (String id : myCollegeChoice) {
				for (MemberBaseInfo mbi : memberInfos) {
					if (id.equals(mbi.getCollegeId()) ) {
						members.add(mbi);
					}
				}
			}
			type = "" + members.get(0).getType();

	        try {
	        	// The body has the form {"members":[...]} and is encoded as UTF-8.
	        	StringEntity e1 = new StringEntity("{\"members\":"+JSONBuilder.getBuilder().toJson(members)+"}", "utf-8");
	        	params.setBodyEntity(e1);
	        } catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
	        
	        
			http.send(HttpRequest.HttpMethod.POST, "http://api-server.example:8080/api/social/login/active", params, 
					new RequestCallBack<String>() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("info", "user  activate***********************"+responseInfo.result);

						try {
							JSONObject userobj = null;
							JSONObject obj = new JSONObject(responseInfo.result);
							// The status is read from the top-level object before obj may be
							// replaced by its "exceptionInfo" object. The body and message are
							// then read from the nested object when it exists.
							int retCode = obj.getInt("code");
							if(obj.has("exceptionInfo"))
								obj = obj.getJSONObject("exceptionInfo");
							if (retCode == 200) {
								// Stores the activated user, which AutoLogin and writeToPreference
								// need, and then shows the success panel.
								userobj = obj.getJSONObject("body");
								user = JSONBuilder.getBuilder().jsonToObject(userobj.toString(), User.class);
								
								mainLayout.setVisibility(View.GONE);
								successLayout.setVisibility(View.VISIBLE);
								btn_step3_next.setVisibility(View.GONE);

							} else {
								
								// Shows the code and message, then the failed panel, whose
								// turnback button returns to step three.
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
								
								mainLayout.setVisibility(View.GONE);
								failedLayout.setVisibility(View.VISIBLE);
								btn_step3_next.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						
						mainLayout.setVisibility(View.GONE);
						failedLayout.setVisibility(View.VISIBLE);
						btn_step3_next.setVisibility(View.GONE);

					}

			});
			
		} else {
			showCustomToast("网络未连接");
		}
			
	}
	
    /**
     * Saves the phone, the typed password and a logged-in flag to the "userinfo" preferences. It
     * then passes the user and token JSON to LoginActivity's helpers, loads and applies the global
     * settings, and runs checkAdmin.
     */
    public void writeToPreference(JSONObject userjson, JSONObject tokenjson) {

		SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("usernameStr", user.getPhone());
		editor.putString("passwordStr", et_new2.getText().toString().trim());
		editor.putBoolean("hasLogin", true);
		editor.commit();
		
	    LoginActivity.saveUserInfo(userjson); 

	    LoginActivity.saveTokenIndo(tokenjson);

		//设置用户配置信息
		ParamsConfigActivity.getALLGlobalConfig();   //获取全局设置
		ParamsConfigActivity.updateConfigDetails( context );    //设置全局设置 

		checkAdmin();
		
	}




	/**
	 * Every second the countdown disables the verify button and shows the seconds left; onFinish
	 * restores the label and makes the button clickable again.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_verify_btn.setText("获取验证码");
			tv_verify_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_verify_btn.setClickable(false);
			// Integer division drops the fraction, so 45300 ms left shows 45.
			tv_verify_btn.setText("剩余" + millisUntilFinished / 1000 + "S");
		}
	}
	private RadioGroup rgType;


	@Override
	public void getLocation(BDLocation location) {
		// A null location is ignored, so the last coordinates (or 0 before any fix) are kept.
		if(location!=null){
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
		
	}


}
