/*
 * Shows one user's profile and lets the viewer act on it: add or accept a friend, open a chat,
 * like them, edit a remark, send a note or open related screens. onCreate takes the target id from
 * the intent's friend object or userId extra and calls findFriendInfoByUserId. Only that call's
 * success replaces the shared friend field and then runs initTitle, initViews and fillData, in
 * that order, because each later step reads views or data set by the one before. fillData starts
 * getManageUser and findPersonInfoByUserId, and initViews may start getMemberEntity; each fills
 * its own part of the screen from its network callback. A receiver registered in onCreate reloads
 * the profile when a friend is deleted or a request is agreed, and onDestroy unregisters it.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AlumniInforActivity;
import com.brabeno.app.activity.Administrator.StudentInforActivity;
import com.brabeno.app.activity.Administrator.TeacherInforActivity;
import com.brabeno.app.activity.Administrator.uqlifemanage.UQLifeManageDetailActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.chatcontacts.ContactsFragment;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ManageUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserLookDetailVo;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.model.VisitUserNumber;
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
 * Profile activity that is also the click listener for every view that registers this, so onClick
 * dispatches on the view id.
 */
public class UserInfoActivity extends NormalActivity implements OnClickListener {
	private RecyclerView mRecyclerView;
	/**
	 * Built fresh in initViews around the data list, with the profile's id and nickname.
	 */
	private MyIDinfoAdapter adapter;
	/**
	 * Value labels for the personal rows; fillData writes each one, and empty values show '未设置'
	 * (not set).
	 */
	private TextView remark_text,birthday,shenfenText,suozaidiText,jiaxiangText,xingzuoText,xuexingText,emailText,mobileText,tv_zodiac;
	private TextView stuTypeText,yuanxiText,zhuanyeText,gradeText,stuSourceText;
	private TextView bumenText,jzg_zhiwuText,jiaoshileixingText,zhuanyefangxiangText,hangyeText,xy_zhiwuText,userLevelText,userWarningText,userLockText,tv_college,qianmingText,tv_trueName;
	private RelativeLayout hideInfoLayout,mobileLayout,shenfen_layout,tag_layout,dynamic_layout, remark_layout;
	private RelativeLayout stuTypeLayout,yuanxiLayout,zhuanyeLayout,gradeLayout,stuSourceLayout;
	private RelativeLayout bumenLayout,jzg_zhiwuLayout,jiaoshileixingLayout,zhuanyefangxiangLayout,hangyeLayout,xy_zhiwuLayout;
	private TextView lookWhoILikedText,likeCountText,editBtn; 
	private RelativeLayout titleLayout;
	private Button add_send_button,send_paper_button;
	private ScrollView scrollview;
	private ImageView iv_sex;
	/**
	 * Identity sections; showMemberInfos makes at most one of them visible, matching memberType 1,
	 * 2 or 3.
	 */
	private LinearLayout studentLayout,employeeLayout,alumniLayout;
	private LinearLayout xingquLayout;
	private TextView clickText;
	private CircleImageView imageView;
	private TextView userNameText,noPhotoText,infosText,noTagText;
	private TextView tvRegisterTime,tvDisableTime,tvLastLoginTime,tvLoginNum; //注册时间,帐号停用时间,上次登录时间,累积登录次数,
	/**
	 * rightButton opens the friend settings screen; the three images show user type, like state
	 * and the identified badge.
	 */
	private ImageView rightButton,userTypeImage,likeImage,userIdentifiedImage;
	private Friend friend;
	private DeleteFriendBroadcastReciver mBroadcastReciver;
	/**
	 * Photo thumbnails shared with the adapter: findPersonInfoByUserId appends to this same list
	 * and then notifies the adapter to redraw.
	 */
	private List<MediaItem> data;
	private UserLookDetailVo userlookdetail = null;   // 成员详情对象
	/**
	 * Set by showMemberInfos; the look-detail click uses memberType - 1, so 1..3 map to cases 0..2
	 * and a visitor value of 0 becomes -1 and reaches the default toast.
	 */
	private int memberType = 0; // 成员类型 0 = 游客 1 = 学生 2 = 教工 3 = 校友
	/**
	 * Member beans filled only by getMemberEntity; they stay null when that call is not made,
	 * fails, or returns another type, and the look-detail click then shows a no-info toast.
	 */
	private OrganStudentBean ostudent = null;
	private OrganEmployeeBean oemployee = null;
	private AlumniInfo alumni = null;
	/**
	 * Tag info taken from the lookup result; showUserTags reads its tag array.
	 */
	private UserTagVo userTagVo = null;
    /**
     * Reused tag list; showUserTags clears and refills it, so calling it again does not duplicate
     * tags.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
	private TagListView mTagListView; 
	private LinearLayout llTags_Lay, llBirthday_Lay, llConstellation_lay,  //标签栏，个人生日, 星座, 
							llBloodType_lay, llHobby_Lay, llPlace_Lay, llTrueName_lay; //血型,兴趣爱好,活动场所所在地， 真实姓名,
	private LinearLayout llRegisterTime,llDisableTime,llLastLoginTime,llLoginNum;//注册时间,帐号停用时间,上次登录时间,累积登录次数,
	private View line_aboveRegTime;
	/**
	 * Id of the profile on screen; onCreate sets it, and the broadcast receiver reuses it to
	 * reload.
	 */
	private String userId;
	/**
	 * Type code passed by the remark item to showDialog; the dialog only calls updateRemarkName
	 * when it receives this value.
	 */
	public final int UPDATE_USER=100;
	//点赞功能
	private LinearLayout click_like_lay;
	/**
	 * Whether the viewer already likes this user; starts from the server's isLiked flag and
	 * changes only after doLike gets a 200 reply, so the next tap picks like or dislike from it.
	 */
	private boolean isLiked;
	/**
	 * Count shown in the like labels; loaded from the server, then moved by one after each
	 * confirmed like or dislike so the labels update without a reload.
	 */
	private int likeCount = 0;
	/**
	 * Result of the lookup-operate permission check; it widens who sees the account rows and is
	 * the only way the phone row is filled.
	 */
	private boolean isSuperman = false;
	/**
	 * Read only by initTitle; fillData still hides the button on the viewer's own profile whatever
	 * this says.
	 */
	private boolean showRight = true;  //是否显示设置按钮
	/**
	 * When true, fillData ignores the other user's hide-profile flag and shows everything.
	 */
	private boolean fromSearch = false; //从校圈搜索界面跳转过来的
	/**
	 * Filled by getManageUser and passed to the settings screen; it stays 0 until that reply
	 * arrives.
	 */
	private int warningCount = 0; //警告次数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_user_info_layout);
		// Registered before any request so reload broadcasts are caught even while the first load
		// is running.
		registerReceiver();
		// The intent may carry a serialized friend, a plain userId, or both. The friend's inner
		// user id is tried first, then the userId extra, then the friend's own user object.
		friend = (Friend) getIntent().getSerializableExtra("friend");
		userId = getIntent().getStringExtra("userId");
		showRight = getIntent().getBooleanExtra("showRight", true);
		fromSearch = getIntent().getBooleanExtra("fromSearch", false);  //搜索进来的
		// The permission is checked once here, and initViews and fillData read the stored result
		// instead of asking again.
		isSuperman = judgePermission(ResourceId.COMMON_LOOKUP_USER_OPERATE); //权威找人
		LogForYJP.i(TAG, "权威找人权限判断: "+isSuperman);
		// Every branch ends in findFriendInfoByUserId; no view is bound or filled here, only in
		// that call's success callback.
		if(friend!=null && friend.getFriend()!=null){
			userId = friend.getFriend().getId();
			findFriendInfoByUserId(userId);
		}else if(!TextUtils.isEmpty(userId)){
			findFriendInfoByUserId(userId);
		}else{
			if(friend.getUser()!=null){
				userId = friend.getUser().getId();
				findFriendInfoByUserId(userId);
			}
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate so it does not outlive the activity.
		if (mBroadcastReciver != null) {
            unregisterReceiver(mBroadcastReciver);
        }
		
	}
	public void registerReceiver(){
		  // Listens for the contacts screen's delete action and the agree-request action; both
		  // lead to the same reload in the receiver.
		  IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction(ContactsFragment.DELETE_FRIEND_ACTION);
		    intentFilter.addAction("action_demo_agree_request");
          // The receiver instance is created once and reused if registerReceiver runs again.
          if (mBroadcastReciver == null) {
        	  mBroadcastReciver = new DeleteFriendBroadcastReciver();
          }
          registerReceiver(mBroadcastReciver, intentFilter);
	}
	 
