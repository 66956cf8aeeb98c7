/*
 * Shows a paged list of car club notices for the current college, fetched as JSON over HTTP and
 * drawn by an inner adapter that shares the activity's noticeList instance. onResume and
 * pull-to-refresh reload the first page and replace the list. Load-more advances pageNum and
 * appends the next page, and stops once pageNum reaches the totalPage reported by the server. The
 * add button opens CarClubNoticeAddActivity, and tapping a row opens CarClubNoticeDetailActivity
 * with that notice.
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
import com.brabeno.app.activity.CollegeBus.model.CarNotice;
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

/**
 *  车友会通知列表
 */
public class CarClubNoticeListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

	/**
	 * The same list object is handed to the adapter, so it must be changed in place (clear/addAll)
	 * and followed by notifyDataSetChanged rather than replaced.
	 */
	private List<CarNotice> noticeList = new ArrayList<>();
    private NoticeListAdapter adapter;
    
    /**
     * 1-based page last requested; onLoadMore compares it with totalPage before asking for another
     * page.
     */
    private int pageNum = 1;// 当前页
    private int totalPage = 1;// 总页数
    private int totalCount = 1;// 总数
    private TextView tv_title;
    private TextView btn_add;
    private XSwipeMenuListView listView;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_club_notice_list);
        initViews();
	}
 
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume means that returning from the add or detail screen
        // reloads the list from the start.
        pageNum = 1;
        getData();
    }

	private void initViews(){
		tv_title = (TextView) findViewById(R.id.title_text);
		btn_add = (TextView) findViewById(R.id.create_btn);

		btn_add.setOnClickListener(this);


        listView = (XSwipeMenuListView)findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new NoticeListAdapter(context, noticeList);
        listView.setAdapter(adapter);
	
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getItemAtPosition returns the adapter's CarNotice, which travels to the detail
                // screen as the "notice" extra, so CarNotice must be storable in an Intent.
                CarNotice c = (CarNotice) adapterView.getItemAtPosition(position);
				Intent i = new Intent(context, CarClubNoticeDetailActivity.class);
				i.putExtra("notice", c);
				startActivity(i);
            }
        });
	}    

    private void getData(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // This request always asks for page 1, whatever pageNum holds.
            params.addQueryStringParameter("curPage", "1");
            http.send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/app/schoolcar/getAllCarNoticeByPage",
				params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// Only code 200 counts as success; any other code is shown to the
								// user followed by the server's message, e.g. "500 " plus the
								// message text.
								if (object.optInt("code") == 200) {
									JSONObject body = object.getJSONObject("body");
									// 总页数
									totalPage = body.optInt("totalPage");
									// 总条数
									totalCount = body.optInt("totalCount");
									tv_title.setText("通知列表(" + totalCount +")");
									JSONArray obj = body.getJSONArray("list");
									List<CarNotice> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarNotice.class);
									stopProcess();
									// The list is cleared before adding, so a reload replaces
									// rather than appends; an empty or missing list leaves the
									// view with no rows.
									noticeList.clear();
									if(list != null && list.size() > 0){
										noticeList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								}else{
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
							}catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String msg) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");

						}
					});
        }else{
			showCustomToast("网络未连接");
        }

    }

	private void getMoreData() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		// onLoadMore has already incremented pageNum, so this asks for the next page, e.g. page 2
		// after the first load.
		params.addQueryStringParameter("curPage", "" + pageNum);
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/app/schoolcar/getAllCarNoticeByPage",
				params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								JSONObject body = object.getJSONObject("body");
								// 总页数
								totalPage = body.optInt("totalPage");
								// 总条数
								totalCount = body.optInt("totalCount");
								tv_title.setText("通知列表(" + totalCount +")");
								JSONArray obj = body.getJSONArray("list");
								List<CarNotice> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarNotice.class);
								stopProcess();
								// An empty page keeps the rows already shown and only tells the
								// user there is no more data.
								if(morelist == null || morelist.size() <= 0){
									showCustomToast("没有更多数据了");
								}else{
									noticeList.addAll(morelist);
									adapter.notifyDataSetChanged();
								}
							}else{
								stopProcess();
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
						}catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						showCustomToast("获取数据失败,稍后请重试");
					}
				});
	}

	// 刷新
	@Override
	public void onRefresh() {
		// 网络判断
		if (NetworkState.hasInternet(this)) {
			pageNum = 1;
			// The refresh label shows the current time as month-day and hours:minutes:seconds.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}

		// stopRefresh runs straight after the request is sent, so the pull header closes before
		// the response arrives.
		listView.stopRefresh();

	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// 网络判断
		if (NetworkState.hasInternet(this)) {

			// Example: with totalPage 3, loads made at pageNum 1 and 2 fetch pages 2 and 3; at
			// pageNum 3 no request is sent and the no-more-data toast appears.
			if (pageNum < totalPage) {
				pageNum++;
				getMoreData();
			} else {
				showCustomToast("没有更多数据了");
			}

		} else {
			showCustomToast("当前无可用网络");
		}

		listView.stopLoadMore();
	}

	@Override
	public void onClick(View view) {
		// The base activity's onClick runs before the create button is handled.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.create_btn: {
				startActivity(new Intent(context, CarClubNoticeAddActivity.class));
				break;
			}
		}
	}

	class NoticeListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<CarNotice> list;

		/**
		 * Keeps the caller's list reference, which is how changes to noticeList reach the rows.
		 */
		public NoticeListAdapter(Context context,
								 List<CarNotice> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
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
		public long getItemId(int position) {
			// Every row reports id 0; the item click handler reads the item by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A fresh row is inflated only when no recycled view is offered; its TextViews are
			// cached in a ViewHolder stored as the tag, so reused rows skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.club_notice_list_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.notice_title);
				holder.time = (TextView) convertView.findViewById(R.id.notice_time);
				holder.likeCount = (TextView) convertView.findViewById(R.id.tvLikeCount);
				holder.commentCount = (TextView) convertView.findViewById(R.id.tvCommentCount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CarNotice p = list.get(position);
			holder.title.setText(p.getTitle());
			holder.time.setText(p.getCreateTime());
			// The counts are numeric, so they are joined with an empty string to pass text; a bare
			// int would be taken by setText as a resource id.
			holder.likeCount.setText(p.getLikeCount() + "");
			holder.commentCount.setText(p.getCommentCount() + "");
			return convertView;
		}

		class ViewHolder {
			public TextView title;
			public TextView time;
			public TextView likeCount;
			public TextView commentCount;
		}
	}	
}
