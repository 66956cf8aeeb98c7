/*
 * Runs a three-page form that builds and publishes an event: page one takes the cover image, name,
 * type, times, place and cost, page two the optional settings, contact phone, invites and comment
 * switch, and page three mixed text and picture content. The next button advances currentStep only
 * after the current page's check passes, while commit reruns all three checks and then chains
 * requests. The cover bitmap is uploaded first. When content exists, a worker thread builds a
 * multipart of the content pictures and hands it to mHandler on the main thread, which uploads it.
 * doCreateActivity finally posts the assembled Activity as JSON. Fields filled by picker results
 * and by the location callback, such as bitmap, coordinates, inviteIds and activityImages, are
 * read only when previewing or submitting.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityAddressPickerActivity;
import com.brabeno.app.activity.ActivityCoverCutActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectFriendsActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityImage;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.view.PictureAndTextEditorView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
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
 * Implements the App location listener so that getLocation can pre-fill the place labels and the
 * coordinates submitted with the activity; initLocation registers it.
 */
public class CreateActActivity extends NormalActivity implements App.YDTLocationListener {

    @Bind(R.id.act_commit_btn)
    TextView actCommitBtn;
    @Bind(R.id.act_next_step_btn)
    TextView actNextStepBtn;
    @Bind(R.id.act_preview_btn)
    TextView actPreviewBtn;
    /**
     * The three step buttons act as tabs; onClick enables steps two and three as the user reaches
     * them, and the tabs only switch which page is visible.
     */
    @Bind(R.id.act_step1_btn)
    TextView actStep1Btn;
    @Bind(R.id.act_step2_btn)
    TextView actStep2Btn;
    @Bind(R.id.act_step3_btn)
    TextView actStep3Btn;
    /*第一页内容*/
    @Bind(R.id.act_top_pic)
    ImageView actTopPic;
    @Bind(R.id.act_top_pic_del_btn)
    ImageButton actTopPicDelBtn;//删除封面按钮
    @Bind(R.id.act_et_actname)
    EditText actEtActname;//活动名称
    @Bind(R.id.act_tv_acttype)
    TextView actTvActtype;//活动类型
    @Bind(R.id.ll_act_type)
    LinearLayout llActType;//活动类型布局
    @Bind(R.id.act_tv_starttime)
    TextView actTvStarttime;//活动开始时间
    @Bind(R.id.ll_act_starttime)
    LinearLayout llActStarttime;//活动时间布局
    @Bind(R.id.act_tv_endtime)
    TextView actTvEndtime;//结束时间
    @Bind(R.id.ll_act_endtime)
    LinearLayout llActEndtime;//结束时间布局
    @Bind(R.id.act_tv_actplace)
    TextView actTvActplace;//活动地点
    @Bind(R.id.act_tv_city_text)
    TextView actTvCityText;//活动所在城市
    @Bind(R.id.ll_act_place)
    LinearLayout llActPlace;//活动地点布局
    @Bind(R.id.act_et_cost)
    EditText actEtCost;//活动费用
    @Bind(R.id.layout_step1)
    LinearLayout layoutStep1;//第一页布局

    /*第二页内容*/
    @Bind(R.id.act_toggle_setting)
    ToggleButton actToggleSetting;//设置-----按钮

    /**
     * The four range radio buttons map to rgRangeValue 0 to 3 in the listener set up in initView.
     */
    @Bind(R.id.act_enrollrange_rb1)
    RadioButton actEnrollrangeRb1;
    @Bind(R.id.act_enrollrange_rb2)
    RadioButton actEnrollrangeRb2;
    @Bind(R.id.act_enrollrange_rb3)
    RadioButton actEnrollrangeRb3;
    @Bind(R.id.act_enrollrange_rb4)
    RadioButton actEnrollrangeRb4;
    @Bind(R.id.act_enrollrange_rg)
    RadioGroup actEnrollrangeRg;
    @Bind(R.id.act_et_personsum)
    EditText actEtPersonsum;//限制人数
    @Bind(R.id.act_tv_enroll_end)
    TextView actTvEnrollEnd;//报名截止时间
    @Bind(R.id.ll_enroll_end_time)
    LinearLayout llEnrollEndTime;//报名截止时间布局


    @Bind(R.id.rl_sign_in)
    RelativeLayout rlSignIn;//电子围栏布局
    @Bind(R.id.tv_signin_title)
    TextView tvSigninTitle;
    @Bind(R.id.act_toggle_sign_in)
    ToggleButton actToggleSignIn;//电子围栏------<按钮
    @Bind(R.id.tv_signin_status)
    TextView tvSigninStatus;//电子围栏------<按钮状态
    @Bind(R.id.act_toggle_vote)
    ToggleButton actToggleVote;//调查问卷-----按钮

    @Bind(R.id.act_setting_layout)
    LinearLayout actSettingLayout;//2.1布局

