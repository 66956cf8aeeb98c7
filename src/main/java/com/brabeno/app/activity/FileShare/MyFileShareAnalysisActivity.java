/*
 * Shows the signed-in user's upload and download records in two tabs, each a pull-to-refresh,
 * load-more list that can be filtered by an optional start and end date. onCreate builds the
 * title, tabs and lists, then calls onRefresh. Tab changes, date picks and list pulls all pass
 * through onRefresh or onLoadMore into getMyFileStaticticsList, which sends one paged GET whose
 * type parameter is the current tab. Its callback fills uploadList or downloadList, updates both
 * tab counts and notifies the matching adapter. Both tabs share one set of paging fields and the
 * isRefresh/isLoadMore flags, so only the selected tab's list is kept in step with them.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.FileShare.bean.DocumentMetadata;
import com.brabeno.app.activity.FileShare.bean.DocumentUploadAndDownloadRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the pull listener of both swipe lists, so onRefresh and onLoadMore cannot tell which
 * list was pulled and act on the selected tab instead.
 */
public class MyFileShareAnalysisActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	private Context mContext;
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2;
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2;
	private MyCalendarDialog cDialog;
	/**
	 * Kept in a field so the dialog's own listeners can dismiss it after a choice or reset.
	 */
	private MyCalendarDialog canlendarDialog;
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	@Bind(R.id.listview2)
	XSwipeMenuListView listview2;
	@Bind(R.id.ll1_header__layout)
	LinearLayout ll1_header__layout;
	@Bind(R.id.ll2_header__layout)
	LinearLayout ll2_header__layout;
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	MyAdapter1 adapter1;
	MyAdapter2 adapter2;
	private TabHost tabHost;
	private TextView tabButton1;
	private TextView tabButton2;
	/**
	 * Selected tab: 0 for uploads, 1 for downloads; the same value is sent to the server as the
	 * record type.
	 */
	private int tab = 0;
	private LayoutInflater inflater;
	private List<DocumentUploadAndDownloadRecord> uploadList = new ArrayList<DocumentUploadAndDownloadRecord>();
	private List<DocumentUploadAndDownloadRecord> downloadList = new ArrayList<DocumentUploadAndDownloadRecord>();
	/**
	 * Page last requested or reported by the server, shared by both tabs; onRefresh resets it to
	 * 1, and onLoadMore raises it before asking and lowers it again if that page comes back empty
	 * or fails.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Copied from each successful response; it stays 0 until the first one arrives, so a load more
	 * before then is refused as the last page because 1 >= 0.
	 */
	private int totalPage = 0;
	private int uploadCount;
	private int downloadCount;
	/**
	 * True from onRefresh until a response for the selected tab ends the refresh; while it stays
	 * true, for example after a refresh tried offline, onResume refreshes again.
	 */
	private boolean isRefresh = false;
	/**
	 * Set only when onLoadMore actually sends a request, and cleared by whichever callback handles
	 * that request.
	 */
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_file_share_analysis_layout);
		ButterKnife.bind(this);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initTab();
		initViews();
		// The tab-change listener is installed after both tabs are added, so this call makes the
		// first load.
		onRefresh();
	}
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我的上载/下载");
		titleTxt.setTextColor(Color.WHITE);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		// The save text stays hidden, and onClick has no case for its id.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14.0f);
		right_text.setOnClickListener(this);
	}
	private void initTab(){
		// Both indicators are inflated from the same layout and start styled so the first tab
		// looks selected, matching tab = 0.
		RelativeLayout tab1 = (RelativeLayout) inflater.inflate(
				R.layout.paper_tab_layout, null);
		tab1.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) tab1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("我的上载");
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));

		RelativeLayout tab2 = (RelativeLayout) inflater.inflate(
				R.layout.paper_tab_layout, null);
		tab2.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) tab2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("我的下载");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2)
				.setContent(R.id.linear2));
		// The tabId values must match those given to newTabSpec; the styling swaps which indicator
		// looks selected.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					@Override
					public void onTabChanged(String tabId) {
						if (tabId.equals("tab1")) {
							tab=0;
							tabButton1.setTextColor(Color.parseColor("#ffffffff"));
							tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
							tabButton2.setTextColor(Color.parseColor("#80ffffff"));
							tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
						} else if (tabId.equals("tab2")) {
							tab=1;
							tabButton1.setTextColor(Color.parseColor("#80ffffff"));
							tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
							tabButton2.setTextColor(Color.parseColor("#ffffffff"));
							tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
						}
						// Runs for either tab, so the paging fields shared with the other tab
						// restart at page 1 before the new tab loads.
						onRefresh();
					}
				});
	}
	
	private void initViews() {
		// Looks the lists up again after ButterKnife.bind; both get the activity as their pull
		// listener.
		listview1 = ((XSwipeMenuListView) findViewById(R.id.listview1));
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter1();
		listview1.setAdapter(adapter1);

		listview2 = ((XSwipeMenuListView) findViewById(R.id.listview2));
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(true);
		listview2.setXListViewListener(this);
		adapter2 = new MyAdapter2();
		listview2.setAdapter(adapter2);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				DocumentUploadAndDownloadRecord item = (DocumentUploadAndDownloadRecord) parent.getItemAtPosition(position);
				// Opens the detail screen with the record's document under the extra key "doc".
				startActivity(new Intent(MyFileShareAnalysisActivity.this,FileDetailActivity.class).putExtra("doc", item.getDocument()));

			}
		});
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DocumentUploadAndDownloadRecord item = (DocumentUploadAndDownloadRecord) parent.getItemAtPosition(position);
				startActivity(new Intent(MyFileShareAnalysisActivity.this,FileDetailActivity.class).putExtra("doc", item.getDocument()));
			}
		});
		// Tapping either date field opens the picker; the chosen text is read back as a filter on
		// the next refresh.
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Ignores a tap that follows the previous one too closely, as judged by UIUtil.
		if (UIUtil.isFastDoubleClick())
			return;
		switch (view.getId()) {
		case R.id.left_button:
			finish();
			break;
		// Both date fields open the dialog variant that has a reset button.
		case R.id.tv_start_time2:
			pickDate(view.getId(), true);
			break;
		case R.id.tv_end_time2:
			pickDate(view.getId(), true);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Retries a refresh that never completed, such as one started while offline, when the user
		// comes back to the screen.
		if (isRefresh) {
			onRefresh();
		}
	}

	/**
	 * Adapter for the download tab; each row shows the document's icon, title, owner nickname,
	 * college and the record time.
	 */
	class MyAdapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			return downloadList.size();
		}

		@Override
		public Object getItem(int position) {
			return downloadList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when one is given, but looks up its child views on every call.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.my_up_down_file_list_item_layout, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			TextView title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			TextView from_tv = (TextView) convertView
					.findViewById(R.id.from_tv);
			TextView college_tv = (TextView) convertView
					.findViewById(R.id.college_tv);
			TextView time_tv = (TextView) convertView
					.findViewById(R.id.time_tv);

			DocumentUploadAndDownloadRecord item = downloadList.get(position);
			Document document = item.getDocument();
			DocumentMetadata documentMetadata = document.getMetadata();
			// icon chosen by file extension
			String uri = "drawable://2130840036";
			if (documentMetadata.getExt().equals("doc")|| documentMetadata.getExt().equals("docx")) {
				uri = "drawable://2130841112";
			} else if (documentMetadata.getExt().equals("xls") || documentMetadata.getExt().equals("xlsx")) {
				uri = "drawable://2130839260";
			} else if (documentMetadata.getExt().equals("ppt") || documentMetadata.getExt().equals("pptx")) {
				uri = "drawable://2130840126";
			} else if (documentMetadata.getExt().equals("pdf")) {
				uri = "drawable://2130840089";
			} else if (documentMetadata.getExt().equals("txt")) {
				uri = "drawable://2130840743";
			}
			ImageLoader.getInstance().displayImage(uri.toString(), imageView,
					App.getImageLoaderDisplayOpition());
			title_tv.setText(document.getHeadline() == null ? "" : document
					.getHeadline());// 标题
			from_tv.setText("来自:" + document.getUser().getNickName());// 来源
			college_tv.setText(document.getCollegeName());
			// The record time is shown as the record holds it, after a download-time prefix.
			time_tv.setText("下载时间:"+item.getRecordTime());

			return convertView;
		}
	}
	
	/**
	 * Adapter for the upload tab; it uses the same row layout as MyAdapter2, but the second line
	 * shows the download count and the college line is hidden.
	 */
	class MyAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return uploadList.size();
		}

		@Override
		public Object getItem(int position) {
			return uploadList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.my_up_down_file_list_item_layout, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			TextView title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			TextView from_tv = (TextView) convertView
					.findViewById(R.id.from_tv);
			TextView college_tv = (TextView) convertView
					.findViewById(R.id.college_tv);
			TextView time_tv = (TextView) convertView
					.findViewById(R.id.time_tv);

			DocumentUploadAndDownloadRecord item = uploadList.get(position);
			Document document = item.getDocument();
			DocumentMetadata documentMetadata = document.getMetadata();
			// icon chosen by file extension
			String uri = "drawable://2130840036";
			// Same extension-to-icon mapping as MyAdapter2; the two must be changed together to
			// keep the tabs consistent.
			if (documentMetadata.getExt().equals("doc")|| documentMetadata.getExt().equals("docx")) {
				uri = "drawable://2130841112";
			} else if (documentMetadata.getExt().equals("xls") || documentMetadata.getExt().equals("xlsx")) {
				uri = "drawable://2130839260";
			} else if (documentMetadata.getExt().equals("ppt") || documentMetadata.getExt().equals("pptx")) {
				uri = "drawable://2130840126";
			} else if (documentMetadata.getExt().equals("pdf")) {
				uri = "drawable://2130840089";
			} else if (documentMetadata.getExt().equals("txt")) {
				uri = "drawable://2130840743";
			}
			ImageLoader.getInstance().displayImage(uri.toString(), imageView,
					App.getImageLoaderDisplayOpition());
			title_tv.setText(document.getHeadline() == null ? "" : document.getHeadline());// 标题
			from_tv.setText("下载次数:"+document.getDownloadCount());
			college_tv.setText(document.getCollegeName());
			time_tv.setText("上传时间:"+item.getRecordTime());
			// Hidden on every bind, since rows in this list never show a college.
			college_tv.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Loads one page of the current tab's records. start and end are sent only when non-empty, so
	 * a cleared date field removes that bound. The callers here always pass search as "", so it is
	 * never sent. The tab at call time is kept in reqTab so that a response arriving after a tab
	 * switch can be dropped.
	 */
	private void getMyFileStaticticsList(final String start, final String end,
			final int curPage,String search) {
		showProcess();
		final int reqTab = tab;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", curPage + "");
		params.addQueryStringParameter("type", tab + "");
		
		if (!TextUtils.isEmpty(start))
			params.addQueryStringParameter("startTime", start);
		if (!TextUtils.isEmpty(end))
			params.addQueryStringParameter("endTime", end);
		if (!TextUtils.isEmpty(search))
			params.addQueryStringParameter("search", search);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://fileshare.example:8080/api/app/document/statistics/getUserRecord", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						// The user switched tabs while this request ran; the new tab's refresh
						// owns the flags and lists, so this response must not touch them.
						if (reqTab != tab) {
							return;
						}
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							// Expects code 200 and a body with pageSize, totalPage, curPage,
							// uploadCount, downloadCount and a list string; a missing number makes
							// getInt throw, which lands in the catch block below.
							if (obj.getInt("code") == 200 && obj.has("body")) {
								JSONObject jsonObject = obj.getJSONObject("body");
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								// The server's page number replaces the local one, so paging
								// follows what was actually returned.
								currentPage = jsonObject.getInt("curPage");
								uploadCount = jsonObject.getInt("uploadCount");
								downloadCount = jsonObject.getInt("downloadCount");
								// Both tab labels get the totals on every successful response,
								// whichever tab asked; for example, uploadCount 12 shows
								// "我的上载(12)".
								tabButton1.setText("我的上载("+uploadCount+")");
								tabButton2.setText("我的下载("+downloadCount+")");
								// optString gives "" when list is absent, and an empty or null
								// result goes to the else branch.
								List<DocumentUploadAndDownloadRecord> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), DocumentUploadAndDownloadRecord.class);
								if (null != userList && userList.size() > 0) {
									// A refresh replaces the tab's rows with page one, while a
									// load more below appends to them.
									if (isRefresh) {
										if (tab==0) {
											uploadList.clear();
											uploadList.addAll(userList);
											listview1.stopRefresh();
											isRefresh = false;
										} else if (tab==1) {
											downloadList.clear();
											downloadList.addAll(userList);
											listview2.stopRefresh();
											isRefresh = false;
										}
									}
									if (isLoadMore) {
										if (tab==0) {
											uploadList.addAll(userList);
											listview1.stopLoadMore();
											isLoadMore = false;
										} else if (tab==1) {
											downloadList.addAll(userList);
											listview2.stopLoadMore();
											isLoadMore = false;
										}
									}
									if (tab==0) {
										adapter1.notifyDataSetChanged();
									} else if (tab==1) {
										adapter2.notifyDataSetChanged();
									}
								} else {
									// No rows: a refresh empties the list, and a load more steps
									// currentPage back, for example from 3 to 2, so the same page
									// can be asked for again.
									if (isRefresh) {
										if (tab==0) {
											uploadList.clear();
											listview1.stopRefresh();
											isRefresh = false;
										} else if (tab==1) {
											downloadList.clear();
											listview2.stopRefresh();
											isRefresh = false;
										}
									}
									if (isLoadMore) {
										if (tab==0) {
											currentPage--;
											listview1.stopLoadMore();
											isLoadMore = false;
										} else if (tab==1) {
											currentPage--;
											listview2.stopLoadMore();
											isLoadMore = false;
										}
									}
									if (tab==0) {
										adapter1.notifyDataSetChanged();
									} else if (tab==1) {
										adapter2.notifyDataSetChanged();
									}
								}
							} else{
								// The server reported an error: its message is shown, then the
								// same rollback as for an empty page follows.
								showCustomToast(obj.optString("message"));
								if (isRefresh) {
									if (tab==0) {
										uploadList.clear();
										listview1.stopRefresh();
										isRefresh = false;
									} else if (tab==1) {
										downloadList.clear();
										listview2.stopRefresh();
										isRefresh = false;
									}
								}
								if (isLoadMore) {
									if (tab==0) {
										currentPage--;
										listview1.stopLoadMore();
										isLoadMore = false;
									} else if (tab==1) {
										currentPage--;
										listview2.stopLoadMore();
										isLoadMore = false;
									}
								}
								if (tab==0) {
									adapter1.notifyDataSetChanged();
								} else if (tab==1) {
									adapter2.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							// Parsing failed: the pending refresh or load more is undone as for an
							// empty page, so the list stops its spinner.
							if (isRefresh) {
								if (tab==0) {
									uploadList.clear();
									listview1.stopRefresh();
									isRefresh = false;
								} else if (tab==1) {
									downloadList.clear();
									listview2.stopRefresh();
									isRefresh = false;
								}
							}
							if (isLoadMore) {
								if (tab==0) {
									currentPage--;
									listview1.stopLoadMore();
									isLoadMore = false;
								} else if (tab==1) {
									currentPage--;
									listview2.stopLoadMore();
									isLoadMore = false;
								}
							}
							if (tab==0) {
								adapter1.notifyDataSetChanged();
							} else if (tab==1) {
								adapter2.notifyDataSetChanged();
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// The progress shown for this request is still ended even though the
						// response is dropped.
						if (reqTab != tab) {
							stopProcess();
							return;
						}
						// Network failure: a refresh clears the current tab's rows instead of
						// keeping stale ones, and a load more steps currentPage back.
						if (isRefresh) {
							if (tab==0) {
								uploadList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							} else if (tab==1) {
								downloadList.clear();
								listview2.stopRefresh();
								isRefresh = false;
							}
						}
						if (isLoadMore) {
							if (tab==0) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							} else if (tab==1) {
								currentPage--;
								listview2.stopLoadMore();
								isLoadMore = false;
							}
						}
						if (tab==0) {
							adapter1.notifyDataSetChanged();
						} else if (tab==1) {
							adapter2.notifyDataSetChanged();
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		// The filters are whatever the two date fields show, or "" after a reset.
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		isRefresh = true;
		currentPage = 1;
		// Offline: both lists stop their spinners, but isRefresh stays true, so onResume retries.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			listview2.stopRefresh();
		} else {
			getMyFileStaticticsList(start, end, currentPage,"");
		}
	}

	@Override
	public void onLoadMore() {
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
			listview2.stopLoadMore();
		} else if (currentPage >= totalPage) {
			showCustomToast("已经是最后一页了");
			listview1.stopLoadMore();
			listview2.stopLoadMore();
			isLoadMore = false;
		} else {
			isLoadMore = true;
			// Raised before the request; the callbacks step it back if that page is empty or
			// fails.
			currentPage++;
			getMyFileStaticticsList(start, end, currentPage,"");
		}
	}
	
	/**
	 * Shows a calendar dialog preset from the field's current text, writes the chosen day back as
	 * year-MM-dd, then refreshes with the new filter.
	 */
	private void pickDate(final int id, boolean isShowReset) {
		final TextView tv = (TextView) findViewById(id);
		if (isShowReset) {
			canlendarDialog = new MyCalendarDialog(this,
					tv.getText().toString(), new OnChooseListener() {
						@Override
						public void onDaySelecte(int day, int month, int year,
								String week) {
							Log.i("info", " dialog=" + canlendarDialog);
							if (canlendarDialog != null)
								canlendarDialog.dismiss();
							String monStr;
							// Pads month and day to two digits, so month 3 and day 5 become "03"
							// and "05".
							if (month < 10) {
								monStr = "0" + month;
							} else {
								monStr = "" + month;
							}
							String dayStr;
							if (day < 10) {
								dayStr = "0" + day;
							} else {
								dayStr = "" + day;
							}
							tv.setText(year + "-" + monStr + "-" + dayStr);
							onRefresh();
						}
					}, new MyCalendarDialog.OnResetListener() {
						@Override
						public void onClick(View v) {
							// Reset clears the field, which drops that date bound from the next
							// request.
							if (UIUtil.isFastDoubleClick()) {
								return;
							}
							if (canlendarDialog != null)
								canlendarDialog.dismiss();
							tv.setText("");
							onRefresh();
						}
					});
			canlendarDialog.show();
		} else {
			cDialog = new MyCalendarDialog(this, tv.getText().toString(),
					new OnChooseListener() {
						@Override
						public void onDaySelecte(int day, int month, int year,
								String week) {
							if (cDialog != null)
								cDialog.dismiss();
							String monStr;
							if (month < 10) {
								monStr = "0" + month;
							} else {
								monStr = "" + month;
							}
							String dayStr;
							if (day < 10) {
								dayStr = "0" + day;
							} else {
								dayStr = "" + day;
							}
							tv.setText(year + "-" + monStr + "-" + dayStr);
							onRefresh();
						}
					});
			cDialog.show();
		}
	}
	
}
