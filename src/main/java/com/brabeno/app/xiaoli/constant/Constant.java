/*
 * Holds the app's fixed strings: HTTP endpoint addresses, broadcast action names and a few shared
 * settings, all as static members so any code can read them without an instance. Most addresses
 * join one of four bases (UNI_BASE_URL, UNI_TASK_URL, BaseKaKaTool, BaseUrlYSSH) with a relative
 * path, so moving a server means editing only its base. Each static final String here is built
 * only from literals and other such constants, so the compiler folds it into one literal and
 * copies it into every class that uses it; after changing a value, recompile all callers. The
 * non-final fields near the end are mutable process-wide state, not constants.
 */
package com.brabeno.app.xiaoli.constant;

/**
 * 全局常量
 */
public class Constant {

	// -----------------------微信----------------------------
	public static final String WX_APPID = "YOUR_WX_APPID";
	// -------------------------------------------------------

	// 缓存的目录路径
	public static final String IMAGE_CACHE_DIR = "images";
	/**
	 * Root for most endpoints here, both the api/v1 and the api/umi paths. It ends with a slash
	 * and the joins below add no separator, so each suffix is appended exactly as written:
	 * ACCOUNT_REG becomes this text followed by api/v1/user/register.
	 */
	public static final String UNI_BASE_URL = "http://203.0.113.10:80/";
	/**
	 * 跑腿任务服务器地址
	 */
	public static final String UNI_TASK_URL = "http://203.0.113.10:9501/";

	/**
	 * Second base, for card, community, transaction, coupon and message paths, which carry no
	 * api/v1 prefix. Changing UNI_BASE_URL does not move any constant built on this one.
	 */
	public static final String BaseKaKaTool = "http://test.cardservice.example:8082/";

	/**
	 * Base for the complaint and repair constants further down, whose paths start with complain/
	 * or maintain/.
	 */
	public static final String BaseUrlYSSH = "http://portal.cardservice.example/api/yssh/";

	/**
	 * Like every address built from a base, this is a constant expression, so its full text is
	 * fixed when compiled rather than when the class loads.
	 */
	public static final String MULTI_STYLE_ADV = UNI_BASE_URL
			+ "api/v1/notice/getMultiStyleAdv";

	public static final String GETVERSION = UNI_BASE_URL
			+ "api/v1/version/ver";
	/**
	 * The three password paths differ: getcode4findpassword, resetpassword and changepasswd. The
	 * constant names do not follow the path names, so match by value when changing them.
	 */
	public static final String ACCOUNT_FORGET_PSW_URL = UNI_BASE_URL
			+ "api/v1/user/getcode4findpassword";
	public static final String ACCOUNT_UPDATE_URL = UNI_BASE_URL
			+ "api/v1/user/update";
	public static final String ACCOUNT_HOME_FORGET_PSW_URL = UNI_BASE_URL
			+ "api/v1/user/resetpassword";
	public static final String ACCOUNT_RESET_PSW_URL = UNI_BASE_URL
			+ "api/v1/user/changepasswd";
	public static final String ACCOUNT_SMS_CHECKCODE_URL = UNI_BASE_URL
			+ "api/v1/user/checksmscheckcode";
	public static final String ACCOUNT_UPDATEMOBILE_URL = UNI_BASE_URL
			+ "api/v1/user/updatemobile";
	public static final String ACCOUNT_REG = UNI_BASE_URL
			+ "api/v1/user/register";
	/**
	 * Login has three separate paths here, loginbykkt, login4invitecode and login4color, all under
	 * api/v1/user.
	 */
	public static final String ACCOUNT_LOGIN = UNI_BASE_URL
			+ "api/v1/user/loginbykkt";

	public static final String ACCOUNT_CODE_LOGIN = UNI_BASE_URL
			+ "api/v1/user/login4invitecode";
	public static final String ACCOUNT_COLOR_LOGIN = UNI_BASE_URL
			+ "api/v1/user/login4color";

	/**
	 * Not an address: its value is its own name, so any comparison against it matches on that
	 * exact text.
	 */
	public static final String UPDATE_USER_INFO_MONEY = "UPDATE_USER_INFO_MONEY";
	/**
	 * These community lookups use BaseKaKaTool, while COMMUNITYALLLIST_URL, COMMUNITYLIST_URL and
	 * GET_SEARCH_SCHOOLE use UNI_BASE_URL, so a community/search path exists on both servers.
	 */
	public static final String GET_DISTRICT_COMMUNITY_LIST = BaseKaKaTool
			+ "community/getlist";
	public static final String GET_LOCAL_COMMINITY = BaseKaKaTool
			+ "community/getlocalcommunity";
	public static final String GET_Nearby_COMMINITY = BaseKaKaTool
			+ "community/getnearestcommunity";

