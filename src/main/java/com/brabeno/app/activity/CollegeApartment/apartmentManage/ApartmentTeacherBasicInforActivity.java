/*
 * Shows one staff member's basic profile for apartment management and can submit it as a new
 * record or as an update to an existing one. onCreate reads the intent extras, binds views, wires
 * listeners, starts loading the nation list and then calls initData, which sets the editable state
 * and, when an employeeId is given, fetches the record and copies it into the views through
 * setViewValues. Each selector field keeps its display text on a TextView and its code in that
 * view's tag, and the submit path reads those tags back. Saving runs validate, then
 * uploadPortraitPic, which uploads a pending portrait first and then calls doUpdate or
 * doInfoSubmit; both send the bean as JSON, notify the static listener and finish with RESULT_OK.
 * An optional user-account switch is driven by checkPhoneNumber and showLayoutBySwitch.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.PostSelectActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.adapter.AddEmployeeListener;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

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
 * 公寓管理-教工基本信息
 */
public class ApartmentTeacherBasicInforActivity extends NormalActivity {
    /**
     * Log tag, used when logging the local path of a portrait being uploaded.
     */
    private static String TAG = ApartmentTeacherBasicInforActivity.class.getSimpleName();
    /**
     * Request code for SexSelectActivity; its result carries KEY_SEXCODE, which onActivityResult
     * turns into the sex icon and tag.
     */
    public final static int SEXREQUEST = 0;
    /**
     * Request code for PortraitActivity, whose result returns the processed portrait as bytes
     * under HEADCODE.
     */
    private final static int HEADREQUEST = 2;
    /**
     * Request code for the media picker; the chosen photo's path is forwarded to PortraitActivity
     * rather than used directly.
     */
    private static final int REQUEST_MEDIA = 100;
    /**
     * Request code for OrgSelectActivity; its result supplies orgId and orgName for the department
     * field.
     */
    public static final int SELECTORG_REQUEST = 101;
    /**
     * Extra key under which the HEADREQUEST result delivers the portrait image as a byte array.
     */
    private final static String HEADCODE = "KEY_HEADCODE";
    private LinearLayout mLlName,mLlImage,mLlemployeeStatus,mLlEmployeeType,mLlDepartment,mLlEmployeeCode
    ,mLlJobTitle,mLlJobName, mLlSex, mLlBeginTime,mLlMaritalStatus,mLlPoliticalStatus,mLlPeoples,mLlNation
    ,mLlTel,mLlEmloyeeTitle,mLlEmployeeProfessionalDirect,mLlBirthday,mLlIdentityNo,mLlNativePlace,mLlBloodType;
    private CircleImageView mCivImage;
    private TextView mTvSave,mTvEmployeeStatus,mTvEmployeeType,mTvDepartMentId
    ,mTvJobTitle,mTvJobName,mTvMaritalStatus,mTvPoliticalStatus,mTvPeoples,et_act_basic_infor_account_tv
    ,mTvNation,mTvBirthday,mTvBeginTime,mTvEmployeeTitle,mTvBloodType,tv_constellation,tv_zodiac,phoneValidateText;
	private EditText mEtOrderNum,mEtEmployeeCode,mEtEmployeeProfessionalDirect,mEtName,mEtAddress,mEtRemark,
            mEtPostcode,mEtHeight,mEtWeight,et_student_card_no,et_student_card_serial_no,et_home_telephone,et_nickName, et_act_basic_infor_password_tv;
	private TextView mEtNativePlace;
	private EditText mEtTel,mEtEmail,mEtID;
	private ImageView mIvSex;
	/**
	 * Static, so one listener is shared by every instance of this screen; it is set through
	 * setAddEmployeeListener before the screen starts and stays set until replaced. It receives
	 * the bean after a successful insert or update.
	 */
	private static AddEmployeeListener listener;
	/**
	 * Portrait picked and saved locally but not yet uploaded; null means there is no new picture.
	 * It is set by the HEADREQUEST result and is deleted and nulled after a successful upload.
	 * While it is non-null, tapping the avatar opens this file instead of largeUrl.
	 */
	private File portraitFile = null;
	/**
	 * Employee being shown. It comes from the intent extra, is replaced by getData's response, is
	 * replaced by a fresh bean in doInfoSubmit and then by the server's copy after an insert. Its
	 * id selects the save path: null or "-1" means insert, anything else means update.
	 */
	private OrganEmployeeBean mBean = null;
	/**
	 * When true, the phone hint is shown and validate requires a mobile number and a well-formed
	 * ID number. It is read in onCreate before findView, which depends on it.
	 */
	private boolean isValidatePhone = true;
	private boolean isSaveButtonVisible = true;
	/**
	 * Sent as the official flag only when inserting; doUpdate leaves whatever the loaded bean
	 * holds.
	 */
	private boolean isOfficial = true;
	/**
	 * Nations from the server. names and codes are parallel arrays built from this list at the
	 * same index, so the name of countrylist.get(3) is names[3] and its id is codes[3].
	 */
	private List<Nation> countrylist = new ArrayList<Nation>();
	/**
	 * One-element placeholders until the nation list loads; showSelectCountry only uses them once
	 * countrylist is non-empty.
	 */
	private String[] names = new String[1];
	private String[] codes = new String[1];
	private String collegeId;
	private String employeeId;
	/**
	 * Small and large portrait URLs. They are loaded from the bean, replaced after an upload and
	 * written back into the bean on save; largeUrl is also what the photo viewer opens when no
	 * local portrait is pending.
	 */
	private String imageUrl;
	private String largeUrl;
	private ToggleButton is_create_user_switch;
	private LinearLayout ll_act_basic_infor_account, ll_act_basic_infor_password, ll_constellation, ll_zodiac, ll_nickName;
	/**
	 * Existing account found by checkPhoneNumber for the typed phone. It is null when none was
	 * found or the link dialog was cancelled. When it is non-null, a password is required on save
	 * only if user.isInitPassword() is true.
	 */
	private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window for the soft keyboard so lower fields stay reachable, and keeps the
        // keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_basic_information);
        // Both flags default to true when the extra is absent, and they are read before findView
        // because findView uses isValidatePhone.
        isValidatePhone = getIntent().getBooleanExtra("isvilidatephone",true);
        isOfficial = getIntent().getBooleanExtra("official",true);
        mBean = (OrganEmployeeBean) getIntent().getSerializableExtra("OrganEmployeeBean");
        collegeId = getIntent().getStringExtra("collegeId");
        employeeId = getIntent().getStringExtra("employeeId");
        // Order matters: views are bound before listeners are attached, and listeners are attached
        // before initData. That way a prefilled department already triggers the order-number
        // watcher, and initData's setClickable(false) runs after setOnClickListener, which would
        // otherwise make the rows clickable again.
        findView();
        addListener();
        // Asynchronous; the nation picker only offers choices once this has filled countrylist.
        getCountryData();
        initData();
    }

    /**
     * Sets the title bar, applies the editable or read-only state, prefills the department from
     * the inorg and inorgName extras and, for an existing employee, starts getData.
     */
    private void initData(){
		setTitle("教工基本信息");
		setRightTitle("保存");
		isSaveButtonVisible = getIntent().getBooleanExtra("isSaveButtonVisible",true);
		// The extra read above is overwritten here, so the screen is always read-only: the save
		// button is hidden and fields are disabled or made unclickable. The extra has no effect
		// while this assignment stays.
		isSaveButtonVisible=false;//只可查看，不可编辑
		if(isSaveButtonVisible){
			mTvSave.setVisibility(View.VISIBLE);
		}else{
			mTvSave.setVisibility(View.GONE);
			mEtOrderNum.setEnabled(false);
			mEtName.setEnabled(false);
			
			// Row containers are blocked with setClickable(false) and EditTexts with
			// setEnabled(false). This only holds because addListener ran earlier; a later
			// setOnClickListener call would make a row clickable again.
			mLlImage.setClickable(false);
			mLlSex.setClickable(false);
			mLlBirthday.setClickable(false);
			mEtTel.setEnabled(false);
			mEtEmail.setEnabled(false);
			mEtID.setEnabled(false);
			mLlNation.setClickable(false);
			mLlPeoples.setClickable(false);
			mEtNativePlace.setEnabled(false);
			mLlPoliticalStatus.setClickable(false);
			mLlMaritalStatus.setClickable(false);
			mEtEmployeeCode.setEnabled(false);
			mLlBeginTime.setClickable(false);
			mLlDepartment.setClickable(false);
			mLlBloodType.setClickable(false);
			mLlJobName.setEnabled(false);
			mLlJobTitle.setEnabled(false);
	        mLlEmloyeeTitle.setClickable(false);
	        mEtEmployeeProfessionalDirect.setEnabled(false);
	        mLlemployeeStatus.setClickable(false);
	        mLlEmployeeType.setClickable(false);
	        mEtAddress.setEnabled(false);
	        mEtPostcode.setEnabled(false);
	        mEtRemark.setEnabled(false);
	        mEtHeight.setEnabled(false);
	        mEtWeight.setEnabled(false);
	        et_nickName.setEnabled(false);
	        ll_constellation.setEnabled(false);
	        ll_zodiac.setEnabled(false);
	        tv_constellation.setEnabled(false);
	        tv_zodiac.setEnabled(false);
	        // The account switch is locked as well; setViewValues locks it again for employees who
	        // already have an account.
	        is_create_user_switch.setClickable(false);
	        et_act_basic_infor_password_tv.setEnabled(false);
		}
        String inorg = getIntent().getStringExtra("inorg");
        String inorgName = getIntent().getStringExtra("inorgName");
        // The department is prefilled only when both the id and the name are non-empty. The tag is
        // set before the text because, for a new employee, the watcher added in addListener fires
        // on setText and reads the tag to fetch the max order number for that org.
        if(inorgName!=null && !"".equals(inorgName) && inorg!=null && !"".equals(inorg)){
            mTvDepartMentId.setTag(inorg);
            mTvDepartMentId.setText(inorgName);
        }
        // Without an employeeId the form keeps only its prefill, as for a new employee; otherwise
        // getData loads the record and overwrites the views.
        if (!TextUtils.isEmpty(employeeId)) {
            getData();
        }
    }

	/**
	 * Stores the callback in the static field, so it applies to every later instance until it is
	 * replaced.
	 */
	public static void setAddEmployeeListener(AddEmployeeListener mListener) {
		listener = mListener;
	}

	//获取最大排序号
    private void getMaxOrderNum(String parentId){
        HttpUtils http = HttpTools.getHttpUtils();
        // Sets the xUtils HTTP cache expiry for this request to 500 ms.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        params.addQueryStringParameter("orgId",parentId);
        params.addQueryStringParameter("memberType","1");
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getMemberMaxOrderNum", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","get member max ordernum " + responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                // optInt yields 0 when body is missing or not numeric, so the
                                // field then shows "1".
                                int maxordernum = obj.optInt("body");
                                mEtOrderNum.setText(""+(maxordernum+1));
                                stopProcess();
                            }else{
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取最大排序号失败");
                    }
                });
    }

	/**
	 * 获取国家数据
	 */
	private void getCountryData() {
		// Without a connection nothing is requested and countrylist stays empty, so choosing a
		// nation shows the no-country toast; a non-200 response or a failure leaves it empty as
		// well.
		if (NetworkState.hasInternet(this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/college/getAllNation", params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object =new JSONObject(result);
								if (object.optInt("code")==200) {
									JSONArray obj=object.getJSONArray("body");
									List<Nation>  tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Nation.class);
									stopProcess();
									// The earlier list and arrays are replaced only when the
									// response holds at least one nation; an empty body keeps them
									// as they were.
									if (tmplist != null && tmplist.size() > 0) {
										countrylist.clear();
										countrylist.addAll(tmplist);
										names = new String[countrylist.size()];
										codes = new String[countrylist.size()];
										for (int i = 0; i < countrylist.size(); i++) {
											names[i] = countrylist.get(i).getName();
											// The id is stored as a string, because it ends up in
											// a view tag and is read back with toString().
											codes[i] = countrylist.get(i).getId() + "";
										}
									}
								}else{
									showCustomToast(object.optString("message"));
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
     * 选择国家
     */
    private void showSelectCountry(TextView textView) {
        // This guard keeps the dialog from using the one-element placeholder arrays before the
        // nation list has loaded.
        if (countrylist != null && countrylist.size() > 0) {
            showSelectDialog(names, codes, textView);
        } else {
            showCustomToast("不存在可选的国家");
        }

    }
	
	/**
	 * Loads the employee by employeeId, using the global AppConstants.indexCollegeId rather than
	 * the collegeId extra. On code 200 it parses body into mBean and fills the views; otherwise it
	 * shows a toast. Every branch clears the progress shown at the start.
	 */
	private void getData(){
		showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("employeeId",employeeId);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getEmployee", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","get employee info" + responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                // Replaces any bean that came with the intent, so later saves go
                                // through doUpdate with the server's id.
                                mBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), OrganEmployeeBean.class);
							    setViewValues();
                                stopProcess();

                            }else{
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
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
	
	/**
	 * Copies mBean into the views and requires mBean to be non-null. Each coded selector is passed
	 * to transValue with the same numeric key or array-resource pair that onClick passes to
	 * showSelectDialog for that field (for example 7 for employee status), so each pair has to
	 * stay in step.
	 */
	private void setViewValues(){
		// The order number is a boxed Double that may be null; a stored 3.0 is shown as "3.0", and
		// submit later parses that back with parseDouble.
		mEtOrderNum.setText(mBean.getOrderNum()!=null?(""+mBean.getOrderNum()):"");
		mEtName.setText(mBean.getName());
		imageUrl = mBean.getImageUrl();
		largeUrl = mBean.getLargeImageUrl();
		ImageLoader.getInstance().displayImage(imageUrl, mCivImage,
                App.getPortraitImageLoaderDisplayOpition());
		transValue(7, mTvEmployeeStatus, mBean.getEmployeeStatus());
		transValue(8, mTvEmployeeType, mBean.getEmployeeType());
		// The employee title is numeric, and concatenating "" turns it into its code string; the 0
		// that submit stores for no selection becomes "0".
		transValue(29, mTvEmployeeTitle, mBean.getEmployeeTitle()+"");
		transValue(13, mTvMaritalStatus, mBean.getMaritalStatus());
		transValue(4, mTvPoliticalStatus, mBean.getPoliticalStatus());
		transValue(2, mTvPeoples, mBean.getPeoples());
		transValue(R.array.blood_item,R.array.blood_code, mTvBloodType, mBean.getBloodType());
		transValue(R.array.constellation_item,R.array.constellation_code, tv_constellation, mBean.getConstellation());
		transValue(R.array.zodiac_item,R.array.zodiac_code, tv_zodiac, mBean.getZodiac());
		mEtEmployeeProfessionalDirect.setText(mBean.getProfessionalEmphasis());
		// The organization is optional; without it the department keeps any prefill from the inorg
		// extras.
		if (mBean.getOrganization()!=null){
			mTvDepartMentId.setTag(mBean.getOrganization().getId());
			mTvDepartMentId.setText(mBean.getOrganization().getName());
		}
		mEtEmployeeCode.setText(mBean.getEmployeeCode());
		mTvJobTitle.setText(mBean.getJobTitle());
		// The tags hold the post codes that submit reads back whenever the matching text is
		// non-empty.
		mTvJobTitle.setTag(mBean.getJobTitleCode()); 
		mTvJobName.setText(mBean.getJobName());
		mTvJobName.setTag(mBean.getJobNameCode());
		
		// A sex of "1" shows the female icon; any other value, including null, shows male with tag
		// "0". This sets the sex tag in every case, and both submit methods read it with
		// getTag().toString().
		if (mBean!=null && mBean.getSex()!=null && mBean.getSex().equals("1")) {
			mIvSex.setBackgroundResource(R.drawable.sexfemale);
			mIvSex.setTag("1");
		}else {
			mIvSex.setBackgroundResource(R.drawable.sexmale);
			mIvSex.setTag("0");
		}
		mTvBirthday.setText(mBean.getBirthday());
		mEtID.setText(mBean.getIdentityNo());
		mTvBeginTime.setText(mBean.getBeginTime());
		mTvNation.setText(mBean.getNation());
		mTvNation.setTag(mBean.getNationId());
		mEtNativePlace.setText(mBean.getNativePlace());
		mEtTel.setText(mBean.getTelephone());
		mEtEmail.setText(mBean.getEmail());
		mEtHeight.setText(mBean.getHeight());
        // A null weight becomes an empty string, while height is passed through unchanged.
        mEtWeight.setText(mBean.getWeight()==null?"":mBean.getWeight());
        mEtPostcode.setText(mBean.getPostalCode());
        mEtRemark.setText(mBean.getRemark());
        mEtAddress.setText(mBean.getAddress());
        // For an existing account, the switch is turned on and locked, the account, password and
        // nickname rows are shown and the account shows the trimmed phone, so the telephone has to
        // be non-null here.
        if(mBean.isCreateUser()){//是否已创建用户账号？是，则开关显示为开启且不可点击
			is_create_user_switch.setChecked(true);
			is_create_user_switch.setClickable(false);
			ll_act_basic_infor_account.setVisibility(View.VISIBLE);
			ll_act_basic_infor_password.setVisibility(View.VISIBLE);
			ll_nickName.setVisibility(View.VISIBLE);
			et_act_basic_infor_account_tv.setText(mBean.getTelephone().trim());
			et_nickName.setText(mBean.getNickname() == null ? "" : mBean.getNickname());
			// A changed password is never shown: placeholder text appears and the field is
			// disabled. Otherwise the initial password is shown with the cursor placed at its end.
			if(mBean.isPasswordChanged()){//是否修改密码
				et_act_basic_infor_password_tv.setText("用户已修改");
				et_act_basic_infor_password_tv.setEnabled(false);
			}else{//否
				et_act_basic_infor_password_tv.setText(mBean.getInitPassword());
				if(!TextUtils.isEmpty(mBean.getInitPassword())){
					et_act_basic_infor_password_tv.setSelection(mBean.getInitPassword().length());
				}
			}
		}
		// Each of these three fields is written only when the bean has a non-empty value, so any
		// existing text is otherwise left in place.
		if(!TextUtils.isEmpty(mBean.getSalarNo())){
			et_student_card_no.setText(mBean.getSalarNo());
		}
		if(!TextUtils.isEmpty(mBean.getCardSerial())){
			et_student_card_serial_no.setText(mBean.getCardSerial());
		}
		if(!TextUtils.isEmpty(mBean.getHomePhone())){
			et_home_telephone.setText(mBean.getHomePhone());
		}
	}
	
	/**
	 * Looks up every view once. The phone-hint visibility is decided here, so isValidatePhone must
	 * already hold the extra's value.
	 */
	private void findView() {
		mLlName = (LinearLayout) findViewById(R.id.ll_act_basic_infor_name);
		mLlImage = (LinearLayout) findViewById(R.id.ll_act_basic_infor_image);
		mLlemployeeStatus = (LinearLayout) findViewById(R.id.ll_act_basic_infor_employeeStatus);
		mLlEmployeeType = (LinearLayout) findViewById(R.id.ll_act_basic_infor_employeeType);
		mLlDepartment = (LinearLayout) findViewById(R.id.ll_act_basic_infor_departmentId);
		mLlEmployeeCode = (LinearLayout) findViewById(R.id.ll_act_basic_infor_employeeCode);
		mLlJobTitle = (LinearLayout) findViewById(R.id.ll_act_basic_infor_jobTitle);
		mLlJobName = (LinearLayout) findViewById(R.id.ll_act_basic_infor_jobName);
		mLlSex = (LinearLayout) findViewById(R.id.ll_act_basic_infor_sex);
		mLlIdentityNo = (LinearLayout) findViewById(R.id.ll_act_basic_infor_identityNo);
		mLlBirthday = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday);
		mLlBeginTime = (LinearLayout) findViewById(R.id.ll_act_basic_infor_beginTime);
		mLlMaritalStatus = (LinearLayout) findViewById(R.id.ll_act_basic_infor_maritalStatus);
		mLlPoliticalStatus = (LinearLayout) findViewById(R.id.ll_act_basic_infor_politicalStatus);
		mLlPeoples = (LinearLayout) findViewById(R.id.ll_act_basic_infor_peoples);
		mLlNation = (LinearLayout) findViewById(R.id.ll_act_basic_infor_nation);
		mLlNativePlace = (LinearLayout) findViewById(R.id.ll_act_basic_infor_native_place);
		mLlTel = (LinearLayout) findViewById(R.id.ll_act_basic_infor_tel);
		mLlBloodType = (LinearLayout) findViewById(R.id.ll_act_basic_infor_bloodtype);
		ll_constellation = (LinearLayout) findViewById(R.id.ll_constellation);
		ll_zodiac = (LinearLayout) findViewById(R.id.ll_zodiac);
		phoneValidateText = (TextView) findViewById(R.id.phone_validate_tip_text);
		if(isValidatePhone){
            phoneValidateText.setVisibility(View.VISIBLE);
        }else{
            phoneValidateText.setVisibility(View.GONE);
        }


		mLlEmloyeeTitle = (LinearLayout) findViewById(R.id.ll_act_basic_infor_employeeTitle);
		mLlEmployeeProfessionalDirect = (LinearLayout) findViewById(R.id.ll_act_basic_infor_professional_direct);
		
		mCivImage = (CircleImageView) findViewById(R.id.civ_act_basic_infor_image);
		mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
		mTvEmployeeStatus = (TextView) findViewById(R.id.tv_act_basic_infor_employeeStatus);
		mTvEmployeeType = (TextView) findViewById(R.id.tv_act_basic_infor_employeeType);
		mIvSex = (ImageView) findViewById(R.id.iv_act_basic_infor_sex);
		mTvMaritalStatus = (TextView) findViewById(R.id.tv_act_basic_infor_maritalStatus);
		mTvPoliticalStatus = (TextView) findViewById(R.id.tv_act_basic_infor_politicalStatus);
		mTvPeoples = (TextView) findViewById(R.id.tv_act_basic_infor_peoples);
		mTvNation = (TextView) findViewById(R.id.tv_act_basic_infor_nation);
		mTvBloodType = (TextView) findViewById(R.id.tv_act_basic_infor_bloodtype);
		tv_constellation = (TextView) findViewById(R.id.tv_constellation);
		tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
		mTvBirthday = (TextView) findViewById(R.id.tv_act_basic_infor_birthday);
		mTvBeginTime = (TextView) findViewById(R.id.tv_act_basic_infor_beginTime);
		mTvEmployeeTitle = (TextView) findViewById(R.id.et_act_basic_infor_employeeTitle);
		mTvJobTitle = (TextView) findViewById(R.id.tv_act_basic_infor_jobTitle);
		mTvJobName = (TextView) findViewById(R.id.tv_act_basic_infor_jobName);
		mEtEmployeeProfessionalDirect = (EditText) findViewById(R.id.et_act_basic_infor_professional_direct);
		
		mEtAddress = (EditText) findViewById(R.id.et_act_basic_infor_address);
        mEtPostcode = (EditText) findViewById(R.id.et_act_basic_infor_postcode);
        mEtRemark = (EditText) findViewById(R.id.et_act_basic_infor_remark);
        mEtHeight = (EditText) findViewById(R.id.et_act_basic_infor_height);
        mEtWeight = (EditText) findViewById(R.id.et_act_basic_infor_weight);
        
		mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
		mEtName = (EditText) findViewById(R.id.et_act_basic_infor_name);
		mTvDepartMentId = (TextView) findViewById(R.id.tv_act_basic_infor_departmentId);
		mEtEmployeeCode = (EditText) findViewById(R.id.et_act_basic_infor_employeeCode);
		mEtID = (EditText) findViewById(R.id.et_act_basic_infor_identityNo);
		mEtNativePlace = (TextView) findViewById(R.id.et_act_basic_infor_native_place);
		mEtTel = (EditText) findViewById(R.id.et_act_basic_infor_tel);
		mEtEmail = (EditText) findViewById(R.id.et_act_basic_infor_email);
        is_create_user_switch = (ToggleButton ) findViewById(R.id.is_create_user_switch);
        ll_nickName = (LinearLayout) findViewById(R.id.ll_nickName);
        et_nickName = (EditText) findViewById(R.id.et_nickName);
        ll_act_basic_infor_account = (LinearLayout) findViewById(R.id.ll_act_basic_infor_account);
        ll_act_basic_infor_password = (LinearLayout) findViewById(R.id.ll_act_basic_infor_password);
        et_act_basic_infor_account_tv = (TextView) findViewById(R.id.et_act_basic_infor_account_tv);
        et_act_basic_infor_password_tv = (EditText) findViewById(R.id.et_act_basic_infor_password_tv);
		et_student_card_no = (EditText) findViewById(R.id.et_student_card_no);
		et_student_card_serial_no = (EditText) findViewById(R.id.et_student_card_serial_no);
		et_home_telephone = (EditText) findViewById(R.id.et_home_telephone);
	}

	/**
	 * Registers this activity as the shared click handler, which onClick routes by view id, and
	 * adds the watchers for department, phone and ID number plus the account-switch handler.
	 */
	private void addListener() {
		mCivImage.setOnClickListener(this);
		mLlName.setOnClickListener(this);
		mLlImage.setOnClickListener(this);
		mLlemployeeStatus.setOnClickListener(this);
		mLlEmployeeType.setOnClickListener(this);
		mLlDepartment.setOnClickListener(this);
		mLlEmployeeCode.setOnClickListener(this);
		mLlJobTitle.setOnClickListener(this);
		mLlJobName.setOnClickListener(this);
		mLlSex.setOnClickListener(this);
		mLlIdentityNo.setOnClickListener(this);
		mLlBirthday.setOnClickListener(this);
		mLlBeginTime.setOnClickListener(this);
		mLlMaritalStatus.setOnClickListener(this);
		mLlPoliticalStatus.setOnClickListener(this);
		mLlPeoples.setOnClickListener(this);
		mLlNation.setOnClickListener(this);
		mLlNativePlace.setOnClickListener(this);
		mLlTel.setOnClickListener(this);
		mLlEmloyeeTitle.setOnClickListener(this);
		mLlBloodType.setOnClickListener(this);
		ll_constellation.setOnClickListener(this);
		ll_zodiac.setOnClickListener(this);
		tv_constellation.setOnClickListener(this);
		tv_zodiac.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
		// Only for a brand-new employee (no bean and no id): every change to the department text
		// fetches the max order number for the org in its tag, for example after the inorg prefill
		// in initData.
		if (mBean==null && TextUtils.isEmpty(employeeId)){
			mTvDepartMentId.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String orgid = "";
					if (mTvDepartMentId.getTag() != null) {
						orgid = mTvDepartMentId.getTag().toString();
					}
					getMaxOrderNum(orgid);
				}
			});
		}
		// Clearing the phone while the switch is on turns account creation off, makes the switch
		// clickable again and hides the account rows, because the account is tied to the phone.
		mEtTel.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String tel = mEtTel.getText().toString();
				if(TextUtils.isEmpty(tel) && is_create_user_switch.isChecked()){
					is_create_user_switch.setChecked(false);//关闭用户账号开关
					is_create_user_switch.setClickable(true);//开关设置可点击状态
					showLayoutBySwitch(is_create_user_switch);
				}
			}
		});
		// When the ID number passes CheckInput.isIDNumber, the birthday and constellation are
		// derived from it, replacing a manually picked birthday.
		mEtID.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String result = s.toString();
				if(!TextUtils.isEmpty(result)&&CheckInput.isIDNumber(result)){
					// Characters at index 6 to 13 give year, month and day; an ID containing
					// 19900315 at those positions yields "1990-03-15".
					String birthday = result.substring(6, 10)+"-"+result.substring(10, 12)+"-"+result.substring(12, 14);
					mTvBirthday.setText(birthday);
					getConstellation(birthday);
				}
			}
		});
        // By the time this runs, isChecked() already holds the new state. Turning the switch on
        // requires CheckInput.isMobileNO to accept the trimmed phone, otherwise the switch is set
        // back off. A valid phone goes to checkPhoneNumber, whose response decides the final
        // state. Turning the switch off only hides the account rows.
        is_create_user_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (!UIUtil.isFastDoubleClick()) {
					boolean isCheck = is_create_user_switch.isChecked();
					if(isCheck){
						String phone = mEtTel.getText().toString().trim();
						if(!CheckInput.isMobileNO(phone)){
							ToastUtil.showS(context,"请输入11位手机号码");
							is_create_user_switch.setChecked(false);//关闭用户账号开关
						}else{
							checkPhoneNumber(phone,is_create_user_switch);
						}
					}else{
						showLayoutBySwitch(is_create_user_switch);
					}
				}
            }
        });
	}
	//获取星座
	public  void getConstellation(String datestr) {
		// Sets the constellation text and code from a yyyy-MM-dd string. The edge-day array is
		// indexed by 0-based month: a day earlier than that month's edge belongs to the previous
		// month's sign. The item, code and edge-day arrays must share this month indexing.
		int[] constellationEdgeDay = getResources().getIntArray(R.array.constellation_edgeday);
		String[] constellationArr = getResources().getStringArray(R.array.constellation_item);
		String[] constellationCode = getResources().getStringArray(R.array.constellation_code);
		// SimpleDateFormat is lenient by default, so an out-of-range date such as "1990-13-01"
		// rolls over to January 1991 instead of failing; only an unparseable string reaches the
		// catch, leaving the fields unchanged.
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sim.parse(datestr);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			// For a January day below edge entry 0, month becomes -1; the else branch below wraps
			// that to index 11.
			if(day < constellationEdgeDay[month]){
				month = month-1;
			}
			if(month>=0){
				tv_constellation.setText(constellationArr[month]);
                tv_constellation.setTag(constellationCode[month]);
			}else{
				tv_constellation.setText(constellationArr[11]);
                tv_constellation.setTag(constellationCode[11]);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes clicks by view id after the base class has handled the click; taps that
	 * UIUtil.isFastDoubleClick reports as fast repeats are ignored.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!UIUtil.isFastDoubleClick()) {
			switch (v.getId()) {
				// The native-place picker is given a HousingRule of type 1. It answers request
				// 1102 with the custom result code 1103, which onActivityResult handles outside
				// the RESULT_OK branch.
				case R.id.ll_act_basic_infor_native_place:
					HousingRule item2 = new HousingRule();
					item2.setType(1);
					startActivityForResult(
							new Intent(context, StudentSpecialPlaceValueActivity.class)
									.putExtra("item", item2)
									.putExtra("title","请选择籍贯")
							,1102);
					break;
				case R.id.ll_act_basic_infor_politicalStatus:
					showSelectDialog(4,mTvPoliticalStatus);
					break;
				case R.id.ll_constellation:
				case R.id.tv_constellation:
					showSelectDialog(R.array.constellation_item,R.array.constellation_code,tv_constellation);
					break;
				case R.id.ll_zodiac:
				case R.id.tv_zodiac:
					showSelectDialog(R.array.zodiac_item,R.array.zodiac_code,tv_zodiac);
					break;
				// Only single-photo selection is allowed; the result returns under REQUEST_MEDIA
				// and then passes through PortraitActivity before reaching HEADREQUEST.
				case R.id.ll_act_basic_infor_image:
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(false)
							.build();
					if (options != null) {
						MediaPickerActivity.open(this, REQUEST_MEDIA, options);
					}
					break;
				case R.id.civ_act_basic_infor_image:
					String path = "";
					if (portraitFile != null) {
						path = "file://" + portraitFile.getAbsolutePath();
					} else {
						path = largeUrl;
					}
					Uri uri = Uri.parse(path);
					Intent pintent = new Intent(context, PhotoActivity.class);
					pintent.putExtra("photo", uri);
					startActivity(pintent);
					break;
				case R.id.ll_act_basic_infor_sex:
					Intent sexintent = new Intent(context, SexSelectActivity.class);
					sexintent.putExtra("REQUESTFROM", 100);
					startActivityForResult(sexintent, SEXREQUEST);
					break;
				case R.id.ll_act_basic_infor_birthday:
					showDateSelecterBeforeNow(mTvBirthday);
					
					break;
				case R.id.ll_act_basic_infor_nation:
					showSelectCountry(mTvNation);
					break;
				case R.id.ll_act_basic_infor_peoples:
					showSelectDialog(2, mTvPeoples);
					break;
				case R.id.ll_act_basic_infor_maritalStatus:
					showSelectDialog(13,mTvMaritalStatus);
					break;
				case R.id.ll_act_basic_infor_bloodtype:
					showSelectDialog(R.array.blood_item,R.array.blood_code,mTvBloodType);
					break;
				case R.id.ll_act_basic_infor_beginTime:
					showDateSelecterBeforeNow(mTvBeginTime);
					break;
				case R.id.ll_act_basic_infor_departmentId:
					Intent selectIntent = new Intent(context,OrgSelectActivity.class);
					selectIntent.putExtra("collegeId", collegeId);
					selectIntent.putExtra("parentId", "");
					startActivityForResult(selectIntent, SELECTORG_REQUEST);
					break;
				// Job title uses type 0 and job name uses type 1. Each has its own request code,
				// so onActivityResult writes the chosen post into the right TextView.
				case R.id.ll_act_basic_infor_jobTitle:
					Intent jobtitle = new Intent(context,PostSelectActivity.class);
					jobtitle.putExtra("type", 0);
					startActivityForResult(jobtitle, PostSelectActivity.JOBTITLE_SELECT_REQUEST);
					break;
				case R.id.ll_act_basic_infor_jobName:
					Intent jobname = new Intent(context,PostSelectActivity.class);
					jobname.putExtra("type", 1);
					startActivityForResult(jobname, PostSelectActivity.JOBNAME_SELECT_REQUEST);
					break;
				case R.id.ll_act_basic_infor_employeeStatus:
					showSelectDialog(7,mTvEmployeeStatus);
					break;
				case R.id.ll_act_basic_infor_employeeType:
					showSelectDialog(8,mTvEmployeeType);
					break;
				case R.id.ll_act_basic_infor_employeeTitle:
					showSelectDialog(29,mTvEmployeeTitle);
					break;

				// The save action in the title bar, which is hidden in the read-only mode set by
				// initData.
				case R.id.tv_titlebar_right:
					validate();
					break;

				default:
					break;
			}
		}
	}

    /**
     * Checks in order and stops at the first failure: network, non-empty name and then, only when
     * isValidatePhone is true, non-empty mobile, mobile format, and ID format when an ID is
     * entered. If every check passes it continues with uploadPortraitPic.
     */
    private void validate() {
        if(NetworkState.hasInternet(this)){
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                showCustomToast("姓名不能为空");
                return;
            }
        	if(isValidatePhone){
                if("".equals(mEtTel.getText().toString().trim())){
                    showCustomToast("手机号码不能为空");
                    return;
                }
                // The non-empty test always passes here, because an empty phone has already
                // returned above.
                if(!"".equals(mEtTel.getText().toString().trim()) && !CheckInput.isMobileNO(mEtTel.getText().toString().trim())){
                    showCustomToast("手机号码格式不正确");
                    return;
                }
                if(!"".equals(mEtID.getText().toString().trim()) && !CheckInput.isIDNumber(mEtID.getText().toString().trim())){
                    showCustomToast("身份证号格式不正确");
                    return;
                }
        	}
            uploadPortraitPic();
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Saves in two steps. With a pending portraitFile, it uploads the file as multipart, takes the
     * small and large URLs from the first returned item, deletes the local file and then saves; if
     * the upload fails, nothing is saved. Without a file it saves straight away with the current
     * URLs.
     */
    public void uploadPortraitPic() {
        RequestParams params = HttpTools.getRequestParams();
        params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (portraitFile!=null){
	        params.addBodyParameter("images", portraitFile);
	        params.addBodyParameter("descriptions", "employee portrait");
	        LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());
        
	        showProcess();
	        HttpUtils http = HttpTools.getHttpUtils();
	        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params,
	                new RequestCallBack<String>() {
	                    @Override
	                    public void onStart() {
	                        setProcessMsg("上传头像");
	                    }
	
	                    @Override
	                    public void onLoading(long total, long current, boolean isUploading) {
	                    }
	
	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                        String result = responseInfo.result;
	                        JSONObject obj;
	                        try {
	                            obj = new JSONObject(result);
	                            Log.i("info", "upload portrait->" + obj.toString());
	                            if (obj.optInt("code") == 200) {
	                                JSONArray potrait = obj.getJSONArray("result");
	                                List<ImageContainer> po = JSONBuilder.getBuilder().jsonToObjects(potrait.toString(), ImageContainer.class);
	                                // Only the first entry of the result array is used, for both
	                                // sizes.
	                                imageUrl = po.get(0).getSmall().getUrl();
	                                largeUrl = po.get(0).getLarge().getUrl();
	                                bitmap = null;
	                                // The file is deleted and the reference cleared, so a retry
	                                // after a failed save does not upload again, and the avatar
	                                // viewer falls back to largeUrl.
	                                portraitFile.delete();
	                                portraitFile = null;
	                                stopProcess();
							        // Same rule as the no-file branch: a bean with an id other
							        // than null or "-1" is updated, anything else is inserted.
							        if(mBean != null && mBean.getId() != null && !mBean.getId().equals("-1")){
	                                    doUpdate(mBean);
	                                }else{
	                                    doInfoSubmit();
	                                }
	                            }else{
	                            	stopProcess();
	                                showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
	                            }
	                        } catch (JSONException e) {
	                        	stopProcess();
	                        	showCustomToast("头像上传失败");
	                            e.printStackTrace();
	                        }
	
	                    }
	
	                    @Override
	                    public void onFailure(HttpException error, String msg) {
	                        stopProcess();
	                        showCustomToast("头像上传失败,稍后请重试");
	                    }
	                });
        }else{
            if (mBean!=null && mBean.getId()!=null && !mBean.getId().equals("-1")){
                doUpdate(mBean);
            }else{
                doInfoSubmit();
            }
        }
        
    }

    /**
     * Builds a fresh bean from the views, discarding the previous mBean, and POSTs it as JSON to
     * insertEmployee. Each selector sends its tag, or "" when nothing was chosen. On code 200 the
     * server's record replaces mBean, the listener is notified and the screen finishes with
     * RESULT_OK.
     */
    private void doInfoSubmit(){
		showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        mBean = new OrganEmployeeBean();
        mBean.setCollegeId(collegeId);
        mBean.setName(mEtName.getText().toString().trim());
        mBean.setImageUrl(imageUrl);
        mBean.setLargeImageUrl(largeUrl);
        if (mTvEmployeeStatus.getTag()!=null) {
        	 mBean.setEmployeeStatus(mTvEmployeeStatus.getTag().toString());
		}else {
			mBean.setEmployeeStatus("");
		}
        if (mTvEmployeeType.getTag()!=null) {
			mBean.setEmployeeType(mTvEmployeeType.getTag().toString());
		}else {
			mBean.setEmployeeType("");
		}
	    if (mTvBloodType.getTag()!=null) {
			mBean.setBloodType(mTvBloodType.getTag().toString());
		}else {
			mBean.setBloodType("");
		}
		if (tv_constellation.getTag()!=null) {
			mBean.setConstellation(tv_constellation.getTag().toString());
		}else {
			mBean.setConstellation("");
		}
		if (tv_zodiac.getTag()!=null) {
			mBean.setZodiac(tv_zodiac.getTag().toString());
		}else {
			mBean.setZodiac("");
		}
		mBean.setNickname(et_nickName.getText().toString());
		// A department tag of "-1" counts as no department. For a new record the department id and
		// the old organization id are set to the same value.
		if(mTvDepartMentId.getTag()!=null && !"-1".equals(mTvDepartMentId.getTag())){
        	mBean.setDepartmentId(mTvDepartMentId.getTag().toString());
			mBean.setOldOrganizationId(mTvDepartMentId.getTag().toString());
        }else{
        	mBean.setDepartmentId("");
			mBean.setOldOrganizationId("");
        }
        
        if (mTvEmployeeTitle.getTag()!=null) {
			// The title tag has to be an integer string, since it goes through Integer.parseInt;
			// no selection sends 0.
			mBean.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		}else {
			mBean.setEmployeeTitle(0);
		}
        mBean.setProfessionalEmphasis(mEtEmployeeProfessionalDirect.getText().toString());
        mBean.setEmployeeCode(mEtEmployeeCode.getText().toString());
        //判断是否要设置岗位name和岗位code
        if(!TextUtils.isEmpty(mTvJobTitle.getText().toString())){
        	// A non-empty post title relies on its tag having been set along with the text, either
        	// in setViewValues or by the post picker result.
        	mBean.setJobTitleCode(mTvJobTitle.getTag().toString());
        }else{
        	mBean.setJobTitleCode("");
        }
        if(!TextUtils.isEmpty(mTvJobName.getText().toString())){
        	mBean.setJobNameCode(mTvJobName.getTag().toString());
        }else{
        	mBean.setJobNameCode("");
        }
  
        mBean.setHeight(mEtHeight.getText().toString());
        mBean.setWeight(mEtWeight.getText().toString());
        // The sex tag is read without a null check.
        mBean.setSex(mIvSex.getTag().toString());
        mBean.setIdentityNo(mEtID.getText().toString());
        mBean.setBirthday(mTvBirthday.getText().toString());
        mBean.setBeginTime(mTvBeginTime.getText().toString());
        if (mTvMaritalStatus.getTag()!=null) {
        	mBean.setMaritalStatus(mTvMaritalStatus.getTag().toString());
		}else {
			mBean.setMaritalStatus("");
		}
        if (mTvPeoples.getTag()!=null) {
        	mBean.setPeoples(mTvPeoples.getTag().toString());
		}else {
			mBean.setPeoples("");
		}
        
        // The nation id is taken from the tag only when the text is non-empty; text without a tag
        // leaves the id untouched.
        if (!TextUtils.isEmpty(mTvNation.getText().toString())) {
			mBean.setNation(mTvNation.getText().toString());
			if (mTvNation.getTag() != null) {
				mBean.setNationId(mTvNation.getTag().toString());
			}
		} else {
			mBean.setNation("");
			mBean.setNationId("");
		}
        mBean.setNativePlace(mEtNativePlace.getText().toString());
        mBean.setTelephone(mEtTel.getText().toString().trim());
        mBean.setEmail(mEtEmail.getText().toString());
        if (mTvPoliticalStatus.getTag()!=null) {
        	mBean.setPoliticalStatus(mTvPoliticalStatus.getTag().toString());
		}else {
			mBean.setPoliticalStatus("");
		}
        mBean.setCreator(AppConstants.TOKENINFO.getUserId());
        // The order number is parsed as a double, so "6" is sent as 6.0 and an empty field as 0.0;
        // non-numeric text throws NumberFormatException.
        if (!"".equals(mEtOrderNum.getText().toString())){
            mBean.setOrderNum(Double.parseDouble(mEtOrderNum.getText().toString()));
        }else {
            mBean.setOrderNum(0.0);
        }
        mBean.setOfficial(isOfficial);
        mBean.setPostalCode(mEtPostcode.getText().toString());
        mBean.setRemark(mEtRemark.getText().toString());
        mBean.setAddress(mEtAddress.getText().toString());
	    mBean.setSalarNo(et_student_card_no.getText().toString());
	    mBean.setCardSerial(et_student_card_serial_no.getText().toString());
	    mBean.setHomePhone(et_home_telephone.getText().toString());
		/**
		 * 根据是否创建用户账号设置相关的参数
		 */
        if(is_create_user_switch.isChecked()){
            // With the switch on, createUser is set. A password is then required when no existing
            // user was linked, or when the linked user is still on an initial password; an empty
            // required password shows a toast and returns before any request is sent. For a linked
            // user whose password has changed, none is sent.
            mBean.setCreateUser(true);
            if(user != null){
                if(user.isInitPassword()){
                    String password = et_act_basic_infor_password_tv.getText().toString().trim();
                    if(TextUtils.isEmpty(password)){
                        ToastUtil.showS(context,"请设置初始密码");
                        return;
                    }
                    mBean.setInitPassword(password);
                }
            }else{
                String password = et_act_basic_infor_password_tv.getText().toString().trim();
                if(TextUtils.isEmpty(password)){
                    ToastUtil.showS(context,"请设置初始密码");
                    return;
                }
                mBean.setInitPassword(password);
            }
        }
		// The bean goes in the body as UTF-8 JSON produced by JSONBuilder, while tokenId and
		// collegeId still travel in the query string.
		params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mBean),"utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/orgMember/insertEmployee", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","add employee " +"**************************"+ responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            // getInt throws when code is missing; the catch then clears the
                            // progress without a toast.
                            if (obj.getInt("code") == 200) {
                                JSONObject employeeJson = obj.getJSONObject("body");
                                Log.i("info", "json->"+employeeJson);
                                //将服务器返回的教工信息转换
                                mBean = JSONBuilder.getBuilder().jsonToObject(employeeJson.toString(), OrganEmployeeBean.class);
                                stopProcess();
                                showCustomToast("添加教工成功");
                                if (listener!=null) {
									listener.getEmployee(mBean);
								}
                                Intent intent=new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }else{
                            	stopProcess();
                                showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                        	stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    	stopProcess();
                        showCustomToast("添加失败，请稍后重试..");
                    }
                });
    }


    /**
     * Uses the same field mapping as doInfoSubmit, but changes the given bean in place and sends
     * it with PUT to updateEmployee, setting lastModifier instead of creator and keeping the
     * loaded official flag. Both callers pass mBean, so the writes below that target mBean land on
     * the same object.
     */
    private void doUpdate(OrganEmployeeBean employee){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        employee.setCollegeId(collegeId);
        employee.setName(mEtName.getText().toString().trim());
        employee.setImageUrl(imageUrl);
        employee.setLargeImageUrl(largeUrl);
        if (mTvEmployeeStatus.getTag()!=null) {
        	employee.setEmployeeStatus(mTvEmployeeStatus.getTag().toString());
		}else {
			employee.setEmployeeStatus("");
		}
        if (mTvEmployeeType.getTag()!=null) {
        	employee.setEmployeeType(mTvEmployeeType.getTag().toString());
		}else {
			employee.setEmployeeType("");
		}
        if (mTvBloodType.getTag()!=null) {
        	employee.setBloodType(mTvBloodType.getTag().toString());
		}else {
			employee.setBloodType("");
		}
		if (tv_constellation.getTag()!=null) {
			mBean.setConstellation(tv_constellation.getTag().toString());
		}else {
			mBean.setConstellation("");
		}
		if (tv_zodiac.getTag()!=null) {
			mBean.setZodiac(tv_zodiac.getTag().toString());
		}else {
			mBean.setZodiac("");
		}
		mBean.setNickname(et_nickName.getText().toString());
        if(mTvDepartMentId.getTag()!=null  && !"-1".equals(mTvDepartMentId.getTag())){
        	employee.setDepartmentId(mTvDepartMentId.getTag().toString());
			// The old organization id is filled only when it is empty, so a value already present
			// survives a department change.
			if (employee.getOldOrganizationId()==null || "".equals(employee.getOldOrganizationId())){
				employee.setOldOrganizationId(mTvDepartMentId.getTag().toString());
			}
        }else{
        	employee.setDepartmentId("");
			employee.setOldOrganizationId("");
        }
       
        if (mTvEmployeeTitle.getTag()!=null) {
			employee.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		}else {
			employee.setEmployeeTitle(0);
		}
        employee.setProfessionalEmphasis(mEtEmployeeProfessionalDirect.getText().toString());
        employee.setEmployeeCode(mEtEmployeeCode.getText().toString());
        //判断是否要设置岗位name和岗位code
        if(!TextUtils.isEmpty(mTvJobTitle.getText().toString())){
        	employee.setJobTitleCode(mTvJobTitle.getTag().toString());
        }else{
        	employee.setJobTitleCode("");
        }
        if(!TextUtils.isEmpty(mTvJobName.getText().toString())){
        	employee.setJobNameCode(mTvJobName.getTag().toString());
        }else{
        	employee.setJobNameCode("");
        }

        employee.setSex(mIvSex.getTag().toString());
        employee.setIdentityNo(mEtID.getText().toString());
        employee.setBirthday(mTvBirthday.getText().toString());
        employee.setBeginTime(mTvBeginTime.getText().toString());
        if (mTvMaritalStatus.getTag()!=null) {
        	employee.setMaritalStatus(mTvMaritalStatus.getTag().toString());
		}else {
			employee.setMaritalStatus("");
		}
        if (mTvPeoples.getTag()!=null) {
        	employee.setPeoples(mTvPeoples.getTag().toString());
		}else {
			employee.setPeoples("");
		}
        if (!TextUtils.isEmpty(mTvNation.getText().toString())) {
			mBean.setNation(mTvNation.getText().toString());
			if (mTvNation.getTag() != null) {
				mBean.setNationId(mTvNation.getTag().toString());
			}
		} else {
			mBean.setNation("");
			mBean.setNationId("");
		}
        
        
        if (mTvEmployeeTitle.getTag()!=null) {
			employee.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		}else {
			employee.setEmployeeTitle(0);
		}
        employee.setHeight(mEtHeight.getText().toString());
        employee.setWeight(mEtWeight.getText().toString());
        employee.setNativePlace(mEtNativePlace.getText().toString());
        employee.setTelephone(mEtTel.getText().toString().trim());
        employee.setEmail(mEtEmail.getText().toString());
        if (mTvPoliticalStatus.getTag()!=null) {
        	employee.setPoliticalStatus(mTvPoliticalStatus.getTag().toString());
		}else {
			employee.setPoliticalStatus("");
		}
        employee.setLastModifier(AppConstants.TOKENINFO.getUserId());
        if (!"".equals(mEtOrderNum.getText().toString())){
            employee.setOrderNum(Double.parseDouble(mEtOrderNum.getText().toString()));
        }else {
        	employee.setOrderNum(0.0);
        }
        employee.setPostalCode(mEtPostcode.getText().toString());
        employee.setRemark(mEtRemark.getText().toString());
        employee.setAddress(mEtAddress.getText().toString());
	    employee.setSalarNo(et_student_card_no.getText().toString());
	    employee.setCardSerial(et_student_card_serial_no.getText().toString());
	    employee.setHomePhone(et_home_telephone.getText().toString());
		/**
		 * 根据是否创建用户账号设置相关的参数
		 */
        if(is_create_user_switch.isChecked()){
            // Same password rule as in doInfoSubmit: required for a new account, or for a linked
            // user who is still on an initial password; an empty required password stops the save
            // before any request.
            employee.setCreateUser(true);
            if(user != null){
                if(user.isInitPassword()){
                    String password = et_act_basic_infor_password_tv.getText().toString().trim();
                    if(TextUtils.isEmpty(password)){
                        ToastUtil.showS(context,"请设置初始密码");
                        return;
                    }
                    employee.setInitPassword(password);
                }
            }else{
                String password = et_act_basic_infor_password_tv.getText().toString().trim();
                if(TextUtils.isEmpty(password)){
                    ToastUtil.showS(context,"请设置初始密码");
                    return;
                }
                employee.setInitPassword(password);
            }
        }
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(employee),"utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/app/orgMember/updateEmployee", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","update employee " + "**************************"+ responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            // getInt throws when code is missing; the catch then clears the
                            // progress without a toast.
                            if (obj.getInt("code") == 200) {
                            	stopProcess();
                                showCustomToast("信息修改成功");
                                if (listener!=null) {
									// The listener receives the local mBean, because the update
									// response body is not parsed.
									listener.getEmployee(mBean);
								}
                                Intent intent=new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }else{
                            	stopProcess();
                                showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                        	stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    	stopProcess();
                        showCustomToast("修改失败，请稍后重试..");
                    }
                });
    }

	/**
	 * Picker results update the matching field. Only RESULT_OK results are processed by request
	 * code; the native-place picker is the exception and reports with result code 1103.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (RESULT_OK == resultCode) {
			String s;
			switch (requestCode) {	
			case SEXREQUEST:
				// The sex code arrives as a string and is parsed as an integer: 1 gives female
				// with tag "1", any other number gives male with tag "0".
				s = data.getExtras().get("KEY_SEXCODE").toString();
				if (Integer.parseInt(s) == 1) {
					mIvSex.setBackgroundResource(R.drawable.sexfemale);
					mIvSex.setTag("1");
				} else {
					mIvSex.setBackgroundResource(R.drawable.sexmale);
					mIvSex.setTag("0");
				}
				break;
			case HEADREQUEST:	
	        	// The bytes from PortraitActivity are decoded into a bitmap. If decoding succeeds,
	        	// the image is saved to a file through PictureManageUtil and shown at once, and
	        	// the upload waits until save. If decoding fails, nothing changes.
	        	byte[] bis=data.getByteArrayExtra(HEADCODE);
	        	bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
				if(bitmap!=null) {
						portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
					mCivImage.setImageBitmap(bitmap);
				}
				break;
				case REQUEST_MEDIA:
					// Only the first selected item is used, and only when it is a photo; its
					// original path goes to PortraitActivity, whose answer comes back under
					// HEADREQUEST.
					List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList != null) {
						if(mMediaSelectedList.get(0).isPhoto()){
							MediaItem mediaItem = mMediaSelectedList.get(0);
							String path = mediaItem.getPathOrigin(this);
							Intent intent = new Intent(this, PortraitActivity.class);
							intent.putExtra("path", path);
							startActivityForResult(intent, HEADREQUEST);
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
					// The organization name becomes the department text and its id the tag, which
					// submit reads.
					case SELECTORG_REQUEST:
						//返回的是机构
						String orgId = data.getStringExtra("orgId");
						String orgName = data.getStringExtra("orgName");
						mTvDepartMentId.setText(orgName);
						mTvDepartMentId.setTag(orgId);
						break;	
					// Both post pickers return postName and postCode; only the request code tells
					// title from name.
					case PostSelectActivity.JOBTITLE_SELECT_REQUEST:
						//岗位
						String name = data.getStringExtra("postName");
						String code = data.getStringExtra("postCode");
						mTvJobTitle.setText(name);
						mTvJobTitle.setTag(code); 
						break;
					case PostSelectActivity.JOBNAME_SELECT_REQUEST:
						//岗位
						String name1 = data.getStringExtra("postName");
						String code1 = data.getStringExtra("postCode");
						mTvJobName.setText(name1);
						mTvJobName.setTag(code1); 
						break;
				default:
					break;
			}
		}else if(requestCode==1102&&resultCode==1103){
			String gname =data.getStringExtra("gname");
			String name=data.getStringExtra("name");
			if(!TextUtils.isEmpty(name)){
				mEtNativePlace.setText(gname+name);
			}
		}
	}
	/**
	 * 检测手机号是否注册优圈
	 */
	private void checkPhoneNumber(final String phone, final ToggleButton toggleButton ){
		// Looks up an account by phone to decide the switch state. Code 200 with a body means an
		// existing user: the switch is turned off, user is stored and a dialog offers to link the
		// account. Code 200 without a body means a new account: the switch turns on and the
		// account and password fields are prefilled. Any other code, or a network failure, turns
		// the switch off. A JSON parse error leaves the switch as the click set it.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("phone", phone);
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/user/getByPhone", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if(obj.getInt("code")==200){
								if(obj.has("body")){
									String body = obj.getString("body");
									user = JSONBuilder.getBuilder().jsonToObject(body,User.class);
									toggleButton.setChecked(false);//关闭用户账号开关
									showLayoutBySwitch(toggleButton);
									new AlertView("提示", "该用户手机号" + phone + "已经注册优圈用户，是否直接关联认证?", "取消", new String[]{"确定"}, null, ApartmentTeacherBasicInforActivity.this,
											AlertView.Style.Alert, new OnItemClickListener() {
										@Override
										public void onItemClick(Object o, int position) {
											// Position -1 is the cancel button: the stored user is
											// discarded and the switch stays off. Position 0 is
											// the confirm button: the switch turns on, is locked
											// and the account fields are filled.
											switch (position) {
												case -1 :
													toggleButton.setChecked(false);//关闭用户账号开关
													showLayoutBySwitch(toggleButton);
													user = null;
													break;
												case 0 :
													toggleButton.setChecked(true);//开启用户账号开关
													toggleButton.setClickable(false);//toggleButton设置非点击状态
													showLayoutBySwitch(toggleButton);
													// A user still on an initial password has it shown
													// with the cursor at its end; a changed password
													// gets placeholder text and the field is disabled.
													if(user.isInitPassword()){
														et_act_basic_infor_account_tv.setText(phone);
														et_act_basic_infor_password_tv.setText(user.getInitialPassword());
														if(!TextUtils.isEmpty(user.getInitialPassword())){
															et_act_basic_infor_password_tv.setSelection(user.getInitialPassword().length());
														}
													}else{
														et_act_basic_infor_account_tv.setText(phone);
														et_act_basic_infor_password_tv.setText("用户已修改");
														et_act_basic_infor_password_tv.setEnabled(false);
													}
													break;
											}
										}
									}).show();
								}else{
									toggleButton.setChecked(true);
									showLayoutBySwitch(toggleButton);
									et_act_basic_infor_account_tv.setText(phone);
									// Prefills a fixed default initial password and places the
									// cursor after its six characters.
									et_act_basic_infor_password_tv.setText("000000");
									et_act_basic_infor_password_tv.setSelection(6);
								}
							}else{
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
	 * Shows the account, password and nickname rows only while the switch is checked. setChecked
	 * alone does not update them, so this is called after each change the code makes to the
	 * switch.
	 */
	private void showLayoutBySwitch(ToggleButton toggleButton){
		boolean isChecked = toggleButton.isChecked();
		if(isChecked){
			ll_act_basic_infor_account.setVisibility(View.VISIBLE);
			ll_act_basic_infor_password.setVisibility(View.VISIBLE);
			ll_nickName.setVisibility(View.VISIBLE);
		}else{
			ll_act_basic_infor_account.setVisibility(View.GONE);
			ll_act_basic_infor_password.setVisibility(View.GONE);
			ll_nickName.setVisibility(View.GONE);
		}
	}
}
