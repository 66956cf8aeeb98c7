package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.ActivityDetailActivity;
import com.brabeno.app.activity.ActivityListMainActivity;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeConditions.CollegeConditionMainActivity;
import com.brabeno.app.activity.CollegeConditions.SearchCollegeActivity;
import com.brabeno.app.activity.CreateActivityActivity;
import com.brabeno.app.activity.CreateVoteActivity;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.ExpressionWallDetailActivity;
import com.brabeno.app.activity.ExpressionWallListActivity;
import com.brabeno.app.activity.FindingPeopleActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.MyIDInfoActivity;
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.PublishDynamicMainActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.PublishSchoolBeautyActivity;
import com.brabeno.app.activity.PublishSchoolViewActivity;
import com.brabeno.app.activity.SchoolBeautyTopChangeActivity;
import com.brabeno.app.activity.SchoolDictionary.WelcomeActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SchoolNewsActivity;
import com.brabeno.app.activity.SchoolNewsDetailActivity;
import com.brabeno.app.activity.SchoolSceneCollegeMainActivity;
import com.brabeno.app.activity.SchoolSceneMainActivity;
import com.brabeno.app.activity.SecondaryMarket.SecondaryMarketActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.VoteActionActivity;
import com.brabeno.app.activity.VoteDetailActivity;
import com.brabeno.app.activity.VoteListActivity;
import com.brabeno.app.adapter.DynamicListImageAdapter;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.Beauty;
import com.brabeno.app.model.Boy;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.ExpressionWall;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.Girl;
import com.brabeno.app.model.HomeEntity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.AlwaysMarqueeTextView;
import com.brabeno.app.view.CustomHorizontalListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 校园主页
 *
 */
@SuppressLint("ValidFragment")
public class CollegeMainFragment extends BaseFragment {

	private TextView collegeSelectedTxt; // 选择的学校
	private View dynamic_view;// 动态列表view
	private LinearLayout dynamicLayout; // 动态列表
	private CircleImageView actSenderProfile;
	private ImageView coverImageView;
	private CircleImageView portrait; // 头像
	private CircleImageView collegeIco; // 学校图标
	private WarpGridView home_menu_grid; // 主页上方菜单
	private LinearLayout something_new; // fangle布局
	private WarpGridView fangleGridView; // fangle列表
	private ImageView addFanglesButton; // 添加资讯按钮
	
	private LinearLayout home_main_layout; // 校园主页布局
	private LinearLayout homeActivitiesItemLayout;
	private LinearLayout xiaojingLayout; // 校景布局
	private RelativeLayout dynamicTitleLayout; // 动态标题布局
	private RelativeLayout homeActivitiesTitleLayout; // 活动标题布局
	private RelativeLayout homeVoteTitleLayout; // 投票标题布局
	private WarpGridView voteGridView;
	private ImageView scan_btn; // 扫描二维码
	private ImageView addActivitiesButton; // 添加活动按钮
	private ImageView addDynamicButton; // 添加动态按钮
	private ImageView addVoteButton; // 添加投票按钮
	private ImageView addLoveWallButton; // 添加留言按钮
	private ImageView iv_message; // 消息按钮
	private LinearLayout dynamicHomeLayout; // 动态布局

	private ImageView schoolSenceImage; // 校景图片1
	private ImageView schoolSenceImage2; // 校景图片2
	private TextView schoolSenceAddress; // 校景地址1
	private TextView schoolSenceAddress2; // 校景地址2
	private LinearLayout school_grass_layout; // 校草布局
	private LinearLayout school_flower_layout; // 校花布局
	private ImageView addFlowerButton; // 添加校花按钮
	private LinearLayout ll_list_flower; // 校花布局
	private Button fastPublishBtn; // 快速发布
	private ImageView addBoysButton; // 添加校草按钮
	private LinearLayout biaobaiqiang_top_layout;// 表白区
	private LinearLayout biaobai_bottom_tiplayout;
	private ViewPager biaobaiQiangViewPager;
	private RelativeLayout ll_list_flower_grass; //校花   校草   头部
	private LinearLayout ll_list_grass; //校花   校草  中部
	private View school_scene_view; //校景
	private View school_news_view; //资讯
	private View activity_view; //活动
	private View vote_view; //投票
	private View school_flower_grass_view; //校花   校草  
	private View love_wall_view; //表白区
	
	private ViewPager viewPager; // 用来放置图片的VIewPager
	private List<View> dots; // 图片标题正文的那些点
	private int currentItem = 0; // 当前图片的索引号
	// 定义的顶部图片外层框架
	private FrameLayout viewPagerLayout;  
	private ScheduledExecutorService scheduledExecutorService;
	private static int DEFAULT_PLAY_TIME = 2;
	private ArrayList<ImageView> imageViews; // 图片组
	private String[] titles; // 图片标题
	private int[] newsId; // 图片id
	public static final String COLLEGECODE = "KEY_COLLEGECODE";
	public static final String COLLEGELAT = "KEY_LATITUDE";
	public static final String COLLEGELONG = "KEY_LONGITUDE";
	public static final String COLLEGENAME = "KEY_COLLEGENAME";
	public static final int MAINCOLLEGEREQUEST = 100;

	private SwipeRefreshLayout swipeRefreshLayout; // 下拉刷新

	private TextView tv_count;
	private TextView login_tv;

	private TextView allCountText; //今日动态 总数

	private Intent schoolGuideIntent;  //校园导游跳转

