/*
 * Edits one student's record: it loads an existing student, or starts from values passed in the
 * launching intent, lets the user fill each field through text boxes, pickers and child screens,
 * and saves the result to the server as a JSON body. A picked value keeps its label in a view's
 * text and its code in the same view's tag, and the save methods read those tags back as codes.
 * Setup runs findView, addListener and initData in that order, so the text watchers already exist
 * when initial values are set. Saving runs validate, then uploadPortraitPic, then doInfoSubmit for
 * a new student or doUpdate for an existing one. A strip of three face photo slots loads, uploads
 * and deletes face photos for the same student.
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
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrClassActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrGradeActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceStaticisListKotlinActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMemberPhoto;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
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
 * 学生基本信息维护
 */
public class StudentBasicInforActivity extends NormalActivity
{
    /**
     * Logging tag; uploadPortraitPic uses it to log the path of the portrait file it sends.
     */
    private String TAG = StudentBasicInforActivity.class.getSimpleName();
    /**
     * Student being edited, or null for a new student. An id of "-1" marks a record filled from
     * the intent but not yet on the server: it is shown without a fetch and saved through the
     * insert path. After getData it is replaced by the server copy, and doUpdate writes the form
     * back into this same object.
     */
    private OrganStudentBean mBean = null;//用于传入当前要编辑的信息

    /**
     * College id from the intent, sent with every member, photo and order-number request and
     * stored on the saved student.
     */
    private String collegeId;
    /**
     * Request code for choosing a new portrait in the media picker; the chosen photo is then
     * cropped under HEADREQUEST.
     */
    private final static int REQUEST_MEDIA = 100;
    public final static int SEXREQUEST = 0;
    /**
     * Request code for the organization picker that sets the faculty; its answer resets every
     * level below the faculty.
     */
    public final static int SELECTORG_REQUEST = 101;
    /**
     * The HEADREQUEST answer carries the cropped portrait as a byte array under the HEADCODE extra
     * key.
     */
    private final static int HEADREQUEST = 2;
    private final static String HEADCODE = "KEY_HEADCODE";

    /**
     * Local file of a newly cropped portrait that is waiting to be uploaded. A non-null value
     * makes the next save upload it first; after that upload succeeds the file is deleted and the
     * field is set back to null.
     */
    private File portraitFile = null;
    /**
     * Small and large portrait URLs sent with every save. They are set from the loaded student,
     * from a successful portrait upload, and also by uploadFaceMemberPhotoFile.
     */
    private String imageUrl = "";
    private String largeUrl = "";

    private LinearLayout mLlName;
    private LinearLayout mLlImage;
    private LinearLayout mLlStudentNo;
    private LinearLayout mLlBirthday;
    private LinearLayout mLlNation;
    private LinearLayout mLlPeoples;
    private LinearLayout mLlNativePlace;
    private LinearLayout mLlSourcePlace;
    private LinearLayout mLlSex;
    private LinearLayout mLlIdentityType;
    private LinearLayout mLlIdentityNo;
    private LinearLayout mLlPolitics;
    private LinearLayout mLlMaritalStatus;
    private LinearLayout mLlHeight;
    private LinearLayout mLlBloodType;
    private LinearLayout ll_constellation, ll_zodiac;
    private LinearLayout mLlBeginTime;
    private LinearLayout mLlEndTime;
    private LinearLayout mLlType;
    private LinearLayout mLlFaculty;
    private LinearLayout mLlProgram;
    private LinearLayout mLlGrade;
    private LinearLayout mLlClassName;
    private LinearLayout mLlEduBack;
    private LinearLayout mLlDegree;
    private LinearLayout mLlEduSystem;
    private LinearLayout mLlProId;
    private LinearLayout mLlForeignLanguageLevle;
    private LinearLayout mLlTelephone;
    private LinearLayout mLlAddress;
    private LinearLayout mLlPostalCode;
    private LinearLayout mLlRemark;
    private TextView mTvBirthday;
    private TextView mTvNation;
    private TextView mTvPeoples;
    private ImageView mIvSex;
    private TextView mTvPolitics;
    private TextView mTvMaritalStatus;
    private TextView mTvBloodType;
    private TextView tv_constellation, tv_zodiac;
    private TextView mTvBeginTime;
    private TextView mTvEndTime;
    private TextView mTvType;
    private TextView mTvIdentityType;
    private TextView mTvApartmentInfo;
    private CircleImageView mCivImage;
    private EditText mEtOrderNum;
    private TextView mTvFaculty;
    private TextView mTvProgram;
    private TextView mEtGrade;
    private TextView mEtClassName;
    private TextView mTvEduBack;
    private TextView mTvDegree;
    private EditText mEtName;
    private TextView mEtNativePlace;
    private TextView mEtSourcePlace;
    private EditText mEtStudentNo;
    private EditText mEtIdentityNo;
    private EditText et_student_card_no;
    private EditText et_student_card_serial_no;
    private EditText et_home_telephone;
    private EditText mEtHeight;
    private EditText mEtWeight;
    private EditText mEtTelephone;
    private EditText mEtEmail;
    private EditText mEtEduSystem;
    private EditText mEtProId;
    private EditText mEtForeignLanguageLevle;
    private EditText mEtAddress;
    private EditText mEtPostalCode;
    private EditText mEtRemark;
    private TextView mTvSave;
    /**
     * When checked, the save sends createUser together with an account tied to the telephone
     * number. The account, password and nickname rows are only visible while it is checked,
     * through showLayoutBySwitch.
     */
    private ToggleButton is_create_user_switch;
    private LinearLayout ll_nickName;
    private EditText et_nickName;
    /**
     * Existing account that checkPhoneNumber found for the typed phone; null when none was found
     * or the user declined to link it. Its isInitPassword decides whether a password must be typed
     * before saving.
     */
    private User user;
    private LinearLayout ll_act_basic_infor_account;
    private LinearLayout ll_act_basic_infor_password;
    private TextView et_act_basic_infor_account_tv;
    private EditText et_act_basic_infor_password_tv;
    private LinearLayout ll_studyWay;
    private TextView mTvStudyWay;
    private TextView et_standard_major;
    private LinearLayout ll_standard_major;

    /**
     * Request code for the program picker; its answer sets the major and clears grade and class.
     */
    private final int MAJOR_REQUEST = 1001;
    /**
     * Read from the "official" extra, true by default; only doInfoSubmit sends it, so updates keep
     * the flag already on the loaded bean.
     */
    private boolean isOfficial = true;

    /**
     * Nation list and its parallel label and code arrays. getCountryData fills them so that
     * names[i] and codes[i] describe countrylist.get(i). The one-slot starting arrays are never
     * shown, because showSelectCountry checks countrylist before using them.
     */
    private List<Nation> countrylist = new ArrayList<>();
    private String[] names = new String[1];
    private String[] codes = new String[1];
    /**
     * Read from the intent; when false the save text is hidden and the create-user switch is
     * disabled, leaving the form view-only for those parts.
     */
    private boolean isSaveButtonVisible = true;
    /**
     * Set when opened from the apartment flow: setViewValues then locks the identity fields, and
     * validate skips both phone checks.
     */
    private boolean isFromApartment = false;
    /**
     * True while code, not the user, sets the faculty text. The faculty TextWatcher then returns
     * early, so loading a student does not replace its stored order number with a freshly fetched
     * maximum.
     */
    private boolean isFillingValues = false;

