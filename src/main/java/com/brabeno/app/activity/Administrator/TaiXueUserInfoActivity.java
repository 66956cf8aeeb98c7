/*
 * Shows another user's profile to an administrator and offers moderation actions on it. onCreate
 * reads the User from the intent and sets up views in a fixed order. It fills the views from that
 * object, then starts two GET requests: one for management data (login count, warning count, last
 * login) and one for the user's photos. Permission checks and the user's status decide which
 * buttons, menu entries and admin rows stay visible. A popup menu behind the right title button
 * leads either to confirm dialogs that send PUT requests to disable or re-enable the account, or
 * to a warning screen whose OK result raises the local warning count.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ManageUser;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 泰学用户详情
 *
 */
public class TaiXueUserInfoActivity extends NormalActivity {

    /**
     * Request code for the warning screen. onActivityResult matches it to raise the badge count.
     */
    private static final int REQUEST_CODE_WARNNING = 100;
    /**
     * Entries of the popup menu, created by initPopWindow. fillData relabels the lock entry, so
     * the popup must exist before fillData runs.
     */
    private TextView mPopLayoutTvLock, mPopLayoutTvWarnning;
    private String TAG=TaiXueUserInfoActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Management data from getManageUser. It stays null until that request succeeds with code 200.
     */
    private ManageUser manageUser;
    private CircleImageView imageView;
    private TextView userNameText;
    private TextView userLevelText;
    
    private TextView qianmingText;
    
    private TextView schoolNameText;
    private TextView yuanxiText;
    private TextView zhuanyeText;
    private TextView banjiText;
    
    private TextView realName;
    private TextView birthday;
    private TextView xingzuoText;
    private LinearLayout xingquLayout;
    private TextView shengaoText;
    private TextView xuexingText;

    /**
     * User passed as the serializable extra "user". Every fill step and every request reads its id
     * and fields.
     */
    private User user;
    private Button lookAuthButton;
    /**
     * Extra "isShowAuth". It only makes the auth button visible in initViews; onCreate's
     * permission check then decides the button's final state.
     */
    private boolean isShowAuth;

    /**
     * Permission flags, each computed once in onCreate by judgePermission with a ResourceId.
     * Together they gate the menu button, the auth button and the admin rows.
     */
    private boolean hasLockOrUnlockUserPermission;
    private boolean hasWarnningUserPermission;
    private boolean hasLookingUserAuthInfoPermission;
    private boolean hasTaiXueUserManagePermission;//泰学用户管理权限
    private ImageButton rightButton;
    private PopupWindow pop;
    /**
     * Bound by ButterKnife.bind in onCreate. These fields hold the admin-only rows and their
     * values: register time, disable time, last login and login count.
     */
    @Bind(R.id.tv_register_time)
    TextView tvRegisterTime;
    @Bind(R.id.tv_disable_time)
    TextView tvDisableTime;
    @Bind(R.id.tv_last_login_time)
    TextView tvLastLoginTime;
    @Bind(R.id.tv_login_num)
    TextView tvLoginNum;
    @Bind(R.id.ll_register_time)
    LinearLayout llRegisterTime;
    @Bind(R.id.ll_disable_time)
    LinearLayout llDisableTime;
    @Bind(R.id.ll_last_login_time)
    LinearLayout llLastLoginTime;
    @Bind(R.id.ll_login_num)
    LinearLayout llLoginNum;
    @Bind(R.id.ll_look_auth_button)
    RelativeLayout llLookAuthButton;