	public static final String GET_SEARCH_COMMINITY = BaseKaKaTool
			+ "community/search";

	/**
	 * The blank line inside this expression has no effect; the + still joins the base with the
	 * literal below it.
	 */
	public static final String ACCOUNT_SENDSMSCODE = UNI_BASE_URL +

	"api/v1/user/getsmscheckcode";

	public static final String ACCOUNT_SMSVERFYCODE = UNI_BASE_URL +

	"api/v1/user/getsmsverifycode";
	public static final String COMMUNITYALLLIST_URL = UNI_BASE_URL +

	"api/v1/user/communityalllist";
	public static final String COMMUNITYLIST_URL = UNI_BASE_URL +

	"api/v1/user/communitylist";

	public static final String PAY_COUPONCNT = UNI_BASE_URL
			+ "/api/v1/user/couponcnt";
	/**
	 * Payment password paths setpwd, issetpwd, resetpwd and forgetpwd all sit under api/v1/account
	 * on UNI_BASE_URL.
	 */
	public static final String PAY_SETPWD = UNI_BASE_URL
			+ "api/v1/account/setpwd";
	public static final String PAY_SELACCOUNT = UNI_BASE_URL
			+ "/api/v1/account/selaccount";
	public static final String PAY_VERRIFYCODE = UNI_BASE_URL
			+ "api/v1/account/verifycode";

	public static final String PAY_ISSETPWD = UNI_BASE_URL
			+ "api/v1/account/issetpwd";
	public static final String PAY_RET_SETPWD = UNI_BASE_URL
			+ "api/v1/account/resetpwd";
	public static final String PAY_FORGETPWD = UNI_BASE_URL
			+ "api/v1/account/forgetpwd";

	public static final String PAY_ALI_PAY = UNI_BASE_URL
			+ "/api/v1/payment/alipay";
	public static final String PAY_DEFACCOUNT = UNI_BASE_URL
			+ "/api/v1/account/defcashaccount";
	public static final String PAY_BALANCE = UNI_BASE_URL
			+ "api/v1/account/balance";
	public static final String PAY_WITHDRAW = UNI_BASE_URL
			+ "api/v1/account/withdraw";
	public static final String PAY_TRAN_LIST = UNI_BASE_URL
			+ "api/v1/account/tranlist";
	public static final String PAY_TRAN_DETAIL = UNI_BASE_URL
			+ "api/v1/account/trandetail";
	public static final String PAY_WITHDRAWLIST = UNI_BASE_URL
			+ "api/v1/account/cashaccounts";
	public static final String PAY_ADDACCOUNT = UNI_BASE_URL
			+ "api/v1/account/addaccount";
	public static final String PAY_DELACCOUNT = UNI_BASE_URL
			+ "api/v1/account/delaccount";

	/**
	 * Holds the same text as P2P_TASK_RECHARGE, so both reach one endpoint, but each is a separate
	 * literal and editing one does not change the other.
	 */
	public static final String PAY_PAYMENT_WXPAY = UNI_BASE_URL
			+ "api/v1/payment/wxpay";

	/**
	 * School search uses api/v1/community/search on UNI_BASE_URL, not the community/search path of
	 * GET_SEARCH_COMMINITY on BaseKaKaTool.
	 */
	public static final String GET_SEARCH_SCHOOLE = UNI_BASE_URL
			+ "api/v1/community/search";
	public static final String UPDATE_SCHOOL = UNI_BASE_URL
			+ "api/v1/user/updateschool";

	/**
	 * Unlike the other account addresses, the avatar update is on BaseKaKaTool.
	 */
	public static final String ACCOUNT_UPDATE_ICON_URL = BaseKaKaTool
			+ "user/updateavatar";

