/*
 * Shows a delivery rider's income screen: a header with this month's and all-time order counts and
 * income, and below it a paged, pull-to-refresh list of orders fetched with payoffStatus 1.
 * onCreate builds the views and then runs onRefresh, which reloads the header through
 * getDeliveryStatisticsInfo and page 1 through requestDatas; onLoadMore requests the next page.
 * The fields datalist1, currentPage, totalPage, isRefresh and isLoadMore are shared between these
 * entry points and the HTTP callbacks, which use the two flags to decide whether to replace or
 * append rows and which list spinner to stop. Each row's button, chosen by order status, opens a
 * confirmation dialog and then posts one of four order actions, each of which refreshes the list
 * and sends a broadcast on success.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.activity.mycash.MyCashActivity;
import com.brabeno.app.model.DeliverymanOrder;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收入明细
 */
public class DeliveryListForInComeStatisticsActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener{

	/**
	 * Swipe-menu list that supports both pull-to-refresh and load-more; this activity is
	 * registered as its listener, so onRefresh and onLoadMore are called from its gestures.
	 */
	private XSwipeMenuListView listView;
	private DeliveryAdapter mAdapter;
	/**
	 * Backing rows read directly by DeliveryAdapter. Callbacks replace it on refresh, append to it
	 * on load-more and clear it when a refresh fails, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	private List<DeliverymanOrder> datalist1 = new ArrayList<DeliverymanOrder>();

	/**
	 * One-based page number. It is incremented before a load-more request, overwritten with the
	 * server's curPage on success, and decremented again when a load-more returns nothing or
	 * fails. Example: on page 2, load-more asks for 3; if that fails, it goes back to 2.
	 */
	private int currentPage = 1;
	/**
	 * Copied from the response's pageSize on each successful page load.
	 */
	private int pageSize = 0; // 每页显示最大数量
	/**
	 * Page count reported by the server. It starts at 0, so before the first successful response
	 * currentPage 1 >= 0 and onLoadMore refuses to load.
	 */
	private int totalPage = 0;

	/**
	 * Set by onRefresh before its request; the response callback clears and replaces the rows and
	 * stops the refresh spinner only while this is true, then resets it.
	 */
	private boolean isRefresh = false;// 是否正在刷新
	/**
	 * Set by onLoadMore before its request; the response callback appends rows or rolls back
	 * currentPage only while this is true, then resets it.
	 */
	private boolean isLoadMore = false;// 是否正在加载更多