    /**
     * Three fixed face photo slots; showPhotos puts entry i of faceMemberPhotos into slot i+1, and
     * each slot has a bottom label and a delete button.
     */
    private ImageView imageView1,imageView2,imageView3;
    private TextView bottom_textView1,bottom_textView2,bottom_textView3;
    private TextView delete_image1,delete_image2,delete_image3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_student_basic_infor);
        isOfficial = getIntent().getBooleanExtra("official",true);
        isFromApartment = getIntent().getBooleanExtra("fromApartment",false);
        initView();
        getCountryData();
    }

    /**
     * Reads the intent extras and chooses how the form starts. With no bean the form stays empty
     * for a new student. An id of "-1" shows the passed bean as it is. Any other id starts getData
     * and getFaceMemberPhoto to load the server copy and its face photos.
     */
    private void initData() {
        setTitle("学生基本信息");
        setRightTitle("保存");
        collegeId = getIntent().getStringExtra("collegeId");
        mBean = (OrganStudentBean)getIntent().getSerializableExtra("OrganStudentBean");
        String inorg = getIntent().getStringExtra("inorg");
        String inorgName = getIntent().getStringExtra("inorgName");
        isSaveButtonVisible = getIntent().getBooleanExtra("isSaveButtonVisible",true);
        if(isSaveButtonVisible){
            mTvSave.setVisibility(View.VISIBLE);
        }else{
            mTvSave.setVisibility(View.GONE);
            is_create_user_switch.setEnabled(false);
        }
        // A preset faculty is applied only when both its id and its name are non-empty.
        // isFillingValues is true here only when a bean exists. For a new student the faculty
        // watcher therefore fires and getMaxOrderNum prefills the next order number under that
        // faculty, while for an existing student the watcher skips the request.
        if(!(inorgName ==null)&&!("".equals(inorgName))){
            if(!(inorg ==null)&&!("".equals(inorg))){
                isFillingValues = mBean != null;
                mTvFaculty.setTag(inorg);
                mTvFaculty.setText(inorgName);
                isFillingValues = false;
            }
        }
        if (mBean != null) {
            if(mBean.getId().equals("-1")){
                setViewValues();
            }else{
                getData();
                getFaceMemberPhoto();
            }
        }
    }

    private void initView() {
        // findView must come first because addListener and initData use the views. addListener
        // must come before initData so the faculty watcher already sees a faculty preset from the
        // intent.
        findView();
        addListener();
        initData();
    }

    private void getMaxOrderNum(String parentId){
        // Asks the server for the largest order number among student members (memberType "0") of
        // the given organization and writes that value plus one into the order field. For example,
        // a body of 7 gives "8". A missing or non-numeric body reads as 0 through optInt and gives
        // "1". The parentId is empty when the faculty view has no tag.
        HttpUtils http = HttpTools.getHttpUtils();
        // Limits HTTP caching of this GET to 500 milliseconds, so picking another faculty soon
        // after still gets a fresh answer.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        params.addQueryStringParameter("orgId",parentId);
        params.addQueryStringParameter("memberType","0");
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/orgMember/getMemberMaxOrderNum", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {}
            @Override
            public void onLoading(long total, long current, boolean isUploading) {}
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get member max ordernum "+responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("info","code"+String.valueOf(obj.optInt("code")));
                    // Only code 200 fills the field. Any other code shows the server's code and
                    // message, and a reply that is not JSON only stops the progress indicator.
                    if(obj.optInt("code") == 200){
                        int maxordernum=obj.optInt("body");
                        mEtOrderNum.setText(""+(maxordernum+1));
                        stopProcess();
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取最大排序号失败");
            }
        });
    }

    // 查询所有国家信息
    private void getCountryData() {
        // Runs only while a network connection exists; otherwise the lists stay empty and tapping
        // the nation row shows the no-country message. On code 200 with a non-empty body, the old
        // list is replaced and both arrays are rebuilt to the new length. An empty body leaves
        // earlier data in place, and a failed request only shows a message.
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/college/getAllNation",
                    params, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<Nation> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Nation.class);
                                    stopProcess();
                                    if (tmplist != null && tmplist.size() > 0) {
                                        countrylist.clear();
                                        countrylist.addAll(tmplist);
                                        // The arrays are created anew so their length always
                                        // matches the list. Each code is the nation id turned into
                                        // a string, so an id of 5 is stored as "5".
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

    private void showSelectCountry(TextView textView) {
        // Offers the labels from names and, through showSelectDialog, sets the chosen label and
        // code on the given view; the save methods read the nation id back from that view's tag.
        if(countrylist != null && countrylist.size() > 0){
            showSelectDialog(names, codes, textView);
        }else{
            showCustomToast("不存在可选的国家");
        }

    }

    //获取当前要编辑的学生的详细信息
    private void getData() {
        // Fetches the student by mBean's id. On code 200 it replaces mBean with the server copy
        // before setViewValues fills the form, so a later doUpdate edits that copy. Every path,
        // whether success, error code, bad JSON or network failure, stops the progress indicator.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("studentId", mBean.getId());
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/orgMember/getStudent", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        mBean = JSONBuilder.getBuilder().jsonToObject(body.toString(),OrganStudentBean.class);
                        setViewValues();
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

    /**
     * Face photos of the current student in server order. showPhotos shows the first three
     * entries, and deleteFaceMemberPhoto removes an entry by the same index as its slot.
     */
    private List<FaceMemberPhoto> faceMemberPhotos = new ArrayList<>();

    /**
     * Loads the face photos of this student (memberType "0", memberId from mBean) and redraws the
     * three slots. A null parse result leaves the old list and slots untouched, while an empty
     * list puts every slot into its empty state. It runs after the form loads and again after each
     * successful photo upload.
     */
    private void getFaceMemberPhoto() {
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("memberType", "0");
        params.addQueryStringParameter("memberId", mBean.getId());
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/face/member/photo/photos", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        stopProcess();
                        // The body is read with optString, so a missing body yields an empty
                        // string for the JSON helper to parse.
                        List<FaceMemberPhoto> list = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), FaceMemberPhoto.class);
                        if (list != null) {
                            faceMemberPhotos.clear();
                            faceMemberPhotos.addAll(list);
                            showPhotos();
                        }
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

    private void showPhotos() {
        // Walks slots 0 to 2. A slot shows a photo when the list has an entry at that index with a
        // non-empty URL; its delete button then becomes visible and is tagged with the photo, and
        // its bottom label is hidden. Otherwise the slot shows the fixed drawable, hides delete
        // and shows the label. With two photos, the first two slots show images and the third
        // shows the empty state.
        for (int i = 0; i < 3; i++) {
            if (i < faceMemberPhotos.size()) {
                FaceMemberPhoto photo = faceMemberPhotos.get(i);
                switch (i) {
                    case 0:
                        if(photo==null || TextUtils.isEmpty(photo.getPhotoUrl())) {
                            ImageLoader.getInstance().displayImage("drawable://2130838302", imageView1);
                            delete_image1.setVisibility(View.GONE);
                            bottom_textView1.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(photo.getPhotoUrl(), imageView1);
                            // The delete button's tag is how its click handler learns which photo
                            // to delete; the button is visible only after this tag has been set.
                            delete_image1.setTag(photo);
                            delete_image1.setVisibility(View.VISIBLE);
                            bottom_textView1.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if(photo==null || TextUtils.isEmpty(photo.getPhotoUrl())) {
                            ImageLoader.getInstance().displayImage("drawable://2130838302", imageView2);
                            delete_image2.setVisibility(View.GONE);
                            bottom_textView2.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(photo.getPhotoUrl(), imageView2);
                            delete_image2.setTag(photo);
                            delete_image2.setVisibility(View.VISIBLE);
                            bottom_textView2.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if(photo==null || TextUtils.isEmpty(photo.getPhotoUrl())) {
                            ImageLoader.getInstance().displayImage("drawable://2130838302", imageView3);
                            delete_image3.setVisibility(View.GONE);
                            bottom_textView3.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(photo.getPhotoUrl(), imageView3);
                            delete_image3.setTag(photo);
                            delete_image3.setVisibility(View.VISIBLE);
                            bottom_textView3.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        ImageLoader.getInstance().displayImage("drawable://2130838302", imageView1);
                        delete_image1.setVisibility(View.GONE);
                        bottom_textView1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage("drawable://2130838302", imageView2);
                        delete_image2.setVisibility(View.GONE);
                        bottom_textView2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage("drawable://2130838302", imageView3);
                        delete_image3.setVisibility(View.GONE);
                        bottom_textView3.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    private void deleteFaceMemberPhoto(String MemberPhotoId, final int position) {
        // Sends a DELETE request for one photo id. On success it removes the entry at position
        // from faceMemberPhotos instead of fetching the list again, which works because showPhotos
        // puts list index i into slot i. It then redraws the slots and broadcasts the update
        // action defined by AdminFaceStaticisListKotlinActivity, so any receiver of that action
        // can refresh.
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", MemberPhotoId);
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.campus.example:8080/api/app/face/member/photo/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("删除成功");
                        faceMemberPhotos.remove(position);
                        showPhotos();
                        Intent intent = new Intent();
                        intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
                        sendBroadcast(intent);
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("删除失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("删除失败");
            }
        });
    }

    private void uploadFaceMemberPhoto(String photoUrl) {
        // Second step of adding a face photo: it registers an already uploaded image URL with this
        // student, passing all values as query parameters of the POST. On success it broadcasts
        // the update action and calls getFaceMemberPhoto, so the slots show the server's list
        // including the new photo.
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("memberType", "0");
        params.addQueryStringParameter("memberId", mBean.getId());
        params.addQueryStringParameter("photoUrl", photoUrl);
        showProcess();
        setProcessMsg("上传附件信息");
        http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8080/api/app/face/member/photo/add", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "uploadFaceMemberPhoto" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("上传成功");
                        Intent intent = new Intent();
                        intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
                        sendBroadcast(intent);
                        getFaceMemberPhoto();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("传失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("传失败");
            }
        });
    }

    /**
     * 人脸图片上传接口
     */
    public void uploadFaceMemberPhotoFile(File imageFile) {
        // First step of adding a face photo: it posts the file as a multipart image to the media
        // service. The reply's result array must hold at least one entry with small and large
        // URLs, and the small URL goes on to uploadFaceMemberPhoto. Both URLs are also stored in
        // imageUrl and largeUrl, the fields that the save methods send as the portrait.
        RequestParams params = HttpTools.getRequestParams();
        params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addBodyParameter("images",imageFile);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8088/media/upload/image", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("上传采集照");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {}

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    Log.i("info", "uploadFaceMemberPhotoFile->" + obj.toString());
                    if (obj.optInt("code") == 200) {
                        JSONArray potrait = obj.getJSONArray("result");
                        List<ImageContainer> po = JSONBuilder.getBuilder().jsonToObjects(potrait.toString(), ImageContainer.class);
                        imageUrl = po.get(0).getSmall().getUrl();
                        largeUrl = po.get(0).getLarge().getUrl();
                        stopProcess();
                        uploadFaceMemberPhoto(imageUrl);
                    } else {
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

    //根据获取的信息匹配到相应的控件，显示相应的信息
    private void setViewValues() {
        // Copies mBean into the form. Coded fields go through transValue, which takes either a
        // single number or a pair of label and code array resources, plus the stored code; the
        // save methods later read each such view's tag as the code. A null order number shows as
        // an empty field rather than "null".
        mEtOrderNum.setText(mBean.getOrderNum()!=null?""+mBean.getOrderNum():"");
        mEtName.setText(mBean.getName());
        imageUrl = mBean.getImageUrl();
        // When no large URL is stored, the small one is used instead, so tapping the portrait
        // still opens an image.
        largeUrl = TextUtils.isEmpty(mBean.getLargeImageUrl()) ? imageUrl : mBean.getLargeImageUrl();
        ImageLoader.getInstance().displayImage(imageUrl, mCivImage, App.getPortraitImageLoaderDisplayOpition());
        mEtStudentNo.setText(mBean.getStudentNo());
        mTvBirthday.setText(mBean.getBirthday());
        mTvNation.setText(mBean.getNation());
        mTvNation.setTag(mBean.getNationId());
        transValue(2, mTvPeoples, mBean.getPeoples());
        transValue(4, mTvPolitics, mBean.getPoliticalStatus());
        transValue(R.array.blood_item, R.array.blood_code, mTvBloodType, mBean.getBloodType());
        transValue(R.array.constellation_item, R.array.constellation_code, tv_constellation, mBean.getConstellation());
        transValue(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac, mBean.getZodiac());
        // getFullTime is turned into a string for the lookup. The save methods parse the study way
        // tag back with Integer.parseInt.
        transValue(R.array.study_way_item, R.array.study_way_code, mTvStudyWay,""+ mBean.getFullTime());
        mEtNativePlace.setText(mBean.getNativePlace() == null ? "" : mBean.getNativePlace());
        mEtSourcePlace.setText(mBean.getSourcePlace() == null ? "" : mBean.getSourcePlace());
        mEtSourcePlace.setTag(mBean.getSourcePlaceCode() == null ? "" : mBean.getSourcePlaceCode());
        // Only the exact code "1" selects the female drawable. Null or any other value shows the
        // male drawable and stores "0", so saving a record with no sex set sends "0".
        if (mBean.getSex() != null && mBean.getSex().equals("1")) {
            mIvSex.setBackgroundResource(R.drawable.sexfemale);
            mIvSex.setTag("1");
        } else {
            mIvSex.setBackgroundResource(R.drawable.sexmale);
            mIvSex.setTag("0");
        }
        // Card number, card serial and home phone are written only when non-empty, so an empty
        // stored value leaves the field's current text in place.
        if (!TextUtils.isEmpty(mBean.getSalarNo())) {
            et_student_card_no.setText(mBean.getSalarNo());
        }
        if (!TextUtils.isEmpty(mBean.getCardSerial())) {
            et_student_card_serial_no.setText(mBean.getCardSerial());
        }
        if (!TextUtils.isEmpty(mBean.getHomePhone())) {
            et_home_telephone.setText(mBean.getHomePhone());
        }
        transValue(R.array.identity_type, R.array.identity_type_code, mTvIdentityType, mBean.getIdentityType());
        mEtIdentityNo.setText(mBean.getIdentityNo());
        transValue(13, mTvMaritalStatus, mBean.getMaritalStatus());
        mEtHeight.setText(mBean.getHeight());
        mEtWeight.setText(mBean.getWeight() == null ? "" : mBean.getWeight());
        mTvBeginTime.setText(mBean.getBeginTime());
        mTvEndTime.setText(mBean.getEndTime());
        transValue(R.array.student_type, R.array.student_type_code, mTvType, mBean.getType());
        // The faculty is set while isFillingValues is true, so its TextWatcher does not fetch a
        // new maximum order number over the one just loaded.
        isFillingValues = true;
        if (mBean.getOrganization() != null) {
            mTvFaculty.setTag(mBean.getOrganization().getId());
            mTvFaculty.setText(mBean.getOrganization().getName() == null ? "" : mBean.getOrganization().getName());
        } else {
            // Without an organization only the text is cleared. The faculty tag keeps any id set
            // earlier, such as the one initData took from the intent.
            mTvFaculty.setText("");
        }
        isFillingValues = false;
        // An empty string rather than null is stored as the program tag, so the grade row's check
        // and the save's check both treat the program as unset.
        if (!TextUtils.isEmpty(mBean.getMajorId())) {
            mTvProgram.setTag(mBean.getMajorId());
        } else {
            mTvProgram.setTag("");
        }
        if (!TextUtils.isEmpty(mBean.getMajorName())) {
            mTvProgram.setText(mBean.getMajorName());
        } else {
            mTvProgram.setText("");
        }
        transValue(6, mTvEduBack, mBean.getAcademicBackground());
        transValue(R.array.edu_degree_item, R.array.edu_degree_item_code, mTvDegree, mBean.getDegree());
        mEtEduSystem.setText(mBean.getEduSystem());
        mEtProId.setText(mBean.getProfId());
        mEtForeignLanguageLevle.setText(mBean.getForeignLanguageLevel());
        mTvApartmentInfo.setText(mBean.getApartmentInfo());
        mEtTelephone.setText(mBean.getTelephone());
        mEtEmail.setText(mBean.getEmail());
        mEtAddress.setText(mBean.getAddress());
        mEtPostalCode.setText(mBean.getPostalCode());
        mEtRemark.setText(mBean.getRemark());
        // Grade and class keep their ids in the tag and their names in the text; an empty id or
        // name becomes an empty string so later checks see it as unset.
        if(!TextUtils.isEmpty(mBean.getGrade())){
            mEtGrade.setTag(mBean.getGrade());
        }else{
            mEtGrade.setTag("");
        }
        if(!TextUtils.isEmpty(mBean.getGradeName())){
            mEtGrade.setText(mBean.getGradeName());
        }else{
            mEtGrade.setText("");
        }

        //班级
        if(!TextUtils.isEmpty(mBean.getClassName())){
            mEtClassName.setTag(mBean.getClassName());
        }else{
            mEtClassName.setTag("");
        }
        if(!TextUtils.isEmpty(mBean.getClassRealName())){
            mEtClassName.setText(mBean.getClassRealName());
        }else{
            mEtClassName.setText("");
        }

        // The standard major name and id are written only when present, so an empty stored value
        // leaves the view as it was.
        if(!TextUtils.isEmpty(mBean.getProgram())){
            et_standard_major.setText(mBean.getProgram());
        }

        if(!TextUtils.isEmpty(mBean.getProgramId())){
            et_standard_major.setTag(mBean.getProgramId());
        }

        // A student who already has an account gets the switch checked and locked, so it cannot be
        // turned off here, and the account row shows the trimmed phone. If the account owner has
        // changed the password, the password box shows a marker text and is disabled. Otherwise it
        // shows the initial password with the cursor placed after it.
        if(mBean.isCreateUser()){
            is_create_user_switch.setChecked(true);
            is_create_user_switch.setClickable(false);
            ll_act_basic_infor_account.setVisibility(View.VISIBLE);
            ll_act_basic_infor_password.setVisibility(View.VISIBLE);
            ll_nickName.setVisibility(View.VISIBLE);
            et_act_basic_infor_account_tv.setText(mBean.getTelephone().trim());
            et_nickName.setText(mBean.getNickname() == null ? "" : mBean.getNickname());
            if (mBean.isPasswordChanged()) {
                et_act_basic_infor_password_tv.setText("用户已修改");
                et_act_basic_infor_password_tv.setEnabled(false);
            }else{
                et_act_basic_infor_password_tv.setText(mBean.getInitPassword());
                if(!TextUtils.isEmpty(mBean.getInitPassword()))
                    et_act_basic_infor_password_tv.setSelection(mBean.getInitPassword().length());
            }
        }
        // Records opened from the apartment flow keep name, identity, student number and card
        // fields read-only. Removing the identity type row's listener stops its picker from
        // opening, because the row itself cannot be disabled like a text field.
        if(isFromApartment){
            mEtName.setEnabled(false);
            mLlIdentityType.setOnClickListener(null);
            mTvIdentityType.setEnabled(false);
            mEtIdentityNo.setEnabled(false);
            mEtStudentNo.setEnabled(false);
            et_student_card_no.setEnabled(false);
            et_student_card_serial_no.setEnabled(false);
        }

    }

    private void findView() {
        // Binds every view and wires the face photo strip. The title bar's right text serves as
        // the save button, and its click reaches onClick with the id tv_titlebar_right.
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mLlImage = (LinearLayout) findViewById(R.id.ll_image);
        mLlStudentNo = (LinearLayout) findViewById(R.id.ll_student_no);
        mLlBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
        mLlNation = (LinearLayout) findViewById(R.id.ll_nation);
        mLlPeoples = (LinearLayout) findViewById(R.id.ll_peoples);
        mLlNativePlace = (LinearLayout) findViewById(R.id.ll_native_place);
        mLlSourcePlace = (LinearLayout) findViewById(R.id.ll_source_place);
        mLlSex = (LinearLayout) findViewById(R.id.ll_sex);
        mLlIdentityType = (LinearLayout) findViewById(R.id.ll_identity_type);
        mLlIdentityNo = (LinearLayout) findViewById(R.id.ll_identity_no);
        mLlPolitics = (LinearLayout) findViewById(R.id.ll_act_basic_infor_politicalStatus);
        mLlMaritalStatus = (LinearLayout) findViewById(R.id.ll_marital_status);
        mLlHeight = (LinearLayout) findViewById(R.id.ll_height);
        mLlBloodType = (LinearLayout) findViewById(R.id.ll_blood_type);
        ll_constellation = (LinearLayout) findViewById(R.id.ll_constellation);
        ll_zodiac = (LinearLayout) findViewById(R.id.ll_zodiac);
        mLlBeginTime = (LinearLayout) findViewById(R.id.ll_begin_time);
        mLlEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
        mLlType = (LinearLayout) findViewById(R.id.ll_type);
        mLlFaculty = (LinearLayout) findViewById(R.id.ll_faculty);
        mLlProgram = (LinearLayout) findViewById(R.id.ll_program);
        mLlGrade = (LinearLayout) findViewById(R.id.ll_grade);
        mLlClassName = (LinearLayout) findViewById(R.id.ll_class_name);
        mLlEduBack = (LinearLayout) findViewById(R.id.ll_edu_back);
        mLlDegree = (LinearLayout) findViewById(R.id.ll_degree);
        mLlEduSystem = (LinearLayout) findViewById(R.id.ll_edu_system);
        mLlProId = (LinearLayout) findViewById(R.id.ll_prof_id);
        mLlForeignLanguageLevle = (LinearLayout) findViewById(R.id.ll_foreign_language_level);
        mLlTelephone = (LinearLayout) findViewById(R.id.ll_telephone);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mLlPostalCode = (LinearLayout) findViewById(R.id.ll_postal_code);
        mLlRemark = (LinearLayout) findViewById(R.id.ll_remark);
        ll_standard_major = (LinearLayout) findViewById(R.id.ll_standard_major);
        ll_studyWay = (LinearLayout) findViewById(R.id.ll_study_way);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mTvPeoples = (TextView) findViewById(R.id.tv_peoples);
        mIvSex = (ImageView) findViewById(R.id.iv_act_basic_infor_sex);
        mTvPolitics = (TextView) findViewById(R.id.tv_act_basic_infor_politicalStatus);
        mTvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);
        mTvBloodType = (TextView) findViewById(R.id.tv_blood_type);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvIdentityType = (TextView) findViewById(R.id.tv_identity_type);
        mTvStudyWay = (TextView) findViewById(R.id.tv_study_way);
        et_standard_major = (TextView) findViewById(R.id.et_standard_major);
        mTvApartmentInfo = (TextView) findViewById(R.id.tv_apartment_info);
        mCivImage = (CircleImageView) findViewById(R.id.civ_image);
        mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
        mTvFaculty = (TextView) findViewById(R.id.tv_faculty);
        mTvProgram = (TextView) findViewById(R.id.tv_program);
        mEtGrade = (TextView) findViewById(R.id.et_grade);
        mEtClassName = (TextView) findViewById(R.id.et_class_name);
        mTvEduBack = (TextView) findViewById(R.id.tv_edu_back);
        mTvDegree = (TextView) findViewById(R.id.tv_degree);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtNativePlace = (TextView) findViewById(R.id.et_native_place);
        mEtSourcePlace = (TextView) findViewById(R.id.et_source_place);
        mEtStudentNo = (EditText) findViewById(R.id.et_student_no);
        mEtIdentityNo = (EditText) findViewById(R.id.et_identity_no);
        mEtHeight = (EditText) findViewById(R.id.et_height);
        mEtWeight = (EditText) findViewById(R.id.et_act_basic_infor_weight);
        mEtTelephone = (EditText) findViewById(R.id.et_telephone);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mEtEduSystem = (EditText) findViewById(R.id.et_edu_system);
        mEtProId = (EditText) findViewById(R.id.et_prof_id);
        mEtForeignLanguageLevle = (EditText) findViewById(R.id.et_foreign_language_level);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mEtPostalCode = (EditText) findViewById(R.id.et_postal_code);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
        mTvSave.setOnClickListener(this);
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
        bottom_textView1 = (TextView) findViewById(R.id.bottom_textView1);
        bottom_textView2 = (TextView) findViewById(R.id.bottom_textView2);
        bottom_textView3 = (TextView) findViewById(R.id.bottom_textView3);
        delete_image1 = (TextView) findViewById(R.id.delete_image1);
        delete_image2 = (TextView) findViewById(R.id.delete_image2);
        delete_image3 = (TextView) findViewById(R.id.delete_image3);

        // Each slot opens the single-photo picker with its own request code, 1031, 1032 or 1033,
        // and onActivityResult sends all three codes to the same face upload path. The picker
        // opens only while the image view has no tag.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageView1.getTag() == null) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                    if (options != null) {
                        MediaPickerActivity.open(StudentBasicInforActivity.this, 1031, options);
                    }
                }
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageView2.getTag() == null) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                    if (options != null) {
                        MediaPickerActivity.open(StudentBasicInforActivity.this, 1032, options);
                    }
                }
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageView3.getTag() == null) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                    if (options != null) {
                        MediaPickerActivity.open(StudentBasicInforActivity.this, 1033, options);
                    }
                }
            }
        });

        // The delete handlers read the photo from the button's tag set in showPhotos and pass the
        // slot index, which deleteFaceMemberPhoto uses to drop the same entry from the local list.
        delete_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaceMemberPhoto photo = (FaceMemberPhoto) view.getTag();
                deleteFaceMemberPhoto(photo.getId() + "", 0);
            }
        });

        delete_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaceMemberPhoto photo = (FaceMemberPhoto) view.getTag();
                deleteFaceMemberPhoto(photo.getId() + "", 1);
            }
        });

        delete_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaceMemberPhoto photo = (FaceMemberPhoto) view.getTag();
                deleteFaceMemberPhoto(photo.getId() + "", 2);
            }
        });
    }

    private void addListener() {
        // Most rows route their clicks to onClick through this activity. Three TextWatchers react
        // to typed or set text, and the create-user switch has its own click handler.
        mCivImage.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mLlImage.setOnClickListener(this);
        mLlStudentNo.setOnClickListener(this);
        mLlBirthday.setOnClickListener(this);
        mLlNation.setOnClickListener(this);
        mLlPeoples.setOnClickListener(this);
        mLlNativePlace.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        mLlIdentityType.setOnClickListener(this);
        mLlIdentityNo.setOnClickListener(this);
        mLlPolitics.setOnClickListener(this);
        mLlMaritalStatus.setOnClickListener(this);
        mLlHeight.setOnClickListener(this);
        mLlBloodType.setOnClickListener(this);
        ll_constellation.setOnClickListener(this);
        ll_zodiac.setOnClickListener(this);
        tv_constellation.setOnClickListener(this);
        tv_zodiac.setOnClickListener(this);
        ll_studyWay.setOnClickListener(this);
        mLlBeginTime.setOnClickListener(this);
        mLlEndTime.setOnClickListener(this);
        mLlType.setOnClickListener(this);
        mLlFaculty.setOnClickListener(this);
        mLlProgram.setOnClickListener(this);
        mLlGrade.setOnClickListener(this);
        mLlClassName.setOnClickListener(this);
        mLlEduBack.setOnClickListener(this);
        mLlDegree.setOnClickListener(this);
        mLlEduSystem.setOnClickListener(this);
        mLlProId.setOnClickListener(this);
        mLlForeignLanguageLevle.setOnClickListener(this);
        mLlTelephone.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        mLlPostalCode.setOnClickListener(this);
        mLlRemark.setOnClickListener(this);
        ll_standard_major.setOnClickListener(this);

        // Runs after every change of the faculty text, including the one onActivityResult makes
        // after an organization is picked, and fetches the next order number for the faculty id in
        // the tag. Each caller sets the tag before the text; reversing that order would send the
        // previous id.
        mTvFaculty.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (isFillingValues) {
                    return;
                }
                String orgid = "";
                if(mTvFaculty.getTag() != null){
                    orgid = mTvFaculty.getTag().toString();
                }
                getMaxOrderNum(orgid);
            }
        });

        mEtTelephone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Clearing the phone while the switch is on turns the switch off, makes it
                // clickable again in case it was locked, and hides the account rows, since an
                // account is keyed by the phone.
                String tel = mEtTelephone.getText().toString();
                if(TextUtils.isEmpty(tel) && is_create_user_switch.isChecked()){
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
                // When the text passes CheckInput.isIDNumber, the zero-based characters 6 to 13
                // are read as year, month and day to fill the birthday and then the constellation.
                // For example, a number whose characters 7 to 14 are 20011225 gives 2001-12-25.
                // The substrings need at least 14 characters.
                String result = s.toString();
                if (!TextUtils.isEmpty(result) && CheckInput.isIDNumber(result)) {
                    String birthday = result.substring(6, 10) + "-" + result.substring(10, 12) + "-" + result.substring(12, 14);
                    mTvBirthday.setText(birthday);
                    getConstellation(birthday);
                }
            }
        });

        is_create_user_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click handler runs, the ToggleButton has already flipped, so
                // isChecked is the new state. Turning it on first requires a valid mobile number,
                // and otherwise the switch is turned back off. With a valid number,
                // checkPhoneNumber sets the final state once the server answers. Turning it off
                // only hides the account rows.
                boolean isCheck = is_create_user_switch.isChecked();
                if (isCheck) {
                    final String phone = mEtTelephone.getText().toString().trim();
                    if (!CheckInput.isMobileNO(phone)) {
                        ToastUtil.showS(context, "请输入11位手机号码");
                        is_create_user_switch.setChecked(false);
                    } else {
                        checkPhoneNumber(phone, is_create_user_switch);
                    }
                } else {
                    showLayoutBySwitch(is_create_user_switch);
                }
            }
        });

        mLlSourcePlace.setOnClickListener(this);
    }

    public void getConstellation(String datestr) {
        // Sets the constellation label and code from a yyyy-MM-dd date, using three parallel
        // resources: edge days indexed by zero-based month, and the label and code arrays. A date
        // before its month's edge day belongs to the previous entry; for January that index
        // becomes -1 and wraps to entry 11. For example, a day in month index 4 below the fifth
        // edge day uses entry 3. Text that does not parse is only logged and leaves the view
        // unchanged.
        int[] constellationEdgeDay = getResources().getIntArray(R.array.constellation_edgeday);
        String[] constellationArr = getResources().getStringArray(R.array.constellation_item);
        String[] constellationCode = getResources().getStringArray(R.array.constellation_code);
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sim.parse(datestr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            if (day < constellationEdgeDay[month]) {
                month = month - 1;
            }
            if (month >= 0) {
                tv_constellation.setText(constellationArr[month]);
                tv_constellation.setTag(constellationCode[month]);
            } else {
                tv_constellation.setText(constellationArr[11]);
                tv_constellation.setTag(constellationCode[11]);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches row clicks. Pickers built on showSelectDialog fill a view's text and tag in
        // place, while child screens answer through onActivityResult under the request code given
        // here. The program, grade and class rows each require the level above them, checked
        // through that view's tag, so the order is faculty, program, grade, class.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_act_basic_infor_politicalStatus:
                showSelectDialog(4, mTvPolitics);
                break;
            case R.id.ll_constellation:
            case R.id.tv_constellation:
                showSelectDialog(R.array.constellation_item, R.array.constellation_code, tv_constellation);
                break;
            case R.id.ll_zodiac:
            case R.id.tv_zodiac:
                showSelectDialog(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac);
                break;
            case R.id.ll_sex:
                Intent sexintent = new Intent(context, SexSelectActivity.class);
                sexintent.putExtra("REQUESTFROM", 100);
                startActivityForResult(sexintent, SEXREQUEST);
                break;
            case R.id.ll_peoples:
                showSelectDialog(2, mTvPeoples);
                break;
            case R.id.ll_faculty:
                // The organization picker starts at the root with an empty parentId and filtering
                // on; its answer arrives as SELECTORG_REQUEST.
                Intent selectIntent = new Intent(context, OrgSelectActivity.class);
                selectIntent.putExtra("isFilter",true);
                selectIntent.putExtra("collegeId",collegeId);
                selectIntent.putExtra("parentId", "");
                startActivityForResult(selectIntent,SELECTORG_REQUEST);
                break;
            case R.id.ll_grade:
                // The program tag holds the major's organization id, which becomes the parent for
                // the grade list; the grade answer comes back under request code 10808.
                String majorId = (String) mTvProgram.getTag();
                if(TextUtils.isEmpty(majorId))
                {
                    showCustomToast("请先选择专业");
                    break;
                }
                Intent gradeIntent = new Intent(context, ApartmentOrgMgrGradeActivity.class);
                gradeIntent.putExtra("orgId",majorId);
                gradeIntent.putExtra("collegeId",collegeId);
                gradeIntent.putExtra("type",1);
                startActivityForResult(gradeIntent,10808);
                break;
            case R.id.ll_birthday:
                showDateSelecterBeforeNow(mTvBirthday);
                break;
            case R.id.ll_image:
                MediaOptions.Builder builder = new MediaOptions.Builder();
                MediaOptions options = builder.canSelectMultiPhoto(false).build();
                if (options != null)
                {
                    MediaPickerActivity.open(this, REQUEST_MEDIA, options);
                }
                break;
            case R.id.civ_image:
                // Shows the portrait full size. A freshly cropped local file takes priority over
                // the saved large URL, and nothing opens when neither exists.
                String path;
                if (portraitFile != null) {
                    path = "file://" + portraitFile.getAbsolutePath();
                } else {
                    path = largeUrl;
                }
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.parse(path);
                    Intent pintent = new Intent(context, PhotoActivity.class);
                    pintent.putExtra("photo", uri);
                    startActivity(pintent);
                }
                break;
            case R.id.ll_identity_type:
                showSelectDialog(R.array.identity_type, R.array.identity_type_code, mTvIdentityType);
                break;
            case R.id.ll_nation:
                showSelectCountry(mTvNation);
                break;
            case R.id.ll_native_place:
                // Native place and source place both use the place picker with type 1 but under
                // different request codes. Their answers arrive with result code 1103 and are
                // handled after the RESULT_OK switch in onActivityResult.
                HousingRule nativeItem = new HousingRule();
                nativeItem.setType(1);
                startActivityForResult(new Intent(context, StudentSpecialPlaceValueActivity.class).putExtra("item", nativeItem).putExtra("title", "请选择籍贯"), 1102);
                break;
            case R.id.ll_marital_status:
                showSelectDialog(13, mTvMaritalStatus);
                break;
            case R.id.ll_blood_type:
                showSelectDialog(R.array.blood_item, R.array.blood_code, mTvBloodType);
                break;
            case R.id.ll_begin_time:
                showDateSelecterBeforeNow(mTvBeginTime);
                break;
            case R.id.ll_end_time:
                showDateSelecterNormal(mTvEndTime);
                break;
            case R.id.ll_program:
                String orgId = (String) mTvFaculty.getTag();
                if(TextUtils.isEmpty(orgId))
                {
                    showCustomToast("请先选择院系");
                    break;
                }
                Intent programIntent = new Intent(context, ApartmentOrgMgrActivity.class);
                programIntent.putExtra("collegeId",collegeId);
                programIntent.putExtra("orgId",orgId);
                programIntent.putExtra("type",1);
                startActivityForResult(programIntent,MAJOR_REQUEST);
                break;
            case R.id.ll_edu_back:
                showSelectDialog(6, mTvEduBack);
                break;
            case R.id.ll_degree:
                showSelectDialog(R.array.edu_degree_item, R.array.edu_degree_item_code, mTvDegree);
                break;
            case R.id.ll_type:
                showSelectDialog(R.array.student_type, R.array.student_type_code, mTvType);
                break;
            case R.id.tv_titlebar_right:
                validate();
                break;
            case R.id.ll_source_place:
                HousingRule sourceItem = new HousingRule();
                sourceItem.setType(1);
                startActivityForResult(new Intent(context, StudentSpecialPlaceValueActivity.class).putExtra("item", sourceItem), 1101);
                break;
            case R.id.ll_class_name:
                // The class list is loaded under the grade id from the grade tag, and the chosen
                // class comes back under request code 10809.
                String gradeId = (String)mEtGrade.getTag();
                if(TextUtils.isEmpty(gradeId)) {
                    showCustomToast("请先选择年级");
                    break;
                }
                Intent classIntent = new Intent(context, ApartmentOrgMgrClassActivity.class);
                classIntent.putExtra("orgId",gradeId);
                classIntent.putExtra("collegeId",collegeId);
                classIntent.putExtra("type",1);
                startActivityForResult(classIntent,10809);
                break;
            case R.id.ll_standard_major:
                // The standard major comes from a single-choice list and returns under request
                // code 2001 as a Major, separate from the organization-based program chosen above.
                Intent intent = new Intent(context, SelectMajorsActivity.class);
                intent.putExtra("multichoice",false);
                startActivityForResult(intent,2001);
                break;
            case R.id.ll_study_way:
                showSelectDialog(R.array.study_way_item, R.array.study_way_code, mTvStudyWay);
                break;
        }
    }

    private void validate() {
        // Checks the connection, then the name, then, unless the screen was opened from the
        // apartment flow, that the phone is present and passes CheckInput.isMobileNO. The first
        // failing check shows its message and stops. The save chain starts with uploadPortraitPic
        // only when every check passes.
        if (NetworkState.hasInternet(this)) {
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                showCustomToast("姓名不能为空");
            } else if (!isFromApartment && "".equals(mEtTelephone.getText().toString().trim())) {
                showCustomToast("手机号码不能为空");
            } else if (!isFromApartment && !"".equals(mEtTelephone.getText().toString().trim())
                    && !CheckInput.isMobileNO(mEtTelephone.getText().toString().trim())) {
                showCustomToast("手机号码格式不正确");
            }
            else {
                uploadPortraitPic();
            }

        } else {
            showCustomToast("网络未连接");
        }
    }

    //上传头像
    public void uploadPortraitPic() {
        // Uploads a portrait only when a new portrait file is waiting; otherwise it goes straight
        // to saving, with doUpdate for a bean whose id is set and not "-1" and doInfoSubmit in
        // every other case. After a successful upload the local file is deleted and the field
        // cleared, so a second save in the same session does not upload it again, and the new
        // small and large URLs are sent with the save.
        RequestParams params = HttpTools.getRequestParams();
        params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (portraitFile != null) {
            params.addBodyParameter("images", portraitFile);
            params.addBodyParameter("descriptions", "student portrait");
            LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());
        } else {
            if (mBean != null && mBean.getId() != null && !mBean.getId().equals("-1")) {
                doUpdate(mBean);
                return;
            } else {
                doInfoSubmit();
                return;
            }
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8088/media/upload/image", params, new RequestCallBack<String>() {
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
                try {
                    JSONObject obj = new JSONObject(result);
                    Log.i("info", "upload portrait->" + obj.toString());
                    if (obj.optInt("code") == 200) {
                        JSONArray potrait = obj.getJSONArray("result");
                        List<ImageContainer> po = JSONBuilder.getBuilder().jsonToObjects(potrait.toString(), ImageContainer.class);
                        imageUrl = po.get(0).getSmall().getUrl();
                        largeUrl = po.get(0).getLarge().getUrl();
                        // The preview bitmap and the temporary file are released only after the
                        // server has returned both URLs.
                        bitmap = null;
                        portraitFile.delete();
                        portraitFile = null;
                        stopProcess();
                        if (mBean != null && !mBean.getId().equals("-1")) {
                            doUpdate(mBean);
                        } else {
                            doInfoSubmit();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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
    }

    private void doInfoSubmit() {
        // Builds a fresh OrganStudentBean from the form and POSTs it as a JSON body to insert a
        // new student. Picked fields take their code from the view's tag and send an empty string
        // when no tag is set; free-text fields are sent as typed. On code 200 the activity returns
        // RESULT_OK with the trimmed student name in a "name" extra and closes.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        OrganStudentBean student = new OrganStudentBean();
        student.setCollegeId(collegeId);
        student.setName(mEtName.getText().toString().trim());
        student.setImageUrl(imageUrl);
        student.setLargeImageUrl(largeUrl);
        student.setStudentNo(mEtStudentNo.getText().toString());
        student.setBirthday(mTvBirthday.getText().toString());
        student.setSalarNo(et_student_card_no.getText().toString());
        student.setCardSerial(et_student_card_serial_no.getText().toString());
        student.setHomePhone(et_home_telephone.getText().toString());
        // A nation label with no tag sends the label and leaves nationId unset on the new bean; an
        // empty label sends empty strings for both.
        if (!TextUtils.isEmpty(mTvNation.getText().toString())) {
            student.setNation(mTvNation.getText().toString());
            if (mTvNation.getTag() != null) {
                student.setNationId(mTvNation.getTag().toString());
            }
        } else {
            student.setNation("");
            student.setNationId("");
        }
        if (mTvPeoples.getTag() != null) {
            student.setPeoples(mTvPeoples.getTag().toString());
        } else {
            student.setPeoples("");
        }
        // The study way tag is parsed as an int, and no tag sends 0.
        if (mTvStudyWay.getTag() != null) {
            student.setFullTime(Integer.parseInt(mTvStudyWay.getTag().toString()));
        } else {
            student.setFullTime(0);
        }

        if (mTvPolitics.getTag() != null) {
            student.setPoliticalStatus(mTvPolitics.getTag().toString());
        } else {
            student.setPoliticalStatus("");
        }
        student.setNativePlace(mEtNativePlace.getText().toString());
        student.setSourcePlace(mEtSourcePlace.getText().toString());
        student.setSourcePlaceCode(mEtSourcePlace.getTag() == null ? "" : mEtSourcePlace.getTag().toString());
        student.setSex(mIvSex.getTag() == null ? "" : mIvSex.getTag().toString());
        if (mTvIdentityType.getTag() != null) {
            student.setIdentityType(mTvIdentityType.getTag().toString());
        } else {
            student.setIdentityType("");
        }
        student.setIdentityNo(mEtIdentityNo.getText().toString());
        if (mTvMaritalStatus.getTag() != null) {
            student.setMaritalStatus(mTvMaritalStatus.getTag().toString());
        } else {
            student.setMaritalStatus("");
        }
        student.setHeight(mEtHeight.getText().toString());
        student.setWeight(mEtWeight.getText().toString());
        if (mTvBloodType.getTag() != null) {
            student.setBloodType(mTvBloodType.getTag().toString());
        } else {
            student.setBloodType("");
        }
        if (tv_constellation.getTag() != null) {
            student.setConstellation(tv_constellation.getTag().toString());
        } else {
            student.setConstellation("");
        }
        if (tv_zodiac.getTag() != null) {
            student.setZodiac(tv_zodiac.getTag().toString());
        } else {
            student.setZodiac("");
        }
        student.setNickname(et_nickName.getText().toString());
        student.setBeginTime(mTvBeginTime.getText().toString());
        student.setEndTime(mTvEndTime.getText().toString());
        if (mTvType.getTag() != null) {
            student.setType(mTvType.getTag().toString());
        } else {
            student.setType("");
        }
        // A faculty tag of "-1" counts as no faculty. For a new student the old organization id is
        // simply the chosen faculty.
        if (mTvFaculty.getTag() != null && !"-1".equals(mTvFaculty.getTag().toString())) {
            student.setFaculty(mTvFaculty.getTag().toString());
            student.setOldOrganizationId(mTvFaculty.getTag().toString());
        } else {
            student.setFaculty("");
            student.setOldOrganizationId("");
        }

        // Program, grade and class are each sent as a name and an id only when the id tag is
        // non-empty; a label without an id is replaced by empty strings.
        if (mTvProgram.getTag() != null && !"".equals(mTvProgram.getTag().toString())) {
            student.setMajorName(mTvProgram.getText().toString());
            student.setMajorId(mTvProgram.getTag().toString());
        } else {
            student.setMajorName("");
            student.setMajorId("");
        }

        if (mEtGrade.getTag() != null && !"".equals(mEtGrade.getTag().toString())) {
            student.setGradeName(mEtGrade.getText().toString());
            student.setGrade(mEtGrade.getTag().toString());
        } else {
            student.setGradeName("");
            student.setGrade("");
        }

        if (mEtClassName.getTag() != null&&!"".equals(mEtClassName.getTag().toString())) {
            student.setClassRealName(mEtClassName.getText().toString());
            student.setClassName(mEtClassName.getTag().toString());
        } else {
            student.setClassRealName("");
            student.setClassName("");
        }
        if (mTvEduBack.getTag() != null) {
            student.setAcademicBackground(mTvEduBack.getTag().toString());
        } else {
            student.setAcademicBackground("");
        }
        if (mTvDegree.getTag() != null) {
            student.setDegree(mTvDegree.getTag().toString());
        } else {
            student.setDegree("");
        }
        student.setEduSystem(mEtEduSystem.getText().toString());
        student.setProfId(mEtProId.getText().toString());
        student.setForeignLanguageLevel(mEtForeignLanguageLevle.getText().toString());
        student.setTelephone(mEtTelephone.getText().toString().trim());
        student.setEmail(mEtEmail.getText().toString());
        student.setAddress(mEtAddress.getText().toString());
        student.setPostalCode(mEtPostalCode.getText().toString());
        student.setRemark(mEtRemark.getText().toString());

        student.setCreator(AppConstants.TOKENINFO.getUserId());

        // An empty order field sends 0. Any other text is parsed as a number, so "12" is sent as
        // 12.0.
        if(!"".equals(mEtOrderNum.getText().toString())){
            student.setOrderNum(Double.parseDouble(mEtOrderNum.getText().toString()));
        }else {
            student.setOrderNum(Double.valueOf(0));
        }

        student.setOfficial(isOfficial);

        // With the switch on, a password is required unless checkPhoneNumber found an existing
        // account whose owner has already changed it; in that case no initial password is sent. A
        // missing required password stops the save and clears the progress indicator before any
        // request is made.
        if (is_create_user_switch.isChecked()) {
            student.setCreateUser(true);
            student.setNickname(et_nickName.getText().toString());
            if (user != null) {
                if (user.isInitPassword()) {
                    String password = et_act_basic_infor_password_tv.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        stopProcess();
                        ToastUtil.showS(context, "请设置初始密码");
                        return;
                    } else {
                        student.setInitPassword(password);
                    }
                }
            } else {
                String password = et_act_basic_infor_password_tv.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    stopProcess();
                    ToastUtil.showS(context, "请设置初始密码");
                    return;
                } else {
                    student.setInitPassword(password);
                }
            }
        }
        // The standard major name and id are set only when present, so the new bean otherwise
        // leaves them unset.
        if(!TextUtils.isEmpty(et_standard_major.getText())){
            student.setProgram(et_standard_major.getText().toString().trim());
        }

        if(!TextUtils.isEmpty((String)et_standard_major.getTag())){
            student.setProgramId((String)et_standard_major.getTag());
        }

        // The bean is sent as a UTF-8 JSON string body with a JSON content type; an encoding
        // failure is only logged.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(student), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8080/api/app/orgMember/insertStudent", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "add student **************************" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    // getInt is used here, so a reply without a numeric code lands in the
                    // JSONException branch, which stops the progress indicator without showing a
                    // message.
                    if (obj.getInt("code") == 200) {
                        JSONObject studentJson = obj.getJSONObject("body");
                        Log.i("info", "json->" + studentJson);
                        stopProcess();
                        showCustomToast("添加学生成功");
                        Intent intent = new Intent();
                        intent.putExtra("name",mEtName.getText().toString().trim());
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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

    private void doUpdate(OrganStudentBean student) {
        // Uses the same field mapping as doInfoSubmit, but writes into the bean it receives, which
        // is mBean from the server, so fields this form does not show keep their loaded values;
        // the result is sent with PUT. It differs in a few places: no creator or official flag is
        // set, an existing old organization id is kept, and an empty standard major sends empty
        // strings. A missing required password returns early, leaving the fields already written
        // on the bean.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);

        student.setSalarNo(et_student_card_no.getText().toString());
        student.setCardSerial(et_student_card_serial_no.getText().toString());
        student.setHomePhone(et_home_telephone.getText().toString());
        student.setCollegeId(collegeId);
        student.setName(mEtName.getText().toString().trim());
        student.setImageUrl(imageUrl);
        student.setLargeImageUrl(largeUrl);
        student.setStudentNo(mEtStudentNo.getText().toString());
        student.setBirthday(mTvBirthday.getText().toString());
        if (!TextUtils.isEmpty(mTvNation.getText().toString())) {
            student.setNation(mTvNation.getText().toString());
            if (mTvNation.getTag() != null) {
                student.setNationId(mTvNation.getTag().toString());
            }
        } else {
            student.setNation("");
            student.setNationId("");
        }
        if (mTvPeoples.getTag() != null) {
            student.setPeoples(mTvPeoples.getTag().toString());
        } else {
            student.setPeoples("");
        }
        if (mTvPolitics.getTag() != null) {
            student.setPoliticalStatus(mTvPolitics.getTag().toString());
        } else {
            student.setPoliticalStatus("");
        }
        student.setNativePlace(mEtNativePlace.getText().toString());
        student.setSourcePlace(mEtSourcePlace.getText().toString());
        student.setSourcePlaceCode(mEtSourcePlace.getTag() == null ? "" : mEtSourcePlace.getTag().toString());

        student.setSex(mIvSex.getTag() == null ? "" : mIvSex.getTag().toString());

        if (mTvIdentityType.getTag() != null) {
            student.setIdentityType(mTvIdentityType.getTag().toString());
        } else {
            student.setIdentityType("");
        }
        student.setIdentityNo(mEtIdentityNo.getText().toString());
        if (mTvMaritalStatus.getTag() != null) {
            student.setMaritalStatus(mTvMaritalStatus.getTag().toString());
        } else {
            student.setMaritalStatus("");
        }
        student.setHeight(mEtHeight.getText().toString());
        student.setWeight(mEtWeight.getText().toString());
        if (mTvBloodType.getTag() != null) {
            student.setBloodType(mTvBloodType.getTag().toString());
        } else {
            student.setBloodType("");
        }
        if (tv_constellation.getTag() != null) {
            student.setConstellation(tv_constellation.getTag().toString());
        } else {
            student.setConstellation("");
        }
        if (tv_zodiac.getTag() != null) {
            student.setZodiac(tv_zodiac.getTag().toString());
        } else {
            student.setZodiac("");
        }
        if (mTvStudyWay.getTag() != null) {
            student.setFullTime(Integer.parseInt(mTvStudyWay.getTag().toString()));
        } else {
            student.setFullTime(0);
        }
        if (mTvIdentityType.getTag() != null) {
            student.setIdentityType(mTvIdentityType.getTag().toString());
        } else {
            student.setIdentityType("");
        }
        student.setNickname(et_nickName.getText().toString());
        student.setBeginTime(mTvBeginTime.getText().toString());
        student.setEndTime(mTvEndTime.getText().toString());
        if (mTvType.getTag() != null) {
            student.setType(mTvType.getTag().toString());
        } else {
            student.setType("");
        }
        // The old organization id is filled from the faculty only when the loaded bean has none,
        // so an earlier value survives a change of faculty.
        if (mTvFaculty.getTag() != null && !"-1".equals(mTvFaculty.getTag().toString())) {
            student.setFaculty(mTvFaculty.getTag().toString());
            if(student.getOldOrganizationId() == null || "".equals(student.getOldOrganizationId())){
                student.setOldOrganizationId(mTvFaculty.getTag().toString());
            }
        } else {
            student.setFaculty("");
            student.setOldOrganizationId("");
        }
        if (mTvProgram.getTag() != null && !"".equals(mTvProgram.getTag().toString())) {
            student.setMajorName(mTvProgram.getText().toString());
            student.setMajorId(mTvProgram.getTag().toString());
        } else {
            student.setMajorName("");
            student.setMajorId("");
        }

        if(mEtGrade.getTag() !=null && !"".equals(mEtGrade.getTag().toString())){
            student.setGradeName(mEtGrade.getText().toString());
            student.setGrade(mEtGrade.getTag().toString());
        }else{
            student.setGradeName("");
            student.setGrade("");
        }

        if(mEtClassName.getTag() != null && !"".equals(mEtClassName.getTag().toString())){
            student.setClassRealName(mEtClassName.getText().toString());
            student.setClassName(mEtClassName.getTag().toString());
        }else{
            student.setClassRealName("");
            student.setClassName("");
        }
        if (mTvEduBack.getTag() != null) {
            student.setAcademicBackground(mTvEduBack.getTag().toString());
        } else {
            student.setAcademicBackground("");
        }
        if (mTvDegree.getTag() != null) {
            student.setDegree(mTvDegree.getTag().toString());
        } else {
            student.setDegree("");
        }
        student.setEduSystem(mEtEduSystem.getText().toString());
        student.setProfId(mEtProId.getText().toString());
        student.setForeignLanguageLevel(mEtForeignLanguageLevle.getText().toString());
        student.setTelephone(mEtTelephone.getText().toString().trim());
        student.setEmail(mEtEmail.getText().toString());
        student.setAddress(mEtAddress.getText().toString());
        student.setPostalCode(mEtPostalCode.getText().toString());
        student.setRemark(mEtRemark.getText().toString());

        if(!"".equals(mEtOrderNum.getText().toString())){
            student.setOrderNum(Double.parseDouble(mEtOrderNum.getText().toString()));
        }else {
            student.setOrderNum(Double.valueOf(0));
        }
        if (is_create_user_switch.isChecked()) {
            student.setCreateUser(true);
            if (user != null) {
                if (user.isInitPassword()) {
                    String password = et_act_basic_infor_password_tv.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        stopProcess();
                        ToastUtil.showS(context, "请设置初始密码");
                        return;
                    } else {
                        student.setInitPassword(password);
                    }
                }
            } else {
                String password = et_act_basic_infor_password_tv.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    stopProcess();
                    ToastUtil.showS(context, "请设置初始密码");
                    return;
                } else {
                    student.setInitPassword(password);
                }
            }
        }
        // Unlike the insert path, an empty standard major sends empty strings here, which clears a
        // value the loaded bean may hold.
        if(!TextUtils.isEmpty(et_standard_major.getText())){
            student.setProgram(et_standard_major.getText().toString().trim());
        }else{
            student.setProgram("");
        }

        if(!TextUtils.isEmpty((String)et_standard_major.getTag())){
            student.setProgramId((String)et_standard_major.getTag());
        }else{
            student.setProgramId("");
        }

        params.setHeader("Content-Type", "application/json");
        try {

            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(student), "utf-8"));
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.PUT, "http://social.campus.example:8080/api/app/orgMember/updateStudent", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "update employee **************************" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    // On success the caller gets RESULT_OK with no extras, and the screen closes.
                    if (obj.getInt("code") == 200) {
                        stopProcess();
                        showCustomToast("信息修改成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles answers from pickers and child screens. Most use RESULT_OK and are dispatched by
        // request code. The two place pickers answer with result code 1103 and are handled in the
        // trailing branches. Cancelled results change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SEXREQUEST:
                    // The sex screen returns its code under KEY_SEXCODE. A value of 1 selects the
                    // female drawable with tag "1", and any other number selects male with "0".
                    String s = data.getExtras().get("KEY_SEXCODE").toString();
                    int res = Integer.parseInt(s);
                    if (res == 1) {
                        mIvSex.setBackgroundResource(R.drawable.sexfemale);
                        mIvSex.setTag("1");
                    } else {
                        mIvSex.setBackgroundResource(R.drawable.sexmale);
                        mIvSex.setTag("0");
                    }
                    break;
                case REQUEST_MEDIA:
                    // Only the first picked item is used, and only if it is a photo. Its path goes
                    // to PortraitActivity for cropping, whose answer comes back as HEADREQUEST.
                    List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                    if (mediaItems == null) {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                        return;
                    }
                    if (mediaItems
                            .get(0)
                            .isPhoto())    // if element at range is a photo
                    {
                        MediaItem mediaItem = mediaItems
                                .get(0);
                        String path = mediaItem
                                .getPathOrigin(this);
                        Intent intent = new Intent(this,
                                PortraitActivity.class);
                        intent.putExtra("path", path);
                        startActivityForResult(intent,
                                HEADREQUEST);
                    }
                    break;
                case HEADREQUEST:
                    // Decodes the returned bytes, saves them to a file for the next save's upload
                    // and previews them at once. The server portrait does not change until the
                    // user saves.
                    byte[] bis = data.getByteArrayExtra(
                            HEADCODE);
                    bitmap = BitmapFactory
                            .decodeByteArray(bis, 0, bis.length);
                    if (bitmap != null) {
                        portraitFile = PictureManageUtil
                                .saveBitmap2file(bitmap);
                        mCivImage.setImageBitmap(bitmap);
                    }

                    break;
                case SELECTORG_REQUEST:
                    // Choosing a faculty resets everything below it: program, grade, class and the
                    // field the class fills. The tag is set before the text, so the faculty
                    // TextWatcher fetches the next order number for the new faculty.
                    Organization item = (Organization)data.getSerializableExtra("item");
                    String orgId = item.getId();
                    String orgName = item.getName();
                    mTvFaculty.setTag(orgId);
                    mTvFaculty.setText(orgName);
                    mTvProgram.setText("");
                    mTvProgram.setTag("");
                    mEtGrade.setText("");
                    mEtGrade.setTag("");
                    mEtClassName.setText("");
                    mEtClassName.setTag("");
                    mEtProId.setText("");
                    break;
                case MAJOR_REQUEST:
                    // A new program clears grade and class because they belong to the old program;
                    // a null answer is ignored.
                    Organization major = (Organization)data.getSerializableExtra("item");
                    if(major != null){
                        mTvProgram.setText(major.getName());
                        mTvProgram.setTag(major.getId());
                        mEtGrade.setText("");
                        mEtGrade.setTag("");
                        mEtClassName.setText("");
                        mEtClassName.setTag("");
                        mEtProId.setText("");
                    }
                    break;
                // face photo slots 1-3
                case 1031:
                case 1032:
                case 1033:
                    // Face photos need a student on record, so nothing is uploaded without mBean.
                    // All three slot codes share this path: the slot where the new photo appears
                    // is set by the order of the server's list, not by the slot that was tapped.
                    if (mBean == null) {
                        showCustomToast("请先保存学生信息");
                        break;
                    }
                    List<MediaItem> faceMediaItems = MediaPickerActivity.getMediaItemSelected(data);
                    if (faceMediaItems == null) {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                        return;
                    }
                    if (faceMediaItems.get(0).isPhoto()) {
                        String facePath = faceMediaItems.get(0).getPathOrigin(this);
                        uploadFaceMemberPhotoFile(new File(facePath));
                    }
                    break;
                case 2001:
                    Major major1 = (Major)data.getSerializableExtra("major");
                    if(major1 != null){
                        et_standard_major.setText(major1.getName());
                        et_standard_major.setTag(major1.getId());
                    }
                    break;
                case 10808:
                    // A new grade clears the class and the field the class fills; a null answer is
                    // ignored.
                    Organization grade = (Organization)data.getSerializableExtra("item");
                    if(grade != null){
                        mEtGrade.setText(grade.getName());
                        mEtGrade.setTag(grade.getId());
                        mEtClassName.setText("");
                        mEtClassName.setTag("");
                        mEtProId.setText("");
                    }
                    break;
                case 10809:
                    // The chosen class can prefill mEtProId with the employee name it carries and
                    // store the employee id in that field's tag. Empty values leave the field as
                    // it was.
                    Organization collegeClass = (Organization)data.getSerializableExtra("item");
                    if(collegeClass != null){
                        mEtClassName.setText(collegeClass.getName());
                        mEtClassName.setTag(collegeClass.getId());

                        if(!TextUtils.isEmpty(collegeClass.getEmployeeName())){
                            mEtProId.setText(collegeClass.getEmployeeName());
                        }
                        if(!TextUtils.isEmpty(collegeClass.getAcceptEmployeeId())){
                            mEtProId.setTag(collegeClass.getAcceptEmployeeId());
                        }
                    }
                    break;
            }
        }else if(requestCode == 1101 && resultCode == 1103){
            // The source place keeps the returned name as text and the returned key as its code in
            // the tag; an empty name leaves both unchanged.
            String name = data.getStringExtra("name");
            String key = data.getStringExtra("key");
            if(!TextUtils.isEmpty(name)) {
                mEtSourcePlace.setText(name);
                mEtSourcePlace.setTag(key);
            }
        }else if(requestCode == 1102 && resultCode == 1103){
            // The native place stores only text, the group name and the name joined with no
            // separator, so "A" and "B" give "AB"; no code is kept.
            String gname = data.getStringExtra("gname");
            String name = data.getStringExtra("name");
            if(!TextUtils.isEmpty(name)) {
                mEtNativePlace.setText(gname + name);
            }
        }
    }

    private void checkPhoneNumber(final String phone, final ToggleButton toggleButton) {
        // Looks up an existing account by phone and settles the switch. A 200 reply with a body
        // means an account exists: the switch is turned off and a dialog asks whether to link it.
        // A 200 reply without a body means none exists: the switch stays on, and the account row
        // shows the phone with a default password prefilled. Any other code, or a network failure,
        // turns the switch off, while a JSON error leaves it as it is.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/user/getByPhone", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object;
                try {
                    object = new JSONObject(responseInfo.result);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            String body = object.getString("body");
                            // The found account is stored before the dialog opens, so both the
                            // confirm branch and a later save can read it.
                            user = JSONBuilder.getBuilder().jsonToObject(body, User.class);
                            toggleButton.setChecked(false);
                            showLayoutBySwitch(toggleButton);
                            new AlertView("提示", "该用户手机号" + phone + "已经注册优圈用户，是否直接关联认证?", "取消", new String[]{"确定"}, null, StudentBasicInforActivity.this,
                                    AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position -1 is the cancel button: it turns the switch off
                                    // and clears user, so a later save asks for a new password.
                                    // Position 0 is the confirm button: it locks the switch on and
                                    // shows the account's initial password or, if its owner
                                    // changed it, a disabled marker text.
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
                                                    et_act_basic_infor_password_tv.setSelection(user.getInitialPassword().length());
                                            } else {
                                                et_act_basic_infor_account_tv.setText(phone);
                                                et_act_basic_infor_password_tv.setText("用户已修改");
                                                et_act_basic_infor_password_tv.setEnabled(false);
                                            }
                                            break;
                                    }
                                }
                            }).show();
                        } else {
                            toggleButton.setChecked(true);
                            showLayoutBySwitch(toggleButton);
                            et_act_basic_infor_account_tv.setText(phone);
                            // The cursor is placed after the prefilled default password so that
                            // typing replaces or extends it from the end.
                            et_act_basic_infor_password_tv.setText("000000");
                            et_act_basic_infor_password_tv.setSelection("000000".length());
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

    private void showLayoutBySwitch(ToggleButton toggleButton) {
        // Shows or hides the account, password and nickname rows together to match the switch.
        // Only visibility changes, so text typed in those rows survives toggling.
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