	/**
	 * Apply and authorization paths. APPLY_HISTORY_LIST reads from the authorization group
	 * (getlist4topByToID), while APPLYFOR_HISTORY_LIST reads from the apply group.
	 */
	public static final String APPLY_REAPPLY = UNI_BASE_URL + "api/v1/apply/apply1";
	public static final String APPLY_APPLY1 = UNI_BASE_URL + "api/v1/apply/apply4mobile";
	public static final String AUTHORIZATION_IS_GRANTED = UNI_BASE_URL + "api/v1/authorization/isgranted";
	public static final String AUTHORIZATION_RE_AUTHORIZE = UNI_BASE_URL + "api/v1/authorization/authorize";
	public static final String AUTHORIZATION_LIST = UNI_BASE_URL + "api/v1/authorization/getlist4top";
	public static final String AUTHORIZATION_CANCEL = UNI_BASE_URL + "api/v1/authorization/unauthorize";
	public static final String AUTHORIZATION_AUTHORIZE = UNI_BASE_URL + "api/v1/authorization/authorize4mobile";
	public static final String AUTHORIZATION_HISTORY_LIST = UNI_BASE_URL + "api/v1/authorization/gethistorylist";
	public static final String APPLYFOR_HISTORY_LIST = UNI_BASE_URL + "api/v1/apply/gethistorylist";
	public static final String APPLY_APPROVE = UNI_BASE_URL + "api/v1/apply/approve";
	public static final String APPLY_HISTORY_LIST = UNI_BASE_URL + "api/v1/authorization/getlist4topByToID";
	public static final String GET_Authorization_COMMINITY = UNI_BASE_URL + "api/v1/authorization/listCommunityCard";
	// 首页天气
	public static final String ADWEATHER_URL = "http://api.36wu.com/Weather/GetWeatherByLocation";

	/**
	 * 咹团小助手点单接口常量******************
	 */

	/**
	 * 注册设备
	 */
	public static final String REGISTE_DEVICE_URL = UNI_BASE_URL + "api/umi/push/regtoken";

	/**
	 * 检查设备是否为注册设备
	 */
	public static final String CHECK_DEVICE_URL = UNI_BASE_URL + "api/umi/push/checktoken";

	/**
	 * 注销设备
	 */
	public static final String UNREGISTE_DEVICE_URL = UNI_BASE_URL
			+ "api/v1/user/logout";
	/**
	 * 开门
	 */
	public final static String DOOR_OPEN = UNI_BASE_URL + "api/v1/door/open";

	/**
	 * 获取公告、开门
	 */
	public final static String DOOR_GET_INFO = UNI_BASE_URL + "api/v1/door/get";
	/**
	 * 推荐卡
	 */
	public final static String CARD_RECOMMEND = UNI_BASE_URL +
			"api/v1/membercard/unirecommend";
	/**
	 * A path separate from CARD_RECOMMEND: recommendcard here, unirecommend there.
	 */
	public final static String CARD_RECOMMEND_URL = UNI_BASE_URL +
			"api/v1/membercard/recommendcard";

	/**
	 * Notice text and adverts share the api/v1/notice prefix with MULTI_STYLE_ADV.
	 */
	public final static String NOTICE_GETNOTICE = UNI_BASE_URL
			+ "api/v1/notice/getnotice";

	public final static String NOTICE_GETADV = UNI_BASE_URL
			+ "api/v1/notice/getadv";

	/**
	 * 学校列表
	 */
	public final static String SCHOOL_LIST_URL = UNI_BASE_URL
			+ "api/umi/school/getlist";

	/**
	 * 更多模块信息
	 */
	public final static String MODULE_MORE_URL = UNI_BASE_URL
			+ "api/v1/module/more";

	/**
	 * 卡分类
	 */
	public static final String MODULE_GET_URL = UNI_BASE_URL
			+ "api/v1/membercard/cardcategory";

	/**
	 * Deleting messages goes to BaseKaKaTool, while listing them through MESSAGE_CENTER_URL goes
	 * to UNI_BASE_URL.
	 */
	public static final String MESSAGE_CENTER_DEL = BaseKaKaTool
			+ "messagecenter/delmsg";

	public static final String MESSAGE_CENTER_URL = UNI_BASE_URL
			+ "api/v1/messagecenter/getlist";
	public static final String MESSAGE_CENTER_POINTS = BaseKaKaTool
			+ "pointstransaction/detailinfo4msgcenter";
	public static final String MESSAGE_CENTER_TRSINFOV3 = BaseKaKaTool
			+ "transaction/trsinfov3";

