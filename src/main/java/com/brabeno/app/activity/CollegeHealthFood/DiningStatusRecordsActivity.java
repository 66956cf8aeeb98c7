/*
 * Shows one business's dining records in a single list that switches between two data sets:
 * per-order consumption records (orderType 0) and per-window income totals (orderType 1). onCreate
 * reads the business id, name, date range and type filter from the Intent, then loads page 1. The
 * type tabs, order-type tabs, date pickers and the list's pull gestures all lead into onRefresh or
 * onLoadMore. Those methods pick getDiningStatus or getDiningOneCard by orderType and send the
 * on-screen dates and the type filter. The shared isRefresh and isLoadMore flags tell each
 * response whether to replace or append the list and which pull indicator to stop. setListParams
 * must run whenever orderType changes, so the matching adapter is installed before the response
 * calls notifyDataSetChanged on it.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessConsumptionRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OnecardWindowNoIncome;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 经营情况记录
 */
public class DiningStatusRecordsActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	@Bind(R.id.right_text)
	TextView right_text; // 保存
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2; // 开始时间
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2; // 结束时间
	@Bind(R.id.et_search)
	TextView mIvSearch; // 搜索关键字

	@Bind(com.brabeno.app.R.id.tv_tab_1)
	RadioButton tv_tab_1;// 按照时间段档口View
	@Bind(com.brabeno.app.R.id.tv_tab_2)
	RadioButton tv_tab_2;// 按照早中晚餐 View
	@Bind(com.brabeno.app.R.id.tv_tab_3)
	RadioButton tv_tab_3;// 按照月计 View
	@Bind(com.brabeno.app.R.id.radiogroup)
	RadioGroup radiogroup;// 类型选择的组件
	@Bind(com.brabeno.app.R.id.tv_tab_business)
	RadioButton tv_tab_business;
	@Bind(com.brabeno.app.R.id.tv_tab_window)
	RadioButton tv_tab_window;
	@Bind(com.brabeno.app.R.id.radiogroup2)
	RadioGroup radiogroup2;
	@Bind(com.brabeno.app.R.id.title_bottom_layout)
	LinearLayout title_bottom_layout;
	@Bind(com.brabeno.app.R.id.title_bottom_layout2)
	LinearLayout title_bottom_layout2;

	@Bind(com.brabeno.app.R.id.listview1)
	XSwipeMenuListView listview1;

	@Bind(com.brabeno.app.R.id.print_tv)
	TextView print_tv; // 打印订单流水

	/**
	 * Backing list read directly by MyAdapter1. A refresh replaces its contents and a load-more
	 * appends to them. Element 0 is always drawn as a summary row.
	 */
	private List<BusinessConsumptionRecord> consumptionLevels = new ArrayList<BusinessConsumptionRecord>();
	/**
	 * Backing list read directly by MyAdapter2. It is replaced on each successful window-income
	 * response.
	 */
	private List<OnecardWindowNoIncome> oneCardList = new ArrayList<OnecardWindowNoIncome>();
	/**
	 * Overwritten with the server's curPage on a successful paged response. When a load-more comes
	 * back empty or fails, the value is stepped back so the next attempt asks for the same page
	 * again.
	 */
	private int currentPage = 1; // 查询当前显示的页面
	private int pageSize = 0; // 每页显示的数量
	/**
	 * Only updated by a successful orderType 0 response. Until then it stays 0, so onLoadMore
	 * refuses to page, because currentPage 1 >= 0.
	 */
	private int totalPage = 0; // 返回的总页数量
	/**
	 * Set before a request and cleared in its callback. Together with isLoadMore it tells the
	 * shared response code whether to clear or append, and whether to call stopRefresh or
	 * stopLoadMore.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	MyAdapter1 adapter1;
	MyAdapter2 adapter2;
	private String busiId;
	private int type = -1; // 查询记录 (0 = 按照时间段档口、1 = 按照早中晚餐、2 = 按照月计、-1 = 不限)
	private String startTime = "";// 开始时间
	private String endTime = "";// 结束时间
	private String businessName = "";// 商家名称
	private int orderType = 0;// 订单类型(0 = 企业订单、1 = 一卡通订单)

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Kept in a field so the date-selection callback can dismiss the same dialog it was opened
	 * from.
	 */
	private MyCalendarDialog cDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.dining_status_records_layout);

		// Must run before initTitle and initViews, which use the bound views.
		ButterKnife.bind(this);

		// Missing extras give null here. TextUtils.isEmpty in initViews treats null the same as an
		// empty string.
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		type = getIntent().getIntExtra("type", -1);
		businessName = getIntent().getStringExtra("businessName");
		busiId = getIntent().getStringExtra("busiId");
		mContext = DiningStatusRecordsActivity.this;
		inflater = LayoutInflater.from(mContext);

		initTitle();
		initViews();
		// Runs last because it reads the date text views and relies on the adapter installed by
		// setListParams inside initViews.
		onRefresh();
	}

	/**
	 * Shows the back button and uses the passed business name as the title. The right-hand text
	 * view is configured but kept hidden.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(businessName);
		titleTxt.setTextColor(Color.WHITE);

		tv_title2.setText("");
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);

		leftButton.setOnClickListener(this);

		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}

	private void initViews() {
		// Yields the same view that ButterKnife already bound. setListParams then installs
		// adapter1, because orderType starts at 0.
		listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
		setListParams();

		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);

		// With no passed dates, the tab matching the passed type is highlighted. A type of -1, or
		// any other value, leaves all tabs unhighlighted.
		if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {// 如果从别的activity传过来的开始和结束时间都是空
			switch (type) {
			case 0:
				tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_2.setTextColor(Color.parseColor("#333333"));
				tv_tab_3.setTextColor(Color.parseColor("#333333"));
				tv_tab_1.setChecked(true);
				tv_tab_2.setChecked(false);
				tv_tab_3.setChecked(false);
				break;

			case 1:
				tv_tab_1.setTextColor(Color.parseColor("#333333"));
				tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_3.setTextColor(Color.parseColor("#333333"));
				tv_tab_1.setChecked(false);
				tv_tab_2.setChecked(true);
				tv_tab_3.setChecked(false);
				break;

			case 2:
				tv_tab_1.setTextColor(Color.parseColor("#333333"));
				tv_tab_2.setTextColor(Color.parseColor("#333333"));
				tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_1.setChecked(false);
				tv_tab_2.setChecked(false);
				tv_tab_3.setChecked(true);
				break;
			}
		} else {
			// If any date was passed, all tabs are cleared and type is forced to -1, so the date
			// range alone filters the first query even when a type was also passed.
			reSetRadioButton();

			tv_start_time2.setText(startTime);
			tv_end_time2.setText(endTime);
		}

		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					@IdRes int checkedId) {
				// Checked changes not caused by a press, such as setChecked calls made in code,
				// return before dates are cleared or a request is sent.
				View checkView = findViewById(checkedId);
				// 只响应用户点击引起的切换
				if (!checkView.isPressed()) {
					return;
				}
				switch (checkedId) {
				case com.brabeno.app.R.id.tv_tab_1:
					tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#333333"));
					tv_tab_3.setTextColor(Color.parseColor("#333333"));
					tv_tab_1.setChecked(true);
					tv_tab_2.setChecked(false);
					tv_tab_3.setChecked(false);

					// The dates are cleared before onRefresh because onRefresh reads them from
					// these text views. A type tab therefore queries with the type filter only.
					tv_start_time2.setText("");
					tv_end_time2.setText("");

					// type must be set before onRefresh, since the request builders add it as the
					// type parameter.
					type = 0;
					onRefresh();
					break;
				case com.brabeno.app.R.id.tv_tab_2:
					tv_tab_1.setTextColor(Color.parseColor("#333333"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#333333"));
					tv_tab_1.setChecked(false);
					tv_tab_2.setChecked(true);
					tv_tab_3.setChecked(false);

					tv_start_time2.setText("");
					tv_end_time2.setText("");

					type = 1;
					onRefresh();
					break;
				case com.brabeno.app.R.id.tv_tab_3:
					tv_tab_1.setTextColor(Color.parseColor("#333333"));
					tv_tab_2.setTextColor(Color.parseColor("#333333"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
					tv_tab_1.setChecked(false);
					tv_tab_2.setChecked(false);
					tv_tab_3.setChecked(true);

					tv_start_time2.setText("");
					tv_end_time2.setText("");

					type = 2;
					onRefresh();
					break;
				}
			}
		});

		radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					@IdRes int checkedId) {
				View checkView = findViewById(checkedId);
				// Same press check as the type tabs, so only a touch switches the data set.
				if (!checkView.isPressed()) {
					return;
				}
				switch (checkedId) {
				case com.brabeno.app.R.id.tv_tab_business:
					tv_tab_business.setTextColor(Color.parseColor("#ffffff"));
					tv_tab_window.setTextColor(Color.parseColor("#333333"));
					tv_tab_business.setChecked(true);
					tv_tab_window.setChecked(false);

					// orderType is set first because setListParams chooses the adapter and layout
					// from it, and onRefresh then chooses the endpoint from it.
					orderType = 0;
					setListParams();
					onRefresh();
					break;
				case com.brabeno.app.R.id.tv_tab_window:
					tv_tab_business.setTextColor(Color.parseColor("#333333"));
					tv_tab_window.setTextColor(Color.parseColor("#ffffff"));
					tv_tab_business.setChecked(false);
					tv_tab_window.setChecked(true);

					orderType = 1;
					setListParams();
					onRefresh();
					break;
				}
			}
		});

		print_tv.setOnClickListener(this);
	}

	/**
	 * 初始化3个RadioButton
	 */
	private void reSetRadioButton() {
		// Clears all three tabs and sets type to -1, which makes both request builders leave out
		// the type parameter.
		tv_tab_1.setTextColor(Color.parseColor("#333333"));
		tv_tab_2.setTextColor(Color.parseColor("#333333"));
		tv_tab_3.setTextColor(Color.parseColor("#333333"));
		tv_tab_1.setChecked(false);
		tv_tab_2.setChecked(false);
		tv_tab_3.setChecked(false);

		type = -1;
	}

	/**
	 * 设置列表及打印按钮的可见性和adapter问题
	 */
	private void setListParams() {
		// Each call creates a new adapter over the existing list field, so rows from an earlier
		// load stay visible until the refresh replaces them.
		if (orderType == 0) {
			listview1.setPullRefreshEnable(true);
			listview1.setPullLoadEnable(true);
			listview1.setXListViewListener(this);

			adapter1 = new MyAdapter1();
			listview1.setAdapter(adapter1);

			title_bottom_layout.setVisibility(View.VISIBLE);
			title_bottom_layout2.setVisibility(View.GONE);
			print_tv.setVisibility(View.VISIBLE);
		} else if (orderType == 1) {
			// Window income is read as one unpaged list, so pull-to-load is turned off here. The
			// print button and the first header row are also hidden.
			listview1.setPullRefreshEnable(true);
			listview1.setPullLoadEnable(false);
			listview1.setXListViewListener(this);

			adapter2 = new MyAdapter2();
			listview1.setAdapter(adapter2);

			title_bottom_layout.setVisibility(View.GONE);
			title_bottom_layout2.setVisibility(View.VISIBLE);
			print_tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The superclass gets the click first. Any id not listed here is left to it.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button: // 返回
			finish();
			break;
		case R.id.tv_start_time2: // 选择开始时间
			// The second argument is false, so the dialog without a reset button is used. A date
			// is cleared only when a type tab is chosen.
			pickDate(v.getId(), false);
			break;
		case R.id.tv_end_time2: // 选择结束时间
			pickDate(v.getId(), false);
			break;
		case R.id.et_search:
			startActivity(new Intent(DiningStatusRecordsActivity.this,
					DiningCardForSearchActivity.class));
			break;
		case com.brabeno.app.R.id.print_tv: // 打印流水
			// Printing uses the dates and type currently shown on screen, not the values that
			// arrived in the Intent.
			String start = tv_start_time2.getText().toString();
			String end = tv_end_time2.getText().toString();
			startActivity(new Intent(this,
					DiningStatusRecordPrintWebActivity.class)
					.putExtra("businessId", busiId)
					.putExtra("startTime", start).putExtra("endTime", end)
					.putExtra("type", type));
			break;
		}
	}

	/**
	 * 获取经营情况流水
	 * 
	 * @param page
	 *            查询页面
	 * @param startTime
	 *            查询时间段开始时间
	 * @param endTime
	 *            查询时间段结束
	 * @param search
	 *            查询关键字（可空）
	 */
	private void getDiningStatus(int page, String startTime, String endTime,
			String search) {
		// The progress indicator shown here is closed by stopProcess at the start of both
		// onSuccess and onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("businessId", busiId);
		params.addQueryStringParameter("curPage", page + "");
		params.addQueryStringParameter("recordType", "4"); // 4 : 经营情况记录

		// An empty start date, end date or keyword is left out of the query instead of being sent
		// blank.
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}

		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}

		if (!TextUtils.isEmpty(search)) {
			params.addQueryStringParameter("search", search);
		}

		// A type of -1 means no filter, so the parameter is omitted.
		if (type != -1) {
			params.addQueryStringParameter("type", type + "");
		}

		final HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://campus-api.example:8080/api/app/repast/business/operating/getRecord",
				params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Success requires code 200 and a body object that holds pageSize, totalPage,
					// curPage and a list. A missing integer throws and lands in the catch below.
					if (obj.getInt("code") == 200 && obj.has("body")) {
						JSONObject jsonObject = obj.getJSONObject("body");
						pageSize = jsonObject.getInt("pageSize");
						totalPage = jsonObject.getInt("totalPage");
						currentPage = jsonObject.getInt("curPage");
						// The list is read as a string and converted by JSONBuilder. An absent
						// list gives optString's empty string, and a null or empty result takes
						// the else branch.
						List<BusinessConsumptionRecord> consumptionLevelList = JSONBuilder
								.getBuilder().jsonToObjects(
										jsonObject.optString("list"),
										BusinessConsumptionRecord.class);
						if (consumptionLevelList != null
								&& consumptionLevelList.size() > 0) {
							// A refresh replaces the rows with page 1. A load-more appends the new
							// page after the existing rows.
							if (isRefresh) {
								consumptionLevels.clear();
								consumptionLevels.addAll(consumptionLevelList);
								listview1.stopRefresh();
								isRefresh = false;
							}

							if (isLoadMore) {
								consumptionLevels.addAll(consumptionLevelList);
								listview1.stopLoadMore();
								isLoadMore = false;
							}

							adapter1.notifyDataSetChanged();
						} else {
							// An empty refresh clears the list. An empty load-more undoes its
							// increment; for example, page 2 became 3 in onLoadMore, and nothing
							// came back, so it returns to 2.
							if (isRefresh) {
								consumptionLevels.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}

							if (isLoadMore) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}

							adapter1.notifyDataSetChanged();
						}
					} else {
						// For a non-200 code the server's message is shown, then the same clear or
						// rollback as an empty page is applied.
						showCustomToast(obj.optString("message"));
						if (isRefresh) {
							consumptionLevels.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}

						if (isLoadMore) {
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}

						adapter1.notifyDataSetChanged();
					}

				} catch (Exception e) {
					// Parse or cast errors get the same cleanup, so the pull indicator always
					// stops.
					e.printStackTrace();
					showCustomToast("出现未知错误");
					if (isRefresh) {
						consumptionLevels.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}

					if (isLoadMore) {
						currentPage--;
						listview1.stopLoadMore();
						isLoadMore = false;
					}

					adapter1.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Network failure: the progress indicator is closed and the same clear or rollback
				// is applied.
				stopProcess();
				showCustomToast("查询失败，请重试");
				if (isRefresh) {
					consumptionLevels.clear();
					listview1.stopRefresh();
					isRefresh = false;
				}

				if (isLoadMore) {
					currentPage--;
					listview1.stopLoadMore();
					isLoadMore = false;
				}

				adapter1.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 获取档口收入情况列表
	 * 
	 * @param page
	 *            查询页面
	 * @param startTime
	 *            查询时间段开始时间
	 * @param endTime
	 *            查询时间段结束
	 * @param search
	 *            查询关键字（可空）
	 */
	private void getDiningOneCard(int page, String startTime, String endTime,
			String search) {
		// Same query as getDiningStatus, but without recordType and against the window-income
		// endpoint.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("businessId", busiId);
		params.addQueryStringParameter("curPage", page + "");

		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}

		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}

		if (!TextUtils.isEmpty(search)) {
			params.addQueryStringParameter("search", search);
		}

		if (type != -1) {
			params.addQueryStringParameter("type", type + "");
		}

		final HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://campus-api.example:8080/api/app/repast/business/operating/getWindowNo",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200 && obj.has("body")) {
								// Here body is the list itself. No paging fields are read, so
								// currentPage, pageSize and totalPage are not updated from this
								// response.
								String body = obj.getString("body");
								List<OnecardWindowNoIncome> consumptionLevelList = JSONBuilder
										.getBuilder().jsonToObjects(body,
												OnecardWindowNoIncome.class);
								if (consumptionLevelList != null
										&& consumptionLevelList.size() > 0) {
									// Only a refresh replaces oneCardList, since onLoadMore never
									// sets isLoadMore while orderType is 1.
									if (isRefresh) {
										oneCardList.clear();
										oneCardList
												.addAll(consumptionLevelList);
										listview1.stopRefresh();
										isRefresh = false;
									}

									if (isLoadMore) {
										oneCardList
												.addAll(consumptionLevelList);
										listview1.stopLoadMore();
										isLoadMore = false;
									}

									adapter2.notifyDataSetChanged();
								} else {
									if (isRefresh) {
										oneCardList.clear();
										listview1.stopRefresh();
										isRefresh = false;
									}

									if (isLoadMore) {
										currentPage--;
										listview1.stopLoadMore();
										isLoadMore = false;
									}

									adapter2.notifyDataSetChanged();
								}
							} else {
								showCustomToast(obj.optString("message"));
								// A non-200 code shows the server message and empties the list on
								// refresh.
								if (isRefresh) {
									oneCardList.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}

								if (isLoadMore) {
									currentPage--;
									listview1.stopLoadMore();
									isLoadMore = false;
								}

								adapter2.notifyDataSetChanged();
							}

						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("出现未知错误");
							// Errors while parsing the body fall through to the same cleanup as a
							// non-200 code.
							if (isRefresh) {
								oneCardList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}

							if (isLoadMore) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}

							adapter2.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Network failure clears the list on refresh and stops the indicator.
						stopProcess();
						showCustomToast("查询失败，请重试");
						if (isRefresh) {
							oneCardList.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}

						if (isLoadMore) {
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}

						adapter2.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onRefresh() {
		// The dates come from the text views, so each refresh uses whatever range is on screen
		// now: picked dates, passed dates, or blanks after a tab change.
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();

		// Every refresh restarts at page 1. The server's curPage then overwrites currentPage for
		// paged results.
		isRefresh = true;
		currentPage = 1;
		// With no network, only the pull indicator is stopped. No request is made, so the existing
		// rows stay.
		if (!NetworkState.hasInternet(DiningStatusRecordsActivity.this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
		} else {
			if (orderType == 0) {
				getDiningStatus(currentPage, start, end, ""); // 获取经营情况流水列表
			} else if (orderType == 1) {
				getDiningOneCard(currentPage, start, end, ""); // 获取档口收入情况列表
			}
		}
	}

	@Override
	public void onLoadMore() {
		// Pages only for orderType 0, and only while a further page exists. For example, with
		// totalPage 3, currentPage 2 advances to 3 and is requested, while currentPage 3 is
		// refused.
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();

		if (!NetworkState.hasInternet(DiningStatusRecordsActivity.this)) {
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
		} else {
			if (orderType == 0) {
				if (currentPage >= totalPage) {
					showCustomToast("已经是最后一页了");
					listview1.stopLoadMore();
					isLoadMore = false;
				} else {
					isLoadMore = true;
					currentPage++;
					getDiningStatus(currentPage, start, end, ""); // 获取经营情况流水列表
				}
			} else if (orderType == 1) {
				// Window income is not paged. Pull-to-load is already disabled for this mode by
				// setListParams.
				showCustomToast("已经是最后一页了");
			}
		}
	}

	private MyCalendarDialog canlendarDialog;

	private void pickDate(final int id, boolean isShowReset) {
		// The view's current text becomes the dialog's initial value.
		final TextView tv = (TextView) findViewById(id);
		// Only this branch passes a reset listener, which blanks the date and refreshes.
		if (isShowReset) {
			canlendarDialog = new MyCalendarDialog(this, tv.getText()
					.toString(), new OnChooseListener() {
				@Override
				public void onDaySelecte(int day, int month, int year, String week) {
					Log.i("info", " dialog=" + canlendarDialog);
					if (canlendarDialog != null) {
						canlendarDialog.dismiss();
					}

					// Month and day are zero-padded into year-MM-dd form. For example, month 3 and
					// day 7 become 03 and 07.
					String monStr = "";
					if (month < 10) {
						monStr = "0" + month;
					} else {
						monStr = month + "";
					}

					String dayStr = "";
					if (day < 10) {
						dayStr = "0" + day;
					} else {
						dayStr = day + "";
					}

					tv.setText(year + "-" + monStr + "-" + dayStr);
					// Picking a date clears the type tabs and sets type to -1, so the refresh
					// filters by the date range alone.
					reSetRadioButton();
					onRefresh();
				}
			}, new MyCalendarDialog.OnResetListener() {
				@Override
				public void onClick(View v) {
					if (canlendarDialog != null) {
						canlendarDialog.dismiss();
					}
					// Blanking the text removes that bound from the next query, because empty
					// dates are omitted.
					tv.setText("");
					onRefresh();
				}
			});
			canlendarDialog.show();
		} else {
			// The same selection logic as the reset branch, but without a reset button.
			cDialog = new MyCalendarDialog(this, tv.getText().toString(),
					new OnChooseListener() {
						@Override
						public void onDaySelecte(int day, int month, int year, String week) {
							if (cDialog != null) {
								cDialog.dismiss();
							}

							String monStr = "";
							if (month < 10) {
								monStr = "0" + month;
							} else {
								monStr = month + "";
							}

							String dayStr = "";
							if (day < 10) {
								dayStr = "0" + day;
							} else {
								dayStr = day + "";
							}

							tv.setText(year + "-" + monStr + "-" + dayStr);
							reSetRadioButton();
							onRefresh();
						}
					});
			cDialog.show();
		}
	}

	/**
	 * Draws consumptionLevels. Row 0 is styled as a totals row and every later row as a single
	 * order.
	 */
	class MyAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return consumptionLevels.size();
		}

		@Override
		public Object getItem(int position) {
			return consumptionLevels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row is reused as it is, and the child views are looked up again on every
			// call.
			if (convertView == null) {
				convertView = inflater.inflate(
						com.brabeno.app.R.layout.dining_status_records_list_item_layout, null);
			}

			CircleImageView circleImageView = (CircleImageView) convertView
					.findViewById(com.brabeno.app.R.id.civ);
			TextView userName_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.userName_tv);
			TextView product_name_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.product_name_tv);
			TextView money_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.money_tv);
			TextView pay_type_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.pay_type_tv);
			TextView pay_time_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.pay_time_tv);

			BusinessConsumptionRecord consumptionLevel = consumptionLevels
					.get(position);
			// 第一行为汇总行
			if (position == 0) {
				userName_tv.setText(consumptionLevel.getNickName());
				userName_tv.setTextColor(Color.parseColor("#5599e5"));

				product_name_tv.setText("--");
				product_name_tv.setTextColor(Color.parseColor("#5599e5"));

				// A null money value is shown as empty text. A null product shows a fixed label in
				// place of the product.
				money_tv.setText(consumptionLevel.getMoney() == null ? ""
						: consumptionLevel.getMoney());
				money_tv.setTextColor(Color.parseColor("#5599e5"));

				pay_type_tv
						.setText(consumptionLevel.getProduct() == null ? "消费人数:"
								: consumptionLevel.getProduct());
				pay_type_tv.setTextColor(Color.parseColor("#5599e5"));

				pay_time_tv.setText(consumptionLevel.getCardNo());
				pay_time_tv.setTextColor(Color.parseColor("#5599e5"));
			} else {
				// Without a portrait URL, a bundled drawable is loaded through the same image
				// loader and display options.
				String url = consumptionLevel.getSmallPortrait();
				if (!TextUtils.isEmpty(url)) {
					ImageLoader.getInstance().displayImage(url,
							circleImageView, App.getPortraitImageLoaderDisplayOpition());
				} else {
					url = "drawable://2130838301";
					ImageLoader.getInstance().displayImage(url,
							circleImageView, App.getPortraitImageLoaderDisplayOpition());
				}

				userName_tv.setText(consumptionLevel.getNickName());
				product_name_tv
						.setText(TextUtils.isEmpty(consumptionLevel
								.getProduct()) ? "--" : consumptionLevel
								.getProduct());
				money_tv.setText(consumptionLevel.getMoney());

				// createTime must contain a space. The part before it goes on the first line and
				// the part after it, in bold, on the second.
				String payTime = consumptionLevel.getCreateTime();
				String[] date = payTime.split(" ");
				pay_time_tv.setText(Html.fromHtml(" <font color='#000000'> "
						+ date[0] + "<br/> <b>" + date[1] + "</b> </font>"));
				// Type 0 rows show the card number. Type 1 rows show the payment method for pay
				// types 0, 2 and 3.
				if (consumptionLevel.getType() == 0) {
					pay_type_tv.setText("一卡通\n" + consumptionLevel.getCardNo());
				} else if (consumptionLevel.getType() == 1) {
					switch (consumptionLevel.getPayType()) {
					case 0:// 支付类型(0 = 现金 2 = 微信 3 = 支付宝)
						pay_type_tv.setText("优圈订单\n现金");
						break;
					case 2:
						pay_type_tv.setText("优圈订单\n微信");
						break;
					case 3:
						pay_type_tv.setText("优圈订单\n支付宝");
						break;
					}
				}
			}

			return convertView;
		}
	}

	/**
	 * Draws oneCardList, one row per window with its times, count and income. Tapping a row opens
	 * the detail screen for that window.
	 */
	class MyAdapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			return oneCardList.size();
		}

		@Override
		public Object getItem(int position) {
			return oneCardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						com.brabeno.app.R.layout.dining_status_records_list_item2_layout, null);
			}

			TextView userName_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.userName_tv);
			TextView product_name_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.product_name_tv);
			TextView time_tv = (TextView) convertView
					.findViewById(R.id.time_tv);
			TextView count_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.count_tv);
			TextView money_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.money_tv);

			final OnecardWindowNoIncome consumptionLevel = oneCardList
					.get(position);
			// The first column shows a 1-based row number; for example, position 0 shows 1.
			userName_tv.setText((position + 1) + "");

			product_name_tv.setText(consumptionLevel.getWindowNo());
			product_name_tv.setTextColor(Color.parseColor("#5599e5"));

			time_tv.setText(consumptionLevel.getTimes() + "");
			count_tv.setText(consumptionLevel.getNumbers() + "");
			money_tv.setText(consumptionLevel.getIncome() == null ? ""
					: consumptionLevel.getIncome());

			// The listener is set on every getView call, so a recycled row always opens the record
			// it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The detail screen receives the on-screen dates, the current type filter and
					// the window's sub id, so it can query the same range.
					String start = tv_start_time2.getText().toString();
					String end = tv_end_time2.getText().toString();
					Intent intent = new Intent(DiningStatusRecordsActivity.this,
							DiningStatusRecordsChildActivity.class);
					intent.putExtra("startTime", start);
					intent.putExtra("endTime", end);
					intent.putExtra("type", type);
					intent.putExtra("windowNo",
							"窗口号:" + consumptionLevel.getWindowNo());
					intent.putExtra("onecardOrgSubId",
							consumptionLevel.getOnecardOrgSubId());
					startActivity(intent);
				}
			});

			return convertView;
		}
	}
}