	private void initTitle(){
		// Sets the title bar by comparing the loaded friend's id with the logged-in user's id, so
		// it must run after findFriendInfoByUserId has replaced friend.
		ImageButton leftButton=(ImageButton) findViewById(R.id.left_button);
		TextView title=(TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		if(this.friend!=null){
			// trim drops whitespace around the server id before comparing; a match labels the
			// title, topics row and tags row as the viewer's own, otherwise as someone else's.
			if(this.friend.getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())){
				title.setText("我的资料");
				setTextMsg(R.id.dynamic, "我的热门话题");
				setTextMsg(R.id.label, "我的标签");
			}else {
				title.setText("Ta的资料");	
				setTextMsg(R.id.dynamic, "Ta的热门话题");
				setTextMsg(R.id.label, "Ta的标签");
			}
		}else{
            title.setText("好友资料");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18f);
		leftButton.setOnClickListener(this);
		rightButton = (ImageView)findViewById(R.id.right_button);
		rightButton.setBackgroundResource(R.drawable.more_user_info);
		// The intent decides whether the more button shows here; fillData may hide it again for
		// the viewer's own profile.
		if(showRight){
			rightButton.setVisibility(View.VISIBLE);
		}else{
			rightButton.setVisibility(View.GONE);
		}
		rightButton.setOnClickListener(this);
	}
	
	private void initViews(){
		// Binds every view and builds the photo adapter from friend's id and nickname, so friend
		// must be set first; fillData then writes into these views.
		editBtn = (TextView) findViewById(R.id.edit_btn);
		editBtn.setOnClickListener(this);
          //获取文本控件
        clickText = (TextView) findViewById(R.id.text_click);
        lookWhoILikedText = (TextView) findViewById(R.id.who_i_liked);
        lookWhoILikedText.setOnClickListener(this);
        click_like_lay = (LinearLayout) findViewById(R.id.click_like_lay);
        likeCountText  = (TextView) findViewById(R.id.user_liked_count);
        imageView = (CircleImageView) findViewById(R.id.profile_image);
        userNameText = (TextView) findViewById(R.id.username_text);
        userLevelText = (TextView) findViewById(R.id.user_level);
        userWarningText = (TextView) findViewById(R.id.user_warning);
        userLockText = (TextView) findViewById(R.id.user_lock);
        userTypeImage = (ImageView) findViewById(R.id.user_usertype);
        likeImage = (ImageView) findViewById(R.id.user_like_ico);
        likeImage.setOnClickListener(this);
        userIdentifiedImage = (ImageView)findViewById(R.id.user_identified);
        infosText  = (TextView) findViewById(R.id.infos_text);
        tvRegisterTime = (TextView) findViewById(R.id.tv_register_time);
        tvDisableTime = (TextView) findViewById(R.id.tv_disable_time);
        tvLastLoginTime = (TextView) findViewById(R.id.tv_last_login_time);
        tvLoginNum = (TextView) findViewById(R.id.tv_login_num);    
        llRegisterTime = (LinearLayout) findViewById(R.id.ll_register_time);
        llDisableTime = (LinearLayout) findViewById(R.id.ll_disable_time);
        llLastLoginTime = (LinearLayout) findViewById(R.id.ll_last_login_time);
        llLoginNum = (LinearLayout) findViewById(R.id.ll_login_num);
        llLoginNum.setOnClickListener(this);
        line_aboveRegTime =  findViewById(R.id.line_above_regtime);
        
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Horizontal orientation makes the photo row scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        noPhotoText  = (TextView) findViewById(R.id.text_no_photo);
        mRecyclerView.setLayoutManager(layoutManager);
        // A new list on each call, so a reload starts the photo row empty before
        // findPersonInfoByUserId refills it.
        data = new ArrayList<>();
		adapter = new MyIDinfoAdapter(this, data, friend.getFriend().getId(), friend.getFriend().getNickName());
		mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        //标签	
        mTagListView = (TagListView) findViewById(R.id.tagview);
        noTagText = (TextView) findViewById(R.id.text_no_tag);
        tag_layout = (RelativeLayout) findViewById(R.id.rl_label);
        tag_layout.setOnClickListener(this);
        dynamic_layout = (RelativeLayout) findViewById(R.id.rl_dynamic);
        dynamic_layout.setOnClickListener(this);
        //签名
        qianmingText = (TextView) findViewById(R.id.qianming_text);
        remark_layout = (RelativeLayout) findViewById(R.id.friend_remark_layout);
        remark_text =  (TextView) findViewById(R.id.remark_text);
        shenfen_layout = (RelativeLayout) findViewById(R.id.shenfen_layout);
        shenfenText = (TextView) findViewById(R.id.shenfen_value);
        suozaidiText = (TextView) findViewById(R.id.suozaidi_value);
        jiaxiangText = (TextView) findViewById(R.id.jiaxiang_value);
        birthday = (TextView) findViewById(R.id.birthday_value);
        xingzuoText = (TextView) findViewById(R.id.xingzuo_value);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
        xuexingText = (TextView) findViewById(R.id.xuexing_value);
        xingquLayout = (LinearLayout) findViewById(R.id.xingquaihao_value_layout);
        emailText = (TextView) findViewById(R.id.youxiang_value);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
        mobileText = (TextView) findViewById(R.id.mobile_value);
        studentLayout = (LinearLayout) findViewById(R.id.student_lay);
        employeeLayout = (LinearLayout) findViewById(R.id.employee_lay);
        alumniLayout = (LinearLayout) findViewById(R.id.alumni_lay);
        stuTypeLayout = (RelativeLayout) findViewById(R.id.stu_type_layout);
        stuTypeText = (TextView) findViewById(R.id.stu_type_value);
        yuanxiLayout = (RelativeLayout) findViewById(R.id.yuanxi_layout);
        yuanxiText = (TextView) findViewById(R.id.yuanxi_value);
        zhuanyeLayout = (RelativeLayout) findViewById(R.id.zhuanye_layout);
        zhuanyeText = (TextView) findViewById(R.id.zhuanye_name_value);
        gradeLayout = (RelativeLayout) findViewById(R.id.grade_layout);
        gradeText = (TextView) findViewById(R.id.grade_value);
        stuSourceLayout = (RelativeLayout) findViewById(R.id.stu_source_layout);
        stuSourceText = (TextView) findViewById(R.id.stu_source_value);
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
        hideInfoLayout = (RelativeLayout) findViewById(R.id.user_info_hide_lay);
        titleLayout = (RelativeLayout) findViewById(R.id.user_info_title);
        scrollview = (ScrollView) findViewById(R.id.scrollView);
        // buttonsLayout is declared further down but must be bound here, because fillData may hide
        // it.
        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
        //有权限的管理员或本人才显示账号管理信息
        if(isSuperman ||AppConstants.isAdmin == 2 || (AppConstants.isAdmin == 1 && friend.getFriend().getCollegeId().equals(
        		AppConstants.USERINFO.getCollegeId())) || 
        		friend.getFriend().getId().equals(AppConstants.TOKENINFO.getUserId())){
			// Account rows show for viewers with the lookup permission, for isAdmin level 2, for
			// isAdmin level 1 when both users share a college id, and for the user viewing their
			// own profile. Only this path loads the member record for the real-name and student
			// rows. The disable-time row stays hidden in both branches.
			getMemberEntity(userId);
			llRegisterTime.setVisibility(View.VISIBLE);
			llDisableTime.setVisibility(View.GONE);
			llLastLoginTime.setVisibility(View.VISIBLE);
			llLoginNum.setVisibility(View.VISIBLE);
			line_aboveRegTime.setVisibility(View.VISIBLE);
		} else{
			// Every other viewer sees none of the account rows and no member record is requested.
			llRegisterTime.setVisibility(View.GONE);
			llDisableTime.setVisibility(View.GONE);
			llLastLoginTime.setVisibility(View.GONE);
			llLoginNum.setVisibility(View.GONE);
			line_aboveRegTime.setVisibility(View.GONE);
		}
        imageView.setOnClickListener(this);
	}
	