	/**
	 * 咹团新的消息接口
	 */
	public static final String MESSAGE_CENTER_MSG = UNI_BASE_URL
			+ "api/v1/messagecenter/getmsginfo";
	/**
	 * The per-type message paths share api/v1/messagecenter. Read state is handled by countunread,
	 * getunreadlist, setread and setallread.
	 */
	public static final String MESSAGE_CENTER_FEEDBACK = UNI_BASE_URL
			+ "api/v1/messagecenter/getfeedbackinfo";
	public static final String MESSAGE_CENTER_BOOK = UNI_BASE_URL
			+ "api/v1/messagecenter/getappointmentinfo";
	public static final String MESSAGE_CENTER_COUNTUNREAD = UNI_BASE_URL
			+ "api/v1/messagecenter/countunread";
	public static final String MESSAGE_CENTER_UNREADLIST = UNI_BASE_URL
			+ "api/v1/messagecenter/getunreadlist";
	public static final String MESSAGE_CENTER_SETREADLIST = UNI_BASE_URL
			+ "api/v1/messagecenter/setread";
	public static final String MESSAGE_CENTER_SETALLREADLIST = UNI_BASE_URL
			+ "api/v1/messagecenter/setallread";

	/**
	 * 获取未处理投诉列表
	 */
	public static final String COMPLAINT_HISTORY = BaseUrlYSSH
			+ "complain/listuncomments";
	/**
	 * 投诉评价
	 */
	public static final String COMPLAINT_COMMENT = BaseUrlYSSH
			+ "complain/comments";
	/**
	 * 投诉申请
	 */
	public static final String COMPLAINT_APPLY = BaseUrlYSSH
			+ "complain/apply";

	/**
	 * 获取报修未处理内容
	 */
	public static final String REPAIR_HISTORY = BaseUrlYSSH
			+ "maintain/listuncomments";
	/**
	 * 维修评价
	 */
	public static final String REPAIR_COMMENT = BaseUrlYSSH + "maintain/comments";
	/**
	 * 申请报修
	 */
	public static final String REPAIR_APPLY = BaseUrlYSSH + "maintain/apply";
	/**
	 * 报修类型
	 */
	public final static String REPAIR_SUBTYPE = BaseUrlYSSH + "maintain/subtypes";
	/**
	 * 报修所属部门
	 */
	public final static String REPAIR_GETUNIT = BaseUrlYSSH + "maintain/getunit";

	/*********************************微信点单********************************************/
	public static final String ORDER_LIST_URL = "http://api.cardservice.example/production/index.html?";
	/**
	 * ORDER_LIST_URL above is not built from a base and ends with a question mark, so query text
	 * is appended straight after it.
	 */
	public static final String BIZ_BY_INDUSTRY = UNI_BASE_URL
			+ "api/v1/membercard/getBizByIndustry";
	public static final String BUSINESS_NOT_CARD_DETAIL = UNI_BASE_URL
			+ "api/v1/membercard/getNewMemerberBonus";
	public static final String CARD_BIZ_URL = BaseKaKaTool + "bizstore/get4Open";
	/**
	 * Differs from ORDER_LIST_URL only in the case of one letter. Java treats them as two fields
	 * with different addresses, so pick by exact spelling.
	 */
	public static final String ORDER_lIST_URL = BaseKaKaTool
			+ "bizorder/getlist";
	public static final String ORDER_DETAIL_URL = BaseKaKaTool
			+ "bizorder/getinfo";
	public static final String ORDER_CANCEL_URL = BaseKaKaTool
			+ "bizorder/cancel";
	public static final String CARD_SALSE_PROMOTION_URL2 = BaseKaKaTool
			+ "bizmessage/getonlinecardmsg2";
	/*************************************************************************/

