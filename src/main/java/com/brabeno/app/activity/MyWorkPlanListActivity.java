/*
 * Shows a filterable, pageable list of received work arrangements fetched from a server, with
 * pull-to-refresh, load-more and swipe-to-delete. Every fetch goes through getReceivePlans, which
 * reads the two date labels and an optional last id and appends parsed rows to data1. The
 * isRefresh and isLoadMore flags tell its callback whether to clear the list first and which
 * indicator to stop. The adapter renders data1 directly, so each change to that list is followed
 * by notifyDataSetChanged. Tapping a row opens the detail screen, whose result can trigger a
 * reload from the first page.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.WorkArrange;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyWorkPlanListActivity extends NormalActivity implements View.OnClickListener{

	private XSwipeMenuListView listView1;
	/**
	 * Backing list shared with adapter1 by reference; getReceivePlans appends to it and
	 * deleteReceiveById removes from it.
	 */
	private ArrayList<WorkArrange> data1;
	private WorkPlanReceiveAdapter adapter1;
	private LinearLayout ll_time1;
	private TextView tv_start_time1;
	private TextView tv_end_time1;
	
	private TextView tv_ok1;
	
	/**
	 * Holds the calendar dialog from the latest pickDate call, so its date callback can dismiss it
	 * through this field.
	 */
	private MyCalendarDialog dialog;
	
	
	private boolean isOnCreate=false;
	private boolean isShowTime =false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_work_plan_list_layout);
		isOnCreate = true;
		initTitle();
		initViews();
		Log.i("xpf", "WorkPlanListActivity onCreate");
		// First load with no last id and the default date range; isRefresh is false here, so
		// results are appended to the empty list.
		getReceivePlans("");
	}

	/**
	 * 
	 * 函数介绍：初始化头标题
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("工作安排");
		title.setTextColor(getResources().getColor(R.color.white));
		TextView  title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		// The text back label is hidden, but it and the image button both close the screen through
		// onClick.
		title_lefttext.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		title_lefttext.setOnClickListener(this);
		String title2 = getIntent().getStringExtra("title");
		TextView tv_title2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
		// A missing title extra is shown as empty text.
		tv_title2.setText(title2==null?"":title2);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 函数介绍：初始化页面数据
	 */
	private void initViews() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());
		
		tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// Start is left empty so getReceivePlans omits startTime, and end defaults to today in
		// yyyy-MM-dd, the same format pickDate writes.
		tv_start_time1.setText("");
		tv_end_time1.setText(today);
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);

		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
		
		ll_time1.setVisibility(View.VISIBLE);
		listView1 = (XSwipeMenuListView)findViewById(R.id.listView1);
		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		data1 = new ArrayList<WorkArrange>();
		
		adapter1 = new WorkPlanReceiveAdapter(this, data1);
		listView1.setAdapter(adapter1);
		listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if(NetworkState.hasInternet(MyWorkPlanListActivity.this)){
					// The flag stops overlapping refreshes; the fetch callback resets it, and only
					// then empties and refills data1.
					if(!isRefresh){
						isRefresh=true;
						listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
						getReceivePlans("");
					}
				}else{
					showCustomToast("当前无可用网络");	
				}
				listView1.stopRefresh();
				
			}
			@Override
			public void onLoadMore() {
				if(NetworkState.hasInternet(MyWorkPlanListActivity.this)){
					if(!isLoadMore){
						isLoadMore=true;
						// Paging sends the id of the last row held so the server returns rows
						// after it, which the callback appends; with 20 rows loaded, row 19's id
						// is sent.
						if(data1.size()>0){
							getReceivePlans(data1.get(data1.size()-1).getId());	
						}else{
							showCustomToast("没有更多数据了");
						}
					}
				}else{
					showCustomToast("当前无可用网络");	
				}
				listView1.stopLoadMore();
			}
		});
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView1.setMenuCreator(creator);
		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// The row is captured before the dialog opens, so confirming deletes that item and
				// removes the same position on success.
				final WorkArrange item = data1.get(position);
				// Only index 0, the single delete item built by the creator above, is handled.
				switch (index) {
				case 0:
					CustomDialog(context, "提示", "确认删除该工作安排？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteReceiveById(item.getId(),item.getGroupId(),position);
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		// set OnItemClickListener
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WorkArrange item = (WorkArrange)parent.getItemAtPosition(position);
				Intent intent = new Intent(MyWorkPlanListActivity.this, WorkReceiveDetailActivity.class);
				Bundle bundle= new Bundle();
				// The id and groupId travel as extras, and the request code lets onActivityResult
				// recognise this return.
				bundle.putSerializable("id", item.getId());
				bundle.putSerializable("groupId", item.getGroupId());
				intent.putExtras(bundle);
				startActivityForResult(intent, READ_RECEIVE);
			}
		});
	}
	
	/**
	 * READ_RECEIVE is sent when a detail is opened; ADD and ADD_BACK are only compared in
	 * onActivityResult.
	 */
	public final static int READ_RECEIVE = 101;
	public final static int ADD = 102;
	public final static int ADD_BACK = 103;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.tv_start_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_end_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_ok1:
			// Applying the filter empties the list first, because the fetch below runs with
			// isRefresh unset and would otherwise append to the old rows.
			data1.clear();
			adapter1.notifyDataSetChanged();
			getReceivePlans("");
			break;
		}
	}
	private void pickDate(final int id) {
		// The label is looked up now and captured by the callback, so the chosen date goes back to
		// whichever of the two labels was tapped.
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(MyWorkPlanListActivity.this, "选择日期", new OnChooseListener()  
        {       
            @Override  
            public void onDaySelecte(int day, int month, int year, String week)  
            {     
            	Log.i("xpf", " dialog="+dialog);
            	if (dialog!=null) {
            		dialog.dismiss();	
            	}
            	// Month and day are zero-padded to two digits: year Y, month 3, day 12 gives
            	// Y-03-12, which matches the yyyy-MM-dd text and is sent to the server as it
            	// stands.
            	String monStr ="";
            	if (month<10) {
            		monStr="0"+month;
            	}else{
            		monStr=""+month;
            	}
            	String dayStr ="";
            	if (day<10) {
            		dayStr="0"+day;
            	}else{
            		dayStr=""+day;
            	}
            	tv.setText(year+"-"+monStr+"-"+dayStr);
            }       
        });  
		dialog.show();
	}
	
	/**
	 * Shared by the list listeners, onActivityResult and the fetch callbacks; each flag is set
	 * before a request and reset when its response or failure arrives.
	 */
	private boolean isRefresh=false;
	private boolean isLoadMore = false;
	
	/**
	 * Builds a GET with token, user id, a fixed type value and optional lastId, startTime and
	 * endTime; empty values are left out of the query.
	 */
	private void getReceivePlans(String lastId){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps xUtils from answering this GET from its cache, so each call
		// reaches the server.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("type", "3");
		if(lastId!=null&&!"".equals(lastId))
			params.addQueryStringParameter("lastId", lastId);
		
		String startTime = tv_start_time1.getText().toString();	

		if(startTime!=null&&!"".equals(startTime))
			params.addQueryStringParameter("startTime", startTime);
		String endTime = tv_end_time1.getText().toString();			
		if(endTime!=null&&!"".equals(endTime))
			params.addQueryStringParameter("endTime", endTime);
		
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/task", params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						stopProcess();
						try {
							Log.d("info", "get homework list: "+responseInfo.result);
							// The list is cleared when the response arrives, not when the refresh
							// starts, so old rows stay visible until new ones come.
							if(isRefresh){
								data1.clear();
								adapter1.notifyDataSetChanged();
								listView1.stopRefresh();
								isRefresh=false;
							}
							if(isLoadMore){
								listView1.stopLoadMore();
								isLoadMore=false;
							}
							String result = responseInfo.result.toString();
							Logs.log("获取我的待处理签到**************************"+result);
							JSONObject object = new JSONObject(result);
							// Rows are added only when code is 200 and a body exists; any other
							// code is shown with the server's message, and an unparsable reply is
							// only logged.
							if (object!=null&&object.has("code")&&object.optInt("code") ==200) {
								if(object.has("body")){
									JSONObject obj = object.getJSONObject("body");
									
									List<WorkArrange> data = JSONBuilder.getBuilder().jsonToObjects(obj.getString("arrangements"),WorkArrange.class);
									// An empty arrangements array adds nothing, which is how the
									// end of paging shows up.
									if(data !=null && data.size()!=0){
										MyWorkPlanListActivity.this.data1.addAll(data);
										adapter1.notifyDataSetChanged();
									}
								}
							}else{
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						// Both flags are also reset on failure, so a later refresh or load-more
						// can start.
						if(isRefresh){
							listView1.stopRefresh();
							isRefresh=false;
						}
						if(isLoadMore){
							listView1.stopLoadMore();
							isLoadMore=false;
						}
						showCustomToast("获取数据失败,请稍后重试");
					}
				});
	}
	
	private void deleteReceiveById(String id,String groupId,final int position){
		// Both ids are required, because id goes into the URL path and groupId into the query.
		if(TextUtils.isEmpty(id)||TextUtils.isEmpty(groupId)){
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url ="http://api.example:8080/api/social/group/works/arrangements/received/"+id;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, url, params,
			new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {			
					try {
						String result = responseInfo.result.toString();

						Logs.log("dogetMySendNotes**************************"+result);

						JSONObject object = new JSONObject(result);
						if (object!=null&&object.has("code")) {
							if(object.optInt("code")==200){							
								// The row is removed locally only after the server answers 200;
								// other codes show the message and keep the row.
								data1.remove(position);
								adapter1.notifyDataSetChanged();
							}else{								
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						}
						
						// stopProcess runs after both branches and in the catch, so the progress
						// view closes however the reply parses.
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String msg) {
					showCustomToast("数据异常，请稍后重试.");
					stopProcess();
				}
			});
	}
	
	/**
	 * Caches a row's child views; the constructor stores itself as the view's tag, which getView
	 * reads back.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
		ImageView iv_read;
		TextView unReadreply;
		ImageView iv_attachment;
		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			iv_read = (ImageView) view.findViewById(R.id.iv_read);
			unReadreply = (TextView) view.findViewById(R.id.new_replay_count);
			iv_attachment = (ImageView) view.findViewById(R.id.iv_attach);
			view.setTag(this);
		}
		
	}
	
	/**
	 * Renders the same list object as data1, so it sees additions and removals once
	 * notifyDataSetChanged is called.
	 */
	public class WorkPlanReceiveAdapter extends BaseAdapter{

		private LayoutInflater inflater = null;    
		private Context context;
		
		private List<WorkArrange> actList;
		private SimpleDateFormat formatter;
		
		public WorkPlanReceiveAdapter(Context context, List<WorkArrange> arrayList) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.actList = arrayList;
			formatter = new SimpleDateFormat("yyyy-MM-dd");
		}
		
		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public WorkArrange getItem(int position) {
			return actList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id; the string ids of WorkArrange are not used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Only new views are inflated and tagged; a recycled view keeps the holder it got when
			// it was first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.work_plan_listview_item,parent,false);
				new ViewHolder(convertView);
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			//获取本条工作安排
			WorkArrange item=getItem(position);
			
			// Null fields are written as empty text, so a recycled row never shows values left
			// over from its previous item.
			if(item!=null){//判断数据是否为空
				if(item.getTitle()!=null){
					holder.tv_content.setText(item.getTitle());
				}else{
					holder.tv_content.setText("");
				}
				if(item.getNickName()!=null){
					holder.tv_name.setText(item.getNickName());
				}else{
					holder.tv_name.setText("");
				}
				if(item.getCreateTime()!=null){
					holder.tv_time.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
				}else{
					holder.tv_time.setText("");
				}
				int status = item.getStatus();
				// Status 0 shows the unread icon; any other value shows the read icon.
				if(status==0){
					holder.iv_read.setBackgroundResource(R.drawable.unread_ico);
				}else{
					holder.iv_read.setBackgroundResource(R.drawable.read_ico);
				}
				int count = item.getReplyUnreadCount();
				// With a count of 3 the label reads 3 followed by the grey reply text; zero or a
				// negative count hides it.
				if(count>0){
					holder.unReadreply.setVisibility(View.VISIBLE);
					holder.unReadreply.setText(Html.fromHtml(count+"<font color=#333333>新回复</font>"));
				}else{
					holder.unReadreply.setVisibility(View.GONE);
				}
				if(item.isMedia()){
					holder.iv_attachment.setVisibility(View.VISIBLE);
				}else{
					// INVISIBLE keeps the icon's space, so rows line up with or without an
					// attachment.
					holder.iv_attachment.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.tv_content.setText("");
				holder.tv_name.setText("");
				holder.tv_time.setText("");
			}
			
			return convertView;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A detail returning 206, or ADD returning ADD_BACK, reloads from the first page; setting
		// isRefresh makes the callback clear data1, and nothing is sent if a refresh is already
		// running.
		if(requestCode==READ_RECEIVE&&resultCode==206){
			if(!isRefresh){
				isRefresh=true;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getReceivePlans("");
			}
		}
		if(requestCode==ADD&&resultCode==ADD_BACK){
			if(!isRefresh){
				isRefresh=true;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getReceivePlans("");
			}
		}
	}
	
}
