/*
 * Shows a paged, pull-to-refresh list of a user's document upload records (intent extra "type" 0)
 * or download records (1), filtered by optional start and end dates picked from a calendar dialog.
 * onCreate reads the extras, sets up the title and list, then calls onRefresh. onRefresh and
 * onLoadMore both go through getMyFileStaticticsList, whose GET callback updates the page
 * counters, the title counts and uploadList, which MyAdapter1 renders. The isRefresh and
 * isLoadMore flags tell the callback whether to replace or append rows and which list animation to
 * stop. Tapping a row opens FileDetailActivity with that record's document.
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
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownLoadOrUpLoadListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;//title
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2;//开始时间按钮
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2;//结束时间按钮
	private Context mContext;
	private LayoutInflater inflater;
	@Bind(com.brabeno.app.R.id.listview1)
	XSwipeMenuListView listview1;
	private MyCalendarDialog cDialog;
	private MyCalendarDialog canlendarDialog;
	/**
	 * Starts at 1. It is raised before a load-more request, overwritten by the server's curPage on
	 * success, and lowered again when a load-more page comes back empty, errors or fails.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so a load-more before then takes the last-page
	 * branch because 1 >= 0.
	 */
	private int totalPage = 0;
	private int uploadCount;//当前用户数据统计
	private int downloadCount;//当前用户数据统计
	MyAdapter1 adapter1;
	/**
	 * Set by onRefresh and cleared only in the request callback. If onRefresh found no network,
	 * the flag stays true and onResume retries the refresh.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * The single backing list for MyAdapter1, filled with whichever tab's records were requested.
	 */
	private List<DocumentUploadAndDownloadRecord> uploadList = new ArrayList<>();
	/**
	 * Values other than 0 or 1 leave the title text unset and rows without the tab-specific text.
	 */
	private int tab = 0;//tab=0 上传列表 tab=1 下载列表
	private String userId,userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.download_upload_list_layout);
		ButterKnife.bind(this);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		// tab must be read before initTitle because the title wording depends on it.
		tab = getIntent().getIntExtra("type",0);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		initTitle();
		initViews();
		// Loads page 1 as soon as the views are ready.
		onRefresh();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		// This runs again after every successful response, so the counts follow the server's
		// uploadCount and downloadCount. Before the first response both are 0, giving for example
		// "上载列表(0)".
		if(!TextUtils.isEmpty(userName)){
			if (tab == 0){
				titleTxt.setText(userName+"的上载列表("+uploadCount+")");
			}else if (tab == 1){
				titleTxt.setText(userName+"的下载列表("+downloadCount+")");
			}
		}else{
			if (tab == 0){
				titleTxt.setText("上载列表("+uploadCount+")");
			}else if (tab == 1){
				titleTxt.setText("下载列表("+downloadCount+")");
			}
		}
		titleTxt.setTextColor(Color.WHITE);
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
		// Reassigns the field ButterKnife already bound, using the same id.
		listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter1();
		listview1.setAdapter(adapter1);
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The record's document is passed under the "doc" extra, so Document must be
				// Serializable or Parcelable for putExtra to accept it.
				DocumentUploadAndDownloadRecord documentUploadAndDownloadRecord = (DocumentUploadAndDownloadRecord) parent.getItemAtPosition(position);
				startActivity(new Intent(DownLoadOrUpLoadListActivity.this,FileDetailActivity.class)
						.putExtra("doc",documentUploadAndDownloadRecord.getDocument()));
			}
		});
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.left_button:
				finish();
				break;
			// Both date fields open the same picker with the reset option. The picker finds the
			// TextView again from the clicked id.
			case R.id.tv_start_time2:
				pickDate(v.getId(), true);
				break;
			case R.id.tv_end_time2:
				pickDate(v.getId(), true);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-runs a refresh that never completed, such as one skipped for lack of network.
		if (isRefresh){
			onRefresh();
		}
	}

	/**
	 * The query's "type" parameter is always tab, while the type argument is sent as "search".
	 * Start, end and type are added only when non-empty, so a cleared date drops that filter. Both
	 * callers pass "" for type.
	 */
	private void getMyFileStaticticsList(String start,String end,int page,String type){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",userId);
		// AppConstants.TOKENINFO must already be set, otherwise getTokenId throws before any
		// request is sent.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", page+"");
		params.addQueryStringParameter("type",tab+"");//tab==0 我上传的 tab为1 我下载的
		if(!TextUtils.isEmpty(start)){
			params.addQueryStringParameter("startTime",start);
		}
		if(!TextUtils.isEmpty(end)){
			params.addQueryStringParameter("endTime",end);
		}
		if(!TextUtils.isEmpty(type)){
			params.addQueryStringParameter("search",type);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/document/statistics/getUserRecord",
				params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 with a body updates the counters and the list. Any
							// other code shows the server's message and runs the same reset as a
							// failure.
							if(obj.getInt("code") == 200 && obj.has("body")){
								JSONObject jsonObject = obj.getJSONObject("body");
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								// The server's page number replaces the local one, so later
								// load-more requests continue from what the server reports.
								currentPage = jsonObject.getInt("curPage");
								uploadCount = jsonObject.getInt("uploadCount");
								downloadCount = jsonObject.getInt("downloadCount");
								initTitle();
								// The "list" string is parsed into records. A null or empty result
								// goes to the else branch below.
								List<DocumentUploadAndDownloadRecord> userList = JSONBuilder.getBuilder().jsonToObjects(
										jsonObject.optString("list"),DocumentUploadAndDownloadRecord.class);
								if (userList != null && userList.size() > 0) {
									// A refresh replaces the rows and a load-more appends them.
									// For example, a second page of 10 records grows uploadList
									// from 10 to 20.
									if (isRefresh) {
										if (tab == 0) {
											uploadList.clear();
											uploadList.addAll(userList);
											listview1.stopRefresh();
											isRefresh = false;
										} else if (tab == 1) {
											uploadList.clear();
											uploadList.addAll(userList);
											listview1.stopRefresh();
											isRefresh = false;
										}
									}
									if (isLoadMore) {
										if (tab == 0) {
											uploadList.addAll(userList);
											listview1.stopLoadMore();
											isLoadMore = false;
										} else if (tab == 1) {
											uploadList.addAll(userList);
											listview1.stopLoadMore();
											isLoadMore = false;
										}
									}
									if (tab == 0) {
										adapter1.notifyDataSetChanged();
									} else if (tab == 1) {
										adapter1.notifyDataSetChanged();
									}
								}else{
									if (isRefresh) {
										if (tab == 0) {
											uploadList.clear();
											listview1.stopRefresh();
											isRefresh = false;
										} else if (tab == 1) {
											uploadList.clear();
											listview1.stopRefresh();
											isRefresh = false;
										}
									}
									if (isLoadMore) {
										if (tab == 0) {
											currentPage--;
											listview1.stopLoadMore();
											isLoadMore = false;
										} else if (tab == 1) {
											currentPage--;
											listview1.stopLoadMore();
											isLoadMore = false;
										}
									}
									if (tab == 0) {
										adapter1.notifyDataSetChanged();
									} else if (tab == 1) {
										adapter1.notifyDataSetChanged();
									}
								}
							}else{
								showCustomToast(obj.optString("message"));
								if(isRefresh){
									if(tab==0){
										uploadList.clear();
										listview1.stopRefresh();
										isRefresh = false;
									}else if (tab==1){
										uploadList.clear();
										listview1.stopRefresh();
										isRefresh = false;
									}
								}
								if(isLoadMore){
									if(tab == 0){
										currentPage--;
										listview1.stopLoadMore();
										isLoadMore = false;
									}else if (tab==1){
										currentPage--;
										listview1.stopLoadMore();
										isLoadMore = false;
									}
								}
								if(tab == 0){
									adapter1.notifyDataSetChanged();
								}else if (tab == 1){
									adapter1.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							if(isRefresh){
								if(tab==0){
									uploadList.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}else if (tab ==1){
									uploadList.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}
							}
							if(isLoadMore){
								if(tab==0){
									currentPage--;
									listview1.stopLoadMore();
									isLoadMore = false;
								}else if (tab ==1){
									currentPage--;
									listview1.stopLoadMore();
									isLoadMore = false;
								}
							}
							if(tab == 0){
								adapter1.notifyDataSetChanged();
							}else if (tab == 1){
								adapter1.notifyDataSetChanged();
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						if(isRefresh){
							if(tab==0){
								uploadList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}else if (tab ==1){
								uploadList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}
						}
						if(isLoadMore){
							if(tab==0){
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}else if (tab ==1){
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}
						}
						if(tab == 0){
							adapter1.notifyDataSetChanged();
						}else if (tab == 1){
							adapter1.notifyDataSetChanged();
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		// An empty date text means no filter. The fields are empty until a date is picked and
		// again after a reset.
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		isRefresh = true;
		currentPage = 1;
		// Without network only the animation is stopped; isRefresh stays true so that onResume
		// retries.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
		} else {
			getMyFileStaticticsList(start, end, currentPage, "");
		}
	}

	@Override
	public void onLoadMore() {
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
		} else {
			// For example, with currentPage 3 and totalPage 3 no request is sent and only the
			// last-page toast appears.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				// Raised before the request. The callback lowers it again if this page yields
				// nothing or fails.
				currentPage++;
				getMyFileStaticticsList(start, end, currentPage, "");
			}
		}
	}
	/**
	 * 弹出日期选择框
	 *
	 * @param id
	 */
	private void pickDate(final int id, boolean isShowReset) {
		// The TextView is found by id so that the chosen or cleared date is written back to the
		// field that was tapped.
		final TextView tv = (TextView) findViewById(id);
		// Both callers in this class pass true, so the dialog with a reset listener is the one
		// shown.
		if (isShowReset) {
			canlendarDialog = new MyCalendarDialog(this,
					tv.getText().toString(), new OnChooseListener() {
				@Override
				public void onDaySelecte(int day, int month, int year, String week) {
					Log.i("info", " dialog=" + canlendarDialog);
					if (canlendarDialog != null) {
						canlendarDialog.dismiss();
					}
					// Month and day are zero-padded to two digits, so month 3 and day 7 become
					// "03" and "07" in the year-month-day text.
					String monStr = "";
					if (month < 10)
						monStr = "0" + month;
					else
						monStr = "" + month;
					String dayStr = "";
					if (day < 10)
						dayStr = "0" + day;
					else
						dayStr = "" + day;
					tv.setText(year + "-" + monStr + "-"
							+ dayStr);
					// Setting the text first matters, because onRefresh reads both date fields to
					// build the new page-1 request.
					onRefresh();
				}
			}, new MyCalendarDialog.OnResetListener() {
				@Override
				public void onClick(View v) {
					if (canlendarDialog != null) {
						canlendarDialog.dismiss();
					}
					// Clearing the text removes that date parameter from the reload that follows.
					tv.setText("");
					onRefresh();
				}
			});
			canlendarDialog.show();
		} else {
			cDialog = new MyCalendarDialog(this,
					tv.getText().toString(), new OnChooseListener() {
				@Override
				public void onDaySelecte(int day, int month, int year, String week) {
					if (cDialog != null) {
						cDialog.dismiss();
					}
					String monStr = "";
					if (month < 10)
						monStr = "0" + month;
					else
						monStr = "" + month;
					String dayStr = "";
					if (day < 10)
						dayStr = "0" + day;
					else
						dayStr = "" + day;
					tv.setText(year + "-" + monStr + "-"
							+ dayStr);
					onRefresh();
				}
			});
			cDialog.show();
		}
	}
	/**
	 * Renders uploadList directly. Item ids are just positions, and rows are rebuilt from the
	 * record at the given position.
	 */
	class MyAdapter1 extends BaseAdapter{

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
			// Row views are reused, but their children are looked up again on every call.
			if(convertView == null){
				convertView = inflater.inflate(com.brabeno.app.R.layout.my_up_down_file_list_item_layout,null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
			TextView title_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.title_tv);
			TextView from_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.from_tv);
			TextView college_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.college_tv);
			TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			DocumentUploadAndDownloadRecord documentUploadAndDownloadRecord = uploadList.get(position);
			Document document = documentUploadAndDownloadRecord.getDocument();
			DocumentMetadata metadata = document.getMetadata();
			// The icon is chosen by an exact, case-sensitive match on the extension, so "PDF" gets
			// the default icon. getExt must not return null, since equals is called on it.
			String uri = "drawable://2130840036";
			if(metadata.getExt().equals("doc") || metadata.getExt().equals("docx")){
				uri = "drawable://2130841112";
			}else if (metadata.getExt().equals("xls") || metadata.getExt().equals("xlsx")){
				uri = "drawable://2130839260";
			}else if (metadata.getExt().equals("ppt") || metadata.getExt().equals("pptx")){
				uri = "drawable://2130840126";
			}else if (metadata.getExt().equals("pdf")){
				uri = "drawable://2130840089";
			}else if (metadata.getExt().equals("txt")){
				uri = "drawable://2130840743";
			}
			ImageLoader.getInstance().displayImage(uri.toString(), imageView,App.getImageLoaderDisplayOpition());
			title_tv.setText(document.getHeadline()==null?"":document.getHeadline());
			// tab 0 shows the document's download count and hides the college. tab 1 shows the
			// uploader's nickname and college. Visibility is set in both branches because recycled
			// rows keep their previous state.
			if (tab == 0) {
				from_tv.setText("下载次数:" + document.getDownloadCount());
				college_tv.setVisibility(View.GONE);
				time_tv.setText("上传时间:"+documentUploadAndDownloadRecord.getRecordTime());
			}else if (tab == 1){
				from_tv.setText("来自:" + document.getUser().getNickName());
				college_tv.setText(document.getCollegeName());
				college_tv.setVisibility(View.VISIBLE);
				time_tv.setText("下载时间:"+documentUploadAndDownloadRecord.getRecordTime());
			}
			return convertView;
		}
	}
}