	/************************* 二维码 充值 消费 ************************************/
	// 获取二维码内容（KKT_ID）
	public static final String QR_UID_URL = BaseKaKaTool + "corp/qrcode";
	// 查询用户卡信息
	public static final String CARD_LIST_URL = UNI_BASE_URL
			+ "api/v1/membercard/cardlist";
	/**
	 * Card paths under membercard on BaseKaKaTool; CARD_LIST_URL and CARD_OFFLINE_INFO_URL use
	 * UNI_BASE_URL instead.
	 */
	public static final String QR_ADDCARD_URL = BaseKaKaTool
			+ "membercard/addonlinecard";
	public static final String QR_TEMPMEMBER_URL = BaseKaKaTool
			+ "membercard/gettempcardinfo";
	// 查询商户卡信息
	public static final String CARD_INFO_URL = BaseKaKaTool + "membercard/getcardinfo";
	// 获取积分
	public static final String CARD_INTEGRAL_URL = BaseKaKaTool +
			"pointstransaction/trslist";
	// 获取充值/消费信息
	public static final String QR_TRANSACTION_URL = BaseKaKaTool
			+ "transaction/trsinfobytnum";
	// 获取交易记录
	public static final String CONSUME_lIST_URL = BaseKaKaTool +
			"transaction/trslist";
	public static final String QR_TRANSFERCARD_URL = BaseKaKaTool
			+ "membercard/transfercard";
	/**
	 * Offline card info uses api/v1/membercard/get on UNI_BASE_URL, separate from the getcardinfo
	 * path of CARD_INFO_URL on BaseKaKaTool.
	 */
	public static final String CARD_OFFLINE_INFO_URL = UNI_BASE_URL
			+ "api/v1/membercard/get";
	/************************************************************************/

	// 检查消息是否更新
	public static final String CHECK_MSG_URL = BaseKaKaTool
			+ "bizmessage/checkmsg";

	// 检查消息是否更新
	public static final String CHECK_MSG_UPDATE_URL = BaseKaKaTool
			+ "bizmessage/checkmsgupdate";

	// 获取扫码二维码内容
	public static final String QR_CODE_MODE_INFO_URL = BaseKaKaTool
			+ "transaction/qrtrsrequest";
	// 检查是否是会员
	public static final String CHECK_IF_MEMBER_URL = BaseKaKaTool
			+ "bizstore/checkIfMember";

	// 获取商户信息
	public static final String QR_GETSHOPINFO_URL = BaseKaKaTool
			+ "membercard/getshopinfov3";

	// 确认交易
	public static final String QR_TRANSACTION_CONFIRM_URL = BaseKaKaTool
			+ "transaction/confirmtrsrequest";

	// 确认积分交易
	public static final String POINT_QR_CONFIRM_URL = BaseKaKaTool
			+ "pointstransaction/confirmtrsrequest";
	/**
	 * Points counterpart of QR_TRANSACTION_URL: the same trsinfobytnum path, but under
	 * pointstransaction instead of transaction.
	 */
	public static final String POINT_QR_TRANSFERCARDURL = BaseKaKaTool
			+ "pointstransaction/trsinfobytnum";

	// 删除消费记录
	public static final String CONSUME_DEL_URL = BaseKaKaTool
			+ "transaction/delete";

	// 移除线上卡
	public static final String CARD_REMOVE_ONLINE_URL = BaseKaKaTool
			+ "membercard/removeonlinecard";

	/**
	 * Vote and event paths on BaseKaKaTool, with no api prefix.
	 */
	public static final String VOTE_CHECKED_URL = BaseKaKaTool + "vote/checked";
	public static final String SENDEVENT_URL = BaseKaKaTool + "events/selected";

	// 收藏卡
	public static final String FAV_CARD_ADD_URL = BaseKaKaTool
			+ "favcard/addfav";
	public static final String FAV_CARD_REMOVE_URL = BaseKaKaTool
			+ "favcard/removefav";

	// 预约
	public static final String BOOK_ADD_URL = BaseKaKaTool
			+ "membercard/appointment";
	/**
	 * The booking and feedback lists both query by bid through getlistbybid, while adding either
	 * one goes through a membercard path.
	 */
	public static final String BOOK_LIST_URL = BaseKaKaTool
			+ "appointment/getlistbybid";

	// 意见反馈
	public static final String FEEDBACK_ADD_URL = BaseKaKaTool
			+ "membercard/feedback";
	public static final String FEEDBACK_LIST_URL = BaseKaKaTool
			+ "feedback/getlistbybid";

	// 添加评论
	public static final String COMMENT_ADD_URL = UNI_BASE_URL
			+ "api/v1/comment/add";

	// 搜索卡店
	public static final String CARD_STORE_SEARCH_URL = UNI_BASE_URL
			+ "api/v1/membercard/search";

	// 热门搜索
	public static final String CARD_STORE_TOPSEARCH_URL = UNI_BASE_URL
			+ "api/v1/membercard/topsearch";

