/*
 * Shows a college's polls in three tabs (all, underway and finished). Each tab has its own
 * pull-to-refresh list, Vote list and adapter. Changing tab stores the choice in tag and calls
 * requestDatas, which picks an endpoint by tag and, on code 200, replaces that tab's list with the
 * parsed body. Pulling up calls getMore, which resends to the last endpoint with the last loaded
 * vote's id and appends the result. Tapping a vote opens the voting or detail screen, while the
 * menu and publish buttons require login and module permission before opening the create screen.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.adapter.VoteListAdapter;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.Vote;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票列表
 *
 */
public class VoteListActivity extends NormalActivity implements
		OnClickListener,IXListViewListener {
	/**
	 * Public and static, so it can be set from outside this instance; onResume reloads the current
	 * tab while it is true. It also marks a load-more request in flight: onLoadMore starts one
	 * only while it is false, and getMore's callbacks clear it.
	 */
	public static boolean isRefresh = false;
	/**
	 * Read from the launching intent and may be null, in which case requests send an empty
	 * collegeId.
	 */
	private String collegeId;
	private TabHost tabHost;
	private Button tv_tab_1, tv_tab_2,tv_tab_3;

	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private XSwipeMenuListView listView3;

	/**
	 * Index-matched to tags 1, 2 and 3. Each list is handed to its adapter in initViews and later
	 * changed in place, never reassigned.
	 */
	private List<Vote> votelist1 = new ArrayList<Vote>();
	private List<Vote> votelist2 = new ArrayList<Vote>();
	private List<Vote> votelist3 = new ArrayList<Vote>();

	private VoteListAdapter mAdapter1 = null;
	private VoteListAdapter mAdapter2 = null;
	private VoteListAdapter mAdapter3 = null;

	/**
	 * Shared by requestDatas, which sets it from tag, and getMore, which reuses whatever was set
	 * last.
	 */
	private String webApiUrl ="";
	/**
	 * Starts at 0, but initViews sets it to 1 before onCreate issues the first request.
	 */
	private int tag = 0; // 当前标签 1:全部 2:进行中 3:已结束
	/**
	 * Id of the last vote in the current tab. getMore sends it as the id parameter, where
	 * requestDatas sends an empty one.
	 */
	private String lastId = "";// 最后一条数据的id(加载更多用)
	private ImageButton  btn_topMenu;
	private Button btn_publish;
	private PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_list);
		// Clears a leftover true from an earlier instance, so onResume does not fire a second load
		// right after the first.
		isRefresh = false;
		collegeId = getIntent().getStringExtra("collegeId");
		initViews();
		// tag is 1 here because initViews assigned it, so the first load fills the all-votes tab.
		requestDatas(tag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset before reloading so that the next resume does not reload again.
		if (isRefresh) {
			isRefresh = false;
			requestDatas(tag);
		}
	}

	/**
	 * 初始化页面元素
	 */
	private void initViews() {

		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		// Each button only switches the TabHost by index 0 to 2; the change listener below does
		// the restyling and reloading.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		// One drawable is shared as the underline of whichever tab is selected.
		// setCompoundDrawables draws using the drawable's existing bounds, so they are set to its
		// minimum size first.
		final Drawable drawable = getResources().getDrawable(
				R.drawable.tab_base);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id instead of hosted by a
		// TabActivity.
		tabHost.setup();
		// The tag strings tab1 to tab3 are what onTabChanged compares against; each tab shows one
		// of the three list views.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.vote_listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.vote_listView2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
				.setContent(R.id.vote_listView3));
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				// The selected tab gets opaque white text and the underline. The other two get
				// white at 0x80 alpha, about half transparent.
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tag = 1;
				} else if(tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tag = 2;
				}else if(tabId.equals("tab3")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tag = 3;

				}
				// Every tab change triggers a fresh request, so returning to a tab reloads it
				// instead of only showing its earlier list.
				requestDatas(tag);

			}
		});

		// All three lists share this activity as refresh/load listener, which is why onRefresh and
		// onLoadMore consult tag to tell which tab was pulled.
		listView1 =(XSwipeMenuListView) findViewById(R.id.vote_listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		mAdapter1 = new VoteListAdapter(context, votelist1);
		listView1.setAdapter(mAdapter1);
		listView1.setXListViewListener(this);
		listView1.setOnItemClickListener(itemClickListener);

		listView2 = (XSwipeMenuListView) findViewById(R.id.vote_listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		mAdapter2 = new VoteListAdapter(context, votelist2);
		listView2.setAdapter(mAdapter2);
		listView2.setXListViewListener(this);
		listView2.setOnItemClickListener(itemClickListener);

		listView3 = (XSwipeMenuListView) findViewById(R.id.vote_listView3);
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		mAdapter3 = new VoteListAdapter(context, votelist3);
		listView3.setAdapter(mAdapter3);
		listView3.setXListViewListener(this);
		listView3.setOnItemClickListener(itemClickListener);

		btn_topMenu = (ImageButton) findViewById(R.id.vote_menu_btn);
		btn_topMenu.setOnClickListener(this);
		btn_publish = (Button) findViewById(R.id.send_btn);
		btn_publish.setOnClickListener(this);

		tabHost.setCurrentTab(0);
		// Set explicitly so tag matches the first tab even if setCurrentTab(0) does not call the
		// change listener.
		tag = 1;
		webApiUrl = "http://vote-api.example:8080/api/social/votes/findAll";


	}

	/**
	 * 显示标题下拉菜单
	 */
	@SuppressWarnings("deprecation")
	private void showTitleMenu() {
		final LayoutInflater mInflater = LayoutInflater.from(this);
		RelativeLayout rl = (RelativeLayout) this
				.findViewById(R.id.vote_list_main_layout);
		View menu_layout = mInflater.inflate(
				R.layout.school_news_title_popwindow, null);
		TextView myButton = (TextView) menu_layout
				.findViewById(R.id.news_my_btn);
		TextView publishButton = (TextView) menu_layout
				.findViewById(R.id.news_add_btn);

		// Focusable popup as wide as the screen. An empty BitmapDrawable background is set because
		// PopupWindow needs a background on older platform versions for outside touches to dismiss
		// it.
		mPopupWindow = new PopupWindow(menu_layout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(
				this.getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(rl);
		}
		// Both menu entries route to this activity's onClick, which dismisses mPopupWindow after
		// handling them.
		myButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
	}



	/**
	 * 请求网络获取信息列表
	 */
	private void requestDatas(final int tag) {

		// Every branch of both callbacks below calls stopProcess, so the progress indicator does
		// not stay up after a failure, a non-200 code or bad JSON.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// Cache expiry of zero for this request makes each reload go to the server instead of the
		// xUtils response cache.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are added only when logged in; anonymous requests are still sent
		// without them.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("collegeId",
				TextUtils.isEmpty(collegeId) ? "" : collegeId);

		// An empty id requests the first page; getMore sends the last loaded id instead.
		params.addQueryStringParameter("id","");

		// The tag parameter shadows the field, and the callbacks capture it. The response fills
		// the tab that was requested even if the user switches tabs before it arrives.
		if(tag==1) {
			webApiUrl = "http://vote-api.example:8080/api/social/votes/findAll";
		}else if(tag==2) {
			webApiUrl = "http://vote-api.example:8080/api/social/votes/findUnderway";
		}else if(tag==3) {
			webApiUrl = "http://vote-api.example:8080/api/social/votes/findFinished";
		}

		http.send(HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						{
							// The start of a refresh is not tracked per list, so all three are
							// told to stop.
							listView1.stopRefresh();
							listView2.stopRefresh();
							listView3.stopRefresh();
							isRefresh = false;
						}
						showCustomToast("获取数据失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get vote list:"+tag+" "+responseInfo.result);
						//停止刷新
						{
							listView1.stopRefresh();
							listView2.stopRefresh();
							listView3.stopRefresh();
							isRefresh = false;
						}

						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code"+obj.optInt("code"));
							// optInt returns 0 when code is absent, so a response without it falls
							// to the error toast branch.
							if (obj.optInt("code") == 200) {
								// getJSONArray throws JSONException if body is missing or not an
								// array; the catch below then hides the progress indicator without
								// a toast.
								JSONArray body = obj.getJSONArray("body");
								stopProcess();
								List<Vote> tmplist = JSONBuilder.getBuilder()
										.jsonToObjects(body.toString(), Vote.class);
								// A null or empty result leaves the tab's current items as they
								// were.
								if (tmplist == null || tmplist.size() == 0) {
								} else {
									Log.d("info", "get vote listsize:"+tmplist.size());

									// clear plus addAll keeps the same list object the adapter was
									// built with, and notifyDataSetChanged makes the view redraw
									// it.
									if (tag == 1) {
										votelist1.clear();
										votelist1.addAll(tmplist);
										mAdapter1.notifyDataSetChanged();
									} else if(tag == 2){
										votelist2.clear();
										votelist2.addAll(tmplist);
										mAdapter2.notifyDataSetChanged();
									} else if(tag == 3){
										votelist3.clear();
										votelist3.addAll(tmplist);
										mAdapter3.notifyDataSetChanged();
									}
								}
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}
				});
	}



	/**
	 * 获取更多数据
	 */
	private void getMore() {
		// Falls back to tab 1's list and adapter if tag is outside 1 to 3.
		List<Vote> votelist = new ArrayList<Vote>();
		VoteListAdapter mAdapter = mAdapter1;
		if(tag==1){
			votelist = votelist1;
			mAdapter = mAdapter1;
		}else if(tag==2){
			votelist = votelist2;
			mAdapter = mAdapter2;
		}else if(tag==3){
			votelist = votelist3;
			mAdapter = mAdapter3;
		}
		// Captured now so the callback appends to the tab that was active when loading started.
		final VoteListAdapter adapter = mAdapter;
		// With nothing loaded there is no last id to page from, so no request is made. isRefresh,
		// set by onLoadMore, is cleared so later pulls are accepted.
		if (votelist == null || votelist.size() <= 0) {
			if (isRefresh) {
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				listView3.stopLoadMore();
				isRefresh = false;
			}

			showCustomToast("没有更多数据了");
			return;
		}
		// If tab 2 holds three votes, the third one's id becomes lastId and is sent as the id
		// parameter.
		lastId = votelist.get(votelist.size() - 1).getId();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("collegeId",
				TextUtils.isEmpty(collegeId) ? "" : collegeId);
		params.addQueryStringParameter("id",lastId);
		// webApiUrl is whatever requestDatas last set, and the tab listener calls requestDatas on
		// every change, so it follows the current tab.
		http.send(HttpMethod.GET, webApiUrl, params,

				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						if (isRefresh) {
							listView1.stopLoadMore();
							listView2.stopLoadMore();
							listView3.stopLoadMore();
							isRefresh = false;
						}
						showCustomToast("获取数据失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "getMore vote list"+ responseInfo.result);
						// Clearing isRefresh here, and in onFailure, re-enables onLoadMore for the
						// next pull.
						if (isRefresh) {
							listView1.stopLoadMore();
							listView2.stopLoadMore();
							listView3.stopLoadMore();
							isRefresh = false;
						}
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code"+obj.optInt("code"));
							if (obj.optInt("code") == 200) {
								JSONArray body = obj.getJSONArray("body");
								List<Vote> morelist = JSONBuilder.getBuilder()
										.jsonToObjects(body.toString(), Vote.class);
								stopProcess();
								if (morelist == null || morelist.size() == 0) {
									showCustomToast("没有更多数据了");
								} else {
									Log.d("info", "get more listsize:"+morelist.size());
									// addItemLast receives the new page; notifyDataSetChanged then
									// redraws the list.
									adapter.addItemLast(morelist);
									adapter.notifyDataSetChanged();
								}
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}
				});
	}



	@Override
	public void onRefresh() {
		// Without a connection no request is made and every list's refresh header is stopped at
		// once.
		if (NetworkState.hasInternet(this)) {
			isRefresh = true;
			lastId = "";
			if(tag==1){
				// Only the pulled tab's header gets the time stamp, formatted as month-day
				// hours:minutes:seconds.
				listView1.setRefreshTime((new SimpleDateFormat("MM-dd HH:mm:ss")).format(new Date()));
			}else if(tag==2){
				listView2.setRefreshTime((new SimpleDateFormat("MM-dd HH:mm:ss")).format(new Date()));
			}
			else if(tag==3){
				listView3.setRefreshTime((new SimpleDateFormat("MM-dd HH:mm:ss")).format(new Date()));
			}
			requestDatas(tag);
		} else {
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
			listView3.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Ignores a pull while a load-more is still in flight, so the same page is not
			// requested twice.
			if (!isRefresh) {
				isRefresh = true;
				getMore();
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// The footers are stopped straight away in every case, before getMore's response arrives.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();

	}

	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// position is shifted down by one before indexing, so position 1 reads the first vote
			// of the current tab's list.
			Vote vote;
			if(tag==1){
				vote = votelist1.get(position - 1);
			}else if(tag==2){
				vote = votelist2.get(position - 1);
			}
			else{
				vote = votelist3.get(position - 1);
			}

			// A poll that is neither finished nor already voted on (both flags 0) opens the voting
			// screen. Any other combination opens the detail screen, marked as coming from the
			// list.
			if(vote.getIsFinished()==0&&vote.getIsVoted()==0){
				Intent intent = new Intent(context, VoteActionActivity.class);
				intent.putExtra("voteId",vote.getId());
				startActivity(intent);
			}else {
				Intent intent = new Intent(context, VoteDetailActivity.class);
				intent.putExtra("voteId", vote.getId());
				intent.putExtra("from", "list");
				startActivity(intent);
			}

		}
	};


	/**
	 * 头部tab点击监听
	 *
	 */
	public class MyOnClickListener implements OnClickListener {
		/**
		 * Tab index 0 to 2 passed straight to TabHost.setCurrentTab.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;

		}
		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	}

	@Override
	public void back(View v) {
		finish();
	}


	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
			case R.id.vote_menu_btn:

				showTitleMenu();
				break;
			case R.id.news_my_btn:
				if (!checkUserState()) {
					in = new Intent(context, LoginActivity.class);
					startActivity(in);
				} else {
					in = new Intent(context, VoteMyListActivity.class);
					startActivity(in);
				}
				// The two popup ids exist only in the layout inflated by showTitleMenu, which
				// assigns mPopupWindow before attaching these listeners.
				mPopupWindow.dismiss();
				break;
			case R.id.news_add_btn:
				if (!checkUserState()) {
					in = new Intent(context, LoginActivity.class);
					startActivity(in);
				} else {
					// Creating is allowed only when the returned enable value is non-null and
					// equals 1; otherwise the result is passed to a dialog instead.
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(13);

					if(postAuthResult.getEnable() != null && postAuthResult.getEnable().intValue()==1) {
						in = new Intent(context, CreateVoteActivity.class);
						startActivity(in);
					}else {
						PublishMenuActivity.showAuthResultDialog(context, postAuthResult);
					}
				}
				mPopupWindow.dismiss();
				break;
			// Same login and permission flow as the popup's add entry, but there is no popup to
			// dismiss.
			case R.id.send_btn:
				if (!checkUserState()) {
					in = new Intent(context, LoginActivity.class);
					startActivity(in);
				} else {
					PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(13);

					if(postAuthResult.getEnable() != null && postAuthResult.getEnable().intValue()==1) {
						in = new Intent(context, CreateVoteActivity.class);
						startActivity(in);
					}else {
						PublishMenuActivity.showAuthResultDialog(context, postAuthResult);
					}
				}
				break;
		}

	}

}