    @Bind(R.id.act_et_phone)
    EditText actEtPhone;//活动联系电话
    @Bind(R.id.act_tv_invitefriend)
    TextView actTvInvitefriend;//邀请好友
    @Bind(R.id.ll_invite)
    LinearLayout llInvite;//邀请好友布局
    @Bind(R.id.act_toggle_comment)
    ToggleButton actToggleComment;//开放评论
    @Bind(R.id.layout_step2)
    LinearLayout layoutStep2;//设置布局
    /*第三页内容*/
    @Bind(R.id.content_edit_text)
    PictureAndTextEditorView contentEditText;
    @Bind(R.id.btn_addpic)
    TextView btnAddpic;
    @Bind(R.id.btn_addtext)
    TextView btnAddtext;
    @Bind(R.id.bottom_btns_layout)
    LinearLayout bottomBtnsLayout;
    @Bind(R.id.layout_step3)
    LinearLayout layoutStep3;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Coordinates handed to the address picker and overwritten by its result; they are not the
     * ones doCreateActivity submits.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Set only from a GPS or network location fix and never by the address picker, these are the
     * coordinates sent with the activity in both preview and submission; they stay 0 when no
     * usable fix arrives.
     */
    private double localLongitude = 0;
    private double localLatitude = 0;

    /**
     * Raw bytes of the cropped cover as returned by the crop screen, kept so that preview can pass
     * them on while bitmap holds the decoded image.
     */
    private byte[] bis;
    /**
     * The decoded cover image: step1Check requires it to be non-null, uploadCoverPic writes it to
     * a file, and deleting the cover recycles it and sets it back to null.
     */
    private Bitmap bitmap = null;

    /**
     * The cover view's layout params from before the first cover was shown, captured once so that
     * deleting the cover can restore the placeholder's size.
     */
    private RelativeLayout.LayoutParams rlparams;
    //内容图片总数上限
    private static final int TOTAL_PHOTO_NUM = 9;

    //当前活动图片数
    private static int current_photo_count = 0 ;

    /**
     * The cover item picked in the media picker; it is used to read the path for the crop screen
     * and is cleared on delete.
     */
    private MediaItem mediaItem = null;

    /**
     * Request codes for startActivityForResult; each must be distinct because onActivityResult
     * routes on the code together with RESULT_OK alone.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int REQUEST_MEDIA_CONTENT = 101;
    private static final int REQUEST_CUTPIC = 300;
    private static final int REQUEST_INVITE = 200;
    private static final int REQUEST_PLACE = 1000;
    private static final int REQUEST_BOUND = 2000;


    /**
     * Comma-joined small and large image ids returned by the cover upload; uploadCoverPic's
     * success callback stores them and doCreateActivity copies them into the submitted Activity.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    /**
     * The enrollment range chosen on page two, 0 to 3 in radio-button order. It starts at 3, the
     * value rb4 maps to, and is submitted whether or not the settings switch is on.
     */
    private int rgRangeValue = 3;
    private int rgShareValue = 0;
    /**
     * The friend ids string returned by the invite screen; while it is null or empty, the
     * invitedId query parameter is sent empty.
     */
    private String inviteIds = null;
    /**
     * Read from the launching intent's fastpublish extra, default false; when true, a successful
     * publish always asks whether to open the list instead of finishing straight away.
     */
    private boolean fastPublish = false;
    /**
     * The page reached through the next button, 1 to 3; the step tab buttons change the visible
     * page without updating it.
     */
    private int currentStep = 1;
    private String city;
    private String province;
    private String district;
    private String street;
    /**
     * Set from the sign-bound screen's result; step2Check refuses to pass while sign-in is on and
     * this is false.
     */
    private boolean isSetGeoFence = false;
    /**
     * Geo-fence points from the sign-bound screen. They are cleared when sign-in is switched off
     * or when setting the fence fails, and they are sent only when non-empty.
     */
    private List<Coordinate> coordinates = new ArrayList<>();