	private TextView actTitle;
	private ImageView actStatus;
	private TextView actApplyEndTime;
	private TextView actTime;
	private TextView actAddress;
	private TextView actPeopleCount;
	private TextView actCurrentPeopleCount;
	private TextView actCost;
	private TextView actZanCountText;
	private TextView actCommentCountText;
	private TextView actMoreButton;
	private TextView senderName;
	private TextView sendTime;
	private TextView collegeName;
	private RelativeLayout schoolSenceTitleLayout;

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main_college, null);
		showProcess();
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
				android.R.color.holo_green_light,android.R.color.holo_green_light);
		/*此方法设置刷新时进度条显示的颜色，可以同时设置多个颜色，*/
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getHomeDataByCollegeId(AppConstants.indexCollegeId, true);
				getAdsImages();
				getNoticeCount();
			}
		});
		tv_count = (TextView) mView.findViewById(R.id.tv_count);
		home_main_layout = (LinearLayout) mView.findViewById(R.id.home_main_layout);
		iv_message = (ImageView) mView.findViewById(R.id.iv_message); // 消息按钮
		scan_btn = (ImageView) mView.findViewById(R.id.scan_btn); // 扫描二维码
		portrait = (CircleImageView) mView.findViewById(R.id.portrait); // 头像
		collegeIco = (CircleImageView) mView.findViewById(R.id.college_image); // 选择的学校图标
		collegeSelectedTxt = (AlwaysMarqueeTextView) mView.findViewById(R.id.titleTxt); // 选择的学校
		login_tv = (TextView) mView.findViewById(R.id.login_tv);
		
		// 主页上方菜单
		home_menu_grid = (WarpGridView) mView.findViewById(R.id.home_menu_grid);
		//资讯
		school_news_view = inflater.inflate(R.layout.home_school_news_layout, null);
		something_new = (LinearLayout) school_news_view.findViewById(R.id.something_new);
		fangleGridView = (WarpGridView) school_news_view.findViewById(R.id.fangle_gridview); // fangle列表
		addFanglesButton = (ImageView) school_news_view.findViewById(R.id.add_xinxianshi_home_button); // 添加资讯按钮
		//校花   校草
		school_flower_grass_view = inflater.inflate(R.layout.school_flowers_layout, null);
		ll_list_flower_grass = (RelativeLayout) school_flower_grass_view.findViewById(R.id.ll_list_flower_grass); //校花   校草   头部
		ll_list_flower = (LinearLayout) school_flower_grass_view.findViewById(R.id.ll_list_flower);
		school_flower_layout = (LinearLayout) school_flower_grass_view.findViewById(R.id.school_flowers_layout);
		addFlowerButton = (ImageView) school_flower_grass_view.findViewById(R.id.add_flower_button);
		ll_list_grass = (LinearLayout) school_flower_grass_view.findViewById(R.id.ll_list_grass); //校花   校草   中部
		school_grass_layout = (LinearLayout) school_flower_grass_view.findViewById(R.id.school_grass_layout);
		addBoysButton = (ImageView) school_flower_grass_view.findViewById(R.id.add_boys_button);
		//活动
		activity_view = inflater.inflate(R.layout.school_activity_layout, null);
		homeActivitiesItemLayout = (LinearLayout) activity_view.findViewById(R.id.home_activities_layout);
		addActivitiesButton = (ImageView) activity_view.findViewById(R.id.add_activities_home_button);
		homeActivitiesTitleLayout = (RelativeLayout) activity_view.findViewById(R.id.activities_title_layout);
		homeActivitiesTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ActivityListMainActivity.class));
			}
		});
		actSenderProfile = (CircleImageView)activity_view.findViewById(R.id.act_author_portrait);
		senderName = (TextView)activity_view.findViewById(R.id.act_author_nickname);
		sendTime = (TextView)activity_view.findViewById(R.id.author_time);
		collegeName = (TextView)activity_view.findViewById(R.id.author_come_from);
		actTitle = (TextView)activity_view.findViewById(R.id.tv_act_detail_title);
		actStatus = (ImageView)activity_view.findViewById(R.id.act_status);
		coverImageView = (ImageView)activity_view.findViewById(R.id.cover_top);
		actApplyEndTime = (TextView)activity_view.findViewById(R.id.tv_enroll_end);
		actTime = (TextView)activity_view.findViewById(R.id.tv_act_datetime);
		actAddress = (TextView)activity_view.findViewById(R.id.tv_act_place);
		actPeopleCount = (TextView)activity_view.findViewById(R.id.tv_act_personnum);
		actCurrentPeopleCount = (TextView)activity_view.findViewById(R.id.tv_act_enrollnum);
		actCost = (TextView)activity_view.findViewById(R.id.tv_act_cost);
		actZanCountText = (TextView)activity_view.findViewById(R.id.act_btn_like);
		actCommentCountText = (TextView)activity_view.findViewById(R.id.act_btn_comment);
		actMoreButton = (TextView)activity_view.findViewById(R.id.more_btn);
		//投票
		vote_view = inflater.inflate(R.layout.school_vote_layout,null);
		addVoteButton = (ImageView) vote_view.findViewById(R.id.add_vote_home_button);
		homeVoteTitleLayout = (RelativeLayout) vote_view.findViewById(R.id.vote_title_layout);
		voteGridView = (WarpGridView) vote_view.findViewById(R.id.vote_gridview);
		homeVoteTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), VoteListActivity.class));
			}
		});
		addVoteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkUserState()) {
					startActivity(new Intent(getActivity(), CreateVoteActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});
		//留言板
		love_wall_view = inflater.inflate(R.layout.love_wall_layout,null);
		biaobaiqiang_top_layout = (LinearLayout) love_wall_view.findViewById(R.id.ll_list_biaobaiqiang); // 表白区
		biaobaiqiang_top_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ExpressionWallListActivity.class));
			}
		});
		biaobaiQiangViewPager = (ViewPager) love_wall_view.findViewById(R.id.biaobai_viewpager);
		biaobai_bottom_tiplayout = (LinearLayout) love_wall_view.findViewById(R.id.viewGroup);
		addLoveWallButton = (ImageView) love_wall_view.findViewById(R.id.add_biaobai_button);
		//校景
		school_scene_view = inflater.inflate(R.layout.school_scene_layout, null);
		xiaojingLayout = (LinearLayout) school_scene_view.findViewById(R.id.xiaojing_layout); // 校景布局
		schoolSenceImage = (ImageView) school_scene_view.findViewById(R.id.xiaojing_photo1); // 校景图片1
		schoolSenceAddress = (TextView) school_scene_view.findViewById(R.id.schoolsence_address1); // 校景地址1
		schoolSenceImage2 = (ImageView) school_scene_view.findViewById(R.id.xiaojing_photo2); // 校景图片2
		schoolSenceAddress2 = (TextView) school_scene_view.findViewById(R.id.schoolsence_address2); // 校景地址2
		schoolSenceTitleLayout = (RelativeLayout) school_scene_view.findViewById(R.id.xiaojing_title_layout);
		schoolSenceTitleLayout.setOnClickListener(new View.OnClickListener() { // 校景title点击时间
			@Override
			public void onClick(View v) {
				if(AppConstants.indexCollegeId != null && !"".equals(AppConstants.indexCollegeId )) {
					startActivity(new Intent(getActivity(), SchoolSceneCollegeMainActivity.class));
				} else {
					startActivity(new Intent(getActivity(), SchoolSceneMainActivity.class));
				}
			}
		});
		//动态
		dynamic_view = inflater.inflate(R.layout.school_dynamic_layout,null);
		dynamicLayout = (LinearLayout) dynamic_view.findViewById(R.id.dongtai_item_layout); // 动态列表	
		addDynamicButton = (ImageView) dynamic_view.findViewById(R.id.add_dynamic_home_button);
		dynamicHomeLayout = (LinearLayout) dynamic_view.findViewById(R.id.dynamic_home_layout); // 动态布局
		dynamicTitleLayout = (RelativeLayout) dynamic_view.findViewById(R.id.dongtai_title_layout); // 动态标题布局
		allCountText = (TextView)dynamic_view.findViewById(R.id.all_count_text);
		dynamicTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {   //动态显示 数字  点击清空
				//更新全部动态
				allCountText.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.setAction("action_demo_dynamic_count");
				intent.putExtra("count", 0);
				getActivity().sendBroadcast(intent);
				//打开动态列表
				startActivity(new Intent(getActivity(), DynamicListImageActivity.class));
			}
		});
		
		ll_list_flower_grass.setOnClickListener(this);
		ll_list_flower.setOnClickListener(this);
		ll_list_grass.setOnClickListener(this);
		something_new.setOnClickListener(this);
		collegeSelectedTxt.setOnClickListener(this);
		iv_message.setOnClickListener(this);
		scan_btn.setOnClickListener(this);
		
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		if(NetworkState.hasInternet(getActivity())) {
			getHomeDataByCollegeId(AppConstants.indexCollegeId, false);
			getNoticeCount();
			getAdsImages();
		} else {
			String homeJson = FileUtils.readJsonFromDisk("homejson");
			if (homeJson != null && !"".equals(homeJson)) {
				HomeEntity homeEntity = JSONBuilder.getBuilder().jsonToObject(homeJson, HomeEntity.class);
				refreshUI(homeEntity, false);
			}
		}
		fastPublishBtn = (Button)mView.findViewById(R.id.send_btn);
		fastPublishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkUserState()) {
					startActivity(new Intent(getActivity(), PublishMenuActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});

		if(checkUserState()) {
			if(!"".equals(AppConstants.indexCollegeId)) {
				String collegeIcoUrl = SelectCollegeActivity.getCollegeBadgeById(getActivity(), AppConstants.indexCollegeId);
				ImageLoader.getInstance().displayImage(collegeIcoUrl, collegeIco, App.getImageLoaderDisplayOpition());
				collegeSelectedTxt.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), AppConstants.indexCollegeId));
			} else {
				collegeIco.setImageResource(R.drawable.emoji_1f30f);
				collegeSelectedTxt.setText("全部大学");
			}
			login_tv.setVisibility(View.GONE);
			if(AppConstants.USERINFO.getSmallPortrait() != null && !"".equals(AppConstants.USERINFO.getSmallPortrait())) {
				ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), portrait, App.getImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://2130838301", portrait);
			}
			portrait.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), MyIDInfoActivity.class);
					startActivity(intent);
				}
			});
		} else {
			tv_count.setVisibility(View.GONE);
			if (!"".equals(AppConstants.indexCollegeId)) {
				String collegeIcoUrl = SelectCollegeActivity.getCollegeBadgeById(getActivity(), AppConstants.indexCollegeId);
				ImageLoader.getInstance().displayImage(collegeIcoUrl, collegeIco, App.getImageLoaderDisplayOpition());
				collegeSelectedTxt.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), AppConstants.indexCollegeId));
			} else {
				collegeIco.setImageResource(R.drawable.emoji_1f30f);
				collegeSelectedTxt.setText("全部大学");
			}
			portrait.setVisibility(View.GONE);
		}
		registerReceiver();
	}

	/**
	 * 获取广告图片
	 */
	private void getAdsImages() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("displayModuleCode", "20");
		params.addQueryStringParameter("isActive", "1");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/common/ad/get", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.getInt("code") == 200) {
						if( jsonObject.has("body")) {
							ads = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), Ad.class);
							if(ads.size() > 0) {
								int time = ads.get(0).getDisplayTime();
								if(time > 0) {
									DEFAULT_PLAY_TIME = time;
								}
								if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
									scheduledExecutorService.shutdownNow();
								}
								scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
								scheduledExecutorService.scheduleAtFixedRate(
										new ScrollTask(), 1, DEFAULT_PLAY_TIME,
										TimeUnit.SECONDS);
								display(ads);
							} else {
								showDefautImages();
							}
						} else {
							if(ads.size() == 0) {
								showDefautImages();
							}
						}
					} else {
						if(ads.size() == 0) {
							showDefautImages();
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					if(ads.size() == 0) {
						showDefautImages();
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String msg) {
				if (ads.size() == 0) {
					showDefautImages();
				}
			}
		});
	}

	/**
	 * 获取校园主页信息
	 */
	private void getHomeDataByCollegeId(String collegeId, final boolean isRefresh) {
		if(isVisible()){
			showProcess();
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		if (collegeId != null && !"".equals(collegeId)) {
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/home/get", params,
			new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						if(isRefresh) {
							swipeRefreshLayout.setRefreshing(false);
						}
						JSONObject obj = new JSONObject(responseInfo.result);
						int retCode = obj.getInt("code");
						if (retCode == 401) {
							ToastUtil.showS(getActivity(), "没有操作权限");
						} else if (retCode == 403) {
							ToastUtil.showS(getActivity(), "访问被禁止");
						} else if (retCode == 404) {
							ToastUtil.showS(getActivity(), "无法网络服务");
						} else {
							if (retCode == 200) {
								String homeJson = obj.getString("body");
								Log.i("homeData=====", homeJson);
								HomeEntity homeEntity = JSONBuilder.getBuilder().jsonToObject(homeJson, HomeEntity.class);
								refreshUI(homeEntity, false);
								FileUtils.writeJsonToDisk(homeJson, "homejson");
								if (checkUserState() && AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
									App.getMenuList(homeJson);
								}
							}
						}
						stopProcess();
					} catch (Exception e) {
						e.printStackTrace();
						stopProcess();
					}
				}
				@Override
				public void onFailure(HttpException e, String msg) {
					stopProcess();
					if (isRefresh) {
						swipeRefreshLayout.setRefreshing(false);
						ToastUtil.showS(getActivity(), "刷新失败，请重试");
					}
				}
			});
	}

	/**
	 * 刷新主页的布局内容
	 * @param homeEntity
	 * @param isUpdate
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void refreshUI(HomeEntity homeEntity, boolean isUpdate) {
		// 刷新顶部菜单
		List<CollegeModuleSet> homeMenuList = homeEntity.getModuleHead();
		List<CollegeModuleSet> newMenuList = new ArrayList<CollegeModuleSet>();
		for(CollegeModuleSet collegeModuleSet : homeMenuList) {
			if(collegeModuleSet.getDisplay() == 1) {
				newMenuList.add(collegeModuleSet);
			}
		}
		AppAdapter adapter = new AppAdapter(newMenuList);
		home_menu_grid.setAdapter(adapter);
		home_main_layout.removeAllViews();
		// 校景  资讯  投票 动态 活动
		List<CollegeModuleSet> collegeModuleSetList = homeEntity.getModuleList();
		if(collegeModuleSetList != null && collegeModuleSetList.size() > 0) {
			for (final CollegeModuleSet moduleSet : collegeModuleSetList) {
				int isVisible = moduleSet.getDisplay();
				switch (moduleSet.getModuleCode()) {
				case 2 :
					if(isVisible == 0) {
						dynamic_view.setVisibility(View.GONE);
					} else if(isVisible == 1) {
						dynamic_view.setVisibility(View.VISIBLE);
						showDynamic(homeEntity);
						home_main_layout.addView(dynamic_view);
					}
					break;
				case 3 : // 校景
					if(isVisible == 0) { //不显示
						school_scene_view.setVisibility(View.GONE);
					} else if(isVisible == 1) {
						school_scene_view.setVisibility(View.VISIBLE);
						showSchoolSnece(homeEntity);
						home_main_layout.addView(school_scene_view);
					}
					break;
				case 5 : //资讯
					if(isVisible == 0) {
						school_news_view.setVisibility(View.GONE);
					} else if(isVisible == 1) {
						school_news_view.setVisibility(View.VISIBLE);
						showSchoolNews(homeEntity);
						home_main_layout.addView(school_news_view);
					}
					break;
				case 10 :  //表白区
					if(isVisible == 0) {
						love_wall_view.setVisibility(View.GONE);
					} else if(isVisible == 1) {
						love_wall_view.setVisibility(View.VISIBLE);
						showLoveWall(homeEntity);
						home_main_layout.addView(love_wall_view);
					}
					break;
				case 12 : //活动
					if(isVisible == 0) {
						activity_view.setVisibility(View.GONE);
					} else if(isVisible == 1) {
						activity_view.setVisibility(View.VISIBLE);
						showActivitys(homeEntity);
						home_main_layout.addView(activity_view);
					}
					break;
				case 13 : // 投票
					if(isVisible == 0) {
						vote_view.setVisibility(View.GONE);
					} else if(isVisible == 1) {
						vote_view.setVisibility(View.VISIBLE);
						showVotes(homeEntity);
						home_main_layout.addView(vote_view);
					}
					break;
				case 27 : // 校花  校草
					if(isVisible == 0) {
						school_flower_grass_view.setVisibility(View.GONE);
					} else if(isVisible == 1) {
						school_flower_grass_view.setVisibility(View.VISIBLE);
						showSchoolFlowerGrass(homeEntity);
						home_main_layout.addView(school_flower_grass_view);
					}
					break;
				default:
					break;
				}
			}
		}
		if(isUpdate) {
			getHomeDataByCollegeId(AppConstants.indexCollegeId, false);
		}
	}

	/**
	 * 显示资讯
	 */
	private void showSchoolNews(final HomeEntity homeEntity) {
		// 显示fangle列表
		if (homeEntity.getFangles() != null && homeEntity.getFangles().length > 0) {
			final Fangle[] fangle = homeEntity.getFangles();
			something_new.setVisibility(View.VISIBLE);
			fangleGridView.setVisibility(View.VISIBLE);
			addFanglesButton.setVisibility(View.GONE);
			FangleAdapter adapter = new FangleAdapter(fangle);
			fangleGridView.setAdapter(adapter);
			fangleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(),
							SchoolNewsDetailActivity.class);
					intent.putExtra("fangle", fangle[position]);
					startActivity(intent);
				}
			});
		}else {  //让用户自己发布资讯
			fangleGridView.setVisibility(View.GONE);
			addFanglesButton.setVisibility(View.VISIBLE);
			addFanglesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!checkUserState()) {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					} else {
						PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(5);
						if(postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1) {
							PublishMenuActivity.showAuthResultDialog(getActivity(), postAuthResult);
						}
					}
				}
			});
		}
	}

	/**
	 * 显示校花校草
	 */
	private void showSchoolFlowerGrass(final HomeEntity homeEntity) {
		if (homeEntity.getGirls() != null &&
				homeEntity.getGirls().length > 0) { // 显示校花
			if (school_flower_layout.getChildCount() > 0) {
				school_flower_layout.removeAllViews();
			}
			school_flower_layout.setVisibility(View.VISIBLE);
			addFlowerButton.setVisibility(View.GONE);
			final Girl[] girls = homeEntity.getGirls();
			for (int i = 0; i <3; i++) {
				final int position = i;
				final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.school_flowers_grass_item_layout, null);
				ImageView photo = (ImageView) itemView.findViewById(R.id.school_flower_grass_photo);
				int imageWidth = (width-80)/3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
				photo.setLayoutParams(layoutParams);
				RelativeLayout content_layout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
				content_layout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				TextView name = (TextView) itemView.findViewById(R.id.school_flower_grass_name);
				TextView likecount = (TextView) itemView.findViewById(R.id.school_flower_grass_like_count);
				Drawable drawable = getResources().getDrawable(R.drawable.flower_title);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				likecount.setCompoundDrawables(drawable, null, null, null);
				TextView schoolName = (TextView) itemView.findViewById(R.id.school_name);
				schoolName.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				if (i > girls.length - 1) {
					photo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flower_empty_icon));
					name.setText("暂无数据");
					likecount.setText("0");
					schoolName.setText("暂无数据");
				} else {
					ImageLoader.getInstance().displayImage(girls[i].getImage()[0].getSmall().getUrl(),
							photo, App.getImageLoaderDisplayOpition());
					name.setText(girls[i].getName());
					likecount.setText(girls[i].getLikeCount() + "");
					schoolName.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), girls[i].getCollegeId()));
				}
				if (i <= girls.length - 1 && AppConstants.indexCollegeId.equals(girls[i].getCollegeId())) {
					schoolName.setVisibility(View.GONE);
				}
				school_flower_layout.addView(itemView);
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (position > girls.length - 1) {
							if(checkUserState()) {
								if(!AppConstants.indexCollegeId.equals("")&&
										!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
									CustomDialog(getActivity(), "提示","只有"+collegeSelectedTxt.getText()+"的用户可以发布本校的校花，您可发布您的学校数据",0);
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
											intent.putExtra("sex", "1");
											// 性别为1为女生
											startActivity(intent);
										}
									});
								}else if(AppConstants.indexCollegeId.equals("")){
									CustomDialog(getActivity(), "提示","抱歉，您只能发布您所在学校的校花，确定即可直接去发布",0);
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
											intent.putExtra("sex", "1");
											// 性别为1为女生
											startActivity(intent);
										}
									});
								}else{
									Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
									intent.putExtra("sex", "1");
									// 性别为1为女生
									startActivity(intent);
								}
							} else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
						} else {
							String json = JSONBuilder.getBuilder().toJson(girls[position]);
							Beauty beauty = JSONBuilder.getBuilder().jsonToObject(json, Beauty.class);
							Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
							intent.putExtra("beauty", beauty);
							intent.putExtra("ImageConstants", 501);
							getActivity().startActivity(intent);
						}
					}
				});
			}
		}else {  // 让用户自己发布校花
			school_flower_layout.setVisibility(View.GONE);
			addFlowerButton.setVisibility(View.VISIBLE);
			addFlowerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkUserState()) {
						if(!AppConstants.indexCollegeId.equals("")&&
								!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
							CustomDialog(getActivity(), "提示","只有"+collegeSelectedTxt.getText()+"的用户可以发布本校的校花，您可发布您的学校数据",0);
							okButton.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
									intent.putExtra("sex", "1");
									// 性别为1为女生
									startActivity(intent);
									
								}
							});
						}else if(AppConstants.indexCollegeId.equals("")){
							CustomDialog(getActivity(), "提示","抱歉，您只能发布您所在学校的校花，确定即可直接去发布",0);
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
									intent.putExtra("sex", "1");
									// 性别为1为女生
									startActivity(intent);
									
								}
							});
						}else{
							Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
							intent.putExtra("sex", "1");
							// 性别为1为女生
							startActivity(intent);
						}
					} else {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				}
			});
		}

		if (homeEntity.getBoys() != null && homeEntity.getBoys().length > 0) {  // 显示校草
			if (school_grass_layout.getChildCount() > 0) {
				school_grass_layout.removeAllViews();
			}
			school_grass_layout.setVisibility(View.VISIBLE);
			addBoysButton.setVisibility(View.GONE);
			final Boy[] boys = homeEntity.getBoys();
			for (int i = 0; i < 3; i++) {
				final int position = i;
				final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.school_flowers_grass_item_layout, null);
				ImageView photo = (ImageView) itemView.findViewById(R.id.school_flower_grass_photo);
				int imageWidth = (width-80)/3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
				photo.setLayoutParams(layoutParams);
				RelativeLayout content_layout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
				content_layout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				TextView name = (TextView) itemView.findViewById(R.id.school_flower_grass_name);
				TextView likecount = (TextView) itemView.findViewById(R.id.school_flower_grass_like_count);
				Drawable drawable = getResources().getDrawable(R.drawable.grass_title);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				likecount.setCompoundDrawables(drawable, null, null, null);
				TextView schoolName = (TextView) itemView.findViewById(R.id.school_name);
				schoolName.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				if (i > boys.length - 1) {
					photo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.grass_empty_icon));
					name.setText("暂无数据");
					likecount.setText("0");
					schoolName.setText("暂无数据");
				} else {
					ImageLoader.getInstance().displayImage(boys[i].getImage()[0].getSmall().getUrl(),
							photo, App.getImageLoaderDisplayOpition());
					name.setText(boys[i].getName());
					likecount.setText(boys[i].getLikeCount() + "");
					schoolName.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), boys[i].getCollegeId()));
				}
				if (i <= boys.length - 1 && AppConstants.indexCollegeId.equals(boys[i].getCollegeId())) {
					schoolName.setVisibility(View.GONE);
				}
				school_grass_layout.addView(itemView);
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (position > boys.length - 1) {
							if(checkUserState()) {
								if(!AppConstants.indexCollegeId.equals("")&&
										!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
									CustomDialog(getActivity(), "提示","只有"+collegeSelectedTxt.getText()+"的用户可以发布本校的校草，您可发布您的学校数据",0);
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
											intent.putExtra("sex", "0");
											// 性别为0为男生
											startActivity(intent);
											
										}
									});
								}else if(AppConstants.indexCollegeId.equals("")){
									CustomDialog(getActivity(), "提示","抱歉，您只能发布您所在学校的校草，确定即可直接去发布",0);
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
											intent.putExtra("sex", "0");
											// 性别为0为男生
											startActivity(intent);
											
										}
									});
								}else{
									Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
									intent.putExtra("sex", "0");
									// 性别为0为男生
									startActivity(intent);
								}
							} else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
						} else {
							String json = JSONBuilder.getBuilder().toJson(boys[position]);
							Beauty beauty = JSONBuilder.getBuilder().jsonToObject(json, Beauty.class);
							Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
							intent.putExtra("beauty", beauty);
							intent.putExtra("ImageConstants", 501);
							getActivity().startActivity(intent);
						}
					}
				});
			}
		}else {  // 让用户自己发布校草
			school_grass_layout.setVisibility(View.GONE);
			addBoysButton.setVisibility(View.VISIBLE);
			addBoysButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkUserState()) {
						if(!AppConstants.indexCollegeId.equals("")&&
								!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
							CustomDialog(getActivity(), "提示","只有"+collegeSelectedTxt.getText()+"的用户可以发布本校的校草，您可发布您的学校数据",0);
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
									intent.putExtra("sex", "0");
									// 性别为0为男生
									startActivity(intent);
								}
							});
						}else if(AppConstants.indexCollegeId.equals("")){
							CustomDialog(getActivity(), "提示","抱歉，您只能发布您所在学校的校草，确定即可直接去发布",0);
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
									intent.putExtra("sex", "0");
									// 性别为0为男生
									startActivity(intent);
									
								}
							});
						}else{
							Intent intent = new Intent(getActivity(), PublishSchoolBeautyActivity.class);
							intent.putExtra("sex", "0");
							// 性别为0为男生
							startActivity(intent);
						}
					} else {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				}
			});
		}
	}

	/**
	 * 显示活动
	 */
	private void showActivitys(final HomeEntity homeEntity) {
		if (homeEntity.getActivities() != null && homeEntity.getActivities().length > 0) {
			final Activity activity =  homeEntity.getActivities()[0];
			homeActivitiesItemLayout.setVisibility(View.VISIBLE);
			addActivitiesButton.setVisibility(View.GONE);
			homeActivitiesItemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
					intent.putExtra("actId", activity.getId());
					startActivity(intent);
				}
			});
			actMoreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
					intent.putExtra("actId", activity.getId());
					startActivity(intent);
				}
			});
			String profileUrl = activity.getUser().getSmallPortrait();
			if (profileUrl != null) {
				ImageLoader.getInstance().displayImage(profileUrl, actSenderProfile, App.getPortraitImageLoaderDisplayOpition());
			}
			String senderNameValue = activity.getUser().getNickName();
			if (senderNameValue != null) {
				senderName.setText(senderNameValue);
			} else {
				senderName.setText("");
			}
			String createTime = activity.getCreateTime();
			if (createTime != null) {
				sendTime.setText(TimeUtils.getBeforeTimeFromNow(createTime));
			} else {
				sendTime.setText("");
			}
			String collegeId = activity.getCollegeId();
			if (collegeId != null) {
				collegeName.setText("来自 【"+SelectCollegeActivity.getCollegeNameById(getActivity(), collegeId)+"】");
			} else {
				collegeName.setText("");
			}
			String actTitleValue = activity.getTitle();
			if (!actTitleValue.isEmpty()) {
				actTitle.setText(actTitleValue);
			} else {
				actTitle.setText("");
			}
			if (activity.getActivityStatus()!= null) {
				int actStatusValue = activity.getActivityStatus();
				switch (actStatusValue) {
					case 0:
						actStatus.setImageDrawable(getResources().getDrawable(R.drawable.act_lasting));
						break;
					case 1:
						actStatus.setImageDrawable(getResources().getDrawable(R.drawable.act_lasting));
						break;
					case 2:
						actStatus.setImageDrawable(getResources().getDrawable(R.drawable.act_lasting));
						break;
					case 3:
						actStatus.setImageDrawable(getResources().getDrawable(R.drawable.act_finish));
						break;
				}
			}
			ImageContainer[] imageContainers = activity.getImage();
			if (imageContainers != null && imageContainers.length > 0) {
				String coverImgUrl = imageContainers[0].getSmall().getUrl();
				if (!coverImgUrl.isEmpty()) {
					ImageLoader.getInstance().displayImage(coverImgUrl, coverImageView, App.getImageLoaderDisplayOpition());
					coverImageView.setVisibility(View.VISIBLE);
				}
			} else {
				coverImageView.setVisibility(View.GONE);
			}
			String actApplyEndTimeValue = activity.getDeadline();
			if (!actApplyEndTimeValue.isEmpty()) {
				actApplyEndTime.setText(actApplyEndTimeValue.substring(0, 16));
			} else {
				actApplyEndTime.setText("");
			}
			String startTime = activity.getStartTime();
			String endTime = activity.getEndTime();
			if (!startTime.isEmpty()) {
				actTime.setText(startTime.substring(0, 16) + " 至 " + endTime.substring(0, 16));
			} else {
				actTime.setText("");
			}
			String address = activity.getAddress();
			if (!address.isEmpty()) {
				actAddress.setText(address);
			} else {
				actAddress.setText("");
			}
			int peopleCount = activity.getMemberLimit();
			actPeopleCount.setText(peopleCount+"");
			int currentCount = activity.getEnrollmentCount();
			actCurrentPeopleCount.setText(currentCount+"");
			double actCostValue = activity.getCost();
			actCost.setText(actCostValue == 0.0 ? "免费" : actCostValue+"");
			int zanCount = activity.getLikeCount();
			actZanCountText.setText(zanCount+"");
			int commentCount = activity.getCommentCount();
			actCommentCountText.setText(commentCount+"");
		} else {  // 让用户自己发布活动
			homeActivitiesItemLayout.setVisibility(View.GONE);
			addActivitiesButton.setVisibility(View.VISIBLE);
			addActivitiesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkUserState()) {
						startActivity(new Intent(getActivity(), CreateActivityActivity.class));
					} else {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				}
			});
		}
	}

	/**
	 * 显示投票
	 */
	private void showVotes(final HomeEntity homeEntity) {
		if (homeEntity.getVotes() != null && homeEntity.getVotes().length > 0) {
			addVoteButton.setVisibility(View.GONE);
			voteGridView.setVisibility(View.VISIBLE);
			final Vote[] votes = homeEntity.getVotes();
			VoteAdapter adapter = new VoteAdapter(votes);
			voteGridView.setAdapter(adapter);
			voteGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Vote vote = votes[position];
					if(vote.getIsFinished() == 0 && vote.getIsVoted() == 0) {
						Intent intent = new Intent(getActivity(), VoteActionActivity.class);
						intent.putExtra("voteId", vote.getId());
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
						intent.putExtra("voteId", vote.getId());
						intent.putExtra("from", "main");
						startActivity(intent);
					}
				}
			});
		} else {
			addVoteButton.setVisibility(View.VISIBLE);
			voteGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示留言板
	 */
	private void showLoveWall(HomeEntity homeEntity) {
		if (homeEntity.getLoveWalls() != null && homeEntity.getLoveWalls().length > 0) {
			biaobaiQiangViewPager.setVisibility(View.VISIBLE);
			biaobai_bottom_tiplayout.setVisibility(View.VISIBLE);
			addLoveWallButton.setVisibility(View.GONE);
			final ExpressionWall[] expressionWall = homeEntity.getLoveWalls();
			final List<View> views = new ArrayList<View>();
			for (int i = 0; i < expressionWall.length; i++) {
				View biaobaiItemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout, null);
				TextView leftName = (TextView) biaobaiItemView.findViewById(R.id.biaobai_name_left);
				TextView receiverName = (TextView) biaobaiItemView.findViewById(R.id.biaobai_name);
				TextView rightName = (TextView) biaobaiItemView.findViewById(R.id.biaobai_name_right);
				final TextView commentCountText = (TextView) biaobaiItemView.findViewById(R.id.biaobai_comment_count);
				final ImageView view1 = (ImageView) biaobaiItemView.findViewById(R.id.biaobai_comment_btn);
				final TextView likeCount = (TextView) biaobaiItemView.findViewById(R.id.biaobai_zan_count);
				final ImageView zanButton = (ImageView) biaobaiItemView.findViewById(R.id.biaobai_zan_btn);
				final ImageView moreBtn = (ImageView) biaobaiItemView.findViewById(R.id.more_btn);
				final TextView content = (TextView) biaobaiItemView.findViewById(R.id.biaobai_content);
				CircleImageView photo = (CircleImageView) biaobaiItemView.findViewById(R.id.biao_bai_person_photo);
				TextView sendName = (TextView) biaobaiItemView.findViewById(R.id.biaobai_person_name);
				TextView time = (TextView) biaobaiItemView.findViewById(R.id.biaobai_time);
				TextView isNotify = (TextView) biaobaiItemView.findViewById(R.id.isnotify);
				final ExpressionWall wall = expressionWall[i];
				commentCountText.setText(wall.getCommentCount() + "");
				commentCountText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), ExpressionWallDetailActivity.class);
						intent.putExtra("id", wall.getId());
						startActivity(intent);
					}
				});
				if (wall.getIsLiked() == 0) {
					zanButton.setImageDrawable(getResources().getDrawable(R.drawable.zan_unselect));
				} else if (wall.getIsLiked() == 1) {
					zanButton.setImageDrawable(getResources().getDrawable(R.drawable.zan_select));
				}
				moreBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), ExpressionWallDetailActivity.class);
						intent.putExtra("id", wall.getId());
						startActivity(intent);
					}
				});
				rightName.setVisibility(View.VISIBLE);
				sendName.setVisibility(View.VISIBLE);
				leftName.setVisibility(View.GONE);
				isNotify.setVisibility(View.GONE);
				if (wall.getSentUser().getSmallPortrait() != null) {
					ImageLoader.getInstance().displayImage(
							wall.getSentUser().getSmallPortrait(),
							photo, App.getPortraitImageLoaderDisplayOpition());
				}
				if (wall.getIsAnon() == 1) {
					sendName.setText("匿名");
					photo.setVisibility(View.GONE);
				} else if (wall.getIsAnon() == 0) {
					sendName.setText(wall.getSentUser().getNickName());
					photo.setVisibility(View.VISIBLE);
				}
				receiverName.setText(wall.getReceivedName());
				likeCount.setText(wall.getLikeCount() + "");
				content.setText(wall.getText());
				final String timeValue = wall.getCreateTime();
				time.setText(TimeUtils.getBeforeTimeFromNow(timeValue));
				zanButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), ExpressionWallDetailActivity.class);
						intent.putExtra("id", wall.getId());
						startActivity(intent);
					}
				});
				views.add(biaobaiItemView);
			}
			if (biaobai_bottom_tiplayout.getChildCount() > 0) {
				biaobai_bottom_tiplayout.removeAllViews();
			}
			ImageView[] imageviews = new ImageView[views.size()];
			for (int i = 0; i < views.size(); i++) {
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
				params.setMargins(5, 0, 5, 0);
				imageView.setLayoutParams(params);
				imageviews[i] = imageView;
				if (i == 0) {
					imageviews[i].setBackgroundResource(R.drawable.dot_normal);
				} else {
					imageviews[i].setBackgroundResource(R.drawable.dot_focused);
				}
				biaobai_bottom_tiplayout.addView(imageviews[i]);
			}
			NavigationPageAdapter adapter = new NavigationPageAdapter(views);
			biaobaiQiangViewPager.setAdapter(adapter);
			biaobaiQiangViewPager.setCurrentItem(0);
			biaobaiQiangViewPager.setOnPageChangeListener(new NavigationPageChangeListener(
							imageviews));
		}else {  //没有表白时进入表白区
			biaobaiQiangViewPager.setVisibility(View.GONE);
			biaobai_bottom_tiplayout.setVisibility(View.GONE);
			addLoveWallButton.setVisibility(View.VISIBLE);
			addLoveWallButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ExpressionWallListActivity.class));
				}
			});
		}
	}

	/**
	 * 显示校景
	 */
	private void showSchoolSnece(HomeEntity homeEntity) {
		// 显示校景
		if (homeEntity.getCampusViews() != null && homeEntity.getCampusViews().length > 0) {
			final CampusView[] campusView = homeEntity.getCampusViews();
			CampusView campusView1 = null;
			CampusView campusView2 = null;
			if (campusView.length == 1) {
				xiaojingLayout.setWeightSum(1.0f);
				campusView1 = homeEntity.getCampusViews()[0];
			} else if (campusView.length >= 2) {
				xiaojingLayout.setWeightSum(2);
				campusView1 = homeEntity.getCampusViews()[0];
				campusView2 = homeEntity.getCampusViews()[1];
			}
			if (campusView1 != null) {
				schoolSenceImage.setVisibility(View.VISIBLE);
				schoolSenceAddress.setVisibility(View.VISIBLE);
				schoolSenceImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(campusView1
						.getImage()[0].getSmall().getUrl(), schoolSenceImage,
						App.getImageLoaderDisplayOpition());
				if (AppConstants.indexCollegeId.equals(campusView1.getCollege())) {
					schoolSenceAddress.setText(campusView1.getName());
				} else {
					schoolSenceAddress.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),
							campusView1.getCollege())
							+ "  "
							+ campusView1.getName());
				}
				schoolSenceImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),CustomImageShowDetailActivity.class);
						intent.putExtra("campusView", campusView[0]);
						intent.putExtra("ImageConstants", 4);
						getActivity().startActivity(intent);
					}
				});
			}
			if (campusView2 != null) {
				schoolSenceImage2.setVisibility(View.VISIBLE);
				schoolSenceAddress2.setVisibility(View.VISIBLE);
				schoolSenceImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(campusView2
						.getImage()[0].getSmall().getUrl(), schoolSenceImage2,
						App.getImageLoaderDisplayOpition());
				if (AppConstants.indexCollegeId.equals(campusView2.getCollege())) {
					schoolSenceAddress2.setText(campusView2.getName());
				} else {
					schoolSenceAddress2.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),
							campusView2.getCollege())
							+ "  "
							+ campusView2.getName());
				}
				schoolSenceImage2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),CustomImageShowDetailActivity.class);
						intent.putExtra("campusView", campusView[1]);
						intent.putExtra("ImageConstants", 4);
						getActivity().startActivity(intent);
					}
				});
			}
		} else {  //让用户自己发布校景
			xiaojingLayout.setWeightSum(1.0f);
			schoolSenceImage.setScaleType(ImageView.ScaleType.CENTER);
			schoolSenceImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.xiaojing_add_button_bg));
			schoolSenceAddress.setVisibility(View.GONE);
			schoolSenceImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!checkUserState()){
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}else{
						PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(3);
						if(postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
							Intent intent = new Intent(getActivity(), PublishSchoolViewActivity.class);
								startActivity(intent);
							
						} else {
							PublishMenuActivity.showAuthResultDialog(getActivity(), postAuthResult);

						}
					}
				}
			});
		}
	}

	/**
	 * 显示动态
	 */
	private void showDynamic(HomeEntity homeEntity) {
		List<Moment> dynamicList;
		if (homeEntity.getMoments() != null && homeEntity.getMoments().length > 0) {
			final Moment[] moments = homeEntity.getMoments();
			dynamicLayout.setVisibility(View.VISIBLE);
			addDynamicButton.setVisibility(View.GONE);
			dynamicList = new ArrayList<Moment>();
			int size = moments.length <= 2 ? moments.length : 2;
			for (int i = 0; i < size; i++) {
				dynamicList.add(moments[i]);
			}
			if (dynamicLayout.getChildCount() > 0) {
				dynamicLayout.removeAllViews();
			}
			for (int i = 0; i < dynamicList.size(); i++) {
				final View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fr_image_grid, null);
				showDynamicItem(convertView, dynamicList.get(i), false);
				dynamicLayout.addView(convertView);
			}
			// 如果登录了显示更新动态的数字
			if (checkUserState() && homeEntity.getRelatedCount() > 0) {
				allCountText.setText(homeEntity.getRelatedCount() + "");
				allCountText.setVisibility(View.VISIBLE);
				Intent intent = new Intent();
				intent.setAction("action_demo_dynamic_count");
				intent.putExtra("count", homeEntity.getRelatedCount());
				getActivity().sendBroadcast(intent);
			} else {
				allCountText.setVisibility(View.GONE);
			}
		}else {  //让用户自己发布动态
			dynamicLayout.setVisibility(View.GONE);
			addDynamicButton.setVisibility(View.VISIBLE);
			addDynamicButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), PublishDynamicMainActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 主页 和 动态 item布局
	 */
	private void showDynamicItem(final View convertView, final Moment moment, final boolean isMy){
		TextView from_time;
		TextView from_place;
		TextView dianzan_num;
		TextView pinglun_num;
		TextView tvType;
		Button delete_button;
		tvType = (TextView) convertView.findViewById(R.id.info_tv_type);
		CircleImageView portrait; //头像
		from_time = (TextView) convertView.findViewById(R.id.from_time);
		from_place = (TextView) convertView.findViewById(R.id.from_place);
		dianzan_num = (TextView) convertView.findViewById(R.id.dianzan_num);
		pinglun_num = (TextView) convertView.findViewById(R.id.pinglun_num);
		TextView tv_username; //名字
		portrait = (CircleImageView) convertView.findViewById(R.id.portrait); // 头像
		tv_username = (TextView) convertView.findViewById(R.id.info_tv_name); // 名字
		delete_button = (Button) convertView.findViewById(R.id.delete_button);
		if(isMy) { //显示删除按钮
			delete_button.setVisibility(View.VISIBLE);
		} else {  //不显示删除按钮
			delete_button.setVisibility(View.GONE);
		}
		
		TextView tvTitle = (TextView) convertView.findViewById(R.id.item_Content);
		CustomHorizontalListView listView = (CustomHorizontalListView)convertView.findViewById(R.id.listView);
		// 文字
		String text = moment.getText();
		if (text != null) {
			if (text.length() > 60) {
				text = text.substring(0, 60) + "...";
			}
			tvTitle.setText(text);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		// 动态类型
		Integer type = moment.getType();
		if (type != null) {
			tvType.setVisibility(View.VISIBLE);
			String tvalue = transValue(18, type+"");
			if (!TextUtils.isEmpty(tvalue)) {
				tvType.setText(tvalue);
			} else {
				tvType.setVisibility(View.GONE);
			}
		} else {
			tvType.setVisibility(View.GONE);
		}
		// 点赞数
		if (moment.getLikeCount() != 0) {
			dianzan_num.setText(String.valueOf(moment.getLikeCount()));
	    } else {
	    	dianzan_num.setText("点赞");
	    }
		// 是否已点赞
	    if (moment.getIsLiked() == 1) {
	      setLikeIcon(dianzan_num, true);
	    } else {
	    	setLikeIcon(dianzan_num, false);
	    }
		// 评论数
		if (moment.getCommentCount() != 0) {
			pinglun_num.setText(String.valueOf(moment.getCommentCount()));
	    } else {
	    	pinglun_num.setText("评论");
	    }
		final User user = moment.getUser();
		if (user != null) {
			// 名字
			if (user.getNickName() != null) {
				tv_username.setText(user.getNickName());
			} else {
				tv_username.setText("");
			}
			// 头像
			if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
				ImageLoader.getInstance().displayImage(user.getSmallPortrait(), portrait, App.getImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://2130838301", portrait);
			}
			// 点击查看详情
			portrait.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
						intent.putExtra("ImageConstants", 11);
						intent.putExtra("user", user);
						intent.putExtra("tag", 2);
						getActivity().startActivity(intent);
				}
			});
			if (user.getCollegeId() != null &&
					!SelectCollegeActivity.getCollegeNameById(getActivity(), user.getCollegeId()).equals("")) {
				from_place.setText("来自【"+ SelectCollegeActivity.getCollegeNameById(getActivity(), user.getCollegeId())+"】");
			} else {
				from_place.setText("");
			}
		}
		// 发表时间
		if (moment.getCreateTime() != null) {
			from_time.setText(TimeUtils.getBeforeTimeFromNow(moment.getCreateTime()));
		}
		//  显示动态图片
		if (moment.getImage() != null) {
			if (moment.getImage().length > 0) {
				listView.setVisibility(View.VISIBLE);
				final ImageContainer[] images = moment.getImage();
				listView.setAdapter(new DynamicListImageAdapter(getActivity(), images));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int positionInner, long id) {
						Intent intent = new Intent(getActivity(), DynamicListImageActivity.class);
						intent.putExtra("ImageConstants", 2);
						intent.putExtra("positionInner", positionInner);
						intent.putExtra("images", (Serializable) Arrays.asList(images));
						getActivity().startActivity(intent);
					}
				});
			} else {
				listView.setVisibility(View.GONE);
			}
		} else {
			listView.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
				intent.putExtra("moment", moment);
				intent.putExtra("ImageConstants", 3);
				getActivity().startActivity(intent);
			}
		});
	}
	
	private void setLikeIcon (TextView tv_btnLike, boolean isliked) {
		  Drawable zan = getActivity().getResources().getDrawable(R.drawable.zan_select);
		  zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
		  Drawable unzan = getActivity().getResources()
				  .getDrawable(R.drawable.zan_unselect);
		  unzan.setBounds(0, 0, unzan.getMinimumWidth(),
				  unzan.getMinimumHeight());
		  if (isliked) {
			  tv_btnLike.setCompoundDrawables(zan, null, null, null);
		  } else {
			  tv_btnLike.setCompoundDrawables(unzan, null, null, null);
		  }
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.equals(ll_list_flower_grass)) {
			Intent intent = new Intent(getActivity(),SchoolBeautyTopChangeActivity.class);
			intent.putExtra("sex", "1");
			startActivity(intent);
		}else if(v.equals(something_new)) {
			startActivity(new Intent(getActivity(), SchoolNewsActivity.class));
		} else if(v.equals(iv_message)) {
			startActivity(new Intent(getActivity(), PaperOfMyActivity.class));
		} else if(v.equals(scan_btn)) {
			if(checkUserState()){
				startActivity(new Intent(getActivity(), CaptureActivity.class));
			}else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		} else if (v.equals(collegeSelectedTxt)) {
			Intent intent = new Intent(getActivity(), SelectCollegeActivity.class);
			intent.putExtra("REQUESTFROM", 300);
			startActivityForResult(intent, MAINCOLLEGEREQUEST);
		}
	}

	private List<Ad> ads = new ArrayList<Ad>();

	/**
	 * 轮播广告
	 */
	private void showDefautImages() {
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdownNow();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
		display(ads);
	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem); // 切换当前显示的图片
		}
	};
	
	private boolean isMine = false;

	/**
	 * 广告图片
	 * @param ads2
	 */
	private void display(List<Ad> ads2) {
		int size = 0;
		if (ads2.size() > 0) {
			size = ads2.size();
		} else {
			size = 4;
		}
		newsId = new int[size];
		titles = new String[size];
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (ads2.size() != 0) {
				String url = "";
				if (ads2.get(i).getRedirectUrl() != null) {
					url = ads2.get(i).getRedirectUrl();
				} else {
					url = "";
				}
				if (url.startsWith("http://") || url.startsWith("https://")) {
					imageView.setOnClickListener(new AdsListener(url));
				}
				ImageLoader.getInstance().displayImage(ads2.get(i).getImage().get(0).getSmall().getUrl(), imageView, App.getImageLoaderDisplayOpition());
			}
			imageViews.add(imageView);
		}
		dots = new ArrayList<View>();
		LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
		if (dotsLayout.getChildCount() > 0) {
			dotsLayout.removeAllViews();
		}
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			dots.add(imageView);
			dotsLayout.addView(imageView);
		}
		viewPagerLayout = (FrameLayout) findViewById(R.id.viewpager_layout);
		viewPagerLayout.getLayoutParams().width = getActivity().getResources().getDisplayMetrics().widthPixels;
		viewPagerLayout.getLayoutParams().height = (int) (getActivity().getResources().getDisplayMetrics().widthPixels / 2.2);
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	private class AdsListener implements View.OnClickListener {
		private String url = "";
		public AdsListener(String url) {
			this.url = url;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");  
			Uri content_url = Uri.parse(url);   
			intent.setData(content_url);  
			startActivity(intent);  
		}
	}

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
		public void startUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			View view = imageViews.get(arg1);
			ViewPager pViewPager = ((ViewPager) arg0);
			pViewPager.addView(view);
			return imageViews.get(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	// 当ViewPager中页面的状态发生改变时调用
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;
		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
		private ImageView[] mImageViews;
		private boolean isScrolled = true;

		public NavigationPageChangeListener(ImageView[] imageviews) {
			mImageViews = new ImageView[imageviews.length];
			mImageViews = imageviews;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {

			for (int i = 0; i < mImageViews.length; i++) {
				mImageViews[position].setBackgroundResource(R.drawable.dot_normal);
				if (position != i) {
					mImageViews[i].setBackgroundResource(R.drawable.dot_focused);
				}
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

			switch (state) {
			case 0:
				isScrolled = false;
				break;
			case 1:
				isScrolled = false;
				break;
			case 2:
				isScrolled = true;
				break;
			default:
				break;
			}
		}
	}
	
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

	class NavigationPageAdapter extends PagerAdapter {
		private List<View> viewPages;

		public NavigationPageAdapter(List<View> list) {
			viewPages = list;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {

			return viewPages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View contentView = viewPages.get(position);
			((ViewPager) container).addView(contentView);
			return viewPages.get(position);
		}

		@Override
		public void startUpdate(View container) {
			super.startUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case MAINCOLLEGEREQUEST:
				switch (resultCode) {
					case android.app.Activity.RESULT_OK:
						String res = data.getExtras().get(COLLEGECODE).toString();
						AppConstants.indexCollegeWD = data.getExtras().get(COLLEGELAT).toString();
						AppConstants.indexCollegeJD = data.getExtras().get(COLLEGELONG).toString();
						AppConstants.indexCollegeId = res;
						// 发送广播切换大学主页内相应大学信息
						Intent changecollege = new Intent();
						changecollege.setAction("action_demo_changecollege");
						getActivity().sendBroadcast(changecollege);
						break;
				}
				break;
			case 666:
				switch (resultCode) {
					case android.app.Activity.RESULT_OK:
						String collegeId = data.getExtras().get(COLLEGECODE).toString();
						String collegename = data.getExtras().get(COLLEGENAME).toString();
						AppConstants.indexCollegeWD = data.getExtras().get(COLLEGELAT).toString();
						AppConstants.indexCollegeJD = data.getExtras().get(COLLEGELONG).toString();
						// 打开所选大学的校园导游
						schoolGuideIntent.putExtra("collegeId",collegeId);
						schoolGuideIntent.putExtra("collegeName", collegename);
						startActivity(schoolGuideIntent);
						break;
				}
				break;
		}

	}

	/**
	 * 查看自己的未读纸条数
	 */
	private void getNoticeCount() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/notes/findMyUnReadCount", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("取未读数" + responseInfo.result);
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.has("code")) {
						int errorCode = obj.getInt("code");
						if (errorCode == 200) {
							if (obj.has("body")) {
								int num = obj.getInt("body");
								if(num > 0){
									tv_count.setText(num+"");
									tv_count.setVisibility(View.VISIBLE);
									Intent intent = new Intent();
									intent.setAction("paper_no_read_action");
									intent.putExtra("paper_count", num);
									getActivity().sendBroadcast(intent);
								} else {
									tv_count.setVisibility(View.GONE);
								}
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		getActivity().unregisterReceiver(receiver);
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("readNote");
		filter.addAction("action_demo_changecollege");
		filter.addAction("login_in_success_action");
		filter.addAction("login_out_success_action");
		filter.addAction("action_update_college_module_is_visible");
		getActivity().registerReceiver(receiver, filter);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("readNote".equals(action)) {
				Logs.log(" 主页收到已读纸条信息");
				getNoticeCount();
			} else if ("action_demo_changecollege".equals(action)) {
				if (!"".equals(AppConstants.indexCollegeId)) {
					String collegeIcoUrl = SelectCollegeActivity.getCollegeBadgeById(getActivity(), AppConstants.indexCollegeId);
					ImageLoader.getInstance().displayImage(collegeIcoUrl, collegeIco, App.getImageLoaderDisplayOpition());
					collegeSelectedTxt.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),AppConstants.indexCollegeId));
				} else {
					collegeIco.setImageResource(R.drawable.emoji_1f30f);
					collegeSelectedTxt.setText("全部大学");
				}
				getHomeDataByCollegeId(AppConstants.indexCollegeId, false);
				getAdsImages();
			} else if ("login_out_success_action".equals(action) || "login_in_success_action".equals(action)) {
				if(checkUserState()){ //已登录
					if(!"".equals(AppConstants.indexCollegeId)) {
						String collegeIcoUrl = SelectCollegeActivity.getCollegeBadgeById(getActivity(), AppConstants.indexCollegeId);
						ImageLoader.getInstance().displayImage(collegeIcoUrl, collegeIco, App.getImageLoaderDisplayOpition());
						collegeSelectedTxt.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), AppConstants.indexCollegeId));
					} else {
						collegeIco.setImageResource(R.drawable.emoji_1f30f);
						collegeSelectedTxt.setText("全部大学");
					}
					login_tv.setVisibility(View.GONE);
					if(AppConstants.USERINFO.getSmallPortrait() != null && !"".equals(AppConstants.USERINFO.getSmallPortrait())) {
						ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), portrait, App.getImageLoaderDisplayOpition());
					} else {
						ImageLoader.getInstance().displayImage("drawable://2130838301", portrait);
					}
					portrait.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), MyIDInfoActivity.class);
							startActivity(intent);
						}
					});
				} else { // 退出登录
					tv_count.setVisibility(View.GONE);
					if(!"".equals(AppConstants.indexCollegeId)) {
						String collegeIcoUrl = SelectCollegeActivity.getCollegeBadgeById(getActivity(), AppConstants.indexCollegeId);
						ImageLoader.getInstance().displayImage(collegeIcoUrl, collegeIco, App.getImageLoaderDisplayOpition());
						collegeSelectedTxt.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), AppConstants.indexCollegeId));
					} else {
						collegeIco.setImageResource(R.drawable.emoji_1f30f);
						collegeSelectedTxt.setText("全部大学");
					}
					portrait.setVisibility(View.GONE);
				}
				getHomeDataByCollegeId(AppConstants.indexCollegeId, true);
				getAdsImages();
				getNoticeCount();
			} else if ("action_update_college_module_is_visible".equals(action)) {
				getHomeDataByCollegeId(AppConstants.indexCollegeId, true);
				getAdsImages();
				getNoticeCount();
			}
		}
	};


	class FangleAdapter extends BaseAdapter {
		private Fangle[] fangles;

		public FangleAdapter(Fangle[] fangles) {
			this.fangles = fangles;
		}

		@Override
		public int getCount() {
			return fangles.length <= 2 ? fangles.length : 2;
		}

		@Override
		public Object getItem(int position) {
			return fangles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fangles_list_item_layout, null);
			ImageView fangleImage = (ImageView) view.findViewById(R.id.newsImg);
			TextView fangleTitle = (TextView) view.findViewById(R.id.newsTitle);
			TextView fangleContent = (TextView) view.findViewById(R.id.newsContent);
			TextView schoolName = (TextView) view.findViewById(R.id.college_name);
			TextView time = (TextView) view.findViewById(R.id.time);
			View dividerView = view.findViewById(R.id.divider_view);
			if (position == getCount() - 1) {
				dividerView.setVisibility(View.GONE);
			} else {
				dividerView.setVisibility(View.VISIBLE);
			}
			Fangle fangle = fangles[position];
			if (fangle.getImage() != null && fangle.getImage().length > 0) {
				ImageLoader.getInstance().displayImage(fangles[position].getImage()[0].getSmall().getUrl(), fangleImage, App.getImageLoaderDisplayOpition());
			}
			fangleTitle.setText(fangles[position].getTitle() == null ? "" : fangles[position].getTitle());
			fangleContent.setText(fangles[position].getContent() == null ? "" : fangles[position].getContent());
			schoolName.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), fangles[position].getCollege()));
			time.setText(fangles[position].getCreateTime().substring(0, fangles[position].getCreateTime().length() - 8));
			if (AppConstants.indexCollegeId.equals(fangle.getCollege())) {
				schoolName.setVisibility(View.GONE);
			}
			return view;
		}
	}

	class VoteAdapter extends BaseAdapter {
		private Vote[] votes;
		public VoteAdapter(Vote[] votes) {
			this.votes = votes;
		}

		@Override
		public int getCount() {
			return votes.length <= 2 ? votes.length : 2;
		}

		@Override
		public Object getItem(int position) {
			return votes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View contentView, ViewGroup parent) {
			if(contentView == null) {
				contentView = LayoutInflater.from(getActivity()).inflate(R.layout.vote_item_layout, null);
			}
			ImageView voteImage = (ImageView) contentView.findViewById(R.id.vote_image);
			TextView voteTitle = (TextView) contentView.findViewById(R.id.vote_title_text);
			TextView endTime = (TextView) contentView.findViewById(R.id.vote_endtime_text);
			TextView isMuliChoice = (TextView) contentView.findViewById(R.id.vote_is_multi_choice);
			TextView voteSenderName = (TextView) contentView.findViewById(R.id.vote_sender_name);
			View dividerView = contentView.findViewById(R.id.divider_view);

			ImageContainer[] imageContainers = votes[position].getImage();
			if(imageContainers != null && imageContainers.length >0) {
				String imageUrl = imageContainers[0].getSmall().getUrl();
				if(!imageUrl.isEmpty()) {
					ImageLoader.getInstance().displayImage(imageUrl, voteImage, App.getImageLoaderDisplayOpition());
				}
			}
			String title = votes[position].getTitle() == null ? "" : votes[position].getTitle();
			voteTitle.setText(title);
			String endTimeValue = votes[position].getExpireTime() == null ? "": votes[position].getExpireTime();
			if (!endTimeValue.isEmpty()) {
				endTime.setText(endTimeValue);
			} else {
				endTime.setText("");
			}
			int type = votes[position].getType();
			switch (type) {
				case 0:
					isMuliChoice.setText("单选");
					break;
				case 1:
					isMuliChoice.setText("多选");
					break;
			}
			String senderNameValue = votes[position].getUser().getNickName();
			if (senderNameValue != null && !senderNameValue.equals("")) {
				voteSenderName.setText(senderNameValue);
			} else {
				voteSenderName.setText("");
			}
			if(position == getCount()-1) {
				dividerView.setVisibility(View.GONE);
			} else {
				dividerView.setVisibility(View.VISIBLE);
			}
			return contentView;
		}
	}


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
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.all_menu_ten, null);
			}
			ImageView app_icon = (ImageView) convertView.findViewById(R.id.app_icon_iv);
			 TextView app_name = (TextView) convertView.findViewById(R.id.app_name_tv);
			// 设置图片和标题
			final CollegeModuleSet moduleSet = appList.get(position);
			switch (moduleSet.getModuleCode()) {
				case 28:
					app_icon.setBackgroundDrawable(getActivity().getResources()
							.getDrawable(R.drawable.zhaoren));
					app_name.setText("找人");
					if(moduleSet.getDisplay() == 0) {
						convertView.setVisibility(View.GONE);
					} else {
						convertView.setVisibility(View.VISIBLE);
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(checkUserState()) {
								startActivity(new Intent(getActivity(), FindingPeopleActivity.class));
							} else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
						}
					});
					break;
				case 4:
					app_icon.setBackgroundDrawable(getActivity().getResources()
							.getDrawable(R.drawable.xiaoyuan_daoyou));
					app_name.setText("校园导游");
					
					if(moduleSet.getDisplay() == 0) {
						convertView.setVisibility(View.GONE);
					} else {
						convertView.setVisibility(View.VISIBLE);
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							schoolGuideIntent = new Intent(getActivity(), SchoolGuideActivity.class);
							if(AppConstants.indexCollegeId != null && !"".equals(AppConstants.indexCollegeId)) {
								schoolGuideIntent.putExtra("collegeId", AppConstants.indexCollegeId);
								schoolGuideIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), AppConstants.indexCollegeId));
								startActivity(schoolGuideIntent);
							} else {
								Intent intent = new Intent(getActivity(), SelectCollegeActivity.class);
								intent.putExtra("REQUESTFROM", 600);
								startActivityForResult(intent, 666);
							}
						}
					});
					break;
				case 8:
					app_icon.setBackgroundDrawable(getActivity().getResources()
							.getDrawable(R.drawable.xiaoyuan_cidian));
					app_name.setText("校园词典");
					if(moduleSet.getDisplay() == 0) { // 不显示
						convertView.setVisibility(View.GONE);
					} else { // 显示
						convertView.setVisibility(View.VISIBLE);
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(getActivity(), WelcomeActivity.class));
						}
					});
					break;
				case 14:
					app_icon.setBackgroundDrawable(getActivity().getResources()
							.getDrawable(R.drawable.ershoushichang));
					app_name.setText("二手市场");
					if(moduleSet.getDisplay() == 0) {
						convertView.setVisibility(View.GONE);
					} else {
						convertView.setVisibility(View.VISIBLE);
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(getActivity(),
									SecondaryMarketActivity.class));
						}
					});
					break;
				case 41:
					app_icon.setBackgroundDrawable(getActivity().getResources()
							.getDrawable(R.drawable.look_college));
					app_name.setText("找学校");
					if(moduleSet.getDisplay() == 0) {
						convertView.setVisibility(View.GONE);
					} else {
						convertView.setVisibility(View.VISIBLE);
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(checkUserState()) {
								startActivity(new Intent(getActivity(), SearchCollegeActivity.class));
							} else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
						}
					});
					break;
				case 38:
					app_icon.setBackgroundDrawable(getActivity().getResources()
							.getDrawable(R.drawable.xiaoqing));
					app_name.setText("校情");
					if(moduleSet.getDisplay() == 0) {
						convertView.setVisibility(View.GONE);
					} else {
						convertView.setVisibility(View.VISIBLE);
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!"".equals(AppConstants.indexCollegeId)) {
								College college = SelectCollegeActivity.getCollegeById(getActivity(), AppConstants.indexCollegeId);
								startActivity(new Intent(getActivity(), CollegeConditionMainActivity.class).putExtra("college", college));
							} else {
								startActivity(new Intent(getActivity(), SearchCollegeActivity.class));
							}
						}
					});
					break;
				default:
					break;
			}
			return convertView;
		}
	}
}
