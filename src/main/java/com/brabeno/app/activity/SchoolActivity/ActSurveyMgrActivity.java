/*
 * Shows the results of one activity's four-option survey: a vote count and a horizontal bar for
 * each option, a total count, and a paged list of individual responses. onCreate reads the
 * activity id from the intent and, when it is present, wires up the views and loads page one. The
 * reply checkbox, pull-to-refresh and load-more all call the same statistics request, which differ
 * only in the pageNum and hasComment values. getData replaces the contents of the shared
 * surveylist, getMoreData appends to it, and SurveyListAdapter renders that same list object.
 * pageNum and totalPage carry paging state between calls.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.model.ActivitySurvey;
import com.brabeno.app.model.ActivitySurveyStatisticsMap;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActSurveyMgrActivity extends NormalActivity {
	private XSwipeMenuListView listView;
	private SurveyListAdapter mAdapter;
	/**
	 * The same list instance is handed to SurveyListAdapter, so it must be changed in place with
	 * clear and addAll and never reassigned; otherwise the list view would not show new data.
	 */
	private List<ActivitySurvey> surveylist = new ArrayList<ActivitySurvey>();
	private TextView tvCount;
	/**
	 * Count labels and bar views for options 1 to 4, in that order; each bar's width comes from
	 * its option's share of the votes.
	 */
	private TextView tvCount1,tvCount2,tvCount3,tvCount4;
	private View bar1,bar2,bar3,bar4;
	private CheckBox cbHasReply;
	/**
	 * Read from the "actId" intent extra and sent as activityId on every request; if it is empty
	 * or missing, onCreate finishes before any view is wired.
	 */
	private String actId = "";
	/**
	 * One-based page to request next; it is reset to 1 on refresh or filter change and incremented
	 * before getMoreData.
	 */
	private int pageNum = 1;
	/**
	 * Page count from the last successful response; load-more stops requesting once pageNum
	 * reaches it.
	 */
	private int totalPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_survey_mgr);
		actId = getIntent().getStringExtra("actId");
		// initViews must run before getData, because the request reads cbHasReply and the
		// callbacks write to the views that initViews looks up.
		if(!TextUtils.isEmpty(actId)){
			initViews();
			getData();
		}else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		tvCount =  (TextView)findViewById(com.brabeno.app.sxsfdx.R.id.tv_count);
		tvCount1 =  (TextView)findViewById(R.id.opt1_count);
		tvCount2 =  (TextView)findViewById(R.id.opt2_count);
		tvCount3 =  (TextView)findViewById(R.id.opt3_count);
		tvCount4 =  (TextView)findViewById(R.id.opt4_count);
		bar1 = findViewById(R.id.opt1);
		bar2 =  findViewById(R.id.opt2);
		bar3 =  findViewById(R.id.opt3);
		bar4 =  findViewById(R.id.opt4);
		
		cbHasReply = (CheckBox)findViewById(R.id.cb_hasReply);
		cbHasReply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Toggling the filter changes which responses the server returns, so paging
				// restarts at page 1 and the list is replaced rather than appended.
				pageNum = 1;
				getData();
			}
		});
		listView = (XSwipeMenuListView) findViewById(R.id.survey_listView);
		// The adapter receives surveylist itself rather than a copy, so changes made by getData
		// and getMoreData show once it is notified.
		mAdapter = new SurveyListAdapter(context, surveylist);
		listView.setAdapter(mAdapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (NetworkState.hasInternet(ActSurveyMgrActivity.this)) {
					pageNum = 1;
					// Shown as the list's last-refresh time, formatted as month-day and time of
					// day.
					listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
					getData();
				} else {
					showCustomToast("当前无可用网络");
				}
				// The refresh header is stopped here whether or not a request was sent; the
				// getData callbacks call stopRefresh again when a response arrives.
				listView.stopRefresh();

			}

			@Override
			public void onLoadMore() {
				if (NetworkState.hasInternet(ActSurveyMgrActivity.this)) {
					// Example: with totalPage 3, pulls at pageNum 1 and 2 fetch pages 2 and 3; at
					// pageNum 3 only the no-more-data toast appears.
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
		});
		
	}

	/**
	 * 获取统计和当前页数据，替换列表内容
	 */
	private void getData() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// One call to this endpoint returns the option statistics, the total count and one page of
		// responses together.
		String webApi = "http://social.example:8080/api/social/activity/survey/statistics";
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("activityId", actId);
		// hasComment is "1" when the checkbox is ticked and "0" otherwise.
		params.addQueryStringParameter("hasComment", cbHasReply.isChecked()?"1":"0");
		params.addQueryStringParameter("pageNum", pageNum+"");
		http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				listView.stopRefresh();
				try {
					JSONObject object = new JSONObject(result);
					// Only code 200 counts as success; any other code is shown with the server's
					// message, and the list stays as it was.
					if (object.optInt("code") == 200) {
						JSONObject body = object.getJSONObject("body");
						JSONArray countmap = body.getJSONArray("activitySurveyStatisticsMaps");
						int totaloptcnt = 0;
						// Slot i holds the count for option code i+1. A code outside 1 to 4 still
						// adds to totaloptcnt but fills no slot or label. A code missing from the
						// response leaves its label text unchanged.
						int[] optcnts = new int[4];
						List<ActivitySurveyStatisticsMap> assmList = JSONBuilder.getBuilder().jsonToObjects(countmap.toString(),
								ActivitySurveyStatisticsMap.class);
						for(ActivitySurveyStatisticsMap map :assmList){
							totaloptcnt += map.getCodeCount();
							switch (map.getCode()) {
							case 1:
								optcnts[0] = map.getCodeCount();
								tvCount1.setText(""+map.getCodeCount());
								break;
							case 2:
								optcnts[1] = map.getCodeCount();
								tvCount2.setText(""+map.getCodeCount());
								break;
							case 3:
								optcnts[2] = map.getCodeCount();
								tvCount3.setText(""+map.getCodeCount());
								break;
							case 4:
								optcnts[3] = map.getCodeCount();
								tvCount4.setText(""+map.getCodeCount());
								break;
							}
						}
						// 无人投票时避免除以零
						if (totaloptcnt == 0) {
							totaloptcnt = 1;
						}
						// Bar width is the available width times the option's share, plus dp2px(1)
						// so a zero-vote bar stays visible. The available width is three fifths of
						// the screen minus dp2px(20); multiplying before dividing keeps integer
						// precision. Example, assuming a 1000-px screen, dp2px(20)=50 and
						// dp2px(1)=3: 600-50=550, and an option with 3 of 10 votes gets
						// 550*3/10=165, plus 3, which gives 168 px. With no votes, every bar is
						// only dp2px(1) wide.
						bar1.setLayoutParams(new LinearLayout.LayoutParams(
								(dm.widthPixels*3/5-dp2px(20))* optcnts[0]/totaloptcnt+dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT));
						bar2.setLayoutParams(new LinearLayout.LayoutParams(
								(dm.widthPixels*3/5-dp2px(20))* optcnts[1]/totaloptcnt+dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT));
						bar3.setLayoutParams(new LinearLayout.LayoutParams(
								(dm.widthPixels*3/5-dp2px(20))* optcnts[2]/totaloptcnt+dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT));
						bar4.setLayoutParams(new LinearLayout.LayoutParams(
								(dm.widthPixels*3/5-dp2px(20))* optcnts[3]/totaloptcnt+dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT));
						// The total shown in tvCount is the body's own "count", not the sum of the
						// option counts.
						int allCount = body.optInt("count");
						tvCount.setText(""+allCount);
						JSONObject jsonpage = body.getJSONObject("activitySurveyPage");
						// totalPage is refreshed on every response, so load-more always compares
						// against the latest page count.
						totalPage = jsonpage.optInt("totalPage");
						JSONArray jsonlist = jsonpage.getJSONArray("list");

						List<ActivitySurvey> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),
								ActivitySurvey.class);
						// Rows are cleared only after every parse has succeeded, so a malformed
						// response keeps the old rows; an empty page leaves the list empty.
						stopProcess();
						surveylist.clear();
						if (list != null && list.size() > 0) {
							surveylist.addAll(list);
						}
						mAdapter.notifyDataSetChanged();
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
				listView.stopRefresh();
				showCustomToast("获取数据失败");

			}
		});
	}
	
	/**
	 * 获取更多数据
	 */
	private void getMoreData() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String webApi = "http://social.example:8080/api/social/activity/survey/statistics";
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("activityId", actId);
		params.addQueryStringParameter("hasComment", cbHasReply.isChecked()?"1":"0");
		params.addQueryStringParameter("pageNum", pageNum+"");
		http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				listView.stopLoadMore();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						JSONObject body = object.getJSONObject("body");
						JSONArray countmap = body.getJSONArray("activitySurveyStatisticsMaps");
						int totaloptcnt = 0;
						int[] optcnts = new int[4];
						List<ActivitySurveyStatisticsMap> assmList = JSONBuilder.getBuilder().jsonToObjects(countmap.toString(),
								ActivitySurveyStatisticsMap.class);
						// Same statistics handling as in getData, so the option labels and bars
						// are redrawn on every page load.
						for(ActivitySurveyStatisticsMap map :assmList){
							totaloptcnt += map.getCodeCount();
							switch (map.getCode()) {
							case 1:
								optcnts[0] = map.getCodeCount();
								tvCount1.setText(""+map.getCodeCount());
								break;
							case 2:
								optcnts[1] = map.getCodeCount();
								tvCount2.setText(""+map.getCodeCount());
								break;
							case 3:
								optcnts[2] = map.getCodeCount();
								tvCount3.setText(""+map.getCodeCount());
								break;
							case 4:
								optcnts[3] = map.getCodeCount();
								tvCount4.setText(""+map.getCodeCount());
								break;
							}
						}
						// 无人投票时避免除以零
						if (totaloptcnt == 0) {
							totaloptcnt = 1;
						}
						// Here the available width is two thirds of the screen, minus dp2px(25),
						// minus the label's measured width, so these bars can differ from those
						// drawn by getData; a label that has not been laid out yet reports width
						// 0.
						bar1.setLayoutParams(new LinearLayout.LayoutParams(
								(dm.widthPixels*2/3-dp2px(25)-tvCount1.getWidth())* optcnts[0]/totaloptcnt+dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT));
						bar2.setLayoutParams(new LinearLayout.LayoutParams(
								(dm.widthPixels*2/3-dp2px(25)-tvCount2.getWidth())* optcnts[1]/totaloptcnt+dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT));
						bar3.setLayoutParams(new LinearLayout.LayoutParams(
								(dm.widthPixels*2/3-dp2px(25)-tvCount3.getWidth())* optcnts[2]/totaloptcnt+dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT));
						bar4.setLayoutParams(new LinearLayout.LayoutParams(
								(dm.widthPixels*2/3-dp2px(25)-tvCount4.getWidth())* optcnts[3]/totaloptcnt+dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT));
						int allCount = body.optInt("count");
						tvCount.setText(""+allCount);
						JSONObject jsonpage = body.getJSONObject("activitySurveyPage");
						totalPage = jsonpage.optInt("totalPage");
						JSONArray jsonlist = jsonpage.getJSONArray("list");
						List<ActivitySurvey> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),ActivitySurvey.class);
						stopProcess();
						// New rows go after the existing ones; an empty page shows the
						// no-more-data toast instead of notifying the adapter.
						if (morelist != null && morelist.size() > 0) {
							surveylist.addAll(morelist);
							mAdapter.notifyDataSetChanged();
						}else {
							showCustomToast("没有更多数据了");
						}

					} else {
						stopProcess();
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					listView.stopLoadMore();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				listView.stopLoadMore();
				showCustomToast("获取数据失败");

			}
		});
	}
	
	/**
	 * Adapter over the activity's surveylist; each row shows the responder, the response time, the
	 * chosen option text and the comment.
	 */
	class SurveyListAdapter extends BaseAdapter{

		private LayoutInflater inflater = null;
		private Context context;
		private List<ActivitySurvey> dataList;
		
		public SurveyListAdapter(Context context,List<ActivitySurvey> arrayList){
			inflater = LayoutInflater.from(context);
			this.context = context;
			dataList = arrayList;
		}
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Views are looked up only for a freshly inflated row; a recycled row reuses the
			// holder stored in its tag by an earlier call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.act_survey_list_item, null);
				holder.pic = (CircleImageView) convertView.findViewById(R.id.item_portrait);
				holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
				holder.iv_sex = (ImageView) convertView.findViewById(R.id.item_sex);
				holder.tv_time = (TextView) convertView.findViewById(R.id.item_time);

				holder.tv_opt = (TextView) convertView.findViewById(R.id.item_opt);
				holder.tv_comment = (TextView) convertView.findViewById(R.id.item_comment);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ActivitySurvey as = dataList.get(position);
			User user = as.getUser();
			holder.tv_time.setText(as.getCreateTime());
			// An anonymous response (ifAnonymous 1) hides the sex icon and shows a placeholder
			// name and the default portrait, whatever the user object holds.
			if(as.getIfAnonymous() == 1){
				holder.iv_sex.setVisibility(View.GONE);
				holder.tv_name.setText("匿名");
				ImageLoader.getInstance().displayImage("drawable://"+ R.drawable.default_image2, holder.pic);
			}else {
				holder.iv_sex.setVisibility(View.VISIBLE);
				// Name, sex icon and portrait are set only when the response carries a user
				// object.
				if (user != null) {
					if (user.getNickName() != null) {
						holder.tv_name.setText(user.getNickName());
					} else {
						holder.tv_name.setText("");
					}
					// Sex 1 selects the female icon; null or any other value selects the male
					// icon.
					if (user.getSex() != null && user.getSex() == 1) {
						holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
					} else {
						holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
					}
					// An empty or null portrait URL falls back to the bundled default image.
					if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
						ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.pic,
								App.getPortraitImageLoaderDisplayOpition());
					} else {
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_image2, holder.pic);
					}
				}
			}
			
			// Codes 1 to 4 map to the four option labels; any other code leaves tv_opt unchanged.
			if(as.getCode()==1){
				holder.tv_opt.setText("非常满意");
				}else if(as.getCode()==2){
				holder.tv_opt.setText("还不错");
				}else if(as.getCode()==3){
				holder.tv_opt.setText("一般，凑合");
				}else if(as.getCode()==4){
				holder.tv_opt.setText("没意思，失望");
				}
			// A null or empty comment shows a placeholder after the comment prefix instead of
			// blank text.
			if(TextUtils.isEmpty(as.getComment()))
				holder.tv_comment.setText("留言：无");
			else
				holder.tv_comment.setText("留言："+as.getComment());
			
			return convertView;
		}


		public class ViewHolder {
			public CircleImageView pic;
			public TextView tv_name, tv_order,tv_time,tv_comment,tv_opt;
			public ImageView iv_sex;
		}
		/**
		 * Appends to the same list the activity holds, without notifying the view, so the caller
		 * must call notifyDataSetChanged afterward.
		 */
		public void addItemLast(List<ActivitySurvey> datas) {
			dataList.addAll(datas);
		}
	}
}
