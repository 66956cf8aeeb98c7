/*
 * Shows and edits one teacher's profile for administrators: it loads the record, lets the user
 * change the fields, and saves it either as a new record or as an update. onCreate reads the
 * launch extras and wires the views. initData then picks one of three modes: a blank form, a form
 * filled from a passed bean whose id is "-1", or a form fetched from the server by id. Lookup
 * fields keep their display text in the view and their code in the view tag; doInfoSubmit and
 * doUpdate read the codes back from those tags. Saving runs validate, then uploadPortraitPic, then
 * either doInfoSubmit or doUpdate. A separate flow manages up to three face photos:
 * uploadFaceMemberPhotoFile, uploadFaceMemberPhoto, getFaceMemberPhoto and showPhotos.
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
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceStaticisListKotlinActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMemberPhoto;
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

public class TeacherBasicInforActivity extends NormalActivity
{
	private static String TAG = TeacherBasicInforActivity.class.getSimpleName();
	
	/**
	 * Holds the cropped portrait saved to a local file after HEADREQUEST. While it is non-null,
	 * saving first uploads it, and the portrait view previews it in place of imageUrl. A
	 * successful upload deletes the file and sets this back to null, so a later save does not
	 * upload it again.
	 */
	private File portraitFile = null;
	/**
	 * Request code for SexSelectActivity. Its result carries KEY_SEXCODE, which onActivityResult
	 * turns into the sex icon and the "0"/"1" tag on mIvSex.
	 */
	public static final int SEXREQUEST = 0;
	/**
	 * Request code for PortraitActivity. It is started only after a photo is picked with
	 * REQUEST_MEDIA, and it returns the cropped image as bytes under HEADCODE.
	 */
	private static final int HEADREQUEST = 2;
	/**
	 * Extra key that PortraitActivity uses to return the cropped portrait bytes, which are decoded
	 * in the HEADREQUEST branch.
	 */
	private static final String HEADCODE = "KEY_HEADCODE";
	/**
	 * Request code for OrgSelectActivity. The result writes orgId into the department view's tag
	 * and orgName into its text.
	 */
	public static final int SELECTORG_REQUEST = 101;
	/**
	 * 员工
	 */
	private OrganEmployeeBean mBean = null;
	private LinearLayout mLlName;
	private LinearLayout mLlImage;
	private LinearLayout mLlemployeeStatus;
	private LinearLayout mLlEmployeeType;
	private LinearLayout mLlDepartment;
	private LinearLayout mLlEmployeeCode;
	private LinearLayout mLlJobTitle;
	private LinearLayout mLlJobName;
	private LinearLayout mLlSex;
	private LinearLayout mLlIdentityNo;
	private LinearLayout mLlBirthday;
	private LinearLayout mLlNativePlace;
	private LinearLayout mLlBeginTime;
	private LinearLayout mLlMaritalStatus;
	private LinearLayout mLlPoliticalStatus;
	private LinearLayout mLlPeoples;
	private LinearLayout mLlNation;
	private LinearLayout mLlTel;
	private LinearLayout ll_constellation;
	private LinearLayout ll_act_basic_infor_account;
	private LinearLayout ll_act_basic_infor_password;
	private TextView phoneValidateText;
	/**
	 * 从相册选择头像图片的返回码
	 */
	private static final int REQUEST_MEDIA = 100;
	private CircleImageView mCivImage;
	private LinearLayout mLlEmloyeeTitle;
	private LinearLayout mLlEmployeeProfessionalDirect;
	private TextView mTvSave;
	
	/**
	 * 基本信息
	 */
	private TextView mTvEmployeeStatus;
	private TextView mTvEmployeeType;
	private ImageView mIvSex;
	private TextView mTvDepartMentId;
	private TextView mTvBirthday;
	private TextView mTvMaritalStatus;
	private TextView mTvPoliticalStatus;
	private TextView mTvPeoples;
	private TextView tv_constellation;
	private TextView mTvBeginTime;
	private EditText mEtAddress;

	private TextView mTvEmployeeTitle;
	private EditText mEtEmployeeProfessionalDirect;
	/**
	 * 职称
	 */
	private TextView mTvJobTitle;
	/**
	 * 职务
	 */
	private TextView mTvJobName;
	/**
	 * 是否校验手机号
	 */
	private boolean isValidatePhone = true;

	/**
	 * 是否只读
	 */
	private boolean isSaveButtonVisible = true;

	private TextView et_act_basic_infor_account_tv;
	private EditText et_act_basic_infor_password_tv;

	/**
	 * 是否正式
	 */
	private boolean isOfficial = true;

	private EditText mEtID;

	private TextView mTvBloodType;
	private LinearLayout mLlBloodType;

	private LinearLayout ll_zodiac;
	private TextView tv_zodiac;

	private EditText mEtName;

	private EditText mEtEmail;

	private EditText mEtTel;

	private EditText mEtOrderNum;
	private TextView mTvNation;
	private EditText mEtEmployeeCode;
	private EditText mEtHeight;
	private EditText mEtWeight;
	private EditText mEtPostcode;
	private EditText mEtRemark;

	/**
	 * Create-account switch. A click turns it on only after checkPhoneNumber approves the number.
	 * Once an account exists it is made unclickable, and clearing the phone field turns it off and
	 * makes it clickable again.
	 */
	private ToggleButton is_create_user_switch;

	private EditText et_student_card_no;

	private EditText et_student_card_serial_no;

	private EditText et_home_telephone;

	/** 院校ID **/
	private String collegeId;
	/** 修改时的ID **/
	private String memberId;
	/** 添加或修改教工后的回调 **/
	private static AddEmployeeListener listener;

	/**
	 * Nation records from getCountryData. showSelectCountry offers choices only when this list is
	 * non-empty.
	 */
	private List<Nation> countrylist = new ArrayList<Nation>();
	/**
	 * Nation names shown in the selection dialog. Index i matches codes[i] and countrylist.get(i);
	 * the arrays are rebuilt together when the list loads.
	 */
	private String[] names = new String[1];
	/**
	 * Nation ids as strings, parallel to names, so the dialog can place the chosen id on the
	 * nation view's tag.
	 */
	private String[] codes = new String[1];
	private TextView mEtNativePlace;
	/**
	 * Small portrait URL. It is set from the loaded record or from the media upload response and
	 * written into the bean on save. uploadFaceMemberPhotoFile also overwrites it with the face
	 * photo's small URL.
	 */
	private String imageUrl;
	/**
	 * Large portrait URL. setViewValues falls back to imageUrl when the record has no large URL.
	 */
	private String largeUrl;
	private LinearLayout ll_nickName;

	private EditText et_nickName;

	/**
	 * Existing platform user found by checkPhoneNumber for the entered phone, or null. On save, a
	 * user whose isInitPassword is false needs no initial password; every other case with the
	 * switch on does.
	 */
	private User user;

	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private TextView delete_image1;
	private TextView delete_image2;
	private TextView delete_image3;
	private TextView bottom_textView1;
	private TextView bottom_textView2;
	private TextView bottom_textView3;
	/**
	 * Face photos for this member in server order. Index i is shown in slot i by showPhotos, and
	 * deleteFaceMemberPhoto removes by that same index.
	 */
	private List<FaceMemberPhoto> faceMemberPhotos = new ArrayList<>();

	/**
	 * Reads the launch extras before findView, because findView uses isValidatePhone to show or
	 * hide the phone hint. Wires the listeners before initData fills any field, so text set during
	 * initData already reaches the watchers. The nation list request starts in parallel with the
	 * record load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.activity_basic_information);

		// The phone-validation flag defaults to true, so a caller that omits the extra gets
		// mandatory phone checks in validate.
		isValidatePhone = getIntent()
				.getBooleanExtra("isvilidatephone", true);
		isOfficial = getIntent().getBooleanExtra("official",true);
		// The bean may be null. initData then falls back to memberId, and if that is empty too the
		// screen acts as a blank add form.
		mBean = (OrganEmployeeBean) getIntent().getSerializableExtra("OrganEmployeeBean");
		collegeId = getIntent().getStringExtra("collegeId");
		memberId = getIntent().getStringExtra("memberId");

		findView();
		addListener();
		getCountryData();
		initData();

	}

	/**
	 * Sets the title and save label, applies read-only mode, presets the department from extras,
	 * and chooses how to fill the form. If the bean's id is "-1" the passed bean is shown as is;
	 * any other id, or only a memberId, triggers getData and getFaceMemberPhoto; with neither, the
	 * form stays empty.
	 */
	private void initData()
	{

		setTitle("教工基本信息");
		setRightTitle("保存");
		//判断是否隐藏保存按钮
		isSaveButtonVisible = getIntent().getBooleanExtra(
				"isSaveButtonVisible", true);
		// When the caller hides the save button, most inputs are disabled or made unclickable so
		// the screen becomes a viewer. Layout rows are blocked with setClickable, and text fields
		// with setEnabled.
		if(isSaveButtonVisible){
			mTvSave.setVisibility(View.VISIBLE);
		}else{
			mTvSave.setVisibility(View.GONE);
			mEtOrderNum.setEnabled(false);
			mEtName.setEnabled(false);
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
			is_create_user_switch.setClickable(false);
			et_act_basic_infor_password_tv.setEnabled(false);
		}

		// A department preset needs both the id and the name to be non-empty. For example, inorg
		// "12" with inorgName empty leaves the department blank. Because addListener has already
		// run, on the blank add form this setText fires the department watcher, which fetches the
		// next order number.
		String inorg = getIntent().getStringExtra("inorg");
		String inorgName = getIntent().getStringExtra("inorgName");
		if (null != inorgName && !"".equals(inorgName) && null != inorg
				&& !"".equals(inorg))
		{
			mTvDepartMentId.setTag(inorg);
			mTvDepartMentId.setText(inorgName);
		}

		if (mBean != null)
		{
			// 判断进来的按钮是直接添教工还是编辑教工
			if (mBean.getId().equals("-1"))
			{
				// A bean with id "-1" is a new record prefilled by the caller, so its values go
				// straight into the views with no server fetch and no face photos.
				setViewValues();
			} else
			{
				// Both requests run at the same time and each drives its own progress dialog.
				// getData replaces mBean with the server copy when it returns.
				getData();
				getFaceMemberPhoto();
			}

		} else if(!TextUtils.isEmpty(memberId)){
			//只传入了成员ID，按ID加载教工信息
			mBean = new OrganEmployeeBean();
			// Builds a stub bean that carries only the id, so getData and getFaceMemberPhoto can
			// read mBean.getId(); getData then replaces it with the full record.
			mBean.setId(memberId);
			getData();
			getFaceMemberPhoto();
		}
	}

	/**
	 * Stores the callback statically, so it outlives this activity instance and is seen by every
	 * later instance until replaced. doInfoSubmit and doUpdate call it with the saved bean just
	 * before finishing.
	 */
	public static void setAddEmployeeListener(AddEmployeeListener mListener)
	{
		listener = mListener;
	}

	/**
	 * 获取组织内的最大排序号
	 */
	private void getMaxOrderNum(String parentId)
	{
		// Asks the server for the highest order number among employees of one organization and
		// puts that value plus one into the order field. Only the department watcher on the blank
		// add form calls it. For example, a body of 7 shows "8". A missing body reads as 0 through
		// optInt, which shows "1".
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());

		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("orgId", parentId);
		// Uses the same memberType value as the face photo calls, so the lookup stays within the
		// same member kind.
		params.addQueryStringParameter("memberType", "1");

		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getMemberMaxOrderNum", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.d("info", "get member max ordernum " + responseInfo.result);
						JSONObject obj;
						try
						{
							obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							if (obj.optInt("code") == 200)
							{
								int maxordernum = obj.optInt("body");
								mEtOrderNum.setText(""
										+ (maxordernum + 1));
								stopProcess();

							} else
							{
								stopProcess();
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e)
						{
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						stopProcess();
						showCustomToast("获取最大排序号失败");
					}
				});

	}


	/**
	 * 得到国家列表的数据
	 */
	private void getCountryData()
	{
		// Loads all nations once per screen, and only when a network is available. On success it
		// refills countrylist and rebuilds names and codes at the new size. An empty or unparsable
		// body leaves the earlier one-slot arrays, and showSelectCountry then refuses to open the
		// dialog.
		if (NetworkState.hasInternet(this))
		{
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/college/getAllNation",
					params, new RequestCallBack<Object>()
					{
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo)
						{
							String result = responseInfo.result.toString();
							JSONObject object = null;
							try
							{
								object = new JSONObject(result);
								if (object.optInt("code") == 200)
								{
									JSONArray obj = object.getJSONArray("body");
									List<Nation> tmplist = JSONBuilder.getBuilder()
											.jsonToObjects(obj.toString(), Nation.class);
									stopProcess();
									// A null or empty result keeps the previous list, so a failed
									// refresh never clears choices already loaded.
									if (null != tmplist && tmplist.size() > 0)
									{
										countrylist.clear();
										countrylist.addAll(tmplist);

										names = new String[countrylist.size()];
										codes = new String[countrylist.size()];
										for (int i = 0; i < countrylist.size(); i++)
										{
											names[i] = countrylist.get(i).getName();
											// Appending an empty string turns the id into text,
											// because the selection dialog takes codes as strings.
											codes[i] = countrylist.get(i).getId() + "";
										}
									}

								} else
								{
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s)
						{
							showCustomToast("获取国家数据失败,稍后请重试");
						}
					});
		}

	}

	/**
	 * 选择国家
	 */
	private void showSelectCountry(TextView textView)
	{
		// Guards on countrylist rather than on names, because names starts as a one-element array
		// holding null before any load.
		if (null != countrylist && countrylist.size() > 0)
		{
			showSelectDialog(names, codes, textView);
		} else
		{
			showCustomToast("不存在可选的国家");
		}
	}

	/**
	 * Fetches the full record for mBean's id, replaces mBean with the parsed body and then fills
	 * the views. A non-200 code shows the server's code and message. A parse error or network
	 * failure leaves the form as it was.
	 */
	private void getData()
	{
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		// mBean must be non-null here; initData only calls this after it has set or built mBean.
		params.addQueryStringParameter("employeeId", mBean.getId());

		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getEmployee", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{

					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading)
					{

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.d("info", "get employee info" + responseInfo.result);
						JSONObject obj;
						try
						{
							obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							if (obj.optInt("code") == 200)
							{
								JSONObject body = obj.getJSONObject("body");
								// From this point mBean is the server's object, so later saves
								// send its fields, including ones this screen never shows.
								mBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), OrganEmployeeBean.class);

								setViewValues();
								stopProcess();

							} else
							{
								stopProcess();
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e)
						{
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});

	}

	/**
	 * Fetches this member's face photos, replaces faceMemberPhotos with them and redraws the three
	 * slots. A null parse result leaves the list and slots unchanged. It is also called after each
	 * successful photo upload to pick up the new entry.
	 */
	private void getFaceMemberPhoto()
	{
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberType", "1");
		params.addQueryStringParameter("memberId", mBean.getId());
		showProcess();

		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/face/member/photo/photos", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.d("info", "get employee info" + responseInfo.result);
						JSONObject obj;
						try
						{
							obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							if (obj.optInt("code") == 200)
							{
								stopProcess();
								List<FaceMemberPhoto> photos = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"),FaceMemberPhoto.class);
								// Clearing before addAll keeps list index i equal to the slot
								// showPhotos draws, which deleteFaceMemberPhoto depends on.
								if(photos != null){
									faceMemberPhotos.clear();
									faceMemberPhotos.addAll(photos);
									showPhotos();
								}
							} else
							{
								stopProcess();
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e)
						{
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});

	}

	/**
	 * Draws exactly three slots from faceMemberPhotos. A slot shows a photo and its delete button
	 * only when the entry at that index exists and has a non-empty URL. Otherwise it shows the
	 * placeholder drawable and its hint text. For example, with two photos, slots 0 and 1 show
	 * images and slot 2 shows the placeholder. Entries past index 2 are never drawn.
	 */
	private void showPhotos(){
		for(int i =0;i<3;i++){
			if(i < faceMemberPhotos.size()){
				FaceMemberPhoto faceMemberPhoto = faceMemberPhotos.get(i);
				switch (i){
					case 0:
						if(faceMemberPhoto != null && !TextUtils.isEmpty(faceMemberPhoto.getPhotoUrl())){
							ImageLoader.getInstance().displayImage(faceMemberPhoto.getPhotoUrl(),imageView1);
							// The delete button carries the photo object as its tag, so its click
							// handler knows which server id to delete.
							delete_image1.setTag(faceMemberPhoto);
							delete_image1.setVisibility(View.VISIBLE);
							bottom_textView1.setVisibility(View.GONE);
						}else{
							// Any stale delete tag from an earlier photo stays set, but the button
							// is hidden, so it cannot be tapped.
							ImageLoader.getInstance().displayImage("drawable://2130838302",imageView1);
							delete_image1.setVisibility(View.GONE);
							bottom_textView1.setVisibility(View.VISIBLE);
						}
						break;
					case 1:
						if(faceMemberPhoto != null && !TextUtils.isEmpty(faceMemberPhoto.getPhotoUrl())){
							ImageLoader.getInstance().displayImage(faceMemberPhoto.getPhotoUrl(),imageView2);
							delete_image2.setTag(faceMemberPhoto);
							delete_image2.setVisibility(View.VISIBLE);
							bottom_textView2.setVisibility(View.GONE);
						}else{
							ImageLoader.getInstance().displayImage("drawable://2130838302",imageView2);
							delete_image2.setVisibility(View.GONE);
							bottom_textView2.setVisibility(View.VISIBLE);
						}
						break;
					case 2:
						if(faceMemberPhoto != null && !TextUtils.isEmpty(faceMemberPhoto.getPhotoUrl())){
							ImageLoader.getInstance().displayImage(faceMemberPhoto.getPhotoUrl(),imageView3);
							delete_image3.setTag(faceMemberPhoto);
							delete_image3.setVisibility(View.VISIBLE);
							bottom_textView3.setVisibility(View.GONE);
						}else{
							ImageLoader.getInstance().displayImage("drawable://2130838302",imageView3);
							delete_image3.setVisibility(View.GONE);
							bottom_textView3.setVisibility(View.VISIBLE);
						}
						break;
				}
			}else{
				switch (i){
					case 0:
						ImageLoader.getInstance().displayImage("drawable://2130838302",imageView1);
						delete_image1.setVisibility(View.GONE);
						bottom_textView1.setVisibility(View.VISIBLE);
						break;
					case 1:
						ImageLoader.getInstance().displayImage("drawable://2130838302",imageView2);
						delete_image2.setVisibility(View.GONE);
						bottom_textView2.setVisibility(View.VISIBLE);
						break;
					case 2:
						ImageLoader.getInstance().displayImage("drawable://2130838302",imageView3);
						delete_image3.setVisibility(View.GONE);
						bottom_textView3.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}

	/**
	 * Deletes one face photo on the server by id. On a 200 code it removes index position from the
	 * local list, redraws the slots and broadcasts a change, with no refetch. position must be the
	 * slot the photo was drawn in, which is valid because showPhotos maps list index i to slot i.
	 */
	private void deleteFaceMemberPhoto(String MemberPhotoId,final int position){
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", MemberPhotoId);

		http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/app/face/member/photo/delete", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.d("info", "get employee info" + responseInfo.result);
						JSONObject obj;
						try
						{
							obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							if (obj.optInt("code") == 200)
							{
								stopProcess();
								showCustomToast("删除成功");
								// Removing by index shifts the later photos down one place. The
								// redraw that follows moves them into the lower slots, keeping
								// list and slots aligned.
								faceMemberPhotos.remove(position);
								showPhotos();
								// Broadcasts the face member update action so that screens
								// registered for it can refresh; the upload path sends the same
								// action.
								Intent intent = new Intent();
								intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
								sendBroadcast(intent);
							} else
							{
								stopProcess();
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e)
						{
							stopProcess();
							e.printStackTrace();
							showCustomToast("删除失败");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						stopProcess();
						showCustomToast("删除失败");
					}
				});

	}

	/**
	 * Registers an already uploaded image URL as a face photo for this member. On success it
	 * broadcasts the change and calls getFaceMemberPhoto, so the slots reflect the server's list
	 * rather than a local guess.
	 */
	private void uploadFaceMemberPhoto(String photoUrl){
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberType", "1");
		params.addQueryStringParameter("memberId", mBean.getId());
		params.addQueryStringParameter("photoUrl", photoUrl);
		// The progress dialog is shown again here because uploadFaceMemberPhotoFile stops its own
		// dialog before calling this method.
		showProcess();
		setProcessMsg("上传附件信息");
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/face/member/photo/add", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.d("info", "uploadFaceMemberPhoto" + responseInfo.result);
						JSONObject obj;
						try
						{
							obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + obj.optInt("code"));
							if (obj.optInt("code") == 200)
							{
								stopProcess();
								showCustomToast("上传成功");
								Intent intent = new Intent();
								intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
								sendBroadcast(intent);
								getFaceMemberPhoto();
							} else
							{
								stopProcess();
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e)
						{
							stopProcess();
							e.printStackTrace();
							showCustomToast("传失败");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						stopProcess();
						showCustomToast("传失败");
					}
				});

	}

	/**
	 * 上传采集照文件
	 */
	public void uploadFaceMemberPhotoFile(File imageFile)
	{
		// A null bean means no record exists to attach the photo to, so the upload is refused. On
		// the blank add form this check fails until a record is loaded.
		if (mBean == null)
		{
			showCustomToast("请先保存教工信息");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Sends the picked file to the media upload service as multipart. The response's first
		// entry provides the small URL passed to uploadFaceMemberPhoto.
		params.addBodyParameter("images", imageFile);
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image",
				params, new RequestCallBack<String>()
				{
					@Override
					public void onStart()
					{
						setProcessMsg("上传采集照");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading)
					{
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo)
					{
						String result = responseInfo.result;
						try
						{
							JSONObject obj = new JSONObject(result);
							Log.i("info", "uploadFaceMemberPhotoFile->" + obj.toString());
							if (obj.optInt("code") == 200)
							{
								JSONArray potrait = obj
										.getJSONArray("result");
								List<ImageContainer> po = JSONBuilder
										.getBuilder().jsonToObjects(
												potrait.toString(),
												ImageContainer.class);
								// Only the first returned image is used. The portrait fields
								// imageUrl and largeUrl are reused for the face photo, so a later
								// profile save without a new portrait sends these URLs as the
								// portrait.
								imageUrl = po.get(0).getSmall()
										.getUrl();
								largeUrl = po.get(0).getLarge()
										.getUrl();
								stopProcess();
								uploadFaceMemberPhoto(imageUrl);

							} else
							{
								stopProcess();
								showCustomToast(obj
										.optInt("code")
										+ " : "
										+ obj.optString("message"));
							}
						} catch (JSONException e)
						{
							stopProcess();
							showCustomToast("采集照上传失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error,
										  String msg)
					{
						stopProcess();
						showCustomToast("采集照上传失败,稍后请重试");
					}
				});
	}

	/**
	 * Copies mBean into the views. Lookup codes go through transValue, and plain values are set
	 * directly. For the account section, an existing account locks the switch and shows either the
	 * initial password or a notice that the user changed it. Card number, card serial and home
	 * phone are filled only when non-empty, so existing field text is kept otherwise.
	 */
	private void setViewValues()
	{
		mEtOrderNum.setText((mBean.getOrderNum() != null) ? mBean
				.getOrderNum() + "" : "");
		mEtName.setText(mBean.getName());

		imageUrl = mBean.getImageUrl();
		// When the record has no large URL, the small one is reused, so imageUrl and largeUrl are
		// both non-empty whenever the record has a portrait.
		largeUrl = TextUtils.isEmpty(mBean.getLargeImageUrl()
		) ? imageUrl : mBean.getLargeImageUrl();
		ImageLoader.getInstance().displayImage(
				imageUrl, mCivImage,
				App.getPortraitImageLoaderDisplayOpition());
		// The first argument of each transValue call matches the showSelectDialog call for that
		// field in onClick. Each field therefore uses one key both for showing a stored code and
		// for editing it.
		transValue(7, mTvEmployeeStatus, mBean.getEmployeeStatus());

		transValue(8, mTvEmployeeType, mBean.getEmployeeType());
		// Appending an empty string turns the employee title into text; the save path parses it
		// back with Integer.parseInt from the tag.
		transValue(29, mTvEmployeeTitle, mBean.getEmployeeTitle() + "");
		transValue(13, mTvMaritalStatus, mBean.getMaritalStatus());
		transValue(4, mTvPoliticalStatus, mBean.getPoliticalStatus());
		transValue(2, mTvPeoples, mBean.getPeoples());
		transValue(R.array.blood_item, R.array.blood_code, mTvBloodType,
				mBean.getBloodType());
		transValue(R.array.constellation_item, R.array.constellation_code,
				tv_constellation, mBean.getConstellation());
		transValue(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac,
				mBean.getZodiac());

		mEtEmployeeProfessionalDirect.setText(mBean.getProfessionalEmphasis()
		);
		// The department tag takes the organization id and the text takes its name, replacing any
		// preset from the intent extras.
		if (null != mBean.getOrganization())
		{
			mTvDepartMentId.setTag(mBean.getOrganization().getId());
			mTvDepartMentId.setText(mBean.getOrganization().getName());
		}
		mEtEmployeeCode.setText(mBean.getEmployeeCode());
		mTvJobTitle.setText(mBean.getJobTitle());
		mTvJobTitle.setTag(mBean.getJobTitleCode());

		mTvJobName.setText(mBean.getJobName());
		mTvJobName.setTag(mBean.getJobNameCode());
		// Only a sex value of "1" selects the female icon and tag "1". Null or any other value
		// falls to the male icon with tag "0", so the save path always finds a tag after this
		// method.
		if (null != mBean && null
				!= mBean.getSex() && mBean.getSex().equals("1"))
		{
			mIvSex.setBackgroundResource(R.drawable.sexfemale);
			mIvSex.setTag("1");
		} else
		{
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
		mEtWeight.setText(mBean.getWeight() == null ? "" : mBean.getWeight());
		mEtPostcode.setText(mBean.getPostalCode());
		mEtRemark.setText(mBean.getRemark());
		mEtAddress.setText(mBean.getAddress());

		//创建账号
		if (mBean.isCreateUser())
		{
			// An existing account cannot be turned off from this screen, so the switch is locked;
			// the phone watcher is the only code that unlocks it. The account field shows the
			// trimmed telephone.
			is_create_user_switch.setChecked(true);
			is_create_user_switch.setClickable(false);
			ll_act_basic_infor_account.setVisibility(View.VISIBLE);
			ll_act_basic_infor_password.setVisibility(View.VISIBLE);
			ll_nickName.setVisibility(View.VISIBLE);
			et_act_basic_infor_account_tv.setText(mBean.getTelephone().trim());
			et_nickName.setText(mBean.getNickname()==null?"":mBean.getNickname());
			// A password the user has changed is not shown. The field shows a notice and is
			// disabled, so the save path does not treat its text as a new password. Otherwise the
			// initial password is shown with the cursor placed after its last character.
			if (mBean.isPasswordChanged())
			{
				et_act_basic_infor_password_tv.setText("用户已修改");
				et_act_basic_infor_password_tv.setEnabled(false);
			} else
			{
				et_act_basic_infor_password_tv.setText(mBean.getInitPassword());
				if (!TextUtils.isEmpty(mBean.getInitPassword()))
				{
					et_act_basic_infor_password_tv.setSelection(mBean.getInitPassword().length());
				}
			}
		}

		// Empty values are skipped, so these fields keep any text they already had.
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
	 * Binds every view and sets the phone hint's visibility from isValidatePhone, which onCreate
	 * must read before this call. It also attaches click handlers to the three face photo slots
	 * and their delete buttons. Slot taps open the picker with request codes 1031, 1032 and 1033.
	 */
	private void findView()
	{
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
		if (isValidatePhone)
		{
			phoneValidateText.setVisibility(View.VISIBLE);
		} else
		{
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

		/** 创建账号 **/
		is_create_user_switch = (ToggleButton) findViewById(R.id.is_create_user_switch);
		ll_nickName = (LinearLayout) findViewById(R.id.ll_nickName);
		et_nickName = (EditText) findViewById(R.id.et_nickName);
		ll_act_basic_infor_account = (LinearLayout) findViewById(R.id.ll_act_basic_infor_account);
		ll_act_basic_infor_password = (LinearLayout) findViewById(R.id.ll_act_basic_infor_password);
		et_act_basic_infor_account_tv = (TextView) findViewById(R.id.et_act_basic_infor_account_tv);
		et_act_basic_infor_password_tv = (EditText) findViewById(R.id.et_act_basic_infor_password_tv);

		/** 教工卡号管理 **/
		et_student_card_no = (EditText) findViewById(R.id.et_student_card_no);
		et_student_card_serial_no = (EditText) findViewById(R.id.et_student_card_serial_no);
		et_home_telephone = (EditText) findViewById(R.id.et_home_telephone);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);

		bottom_textView1 = (TextView) findViewById(R.id.bottom_textView1);
		bottom_textView2 = (TextView) findViewById(R.id.bottom_textView2);
		bottom_textView3 = (TextView) findViewById(R.id.bottom_textView3);

		delete_image1 = (TextView) findViewById(R.id.delete_image1);
		delete_image2 = (TextView) findViewById(R.id.delete_image2);
		delete_image3 = (TextView) findViewById(R.id.delete_image3);

		// The picker opens only while the image view has no tag. No code here sets a tag on these
		// views, so each tap opens it, even over an existing photo; the result adds a new photo
		// rather than replacing one.
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(imageView1.getTag() == null){
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(false).build();
					if (options != null) {
						MediaPickerActivity.open(TeacherBasicInforActivity.this, 1031, options);
					}
				}
			}
		});

		imageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(imageView2.getTag() == null){
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(false).build();
					if (options != null) {
						MediaPickerActivity.open(TeacherBasicInforActivity.this, 1032, options);
					}
				}
			}
		});

		imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(imageView3.getTag() == null){
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(false).build();
					if (options != null) {
						MediaPickerActivity.open(TeacherBasicInforActivity.this, 1033, options);
					}
				}
			}
		});

		// The tag is the photo that showPhotos placed on this button, and the button is visible
		// only when such a photo exists. Index 0 tells deleteFaceMemberPhoto which list entry to
		// remove after the server confirms.
		delete_image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FaceMemberPhoto photo = (FaceMemberPhoto)view.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",0);
			}
		});

		delete_image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FaceMemberPhoto photo = (FaceMemberPhoto)view.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",1);
			}
		});

		delete_image3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FaceMemberPhoto photo = (FaceMemberPhoto)view.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",2);
			}
		});
	}

	/**
	 * Routes row clicks to this activity's onClick and adds watchers. The department watcher is
	 * added only on the blank add form and fetches the next order number. The phone watcher turns
	 * the account switch off when the phone is cleared. The ID watcher derives birthday and
	 * constellation. A switch click runs the phone lookup.
	 */
	private void addListener()
	{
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
		// The watcher is added only when neither a bean nor a memberId was passed. Editing an
		// existing record therefore never overwrites its order number.
		if (mBean == null && TextUtils.isEmpty(memberId))
		{
			mTvDepartMentId.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count)
				{

				}

				@Override
				public void afterTextChanged(Editable s)
				{
					// Without a tag, an empty organization id is sent. This happens when the text
					// changes without a tag being set.
					String orgid = "";
					if (mTvDepartMentId.getTag()!=null)
					{
						orgid = mTvDepartMentId.getTag().toString();
					}
					//不是修改
					getMaxOrderNum(orgid);

				}
			});
		}

		// Clearing the phone while an account is switched on turns the switch off and unlocks it,
		// because the account name is the phone number.
		mEtTel.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String tel = mEtTel.getText().toString();
				if( TextUtils.isEmpty(tel) && is_create_user_switch.isChecked()){
					is_create_user_switch.setChecked(false);
					is_create_user_switch.setClickable(true);
					showLayoutBySwitch(is_create_user_switch);
				}
			}
		});

		// Each time the text becomes a number accepted by CheckInput.isIDNumber, characters 7 to
		// 14 are read as year, month and day. For example, characters "19900512" there give
		// birthday "1990-05-12", which then drives getConstellation. The substring calls need at
		// least 14 characters, so they rely on the check rejecting anything shorter.
		mEtID.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String result = s.toString();
				if (!TextUtils.isEmpty(result) && CheckInput.isIDNumber(result))
				{
					String birthday = result.substring(6, 10) + "-" + result.substring(10, 12) + "-"
							+ result.substring(12, 14);
					mTvBirthday.setText(birthday);
					getConstellation(birthday);
				}
			}
		});

		// A ToggleButton flips its state before the click listener runs, so isChecked here is the
		// requested state. Turning on is allowed only for a valid mobile number, and
		// checkPhoneNumber then decides the final state. An invalid number flips the switch back
		// off. Turning off just hides the account rows.
		is_create_user_switch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				boolean isCheck = is_create_user_switch.isChecked();
				if (isCheck)
				{
					String phone = mEtTel.getText().toString().trim();
					if (CheckInput.isMobileNO(phone))
					{
						checkPhoneNumber(phone, is_create_user_switch);
					} else
					{
						ToastUtil.showS(context, "请输入11位手机号码");
						is_create_user_switch.setChecked(false);
					}

				} else
				{
					showLayoutBySwitch(is_create_user_switch);
				}
			}
		});
	}

	/**
	 * Picks the constellation for a yyyy-MM-dd date from three resource arrays indexed by
	 * zero-based month. If the day is before that month's edge day, the previous month's entry is
	 * used, and stepping back from January wraps to index 11. For example, January 5 with a
	 * January edge day above 5 gives month -1, so entry 11 is chosen. A date that fails to parse
	 * leaves the field unchanged.
	 */
	public void getConstellation(String datestr){
		int[] constellationEdgeDay = getResources().getIntArray(R.array.constellation_edgeday);
		String[] constellationArr = getResources().getStringArray(R.array.constellation_item);
		String[] constellationCode = getResources().getStringArray(R.array.constellation_code);
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			Date date = sim.parse(datestr);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar.MONTH is zero-based, which matches the array indexes directly.
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			if(day<constellationEdgeDay[month]){
				month = month-1;
			}
			if (month >= 0)
			{
				tv_constellation.setText(constellationArr[month]);
				tv_constellation.setTag(constellationCode[month]);
			} else
			{
				tv_constellation.setText(constellationArr[11]);
				tv_constellation.setTag(constellationCode[11]);
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Calls the parent handler first, then sends each row to its picker. Fixed lists use
	 * showSelectDialog, dates use showDateSelecterBeforeNow, and other screens are started for a
	 * result. Native place uses request code 1102 and returns result code 1103, not RESULT_OK. The
	 * title bar's right text starts the save.
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			// The HousingRule with type 1 is passed as the item extra to
			// StudentSpecialPlaceValueActivity. The chosen place returns through the 1102/1103
			// branch of onActivityResult.
			case R.id.ll_act_basic_infor_native_place:
				HousingRule item = new HousingRule();
				item.setType(1);
				startActivityForResult(
						new Intent(context, StudentSpecialPlaceValueActivity.class).putExtra("item", item).putExtra(
								"title", "请选择籍贯"), 1102);
				break;

			case R.id.ll_act_basic_infor_politicalStatus:
				showSelectDialog(4, mTvPoliticalStatus);
				break;
			case R.id.ll_constellation:
			case R.id.tv_constellation:
				showSelectDialog(R.array.constellation_item, R.array.constellation_code, tv_constellation);
				break;
			case R.id.ll_zodiac:
			case R.id.tv_zodiac:
				showSelectDialog(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac);
				break;
			// Picking a portrait is a two-step flow: this picker returns to REQUEST_MEDIA, which
			// then opens PortraitActivity for the HEADREQUEST result.
			case R.id.ll_act_basic_infor_image:
				MediaOptions options = new MediaOptions.Builder()
						.canSelectMultiPhoto(false).build();
				if (options != null) {
					MediaPickerActivity.open(this, REQUEST_MEDIA, options);
				}
				break;

			// The preview prefers the cropped local file, which has not been uploaded yet, over
			// the stored URL. Nothing opens when neither exists.
			case R.id.civ_act_basic_infor_image:
				String path = "";
				if (portraitFile != null)
				{
					path = "file://" + portraitFile.getAbsolutePath();
				} else
				{
					path = imageUrl;
				}
				if (!TextUtils.isEmpty(path))
				{
					Uri uri = Uri.parse(path);
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("photo", uri);
					startActivity(intent);
				}

				break;
			case R.id.ll_act_basic_infor_sex:
				Intent sexintent = new Intent(context, SexSelectActivity.class);
				sexintent.putExtra("REQUESTFROM", REQUEST_MEDIA);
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
				showSelectDialog(13, mTvMaritalStatus);
				break;
			case R.id.ll_act_basic_infor_bloodtype:
				showSelectDialog(R.array.blood_item, R.array.blood_code, mTvBloodType);
				break;
			case R.id.ll_act_basic_infor_beginTime:
				showDateSelecterBeforeNow(mTvBeginTime);
				break;
			// An empty parentId is sent to the organization picker. The picked organization
			// triggers the department watcher on the blank add form.
			case R.id.ll_act_basic_infor_departmentId:
				Intent selectIntent = new Intent(context, OrgSelectActivity.class);
				selectIntent.putExtra("collegeId",collegeId);
				selectIntent.putExtra("parentId", "");
				startActivityForResult(selectIntent, SELECTORG_REQUEST);
				break;
			case R.id.ll_act_basic_infor_jobTitle:
				Intent jobtitle = new Intent(context, PostSelectActivity.class);
				jobtitle.putExtra("type", 0);
				startActivityForResult(jobtitle, PostSelectActivity.JOBTITLE_SELECT_REQUEST);
				break;
			case R.id.ll_act_basic_infor_jobName:
				Intent jobname = new Intent(context, PostSelectActivity.class);
				jobname.putExtra("type", 1);
				startActivityForResult(jobname, PostSelectActivity.JOBNAME_SELECT_REQUEST);
				break;
			case R.id.ll_act_basic_infor_employeeStatus:
				showSelectDialog(7, mTvEmployeeStatus);
				break;
			case R.id.ll_act_basic_infor_employeeType:
				showSelectDialog(8, mTvEmployeeType);
				break;
			case R.id.ll_act_basic_infor_employeeTitle:
				showSelectDialog(29, mTvEmployeeTitle);
				break;
			case R.id.tv_titlebar_right:
				validate();
				break;

		}
	}

	/**
	 * Checks run only with a network connection and in this order: a name is required; then, when
	 * phone validation is on, a phone is required and must be a mobile number, and a non-empty ID
	 * number must pass isIDNumber. The first failure shows a toast and stops the save.
	 */
	private void validate()
	{
		if (NetworkState.hasInternet(this))
		{
			if (TextUtils.isEmpty(mEtName.getText().toString()
			))
			{
				showCustomToast("姓名不能为空");
			} else
			{
				// The ID number is checked only inside this branch, so with phone validation off
				// any ID text is accepted.
				if (isValidatePhone)
				{
					if ("".equals(mEtTel.getText().toString().trim()))
					{
						showCustomToast("手机号码不能为空");
						return;
					} else if (!"".equals(mEtTel.getText().toString()
							.trim())
							&& !CheckInput.isMobileNO(mEtTel.getText().toString().trim()))
					{
						showCustomToast("手机号码格式不正确");
						return;
					} else if (!"".equals(mEtID.getText().toString()
							.trim())
							&& !CheckInput.isIDNumber(mEtID.getText().toString().trim()))
					{
						showCustomToast("身份证号格式不正确");
						return;
					}
				}
				// After the checks pass, the portrait upload step also decides between insert and
				// update.
				uploadPortraitPic();
			}
		} else
		{
			showCustomToast("网络未连接");
		}

	}

	/**
	 * Uploads a pending portrait before saving, so the record is saved with the new URLs. Without
	 * a pending portrait it saves directly. A record counts as existing when mBean has an id other
	 * than "-1"; existing records go to doUpdate and all others to doInfoSubmit.
	 */
	public void uploadPortraitPic()
	{
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// A non-null portraitFile means a new portrait was cropped since the last save.
		if (portraitFile != null)
		{
			params.addBodyParameter("images", portraitFile);
			params.addBodyParameter("descriptions", "employee portrait");

			LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image",
					params, new RequestCallBack<String>()
					{

						@Override
						public void onStart()
						{
							setProcessMsg("上传头像");
						}

						@Override
						public void onLoading(long total, long current,
											  boolean isUploading)
						{
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo)
						{
							String result = responseInfo.result;
							try
							{
								JSONObject obj = new JSONObject(result);
								Log.i("info", "upload portrait->" + obj.toString());
								if (obj.optInt("code") == 200)
								{
									JSONArray potrait = obj
											.getJSONArray("result");
									List<ImageContainer> po = JSONBuilder
											.getBuilder().jsonToObjects(
													potrait.toString(),
													ImageContainer.class);
									imageUrl = po.get(0).getSmall()
											.getUrl();
									largeUrl = po.get(0).getLarge()
											.getUrl();
									// The temporary file and the decoded bitmap are released only
									// after a successful upload, so a failed upload keeps the
									// cropped portrait for the next attempt.
									bitmap =null;
									portraitFile.delete();
									portraitFile = null;
									stopProcess();

									// This branch dereferences getId without a null check. The
									// no-portrait branch below adds one.
									if (mBean != null
											&& !mBean.getId().equals(
											"-1"))
									{
										doUpdate(mBean);
									} else
									{
										doInfoSubmit();
									}
								} else
								{
									stopProcess();
									showCustomToast(obj
											.optInt("code")
											+ " : "
											+ obj.optString("message"));
								}
							} catch (JSONException e)
							{
								stopProcess();
								showCustomToast("头像上传失败");
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error,
											  String msg)
						{
							stopProcess();
							showCustomToast("头像上传失败,稍后请重试");
						}
					});
		} else
		{
			if (mBean != null && mBean.getId() != null && !mBean
					.getId().equals("-1"))
			{
				doUpdate(mBean);
			} else
			{
				doInfoSubmit();
			}
		}

	}

	/**
	 * Builds a new bean only from the form and posts it as JSON to the insert endpoint. Any
	 * earlier mBean, including a prefilled "-1" bean, is dropped. Lookup codes come from view tags
	 * and default to an empty string; numbers are parsed from text. On success mBean becomes the
	 * server's copy, the listener receives it, and the activity finishes with RESULT_OK.
	 */
	private void doInfoSubmit()
	{
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		// Fields the form does not show are left at the new bean's defaults rather than copied
		// from a prefilled bean.
		mBean = new OrganEmployeeBean();
		mBean.setCollegeId(collegeId);
		mBean.setName(mEtName.getText()
				.toString().trim());

		mBean.setImageUrl(imageUrl);
		mBean.setLargeImageUrl(largeUrl);
		if (mTvEmployeeStatus.getTag() != null)
		{
			mBean.setEmployeeStatus(mTvEmployeeStatus
					.getTag().toString());
		} else
		{
			mBean.setEmployeeStatus("");
		}
		if (mTvEmployeeType.getTag() != null)
		{
			mBean.setEmployeeType(mTvEmployeeType
					.getTag().toString());
		} else
		{
			mBean.setEmployeeType("");
		}
		if (mTvBloodType.getTag() != null)
		{
			mBean.setBloodType(mTvBloodType.getTag()
					.toString());
		} else
		{
			mBean.setBloodType("");
		}
		//判断星座和属相是否有值
		if (tv_constellation.getTag() != null)
		{
			mBean.setConstellation(tv_constellation.getTag()
					.toString());
		} else
		{
			mBean.setConstellation("");
		}
		//判断星座和属相是否有值
		if (tv_zodiac.getTag() != null)
		{
			mBean.setZodiac(tv_zodiac.getTag()
					.toString());
		} else
		{
			mBean.setZodiac("");
		}

		//昵称
		mBean.setNickname(et_nickName.getText().toString());

		// A department tag of "-1" is treated like no department. Both the new and the old
		// organization id become empty, otherwise both take the tag.
		if (mTvDepartMentId.getTag() != null && !("-1".equals(mTvDepartMentId
				.getTag())))
		{
			mBean.setDepartmentId(mTvDepartMentId.getTag()
					.toString());
			mBean.setOldOrganizationId(mTvDepartMentId.getTag()
					.toString());
		} else
		{
			mBean.setDepartmentId("");
			mBean.setOldOrganizationId("");
		}
		// The employee title tag must hold an integer string; parseInt throws on anything else. No
		// tag gives 0.
		if (mTvEmployeeTitle.getTag() != null)
		{
			mBean.setEmployeeTitle(Integer
					.parseInt(mTvEmployeeTitle.getTag()
							.toString()));
		} else
		{
			mBean.setEmployeeTitle(0);
		}
		mBean.setProfessionalEmphasis(mEtEmployeeProfessionalDirect
				.getText().toString());
		mBean.setEmployeeCode(mEtEmployeeCode
				.getText().toString());
		// The code is read from the tag only when the text is non-empty, because the text and tag
		// are always set together by the post picker and by setViewValues.
		if (!TextUtils.isEmpty(mTvJobTitle.getText().toString()
		))
		{
			mBean.setJobTitleCode(mTvJobTitle.getTag()
					.toString());
		} else
		{
			mBean.setJobTitleCode("");
		}
		if (!TextUtils.isEmpty(mTvJobName.getText().toString()
		))
		{
			mBean.setJobNameCode(mTvJobName.getTag()
					.toString());
		} else
		{
			mBean.setJobNameCode("");
		}
		mBean.setHeight(mEtHeight.getText()
				.toString());
		mBean.setWeight(mEtWeight.getText()
				.toString());
		// The sex tag is always read. setViewValues and the SEXREQUEST result each set it to "0"
		// or "1".
		mBean.setSex(mIvSex.getTag().toString());
		mBean.setIdentityNo(mEtID.getText()
				.toString());
		mBean.setBirthday(mTvBirthday.getText()
				.toString());
		mBean.setBeginTime(mTvBeginTime.getText()
				.toString());
		if (mTvMaritalStatus.getTag() != null)
		{
			mBean.setMaritalStatus(mTvMaritalStatus
					.getTag().toString());
		} else
		{
			mBean.setMaritalStatus("");
		}
		if (mTvPeoples.getTag() != null)
		{
			mBean.setPeoples(mTvPeoples.getTag()
					.toString());
		} else
		{
			mBean.setPeoples("");
		}

		// The nation name comes from the text and the id from the tag. An empty name clears both.
		if (!TextUtils.isEmpty(mTvNation.getText().toString()
		))
		{
			mBean.setNation(mTvNation.getText()
					.toString());
			if (mTvNation.getTag() != null)
			{
				mBean.setNationId(mTvNation.getTag().toString());
			}
		} else
		{
			mBean.setNation("");
			mBean.setNationId("");
		}

		mBean.setNativePlace(mEtNativePlace.getText().toString());
		mBean.setTelephone(mEtTel.getText()
				.toString().trim());
		mBean.setEmail(mEtEmail.getText()
				.toString());
		if (mTvPoliticalStatus.getTag() != null)
		{
			mBean.setPoliticalStatus(mTvPoliticalStatus
					.getTag().toString());
		} else
		{
			mBean.setPoliticalStatus("");
		}
		mBean.setCreator(AppConstants.TOKENINFO
				.getUserId());
		// An empty order field saves 0.0. Text that is not a number makes parseDouble throw.
		if (!"".equals(mEtOrderNum.getText().toString()
		))
		{
			mBean.setOrderNum(Double
					.parseDouble(mEtOrderNum.getText()
							.toString()));
		} else
		{
			mBean.setOrderNum(0.0);
		}

		// The official flag comes from the launch extra and defaults to true.
		mBean.setOfficial(isOfficial);
		mBean.setPostalCode(mEtPostcode.getText()
				.toString());
		mBean.setRemark(mEtRemark.getText()
				.toString());
		mBean.setAddress(mEtAddress.getText()
				.toString());
		mBean.setSalarNo(et_student_card_no.getText().toString());
		mBean.setCardSerial(et_student_card_serial_no.getText().toString());
		mBean.setHomePhone(et_home_telephone.getText().toString());
		//创建账号
		if (is_create_user_switch.isChecked())
		{
			// With the switch on, an initial password is required unless a linked existing user
			// has already changed theirs. A missing password stops the submit after the progress
			// dialog is closed and before any request is sent.
			mBean.setCreateUser(true);
			if (user != null)
			{
				if (user.isInitPassword())
				{
					String password = et_act_basic_infor_password_tv.getText().toString().trim();
					if (!TextUtils.isEmpty(password))
					{
						mBean.setInitPassword(password);
					} else
					{
						stopProcess();
						ToastUtil.showS(context, "请设置初始密码");
						return;
					}
				}
			} else
			{
				String password = et_act_basic_infor_password_tv.getText().toString().trim();
				if (!TextUtils.isEmpty(password))
				{
					mBean.setInitPassword(password);
				} else
				{
					stopProcess();
					ToastUtil.showS(context, "请设置初始密码");
					return;
				}
			}
		}

		// The body is the bean serialized to JSON as UTF-8. The JSON content type is needed for
		// the server to read it as a record rather than as form fields.
		params.setHeader("Content-Type",
				"application/json");

		try
		{
			params.setBodyEntity(new StringEntity(
					JSONBuilder.getBuilder().toJson(mBean),
					"utf-8"));
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/orgMember/insertEmployee", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total,
										  long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo)
					{
						Log.d("info",
								"add employee **************************"
										+ responseInfo.result);
						JSONObject obj;
						try
						{
							obj = new JSONObject(
									responseInfo.result);
							// getInt throws when code is missing, and the catch block then just
							// closes the progress dialog.
							if (obj.getInt("code") == 200)
							{
								JSONObject employeeJson = obj
										.getJSONObject("body");

								Log.i("info", "json->" + employeeJson);
								// The server's response replaces the local bean, so the listener
								// receives the stored record, including its assigned id.
								mBean = JSONBuilder.getBuilder()
										.jsonToObject(employeeJson.toString(), OrganEmployeeBean.class);
								stopProcess();
								showCustomToast("添加教工成功");

								if (null != listener)
								{
									listener.getEmployee(mBean);
								}

								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();

							} else
							{
								stopProcess();
								showCustomToast(obj
										.optInt("code")
										+ " : "
										+ obj.optString("message"));
							}
						} catch (JSONException e1)
						{
							stopProcess();
							e1.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error,
										  String msg)
					{
						stopProcess();
						showCustomToast("添加失败，请稍后重试..");

					}
				});
	}

	/**
	 * Updates the given record in place from the form and sends it with PUT. Unlike doInfoSubmit,
	 * it keeps fields the form does not show, sets the last modifier instead of the creator, and
	 * leaves the official flag untouched. Both callers pass mBean, so writes to employee and to
	 * mBean reach the same object. On success the listener gets mBean and the activity finishes.
	 */
	private void doUpdate(OrganEmployeeBean employee)
	{
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		employee.setCollegeId(collegeId);
		employee.setName(mEtName.getText()
				.toString().trim());

		employee.setImageUrl(imageUrl);
		employee.setLargeImageUrl(largeUrl);
		if (mTvEmployeeStatus.getTag() != null)
		{
			employee.setEmployeeStatus(mTvEmployeeStatus
					.getTag().toString());
		} else
		{
			employee.setEmployeeStatus("");
		}
		if (mTvEmployeeType.getTag() != null)
		{
			employee.setEmployeeType(mTvEmployeeType
					.getTag().toString());
		} else
		{
			employee.setEmployeeType("");
		}
		if (mTvBloodType.getTag() != null)
		{
			employee.setBloodType(mTvBloodType.getTag()
					.toString());
		} else
		{
			employee.setBloodType("");
		}
		//判断星座和属相是否有值
		if (tv_constellation.getTag() != null)
		{
			// These writes use mBean; because employee is mBean for every call shown, they end up
			// in the serialized body.
			mBean.setConstellation(tv_constellation.getTag()
					.toString());
		} else
		{
			mBean.setConstellation("");
		}
		//判断星座和属相是否有值
		if (tv_zodiac.getTag() != null)
		{
			mBean.setZodiac(tv_zodiac.getTag()
					.toString());
		} else
		{
			mBean.setZodiac("");
		}
		//昵称
		mBean.setNickname(et_nickName.getText().toString());

		if (mTvDepartMentId.getTag() != null && !("-1".equals(mTvDepartMentId
				.getTag())))
		{
			employee.setDepartmentId(mTvDepartMentId.getTag()
					.toString());
			// The old organization id is set only if it was empty, so an existing value is kept
			// when the department changes.
			if (employee.getOldOrganizationId() == null || "".equals(employee
					.getOldOrganizationId()))
			{
				employee.setOldOrganizationId(mTvDepartMentId
						.getTag().toString());
			}
		} else
		{
			employee.setDepartmentId("");
			employee.setOldOrganizationId("");
		}
		if (mTvEmployeeTitle.getTag() != null)
		{
			employee.setEmployeeTitle(Integer
					.parseInt(mTvEmployeeTitle.getTag()
							.toString()));
		} else
		{
			employee.setEmployeeTitle(0);
		}
		employee.setProfessionalEmphasis(mEtEmployeeProfessionalDirect
				.getText().toString());
		employee.setEmployeeCode(mEtEmployeeCode
				.getText().toString());
		if (!TextUtils.isEmpty(mTvJobTitle.getText().toString()
		))
		{
			employee.setJobTitleCode(mTvJobTitle.getTag()
					.toString());
		} else
		{
			employee.setJobTitleCode("");
		}
		if (!TextUtils.isEmpty(mTvJobName.getText().toString()
		))
		{
			employee.setJobNameCode(mTvJobName.getTag()
					.toString());
		} else
		{
			employee.setJobNameCode("");
		}
		employee.setSex(mIvSex.getTag().toString());
		employee.setIdentityNo(mEtID.getText()
				.toString());
		employee.setBirthday(mTvBirthday.getText()
				.toString());
		employee.setBeginTime(mTvBeginTime.getText()
				.toString());
		if (mTvMaritalStatus.getTag() != null)
		{
			employee.setMaritalStatus(mTvMaritalStatus
					.getTag().toString());
		} else
		{
			employee.setMaritalStatus("");
		}
		if (mTvPeoples.getTag() != null)
		{
			employee.setPeoples(mTvPeoples.getTag()
					.toString());
		} else
		{
			employee.setPeoples("");
		}

		if (!TextUtils.isEmpty(mTvNation.getText().toString()
		))
		{
			mBean.setNation(mTvNation.getText()
					.toString());
			if (mTvNation.getTag() != null)
			{
				mBean.setNationId(mTvNation.getTag().toString());
			}
		} else
		{
			mBean.setNation("");
			mBean.setNationId("");
		}
		// Sets the employee title a second time with the same parse rules, so the value stays the
		// same and parseInt can throw here too.
		if (mTvEmployeeTitle.getTag() != null)
		{
			employee.setEmployeeTitle(Integer
					.parseInt(mTvEmployeeTitle.getTag()
							.toString()));
		} else
		{
			employee.setEmployeeTitle(0);
		}
		employee.setHeight(mEtHeight.getText()
				.toString());
		employee.setWeight(mEtWeight.getText()
				.toString());

		employee.setNativePlace(mEtNativePlace.getText().toString());
		employee.setTelephone(mEtTel.getText()
				.toString().trim());
		employee.setEmail(mEtEmail.getText()
				.toString());
		if (mTvPoliticalStatus.getTag() != null)
		{
			employee.setPoliticalStatus(mTvPoliticalStatus
					.getTag().toString());
		} else
		{
			employee.setPoliticalStatus("");
		}
		// The current user's id is recorded as the last modifier.
		employee.setLastModifier(AppConstants.TOKENINFO
				.getUserId());
		if (!"".equals(mEtOrderNum.getText().toString()
		))
		{
			employee.setOrderNum(Double
					.parseDouble(mEtOrderNum.getText()
							.toString()));
		} else
		{
			employee.setOrderNum(0.0);
		}

		employee.setPostalCode(mEtPostcode.getText()
				.toString());
		employee.setRemark(mEtRemark.getText()
				.toString());
		employee.setAddress(mEtAddress.getText()
				.toString());

		employee.setSalarNo(et_student_card_no.getText().toString());
		employee.setCardSerial(et_student_card_serial_no.getText().toString());
		employee.setHomePhone(et_home_telephone.getText().toString());
		//创建账号
		if (is_create_user_switch.isChecked())
		{
			// The password rules match doInfoSubmit. For a record whose password was changed, the
			// field shows a notice and is disabled, and with no looked-up user its notice text is
			// sent as the initial password.
			employee.setCreateUser(true);
			if (user != null)
			{
				if (user.isInitPassword())
				{
					String password = et_act_basic_infor_password_tv.getText().toString().trim();
					if (!TextUtils.isEmpty(password))
					{
						employee.setInitPassword(password);
					} else
					{
						stopProcess();
						ToastUtil.showS(context, "请设置初始密码");
						return;
					}
				}
			} else
			{
				String password = et_act_basic_infor_password_tv.getText().toString().trim();
				if (!TextUtils.isEmpty(password))
				{
					employee.setInitPassword(password);
				} else
				{
					stopProcess();
					ToastUtil.showS(context, "请设置初始密码");
					return;
				}
			}
		}

		params.setHeader("Content-Type",
				"application/json");

		try
		{
			params.setBodyEntity(new StringEntity(
					JSONBuilder.getBuilder().toJson(employee),
					"utf-8"));
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/app/orgMember/updateEmployee", params,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total,
										  long current, boolean isUploading)
					{

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo)
					{
						Log.d("info",
								"update employee **************************"
										+ responseInfo.result);
						JSONObject obj;
						try
						{
							obj = new JSONObject(
									responseInfo.result);
							if (obj.getInt("code") == 200)
							{

								stopProcess();
								showCustomToast("信息修改成功");

								// The server's response is not parsed, so the listener gets the
								// local bean that was just sent.
								if (null != listener)
								{
									listener.getEmployee(mBean);
								}
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();

							} else
							{
								stopProcess();
								showCustomToast(obj
										.optInt("code")
										+ " : "
										+ obj.optString("message"));
							}
						} catch (JSONException e1)
						{
							stopProcess();
							e1.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error,
										  String msg)
					{
						stopProcess();
						showCustomToast("修改失败，请稍后重试..");

					}
				});
	}

	/**
	 * Handles every child screen's result. Only RESULT_OK is handled in the switch, so a cancelled
	 * pick changes nothing. Native place is the one exception: it comes back with request code
	 * 1102 and result code 1103.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode)
		{
			switch (requestCode)
			{
				// Setting the department text fires the add-form watcher, which refreshes the
				// order number for the new organization.
				case SELECTORG_REQUEST:
					String orgId = data.getStringExtra("orgId");
					String orgName = data.getStringExtra("orgName");
					mTvDepartMentId.setTag(orgId);
					mTvDepartMentId.setText(orgName);
					break;

				// Only the first selected item is used, and only if it is a photo. Its original
				// path goes to the cropper, and the crop returns through HEADREQUEST.
				case REQUEST_MEDIA:
					List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList != null) {
						MediaItem mediaItem = null;
						String path = null;
						if (mMediaSelectedList.get(0).isPhoto()) {
							mediaItem = mMediaSelectedList.get(0);
							path = mediaItem.getPathOrigin(this);
							Intent intent = new Intent(this, PortraitActivity.class);
							intent.putExtra("path", path);
							startActivityForResult(intent, HEADREQUEST);
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;

				// All three slot codes upload the picked photo the same way; the slot only chooses
				// the request code, and the server list decides where the photo appears
				// afterwards.
				case 1031://FaceMemberPhoto第1张选择完回调
					List<MediaItem> mMediaSelectedList1 = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList1 != null) {
						MediaItem mediaItem = null;
						String path = null;
						if (mMediaSelectedList1.get(0).isPhoto()) {
							mediaItem = mMediaSelectedList1.get(0);
							path = mediaItem.getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(path));
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;

				case 1032://FaceMemberPhoto第2张选择完回调
					List<MediaItem> mMediaSelectedList2 = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList2 != null) {
						MediaItem mediaItem = null;
						String path = null;
						if (mMediaSelectedList2.get(0).isPhoto()) {
							mediaItem = mMediaSelectedList2.get(0);
							path = mediaItem.getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(path));
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;

				case 1033://FaceMemberPhoto第3张选择完回调
					List<MediaItem> mMediaSelectedList3 = MediaPickerActivity.getMediaItemSelected(data);
					if (mMediaSelectedList3 != null) {
						MediaItem mediaItem = null;
						String path = null;
						if (mMediaSelectedList3.get(0).isPhoto()) {
							mediaItem = mMediaSelectedList3.get(0);
							path = mediaItem.getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(path));
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;

				case SEXREQUEST:
					// The returned code is parsed as an integer. 1 gives female with tag "1", and
					// any other number gives male with tag "0".
					String s = data.getExtras().get("KEY_SEXCODE").toString();
					int res = Integer.parseInt(s);
					if (res == 1)
					{
						mIvSex.setBackgroundResource(R.drawable.sexfemale);
						mIvSex.setTag("1");
					} else
					{
						mIvSex.setBackgroundResource(R.drawable.sexmale);
						mIvSex.setTag("0");
					}
					break;

				case HEADREQUEST:
					// The cropped bytes are decoded, saved to a file for upload and shown right
					// away. The portrait view shows the new image before it is saved.
					byte[] bis = data.getByteArrayExtra(HEADCODE);
					bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length
					);
					if (bitmap != null)
					{
						portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
						mCivImage.setImageBitmap(bitmap);
					}
					break;
				case PostSelectActivity.JOBTITLE_SELECT_REQUEST://职称
					String name1 = data.getStringExtra("postName");
					String code = data.getStringExtra("postCode");
					mTvJobTitle.setText(name1);
					mTvJobTitle.setTag(code);
					break;
				case PostSelectActivity.JOBNAME_SELECT_REQUEST://职务
					String name2 = data.getStringExtra("postName");
					String code1 = data.getStringExtra("postCode");
					mTvJobName.setText(name2);
					mTvJobName.setTag(code1);
					break;

			}
		} else if (requestCode == 1102 && resultCode == 1103)
		{
			// The stored native place is the group name joined with the place name with no
			// separator, and it is set only when the place name is non-empty.
			String gname = data.getStringExtra("gname");
			String name = data.getStringExtra("name");
			if (!TextUtils.isEmpty(name))
			{
				mEtNativePlace.setText(gname + name);
			}
		}
	}

	/**
	 * 开启新用户，判断是否后台存在用户信息
	 */
	private void checkPhoneNumber(final String phone, final ToggleButton toggleButton)
	{
		// Looks up a platform user by phone once the switch has been turned on. If one exists, the
		// switch is reset and a dialog asks whether to link; linking turns it back on, locks it
		// and fills the account fields from that user. If none exists, the switch stays on and the
		// account is prefilled with the phone and a fixed six-character default password. A
		// non-200 code or a failed request turns the switch off.
		HttpUtils http = HttpTools.getHttpUtils();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("phone", phone);

		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/user/getByPhone", params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200)
					{
						// A 200 response with a body means the phone already belongs to a user.
						// The body is kept in user so that the save path applies that user's
						// password rules.
						if (obj.has("body"))
						{
							String body = obj.getString("body");
							user = JSONBuilder.getBuilder().jsonToObject(body, User.class);
							// The switch is turned off while the dialog is open, so the account
							// rows stay hidden unless the link is confirmed.
							toggleButton.setChecked(false);
							showLayoutBySwitch(toggleButton);
							new AlertView("提示", "该用户手机号" + phone + "已经注册优圈用户，是否直接关联认证?", "取消",
									new String[]{"确定"}, null, TeacherBasicInforActivity.this, AlertView.Style.Alert,
									new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position)
								{
									switch (position)
									{
										// Confirming links the account. A user whose
										// isInitPassword is true gets their initial password shown
										// with the cursor at the end. Otherwise a notice is shown
										// and the field is disabled, matching the save rule that
										// such a user needs no password.
										case 0:
											toggleButton.setChecked(true);
											toggleButton.setClickable(false);
											showLayoutBySwitch(toggleButton);
											//写入密码
											if (user.isInitPassword())
											{
												et_act_basic_infor_account_tv.setText(phone);
												et_act_basic_infor_password_tv.setText(user
														.getInitialPassword());
												if (!TextUtils.isEmpty(user.getInitialPassword()))
												{
													et_act_basic_infor_password_tv
															.setSelection(user.getInitialPassword().length());
												}
											} else
											{
												et_act_basic_infor_account_tv.setText(phone);
												et_act_basic_infor_password_tv.setText("用户已修改");
												et_act_basic_infor_password_tv.setEnabled(false);
											}
											break;
										// The code handles position -1 as the cancel button. The
										// user is cleared so that a later save treats the account
										// as new and asks for a password.
										case -1:
											toggleButton.setChecked(false);
											showLayoutBySwitch(toggleButton);
											user = null;
											break;
									}
								}
							}).show();

						} else
						{
							// No body means no existing user. Selection 6 places the cursor right
							// after the six-character default.
							toggleButton.setChecked(true);
							showLayoutBySwitch(toggleButton);
							et_act_basic_infor_account_tv.setText(phone);
							et_act_basic_infor_password_tv.setText("000000");
							et_act_basic_infor_password_tv.setSelection(6);
						}
					} else
					{
						toggleButton.setChecked(false);
						showLayoutBySwitch(toggleButton);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				toggleButton.setChecked(false);
				showLayoutBySwitch(toggleButton);
			}
		});
	}

	/**
	 * Shows the account, password and nickname rows together when the switch is on and hides all
	 * three when it is off. Each code path that changes the switch state calls this, so the rows
	 * follow the switch.
	 */
	private void showLayoutBySwitch(ToggleButton toggleButton)
	{
		boolean isChecked = toggleButton.isChecked();
		if (isChecked)
		{
			ll_act_basic_infor_account.setVisibility(View.VISIBLE);
			ll_act_basic_infor_password.setVisibility(View.VISIBLE);
			ll_nickName.setVisibility(View.VISIBLE);
		} else
		{
			ll_act_basic_infor_account.setVisibility(View.GONE);
			ll_act_basic_infor_password.setVisibility(View.GONE);
			ll_nickName.setVisibility(View.GONE);
		}
	}
}
