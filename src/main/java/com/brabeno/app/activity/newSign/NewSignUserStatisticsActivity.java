/*
 * Lists one sign's statistics by period, fetched from the collectUser endpoint for the signId
 * passed in the intent. onCreate binds the views, sets up the title and list, then calls
 * onRefresh. onRefresh checks the network, marks a refresh and calls getStatisticsList. The
 * response body becomes SignStatistics objects. The isRefresh and isLoadMore flags decide whether
 * results replace or extend categoryList, and which list indicator is stopped. Every callback path
 * resets the active flag. Each row labels its period from the record's type and shows its counts.
 * Two underlined cells open NewSignStatisticsByUserActivity with dataType 1 or 3.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SignStatistics;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewSignUserStatisticsActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	/**
	 * These fields are filled by the generated ViewBinder during ButterKnife.bind and stay null
	 * before it.
	 */
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(com.brabeno.app.R.id.listview)
	XSwipeMenuListView listview;
	private MyAdapter adapter;
	private String signId;
	private List<SignStatistics> categoryList = new ArrayList<SignStatistics>();
	/**
	 * Set to 1 on each refresh and decremented whenever a load-more yields nothing or fails.
	 */
	private int currentPage = 1;// 当前页
	private int pageSize = 0;// 每页的数量
	private int totalPage = 0;// 总页数;
	/**
	 * At most one of these flags is set while a request is in flight. The callback reads them to
	 * choose between replacing and appending, and clears them on every outcome.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.sign_user_statistics_layout);
		// Binding must come before initTitle and initView, which use the bound fields right away.
		ButterKnife.bind(this);
		signId = getIntent().getStringExtra("signId");
		initTitle();
		initView();
		// Called directly for the first load, so the no-network check and the refresh flag apply
		// to it too.
		onRefresh();
	}
	
	
	private void initTitle() {
		 leftButton.setVisibility(View.VISIBLE);
		 titleTxt.setVisibility(View.VISIBLE);
		 titleTxt.setText("查看统计");
		 titleTxt.setTextColor(Color.WHITE);
		 leftButton.setOnClickListener(this);
		 
		 right_text.setText("汇总");
		 right_text.setOnClickListener(this);
		 
		 
	}
	
	
    private void initView(){
    	
    	listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		// Only pull-to-refresh is turned on, and its gesture calls back into onRefresh through
		// this listener.
		listview.setXListViewListener(this);
		
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		
    }
    
    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
			
		default:
			break;
		}
	}
    
    private void getStatisticsList(){
    	 // Paired with stopProcess at the start of onSuccess and in onFailure, so the progress
    	 // indicator is closed on either outcome.
    	 showProcess();
		 RequestParams pp = HttpTools.getRequestParams();
		 pp.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		 pp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		 pp.addQueryStringParameter("signId", signId);
		 HttpUtils http = HttpTools.getHttpUtils();
		 http.send(HttpRequest.HttpMethod.GET, "http://api.campus-service.example:8080/api/sign/record/collectUser", pp, new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
				    try {
						JSONObject job = new JSONObject(responseInfo.result);
						// Requires both code 200 and a "body" key. Otherwise the server message is
						// shown and the active indicator is stopped.
						if(job.getInt("code")==200 && job.has("body")){
								
							List<SignStatistics> userList = JSONBuilder.getBuilder().jsonToObjects(job.optString("body"), SignStatistics.class);
							if(userList!=null && userList.size()>0){
								// On refresh the list is cleared and then refilled, so the new
								// results replace the old rows. On load-more they are appended.
								if(isRefresh){
									categoryList.clear();
									categoryList.addAll(userList);
									listview.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									categoryList.addAll(userList);
									listview.stopLoadMore();
									isLoadMore = false;
								}
								adapter.notifyDataSetChanged();
							}
							else{
								
								// An empty refresh clears the list so that stale rows disappear.
								// An empty load-more steps the page back and reports that there is
								// no more data.
								if (isRefresh) {
									listview.stopRefresh();
									isRefresh = false;
									categoryList.clear();
									adapter.notifyDataSetChanged();
								}
								if (isLoadMore) {
									currentPage--;// 请求数据失败后当前页码减1
									listview.stopLoadMore();
									isLoadMore = false;
									ToastUtil.showS(context, "没有数据了");
								}
							}
							
						}else {
							showCustomToast(job.optString("message"));
							if (isRefresh) {
								listview.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;// 请求数据失败后当前页码减1
								listview.stopLoadMore();
								isLoadMore = false;
							}
						}
					} catch (Exception e) {
						// Parse errors stop the same indicators and roll back the page as the
						// non-200 branch does, so the list is never left spinning.
						if (isRefresh) {
							listview.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;// 请求数据失败后当前页码减1
							listview.stopLoadMore();
							isLoadMore = false;
						}
						e.printStackTrace();
						showCustomToast("出现未知错误");
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					if (isRefresh) {
						listview.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						currentPage--;// 请求数据失败后当前页码减1
						listview.stopLoadMore();
						isLoadMore = false;
					}
					stopProcess();
					showCustomToast("拉取失败，请重试");
				}
			});
    }
    
    @Override
	public void onRefresh() {
		// With no network, only the refresh indicator is stopped. The flags and page stay as they
		// were.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview.stopRefresh();
		} else {
			// The flag is set before the request because the callback reads it to decide how to
			// apply the results.
			this.isRefresh = true;
			this.currentPage = 1;
			//获取列表
			this.getStatisticsList();
		}
	}

	@Override
	public void onLoadMore() {
		
	}
    
    class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated rows are reused, but their child views are looked up again on every bind.
			if(convertView ==null)
			{
				convertView=LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.sign_user_statistics_item_layout, null);
			}
			final SignStatistics signStatistics=categoryList.get(position);
			 TextView today_count_tv0=(TextView) convertView.findViewById(com.brabeno.app.R.id.today_count_tv0);
			 TextView today_count_tv1=(TextView) convertView.findViewById(com.brabeno.app.R.id.today_count_tv1);
			 TextView today_count_tv2=(TextView) convertView.findViewById(com.brabeno.app.R.id.today_count_tv2);
			 TextView today_count_tv3=(TextView) convertView.findViewById(com.brabeno.app.R.id.today_count_tv3);
			 TextView today_count_tv4=(TextView) convertView.findViewById(com.brabeno.app.R.id.today_count_tv4);
			 TextView today_count_tv5=(TextView) convertView.findViewById(com.brabeno.app.R.id.today_count_tv5);
			 TextView today_count_tv6=(TextView) convertView.findViewById(com.brabeno.app.R.id.today_count_tv6);
			 TextView today_count_tv7=(TextView) convertView.findViewById(com.brabeno.app.R.id.today_count_tv7);
			 // Types 0 to 3 select the year, month, week and today labels. Any other value sets no
			 // label, so a reused row keeps its earlier text.
			 switch (signStatistics.getType()) {
				case 0://0本年、1本月、2本周、3今日
					today_count_tv0.setText("本年");
					break;
				case 1:
					today_count_tv0.setText("本月");
					break;
				case 2:
					today_count_tv0.setText("本周");
					break;
				case 3:
					today_count_tv0.setText("今日");
					break;
	
				default:
					break;
				}
			 today_count_tv1.setText(""+signStatistics.getNormalDay());
			 // Ratio cells join two counts, for example unusual 2 and unusualTotal 5 are shown as
			 // "2/5".
			 today_count_tv2.setText(signStatistics.getUnusual()+"/"+signStatistics.getUnusualTotal());
			 today_count_tv3.setText(""+signStatistics.getLeave());
			 today_count_tv4.setText(signStatistics.getNormal()+"/"+signStatistics.getNormalMin());
			 today_count_tv5.setText(""+signStatistics.getOvertime());
			 today_count_tv6.setText(""+signStatistics.getGoout());
			 today_count_tv7.setText(""+signStatistics.getNormalInTotal());
			 //设置下划线，点击事件
			 today_count_tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			 today_count_tv4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			 
			 // The whole SignStatistics is passed as an intent extra with signId. dataType is 1
			 // for this cell and 3 for the cell below.
			 today_count_tv2.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,NewSignStatisticsByUserActivity.class);
						intent.putExtra("signStatistics", signStatistics);
						intent.putExtra("dataType", 1);
						intent.putExtra("signId", signId);
						startActivity(intent);
					}
				});
			 today_count_tv4.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,NewSignStatisticsByUserActivity.class);
						intent.putExtra("signStatistics", signStatistics);
						intent.putExtra("dataType", 3);
						intent.putExtra("signId", signId);
						startActivity(intent);
					}
				});
			return convertView;
		}
    	
    }
    
}
