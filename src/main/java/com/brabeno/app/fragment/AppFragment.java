/*
 * Builds a campus home screen. It picks the college to show, loads ads, per-module badge counts,
 * the home layout, feedback type counts and apartment permission flags over HTTP, and renders
 * them. getDatas starts these requests together. getModuleCount fills moduleCount and only then
 * calls getAppHomeEntity, whose result refreshUI turns into the icon grid (AppAdapter) and a
 * column of section views that initView builds once and refreshUI re-attaches in server order. A
 * ScheduledExecutorService runs ScrollTask on a background thread, and ScrollTask posts to the
 * main-thread handler to advance the ad ViewPager. A broadcast receiver registered in initView and
 * removed in onDestroyView reloads the page when the college or login state changes, while the
 * inner adapters render repairs, feedback, lost items and market posts and open their detail
 * screens.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairAddActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
import com.brabeno.app.activity.CollegeCalendar.MainCalendarActivity;
import com.brabeno.app.activity.CollegeHealthFood.CollegeFoodActivity;
import com.brabeno.app.activity.FWJDDetailActivity;
import com.brabeno.app.activity.FWJDMainActivity;
import com.brabeno.app.activity.FWJDReleaseActivity;
import com.brabeno.app.activity.IdentificationActivateActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Lost.Activity_shiwuzhaoling;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.Lost.LostBean;
import com.brabeno.app.activity.Lost.MainActivity_swzl;
import com.brabeno.app.activity.OfficeAndTeach.MyTeamActivity;
import com.brabeno.app.activity.OneKeyAlarmActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_FleaMarket;
import com.brabeno.app.activity.SecondaryMarket.Activity_ershoushichang;
import com.brabeno.app.activity.SecondaryMarket.SecondaryMarketActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SelectCollegeForServiceHallActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.bulletin.BulletinDetailActivity;
import com.brabeno.app.activity.bulletin.BulletinListActivity;
import com.brabeno.app.activity.bulletin.PublishBulletinActivity;
import com.brabeno.app.activity.collegePhone.CollegePhoneMainActivity;
import com.brabeno.app.activity.collegemap.CollegeMapActivity;
import com.brabeno.app.activity.express.ExpressMainActivity;
import com.brabeno.app.adapter.NoticeAdapter;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.AppHomeEntity;
import com.brabeno.app.model.AppWelcome;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeAndTypeCount;
import com.brabeno.app.model.CollegeNoticeTypeCount;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DownLoadLinkedUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.AlwaysMarqueeTextView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppFragment extends BaseFragment {
	private static final String TAG = "AppFragment";

	/**
	 * Request code used by openSelectCollege. That call goes through the host activity's
	 * startActivityForResult, so the result is delivered to the activity's onActivityResult rather
	 * than to this fragment.
	 */
	public static final int SELECTCOLLEGE_REQUEST = 333;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Section views are inflated separately in initView and attached to app_home_layout by
     * refreshUI. They are kept as fields so each refresh re-adds the same instances instead of
     * inflating new ones.
     */
    private  View xygg_view;
    private View erssc_view;
    private View fwjd_view;
    private View swzl_view;
    private View xybx_view;

	private ImageView serviceSuperviseAddButton;
	private ImageView schoolRepairAddButton;
    private ImageView lostFoundAddButton;
	private ImageView secondHandMarketAddButton;
	private ImageView add_xiaoyuangonggao_button;
	private WarpGridView serviceSuperviseGridView;
	private LinearLayout serviceSuperviseLayout;
	private TextView serviceSuperviseMoreText;
	private LinearLayout serviceSuperviseContentLayout;
	private TextView serviceComplainCount;
	private TextView serviceConsultCount;
	private TextView serviceSuggestCount;
	private TextView servicePraiseCount;
	private TextView serviceComplainPercent;
	private TextView serviceConsultPercent;
	private TextView serviceSuggestPercent;
	private TextView servicePraisePercent;
	
	private LinearLayout serviceComplainLayout;
	private LinearLayout serviceConsultLayout;
	private LinearLayout serviceSuggestLayout;
	private LinearLayout servicePraiseLayout;

	private NoScrollListView schoolRepairGridView;
	private LinearLayout schoolRepairLayout;
	private TextView schoolRepairMoreText;

    private LinearLayout lostFoundLayout;
    private WarpGridView lostFoundGridView;
    private TextView lostFoundMoreText;

	private WarpGridView secondHandMarketGridView;
	private LinearLayout secondHandMarketLayout;
	private TextView secondHandMarketMoreText;

	private NoScrollListView xiaoyuangonggao_gridview;
	private LinearLayout xiaoyuangonggao_layout;
	private TextView xiaoyuangonggao_morw_text;
	private LinearLayout tongzhigonggao_content_layout;
	private Button fastPublishBtn;

	private WarpGridView gridView;
	private AlwaysMarqueeTextView tv_collegename;
	private CircleImageView collegeIco;
	/**
	 * Drives the ad carousel. Both getAdsImages and showDefautImages call shutdownNow on the old
	 * executor before creating a new one, so only one ScrollTask schedule runs at a time;
	 * onDestroyView stops the last one.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private ViewPager viewPager;
	/**
	 * Index of the ad page to show next. ScrollTask writes it on the executor thread and
	 * MyPageChangeListener writes it when the user swipes, so a manual swipe resets where
	 * automatic scrolling continues from.
	 */
	private int currentItem = 0; // 当前图片的索引号

	private LinearLayout app_home_layout;
	/**
	 * Set by getALLOW_HOUSE_MANAGE and read by the apartment entry (module 47) in AppAdapter. It
	 * stays false until that request succeeds with a body.
	 */
	private boolean ifAllowHouseManage;// 是否允许进入宿舍管理
	// 指示圆点
	private List<View> dots;
	private ArrayList<ImageView> imageViews;

	/**
	 * Seconds between carousel steps. Because the field is static, a display time taken from the
	 * first ad outlives this fragment instance and is reused by later instances until another
	 * positive value arrives.
	 */
	private static int DEFAULT_PLAY_TIME = 2;
	/**
	 * Last ad list received, empty at first. getAdsImages checks whether it is empty to decide
	 * whether a failed load should fall back to the default banner or keep the carousel already
	 * shown.
	 */
	private List<Ad> ads = new ArrayList<Ad>();
	private LinearLayout llCollegeLayout;
	private FrameLayout viewpager_layout;
	/**
	 * College whose data every request and every launched screen uses. initView chooses it and the
	 * broadcast receiver updates it; it stays empty until a college is known.
	 */
	private String serviceHallCollegeId = "";

	/**
	 * Badge counts keyed by the names in the count response. getModuleCount fills it before
	 * getAppHomeEntity runs. AppAdapter unboxes these values directly, so a key must be present
	 * before a cell that reads it is bound.
	 */
	private Map<String, Integer> moduleCount = new HashMap<String, Integer>();

	private ReceiveMessageBroadcastReciver mBroadcastReciver;

	/**
	 * Created with the fragment on the main thread, so its messages are handled there. This lets
	 * ScrollTask, which runs on the executor thread, move the ViewPager on the main thread, where
	 * view changes must happen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// This handler is the one passed to checkVisibleCollege. Cases 10000 and 10001 swap
			// the name's click listener together with the arrow, keeping the arrow and the tap
			// action in step.
			case 10000: // 显示学校选择箭头
				setShowArrow(true);
				tv_collegename.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openSelectCollege();
					}
				});
				break;

			case 10001: // 隐藏学校选择箭头
				setShowArrow(false);
				tv_collegename.setOnClickListener(null);
				break;

			// Any other what value, including the 0 carried by ScrollTask's obtainMessage(), moves
			// the pager to currentItem.
			default:
				// 更新界面图片轮播
				viewPager.setCurrentItem(currentItem);
				break;
			}
		};
	};

	/**
	 * Both flags come from getOnlineSelectRoomIfStart. The value -1 means not loaded yet, and it
	 * matches neither the 0 nor the 1 that the apartment entry tests for.
	 */
	private int sevenIfShow = -1;
	private int apartmentInfoIfShow = -1;

	/**
	 * Inflates the root layout and the five section layouts, wires their buttons, registers the
	 * receiver, then resolves the college and starts loading. The section views are not attached
	 * here; refreshUI adds them once the home data arrives.
	 */
	@Override
	protected void initView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
		mView = inflater.inflate(R.layout.app_grid_layout, null);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_green_light);
		// Pull-to-refresh reruns the whole load. The spinner is stopped by getModuleCount on
		// failure, or by getAppHomeEntity when its response or failure arrives.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getDatas();
			}
		});

		viewpager_layout = (FrameLayout) mView
				.findViewById(R.id.viewpager_layout);
		gridView = (WarpGridView) mView.findViewById(R.id.app_grid);
		app_home_layout = (LinearLayout) mView
				.findViewById(R.id.app_home_layout);
		llCollegeLayout = (LinearLayout) mView
				.findViewById(R.id.ll_college_layout);
		collegeIco = (CircleImageView) mView.findViewById(R.id.college_image);
		tv_collegename = (AlwaysMarqueeTextView) mView
				.findViewById(R.id.college_text);

		// Both the college row and the name open the picker. The handler may later replace or
		// remove the name's listener.
		llCollegeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openSelectCollege();
			}
		});

		tv_collegename.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openSelectCollege();
			}
		});

		// Section views are inflated without a parent, so their finds run against the section view
		// itself rather than mView.
		xybx_view = inflater.inflate(R.layout.xiaoyuanbaoxiu_layout, null);
		schoolRepairLayout = (LinearLayout) xybx_view.findViewById(R.id.xiaoyuanbaoxiu_layout);
        schoolRepairMoreText = (TextView) xybx_view.findViewById(R.id.xiaoyuanbaoxiu_morw_text);
        schoolRepairMoreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the display name looked up for the current serviceHallCollegeId, not for
                // the user's own college.
                startActivity(new Intent(getActivity(), SchoolRepairActivity.class).putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
            }

        });
        schoolRepairGridView = (NoScrollListView)  xybx_view.findViewById(R.id.xiaoyuanbaoxiu_gridview);
        schoolRepairAddButton = (ImageView) xybx_view.findViewById(R.id.add_xiaoyuanbaoxiu_button);
        schoolRepairAddButton.setOnClickListener(new OnClickListener() {
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {
                // Posting needs a logged-in user; a guest is sent to the login screen and nothing
                // else happens.
                if (!checkUserState()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                } else {
					// Publishing permission is checked per module, using the same code (24) that
					// refreshUI uses for this section. Only getEnable() equal to 1 opens the form;
					// a null or any other value shows the dialog built from the same result.
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(24);
					if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
						startActivity(new Intent(getActivity(), SchoolRepairAddActivity.class));
					}else{
						PublishMenuActivity.showAuthResultDialog(getActivity(),postAuthResult);
					}
				}
            }

        });
		// The feedback section holds a more link, four type tiles with counts and percentages, a
		// list and an add button.
		fwjd_view = inflater.inflate(R.layout.fuwujiandu_layout, null);
		serviceSuperviseLayout = (LinearLayout) fwjd_view.findViewById(R.id.fuwujiandu_layout);
		serviceSuperviseMoreText = (TextView) fwjd_view.findViewById(R.id.fuwujiandu_morw_text);
		serviceSuperviseMoreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FWJDMainActivity.class).putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)).putExtra("collegeId", serviceHallCollegeId));
			}
		});
		serviceSuperviseContentLayout = (LinearLayout) fwjd_view.findViewById(R.id.fuwujiandu_content_layout);
		
		// Each of the four type tiles opens the main list filtered by feedbackType: 3 here and 0,
		// 1 and 2 for the next three. These are the same values FeedBackAdapter maps to its four
		// icons.
		serviceComplainLayout =(LinearLayout) fwjd_view.findViewById(R.id.tousu_layout);
		serviceComplainLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 3);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		// The count and percent views are filled by getEveryTypeCount, not by the home response.
		serviceComplainCount = (TextView) fwjd_view.findViewById(R.id.tousu_count);
		serviceComplainPercent = (TextView) fwjd_view.findViewById(R.id.tousu_prcent);
		serviceConsultLayout =(LinearLayout) fwjd_view.findViewById(R.id.zixun_layout);
		serviceConsultLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 0);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		serviceConsultCount = (TextView) fwjd_view.findViewById(R.id.zixun_count);
		serviceConsultPercent = (TextView) fwjd_view.findViewById(R.id.zixun_prcent);
		serviceSuggestLayout =(LinearLayout) fwjd_view.findViewById(R.id.jianyi_layout);
		serviceSuggestLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 1);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		serviceSuggestCount = (TextView) fwjd_view.findViewById(R.id.jianyi_count);
		serviceSuggestPercent = (TextView) fwjd_view.findViewById(R.id.jianyi_prcent);
		servicePraiseLayout =(LinearLayout) fwjd_view.findViewById(R.id.biaoyang_layout);
		servicePraiseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 2);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		servicePraiseCount = (TextView) fwjd_view.findViewById(R.id.biaoyang_count);
		servicePraisePercent = (TextView) fwjd_view.findViewById(R.id.biaoyang_prcent);
		serviceSuperviseGridView = (WarpGridView) fwjd_view.findViewById(R.id.fuwujiandu_gridview);

		serviceSuperviseAddButton = (ImageView) fwjd_view.findViewById(R.id.add_fuwujiandu_button);
		serviceSuperviseAddButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					// Same permission pattern as the repair button, here with module code 21.
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(21);
					if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
						startActivity(new Intent(getActivity(), FWJDReleaseActivity.class));
					}else{
						PublishMenuActivity.showAuthResultDialog(getActivity(),postAuthResult);
					}
				}
			}

		});
		// The announcement section adds a row of per-type tiles, built in showSchoolNotice, above
		// its list.
		xygg_view = inflater.inflate(R.layout.school_notice_app_home_layout, null);
		xiaoyuangonggao_layout =(LinearLayout) xygg_view.findViewById(R.id.xiaoyuangonggao_layout);
		xiaoyuangonggao_morw_text=(TextView) xygg_view.findViewById(R.id.xiaoyuangonggao_morw_text);
		xiaoyuangonggao_morw_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), BulletinListActivity.class).
						putExtra("collegeId",serviceHallCollegeId).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
			}

		});
		tongzhigonggao_content_layout = (LinearLayout) xygg_view.findViewById(R.id.tongzhigonggao_content_layout);
		xiaoyuangonggao_gridview = (NoScrollListView)  xygg_view.findViewById(R.id.xiaoyuangonggao_gridview);

		add_xiaoyuangonggao_button = (ImageView) xygg_view.findViewById(R.id.add_xiaoyuangonggao_button);
		add_xiaoyuangonggao_button.setOnClickListener(new OnClickListener() {
			@SuppressLint("ResourceAsColor")
			public void onClick(View v) {
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}else  if(!judgePermission(ResourceId.PUBLISH_ANNOUNCEMENT_CREATE)){
						SimpleDialog(getActivity(),"提示","抱歉，您没有权限发布校园公告..",null);
				} else {
					startActivity(new Intent(getActivity(), PublishBulletinActivity.class));
				}
			}

		});
		// The lost-and-found section follows the repair section's layout: a more link, a list and
		// an add button.
		swzl_view = inflater.inflate(R.layout.shiwuzhaoling_layout, null);
		lostFoundLayout = (LinearLayout) swzl_view
				.findViewById(R.id.shiwuzhaoling_layout);
		lostFoundMoreText = (TextView) swzl_view
				.findViewById(R.id.shiwuzhaoling_morw_text);
		lostFoundMoreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MainActivity_swzl.class);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				startActivity(intent);
			}
		});
		lostFoundGridView = (WarpGridView) swzl_view
				.findViewById(R.id.shiwu_zhaoling_gridview);

		lostFoundAddButton = (ImageView) swzl_view.findViewById(R.id.add_shiwuzhaoling_button);
		lostFoundAddButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					// Same permission pattern, module code 15.
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(15);
					if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
						startActivity(new Intent(getActivity(), Activity_shiwuzhaoling.class));
					}else{
						PublishMenuActivity.showAuthResultDialog(getActivity(),postAuthResult);
					}
				}
			}

		});

		// The second-hand section has the same structure as the lost-and-found section.
		erssc_view = inflater.inflate(R.layout.ershoushichang_layout, null);
		secondHandMarketLayout = (LinearLayout) erssc_view
				.findViewById(R.id.ershoushichang_layout);
		secondHandMarketMoreText = (TextView) erssc_view
				.findViewById(R.id.ershoushichang_morw_text);
		secondHandMarketMoreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SecondaryMarketActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
			}
		});
		secondHandMarketGridView = (WarpGridView) erssc_view
				.findViewById(R.id.ershoushichang_gridview);

		secondHandMarketAddButton = (ImageView) erssc_view
				.findViewById(R.id.add_ershoushichang_button);
		secondHandMarketAddButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					// Same permission pattern, module code 14.
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(14);
					if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
						startActivity(new Intent(getActivity(), Activity_FleaMarket.class));
					}else{
						PublishMenuActivity.showAuthResultDialog(getActivity(),postAuthResult);
					}
				}
			}

		});

		// Quick publish opens the publish menu for logged-in users and the login screen for
		// guests.
		fastPublishBtn = (Button) mView.findViewById(R.id.send_btn);
		fastPublishBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkUserState()) {
					startActivity(new Intent(getActivity(),
							PublishMenuActivity.class));
				} else {
					startActivity(new Intent(getActivity(),
							LoginActivity.class));
				}
			}
		});

		// Registered before the college check below. Even when initView returns early with no
		// college, a later login or college-change broadcast can still load the page.
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();

		// The global index college takes priority. Without one, a logged-in user's own college is
		// used. With neither, the method stops here and nothing is requested until a broadcast
		// supplies a college.
		if (TextUtils.isEmpty(AppConstants.indexCollegeId)) {
			if(!checkUserState()){
				return;
			}
			serviceHallCollegeId = AppConstants.USERINFO.getCollegeId();
		} else {
			serviceHallCollegeId = AppConstants.indexCollegeId;
		}

		// Badge and name come from SelectCollegeActivity lookups by id, so they are shown before
		// any request returns.
		ImageLoader.getInstance().displayImage(
				SelectCollegeActivity.getCollegeBadgeById(getActivity(),
						serviceHallCollegeId), collegeIco,
				App.getImageLoaderDisplayOpition());
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),
				serviceHallCollegeId));
		// Loading starts only with a network connection. Without one a toast is shown and nothing
		// is requested; pull-to-refresh still calls getDatas later.
		if (NetworkState.hasInternet(getActivity())) {
			showProcess();
            // For logged-in users, the arrow state comes from checkVisibleCollege through the
            // handler. Guests get the arrow shown here.
            if (checkUserState()) {
                checkVisibleCollege(handler);
            }else{
				setShowArrow(true);
			}
			getDatas();

		} else {
			ToastUtil.showS(getActivity(), "无可用网络，请先开启数据连接");
		}
	}

	/**
	 * Starts five independent requests at once, and their callbacks can arrive in any order. Only
	 * getModuleCount, through getAppHomeEntity, ends the refresh spinner and the progress
	 * indicator; the other requests update only their own views or flags.
	 */
	private void getDatas() {
		getModuleCount(true);
		getEveryTypeCount();//获取服务建议的四个类型的数量
		getALLOW_HOUSE_MANAGE();
		getOnlineSelectRoomIfStart();
		getAdsImages();
	}

	/**
	 * Because the activity's startActivityForResult is used, the picker's result goes to the host
	 * activity, not to this fragment.
	 */
	private void openSelectCollege() {
		Intent selectCollegeIntent = new Intent(getActivity(),SelectCollegeForServiceHallActivity.class);
		selectCollegeIntent.putExtra("REQUESTFROM", 800);
		getActivity().startActivityForResult(selectCollegeIntent,SELECTCOLLEGE_REQUEST);
	}

	/**
	 * Covers college change, login, logout and module-visibility updates. Paired with
	 * unregisterReceiver in onDestroyView.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_demo_changecollege");
		intentFilter.addAction("login_in_success_action");
		intentFilter.addAction("login_out_success_action");
		intentFilter.addAction("action_update_college_module_is_visible");
		getActivity().registerReceiver(mBroadcastReciver, intentFilter);
	}

	/**
	 * setCompoundDrawables draws nothing without bounds, so the arrow's bounds are set to its
	 * minimum size first.
	 */
	private void setShowArrow(boolean showArrow) {
		Drawable drawable = getResources().getDrawable(R.drawable.college_down_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		if (showArrow) {
			tv_collegename.setCompoundDrawables(null, null, drawable, null);
		} else {
			tv_collegename.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Requests the active ads for display module 19 of the current college. A non-empty list
	 * replaces ads and restarts the carousel. Every other outcome (no body, another code, a parse
	 * error, a network failure) falls back to the default banner only when no ads were loaded
	 * earlier, so a working carousel survives a failed refresh.
	 */
	private void getAdsImages() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("displayModuleCode", "19");
		params.addQueryStringParameter("isActive", "1"); // 只获取激活广告
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils
				.send(HttpRequest.HttpMethod.GET,
						"http://social.campus.example:8080/api/common/ad/get", params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String result = responseInfo.result;

								try {
									JSONObject jsonObject = new JSONObject(
											result);
									if (jsonObject.getInt("code") == 200) {
										if (jsonObject.has("body")) {
											ads = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), Ad.class);

											// The first ad's display time sets the interval for
											// the whole carousel, and a value of 0 or less keeps
											// the previous one. Example: displayTime 5 gives one
											// step every 5 seconds after a 1-second initial delay.
											if (ads.size() > 0) {
												int time = ads.get(0).getDisplayTime();
												if (time > 0) {
													DEFAULT_PLAY_TIME = time;
												}

												// Stops the old schedule before making a new one;
												// two running schedules would each advance
												// currentItem and double the speed.
												if (scheduledExecutorService != null
														&& !scheduledExecutorService.isShutdown()) {
													scheduledExecutorService.shutdownNow();
												}
												scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
												// The first tick waits one second. display() on the
												// next line builds imageViews and viewPager, which
												// ScrollTask reads.
												scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
																1, DEFAULT_PLAY_TIME,
																TimeUnit.SECONDS);
												display(ads);
											}else {
                                                //默认图片
												showDefautImages();
											}
										} else {
											if(ads.size()==0) {
												showDefautImages();
											}
										}
									} else { // Code 不为200的情况都认为未获取到首页广告列表
										if(ads.size()==0) {
											showDefautImages();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									if(ads.size()==0) {
										showDefautImages();
									}
								}
							}

							@Override
							public void onFailure(HttpException e,String msg) {
								if(ads.size()==0) {
									showDefautImages();
								}
							}
						});
	}

	/**
	 * 获取每个模块的数量.
	 * @param isFresh 是否为下拉刷新，加载完首页数据后结束刷新状态
	 */
	private void getModuleCount(final boolean isFresh){
		// Fetches per-module badge counts with the token and user id. On code 200 the six counts
		// go into moduleCount and the home layout is fetched next, so AppAdapter, which is bound
		// from that response, finds the counts in place.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

		HttpUtils http = HttpTools.getHttpUtils();
		// A zero cache expiry keeps xUtils from answering this GET from its response cache, so a
		// refresh sees current counts.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.campus.example:8080/api/app/home/count", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							int retCode = obj.getInt("code");
							if (retCode == 200) {
								if(obj.has("body")){
									String body = obj.getString("body");
									JSONObject jsonObject = new JSONObject(body);

									// getInt throws when any key is missing; the catch below then
									// swallows the exception and getAppHomeEntity is skipped.
									moduleCount.put("feedbackCount",jsonObject.getInt("feedbackCount"));
									moduleCount.put("repairCount",jsonObject.getInt("repairCount"));
									moduleCount.put("lostCount",jsonObject.getInt("lostCount"));
									moduleCount.put("fleaMarketCount",jsonObject.getInt("fleaMarketCount"));
									moduleCount.put("alarmCount",jsonObject.getInt("alarmCount"));
									moduleCount.put("oaCount", jsonObject.getInt("oaCount"));

								}
								// Called whenever the code is 200, even without a body;
								// moduleCount then keeps its earlier values.
								getAppHomeEntity(isFresh);
							}

						} catch (Exception e) {
						}
					}
					// Failure ends the loading indicators here because getAppHomeEntity, which
					// would otherwise end them, is not reached.
					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						if (isFresh) {
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				});
	}

	/**
	 * Restarts the carousel over the current ads. Callers reach it with ads empty, so display()
	 * builds the single default page and ScrollTask keeps computing (0 + 1) % 1 = 0.
	 */
	private void showDefautImages() {
		if (scheduledExecutorService != null
				&& !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdownNow();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
				DEFAULT_PLAY_TIME,
				TimeUnit.SECONDS);
		display(ads);
	}

	/**
	 * Rebuilds the pages, indicator dots and adapter from ads. An empty list still yields one page
	 * with the default banner, so imageViews has at least one entry and ScrollTask's modulo has a
	 * nonzero divisor.
	 */
	private void display(List<Ad> ads) {
		int length = 1;
		if (ads.size() > 0) {
			length = ads.size();
		}
		// 将要分页显示的View装入数组中
		imageViews = new ArrayList<>();
		ImageView imageView;
		for (int i = 0; i < length; i++) {
			imageView = new ImageView(getActivity());
			imageView.setScaleType(ScaleType.FIT_CENTER);
			// 设置图片及点击事件
			if (ads.size() == 0) {
				imageView.setBackgroundResource(R.drawable.app_home_bananer);
			} else {
				// Each ad shows the URL of the small rendition of its first image.
				ImageLoader.getInstance().displayImage(
						ads.get(i).getImage().get(0).getSmall().getUrl(),
						imageView, App.getImageLoaderDisplayOpition());

				final String redirectUrl = (ads.get(i).getRedirectUrl() == null ? ""
						: ads.get(i).getRedirectUrl());
				if (redirectUrl.startsWith("http://")|| redirectUrl.startsWith("https://")) {
					// 允许跳转
					final String url = redirectUrl;
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 打开界面
							startActivity(new Intent(getActivity(),
									AppWebViewActivity.class).putExtra("url",
									url));
						}
					});
				}
			}
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		dots = new ArrayList<>();

		// Old dots are removed first because display() runs on every ad reload and would otherwise
		// append a second set.
		LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
		if (dotsLayout.getChildCount() > 0) {
			dotsLayout.removeAllViews();
		}

		View dot;
		LayoutParams params;
		// One 20 by 20 pixel dot per page, with 5 pixels on each side. The dots get their normal
		// and focused drawables only in MyPageChangeListener.onPageSelected.
		for (int i = 0; i < length; i++) {
			dot = new ImageView(getActivity());
			params = new LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(params);
			dots.add(dot);
			dotsLayout.addView(dot);
		}
		viewPager = (ViewPager) findViewById(R.id.vp);
		// A new adapter is set on each rebuild so the pager reads the fresh imageViews list.
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * 轮播图切换任务
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Runs on the executor thread every DEFAULT_PLAY_TIME seconds. It only computes the next
		 * index and leaves the page change to the handler. Example: with 3 pages, currentItem 2
		 * becomes (2 + 1) % 3 = 0, wrapping back to the first ad.
		 */
		@Override
		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				// 通过Handler切换图片
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Index of the last highlighted dot, kept so its focus can be cleared when another page is
		 * selected.
		 */
		private int oldPosition = 0;

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		@Override
		public void onPageSelected(int position) {
			// Syncing currentItem here means a manual swipe to page 1 makes the next automatic
			// step go to page 2.
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/**
	 * 填充ViewPager页面的适配器
	 * 
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {

			// Equals the number of built pages, at least 1 once display() has run.
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		/**
		 * Uses the older View-container overloads. Each page is attached when created and removed
		 * in destroyItem.
		 */
		@Override
		public Object instantiateItem(View container, int position) {

			View view = imageViews.get(position);
			((ViewPager) container).addView(view);
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable p1, ClassLoader p2) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	/**
	 * Downloads and decodes one image with a 6-second connect timeout. Any exception is printed
	 * and null is returned, and a stream that cannot be decoded also gives null. It does network
	 * I/O on the calling thread, so it cannot run on Android's main thread.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			// 设置超时时间为6000毫秒
			conn.setConnectTimeout(6000);
			// 连接设置获得数据流
			conn.setDoInput(true);
			// 不使用缓存
			conn.setUseCaches(false);
			// 得到数据流
			InputStream is = conn.getInputStream();
			// 解析得到图片
			bitmap = BitmapFactory.decodeStream(is);

			// 关闭数据流
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Rebuilds both parts of the home page from one AppHomeEntity. The icon grid comes from
	 * getModuleHead, keeping only entries with display 1. The section column comes from
	 * getModuleList, in the server's order.
	 */
	private void refreshUI(final AppHomeEntity appHomeEntity) {
		List<CollegeModuleSet> homeMenuList = appHomeEntity.getModuleHead();
		List<CollegeModuleSet> newMenuList = new ArrayList<CollegeModuleSet>();
		for (CollegeModuleSet collegeModuleSet : homeMenuList) {
			if (collegeModuleSet.getDisplay() == 1) {//只加载可见的模块
				newMenuList.add(collegeModuleSet);
			}
		}
		if (newMenuList.size() > 0) {
			AppAdapter adapter = new AppAdapter(newMenuList);
			gridView.setAdapter(adapter);
		} else {
			gridView.setVisibility(View.GONE);
		}

		// The section views are reused, and a view can have only one parent, so they are detached
		// here before the switch adds them again. A section code repeated in the list would try to
		// add the same view a second time.
		app_home_layout.removeAllViews();

		List<CollegeModuleSet> collegeModuleSetList = appHomeEntity.getModuleList();
		if (collegeModuleSetList != null && collegeModuleSetList.size() > 0) {
			for (CollegeModuleSet moduleSet : collegeModuleSetList) {
				int moduleCode = moduleSet.getModuleCode();
				int isVisible = moduleSet.getDisplay();
				// Only codes 24, 21, 37, 15 and 14 have home sections. Other codes, and display
				// values other than 0 or 1, add nothing.
				switch (moduleCode) {
				case 24://校园报修
					if (isVisible == 0) {
						 xybx_view.setVisibility(View.GONE);
					}else if (isVisible == 1) {
						 xybx_view.setVisibility(View.VISIBLE);
						 // Each section is filled by its show method before it is attached.
						 showSchoolRepair(appHomeEntity);
						 app_home_layout.addView(xybx_view);
					}
					break;
				
				case 21://服务监督
					if (isVisible == 0) {
						 fwjd_view.setVisibility(View.GONE);
					}else if (isVisible == 1) {
						 fwjd_view.setVisibility(View.VISIBLE);
						 showFWJD(appHomeEntity);
						 app_home_layout.addView(fwjd_view);
					}
					break;
					
				case 37://校园公告
					if (isVisible == 0) {
						xygg_view.setVisibility(View.GONE);
					}else if (isVisible == 1) {
						xygg_view.setVisibility(View.VISIBLE);
						showSchoolNotice( appHomeEntity);
						app_home_layout.addView(xygg_view);
					}
					break;
					
				case 15://失物招领
					if (isVisible == 0) {
						swzl_view.setVisibility(View.GONE);
					}else if (isVisible == 1) {
						swzl_view.setVisibility(View.VISIBLE);
						showLost( appHomeEntity);
						app_home_layout.addView(swzl_view);
					}
					break;
				case 14://二手市场
					if (isVisible == 0) {
						erssc_view
								.setVisibility(View.GONE);
					}else if (isVisible == 1) {
						erssc_view
								.setVisibility(View.VISIBLE);
						showSecondMarket(appHomeEntity);
						app_home_layout.addView(erssc_view);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Null or empty repairs hide the list and show the add button in its place; otherwise the list
	 * shows and the button hides. showFWJD, showLost and showSecondMarket follow the same rule.
	 */
	private void showSchoolRepair(final AppHomeEntity appHomeEntity) {
		if (appHomeEntity.getRepairs() == null || appHomeEntity.getRepairs().length == 0) {
			schoolRepairGridView.setVisibility( View.GONE);
			schoolRepairAddButton.setVisibility( View.VISIBLE);
		}else{
			schoolRepairGridView.setVisibility( View.VISIBLE);
			schoolRepairAddButton.setVisibility( View.GONE);
			SchoolRepairAdapter adapter = new SchoolRepairAdapter(
					appHomeEntity.getRepairs());
			schoolRepairGridView.setAdapter(adapter);
		}
	}

	private void showFWJD(AppHomeEntity appHomeEntity) {
		if (appHomeEntity.getFeedbacks() == null || appHomeEntity.getFeedbacks().length == 0) {
			// In this section the layout holding the four type tiles hides together with the list.
			serviceSuperviseContentLayout.setVisibility(View.GONE);
			serviceSuperviseGridView.setVisibility(View.GONE);
			serviceSuperviseAddButton.setVisibility(View.VISIBLE);
		}else{
			serviceSuperviseContentLayout.setVisibility(View.VISIBLE);
			serviceSuperviseGridView.setVisibility( View.VISIBLE);
			serviceSuperviseAddButton.setVisibility( View.GONE);
			FeedBackAdapter adapter = new FeedBackAdapter(
					appHomeEntity.getFeedbacks());
			serviceSuperviseGridView.setAdapter(adapter);
		}
	}

	private void showLost(final AppHomeEntity appHomeEntity) {
		if (appHomeEntity.getLosts() == null || appHomeEntity.getLosts().length == 0) {
            lostFoundGridView.setVisibility(View.GONE);
            lostFoundAddButton.setVisibility(View.VISIBLE);
		}else{
            lostFoundGridView.setVisibility(View.VISIBLE);
            lostFoundAddButton.setVisibility(View.GONE);
			LostFoundAdapter adapter = new LostFoundAdapter(
					appHomeEntity.getLosts());
            lostFoundGridView.setAdapter(adapter);
		}
	}

	private void showSecondMarket(final AppHomeEntity appHomeEntity) {
		if (appHomeEntity.getFleaMarkets() == null || appHomeEntity.getFleaMarkets().length == 0) {
			secondHandMarketGridView.setVisibility(View.GONE);
			secondHandMarketAddButton.setVisibility(View.VISIBLE);
		}else{
			secondHandMarketGridView.setVisibility(View.VISIBLE);
			secondHandMarketAddButton.setVisibility(View.GONE);
			SecondMarketAdapter adapter = new SecondMarketAdapter(
					appHomeEntity.getFleaMarkets());
			secondHandMarketGridView.setAdapter(adapter);
		}
	}

	/**
	 * A null notice container hides the tiles and the list and shows the add button. Otherwise one
	 * tile per type count is inflated fresh, after removeAllViews so reloads do not stack tiles.
	 * The notice list is shown whatever its size.
	 */
	private void showSchoolNotice(AppHomeEntity appHomeEntity) {
		CollegeNoticeAndTypeCount collegeNoticeAndTypeCount = appHomeEntity.getCollegeNoticeAndTypeCount();
		if (collegeNoticeAndTypeCount == null) {
			tongzhigonggao_content_layout.setVisibility(View.GONE);
			xiaoyuangonggao_gridview.setVisibility(View.GONE);
			add_xiaoyuangonggao_button.setVisibility( View.VISIBLE);
		}else {
			final  List<CollegeNotice> collegeNotices = collegeNoticeAndTypeCount.getCollegeNoticeList();
			final List<CollegeNoticeTypeCount> countList = collegeNoticeAndTypeCount.getCollegeNoticeTypeCountList();
			if (countList != null && countList.size()>0) {
				tongzhigonggao_content_layout.setVisibility(View.VISIBLE);
				tongzhigonggao_content_layout.removeAllViews();
				for (int i =0;i<countList.size();i++){
					// Each tile shows the config entry's value and count, and opens the list
					// filtered by that entry's key.
					final CollegeNoticeTypeCount noticeTypeCount = countList.get(i);
					final ConfigDetail configDetail = noticeTypeCount.getConfigDetail();
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.app_home_school_notice_top_item_layoute,null);
					TextView tongzhigonggao_title = (TextView)view.findViewById(R.id.tongzhigonggao_title);
					TextView tongzhigonggao_count = (TextView)view.findViewById(R.id.tongzhigonggao_count);
					tongzhigonggao_title.setText(configDetail.getValue());
					tongzhigonggao_count.setText(noticeTypeCount.getCount()+"");
					tongzhigonggao_content_layout.addView(view);
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), BulletinListActivity.class);
							intent.putExtra("searchType", configDetail.getKey());
							intent.putExtra("collegeId", serviceHallCollegeId);
							startActivity(intent);
						}
					});
				}
			}else{
				tongzhigonggao_content_layout.setVisibility(View.GONE);
			}

			// 在UI界面显示公告内容
			xiaoyuangonggao_gridview.setVisibility(View.VISIBLE);
			add_xiaoyuangonggao_button.setVisibility( View.GONE);
			NoticeAdapter mAdapter = new NoticeAdapter(getActivity(), collegeNotices);
			xiaoyuangonggao_gridview.setAdapter(mAdapter);
			// collegeNotices is the same list given to the adapter, so position maps directly to
			// the tapped notice.
			xiaoyuangonggao_gridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CollegeNotice collegeNotice = collegeNotices.get(position);
					Intent intent = new Intent(getActivity(), BulletinDetailActivity.class);
					intent.putExtra("CollegeNotice", collegeNotice);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Fetches the home layout for the current college and hands it to refreshUI. The refresh
	 * spinner stops as soon as any response arrives. The progress indicator stops on codes 200,
	 * 401, 403 and 404, on an exception and on failure, with a toast for the three error codes.
	 */
	private void getAppHomeEntity(final boolean isRefresh) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/home", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							if (isRefresh) {
								swipeRefreshLayout.setRefreshing(false);
							}
							JSONObject obj = new JSONObject(result);
							int retCode = obj.getInt("code");
							if (retCode == 200) {
								if (obj.has("body")) {
									String homeJson = obj.getString("body");
									// refreshUI runs before stopProcess so the indicator stays up
									// until the page is rebuilt. An exception thrown by refreshUI
									// reaches the catch, which also stops the indicator.
									AppHomeEntity appEntity = JSONBuilder.getBuilder().jsonToObject(homeJson, AppHomeEntity.class);
									refreshUI(appEntity);
									stopProcess();
								}else{
									stopProcess();
								}
							} else if (retCode == 401) {
								stopProcess();
								ToastUtil.showS(getActivity(), "没有操作权限");
							} else if (retCode == 403) {
								stopProcess();
								ToastUtil.showS(getActivity(), "访问被禁止");
							} else if (retCode == 404) {
								stopProcess();
								ToastUtil.showS(getActivity(), "没有找到");
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						// The retry toast shows only when isRefresh is true. getDatas always
						// passes true, so this covers both the first load and pull-to-refresh.
						if (isRefresh) {
							swipeRefreshLayout.setRefreshing(false);
							ToastUtil.showS(getActivity(), "刷新失败，请重试");
						}
					}
				});
	}

	/**
	 * 获取服务建议的四个类型数量
	 */
	private void getEveryTypeCount() {
		// Loads the four feedback type counts and each one's share of the total for the tiles in
		// fwjd_view. Failures and malformed bodies are ignored, leaving the previous text.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.campus.example:8080/api/app/feedback/userFeedback/getTypeCountInfo", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									JSONObject jsonObject = obj.getJSONObject("body");
									//提交总数
									int allCount = jsonObject.getInt("allCount");
									int consultCount = jsonObject.getInt("consultCount");//咨询
									int adviseCount = jsonObject.getInt("adviseCount");//建议
									int praiseCount = jsonObject.getInt("praiseCount");//表扬
									int complainCount = jsonObject.getInt("complainCount");//投诉
									serviceComplainCount.setText(""+complainCount);
									serviceConsultCount.setText(""+consultCount);
									serviceSuggestCount.setText(""+adviseCount);
									servicePraiseCount.setText(""+praiseCount);
									// Percentages are computed only for a positive total, which
									// avoids dividing by zero; a zero total shows 0.00% for each.
									// Example: allCount 8 and complainCount 3 give getPercent(8,
									// 3) = 37.50%.
									if (allCount >0) {
										serviceComplainPercent.setText(getPercent(allCount, complainCount)+"%");
										serviceConsultPercent.setText(getPercent(allCount, consultCount)+"%");
										serviceSuggestPercent.setText(getPercent(allCount, adviseCount)+"%");
										servicePraisePercent.setText(getPercent(allCount, praiseCount)+"%");
									}else{
										serviceComplainPercent.setText("0.00%");
										serviceConsultPercent.setText("0.00%");
										serviceSuggestPercent.setText("0.00%");
										servicePraisePercent.setText("0.00%");
									}
								}
							}
						} catch (Exception e) {
						}
					}
					
					@Override
					public void onFailure(HttpException e, String msg) {
					}
				});
	}
	/**
	 * 获取是否允许进入宿舍管理
	 */
	private void getALLOW_HOUSE_MANAGE() {
		// Asks whether the user may enter house management for the index college and stores the
		// boolean body in ifAllowHouseManage. Errors leave the previous value.
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.campus.example:8080/api/common/role/allowHouseManage", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									ifAllowHouseManage = obj
											.getBoolean("body");
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
					}
				});
	}

	/**
	 * Returns count/total as a percentage with exactly two decimals and at least one integer
	 * digit, rounded by DecimalFormat's default half-even mode. Example: (3, 8) gives 37.5,
	 * formatted as 37.50; (1, 3) gives 33.333..., formatted as 33.33. Callers pass a positive
	 * total.
	 */
	private String getPercent(int total, int count) {
		DecimalFormat df = new DecimalFormat("#####0.00");
		double percent = (double) count / total * 100;
		return df.format(percent);
	}

	/**
	 * Shows a guide dialog offering login and, when appWelcome qualifies, an extra action button.
	 * The dialog is stored in the shared dialog field, which the buttons dismiss, and is also
	 * returned.
	 */
	@SuppressWarnings({"deprecation"})
	public Dialog showLoginGuide(Context context, final AppWelcome appWelcome) {
		int layoutResId = R.layout.login_guide_dialog;
		View view = LayoutInflater.from(context).inflate(layoutResId, null);
		TextView btnclose = (TextView) view.findViewById(R.id.close_btn);
		TextView btncancel = (TextView) view.findViewById(R.id.cancel_btn);
		LinearLayout activebtnlay = (LinearLayout) view.findViewById(R.id.action_btn_lay);
		TextView btnactivate = (TextView) view.findViewById(R.id.action_btn);
		TextView btnlogin = (TextView) view.findViewById(R.id.login_btn);

		ImageView icon = (ImageView) view.findViewById(R.id.welcome_icon);
		if (appWelcome != null) {
		// Values 0 and 1 share the launcher icon; any other value keeps the icon set by the
		// layout.
		switch (appWelcome.getApp()) {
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

		if (appWelcome != null) {
			String activateBtnText = appWelcome.getName();
			// The action row appears only when the name is non-empty and both DateTimePicker
			// comparisons of the start and end times against the current time string pass.
			// Otherwise it stays as the layout defines it.
			if (!TextUtils.isEmpty(activateBtnText)
					&& DateTimePicker.compareDateTimeByString(appWelcome.getStartTime(), TimeUtils.getTimeString()) >= 0
					&& DateTimePicker.compareDateTimeByString(appWelcome.getEndTime(), TimeUtils.getTimeString()) <= 0) {
				btnactivate.setText(activateBtnText);
				activebtnlay.setVisibility(View.VISIBLE);
			}
		}

		dialog = new Dialog(context, R.style.dialog_style);
		// Wrap-content parameters used by addContentView below.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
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
		btnactivate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// Redirect 0 opens activation and 1 opens a web page; any other value only closes
				// the dialog.
				if (appWelcome.getRedirect() == 0) {
					// 激活
					Intent activateIntent = new Intent(getActivity(),
							IdentificationActivateActivity.class);
					startActivity(activateIntent);
				} else if (appWelcome.getRedirect() == 1) {
					String urlStr = appWelcome.getUrl();
					if (urlStr.startsWith("http") || urlStr.startsWith("https")
							|| urlStr.startsWith("www.")) {
						if (urlStr.startsWith("www.")) {
							urlStr = "http://" + urlStr;
						}
						startActivity(new Intent(getActivity(),
								AppWebViewActivity.class).putExtra("url",
								urlStr));
					}
				}
			}
		});

		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// 登录
				Intent activateIntent = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(activateIntent);

			}
		});

		dialog.addContentView(view, params);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows the login guide to a guest. With a welcome record from the server it uses that record,
	 * otherwise the plain guide. The early return prevents the welcome version from being followed
	 * by a second dialog. Logged-in users and network failures get no dialog.
	 */
	private void getGuideButton() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("app",
				"" + DownLoadLinkedUtil.getUpdateAppType());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/welcome/getLatest",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								if (obj.has("body")) {
									AppWelcome appWelcome = JSONBuilder
											.getBuilder().jsonToObject(
													obj.get("body").toString(),
													AppWelcome.class);

									if (appWelcome != null
											&& !checkUserState()) {
										showLoginGuide(getActivity(),appWelcome);
										return;
									}
								}
							}
							if (!checkUserState()) {
								showLoginGuide(getActivity(), null);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}

	/**
	 * Gets a token from the express service before opening its screen. The license parameter is
	 * the MD5 of the phone number joined with a fixed string. On status 1 the token and the school
	 * flag are stored in AppConstants; the screen opens only when that flag is 1, and otherwise a
	 * toast says the feature is off.
	 */
	private void getToken() {
		showProcess();
		RequestParams params = new RequestParams("utf-8");
		params.addQueryStringParameter("mobile", AppConstants.USERINFO.getPhone());
		params.addQueryStringParameter("license", MD5.MD5(AppConstants.USERINFO.getPhone() + "LICENSE_SALT_PLACEHOLDER"));
		params.addQueryStringParameter("r_type", "1");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);
		params.addQueryStringParameter("app_from", "APP_ID_PLACEHOLDER");
		// Uses a plain HttpUtils and utf-8 RequestParams instead of the HttpTools helpers the
		// other requests use.
		HttpUtils http  = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://express.campus.example/mapi/index.php?act=user&act_2=get_token",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						stopProcess();
						LogForYJP.i(TAG, "getToken-->onSuccess");
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if(object.optInt("status") == 1){
								AppConstants.expressToken = object.optString("token");
								AppConstants.isCanBeUsed = object.optInt("itxedu_school_is_exist");
								LogForYJP.i(TAG, "校园快递获取token成功");
								if(AppConstants.isCanBeUsed == 1){
									startActivity(new Intent(getActivity(), ExpressMainActivity.class)
											.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
								}else{
									showCustomToast("抱歉，您所在的学校暂未开启此功能");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

						stopProcess();
						LogForYJP.i(TAG, "getToken-->onFailure: " + e + "   " +s);
					}
				});
	}

	/**
	 * Binds market posts to grid cells. It reuses convertView when one is given and looks up the
	 * child views again on every bind.
	 */
	class SecondMarketAdapter extends BaseAdapter {
		private FleaMarketBean[] secondMarkets;

		public SecondMarketAdapter(FleaMarketBean[] secondMarkets) {
			this.secondMarkets = secondMarkets;
		}

		@Override
		public int getCount() {
			return secondMarkets.length;
		}

		@Override
		public Object getItem(int position) {
			return secondMarkets[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.ershoushichang_grid_item_layout,
								null);
			}

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.ershoushichang_img);
			ImageView typeImage = (ImageView) convertView
					.findViewById(R.id.ershoushichang_type_icon);
			TextView titleText = (TextView) convertView
					.findViewById(R.id.ershoushichang_title);
			TextView descText = (TextView) convertView
					.findViewById(R.id.ershoushichang_desc);
			TextView priceText = (TextView) convertView
					.findViewById(R.id.ershoushichang_price);
			TextView timeText = (TextView) convertView
					.findViewById(R.id.ershoushichang_time);
			TextView is_close_tv = (TextView) convertView
					.findViewById(R.id.is_close_tv);

			final FleaMarketBean secondMarket = secondMarkets[position];

			// 小图片即为缩略图
			ImageContainer[] images = secondMarket.getImage();
			// Falls back to an empty URL when the post has no images or its first image has no
			// small rendition.
			String url = "";
			if (images.length > 0 && images[0].getSmall() != null) {
				url = images[0].getSmall().getUrl();
			}
			ImageLoader.getInstance().displayImage(url,
					imageView, App.getImageLoaderDisplayOpition());

			// Type "0" and type "1" choose the two icons; any other value sets no icon.
			if(secondMarket.getType().equals("0")){
				typeImage.setImageDrawable(getResources().getDrawable(R.drawable.chushoutubiao));
			}else if(secondMarket.getType().equals("1")){
				typeImage.setImageDrawable(getResources().getDrawable(R.drawable.qiugoutubiao));
			}
			titleText.setText(secondMarket.getTitle() == null ? ""
					: secondMarket.getTitle());
			descText.setText(secondMarket.getContent() == null ? ""
					: secondMarket.getContent());
			priceText.setText(secondMarket.getMoney() == null ? ""
					: secondMarket.getMoney());
			// 发布时间
			String time = secondMarket.getCreateTime();
			if (time != null && !time.equals("")) {
				timeText.setText(TimeUtils.getCurrentTimeString(time));
			}

			// Status "1" marks a closed post. Its label shows, and a tap shows a toast instead of
			// opening the detail screen.
			String isCloseed = secondMarket.getStatus();
			if (isCloseed != null && !"".equals(isCloseed)) {
				if (isCloseed.equals("1")) { // 关闭状态
					is_close_tv.setText("(已关闭)");
					is_close_tv.setVisibility(View.VISIBLE);
				} else {
					is_close_tv.setVisibility(View.GONE);
				}
			} else {
				is_close_tv.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("1".equals(secondMarket.getStatus())) {
						ToastUtil.showL(getActivity(), "这条交易已经被关闭");
					} else {
						Intent intent = new Intent(getActivity(),
								Activity_ershoushichang.class);
						intent.putExtra("type", secondMarket.getType());
						intent.putExtra("id", secondMarket.getId());
						intent.putExtra("CollegeId",
								secondMarket.getCollegeId());
						intent.putExtra("categoryId",
								secondMarket.getCategoryId());
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Binds lost-and-found entries. The thumbnail is loaded only for a non-empty small-image URL
	 * and hidden otherwise.
	 */
	class LostFoundAdapter extends BaseAdapter {
		private LostBean[] lostFounds;

		public LostFoundAdapter(LostBean lostFounds[]) {
			this.lostFounds = lostFounds;
		}

		@Override
		public int getCount() {
			return lostFounds.length;
		}

		@Override
		public Object getItem(int position) {
			return lostFounds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.shiwuzhaoling_grid_item_layout, null);
			}

			TextView titleText = (TextView) convertView.findViewById(R.id.shiwuzhaoling_title);
			TextView descText = (TextView) convertView.findViewById(R.id.shiwuzhaoling_desc);
			ImageView typeImageView = (ImageView) convertView.findViewById(R.id.shiwuzhaoling_type);
			TextView commentCountText = (TextView) convertView.findViewById(R.id.shiwuzhaoling_comment_count);
			TextView is_close_tv = (TextView) convertView.findViewById(R.id.is_close_tv);
			TextView timeText = (TextView) convertView.findViewById(R.id.shiwuzhaoling_time);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.shiwuzhaoling_image);

			final LostBean lostFound = lostFounds[position];
			titleText.setText(lostFound.getLostName() == null ? "" : lostFound
					.getLostName());
			descText.setText(lostFound.getContent() == null ? "" : lostFound
					.getContent());
			String type =lostFound.getType();
			// Type is null-checked first; "0" and "1" choose the icons, and other values set none.
			if (type != null) {
			if (lostFound.getType().equals("0")) {
				typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.baoshi_icon));
			} else if (lostFound.getType().equals("1")) {
				typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.zhaoling_icon));
			}
			}
			commentCountText.setText(lostFound.getCommentCount() + "条评论");

			String timeValue = lostFound.getCreateTime();
			timeText.setText(TimeUtils.getCurrentTimeString(timeValue));

			String isCloseed = lostFound.getStatus();
			if (isCloseed != null && !"".equals(isCloseed)) {
				if (isCloseed.equals("1")) { // 关闭状态
					is_close_tv.setVisibility(View.VISIBLE);
				} else {
					is_close_tv.setVisibility(View.GONE);
				}
			} else {
				is_close_tv.setVisibility(View.GONE);
			}

			List<ImageContainer> images = lostFound.getImage();
			String url = "";
			if (images.size() > 0 && images.get(0).getSmall() != null) {
				url = images.get(0).getSmall().getUrl();
			}
			if (url != null && !"".equals(url)) {
				ImageLoader.getInstance().displayImage(url, imageView,
						App.getImageLoaderDisplayOpition());
			} else {
				imageView.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),Activity_swzl_xiangqing.class);
					intent.putExtra("type", lostFound.getType());
					intent.putExtra("id", lostFound.getId());
					intent.putExtra("CollegeId", lostFound.getCollegeId());
					// Passes the whole bean along with type, id and college id; putExtra accepts
					// it only as a Serializable or Parcelable.
					intent.putExtra("LostBean", lostFound);
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	/**
	 * Binds feedback entries with a type icon, serial number, title, comment count, reply state
	 * and sender.
	 */
	class FeedBackAdapter extends BaseAdapter {
		private FeedbackBean[] feedbackBeens;

		public FeedBackAdapter(FeedbackBean[] feedbackBeens) {
			this.feedbackBeens = feedbackBeens;
		}

		@Override
		public int getCount() {
			return feedbackBeens.length;
		}

		@Override
		public Object getItem(int position) {
			return feedbackBeens[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.app_home_feedback_item_layout, null);
			}
			ImageView feedBackIcon = (ImageView) convertView
					.findViewById(R.id.feedback_type_icon);
			TextView feedBcakNumber = (TextView) convertView
					.findViewById(R.id.feed_type_number);
			TextView feedBackName = (TextView) convertView
					.findViewById(R.id.feed_back_name);
			TextView commentCountTxt = (TextView) convertView
					.findViewById(R.id.comments_count);
			TextView isReplayTxt = (TextView) convertView
					.findViewById(R.id.is_reply);
			TextView senderNameTxt = (TextView) convertView
					.findViewById(R.id.sender_name);
			TextView senderTimeTxt = (TextView) convertView
					.findViewById(R.id.sender_time);
			TextView replayerName = (TextView) convertView
					.findViewById(R.id.replayer_name);

			final FeedbackBean feedbackBean = feedbackBeens[position];

			// A null type is treated as 0. The four codes match the feedbackType values the type
			// tiles pass to FWJDMainActivity.
			int feedBackType = feedbackBean.getFeedbackType() == null ? 0 : feedbackBean.getFeedbackType();
			switch (feedBackType) {
			//咨询服务
			case 0:
				feedBackIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixun_icon_small));
				break;
			//建议服务
			case 1:
				feedBackIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jianyi_icon_small));
				break;
			//表扬服务
			case 2:
				feedBackIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.biaoyang_icon_samll));
				break;
			//投诉服务
			case 3:
				feedBackIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tousu_icon_small));
				break;
			default:
				break;
			}
			String number = feedbackBean.getSerialNumber();
			feedBcakNumber.setText(number);
			feedBackName.setText(feedbackBean.getTitle());
			commentCountTxt.setText(feedbackBean.getCommentCount() + "条评论");

			int isReplay = feedbackBean.getHasOfficialComment();
			String replyName = feedbackBean.getFirstReplyName() == null ? "" : feedbackBean.getFirstReplyName();
			String unReplayName = feedbackBean.getUnAcceptName() == null ? "": feedbackBean.getUnAcceptName();
			// Value 0 shows the pending label with the name of whoever has not accepted the item.
			// Value 1 hides the label but keeps its space (INVISIBLE) and shows the first replier.
			// Names are HTML-escaped before Html.fromHtml, so a character like < in a name shows
			// as text, while the appended font tag still colours the status.
			if (isReplay == 0) { // 未反馈
				isReplayTxt.setText("待反馈");
				isReplayTxt.setVisibility(View.VISIBLE);
				replayerName.setVisibility(View.VISIBLE);
				replayerName.setText(Html.fromHtml(TextUtils.htmlEncode(unReplayName)+ "<font color=#666666> 未反馈</font>"));

			} else if (isReplay == 1) { // 已反馈
				isReplayTxt.setVisibility(View.INVISIBLE);
				replayerName.setVisibility(View.VISIBLE);
				replayerName.setText(Html.fromHtml(TextUtils.htmlEncode(replyName)+ "<font color=#666666> 已反馈</font>"));
			}
			// Anonymous posts show the fixed anonymous label instead of the nickname.
			if (feedbackBean.isAnon()) {
				senderNameTxt.setText("匿名");
			} else {
				senderNameTxt.setText(feedbackBean.getNickName());
			}
			String senderTime = feedbackBean.getCreateTime();
			if (senderTime != null) {
				senderTimeTxt.setText(TimeUtils.getCurrentTimeString(senderTime));
			}else{
				senderTimeTxt.setText("");
			}
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),FWJDDetailActivity.class);
					intent.putExtra("FeedbackBean", feedbackBean);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

    /**
     * Binds repair orders using a ViewHolder stored in each row's tag. Rows are inflated against
     * the parent for layout params but not attached (false), as adapters require.
     */
    class SchoolRepairAdapter extends BaseAdapter{
        private Repair[] actList;

        public SchoolRepairAdapter(Repair[] arrayList) {
            this.actList = arrayList;
        }

        @Override
        public int getCount() {
            return actList.length;
        }

        @Override
        public Repair getItem(int position) {
            return actList[position];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.sr_fragment_list_item, viewGroup, false);
                // The holder stores itself with setTag in its constructor, which the getTag call
                // below relies on.
                new ViewHolder(view);
            }
            ViewHolder holder = (ViewHolder) view.getTag();

            final Repair item = getItem(i);
            if (item!=null){
                if (item.getSerialNumber()!=null){
                    holder.tv_title.setText(item.getSerialNumber());
                }else {
                    holder.tv_title.setText("");
                }

                if (item.getDescription()!=null){
                    holder.tv_title3.setText(item.getDescription());
                }else{
                    holder.tv_title3.setText("");
                }

                if (item.getCreateTime()!=null){
                    holder.tv_title5.setText(TimeUtils.getCurrentTimeString(item.getCreateTime()));
                }else{
                    holder.tv_title5.setText("");
                }
				// getName turns the task name into a status label, which is coloured by group:
				// blue for the four in-progress labels, red for 未受理 and 待返修, gray for finished,
				// closed, cancelled or ended, and blue for anything else. Example: rework maps to
				// 待返修 and turns red; flowRework maps to 返修中, matches no list and falls to blue.
				if (item.getTaskName() != null) {
					holder.tv_title2.setVisibility(View.VISIBLE);
					holder.tv_title2.setText("("+getName(item.getTaskName()) +")");
					if (getName(item.getTaskName()).contains("受理中")
							|| getName(item.getTaskName()).contains("已派工")
							|| getName(item.getTaskName()).contains("维修工已接单")
							|| getName(item.getTaskName()).contains("维修中")) {
						holder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
					} else if (getName(item.getTaskName()).contains("未受理")
							|| getName(item.getTaskName()).contains("待返修")) {
						holder.tv_title2.setBackgroundResource(R.drawable.red_text_bg_all);
					} else if (getName(item.getTaskName()).contains("已完工")
							|| getName(item.getTaskName()).contains("已关闭")
							|| getName(item.getTaskName()).contains("已取消")
							|| getName(item.getTaskName()).contains("已结束")) {
						holder.tv_title2.setBackgroundResource(R.drawable.gray_text_bg_all2);
					} else {
						holder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
					}
				} else {
					holder.tv_title2.setVisibility(View.GONE);
					holder.tv_title2.setText("");
				}
                if (item.getUser() != null) {
                    ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(), holder.img);
                    holder.tv_title4.setText(item.getNickName());
                }else {
                    holder.tv_title4.setText("");
                }

				// The address is the area and premises name followed by the address, each used
				// only when non-empty. If both are empty the text view is left as it was.
				String address = "";
				if (!TextUtils.isEmpty(item.getAreaAndPremisesName())) {
						address = item.getAreaAndPremisesName();
				}
				if (!TextUtils.isEmpty(item.getAddress())) {
						address =address + item.getAddress();
				}
				if (!TextUtils.isEmpty(address)) {
					holder.tv_address.setText(address);
				}
            }else{
                holder.tv_title.setText("");
				holder.tv_title2.setText("");
                holder.tv_title3.setText("");
                holder.tv_title4.setText("");
                holder.tv_title5.setText("");
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            SchoolRepairDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    // Uses the fragment's own startActivityForResult, so request 1101's result
                    // returns to this fragment, unlike openSelectCollege.
                    startActivityForResult(intent,
                            1101);
                }
            });


            return view;
        }
        /**
         * Maps workflow task names to display labels. close and closed both give 已关闭,
         * flowWorkFinish and userAudit both give 已完工, and rework and userRework both give 待返修. An
         * unknown name is returned unchanged. The caller checks getTaskName for null before
         * calling, since equals on a null name would throw.
         */
        private String getName(String name){
            if (name.equals("officerResponse")){
                return "未受理";
            }else if (name.equals("officerAudit")){
                return "受理中";
            }else if (name.equals("cancel")){
                return "已取消";
            }else if (name.equals("workerResponse")){
                return "已派工";
            }else if (name.equals("workerOnsiteCheckin")){
                return "维修工已接单";
            }else if (name.equals("close")){
                return "已关闭";
            }else if (name.equals("workerFinish")){
                return "维修中";
            }else if (name.equals("rework")){
                return "待返修";
            }else if (name.equals("closed")){
                return "已关闭";
            }else if (name.equals("flowWorkFinish")){
                return "已完工";
            }else if (name.equals("flowRework")){
                return "返修中";
            }else if (name.equals("end")){
                return "已结束";
            }else if (name.equals("userAudit")){
                return "已完工";
            }else if (name.equals("userRework")){
                return "待返修";
            }
            return name;
        }

        /**
         * Caches the row's views and stores itself as the row's tag.
         */
        class ViewHolder{

            TextView tv_title,tv_title2,tv_title3,tv_title4,tv_title5,tv_address;
            CircleImageView img;
            public ViewHolder(View view){

                tv_title= (TextView) view.findViewById(R.id.tv_title);
                tv_title2= (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
                tv_title3= (TextView) view.findViewById(R.id.tv_title3);
                tv_title4= (TextView) view.findViewById(R.id.tv_title4);
                tv_title5= (TextView) view.findViewById(R.id.tv_title5);
				tv_address = (TextView) view.findViewById(R.id.tv_address);
                img= (CircleImageView) view.findViewById(R.id.img);

                view.setTag(this);

            }

        }
    }

	/**
	 * Binds the home icon grid. For each module code it sets the icon, name and visibility, plus a
	 * click action that first hides the cell's badge; codes with a count in moduleCount also get
	 * the badge.
	 */
	class AppAdapter extends BaseAdapter {
		private List<CollegeModuleSet> appList;

		public AppAdapter(List<CollegeModuleSet> appList) {
			this.appList = appList;
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.app_grid_item_no_divider_layout, null);
			}
			ImageView app_icon = (ImageView) convertView
					.findViewById(R.id.app_icon);
			TextView app_name = (TextView) convertView
					.findViewById(R.id.app_name);
			final TextView feedBackCount = (TextView) convertView
					.findViewById(R.id.feedback_count);
			feedBackCount.setTag(position);
			CollegeModuleSet moduleSet = appList.get(position);
			switch (moduleSet.getModuleCode()) {
			case 24://校园报修
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xiaoyuanbaoxiu));
				app_name.setText(moduleSet.getModuleName());
				// Entries reaching this adapter already have display 1 from refreshUI. Setting
				// VISIBLE still matters for a recycled cell that an earlier bind hid.
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The badge is hidden only in the view on tap. moduleCount is unchanged,
						// so the next bind shows the badge again until a reload returns a lower
						// count.
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(),SchoolRepairActivity.class).
								putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
					}
				});
				// The badge shows only a positive count; 0 hides it.
				if (moduleCount.get("repairCount") > 0) {
					feedBackCount.setText(moduleCount.get("repairCount") +"");
					feedBackCount.setVisibility(View.VISIBLE);
				}else{
					feedBackCount.setVisibility(View.GONE);
				}
				break;

			case 15://失物招领
				app_icon.setBackgroundDrawable(getActivity().getResources()
						.getDrawable(R.drawable.shiwu_zhaoling));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						TextView textView = (TextView) v
								.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						Intent intent = new Intent(getActivity(),
								MainActivity_swzl.class);
						intent.putExtra(
								"collegeName",
								SelectCollegeActivity.getCollegeNameById(
										getActivity(), serviceHallCollegeId));
						startActivity(intent);
						return;
					}
				});
				if (moduleCount.get("lostCount") > 0) {
					feedBackCount.setText(moduleCount.get("lostCount")+"");
					feedBackCount.setVisibility(View.VISIBLE);
				}else{
					feedBackCount.setVisibility(View.GONE);
				}
				break;

            case 14://二手市场
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ershoushichang));
                app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v.findViewById(R.id.feedback_count);
                        textView.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(),SecondaryMarketActivity.class).
								putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)).
								putExtra("collegeId",serviceHallCollegeId));
                    }

                });
				if (moduleCount.get("fleaMarketCount") > 0) {
					feedBackCount.setText(moduleCount.get("fleaMarketCount")+"");
					feedBackCount.setVisibility(View.VISIBLE);
              	}else{
					feedBackCount.setVisibility(View.GONE);
				}
                break;
            case 39://移动教学
                app_icon.setBackgroundDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.yidongjiaoxue_icon));
                app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Module 39 needs a logged-in user. Auth status 3 opens the team screen.
                        // Otherwise, unless isAdmin is 2, a dialog offers certification; with
                        // isAdmin 2 the tap does nothing further.
                        if(AppConstants.USERINFO.getId() != null){
                            if(AppConstants.USERINFO.getAuthStatus() == 3){
                                TextView textView = (TextView) v
                                        .findViewById(R.id.feedback_count);
                                textView.setVisibility(View.GONE);
								Intent intenti = new Intent(getActivity(), MyTeamActivity.class);
								intenti.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
                                startActivity(intenti);
							}else if(AppConstants.isAdmin != 2) {
                                // The ok button is relabelled and rebound after CustomDialog
                                // returns, which replaces its action with opening the
                                // certification screen.
                                CustomDialog(getActivity(), "请先认证", "您还不是本校的认证用户哦，是否立即前往认证？", 0);
                                okButton.setText("前往认证");
                                okButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        startActivity(new Intent(getActivity(), AuthMgrActivity.class));
                                    }
                                });
                            }
                        }else{
                            startActivity(new Intent(getActivity(),LoginActivity.class));
                        }

                    }
                });
				if (moduleCount.get("oaCount") > 0) {
					feedBackCount.setText(moduleCount.get("oaCount")+"");
					feedBackCount.setVisibility(View.VISIBLE);
				}else{
					feedBackCount.setVisibility(View.GONE);
				}
                break;

            case 21://服务监督
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.fwjd_icon));
                app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v.findViewById(R.id.feedback_count);
                        textView.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(),FWJDMainActivity.class).putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)).putExtra("collegeId", serviceHallCollegeId));
                    }
                });
				if (moduleCount.get("feedbackCount") > 0) {
					feedBackCount.setText(moduleCount.get("feedbackCount")+"");
                    feedBackCount.setVisibility(View.VISIBLE);
				}else{
					feedBackCount.setVisibility(View.GONE);
				}
				break;
			case 22://校园报警
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xiaoyuanbaoji));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(),OneKeyAlarmActivity.class).putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
					}
				});
				if (moduleCount.get("alarmCount") > 0) {
					feedBackCount.setText(moduleCount.get("alarmCount")+"");
					feedBackCount.setVisibility(View.VISIBLE);
				}else{
					feedBackCount.setVisibility(View.GONE);
				}
				break;
			case 47://校园公寓
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xiaoyuangongyu_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						// Branches are tried in order and the first match wins. Guests get the
						// login guide. Users not certified for the index college get the
						// certification dialog. A certified user with user type other than 1,
						// isAdmin 0, sevenIfShow 0, apartmentInfoIfShow 0 and no house permission
						// gets the contact dialog. The remaining branches choose the apartment
						// screen's type extra from isAdmin, user type and the flags.
						if (!checkUserState()) {
							getGuideButton();
							return;
						}else if((AppConstants.USERINFO.getAuthStatus() != 3 ||  (AppConstants.USERINFO.getAuthStatus() == 3 && !AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)) )) {
							CustomDialog(getActivity(), "请先认证", "您还不是本校的认证用户哦，是否立即前往认证？", 0);
							okButton.setText("前往认证");
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									startActivity(new Intent(getActivity(), AuthMgrActivity.class));
									return;
								}
							});
						}else if(AppConstants.USERINFO.getAuthStatus() == 3 && AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
								&&AppConstants.USERINFO.getUserType() != 1&&AppConstants.isAdmin ==0 &&sevenIfShow == 0 && !ifAllowHouseManage && apartmentInfoIfShow == 0
								){
							SimpleDialog(getActivity(), "提示", "抱歉，暂时无法查到您的认证信息，请联系辅导员。", null);
							return;
						} else if (AppConstants.isAdmin==2) {
							startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 2));
							return;
						} else if (AppConstants.USERINFO.getAuthStatus() == 3 && AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)&&AppConstants.USERINFO.getUserType() == 1&&AppConstants.isAdmin ==0) {
							startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 0));
							return;
						}else if(AppConstants.USERINFO.getAuthStatus() == 3 && !AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId) && AppConstants.USERINFO.getUserType() != 1 && ifAllowHouseManage && ifAllowHouseManage){
                            startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
                            return;
						}
						else if(AppConstants.USERINFO.getAuthStatus() == 3 && AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)&&AppConstants.USERINFO.getUserType() == 1&&AppConstants.isAdmin !=0){
							startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 2));
							return;
						}else if(AppConstants.USERINFO.getAuthStatus() == 3 && AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
								&&AppConstants.USERINFO.getUserType() != 1&&AppConstants.isAdmin ==0 && sevenIfShow == 1){
							startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
							return;
						}else if(AppConstants.USERINFO.getAuthStatus() == 3 && AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
								&&AppConstants.USERINFO.getUserType() != 1&&AppConstants.isAdmin ==0 && ifAllowHouseManage){
                            startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
                        }else if(apartmentInfoIfShow==1) {
							startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
							return;
						}else if(AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId) && AppConstants.isAdmin > 0){
							startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
						}
						else{
							showCustomToast("对不起，您没有足够权限使用此功能");
							return;
						}
					}
				});
				break;
			case 46://校园地图
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xiaoyuanditu_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						// Map, food, bus and calendar require login before opening and pass the
						// current college id.
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
							return;
						}
						startActivity(new Intent(getActivity(),CollegeMapActivity.class)
								.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId))
								.putExtra("collegeId", serviceHallCollegeId));
					}
				});
				break;

			case 48://餐饮
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.canyin_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
							return;
						}
						startActivity(new Intent(getActivity(),CollegeFoodActivity.class)
								.putExtra("collegeId", serviceHallCollegeId)
								.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
					}
				});
				break;

			case 40://校园快递
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.devilery_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						// After the login check, getToken's response decides whether the express
						// screen opens.
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
							return;
						}
						getToken();
					}
				});
				break;

			case 49://校车
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.tqc_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
							return;
						}
						startActivity(new Intent(getActivity(), CollegeBusIndexActivity.class).putExtra("collegeId", serviceHallCollegeId));
					}
				});
				break;

			case 50:
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.nyjg_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
							return;
						}
					}
				});
				break;

			case 53://校历
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.college_calendar_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
							return;
						}
						startActivity(new Intent(getActivity(), MainCalendarActivity.class).putExtra("collegeId", serviceHallCollegeId));
					}
				});
				break;

			case 54://校园电话
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.college_phone_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						// The phone directory opens without a login check.
						startActivity(new Intent(getActivity(), CollegePhoneMainActivity.class).putExtra("collegeId", serviceHallCollegeId));
					}
				});
				break;

			case 55://体检预约
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.body_check_reserve));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
					}
				});
				break;
			default:
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.jingqingqidai));
				app_name.setText(moduleSet.getModuleName());
				// Unlisted codes show the default icon and are hidden only when the module code
				// itself is 0.
				if (moduleSet.getModuleCode() == 0) {
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				break;
			}
			return convertView;
		}

	}

	/**
	 * Stops the carousel so ScrollTask stops posting to the handler after the views are gone. Also
	 * unregisters the receiver registered in initView, keeping one registration per created view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (scheduledExecutorService != null
				&& !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdownNow();
		}
		if (mBroadcastReciver != null) {
			getActivity().unregisterReceiver(mBroadcastReciver);
		}
	}

	/**
	 * College change and login adopt AppConstants.indexCollegeId when it is set, refresh the badge
	 * and name, and reload everything; login also recomputes the arrow. Logout triggers nothing
	 * here, and a module visibility change only reloads the data.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action_demo_changecollege")
					|| action.equals("login_in_success_action")) {
				if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
					serviceHallCollegeId = AppConstants.indexCollegeId;
				}

				ImageLoader.getInstance().displayImage(
						SelectCollegeActivity.getCollegeBadgeById(getActivity(),
								serviceHallCollegeId), collegeIco,
						App.getImageLoaderDisplayOpition());
				tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),
						serviceHallCollegeId));
				getDatas();
				if (action.equals("login_in_success_action")) { //登陆
					if (checkUserState()) {
						checkVisibleCollege(handler);
					}else{
						setShowArrow(true);
					}
				}
			} else if (action.equals("login_out_success_action")) {
			} else if (action.equals("action_update_college_module_is_visible")) { // 修改模块的显示状态
				getDatas();
			}
		}
	}

	/**
	 * Reads sevenIfShow and apartmentInfoIfShow for the index college. Each flag is updated only
	 * when its key is present, so a missing key keeps the last value, which is -1 at first.
	 */
	private void getOnlineSelectRoomIfStart() {
		String mySendNoteUrl = "http://social.campus.example:8080/api/app/apartment/index/getApartmentIndex";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(
							ResponseInfo<Object> responseInfo) {
						try {
							// The callback is typed Object, so the result is turned back into a
							// string before parsing. A non-JSON body raises JSONException, which
							// is printed and otherwise ignored.
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							if (object != null) {
								if (object.has("code")) {
									if (object.optInt("code") == 200) {
										if (object.has("body")) {
											JSONObject body = object.getJSONObject("body");
											if (body.has("sevenIfShow")) {
												sevenIfShow = body.getInt("sevenIfShow");
											}
											if (body.has("apartmentInfoIfShow")) {
												apartmentInfoIfShow = body.getInt("apartmentInfoIfShow");
											}
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}
}