    /**
     * Header labels: the two month and two all-time texts are filled from the statistics response;
     * my_money_tv opens the cash screen.
     */
    private TextView month_order_count_tv, in_come_tv, order_count_tv, all_in_come_tv, my_money_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_list_for_income_statistics);
        initViews();

		// The first load follows the same path as a user's pull-down, so the header and page 1 are
		// both requested here.
		onRefresh();
	}

	private void initViews() {
        month_order_count_tv = (TextView) findViewById(R.id.month_order_count_tv);
        in_come_tv = (TextView) findViewById(R.id.in_come_tv);
        order_count_tv = (TextView) findViewById(R.id.order_count_tv);
        all_in_come_tv = (TextView) findViewById(R.id.all_in_come_tv);
        my_money_tv = (TextView) findViewById(R.id.my_money_tv);
        // Clicks go to this activity's onClick override, which also forwards to the base class.
        my_money_tv.setOnClickListener(this);

		// The list id is taken from the R class of the sxsfdx package, not from the app's own R
		// used for the other views.
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(true);
		// Load-more stays enabled all the time; whether another page exists is checked in
		// onLoadMore against totalPage.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		mAdapter = new DeliveryAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.my_money_tv){
            startActivity(new Intent(this, MyCashActivity.class));
        }
    }

    /**
     * Fetches the rider's order counts and income and writes them into the four header labels.
     * When the stored token id is null or empty, the literal "1" is sent as tokenId instead.
     */
    private void getDeliveryStatisticsInfo() {
        RequestParams vp = HttpTools.getRequestParams();
        vp.addQueryStringParameter("tokenId",
                !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId()
                        : "1");
        vp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 stops HttpUtils from answering repeated GETs from its cache, so each
        // refresh shows current figures.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/takeout/deliveryman/getStatistics", vp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // The header changes only on code 200 with a body that parses; any
                            // other response, or a parse exception (printed and swallowed), leaves
                            // the labels as they were.
                            if (object.getInt("code") == 200) {
                                if(object.has("body")){
                                    DeliverymanOrderStatistics  deliverymanOrderStatistics= (DeliverymanOrderStatistics) JSONBuilder
                                            .getBuilder().jsonToObject(object.optString("body"), DeliverymanOrderStatistics.class);
                                    if(deliverymanOrderStatistics != null){
                                        int monthOrderCount = deliverymanOrderStatistics.getMonthCount();
                                        String monthCost = deliverymanOrderStatistics.getMonthCost();
                                        int allOrderCount = deliverymanOrderStatistics.getTotalCount();
                                        String allCost = deliverymanOrderStatistics.getTotalCost();
                                        // Example: monthCount 12 and monthCost "36.5" give
                                        // "本月接单12单" and ",收入36.5元"; the second label starts with a
                                        // comma because the two are shown side by side.
                                        month_order_count_tv.setText("本月接单"+monthOrderCount+"单");
                                        in_come_tv.setText(",收入"+monthCost+"元");
                                        order_count_tv.setText("总接单"+allOrderCount+"单");
                                        all_in_come_tv.setText(",总收入"+allCost+"元");
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                }
        );
    }

	/**
	 * Loads one page of orders for the current user; empty startTime or endTime leave that bound
	 * out, and payoffStatus is always sent as "1". It shows the progress dialog here, and each
	 * callback closes it.
	 */
	private void requestDatas(String startTime, String endTime, int page) {
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("curPage", page+"");
        // Both callers in this class pass empty strings, so no time range is sent from here.
        if(!TextUtils.isEmpty(startTime))
        requestParams.addQueryStringParameter("startTime", startTime);
        if(!TextUtils.isEmpty(endTime))
        requestParams.addQueryStringParameter("endTime", endTime);
        requestParams.addQueryStringParameter("payoffStatus", "1");

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/takeout/deliveryman/getPayoffPage", requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Closed before parsing so the dialog goes away even if the body below
                        // throws.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                // Paging values from the server replace the local ones; curPage
                                // from the response overrides the number this request incremented.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                                List<DeliverymanOrder> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"),
                                        DeliverymanOrder.class);
                                // A null or empty list goes to the else branch, which rolls back
                                // instead of appending.
                                if (userList != null && userList.size() > 0) {
                                    // Refresh replaces all rows; each flag is reset once it has
                                    // been handled, so a later response is not treated the same
                                    // way.
                                    if (isRefresh) {
                                        datalist1.clear();
                                        datalist1.addAll(userList);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }

                                    // Load-more keeps the existing rows and adds the new page
                                    // after them.
                                    if (isLoadMore) {
                                        datalist1.addAll(userList);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }

                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty refresh result leaves the list empty rather than
                                    // showing stale rows.
                                    if (isRefresh) {
                                        datalist1.clear();
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }

                                    if (isLoadMore) {
                                        // An empty page undoes the increment from onLoadMore, so
                                        // the next pull asks for the same page again. Example:
                                        // load-more from 3 requests 4, gets no rows, and
                                        // currentPage goes back to 3.
                                        currentPage--;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }

                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Non-200 or missing body: the server's message is shown, then the
                                // same refresh and load-more cleanup as an empty page runs.
                                showCustomToast(obj.optString("message"));

                                if (isRefresh) {
                                    datalist1.clear();
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }

                                if (isLoadMore) {
                                    currentPage--;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }

                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A parse failure uses the same cleanup, then shows a generic error
                            // toast.
                            if (isRefresh) {
                                datalist1.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                            }

                            if (isLoadMore) {
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }

                            mAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failure: the same cleanup, plus closing the progress dialog that
                        // onSuccess would otherwise have closed.
                        if (isRefresh) {
                            datalist1.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                        }

                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }

                        mAdapter.notifyDataSetChanged();
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		if (!NetworkState.hasInternet(DeliveryListForInComeStatisticsActivity.this)) {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}else {
            getDeliveryStatisticsInfo();
			requestDatas("", "", currentPage);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(DeliveryListForInComeStatisticsActivity.this)) {
			showCustomToast("当前无可用网络");
			listView.stopLoadMore();
		}else if (currentPage >= totalPage) {
			showCustomToast("已经是最后一页了");
			listView.stopLoadMore();
			isLoadMore = false;
		}else {
			isLoadMore = true;
			currentPage ++;
			requestDatas("", "", currentPage);
		}
	}

    /**
     * Posts a grab for the given order with the rider's ids and the coordinates passed in. The row
     * button passes the order's pickup coordinates, which are 0.0 when missing. On code 200 it
     * toasts, reloads the list and header, and broadcasts the delivery.apply action for any
     * receivers; other codes show the code and server message.
     */
    private void grabDelivery(String dishId, double longitude, double latitude) {
        RequestParams vp = HttpTools.getRequestParams();
        vp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        vp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        vp.addQueryStringParameter("dishId", dishId);
        vp.addQueryStringParameter("longitude", longitude+"");
        vp.addQueryStringParameter("latitude", latitude+"");

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/grab", vp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        stopProcess();
                        String result = arg0.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("抢单成功");
                                // The refresh goes back to page 1, so the changed order shows its
                                // new status and button.
                                onRefresh();
                                Intent intent = new Intent();
                                intent.setAction("com.brabeno.app.delivery.apply");
                                sendBroadcast(intent);
                            } else {
                                // Example: code 500 with message "busy" shows "抢单失败：500=busy". If
                                // message is missing, getString throws, the exception is printed,
                                // and no toast appears.
                                showCustomToast("抢单失败："+obj.getInt("code")+"="+obj.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        stopProcess();
                        showCustomToast("抢单失败："+arg1);
                    }
                }
        );
    }

    /**
     * Same request and result handling as grabDelivery, posted to the receive endpoint, for an
     * order in wait_order status.
     */
    private void acceptDelivery(String dishId, double longitude, double latitude) {
        RequestParams vp = HttpTools.getRequestParams();
        vp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        vp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        vp.addQueryStringParameter("dishId", dishId);
        vp.addQueryStringParameter("longitude", longitude+"");
        vp.addQueryStringParameter("latitude", latitude+"");

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/receive", vp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        stopProcess();
                        String result = arg0.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("接单成功");
                                onRefresh();
                                Intent intent = new Intent();
                                intent.setAction("com.brabeno.app.delivery.apply");
                                sendBroadcast(intent);
                            } else {
                                showCustomToast("接单失败："+obj.getInt("code")+"="+obj.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        stopProcess();
                        showCustomToast("接单失败："+arg1);
                    }
                }
        );
    }

    /**
     * Same request and result handling as grabDelivery, posted to the claim endpoint; it marks
     * pickup of an order in wait_delivery status.
     */
    private void getGoodsDelivery(String dishId, double longitude, double latitude) {
        RequestParams vp = HttpTools.getRequestParams();
        vp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        vp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        vp.addQueryStringParameter("dishId", dishId);
        vp.addQueryStringParameter("longitude", longitude+"");
        vp.addQueryStringParameter("latitude", latitude+"");

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/claim", vp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        stopProcess();
                        String result = arg0.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("取货成功");
                                onRefresh();
                                Intent intent = new Intent();
                                intent.setAction("com.brabeno.app.delivery.apply");
                                sendBroadcast(intent);
                            } else {
                                showCustomToast("取货失败："+obj.getInt("code")+"="+obj.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        stopProcess();
                        showCustomToast("取货失败："+arg1);
                    }
                }
        );
    }

    /**
     * Same request and result handling as grabDelivery, posted to the delivery endpoint; it
     * confirms arrival of an order in deliverying status.
     */
    private void arriveDelivery(String dishId, double longitude, double latitude) {
        RequestParams vp = HttpTools.getRequestParams();
        vp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        vp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        vp.addQueryStringParameter("dishId", dishId);
        vp.addQueryStringParameter("longitude", longitude+"");
        vp.addQueryStringParameter("latitude", latitude+"");

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/delivery", vp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        stopProcess();
                        String result = arg0.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("送达成功");
                                onRefresh();
                                Intent intent = new Intent();
                                intent.setAction("com.brabeno.app.delivery.apply");
                                sendBroadcast(intent);
                            } else {
                                showCustomToast("送达失败："+obj.getInt("code")+"="+obj.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        stopProcess();
                        showCustomToast("送达失败："+arg1);
                    }
                }
        );
    }

	/**
	 * Adapter over datalist1; it keeps no copy of its own, so it reflects the list as soon as
	 * notifyDataSetChanged is called.
	 */
	class DeliveryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list is treated as empty.
			return datalist1 == null ? 0 : datalist1.size();
		}

		@Override
		public Object getItem(int i) {
			return datalist1 == null ? null : datalist1.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as the id.
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			// A fresh holder is used only for a new view; for a recycled view it is replaced by
			// the one stored in the tag.
			ViewHolder holder = new ViewHolder();
			if(convertView == null) {
                // Passing the parent with false gives correct layout params without attaching the
                // view, which the list does itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.delivery_list_item_for_delivery, viewGroup, false);
                holder.arrive_time_tv = (TextView) convertView.findViewById(R.id.arrive_time_tv);
                holder.right_time_tv = (TextView) convertView.findViewById(R.id.right_time_tv);
                holder.qu_adress_tv = (TextView) convertView.findViewById(R.id.qu_adress_tv);
                holder.qu_location_tv = (TextView) convertView.findViewById(R.id.qu_location_tv);
                holder.song_adress_tv = (TextView) convertView.findViewById(R.id.song_adress_tv);
                holder.song_location_tv = (TextView) convertView.findViewById(R.id.song_location_tv);
                holder.goods_tv = (TextView) convertView.findViewById(R.id.goods_tv);
                holder.business_name_tv = (TextView) convertView.findViewById(R.id.business_name_tv);
                holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
                holder.button_tv = (TextView) convertView.findViewById(R.id.button_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			final DeliverymanOrder deliverymanOrder = datalist1.get(position);
            if (deliverymanOrder != null) {

                holder.qu_adress_tv.setText(deliverymanOrder.getFromAddress());
                // Null pickup coordinates become 0.0; the map link appears only when both are
                // non-zero, and these values are also the coordinates sent by the action buttons.
                final double latitude = deliverymanOrder.getFromLatitude() == null ? 0.0
                        : deliverymanOrder.getFromLatitude();
                final double longtitude = deliverymanOrder.getFromLongitude() == null ? 0.0
                        : deliverymanOrder.getFromLongitude();

                if (latitude != 0 && longtitude != 0) {
                    holder.qu_location_tv.setVisibility(View.VISIBLE);
                    // The final copies captured here let the click open ShowAddressActivity at
                    // this row's pickup point.
                    holder.qu_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent addressIntent = new Intent(context,
                                    ShowAddressActivity.class);
                            addressIntent.putExtra("title", "位置查看");
                            addressIntent.putExtra("name", "取货位置");
                            addressIntent.putExtra("longitude", longtitude);
                            addressIntent.putExtra("latitude", latitude);
                            startActivity(addressIntent);
                        }
                    });
                } else {
                    // GONE also hides a link left on a recycled view by an earlier row that had
                    // coordinates.
                    holder.qu_location_tv.setVisibility(View.GONE);
                }

                holder.song_adress_tv.setText(deliverymanOrder.getToAddress());

                // Drop-off coordinates follow the same zero rule, but are used only for the
                // drop-off map link.
                final double latitude2 = deliverymanOrder.getToLatitude() == null ? 0.0
                        : deliverymanOrder.getToLatitude();
                final double longtitude2 = deliverymanOrder.getToLongitude() == null ? 0.0
                        : deliverymanOrder.getToLongitude();
                if (latitude2 != 0 && longtitude2 != 0) {
                    holder.song_location_tv.setVisibility(View.VISIBLE);
                    holder.song_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent addressIntent = new Intent(context,
                                    ShowAddressActivity.class);
                            addressIntent.putExtra("title", "位置查看");
                            addressIntent.putExtra("name", "送货位置");
                            addressIntent.putExtra("longitude", longtitude2);
                            addressIntent.putExtra("latitude", latitude2);
                            startActivity(addressIntent);
                        }
                    });
                } else {
                    holder.song_location_tv.setVisibility(View.GONE);
                }
                holder.goods_tv.setText(deliverymanOrder.getGoods());
                holder.business_name_tv.setText(deliverymanOrder.getBusinessName());
                // A null cost shows as 0.0. Example: cost 8.5 with payoffStatus 1 gives
                // "8.5元,已到账"; any other status gives "8.5元".
                double cost = deliverymanOrder.getCost() == null ? 0.00 : deliverymanOrder.getCost();
                int payOffStatus = deliverymanOrder.getPayoffStatus();
                if(payOffStatus == 1){
                    holder.money_tv.setText(cost+"元,已到账");
                }else{
                    holder.money_tv.setText(cost+"元");
                }

                // Delivered orders show the arrival time and how early or late they were. Example:
                // advanceTime 10 gives green "提前10分钟"; 0 or less gives red text starting with "延时"
                // followed by the raw value.
                if (deliverymanOrder.getStatus().equals("already_delivery")) {
                    holder.arrive_time_tv.setVisibility(View.VISIBLE);
                    holder.arrive_time_tv.setText("于" + deliverymanOrder.getDeliveryTime() + "送达");
                    if (deliverymanOrder.getAdvanceTime() > 0) {
                        holder.right_time_tv.setText("提前" + deliverymanOrder.getAdvanceTime() + "分钟");
                        holder.right_time_tv.setTextColor(Color.GREEN);
                    } else {
                        holder.right_time_tv.setText("延时" + deliverymanOrder.getAdvanceTime() + "分钟");
                        holder.right_time_tv.setTextColor(Color.RED);
                    }
                } else {
                    // Any other status shows the promised minutes in blue (null counts as 0), and
                    // INVISIBLE hides the arrival label while keeping its space in the layout.
                    int needTime = (deliverymanOrder.getNeedTime() == null ? 0
                            : deliverymanOrder.getNeedTime());
                    holder.right_time_tv.setText(needTime + "分钟内送达");
                    holder.right_time_tv.setTextColor(Color.parseColor("#5599e5"));
                    holder.arrive_time_tv.setVisibility(View.INVISIBLE);
                }

                // Status picks the button label and action. In each dialog, only index 0, the one
                // extra button, sends the request; the cancel button does nothing. Every action
                // sends the pickup coordinates of this row.
                if (deliverymanOrder.getStatus().equals("can_grab")) {
                    holder.button_tv.setText("一键抢单");
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int needTime = (deliverymanOrder.getNeedTime() == null ? 0
                                    : deliverymanOrder.getNeedTime());
                            new AlertView("系统提示", "抢单后！请尽快前往:" + deliverymanOrder.getFromAddress()
                                    + "取货，并尽快在" + needTime + "分钟内送达", "不抢了",
                                    new String[]{"继续抢"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            grabDelivery(deliverymanOrder.getDishId(), longtitude, latitude);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else if (deliverymanOrder.getStatus().equals("wait_order")) {
                    holder.button_tv.setText("一键接单");
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int needTime = (deliverymanOrder.getNeedTime() == null ? 0
                                    : deliverymanOrder.getNeedTime());
                            new AlertView("系统提示", "接单后！请尽快前往:" + deliverymanOrder.getFromAddress()
                                    + "取货，并尽快在" + needTime + "分钟内送达", "不接了",
                                    new String[]{"接单"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            acceptDelivery(deliverymanOrder.getDishId(), longtitude, latitude);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else if (deliverymanOrder.getStatus().equals("wait_delivery")) {
                    holder.button_tv.setText("一键取货");
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertView("系统提示", "取货后！请尽快在" + deliverymanOrder.getNeedTime() + "分钟内送达"
                                    + deliverymanOrder.getToAddress(), "不了",
                                    new String[]{"取货"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            getGoodsDelivery(deliverymanOrder.getDishId(), longtitude, latitude);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else if (deliverymanOrder.getStatus().equals("deliverying")) {
                    holder.button_tv.setText("点击送达");
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertView("系统提示", "是否确认货品已经送达至" + deliverymanOrder.getToAddress(), "没到",
                                    new String[]{"到了"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            arriveDelivery(deliverymanOrder.getDishId(), longtitude, latitude);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else if (deliverymanOrder.getStatus().equals("already_delivery")) {
                    // Delivered orders have no action; the listener is cleared so a recycled
                    // button cannot fire an earlier row's action.
                    holder.button_tv.setText("已送达");
                    holder.button_tv.setOnClickListener(null);
                }
            }
			return convertView;
		}

		/**
		 * Stored in each row view's tag so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
            public TextView arrive_time_tv;
            public TextView right_time_tv;
            public TextView qu_adress_tv;
            public TextView qu_location_tv;
            public TextView song_adress_tv;
            public TextView song_location_tv;
            public TextView goods_tv;
            public TextView business_name_tv;
            public TextView money_tv;
            public TextView button_tv;
		}
	}
}
