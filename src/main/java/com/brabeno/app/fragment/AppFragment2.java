/*
 * Builds and refreshes a start screen for one selected college: a timed banner carousel, a paged
 * grid of module shortcuts with count badges, and content sections for repairs, service feedback,
 * notices, lost-and-found and second-hand listings. initView picks serviceHallCollegeId (the
 * global indexCollegeId first, else the logged-in user's college) and posts FETCH_DATA, whose
 * handler case starts getModuleCount, getEveryTypeCount and getAdsImages. getModuleCount always
 * chains into getAppHomeEntity, which parses the home payload, calls refreshUI and caches the JSON
 * that initView reads back when offline. The banner timer runs on its own thread and reaches the
 * views only through the handler, while the fields moduleCount, ads, imageViews and currentItem
 * carry data between the fetch methods, the adapters and ScrollTask. A broadcast receiver
 * registered in initView and removed in onDestroyView reruns the fetches when the college changes,
 * a login succeeds or module visibility changes.
 */
package com.brabeno.app.fragment;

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
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckMainActivity;
import com.brabeno.app.activity.BulletinWebLinkActivity;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
import com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity;
import com.brabeno.app.activity.CollegeHealthFood.CollegeFoodActivity;
import com.brabeno.app.activity.CollegeProperty.CollegePropertyIndexActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivity;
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
import com.brabeno.app.activity.workflow.WorkFlowMainActivity;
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
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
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

/**
 * Uses members it does not declare (mView, findViewById, checkUserState, showProcess/stopProcess,
 * CustomDialog with okButton and dialog, SimpleDialog, judgePermission, checkVisibleCollege,
 * showCustomToast), which come from BaseFragment or its ancestors; initView is the BaseFragment
 * hook where the whole screen is built.
 */
@SuppressWarnings("deprecation")
public class AppFragment2 extends BaseFragment {
	private ViewPager viewPager;
	/**
	 * Message codes for the handler: REFRESH_UI must carry an AppHomeEntity in msg.obj, which the
	 * handler casts without a check, and FETCH_DATA starts a full network reload.
	 */
	public static final int REFRESH_UI = 35698, FETCH_DATA = 35699;
	/**
	 * Handled by the handler case that advances the menu pager and posts itself again, so once one
	 * SCROLL_MENU is queued the menu keeps auto-paging every DEFAULT_MENU_SCROLL_TIME seconds.
	 */
	private static final int SCROLL_MENU = 13500;
	private static final String TAG = "AppFragment";
	/**
	 * Request code for the college picker; openSelectCollege starts it through the host activity,
	 * so the result comes back to that activity and not to this fragment.
	 */
	public static final int SELECTCOLLEGE_REQUEST = 333;
	/**
	 * Both values are in seconds and static, so they are shared by every instance; getAdsImages
	 * overwrites DEFAULT_PLAY_TIME with the first ad's positive displayTime, and that value stays
	 * for later timers until another ad list changes it.
	 */
	private static int DEFAULT_PLAY_TIME = 2, DEFAULT_MENU_SCROLL_TIME = 6;
	private LinearLayout llCollegeLayout, tongzhigonggao_content_layout;
	private CircleImageView collegeIco;
	private TextView tv_collegename;
	private ImageView btnRefresh, schoolRepairAddButton, lostFoundAddButton, secondHandMarketAddButton;
	private TextView schoolRepairMoreText, lostFoundMoreText, secondHandMarketMoreText,
			xiaoyuangonggao_morw_text;
	private WarpGridView lostFoundGridView, secondHandMarketGridView;
	private LinearLayout lostFoundLayout, secondHandMarketLayout, xiaoyuangonggao_layout;
	private FrameLayout viewpager_layout, viewpager_menu_layout;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Index of the banner page being shown; ScrollTask advances it on the timer thread and
	 * MyPageChangeListener resets it on a manual swipe, so auto-play continues from the page the
	 * user chose.
	 */
	private int currentItem = 0;
	/**
	 * Rebuilt on every display call: dots has one indicator per banner image and imageViews holds
	 * the pages that MyAdapter hands to the pager.
	 */
	private List<View> dots;
	private ArrayList<ImageView> imageViews;
	/**
	 * Last ad list received; on a failed or empty reply it is left as is, and the failure branches
	 * of getAdsImages fall back to the built-in image only while it is still empty.
	 */
	private List<Ad> ads = new ArrayList<Ad>();
	private ReceiveMessageBroadcastReciver mBroadcastReciver;
	// 菜单列表
	private int menuCurrentItem = 0;
	private LinearLayout app_home_layout;
	private NoScrollListView xiaoyuangonggao_gridview, schoolRepairGridView;
	private ViewPager menuViewPager;
	private List<View> menuDots;
	/**
	 * College that every request and every launched screen uses; stays an empty string if initView
	 * returns early for a logged-out user with no global index college.
	 */
	private String serviceHallCollegeId = "";
	private Button fastPublishBtn;

	/**
	 * Badge counts keyed by the server's field names; getModuleCount fills it and
	 * AppAdapter.getView reads it, showing a badge only when the key exists and its value is above
	 * zero.
	 */
	private Map<String, Integer> moduleCount = new HashMap<String, Integer>();

	private TextView serviceSuperviseMoreText, serviceComplainCount, serviceConsultCount, serviceSuggestCount,
			servicePraiseCount;

	private TextView serviceComplainPercent, serviceConsultPercent, serviceSuggestPercent, servicePraisePercent;
	private LinearLayout serviceSuperviseContentLayout, serviceComplainLayout, serviceConsultLayout,
			serviceSuggestLayout, servicePraiseLayout;
	private LinearLayout serviceSuperviseLayout;
	private WarpGridView serviceSuperviseGridView;
	private ImageView serviceSuperviseAddButton;

	/**
	 * A no-argument Handler binds to the looper of the thread that creates the fragment, the main
	 * thread, so timer and network results posted here may touch views safely.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_UI:
				// Passes false so refreshUI does not start another getModuleCount round; the
				// progress indicator shown while reading the offline cache is closed right after.
				refreshUI((AppHomeEntity) msg.obj, false);
				stopProcess();
				break;
			case FETCH_DATA:
				// Closes any progress still showing before getModuleCount(false, true) opens a new
				// one through getAppHomeEntity; the three requests below run independently and
				// finish in any order.
				stopProcess();
				getModuleCount(false, true);
				getEveryTypeCount();
				getAdsImages();
				break;
			case SCROLL_MENU:
				// Wraps around with modulo page, so with three menu pages the sequence runs 0, 1,
				// 2, 0; page is set by showMenuList before the menu can be scrolled.
				menuCurrentItem = (menuCurrentItem + 1) % page;
				menuViewPager.setCurrentItem(menuCurrentItem);
				// Posting the same code again with a delay is what makes the menu scrolling
				// repeat; removing this line would make it advance only once.
				sendEmptyMessageDelayed(SCROLL_MENU, DEFAULT_MENU_SCROLL_TIME * 1000);
				break;
			// Turns the college name into a picker trigger and shows the drop-down arrow beside
			// it; handler is passed to checkVisibleCollege, so these codes can arrive after that
			// check.
			case 10000:
				setShowArrow(true);

				tv_collegename.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openSelectCollege();
					}
				});
				break;

			// Opposite of the 10000 case: hides the arrow and removes the name's click listener,
			// though the surrounding llCollegeLayout listener set in initView stays in place.
			case 10001:
				setShowArrow(false);
				tv_collegename.setOnClickListener(null);
				break;
			default:
				// Every other code lands here, including the empty message ScrollTask sends (its
				// what is 0), and moves the banner pager to currentItem on the main thread.
				viewPager.setCurrentItem(currentItem);
				break;
			}
		}
	};
	/**
	 * Section views inflated once in initView without a parent; refreshUI attaches the visible
	 * ones to app_home_layout in the order the server lists them.
	 */
	private View swzl_view;
	private View fwjd_view;
	private View erssc_view;
	private View xybx_view;
	private View xygg_view;
	private LinearLayout schoolRepairLayout;

