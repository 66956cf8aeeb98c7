/*
 * Shows feedback service items in three tabs (all, not yet configured, configured) and lets the
 * user pick several of them to pass on to AcceptedUnitConfigActivity. Each tab has its own list,
 * adapter and pair of refresh/load-more flags, and the field tab tells every request and callback
 * which set to use. onCreate fetches the counts for the second and third tabs, then loads the
 * first tab through getData, which picks an endpoint by tab and hands off to getFeedbackServices.
 * The list views' pull callbacks, tab changes and an EventBus string event all go back through
 * getData, and each response either replaces or extends the list of the tab it was sent for.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.FeedbackServicesAdapter;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackServiceAcceptSettingActivity extends NormalActivity implements
		View.OnClickListener, XSwipeMenuListView.IXListViewListener {

	private TextView tvRight;
	private TextView tvSelecter;

	private String TAG = FeedBackServiceAcceptSettingActivity.class.getSimpleName();

	/**
	 * Each tab's indicator comes from the same inflated layout, so these fields are the only
	 * handles to the label and count views of each tab.
	 */
	private TabHost tabHost;
	private TextView tabButton1;
	private TextView tabButton2;
	private TextView tabButton3;

	private TextView tabNum1;
	private TextView tabNum2;
	private TextView tabNum3;

	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private XSwipeMenuListView listView3;

	private FeedbackServicesAdapter adapter1;
	private FeedbackServicesAdapter adapter2;
	private FeedbackServicesAdapter adapter3;

	/**
	 * Index 1, 2 and 3 match tab values 0, 1 and 2. Responses replace these lists by reference, so
	 * adapters must be handed the current list again through setList after each replacement.
	 */
	private List<FeedbackServiceBean> list1 = new ArrayList<FeedbackServiceBean>();
	private List<FeedbackServiceBean> list2 = new ArrayList<FeedbackServiceBean>();
	private List<FeedbackServiceBean> list3 = new ArrayList<FeedbackServiceBean>();

	/**
	 * Index of the selected tab (0, 1 or 2), written only by the tab-change listener and read by
	 * every request, callback and click branch.
	 */
	private int tab = 0;

	/**
	 * On a successful response, a true refresh flag replaces the tab's list and a true load-more
	 * flag appends to it. onRefresh and onLoadMore always set them as opposites.
	 */
	private boolean isLoadMore1 = false;
	private boolean isLoadMore2 = false;
	private boolean isLoadMore3 = false;
	private boolean isRefresh1 = true;
	private boolean isRefresh2 = true;
	private boolean isRefresh3 = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_service_accept_setting);
		ButterKnife.bind(this);
		// Registration makes onEventMainThread receive posted strings, and it must be matched by
		// the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initView();
		addListener();
		// These two calls only fill the item counts of the second and third tabs. getData then
		// loads the first tab because tab is still 0. All three requests run at once and can
		// finish in any order.
		getSetedFeedbackServices();
		getUnSetedFeedbackServices();
		getData("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again after returning from the configuration screen, so it drops batch-selection
		// mode: it restores the title, hides the selector text and rebuilds every adapter with the
		// last argument false.
		setRightTitle("批量设置");
		tvSelecter.setVisibility(View.GONE);
		adapter1 = new FeedbackServicesAdapter(this, list1, false);
		adapter2 = new FeedbackServicesAdapter(this, list2, false);
		adapter3 = new FeedbackServicesAdapter(this, list3, false);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so that no event reaches this activity once it is
		// being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initView() {
		setTitle("项目受理设置");
		setRightTitle("批量设置");
		tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		tvSelecter = (TextView) findViewById(R.id.tv_selecter);

		// Inflated with a null parent because TabHost attaches the indicator view itself.
		RelativeLayout indicator1 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton1 = (TextView) indicator1.findViewById(R.id.tv_tab_1);
		tabNum1 = (TextView) indicator1.findViewById(R.id.tv_tab_num);
		final TextView tabLine1 = (TextView) indicator1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("全部");

		RelativeLayout indicator2 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton2 = (TextView) indicator2.findViewById(R.id.tv_tab_1);
		tabNum2 = (TextView) indicator2.findViewById(R.id.tv_tab_num);
		final TextView tabLine2 = (TextView) indicator2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("待配置");

		RelativeLayout indicator3 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton3 = (TextView) indicator3.findViewById(R.id.tv_tab_1);
		tabNum3 = (TextView) indicator3.findViewById(R.id.tv_tab_num);
		final TextView tabLine3 = (TextView) indicator3
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setText("已配置");

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(indicator1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(indicator2)
				.setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(indicator3)
				.setContent(R.id.linear3));
		// The change listener is only attached further down, so the first tab's highlight is set
		// by hand here. #ffffffff is opaque white, #80ffffff is white at about half alpha, and
		// #00000000 hides the underline.
		tabHost.setCurrentTabByTag("tab1");
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));
		tabNum1.setTextColor(Color.parseColor("#ffffffff"));
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		tabNum2.setTextColor(Color.parseColor("#80ffffff"));
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));
		tabNum3.setTextColor(Color.parseColor("#80ffffff"));
		tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The ids match the tags given to newTabSpec above. Any other id, in practice
				// tab3, falls to the else branch.
				if (tabId.equals("tab1")) {
					tab = 0;
					// Only this branch resets its flags, so the first tab's next response is
					// handled as a refresh.
					isLoadMore1 = false;
					isRefresh1 = true;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabNum1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabNum2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabNum3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					// The list field may have been swapped by a response that came while another
					// tab was showing, so the adapter is pointed at the current object.
					adapter1.setList(list1);

				} else if (tabId.equals("tab2")) {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabNum1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabNum2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabNum3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					adapter2.setList(list2);
				} else {
					tab = 2;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabNum1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabNum2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
					tabNum3.setTextColor(Color.parseColor("#ffffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#fada77"));
					adapter3.setList(list3);
				}
			}
		});

		// Only the first list allows pull-to-refresh and pull-to-load. The other two reload only
		// through the refresh event.
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		listView2.setPullLoadEnable(false);
		listView2.setPullRefreshEnable(false);
		listView3 = (XSwipeMenuListView) findViewById(R.id.listView3);
		listView3.setPullLoadEnable(false);
		listView3.setPullRefreshEnable(false);

		// These adapters are replaced in onResume, which runs right after onCreate.
		adapter1 = new FeedbackServicesAdapter(this, list1, false);
		adapter2 = new FeedbackServicesAdapter(this, list2, false);
		adapter3 = new FeedbackServicesAdapter(this, list3, false);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
	}

	private void addListener() {
		// All three lists share this activity's onRefresh and onLoadMore, which tell them apart
		// only through tab.
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		listView3.setXListViewListener(this);
		// item positions are offset by one for the list header
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startActivity(new Intent(
						FeedBackServiceAcceptSettingActivity.this,
						FeedBackServiceChildActivity.class).putExtra(
						"FeedbackServiceBean",
						(Serializable) list1.get(position - 1)));
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startActivity(new Intent(
						FeedBackServiceAcceptSettingActivity.this,
						FeedBackServiceChildActivity.class).putExtra(
						"FeedbackServiceBean",
						(Serializable) list2.get(position - 1)));
			}
		});
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startActivity(new Intent(
						FeedBackServiceAcceptSettingActivity.this,
						FeedBackServiceChildActivity.class).putExtra(
						"FeedbackServiceBean",
						(Serializable) list3.get(position - 1)));
			}
		});
	}
	
	/**
	 * Called on the main thread by EventBus for any posted String. Only the refresh marker string
	 * acts: it resets the current tab's flags and reloads that tab from the start.
	 */
	public void onEventMainThread(String mes) {
		if (mes.equals("ResultOKAndNeedRefresh")) {
			if (tab == 0) {
				isRefresh1 = true;
				isLoadMore1 = false;
			} else if (tab == 1) {
				isRefresh2 = true;
				isLoadMore2 = false;
			} else if (tab == 2) {
				isRefresh3 = true;
				isLoadMore3 = false;
			}
			getData("");
		}
	}

	@Override
	@OnClick({ R.id.iv_titlebar_left })
	public void onClick(View v) {
		// The superclass handles the title bar's left button, which the OnClick binding routes
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
			// The right title text holds the mode. The first press switches to selection mode, and
			// later presses send the selection. Only onResume sets it back.
			if (tvRight.getText().toString().equals("批量设置")) {
				setRightTitle("开始配置");
				tvSelecter.setVisibility(View.VISIBLE);
				// A new adapter with selection turned on replaces the old one only for the visible
				// tab. The other tabs stay in normal mode.
				switch (tab) {
				case 0:
					adapter1 = new FeedbackServicesAdapter(this, list1, true);
					listView1.setAdapter(adapter1);
					break;
				case 1:
					adapter2 = new FeedbackServicesAdapter(this, list2, true);
					listView2.setAdapter(adapter2);
					break;
				case 2:
					adapter3 = new FeedbackServicesAdapter(this, list3, true);
					listView3.setAdapter(adapter3);
					break;
				default:
					break;
				}
			} else { // 开始配置
				switch (tab) {
				case 0:
					// Nothing is started unless at least one item is selected. Otherwise a toast
					// asks the user to select first.
					if (adapter1.isAnyOneSelect()) {
						ArrayList<FeedbackServiceBean> list = adapter1
								.getSelectedList();
						Intent intent = new Intent(this,
								AcceptedUnitConfigActivity.class);
						// The receiving activity gets the marker 999 under "from" and the selected
						// beans as a serializable ArrayList.
						intent.putExtra("from", 999);
						intent.putExtra("FeedbackServiceBeans", list);
						startActivity(intent);
					} else {
						showCustomToast("请先选择服务项目");
					}
					break;
				case 1:
					if (adapter2.isAnyOneSelect()) {
						ArrayList<FeedbackServiceBean> list = adapter2
								.getSelectedList();
						Intent intent = new Intent(this,
								AcceptedUnitConfigActivity.class);
						intent.putExtra("from", 999);
						intent.putExtra("FeedbackServiceBeans", list);
						startActivity(intent);
					} else {
						showCustomToast("请先选择服务项目");
					}
					break;
				case 2:
					if (adapter3.isAnyOneSelect()) {
						ArrayList<FeedbackServiceBean> list = adapter3
								.getSelectedList();
						Intent intent = new Intent(this,
								AcceptedUnitConfigActivity.class);
						intent.putExtra("from", 999);
						intent.putExtra("FeedbackServiceBeans", list);
						startActivity(intent);
					} else {
						showCustomToast("请先选择服务项目");
					}
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	private void getData(String lastId) {
		// The first endpoint is the default, so a tab value outside 0 to 2 still gets the full
		// list.
		String url = "http://api.campus.example:8080/api/app/feedback/getFeedbackServices";
		if (tab == 0) {
			url = "http://api.campus.example:8080/api/app/feedback/getFeedbackServices";
		} else if (tab == 1) {
			url = "http://api.campus.example:8080/api/app/feedback/getUnSetedFeedbackServices";
		} else if (tab == 2) {
			url = "http://api.campus.example:8080/api/app/feedback/getSetedFeedbackServices";
		}
		// The progress indicator shown here is hidden again in both callbacks of
		// getFeedbackServices.
		showProcess();
		getFeedbackServices(url, lastId);
	}

	/**
	 * The response is accepted only when "code" is 200 and a "body" array is present. The beans go
	 * to the list of the tab that was current when the request was sent.
	 */
	public void getFeedbackServices(String url, String lastId) {
		RequestParams params = HttpTools.getRequestParams();
		// Every request is scoped to the logged-in user's college. lastId is empty for a first
		// page, or the id of the last loaded item when paging.
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("lastId", lastId);
		// The tab is captured at send time, so a response that arrives after a tab switch still
		// goes to the list that asked for it. The flags, however, are read when the response
		// arrives.
		final int reqTab = tab;
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							if (200 == json
									.getInt("code") && json.has("body")) {
								JSONArray jsonArray = json
										.getJSONArray("body");
								List<FeedbackServiceBean> beans = JSONBuilder
										.getBuilder()
										.jsonToObjects(
												jsonArray.toString(),
												FeedbackServiceBean.class);
								LogForYJP.i(TAG, beans.toString());
								stopProcess();
								// An empty or missing array only shows a "no data" toast and
								// leaves the current list and count unchanged, even when
								// refreshing.
								if (null != beans && beans.size() > 0) {
									switch (reqTab) {
									case 0:
										// For example, after onLoadMore on the first tab,
										// isRefresh1 is false and isLoadMore1 is true, so a page
										// of 10 beans added to 20 gives a count of "(30)".
										if (isRefresh1) {
											list1 = beans;
										}
										if (isLoadMore1) {
											if (list1 != null) {
												list1.addAll(beans);
											} else {
												list1 = beans;
											}
										}
										adapter1.setList(list1);
										tabNum1.setText("(" + list1.size() + ")");
										break;
									case 1:
										if (isRefresh2) {
											list2 = beans;
										}
										if (isLoadMore2) {
											if (list2 != null) {
												list2.addAll(beans);
											} else {
												list2 = beans;
											}
										}
										adapter2.setList(list2);
										tabNum2.setText("(" + list2.size() + ")");
										break;
									case 2:
										if (isRefresh3) {
											list3 = beans;
										}
										if (isLoadMore3) {
											if (list3 != null) {
												list3.addAll(beans);
											} else {
												list3 = beans;
											}
										}
										adapter3.setList(list3);
										tabNum3.setText("(" + list3.size() + ")");
										break;
									default:
										break;
									}
								} else {
									showCustomToast("暂无数据");
								}
							}
						} catch (JSONException e) {
							// Malformed JSON, or a "code" that is missing or not a number, ends up
							// here with a "data error" toast. A non-200 code without an exception
							// gives no message.
							e.printStackTrace();
							showCustomToast("数据异常");
						} finally {
							// Runs on every success path, so the spinner and all pull indicators
							// stop even when the body was rejected.
							stopProcess();
							stopRefreshAndLoadMore();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request only clears the progress and pull indicators, with no
						// message and no change to the data.
						stopProcess();
						stopRefreshAndLoadMore();
					}
				});
	}

	/**
	 * Fetches the not-yet-configured items without paging and stores them straight in list2, which
	 * reaches adapter2 on the next switch to that tab. Failures are ignored.
	 */
	public void getUnSetedFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.campus.example:8080/api/app/feedback/getUnSetedFeedbackServices", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							if (200 == json
									.getInt("code") && json.has("body")) {
								JSONArray jsonArray = json
										.getJSONArray("body");
								list2 = JSONBuilder.getBuilder().jsonToObjects(
										jsonArray.toString(),
										FeedbackServiceBean.class);
								// The count label is set only when at least one item came back, so
								// an empty result leaves the old label in place.
								if (null != list2 && list2.size() > 0) {
									tabNum2.setText("(" + list2.size() + ")");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Same as the previous method but for configured items, storing them in list3 and updating the
	 * third tab's count.
	 */
	public void getSetedFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.campus.example:8080/api/app/feedback/getSetedFeedbackServices", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							if (200 == json
									.getInt("code") && json.has("body")) {
								JSONArray jsonArray = json
										.getJSONArray("body");
								list3 = JSONBuilder.getBuilder().jsonToObjects(
										jsonArray.toString(),
										FeedbackServiceBean.class);
								if (null != list3 && list3.size() > 0) {
									tabNum3.setText("(" + list3.size() + ")");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	// 停止刷新和加载更多
	private void stopRefreshAndLoadMore() {
		// Stops the indicators on all three lists, since the callbacks do not track which list
		// started the pull.
		listView1.stopLoadMore();
		listView1.stopRefresh();
		listView2.stopLoadMore();
		listView2.stopRefresh();
		listView3.stopLoadMore();
		listView3.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Without a network, nothing is requested. The pull indicators are stopped right away so
		// they do not keep spinning.
		if (NetworkState.hasInternet(this)) {
			if (tab == 0) {
				isRefresh1 = true;
				isLoadMore1 = false;
				// The refresh time shown on the list is month-day and time of day, with no year.
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			} else if (tab == 1) {
				isRefresh2 = true;
				isLoadMore2 = false;
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			} else if (tab == 2) {
				isRefresh3 = true;
				isLoadMore3 = false;
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			}
			getData("");
		} else {
			stopRefreshAndLoadMore();
			showCustomToast("当前无可用网络");
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// An empty id asks the server for the first page, just as a refresh does.
			String id = "";
			switch (tab) {
			case 0:
				isLoadMore1 = true;
				isRefresh1 = false;
				// The last item's id is used only when the list holds at least two items. With 5
				// items, the id comes from index 4; with 1 item, id stays empty.
				if (null != list1 && list1.size() - 1 > 0) {
					id = list1.get(list1.size() - 1).getId();
				}
				break;
			case 1:
				isLoadMore2 = true;
				isRefresh2 = false;
				if (null != list2 && list2.size() - 1 > 0) {
					id = list2.get(list2.size() - 1).getId();
				}
				break;
			case 2:
				isLoadMore3 = true;
				isRefresh3 = false;
				if (null != list3 && list3.size() - 1 > 0) {
					id = list3.get(list3.size() - 1).getId();
				}
				break;
			default:
				break;
			}
			// The flags set above decide in getFeedbackServices that the returned page is appended
			// instead of replacing the list.
			getData(id);
		} else {
			stopRefreshAndLoadMore();
			showCustomToast("当前无可用网络");
		}
	}

}