    /**
     * Content entries for the request body, rebuilt from the editor's list just before
     * doCreateActivity runs, either as text remarks alone or with uploaded image ids in place of
     * picture paths.
     */
    private List<ActivityImage> activityImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_act);
        ButterKnife.bind(this);
        // Keeps the soft keyboard hidden when the form first opens, even though page one starts
        // with text inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The views are bound by this point, which initView and initLocation both need because
        // they write into bound fields.
        initView();
        initLocation();
        // fastPublish matters only after a successful publish, so reading it last changes nothing
        // in setup.
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
    }

    private void initView(){
        ButterKnife.bind(this);
        // Pre-fills the contact phone from the signed-in user's profile; step2Check accepts the
        // field only when it is empty or a valid mobile number.
        actEtPhone.setText(AppConstants.USERINFO.getPhone());
        // Each non-empty start time is passed to setPlusDateTime together with the end-time view
        // and the offset arguments 0, 0, 0, 4, 0, 0; an empty start, for example after clearing,
        // leaves the end-time view untouched.
        actTvStarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    setPlusDateTime(actTvEndtime, s.toString(), 0, 0, 0, 4, 0, 0);
                }

            }
        });
        // Maps the checked radio id to rgRangeValue, rb1 to 0 through rb4 to 3; any other id keeps
        // the previous value.
        actEnrollrangeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.act_enrollrange_rb1){
                    rgRangeValue = 0;
                }else if(checkedId == R.id.act_enrollrange_rb2){
                    rgRangeValue = 1;
                }else if(checkedId == R.id.act_enrollrange_rb3){
                    rgRangeValue = 2;
                }else if(checkedId == R.id.act_enrollrange_rb4){
                    rgRangeValue = 3;
                }
            }
        });
        // Normalises the cost as it is typed: a leading point gains a zero and digits beyond two
        // decimals are cut. For example ".5" becomes "0.5", and "12.345" has last index 5 and
        // point index 2, a gap of 3, so it is cut to substring(0, 5), which is "12.34".
        actEtCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().contains(".")) {
                    if(s.toString().indexOf(".")==0) {
                        // setText inside afterTextChanged fires this watcher again on the new
                        // text; the second pass finds nothing left to change, so it stops.
                        // setSelection moves the cursor back to the end after each rewrite.
                        actEtCost.setText("0" + s.toString());
                        actEtCost.setSelection(actEtCost.getText().toString().length());
                    }
                    // The indexes are read from the field again rather than from s, because the
                    // leading-zero rewrite just above may have changed the text.
                    int indexLast = actEtCost.getText().toString().length() - 1;
                    int indexPoint = actEtCost.getText().toString().indexOf(".");
                    if(indexLast - indexPoint > 2) {
                        actEtCost.setText(actEtCost.getText().toString().substring(0, indexPoint + 3));
                        actEtCost.setSelection(actEtCost.getText().toString().length());
                    }
                }
            }
        });
        // The settings switch only shows or hides the settings block without resetting its values;
        // step2Check and doCreateActivity ignore those values while the switch is off.
        actToggleSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    actSettingLayout.setVisibility(View.VISIBLE);
                }else{
                    actSettingLayout.setVisibility(View.GONE);
                }
            }
        });
        // Turning sign-in off also puts the status back to unset and drops any fence points, so
        // doCreateActivity will not send an old fence.
        actToggleSignIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tvSigninStatus.setVisibility(View.VISIBLE);
                }else{
                    tvSigninStatus.setVisibility(View.GONE);
                    tvSigninStatus.setText("未设置");
                    coordinates.clear();
                }
            }
        });

        // Keeps current_photo_count equal to the editor's picture count on every edit, deletions
        // included, so the add-picture limit reflects the pictures actually in the content.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("info", contentEditText.getmContentList().toString());
                current_photo_count = contentEditText.getPictureCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Single click dispatcher for every id in the annotation list, the same views the generated
     * binder attaches listeners to. Ids without a case, such as btn_addtext, fall to default and
     * do nothing.
     */
    @Override
    @OnClick({R.id.act_commit_btn, R.id.act_next_step_btn, R.id.act_preview_btn, R.id.act_step1_btn,
            R.id.act_step2_btn, R.id.act_step3_btn, R.id.act_top_pic, R.id.act_top_pic_del_btn,
            R.id.ll_act_type, R.id.ll_act_starttime, R.id.ll_act_endtime, R.id.ll_act_place,
            R.id.rl_sign_in, R.id.ll_enroll_end_time, R.id.ll_invite, R.id.btn_addpic, R.id.btn_addtext})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_enroll_end_time://报名截至时间
                showDateTimeSelecterAfterNow(actTvEnrollEnd);
                break;
            case R.id.act_commit_btn:
                // The checks short-circuit in page order, so only the first failing page's toast
                // appears; uploadCoverPic starts the request chain that ends in doCreateActivity.
                if(step1Check() && step2Check() && step3Check())
                    uploadCoverPic();
                break;
            case R.id.act_next_step_btn:
                // A page must pass its own check before the next one opens; on failure currentStep
                // and the visible page stay as they are and the check has already shown its toast.
                if(currentStep == 1){
                    if(step1Check()){
                        //切换到第二个界面
                        currentStep = 2;
                        // Enabling the tab button is what lets the user jump back to this page
                        // later; nothing here disables it again.
                        actStep2Btn.setEnabled(true);
                        actStep2Btn.setBackgroundResource(R.drawable.step2_focus);
                        scrollview.setVisibility(View.VISIBLE);
                        layoutStep1.setVisibility(View.GONE);
                        layoutStep2.setVisibility(View.VISIBLE);
                        layoutStep3.setVisibility(View.GONE);
                    }
                }else if(currentStep == 2){
                    if(step2Check()){
                        currentStep = 3;
                        actStep3Btn.setEnabled(true);
                        actStep3Btn.setBackgroundResource(R.drawable.step3_focus);
                        // layoutStep3 must sit outside the scroll view, since it is made visible
                        // while the scroll view is gone, whereas pages one and two are shown with
                        // the scroll view visible.
                        scrollview.setVisibility(View.GONE);
                        layoutStep1.setVisibility(View.GONE);
                        layoutStep2.setVisibility(View.GONE);
                        layoutStep3.setVisibility(View.VISIBLE);
                        // On the last page next is replaced by preview and commit, and this branch
                        // is the only place that makes those two visible.
                        actNextStepBtn.setVisibility(View.GONE);
                        actPreviewBtn.setVisibility(View.VISIBLE);
                        actCommitBtn.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.act_preview_btn://预览
                // Preview runs only step3Check, relying on the next button having already passed
                // pages one and two for page three to be reachable.
                if(step3Check()){
                    // Builds the same Activity as doCreateActivity except for image ids,
                    // reportSetting, isRailSignIn and isResearch; fence points are attached
                    // whenever sign-in is on and points exist.
                    Activity act = new Activity();
                    act.setUserId(AppConstants.TOKENINFO.getUserId());
                    act.setLongitude(localLongitude);
                    act.setLatitude(localLatitude);
                    act.setCollegeId(AppConstants.USERINFO.getCollegeId());
                    act.setTitle(actEtActname.getText().toString().trim());
                    // The type comes from the view's tag rather than its text, so the tag must
                    // hold a number as a string; step1Check guarantees only that it is not null.
                    act.setType(Integer.parseInt(actTvActtype.getTag().toString()));
                    act.setStartTime(actTvStarttime.getText().toString());
                    act.setEndTime(actTvEndtime.getText().toString());
                    // The address is the city-and-district label followed by the place label,
                    // joined with no separator.
                    act.setAddress(actTvCityText.getText().toString()+actTvActplace.getText().toString());
                    // An empty cost is sent as 0. The cost watcher has already put a digit before
                    // any leading point, and input such as "5." or "0.5" parses.
                    if(!"".equals(actEtCost.getText().toString().trim())){
                        double cost = Double.parseDouble(actEtCost.getText().toString().trim());
                        act.setCost(cost);
                    }else {
                        act.setCost(0);
                    }
                    act.setActionRange(rgRangeValue);
                    if (actToggleSetting.isChecked()) {
                        if (!"".equals(actEtPersonsum.getText().toString().trim())) {
                            int n = Integer.parseInt(actEtPersonsum.getText().toString().trim());
                            act.setMemberLimit(n);
                        }
                        if (!TextUtils.isEmpty(actTvEnrollEnd.getText().toString())) {
                            act.setDeadline(actTvEnrollEnd.getText().toString());
                        }
                        if(actToggleSignIn.isChecked()){
                            if(coordinates != null && coordinates.size() > 0)
                                act.setCoordinates(coordinates);
                        }
                    }
                    act.setPhone(actEtPhone.getText().toString().trim());
                    act.setComment(actToggleComment.isChecked());
                    Intent pintent = new Intent(context, ActPreviewActivity.class);
                    // The preview screen receives the raw cover bytes as an extra, not the decoded
                    // bitmap.
                    pintent.putExtra("coverpic", bis);
                    pintent.putExtra("act", act);
                    // Content is passed only when the editor shows text and its list has entries,
                    // and then as the editor's whole text string.
                    if(!TextUtils.isEmpty(contentEditText.getText().toString()) &&
                        contentEditText.getmContentList().size() > 0){
                        List<String> contentlist = contentEditText.getmContentList();
                        pintent.putExtra("content", contentEditText.getEditableText().toString());
                    }
                    startActivity(pintent);
                }
                break;
            case R.id.act_step1_btn:
                // The tab buttons only switch visibility; they leave currentStep and the bottom
                // buttons unchanged.
                scrollview.setVisibility(View.VISIBLE);
                layoutStep1.setVisibility(View.VISIBLE);
                layoutStep2.setVisibility(View.GONE);
                layoutStep3.setVisibility(View.GONE);
                break;
            case R.id.act_step2_btn:
                scrollview.setVisibility(View.VISIBLE);
                layoutStep1.setVisibility(View.GONE);
                layoutStep2.setVisibility(View.VISIBLE);
                layoutStep3.setVisibility(View.GONE);
                break;
            case R.id.act_step3_btn:
                scrollview.setVisibility(View.GONE);
                layoutStep1.setVisibility(View.GONE);
                layoutStep2.setVisibility(View.GONE);
                layoutStep3.setVisibility(View.VISIBLE);
                break;
            case R.id.act_top_pic:
                // The cover picker allows a single photo, and its result goes through the crop
                // screen before being shown, in onActivityResult.
                MediaOptions options =
                        new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (options != null)
                    MediaPickerActivity.open(this, REQUEST_MEDIA, options);
                break;
            case R.id.act_top_pic_del_btn://删除封面按钮
                // Restores the placeholder state: recycles the bitmap to release its memory, puts
                // back the layout params saved before the first cover and hides the delete button.
                // With bitmap null, step1Check fails again until a new cover is set.
                mediaItem = null;
                if(bitmap != null){
                    bitmap.recycle();
                    bitmap = null;
                }
                actTopPic.setLayoutParams(rlparams);
                actTopPic.setImageBitmap(null);
                actTopPic.setBackgroundResource(R.drawable.cover_pic);
                actTopPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.ll_act_type:
                // Opens the selection dialog with the fixed argument 27 and the type view; the
                // chosen value has to end up in that view's tag for step1Check and the later
                // parseInt to work.
                showSelectDialog(27, actTvActtype);
                break;
            case R.id.ll_act_starttime:
                showDateTimeSelecterAfterNow(actTvStarttime);
                break;
            case R.id.ll_act_endtime:
                showDateTimeSelecterAfterNow(actTvEndtime);
                break;
            case R.id.ll_act_place:
                // Seeds the address picker with the last known coordinates, city and province; its
                // result comes back under REQUEST_PLACE.
                Intent intent = new Intent(this, ActivityAddressPickerActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude",latitude);
                intent.putExtra("city", city);
                intent.putExtra("province",province);
                startActivityForResult(intent, REQUEST_PLACE);
                break;
            case R.id.rl_sign_in:
                // The fence editor opens only while sign-in is on, and it receives the current
                // points when there are any; a click with sign-in off does nothing.
                if(actToggleSignIn.isChecked()){
                    Intent setBoundIntent = new Intent(context, SetSignBoundActivity.class);
                    if(coordinates != null && coordinates.size() > 0)
                        setBoundIntent.putExtra("coordinates", (Serializable)coordinates);
                    startActivityForResult(setBoundIntent, REQUEST_BOUND);
                }
                break;
            case R.id.ll_invite:
                Intent inviteIntent = new Intent(context, SelectFriendsActivity.class);
                startActivityForResult(inviteIntent, REQUEST_INVITE);
                break;
            case R.id.btn_addpic:
                // Lets the picker take only the slots left under TOTAL_PHOTO_NUM; with 3 pictures
                // already in the content, the limit passed is 9 - 3 = 6.
                MediaOptions poptions =
                        new MediaOptions.Builder()
                                .canSelectMultiPhoto(true)
                                .setMaxCount(TOTAL_PHOTO_NUM - current_photo_count)
                                .build();
                if (poptions != null)
                    MediaPickerActivity.open(this, REQUEST_MEDIA_CONTENT, poptions);
                break;
            default:
                break;
        }
    }

    /**
     * step1 有效性验证
     * @return 是否通过验证
     */
    private boolean step1Check(){
        // Checks page one in a fixed order and stops at the first failure, showing a single toast;
        // it returns true only when every condition holds.
        boolean valid = false;
        if(bitmap == null){
            showCustomToast("请添加一个封面图片");
        }else if("".equals(actEtActname.getText().toString().trim())) {
            showCustomToast("活动名称不能为空");
        }else if(!"".equals(actEtActname.getText().toString()) && actEtActname.getText().toString().trim().length() > 100){
            showCustomToast("活动名称长度最多100字哦^_^，您已超出"+(actEtActname.getText().toString().trim().length()-100)+"字~");
        }else if(actTvActtype.getTag() == null){
            showCustomToast("请选择活动类型");
        }else if("".equals(actTvStarttime.getText().toString())){
            showCustomToast("请设置活动开始时间");
        }else if("".equals(actTvEndtime.getText().toString())){
            showCustomToast("请设置活动结束时间");
        }else if(DateTimePicker.compareDateTimeByString(actTvStarttime.getText().toString(),
                actTvEndtime.getText().toString()) <= 0){
            showCustomToast("活动结束时间应晚于开始时间");
        }else if("".equals(actTvActplace.getText().toString())){
            showCustomToast("活动地点不能为空");
        }else{
            valid = true;
        }

        return valid;
    }

    /**
     * step2验证
     * @return 是否通过验证
     */
    private boolean step2Check(){
        // The settings rules apply only while the settings switch is on, while the phone rule
        // always applies.
        boolean valid = false;
        if(actToggleSetting.isChecked()){
            if(actToggleSignIn.isChecked()){
                // Sign-in switched on without a fence confirmed by the bound screen blocks this
                // step.
                if(isSetGeoFence == false){
                    showCustomToast("请设置电子围栏");
                    return valid;
                }
            }
            // The empty branch is the pass case: either no deadline, or
            // compareDateTimeByString(deadline, end) of zero or more. Anything else shows the
            // toast and fails.
            if(TextUtils.isEmpty(actTvEnrollEnd.getText().toString())
                    || DateTimePicker.compareDateTimeByString(actTvEnrollEnd.getText().toString(), actTvEndtime.getText().toString()) >= 0){
            } else {
                showCustomToast("报名截止时间不得晚于活动结束时间");
                return valid;
            }

        }
        // An empty phone is allowed, but a non-empty one must satisfy CheckInput.isMobileNO.
        if (!TextUtils.isEmpty(actEtPhone.getText().toString()) && !CheckInput.isMobileNO(actEtPhone.getText().toString())) {
            showCustomToast("联系电话格式不正确");
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * step3验证
     * @return 是否通过验证
     */
    private boolean step3Check(){
        // Each non-empty entry of the editor's content list, text and picture path alike, must be
        // at most 5000 characters long; an empty editor always passes.
        if(!TextUtils.isEmpty(contentEditText.getText().toString()) &&
            contentEditText.getmContentList().size() > 0){
            List<String> cts = contentEditText.getmContentList();
            for(String s : cts){
                if(!TextUtils.isEmpty(s)){
                    if(s.length() > 5000){
                        showCustomToast("内容存在超长的段落(每段不超过5000字)");
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * 先上传封面到服务器
     */
    private void uploadCoverPic(){
        // Without a connection nothing is sent and only a toast appears.
        if (NetworkState.hasInternet(this)) {
            // Opens the progress display that the callbacks below update and close.
            showProcess();
            RequestParams params = null;
            try {
                params = HttpTools.getRequestParams();
                // On the commit path step1Check has already required a non-null bitmap before this
                // method runs.
                if(bitmap == null)
                    return;
                // The cover is written to a file so that it can go into the multipart as a
                // FileBody; a null file stops here with an error toast.
                File coverFile = PictureManageUtil.saveBitmap2file(bitmap);
                if(coverFile == null){
                    stopProcess();
                    showCustomToast("截取图片失败");
                    return;
                }

                // One images part plus the user and token parts make up the upload body.
                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addPart("images", new FileBody(coverFile));
                reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
                reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));
                params.setBodyEntity(reqEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "http://social.example:8088/media/upload/image",
                    params,
                    new RequestCallBack<String>() {

                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                            if (isUploading) {
                                // The percentage is current over total as a float, truncated to
                                // int; 512 of 2048 bytes shows 25%.
                                setProcessMsg("进度: " + (int)(current / (float) total * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int)(current / (float) total * 100) + "%");
                            }

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                // Only code 200 counts as success; any other code shows the code
                                // and message from the response.
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "";
                                    String larges = "";
                                    // Joins the ids with a trailing comma and then strips it:
                                    // containers with small ids a and b build "a,b," and store
                                    // "a,b".
                                    for (ImageContainer ic : imglist) {
                                        smalls += ic.getSmall().getId() + ",";
                                        larges += ic.getLarge().getId() + ",";
                                    }
                                    smallimgs = smalls.substring(0, smalls.length() - 1);
                                    largeimgs =  larges.substring(0, larges.length() - 1);

                                    // With content present, picture decoding and encoding run on a
                                    // new thread so the main thread is not held up, and the result
                                    // comes back through mHandler.
                                    if (!TextUtils.isEmpty(contentEditText.getText().toString()) &&
                                            contentEditText.getmContentList().size() > 0) {
                                        showProcess();
                                        new Thread() {
                                            public void run() {
                                                getMultipartEntity(contentEditText.getmContentList());
                                            }

                                            ;
                                        }.start();
                                    } else {
                                        // With no content the activity is created straight away,
                                        // with activityImages as it was last set.
                                        doCreateActivity();
                                    }
                                } else {
                                    Log.i("info", obj.toString());
                                    showCustomToast(obj.optInt("code")+" : "+ obj.optString("message"));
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
                            showCustomToast("图片上传失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Runs on the worker thread started in uploadCoverPic and touches no views: it only builds a
     * multipart request and posts a message.
     */
    private void getMultipartEntity(List<String> contentlist) {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            boolean hasPic = false;
            for(int i = 0; i < contentlist.size(); i++){
                String str = contentlist.get(i);
                // Picture entries are told apart from text by running FileTypeUtil on the string
                // itself. They are added in content order, which upLoadImage relies on when it
                // pairs the returned ids with entries.
                if(FileTypeUtil.isImageFileType(str)){
                    hasPic = true;
                    try {
                        // Decodes the picture through BitmapUtil.getResizedBitmap with 2 *
                        // dm.widthPixels and 2 * dm.heightPixels as the bounds, then encodes it to
                        // bytes for a ByteArrayBody.
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.fromFile(new File(str)), 2 * dm.widthPixels, 2 * dm.heightPixels);
                        // str是图片的本地路径
                        String name = str.substring(str.lastIndexOf("/")+1, str.length());
                        // The part's file name is the path after its last slash, so "/a/b/c.jpg"
                        // sends "c.jpg".
                        reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            // A null user or token id is sent as "0" rather than failing the request build.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            // what 100 carries the entity to upload; what 200 means no picture was found, so only
            // text remarks need building.
            Message message = new Message();
            if(hasPic) {
                message.obj = reqEntity;
                message.what = 100;
            } else {
                message.what = 200;
            }
            // The message goes to mHandler, so the next step runs on the handler's thread, not on
            // this worker.
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there and can
     * touch views and start requests, which the worker thread does not do.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the progress display opened before the worker started; upLoadImage then opens
            // its own.
            if(msg.what == 100){
                stopProcess();
                upLoadImage((MultipartEntity)msg.obj);
            }else if(msg.what == 200){
                stopProcess();
                // Rebuilds activityImages as one remark per non-empty text entry, in content
                // order, before submitting.
                activityImages.clear();
                for(String str : contentEditText.getmContentList()){
                    if(!TextUtils.isEmpty(str)) {
                        ActivityImage ai = new ActivityImage();
                        ai.setRemark(str);
                        activityImages.add(ai);
                    }
                }
                doCreateActivity();
            }
        }
    };
    /**
     * Uploads all content pictures in one request and, on success, rebuilds activityImages with
     * each picture entry replaced by its returned ids before calling doCreateActivity.
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "http://social.example:8088/media/upload/image",
                    params,
                    new RequestCallBack<String>() {

                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                            if (isUploading) {
                                setProcessMsg("进度: " + (int)(current / (float) total * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int)(current / (float) total * 100) + "%");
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
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    activityImages.clear();
                                    int imageIndex = 0;
                                    // Pairs the results with entries by position, so that walking
                                    // the content list, each picture entry takes the next imglist
                                    // element. For ["hello", "/p/a.jpg", "bye", "/p/b.png"] this
                                    // gives remark hello, imglist[0], remark bye, imglist[1], so
                                    // the server has to return one result per picture in part
                                    // order.
                                    for (String str : contentEditText.getmContentList()) {
                                        if (!TextUtils.isEmpty(str)) {
                                            ActivityImage ai = new ActivityImage();
                                            if(FileTypeUtil.isImageFileType(str)){
                                                ai.setSmallImageUrl(imglist.get(imageIndex).getSmall().getId());
                                                ai.setLargeImageUrl(imglist.get(imageIndex).getLarge().getId());
                                                imageIndex++;
                                            }else {
                                                ai.setRemark(str);
                                            }
                                            activityImages.add(ai);
                                        }
                                    }
                                    doCreateActivity();
                                } else {
                                    Log.i("info", obj.toString());
                                    showCustomToast(obj.optInt("code")+" : "+ obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error,
                                              String msg) {
                            stopProcess();
                            showCustomToast("图片上传失败，稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Assembles an Activity from the form and the upload results and posts it as JSON; it parses
     * the type tag directly and so depends on step1Check having passed.
     */
    private void doCreateActivity(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token travels as a query parameter while everything else goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // invitedId is always present and is empty when no friends were chosen.
        if(inviteIds != null && !inviteIds.equals("")){
            params.addQueryStringParameter("invitedId", inviteIds);
        }else{
            params.addQueryStringParameter("invitedId", "");
        }
        Activity act = new Activity();
        act.setUserId(AppConstants.TOKENINFO.getUserId());
        act.setLongitude(localLongitude);
        act.setLatitude(localLatitude);
        act.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // The cover ids come from uploadCoverPic's success callback, which on the commit path runs
        // before this method.
        act.setSmallImageUrl(smallimgs);
        act.setLargeImageUrl(largeimgs);
        act.setTitle(actEtActname.getText().toString().trim());
        act.setType(Integer.parseInt(actTvActtype.getTag().toString()));
        act.setStartTime(actTvStarttime.getText().toString());
        act.setEndTime(actTvEndtime.getText().toString());
        act.setAddress(actTvCityText.getText().toString()+actTvActplace.getText().toString());
        if(!"".equals(actEtCost.getText().toString().trim())){
            double cost = Double.parseDouble(actEtCost.getText().toString().trim());
            act.setCost(cost);
        }else {
            act.setCost(0);
        }
        act.setActionRange(rgRangeValue);
        if (actToggleSetting.isChecked()) {
            // reportSetting 1 marks that the settings are on. The limit and deadline are added
            // only when filled in, and the rail sign-in flag is set only together with a non-empty
            // fence.
            act.setReportSetting(1);
            if (!"".equals(actEtPersonsum.getText().toString().trim())) {
                int n = Integer.parseInt(actEtPersonsum.getText().toString().trim());
                act.setMemberLimit(n);
            }
            if (!TextUtils.isEmpty(actTvEnrollEnd.getText().toString())) {
                act.setDeadline(actTvEnrollEnd.getText().toString());
            }
            if(actToggleSignIn.isChecked()) {//开启了电子围栏
                if(coordinates != null && coordinates.size() > 0) {
                    act.setIsRailSignIn(1);
                    act.setCoordinates(coordinates);
                }
            }
            if(actToggleVote.isChecked())
                act.setIsResearch(1);
        }
        act.setPhone(actEtPhone.getText().toString().trim());
        act.setComment(actToggleComment.isChecked());
        // Content images are attached only when the list has entries, so a post without content
        // carries none.
        if(activityImages.size() > 0)
            act.setActivityImages(activityImages);


        // The body is the Activity serialized by JSONBuilder, encoded as UTF-8 to match the
        // declared JSON content type.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(act),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(act).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST,
                "http://social.example:8080/api/social/activity/create",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        setProcessMsg("提交活动");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","doCreateAct**************************"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws when code is absent, which lands in the catch below
                            // and only closes the progress display.
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                // A normal publish into the college already shown finishes
                                // straight away and flags the list to refresh, while a different
                                // college, or a fast publish, gets a dialog instead.
                                if(!fastPublish){
                                    if(AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId()))
                                    {
                                        showCustomToast("发布成功！");
                                        ActListMainActivity.isRefresh = true;
                                        finish();
                                    } else {
                                        CustomDialog(context, "确认","发布成功！是否前往列表查看？", 0);
                                        okButton.setText("立即查看");
                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                // "View now" makes the user's college the shown one,
                                                // broadcasting the change action first when it
                                                // differs, then opens the list for it and closes
                                                // this screen.
                                                if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                                    AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                                    Intent changecollege = new Intent();
                                                    changecollege.setAction("action_demo_changecollege");
                                                    sendBroadcast(changecollege);
                                                }
                                                Intent intent = new Intent(context, ActListMainActivity.class);
                                                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        cancelButton.setText("不用了");
                                        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // "Not now" flags the college's activity list to
                                                // refresh and closes this screen.
                                                dialog.dismiss();
                                                //刷新学校活动列表
                                                ActListMainActivity.isRefresh =true;
                                                finish();
                                            }
                                        });
                                    }
                                }else {
                                    // The same dialog as above, offered on every fast-publish
                                    // success whatever the college.
                                    CustomDialog(context, "确认","发布成功！是否前往列表查看？", 0);
                                    okButton.setText("立即查看");
                                    okButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                                AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                                Intent changecollege = new Intent();
                                                changecollege.setAction("action_demo_changecollege");
                                                sendBroadcast(changecollege);
                                            }
                                            Intent intent = new Intent(context, ActListMainActivity.class);
                                            intent.putExtra("collegeId", AppConstants.indexCollegeId);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    cancelButton.setText("不用了");
                                    cancelButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            //刷新学校活动列表
                                            ActListMainActivity.isRefresh =true;
                                            finish();
                                        }
                                    });

                                }

                            } else {
                                showCustomToast(obj.optInt("code")+" : "+ obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request leaves the form as it was, so the user can commit
                        // again, which uploads the cover again.
                        showCustomToast("发布失败，请稍后重试..");
                        stopProcess();
                    }
                });
    }
    /**
     * Registers this screen as the location listener before starting the request, so the first fix
     * is delivered to getLocation.
     */
    private void initLocation(){
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    @Override
    public void getLocation(BDLocation location) {
        // Only GPS and network fixes are used; a null location or any other location type leaves
        // the fields as they are.
        if(location != null){
            if(location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Both coordinate pairs take the fix: longitude and latitude seed the address
                // picker, and localLongitude and localLatitude are what gets submitted.
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                localLongitude = location.getLongitude();
                localLatitude = location.getLatitude();
                // Missing place names become empty strings, so the labels never show "null"; a
                // city with no district shows the city alone.
                city = TextUtils.isEmpty(location.getCity()) ? "" : location.getCity();
                province = TextUtils.isEmpty(location.getProvince()) ? "" : location.getProvince();
                district = TextUtils.isEmpty(location.getDistrict()) ? "" : location.getDistrict();
                street = TextUtils.isEmpty(location.getStreet()) ? "" : location.getStreet();
                actTvCityText.setText(city + district);
                // The place label is the street followed by the street number with no separator.
                actTvActplace.setText(street + (TextUtils.isEmpty(location.getStreetNumber())?"":location.getStreetNumber()));
            }
        }
    }

    /**
     * Routes each finished child screen by request code, and a result other than RESULT_OK is
     * ignored for all of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList =
                    MediaPickerActivity.getMediaItemSelected(data);
            // Only the first selected item is read, since the cover picker allows one photo, and a
            // non-photo item is ignored; its path then goes to the crop screen.
            if (mMediaSelectedList != null &&
                    mMediaSelectedList.get(0).isPhoto()) {
                mediaItem = mMediaSelectedList.get(0);
                String path = mediaItem.getPathOrigin(this);
                Intent intent = new Intent(context, ActivityCoverCutActivity.class);
                intent.putExtra("path",path);
                startActivityForResult(intent, REQUEST_CUTPIC);
            }
        }else if(requestCode == REQUEST_MEDIA_CONTENT && resultCode == RESULT_OK){
            List<MediaItem> mMediaSelectedList =
                    MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                int selectedCnt = mMediaSelectedList.size();
                // The count grows by the number selected, and the editor watcher recomputes it
                // from the editor itself as the pictures are inserted.
                current_photo_count += selectedCnt;
                for(MediaItem mediaItem : mMediaSelectedList) {
                    String path = mediaItem.getPathOrigin(context);
                    // Each path is inserted into the editor in selection order.
                    contentEditText.insertBitmap(path);
                }
            }
        }else if(requestCode == REQUEST_CUTPIC && resultCode == RESULT_OK){
            // The crop screen returns the cover as bytes, which are kept for preview and decoded
            // for display and upload.
            bis = data.getByteArrayExtra("coverpic");
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if(bitmap != null) {
                // rlparams is captured only the first time, so later covers do not overwrite the
                // placeholder's original params.
                if (rlparams == null)
                    rlparams = (RelativeLayout.LayoutParams) actTopPic.getLayoutParams();
                actTopPic.setImageBitmap(null);
                actTopPic.setBackgroundResource(0);
                // The shown cover fills the width, with a height of dm.widthPixels / 2.2 truncated
                // to int; a value of 1080 gives 490.
                actTopPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels / 2.2)));
                actTopPic.setImageBitmap(bitmap);
                actTopPicDelBtn.setVisibility(View.VISIBLE);
            }
        }else if(requestCode == REQUEST_PLACE && resultCode == RESULT_OK){
            // A picked place replaces the coordinates sent to the picker next time, along with the
            // place labels, but it does not change localLongitude, localLatitude or province.
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            street = data.getStringExtra("street");
            actTvCityText.setText(city + district);
            actTvActplace.setText(street);
        }else if(requestCode == REQUEST_INVITE && resultCode == RESULT_OK){
            // The invite screen returns the ids as one string, plus a count used for the label.
            inviteIds = data.getStringExtra("friendIds");
            int cnt = data.getIntExtra("count", 0);
            actTvInvitefriend.setText("已选择" + cnt + "个好友");
        }else if(requestCode == REQUEST_BOUND && resultCode == RESULT_OK) {
            // Success needs the isSetSignBound flag, and then the returned points replace
            // coordinates and the status shows set. Otherwise a toast appears, the status goes
            // back to unset and the points are cleared.
            isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
            if(data != null && isSetGeoFence){
                tvSigninStatus.setText("已设置");
                coordinates = (List<Coordinate>)data.getSerializableExtra("coords");
                Log.i("COORDS", coordinates.toString());
            }else {
                showCustomToast("设置电子围栏失败");
                if(tvSigninStatus.getText().toString().equals("已设置")){
                    tvSigninStatus.setText("未设置");
                }
                isSetGeoFence = false;
                coordinates.clear();
            }
        }
    }

    /**
     * The back key opens the leave confirmation instead of closing, and true is returned for every
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            back(null);
        }
        return true;
    }

    /**
     * Only the confirm button finishes the screen, so one tap on back never drops the unpublished
     * form.
     */
    @Override
    public void back(View v) {
        CustomDialog(context, "提示","您的活动还没有发布，是否确认离开？", 0);
        okButton.setText("去意已决");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        cancelButton.setText("留在当前页面");
    }
}
