/*
 * Edits a single alumnus record for one college and manages that alumnus's face-capture photos.
 * initView reads collegeId and an AlumniInfo from the intent. It then shows a blank form, shows
 * the passed record (id "-1"), or fetches the stored record and fills the views through setView.
 * Saving copies every view into mAlumni with setAlumniBasicInfor. If a cropped portrait is
 * waiting, it is uploaded first and its callback continues the save; the record is then inserted
 * or updated according to isIdenInsert. Face photos go through two requests, a media upload and
 * then registering the returned URL, and are shown in three fixed slots. An account switch checks
 * the phone number against existing users and shows the account, password and nickname rows.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceStaticisListKotlinActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMemberPhoto;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 校友基本信息界面
 */
public class AlumniBasicInforActivity extends NormalActivity {
	private String TAG = AlumniBasicInforActivity.class.getSimpleName();
	private TextView mTvSave;        //保存

	private String collegeId;        //学校id

	/**
	 * Replaced in initView by the intent extra, which may be null, and later by the record fetched
	 * in getAlumniData. On save it is the object serialized as the request body.
	 */
	private AlumniInfo mAlumni = new AlumniInfo();            //校友信息

	/**
	 * Labelled views that are filled from pick dialogs. Where setAlumniBasicInfor reads a view's
	 * tag rather than its text, the tag carries the code and the text carries the label.
	 */
	private TextView mTvLeaveRole;    //毕业状态  离校状态
	private TextView mTvBirthday;    //生日
	private TextView mTvNation;    //民族
	private TextView mTvSex;    //性别

	private TextView mTvIdentityType; //证件类型
	private TextView mTvMaritalStatus;//婚姻状况
	private TextView mTvPolitics;//政治状态
	private TextView mTvCountry;//	国家
	private TextView mTvBloodType;//	血型

	private TextView mTvBeginTime;//(入校时间)开始时间
	private TextView mTvEndTime;//(离校时间)结束时间

	private EditText mEtFaculty; //所属学院

	private EditText mEtHeight;//身高
	private EditText mEtWeight;//体重
	private EditText mEtEduSystem;//学制

	private TextView mTvGraduateEducation;
	private EditText mEtTelephone;
	private EditText mEtStudentNo;
	private EditText mEtIdentityNo;
	private TextView mEtNativePlace;
	private EditText mEtName;
	private EditText mEtPrincipal;
	private EditText mEtDiplomaNo;
	private CircleImageView mCivImage;

	private LinearLayout mLlImage;
	private LinearLayout mLlLeaveRole;
	private LinearLayout mLlBirthday;
	private LinearLayout mLlNation;
	private LinearLayout mLlSex;
	private LinearLayout mLlIdentityType;
	private LinearLayout mLlMaritalStatus;
	private LinearLayout mLlCountry;
	private LinearLayout mLlBloodType;
	private LinearLayout ll_constellation, ll_zodiac;//星座，生肖
	private TextView tv_constellation, tv_zodiac;

	private LinearLayout mLlBeginTime;
	private LinearLayout mLlEndTime;
	private LinearLayout mLlEducation;
	private LinearLayout mLlPolitics;
	private LinearLayout mLlNativePlace;
	/**
	 * Portrait URLs used by setView and by the full-screen preview on the CivImage click.
	 * uploadFaceMemberPhotoFile also writes both fields.
	 */
	private String imageUrl = "";
	private String largeUrl = "";
	/**
	 * Filled only after a successful portrait upload and copied onto mAlumni just before saving.
	 */
	private String smallImageUrl;
	private String largeImageUrl;

	/**
	 * Non-null while a cropped portrait is waiting for upload. While it is set, saving starts with
	 * uploadPortraitPic instead of saveAlumni, and the preview shows the local file.
	 */
	private File portraitFile = null;

	/**
	 * When true, saveAlumni inserts rather than updates, and setAlumniBasicInfor starts from a
	 * fresh AlumniInfo.
	 */
	private boolean isIdenInsert = false; //确认是增加成员还是 修改成员的标识

	private ToggleButton is_create_user_switch;
	private LinearLayout ll_nickName;
	private EditText et_nickName;
	private LinearLayout ll_act_basic_infor_account, ll_act_basic_infor_password;
	private TextView et_act_basic_infor_account_tv;
	private EditText et_act_basic_infor_password_tv;
	/**
	 * Set only when checkPhoneNumber finds a registered user, and cleared when that dialog is
	 * cancelled. insertAlumni and updateAlumni read it to decide whether an initial password is
	 * required.
	 */
	private User user;//根据手机号获取到的已注册用户
	private EditText et_student_card_no;
	private EditText et_student_card_serial_no;
	private EditText et_home_telephone;

	/**
	 * countrylist, names and codes stay index-aligned: names[i] and codes[i] come from
	 * countrylist.get(i). Until getCountryData succeeds, the arrays hold a single null entry, so
	 * showSelectCountry offers them only when countrylist is non-empty.
	 */
	private List<Nation> countrylist = new ArrayList<Nation>();
	private String[] names = new String[1];
	private String[] codes = new String[1];

	/**
	 * Taken from the intent. When false, the save button is hidden and the account switch is
	 * disabled.
	 */
	private boolean isSaveButtonVisible = true;//保存按钮是否显示
	/**
	 * Index i of this list is drawn in slot i+1 by showPhotos, and deleteFaceMemberPhoto removes
	 * by that same index.
	 */
	private List<FaceMemberPhoto> faceMemberPhotos = new ArrayList<>(); //校友的采集照
	private ImageView imageView1;//人脸采集照imageView1
	private ImageView imageView2;//人脸采集照imageView2
	private ImageView imageView3;//人脸采集照imageView3
	private TextView delete_image1, delete_image2, delete_image3;
	private TextView bottom_textView1, bottom_textView2, bottom_textView3;

