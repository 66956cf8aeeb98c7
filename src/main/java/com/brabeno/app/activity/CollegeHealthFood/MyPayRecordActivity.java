/*
 * Shows the signed-in user's dining consumption: five summary totals and a paged list of records,
 * both filtered by an optional start date, end date and search text. onCreate binds the views,
 * sets up the title and list, then calls onRefresh. A refresh sends two independent GET requests,
 * one for the totals and one for page 1. A load-more asks for the next page. The isRefresh and
 * isLoadMore flags are set before a list request and read by its callback, which uses them to
 * decide whether to replace or append rows and which list indicator to stop. Picking or resetting
 * a date, and the keyboard search action, each trigger a new refresh.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeHealthFood.bean.UserConsumptionHistory;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The list view calls onRefresh on a pull-down and onLoadMore on a pull-up through this listener
 * interface.
 */
public class MyPayRecordActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	
	private Context mContext;
	private LayoutInflater inflater;
	@Bind(R.id.titleTxt) TextView titleTxt;
	@Bind(R.id.left_button) ImageButton leftButton;
	@Bind(R.id.right_text) TextView right_text;
	@Bind(R.id.tv_start_time2) TextView tv_start_time2;
	@Bind(R.id.tv_end_time2) TextView tv_end_time2;
	@Bind(R.id.et_search) EditText mIvSearch;
	@Bind(R.id.price_tv1) TextView price_tv1;
	@Bind(R.id.price_tv2) TextView price_tv2;
	@Bind(R.id.price_tv3) TextView price_tv3;
	@Bind(R.id.price_tv4) TextView price_tv4;
	@Bind(R.id.price_tv5) TextView price_tv5;
	@Bind(R.id.listview1) XSwipeMenuListView listview1;
	
	/**
	 * Backing data for MyPayAdapter; a refresh that returns rows replaces its contents, and a
	 * load-more appends to it.
	 */
	private List<UserConsumptionHistory> userConsumptionHistoryList = new ArrayList<UserConsumptionHistory>();
	MyPayAdapter payAdapter;
	/**
	 * 1-based page number; each list response overwrites it with the server's curPage, and a
	 * failed load-more steps it back by one.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first list response arrives, so a load-more before then stops at once
	 * because 1 >= 0.
	 */
	private int totalPage = 0;
	/**
	 * Only one of these flags is expected to be true while a request is pending; each callback
	 * branch clears whichever flag it handles.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pay_record_layout);
		// Binding has to come before initTitle and initViews, because both use the bound fields.
		ButterKnife.bind(this);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initViews();
		// The first load runs with empty date and search fields, so neither request sends a filter
		// parameter.
		onRefresh();
	}
	
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("餐饮消费");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
		
	}
	
	private void initViews(){
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		payAdapter = new MyPayAdapter();
		listview1.setAdapter(payAdapter);
		
		// Only the IME search action is consumed: it hides the keyboard and reloads from page 1.
		// Any other action returns false and keeps its default handling.
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v.getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							onRefresh();
							handled = true;
						}
						return handled;
					}
				});
		
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
	}
	
	@Override
	public void onRefresh() {
		// The filters are read from the views on every call, so the on-screen text is the only
		// place the current filter is kept.
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		String search = mIvSearch.getText().toString();
		isRefresh = true;
		currentPage = 1;

		// When offline, only the pull indicator is stopped and no request is sent.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
		} else {
			
			// Both requests go out together and finish in any order; the totals callback touches
			// only the five price labels, so it does not depend on the list callback.
			getAmount(start, end, search);
			
			getMyPayList(start, end, currentPage, search);
		}
	}
	
	@Override
	public void onLoadMore() {
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		String search = mIvSearch.getText().toString();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
		} else {
			// With currentPage 3 and totalPage 3 the user sees a last-page toast; with currentPage
			// 2 the page counter is incremented and page 3 is requested.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				
				listview1.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				currentPage++;
				
				getMyPayList(start, end, currentPage, search);
			}
		}
	}
	
	private MyCalendarDialog cDialog;
	private MyCalendarDialog canlendarDialog;
	/**
	 * Both date fields open the calendar with a reset option, and the back button closes the
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.left_button:
			finish();
			break;
		case R.id.tv_start_time2:
			pickDate(v.getId(), true);
			break;
		case R.id.tv_end_time2:
			pickDate(v.getId(), true);
			break;
		}
	}
	
	/**
	 * Requests the summary totals. Empty filter fields are left out of the query rather than sent
	 * as empty values.
	 */
	private void getAmount(String start, String end, String search){
		RequestParams params = HttpTools.getRequestParams();
		
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if(!TextUtils.isEmpty(start)){
			params.addQueryStringParameter("startTime", start);
		}
		if(!TextUtils.isEmpty(end)){
			params.addQueryStringParameter("endTime", end);
		}
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/app/repast/user/consumption/getAmount",params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Any response without code 200 and a body, a parse error, or a
							// network failure resets all five labels to zero.
							if(obj.getInt("code") == 200 && obj.has("body")){
								JSONObject jsonObject = obj.getJSONObject("body");
								
								// optDouble returns NaN when the key is missing, so a label can
								// show NaN. The getDouble calls on payMap throw instead, which
								// sends control to the catch and zeroes all five labels.
								double totalConsumption = jsonObject.optDouble("totalConsumption");
								double monthlyConsumption = jsonObject.optDouble("monthlyConsumption");
								JSONObject payMap = jsonObject.getJSONObject("payMap");
								// Keys "0", "2" and "3" are the same payment-type codes that the
								// adapter maps to icons.
								double xianxiaPay = payMap.getDouble("0");
								double weixinPay = payMap.getDouble("2");
								double zhifubaoPay = payMap.getDouble("3");
								
								price_tv1.setText("消费合计:"+totalConsumption+"元");
								price_tv2.setText("推理月消费:"+monthlyConsumption+"元");
								price_tv3.setText("线下支付:"+xianxiaPay+"元");
								price_tv4.setText("微信支付:"+weixinPay+"元");
								price_tv5.setText("支付宝支付:"+zhifubaoPay+"元");
								
								
							} else {
								price_tv1.setText("消费合计:0元");
								price_tv2.setText("推理月消费:0元");
								price_tv3.setText("线下支付:0元");
								price_tv4.setText("微信支付:0元");
								price_tv5.setText("支付宝支付:0元");
							}
						} catch (Exception e) {
							e.printStackTrace();

							price_tv1.setText("消费合计:0元");
							price_tv2.setText("推理月消费:0元");
							price_tv3.setText("线下支付:0元");
							price_tv4.setText("微信支付:0元");
							price_tv5.setText("支付宝支付:0元");
						}
					}
					
					@Override
					public void onFailure(HttpException e, final String msg) {
						price_tv1.setText("消费合计:0元");
						price_tv2.setText("推理月消费:0元");
						price_tv3.setText("线下支付:0元");
						price_tv4.setText("微信支付:0元");
						price_tv5.setText("支付宝支付:0元");
					}
				});
	}
	
	/**
	 * Fetches one page of records. The progress shown here is closed in both the success and the
	 * failure callbacks.
	 */
	private void getMyPayList(String start, String end, int page, String search){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", page+"");
		if(!TextUtils.isEmpty(start)){
			params.addQueryStringParameter("startTime", start);
		}
		if(!TextUtils.isEmpty(end)){
			params.addQueryStringParameter("endTime", end);
		}
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/app/repast/user/consumption/get",params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if(obj.getInt("code") == 200 && obj.has("body")){
								JSONObject jsonObject = obj.getJSONObject("body");
								// The server's curPage replaces the local page number, so any
								// paging after this follows the server.
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");
								
								List<UserConsumptionHistory> userList = JSONBuilder
										.getBuilder().jsonToObjects(jsonObject.optString("list"),
												UserConsumptionHistory.class);
								
								// Rows that come back replace the list on a refresh or are
								// appended on a load-more, then the adapter is told to redraw.
								if (userList != null && userList.size() > 0) {
									if (isRefresh) {
										userConsumptionHistoryList.clear();
										userConsumptionHistoryList.addAll(userList);
										listview1.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										userConsumptionHistoryList.addAll(userList);
										listview1.stopLoadMore();
										isLoadMore = false;
									}
									
									payAdapter.notifyDataSetChanged();
								} else {
									// An empty page on refresh clears the list. An empty page on
									// load-more rolls the page back, e.g. from 3 to 2, so the next
									// pull asks for page 3 again.
									if(isRefresh){
										listview1.stopRefresh();
										isRefresh = false;
										userConsumptionHistoryList.clear();
										payAdapter.notifyDataSetChanged();
									}
									if(isLoadMore){
										currentPage = currentPage - 1;
										listview1.stopLoadMore();
										isLoadMore = false;
										
										ToastUtil.showS(context, "没有数据了");
									}
									
								}
								
							} else {
								// A non-200 response shows the server's message and undoes the
								// pending refresh or load-more, as the empty-page case does.
								showCustomToast(obj.optString("message"));
								if(isRefresh){
									listview1.stopRefresh();
									isRefresh = false;
								}
								if(isLoadMore){
									currentPage = currentPage - 1;
									listview1.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// A parse error gets the same rollback and the same indicator stop as
							// a server error.
							if(isRefresh){
								listview1.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								currentPage = currentPage - 1;
								listview1.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();

							showCustomToast("出现未知错误");
						}
					}
					
					@Override
					public void onFailure(HttpException e, final String msg) {
						// A network failure also rolls back the page on load-more, so retrying
						// requests the same page.
						if(isRefresh){
							listview1.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore){
							currentPage = currentPage - 1;
							listview1.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();

						showCustomToast("拉取失败，请重试");
					}
				});
	}
	
	/**
	 * Reads the activity's record list directly, so it shows new data only after
	 * notifyDataSetChanged is called.
	 */
	class MyPayAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return userConsumptionHistoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return userConsumptionHistoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the row view it is given and inflates one only when none is passed in.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.my_pay_record_list_item_layout, null);
			}
			TextView sort_tv = (TextView)convertView.findViewById(R.id.sort_tv);
			TextView name_tv = (TextView)convertView.findViewById(R.id.name_tv);
			TextView caiming_tv = (TextView)convertView.findViewById(R.id.caiming_tv);
			TextView money_tv = (TextView)convertView.findViewById(R.id.money_tv);
			TextView pay_type_tv = (TextView)convertView.findViewById(R.id.pay_type_tv);//    支付方式：0:线下支付[money_pay_icon]    2:微信支付[wx_pay_icon]    3:支付宝支付[zfb_pay_icon]
			TextView time_tv = (TextView)convertView.findViewById(R.id.time_tv);
			
			UserConsumptionHistory userConsumptionHistory = userConsumptionHistoryList.get(position);
			// Rows are numbered from 1, so position 0 shows "1".
			sort_tv.setText(""+(position+1));
			if(userConsumptionHistory.getBusiness() != null){
				name_tv.setText(userConsumptionHistory.getBusiness().getName());
			} else {
				name_tv.setText("");
			}
			caiming_tv.setText(userConsumptionHistory.getProduct());
			money_tv.setText(""+userConsumptionHistory.getMoney());
			int payType = userConsumptionHistory.getPayType();
			// The text is cleared first because a reused row may still carry the unknown-type text
			// from a previous record; the else branch clears the icon for the same reason.
			pay_type_tv.setText("");
			if(payType == 0){//0:线下支付
				pay_type_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.money_pay_icon));
			} else if(payType == 2){//2:微信支付
				pay_type_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.wx_pay_icon));
			} else if(payType == 3){//3:支付宝支付
				pay_type_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.zfb_pay_icon));
			} else {
				pay_type_tv.setBackgroundDrawable(null);
				pay_type_tv.setText("未知");
			}
			// Spaces in the payment time become line breaks, so a value of the form "date time" is
			// shown on two lines. A null time shows as empty.
			time_tv.setText(userConsumptionHistory.getPayTime()==null?"":userConsumptionHistory.getPayTime().replace(" ", "\n"));
			return convertView;
		}
		
	}
	
	/**
	 * Opens a calendar preset to the field's current text, and whichever field was tapped receives
	 * the result. With isShowReset true the dialog also has a reset action that clears the field.
	 */
	private void pickDate(final int id,final boolean isShowReset){
		final TextView tv = (TextView)findViewById(id);
		if(isShowReset){
			canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day, int month,
										 int year, String week) {
					Log.i("info", " dialog="+canlendarDialog);
					if(canlendarDialog!=null){
						canlendarDialog.dismiss();
					}
					String monStr, dayStr;
					// Month and day are padded to two digits, e.g. day 5 and month 3 give the text
					// "yyyy-03-05".
					if (month < 10) {
						monStr = "0" + month;
					} else {
						monStr = month + "";
					}
					if (day < 10) {
						dayStr = "0" + day;
					} else {
						dayStr = day + "";
					}
					tv.setText(year+"-"+monStr+"-"+dayStr);
					// A new date reloads the totals and page 1 with the updated filter.
					onRefresh();
				}
			}, new MyCalendarDialog.OnResetListener() {
				@Override
				public void onClick(View v) {
					if(canlendarDialog!=null){
						canlendarDialog.dismiss();
					}
					// Clearing the field drops that date bound from the next requests, because
					// empty filters are not sent.
					tv.setText("");
					onRefresh();
				}
			});
			canlendarDialog.show();
		} else {
			cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day, int month,
										 int year, String week) {
					if(cDialog!=null){
						cDialog.dismiss();
					}
					String monStr, dayStr;
					if (month < 10) {
						monStr = "0" + month;
					} else {
						monStr = month + "";
					}
					if (day < 10) {
						dayStr = "0" + day;
					} else {
						dayStr = day + "";
					}
					tv.setText(year+"-"+monStr+"-"+dayStr);
					onRefresh();
				}
			});
			cDialog.show();
		}
	}
}