    /**
     * Warning count from the server, raised by one locally each time the warning screen returns
     * OK.
     */
    private int warnCount;
    private TextView tvWarning;
    private LinearLayout remark_layout;
    private TextView remark_text;
    private TextView tvLock;
    public final int UPDATE_USER = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_info);
        // Binding must happen right after setContentView so the annotated fields are set before
        // any fill code touches them.
        ButterKnife.bind(this);
        mContext=this;
        user = (User) getIntent().getSerializableExtra("user");
        isShowAuth = this.getIntent().getBooleanExtra("isShowAuth", false);
        //初始化title
        initTitle();
        //初始化界面
        initViews();
        // Title, views and popup are set up before fillData because fillData hides rightButton and
        // relabels mPopLayoutTvLock. Reversing this order would dereference fields that are still
        // null.
        initPopWindow();
        //填充用户详情
        if (user != null){
            // Runs only when the intent carried a user. fillData fills from the local object,
            // while the two requests update the screen later from their callbacks.
            fillData();
            getManageUser();
            getPhoto();
        }
        // Permission checks run after fillData so the right-button test below sees any hiding
        // fillData has already done.
        hasLockOrUnlockUserPermission = judgePermission(ResourceId.USER_MANAGE_LOCK);
        hasWarnningUserPermission = judgePermission(ResourceId.USER_MANAGE_WARN);
        hasLookingUserAuthInfoPermission = judgePermission(ResourceId.USER_MANAGE);


        hasTaiXueUserManagePermission = judgePermission(ResourceId.COMMON_USER_MANAGE_OPERATE);

        // Overrides whatever initViews did with isShowAuth: without the user-manage permission the
        // auth button is hidden even when isShowAuth is true.
        if (hasLookingUserAuthInfoPermission){
            lookAuthButton.setVisibility(View.VISIBLE);
        }else{
            lookAuthButton.setVisibility(View.GONE);
        }

        // The menu button stays only if the viewer may lock or warn and fillData has not already
        // hidden it (own profile, status 1 or 4). For example, a viewer with only the warn
        // permission looking at a status-0 user keeps the button.
        if ((hasLockOrUnlockUserPermission || hasWarnningUserPermission) && rightButton.getVisibility() == View.VISIBLE){
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setVisibility(View.GONE);
        }

        // Admin rows appear only with the common-user-manage permission and an auth status of 3.
        // Otherwise all five rows are hidden, whatever text fillData or getManageUser puts in
        // them.
        if(hasTaiXueUserManagePermission&&user.getAuthStatus()==3){
            llRegisterTime.setVisibility(View.VISIBLE);
            llDisableTime.setVisibility(View.VISIBLE);
            llLastLoginTime.setVisibility(View.VISIBLE);
            llLoginNum.setVisibility(View.VISIBLE);
            llLookAuthButton.setVisibility(View.VISIBLE);
        }else {
            llRegisterTime.setVisibility(View.GONE);
            llDisableTime.setVisibility(View.GONE);
            llLastLoginTime.setVisibility(View.GONE);
            llLoginNum.setVisibility(View.GONE);
            llLookAuthButton.setVisibility(View.GONE);

        }

    }
    /**
     * Fetches management data for the shown user using the session token. Only code 200 updates
     * the screen; other codes are ignored, and parse errors show a data-error toast.
     */
    private void getManageUser(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", user.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://service.example:8080/api/social/user/manageUser";
        LogForYJP.log(params);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getManageUser-->onSuccess-->" + responseInfo.result);
                try{
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj.optInt("code") == 200){
                        manageUser= JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), ManageUser.class);
                        // The login count is shown with a suffix appended, e.g. 12 becomes "12次".
                        tvLoginNum.setText(manageUser.getLoginCount()+"次");
                        warnCount = manageUser.getWarnCount();
                        // A positive count fills the badge; zero or less hides it.
                        // onActivityResult shows the badge again after a new warning.
                        if(warnCount > 0){
                            tvWarning.setText(warnCount+"");
                        }else{
                            tvWarning.setVisibility(View.GONE);
                        }
                        // The last-login row is hidden unless the nested create time is present.
                        if(manageUser!=null&&manageUser.getLastLoginInfo()!=null&&manageUser.getLastLoginInfo().getCreateTime()!=null){

                        tvLastLoginTime.setText(manageUser.getLastLoginInfo().getCreateTime());
                        }else {
                            llLastLoginTime.setVisibility(View.GONE);
                        }

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG,e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, "getManageUser-->onFailure-->" + error+" "+msg);
                showCustomToast(error+" "+msg);
            }
        });

    }




    /**
     * Sets up the title bar: back button visible, title text hidden, and the right button shown
     * with the more icon. Both buttons route their clicks to onClick.
     */
    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setBackgroundResource(R.drawable.more_user_info);
        // Starts visible; fillData and onCreate may hide it later.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    /**
     * Looks up the profile views, the warning badge and the photo strip. It reads user.getId() and
     * getNickName() to build the adapter, so it relies on user being set.
     */
    private void initViews(){
        imageView = (CircleImageView) findViewById(R.id.profile_image);
        userNameText = (TextView) findViewById(R.id.username_text);
        userLevelText = (TextView) findViewById(R.id.user_level);
        qianmingText = (TextView) findViewById(R.id.qianming_text);
        tvLock = (TextView) findViewById(R.id.tv_lock);
        tvWarning = (TextView) findViewById(R.id.tv_warning);
        tvWarning.setOnClickListener(this);

        //照片
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Photos scroll horizontally. The strip stays hidden until getPhoto adds at least one
        // item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list; getPhoto appends to it and then calls notifyDataSetChanged.
        data = new ArrayList<>();
        adapter = new MyIDinfoAdapter(this,data,user.getId(),user.getNickName());

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.GONE);

        //学校
        schoolNameText = (TextView) findViewById(R.id.school_name_value);
        yuanxiText = (TextView) findViewById(R.id.yuanxi_name_value);
        zhuanyeText = (TextView) findViewById(R.id.zhuanye_name_value);
        banjiText = (TextView) findViewById(R.id.banji_name_value);


        //个人信息
        realName = (TextView) findViewById(R.id.real_name_value);
        birthday = (TextView) findViewById(R.id.birthday_value);
        xingzuoText = (TextView) findViewById(R.id.xingzuo_value);
        xingquLayout = (LinearLayout) findViewById(R.id.xingquaihao_value_layout);
        shengaoText = (TextView) findViewById(R.id.shengao_value);
        xuexingText = (TextView) findViewById(R.id.xuexing_value);

        lookAuthButton = (Button) findViewById(R.id.look_auth_button);
        // The button always gets the click listener; its visibility is settled later in onCreate.
        lookAuthButton.setOnClickListener(this);
        if(isShowAuth)
            lookAuthButton.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(this);

        //备注
        remark_layout = (LinearLayout)findViewById(R.id.friend_remark_layout);
        remark_text = (TextView) findViewById(R.id.remark_text);

    }

    /**
     * Copies the User's fields into the views, using "未设置" as the placeholder for missing values.
     * It also decides the lock badge and the menu state from the user's status.
     */
    private void fillData(){
        // On the viewer's own profile the menu button is hidden, so no lock or warn actions are
        // offered.
        if (user.getId().equals(AppConstants.TOKENINFO.getUserId())) {
            rightButton.setVisibility(View.GONE);
        }
        //头像
        String profileUrl = user.getSmallPortrait();
        // The portrait is loaded only when a small-portrait URL exists; otherwise the view keeps
        // its layout default.
        if ( profileUrl!= null){
            ImageLoader.getInstance().displayImage(profileUrl, imageView, App.getPortraitImageLoaderDisplayOpition());
        }
        //用户名
        String userName = user.getNickName();
        userNameText.setText(userName == null ? "未设置" : userName);

        //资质/封号
        Integer userLevel = user.getLevel();
        userLevelText.setText(userLevel == null ? "未设置" : userLevel+"");
        // Status 2 shows the lock badge. For other values, 0 labels the menu entry as lock and 3
        // labels it as unlock, while 1 and 4 hide the menu button. Any other status leaves both
        // unchanged.
        int status = user.getStatus();
        if (status == 2) {
            tvLock.setVisibility(View.VISIBLE);
        } else {
            tvLock.setVisibility(View.GONE);
            if (status == 0) {
                mPopLayoutTvLock.setText("锁定该用户");
            } else if (status == 1) {
                rightButton.setVisibility(View.GONE);
            } else if(status == 2){
                mPopLayoutTvLock.setText("解锁该用户");
            } else if(status == 3){
                mPopLayoutTvLock.setText("解锁该用户");
            } else if (status == 4){
                rightButton.setVisibility(View.GONE);
            }
        }


        //签名
        String qianming = user.getDescription();
        qianmingText.setText(qianming==null?"":qianming);

        // 备注
        if (user != null) {
            // The remark row shows the user's nickname. updateRemarkName replaces it after a
            // successful alias change.
            remark_layout.setVisibility(View.VISIBLE);
            remark_text.setText(user.getNickName() == null ? "" : user.getNickName());
        } else {
            remark_layout.setVisibility(View.GONE);
            remark_text.setText("");
        }

        //学校ID
        String schoolName = user.getCollegeId();
        // The stored value is a college id, turned into a display name through
        // SelectCollegeActivity.getCollegeNameById.
        schoolNameText.setText(schoolName==null?"未设置":SelectCollegeActivity.getCollegeNameById(context,schoolName));

        // Department, major and class always show the placeholder; no User field is read for them.
        yuanxiText.setText("未设置");
        zhuanyeText.setText("未设置");
        banjiText.setText("未设置");

        //生日
        String birthdayvalue = user.getBirthday();
        birthday.setText(birthdayvalue==null?"未设置":birthdayvalue);

        //星座
        String xingzuoValue = user.getConstellation()+"";
        if(xingzuoValue == null){
            xingzuoText.setText("未设置");
        }else{
            // The constellation code, as text, is handed to transValue together with the matching
            // item and code arrays.
            transValue(R.array.constellation_item, R.array.constellation_code, xingzuoText, xingzuoValue);
        }

        //兴趣爱好
        String xingquaihao = user.getInterest();
        // A missing or empty interest string adds a single placeholder label at index 0.
        if(xingquaihao == null||"".equals(xingquaihao)){
            TextView text = new TextView(this);
            text.setText("未设置");
            xingquLayout.addView(text,0);
        }else{
            // Interests are comma separated, one button each. For example, "read,run,swim,chess"
            // gives four buttons with backgrounds hobby_1, hobby_2, hobby_3 and hobby_3.
            String[] xingquArray = xingquaihao.split(",");//通过字符串切割
            for(int i=0;i<xingquArray.length;i++){
                Button hobbyButton = new Button(this);
                //设置布局,将布局设置给Button控件
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                hobbyButton.setLayoutParams(params);
                //设置Button自身的属性
                hobbyButton.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                // Padding values are in pixels, in the order left, top, right, bottom.
                hobbyButton.setPadding(20, 5, 20, 3);
                //为Button控件设置文本
                hobbyButton.setText(xingquArray[i]);
                hobbyButton.setSingleLine(true);//只允许单行显示
                //为Button控件设置不同的背景图片
                if(i == 0){
                    hobbyButton.setBackgroundResource(R.drawable.hobby_1);
                }else if(i==1){
                    hobbyButton.setBackgroundResource(R.drawable.hobby_2);
                }else{
                    hobbyButton.setBackgroundResource(R.drawable.hobby_3);
                }

                //为当前布局动态添加Button控件
                xingquLayout.addView(hobbyButton);
            }
        }


        //身高
        String shengao = user.getHeight();
        shengaoText.setText(shengao==null?"未设置":shengao);

        //血型
        String xuexing = user.getBloodType()+"";
        if(xuexing == null){
            xuexingText.setText("未设置");
        }else{
            // The blood type code goes to transValue in the same way as the constellation.
            transValue(R.array.blood_item, R.array.blood_code, xuexingText, xuexing+"");
        }

        // Without a registration time its row is hidden; otherwise the raw string is shown.
        if(TextUtils.isEmpty(user.getCreateTime())){
            llRegisterTime.setVisibility(View.GONE);
        }else {
            tvRegisterTime.setText(user.getCreateTime());
        }


    }

    /**
     * Central click handler for the title buttons, the portrait, the warning badge, the auth
     * button and both popup entries, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.profile_image:
                // The full-size portrait opens in PhotoActivity only when its URL is present.
                if(user.getLargePortrait()!=null) {
                    Uri uri = Uri.parse(user.getLargePortrait());
                    Intent pintent = new Intent(context, PhotoActivity.class);
                    pintent.putExtra("photo", uri);
                    startActivity(pintent);
                }
                break;
            case R.id.right_button:
                showPopWindow();
                break;
            case R.id.tv_warning:
                // Opens the warning list without any extras.
                startActivity(new Intent(this,TaiXueUserInfoWarnningListActivity.class));
                break;
            case R.id.friend_remark_layout:
                showDialog("请填写新的昵称", 100);
                break;
            case R.id.look_auth_button:
                // Without a valid session the login screen opens instead, and the handler returns
                // early.
                if (!checkUserState()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("userId", user.getId());
                startActivity(intent);
                break;

            case R.id.layout_tv_lock:
                // The popup is dismissed before any dialog appears. User type 0 leads to a disable
                // confirmation and type 1 to a re-enable confirmation; other types do nothing
                // more.
                pop.dismiss();
                if(user.getUserType()==0) {

                    // CustomDialog is called before the listeners are attached, since
                    // cancelButton, okButton and dialog are read right after it.
                    CustomDialog(this,"提示","确定要禁用用户【"+user.getNickName()+"】吗？",0);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();


                        }
                    });
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                            // The request is sent only from the confirm button; cancel just closes
                            // the dialog.
                            disabledUser(user.getNickName(),user.getId());


                        }
                    });

                }
                else if (user.getUserType()==1){
                    CustomDialog(this,"提示","确定要解禁用户【"+user.getNickName()+"】吗？",0);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();


                        }
                    });
                    // Id and nickname are copied into finals so the OK listener uses the values
                    // read when the dialog opened.
                    final String id=user.getId();
                    final String nickName=user.getNickName();
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                            unDisabledUser(nickName,id);

                        }
                    });

                }
                break;
            case R.id.layout_tv_warnning:
                pop.dismiss();
                // The current warning count is passed along as warnningNum. A RESULT_OK reply to
                // REQUEST_CODE_WARNNING is handled in onActivityResult.
                startActivityForResult(new Intent(this,TaiXueUserInfoSponsorWarnningActivity.class).putExtra("userName",user.getNickName()).putExtra("userId",user.getId()).putExtra("warnningNum",warnCount),REQUEST_CODE_WARNNING);
                break;
        }
    }

    /**
     * Counts a warning issued on the warning screen without refetching. For example, a count of 0
     * with the badge hidden becomes 1, and the badge reappears showing "1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_WARNNING){
            warnCount++;
            if(tvWarning.getVisibility()==View.GONE)
                tvWarning.setVisibility(View.VISIBLE);

            tvWarning.setText(warnCount+"");
        }
    }

    /**
     * Sends a PUT with the session token and the target id to re-enable the account, showing
     * progress until either callback stops it. Code 200 shows a success toast with the user's
     * name; other codes show "code : message", and bodies that cannot be parsed show a data-error
     * toast.
     */
    private void unDisabledUser(final String userName,String userId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://service.example:8080/api/social/user/unDisabled";
        http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "unDisabledUser-->onSuccess-->" + responseInfo.result);
                try{
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj.optInt("code") == 200){
                        showCustomToast("用户【"+userName+"】已解禁");

                    }else {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG,e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "unDisabledUser-->onFailure-->" + error+" "+msg);
                showCustomToast(error+" "+msg);
            }
        });


    }
    /**
     * Same flow as unDisabledUser, but against the disable endpoint and with a disabled message on
     * code 200.
     */
    private void disabledUser(final String userName,String userId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://service.example:8080/api/social/user/disabled";
        http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "disabledUser-->onSuccess-->" + responseInfo.result);
                try{
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj.optInt("code") == 200){
                        showCustomToast("用户【"+userName+"】已禁用");

                    }else {
                        showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG,e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "disabledUser-->onFailure-->" + error+" "+msg);
                showCustomToast(error+" "+msg);
            }
        });

    }

    /**
     * Builds the more-menu popup once. Its two entries send their clicks to onClick, which
     * dismisses the popup before acting.
     */
    private void initPopWindow() {
        View layout = LayoutInflater.from(this).inflate(R.layout.taixue_user_info_menu, null);
        mPopLayoutTvLock = (TextView) layout.findViewById(R.id.layout_tv_lock);
        mPopLayoutTvWarnning = (TextView) layout.findViewById(R.id.layout_tv_warnning);

        mPopLayoutTvLock.setOnClickListener(this);
        mPopLayoutTvWarnning.setOnClickListener(this);
        pop = new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(LayoutParams.WRAP_CONTENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside outside-touchable and focusable so that touches
        // outside the window can close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Outside touches dismiss the popup and are consumed; any other event returns false and is
        // handled normally.
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop.dismiss();// 消失
                    flag = true;
                }
                return flag;
            }
        });

    }

    /**
     * Drops the menu down below the right title button.
     */
    private void showPopWindow() {
        pop.showAsDropDown(rightButton);
    }

    /**
     * Shows an input dialog titled with title. Empty input shows the title as a toast and keeps
     * the dialog open. Otherwise type 100 calls updateRemarkName, and the dialog closes at once,
     * before the request finishes.
     */
    private void showDialog(final String title, final int updateType) {
        View infoView = LayoutInflater.from(mContext).inflate(R.layout.show_pick_scnice_dialog_layout,null);
        TextView dialogTitle = (TextView)infoView.findViewById(R.id.dialog_title);
        final EditText editText = (EditText)infoView.findViewById(R.id.edit_text);
        TextView cancelButton = (TextView)infoView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView)infoView.findViewById(R.id.ok_button);
        dialogTitle.setText(title);

        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(infoView);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = editText.getText().toString();
                if(name == null || "".equals(name)){
                    ToastUtil.showS(mContext,title);
                }else{
                    // 100 is the only type handled; any other type just closes the dialog.
                    if (updateType == 100) {
                        updateRemarkName(name, user.getId());
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a PUT request setting the alias that the viewer (tokenId, userId) gives to friendId.
     * On code 200 the remark text takes the new name. A missing or non-numeric code throws inside
     * the try and is shown as a failure toast.
     */
    private void updateRemarkName(final String name, String friendId) {
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("friendId",friendId);
        param.addQueryStringParameter("alias", name);
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://service.example:8080/api/social/friend/updateAlias";
        http.send(HttpRequest.HttpMethod.PUT, url, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    int retCode = new JSONObject(result).getInt("code");
                    if (retCode == 200) {
                        ToastUtil.showS(mContext, "修改好友备注成功");
                        remark_text.setText(name);
                    } else {
                        ToastUtil.showS(mContext, "修改好友备注失败：" + retCode);
                    }
                }catch (Exception e){
                    ToastUtil.showS(mContext, "修改好友备注失败：" + e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "修改好友备注失败:" + s);
            }
        });
    }

    /**
     * Photo strip state: the list is created in initViews, shared with the adapter and filled by
     * getPhoto.
     */
    private MyIDinfoAdapter adapter;
    private RecyclerView mRecyclerView;
    private List<MediaItem> data;

    /**
     * Loads the shown user's photos as seen by the viewer, showing progress until either callback
     * ends it.
     */
    private void getPhoto() {
        String url= "http://service.example:8080/api/social/photo/getAll";
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("otherUserId",user.getId());
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            // Both the start and loading hooks only call through to the base callback.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.l("获取照片列表" + responseInfo.result);
                LogForYJP.d("info", "campusview get " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    LogForYJP.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray body = obj.getJSONArray("body");

                            // Each photo adds at most one item: the small version of its first
                            // image, added only when the photo, its image list and the small entry
                            // are all present.
                            List<Photo> photos = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Photo.class);
                            if (photos != null && photos.size() != 0) {
                                for (Photo photo : photos) {
                                    if (photo != null && photo.getImage() != null && photo.getImage().size() > 0 && photo.getImage().get(0).getSmall() != null) {
                                        MediaItem mediaItem = new MediaItem(1, Uri.parse(photo.getImage().get(0).getSmall().getUrl()));
                                        data.add(mediaItem);
                                    }
                                }
                                // A non-empty reply with no usable images hides the strip. An
                                // empty or missing photo list leaves the strip as it was.
                                adapter.notifyDataSetChanged();
                                if (data != null && data.size() >= 1) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }

                        }

                    } else {
                        // Non-200 codes show the code and message in a toast; JSON errors are only
                        // printed.
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取校景失败");
            }
        });
    }
}
