/*
 * Shows and edits the signed-in user's profile: portrait, nickname, sex, personal details,
 * college, hobbies, tags and a photo album. On create it fills the views from
 * AppConstants.USERINFO and fetches the album and tags from the server. Saving runs validate, then
 * submitInfos. That uploads a pending portrait file first and then PUTs the whole profile as JSON;
 * a successful reply replaces the global user and closes the screen. At the same time, photos
 * gathered in the shared Bimp.photos list are resized on a worker thread, handed to mHandler,
 * uploaded as multipart, and then registered with addPhoto.
 */
package com.brabeno.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.TagListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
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
 * [个人信息]
 *
 */
public class MyIDInfoActivity extends NormalActivity implements View.OnClickListener {
    private CircleImageView iv_portrait;
    private EditText et_nickname,et_email, et_height, et_weight, et_description, et_mobile;
    private TextView tv_birthday, tv_bloodtype, tv_relationsta, tv_college,
            tv_nation, tv_constellation, tv_zodiac, tv_place, tv_hometown, btn_top_sumbit;
    private LinearLayout hobby_lay, mLlCollege, moreLay;
    private ImageView iv_sex;
    private TagListView taglistview;

    /**
     * Decoded portrait taken from the crop screen's byte array; it is set back to null once the
     * portrait upload succeeds.
     */
    private Bitmap bitmap = null;
    /**
     * Local file for a new portrait that has not been uploaded yet. While it is non-null,
     * uploadPortraitPic uploads it before the profile, and a tap on the portrait views this file
     * instead of the remote image. It is deleted and nulled after a successful upload.
     */
    private File portraitFile = null;
    /**
     * Portrait URLs seeded from the stored user and replaced by the upload result; submitUserInfo
     * only copies them onto the user when they are non-empty.
     */
    private String smallPotraitValue = "", largePotraitValue = "";
    private ToggleButton isshow_btn;
    /**
     * Shared request parameters. submitInfos, submitUserInfo and uploadPortraitPic each replace
     * this with a fresh instance before filling it, so no parameters carry over between requests.
     */
    private RequestParams params = HttpTools.getRequestParams();
    /**
     * Request codes that onActivityResult dispatches on. REQUEST_MEDIA is also used as the media
     * picker's code and is sent as the REQUESTFROM extra to the sex and college screens.
     */
    public static final int SEXREQUEST = 0;
    public static final int HOBBYREQUEST = 1;
    public static final int HEADREQUEST = 2;
    public static final int PLACEREQUEST = 3;
    public static final int COLLEGEREQUEST = 4;
    public static final int TAGREQUEST = 5;
    public static final int HOMEADDRESSREQUEST = 6;
    public static final int REQUEST_MEDIA = 100;
    /**
     * Extra keys read from the result intents in onActivityResult; PLACECODE is read for both the
     * place and the home-address results.
     */
    public static final String SEXCODE = "KEY_SEXCODE";
    public static final String HOBBYCODE = "KEY_HOBBYCODE";
    public static final String HEADCODE = "KEY_HEADCODE";
    public static final String PLACECODE = "KEY_PLACECODE";
    /**
     * Sex code sent to the server: 1 shows the female icon, and any other value shows the male
     * icon.
     */
    private int sexValue = 0;
    /**
     * Mirrors the toggle button (1 checked, 0 unchecked) and is sent as the displayInfoForPost
     * flag.
     */
    private int toggleValue = 0;
    /**
     * Picked values that submitUserInfo sends. oldCollegeCode keeps the college loaded at start,
     * so parseJson can tell whether the user changed college.
     */
    private String hobbyValue = "", placeValue = "", hometownValue = "", collegeValue = "", collegeCode = "", oldCollegeCode = "";
    /**
     * Full phone number; the mobile field only shows the masked form from hideRealNum.
     */
    private String phoneNum = "";

    /**
     * Tag models rebuilt from scratch on every getMyTags reply and handed to taglistview.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();

    /**
     * College coordinates returned by the college picker; parseJson publishes them to AppConstants
     * only when the college changed, using "0" when they are empty.
     */
    private String collegeLat = "0";
    private String collegeLon = "0";

    //添加相册开始
    private MyIDinfoAdapter adapter;
    private RecyclerView mRecyclerView;
    private TextView showmore;
    private ScrollView scrollview;
    private LinearLayout scrollchild, expandLay;
    /**
     * Album items shown by the horizontal list. The adapter holds this same list, so each change
     * is followed by notifyDataSetChanged. getPhoto refills it from the server, and new picks are
     * inserted at the front.
     */
    private List<MediaItem> data;
    /**
     * Snapshot of Bimp.photos taken at submit time, so the worker thread iterates a list that
     * later picks cannot change.
     */
    private List<MediaItem> uploadPhotos = new ArrayList<>();
    private RelativeLayout rlAlbum;
    private TextView tv_photo_num;
    /**
     * Dialog used only for the album upload progress, separate from the showProcess/stopProcess
     * pair used elsewhere.
     */
    private ProgressDialog progressDialog;
    //添加相册结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must exist before loadData writes into them, and the album and
        // tag requests update those same views when their replies arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_idinfo);

