/*
 * Runs the five-tab home screen. A tab click selects one of the five fragments in mFrags, hides
 * the previous one and shows the new one in a single container, then restyles the tab bar. Badge
 * counts come from several GET requests and from broadcasts handled by one inner receiver, which
 * also switches tabs, shows dialogs and reacts to login and logout. Shared state lives in static
 * fields here and in AppConstants, such as the chosen college id and the current tab index.
 * Between onResume and onStop a timer asks the App for the current location every five minutes,
 * and the location callback uploads it to the server.
 */
package com.brabeno.app.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.RongCloudEvent;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.UserAuth.BasicAuthActivity;
import com.brabeno.app.fragment.AppFragment2;
import com.brabeno.app.fragment.CircleFragment;
import com.brabeno.app.fragment.CollegeMainFragment;
import com.brabeno.app.fragment.MyFragment;
import com.brabeno.app.fragment.ShopCircleFragment;
import com.brabeno.app.model.AppFile;
import com.brabeno.app.model.AppWelcome;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DownLoadLinkedUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.app.widget.SuperAlertView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity implements
        OnClickListener, App.YDTLocationListener {
	/**
	 * Broadcast with no extras on every onResume, so listeners can refresh the counts of the "my"
	 * tab.
	 */
	public static final String UPDATE_MY_COUNT = "action_update_myfragment";
    /**
     * Handled by this activity's receiver with an int extra "paper_count". A positive count while
     * logged in and off tab 4 shows the my badge and is kept in paper_no_read_count.
     */
    public static final String PAPER_NO_READ_ACTION = "paper_no_read_action";
    /**
     * Handled here. When the logged-in user still needs authentication, it shows the
     * authentication badge and a dialog that leads to BasicAuthActivity.
     */
    public static final String ACTION_DMEO_VERIFY = "action_demo_verify";
    /**
     * Handled here with a String extra "msg". The text is posted as a system notification unless
     * tab 1 is visible.
     */
    public static final String ACTION_DMEO_MSG_REMIND = "action_demo_msg_remind";
    /**
     * Period of the location timer: 1000 * 5 * 60 = 300000 ms, so five minutes pass between
     * location requests.
     */
    private final int UPLOAD_INTERVAL = 1000 * 5 * 60;
    /**
     * Request code for SelectCollegeForServiceHallActivity. Its OK result stores the picked
     * college and switches to tab 2.
     */
    private static final int SELECTCOLLEGE_REQUEST = 555;
    /**
     * Request code for SelectCollegeActivity when started from the shop-circle tab. Its OK result
     * stores the picked college and switches to tab 3.
     */
    private static final int SELECTCOLLEGE_REQUEST_1 = 666;

    /**
     * Extra keys read from MESSAGE_RECEIVED_ACTION. Their values are passed on to
     * OffLineDialogActivity as "title" and "message".
     */
    public static final String KEY_TITLE = "push_title";
    public static final String KEY_MESSAGE = "push_msg";

    /**
     * 这个是收到好友请求
     */
    public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";
    public static final String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";
    /**
     * Sent after every OK college-selection result in onActivityResult, so other components can
     * reload for the new AppConstants.indexCollegeId.
     */
    public static final String ACTION_DMEO_CHANGECOLLEGE = "action_demo_changecollege";
    /**
     * 接受到朋友圈更新
     */
    public static final String ACTION_DYNAMIC_RELATED_ME_COUNT = "action_demo_dynamic_count";

    /**
     * 更新首页大学模块配置
     */
    public static final String UPDATE_COLLEGE_MODULE_CONFIG = "action_update_college_module_is_visible";
    /**
     * 更新学校首页
     */
    public static final String UPDATE_COLLEGE_HOMEPAGE_DATA = "action_update_college_homepage_data";

    /**
     * 更新我的用户名片数据和积分的值
     */
    public static final String UPDATE_USER_CARDCOUPON_COUNT = "action_update_card_coupon_user_myfragment";
    /**
     * Sent by getMyScore with the new score as a double extra under "score".
     */
    public static final String UPDATE_USER_SCORE = "action_update_score_user_myfragment";

    /**
     * 收到极光推送消息
     */
    public static final String MESSAGE_RECEIVED_ACTION = "action_reveived_push_message";

    /**
     * Sent when the shop-circle tab opens while no campus shop is chosen. The tab switch happens
     * first, so the fragment is already visible when the broadcast goes out.
     */
    public static final String ACTION_SHOPCIRCLE_CHOOSECAMPUS = "action_shopcircle_choose_campus";

	/**
	 * Handled here by refreshing the score, delivery and card-coupon counts.
	 */
	public static final String LOGIN_IN_SUCCESS_ACTION = "login_in_success_action";

    /**
     * Handled here by hiding every badge in the tab bar.
     */
    public static final String LOGIN_OUT_SUCCESS_ACTION = "login_out_success_action";

    /**
     * Handled here by switching back to lastTabIndex, which is the tab that was shown before the
     * latest switch.
     */
    public static final String ACTION_RETURN_LAST_FRAGMENT = "action_return_last_fragment";

    /**
     * Refers to this same activity. It is kept so anonymous listeners and network callbacks can
     * build intents without writing MainActivity.this.
     */
    private Context mContext;

    /**
     * Index into mFrags of the visible tab: 0 college, 1 circle, 2 app, 3 shop circle, 4 my. It is
     * static, so its value outlives this instance, and badge code compares it to hide the badge of
     * the tab being shown.
     */
    public static int tabIndex = 0;
    /**
     * The tab that was visible before the latest initTab(int) call. ACTION_RETURN_LAST_FRAGMENT
     * uses it to switch back.
     */
    public static int lastTabIndex = 0;
    private TextView quanzi_NoRead_text, my_noread_text, needAuthTxt, college_tv,
            collegeNoReadText, appTxt, serviceCountNoReadText, shopCircleTxt, shopCircleNoreadText;
    private FragmentManager mManager;
    /**
     * Static counters written by the receiver and by the card-coupon request. This class only sets
     * them from positive values and never resets them to zero.
     */
    public static int related_me_count = 0, paper_no_read_count = 0, cardCount = 0;
    private TextView myTxt, circleTxt;
    private ImageView myImg, college_imageView, appImg, circleImg, shopCircleImageView;
    private View myTab, collegeTab, appTab, circleTab, shopCircleTab;
    /**
     * Non-null only while the location timer runs. createUpTimer and upTimerCancel both use null
     * to mean "not running".
     */
    private Timer updateTimer;

    /**
     * 当前显示的Fragment
     */
    private Fragment mContent;
    /**
     * 多个Fragment的数组
     */
    private Fragment[] mFrags = new Fragment[]{
            new CollegeMainFragment(),
            new CircleFragment(),
            new AppFragment2(),
            new ShopCircleFragment(),
            new MyFragment()};
    /**
     * 用来退出应用用的
     */
    private long mExitTime = 0;
    /**
     * Created together with the activity, registered in registerReceiver and unregistered in
     * onDestroy. It handles every action added to the filter there.
     */
    private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();
    /**
     * Last friend-request payload received through ACTION_DMEO_RECEIVE_MESSAGE. Its operation
     * string decides whether the circle badge lights up.
     */
    private ContactNotificationMessage contactNotificationMessage;
    /**
     * Filled from the KEY_COLLEGECODE and KEY_COLLEGENAME extras of a college-selection result,
     * together with AppConstants.indexCollegeId.
     */
    private String selectedCollegeId = "";
    private String selectedCollegeName = "";

    /**
     * The order of steps matters. Restored fragments are swapped into mFrags before any tab is
     * shown, and views are bound by initView before initTab styles them. The permission dialogs,
     * version check and login guide may all end up showing over the first tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mManager = getSupportFragmentManager();
        // After recreation the FragmentManager re-adds the old fragments by itself. Each one is
        // looked up by its class-name tag (the tag switchContent assigns), replaces the fresh
        // instance in mFrags and is hidden. The initTab call below then shows exactly one fragment
        // instead of stacking a new copy over a restored one.
        if (savedInstanceState != null) {
            FragmentTransaction hideRestored = mManager.beginTransaction();
            for (int i = 0; i < mFrags.length; i++) {
                Fragment restored = mManager.findFragmentByTag(mFrags[i].getClass().getName());
                if (restored != null) {
                    mFrags[i] = restored;
                    hideRestored.hide(restored);
                }
            }
            hideRestored.commitAllowingStateLoss();
        }

        setContentView(R.layout.activity_layout_main);
        mContext = this;

        // If GPS is on but fine location is not granted, the permission dialog opens. If GPS is
        // off, the user is offered the location settings first, and that dialog's first button
        // falls back to the permission check.
        if(App.getInstance().isGpsOpen()){
            if(!App.getInstance().checkSelfPermissionGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION)){
                showSettingLocationPermissionDialog();
            }
        }else{
            showOpenGpsDialog();
        }
        initView();
        // An int argument selects the initTab(int) overload, which switches directly without the
        // per-tab checks of initTab(View). Because tabIndex is static, the fragment hidden here is
        // whatever tab an earlier instance left selected.
        initTab(0);
        setSelectCampusShop(false);
        registerReceiver();

        // Turns on RongIM's new-message and unread indicators, but only when an IM instance
        // exists.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().enableNewComingMessageIcon(true);
            RongIM.getInstance().enableUnreadMessageIcon(true);
        }


        // initData registers the unread listener and may open a pushed conversation. The two calls
        // after it only start asynchronous requests, and their callbacks show dialogs later.
        initData();
        checkNewVersion();
        getGuideButton();
    }
    /**
     * Shows a non-cancelable alert with two choices. Position 0 ("先不用") falls back to the
     * permission dialog if fine location is still missing. Position 1 opens the system location
     * settings using App.REQUEST_SETTING_LOCATION_CODE.
     */
    private void showOpenGpsDialog(){
        SuperAlertView sav = new SuperAlertView("系统提示", "打开位置信息可获取精准的位置服务", null, new String[]{"先不用", "去设置"},
                null, context,
                SuperAlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        if(!App.getInstance().checkSelfPermissionGranted(context,Manifest.permission.ACCESS_FINE_LOCATION)){
                            showSettingLocationPermissionDialog();
                        }
                        break;
                    case 1:
                        // 进入系统位置设置
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, App.REQUEST_SETTING_LOCATION_CODE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Back cannot dismiss the alert, so the user has to pick one of the two buttons, and the
        // permission fallback in position 0 cannot be skipped.
        sav.setCancelable(false);
        sav.show();
    }
    /**
     * Explains which campus features need location and offers the app-details page in system
     * settings. The confirm action opens that page for this package and then finishes the
     * activity.
     */
    private void showSettingLocationPermissionDialog(){

        SimpleSureDialog(context, "允许["+App.getAppName(context)+"]访问您的位置吗？",  "点击设置进入应用信息页面找到权限管理进入并设置位置信息为允许,若不允许，您将无法使用附近的人、电子围栏" +
                        "签到、考勤、商圈、校园报修，校园报急、二手市场等校园服务功能。",  new NormalActivity.OnDialogClick() {
					 
					@Override
					public void onClick(String msg) {
                        // The "package:" URI makes the settings screen open on this app's own
                        // details page.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        context.startActivity(intent);
                       ((Activity)context). finish();
					}
				});
				// Replaces the helper's button labels on the inherited cancelButton and okButton.
				// The new cancel listener only dismisses the inherited dialog and leaves the
				// activity running.
				cancelButton.setText("先不用");
				okButton.setText("去设置");
				cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    
     
    }

    /**
     * Builds the guide dialog shown to users who are not logged in. The icon follows aw.getApp():
     * 0 and 1 use ic_launcher, 2 and 3 each use their own drawable, and other values keep the
     * layout's icon. Close and cancel only dismiss, and login opens LoginActivity. The dialog is
     * stored in the inherited dialog field, so each listener dismisses whatever dialog that field
     * holds when it fires.
     */
    public Dialog showLoginGuide(final Context context, final AppWelcome aw) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_guide_dialog, null);
        TextView btnclose = (TextView) view.findViewById(R.id.close_btn);
        TextView btncancel = (TextView) view.findViewById(R.id.cancel_btn);
        LinearLayout activebtnlay = (LinearLayout) view.findViewById(R.id.action_btn_lay);
        TextView btnactivate = (TextView) view.findViewById(R.id.action_btn);
        TextView btnlogin = (TextView) view.findViewById(R.id.login_btn);
        ImageView icon = (ImageView) view.findViewById(R.id.welcome_icon);
        if(aw != null){
            switch (aw.getApp()){
                case 0:
                case 1:
                    icon.setBackgroundResource(R.drawable.ic_launcher);
                    break;
                case 2:
                    icon.setBackgroundResource(R.drawable.sxsfdx_icon);
                    break;
                case 3:
                    icon.setBackgroundResource(R.drawable.sjzkjgczyxy_icon);
                    break;
                default:
                    break;
            }
        }

        // The activation button appears only when the name is not empty, the start time compares
        // >= 0 and the end time <= 0 against the current time string. An empty name hides the
        // button whatever the dates are.
        if(aw != null){
            String activateBtnText = aw.getName();
            if(!TextUtils.isEmpty(activateBtnText)
                    && DateTimePicker.compareDateTimeByString(aw.getStartTime(), TimeUtils.getTimeString()) >=0
                    && DateTimePicker.compareDateTimeByString(aw.getEndTime(), TimeUtils.getTimeString()) <=0){
                btnactivate.setText(activateBtnText);
                activebtnlay.setVisibility(View.VISIBLE);
            }
        }
        // Created without content. The inflated view is added with wrap-content params just before
        // show.
        dialog = new Dialog(context, R.style.dialog_style);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it; only the buttons or Back do.
        dialog.setCanceledOnTouchOutside(false);
        btnclose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnactivate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops rapid repeat taps, so one press starts at most one
                // activity.
                if(!UIUtil.isFastDoubleClick()){
                    dialog.dismiss();
                    // redirect 0 opens IdentificationActivateActivity and redirect 1 opens the URL
                    // in AppWebViewActivity. Any other value only dismisses the dialog.
                    if(aw.getRedirect() == 0){//app识别码激活
                        Intent activateIntent = new Intent(mContext, IdentificationActivateActivity.class);
                        startActivity(activateIntent);
                    }else if(aw.getRedirect() == 1){//跳转到网页
                        String urlStr = aw.getUrl();
                        if(urlStr.startsWith("http") || urlStr.startsWith("https") || urlStr.startsWith("www.")){
                            if(urlStr.startsWith("www.")){
                                urlStr = "http://"+urlStr;
                            }
                            startActivity(new Intent(mContext, AppWebViewActivity.class)
                                    .putExtra("url",urlStr));
                        }
                    }
                }
            }
        });
        btnlogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UIUtil.isFastDoubleClick()){
                    dialog.dismiss();
                    Intent activateIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(activateIntent);
                }
            }
        });
        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }

    /**
     * Routes ten actions, system and app-defined, to the single inner receiver.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DMEO_MSG_REMIND);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(ACTION_DMEO_VERIFY);
        intentFilter.addAction(ACTION_DYNAMIC_RELATED_ME_COUNT);
        intentFilter.addAction(MESSAGE_RECEIVED_ACTION);
        intentFilter.addAction(ACTION_DMEO_RECEIVE_MESSAGE);
        intentFilter.addAction(LOGIN_OUT_SUCCESS_ACTION);
        intentFilter.addAction(PAPER_NO_READ_ACTION);
        intentFilter.addAction(LOGIN_IN_SUCCESS_ACTION);
        intentFilter.addAction(ACTION_RETURN_LAST_FRAGMENT);
        // From API 33 a receiver registered at runtime must declare whether it is exported. This
        // one is not exported, so other apps cannot deliver broadcasts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReciver, intentFilter);
        }
    }

    /**
     * Location callback from the App, triggered by the timer through mHandler. A non-null fix
     * stores the province, sets App.isChina and uploads the coordinates. A null fix is only
     * logged.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            Log.i("latitude", location.getLatitude() + "");
            Log.i("longitude", location.getLongitude() + "");
            AppConstants.currentProvince = location.getProvince();
            App.isChina = true;
            Log.i("位置状况", "中国");
            upLoadCurrentLocation(location.getLatitude(), location.getLongitude());
        } else {
            Log.i("location", "not get location");
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(String msg) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon()
                .appendPath("conversationlist").build();
        intent.setData(uri);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with the same request code and
        // updates its extras, rather than creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = (new Notification.Builder(RongContext.getInstance())).setLargeIcon(RongCloudEvent.getInstance().getAppIcon())
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(msg)
                .setContentTitle("您有新的消息")
                .setContentText(msg)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        NotificationManager nm = (NotificationManager) RongContext.getInstance()
                .getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE);
        nm.notify(0, notification);
    }

    /**
     * Attaches the unread-count listener 500 ms later through a main-thread Handler. After that,
     * each count change triggers getHomeUnReadCount for the circle badge. The six conversation
     * types cover private, discussion, group, system and both public-service kinds.
     */
    protected void initData() {
        final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE};
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, conversationTypes);
            }
        }, 500);
        // Runs right away and does not wait for the delayed listener.
        getConversationPush();
    }

    private void getConversationPush() {

        if (getIntent() != null && getIntent().hasExtra("PUSH_CONVERSATIONTYPE") && getIntent().hasExtra("PUSH_TARGETID")) {

            final String conversationType = getIntent().getStringExtra("PUSH_CONVERSATIONTYPE");
            final String targetId = getIntent().getStringExtra("PUSH_TARGETID");

            // Skips everything when the IM client is not available.
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.valueOf(conversationType), targetId, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (conversation != null) {
                            if (conversation.getLatestMessage() instanceof ContactNotificationMessage) {
                                Intent intent = new Intent(mContext, NewFriendActivity.class);
                                startActivity(intent);
                            } else {
                                Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                                        .appendPath("conversation").appendPath(conversationType)
                                        .appendQueryParameter("targetId", targetId).build();
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }
    }

    /**
     * Binds the five tabs with their labels, icons and badges, and routes every tab click to
     * onClick. It must run before initTab, reSet or any receiver branch touches these views.
     */
    private void initView() {
        circleTab = findViewById(R.id.circleTab);
        collegeTab = findViewById(R.id.college_tab);
        appTab = findViewById(R.id.appTab);
        myTab = findViewById(R.id.myTab);
        shopCircleTab = findViewById(R.id.shopCircleTab);
        collegeNoReadText = (TextView) findViewById(R.id.college_noread_text);
        shopCircleNoreadText = (TextView) findViewById(R.id.shopCircle_noread_text);
        circleTxt = (TextView) findViewById(R.id.circleTextView);
        shopCircleTxt = (TextView) findViewById(R.id.shopCircleTextView);
        quanzi_NoRead_text = (TextView) findViewById(R.id.quznzi_noread_text);
        appTxt = (TextView) findViewById(R.id.appTextView);
        serviceCountNoReadText = (TextView) findViewById(R.id.app_noread_text);
        myTxt = (TextView) findViewById(R.id.meTextView);
        needAuthTxt = (TextView) findViewById(R.id.weirenzheng_text);
        my_noread_text = (TextView) findViewById(R.id.my_noread_text);
        college_tv = (TextView) findViewById(R.id.college_tv);
        circleImg = (ImageView) findViewById(R.id.circleImageView);
        college_imageView = (ImageView) findViewById(R.id.college_imageView);
        appImg = (ImageView) findViewById(R.id.appImageView);
        myImg = (ImageView) findViewById(R.id.meImageView);
        shopCircleImageView = (ImageView) findViewById(R.id.shopCircleImageView);
        circleTab.setOnClickListener(this);
        appTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        collegeTab.setOnClickListener(this);
        shopCircleTab.setOnClickListener(this);

    }

    /**
     * Maps a clicked tab view to its index and runs the checks that tab needs before switching.
     * The college, circle and my tabs clear their badge and switch through initTab(int) unless
     * already visible. The app tab never switches here; getServiceHallHasData decides in its
     * callback. The shop-circle tab may start a college picker or broadcast a campus request
     * instead. A null view does nothing.
     */
    private void initTab(View v) {
        if (v != null) {
            // Starts at 0, the college tab, for a view that matches none of the tabs.
            int index = 0;
            if (collegeTab.equals(v)) {
                index = 0;
                collegeNoReadText.setVisibility(View.GONE);
            } else if (circleTab.equals(v)) {
                index = 1;

                quanzi_NoRead_text.setVisibility(View.GONE);
            } else if (appTab.equals(v)) {

                serviceCountNoReadText.setVisibility(View.GONE);
                //登录后未选择学校时，使用用户所属学校
                if(checkUserState()){//登录了

                    // Logged in with a chosen campus: that campus is checked. Logged in without
                    // one: the user's own college is checked.
                    if(!AppConstants.indexCollegeId.equals("")&&AppConstants.indexCollegeId != null){//已选择商圈校园


                        getServiceHallHasData(false);
                    }else{
                        //未选择商圈校园
                        getServiceHallHasData(true);
                    }


                }else{
                    // Logged out with no campus chosen: the user is asked to pick one first. The
                    // picker result arrives in onActivityResult under SELECTCOLLEGE_REQUEST and
                    // switches to tab 2 there.
                    if(!AppConstants.indexCollegeId.equals("")&&AppConstants.indexCollegeId != null) {//已选择商圈校园
                        getServiceHallHasData(false);
                    }else{
                        SimpleDialog(mContext, "提示", "请先选择服务大厅所属学校", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if(!UIUtil.isFastDoubleClick()){
                                    Intent selectCollegeIntent = new Intent(mContext, SelectCollegeForServiceHallActivity.class);
                                    selectCollegeIntent.putExtra("REQUESTFROM", 800);
                                    startActivityForResult(selectCollegeIntent, SELECTCOLLEGE_REQUEST);
                                }
                            }
                        });
                    }
                }

                // Returning here leaves tabIndex unchanged until the service-hall check switches
                // to tab 2.
                return;

            } else if (shopCircleTab.equals(v)) {
                index = 3;
                shopCircleNoreadText.setVisibility(View.GONE);
                // A logged-out user with no campus must pick a college first, and onActivityResult
                // then opens tab 3.
                if (!checkUserState()
                        && (AppConstants.indexCollegeId.equals("") || AppConstants.indexCollegeId == null)) {
                    Intent selectCollegeIntent = new Intent(mContext, SelectCollegeActivity.class);
                    selectCollegeIntent.putExtra("REQUESTFROM", 900);
                    startActivityForResult(selectCollegeIntent, SELECTCOLLEGE_REQUEST_1);
                    return;
                }else{
                    // When a college is known but no campus shop is chosen, the tab is shown
                    // anyway and ACTION_SHOPCIRCLE_CHOOSECAMPUS asks for a campus. The early
                    // return skips the switch further down, which would otherwise run a second
                    // time.
                    if(!checkHaveSelectedCampusShop()){
                        initTab(3);
                        Intent choosecampus = new Intent();
                        choosecampus.setAction(ACTION_SHOPCIRCLE_CHOOSECAMPUS);
                        sendBroadcast(choosecampus);
                        return;
                    }
                }

            } else if (myTab.equals(v)) {
                index = 4;
                needAuthTxt.setVisibility(View.GONE);
                my_noread_text.setVisibility(View.GONE);
                // Only logged-in users refresh the score, delivery and card-coupon counts when
                // opening the my tab. These requests run even when the tab is already visible.
                if (checkUserState()) {
                    getMyScore();
                    getDeliveryCount();
                    getCardCouponCount();
                }

            }
            // Clicking the visible tab switches nothing, although its badge was already hidden
            // above.
            if (tabIndex == index) {
                return;
            } else {
                initTab(index);
            }
        }
    }

    /**
     * 获取我的积分值，不缓存
     */
    private void getMyScore(){
        // Fetches the score with cache expiry 0, so each call reaches the server. On code 200 with
        // a body, the score updates AppConstants.USERINFO when present and is broadcast as
        // UPDATE_USER_SCORE. Other codes are only logged and failures are ignored.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0L);
        http.send(HttpMethod.GET, "http://api.example:8080/api/common/user/score/get",
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                          // optDouble returns NaN for a missing or non-numeric body, and that NaN
                          // would then be stored and broadcast like a real score.
                          double score = object.optDouble("body");
                            if(AppConstants.USERINFO != null){
                                AppConstants.USERINFO.setScore(score);
                            }
                            Intent intent = new Intent();
                            intent.setAction(UPDATE_USER_SCORE);
                            intent.putExtra("score",score);
                            sendBroadcast(intent);
                        }

                    } else {
                        Log.i("Conversation:getUnRead", "" + object.getInt("code"));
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
     * 获取用户卡券数目，用于显示我的小红点
     */
    private void getCardCouponCount(){
        // Sums the card and coupon counts from the body. A positive sum, for example 2 cards and 1
        // coupon giving 3, is stored in cardCount, shows the my badge unless tab 4 is visible, and
        // sends UPDATE_USER_CARDCOUPON_COUNT. A zero sum changes nothing, so an earlier badge and
        // cardCount stay. The response code is not checked and no cache expiry is set.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.GET, "http://api.example:8080/api/business/client/dishes/getMyCardAndCoupon",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.has("body")) {
                                DishesCardAndCoupon map = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"),
                                        DishesCardAndCoupon.class);
                                if (map != null) {
                                    int card = map.getCardCount();
                                    int coupon = map.getCouponCount();
                                    if(card + coupon > 0){
                                        Intent intent = new Intent();
                                        intent.setAction(UPDATE_USER_CARDCOUPON_COUNT);
                                        cardCount = card + coupon;
                                        if(cardCount > 0 && tabIndex != 4){
                                            my_noread_text.setVisibility(View.VISIBLE);
                                        }
                                        sendBroadcast(intent);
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
     * 获取校园自助接单快递未抢单数目
     */
    private void getDeliveryCount() {
        // Sets the shop-circle badge from the server's count of delivery orders still open to
        // grab. The badge shows for a positive count unless tab 3 is visible and is hidden
        // otherwise. The tokenId falls back to the literal "1" when the stored token is empty, and
        // caching is off.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpMethod.GET, "http://api.example:8080/api/business/takeout/deliveryman/getCanGrabCount",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    int deliveryCount = object.getInt("body");
                                    // This branch also hides the badge, so a zero count clears a
                                    // badge shown earlier.
                                    if(deliveryCount > 0 && tabIndex != 3){
                                        shopCircleNoreadText.setVisibility(View.VISIBLE);
                                    }else{
                                        shopCircleNoreadText.setVisibility(View.GONE);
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
     * Core switch used by every path. It records the current tab in lastTabIndex, swaps the
     * fragments, lets reSet grey all five tabs and then highlights the new one. An index outside
     * 0..4 throws from the array access. Example: on tab 4, initTab(2) leaves lastTabIndex 4 and
     * tabIndex 2.
     */
    private void initTab(int index) {
        lastTabIndex = tabIndex;

        Fragment from = mFrags[tabIndex];
        Fragment to = mFrags[index];
        // Set before switchContent, so the index counts as current even when switchContent skips a
        // same-class switch.
        tabIndex = index;
        reSet();
        switchContent(from, to);
        switch (index) {
            case 0:
                college_tv.setTextColor(getResources().getColor(R.color.txt_color_select));
                college_imageView.setImageResource(R.drawable.college_select_yes);
                break;
            case 1:
                circleTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                circleImg.setImageResource(R.drawable.main_circle_btn_select);
                break;
            case 2:
                appTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                appImg.setImageResource(R.drawable.main_want_btn_select);
                break;
            case 3:
                shopCircleTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                shopCircleImageView.setImageResource(R.drawable.main_shop_circle_btn_select);
                break;
            case 4:
                myTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                myImg.setImageResource(R.drawable.main_my_btn_select);
                break;
        }
    }

    /**
     * Hides one fragment and shows another in R.id.container, adding the target under its
     * class-name tag the first time. It does nothing when the target has the same class as
     * mContent, so repeated calls for the visible tab add no transactions. commitAllowingStateLoss
     * lets it run from network callbacks after state has been saved, but such a change is not kept
     * in the saved state.
     */
    public void switchContent(Fragment hideFragment, Fragment startFragment) {

        if (mContent == null || !(mContent.getClass().getName().equals(startFragment.getClass().getName()))) {
            mContent = startFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // onCreate looks up this class-name tag to recover fragments after recreation, so the
            // two must stay in step.
            String tagKey = startFragment.getClass().getName();

            if (hideFragment != null) {
                transaction.hide(hideFragment);
            }
            if (startFragment.isAdded()) {
                transaction.show(startFragment);
            } else {
                transaction.add(R.id.container, startFragment, tagKey);
                transaction.show(startFragment);
            }

            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Puts all five tabs back to the normal text colour and unselected icon, so initTab(int) can
     * highlight exactly one.
     */
    private void reSet() {

        college_tv.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        circleTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        shopCircleTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        appTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        myTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        circleImg.setImageResource(R.drawable.main_circle_btn_normal);
        shopCircleImageView.setImageResource(R.drawable.main_shop_circle_btn_normal);
        college_imageView.setImageResource(R.drawable.college__select_no);
        appImg.setImageResource(R.drawable.main_want_btn_normal);
        myImg.setImageResource(R.drawable.main_my_btn_normal);

    }

    /**
     * Handles only the five tab views. isFastDoubleClick drops rapid repeats, so one tap cannot
     * trigger two switches or two requests.
     */
    @Override
    public void onClick(View v) {
        if(!UIUtil.isFastDoubleClick()) {
            if (v.equals(circleTab)
                    || v.equals(collegeTab) || v.equals(shopCircleTab)
                    || v.equals(myTab) || v.equals(appTab)) {
                initTab(v);
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreate. Otherwise Android reports a leaked receiver
     * and keeps the activity referenced.
     */
    @Override
    protected void onDestroy() {
        if (mBroadcastReciver != null) {
            unregisterReceiver(mBroadcastReciver);
        }
        super.onDestroy();
    }

    /**
     * Back needs two presses within 2000 ms to exit. Example: a press at t shows the toast and
     * stores t; a second press at t+1500 finishes, while one at t+2500 shows the toast again and
     * restarts the window. Before finishing, AppConstants.indexCollegeId is set to the fixed value
     * "2357". Back is always consumed here, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {

                Toast.makeText(MainActivity.this, "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {

                AppConstants.indexCollegeId = "2357";

                finish();

            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resumes JPush for logged-in users, makes this activity the App's location listener and
     * starts the location timer. The auth badge follows USERINFO.isNeedAuth, UPDATE_MY_COUNT is
     * broadcast, and the service-hall and delivery badges are refreshed, so returning from any
     * screen updates the counts.
     */
    @Override
    protected void onResume() {
        if (checkUserState()) {
            // 极光推送恢复
            JPushInterface.resumePush(getApplicationContext());
        }
        App.getInstance().setYDTLocationListener(this);
        // createUpTimer does nothing while a timer exists, so repeated onResume calls without
        // onStop do not stack timers.
        createUpTimer();
        if (checkUserState() && AppConstants.USERINFO.isNeedAuth()) {
            needAuthTxt.setVisibility(View.VISIBLE);
        } else {
            needAuthTxt.setVisibility(View.GONE);
        }

        Intent intent = new Intent();
        intent.setAction(UPDATE_MY_COUNT);
        sendBroadcast(intent);
        getModuleCount();
        if (checkUserState()) {
            getDeliveryCount();
        }

        super.onResume();
    }


    /**
     * Registered by initData. On every unread-count change from RongIM, it refreshes the circle
     * badge with that count added to the server's team and group counts.
     */
    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {

        @Override
        public void onMessageIncreased(int count) {
            getHomeUnReadCount(count);
        }
    };
    /**
     * Stops the location timer whenever the activity leaves the foreground; onResume starts it
     * again.
     */
    @Override
    protected void onStop() {
        upTimerCancel();
        super.onStop();
    }


    /**
     * Created on the main thread during construction, so handleMessage runs there. Message 999
     * from UpTimerTask starts a location request, and the result comes back to this activity's
     * getLocation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 999) {
                App.getInstance(context).startGetCurrentLocation(MainActivity.this);
            }
        }
    };

    /**
     * Schedules UpTimerTask with no initial delay and then every UPLOAD_INTERVAL. A location
     * request therefore starts right on resume and every five minutes after that.
     */
    private void createUpTimer() {
        if (updateTimer == null) {
            updateTimer = new Timer();
            UpTimerTask timerTask = new UpTimerTask();
            updateTimer.schedule(timerTask, 0, UPLOAD_INTERVAL);
        }
    }

    /**
     * Cancels the timer and clears the field so createUpTimer can start a new one. It also drops
     * any 999 message already queued, so no location request starts after stopping.
     */
    private void upTimerCancel() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
            mHandler.removeMessages(999);
        }
    }

    /**
     * Sends a PUT with latitude, longitude, user id and token. The result is only logged, so a
     * failed upload simply waits for the next timer tick.
     */
    private void upLoadCurrentLocation(double latitude, double longitude) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("latitude", latitude + "");
        params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
                "http://api.example:8080/api/social/user/update/location", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            if (code == 200) {
                                Log.i("upload_location", "success");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("upload_location", "exception:" + e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("upload_location", "fail:" + msg);
                    }
                });
    }

    /**
     * Runs on the Timer's background thread. It only posts 999 to mHandler, so the location
     * request itself starts on the main thread.
     */
    class UpTimerTask extends TimerTask {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(999);

        }

    }

    /**
     * Called when the home key closes system dialogs. It sends a PUT with the user id and token to
     * clear the stored location on the server, and the outcome is only logged.
     */
    private void cleanLocationByUserId() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
                "http://api.example:8080/api/social/user/clearLocation", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            if (code == 200) {
                                Log.i("clean_location", "success");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("clean_location", "exception:" + e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("clean_location", "fail:" + msg);
                    }
                });
    }

    /**
     * AppConstants fields are static and are lost if the process is killed in the background. This
     * method therefore saves the user, token, college id and coordinates, task ids and IM token in
     * the bundle. The token's id and user id are also stored separately and written back into the
     * restored Token.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putSerializable("USER_INFO", AppConstants.USERINFO);

        outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
        // Requires AppConstants.TOKENINFO to be non-null whenever the state is saved.
        outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId", AppConstants.TOKENINFO.getUserId());
        outState.putString("collegeId", AppConstants.indexCollegeId);
        outState.putString("indexCollegeWD", AppConstants.indexCollegeWD);
        outState.putString("indexCollegeJD", AppConstants.indexCollegeJD);
        outState.putSerializable("taskIds", (Serializable) AppConstants.taskIds);

        outState.putSerializable("rongYunToken", AppConstants.rongYunToken);
        super.onSaveInstanceState(outState);
    }

    /**
     * Writes the saved values back into AppConstants. Android calls this after onStart and before
     * onResume, and only when a saved bundle exists, so onResume and its requests see the restored
     * user and token.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        AppConstants.USERINFO = (User) savedInstanceState
                .getSerializable("USER_INFO");

        AppConstants.TOKENINFO = (Token) savedInstanceState
                .getSerializable("TOKEN_INFO");
        AppConstants.TOKENINFO.setTokenId(savedInstanceState
                .getString("tokenId"));
        AppConstants.TOKENINFO
                .setUserId(savedInstanceState.getString("userId"));
        AppConstants.indexCollegeId = savedInstanceState
                .getString("collegeId");
        AppConstants.indexCollegeWD = savedInstanceState
                .getString("indexCollegeWD");
        AppConstants.indexCollegeJD = savedInstanceState
                .getString("indexCollegeJD");

        AppConstants.taskIds = (List<String>) savedInstanceState
                .getSerializable("taskIds");

        AppConstants.rongYunToken = (RongYunToken) savedInstanceState
                .getSerializable("rongYunToken");

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Decides whether the app tab may open. Without a network it only shows a toast. Otherwise it
     * asks, with caching off, whether the college has service-hall data; a true body opens tab 2.
     * On false, tab 2 opens with a toast only for a logged-in user who passes
     * checkCollegePermission(1) or has authStatus 3, and with a chosen campus only if that campus
     * is the user's own college. Every other case shows a dialog leading to the college picker.
     */
    private void getServiceHallHasData(final boolean isCollegeAll) {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前网络不可用");
            return;
        }


        // The progress dialog is stopped in both callbacks and in the catch, so it does not
        // outlast the response.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Logged-out users send only the college id; the token pair is added only when logged in.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        }

        // isCollegeAll true reads USERINFO's college, and only the logged-in branch of
        // initTab(View) passes true.
        if (isCollegeAll) {
            params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
        } else {
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // 不设置缓存
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.GET,
                        "http://api.example:8080/api/app/home/hasData", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        stopProcess();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        stopProcess();

                        String result = info.result;
                        try {

                            JSONObject obj = new JSONObject(result);

                            if (obj.getInt("code") == 200) {

                                if (obj.has("body")) {
                                    boolean isHasData = obj.getBoolean("body");

                                    if (isHasData) {
                                        initTab(2);

                                    } else {
                                        if (checkUserState()) {// 登录

                                            //1.获取当前用户学校功能权限
                                            if (isCollegeAll) {
                                                if (!CollegeParamsConfigActivity
                                                        .checkCollegePermission(1)
                                                        && AppConstants.USERINFO.getAuthStatus().intValue() != 3 ) {
                                                    // 未开通
                                                    SimpleDialog(
                                                            mContext,
                                                            "提示",
                                                            SelectCollegeActivity.getCollegeNameById(mContext,AppConstants.USERINFO.getCollegeId())
                                                                    + "暂未开通服务大厅"
                                                                    + "\n"
                                                                    + "您可以选择已开通的学校查看噢^-^",
                                                            new OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        View v) {
                                                                    if(!UIUtil.isFastDoubleClick()) {
                                                                        Intent selectCollegeIntent = new Intent(
                                                                                mContext,
                                                                                SelectCollegeForServiceHallActivity.class);
                                                                        selectCollegeIntent.putExtra("REQUESTFROM",800);
                                                                        startActivityForResult(selectCollegeIntent, SELECTCOLLEGE_REQUEST);
                                                                    }
                                                                }


                                                            });
                                                } else {
                                                    //已开通
                                                    showCustomToast("快来加入服务大厅吧，看看这里有没有你想要的服务");
                                                    initTab(2);
                                                }
                                            } else {
                                                //比较当前选择的学校是否是你所在的学校，
                                                // 如果是你所在的学校，比较当前学校是否开通学校参数配置权限
                                                if(AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())
                                                        && (CollegeParamsConfigActivity
                                                        .checkCollegePermission(1)
                                                        || AppConstants.USERINFO.getAuthStatus().intValue() == 3)){
                                                    //已开通
                                                    showCustomToast("快来加入服务大厅吧，看看这里有没有你想要的服务");
                                                    initTab(2);
                                                }else{
                                                    SimpleDialog(
                                                            mContext,
                                                            "提示",
                                                            SelectCollegeActivity.getCollegeNameById(mContext,AppConstants.indexCollegeId)
                                                                    + "暂未开通服务大厅"
                                                                    + "\n"
                                                                    + "您可以选择已开通的学校查看噢^-^",
                                                            new OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        View v) {
                                                                    Intent selectCollegeIntent = new Intent(
                                                                            mContext,
                                                                            SelectCollegeForServiceHallActivity.class);
                                                                    selectCollegeIntent.putExtra("REQUESTFROM",800);
                                                                    startActivityForResult(selectCollegeIntent, SELECTCOLLEGE_REQUEST);
                                                                }
                                                            });

                                                }
                                            }
                                        } else {
                                            // A logged-out user whose chosen campus has no data
                                            // always gets the picker dialog.
                                            SimpleDialog(
                                                    mContext,
                                                    "提示",
                                                    SelectCollegeActivity.getCollegeNameById(mContext,AppConstants.indexCollegeId)
                                                            + "暂未开通服务大厅"
                                                            + "\n"
                                                            + "您可以选择已开通的学校查看噢^-^",
                                                    new OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            Intent selectCollegeIntent = new Intent(
                                                                    mContext,
                                                                    SelectCollegeForServiceHallActivity.class);
                                                            selectCollegeIntent.putExtra("REQUESTFROM",800);
                                                            startActivityForResult(selectCollegeIntent, SELECTCOLLEGE_REQUEST);
                                                        }
                                                    });

                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // A malformed response is dropped after closing the progress dialog.
                            stopProcess();
                        }

                    }
                });

    }
    /**
     * Login state comes only from the "hasLogin" flag in the private "userinfo" preferences. A
     * missing flag counts as logged out.
     */
    @Override
    public boolean checkUserState() {
        SharedPreferences sp = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        boolean hasLogin = sp.getBoolean("hasLogin", false);
        return hasLogin;
    }


    private ProcessDialog progressDialog;
    /**
     * Replaces any showing progress dialog with a new cancelable, untitled one. It skips showing
     * the dialog while the activity is finishing, because a window cannot be attached to a
     * finishing activity.
     */
    @Override
    public void showProcess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProcessDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when showProcess was never called, because both checks require a non-null
     * dialog.
     */
    @Override
    public void stopProcess() {
        if (progressDialog != null && !isFinishing()) {
            progressDialog.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Handles college picks. Each OK result must carry the KEY_LATITUDE, KEY_LONGITUDE,
     * KEY_COLLEGECODE and KEY_COLLEGENAME extras, since each one is read with toString. The picked
     * college becomes AppConstants.indexCollegeId with its coordinates, and
     * ACTION_DMEO_CHANGECOLLEGE is broadcast. SELECTCOLLEGE_REQUEST then opens tab 2 and
     * SELECTCOLLEGE_REQUEST_1 opens tab 3. Request codes 333 and 444 only store and broadcast.
     * Cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == (SELECTCOLLEGE_REQUEST) && resultCode == RESULT_OK) {
            // 综合服务选择学校返回

            AppConstants.indexCollegeWD = data.getExtras().get("KEY_LATITUDE")
                    .toString();
            AppConstants.indexCollegeJD = data.getExtras().get("KEY_LONGITUDE")
                    .toString();

            selectedCollegeId = data.getExtras().get("KEY_COLLEGECODE")
                    .toString();
            selectedCollegeName = data.getExtras().get("KEY_COLLEGENAME")
                    .toString();
            AppConstants.indexCollegeId = selectedCollegeId;

            // Opens tab 2 directly, without repeating the service-hall data check.
            initTab(2);
            Intent changecollege = new Intent();
            changecollege.setAction(ACTION_DMEO_CHANGECOLLEGE);
            sendBroadcast(changecollege);
        } else if (requestCode == (SELECTCOLLEGE_REQUEST_1) && resultCode == RESULT_OK) {
            // 商圈选择学校返回
            AppConstants.indexCollegeWD = data.getExtras().get("KEY_LATITUDE")
                    .toString();
            AppConstants.indexCollegeJD = data.getExtras().get("KEY_LONGITUDE")
                    .toString();
            selectedCollegeId = data.getExtras().get("KEY_COLLEGECODE")
                    .toString();
            selectedCollegeName = data.getExtras().get("KEY_COLLEGENAME")
                    .toString();
            AppConstants.indexCollegeId = selectedCollegeId;
            initTab(3);
            Intent changecollege = new Intent();
            changecollege.setAction(ACTION_DMEO_CHANGECOLLEGE);
            sendBroadcast(changecollege);
        }else if(resultCode == RESULT_OK &&(requestCode == 333 || requestCode == 444)){
            selectedCollegeId = data.getExtras().get("KEY_COLLEGECODE")
                    .toString();
            selectedCollegeName = data.getExtras().get("KEY_COLLEGENAME")
                    .toString();
            AppConstants.indexCollegeWD = data.getExtras().get("KEY_LATITUDE")
                    .toString();
            AppConstants.indexCollegeJD = data.getExtras().get("KEY_LONGITUDE")
                    .toString();
            AppConstants.indexCollegeId = selectedCollegeId;
            Intent changecollege = new Intent();
            changecollege.setAction(ACTION_DMEO_CHANGECOLLEGE);
            sendBroadcast(changecollege);
        }
    }

    /**
     * Last total of the six service-hall counters fetched by getModuleCount.
     */
    private int serviceHallCount = 0;
    /**
     * Sums the six counters in the body for the current indexCollegeId. Example: feedback 2,
     * repair 1, lost 0, flea market 0, physical exam 0 and alarm 3 give 6, shown as "6" on the app
     * badge unless tab 2 is visible. A zero total leaves the badge as it was. A missing counter
     * throws inside the try, so nothing changes.
     */
    private void getModuleCount(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0L);
        http.send(HttpMethod.GET,
                        "http://api.example:8080/api/app/home/count", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);

                            if (obj.getInt("code") == 200) {

                                if (obj.has("body")) {
                                    String body = obj.getString("body");
                                    JSONObject jsonObject = new JSONObject(body);
                                    int feedbackCount = jsonObject.getInt("feedbackCount");
                                    int repairCount = jsonObject.getInt("repairCount");
                                    int lostCount = jsonObject.getInt("lostCount");
                                    int fleaMarketCount = jsonObject.getInt("fleaMarketCount");
                                    int physicalExam = jsonObject.getInt("physicalExam");
                                    int alarmCount = jsonObject.getInt("alarmCount");

                                    serviceHallCount = feedbackCount + repairCount + lostCount + fleaMarketCount
                                            + physicalExam + alarmCount;

                                    if(serviceHallCount > 0 && tabIndex != 2){
                                        serviceCountNoReadText.setText(serviceHallCount+"");
                                        serviceCountNoReadText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }catch (Exception e){

                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
        });
    }

    /**
     * 检查新版本
     */
    private void checkNewVersion() {

        // Sends platform "1", the app type and the installed versionName. A non-null AppFile in
        // the body shows an alert. A lastForce of "0" adds a cancel button and an optional prompt;
        // any other value omits cancel and says the update is compulsory. Position 0 opens
        // AboutUsActivity. Parse errors and network failures are ignored.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("platform", "1");
        params.addQueryStringParameter("appType", DownLoadLinkedUtil.getUpdateAppType() + "");
        params.addQueryStringParameter("version", getPackageInfo(mContext).versionName);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.GET,
                "http://api.example:8080/api/appFile/version/check", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.optInt("code") == 200
                                    && obj.has("body")) {
                                AppFile appFile = JSONBuilder.getBuilder().jsonToObject(obj.get("body").toString(),
                                        AppFile.class);
                                if (appFile != null) {

                                    String cancel = null;
                                    String tip = "本次更新为强制更新，请立即更新!";
                                    // trim() tolerates whitespace around the flag. A null flag
                                    // throws, and the catch drops the prompt.
                                    if (appFile.getLastForce().trim().equals("0")) {
                                        cancel = "取消";
                                        tip = "有新版本，需要更新吗？";
                                    }

                                    new AlertView("系统提示", tip, cancel,
                                            new String[]{"确定"},
                                            null,
                                            MainActivity.this,
                                            AlertView.Style.Alert,
                                            new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    switch (position) {
                                                        case 0:
                                                            Intent intent = new Intent(MainActivity.this,
                                                                    AboutUsActivity.class);
                                                            startActivity(intent);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }).show();
                                }
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * 获取引导页按钮配置
     */
    private void getGuideButton() {

        // Shows the login guide only to logged-out users. A code 200 body that parses to an
        // AppWelcome is passed in and ends the callback. Otherwise, including a non-200 code, the
        // guide shows with null, which keeps the activation button hidden and the layout's own
        // icon. Network failures and unparsable responses show nothing.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("app", DownLoadLinkedUtil.getUpdateAppType() + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.GET,
                "http://api.example:8080/api/social/welcome/getLatest", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.optInt("code") == 200
                                    && obj.has("body")) {
                                AppWelcome aw = JSONBuilder.getBuilder().jsonToObject(obj.get("body").toString(),
                                        AppWelcome.class);
                                if (aw != null && !checkUserState()) {
                                    showLoginGuide(mContext, aw);
                                    return;
                                }
                            }
                            if (!checkUserState()) {
                                showLoginGuide(mContext, null);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * Every lookup resets the resources' configuration to defaults, including a font scale of 1.0,
     * so the system font-size setting does not enlarge text here. reSet and initTab go through
     * this method on every tab switch.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 接收消息广播
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

        /**
         * Dispatches on the action, with each branch below handling one action registered in
         * registerReceiver. It runs on the main thread, so it can update the views directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // A friend request arrives as a ContactNotificationMessage under "rongCloud". Only the
            // operations "FriendRequest" and "Request" light the circle badge.
            if (action.equals(ACTION_DMEO_RECEIVE_MESSAGE)) {
                contactNotificationMessage = intent.getParcelableExtra("rongCloud");
                String requestType = contactNotificationMessage.getOperation();

                if (requestType.equals("FriendRequest") || requestType.equals("Request")) {
                    //收到好友请求，显示圈子小红点
                    quanzi_NoRead_text.setVisibility(View.VISIBLE);

                }

            } else if (action.equals(ACTION_DMEO_MSG_REMIND)) {
                // No notification is posted while the circle tab is visible.
                if (tabIndex != 1) {
                    String content = intent.getStringExtra("msg");
                    showNotification(content);
                    Log.i("MESSAGE", "收到消息" + content);
                }

            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // When the reason is "homekey", the timer stops and the server-side location is
                // cleared. Other reasons, or no reason, are ignored.
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    upTimerCancel();
                    cleanLocationByUserId();
                }
            } else if (action.equals(ACTION_DMEO_VERIFY)) {
                // The dialog helper fills the inherited okButton and cancelButton, which are
                // relabeled and rebound here. Cancel only closes the dialog.
                if (checkUserState() && AppConstants.USERINFO.isNeedAuth()) {
                    my_noread_text.setVisibility(View.GONE);
                    needAuthTxt.setVisibility(View.VISIBLE);
                    CustomDialog(context, "请认证", "恭喜您获得了认证资格，是否立即前往认证？", 0);
                    okButton.setText("前往认证");
                    cancelButton.setText("取消");
                    okButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(!UIUtil.isFastDoubleClick()) {
                                dialog.cancel();
                                Intent intent = new Intent(MainActivity.this,
                                        BasicAuthActivity.class);
                                startActivity(intent);
                            }
                        }

                    });
                    cancelButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                } else {
                    needAuthTxt.setVisibility(View.GONE);
                }

            } else if (action.equals(ACTION_DYNAMIC_RELATED_ME_COUNT)) {

                // The count text is set but the college badge stays hidden; only the my badge
                // shows, and the count is kept in related_me_count.
                int count = intent.getIntExtra("count", 0);
                if (checkUserState() && count > 0) {

                    collegeNoReadText.setText(count + "");
                    collegeNoReadText.setVisibility(View.GONE);
                    my_noread_text.setVisibility(View.VISIBLE);
                    related_me_count = count;
                } else {
                    collegeNoReadText.setVisibility(View.GONE);
                    my_noread_text.setVisibility(View.GONE);
                }

            }else if (action.equals(PAPER_NO_READ_ACTION)) {

                // A non-positive count, the logged-out state or a visible tab 4 hides both badges.
                int count = intent.getIntExtra("paper_count", 0);
                if (checkUserState() && count > 0 && tabIndex != 4) {
                    my_noread_text.setVisibility(View.VISIBLE);
                    paper_no_read_count = count;
                } else {
                    collegeNoReadText.setVisibility(View.GONE);
                    my_noread_text.setVisibility(View.GONE);
                }

            } else if (action.equals(MESSAGE_RECEIVED_ACTION)) {
                // Opens OffLineDialogActivity with the push title and message and the user's phone
                // under "isKicked". SINGLE_TOP reuses that screen when it is already on top.
                // Requires AppConstants.USERINFO to be non-null.
                String title = intent.getStringExtra(KEY_TITLE);
                String msg = intent.getStringExtra(KEY_MESSAGE);
                String userphone = AppConstants.USERINFO.getPhone();
                Intent offLineIntent = new Intent(MainActivity.this, OffLineDialogActivity.class);
				offLineIntent.putExtra("title", title);
				offLineIntent.putExtra("message", msg);
				offLineIntent.putExtra("isKicked", userphone);
				offLineIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(offLineIntent);
            } else if (action.equals(LOGIN_OUT_SUCCESS_ACTION)) {
                // Hides all six badges; the static counters keep their values.
                quanzi_NoRead_text.setVisibility(View.GONE);
                collegeNoReadText.setVisibility(View.GONE);
                my_noread_text.setVisibility(View.GONE);
                serviceCountNoReadText.setVisibility(View.GONE);
                needAuthTxt.setVisibility(View.GONE);
                shopCircleNoreadText.setVisibility(View.GONE);
            }else if(intent.getAction().equals(LOGIN_IN_SUCCESS_ACTION)){

                // After login, refreshes the same counts the my tab fetches when opened.
                getMyScore();
                getDeliveryCount();
                getCardCouponCount(); //登录后刷新积分、快递和卡券数目

            } else if (intent.getAction().equals(ACTION_RETURN_LAST_FRAGMENT)){
            	// Because initTab(int) stores the tab it leaves, two returns in a row toggle
            	// between two tabs. Example: after switching from 4 to 2, a return goes to 4 and
            	// leaves lastTabIndex 2.
            	initTab(lastTabIndex);
            }

        }
    }

    /**
     * 获取融云未读消息时回调,首页未读消息数，
     */
    private void getHomeUnReadCount(final int messageCount) {
        // Adds the server's team and group unread counts to the RongIM count. Example: team 40,
        // group 50 and messages 15 give 105, shown as "99+"; 1 to 99 shows the number and 0 hides
        // the badge. The badge is always hidden while tab 1 is visible, and nothing is requested
        // when logged out.
        if (checkUserState()) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpMethod.GET,
                            "http://api.example:8080/api/social/group/homeUnRead", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optInt("code") == 200
                                        && jsonObject.has("body")) {
                                    JSONObject obj = jsonObject.getJSONObject("body");
                                       int teamCount = obj.optInt("teamCount");
                                       int groupCount = obj.optInt("groupCount");
                                       int count = teamCount + groupCount + messageCount;
                                       if (tabIndex != 1) {
                                            if (count == 0) {
                                                quanzi_NoRead_text.setVisibility(View.GONE);
                                            } else if (count > 0 && count < 100) {
                                                quanzi_NoRead_text.setVisibility(View.VISIBLE);
                                                quanzi_NoRead_text.setText(count + "");
                                            } else {
                                                quanzi_NoRead_text.setVisibility(View.VISIBLE);
                                                quanzi_NoRead_text.setText("99+");
                                            }
                                        }else{
                                            quanzi_NoRead_text.setVisibility(View.GONE);
                                        }
                                    }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                        }
                    });
        }

    }

}