	/**
	 * Bottom bar of action buttons; fillData hides it together with the rest of the profile when
	 * the other user hides their information.
	 */
	private LinearLayout buttonsLayout;
	/**
	 * Fills the views from friend.getFriend() and starts the two follow-up loads; it needs
	 * initViews to have run and the inner user to be non-null.
	 */
	private void fillData(){
		// On the viewer's own profile the add/chat and more buttons disappear and the edit button
		// appears.
		if(friend.getFriend().getId().equals(AppConstants.TOKENINFO.getUserId())){
			add_send_button.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);
		}
		
		// Skipped when the screen came from search or the viewer is isAdmin level 2. Otherwise a
		// true isDisplayInfoForPost flag shows only the hide layout, and fillData starts neither
		// follow-up request.
		if(!fromSearch && AppConstants.isAdmin!=2 && friend.getFriend().isDisplayInfoForPost()){
			//若对方设置不让他人查看其全部资料，则仅显示头像和昵称
			hideInfoLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			scrollview.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.GONE);
			// The spinner is stopped here because findPersonInfoByUserId, which normally stops it,
			// is not called on this path.
			stopProcess();
		}else{
		String profileUrl = friend.getFriend().getSmallPortrait();
		// The portrait loads asynchronously with the app's shared portrait display options.
		ImageLoader.getInstance().displayImage(profileUrl, imageView,App.getPortraitImageLoaderDisplayOpition());
		String userName = friend.getFriend().getNickName();
		// A null nickname or null level shows '未设置' instead of the text "null".
		userNameText.setText(userName == null?"未设置":userName);
		Integer userLevel = friend.getFriend().getLevel();
		userLevelText.setText(userLevel == null?"未设置":userLevel+"");
		//注册时间
		if(TextUtils.isEmpty(friend.getFriend().getCreateTime())){
			// An empty create time hides the register row even when initViews made it visible.
			llRegisterTime.setVisibility(View.GONE);
		}else{
			tvRegisterTime.setText(friend.getFriend().getCreateTime());
		}
		//登录次数、警告次数、上次登录时间
		getManageUser(friend.getFriend().getId());
		// Status 2 shows the lock label; any other value hides it.
		int lockStatus = this.friend.getFriend().getStatus();
		if(lockStatus == 2 ){
			userLockText.setVisibility(View.VISIBLE);
		}else{
			userLockText.setVisibility(View.GONE);
		}
		// Only an auth status of exactly 3 shows the identified badge; null is checked first so
		// the Integer is never unboxed when null.
		if (friend.getFriend().getAuthStatus()!=null&&friend.getFriend().getAuthStatus()== 3) {//已认证
			userIdentifiedImage.setVisibility(View.VISIBLE);
		}else{
			userIdentifiedImage.setVisibility(View.GONE);
		}
		String qianming = friend.getFriend().getDescription();
		if(!TextUtils.isEmpty(qianming)){
			qianmingText.setText(qianming);
		}else{
			qianmingText.setText("未设置");
		}
		// A non-empty friendId means a friend record exists, so the remark row shows the alias, or
		// blank when the alias is null.
		if(friend.getFriendId() != null && !"".equals(friend.getFriendId())){
			remark_layout.setVisibility(View.VISIBLE);
		    remark_text.setText(friend.getAlias()==null?"":friend.getAlias());
		}else{
			remark_layout.setVisibility(View.GONE);
			remark_text.setText("");
		}
		//  性别|年龄|身高|情感状态|学校
		String infos = "";
		// infos builds the summary line piece by piece, each piece ending in '|', with the college
		// name appended last without one. For example, a female user aged 20 and 165 tall gives
		// '女|20岁|165cm|' followed by the college name.
		if(this.friend.getFriend().getSex()!=null){
			// sex is parsed from its string form; 1 is treated as female and any other value as
			// male.
			int sex = Integer.parseInt(this.friend.getFriend().getSex().toString());
			if(sex == 1){
				infos = infos+"女|";
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
			}else{
				infos = infos+"男|";
				iv_sex.setBackgroundResource(R.drawable.sexmale);
			}
		}
		// An age of 0 or less, as computed from the birthday string, is left out of the summary.
		int age = getAgeByBirthday(this.friend.getFriend().getBirthday());
		if(age>0){
			infos = infos + age + "岁|";
		}
		String height = this.friend.getFriend().getHeight();
		if(!TextUtils.isEmpty(height)){
			infos = infos + height+"cm|";
		}
		// Null or 0 relationship status is skipped; other codes go through transValue with
		// category 3 to get the display text.
		if(this.friend.getFriend().getRelationshipStatus()!=null
				&&this.friend.getFriend().getRelationshipStatus()!=0){
			infos = infos+transValue(3,this.friend.getFriend().getRelationshipStatus()+"")+"|";
		}
		
		// The college name is looked up from the college id and used both at the end of the
		// summary and in the college label.
		String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, this.friend.getFriend().getCollegeId());
		 infos = infos+schoolNameValue;
		 tv_college.setText(schoolNameValue);
		 infosText.setText(infos);
		 String suozaidivalue = this.friend.getFriend().getProvince();
		 if(!TextUtils.isEmpty(suozaidivalue)){
				suozaidiText.setText(suozaidivalue);
			}else{
				suozaidiText.setText("未设置");
			}
		 String jiaxiangValue = this.friend.getFriend().getHomeAddress();
		 if(!TextUtils.isEmpty(jiaxiangValue)){
			 jiaxiangText.setText(jiaxiangValue);
		 }else{
			 jiaxiangText.setText("未设置");
		 }
		 String birthdayvalue = this.friend.getFriend().getBirthday();
		 if(!TextUtils.isEmpty(birthdayvalue)){
			 birthday.setText(birthdayvalue);
		 }else{
			 birthday.setText("未设置");
		 }
		 //星座
		 if(this.friend.getFriend().getConstellation()!=null && this.friend.getFriend().getConstellation()!=0){
			 // Constellation, zodiac and blood type are stored as codes. This transValue overload
			 // maps a code through a pair of resource arrays (names and codes) and writes the name
			 // into the given view. A code of 0 or null means not set.
			 String xingzuoValue = ""+this.friend.getFriend().getConstellation();
			 transValue(R.array.constellation_item,R.array.constellation_code,xingzuoText,xingzuoValue);
		 }else{
			 xingzuoText.setText("未设置");
		 }
		 //生肖属相
		 if(this.friend.getFriend().getZodiac()!=null&&!this.friend.getFriend().getZodiac().equals("")){
			// Zodiac is checked for null and an empty string rather than 0, then mapped through
			// the zodiac arrays.
			String zodiac = ""+this.friend.getFriend().getZodiac();
			transValue(R.array.zodiac_item,R.array.zodiac_code,tv_zodiac,zodiac);
		 }else{
			tv_zodiac.setText("未设置");
		 }
		//血型
		 if(this.friend.getFriend().getBloodType()!=null && this.friend.getFriend().getBloodType()!=0){
			// Blood type uses the same code-to-name mapping with the blood arrays.
			String xuexingValue = ""+this.friend.getFriend().getBloodType();
			transValue(R.array.blood_item,R.array.blood_code,xuexingText,xuexingValue);
		 }else{
			 xuexingText.setText("未设置");
		 }
		String xingquaihao = this.friend.getFriend().getInterest();
		// Cleared first so a reload does not stack a second set of hobby buttons.
		xingquLayout.removeAllViews();
		if(xingquaihao!=null&&!"".equals(xingquaihao)){
			// Interests are comma-separated; 'music,run,chess' gives three buttons, where the
			// first two get their own backgrounds and every later one gets the third.
			String[] xingquArray = xingquaihao.split(",");
			for(int i = 0;i<xingquArray.length;i++){
				Button iv = new Button(this);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(params);
				iv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
				iv.setPadding(20, 5, 20, 3);
				iv.setText(xingquArray[i]);
				iv.setSingleLine(true);
				if(i==0){
					iv.setBackgroundResource(R.drawable.hobby_1);
				}else if(i==1){
					iv.setBackgroundResource(R.drawable.hobby_2);
				}else{
					iv.setBackgroundResource(R.drawable.hobby_3);
				}
				xingquLayout.addView(iv);
			}
		}else{
			// With no interests, a single grey '未设置' label is added at position 0.
			TextView tv = new TextView(this);
			tv.setText("未设置");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setTextColor(Color.parseColor("#666666"));
			xingquLayout.addView(tv, 0);
		}
		String emailValue = this.friend.getFriend().getEmail();
		if(!TextUtils.isEmpty(emailValue)){
			emailText.setText(emailValue);
		}else{
			emailText.setText("未设置");
		}
		// The phone row is filled and made clickable only for viewers with the lookup permission;
		// a missing number hides it, and for everyone else it keeps its layout default.
		if(isSuperman){
			String mobileNum = this.friend.getFriend().getPhone();
			if(!TextUtils.isEmpty(mobileNum)){
				mobileText.setText(mobileNum);
				mobileLayout.setOnClickListener(this);
				mobileLayout.setVisibility(View.VISIBLE);
			}else{
				mobileLayout.setVisibility(View.GONE);
			}
		}
		// The label comes from the relationship code, and the add_friend_or_chat click acts on the
		// same codes. Codes 0, 6, 7 and any unlisted code all read as adding a friend.
		switch (friend.isStatus()) {
		case 0://没进行任何操作
			add_send_button.setText("添加好友");
			break;
		case 1://双方是好友
			add_send_button.setText("发送消息");
			
			break;
		case 2://查找到的是添加自己的请求
			add_send_button.setText("同  意");
			
			break;
		case 3://发送请求等待验证
			add_send_button.setText("等待验证");
			break;
		case 6://发送被拒绝
			add_send_button.setText("添加好友");
			break;
		case 7://请求过期
			add_send_button.setText("添加好友");
			
			break;
		default:
			add_send_button.setText("添加好友");
			break;
		}
		
		// The last step: the person lookup fills identity, likes, tags and photos, and stops the
		// spinner on a 200 reply.
		int userType = this.friend.getFriend().getUserType();
		findPersonInfoByUserId(this.friend.getFriend().getId(), userType+"");
		
		}
	}
	
	/**
	 * 根据认证身份填充内容 
	 * @param userlookdetail  存入了该用户的各个身份
	 */
	private void showMemberInfos(UserLookDetailVo userlookdetail){
		// memberType is kept for the look-detail click. Case 0 hides the real-name and identity
		// rows; cases 1 to 3 show an identity icon, label and section; any other value changes
		// nothing.
		memberType = userlookdetail.getMemberType();
		switch(memberType){
			case 0: // 游客
				llTrueName_lay.setVisibility(View.GONE);
				shenfen_layout.setVisibility(View.GONE);
				break;
			case 1: // 学生
				userTypeImage.setVisibility(View.VISIBLE);
				userTypeImage.setBackgroundResource(R.drawable.user_student);
				shenfenText.setText("学生");
				studentLayout.setVisibility(View.VISIBLE);
				break;
			case 2: // 教工
				userTypeImage.setVisibility(View.VISIBLE);
				userTypeImage.setBackgroundResource(R.drawable.user_employee);
				shenfenText.setText("教工");
				employeeLayout.setVisibility(View.VISIBLE);
				// Employee data arrives as a generic map from JSON, so fields are read by key; a
				// missing key leaves its string empty and the matching row is hidden.
				Map emp = (Map) userlookdetail.getMemberInfo();
				Map org = new HashMap();
				String bumen = "";
				String zhiwu = "";
				String leixing = "";
				String fangxiang = "";
				if (emp != null) {
					if(emp.containsKey("organization")){
						// When 'organization' maps to null, org becomes null and the check below
						// leaves the department empty.
						org = (Map) emp.get("organization");
					}
					if(org != null){
						if(org.containsKey("name")){
							bumen = org.get("name").toString();
						}
					}
					if(emp.containsKey("jobTitle")){
						zhiwu = emp.get("jobTitle").toString();
					}
					if(emp.containsKey("employeeTitle")){
						leixing = emp.get("employeeTitle").toString();
					}
					if(emp.containsKey("professionalEmphasis")){
						fangxiang = emp.get("professionalEmphasis").toString();
					}
				}
				if (TextUtils.isEmpty(bumen))
					bumenLayout.setVisibility(View.GONE);
				else
					bumenText.setText(bumen);
				if (TextUtils.isEmpty(zhiwu))
					jzg_zhiwuLayout.setVisibility(View.GONE);
				else
					jzg_zhiwuText.setText(zhiwu);
				// The employee title is shown through transValue with category 29, not as raw
				// text.
				if (TextUtils.isEmpty(leixing))
					jiaoshileixingLayout.setVisibility(View.GONE);
				else
					transValue(29,jiaoshileixingText, leixing);
				if (TextUtils.isEmpty(fangxiang))
					zhuanyefangxiangLayout.setVisibility(View.GONE);
				else zhuanyefangxiangText.setText(fangxiang);
				break;
			case 3: // 校友
				userTypeImage.setVisibility(View.VISIBLE);
				userTypeImage.setBackgroundResource(R.drawable.user_alumni);
				shenfenText.setText("校友");
				alumniLayout.setVisibility(View.VISIBLE);
				// Alumni data is cast to the JSON library's LinkedTreeMap, so this relies on the
				// deserializer producing that map type. This local shadows the alumni field, which
				// is left unchanged here. The industry and program keys fill the two rows.
				LinkedTreeMap alumni = (LinkedTreeMap) userlookdetail.getMemberInfo();
				String hangye = "";
				String xy_zhiwu = "";
				if (alumni != null) {
					if(alumni.containsKey("industry")){
						hangye = alumni.get("industry").toString();
					}
					if(alumni.containsKey("program")){
						xy_zhiwu = alumni.get("program").toString();
					}
				}
				if (TextUtils.isEmpty(hangye))
					hangyeLayout.setVisibility(View.GONE);
				else
					hangyeText.setText(hangye);
				if (TextUtils.isEmpty(xy_zhiwu))
					xy_zhiwuLayout.setVisibility(View.GONE);
				else
					xy_zhiwuText.setText(xy_zhiwu);
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Most cases read friend, so clicks only make sense after findFriendInfoByUserId has
		// loaded it.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;

		case R.id.edit_btn://编辑按钮
			// Opens the profile editor and finishes this screen, so going back from the editor
			// does not return here.
			startActivity(new Intent(context,MyIDInfoActivity.class));
			finish();
			break;
		
		case R.id.profile_image:
			// Only a non-null large portrait URL opens the full-size photo viewer.
			if(friend.getFriend() != null && friend.getFriend().getLargePortrait() != null){
				Uri uri = Uri.parse(friend.getFriend().getLargePortrait());
		        Intent pintent = new Intent(context,PhotoActivity.class);
		        pintent.putExtra("photo",uri);
		        startActivity(pintent);
			}
			break;
		case R.id.right_button:
			Intent intent1 = new Intent(this,SettingFriendInfoActivity.class);
			// Uses the friend record id when there is one and falls back to the user id; isFriend
			// is true only for status 1.
			String friendId = friend.getFriendId();
			if (TextUtils.isEmpty(friendId)) {
				friendId = friend.getFriend().getId();
			}
			intent1.putExtra("friendId", friendId);
			intent1.putExtra("friendName", friend.getFriend().getNickName()==null?"":friend.getFriend().getNickName());
			intent1.putExtra("warningCount", warningCount);
			intent1.putExtra("isFriend", friend.getStatus() == 1 ? true : false);
			startActivity(intent1);
			break;
		case R.id.ll_login_num:
			// Copies the target's summary into a VisitUserNumber for the management detail screen,
			// which opens on tab 0; the user's college object must be non-null here.
			VisitUserNumber visitUserNumber = new VisitUserNumber();
			visitUserNumber.setUserId(friend.getFriend().getId());
			visitUserNumber.setAuthStatus(friend.getFriend().getAuthStatus());
			visitUserNumber.setCollegeId(friend.getFriend().getCollegeId());
			visitUserNumber.setCollegeName(friend.getFriend().getCollege().getXxmc());
			visitUserNumber.setNickName(friend.getFriend().getNickName());
			visitUserNumber.setSmallPortrait(friend.getFriend().getSmallPortrait());
			
	        Intent countintent = new Intent(context, UQLifeManageDetailActivity.class);
	        countintent.putExtra("obj", visitUserNumber);
	        countintent.putExtra("tab", 0);
	        startActivity(countintent);
			//跳去登录次数
			break;
		case R.id.friend_remark_layout:
			//好友备注
			showDialog("请填写新的昵称",UPDATE_USER);
			
			break;
		case R.id.mobile_layout:
			//拨打电话
	   	    Intent dialintent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobileText.getText().toString()));
	   	  dialintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置开启方式
	   	   startActivity(dialintent);
	   	   break;
		case R.id.look_detail_button:
			//查看详细信息
			switch(memberType-1){
				case 0:  // 学生
					if(ostudent != null){
						Intent sintent = new Intent(context, StudentInforActivity.class);
						sintent.putExtra("collegeId", ostudent.getCollegeId());
						sintent.putExtra("OrganStudentBean", ostudent);
						startActivity(sintent);
					}else{
						showCustomToast("没有该成员信息");
					}
					break;
				case 1:  // 教工
					if(oemployee != null){
						Intent eintent = new Intent(context, TeacherInforActivity.class);
						eintent.putExtra("collegeId", oemployee.getCollegeId());
						eintent.putExtra("OrganEmployeeBean", oemployee);
						startActivity(eintent);
					}else{
						showCustomToast("没有该成员信息");
					}
					break;
				case 2:  // 校友
					if(alumni != null){
						Intent aintent = new Intent(context,AlumniInforActivity.class);
						aintent.putExtra("collegeId", alumni.getCollegeId());
						aintent.putExtra("AlumniInfo", alumni);
						startActivity(aintent);
					}else{
						showCustomToast("没有该成员信息");
					}
					break;
				default:
					showCustomToast("没有该成员信息");
			}			
			break;
		// Not liked sends a like and liked sends a dislike; isLiked changes only after the server
		// replies with 200.
		case R.id.user_like_ico:
			//点赞操作
			if(!isLiked)	doLike (true);
			else doLike (false);
			break;
		case R.id.who_i_liked:
			//查看我喜欢的人
			startActivity(new Intent(context, MyLikedPeopleListActivity.class));
			break;
		case R.id.rl_label:
			//自己的：进入标签编辑界面
			//别人的：进入标签详情页面
			Intent tagIntent = new Intent(context, TagsDetailActivity.class);
			// isMine is added only for the viewer's own id; the tags screen gets the user id
			// either way.
			if (this.friend.getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())) {
				tagIntent.putExtra("isMine", true);
			}
			tagIntent.putExtra("userId", friend.getFriend().getId());
			startActivity(tagIntent);
			break;
		case R.id.rl_dynamic:
			// Own topics open the image-show screen with tag 1 and no user; anyone else's open it
			// with tag 2 and a User carrying only the id.
			if(this.friend.getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())){
				//校圈我的界面
				Intent intent2 = new Intent(this,CustomImageShowDetailActivity.class);
				intent2.putExtra("ImageConstants", 11);
				intent2.putExtra("tag", 1);
			    startActivity(intent2);
			}else{
				String id = null;
				// Falls back to friendId when the inner user or its id is missing; a null id ends
				// with a toast and opens nothing.
				if (friend.getFriend() !=null && friend.getFriend().getId() != null) {
					id = friend.getFriend().getId();
				}else {
					id = friend.getFriendId();
				}
				if (id == null) {
					showCustomToast("用户id为空");
					break;
				}
				//别人的个人信息：跳转到动态、话题、评论校圈界面 CustomImageShowDetailActivity ImageConstants=11 
				Intent intent2 = new Intent(this,CustomImageShowDetailActivity.class);
				intent2.putExtra("ImageConstants", 11);
				User user = new User();
				user.setId(id);
				intent2.putExtra("user", user);
				intent2.putExtra("tag", 2);
				startActivity(intent2);
				
			}
			break;
		case R.id.add_friend_or_chat://添加好友按钮
			// Acts on the codes that set the label: 0, 5 and 6 ask for a message and send a
			// request, 1 opens a private chat, 2 accepts their request, 3 only asks the viewer to
			// wait, and 7 confirms before resending. Any other code does nothing.
			switch (friend.isStatus()) {
			case 0:
			case 6://发送被拒绝
			case 5:
				// The input is prefilled with the viewer's nickname plus the default request line;
				// confirming sends it through addFriend and closes the dialog.
				SimpleInputDialog(context,"验证信息\n对方需要你填写验证信息", 
						AppConstants.USERINFO.getNickName()+"请求添加您为好友", "",  new OnDialogClick() {
					
					@Override
					public void onClick(String msg) {
						addFriend(friend.getFriend().getId(),add_send_button, msg);
						dialog.dismiss();
					}
				},-1);
				// The cancel listener is attached to the shared cancelButton after the dialog is
				// built, so it must come after the SimpleInputDialog call.
				cancelButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			case 1://双方是好友
				RongIM.getInstance().startPrivateChat(context, friend.getFriend().getId(),friend.getFriend().getNickName());
				break;
			case 2://查找到的是添加自己的请求
				AcceptRequestAddFriend(friend.getFriend().getId(), add_send_button);
				break;
			case 3://发送请求等待验证
				ToastUtil.showS(context, "请耐心等待对方验证");
				break;
			case 7://请求过期
					// Only position 0, the first entry of the others array, resends the request
					// with the default message.
					new AlertView("申请加好友",
							"确定要重新申请加对方为好友吗？",
							"放弃", new String[]{"确定"}, null,
							this, AlertView.Style.Alert,
							new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									switch (position) {
									case 0:
										addFriend(friend.getFriend().getId(),add_send_button, AppConstants.USERINFO.getNickName()+"请求添加您为好友");
										break;
									}
								}
							}).show();
					break;
				default:
					
			}
			break;
			case R.id.send_paper_button:
				//发送小纸条
			Intent paperIntent = new Intent(this,PaperSendActivity.class);
			paperIntent.putExtra("friendId", friend.getFriend().getId());
			paperIntent.putExtra("nickName", friend.getFriend().getNickName());
			startActivity(paperIntent);
			break;
		default:
			break;
		}

	}
	/**
	 * 点赞操作
	 * @param islike
	 */
	private void doLike(final boolean islike) {
		// Sends the like or dislike as POST query parameters. On code 200 it updates isLiked, the
		// icon, likeCount and both labels; any other code shows the server code and message.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("likeUserId",friend.getFriend().getId());
		params.setHeader("Content-Type", "application/json");
		String webApi;
		// The endpoint path alone decides the action; both requests carry the same parameters.
		if(islike)
			//喜欢
			webApi = "http://server.example:8080/api/social/user/lookup/like";
		else 
			//取消喜欢
			webApi = "http://server.example:8080/api/social/user/lookup/like/dislike";
		http.send(HttpMethod.POST, webApi, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
				Log.d("Info", "act do like***"+islike+responseInfo.result);
				try{
					JSONObject obj = new JSONObject(responseInfo.result);					
					Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						if(islike){
							isLiked = true;
							likeImage.setBackgroundResource(R.drawable.user_liked_icon);
							// A true body means the like was mutual and the server has already
							// made both users friends.
							boolean resCode = obj.optBoolean("body");//为true时双方互相喜欢，已自动成为好友
							if(resCode){
								// After CustomDialog builds the shared dialog, its buttons are
								// relabelled: ok opens a private chat, cancel just dismisses.
								CustomDialog(context, "请确认", "恭喜您，您喜欢的人【" + friend.getFriend().getNickName() + "】，也点击过喜欢您噢，你们现在已经自动成为好友啦，可以和Ta开始聊天啦~", 0);
								okButton.setText("和Ta聊天");
								okButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										RongIM.getInstance().startPrivateChat(context, friend.getFriend().getId(),friend.getFriend().getNickName());
										dialog.dismiss(); 
									}
								});
								cancelButton.setText("下次再联系");
								cancelButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
							}
							// The counter moves locally by one; for example 4 becomes 5, and both
							// labels read '已有5人点击了喜欢Ta'.
							likeCount++;
							clickText.setText("已有" + (likeCount) + "人点击了喜欢Ta");
							likeCountText.setText("已有" + (likeCount) + "人点击了喜欢Ta");
						}	
						else {
							// After a dislike, clickText goes back to the plain prompt while
							// likeCountText shows the lowered count.
							isLiked = false;
							likeImage.setBackgroundResource(R.drawable.user_like_icon);
							likeCount--;
							clickText.setText("点击喜欢Ta");
							likeCountText.setText("已有" + (likeCount) + "人点击了喜欢Ta");
						}
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				}catch(JSONException e){
					// A reply that is not JSON is only logged, and the UI keeps its previous
					// state.
					e.printStackTrace();
				}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure isLiked and the count stay as they were, so tapping
						// again repeats the same action.
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}
	
	
	
	private void showDialog(final String title,final int updateType){
		// Builds its own dialog with its own title, input and buttons; these locals shadow the
		// same-named shared fields, so the shared dialog is not touched.
		final View infoView = LayoutInflater.from(context).inflate(R.layout.show_pick_scnice_dialog_layout, null);
		final TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
		final EditText editText = (EditText) infoView.findViewById(R.id.edit_text);
		final TextView cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
		final TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
		dialogTitle.setText(title);
		
		final Dialog dialog = new Dialog(context,R.style.MyDialogStyle);
		dialog.setContentView(infoView);
		dialog.show();
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input shows the title again as a toast, and more than 30 characters is
				// refused. Otherwise the dialog closes right away, without waiting for the server.
				final String name = editText.getText().toString();
				if(name == null || "".equals(name)){
					 ToastUtil.showS(context,title);
				}else if(name.length()>30){
					 ToastUtil.showS(context,"备注不能超过30个字");
				}else{
					if(UPDATE_USER==updateType){
						// Sends the friend record id, not the user id.
						updateRemarkName(name, friend.getFriendId());
					}
					dialog.dismiss();
				}
			}
		});
		
	}
	private void updateRemarkName(final String name,String friendId) {
		// PUTs the new alias. Only code 200 updates remark_text, so the label stays as it was on
		// any failure. getInt throws when 'code' is missing, which ends in the catch toast.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		params.addQueryStringParameter("alias", name);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.PUT,"http://server.example:8080/api/social/friend/updateAlias", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject jsonobj = new JSONObject(result);
					int retCode = jsonobj.getInt("code");
					if (retCode == 200) {
						ToastUtil.showS(context, "修改好友备注成功");
						remark_text.setText(name);
					}else{
						ToastUtil.showS(context, "修改好友备注失败："+retCode);
					}
				} catch (Exception e) {
					ToastUtil.showS(context, "修改好友备注失败："+e.getMessage());
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(context,"修改好友备注失败:"+s);
			}
		});
	}
	private void getManageUser(String userId) {
		// Loads login count, warning count and last login for the given user; the body is parsed
		// into ManageUser only on code 200.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils http = HttpTools.getHttpUtils();
		
		LogForYJP.log(params);
		http.send(HttpMethod.GET, "http://server.example:8080/api/social/user/manageUser", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getManageUser-->onSuccess-->"+responseInfo.result);
						JSONObject object;
						try {
							object = new JSONObject(responseInfo.result);
							if(object.optInt("code") == 200){
								// The login count is shown with a '次' suffix, for example 12
								// becomes '12次'.
								ManageUser manageUser = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), ManageUser.class);
								tvLoginNum.setText(manageUser.getLoginCount()+"次");
								// warningCount is kept for the settings screen; a positive count
								// shows as a badge and 0 hides it.
								warningCount = manageUser.getWarnCount();
								if(warningCount>0){
									userWarningText.setVisibility(View.VISIBLE);
									userWarningText.setText(warningCount+"");
								}else{
									userWarningText.setVisibility(View.GONE);
								}
								// A missing last-login record or time hides the last-login row.
								if(manageUser!=null && manageUser.getLastLoginInfo()!=null 
										&& manageUser.getLastLoginInfo().getCreateTime()!=null){
									tvLastLoginTime.setText(manageUser.getLastLoginInfo().getCreateTime());
								}else{
									llLastLoginTime.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							// Malformed JSON shows a data-error toast and leaves the rows as
							// initViews set them.
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "getManageUser-->onFailure-->"+error+" "+msg);
						showCustomToast(error+" "+msg);
					}
				});
	
		
	}
	private void findFriendInfoByUserId(String userId){
		// Shows the spinner and fetches the friend detail for the given id. It is the only place
		// that runs initTitle, initViews and fillData, and it runs again after a sent friend
		// request and on each receiver broadcast.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",userId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, "http://server.example:8080/api/social/friend/getFriendDetail", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The raw reply is logged before parsing.
				LogForYJP.i(TAG, "findFriendInfoByUserId-->onSuccess: "+responseInfo.result);
			try {
				JSONObject obj = new JSONObject(responseInfo.result);
				if (obj.getInt("code") == 200) {
					if (obj.has("body")) {
						// Replaces the shared friend field, which every later read uses. A null
						// parse closes the screen with a not-found toast.
						friend = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), Friend.class);
						if(friend!=null){
							initTitle();
							initViews();
							fillData();
						}else{
							stopProcess();
							showCustomToast("该用户不存在");
							finish();
						}
					}
				}else{
					// A non-200 code only stops the spinner and leaves the screen as it was.
					stopProcess();
				}
			} catch (Exception e) {
				// Any exception, including one thrown inside initViews or fillData, only stops the
				// spinner.
				stopProcess();
				e.printStackTrace();
			}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure stops the spinner and asks the viewer to retry later.
				stopProcess();
				showCustomToast("查找失败，稍后请重试");
			}
		});
	}
	
		/**
		 * 获取用户个人信息
		 */
		private void findPersonInfoByUserId(String userId,String type){
			// Fetches the lookup view of the target: member identity, tags, like state and count,
			// and photos. lookupId is the target and userId is the viewer.
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("lookupId",userId);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpMethod.GET, "http://server.example:8080/api/social/user/lookup/findPersonById", params, new RequestCallBack<String>() {

				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						if (obj.getInt("code") == 200) {
							if (obj.has("body")) {
								JSONObject body = obj.getJSONObject("body");
								// The body is parsed twice: once into UserLookDetailVo, and once
								// directly for the isLiked flag.
								userlookdetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), UserLookDetailVo.class);
								if(userlookdetail!=null){
									showMemberInfos(userlookdetail);
									userTagVo = userlookdetail.getTagInfo();
									// isLiked is read with getBoolean, which throws when the key
									// is missing; the catch below then only stops the spinner.
									isLiked = body.getBoolean("isLiked");
									likeCount = userlookdetail.getUser().getLikeMeCount();
									// On the viewer's own profile the like controls lose their
									// listeners and the link to people they liked appears;
									// otherwise the icon and text follow isLiked.
									if(userlookdetail.getUser().getId().equals(AppConstants.TOKENINFO.getUserId())){
										likeImage.setBackgroundResource(R.drawable.special_love);
										likeCountText.setText("已有" + (likeCount) + "人点击了喜欢我");
										click_like_lay.setOnClickListener(null);
										likeImage.setOnClickListener(null);
										lookWhoILikedText.setVisibility(View.VISIBLE);
									}else{
										// The icon shows the liked or not-liked state; clickText
										// shows the count only when already liked.
										likeImage.setBackgroundResource(isLiked?R.drawable.user_liked_icon:R.drawable.user_like_icon);
										click_like_lay.setOnClickListener(UserInfoActivity.this);
										lookWhoILikedText.setVisibility(View.GONE);	
										if(isLiked){
											clickText.setText("已有" + (likeCount) + "人点击了喜欢Ta");
											likeCountText.setText("已有" + (likeCount) + "人点击了喜欢Ta");
										}else{
											clickText.setText("点击喜欢Ta");
											likeCountText.setText("已有" + (likeCount) + "人点击了喜欢Ta");
										}
									}
									// Tags show only when the tag array exists; otherwise the
									// no-tag text replaces the tag view.
									if (userTagVo!= null && userTagVo.getMyTagList() != null) {
										noTagText.setVisibility(View.GONE);
										mTagListView.setVisibility(View.VISIBLE);
										showUserTags();
									}else{
										noTagText.setVisibility(View.VISIBLE);
										mTagListView.setVisibility(View.GONE);
									}
									// Each photo contributes its first image's small URL as a
									// MediaItem; entries with no images or no small version are
									// skipped.
									Photo[] data1 = userlookdetail.getPhotos();
									if (data1 == null || data1.length == 0) {
										//无数据显示文本
										mRecyclerView.setVisibility(View.GONE);
										noPhotoText  .setVisibility(View.VISIBLE);
									}else{
										mRecyclerView.setVisibility(View.VISIBLE);
										noPhotoText  .setVisibility(View.GONE);
										for (Photo item : data1) {
											// Items are appended to the list the adapter holds,
											// and the adapter is notified once after the loop.
											if (item != null && item.getImage() != null && item.getImage().size() > 0
													&& ((ImageContainer)item.getImage().get(0)).getSmall() != null) {
												MediaItem item1 = new MediaItem(1,Uri.parse(((ImageContainer)item.getImage().get(0)).getSmall().getUrl()));
												data.add(item1);
											}
										}
										adapter.notifyDataSetChanged();
									}
								}
							}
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
		 * 显示用户标签
		 */
		private void showUserTags() {
			// Turns each tag string into a checked Tag whose id is its index and whose background
			// cycles by index.
			String[] myTags = userTagVo.getMyTagList();
			mTags.clear();
	        for (int i = 0; i < myTags.length; i++) {
	            Tag tag = new Tag();
	            // The index is the id; for example index 7 gets background 7 % 6 = 1, the second
	            // style.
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
		 * 得到不同背景的标签
		 * @param pos 
		 * @return
		 */
		private int getRandomBackRes(int pos) {
			// Picks one of six backgrounds by pos % 6. tag_bg remains only for a negative pos,
			// whose remainder is negative in Java; for example -1 % 6 is -1.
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
	 * 发送请求
	 * @param friendId
	 */
	private void addFriend(final String friendId,final Button textView, String msg){
		// POSTs a friend request to friendId with the viewer's token and id.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",friendId);
		// An empty message is replaced by the viewer's nickname plus the default request line.
		params.addQueryStringParameter("message",TextUtils.isEmpty(msg)?AppConstants.USERINFO.getNickName()+"请求添加您为好友":msg);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.POST,"http://server.example:8080/api/social/friend/create", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject jsonobj = new JSONObject(result);
					// Known codes: 10402 already friends, 403 forbidden, 404 service unreachable,
					// 200 sent; any other code is ignored without a toast.
					int retCode = jsonobj.getInt("code");
					if(retCode==10402){   // 已经是好友
						ToastUtil.showS(context, "已经是好友了");
					}else if(retCode==403){   // 禁止访问 
						ToastUtil.showS(context, "访问被禁止");
					}else if(retCode==404){   // 无法访问网络
						ToastUtil.showS(context, "无法网络服务");
					}else if(retCode==200){   // 发送请求处理成功
						ToastUtil.showS(context, "请求成功，请等待对方同意");
						textView.setText("等待验证");	
						
						// After a successful send the profile reloads, so the status-driven labels
						// follow the new relationship.
						findFriendInfoByUserId(friendId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(context,"发送请求失败");
			}
		});
	}
	
	private void getMemberEntity(final String userId){
		// Looks up the organisation member record for userId. Types 0, 1 and 2 here mean student,
		// employee and alumni, numbered one lower than memberType.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",userId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getMemberByUserId", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try{
					JSONObject jsonobj = new JSONObject(result);
					int retCode = jsonobj.getInt("code");
					// The body is parsed only when the code is 200 and the body key is present;
					// otherwise nothing changes.
					if(retCode == 200 && jsonobj.has("body")){
						UserMember userMember = JSONBuilder.getBuilder().jsonToObject(jsonobj.getString("body"), UserMember.class);
						// Each branch stores its bean for the look-detail click and shows the
						// real-name row, filling the name only when the bean exists.
						switch(userMember.getType()){
							case 0:   // 学生
								ostudent = userMember.getStudentBean();
								if(ostudent != null){
									llTrueName_lay.setVisibility(View.VISIBLE);
									tv_trueName.setText(ostudent.getName());
									// The student type code is mapped to a label through the
									// student_type arrays, and the organisation name fills the
									// department row when present.
									transValue(R.array.student_type,R.array.student_type_code,stuTypeText,ostudent.getType());
									Organization org = ostudent.getOrganization();
									if(org != null){
										yuanxiText.setText(org.getName());
									}
									zhuanyeText.setText(ostudent.getMajorName());
									gradeText.setText(ostudent.getGradeName());
									stuSourceText.setText(ostudent.getSourcePlace());
								}else{
									llTrueName_lay.setVisibility(View.VISIBLE);
								}
								break;
							case 1:  // 教工
								oemployee = userMember.getEmployeeBean();
								if(oemployee != null){
									llTrueName_lay.setVisibility(View.VISIBLE);
									tv_trueName.setText(oemployee.getName());
								}else{
									llTrueName_lay.setVisibility(View.VISIBLE);
								}
								break;
							case 2:  // 校友
								alumni = userMember.getAlumniInfo();
								if(alumni != null){
									llTrueName_lay.setVisibility(View.VISIBLE);
									tv_trueName.setText(alumni.getName());
								}else{
									llTrueName_lay.setVisibility(View.VISIBLE);
								}
								break;
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// A failed request leaves the member beans null, so the look-detail click shows the
			// no-info toast.
			@Override
			public void onFailure(HttpException e, String s) {
				
			}
		});
	}
	private void AcceptRequestAddFriend(final String friendId,final Button textView){
		// PUTs an accept for the pending request from friendId, then handles the reply by code.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",friendId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.PUT,"http://server.example:8080/api/social/friend/accept", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject jsonobj = new JSONObject(result);
					// 10403 means no such request, 403 forbidden, 10404 an expired request, and
					// 200 accepted; other codes are ignored.
					int retCode = jsonobj.getInt("code");
					if(retCode==10403){   // 好友请求不存在
						ToastUtil.showS(context, "好友请求不存在");
					}else if(retCode==403){   // 禁止访问 
						ToastUtil.showS(context, "访问被禁止");
					}else if(retCode==10404){   // 好友请求已过期
						// An expired request offers to send a new one. An empty message makes
						// addFriend use the default request line.
						new AlertView(null,
								"好友请求已过期，请主动加对方",
								"取消", new String[]{"确定"}, null,
								UserInfoActivity.this, AlertView.Style.Alert,
								new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										switch (position) {
										case 0:
											addFriend(friendId,textView, "");
											break;
										}
								}
							}).show();
					}else if(retCode==200){   // 发送请求处理成功
						// On success only the button label changes; the profile is not reloaded
						// here.
						ToastUtil.showS(context, "对方成功添加您为好友");
						textView.setText("已添加");	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(context,"发送请求失败");
			}
		});
	}
	/**
	 * Both actions trigger the same reload while userId is known, so the button label and remark
	 * row follow the new relationship.
	 */
	private class DeleteFriendBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action string decides the branch; other actions are ignored.
			String action = intent.getAction();
			if(action.equals(ContactsFragment.DELETE_FRIEND_ACTION)){
				if (!TextUtils.isEmpty(userId)) {
					//删除好友 更新展示
					findFriendInfoByUserId(userId);
				}
			}else if (action.equals("action_demo_agree_request")) {
				if (!TextUtils.isEmpty(userId)) {
					//添加好友 更新展示
					findFriendInfoByUserId(userId);
				}	
			}
			
		}
		
	}
	
}