	/**
	 * initView must run first: getFaceMemberPhoto reads the mAlumni and collegeId fields that it
	 * sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_alumni_basic_infor);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();

		getCountryData();
		getFaceMemberPhoto();
	}

	private void initView() {
		setTitle("校友基本信息");
		setRightTitle("保存");
		// An empty collegeId ends the activity with a toast. findView and addListener then never
		// run, so every view field stays null.
		collegeId = getIntent().getStringExtra("collegeId");
		mAlumni = (AlumniInfo) getIntent().getSerializableExtra("AlumniInfo");
		mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
		isSaveButtonVisible = getIntent().getBooleanExtra("isSaveButtonVisible", true);

		if (!TextUtils.isEmpty(collegeId)) {
			findView();
			// Hiding save and disabling the account switch gives a read-only view. The other
			// pickers are still wired by addListener.
			if(isSaveButtonVisible){
				mTvSave.setVisibility(View.VISIBLE);
			}else{
				mTvSave.setVisibility(View.GONE);
				is_create_user_switch.setEnabled(false);
			}
			// findView and addListener must run before setView, because setView and the listeners
			// touch the view fields.
			addListener();
			if (mAlumni != null) {
				// An id of "-1" marks a new alumnus whose passed-in data is shown as a starting
				// point. Any other id is fetched fresh from the server. With no extra at all, the
				// form starts blank in insert mode.
				if (mAlumni.getId().equals("-1")) {    //新增
					isIdenInsert = true;
					setView();
				} else {            //修改
					getAlumniData();
				}
			} else {
				isIdenInsert = true;
			}
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void findView() {
		mTvLeaveRole = (TextView) findViewById(R.id.TvLeaveRole);
		mTvBirthday = (TextView) findViewById(R.id.TvBirthday);
		mTvNation = (TextView) findViewById(R.id.TvNation);
		mTvSex = (TextView) findViewById(R.id.TvSex);
		mTvIdentityType = (TextView) findViewById(R.id.TvIdentityType);
		mTvMaritalStatus = (TextView) findViewById(R.id.TvMaritalStatus);
		mTvCountry = (TextView) findViewById(R.id.TvCountry);
		mTvBloodType = (TextView) findViewById(R.id.TvBloodType);
		mTvBeginTime = (TextView) findViewById(R.id.TvBeginTime);
		mTvEndTime = (TextView) findViewById(R.id.TvEndTime);
		mTvGraduateEducation = (TextView) findViewById(R.id.TvGraduateEducation);
		mTvPolitics = (TextView) findViewById(R.id.tv_act_basic_infor_politicalStatus);

		mEtName = (EditText) findViewById(R.id.EtName);
		mEtStudentNo = (EditText) findViewById(R.id.EtStudentNo);
		mEtIdentityNo = (EditText) findViewById(R.id.EtIdentityNo);
		mEtHeight = (EditText) findViewById(R.id.EtHeight);
		mEtWeight = (EditText) findViewById(R.id.et_act_basic_infor_weight);
		mEtNativePlace = (TextView) findViewById(R.id.EtNativePlace);
		mEtFaculty = (EditText) findViewById(R.id.EtFaculty);
		mEtTelephone = (EditText) findViewById(R.id.EtTelephone);
		mEtEduSystem = (EditText) findViewById(R.id.EtEduSystem);
		mEtPrincipal = (EditText) findViewById(R.id.EtPrincipal);
		mEtDiplomaNo = (EditText) findViewById(R.id.EtDiplomaNo);

		mLlImage = (LinearLayout) findViewById(R.id.LlImage);
		mLlLeaveRole = (LinearLayout) findViewById(R.id.LlLeaveRole);
		mLlBirthday = (LinearLayout) findViewById(R.id.LlBirthday);
		mLlNation = (LinearLayout) findViewById(R.id.LlNation);
		mLlSex = (LinearLayout) findViewById(R.id.LlSex);
		mLlIdentityType = (LinearLayout) findViewById(R.id.LlIdentityType);
		mLlMaritalStatus = (LinearLayout) findViewById(R.id.LlMaritalStatus);
		mLlCountry = (LinearLayout) findViewById(R.id.LlCountry);
		mLlBloodType = (LinearLayout) findViewById(R.id.LlBloodType);

		ll_constellation = (LinearLayout) findViewById(R.id.ll_constellation);
		ll_zodiac = (LinearLayout) findViewById(R.id.ll_zodiac);
		tv_constellation = (TextView) findViewById(R.id.tv_constellation);
		tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);

		mLlBeginTime = (LinearLayout) findViewById(R.id.LlBeginTime);
		mLlEndTime = (LinearLayout) findViewById(R.id.LlEndTime);
		mLlEducation = (LinearLayout) findViewById(R.id.Ll_education);
		mLlPolitics = (LinearLayout) findViewById(R.id.ll_act_basic_infor_politicalStatus);
		mLlNativePlace = (LinearLayout) findViewById(R.id.ll_act_basic_infor_native_place);

		mCivImage = (CircleImageView) findViewById(R.id.CivImage);

		is_create_user_switch = (ToggleButton) findViewById(R.id.is_create_user_switch);
		ll_nickName = (LinearLayout) findViewById(R.id.ll_nickName);
		et_nickName = (EditText) findViewById(R.id.et_nickName);
		ll_act_basic_infor_account = (LinearLayout) findViewById(R.id.ll_act_basic_infor_account);
		ll_act_basic_infor_password = (LinearLayout) findViewById(R.id.ll_act_basic_infor_password);
		et_act_basic_infor_account_tv = (TextView) findViewById(R.id.et_act_basic_infor_account_tv);
		et_act_basic_infor_password_tv = (EditText) findViewById(R.id.et_act_basic_infor_password_tv);
		et_student_card_no = (EditText) findViewById(R.id.et_student_card_no);
		et_student_card_serial_no = (EditText) findViewById(R.id.et_student_card_serial_no);
		et_home_telephone = (EditText) findViewById(R.id.et_home_telephone);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);

		bottom_textView1 = (TextView)findViewById(R.id.bottom_textView1);
		bottom_textView2 = (TextView)findViewById(R.id.bottom_textView2);
		bottom_textView3 = (TextView)findViewById(R.id.bottom_textView3);
		delete_image1 = (TextView) findViewById(R.id.delete_image1);
		delete_image2 = (TextView) findViewById(R.id.delete_image2);
		delete_image3 = (TextView) findViewById(R.id.delete_image3);
		// Slots 1 to 3 open the single-photo picker with request codes 1031, 1032 and 1033.
		// onActivityResult sends each result into the same upload chain. A slot opens the picker
		// only while its view carries no tag.
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imageView1.getTag()==null){
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(false)
							.build();
					if (options != null) {
						MediaPickerActivity.open( AlumniBasicInforActivity.this, 1031, options);
					}
				}
			}
		});
		imageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imageView2.getTag()==null){
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(false)
							.build();
					if (options != null) {
						MediaPickerActivity.open( AlumniBasicInforActivity.this, 1032, options);
					}
				}
			}
		});
		imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imageView3.getTag()==null){
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(false)
							.build();
					if (options != null) {
						MediaPickerActivity.open( AlumniBasicInforActivity.this, 1033, options);
					}
				}
			}
		});
		// The tag is the FaceMemberPhoto that showPhotos attached when it made this button
		// visible. The fixed index 0, 1 or 2 is the list position removed after a successful
		// delete.
		delete_image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceMemberPhoto photo = (FaceMemberPhoto)v.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",0);
			}
		});
		delete_image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceMemberPhoto photo = (FaceMemberPhoto)v.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",1);
			}
		});
		delete_image3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceMemberPhoto photo = (FaceMemberPhoto)v.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",2);
			}
		});
	}

	private void addListener() {
		// Every row below is routed to the onClick switch of this activity.
		mCivImage.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
		mLlImage.setOnClickListener(this);
		mLlLeaveRole.setOnClickListener(this);
		mLlBirthday.setOnClickListener(this);
		mLlNation.setOnClickListener(this);
		mLlSex.setOnClickListener(this);
		mLlIdentityType.setOnClickListener(this);
		mLlMaritalStatus.setOnClickListener(this);
		mLlCountry.setOnClickListener(this);
		mLlBloodType.setOnClickListener(this);
		ll_constellation.setOnClickListener(this);
		ll_zodiac.setOnClickListener(this);
		tv_constellation.setOnClickListener(this);
		tv_zodiac.setOnClickListener(this);

		mLlBeginTime.setOnClickListener(this);
		mLlEndTime.setOnClickListener(this);
		mLlEducation.setOnClickListener(this);
		mLlPolitics.setOnClickListener(this);
		mLlNativePlace.setOnClickListener(this);

		mEtTelephone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Clearing the phone number while the account switch is on turns it off and makes it
			// clickable again, since setView or the confirm dialog may have locked it. The account
			// rows are hidden through showLayoutBySwitch.
			@Override
			public void afterTextChanged(Editable s) {
				String tel = mEtTelephone.getText().toString();
				if (TextUtils.isEmpty(tel) && is_create_user_switch.isChecked()) {
					is_create_user_switch.setChecked(false);
					is_create_user_switch.setClickable(true);
					showLayoutBySwitch(is_create_user_switch);
				}
			}
		});

		mEtIdentityNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only when CheckInput.isIDNumber accepts the text are characters 6 to 13 read as
				// yyyyMMdd. For example, "000000199003070000" gives "1990-03-07", which then fills
				// the birthday and the constellation.
				String result = s.toString();
				if (!TextUtils.isEmpty(result) && CheckInput.isIDNumber(result)) {
					String birthday = result.substring(6, 10) + "-" + result.substring(10, 12) + "-" + result.substring(12, 14);
					mTvBirthday.setText(birthday);

					getConstellation(birthday);
				}
			}
		});

		is_create_user_switch.setOnClickListener(new View.OnClickListener() {

			// A ToggleButton has already flipped by the time onClick runs, so isChecked is the
			// state the user just chose.
			@Override
			public void onClick(View v) {
				boolean isCheck = is_create_user_switch.isChecked();
				// Turning the switch on needs a valid mobile number, otherwise it is flipped back.
				// The final state is then decided asynchronously by checkPhoneNumber. Turning it
				// off only hides the account rows.
				if (isCheck) {
					String phone = mEtTelephone.getText().toString().trim();
					if (!CheckInput.isMobileNO(phone)) {
						ToastUtil.showS(context, "请输入11位手机号码");
						is_create_user_switch.setChecked(false);
						return;
					}
					checkPhoneNumber(phone, is_create_user_switch);
				} else {
					showLayoutBySwitch(is_create_user_switch);
				}
			}
		});
	}

	/**
	 * Calendar.MONTH is zero-based and indexes all three resource arrays. Each entry of
	 * constellation_edgeday is the day of that month on which the entry's sign begins. A date
	 * before that day belongs to the previous index, and January wraps to index 11. For example,
	 * "1990-03-07" gives month 2; if constellationEdgeDay[2] is above 7, index 1 is used. The code
	 * goes into the tag, which is what setAlumniBasicInfor saves. A ParseException leaves the
	 * previous text and tag unchanged.
	 */
	public void getConstellation(String datestr) {

		int[] constellationEdgeDay = getResources().getIntArray(R.array.constellation_edgeday);
		String[] constellationArr = getResources().getStringArray(R.array.constellation_item);
		String[] constellationCode = getResources().getStringArray(R.array.constellation_code);
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date date = sim.parse(datestr);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DATE);
			// 应该是多少号开始
			if (day < constellationEdgeDay[month]) {
				month = month - 1;
			}
			if (month >= 0) {
				tv_constellation.setText(constellationArr[month]);
				tv_constellation.setTag(constellationCode[month]);
			} else {
				tv_constellation.setText(constellationArr[11]);
				// 数组越界判断
				tv_constellation.setTag(constellationCode[11]);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void getCountryData() {
		// With no network, nothing is requested, and the country picker reports that no countries
		// are available.
		if (NetworkState.hasInternet(this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();

			http.send(HttpRequest.HttpMethod.GET,
					"http://api.campus.example:8080/api/social/college/getAllNation", params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONArray obj = object.getJSONArray("body");
									List<Nation> tmplist = JSONBuilder.getBuilder().<Nation>jsonToObjects(obj.toString(), Nation.class);
									//资源加载成功，停止加载等待提示
									stopProcess();
									// An empty or unparsable list keeps the previous countries.
									// Otherwise names and codes are rebuilt, with each id turned
									// into a string code.
									if (tmplist != null && tmplist.size() > 0) {
										countrylist.clear();
										countrylist.addAll(tmplist);
										names = new String[countrylist.size()];
										codes = new String[countrylist.size()];
										for (int i = 0; i < countrylist.size(); i++) {
											names[i] = countrylist.get(i).getName();
											codes[i] = countrylist.get(i).getId() + "";
										}
									}
								} else {
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							showCustomToast("获取国家数据失败,稍后请重试");
						}
					});
		}
	}

