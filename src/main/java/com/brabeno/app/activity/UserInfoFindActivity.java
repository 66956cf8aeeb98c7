/*
 * Shows one user's profile, which may be the logged-in user's own, as fetched from the social
 * backend, and offers actions on it: liking, friend requests, chat, remark editing, sending to
 * PaperSendActivity, and links to posts, tags and identity details. onCreate reads the userId
 * extra, fixes two permission flags and calls findFriendInfoByUserId. On success that call stores
 * findBean and friend, then runs initTitle, initViews and fillData in that order, because each
 * later step reads views or data the earlier one set. fillData starts getManageUser and
 * findPersonInfoByUserId, and initViews starts getMemberEntity when isUserMan is set; their
 * callbacks fill further views whenever they arrive. The delete-friend and agree-request
 * broadcasts, and a successful friend request, rerun the whole load for the same user.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brabeno.app.activity.Administrator.AlumniInforActivity;
import com.brabeno.app.activity.Administrator.StudentInforActivity;
import com.brabeno.app.activity.Administrator.TeacherInforActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.chatcontacts.ContactsFragment;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.FindBean;
import com.brabeno.app.model.ManageUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserLookDetailVo;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.TagListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 查看用户资料页面
 */
public class UserInfoFindActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Department, job title, teacher type and professional-direction rows belong to the staff
     * section; showMemberInfos case 2 fills them and sets GONE any row whose value is missing.
     */
    private RelativeLayout bumenLayout;
    private TextView bumenText;
    private RelativeLayout jzg_zhiwuLayout;
    private TextView jzg_zhiwuText;

    private RelativeLayout jiaoshileixingLayout;
    private TextView jiaoshileixingText;

    private RelativeLayout zhuanyefangxiangLayout;
    private TextView zhuanyefangxiangText;

    private RelativeLayout hangyeLayout;
    private TextView hangyeText;

    /**
     * Industry row and the second alumni row, which showMemberInfos case 3 fills from the member
     * map's industry and program keys.
     */
    private RelativeLayout xy_zhiwuLayout;
    private TextView xy_zhiwuText;

    /**
     * Row that opens FindingPeopleRZXXActivity with the whole findBean when tapped.
     */
    private RelativeLayout rzxx_layout;

    /**
     * Edit button, which fillData makes visible only when the profile belongs to the logged-in
     * user; tapping it opens MyIDInfoActivity and closes this screen.
     */
    private TextView editBtn;
    /**
     * clickText and likeCountText both carry like text; doLike and findPersonInfoByUserId rewrite
     * them from likeCount.
     */
    private TextView clickText;
    private TextView lookWhoILikedText;
    private LinearLayout clickLikeLay;
    private TextView likeCountText;

    private CircleImageView imageView;
    private TextView userNameText;
    private TextView userLevelText;
    private TextView userWarningText;
    private TextView userLockText;
    private ImageView userTypeImage;
    private ImageView likeImage;
    private ImageView userIdentifiedImage;
    private TextView infosText;

    /**
     * Statistics rows that initViews shows only when isUserMan is set, and that getManageUser and
     * fillData then fill or hide.
     */
    private TextView tvRegisterTime;
    private TextView tvDisableTime;
    private TextView tvLastLoginTime;
    private TextView tvLoginNum;
    private RecyclerView mRecyclerView;
    private MyIDinfoAdapter adapter;
    private TextView noPhotoText;
    /**
     * Photo thumbnails shared with the adapter: initViews creates a fresh list for each load, and
     * findPersonInfoByUserId appends to it before notifying the adapter.
     */
    private List<MediaItem> data;
    private TagListView mTagListView;
    private TextView noTagText;
    private TextView qianmingText;
    private RelativeLayout tag_layout;
    private RelativeLayout dynamic_layout;
    private RelativeLayout remark_layout;
    private TextView remark_text;

    private RelativeLayout shenfen_layout;
    private TextView shenfenText;
    private TextView suozaidiText;
    private TextView birthday;
    private TextView xingzuoText;
    private TextView xuexingText;
    private LinearLayout xingquLayout;
    private TextView emailText;
    private RelativeLayout mobileLayout;
    private TextView mobileText;
    private LinearLayout llRegisterTime;
    private LinearLayout llDisableTime;
    private LinearLayout llLastLoginTime;
    private LinearLayout llLoginNum;
    private View line_aboveRegTime;

    private RelativeLayout yuanxiLayout;
    private TextView yuanxiText;
    private RelativeLayout zhuanyeLayout;
    private TextView zhuanyeText;
    private LinearLayout studentLayout;
    private LinearLayout alumniLayout;
    private LinearLayout employeeLayout;

    private LinearLayout llTags_Lay;
    private LinearLayout llBirthday_Lay;
    private LinearLayout llConstellation_lay;
    private LinearLayout llBloodType_lay;
    private LinearLayout llHobby_Lay;
    private LinearLayout llPlace_Lay;

    private ImageView iv_sex;
    private TextView tv_college;

    /**
     * Detail returned by findPersonInfoByUserId; it supplies the member type, tags, like state and
     * photos.
     */
    private UserLookDetailVo userlookdetail = null;
    /**
     * Set by showMemberInfos; onClick subtracts one from it, so 1, 2 and 3 select the student,
     * staff and alumni detail screens.
     */
    private int memberType = 0;//学生 = 1,教职工 = 2,校友 = 3

    /**
     * Identity records set only by getMemberEntity, which runs only when isUserMan is set; a null
     * record makes the detail action show a toast instead of opening a screen.
     */
    private OrganStudentBean ostudent = null;
    private OrganEmployeeBean oemployee = null;
    private AlumniInfo alumni = null;

    private TextView tv_trueName;
    private LinearLayout llTrueName_lay;

    /**
     * Tag data from the detail response; showUserTags turns its tag names into mTags, which is
     * cleared and refilled on every call.
     */
    private UserTagVo userTagVo = null;
    private final List<Tag> mTags = new ArrayList<Tag>();


    /**
     * Parsed profile response, set in findFriendInfoByUserId and read by initTitle, initViews,
     * fillData and onClick. initViews dereferences it without a null check, so it must be set
     * before view setup runs.
     */
    private FindBean findBean;
    /**
     * The friendship part of findBean; its status picks the main button label in fillData and the
     * action taken in onClick.
     */
    private FindBean.FriendshipBean friend;
    private Button add_send_button;
    private Button send_paper_button;
    private ImageView rightButton;
    /**
     * Type code passed to showDialog; its OK handler acts only when updateType equals this value.
     */
    public final int UPDATE_USER = 100;
    /**
     * Created once and registered in onCreate, unregistered in onDestroy.
     */
    private DeleteFriendBroadcastReciver mBroadcastReciver;
    /**
     * The looked-up user's id from the launching intent; the broadcast receiver reuses it to
     * reload.
     */
    private String userId;
    /**
     * Whether the current user already likes this profile; loaded in findPersonInfoByUserId and
     * flipped by doLike after a 200 response.
     */
    private boolean isLiked;
    /**
     * Counter shown in the like texts; doLike adjusts it by one locally instead of fetching it
     * again.
     */
    private int likeCount = 0;

    private boolean isSuperman = false;//是否有查看权利 能看到更多信息
    private boolean isUserMan = false;//是否有查看权利 能看到更多信息
    /**
     * Controls the top-right settings button; it defaults to true when the launcher passes no
     * showRight extra.
     */
    private boolean showRight = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_find_user_info_layout);

        // The receiver is registered before the first load, so a delete-friend or agree-request
        // broadcast arriving later triggers a reload.
        registerReceiver();

        userId = getIntent().getStringExtra("userId");

        // A missing extra counts as true, so the settings button is shown unless the caller passes
        // false.
        showRight = getIntent().getBooleanExtra("showRight", true);

        // Both flags are read once here and never rechecked; isSuperman unlocks the phone row in
        // fillData, and isUserMan unlocks the statistics rows and the identity lookup in
        // initViews.
        isSuperman = judgePermission(ResourceId.COMMON_LOOKUP_USER_OPERATE);
        isUserMan = judgePermission(ResourceId.USER_MANAGE_AUTH_VIEW);
        LogForYJP.i(TAG, "权威找人权限判断: " + isSuperman);

        // With an empty or null userId no request is made, so initTitle, initViews and fillData
        // never run and the screen keeps its raw layout.
        if (!TextUtils.isEmpty(userId)) {
            findFriendInfoByUserId(userId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check matches registerReceiver, which creates the receiver lazily.
        if (mBroadcastReciver != null)
            unregisterReceiver(mBroadcastReciver);
    }

    public void registerReceiver() {
        //注册删除好友广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // Both actions lead to the same reload in DeleteFriendBroadcastReciver.
        intentFilter.addAction(ContactsFragment.DELETE_FRIEND_ACTION);
        intentFilter.addAction("action_demo_agree_request");
        // The receiver object is created only once and then reused.
        if (mBroadcastReciver == null)
            mBroadcastReciver = new DeleteFriendBroadcastReciver();
        registerReceiver(mBroadcastReciver, intentFilter);

    }

    /**
     * Sets up the shared title bar after the profile has loaded: the wording depends on whether
     * the viewed user is the logged-in user, and the right button follows showRight. fillData runs
     * afterwards and may hide the right button again for the user's own profile.
     */
    private void initTitle() {
        Button leftBtn = (Button) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView textView = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftBtn.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        if (findBean != null) {
            // The friend id is trimmed before it is compared with the session user id; a match
            // switches the title and the posts and tags labels to first-person wording.
            if (findBean.getFriendship().getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())) {
                textView.setText("我的资料");

                setTextMsg(R.id.dynamic, "我的帖子");

                setTextMsg(R.id.label, "我的标签");

            } else {
                textView.setText("Ta的资料");

                setTextMsg(R.id.dynamic, "Ta的帖子");

                setTextMsg(R.id.label, "Ta的标签");
            }

        } else
            textView.setText("好友资料");

        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(18);
        leftBtn.setOnClickListener(this);
        // The right button gets its icon and click listener even when hidden, so only its
        // visibility decides whether it can be tapped.
        rightButton = (ImageView) findViewById(R.id.right_button);
        rightButton.setBackgroundResource(R.drawable.more_user_info);
        if (showRight) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        rightButton.setOnClickListener(this);
    }

    /**
     * Looks up every view, wires the click listeners and creates the photo adapter. It must run
     * after findBean and friend are set, because the adapter is built from the friend's id and
     * nickname; each reload that reaches setup calls it again and so replaces the adapter and its
     * list.
     */
    private void initViews() {
        rzxx_layout = (RelativeLayout) findViewById(R.id.rzxx_layout);
        rzxx_layout.setOnClickListener(this);

        editBtn = (TextView) findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(this);

        clickText = (TextView) findViewById(R.id.text_click);
        lookWhoILikedText = (TextView) findViewById(R.id.who_i_liked);
        lookWhoILikedText.setOnClickListener(this);
        clickLikeLay = (LinearLayout) findViewById(R.id.click_like_lay);
        likeCountText = (TextView) findViewById(R.id.user_liked_count);

        imageView = (CircleImageView) findViewById(R.id.profile_image);
        userNameText = (TextView) findViewById(R.id.username_text);
        userLevelText = (TextView) findViewById(R.id.user_level);

        userWarningText = (TextView) findViewById(R.id.user_warning);
        userLockText = (TextView) findViewById(R.id.user_lock);
        userTypeImage = (ImageView) findViewById(R.id.user_usertype);
        likeImage = (ImageView) findViewById(R.id.user_like_ico);
        likeImage.setOnClickListener(this);
        userIdentifiedImage = (ImageView) findViewById(R.id.user_identified);
        infosText = (TextView) findViewById(R.id.infos_text);

        tvRegisterTime = (TextView) findViewById(R.id.tv_register_time);
        tvDisableTime = (TextView) findViewById(R.id.tv_disable_time);
        tvLastLoginTime = (TextView) findViewById(R.id.tv_last_login_time);
        tvLoginNum = (TextView) findViewById(R.id.tv_login_num);

        llRegisterTime = (LinearLayout) findViewById(R.id.ll_register_time);
        llDisableTime = (LinearLayout) findViewById(R.id.ll_disable_time);
        llLastLoginTime = (LinearLayout) findViewById(R.id.ll_last_login_time);
        llLoginNum = (LinearLayout) findViewById(R.id.ll_login_num);
        line_aboveRegTime = findViewById(R.id.line_above_regtime);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal strip for the photo thumbnails.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        noPhotoText = (TextView) findViewById(R.id.text_no_photo);

        mRecyclerView.setLayoutManager(layoutManager);
        // A fresh empty list for each load; findPersonInfoByUserId later appends the thumbnails
        // and notifies the adapter.
        data = new ArrayList<>();

        adapter = new MyIDinfoAdapter(this, data, findBean.getFriendship().getFriend().getId(), findBean.getFriendship().getFriend().getNickName());
        mRecyclerView.setAdapter(adapter);
        // Shown by default; findPersonInfoByUserId hides it again when the user has no photos.
        mRecyclerView.setVisibility(View.VISIBLE);

        mTagListView = (TagListView) findViewById(R.id.tagview);
        noTagText = (TextView) findViewById(R.id.text_no_tag);

        tag_layout = (RelativeLayout) findViewById(R.id.rl_label);
        tag_layout.setOnClickListener(this);
        dynamic_layout = (RelativeLayout) findViewById(R.id.rl_dynamic);
        dynamic_layout.setOnClickListener(this);

        qianmingText = (TextView) findViewById(R.id.qianming_text);
        remark_layout = (RelativeLayout) findViewById(R.id.friend_remark_layout);
        remark_layout.setOnClickListener(this);
        remark_text = (TextView) findViewById(R.id.remark_text);

        shenfen_layout = (RelativeLayout) findViewById(R.id.shenfen_layout);
        shenfenText = (TextView) findViewById(R.id.shenfen_value);
        suozaidiText = (TextView) findViewById(R.id.suozaidi_value);
        birthday = (TextView) findViewById(R.id.birthday_value);
        xingzuoText = (TextView) findViewById(R.id.xingzuo_value);
        xuexingText = (TextView) findViewById(R.id.xuexing_value);
        xingquLayout = (LinearLayout) findViewById(R.id.xingquaihao_value_layout);
        emailText = (TextView) findViewById(R.id.youxiang_value);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
        mobileText = (TextView) findViewById(R.id.mobile_value);


        studentLayout = (LinearLayout) findViewById(R.id.student_lay);
        employeeLayout = (LinearLayout) findViewById(R.id.employee_lay);
        alumniLayout = (LinearLayout) findViewById(R.id.alumni_lay);
        yuanxiLayout = (RelativeLayout) findViewById(R.id.yuanxi_layout);
        yuanxiText = (TextView) findViewById(R.id.yuanxi_value);
        zhuanyeLayout = (RelativeLayout) findViewById(R.id.zhuanye_layout);
        zhuanyeText = (TextView) findViewById(R.id.zhuanye_name_value);

        llTags_Lay = (LinearLayout) findViewById(R.id.ll_tags);
        llBirthday_Lay = (LinearLayout) findViewById(R.id.ll_birthday);
        llConstellation_lay = (LinearLayout) findViewById(R.id.ll_constellation);
        llBloodType_lay = (LinearLayout) findViewById(R.id.ll_blood_type);
        llHobby_Lay = (LinearLayout) findViewById(R.id.ll_hobby);
        llPlace_Lay = (LinearLayout) findViewById(R.id.ll_place);

        bumenLayout = (RelativeLayout) findViewById(R.id.bumen_layout);
        bumenText = (TextView) findViewById(R.id.bumen_value);
        jzg_zhiwuLayout = (RelativeLayout) findViewById(R.id.jzg_zhiwu_layout);
        jzg_zhiwuText = (TextView) findViewById(R.id.jzg_zhiwu_value);
        jiaoshileixingLayout = (RelativeLayout) findViewById(R.id.jiaoshileixing_layout);
        jiaoshileixingText = (TextView) findViewById(R.id.jiaoshileixing_value);
        zhuanyefangxiangLayout = (RelativeLayout) findViewById(R.id.zyfx_layout);
        zhuanyefangxiangText = (TextView) findViewById(R.id.zhuanyefangxiang_value);
        hangyeLayout = (RelativeLayout) findViewById(R.id.hangye_layout);
        hangyeText = (TextView) findViewById(R.id.hangye_value);
        xy_zhiwuLayout = (RelativeLayout) findViewById(R.id.xy_zhiwu_layout);
        xy_zhiwuText = (TextView) findViewById(R.id.xy_zhiwu_value);

        iv_sex = (ImageView) findViewById(R.id.id_iv_sex);
        tv_college = (TextView) findViewById(R.id.tv_college_name);

        llTrueName_lay = (LinearLayout) findViewById(R.id.truename_layout);
        tv_trueName = (TextView) findViewById(R.id.tvTrueName);

        add_send_button = (Button) findViewById(R.id.add_friend_or_chat);
        add_send_button.setOnClickListener(this);

        send_paper_button = (Button) findViewById(R.id.send_paper_button);
        send_paper_button.setOnClickListener(this);

        // Only viewers with isUserMan set see the statistics rows and trigger the identity lookup;
        // the disable-time row is hidden in both branches. fillData and getManageUser may later
        // hide the register and last-login rows when their values are missing.
        if(isUserMan){
            // 请求用户身份 信息
            getMemberEntity(userId);
            llRegisterTime.setVisibility(View.VISIBLE);
            llDisableTime.setVisibility(View.GONE);
            llLastLoginTime.setVisibility(View.VISIBLE);
            llLoginNum.setVisibility(View.VISIBLE);
            line_aboveRegTime.setVisibility(View.VISIBLE);
        }else{
            llRegisterTime.setVisibility(View.GONE);
            llDisableTime.setVisibility(View.GONE);
            llLastLoginTime.setVisibility(View.GONE);
            llLoginNum.setVisibility(View.GONE);
            line_aboveRegTime.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(this);
    }

    /**
     * Copies the friend record into the views, then starts the detail request. It relies on
     * findBean, friend and every view that initViews bound.
     */
    private void fillData() {
        // On the user's own profile, the edit button replaces the friend action and settings
        // buttons.
        if (findBean.getFriendship().getFriend().getId().equals(AppConstants.TOKENINFO.getUserId())) {
            add_send_button.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            editBtn.setVisibility(View.VISIBLE);
        }
        //设置隐私信息
        boolean isHideSomeInfo=false;
        // When the flag is 1, the tags, birthday, constellation, blood type, hobby and place rows
        // are hidden, and isHideSomeInfo also keeps height and relationship status out of the
        // summary line below.
        if (findBean.getFriendship().getFriend().getSecret()==1){       //是否显示隐私信息  1 不显示
            isHideSomeInfo=true;
            llTags_Lay.setVisibility(View.GONE);
            llBirthday_Lay.setVisibility(View.GONE);
            llConstellation_lay.setVisibility(View.GONE);
            llBloodType_lay.setVisibility(View.GONE);
            llHobby_Lay.setVisibility(View.GONE);
            llPlace_Lay.setVisibility(View.GONE);
        }


        String profileUrl = findBean.getFriendship().getFriend().getSmallPortrait();
        // The portrait uses the app-wide portrait display options from App.
        ImageLoader.getInstance().displayImage(profileUrl, imageView, App.getPortraitImageLoaderDisplayOpition());
        String userName = findBean.getFriendship().getFriend().getNickName();
        userNameText.setText(userName == null ? "未设置" : userName);
        // A null level shows the not-set text; otherwise the number is shown as text.
        Integer userLevel = findBean.getFriendship().getFriend().getLevel();
        userLevelText.setText((userLevel == null ? "未设置" : userLevel + ""));
        // An empty creation time hides the register row even when isUserMan made it visible.
        if(TextUtils.isEmpty(findBean.getFriendship().getFriend().getCreateTime())){
            llRegisterTime.setVisibility(View.GONE);
        }else{
            tvRegisterTime.setText(findBean.getFriendship().getFriend().getCreateTime());
        }
        // The manage-user request is sent for every viewer; its results go into rows that
        // initViews hid unless isUserMan is set.
        getManageUser(findBean.getFriendship().getFriend().getId());

        // Status 2 shows the lock label; any other value hides it.
        int lockStatus = findBean.getFriendship().getFriend().getStatus();
        if (lockStatus == 2) {
            userLockText.setVisibility(View.VISIBLE);
        } else {
            userLockText.setVisibility(View.GONE);
        }
        // Only authStatus 3 shows the identified badge.
        if (friend.getFriend().getAuthStatus() == 3) {
            userIdentifiedImage.setVisibility(View.VISIBLE);
        } else {
            userIdentifiedImage.setVisibility(View.GONE);
        }
        String qianming = friend.getFriend().getDescription();
        if (!TextUtils.isEmpty(qianming)) {
            qianmingText.setText(qianming);
        } else {
            qianmingText.setText("未设置");
        }
        // When shown, the row opens the rename dialog through onClick; the remark text itself is
        // not loaded here.
        if (!TextUtils.isEmpty(friend.getFriend().getId())) {  //id 为空 则隐藏备注栏
            remark_layout.setVisibility(View.VISIBLE);
        } else {
            remark_layout.setVisibility(View.GONE);
            remark_text.setText("");
        }
        // The summary is built by appending pieces with a bar separator. For example, sex 1, age
        // 20, height "170", relationship 0 and school name S give "女|20岁|170cm|S"; with the
        // privacy flag set, the same user gives "女|20岁|S".
        String infos = "";
        int sex = friend.getFriend().getSex();
        // Only 1 selects the female text and icon; every other value, including 0, falls to the
        // male branch.
        if (sex == 1) {
            infos = infos + "女" + "|";
            iv_sex.setBackgroundResource(R.drawable.sexfemale);
        } else {
            infos = infos + "男" + "|";
            iv_sex.setBackgroundResource(R.drawable.sexmale);
        }

        // Age comes from the inherited getAgeByBirthday; a zero or negative result is left out of
        // the summary.
        int age = getAgeByBirthday(friend.getFriend().getBirthday());
        if (age > 0) {
            infos = infos + age;
            infos = infos + "岁|";
        }

        String height = friend.getFriend().getHeight();
        if (!TextUtils.isEmpty(height) && !isHideSomeInfo ) {
            infos = infos + height + "cm|";
        }
        // A relationship status of 0 is skipped; other values are turned into text by the
        // inherited transValue with selector 3.
        if (friend.getFriend().getRelationshipStatus() != 0 && !isHideSomeInfo) {
            infos = infos + this.transValue(3, "" + friend.getFriend().getRelationshipStatus()) + "|";
        }

        //根据学校id显示学校名字
        String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, friend.getFriend().getCollegeId());
        // The college name from SelectCollegeActivity ends the summary and also fills the separate
        // college label.
        infos = infos + schoolNameValue;
        tv_college.setText(schoolNameValue);
        infosText.setText(infos);


        // Place, birthday and email each fall back to the not-set text when empty.
        String suozaidivalue = friend.getFriend().getProvince();

        if (!TextUtils.isEmpty(suozaidivalue)) {
            suozaidiText.setText(suozaidivalue);
        } else {
            suozaidiText.setText("未设置");
        }

        String birthdayvalue = friend.getFriend().getBirthday();

        if (!TextUtils.isEmpty(birthdayvalue)) {
            birthday.setText(birthdayvalue);
        } else {
            birthday.setText("未设置");
        }

        // A constellation of 0 means not set; any other code is passed as text to transValue
        // together with the item and code arrays, and transValue writes into xingzuoText. Blood
        // type below follows the same pattern.
        if (friend.getFriend().getConstellation() == (0)) {
            xingzuoText.setText("未设置");
        } else {
            String xingzuoValue = friend.getFriend().getConstellation() + "";


            this.transValue(R.array.constellation_item, R.array.constellation_code, xingzuoText, xingzuoValue);
        }

        if (friend.getFriend().getBloodType() == (0)) {
            xuexingText.setText("未设置");
        } else {
            this.transValue(R.array.blood_item, R.array.blood_code, xuexingText, friend.getFriend().getBloodType() + "");
        }


        String xingquaihao = friend.getFriend().getInterest();

        // Cleared first so a reload does not stack a second set of hobby chips.
        xingquLayout.removeAllViews();

        //如果兴趣爱好为空，设置兴趣爱好为未设置

        if (xingquaihao != null && !"".equals(xingquaihao)) {
            // Hobbies arrive as one comma-separated string: "read,run,swim,chess" becomes four
            // buttons, the first with hobby_1, the second with hobby_2 and the rest with hobby_3.
            // String.split drops trailing empty pieces, so "read," gives one button.
            String[] xingquArray = xingquaihao.split(",");


            for (int i = 0; i < xingquArray.length; i++) {
                Button iv = new Button(this);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(params);
                iv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                iv.setPadding(20, 5, 20, 3);
                iv.setText(xingquArray[i]);
                iv.setSingleLine(true);

                if (i == 0) iv.setBackgroundResource(R.drawable.hobby_1);
                else if (i == 1) iv.setBackgroundResource(R.drawable.hobby_2);
                else iv.setBackgroundResource(R.drawable.hobby_3);

                xingquLayout.addView(iv);
            }
        } else {
            //xingquaihao is empty
            TextView iv = new TextView(this);
            // A null or empty hobby string shows a grey not-set label instead.
            iv.setText("未设置");
            iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            iv.setTextColor(Color.parseColor("#666666"));
            xingquLayout.addView(iv, 0);


        }
        String emailValue = friend.getFriend().getEmail();

        if (!TextUtils.isEmpty(emailValue)) {
            emailText.setText(emailValue);
        } else {
            emailText.setText("未设置");
        }

        // The phone row is filled only for viewers with isSuperman set or on the user's own
        // profile; otherwise its visibility stays as the layout sets it. A non-empty number also
        // makes the row tappable to open the dialer.
        if (isSuperman || findBean.getFriendship().getFriend().getId().equals(AppConstants.TOKENINFO.getUserId())) {
            String mobileNum = friend.getFriend().getPhone();
            if (!TextUtils.isEmpty(mobileNum)) {
                mobileText.setText(mobileNum);
                mobileLayout.setOnClickListener(this);
                mobileLayout.setVisibility(View.VISIBLE);
            } else {
                mobileLayout.setVisibility(View.GONE);
            }
        }

        // Friendship status picks the main button label, and onClick switches on the same value: 0
        // add, 1 message, 2 agree, 3 waiting. Unknown values such as 5 show the add label, and
        // onClick treats 5 like 0.
        switch (friend.getStatus()) {
            case 0:
                add_send_button.setText("添加好友");
                break;
            case 1:
                add_send_button.setText("发送消息");
                break;
            case 2:
                add_send_button.setText("同  意");
                break;
            case 3:
                add_send_button.setText("等待验证");
                break;
            default:
                add_send_button.setText("添加好友");
                break;

        }

        // The detail request runs last, after the views it updates have been bound; its callback
        // stops the progress indicator started in findFriendInfoByUserId.
        int userType = friend.getFriend().getUserType();

        findPersonInfoByUserId(friend.getFriend().getId(), userType + "");

    }


    /**
     * Shows the identity section for the member type in the detail response and stores that type
     * for onClick. Member info arrives as a raw map whose values are read with toString; a missing
     * key leaves an empty string, which hides the row. Exceptions thrown here reach the catch in
     * findPersonInfoByUserId, which stops the progress indicator and skips the rest of that
     * callback.
     */
    private void showMemberInfos(UserLookDetailVo userlookdetail) {
        memberType = userlookdetail.getMemberType();
        switch (memberType) {
            case 0:  //无成员
                // With no membership, the true-name and identity rows are hidden; the three
                // section layouts keep the visibility the layout gives them.
                llTrueName_lay.setVisibility(View.GONE);
                shenfen_layout.setVisibility(View.GONE);
                break;

            case 1:  //学生
                userTypeImage.setVisibility(View.VISIBLE);
                userTypeImage.setBackgroundResource(R.drawable.user_student);
                shenfenText.setText("学生");
                studentLayout.setVisibility(View.VISIBLE);
                // Student info: the organization entry is a nested map whose name fills the
                // department row, and program fills the major row.
                HashMap map1 = (HashMap) userlookdetail.getMemberInfo();

                HashMap mapyuanxi = new HashMap();

                //学生的院系 和专业
                @SuppressWarnings("rawtypes")
                HashMap org1 = null;
                String yuanxi = "";
                String zhuanye = "";

                if (map1 != null) {
                    if (map1.containsKey("organization")) {
                        org1 = (HashMap) map1.get("organization");
                    }


                    if (org1 != null) {
                        if (org1.containsKey("name")) {
                            yuanxi = org1.get("name").toString();
                        } else {
                            yuanxi = "";
                        }

                    }

                    if (map1.containsKey("program")) {
                        zhuanye = map1.get("program").toString();
                    } else {
                        zhuanye = "";
                    }
                }


                if (TextUtils.isEmpty(yuanxi)) {
                    yuanxiLayout.setVisibility(View.GONE);
                } else {
                    yuanxiText.setText(yuanxi);
                }

                if (TextUtils.isEmpty(zhuanye)) {
                    zhuanyeLayout.setVisibility(View.GONE);
                } else {
                    zhuanyeText.setText(zhuanye);
                }

                break;

            case 2:  //教工

                userTypeImage.setVisibility(View.VISIBLE);
                userTypeImage.setBackgroundResource(R.drawable.user_employee);
                shenfenText.setText("教工");
                employeeLayout.setVisibility(View.VISIBLE);

                // Staff info is read as a Map: organization.name, jobTitle, employeeTitle and
                // professionalEmphasis each fill one row.
                Map map = (Map) userlookdetail.getMemberInfo();

                HashMap mapbumen = new HashMap();

                @SuppressWarnings("rawtypes")
                Map org = null;
                String bumen = "";
                String zhiwu = "";
                String leixing = "";
                String fangxiang = "";

                if (map != null) {
                    if (map.containsKey("organization")) {
                        org = (Map) map.get("organization");
                    }


                    if (org != null) {
                        if (org.containsKey("name")) {
                            bumen = org.get("name").toString();

                        } else {
                            bumen = "";

                        }

                    }

                    if (map.containsKey("jobTitle")) {
                        zhiwu = map.get("jobTitle").toString();

                    } else {
                        zhiwu = "";
                    }

                    if (map.containsKey("employeeTitle")) {
                        leixing = map.get("employeeTitle").toString();
                    } else {
                        leixing = "";
                    }

                    if (map.containsKey("professionalEmphasis")) {
                        fangxiang = map.get("professionalEmphasis").toString();
                    } else {
                        fangxiang = "";
                    }

                }


                if (TextUtils.isEmpty(bumen)) {
                    bumenLayout.setVisibility(View.GONE);
                } else {
                    bumenText.setText(bumen);
                }

                if (TextUtils.isEmpty(zhiwu)) {
                    jzg_zhiwuLayout.setVisibility(View.GONE);
                } else {
                    jzg_zhiwuText.setText(zhiwu);
                }

                if (TextUtils.isEmpty(leixing)) {
                    jiaoshileixingLayout.setVisibility(View.GONE);
                } else {
                    // The teacher type is a code that the inherited transValue, with selector 29,
                    // turns into text and writes into the given view.
                    this.transValue(29, jiaoshileixingText, leixing);
                }

                if (TextUtils.isEmpty(fangxiang)) {
                    zhuanyefangxiangLayout.setVisibility(View.GONE);
                } else {
                    zhuanyefangxiangText.setText(fangxiang);
                }

                break;

            case 3:  //校友

                userTypeImage.setVisibility(View.VISIBLE);
                userTypeImage.setBackgroundResource(R.drawable.user_alumni);
                shenfenText.setText("校友");
                alumniLayout.setVisibility(View.VISIBLE);

                // Alumni info: industry fills the industry row, and program fills the second row.
                HashMap map3 = (HashMap) userlookdetail.getMemberInfo();

                String hangye = "";
                String xy_zhiwu = "";

                if (map3 != null) {
                    if (map3.containsKey("industry")) {
                        hangye = map3.get("industry").toString();
                    } else {
                        hangye = "";
                    }

                    if (map3.containsKey("program")) {
                        xy_zhiwu = map3.get("program").toString();
                    } else {
                        xy_zhiwu = "";
                    }

                }

                if (TextUtils.isEmpty(hangye)) {
                    hangyeLayout.setVisibility(View.GONE);
                } else {
                    hangyeText.setText(hangye);
                }

                if (TextUtils.isEmpty(xy_zhiwu)) {
                    xy_zhiwuLayout.setVisibility(View.GONE);
                } else {
                    xy_zhiwuText.setText(xy_zhiwu);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Single handler for every tappable view on the screen, dispatched on view id. Most branches
     * read friend; their listeners are attached only in initTitle and initViews, which run after
     * friend is set.
     */
    @Override
    public void onClick(View view) {
        Uri uri;
        Intent pintent;
        switch (view.getId()) {
            // The back button id comes from a different generated R class than the other ids;
            // tapping it just closes the screen.
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.edit_btn:
                // The screen is finished after the editor starts, so going back from the editor
                // does not return here.
                startActivity(new Intent(context, MyIDInfoActivity.class));
                finish();
                break;
            case R.id.profile_image:
                // Opens the large portrait in PhotoActivity only when both the friend record and
                // its large portrait URL are present.
                if (friend.getFriend() != null && friend.getFriend().getLargePortrait() != null) {
                    uri = Uri.parse(friend.getFriend().getLargePortrait());
                    pintent = new Intent(context, PhotoActivity.class);
                    pintent.putExtra("photo", uri);
                    startActivity(pintent);
                }
                break;
            case R.id.right_button:
                Intent intent = new Intent(this, SettingFriendInfoActivity.class);

                String friendId = friend.getFriend().getId();
                if (TextUtils.isEmpty(friendId)) {
                    friendId = friend.getFriend().getId();
                }

                intent.putExtra("friendId", friendId);
                // The settings screen is told the user is a friend only when the friendship status
                // is 1.
                intent.putExtra("isFriend", friend.getStatus() == 1);
                startActivity(intent);
                break;
            // The remark row opens the rename dialog; passing UPDATE_USER makes its OK handler
            // call updateRemarkName.
            case R.id.friend_remark_layout:
                //更改好友备注
                showDialog("请填写新的昵称", UPDATE_USER);
                break;
            case R.id.mobile_layout:
                //拨打电话
                Intent dialintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileText.getText().toString()));
                // The number comes from the displayed text; ACTION_DIAL opens the dialer prefilled
                // without placing the call, and the flag starts it as a new task.
                dialintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialintent);
                break;
            case R.id.look_detail_button:
                // memberType values 1, 2 and 3 become cases 0, 1 and 2; member type 0 or a missing
                // identity record shows the no-member toast. The records come from
                // getMemberEntity, which runs only when isUserMan is set.
                switch (memberType - 1) {
                    case 0:	//学生信息
                        if (ostudent != null) {
                            Intent sintent = new Intent(context, StudentInforActivity.class);
                            sintent.putExtra("collegeId", ostudent.getCollegeId());
                            sintent.putExtra("OrganStudentBean", ostudent);
                            startActivity(sintent);
                        } else {
                            showCustomToast("没有该成员信息");
                        }
                        break;
                    case 1:	//教工信息
                        if (oemployee != null) {
                            Intent eintent = new Intent(context, TeacherInforActivity.class);
                            eintent.putExtra("collegeId", oemployee.getCollegeId());
                            eintent.putExtra("OrganEmployeeBean", oemployee);
                            startActivity(eintent);
                        } else {
                            showCustomToast("没有该成员信息");
                        }
                        break;
                    case 2:	//校友信息
                        if (alumni != null) {
                            Intent aintent = new Intent(context, AlumniInforActivity.class);
                            aintent.putExtra("collegeId", alumni.getCollegeId());
                            aintent.putExtra("AlumniInfo", alumni);
                            startActivity(aintent);
                        } else {
                            showCustomToast("没有该成员信息");
                        }
                        break;
                    default:
                        showCustomToast("没有该成员信息");
                        break;
                }
                break;
            case R.id.user_like_ico:
                // Each tap sends the opposite of the current like state; isLiked itself changes
                // only after the server answers with code 200.
                if (!isLiked) {
                    doLike(true);
                } else {
                    doLike(false);
                }
                break;
            case R.id.who_i_liked:
                startActivity(new Intent(context, MyLikedPeopleListActivity.class));
                break;
            case R.id.rl_label:

                Intent tagIntent = new Intent(context, TagsDetailActivity.class);
                // The tag screen gets isMine only for the user's own profile and gets the user id
                // in every case.
                if (friend.getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())) {
                    tagIntent.putExtra("isMine", true);
                }
                tagIntent.putExtra("userId", friend.getFriend().getId());
                startActivity(tagIntent);
                break;
            case R.id.rl_dynamic:
                // 如果是当前用户自己，则进入自己的微吧页面，否则进入他人的微吧页面
                if (friend.getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())) {
                    //当前用户自己的微吧页面
                    Intent intentM = new Intent(this, CustomImageShowDetailActivity.class);
                    // Own posts open the image detail screen with tag 1 and return early, so no
                    // user object is attached.
                    intentM.putExtra("ImageConstants", 11);
                    intentM.putExtra("tag", 1);
                    startActivity(intentM);
                    return;
                }

                // For other users the id is carried in a User object; a null id stops here with a
                // toast.
                String userId = null;
                if (friend.getFriend() != null) {
                    if (friend.getFriend().getId() != null)
                        userId = friend.getFriend().getId();
                    else if (friend.getFriend().getId() != null) {
                        userId = friend.getFriend().getId();
                    }
                }
                if (userId == null) {
                    showCustomToast("用户id为空");
                    return;
                }

                // Only the id is set on the User passed along; ImageConstants 11 is the same as in
                // the own-posts branch.
                Intent intentM = new Intent(this, CustomImageShowDetailActivity.class);
                intentM.putExtra("ImageConstants", 11);
                User user = new User();
                user.setId(userId);
                intentM.putExtra("user", user);
                intentM.putExtra("tag", 2);
                startActivity(intentM);
                break;
            case R.id.rzxx_layout:
                if (findBean != null) {
                    // Passes the whole parsed findBean to the next screen.
                    Intent intent1 = new Intent(context, FindingPeopleRZXXActivity.class);
                    intent1.putExtra("findBean", findBean);
                    startActivity(intent1);
                }
                break;
            case R.id.add_friend_or_chat:
                // Statuses 0 and 5 first ask for a verification message; the input is prefilled
                // with the user's nickname plus the request phrase.
                switch (friend.getStatus()) {
                    case 0:
                    case 5:
                        //请求添加好友
                        SimpleInputDialog(context, "验证信息\n对方需要你填写验证信息",
                                AppConstants.USERINFO.getNickName() + "请求添加您为好友",
                                "", new OnDialogClick() {
                                    @Override
                                    public void onClick(String name) {
                                        // addFriend replaces an empty message with the same
                                        // default phrase.
                                        addFriend(friend.getFriend().getId(), add_send_button, name);
                                        dialog.dismiss();
                                    }
                                }, -1);
                        // cancelButton and dialog are not declared in this class, so they come
                        // from NormalActivity; the listener is set after SimpleInputDialog has
                        // built the dialog.
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        break;
                    case 1:
                        // Status 1 opens a Rong private chat with the friend's id and nickname.
                        RongIM.getInstance().startPrivateChat(context, friend.getFriend().getId(), friend.getFriend().getNickName());
                        break;
                    case 2:
                        // Status 2 accepts the pending request; the button label is then updated
                        // from the server reply.
                        AcceptRequestAddFriend(friend.getFriend().getId(), add_send_button);  //同意添加对方为好友
                        break;
                    case 3:
                        ToastUtil.showS(context, "请耐心等待对方验证");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.send_paper_button:
                // Passes the friend's id and nickname to PaperSendActivity.
                Intent paperIntent = new Intent(this, PaperSendActivity.class);
                paperIntent.putExtra("friendId", friend.getFriend().getId());
                paperIntent.putExtra("nickName", friend.getFriend().getNickName());
                startActivity(paperIntent);

                break;
        }
    }


    /**
     * Sends a like or an unlike for the viewed user and, when the server answers with code 200,
     * updates the local like state, icon and counter; islike picks the endpoint, and the ids and
     * token go as query parameters. For example, with likeCount 5, a successful like shows 6 in
     * both texts, and a successful unlike shows 4 and resets the prompt text.
     */
    private void doLike(final boolean islike) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("likeUserId", friend.getFriend().getId());
        params.setHeader("Content-Type", "application/json");
        String webApi;
        if (islike) {
            webApi = "http://social.example:8080/api/social/user/lookup/like";
        } else {
            webApi = "http://social.example:8080/api/social/user/lookup/like/dislike";
        }
        http.send(HttpRequest.HttpMethod.POST, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act do like***" + islike + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        if (islike) {
                            isLiked = true;
                            likeImage.setBackgroundResource(R.drawable.user_liked_icon);

                            // On a like, a true boolean body triggers a dialog that offers to
                            // start a chat; the counter is updated whether or not the dialog
                            // appears.
                            boolean resCode = obj.optBoolean("body");
                            if (resCode) {
                                CustomDialog(context, "请确认", "恭喜您，您喜欢的人【" + friend.getFriend().getNickName() + "】，也点击过喜欢您噢，你们现在已经自动成为好友啦，可以和Ta开始聊天啦~", 0);
                                // okButton, cancelButton and dialog come from NormalActivity and
                                // are filled by CustomDialog, so they are relabelled and wired
                                // after that call.
                                okButton.setText("和Ta聊天");
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RongIM.getInstance().startPrivateChat(context, friend.getFriend().getId(), friend.getFriend().getNickName());
                                        dialog.dismiss();
                                    }
                                });
                                cancelButton.setText("下次再联系");
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            likeCount++;
                            clickText.setText("已有" + likeCount + "人点击了喜欢Ta");
                            likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
                        } else {
                            isLiked = false;
                            likeImage.setBackgroundResource(R.drawable.user_like_icon);
                            likeCount--;
                            clickText.setText("点击喜欢Ta");
                            likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
                        }
                    } else {
                        // Any other code shows the code and message, and the like state and
                        // counter stay unchanged.
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure leaves the like state untouched.
                stopProcess();
                showCustomToast("操作失败，请稍后重试");

            }

        });

    }

    /*
     * 修改备注名
     */
    private void showDialog(final String title, final int updateType) {

        // Builds the rename dialog from its own layout, with local OK and cancel views rather than
        // the inherited dialog fields.
        View infoView = LayoutInflater.from(context).inflate(R.layout.show_pick_scnice_dialog_layout, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) infoView.findViewById(R.id.edit_text);
        TextView cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
        dialogTitle.setText(title);

        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(infoView);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = editText.getText().toString();
                // Empty input keeps the dialog open and repeats the title as a toast; only
                // non-empty input is sent and closes the dialog.
                if (name == null || "".equals(name)) {
                    ToastUtil.showS(context, title);
                } else {
                    switch (updateType) {
                        // UPDATE_USER is a constant field, so it can serve as a case label; any
                        // other type just closes the dialog.
                        case UPDATE_USER:
                            updateRemarkName(name, friend.getFriend().getId());
                            break;

                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 更改某个好友的备注信息
     */
    private void updateRemarkName(final String name, String friendId) {
        // Sends the new alias with PUT and, on code 200, shows it in the remark row without
        // reloading the profile.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("friendId", friendId);
        params.addQueryStringParameter("alias", name);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/friend/updateAlias", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject obj = new JSONObject(result);
                    // getInt throws when code is missing or not a number; the catch below turns
                    // that, and invalid JSON, into a failure toast.
                    int retCode = obj.getInt("code");
                    if (retCode == 200) {
                        ToastUtil.showS(context, "修改好友备注成功");
                        remark_text.setText(name);
                    } else {
                        ToastUtil.showS(context, "修改好友备注失败：" + retCode);
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "修改好友备注失败：" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(context, "修改好友备注失败:" + s);
            }
        });

    }

    /**
     * Fetches statistics for the given user: login count, warning count and last login time. It
     * sends the viewed user's id as userId, while the other requests send the session user's id
     * there.
     */
    private void getManageUser(String userId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils http = HttpTools.getHttpUtils();

        LogForYJP.log(params);
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/user/manageUser", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getManageUser-->onSuccess-->" + responseInfo.result);
                JSONObject object = null;
                ManageUser manageUser;
                try {
                    object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        manageUser = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), ManageUser.class);
                        // A body that does not parse to a ManageUser leaves all statistics rows as
                        // they are.
                        if (manageUser == null) {
                            return;
                        }
                        tvLoginNum.setText(manageUser.getLoginCount() + "次");
                        // A positive warning count shows the warning badge with the number; zero
                        // or less hides it.
                        int warningCount = manageUser.getWarnCount();
                        if (warningCount > 0) {
                            userWarningText.setVisibility(View.VISIBLE);
                            userWarningText.setText(warningCount + "");
                        } else {
                            userWarningText.setVisibility(View.GONE);
                        }
                        // A missing last-login record or time hides the last-login row.
                        if (manageUser != null && manageUser.getLastLoginInfo() != null
                                && manageUser.getLastLoginInfo().getCreateTime() != null) {
                            tvLastLoginTime.setText(manageUser.getLastLoginInfo().getCreateTime());
                        } else {
                            llLastLoginTime.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Invalid JSON shows a data-error toast; a failed request shows the error and
                    // message as a toast.
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, "getManageUser-->onFailure-->" + error + " " + msg);
                showCustomToast(error + " " + msg);
            }
        });
    }

    /**
     * Loads the viewed user's profile and, on success, builds the whole screen. onCreate, the
     * receiver and addFriend all call it; it shows the progress indicator, which
     * findPersonInfoByUserId stops later on the normal path.
     */
    private void findFriendInfoByUserId(String userId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The session user's id goes as userId and the viewed user's id as lookUserId.
        params.addQueryStringParameter("lookUserId", userId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/user/lookup/findUserDetailAndDbInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "findFriendInfoByUserId-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    if (retCode == 200) {
                        if (obj.has("body")) {
                            // The body is parsed into FindBean; setup runs only when the result
                            // holds both a friendship and its friend record.
                            findBean = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), FindBean.class);
                            if (findBean != null) {
                                if (findBean.getFriendship() != null && findBean.getFriendship().getFriend() != null) {
                                    // friend must be assigned before the three calls, and their
                                    // order matters: initTitle reads findBean, initViews builds
                                    // the adapter from the friend record and binds the views, and
                                    // fillData fills those views and starts the detail request.
                                    friend = findBean.getFriendship();
                                    initTitle();
                                    initViews();
                                    fillData();
                                }
                            } else {
                                // A body that parses to null closes the screen after a not-found
                                // toast.
                                stopProcess();
                                showCustomToast("该用户不存在");
                                finish();
                            }
                        }
                    } else {
                        // A non-200 code only stops the indicator, and the screen stays as it was.
                        stopProcess();
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown during view setup, is logged and only
                    // stops the indicator.
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("查找失败，稍后请重试");
            }
        });
    }

    //查找人详情介绍，通过userID查找，结果用UserLookDetailVo接收并展示
    private void findPersonInfoByUserId(String userId, String type) {
        // Requests the person detail with the session user's id and lookupId, then fills identity,
        // likes, tags and photos from it; it runs after fillData, so all views are bound.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("lookupId", userId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/user/lookup/findPersonById", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    if (retCode == 200) {
                        if (obj.has("body")) {
                            // The body object is kept because isLiked is read straight from it
                            // rather than from the parsed detail.
                            JSONObject body = obj.getJSONObject("body");
                            userlookdetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), UserLookDetailVo.class);
                            if (userlookdetail != null) {
                                showMemberInfos(userlookdetail);
                                userTagVo = userlookdetail.getTagInfo();

                                // getBoolean throws if isLiked is absent; the catch then stops the
                                // indicator, and the rest of this callback, including tags and
                                // photos, is skipped.
                                isLiked = body.getBoolean("isLiked");
                                likeCount = userlookdetail.getUser().getLikeMeCount();
                                // On the user's own profile, the like icon is replaced, its click
                                // handling is removed and the link to the people the user liked is
                                // shown.
                                if (userlookdetail.getUser().getId().equals(AppConstants.TOKENINFO.getUserId())) {
                                    likeImage.setBackgroundResource(R.drawable.special_love);
                                    likeCountText.setText("已有" + likeCount + "人点击了喜欢我");
                                    clickLikeLay.setOnClickListener(null);
                                    likeImage.setOnClickListener(null);
                                    lookWhoILikedText.setVisibility(View.VISIBLE);
                                } else {
                                    // For other users the icon shows the current like state, and
                                    // the prompt reads either the count or the tap hint.
                                    likeImage.setBackgroundResource(isLiked ? R.drawable.user_liked_icon : R.drawable.user_like_icon);
                                    clickLikeLay.setOnClickListener(UserInfoFindActivity.this);
                                    lookWhoILikedText.setVisibility(View.GONE);
                                    if (isLiked) {
                                        clickText.setText("已有" + likeCount + "人点击了喜欢Ta");
                                        likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
                                    } else {
                                        clickText.setText("点击喜欢Ta");
                                        likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
                                    }
                                }


                                // Tags are shown only when the tag info and its list exist; an
                                // empty list still hides the no-tag text and shows an empty tag
                                // view.
                                if (userTagVo != null && (userTagVo.getMyTagList() != null)) {
                                    noTagText.setVisibility(View.GONE);
                                    mTagListView.setVisibility(View.VISIBLE);
                                    showUserTags();
                                } else {
                                    noTagText.setVisibility(View.VISIBLE);
                                    mTagListView.setVisibility(View.GONE);
                                }

                                // Each photo adds the small URL of its first image, and photos
                                // missing any part of that path are skipped. If every entry is
                                // skipped, the strip stays visible but empty.
                                Photo[] data1 = userlookdetail.getPhotos();
                                if (data1 == null || data1.length == 0) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    noPhotoText.setVisibility(View.VISIBLE);
                                } else {
                                    MediaItem item;
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    noPhotoText.setVisibility(View.GONE);
                                    for (Photo item1 : data1) {
                                        if (item1 != null && item1.getImage() != null &&
                                                item1.getImage().size() > 0 &&
                                                item1.getImage().get(0).getSmall() != null) {
                                            item = new MediaItem(1, Uri.parse(item1.getImage().get(0).getSmall().getUrl()));
                                            data.add(item);
                                        }
                                    }
                                    // data is the list the adapter was built with in initViews, so
                                    // notifying the adapter is enough to show the appended items.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // The indicator is stopped for a 200 code whether or not a body was
                        // present.
                        stopProcess();
                    } else {
                        stopProcess();
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
            }
        });

    }

    /**
     * Rebuilds mTags from the tag names and hands them to the tag view. It requires userTagVo and
     * its tag list to be non-null, which the caller checks.
     */
    private void showUserTags() {
        String[] myTags = userTagVo.getMyTagList();
        mTags.clear();
        for (int i = 0; i < myTags.length; i++) {
            Tag tag = new Tag();
            // The index becomes the tag id and picks the background; every tag is marked checked.
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(myTags[i]);
            tag.setTextColorResId(Color.parseColor("#666666"));
            tag.setBackgroundResId(getRandomBackRes(i));
            mTags.add(tag);
        }

        mTagListView.setTags(mTags);
    }

    /**
     * Picks a background by position, not at random: pos % 6 maps 0 to 5 onto tag_bg_1 to
     * tag_bg_6, so pos 13 gives 1 and tag_bg_2. Only a negative pos, whose remainder is negative,
     * keeps the default tag_bg.
     */
    private int getRandomBackRes(int pos) {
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
        }
        return res;
    }

    /**
     * Both handled actions reload the profile for the same userId, which rebuilds the title, views
     * and data.
     */
    private class DeleteFriendBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only these two actions pass the filter set up in registerReceiver.
            if (action.equals(ContactsFragment.DELETE_FRIEND_ACTION)) {
                if (!TextUtils.isEmpty(userId)) {
                    findFriendInfoByUserId(userId);
                }
            } else if (action.equals("action_demo_agree_request")) {
                if (!TextUtils.isEmpty(userId)) {
                    findFriendInfoByUserId(userId);
                }
            }
        }
    }

    /**
     * Sends a friend request, using the nickname-based phrase when the message is empty. Code 200
     * sets the given button to waiting and reloads the profile, so the friendship status and
     * button label come from the server again; codes 10402, 403 and 404 only show toasts, and
     * other codes show nothing.
     */
    private void addFriend(final String friendId, final Button textView, String msg) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("friendId", friendId);
        params.addQueryStringParameter("message", TextUtils.isEmpty(msg) ?
                AppConstants.USERINFO.getNickName() + "请求添加您为好友" : msg);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/friend/create", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject obj = new JSONObject(result);
                    int retCode = obj.getInt("code");
                    if (retCode == 10402) {
                        ToastUtil.showS(context, "已经是好友了");
                    } else if (retCode == 403) {
                        ToastUtil.showS(context, "访问被禁止");
                    } else if (retCode == 404) {
                        ToastUtil.showS(context, "无法网络服务");
                    } else if (retCode == 200) {
                        ToastUtil.showS(context, "请求成功，请等待对方同意");
                        textView.setText("等待验证");
                        // Callers pass the viewed user's id as friendId, so the reload targets the
                        // same profile.
                        findFriendInfoByUserId(friendId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast.
                ToastUtil.showS(context, "发送请求失败");
            }
        });
    }

    // 获取用户身份 信息
    private void getMemberEntity(String userId) {
        // Fetches the identity record for the given user, stores it in the field for its type and
        // shows the true-name row. Type 0 stores a student, 1 staff and 2 alumni, and other types
        // are ignored; the name is filled only when the record is present, and failures are
        // silent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The id passed in is the userId extra, sent here as the userId parameter.
        params.addQueryStringParameter("userId", userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/orgMember/getMemberByUserId",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            int retCode = obj.getInt("code");
                            if (retCode == 200) {
                                if (obj.has("body")) {
                                    UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
                                    switch (userMember.getType()) {
                                        case 0:
                                            ostudent = userMember.getStudentBean();
                                            if (ostudent != null) {
                                                llTrueName_lay.setVisibility(View.VISIBLE);
                                                tv_trueName.setText(ostudent.getName());
                                            } else {
                                                llTrueName_lay.setVisibility(View.VISIBLE);
                                            }

                                            break;
                                        case 1:
                                            oemployee = userMember.getEmployeeBean();
                                            if (oemployee != null) {
                                                llTrueName_lay.setVisibility(View.VISIBLE);
                                                tv_trueName.setText(oemployee.getName());
                                            } else {
                                                llTrueName_lay.setVisibility(View.VISIBLE);
                                            }

                                            break;
                                        case 2:
                                            alumni = userMember.getAlumniInfo();
                                            if (alumni != null) {
                                                llTrueName_lay.setVisibility(View.VISIBLE);
                                                tv_trueName.setText(alumni.getName());
                                            } else {
                                                llTrueName_lay.setVisibility(View.VISIBLE);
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

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * Accepts the viewed user's pending request. Code 200 sets the given button to added without
     * reloading; 10404 uses an AlertView to offer sending a fresh request instead.
     */
    private void AcceptRequestAddFriend(final String friendId, final Button textView) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("friendId", friendId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/friend/accept", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject obj = new JSONObject(result);
                    int retCode = obj.getInt("code");
                    if (retCode == 10403) {
                        ToastUtil.showS(context, "好友请求不存在");
                    } else if (retCode == 403) {
                        ToastUtil.showS(context, "访问被禁止");
                    } else if (retCode == 10404) {
                        new AlertView(null, "好友请求已过期，请主动加对方", "取消", new String[]{"确定"},
                                null, UserInfoFindActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        // Confirming sends a new request with an empty message,
                                        // which addFriend replaces with the default phrase.
                                        addFriend(friendId, textView, "");
                                        break;
                                }
                            }
                        }).show();
                    } else if (retCode == 200) {
                        ToastUtil.showS(context, "对方成功添加您为好友");
                        textView.setText("已添加");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(context, "发送请求失败");
            }
        });
    }

}