	@Override
	protected void initView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the root layout parameters from XML are not applied until
		// BaseFragment attaches mView.
		mView = inflater.inflate(R.layout.app_grid_layout2, null);
		viewpager_layout = (FrameLayout) mView.findViewById(R.id.viewpager_layout);
		// 显示菜单的列表
		viewpager_menu_layout = (FrameLayout) mView.findViewById(R.id.viewpager_menu_layout);
		// 应用主页内容
		app_home_layout = (LinearLayout) mView.findViewById(R.id.app_home_layout);
		llCollegeLayout = (LinearLayout) mView.findViewById(R.id.ll_college_layout);
		collegeIco = (CircleImageView) mView.findViewById(R.id.college_image);
		tv_collegename = (TextView) mView.findViewById(R.id.college_text);
		// Both the college row and the name open the picker; the 10001 handler case later detaches
		// only the name's listener.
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
		// *********************************校园报修Start************************************/
		// 校园报修View
		xybx_view = inflater.inflate(R.layout.xiaoyuanbaoxiu_layout, null);
		// 应用主页内容-校园报修布局
		schoolRepairLayout = (LinearLayout) xybx_view.findViewById(R.id.xiaoyuanbaoxiu_layout);
		// 应用主页内容-校园报修-更多
		schoolRepairMoreText = (TextView) xybx_view.findViewById(R.id.xiaoyuanbaoxiu_morw_text);
		// Opens the full repair list, passing only the display name looked up from
		// serviceHallCollegeId.
		schoolRepairMoreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SchoolRepairActivity.class).putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
			}
		});
		// 应用主页内容-校园报修内容列表
		schoolRepairGridView = (NoScrollListView) xybx_view.findViewById(R.id.xiaoyuanbaoxiu_gridview);
		// 应用主页内容-校园报修添加按钮
		schoolRepairAddButton = (ImageView) xybx_view.findViewById(R.id.add_xiaoyuanbaoxiu_button);
		// Posting a repair needs a login first, then a module permission check for code 24 (the
		// same code refreshUI uses for this section); enable must be exactly 1, and a null enable
		// counts as denied and shows the reason dialog.
		schoolRepairAddButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(24);
					if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
						startActivity(new Intent(getActivity(), NewSchoolRepairAddActivity.class));
					} else {
						PublishMenuActivity.showAuthResultDialog(getActivity(), postAuthResult);
					}
				}
			}
		});
		// *********************************校园报修End************************************/

		// *********************************服务监督Start************************************/
		// 服务监督View
		fwjd_view = inflater.inflate(R.layout.fuwujiandu_layout, null);
		// Service-feedback section with its four per-type counters, filled later by
		// getEveryTypeCount.
		serviceSuperviseLayout = (LinearLayout) fwjd_view.findViewById(R.id.fuwujiandu_layout);
		// 服务监督更多
		serviceSuperviseMoreText = (TextView) fwjd_view.findViewById(R.id.fuwujiandu_morw_text);
		serviceSuperviseMoreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FWJDMainActivity.class)
						.putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
						.putExtra("collegeId", serviceHallCollegeId));
			}
		});
		// 服务监督统计内容
		serviceSuperviseContentLayout = (LinearLayout) fwjd_view.findViewById(R.id.fuwujiandu_content_layout);

		// 投诉
		serviceComplainLayout = (LinearLayout) fwjd_view.findViewById(R.id.tousu_layout);
		// 投诉点击事件
		serviceComplainLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 3);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		serviceComplainCount = (TextView) fwjd_view.findViewById(R.id.tousu_count);
		serviceComplainPercent = (TextView) fwjd_view.findViewById(R.id.tousu_prcent);
		// 咨询
		serviceConsultLayout = (LinearLayout) fwjd_view.findViewById(R.id.zixun_layout);
		// 咨询点击事件
		serviceConsultLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 0);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		serviceConsultCount = (TextView) fwjd_view.findViewById(R.id.zixun_count);
		serviceConsultPercent = (TextView) fwjd_view.findViewById(R.id.zixun_prcent);
		// 建议
		serviceSuggestLayout = (LinearLayout) fwjd_view.findViewById(R.id.jianyi_layout);
		// 建议点击事件
		serviceSuggestLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 1);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		serviceSuggestCount = (TextView) fwjd_view.findViewById(R.id.jianyi_count);
		serviceSuggestPercent = (TextView) fwjd_view.findViewById(R.id.jianyi_prcent);

		// 表扬
		servicePraiseLayout = (LinearLayout) fwjd_view.findViewById(R.id.biaoyang_layout);
		// 表扬点击事件
		servicePraiseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 2);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		servicePraiseCount = (TextView) fwjd_view.findViewById(R.id.biaoyang_count);
		servicePraisePercent = (TextView) fwjd_view.findViewById(R.id.biaoyang_prcent);
		// 服务监督内容列表
		serviceSuperviseGridView = (WarpGridView) fwjd_view.findViewById(R.id.fuwujiandu_gridview);
		// 服务监督新增按钮
		serviceSuperviseAddButton = (ImageView) fwjd_view.findViewById(R.id.add_fuwujiandu_button);
		// Same login-then-permission gate as the repair button, checked against module code 21,
		// the code refreshUI and AppAdapter use for this section.
		serviceSuperviseAddButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(21);
					if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
						startActivity(new Intent(getActivity(), FWJDReleaseActivity.class));
					} else {
						PublishMenuActivity.showAuthResultDialog(getActivity(), postAuthResult);
					}
				}
			}
		});
		// *********************************服务监督End************************************/

		// *********************************校园公告Start************************************/
		xygg_view = inflater.inflate(R.layout.school_notice_app_home_layout, null);
		// 应用主页内容-校园公告布局
		xiaoyuangonggao_layout = (LinearLayout) xygg_view.findViewById(R.id.xiaoyuangonggao_layout);
		// 应用主页内容-校园公告-更多
		xiaoyuangonggao_morw_text = (TextView) xygg_view.findViewById(R.id.xiaoyuangonggao_morw_text);
		// The full notice list receives both the college id and its display name.
		xiaoyuangonggao_morw_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), BulletinListActivity.class)
						.putExtra("collegeId", serviceHallCollegeId)
						.putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
			}
		});
		// 校园公告统计列表
		tongzhigonggao_content_layout = (LinearLayout) xygg_view.findViewById(R.id.tongzhigonggao_content_layout);
		// 应用主页内容-校园公告内容列表
		xiaoyuangonggao_gridview = (NoScrollListView) xygg_view.findViewById(R.id.xiaoyuangonggao_gridview);
		// 应用主页内容-校园公告添加按钮
		add_xiaoyuangonggao_button = (ImageView) xygg_view.findViewById(R.id.add_xiaoyuangonggao_button);
		// Publishing a notice is gated by a resource permission rather than a module check:
		// logged-out users go to login, users without the create permission get a notice dialog,
		// and only the rest see the two-choice action sheet.
		add_xiaoyuangonggao_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else if (!judgePermission(ResourceId.PUBLISH_ANNOUNCEMENT_CREATE)) {
					SimpleDialog(getActivity(), "提示", "抱歉，您没有权限发布校园公告..", null);
				} else {
					showAddNoticeMenuDialog();
				}
			}
		});
		// *********************************校园公告End************************************/
		// *********************************失物招领Start************************************/
		// 失物招领View
		swzl_view = inflater.inflate(R.layout.shiwuzhaoling_layout, null);
		// 应用主页内容-失物招领布局
		lostFoundLayout = (LinearLayout) swzl_view.findViewById(R.id.shiwuzhaoling_layout);
		// 应用主页内容-失物招领-更多
		lostFoundMoreText = (TextView) swzl_view.findViewById(R.id.shiwuzhaoling_morw_text);
		// Lost-and-found list opened with the college's display name only.
		lostFoundMoreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MainActivity_swzl.class);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId));
				startActivity(intent);
			}
		});

		// 应用主页内容-失物招领内容列表
		lostFoundGridView = (WarpGridView) swzl_view.findViewById(R.id.shiwu_zhaoling_gridview);
		// 应用主页内容-失物招领新增按钮
		lostFoundAddButton = (ImageView) swzl_view.findViewById(R.id.add_shiwuzhaoling_button);
		// Login first, then the module check for code 15; enable 1 opens the new-post screen.
		lostFoundAddButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(15);
					if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
						startActivity(new Intent(getActivity(), Activity_shiwuzhaoling.class));
					} else {
						PublishMenuActivity.showAuthResultDialog(getActivity(), postAuthResult);
					}
				}
			}
		});
		// *********************************失物招领End************************************/

		// *********************************二手市场Start************************************/
		// 二手市场View
		erssc_view = inflater.inflate(R.layout.ershoushichang_layout, null);
		// 应用主页内容-二手市场布局
		secondHandMarketLayout = (LinearLayout) erssc_view.findViewById(R.id.ershoushichang_layout);
		// 应用主页内容-二手市场-更多
		secondHandMarketMoreText = (TextView) erssc_view.findViewById(R.id.ershoushichang_morw_text);
		// 更多
		secondHandMarketMoreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SecondaryMarketActivity.class).putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
			}
		});
		// 应用主页内容-二手市场内容列表
		secondHandMarketGridView = (WarpGridView) erssc_view.findViewById(R.id.ershoushichang_gridview);
		// 应用主页内容-二手市场添加按钮
		secondHandMarketAddButton = (ImageView) erssc_view.findViewById(R.id.add_ershoushichang_button);
		// Login first, then the module check for code 14; enable 1 opens the new-listing screen.
		secondHandMarketAddButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(14);
					if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
						startActivity(new Intent(getActivity(), Activity_FleaMarket.class));
					} else {
						PublishMenuActivity.showAuthResultDialog(getActivity(), postAuthResult);
					}
				}
			}
		});
		// *********************************二手市场End************************************/

		fastPublishBtn = (Button) mView.findViewById(R.id.send_btn);
		// Quick publish needs only a login; the permission checks happen inside the publish menu
		// screen.
		fastPublishBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), PublishMenuActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});
		btnRefresh = (ImageView) mView.findViewById(R.id.btn_refresh);
		// isFastDoubleClick filters rapid repeated taps so a double tap does not queue two full
		// reloads.
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UIUtil.isFastDoubleClick()) {
					handler.sendEmptyMessage(FETCH_DATA);
				}
			}
		});
		// Registered here and unregistered in onDestroyView; the two must stay paired or the
		// activity keeps a receiver for a dead view.
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();

		/** 如果indexCollegeId已经有值，就用indexCollegeId的值 */
		if (TextUtils.isEmpty(AppConstants.indexCollegeId)) {
			if (!checkUserState())
				return;
			serviceHallCollegeId = AppConstants.USERINFO.getCollegeId();
		} else {
			serviceHallCollegeId = AppConstants.indexCollegeId;
		}

		// Badge and name are looked up locally from the id, so they show even before any network
		// reply.
		ImageLoader.getInstance().displayImage(
				SelectCollegeActivity.getCollegeBadgeById(getActivity(), serviceHallCollegeId), collegeIco,
				App.getImageLoaderDisplayOpition());
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId));

		// With a network, logged-in users go through checkVisibleCollege (which receives the
		// handler), while guests simply get the picker arrow; without one, the last cached home
		// payload is shown instead.
		if (NetworkState.hasInternet(getActivity())) {
			if (checkUserState()) {
				checkVisibleCollege(handler);
			} else {
				setShowArrow(true);
			}
			handler.sendEmptyMessage(FETCH_DATA);
		} else {
			ToastUtil.showS(getActivity(), "无可用网络");
			showProcess();
			// Reads the cache on a worker thread to keep disk IO off the main thread, then hands
			// the parsed entity to the handler as REFRESH_UI; nothing is posted when the cache is
			// missing or empty.
			new Thread() {
				@Override
				public void run() {
					// "apphomejson" is the same key getAppHomeEntity writes after each successful
					// home request.
					String homeJson = FileUtils.readJsonFromDisk("apphomejson");
					if (homeJson != null && !"".equals(homeJson)) {
						AppHomeEntity homeEntity = JSONBuilder.getBuilder().jsonToObject(homeJson, AppHomeEntity.class);
						Message message = new Message();
						message.obj = homeEntity;
						message.what = REFRESH_UI;
						handler.sendMessage(message);

					}
				}
			}.start();
		}

	}

	/**
	 * Action sheet with two entries: position 0 opens the external-link notice form, position 1
	 * the rich-text form, and any other position does nothing.
	 */
	private void showAddNoticeMenuDialog() {
		new AlertView("选择操作", null, "取消", null, new String[] { "引用外部链接", "直接录入图文" }, getActivity(),
				AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						switch (position) {
						case 0:
							Intent intent = new Intent(getActivity(), BulletinWebLinkActivity.class);
							startActivity(intent);
							break;
						case 1:
							startActivity(new Intent(getActivity(), PublishBulletinActivity.class));
							break;
						default:
							break;
						}

					}
				}).show();

	}

	/**
	 * The REQUESTFROM extra of 800 tells the picker where it was opened from; using the activity's
	 * startActivityForResult sends the result to the host activity.
	 */
	private void openSelectCollege() {
		Intent selectCollegeIntent = new Intent(getActivity(), SelectCollegeForServiceHallActivity.class);
		selectCollegeIntent.putExtra("REQUESTFROM", 800);

		getActivity().startActivityForResult(selectCollegeIntent, SELECTCOLLEGE_REQUEST);
	}

	/**
	 * Listens for four actions, all handled in ReceiveMessageBroadcastReciver: college change,
	 * login, logout and module visibility updates.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_demo_changecollege");
		intentFilter.addAction("login_in_success_action");
		intentFilter.addAction("login_out_success_action");
		intentFilter.addAction("action_update_college_module_is_visible");
		getActivity().registerReceiver(this.mBroadcastReciver, intentFilter);
	}

	/** 添加学校公告 **/
	private ImageView add_xiaoyuangonggao_button;

	/**
	 * setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
	 * drawable's minimum size first; without that the arrow would have empty bounds and not
	 * appear.
	 */
	private void setShowArrow(boolean showArrow) {

		Drawable arrow = getResources().getDrawable(R.drawable.college_down_white);
		arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		if (showArrow) {
			tv_collegename.setCompoundDrawables(null, null, arrow, null);
		} else {
			tv_collegename.setCompoundDrawables(null, null, null, null);
		}

	}

	/**
	 * Requests the active ads for display module "19" and this college; a 200 reply with a
	 * non-empty body list restarts the carousel timer and rebuilds the banners, every other
	 * outcome shows the built-in image only when no ads were loaded before.
	 */
	private void getAdsImages() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("displayModuleCode", "19");
		params.addQueryStringParameter("isActive", "1");
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpMethod.GET, "http://api.campus.example:8080/api/common/ad/get", params,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					if (code == 200) {
						if (jsonObject.has("body")) {
							// Replaces the previous list, so a 200 reply whose body parses to an
							// empty list clears the ads and leads to the default image below.
							ads = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), Ad.class);
							if (ads.size() > 0) {
								// Only the first ad's displayTime sets the interval; for example a
								// value of 5 makes ScrollTask run after 1 second and then every 5
								// seconds, while 0 or less keeps the previous interval.
								int time = ads.get(0).getDisplayTime();
								if (time > 0)
									DEFAULT_PLAY_TIME = time;
								// Stops the running timer before creating a new one, so only one
								// ScrollTask advances the banner; two live timers would skip
								// pages.
								if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown())
									scheduledExecutorService.shutdownNow();
								// 定时任务：ViewPager页面切换
								scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
								scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, DEFAULT_PLAY_TIME,
										TimeUnit.SECONDS);
								display(ads);
							} else {
								showDefautImages();
							}

						} else {
							// Body missing: keeps whatever banners were already shown and falls
							// back only when there were none.
							if (ads.size() == 0)
								showDefautImages();
						}
					} else {
						if (ads.size() == 0)
							showDefautImages();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (ads.size() == 0)
						showDefautImages();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// Network failure follows the same rule as the error branches: existing banners
				// stay, an empty list gets the built-in image.
				if (ads.size() == 0)
					showDefautImages();
			}
		});
	}

	/**
	 * 获取各个功能模块的数量
	 */
	private void getModuleCount(boolean isRefresh, boolean isShowDialog) {
		// Collects the badge counts and then, on success, on a parse error and on network failure
		// alike, calls getAppHomeEntity with the same flags, so the home payload is always
		// requested after the counts.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		// An expiry of zero stops xUtils from answering this GET from its response cache, so
		// counts are fresh on every call.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://api.campus.example:8080/api/app/home/count", params,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");
					if (code == 200) {
						if (obj.has("body")) {
							String body = obj.getString("body");
							JSONObject jsonObject = new JSONObject(body);
							// optInt yields 0 for a missing field, so an absent count hides that
							// badge; on a non-200 reply the map is not touched and keeps the
							// values from the earlier call.
							moduleCount.put("feedbackCount", jsonObject.optInt("feedbackCount"));
							moduleCount.put("repairCount", jsonObject.optInt("repairCount"));
							moduleCount.put("lostCount", jsonObject.optInt("lostCount"));
							moduleCount.put("fleaMarketCount", jsonObject.optInt("fleaMarketCount"));
							moduleCount.put("alarmCount", jsonObject.optInt("alarmCount"));
							moduleCount.put("oaCount", jsonObject.optInt("oaCount"));
							moduleCount.put("physicalExam", jsonObject.optInt("physicalExam"));
							moduleCount.put("schoolCarCount", jsonObject.optInt("schoolCarCount"));
							moduleCount.put("ucWorkflowCount", jsonObject.optInt("ucWorkflowCount"));
						}
					}
					getAppHomeEntity(isRefresh, isShowDialog);
				} catch (Exception e) {
					getAppHomeEntity(isRefresh, isShowDialog);
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				getAppHomeEntity(isRefresh, isShowDialog);
			}
		});
	}

	/**
	 * 默认图片
	 */
	private void showDefautImages() {
		// Called only when ads is empty, so display receives an empty list and shows one built-in
		// image, still driven by a fresh timer like real ads.
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown())
			scheduledExecutorService.shutdownNow();
		// 定时任务：ViewPager页面切换

		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
		display(ads);
	}

	/**
	 * 顶部滚动图片
	 * 
	 * @param images
	 */
	private void display(List<Ad> images) {
		// Keeps at least one page: three ads give three pages and three dots, an empty list gives
		// one placeholder page and one dot.
		int imagesSize;
		if (images.size() > 0)
			imagesSize = images.size();
		else
			imagesSize = 1;
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < imagesSize; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ScaleType.FIT_CENTER);
			if (images.size() == 0) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ad,
						imageView, App.getImageLoaderDisplayOpition());
			} else {
				// Shows the small variant of each ad's first image; the ad must carry at least one
				// image for this call to succeed.
				ImageLoader.getInstance().displayImage(images.get(i).getImage().get(0).getSmall().getUrl(), imageView,
						App.getImageLoaderDisplayOpition());
				String redirectUrl = "";
				if (images.get(i).getRedirectUrl() == null) {
					redirectUrl = "";
				} else {
					redirectUrl = images.get(i).getRedirectUrl();
				} // 打开广告链接
				// Only absolute http or https redirects get a click handler; a null or other
				// redirect leaves the banner without a click target.
				if (redirectUrl.startsWith("http://") || redirectUrl.startsWith("https://")) {
					final String url = redirectUrl;
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(getActivity(), AppWebViewActivity.class).putExtra("url", url));
						}
					});
				}
			}
			// This overrides the FIT_CENTER set when the view was created, so every banner is
			// finally cropped to fill its page.
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		// Old indicators are removed first so repeated calls do not stack dots; the new dots start
		// with no background and get the focused or normal drawable when onPageSelected runs.
		dots = new ArrayList<View>();
		LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
		// 先移除所有dot点
		if (dotsLayout.getChildCount() > 0) {
			dotsLayout.removeAllViews();
		}
		// 绘制新的dot点
		for (int i = 0; i < imagesSize; i++) {
			ImageView dotView = new ImageView(getActivity());
			LayoutParams params = new LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			dotView.setLayoutParams(params);
			dots.add(dotView);
			dotsLayout.addView(dotView);
		}

		// A new adapter on every call resets the pager to the rebuilt imageViews list.
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * pageNumber is the number of modules per menu page (ten, or five when there are five or
	 * fewer), laid out in numColums columns; page and warpGridViews are filled by showMenuList.
	 */
	private int pageNumber = 10;
	private int numColums = 5;
	private int page = 0;
	private ArrayList<WarpGridView> warpGridViews;

	/**
	 * 初始化菜单列表
	 * 
	 * @param newMenuList
	 *            隐藏功能后的菜单列表
	 */
	private void showMenuList(List<CollegeModuleSet> newMenuList) {
		// Page count is a ceiling division: 12 modules with pageNumber 10 give 12 % 10 = 2, so 12
		// / 10 + 1 = 2 pages; exactly 10 give 1 page; 4 modules switch pageNumber to 5 and give 1
		// page.
		if (newMenuList.size() <= 5) {
			pageNumber = 5;
		}
		// page 页面数量
		page = newMenuList.size() % pageNumber == 0 ? newMenuList.size() / pageNumber : newMenuList.size() / pageNumber
				+ 1;

		warpGridViews = new ArrayList<WarpGridView>();
		for (int i = 0; i < page; i++) {
			WarpGridView warpGridView = new WarpGridView(getActivity());
			warpGridView.setNumColumns(numColums);
			List<CollegeModuleSet> sets = new ArrayList<CollegeModuleSet>();
			// Slices one page: it starts at i * pageNumber and takes pageNumber items or whatever
			// remains; for 12 modules page 1 starts at 10 and ends at 10 + 2 = 12, taking items 10
			// and 11.
			for (int j = (i * pageNumber == 0 ? 0 : i * pageNumber); j < (i * pageNumber + ((newMenuList.size()
					- i * pageNumber) > pageNumber ? pageNumber : (newMenuList.size() - i * pageNumber))); j++) {
				sets.add(newMenuList.get(j));
			}
			warpGridView.setAdapter(new AppAdapter(sets));
			warpGridViews.add(warpGridView);
		}

		menuDots = new ArrayList<View>();
		LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.menu_dots_layout);
		// 先移除所有dot点
		if (dotsLayout.getChildCount() > 0) {
			dotsLayout.removeAllViews();
		}
		// 绘制新的dot点
		for (int i = 0; i < page; i++) {
			ImageView dotView = new ImageView(getActivity());
			LayoutParams params = new LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			dotView.setLayoutParams(params);
			// The menu pager opens on page 0, so the first dot starts focused and
			// MyMenuPageChangeListener moves the focus from there.
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.menu_dot_focused);
			} else {
				dotView.setBackgroundResource(R.drawable.menu_dot_normal);
			}
			menuDots.add(dotView);
			dotsLayout.addView(dotView);
		}

		// A fresh adapter on each call replaces the pages built by the previous call.
		menuViewPager = (ViewPager) findViewById(R.id.vp_menu);
		menuViewPager.setAdapter(new MyMenuAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		menuViewPager.setOnPageChangeListener(new MyMenuPageChangeListener());
	}

	/**
	 * 处理菜单滚动条事件
	 */
	private class MyMenuPageChangeListener implements OnPageChangeListener {
		/**
		 * Remembers which dot is focused so only that one is reset when another page is selected.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeping menuCurrentItem in step with manual swipes makes the SCROLL_MENU
			// auto-advance continue from the page the user chose.
			menuCurrentItem = position;
			menuDots.get(oldPosition).setBackgroundResource(R.drawable.menu_dot_normal);
			menuDots.get(position).setBackgroundResource(R.drawable.menu_dot_focused);
			oldPosition = position;
		}
	}

	/**
	 * 菜单分页适配器
	 */
	private class MyMenuAdapter extends PagerAdapter {

		/**
		 * Pager adapter over the prebuilt grid pages; state saving and update callbacks are
		 * deliberately empty because the pages are rebuilt from data on every showMenuList.
		 */
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return warpGridViews.size();// 菜单页数
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is the grid view itself, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Adds the prebuilt grid to the pager and returns the same view as the page key used
			// by isViewFromObject and destroyItem.
			View view = warpGridViews.get(position);
			ViewPager viewPager = (ViewPager) container;
			viewPager.addView(view);
			return warpGridViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	/**
	 * Binds one menu cell per CollegeModuleSet: the module code picks the icon, click target and
	 * badge key (14 fleaMarketCount, 15 lostCount, 21 feedbackCount, 22 alarmCount, 24
	 * repairCount, 39 oaCount, 49 schoolCarCount, 55 physicalExam, 65 ucWorkflowCount); the other
	 * handled codes have no badge branch.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no view to reuse; each case then resets visibility and
			// the click listener so a recycled cell shows the new module.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.app_grid_item_no_divider_layout,
						null);
			}
			ImageView app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
			TextView app_name = (TextView) convertView.findViewById(R.id.app_name);
			final TextView feedBackCount = (TextView) convertView.findViewById(R.id.feedback_count);
			feedBackCount.setTag(position);

			CollegeModuleSet moduleSet = appList.get(position);

			switch (moduleSet.getModuleCode()) {
			case 14: // 二手市场
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.ershoushichang));
				app_name.setText(moduleSet.getModuleName());
				// display 0 hides the cell, though refreshUI already passes only modules with
				// display 1 to the menu.
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hides the tapped cell's badge right away; moduleCount is unchanged, so
						// the badge returns the next time the cell is bound.
						TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
						feedBackCount.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(), SecondaryMarketActivity.class).putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
								.putExtra("collegeId", serviceHallCollegeId));
					}
				});

				// Checking containsKey first avoids unboxing a null Integer from get; a badge
				// appears only for counts above zero.
				if (moduleCount.containsKey("fleaMarketCount") && moduleCount.get("fleaMarketCount") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("fleaMarketCount")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}

				break;
			case 15: // 失物招领
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.shiwu_zhaoling));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
						feedBackCount.setVisibility(View.GONE);
						final Intent i = new Intent(getActivity(), MainActivity_swzl.class)
								.putExtra("collegeName", SelectCollegeActivity
										.getCollegeNameById(getActivity(), serviceHallCollegeId));

						startActivity(i);
					}
				});

				if (moduleCount.containsKey("lostCount") && moduleCount.get("lostCount") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("lostCount")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}
				break;
			case 21: // 服务监督
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.fwjd_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
						feedBackCount.setVisibility(View.GONE);

						startActivity(new Intent(getActivity(), FWJDMainActivity.class).putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
								.putExtra("collegeId", serviceHallCollegeId));
					}
				});
				if (moduleCount.containsKey("feedbackCount") && moduleCount.get("feedbackCount") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("feedbackCount")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}
				break;
			case 22: // 应用报警
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.xiaoyuanbaoji));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
						feedBackCount.setVisibility(View.GONE);

						startActivity(new Intent(getActivity(), OneKeyAlarmActivity.class).putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
					}
				});

				if (moduleCount.containsKey("alarmCount") && moduleCount.get("alarmCount") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("alarmCount")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}

				break;
			case 24: // 校园报修
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.xiaoyuanbaoxiu));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
						feedBackCount.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(), SchoolRepairActivity.class).putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
					}
				});
				if (moduleCount.containsKey("repairCount") && moduleCount.get("repairCount") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("repairCount")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}
				break;
			case 37: // 校园公告
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bulletin));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						startActivity(new Intent(getActivity(), BulletinListActivity.class)
								.putExtra("collegeId", serviceHallCollegeId)
								.putExtra("collegeName",
										SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
					}
				});
				break;
			case 39: // OA
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.yidongjiaoxue_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The OA entry needs a logged-in user (non-null id) with authStatus 3;
						// other logged-in users get the verification prompt unless isAdmin is 2,
						// in which case the tap shows nothing.
						if (AppConstants.USERINFO.getId() != null) { // 用户已经登录
							if (AppConstants.USERINFO.getAuthStatus() == 3) {// 已经认证
								TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
								feedBackCount.setVisibility(View.GONE);
								Intent intenti = new Intent(getActivity(), MyTeamActivity.class);
								intenti.putExtra("collegeName", SelectCollegeActivity
										.getCollegeNameById(getActivity(), serviceHallCollegeId));
								startActivity(intenti);
							} else {
								if (AppConstants.isAdmin != 2) { // 不是Admin
									// CustomDialog creates the inherited okButton and dialog, so
									// the button is relabelled and given its handler only after
									// that call.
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
							}
						} else {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						}

					}
				});

				if (moduleCount.containsKey("oaCount") && moduleCount.get("oaCount") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("oaCount")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}
				break;
			case 40: // 校园快递
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.devilery_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else { // 用户已经登录
							// The courier module needs a token from an external service first;
							// getToken opens the courier screen only if that service accepts the
							// user and the school.
							getToken();
						}
					}
				});

				break;
			case 46: // 校园地图
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.xiaoyuanditu_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else {
							startActivity(new Intent(getActivity(), CollegeMapActivity.class)
									.putExtra("collegeName",
											SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
									.putExtra("collegeId", serviceHallCollegeId));
						}
					}
				});
				break;
			case 47: // 校园公寓
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.xiaoyuangongyu_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);
						if (!checkUserState()) {
							// Guests are not sent straight to login here; getGuideButton fetches a
							// welcome configuration and shows the login guide dialog.
							getGuideButton();
						} else {
							// The first test already requires authStatus 3, which makes the inner
							// != 3 test false, so entry needs authStatus 3 and the user's college
							// equal to serviceHallCollegeId.
							if (AppConstants.USERINFO.getAuthStatus() == 3 && (AppConstants.USERINFO.getAuthStatus() != 3
									|| AppConstants.USERINFO.getCollegeId().equals(serviceHallCollegeId))) {
								startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class));
							} else {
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

						}
					}
				});
				break;
			case 48: // 校园餐饮
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.canyin_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else {
							startActivity(new Intent(getActivity(), CollegeFoodActivity.class)
									.putExtra("collegeId", serviceHallCollegeId)
									.putExtra("collegeName", SelectCollegeActivity
											.getCollegeNameById(getActivity(), serviceHallCollegeId)));

						}
					}
				});
				break;
			case 49: // 校园通勤车
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.tqc_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else {

							startActivity(new Intent(getActivity(), CollegeBusIndexActivity.class)
									.putExtra("collegeId", serviceHallCollegeId));

						}
					}
				});

				if (moduleCount.containsKey("schoolCarCount") && moduleCount.get("schoolCarCount") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("schoolCarCount")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}
				break;
			case 50: // 农业监管
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.nyjg_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						}
					}
				});
				break;
			case 53: // 校园日历
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.college_calendar_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}

				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);

						startActivity(new Intent(getActivity(), CollegeCalendarMainActivity.class)
								.putExtra("collegeId", serviceHallCollegeId));
					}
				});
				break;
			case 54: // 校园电话
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.college_phone_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);

						startActivity(new Intent(getActivity(), CollegePhoneMainActivity.class)
								.putExtra("collegeId", serviceHallCollegeId));
					}
				});
				break;
			case 55: // 体检预约
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.body_check_reserve));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);

						// 判断登录
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else if (AppConstants.isAdmin == 2) {
							startActivity(new Intent(getActivity(), BodyCheckMainActivity.class)
									.putExtra("collegeId", serviceHallCollegeId));
						} // 判断是否本学校的管理员
						else if (AppConstants.isAdmin == 1
								&& AppConstants.USERINFO.getCollegeId().equals(serviceHallCollegeId)) {
							startActivity(new Intent(getActivity(), BodyCheckMainActivity.class)
									.putExtra("collegeId", serviceHallCollegeId));
						} // 判断是否为本学校的认证用户
						else if (AppConstants.USERINFO.getAuthStatus() == 3
								&& AppConstants.USERINFO.getCollegeId().equals(serviceHallCollegeId)) {
							startActivity(new Intent(getActivity(), BodyCheckMainActivity.class)
									.putExtra("collegeId", serviceHallCollegeId));
						} else {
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
					}
				});

				if (moduleCount.containsKey("physicalExam") && moduleCount.get("physicalExam") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("physicalExam")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}

				break;
			case 64:// 学校物业
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.college_property_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);

						startActivity(new Intent(getActivity(), CollegePropertyIndexActivity.class)
								.putExtra("collegeId", serviceHallCollegeId));
					}
				});
				break;
			case 65:// 内部流程
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.file_flow_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Workflow needs a login and userType 2; the badge is hidden only when the
						// user actually enters.
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else if (AppConstants.USERINFO.getUserType() != 2) {
							SimpleDialog(getActivity(), "系统提示", "对不起，您没有足够权限使用此功能", null);

						} else {
						    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
		                    feedBackCount.setVisibility(View.GONE);
							Intent workflowIntent = new Intent(getActivity(), WorkFlowMainActivity.class)
									.putExtra("collegeId", serviceHallCollegeId)
									.putExtra("collegeName", SelectCollegeActivity
											.getCollegeNameById(getActivity(), serviceHallCollegeId));
							startActivity(workflowIntent);
						}
					}
				});

				if (moduleCount.containsKey("ucWorkflowCount") && moduleCount.get("ucWorkflowCount") > 0) {
					feedBackCount.setText("" + String.valueOf(moduleCount.get("ucWorkflowCount")));
					feedBackCount.setVisibility(View.VISIBLE);
				} else {
					feedBackCount.setVisibility(View.GONE);
				}
				break;

				
			case 66: // 校园电动车充电
				app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.electric_car_icon));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getDisplay() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					    TextView feedBackCount = (TextView) v.findViewById(R.id.feedback_count);
                        feedBackCount.setVisibility(View.GONE);
					
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else {

							startActivity(new Intent(getActivity(), ElectricCarIndexActivity.class)
									.putExtra("collegeId", serviceHallCollegeId));

						}
					}
				});
				break;
			
			// Unknown module codes get a placeholder icon and no click handler; only code 0 is
			// hidden, any other unknown code is shown.
			default:
				app_icon.setBackgroundDrawable(
						getActivity().getResources().getDrawable(R.drawable.jingqingqidai));
				app_name.setText(moduleSet.getModuleName());
				if (moduleSet.getModuleCode() == 0) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
				break;
			}
			return convertView;
		}

	}

	/* 当ViewPager中页面的状态发生改变时调用 */
	private class MyPageChangeListener implements OnPageChangeListener {
		private int oldPosition = 0;

		/**
		 * Moves the focus from the previous dot to the new one and updates currentItem so the
		 * timer continues from this page.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}

	}

	/* 填充ViewPager页面的适配器 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = imageViews.get(position);
			ViewPager viewPager = (ViewPager) container;
			viewPager.addView(view);
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * 执行轮播图切换任务
	 * 
	 */
	private class ScrollTask implements Runnable {
		/**
		 * Runs on the scheduler thread, so it only computes the next index and posts an empty
		 * message; the handler's default case does the setCurrentItem on the main thread. With 3
		 * images and currentItem 2, (2 + 1) % 3 = 0 wraps to the first.
		 */
		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	// ---------------------------------------///////////得到图片对象/////////////-----------------------------------------
	/**
	 * 从网络地址加载图片
	 * 
	 * @param url
	 *            图片地址
	 * @return
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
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
	 * 刷新应用主页界面
	 */

	private void refreshUI(AppHomeEntity appHomeEntity, boolean isUpdateCount) {
		// 读取菜单
		List<CollegeModuleSet> homeMenuList = appHomeEntity.getModuleHead();
		// Keeps only menu modules whose display is 1; for example a head list with display values
		// 1, 0, 1 yields two menu cells, and an empty result hides the whole menu area.
		List<CollegeModuleSet> newMenuList = new ArrayList<CollegeModuleSet>();
		for (CollegeModuleSet collegeModuleSet : homeMenuList) {
			if (collegeModuleSet.getDisplay() == 1) {
				newMenuList.add(collegeModuleSet);
			}
		}
		if (newMenuList.size() > 0)
			showMenuList(newMenuList);
		else {
			viewpager_menu_layout.setVisibility(View.GONE);
		}
		// The section views are reused across refreshes, so they are detached here first; adding a
		// view that still has a parent would throw.
		app_home_layout.removeAllViews();
		List<CollegeModuleSet> collegeModuleSetList = appHomeEntity.getModuleList();
		if (collegeModuleSetList != null && collegeModuleSetList.size() > 0) {
			// Sections follow the server's moduleList order; only codes 24, 21, 15, 14 and 37 have
			// sections, and a display other than 0 or 1 leaves the section out.
			for (CollegeModuleSet moduleSet : collegeModuleSetList) {
				int isVisible = moduleSet.getDisplay();
				switch (moduleSet.getModuleCode()) {
				case 24: // 学校报修
					if (isVisible == 0) {
						xybx_view.setVisibility(View.GONE);
					} else if (isVisible == 1) {
						xybx_view.setVisibility(View.VISIBLE);
						showSchoolRepair(appHomeEntity);
						app_home_layout.addView(xybx_view);
					}
					break;
				case 21: // 服务监督
					if (isVisible == 0) {
						fwjd_view.setVisibility(View.GONE);
					} else if (isVisible == 1) {
						fwjd_view.setVisibility(View.VISIBLE);
						showFWJD(appHomeEntity);
						app_home_layout.addView(fwjd_view);
					}
					break;
				case 15: // 失物招领
					if (isVisible == 0) {
						swzl_view.setVisibility(View.GONE);
					} else if (isVisible == 1) {
						swzl_view.setVisibility(View.VISIBLE);
						showLost(appHomeEntity);
						app_home_layout.addView(swzl_view);
					}
					break;
				case 14: // 二手市场
					if (isVisible == 0) {
						erssc_view.setVisibility(View.GONE);
					} else if (isVisible == 1) {
						erssc_view.setVisibility(View.VISIBLE);
						showSecondMarket(appHomeEntity);
						app_home_layout.addView(erssc_view);
					}
					break;
				case 37: // 校园公告
					if (isVisible == 0) {
						xygg_view.setVisibility(View.GONE);
					} else if (isVisible == 1) {
						xygg_view.setVisibility(View.VISIBLE);
						showSchoolNotice(appHomeEntity);
						app_home_layout.addView(xygg_view);
					}
					break;

				}
			}
		}
		// Both callers pass false; with true, getModuleCount would run and its home request would
		// call refreshUI once more with false.
		if (isUpdateCount)
			getModuleCount(false, false);

	}

	/**
	 * 展示校园报修布局
	 * 
	 * @param appHomeEntity
	 */
	private void showSchoolRepair(AppHomeEntity appHomeEntity) {
		// A null or empty repair array shows the add button as the empty state; otherwise the list
		// replaces the button.
		if (appHomeEntity.getRepairs() == null || appHomeEntity.getRepairs().length == 0) {
			schoolRepairGridView.setVisibility(View.GONE);
			schoolRepairAddButton.setVisibility(View.VISIBLE);
		} else {
			schoolRepairGridView.setVisibility(View.VISIBLE);
			schoolRepairAddButton.setVisibility(View.GONE);
			SchoolRepairAdapter adapter = new SchoolRepairAdapter(appHomeEntity.getRepairs());
			schoolRepairGridView.setAdapter(adapter);
		}
	}

	/**
	 * 展示服务监督
	 * 
	 * @param appHomeEntity
	 */
	private void showFWJD(AppHomeEntity appHomeEntity) {
		// Without feedback items the per-type counter strip is hidden as well, leaving only the
		// add button.
		if (appHomeEntity.getFeedbacks() == null || appHomeEntity.getFeedbacks().length == 0) {
			serviceSuperviseContentLayout.setVisibility(View.GONE);
			serviceSuperviseGridView.setVisibility(View.GONE);
			serviceSuperviseAddButton.setVisibility(View.VISIBLE);
		} else {
			serviceSuperviseContentLayout.setVisibility(View.VISIBLE);
			serviceSuperviseGridView.setVisibility(View.VISIBLE);
			serviceSuperviseAddButton.setVisibility(View.GONE);
			// 服务监督列表展示内容
			FeedBackAdapter adapter = new FeedBackAdapter(appHomeEntity.getFeedbacks());
			serviceSuperviseGridView.setAdapter(adapter);
		}
	}

	/**
	 * 展示失物招领
	 * 
	 * @param appHomeEntity
	 */
	private void showLost(AppHomeEntity appHomeEntity) {
		if (appHomeEntity.getLosts() == null || appHomeEntity.getLosts().length == 0) {
			lostFoundGridView.setVisibility(View.GONE);
			lostFoundAddButton.setVisibility(View.VISIBLE);
		} else {
			lostFoundGridView.setVisibility(View.VISIBLE);
			lostFoundAddButton.setVisibility(View.GONE);
			LostFoundAdapter adapter = new LostFoundAdapter(appHomeEntity.getLosts());
			lostFoundGridView.setAdapter(adapter);
		}
	}

	/**
	 * 展示二手市场
	 * 
	 * @param appHomeEntity
	 */
	private void showSecondMarket(AppHomeEntity appHomeEntity) {
		if (appHomeEntity.getFleaMarkets() == null || appHomeEntity.getFleaMarkets().length == 0) {
			secondHandMarketGridView.setVisibility(View.GONE);
			secondHandMarketAddButton.setVisibility(View.VISIBLE);
		} else {
			secondHandMarketGridView.setVisibility(View.VISIBLE);
			secondHandMarketAddButton.setVisibility(View.GONE);
			SecondMarketAdapter adapter = new SecondMarketAdapter(appHomeEntity.getFleaMarkets());
			secondHandMarketGridView.setAdapter(adapter);
		}
	}

	/**
	 * 展示学校公告
	 * 
	 * @param appHomeEntity
	 */
	private void showSchoolNotice(AppHomeEntity appHomeEntity) {
		// A null notice block shows the add button; otherwise the per-type chips are rebuilt from
		// scratch and the notice list is bound.
		CollegeNoticeAndTypeCount collegeNoticeAndTypeCount = appHomeEntity.getCollegeNoticeAndTypeCount();

		if (collegeNoticeAndTypeCount == null) {
			tongzhigonggao_content_layout.setVisibility(View.GONE);
			xiaoyuangonggao_gridview.setVisibility(View.GONE);
			add_xiaoyuangonggao_button.setVisibility(View.VISIBLE);
		} else {

			final List<CollegeNotice> collegeNotices = collegeNoticeAndTypeCount.getCollegeNoticeList();
			List<CollegeNoticeTypeCount> countList = collegeNoticeAndTypeCount.getCollegeNoticeTypeCountList();
			if (countList != null && countList.size() > 0) {
				tongzhigonggao_content_layout.setVisibility(View.VISIBLE);
				// Clears the chips from the previous refresh so they are not duplicated; each chip
				// opens the notice list filtered by its configDetail key as searchType.
				tongzhigonggao_content_layout.removeAllViews();
				for (int i = 0; i < countList.size(); i++) {
					CollegeNoticeTypeCount noticeTypeCount = countList.get(i);
					final ConfigDetail configDetail = noticeTypeCount.getConfigDetail();
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.app_home_school_notice_top_item_layoute, null);
					TextView tongzhigonggao_title = (TextView) view.findViewById(R.id.tongzhigonggao_title);
					TextView tongzhigonggao_count = (TextView) view.findViewById(R.id.tongzhigonggao_count);

					tongzhigonggao_title.setText(configDetail.getValue());
					tongzhigonggao_count.setText("" + noticeTypeCount.getCount());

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
			} else {
				tongzhigonggao_content_layout.setVisibility(View.GONE);
			}
			xiaoyuangonggao_gridview.setVisibility(View.VISIBLE);
			add_xiaoyuangonggao_button.setVisibility(View.GONE);
			NoticeAdapter mAdapter = new NoticeAdapter(getActivity(), collegeNotices);
			xiaoyuangonggao_gridview.setAdapter(mAdapter);

			// Opens the detail of the tapped notice, passing the notice object itself in the
			// intent.
			xiaoyuangonggao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CollegeNotice collegeNotice = collegeNotices.get(position);
					Intent intent = new Intent(getActivity(), BulletinDetailActivity.class);
					intent.putExtra("CollegeNotice", collegeNotice);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Fetches the home payload for serviceHallCollegeId; a 200 reply with a body refreshes the
	 * screen and then caches the raw JSON for offline start-up, and every branch closes the
	 * progress it opened when isShowDialog is true.
	 */
	private void getAppHomeEntity(final boolean isRefresh, boolean isShowDialog) {
		if (isShowDialog)
			showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://api.campus.example:8080/api/app/home", params,
				new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					if (isRefresh) {
					}
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");

					if (code == 200) {
						if (obj.has("body")) {
							String homeJson = obj.getString("body");
							AppHomeEntity appEntity = JSONBuilder.getBuilder().jsonToObject(homeJson,
									AppHomeEntity.class);
							// refreshUI runs before the cache write, so a payload that fails
							// inside refreshUI is never cached and the previous offline copy
							// stays.
							refreshUI(appEntity, false);
							FileUtils.writeJsonToDisk(homeJson, "apphomejson");

							if (isShowDialog) {
								stopProcess();
							}
						} else {
							if (isShowDialog) {
							    stopProcess();
							}
						}
					} else {
						if (isShowDialog) {
						    stopProcess();
						}
					}
				} catch (Exception e) {
					if (isShowDialog) {
					    stopProcess();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				if (isShowDialog) {
					stopProcess();
				}
				// The failure toast appears only when isRefresh is true; the progress is closed
				// either way.
				if (isRefresh) {
					ToastUtil.showS(getActivity(), "刷新失败，请重试");
				}
			}
		});
	}

	/**
	 * Fills the four feedback counters and their shares of allCount; errors and failures are
	 * swallowed, so the labels keep their earlier values.
	 */
	private void getEveryTypeCount() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET,
				"http://api.campus.example:8080/api/app/feedback/userFeedback/getTypeCountInfo", params,
				new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");
					if (code == 200) {
						if (obj.has("body")) {
							JSONObject jsonObject = obj.getJSONObject("body");
							int allCount = jsonObject.getInt("allCount");
							int consultCount = jsonObject.getInt("consultCount");
							int adviseCount = jsonObject.getInt("adviseCount");
							int praiseCount = jsonObject.getInt("praiseCount");
							int complainCount = jsonObject.getInt("complainCount");

							serviceComplainCount.setText("" + complainCount);
							serviceConsultCount.setText("" + consultCount);
							serviceSuggestCount.setText("" + adviseCount);
							servicePraiseCount.setText("" + praiseCount);

							// Guards the division: with allCount 0 the double division would give
							// NaN or Infinity, so fixed "0.00%" texts are shown instead.
							if (allCount > 0) {
								serviceComplainPercent.setText(getPercent(allCount, complainCount) + "%");
								serviceConsultPercent.setText(getPercent(allCount, consultCount) + "%");
								serviceSuggestPercent.setText(getPercent(allCount, adviseCount) + "%");
								servicePraisePercent.setText(getPercent(allCount, praiseCount) + "%");
							} else {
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
	 * Share of count in total as a percentage with exactly two decimals: total 8 and count 3 give
	 * 37.5, formatted "37.50"; total 3 and count 1 give "33.33". Callers must pass total above
	 * zero.
	 */
	private String getPercent(int total, int count) {
		DecimalFormat df = new DecimalFormat("#####0.00");

		double percent = (double) count / (double) total * 100;
		return df.format(percent);
	}

	/**
	 * 服务监督adapter
	 * 
	 *
	 */
	class FeedBackAdapter extends BaseAdapter {
		/**
		 * Binds the feedback cards: the type picks the icon, hasOfficialComment picks the reply
		 * line, and a tap opens the detail screen with the whole bean.
		 */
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
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.app_home_feedback_item_layout, null);

			}
			ImageView feedBackIcon = (ImageView) convertView.findViewById(R.id.feedback_type_icon);
			TextView feedBcakNumber = (TextView) convertView.findViewById(R.id.feed_type_number);
			TextView feedBackName = (TextView) convertView.findViewById(R.id.feed_back_name);
			TextView commentCountTxt = (TextView) convertView.findViewById(R.id.comments_count);
			TextView isReplayTxt = (TextView) convertView.findViewById(R.id.is_reply);
			TextView senderNameTxt = (TextView) convertView.findViewById(R.id.sender_name);
			TextView senderTimeTxt = (TextView) convertView.findViewById(R.id.sender_time);
			TextView replayerName = (TextView) convertView.findViewById(R.id.replayer_name);

			final FeedbackBean feedbackBean = feedbackBeens[position];
			// A null type is treated as 0 and gets the consult icon.
			int feedBackType = feedbackBean.getFeedbackType() == null ? 0 : feedbackBean.getFeedbackType();
			switch (feedBackType) {
			case 0: // 咨询
				feedBackIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixun_icon_small));
				break;
			case 1: // 建议
				feedBackIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jianyi_icon_small));
				break;
			case 2: // 表扬
				feedBackIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.biaoyang_icon_samll));
				break;
			case 3: // 投诉
				feedBackIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tousu_icon_small));
				break;
			}

			String number = feedbackBean.getSerialNumber();
			feedBcakNumber.setText(number);
			feedBackName.setText(feedbackBean.getDescription());
			commentCountTxt.setText((feedbackBean.getCommentCount()) + "条评论");

			int isReplay = feedbackBean.getHasOfficialComment();
			String firstReplyName = feedbackBean.getFirstReplyName() == null ? "" : feedbackBean.getFirstReplyName();
			String unAcceptName = feedbackBean.getUnAcceptName() == null ? "" : feedbackBean.getUnAcceptName();

			// 0 shows the pending label and the not-yet-answering handler's name, 1 hides the
			// label and shows the first responder's name; Html.fromHtml renders the status word in
			// grey after the name.
			if (isReplay == 0) {
				isReplayTxt.setText("待反馈");
				isReplayTxt.setVisibility(View.VISIBLE);
				replayerName.setVisibility(View.VISIBLE);
				replayerName
						.setText(Html.fromHtml(unAcceptName + "<font color=#666666>" + " " + "未反馈" + "</font>"));
			} else if (isReplay == 1) {
				isReplayTxt.setVisibility(View.INVISIBLE);
				replayerName.setVisibility(View.VISIBLE);
				replayerName
						.setText(Html.fromHtml(firstReplyName + "<font color=#666666>" + " " + "已反馈" + "</font>"));
			}
			// 设置发布者
			if (feedbackBean.isAnon()) {
				senderNameTxt.setText("匿名");
			} else {
				senderNameTxt.setText(feedbackBean.getNickName());
			}
			// 设置发布时间
			String senderTime = feedbackBean.getCreateTime();
			if (senderTime != null)
				senderTimeTxt.setText(TimeUtils.getCurrentTimeString(senderTime));
			else
				senderTimeTxt.setText("");
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), FWJDDetailActivity.class);
					intent.putExtra("FeedbackBean", feedbackBean);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * 失物招领adapter
	 * 
	 *
	 */
	class LostFoundAdapter extends BaseAdapter {
		/**
		 * Binds lost-and-found cards: type "0" and "1" pick the two icons, status "1" shows the
		 * closed tag, and the small variant of the first image is loaded when present.
		 */
		private LostBean[] lostFounds;

		public LostFoundAdapter(LostBean[] lostFounds) {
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
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.shiwuzhaoling_grid_item_layout,
						null);
			}
			TextView titleText = (TextView) convertView.findViewById(R.id.shiwuzhaoling_title);
			TextView descText = (TextView) convertView.findViewById(R.id.shiwuzhaoling_desc);
			ImageView typeImageView = (ImageView) convertView.findViewById(R.id.shiwuzhaoling_type);
			TextView commentCountText = (TextView) convertView.findViewById(R.id.shiwuzhaoling_comment_count);

            TextView is_close_tv = (TextView) convertView.findViewById(R.id.is_close_tv);
			TextView timeText = (TextView) convertView.findViewById(R.id.shiwuzhaoling_time);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.shiwuzhaoling_image);

			final LostBean lostFound = lostFounds[position];

			titleText.setText(lostFound.getLostName() == null ? "" : lostFound.getLostName());
			descText.setText(lostFound.getContent() == null ? "" : lostFound.getContent());
			String type = lostFound.getType();
			if (type != null) {
				if (lostFound.getType().equals("0")) {
					typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.baoshi_icon));
				} else if (lostFound.getType().equals("1")) {
					typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.zhaoling_icon));
				}
			}
			commentCountText.setText((lostFound.getCommentCount()) + "条评论");
			String timeValue = lostFound.getCreateTime();
			timeText.setText(TimeUtils.getCurrentTimeString(timeValue));

            String isCloseed = lostFound.getStatus();
            if (isCloseed != null && !"".equals(isCloseed)) {
                if (isCloseed.equals("1")) {
                    is_close_tv.setVisibility(View.VISIBLE);
                } else {
                    is_close_tv.setVisibility(View.GONE);
                }
            } else {
                is_close_tv.setVisibility(View.GONE);
            }

			List<ImageContainer> images = lostFound.getImage();
			String url = "";
			// Only the first image's small variant is used; a missing small variant leaves url
			// empty.
			if (images.size() > 0 && images.get(0).getSmall() != null) {
				url = images.get(0).getSmall().getUrl();
			}

			// No usable URL hides the image view instead of showing an empty frame.
			if (url == null || "".equals(url)) {
				imageView.setVisibility(View.GONE); // 如果没有图片
													// 将image控件隐藏
			} else {
				ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition());
			}

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The detail screen gets the type, id and college id as separate extras plus
					// the whole bean.
					Intent intent = new Intent(getActivity(), Activity_swzl_xiangqing.class);
					intent.putExtra("type", lostFound.getType());
					intent.putExtra("id", lostFound.getId());
					intent.putExtra("CollegeId", lostFound.getCollegeId());
					intent.putExtra("LostBean", lostFound);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	/**
	 * Binds second-hand cards; a listing whose status is "1" shows a closed tag and, when tapped,
	 * only a toast instead of opening the detail.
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
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ershoushichang_grid_item_layout,
						null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.ershoushichang_img);
			ImageView typeImage = (ImageView) convertView.findViewById(R.id.ershoushichang_type_icon);
			TextView titleText = (TextView) convertView.findViewById(R.id.ershoushichang_title);
			TextView descText = (TextView) convertView.findViewById(R.id.ershoushichang_desc);
			TextView priceText = (TextView) convertView.findViewById(R.id.ershoushichang_price);
			TextView timeText = (TextView) convertView.findViewById(R.id.ershoushichang_time);
			TextView is_close_tv = (TextView) convertView.findViewById(R.id.is_close_tv);
			final FleaMarketBean secondMarket = secondMarkets[position];

			ImageContainer[] images = secondMarket.getImage();
			String url = "";
			// Uses the small variant of the first image; with no images the empty URL is handed to
			// the image loader.
			if (images.length > 0 && images[0].getSmall() != null) {
				url = images[0].getSmall().getUrl();
			}
			ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition());
			if (secondMarket.getType().equals("0")) {
				typeImage.setImageDrawable(getResources().getDrawable(R.drawable.chushoutubiao));
			} else if (secondMarket.getType().equals("1")) {
				typeImage.setImageDrawable(getResources().getDrawable(R.drawable.qiugoutubiao));
			}

			titleText.setText(secondMarket.getTitle() == null ? "" : secondMarket.getTitle());
			descText.setText(secondMarket.getContent() == null ? "" : secondMarket.getContent());
			priceText.setText(secondMarket.getMoney() == null ? "" : secondMarket.getMoney());
			String time = secondMarket.getCreateTime();
			if (time != null && !time.equals("")) {
				timeText.setText(TimeUtils.getCurrentTimeString(time));
			}
			String isCloseed = secondMarket.getStatus();
			if (isCloseed != null && !"".equals(isCloseed)) {
				if (isCloseed.equals("1")) {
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
					// "1".equals(...) stays null-safe when the listing has no status.
					if ("1".equals(secondMarket.getStatus())) {
						ToastUtil.showL(getActivity(), "这条交易已经被关闭");
					} else {
						Intent intent = new Intent(getActivity(), Activity_ershoushichang.class);
						intent.putExtra("type", secondMarket.getType());
						intent.putExtra("id", secondMarket.getId());
						intent.putExtra("CollegeId", secondMarket.getCollegeId());
						intent.putExtra("categoryId", secondMarket.getCategoryId());
						startActivity(intent);

					}
				}
			});
			return convertView;
		}

	}

	/**
	 * 展示校园报修list
	 * 
	 *
	 */
	class SchoolRepairAdapter extends BaseAdapter {

		/**
		 * Binds repair rows using a ViewHolder kept in the row's tag; getItem returns the Repair
		 * itself so getView can use it without a cast.
		 */
		private Repair[] actList;

		public SchoolRepairAdapter(Repair[] arrayList) {
			actList = arrayList;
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
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.sr_fragment_list_item, parent, false);
				// The holder's constructor stores itself with setTag, so the created object need
				// not be kept; getTag below returns it for both new and recycled rows.
				new ViewHolder(convertView);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			final Repair item = getItem(position);

			if (item != null) {
				if (item.getSerialNumber() != null) {
					holder.tv_title.setText(item.getSerialNumber());
				} else {
					holder.tv_title.setText("");
				}

				if (item.getDescription() != null) {
					holder.tv_title3.setText(item.getDescription());
				} else {
					holder.tv_title3.setText("");
				}

				if (item.getCreateTime() != null) {
					holder.tv_title5.setText(TimeUtils.getCurrentTimeString(item.getCreateTime()));
				} else {
					holder.tv_title5.setText("");
				}

				String teamName = item.getTeamName() == null ? "" : item.getTeamName();
				holder.team_name_text.setText(teamName);

				// Colours the status via its label from getName: in-progress labels get blue,
				// unaccepted or awaiting-rework red, finished, closed, cancelled or ended grey,
				// and anything else blue. For example taskName "rework" becomes the
				// awaiting-rework label and a red background, while "flowRework" matches no list
				// and falls back to blue.
				if (item.getTaskName() != null) {// 报修状态
					holder.tv_title2.setVisibility(View.VISIBLE);
					holder.tv_title2.setText(getName(item.getTaskName()));
					if (getName(item.getTaskName()).contains("受理中") ||
						getName(item.getTaskName()).contains("已派工") ||
						getName(item.getTaskName()).contains("维修工已接单") ||
						getName(item.getTaskName()).contains("维修中")
					) {
						holder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
					}else if(getName(item.getTaskName()).contains("未受理")||
						getName(item.getTaskName()).contains("待返修")
					){
						holder.tv_title2.setBackgroundResource(R.drawable.red_text_bg_all);
					
					}else if(getName(item.getTaskName()).contains("已完工")||
							getName(item.getTaskName()).contains("已关闭")||
							getName(item.getTaskName()).contains("已取消")||
							getName(item.getTaskName()).contains("已结束")
						){
							holder.tv_title2.setBackgroundResource(R.drawable.gray_text_bg_all2);
							
					}else{
						holder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
					}
				} else {
					holder.tv_title2.setVisibility(View.GONE);
					holder.tv_title2.setText("");
				}
				
				// The avatar comes from the attached user, while the shown name comes from the
				// repair's own nickname field.
				if (item.getUser() != null) {
					ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(), holder.img);
					holder.tv_title4.setText(item.getNickName());
				} else {
					holder.tv_title4.setText("");
				}
				
				// Area name and address are joined without a separator, and the label is set only
				// when at least one part is non-empty.
				String address = "";
				if (!TextUtils.isEmpty(item.getAreaAndPremisesName())) {
					address = item.getAreaAndPremisesName();
				}
				if (!TextUtils.isEmpty(item.getAddress())) {
					address += item.getAddress();
				}
				if (!TextUtils.isEmpty(address)) {
					holder.tv_address.setText(address);
				}
			} else {
				holder.tv_title.setText("");
				holder.tv_title2.setText("");
				holder.tv_title3.setText("");
				holder.tv_title4.setText("");
				holder.tv_title5.setText("");
				holder.team_name_text.setText("");
			}

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);
					// Started from the fragment with request code 1101, so the result is delivered
					// to this fragment's onActivityResult.
					startActivityForResult(intent, 1101);
				}
			});
			return convertView;
		}

		/**
		 * Maps workflow task keys to the displayed status labels; "close" and "closed" share one
		 * label, as do "flowWorkFinish" and "userAudit", and "rework" and "userRework"; an unknown
		 * key is returned unchanged.
		 */
		private String getName(String taskName) {
			String result = "";
			if (taskName.equals("officerResponse")) {
				result = "未受理";
			} else if (taskName.equals("officerAudit")) {
				result = "受理中";
			} else if (taskName.equals("cancel")) {
				result = "已取消";
			} else if (taskName.equals("workerResponse")) {
				result = "已派工";
			} else if (taskName.equals("workerOnsiteCheckin")) {
				result = "维修工已接单";
			} else if (taskName.equals("close")) {
				result = "已关闭";
			} else if (taskName.equals("workerFinish")) {
				result = "维修中";
			} else if (taskName.equals("rework")) {
				result = "待返修";
			} else if (taskName.equals("closed")) {
				result = "已关闭";
			} else if (taskName.equals("flowWorkFinish")) {
				result = "已完工";
			} else if (taskName.equals("flowRework")) {
				result = "返修中";
			} else if (taskName.equals("end")) {
				result = "已结束";
			} else if (taskName.equals("userAudit")) {
				result = "已完工";
			} else if (taskName.equals("userRework")) {
				result = "待返修";
			} else {
				result = taskName;
			}
			return result;
		}

		class ViewHolder {
			TextView tv_title;
			TextView tv_title2;
			TextView tv_title3;
			TextView tv_title4;
			TextView tv_title5;
			TextView tv_address;
			TextView team_name_text;
			CircleImageView img;

			public ViewHolder(View view) {
				tv_title = (TextView) view.findViewById(R.id.tv_title);
				// tv_title2 is looked up through a different package's generated R class than the
				// other row views.
				tv_title2 = (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
				tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
				tv_title4 = (TextView) view.findViewById(R.id.tv_title4);
				tv_title5 = (TextView) view.findViewById(R.id.tv_title5);
				tv_address = (TextView) view.findViewById(R.id.tv_address);
				team_name_text = (TextView) view.findViewById(R.id.team_name_text);
				img = (CircleImageView) view.findViewById(R.id.img);
				view.setTag(this);
			}
		}

	}

	/**
	 * Builds the login guide dialog: the icon follows the app type (0 and 1 the launcher icon, 2
	 * and 3 their own icons, other values none), and the activation button appears only when the
	 * welcome entry has a name and both DateTimePicker comparisons against the current time pass.
	 */
	public Dialog showLoginGuide(Context context, AppWelcome aw) {
		LayoutInflater factory = LayoutInflater.from(context);
		final int layoutResId = R.layout.login_guide_dialog;
		View dialogView = factory.inflate(layoutResId, null);
		TextView btnclose = (TextView) dialogView.findViewById(R.id.close_btn);
		TextView btncancel = (TextView) dialogView.findViewById(R.id.cancel_btn);
		LinearLayout activebtnlay = (LinearLayout) dialogView.findViewById(R.id.action_btn_lay);
		TextView btnactivate = (TextView) dialogView.findViewById(R.id.action_btn);
		TextView btnlogin = (TextView) dialogView.findViewById(R.id.login_btn);
		ImageView icon = (ImageView) dialogView.findViewById(R.id.welcome_icon);
		switch (DownLoadLinkedUtil.getUpdateAppType()) {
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
		}
		if (aw != null) {
			String activateBtnText = aw.getName();
			if (!TextUtils.isEmpty(activateBtnText)
					&& DateTimePicker.compareDateTimeByString(aw.getStartTime(), TimeUtils.getTimeString()) >= 0
					&& DateTimePicker.compareDateTimeByString(aw.getEndTime(), TimeUtils.getTimeString()) <= 0) {
				btnactivate.setText(activateBtnText);
				activebtnlay.setVisibility(View.VISIBLE);
			}
		}
		// Stored in the inherited dialog field so every button handler below can dismiss it;
		// touches outside do not close it.
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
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
		btnactivate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (aw.getRedirect() == 0) {
					Intent activateIntent = new Intent(getActivity(), IdentificationActivateActivity.class);
					startActivity(activateIntent);
				} else if (aw.getRedirect() == 1) {
					String urlStr = aw.getUrl();
					if (urlStr.startsWith("http") || urlStr.startsWith("https") || urlStr.startsWith("www.")) {
						if (urlStr.startsWith("www.")) {
							urlStr = "http://" + urlStr;
						}
						startActivity(new Intent(getActivity(), AppWebViewActivity.class).putExtra("url", urlStr));
					}
				}
			}
		});
		btnlogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent activateIntent = new Intent(getActivity(), LoginActivity.class);
				startActivity(activateIntent);
			}
		});
		dialog.addContentView(dialogView, layoutParams);
		dialog.show();

		return dialog;
	}

	/**
	 * Fetches the latest welcome entry for this app type; the login state is checked again when
	 * the reply arrives, so a user who logged in meanwhile gets no dialog, and a missing entry
	 * shows the guide without an activation button.
	 */
	private void getGuideButton() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("app", "" + DownLoadLinkedUtil.getUpdateAppType());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, "http://api.campus.example:8080/api/social/welcome/getLatest", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {

								if (obj.has("body")) {
									AppWelcome aw = JSONBuilder.getBuilder().jsonToObject(obj.get("body").toString(),
											AppWelcome.class);
									if (aw != null) {
										if (!checkUserState()) {
											showLoginGuide(getActivity(), aw);
											return;
										}
									}
								}
							}
							if (!checkUserState()) {
								showLoginGuide(getActivity(), null);
							}
						} catch (Exception e) {
							showCustomToast("检查失败：" + e.getMessage());
						}

					}

					@Override
					public void onFailure(HttpException e, String msg) {
					}
				});
	}

	/**
	 * 获取校园快递的登录token
	 */
	private void getToken() {
		// Asks the external courier service for a token using the user's phone and an MD5 of the
		// phone joined with a constant; status 1 stores the token and availability flag in
		// AppConstants, and only an availability of 1 opens the courier screen.
		showProcess();
		HttpUtils http = new HttpUtils();

		RequestParams param = new RequestParams("utf-8");
		param.addQueryStringParameter("mobile", AppConstants.USERINFO.getPhone());
		param.addQueryStringParameter("license",
				MD5.MD5(AppConstants.USERINFO.getPhone() + "EXPRESS_LICENSE_KEY_PLACEHOLDER"));
		param.addQueryStringParameter("r_type", "1");
		param.addQueryStringParameter("from", "android");
		// The school code sent is serviceHallCollegeId, so availability is decided for the college
		// shown, not necessarily the user's own.
		param.addQueryStringParameter("itxedu_school_code", serviceHallCollegeId);// 学校代码
		param.addQueryStringParameter("app_from", "itxedu_app");

		http.send(HttpMethod.POST, "http://uniexpress.com.cn/mapi/index.php?act=user&act_2=get_token", param,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "getToken-->onSuccess");
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (object.optInt("status") == 1) {
						AppConstants.expressToken = object.optString("token");
						AppConstants.isCanBeUsed = object.optInt("itxedu_school_is_exist");
						LogForYJP.i(TAG, "校园快递获取token成功");
						if (1 == AppConstants.isCanBeUsed)
							startActivity(new Intent(getActivity(), ExpressMainActivity.class).putExtra("collegeName",
									SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
						else
							showCustomToast("抱歉，您所在的学校暂未开启此功能");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				stopProcess();
				LogForYJP.i(TAG, "getToken-->onFailure: " + e + "   " + msg);
			}
		});
	}

	/**
	 * Stops the banner timer and removes the receiver registered in initView; without this the
	 * timer would keep posting to a handler whose views are gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdownNow();
		if (mBroadcastReciver != null)
			getActivity().unregisterReceiver(mBroadcastReciver);
	}

	/**
	 * Closes any progress first, then: on college change or login it adopts a non-empty
	 * indexCollegeId, refreshes badge and name, and reruns the counts, feedback statistics and
	 * ads, with the home payload following the counts; login also runs the college visibility
	 * check or shows the arrow; logout changes nothing; a visibility update reruns the fetches for
	 * the current college.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopProcess();
			String action = intent.getAction();
			if (action.equals("action_demo_changecollege") || action.equals("login_in_success_action")) {

				// An empty indexCollegeId keeps the current college rather than clearing it.
				if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
					serviceHallCollegeId = AppConstants.indexCollegeId;
				}
				ImageLoader.getInstance().displayImage(
						SelectCollegeActivity.getCollegeBadgeById(getActivity(), serviceHallCollegeId), collegeIco,
						App.getImageLoaderDisplayOpition());
				tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId));
				getModuleCount(false, false);
				getEveryTypeCount();
				getAdsImages();

				if (action.equals("login_in_success_action")) {
					if (checkUserState()) {

						checkVisibleCollege(handler);

					} else {

						setShowArrow(true);

					}
				}
			} else if (action.equals("login_out_success_action")) {// 登出成功
			} else if (action.equals("action_update_college_module_is_visible")) {// 隐藏or显示
																					// 模块
				getModuleCount(false, false);
				getEveryTypeCount();
				getAdsImages();
			}

		}
	}

}