	// CIC周边商家
	public static final String SEARCH_SURROUNDING_SHOP = BaseKaKaTool
			+ "community/searchbygis4open";

	// 搜索优惠券
	public static final String DISCOUNT_COUPON_NEW_INFO_URL = BaseKaKaTool
			+ "coupon/getcouponlistbysnid4open";

	// 获取优惠券
	public static final String DISCOUNT_GET_MY_LIST = UNI_BASE_URL
			+ "api/v1/coupon/getmylist";

	// 扫码拉取优惠券
	public static final String SCAN_PUSH_COUPON = BaseKaKaTool
			+ "coupon/push4scan";
	// 优惠券用作乘车票
	public static final String SCHOOL_TAKE_BUS = UNI_BASE_URL
			+ "api/v1/coupon/useasticket";

	// 第三方查询
	public static final String ThirdPartQuery = "http://203.0.113.20:8080/jymf.app/ThirdPartQuery";

	// 按商户获取我的优惠券
	public static final String MY_Coupon_listByBid = UNI_BASE_URL
			+ "api/v1/coupon/getMyCouponlistByBid";

	// 搜索附近商户
	public static final String SEARCH_BY_GIS = BaseKaKaTool
			+ "cic/biz/searchbygis4open";

	// 优惠券扫码
	public static final String SCANRESULT_COUPON = BaseKaKaTool
			+ "coupon/getinfo4scan";

	// 发放优惠券
	public static final String DISCOUNT_GIVE_MULTI_TO_FRIEND = BaseKaKaTool
			+ "coupon/givenmultitofriends";

	// 投票/点赞
	public static final String COMINGSOON_URL = UNI_BASE_URL
			+ "api/umi/comingsoon/like";

	/**
	 * Pairs with COMINGSOON_URL: both sit under api/umi/comingsoon, one at like and this one at
	 * getLikeCount.
	 */
	public static final String COMINGSOON_COUNT_URL = UNI_BASE_URL
			+ "api/umi/comingsoon/getLikeCount";

	/**
	 * 跑腿服务器常量
	 */
	public static final String P2P_TASK_LIST = UNI_TASK_URL + "task/list";
	/**
	 * Task paths joined to UNI_TASK_URL; see the note on that base for the three that are not.
	 */
	public static final String P2P_TASK_MYPUBLIST = UNI_TASK_URL + "task/mypublist";
	public static final String P2P_TASK_PUB_DETAIL = UNI_TASK_URL + "task/pubdetail";
	public static final String P2P_TASK_MYAPTLIST = UNI_TASK_URL + "task/myaptlist";
	public static final String P2P_TASK_APT_DETAIL = UNI_TASK_URL + "task/aptdetail";
	public static final String P2P_TASK_ROOM = UNI_TASK_URL + "task/tasksroom";
	public static final String P2P_TASK_PUBLISH = UNI_TASK_URL + "task/publish";
	public static final String P2P_TASK_RECHARGE = UNI_BASE_URL + "api/v1/payment/wxpay";
	public static final String P2P_TASK_ACCEPT = UNI_TASK_URL + "task/accept";
	public static final String P2P_TASK_ROOM_DETAIL = UNI_TASK_URL + "task/taskroomdetail";
	public static final String P2P_TASK_IMAGELOAD = UNI_BASE_URL + "api/v1/upload/imageupload";
	public static final String P2P_TASK_COMPLETE = UNI_TASK_URL + "task/complete";
	public static final String P2P_COMPLAIN = UNI_BASE_URL + "/task/complain";

	/**
	 * -------------快递接口-----------
	 */
	public static final String DELIVERY_LIST_URL = UNI_BASE_URL + "api/umi/delivery/noticelist";

	/**
	 * Both delivery lists sit under api/umi/delivery on UNI_BASE_URL.
	 */
	public static final String DELIVERY_NEARBY_LIST_URL = UNI_BASE_URL + "api/umi/delivery/aroundshoplist";

	/**
	 * Not final, so any class can reassign it at run time. Readers see the current value because
	 * it is not inlined. The relative path ends in a slash so a file name can be appended
	 * directly.
	 */
	public static String downloadDir = "app/download/";

	/**
	 * Process-wide flag that stays false until some code sets it. Because it is non-final, each
	 * read fetches the live value rather than a compiled copy.
	 */
	public static boolean EXPRESSDELIVERY = false;

