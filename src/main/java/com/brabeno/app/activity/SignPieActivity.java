/*
 * Shows per-user check-in statistics for the check-in given by the "checkinId" extra, filtered by
 * a period tab (year, month, week) or by a custom date range. Setup waits for the first onResume,
 * which reads the intent extras, builds the title bar and views, then fetches. getReceivePlans
 * builds a GET query from either the date range (type "3") or the selected tab's queryType. Its
 * callback replaces or appends rows in the shared data list depending on isNew. Tapping a column
 * header sorts the loaded rows in place; tapping a row opens SignPie2Activity with that user and
 * the current filter.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.checkIn.CheckInPrintWebActivity;
import com.brabeno.app.model.StatisticsTime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SignPieActivity extends NormalActivity implements View.OnClickListener {
	private ImageButton right_button;
	/**
	 * Set in onCreate and cleared by the first onResume, so extras, view setup and the first fetch
	 * happen once per instance, not again on each return from a child screen.
	 */
	private boolean isOnCreate = false;
	private int currentIndex = 0;
	private Adapter adapter;
	/**
	 * Sent as the "type" query value; the tabs set "0" to "2" from their index, and a complete
	 * date range sends "3" instead.
	 */
	private String queryType = "0";
	private boolean isShowTime = false;
	private String title = "";
	private String title2 = "";
	private List<PieChart> pieCharts = new ArrayList<PieChart>();
	private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<HorizontalBarChart>();
	private String[] names1 = new String[]{"工作总量(次)","维修费总额(元)","有偿(次)","维修费(元)","无偿(次)","维修费(元)"};
    /**
     * True means the next non-empty response replaces data and no lastId is sent; after that
     * replacement it turns false, so later responses append and send lastId.
     */
    private boolean isNew = true;
    /**
     * Value 1 switches the column headers to leave wording; any other value uses arrival wording.
     * Passed on to the detail screen as "signType".
     */
    private int type;
	private String id;
	private LinearLayout ll_time1;
	private TextView tv_start_time1;
	private TextView tv_end_time1;
	private TextView tv_ok1;
	private LinearLayout ll_notice_detail;
	private XSwipeMenuListView listView;
	/**
	 * Rows shown by Adapter, which reads this list directly; header taps reorder it in place and
	 * getReceivePlans fills it.
	 */
	private ArrayList<StatisticsTime> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sign_pie_layout);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Without this guard, every resume would rebuild the tabs, add listeners again and send a
		// new request.
		if (isOnCreate) {
			isOnCreate = false;
			type = this.getIntent().getIntExtra("type", 0);
			title = this.getIntent().getStringExtra("title");
			title2 = this.getIntent().getStringExtra("title2");
			id = this.getIntent().getStringExtra("checkinId");
			initTitle();
			initViews();
			getData();
		}
	}
	private void getData() {
		getReceivePlans();
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
		TextView title = (TextView)findViewById(R.id.titleTxt);
		
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
        // A missing or empty "title" extra falls back to a fixed heading.
        if (!TextUtils.isEmpty(this.title)) {
        	title.setText(this.title);
		}else {
			title.setText("类别统计");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		right_button = (ImageButton)findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
		
		TextView tv_title2 = (TextView)findViewById(R.id.tv_title2);
		tv_title2.setVisibility(View.VISIBLE);
		tv_title2.setTextSize(13);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setText(title2);


		// The RelativeLayout rules place the print label just left of right_button; they take
		// effect only because the parent is a RelativeLayout.
		TextView printTv = (TextView)findViewById(R.id.right_text2); // 打印
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.LEFT_OF, R.id.right_button);

		printTv.setText("打印");
		printTv.setTextColor(Color.parseColor("#ffffff"));
		printTv.setTextSize(16);
		printTv.setLayoutParams(params);
		printTv.setOnClickListener(this);
		printTv.setVisibility(View.VISIBLE);
	}

	private void initViews(){
		findViewById(R.id.ll2).setVisibility(View.VISIBLE);
		TextView tv3 = (TextView) findViewById(R.id.tv3);
		TextView tv6 = (TextView) findViewById(R.id.tv6);
		TextView tv7 = (TextView) findViewById(R.id.tv7);
		// The middle and last two column headers change meaning with the check-in kind.
		if (type == 1) {
			tv3.setText("范围内\n早退");
			tv6.setText("晚走\n(分钟)");
			tv7.setText("早退\n(分钟)");
		}else {
			tv3.setText("范围内\n迟到");
			tv6.setText("早到\n(分钟)");
			tv7.setText("迟到\n(分钟)");
		}
		ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
		// Must exist before the adapter is created, since getCount reads data.size().
		data = new ArrayList<>();
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		addTab(0);
		adapter = new Adapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Both callbacks refetch with isNew unchanged and stop the progress indicators at once,
		// before the asynchronous response arrives.
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getReceivePlans();
				stopListViewLoadMore();
			}

			@Override
			public void onLoadMore() {
				getReceivePlans();
				stopListViewLoadMore();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Reading through the parent accounts for list header views, so position need not
				// be offset by hand.
				StatisticsTime item = (StatisticsTime) parent.getItemAtPosition(position);
				// The date strings passed on may be empty when no range was chosen; queryType goes
				// as "type" and the check-in kind as "signType".
				Intent intent = new Intent(context, SignPie2Activity.class);
				if (item != null && item.getUser() != null) {
					intent.putExtra("title",item.getUser().getNickName());
					intent.putExtra("userId",item.getUser().getId());
					intent.putExtra("time0",getTexts(R.id.tv_start_time1));
					intent.putExtra("time1",getTexts(R.id.tv_end_time1));
					intent.putExtra("title2", getTexts(R.id.tv_start_time1) + "  --  " + getTexts(R.id.tv_end_time1));
					intent.putExtra("checkinId",SignPieActivity.this.id);
					intent.putExtra("type",queryType);
					intent.putExtra("signType",SignPieActivity.this.type);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		adapter = new Adapter();
		listView.setAdapter(adapter);

		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
		ll_time1.setVisibility(View.VISIBLE);


		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.format(new Date());


		tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// Empty dates make the first fetch use the tab period rather than a range.
		tv_start_time1.setText("");
		tv_end_time1.setText( "");
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
		// These headers sort the loaded rows; tv6 and tv7 have no sort.
		findViewById(R.id.tv2).setOnClickListener(this);
		findViewById(R.id.tv3).setOnClickListener(this);
		findViewById(R.id.tv4).setOnClickListener(this);
		findViewById(R.id.tv5).setOnClickListener(this);
	}



	/**
	 * 停止加载更多
	 *
	 */
	private void stopListViewLoadMore() {
		//停掉xlistview的加载进度条
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_button:
		case R.id.title_lefttext:
			finish();
			break;
		// A tab tap clears the date range so the tab period drives the query. The tag set in
		// addTab gives the index; for example tapping the month tab (tag 1) sends type=1, and
		// isNew makes the response replace the current rows.
		case R.id.tv_tab_1:
			tv_start_time1.setText("");
			tv_end_time1.setText("");
			int index = (Integer)v.getTag();
			currentIndex = index;
			addTab(index);
			switch (index) {
			case 0:
				queryType = "0";
				break;
			case 1:
				queryType = "1";
				break;
			case 2:
				queryType = "2";
				break;
			case 3:
				queryType = "3";
				break;
			default:
				break;
			}
            isNew = true;
			getData();
			break;
		case R.id.tv2:
			// Descending by subtraction: compare(5, 3) gives 3 - 5 = -2, so the row with 5 comes
			// first. Only the rows already loaded are reordered; nothing is refetched.
			Collections.sort(data, new Comparator<StatisticsTime>() {

				@Override
				public int compare(StatisticsTime arg0, StatisticsTime arg1) {
					return arg1.getInFenceNormal()-arg0.getInFenceNormal();
				}
			});
			adapter.notifyDataSetChanged();
			break;
			case R.id.tv3:
				Collections.sort(data, new Comparator<StatisticsTime>() {

					@Override
					public int compare(StatisticsTime arg0, StatisticsTime arg1) {
						return arg1.getInFenceImproper()-arg0.getInFenceImproper();
					}
				});
			adapter.notifyDataSetChanged();
				break;
			case R.id.tv4:
				Collections.sort(data, new Comparator<StatisticsTime>() {

					@Override
					public int compare(StatisticsTime arg0, StatisticsTime arg1) {
						return arg1.getNotInFence()-arg0.getNotInFence();
					}
				});
			adapter.notifyDataSetChanged();
				break;
			case R.id.tv5:
				Collections.sort(data, new Comparator<StatisticsTime>() {

					@Override
					public int compare(StatisticsTime arg0, StatisticsTime arg1) {
						return arg1.getNotCheckin()-arg0.getNotCheckin();
					}
				});
			adapter.notifyDataSetChanged();
				break;
		case R.id.right_button:
			// Toggles the date-range bar; isShowTime records which state the next tap should leave
			// it in.
			if (isShowTime) {
				ll_time1.setVisibility(View.GONE);
			}else {
				ll_time1.setVisibility(View.VISIBLE);
			}
			isShowTime = !isShowTime;
			break;

			// Printing gets the check-in id and the range text exactly as shown, which may be
			// empty.
			case R.id.right_text2:
				Intent intent = new Intent(this, CheckInPrintWebActivity.class);
				intent.putExtra("checkinId", id);
				intent.putExtra("startDate", getTexts(R.id.tv_start_time1));
				intent.putExtra("endDate", getTexts(R.id.tv_end_time1));
				startActivity(intent);
				break;
			case R.id.tv_start_time1:
				pickDate(v.getId());
				break;		case R.id.tv_end_time1:
				pickDate(v.getId());
				break;
			// Confirming a range restarts the list so the range query replaces current rows.
			case R.id.tv_ok1:
				isNew = true;
				getReceivePlans();
				break;
		default:
			break;
		}
	}

	/**
	 * Writes the chosen day into the tapped field as year-MM-dd, zero-padded: month 3 and day 5
	 * become "03" and "05". Fixed width keeps string comparison in getReceivePlans chronological.
	 */
	private void pickDate(int id){
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
			@Override
			public void onDaySelecte(int day, int month, int year, String week) {
				Log.i("xpf"," dialog="+dialog);
				// The listener reads the dialog field assigned before show, so it dismisses the
				// dialog that invoked it.
				if (dialog != null) {
					dialog.dismiss();
				}
				String monStr="",dayStr="";
				if (month<10) {
					monStr = "0"+month;
				}else{
					monStr = ""+month;
				}
				if (day<10) {
					dayStr = "0"+day;
				}else{
					dayStr = ""+day;
				}
				tv.setText(""+year+"-"+monStr+"-"+dayStr);
			}
		});
		dialog.show();
	}

	/**
	 * Rebuilds the tab strip from scratch, each tab a third of the display width. Each tab's tag
	 * holds its index for onClick, and the tab matching index gets white text and a yellow
	 * underline.
	 */
	private void addTab(int index){
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 3; i++) {
			RelativeLayout layout1 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
			layout1.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tabButton1 = (TextView)layout1.findViewById(R.id.tv_tab_1);
			tabButton1.setOnClickListener(this);
			tabButton1.setTag(i);
			TextView tabLine1 = (TextView)layout1.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				tabButton1.setText("本年");
				break;
			case 1:
				tabButton1.setText("本月");
				break;
			case 2:
				tabButton1.setText("本周");
				break;
			case 3:
				tabButton1.setText("本日");
				break;
			default:
				break;
			}
			if (i == index) {
				tabButton1.setTextColor(Color.WHITE);
				tabLine1.setBackgroundColor(Color.parseColor("#fbda6b"));
			}else{
				tabButton1.setTextColor(Color.parseColor("#eeeeee"));
				tabLine1.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/3, ViewGroup.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(layout1, params);
		}
	}

	/**获取统计
	 */
	private void getReceivePlans(){
		// Every request carries the session token and the check-in id; the period or range and the
		// paging key are added below.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("checkinId", id);
		// The range is used only when both ends are set. Plain string comparison works on the
		// padded dates, and equal dates are also rejected, so choosing the same start and end
		// shows a toast and sends nothing.
		if(!TextUtils.isEmpty(getTexts(R.id.tv_start_time1))&&!TextUtils.isEmpty(getTexts(R.id.tv_end_time1))){
			if(getTexts(R.id.tv_start_time1).compareTo(getTexts(R.id.tv_end_time1))>=0){
				showCustomToast("开始时间不能大于结束时间");
				return;
			}
			params.addQueryStringParameter("startDate", getTexts(R.id.tv_start_time1));
			params.addQueryStringParameter("endDate", getTexts(R.id.tv_end_time1));
			params.addQueryStringParameter("type", "3");
		}else{
			params.addQueryStringParameter("type", ""+queryType);
		}
		// When appending, the id of the last loaded row tells the server where to continue.
		if(data.size()>0&&!isNew){
			params.addQueryStringParameter("lastId",data.get(data.size()-1).getId());
		}
		HttpTools.request(context, "http://social.campus.example:8080/api/social/checkin/statistics/byTime", params, HttpRequest.HttpMethod.GET, StatisticsTime.class, null, true, new CallBack<StatisticsTime>() {
			// A failure changes nothing on screen.
			@Override
			public void onFail(String str) {

			}

			@Override
			public void onBack(StatisticsTime t, List<StatisticsTime> arr, int status) {
				// A null or empty result leaves data as it was, so a new filter with no rows keeps
				// showing the previous rows.
				if(arr!=null&&arr.size()>0){
                    // Clearing happens only now, once new rows exist, so the list is never blank
                    // between request and response.
                    if(isNew){
                    	data.clear();
                    	isNew=false;
					}
					data.addAll(arr);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Binds rows of data to the list; getItemId is just the position.
	 */
	public class Adapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public Adapter() {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public StatisticsTime getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows are inflated once and get a ViewHolder, which stores itself as the view
			// tag; recycled rows reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.sign_pie_list_item, parent,
						false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			StatisticsTime item = getItem(position);
			// A null entry blanks every field so a recycled row shows nothing stale.
			if(item!=null){
				holder.tv1.setText(item.getNickName()==null?"":item.getNickName());
				// Without a user the image falls back to a fixed drawable URI instead of a
				// portrait.
				if (item.getUser()!=null) {
					ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(),holder.iv_photo);
				}else{
					ImageLoader.getInstance().displayImage("drawable://2130838301",holder.iv_photo);
				}
				holder.tv2.setText(""+item.getInFenceNormal());
				holder.tv3.setText(""+item.getInFenceImproper());
				holder.tv4.setText(""+item.getNotInFence());
				holder.tv5.setText(""+item.getNotCheckin());
				holder.tv6.setText(""+item.getTotalNormal());
				holder.tv7.setText(""+item.getTotalImproper());
			}else{
				holder.tv1.setText("");
				holder.tv2.setText("");
				holder.tv3.setText("");
				holder.tv4.setText("");
				holder.tv5.setText("");
				holder.tv6.setText("");
				holder.tv7.setText("");
			}

			return convertView;
		}

		class ViewHolder {
			CircleImageView iv_photo;
			TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
			public ViewHolder(View view) {
				iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
				tv1 = (TextView) view.findViewById(R.id.tv1);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				tv3 = (TextView) view.findViewById(R.id.tv3);
				tv4 = (TextView) view.findViewById(R.id.tv4);
				tv5 = (TextView) view.findViewById(R.id.tv5);
				tv6 = (TextView) view.findViewById(R.id.tv6);
				tv7 = (TextView) view.findViewById(R.id.tv7);
				// Setting the tag here is what lets getView read the holder back from a recycled
				// view.
				view.setTag(this);
			}
		}
	}
}
