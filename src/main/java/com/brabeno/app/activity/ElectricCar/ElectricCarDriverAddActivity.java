/*
 * Lets the user create a new electric-car driver record or edit an existing one, then sends it to
 * the school-car API. The form is filled either from a server record through setDataInfo (by the
 * id extra, or by looking up an employee picked from a selector), or by hand through pickers and
 * dialogs started in onClick and answered in onActivityResult. Saving runs validate, then an
 * optional main-picture upload, then an optional licence-picture upload, then doSubmit (insert) or
 * doUpdate (update). Bitmaps are built on worker threads and handed back to the main thread
 * through mHandler. driverDetail chooses insert or update, while the photos/attachPics lists and
 * the four image strings record which pictures still need uploading.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 新建或者编辑电瓶车驾驶员信息
 */

public class ElectricCarDriverAddActivity extends NormalActivity {

    /**
     * Several TextViews carry two values: the text shown to the user and a tag holding the code
     * that is submitted. For example, tvSex shows a label but its tag is "0" or "1". doSubmit and
     * doUpdate read the tags for sex, nation, blood, party, education and drive models, and read
     * the text of the other fields.
     */
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * The text is the driver's name and the tag is the user id. doSubmit and doUpdate send the tag
     * through getTag().toString(), so it has to be set together with the text; setDataInfo and the
     * employee selector both do this.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Uses an id from a different R class; the binder, this annotation and the onClick case must
     * all name that same id.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    @Bind(R.id.et_height)
    EditText etHeight;
    @Bind(R.id.et_weight)
    EditText etWeight;
    @Bind(R.id.tv_blood)
    TextView tvBlood;
    /**
     * Main picture. A pending local pick is kept in photos, and its uploaded URLs in
     * smallimgs/largeimgs.
     */
    @Bind(R.id.ivPic)
    ImageView ivPic;
    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;
    /**
     * Licence picture. A pending local pick is kept in attachPics, and its uploaded image ids in
     * picSmallimgs/picLargeimgs.
     */
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(R.id.attach_pic_del_btn)
    ImageButton attachPicDelBtn;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_native)
    TextView tvNative;
    @Bind(R.id.tv_party)
    TextView tvParty;
    @Bind(R.id.tv_culture)
    TextView tvCulture;
    @Bind(R.id.et_collegemajor)
    EditText etCollegemajor;
    @Bind(R.id.et_address)
    EditText etAddress;

    @Bind(R.id.et_drivelicense)
    EditText etDrivelicense;

    @Bind(R.id.et_dispatchorg)
    EditText etDispatchorg;
    @Bind(R.id.tv_allow_type)
    TextView tvAllowType;
    @Bind(R.id.tv_license_time)
    TextView tvLicenseTime;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;

    /**
     * Toggle for the status held in clubValue. Its listener keeps clubValue in step and clears the
     * join-club time when the toggle is switched off.
     */
    @Bind(R.id.club_tb)
    ToggleButton clubTb;
    @Bind(R.id.tv_join_club_time)
    TextView tvJoinClubTime;

    @Bind(R.id.ll_join_club_time)
    LinearLayout llJoinClubTime;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the replies apart by these
     * values. The main-picture picker uses the literal 100 rather than a constant.
     */
    private static final int SELECT_EMPLOYEE_REQUEST = 0x6f;
    /**
     * Extra key under which the area selector returns the chosen place text.
     */
    private static final String PLACECODE = "KEY_PLACECODE";
    private static final int PLACEREQUEST = 0xde;
    private static final int SEXREQUEST = 0x14d;

    private static final int REQUEST_ATTACH_MEDIA = 1000;
    private String placeValue = "";
    /**
     * Main-picture state. photos holds a pick that is not yet uploaded, and smallimgs/largeimgs
     * hold URLs once they are uploaded or loaded from the server. Picking or deleting a picture
     * clears the URLs and a successful upload fills them, so validate can tell from these alone
     * whether an upload is still due.
     */
    private List<MediaItem> photos = new ArrayList<MediaItem>();
    private String smallimgs = "";
    private String largeimgs = "";

    /**
     * Licence-picture state, kept the same way as the main picture. The one difference is that
     * picSmallimgs/picLargeimgs hold image ids rather than URLs; both setDataInfo and
     * upLoadImageAttach store getId().
     */
    private List<MediaItem> attachPics = new ArrayList<MediaItem>();
    private String picSmallimgs = "";
    private String picLargeimgs = "";
    /**
     * Value sent as isVip. The toggle listener sets 0 or 1, and setDataInfo sets 2 for a record
     * that is already at 2. doSubmit always sends it; doUpdate sends it only while the toggle is
     * enabled.
     */
    private int clubValue = 0;//0 非协管员 1协管员
    /**
     * Record id from the launching intent. When it is non-empty, the screen starts in edit mode
     * and loads that record.
     */
    private String driverId = "";
    /**
     * Record loaded from the server. validate's later branches and the upload callbacks call
     * doUpdate when it is non-null and doSubmit otherwise; doUpdate edits this object in place.
     */
    private Driver driverDetail = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_driver_add);
        //默认隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // driverId has to be read before initViews, which uses it to decide on edit mode.
        driverId = this.getIntent().getStringExtra("id");
        initViews();
    }

    private void initViews() {
        // Binding must come first, because every statement below uses the bound fields.
        ButterKnife.bind(this);
        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked(true) in setDataInfo also runs this branch, so clubValue is 1 right
                // after that call unless the caller overwrites it.
                if (isChecked) {
                    clubValue = 1;
                    // Posts a scroll that runs 100 ms later on the main thread. It moves to y
                    // equal to childLayout's measured height, which brings the end of the form
                    // into view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, childLayout.getMeasuredHeight());
                        }
                    }, 100);
                } else {
                    // Switching the toggle off also drops any chosen join-club time, both the text
                    // and the tag.
                    clubValue = 0;
                    tvJoinClubTime.setText("");
                    tvJoinClubTime.setTag(null);
                }
            }
        });
        // Edit mode: the screen is retitled and the record is fetched. The fetch is asynchronous,
        // so the fields fill in later through setDataInfo.
        if (!TextUtils.isEmpty(driverId)) {
            tvTitle.setText("电瓶车驾驶员信息编辑");
            getDriverInfo();
        }
        etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText calls from setDataInfo and the employee
                // selector. A number that CheckInput accepts is copied into the licence-number
                // field, and its birth date is written to tvBirthday, overwriting both.
                if (CheckInput.isIDNumber(s.toString())) {
                    etDrivelicense.setText(s.toString());
                    // 截取身份证中生日日期串
                    String idStr = s.toString();
                    // Characters 6–9 are the year, 10–11 the month and 12–13 the day. For
                    // 110105199003071234 this gives 1990-03-07.
                    tvBirthday.setText(idStr.substring(6, 10) + "-" + idStr.substring(10, 12) + "-" + idStr.substring(12, 14));
                }

            }
        });

    }

    /**
     * Loads the record named by driverId and shows it through setDataInfo. A non-200 code or a
     * failed request only shows a toast and leaves the form empty, and a parse error is logged.
     * The progress dialog is closed on every path.
     */
    private void getDriverInfo() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // The xUtils cache may answer this GET for 500 ms; checkDriverInfo sets 0 for its lookup.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", driverId);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/DriverGetById", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get driver Detail" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 counts as success; for any other code the code and message are
                    // shown in a toast.
                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        // The body is mapped onto Driver and kept in driverDetail, which switches
                        // saving to the update path.
                        driverDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Driver.class);
                        setDataInfo(driverDetail);
                        stopProcess();
                    } else {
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

    // 通过用户ID和学校ID查询驾驶员是否存在
    private void checkDriverInfo(String userId) {
        // Runs after an employee is picked and asks the server whether that user already has a
        // driver record in the current college. driverDetail is reset first, so a non-200 code or
        // a body that can't be read leads to an insert later. A record that is found is loaded
        // into the form and switches the title and saving to edit. A failed request leaves
        // driverDetail as it was.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/driverGetByUserIdAndCollegeId", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get driver by userid and collegeid" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    driverDetail = null;

                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        Driver driverInfo = JSONBuilder.getBuilder().jsonToObject(body.toString(), Driver.class);
                        if (driverInfo != null) {
                            tvTitle.setText("电瓶车驾驶员信息编辑");
                            driverDetail = driverInfo;
                            setDataInfo(driverDetail);
                        }
                        stopProcess();
                    } else {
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
            }
        });
    }

    //设值
    private void setDataInfo(Driver mDetail) {
        // Copies a Driver into the form: display names into the texts and codes into the tags,
        // plus both pictures and the status toggle. It is called on the edit load and when a
        // record is found for a picked employee, so it overwrites whatever is on screen.
        tvAllowType.setText(mDetail.getdModels());
        tvAllowType.setTag(mDetail.getDriveModels());
        String url = mDetail.getSmallUrl();
        // Missing URLs are stored as "", so these two fields are never null.
        smallimgs = TextUtils.isEmpty(mDetail.getSmallUrl()) ? "" : mDetail.getSmallUrl();
        largeimgs = TextUtils.isEmpty(mDetail.getLargeUrl()) ? "" : mDetail.getLargeUrl();
        if (!TextUtils.isEmpty(url)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, ivPic, App.getPortraitImageLoaderDisplayOpition());
            picDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivPic.setImageResource(R.drawable.home_button_info_normal);
        }
        tvName.setText(mDetail.getName());
        tvName.setTag(mDetail.getUserId());
        // Sex code "0" shows the male label and "1" the female label; any other value clears both
        // the text and the tag.
        if ("0".equals(mDetail.getSex())) {
            tvSex.setText("男");
            tvSex.setTag("0");
        } else if ("1".equals(mDetail.getSex())) {
            tvSex.setText("女");
            tvSex.setTag("1");
        } else {
            tvSex.setText("");
            tvSex.setTag(null);
        }
        tvNation.setText(mDetail.getNationName());
        tvNation.setTag(mDetail.getNation());
        etHeight.setText(mDetail.getHeight());
        etWeight.setText(mDetail.getWeight());
        transValue(R.array.blood_item1, R.array.blood_code, tvBlood, mDetail.getBlood());
        etPhone.setText(mDetail.getPhone());
        tvBirthday.setText(mDetail.getBirthday());
        etIdcard.setText(mDetail.getIdCard());
        tvNative.setText(mDetail.getNativePlace());
        tvParty.setText(mDetail.getPartyName());
        tvParty.setTag(mDetail.getParty());
        tvCulture.setText(mDetail.getDegree());
        tvCulture.setTag(mDetail.getEduHistory());
        etCollegemajor.setText(mDetail.getCollegeName());
        etAddress.setText(mDetail.getAddress());
        etDrivelicense.setText(mDetail.getDriverLicense());
        etDispatchorg.setText(mDetail.getAuthorizedBy());
        tvLicenseTime.setText(mDetail.getReceivedDate());
        tvValidDate.setText(mDetail.getUsefulLife());

        String purl = "";
        // The licence picture comes from the first entry of the image array. Any exception from a
        // null array, an empty array or a missing part is caught and logged. purl then stays
        // empty, so the placeholder is shown. If the failure happens at the first step, the
        // earlier picSmallimgs/picLargeimgs are kept.
        try {
            ImageContainer[] image = mDetail.getImage();
            purl = image[0].getLarge().getUrl();
            picSmallimgs = image[0].getSmall().getId();
            picLargeimgs = image[0].getLarge().getId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!TextUtils.isEmpty(purl)) {
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height = screen width / screen height × (screen width − dp2px(40)). On a 1080×1920
            // screen where dp2px(40) returns 120, that is 0.5625 × 960 = 540 px.
            ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (dm.widthPixels / (float) dm.heightPixels * (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(purl, ivAttachPic, App.getImageLoaderDisplayOpition());
            attachPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivAttachPic.setImageResource(R.drawable.cover_pic);
        }

        // isVip 1 locks the toggle on and relabels it with the under-review text. Because doUpdate
        // skips isVip while the toggle is disabled, the loaded value is sent back unchanged. For
        // isVip 2, setting clubValue = 2 must come after setChecked(true), because the listener
        // sets clubValue to 1 during that call.
        if (mDetail.getIsVip() == 1) {//0 非协管员 1 审核中2 协管员
            clubTb.setChecked(true);
            clubTb.setEnabled(false);
            clubTb.setText("审核中");
        } else {
            if (mDetail.getIsVip() == 2) {
                clubTb.setChecked(true);
                clubValue = 2;
            } else clubTb.setChecked(false);
            clubTb.setEnabled(true);
        }
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * One handler for every clickable view. Each case does one of the following: opens a selector
     * activity whose reply arrives in onActivityResult, shows a NormalActivity dialog or date
     * picker for the given view, clears a picture, or starts saving.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.tv_sex, R.id.ivPic, R.id.attach_pic_del_btn, R.id.tv_culture,
            R.id.tv_name, R.id.pic_del_btn, R.id.btn_submit,
            R.id.tv_native, R.id.tv_party,
            R.id.tv_nation, R.id.tv_allow_type, R.id.tv_license_time, R.id.iv_attach_pic, R.id.tv_valid_date,
            R.id.tv_birthday, R.id.tv_blood, R.id.tv_join_club_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                // The selector is asked to return the user id as well and is limited to the
                // current college. Its reply fills the form and triggers checkDriverInfo.
                Intent selIntent = new Intent(context, EmployeeSelectActivity.class);
                selIntent.putExtra("isSelect", true);
                selIntent.putExtra("needUserId", true);
                selIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                selIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                startActivityForResult(selIntent, SELECT_EMPLOYEE_REQUEST);
                break;
            case R.id.pic_del_btn:
                // Deleting the main picture clears both the pending pick and the uploaded URLs, so
                // the save sends empty URLs.
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivPic.setImageResource(R.drawable.home_button_info_normal);
                picDelBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                validate();
                break;
            case com.brabeno.app.sxsfdx.R.id.tv_sex:
                Intent sexintent = new Intent(context, SexSelectActivity.class);
                startActivityForResult(sexintent, SEXREQUEST);
                break;
            case R.id.tv_nation:
                // The numbers 2, 4 and 6 select which list the dialog shows. onActivityResult
                // passes the same 2 and 4 to transValue for nation and party.
                showSelectDialog(2, tvNation);
                break;
            case R.id.tv_native:
                Intent placeintent = new Intent(context, SelectAreaActivity.class);
                startActivityForResult(placeintent, PLACEREQUEST);
                break;
            case R.id.tv_valid_date:
                showDateSelecterNormal(tvValidDate);
                break;
            case R.id.tv_join_club_time:
                showDateTimeSelecterNormal(tvJoinClubTime);
                break;
            case R.id.tv_birthday:
                showDateSelecterNormal(tvBirthday);
                break;
            case R.id.tv_blood:
                showSelectDialog(R.array.blood_item1, R.array.blood_code, tvBlood);
                break;
            // Single-photo picker. Its reply comes back under request code 100, which
            // onActivityResult checks.
            case R.id.ivPic:
                MediaOptions.Builder builder = new MediaOptions.Builder();
                MediaOptions options = builder.canSelectMultiPhoto(false)
                        .build();
                if (options != null) {
                    MediaPickerActivity.open(this, 100, options);
                }
                break;
            case R.id.tv_party:
                showSelectDialog(4, tvParty);
                break;
            case R.id.tv_culture:
                showSelectDialog(6, tvCulture);
                break;
            case R.id.tv_allow_type:
                showCarDicSelectDialog(1, tvAllowType);
                break;
            case R.id.tv_license_time:
                showDateSelecterNormal(tvLicenseTime);
                break;
            case R.id.iv_attach_pic:
                MediaOptions.Builder smbuilder = new MediaOptions.Builder();
                MediaOptions smoptions = smbuilder.canSelectMultiPhoto(false)
                        .build();
                if (smoptions != null) {
                    // The same picker, used for the licence picture and told apart by
                    // REQUEST_ATTACH_MEDIA.
                    MediaPickerActivity.open(this, REQUEST_ATTACH_MEDIA, smoptions);
                }
                break;
            case R.id.attach_pic_del_btn:
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                ivAttachPic.setImageResource(R.drawable.cover_pic);
                ivAttachPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The box goes back to full width and wrap-content height, undoing the computed
                // height used while a picture is shown.
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                attachPicDelBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Checks the required fields in order and shows a toast for the first problem; otherwise it
     * picks the save path. If a main picture is pending it is uploaded first, and that upload's
     * callback continues with the licence upload or the save. If only a licence pick is pending,
     * it is uploaded and its callback saves. If nothing is pending, the save runs at once. Each
     * pass starts at most one worker thread.
     */
    private void validate() {
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            showCustomToast("姓名不能为空");
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showCustomToast("手机号不能为空");
        } else if (!CheckInput.isMobileNO(etPhone.getText().toString())) {
            showCustomToast("手机号格式不正确");
        } else if (TextUtils.isEmpty(etIdcard.getText().toString())) {
            showCustomToast("身份证号不能为空");
        } else if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) && !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
            showCustomToast("身份证号格式不正确");
        } else if (TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            showCustomToast("驾驶证号不能为空");
        } else if (!TextUtils.isEmpty(etDrivelicense.getText().toString().trim()) && !CheckInput.isIDNumber(etDrivelicense.getText().toString().trim())) {
            showCustomToast("驾驶证号格式不正确");
        } else if (TextUtils.isEmpty(tvAllowType.getText().toString())) {
            showCustomToast("准驾车型不能为空");
        } else if ((TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
            showCustomToast("驾驶证照片不能为空");
        } else if (!TextUtils.isEmpty(smallimgs) && !TextUtils.isEmpty(largeimgs) && photos.size() == 0) {
            if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs) && attachPics.size() == 0) {
                doUpdate(driverDetail);
            } else if (attachPics.size() > 0) {
                showProcess();
                // Decoding and compressing the bitmap happen on a plain thread. The built entity
                // comes back through mHandler, which starts the upload on the main thread.
                new Thread() {
                    public void run() {
                        getAttachMultipartEntity();
                    }
                }.start();
            }
        } else if (photos.size() > 0) {
            // A main picture is pending, so its upload runs first; upLoadImage's success handler
            // continues with the licence step.
            showProcess();
            new Thread() {
                public void run() {
                    getMultipartEntity();
                }
            }.start();

        } else if ((!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
            // No main picture is pending or stored, but the licence picture is stored: the record
            // is saved now, updating when a record is loaded and inserting otherwise.
            if (driverDetail != null) {
                doUpdate(driverDetail);
            } else {
                doSubmit();
            }
        } else if (attachPics.size() > 0) {
            // Only a licence pick is pending. It is uploaded, and upLoadImageAttach then saves.
            showProcess();
            new Thread() {
                public void run() {
                    getAttachMultipartEntity();
                }
            }.start();
        }
    }


    /**
     * Handles each selector's reply; any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                // A new pick replaces the old picture. The URLs are cleared and the list reset so
                // validate treats the picture as pending. Only the first selected item is used,
                // because the picker allows one photo.
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                MediaItem mediaItem = mMediaSelectedList.get(0);
                photos.add(mediaItem);
                String path = mediaItem.getPathOrigin(context);
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The picture is shown from the local file at once; it is uploaded only when
                // saving.
                ImageLoader.getInstance().displayImage("file://" + path, ivPic);
                picDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_ATTACH_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                MediaItem mediaItem = mMediaSelectedList.get(0);
                attachPics.add(mediaItem);
                String path = mediaItem.getPathOrigin(context);
                ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Same computed height as in setDataInfo, for example 540 px on a 1080×1920 screen
                // when dp2px(40) returns 120.
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (dm.widthPixels / (float) dm.heightPixels * (dm.widthPixels - dp2px(40)))));

                ImageLoader.getInstance().displayImage("file://" + path, ivAttachPic);
                attachPicDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == SEXREQUEST && resultCode == Activity.RESULT_OK) {
            // The sex selector returns a code under KEY_SEXCODE. 0 and 1 set the label and the
            // tag, -1 clears both, and any other value leaves the field unchanged.
            String s = data.getExtras().get("KEY_SEXCODE").toString();
            int res = Integer.parseInt(s);
            if (res == 0) {
                tvSex.setText("男");
                tvSex.setTag("0");
            } else if (res == 1) {
                tvSex.setText("女");
                tvSex.setTag("1");
            } else if (res == -1) {
                tvSex.setText("");
                tvSex.setTag(null);
            }
        } else if (requestCode == PLACEREQUEST && resultCode == Activity.RESULT_OK) {
            // The chosen place is shown as text, and saving sends that text, not a tag.
            placeValue = data.getExtras().get(PLACECODE).toString();
            tvNative.setText(placeValue);
        } else if (requestCode == SELECT_EMPLOYEE_REQUEST && resultCode == Activity.RESULT_OK) {
            // A picked employee pre-fills the form. Sex is always set, or cleared when unknown;
            // other fields are set only when the employee has a value, so entries already on
            // screen otherwise survive. Setting etIdcard fires the ID watcher, which may overwrite
            // tvBirthday and the licence number from the ID just set.
            Serializable obj = data.getSerializableExtra("selected");
            if (obj instanceof OrganEmployeeBean) {
                OrganEmployeeBean oe = (OrganEmployeeBean) obj;
                oe.getId();
                String name = oe.getName();
                String userId = oe.getUserId();
                if ("0".equals(oe.getSex())) {
                    tvSex.setText("男");
                    tvSex.setTag("0");
                } else if ("1".equals(oe.getSex())) {
                    tvSex.setText("女");
                    tvSex.setTag("1");
                } else {
                    tvSex.setText("");
                    tvSex.setTag(null);
                }
                if (!TextUtils.isEmpty(oe.getNation())) {
                    // 2 and 4 are the same list numbers that onClick passes to showSelectDialog
                    // for nation and party.
                    transValue(2, tvNation, oe.getNation());
                }
                if (!TextUtils.isEmpty(oe.getPoliticalStatus())) {
                    transValue(4, tvParty, oe.getPoliticalStatus());
                }
                if (!TextUtils.isEmpty(oe.getBloodType())) {
                    // The blood type is shown as the label looked up through the two blood arrays,
                    // while the raw code is kept as the tag that saving sends.
                    tvBlood.setText(transValue(R.array.blood_item1, R.array.blood_code, oe.getBloodType()));
                    tvBlood.setTag(oe.getBloodType());
                }
                if (!TextUtils.isEmpty(oe.getHeight())) {
                    etHeight.setText(oe.getHeight());
                }
                if (!TextUtils.isEmpty(oe.getTelephone())) {
                    etPhone.setText(oe.getTelephone());
                }
                if (!TextUtils.isEmpty(oe.getBirthday())) {
                    tvBirthday.setText(oe.getBirthday());
                }
                if (!TextUtils.isEmpty(oe.getIdentityNo())) {
                    etIdcard.setText(oe.getIdentityNo());
                }
                if (!TextUtils.isEmpty(oe.getNativePlace())) {
                    tvNative.setText(oe.getNativePlace());
                }
                if (!TextUtils.isEmpty(oe.getAddress())) {
                    etAddress.setText(oe.getAddress());
                }

                // Name and user id are set last, and then the server is asked about an existing
                // record. If one exists, setDataInfo overwrites the fields filled above.
                tvName.setText(name);
                tvName.setTag(userId);
                checkDriverInfo(userId);

            }
        }
    }

    /**
     * 异步线程构建图片上传的MultipartEntity
     */
    private void getMultipartEntity() {
        // Runs on a worker thread started by validate. Each pending main picture is passed to
        // BitmapUtil with twice the screen width and height, turned into bytes and added as an
        // "images" part named after its file, for example /sdcard/DCIM/a.jpg becomes a.jpg. A
        // picture that throws IOException is logged and skipped, and the entity is still sent.
        // userId and tokenId fall back to "1" when null. The entity goes to mHandler with what =
        // 100.
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < photos.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = photos.get(i).getPathOrigin(context);
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));

            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 异步线程构建驾驶证照片上传的MultipartEntity
     */
    private void getAttachMultipartEntity() {
        // Works like getMultipartEntity but for the licence picks in attachPics. Message code 300
        // makes mHandler start upLoadImageAttach instead.
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < attachPics.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, attachPics.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = attachPics.get(i).getPathOrigin(context);
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));

            Message message = new Message();
            message.obj = reqEntity;
            message.what = 300;
            mHandler.sendMessage(message);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Created with the activity on the main thread, so handleMessage runs there and the upload
     * callbacks can touch views. It closes the progress dialog opened before the worker thread
     * started, and the upload then opens its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 300) {
                stopProcess();
                upLoadImageAttach((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * 上传图片到图片服务器
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        // Posts the main-picture entity to the image server when a network is available; otherwise
        // it only shows a toast and nothing is saved. On code 200 it stores the returned small and
        // large URLs and continues the chain: a waiting licence pick is uploaded next, or, if the
        // licence picture is already stored, the record is saved.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "";
                                    String larges = "";
                                    for (ImageContainer ic : imglist) {
                                        // URLs are joined with commas and the trailing comma is
                                        // cut off: u1 and u2 give "u1,u2,", which is stored as
                                        // "u1,u2".
                                        smalls += ic.getSmall().getUrl() + ",";
                                        larges += ic.getLarge().getUrl() + ",";
                                    }
                                    smallimgs = smalls.substring(0, smalls.length() - 1);
                                    largeimgs = larges.substring(0, larges.length() - 1);
                                    // Same routing as validate's later branches, so saving happens
                                    // only after the last upload that is needed.
                                    if ((!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
                                        if (driverDetail != null) {
                                            doUpdate(driverDetail);
                                        } else {
                                            doSubmit();
                                        }
                                    } else if (attachPics.size() > 0) {
                                        showProcess();
                                        new Thread() {
                                            public void run() {
                                                getAttachMultipartEntity();
                                            }
                                        }.start();
                                    }
                                } else {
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
                            showCustomToast("图片上传失败,稍后请重试");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // Percentage of bytes done: 512 of 2048 gives (int)(0.25 × 100) =
                                // 25, shown as a 25% progress message.
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            }
                        }


                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * 上传驾驶证照片到图片服务器
     */
    private void upLoadImageAttach(MultipartEntity reqEntity) {
        // Posts the licence-picture entity to the same upload address. On code 200 it stores the
        // returned small and large image ids (not URLs) and then saves, updating when driverDetail
        // is set and inserting otherwise. This is the last upload of any chain.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "";
                                    String larges = "";
                                    for (ImageContainer ic : imglist) {
                                        // Ids are joined the same way as the URLs in upLoadImage;
                                        // ids 7 and 9 become "7,9".
                                        smalls += ic.getSmall().getId() + ",";
                                        larges += ic.getLarge().getId() + ",";
                                    }
                                    picSmallimgs = smalls.substring(0, smalls.length() - 1);
                                    picLargeimgs = larges.substring(0, larges.length() - 1);
                                    if (driverDetail != null) {
                                        doUpdate(driverDetail);
                                    } else {
                                        doSubmit();
                                    }
                                } else {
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
                            showCustomToast("图片上传失败,稍后请重试");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            }
                        }


                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 提交新建驾驶员数据
     */
    private void doSubmit() {
        // Builds a new Driver from the form and POSTs it as JSON. Name, user id, college and the
        // driver flag 1 are always set; the other fields are set only when their text or tag is
        // non-empty, so empty fields stay unset. The four image strings and clubValue are always
        // sent, clubValue whether or not the toggle is checked.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Driver dri = new Driver();
        dri.setName(tvName.getText().toString());
        dri.setUserId(tvName.getTag().toString());
        dri.setdDriver(1);
        dri.setCollegeId(AppConstants.indexCollegeId);
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())) {
            dri.setSex(tvSex.getTag().toString());
        }
        if (tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString())) {
            dri.setNation(tvNation.getTag().toString());
        }
        if (!TextUtils.isEmpty(etHeight.getText().toString())) {
            dri.setHeight(etHeight.getText().toString());
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())) {
            dri.setWeight(etWeight.getText().toString());
        }
        if (tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString())) {
            dri.setBlood(tvBlood.getTag().toString());
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            dri.setPhone(etPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            dri.setBirthday(tvBirthday.getText().toString());
        }
        if (!TextUtils.isEmpty(etIdcard.getText().toString())) {
            dri.setIdCard(etIdcard.getText().toString());
        }
        if (!TextUtils.isEmpty(tvNative.getText().toString())) {
            dri.setNativePlace(tvNative.getText().toString());
        }
        if (tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString())) {
            dri.setParty(tvParty.getTag().toString());
        }
        if (tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString())) {
            dri.setEduHistory(tvCulture.getTag().toString());
        }
        if (!TextUtils.isEmpty(etCollegemajor.getText().toString())) {
            dri.setCollegeName(etCollegemajor.getText().toString());
        }
        if (!TextUtils.isEmpty(etAddress.getText().toString())) {
            dri.setAddress(etAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            dri.setDriverLicense(etDrivelicense.getText().toString());
        }
        if (!TextUtils.isEmpty(etDispatchorg.getText().toString())) {
            dri.setAuthorizedBy(etDispatchorg.getText().toString());
        }
        if (tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString())) {
            dri.setDriveModels(tvAllowType.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())) {
            dri.setReceivedDate(tvLicenseTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            dri.setUsefulLife(tvValidDate.getText().toString());
        }
        if (clubTb.isChecked()) {
            dri.setIsVip(clubValue);
        } else {
            dri.setIsVip(clubValue);
        }

        dri.setSmallUrl(smallimgs);
        dri.setLargeUrl(largeimgs);
        dri.setSmallImageUrl(picSmallimgs);
        dri.setLargeImageUrl(picLargeimgs);
        // The Driver is serialized to UTF-8 JSON as the body; tokenId is sent in the query string
        // instead.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(dri), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(dri).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/schoolcar/insertDriver", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do add  driver **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt, unlike the optInt calls elsewhere, throws when code is missing,
                    // which lands in the JSONException branch.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        // finish() runs only when the dialog's button is pressed, so the form
                        // stays behind the dialog until then; an error code shows a toast instead.
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }

        });
    }


    /**
     * 提交编辑后的驾驶员数据
     */
    private void doUpdate(Driver dri) {
        // Writes the form into the given Driver in place and PUTs it as JSON. Most fields keep
        // their loaded value when the form is empty. Birthday, college name, address, licence
        // number, issuing body, receive date and validity are the exception: they are set to ""
        // instead, so clearing them on screen sends an empty value.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        dri.setName(tvName.getText().toString());
        dri.setUserId(tvName.getTag().toString());
        dri.setdDriver(1);
        dri.setCollegeId(AppConstants.indexCollegeId);
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())) {
            dri.setSex(tvSex.getTag().toString());
        }
        if (tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString())) {
            dri.setNation(tvNation.getTag().toString());
        }
        if (!TextUtils.isEmpty(etHeight.getText().toString())) {
            dri.setHeight(etHeight.getText().toString());
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())) {
            dri.setWeight(etWeight.getText().toString());
        }
        if (tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString())) {
            dri.setBlood(tvBlood.getTag().toString());
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            dri.setPhone(etPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            dri.setBirthday(tvBirthday.getText().toString());
        } else {
            dri.setBirthday("");
        }
        if (!TextUtils.isEmpty(etIdcard.getText().toString())) {
            dri.setIdCard(etIdcard.getText().toString());
        }
        if (!TextUtils.isEmpty(tvNative.getText().toString())) {
            dri.setNativePlace(tvNative.getText().toString());
        }
        if (tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString())) {
            dri.setParty(tvParty.getTag().toString());
        }
        if (tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString())) {
            dri.setEduHistory(tvCulture.getTag().toString());
        }
        if (!TextUtils.isEmpty(etCollegemajor.getText().toString())) {
            dri.setCollegeName(etCollegemajor.getText().toString());
        } else {
            dri.setCollegeName("");
        }
        if (!TextUtils.isEmpty(etAddress.getText().toString())) {
            dri.setAddress(etAddress.getText().toString());
        } else {
            dri.setAddress("");
        }
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            dri.setDriverLicense(etDrivelicense.getText().toString());
        } else {
            dri.setDriverLicense("");
        }
        if (!TextUtils.isEmpty(etDispatchorg.getText().toString())) {
            dri.setAuthorizedBy(etDispatchorg.getText().toString());
        } else {
            dri.setAuthorizedBy("");
        }
        if (tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString())) {
            dri.setDriveModels(tvAllowType.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())) {
            dri.setReceivedDate(tvLicenseTime.getText().toString());
        } else {
            dri.setReceivedDate("");
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            dri.setUsefulLife(tvValidDate.getText().toString());
        } else {
            dri.setUsefulLife("");
        }
        // A disabled toggle means setDataInfo saw isVip 1; in that case the loaded isVip is sent
        // unchanged.
        if (clubTb.isEnabled()) {
            dri.setIsVip(clubValue);
        }
        dri.setSmallUrl(smallimgs);
        dri.setLargeUrl(largeimgs);
        dri.setSmallImageUrl(picSmallimgs);
        dri.setLargeImageUrl(picLargeimgs);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(dri), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(dri).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // PUT to the update endpoint; success, error codes and failures are handled as in
        // doSubmit, with edit-specific messages.
        http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/app/schoolcar/updateDriver", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do update  driver **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        SimpleDialog(context, "提示", "编辑成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("编辑失败，请稍后重试..");
                stopProcess();
            }

        });

    }

}
