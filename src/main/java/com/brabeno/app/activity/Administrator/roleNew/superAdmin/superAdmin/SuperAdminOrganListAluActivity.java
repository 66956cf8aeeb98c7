/*
 * Shows, for one college, how many alumni fall into each industry category, loaded by a single GET
 * request. `onCreate` reads the college id and name from the intent, sets up the pull-to-refresh
 * list with an adapter bound to the activity's `list`, then fetches. The response callback
 * replaces the contents of that shared list in place and notifies the adapter. A pull-to-refresh
 * sets `isRefresh` and fetches again; the callback stops the indicator and clears the flag.
 * Tapping a non-zero count opens `SuperAdminPeopleListAluActivity` for that college and industry.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniStatistics;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminOrganListAluActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{

    /**
     * Log tag under which the raw response body is printed.
     */
    private String TAG = SuperAdminOrganListAluActivity.class.getSimpleName();
    private XSwipeMenuListView listView;
    private AlumniMgrAdapter adapter;
    /**
     * The same list object is handed to the adapter, so fetches must mutate it in place and then
     * call `notifyDataSetChanged` rather than assign a new list.
     */
    private List<AlumniStatistics> list = new ArrayList<AlumniStatistics>();
    /**
     * True only while a pull-to-refresh request is in flight; it blocks overlapping refreshes and
     * tells the callbacks to stop the refresh indicator.
     */
    private boolean isRefresh = false;
    private String collegeId = null;
    private String collegeName = "";
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_organ_list_alu);
        initView();
        getData();
    }

    private void initView() {
    	collegeId = getIntent().getStringExtra("collegeId");
    	collegeName = getIntent().getStringExtra("collegeName");
    	// A missing or empty college id ends the screen with a toast, and the list view is never
    	// set up in that branch.
    	if(collegeId == null || "".equals(collegeId) ){
    		showCustomToast("参数传递错误");
    		finish();
    	} else {
    		findView();
		    this.setTitle("校友");
		    this.setBottomTitle(collegeName);		    
    	}
    }

    private void findView() {
    	listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter keeps a reference to `list`, not a copy, which is what lets `getData` update
        // rows by changing `list`.
        adapter = new AlumniMgrAdapter(context,list);
        listView.setAdapter(adapter); 
    }
    
    /**
     * 获取数据
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The college id is the only parameter added here; anything else comes from the
            // defaults returned by `HttpTools`.
            params.addQueryStringParameter("collegeId", collegeId);
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/orgMember/alumni/getAlumniStatisticsCount", params, 
                    new RequestCallBack<String>() {
						@Override
				        public void onSuccess(ResponseInfo<String> responseInfo) {
							LogForYJP.i(TAG, "根据学校id获取按行业类别分组的校友人数信息:"+responseInfo.result);
				            try {
				                JSONObject object = new JSONObject(responseInfo.result);
				                int code = object.optInt("code");
				                // Only code 200 counts as success, and its `body` must be a JSON
				                // array of `AlumniStatistics` objects.
				                if (code == 200) {
				                    JSONArray obj = object.getJSONArray("body");
					    	    	stopProcess();
				                    List<AlumniStatistics> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), AlumniStatistics.class);
					    	    	// A null or empty result leaves the previously shown rows
					    	    	// untouched instead of clearing the list.
					    	    	if(tmplist!=null && tmplist.size()>0){
						    	    	list.clear();
					    	    		list.addAll(tmplist);
					    	    		adapter.notifyDataSetChanged();
					    	    	}				                    
				                } else {
				                	stopProcess();
				                	 showCustomToast("获取数据失败，请稍后再试");
				                }
				                // Placed after both branches so the refresh indicator stops
				                // whether the server returned 200 or another code.
				                if (isRefresh) {
				                    listView.stopRefresh();
				                    isRefresh = false;
				                }
				                
				            } catch (JSONException e) {
				            	stopProcess();
				                e.printStackTrace();
				            }
				        }
						
						@Override
						public void onFailure(HttpException error, String message) {
							stopProcess();
							// Clearing the flag here lets the next pull start a new request after
							// a network failure.
							if(isRefresh){
								listView.stopRefresh();
								isRefresh=false;
							}
							showCustomToast("获取数据失败:"+message);
						}
				
			        });
           
        } else {
        	 showCustomToast("网络未连接");
        }
    }
    
    @Override
    public void back(View v) {
        finish();
    }

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
            // A second pull while a refresh is still running is ignored, so only one request is
            // outstanding.
            if(!isRefresh){
                isRefresh=true;
                // Labels the refresh with the current time in month-day hour:minute:second form.
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                this.getData();
            }
        }else{
        	showCustomToast("当前无可用网络");
            // No request is sent in this branch, so the indicator has to be stopped here or it
            // would spin indefinitely.
            listView.stopRefresh();
        }
	}

	@Override
	public void onLoadMore() {
		// All rows arrive in one response, so load-more only stops its indicator and reports that
		// nothing more exists.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
    
	class AlumniMgrAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<AlumniStatistics> list;
		public AlumniMgrAdapter(Context context,List<AlumniStatistics> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public AlumniStatistics getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
		    	convertView = inflater.inflate(R.layout.alumni_mgr_item, parent,false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.org = (TextView) convertView.findViewById(R.id.item_org);
				holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
	    	final AlumniStatistics co = getItem(position);
	    	// Positions are zero-based, so the first row shows "1".
	    	holder.index.setText(""+(position+1));

	    	String industry;
	    	// The code "-1" is shown as a fixed "not configured" label; any other code goes
	    	// through `transValue(5, ...)` to get its display text.
	    	if("-1".equals(co.getIndustry())){
	    		industry = "未配置";
	    	} else {
	    		industry = transValue(5,co.getIndustry());
	    	}
	    	holder.org.setText(industry);
	    	// The raw industry code, not the display label, is captured for the click handler, so
	    	// "-1" is passed on unchanged.
	    	final String finalIndustry = co.getIndustry();

	    	// The listener is cleared explicitly because a recycled row view may still carry a
	    	// click handler from an earlier non-zero row.
	    	if(co.getCount() == 0){	    		
				holder.sumCount.setText("0");
				holder.sumCount.setOnClickListener(null);
	    	} else {
	    		// A non-zero count is rendered as an underlined blue link to signal that it can be
	    		// tapped.
	    		holder.sumCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+co.getCount()+"</font></u>"));
	    		holder.sumCount.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent sintent = new Intent(context,SuperAdminPeopleListAluActivity.class);
				        sintent.putExtra("collegeId", collegeId);
				        sintent.putExtra("collegeName", collegeName);
				        sintent.putExtra("industry", finalIndustry);
				        startActivity(sintent);
					}
				}); 	    		
	    	}
			return convertView;
		}
		
		class ViewHolder{
			public TextView index;
			public TextView org;
			public TextView sumCount;
		}
	}
	 
	
}
