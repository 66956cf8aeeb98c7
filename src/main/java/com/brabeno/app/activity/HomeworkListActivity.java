/*
 * Shows a group's homework in two tabs: homework assigned to the user (tab 0) and homework the
 * user published (tab 1). Each tab has its own list, adapter and date-range filter. onResume and
 * every tab switch call requestDatas, which fetches the first page and replaces that tab's list;
 * pulling up calls getMore, which sends the last loaded id as lastId and appends the result. The
 * shared isRefresh flag keeps a second pull refresh or load-more from starting while one is
 * pending. Swipe menu items call doDelete, which reloads the current tab once the server accepts.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.HomeworkListAdapter;
import com.brabeno.app.model.Homework;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 圈子作业
 * 
 * 
 */
public class HomeworkListActivity extends NormalActivity implements
		View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	/**
	 * Items of tab 0. requestDatas clears and refills this list in place, then notifies adapter1.
	 * The swipe menu of listView1 reads rows from here by position.
	 */
	private List<Homework> data1 = new ArrayList<Homework>();
	/**
	 * Items of tab 1. These are handled the same way as data1, but through adapter2 and listView2.
	 */
	private List<Homework> data2 = new ArrayList<Homework>();
	private HomeworkListAdapter adapter1;
	private HomeworkListAdapter adapter2;
	private TextView tabButton1, tabButton2;
	private ImageButton menubtn;
	private LinearLayout ll_time1, ll_time2;
	private TextView tv_start_time1, tv_end_time1, tv_ok1;
	private TextView tv_start_time2, tv_end_time2, tv_ok2;
	private TextView tv_groupname;
	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private MyCalendarDialog canlendarDialog;
	private boolean isShowTime = false;
	/**
	 * Read from the launching intent. When it is null or empty, onResume shows a toast and
	 * finishes instead of requesting data.
	 */
	private String groupId = null;
	private String groupName = "";
	/**
	 * Only forwarded as an extra to the detail screens. The list requests send the literal "0" for
	 * groupType.
	 */
	private int groupType;
	/**
	 * Endpoint of the latest list request. requestDatas and getMore overwrite it on each call
	 * according to the tab.
	 */
	private String webApiUrl = "";
	/**
	 * Index of the selected tab, 0 or 1, set by the tab change listener. It picks the list, date
	 * fields and endpoint used by refresh, load-more, OK buttons and reloads after a delete.
	 */
	private int tab = 0;
	/**
	 * True while a pull refresh or load-more request is pending. onRefresh and onLoadMore do
	 * nothing new while it is set, and the response callbacks clear it. Calls to requestDatas from
	 * onResume, tab changes or the OK buttons do not set it.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_list);
		initViews();
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
		// Falls back to 0 when the extra is absent.
		groupType = getIntent().getIntExtra("groupType", 0);
		tv_groupname.setText("[" + groupName + "]");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the create or detail screens reloads the
		// visible tab.
		if (groupId != null && !"".equals(groupId)) {
			requestDatas(tab);
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String now = formatter.format(curDate);
		// Both indicators come from the same layout. Tab 2 is styled as unselected below, because
		// the TabHost starts on the first tab added.
		RelativeLayout tab1 = (RelativeLayout) LayoutInflater.from(
				HomeworkListActivity.this).inflate(R.layout.paper_tab_layout,
				null);
		tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) tab1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("待完成的作业");
		RelativeLayout tab2 = (RelativeLayout) LayoutInflater.from(
				HomeworkListActivity.this).inflate(R.layout.paper_tab_layout,
				null);
		tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) tab2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("我布置的作业");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		tv_start_time1 = (TextView) this.findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) this.findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// The date filters start empty, so the first requests send empty startTime and endTime
		// values.
		tv_start_time1.setText("");
		tv_end_time1.setText("");
		// Tab 2's date fields use ids from a different R class; the case labels in onClick must
		// use the same ids to route clicks to pickDate.
		tv_start_time2 = (TextView) this.findViewById(com.brabeno.app.sxsfdx.R.id.tv_start_time2);
		tv_start_time2.setOnClickListener(this);
		tv_end_time2 = (TextView) this.findViewById(com.brabeno.app.sxsfdx.R.id.tv_end_time2);
		tv_end_time2.setOnClickListener(this);
		tv_start_time2.setText("");
		tv_end_time2.setText("");
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
		tv_ok1.setOnClickListener(this);
		tv_ok2.setOnClickListener(this);
		menubtn = (ImageButton) findViewById(R.id.homework_menu_btn);
		menubtn.setOnClickListener(this);

		tv_groupname = (TextView) findViewById(R.id.tv_from_group);
		TabHost tabhost = (TabHost) findViewById(R.id.tabhost);
		// setup() is required before addTab when the TabHost is found with findViewById rather
		// than hosted by a TabActivity.
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator(tab1)
				.setContent(R.id.linear1));
		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator(tab2)
				.setContent(R.id.linear2));
		// Swaps the selected and unselected text and underline colours, then reloads the newly
		// selected tab. Switching tabs therefore always refetches, even when that list already has
		// data.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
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
				requestDatas(tab);
			}
		});

		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
		ll_time2 = (LinearLayout) findViewById(R.id.ll_time2);

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		// Pulling either list calls onRefresh or onLoadMore on this activity through
		// setXListViewListener.
		listView1.setPullLoadEnable(true);
		listView2.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		listView2.setPullRefreshEnable(true);
		data1 = new ArrayList<Homework>();
		data2 = new ArrayList<Homework>();

		adapter1 = new HomeworkListAdapter(HomeworkListActivity.this, data1,
				false);
		listView1.setAdapter(adapter1);
		adapter2 = new HomeworkListAdapter(HomeworkListActivity.this, data2,
				true);
		listView2.setAdapter(adapter2);
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		// Each row of the received list gets one swipe item, so its menu index is 0, which is the
		// only case the click listener below acts on. The width is 90 dp converted with dp2px.
		SwipeMenuCreator creator1 = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem1 = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem1.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				// set item width
				deleteItem1.setWidth(dp2px(90));
				// set item title
				deleteItem1.setTitle("删除");
				// set item title fontsize
				deleteItem1.setTitleSize(18);
				// set item title font color
				deleteItem1.setTitleColor(0xFFFFFFFF);
				// add to menu
				menu.addMenuItem(deleteItem1);
			}
		};
		// Same single item for the published list; it triggers a rescind instead of a delete.
		SwipeMenuCreator creator2 = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "rescind" item
				SwipeMenuItem deleteItem2 = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem2.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				// set item width
				deleteItem2.setWidth(dp2px(90));
				// set item title
				deleteItem2.setTitle("撤销");
				// set item title fontsize
				deleteItem2.setTitleSize(18);
				// set item title font color
				deleteItem2.setTitleColor(0xFFFFFFFF);
				// add to menu
				menu.addMenuItem(deleteItem2);
			}
		};
		// set creator
		listView1.setMenuCreator(creator1);
		listView2.setMenuCreator(creator2);

		listView1
				.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Captured as final so the dialog's OK handler can still use the item's id
						// after this method has returned.
						final Homework item = data1.get(position);
						switch (index) {
						case 0:
							// The OK and Cancel listeners are attached after CustomDialog is
							// called. Type 1 tells doDelete to use the received-homework delete
							// endpoint.
							CustomDialog(context, "提示", "是否执行删除？", 0);
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									doDelete(item.getId(), 1);
									dialog.dismiss();
								}
							});
							cancelButton
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							break;
						default:
							break;
						}
					}
				});
		listView2
				.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						final Homework item = data2.get(position);
						switch (index) {
						case 0:
							// Type 2 tells doDelete to use the rescind endpoint for homework this
							// user published.
							CustomDialog(context, "提示", "是否执行撤销？", 0);
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									doDelete(item.getId(), 2);
									dialog.dismiss();
								}
							});
							cancelButton
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							break;
						default:
							break;
						}
					}
				});
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A received item opens MyHomeworkDetailActivity with the homework id and
				// groupType.
				Homework item = (Homework) parent.getItemAtPosition(position);
				startActivity(new Intent(context, MyHomeworkDetailActivity.class)
				.putExtra("homeworkId", item.getId()).putExtra("groupType", groupType));
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A published item opens MyPublishHomeworkDetailActivity instead, with the same
				// two extras.
				Homework item = (Homework) parent.getItemAtPosition(position);
				startActivity(new Intent(context, MyPublishHomeworkDetailActivity.class)
				.putExtra("homeworkId", item.getId()).putExtra("groupType", groupType));
			}
		});
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// All four date fields share pickDate, which writes the chosen date back into the clicked
		// view found by its id.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
		case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
		case R.id.tv_start_time1:
		case R.id.tv_end_time1:
			pickDate(v.getId());
			break;
		case R.id.homework_menu_btn:
			// Only groupId is passed. New homework shows up when onResume reloads the list after
			// that screen closes.
			startActivity(new Intent(context, CreateHomeworkActivity.class)
					.putExtra("groupId", groupId));
			break;
		// Either OK button reloads the current tab using that tab's own date fields; the other
		// tab's filters are ignored.
		case R.id.tv_ok1:
		case R.id.tv_ok2:
			requestDatas(tab);
			break;
		default:
			break;
		}
	}

	private void pickDate(int id) {
		// Looked up once and captured, so the chosen date goes to the field that opened the
		// dialog.
		final TextView tv = (TextView) findViewById(id);
		canlendarDialog = new MyCalendarDialog(HomeworkListActivity.this,
				"选择日期", new OnChooseListener() {
					@Override
					public void onDaySelecte(int day, int month, int year,
							String week) {
						Log.i("info", " dialog="
								+ canlendarDialog);
						// The field is reassigned on every pickDate call, so this dismisses the
						// dialog most recently shown.
						if (canlendarDialog != null) {
							canlendarDialog.dismiss();
						}
						String mon;
						String d;
						// Zero-pads month and day to two digits to match the yyyy-MM-dd form sent
						// as startTime and endTime; month 3 and day 7 become "03" and "07".
						if (month < 10) {
							mon = "0" + month;
						} else {
							mon = month + "";
						}
						if (day < 10) {
							d = "0" + day;
						} else {
							d = day + "";
						}
						tv.setText(year + "-" + mon + "-" + d);
					}
				});
		canlendarDialog.show();
	}
	
	// 下拉刷新
	@Override
	public void onRefresh() {
		// The refresh header is closed right away on both lists. A pull made while a request is
		// pending therefore only closes the header and starts nothing.
		listView1.stopRefresh();
		listView2.stopRefresh();
		if (NetworkState.hasInternet(HomeworkListActivity.this)) {
			if (!isRefresh) {
				isRefresh = true;
				// Only the visible tab's list gets the new refresh timestamp.
				if (tab == 0) {
					listView1.setRefreshTime(new SimpleDateFormat(
							"MM-dd HH:mm:ss").format(new Date()));
				} else if (tab == 1) {
					listView2.setRefreshTime(new SimpleDateFormat(
							"MM-dd HH:mm:ss").format(new Date()));
				}
				requestDatas(tab);
			}
		} else {
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
		}
	}
	
	@Override
	public void onLoadMore() {

		// stopLoadMore runs below in every case, so the footer never waits for the response or for
		// the guard.
		if (NetworkState.hasInternet(HomeworkListActivity.this)) {
			if (!isRefresh) {
				isRefresh = true;
				getMore(tab);
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}

	/**
	 * The parameter shadows the field. The callbacks use this captured value, so a reply that
	 * arrives after a tab switch still fills the list it was requested for.
	 */
	private void requestDatas(final int tab) {
		Log.i("info", "tab=" + tab);
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 ms makes this GET hit the server instead of reusing a cached
		// response, which matters because the same URL is reloaded after deletes.
		http.configCurrentHttpCacheExpiry(0L);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("groupType", "0");
		// An empty lastId asks for the first page; getMore sends the id of the last loaded item
		// instead.
		params.addQueryStringParameter("lastId", "");
		if (tab == 0) {
			params.addQueryStringParameter("startTime",
					tv_start_time1.getText().toString());
			params.addQueryStringParameter("endTime", tv_end_time1.getText()
					.toString());
			webApiUrl = "http://social.campus.example:8080/api/social/homework/getHomeworkByAssignId";
		} else if (tab == 1) {
			params.addQueryStringParameter("startTime",
					tv_start_time2.getText().toString());
			params.addQueryStringParameter("endTime", tv_end_time2.getText()
					.toString());
			webApiUrl = "http://social.campus.example:8080/api/social/homework/getHomeworkByCreatorId";
		}
		http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get homework list:"+tab+" "
								+ responseInfo.result);
						// Only a request started by a pull refresh clears the flag. Requests from
						// resume, tab change or OK leave it as it is.
						if (isRefresh) {
							listView1.stopRefresh();
							listView2.stopRefresh();
							isRefresh = false;
						}
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("info",
									"code"
											+ String.valueOf(obj.optInt("code")));
							// Code 200 means success. The body array is mapped to Homework
							// objects, and that list replaces the tab's data, so a null or empty
							// result leaves the tab empty.
							if (obj.optInt("code") == 200) {
								List<Homework> list = new ArrayList<Homework>();
								// Throws JSONException when body is missing or is not an array;
								// the catch below only hides the progress indicator and leaves the
								// list unchanged.
								JSONArray array = obj.getJSONArray("body");
								stopProcess();
								list = JSONBuilder.getBuilder().jsonToObjects(
										array.toString(), Homework.class);
								if (tab == 0) {
									data1.clear();
									if (list != null && list.size() > 0) {
										data1.addAll(list);
									}
									adapter1.notifyDataSetChanged();
								} else if (tab == 1) {
									data2.clear();
									if (list != null && list.size() > 0) {
										data2.addAll(list);
									}
									adapter2.notifyDataSetChanged();
								}
							} else {
								stopProcess();
								// Any other code is shown to the user with the server's message,
								// and the current list stays as it was.
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the list keeps its old contents, and the pull flag
						// is cleared so a retry is possible.
						stopProcess();
						if (isRefresh) {
							listView1.stopRefresh();
							listView2.stopRefresh();
							isRefresh = false;
						}
						showCustomToast("获取数据失败,请稍后重试");
					}
				});
	}

	/* 获取更多数据 */
	private void getMore(int tab) {
		// Defaults to tab 0's list and adapter, so any tab value other than 1 pages the received
		// list.
		List<Homework> homeworklist = data1;
		HomeworkListAdapter mAdapter = adapter1;
		if (tab == 0) {
			homeworklist = data1;
			mAdapter = adapter1;
		} else if (tab == 1) {
			homeworklist = data2;
			mAdapter = adapter2;
		}
		final HomeworkListAdapter adapter = mAdapter;
		if (homeworklist != null && homeworklist.size() > 0) {
			// Paging is keyed by the id of the last loaded row: with 10 rows shown, row 10's id is
			// sent as lastId.
			String size = homeworklist.get(homeworklist.size() - 1).getId();

			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("groupId", groupId);
			params.addQueryStringParameter("groupType", "0");
			params.addQueryStringParameter("lastId", size);

			if (tab == 0) {
				params.addQueryStringParameter("startTime",
						tv_start_time1.getText().toString());
				params.addQueryStringParameter("endTime",
						tv_end_time1.getText().toString());
				webApiUrl = "http://social.campus.example:8080/api/social/homework/getHomeworkByAssignId";
			} else if (tab == 1) {
				params.addQueryStringParameter("startTime",
						tv_start_time2.getText().toString());
				params.addQueryStringParameter("endTime",
						tv_end_time2.getText().toString());
				webApiUrl = "http://social.campus.example:8080/api/social/homework/getHomeworkByCreatorId";
			}
			// No showProcess here, unlike requestDatas; the stopProcess calls below run
			// regardless.
			http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("info", "get More homework list"
									+ responseInfo.result);
							// onLoadMore has already stopped the footer; what this step does is
							// clear isRefresh so the next pull-up can load again.
							if (isRefresh) {
								listView1.stopLoadMore();
								listView2.stopLoadMore();
								isRefresh = false;
							}
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);
								Log.d("info",
										"code"
												+ String.valueOf(obj
														.optInt("code")));
								if (obj.optInt("code") == 200) {
									List<Homework> morelist = new ArrayList<Homework>();
									JSONArray array = obj.getJSONArray("body");
									morelist = JSONBuilder.getBuilder()
											.jsonToObjects(array.toString(),
													Homework.class);
									stopProcess();
									if (morelist != null
											&& morelist.size() != 0) {
										// The new page is appended after the existing rows through
										// the adapter, rather than replacing the list.
										adapter.addItemLast(morelist);
										adapter.notifyDataSetChanged();
									} else {
										// A successful reply with an empty page is treated as the
										// end of the data.
										showCustomToast("没有更多数据了");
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

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							if (isRefresh) {
								listView1.stopLoadMore();
								listView2.stopLoadMore();
								isRefresh = false;
							}
							showCustomToast("获取数据失败，请稍后重试");
						}
					});
		} else {
			// With nothing loaded there is no lastId to page from, so no request is sent and the
			// flag is released at once.
			if (isRefresh) {
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				isRefresh = false;
			}
			showCustomToast("没有更多数据了");
		}
	}
	
	/**
	 * Type 1 deletes a received homework and type 2 rescinds a published one. Any other type
	 * leaves url null.
	 */
	private void doDelete(String homeworkId, final int type) {
		showProcess();
		String url = null;
		if (type == 1) {
			url = "http://social.campus.example:8080/api/social/homework/received/delete";
		} else if (type == 2) {
			url = "http://social.campus.example:8080/api/social/homework/rescind";
		}
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("homeworkId", homeworkId);

		// Sent as an HTTP DELETE, with the token, user and homework id as query parameters.
		http.send(HttpRequest.HttpMethod.DELETE, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "homework do delete***"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("Info",
									"code"
											+ String.valueOf(obj.optInt("code")));
							// On success the current tab is reloaded, so the removed row
							// disappears using the same filters as before.
							if (obj.optInt("code") == 200) {
								if (type == 1) {
									showCustomToast("作业删除成功");
									requestDatas(tab);
								} else if (type == 2) {
									showCustomToast("作业撤销成功");
									requestDatas(tab);
								}
							} else {
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}

						} catch (JSONException e) {
							// Progress was already stopped at the top of onSuccess, so a malformed
							// reply is only logged and the list is not reloaded.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure nothing is reloaded and the row stays in the list.
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}
}
