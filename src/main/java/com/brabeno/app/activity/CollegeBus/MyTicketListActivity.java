/*
 * Fetches a user's driving records page by page from a remote endpoint and shows them in a
 * pull-to-refresh, load-more list, opening a detail screen when a row is tapped. onCreate sets up
 * the list and loads page one through getData. A pull-down refresh calls getData again, and a
 * pull-up calls getMoreData for the next page. Both callbacks write into mtList, which is the same
 * list object the adapter reads, and update totalPage, which onLoadMore compares against pageNum.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView listView;
	private TicketListAdapter adapter;
	/**
	 * Last page requested, starting at 1; onLoadMore increments it before getMoreData reads it
	 * into the curPage parameter.
	 */
	private int pageNum=1;
	/**
	 * Page count reported by the latest successful response; optInt gives 0 when the key is
	 * absent, which stops load-more entirely.
	 */
	private int totalPage=1;
	/**
	 * Backing list handed to the adapter by reference, so clearing or appending here and then
	 * calling notifyDataSetChanged refreshes the rows.
	 */
	private List<DrivingRecord> mtList=new ArrayList<DrivingRecord>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ticket);
		initViews();
		getData();
	}
	private void initViews(){
		listView=(XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter=new TicketListAdapter(context,mtList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DrivingRecord dr=(DrivingRecord) parent.getItemAtPosition(position);
				// putExtra with a DrivingRecord compiles only if the model is Serializable or
				// Parcelable.
				startActivity(new Intent(context,MyTicketDetailActivity.class).putExtra("dr", dr));
				
			}
		});
	}
	class TicketListAdapter extends BaseAdapter{
	    private LayoutInflater inflater = null;
	    private Context context;
	    private List<DrivingRecord> list;
		public TicketListAdapter(Context context,List<DrivingRecord> list){
	        inflater = LayoutInflater.from(context);
	        this.context=context;
	        this.list=list;
	    }
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so callers must rely on position rather than item id.
			return 0;
		}

		@Override
		public View getView(int index, View view, ViewGroup arg2) {
			// The inflate branch fills this holder and stores it as the view tag; a recycled view
			// replaces it with the holder saved in its tag.
			ViewHolder holder = new ViewHolder();
			if(view == null){
				 view = inflater.inflate(R.layout.my_ticket_list_item, arg2, false);
				 holder.runningNum =(TextView) view.findViewById(R.id.tv_running_num);
				 holder.startStop=(TextView) view.findViewById(R.id.start_stop);
				 holder.startTime=(TextView) view.findViewById(R.id.start_time);
				 holder.endStop=(TextView) view.findViewById(R.id.end_stop);
				 holder.tvCar=(TextView) view.findViewById(R.id.tv_car_num);
				 holder.tvDate=(TextView) view.findViewById(R.id.tv_date);
				 view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			DrivingRecord mt=list.get(index);
			// Only the run number gets a label prefix; the other fields are shown as returned.
			holder.runningNum.setText("班次号: "+mt.getRunningNum());
			holder.startTime.setText(mt.getStartTime());
			holder.startStop.setText(mt.getStartStation());
			holder.endStop.setText(mt.getEndStation());
			holder.tvCar.setText(mt.getCarNum());
			holder.tvDate.setText(mt.getDate());
			
	         return view;
		}

		 class ViewHolder {
			  public TextView runningNum; //班次号
			  public TextView startStop; //上车站点
			  public TextView startTime;  //发车时间
			  public TextView endStop;//下车站点
			  public TextView tvCar;  //行车号
			  public TextView tvDate; //日期
	        }
	}
	/**
	 * Skips the request and only shows a toast when there is no connection. It always asks for
	 * page 1, and on success replaces the whole list rather than appending.
	 */
	private void getData() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			params.addQueryStringParameter("curPage", "1");
			http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getNotTakeRecordByUserId", params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(
								ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// optInt returns 0 for a missing code, so a response without one
								// falls to the else branch and is shown as an error toast.
								if(object.optInt("code")==200){
									// getJSONObject and getJSONArray throw when body or list is
									// missing; the catch below then hides the spinner and leaves
									// the list unchanged.
									JSONObject body = object.getJSONObject("body");
									totalPage=body.optInt("totalPage");
									JSONArray obj=body.getJSONArray("list");
									List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
									stopProcess();
									// Clearing happens even when the new list is empty, so an
									// empty page 1 empties the screen.
									mtList.clear();
									if(list!=null && list.size()>0){
										mtList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								}else{
									stopProcess();
									showCustomToast(object.optInt("code")+" "+object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		}else{
			showCustomToast("网络未连接");
		}
		
	}
	/**
	 * Unlike getData, this does not check connectivity itself, because onLoadMore already did. It
	 * appends results to the existing rows.
	 */
	private void getMoreData() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		params.addQueryStringParameter("curPage", pageNum+"");
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getNotTakeRecordByUserId", params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(
							ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if(object.optInt("code")==200){
								JSONObject body = object.getJSONObject("body");
								totalPage=body.optInt("totalPage");
								JSONArray obj=body.getJSONArray("list");
								List<DrivingRecord> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
								stopProcess();
								// An empty page keeps the current rows and only tells the user
								// there is nothing more.
								if(morelist!=null && morelist.size()>0){
									mtList.addAll(morelist);
									adapter.notifyDataSetChanged();
								}else{
									showCustomToast("没有更多数据了");
								}
							}else{
								stopProcess();
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败,稍后请重试");
					}
				});
	}
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// Resets paging so later load-more calls start again after page 1.
			pageNum=1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		// Called right after the request is sent, not when it finishes, so the pull header closes
		// while the spinner from showProcess stays up.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			// Example: with totalPage 3, two pulls request pages 2 and 3, and a third pull reaches
			// the toast because pageNum equals totalPage.
			if(pageNum<totalPage){
				pageNum++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}
	
}
