/*
 * Builds the administrator menu screen, showing or hiding each section and grid entry according to
 * permission checks for the current user and the numeric level in AppConstants.isAdmin. onCreate
 * hides every section, starts the advice and report count requests, and then runs the permission
 * checks on a background thread. That thread posts message 0 to handler, which builds the grid
 * lists and applies visibility on the main thread. Row taps reach onClick and grid taps reach
 * onItemClick; most targets recheck the matching flag before starting an activity, and show a
 * refusal toast otherwise. A broadcast receiver refreshes the two counts while the activity lives
 * and is unregistered in onDestroy.
 */
package com.brabeno.app.activity.Administrator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.ScoreSetListActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.SelectOrgMgrActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.NewSchoolRepairAreaSetActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.ProjectCategoryActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairMaterialAll;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairPriceActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSystemSettingActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairTeamActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairTimeActivity;
import com.brabeno.app.activity.Administrator.areapremises.ManageSchoolAreaActivity;
import com.brabeno.app.activity.Administrator.business.BizCoverImageSettingActivity;
import com.brabeno.app.activity.Administrator.business.BusinessAuthenticationActivity;
import com.brabeno.app.activity.Administrator.business.BusinessParmasActivity;
import com.brabeno.app.activity.Administrator.business.BusinessShenPiSelectCollegeActivity;
import com.brabeno.app.activity.Administrator.business.MyBusinessActivity;
import com.brabeno.app.activity.Administrator.cardconfig.CardConfigListActivity;
import com.brabeno.app.activity.Administrator.configvisible.ConfigModuleVisibleActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockManage;
import com.brabeno.app.activity.Administrator.gradeClass.GradeClassConfigActivity;
import com.brabeno.app.activity.Administrator.modulecofig.ModuleConfig;
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.CollegeAdminRoleMainActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.SuperAdminRoleMainActivity;
import com.brabeno.app.activity.Advertisment.ADListActivity;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeContentInputActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.FeedBackServiceAcceptSettingActivityCopy;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.activity.ReportListActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.ServiceSuperviseManage.ServiceMenuConfigActivity;
import com.brabeno.app.activity.SystemMessageSetActivity;
import com.brabeno.app.activity.SystemParamsSetActivity;
import com.brabeno.app.activity.alarm.SetNotifyPeopleActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceRecognizeMainActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.GiftActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员列表界面
 * 
 * @ClassName: AdministratorMainActivity 
 *
 */