        // Keeps the keyboard closed on entry even though the screen opens with editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initViews();
        // getPhoto calls showProcess and its reply calls stopProcess; getMyTags also calls
        // stopProcess on every reply.
        loadData();
        getPhoto();
        getMyTags();//获取标签数据
    }

    /**
     * Binds every view, wires the expand link, the toggle and the register-mode buttons, builds
     * the album list, and enables college selection only for the isAdmin values 1 and 2.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        expandLay = (LinearLayout) findViewById(R.id.expand_info_layout);
        moreLay = (LinearLayout) findViewById(R.id.morelay);
        showmore = (TextView) findViewById(R.id.show_more);
        // Swaps the "more" row for the expanded section and then scrolls to the bottom of the
        // scroll content.
        showmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moreLay.setVisibility(View.GONE);
                expandLay.setVisibility(View.VISIBLE);

                // Posting defers the scroll until after the layout pass caused by the visibility
                // change, so scrollchild's measured height already includes the expanded section.
                scrollview.post(new Runnable() {

                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, scrollchild.getMeasuredHeight());
                    }
                });
            }
        });

        iv_portrait = (CircleImageView) findViewById(R.id.id_iv_portrait);
        et_nickname = (EditText) findViewById(R.id.id_et_nickname);
        iv_sex = (ImageView) findViewById(R.id.id_iv_sex);
        tv_bloodtype = (TextView) findViewById(R.id.info_tv_blood);
        tv_constellation = (TextView) findViewById(R.id.info_tv_onstellation);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
        tv_nation = (TextView) findViewById(R.id.info_tv_nation);
        tv_relationsta = (TextView) findViewById(R.id.info_tv_emotion);
        tv_college = (TextView) findViewById(R.id.info_tv_college);
        tv_place = (TextView) findViewById(R.id.info_tv_place);
        tv_hometown = (TextView) findViewById(R.id.info_tv_homeaddress);
        et_email = (EditText) findViewById(R.id.id_et_email);
        et_mobile = (EditText) findViewById(R.id.id_et_mobile);
        et_description = (EditText) findViewById(R.id.id_et_signature);
        et_height = (EditText) findViewById(R.id.info_et_height);
        et_weight = (EditText) findViewById(R.id.info_et_weight);
        tv_birthday = (TextView) findViewById(R.id.info_tv_birthday);
        btn_top_sumbit = (TextView) findViewById(R.id.id_top_submit_btn);
        hobby_lay = (LinearLayout) findViewById(R.id.info_lay_hobby);
        taglistview = (TagListView) findViewById(R.id.tagview);

        isshow_btn = (ToggleButton) findViewById(R.id.isshow_button);
        // Only records the state; the value reaches the server on the next submit.
        isshow_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked)
                    toggleValue = 1;
                else
                    toggleValue = 0;
            }
        });

        TextView jumpbtn = (TextView) findViewById(R.id.id_jump_btn);
        Button btn_submit = (Button) findViewById(R.id.submit_btn);
        //根据来源来判断是否设置跳过按钮可用
        Bundle dle = getIntent().getExtras();
        // When opened with from=register, the top submit button is hidden and a skip button is
        // shown that just finishes the screen. The bottom submit button's text is also changed.
        // Any other source keeps the normal top submit button.
        if (dle != null && "register".equals(dle.get("from"))) {
            btn_top_sumbit.setVisibility(View.GONE);
            jumpbtn.setVisibility(View.VISIBLE);
            jumpbtn.setOnClickListener(this);
            btn_submit.setText("下一步");
        } else {
            btn_top_sumbit.setVisibility(View.VISIBLE);
            jumpbtn.setVisibility(View.GONE);
        }

        //添加相册开始
        scrollview = (ScrollView) findViewById(R.id.id_scrollview);
        scrollchild = (LinearLayout) findViewById(R.id.id_scrollchild);
        rlAlbum = (RelativeLayout) findViewById(R.id.rl_album);
        rlAlbum.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A horizontal layout manager makes the album a single sideways-scrolling strip.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        data = new ArrayList<>();
        // The adapter receives the same data list object, so adding to or clearing data changes
        // what it shows.
        adapter = new MyIDinfoAdapter(this, data, "", "");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the upload progress while the album upload is
        // running.
        progressDialog.setCancelable(false);
        //添加相册结束

        mLlCollege = (LinearLayout) findViewById(R.id.llCollege);
        // College editing is allowed only when AppConstants.isAdmin is 1 or 2. Otherwise the row
        // has no click listener and the text view is disabled.
        if (AppConstants.isAdmin == 1 || AppConstants.isAdmin == 2) {
            mLlCollege.setOnClickListener(this);
            tv_college.setEnabled(true);
        } else {
            mLlCollege.setOnClickListener(null);
            tv_college.setEnabled(false);
        }
    }

    /**
     * 提交资料
     */
    private void submitInfos() {
        // Starts the save after validation passes. With no network it only shows a toast. With a
        // network it runs two independent chains: the portrait upload followed by the profile
        // update, and, if photos are pending, the album upload.
        params = HttpTools.getRequestParams();
        params.addBodyParameter("userId", AppConstants.USERINFO.getId());
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (NetworkState.hasInternet(this)) {
            showProcess();

            //先上传头像，再提交信息
            uploadPortraitPic();

            // 先上传照片，再提交信息
            if (Bimp.photos.size() > 0) {
                showProcess();
                // Copies the shared list before the thread starts, so later additions to
                // Bimp.photos do not alter this upload.
                uploadPhotos = new ArrayList<>(Bimp.photos);
                // Decoding, resizing and compressing the photos happens off the main thread; the
                // result comes back through mHandler.
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            }
        } else
            showCustomToast("网络未连接");
    }

    /**
     * 提交用户信息
     */
    public void submitUserInfo() {
        // Builds a User from the global profile and overwrites the editable fields with the
        // screen's values. It then sends the user as JSON in a PUT to the update endpoint for the
        // token's user id, with tokenId in the query string.
        params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());

        // Starts from a copy of the stored user, so fields this screen does not edit keep their
        // stored values.
        User user = new User(AppConstants.USERINFO);
        user.setNickName(et_nickname.getText().toString().trim());
        user.setSex(sexValue);
        user.setEmail(et_email.getText().toString().trim());
        user.setDescription(et_description.getText().toString().trim());
        user.setBirthday(tv_birthday.getText().toString());

        // The selector fields hold their codes in the view tag, not in the text. A missing tag
        // sends 0, or an empty string for the zodiac. A tag that is not an integer makes parseInt
        // throw.
        if(tv_constellation.getTag() != null)
            user.setConstellation(Integer.parseInt(tv_constellation.getTag().toString()));
        else
            user.setConstellation(0);

        if(tv_zodiac.getTag() != null)
            user.setZodiac(tv_zodiac.getTag().toString());
        else
            user.setZodiac("");

        if(tv_bloodtype.getTag() != null)
            user.setBloodType(Integer.parseInt(tv_bloodtype.getTag().toString()));
        else
            user.setBloodType(0);

        if(tv_relationsta.getTag() != null)
            user.setRelationshipStatus(Integer.parseInt(tv_relationsta.getTag().toString()));
        else
            user.setRelationshipStatus(0);

        if(tv_nation.getTag() != null)
            user.setNation(Integer.parseInt(tv_nation.getTag().toString()));
        else
            user.setNation(0);

        user.setHeight(et_height.getText().toString());
        user.setWeight(et_weight.getText().toString());
        user.setInterest(hobbyValue);
        user.setProvince(placeValue);
        user.setHomeAddress(hometownValue);
        user.setCollegeId(collegeCode);
        user.setCity("");
        // The 1/0 toggle state becomes a boolean here.
        user.setDisplayInfoForPost(toggleValue == 1 ? true : false);
        // Portrait URLs are only overwritten when non-empty, so an empty value keeps the copied
        // user's own portrait.
        if (!TextUtils.isEmpty(smallPotraitValue))
            user.setSmallPortrait(smallPotraitValue);
        if (!TextUtils.isEmpty(largePotraitValue))
            user.setLargePortrait(largePotraitValue);

        // The body is raw JSON rather than form fields, so the content type is set explicitly.
        params.setHeader("Content-Type", "application/json");

        try {
            // After serialization, a cid entry is removed from the JSON text when it is null or an
            // empty string. The match includes the trailing comma, for example "cid":null,
            // followed by another key.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(user)
                    .replace("\"cid\":null,", "").replace("\"cid\":\"\",", ""), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // PUT to the user-update endpoint, with the user id in the path. The reply is handed to
        // parseJson, and the progress shown by showProcess is stopped on both success and failure.
        http.send(HttpRequest.HttpMethod.PUT, "http://social.server.example:8080/api/social/user/update/" + AppConstants.TOKENINFO.getUserId() + "/base", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        MyIDInfoActivity.this.setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // parseJson may finish the activity; stopProcess still runs after it
                        // returns.
                        parseJson(responseInfo.result);
                        Log.d("info", "****************************"
                                + responseInfo.result);

                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                    }
                });
    }

    /**
     * Handles the update reply. Code 200 deserializes body into a User, announces a college
     * change, replaces AppConstants.USERINFO and closes the screen. Any other code only shows a
     * failure toast. A JSON error stops the progress and logs the trace.
     */
    public void parseJson(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("code") == 200) {
                JSONObject userJson = obj.getJSONObject("body");
                Log.i("info", "json->" + userJson);
                User us = JSONBuilder.getBuilder().jsonToObject(
                        userJson.toString(), User.class);

                // Compares against the college loaded at start. Only a different code updates the
                // global home college id and coordinates and sends the change broadcast.
                if(!collegeCode.equals(oldCollegeCode)){
                    AppConstants.indexCollegeId = collegeCode;
                    // An empty latitude or longitude is published as "0".
                    AppConstants.indexCollegeWD = TextUtils.isEmpty(collegeLat) ? "0" : collegeLat;
                    AppConstants.indexCollegeJD = TextUtils.isEmpty(collegeLon) ? "0" : collegeLon;

                    Intent changecollege = new Intent();
                    changecollege
                            .setAction("action_demo_changecollege");
                    // Broadcast with the plain action string action_demo_changecollege, so any
                    // receiver registered for that action learns that the college changed.
                    sendBroadcast(changecollege);
                }

                // The server's returned user becomes the global profile, so later screens read the
                // saved values rather than this screen's copy.
                AppConstants.USERINFO = us;
                showCustomToast("资料更新成功");
                // The screen closes only on a 200 reply; on failure it stays open so the user can
                // retry.
                finish();

            } else {
                showCustomToast("资料更新失败");
            }

        } catch (JSONException e) {
            // A malformed reply otherwise leaves the progress showing, so it is stopped here.
            stopProcess();
            e.printStackTrace();
        }
    }

    /**
     * 上传头像照片信息
     */
    public void uploadPortraitPic() {
        // Uploads the pending portrait file as multipart and stores the returned small and large
        // URLs before sending the profile. Without a pending file it goes straight to
        // submitUserInfo.
        params = HttpTools.getRequestParams();
        params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (portraitFile != null) {
            // The file goes in an images part, with a descriptions part built from the user id
            // plus a fixed suffix.
            params.addBodyParameter("images", portraitFile);
            params.addBodyParameter("descriptions",
                    AppConstants.USERINFO.getId() + "的头像");
            Log.i("info", "===" + portraitFile.getAbsolutePath());

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://social.server.example:8088/media/upload/image", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            setProcessMsg("上传头像");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            try {
                                JSONObject obj = new JSONObject(result);
                                Log.i("info", "upload portrait->"
                                        + obj.toString());
                                // On code 200, result is an array of image containers; only the
                                // first one supplies the small and large URLs.
                                if (obj.optInt("code") == 200) {
                                    JSONArray potrait = obj
                                            .getJSONArray("result");
                                    List<ImageContainer> po = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    potrait.toString(),
                                                    ImageContainer.class);
                                    smallPotraitValue = po.get(0).getSmall()
                                            .getUrl();
                                    largePotraitValue = po.get(0).getLarge()
                                            .getUrl();
                                    // Clears the local portrait state before the profile submit,
                                    // so a second save does not upload the same file again.
                                    bitmap = null;
                                    portraitFile.delete();
                                    portraitFile = null;
									submitUserInfo();

                                } else {
                                    // A non-200 reply stops the progress and shows the server's
                                    // code and message; the profile is not submitted.
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " : "
                                            + obj.optString("message"));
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
                            showCustomToast("头像上传失败");
                        }
                    });
        } else {
            // No new portrait was chosen, so the profile goes out with the existing portrait URLs.
            submitUserInfo();
        }
    }

    /**
     * 载入信息
     */
    private void loadData() {
        // Copies the global user into the fields. Portrait URLs are only taken when non-empty. A
        // null sex, or any value other than 1, counts as 0.
        if (AppConstants.USERINFO.getSmallPortrait() != null
                && !"".equals(AppConstants.USERINFO.getSmallPortrait())) {
            smallPotraitValue = AppConstants.USERINFO.getSmallPortrait();
            ImageLoader.getInstance().displayImage(smallPotraitValue,iv_portrait, App.getPortraitImageLoaderDisplayOpition());
        }
        if (AppConstants.USERINFO.getLargePortrait() != null
                && !"".equals(AppConstants.USERINFO.getLargePortrait()))
            largePotraitValue = AppConstants.USERINFO.getLargePortrait();
        if (AppConstants.USERINFO.getSex() != null
                && AppConstants.USERINFO.getSex() == 1) {
            iv_sex.setBackgroundResource(R.drawable.sexfemale);
            sexValue = 1;
        } else {
            iv_sex.setBackgroundResource(R.drawable.sexmale);
            sexValue = 0;
        }

        if (AppConstants.USERINFO != null) {
            et_nickname.setText(AppConstants.USERINFO.getNickName());
            et_email.setText(AppConstants.USERINFO.getEmail());
            // The full number is kept in phoneNum, and the field only ever shows the masked form.
            phoneNum = AppConstants.USERINFO.getPhone();
            if (AppConstants.USERINFO.getPhone() != null)
                et_mobile.setText(hideRealNum(phoneNum));

            // Setting the toggle here fires its listener, which sets toggleValue to match the
            // stored flag.
            if (AppConstants.USERINFO.isDisplayInfoForPost())
                isshow_btn.setChecked(true);
            else
                isshow_btn.setChecked(false);

            et_description.setText(AppConstants.USERINFO.getDescription());
            et_height.setText(AppConstants.USERINFO.getHeight());
            et_weight.setText(AppConstants.USERINFO.getWeight());
            tv_place.setText(AppConstants.USERINFO.getProvince());
            placeValue = AppConstants.USERINFO.getProvince();
            tv_hometown.setText(AppConstants.USERINFO.getHomeAddress());
            hometownValue = AppConstants.USERINFO.getHomeAddress();
            tv_birthday.setText(AppConstants.USERINFO.getBirthday());
            hobbyValue = AppConstants.USERINFO.getInterest();
        }

        // With a stored college, the name is looked up by id for display, and both collegeCode and
        // oldCollegeCode start from that id. Without one, collegeCode stays empty and validate
        // asks the user to pick a school.
        if (!TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())) {
            oldCollegeCode = AppConstants.USERINFO.getCollegeId();
            collegeValue = SelectCollegeActivity.getCollegeNameById(MyIDInfoActivity.this,
                    AppConstants.USERINFO.getCollegeId());
            tv_college.setText(collegeValue);
            collegeCode = AppConstants.USERINFO.getCollegeId();
        }
        // Each selector is filled from its item and code resource arrays (or a numeric kind for
        // nation and relationship status) plus the stored code as a string. submitUserInfo later
        // reads these views' tags.
        transValue(R.array.blood_item, R.array.blood_code, tv_bloodtype, AppConstants.USERINFO.getBloodType()
                + "");
        transValue(R.array.constellation_item, R.array.constellation_code,
                tv_constellation, AppConstants.USERINFO.getConstellation() + "");
        transValue(R.array.zodiac_item, R.array.zodiac_code,
                tv_zodiac, AppConstants.USERINFO.getZodiac());
        transValue(2, tv_nation, AppConstants.USERINFO.getNation() + "");
        transValue(3, tv_relationsta, AppConstants.USERINFO
                .getRelationshipStatus() + "");
        // 时间监听
        tv_birthday.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // The watcher is attached only after the stored birthday was written, so loading does
            // not trigger it. Each later change to the birthday text recomputes the constellation.
            @Override
            public void afterTextChanged(Editable s) {
                MyIDInfoActivity.this.getConstellation(s.toString());
            }
        });
        // Hobbies are drawn from hobbyValue, which was set just above.
        showHobbys();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each field usually has two ids (a row button and the value view) sharing one case.
        // Simple choices open a selector dialog; area, hobby, sex, college and tag choices open
        // another screen for a result.
        switch (v.getId()) {
            // 拍照
            case R.id.head_button:
                // The portrait is picked one photo at a time, and the result comes back under
                // REQUEST_MEDIA.
                MediaOptions mediaOptions = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (mediaOptions != null) {
                    MediaPickerActivity.open(this, REQUEST_MEDIA, mediaOptions);
                }
                break;
            // 生肖
            case R.id.right_imageview:
            case R.id.tv_zodiac:
                showSelectDialog(R.array.zodiac_item, R.array.zodiac_code,
                        tv_zodiac);
                break;
            // 性别
            case R.id.sex_button:
            case R.id.id_iv_sex:
                Intent sexintent = new Intent(MyIDInfoActivity.this,
                        SexSelectActivity.class);
                // The sex screen receives REQUEST_MEDIA as its REQUESTFROM extra, and its result
                // comes back under SEXREQUEST.
                sexintent.putExtra("REQUESTFROM", REQUEST_MEDIA);
                startActivityForResult(sexintent, SEXREQUEST);
                break;
            // 生日
            case R.id.birthday_button:
            case R.id.info_tv_birthday:
                showDateSelecterBeforeNow(tv_birthday);
                break;
            // 血型
            case R.id.blood_button:
            case R.id.info_tv_blood:
                showSelectDialog(R.array.blood_item, R.array.blood_code,
                        tv_bloodtype);

                break;
            // 星座
            case R.id.constellation_button:
            case R.id.info_tv_onstellation:
                showSelectDialog(R.array.constellation_item,
                        R.array.constellation_code, tv_constellation);
                break;
            // 所在地
            case R.id.place_button:
            case R.id.info_tv_place:
                // Place and home address open the same area screen; only the request code tells
                // their results apart.
                Intent intent = new Intent(MyIDInfoActivity.this, SelectAreaActivity.class);
                startActivityForResult(intent, PLACEREQUEST);
                break;
            // 家乡
            case R.id.homeaddress_button:
            case R.id.info_tv_homeaddress:
                Intent intent2 = new Intent(MyIDInfoActivity.this, SelectAreaActivity.class);
                startActivityForResult(intent2, HOMEADDRESSREQUEST);
                break;
            //爱好
            case R.id.hobby_button:
                Intent hobbyintent = new Intent(MyIDInfoActivity.this,
                        SelectInterestActivity.class);
                startActivityForResult(hobbyintent, HOBBYREQUEST);
                break;
            //感情状况
            case R.id.emotion_button:
            case R.id.info_tv_emotion:
                // Relationship status and nation use the numeric-kind overload of showSelectDialog
                // (3 and 2) instead of resource arrays.
                showSelectDialog(3, tv_relationsta);
                break;
            //民族
            case R.id.nation_button:
                showSelectDialog(2, tv_nation);
                break;
            //保存
            case R.id.submit_btn:
            case R.id.id_top_submit_btn:
                // Both submit buttons go through validate, so nothing is sent until every check
                // passes.
                validate();
                break;
            //所在学校
            case R.id.llCollege:
                Intent oolintent = new Intent(MyIDInfoActivity.this,
                        MyIDInfoSelectCollegeActivity.class);
                oolintent.putExtra("REQUESTFROM", REQUEST_MEDIA);
                startActivityForResult(oolintent, COLLEGEREQUEST);
                break;
            //设置标签
            case R.id.tag_button:
            case R.id.tagview:
                // The tag screen opens in own-user mode. On RESULT_OK, onActivityResult reloads
                // the tags from the server.
                Intent tagIntent = new Intent(context,
                        TagsDetailActivity.class);
                tagIntent.putExtra("isMine", true);
                tagIntent.putExtra("userId", AppConstants.TOKENINFO.getUserId());
                tagIntent.putExtra("from", "idinfo");
                startActivityForResult(tagIntent, TAGREQUEST);
                break;
            // The skip button is only visible in register mode and leaves without saving.
            case R.id.id_jump_btn:
                finish();
                break;
            case R.id.id_iv_portrait: //查看大图
                String path;
                // Tapping the portrait shows a pending local file first, then the large remote
                // URL. If both are empty, it opens the single-photo picker instead.
                if (portraitFile != null) {
                    path = "file://" + portraitFile.getAbsolutePath();
                } else {
                    path = largePotraitValue;
                }
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.parse(path);
                    Intent pintent = new Intent(context, PhotoActivity.class);
                    pintent.putExtra("photo", uri);
                    startActivity(pintent);
                } else {
                    MediaOptions mediaOptions1 = new MediaOptions.Builder()
                            .canSelectMultiPhoto(false)
                            .build();
                    if (mediaOptions1 != null) {
                        MediaPickerActivity.open(this, REQUEST_MEDIA, mediaOptions1);
                    }
                }
                break;
            case R.id.rl_album: //相册
                Intent intentt = new Intent(this, MyInfoAblumActivity.class);
                // The album screen may pick at most 10 minus the current count; for example, with
                // 3 photos shown it receives max 7.
                intentt.putExtra("max", 10 - data.size());
                intentt.putExtra("type", "");
                intentt.putExtra("name", "");
                startActivityForResult(intentt, 1101);
                break;
            default:
                break;
        }

    }

    //验证信息是否合法
    private void validate() {
        // Checks run in order and stop at the first failure, which focuses that field and sets an
        // error, or shows a toast for the signature. Only when all pass does submitInfos run.
        String nickname = et_nickname.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String height = et_height.getText().toString().trim();
        String weight = et_weight.getText().toString().trim();
        String description = et_description.getText().toString().trim();

        Log.i("info", "deslen-" + description.getBytes().length + "  l="
                + description.length());
        // Nickname rules: it must not be empty, and its getWordCount value must be between 2 and
        // 30 inclusive.
        if ("".equals(nickname)) {
            et_nickname.requestFocus();
            et_nickname.setError(Html
                    .fromHtml("<font color=#000000>昵称不能为空</font>"));
        } else if (!"".equals(nickname) && getWordCount(nickname) < 2) {
            et_nickname.requestFocus();
            et_nickname
                    .setError(Html
                            .fromHtml("<font color=#000000>昵称过短(不能少于1个汉字或2个字符)</font>"));
        } else if (!"".equals(nickname) && getWordCount(nickname) > 30) {
            et_nickname.requestFocus();
            et_nickname
                    .setError(Html
                            .fromHtml("<font color=#000000>昵称过长(不能多于15个汉字或30个字符)</font>"));
        } else if ("".equals(collegeCode)) {
            tv_college.requestFocus();
            tv_college.setError(Html
                    .fromHtml("<font color=#000000>请设置学校</font>"));
        } else if (!"".equals(email) && !CheckInput.checkEmail(email)) {
            // Email is optional but must pass CheckInput.checkEmail when present.
            et_email.requestFocus();
            et_email.setError(Html.fromHtml("<font color=#000000>邮箱地址格式不正确</font>"));
        } else if (!"".equals(height)
                && (Integer.parseInt(height) < 100 || Integer.parseInt(height) > 230)) {
            // Height is optional. When present it must parse as an integer from 100 to 230
            // inclusive; for example, 99 and 231 are rejected, while 100 and 230 pass.
            et_height.requestFocus();
            et_height
                    .setError(Html.fromHtml("<font color=#000000>请输入合适的身高</font>"));
        } else if (!"".equals(weight) && Integer.parseInt(weight) > 500) {
            // Weight is optional. When present, values above 500 are rejected and 500 itself
            // passes.
            et_weight.requestFocus();
            et_weight.setError(Html.fromHtml("<font color=#000000>太重了吧</font>"));
        } else if (!"".equals(description) && getWordCount(description) > 48) {
            // The signature fails when its getWordCount value exceeds 48, and is reported with a
            // toast rather than a field error.
            showCustomToast("签名过长(不能多于24个汉字或48个字符)");
        } else {
            submitInfos();
        }
    }

    @SuppressLint("SdCardPath")
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies results from the picker screens. The parameter data shadows the album field, so
        // the album code below uses this.data. The 1101 album check is a separate if, so it runs
        // regardless of the chain above.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
            // The sex screen returns its code as text; 0 shows the male icon and any other number
            // shows the female icon.
            String s = data.getExtras().get(SEXCODE).toString();
            int res = Integer.parseInt(s);
            if (res == 0)
                iv_sex.setBackgroundResource(R.drawable.sexmale);
            else
                iv_sex.setBackgroundResource(R.drawable.sexfemale);
            sexValue = res;
            Log.i("info", "sex--->" + res);
        } else if (requestCode == HOBBYREQUEST && resultCode == RESULT_OK) {
            // The hobby result replaces the whole comma-separated string, and the buttons are
            // redrawn.
            hobbyValue = data.getExtras().get(HOBBYCODE).toString();
            showHobbys();
        } else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
            placeValue = data.getExtras().get(PLACECODE).toString();
            tv_place.setText(placeValue);
        } else if (requestCode == HOMEADDRESSREQUEST && resultCode == RESULT_OK) {
            // The home address is read from the same PLACECODE key as the place result.
            hometownValue = data.getExtras().get(PLACECODE).toString();
            tv_hometown.setText(hometownValue);
        } else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
            // The college picker returns the code, name and coordinates. The code is also stored
            // as the view's tag.
            collegeCode = data.getExtras().get("KEY_COLLEGECODE").toString();
            collegeValue = data.getExtras().get("KEY_COLLEGENAME").toString();
            collegeLat = data.getExtras().get("KEY_LATITUDE").toString();
            collegeLon = data.getExtras().get("KEY_LONGITUDE").toString();
            tv_college.setText(collegeValue);
            tv_college.setTag(collegeCode);
        }
        //拍照
        else if (requestCode == HEADREQUEST && resultCode == RESULT_OK) {
            // The crop screen returns the portrait as encoded bytes. Only a decodable bitmap is
            // saved to a file and shown; the file is uploaded on the next submit.
            byte[] bis = data.getByteArrayExtra(HEADCODE);
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if (bitmap != null) {
                portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
                iv_portrait.setImageBitmap(bitmap);
            }
        } else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            //头像
            final List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            // Only the first picked item is used, and only if it is a photo; its original path
            // goes to the crop screen under HEADREQUEST.
            if (mMediaSelectedList != null) {
                if (mMediaSelectedList.get(0).isPhoto()) {
                    final MediaItem mediaItem = mMediaSelectedList.get(0);
                    final String path = mediaItem.getPathOrigin(this);
                    // This is the second step of the portrait flow: picker, then PortraitActivity,
                    // then the HEADREQUEST branch above.
                    Intent intent = new Intent(this,
                            PortraitActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent,
                            HEADREQUEST);
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        } else if (requestCode == TAGREQUEST && resultCode == RESULT_OK) {
            // The tag screen reported a change, so the tags are fetched again.
            getMyTags();
        }

        // New album picks are added both to the shared Bimp.photos (uploaded on submit) and to the
        // front of the displayed list.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            final List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                if (mMediaSelectedList.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mMediaSelectedList) {
                        // Adding stops before any item once the displayed list already holds 11 or
                        // more entries; the remaining picks are dropped with a toast.
                        if (this.data.size() >= 11) {
                            ToastUtil.showL(this, "图片最多选择10个");
                            break;
                        }
                        Bimp.photos.add(mediaItem);
                        // Index 0 puts the newest pick first in the strip.
                        this.data.add(0, mediaItem);
                    }
                    adapter.notifyDataSetChanged();
                    // The count label shows the displayed list size, which includes photos that
                    // are not uploaded yet.
                    tv_photo_num.setText("(" + this.data.size() + "张)");
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        } else if (requestCode == 1101 && resultCode == 1102) {
            // Result code 1102 from the album screen triggers a full reload of the album from the
            // server.
            getPhoto();
        }
    }

    // 展示爱好
    private void showHobbys() {
        // Rebuilds the hobby row from hobbyValue. Old buttons are always removed first, and a null
        // or empty value leaves the row empty.
        hobby_lay.removeAllViews();
        String hobby = hobbyValue;
        if (hobby == null || "".equals(hobby))
            return;
        // One button per comma-separated entry; for example, "a,b,c,d" gives four buttons.
        String[] arr = hobby.split(",");
        for (int i = 0; i < arr.length; i++) {
            Button iv = new Button(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params);
            iv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            iv.setPadding(20, 5, 20, 3);
            iv.setText(arr[i]);
            iv.setSingleLine(true);
            // The first and second buttons get their own backgrounds, and every later one shares
            // the third; in "a,b,c,d", both c and d use hobby_3.
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.hobby_1);
            } else if (i == 1) {
                iv.setBackgroundResource(R.drawable.hobby_2);
            } else {
                iv.setBackgroundResource(R.drawable.hobby_3);
            }

            hobby_lay.addView(iv);
        }
    }

    /**
     * Masks characters 3 to 6 of a number longer than 7 characters. For example, 12345678901 has
     * substring(3,7) = 4567 and becomes 123****8901. Shorter input comes back unchanged. The
     * caller must not pass null.
     */
    public static String hideRealNum(String number) {
        String res = number;
        if (number.length() > 7) {
            // String.replace swaps every occurrence of that four-character substring, not only the
            // one at index 3.
            res = number.replace(number.substring(3, 7), "****");
        }
        return res;
    }

    /**
     * Derives the constellation from a yyyy-MM-dd date using the constellation_edgeday array. Each
     * month index has an edge day, and days before it belong to the previous index. It sets both
     * the text and the code tag that submitUserInfo sends.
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
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is 0-based. For example, with the 10th of month index 4 and an edge
            // of 21 at index 4, the date moves to index 3.
            if (day < constellationEdgeDay[month]) {
                month = month - 1;
            }
            // Only month index 0 can drop to -1. That case wraps to index 11, so a date in month
            // index 0 that falls before its edge uses the last array entry.
            if (month >= 0) {
                tv_constellation.setText(constellationArr[month]);
                tv_constellation.setTag(constellationCode[month]);
            } else {
                tv_constellation.setText(constellationArr[11]);
                tv_constellation.setTag(constellationCode[11]);
            }
        } catch (ParseException e) {

            // An unparsable date leaves the constellation unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread started by submitInfos. It builds a multipart body with one images
     * part per snapshot photo plus userId and tokenId parts, then posts it to mHandler with what
     * 100 so the upload starts on the main thread.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            final List<MediaItem> photos = uploadPhotos;
            for (int i = 0; i < photos.size(); i++) {
                try {
                    // Each photo is resized with bounds of twice dm's widthPixels and heightPixels
                    // before it is compressed to bytes.
                    final Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
                            photos.get(i).getUriOrigin(), dm.widthPixels * 2,
                            dm.heightPixels * 2);
                    String path = photos.get(i).getPathOrigin(context);
                    // The part's file name is the path after the last slash; for example,
                    // /x/DCIM/a.jpg becomes a.jpg.
                    String name = path.substring(path.lastIndexOf("/") + 1,
                            path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils
                            .getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    // A photo that fails to load is skipped, and the rest are still added.
                    e.printStackTrace();
                }
            }

            // Null ids are sent as "0" rather than left out.
            reqEntity
                    .addPart(
                            "userId",
                            new StringBody(
                                    AppConstants.TOKENINFO.getUserId() == null ? "0"
                                            : AppConstants.TOKENINFO.getUserId()));// 用户ID
            reqEntity
                    .addPart(
                            "tokenId",
                            new StringBody(
                                    AppConstants.TOKENINFO.getTokenId() == null ? "0"
                                            : AppConstants.TOKENINFO.getTokenId()));// 用户登录token
            // Hands the finished body to the Handler, because the network call and progress dialog
            // are started from the main thread.
            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            // An IOException while adding the text parts ends the method without sending a
            // message, so no album upload starts.
            e.printStackTrace();
        }
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the looper of
     * the thread that constructs the activity. It only acts on what 100.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Stops the showProcess progress before upLoadImage switches to its own
                    // progressDialog.
                    stopProcess();
                    MultipartEntity entity = (MultipartEntity) msg.obj;
                    upLoadImage(entity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * POSTs the multipart photos to the media upload endpoint, showing percentage progress. On
     * code 200 it joins the returned small and large image ids and registers them as album photos
     * through addPhoto.
     */
    private void upLoadImage(MultipartEntity reqEntity) {

        // StringBuffers are used because the anonymous callback needs final references that it can
        // still append to.
        final StringBuffer smallId = new StringBuffer("");
        final StringBuffer largeId = new StringBuffer("");

        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.server.example:8088/media/upload/image",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage("上传图片");
                        progressDialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (isUploading) {
                            // Progress is current over total times 100, truncated; for example,
                            // 512 of 2048 bytes shows 25%. Both branches show the same text.
                            progressDialog.setMessage("图片上传进度: " + (int) (current / (float) total * 100) + "%");
                        } else {
                            progressDialog.setMessage("图片上传进度: " + (int) (current / (float) total * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // On code 200, result holds one container per uploaded image, in any
                            // number.
                            if (obj.optInt("code") == 200) {
                                List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
                                for (ImageContainer container : containers) {
                                    // Each id is followed by a comma, so two images with ids 7 and
                                    // 9 give "7,9," including the trailing comma.
                                    smallId.append(container.getSmall().getId() + ",");
                                    largeId.append(container.getLarge().getId() + ",");
                                }
                                // The photo records are only created after the images themselves
                                // were stored.
                                addPhoto(smallId.toString(), largeId.toString());
                            } else {
                                // A non-200 reply shows the server message, and no photo record is
                                // created.
                                ToastUtil.showL(MyIDInfoActivity.this, obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the dialog is dismissed; the pending photos stay in
                        // Bimp.photos until the screen is destroyed.
                        progressDialog.dismiss();
                        ToastUtil.showS(MyIDInfoActivity.this, "图片上传失败");
                    }
                });

    }

    /**
     * 添加照片信息
     *
     */
    private void addPhoto(String smallPotraitValue, String largePotraitValue) {
        // Creates album photo records for the uploaded images with a POST. The parameter names say
        // portrait, but the values are the comma-joined small and large image ids from
        // upLoadImage, sent as query parameters.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = "http://social.server.example:8080/api/social/photo/create"; // photo发布接口地址
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The large ids go to largeImageUrl and the small ids to smallImageUrl.
        params.addQueryStringParameter("largeImageUrl", largePotraitValue);
        params.addQueryStringParameter("smallImageUrl", smallPotraitValue);
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("xpf", "发photo**************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A reply without a code is treated as 0, so it takes the failure path.
                    int retCode = 0;
                    if (obj != null && obj.has("code")) {
                        retCode = obj.getInt("code");
                    }
                    if (retCode == 200) {
                        showCustomToast("发送成功.");
                    } else {
                        // The server's code and message are shown only when both are present;
                        // otherwise a generic retry message is shown.
                        if (obj != null && obj.has("code") && obj.has("message"))
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        else
                            showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // stopProcess runs after every parsed reply, including the JSON-error path, which
                // has already called it once.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException msg, String str) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }
        });
    }

    /**
     * 获取照片信息
     */
    private void getPhoto() {
        // Loads the user's album and rebuilds the displayed list. Each photo contributes the small
        // URL of its first image as a type-1 media item.
        String url = "http://social.server.example:8080/api/social/photo/getAll"; // 获取相册地址
        // Paired with the stopProcess calls in both the success and failure callbacks.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Logs.log("获取照片列表" + responseInfo.result);
                Log.d("info", "campusview get " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray body = obj.getJSONArray("body");
                            List<Photo> data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Photo.class);
                            // The list is cleared before it is refilled, so repeated loads replace
                            // entries instead of duplicating them; local picks not yet uploaded
                            // are also dropped.
                            MyIDInfoActivity.this.data.clear();
                            if (data1 != null && data1.size() > 0) {
                                for (Photo item1 : data1) {
                                    // Photos with no image list, an empty one, or no small variant
                                    // on the first image are skipped.
                                    if (item1 != null && item1.getImage() != null && item1.getImage().size() > 0 && item1.getImage().get(0).getSmall() != null) {
                                        // 1: 照片类型
                                        MediaItem item = new MediaItem(1, Uri.parse(item1.getImage().get(0).getSmall().getUrl()));
                                        data.add(item);
                                    }
                                }
                                // The label and adapter are only refreshed when the reply holds at
                                // least one photo; an empty album leaves the cleared list and the
                                // old count label.
                                tv_photo_num.setText("(" + data.size() + "张)");
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException msg, String str) {
                stopProcess();
                showCustomToast("获取相册失败");
            }
        });
    }

    /**
     * 获取标签信息
     */
    private void getMyTags() {
        // Fetches the user's tag titles and rebuilds mTags. Each entry is marked checked, uses a
        // fixed grey text colour, and gets a background chosen by its position.
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of zero keeps this GET from being answered from a cached response, so the
        // reload after the tag screen returns shows the edited tags.
        http.configCurrentHttpCacheExpiry(0L);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        http.send(
                HttpRequest.HttpMethod.GET,
                "http://social.server.example:8080/api/social/user/lookup/tag/getTags",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "myidinfo  get my tags : "
                                + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                // This also stops progress started elsewhere; a 200 reply with no
                                // tag list stops it without touching the tags.
                                stopProcess();
                                UserTagVo mytag = JSONBuilder.getBuilder().jsonToObject
                                        (body.toString(), UserTagVo.class);
                                if (mytag != null && mytag.getMyTagList() != null) {
                                    String[] myTags = mytag.getMyTagList();
                                    // Old tags are dropped first, so each reply fully replaces the
                                    // shown set.
                                    mTags.clear();
                                    for (int i = 0; i < myTags.length; i++) {
                                        Tag tag = new Tag();
                                        // Tag ids are just the positions 0, 1, 2 and so on in the
                                        // reply.
                                        tag.setId(i);
                                        tag.setChecked(true);
                                        tag.setTitle(myTags[i]);
                                        tag.setTextColorResId(Color.parseColor("#666666"));
                                        // Backgrounds cycle through six drawables by index.
                                        tag.setBackgroundResId(getRandomBackRes(i));
                                        mTags.add(tag);
                                    }
                                    taglistview.setTags(mTags);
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
                    public void onFailure(HttpException msg, String str) {
                        stopProcess();
                    }
                });
    }

    /**
     * 按位置取得标签背景
     */
    private int getRandomBackRes(int pos) {
        // Picks one of six backgrounds by pos modulo 6; for example, pos 7 gives 1, which is
        // tag_bg_2. Only a negative pos, whose remainder is negative, falls to the default tag_bg,
        // and getMyTags never passes one.
        int res = R.drawable.tag_bg;
        switch (pos % 6) {
            case 0:
                res = R.drawable.tag_bg_1;
                break;
            case 1:
                res = R.drawable.tag_bg_2;
                break;
            case 2:
                res = R.drawable.tag_bg_3;
                break;
            case 3:
                res = R.drawable.tag_bg_4;
                break;
            case 4:
                res = R.drawable.tag_bg_5;
                break;
            case 5:
                res = R.drawable.tag_bg_6;
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        // Clears the static pending-photo list, so picks that were never uploaded do not carry
        // over into the next time this screen opens.
        super.onDestroy();
        if (Bimp.photos != null) {
            Bimp.photos.clear();
        }
    }
}