	/**
	 * setAlumniBasicInfor later reads this view's tag as the country id, so the dialog is given
	 * codes parallel to names.
	 */
	private void showSelectCountry(TextView textView) {
		if (countrylist != null && countrylist.size() > 0) {
			showSelectDialog(names, codes, textView);
		} else {
			showCustomToast("不存在可选的国家");
		}
	}

	/**
	 * 获取校友的采集照
	 */
	private void getFaceMemberPhoto() {
		// Requests the face photos stored for this alumnus as member type "2". A null mAlumni, the
		// blank-form case, skips the request.
		if (mAlumni == null) return;
		HttpUtils http = HttpTools.getHttpUtils();
		// A 500 ms cache expiry keeps a refetch right after an upload or delete from being
		// answered with a stale cached response.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberType", "2");
		params.addQueryStringParameter("memberId", mAlumni.getId());
		showProcess();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.campus.example:8080/api/app/face/member/photo/photos", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "get employee info" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("info", "code"
									+ String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								stopProcess();
								List<FaceMemberPhoto> photos = JSONBuilder.getBuilder().jsonToObjects(
										obj.optString("body"), FaceMemberPhoto.class);
								// A null parse result leaves both the list and the slots as they
								// were. An empty list clears every slot back to the placeholder.
								if (photos != null) {
									faceMemberPhotos.clear();
									faceMemberPhotos.addAll(photos);
									showPhotos();
								}
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error,
										   String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * 显示采集照，最多三张，空位显示添加图
	 */
	private void showPhotos() {
		// Always draws exactly three slots. Entries past the third are ignored. A slot shows its
		// photo and delete button only when the entry exists and has a non-empty URL; otherwise it
		// shows the placeholder drawable and the caption under it.
		for (int i = 0; i < 3; i++) {
			if (i < faceMemberPhotos.size()) {
				FaceMemberPhoto faceMemberPhoto = faceMemberPhotos.get(i);
				switch (i) {
					case 0:
						if(faceMemberPhoto!=null&&!TextUtils.isEmpty(faceMemberPhoto.getPhotoUrl())){
							ImageLoader.getInstance().displayImage(faceMemberPhoto.getPhotoUrl(),
								imageView1);
							delete_image1.setTag(faceMemberPhoto);
							delete_image1.setVisibility(View.VISIBLE);
							bottom_textView1.setVisibility(View.GONE);
						}else{
							ImageLoader.getInstance().displayImage("drawable://2130838302",
									imageView1);
							delete_image1.setVisibility(View.GONE);
							bottom_textView1.setVisibility(View.VISIBLE);
						}
						break;
					case 1:
						if(faceMemberPhoto!=null&&!TextUtils.isEmpty(faceMemberPhoto.getPhotoUrl())){
							ImageLoader.getInstance().displayImage(faceMemberPhoto.getPhotoUrl(),
								imageView2);
							delete_image2.setTag(faceMemberPhoto);
							delete_image2.setVisibility(View.VISIBLE);
							bottom_textView2.setVisibility(View.GONE);
						}else{
							ImageLoader.getInstance().displayImage("drawable://2130838302",
									imageView2);
							delete_image2.setVisibility(View.GONE);
							bottom_textView2.setVisibility(View.VISIBLE);
						}
						break;
					case 2:
						if(faceMemberPhoto!=null&&!TextUtils.isEmpty(faceMemberPhoto.getPhotoUrl())){
							ImageLoader.getInstance().displayImage(faceMemberPhoto.getPhotoUrl(),
									imageView3);
							delete_image3.setTag(faceMemberPhoto);
							delete_image3.setVisibility(View.VISIBLE);
							bottom_textView3.setVisibility(View.GONE);
						}else{
							ImageLoader.getInstance().displayImage("drawable://2130838302",
									imageView3);
							delete_image3.setVisibility(View.GONE);
							bottom_textView3.setVisibility(View.VISIBLE);
						}
						break;
				}
			} else {
				switch (i) {
					case 0:
						ImageLoader.getInstance().displayImage("drawable://2130838302",
								imageView1);
						delete_image1.setVisibility(View.GONE);
						bottom_textView1.setVisibility(View.VISIBLE);
						break;
					case 1:
						ImageLoader.getInstance().displayImage("drawable://2130838302",
								imageView2);
						delete_image2.setVisibility(View.GONE);
						bottom_textView2.setVisibility(View.VISIBLE);
						break;
					case 2:
						ImageLoader.getInstance().displayImage("drawable://2130838302",
								imageView3);
						delete_image3.setVisibility(View.GONE);
						bottom_textView3.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}


	/**
	 * 删除采集照
	 */
	private void deleteFaceMemberPhoto(String MemberPhotoId, final int position) {
		// Deletes one stored photo by id. position must equal the photo's index in
		// faceMemberPhotos, which holds because showPhotos draws index i in slot i+1 and the
		// delete buttons pass 0, 1 and 2.
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", MemberPhotoId);
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.campus.example:8080/api/app/face/member/photo/delete", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "get employee info" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("info", "code"
									+ String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								stopProcess();
								showCustomToast("删除成功");
								// The local list is updated and redrawn without refetching. The
								// broadcast tells the face statistics list screen to refresh.
								faceMemberPhotos.remove(position);
								showPhotos();
								Intent intent = new Intent();
								intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
								sendBroadcast(intent);
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("删除失败");
						}
					}

					@Override
					public void onFailure(HttpException error,
										   String msg) {
						stopProcess();
						showCustomToast("删除失败");
					}
				});
	}

