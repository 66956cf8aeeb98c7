/*
 * Lists the current user's orders for one business, passed in as "businessId", in a
 * pull-to-refresh list that loads pages and can be filtered by start and end dates. onRefresh and
 * onLoadMore set the isRefresh or isLoadMore flag and adjust currentPage, then call getMyPayList.
 * The response callback reads those flags to decide whether to replace or append rows. On an
 * error, an empty page or a network failure it clears the flags, stops the list's loading
 * indicator, and rolls back a load-more page increment. Tapping a date field opens a calendar
 * dialog whose choice or reset writes the field's text and triggers a new refresh. Tapping a row
 * opens OrderDetailActivity for that order.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.ImageContainer;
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

public class MyOrderListFormShopMenuActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private MyCalendarDialog cDialog;
	private XSwipeMenuListView listView1;
	private List<Dishes> datalist1 =new ArrayList<Dishes>();
	/**
	 * Start and end date filters; their text, either empty or in year-month-day form, is sent with
	 * each request.
	 */
	TextView tv_start_time2,tv_end_time2;
	private OrderListAdapter payAdapter =null;
	/**
	 * Page number starting at 1. onLoadMore increments it before the request and failures roll it
	 * back; a successful response overwrites it with the server's "curPage".
	 */
	private int currentPage=1;
	/**
	 * Both values are copied from each successful response body.
	 */
	private int pageSize=0;
	private int totalPage=0;
	/**
	 * Exactly one of these is set by onRefresh or onLoadMore before a request, and the callback
	 * clears it in every branch.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private MyCalendarDialog canlendarDialog;
	private String businessId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list_from_shop_menu);
		businessId =getIntent().getStringExtra("businessId");
		initViews();

		// 强制刷新
		onRefresh();
	}

	private void initViews() {
		tv_start_time2 = (TextView) findViewById(R.id.tv_start_time2);
		tv_end_time2 = (TextView) findViewById(R.id.tv_end_time2);
		// Both date fields use this activity's onClick, which opens a calendar for the tapped
		// field.
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);

		payAdapter =new OrderListAdapter();
		listView1.setAdapter(payAdapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The order's id is passed under the key "orderId", which OrderDetailActivity
				// reads.
				Dishes item =(Dishes) parent.getItemAtPosition(position);
				Intent detailIntent =new Intent(context,OrderDetailActivity.class);
				detailIntent.putExtra("orderId",item.getId());
				startActivity(detailIntent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.tv_start_time2:
				// Both cases pass the tapped view's id, so the chosen date is written back into
				// the field that was tapped.
				pickDate(v.getId(), true);
				break;
			case R.id.tv_end_time2:
				pickDate(v.getId(), true);
				break;
		}
	}

	/**
	 * Sends a GET for one page of this business's orders. The response is handled asynchronously
	 * using the isRefresh and isLoadMore flags set by the caller.
	 */
	private void getMyPayList(String start,String end,int page,String search) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage",page+"");
		params.addQueryStringParameter("businessId",businessId);
		// Empty filters are left out of the query, so clearing a date field removes that bound.
		if(!TextUtils.isEmpty(start))
			params.addQueryStringParameter("startTime",start);
		if(!TextUtils.isEmpty(end))
			params.addQueryStringParameter("endTime",end);
		if(!TextUtils.isEmpty(search))
			params.addQueryStringParameter("search", search);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,"http://social.example:8080/api/business/client/dishes/status/getListByBusinessId", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj =new JSONObject(responseInfo.result);
					// A reply is used only when "code" is 200 and a "body" object is present;
					// anything else goes to the error branch below.
					if(obj.getInt("code")==200&&obj.has("body")){
						JSONObject jsonObject =obj.getJSONObject("body");
						pageSize = jsonObject.getInt("pageSize");
						totalPage = jsonObject.getInt("totalPage");
						currentPage = jsonObject.getInt("curPage");
						List<Dishes> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"),
								Dishes.class);
						if (userList != null && userList.size() > 0) {
							// A refresh replaces all rows with page 1, while a load-more appends
							// the new page after the existing rows.
							if(isRefresh){
								datalist1.clear();
								datalist1.addAll(userList);
								listView1.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								datalist1.addAll(userList);
								listView1.stopLoadMore();
								isLoadMore = false;
							}
							payAdapter.notifyDataSetChanged();
						} else {
							// An empty refresh result clears the list, so a filter with no matches
							// shows no rows.
							if(isRefresh){
								listView1.stopRefresh();
								isRefresh = false;
								datalist1.clear();
								payAdapter.notifyDataSetChanged();
							}
							if (isLoadMore) {
								// The page had no rows, so the increment from onLoadMore is
								// undone. For example, after page 2 a load-more asks for page 3,
								// gets nothing, and currentPage goes back to 2.
								currentPage--;
								listView1.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context,
										"没有数据了");
							}
						}
					}else{
						// Shows the server's message and undoes whichever load was in progress, as
						// the empty-page case does.
						showCustomToast(obj.optString("message"));
						if(isRefresh){
							listView1.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							listView1.stopLoadMore();
							isLoadMore = false;
						}
					}
				}catch (Exception e){
					// A parse error or a missing field in the body ends up here. It is handled
					// like a failed load so the list's spinner does not keep running.
					if(isRefresh){
						listView1.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						currentPage--;
						listView1.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				if(isRefresh){
					listView1.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					currentPage--;
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				// The progress indicator is stopped here as well as in onSuccess.
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}

	private void pickDate(final int id, boolean isShowReset) {
		// The calendar writes its result straight into this field.
		final TextView tv = (TextView) findViewById(id);
		if(isShowReset){

			// The dialog opens on the field's current text and also offers a reset button.
			canlendarDialog = new MyCalendarDialog(this,tv.getText().toString(),
					new OnChooseListener() {
						@Override
						public void onDaySelecte(int day, int month, int year, String week) {
							Log.i("info", " dialog="+canlendarDialog);
							if(canlendarDialog!=null)
								canlendarDialog.dismiss();
							String monStr;
							// Month and day are zero-padded to two digits, so day 5 of month 3
							// gives "-03-05" after the year.
							if(month<10){
								monStr="0"+month;
							}else
								monStr=""+month;
							String dayStr;
							if(day<10)
								dayStr="0"+day;
							else
								dayStr=""+day;
							tv.setText(year+"-"+monStr+"-"+dayStr);
							// A new date always reloads from page 1, so earlier pages loaded with
							// the old filter are replaced.
							onRefresh();
						}
					}, new MyCalendarDialog.OnResetListener() {
				@Override
				public void onClick(View v) {
					if(canlendarDialog!=null)
						canlendarDialog.dismiss();
					// Reset empties the field, which drops that date bound from the next request.
					tv.setText("");
					onRefresh();
				}
			});
			canlendarDialog.show();
		}else{

			cDialog = new MyCalendarDialog(this,tv.getText().toString(),
					new OnChooseListener() {
						@Override
						public void onDaySelecte(int day, int month, int year, String week) {

							if(cDialog!=null)
								cDialog.dismiss();
							String monStr;
							if(month<10){
								monStr="0"+month;
							}else
								monStr=""+month;
							String dayStr;
							if(day<10)
								dayStr="0"+day;
							else
								dayStr=""+day;
							tv.setText(year+"-"+monStr+"-"+dayStr);
							onRefresh();
						}
					});
			cDialog.show();
		}
	}

	@Override
	public void onRefresh() {
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		// currentPage is reset to 1 before the network check, so it stays at 1 even when there is
		// no connection.
		isRefresh = true;
		currentPage =1;
		// With no connection, no request is sent; the flag is cleared and the list's pull
		// indicator is stopped here.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			isRefresh = false;
		} else {
			getMyPayList(start,end,currentPage,null);
		}
	}

	@Override
	public void onLoadMore() {
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		isLoadMore = true;
		// The page is advanced before the request; the branches below or the callback undo it if
		// the load does not add rows.
		currentPage++;
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listView1.stopLoadMore();
			isLoadMore = false;
			currentPage--;
		} else {
			getMyPayList(start,end,currentPage,null);
		}
	}

	class OrderListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datalist1.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void addItemLast(List<Dishes> datas) {
			datalist1.addAll(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new holder is created on each call but replaced by the stored one when a view is
			// reused, so only holders of newly inflated rows are kept.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.order_list_item,parent,false);
				holder.portrait=(ImageView) convertView.findViewById(R.id.order_portrait);
				holder.shopname=(TextView) convertView.findViewById(R.id.order_shopname);
				holder.orderno=(TextView) convertView.findViewById(R.id.order_no);
				holder.ordertime=(TextView) convertView.findViewById(R.id.order_time);
				holder.orderStatus=(TextView) convertView.findViewById(R.id.order_status);
				convertView.setTag(holder);
			}else
				holder = (ViewHolder) convertView.getTag();
			Dishes dishes =datalist1.get(position);
			Business shop =dishes.getBusiness();
			// The thumbnail is the small version of the business's first image; with no images, or
			// if reading the URL throws, the URL stays "".
			List<ImageContainer> images =shop.getImage();
			String url ="";
			if(images!=null&&images.size()>0){
				try {
					url=images.get(0).getSmall().getUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ImageLoader.getInstance().displayImage(url,holder.portrait, App.getImageLoaderDisplayOpition());
			holder.shopname.setText(shop.getName());
			holder.orderno.setText("订单号："+dishes.getNumber());
			holder.ordertime.setText("下单时间："+dishes.getCreateTime());
			// Maps the order's client status code to a label. A status that is empty or not in
			// this list leaves the label's existing text unchanged.
			if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("wait_pay")){
				holder.orderStatus.setText("待支付");
			}else if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("wait_confirm")){
				holder.orderStatus.setText("待确认");
			}else if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("wait_food")){
				holder.orderStatus.setText("待出货");
			}else if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("wait_comment")){
				holder.orderStatus.setText("待评价");
			}else if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("already_comment")){
				holder.orderStatus.setText("已评价");
			}else if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("refunding")){
				holder.orderStatus.setText("退款中");
			}else if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("already_refund")){
				holder.orderStatus.setText("已退款");
			}else if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("already_cancel")){
				holder.orderStatus.setText("已取消");
			}else if(!TextUtils.isEmpty(dishes.getClientStatus()) && dishes.getClientStatus().equals("already_refuse")){
				holder.orderStatus.setText("被拒绝");
			}
			return convertView;
		}

		class ViewHolder {
			public TextView orderno;
			public ImageView portrait;
			public TextView shopname;
			public TextView orderStatus;
			public TextView ordertime;
		}
	}
}
