/*
 * Shows the body-check tasks in progress for one college, one task at a time, with that task's
 * exam items in a list. onCreate reads the college id from the intent, starts the pay-status,
 * refresh-interval and notice requests, and checks permissions on a background thread; onResume
 * reloads the abnormal count and the task list. Loaded tasks sit in pList and the index currentPos
 * picks the one shown. showDetailInfo copies that task's items into physicalExamList, which the
 * adapter reads, and dealPageLay updates the pager. Pages change through the arrow buttons or
 * horizontal flings, and a countdown timer gates the refresh button.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyCheckMainActivity extends NormalActivity implements GestureDetector.OnGestureListener {
	
	/**
	 * Static, so the value is shared by every instance; each request in this class sends it as the
	 * collegeId parameter.
	 */
	public static String collegeId="";
	@Bind(R.id.personal_btn)
	TextView personalBtn;
	@Bind(R.id.unread_count_text)
	TextView unreadCountTv;
	@Bind(R.id.btn_refresh)
	TextView refreshBtn;

	/**
	 * Created in initViews; it turns raw touches passed in by onTouchEvent into the callbacks
	 * below, of which only onFling changes the page.
	 */
	private GestureDetector mGesture = null;
	@Bind(R.id.exam_name)
	TextView examName;
	@Bind(R.id.exam_start_and_end_time)
	TextView examStartAndEndTime;
	@Bind(R.id.tv_student_count)
	TextView tvStudentCount;

	@Bind(R.id.check_items_list)
	ListView checkItemsListView;

	private BodyCheckItemGridAdapter itemAdapter;

	/**
	 * All in-progress tasks from the last successful load; it is cleared and refilled on each
	 * code-200 reply and indexed by currentPos.
	 */
	private List<Physical> pList = new ArrayList<>();
	@Bind(R.id.rootlay)
	LinearLayout rootLay;
	@Bind(R.id.exam_content_lay)
	LinearLayout examContentLay;
	@Bind(R.id.data_empty_lay)
	LinearLayout dataEmptyLay;
	@Bind(R.id.left_btn)
	TextView leftBtn;
	@Bind(R.id.right_btn)
	TextView rightBtn;
	@Bind(R.id.pageText)
	TextView pageText;
	/**
	 * Index into pList of the task on screen; the paging code keeps it between 0 and totalCount-1,
	 * and a reload that returns fewer tasks clamps it.
	 */
	private int currentPos=0;
	private int totalCount = 0;
	/**
	 * Items of the task on screen; the adapter is given this same list object, so it is cleared
	 * and refilled in place rather than replaced.
	 */
	private List<PhysicalExam> physicalExamList=new ArrayList<>();

	/**
	 * Minimum horizontal travel, in pixels, for a fling to change page.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	@Bind(R.id.page_btn_lay)
	LinearLayout pageBtnLay;

	/**
	 * Seconds the refresh button stays disabled after each load; it is 30 until the server sends a
	 * value, and the timer is built from it times 1000 ms.
	 */
	private int refreshInterval = 30;//刷新时间
	/**
	 * Unread abnormal count from the last reply, shown on the title badge and copied into the
	 * popup menu when it opens.
	 */
	private int abnormalCount=0;
	/**
	 * False from the start of each load until the countdown finishes; the refresh button reloads
	 * only while it is true.
	 */
	private boolean canRefresh=false;

	private boolean isTiJianSheZhi=false;//体检设置
	private boolean isTiJianChaKan=false;//体检查看
	private boolean isTiJianXiaoHao=false;//体检销号

	/**
	 * Stays false until the pay check returns a true body, so item taps before then show payInfo
	 * instead of opening a page.
	 */
	private boolean isHavePayed = false;//是否缴费
	/**
	 * Message for item taps while unpaid; it is replaced by the server's message when the pay
	 * check answers with a non-200 code and a non-empty message.
	 */
	private String payInfo="查询缴费状态失败";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_check_main);
		collegeId="";
		collegeId = getIntent().getStringExtra("collegeId");//学校id
		// An empty or missing college id ends the activity before any view is bound or any request
		// is sent.
		if(TextUtils.isEmpty(collegeId)){
			showCustomToast("参数传递错误");
			finish();
		}else{
			checkIfPay();
			initViews();
			// initViews has already built a default 30-second timer; this request replaces it only
			// on a code-200 reply.
			getRefreshInterval();//获取页面刷新时间间隔
			// The permission checks run off the main thread and only set the three flags that the
			// management menu item reads.
			new Thread(){
				public void run() {
					getPermissionsByUseridAndCollegeid();
				}
			}.start();
			// The notice opens on start unless the user has chosen not to see it again (see
			// isShowNotice).
			if(isShowNotice(context)) {
				getNoticeContent();
			}
		}


	}

	/**
	 * Runs on first show and again each time the activity returns to the foreground, for example
	 * after the booking or number-plate pages, so the badge and booking states are refreshed each
	 * time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getAbNormalCount();
		getListData();
	}

	private TimeCount time;
	/**
	 * 初始化View
	 */
	private void initViews() {
		// Binding has to come before the adapter setup below, which uses checkItemsListView.
		ButterKnife.bind(this);
		// Countdown of refreshInterval seconds ticking every second, for example 30 * 1000 = 30000
		// ms; only getListData's outcomes start it.
		time = new TimeCount(refreshInterval * 1000, 1000);
		mGesture = new GestureDetector(context, this);
		itemAdapter = new BodyCheckItemGridAdapter(context, physicalExamList);
		checkItemsListView.setAdapter(itemAdapter);
		checkItemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A booked item opens the number-plate page with its id; an unbooked one opens the
				// booking page with the item and its project id; while unpaid, a tap only shows a
				// dialog.
				if(isHavePayed){
					PhysicalExam pe = (PhysicalExam) parent.getItemAtPosition(position);
					if (pe.isBook()) {//我的体检号
						startActivity(new Intent(context, MyNumberPlateActivity.class).putExtra("ItemId", pe.getId()));
					} else {//预订体检
						startActivity(new Intent(context, OrderBodyCheckActivity.class).putExtra("pe", pe).putExtra("physicalId",pe.getProjectId()));
					}
				}else{
					SimpleDialog(context, "提示", payInfo, null);
				}
			}
		});

	}

	/**
	 * 获取用户权限
	 */
	private void getPermissionsByUseridAndCollegeid() {
		isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
		isTiJianChaKan = judgePermission(ResourceId.PHYSICAL_VIEW_OPERATE);
		isTiJianXiaoHao = judgePermission(ResourceId.PHYSICAL_ELIMINATION_OPERATE);
	}

	private PopupWindow mPopupWindow;

	/**
	 * A new popup is built on each tap, with the badge taken from the abnormal count stored by the
	 * last getAbNormalCount reply.
	 */
	private void showTitleMenu() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		RelativeLayout titleView = (RelativeLayout) findViewById(R.id.rl_title);
		View titlePopupView = mInflater.inflate(R.layout.body_check_main_menu_popwindow, null);
		LinearLayout myButton = (LinearLayout) titlePopupView.findViewById(R.id.my_center_btn);
		TextView tvCount = (TextView) titlePopupView.findViewById(R.id.ab_count_text);
		LinearLayout noticeButton = (LinearLayout) titlePopupView.findViewById(R.id.notice_btn);
		LinearLayout mgrButton = (LinearLayout) titlePopupView.findViewById(R.id.mgr_center_btn);
		if (abnormalCount > 0) {
			tvCount.setText(abnormalCount + "");
			tvCount.setVisibility(View.VISIBLE);
		} else {
			tvCount.setVisibility(View.GONE);
		}
		// The popup is focusable and outside-touchable, and has a background set, so a touch
		// outside it dismisses it.
		mPopupWindow = new PopupWindow(titlePopupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}
		myButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//跳转到我的预约页面
				startActivity(new Intent(context, MyBodyCheckOrderActivity.class));
				mPopupWindow.dismiss();
			}
		});

		noticeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getNoticeContent();
				mPopupWindow.dismiss();
			}
		});

		mgrButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any one of the three permissions opens the management menu; all three flags stay
				// false until the background check has set them.
				if (isTiJianSheZhi || isTiJianChaKan || isTiJianXiaoHao) {
					startActivity(new Intent(context, BodyCheckMgrMenuActivity.class));
				} else {
					showCustomToast("对不起，您没有管理权限");
				}
				mPopupWindow.dismiss();
			}
		});

	}

	/**
	 * 获取体检刷新时间
	 */
	private void getRefreshInterval(){
		// A failed request is ignored, which leaves the current interval and timer in place.
		HttpUtils http= HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/physicalExam/getRefreshNum", params, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException e, String s) {

			}
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result= responseInfo.result.toString();
				try {
					JSONObject object=new JSONObject(result);
					if(object.optInt("code")== 200){
						// optInt yields 0 for a missing or non-numeric body, which builds a timer
						// of zero length.
						refreshInterval= object.optInt("body");
						time = new TimeCount(refreshInterval * 1000, 1000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取异常未读数量
	 */
	private void getAbNormalCount(){
		// Updates both the stored count and the title badge, hiding the badge for zero; the popup
		// reads the stored value whenever it opens.
		HttpUtils http= HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/physicalAbnormal/getAbnormalCountByUserId", params, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException e, String s) {

			}
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result= responseInfo.result.toString();
				try {
					JSONObject object=new JSONObject(result);
					if(object.optInt("code")== 200){
						abnormalCount= object.optInt("body");
						if (abnormalCount > 0) {
							unreadCountTv.setText(abnormalCount + "");
							unreadCountTv.setVisibility(View.VISIBLE);
						} else {
							unreadCountTv.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取公告版提示
	 */
	private void getNoticeContent(){
		// Called on start and from the popup's notice entry; the isFinishing check keeps the
		// dialog from opening on an activity that is closing.
		HttpUtils http= HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/physicalExamNotice/getNotice", params, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException e, String s) {

			}
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result= responseInfo.result.toString();
				try {
					JSONObject object=new JSONObject(result);
					if(object.optInt("code")== 200){
						// getJSONObject throws when body is missing or is not an object, and the
						// catch below only logs that.
						JSONObject body=object.getJSONObject("body");
						String content=body.optString("content");
						if(!isFinishing()){
							showNoticeDialog(BodyCheckMainActivity.this, content);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 判断是否缴费
	 */
	private void checkIfPay(){
		// Uses its own client, with a cache expiry of 0 and a 30000 ms timeout, instead of the
		// shared one. A non-200 code forces isHavePayed to false, and a JSON error leaves it
		// unchanged.
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.configTimeout(30000);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/physicalExam/checkIfPay", params,
				new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure leaves isHavePayed false and payInfo at its default
						// text.
						showCustomToast("查询缴费状态失败,稍后请重试");
					}
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object =new JSONObject(result);
							if(object.optInt("code") == 200) {
								isHavePayed = object.optBoolean("body");
							}else{
								isHavePayed = false;
								String msg = object.optString("message");
								if(!TextUtils.isEmpty(msg)){
									payInfo = msg;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 获取体检数据
	 */
	private void getListData(){
		// canRefresh drops to false first. Every outcome (a failure, any reply or no network)
		// restarts the countdown, and the countdown's onFinish sets canRefresh back to true.
		canRefresh=false;
		if(NetworkState.hasInternet(this)){
			// The progress indicator appears only when a request is actually sent, and each reply
			// path, including a JSON error, stops it.
			showProcess();
			HttpUtils http= HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/physicalExam/getInProcessExamTask", params, new RequestCallBack<Object>() {
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					time.start();
					showCustomToast("获取数据失败,稍后请重试");
				}
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result= responseInfo.result.toString();
					time.start();
					try {
						JSONObject object=new JSONObject(result);
						if(object.optInt("code")== 200){
							JSONArray body=object.getJSONArray("body");
							List<Physical> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Physical.class);
							stopProcess();
							// pList is cleared only on a code-200 reply; any other reply leaves
							// the previous tasks on screen.
							pList.clear();
							if(null!=list && list.size()>0){
								pList.addAll(list);
								totalCount=list.size();
								examContentLay.setVisibility(View.VISIBLE);
								dataEmptyLay.setVisibility(View.GONE);
								// Clamp for a shorter list: with currentPos 4 and 3 tasks
								// returned, currentPos becomes 2 and the last task is shown.
								if(currentPos>=totalCount){
									currentPos=totalCount-1;
								}
								showDetailInfo(pList.get(currentPos));
								dealPageLay();
							}else{
								// A null or empty list hides the task content and shows the empty
								// layout instead.
								examContentLay.setVisibility(View.GONE);
								dataEmptyLay.setVisibility(View.VISIBLE);
							}
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
			});
		}else{
			time.start();
			showCustomToast("网络未连接");
		}

	}

	/**
	 * 清单显示
	 * @param pe
	 */
	private void showDetailInfo(Physical pe) {
		// Fills the header from the task and copies its items into the adapter's list; a null or
		// empty item list leaves the list cleared before the redraw.
		examName.setText(pe.getProjectName());
		examStartAndEndTime.setText(pe.getStartDate()+" 至 "+pe.getEndDate());
		tvStudentCount.setText(pe.getAuthorityStudentCount() + "");
		List<PhysicalExam> pEList =  pe.getPhysicalExams();
		physicalExamList.clear();
		if (pEList != null && pEList.size() > 0) {
			physicalExamList.addAll(pEList);
		}
		itemAdapter.notifyDataSetChanged();
	}
	/**
	 * 多个体检时候的分页显示问题
	 */
	private void dealPageLay() {
		// Example: currentPos 0 of 3 shows "1/3" with the left arrow invisible and the right arrow
		// visible; currentPos 2 of 3 shows "3/3" with only the left arrow visible.
		pageText.setText((currentPos+1)+"/"+totalCount);
		// A single task hides the whole pager, so both arrows are hidden with it.
		if(totalCount == 1){
			pageBtnLay.setVisibility(View.GONE);
		}else{
			pageBtnLay.setVisibility(View.VISIBLE);
			if(currentPos == 0){
				leftBtn.setVisibility(View.INVISIBLE);
				rightBtn.setVisibility(View.VISIBLE);
			}else if (currentPos == totalCount-1){
				leftBtn.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.INVISIBLE);
			}else{
				leftBtn.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * 体检项目列表的给Adapter
	 */
	class BodyCheckItemGridAdapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		private Context context;
		private List<PhysicalExam> list;
		/**
		 * Keeps the caller's list object, so changes made to physicalExamList followed by
		 * notifyDataSetChanged show up without a new adapter.
		 */
		public BodyCheckItemGridAdapter(Context context, List<PhysicalExam> list)
		{
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list=list;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0; the click handler reads the item by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A row is inflated only when no recycled view is given, and its lookups are cached in
			// a ViewHolder stored as the tag; for a reused row, the holder created here is
			// replaced by the one from the tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.body_check_item_list_grid_item,
						parent, false);
				holder.itemStatus = (TextView) convertView.findViewById(R.id.item_status);
				holder.itemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
				holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
				holder.numPlate = (TextView) convertView.findViewById(R.id.num_plate);
				holder.orderDateTime = (TextView) convertView.findViewById(R.id.order_date_time);
				holder.countBefore = (TextView) convertView.findViewById(R.id.count_before);
				holder.averageCostTime = (TextView) convertView.findViewById(R.id.average_cost_time);
				holder.predictTime = (TextView) convertView.findViewById(R.id.predict_time);
				holder.checkPlace = (TextView) convertView.findViewById(R.id.check_place);
				holder.checkPlace1 = (TextView) convertView.findViewById(R.id.check_place1);
				holder.countShow = (TextView) convertView.findViewById(R.id.count_show);
				holder.canNot = (TextView) convertView.findViewById(R.id.can_not);
				holder.orderedLay = (LinearLayout) convertView.findViewById(R.id.have_ordered_lay);
				holder.notOrderedLay= (LinearLayout) convertView.findViewById(R.id.not_ordered_lay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PhysicalExam pe = list.get(position);
			holder.itemName.setText(pe.getExamName());
			holder.itemStatus.setTextColor(Color.parseColor("#ffffff"));
			// Booked items show the ordered section. mixStatus 2 means the exam is done and hides
			// the queue lines; otherwise the queue text depends on mixStatus 0, 1, 3 or 4, and any
			// other value sets no queue text.
			if(pe.isBook()){
				holder.orderedLay.setVisibility(View.VISIBLE);
				holder.notOrderedLay.setVisibility(View.GONE);
				if(pe.getMixStatus() == 2){//已体检
					holder.itemStatus.setText("已体检");
					holder.itemStatus.setBackgroundColor(Color.parseColor("#CACACA"));
					holder.averageCostTime.setVisibility(View.GONE);
					holder.predictTime.setVisibility(View.GONE);
					holder.countBefore.setVisibility(View.GONE);
				}else{//已预约
					holder.itemStatus.setText("已预约");
					holder.itemStatus.setBackgroundColor(Color.parseColor("#33d359"));
					holder.countBefore.setVisibility(View.VISIBLE);
					holder.averageCostTime.setVisibility(View.VISIBLE);
					holder.predictTime.setVisibility(View.VISIBLE);
					switch (pe.getMixStatus()){
						case 0://未开始
							holder.countBefore.setText("未开始");
							holder.countBefore.setBackgroundColor(Color.parseColor("#FC8C39"));
							holder.averageCostTime.setVisibility(View.GONE);
							holder.predictTime.setVisibility(View.GONE);
							break;
						case 1://正在进行
							// Status 1 shows how many people are ahead via getNumBeforeMine, on a
							// transparent background, and keeps the average-time and
							// predicted-time lines visible.
							holder.countBefore.setText(Html.fromHtml("<font color=#666666 >您前面有:</font>" + "<font color=#ff0000 > " + pe.getNumBeforeMine() + "</font>" + "<font color=#333333 > 位在等待</font>"));
							holder.countBefore.setBackgroundColor(Color.parseColor("#00ffffff"));
							break;
						case 3://已结束
							holder.countBefore.setText("已结束");
							holder.countBefore.setBackgroundColor(Color.parseColor("#B4B4B4"));
							break;
						case 4://已过号
							holder.countBefore.setText("已过号");
							holder.countBefore.setBackgroundColor(Color.parseColor("#9F9F9F"));
							break;
					}
					holder.averageCostTime.setText(Html.fromHtml("<font color=#666666 >人均用时:</font>" + "<font color=#333333 > "+ pe.getAverageTime()+"分钟</font>"));
					String arriveTime = "" ;
					if(!TextUtils.isEmpty(pe.getArrivedTime())){
						// Cuts the time at its last colon, so "09:30:00" becomes "09:30"; an empty
						// time hides the predicted-time line below.
						arriveTime = pe.getArrivedTime().substring(0,pe.getArrivedTime().lastIndexOf(":"));
					}else{
						arriveTime = pe.getArrivedTime();
					}
					if(!TextUtils.isEmpty(arriveTime)){
						holder.predictTime.setText(Html.fromHtml("<font color=#666666 >预计时间:</font>"+"<font color=#333333 > "+arriveTime+"</font>"));
					}else{
						holder.predictTime.setVisibility(View.GONE);
					}
				}
				holder.numPlate.setText(Html.fromHtml("<font color=#666666 >预约号:</font>"+"<font color=#36ad2d > "+pe.getNumPlate()+"</font>"));
				holder.orderDateTime.setText(Html.fromHtml("<font color=#666666 >预约时段:</font>"+"<font color=#333333 > "+pe.getMyOrderTime()+"</font>"));
				holder.checkPlace.setText(Html.fromHtml("<font color=#666666 >体检地点:</font>"+"<font color=#333333 > "+pe.getLocation()+"</font>"));
			}else{//未预约
				holder.itemStatus.setText("未预约");
				// An unbooked item gets a red status when it has project exams to choose from, and
				// a grey status with the can-not notice when it has none.
				List<ProjectExam> projectExams = pe.getProjectExams();
				if(projectExams != null && projectExams.size()>0){
					holder.itemStatus.setBackgroundColor(Color.parseColor("#ff0000"));
					holder.canNot.setVisibility(View.GONE);
				}else{
					holder.itemStatus.setBackgroundColor(Color.parseColor("#B4B4B4"));
					holder.canNot.setVisibility(View.VISIBLE);
				}
				holder.orderedLay.setVisibility(View.GONE);
				holder.notOrderedLay.setVisibility(View.VISIBLE);
				// The total after the slash is the authority student count of the task currently
				// on screen, the same for every row, not a per-item value.
				holder.countShow.setText(Html.fromHtml("<font color=#666666 >已预约/总名额:</font>"+
						"<font color=#333333 > (</font>"+
						"<font color=#CF7827 >"+pe.getAlreadyChoiceCount()+"</font>"+
						"<font color=#333333 > / "+pList.get(currentPos).getAuthorityStudentCount()+")</font>"));
				holder.checkPlace1.setText(Html.fromHtml("<font color=#666666 >体检地点:</font>"+"<font color=#333333 > "+pe.getLocation()+"</font>"));
			}

			// Icon numbers 0 to 3 pick a drawable; any other value falls back to the common-check
			// icon, the same one used for 1.
			switch (pe.getIconNum()) {
				case 0:
					holder.itemIcon.setBackgroundResource(R.drawable.add_group_member_button);
					break;
				case 1:
					holder.itemIcon.setBackgroundResource(R.drawable.common_check);
					break;
				case 2:
					holder.itemIcon.setBackgroundResource(R.drawable.check_blood);
					break;
				case 3:
					holder.itemIcon.setBackgroundResource(R.drawable.x_ray);
					break;
				default:
					holder.itemIcon.setBackgroundResource(R.drawable.common_check);
					break;
			}

			return convertView;
		}
		class ViewHolder
		{
			public TextView itemStatus;
			public ImageView itemIcon;
			public TextView itemName;
			public TextView numPlate;
			public TextView orderDateTime;
			public TextView countBefore;
			public TextView averageCostTime;
			public  TextView predictTime;
			public TextView checkPlace;
			public TextView checkPlace1;
			public TextView countShow;
			public LinearLayout orderedLay;
			public LinearLayout notOrderedLay;
			public TextView canNot;

		}}
	/**
	 * Greys the refresh button on each tick; when the countdown ends it turns the button blue and
	 * sets canRefresh.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			refreshBtn.setTextColor(Color.parseColor("#5599e5"));
			canRefresh = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			refreshBtn.setTextColor(Color.parseColor("#999999"));
		}
	}

	/**
	 * 显示体检公告弹窗
	 *
	 * @param activity
	 * @param content
	 * @return
	 */
	public Dialog showNoticeDialog(Activity activity,
									String content) {
		// The content scrolls inside its text view. The close button and the acknowledge text only
		// dismiss the dialog, while the no-tip text also stores the opt-out that isShowNotice
		// reads.
		final Dialog dialog = new Dialog(context,
				R.style.dialog);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.body_check_notice_layout, null);
		TextView contentText=(TextView) layout.findViewById(R.id.notice_text);
		contentText.setText(content);
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		ImageButton leftButton = (ImageButton) layout
				.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView knowText = (TextView) layout.findViewById(R.id.notice_know);
		TextView notice_no_tip=(TextView) layout.findViewById(R.id.notice_no_tip);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		knowText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		notice_no_tip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setNotShowNotice();
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout);
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// A factor of 1 sizes the dialog window to the full display height, and the next line does
		// the same for width.
		lp.height = (int) (display.getHeight() * 1); // 高度设置为屏幕的1
		lp.width = (int) (display.getWidth() * 1); // 宽度设置为屏幕的1
		dialogWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}
	/**
	 * Only a stored "false", in any letter case, hides the notice; a missing key reads as an empty
	 * string, so the notice is shown.
	 */
	private boolean isShowNotice(Context context){
		SharedPreferences preferences=context.getSharedPreferences("bodyCheckNotice", Context.MODE_PRIVATE);
		String isShowNotice=preferences.getString("isShowNotice", "");
		if(isShowNotice.equalsIgnoreCase("false")){
			return false;
		}else{
			return true;
		}
	}
	private void setNotShowNotice() {
		SharedPreferences settings = getSharedPreferences("bodyCheckNotice", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString("isShowNotice", "false");
		// commit writes synchronously, so the opt-out is already stored when the dialog dismisses.
		editor.commit();
	}

	/**
	 * Single handler for the four bound buttons, which dispatches on the view id.
	 */
	@OnClick({R.id.personal_btn, R.id.btn_refresh, R.id.left_btn, R.id.right_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.personal_btn:
				showTitleMenu();
				break;
			case R.id.btn_refresh://刷新
				// Refresh runs only once the countdown started by the previous load has finished.
				if(canRefresh){
					getListData();
				}else{
					showCustomToast("您点的太快了，请稍后再试喔：）");
				}

				break;
			case R.id.left_btn://上一个
				// Paging moves currentPos by one within 0 to totalCount-1, then redraws the task
				// and the pager; at either end a tap does nothing.
				if(currentPos>0){
					currentPos--;
					showDetailInfo(pList.get(currentPos));
					dealPageLay();
				}

				break;
			case R.id.right_btn://下一个
				if(currentPos<totalCount-1){
					currentPos++;
					showDetailInfo(pList.get(currentPos));
					dealPageLay();
				}
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches that reach the activity go to the gesture detector, and its result is
		// returned as whether the touch was handled.
		return mGesture.onTouchEvent(event);
	}
	/**
	 * Returning true from onDown lets the detector go on to report the rest of the gesture,
	 * including a fling.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	@Override
	public void onShowPress(MotionEvent e) {

	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}
	@Override
	public void onLongPress(MotionEvent e) {

	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		float startx = e1.getX();
		float endx = e2.getX();
		// A leftward fling (start x greater than end x by more than 120) shows the next task, and
		// a rightward one shows the previous task. For example, 400 to 250 travels 150 and pages
		// forward. Vertical motion and velocity are not used.
		if (startx > endx && (startx - endx) > SWIPE_MIN_DISTANCE) {
			//向左滑动
			if(currentPos<totalCount-1){
				currentPos++;
				showDetailInfo(pList.get(currentPos));
				dealPageLay();
			}
		} else if (startx < endx && (endx - startx) > SWIPE_MIN_DISTANCE) {
			//向右滑动
			if(currentPos>0){
				currentPos--;
				showDetailInfo(pList.get(currentPos));
				dealPageLay();
			}
		}
		return true;
	}
}