	// -----------返回消息常量----------
	public static final String ACTION_OPENDOOR_CHANGE_COMMUNITY = "ACTION_OPENDOOR_CHANGE_COMMUNITY";
	/**
	 * Action strings whose value equals their name. A receiver must match the exact text.
	 */
	public static final String DEL_CARDSTORERESP = "DEL_CARDSTORERESP";
	public static final String ACTION_ADD_CARD = "ACTION_ADD_CARD";

	/**
	 * An int code, unlike the string actions around it. As a compile-time constant its value is
	 * copied into callers, so changing it needs a full recompile.
	 */
	public static final int ALL_DETAILS_BACK_ISREAD = 66;

	public static final String ACTION_LOCAL_REFRESH_HOME_CARD = "ACTION_LOCAL_REFRESH_HOME_CARD";

	/*************************推送常量 *******************************/
	/** 个人消息 */
	public static final String ACTION_C1 = "com.magicsoft.weitown.notice.ACTION_C1";
	/** 团体消息（即固定用户组消息） */
	public static final String ACTION_C2 = "com.magicsoft.weitown.notice.ACTION_C2";
	/** 动态消息（即非固定用户组消息） */
	public static final String ACTION_C3 = "com.magicsoft.weitown.notice.ACTION_C3";
	/** 私聊 */
	public static final String ACTION_C4 = "com.magicsoft.weitown.notice.ACTION_C4";
	/** 切换小区消息 */
	public static final String ACTION_C5 = "com.magicsoft.weitown.notice.ACTION_C5";
	/** 权限变更消息 */
	public static final String ACTION_C6 = "com.magicsoft.weitown.notice.ACTION_C6";
	/** 申请加入小区(审核消息) */
	public static final String ACTION_C7 = "com.magicsoft.weitown.notice.ACTION_C7";
	/** 版本更新 */
	public static final String ACTION_C8 = "com.magicsoft.weitown.notice.ACTION_C8";
	/** 检测账号是否在其他设备登陆上消息 */
	public static final String ACTION_C9 = "com.magicsoft.weitown.notice.ACTION_C9";
	/** 检测绑定卡消息 */
	public static final String ACTION_C10 = "com.magicsoft.weitown.notice.ACTION_C10";
	/** 返回检测设备token的消息 */
	public static final String ACTION_C11 = "com.magicsoft.weitown.notice.ACTION_C11";
	/** 清除主界面数据 */
	public static final String ACTION_C12 = "com.magicsoft.weitown.notice.ACTION_C12";

	/** 注册设备token的消息 */
	public static final String ACTION_C13 = "com.magicsoft.weitown.notice.ACTION_C13";

	/** 收到商家群发散播的动态消息 */
	public static final String ACTION_C14 = "com.magicsoft.weitown.notice.ACTION_C14";
	/** 注册设备token的消息 */
	public static final String ACTION_C15 = "com.magicsoft.weitown.notice.ACTION_C15";

	/** 收到商家群发散播的动态消息 */
	public static final String ACTION_C16 = "com.magicsoft.weitown.notice.ACTION_C16";
	/** 更新消费记录 */
	public static final String ACTION_C18 = "com.magicsoft.weitown.notice.ACTION_C18";
	/**
	 * Like the others, its value is the shared notice prefix plus its own suffix. ACTION_c20 below
	 * has a lower-case c in its name but C20 in its value, and matching uses the value.
	 */
	public static final String ACTION_C19 = "com.magicsoft.weitown.notice.ACTION_C19";
	/** 刷新进出记录 */
	public static final String ACTION_c20 = "com.magicsoft.weitown.notice.ACTION_C20";

	/** 注册消息推送*/
	public static final String ACTION_PUSHMESSAGE_REG = "com.magicsoft.weitown.notice.ACTION_PUSHMESSAGE_REG";
	/** 约管家 新物业提交点评信息 */
	public static final String ACTION_W90 = "com.magicsoft.weitown.notice.ACTION_W90";
	/** 约管家 新物业提交点评信息 自定义代金券物业消息信息 */
	public static final String ACTION_W91 = "com.magicsoft.weitown.notice.ACTION_W91";

	// --------------------------------

	public static int pushID = 0;
	/**
	 * Starts empty and is filled in at run time, like pushID above. Both are non-final shared
	 * fields, so code that reads them before assignment gets the empty string or zero.
	 */
	public static String app_versionName = "";

}
