/*
 * Shows the students of one physical exam who match a search text, loaded page by page from a
 * server endpoint. onCreate reads the exam id and search text from the intent and closes the
 * screen if either is empty; otherwise it sets up the pull-to-refresh list and loads page one. A
 * pull to refresh reloads page one and replaces the rows, and a pull to load more raises pageNum
 * and appends the next page. The inner adapter draws from the same list object the activity
 * changes, so each change is followed by notifyDataSetChanged. Tapping a row opens a detail screen
 * for that student.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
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

public class BodyCheckItemMgrSearchListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	
	private XSwipeMenuListView listView;
	private BodyCheckItemListAdapter adapter;
	/**
	 * The adapter keeps this same list object, so rows must be changed with clear and addAll on
	 * it; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<Physicalstu> pStuList= new ArrayList<Physicalstu>();
	
	private String physicalExamId="";
	private String searchContent="";
	
	/**
	 * pageNum is the last page asked for. totalPage starts at 1 so load-more is refused until a
	 * response sets it; if a response sets totalPage to 3, pages 2 and 3 load and then "no more
	 * data" is shown.
	 */
	private int pageNum = 1;
	private int totalPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		physicalExamId = getIntent().getStringExtra("physicalExamId");
		searchContent = getIntent().getStringExtra("searchContent");
		setContentView(R.layout.activity_body_check_item_mgr_search_list);
		// The check runs after setContentView, and the return keeps initViews and getData from
		// running on a finishing screen.
		if(TextUtils.isEmpty(physicalExamId) || TextUtils.isEmpty(searchContent)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}
		initViews();
		getData();
	}
	
	private void initViews(){
		listView = (XSwipeMenuListView)findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new BodyCheckItemListAdapter(context, pStuList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Physicalstu pe = (Physicalstu)parent.getItemAtPosition(position);
				Intent intent = new Intent(context,BodyCheckStudentInfoActivity.class);
				// putExtra has no overload for arbitrary objects, so Physicalstu must be
				// Serializable or Parcelable for this call to compile.
				intent.putExtra("pStudent", pe);
				startActivity(intent);
			}
		});
	}
	
	private void getData(){
		// Without a connection only a toast is shown and no request is sent.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()); 
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			params.addQueryStringParameter("physicalExamId", physicalExamId);
			params.addQueryStringParameter("searchContent", searchContent);
			// Page 1 is always requested here whatever pageNum holds; onRefresh sets pageNum to 1
			// first so the two agree.
			params.addQueryStringParameter("curPage", "1");
			http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/physicalExam/getStuBySearchContent", params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result.toString();
							try {

								JSONObject object = new JSONObject(result);
								// optInt gives 0 when "code" is absent, so such a reply goes to
								// the else branch and the toast reads "0 " plus the message.
								if (object.optInt("code") == 200) {
									JSONObject body = object.getJSONObject("body");
									// optInt gives 0 if totalPage is missing, and then onLoadMore
									// refuses every further page.
									totalPage = body.optInt("totalPage");
									JSONArray obj = body.getJSONArray("list");
									List<Physicalstu> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Physicalstu.class);
									stopProcess();
									// Rows are cleared only after the reply parsed, so a failed
									// refresh keeps the rows already shown.
									pStuList.clear();
									if(list!=null && list.size()>0){
										pStuList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * No network check is made here; onLoadMore checks before calling, and it has already raised
	 * pageNum to the page sent below.
	 */
	private void getMoreData(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()); 
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		params.addQueryStringParameter("physicalExamId", physicalExamId);
		params.addQueryStringParameter("searchContent", searchContent);
		params.addQueryStringParameter("curPage", ""+pageNum);
		http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/physicalExam/getStuBySearchContent", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.toString();
						try {

							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								JSONObject body = object.getJSONObject("body");
								totalPage = body.optInt("totalPage");
								JSONArray obj = body.getJSONArray("list");
								
								List<Physicalstu> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Physicalstu.class);
								
								stopProcess();
								// An empty page leaves the rows unchanged and only shows the "no
								// more data" toast.
								if(morelist!=null&&morelist.size()>0){
									pStuList.addAll(morelist);
									adapter.notifyDataSetChanged();
								}else{
									showCustomToast("没有更多数据了");
								}
							} else {
								stopProcess();
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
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

	class BodyCheckItemListAdapter extends BaseAdapter {
		
		private LayoutInflater inflater = null;;  
		private Context context;
		private List<Physicalstu> list;
		
		public BodyCheckItemListAdapter(Context context,List<Physicalstu> list){
			this.inflater = LayoutInflater.from(context);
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
			// The id is just the position, so it changes when rows are added or cleared.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// When a recycled view arrives, this fresh holder is replaced by the one stored in its
			// tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.body_check_item_stu_list_item, null);
				holder.itemName = (TextView) convertView.findViewById(R.id.name);
				holder.itemSex = (ImageView) convertView.findViewById(R.id.sex);
				holder.itemNumPlate = (TextView) convertView.findViewById(R.id.numplate);
				holder.itemPhone = (TextView) convertView.findViewById(R.id.phone);
				holder.itemFaculty = (TextView) convertView.findViewById(R.id.faculty);
				holder.itemDateTime = (TextView) convertView.findViewById(R.id.date_time);
				holder.itemPNum = (TextView) convertView.findViewById(R.id.pnum);
				// The pnum field is hidden for every row in this list.
				holder.itemPNum.setVisibility(View.GONE);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			Physicalstu ps = list.get(position);
			
			holder.itemName.setText(ps.getName());
			// A sex value of 1 shows the female icon; any other value shows the male icon.
			holder.itemSex.setBackgroundResource(ps.getSex()==1?R.drawable.sexfemale:R.drawable.sexmale);
			holder.itemNumPlate.setText(ps.getNumPlate()+"#");
			holder.itemPhone.setText(ps.getPhone());
			holder.itemFaculty.setText(ps.getMajor());
			String start ="";
			// Times are cut to their first five characters, so "08:30:00" becomes "08:30"; shorter
			// values are kept whole.
			if(ps.getStartTime().length()>5){
				start = ps.getStartTime().substring(0,5);
			}else{
				start = ps.getStartTime();
			}
			String end ="";
			if(ps.getEndTime().length()>5){
				end = ps.getEndTime().substring(0,5);
			}else{
				end = ps.getEndTime();
			}
			// Status 1 shows the time the exam took place; any other status shows the booked date
			// and range, such as the date followed by "08:30 - 09:00".
			if(ps.getStatus()==1){
				holder.itemDateTime.setText("体检时间:"+ps.getExamedTime());
			}else{
				holder.itemDateTime.setText("预约时间:"+ps.getDate() + "　" + start + " - " + end);
			}
			return convertView;
		}
		
		class ViewHolder {
			public TextView itemName;		// 姓名
			public ImageView itemSex;		//性别图标
			public TextView itemNumPlate;	//序列号
			public TextView itemPhone;		// 电话
			public TextView itemFaculty;	// 院系
			public TextView itemDateTime;			// 预约或体检时间
			public TextView itemPNum;
		}
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
    		pageNum = 1;
    		// The refresh header shows the local time of this pull as month-day
    		// hour:minute:second.
    		listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
    		getData();
    	}else{
    		showCustomToast("当前无可用网络");
    	}
    	// The request is sent asynchronously, so the pull header is closed right away, before data
    	// arrives; the progress dialog covers the wait.
    	listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
    		// With pageNum 2 and totalPage 3, page 3 is fetched; with pageNum 3 the "no more data"
    		// toast is shown instead.
    		if(pageNum<totalPage){
    			pageNum++;
    			getMoreData();
    		}else{
    			showCustomToast("没有更多数据了");
    		}
    	}else{
    		showCustomToast("当前无可用网络");
    	}
    	// The footer is closed at once on every path, whether or not a request was sent.
    	listView.stopLoadMore();
	}
}
