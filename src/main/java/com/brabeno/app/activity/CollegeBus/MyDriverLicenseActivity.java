/*
 * Shows and edits a driver record: license details, personal data, a head photo and a license
 * photo. onCreate binds the views and fetches existing records, filling the form from the stored
 * Driver or, when none exists, from the user's membership profile. Pickers and dialogs put display
 * text into the views and codes into their tags, and picked photos are held as MediaItems until
 * submit. validate checks the form and then runs a chain: head photo upload, license photo upload,
 * and finally doSubmitDriver, which POSTs a new record or PUTs an update. Image bodies are built
 * on worker threads and passed back to the main thread through mHandler; the upload results land
 * in the four image string fields that doSubmitDriver sends.
 */
package com.brabeno.app.activity.CollegeBus;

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
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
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
 * 驾驶证填写编辑
 */
public class MyDriverLicenseActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.tv_name)
    TextView tvName;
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
    @Bind(R.id.ivHeadPic)
    ImageView ivHeadPic;
    @Bind(R.id.head_pic_del_btn)
    ImageButton headPicDelBtn;
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(R.id.attach_pic_del_btn)
    ImageButton attachPicDelBtn;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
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
    /**
     * The text shows the permitted vehicle types; doSubmitDriver reads the tag as the driveModels
     * codes.
     */
    @Bind(R.id.tv_allow_type)
    TextView tvAllowType;
    @Bind(R.id.tv_license_time)
    TextView tvLicenseTime;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    /**
     * Its checked state mirrors the VIP flag; the listener set in initViews copies it into
     * clubValue.
     */
    @Bind(R.id.club_tb)
    ToggleButton clubTb;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Extra key read from the place picker's result in onActivityResult.
     */
    private static final String PLACECODE = "KEY_PLACECODE";
    /**
     * The request codes keep the four results handled in onActivityResult apart, so each must stay
     * distinct.
     */
    private static final int PLACEREQUEST = 222;
    private static final int SEXREQUEST = 333;
    private static final int REQUEST_HEAD_MEDIA = 100;
    private static final int REQUEST_ATTACH_MEDIA = 1000;

    /**
     * Holds the last place picked; only its text is kept, and no code goes with it.
     */
    private String placeValue = "";
    // 驾驶证详细信息
    private Driver driverDetail = null;
    // 头像图片
    private List<MediaItem> headPhotos = new ArrayList<MediaItem>();
    // 头像缩略图
    private String headSmallimgs = "";
    // 头像原图
    private String headLargeimgs = "";
    // 驾驶证照片图片
    private List<MediaItem> attachPics = new ArrayList<MediaItem>();
    // 驾驶证缩略图
    private String picSmallimgs = "";
    // 驾驶证原图
    private String picLargeimgs = "";
    // 是否开通vip 1是 0 否
    private int clubValue = 0;
    /**
     * A Handler built with no Looper argument runs on the thread that created it, here the main
     * thread, so the upload requests and their progress UI start there even though the multipart
     * bodies are built on worker threads. what 100 carries a head photo entity and 300 a license
     * photo entity; stopProcess closes the progress shown while building before the upload opens
     * its own.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImageHead((MultipartEntity) msg.obj);
            } else if (msg.what == 300) {
                stopProcess();
                upLoadImageAttach((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * The views must be bound before getAllInfos, because its callbacks write into them and the
     * toggle listener must already be in place to update clubValue when setDriverInfo sets the
     * toggle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver_license);
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        getAllInfos();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Any change that passes CheckInput.isIDNumber copies the ID into the license field and
        // derives the birthday. Programmatic setText calls also fire this watcher, so filling
        // etIdcard from the server overwrites the birthday and license shown at that moment.
        etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CheckInput.isIDNumber(s.toString())) {
                    etDrivelicense.setText(s.toString());
                    String idStr = s.toString();
                    // Characters from index 6 to 13 are rearranged into year, month and day: for
                    // an ID whose characters from index 6 read 19900115, the birthday becomes
                    // 1990-01-15. These indices need at least 14 characters.
                    tvBirthday.setText(idStr.substring(6, 10) + "-" + idStr.substring(10, 12) + "-" + idStr.substring(12, 14));
                }
            }
        });
        // setChecked calls in setDriverInfo fire this listener too whenever the state changes, so
        // clubValue follows both the user's taps and the loaded data.
        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clubValue = 1;
                } else {
                    clubValue = 0;
                }
            }
        });
    }

    /**
     * Loads the driver record for the current user and college, falling back to the membership
     * profile when there is no record.
     */
    private void getAllInfos() {
        //获取免费乘车信息
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 makes this GET reach the server every time, so the reload after a
        // successful save shows the saved record.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // collegeId is read from a static field of CollegeBusIndexActivity at the moment the
        // request is built.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.schoolbus.example:8080/api/"
                        + "app/schoolcar/getInformationsByUserId",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get all free ride infos" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + obj.optInt("code") + "");
                            // Code 200 with a driver loads that record; code 200 without one, or
                            // code 10301 or 20710, falls back to the membership prefill; any other
                            // code shows the code and message. If the body parses to null, nothing
                            // is filled.
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                FreeRideInfos infos = JSONBuilder.getBuilder().jsonToObject(body.toString(), FreeRideInfos.class);
                                if (infos != null) {
                                    if (infos.getDriver() != null) {
                                        // A non-null driverDetail makes the next submit an update
                                        // (PUT) applied to this same object instead of an insert.
                                        driverDetail = infos.getDriver();
                                        setDriverInfo(driverDetail);
                                    } else {
                                        getMyTrueName(AppConstants.TOKENINFO.getUserId());
                                    }
                                }
                                stopProcess();
                            } else if (obj.optInt("code") == 10301 || obj.optInt("code") == 20710) {
                                stopProcess();
                                getMyTrueName(AppConstants.TOKENINFO.getUserId());
                            } else {
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Invalid JSON, or a 200 reply without a body object, only closes the
                            // progress and leaves the form as it was.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure leaves driverDetail null, so a submit afterwards would
                        // insert a new record.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }

    /**
     * Fills every form field from a stored record. Display names go into the text and codes into
     * the tags, because doSubmitDriver reads sex, nation, blood, party, culture and vehicle type
     * back from the tags.
     */
    private void setDriverInfo(Driver mDetail) {
        tvAllowType.setText(mDetail.getdModels());
        tvAllowType.setTag(mDetail.getDriveModels());
        String url = mDetail.getSmallUrl();
        // The stored head URLs are kept so that a submit without a new photo resends them; an
        // empty string means there is no head photo on record.
        headSmallimgs = TextUtils.isEmpty(mDetail.getSmallUrl()) ? "" : mDetail.getSmallUrl();
        headLargeimgs = TextUtils.isEmpty(mDetail.getLargeUrl()) ? "" : mDetail.getLargeUrl();
        if (!TextUtils.isEmpty(url)) {
            ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, ivHeadPic, App.getPortraitImageLoaderDisplayOpition());
            headPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
        }
        tvName.setText(mDetail.getName());
        tvName.setTag(mDetail.getUserId());
        // Sex codes "0" and "1" map to the two labels; any other value clears both text and tag,
        // so no sex is sent.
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
        // Blood goes through the blood label and code arrays; the blood selector and the
        // membership prefill use the same pair.
        transValue(R.array.blood_item1, R.array.blood_code, tvBlood, mDetail.getBlood());
        etPhone.setText(mDetail.getPhone());
        tvBirthday.setText(mDetail.getBirthday());
        // Setting the ID fires the watcher from initViews. A valid number replaces the birthday
        // set just above and fills the license field, and the etDrivelicense line below then puts
        // the stored license back.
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
        // Only the first image is used. If the array is null or empty, the catch leaves purl empty
        // and the cover placeholder is shown.
        try {
            ImageContainer[] image = mDetail.getImage();
            purl = image[0].getLarge().getUrl();
            // The license photo fields keep image ids, while the head photo fields keep URLs.
            picSmallimgs = image[0].getSmall().getId();
            picLargeimgs = image[0].getLarge().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(purl)) {
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height equals the width-to-height ratio from dm times (width minus dp2px(40)): with
            // widthPixels 1080, heightPixels 1920 and dp2px(40) of 120, this gives 0.5625 × 960 =
            // 540 pixels.
            ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float) dm.widthPixels / (float) dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(purl, ivAttachPic, App.getImageLoaderDisplayOpition());
            attachPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivAttachPic.setImageResource(R.drawable.cover_pic);
        }
        // isVip 1 locks the toggle on and replaces its label; because doSubmitDriver sends isVip
        // only while the toggle is enabled, that stored value is never overwritten from this
        // screen. isVip 2 shows the toggle on but editable, and any other value shows it off.
        if (mDetail.getIsVip() == 1) {
            clubTb.setChecked(true);
            clubTb.setEnabled(false);
            clubTb.setText("审核中");
        } else if (mDetail.getIsVip() == 2) {
            clubTb.setChecked(true);
            clubTb.setEnabled(true);
        } else {
            clubTb.setChecked(false);
            clubTb.setEnabled(true);
        }
    }

    // 获取身份信息：老师、学生、校友、或者仅仅是成员
    private void getMyTrueName(String userId) {
        // Prefills the form from the membership profile of userId when no driver record exists.
        // Only non-empty values are written, so fields already filled keep their text, and parse
        // errors or a failed request leave the form unchanged.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://api.schoolbus.example:8080/api/"
                        + "app/orgMember/getMemberByUserId",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
                                    String name;
                                    String userId;
                                    // Type 0 reads the OrganStudentBean, 1 the OrganEmployeeBean
                                    // and 2 the AlumniInfo; a null bean changes nothing, and any
                                    // other type is ignored.
                                    switch (userMember.getType()) {
                                        case 0:
                                            OrganStudentBean ostudent = userMember.getStudentBean();
                                            if (ostudent != null) {
                                                name = ostudent.getName();
                                                userId = ostudent.getUserId();
                                                if ("0".equals(ostudent.getSex())) {
                                                    tvSex.setText("男");
                                                    tvSex.setTag("0");
                                                } else if ("1".equals(ostudent.getSex())) {
                                                    tvSex.setText("女");
                                                    tvSex.setTag("1");
                                                } else {
                                                    tvSex.setText("");
                                                    tvSex.setTag(null);
                                                }

                                                if (!TextUtils.isEmpty(ostudent.getNation())) {
                                                    // Nation and party use the same selector numbers, 2
                                                    // and 4, that onViewClicked uses for these fields,
                                                    // so the two places must stay in step.
                                                    transValue(2, tvNation, ostudent.getNation());
                                                }
                                                if (!TextUtils.isEmpty(ostudent.getPoliticalStatus())) {
                                                    transValue(4, tvParty, ostudent.getPoliticalStatus());
                                                }
                                                if (!TextUtils.isEmpty(ostudent.getBloodType())) {
                                                    // This overload gets no view; its returned label is
                                                    // written as text only.
                                                    tvBlood.setText(transValue(R.array.blood_item1, R.array.blood_code, ostudent.getBloodType()));
                                                }
                                                if (!TextUtils.isEmpty(ostudent.getHeight())) {
                                                    etHeight.setText(ostudent.getHeight());
                                                }
                                                if (!TextUtils.isEmpty(ostudent.getTelephone())) {
                                                    etPhone.setText(ostudent.getTelephone());
                                                }
                                                if (!TextUtils.isEmpty(ostudent.getBirthday())) {
                                                    tvBirthday.setText(ostudent.getBirthday());
                                                }
                                                if (!TextUtils.isEmpty(ostudent.getIdentityNo())) {
                                                    // Setting the ID here also fires the watcher, which
                                                    // may replace the birthday just set and fill the
                                                    // license field.
                                                    etIdcard.setText(ostudent.getIdentityNo());
                                                }
                                                if (!TextUtils.isEmpty(ostudent.getNativePlace())) {
                                                    tvNative.setText(ostudent.getNativePlace());
                                                }
                                                if (!TextUtils.isEmpty(ostudent.getAddress())) {
                                                    etAddress.setText(ostudent.getAddress());
                                                }
                                                // The name text and the userId tag are written last;
                                                // doSubmitDriver needs this tag for the record's
                                                // userId.
                                                tvName.setText(name);
                                                tvName.setTag(userId);
                                            }
                                            break;
                                        case 1:
                                            OrganEmployeeBean oe = userMember.getEmployeeBean();
                                            if (oe != null) {
                                                name = oe.getName();
                                                userId = oe.getUserId();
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
                                                    transValue(2, tvNation, oe.getNation());
                                                }
                                                if (!TextUtils.isEmpty(oe.getPoliticalStatus())) {
                                                    transValue(4, tvParty, oe.getPoliticalStatus());
                                                }
                                                if (!TextUtils.isEmpty(oe.getBloodType())) {
                                                    tvBlood.setText(transValue(R.array.blood_item1, R.array.blood_code, oe.getBloodType()));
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
                                                tvName.setText(name);
                                                tvName.setTag(userId);
                                            }
                                            break;
                                        case 2:
                                            // Alumni get no address prefill. tvName is first
                                            // tagged with the token's user id and then retagged
                                            // with the alumni's own userId at the end of this
                                            // case.
                                            AlumniInfo alumni = userMember.getAlumniInfo();
                                            if (alumni != null) {
                                                tvName.setText(alumni.getName());
                                                tvName.setTag(AppConstants.TOKENINFO.getUserId());
                                                name = alumni.getName();
                                                userId = alumni.getUserId();
                                                if ("0".equals(alumni.getSex())) {
                                                    tvSex.setText("男");
                                                    tvSex.setTag("0");
                                                } else if ("1".equals(alumni.getSex())) {
                                                    tvSex.setText("女");
                                                    tvSex.setTag("1");
                                                } else {
                                                    tvSex.setText("");
                                                    tvSex.setTag(null);
                                                }
                                                if (!TextUtils.isEmpty(alumni.getNation() + "")) {
                                                    transValue(2, tvNation, alumni.getNation() + "");
                                                }
                                                if (!TextUtils.isEmpty(alumni.getPoliticalStatus())) {
                                                    transValue(4, tvParty, alumni.getPoliticalStatus());
                                                }
                                                if (!TextUtils.isEmpty(alumni.getBloodType() + "")) {
                                                    tvBlood.setText(transValue(R.array.blood_item1, R.array.blood_code, alumni.getBloodType() + ""));
                                                }
                                                if (!TextUtils.isEmpty(alumni.getHeight())) {
                                                    etHeight.setText(alumni.getHeight());
                                                }
                                                if (!TextUtils.isEmpty(alumni.getTelephone())) {
                                                    etPhone.setText(alumni.getTelephone());
                                                }
                                                if (!TextUtils.isEmpty(alumni.getBirthday())) {
                                                    tvBirthday.setText(alumni.getBirthday());
                                                }
                                                if (!TextUtils.isEmpty(alumni.getIdentityNo())) {
                                                    etIdcard.setText(alumni.getIdentityNo());
                                                }
                                                if (!TextUtils.isEmpty(alumni.getNativePlace())) {
                                                    tvNative.setText(alumni.getNativePlace());
                                                }
                                                tvName.setText(name);
                                                tvName.setTag(userId);
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request is ignored; the form keeps whatever was already entered.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The head and license photo results each keep only the first picked item. Picking clears
        // the matching uploaded URLs or ids, so validate treats the photo as new and uploads it.
        if (requestCode == REQUEST_HEAD_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                // get(0) needs the picker to return at least one item.
                MediaItem mediaItem = mMediaSelectedList.get(0);
                headPhotos.add(mediaItem);
                String path = mediaItem.getPathOrigin(context);
                ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + path,
                        ivHeadPic);
                headPicDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_ATTACH_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                MediaItem mediaItem = mMediaSelectedList.get(0);
                attachPics.add(mediaItem);
                String path = mediaItem.getPathOrigin(context);
                ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Uses the same height formula as setDriverInfo, so a picked photo is shown at the
                // same size as a loaded one.
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (((float) dm.widthPixels / (float) dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
                ImageLoader.getInstance().displayImage("file://" + path,
                        ivAttachPic);
                attachPicDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
            // KEY_SEXCODE must parse as an integer. 0 and 1 set the label and tag, -1 clears both,
            // and any other number leaves the field unchanged.
            String sexCode = data.getExtras().get("KEY_SEXCODE").toString();
            int res = Integer.parseInt(sexCode);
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
        } else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
            // Only the place text is kept; doSubmitDriver sends tvNative's text as nativePlace.
            placeValue = data.getExtras().get(PLACECODE).toString();
            tvNative.setText(placeValue);
        }
    }

    @OnClick({R.id.btn_submit, R.id.ivHeadPic, R.id.head_pic_del_btn, com.brabeno.app.sxsfdx.R.id.tv_sex,
            R.id.tv_nation, R.id.tv_native, R.id.tv_valid_date, R.id.tv_birthday, R.id.tv_blood,
            R.id.tv_party, R.id.tv_culture, R.id.tv_allow_type, R.id.tv_license_time, R.id.iv_attach_pic,
            R.id.attach_pic_del_btn})
    public void onViewClicked(View view) {
        // Every click forwarded by the binder arrives here and is dispatched by view id.
        switch (view.getId()) {
            case R.id.btn_submit:
                validate();
                break;
            case R.id.ivHeadPic:
                MediaOptions.Builder builder = new MediaOptions.Builder();
                // Single-photo mode matches onActivityResult, which reads only the first selected
                // item.
                MediaOptions options = builder.canSelectMultiPhoto(false).build();
                if (options != null) {
                    MediaPickerActivity.open(this, REQUEST_HEAD_MEDIA, options);
                }
                break;
            case R.id.head_pic_del_btn:
                // Deleting clears both the uploaded URLs and the pending pick, so the next submit
                // sends empty head photo fields.
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                ivHeadPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
                headPicDelBtn.setVisibility(View.GONE);
                break;
            case com.brabeno.app.sxsfdx.R.id.tv_sex:
                Intent sexintent = new Intent(context, SexSelectActivity.class);
                startActivityForResult(sexintent, SEXREQUEST);
                break;
            case R.id.tv_nation:
                // Selector numbers 2, 4 and 6 choose the list for nation, party and culture.
                showSelectDialog(2, tvNation);
                break;
            case R.id.tv_native:
                Intent placeintent = new Intent(context, SelectAreaActivity.class);
                startActivityForResult(placeintent, PLACEREQUEST);
                break;
            case R.id.tv_valid_date:
                showDateSelecterNormal(tvValidDate);
                break;
            case R.id.tv_birthday:
                showDateSelecterNormal(tvBirthday);
                break;
            case R.id.tv_blood:
                // Blood uses the same label and code arrays as setDriverInfo and the membership
                // prefill.
                showSelectDialog(R.array.blood_item1, R.array.blood_code, tvBlood);
                break;
            case R.id.tv_party:
                showSelectDialog(4, tvParty);
                break;
            case R.id.tv_culture:
                showSelectDialog(6, tvCulture);
                break;
            case R.id.tv_allow_type:
                // doSubmitDriver reads this field's tag as the vehicle type codes.
                showCarDicSelectDialog(1, tvAllowType);
                break;
            case R.id.tv_license_time:
                showDateSelecterNormal(tvLicenseTime);
                break;
            case R.id.iv_attach_pic:
                MediaOptions.Builder builder1 = new MediaOptions.Builder();
                MediaOptions options1 = builder1.canSelectMultiPhoto(false).build();
                if (options1 != null) {
                    MediaPickerActivity.open(this, REQUEST_ATTACH_MEDIA, options1);
                }
                break;
            case R.id.attach_pic_del_btn:
                // Clearing the ids and the pending pick makes validate refuse to submit until a
                // new license photo is chosen.
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                ivAttachPic.setImageResource(R.drawable.cover_pic);
                ivAttachPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Restores a wrap-content height in place of the computed photo height.
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                attachPicDelBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The checks run in order, and only the first failure is shown as a toast. Once all pass, at
     * most one step starts: a direct submit, a head photo upload or a license photo upload. The
     * upload callbacks carry the chain on to the submit.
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
        } else if ((TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs))
                && attachPics.size() == 0) {
            showCustomToast("驾驶证照片不能为空");
        } else {
            // 先上传新选的头像，再上传新选的驾驶证照片，最后提交
            if (!TextUtils.isEmpty(headSmallimgs) && !TextUtils.isEmpty(headLargeimgs) && headPhotos.size() == 0) {
                if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs) && attachPics.size() == 0) {
                    doSubmitDriver(driverDetail);
                } else if (attachPics.size() > 0) {
                    showProcess();
                    // Decoding and compressing the image runs off the main thread; the finished
                    // entity comes back through mHandler.
                    new Thread() {
                        public void run() {
                            getAttachMultipartEntity();
                        }
                    }.start();
                }
            } else if (headPhotos.size() > 0) {
                showProcess();
                new Thread() {
                    public void run() {
                        getHeadMultipartEntity();
                    }
                }.start();
            } else if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs) && attachPics.size() == 0) {
                doSubmitDriver(driverDetail);
            } else if (attachPics.size() > 0) {
                showProcess();
                new Thread() {
                    public void run() {
                        getAttachMultipartEntity();
                    }
                }.start();
            }
        }
    }

    /**
     * Builds a Driver from the form and sends it as JSON. With no record loaded it creates one and
     * POSTs it to insertDriver; otherwise it changes the loaded driverDetail in place and PUTs it
     * to updateDriver.
     */
    private void doSubmitDriver(Driver driver) {
        HttpUtils http = HttpTools.getHttpUtils();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpRequest.HttpMethod method;
        String webApi;
        if (driver == null) {
            driver = new Driver();
            driver.setsDriver(1);
            // Both branches set the same value, so a new record always takes clubValue.
            if (clubTb.isChecked()) {
                driver.setIsVip(clubValue);
            } else {
                driver.setIsVip(clubValue);
            }
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://api.schoolbus.example:8080/api/" + "app/schoolcar/insertDriver";
        } else {
            driver.setsDriver(1);
            // A disabled toggle (isVip 1 at load) leaves the loaded isVip as it was.
            if (clubTb.isEnabled()) {
                driver.setIsVip(clubValue);
            }
            method = HttpRequest.HttpMethod.PUT;
            webApi = "http://api.schoolbus.example:8080/api/" + "app/schoolcar/updateDriver";
        }
        driver.setName(tvName.getText().toString());
        // The tag must have been set by setDriverInfo or getMyTrueName, because toString on a null
        // tag throws.
        driver.setUserId(tvName.getTag().toString());
        driver.setCollegeId(CollegeBusIndexActivity.collegeId);
        // Tag-backed fields are sent only when a code is present; on an update, a missing code
        // keeps the value already in driverDetail.
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())) {
            driver.setSex(tvSex.getTag().toString());
        }
        if (tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString())) {
            driver.setNation(tvNation.getTag().toString());
        }
        if (!TextUtils.isEmpty(etHeight.getText().toString())) {
            driver.setHeight(etHeight.getText().toString());
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())) {
            driver.setWeight(etWeight.getText().toString());
        }
        if (tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString())) {
            driver.setBlood(tvBlood.getTag().toString());
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            driver.setPhone(etPhone.getText().toString());
        }
        // Birthday, college name, address, license, issuing body and both dates are sent as empty
        // strings when blank, so clearing them reaches the server. Height, weight, phone, ID and
        // native place are skipped when blank and keep their old values on an update.
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            driver.setBirthday(tvBirthday.getText().toString());
        } else {
            driver.setBirthday("");
        }
        if (!TextUtils.isEmpty(etIdcard.getText().toString())) {
            driver.setIdCard(etIdcard.getText().toString());
        }
        if (!TextUtils.isEmpty(tvNative.getText().toString())) {
            driver.setNativePlace(tvNative.getText().toString());
        }
        if (tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString())) {
            driver.setParty(tvParty.getTag().toString());
        }
        if (tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString())) {
            driver.setEduHistory(tvCulture.getTag().toString());
        }
        if (!TextUtils.isEmpty(etCollegemajor.getText().toString())) {
            driver.setCollegeName(etCollegemajor.getText().toString());
        } else {
            driver.setCollegeName("");
        }
        if (!TextUtils.isEmpty(etAddress.getText().toString())) {
            driver.setAddress(etAddress.getText().toString());
        } else {
            driver.setAddress("");
        }
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            driver.setDriverLicense(etDrivelicense.getText().toString());
        } else {
            driver.setDriverLicense("");
        }
        if (!TextUtils.isEmpty(etDispatchorg.getText().toString())) {
            driver.setAuthorizedBy(etDispatchorg.getText().toString());
        } else {
            driver.setAuthorizedBy("");
        }
        if (tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString())) {
            driver.setDriveModels(tvAllowType.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())) {
            driver.setReceivedDate(tvLicenseTime.getText().toString());
        } else {
            driver.setReceivedDate("");
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            driver.setUsefulLife(tvValidDate.getText().toString());
        } else {
            driver.setUsefulLife("");
        }
        // Head fields carry URLs and license fields carry ids, taken from the upload callbacks or
        // the loaded record; empty strings are sent when there is no photo.
        driver.setSmallUrl(headSmallimgs);
        driver.setLargeUrl(headLargeimgs);
        driver.setSmallImageUrl(picSmallimgs);
        driver.setLargeImageUrl(picLargeimgs);
        // The record travels as a JSON body, not as form parameters; only tokenId goes in the
        // query string.
        params.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 keeps non-ASCII text such as names intact. An encoding failure is only logged,
            // and the request then goes out without this body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(driver), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(driver).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(method,
                webApi,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交数据");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "do submit  driver **************************" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            // The progress closes before the result is shown, whatever the code.
                            stopProcess();
                            if (retCode == 200) {
                                SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reloading after the dialog is dismissed refreshes the
                                        // form and driverDetail from the server. After a first
                                        // insert this loads the new record, so a later save goes
                                        // out as an update.
                                        getAllInfos();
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
                        // The form and the image fields stay as they were, so the user can submit
                        // again.
                        showCustomToast("保存失败，请稍后重试..");
                        stopProcess();
                    }
                }
        );
    }

    /**
     * 头像照片
     */
    private void getHeadMultipartEntity() {
        // Runs on a worker thread. Each picked head photo is decoded to a bitmap sized from twice
        // dm's width and height and added as an "images" part named after its file. userId and
        // tokenId are added, and the entity is posted to mHandler with what 100.
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < headPhotos.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(
                            context,
                            headPhotos.get(i).getUriOrigin(),
                            dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = headPhotos.get(i).getPathOrigin(context);
                    // The file name is the text after the last '/': /sdcard/DCIM/a.jpg gives
                    // a.jpg.
                    String name = path.substring(path.lastIndexOf("/") + 1,
                            path.length());
                    reqEntity.addPart("images",
                            new ByteArrayBody(FileUtils
                                    .getByteArrayFromBitmap(bitmap),
                                    name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A null user id or token id is sent as "1".
            reqEntity.addPart("userId",
                    new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId",
                    new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            Message message = new Message();
            message.obj = reqEntity;
            // what 100 makes mHandler call upLoadImageHead on the main thread.
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 驾驶证照片照片
     */
    private void getAttachMultipartEntity() {
        // Follows the same steps as the head photo method, but reads attachPics and posts with
        // what 300, so mHandler calls upLoadImageAttach.
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < attachPics.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, attachPics.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = attachPics.get(i).getPathOrigin(context);
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            Message message = new Message();
            message.obj = reqEntity;
            message.what = 300;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 上传头像照片
    private void upLoadImageHead(MultipartEntity reqEntity) {
        // Without a connection only a toast is shown. mHandler has already closed the progress,
        // and the chain stops.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "http://api.schoolbus.example:8088/"
                            + "media/upload/image",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // The percentage is current divided by total times 100, truncated:
                                // 512 of 2048 bytes shows 25%.
                                setProcessMsg("进度: "
                                        + ((int) (((float) current / (float) total) * 100)) + "%");
                            } else {
                                setProcessMsg("进度: "
                                        + ((int) (((float) current / (float) total) * 100)) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                // On code 200 each returned image adds its small and large URL
                                // plus a comma, and the trailing comma is then cut: two images
                                // give "s1,s2". The cut needs at least one returned image.
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder
                                            .getBuilder().jsonToObjects(images.toString(),
                                                    ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "";
                                    String larges = "";
                                    for (ImageContainer ic : imglist) {
                                        smalls += ic.getSmall().getUrl() + ",";
                                        larges += ic.getLarge().getUrl() + ",";
                                    }
                                    headSmallimgs = smalls.substring(0, smalls.length() - 1);
                                    headLargeimgs = larges.substring(0, larges.length() - 1);
                                    // If the license photo is already stored and unchanged, the
                                    // record is submitted now; otherwise a new license photo is
                                    // uploaded and submitted afterwards. showProcess reopens the
                                    // dialog that stopProcess closed above.
                                    if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs)
                                            && attachPics.size() == 0) {
                                        doSubmitDriver(driverDetail);
                                    } else {
                                        if (attachPics.size() > 0) {
                                            showProcess();
                                            new Thread() {
                                                public void run() {
                                                    getAttachMultipartEntity();
                                                }
                                            }.start();
                                        }
                                    }
                                } else {
                                    // A non-200 code stops the chain, and the head photo stays in
                                    // headPhotos for the next attempt.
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
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    // 上传驾驶证照片照片
    private void upLoadImageAttach(MultipartEntity reqEntity) {
        // Uploads the license photo entity. On success it stores image ids rather than URLs and
        // always submits, because the head step, if any, has already run.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "http://api.schoolbus.example:8088/"
                            + "media/upload/image",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                setProcessMsg("进度: "
                                        + ((int) (((float) current / (float) total) * 100)) + "%");
                            } else {
                                setProcessMsg("进度: "
                                        + ((int) (((float) current / (float) total) * 100)) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder
                                            .getBuilder().jsonToObjects(images.toString(),
                                                    ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "";
                                    String larges = "";
                                    for (ImageContainer ic : imglist) {
                                        // The ids are comma-joined like the head URLs: ids a and b
                                        // give "a,b".
                                        smalls += ic.getSmall().getId() + ",";
                                        larges += ic.getLarge().getId() + ",";
                                    }
                                    picSmallimgs = smalls.substring(0, smalls.length() - 1);
                                    picLargeimgs = larges.substring(0, larges.length() - 1);
                                    // This is the last link of the chain; driverDetail decides
                                    // between insert and update.
                                    doSubmitDriver(driverDetail);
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
                            // A failed upload leaves the picked photo in attachPics, so the next
                            // submit uploads it again.
                            stopProcess();
                            showCustomToast("图片上传失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }
}
