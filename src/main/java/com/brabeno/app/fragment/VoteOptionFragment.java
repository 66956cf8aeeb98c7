/*
 * Shows the detail of one vote option: a pie chart that splits its votes by gender and, for
 * non-anonymous votes, a pull-to-refresh list of the people who voted for it. onCreateView reads
 * the vote from the hosting activity's intent and the option from the fragment arguments. It sums
 * the per-gender statistics and then either shows the "no votes" text or draws the chart through
 * setData. The voter list lives in vrlist, which the adapter and both request callbacks share.
 * getPeopleList replaces it with the first page, and getMorePeopleList appends the page that
 * follows lastId, which onLoadMore takes from the last loaded record.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.ItemStatistics;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.model.VoteRecord;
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

public class VoteOptionFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener{

	private View view;
	private VoteRecord[] voterecords;
	/**
	 * Per-gender statistics of this option; every entry's count goes into totalCount, and its
	 * gender picks which slice it fills.
	 */
	private ItemStatistics[] itemStas;
	private PieChart mChart;
	private TextView tvCount,tvNoneVoted,tvOptionName;
	/**
	 * Chart labels, indexed in the same order as the values passed to setData: index 0 pairs with
	 * the male count and index 1 with the female count.
	 */
	private String[] genders = new String[] { "男", "女" };
	private int totalCount = 0;
	private List<VoteRecord> vrlist = new ArrayList<VoteRecord>();
	/**
	 * lastId is sent as the "id" query parameter by getMorePeopleList; onLoadMore sets it from the
	 * last record, and onRefresh resets it to empty.
	 */
	private String itemId = "",lastId = "";
	private VotedPeopleAdapter adapter;
	private XSwipeMenuListView listView;
	private VoteItem voteitem;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.vote_option_detail_fragment, container, false);
		// The vote is read only for its anonymity flag further down.
		Vote voteDetail = (Vote)getActivity().getIntent().getSerializableExtra("vote");
		// When no option was passed, the inflated layout is returned with no list, chart or text
		// set up.
		voteitem = (VoteItem) getArguments().getSerializable("item");
		if(voteitem!=null){
			itemId = voteitem.getId();
			voterecords = voteitem.getItemRecords();
			itemStas = voteitem.getItemStatistics();
			listView = (XSwipeMenuListView)view.findViewById(R.id.voted_people_list);
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			adapter = new VotedPeopleAdapter();
			listView.setAdapter(adapter);
			tvCount = (TextView)view.findViewById(R.id.totalCount);
			tvNoneVoted = (TextView)view.findViewById(R.id.tv_none_voted);
			tvOptionName = (TextView)view.findViewById(R.id.tv_option_name);
			tvOptionName.setText(voteitem.getName());
			mChart = (PieChart)view.findViewById(R.id.pieChart);
			mChart.setUsePercentValues(true);
			mChart.setDescription("");
			mChart.setExtraOffsets(5, 10, 5, 5);
			mChart.setDrawHoleEnabled(true);
			mChart.setHoleColorTransparent(true);
			mChart.setTransparentCircleColor(Color.WHITE);
			mChart.setTransparentCircleAlpha(110);
			mChart.setHoleRadius(58.0f);
			mChart.setTransparentCircleRadius(61.0f);
			mChart.setDrawCenterText(true);
			mChart.setRotationAngle(0);
			mChart.setRotationEnabled(false);
			mChart.setHighlightPerTapEnabled(true);
			// Without statistics the option is treated as having no votes.
			if(itemStas!=null){
				int maleCount = 0, femaleCount = 0;
				totalCount =0;
				// Gender "1" fills femaleCount and any other value fills maleCount; counts are
				// assigned rather than added, while totalCount adds every entry, e.g. (gender "0",
				// 3) and (gender "1", 5) give male 3, female 5, total 8.
				for(int i=0;i<itemStas.length;i++){
					totalCount+=itemStas[i].getCount();
					if(itemStas[i].getGender().equals("1")){
						femaleCount = itemStas[i].getCount();
					}else{
						maleCount = itemStas[i].getCount();
					}
				}
				tvCount.setText("统计：总票 -  "+totalCount+"票");
				// With zero votes the chart is hidden and no voter list is requested.
				if(totalCount == 0){
					tvNoneVoted.setVisibility(View.VISIBLE);
					mChart.setVisibility(View.GONE);
				}else{
					tvNoneVoted.setVisibility(View.GONE);
					mChart.setVisibility(View.VISIBLE);
					int[] vals = new int[] { maleCount, femaleCount };
					setData(vals,totalCount);
					// An anonymity flag of 0 loads and shows the voter list; any other value hides
					// the list and sends no request.
					if(voteDetail.getIsAnon() == 0){
						getPeopleList();
						listView.setVisibility(View.VISIBLE);
					}else{
						listView.setVisibility(View.GONE);
					}
				}
			}else{
				tvNoneVoted.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	/**
	 * 为饼图加载数据
	 * @param values
	 */
	private void setData(int[] values,float range) {
		// Each slice value is a fraction of range, e.g. values {3, 5} with range 8 give 0.375 and
		// 0.625, which PercentFormatter renders as percentages because the chart uses percent
		// values.
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < values.length; i++) {
			yVals1.add(new Entry(values[i] / range, i));
		}
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < values.length; i++) {
			// Labels join the gender name and the raw count, so the slice shows a percentage while
			// its label keeps the vote total.
			xVals.add(genders[i]+" - "+values[i]+"票");
		}

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(5f);
		// Colors apply in entry order, so the first color is the male slice and the second the
		// female slice.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#58e18f"));
		colors.add(Color.parseColor("#fbc3c3"));
		dataSet.setColors(colors);
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		mChart.setData(data);
		// undo all highlights
		mChart.highlightValues(null);
		mChart.invalidate();
	}
	
	/**
	 * Loads the first page of voters for itemId with an empty "id", and on success replaces the
	 * whole of vrlist.
	 */
	private void getPeopleList(){
		HttpUtils http = HttpTools.getHttpUtils();
		// Limits how long xUtils may serve a cached GET response to 500 milliseconds, so a
		// repeated refresh soon fetches fresh data.
		http.configCurrentHttpCacheExpiry(500l);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("itemId", itemId);
		params.addQueryStringParameter("id", "");
		http.send(HttpRequest.HttpMethod.GET, "http://social.api-host.example:8080/api/"+
				"social/votes/record/getByItemId", params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info", "vote get record list***" + responseInfo.result);
						listView.stopRefresh();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							// Success is the "code" field of the JSON body, not the HTTP status;
							// any other code is shown to the user together with "message".
							if (obj.optInt("code") == 200) {
								JSONArray body = obj.getJSONArray("body");
								List<VoteRecord> datalist = JSONBuilder.getBuilder().jsonToObjects(body.toString(),VoteRecord.class);
								stopProcess();
								// Clearing before adding makes a refresh replace the rows; an
								// empty or missing body leaves the list empty, and the adapter is
								// still notified.
								vrlist.clear();
								if (datalist != null && datalist.size() != 0) {
								vrlist.addAll(datalist);
								}
								adapter.notifyDataSetChanged();
							} else {
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error,
							String msg) {
						stopProcess();
						listView.stopRefresh();
						showCustomToast("获取数据失败，请稍后重试");
					}

				});
	}

	/**
	 * Fetches the page that comes after lastId and appends it to vrlist; it shows the progress
	 * indicator, which every callback path below hides again.
	 */
	private void getMorePeopleList(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500l);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("itemId", itemId);
		params.addQueryStringParameter("id", lastId);
		http.send(HttpRequest.HttpMethod.GET, "http://social.api-host.example:8080/api/"+
				"social/votes/record/getByItemId", params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info", "vote get more record list***" + responseInfo.result);
						listView.stopLoadMore();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								JSONArray body = obj.getJSONArray("body");
								List<VoteRecord> datalist = JSONBuilder.getBuilder().jsonToObjects(body.toString(),VoteRecord.class);
								stopProcess();
								// An empty page leaves vrlist unchanged and only tells the user
								// that there is no more data.
								if (datalist != null && datalist.size() > 0) {
									vrlist.addAll(datalist);
									adapter.notifyDataSetChanged();
								} else {
									showCustomToast("没有更多数据了");
								}
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error,
							String msg) {
						stopProcess();
						listView.stopLoadMore();
						showCustomToast("获取数据失败，请稍后重试");
					}

				});
	}
	
	private class VotedPeopleAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return vrlist.size();
		}

		@Override
		public Object getItem(int position) {
			return vrlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is filled on every call, so views are looked up again even when
			// convertView is recycled.
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.voted_people_list_item, null);
			}
			holder.headpic = (CircleImageView)convertView.findViewById(R.id.vp_item_portrait);
			holder.name = (TextView)convertView.findViewById(R.id.vp_item_name);
			holder.sex = (ImageView)convertView.findViewById(R.id.vp_item_sex);
			holder.time = (TextView)convertView.findViewById(R.id.vp_item_time);
			
			final VoteRecord vr = vrlist.get(position);
			final User u = vr.getUser();
			if(u!=null){
				holder.name.setText(u.getNickName()==null?"":u.getNickName());
				// A null sex hides the icon; 1 shows the female icon and any other value the male
				// one, the same convention as gender "1" in the statistics.
				if (u.getSex() == null) {
					holder.sex.setVisibility(View.GONE);
				} else {
					holder.sex.setVisibility(View.VISIBLE);
					if (u.getSex() == 1) {
						holder.sex.setBackgroundResource(R.drawable.sexfemale);
					} else {
						holder.sex.setBackgroundResource(R.drawable.sexmale);
					}
				}
				String profileUrl = u.getSmallPortrait();
				if (profileUrl != null) {
					ImageLoader.getInstance().displayImage(profileUrl, holder.headpic, App.getPortraitImageLoaderDisplayOpition());
					// Tapping a portrait opens the user's profile only when checkUserState passes.
					// Otherwise it opens login. Rows with no portrait URL get no click listener.
					holder.headpic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								Intent intent = new Intent(getActivity(),UserInfoActivity.class);
								intent.putExtra("userId",u.getId());
								startActivity(intent);
							}
						}
					});
				}else{
					// The listener is cleared because convertView may be a recycled row that still
					// carries an earlier row's listener.
					holder.headpic.setOnClickListener(null);
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_userhead, holder.headpic);
				}
				// The creation time is shown as the string the server sent, with no formatting.
				holder.time.setText(vr.getCreateTime());
			}
			
			return convertView;
		}
		
		class ViewHolder{
			CircleImageView headpic;
			TextView name;
			ImageView sex;
			TextView time;
		}
	}

	@Override
	public void onRefresh() {
		// Without a network connection no request is sent and only a toast is shown.
		if(!NetworkState.hasInternet(getActivity())){
			showCustomToast("当前无可用网络");
		}else{
			// Resetting lastId and then fetching the first page makes a refresh start the list
			// over; the refresh time shows month, day and time.
			lastId ="";
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
			String now = format.format(new Date());
			listView.setRefreshTime(now);
			getPeopleList();	
		}
		// The header is stopped right away whatever the branch; the request callbacks stop it
		// again once the response arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(getActivity())){
			showCustomToast("当前无可用网络");
		}else{
			// The next page is keyed by the id of the last loaded record; with nothing loaded yet
			// no request is made.
			if (vrlist != null && vrlist.size()>0) {
				lastId = vrlist.get(vrlist.size() - 1).getId();
				getMorePeopleList();
			} else {
				showCustomToast("没有更多数据了");
			}
		}
		// Like onRefresh, the footer stops at once, and the request callbacks stop it again when
		// the page arrives.
		listView.stopLoadMore();
	}

}