@SuppressWarnings({"deprecation","unchecked"})
public class AdministratorMainActivity extends NormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	// Tag passed to LogForYJP when the gift activity list response is logged.
	private String TAG = AdministratorMainActivity.class.getSimpleName();
	// Sent as the "module_code" extra to ServicePageTopImageConfigListActivity: APP_MODULE_CODE
	// from the app cover entries and HOME_MODULE_CODE from the home cover row, so that screen
	// knows which cover set to edit.
	public static final int APP_MODULE_CODE = 19;
	public static final int HOME_MODULE_CODE = 20;
	public static final int BIZCIR_USER_MODULE_CODE = 29;
	public static final int BIZCIR_BIZ_USER_MODULE_CODE = 30;
	// Menu rows, all hidden by initViews; fillDatas then shows each one whose permission flag is
	// true.
	RelativeLayout general_lay, ad_set_lay, authority_set_lay, 
			module_config_lay, visible_college_layout,platform_consumption_layout,platform_card_config_layout,
			organ_user_manage_lay,user_manage_lay,base_data_config_layout,
			home_cover_image_set_layout, home_platform_set_lay, app_platform_set_lay,rl_name,report_manage_lay;
	// Scrolled back to the top at the end of fillDatas, after sections have appeared or
	// disappeared.
	ScrollView scroll_view;
	// Shows the name looked up from the user's college id, set in fillDatas.
	TextView current_college_name_tv;
	// 顶部活动扫码按钮
	ImageView actScanButton;
	// Grids whose taps all reach onItemClick, which tells them apart by parent.getId().
	private WarpGridView serviceSuperviseGridView,merchant_grid;
	// Plain labels for the supervision grid; onItemClick switches on list position, so the order
	// built in getServiceSupervisionModels must stay in step with its cases 0 to 4.
	private List<String> serviceSupervisionModels;
	// Hidden when serviceSupervisionModels is empty, so the grid under it disappears too.
	RelativeLayout service_supervise_title_layout;//督导服务
	// Hidden when merChantModels is empty.
	RelativeLayout merchant_title_layout;//商户设置

	// Hidden when netRepairModels is empty.
	RelativeLayout net_repair_title_layout;//校园报修
	private WarpGridView netRepairGridView;
	// Repair labels; onItemClick maps positions 0 to 6 to screens in this list's order, so the
	// order and the switch must change together.
	private List<String> netRepairModels;
	
	// Merchant entries as maps with "icon", "name" and "type"; entries are skipped by permission,
	// so onItemClick dispatches on "type" rather than on position.
	private List<Map<String, Object>> merChantModels;
	// Base data and app platform entries in the same map shape; both are rebuilt by getDatas once
	// the permission flags are known.
	private List<Map<String, Object>> homeConfigData,appConfigData;
	private WarpGridView homeConfigGridView,appConfigGridView;
	// Repeats the college name above the merchant section.
	TextView current_college_name_tv_biz;
	/**是否显示广告页设置**/
	private boolean isGuangGaoYeSheZhi = true;
	/**是否显示权限设置**/
	private boolean isQuanXianSheZhi = true;
	/**是否显示友圈用户管理**/
	private boolean isYouQuanYongHuGuanLi = true;
	/**是否显示机构用户管理**/
	private boolean isOrganYongHuGuanLi = false;
	/**是否显示意见反馈管理**/
	private boolean isYiJianFanKuiGuanLi = true;
	/**是否显示举报管理**/
	private boolean isJuBaoGuanLi = true;
	/**是否显示模块定制**/
	private boolean isMoKuaiDingZhi = true;
	/**是否显示可见学校定制**/
	private boolean isKeJianXueXiaoDingZhi = true;
	/**是否显示活动扫码**/
	private boolean isActScan = true;
	// Both set on the background thread in onCreate from AppConstants.isAdmin rather than from a
	// permission check; the default true is overwritten before fillDatas reads it.
	private boolean platformConsumption = true;//平台消费
	private boolean diningRoomCardConfig= true;//餐厅卡配置
	/**是否显示朋友圈封面设置**/
	private boolean isYouQuanFengMianSheZhi = true;
	/**是否显示高校信息**/
	private boolean isGaoXiaoXinXi = true;
	/**是否显示参数配置**/
	private boolean isCanShuPeiZhi = true;
	/**是否显示积分设置**/
	private boolean isAccumulatePointsSetting = true;
	/**是否显示封面设置**/
	private boolean isFengMianSheZhi = true;
	/**是否显示学校信息**/
	private boolean isXueXiaoXinXi = true;
	/**是否显示机构管理**/
	private boolean isJiGouGuanLi = true;
	/**是否显示人员管理**/
	private boolean isRenYuanGuanLi = true;
	/**是否显示学校概况**/
	private boolean isXueXiaoGaiKuang = true;
	/**是否显示校园风光**/
	private boolean isXiaoYuanFengGuang = true;
	/**是否显示专业设置**/
	private boolean isZhuanYeSheZhi = true;
	/**是否显示师资力量**/
	private boolean isShiZiLiLiang = true;
	/**是否显示应用平台系统配置**/
	private boolean isYingyongPingTaiSystemConfig = true;
	/**是否显示报警人设置**/
	private boolean isAlarmNotifierSetting = true;
	/**是否显示区域建筑**/
	private boolean isAreaPremisesOperation = true;
	/**是否显示年级班级**/
	private boolean isGradeClassOperation = true;
	/**是否显示门禁管理**/
	private boolean isLockManage = true;
	/**是否显示督导服务**/
	private boolean isFuWuJianDu = true;
	/**是否显示校园报修**/
	private boolean isXiaoYuanBaoXiu = true;
	/**是否显示商圈封面设置**/
	private boolean isShangQuanFengMianSheZhi = true;
	/**是否显示商圈首页菜单**/
	private boolean isShangQuanShouYeCaiDan = true;
	/**是否显示商户认证**/
	private boolean isShangHuRenZheng = true;
	/**是否显示经营类型**/
	private boolean isJingYingLeiXing = true;
	/**是否显示商圈参数配置**/
	private boolean isShangQuanCanShuPeiZhi = true;
	/**是否显示商圈审批**/
	private boolean isShangQuanShenPi = true;
	/**是否显示派送员审核**/
	private boolean isDelivery = true;
	
	// Advice counts from getSuggestCount, shown as "unread/total" and passed to ReportListActivity
	// as extras "a" and "b"; they stay 0 until a successful response arrives.
	private  int unreadSuggest=0,allSuggest=0;
	// Report counts from getComplainCount, shown in tv_report_count.
	private  int unreadReport=0,allReport=0;

	// Sets up views and receivers on the main thread, starts the count requests, then leaves the
	// permission work to a background thread whose result is applied by handler.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_administrator_main);
		// Registered before any request is sent so a "readAdvice" or "readComplain" broadcast
		// during setup still triggers a recount; onDestroy removes it.
		registerReceiver();
		// initViews hides every section, so nothing permission-gated is visible before the flags
		// are computed.
		initViews();
		// Both count requests run asynchronously and can finish before or after the permission
		// thread; they only write counters and text, not visibility.
		getSuggestCount();
		getComplainCount();
		// stopProcess in the handler is the matching call once the screen has been filled.
		showProcess(false);
		// The thread only assigns boolean fields and touches no view; all view changes happen
		// after handler.sendEmptyMessage brings control back to the main thread.
		new Thread() {
			@Override
			public void run() {
				getPermissionsByUseridAndCollegeid();
				
				// Worked values: isAdmin 2 sets isOrganYongHuGuanLi, platformConsumption and
				// diningRoomCardConfig all true; isAdmin 1 sets only diningRoomCardConfig; isAdmin
				// 0 or any other value sets all three false.
				if(AppConstants.isAdmin==2){
					isOrganYongHuGuanLi = true;
				}else{
					isOrganYongHuGuanLi = false;
				}
				if(AppConstants.isAdmin==2){
					platformConsumption = true;
				}else{
					platformConsumption = false;
				}
				if(AppConstants.isAdmin==1||AppConstants.isAdmin==2){
					diningRoomCardConfig = true;
				}else{
					diningRoomCardConfig = false;
				}
				// Message 0 is the only code handler handles; it triggers getDatas, fillDatas and
				// stopProcess in that order.
				handler.sendEmptyMessage(0);
			}
		}.start();
		
	}


	/**
	 * 获取用户所属学校权限
	 */
	private void getPermissionsByUseridAndCollegeid() {
		// Each flag takes judgePermission's answer for one ResourceId and replaces its field
		// default of true; getDatas and fillDatas read these values afterwards.
		this.isGuangGaoYeSheZhi = judgePermission(ResourceId.SOCIAL_ADVERT_OPERATE);
		this.isQuanXianSheZhi = judgePermission(ResourceId.COMMON_PERMISSION_OPERATE);
		this.isYouQuanYongHuGuanLi = judgePermission(ResourceId.USER_OPERATE);
		this.isYiJianFanKuiGuanLi = judgePermission(ResourceId.COMMON_ADVICE_OPERATE);
		this.isJuBaoGuanLi = judgePermission(ResourceId.COMMON_REPORT_OPERATE);
		this.isMoKuaiDingZhi = judgePermission(ResourceId.COMMON_MODULE_CUSTOM_OPERATE);
		this.isKeJianXueXiaoDingZhi = judgePermission(ResourceId.COMMON_COLLEGE_CUSTOM_OPERATE);
		this.isActScan = judgePermission(ResourceId.COMMON_GIFT_OPERATE);
		this.isYouQuanFengMianSheZhi = judgePermission(ResourceId.SOCIAL_AD_OPERATE);
		this.isGaoXiaoXinXi = judgePermission(ResourceId.COLLEGE);
		this.isCanShuPeiZhi = judgePermission(ResourceId.SOCIAL_PARAM_OPERATE);
		// Not tied to any permission, so the points entry is always added to the base data grid
		// list.
		this.isAccumulatePointsSetting = true;
		this.isFengMianSheZhi = judgePermission(ResourceId.APPLICATION_AD_OPERATE);
		this.isXueXiaoXinXi = judgePermission(ResourceId.APPLICATION_COLLEGE_OPERATE);
		this.isJiGouGuanLi = judgePermission(ResourceId.APPLICATION_ORGANIZATION_OPERATE);
		this.isRenYuanGuanLi = judgePermission(ResourceId.APPLICATION_ORG_MEMBER_OPERATE);
		this.isXueXiaoGaiKuang = judgePermission(ResourceId.COLLEGE_DESCRIPTION_OPERATE);
		this.isXiaoYuanFengGuang = judgePermission(ResourceId.APPLICATION_CAMPUSVIEW_OPERATE);
		this.isZhuanYeSheZhi = judgePermission(ResourceId.APPLICATION_SPECIALTY_OPERATE);
		this.isShiZiLiLiang = judgePermission(ResourceId.APPLICATION_TEACHER_OPREATE);
		this.isYingyongPingTaiSystemConfig = judgePermission(ResourceId.APPLICATION_COLLEGE_CONFIG_OPREATE);
		this.isAlarmNotifierSetting = judgePermission(ResourceId.APPLICATION_COLLEGE_ALARM_USER_OPREATE);
		this.isAreaPremisesOperation = judgePermission(ResourceId.APPLICATION_AREA_PREMISES_OPREATE);
		
		// Grade, entrance, supervision and repair flags each gate one app grid entry or one whole
		// section.
		this.isGradeClassOperation = judgePermission(ResourceId.APPLICATION_GRADE_OPREATE);
		this.isLockManage = judgePermission(ResourceId.APPLICATION_ENTRANCE_OPREATE);
		
		this.isFuWuJianDu = judgePermission(ResourceId.FEEDBACK_SET_OPERATE);
		this.isXiaoYuanBaoXiu = judgePermission(ResourceId.REPAIR_SET_OPERATE);
		
		// The merchant section flags decide which of the seven merchant entries getMeChantModels
		// adds.
		this.isShangQuanFengMianSheZhi =  judgePermission(ResourceId.BUSINESS_AD_OPERATE);
		this.isShangQuanShouYeCaiDan =  judgePermission(ResourceId.BUSINESS_HOME_ICON_OPERATE);
		this.isShangHuRenZheng =  judgePermission(ResourceId.BUSINESS_BUSINESS_AUDIT_OPERATE);
		this.isJingYingLeiXing =  judgePermission(ResourceId.BUSINESS_INDUSTRY_OPERATE);
		this.isShangQuanCanShuPeiZhi =  judgePermission(ResourceId.BUSINESS_PARAM_OPERATE);
		// Merchant approval depends on isAdmin being 2, not on a resource permission; any other
		// level removes the type 5 entry.
		if(AppConstants.isAdmin==2){
			this.isShangQuanShenPi =  true;
		}else{
			this.isShangQuanShenPi =  false;
		}
		// Gates the type 6 merchant entry, whose cell also requests the count of pending delivery
		// applications.
		this.isDelivery =  judgePermission(ResourceId.BUSINESS_DELIVERER_AUDIT_OPERATE);
	}

	/**
	 * 初始化视图控件
	 */
	
	private void initViews() {
		// Each cast must match the widget type declared in activity_administrator_main, or
		// findViewById fails with a ClassCastException here.
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		general_lay = (RelativeLayout) findViewById(R.id.general_lay);
		ad_set_lay = (RelativeLayout) findViewById(R.id.ad_set_lay);
		authority_set_lay = (RelativeLayout) findViewById(R.id.authority_set_lay);
		organ_user_manage_lay =(RelativeLayout) findViewById(R.id.organ_user_manage_lay);
		user_manage_lay =(RelativeLayout) findViewById(R.id.user_manage_lay);
		rl_name =(RelativeLayout) findViewById(R.id.rl_name);
		report_manage_lay =(RelativeLayout) findViewById(R.id.report_manage_lay);
		module_config_lay = (RelativeLayout) findViewById(R.id.module_config_lay);
		visible_college_layout = (RelativeLayout) findViewById(R.id.visible_college_layout);
		this.platform_consumption_layout = (RelativeLayout) findViewById(R.id.platform_consumption_layout);
		this.platform_card_config_layout = (RelativeLayout) findViewById(R.id.platform_card_config_layout);
		this.home_platform_set_lay = (RelativeLayout) findViewById(R.id.home_platform_set_lay);
		this.home_cover_image_set_layout = (RelativeLayout) findViewById(R.id.home_cover_image_set_layout);
		this.base_data_config_layout = (RelativeLayout) findViewById(R.id.base_data_config_layout);
		this.app_platform_set_lay = (RelativeLayout) findViewById(R.id.app_platform_set_lay);//应用平台菜单显示
		this.current_college_name_tv = (TextView) findViewById(R.id.current_college_name_tv);
		this.service_supervise_title_layout= (RelativeLayout) findViewById(R.id.service_supervise_title_layout);
		this.net_repair_title_layout= (RelativeLayout) findViewById(R.id.net_repair_title_layout);
		this.merchant_title_layout= (RelativeLayout) findViewById(R.id.merchant_title_layout);
		this.current_college_name_tv_biz = (TextView) findViewById(R.id.current_college_name_tv_biz);
		this.homeConfigGridView = (WarpGridView) findViewById(R.id.base_data_config_grid);//基础数据配置显示
		this.appConfigGridView = (WarpGridView) findViewById(R.id.app_config_model_grid);//应用平台配置显示
		this.serviceSuperviseGridView = (WarpGridView) findViewById(R.id.service_supervise_grid);//督导服务管理
		this.netRepairGridView = (WarpGridView) findViewById(R.id.net_repair_grid);//校园报修
		this.merchant_grid = (WarpGridView) findViewById(R.id.merchant_grid);
		// All five grids share this activity as their item listener; onItemClick picks the branch
		// from the grid id.
		this.homeConfigGridView.setOnItemClickListener(AdministratorMainActivity.this);
		this.appConfigGridView.setOnItemClickListener(AdministratorMainActivity.this);
		this.serviceSuperviseGridView.setOnItemClickListener(AdministratorMainActivity.this);
		this.netRepairGridView.setOnItemClickListener(AdministratorMainActivity.this);
		this.merchant_grid.setOnItemClickListener(AdministratorMainActivity.this);
		// Row clicks reach onClick, which switches on the clicked view's id.
		organ_user_manage_lay.setOnClickListener(this);
		platform_consumption_layout.setOnClickListener(this);
		platform_card_config_layout.setOnClickListener(this);
		actScanButton = (ImageView) findViewById(R.id.act_admin_button);
		actScanButton.setOnClickListener(this);
		
		// Start with every section hidden; fillDatas is the only place here that turns them back
		// on.
		ad_set_lay.setVisibility(View.GONE);
		authority_set_lay.setVisibility(View.GONE);
		//用户管理
		user_manage_lay.setVisibility(View.GONE);
		organ_user_manage_lay.setVisibility(View.GONE);
		rl_name.setVisibility(View.GONE);
		//举报管理
		report_manage_lay.setVisibility(View.GONE);
		module_config_lay.setVisibility(View.GONE);
		visible_college_layout.setVisibility(View.GONE);
		platform_consumption_layout.setVisibility(View.GONE);
		platform_card_config_layout.setVisibility(View.GONE);
		general_lay.setVisibility(View.GONE);
		actScanButton.setVisibility(View.GONE);
		home_cover_image_set_layout.setVisibility(View.GONE);
		base_data_config_layout.setVisibility(View.GONE);
		home_platform_set_lay.setVisibility(View.GONE);
		app_platform_set_lay.setVisibility(View.GONE);
		service_supervise_title_layout.setVisibility(View.GONE);
		net_repair_title_layout.setVisibility(View.GONE);
		merchant_title_layout.setVisibility(View.GONE);
	}

	// Created as a field during activity construction on the main thread, so handleMessage runs on
	// the main thread and may touch views.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// getDatas must run before fillDatas, because fillDatas reads the list sizes
					// and hands the lists to adapters.
					getDatas();
					fillDatas(); 
					stopProcess();
					break;
			}
		}
	};
	
	
	// Builds all five grid lists from the current flag values; calling it before the permission
	// thread finishes would use the field defaults.
	private void getDatas(){
		homeConfigData = getBaseDataConfig();
		appConfigData = getAppDataConfig();
		serviceSupervisionModels = getServiceSupervisionModels();
		netRepairModels = getNetRepairModels();
		merChantModels = getMeChantModels();
	}
	
	
	// Applies every flag to its row, attaches adapters to grids that have entries, and fills in
	// the college names.
	private void fillDatas() {
		if (isGuangGaoYeSheZhi) {
			ad_set_lay.setVisibility(View.VISIBLE);
		} else {
			ad_set_lay.setVisibility(View.GONE);
		}
		if (isQuanXianSheZhi) {
			authority_set_lay.setVisibility(View.VISIBLE);
		} else {
			authority_set_lay.setVisibility(View.GONE);
		}
		if (isYouQuanYongHuGuanLi) {
			user_manage_lay.setVisibility(View.VISIBLE);
		} else {
			user_manage_lay.setVisibility(View.GONE);
		}
		if (isOrganYongHuGuanLi) {
			organ_user_manage_lay.setVisibility(View.VISIBLE);
		} else {
			organ_user_manage_lay.setVisibility(View.GONE);
		}
		if (isYiJianFanKuiGuanLi) {
			rl_name.setVisibility(View.VISIBLE);
		} else {
			rl_name.setVisibility(View.GONE);
		}

		if (isJuBaoGuanLi) {
			report_manage_lay.setVisibility(View.VISIBLE);
		} else {
			report_manage_lay.setVisibility(View.GONE);
		}
		if (isMoKuaiDingZhi) {
			module_config_lay.setVisibility(View.VISIBLE);
		} else {
			module_config_lay.setVisibility(View.GONE);
		}
		if (isKeJianXueXiaoDingZhi) {
			visible_college_layout.setVisibility(View.VISIBLE);
		} else {
			visible_college_layout.setVisibility(View.GONE);
		}
		if(platformConsumption){
			platform_consumption_layout.setVisibility(View.VISIBLE);
		}else{
			platform_consumption_layout.setVisibility(View.GONE);
		}
		
		if(diningRoomCardConfig){
			platform_card_config_layout.setVisibility(View.VISIBLE);
		}else{
			platform_card_config_layout.setVisibility(View.GONE);
		}
		
		
		// The general header shows when at least one listed flag is true; for example, with only
		// platformConsumption true the header is still shown.
		if (isQuanXianSheZhi	|| isYouQuanYongHuGuanLi || isYiJianFanKuiGuanLi|| isJuBaoGuanLi
				|| isMoKuaiDingZhi || isKeJianXueXiaoDingZhi || platformConsumption) {
			general_lay.setVisibility(View.VISIBLE);
		} else {
			general_lay.setVisibility(View.GONE);
		}
		if (isActScan) {
			actScanButton.setVisibility(View.VISIBLE);
		} else {
			actScanButton.setVisibility(View.GONE);
		}
		if (isYouQuanFengMianSheZhi) {
			home_cover_image_set_layout.setVisibility(View.VISIBLE);
		} else {
			home_cover_image_set_layout.setVisibility(View.GONE);
		}
		// The base grid section depends on only two flags, although its list always holds the
		// points entry; with both false the list has one item but the section stays hidden.
		if (isGaoXiaoXinXi || isCanShuPeiZhi) {
			base_data_config_layout.setVisibility(View.VISIBLE);
			homeConfigGridView.setAdapter(new GridAdapter(homeConfigData, homeConfigGridView));
		} else {
			base_data_config_layout.setVisibility(View.GONE);
		}
		// The home platform header covers the cover image row and the base data grid, so it shows
		// if any of their three flags is true.
		if (isYouQuanFengMianSheZhi || isGaoXiaoXinXi || isCanShuPeiZhi) {
			home_platform_set_lay.setVisibility(View.VISIBLE);
		} else {
			home_platform_set_lay.setVisibility(View.GONE);
		}
		
		// Looked up from the user's college id at fill time; the name is not updated if the
		// college changes while the screen is open.
		current_college_name_tv.setText(SelectCollegeActivity.getCollegeNameById(context,AppConstants.USERINFO.getCollegeId()));
		
		// getAppDataConfig always adds the face recognition entry, so this list has at least one
		// item and the app section is shown.
		if (appConfigData.size() == 0) {
			app_platform_set_lay.setVisibility(View.GONE);
		} else {
			app_platform_set_lay.setVisibility(View.VISIBLE);
			appConfigGridView.setAdapter(new GridAdapter(appConfigData, appConfigGridView));
		}

		// The list is either empty or has all five labels, depending only on isFuWuJianDu.
		if (serviceSupervisionModels.size() == 0) {
			service_supervise_title_layout.setVisibility(View.GONE);
		} else {
			service_supervise_title_layout.setVisibility(View.VISIBLE);
			serviceSuperviseGridView.setAdapter(new TextGridAdapter(serviceSupervisionModels));
		}
		
		// Either empty or seven labels, depending only on isXiaoYuanBaoXiu.
		if (netRepairModels.size() == 0) {
			net_repair_title_layout.setVisibility(View.GONE);
		} else {
			net_repair_title_layout.setVisibility(View.VISIBLE);
			netRepairGridView.setAdapter(new TextGridAdapter(netRepairModels));
		}
		
		//商圈部分
		current_college_name_tv_biz.setText(SelectCollegeActivity.getCollegeNameById(context,AppConstants.USERINFO.getCollegeId()));
		// Zero to seven merchant entries, one per true merchant flag; zero hides the whole
		// merchant section.
		if (merChantModels.size() == 0) {
			merchant_title_layout.setVisibility(View.GONE);
		} else {
			merchant_title_layout.setVisibility(View.VISIBLE);
			merchant_grid.setAdapter(new GridAdapter(merChantModels, merchant_grid));
		}
		
		// Returns to the top after sections are added, so the screen does not open partway down.
		scroll_view.smoothScrollTo(0, 0);
	}
	
	
	// Handles row and scan button clicks by view id; most branches recheck the flag even though a
	// hidden row cannot normally be tapped.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_admin_button:
			// 活动扫码
			getAvailableActList();
			
			break;
		case R.id.ad_set_lay:
			startActivity(new Intent(this, ADListActivity.class));
			break;
		case R.id.authority_set_lay:
			// With the permission granted, isAdmin 2 opens SuperAdminRoleMainActivity, isAdmin 1
			// or 0 opens CollegeAdminRoleMainActivity, and any other value opens nothing.
			if(isQuanXianSheZhi){
				if(AppConstants.isAdmin==2){
					startActivity(new Intent(this, SuperAdminRoleMainActivity.class));// 超级管理员
				}else if(AppConstants.isAdmin==1){
					startActivity(new Intent(this, CollegeAdminRoleMainActivity.class));// 学校管理员
				}else if(AppConstants.isAdmin == 0){
					startActivity(new Intent(this, CollegeAdminRoleMainActivity.class));// 非管理员
				}
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			
			break;
			
		case R.id.user_manage_lay://友圈用户管理
			if(isYouQuanYongHuGuanLi){
				startActivity(new Intent(this, TaiXueUserManagerActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			
			break;
			
		case R.id.organ_user_manage_lay://机构用户管理
			if(isOrganYongHuGuanLi){
				startActivity(new Intent(this, OrganUserListActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			
			break;
		
		case R.id.rl_name:
			if(isYiJianFanKuiGuanLi){
				// Hands the last fetched counts to the list screen; they are 0 if getSuggestCount
				// has not yet succeeded.
				startActivity(new Intent(this, ReportListActivity.class)
					.putExtra("a", unreadSuggest)
					.putExtra("b", allSuggest));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.report_manage_lay:
			if(isJuBaoGuanLi){
				startActivity(new Intent(this, ComplainMgrActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.module_config_lay:
			if(isMoKuaiDingZhi){
				startActivity(new Intent(context,ModuleConfig.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.visible_college_layout:
			if(isKeJianXueXiaoDingZhi){
				startActivity(new Intent(context,ConfigModuleVisibleActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.platform_consumption_layout:
			if(platformConsumption){
				startActivity(new Intent(context,PlatformConsumptionActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.platform_card_config_layout:
			if(diningRoomCardConfig){
				startActivity(new Intent(context,CardConfigListActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.home_cover_image_set_layout:
			if(isYouQuanFengMianSheZhi){
				// HOME_MODULE_CODE (20) tells the cover screen to edit the home covers rather than
				// the app covers.
				Intent homeintent = new Intent(this, ServicePageTopImageConfigListActivity.class);
				homeintent.putExtra("module_code",HOME_MODULE_CODE);
				startActivity(homeintent);
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		// Opens the app cover list without checking a flag; the app grid's type 0 entry opens the
		// same screen with the same code behind isFengMianSheZhi.
		case R.id.app_cover_image_set_layout:
			Intent intent = new Intent(this, ServicePageTopImageConfigListActivity.class);
			intent.putExtra("module_code",APP_MODULE_CODE);
			startActivity(intent);
			
			break;
		}

	}
	
	//活动扫码
	private void getAvailableActList() {
		// Sends a GET with tokenId and branches on the reply: code 200 with a non-empty "body"
		// array opens CaptureActivity with "from"="actScan" and the raw array as "json"; a missing
		// or empty body shows a dialog; any other code shows a toast with the code and message; a
		// parse error is only printed.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.server.example:8080/api/social/gift/activity/list", params, new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogForYJP.i(TAG,"gift get list--onSuccess: "+responseInfo.result);
					try {
						JSONObject object = new JSONObject(responseInfo.result);
						if(object.optInt("code")==200){
							if(object.has("body")){
								JSONArray body = object.getJSONArray("body");
								// The array is parsed into GiftActivity objects only to count
								// them; the activity receives the original JSON text, not these
								// objects.
								List<GiftActivity> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), GiftActivity.class);
								if(data != null && data.size() > 0){
									startActivity(new Intent(context,CaptureActivity.class).putExtra("from", "actScan").putExtra("json", body.toString()));
								}else{
									SimpleDialog(context, "提示", "当前无礼品扫码活动", null);
								}
							}else{
								SimpleDialog(context, "提示", "当前无礼品扫码活动", null);
							}
						}else{
							showCustomToast(object.optInt("code")+" ："+object.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					// Network or HTTP failures surface to the user with the library's error and
					// message text.
					showCustomToast("获取活动信息失败："+error+","+msg);
				}
			});
		
	}
	// Back button handler; closes this screen.
	@Override
	public void back(View v){
		this.finish();
	}
	
	// Each map stores a drawable id under "icon", a label under "name" and a "type" code 0 to 2
	// that onItemClick matches; entries are added only when their flag is true. Example:
	// isGaoXiaoXinXi false and isCanShuPeiZhi true give [type 1, type 2], so position 0 dispatches
	// type 1.
	private List<Map<String, Object>> getBaseDataConfig() {
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("icon", R.drawable.college_info_icon);
		map1.put("name", "高校信息");
		map1.put("type", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.canshupeizhi);
		map2.put("name", "参数配置");
		map2.put("type", 1);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.jfsz_icon);
		map3.put("name", "积分设置");
		map3.put("type", 2);
		List<Map<String, Object>> baseDataConfig = new ArrayList<Map<String, Object>>();
		if(isGaoXiaoXinXi){
			baseDataConfig.add(map1);
		}
		if(isCanShuPeiZhi){
			baseDataConfig.add(map2);
		}
		if(isAccumulatePointsSetting){
			baseDataConfig.add(map3);
		}
		
		return baseDataConfig;
	}
	
	
	// 应用平台配置
	private List<Map<String, Object>> getAppDataConfig() {
		// Defines fourteen entries with types 0 to 13, then adds them in a display order that
		// differs from type order: cover, college info, area, door, face, organization, people,
		// overview, scenery, major, grade, teacher, parameters, alarm. With every flag true,
		// position 2 is type 10, which is why onItemClick reads "type".
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("icon", R.drawable.fengmianshezhi);
		map1.put("name", "封面设置");
		map1.put("type", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.app_college_info);
		map2.put("name", "学校信息");
		map2.put("type", 1);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.organization_manage_icon);
		map3.put("name", "机构管理");
		map3.put("type", 2);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("icon", R.drawable.user_manage_icon);
		map4.put("name", "人员管理");
		map4.put("type", 3);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("icon", R.drawable.school_info_icon);
		map5.put("name", "学校概况");
		map5.put("type", 4);
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("icon", R.drawable.college_scene_admin_icon);
		map6.put("name", "校园风光");
		map6.put("type", 5);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("icon", R.drawable.major_setting_admin_icon);
		map7.put("name", "专业设置");
		map7.put("type", 6);
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("icon", R.drawable.teacher_team_admin_icon);
		map8.put("name", "师资力量");
		map8.put("type", 7);
		
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put("icon", R.drawable.canshupeizhi);
		map9.put("name", "参数配置");
		map9.put("type", 8);
		
		Map<String, Object> map10 = new HashMap<String, Object>();
		map10.put("icon", R.drawable.alarm_notifiter_setting_icon);
		map10.put("name", "报急人设置");
		map10.put("type", 9);
		
		Map<String, Object> map11 = new HashMap<String, Object>();
		map11.put("icon", R.drawable.area_premises);
		map11.put("name", "区域建筑");
		map11.put("type", 10);
		
		Map<String, Object> map12 = new HashMap<String, Object>();
		map12.put("icon", R.drawable.grade_class_icon);
		map12.put("name", "年级班级");
		map12.put("type", 11);
		
		Map<String, Object> map13 = new HashMap<String, Object>();
		map13.put("icon", R.drawable.door_set_icon);
		map13.put("name", "门禁设置");
		map13.put("type", 12);
		
		Map<String, Object> map14 = new HashMap<String, Object>();
		map14.put("icon", R.drawable.face_recognize_admin_icon);
		map14.put("name", "人脸识别");
		map14.put("type", 13);
		
		List<Map<String, Object>> appPlatformDataConfig = new ArrayList<Map<String, Object>>();
		if(isFengMianSheZhi){
			appPlatformDataConfig.add(map1);
		}
		if(isXueXiaoXinXi){
			appPlatformDataConfig.add(map2);
		}
		if(isAreaPremisesOperation){
			appPlatformDataConfig.add(map11);
		}
		if(isLockManage){
			appPlatformDataConfig.add(map13);
		}
		
		// Added with no flag check, so the face recognition entry is present for every user who
		// reaches this screen.
		appPlatformDataConfig.add(map14);
		
		if(isJiGouGuanLi){
			appPlatformDataConfig.add(map3);
		}
		if(isRenYuanGuanLi){
			appPlatformDataConfig.add(map4);
		}
		if(isXueXiaoGaiKuang){
			appPlatformDataConfig.add(map5);
		}
		if(isXiaoYuanFengGuang){
			appPlatformDataConfig.add(map6);
		}
		if(isZhuanYeSheZhi){
			appPlatformDataConfig.add(map7);
		}
		if(isGradeClassOperation){
			appPlatformDataConfig.add(map12);
		}
		if(isShiZiLiLiang){
			appPlatformDataConfig.add(map8);
		}
		if(isYingyongPingTaiSystemConfig){
			appPlatformDataConfig.add(map9);
		}
		if(isAlarmNotifierSetting){
			appPlatformDataConfig.add(map10);
		}
		return appPlatformDataConfig;
	}
	
	//督导服务
	private List<String> getServiceSupervisionModels(){
		// Position in this list is the key onItemClick uses, so the five labels must stay in this
		// order.
		List<String> serviceSupervisionModels = new ArrayList<String>();
		if(isFuWuJianDu){
			serviceSupervisionModels.add("单位受理设置");
			serviceSupervisionModels.add("服务项目设置");
			serviceSupervisionModels.add("项目受理设置");
			serviceSupervisionModels.add("系统参数");
			serviceSupervisionModels.add("提醒管理");
		}
		
		return serviceSupervisionModels;
	}
	// 校园报修
	private List<String> getNetRepairModels(){
		// Seven labels whose positions 0 to 6 match the repair cases in onItemClick; reordering
		// them sends taps to the wrong screen.
		List<String> serviceSupervisionModels = new ArrayList<String>();
		if(isXiaoYuanBaoXiu){
			serviceSupervisionModels.add("承修小组");
			serviceSupervisionModels.add("维修项目");
			serviceSupervisionModels.add("维修区域配置");
			serviceSupervisionModels.add("维修材料");
			serviceSupervisionModels.add("维修工时");
			serviceSupervisionModels.add("维修工价");
			serviceSupervisionModels.add("系统配置");

		}
		
		return serviceSupervisionModels;
	}
	
	// 商户设置
	private List<Map<String, Object>> getMeChantModels() {
		// Merchant entries carry types 0 to 6; GridAdapter badges types 2 and 6 with counts, and
		// onItemClick dispatches on the same type numbers.
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("icon", R.drawable.fengmianshezhi);
		map1.put("name", "封面设置");
		map1.put("type", 0);
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.business_header);
		map2.put("name", "首页菜单");
		map2.put("type", 1);
		
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("icon", R.drawable.business_auth);
		map4.put("name", "商户认证");
		map4.put("type", 2);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("icon", R.drawable.business_type);
		map5.put("name", "经营类型");
		map5.put("type", 3);
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("icon", R.drawable.canshupeizhi);
		map6.put("name", "参数配置");
		map6.put("type", 4);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("icon", R.drawable.shenpiguanli_icon);
		map7.put("name", "审批管理");
		map7.put("type", 5);
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("icon", R.drawable.waimaishenhe_icon);
		map8.put("name", "派送员审核");
		map8.put("type", 6);
		
		List<Map<String, Object>> appPlatformDataConfig = new ArrayList<Map<String, Object>>();
		if(isShangQuanFengMianSheZhi){
			appPlatformDataConfig.add(map1);
		}
		if(isShangQuanShouYeCaiDan){
			appPlatformDataConfig.add(map2);
		}
		if(isShangHuRenZheng){
			appPlatformDataConfig.add(map4);
		}
		if(isJingYingLeiXing){
			appPlatformDataConfig.add(map5);
		}
		if(isShangQuanCanShuPeiZhi){
			appPlatformDataConfig.add(map6);
		}
		if(isShangQuanShenPi){
			appPlatformDataConfig.add(map7);
		}
		if(isDelivery){
			appPlatformDataConfig.add(map8);
		}
		return appPlatformDataConfig;
	}
	
	
	// Adapter for the label-only grids; its items are the strings themselves and item ids are
	// positions.
	class TextGridAdapter extends BaseAdapter{
		private List<String> datas;
		
		public TextGridAdapter(List<String> datas){
			this.datas = datas;
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given one and inflates a new one only when convertView is
			// null.
			if(convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.single_line_text_item_layout, null);
			TextView modelNameText = (TextView) convertView.findViewById(R.id.model_name_text);
			modelNameText.setText(datas.get(position).toString());
			return convertView;
		}
		
	}
	// Adapter for the icon grids; it keeps the grid it serves so getView can tell merchant cells
	// apart and add count badges.
	class GridAdapter extends BaseAdapter {
		private List<Map<String, Object>> datas;
		private WarpGridView warpGridView;
		public GridAdapter(List<Map<String, Object>> datas, WarpGridView warpGridView){
			this.datas = datas;
			this.warpGridView = warpGridView;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.app_grid_item_layout, null);
			ImageView app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
			TextView app_name = (TextView) convertView.findViewById(R.id.app_name);
			TextView count_tv = (TextView) convertView.findViewById(R.id.feedback_count);
			
			// The icon is stored as an Integer resource id inside an Object map, so it goes
			// through toString and Integer.valueOf before use.
			app_icon.setBackgroundResource(Integer.valueOf(datas.get(position).get("icon").toString()));
			app_name.setText(datas.get(position).get("name").toString());
			
			// Only in the merchant grid, type 2 cells fetch the unaudited merchant count and type
			// 6 cells fetch the pending delivery count; each request runs on every getView call
			// and fills the badge when it returns.
			if(warpGridView.getId() == R.id.merchant_grid && TextUtils.equals("2", datas.get(position).get("type").toString())){
				getunAuditCount(count_tv);
			}else if(warpGridView.getId() == R.id.merchant_grid && TextUtils.equals("6", datas.get(position).get("type").toString())){
				getManageDeliveryApplyCount(count_tv);
			}
			return convertView;
		}
	}
	
	// Routes grid taps by grid id; filtered map grids dispatch on the entry's "type", while label
	// grids dispatch on position.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String,Object> item;
		
		switch (parent.getId()) {
		case R.id.base_data_config_grid:
			// The map list may skip entries, so the tapped entry's type, not its position, selects
			// the screen.
			item = homeConfigData.get(position);
			switch (Integer.parseInt(item.get("type").toString())) {
			case 0:// 高校信息
				if(isGaoXiaoXinXi){
					Intent intent = new Intent(this, CollegeActivity.class);
					startActivity(intent);
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 1:// 参数配置
				if(isCanShuPeiZhi){
					Intent pcIntent = new Intent(this,ParamsConfigActivity.class);
					startActivity(pcIntent);
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				
				break;
			case 2:// 积分设置
				if(isAccumulatePointsSetting){
					Intent pcIntent = new Intent(this, ScoreSetListActivity.class);
					startActivity(pcIntent);
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				
				break;
			default:
				break;
			}
			break;

		case R.id.app_config_model_grid://应用平台部分菜单
			Map<String,Object> app_config_item = appConfigData.get(position);
			// Starts as the user's college; some cases below replace it with the parent college.
			String collegeId = AppConstants.USERINFO.getCollegeId();
			String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
			switch (Integer.parseInt(app_config_item.get("type").toString())) {
			case 0:
				if(isFengMianSheZhi){
					Intent appintent = new Intent(this, ServicePageTopImageConfigListActivity.class);
					appintent.putExtra("module_code",APP_MODULE_CODE);
					startActivity(appintent);
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				
				break;
			case 1:
				if(isXueXiaoXinXi){
					if(!TextUtils.isEmpty(collegeId)){
						College co = SelectCollegeActivity.getCollegeById(context, collegeId);
						// Example: a college with ifIndependent 1 and parentId P leads to
						// AddCollegeActivity receiving names [name of P], ids [P] and pos -1;
						// otherwise the user's own college id and name are sent.
						if(co!= null && co.getIfIndependent() == 1){//如果该学校是独立学校，则使用其父学校
							collegeId = co.getParentId();
							collegeName = SelectCollegeActivity.getCollegeNameById(context, co.getParentId());
						}
						Intent intent = new Intent(context, AddCollegeActivity.class);
						String[] collegeNames = new String[]{collegeName};
						String[] collegeIds = new String[]{collegeId};
						intent.putExtra("names", collegeNames);
						intent.putExtra("ids", collegeIds);
						intent.putExtra("pos", -1);
						startActivity(intent);
					}else{
						showCustomToast("您尚未设置学校");
					}
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				
				break;
			case 2:
				if(isJiGouGuanLi){
					// A null or empty college id blocks organization management with a toast;
					// otherwise the user's college id and name are passed unchanged.
					if (AppConstants.USERINFO.getCollegeId() == null
							|| "".equals(AppConstants.USERINFO.getCollegeId()))
							showCustomToast("您尚未设置学校");
					else {
						Intent intentorg = new Intent(context, SelectOrgMgrActivity.class);
						intentorg.putExtra("collegeId", collegeId);
						intentorg.putExtra("collegeName", collegeName);
						startActivity(intentorg);
					}
				}else{
					
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				
				break;
			case 3:
				if(isRenYuanGuanLi){
					// Same college check as organization management, then the people menu receives
					// the same two extras.
					if (AppConstants.USERINFO.getCollegeId() == null
							|| "".equals(AppConstants.USERINFO.getCollegeId()))
							showCustomToast("您尚未设置学校");
					else {
						Intent intentp = new Intent(context, PeopleMgrMenuActivity.class);
						intentp.putExtra("collegeId", collegeId);
						intentp.putExtra("collegeName", collegeName);
						startActivity(intentp);
					}
				}else{
					
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				
				break;
			case 4:
				// 学校概况
				if(!TextUtils.isEmpty(collegeId)){
					// This case checks no permission flag and relies on the entry being listed
					// only when isXueXiaoGaiKuang is true. The college is reloaded after any
					// switch to the parent, and a missing college or text becomes an empty
					// "content" extra.
					College co = SelectCollegeActivity.getCollegeById(context, collegeId);
					if(co!= null&&co.getIfIndependent() == 1){//如果该学校是独立学校，则使用其父学校
						collegeId = co.getParentId();
						co = SelectCollegeActivity.getCollegeById(context, collegeId);
					}else{
						co = SelectCollegeActivity.getCollegeById(context, collegeId);
					}
					// Request code 9222 ties this launch to the branch in onActivityResult that
					// stores the edited text; "limit" 5000 is handed to the input screen.
					startActivityForResult(new Intent(context,CollegeContentInputActivity.class)
					.putExtra("title", "添加学校概况介绍")
					.putExtra("content", co==null||co.getLsyg()==null?"":co.getLsyg())
					.putExtra("collegeId", collegeId)
					.putExtra("limit", 5000), 9222);
				}else{
					showCustomToast("您尚未设置学校");
				}
				
				break;
			case 5:
				// 校园风光
				if(this.checkUserState()){
					Intent intent = new Intent(this, AddSchoolSceneIntroduceActivity.class);
					intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
					startActivity(intent);
				}else{
					startActivity(new Intent(context, LoginActivity.class));
				}
				
				break;
			case 6:
				// 专业设置
				if(this.checkUserState()){
					// An empty college id shows a toast; an independent college is swapped for its
					// parent before the major screen opens.
					if(!TextUtils.isEmpty(collegeId)){
						College co = SelectCollegeActivity.getCollegeById(context, collegeId);
						if(co!= null&&co.getIfIndependent() == 1){//如果该学校是独立学校，则使用其父学校
							collegeId = co.getParentId();
						}
						Intent intent = new Intent(this, FacultyMajorSettingActivity.class);
						intent.putExtra("collegeId", collegeId);
						startActivity(intent);
					}else{
						showCustomToast("您尚未设置学校");
					}
				}else{
					startActivity(new Intent(context, LoginActivity.class));
				}
				
				break;
			case 7:
				// 师资力量
				if(this.checkUserState()){
					// The same parent substitution is applied before opening the teacher screen.
					if(!TextUtils.isEmpty(collegeId)){
						College co = SelectCollegeActivity.getCollegeById(context, collegeId);
						if(co!= null&&co.getIfIndependent() == 1){//如果该学校是独立学校，则使用其父学校
							collegeId = co.getParentId();
						}
						Intent intent = new Intent(context, TeachsActivity.class);
						intent.putExtra("collegeId", collegeId);
						startActivity(intent);
					}else{
						showCustomToast("您尚未设置学校");
					}
				}else{
					startActivity(new Intent(context, LoginActivity.class));
				}
				
				break;
			case 8:
				// 参数配置
				if(this.checkUserState()){
					// Uses the user's college id directly, without switching to a parent college.
					Intent ccintent = new Intent(context,CollegeParamsConfigActivity.class);
					ccintent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
					startActivity(ccintent);
				}else{
					startActivity(new Intent(context, LoginActivity.class));
				}
				
				break;
			case 9:
				// 报急人设置
				startActivity(new Intent(this, SetNotifyPeopleActivity.class).putExtra("collegeId", collegeId));
				break;
			case 10:
				// 区域建筑
				if(!TextUtils.isEmpty(collegeId)){
					startActivity(new Intent(this, ManageSchoolAreaActivity.class)
							.putExtra("collegeId", collegeId));
				}
				break;
			case 11:
				// 年级班级
				startActivity(new Intent(this,GradeClassConfigActivity.class));
				break;
			case 12:
				// 门禁管理
				startActivity(new Intent(this, DoorLockManage.class));
				break;
			case 13:
				// 人脸识别
				startActivity(new Intent(this, AdminFaceRecognizeMainActivity.class)
				.putExtra("collegeId", collegeId));
				break;
			default:
				break;
			}
			break;
		case R.id.service_supervise_grid: // 督导服务
			if(isFuWuJianDu){
				// Positions correspond to the label order in getServiceSupervisionModels.
				switch (position) {
					case 0://单位受理设置
						Intent receiveunitsetintent = new Intent(context, ReceiveUnitSetActivity3.class);
						// Passes the college name as the "title" extra.
						receiveunitsetintent.putExtra("title", SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId()));
						startActivity(receiveunitsetintent);
						break;
					case 1://服务项目设置
						Intent intent = new Intent(this, ServiceMenuConfigActivity.class);
						startActivity(intent);
						break;
					case 2://项目受理设置
						Intent intent3 = new Intent(this, FeedBackServiceAcceptSettingActivityCopy.class);
						startActivity(intent3);
						break;
					case 3://系统参数
						startActivity(new Intent(context, SystemParamsSetActivity.class));
						break;
					case 4:// 提醒管理
						startActivity(new Intent(context, SystemMessageSetActivity.class));
						break;
					default:
						break;
				}
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			
			break;
		case R.id.net_repair_grid: //校园报修
			if(isXiaoYuanBaoXiu){
				// Positions correspond to the label order in getNetRepairModels.
				switch (position) {
					case 0:
						startActivity(new Intent(context, SchoolRepairTeamActivity.class));
						break;
					case 1:
						startActivity(new Intent(context, ProjectCategoryActivity.class));
						break;
					case 2:
						startActivity(new Intent(context, NewSchoolRepairAreaSetActivity.class));
						break;
					case 3:
						Intent intent3  = new Intent(this, SchoolRepairMaterialAll.class); 
						startActivity(intent3);
						break;
					case 4:
						startActivity(new Intent(context, SchoolRepairTimeActivity.class));
						break;
					case 5:
						startActivity(new Intent(this, SchoolRepairPriceActivity.class));
						break;
					case 6:
						startActivity(new Intent(this, SchoolRepairSystemSettingActivity.class));
						break;
					default:
						break;
				}
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			
			break;
		case R.id.merchant_grid: //商户
			// Merchant cases recheck no flag; an entry is only in merChantModels when its flag was
			// true at build time.
			Map<String,Object> merchant_item = merChantModels.get(position);
			switch (Integer.parseInt(merchant_item.get("type").toString())) {
			case 0://封面设置
				Intent appintent = new Intent(this, BizCoverImageSettingActivity.class);
				startActivity(appintent);
				break;
			case 1://首页菜单
				startActivity(new Intent(context, BizCircleHomeMenuSetActivity.class));
				break;
			case 2://商户认证
				// Hides the tapped cell's pending count badge before opening the audit screen; the
				// next getView can show it again if the count is still above zero.
				view.findViewById(R.id.feedback_count).setVisibility(View.GONE);
				Intent intent2 = new Intent(this, BusinessAuthenticationActivity.class);
				startActivity(intent2);
				break;
			case 3://经营类型
				Intent intent3  = new Intent(this,MyBusinessActivity.class); 
				startActivity(intent3);
				break;
			case 4://参数配置
				startActivity(new Intent(context, BusinessParmasActivity.class));
				break;
			case 5://商家审批管理
				startActivity(new Intent(context,BusinessShenPiSelectCollegeActivity.class));
				break;
			case 6://派送员审核
				// Same badge hiding for pending delivery applications.
				view.findViewById(R.id.feedback_count).setVisibility(View.GONE);
				startActivity(new Intent(context,ApplyDeliveryMgrActivity.class));
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	
	
	// GETs the advice counts with userId and tokenId; on code 200 with a body, unReplyCount and
	// totalCount replace the counters and tv_name shows "unread/total", for example 3 and 10 give
	// "3/10". A missing key keeps the previous value, and failures are ignored.
	private void getSuggestCount(){
		String mySendNoteUrl = "http://social.server.example:8080/api/social/user/advices/admin/getAdviceCount";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
			
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					// The callback is typed Object, so the result is turned into a String before
					// JSON parsing.
					String result = responseInfo.result.toString();
					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200 && object.has("body")) {
						JSONObject body=object.getJSONObject("body");
						if(body!=null&&body.has("unReplyCount"))
							unreadSuggest=body.getInt("unReplyCount");
						if(body!=null&&body.has("totalCount"))
							allSuggest=body.getInt("totalCount");
						setTextMsg(R.id.tv_name, unreadSuggest+"/"+allSuggest);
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
	

	
	// Same flow as getSuggestCount but for reports: it fills unreadReport and allReport and writes
	// "unread/total" into tv_report_count.
	private void getComplainCount(){
		String mySendNoteUrl = "http://social.server.example:8080/api/social/user/reports/getReportCount";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
			
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					
					String result = responseInfo.result.toString();
					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200 && object.has("body")) {
						
						JSONObject body=object.getJSONObject("body");
						if(body!=null&&body.has("unReplyCount"))
							unreadReport=body.getInt("unReplyCount");
						if(body!=null&&body.has("totalCount"))
							allReport=body.getInt("totalCount");
						setTextMsg(R.id.tv_report_count, unreadReport+"/"+allReport);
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
	
	// Recounts after another screen broadcasts that an advice or a report was read; other actions
	// are ignored.
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("readAdvice".equals(action))
				getSuggestCount();
			else if("readComplain".equals(action))
				getComplainCount();
		}
	};

	// Listens for the two actions handled by receiver; the matching unregister is in onDestroy,
	// and a receiver left registered after the activity is destroyed is reported as leaked.
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();  
		filter.addAction("readAdvice");
		filter.addAction("readComplain");
		this.registerReceiver(receiver, filter);  
		
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Balances the registration made in onCreate.
		this.unregisterReceiver(receiver);  
	}



	//获取待审核商户数量
	private void getunAuditCount(final TextView textView) {
		// Fetches the number of merchants awaiting audit and writes it into the given badge; the
		// badge becomes visible only for a count above 0 and is not hidden here for 0.
		RequestParams params = HttpTools.getRequestParams();
		// Sends "1" in place of an empty token id.
		params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes each call fetch a fresh count instead of reusing a cached
		// reply.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://social.server.example:8080/api/admin/business/audit/getUnAuditCount", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if(object.getInt("code") == 200 && object.has("body")){
						// "body" holds a plain integer count here, not an object.
						int count = object.getInt("body");
						if(count > 0){
							textView.setText(""+count);
							textView.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				
			}
		});
	}

	/** 获取待审核配送员数量 */
	private void getManageDeliveryApplyCount(final TextView textView) {
		// Same as getunAuditCount but for delivery applications waiting to be handled; a count
		// above 0 shows in the given badge.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://social.server.example:8080/api/business/takeout/deliverymanApply/getNeedManageCount", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200 && object.has("body")) {
						int count = object.getInt("body");
						if (count > 0) {
							textView.setText("" + count);
							textView.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	// Handles the result of the college overview editor started with request code 9222.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 9222:
			// Only a RESULT_OK reply changes anything; the returned "content" replaces the lsyg
			// text on the college held by AppConstants.USERINFO.
			if(resultCode == RESULT_OK){
				String contentString = data.getStringExtra("content");
				String collegeId = data.getStringExtra("collegeId");
				AppConstants.USERINFO.getCollege().setLsyg(contentString);
			}
			break;
		}
	}

}
