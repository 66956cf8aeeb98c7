/*
 * Provides an admin form to create a college or edit existing ones together with their branch
 * campuses. Intent extras pick the mode: with both id and name arrays it edits the college at pos,
 * or, when pos is -1, adds campuses to the first id; without them it creates a new college. In
 * edit mode, loadData fills the form, and loadCampusData turns each server campus into a
 * BranchCampus row kept in mBcs, while rows added by hand go to mNewBcs. Submitting validates and
 * asks for confirmation, then runs setCollegeInfor, uploadPortraitPic and submitData in that
 * order. Location results come back through onActivityResult or the suggestion search, and
 * currentBC marks which campus row receives them.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ContentInputActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.model.CampusesVo;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class AddCollegeActivity extends NormalActivity implements OnClickListener{

	/**
	 * Log tag used by the LogForYJP calls throughout the activity.
	 */
	private String TAG = AddCollegeActivity.class.getSimpleName();
	private DbHelper dbHelper;
	/**
	 * Extra key under which PortraitActivity returns the cropped badge as a byte array, read in
	 * the HEADREQUEST branch of onActivityResult.
	 */
	private static final String HEADCODE = "KEY_HEADCODE";

	private static final int REQUEST_MEDIA = 100;
	/**
	 * Badge URL taken from the upload response; setCollegeInfor copies it into mCollege before the
	 * upload runs, and uploadPortraitPic sets it again after a successful upload.
	 */
	private String imageUrl;
	/**
	 * Cropped badge chosen by the user; a non-null value makes uploadPortraitPic upload it before
	 * submitting, and it is reset to null once the upload succeeds.
	 */
	private Bitmap bitmap;
	/**
	 * Region code sent as the college's xzqhm; it starts from the intent and is replaced by a
	 * SELECT_AREA result.
	 */
	private String provinceCode;
	private String provinceName;
	/**
	 * A value of 1 keeps the domestic-only fields and Chinese hints; any other value hides those
	 * rows and switches to English hints. It defaults to 1 when the extra is absent.
	 */
	private int nationId;
	private ScrollView scrollview;
	private LinearLayout scrollchild;
	private LinearLayout addBranchLayout;
	private LinearLayout mLlEngName;
	private LinearLayout mLlTypeCode;
	private LinearLayout mLlXingZhengQuHuaMa;
	private LinearLayout mLlProperty;
	private TextView mTvXingZhengQuHuaMa;
	private RelativeLayout is985Lay;
	private RelativeLayout is211Lay;
	private RelativeLayout isNetworkLay;
	private RelativeLayout isIsoLay;
	private RelativeLayout isProvinceLay;
	private EditText jddhEdit;
	private EditText jdyxEdit;

	private TextView tv_currentName;
	private Button btn_left;
	private Button btn_right;
	private TextView btn_addBranch;
	private TextView btn_submit;
	
	private EditText mEtPxm;
	private EditText mEtXxdm;
	private CircleImageView mCivImage;
	private EditText et_xxmc;
	private EditText mEtXxywmc;
	private TextView mTvXxbxlxm;
	private TextView mTvXxxzm;
	private TextView mTvXxdz;
	private TextView mEtXxyzbm;
	private TextView mTvJxny;
	private TextView mTvXqr;
	private EditText mEtLxdh;
	private EditText mEtCzdh;
	private EditText mEtDzxx;
	private EditText mEtZydz;
	private EditText mEtXxmj;
	private EditText et_longitude;
	private EditText et_latitude;
	private Button btn_loc;
	private EditText mEtLsyg;
	private LinearLayout mLlAddress;
	private LinearLayout mLlOrderNum;
	private LinearLayout mLlCreateCollegeTime;
	private LinearLayout mLlHistory;
	private LinearLayout mLlCelebrate;
	private ToggleButton btn_211;
	private ToggleButton btn_985;
	private ToggleButton btn_network;
	private ToggleButton btn_isIsolate;
	private ToggleButton btn_isProvice;
	
	/**
	 * When this and collegeNames are both present the screen is in edit mode; pos indexes into
	 * both arrays.
	 */
	private String[] collegeIds = null;
	private String[] collegeNames = null;
	/**
	 * Index of the college being edited; -1 means only campuses are being added to collegeIds[0].
	 */
	private int pos = 0;
	/**
	 * One instance is reused for every submit, so fields not overwritten by setCollegeInfor keep
	 * their earlier values.
	 */
	private College mCollege = new College();//大学对象
	/**
	 * Set true only after loadData parses a college; submitData uses it to choose the update
	 * request over the create request.
	 */
	private boolean isUpdate = false;
	private static final int HEADREQUEST = 2;
	private static final int REQUEST_PLACE = 1000;
	private static final int CAMPUS_REQUEST_PLACE = 1001;
	private static final int SELECT_AREA = 300;//选择省
	/**
	 * Rows built from server campuses; checkDuplicateCampus also merges the newly added rows into
	 * this list before a submit.
	 */
	private List<BranchCampus> mBcs = new ArrayList<BranchCampus>();
	/**
	 * Rows added with the add-branch button that have not been saved yet; they have no id tag.
	 */
	private List<BranchCampus> mNewBcs = new ArrayList<>();//新添加的bcs分校区
	/**
	 * Transient list: filled by the campus load only long enough to build rows, then refilled by
	 * setCampuses right before the batch save.
	 */
	private List<CollegeCampuses> mCampuses = new ArrayList<CollegeCampuses>();//跟分校区服务器对应的分校区List
	private SuggestionSearch mSuggestionSearch;
	/**
	 * College coordinates kept apart from the text fields; setCollegeInfor sends these values, so
	 * typed coordinates only count after btn_loc copies them in or the picker returns.
	 */
	private double mLongitude = 0;//大学经度
	private double mLatitude = 0;//大学纬度
	private double mLongitude_campus = 0;//分校区经度
	private double mLatitude_campus = 0;//分校区纬度
	private String addressText;
	/**
	 * Must be assigned before a campus picker or suggestion search starts, because the
	 * CAMPUS_REQUEST_PLACE result and branch suggestions write into this row.
	 */
	private BranchCampus currentBC = null;//当前选中的分校区
	/**
	 * Suggestions gathered by the last search; it is cleared at the start of every search.
	 */
	private List<SuggestionResult.SuggestionInfo> result = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_college);
		// Keeps the soft keyboard closed when the form first opens, even though many fields are
		// EditTexts.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dbHelper = DbHelper.getInstance(context);
		provinceCode=getIntent().getStringExtra("provinceCode");
		provinceName=getIntent().getStringExtra("provinceName");
		// A missing nationId extra is treated as domestic (1).
		nationId = getIntent().getIntExtra("nationId", 1);
		collegeIds = getIntent().getStringArrayExtra("ids");
		collegeNames = getIntent().getStringArrayExtra("names");
		pos = getIntent().getIntExtra("pos", 0);
		findView();
		// Both arrays must be present for edit mode; otherwise the create branch below runs.
		if(collegeIds!=null&&collegeNames!=null){//编辑
			if(pos!=-1){//编辑
				et_xxmc.setEnabled(true);
				tv_currentName.setText(collegeNames[pos]);
				// Navigation arrows hide at the ends of the list. With one college both are
				// hidden; at pos 0 only the left one is; at the last index only the right one is.
				// INVISIBLE keeps their layout space.
				if(collegeNames.length == 1){
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setVisibility(View.INVISIBLE);
				}else if(pos == 0){
					btn_left.setVisibility(View.INVISIBLE);
				}else if(pos == collegeNames.length-1){
					btn_right.setVisibility(View.INVISIBLE);
				}
			}else{//添加分校区
				et_xxmc.setEnabled(false);
				tv_currentName.setText(collegeNames[0]);
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				mLlOrderNum.setVisibility(View.GONE);
			}
			btn_addBranch.setVisibility(View.VISIBLE);
			// Two independent async requests: one fills the college fields and the other rebuilds
			// the campus rows, and either may finish first.
			loadData();
			loadCampusData();
		}else{//添加
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
			tv_currentName.setText("添加高校");
			btn_addBranch.setVisibility(View.GONE);
			mEtPxm.setEnabled(true);
			mEtXxdm.setEnabled(true);
			if(nationId == 1){
				mEtPxm.setHint("输入排序码");
				mEtXxdm.setHint("输入高校代码");
			}else{
				mEtPxm.setHint(getString(R.string.en_college_input_ordernum));
				mEtXxdm.setHint(getString(R.string.en_college_input_code));
			}
		}
	}
	
	
	private void findView(){
		scrollview = (ScrollView) findViewById(R.id.my_scrollview);
		scrollchild = (LinearLayout) findViewById(R.id.my_scrollchild);
		addBranchLayout = (LinearLayout) findViewById(R.id.add_branch_layout);
		mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
		mLlAddress.setOnClickListener(this);
		mLlEngName = (LinearLayout) findViewById(R.id.englishname_lay);
		mLlTypeCode = (LinearLayout) findViewById(R.id.ll_addcollege_typecode);
		mLlTypeCode.setOnClickListener(this);
		mLlCreateCollegeTime = (LinearLayout) findViewById(R.id.ll_addcollege_createcollegetime);
		mLlCreateCollegeTime.setOnClickListener(this);
		mLlHistory = (LinearLayout) findViewById(R.id.ll_lsyg_lay);
		mLlHistory.setOnClickListener(this);
		mLlCelebrate = (LinearLayout) findViewById(R.id.ll_addcollege_celebrate);
		mLlCelebrate.setOnClickListener(this);
		mLlProperty = (LinearLayout) findViewById(R.id.ll_addcollege_property);
		mLlProperty.setOnClickListener(this);
		mLlOrderNum = (LinearLayout) findViewById(R.id.ll_ordernum);
		tv_currentName = (TextView) findViewById(R.id.current_name);
		btn_addBranch = (TextView) findViewById(R.id.tv_add_branch);
		btn_submit = (TextView) findViewById(R.id.submit_add_college_btn);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_addBranch.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		mCivImage = (CircleImageView) findViewById(R.id.addcollege_portrait);

		mEtPxm = (EditText) findViewById(R.id.addcollege_ordernum);
		mEtXxdm = (EditText) findViewById(R.id.addcollege_code);
		et_xxmc = (EditText) findViewById(R.id.addcollege_name);
		mEtXxywmc = (EditText) findViewById(R.id.addcollege_eng_name);
		mEtLxdh = (EditText) findViewById(R.id.addcollege_contact);
		mEtCzdh = (EditText) findViewById(R.id.addcollege_fax);
		mEtDzxx = (EditText) findViewById(R.id.addcollege_email);
		mEtZydz = (EditText) findViewById(R.id.addcollege_website);
		mEtLsyg = (EditText) findViewById(R.id.addcollege_history);
		mEtLsyg.setOnClickListener(this);
		mEtXxmj = (EditText) findViewById(R.id.addcollege_area);
		// Removing the key listener stops keyboard typing in the area field while the view stays
		// clickable.
		mEtXxmj.setKeyListener(null);
		mEtXxyzbm = (EditText) findViewById(R.id.addcollege_postcode);
		et_longitude = (EditText) findViewById(R.id.et_lng);
		et_latitude = (EditText) findViewById(R.id.et_lat);
		btn_loc = (Button) findViewById(R.id.btn_loc);
		btn_loc.setOnClickListener(this);
		mTvJxny = (TextView) findViewById(R.id.addcollege_createcollegetime);
		mTvXqr = (TextView) findViewById(R.id.addcollege_celebrate);
		mTvXxbxlxm = (TextView) findViewById(R.id.addcollege_typecode);
		mTvXxxzm = (TextView) findViewById(R.id.addcollege_property);
		mTvXxdz = (TextView) findViewById(R.id.addcollege_address);
		mTvXxdz.setOnClickListener(this);
		mLlXingZhengQuHuaMa = (LinearLayout) findViewById(R.id.ll_xingzhengquhuama);
		mLlXingZhengQuHuaMa.setOnClickListener(this);
		btn_211 = (ToggleButton)this.findViewById(R.id.is211);
		btn_985 = (ToggleButton)this.findViewById(R.id.is985);
		btn_network = (ToggleButton)this.findViewById(R.id.isNetwork);
		btn_isIsolate = (ToggleButton)this.findViewById(R.id.isIsolate);
		btn_isProvice = (ToggleButton)this.findViewById(R.id.isProvice);
		is985Lay = (RelativeLayout) this.findViewById(R.id.is985_lay);
		is211Lay = (RelativeLayout) this.findViewById(R.id.is211_lay);
		isIsoLay = (RelativeLayout) this.findViewById(R.id.isIsolateCollegge_lay);
		isProvinceLay = (RelativeLayout) this.findViewById(R.id.isProvinceCollege_lay);
		isNetworkLay = (RelativeLayout) this.findViewById(R.id.isNetwork_lay);
		jddhEdit = (EditText) this.findViewById(R.id.jddh_edit);
		jdyxEdit = (EditText) this.findViewById(R.id.jdyx_editl);
		mTvXingZhengQuHuaMa = (TextView)findViewById(R.id.tv_xingzhengquhuama);
		// The domestic case only shows the province name from the intent; the foreign case hides
		// rows that do not apply and replaces the hints.
		if(nationId == 1){
			mTvXingZhengQuHuaMa.setText(provinceName);
		}else{//国外
			//隐藏部分不需要维护的条目
			mLlEngName.setVisibility(View.GONE);
			mLlTypeCode.setVisibility(View.GONE);
			mLlXingZhengQuHuaMa.setVisibility(View.GONE);
			mLlProperty.setVisibility(View.GONE);
			is985Lay.setVisibility(View.GONE);
			is211Lay.setVisibility(View.GONE);
			isIsoLay.setVisibility(View.GONE);
			isProvinceLay.setVisibility(View.GONE);
			isNetworkLay.setVisibility(View.GONE);
			
			et_xxmc.setHint(getString(R.string.en_college_input_name));
			mEtPxm.setHint(getString(R.string.en_college_input_ordernum));
			mEtXxdm.setHint(getString(R.string.en_college_input_code));
			mTvXxdz.setHint(getString(R.string.en_college_select_address));
			mEtXxyzbm.setHint(getString(R.string.en_college_input_postal));
			mTvXqr.setHint(getString(R.string.en_college_input_schoolday));
			mEtLxdh.setHint(getString(R.string.en_college_input_telephone));
			mEtCzdh.setHint(getString(R.string.en_college_input_fax));
			mEtDzxx.setHint(getString(R.string.en_college_input_email));
			mEtZydz.setHint(getString(R.string.en_college_input_website));
			mEtLsyg.setHint(getString(R.string.en_college_input_history));
			et_longitude.setHint(getString(R.string.en_college_input_longitude));
			et_latitude.setHint(getString(R.string.en_college_input_latitude));
			btn_loc.setText(getString(R.string.en_college_btn_loc));
			jddhEdit.setHint("please enter the supervision'phone number");
			jdyxEdit.setHint("please enter the supervision'email address");
		}
       
	}


	private void loadData() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Uses the current college's id when editing, or the first id when pos is -1.
		if(pos!=-1){//加载大学信息
			params.addQueryStringParameter("Id", collegeIds[pos]);
		}else{
			params.addQueryStringParameter("Id", collegeIds[0]);
		}
		HttpUtils http =HttpTools.getHttpUtils();
		http.send(HttpMethod.GET,
				"http://campus-api.example:8080/api/social/college/getById",params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("正在加载");
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {}
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						LogForYJP.d("info", "get college by id ****************************"+responseInfo.result);
						stopProcess();
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							// Only a body code of 200 fills the form; other codes show the code
							// and message.
							if(obj.getInt("code")==200){
								JSONObject body = obj.getJSONObject("body");
								College coll = JSONBuilder.getBuilder().jsonToObject(
										body.toString(), College.class);
								if (coll!=null) {//显示大学基本信息
									// Loaded coordinates seed the picker and are what
									// setCollegeInfor sends unless they are changed.
									mLongitude = coll.getXxjd();
									mLatitude = coll.getXxwd();
									et_xxmc.setText(coll.getXxmc());
									ImageLoader.getInstance().displayImage(
											coll.getBadge(),
											mCivImage,
											App.getImageLoaderDisplayOpition());
									mEtXxdm.setText(coll.getXxdm());
									// A null sort number shows as an empty field rather than the
									// text "null".
									mEtPxm.setText(coll.getSortNo()!=null?coll.getSortNo()+"":"");
									mEtXxywmc.setText(coll.getXxywmc());
									mTvXxdz.setText(coll.getXxdz());
									// A coordinate of exactly 0 is treated as unset and shown
									// blank; the latitude line below does the same.
									et_longitude.setText(coll.getXxjd() == 0 ?"":coll.getXxjd()+"");
									et_latitude.setText(coll.getXxwd() == 0 ?"":coll.getXxwd()+"");
									mEtXxyzbm.setText(coll.getXxyzbm());
									jddhEdit.setText(coll.getJddh()==null?"":coll.getJddh());
									jdyxEdit.setText(coll.getJdyx()==null?"":coll.getJdyx());
									// This check uses the loaded college's nationId, not the
									// intent's, and for foreign colleges it also hides the region
									// and flag rows.
									if(coll.getNationId()==1){
										mTvXingZhengQuHuaMa.setText(coll
												.getXzqhName());
									}else{//国外
										mLlXingZhengQuHuaMa.setVisibility(View.GONE);
										is985Lay.setVisibility(View.GONE);
										is211Lay.setVisibility(View.GONE);
										isIsoLay.setVisibility(View.GONE);
										isProvinceLay.setVisibility(View.GONE);
									}
									mTvJxny.setText(coll.getJxny());
									if(!TextUtils.isEmpty(coll.getXqr())){
										// Drops the first five characters. setCollegeInfor stores
										// the month-day with a "1900-" prefix, so a stored
										// "1900-09-10" shows here as "09-10".
										mTvXqr.setText(coll.getXqr().substring(5));
									}
									// transValue fills the view using the same code number that
									// onClick passes to showSelectDialog for this field; the
									// property field below uses the other code.
									transValue(15, mTvXxbxlxm, coll.getXxbxlxm());
									mEtLxdh.setText(coll.getLxdh());
									mEtCzdh.setText(coll.getCzdh());
									mEtDzxx.setText(coll.getDzxx());
									mEtZydz.setText(coll.getZydz());
									mEtLsyg.setText(coll.getLsyg());
									// Also blanks the literal text "null" that can come back for
									// the area.
									mEtXxmj.setText(!TextUtils.isEmpty(coll.getXxmj())&&!coll.getXxmj().equals("null")? coll.getXxmj() : "");
									transValue(14, mTvXxxzm, coll.getXxxzm());
									btn_985.setChecked(coll.isXx985gcyxzk());
									btn_211.setChecked(coll.isXx211gczk());
									btn_isIsolate.setChecked(coll.isDlyx());
									btn_isProvice.setChecked(coll.isSsdx());
									btn_network.setChecked(coll.isJbwljyzk());
									// Marks that the next submit should update this college
									// instead of creating one.
									isUpdate=true;
								}
							}else{
								stopProcess();
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
					}
				});
	}
	
	//加载大学的分校区
	private void loadCampusData(){
		RequestParams params = HttpTools.getRequestParams();
		// The campus list request carries the login token; the college detail request above does
		// not.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if(pos != -1){
			params.addQueryStringParameter("collegeId", collegeIds[pos]);
		}else{
			params.addQueryStringParameter("collegeId", collegeIds[0]);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, "http://campus-api.example:8080/api/social/college/getCampusesByCollegeId", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.d("info", "get campuses by collegeId ****************************"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.getInt("code") == 200){
						JSONArray body = obj.getJSONArray("body");
						List<CollegeCampuses> campuslist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), CollegeCampuses.class);
						// All three lists are reset so a reload replaces the rows rather than
						// adding to them; the callers remove the old row views before they call
						// this method.
						mCampuses.clear();
						mBcs.clear();
						mNewBcs.clear();
						if(campuslist!=null&&campuslist.size()>0){
							mCampuses.addAll(campuslist);
							setCampusesByList();
							// Once the rows exist, the server list is no longer needed;
							// setCampuses rebuilds mCampuses from the rows at save time.
							mCampuses.clear();//加载完成后，清空分校区List，等待保存时把重新组装好的分校区添加到该List
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.d("info", "get campuses by collegeId ************** onFailure **************"+msg);
				// On failure only mCampuses and mBcs are reset; mNewBcs and any views stay as they
				// are.
				mCampuses.clear();
				mBcs.clear();
				
			}
		});
	}
	//根据返回的分校区List集合设置分校区的UI样式
	private void setCampusesByList(){
		// Builds one BranchCampus row per loaded campus, adds it to the layout and wires its
		// listeners; the finals are captured by those listeners.
		if(mCampuses!=null){
			for(int i=0;i<mCampuses.size();i++){
				final BranchCampus bc = new BranchCampus(context,nationId);
				final EditText bcEtBranchName = bc.getEt_branchName();
				final EditText bcEtIndex = bc.getEt_index();
				final TextView bcTvAddress = bc.getTv_address();
				final LinearLayout bcLlAddress = bc.getLl_address();
				final EditText bcEtLongitude = bc.getEt_longitude();
				final EditText bcEtLatitude = bc.getEt_latitude();
				final EditText bcEtContact = bc.getEt_contact();
				final EditText bcEtFax = bc.getEt_fax();
				final EditText bcEtEmail = bc.getEt_email();
				final EditText bcEtWebsite = bc.getEt_website();
				final Button bcBtnLoc = bc.getBtn_loc();
				final ToggleButton bcTbIsolate = bc.getTb_serviceHallIsolate();
				addBranchLayout.addView(bc);
				final CollegeCampuses campuses = mCampuses.get(i);
				bcEtBranchName.setText(campuses.getXqmc());
				bcEtIndex.setText(campuses.getSortNo()+"");
				bcTvAddress.setText(campuses.getXqdz());
				bcEtContact.setText(campuses.getXqlxdh());
				bcEtFax.setText(campuses.getXqczdh());
				bcEtEmail.setText(campuses.getDzyj());
				bcEtWebsite.setText(campuses.getHomepage());
				// A server value of 1 means independent and checks the toggle; any other value
				// leaves it off.
				bcTbIsolate.setChecked(campuses.getIfIndependent()==1?true:false);
				// As with the college, a 0 coordinate shows as a blank field.
				bcEtLongitude.setText(campuses.getXqjd()==0?"":campuses.getXqjd()+"");
				bcEtLatitude.setText(campuses.getXqwd()==0?"":campuses.getXqwd()+"");
				// The row also keeps the numeric coordinates and the server id; setCampuses reads
				// these back so the saved campus carries the same id.
				bc.setLongitude(campuses.getXqjd());
				bc.setLatitude(campuses.getXqwd());
				bc.setIdTag(campuses.getId());
				// Tapping the address opens the coordinate picker at this row's stored position
				// and marks the row as currentBC for the result.
				bcLlAddress.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentBC = bc;
						Intent intent = new Intent(context,PickerSchoolCoordActivity.class);
						intent.putExtra("longitude", bc.getLongitude());
						intent.putExtra("latitude", bc.getLatitude());
						startActivityForResult(intent, CAMPUS_REQUEST_PLACE);
					}
				});
				// If both coordinate fields hold text they are parsed with Double.parseDouble,
				// which throws on non-numeric text, and the picker opens there; otherwise a
				// suggestion search on the college name fills this row.
				bcBtnLoc.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentBC = bc;
						String collegeName = et_xxmc.getText().toString();
						if(!TextUtils.isEmpty(bc.getEt_latitude().getText().toString())&&!TextUtils.isEmpty(bc.getEt_longitude().getText().toString())){
							Intent cointent = new Intent(context,PickerSchoolCoordActivity.class);
							double lat = Double.parseDouble(bc.getEt_latitude().getText().toString());
							double lon = Double.parseDouble(bc.getEt_longitude().getText().toString());
							mLongitude_campus = lon;
							mLatitude_campus = lat;
							cointent.putExtra("longitude",lon);
							cointent.putExtra("latitude", lat);
							startActivityForResult(cointent, CAMPUS_REQUEST_PLACE);
						}else{
							if(collegeName!=null&&!("").equals(collegeName)){
								getSuggestionResultFromBaidu(true, bc.getTv_address(), collegeName,"西安市");
							}else{
								showCustomToast("无学校名称不能快速获取");
							}
						}
					}
				});
				// Deleting a loaded campus asks for confirmation and then deletes it on the
				// server; the row is removed only if the server reports success.
				bc.getTv_delete().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog(context, "提示", "确认要删除本分校区吗？", 0);
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								LogForYJP.i(TAG, "delete:"+campuses.toString());
								requestDeleteCampusById(campuses,bc);
							}
						});
						cancelButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								
							}
						});
						
					}
				});
				mBcs.add(bc);
			}
		}
	}
	
	/**
	 * Sends a DELETE for one campus id. On code 200 the row view is removed, the layout scrolls to
	 * its new bottom, and the campus and row are dropped from the lists.
	 */
	private void requestDeleteCampusById(CollegeCampuses campus, final BranchCampus bc){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", campus.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		LogForYJP.i(TAG, "要删除的分校区ID："+campus.getId());
		showProcess();
		http.send(HttpMethod.DELETE, "http://campus-api.example:8080/api/social/college/deleteCampusById", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "删除分校区："+responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if(object.getInt("code")==200){
						addBranchLayout.removeView(bc);
						// Posted so the scroll runs after the layout has been re-measured without
						// the removed row.
						scrollview.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            scrollview.smoothScrollTo(0, scrollchild.getMeasuredHeight());
	                        }
	                    });
						mCampuses.remove(campus);
						mBcs.remove(bc);
						showCustomToast("分校区删除成功");
					}else{
						showCustomToast("分校区删除失败："+object.getInt("code")+" "+object.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				LogForYJP.i(TAG, "删除分校区："+s);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_add_college_btn://提交修改或添加
			// Checks run in order: the name must be set, domestic colleges need a region, and
			// campus names must be unique. The first failure shows a toast and stops the submit.
			if(TextUtils.isEmpty(et_xxmc.getText())){
				showCustomToast("请先输入信息再保存");
				break;
			}else if(nationId == 1 && TextUtils.isEmpty(mTvXingZhengQuHuaMa.getText().toString())){
				showCustomToast("所属省市不能为空");
				break;
			}else if(checkDuplicateCampus()){
				showCustomToast("分校区名称不能有重复");
				// On a duplicate, the merged new rows are taken out again, so mBcs goes back to
				// the loaded rows only.
				mBcs.removeAll(mNewBcs);
				break;
			}
			CustomDialog(context, "提示", "确认要提交吗？", 0);
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// setCollegeInfor always returns true, so a confirmed submit always goes on to
					// the badge upload step.
					if(setCollegeInfor()){//设置大学基本信息
						uploadPortraitPic();
					}
				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.btn_left://编辑上一条大学
			// Moving to another college reloads both the details and the campuses. Old rows are
			// removed synchronously, before either async response arrives.
			if(pos>0){
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				pos--;
				tv_currentName.setText(collegeNames[pos]);
				loadData();
				addBranchLayout.removeAllViews();
				loadCampusData();
			}else{
				// Already at the first college, so the arrow is just hidden.
				btn_left.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.btn_right://编辑下一条大学
			// Same as the left case, but moves forward and stops at the last index.
			if(pos<collegeNames.length-1){
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				pos++;
				
				tv_currentName.setText(collegeNames[pos]);
				loadData();
				addBranchLayout.removeAllViews();
				loadCampusData();
			}else{
				btn_right.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.addcollege_portrait://大学LOGO
		case R.id.head_button:
		case R.id.ll_badge:
			// Opens a single-photo picker. Its result goes to PortraitActivity for cropping, and
			// the cropped image comes back under HEADREQUEST.
			MediaOptions.Builder builder = new MediaOptions.Builder();
			MediaOptions options = builder.canSelectMultiPhoto(false).build();
			if (options != null) {
				MediaPickerActivity.open(this, REQUEST_MEDIA, options);

			}
            break;
		case R.id.ll_address://学校地址
        case R.id.addcollege_address://学校地址
        	// Opens the coordinate picker at the college's current coordinates; REQUEST_PLACE
        	// fills the address and coordinates.
        	Intent intent = new Intent(this,PickerSchoolCoordActivity.class);
			intent.putExtra("longitude", mLongitude);
			intent.putExtra("latitude", mLatitude);
			startActivityForResult(intent,REQUEST_PLACE);
			break;
		case R.id.btn_loc:
		  String collegeName = et_xxmc.getText().toString();
		  // If both coordinate fields hold text, they are parsed, copied into mLongitude/mLatitude
		  // and used to open the picker; otherwise the college name drives a suggestion search
		  // that fills the address and coordinates.
		  if(!TextUtils.isEmpty(et_latitude.getText().toString())&&!TextUtils.isEmpty(et_longitude.getText().toString())){
			  Intent cointent = new Intent(this,PickerSchoolCoordActivity.class);
			  double lat = Double.parseDouble(et_latitude.getText().toString());
			  double lon = Double.parseDouble(et_longitude.getText().toString());
			  mLongitude = lon;
			  mLatitude = lat;
			  cointent.putExtra("longitude",lon);
			  cointent.putExtra("latitude", lat);
			  startActivityForResult(cointent, REQUEST_PLACE);
		  }else{
			  if(collegeName!=null&&!("").equals(collegeName)){
				  getSuggestionResultFromBaidu(false, mTvXxdz, collegeName,"西安市");
				}else{
					showCustomToast("无学校名称不能快速获取");
				}
		  }
			break;
		case R.id.tv_xingzhengquhuama://行政区划码
        case R.id.ll_xingzhengquhuama:
			// The region chooser returns its name and code under SELECT_AREA.
			startActivityForResult(new Intent(this,
					SelectAreaActivity.class), SELECT_AREA);

			break;
		case R.id.celebrate_button:
        case R.id.addcollege_celebrate:
        case R.id.ll_addcollege_celebrate:
			// Picks a month and day; the year prefix is added only when saving.
			showMonthDaySelecter(mTvXqr);
			break;
		case R.id.typecode_button:
        case R.id.addcollege_typecode:
        case R.id.ll_addcollege_typecode:
			// Opens a selection dialog whose chosen code is kept in the view's tag, which
			// setCollegeInfor reads.
			showSelectDialog(15, mTvXxbxlxm);
			break;
		case R.id.ll_lsyg_lay:
		case R.id.addcollege_history:
			//学校历史沿革
			startActivityForResult(
					new Intent(context, ContentInputActivity.class).putExtra(
							"title", "添加学校概况介绍").putExtra("content",
							mEtLsyg.getText().toString()).putExtra("limit",
							5000), 222);
			break;
		case R.id.addcollege_area:
			// Clicking the read-only area field selects all of its text.
			mEtXxmj.setText(mEtXxmj.getText().toString());
			mEtXxmj.selectAll();
			break;
		case R.id.property_button:
		case R.id.addcollege_property:
		case R.id.ll_addcollege_property:
			showSelectDialog(14, mTvXxxzm);
			break;
		case R.id.tv_add_branch://添加分校区-btn
				// A new row has no id tag and stays out of mBcs until checkDuplicateCampus merges
				// it at submit time.
				final BranchCampus bc = new BranchCampus(context,nationId);
				bc.getLl_address().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentBC = bc;
						Intent intent = new Intent(context,PickerSchoolCoordActivity.class);
						intent.putExtra("longitude", bc.getLongitude());
						intent.putExtra("latitude", bc.getLatitude());
						startActivityForResult(intent, CAMPUS_REQUEST_PLACE);
					}
				});
				bc.getBtn_loc().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						  currentBC = bc;
						  String collegeName = et_xxmc.getText().toString();
						  if(!TextUtils.isEmpty(bc.getEt_latitude().getText().toString())&&!TextUtils.isEmpty(bc.getEt_longitude().getText().toString())){
							  Intent cointent = new Intent(context,PickerSchoolCoordActivity.class);
							  double lat = Double.parseDouble(bc.getEt_latitude().getText().toString());
							  double lon = Double.parseDouble(bc.getEt_longitude().getText().toString());
							  mLongitude_campus = lon;
							  mLatitude_campus = lat;
							  cointent.putExtra("longitude",lon);
							  cointent.putExtra("latitude", lat);
							  startActivityForResult(cointent, CAMPUS_REQUEST_PLACE);
						  }else{
							  if(collegeName!=null&&!("").equals(collegeName)){
								  getSuggestionResultFromBaidu(true, bc.getTv_address(), collegeName,"西安市");
								}else{
									showCustomToast("无学校名称不能快速获取");
								}
						  }
							
					}
				});
				bc.getTv_delete().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling an unsaved row only removes it locally; no server call is
						// made because it was never stored.
						CustomDialog(context, "提示", "确认要取消添加本分校区吗？", 0);
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								addBranchLayout.removeView(bc);
								mNewBcs.remove(bc);
								scrollview.post(new Runnable() {
	                                @Override
	                                public void run() {
	                                    scrollview.smoothScrollTo(0, scrollchild.getMeasuredHeight());
	                                }
	                            });
							}
						});
						cancelButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						
					}
				});
				addBranchLayout.addView(bc);
				mNewBcs.add(bc);
				// Scrolls to the new row after layout so it is visible.
				scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, scrollchild.getMeasuredHeight());
                    }
                });
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Sends the campus batch first if setCampuses found any rows, then the college create or
	 * update. Both requests are async, so their responses can arrive in either order.
	 */
	private void submitData(){
		if(setCampuses()){//重新组装分校区对象
			requestAddOrUpdateCampusesPort(new CampusesVo(mCampuses));
		}
		// isUpdate is true only when loadData found the college.
		if(isUpdate){//请求修改前需要判断本次是修改大学还是添加大学
			requestUpdateCollegePort();
		}else{
			requestAddCollegePort();
		}
	}
	//请求添加大学
	private void requestAddCollegePort(){
		// Posts mCollege serialized as JSON. A serialization error is only logged, and the request
		// is still sent.
		RequestParams params = HttpTools.getRequestParams();
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mCollege),"utf-8"));
			LogForYJP.i(TAG, "添加大学请求参数："+JSONBuilder.getBuilder().toJson(mCollege));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.POST, "http://campus-api.example:8080/api/social/college/create", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "添加大学请求成功："+responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if(object.getInt("code")==200){
						showCustomToast("添加大学成功");
						// getDbUpdate runs only when the body code is 200.
						getDbUpdate();
					}else{
						showCustomToast("添加大学失败："+object.getInt("code")+" "+object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "添加大学请求失败："+e+" : "+s);
				showCustomToast("添加大学请求失败："+e+" : "+s);
			}
		});
	}
	
	//请求修改大学
	private void requestUpdateCollegePort(){
		RequestParams params = HttpTools.getRequestParams();
		params.setHeader("Content-Type", "application/json");
		try {
			// The id is copied into mCollege just before sending, so the update targets the
			// college currently shown (or the first id when pos is -1).
			if(collegeIds!=null){
				if(pos!=-1){
					mCollege.setId(collegeIds[pos]);//修改之前需要把大学的id写入到对应的大学对象里面
				}else{
					mCollege.setId(collegeIds[0]);
				}
			}
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mCollege),"utf-8"));
			LogForYJP.i(TAG, "修改大学请求参数："+JSONBuilder.getBuilder().toJson(mCollege));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.PUT, "http://campus-api.example:8080/api/social/college/update", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "修改大学请求成功："+responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if(object.getInt("code")==200){
						showCustomToast("修改大学成功");
						getDbUpdate();
					}else{
						showCustomToast("修改大学失败："+object.getInt("code")+" "+object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "修改大学请求失败："+e+" : "+s);
				showCustomToast("修改大学请求失败："+e+" : "+s);
			}
		});
	}
	
	/**
	 * Sends all campus rows in one JSON batch together with the token.
	 */
	private void requestAddOrUpdateCampusesPort(CampusesVo campusesVo){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(campusesVo),"utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogForYJP.i(TAG, "分校区请求参数："+JSONBuilder.getBuilder().toJson(campusesVo));
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.POST, "http://campus-api.example:8080/api/social/college/insertOrUpdateCampuses", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "分校区请求成功："+responseInfo.result);
				// A transport success clears the rows and reloads the campuses from the server,
				// whatever the body code; the reload also resets the three lists.
				addBranchLayout.removeAllViews();
				getDbUpdate();
				loadCampusData();
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "分校区请求失败："+e+" : "+s);
				// On a transport failure the transient list and the loaded-row list are reset.
				mCampuses.clear();
				mBcs.clear();
			}
		});
	}

	/**
	 * Copies every form field into mCollege and always returns true.
	 */
	private boolean setCollegeInfor(){
		mCollege.setXxmc(et_xxmc.getText().toString());
		String sortNoStr=mEtPxm.getText().toString();
		// An empty sort number leaves the previous value in mCollege; otherwise the text is parsed
		// with Integer.valueOf.
		if(!TextUtils.isEmpty(sortNoStr)){
			int sortNoInt=Integer.valueOf(sortNoStr);
			mCollege.setSortNo(sortNoInt);
		}
		
		mCollege.setBadge(imageUrl);
		mCollege.setXxdm(mEtXxdm.getText().toString());
		mCollege.setXxywmc(mEtXxywmc.getText().toString());
		mCollege.setXxdz(mTvXxdz.getText().toString());
		mCollege.setXxyzbm(mEtXxyzbm.getText().toString());
		mCollege.setXzqhm(provinceCode);
		mCollege.setJxny(mTvJxny.getText().toString());
		if(!TextUtils.isEmpty(mTvXqr.getText().toString())){
			// Adds a fixed year so only the month and day matter. For example, "09-10" is stored
			// as "1900-09-10".
			mCollege.setXqr("1900-"+mTvXqr.getText().toString());
		}else{
			mCollege.setXqr("");
		}
		// Codes come from the tags set by the selection dialogs; an untouched field keeps the
		// earlier mCollege value.
		if (mTvXxbxlxm.getTag() != null) {
			mCollege.setXxbxlxm(mTvXxbxlxm.getTag().toString());
		}
		mCollege.setLxdh(mEtLxdh.getText().toString());
		mCollege.setCzdh(mEtCzdh.getText().toString());
		mCollege.setDzxx(mEtDzxx.getText().toString());
		mCollege.setZydz(mEtZydz.getText().toString());
		mCollege.setLsyg(mEtLsyg.getText().toString());
		if (mTvXxxzm.getTag() != null) {
			mCollege.setXxxzm(mTvXxxzm.getTag().toString());
		}
		mCollege.setXx985gcyxzk(btn_985.isChecked());
		mCollege.setXx211gczk(btn_211.isChecked());
		mCollege.setDlyx(btn_isIsolate.isChecked());
		mCollege.setSsdx(btn_isProvice.isChecked());
		mCollege.setJbwljyzk(btn_network.isChecked());
		mCollege.setNationId(nationId);
		mCollege.setJddh(jddhEdit.getText().toString()==null?"":jddhEdit.getText().toString());
		mCollege.setJdyx(jdyxEdit.getText().toString()==null?"":jdyxEdit.getText().toString());
		// Coordinates come from the fields, not from the edit texts.
		mCollege.setXxjd(mLongitude);
		mCollege.setXxwd(mLatitude);
		return true;
	}
	
	/**
	 * Rebuilds mCampuses from every row in mBcs. It returns false only when mBcs is empty, and in
	 * that case no campus request is made.
	 */
	public boolean setCampuses(){
		boolean hasCampuses = false;
		if(mBcs.size()==0){
			hasCampuses = false;
		}else{
			for(BranchCampus bc:mBcs){
				// Rows with a blank name are skipped but still count toward returning true. For
				// example, with two rows and one blank name, one campus is sent.
				if(!TextUtils.isEmpty(bc.getEt_branchName().getText().toString())){//判断校区名称不能为空
					CollegeCampuses campus = new CollegeCampuses();
					campus.setXqmc(bc.getEt_branchName().getText().toString());
					if(!TextUtils.isEmpty(bc.getEt_index().getText().toString())){
						int sortno = Integer.parseInt(bc.getEt_index().getText().toString());
						campus.setSortNo(sortno);
					}
					campus.setXqdz(bc.getTv_address().getText().toString());
					campus.setXqlxdh(bc.getEt_contact().getText().toString());
					campus.setXqczdh(bc.getEt_fax().getText().toString());
					campus.setDzyj(bc.getEt_email().getText().toString());
					campus.setHomepage(bc.getEt_website().getText().toString());
					campus.setIfIndependent(bc.getTb_serviceHallIsolate().isChecked()?1:0);
					campus.setXqjd(bc.getLongitude());
					campus.setXqwd(bc.getLatitude());
					
					// Loaded rows keep their server id; new rows send an empty string.
					campus.setId(bc.getIdTag()==null?"":bc.getIdTag());
					// collegeId is filled only in edit mode, using the same pos rule as the other
					// requests.
					if(collegeIds!=null){
						if(pos!=-1){
							campus.setCollegeId(collegeIds[pos]);
						}else{
							campus.setCollegeId(collegeIds[0]);
						}
					}
					mCampuses.add(campus);
				}
			}
			hasCampuses = true;
		}
		return hasCampuses;
	}
	//验证是否有重复的校区名称
	public boolean checkDuplicateCampus(){
		// Returns true when two non-empty row names match after trimming. Calling it first merges
		// mNewBcs into mBcs.
		boolean isDuplicate = false;
		mBcs.addAll(mNewBcs);
		// With zero or one row there is nothing to compare.
		if(mBcs.size()>1){
			int count = 0;
			Set<String> set = new HashSet<String>();
			for(BranchCampus bc:mBcs){
				if(!TextUtils.isEmpty(bc.getEt_branchName().getText().toString())){
					set.add(bc.getEt_branchName().getText().toString().trim());
					count++;
				}
			}
			// Each non-empty name is counted, and the trimmed names go into a set, so a repeated
			// name makes the count larger than the set. For example, "North" and "North " give
			// count 2 and set size 1.
			if(count > set.size()){//有分校区重名
				isDuplicate = true;
			}
		} 
		return isDuplicate;
	}
	@Override
	public void back(View v) {
		// Returns the last pos shown so the calling screen can tell which college was viewed last.
		Intent data = new Intent();
		data.putExtra("pos", pos);
		setResult(RESULT_OK, data);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    // The back key sets the same result as back(); super then handles the key.
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	        Intent data = new Intent();
			data.putExtra("pos", pos);
			setResult(RESULT_OK, data);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * If a badge bitmap is pending, it is saved to a file and uploaded with sendSync, which blocks
	 * the calling thread. submitData runs only after a 200 response, and without a bitmap it runs
	 * at once.
	 */
	public void uploadPortraitPic() {
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		if (bitmap != null) {
			File portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
			// If the bitmap cannot be saved to a file, nothing is uploaded or submitted.
			if (portraitFile != null) {
				params.addBodyParameter("images", portraitFile);
				params.addBodyParameter("descriptions",
						AppConstants.USERINFO.getId() + "的头像");
				LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());
				HttpUtils http = HttpTools.getHttpUtils();
				setProcessMsg("上传图片");
				try {
					ResponseStream responseStream= http.sendSync(HttpMethod.POST, "http://campus-api.example:8088/media/upload/image",
							params);
					if(responseStream!=null){
						String result = responseStream.readString();
						JSONObject obj = new JSONObject(result);
						LogForYJP.i("info", "upload portrait->" + obj.toString());
						if (obj.optInt("code") == 200) {
							JSONArray potrait = obj.getJSONArray("result");
							// Takes the small-size URL of the first returned image as the badge.
							imageUrl = JSONBuilder.getBuilder().jsonToObjects(
									potrait.toString(), ImageContainer.class).get(0).getSmall().getUrl();
							mCollege.setBadge(imageUrl);
							// Clearing the bitmap means a later submit will not upload the badge
							// again; the temp file is then deleted.
							bitmap = null;
							//删除临时图片头像路径
							portraitFile.delete();
							submitData();
						} else {
							showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// The progress indicator is stopped whether the upload succeeded or failed.
					stopProcess();
				}
			}
		}else{
			submitData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case HEADREQUEST:
				byte[] bis = data.getByteArrayExtra(HEADCODE);
				// Decodes the cropped badge bytes for preview; the upload happens only at submit
				// time.
				bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
				if (bitmap != null) {
					mCivImage.setImageBitmap(bitmap);
				}
				break;
			case REQUEST_MEDIA:
				List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
				if (mMediaSelectedList != null) {
						// Only the first selected item is used, and only a photo goes on to
						// cropping.
						if (mMediaSelectedList.get(0).isPhoto()) {
							MediaItem mediaItem = mMediaSelectedList.get(0);
							String path = mediaItem.getPathOrigin(this);
							Intent intent = new Intent(this,
									PortraitActivity.class);
							intent.putExtra("path", path);
							startActivityForResult(intent, HEADREQUEST);
						}
				} else {
					Log.e("MediaChooseResult", "Error to get media, NULL");
				}
				break;
			case 222:
				String result = data.getStringExtra("content");
				mEtLsyg.setText(result);
				break;
			case REQUEST_PLACE:
				// Missing extras become 0, and 0 shows as a blank field, like the loaded values.
				mLongitude = data.getDoubleExtra("longitude", 0);
				mLatitude = data.getDoubleExtra("latitude", 0);
				addressText = data.getStringExtra("address");
				mTvXxdz.setText(addressText);
				et_longitude.setText(mLongitude == 0 ? "" : mLongitude + "");
				et_latitude.setText(mLatitude == 0 ? "" : mLatitude + "");
			
				break;
			case CAMPUS_REQUEST_PLACE:
				// Writes to the row saved in currentBC. Unlike the college case, a 0 coordinate is
				// shown as "0.0" here.
				mLongitude_campus = data.getDoubleExtra("longitude", 0);
				mLatitude_campus = data.getDoubleExtra("latitude", 0);
				String address = data.getStringExtra("address");
				currentBC.setLongitude(mLongitude_campus);
				currentBC.setLatitude(mLatitude_campus);
				currentBC.getTv_address().setText(address);
				currentBC.getEt_longitude().setText(mLongitude_campus+"");
				currentBC.getEt_latitude().setText(mLatitude_campus+"");
				break;
			case SELECT_AREA:
				// The name and code come from two separate extras; the code is also written into
				// mCollege right away.
				provinceName = data.getStringExtra("KEY_PLACECODE");
				provinceCode = data.getStringExtra("PLACE_CODE");
				LogForYJP.i(TAG,"areaName:"+provinceName+" areaCode:"+provinceCode);
				mTvXingZhengQuHuaMa.setText(provinceName);
				mCollege.setXzqhm(provinceCode);
				break;
			default:
				break;

			}
		}

	}

	/**
	 * 得到指定经纬度的地址详情
	 * @param point
	 */
	private void getAddress(LatLng point,final TextView addressTv){
		// A new geocoder is made for each lookup; its callback joins province, city, district and
		// street into the given view.
		GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
				ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
				String address = addressComponent.province + addressComponent.city + addressComponent.district + addressComponent.street;
				addressTv.setText(address);
			}
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			}
		});
		ReverseGeoCodeOption op = new ReverseGeoCodeOption();
		op.location(point);
		geoCoder.reverseGeoCode(op);
	}

	/**
	 * 根据关键字-城市搜索道路，CA等信息
	 * @param keyWord
	 * @param city
	 */
	private void getSuggestionResultFromBaidu(final boolean isBranch,final TextView addresTv, String keyWord, String city){
		// Uses a fixed city string from the callers and keeps only the first suggestion that has a
		// point.
		result.clear();
		mSuggestionSearch =  SuggestionSearch.newInstance();
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
			@Override
			public void onGetSuggestionResult(SuggestionResult res) {
				// A null result or an empty suggestion list shows a "not found" toast.
				if(res!=null&&res.getAllSuggestions()!=null){
					for(SuggestionResult.SuggestionInfo info:res.getAllSuggestions()){
						result.add(info);
					}
					for(SuggestionResult.SuggestionInfo info : result){
						// The address text is filled later by the reverse-geocode callback, while
						// the coordinates are set here at once. The method then returns without
						// checking the remaining suggestions.
						if(info.pt!=null){//取到有点的 地方来解析。
							getAddress(info.pt,addresTv);
							// isBranch chooses between the college fields and the currentBC row,
							// and currentBC must have been set by the row click.
							if(!isBranch){
								et_longitude.setText(""+info.pt.longitude);
								et_latitude.setText(""+info.pt.latitude);
								mLongitude = info.pt.longitude;
								mLatitude = info.pt.latitude;
							}else{
								currentBC.getEt_longitude().setText(""+info.pt.longitude);
								currentBC.getEt_latitude().setText(""+info.pt.latitude);
								mLongitude_campus = info.pt.longitude;
								mLatitude_campus = info.pt.latitude;
								currentBC.setLongitude(mLongitude_campus);
								currentBC.setLatitude(mLatitude_campus);
							}
							return;
						}
					}
					mSuggestionSearch.destroy();
				}else{
					ToastUtil.showS(AddCollegeActivity.this, "未找到结果");
					mSuggestionSearch.destroy();
				}
			}
		};
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		// A new search instance is created and a request is made each time the button is pressed.
		mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyWord).city(city));//每次点击搜索的时候向百度请求一遍大学
	}
}
