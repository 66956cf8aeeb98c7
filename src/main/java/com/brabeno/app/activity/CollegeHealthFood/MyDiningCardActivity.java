/*
 * Shows a dining card holder's profile above two paged lists: consumption records and recharge
 * records, switched by a TabHost. onRefresh runs after setup, on each tab change, search submit
 * and date pick, and when a comment screen returns success. Pulling up a list calls onLoadMore
 * instead. Both paths lead to getCardList, which sends the filters, the page number and the
 * current tab, then fills the card header and replaces or appends the active tab's list. The
 * fields tab, currentPage, totalPage, isRefresh and isLoadMore carry state between a request and
 * its callback, which reads them when the response arrives.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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
import com.brabeno.app.activity.BusinessCircleClient.MyCommentListForDiningCardActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.PersonCardVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PersonConsumption;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的餐卡界面
 */
public class MyDiningCardActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;
	@Bind(com.brabeno.app.sxsfdx.R.id.tv_start_time2)
	TextView tv_start_time2;
	@Bind(com.brabeno.app.sxsfdx.R.id.tv_end_time2)
	TextView tv_end_time2;
	@Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;
	@Bind(com.brabeno.app.sxsfdx.R.id.photo_iv)
	ImageView photo_iv;
	@Bind(R.id.userName_tv)
	TextView userName_tv;
	@Bind(R.id.card_number_tv)
	TextView card_number_tv;
	@Bind(R.id.user_type_tv)
	TextView user_type_tv;
	@Bind(R.id.out_money_tv)
	TextView out_money_tv;
	@Bind(R.id.in_money_tv)
	TextView in_money_tv;
	@Bind(R.id.person_number_tv)
	TextView person_number_tv;
	@Bind(R.id.money_tv)
	TextView money_tv;
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	@Bind(R.id.listview2)
	XSwipeMenuListView listview2;

	private TabHost tabHost;
	private TextView tabButton1;
	private TextView tabButton2;
	/**
	 * Index of the selected tab: 0 for the consumption list, 1 for the recharge list. It is sent
	 * as the type query parameter, and it picks which list, list view and adapter a response
	 * updates.
	 */
	private int tab = 0;
	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * Backing data for adapter1 (tab 0) and adapter2 (tab 1). These lists are cleared and refilled
	 * in place, so the adapters keep pointing at the same objects.
	 */
	private List<PersonConsumption> list1 = new ArrayList<PersonConsumption>();
	private List<PersonConsumption> list2 = new ArrayList<PersonConsumption>();

	/**
	 * Paging state. onRefresh sets currentPage to 1, onLoadMore raises it, and a successful
	 * response overwrites it with the server's curPage. It is stepped back by one when a load-more
	 * returns no rows or fails. totalPage comes from the server and stops onLoadMore at the last
	 * page; before the first response it is 0.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;

	/**
	 * Record whether the pending request came from onRefresh or onLoadMore. The response handler
	 * uses them to choose between replacing and appending, and to know which pull animation to
	 * stop. Each handler path resets the flag it acted on.
	 */
	private boolean isRefresh = false;// 是否是刷新
	private boolean isLoadMore = false;// 是否是加载

    private MyCalendarDialog cDialog;

	/**
	 * The order of the setup calls matters. ButterKnife.bind must follow setContentView so the
	 * views exist. inflater must be set before initTab inflates the tab indicators. initViews must
	 * create both adapters before onRefresh's response calls notifyDataSetChanged on them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dining_card_layout);
		ButterKnife.bind(this);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initTab();
		initViews();
		onRefresh();
	}

	/**
	 * 公共标题部分
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);

		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我的餐卡");
		titleTxt.setTextColor(Color.WHITE);
		// The back button's click reaches onClick, which finishes the activity.
		leftButton.setOnClickListener(this);



		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}

	/**
	 * 初始化顶部菜单栏
	 */
	private void initTab() {
		// Both tab indicators are inflated from the same layout and differ only in label and
		// starting colors. The first starts with the selected colors and the second with the
		// unselected ones, which the change listener swaps later, so tab 0 is the initial
		// selection.
		RelativeLayout linearLayout1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		linearLayout1.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) linearLayout1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) linearLayout1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("消费记录");
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));
		

		RelativeLayout linearLayout2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		linearLayout2.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) linearLayout2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) linearLayout2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("充值记录");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// A TabHost found by id, rather than hosted by a TabActivity, needs setup before addTab.
		tabHost.setup();

		// Each tab's content is an existing view in the layout, linear1 or linear2. The tags tab1
		// and tab2 are the values the change listener compares.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(linearLayout1).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(linearLayout2).setContent(R.id.linear2));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Any tag other than tab1 counts as the second tab. tab is updated before
				// onRefresh, so the new request's type parameter and the list the response fills
				// both follow the new selection, starting again from page 1.
				if (tabId.equals("tab1")) {
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

				} else {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
				onRefresh();
			}
		});
	}

	/**
	 * 初始化界面数据
	 */
	private void initViews() {
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		// Both lists enable pull-to-refresh and pull-to-load and share this activity as their
		// listener. A pull on either list therefore runs onRefresh or onLoadMore for whichever tab
		// is current.
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter1();
		listview1.setAdapter(adapter1);

		listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(true);
		listview2.setXListViewListener(this);
		adapter2 = new MyAdapter2();
		listview2.setAdapter(adapter2);

		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action is handled: it hides the soft keyboard if it
                // is active and reloads page 1 with the typed text. Returning true consumes that
                // action; other actions return false and keep their default behaviour.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        // 重新加载列表
                        onRefresh();
                        result = true;
                        break;
                }
                return result;
            }

        });

		// Tapping either date field opens a calendar through onClick and pickDate.
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
	}

	MyAdapter1 adapter1;
	MyAdapter2 adapter2;

	@Override
	public void onClick(View v) {
		// The base activity's onClick runs first. Both date fields call pickDate with reset
		// enabled, so the dialog also offers clearing the date.
		super.onClick(v);
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
			case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
				pickDate(v.getId(),true);
				break;
			case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
				pickDate(v.getId(),true);
				break;
		default:
			break;
		}
	}

	/**
	 * 获取餐卡列表
	 * @param start 开始时间
	 * @param end 结束时间
	 * @param page 页码
	 * @param search 搜索内容
	 */
	private void getCardList(String start,String end,int page,String search){
		// The progress indicator shown here is stopped in both onSuccess and onFailure. userId and
		// tokenId are read from AppConstants.TOKENINFO, so a token must already be stored before
		// this call.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", page+"");
		// type carries the tab index, so the server receives 0 for the consumption tab and 1 for
		// the recharge tab.
		params.addQueryStringParameter("type", tab+"");
		// Dates and search text are added only when non-empty, so an empty field means no filter
		// on that value.
		if (!TextUtils.isEmpty(start)){
			params.addQueryStringParameter("startTime", start);
		}
		if (!TextUtils.isEmpty(end)){
			params.addQueryStringParameter("endTime", end);
		}
		if (!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/repast/onecard/getUserConsumption", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// A response is treated as data only when code is 200 and a body is present.
					// Anything else shows the server's message and goes through the failure
					// cleanup.
					if (obj.getInt("code") == 200 && obj.has("body")) {
						JSONObject jsonObject = obj.getJSONObject("body");
						// These paging values replace the local ones, so a later onLoadMore
						// compares the server's current page with its total page count.
						pageSize = jsonObject.getInt("pageSize");//每页显示条数
						totalPage = jsonObject.getInt("totalPage");//总页数
						currentPage = jsonObject.getInt("curPage");//当前页
						// The card header is refreshed by every successful response that carries
						// cardVo, whichever tab is active. The portrait loads only for a non-empty
						// URL, so an empty URL leaves the current image. A null total or balance
						// shows just its label with no amount.
						if(jsonObject.has("cardVo")){
						    PersonCardVo cardVo = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("cardVo"), PersonCardVo.class);
                            String url = cardVo.getSmallPortrait();
                            if(!TextUtils.isEmpty(url)) {
                                ImageLoader.getInstance().displayImage(url, photo_iv, App.getPortraitImageLoaderDisplayOpition());
                            }
                            userName_tv.setText("姓名:"+cardVo.getName());
                            card_number_tv.setText("餐卡编号:"+ cardVo.getCardNo());
                            user_type_tv.setText("人员类别:" + cardVo.getPersonType());
                            person_number_tv.setText("人员编号:" + cardVo.getPersonNo());
                            out_money_tv.setText( cardVo.getConsumptionTotal()==null ? "消费合计(元):" : "消费合计(元):" + cardVo.getConsumptionTotal() );
                            in_money_tv.setText(cardVo.getRechargeTotal() == null ? "充值合计(元):" : "充值合计(元):" + cardVo.getRechargeTotal());
                            money_tv.setText(cardVo.getBalance() == null ? "余额(元):" : "余额(元):" + cardVo.getBalance());
                        }
						List<PersonConsumption> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), PersonConsumption.class);
						// 如果刷新则清除所有的listview数据
						if(userList!=null&&userList.size()>0){
							// When rows arrive, a refresh replaces the tab's list and a load-more
							// appends to it. Each path stops its own animation and clears its
							// flag. For example, loading 10 rows for page 2 onto 10 existing rows
							// leaves 20.
							if (isRefresh) {
								if(tab == 0){
									list1.clear();
									list1.addAll(userList);
									listview1.stopRefresh();
									isRefresh = false;
								}else if(tab == 1){
									list2.clear();
									list2.addAll(userList);
									listview2.stopRefresh();
									isRefresh = false;
								}
							}
							if (isLoadMore) {
								if(tab == 0){
									list1.addAll(userList);
									listview1.stopLoadMore();
									isLoadMore = false;
								}else if(tab == 1){
									list2.addAll(userList);
									listview2.stopLoadMore();
									isLoadMore = false;
								}
							}
							if(tab == 0){
								adapter1.notifyDataSetChanged();
							} else if (tab == 1) {
								adapter2.notifyDataSetChanged();
							}
						}else{
							// When no rows arrive, a refresh empties the list. A load-more keeps
							// the existing rows and steps currentPage back from the server's
							// value, so requesting page 3 and getting 3 back leaves 2, and the
							// next pull asks for page 3 again.
							if(isRefresh){
								if(tab == 0){
									list1.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}else if(tab == 1){
									list2.clear();
									listview2.stopRefresh();
									isRefresh = false;
								}
							}
							if (isLoadMore) {
								if(tab == 0){
									currentPage--;
									listview1.stopLoadMore();
									isLoadMore = false;
								}else if(tab == 1){
									currentPage--;
									listview2.stopLoadMore();
									isLoadMore = false;
								}
							}
							if(tab == 0){
								adapter1.notifyDataSetChanged();
							} else if (tab == 1) {
								adapter2.notifyDataSetChanged();
							}
						}
					}else{

                        // For a non-200 code or a missing body, currentPage was not overwritten
                        // from the server. A load-more therefore steps back the increment that
                        // onLoadMore made, and a refresh empties the tab's list.
                        showCustomToast( obj.optString("message"));
						if(isRefresh){
							if(tab == 0){
								list1.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}else if(tab == 1){
								list2.clear();
								listview2.stopRefresh();
								isRefresh = false;
							}
						}
						if (isLoadMore) {
							if(tab == 0){
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}else if(tab == 1){
								currentPage--;
								listview2.stopLoadMore();
								isLoadMore = false;
							}
						}
						if(tab == 0){
							adapter1.notifyDataSetChanged();
						} else if (tab == 1) {
							adapter2.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or filling views goes through the same cleanup
					// before a generic error toast, so an active pull animation is stopped and the
					// flags are reset.
					if(isRefresh){
						if(tab == 0){
							list1.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}else if(tab == 1){
							list2.clear();
							listview2.stopRefresh();
							isRefresh = false;
						}
					}
					if (isLoadMore) {
						if(tab == 0){
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}else if(tab == 1){
							currentPage--;
							listview2.stopLoadMore();
							isLoadMore = false;
						}
					}
					if(tab == 0){
						adapter1.notifyDataSetChanged();
					} else if (tab == 1) {
						adapter2.notifyDataSetChanged();
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure repeats the cleanup. Here stopProcess runs after the list
				// update, whereas onSuccess calls it first.
				if(isRefresh){
					if(tab == 0){
						list1.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}else if(tab == 1){
						list2.clear();
						listview2.stopRefresh();
						isRefresh = false;
					}
				}
				if (isLoadMore) {
					if(tab == 0){
						currentPage--;
						listview1.stopLoadMore();
						isLoadMore = false;
					}else if(tab == 1){
						currentPage--;
						listview2.stopLoadMore();
						isLoadMore = false;
					}
				}
				if(tab == 0){
					adapter1.notifyDataSetChanged();
				} else if (tab == 1) {
					adapter2.notifyDataSetChanged();
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}

	/**
	 * Kept in a field so the dialog's own callbacks can dismiss it. Each pickDate call with reset
	 * enabled replaces it.
	 */
	private MyCalendarDialog canlendarDialog;
	/**
	 * 选择日期
	 * @param id
	 * @param isShowReset
	 */
	private void pickDate(int id,boolean isShowReset){
		// id is the clicked view's id, so tv is the same date field. Its text is both the dialog's
		// starting value and the place the chosen date is written.
		final TextView tv = (TextView) findViewById(id);
		// isShowReset chooses between a dialog that also has a reset action, which empties the
		// field and reloads, and one that only picks a day. onClick always passes true.
		if(isShowReset) {
			canlendarDialog = new MyCalendarDialog(
					MyDiningCardActivity.this, tv.getText().toString(),
					new OnChooseListener() {
						@Override
						public void onDaySelecte(int day, int month, int year, String week) {
							Log.i("info", " dialog=" +String.valueOf( canlendarDialog));
							if(canlendarDialog != null)
								canlendarDialog.dismiss();
							// Month and day are zero-padded to two digits, so month 3 and day 7
							// give year-03-07. onRefresh then reads that text as a filter.
							String monStr = month + "";
							String dayStr = day + "";
							if (month < 10)
								monStr = "0" + month;
							if (day < 10)
								dayStr = "0" + day;
							tv.setText(year + "-" + monStr + "-" + dayStr);
							onRefresh();
						}
					}, new MyCalendarDialog.OnResetListener(){
				@Override
				public void onClick(View view) {
					if(canlendarDialog != null)
						canlendarDialog.dismiss();
					tv.setText("");
					onRefresh();
				}
			});
			canlendarDialog.show();
		}else{
			cDialog = new MyCalendarDialog(
					MyDiningCardActivity.this, tv.getText().toString(),
					new OnChooseListener() {
						@Override
						public void onDaySelecte(int day, int month, int year, String week) {
							if(cDialog != null)
								cDialog.dismiss();
							String monStr = month + "";
							String dayStr = day + "";
							if (month < 10)
								monStr = "0" + month;
							if (day < 10)
								dayStr = "0" + day;
							tv.setText(year + "-" + monStr + "-" + dayStr);
							onRefresh();
						}
					});
			cDialog.show();
		}
	}

	@Override
	public void onRefresh() {
		// The filters are read from the two date fields and the search box; getCardList drops any
		// that are empty.
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		String search = mIvSearch.getText().toString();
		// The refresh flag is set before the network check. With no network, the flag is cleared
		// and the pull spinners are stopped here.
		isRefresh = true;
		// Setting currentPage to 1 here means a refresh always requests the first page, whatever
		// was loaded before.
		currentPage = 1;
		if (!NetworkState.hasInternet(MyDiningCardActivity.this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			listview2.stopRefresh();
			isRefresh = false;
		} else {
			// The search text is passed, so getCardList adds the search parameter when it is not
			// empty.
			getCardList(start, end, currentPage, search);
		}
	}

	@Override
	public void onLoadMore() {
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		String search = mIvSearch.getText().toString();
		if (!NetworkState.hasInternet(MyDiningCardActivity.this)) {
			showCustomToast("当前无可用网络");
		} else {
			// At or past the last page, no request is sent. For example, currentPage 3 with
			// totalPage 3 only shows a toast and stops both load-more animations; with totalPage
			// still 0 before any response, nothing loads either. Otherwise currentPage is raised
			// before the request, and the handler lowers it again if the page comes back empty or
			// fails.
			if(currentPage>=totalPage){
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				listview2.stopLoadMore();
				isLoadMore = false;
			}else{
				isLoadMore = true;
				currentPage ++;
				getCardList(start, end, currentPage, search);
			}
		}
	}
	/**
	 * Adapter for the consumption list. It reads list1 by position and uses the position as the
	 * item id.
	 */
	class MyAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field, including the comment button's listener, is set
			// again on each call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_dining_card_left_item_layout, null);
			}
			TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);// 编号
			TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);// 消费时间
			TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);// 消费金额
			TextView residue_money_tv = (TextView) convertView.findViewById(R.id.residue_money_tv);// 余额
			TextView pay_address_tv = (TextView) convertView.findViewById(R.id.pay_address_tv);// 消费地址
            TextView tv_machine_num = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.tv_machine_num);
			TextView to_comment_tv = (TextView) convertView.findViewById(R.id.to_comment_tv);// 写评价
            final PersonConsumption personConsumption = list1.get(position);
            // The number shown is position plus one, so the first row reads 1.
            sort_tv.setText(position+1+"");
            pay_time_tv.setText(personConsumption.getRecordTime());
            pay_money_tv.setText("" + personConsumption.getMoney());
            residue_money_tv.setText("" + personConsumption.getAfterMoney());
            pay_address_tv.setText(personConsumption.getBusinessName() == null ? "--" : personConsumption.getBusinessName());
            tv_machine_num.setText(""+personConsumption.getWindowNo());
			// A record with no comments opens OnCardCommentActivity with request code 100 and the
			// record as an extra, so PersonConsumption must be Serializable or Parcelable. A
			// record with comments instead opens MyCommentListForDiningCardActivity with its
			// comment id and business name.
			if(personConsumption.getCommentCount() == 0) {
                to_comment_tv.setText("评价");
                to_comment_tv.setVisibility(View.VISIBLE);
                to_comment_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(MyDiningCardActivity.this, OnCardCommentActivity.class)
                                .putExtra("oneCard", personConsumption), 100);
                    }
                });
            } else {
                to_comment_tv.setText("查看");
                to_comment_tv.setVisibility(View.VISIBLE);
                to_comment_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyDiningCardActivity.this, MyCommentListForDiningCardActivity.class)
                                .putExtra("commentId", personConsumption.getCommentId())
                                .putExtra("busName", personConsumption.getBusinessName()));
                    }
                });
            }

			return convertView;
		}
	}
	/**
	 * Adapter for the recharge list, backed by list2. Its rows have no comment action.
	 */
	class MyAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_dining_card_right_item_layout, null);
			}
			TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);// 编号
			TextView recharge_address_tv = (TextView) convertView.findViewById(R.id.recharge_address_tv);// 充值机器地址
			TextView before_money_tv = (TextView) convertView.findViewById(R.id.before_money_tv);// 充值前金额
			TextView recharge_money_tv = (TextView) convertView.findViewById(R.id.recharge_money_tv);// 充值金额
			TextView after_money_tv = (TextView) convertView.findViewById(R.id.after_money_tv);// 充值后余额
			TextView recharge_time_tv = (TextView) convertView.findViewById(R.id.recharge_time_tv);// 充值时间
            PersonConsumption personConsumption = list2.get(position);
            sort_tv.setText(position+1+"");
            recharge_address_tv.setText(personConsumption.getBusinessName() == null ? "--" : personConsumption.getBusinessName());
            before_money_tv.setText(personConsumption.getBeforeMoney()+"");
            recharge_money_tv.setText("" + personConsumption.getMoney());
            after_money_tv.setText(personConsumption.getAfterMoney()+"");
			// recordTime is split at spaces and its first two parts are shown on two lines, the
			// second in bold. A value made of a date part and a time part separated by one space
			// puts the date above the time.
			String[] split = personConsumption.getRecordTime().split(" ");
            recharge_time_tv.setText(Html.fromHtml(" <font color='#000000'> " + split[0] + "<br/> <b>" + split[1] + "</b> </font>"));
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100, used by the comment button, together with RESULT_OK triggers a
		// reload from page 1, so the record's comment state is fetched again.
		if(requestCode==100 && resultCode==RESULT_OK){
			onRefresh();
		}
	}
}