	/**
	 * 为校友添加人脸采集照
	 */
	private void uploadFaceMemberPhoto(String photoUrl) {
		// Second step of adding a face photo: it registers a URL already stored by the media
		// service against this alumnus, as member type "2".
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberType", "2");
		params.addQueryStringParameter("memberId", mAlumni.getId());
		params.addQueryStringParameter("photoUrl", photoUrl);
		showProcess();
		setProcessMsg("上传附件信息");
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.campus.example:8080/api/app/face/member/photo/add", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "uploadFaceMemberPhoto" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("info", "code"
									+ String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								stopProcess();
								showCustomToast("上传成功");
								//刷新列表
								Intent intent = new Intent();
								intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
								sendBroadcast(intent);
								getFaceMemberPhoto();
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("传失败");
						}
					}

					@Override
					public void onFailure(HttpException error,
										   String msg) {
						stopProcess();
						showCustomToast("传失败");
					}
				});
	}

	/**
	 * First step of adding a face photo: it uploads the file as multipart field "images". The
	 * small URL of the first returned image container is then passed to uploadFaceMemberPhoto. Any
	 * JSON error stops the chain with a toast.
	 */
	public void uploadFaceMemberPhotoFile(File imageFile) {
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("images", imageFile);
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send( HttpRequest.HttpMethod.POST, "http://api.campus.example:8088/media/upload/image",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("上传采集照");
					}

					@Override
					public void onLoading( long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess( ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							Log.i("info", "uploadFaceMemberPhotoFile->"+obj.toString());
							if (obj.optInt("code") == 200) {

								JSONArray potrait = obj.getJSONArray("result");
								List<ImageContainer> po = JSONBuilder.getBuilder()
										.jsonToObjects(potrait.toString(), ImageContainer.class);

								// This writes the shared imageUrl and largeUrl fields that the
								// portrait preview also reads.
								imageUrl = po.get(0).getSmall().getUrl();
								largeUrl = po.get(0).getLarge().getUrl();
								stopProcess();
								uploadFaceMemberPhoto(imageUrl);

							}else{
								stopProcess();
								showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							showCustomToast("采集照上传失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("采集照上传失败,稍后请重试");

					}
				});
	}

	/**
	 * Fetches the full stored record for an existing alumnus by id. A non-null result replaces
	 * mAlumni, so later updates carry the server's copy, including fields that have no view here.
	 */
	private void getAlumniData() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("alumniId", mAlumni.getId());
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.campus.example:8080/api/app/orgMember/alumni/getById", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "get alumni info" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("info", "code"
									+ String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								mAlumni = JSONBuilder.getBuilder().jsonToObject(body.toString(), AlumniInfo.class);
								if (mAlumni != null) {
									setView();
								}
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code")
										+ " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error,
										   String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Copies mAlumni into the views. Coded fields go through transValue, which is called in two
	 * forms: with a number, or with a pair of array resources. Plain text fields are set directly.
	 * For a large URL that is empty, the small URL is used for the preview.
	 */
	private void setView() {
		mEtName.setText(mAlumni.getName());
		imageUrl = mAlumni.getSmallImageUrl();
		largeUrl = TextUtils.isEmpty(mAlumni.getLargeImageUrl()) ? imageUrl : mAlumni.getLargeImageUrl();
		ImageLoader.getInstance().displayImage(imageUrl, mCivImage, App.getImageLoaderDisplayOpition());
		mTvLeaveRole.setText(mAlumni.getLeaveRole());
		mEtStudentNo.setText(mAlumni.getStudentNo());
		mTvBirthday.setText(mAlumni.getBirthday());
		transValue(4, mTvPolitics, mAlumni.getPoliticalStatus());
		transValue(2, mTvNation, String.valueOf(mAlumni.getNation()));
		// Numeric fields are turned into strings before lookup, so an unset int arrives as its
		// string form, such as "0".
		transValue(R.array.sex, R.array.sex_code, mTvSex, String.valueOf(mAlumni.getSex()));
		transValue(R.array.blood_item, R.array.blood_code, mTvBloodType, String.valueOf(mAlumni.getBloodType()));
		transValue(R.array.constellation_item, R.array.constellation_code, tv_constellation, mAlumni.getConstellation());
		transValue(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac, mAlumni.getZodiac());
		mTvIdentityType.setText(mAlumni.getIdentityType());
		mEtIdentityNo.setText(mAlumni.getIdentityNo());
		transValue(13, mTvMaritalStatus, String.valueOf(mAlumni.getMaritalStatus()));

		mTvCountry.setText(mAlumni.getCountry());
		mTvCountry.setTag(mAlumni.getCountryId());
		mEtHeight.setText(mAlumni.getHeight());
		mEtWeight.setText(mAlumni.getWeight() == null ? "" : mAlumni.getWeight());
		mEtNativePlace.setText(mAlumni.getNativePlace());
		mEtFaculty.setText(mAlumni.getFaculty());
		mEtTelephone.setText(mAlumni.getTelephone());
		mEtEduSystem.setText(mAlumni.getEduSystem());
		mTvBeginTime.setText(mAlumni.getBeginTime());
		mTvEndTime.setText(mAlumni.getEndTime());
		transValue(6, mTvGraduateEducation, mAlumni.getGraduateEducation());
		mEtPrincipal.setText(mAlumni.getPrincipal());
		mEtDiplomaNo.setText(mAlumni.getDiplomaNo());

		// An alumnus who already has an account gets the switch locked on, with the account rows
		// shown. The account name is the trimmed telephone.
		if (mAlumni.isCreateUser()) {
			is_create_user_switch.setChecked(true);
			is_create_user_switch.setClickable(false);
			ll_act_basic_infor_account.setVisibility(View.VISIBLE);
			ll_act_basic_infor_password.setVisibility(View.VISIBLE);
			ll_nickName.setVisibility(View.VISIBLE);
			et_act_basic_infor_account_tv.setText(mAlumni.getTelephone().trim());
			et_nickName.setText(mAlumni.getNickname() == null ? "" : mAlumni.getNickname());
			// Once the user has changed their password, only a fixed message is shown and the
			// field is disabled. Otherwise the initial password is shown with the cursor at its
			// end.
			if (mAlumni.isPasswordChanged()) {
				et_act_basic_infor_password_tv.setText("用户已修改");
				et_act_basic_infor_password_tv.setEnabled(false);
			} else {
				et_act_basic_infor_password_tv.setText(mAlumni.getInitPassword());
				if (!TextUtils.isEmpty(mAlumni.getInitPassword()))
					et_act_basic_infor_password_tv.setSelection(mAlumni.getInitPassword().length());
			}
		}
		// These three fields are filled only when non-empty, so their hints stay visible for blank
		// values.
		if (!TextUtils.isEmpty(mAlumni.getSalarNo())) {
			et_student_card_no.setText(mAlumni.getSalarNo());
		}
		if (!TextUtils.isEmpty(mAlumni.getCardSerial())) {
			et_student_card_serial_no.setText(mAlumni.getCardSerial());
		}
		if (!TextUtils.isEmpty(mAlumni.getHomePhone())) {
			et_home_telephone.setText(mAlumni.getHomePhone());
		}


	}


	@Override
	public void onClick(View v) {
		// super.onClick runs first, so the base activity sees every click before the switch below.
		super.onClick(v);
		switch (v.getId()) {
			// Portrait flow: picker with request 100, then PortraitActivity with request 2. That
			// returns the cropped image, which becomes portraitFile.
			case R.id.LlImage:
				MediaOptions options = new MediaOptions.Builder()
						.canSelectMultiPhoto(false)
						.build();
				if (options != null) {
					MediaPickerActivity.open( AlumniBasicInforActivity.this, 100, options);
				}

				break;
			case R.id.CivImage:
				// A local cropped file that is still waiting for upload is previewed in preference
				// to the stored large URL. With neither, nothing opens.
				String path = "";
				if (portraitFile != null) {
					path = "file://" + portraitFile.getAbsolutePath();
				} else {
					path = largeUrl;
				}
				if (!TextUtils.isEmpty(path)) {
					Uri uri = Uri.parse(path);
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("photo", uri);
					startActivity(intent);
				}
				break;
			case R.id.LlSex:
				showSelectDialog(R.array.sex, R.array.sex_code, mTvSex);
				break;
			case R.id.LlBirthday:
				showDateSelecterBeforeNow(mTvBirthday);
				break;
			case R.id.LlIdentityType:
				// The same array serves as both labels and codes, so the stored identity type is
				// the visible label itself.
				showSelectDialog(R.array.identity_type, R.array.identity_type, mTvIdentityType);
				break;
			case R.id.LlCountry:
				showSelectCountry(mTvCountry);
				break;
			case R.id.LlNation:
				showSelectDialog(2, mTvNation);
				break;
			case R.id.ll_act_basic_infor_native_place:
				// The native-place chooser is opened with a HousingRule of type 1. Its answer
				// arrives in onActivityResult as request 1102 with result code 1103.
				HousingRule item = new HousingRule();
				item.setType(1);
				startActivityForResult(new Intent(context, StudentSpecialPlaceValueActivity.class).putExtra("item", item)
						.putExtra("title", "请选择籍贯"), 1102);
				break;
			case R.id.ll_act_basic_infor_politicalStatus:
				showSelectDialog(4, mTvPolitics);
				break;
			case R.id.LlMaritalStatus:
				showSelectDialog(13, mTvMaritalStatus);
				break;
			case R.id.LlBloodType:
				showSelectDialog(R.array.blood_item, R.array.blood_code, mTvBloodType);
				break;
			case R.id.ll_constellation:
			case R.id.tv_constellation:
				showSelectDialog(R.array.constellation_item, R.array.constellation_code, tv_constellation);
				break;
			case R.id.ll_zodiac:
			case R.id.tv_zodiac:
				showSelectDialog(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac);
				break;
			case R.id.LlLeaveRole:
				showSelectDialog(R.array.leave_role, R.array.leave_role_code, mTvLeaveRole);
				break;
			case R.id.LlBeginTime:
				showDateSelecterBeforeNow(mTvBeginTime);
				break;
			case R.id.LlEndTime:
				showDateSelecterBeforeNow(mTvEndTime);
				break;
			case R.id.Ll_education:
				showSelectDialog(6, mTvGraduateEducation);
				break;
			case R.id.tv_titlebar_right:
				// Save requires a name. The ID number format is checked only when the identity
				// type text is "身份证" and a number was entered.
				if (TextUtils.isEmpty(mEtName.getText().toString())) {
					showCustomToast("请先输入姓名");
					return;
				}
				if (!TextUtils.isEmpty(mTvIdentityType.getText().toString()) && mTvIdentityType.getText().toString().equals("身份证") && !"".equals(mEtIdentityNo.getText().toString().trim())) {
					if (!CheckInput.isIDNumber(mEtIdentityNo.getText().toString().trim())) {
						showCustomToast("身份证号格式不正确");
						return;
					}
				}

				// View values must be copied into mAlumni before the portrait upload, because the
				// upload callback adds the image URLs to that same object and then calls
				// saveAlumni.
				setAlumniBasicInfor();
				if (portraitFile != null) {
					uploadPortraitPic();
				} else {
					saveAlumni();
				}
				break;
		}
	}

	/**
	 * Chooses the request from isIdenInsert, which initView fixed from the intent.
	 */
	private void saveAlumni() {
		if (isIdenInsert) {
			insertAlumni();
		} else {
			updateAlumni();
		}
	}

	/**
	 * 把界面上填写的内容写入校友信息
	 */
	private void setAlumniBasicInfor() {

		// In insert mode the record is rebuilt from scratch, so only values entered on screen are
		// sent. In update mode the fetched object is kept, so its id and any fields without a view
		// survive.
		if (mAlumni == null || isIdenInsert) {
			mAlumni = new AlumniInfo();
		}
		mAlumni.setName(mEtName.getText().toString().trim());
		mAlumni.setCollegeId(collegeId);

		if (!TextUtils.isEmpty(mTvLeaveRole.getText().toString())) {
			mAlumni.setLeaveRole(mTvLeaveRole.getText().toString());
		} else {
			mAlumni.setLeaveRole("");
		}

		if (!TextUtils.isEmpty(mEtStudentNo.getText().toString())) {
			mAlumni.setStudentNo(mEtStudentNo.getText().toString());
		} else {
			mAlumni.setStudentNo("");
		}

		if (!TextUtils.isEmpty(mTvBirthday.getText().toString())) {
			mAlumni.setBirthday(mTvBirthday.getText().toString());
		} else {
			mAlumni.setBirthday("");
		}

		// Nation, marital status and blood type fall back to 0 when no code tag is set. A tag must
		// be a numeric string, because Integer.valueOf throws on anything else.
		if (mTvNation.getTag() != null && !TextUtils.isEmpty(mTvNation.getTag().toString())) {
			int nation = Integer.valueOf(mTvNation.getTag().toString());
			mAlumni.setNation(nation);
		} else {
			mAlumni.setNation(0);
		}

		// With no sex tag, the field keeps whatever the record already held.
		if (mTvSex.getTag() != null && !TextUtils.isEmpty(mTvSex.getTag().toString())) {
			int sex = Integer.valueOf(mTvSex.getTag().toString());
			mAlumni.setSex(sex);
		}

		if (!TextUtils.isEmpty(mTvIdentityType.getText().toString())) {
			mAlumni.setIdentityType(mTvIdentityType.getText().toString());
		} else {
			mAlumni.setIdentityType("");
		}

		if (!TextUtils.isEmpty(mEtIdentityNo.getText().toString())) {
			mAlumni.setIdentityNo(mEtIdentityNo.getText().toString());
		} else {
			mAlumni.setIdentityNo("");
		}

		if (mTvMaritalStatus.getTag() != null && !TextUtils.isEmpty(mTvMaritalStatus.getTag().toString())) {
			int maritalStatus = Integer.valueOf(mTvMaritalStatus.getTag().toString());
			mAlumni.setMaritalStatus(maritalStatus);
		} else {
			mAlumni.setMaritalStatus(0);
		}

		// A non-empty country label is expected to come with a country id in the tag.
		if (!TextUtils.isEmpty(mTvCountry.getText().toString())) {
			mAlumni.setCountry(mTvCountry.getText().toString());
			mAlumni.setCountryId(mTvCountry.getTag().toString());
		} else {
			mAlumni.setCountry("");
			mAlumni.setCountryId("");
		}

		if (!TextUtils.isEmpty(mEtHeight.getText().toString())) {
			mAlumni.setHeight(mEtHeight.getText().toString());
		} else {
			mAlumni.setHeight("");
		}

		if (!TextUtils.isEmpty(mEtWeight.getText().toString())) {
			mAlumni.setWeight(mEtWeight.getText().toString());
		} else {
			mAlumni.setWeight("");
		}

		if (mTvBloodType.getTag() != null && !TextUtils.isEmpty(mTvBloodType.getTag().toString())) {
			int bloodType = Integer.valueOf(mTvBloodType.getTag().toString());
			mAlumni.setBloodType(bloodType);
		} else {
			mAlumni.setBloodType(0);
		}

		// Constellation and zodiac save their code tags, which the ID number watcher or the pick
		// dialogs set. Without a tag they save "".
		if (tv_constellation.getTag() != null) {
			mAlumni.setConstellation(tv_constellation.getTag().toString());
		} else {
			mAlumni.setConstellation("");
		}

		if (tv_zodiac.getTag() != null) {
			mAlumni.setZodiac(tv_zodiac.getTag().toString());
		} else {
			mAlumni.setZodiac("");
		}
		mAlumni.setNickname(et_nickName.getText().toString());

		// Political status and graduate education save the code from the tag whenever a label is
		// shown.
		if (!TextUtils.isEmpty(mTvPolitics.getText().toString())) {
			mAlumni.setPoliticalStatus(mTvPolitics.getTag().toString());
		} else {
			mAlumni.setPoliticalStatus("");
		}

		if (!TextUtils.isEmpty(mEtNativePlace.getText().toString())) {
			mAlumni.setNativePlace(mEtNativePlace.getText().toString());
		} else {
			mAlumni.setNativePlace("");
		}

		if (!TextUtils.isEmpty(mEtFaculty.getText().toString())) {
			mAlumni.setFaculty(mEtFaculty.getText().toString());
		} else {
			mAlumni.setFaculty("");
		}

		if (!TextUtils.isEmpty(mEtTelephone.getText().toString().trim())) {
			mAlumni.setTelephone(mEtTelephone.getText().toString().trim());
		} else {
			mAlumni.setTelephone("");
		}

		if (!TextUtils.isEmpty(mEtEduSystem.getText().toString())) {
			mAlumni.setEduSystem(mEtEduSystem.getText().toString());
		} else {
			mAlumni.setEduSystem("");
		}

		if (!TextUtils.isEmpty(mTvBeginTime.getText().toString())) {
			mAlumni.setBeginTime(mTvBeginTime.getText().toString());
		} else {
			mAlumni.setBeginTime("");
		}

		if (!TextUtils.isEmpty(mTvEndTime.getText().toString())) {
			mAlumni.setEndTime(mTvEndTime.getText().toString());
		} else {
			mAlumni.setEndTime("");
		}

		if (!TextUtils.isEmpty(mTvGraduateEducation.getText().toString())) {
			mAlumni.setGraduateEducation(mTvGraduateEducation.getTag().toString());
		} else {
			mAlumni.setGraduateEducation("");
		}

		if (!TextUtils.isEmpty(mEtPrincipal.getText().toString())) {
			mAlumni.setPrincipal(mEtPrincipal.getText().toString());
		} else {
			mAlumni.setPrincipal("");
		}

		if (!TextUtils.isEmpty(mEtDiplomaNo.getText().toString())) {
			mAlumni.setDiplomaNo(mEtDiplomaNo.getText().toString());
		} else {
			mAlumni.setDiplomaNo("");
		}
		// These three are saved as typed, with no empty-string check.
		mAlumni.setSalarNo(et_student_card_no.getText().toString());
		mAlumni.setCardSerial(et_student_card_serial_no.getText().toString());
		mAlumni.setHomePhone(et_home_telephone.getText().toString());

	}

	//头像上传
	public void uploadPortraitPic() {
		// Uploads the cropped portrait as multipart field "images", and saving continues only from
		// the success callback. Any failure, including an empty result array, leaves portraitFile
		// set, so the next save retries the upload.
		RequestParams params = HttpTools.getRequestParams();

		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		if (portraitFile != null) {
			params.addBodyParameter("images", portraitFile);
			params.addBodyParameter("descriptions", "alumni portrait");
			LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());
			HttpUtils http = HttpTools.getHttpUtils();
			showProcess();
			setProcessMsg("上传头像");
			http.send(HttpRequest.HttpMethod.POST,
					"http://api.campus.example:8088/media/upload/image", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								LogForYJP.i("info", "upload portrait->" + obj.toString());

								if (obj.optInt("code") == 200) {
									JSONArray potrait = obj.getJSONArray("result");
									List<ImageContainer> po = JSONBuilder.getBuilder()
											.jsonToObjects(potrait.toString(), ImageContainer.class);

									smallImageUrl = po.get(0).getSmall().getUrl();
									largeImageUrl = po.get(0).getLarge().getUrl();
									// All image containers and the first one's small and large
									// URLs go onto mAlumni before it is serialized.
									mAlumni.setImage(po);
									mAlumni.setSmallImageUrl(smallImageUrl);
									mAlumni.setLargeImageUrl(largeImageUrl);

									// The temporary file is deleted and portraitFile is cleared,
									// so a later save goes straight to saveAlumni instead of
									// uploading again.
									bitmap = null;
									portraitFile.delete();
									portraitFile = null;
									saveAlumni();
								} else {
									showCustomToast("上传图片失败：" + obj.optInt("code") + " : " + obj.optString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								showCustomToast("上传头像失败");
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("上传头像失败,稍后请重试");
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 100, 2 and 1031 to 1033 are handled only for RESULT_OK. The native-place
		// chooser answers with its own result code, 1103, so it is handled in the else branch.
		if (RESULT_OK == resultCode) {  //有数据结果时  为-1
			switch (requestCode) {

				case 100:
					List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList != null) {
						if (mMediaSelectedList.get(0).isPhoto()) {
							//选择照片
							//必须是path
							MediaItem mediaItem = mMediaSelectedList.get(0);
							String path = mediaItem.getPathOrigin(this);
							Intent intent1 = new Intent(AlumniBasicInforActivity.this, PortraitActivity.class);
							intent1.putExtra("path", path);
							startActivityForResult(intent1, 2);
						} else {
							//选择视频
						}
					} else {
						//get MediaItem fail
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
				case 2:
					// PortraitActivity returns the cropped image as bytes under "KEY_HEADCODE".
					// They are decoded, saved to a file for upload, and shown at once.
					byte[] bis = data.getByteArrayExtra("KEY_HEADCODE");
					bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
					if (bitmap != null) {
						portraitFile = PictureManageUtil.saveBitmap2file(
								bitmap);
						mCivImage.setImageBitmap(bitmap);
					}
					break;
				// All three face-photo slots upload the selected file in the same way. Which slot
				// it fills is decided later by the order of the refetched list, not by the request
				// code.
				case 1031:
					List<MediaItem> mMediaSelectedList1 = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList1 != null) {
						if (mMediaSelectedList1.get(0).isPhoto()) {
							//选择照片
							//必须是path
							MediaItem mediaItem = mMediaSelectedList1.get(0);
							String path = mediaItem.getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(path));
						} else {
							//选择视频
						}
					} else {
						//get MediaItem fail
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
				case 1032:
					List<MediaItem> mMediaSelectedList2 = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList2 != null) {
						if (mMediaSelectedList2.get(0).isPhoto()) {
							//选择照片
							//必须是path
							MediaItem mediaItem = mMediaSelectedList2.get(0);
							String path = mediaItem.getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(path));
						} else {
							//选择视频
						}
					} else {
						//get MediaItem fail
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
				case 1033:
					List<MediaItem> mMediaSelectedList3 = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList3 != null) {
						if (mMediaSelectedList3.get(0).isPhoto()) {
							//选择照片
							//必须是path
							MediaItem mediaItem = mMediaSelectedList3.get(0);
							String path = mediaItem.getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(path));
						} else {
							//选择视频
						}
					} else {
						//get MediaItem fail
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
			}
		} else {
			// The province-level name and the place name are joined without a separator, and the
			// view is set only when a place name came back.
			if (requestCode == 1102 && resultCode == 1103) {
				String gname = data.getStringExtra("gname");
				String name = data.getStringExtra("name");
				if (!TextUtils.isEmpty(name)) {
					mEtNativePlace.setText(gname + name);
				}

			}
		}
	}

	/**
	 * Creates the alumnus as a JSON body of the whole mAlumni, sent with POST. On success the
	 * activity finishes; on a business error the server message is shown and the form stays open.
	 */
	private void insertAlumni() {
		String webApi = "http://api.campus.example:8080/api/app/orgMember/alumni/insert";
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", collegeId);
		// With the switch on, the record is marked to create an account. A password is required
		// unless an existing user was linked whose password has already changed; in that case no
		// initial password is set. An empty password aborts the save before any request.
		if (is_create_user_switch.isChecked()) {
			mAlumni.setCreateUser(true);
			if (user != null) {
				if (user.isInitPassword()) {
					String password = et_act_basic_infor_password_tv.getText().toString().trim();
					if (TextUtils.isEmpty(password)) {
						ToastUtil.showS(context, "请设置初始密码");
						return;
					}
					mAlumni.setInitPassword(password);
				}
			} else {
				String password = et_act_basic_infor_password_tv.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					ToastUtil.showS(context, "请设置初始密码");
					return;
				}
				mAlumni.setInitPassword(password);
			}
		}
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mAlumni),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(method, webApi, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "添加校友请求成功:" + responseInfo.result);
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (200 == object.getInt("code")) {
						showCustomToast("添加校友成功");
						finish();
					} else {
						showCustomToast("添加校友失败："+object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "添加校友请求失败:" + e + s);
				stopProcess();
				showCustomToast("添加校友失败："+s);
			}
		});


	}

	/**
	 * Same flow as insertAlumni but with PUT to the update endpoint. mAlumni keeps the id from
	 * getAlumniData, so the server can find the record.
	 */
	private void updateAlumni() {
		String webApi = "http://api.campus.example:8080/api/app/orgMember/alumni/update";
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", collegeId);

		if (is_create_user_switch.isChecked()) {
			mAlumni.setCreateUser(true);
			if (user != null) {
				if (user.isInitPassword()) {
					String password = et_act_basic_infor_password_tv.getText().toString().trim();
					if (TextUtils.isEmpty(password)) {
						ToastUtil.showS(context, "请设置初始密码");
						return;
					}
					mAlumni.setInitPassword(password);
				}
			} else {
				String password = et_act_basic_infor_password_tv.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					ToastUtil.showS(context, "请设置初始密码");
					return;
				}
				mAlumni.setInitPassword(password);
			}
		}
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mAlumni),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(method, webApi, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "修改校友请求成功:" + responseInfo.result);
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (200 == object.getInt("code")) {
						showCustomToast("修改校友成功");
						finish();
					} else {
						showCustomToast("修改校友失败："+object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "修改校友请求失败:" + e + s);
				stopProcess();
				showCustomToast("修改校友失败："+s);
			}
		});


	}


	/**
	 * Looks up the phone number among existing users. A response with a body means a registered
	 * user: the switch is turned off until the user answers the confirm dialog. No body means a
	 * new account, prefilled with a default six-character password and the cursor after it. A
	 * non-200 code or a failed request leaves the switch off.
	 */
	private void checkPhoneNumber(String phone, final ToggleButton toggleButton) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("phone", phone);
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/social/user/getByPhone", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						if (obj.has("body")) {
							String body = obj.getString("body");
							user = JSONBuilder.getBuilder().<User>jsonToObject(body, User.class);
							toggleButton.setChecked(false);
							showLayoutBySwitch(toggleButton);
							new AlertView("提示", "该用户手机号" + phone + "已经注册优圈用户，是否直接关联认证?", "取消", new String[]{"确定"}, null, AlumniBasicInforActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									// Position -1 is the cancel button and forgets the found user.
									// Position 0 confirms: it locks the switch on and fills the
									// account. Whether the stored initial password can be shown
									// depends on user.isInitPassword.
									switch (position) {
										case -1:
											toggleButton.setChecked(false);
											showLayoutBySwitch(toggleButton);
											user = null;
											break;
										case 0:
											toggleButton.setChecked(true);
											toggleButton.setClickable(false);
											showLayoutBySwitch(toggleButton);
											if (user.isInitPassword()) {
												et_act_basic_infor_account_tv.setText(phone);
												et_act_basic_infor_password_tv.setText(user.getInitialPassword());
												if (!TextUtils.isEmpty(user.getInitialPassword()))
													et_act_basic_infor_password_tv.setSelection(
															user.getInitialPassword().length());
											} else {
												et_act_basic_infor_account_tv.setText(phone);
												et_act_basic_infor_password_tv.setText("用户已修改");
												et_act_basic_infor_password_tv.setEnabled(false);
											}
											break;
									}
								}
							}).show();
						} else {//表示没有这个用户
							toggleButton.setChecked(true);
							showLayoutBySwitch(toggleButton);
							et_act_basic_infor_account_tv.setText(phone);
							et_act_basic_infor_password_tv.setText("000000");
							et_act_basic_infor_password_tv.setSelection(6);
						}
					} else {
						toggleButton.setChecked(false);
						showLayoutBySwitch(toggleButton);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				toggleButton.setChecked(false);
				showLayoutBySwitch(toggleButton);
			}
		});
	}

	/**
	 * The account, password and nickname rows are visible exactly when the switch is checked.
	 */
	private void showLayoutBySwitch(ToggleButton toggleButton) {
		boolean isChecked = toggleButton.isChecked();
		if (isChecked) {
			ll_act_basic_infor_account.setVisibility(View.VISIBLE);
			ll_act_basic_infor_password.setVisibility(View.VISIBLE);
			ll_nickName.setVisibility(View.VISIBLE);
		} else {
			ll_act_basic_infor_account.setVisibility(View.GONE);
			ll_act_basic_infor_password.setVisibility(View.GONE);
			ll_nickName.setVisibility(View.GONE);
		}
	}
}
